/*
 * Combines one AnalyticProperties object, null until set, with a list of GefAnalyticsList entries
 * that starts empty. setGef_analytics_list swaps the list reference and the getter returns it
 * directly, so edits made on either side are shared.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

import java.util.ArrayList;

public class GefReferenceLog {
	
	private AnalyticProperties analytic_properties = null;
	private ArrayList<GefAnalyticsList> gef_analytics_list = new ArrayList<GefAnalyticsList>();
	
	public void setGef_analytics_list(ArrayList<GefAnalyticsList> gef_analytics_list) {
		this.gef_analytics_list = gef_analytics_list;
	}
	public ArrayList<GefAnalyticsList> getGef_analytics_list() {
		return gef_analytics_list;
	}
	
	public void setAnalytic_properties(AnalyticProperties analytic_properties) {
		this.analytic_properties = analytic_properties;
	}
	public AnalyticProperties getAnalytic_properties() {
		return analytic_properties;
	}
	
}
