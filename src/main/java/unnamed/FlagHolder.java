/*
 * Mutable object wrapping one public boolean, false by default.
 */
package unnamed;

public class FlagHolder {

    public boolean flag;
}
