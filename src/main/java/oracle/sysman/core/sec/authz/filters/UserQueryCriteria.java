/*
 * Extends the base paging and sorting settings with user-search fields: name, partial name, id,
 * integer user types, the execludeSuperUsers flag, sub-resources to include, a nested
 * UserSearchDetails, settings for excluded users, and a category. copy gives the new object its
 * own userTypes array and includeSubResources list, but shares the UserSearchDetails instance with
 * the original.
 */
package oracle.sysman.core.sec.authz.filters;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.authz.pojos.UserSearchDetails;

public class UserQueryCriteria extends QueryCriteria {
	
	private String name;
	private String nameLike;
	private String id;
	private Integer[] userTypes;
	private Boolean execludeSuperUsers;
	private List<String> includeSubResources;
	private UserSearchDetails userSearchDetails;
	private String roleIdForExcludedUsers;
	private Boolean privateRoleForExcludedUsers;
	private String category;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setNameLike(String nameLike) {
		this.nameLike = nameLike;
	}

	public String getNameLike() {
		return this.nameLike;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * Stores the caller's array itself, so later changes the caller makes to it show up in this
	 * criteria.
	 */
	public void setUserTypes(Integer[] userTypes) {
		this.userTypes = userTypes;
	}

	public Integer[] getUserTypes() {
		return this.userTypes;
	}

	public void setExecludeSuperUsers(Boolean execludeSuperUsers) {
		this.execludeSuperUsers = execludeSuperUsers;
	}

	public Boolean getExecludeSuperUsers() {
		return this.execludeSuperUsers;
	}

	/**
	 * Stores the given list by reference; only copy builds a separate list.
	 */
	public void setIncludeSubResources(List<String> includeSubResources) {
		this.includeSubResources = includeSubResources;
	}

	public List<String> getIncludeSubResources() {
		return this.includeSubResources;
	}
	
	public void setUserSearchDetails(UserSearchDetails userSearchDetails) {
		this.userSearchDetails = userSearchDetails;
	}

	public UserSearchDetails getUserSearchDetails() {
		return this.userSearchDetails;
	}
	
	public void setRoleIdForExcludedUsers(String roleIdForExcludedUsers) {
		this.roleIdForExcludedUsers = roleIdForExcludedUsers;
	}
	
	public String getRoleIdForExcludedUsers() {
		return this.roleIdForExcludedUsers;
	}
	
	public void setPrivateRoleForExcludedUsers(Boolean privateRoleForExcludedUsers) {
		this.privateRoleForExcludedUsers = privateRoleForExcludedUsers;
	}
	
	public Boolean getPrivateRoleForExcludedUsers() {
		return this.privateRoleForExcludedUsers;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}
	
	@Override
	public UserQueryCriteria copy() {
		UserQueryCriteria newObj = new UserQueryCriteria();
		super.copyBaseClassAttributes(newObj);
		newObj.name = this.name;
		newObj.id = this.id;
		newObj.nameLike = this.nameLike;
		newObj.execludeSuperUsers = this.execludeSuperUsers;

		// Null is set first, so a missing array stays missing. Otherwise a new array of the same
		// length is filled: {1, 2} becomes a fresh {1, 2} that can change without touching this
		// object.
		newObj.userTypes = null;
		if (this.userTypes != null) {
			newObj.userTypes = new Integer[this.userTypes.length];
			for (int i = 0; i < this.userTypes.length; i++) {
				newObj.userTypes[i] = this.userTypes[i];
			}
		}

		newObj.includeSubResources = null;
		if (this.includeSubResources != null) {
			newObj.includeSubResources = new ArrayList<String>();
			for (int i = 0; i < this.includeSubResources.size(); i++) {
				newObj.includeSubResources.add(this.includeSubResources.get(i));
			}
		}
		// Only the reference is copied, so changing the search details through either criteria
		// object changes both.
		newObj.userSearchDetails = userSearchDetails;
		newObj.roleIdForExcludedUsers=this.roleIdForExcludedUsers;
		newObj.privateRoleForExcludedUsers=this.privateRoleForExcludedUsers;
		newObj.category=this.category;
		return newObj;
	}

}
