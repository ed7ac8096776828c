/*
 * Holds one OMS's name together with the value stored for a property and the value in effect
 * there. omsId is kept on the object but excluded from JSON.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class OmsValueMeta
{
	/**
	 * Jackson ignores the whole property, so omsId is neither written nor read and stays 0 unless
	 * set in code.
	 */
	@JsonIgnore
	private int omsId;
	private String omsName;
	private String value;
	private String valueInEffect;

	public OmsValueMeta()
	{
	}

	public void setOmsName(String omsName)
	{
		this.omsName = omsName;
	}

	public String getOmsName()
	{
		return omsName;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setValueInEffect(String valueInEffect)
	{
		this.valueInEffect = valueInEffect;
	}

	public String getValueInEffect()
	{
		return valueInEffect;
	}
	
	public void setOmsId(int omsId)
	{
		this.omsId = omsId;
	}

	public int getOmsId()
	{
		return omsId;
	}
	

}
