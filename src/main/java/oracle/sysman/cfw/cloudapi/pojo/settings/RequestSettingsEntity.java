package oracle.sysman.cfw.cloudapi.pojo.settings;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

/**
 * Jackson writes the listed properties first and in this order. Properties not in the list, such
 * as family, role, roles, serviceType, actionNames and userName, follow after them.
 */
@JsonPropertyOrder({"name", "displayName", "type","description","restrictionPolicy","value","unitOfMeasurement"})
@XmlRootElement(name = "requestSettingEntity")
public class RequestSettingsEntity extends RestValueDescriptor{
	
	// The setter takes a parameter named "restriction", but the property Jackson sees is
	// "restrictionPolicy", because it is derived from the getter and setter names.
	private String restrictionPolicy;
	private String family;
	private String role;
	private String serviceType;
	// The list is stored and returned by reference, with no copy and no null check, so callers
	// share one list with this entity.
	private List<String> actionNames;
	private List<String> roles;
	private String userName;
	
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	
	/**
	 * @param actionNames the actionNames to set
	 */
	public void setActionNames(List<String> actionNames) {
		this.actionNames = actionNames;
	}
	
	/**
	 * @return the actionNames
	 */
	public List<String> getActionNames() {
		return actionNames;
	}
	
	/**
	 * @param family the family to set
	 */
	public void setFamily(String family) {
		this.family = family;
	}
	
	/**
	 * @return the family
	 */
	public String getFamily() {
		return family;
	}
	
	/**
	 * @param serviceType the serviceType to set
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	
	/**
	 * @return the serviceType
	 */
	public String getServiceType() {
		return serviceType;
	}
	
	/**
	 * @param roles the roles to set
	 */
	public void setRoles(List<String> roles) {
		this.roles = roles;
	}
	
	/**
	 * @return the roles
	 */
	public List<String> getRoles() {
		return roles;
	}
	
	/**
	 * @param restriction the restrictionPolicy to set
	 */
	public void setRestrictionPolicy(String restriction) {
		this.restrictionPolicy = restriction;
	}

	/**
	 * @return the restrictionPolicy
	 */
	public String getRestrictionPolicy() {
		return restrictionPolicy;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}

}
