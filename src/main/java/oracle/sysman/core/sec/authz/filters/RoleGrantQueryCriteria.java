package oracle.sysman.core.sec.authz.filters;

/**
 * The class RoleGrantQueryCriteria used to pass search/filter criteria of the roles granted to a
 * user to the data access layer
 * 
 */
public class RoleGrantQueryCriteria extends QueryCriteria {
	
	private String  name;
	private String  nameLike;
	private String  userId;
	private String  roleId;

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
	 * @param userId the userId to set
	 */
	public void setUserId(final String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param roleId the id of the role whose grants are listed
	 */
	public void setRoleId(final String roleId) {
		this.roleId = roleId;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	@Override
	public RoleGrantQueryCriteria copy() {

		RoleGrantQueryCriteria newObj = new RoleGrantQueryCriteria();
		
		copyBaseClassAttributes(newObj);

		newObj.name     = name;
		newObj.nameLike = nameLike;
		newObj.userId   = userId;
		newObj.roleId   = roleId;
		
		return newObj;
	}	

}
