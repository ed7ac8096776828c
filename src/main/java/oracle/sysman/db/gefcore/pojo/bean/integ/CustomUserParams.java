package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * One entry of custom_user_params: a parameter the user gives, with its label by its id in a
 * resource bundle.
 */
public class CustomUserParams {
	
	private String param_name = null;
	private String nls_label = null;
	private String resource_bundle = null;
	
	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}
	public String getParam_name() {
		return param_name;
	}
	public void setNls_label(String nls_label) {
		this.nls_label = nls_label;
	}
	public String getNls_label() {
		return nls_label;
	}
	public void setResource_bundle(String resource_bundle) {
		this.resource_bundle = resource_bundle;
	}
	public String getResource_bundle() {
		return resource_bundle;
	}
	
}
