/*
 * Plain pair of an integer id and a name, both public.
 */
package unnamed;

public class IdNamePair {

    public int id;
    public String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
