/*
 * Handles the close of the shutdown, restart or start confirmation dialog. On a yes answer it
 * takes the pending action id from page flow scope and works out which target the action is for.
 * It then reads that target's response metric and either refuses the action with an informational
 * exception or passes target, type and action id on for navigation to the credentials page.
 */
package oracle.sysman.emas.view.iam.dsee.control;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.topology.EMTopologyView;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class implements the confirmation dialog listener, and it is
 * invoked once the confirmation dialog is closed, and user selected
 * either yes/no option.
 */
public class DSEEControlConfirmDlgListener implements AdvConfirmationDlgListener
{
    public static final String BEAN_NAME = "emas_view_iam_dsee_DSEEControlConfirmDlgListener";
    private ResourceBundle m_bundle;

    /**
     * Constructor
     */
    public DSEEControlConfirmDlgListener()
    {
        // Messages come from the DSEEMsg bundle in the client's locale, loaded once per listener
        // instance.
        m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());
    }
    /**
     * This method will be invoked when the confirm dialog is closed.
     *
     * @param event The event to work on
     * @param confirmData The Map storing the data from SDKs cnf/info dialog
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
    {
        String actionId, targetName = null, targetType = null;
        HashMap navaction = new HashMap();

        // Only the button with id sdk_cnf_yes_id triggers the action; for any other button the
        // returned map stays empty, so no navigation follows.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            actionId = (String)pageFlowScope.get("actionId");
            // The action id is removed here and written back only on the path that navigates, so a
            // refused action leaves no actionId in page flow scope.
            pageFlowScope.remove("actionId");

            String currentViewId = AdfUtil.viewId();
            // In the topology viewer, the target is the selected node rather than the page's own
            // target.
            if (EMTopologyView.isEMTopologyView(currentViewId)) {
                final Logger s_log = Logger.getLogger(DSEEControlConfirmDlgListener.class);
                ContextObject contextObject = EMTopologyView.getSelectionContext();

                if (contextObject != null) {
                    targetName = contextObject.getName();
                    targetType = contextObject.getType();
                } else {
                    s_log.warning("No target Selection Context during " + actionId + " ODSEE server " + targetName+
                            " from topology viewer.");
                }
            } else {

                // Elsewhere, the target comes from the USER_DATA map, where
                // DSEEControlConfirmDlgMenuCommand puts target and type. If either value is
                // missing, both values fall back to the current page context.
                Map userData = (Map)confirmData.get("USER_DATA");
                if(userData != null) {
                    targetName = (String)userData.get("target"); 
                    targetType = (String)userData.get("type"); 
                }
                if(targetName == null || targetType == null) {
                    targetName = EMContext.getCurrentEMContext().getPageContext().getName();
                    targetType = EMContext.getCurrentEMContext().getPageContext().getType();
                }
            }

            // -1 stands for no response value found for the target.
            int status = -1;
            List<MetricTargetDetail> targets = new ArrayList<MetricTargetDetail>();
            MetricTargetDetail targetDetails = new MetricTargetDetail(targetName, targetType);
            targets.add(targetDetails);
            Map<MetricTargetDetail,Integer> responseValues = MetricUtil.getResponseMetrics(targets);
            // A null map, or no entry for this target, leaves status at -1.
            if(responseValues != null && responseValues.get(targetDetails) != null)
            {
                  status =  responseValues.get(targetDetails).intValue();
            }
            // Example: with no metric entry for the target, status stays -1, so the action stops
            // with the INVALID_SHUTDOWN_OP_STATUS message and does not navigate.
            if (status == -1) {
                final Logger s_log = Logger.getLogger(DSEEControlConfirmDlgListener.class);
                s_log.warning("Target status for " + targetName + " is neither up or down.  The status is: "
                        + Integer.toString(status));
                String infoMessage = m_bundle.getString("INVALID_SHUTDOWN_OP_STATUS");
                infoMessage = MessageFormat.format(infoMessage, targetName);
                LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
                throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
            }

            // A response value of 0 refuses the action with INVALID_SHUTDOWN_OP; any other value,
            // such as 1, lets it continue.
            if (status == 0) {
                String infoMessage = m_bundle.getString("INVALID_SHUTDOWN_OP");
                infoMessage = MessageFormat.format(infoMessage, targetName);
                LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
                throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
            }
            else {
                Map pageFlowParams = RequestContext.getCurrentInstance().getPageFlowScope();
                pageFlowParams.put("actionId", actionId);
                // Target, type and actionId are also passed through the params of the sdk_ipmbean
                // bean, alongside the page-flow-scope copy of actionId.
                InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
                Map params = ipmBean.getParams();
                params.put("target", targetName);
                params.put("type", targetType);
                params.put("actionId", actionId);
                // The ACTION entry carries the navigation to the credentials page.
                navaction.put("ACTION", "goto_as/iam/dsee/dseeControlCreds");
            }
        }
        return navaction;
    }
}
