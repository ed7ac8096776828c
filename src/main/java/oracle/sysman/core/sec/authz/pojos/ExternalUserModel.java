package oracle.sysman.core.sec.authz.pojos;

import java.util.Map;

/**
 * @description POJO for one user of the enterprise identity store
 */
public class ExternalUserModel {

	private String name;
	private Map<String, String> attributes;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}
	public Map<String, String> getAttributes() {
		return attributes;
	}
}
