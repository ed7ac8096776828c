/*
 * Pairs an analytic short name with a json_file_name string; both stay null until set, and
 * GefReferenceLog holds a list of these entries.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class GefAnalyticsList {
	
	private String analytic_short_name = null;
	private String json_file_name = null;

	public void setAnalytic_short_name(String analytic_short_name) {
		this.analytic_short_name = analytic_short_name;
	}

	public String getAnalytic_short_name() {
		return analytic_short_name;
	}

	public void setJson_file_name(String json_file_name) {
		this.json_file_name = json_file_name;
	}

	public String getJson_file_name() {
		return json_file_name;
	}

}
