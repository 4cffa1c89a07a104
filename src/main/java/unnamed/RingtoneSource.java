/*
 * Supplies the address RingtoneDetailView plays; it is read on each play click.
 */
package unnamed;

public interface RingtoneSource {

    public String getUrl();
}
