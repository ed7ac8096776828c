/*
 * Holds one exclusion rule as three strings: a target type plus an em_property_name and
 * em_property_value pair. No matching logic lives here; the three values are only stored and
 * returned, each null until set.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class ExcludeSourceForExtract {

	private String target_type = null;
	private String em_property_name = null;
	private String em_property_value = null;

	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}

	public String getTarget_type() {
		return target_type;
	}

	public void setEm_property_name(String em_property_name) {
		this.em_property_name = em_property_name;
	}

	public String getEm_property_name() {
		return em_property_name;
	}

	public void setEm_property_value(String em_property_value) {
		this.em_property_value = em_property_value;
	}

	public String getEm_property_value() {
		return em_property_value;
	}

}
