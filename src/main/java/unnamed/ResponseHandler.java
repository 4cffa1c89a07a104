/*
 * Contract for an HTTP call: start and finish hooks, target URL, and parsing the response.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpResponse;

public interface ResponseHandler {

    public Object parseResponse(HttpResponse response) throws IOException;

    public void onStart();

    public void onFinish();

    /**
     * 获取请求地址
     */
    public String getUrl();
}
