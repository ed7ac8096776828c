/*
 * Adjusts the base workflow for this service type: it names three standard steps to drop and
 * relabels the resource-provider child step. Each override builds or edits its steps on its own,
 * so the two can be called in any order.
 */
package oracle.sysman.cfw.core.model.impl.workflow.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;
import oracle.sysman.emInternalSDK.cfw.core.workflow.handler.AbstractWorkflowHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwOPCWorkFlowHandler extends AbstractWorkflowHandler {
  private static Logger LOGGER = Logger.getLogger (CfwOPCWorkFlowHandler.class);
  /**
   * Reused scratch reference: each new step is assigned here before it is added, so after
   * removeWorkflowSteps it points at the last step built.
   */
  private CfwWorkflowStep    wfStep;
  public static String SETUP_DISCOVERY_HOLDER_TASK_FLOW_ID = "/WEB-INF/cfw/admin/hybridcloud/cfw-hybrid-auto-discovery-task-flow.xml#cfw-hybrid-auto-discovery-task-flow";
  public static String DISCOVER_REGION_TASK_FLOW_ID = "/WEB-INF/cfw/admin/hybridcloud/cfw-hybrid-discover-workflow-region-task-flow.xml#cfw-hybrid-discover-workflow-region-task-flow";



  /**
   * Returns marker steps that carry only a weight (quota, request settings, chargeback); no names
   * or task flows are set on them.
   */
  @Override
  public List<CfwWorkflowStep> removeWorkflowSteps (ServiceType serviceType)
  {
    List<CfwWorkflowStep> steps = new ArrayList<CfwWorkflowStep> ();

   
  
    wfStep = new CfwWorkflowStep ();
    wfStep.setStepWeight(CfwWorkflowWeight.QUOTA);
    steps.add (wfStep);

    wfStep = new CfwWorkflowStep ();
    wfStep.setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS);
    steps.add (wfStep);

    wfStep = new CfwWorkflowStep ();
    wfStep.setStepWeight(CfwWorkflowWeight.CHARGEBACK);
    steps.add (wfStep);

    


    return (steps);
  }
  
 
  @Override
  public TreeMap<Integer, CfwWorkflowStep> updateWorkflowSteps (ServiceType svcType, TreeMap<Integer, CfwWorkflowStep> currentSteps)
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.cfw.core.model.CfwCorePojoMsg", NLSUtil.getClientLocale());
    
    // The map is keyed by step weight, so the child step is looked up directly; when it is absent,
    // the map is returned unchanged.
    CfwWorkflowStep rpStep = currentSteps.get(CfwWorkflowWeight.RESOURCE_PROVIDER_CHILD);
    if (rpStep!=null)
    {
      rpStep.setStepName(bundle.getString("WF_ORACLE_CLOUD_INSTANCES"));
    }
    
    
    return (currentSteps);
  }
}
