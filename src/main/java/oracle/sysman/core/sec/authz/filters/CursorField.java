package oracle.sysman.core.sec.authz.filters;

/**
 * The class CursorField.
 *
 */
public class CursorField {
	
	private String name;
	private String value;
	/**
	 * A new field sorts ascending unless the caller says otherwise.
	 */
	private boolean asc = true;
	
	/**
	 * A no-argument constructor is kept so JSON mappers can build the object and then fill it
	 * through the setters.
	 */
	public CursorField(){		
	}
		
	public CursorField(final String name, final String value, final boolean asc){		
		this.name  = name;
		this.value = value;
		this.asc   = asc;
	}
	
	/**
	 * Sets the name field.
	 *
	 * @param name the cursor field name
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets the name field.
	 *
	 * @return the name field.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the value field.
	 *
	 * @param value the cursor field value
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Gets the value field.
	 *
	 * @return the value field.
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Sets the ascending/descending setting.
	 *
	 * @param asc if true then the ascending else the descending value of the field
	 */
	public void setAsc(final boolean asc) {
		this.asc = asc;
	}

	/**
	 * Gets the ascending/descending setting.
	 *
	 * @return true if ascending, false if descending.
	 */
	public boolean isAsc() {
		return asc;
	}
	
	/**
	 * @return a copy object of this object
	 */
	public CursorField copy(){
		// All fields are immutable Strings or a primitive, so this new object shares no mutable
		// state with the original.
		return new CursorField(name, value, asc);
	}
	
	@Override
	public String toString(){
		return "name " + name + "; value=" + value + "; asc=" + asc;
	}

}
