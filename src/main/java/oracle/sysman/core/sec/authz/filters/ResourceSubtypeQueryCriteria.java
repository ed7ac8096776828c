package oracle.sysman.core.sec.authz.filters;

/**
 * The class ResourceSubtypeQueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public class ResourceSubtypeQueryCriteria extends QueryCriteria {
	
	private String  name;
	private String  nameLike;
	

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
	 * Returns an independent copy; the base lists are copied deeply and both String fields are
	 * immutable.
	 */
	@Override
	public ResourceSubtypeQueryCriteria copy() {
		
		ResourceSubtypeQueryCriteria newObj = new ResourceSubtypeQueryCriteria();
		
		copyBaseClassAttributes(newObj);

		newObj.name     = name;
		newObj.nameLike = nameLike;
		
		return newObj;
	}

}
