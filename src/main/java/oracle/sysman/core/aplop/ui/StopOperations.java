/*
 * Stops Apply Operations runs from the UI in two stages. First, handleConfigStop and
 * handleConfigStopAll open a confirmation dialog whose user data carries Action "Stop" or
 * "StopAll" and whose handler is StopOrDeleteConfirmDlgListener; that listener launches a progress
 * dialog that calls progressStop or progressStopAll. These methods collect identifiers through
 * OperationsUtil, for the selection or for every loaded row, and pass them to
 * handleApplyOperationsStop. That method asks the model to stop them, reports how many lacked
 * privileges, refreshes the table and disables the stop and diagnostic buttons.
 */
package oracle.sysman.core.aplop.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.aplop.model.ApplyOperationsModel;
import oracle.sysman.core.aplop.resource.ApplyOperationsMsg;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class StopOperations
{
    /**
     * Prefix of the toolbar button ids. toggleStopIcon puts the filter value between it and a
     * suffix, so filter "1" gives "emT:tabv1:pncl:tbar:pgst1".
     */
    private static final String APPLY_OP_TAB = "emT:tabv";
    private static final String STOP_BTID = ":pncl:tbar:pgst1";
    private static final String NOPRIV = "numOfPrivs";
    private static final String ALEXNUM = "alExecNum";
    private static final String ACTION = "Action";
    private static final String EMT = "emT";

    private static final String STP = "Stop";
    private static final String STPALL = "StopAll";

    public static final String UI_TABLE_ID1 = "emT:tabv1:pncl:tmpTb";
    public static final String UI_TABLE_ID2 = "emT:tabv2:pncl:tmpTb";
    public static final String UI_TABLE_ID3 = "emT:tabv3:pncl:tmpTb";


    private static final String DIAG_BTID = ":pncl:tbar:diag";


    /**
     * Resource bundle class whose keys supply the result texts below. The confirmation texts come
     * from ApplyOperationsMsg instead.
     */
    private static final String MNTMSGCLASS                     =
        MonitoringTemplateMsg.class.getName();
    private static final String STOPSUC                     =
        "STOP_APPLY_OPERATIONS_RESULT_INFO_SUCCESS";
    private static final String NOPRIVMSG                      =
        "STOP_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV";
    private static final String ALREADY_EXECUTING                     =
        "STOP_APPLY_OPERATIONS_RESULT_INFO_ALREADY_EXECUTING";
    private static final String REMAINING                      =
        "STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS";

    private static final Log4jLogger s_log =
        Log4jLogger.getLogger(StopOperations.class);

    /**
     * Does the stop only when the stored progress handler's value is -1. In every case it then
     * resets the value to 0 and marks the handler COMPLETED, which closes the progress dialog
     * because the listener sets it to close on completion.
     */
    public void progressStop() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

        if (ph.getValue() == -1L) {

            ArrayList<String> execIdLst =  OperationsUtil.getExecutionIdForSelect();
            handleApplyOperationsStop(execIdLst);
        }
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    } //end of progressStop

    /**
     * Works like progressStop, but takes the identifiers of all rows in the model list for the
     * current filter, not only the selected ones.
     */
    public void progressStopAll() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

        if (ph.getValue() == -1L) {

            ArrayList<String> execIdLst =  OperationsUtil.getExecutionIdForAll();
            handleApplyOperationsStop(execIdLst);

        }
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    } //end of progressStopAll

    /**
     * Any exception inside the try, from the model call or the UI lookups, is logged and replaced
     * by a generic error message. In that case the selection clearing, refresh and button
     * disabling are skipped.
     */
    public void handleApplyOperationsStop(ArrayList<String> execIdLst)
    {
        ApplyOperationsModel model =  OperationsUtil.getModel();
        ResourceBundle rb = ResourceBundle.getBundle(MNTMSGCLASS,
                                                     NLSUtil.getClientLocale());
        boolean inlineMsg  = true;
        String  returnMessage = "";
        try {
            int noPrivilegesNum = 0;
            int alreadyExecutingNum = 0;

            FacesContext context = FacesContext.getCurrentInstance();
            RichTable oTable = null;

            String showByFilter         = model.getShowByFilter();
            String UI_Table_ID = null;

            if (showByFilter.equals("1")) {
                UI_Table_ID = UI_TABLE_ID1;
            }
            else if (showByFilter.equals("2")) {
                UI_Table_ID = UI_TABLE_ID2;
            }
            else if (showByFilter.equals("3")) {
                UI_Table_ID = UI_TABLE_ID3;
            }

            oTable = (RichTable)context.getViewRoot().findComponent(UI_Table_ID);

            // With an empty list the model is not called and the count stays 0, so the success
            // message is still shown.
            if (execIdLst.size() > 0) {
                noPrivilegesNum = model.stopTemplates(execIdLst);
            }

            //determineReturn message based on operation
            returnMessage = getMessageForStopOperation(execIdLst, rb,noPrivilegesNum);

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", returnMessage, inlineMsg, "emT:inlineMsgParentLayout");

            // Clears the selection of the table the stop acted on, before the list for the same
            // filter is fetched again.
            OperationsUtil.clearTableRowSelection(UI_Table_ID);
            //refresh tables
            OperationsUtil.handleChange(model.getShowByFilter());
            AdfUtil.addPartialTarget(oTable);
            // Stores the current time in milliseconds as a string, so the value differs on each
            // stop.
            model.setPassDummy(new Long(System.currentTimeMillis()).toString());
            // Disables the stop button of the current tab. toggleStopIcon also disables that tab's
            // diagnostic button.
            toggleStopIcon(true);
        } catch (Exception ex) {
            s_log.error("Exception happened during Stop Operation", ex);
            returnMessage = rb.getString("STOP_APPLY_OPERATIONS_RESULT_ERROR");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", returnMessage, inlineMsg,"emT:inlineMsgParentLayout");
        }
    }//end of handleApplyOperationsStop

    /**
     * Builds the result text from the count of identifiers the model could not stop for lack of
     * privileges. For example, 5 identifiers with 2 lacking privileges give the NO_PRIV text with
     * 2, followed by the REMAINING_SUCCESS text with 3. With 5 of 5 lacking, only the NO_PRIV text
     * is returned, and with 0 lacking, only the plain success text.
     */
    private String getMessageForStopOperation(ArrayList<String> execIdLst,ResourceBundle rb,int noPrivilegesNum)
    {
        String returnMessage = "";
        if (noPrivilegesNum == 0) {
            returnMessage = rb.getString(STOPSUC);
        }
        else {
            returnMessage = format(noPrivilegesNum, NOPRIVMSG);
            int successfulStopOperations = execIdLst.size() - noPrivilegesNum;
            if (successfulStopOperations > 0) {
                returnMessage += " "+ format(successfulStopOperations, REMAINING);
            }
        }
        return returnMessage;
    }

    /**
     * The count reaches MessageFormat as a string, so it is inserted as plain digits without
     * locale number formatting. The bundle is looked up again for the client locale on each call.
     */
    private static String format(int arg, String messageId)
    {
        String formattedMsg =
            MessageFormat.format(ResourceBundle.getBundle(MNTMSGCLASS,
                                                          NLSUtil.getClientLocale()).getString(messageId),
                                 String.valueOf(arg));
        return formattedMsg;
    }

    public void handleConfigStop(ActionEvent ae) {
        ResourceBundle rb =
            NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
                              ApplyOperationsMsg.class.getName());
        ConfirmationData data = null;
        HashMap userData;

        userData = new HashMap();
        // StopOrDeleteConfirmDlgListener reads this Action value to choose progressStop.
        userData.put(ACTION, STP);
        data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ApplyOperationsMsg.class.getName(),
                                     "STOP_APPLY_OPERATION_CONFIRMATION_MESSAGE_SIMPLE",
                                     "DO_YOU_WANT_TO_CONTINUE",
                                     NLSUtil.getClientLocale());
        data.setWidth(450);
        data.setTemplateId(EMT);
        data.setPostQuestionText(rb.getString("STOP_APPLY_OPERATION_CONFIRMATION_TIP"));
        data.setUserData(userData);
        ConfirmationDlgUtil.showConfirmationDlg(data,
                                                StopOrDeleteConfirmDlgListener.BEAN_NAME);
    }

    public void handleConfigStopAll(ActionEvent ae) {
        ResourceBundle rb =
            NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
                              ApplyOperationsMsg.class.getName());
        ConfirmationData data = null;
        HashMap userData;

        userData = new HashMap();
        // The StopAll action makes the listener choose progressStopAll.
        userData.put(ACTION, STPALL);
        data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ApplyOperationsMsg.class.getName(),
                                     "STOP_ALL_APPLY_OPERATIONS_CONFIRMATION_MESSAGE",
                                     "DO_YOU_WANT_TO_CONTINUE",
                                     NLSUtil.getClientLocale());
        data.setWidth(450);
        data.setTemplateId(EMT);
        data.setPostQuestionText(rb.getString("STOP_APPLY_OPERATION_CONFIRMATION_TIP"));
        data.setUserData(userData);
        ConfirmationDlgUtil.showConfirmationDlg(data,
                                                StopOrDeleteConfirmDlgListener.BEAN_NAME);
    }

    /**
     * Returns enabled (false) only when the filter is "1" and the model's selected choices are
     * non-empty and all among "1", "2" and "6". For example, choices {"1","6"} enable the icon and
     * {"1","3"} disable it.
     */
    public static boolean isDisableStopAllIcon ()
    {
        String [] selChoice  = OperationsUtil.getModel().getSelectedChoice();

        if (selChoice == null || selChoice.length == 0 || !OperationsUtil.getModel().getShowByFilter().equals("1")) {
            return true;
        }
        // disabled as soon as one selected choice is not 1, 2 or 6
        for (String selC: selChoice) {
            if (!(selC.equals((new Integer(1)).toString()) ||
                  selC.equals((new Integer(2)).toString()) ||
                  selC.equals((new Integer(6)).toString()))) {
                return true;
            }
        }
        return false;
    }//End of StopOperations.isDisableStopAllIcon()
    /**
     * status sets only the stop button; the diagnostic button is disabled whatever status is. The
     * stop button id is queued for refresh even when the button is not found, the diagnostic id
     * only when found.
     */
    private void toggleStopIcon(boolean status)
    {
        String showByFilter = OperationsUtil.getModel().getShowByFilter();
        String component = APPLY_OP_TAB+showByFilter+STOP_BTID;
        RichCommandToolbarButton button =
            (RichCommandToolbarButton)AdfUtil.findComponent(component);
        if(button != null)
            button.setDisabled(status);
        AdfUtil.addPartialTarget(component);

        component = APPLY_OP_TAB+showByFilter+DIAG_BTID;
        button =
            (RichCommandToolbarButton)AdfUtil.findComponent(component);
        if(button != null) {
            button.setDisabled(true);
            AdfUtil.addPartialTarget(component);
        }
    }
}
