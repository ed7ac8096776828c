/*
 * Builds the context menu for a cloud administration target page and decides where each item
 * leads. execute resolves the page's target, stores its name and type as IPM bean params, then
 * maps the clicked item's id to a navigation outcome. Some items also carry extra parameters, open
 * a dialog, or first turn off the setup workflow display held in view scope. getMenuItem decides
 * visibility: OPC mode relabels or hides items, and the instance size item stays visible only when
 * some service type has an instance size handler with a task flow. Failures are logged rather than
 * thrown.
 */
package oracle.sysman.cfw.admin.ui.target;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.cfw.admin.model.util.CfwAdminModelUtil;
import oracle.sysman.cfw.admin.ui.setup.view.CfwServiceTreeView;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.admin.ui.workflow.CfwWorkflowModel;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.handler.AbstractInstanceSizeHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.EMTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwAdminTargetMenuHandler extends EMNavigationMenuCommand {

	private static final Logger m_logger = Logger.getLogger(CfwAdminTargetMenuHandler.class);
    private static final String RESOURCE_PROVIDERS_MENU_ID = "cfw_resource_providers_menu_item";
    private static final String SERVICE_INSTANCES_MENU_ID = "cfw_service_instances_menu_item";
    private static final String SERVICE_TEMPLATES_MENU_ID = "cfw_service_templates_menu_item";
    private static final String MEMBERS_SHOW_ALL_MENU_ID = "cloudTarget_goto_sys_member_page";
    private static final String MEMBERS_TOPOLOGY_MENU_ID = "defaultTarget_goto_sys_topology";
    private static final String MEMBERS_DASHBOARD_MENU_ID = "defaultTarget_goto_group_dashboard";
    private static final String MEMBERS_OPERATIONS_MENU_ID = "defaultTarget_goto_sys_admin_page";
    private static final String MEMBERS_MEMBERSHIP_MENU_ID = "defaultTarget_goto_membership_history";
    private static final String SERVICE_PROFILES_MENU_ID = "cfw_service_profiles_menu_item";
    private static final String REQUEST_DASHBOARD_MENU_ID = "cfw_request_dashboard_menu_item";
    private static final String REQUEST_CHARTS_MENU_ID = "cfw_request_charts_menu_item";
    private static final String SETUP_INST_SIZE_MENU_ID = "cfw_setup_sizes_menu_item";
    private static final String SETUP_REQSETTINGS_MENU_ID = "cfw_setup_reqsettings_menu_item";
    private static final String SETUP_SETTINGS_MENU_ID = "cfw_setup_settings_menu_item";
    private static final String SETUP_QUOTAS_MENU_ID = "cfw_setup_quota_menu_item";
    private static final String SETUP_WORKFLOW_MENU_ID = "cfw_setup_workflow_menu_item";
    private static final String SERVICE_DASHBOARD_MENU_ID = "cfw_service_dashboard_menu_item";
    /**
     * Bundle that holds the replacement label for the resource providers item in OPC mode.
     */
    private static final String RESOURCE_BUNDLE = "oracle.sysman.sdkImpl.cloudfwk.rsc.SdkcfwServicePublicPojoMsg";
    private static final String OPC_DISCOVERY_MENU_ID = "cfw_opc_discovery_menu_item";
    private static final String OPC_PROVISION_MENU_ID = "cfw_opc_provision_menu_item";
    private static final String OPC_AUTO_DISCOVERY_MENU_ID = "cfw_opc_auto_discovery_menu_item";
    /**
     * Sent as the serviceFamily parameter when the OPC provision dialog is launched.
     */
    private static final String OPC_SERVICE_FAMILY = "OPC_SERVICE_FAMILY";
    private static final String OPC_CLOUD_SETUP_HOME_MENU_ID = "cfw_opc_home_menu_item";

	/**
	 * Builds the target from the page context's name and type, then tries to add its GUID looked
	 * up over the execution context's connection. Any failure is logged and the target is returned
	 * without a GUID, so callers always get a target object from this method.
	 */
	private EMTarget getSelectedTarget(EMContext emContext)
	{
		 String targetName = emContext.getPageContext().getName();
		 String targetType = emContext.getPageContext().getType();
		 
		 EMTarget target = new EMTarget(targetName,targetType);
		 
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
			 m_logger.severe("Error getting guid for target " + target + " and type " + targetType ,e);
		 }
		 return target;
	}
	    
    /**
     * Returns either null, when an error occurs before the result is created, or a result whose
     * action outcome is the chosen navigation string. An unknown menu id, or any error after the
     * result is created, leaves that outcome null.
     */
    public EMMenuCommandResult execute(EMContext emContext) {

        EMMenuCommandResult result = null;
        try {
	        EMMenuItem menuItem = super.getMenuItem (emContext);
	        String menuId = menuItem.getId();
	        EMTarget target = getSelectedTarget(emContext);
	        String tname = target.getName();
	        String ttype = target.getType();

	        result = new EMMenuCommandResult();
	        String m_outcomeToNavigate = null;
	        Map<String, String> paramsMap = new HashMap<String, String>();
	        // A target judged empty by CfwAdminUiUtil.isEmpty returns the new result with no
	        // outcome and skips the IPM params below.
	        if( CfwAdminUiUtil.isEmpty(target) ) {
	            m_logger.severe ("Error getting target information. menuId = " + menuId);
	            return result;
	        }

	        // Set before branching, so every destination chosen below receives the target name and
	        // type.
	        CfwAdminUiUtil.setIpmBeanParam("target", tname);
	        CfwAdminUiUtil.setIpmBeanParam("type", ttype);
	        if( RESOURCE_PROVIDERS_MENU_ID.equals(menuId) ) {
	        	// In OPC mode the resource providers page also gets a datakey taken from the
	        	// ORACLE_COMPUTE_SITE resource string.
	        	if (isOpcModeEnabled()) {
	        		String dataKey = null;
	        		dataKey = CfwAdminUiUtil.getResourceString("ORACLE_COMPUTE_SITE");
	        		CfwAdminUiUtil.setIpmBeanParam("datakey",dataKey);
	        	}
	            m_outcomeToNavigate = "goto_cfw-resource-providers";
	        } else if( SERVICE_INSTANCES_MENU_ID.equals(menuId) ) {
	            m_outcomeToNavigate = "goto_cfw-service-instances";
	        } else if ( SERVICE_DASHBOARD_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "goto_cfw-service-admin-dashboard";
	        } else if( SERVICE_TEMPLATES_MENU_ID.equals(menuId) ) {
	            m_outcomeToNavigate = "goto_cfw-service-templates";
	        } else if( SERVICE_PROFILES_MENU_ID.equals(menuId) ) {
	            // Setup pages reached from the menu pass their own view bean expression so its
	            // workflow display is switched off too; the setup workflow item itself does not
	            // call this.
	            disableSetupMenuWorkflow("viewScope.cfw_admin_profile_view");
	            m_outcomeToNavigate = "goto_cfw-service-profiles";
	        } else if (REQUEST_DASHBOARD_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "goto_cfw-all-requests";
            } else if( REQUEST_CHARTS_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "goto_cfw-request-charts";
            } else if( SETUP_INST_SIZE_MENU_ID.equals(menuId) ) {
                disableSetupMenuWorkflow("viewScope.cfw_admin_setupinstsize_view");
                m_outcomeToNavigate = "goto_cfw-setup-inst-size";
            } else if( SETUP_SETTINGS_MENU_ID.equals(menuId) ) {
                disableSetupMenuWorkflow("viewScope.cfw_admin_setupsettings_view");
                m_outcomeToNavigate = "goto_cfw-setup-settings";
            } else if( SETUP_REQSETTINGS_MENU_ID.equals(menuId) ) {
                disableSetupMenuWorkflow("viewScope.cfw_admin_setupreqsettings_view");
                m_outcomeToNavigate = "goto_cfw-setup-reqsettings";
            } else if( SETUP_QUOTAS_MENU_ID.equals(menuId) ) {
                disableSetupMenuWorkflow("viewScope.cfw_admin_quota_view");
                m_outcomeToNavigate = "goto_cfw-setup-quota";
            } else if( SETUP_WORKFLOW_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "goto_cfw-setup-workflow";
            } else if( OPC_DISCOVERY_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "goto_cfw-hybrid-discovery";
            }else if( MEMBERS_MEMBERSHIP_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "goto_core-groups-membership-history";
            }else if( MEMBERS_OPERATIONS_MENU_ID.equals(menuId) ) {
                // The member items share the navigateToLogicalActivity outcome and differ only in
                // the parameters put in paramsMap, so the map must be attached to the result in
                // each branch.
                m_outcomeToNavigate  = "navigateToLogicalActivity";
                paramsMap.put("sdk_navi_param_activity_type", "SYSTEM_ADMIN_PAGE");
                result.setParamsMap(paramsMap);
            }else if( MEMBERS_DASHBOARD_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "navigateToLogicalActivity";
                // The dashboard item points at an older JSP page through its path and encoding
                // parameters.
                paramsMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
                paramsMap.put("sdk_navi_param_oldpage_path", "/em/console/target/system/systemDashboard");
                paramsMap.put("sdk_navi_param_page_encoding", "JSP");
                result.setParamsMap(paramsMap);
            }
	        else if( MEMBERS_TOPOLOGY_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "goto_core-ecm-topo-topology";               
                // The topology outcome is a direct page, with SDK_REFRESH_PAGE set to true.
                paramsMap.put("SDK_REFRESH_PAGE", "true");
                result.setParamsMap(paramsMap);
            }else if( MEMBERS_SHOW_ALL_MENU_ID.equals(menuId) ) {
                m_outcomeToNavigate = "navigateToLogicalActivity";
                paramsMap.put("sdk_navi_param_activity_type", "SYSTEMS_COMPONENTS_PAGE");
                result.setParamsMap(paramsMap);
            } else if ( OPC_CLOUD_SETUP_HOME_MENU_ID.equals(menuId) ) {
	        	m_outcomeToNavigate = "goto_cfw-cloud-setup-home";
	        } else if( OPC_PROVISION_MENU_ID.equals(menuId)){
	        	// Opens a dialog instead of navigating: the launch and return listeners are bean
	        	// method expressions, the dialog is 600 wide by 500 high, and the params map
	        	// carries the service family.
	        	m_outcomeToNavigate = "dialog:launchServiceCatalog";
	        	result.setLaunchListener("cfw_hybrid_create_dialog_menu_bean.menuDialogLaunchListener");
	        	result.setReturnListener("cfw_hybrid_create_dialog_menu_bean.menuDialogReturnListener");
	        	result.setDialogHeight(500);
	        	result.setDialogWidth(600);
	        	result.setParamsMap(setParamForHybridCreate());
	        } else if ( OPC_AUTO_DISCOVERY_MENU_ID.equals(menuId) ) {
	            m_outcomeToNavigate = "goto_cfw-hybrid-auto-discovery";
	        }
	        // Runs for every menu id; an id matching no branch sets a null outcome.
	        result.setActionOutcome (m_outcomeToNavigate);
        }
        catch (Throwable th)
        {
        	// Throwable is caught so no error escapes to the menu framework; the result returned
        	// may be null or have no outcome.
        	m_logger.severe ("An error occurred while loading the menu items in execute",th);        	
        }
        
        return result;

    }
    
    /**
     * Always sets the CFWWORKFLOW IPM param to none. Only when the current view scope already
     * holds cfw_setup_workflow_model are the workflow model and the given view bean told to hide
     * the workflow; either bean is skipped if it resolves to null.
     */
    private void disableSetupMenuWorkflow(String viewObjectBean)
    {
       CfwAdminUiUtil.setIpmBeanParam("CFWWORKFLOW", "none");
       
       AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
       Map<String, Object> viewScope = adf.getViewScope();
       if(viewScope != null && viewScope.containsKey("cfw_setup_workflow_model"))
       {
            CfwWorkflowModel model = (CfwWorkflowModel) EMObjectUtil.getEMObject("viewScope.cfw_setup_workflow_model");
            if(model != null)
            {
                model.setShowWorkflow(false);
            }
            
            CfwServiceTreeView view = (CfwServiceTreeView) EMObjectUtil.getEMObject(viewObjectBean);
            if(view != null)
            {
                view.setShowWorkflow(false);
            }
       }
    }
    
    /**
     * Starts from the base item and may change its label or visibility. The OPC checks apply only
     * in OPC mode, while the instance size check below runs in every mode, so an item can be
     * hidden by either.
     */
    @Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem menuItem = super.getMenuItem(emContext);
		boolean customHandlerExists = false;
		if (isOpcModeEnabled()) {
			if ( RESOURCE_PROVIDERS_MENU_ID.equals(menuItem.getId())) {
				menuItem.getMenuCommand().setLabelBaseRB(RESOURCE_BUNDLE);
				menuItem.getMenuCommand().setLabelRBKey("ORACLE_COMPUTE_ZONES_MENU_ITEM");
			}
			if ( SERVICE_TEMPLATES_MENU_ID.equals(menuItem.getId()) || 
					SETUP_INST_SIZE_MENU_ID.equals(menuItem.getId()) || 
					SETUP_QUOTAS_MENU_ID.equals(menuItem.getId()) ||
					SERVICE_PROFILES_MENU_ID.equals(menuItem.getId()) ) {
				menuItem.setVisible(false);
			}
			// Hide the members menu items.
			if ( MEMBERS_SHOW_ALL_MENU_ID.equals(menuItem.getId()) || 
					MEMBERS_TOPOLOGY_MENU_ID.equals(menuItem.getId()) ||
					MEMBERS_DASHBOARD_MENU_ID.equals(menuItem.getId()) || 
					MEMBERS_OPERATIONS_MENU_ID.equals(menuItem.getId()) ||
					MEMBERS_MEMBERSHIP_MENU_ID.equals(menuItem.getId())) {
				menuItem.setVisible(false);
			}

		}

		// The CFW context is set from the execution context's connection, locale and user before
		// the service type manager is obtained from it.
		if ( SETUP_INST_SIZE_MENU_ID.equals(menuItem.getId()) ) {
			try {
				// Initialize the CFW context
				CfwContext.setContext (EMExecutionContext.getExecutionContext().getConnection(),
						EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser ());
				ServiceTypeManagerFactory svcTypeMgrFactory = ServiceTypeManagerFactory.getFactoryInstance();
				ServiceTypeManager svcTypeMgr = svcTypeMgrFactory.getServiceTypeManager(CfwContext.getContext());
				List<ServiceType> allSvcTypes = svcTypeMgr.getAllServiceTypes();
				// Stops at the first service type whose handler has a non-null, non-empty task
				// flow id. For example, with three types where only the second has one, the loop
				// breaks at the second and the item stays visible.
				for (ServiceType svcType : allSvcTypes ) {
					AbstractInstanceSizeHandler handler = null;
					try {
						handler = (AbstractInstanceSizeHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.INSTANCE_SIZE, svcType.getSummary().getInternalName()));
						if ( (null != handler) && (null != handler.getTaskFlowId()) && !("".equals(handler.getTaskFlowId())) ) {
							customHandlerExists = true;
							break;
						}
					} catch (CfwException ce) {
						// A lookup failure for one service type is logged at fine level and the
						// loop moves on to the next type.
						m_logger.fine(ce.getMessage());
					}
				}
				// No service type offered a custom task flow, so there is nothing to show under
				// instance sizes.
				if ( !customHandlerExists ) {
					menuItem.setVisible(false);
				}

			} catch (Exception e) {
				// If the context setup or the service type listing fails, visibility is left as it
				// was.
				m_logger.warning(e.getMessage(),e);
			}
		}

		return menuItem;
	}

	/**
	 * Delegates on every call rather than keeping the value in a field.
	 */
	public boolean isOpcModeEnabled() {
		return OracleCloudUtil.isOpcModeEnabled();
	}
	
	/**
	 * Returns a new map holding only serviceFamily set to OPC_SERVICE_FAMILY.
	 */
	private Map<String, String> setParamForHybridCreate() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("serviceFamily", OPC_SERVICE_FAMILY);
        return paramsMap;
    }
}
