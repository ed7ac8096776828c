/*
 * Holds one fleet operation definition as a REST resource: its id, descriptive fields, schedule
 * text, status, group id and a list of properties. Every value is stored exactly as set, so dates,
 * schedules and durations are not parsed or checked here. JsonPropertyOrder fixes the order of the
 * JSON keys, and XmlRootElement names the XML root element.
 */
package oracle.sysman.cfw.fleetops.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.emSDK.sch.Schedule;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@XmlRootElement(name = "fleetOperationdefinition")
@JsonPropertyOrder(
{ "fleetOperationId", "name", "description", "owner", "dateCreated", "groupId", "startSchedule", 
  "endDuration", "slotSize", "status", "properties"})
public class FleetOperationDefinition extends CfwRESTfulResource
{
  // Written as the first JSON key. The execution, target and target-execution classes in this
  // package carry a field of the same name.
  private String                       fleetOperationId;
  private String                       name;
  private String                       description;
  private String                       owner;
  private String                       dateCreated;
  // startSchedule and endDuration are kept as text, so any parsing or validation is left to the
  // code that reads them.
  private String                       startSchedule;
  private String                       endDuration;
  private String                       status;
  // setProperties stores the list reference passed in, not a copy.
  private List<FleetOperationDefProperty> properties;
  private Schedule schedule;
  // Declared last among the fields but placed right after dateCreated in the JSON key order.
  private String                       groupId;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setOwner(String owner)
  {
     this.owner = owner;
  }
  public String getOwner()
  {
    return owner;
  }
  
  public void setDateCreated(String dateCreated)
  {
    this.dateCreated = dateCreated;
  }

  public String getDateCreated()
  {
    return dateCreated;
  }
  
  public void setStartSchedule(String startSchedule)
  {
    this.startSchedule = startSchedule;
  }

  public String getStartSchedule()
  {
    return startSchedule;
  }
  
  public void setEndDuration(String endDuration)
  {
    this.endDuration = endDuration;
  }

  public String getEndDuration()
  {
    return endDuration;
  }
  
 
  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }
  
  public void setProperties(List<FleetOperationDefProperty> properties)
  {
    this.properties = properties;
  }

  public List<FleetOperationDefProperty> getProperties()
  {
    return properties;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }

  public void setFleetOperationId(String fleetOperationId)
  {
    this.fleetOperationId = fleetOperationId;
  }

  public String getFleetOperationId()
  {
    return fleetOperationId;
  }

  public void setGroupId(String groupId)
  {
    this.groupId = groupId;
  }

  public String getGroupId()
  {
    return groupId;
  }
}
