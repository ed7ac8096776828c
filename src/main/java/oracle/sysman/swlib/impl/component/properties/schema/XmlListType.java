package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlListType
 */
public interface XmlListType extends oracle.sysman.swlib.impl.component.properties.schema.XmlBasePropertyType
{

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



}
