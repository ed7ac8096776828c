package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlExtensionDefinition
 */
public interface XmlExtensionDefinition
{

	/**
	 * Method to set className
	 * @param  value holds the attribute value to be set
	 */
	public void setClassName(java.lang.String value);


	/**
	 * Method to get className
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getClassName();



	/**
	 * Method to set key
	 * @param  value holds the attribute value to be set
	 */
	public void setKey(java.lang.String value);


	/**
	 * Method to get key
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getKey();



	/**
	 * Method to set PropType
	 *  @param value holds the PropType
	 */
	public void setPropType(oracle.sysman.swlib.impl.component.properties.schema.XmlPropType value);



	/**
	 * Method to get PropType
	 * @returns  PropType to be returned 
	 */
	public oracle.sysman.swlib.impl.component.properties.schema.XmlPropType  getPropType();



	/**
	 * Method to get the ExtensionDefinition list
	 */
	public java.util.List getExtensionDefinition();

}
