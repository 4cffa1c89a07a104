/*
 * Mutable object wrapping one public String, null until set.
 */
package unnamed;

public class TextHolder {

    public String value;
}
