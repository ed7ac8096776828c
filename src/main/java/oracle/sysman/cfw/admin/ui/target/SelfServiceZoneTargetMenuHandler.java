/*
 * Handles the context-menu commands for a zone target page. execute reads the clicked menu item's
 * id, builds an EMTarget from the page context's name and type, looks up its GUID, and stores the
 * name and type in the inter-page message bean. It then picks a navigation outcome by menu id.
 * Some branches first check a privilege and show an error dialog instead of navigating. Others put
 * a provider or provision parameter object in the same bean for the target flow, and a few mark
 * target data stale on the current request. Failures are logged and the result is returned as it
 * stands.
 */
package oracle.sysman.cfw.admin.ui.target;

import java.sql.Connection;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.cfw.admin.model.util.CfwAdminModelUtil;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProviderParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProvisionParam;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.EMTarget;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

public class SelfServiceZoneTargetMenuHandler extends EMMenuCommand
{
    private static final Logger m_logger                                        = Logger.getLogger(SelfServiceZoneTargetMenuHandler.class);

    /**
     * Menu ids compared with the clicked item's id in execute; an id that matches none of these
     * constants leaves the outcome null.
     */
    private static final String EDIT_ZONE_MENU_ID                               = "cloud_edit_zone_menu_item"; //$NON-NLS-1$
    private static final String ZONE_MEMBERS_MENU_ID                            = "cloud_self_service_zone_members_menu_item"; //$NON-NLS-1$

    /**
     * The provisioning ids below each select one branch in execute;
     * HOST_PROVISION_DEREGISTER_ADAPTER is the only one named without a MENU_ID suffix.
     */
    private static final String HOST_PROVISION_MENU_ID                          = "cfw_rsrc_provision_menu_item"; //$NON-NLS-1$
    private static final String HOST_PROVISION_WORKFLOW_MENU_ID                 = "cfw_rsrc_provision_workflow_menu_item"; //$NON-NLS-1$
    private static final String HOST_PROVISION_REGISTER_ADAPTER_MENU_ID         = "cfw_rsrc_provision_register_adapter_menu_item"; //$NON-NLS-1$
    private static final String HOST_PROVISION_CONFIG_TEMPLATE_MENU_ID          = "cfw_rsrc_provision_config_template_menu_item"; //$NON-NLS-1$
    private static final String HOST_DEPROVISION_MENU_ID                        = "cfw_rsrc_de_provision_menu_item"; //$NON-NLS-1$
    private static final String HOST_PROVISION_DEREGISTER_ADAPTER               = "cfw_rsrc_provision_de_register_adapter_menu_item"; //$NON-NLS-1$
    private static final String HOST_PROVISION_HISTORY_MENU_ID                  = "cfw_rsrc_provision_history_menu_item"; //$NON-NLS-1$

    public SelfServiceZoneTargetMenuHandler()
    {
        super();
    }

