package oracle.sysman.core.sec.authz.filters;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.authz.pojos.UserSearchDetails;

/**
 * The class UserQueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public class UserQueryCriteria extends QueryCriteria {
	
	private String    name;
	private String    nameLike;
	private String    id;
	private Integer[] userTypes;
	/**
	 * Boolean rather than boolean, so null can mean the filter was never set.
	 */
	private Boolean   execludeSuperUsers;
	private List<String> includeSubResources;
	private UserSearchDetails userSearchDetails;
	private String roleIdForExcludedUsers;
	private Boolean privateRoleForExcludedUsers;
	
	
	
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
	 * @param userTypes the userTypes to set
	 */
	public void setUserTypes(final Integer[] userTypes) {
		this.userTypes = userTypes;
	}

	/**
	 * @return the userTypes
	 */
	public Integer[] getUserTypes() {
		return userTypes;
	}

	/**
	 * @param execludeSuperUsers the execludeSuperUsers to set
	 */
	public void setExecludeSuperUsers(final Boolean execludeSuperUsers) {
		this.execludeSuperUsers = execludeSuperUsers;
	}

	/**
	 * @return the execludeSuperUsers
	 */
	public Boolean getExecludeSuperUsers() {
		return execludeSuperUsers;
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
	 * @param userSearchDetails the userSearchDetails to set
	 */
	public void setUserSearchDetails(final UserSearchDetails userSearchDetails) {
		this.userSearchDetails = userSearchDetails;
	}

	/**
	 * @return the userSearchDetails
	 */
	public UserSearchDetails getUserSearchDetails() {
		return userSearchDetails;
	}

	/**
	 * @param roleIdForExcludedUsers the roleIdForExcludedUsers to set
	 */
	public void setRoleIdForExcludedUsers(final String roleIdForExcludedUsers) {
		this.roleIdForExcludedUsers = roleIdForExcludedUsers;
	}

	/**
	 * @return the roleIdForExcludedUsers
	 */
	public String getRoleIdForExcludedUsers() {
		return roleIdForExcludedUsers;
	}

	/**
	 * @param privateRoleForExcludedUsers the privateRoleForExcludedUsers to set
	 */
	public void setPrivateRoleForExcludedUsers(final Boolean privateRoleForExcludedUsers) {
		this.privateRoleForExcludedUsers = privateRoleForExcludedUsers;
	}

	/**
	 * @return the privateRoleForExcludedUsers
	 */
	public Boolean getPrivateRoleForExcludedUsers() {
		return privateRoleForExcludedUsers;
	}
	
	/**
	 * The arrays and the list are rebuilt so changes to the copy do not reach this object. The
	 * String and Boolean fields are immutable and are shared.
	 */
	@Override
	public UserQueryCriteria copy() {
		
		UserQueryCriteria newObj = new UserQueryCriteria();
		
		copyBaseClassAttributes(newObj);
		
		newObj.name                 = name;
		newObj.id                   = id;
		newObj.nameLike             = nameLike;
		newObj.execludeSuperUsers   = execludeSuperUsers;
		newObj.userTypes            = null;
		
		if(userTypes != null) {
			// The new array keeps the original length, so a zero-length array stays zero-length
			// and is not turned into null.
			newObj.userTypes = new Integer[userTypes.length];
			for(int i = 0; i < userTypes.length; i++) {
				newObj.userTypes[i] = userTypes[i];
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
		
		// The same UserSearchDetails object is shared with the copy, so a change made through
		// either object shows in both.
		newObj.userSearchDetails = userSearchDetails;
		newObj.roleIdForExcludedUsers = roleIdForExcludedUsers;
		newObj.privateRoleForExcludedUsers = privateRoleForExcludedUsers;
		
		return newObj;
	}
	
}
