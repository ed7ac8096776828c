package oracle.sysman.core.sec.authz.filters;

/**
 * The class ExternalUserQueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public class ExternalUserQueryCriteria extends QueryCriteria {
	
	private String  nameStartsWith;
	private String  nameEndsWith;
	private boolean showAttributes;
	private String  name;
	private String  nameLike;
	

	/**
	 * @param nameStartsWith the nameStartsWith to set
	 */
	public void setNameStartsWith(final String nameStartsWith) {
		this.nameStartsWith = nameStartsWith;
	}

	/**
	 * @return the nameStartsWith
	 */
	public String getNameStartsWith() {
		return nameStartsWith;
	}

	/**
	 * @param nameEndsWith the nameEndsWith to set
	 */
	public void setNameEndsWith(final String nameEndsWith) {
		this.nameEndsWith = nameEndsWith;
	}

	/**
	 * @return the nameEndsWith
	 */
	public String getNameEndsWith() {
		return nameEndsWith;
	}

	/**
	 * @param showAttributes the showAttributes to set
	 */
	public void setShowAttributes(final boolean showAttributes) {
		this.showAttributes = showAttributes;
	}

	/**
	 * @return the showAttributes
	 */
	public boolean isShowAttributes() {
		return showAttributes;
	}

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
	 * A change to one copy does not affect the other, since all subclass fields are Strings or a
	 * primitive.
	 */
	@Override
	public ExternalUserQueryCriteria copy() {
		
		ExternalUserQueryCriteria newObj = new ExternalUserQueryCriteria();

		// The base class fields are copied first, then this class's own fields.
		copyBaseClassAttributes(newObj);
		
		// Every field added to this class must also be copied here, or copies will quietly lose
		// it.
		newObj.name           = name;
		newObj.nameLike       = nameLike;
		newObj.nameStartsWith = nameStartsWith;
		newObj.nameEndsWith   = nameEndsWith;
		newObj.showAttributes = showAttributes;
		
		return newObj;
	}
	
}
