/*
 * Carries one user's profile and account data as plain fields with getters and setters, plus lists
 * of role grants and privilege grants. Nothing is validated or derived, so each value comes back
 * exactly as it was set. The flags use the Boolean wrapper, so each can be null as well as true or
 * false, and callers must test for null before unboxing.
 */
package oracle.sysman.core.sec.authz.pojos;

import java.util.List;

public class UserModel {

	private String id;
	private String name;
	/**
	 * Held as free text; nothing in this class ties it to the AuthenticationType display names.
	 */
	private String authenticationType;
	private String description;
	private String category;
	private String externalId;
	private String emails;
	private String lifecycleStatus;
	private Boolean isLocked;
	private String costCenter;
	private String department;
	private String lineOfBusiness;
	private String location;
	private String contact;
	private Boolean isPasswordChangeAllowed;
	private String passwordProfile;
	/**
	 * The setters store the given lists and the getters return them unchanged, so a caller that
	 * edits a returned list changes this model.
	 */
	private List<RoleGrantModel> roleGrants;
	private List<PrivilegeGrantModel> permissions;
	private Boolean isValidUser;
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
	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}
	public String getAuthenticationType() {
		return authenticationType;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCategory() {
		return category;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
	public String getExternalId() {
		return externalId;
	}
	public void setEmails(String emails) {
		this.emails = emails;
	}
	public String getEmails() {
		return emails;
	}
	public void setLifecycleStatus(String lifecycleStatus) {
		this.lifecycleStatus = lifecycleStatus;
	}
	public String getLifecycleStatus() {
		return lifecycleStatus;
	}
	/**
	 * The "is" prefix stays after get/set, so a JavaBeans introspector names this property
	 * "isLocked" rather than "locked"; the same holds for isPasswordChangeAllowed and isValidUser.
	 */
	public void setIsLocked(Boolean isLocked) {
		this.isLocked = isLocked;
	}
	public Boolean getIsLocked() {
		return isLocked;
	}
	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}
	public String getCostCenter() {
		return costCenter;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getDepartment() {
		return department;
	}
	public void setLineOfBusiness(String lineOfBusiness) {
		this.lineOfBusiness = lineOfBusiness;
	}
	public String getLineOfBusiness() {
		return lineOfBusiness;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getLocation() {
		return location;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContact() {
		return contact;
	}
	public void setIsPasswordChangeAllowed(Boolean isPasswordChangeAllowed) {
		this.isPasswordChangeAllowed = isPasswordChangeAllowed;
	}
	public Boolean getIsPasswordChangeAllowed() {
		return isPasswordChangeAllowed;
	}
	public void setPasswordProfile(String passwordProfile) {
		this.passwordProfile = passwordProfile;
	}
	public String getPasswordProfile() {
		return passwordProfile;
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
	public void setIsValidUser(Boolean isValidUser) {
		this.isValidUser = isValidUser;
	}
	public Boolean getIsValidUser() {
		return isValidUser;
	}
}
