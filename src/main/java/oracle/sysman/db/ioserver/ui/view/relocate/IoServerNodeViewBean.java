/*
 * Backing bean for relocating an IO server instance to another node. It resolves a node list
 * model, a member list model and a page model from view scope through expression language.
 * showCommand displays the generated relocate command. confirmRelocate, on OK, builds a
 * ProgressHandler whose method expression points back at relocate, and launches it only when the
 * node names are available. relocate saves host credentials when the widget asks for it, then runs
 * the command once, using the handler's value as a run-once guard. The popup return listener
 * copies the chosen member and relocation type from the page model into the list model and
 * restarts relocation there.
 */
package oracle.sysman.db.ioserver.ui.view.relocate;

import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.ioserver.model.IoServerCommandResult;
import oracle.sysman.db.ioserver.model.relocate.IoServerNodeListModel;
import oracle.sysman.db.ioserver.model.relocate.IoServerNodeService;
import oracle.sysman.db.ioserver.model.relocate.MemberInstanceListModel;
import oracle.sysman.db.ioserver.ui.pagemodel.relocate.IoServerNodePageModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/** The backing bean implementation for the IO Server Instances View.
 *
 *
 */
public class IoServerNodeViewBean {
    /**
     * View-scope expressions for the three models; each getter evaluates its expression afresh on
     * every call.
     */
    private static String    INSTANCE_LIST_MODEL =
        "#{viewScope.db_ioserver_iosnode_list_model}";
    private static String    MEMBER_LIST_MODEL =
        "#{viewScope.db_member_instance_list_model}";

    private static String    INSTANCE_LIST_PAGE_MODEL =
        "#{viewScope.db_ioserver_iosnode_page_model}";
    public IoServerNodeViewBean() {
        super();
    }

    public IoServerNodeListModel getListModel() {
        IoServerNodeListModel instanceListModel =
            (IoServerNodeListModel)AdfUtil.evaluateExpression(INSTANCE_LIST_MODEL,
                                       IoServerNodeListModel.class);

        return instanceListModel;
    }
    public MemberInstanceListModel getMemberListModel() {
        MemberInstanceListModel instanceListModel =
            (MemberInstanceListModel)AdfUtil.evaluateExpression(MEMBER_LIST_MODEL,
                                       MemberInstanceListModel.class);

        return instanceListModel;
    }

    public IoServerNodePageModel getPageModel() {
        IoServerNodePageModel instanceListPageModel =
            (IoServerNodePageModel)AdfUtil.evaluateExpression(INSTANCE_LIST_PAGE_MODEL,
                                       IoServerNodePageModel.class);
        return instanceListPageModel;
    }


