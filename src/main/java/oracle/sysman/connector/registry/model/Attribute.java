package oracle.sysman.connector.registry.model;

/**
 * A named attribute with a display name. It has the same shape as Username and Password.
 */
public interface Attribute {

	 /**
     * Gets the "AttributeName" property.
     * 
     * @return
     *     returns a String
     */
    String getAttributeName();

    /**
     * Sets the "AttributeName" property.
     * 
     * @param AttributeName
     *     allowed object is
     *     String
     */
    void setAttributeName(String value);

    /**
     * Gets the "DisplayName" property.
     * 
     * @return
     *     returns a String
     */
    String getDisplayName();

    /**
     * Sets the "DisplayName" property.
     * 
     * @param DisplayName
     *     allowed object is
     *     String
     */
    void setDisplayName(String value);

	
}
