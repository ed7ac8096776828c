package oracle.sysman.core.sec.authz.filters;

/**
 * The class GranteeQueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public class GranteeQueryCriteria extends QueryCriteria {	
	
	private String  name;
	private String  nameLike;
	private String  type;
	private String  roleId;
	private String  currentUserName;
	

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
	 * @param type the type to set
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param roleId the roleId to set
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
	 * Returns an independent copy; base list fields are copied deeply by copyBaseClassAttributes
	 * and the Strings here are immutable.
	 */
	@Override
	public GranteeQueryCriteria copy() {
		
		GranteeQueryCriteria newObj = new GranteeQueryCriteria();
				
		// Lists in the base class are copied into new lists here, so paging on the copy leaves
		// this object unchanged.
		copyBaseClassAttributes(newObj);
		  
		newObj.name             = name;
		newObj.nameLike         = nameLike;
		newObj.type             = type;
		newObj.roleId           = roleId;
		// Any new field must be added here too, or copies will drop it and the query will lose
		// that filter.
		newObj.currentUserName  = currentUserName;
		
		return newObj;
	}
}
