package unnamed;

/**
 * Group header: id 0 holds downloads and id 1 holds collections.
 */
class SourceGroup {

    public int id;

    public String title;

}
