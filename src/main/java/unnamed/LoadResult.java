package unnamed;

/**
 * What a load gave (a page of a DataSource, an image that an ImageProcessor turns into another);
 * recycle frees what it holds once no step uses it any more.
 */
public interface LoadResult {
    void recycle();
}
