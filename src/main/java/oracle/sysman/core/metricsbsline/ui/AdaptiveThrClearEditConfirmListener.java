/*
 * When the confirmation dialog is answered with the yes button, starts a progress task that runs
 * the adaptive threshold bean's clearThreshoulds method under a localized task name. Any other
 * button starts nothing. The method always returns a new empty map.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;

public class AdaptiveThrClearEditConfirmListener implements AdvConfirmationDlgListener
{
    public static final String BEAN_NAME = "core_metricsbsline_view_confirm_adaptive_thr";

    @SuppressWarnings("unchecked")
    public HashMap handleConfirmation(ActionEvent event,
                                      HashMap confirmInputData)
    {
        Map userData = (Map) confirmInputData.get("USER_DATA");

        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            // The handler takes its default settings from CreateBslineConfirmDialogueListener. The
            // method and the task name are set on it before launchProgress.
            ProgressHandler pg = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings();

            pg.setMethod("#{core_metricsbsline_view_adaptive_thr.clearThreshoulds}");

            ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
                                                  BaselineMsg.class.getName());
            pg.setTaskName(rb.getString("CLEAR_ADAPTIVE_THRESHOLDS"));

            pg.launchProgress();
        }

        return new HashMap();
    }
}
