package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlExtension
 */
public interface XmlExtension
{

	/**
	 * Method to set ExtensionDefinition
	 *  @param value holds the ExtensionDefinition
	 */
	public void setExtensionDefinition(oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinition value);



	/**
	 * Method to get ExtensionDefinition
	 * @returns  ExtensionDefinition to be returned 
	 */
	public oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinition  getExtensionDefinition();



	/**
	 * Method to set PropertyValue
	 *  @param value holds the PropertyValue
	 */
	public void setPropertyValue(oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue value);



	/**
	 * Method to get PropertyValue
	 * @returns  PropertyValue to be returned 
	 */
	public oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue  getPropertyValue();



}
