/*
 * Loads one page of results for a tag, and reports the source's name.
 */
package unnamed;

import java.io.IOException;

public interface DataSource {

    LoadResult load(Object tag, int page, int limit) throws IOException;

    String getName();
}
