/*
 * One group of the subject list: its section type, title and subtitle.
 */
package unnamed;

public class SubjectDetailItem {
    
    public int type;
    public String title;
    public String subtitle;
}
