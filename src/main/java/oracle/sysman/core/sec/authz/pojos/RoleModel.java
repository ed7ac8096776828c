/*
 * Holds one role as read from the repository: its identity fields, the role grants and privilege
 * grants it holds, and its grantees. The three lists are stored by reference, so a caller that
 * changes a list after setting it changes the model too. No setter checks its value or fills in a
 * default, so any field, including every list, can be null.
 */
package oracle.sysman.core.sec.authz.pojos;

import java.util.List;

/**
 * @description POJO for one role, as the role repository reads it
 */
public class RoleModel {

	private String id;
	private String name;
	private String type;
	/**
	 * Boxed, so null (unknown) stays distinct from false.
	 */
	private Boolean isPrivate;
	private Boolean isWithAdmin;
	private String owner;
	private String description;
	/**
	 * A separate String from name; this class does not derive one from the other.
	 */
	private String externalName;
	/**
	 * Role grants that this role holds; kept as given, with no check for duplicates or cycles.
	 */
	private List<RoleGrantModel> roleGrants;
	/**
	 * Privilege grants, stored under the name permissions, so a JSON mapping of this class uses
	 * permissions as the key.
	 */
	private List<PrivilegeGrantModel> permissions;
	/**
	 * The users or roles that hold this role; null and empty stay distinct.
	 */
	private List<GranteeModel> grantees;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
	public Boolean getIsPrivate() {
		return isPrivate;
	}
	public void setIsWithAdmin(Boolean isWithAdmin) {
		this.isWithAdmin = isWithAdmin;
	}
	public Boolean getIsWithAdmin() {
		return isWithAdmin;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getOwner() {
		return owner;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}
	public String getExternalName() {
		return externalName;
	}
	public void setRoleGrants(List<RoleGrantModel> roleGrants) {
		this.roleGrants = roleGrants;
	}
	public List<RoleGrantModel> getRoleGrants() {
		return roleGrants;
	}
	public void setPermissions(List<PrivilegeGrantModel> permissions) {
		this.permissions = permissions;
	}
	public List<PrivilegeGrantModel> getPermissions() {
		return permissions;
	}
	public void setGrantees(List<GranteeModel> grantees) {
		this.grantees = grantees;
	}
	public List<GranteeModel> getGrantees() {
		return grantees;
	}
}
