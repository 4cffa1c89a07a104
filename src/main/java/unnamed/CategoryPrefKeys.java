/*
 * Preference key names a category page uses for its id list, its image list and two version
 * numbers.
 */
package unnamed;

public class CategoryPrefKeys {
    public String idsKey;
    public String namesKey;
    public String cachedVersionKey;
    public String currentVersionKey;
}
