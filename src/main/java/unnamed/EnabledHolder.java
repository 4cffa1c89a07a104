/*
 * Mutable object wrapping one public boolean, false by default.
 */
package unnamed;

public class EnabledHolder {

    public boolean enabled;
}
