/*
 * Backs a page that lists outgoing mail servers, lets the user add, edit, delete and test them,
 * and shows the sender identity and CNS settings. Every server list and sender value comes from a
 * MailServerSettingsModel resolved from page-flow scope on each call. This bean keeps only dialog
 * state: the server being edited, the password confirmation and whether the dialog creates or
 * updates. Table selection decides which buttons are enabled and which rows are edited, deleted or
 * tested, and row keys are treated as integer indexes into the model's list. Changes are saved
 * only through apply, which commits the model, repaints the affected components and fires the
 * page's apply-setup event binding.
 */
package oracle.sysman.core.notif.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.common.notification.Email;
import oracle.sysman.core.common.notification.NotificationInitializer;
import oracle.sysman.core.common.notification.device.MailServer;
import oracle.sysman.core.notif.model.MailServerSettingsModel;
import oracle.sysman.core.notif.util.CoreNotifUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkAdfUtils;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class MailServerSettingsView {
    private static final Logger sLog = Logger.getLogger(MailServerSettingsView.class.getName());

    /**
     * Component ids passed to findComponentInRoot; they must match the ids used in the page for
     * lookups, partial refreshes and message placement to reach the intended component.
     */
    private static final String TABLE_ID = "tMailSv";
    private static final String SERVER_POP_ID = "popMlSv";
    private static final String HOST_ID = "itHost";
    private static final String USER_ID = "itUser";
    private static final String PWD_ID = "itPwd";

    private static final String UPDATE_ID = "btnUpdt";
    private static final String DELETE_ID = "btnDelt";
    private static final String TEST_ID = "btnTstS";
    private static final String TEST_POP_ID = "popTstE";
    private static final String SENDER_NAME_ID = "otSdrNm";
    private static final String SENDER_ADDR_ID = "otSdrAd";
    /**
     * Values of mDialogAction, which tell handleMailServerDialogAction whether OK adds a new
     * server or replaces the selected one.
     */
    private static final int CREATE_ACTION = 0;
    private static final int UPDATE_ACTION = 1;

    /**
     * Server bound to the dialog's input fields; it is replaced each time the dialog opens and is
     * written into the model only when OK passes validation.
     */
    private MailServer mValueHolder = new MailServer();
    /**
     * Second password entry from the dialog, compared against the holder's password in
     * validateFields.
     */
    private String mPasswordConfirmation;
    private int mDialogAction;

    public MailServerSettingsView() {
    }

    /**
     * Asks the model on every call; on SQLException it logs, shows an error next to the table and
     * returns an empty list, so callers such as getHasMailServers see no servers instead of an
     * exception.
     */
    public List<MailServer> getMailServers() {
        List<MailServer> mailServers = Collections.emptyList();
        try {
            mailServers = getModel().getMailServers();
        } catch (SQLException e) {
            sLog.severe("error while loading mail servers", e);
            AdfUtil.showMessageDialog(getClientId(TABLE_ID),
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_LOAD_ERROR"),
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_LOAD_ERROR"));
        }
        return mailServers;
    }

    /**
     * Opens the dialog on a new server with an empty confirmation, in create mode.
     */
    public void createClicked(ActionEvent actionEvent) {
        mValueHolder = new MailServer();
        mPasswordConfirmation = "";
        mDialogAction = CREATE_ACTION;
        showMailServerPopup();
    }

    public void updateClicked(ActionEvent actionEvent) {
        // Builds the holder from the selected row with MailServer.copy and pre-fills the
        // confirmation with the stored password, so OK without touching the password passes the
        // match check in validateFields.
        mValueHolder = MailServer.copy(getMailServers().get(getSelectedRowIndex()));
        mPasswordConfirmation = mValueHolder.getPassword();
        mDialogAction = UPDATE_ACTION;
        showMailServerPopup();
    }

    /**
     * Only an OK outcome commits; any other outcome leaves the model as it is.
     */
    public void handleSenderIdentityDialogAction(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            apply();
        }
    }

    public void handleMailServerDialogAction(DialogEvent dialogEvent) {
        // Invalid input leaves the model unchanged and skips apply; validateFields has already
        // shown the errors.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && validateFields()) {
            if (mDialogAction == CREATE_ACTION) {
                getModel().add(mValueHolder);
            } else if (mDialogAction == UPDATE_ACTION) {
                // The row index is read again at OK time, so the selection must still point at the
                // row that was opened for editing.
                getModel().update(getSelectedRowIndex(), mValueHolder);
            }
            apply();
        }
    }

    public String getDeleteConfirmationMessage() {
        // Picks the delete-all wording when every server is selected: with 3 servers and 3 rows
        // selected the counts match and MAIL_SERVER_DELETE_ALL_MSG is used; with 2 of 3 selected,
        // MAIL_SERVER_DELETE_MSG.
        return CoreNotifUtil.getResourceBundleString(getSelectedRowCount() == getMailServers().size() ? "MAIL_SERVER_DELETE_ALL_MSG" : "MAIL_SERVER_DELETE_MSG");
    }

    public void handleDeleteDialogAction(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            delete();
        }
    }

    public void test(ActionEvent actionEvent) {
        // Indexes come back sorted, so servers are tested and reported in table order; rows {2, 0}
        // test row 0, then row 2.
        final int[] indexes = getSelectedRowIndexes();
        final List<MailServer> selectedServers = new ArrayList<>(indexes.length);
        final List<MailServer> servers = getMailServers();
        for (int i = 0; i < indexes.length; i++) {
            selectedServers.add(servers.get(indexes[i]));
        }
        testMailServers(selectedServers);
    }

    public boolean isSenderIdentitySet() {
        final MailServerSettingsModel model = getModel();
        final String sn = model.getSenderName();
        final String sa = model.getSenderAddress();
        // True only when both values are non-null and non-empty; a value of only spaces counts as
        // set here.
        return sn != null && !sn.isEmpty() && sa != null && !sa.isEmpty();
    }

    public String getSenderName() {
        // ensure that the model is loaded
        getMailServers();
        final String name = getModel().getSenderName();
        // A null or empty name shows the not-set text; a name of only spaces is shown unchanged.
        return name != null && !name.isEmpty() ? name : CoreNotifUtil.getResourceBundleString("MAIL_SERVER_NOT_SET");
    }

    public String getSenderAddress() {
        // ensure that the model is loaded
        getMailServers();
        final String addr = getModel().getSenderAddress();
        // Unlike the name, the address is trimmed before the emptiness check, so an address of
        // only spaces shows the not-set text.
        return addr != null && !addr.trim().isEmpty() ? addr : CoreNotifUtil.getResourceBundleString("MAIL_SERVER_NOT_SET");
    }

    public boolean getHasMailServers() {
        return !getMailServers().isEmpty();
    }

    public boolean isUpdateEnabled() {
        // Editing needs exactly one row because updateClicked and the update branch each read a
        // single selected index.
        return getSelectedRowCount() == 1;
    }

    public boolean isDeleteEnabled() {
        return getSelectedRowCount() > 0;
    }

    public boolean isTestEnabled() {
        return getSelectedRowCount() > 0;
    }

    public void apply() {
        try {
            // The steps below run only when commit returns true; a false result shows no message
            // and refreshes nothing.
            if (getModel().commit()) {
                final String message = CoreNotifUtil.getResourceBundleString("MAIL_SERVER_APPLY_SUCCESS");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                          message, message, true, "emT:inlineMsgParentLayout");

                // refresh the mail servers in the model and update the fragment
                getMailServers();
                refreshTable();
                refreshActions();
                refreshGlobalFields();

                // re-invoke the apply setup event binding
                BindingContext bctx = BindingContext.getCurrent();
                BindingContainer bindings = bctx.getCurrentBindingsEntry();
                JUEventBinding eventBinding = null;
                // The page's binding container must define applySetupEventBinding; its listener is
                // called directly, with the table as the event source.
                eventBinding = (JUEventBinding)bindings.get("applySetupEventBinding");
                ActionListener al = (ActionListener)eventBinding.getListener();
                al.processAction(new ActionEvent(getTable()));
            }
        } catch (SQLException e) {
            // A failed commit is logged and reported inline, and the table and buttons are not
            // refreshed.
            sLog.severe("error while setting mail servers", e);

            final String message = CoreNotifUtil.getResourceBundleString("MAIL_SERVER_APPLY_FAIL");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      message, message, true, "emT:inlineMsgParentLayout");
        }
    }

    public MailServer getValueHolder() {
        return mValueHolder;
    }

    public String getPasswordConfirmation() {
        return mPasswordConfirmation;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.mPasswordConfirmation = passwordConfirmation;
    }

    public void selectionChanged(SelectionEvent selectionEvent) {
    }

    public int getMailServerCount() {
        return getMailServers().size();
    }

    public int getSelectedRowCount() {
        final RowKeySet srk = getTable().getSelectedRowKeys();
        // Reports 0 while the server list is empty, even if the table still holds selected keys,
        // which keeps Update, Delete and Test disabled.
        return srk != null && !getMailServers().isEmpty() ? srk.size() : 0;
    }

    public boolean isCnsEnabled() {
        return NotificationInitializer.isCnsEnabled();
    }

    public String getCnsEndpoint() {
        final String endpoint = NotificationInitializer.getCnsEndpoint();
        return endpoint != null && !endpoint.isEmpty() ? 
          endpoint : CoreNotifUtil.getResourceBundleString("MAIL_SERVER_NOT_SET");
    }

    public String getCnsToken() {
        final String token = NotificationInitializer.getCnsToken();
        // The token itself is never returned: a set token is replaced by the mask text from the
        // bundle.
        return token != null && !token.isEmpty() ?
          CoreNotifUtil.getResourceBundleString("MAIL_SERVER_CNS_TOKEN_MASK") : CoreNotifUtil.getResourceBundleString("MAIL_SERVER_NOT_SET");
    }

    public void testCns(ActionEvent actionEvent) {
      // Passes no server list; when CNS is enabled, testMailServers runs a single CNS test and
      // does not use the list.
      testMailServers(null);
    }

    private void delete() {
        getModel().delete(getSelectedRowIndexes());
        // Selection is cleared before apply, so the refreshed table and buttons do not keep keys
        // for rows that were removed or have shifted.
        getTable().getSelectedRowKeys().clear();
        apply();
    }

    private void refreshTable() {
        // Queues the table for partial-page rendering, so it reads getMailServers again in this
        // response.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTable());
    }

    private void refreshActions() {
        final AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(UPDATE_ID));
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(DELETE_ID));
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(TEST_ID));
    }

    private void refreshGlobalFields() {
        final AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(SENDER_NAME_ID));
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(SENDER_ADDR_ID));
    }

    private RichTable getTable() {
        return (RichTable)EcmSdkAdfUtils.findComponentInRoot(TABLE_ID);
    }

    /**
     * Each row key is cast to int, so the table's keys must be Integer indexes into the model
     * list; the result is sorted ascending, so keys {3, 1} give [1, 3], and delete and test
     * receive them in that order.
     */
    private int[] getSelectedRowIndexes() {
        final RowKeySet rks = getTable().getSelectedRowKeys();
        final int[] indexes = new int[rks.size()];
        int i = 0;
        for (Object index : rks) {
            indexes[i++] = (int)index;
        }
        Arrays.sort(indexes);
        return indexes;
    }

    /**
     * Returns -1 when nothing is selected; with several keys it takes whichever key toArray yields
     * first, which is why update is enabled only for a single selection.
     */
    private int getSelectedRowIndex() {
        final RowKeySet rks = getTable().getSelectedRowKeys();
        return !rks.isEmpty() ? (int)(rks.toArray()[0]) : -1;
    }

    private String getClientId(String simpleId) {
        return EcmSdkAdfUtils.findComponentInRoot(simpleId).getClientId(FacesContext.getCurrentInstance());
    }

    private void showMailServerPopup() {
        RichPopup popup = (RichPopup)EcmSdkAdfUtils.findComponentInRoot(SERVER_POP_ID);
        popup.show(new RichPopup.PopupHints());
    }

    /**
     * Runs both the host check and the credential check before returning, so one OK can show
     * several errors; returns false if any check failed.
     */
    private boolean validateFields() {
        boolean valid = true;
        final MailServer server = getValueHolder();
        int i;
        MailServer s;

        // host should be unique
        final int selectedIndex = getSelectedRowIndex();
        // On update, the selected row is skipped so the server can keep its own host; on create
        // every row counts. Editing row 1 while keeping its host passes, but creating a second
        // server with that host fails, and each duplicate shows its own error.
        for (i = 0; i < getMailServers().size(); i++) {
            s = getMailServers().get(i);
            if (server.getHost().equals(s.getHost()) && 
                    (mDialogAction == CREATE_ACTION || selectedIndex != i)) {
                valid = false;
                AdfUtil.showMessageDialog(getClientId(HOST_ID),
                                          AdfUtil.MESSAGE_TYPE.ERROR,
                                          CoreNotifUtil.getResourceBundleString("MAIL_SERVER_UNIQUE_HOST"),
                                          CoreNotifUtil.getResourceBundleString("MAIL_SERVER_UNIQUE_HOST"));
            }
        }

        // cannot have password without username and vice versa
        // passwords must match
        final String userName = Objects.toString(server.getUserName(), "");
        final String password = Objects.toString(server.getPassword(), "");
        final String passwordConfirmation = 
            Objects.toString(getPasswordConfirmation(), "");
        // Nulls were turned into empty strings above, and only the first failing rule is reported
        // because the checks form an else-if chain. User "admin" with an empty password gives the
        // empty-password error; password "x" with an empty confirmation gives the confirm-empty
        // error; "x" against "y" gives the mismatch error.
        if (!userName.trim().isEmpty() && password.trim().isEmpty()) {
            valid = false;
            AdfUtil.showMessageDialog(getClientId(PWD_ID),
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_PWD_EMPTY"),
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_PWD_EMPTY"));
        } else if (!password.isEmpty() && passwordConfirmation.isEmpty()) {
            valid = false;
            AdfUtil.showMessageDialog(getClientId(PWD_ID),
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_PWD_CONFIRM_EMPTY"),
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_PWD_CONFIRM_EMPTY"));
        } else if (!Objects.equals(password, passwordConfirmation)) {
            valid = false;
            AdfUtil.showMessageDialog(getClientId(PWD_ID),
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      CoreNotifUtil.getResourceBundleString("PASSWORD_MISMATCH"),
                                      CoreNotifUtil.getResourceBundleString("PASSWORD_MISMATCH"));
        } else if (!password.trim().isEmpty() && userName.trim().isEmpty()) {
            valid = false;
            AdfUtil.showMessageDialog(getClientId(USER_ID),
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_USER_EMPTY"),
                                      CoreNotifUtil.getResourceBundleString("MAIL_SERVER_USER_EMPTY"));
        }

        return valid;
    }

    private void testMailServers(final List<MailServer> servers) {
        final MailServerSettingsModel model = getModel();
        // If either sender value is empty, no test runs and the test popup asks for the sender
        // identity instead.
        boolean senderNameEmpty = model.getSenderName().isEmpty();
        boolean senderAddrEmpty = model.getSenderAddress().isEmpty();

        if (senderNameEmpty || senderAddrEmpty) {
            RichPopup popup = (RichPopup)EcmSdkAdfUtils.findComponentInRoot(TEST_POP_ID);
            // the popup may not be found
            if (popup != null) {
              popup.show(new RichPopup.PopupHints());
            }
        } else {
            StringBuilder message = new StringBuilder();
            boolean hasErrors = false;
            // Without CNS, each listed server is tested with its own host, credentials, port and
            // protocol; with CNS, one test runs with no host or credentials.
            if (!isCnsEnabled()) {
              for (MailServer server : servers) {
                  final Email.TestResult result =
                      Email.testEmailGateway(server.getHost(),
                                     model.getSenderName(),
                                     model.getSenderAddress(),
                                     server.getUserName(),
                                     server.getPassword(),
                                     server.getPort(),
                                     server.getSecurityProtocol(),
                                     EMExecutionContext.getExecutionContext().getLocale());
                  // Results are joined with single spaces into one message.
                  message.append(message.length() > 0 ? " " : "");
                  message.append(getTestResultMessage(server, result));
                  if (!result.getSucceeded()) {
                      hasErrors = true;
                  }
              }
            } else {
                final Email.TestResult result =
                  Email.testEmailGateway(null,
                                 model.getSenderName(),
                                 model.getSenderAddress(),
                                 null,
                                 EMExecutionContext.getExecutionContext().getLocale());
              message.append(getTestResultMessage(null, result));
              if (!result.getSucceeded()) {
                  hasErrors = true;
              }
            }
            // One failed server turns the whole dialog into a warning; if none failed it is
            // informational.
            final AdfUtil.MESSAGE_TYPE type = hasErrors ? AdfUtil.MESSAGE_TYPE.WARNING : AdfUtil.MESSAGE_TYPE.INFORMATION;
            final String msg = message.toString();
            AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
        }
    }

    private String getTestResultMessage(final MailServer server,
                                        final Email.TestResult result) {
        if (!isCnsEnabled()) {
            if (result.getSucceeded()) {
                // On success, the result's message is used as the suffix of a MAIL_SERVER_SP_
                // bundle key to look up the protocol text, so that key must exist; the array order
                // fills the numbered placeholders of the bundle text.
                final String securityProtocol = CoreNotifUtil.getResourceBundleString("MAIL_SERVER_SP_" + result.getMessage());
                return CoreNotifUtil.getResourceBundleString("MAIL_SERVER_TEST_SUCCESS",
                                                             new Object[]{server.getHost(),
                                                                          String.valueOf(server.getPort()),
                                                                          getModel().getSenderAddress(),
                                                                          server.getUserName(),
                                                                          securityProtocol});
            } else {
                // On failure, the result's message is shown as the error detail, together with the
                // server's own protocol label.
                return CoreNotifUtil.getResourceBundleString("MAIL_SERVER_TEST_FAIL",
                                                             new Object[]{server.getHost(),
                                                                          String.valueOf(server.getPort()),
                                                                          result.getMessage(),
                                                                          server.getUserName(),
                                                                          server.getSecurityProtocolLabel()});
            }
        } else {
            // The CNS messages use the endpoint text and the sender address; the server argument
            // is not used.
            if (result.getSucceeded()) {
                return CoreNotifUtil.getResourceBundleString("MAIL_SERVER_CNS_TEST_SUCCESS",
                                                             new Object[]{getCnsEndpoint(), getModel().getSenderAddress()});
            } else {
                return CoreNotifUtil.getResourceBundleString("MAIL_SERVER_CNS_TEST_FAIL",
                                                             new Object[]{getCnsEndpoint(), result.getMessage()});
            }
        }
    }

    /**
     * Resolved again on each call from page-flow scope, so all server and sender state lives in
     * the page flow's model and not in this bean.
     */
    private MailServerSettingsModel getModel() {
        return (MailServerSettingsModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_mailServerSettingsModelBean");
    }
}
