package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * One entry of custom_runtime_parameters: a property that the analytic's run is given, by name
 * and value.
 */
public class CustRuntimeParams {
	
	private String property_name = null;
	private String property_value = null;
	
	public void setProperty_name(String property_name) {
		this.property_name = property_name;
	}
	public String getProperty_name() {
		return property_name;
	}
	public void setProperty_value(String property_value) {
		this.property_value = property_value;
	}
	public String getProperty_value() {
		return property_value;
	}
	
}
