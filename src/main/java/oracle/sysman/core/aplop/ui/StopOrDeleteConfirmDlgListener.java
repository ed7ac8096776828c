/*
 * Handles the answer to the stop or delete confirmation dialog. The Action value in the dialog's
 * user data picks one of four EL method expressions on the delete or stop beans, along with a
 * localized task name. A click on the yes button launches a progress dialog that invokes that
 * method and closes once the method reports completion.
 */
package oracle.sysman.core.aplop.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.aplop.resource.ApplyOperationsMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;

public class StopOrDeleteConfirmDlgListener implements AdvConfirmationDlgListener
{

    /**
     * Constructor. Required public non arg Constructor for every java class that implements
     * AdvConfirmationDlgListener;
     */
    public StopOrDeleteConfirmDlgListener()
    {
        super();
    }

    /**
     * Beanname of this bean
     */
    public static final String BEAN_NAME = "core_templ_aplop_confirmDlg";

    /**
     * Key of the user data entry that StopOperations writes. Its value is compared with "Delete",
     * "DeleteAll" and "Stop".
     */
    private static final String ACT = "Action";

    private static final String DEL = "Delete";
    private static final String DELALL = "DeleteAll";

    private static final String STP = "Stop";

    private static final String DELMET = "#{core_templ_aplop_ui_deleteBean.progressDelete}";
    private static final String DELALMET = "#{core_templ_aplop_ui_deleteBean.progressDeleteAll}";

    private static final String STPMET = "#{core_templ_aplop_ui_stopBean.progressStop}";
    private static final String STPALMET = "#{core_templ_aplop_ui_stopBean.progressStopAll}";


    /**
     * Implementation of the listener method.
     * The chosen delete or stop method runs inside the progress dialog window,
     * so the progress handler is launched here.
     * @param event Action Event
     * @param confirmInputData Hashmap
     * @return HashMap
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {

        ResourceBundle rb =
            NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
                              ApplyOperationsMsg.class.getName());
        String methodName = "";
        String taskName = "";
        Map userData = (Map)confirmInputData.get("USER_DATA");
        // Any non-null Action other than those three selects stop all. Without user data or an
        // Action, the method and task name stay empty strings.
        if (userData != null && userData.get(ACT) != null) {
            if (userData.get(ACT).equals(DEL)) {
                methodName = DELMET;
                taskName = rb.getString("DELETE");
            } else if (userData.get(ACT).equals(DELALL)) {
                methodName = DELALMET;
                taskName = rb.getString("DELETE_ALL");
            }

            else if (userData.get(ACT).equals(STP)) {
                methodName = STPMET;
                taskName = rb.getString("STOP");
            } else {
                methodName = STPALMET;
                taskName = rb.getString("STOP_ALL");

            }

        }


        // Only the yes button, with id "sdk_cnf_yes_id", starts work. Any other button just
        // returns an empty map.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            ProgressHandler ph = new ProgressHandler();
            // No success or failure text is set here. progressStop and progressStopAll show their
            // own result dialogs through handleApplyOperationsStop.
            ph.setSuccessMessage(null);
            ph.setFailureMessage(null);
            ph.setRefreshBasePage(true);
            ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
            ph.setTaskName(taskName);
            ph.setMethod(methodName);
            ph.launchProgress();
        }
        return new HashMap();
    }
}
