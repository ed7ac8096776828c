/*
 * Describes one run of a fleet operation, keyed by the fleet operation id together with the job
 * guid and execution id, along with the per-target records of that run. Every field is a string
 * except the target list, which holds FleetOperationTargetExecutionEntity items. Setters store
 * what they are given without checks or copies, and JsonPropertyOrder places the target list last
 * in JSON.
 */
package oracle.sysman.cfw.fleetops.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@XmlRootElement(name = "fleetOperationInstance")
@JsonPropertyOrder(
{
  "fleetOperationId", "jobGuid", "jobExecutionId", "dateCreated", "status", "fleetOperationInstanceTargets"})
public class FleetOperationExecutionEntity extends CfwRESTfulResource
{
  private String fleetOperationId;
  private String jobGuid;
  private String jobExecutionId;
  private String dateCreated;
  private String status;
  // Serialized under the name fleetOperationInstanceTargets. It is null until set, since no
  // default list is created.
  private List<FleetOperationTargetExecutionEntity> fleetOperationInstanceTargets;
  
  
  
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

  public void setFleetOperationId(String fleetOperationId)
  {
    this.fleetOperationId = fleetOperationId;
  }

  public String getFleetOperationId()
  {
    return fleetOperationId;
  }

  public void setFleetOperationInstanceTargets(List<FleetOperationTargetExecutionEntity> fleetOperationInstanceTargets)
  {
    this.fleetOperationInstanceTargets = fleetOperationInstanceTargets;
  }

  public List<FleetOperationTargetExecutionEntity> getFleetOperationInstanceTargets()
  {
    return fleetOperationInstanceTargets;
  }
}
