/*
 * Groups the user-search inputs that UserQueryCriteria nests: user ids, several per-field string
 * arrays, authentication types, a category and a privilege criteria object. When read from JSON,
 * properties this class does not declare are skipped rather than failing the read. Arrays are
 * stored and returned by reference, and UserQueryCriteria.copy shares this object, so changing an
 * array after a copy affects both criteria.
 */
package oracle.sysman.core.sec.authz.pojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Without this, Jackson's default would reject an unknown property here and abort the whole
 * decodeCriteria call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSearchDetails {

	private String[] userIds;
	private UserSearchPrivilegeCriteria privilegeCriteria;
	private String[] nameMatches;
	private String[] emailMatches;
	private String[] contactMatches;
	private String[] locationMatches;
	private String[] departmentMatches;
	private String[] costCenterMatches;
	private String[] lineOfBusinessMatches;
	private String[] descriptionMatches;
	private String[] authenticationTypes;
	private String category;

	public void setUserIds(String[] userIds) {
		this.userIds = userIds;
	}

	public String[] getUserIds() {
		return userIds;
	}

	public void setPrivilegeCriteria(UserSearchPrivilegeCriteria privilegeCriteria) {
		this.privilegeCriteria = privilegeCriteria;
	}

	public UserSearchPrivilegeCriteria getPrivilegeCriteria() {
		return privilegeCriteria;
	}

	public void setNameMatches(String[] nameMatches) {
		this.nameMatches = nameMatches;
	}

	public String[] getNameMatches() {
		return nameMatches;
	}

	public void setEmailMatches(String[] emailMatches) {
		this.emailMatches = emailMatches;
	}

	public String[] getEmailMatches() {
		return emailMatches;
	}

	public void setContactMatches(String[] contactMatches) {
		this.contactMatches = contactMatches;
	}

	public String[] getContactMatches() {
		return contactMatches;
	}

	public void setLocationMatches(String[] locationMatches) {
		this.locationMatches = locationMatches;
	}

	public String[] getLocationMatches() {
		return locationMatches;
	}

	public void setDepartmentMatches(String[] departmentMatches) {
		this.departmentMatches = departmentMatches;
	}

	public String[] getDepartmentMatches() {
		return departmentMatches;
	}

	public void setCostCenterMatches(String[] costCenterMatches) {
		this.costCenterMatches = costCenterMatches;
	}

	public String[] getCostCenterMatches() {
		return costCenterMatches;
	}

	public void setLineOfBusinessMatches(String[] lineOfBusinessMatches) {
		this.lineOfBusinessMatches = lineOfBusinessMatches;
	}

	public String[] getLineOfBusinessMatches() {
		return lineOfBusinessMatches;
	}

	public void setDescriptionMatches(String[] descriptionMatches) {
		this.descriptionMatches = descriptionMatches;
	}

	public String[] getDescriptionMatches() {
		return descriptionMatches;
	}

	/**
	 * Stores the whole array as given; passing null leaves the authentication types unset.
	 */
	public void setAuthenticationTypes(String[] authenticationType) {
		this.authenticationTypes = authenticationType;
	}

	public String[] getAuthenticationTypes() {
		return authenticationTypes;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getCategory(){
		return this.category;
	}
}
