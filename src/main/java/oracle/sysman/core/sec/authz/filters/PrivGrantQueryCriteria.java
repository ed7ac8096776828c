package oracle.sysman.core.sec.authz.filters;

/**
 * The class PrivGrantQueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public class PrivGrantQueryCriteria extends QueryCriteria {
	
	private String  name;
	private String  nameLike;
	private String  resourceType;
	private String  userId;
	private String  roleId;
	/**
	 * Boolean rather than boolean, so null means the filter was not set and encodeCriteria leaves
	 * it out of the JSON.
	 */
	private Boolean noTgtRsrc;
	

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
	 * @param resourceType the resourceType to set
	 */
	public void setResourceType(final String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * @return the resourceType
	 */
	public String getResourceType() {
		return resourceType;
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
	 * @param noTgtRsrc the noTgtRsrc to set
	 */
	public void setNoTgtRsrc(final Boolean noTgtRsrc) {
		this.noTgtRsrc = noTgtRsrc;
	}

	/**
	 * @return the noTgtRsrc
	 */
	public Boolean getNoTgtRsrc() {
		return noTgtRsrc;
	}

	/**
	 * Returns an independent copy; base lists are copied deeply and every field here is immutable,
	 * so the Boolean reference can be shared.
	 */
	@Override
	public PrivGrantQueryCriteria copy() {

		PrivGrantQueryCriteria newObj = new PrivGrantQueryCriteria();
		
		// Base attributes are copied first, then this class's own filters.
		copyBaseClassAttributes(newObj);

		newObj.name         = name;
		newObj.nameLike     = nameLike;
		newObj.resourceType = resourceType;
		newObj.userId       = userId;
		newObj.roleId       = roleId;
		// Any new field must be added here too, or copies will drop that filter.
		newObj.noTgtRsrc    = noTgtRsrc;
		
		return newObj;
	}	

}
