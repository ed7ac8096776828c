/*
 * Groups fleet operation definitions under one group id for REST output. XmlRootElement names the
 * XML root element, and JsonPropertyOrder puts groupId before the list in JSON.
 */
package oracle.sysman.cfw.fleetops.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@XmlRootElement(name = "fleetOperationDefGroup")
@JsonPropertyOrder(
{ "groupId", "fleetOperations" })
public class FleetOperationDefGroup extends CfwRESTfulResource
{
  private String                      groupId;

  private List<FleetOperationDefinition> fleetOperations;
 
 
  public void setGroupId(String groupId)
  {
    this.groupId = groupId;
  }

  public String getGroupId()
  {
    return groupId;
  }

  // Keeps the given list reference rather than a copy, so later changes to that list show through
  // getFleetOperations.
  public void setFleetOperations(List<FleetOperationDefinition> fleetOperations)
  {
    this.fleetOperations = fleetOperations;
  }

  public List<FleetOperationDefinition> getFleetOperations()
  {
    return fleetOperations;
  }
}
