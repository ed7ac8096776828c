/*
 * Builds the model behind the hybrid cloud setup page: a tree of service family and service type
 * nodes, where each type node holds an ordered set of setup steps, plus the current choice of type
 * and step. init runs the build in a fixed order: it loads types into workflowMap and treeData,
 * builds a separate license tree, and adds the standard steps. It then refreshes step status from
 * family handlers and repository queries, and last lets each type's workflow handler remove,
 * replace or add steps. Afterwards the page sets the selected service value, step weight and
 * showWorkflow flag. From these, the getters work out the task flow region, titles, names and the
 * service type choice list.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.setup;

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
import oracle.sysman.cfw.admin.ui.workflow.CfwWorkflow;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwOverviewWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwProfileWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwQuotaWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwRsrcProvWorkflowStep;
import oracle.sysman.cfw.admin.ui.workflow.steps.CfwSettingWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.profile.handler.AbstractProfileHandler;
import oracle.sysman.emInternalSDK.cfw.core.quota.handler.AbstractQuotaHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.setting.handler.AbstractSettingHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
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
 * State lives in this instance's fields, which init refills. The only state beyond the instance is
 * the static CfwAdminUiUtil.hideLicenseWarning flag and the CfwContext that init and the step name
 * helpers set and remove.
 */
public class CfwHybridCloudSetupModel implements RefreshListener
{

    public CfwHybridCloudSetupModel()
    {
        super();
    }

    /**
    * Reset all the variables
    **/
    public void reset()
    {
        // Rebuilds the model and then asks the view-scoped view bean to redraw the page. If the
        // CFWWORKFLOW inter-page parameter is present, init returns at once, so only the redraw
        // happens.
        init();
        // The cast expects the viewScope entry named here to hold a CfwHybridCloudSetupView.
        CfwHybridCloudSetupView container = (CfwHybridCloudSetupView)EMObjectUtil.getEMObject("viewScope.cfw_hybrid_setup_view");
        container.refreshPage();
    }

    /**
     * Describes the task flow region shown for the selected step. A null or blank task flow id
     * leaves renderTaskFlow false and the header null, so the page can tell there is nothing to
     * render. It is a non-static inner class, so each region belongs to a model instance.
     */
    public class CfwWorkflowRegion
    {
        private String taskFlowId = "";
        private boolean renderTaskFlow = false;
        private String hdrDisplay;

        public CfwWorkflowRegion(String taskFlowId,
                                 String serviceTypeName)
        {
            // Whitespace-only ids count as blank: an id of "  " keeps the empty default, and
            // renderTaskFlow stays false.
            if (taskFlowId != null && !taskFlowId.trim().isEmpty())
            {
                this.taskFlowId = taskFlowId;
                renderTaskFlow = true;
                this.hdrDisplay = serviceTypeName;
            }
        }

        public TaskFlowId getSetupTaskFlow()
        {
            // Parses the stored id on every call; for a region built with a blank id, that id is
            // the empty string.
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

    @PostConstruct
    public void initializeData()
    {
        // Runs once after the container creates the bean, so the tree and steps exist before the
        // page reads any getter.
        init();
    }

    protected void init()
    {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        // A non-null CFWWORKFLOW parameter marks a return to this page from a step. In that case,
        // every collection, flag and selection keeps whatever value it held before the call.
        String workflow = (String)(ipmBean.getParams().get("CFWWORKFLOW"));
        if (workflow != null)
        {
            //Don't initialize if coming back
            return;
        }
        
        if (logger.isFineEnabled())
        {
            logger.fine("Start workflow");
        }
        
      // New collections on each run, so a reset drops all earlier nodes and steps.
      // selectedWorkflow and selectedServiceValue are not touched here, so they keep their earlier
      // values.
      allServiceTypeItems = new ArrayList<SelectItem>();
      allServicesMap = new HashMap<String, CfwEntity>();
      workflowMap = new HashMap<String, CfwWorkflow>();
      treeData = new ArrayList<CfwWorkflow>();
      familyData = new ArrayList<CfwWorkflow>();

      // Cleared so that only this run's license check can turn the flag on.
      showLicenseStatus =false;
      licenseData = new ArrayList<CfwWorkflow>();

      // The stages depend on their order. addSteps needs the workflowMap filled by loadServices,
      // and the status updates need the steps addSteps made. addCustomSteps comes last so handlers
      // see, and can change, every standard step.
      try 
      {
          //set context
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
                                              EMExecutionContext.getExecutionContext().getLocale(), 
                                              EMExecutionContext.getExecutionContext().getEMUser());

          //load all possible services and their workflow handler
          
         loadServices();
          
          //then check for non-licensed services
          checkforUnlicensedServices();

          //then add all service-specific steps
          addSteps();

          //update step status from the family handlers
          updateAllFamilySteps();
          
          //update template steps status
          updateTemplates();
          
          //update request settings steps
          updateRequestSettings();

          //add custom steps after
          addCustomSteps();
      }
      catch (Exception exp) 
      {
          // Any exception from a stage skips all later stages, leaving a partly built model; the
          // error is only logged and page creation goes on.
          logger.severe("Unexpected error during workflow init ", 
                        exp);
      }
      
      if (logger.isFineEnabled())
      {
          logger.fine("End workflow");
      }
    }

    public TreeModel getTreeModel()
    {
        // Wraps treeData in a new Trinidad tree model on every call, reading each node's children
        // from its children property, so nodes added since the last call are included.
        _model = new ChildPropertyTreeModel(treeData, "children");
        return _model;
    }

    public TreeModel getLicenseModel()
    {
        // Built on first use and then reused, so later calls return the model wrapping the
        // licenseData list that existed at that first call.
        if (_lmodel == null)
        {
            _lmodel = new ChildPropertyTreeModel(licenseData, "children");
        }
        return _lmodel;
    }

    /**
     * set page params
     */
    public void setPageParam()
    {
        List<CfwWorkflowStep> currentSteps = new ArrayList<CfwWorkflowStep>();
        // Nothing is written when no workflow is selected or no step sits at selectedStepWeight.
        // Otherwise the step first puts its own page parameters, then the showWorkflow flag is
        // added as the string "true" or "false".
        if (selectedWorkflow != null)
        {
            CfwWorkflowStep wfStep = selectedWorkflow.getStep(selectedStepWeight);
            if (wfStep != null)
            {
                wfStep.setPageParams();
                // pass the workflow flag
                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                if (isShowWorkflow())
                {
                    ipmBean.getParams()
                           .put("showWorkflow",
                                "true");
                }
                else
                {
                    ipmBean.getParams()
                           .put("showWorkflow",
                                "false");
                }
            }
        }
    }

