/*
 * Holds one Volley request queue for the process behind a lazily created singleton, and adds
 * requests to it with a tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

public final class RequestManager {
    private static volatile RequestManager instance = null;
    public final static String DEFAULT_TAG = VolleyLog.TAG;

    private RequestQueue requestQueue;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile field creates the instance once. The context passed
     * on later calls is ignored, and the queue uses the application context.
     */
    public static RequestManager getInstance(Context context) {
        if(instance == null) {
            synchronized (RequestManager.class) {
                if(instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    public void addRequest(Request request, String tag) {
        // An empty or null tag becomes Volley's default tag.
        request.setTag(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);
        requestQueue.add(request);
    }
}
