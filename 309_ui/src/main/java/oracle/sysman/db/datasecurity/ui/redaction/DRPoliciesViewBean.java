/*
 * Backing bean for the data redaction policy list page, tied to a table component and to a list
 * model fetched from view scope on each use. The selection helpers read the table's selected row
 * keys and return defaults when nothing is selected. Delete and enable/disable show a confirmation
 * dialog tagged with user data, and handleConfirmation sends a Yes to the matching handler, which
 * changes the policy, reloads the model and clears the selection. A popup fetch prepares
 * instruction texts and a credential segment; the dialog that follows creates or grants the
 * monitoring procedure and then opens the create-policy page.
 */
package oracle.sysman.db.datasecurity.ui.redaction;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyListModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DRPoliciesViewBean extends EMObject implements AdvConfirmationDlgListener
{
    /**
     * Table bound through the panelCollection setter; until it is bound, every selection helper
     * falls back to its default and nothing is treated as selected.
     */
    RichTable listPoliciesTbl = null;
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DRPoliciesViewBean.class);
    /**
     * View-scope expression that getModel resolves; it is public and not final, so any
     * reassignment changes where every caller finds the model.
     */
    public static String DR_POLICIES_LIST_MODEL = "viewScope.db_datasec_drpolicies_list_model";

    public DRPoliciesViewBean()
    {
    }

    /**
     * Used By the panelCollections to get the table reference
     * @return - RichTable
     */
    public RichTable getDRPoliciesListTable()
    {
        return listPoliciesTbl;
    }

    /**
     * Used By the panelCollection to set the table reference
     * @param tblPolicies - 
     */
    public void setDRPoliciesListTable(RichTable tblPolicies)
    {
        this.listPoliciesTbl = tblPolicies;
    }

    /**
     * Executes when user clicks on search button
     * @param actionEvent - 
     */
    public void searchDRPolicies(ActionEvent actionEvent)
    {
        // The selection is cleared after the reload so that row keys chosen before the search do
        // not stay selected against the new rows.
        getModel().initializeData();
        this.clearSelection();
    }

    /**
     * Gets the instance of the data model.
     * @return - DRPolicyListModel
     */
    public DRPolicyListModel getModel()
    {
        // The model is looked up again on every call rather than cached, so callers always get the
        // current view-scope instance.
        DRPolicyListModel policiesListModel =
            (DRPolicyListModel)EMObjectUtil.getEMObject(DRPoliciesViewBean.DR_POLICIES_LIST_MODEL);
        return policiesListModel;
    }

    /**
     * This is called when the onDeployProcedurePopupFetch is opened to create Proc.
     * @param popupFetchEvent
     */

    public void onDeployProcedurePopupFetch(PopupFetchEvent popupFetchEvent)
    {
        // Runs when the procedure popup opens: it formats two instruction texts onto the model and
        // prepares the credential segment shown inside the popup.
        DRPolicyListModel policyListModel = getModel();
        ResourceBundle resourceBundle = getResourceBundle();
        String loggedInUser = policyListModel.getLoggedinUserName();
        String msgId = resourceBundle.getString("DR_MONITORING_CREATE_PROCEDURE_INSTRUCTION");
        if (policyListModel.isProcedureExists() && !policyListModel.isUserPrivToExecuteProcedure())
        {
            msgId = resourceBundle.getString("DR_MONITORING_CREATE_PROCEDURE_INSTRUCTION");
        }

        // The procedure instruction takes the target name as its {0} argument, formatted with the
        // client locale.
        MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
        Object[] args = { policyListModel.getTargetName() };
        String monitoringProcMsg = msgFmt.format(args);
        // The credential instruction takes the logged-in user name as its {0} argument.
        msgId = resourceBundle.getString("CREDENTIAL_INSTRUCTION");
        msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
        args = new Object[] { loggedInUser };
        String credentialInstruction = msgFmt.format(args);


        // Both texts are stored on the model so the popup content can read them from there.
        policyListModel.setMonitoringCreateProcMsg(monitoringProcMsg);
        policyListModel.setCredentialInstruction(credentialInstruction);
        
        EMCredsSegmentBean credsSegmentBean = ((DRPolicyListModel)policyListModel).getCredsSegmentBean();

        try
        {
          // The segment is set to edit mode for the model's target, with searching by credential
          // name and set and new credentials allowed, using the TARGETS stripe.
          credsSegmentBean.setAuthenticatingTargetType(policyListModel.getTargetType());
          credsSegmentBean.setTarget(policyListModel.getTargetName(),policyListModel.getTargetType());
          credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          credsSegmentBean.setShowSaveDetails(true);
          credsSegmentBean.setInstruction("");
          credsSegmentBean.setShowBorder(true);
          credsSegmentBean.setTitle("");
          credsSegmentBean.setStripeName("TARGETS");
          credsSegmentBean.setSearchByCredName(true);
          credsSegmentBean.setSearchByCredSet(true);
          credsSegmentBean.setNewCredAllowed(true);
          // applyInputSettings is called after every setter, so any new setting belongs above this
          // call.
          credsSegmentBean.applyInputSettings();        
        }
        catch (EMCredentialException e)
        {
          // A failure here is logged with its cause. The popup still opens, with the segment
          // possibly left half set up.
          s_log.error("Unable to populate the credential segment bean", e);
        }
    }

    /**
     * This method is called on click of onMonitoringCreateProcedureDialog
     * It creates the procedure in the monitoring user's schema.
     * @param dialogEvent
     */
    public void onMonitoringCreateProcedureDialog(DialogEvent dialogEvent)
    {
        // Does work only on an OK outcome and covers three cases: a missing procedure that the
        // current user may create, a missing procedure created with credentials typed into the
        // segment, and an existing procedure that still needs an execute grant. If no exception is
        // thrown it then navigates to the create-policy page.
        DRPolicyListModel policyListModel = getModel();
        EMConnection conn = null; // get monitoring user connection       
        // Starts empty so the error texts in the catch blocks can still be built when the lookup
        // below fails.
        String monitoringUser = "";

        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        dialogEvent.getOutcome();
        // Cancel and any other outcome skip everything, including the navigation at the end.
        if (outcome.equals(DialogEvent.Outcome.ok))
        {
            try
            {
                monitoringUser =
                        TargetUtils.getMonitoringUserName(policyListModel.getTargetName(), policyListModel.getTargetType());
                // The finally block closes whatever connection conn holds at that point, even if a
                // later branch has reassigned it.
                conn = policyListModel.getEMTargetConnection();
                // procedure does not exist yet
                if (policyListModel.isProcedureExists() == false)
                {
                    
                    // NoProcedure  - CreateProcedure
                    if(policyListModel.isUserPrivToCreateProcedure())
                    {
                      // In this branch the monitoring connection is used and the method's boolean
                      // result is not checked.
                      policyListModel.createGetAllSensitiveTypesForGiveColProcedure(conn);
                    }
                    else
                    {
                      // Get credentials from creds Segment bean 
                      // and validate if they have 'CREATE PROCEDURE PRIVILEGE'
                      EMCredsSegmentBean credsSegmentBean = policyListModel.getCredsSegmentBean();
                      // The credential comes from whatever the user entered or picked in the
                      // popup's credential segment.
                      EMCredentialReference credsReference = credsSegmentBean.getCredentialReference();   
                      EMCredential emCreds = credsReference.getCredential();
                      // A new connection is opened with the supplied credentials and replaces
                      // conn, so the privilege check and the creation below run as that user.
                      conn = getTargetConnection(policyListModel.getTargetName(),policyListModel.getTargetType(), emCreds);
                      if(policyListModel.isUserPrivToCreateProcedure(conn))
                      {
                        // Create the procedure here
                        boolean success = false;
                        try 
                        {
                          // A SQL failure during creation is reported under
                          // ERROR_CREATING_PROCEDURE. That exception is not a SQLException, so it
                          // passes the outer catch blocks unchanged, and finally still closes the
                          // connection.
                          success = policyListModel.createGetAllSensitiveTypesForGiveColProcedure(conn);
                        }
                        catch (SQLException e) 
                        {
                          EMApplicationExceptionMessage appMsg =
                              new EMApplicationExceptionMessage(MessageType.ERROR,new LocalizedMessage(getResourceBundle().getString("ERROR_CREATING_PROCEDURE")), new LocalizedMessage(e.getMessage()));
                          throw new EMApplicationException(appMsg);
                        }
                        
                        try
                        {                          
                          // The grant and the reload run only if creation reported success. Any
                          // failure in either step is reported under ERROR_GRANTING_PROCEDURE.
                          if(success)
                          {
                            policyListModel.grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(conn);
                            policyListModel.initializeData();
                          }
                        }
                        catch(Exception e)
                        {
                          EMApplicationExceptionMessage appMsg =
                              new EMApplicationExceptionMessage(MessageType.ERROR,new LocalizedMessage(getResourceBundle().getString("ERROR_GRANTING_PROCEDURE")), new LocalizedMessage(e.getMessage()));
                          throw new EMApplicationException(appMsg);
                        }
                      }
                      else
                      {
                          // Invalid credentials provided in creds segment box
                          EMApplicationExceptionMessage appMsg =
                              new EMApplicationExceptionMessage(MessageType.ERROR,
                                          new LocalizedMessage(getResourceBundle().getString("DR_WRONG_CREDENTIAL_INFO")), 
                                          new LocalizedMessage(getResourceBundle().getString("DR_WRONG_CREDENTIAL_INFO")));
                          // Thrown when the supplied user lacks the create privilege; both message
                          // parts use the same localized text.
                          throw new EMApplicationException(appMsg); 
                      }
                    }
                }
                else if (!policyListModel.isUserPrivToExecuteProcedure())
                  // Procedure exists but not granted
                {
                    // If the procedure exists but the user cannot execute it, only the grant is
                    // needed, over the monitoring connection, followed by a reload.
                    policyListModel.grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(conn);
                    policyListModel.initializeData();
                }
               
               
            }
            catch (SQLException e)
            {
                // Covers SQL errors from any step, including opening the connection. Both the log
                // entry and the dialog text name the schema and are not localized.
                s_log.error("Unable to create procedure under " + monitoringUser + " Schema :" + e.getMessage());
                EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR,
                                                      new LocalizedMessage("Unable to create procedure under " +monitoringUser + " Schema"), new LocalizedMessage(e.getMessage()));
                throw new EMApplicationException(appMsg);
                
            }
            catch (EMCredentialException ece)
            {
                // Credential lookup failures are logged and reported the same way as SQL errors.
                s_log.error("Unable to create procedure under " + monitoringUser + " Schema :" + ece.getMessage());
                EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR,
                                                      new LocalizedMessage("Unable to create procedure under " +monitoringUser + " Schema"), new LocalizedMessage(ece.getMessage()));
                throw new EMApplicationException(appMsg);
            }
            finally
            {
                // Runs on every path, including the application exceptions thrown above.
                JDBCUtil.close(conn);
            }

            // This point is reached only when no exception escaped the try block. The target, its
            // type and the create action are passed to the next page through the inter-page
            // message parameters.
            FacesContext context = FacesContext.getCurrentInstance();
            InterPageMessageBean ipmBean =  InterPageMessageBean.getCurrentInstance();
            Map params = ipmBean.getParams();
            params.put("target", policyListModel.getTargetName());
            params.put("type", policyListModel.getTargetType());
            // policyState gets "NEW" from getPolicyCreateAction, so the next page opens in create
            // mode.
            params.put("policyState", this.getPolicyCreateAction());

            context.getApplication().getNavigationHandler().handleNavigation(context, null, 
                        "goto_db-datasec-drpolicies-createdrpoilicy");  
        }
    }

    /**
     * Opens a connection as the given credentials through the shared factory. The caller owns it
     * and must close it, and a SQLException from the factory passes to the caller.
     */
    private EMConnection getTargetConnection(String targetName,String targetType,
                                             EMCredential creds) throws SQLException
      {
        DBConnectionFactory factory = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
        EMConnection connection = null;    
        connection = (EMConnection) factory.createConnection(targetName, targetType, creds);
        return connection;
      }
    
    /**
     * This is the callback for click on delete button
     * @param actionEvent - 
     */
    public void deleteDRPolicy(ActionEvent actionEvent)
    {

        // Nothing is shown when no policy is selected. Otherwise the details text gets the policy
        // name as {0}, and the dialog reports back with the user data "DELETE_POLICY".
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        String postQuestionTextKey = null;
        String msgId = null;
        MessageFormat msgFmt = null;
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

        String questionTextKey = "POLICY_DELETE_CONFIRMATION";
        postQuestionTextKey = "POLICY_DELETE_CONFIRMATION_DETAILS";
        msgId = resourceBundle.getString(postQuestionTextKey);
        msgFmt = new MessageFormat(msgId, locale);

        // The dialog describes the policy selected now; the handler reads the selection again when
        // Yes is clicked.
        DRPolicyModel policy = getSelectedDRPolicy();
        if (policy != null)
        {
            String delRealms = policy.getPolicyName();
            Object[] args = { delRealms };
            String msg = msgFmt.format(args);

            // The keys passed here are replaced by explicitly formatted text below only for the
            // post-question part.
            ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey, postQuestionTextKey, locale);
            data.setPostQuestionText(msg);
            // add any other parameter required to process Yes
            data.setUserData("DELETE_POLICY");

            // Show dialog
            // Pass the listener bean name as parameter
            ConfirmationDlgUtil.showConfirmationDlg(data, "db_datasec_drpolicies_list_view_bean");
        }
    }

    /**
     * This is the call back for click on swap status button
     * @param actionEvent - 
     */
    public void swapDRPolicyStatus(ActionEvent actionEvent)
    {
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        String postQuestionTextKey = null;
        // Declared as String arrays with one and two slots, to fill {0} of the question text and
        // {0} and {1} of the details text.
        Object[] args1 = new String[1];
        Object[] args2 = new String[2];
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

        String questionTextKey = "POLICY_SWAP_STATUS_CONFIRMATION";
        postQuestionTextKey = "POLICY_SWAP_STATUS_CONFIRMATION_DETAILS";

        DRPolicyModel policy = getSelectedDRPolicy();
        if (policy != null)
        {
            String msgId1 = resourceBundle.getString(questionTextKey);
            MessageFormat msgFmt1 = new MessageFormat(msgId1, locale);

            String msgId2 = resourceBundle.getString(postQuestionTextKey);
            MessageFormat msgFmt2 = new MessageFormat(msgId2, locale);

            String policyName = policy.getPolicyName();

            args2[0] = policyName;
            // The wording names the action about to be taken. For an enabled policy P1, the
            // question gets POLICY_DISABLE and the details get ("P1", POLICY_DISABLED); a disabled
            // policy gets the ENABLE pair.
            if (policy.isEnabled())
            {
                args1[0] = resourceBundle.getString("POLICY_DISABLE");
                args2[1] = resourceBundle.getString("POLICY_DISABLED");
            }
            else
            {
                args1[0] = resourceBundle.getString("POLICY_ENABLE");
                args2[1] = resourceBundle.getString("POLICY_ENABLED");
            }
            String msg1 = msgFmt1.format(args1);
            String msg2 = msgFmt2.format(args2);

            // the 1st parameter is the popUp dlgs Icon
            ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.INFORMATION, rb, questionTextKey, postQuestionTextKey, locale);

            // Both texts are set explicitly because each needs its own formatted arguments.
            data.setQuestionText(msg1);
            data.setPostQuestionText(msg2);
            // add any other parameter required to process Yes
            data.setUserData("SWAP_STATUS_POLICY");

            // Show dialog
            // Pass the listener bean name as parameter
            ConfirmationDlgUtil.showConfirmationDlg(data, "db_datasec_drpolicies_list_view_bean");
        }
    }


    /**
      * This is the call back for Confirmation dialog 
      * @param event - 
      * @param confirmInputData - 
      */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {
        // Only the Yes button's component id triggers work. Any other button, and every call,
        // returns null.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {

            // USER_DATA carries the tag set by deleteDRPolicy or swapDRPolicyStatus; the cast
            // below assumes it is a String.
            Object userData = confirmInputData.get("USER_DATA");
            if (userData != null)
            {
                // An unknown tag is ignored without any message.
                if (((String)userData).equals("DELETE_POLICY"))
                    handleDeleteConfirmation();
                else if (((String)userData).equals("SWAP_STATUS_POLICY"))
                    handleSwapStatusConfirmation();
            }
        }
        return null;
    }

    /**
      * This is the call back for Delete Confirmation dialog 
      */
    protected void handleDeleteConfirmation()
    {
        // Reads the selection again at confirmation time, marks the policy with the DELETE state
        // and the model's target, commits it, then shows a confirmation and refreshes the list.
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        String key = null;
        String msgId = null;
        MessageFormat msgFmt = null;
        ResourceBundle resourceBundle = null;
        try
        {
            key = "POLICY_DELETED_CONFIRMATION";
            resourceBundle = ResourceBundle.getBundle(rb, locale);
            msgId = resourceBundle.getString(key);
            msgFmt = new MessageFormat(msgId, locale);

            // A null policy or model throws below, and that exception is caught by the broader
            // catch at the end and rewrapped with POLICY_DELETE_ERROR_MSG.
            DRPolicyModel policy = this.getSelectedDRPolicy();
            DRPolicyListModel policyList = this.getModel();
            if (policy == null || policyList == null)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("The exception while deleting is : Selected policy is NULL");
                }
                EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR,
                                                      new LocalizedMessage(rb, "POLICY_DELETE_ERROR_MSG"),
                                                      new LocalizedMessage(rb, "POLICY_DELETE_ERROR_MSG"));
                throw new EMApplicationException(appMsg);
            }
            Object[] args = { policy.getPolicyName() };
            String msg1 = msgFmt.format(args);

            // The state and the target are set before commit, since commit acts on the values held
            // by the policy.
            policy.setPolicyState(this.getPolicyDeleteAction());
            policy.setTargetName(policyList.getTargetName());
            policy.setTargetType(policyList.getTargetType());
            policy.commit();

            // The list is reloaded and the selection cleared, so no row key is left pointing at
            // the deleted policy.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Policy Deleted", msg1, true);
            policyList.initializeData();
            this.clearSelection();
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("The exception while deleting is ", e);
            }
            // Any failure, from the bundle lookup through the commit, reaches the user as
            // POLICY_DELETE_ERROR_MSG with the cause's localized message and is chained as the
            // cause.
            EMApplicationExceptionMessage appMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb, "POLICY_DELETE_ERROR_MSG"),
                                                  new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }
    }

    /**
     * This is the call back for SwapStatus confirmation dialog 
     */
    protected void handleSwapStatusConfirmation()
    {
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        String key = null;
        String msgId = null;
        MessageFormat msgFmt = null;
        ResourceBundle resourceBundle = null;
        try
        {
            key = "POLICY_SWAPED_CONFIRMATION";
            resourceBundle = ResourceBundle.getBundle(rb, locale);
            msgId = resourceBundle.getString(key);
            msgFmt = new MessageFormat(msgId, locale);


            DRPolicyModel policy = this.getSelectedDRPolicy();
            DRPolicyListModel policyList = this.getModel();
            if (policy == null || policyList == null)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("The exception while swapping status is : Selected policy is NULL");
                }
                EMApplicationExceptionMessage appMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR,
                                                      new LocalizedMessage(rb, "POLICY_SWAP_STATUS_ERROR_MSG"),
                                                      new LocalizedMessage(rb, "POLICY_SWAP_STATUS_ERROR_MSG"));
                throw new EMApplicationException(appMsg);
            }
            // The status word describes the state after the toggle and is chosen before the toggle
            // runs. An enabled policy P1 gives the arguments ("P1", POLICY_DISABLED).
            String sSwappedStatus = "";
            if (policy.isEnabled())
            {
                sSwappedStatus = resourceBundle.getString("POLICY_DISABLED");
            }
            else
            {
                sSwappedStatus = resourceBundle.getString("POLICY_ENABLED");
            }

            Object[] args = { policy.getPolicyName(), sSwappedStatus };
            String msg1 = msgFmt.format(args);

            policy.setTargetName(policyList.getTargetName());
            policy.setTargetType(policyList.getTargetType());
            // The policy flips to the opposite of its current state, over the model's target set
            // just above.
            if (policy.isEnabled())
            {
                policy.disablePolicy();
            }
            else
            {
                policy.enablePolicy();
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Policy Deleted", msg1, true);
            policyList.initializeData();
            this.clearSelection();
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("The exception while swapping status is ", e);
            }
            EMApplicationExceptionMessage appMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR,
                                                  new LocalizedMessage(rb, "POLICY_SWAP_STATUS_ERROR_MSG"),
                                                  new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }
    }

    /**
     * Returns an empty string when nothing is selected, so bound components never get null.
     */
    public String getSelectedObjectName()
    {
        String sSelObjName = "";
        DRPolicyModel selPolicy = this.getSelectedDRPolicy();
        if (selPolicy != null)
            sSelObjName = selPolicy.getObjectName();
        return sSelObjName;
    }

    /**
     * This is for rendering the object name component 
     * @return
     */
    public String getEmptyObjectName()
    {
        // Always the empty string, whatever is selected.
        return "";
    }

    public String getSelectedObjectSchema()
    {
        String sSelSchemaName = "";
        DRPolicyModel selPolicy = this.getSelectedDRPolicy();
        if (selPolicy != null)
            sSelSchemaName = selPolicy.getObjectSchema();
        return sSelSchemaName;
    }

    /**
     * This is for rendering the object schema component 
     * @return
     */
    public String getEmptyObjectSchema()
    {
        return "";
    }

    public String getSelectedPolicyName()
    {
        String sSelPolicyName = "";
        DRPolicyModel selPolicy = this.getSelectedDRPolicy();
        if (selPolicy != null)
            sSelPolicyName = selPolicy.getPolicyName();
        return sSelPolicyName;
    }

    /**
     * This is for rendering the policy name component 
     * @return
     */
    public String getEmptyPolicyName()
    {
        return "";
    }

    public boolean isPolicySelected()
    {
        if (this.getSelectedDRPolicy() != null)
            return true;
        return false;
    }

    public boolean isSelectedPolicyEnabled()
    {
        // With nothing selected this returns true, and so does isSelectedPolicyDisabled, so both
        // report true in that case.
        boolean bSelPolicyEnabled = true;
        DRPolicyModel selPolicy = this.getSelectedDRPolicy();
        if (selPolicy != null)
            bSelPolicyEnabled = selPolicy.isEnabled();
        return bSelPolicyEnabled;
    }

    public boolean isSelectedPolicyDisabled()
    {
        boolean bSelPolicyDisabled = true;
        DRPolicyModel selPolicy = this.getSelectedDRPolicy();
        if (selPolicy != null)
            bSelPolicyDisabled = selPolicy.isDisabled();
        return bSelPolicyDisabled;
    }

    /**
     * Returns the policy of the first selected row, or null if none is selected.
     * @return
     */
    public DRPolicyModel getSelectedDRPolicy()
    {
        // The first non-null selected row key wins, so with several rows selected only one policy
        // is returned.
        DRPolicyModel selPolicy = null;
        if (this.getDRPoliciesListTable() != null)
        {
            RichTable policiesTbl = this.getDRPoliciesListTable();
            if (policiesTbl != null)
            {
                RowKeySet rowKeySet = policiesTbl.getSelectedRowKeys();
                if (rowKeySet != null)
                {
                    Iterator it = rowKeySet.iterator();
                    while (it.hasNext())
                    {
                        Object rowKey = it.next();
                        if (rowKey != null)
                        {
                            // setRowKey moves the table's current row, which getRowData then
                            // reads; the table keeps pointing at that row after this returns.
                            policiesTbl.setRowKey(rowKey);
                            selPolicy = (DRPolicyModel)policiesTbl.getRowData();
                            break;
                        }
                    }
                }
            }
        }
        return selPolicy;
    }

    /**
     * Clear the table that is selected 
     */
    public void clearSelection()
    {
        // Clears the selected key set in place, then marks the table for partial re-render so the
        // page shows the change.
        RichTable cmpListTable = this.getDRPoliciesListTable();
        RowKeySet rowKeySet = null;
        if (cmpListTable != null)
        {
            rowKeySet = cmpListTable.getSelectedRowKeys();
            if (rowKeySet != null)
            {
                rowKeySet.clear();
            }
        }
        // Called even when the table is not bound, with the field's current value.
        AdfUtil.addPartialTarget(this.listPoliciesTbl);
    }

  
    /**
     * Returns the string for Create Action of the policy
     * @return The string for create action.
     */
    public String getPolicyCreateAction()
      {
      // These action strings are the values handed to the policy state, for example "NEW" in the
      // navigation parameters and "DELETE" before a commit.
      return "NEW";
      }
    
    /**
     * Returns the string for Modify action of the policy
     * @return The string for modify action.
     */
    public String getPolicyModifyAction()
    {
      return "MODIFY";
    }
    
    /**
     * Returns the string for Delete action of the policy
     * @return The string for delete action.
     */
    public String getPolicyDeleteAction()
    {
      return "DELETE";
    }

    /**
     * Returns the string for view action of the policy
     * @return The string for view action.
     */
    public String getPolicyViewAction()
    {
      return "VIEW";
    }

    /**
     * Selection events are accepted but need no handling, since every selection helper reads the
     * table's row keys directly.
     */
    public void processSelection(SelectionEvent selectionEvent)
    {
    }
    /**
       * gets the resource bundle for the client locale     
       * @return resourcebundle
       */
      private ResourceBundle getResourceBundle()
      {
          // Loads the module's message bundle for the client locale on each call; the methods
          // above load the same bundle name themselves.
          Locale          locale         = NLSUtil.getClientLocale();
          String          rb             = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
          ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
          return resourceBundle;

      }
}
