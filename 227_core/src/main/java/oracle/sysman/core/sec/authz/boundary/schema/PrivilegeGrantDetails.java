package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

/**
 * One privilege to grant and the secure resources it applies to.
 */
public class PrivilegeGrantDetails
{
	/**
	 * Name of the privilege
	 */
	private String name;

	/**
	 * List of secure resources on which this grant is valid
	 */
	private List<SecureResourceDetails> secureResources;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setSecureResources(List<SecureResourceDetails> resources) {
		this.secureResources = resources;
	}
	
	/**
	 * @return secureResources
	 */
	public List<SecureResourceDetails> getSecureResources() {
		return this.secureResources;
	}
}
