/*
 * Plain pair of a public String label and an int count.
 */
package unnamed;

public class LabelCount {

    public String label;
    public int count;
}
