/*
 * Builds and serves the setup workflow for the admin UI. The workflow is a tree of service
 * families and their service types, where each type holds setup steps keyed by weight, each with a
 * status, plus a separate tree of license state. init fills everything in a fixed order: families
 * and types from the service type manager, then license data, resource provider steps from SQL,
 * the standard steps for each type, family-level profile, quota and setting status, template and
 * request setting status from two more queries, and last the custom steps from handlers. Each
 * later stage finds nodes through workflowMap and familyData, so that order must be kept. The page
 * drives selection through setSelectedServiceValue and setSelectedStepWeight, and
 * getWorkflowRegion turns the selected step into a task flow region.
 */
package oracle.sysman.cfw.admin.ui.workflow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwChgWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwOverviewWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwProfileWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwQuotaWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwReqSettingsWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwRsrcProvWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwServTemplWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwSettingWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.profile.handler.AbstractProfileHandler;
import oracle.sysman.emInternalSDK.cfw.core.quota.handler.AbstractQuotaHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.setting.handler.AbstractSettingHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStatus;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;
import oracle.sysman.emInternalSDK.cfw.core.workflow.handler.AbstractWorkflowHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwLicenseUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * The model layer for the workflow
 * 
 */
public class CfwWorkflowModel implements RefreshListener
{

  /**
   * tree model for tree layout
   */
  private TreeModel             _model;

  /**
   * tree model for license manager
   */
  private TreeModel             _lmodel;
  /**
   * workflow (setup) region. This region is refresh each time
   * a new service type task flow is accessed.
   */
  private CfwWorkflowRegion     serviceRegion       = null;

  /**
   * selected service
   */
  private String                selectedServiceValue= null;

  /**
   * map of all services
   */
  private Map<String, CfwEntity> allServicesMap;
  /**
   * tree data.
   */
  private List<CfwWorkflow> treeData;
  /**
   * license data
   */
  private List<CfwWorkflow> licenseData;

  /**
   * family level data.
   */
  private List<CfwWorkflow> familyData;
  
  /**
   * selected workflow
   */
  private CfwWorkflow selectedWorkflow;
  
  /**
   * mapping of all workflow
   */
  private Map<String, CfwWorkflow> workflowMap;
  /**
   * logger
   */
  private static Logger logger = Logger.getLogger(CfwWorkflowModel.class);
  /**
   * default show workflow
   */
  private boolean showWorkflow = false;

  /**
   * Set by checkforUnlicensedServices when at least one service type under any family is
   * unlicensed; an unlicensed family alone does not set it.
   */
  private boolean showLicenseStatus = false;

  /**
   * Selected Weight
   */
  private int selectedStepWeight;

  /**
   * all ST items
   */
  private List<SelectItem> allServiceTypeItems;
  
  /**
   * reset the workflow region
   */
  public void reset()
  {
    // Rebuilds every collection first, so the view refreshed below reads the new tree; if init
    // returns early because CFWWORKFLOW is set, the old data is shown again.
    init();
    // The view bean is looked up by this view-scope expression and cast directly, so a missing or
    // differently typed bean fails here rather than later.
    CfwWorkflowView container =(CfwWorkflowView) EMObjectUtil.getEMObject("viewScope.cfw_setup_workflow_view");
    container.refreshPage();

  }
  
  /**
   * Initialize the data before accessing the panels.
   */
  @PostConstruct
  public void initializeData() {
    // Runs once when the bean is constructed; reset is the only other caller of init in this
    // class.
    init();
  }
  
