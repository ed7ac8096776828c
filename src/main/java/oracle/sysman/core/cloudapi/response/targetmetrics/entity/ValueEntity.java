package oracle.sysman.core.cloudapi.response.targetmetrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model data object for the raw values of the metrics.
 */

@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder ({
        "time_utc", "value"
})

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (propOrder = {"time_utc", "value"})
public class ValueEntity
{

	// Both fields are strings, so the time and value pass through exactly as supplied, and a null
	// is left out of the JSON.
	@XmlElement (name = "time_utc")
	private String time_utc;

	@XmlElement (name = "value")
	private String value;
	
	// A no-argument constructor is needed by JAXB and Jackson.
	public ValueEntity()
	{
	}

	/**
	 * @param time_utc
	 * @param value
	 */
	public ValueEntity(final String time_utc, final String value)
	{
		this.time_utc = time_utc;
		this.value = value;
	}
	
	/**
	 * This method sets the time_utc attribute 
	 * @param time_utc
	 */
	public void setTime_utc(String time_utc) {
		this.time_utc = time_utc;
	}

	/**
	 * This method gets the time_utc attribute 
	 * @return the time_utc value
	 */
	public String getTime_utc() {
		return time_utc;
	}

	/**
	 * This method sets the value attribute 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * This method gets the value attribute 
	 * @return the value 
	 */
	public String getValue() {
		return value;
	}
}
