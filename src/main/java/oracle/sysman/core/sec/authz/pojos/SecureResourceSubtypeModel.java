package oracle.sysman.core.sec.authz.pojos;

import java.util.Map;

/**
 * @description POJO for one subtype (such as a target type) of a secure resource type
 */
public class SecureResourceSubtypeModel {

	private String name;
	private String displayName;
	private Map<String, Object> properties;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}
	public Map<String, Object> getProperties() {
		return properties;
	}
}
