/*
 * Holds the description of one target as a plain data bean that JAXB can bind as an XML root
 * element and Jackson can write as JSON, leaving out any field that is still null. Each field has
 * only a setter and a getter, with no checks or conversions, so values come out exactly as they
 * were set. The members list holds further instances of this same class, so one object can carry a
 * tree of targets, each with its own properties map.
 */
package oracle.sysman.db.exadata.restapi.cloudservice.bean;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

//////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExaCSTargetDetails
{
    //////////////////////////////////////////////////////////////////////////
    private String name;
    /**
     * Every field starts as null, because the class declares no constructor besides the implicit
     * no-argument one that JAXB and Jackson use to create instances; a field is written to JSON
     * only once a non-null value has been set.
     */
    private String type;
    private String serviceType;
    private String region;
    private String tenancy;
    private String displayName;
    private String displayType;
    private String emdUrl;
    private String hostname;
    private String timezone;
    private String status;
    private String lifeCycleStatus;
    private String version;
    /**
     * The four incident fields are kept as free-form strings; nothing here parses or checks their
     * content, and any that is unset is omitted from the JSON.
     */
    private String fatalIncident;
    private String criticalIncident;
    private String warningIncident;
    private String escalatedIncident;
    /**
     * Arbitrary key/value pairs for the target; a null map is omitted from JSON, but an empty map
     * is still written, because the inclusion rule is NON_NULL rather than NON_EMPTY.
     */
    private Map<String, String> properties;
    /**
     * Nested targets of this same type, each of which may carry its own members, so serialization
     * walks the whole tree; a target must not appear among its own descendants, or the serializer
     * would recurse until the stack overflows.
     */
    private List<ExaCSTargetDetails> members;
    private String result;
    
    //////////////////////////////////////////////////////////////////////////
    public void setName(String name)
    {
	   this.name = name;
    }
    public String getName()
    {
	   return name;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setType(String type)
    {
	   this.type = type;
    }
    public String getType()
    {
	   return type;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setServiceType(String serviceType)
    {
	   this.serviceType = serviceType;
    }
    public String getServiceType()
    {
	   return serviceType;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setRegion(String region)
    {
	   this.region = region;
    }
    public String getRegion()
    {
	   return region;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setTenancy(String tenancy)
    {
	   this.tenancy = tenancy;
    }
    public String getTenancy()
    {
	   return tenancy;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setDisplayName(String displayName)
    {
	   this.displayName = displayName;
    }
    public String getDisplayName()
    {
	   return displayName;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setDisplayType(String displayType)
    {
	   this.displayType = displayType;
    }
    public String getDisplayType()
    {
	   return displayType;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setEmdUrl(String emdUrl)
    {
	   this.emdUrl = emdUrl;
    }
    public String getEmdUrl()
    {
	   return emdUrl;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setHostname(String hostname)
    {
	   this.hostname = hostname;
    }
    public String getHostname()
    {
	   return hostname;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setTimezone(String timezone)
    {
	   this.timezone = timezone;
    }
    public String getTimezone()
    {
	   return timezone;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setStatus(String status)
    {
	   this.status = status;
    }
    public String getStatus()
    {
	   return status;
    }
   
    //////////////////////////////////////////////////////////////////////////
    public void setLifeCycleStatus(String lifeCycleStatus)
    {
	   this.lifeCycleStatus = lifeCycleStatus;
    }
    public String getLifeCycleStatus()
    {
	   return lifeCycleStatus;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setVersion(String version)
    {
	   this.version = version;
    }
    public String getVersion()
    {
	   return version;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setProperties(Map<String, String> properties)
    {
	   // Stores the caller's map reference itself rather than a copy, so any later changes the
	   // caller makes to that map also appear in this bean's output.
	   this.properties = properties;
    }
    public Map<String, String> getProperties()
    {
	   return properties;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setMembers(List<ExaCSTargetDetails> members)
    {
	   // Likewise keeps the given list object itself; passing null drops the members from JSON,
	   // while an empty list is still written as an empty array.
	   this.members = members;
    }
    public List<ExaCSTargetDetails> getMembers()
    {
	   return members;
    }
    //////////////////////////////////////////////////////////////////////////
    public void setResult(String result)
    {
	   this.result = result;
    }
    public String getResult()
    {
	   return result;
    }
    
    //////////////////////////////////////////////////////////////////////////
    public void setFatalIncident(String fatalIncident)
    {
	   // The incident setters accept any string, including null, which clears the value so that
	   // the field is omitted from JSON again.
	   this.fatalIncident = fatalIncident;
    }
    
    public String getFatalIncident()
    {
	   return fatalIncident;
    }
    public void setCriticalIncident(String criticalIncident)
    {
	   this.criticalIncident = criticalIncident;
    }
    
    public String getCriticalIncident()
    {
	   return criticalIncident;
    }
    
    
    public void setWarningIncident(String warningIncident)
    {
	   this.warningIncident = warningIncident;
    }
    
    public String getWarningIncident()
    {
	   return warningIncident;
    }
    
    
    public void setEscalatedIncident(String escalatedIncident)
    {
	   this.escalatedIncident = escalatedIncident;
    }
    
    public String getEscalatedIncident()
    {
	   return escalatedIncident;
    }
}
//////////////////////////////////////////////////////////////////////////
// End of file.
//////////////////////////////////////////////////////////////////////////
