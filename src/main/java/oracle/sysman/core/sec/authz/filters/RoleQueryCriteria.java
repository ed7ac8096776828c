package oracle.sysman.core.sec.authz.filters;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.authz.pojos.RoleSearchDetails;

/**
 * The class RoleQueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public class RoleQueryCriteria extends QueryCriteria {
	
	private String  name;
	private String  nameLike;
	private String  id;
	/**
	 * Kept as an array, so copy clones it rather than sharing the caller's array.
	 */
	private Integer[]     roleTypes;
	private Boolean manageSysRolePrivOfUser;
	private String  currentUserName;
	private String[]        rolesToExclude;
	private List<String>    includeSubResources;
	private RoleSearchDetails roleSearchDetails;
	private String userIdForExcludedRoles;
	private String roleIdForExcludedRoles;		
	

	/**
	 * @param name the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param nameLike the nameLike to set
	 */
	public void setNameLike(final String nameLike) {
		this.nameLike = nameLike;
	}

	/**
	 * @return the nameLike
	 */
	public String getNameLike() {
		return nameLike;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param roleTypes the roleTypes to set
	 */
	public void setRoleTypes(final Integer[] roleTypes) {
		this.roleTypes = roleTypes;
	}

	/**
	 * @return the roleTypes
	 */
	public Integer[] getRoleTypes() {
		return roleTypes;
	}

	/**
	 * @param manageSysRolePrivOfUser the manageSysRolePrivOfUser to set
	 */
	public void setManageSysRolePrivOfUser(final Boolean manageSysRolePrivOfUser) {
		this.manageSysRolePrivOfUser = manageSysRolePrivOfUser;
	}

	/**
	 * @return the manageSysRolePrivOfUser
	 */
	public Boolean getManageSysRolePrivOfUser() {
		return manageSysRolePrivOfUser;
	}

	/**
	 * @param currentUserName the currentUserName to set
	 */
	public void setCurrentUserName(final String currentUserName) {
		this.currentUserName = currentUserName;
	}

	/**
	 * @return the currentUserName
	 */
	public String getCurrentUserName() {
		return currentUserName;
	}

	/**
	 * @param rolesToExclude the rolesToExclude to set
	 */
	public void setRolesToExclude(final String[] rolesToExclude) {
		this.rolesToExclude = rolesToExclude;
	}

	/**
	 * @return the rolesToExclude
	 */
	public String[] getRolesToExclude() {
		return rolesToExclude;
	}

	/**
	 * @param includeSubResources the includeSubResources to set
	 */
	public void setIncludeSubResources(final List<String> includeSubResources) {
		this.includeSubResources = includeSubResources;
	}

	/**
	 * @return the includeSubResources
	 */
	public List<String> getIncludeSubResources() {
		return includeSubResources;
	}

	/**
	 * @param roleSearchDetails the roleSearchDetails to set
	 */
	public void setRoleSearchDetails(final RoleSearchDetails roleSearchDetails) {
		this.roleSearchDetails = roleSearchDetails;
	}

	/**
	 * @return the roleSearchDetails
	 */
	public RoleSearchDetails getRoleSearchDetails() {
		return roleSearchDetails;
	}
	
	/**
	 * @param userIdForExcludedRoles the userId to set
	 */
	public void setUserIdForExcludedRoles(final String userIdForExcludedRoles) {
		this.userIdForExcludedRoles = userIdForExcludedRoles;
	}

	/**
	 * @return the userId
	 */
	public String getUserIdForExcludedRoles() {
		return userIdForExcludedRoles;
	}

	/**
	 * @param roleIdForExcludedRoles the roleId to exclude from the result
	 */
	public void setRoleIdForExcludedRoles(final String roleIdForExcludedRoles) {
		this.roleIdForExcludedRoles = roleIdForExcludedRoles;
	}

	/**
	 * @return the roleId to exclude from the result
	 */
	public String getRoleIdForExcludedRoles() {
		return roleIdForExcludedRoles;
	}
	
	/**
	 * The arrays and the list are rebuilt so changes to the copy do not reach this object. The
	 * String and Boolean fields are immutable and are shared.
	 */
	@Override
	public RoleQueryCriteria copy() {
		
		RoleQueryCriteria newObj = new RoleQueryCriteria();
		
		copyBaseClassAttributes(newObj);
		  
		newObj.name                     = name;
		newObj.nameLike                 = nameLike;
		newObj.id                       = id;
		newObj.manageSysRolePrivOfUser  = manageSysRolePrivOfUser;
		newObj.currentUserName          = currentUserName;
		// These start as null, so a null array in the source stays null in the copy, not an empty
		// one.
		newObj.roleTypes                = null;
		newObj.rolesToExclude           = null;
		
		if(roleTypes != null) {
			// The new array keeps the original length, so a zero-length array stays zero-length
			// and is not turned into null.
			newObj.roleTypes = new Integer[roleTypes.length];
			for(int i = 0; i < roleTypes.length; i++) {
				newObj.roleTypes[i] = roleTypes[i];
			}
		}
			
		if(rolesToExclude != null) {
			newObj.rolesToExclude = new String[rolesToExclude.length];
			for(int i = 0; i < rolesToExclude.length; i++) {
				newObj.rolesToExclude[i] = rolesToExclude[i];
			}
		}
		
		// A null list stays null; an empty one is copied as a new empty list.
		newObj.includeSubResources = null;
		
		if(includeSubResources != null) {
			newObj.includeSubResources = new ArrayList<String>();
			for(int i = 0; i < includeSubResources.size(); i++) {
				newObj.includeSubResources.add(includeSubResources.get(i));
			}
		}
		
		// The same RoleSearchDetails object is shared with the copy, so a change made through
		// either object shows in both.
		newObj.roleSearchDetails = roleSearchDetails;
		newObj.userIdForExcludedRoles = userIdForExcludedRoles;
		newObj.roleIdForExcludedRoles = roleIdForExcludedRoles;
		
		return newObj;
	}
}