  /**
   * Any exception from a load stage is caught at the end, so the stages after a failing one do not
   * run and the model keeps whatever was built up to that point.
   */
  protected void init() 
  {  
    // When the inter-page parameters carry CFWWORKFLOW, init leaves every field untouched; on a
    // freshly constructed bean that means the collections are still null.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    String workflow = (String) ipmBean.getParams().get("CFWWORKFLOW");
    if(workflow != null) {
       return;
    }
    if (logger.isFineEnabled())
    {
      logger.fine("Start workflow");
    }

   /**
    * init all attributes.
    */
    allServiceTypeItems =  new ArrayList<SelectItem>();
    // allServicesMap holds both families and service types, keyed by internal name, which is why
    // getWorkflowName can look up a family from a type's parent value.
    allServicesMap = new HashMap<String, CfwEntity>();
    // workflowMap is the lookup that every later stage uses to find a service type node by its
    // internal name, so it must be filled by loadServices before those stages run.
    workflowMap = new HashMap<String, CfwWorkflow>();
    treeData = new ArrayList<CfwWorkflow>();
    familyData = new ArrayList<CfwWorkflow>();
    showLicenseStatus = false;

    // licenseData is rebuilt here, but getLicenseModel keeps the model it built from the first
    // list, so a later init does not reach an already created license model.
    licenseData = new ArrayList<CfwWorkflow>();

    try
    {
      /**
       * setup the context
       */
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),
                            EMExecutionContext.getExecutionContext().getEMUser());
     /**
      * Load all services
      */
     loadServices();
     // Needs the context set above, since the license utility is called after
     // CfwContext.setContext; its tree is separate from treeData and shares no nodes with it.
     checkforUnlicensedServices();
      /**
       * Load all workflows
       */
      loadRsrcProvSteps();
      // Must run after loadServices, because addWfSteps looks up the parent family through
      // familyData and reads the family's workflow handler.
      addSteps();
      /**
       * update FamilySteps 
       */
      updateAllFamilySteps();
      /**
      * Update the template steps data
      */
      updateTemplates();
      /**
       * Update the request setting steps data
       */
      updateRequestSettings();
      /**
       * add custom services steps
       */
      addCustomSteps();
    }
    catch (Exception exp)
    {
      logger.severe("Unexpected error during workflow init ", exp);
    }

    if (logger.isFineEnabled())
    {
      logger.fine("End workflow");
    }


  }

  /**
   * A new ChildPropertyTreeModel is built on every call over the current treeData, so a tree
   * rebuilt by reset is picked up without extra work; children are read from each node's children
   * property.
   */
  public TreeModel getTreeModel()
  {
     _model = new ChildPropertyTreeModel(treeData, "children");
     return _model;
  }

  /**
   * Unlike getTreeModel this caches the first model it builds, so later changes to the licenseData
   * field are not reflected.
   */
  public TreeModel getLicenseModel()
  {
     if(_lmodel == null)
     {
        _lmodel = new ChildPropertyTreeModel(licenseData, "children");
     }
     return _lmodel;
  }

  /**
   * Only acts when both a workflow and a step at selectedStepWeight exist; it lets the step
   * publish its own page parameters and then records the showWorkflow flag as the string true or
   * false for the next page.
   */
  public void setPageParam()
  {
    List<CfwWorkflow> list=new ArrayList<CfwWorkflow>();
    if (selectedWorkflow != null)
    {
      CfwWorkflowStep wfStep = selectedWorkflow.getStep(selectedStepWeight);
      if (wfStep != null)
      {
        wfStep.setPageParams();
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        if (isShowWorkflow())
        {
          ipmBean.getParams().put("showWorkflow", "true");
        }
        else
        {
          ipmBean.getParams().put("showWorkflow", "false");
        }
      } 
    }
  }
  /**
   * @return if workflow is available
   */
  public boolean isWorkflowAvailable()
  {
    // True only when a workflow is selected and it has at least one sorted step; a selected
    // service type with no steps counts as unavailable.
    if(selectedWorkflow != null && selectedWorkflow.getSortedSteps() != null
       && selectedWorkflow.getSortedSteps().size() > 0) 
    {
      return true;
    }
   
    return false;
  }
  
  /**
   * Returns null rather than an empty list when nothing is selected, so callers must check for
   * null.
   */
  public List<CfwWorkflowStep> getWorkflowSteps()
  {
   if(selectedWorkflow != null)
   {
      return selectedWorkflow.getSortedSteps();
   }
   return null;
  }

   /**
    * Builds a two-level tree of families and their service types, each node carrying a licensed
    * flag. A family whose getAllServiceTypes returns null still appears, but with no children.
    */
   protected void checkforUnlicensedServices() throws CfwException
   {
      Map<String, LicenseInfo> families = CfwLicenseUtil.getAllServiceFamilies();
     
      if(families != null) {
        for(Map.Entry<String, LicenseInfo> entry: families.entrySet()) {
          LicenseInfo node = (LicenseInfo) entry.getValue();
          String internalFamilyName = node.getLicensableEntityInfo().getInternalName();
          String displayName = node.getLicensableEntityInfo().getDisplayName().getLocalizedString();
          CfwWorkflow familyNode = new CfwWorkflow(displayName, internalFamilyName, null, "CFW_SERVICE_FAMILIES", null, null);
          familyNode.setLicensed(node.isLicensed());
          licenseData.add(familyNode);

          // Service types are fetched per family by internal name, so a type node's parent is the
          // family's internal name, the same as in the main tree.
          Map<String, LicenseInfo> services = CfwLicenseUtil.getAllServiceTypes(internalFamilyName);
          if(services != null)
          {
            for(Map.Entry<String, LicenseInfo> sentry: services.entrySet())
            {
              LicenseInfo snode = (LicenseInfo) sentry.getValue();
              CfwWorkflow typeNode = new CfwWorkflow(snode.getLicensableEntityInfo().getDisplayName().getLocalizedString(),
                                                     snode.getLicensableEntityInfo().getInternalName(),
                                                     snode.getLicensableEntityInfo().getDisplayName().getLocalizedString(),
                                                     "CFW_SERVICE_TYPES", internalFamilyName, null);
              typeNode.setLicensed(snode.isLicensed());
              familyNode.getChildren().add(typeNode);
              if(!snode.isLicensed())
              {
                showLicenseStatus = true;
              }
            }
          }
        }
      }      
   }
  /**
   * load all services and initialize the workflow model.
   * 
   */
  protected void loadServices() throws CfwException
  {

      /**
       * Get all service types
       */
  
      ServiceTypeManagerFactory stmFactory = ServiceTypeManagerFactory.getFactoryInstance();
      // Uses the context set in init, so this must not run before CfwContext.setContext.
      ServiceTypeManager upm = stmFactory.getServiceTypeManager(CfwContext.getContext());

      List<ServiceFamily> allSupportedServiceFamilies = upm.getAllServiceFamilies();
      for (ServiceFamily service : allSupportedServiceFamilies)
      {
        boolean familyWorkflow = false;
        String initialService = null;
        String internalFamilyName = service.getSummary().getName();
        // A family with this internal name is skipped completely, compared without regard to case,
        // and gets no node, no map entry and no select item.
        if("OPC_SERVICE_FAMILY".equalsIgnoreCase(internalFamilyName)) {
          continue;
         }
        CfwWorkflow familyNode = new CfwWorkflow(service.getSummary().getDisplayName().getLocalizedString(),
                                                 internalFamilyName, null, "CFW_SERVICE_FAMILIES", null, null);
        // getHandler returns null when no workflow handler is registered, so a family without one
        // keeps the default icon and is never a family workflow.
        AbstractWorkflowHandler handler = getHandler(internalFamilyName);
        if (handler != null)
        {
           familyNode.setWorkflowHandler(handler);
           familyWorkflow = handler.isFamilyWorkflow();
           initialService = handler.getInitialService();
        }
        familyNode.setIcon("/images/portaltabs/storage.png");
        allServicesMap.put(internalFamilyName, service);
        // The same family node goes into both familyData and treeData, so steps or children added
        // through one list show up through the other.
        familyData.add(familyNode);
        treeData.add(familyNode);
        for (ServiceType svcType : service.getAssociatedServiceTypes())
        {
           String internalSvcName = svcType.getSummary().getName();
           // The step key is overwritten on each pass, so after the loop it names the last
           // associated type; the initial service check below can replace it.
           familyNode.setStepKey(internalSvcName);
           CfwWorkflow typeNode = new CfwWorkflow(svcType.getSummary().getDisplayName().getLocalizedString(),
                                               internalSvcName, svcType.getSummary().getDisplayName().getLocalizedString(),
                                               "CFW_SERVICE_TYPES",internalFamilyName,null);

           typeNode.setServiceType(svcType);
           AbstractWorkflowHandler fhandler = getHandler(internalSvcName);
           if (fhandler != null)
           {
              typeNode.setWorkflowHandler(fhandler);
           }
           // In a family workflow with an initial service, only that one type is kept. For
           // example, with types A, B and C and initial service B, the nodes for A and C are built
           // but never enter the maps, the children or the select items. If the initial service is
           // null, all three are kept.
           if(familyWorkflow && initialService != null && !initialService.equals(internalSvcName)) 
           {
              continue;
           }
        
           // Only kept types reach allServicesMap and workflowMap, so the SQL stages later ignore
           // rows for skipped types.
           allServicesMap.put(internalSvcName, svcType);
           workflowMap.put(internalSvcName, typeNode);
           familyNode.getChildren().add(typeNode);

           SelectItem item = new SelectItem(internalSvcName,
                                            svcType.getSummary().getDisplayName().getLocalizedString(), "");
           allServiceTypeItems.add(item);

        }
        if (handler != null)
         {
           String initialSvc = handler.getInitialService();
           // The initial service becomes the family's step key only if it was kept above, which
           // means it must be an associated type of some family loaded so far.
           if(initialSvc != null && allServicesMap.get(initialSvc) != null) {
              familyNode.setStepKey(initialSvc);
           }
           if(handler.getFamilyIcon() != null)
           {
             familyNode.setIcon(handler.getFamilyIcon());
           }
        }
      }
  }

  /**
   * add the resource provider steps
   */
  public void loadRsrcProvSteps()
  {
    // Each row of RP_SQL becomes one resource provider step on the matching service type, with its
    // status taken from the instance count.
    if (logger.isFineEnabled())
    {
      logger.fine("Start loadRsrcProvSteps");
    }
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      // The connection belongs to the execution context; only the statement and result set are
      // closed in the finally block.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if (conn == null)
      {
        return;
      }
      stmt = conn.prepareStatement(RP_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
         String serviceType = rs.getString("SERVICE_TYPE");
         String targetType = rs.getString("TARGETTYPE");
         String displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
         int count = rs.getInt("CNT");
         int parent = rs.getInt("PARENT");
         // Rows for service types that are not in workflowMap, such as types skipped by a family
         // workflow, are dropped here.
         CfwWorkflow wf = workflowMap.get(serviceType);
         if(wf == null) 
         {
          continue;
         }

         CfwRsrcProvWorkflowStep wfStep =
                      new CfwRsrcProvWorkflowStep(displayName, targetType, wf.getServiceType().getSummary().getDisplayName().getLocalizedString());
                     
         // PARENT comes from the query as 1 for a parent target type and 0 for the provider's own
         // target type, and selects the weight the step sorts under.
         wfStep.setStepWeight((parent == 1 ? CfwWorkflowWeight.RESOURCE_PROVIDER_PARENT :
                                            CfwWorkflowWeight.RESOURCE_PROVIDER_CHILD));
         // CNT is never null because the query wraps it in NVL; for example CNT 2 gives CONFIGURED
         // and CNT 0 gives NOT_CONFIGURED.
         wfStep.updateWorkflowStatusInfo((count > 0) ? CfwWorkflowStatus.CONFIGURED : CfwWorkflowStatus.NOT_CONFIGURED);
         wf.addStep(wfStep);

      }
    }

    catch (Exception e)
    {
      logger.severe("loadWorkflow SQL error: ", e);
  
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    if (logger.isFineEnabled())
    {
      logger.fine("Done loadRsrcProvSteps");
    }
  }
  
  /**
   * Runs addWfSteps on every kept service type; HashMap order means the types are visited in no
   * set order.
   */
  public void addSteps()
  {
   
    for(Map.Entry<String,CfwWorkflow> entry: workflowMap.entrySet()) {
         CfwWorkflow node = entry.getValue();
         addWfSteps(node);
    } 
   }

  /**
   * Adds the standard steps to one service type node, in order: template, request settings, then
   * profile, quota and setting steps when handlers exist, then overview, and a change step when
   * the add-on is installed.
   */
  public void addWfSteps(CfwWorkflow node)
  {
    String type = node.getType();
    String svcType = node.getValue();
    String dispSvcType = node.getName(); 

    if(type.equals("CFW_SERVICE_TYPES")) {
        CfwServTemplWorkflowStep wfStep = new CfwServTemplWorkflowStep(svcType,dispSvcType);
        // Every template step starts as NOT_CONFIGURED; updateTemplates raises it to CONFIGURED
        // only for types that have templates.
        wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.NOT_CONFIGURED);
        node.addStep(wfStep);
    }

    //get the ST
    String wfIntName = svcType;
    String wfDispName = dispSvcType;
    // The parent family node is found by its internal name in familyData; it is null if the parent
    // is not a loaded family.
    CfwWorkflow pWf = getParentWf(node.getParent());
    if (pWf != null && pWf.getWorkflowHandler() != null && pWf.getWorkflowHandler().isFamilyWorkflow())
    {
      // In a family workflow, request settings are scoped to the family, so the step is built from
      // the family's internal and display names instead of the type's.
      wfIntName = node.getParent();
      wfDispName = pWf.getName();
    }
    CfwReqSettingsWorkflowStep wfSteprs = new CfwReqSettingsWorkflowStep(wfIntName, wfDispName);
    // Starts as OPTIONAL; updateRequestSettings marks it CONFIGURED when setting instances exist
    // for the type.
    wfSteprs.updateWorkflowStatusInfo(CfwWorkflowStatus.OPTIONAL);
    node.addStep(wfSteprs);

        
    // Profile, quota and setting handlers are looked up by the family's internal name, not the
    // type's, so they are registered per family.
    AbstractProfileHandler pHandler = (AbstractProfileHandler) getHandlerFromType(node.getParent(), CfwEntityType.PROFILE);
    if (pHandler != null)
    {
       CfwProfileWorkflowStep wfStepp = new CfwProfileWorkflowStep(svcType,dispSvcType , node.getParent(), pHandler);
       node.addStep(wfStepp);
       // The same step instance is added to both the type and its family node, so a status set on
       // one is seen through the other.
       pWf.addStep(wfStepp);
    }


    AbstractQuotaHandler qHandler = (AbstractQuotaHandler) getHandlerFromType(node.getParent(), CfwEntityType.QUOTA);
    if (qHandler != null)
    {
      CfwQuotaWorkflowStep wfStepq = new CfwQuotaWorkflowStep(svcType,dispSvcType, node.getParent(), qHandler);
      node.addStep(wfStepq);
      pWf.addStep(wfStepq);
    }
    AbstractSettingHandler sHandler =  (AbstractSettingHandler) getHandlerFromType(node.getParent(), CfwEntityType.REQUEST_SETTING);
    if (sHandler != null)
    {
       // The setting step is built with the family's internal and display names alone, so every
       // type in a family gets an equivalent step.
       CfwSettingWorkflowStep wfSteps = new CfwSettingWorkflowStep(node.getParent(), pWf.getName(), sHandler);
       node.addStep(wfSteps);
       pWf.addStep(wfSteps);
    }

    CfwOverviewWorkflowStep wfStepgs = new CfwOverviewWorkflowStep(svcType, dispSvcType);
    wfStepgs.updateWorkflowStatusInfo(CfwWorkflowStatus.INFORMATION);
    node.addStep(wfStepgs);

    // The change step is added only when the add-on with this plugin id is installed; otherwise
    // the type has no such step.
    if (CfwCommonUtil.isAddOnInstalled(CfwAdminUiUtil.CAT_PLUGIN_ID))
    {
      CfwChgWorkflowStep wfStepcat = new CfwChgWorkflowStep(svcType, dispSvcType);
      wfStepcat.updateWorkflowStatusInfo(CfwWorkflowStatus.INFORMATION);
      node.addStep(wfStepcat);
    }
    
  }

  /**
   * Update all family steps
   */
  public void updateAllFamilySteps()
  {
     // For each family, one status per handler kind is applied to the matching step of each of its
     // children.
     for(CfwWorkflow pwf: familyData) {
        updateWfStep(pwf);
     }
  }

  public void updateWfStep(CfwWorkflow pWf)
  {
     if(pWf == null) 
     {
       return;
     } 
     String pType = pWf.getValue();
     // getSetupStepStatus is called once per family and handler, and that single result is copied
     // to every child, so all types in a family show the same profile status.
     AbstractProfileHandler pHandler = (AbstractProfileHandler) getHandlerFromType(pType, CfwEntityType.PROFILE);
     if (pHandler != null)
     {
        if (logger.isFineEnabled())
        {
           logger.fine("Getting profile step status for "+pWf.getName());
        }
        CfwWorkflowStatus wfStatus = pHandler.getSetupStepStatus();
        for(CfwWorkflow wf : pWf.getChildren()) 
        {
           // The step is matched by its weight, so a child without a profile step, for example one
           // whose handler lookup failed, is skipped.
           CfwProfileWorkflowStep wfStepp = (CfwProfileWorkflowStep) findWorkflowStep(wf, CfwWorkflowWeight.PROFILE);
           if(wfStepp != null)
           {
             if (logger.isFineEnabled())
             {
                logger.fine("Updating profile step for "+wf.getName());
             }
             wfStepp.updateWorkflowStatusInfo(wfStatus);
           }
        }
     }
     AbstractQuotaHandler qHandler = (AbstractQuotaHandler) getHandlerFromType(pType, CfwEntityType.QUOTA);
     if (qHandler != null)
     {
        if (logger.isFineEnabled())
        {
           logger.fine("Getting quota step status for "+pWf.getName());
        }
        CfwWorkflowStatus wfStatus = qHandler.getSetupStepStatus();
        for(CfwWorkflow wf : pWf.getChildren())
        {
           CfwQuotaWorkflowStep wfStepq = (CfwQuotaWorkflowStep) findWorkflowStep(wf, CfwWorkflowWeight.QUOTA);
           if(wfStepq != null)
           {
             if (logger.isFineEnabled())
             {
              logger.fine("Updating quota step for "+wf.getName());
             }
             wfStepq.updateWorkflowStatusInfo(wfStatus);
           }
        }
     }
     AbstractSettingHandler sHandler =  (AbstractSettingHandler) getHandlerFromType(pType, CfwEntityType.REQUEST_SETTING);
     if (sHandler != null)
     {
        if (logger.isFineEnabled())
        {
          logger.fine("Getting setting step status for "+pWf.getName());
        }
        CfwWorkflowStatus wfStatus = sHandler.getSetupStepStatus();
        for(CfwWorkflow wf : pWf.getChildren())
        {
          CfwSettingWorkflowStep wfSteps = (CfwSettingWorkflowStep) findWorkflowStep(wf, CfwWorkflowWeight.SERVICE_SETTING);
          if(wfSteps != null)
          {
            if (logger.isFineEnabled())
            {
             logger.fine("Updating setting step for "+wf.getName());
            }
            wfSteps.updateWorkflowStatusInfo(wfStatus);
          }
        }
     }
  }

  /**
   * Scans the steps and compares each step's own weight rather than using the map key; returns
   * null when the map is null, empty or has no step of that weight.
   */
  CfwWorkflowStep findWorkflowStep(CfwWorkflow wf, int weight)
  {
     TreeMap<Integer, CfwWorkflowStep> currentSteps = wf.getCurrentSteps();
     if (currentSteps != null && currentSteps.size() > 0)
     {
        for (Map.Entry<Integer, CfwWorkflowStep> entry : currentSteps.entrySet())
        {
           CfwWorkflowStep step = entry.getValue();
           if(step.getStepWeight() == weight) 
           {
             return step;
           }
        }
     }
     return null;
  }

  /**
   * Runs last in init so custom handlers see, and can change, the complete set of standard,
   * resource provider and status-updated steps.
   */
  public void addCustomSteps()
  {
   
    for(Map.Entry<String,CfwWorkflow> entry: workflowMap.entrySet()) {
         CfwWorkflow node = entry.getValue();
         addCustomWfSteps(node);
    } 
   }

  /**
   * Applies a type's workflow handler in three phases, in this order: remove steps, then let the
   * handler rewrite the step map, then add new steps.
   */
  public void addCustomWfSteps(CfwWorkflow node)
  {
    String type = node.getType();

    if(type.equals("CFW_SERVICE_TYPES")) {
      AbstractWorkflowHandler handler = node.getWorkflowHandler();
      if (handler != null)
      {
        // Errors are caught per service type, so one failing handler only logs a warning and
        // leaves the other types' steps alone.
        try
        {
          /**
           * first remove steps if any
           */
          List<CfwWorkflowStep> removeSteps = handler.removeWorkflowSteps(node.getServiceType());

          TreeMap<Integer, CfwWorkflowStep> currentSteps = node.getCurrentSteps();
          if(removeSteps != null && removeSteps.size() > 0) 
          {
            for (CfwWorkflowStep step : removeSteps)
            {
              if (logger.isFineEnabled())
              {
                 logger.fine("Removing Custom Step " + step.getStepWeight() + " for " + node.getName());
              }
              // Removal is keyed by each step's weight, so a returned step removes whatever step
              // sits at that weight, even if it is a different instance.
              currentSteps.remove(step.getStepWeight()); 
            }
            node.setCurrentSteps(currentSteps);
          }

          /**
            * then update steps if any
            */
          TreeMap<Integer, CfwWorkflowStep> updatedSteps = handler.updateWorkflowSteps(node.getServiceType(), node.getCurrentSteps());
          if (updatedSteps != null)
          {
            if (logger.isFineEnabled())
            {
               logger.fine("Updating Custom Steps  for " + node.getName());
            }
            node.setCurrentSteps(updatedSteps);
          }

          /**
           * add new steps
           */
          List<CfwWorkflowStep> customSteps = handler.addWorkflowSteps(node.getServiceType());
          if (customSteps != null && customSteps.size() > 0)
          {
                for (CfwWorkflowStep step : customSteps)
                {
                  if (logger.isFineEnabled())
                  {
                     logger.fine("Add Custom Step " + step.getStepWeight() + " for " + node.getName());
                  }
                  // Added after the update phase, so steps added here are not passed through
                  // updateWorkflowSteps.
                  node.addStep(step);
            
                }
          }
        
        }
        catch (Exception exp)
        {
           logger.warning("Unexpected error in custom step for service type " + node.getName() + " : ", exp);
        }
      }

    }
   }


  /**
  * update the templates step if templates exists
  */
  public void updateTemplates()
  {
    // Sets template step status from TMPL_SQL; types with no templates return no row and keep the
    // NOT_CONFIGURED status set in addWfSteps.
    if (logger.isFineEnabled())
    {
      logger.fine("Start templates");
    }
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if (conn == null)
      {
        return;
      }
      stmt = conn.prepareStatement(TMPL_SQL);

      rs = stmt.executeQuery();
      while (rs.next())
      {
        String serviceType = rs.getString("SERVICE_NAME");
        int count = rs.getInt("TMPL_COUNT");
        CfwWorkflow wf = workflowMap.get(serviceType);
        if(wf != null) 
        {
          // The step at SERVICE_TEMPLATE weight is looked up; if a custom handler has not yet run,
          // this is the template step from addWfSteps, and a missing step simply skips the row.
          CfwWorkflowStep wfStep = wf.getStep(CfwWorkflowWeight.SERVICE_TEMPLATE);
          if(wfStep != null) 
          {
          // Because the query only returns types that have templates, the count is at least 1 in
          // practice, but the NOT_CONFIGURED branch still covers a count of 0.
          wfStep.updateWorkflowStatusInfo((count > 0) ? CfwWorkflowStatus.CONFIGURED : CfwWorkflowStatus.NOT_CONFIGURED);
          }
        } 
      }
    }

    catch (Exception e)
    {
      logger.severe("Workflow templates SQL error: ", e);
  
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    if (logger.isFineEnabled())
    {
      logger.fine("Done Workflow templates");
    }
  }

  /**
  * update request setting if any
  */
  public void updateRequestSettings()
  {
    // Each row names a service type that has at least one setting instance; the query never
    // reports absence, so this stage can only raise a step to CONFIGURED.
    if (logger.isFineEnabled())
    {
      logger.fine("Start Request Settings");
    }
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if (conn == null)
      {
        return;
      }
      stmt = conn.prepareStatement(REQ_SETTINGS_SQL);

      rs = stmt.executeQuery();
      while (rs.next())
      {
        String serviceType = rs.getString("SERVICE_NAME");

        CfwWorkflow wf = workflowMap.get(serviceType);
        if(wf != null) 
        {
          // A step is marked only if the type has one at REQUEST_SETTINGS weight, which addWfSteps
          // supplies as the request settings step.
          CfwWorkflowStep wfStep = wf.getStep(CfwWorkflowWeight.REQUEST_SETTINGS);
          if(wfStep != null) 
          {
          wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
          }
        } 
      }
    }

    catch (Exception e)
    {
      logger.severe("Request Settings SQL error: ", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    if (logger.isFineEnabled())
    {
      logger.fine("Done Request Settings");
    }
  }
  /**
   * @param service service type
   * @return handler for the service type
   */
  public AbstractWorkflowHandler getHandler(String service)
  {
    AbstractWorkflowHandler handler = null;

    try
    {
      // Any exception from the handler manager is swallowed and yields null, so every caller
      // treats null as no handler registered for that service.
      handler = (AbstractWorkflowHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.WORKFLOW, service));
    }

    catch (Exception e)
    {
      // just ignore it since there will be no handler under most cases
    }
    return handler;
  }

  /**
   * @param service service type
   * @param type entity type
   * @return handler for the service type
   */
  public Handler getHandlerFromType(String service, CfwEntityType type)
  {
    Handler handler = null;

    try
    {
      // Same lookup as getHandler but for any entity type; callers cast the result to the handler
      // class they expect for that type.
      handler = (Handler) HandlerManager.getHandler(new HandlerType(type, service));
    }

    catch (Exception e)
    {
      // just ignore it since there will be no handler under most cases
    }
    return handler;
  }

  /**
   * Sets up the workflow region for the selected service type
   * @return workflow region for the selected service type
   */
  public CfwWorkflowRegion getWorkflowRegion()
  {
    // Builds a new region on every call and stores it in serviceRegion; it returns null when
    // nothing is selected or the selected weight has no step.
    if (selectedWorkflow == null)
    {
      return null;
    }
    

    CfwWorkflowStep wfStep = selectedWorkflow.getStep(selectedStepWeight);
    if (wfStep == null)
    {
      return null;
    }

    String taskFlowId = wfStep.getStepTaskflowId();
     
    // selectedServiceValue is looked up separately from selectedWorkflow, so if the value is
    // unknown the header stays null while the task flow still comes from the selected workflow.
    CfwEntity serviceType = allServicesMap.get(selectedServiceValue);
    String headerText = CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_HDR");
    String displayHeader = null;
    if(serviceType != null) {
      CfwEntityInfo entityInfo = serviceType.getSummary();
      if(entityInfo != null) {
       // Uses the default display name, not the localized one used elsewhere; for example a name X
       // with header text H gives the header X followed by a space and H.
       String displayName = entityInfo.getDisplayName().getDefault();
        if(displayName != null) {
          displayHeader = displayName + " " + headerText;
         }else {
            displayHeader = headerText;
         }
      }
    }

    serviceRegion = new CfwWorkflowRegion(taskFlowId, displayHeader);
    return serviceRegion;
  }


  /**
   * Sets the workflow directly without updating selectedServiceValue, unlike
   * setSelectedServiceValue, which keeps the two in step.
   */
  public void setSelectedWorkflow(CfwWorkflow workflow)
  {
    selectedWorkflow = workflow;
  }

  public CfwWorkflow getSelectedWorkflow()
  {
    return selectedWorkflow;
  }

  /**
   * In workflow mode this returns the display name of the selected type's family, found in
   * allServicesMap by the parent's internal name; otherwise it returns null.
   */
  public String getWorkflowName()
  {
     if(selectedWorkflow != null && isShowWorkflow())
     {
        String parent = selectedWorkflow.getParent();
        CfwEntity family = allServicesMap.get(parent);
        if(family != null)
        {
           return family.getSummary().getDisplayName().getLocalizedString();
        }
     }
     return null;
  }

  public boolean isShowWorkflow()
  {
    return showWorkflow;
  }

  public void setShowWorkflow(boolean showWorkflow)
  {
    this.showWorkflow = showWorkflow;
  }
  
  public void setSelectedStepWeight(int selectedStepWeight)
  {
    this.selectedStepWeight = selectedStepWeight;
  }

  public int getSelectedStepWeight()
  {
    return selectedStepWeight;
  }

  /**
   * Returns an empty string rather than null when workflow mode is off or no step exists at the
   * selected weight.
   */
  public String getSelectedStepTitle()
  { 
    if(showWorkflow && selectedWorkflow != null && selectedWorkflow.getStep(selectedStepWeight) != null) {
       return selectedWorkflow.getStep(selectedStepWeight).getStepTitle();
    }
    return "";
  }

  public String getSelectedStepName()
  {
    if(showWorkflow && selectedWorkflow != null && selectedWorkflow.getStep(selectedStepWeight) != null) {
       return selectedWorkflow.getStep(selectedStepWeight).getStepName();
    }
    return "";
  }
  
  /**
   * A linear search of familyData by internal name; it returns null for an unknown or null parent.
   */
  CfwWorkflow getParentWf(String parent)
  {
     for(CfwWorkflow pwf: familyData) {
        if(pwf.getValue().equals(parent)) {
          return pwf;
       }
      }
     return null;
  } 

  /**
   * Finds a step by weight in the same way as findWorkflowStep, by scanning and comparing each
   * step's own weight.
   */
  CfwWorkflowStep getParentStep(CfwWorkflow parent, int weight)
  {
     TreeMap<Integer,CfwWorkflowStep> currentSteps = parent.getCurrentSteps();
     if(currentSteps != null && currentSteps.size() > 0) 
     {
       for(Map.Entry<Integer,CfwWorkflowStep> entry: currentSteps.entrySet()) 
       {
          CfwWorkflowStep step = entry.getValue();
          if(step.getStepWeight() == weight) {
            return step;
         }
       } 
     }
     return null;
  }

  /**
   * Hides the family workflow when exactly one service type is offered; an empty list still counts
   * as showing it.
   */
  public boolean isShowFamilyWorkflow()
  {
    List<SelectItem> svcList = getAllServiceTypeItems();
    if (svcList != null && svcList.size() == 1)
    {
       return false;
    }
    return true;  
  }

  /**
   * Returns the label of the single offered type, for example the display name when one item
   * exists, and an empty string for zero or several items.
   */
  public String  getFirstServiceType() 
  {
     List<SelectItem> svcList = getAllServiceTypeItems();
     if (svcList != null && svcList.size() == 1)
     {
       SelectItem item = svcList.get(0);
       return item.getLabel();
     }
     return "";
  }
  
  /**
   * In workflow mode with a selection, it builds a fresh list of the selected type's siblings
   * under its family; otherwise it returns the full list built by loadServices.
   */
  public List<SelectItem> getAllServiceTypeItems() 
  {
    // Items are rebuilt from the family's children on each call, so they follow the tree rather
    // than the allServiceTypeItems list.
    if(selectedWorkflow != null && isShowWorkflow()) {
        String parent = selectedWorkflow.getParent();
        CfwWorkflow parentWf = null;
        for(CfwWorkflow pwf: familyData) 
        {
          if(pwf.getValue().equals(parent)) {
            parentWf = pwf;
            break;
          }
        }
        
        if(parentWf != null) {
          List<SelectItem> familyServiceTypeItems =  new ArrayList<SelectItem>();
          for(CfwWorkflow wf: parentWf.getChildren()) 
          {
            SelectItem item = new SelectItem(wf.getValue(),wf.getName(), "");
            familyServiceTypeItems.add(item);
          }
          return familyServiceTypeItems;
        }
     }
     return allServiceTypeItems;
   }

  /**
   * Also moves selectedWorkflow to the matching node; a value not in workflowMap, including a type
   * skipped by a family workflow, leaves nothing selected.
   */
  public void setSelectedServiceValue(String selectedServiceValue)
  {
    this.selectedServiceValue = selectedServiceValue;
    selectedWorkflow = workflowMap.get(selectedServiceValue);
  }
  /**
   * @return the selected service value
   */
  public String getSelectedServiceValue()
  {
     return selectedServiceValue;
  }

  /**
   * @return the treeData
   */
  public List<CfwWorkflow> getTreeData()
  {
    return treeData;
  }
 
  /**
   * Returns the same family nodes that treeData holds, not copies.
   */
  public List<CfwWorkflow> getFamilyData()
  {
    return familyData;
  }

  public void setShowLicenseStatus(boolean showLicenseStatus)
  {
    this.showLicenseStatus = showLicenseStatus;
  }

  public boolean isShowLicenseStatus()
  {
    return showLicenseStatus;
  }

  /**
   * Writes a static field, so the value is shared by every model instance using that class; the
   * stored flag is named for hiding while this setter's parameter is named for showing.
   */
  public void setShowLicenseWarning(boolean showLicenseStatus)
  {
    CfwAdminUiUtil.hideLicenseWarning = showLicenseStatus;
  }

  /**
   * Reads the shared static flag, so it may reflect a value set through a different model
   * instance.
   */
  public boolean isShowLicenseWarning()
  {
    return CfwAdminUiUtil.hideLicenseWarning;
  }

  /**
   * Helper class to hold the workflow task flow information
   *
   */
  public class CfwWorkflowRegion
  {

    /**
     * task flow id to render
     */
    private String taskFlowId    = "";

    /**
     * flag to determine if task flow must be rendered
     */
    private boolean renderTaskFlow = false;

    /**
     * display name of the workflow header
     */
    private String hdrDisplay;

    /**
     * The region renders only when the task flow id has content after trimming; with a null or
     * blank id the header is also left unset.
     */
    public CfwWorkflowRegion(String taskFlowId, String serviceTypeName)
    {
      if (taskFlowId != null && !taskFlowId.trim().isEmpty())
      {
        this.taskFlowId = taskFlowId; 
        renderTaskFlow = true;
        hdrDisplay = serviceTypeName;
      }

    }

    /**
     * With no usable task flow id, this parses the empty string the field starts with, so callers
     * should check isRenderTaskFlow first.
     */
    public TaskFlowId getSetupTaskFlow()
    {
       return TaskFlowId.parse(taskFlowId);
    }

    public String getHdrDisplayName()
    {
       return hdrDisplay;
    }

    public void setRenderTaskFlow(boolean renderTaskFlow)
    {
      this.renderTaskFlow = renderTaskFlow;
    }

    public boolean isRenderTaskFlow()
    {
      return renderTaskFlow;
    }

   
  }

  /**
   * Lists, for each service type, the target type of each of its resource providers (PARENT 0) and
   * of each provider's parent target type (PARENT 1), each joined to the number of provider
   * instances. NVL turns a missing count into 0, rows with a null target type are dropped, and
   * rows are ordered by service type.
   */
  private static String RP_SQL = "SELECT SERVICE_TYPE,ST_ID,TARGETTYPE,DISPLAY_NAME,RSRC_PROV_TYPE_ID AS RP_ID,parent, NVL(CNT,0) AS CNT FROM " +
  "(     select service_type,service_type_id as st_id,targettype,display_Name,RP_ID,parent  from "+
   "        (         WITH TARGTYPES AS (              SELECT RPT.TARGET_TYPE, RPT.PARENT_TARGET_TYPE, "+
     "              RPT.MEMBER_TO_PARENT_MEMBER_ASSOC, RPT.PCMNT_POLICY_NAME, RPT.VERSION, RPT.PLUGIN_ID, "+
     "              tgtTypes.TYPE_DISPLAY_NAME, tgtTypes.TYPE_DISPLAY_NLSID, tgtTypes.RESOURCE_BUNDLE, "+
     "              RPT.RSRC_PROV_TYPE_ID, RPT.IS_INFRASTRUCTURE_PROVIDER, RPT.ICON, RPT.IS_EXISTING_TARGET_ALLOWED, "+
     "              RPT.IS_CREATE_ALLOWED              FROM CFW_RSRC_PROV_TYPES RPT, "+
     "             GC_TARGET_TYPES TGTTYPES               WHERE RPT.TARGET_TYPE LIKE '%'                 AND RPT.TARGET_TYPE=TGTTYPES.TARGET_TYPE),         "+
     "SVCTYPES AS (SELECT SERVICE_TYPE_ID from CFW_SERVICE_TYPES)           SELECT SVC.NAME AS SERVICE_TYPE,svc.service_type_id, RP.TARGET_TYPE AS TARGETTYPE,  "+
    "        TGTTYPES.TYPE_DISPLAY_NAME AS DISPLAY_NAME,            TGTTYPES.RSRC_PROV_TYPE_ID AS RP_ID, 0 AS PARENT "+
    "         FROM CFW_RSRC_PROV_TYPES RP, CFW_SERVICE_TYPES SVC,            CFW_SERVICE_RSRC_PROV_MAPPING SVCRP, targTypes TGTTYPES, SVCTYPES allsvctypes "+
    "        WHERE RP.RSRC_PROV_TYPE_ID=SVCRP.RSRC_PROV_TYPE_ID           AND SVC.SERVICE_TYPE_ID=SVCRP.SERVICE_TYPE_ID  "+
    "         AND RP.TARGET_TYPE=TGTTYPES.TARGET_TYPE           AND SVC.SERVICE_TYPE_ID=allsvctypes.SERVICE_TYPE_ID  "+
    "       UNION           SELECT SVC.NAME AS SERVICE_TYPE, svc.service_type_id, RP.PARENT_TARGET_TYPE AS TARGETTYPE, "+
    "          PTGTTYPES.TYPE_DISPLAY_NAME AS DISPLAY_NAME,            PTGTTYPES.RSRC_PROV_TYPE_ID AS RP_ID, 1 AS PARENT "+
    "         FROM CFW_RSRC_PROV_TYPES RP, CFW_SERVICE_TYPES SVC,            CFW_SERVICE_RSRC_PROV_MAPPING SVCRP, targTypes PTGTTYPES, SVCTYPES allsvctypes "+
    "          WHERE RP.RSRC_PROV_TYPE_ID=SVCRP.RSRC_PROV_TYPE_ID           AND SVC.SERVICE_TYPE_ID=SVCRP.SERVICE_TYPE_ID "+
    "         AND RP.PARENT_TARGET_TYPE=PTGTTYPES.TARGET_TYPE(+)           AND SVC.SERVICE_TYPE_ID=allsvctypes.SERVICE_TYPE_ID)) steps, "+
    "        (  SELECT RSRC_PROV_TYPE_ID,COUNT(RSRC_PROV_TYPE_ID) AS CNT FROM CFW_RSRC_PROV_INSTS RPINST             "+
    "WHERE RSRC_PROV_TYPE_ID IN (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES)           GROUP BY RSRC_PROV_TYPE_ID) CONF          "+
    "WHERE STEPS.RP_ID= CONF.RSRC_PROV_TYPE_ID(+)         and TARGETTYPE is not null order by service_type  ";

  /**
   * Counts service templates per service type name, joined through the type's family; only types
   * with at least one template produce a row.
   */
  private static String TMPL_SQL =
    " select SVCTYPE.name as SERVICE_NAME, count( offering.SERVICE_TEMPLATE_ID) as TMPL_COUNT FROM CFW_SERVICE_TEMPLATES offering, "+
   "   CFW_ENTITY_METADATA metadata, CFW_SERVICE_TYPES svctype, CFW_SERVICE_FAMILIES family  "+
   "        WHERE OFFERING.SERVICE_TYPE_ID=SVCTYPE.SERVICE_TYPE_ID AND OFFERING.METADATA_ID=METADATA.ENTITY_METADATA_ID(+)  "+
   "        AND svctype.FAMILY_ID=family.FAMILY_ID group by SVCTYPE.NAME";

  /**
   * Returns each service type name that has setting instances, once per name because of UNIQUE.
   */
  private static String REQ_SETTINGS_SQL =
    " SELECT UNIQUE SVCTYPE.NAME as SERVICE_NAME FROM CFW_SETTING_INSTS INST, CFW_SERVICE_TYPES SVCTYPE "+
    "WHERE INST.SERVICE_TYPE_ID = SVCTYPE.SERVICE_TYPE_ID ";


}
