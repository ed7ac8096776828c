/*
 * Backs a page that lists the saved revoke scripts for a privilege analysis policy and lets the
 * user view, download or delete the selected script. The script list and the policy service live
 * in a view-scoped model that is looked up through an EL expression, and entering a policy name
 * reloads that list. Every action finds its script through two helpers that read the selection of
 * the bound scripts table, so that binding must be set before any action runs. Deleting takes two
 * steps: onDeleteRevokeScript packs the action tag, id and name into the confirmation dialog's
 * user data, and handleConfirmation unpacks them and deletes only when the Yes button raised the
 * event.
 */
package oracle.sysman.db.pa.ui;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.pa.bean.RevokeScriptInfo;
import oracle.sysman.db.pa.model.PrivilegeAndRoleRevokeScriptListModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PrivilegeAndRoleRevokeScriptListView implements AdvConfirmationDlgListener {

    private final static Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAndRoleRevokeScriptListView.class);

    private RichInputText policyNameText;
    private RichTable policiesTable;
    private RichTable scriptsTable;
    /**
     * HTML text built by viewActionListner that viewPopup shows through getOutputValue.
     */
    private String outputValue;
    /**
     * HTML text built by viewRegrantActionListner that viewRegrantPopup shows through
     * getRegrantOutputValue.
     */
    private String regrantOutputValue;
    private RichPopup viewPopup;
    private RichPopup viewRegrantPopup;

    public void setRegrantOutputValue(String regrantOutputValue) {
        this.regrantOutputValue = regrantOutputValue;
    }

    public String getRegrantOutputValue() {
        return regrantOutputValue;
    }

    public void setViewRegrantPopup(RichPopup viewRegrantPopup) {
        this.viewRegrantPopup = viewRegrantPopup;
    }

    public RichPopup getViewRegrantPopup() {
        return viewRegrantPopup;
    }

    public void setViewPopup(RichPopup viewPopup) {
        this.viewPopup = viewPopup;
    }

    public RichPopup getViewPopup() {
        return viewPopup;
    }

    public void setOutputValue(String outputValue) {
        this.outputValue = outputValue;
    }

    public String getOutputValue() {
        return outputValue;
    }

    /**
     * Evaluates the view-scope expression on every call instead of caching the result, so each
     * handler gets the model of the current view scope.
     */
    public PrivilegeAndRoleRevokeScriptListModel getModel() {

        PrivilegeAndRoleRevokeScriptListModel revokeScriptsListModel =
                (PrivilegeAndRoleRevokeScriptListModel) AdfUtil.evaluateExpression("#{viewScope.db_pa_revokeScriptsList_model}",
                        PrivilegeAndRoleRevokeScriptListModel.class);
        return revokeScriptsListModel;
    }

    /**
     * Reloads the script list for the newly entered policy name. On a SQLException the list in the
     * model is emptied and the error is reported.
     */
    public void onPolicyNameChange(ValueChangeEvent valueChangeEvent) {

        PrivilegeAndRoleRevokeScriptListModel revokeScriptsListModel = getModel();

        try {
            // The new input value is cast to String and passed as the policy name, and the
            // returned list replaces the model's list as a whole.
            revokeScriptsListModel.setRevokeScriptList(revokeScriptsListModel.getPaPolicyService().getRevokeScriptsList
                    ((String) valueChangeEvent.getNewValue()));
        } catch (SQLException e) {
            s_log.error("Unable to get the revokeScripts : " + e.getMessage());
            // Emptying the list before rethrowing stops the table from still showing the scripts
            // of the previously entered policy.
            revokeScriptsListModel.setRevokeScriptList(new ArrayList<>());
            EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage("Unable to get the revokeScripts"),
                            new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }
    }

    public void setPoliciesTable(RichTable policiesTable) {
        this.policiesTable = policiesTable;
    }

    public RichTable getPoliciesTable() {
        return policiesTable;
    }

    public void setPolicyNameText(RichInputText policyNameText) {
        this.policyNameText = policyNameText;
    }

    public RichInputText getPolicyNameText() {
        return policyNameText;
    }

    /**
     * Walks every selected row key, makes each one the table's current row and keeps the id of its
     * row data, so the id from the last non-null row iterated wins. Returns "" when nothing is
     * selected. As a side effect, the table's current row key is left on the last key visited.
     */
    private String getSelectedScriptId() {

        RowKeySet rowKeySet = null;

        rowKeySet = scriptsTable.getSelectedRowKeys();
        RevokeScriptInfo script = null;
        String selectedScriptId = "";

        Iterator itr = rowKeySet.iterator();
        while (itr.hasNext()) {
            Object rowKey = itr.next();
            if (rowKey != null) {
                scriptsTable.setRowKey(rowKey);
                script = (RevokeScriptInfo) scriptsTable.getRowData();
                if (script != null) {

                    selectedScriptId = script.getScriptID();
                }
            }
        }
        return selectedScriptId;
    }

    /**
     * Same walk as getSelectedScriptId but returns the script name. The two helpers make separate
     * passes over the same selection, so callers that need both values call both helpers.
     */
    private String getSelectedScriptName() {

        RowKeySet rowKeySet = null;

        rowKeySet = scriptsTable.getSelectedRowKeys();
        RevokeScriptInfo script = null;
        String selectedScriptName = "";

        Iterator itr = rowKeySet.iterator();
        while (itr.hasNext()) {
            Object rowKey = itr.next();
            if (rowKey != null) {
                scriptsTable.setRowKey(rowKey);
                script = (RevokeScriptInfo) scriptsTable.getRowData();
                if (script != null) {

                    selectedScriptName = script.getScriptName();
                }
            }
        }
        return selectedScriptName;
    }

    /**
     * Signature fits a file download listener: it fetches the revoke script lines for the selected
     * id, sets the attachment headers and writes the lines into the supplied stream.
     */
    public void onDownLoadRevokeScript(FacesContext facesContext, OutputStream outputStream) {
        PrivilegeAndRoleRevokeScriptListModel revokeScriptsListModel = getModel();
        List<String> revokeScriptList = new ArrayList<>();
        PrintWriter pw = null;

        try {
            // With no row selected the id is "", and that value is passed to the service
            // unchanged.
            revokeScriptList = revokeScriptsListModel.getPaPolicyService().getRevokeScriptForDownLoad(getSelectedScriptId());
        } catch (SQLException e) {
            s_log.error("Unable to Download the revoke Script");
            EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage("Unable to Download the revoke Script"),
                            new LocalizedMessage(e.getLocalizedMessage()));
            // Throwing here stops the download before any header or content is written.
            throw new EMApplicationException(appMsg, e);
        }
        try {

            HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
            HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();

            response.setContentType("application/octet-stream");
            // The file name is the selected script name plus a fixed suffix, so a script named
            // HR_POL downloads as HR_POL_revokeScript.sql.
            response.setHeader("Content-Disposition", "attachment; filename=\"" + getSelectedScriptName() + "_revokeScript.sql\"");
            pw = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            s_log.error(e.getMessage());
        }

        // A null or empty list writes no lines, and the downloaded file is empty.
        if (revokeScriptList != null && revokeScriptList.size() > 0) {
            for (int i = 0; i < revokeScriptList.size(); i++) {

                pw.println(revokeScriptList.get(i));
            }
        }
        // Closing flushes the writer's buffered text into the download stream and closes that
        // stream too, so without it the file could arrive incomplete.
        if (pw != null)
            pw.close();

    }


    /**
     * Counterpart of onDownLoadRevokeScript for the re-grant script: it fetches through
     * getReGrantScriptForDownLoad and names the file with the _reGrantScript.sql suffix, so HR_POL
     * becomes HR_POL_reGrantScript.sql.
     */
    public void onDownLoadReGrantScript(FacesContext facesContext, OutputStream outputStream) {
        PrivilegeAndRoleRevokeScriptListModel revokeScriptsListModel = getModel();
        List<String> reGrantScriptList = new ArrayList<>();
        PrintWriter pw = null;

        try {
            reGrantScriptList = revokeScriptsListModel.getPaPolicyService().getReGrantScriptForDownLoad(getSelectedScriptId());
        } catch (SQLException e) {
            s_log.error("Unable to Download the reGrant Script");
            EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage("Unable to Download the reGrant Script"),
                            new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }
        try {

            HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
            HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();

            response.setContentType("application/octet-stream");
            response.setHeader("Content-Disposition", "attachment; filename=\"" + getSelectedScriptName() + "_reGrantScript.sql\"");
            pw = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            s_log.error(e.getMessage());
        }

        if (reGrantScriptList != null && reGrantScriptList.size() > 0) {
            for (int i = 0; i < reGrantScriptList.size(); i++) {

                pw.println(reGrantScriptList.get(i));
            }
        }
        if (pw != null)
            pw.close();
    }

    public void setScriptsTable(RichTable scriptsTable) {
        this.scriptsTable = scriptsTable;
    }

    public RichTable getScriptsTable() {
        return scriptsTable;
    }

    /**
     * Nothing needs to happen on a selection change, because the helpers read the table's selected
     * keys at the moment an action runs.
     */
    public void onScriptsSelection(SelectionEvent selectionEvent) {
        //TODO just a place holder.
    }

    /**
     * Builds a warning confirmation for dropping the selected script and shows it. The decision
     * itself is made later in handleConfirmation.
     */
    public void onDeleteRevokeScript(ActionEvent actionEvent) {
        final String rb = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";
        final Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

        ConfirmationData data = null;
        String userData[] = new String[3];
        String key = null;

        data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                rb, "DROP_SCRIPT_WARN_MSG","DROP_SCRIPT_DETAIL_WARN_MSG",
                locale);
        // Positions 0 to 2 hold the action tag, id and name, and handleConfirmation reads them
        // back by these same indexes, so the order must stay in step.
        userData[0] = "DROP_REVOKE_SCRIPT";
        userData[1] = getSelectedScriptId();
        userData[2] = getSelectedScriptName();
        data.setUserData(userData);

        // The warning message pattern is formatted with the script name as its only argument to
        // make the dialog's question text.
        String msgId = resourceBundle.getString("DROP_SCRIPT_WARN_MSG");
        MessageFormat msgFmt = new MessageFormat(msgId,
                NLSUtil.getClientLocale());
        Object[] args = { getSelectedScriptName() };
        String msg = msgFmt.format(args);
        data.setQuestionText(msg);

        // Id and name have already been captured into the user data, so clearing the selection
        // here does not affect which script gets deleted.
        clearSelection();
        RefreshBean.refreshPage();
        ConfirmationDlgUtil.showConfirmationDlg(data, "db_pa_revokeScriptsList_view");
    }

    /**
     * Runs when a button in the confirmation dialog fires. It deletes only if the user data is
     * present, its tag is DROP_REVOKE_SCRIPT and the event came from the component with id
     * sdk_cnf_yes_id. Any other button leaves the script in place. It returns null on every path.
     */
    @Override
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {
        Object userData = confirmInputData.get("USER_DATA");
        PrivilegeAndRoleRevokeScriptListModel revokeScriptsListModel = getModel();

        String key = null;
        final String rb = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";
        final Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

        if ((userData != null)) {
            // The user data is cast to the String array that onDeleteRevokeScript stored.
            String action = ((String[]) userData)[0];
            String scriptId = ((String[]) userData)[1];
            String scriptName = ((String[]) userData)[2];

            if ((action != null) && action.equals("DROP_REVOKE_SCRIPT")) {

                if(event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                    try {
                        // On a SQL failure the exception is thrown before the success message and
                        // the refresh, so the page is left as it was.
                        revokeScriptsListModel.getPaPolicyService().deleteRevokeScriptEntry(scriptId);
                    } catch (SQLException e) {
                        s_log.error("Unable to Delete the Script");
                        EMApplicationExceptionMessage appMsg =
                                new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage("Unable to Delete the Script"),
                                        new LocalizedMessage(e.getLocalizedMessage()));
                        throw new EMApplicationException(appMsg, e);
                    }
                    // The success message pattern is formatted with the script name taken from the
                    // user data, since the table selection was already cleared.
                    key = "SCRIPT_DROPPED_SUCCESSFULLY_MSG";
                    Object[] args = { scriptName };
                    String msgId = resourceBundle.getString(key);
                    MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                    String msg = msgFmt.format(args);

                    clearSelection();
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            "Script deleted successfully.", msg, true);
                    // Refreshing the page after the delete lets the scripts table show the list
                    // without the dropped entry.
                    RefreshBean.refreshPage();
                }
            }
        }
        return null;
    }

    /**
     * Empties the table's selected-key set in place. It does nothing if the table binding or its
     * key set is null, so it can be called before the table is bound.
     */
    public void clearSelection(){
        RowKeySet rowKeySet = null;

        if(scriptsTable!=null){
            rowKeySet=scriptsTable.getSelectedRowKeys();
            if(rowKeySet!=null){
                rowKeySet.clear();
            }
        }
    }

    /**
     * Fetches the same lines as the revoke download but joins them into an HTML body, ending each
     * line with a line break, then opens viewPopup. For example, the two lines REVOKE A and REVOKE
     * B become <html><body>REVOKE A<br>REVOKE B<br></body></html>.
     */
    public void viewActionListner(ActionEvent actionEvent) {
        PrivilegeAndRoleRevokeScriptListModel revokeScriptsListModel = getModel();
        List<String> revokeScriptList = new ArrayList<>();
        PrintWriter pw = null;
        try {
            revokeScriptList = revokeScriptsListModel.getPaPolicyService().getRevokeScriptForDownLoad(getSelectedScriptId());
        } catch (SQLException e) {
            s_log.error("Unable to view the revoke Script");
            EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage("Unable to view the revoke Script"),
                            new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");

        // A null or empty list still yields the bare html and body wrapper, so the popup opens
        // empty.
        if (revokeScriptList != null && revokeScriptList.size() > 0) {
            for (int i = 0; i < revokeScriptList.size(); i++) {
                sb.append(revokeScriptList.get(i));
                sb.append("<br>");
            }
        }
        sb.append("</body></html>");
        // outputValue must be set before the popup is shown, so that the popup renders the newly
        // fetched script and not the previous one.
        outputValue = sb.toString();
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        viewPopup.show(ph);
    }

    /**
     * Counterpart of viewActionListner for the re-grant script: it fills regrantOutputValue and
     * opens viewRegrantPopup.
     */
    public void viewRegrantActionListner(ActionEvent actionEvent) {
        PrivilegeAndRoleRevokeScriptListModel revokeScriptsListModel = getModel();
        List<String> reGrantScriptList = new ArrayList<>();
        PrintWriter pw = null;

        try {
            reGrantScriptList = revokeScriptsListModel.getPaPolicyService().getReGrantScriptForDownLoad(getSelectedScriptId());
        } catch (SQLException e) {
            s_log.error("Unable to view the regrant Script");
            EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage("Unable to view the regrant Script"),
                            new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");

        if (reGrantScriptList != null && reGrantScriptList.size() > 0) {
            for (int i = 0; i < reGrantScriptList.size(); i++) {
                sb.append(reGrantScriptList.get(i));
                sb.append("<br>");
            }
        }
        sb.append("</body></html>");
        regrantOutputValue = sb.toString();
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        viewRegrantPopup.show(ph);
    }

    /**
     * True when the model's target type matches one of three cloud target type strings, ignoring
     * case. A null target type gives false, because equalsIgnoreCase returns false for null.
     */
    public boolean isAutonoumsDB() {
        String tType = getModel().getTargetType();

        return "oracle_cloud_atp".equalsIgnoreCase(tType) ||
                "oracle_cloud_atpd".equalsIgnoreCase(tType) ||
                "oracle_cloud_adw".equalsIgnoreCase(tType);
    }
}
