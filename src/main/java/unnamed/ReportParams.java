/*
 * Holds the six fields that ReportRequest sends under matching keys.
 */
package unnamed;

public class ReportParams {
	public int type;
	public int id;
	public String imei;
	public String model;
	public String email;
	public String reason;
}