    /**
     * Name and type come straight from the page context, and the GUID is looked up with the
     * execution context's connection. If that lookup throws anything, the error is logged and the
     * target is returned without a GUID, so callers still get a named target.
     */
    private EMTarget getSelectedTarget(final EMContext emContext)
    {
        String targetName = emContext.getPageContext().getName();
        String targetType = emContext.getPageContext().getType();
        EMTarget target = new EMTarget(targetName, targetType);
        String targetGuid = null;
        Connection conn = null;
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            targetGuid = CfwAdminModelUtil.getTargetGuid(targetName, targetType, conn);
            target.setGuid(targetGuid);
        }
        catch (Throwable e)
        {
            m_logger.severe("Error getting guid for target " + target + " and type " + targetType, e);
        }
        return target;
    }

    
    /**
     * Returns true only when the resource provider manager grants UPDATE on this target. A null
     * name or type, or any exception during the check, yields false.
     */
    public boolean getHasZoneEditPrivilege(EMTarget target) {
        try 
        {
            String name = null;
            String type = null;            
            name = target.getName();
            type = target.getType();
            boolean canEditTarget = false;
            
            // Stops before any repository or context work when the target is incomplete, so a
            // partly built EMTarget is simply denied.
            if((name == null) || (type == null)) 
            { 
                return false; 
            }
            
            // Check if current user contains OperatorOfTargets privileges defined
            
            OperationContext.OPERATION_TYPE opType = OperationContext.OPERATION_TYPE.UPDATE;
            
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            // Setting context is required before hasReqPrivileges call.
            CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());
            // Get the RPMFactory
            ResourceProviderManagerFactory rpmFactory = 
                ResourceProviderManagerFactory.getFactoryInstance();
            // The manager is obtained for the context that was just set on the line above; calling
            // this before setContext would use whatever context was set earlier.
            ResourceProviderManager rpmMgr =
                    rpmFactory.getResourceProviderManager(CfwContext.getContext());
            ResourceProviderManager rpmMgrImpl = rpmMgr;
            // The target is passed as a two-element array, type first and name second; if this
            // call throws, the catch below logs it and the method returns false.
            canEditTarget = (boolean) rpmMgrImpl.hasReqPrivileges(opType, 
                                                                  new String[] {type, name});
            m_logger.info("Privilege: canEditTarget = "+ canEditTarget, new Object[0]);
            return canEditTarget;
        }
        catch(Exception sqle) 
        {
            m_logger.severe("Unable to check whether user has OPERATOR_TARGET privilege when trying to edit zone. User with EM_CLOUD_ADMINISTRATOR ROLE can create" +
                "and manage Pass Infrastructure Zone", sqle);
        }
        return false;
        
    }
    
    ///
    /// Checks whether the current user may create a zone. Returns false if the check itself fails.
    ///
    public boolean getHasZoneCreatePrivilege() {
        // Unlike the edit check, this method does not call CfwContext.setContext; it relies on a
        // context already being set, for example by an earlier getHasZoneEditPrivilege call.
        try {
            boolean canCreateTarget = false;
            
            OperationContext.OPERATION_TYPE opType = OperationContext.OPERATION_TYPE.CREATE;
            // Get the RPMFactory
            ResourceProviderManagerFactory rpmFactory = 
                ResourceProviderManagerFactory.getFactoryInstance();
            ResourceProviderManager rpmMgr =
                    rpmFactory.getResourceProviderManager(CfwContext.getContext());
            // no target name and type are passed for a create check
            canCreateTarget = (boolean) rpmMgr.hasReqPrivileges(opType, 
                                                                new String[] {});
            m_logger.info("Privilege: canCreateTarget = "+ canCreateTarget, new Object[0]);
            return canCreateTarget;
        }
        catch (Exception sqle) 
        {
            m_logger.severe("Unable to check whether user has CREATE_TARGET privilege when trying to Paas Infrastructure zone.", sqle);            
        }
        return false;
        
    }

    
    /**
     * Returns a result whose action outcome selects the next page. The result has no outcome when
     * the target is empty or a privilege check fails, and it is null if a failure happens before
     * the result is created.
     */
    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    { 
        EMMenuCommandResult result = null;
        try
        {
            // CHECK CONTEXT
            EMMenuItem menuItem = super.getMenuItem(emContext);
            String menuId = menuItem.getId();
            // The GUID may be unset here if its lookup failed; later steps use only the name and
            // type.
            EMTarget target = getSelectedTarget(emContext);

            String tname = target.getName();
            String ttype = target.getType();

            result = new EMMenuCommandResult();

            // Stays null unless a branch below matches the menu id, and that null is what
            // setActionOutcome receives.
            String m_outcomeToNavigate = null;

            // isEmpty(Object) tests the target's trimmed toString(); an empty target returns a
            // result with no outcome, so no navigation happens.
            if (CfwAdminUiUtil.isEmpty(target))
            {
                m_logger.severe("Error getting target information. menuId = " + menuId); //$NON-NLS-1$
                return result;
            }

            // Set before the menu-id branches, so every path, including privilege-denied ones,
            // leaves target and type in the bean.
            CfwAdminUiUtil.setIpmBeanParam("target", tname); //$NON-NLS-1$
            CfwAdminUiUtil.setIpmBeanParam("type", ttype); //$NON-NLS-1$

            if (EDIT_ZONE_MENU_ID.equals(menuId))
            {
                // A denied edit shows a localized error dialog and returns before any parameter or
                // outcome is set.
                if (!getHasZoneEditPrivilege(target)) 
                {
                    m_logger.severe("Unable to Edit Zone as the user doesn't have EM_CLOUD_ADMINISTRATION access. Only CLOUD ADMINS can edit and manage " +
                        "Paas Infrastrucute Zone.");
                    String msg = CfwAdminUiUtil.getResourceString("SSA_CLOUD_SELF_SERVICE_ZONE_EDIT_PRIV_ERROR");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
                    return result;
                }
                //
                // This param passes the resource provider name and type to the edit flow.
                //
                CfwResourceProviderParam m_resourceProviderParam = new CfwResourceProviderParam();
                // UPDATE marks this as an edit of the existing provider, and fromTargetTree
                // records that the request came from the target menu.
                m_resourceProviderParam.setOperationType(OperationContext.OPERATION_TYPE.UPDATE);
                m_resourceProviderParam.setResourceProviderName(tname);
                m_resourceProviderParam.setResourceProviderType(ttype);
                m_resourceProviderParam.setFromTargetTree(true);

                // Stored under resourceProviderParam in the same inter-page bean as target and
                // type.
                CfwAdminUiUtil.setIpmBeanParam("resourceProviderParam", m_resourceProviderParam);
                
                m_outcomeToNavigate = "goto_cfw_edit_rsrc-provider"; //$NON-NLS-1$
                // Marks cached target data stale for the current HTTP request, since the edit flow
                // may change the zone.
                TargetData.setTargetDataStale((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());;
            }
            else if (ZONE_MEMBERS_MENU_ID.equals(menuId)) 
            {
                // Users without cloud target access cannot open the Zone Members page.
                if (!PrivilegesUtil.hasCloudTargetAccess(EMExecutionContext.getExecutionContext().getConnection())) 
                {
                    // Uses the home-view privilege message, not the zone-edit one, when cloud
                    // target access is missing.
                    String msg = CfwAdminUiUtil.getResourceString("SSA_CLOUD_HOME_VIEW_PRIV_ERROR");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
                    return result;
                } 
                
                m_outcomeToNavigate = "goto_cfw-self-service-zone-members";
            }
            else if (HOST_PROVISION_MENU_ID.equals(menuId))
            {
                //
                // Parse the task flow ID of the provision train.
                //
                final TaskFlowId td =
                    TaskFlowId.parse("/WEB-INF/cfw/admin/rsrcprov/cfw-rsrc-provision-train-task-flow.xml#cfw-rsrc-provision-train-task-flow"); //$NON-NLS-1$

                //
                // This parameter is required to identify the proper task flow ID.
                //
                CfwServiceUiUtil.setIpmBeanParam("resourceProviderActionTaskFlowId", td); //$NON-NLS-1$
                
                //
                // This param passes the resource provider name and type to the provision flow.
                // 
                
                final CfwResourceProvisionParam m_resourceProvisionParam = new CfwResourceProvisionParam();                           
                // Carries the same name, type and fromTargetTree values as the edit parameter, but
                // uses the provision parameter type and sets no operation type.
                m_resourceProvisionParam.setResourceProviderName(tname);
                m_resourceProvisionParam.setResourceProviderType(ttype);
                m_resourceProvisionParam.setFromTargetTree(true);
                
                // The task flow id is stored through CfwServiceUiUtil, while this parameter goes
                // through CfwAdminUiUtil.
                CfwAdminUiUtil.setIpmBeanParam("resourceProvisionParam", m_resourceProvisionParam);
                m_outcomeToNavigate = "goto_cfw_rsrc_provision";
                // Provisioning, like edit and config template, marks target data stale; the other
                // branches do not.
                TargetData.setTargetDataStale((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());;
                
            }
            else if (HOST_DEPROVISION_MENU_ID.equals(menuId))
            {
                // Deprovisioning adds no parameter object and relies only on the target and type
                // set earlier.
                m_outcomeToNavigate = "goto_cfw-rsrc-deprovisioning";
            }
            else if (HOST_PROVISION_DEREGISTER_ADAPTER.equals(menuId))
            {
                m_outcomeToNavigate = "";
            }
            else if (HOST_PROVISION_HISTORY_MENU_ID.equals(menuId))
            {
                // History gets the same provision parameter as the provision branch, but no task
                // flow id and no stale marking.
                final CfwResourceProvisionParam m_resourceProvisionParam = new CfwResourceProvisionParam();                           
                m_resourceProvisionParam.setResourceProviderName(tname);
                m_resourceProvisionParam.setResourceProviderType(ttype);
                m_resourceProvisionParam.setFromTargetTree(true);
                
                CfwAdminUiUtil.setIpmBeanParam("resourceProvisionParam", m_resourceProvisionParam);    

                m_outcomeToNavigate = "goto_cfw-rsrc-provisioning-history"; //$NON-NLS-1$
            }
            else if (HOST_PROVISION_REGISTER_ADAPTER_MENU_ID.equals(menuId))
            {
                // Register adapter also reuses the provision parameter under the
                // resourceProvisionParam key.
                final CfwResourceProvisionParam m_resourceProvisionParam = new CfwResourceProvisionParam();                           
                m_resourceProvisionParam.setResourceProviderName(tname);
                m_resourceProvisionParam.setResourceProviderType(ttype);
                m_resourceProvisionParam.setFromTargetTree(true);
                
                CfwAdminUiUtil.setIpmBeanParam("resourceProvisionParam", m_resourceProvisionParam);    

                m_outcomeToNavigate = "goto_cfw-rsrcprovision-register-adapter"; //$NON-NLS-1$
            }
            else if (HOST_PROVISION_WORKFLOW_MENU_ID.equals(menuId))
            {
                // Workflow adds no parameter object, like deprovisioning.
                m_outcomeToNavigate = "goto_cfw-rsrc-provisioning-workflow"; //$NON-NLS-1$
            }
            else if (HOST_PROVISION_CONFIG_TEMPLATE_MENU_ID.equals(menuId))
            {
                //
                // This param passes the resource provider name and type to the config template flow.
                //
                final CfwResourceProvisionParam m_resourceProvisionParam = new CfwResourceProvisionParam();                           
                // Filled the same way as in the provision branch, so the config template flow
                // reads the same key and fields.
                m_resourceProvisionParam.setResourceProviderName(tname);
                m_resourceProvisionParam.setResourceProviderType(ttype);
                m_resourceProvisionParam.setFromTargetTree(true);
                
                CfwAdminUiUtil.setIpmBeanParam("resourceProvisionParam", m_resourceProvisionParam);    

                m_outcomeToNavigate = "goto_cfw-rsrc-provision-config-template-train-task-flow"; //$NON-NLS-1$ 
                TargetData.setTargetDataStale((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());;
            }
           
   
            // Reached only when no branch returned early; for an unmatched menu id the outcome is
            // null.
            result.setActionOutcome(m_outcomeToNavigate);
        }
        catch (Throwable th)
        {
            // Catching Throwable keeps any failure inside the menu handler. The caller then gets
            // the result as built so far, or null if the failure came before it was created.
            m_logger.severe("An error occurred while loading the menu items in execute", th);
        }
        return result;
    }
}
