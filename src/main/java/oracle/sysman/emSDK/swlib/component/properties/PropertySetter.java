package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.swlib.URN;

/**
 * Interface for classes that not only get property values, but set
 * them as well.  This interface is to be implemented by run time
 * configuration components, to give easy property access to their
 * components.
 *
 */
public interface PropertySetter extends PropertyGetter
{


	/**
	 * Returns a property setter for a child node.
	 *
	 * @param  childName  Name of the child.
	 * @throws  A PropertyException
	 */
	public PropertySetter getPropertySetter(String childName)
	throws PropertyException;


	/**
	 * Sets the property to the input String value, using the string
	 * parser associated with this property's type.
	 *
	 * @param  value  A string representation of the property.
	 * @throws  A PropertyException
	 */
	public void setFromString(String value)
	throws PropertyException;


	/**
	 * Sets a child node of map property to the input String value, using the string
	 * parser associated with this property's type.
	 *
	 * @param  childName  Name of the child.
	 * @param  value  A string representation of the property.
	 * @throws  A PropertyException
	 */
	public void setFromString(String childName, String value)
	throws PropertyException;


	/**
	 * Sets the object value for this property.
	 * If the value is not valid, a PropertyException is thrown.
	 *
	 * @throws  A PropertyException
	 */
	public void set( Object value)
	throws PropertyException;


	/**
	 * Sets the object value for a child node.
	 * If the value is not valid, a PropertyException is thrown.
	 *
	 * @param	childName  String name of the child.
	 * @param	objValue  The value to set.
	 * @throws  A PropertyException
	 */
	public void set( String childName, Object objValue)
	throws PropertyException;


	/**
	 * Sets all properties from the source if their value is set
	 * (not null).  This does absolutely no type compatibility
	 * checking, other than trying to set the values.  Sets the
	 * <code>dirty</code> flag for each property that gets changed.
	 * For example, for compatible properties of type String, the
	 * target string property will be set to the source string
	 * property's value.
	 *
	 * @throws PropertyException  Some source property value cannot
	 *               be set on the target properties.
	 */
	public void importPropertyValues(PropertySetter source)
	throws PropertyException;


	/**
	 * Generate and insert a value.
	 *
	 * @param  childName  The name of the property to be generated.
	 *
	 * @param  seed       A seed value for generating the new value.
	 *
	 * @throws A PropertyException
	 */
	public void generateValue(String childName, URN seed)
	throws PropertyException;


	/**
	 * Generate and insert a value.
	 *
	 * @param  seed  A seed value for generating the new value.
	 *
	 * @throws A PropertyException
	 */
	public void generateValue(URN seed)
	throws PropertyException;

	/**
	 * Add a new element to a list node
	 *
	 * @throws  A PropertyException
	 */
	public void extendList()
	throws PropertyException;

	/**
	 * Add a new element to a sub-list of a list node
	 *
	 * @throws  A PropertyException
	 */
	public void extendList(String childName)
	throws PropertyException;

	/**
	 * Add an element to a map property setter
	 *
	 * @throws  A PropertyException
	 */
	public void addElement(String key, Object value)
	throws PropertyException;

	/**
	 * Remove the element corresponding to the key in a map node
	 *
	 * @throws  A PropertyException
	 */
	public Object removeElement(String key)
	throws PropertyException;

  /**
   * Validates the data values
   *
   * @param  locale The locale
   * @param  options A map of options
   */
  public void validateData(Locale locale, Map options);

  /**
   * Validates the data values
   *
   * @throws A PropertyException
   */
  public void assertValidData()
  throws PropertyException;

  /**
   * Returns the secret properties below this setter as a map keyed by GUID, holding clear values.
   */
  public Map getGuidClearValSecretProps();
  /**
   * Gets an indication of whether the property has been dirtied, which
   * means that at least one of the properties have had a value set
   * since it was created (or the flag was last cleared).
   */
  public boolean isDirty();

}
