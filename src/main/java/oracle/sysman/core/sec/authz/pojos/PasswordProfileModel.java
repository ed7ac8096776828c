package oracle.sysman.core.sec.authz.pojos;

import java.util.List;
import java.util.Map;

/**
 * @description POJO for one password profile of the repository database, with its limits
 */
public class PasswordProfileModel {

	private String name;
	private List<Map<String, Object>> properties;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setProperties(List<Map<String, Object>> properties) {
		this.properties = properties;
	}
	public List<Map<String, Object>> getProperties() {
		return properties;
	}
}
