/*
 * Customizes the virtual adapter setup workflow for a service type. removeWorkflowSteps drops the
 * quota, request settings and chargeback steps. addWorkflowSteps looks up the adapter type and,
 * when that type needs a staging server, adds a staging-server step whose status shows whether any
 * servers exist. updateWorkflowSteps renames the resource-provider and overview steps and points
 * them at adapter-specific data. The staging step's filter parameter reaches its task flow through
 * a parameter map kept on the handler instance.
 */
package oracle.sysman.cfw.core.model.impl.workflow.handler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStatus;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;
import oracle.sysman.emInternalSDK.cfw.core.workflow.handler.AbstractWorkflowHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwVirtualAdapterWorkflowHandler extends AbstractWorkflowHandler {

  private static Logger      LOGGER = Logger.getLogger(CfwVirtualAdapterWorkflowHandler.class);
  private static final Logger logger = Logger.getLogger(CfwVirtualAdapterWorkflowHandler.class);
  private CfwWorkflowStep    wfStep;
  /**
   * Created the first time it is needed and kept for the handler's lifetime, so every staging step
   * built by this instance shares one map, and the latest call's filter sits under cfwFilterParam.
   */
  private Map<String, Object> paramMap;
  public static String SETUP_PROXY_HOLDER_TASK_FLOW_ID = "/WEB-INF/sdkInternal/cfw/regions/cfw-rsrc-provision-setup-proxy-task-flow.xml#cfw-rsrc-provision-setup-proxy-task-flow";
  public static String SETUP_STAGE_SERVER_HOLDER_TASK_FLOW_ID = "/WEB-INF/sdkInternal/cfw/regions/cfw-resource-provision-stage-server-setup-task-flow.xml#cfw-resource-provision-stage-server-setup-task-flow";

  /**
   * Lists only the weights of standard steps to be removed; these steps carry no names or task
   * flows.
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
  public List<CfwWorkflowStep> addWorkflowSteps (ServiceType serviceType)
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.cfw.core.model.CfwCorePojoMsg", NLSUtil.getClientLocale());
    List<CfwWorkflowStep> steps = new ArrayList<CfwWorkflowStep> ();
    
    // Filter built from the service family and the type's summary name; it is handed to the
    // staging-server step below.
    CfwFilterParam filterParam = new CfwFilterParam();
    filterParam.setServiceFamily(serviceType.getFamily()); 
    filterParam.setServiceType(serviceType.getSummary().getName());
    
    try
    {
      // The adapter manager calls below run under this context, built from the current execution
      // context; the finally block removes it on every exit path.
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),
                            EMExecutionContext.getExecutionContext().getEMUser());

      // Get the virtual adapter factory instance

      VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance();

      VirtualMachineAdapterTypeManager pzatm = pzmFactory.getVirtualMachineAdapterTypeManager();

      //get the details of the selected adapter type
      pzatm.getAdapterTypeDetails(serviceType.getSummary().getName());
      if (pzatm.getAdapterTypeDetails(serviceType.getSummary().getName()).isStagingServerRequired())
      {

        wfStep = new CfwWorkflowStep ();
        // Weight two below RESOURCE_PROVIDER_PARENT; because step maps are keyed by weight, this
        // step sorts ahead of that parent step.
        wfStep.setStepWeight(CfwWorkflowWeight.RESOURCE_PROVIDER_PARENT - 2);
        wfStep.setStepTaskflowId(SETUP_STAGE_SERVER_HOLDER_TASK_FLOW_ID);
        
        wfStep.setStepName(bundle.getString("WF_VA_SERVERS"));

        List<StagingServer> serverList = pzatm.getStagingServers();
        // CONFIGURED when at least one staging server exists; a null or empty list gives
        // NOT_CONFIGURED.
        if (serverList != null && !serverList.isEmpty())
        {
          wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
        }
        else
        {
          wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.NOT_CONFIGURED);
        }
        
        filterParam.setServiceType(serviceType.getSummary().getName());
        if (paramMap == null)
        {
          paramMap = new HashMap<String, Object>();
        }
        
        paramMap.put("cfwFilterParam", filterParam);
        wfStep.setParamMap(paramMap);
        steps.add (wfStep);

      }
    }
    catch (SQLException e)
    {
      // The steps list returned here is still empty, because the step is added only after every
      // lookup in the try block has run.
      logger.warning("Unable to get selected adatper Type details", e);
      return (steps);
    }
    catch (CfwException e)
    {
      logger.warning(e.getMessage());
      return (steps);
    }
    finally
    {
      CfwContext.removeContext();
    }
    
    return (steps);
  }
  
  
  @Override
  public String getFamilyWorkflowDescription() {
    // The description text comes from the shared CfwCorePojoMsg bundle in the client locale.
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.cfw.core.model.CfwCorePojoMsg", NLSUtil.getClientLocale());
    return (bundle.getString("WF_VA_SETUP"));
  }
  
  @Override
  public TreeMap<Integer, CfwWorkflowStep> updateWorkflowSteps (ServiceType svcType, TreeMap<Integer, CfwWorkflowStep> currentSteps)
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.cfw.core.model.CfwCorePojoMsg", NLSUtil.getClientLocale());
    
    // Expects the child step's param map to hold a CfwFilterParam under
    // cfwResourceProviderFilterParam; if it is missing, the cast or the setter call throws. The
    // filter is narrowed to the type's internal name, not the summary name used in
    // addWorkflowSteps.
    CfwWorkflowStep rpStep = currentSteps.get(CfwWorkflowWeight.RESOURCE_PROVIDER_CHILD);
    if (rpStep!=null)
    {
      Map <String, Object> paramMap = rpStep.getParamMap();
      CfwFilterParam rpParam = (CfwFilterParam)paramMap.get("cfwResourceProviderFilterParam");
      rpParam.setServiceType(svcType.getSummary().getInternalName());
      rpStep.setStepName(bundle.getString("WF_VA_INSTANCES"));
    }
    
    // When present, the overview step is redirected to the virtual adapter overview task flow and
    // relabeled.
    CfwWorkflowStep step = currentSteps.get(CfwWorkflowWeight.SERVICE_OVERVIEW);
    if (step!=null)
    {
      step.setStepTaskflowId("/WEB-INF/cfw/admin/workflow/cfw-workflow-virtualadapter-overview-task-flow.xml#cfw-workflow-virtualadapter-overview-task-flow");
      step.setStepName(bundle.getString("WF_VA_OVERVIEW"));
    }
    
    return (currentSteps);
  }
}
