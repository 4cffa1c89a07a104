/*
 * Plain pair of a public int and a boolean, defaulting to 0 and false.
 */
package unnamed;

public class NumberFlag {

    public int number;
    public boolean flag;
}
