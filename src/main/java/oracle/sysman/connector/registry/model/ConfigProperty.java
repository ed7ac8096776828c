package oracle.sysman.connector.registry.model;

/**
 * One configuration entry: a property name and its display value.
 */
public interface ConfigProperty {
	
	/**
	    * Gets the "PropertyName" property.
	    * 
	    * @return 	returns a string
	    */
	    String getPropertyName();

	    /**
	     * Sets the "PropertyName" property.
	     * 
	     * @param PropertyName
	     *     allowed object is
	     *     String
	     */
	    void setPropertyName(String value);


	    /**
	     * Gets the "DisplayValue" property.
	     * 
	     * @return
	     *     returns a String
	     */
	    String getDisplayValue();

	    /**
	     * Sets the "DisplayValue" property.
	     * 
	     * @param DisplayValue
	     *     allowed object is
	     *     String
	     */
	    void setDisplayValue(String value);

	
}
