/*
 * Describes a target's membership in a fleet operation: its identity (guid, name, type, owner),
 * status, slot number, execution guid and how it was added. Flags such as autoAdded and locked are
 * strings rather than booleans, so they hold whatever text the caller stored. configurationData is
 * not named in JsonPropertyOrder, and Jackson writes properties that are not listed after the
 * listed ones.
 */
package oracle.sysman.cfw.fleetops.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@XmlRootElement(name = "fleetOperationTarget")
@JsonPropertyOrder(
{ "fleetOperationId", "targetGuid", "targetName", "targetType", "targetStatus", "targetOwner", "addedBy", "autoAdded", "locked", 
  "slotNumber", "status", "executionGuid"})
public class FleetOperationTargetEntity extends CfwRESTfulResource
{
  private String                  fleetOperationId;
  private String                  targetGuid;
  // Slot number is kept as text; nothing here checks that it is numeric.
  private String                  slotNumber;
  private String                  status;
  // FleetOperationTargetExecutionEntity also carries an executionGuid field, which gives a common
  // key between the two records.
  private String                  executionGuid;
  private String                  targetName;
  private String                  targetOwner;
  private String                  targetType;
  private String                  targetStatus;
  private String 									addedBy;
  private String 									autoAdded;
  private String 									locked;
  
  // Per-target properties, using the same FleetOperationDefProperty type as a definition's
  // properties; the list reference is stored as given.
  private List<FleetOperationDefProperty> configurationData;
  
  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setSlotNumber(String slotNumber)
  {
    this.slotNumber = slotNumber;
  }

  public String getSlotNumber()
  {
    return slotNumber;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setExecutionGuid(String executionGuid)
  {
    this.executionGuid = executionGuid;
  }

  public String getExecutionGuid()
  {
    return executionGuid;
  }
  
  public void setConfigurationData(List<FleetOperationDefProperty> configurationData)
  {
    this.configurationData = configurationData;
  }

  public List<FleetOperationDefProperty> getConfigurationData()
  {
    return configurationData;
  }

  public void setFleetOperationId(String fleetOperationId)
  {
    this.fleetOperationId = fleetOperationId;
  }

  public String getFleetOperationId()
  {
    return fleetOperationId;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetOwner(String targetOwner)
  {
    this.targetOwner = targetOwner;
  }

  public String getTargetOwner()
  {
    return targetOwner;
  }

  public void setAddedBy(String addedBy)
  {
    this.addedBy = addedBy;
  }

  public String getAddedBy()
  {
    return addedBy;
  }

  public void setAutoAdded(String autoAdded)
  {
    this.autoAdded = autoAdded;
  }

  public String getAutoAdded()
  {
    return autoAdded;
  }

  public void setLocked(String locked)
  {
    this.locked = locked;
  }

  public String getLocked()
  {
    return locked;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetStatus(String targetStatus)
  {
    this.targetStatus = targetStatus;
  }

  public String getTargetStatus()
  {
    return targetStatus;
  }
}
