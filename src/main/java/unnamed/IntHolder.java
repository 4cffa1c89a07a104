/*
 * Mutable object wrapping one public int, zero by default.
 */
package unnamed;

public class IntHolder {

    public int value;
}
