package oracle.sysman.core.cloudapi.response.common.metrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.core.cloudapi.response.availmetrics.entity.AvailabilityMetricEntity;
import oracle.sysman.core.cloudapi.response.blackoutmetrics.entity.BlackoutMetricEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.MetricEntity;

/**
 * The model data object for the target 
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement (name = "targetMetrics")
@JsonPropertyOrder({
        "name", "target_type", "target_guid", "metrics", "current_avail", "availability"
})

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (propOrder = {"name", "target_type", "target_guid", "metrics", "current_avail", "availability", "blackout"})
public class TargetEntity
{

    /** the display name */  
    @XmlElement (name = "name")
    private String name;

    /** the target guid */
    @XmlElement (name = "target_guid")
    private String target_guid;

    /** The list of metrics for the target */
    @XmlElement (name = "metrics", required=false)
    @JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
    private List<MetricEntity> metrics;
    
    /** the target type */
    @XmlElement (name = "target_type")
    private String target_type;


    /** the availability metrics for the target */
    @XmlElement (name = "avilability", required=false)
    @JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
    private List<AvailabilityMetricEntity> availability;
    
    /** the current availability of the target */
    @XmlElement (name = "currrent_avail", required=false)
    @JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
    private String current_avail;
    
    // This list has no XML element annotation, so XML writes it under its field name; it is
    // missing from the JSON property order list, so JSON writes it last.
    @JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
    private List<BlackoutMetricEntity> blackout;
    
    // A no-argument constructor is needed by JAXB and Jackson.
    public TargetEntity()
    {
    }

	/**
	 * @param name
	 * @param target_guid
	 * @param metrics
	 * @param target_type
	 */
	public TargetEntity(final String name, final String target_guid, final List<MetricEntity> metrics, final String target_type)
	{
		// This constructor leaves availability, current_avail and blackout null, so those three
		// fields are left out of the JSON until their setters are called.
		this.name = name;
		this.target_guid = target_guid;
		this.metrics = metrics;
		this.target_type = target_type;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	public String getName() {
		return name;
	}

	public void setMetrics(List<MetricEntity> metrics) {
		this.metrics = metrics;
	}
	public List<MetricEntity> getMetrics() {
		return metrics;
	}
	
	public void setTarget_guid(String target_guid) {
		this.target_guid = target_guid;
	}
	public String getTarget_guid() {
		return target_guid;
	}
	
	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}
	public String getTarget_type() {
		return target_type;
	}
	public void setAvailability(List<AvailabilityMetricEntity> availability) {
		this.availability = availability;
	}
	public List<AvailabilityMetricEntity> getAvailability() {
		return availability;
	}
	public void setCurrent_avail(String current_avail) {
		this.current_avail = current_avail;
	}
	public String getCurrent_avail() {
		return current_avail;
	}
	public void setBlackout(List<BlackoutMetricEntity> blackout) {
		this.blackout = blackout;
	}
	public List<BlackoutMetricEntity> getBlackout() {
		return blackout;
	}


}
