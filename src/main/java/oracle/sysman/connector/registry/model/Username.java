package oracle.sysman.connector.registry.model;

/**
 * Same shape as Password and Attribute: an attribute name plus a display name.
 */
public interface Username {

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
