package oracle.sysman.connector.registry.model;

import java.util.List;

/**
 * Login details: a username, a password, extra attribute entries and a free data string. The
 * attribute list has no setter here.
 */
public interface Authentication {
	
	/**
	    * Gets the "Username" property.
	    * 
	    * @return
	    *     returns a Username
	    */
	    Username getUsername();

	    /**
	     * Sets the "Username" property.
	     * 
	     * @param Username
	     *     allowed object is
	     *     Username
	     */
	    void setUsername(Username value);

	    /**
	     * Gets the "Password" property.
	     * 
	     * @return
	     *     returns a Password
	     */
	    Password getPassword();

	    /**
	     * Sets the "Password" property.
	     * 
	     * @param Password
	     *     allowed object is
	     *     Password
	     */
	    void setPassword(Password value);

	    /**
	     * Gets the "Attribute" property.
	     * 
	     * @return
	     *     returns a List
	     */
	    List getAttribute();

	    
	    /**
	     * Data is a plain string kept beside the typed fields.
	     */
	    void setData(String value);

	String getData();

}
