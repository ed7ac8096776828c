/*
 * Mutable holder for three free-text strings about an analytic; all start null and are only stored
 * and returned. Under JavaBeans naming the snake_case accessors expose the properties as
 * service_description, license_text and other_analytic_info.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class AnalyticInformation {
	private String service_description = null;
	private String license_text = null;
	private String other_analytic_info = null;

	public void setService_description(String service_description) {
		this.service_description = service_description;
	}

	public String getService_description() {
		return service_description;
	}

	public void setLicense_text(String license_text) {
		this.license_text = license_text;
	}

	public String getLicense_text() {
		return license_text;
	}

	public void setOther_analytic_info(String other_analytic_info) {
		this.other_analytic_info = other_analytic_info;
	}

	public String getOther_analytic_info() {
		return other_analytic_info;
	}

}
