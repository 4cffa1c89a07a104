/*
 * Defines a single way to open an HttpURLConnection for a URL; any I/O failure is thrown as
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

interface HttpConnectionFactory {

    HttpURLConnection openConnection(URL url) throws IOException;

}
