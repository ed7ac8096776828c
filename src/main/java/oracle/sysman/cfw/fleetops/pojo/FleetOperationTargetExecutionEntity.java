/*
 * Records one target's part in a fleet operation run: the run's job guid and execution id, the
 * target's guid and name, its slot, execution guid, status, and start and end times. All fields
 * are strings stored as set, so times keep whatever text form the producer used.
 * FleetOperationExecutionEntity holds a list of these, and FleetOperationUpdateEntity carries them
 * as targetEntities.
 */
package oracle.sysman.cfw.fleetops.pojo;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@XmlRootElement(name = "fleetOperationTargetInstance")
@JsonPropertyOrder(
{ "fleetOperationId", "jobGuid", "jobExecutionId", "dateCreated", "status", "targetGuid", "targetName", "executionGuid",
     "slotNumber",  "startTime", "endTime"})
public class FleetOperationTargetExecutionEntity extends CfwRESTfulResource
{
  private String              fleetOperationId;
  private String              targetGuid;
  private String              slotNumber;
  private String              jobGuid; 
  private String              jobExecutionId; 
  private String              executionGuid; 
  private String              dateCreated;
  private String              status;
  private String              targetName;
  // startTime and endTime are not compared or validated, so an end earlier than a start is stored
  // as is.
  private String              startTime;
  private String              endTime;
  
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

  public void setJobGuid(String jobGuid)
  {
    this.jobGuid = jobGuid;
  }

  public String getJobGuid()
  {
    return jobGuid;
  }

  public void setJobExecutionId(String jobExecutionId)
  {
    this.jobExecutionId = jobExecutionId;
  }

  public String getJobExecutionId()
  {
    return jobExecutionId;
  }

  public void setExecutionGuid(String executionGuid)
  {
    this.executionGuid = executionGuid;
  }

  public String getExecutionGuid()
  {
    return executionGuid;
  }

  public void setDateCreated(String dateCreated)
  {
    this.dateCreated = dateCreated;
  }

  public String getDateCreated()
  {
    return dateCreated;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setStartTime(String startTime)
  {
    this.startTime = startTime;
  }

  public String getStartTime()
  {
    return startTime;
  }

  public void setEndTime(String endTime)
  {
    this.endTime = endTime;
  }

  public String getEndTime()
  {
    return endTime;
  }

  public void setFleetOperationId(String fleetOperationId)
  {
    this.fleetOperationId = fleetOperationId;
  }

  public String getFleetOperationId()
  {
    return fleetOperationId;
  }
}
