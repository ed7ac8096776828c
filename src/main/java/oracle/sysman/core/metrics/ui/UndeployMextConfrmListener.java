/*
 * Reacts to a confirmation dialog by starting a progress-tracked task that undeploys or upgrades a
 * metric extension. It acts only when the yes button was pressed and the dialog passed a USER_DATA
 * map. It picks the task by comparing that map's SEARCH entry with localized texts, then hands the
 * chosen EL method expression to a ProgressHandler that refreshes the page and closes when the
 * task is done.
 */
package oracle.sysman.core.metrics.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;

public class UndeployMextConfrmListener implements AdvConfirmationDlgListener {
    public static final String BEAN_NAME = "core_metrics_view_undeploy_mext";

    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {

        // Texts come from the execution context's locale, so SEARCH matches only when it holds the
        // text from the same locale's bundle.
        ResourceBundle rb=NLSUtil.getBundle(EMExecutionContext.getExecutionContext()
                .getLocale(),CoreMetricsMsg.class.getName());
        Map userData = null;
        String methodName = null;

        if ((confirmInputData != null) && (confirmInputData.get("USER_DATA") != null)) {
            userData = (Map)confirmInputData.get("USER_DATA");
        }

        // Any other button, or a missing USER_DATA map, skips to the empty reply without starting
        // a task.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id") && userData != null) {
            ProgressHandler ph = new ProgressHandler();
            ph.setSuccessMessage(null);
            ph.setFailureMessage(null);
            ph.setRefreshBasePage(true);
            ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
            if (userData.get("SEARCH").equals(rb.getString("MEXT_UNDEPLOY_TEXT"))) {
                methodName = "#{core_metricsui_metricsettings_view_bean.undeployMext}";
                ph.setTaskName(rb.getString("MEXT_UNDEPLOY_TEXT"));

            }
            else if (userData.get("SEARCH").equals(rb.getString("MEXT_UPGRADE_TEXT"))) {
                methodName = "#{core_metricsui_metricsettings_view_bean.upgradeMext}";
                ph.setTaskName(rb.getString("MEXT_UPGRADE_TEXT"));

            }
            ph.setMethod(methodName);
            ph.launchProgress();

        }

        // The caller receives an empty map whichever branch ran.
        return new HashMap();
    }
}
