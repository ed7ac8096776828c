/*
 * Opens provisioning for a service offering picked in a dialog. When the dialog returns an
 * offering, the return listener sets a CfwContext from the EM execution context and looks up the
 * service template by the offering's GUID. It then gets a request context for that template and
 * asks the request handler registered for the offering's service type for a task flow. It stores
 * the request context and the task flow id in the inter-page message params and navigates to the
 * cloud provision action. The context is removed afterwards, even on failure.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.provision;

import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.action.CfwTaskflow;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceOffering;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CfwHybridCreateSvcDlgBean {
    //Log Handler
    private final static Logger LOGGER = Logger.getLogger(CfwHybridCreateSvcDlgBean.class);

    public CfwHybridCreateSvcDlgBean() {
        super();
    }

    /**
     * Only prints a trace line; the dialog launch needs no setup here.
     */
    public void menuDialogLaunchListener(LaunchEvent launchEvent) {
        System.out.println("Launch listener got called");
    }

    public void menuDialogReturnListener(ReturnEvent returnEvent) {
        System.out.println("return listener got called");
        Map<Object, Object> returnParameters = returnEvent.getReturnParameters();
        // Nothing happens when the dialog returns no parameters, so no navigation takes place.
        if (returnParameters != null && !returnParameters.isEmpty()) {
            ServiceOffering selectedServiceOffering = (ServiceOffering)returnParameters.get("selectedServiceOffering");
            // Returns without navigating when no offering was passed back under the
            // "selectedServiceOffering" key.
            if(selectedServiceOffering == null){
                return;
            }
            try {
                // The manager factories below read CfwContext.getContext(), so the context must be
                // set before them; the finally block removes it on every path.
                CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),EMExecutionContext.getExecutionContext().getLocale(),EMExecutionContext.getExecutionContext().getEMUser());
                ServiceTemplateManagerFactory serTempFactory = ServiceTemplateManagerFactory.getFactoryInstance();
                ServiceTemplateManager serTempManager = serTempFactory.getServiceTemplateManager(CfwContext.getContext());
                CfwEntityInfo serviceOfferingInfo= selectedServiceOffering.getServiceOfferingInfo();
                Localizable serviceTypeLocalizable=selectedServiceOffering.getServiceType();
                String serviceType=serviceTypeLocalizable.getInternalName();
                // The offering's own GUID is used as the key for the template lookup.
                ServiceTemplate template = serTempManager.getServiceTemplateDetailsByGuid(serviceOfferingInfo.getGuid());
                RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
                RequestContext reqCtxt = reqMgr.getRequestContext(template, null);
                navigateToServiceAction(reqCtxt,serviceType);

            } catch (Exception e) {

                // Any failure is logged and swallowed, including one from navigation, so the user
                // stays on the current page.
                LOGGER.severe("Exception while fetching the task flow id",e);
            } finally {
                CfwContext.removeContext();
            }

        }
    }


    private void navigateToServiceAction(RequestContext reqCtxt, String serviceType) throws CfwException {
        CfwTaskflow currentTaskflow = null;
        // getTaskFlowId returns null when its lookup fails; navigateToTaskflow then throws on the
        // null, and the caller's catch logs it.
        currentTaskflow = getTaskFlowId(reqCtxt, serviceType);
        navigateToTaskflow(reqCtxt, currentTaskflow);
    }

    /**
     * Method used for navigation to task flow.
     * */
    private void navigateToTaskflow(RequestContext reqCtxt, CfwTaskflow currentTaskflow){

        // Both entries go into the shared inter-page params before navigation, so they are already
        // there when the outcome is processed.
        InterPageMessageBean ipmb=InterPageMessageBean.getCurrentInstance();
        Map paramMap= ipmb.getParams();
        paramMap.put("provisionRequestContext",reqCtxt);
        // The task flow id string is parsed into a TaskFlowId object before it is stored.
        TaskFlowId tf = TaskFlowId.parse(currentTaskflow.getTaskFlowId());
        paramMap.put("cloudProvisionTaskFlowID", tf);
        CfwServiceUiUtil.navigateFromPage("goto_cfw-cloud-provision-action");

    }
    /**
     * Method used for getting Task flow details which can be used for navigation.
     * */
    private CfwTaskflow getTaskFlowId(RequestContext reqCtxt,String serviceType){
        // Picks the task flow in one of two ways, through the handler registered for the REQUEST
        // entity type and the service type's internal name.
        TaskFlowId tf = null;
        CfwTaskflow taskflow = null;
        // The current action is read up front, but only the fallback branch uses it.
        RequestAction action = reqCtxt.getCurrentRequestAction();
        try {
            RequestHandler handler = (RequestHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.REQUEST, serviceType ));
            String taskFlowId = handler.getTaskFlowId();
            // If the handler declares a fixed task flow id, it is parsed and wrapped by its fully
            // qualified name. Otherwise the handler builds the task flow from the current action
            // and executable.
            if (taskFlowId != null && !taskFlowId.isEmpty()) {
                tf = TaskFlowId.parse(taskFlowId);
                taskflow= new CfwTaskflow(tf.getFullyQualifiedName(),false);
            }else{
                Executable executable = null;
                // The executable stays null when the request has no service configuration; the
                // handler receives it as null in that case.
                if(reqCtxt.getCurrentRequestDetails().getServiceConfiguration() != null){
                    executable = reqCtxt.getCurrentRequestDetails().getServiceConfiguration().getDefinition().getExecutable();
                }
                taskflow=handler.getTaskFlow(action, executable);
            }

        }
        catch (Exception ex) {
            // Errors are logged and null is returned.
            LOGGER.severe("Exception caught while finding the task flow id ",ex);
        }
        return taskflow;
    }

}
