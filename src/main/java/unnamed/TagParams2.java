package unnamed;

/**
 * Parameters for get_wp_tag; both fields are copied into the request JSON.
 */
public class TagParams2 {
    public int page;
    public String tag;
}
