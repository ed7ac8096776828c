/*
 * Holds one privilege granted to a user, with its resource type, scope and the resources it
 * applies to. All setters store their arguments as given, with no checks.
 */
package oracle.sysman.core.sec.authz.pojos;

import java.util.List;

/**
 * @description POJO for one privilege granted to a user, as the User JSON lists them
 */
public class PrivilegeGrantModel {

	private String name;
	private String displayName;
	private String resourceType;
	private String description;
	/**
	 * Free text here; this class defines no allowed values.
	 */
	private String scope;
	/**
	 * The list is stored by reference, not copied; null and an empty list are both possible and
	 * are kept as distinct states.
	 */
	private List<SecResourceModel> resources;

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
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getScope() {
		return scope;
	}
	public void setResources(List<SecResourceModel> resources) {
		this.resources = resources;
	}
	public List<SecResourceModel> getResources() {
		return resources;
	}
}
