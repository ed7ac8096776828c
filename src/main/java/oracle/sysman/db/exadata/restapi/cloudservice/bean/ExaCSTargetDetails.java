/*
 * Holds one target's details for JSON or XML output, filled by ExaCSService and nested through the
 * members list to form a tree of targets. The class-level NON_NULL setting leaves out null fields,
 * so which properties appear depends on which setters were called: fetchTargetDetails fills name,
 * type, service type, tenancy and region, while getMembers fills the inventory, status and
 * incident fields. Every field is a String except properties and members, and each accessor only
 * reads or writes its own field.
 */
package oracle.sysman.db.exadata.restapi.cloudservice.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExaCSTargetDetails {
	private String name;
	private String type;
	private String serviceType;
	private String region;
	private String tenancy;
	private String displayName;
	private String displayType;
	private String emdUrl;
	private String hostname;
	private String timezone;
	/**
	 * Written even when null, overriding the class-level NON_NULL rule, so JSON output keeps a
	 * status key with a null value; notifBlackoutStatus below works the same way.
	 */
	@JsonInclude(value=JsonInclude.Include.ALWAYS)
	private String status;
	@JsonInclude(value=JsonInclude.Include.ALWAYS)
	private String notifBlackoutStatus;
	private String lifeCycleStatus;
	private String version;
	/**
	 * The four incident fields hold counts as decimal strings; getMembers seeds them with "0"
	 * before updateIncidents fills in the GUIDs it finds.
	 */
	private String fatalIncident;
    private String criticalIncident;
    private String warningIncident;
    private String escalatedIncident;
	private Map<String, String> properties;
	/**
	 * Child targets of the same type, which makes the bean recursive; getMembers sets an empty
	 * list rather than null for targets without members, so those leaves serialize an empty
	 * members array.
	 */
	private List<ExaCSTargetDetails> members;
	private String result;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegion() {
		return region;
	}

	public void setTenancy(String tenancy) {
		this.tenancy = tenancy;
	}

	public String getTenancy() {
		return tenancy;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}

	public String getEmdUrl() {
		return emdUrl;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getHostname() {
		return hostname;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getTimezone() {
		return timezone;
	}
    
   	/**
   	 * The parameter is named status, but it sets notifBlackoutStatus, not the status field.
   	 */
   	public void setNotifBlackoutStatus(String status) {
        	this.notifBlackoutStatus = status;
    }
   		
    public String getNotifBlackoutStatus() {
    		return notifBlackoutStatus;
    }


	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setLifeCycleStatus(String lifeCycleStatus) {
		this.lifeCycleStatus = lifeCycleStatus;
	}

	public String getLifeCycleStatus() {
		return lifeCycleStatus;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setMembers(List<ExaCSTargetDetails> members) {
		this.members = members;
	}

	public List<ExaCSTargetDetails> getMembers() {
		return members;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

    public void setFatalIncident(String fatalIncident) {
        this.fatalIncident = fatalIncident;
    }

    public String getFatalIncident() {
        return fatalIncident;
    }

    public void setCriticalIncident(String criticalIncident) {
        this.criticalIncident = criticalIncident;
    }

    public String getCriticalIncident() {
        return criticalIncident;
    }

    public void setWarningIncident(String warningIncident) {
        this.warningIncident = warningIncident;
    }

    public String getWarningIncident() {
        return warningIncident;
    }

    public void setEscalatedIncident(String escalatedIncident) {
        this.escalatedIncident = escalatedIncident;
    }

    public String getEscalatedIncident() {
        return escalatedIncident;
    }
}