    public boolean isWorkflowAvailable()
    {
        // True only when a workflow is selected and its sorted step list is both non-null and
        // non-empty.
        if (selectedWorkflow != null && selectedWorkflow.getSortedSteps() != null && selectedWorkflow.getSortedSteps().size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * get list of added workflow steps
     * @return list of added workflow steps
     */
    public List<CfwWorkflowStep> getWorkflowSteps()
    {
        if (selectedWorkflow != null)
        {
            // With no selection this returns null rather than an empty list, so callers must
            // handle null.
            return selectedWorkflow.getSortedSteps();
        }
        return null;
    }

    /*
     * check for all not-licensed service families and service types
     * @throws CfwException
     */
    protected void checkforUnlicensedServices() throws CfwException
    {
        //first get all service families
        Map<String, LicenseInfo> families = CfwLicenseUtil.getAllServiceFamilies();
        // The license tree is built only from CfwLicenseUtil and does not depend on treeData. It
        // holds one node per licensable family, each with one child node per licensable type of
        // that family.
        if (families != null)
        {
            for (Map.Entry<String, LicenseInfo> entry : families.entrySet()) 
            {
                LicenseInfo node = entry.getValue();
                
                String internalFamilyName= node.getLicensableEntityInfo().getInternalName();
                String displayName= node.getLicensableEntityInfo().getDisplayName().getLocalizedString();

                // Family nodes pass null where type nodes pass the family's internal name as
                // parent, matching the way loadServices builds its nodes.
                CfwWorkflow familyNode  = new CfwWorkflow(displayName, internalFamilyName,null,"CFW_SERVICE_FAMILIES",null, null);
                //check if the family is licensed
                familyNode.setLicensed(node.isLicensed());
                licenseData.add(familyNode);
                    
                //then find all supported service types for that given family
                Map<String, LicenseInfo> services = CfwLicenseUtil.getAllServiceTypes(internalFamilyName);
                if (services != null)
                {
                    for (Map.Entry<String, LicenseInfo> sentry : services.entrySet()) 
                    {
                        LicenseInfo snode = sentry.getValue();
                        CfwWorkflow typeNode = new CfwWorkflow(snode.getLicensableEntityInfo().getDisplayName().getLocalizedString(),
                                                               snode.getLicensableEntityInfo().getInternalName(), snode.getLicensableEntityInfo().getDisplayName().getLocalizedString(),
                                                               "CFW_SERVICE_TYPES", 
                                                               internalFamilyName,null);
                        typeNode.setLicensed(snode.isLicensed());
                        familyNode.getChildren().add(typeNode);
                        // Only an unlicensed service type turns showLicenseStatus on; an
                        // unlicensed family whose types are all licensed leaves it false. Once set
                        // to true, it stays true for the rest of the run.
                        if (!snode.isLicensed())
                        {
                            showLicenseStatus =true;
                        }
                    }
                }
            }
        }
    }

    /*
         * load services from meta data repository and their workflow handler
         * @throws CfwException
         */
        protected void loadServices() throws CfwException
        {
            ServiceTypeManagerFactory stmFactory =
                ServiceTypeManagerFactory.getFactoryInstance();
            ServiceTypeManager upm =
                stmFactory.getServiceTypeManager(CfwContext.getContext());
            // Service families come from the metadata repository through the type manager bound to
            // the CfwContext that init set just before.
            List<ServiceFamily> allSupportedServiceFamilies =
                upm.getAllServiceFamilies();
            //for each service type find it's workflow
            
            for (ServiceFamily service : allSupportedServiceFamilies) 
            {
                boolean familyWorkflow = false;
                String initialService = null;
                String internalFamilyName = service.getSummary().getName();
                // Only the family whose name matches OPC_SERVICE_FAMILY, ignoring case, gets a
                // node. Every other family is skipped entirely, so nothing from it reaches the
                // tree, the maps or the choice list.
                if ("OPC_SERVICE_FAMILY".equalsIgnoreCase(internalFamilyName)) 
                {
                    CfwWorkflow familyNode =
                        new CfwWorkflow(service.getSummary().getDisplayName().getLocalizedString(),
                                        // internal name in tree same as family
                                        internalFamilyName, null, "CFW_SERVICE_FAMILIES", null,
                                        null);
                    // A missing workflow handler is allowed. familyWorkflow then stays false and
                    // initialService stays null, so every associated type passes the display check
                    // below.
                    AbstractWorkflowHandler handler = getHandler(internalFamilyName);
                    if (handler != null) 
                    {
                        familyNode.setWorkflowHandler(handler);
                        familyWorkflow = handler.isFamilyWorkflow();
                        initialService = handler.getInitialService();
                        

                    }
                    // Default icon; it is replaced further down when the handler supplies a
                    // non-null family icon.
                    familyNode.setIcon("/images/portaltabs/storage.png");

                    // add to the service map/tree
                    ((Map) allServicesMap).put(internalFamilyName, service);
                    
                    //add to the sorted family list
                     familyData.add(familyNode);
                    // The same node object goes into both familyData and treeData, so a change
                    // made through one list is seen through the other.
                    treeData.add(familyNode);
                    
                     //then add all supported service types
                    for (ServiceType svcType : service.getAssociatedServiceTypes()) 
                    {
                      
                        String internalSvcName =
                            svcType.getSummary().getName();
                        // set service under family
                        familyNode.setStepKey(internalSvcName);


                        CfwWorkflow typeNode =
                            new CfwWorkflow(svcType.getSummary().getDisplayName().getLocalizedString(),
                                            internalSvcName,
                                            svcType.getSummary().getDisplayName().getLocalizedString(),
                                            "CFW_SERVICE_TYPES",
                                            internalFamilyName,
                                            null);
                        // Keeps the ServiceType on the node; custom step handlers and
                        // loadRsrcProvSteps read it back through getServiceType.
                        typeNode.setServiceType(svcType);
                        //check if a handler
                        AbstractWorkflowHandler fhandler =
                            getHandler(internalSvcName);
                        if (fhandler != null) 
                        {
                            typeNode.setWorkflowHandler(fhandler);
                        }
                        // A type is shown if the family is not a family workflow, if no initial
                        // service is named, or if this type is that service. For example, a family
                        // workflow with initial service X and types X and Y keeps only X in
                        // allServicesMap, workflowMap, the tree and the choice list. Y's node is
                        // built and then dropped.
                        if (!familyWorkflow || initialService == null || initialService.equals(internalSvcName))
                        {
                            // add to the service map/tree
                            ((Map) allServicesMap).put(internalSvcName, svcType);
                            workflowMap.put(internalSvcName, typeNode);
                            familyNode.getChildren().add(typeNode);

                            // add to the service type list
                            SelectItem item =
                                new SelectItem(internalSvcName,
                                        svcType.getSummary().getDisplayName().getLocalizedString(),
                                                    "");
                            allServiceTypeItems.add(item);
                        }
                    }
                    
                    if (handler != null)
                    {
                        String initialSvc = handler.getInitialService();

                        // The initial service becomes the family's step key only if it was stored
                        // in allServicesMap. A name outside the shown types leaves the last type's
                        // name in place.
                        if (initialSvc != null && allServicesMap.get(initialSvc) != null)
                        {
                            //intial services set to family node
                            familyNode.setStepKey(initialSvc);
                        }
                        //set the serive icon from handler if present
                        if (handler.getFamilyIcon() != null)
                        {
                            familyNode.setIcon(handler.getFamilyIcon());
                        }
                    }
                }
            }
    }
        
    /**
        * load workflow steps
        **/
        public void loadRsrcProvSteps()
        {
            
            if (logger.isFineEnabled())
            {
                logger.fine("Start loadRsrcProvSteps");
            }
            
            // Adds one resource provider step per RP_SQL row to that row's service type workflow.
            // It is not one of init's stages, so it depends on workflowMap having been filled by
            // an earlier init.
            PreparedStatement stmt = null;
            Connection conn = null;
            ResultSet rs = null;
            try 
            {
                conn =
                    EMExecutionContext.getExecutionContext().getConnection();
                // Returning here still runs the finally block, with a null statement and result
                // set, but skips the closing log line.
                if (conn == null) 
                {
                  return;
                }
                stmt = conn.prepareStatement(RP_SQL);
                rs = stmt.executeQuery();
                
                
                // iterate each - add a workflow step for each value present
                while (rs.next()) 
                {
                    String serviceType = rs.getString("SERVICE_TYPE");
                    String targetType = rs.getString("TARGETTYPE");
                    String displayName =
                        TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
                    // CNT is the number of provider instances of the row's provider type, turned
                    // from null into 0 by NVL. PARENT is 1 for rows that describe a parent target
                    // type and 0 for direct ones.
                    int count = rs.getInt("CNT");
                    int parent = rs.getInt("PARENT");

                    // Rows for service types without a node are skipped, for example types outside
                    // the OPC family or types hidden by the initial-service filter.
                    CfwWorkflow wf = workflowMap.get(serviceType);
                    if (wf == null) 
                    {
                      continue;
                    }
                    
                    CfwRsrcProvWorkflowStep wfStep =
                        new CfwRsrcProvWorkflowStep(displayName,
                                                    targetType, wf.getServiceType().getSummary().getDisplayName().getLocalizedString());
                    // Parent rows get the RESOURCE_PROVIDER_PARENT weight and others
                    // RESOURCE_PROVIDER_CHILD. A row with CNT 2 marks its step CONFIGURED, and one
                    // with CNT 0 marks it NOT_CONFIGURED.
                    wfStep.setStepWeight(parent == 1 ? CfwWorkflowWeight.RESOURCE_PROVIDER_PARENT :
                                         CfwWorkflowWeight.RESOURCE_PROVIDER_CHILD);
                    wfStep.updateWorkflowStatusInfo(count > 0 ?
                                                            CfwWorkflowStatus.CONFIGURED :
                                                            CfwWorkflowStatus.NOT_CONFIGURED);
                    wf.addStep(wfStep);
                }
            } 
            catch (Exception e) 
            {
                // A failure on any row ends the loop; steps added for earlier rows stay on their
                // workflows.
                logger.severe("loadWorkflow SQL error: ", 
                                       e);
            } 
            finally 
            {
                JDBCUtil.close(stmt, 
                               rs);
            } 
            
            if (logger.isFineEnabled())
            {
                logger.fine("Done loadRsrcProvSteps");
            }
        }

    /**
     * add workflow steps
     **/
    public void addSteps()
    {
        // add all steps for each service type node
        for (Map.Entry<String, CfwWorkflow> entry : workflowMap.entrySet())
        {
            // workflowMap holds only type nodes, so family nodes get no steps here.
            CfwWorkflow node = entry.getValue();
            addWfSteps(node);
        }
    }

    /**
     * add workflow steps
     */
    public void addWfSteps(CfwWorkflow node)
    {

        // getValue holds the internal type name and getName the display name, matching how
        // loadServices built each type node.
        String svcType = node.getValue();
        String dispSvcType = node.getName();

        // OVERVIEW STEP
        // always start with overview

        CfwOverviewWorkflowStep wfStepgs = new CfwOverviewWorkflowStep(svcType, dispSvcType);
        wfStepgs.setStepTaskflowId("/WEB-INF/cfw/admin/workflow/cfw-hybrid-overview-task-flow.xml#cfw-hybrid-overview-task-flow");
        wfStepgs.updateWorkflowStatusInfo(CfwWorkflowStatus.INFORMATION);
        wfStepgs.setStepTitle(CfwAdminUiUtil.getResourceString("HYBRID_OVERVIEW_TITLE"));
        // The overview step keeps the weight its own class gives it, and its status is INFORMATION
        // rather than configured or not configured.
        node.addStep(wfStepgs);

        // i counts down with post-decrement. The six fixed steps therefore get
        // REQUEST_SETTINGS-15, -14, -13, -12, -11 and -10 in the order written: identity domains,
        // accounts, gateways, proxy settings, SSH keys, settings overview. A seventh step added
        // the same way would take REQUEST_SETTINGS-9, the weight getServiceStepWeight gives
        // OPC_CS_SERVICE_TYPE.
        int i = 15;

        // request settings - add identity domain step
        CfwWorkflowStep wfStep = new CfwWorkflowStep();
        wfStep.setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS - i --);
        wfStep.setStepTaskflowId("/WEB-INF/sdkInternal/cfw/regions/cfw-hybrid-id-domain-task-flow.xml#cfw-hybrid-id-domain-task-flow");
        // The name carries a live count, for example the IDENTITY_DOMAINS text followed by " (2)"
        // for two domains, while the title set next keeps the plain text.
        wfStep.setStepName(getIdDomainsStepName());
        wfStep.setStepTitle(CfwAdminUiUtil.getResourceString("IDENTITY_DOMAINS"));
        // These fixed request settings steps are marked CONFIGURED whatever their counts are. Zero
        // accounts, for instance, still gives a configured accounts step; the counts appear only
        // in the names.
        wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
        node.addStep(wfStep);
        
        // request settings - add accounts step
        wfStep = new CfwWorkflowStep();
        wfStep.setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS - i --);
        wfStep.setStepTaskflowId("/WEB-INF/sdkInternal/cfw/regions/cfw-hybrid-accounts-task-flow.xml#cfw-hybrid-accounts-task-flow");
        wfStep.setStepName(getAccountsStepName());
        wfStep.setStepTitle(CfwAdminUiUtil.getResourceString("ACCOUNTS"));
        wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
        node.addStep(wfStep);

        // request settings - add gateways step
        wfStep = new CfwWorkflowStep();
        wfStep.setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS - i--);
        wfStep.setStepTaskflowId("/WEB-INF/sdkInternal/cfw/regions/cfw-hybrid-agent-gateway-task-flow.xml#cfw-hybrid-agent-gateway-task-flow");
        wfStep.setStepName(getHybridGatewaysStepName());
        wfStep.setStepTitle(CfwAdminUiUtil.getResourceString("HYBRID_CLOUD_GATEWAYS"));
        wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
        node.addStep(wfStep);
        
