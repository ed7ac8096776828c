package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.util.List;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;

/**
 * Provisioning Application metadata(Provisioning Application Type/Subtypes)
 * interface.
 * 
 */
public interface ProvAppMetadataProperty {

	/**
	 * The four value kinds a property can hold, each matching one of the typed getters below.
	 */
	public static enum PROEPRTY_VALUE_TYPE {
		STRING, BOOLEAN, INTEGER, LIST;
	}
	
	/**
	 * Returns the name of the property.
	 * 
	 * @return String name of the property
	 */
	public String getPropertyName();

	/**
	 * Returns the type of the property.
	 * 
	 * @return PROEPRTY_VALUE_TYPE type of the property
	 */
	public PROEPRTY_VALUE_TYPE getPropertyValueType();
	
	/**
	 * Returns the value of the property.
	 * 
	 * @return Object property value
	 */
	public Object getPropertyValue();

	/**
	 * Returns the value of the property.
	 * 
	 * @return String property value
	 * @throws ProvAppIllegalDataFormatException
	 */
	public String getPropertyValueAsString() throws ProvAppIllegalDataFormatException;

	/**
	 * Returns the value of the property.
	 * 
	 * @return Integer property value
	 * @throws ProvAppIllegalDataFormatException
	 */
	public Integer getPropertyValueAsInteger() throws ProvAppIllegalDataFormatException;

	/**
	 * Returns the value of the property.
	 * 
	 * @return Boolean property value
	 * @throws ProvAppIllegalDataFormatException
	 */
	public Boolean getPropertyValueAsBoolean() throws ProvAppIllegalDataFormatException;

	/**
	 * Returns the value of the property.
	 * 
	 * @return List property value
	 * @throws ProvAppIllegalDataFormatException
	 */
	public List<String> getPropertyValueAsList() throws ProvAppIllegalDataFormatException;
}
