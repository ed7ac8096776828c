package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlNamedChildType
 */
public interface XmlNamedChildType
{

	/**
	 * Method to set descNlsid
	 * @param  value holds the attribute value to be set
	 */
	public void setDescNlsid(java.lang.String value);


	/**
	 * Method to get descNlsid
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDescNlsid();



	/**
	 * Method to set name
	 * @param  value holds the attribute value to be set
	 */
	public void setName(java.lang.String value);


	/**
	 * Method to get name
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getName();



	/**
	 * Method to set nameSubsystem
	 * @param  value holds the attribute value to be set
	 */
	public void setNameSubsystem(java.lang.String value);


	/**
	 * Method to get nameSubsystem
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getNameSubsystem();



	/**
	 * Method to set nameNlsid
	 * @param  value holds the attribute value to be set
	 */
	public void setNameNlsid(java.lang.String value);


	/**
	 * Method to get nameNlsid
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getNameNlsid();



	/**
	 * Method to set defaultName
	 * @param  value holds the attribute value to be set
	 */
	public void setDefaultName(java.lang.String value);


	/**
	 * Method to get defaultName
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDefaultName();



	/**
	 * Method to set descSubsystem
	 * @param  value holds the attribute value to be set
	 */
	public void setDescSubsystem(java.lang.String value);


	/**
	 * Method to get descSubsystem
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDescSubsystem();



	/**
	 * Method to set defaultDesc
	 * @param  value holds the attribute value to be set
	 */
	public void setDefaultDesc(java.lang.String value);


	/**
	 * Method to get defaultDesc
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDefaultDesc();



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
