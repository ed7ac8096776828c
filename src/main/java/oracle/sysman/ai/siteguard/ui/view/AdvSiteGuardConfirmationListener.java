/*
 * Handles the Yes/No choice of the advanced confirmation dialog that carries a checkbox. When Yes
 * is pressed and page-flow scope names the execute-operation-plan event, it runs the current
 * operation plan through the operation plan page model and reports the outcome in message dialogs.
 * The event name is read from page-flow scope under EVENT_NAME, so whoever opens the dialog must
 * store it there first. Every call, including the early return, ends by releasing the application
 * module.
 */
package oracle.sysman.ai.siteguard.ui.view;

import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationPlanPageModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AdvSiteGuardConfirmationListener implements AdvConfirmationDlgListener {
    private final String className = AdvSiteGuardConfirmationListener.class.getSimpleName();
    private static final Logger LOGGER = Logger.getLogger(AdvSiteGuardConfirmationListener.class);

    public static final String BEAN_NAME = "ai_siteguard_adv_confirmation_view";
    /**
     * Page-flow scope key read by handleConfirmation to decide which action the confirmed dialog
     * stands for.
     */
    public static final String EVENT_NAME = "SiteGuardAdvConfirmationEvent";
    public static final String EXECUTE_OPERATION_PLAN_EVENT = "execute_operation_plan";

    public AdvSiteGuardConfirmationListener() {
    }

    @Override
    public HashMap handleConfirmation(ActionEvent ae, HashMap checkBoxData) {
      try {
        // An anonymous class's enclosing method supplies this method's own name for the entering
        // and exiting trace records.
        final String methodName = new Object() {
        }.getClass().getEnclosingMethod().getName();
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering(className, methodName,
                            new Object[] { "CheckBoxData >>> " + (checkBoxData != null ? checkBoxData.toString() : "null") });
        }
        HashMap action = null;
        

        RequestContext af = RequestContext.getCurrentInstance();
        String eventName = (String)af.getPageFlowScope().get(EVENT_NAME);
        // Any button other than the Yes button, such as No or Cancel, ends the call with null and
        // no action, though the finally block still runs.
        if (!ae.getComponent().getId().equals("sdk_cnf_yes_id"))
            return null;

        if (EXECUTE_OPERATION_PLAN_EVENT.equals(eventName)) {
            LOGGER.info("Execute Operation Plan button clicked >>> " + checkBoxData);
            LOGGER.info("CHECK_BOX_DATA >>> " + checkBoxData.get("CHECK_BOX_DATA"));
            Boolean isRunPrechecks = (Boolean)checkBoxData.get("CHECK_BOX_DATA");
            LOGGER.info("isRunPrechecks >>> "+ isRunPrechecks.booleanValue());
            OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
            String[] status = null;
            String error = "";
            // Each exception kind is logged at its own level, and its message becomes the error
            // text, or the full stack trace when the message is empty.
            try {
                status = pageModel.executeOperation();
            } catch (ValidationException v) {
                error = v.getMessage();
                LOGGER.warning(v.getMessage(), v);
                if(StringUtil.isEmpty(error)){
                    error = ViewUtil.getStackTrace(v);
                }
            } catch (SiteGuardProcedureException pe) {
                error = pe.getMessage();
                LOGGER.warning(pe.getMessage(), pe);
                if(StringUtil.isEmpty(error)){
                    error = ViewUtil.getStackTrace(pe);
                }
            } catch (Exception e) {
                error = e.getMessage();
                LOGGER.severe(e.getMessage(), e);
                if(StringUtil.isEmpty(error)){
                    error = ViewUtil.getStackTrace(e);
                }
            }
            if(!StringUtil.isEmpty(error)){
                ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
            }
            // The error and status dialogs are independent. With status {m, A, B}, the
            // confirmation shows m with a link whose instanceGUID is A and executionGUID is B,
            // built from ConfigConfirmListener's URL template.
            if(status != null && status.length > 0){
                // show the status with a link to the procedure execution tracking page
                ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, status[0], String.format(ConfigConfirmListener.PROVISIONING_AND_PATCHING_URL, status[1], status[2]));
            }
            // Runs after both success and failure, so the default key set is set to 0 either way.
            ViewUtil.setDefaultKeySet(0);
        } 

        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting(className, methodName);
        }
        // No action map is ever assigned, so the caller receives null on this path too.
        return action;
      } finally {
        // Being in finally, the release covers the early return, thrown runtime errors and the
        // normal exit alike.
        DatabaseTransactionHandler.releaseApplicationModule();
      }
    }

}
