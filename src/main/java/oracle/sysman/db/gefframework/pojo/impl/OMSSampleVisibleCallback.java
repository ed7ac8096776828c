/*
 * Handles one GEF callback. execute reads the action from the helper, logs the EM user from both
 * the security and execution contexts, probes the repository by looking up the analytic's info,
 * and then maps the action name to a CallbackResult status that it hands to helper.done. Every
 * step goes through getHelper, so setHelper must be called before execute or log. execute returns
 * true on every path that completes; the outcome travels only in the result's status and message.
 */
package oracle.sysman.db.gefframework.pojo.impl;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackExecutor;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * The Class OMSSampleVisibleCallback.
 */
public class OMSSampleVisibleCallback implements GEFCallbackExecutor {

    /** The helper. */
    private GEFCallbackHelper helper = null;

    /**
     * Sets the helper.
     *
     * @param helper the helper
     */
    public void setHelper(GEFCallbackHelper helper) {
        this.helper = helper;
    }

    /**
     * Gets the helper.
     *
     * @return the helper
     */
    public GEFCallbackHelper getHelper() {
        return this.helper;
    }

    /**
     * Executes the callback for the action given by the helper.
     *
     * @return true
     */
    public boolean execute() {

        final GEFCallbackHelper helper = getHelper();

        // Callback data is loaded before the action and analytics id are read from the helper.
        helper.getDataForCallback();
        String callbackAction = helper.getAction();
        log(GEFCallbackHelper.LEVEL.INFO, String.format("Executing callback for: %s", callbackAction));

        GEFCallbackHelper.CallbackResult result = new GEFCallbackHelper.CallbackResult();

        // Both contexts are obtained statically and used only for the two log lines.
        EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        log(GEFCallbackHelper.LEVEL.INFO, String.format("EM User from EM SecurityContext: %s", secCtx.getEMUser()));
        log(GEFCallbackHelper.LEVEL.INFO, String.format("EM User from EM ExecutionContext: %s", execCtx.getEMUser()));

        GefAnalyticsInfo analyticsInfo = null;
        String connMsg = null;
        // connMsg ends as "Available" when the analytic info is found, as "Not Available" when the
        // lookup returns null, and as a fixed text on SQLException; any other exception leaves
        // execute.
        try {
            Connection reposConn = helper.getConnection();
            analyticsInfo = GefDbUtils.getAnalyticInfo(reposConn, helper.getAnalyticsId());
            connMsg = analyticsInfo == null ? "Not Available" : "Available";

        } catch (SQLException e) {
            connMsg = "Execption while fetching connection";
            //Error while connecting
        }
        log(GEFCallbackHelper.LEVEL.INFO, String.format("Connection availability : %s", connMsg));

        // A switch on a String throws NullPointerException if the action is null.
        switch (callbackAction) {
        // post_remove_group reports ERROR and post_deconfigure reports WARNING, each with a
        // message naming the action; responseMsg declared in this case stays in scope for the next
        // one.
        case "post_remove_group":
            String responseMsg = String.format("Fake Message for action: %s", callbackAction);
            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
            result.setMessage(responseMsg);
            break;

        case "post_deconfigure":
            responseMsg = String.format("Fake Message for action: %s", callbackAction);
            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.WARNING);
            result.setMessage(responseMsg);
            break;

        // These four actions fall through to a single SUCCESS status that carries no message.
        case "pre_oci_bridge_creation":
        case "post_transfer":
        case "pre_oci_bridge_deletion":
        case "post_oci_bridge_deletion":
            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.SUCCESS);
            break;
        case "post_analytics_upgrade":
            try {
                // A failed post-upgrade update is logged and the callback reports
                // ERROR.
                GefDbUtils.processPostUpgradeCallbackResult(helper.getConnection(), helper.getAnalyticsId(), 0, null);
                // SUCCESS is set only when the post-upgrade update returns without an
                // SQLException.
                result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.SUCCESS);
            } catch (SQLException e) {
                log(GEFCallbackHelper.LEVEL.ERROR, String.format("processPostUpgradeCallbackResult failed for demo warehouse service: %s", e.getMessage()));
                result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                result.setMessage("processPostUpgradeCallbackResult failed for demo warehouse service.");
            }
            break;

        // An unknown action reaches done with a result whose status was never set here.
        default:
            break;
        }

        // done is called exactly once for every action that gets this far, whichever branch ran.
        helper.done(result);

        return true;
    }

    /**
     * Log.
     *
     * @param level      the level
     * @param msg        the msg
     */
    private void log(GEFCallbackHelper.LEVEL level, String msg) {
        // Log calls go through the helper, so they fail when no helper has been set.
        getHelper().log(level, msg);
    }
}
