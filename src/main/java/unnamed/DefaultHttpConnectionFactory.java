/*
 * Opens the URL directly and casts the result to HttpURLConnection; a URL of any other scheme
 * makes the cast throw ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class DefaultHttpConnectionFactory implements HttpConnectionFactory {
    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
