/*
 * Drives a dynamic region that switches between a console shell task flow and a policy usage
 * analysis task flow. All of its state lives in a view-scoped PolicyManagerDynamicRegionBean: the
 * task flow id, the parameter map and a string refresh flag. The region reads these through
 * getDynamicTaskFlowId, getParamMap and isRefreshCondition. init prepares the shell opened at
 * policy search, and the launch and return handlers replace the id and parameters, set the flag to
 * "true" and raise a help-topic contextual event. handleTaskFlowRegisterHelpTopicIdEvent turns
 * that event's topic id into the page help topic.
 */
package oracle.sysman.emas.view.policymgr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowId;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeException;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.EMPageReferenceHelpUtil;
import oracle.sysman.emas.model.policymgr.PolicyManagerDynamicRegionBean;
import oracle.sysman.emas.model.wsm.Util;
import oracle.sysman.emas.view.wsm.AbstractWsmView;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class PolicyManagerDynamicRegionViewBean  extends AbstractWsmView
{
    final static Logger                s_log                        =
            Logger.getLogger(PolicyManagerDynamicRegionViewBean.class);

    public static final String         BEAN_NAME                    =
            "viewScope.emas_view_policymgr_PolicyManagerDynamicRegionViewBean";

    /**
     * Keys put into the task flow parameter maps built by init and the launch and return handlers.
     */
    private static final String		   POLICY_NAME					= "policyName";
    
    private static final String		   TARGET_NAME					= "targetName";

    private static final String		   TARGET_TYPE					= "targetType";

    //return action name
    private static final String		   RETURNACTIONNAME				= "returnActionName";

    //parameters initialTFId, mbeanConnection, policyName to initialize the taskflow for showPolicy or to initiate search
    private static final String		   OWSMC_INITIAL_TASKFLOW_ID	= "initialTFId";
    private static final String		   MBEANCONNECTION				= "mbeanConnection";
    private static final String        MBCONNFROMCALLER             = "mbconnFromCaller";

    //root breadcrumb
    private static final String		   ROOTBREADCRUMB				= "rootBreadCrumb";

    //return actions
    private static final String		   BACK_TO_POLICYMGR			= "back_to_policymgr";

    private static final String 	   PERMISSIONMAP	            = "permissionMap";
    
    /**
     * Task flow ids in document#id form, later parsed by TaskFlowId.parse in getDynamicTaskFlowId.
     */
    private static final String        _wsmcTF                      = "/WEB-INF/oracle/wsm/console/shell/WSMConsoleShellTF.xml#WSMConsoleShellTF";
    private static final String        _wsmcInitTFId                = "/WEB-INF/oracle/wsm/console/flows/searchpolicies/SearchPoliciesTF.xml#SearchPoliciesTF";
    private static final String        _policyUsageTF               = "WEB-INF/config/adfc/emas-policymgr-policyUsage-task-flow-definition.xml#emas-policymgr-policyUsage-task-flow-definition";
    /**
     * View activity id that the root breadcrumb handler resolves to a global URL.
     */
    private static final String        ROOT_VIEWID                  = "as-weblogic-webLogicDomainHome";

    private static final String        REGISTER_HELP_TOPIC_ID_EVENT = "RegisterHelpTopicIdEvent";
    private static final String        POLICY_USAGE_ANALYSIS_HELP_TOPIC_ID = "emas_as_policymgr_attachmentInfo";
    private static final String        POLICY_POLICYMGR_HELP_TOPIC_ID = "wsmc_policy_adv_search";
    
    private ComponentReference<RichRegion> wsmPolRegion;

    public void setWsmPolRegion(RichRegion wsmPolRegion) {
        //Keep a component reference rather than the component itself.
        this.wsmPolRegion = ComponentReference.newUIComponentReference(wsmPolRegion);
        // A SubtreeRestrictingChangeFilter is added only when the region has no change filters
        // yet, so repeated calls to this setter do not stack filters; a null region is stored
        // without a filter.
        if(wsmPolRegion != null && wsmPolRegion.getComponentChangeFilters().length == 0)
            wsmPolRegion.addComponentChangeFilter(new SubtreeRestrictingChangeFilter(wsmPolRegion, true));
    }
    
    public RichRegion getWsmPolRegion() {
        if(wsmPolRegion == null) {
            return null;
        }

        // Resolves the stored reference back to the region component.
        return (RichRegion)wsmPolRegion.getComponent();
    }
    
    public PolicyManagerDynamicRegionViewBean() {
        // Each new bean instance resets the shared model to the console shell opened at policy
        // search.
        init();
    }

    public void init() {
        // get the model for getting the target name and target type
        PolicyManagerDynamicRegionBean model = getPolicyManagerDynamicRegionBean();
        model.init();
        
    	Map<String, Object> params = new HashMap<String, Object>();
    	params.put(OWSMC_INITIAL_TASKFLOW_ID, _wsmcInitTFId);
    	params.put(MBEANCONNECTION, model.getMasConn());

    	// The breadcrumb root label is the simple domain name derived from the target;
    	// handleTaskFlowRootBreadCrumbLaunchEvent compares its argument against the same derived
    	// value.
    	String domain_name = Util.getSimpleDomainName(Util.getDomainName(model.getTargetName(), model.getTargetType()));
    	params.put(ROOTBREADCRUMB, domain_name);
    	
        //Set the permissionMap for the taskFlow
    	params.put(PERMISSIONMAP, getUserRoleMap(model));
    	model.setParamMap(params);
    	// Set to "false" here, unlike the handlers, so setting up the initial state does not force
    	// a region refresh.
    	model.setNeedsRefresh("false");
    	model.setTaskFlowId (_wsmcTF);    	
    }
    
    // Event to launch to the Policy Usage Analysis Taskflow
    public void handleTaskFlowLaunchPolicyUsageEvent(String policyName) {
        // get the model for getting the target name and target type
        PolicyManagerDynamicRegionBean model = getPolicyManagerDynamicRegionBean();

        // The whole map is replaced, so the shell's initialTFId and permissionMap entries are not
        // passed on; the usage flow instead gets the connection under mbconnFromCaller and
        // back_to_policymgr as its return action.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(POLICY_NAME, policyName);
        params.put(TARGET_NAME, model.getTargetName());
        params.put(TARGET_TYPE, model.getTargetType());
        params.put(RETURNACTIONNAME, BACK_TO_POLICYMGR);
        params.put(MBCONNFROMCALLER, model.getMasConn());
        model.setParamMap(params);
        // The "true" flag makes the next isRefreshCondition call report a refresh once, so the
        // region reloads with the new task flow.
        model.setNeedsRefresh("true");
        model.setTaskFlowId( _policyUsageTF);
        // Set the help id for the Policy Usage Analysis taskflow.
        raiseContextualEvent(REGISTER_HELP_TOPIC_ID_EVENT, POLICY_USAGE_ANALYSIS_HELP_TOPIC_ID);
    }
    
    
    // Event to return back to the Normal Taskflow
    public void handleTaskFlowReturnToPolicyManagerEvent(String initialTFId) {
        // get the model for getting the target name and target type
        PolicyManagerDynamicRegionBean model = getPolicyManagerDynamicRegionBean();
        
        // Initialize params to point to the given initial task flow
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike init, the initial flow id comes from the caller, and the target name and type are
        // passed as well.
        params.put(OWSMC_INITIAL_TASKFLOW_ID, initialTFId);
        params.put(TARGET_NAME, model.getTargetName());
        params.put(TARGET_TYPE, model.getTargetType());
        params.put(MBEANCONNECTION, model.getMasConn());
        String domain_name = Util.getSimpleDomainName(Util.getDomainName(model
                .getTargetName(), model.getTargetType()));
        params.put(ROOTBREADCRUMB, domain_name);

        // Set the permissionMap for the taskFlow
        params.put(PERMISSIONMAP, getUserRoleMap(model));
        model.setParamMap(params);
        model.setNeedsRefresh("true");
        model.setTaskFlowId(_wsmcTF);
        // Set the help id for the Advanced Search page.
        raiseContextualEvent(REGISTER_HELP_TOPIC_ID_EVENT, POLICY_POLICYMGR_HELP_TOPIC_ID);
    }    

    public void handleTaskFlowRegisterHelpTopicIdEvent(String helpTopicID) {
        // A null or empty topic id is ignored, so the current help topic stays in place.
        if (helpTopicID == null || helpTopicID.isEmpty())
            return;
        EMPageReferenceHelpUtil.setPageReferenceHelpTopic(helpTopicID);
    }
    
    
    public void handleTaskFlowRootBreadCrumbLaunchEvent(String rootBreadCrumbLabel) {
        // get the model for getting the target name and target type
        PolicyManagerDynamicRegionBean model = getPolicyManagerDynamicRegionBean();
        
        String domain_name = Util.getSimpleDomainName(Util.getDomainName(model.getTargetName(), model.getTargetType()));
        // Only a label equal to the current domain's simple name triggers navigation; any other
        // breadcrumb label does nothing here.
        if( rootBreadCrumbLabel != null && rootBreadCrumbLabel.equals(domain_name) )
        {
            FacesContext context = FacesContext.getCurrentInstance();
            ExternalContext ectx = context.getExternalContext();

            // 1. Gets the URL of the root view activity.
            ControllerContext controllerCtx = null;
            controllerCtx = ControllerContext.getInstance();
            // Resolves the root view activity into a URL that can be used from outside the current
            // task flow.
            String activityURL = controllerCtx.getGlobalViewActivityURL(ROOT_VIEWID);

            // 2. Encode the TargetName before passing it as a request parameter
            String targetNameTypeURL = null;
            try
            {
                // The target and type query string is encoded as a single piece and then appended
                // to the activity URL.
                targetNameTypeURL = EMEncodeUtil.encodeURL("?target=" + model.getTargetName() + "&type=" + model.getTargetType());
            }
            catch (EMEncodeException e)
            {
                s_log.severe( "Cannot encode TargetName. ", e );
            }
            activityURL += targetNameTypeURL;
        
            // 3. Navigation to the target url.
            try
            {
                // A redirect failure is logged rather than rethrown, so the event handler returns
                // normally.
                ectx.redirect(activityURL);
            }
            catch (IOException e)
            {
                s_log.severe( "Cannot redirect to the root breadcrumb. ", e);
            }
        }
    }



    private PolicyManagerDynamicRegionBean getPolicyManagerDynamicRegionBean() {
        // Looked up from view scope on each call, so all methods share the same model instance
        // within a view.
        return (PolicyManagerDynamicRegionBean) EMObjectUtil
                .getEMObject("viewScope.emas_model_policymgr_PolicyManagerDynamicRegionBean");
    }
    
    public TaskFlowId getDynamicTaskFlowId() {
        PolicyManagerDynamicRegionBean model = getPolicyManagerDynamicRegionBean();
        
        String taskFlowId = model.getTaskFlowId();
        // A null or empty id means the model has no task flow yet, so init runs lazily and the id
        // is read again from the looked-up model.
        if (taskFlowId == null || taskFlowId.isEmpty()) {
            // Initialize it if it isn't
            init();
            // reassign the model since init() has initialized it.
            model = getPolicyManagerDynamicRegionBean();
        } else {
            return TaskFlowId.parse(taskFlowId);
        }
        
        return TaskFlowId.parse(model.getTaskFlowId());

    }

    public Map<String, Object> getParamMap() {
        PolicyManagerDynamicRegionBean model = getPolicyManagerDynamicRegionBean();

        Map<String, Object> paramMap = model.getParamMap();
        // Same lazy initialization as for the task flow id; a non-empty map is returned as it is.
        if (paramMap == null || paramMap.isEmpty()) {
            // Initialize it if it isn't
            init();
            // reassign the model since init() has initialized it.
            model = getPolicyManagerDynamicRegionBean();
        } else {
            return paramMap;
        }

        return model.getParamMap();
    }

    public boolean isRefreshCondition() {
        PolicyManagerDynamicRegionBean model = getPolicyManagerDynamicRegionBean();        

        // The flag is read and reset in one step: after a handler sets "true", the first call
        // returns true and later calls return false until the next switch. The comparison ignores
        // case.
        if (model.getNeedsRefresh().equalsIgnoreCase("true")) {
            model.setNeedsRefresh("false");
            return true;
        }
        return false;
    }


    private static void raiseContextualEvent(
		    		String eventBindingName, Object jsonPayLoad) {
		// Finds the named event binding in the current binding container, queues the payload on it
		// and then processes the queued contextual events at once.
		DCBindingContainer bc =
		       (DCBindingContainer)BindingContext.getCurrent().
		       getCurrentBindingsEntry();
		   JUEventBinding actionBnd =
		       (JUEventBinding) bc.findCtrlBinding(eventBindingName);
		   bc.getEventDispatcher().queueEvent(actionBnd, jsonPayLoad);               
		   bc.getEventDispatcher().processContextualEvents();
	}

    public Logger getLogger() {
        return s_log;
    }

    public String getModelBeanName() {
        return null;
    }
}
