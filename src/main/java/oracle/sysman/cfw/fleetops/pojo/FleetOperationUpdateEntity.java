/*
 * Carries an update request made of an operation string, a slot number and the target execution
 * records it applies to, serialized to JSON in that order.
 */
package oracle.sysman.cfw.fleetops.pojo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@XmlRootElement(name = "fleetOperationUpdate")
@JsonPropertyOrder(
{ "operation", "slotNumber", "targetEntities" })
public class FleetOperationUpdateEntity extends CfwRESTfulResource
{
  private String           operation;
  private String              slotNumber;
  // Starts as an empty list, so getTargetEntities returns a list that callers can add to until
  // setTargetEntities replaces it, possibly with null.
  private List<FleetOperationTargetExecutionEntity> targetEntities = new ArrayList<FleetOperationTargetExecutionEntity>();
  
  public void setOperation(String operation)
  {
    this.operation = operation;
  }

  public String getOperation()
  {
    return operation;
  }

  public void setSlotNumber(String slotNumber)
  {
    this.slotNumber = slotNumber;
  }

  public String getSlotNumber()
  {
    return slotNumber;
  }

  public void setTargetEntities(List<FleetOperationTargetExecutionEntity> targetEntities)
  {
    this.targetEntities = targetEntities;
  }

  public List<FleetOperationTargetExecutionEntity> getTargetEntities()
  {
    return targetEntities;
  }
}
