/*
 * Holds the metrics of one response for a set of targets: a URI, a rollup label, begin and end
 * time strings, and a list of TargetEntity items, with plain setters and getters.
 */
package oracle.sysman.core.cloudapi.response.common.metrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Null fields are left out of JSON. JSON puts rollup after the two times, while XML puts it
 * second, so adding a field means editing both order lists.
 */
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder ({
        "uri","beginTime", "endTime", "rollup", "targetInstance"
})
@XmlType(propOrder = {"uri", "rollup", "beginTime", "endTime", "targetInstance"})
@XmlAccessorType(XmlAccessType.FIELD)
public class TargetCollectionEntity
{
	// JAXB reads the fields directly, so element names come from these annotations rather than
	// from the getters.
	@XmlElement(name="targetInstance")
	private List<TargetEntity> targetInstance;
	
	@XmlElement(name="rollup")
	private String rollup;
	
	@XmlElement(name="uri")
	private URI uri;
	@XmlElement(name="beginTime")
	private String beginTime;
	@XmlElement(name="endTime")
	private String endTime;
	
	public void setRollup(String rollup)
	{
		this.rollup = rollup;
	}
	

	public void setUri(URI uri) {
		this.uri = uri;
	}
	
	public URI getUri()
	{
		return uri;
	}
	
	public String getRollup()
	{
		return rollup;
	}
	
	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}
	public String getBeginTime()
	{
		return beginTime;
	}
	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}
	public String getEndTime()
	{
		return endTime;
	}
	// Keeps the caller's list itself, not a copy, and getTargetInstance returns null until this is
	// called.
	public void setTargetInstance(List<TargetEntity> targetInstance)
	{
		this.targetInstance = targetInstance;
	}
	public List<TargetEntity> getTargetInstance()
	{
		return targetInstance;
	}
}
