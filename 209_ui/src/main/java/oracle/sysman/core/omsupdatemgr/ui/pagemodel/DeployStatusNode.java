package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;
import oracle.sysman.core.common.updatemanager.deployment.ActivityStatus;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerStep;

/**
 * Tree Node model for Deployment Status Tree Table.
 *
 * DeployStatusNode represents a tree node entry, holding the deployment
 * status of OMSes and their step details, to be displayed in the table.
 */
public class DeployStatusNode implements TreeNode{

  // name of the deployment status node.
  private final String name;

  // update category
  private EMUpdateManagerConstants.CATEGORY category;

  // children of deployment tree node.
  private List<DeployStatusNode> children;

  // OMS details
  private Map<String, ActivityStatus> omsStatusMap;

  // step details map against the OMS
  private Map<String, UpdateManagerStep> stepMap;

  /**
   * DeployStatusNode constructor.
   * @param name name of the node.
   */
  public DeployStatusNode(String name){

    this.name = name;
  }

  /**
   * Get name of the deployment status node.
   * @return name of deployment status node.
   */
  public String getName(){

    return name;
  }

  /**
   * Set the update category.
   * @param category update category.
   */
  public void setCategory(EMUpdateManagerConstants.CATEGORY category){

    this.category = category;
  }

  /**
   * Get the update category.
   * @return update category.
   */
  public EMUpdateManagerConstants.CATEGORY getCategory(){

    return category;
  }

  /**
   * Get the children of deployment status node.
   * @return children of deployment status node.
   */
  @Override
  public List<DeployStatusNode> getChildren(){

    return children;
  }

  /**
   * Add child node to the deployment status node.
   * @param child child node.
   */
  public void addChildren(DeployStatusNode child){

    // The list is created on first add, so a leaf node returns null from getChildren, not an empty
    // list.
    if(children == null){
      children = new ArrayList<DeployStatusNode>();
    }

    children.add(child);
  }

  /**
   * Get OMS details.
   * @return OMS details.
   */
  public Map<String, ActivityStatus> getOmsStatusMap(){

    return omsStatusMap;
  }

  /**
   * Add the OMS details.
   * @param omsGuid GUID of the OMS.
   * @param status OMS's status.
   */
  public void addOmsStatus(String omsGuid, ActivityStatus status){

    if(omsStatusMap == null){
      omsStatusMap = new HashMap<String, ActivityStatus>();
    }

    // Keyed by OMS GUID; adding the same GUID again replaces the earlier status.
    omsStatusMap.put(omsGuid, status);
  }

    /**
     * Get step details per OMS.
     * @return step details on OMS.
     */
    public Map<String, UpdateManagerStep> getStepMap() {

      return stepMap;
    }

  /**
   * Add the step details.
   * @param omsGuid GUID of the OMS.
   * @param updstep step object.
   */
  public void addUpdateManagerStep(String omsGuid, UpdateManagerStep updstep) {

    if (stepMap == null) {
      stepMap = new HashMap<String, UpdateManagerStep>();
    }

    // One step per OMS GUID; a later step for the same OMS replaces the earlier one.
    stepMap.put(omsGuid, updstep);
  }

    /**
   * to string.
   * @return string representation of deployment node data.
   */
  public String toString(){

    StringBuilder sb = new StringBuilder();
    sb.append("DeployStatusNode, ");
      sb.append("Name-").append(name).append(", ").append("Step Map-").append(stepMap).append(",\n");
    sb.append("\t ");
    sb.append("Child-").append(children);

    return sb.toString();
  }
}
