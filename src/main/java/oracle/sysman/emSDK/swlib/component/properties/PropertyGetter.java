package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Map;

/**
 * Simple interface for classes that get property values.  This
 * interface can be implemented by run-time configuration components
 * to give easy access to component properties.
 *
 */
public interface PropertyGetter
{

	/** 
	 * Retrieves the property dictionary for the type represented by the current property setter.
	 */
	public PropertyDictionary getPropertyDictionary();
	/**
	 * Creates a deep copy of the current PropertySetter instance.
	 */
	public PropertySetter getDeepCopy() throws PropertyException;

	/**
	 * Returns the type of the current node.  This is	notably useful to predicting the types of a
	 * reference.
	 */
	public PropertyType getType();


	/**
	 * Returns the type of a child given it's name.
   *
 	 * @param  childName  Name of the child.
	 * @throws  A PropertyException
	 */
	public PropertyType getType(String childName)
	throws PropertyException;


	/**
	 * Returns a property getter for a child node.
	 *
	 * @param  childName  Name of the child.
	 * @throws  A PropertyException
	 */
	public PropertyGetter getPropertyGetter(String childName)
	throws PropertyException;


	/**
	 * Returns the String value represented by the current property
	 * node or null if it can't be represented as a String.
	 */
	public String getAsString()
	throws PropertyException;

	/**
	 * Returns the String value represented by a child property
	 * node. If the value can't be represented as a String, null is returned.
	 *
	 * @param  childName  Name of the child.
	 * @throws  A PropertyException
	 */
	public String getAsString(String childName)
	throws PropertyException;

	/**
	 * Returns the object value represented by the current property
	 * node.
	 */
	public Object get()
	throws PropertyException;

	/**
	 * Returns the object value represented by a child property
	 * node.
	 *
	 * @throws  A PropertyException
	 */
	public Object get(String childName)
	throws PropertyException;

	/**
	 * Get list of map keys for the current map
	 *
	 * @throws  A PropertyException
	 */
	public String[] getMapElementNames()
	throws PropertyException;

	/**
	 * Get list of map keys for a child map
	 *
	 * @throws  A PropertyException
	 */
	public String[] getMapElementNames(String childName)
	throws PropertyException;


	/**
	 * Returns the size of the current node.
	 *
	 * @throws  A PropertyException
	 */
	public int size()
	throws PropertyException;
	

	/**
	 * Returns the size of a child node.
	 *
	 * @param  childName  Name of the child.
	 * @throws  A PropertyException
	 */
	public int size(String childName)
	throws PropertyException;


	/**
	 * Returns the configuration status of the current node.
	 * Reference property types always resolve to the resolved type
	 * prior to calling this function.
	 * <br>
	 * @return      FULLY_CONFIGURED if all required sub-properties have
	 *              been set.
	 *              PARTIALLY_CONFIGURED if all of the required sub-properties
	 *              are not set (although at least one is), AND if at least one
	 *              sub-property is set (or has an initial value).
	 *              REQUIRES_CONFIGURATION if none of the required sub-properties
	 *              are set.  If some of the sub-properties are optional
	 *              then REQUIRES_CONFIGURATION is also set if none of the
	 *              sub-properties are set.  REQUIRES_CONFIGURATION is also
	 *              set if none of the child properties in a list property are set.
	 *              Generally, if some optional sub-options are needed for the option
	 *              setting to be complete, then FULLY_CONFIGURED can be set.
	 */
	public ConfigurationStatusType getConfigurationStatus();


	/**
	 * Returns the property setter as XML representation
	 */
	public String toXml()
    throws PropertyException;

	/**
	 * Returns the property setter as a string representation
	 */
	public String toNamedValues()
    throws PropertyException;
	
	/**
	 * Returns the property names and values of all secret properties in the value tree
	 */
	public String toNamedSecretPropValues()
    throws PropertyException;
	
	/**
	 * Returns the secret properties in this value tree as a map keyed by GUID, holding encrypted
	 * values.
	 */
	public Map getGuidEncryptedValSecretProps() ;
}