    /**
     * The command text is built from the list model and shown as an info message with a null
     * client id, so it is a global message.
     */
    public void showCommand(ActionEvent actionEvent) {
        if (isNodeNameAvailable()) {
            String command = IoServerNodeService.generateRelocateCommand(getListModel());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, null, command);
            FacesContext.getCurrentInstance().addMessage(null, message);
        } else {
            // Without a node name, an error message is shown instead, through addMessage.
            addMessage((getPageModel().getUIBundle().getString("IOS_NODE_NOT_FOUND_SUMMARY")),
                getPageModel().getUIBundle().getString("IOS_NODE_NOT_FOUND_SHOW_COMMAND_DETAIL"));
        }
    }
    public void processSelection(SelectionEvent e) {
        getPageModel().updateSelectedObjects(e);
    }
    public void processRadio(ValueChangeEvent valueChangeEvent) {

      String option=(String)valueChangeEvent.getNewValue();
    }

    public void confirmRelocate(DialogEvent dialogEvent) {
        // Cancelling the dialog does nothing.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            getPageModel().updateCredGuid();
            getListModel().getTargetType();
            ProgressHandler ph = new ProgressHandler();
            // The expression names this bean by its managed name, so the progress handler calls
            // relocate later; renaming the bean or the method breaks this link.
            ph.setMethod("#{db_ioserver_iosnode_view_bean.relocate}");
            ph.setTaskName(getPageModel().getTaskName());
            ph.setFailureMessage(getPageModel().getFailureMessage());
            ph.setSuccessMessage(getPageModel().getSuccessMessage());
            // -1 marks the task as not yet run. relocate runs the command only while the value is
            // -1 and then sets it to 0, so a repeated call on the same stored handler returns
            // "success" without running the command again.
            ph.setValue(-1L);
            // The handler is configured in every case but launched only when the node check
            // passes.
            if (isNodeNameAvailable()) {
                ph.launchProgress();
            } else {
                addMessage(getPageModel().getUIBundle().getString("IOS_NODE_NOT_FOUND_SUMMARY"),
                    getPageModel().getUIBundle().getString("IOS_NODE_NOT_FOUND_RELOCATE_DETAIL"));
            }
        }

    }
    /**
     * Returns "success" or "failure" as the outcome string; the progress handler status carries
     * the same result.
     */
    public String relocate() {
        EMCredentialReference credsRef = null;
        try {
            // An exception from reading or saving the credentials is only printed, and the command
            // still runs below. credsRef stays null only when reading it failed.
            credsRef = getPageModel().getHostCredsBean().getCredentialReference();


            // Save credentials only if Save is checked in credential widget
            if (getPageModel().getHostCredsBean().isSaveCredSelected()) {
                saveCredential(credsRef);
                // Place credRef in creds widget bean for testing and saving
                getPageModel().getHostCredsBean().setCredentialReference(credsRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            }
        } catch (EMCredentialException emce) {
          emce.printStackTrace();
        }

        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        ProgressHandler ph =
            ProgressHandler.getStoredProgressHandler();
        try {
            // Guard against a second run; see the -1 value set in confirmRelocate.
            if (ph.getValue()!=-1L) return "success";

            // Exit code 0 means COMPLETED. Any other code marks FAILED and shows the printable
            // command output as the current message.
            IoServerCommandResult commandResult = IoServerNodeService.executeCommand(getListModel(), credsRef);
            if (commandResult.getExitCode()==0)
            {
                ph.setValue(0L);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                return "success";
            }
            else
            {
                ph.setValue(0L);
                ph.setCurrentMessage(commandResult.getPrintableCommandOutput());
                ph.setStatus(ProgressHandler.Status.FAILED);
                return "failure";
            }
        } catch (Exception ex) {
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            return "failure";
        }
    }
    /**
     * Saves the reference through the credential service, using the security context's connection.
     * Credential and SQL exceptions propagate to the caller.
     */
    public static void saveCredential(EMCredentialReference credRef)
            throws EMCredentialException, SQLException {
            EMSecurityContext.getSecurityContext();
            final Connection conn = EMSecurityContext.getConnection();
            final EMCredentialService cs = EMSecurityContext.getCredentialService();
            cs.saveCredentialReference(conn,credRef);
    }


    /**
     * False when the current node has no name, or when manual mode is on and no target node is
     * chosen. For example, manual=true with targetNode=null gives false even when the current node
     * is named.
     */
    private boolean isNodeNameAvailable() {
        IoServerNodeListModel listModel = getListModel();
        if ((listModel.getCurrentNode().getNodeName() == null) ||
            (listModel.getManual() && listModel.getTargetNode() == null)) {
            return false;
        } else
            return true;
    }

    /**
     * Error severity with a null client id, so the message is global.
     */
    private void addMessage(String summary, String detail) {
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        fm.setSummary(summary);
        fm.setDetail(detail);
        FacesContext.getCurrentInstance().addMessage(null, fm);
    }

    /**
     * Marks the source as selected and copies the selected member name and relocation type into
     * the list model. initRelocation is called only after both are set.
     */
    public void returnPopuListenerForInstanceSelection(ReturnPopupEvent returnPopupEvent) {
        IoServerNodePageModel pageModel = getPageModel();
        pageModel.setSourceSelected(true);
        String instanceModel =  pageModel.getSelectedMemberForRelocation();

        IoServerNodeListModel listModel = getListModel();
        listModel.setTargetName(instanceModel);
        listModel.setTargetType(pageModel.getRelocateType());
        listModel.initRelocation();
    }
}
