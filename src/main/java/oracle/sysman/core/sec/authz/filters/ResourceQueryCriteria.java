package oracle.sysman.core.sec.authz.filters;

/**
 * The class ResourceQueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public class ResourceQueryCriteria extends QueryCriteria {
	
	private String  name;
	private String  nameLike;
	private String  subtype;
	private String  resourceType;
	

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
	 * @param subtype the subtype to set
	 */
	public void setSubtype(final String subtype) {
		this.subtype = subtype;
	}

	/**
	 * @return the subtype
	 */
	public String getSubtype() {
		return subtype;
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
	 * Returns an independent copy; the base lists are copied deeply and the String fields are
	 * immutable.
	 */
	@Override
	public ResourceQueryCriteria copy() {
		
		ResourceQueryCriteria newObj = new ResourceQueryCriteria();
		
		copyBaseClassAttributes(newObj);

		newObj.name         = name;
		newObj.nameLike     = nameLike;
		newObj.subtype      = subtype;
		// Any new field must be added here too, or copies will drop that filter.
		newObj.resourceType = resourceType;
		
		return newObj;
	}

}