      //request settings - proxy settings step
        wfStep = new CfwWorkflowStep();
        wfStep.setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS - i--);
        wfStep.setStepTaskflowId("/WEB-INF/sdkInternal/cfw/regions/cfw-hybrid-proxy-settings-task-flow.xml#cfw-hybrid-proxy-settings-task-flow");
        // The proxy settings step and the settings overview step get a name but no title here,
        // unlike the other fixed steps.
        wfStep.setStepName(CfwAdminUiUtil.getResourceString("PROXY_SETTINGS"));
        wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
        node.addStep(wfStep);

        // request settings - add SSH Keys step
        wfStep = new CfwWorkflowStep();
        wfStep.setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS - i--);
        wfStep.setStepTaskflowId("/WEB-INF/sdkInternal/cfw/regions/cfw-hybrid-sshkeys-task-flow.xml#cfw-hybrid-sshkeys-task-flow");
        wfStep.setStepName(getSSHKeysStepName());
        wfStep.setStepTitle(CfwAdminUiUtil.getResourceString("SSH_KEYS"));
        wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
        node.addStep(wfStep);
        
        // SETTINGS OVERVIEW STEP
        wfStep = new CfwWorkflowStep();
        wfStep.setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS - i--);
        wfStep.setStepTaskflowId("/WEB-INF/sdkInternal/cfw/regions/cfw-hybrid-service-settings-overview-task-flow.xml#cfw-hybrid-service-settings-overview-task-flow");
        wfStep.setStepName(CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_TITLE"));
        wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
        node.addStep(wfStep);

        // add a settings step for each service type

        for (Map.Entry<String, CfwWorkflow> entry : workflowMap.entrySet()) 
        {
            CfwWorkflow serviceTypeNode = entry.getValue();
            String svcTypeName = serviceTypeNode.getValue();
            String svcTypeDisplayName = serviceTypeNode.getName();
            // add new workflow step for each service present
            wfStep = new CfwWorkflowStep();
            
            // Orders these steps after the fixed ones, from REQUEST_SETTINGS-9 upward; see
            // getServiceStepWeight.
            wfStep.setStepWeight(getServiceStepWeight(svcTypeName));

            wfStep.setStepTaskflowId("/WEB-INF/sdkInternal/cfw/regions/cfw-hybrid-settings-wrapper-task-flow.xml#cfw-hybrid-settings-wrapper-task-flow");
            wfStep.setStepName(svcTypeDisplayName);
            // All per-type settings steps share the same localized internal name; only the display
            // name and title tell them apart.
            wfStep.setStepInternalName(CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_TITLE"));
            wfStep.setStepTitle(CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_TITLE") + ": " +
                                svcTypeDisplayName);

            // add service type param to request
            wfStep.addParam("serviceType",
                            svcTypeName);

            wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);
            
            // Backup settings also get backup=true, so the wrapper task flow can tell the backup
            // type apart.
            if ("OPC_BACKUP_SERVICE_TYPE".equalsIgnoreCase(svcTypeName)) 
            {
              //set backup true wherever needed
              wfStep.addParam("backup",
                              "true");
            }

            // For java_cloud_service, the step is built but not added whenever
            // CfwHybridCloudUtils.isJCSDisabled() returns true. Other types are added without this
            // check.
            if ("java_cloud_service".equalsIgnoreCase(svcTypeName)) 
            {
                if (!"java_cloud_service".equalsIgnoreCase(svcTypeName) ||  CfwHybridCloudUtils.isJCSDisabled())
                {
                    continue;
                } 
            }

            node.addStep(wfStep);
            
        }
    }
    
    /**
     * Maps four types, compared ignoring case, to fixed weights below REQUEST_SETTINGS:
     * OPC_CS_SERVICE_TYPE gets -9, OPC_DBCS_SERVICE_TYPE -8, OPC_BACKUP_SERVICE_TYPE -7 and
     * java_cloud_service -6. Any other type gets REQUEST_SETTINGS itself, which is the weight
     * updateRequestSettings looks up.
     */
    private int getServiceStepWeight(String svcTypeName)
    {
        int stepWeight = CfwWorkflowWeight.REQUEST_SETTINGS;
        if ("OPC_BACKUP_SERVICE_TYPE".equalsIgnoreCase(svcTypeName)) 
        {
          stepWeight = CfwWorkflowWeight.REQUEST_SETTINGS - 7;
        }
        
        if ("OPC_DBCS_SERVICE_TYPE".equalsIgnoreCase(svcTypeName)) 
        {
          stepWeight = CfwWorkflowWeight.REQUEST_SETTINGS - 8;
        }
        if ("OPC_CS_SERVICE_TYPE".equalsIgnoreCase(svcTypeName)) 
        {
          stepWeight = CfwWorkflowWeight.REQUEST_SETTINGS - 9;
        }
        
        if ("java_cloud_service".equalsIgnoreCase(svcTypeName)) 
        {
          stepWeight = CfwWorkflowWeight.REQUEST_SETTINGS - 6;
        }
        
        return stepWeight;
            
    }
    
    public void updateAllFamilySteps()
    {
        // familyData holds only family nodes, so each call pushes that family's handler status
        // into the steps of its type children.
        for (CfwWorkflow pwf : familyData)
        {
            updateWfStep(pwf);
        }
    }

    /**
     * set all status here for child steps for service type
     */
    public void updateWfStep(CfwWorkflow pWf)
    {
        // update the status of the profile, quota and setting steps from the family handlers
        if (pWf == null)
        {
            return;
        }

        // pType is the family's internal name, so each handler is looked up once per family. The
        // single status it reports is then copied to the matching step of every type node in that
        // family.
        String pType = pWf.getValue();

        // Null means no profile handler could be found for this family; profile steps then keep
        // the status they had.
        AbstractProfileHandler pHandler =
            (AbstractProfileHandler)getHandlerFromType(pType,
                                                       CfwEntityType.PROFILE);
        if (pHandler != null)
        {
            if (logger.isFineEnabled())
            {
                logger.fine("Getting profile step status for " + pWf.getName());
            }

            CfwWorkflowStatus wfStatus = pHandler.getSetupStepStatus();

            for (CfwWorkflow wf : pWf.getChildren())
            {
                // findWorkflowStep matches on each step's stored weight. The cast expects whatever
                // step has the PROFILE weight to be a CfwProfileWorkflowStep.
                CfwProfileWorkflowStep wfStepp =
                    (CfwProfileWorkflowStep)findWorkflowStep(wf,
                                                             CfwWorkflowWeight.PROFILE);
                if (wfStepp != null)
                {
                    if (logger.isFineEnabled())
                    {
                        logger.fine("Updating profile step for " + wf.getName());
                    }

                    wfStepp.updateWorkflowStatusInfo(wfStatus);
                }
            }

        }

        // Same pattern for quota: the family's quota handler status goes to each child's step at
        // QUOTA weight, which the cast expects to be a CfwQuotaWorkflowStep.
        AbstractQuotaHandler qHandler =
            (AbstractQuotaHandler)getHandlerFromType(pType,
                                                     CfwEntityType.QUOTA);
        if (qHandler != null)
        {
            if (logger.isFineEnabled())
            {
                logger.fine("Getting quota step status for " + pWf.getName());
            }

            CfwWorkflowStatus wfStatus = qHandler.getSetupStepStatus();
            for (CfwWorkflow wf : pWf.getChildren())
            {
                CfwQuotaWorkflowStep wfStepq =
                    (CfwQuotaWorkflowStep)findWorkflowStep(wf,
                                                           CfwWorkflowWeight.QUOTA);
                if (wfStepq != null)
                {
                    if (logger.isFineEnabled())
                    {
                        logger.fine("Updating quota step for " + wf.getName());
                    }

                    wfStepq.updateWorkflowStatusInfo(wfStatus);
                }
            }

        }

        // Same pattern for request settings, applied to steps at SERVICE_SETTING weight, which the
        // cast expects to be CfwSettingWorkflowStep instances.
        AbstractSettingHandler sHandler =
            (AbstractSettingHandler)getHandlerFromType(pType,
                                                       CfwEntityType.REQUEST_SETTING);
        if (sHandler != null)
        {
            if (logger.isFineEnabled())
            {
                logger.fine("Getting setting step status for " + pWf.getName());
            }

            CfwWorkflowStatus wfStatus = sHandler.getSetupStepStatus();
            for (CfwWorkflow wf : pWf.getChildren())
            {
                CfwSettingWorkflowStep wfSteps =
                    (CfwSettingWorkflowStep)findWorkflowStep(wf,
                                                             CfwWorkflowWeight.SERVICE_SETTING);
                if (wfSteps != null)
                {
                    if (logger.isFineEnabled())
                    {
                        logger.fine("Updating setting step for " + wf.getName());
                    }

                    wfSteps.updateWorkflowStatusInfo(wfStatus);
                }
            }

        }
    }

    /**
     * Scans the steps in ascending key order and returns the first one whose own weight equals the
     * argument. It returns null when there is no match or the workflow has no steps.
     */
    CfwWorkflowStep findWorkflowStep(CfwWorkflow wf,
                                     int weight)
    {
        TreeMap<Integer, CfwWorkflowStep> currentSteps = wf.getCurrentSteps();

        if (currentSteps != null && currentSteps.size() > 0)
        {
            for (Map.Entry<Integer, CfwWorkflowStep> entry : currentSteps.entrySet())
            {
                CfwWorkflowStep step = entry.getValue();
                if (step.getStepWeight() == weight)
                {
                    return step;
                }
            }
        }
        return null;
    }

    /**
     * add/modify/remove steps/pages from a workflow
     */
    public void addCustomSteps()
    {
        // apply the custom steps for each service type node
        for (Map.Entry<String, CfwWorkflow> entry : workflowMap.entrySet()) 
        {
            // Runs after all standard steps and status updates, so handlers work on the final
            // standard step set of each type.
            CfwWorkflow node = entry.getValue();
            addCustomWfSteps(node);
        }
    }

    /**
     * add/modify/remove steps/pages from a workflow
     */
    public void addCustomWfSteps(CfwWorkflow node) 
    {
        // Only type nodes are handled. All nodes in workflowMap are built with type
        // CFW_SERVICE_TYPES, and the comparison is case-sensitive.
        String type = node.getType();
        if (type.equals("CFW_SERVICE_TYPES")) 
        {
          AbstractWorkflowHandler handler = node.getWorkflowHandler();
          if (handler != null) 
          {
            // Handlers act in three passes: remove steps, replace the whole step map, then add new
            // steps. A step added in the last pass may therefore reuse a weight removed in the
            // first.
            try 
            {
              //first remove any steps
              List<CfwWorkflowStep> removeSteps =
                handler.removeWorkflowSteps(node.getServiceType());
              TreeMap<Integer, CfwWorkflowStep> currentSteps =
                node.getCurrentSteps();
              if (removeSteps != null && removeSteps.size() > 0) 
              {
                for (CfwWorkflowStep step : removeSteps) 
                {
                  if (logger.isFineEnabled()) 
                  {
                      logger.fine("Removing Custom Step " +
                                             step.getStepWeight() + " for " +
                                             node.getName());
                  }
                  // Removal uses the step's weight as the TreeMap key. A returned step only needs
                  // the right weight; it need not be the same object held in the map.
                  currentSteps.remove(step.getStepWeight());
                }
                //put back
                node.setCurrentSteps(currentSteps);
              }

              //then update any steps
              TreeMap<Integer, CfwWorkflowStep> updatedSteps =
                handler.updateWorkflowSteps(node.getServiceType(),
                                            node.getCurrentSteps());
              // A null result keeps the current steps; a non-null map replaces them entirely.
              if (updatedSteps != null) 
              {
                if (logger.isFineEnabled()) 
                {
                    logger.fine("Updating Custom Steps  for " +
                                           node.getName());
                }
                node.setCurrentSteps(updatedSteps);
              }

              //finally, add in any new steps
              List<CfwWorkflowStep> customSteps =
                handler.addWorkflowSteps(node.getServiceType());
              if (customSteps != null && customSteps.size() > 0) 
              {
                for (CfwWorkflowStep step : customSteps) 
                {
                  if (logger.isFineEnabled()) 
                  {
                    logger.fine("Add Custom Step " + step.getStepWeight() +
                                           " for " + node.getName());
                }
                  node.addStep(step);
                }
              }

            } 
            catch (Exception exp) 
            {
                // A failure is logged as a warning for this type only. Passes already applied to
                // this node stay, and other nodes still get their custom steps.
                logger.warning("Unexpected error in custom step for service type " +
                                        node.getName() + " : ",
                                        exp);
            }
          }
        }
    }
    
    
    /**
        * update the status of the template steps
        **/
        public void updateTemplates()
        {
            
            if (logger.isFineEnabled())
            {
                logger.fine("Start templates");
            }
            
            PreparedStatement stmt = null;
            Connection conn = null;
            ResultSet rs = null;
            try 
            {
                conn =
                    EMExecutionContext.getExecutionContext().getConnection();
                if (conn == null) 
                {
                  return;
                }
                stmt = conn.prepareStatement(TMPL_SQL);
                rs = stmt.executeQuery();
                
                
                // iterate each - update the template step of each service type present
                while (rs.next()) 
                {
                    // Each row gives a service type name and its template count. Types with no row
                    // keep whatever status their template step already had.
                    String serviceType = rs.getString("SERVICE_NAME");
                    int count = rs.getInt("TMPL_COUNT");
                    
                   CfwWorkflow wf = workflowMap.get(serviceType);
                    if (wf != null) 
                    {
                        
                        // Only a step at SERVICE_TEMPLATE weight is touched; a workflow without
                        // one is left unchanged.
                        CfwWorkflowStep wfStep =
                        wf.getStep(CfwWorkflowWeight.SERVICE_TEMPLATE);
                        if (wfStep != null) 
                        {
                            wfStep.updateWorkflowStatusInfo(count > 0 ?
                                                                     CfwWorkflowStatus.CONFIGURED :
                                                                     CfwWorkflowStatus.NOT_CONFIGURED);
                        }
                    }
                }
            } 
            catch (Exception e) 
            {
                logger.severe("Workflow templates SQL error: ", 
                                       e);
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
        * update the status of the request settings steps
        **/
        public void updateRequestSettings()
        {
            
            if (logger.isFineEnabled())
            {
                logger.fine("Start Request Settings");
            }
            
            PreparedStatement stmt = null;
            Connection conn = null;
            ResultSet rs = null;
            try 
            {
                conn =
                    EMExecutionContext.getExecutionContext().getConnection();
                if (conn == null) 
                {
                  return;
                }
                stmt = conn.prepareStatement(REQ_SETTINGS_SQL);
                rs = stmt.executeQuery();
                
                
                // iterate each - mark the request settings step of each service type present as configured
                while (rs.next()) 
                {
                    // Any row means the type has at least one setting instance.
                    String serviceType = rs.getString("SERVICE_NAME");

                   CfwWorkflow wf = workflowMap.get(serviceType);
                    if (wf != null) 
                    {
                        
                        CfwWorkflowStep wfStep =
                        wf.getStep(CfwWorkflowWeight.REQUEST_SETTINGS);
                        if (wfStep != null) 
                        {
                            // Only moves a step to CONFIGURED; nothing in this method marks a step
                            // NOT_CONFIGURED, so types with no row keep their earlier status.
                            wfStep.updateWorkflowStatusInfo(CfwWorkflowStatus.CONFIGURED);                                                                 
                        }
                    }
                }
            } 
            catch (Exception e) 
            {
                logger.severe("Request Settings SQL error: ", 
                                       e);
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
        
        
    public AbstractWorkflowHandler getHandler(String service)
    {
      // Looks up the WORKFLOW handler for a family or type name. Any exception becomes null, and
      // callers read null as "no handler". Because the cast sits inside the try, a registered
      // handler of another class also yields null.
      AbstractWorkflowHandler handler = null;
      try 
      {
        handler =
            (AbstractWorkflowHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.WORKFLOW, 
                                                                                       service));
      } 
      catch (Exception e) 
      {
        //there is no handler
      }

      return handler;
    }
    
    /*
     * get handler
     */
    public Handler getHandlerFromType(String service, CfwEntityType type)
    {
        // Same lookup for any entity type, but without a cast. Callers cast the result outside any
        // try, so a handler of an unexpected class throws there.
        Handler handler = null;
        try 
        {
          handler = HandlerManager.getHandler(new HandlerType(type, service));
        } 
        catch (Exception e) 
        {
          //there is no handler
        }

      return handler;
    }
    

    
    public CfwWorkflowRegion getWorkflowRegion()
    {
        // Returns null when nothing is selected or no step sits at selectedStepWeight. Otherwise
        // it builds a new region on each call and keeps it in serviceRegion.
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
        // The header uses the entity for selectedServiceValue, not selectedWorkflow; the two agree
        // when the selection came through setSelectedServiceValue.
        CfwEntity serviceType = allServicesMap.get(selectedServiceValue);

        String headerText =
            CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_HDR");
        String displayHeader = null;
        // With a default display name of "X", the header is "X" followed by a space and the
        // CFW_SETUP_SETTINGS_HDR text. With no entity or no summary, the header stays null. The
        // default name is used here, not the localized one.
        if (serviceType != null)
        {
            CfwEntityInfo entityInfo = serviceType.getSummary();
            if (entityInfo != null)
            {
                String displayName = entityInfo.getDisplayName().getDefault();
                if (displayName != null)
                {
                    displayHeader =
                            displayName + " " + headerText;
                }
                else
                {
                    displayHeader = headerText;
                }
            }
        }
        serviceRegion = new CfwWorkflowRegion(taskFlowId, displayHeader);
        return serviceRegion;
    }

    /**
     * set workflow node
     * @param workflow
     */
    public void setSelectedWorkflow(CfwWorkflow workflow)
    {
        // Unlike setSelectedServiceValue, this leaves selectedServiceValue unchanged, and
        // getWorkflowRegion still reads its header from that value.
        selectedWorkflow = workflow;
    }

    public CfwWorkflow getSelectedWorkflow()
    {
        return selectedWorkflow;
    }

    public String getWorkflowName()
    {
        if (selectedWorkflow != null && isShowWorkflow())
        {
            // A type node's parent is its family's internal name, which loadServices also stored
            // as a key in allServicesMap. Outside workflow mode, or for an unknown family, the
            // result is null.
            String parent = selectedWorkflow.getParent();
            CfwEntity family = allServicesMap.get(parent);
            if (family != null)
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

    public String getSelectedStepTitle()
    {
        String title = "";
        // Defaults to the empty string rather than null when the workflow is hidden, nothing is
        // selected or no step exists at the selected weight.
        if (showWorkflow && selectedWorkflow != null && selectedWorkflow.getStep(selectedStepWeight) != null)
        {
            CfwWorkflowStep step = selectedWorkflow.getStep(selectedStepWeight);
            title = step.getStepTitle();
        }
        return title;
    }
    
    public String getSelectedStepName()
    {
        // Same conditions as getSelectedStepTitle; it returns the step name, which for the fixed
        // steps may include a count.
        if (showWorkflow && selectedWorkflow != null && selectedWorkflow.getStep(selectedStepWeight) != null)
        {
            return selectedWorkflow.getStep(selectedStepWeight).getStepName();
        }
        return "";
        
    }

    CfwWorkflow getParentWf(String parent)
    {
        // Returns the first family node whose internal name equals parent, or null; a null parent
        // matches nothing.
        for (CfwWorkflow pwf : familyData)
        {
            if (pwf.getValue().equals(parent))
            {
                return pwf;
            }
        }
        return null;

    }

    CfwWorkflowStep getParentStep(CfwWorkflow parent,
                                  int weight)
    {
        // Same weight scan as findWorkflowStep, applied to a family workflow's steps.
        TreeMap<Integer, CfwWorkflowStep> currentSteps = parent.getCurrentSteps();

        if (currentSteps != null && currentSteps.size() > 0)
        {
            for (Map.Entry<Integer, CfwWorkflowStep> entry : currentSteps.entrySet()) 
            {
                CfwWorkflowStep step = entry.getValue();
                if (step.getStepWeight() == weight)
                {
                    return step;
                }
            }
        }
        return null;
    }

    public boolean isShowFamilyWorkflow()
    {
        List<SelectItem> svcList = getAllServiceTypeItems();
        // Exactly one choice hides the family workflow; zero or several show it, so an empty or
        // null list returns true.
        if (svcList != null && svcList.size()==1)
        {
            return false;
        }
        return true;
    }

    public String getFirstServiceType()
    {
        List<SelectItem> svcList = getAllServiceTypeItems();
        // Returns the display label of the only choice, not its internal value, and the empty
        // string when there are zero or several choices.
        if (svcList != null && svcList.size()==1)
       {
           SelectItem item = svcList.get(0);
            return item.getLabel();
       }
        return "";
    }

    public List<SelectItem> getAllServiceTypeItems()
    {
        // In workflow mode, this builds a new list each call holding the selected type's siblings
        // under its family. For example, a family with types A and B yields two items even if
        // allServiceTypeItems holds more. Otherwise it returns the list loadServices filled,
        // itself rather than a copy.
        if (selectedWorkflow != null && isShowWorkflow())
        {
            String parent = selectedWorkflow.getParent();
            CfwWorkflow parentWf=null;
            
            for (CfwWorkflow pwf : familyData)
            {
                if (pwf.getValue().equals(parent))
                {
                    parentWf=pwf;
                    break;
                }
            }
            if (parentWf != null)
            {
                List<SelectItem> familyServiceTypeItems = new ArrayList<SelectItem>();
                // render all children members
                for (CfwWorkflow wf : parentWf.getChildren())
                {
                    SelectItem item =
                        new SelectItem(wf.getValue(), wf.getName(), "");
                    familyServiceTypeItems.add(item);
                }
                return familyServiceTypeItems;
            }
        }

        return allServiceTypeItems;

    }

    public void setSelectedServiceValue(String selectedServiceValue)
    {
        this.selectedServiceValue = selectedServiceValue;
        // An unknown or null value leaves selectedWorkflow null, which the region, step and title
        // getters treat as no selection.
        selectedWorkflow = workflowMap.get(this.selectedServiceValue);
    }

    public String getSelectedServiceValue()
    {
        return selectedServiceValue;
    }

    public List<CfwWorkflow> getTreeData()
    {
        return treeData;
    }
    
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

    public void setShowLicenseWarning(boolean showLicenseStatus)
    {
        // Writes a static field in CfwAdminUiUtil, so the value is shared by every model instance
        // in the same class loader, not kept per page.
        CfwAdminUiUtil.hideLicenseWarning = showLicenseStatus;
    }

    public boolean isShowLicenseWarning()
    {
        return CfwAdminUiUtil.hideLicenseWarning;
    }

    /**
     * The region most recently built by getWorkflowRegion.
     */
    private CfwWorkflowRegion serviceRegion = null;
    
    private String selectedServiceValue = null;
    /**
     * Keyed by internal name; it holds the OPC family entity and every shown service type entity.
     */
    private Map<String, CfwEntity> allServicesMap;
    /**
     * Root nodes of the setup tree; in practice these are the same family nodes held in
     * familyData.
     */
    private List<CfwWorkflow> treeData;
    /**
     * Family nodes of the license tree, each with its licensable types as children.
     */
    private List<CfwWorkflow> licenseData;
    private List<CfwWorkflow> familyData;
    private CfwWorkflow selectedWorkflow;
    /**
     * Maps a shown type's internal name to its type node. Only types that pass the initial-service
     * check appear here, so every per-type loop and query update covers only them.
     */
    private Map<String, CfwWorkflow> workflowMap;
    private static Logger logger = Logger.getLogger(CfwHybridCloudSetupModel.class);
    private boolean showWorkflow = false;
    private boolean showLicenseStatus = false;
    /**
     * Weight of the selected step, used as the lookup key into the selected workflow's steps.
     */
    private int selectedStepWeight;
    /**
     * One item per shown type, with the internal name as value and the display name as label.
     */
    private List<SelectItem> allServiceTypeItems;
    private TreeModel _model;
    private TreeModel _lmodel;
    /**
     * Lists, per service type, every resource provider target type mapped to it. A first branch
     * gives direct target types with PARENT 0, and a second gives their parent target types with
     * PARENT 1. Each row is outer-joined to an instance count per provider type, so a type with no
     * instances gets CNT 0. Rows with a null target type, such as a provider with no parent, are
     * dropped. Rows are ordered by service type name.
     */
    private static String RP_SQL =
      "SELECT SERVICE_TYPE,ST_ID,TARGETTYPE,DISPLAY_NAME,RSRC_PROV_TYPE_ID AS RP_ID,parent, NVL(CNT,0) AS CNT "+
        "FROM ("+
        "     select service_type,service_type_id as st_id,targettype,display_Name,RP_ID,parent " +
        " from ("+
        "         WITH TARGTYPES AS ("+
        "              SELECT RPT.TARGET_TYPE, RPT.PARENT_TARGET_TYPE," +
        "               RPT.MEMBER_TO_PARENT_MEMBER_ASSOC, RPT.PCMNT_POLICY_NAME, RPT.VERSION, RPT.PLUGIN_ID,"+ 
        "               tgtTypes.TYPE_DISPLAY_NAME, tgtTypes.TYPE_DISPLAY_NLSID, tgtTypes.RESOURCE_BUNDLE,"+ 
        "               RPT.RSRC_PROV_TYPE_ID, RPT.IS_INFRASTRUCTURE_PROVIDER, RPT.ICON, RPT.IS_EXISTING_TARGET_ALLOWED,"+ 
        "               RPT.IS_CREATE_ALLOWED"+ 
        "               FROM CFW_RSRC_PROV_TYPES RPT,"+ 
        "              GC_TARGET_TYPES TGTTYPES"+ 
        "               WHERE RPT.TARGET_TYPE LIKE '%'"+ 
        "                 AND RPT.TARGET_TYPE=TGTTYPES.TARGET_TYPE),"+ 
        "         SVCTYPES AS (SELECT SERVICE_TYPE_ID from CFW_SERVICE_TYPES)"+ 
        "           SELECT SVC.NAME AS SERVICE_TYPE,svc.service_type_id, RP.TARGET_TYPE AS TARGETTYPE," +
        "            TGTTYPES.TYPE_DISPLAY_NAME AS DISPLAY_NAME," +
        "            TGTTYPES.RSRC_PROV_TYPE_ID AS RP_ID, 0 AS PARENT" +
        "             FROM CFW_RSRC_PROV_TYPES RP, CFW_SERVICE_TYPES SVC," +
        "            CFW_SERVICE_RSRC_PROV_MAPPING SVCRP, targTypes TGTTYPES, SVCTYPES allsvctypes" +
        "           WHERE RP.RSRC_PROV_TYPE_ID=SVCRP.RSRC_PROV_TYPE_ID"+ 
        "           AND SVC.SERVICE_TYPE_ID=SVCRP.SERVICE_TYPE_ID" + 
        "           AND RP.TARGET_TYPE=TGTTYPES.TARGET_TYPE"+ 
        "           AND SVC.SERVICE_TYPE_ID=allsvctypes.SERVICE_TYPE_ID"+
        "         UNION"+ 
        "           SELECT SVC.NAME AS SERVICE_TYPE, svc.service_type_id, RP.PARENT_TARGET_TYPE AS TARGETTYPE,"+ 
        "           PTGTTYPES.TYPE_DISPLAY_NAME AS DISPLAY_NAME," + 
        "            PTGTTYPES.RSRC_PROV_TYPE_ID AS RP_ID, 1 AS PARENT"+ 
        "           FROM CFW_RSRC_PROV_TYPES RP, CFW_SERVICE_TYPES SVC," +
        "            CFW_SERVICE_RSRC_PROV_MAPPING SVCRP, targTypes PTGTTYPES, SVCTYPES allsvctypes"+ 
        "           WHERE RP.RSRC_PROV_TYPE_ID=SVCRP.RSRC_PROV_TYPE_ID" +
        "           AND SVC.SERVICE_TYPE_ID=SVCRP.SERVICE_TYPE_ID"+ 
        "           AND RP.PARENT_TARGET_TYPE=PTGTTYPES.TARGET_TYPE(+)"+ 
        "           AND SVC.SERVICE_TYPE_ID=allsvctypes.SERVICE_TYPE_ID)) steps,"+  
        "       (  SELECT RSRC_PROV_TYPE_ID,COUNT(RSRC_PROV_TYPE_ID) AS CNT FROM CFW_RSRC_PROV_INSTS RPINST" + 
        "             WHERE RSRC_PROV_TYPE_ID IN (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES)"+ 
        "           GROUP BY RSRC_PROV_TYPE_ID) CONF "+ 
        "         WHERE STEPS.RP_ID= CONF.RSRC_PROV_TYPE_ID(+)"+  
        "         and TARGETTYPE is not null order by service_type  ";

    /**
     * Counts service templates per service type name, grouped by name. It uses only types whose
     * family row exists, with an outer join to template metadata so missing metadata does not drop
     * a template.
     */
    private static String TMPL_SQL = 
        " select SVCTYPE.name as SERVICE_NAME, count( offering.SERVICE_TEMPLATE_ID) as TMPL_COUNT FROM CFW_SERVICE_TEMPLATES offering,   "+
        " CFW_ENTITY_METADATA metadata, CFW_SERVICE_TYPES svctype, CFW_SERVICE_FAMILIES family         "+
        " WHERE OFFERING.SERVICE_TYPE_ID=SVCTYPE.SERVICE_TYPE_ID AND OFFERING.METADATA_ID=METADATA.ENTITY_METADATA_ID(+)         "+
        " AND svctype.FAMILY_ID=family.FAMILY_ID group by SVCTYPE.NAME";
        
    /**
     * Returns each service type name that has at least one setting instance, once, through UNIQUE.
     */
    private static String REQ_SETTINGS_SQL = 
        " SELECT UNIQUE SVCTYPE.NAME as SERVICE_NAME FROM CFW_SETTING_INSTS INST, CFW_SERVICE_TYPES SVCTYPE"+
                 " WHERE INST.SERVICE_TYPE_ID = SVCTYPE.SERVICE_TYPE_ID ";     
    
    
    /**
     * Appends the number of opc_identity_domain resource providers in parentheses when it is above
     * zero. The context set here is removed in the finally block, and the context init set before
     * addSteps is not set again by this class.
     */
    private String getIdDomainsStepName()
    {
        int count = 0;
        try 
        {
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
            
            ResourceProviderManagerFactory rpf = ResourceProviderManagerFactory.getFactoryInstance();
            
            ResourceProviderManager mgr = rpf.getResourceProviderManager(CfwContext.getContext());
            List rp = mgr.getResourceProviders("opc_identity_domain");
            if (rp != null && !rp.isEmpty()) 
            {
                count = rp.size();
            }
        } 
        catch (Exception e) 
        {
            // On any failure, count stays 0 and the plain IDENTITY_DOMAINS text is returned; the
            // exception is not passed to the log call.
            logger.warning("Error in finding the list of domains", new Object[] {});
        } 
        finally 
        {
              CfwContext.removeContext();
        } 
        
        return count==0 ? CfwAdminUiUtil.getResourceString("IDENTITY_DOMAINS") : CfwAdminUiUtil.getResourceString("IDENTITY_DOMAINS")+ " ("+count+")";
    }
    
    /**
     * Counts cloud accounts from the hybrid account manager. Three accounts, for instance, give
     * the ACCOUNTS text followed by " (3)".
     */
    private String getAccountsStepName()
    {
        int count = 0;
        
        try 
        {
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
           
            HybridCloudAccountManagerFactory hcaf = HybridCloudAccountManagerFactory.getFactoryInstance();
            CloudAccountManager mgr = hcaf.getHybridAccountManager(CfwContext.getContext());
            
            List<CloudAccount> accounts = mgr.fetchCloudAccounts();
            if (accounts != null && !accounts.isEmpty()) 
            {
                count = accounts.size();
            }
        } 
        catch (Exception e) 
        {
            // On failure, count stays 0 and the name has no count; the exception is logged with
            // the warning.
            logger.warning("error in getting the account list",e);
        } 
        finally 
        {
            CfwContext.removeContext();
        } 
        
        return count==0 ? CfwAdminUiUtil.getResourceString("ACCOUNTS") : CfwAdminUiUtil.getResourceString("ACCOUNTS")+ " ("+count+")";
    }
    
    
    /**
     * Counts SSH key credentials from the same account manager, using the same set, fetch,
     * remove-context pattern as the other step name helpers.
     */
    private String getSSHKeysStepName()
    {
        int count = 0;
        
        try 
        {
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
           
            HybridCloudAccountManagerFactory hcaf = HybridCloudAccountManagerFactory.getFactoryInstance();
            CloudAccountManager mgr = hcaf.getHybridAccountManager(CfwContext.getContext());
            
            List sshKeys = mgr.getSSHKeyCreds();
            if (sshKeys != null && !sshKeys.isEmpty()) 
            {
                count = sshKeys.size();
            }
        } 
        catch (Exception e) 
        {
            logger.warning("error in getting the ssh keys list",e);
        } 
        finally 
        {
            CfwContext.removeContext();
        } 
        
        // Zero keys, or a failed fetch, gives the plain SSH_KEYS text; otherwise the count is
        // appended in parentheses.
        return count==0 ? CfwAdminUiUtil.getResourceString("SSH_KEYS") : CfwAdminUiUtil.getResourceString("SSH_KEYS")+ " ("+count+")";
    }
    
    
    
    /**
     * Counts gateways returned by the account manager when called with two null arguments, and
     * appends the count to the gateways name when it is above zero.
     */
    private String getHybridGatewaysStepName()
    {
        int count = 0;
        
        try 
        {
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
           
            HybridCloudAccountManagerFactory hcaf =HybridCloudAccountManagerFactory.getFactoryInstance();
            CloudAccountManager mgr = hcaf.getHybridAccountManager(CfwContext.getContext());
            
            List gateways = mgr.getGateways(null, null);
            if (gateways != null && !gateways.isEmpty()) 
            {
                count = gateways.size();
            }
        } 
        catch (Exception e) 
        {
            logger.warning("error in getting the gateways list",e);
        } 
        finally 
        {
              CfwContext.removeContext();
        } 
        
        // Like the other helpers, the result depends on a fetch made while addWfSteps runs, so
        // each type node's gateway step name records the count at the time that node was built.
        return count==0 ? CfwAdminUiUtil.getResourceString("HYBRID_CLOUD_GATEWAYS") : CfwAdminUiUtil.getResourceString("HYBRID_CLOUD_GATEWAYS")+ " ("+count+")";
    }
}
