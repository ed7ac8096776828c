package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlMapType
 */
public interface XmlMapType extends oracle.sysman.swlib.impl.component.properties.schema.XmlBasePropertyType
{

	/**
	 * Method to get the NamedChild list
	 */
	public java.util.List getNamedChild();

}
