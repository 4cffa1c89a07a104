/*
 * Opens a data object from an asset path when parseResponse runs, and ignores the HTTP response.
 * The object is kept in a field so that onStart and onFinish can close it through the subclass's
 * closeData. onFinish closes the object and then clears the field, so a second close is skipped.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;

public abstract class AssetFetcher implements ResponseHandler {
    private final String path;
    private final AssetManager assets;
    private Object data;

    public AssetFetcher(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    protected abstract Object openData(AssetManager manager, String path)
            throws IOException;

    @Override
    public Object parseResponse(HttpResponse response) throws IOException {
        data = openData(assets, path);
        return data;
    }

    @Override
    public void onStart() {
    	if (data != null) {
    		try {
                closeData(data);
            } catch (IOException e) {
                // A close failure is swallowed, and it is logged only if verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("AssetUriFetcher", Log.VERBOSE)) {
                    Log.v("AssetUriFetcher", "Failed to close data", e);
                }
            }
    	}
    }

    protected abstract void closeData(Object data) throws IOException;

    @Override
    public String getUrl() {
        return path;
    }

    @Override
    public void onFinish() {
        onStart();
        data = null;
    }
}
