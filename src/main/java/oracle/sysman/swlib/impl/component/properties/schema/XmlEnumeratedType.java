package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlEnumeratedType
 */
public interface XmlEnumeratedType extends oracle.sysman.swlib.impl.component.properties.schema.XmlBasePropertyType
{

	/**
	 * Method to set Choices
	 *  @param value holds the Choices
	 */
	public void setChoices(oracle.sysman.swlib.impl.component.properties.schema.XmlChoices value);



	/**
	 * Method to get Choices
	 * @returns  Choices to be returned 
	 */
	public oracle.sysman.swlib.impl.component.properties.schema.XmlChoices  getChoices();



}
