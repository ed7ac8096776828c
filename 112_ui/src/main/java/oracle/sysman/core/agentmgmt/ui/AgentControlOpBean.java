/*
 * Backing bean that drives one agent control operation through a credential dialog, a polled
 * processing page and a result page. Setting the agent name calls initialize, which reads the
 * agent's URL and host from the repository, configures the credential region and fills the
 * localized dialog texts. The operation must therefore be set before the agent name, or initialize
 * does nothing. accessCredentailsFromRegion turns the chosen credential into an auth scheme,
 * checks extra arguments, creates the operation thread once and returns a navigation outcome. The
 * poll listener then watches that thread, and the success and failure checks turn its messages
 * into display lists; error text and flags are shared fields read by the pages.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.emdConfig.AgentControlOpConstants;
import oracle.sysman.eml.admin.rep.emdConfig.AgentControlOpThread;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;

public class AgentControlOpBean
{
    private String                             agentName;
    private String                             hostName;
    private String                             emdUrl;
    private String                             userName;
    private String                             userPassword;
    private String                             registrationPassword;
    private String                             additionalArguments;
    private String                             additionalArgsTipMsg;
    /**
     * The sentinel "unknown" makes initialize and setPageContent skip all work until a real
     * operation name is set.
     */
    private String                             controlOperation                = "unknown";

    private EMCredsSegmentBean                 credSegmentBean;
    private String                             processingTxt;
    /**
     * These dialog texts keep their placeholder values until setPageContent runs for a known
     * operation.
     */
    private String                             credDialogTitle                 = "TITLE_NOT_SET";
    private String                             processingDialogTitle           = "PROCESSING_TITLE_NOT_SET";
    private String                             actionButtonTxt                 = "TXT_NOT_SET";
    private String                             confirmationTxt                 = "TXT_NOT_SET";
    private String                             errorTxt                        = "TXT_NOT_SET";

    /**
     * Created in accessCredentailsFromRegion and dereferenced without a null check by the poll
     * listener and the success and failure checks, so those may only run after a successful
     * submission; resetForRetryOperation nulls it so the next submission builds a new one.
     */
    private AgentControlOpThread               agControlOpThread;
    /**
     * Hidden button whose queued action performs the navigation away from the processing page once
     * the operation completes.
     */
    private RichCommandButton                  routerInvisibleButton;
    private String                             errorTxtInCredSelect;
    /**
     * Tells the credential page whether to show errorTxtInCredSelect; set by every initialization
     * or credential failure and cleared by controlOpButtonListener.
     */
    private boolean                            errorTxtInCredSelectFlag        = false;
    private String                             errorTxtForAdditionaArgs        = null;

    private RichPanelBox                       panelBoxContainer;
    private ArrayList<String>                  operationErrorList;
    private ArrayList<String>                  operationOutputList;
    /**
     * Starts true and is cleared only when initialize has an agent name and a real operation; a
     * failed repository read or credential region setup sets it back to true.
     */
    private boolean                            isErrorInInitialize             = true;
    /**
     * Captured on submission and reused after completion by saveNewCredential, so it must outlive
     * the request that set it.
     */
    private EMCredentialReference              credRef                         = null;
    private EMSecurityContext                  securityCtx                     = null;
    private EMCredentialService                credSvc                         = null;
    /**
     * Locale and bundle are fixed when the bean is built, so every text this bean produces uses
     * the client locale at construction time.
     */
    private Locale                             locale                          = NLSUtil.getClientLocale();
    private ResourceBundle                     rscBundle                       = ResourceBundle.getBundle("oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg", locale);
    private Log4jLogger                        mLog                            = Log4jLogger.getLogger(AgentControlOpBean.class);
    /**
     * Shared maps from operation name to resource key; setPageContent casts each value to String
     * and looks it up in rscBundle.
     */
    private HashMap                            credDialogTitleMap              = AgentControlOpConstants.credDialogTitleMap;
    private HashMap                            actionButtonTxtMap              = AgentControlOpConstants.actionButtonTxtMap;
    private HashMap                            confirmationTxtMap              = AgentControlOpConstants.confirmationTxtMap;
    private HashMap                            errorTxtMap                     = AgentControlOpConstants.errorTxtMap;
    private HashMap                            processingTxtMap                = AgentControlOpConstants.processingTxtMap;
    /**
     * Built from the chosen credential and the host name, then handed to the operation thread.
     */
    private TMSSHAuthScheme                   authScheme;


    public AgentControlOpBean()
    {
        // The tip text is resolved once here, independent of the operation chosen later.
        additionalArgsTipMsg = AgentControlOpThread.getAdditionalArgsTipMsg(rscBundle);
        //create bean
        credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("agentControlOp_credsBean");
    }

    /**
     * Configures the credential region for editing host credentials of the agent target; hostName
     * appears in the title, which is why initialize runs setDataFromRepos first.
     */
    private void setCredSegBean()
    {
        try
        {
            if (credSegmentBean == null)
            {
                credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("agentControlOp_credsBean");
            }
            //set mode and activity
            credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            credSegmentBean.setStripeName("TARGETS");
            // Only users allowed to create named credentials are offered a new credential; the
            // others get the alternate title and instruction and may only pick existing ones.
            if (EMAuthzService.checkEMPermission("NAMED_CREDENTIALS", "CREATE_CREDENTIAL"))
            {
                credSegmentBean.setTitle(MessageFormat.format(rscBundle.getString("CRED_TITLE"),hostName));
                credSegmentBean.setInstruction(rscBundle.getString("CRED_INSTRUCTION"));
                credSegmentBean.setNewCredAllowed(true);
            }
            else
            {
                credSegmentBean.setTitle(MessageFormat.format(rscBundle.getString("CRED_TITLE_NO_NEW_CRED"),hostName));
                credSegmentBean.setInstruction(rscBundle.getString("CRED_TXT_NO_NEW_CRED"));                
                credSegmentBean.setNewCredAllowed(false);                
            }
            

            //hide test button
            credSegmentBean.setShowTestButton(false);

            //target is the agent, of type oracle_emd
            credSegmentBean.setTarget(agentName, "oracle_emd");
            //auth targettype is host
            credSegmentBean.setAuthenticatingTargetType("host");
            // Called last so that it sees every setting made above.
            credSegmentBean.applyInputSettings();
        }
        catch ( Exception e )
        {
            // Any failure while configuring the region is shown on the credential page and marks
            // initialization as failed rather than propagating.
            setErrorTxtInCredSelect(MessageFormat.format(rscBundle.getString("CRED_SEGBEAN_ERROR_FOR_CONTROL_OP"),e.getMessage()));
            setErrorTxtInCredSelectFlag(true);
            isErrorInInitialize = true;
            mLog.error(e);
        }
    }

    public void setControlOperation(String controlOperation)
    {
        this.controlOperation = controlOperation;
    }

    public String getControlOperation()
    {
        return controlOperation;
    }

    public void setCredSegmentBean(EMCredsSegmentBean credSegmentBean)
    {
        this.credSegmentBean = credSegmentBean;
    }

    public EMCredsSegmentBean getCredSegmentBean()
    {
        return credSegmentBean;
    }

    /**
     * controlOperation must be a key in all five maps; a missing key yields a null resource key
     * and ResourceBundle.getString throws on null.
     */
    public void setPageContent()
    {
        if (!"unknown".equals(controlOperation))
        {
            credDialogTitle = rscBundle.getString((String) credDialogTitleMap.get(controlOperation));
            actionButtonTxt = rscBundle.getString((String) actionButtonTxtMap.get(controlOperation));
            // Processing and confirmation texts take the agent name as argument {0}; the title,
            // button and error texts take no arguments.
            processingTxt = MessageFormat.format(rscBundle.getString((String) processingTxtMap.get(controlOperation)), getAgentName());
            confirmationTxt = MessageFormat.format(rscBundle.getString((String) confirmationTxtMap.get(controlOperation)), getAgentName());
            errorTxt = rscBundle.getString((String) errorTxtMap.get(controlOperation));
        }
    }

    /**
     * Order matters: repository data supplies hostName and emdUrl, the credential region needs
     * hostName, and the texts come last.
     */
    private void initialize()
    {
        // initialize Interactive Operation (EM Credential Dialogue) details
        if ((agentName != null) && (controlOperation != null) && (!controlOperation.equals("unknown")))
        {
            // Cleared before the steps so that any of them can set it back to true on failure.
            isErrorInInitialize = false;
            setDataFromRepos(agentName);
            setCredSegBean();
            setPageContent();
        }
    }

    public String getCredDialogTitle()
    {
        return credDialogTitle;
    }

    public String getProcessingDialogTitle()
    {
        return processingDialogTitle;
    }

    public String getActionButtonTxt()
    {
        return actionButtonTxt;
    }

    public String getProcessingTxt()
    {
        return processingTxt;
    }

    public String getConfirmationTxt()
    {
        return confirmationTxt;
    }

    public String getErrorTxt()
    {
        return errorTxt;
    }

    public void setAgentName(String agentName)
    {
        this.agentName = agentName;
        // Every set of the agent name re-runs initialize, so the operation must already be set,
        // and setting the name again repeats the repository read and region setup.
        initialize();

    }

    public String getAgentName()
    {
        return agentName;
    }

    public void setRouterInvisibleButton(RichCommandButton routerInvisibleButton)
    {
        this.routerInvisibleButton = routerInvisibleButton;
    }

    public RichCommandButton getRouterInvisibleButton()
    {
        return routerInvisibleButton;
    }

    /**
     * Poll listener for the processing page: it acts only once the thread reports
     * OPERATION_COMPLETED and otherwise leaves the page polling.
     */
    public void pingAgentControlOpStatus(PollEvent pollEvent)
    {
        //if agent control operation is completed then navigate on through the invisible router button.
        if ((agControlOpThread.getOperationStatus().equals("OPERATION_COMPLETED")))
        {
            // A newly entered credential is stored only when the user ticked save in the region;
            // saveNewCredential then also requires success.
            if ( credSegmentBean != null && credSegmentBean.isSaveCredSelected())
            {
                saveNewCredential();
            }     
            if (routerInvisibleButton != null)
            {
                // Queuing an ActionEvent on the hidden button fires its action as if clicked,
                // which moves the page to the result view.
                ActionEvent actionEvent = new ActionEvent(routerInvisibleButton);
                routerInvisibleButton.queueEvent(actionEvent);
            }
        }
    }

    /**
     * Each call rebuilds operationOutputList from the thread's output, one entry per non-blank
     * line; on any other result the list keeps its previous value.
     */
    public boolean isControlOpSuccess()
    {
        boolean successFlag = false;
        if (agControlOpThread.getOperationResult().equals("RESULT_SUCCESS"))
        {
            successFlag = true;
            operationOutputList = new ArrayList<String>();
            String detailedOutputTxt = agControlOpThread.getOperationOutputMsg();
            addMsgsToList(operationOutputList, detailedOutputTxt);
        }
        return successFlag;
    }

    /**
     * On failure the error list is rebuilt: first the exception message lines, then one reason
     * line. Reason 1 gives the authentication text, reason 3 the check-log text, and other reasons
     * none. A non-empty validation message replaces the reason text; for example, reason 1 with
     * validation message "bad arg" ends the list with "bad arg".
     */
    public boolean isControlOpFailure()
    {
        boolean failureFlag = false;
        //if agent control operation result is failure, it means operation failed .
        if ((agControlOpThread.getOperationResult().equals("RESULT_FAILURE")))
        {
            operationErrorList = new ArrayList<String>();
            String detailedErrorTxt = "";
            detailedErrorTxt = agControlOpThread.getOperationExceptionMsg();
            // getOperationErrorList returns the list just created, so lines go into the field, not
            // a copy.
            addMsgsToList(getOperationErrorList(), detailedErrorTxt);
            detailedErrorTxt = "";
            switch (agControlOpThread.operationFailureReason())
            {
                case 1:
                    detailedErrorTxt = rscBundle.getString("AUTHENTICATION_FAILUER");
                    break;
                case 3:
                    detailedErrorTxt = rscBundle.getString("CHECK_LOG_FILE");
                    break;
            }
            String validationErrorMsg = agControlOpThread.getValidationErrorMsg();
            if ( validationErrorMsg != null && ! validationErrorMsg.isEmpty())
            {
                detailedErrorTxt = validationErrorMsg;
            }
            
            addMsgsToList(getOperationErrorList(), detailedErrorTxt);
            failureFlag = true;
            mLog.error("Agent operation failure status  " + failureFlag);
        }
        return failureFlag;
    }

    /**
     * Dropping the thread makes the next submission build a new one; typed user name and password
     * are blanked and old error lines removed, while the output list is left as is.
     */
    public void resetForRetryOperation(ActionEvent actionEvent)
    {
        agControlOpThread = null;
        userName = "";
        userPassword = "";
        if (operationErrorList != null)
        {
            operationErrorList.clear();
        }
    }

    public void setRegistrationPassword(String registrationPassword)
    {
        this.registrationPassword = registrationPassword;
    }

    public String getRegistrationPassword()
    {
        return registrationPassword;
    }

    public void setAdditionalArguments(String additionalArguments)
    {
        this.additionalArguments = additionalArguments;
    }

    public String getAdditionalArguments()
    {
        return additionalArguments;
    }

    public String getAdditionalArgsTipMsg()
    {
        return additionalArgsTipMsg;
    }

    /**
     * Only the "secure" and "resecure" operations show the registration password field; every
     * other name, including "unknown", hides it.
     */
    public boolean isRegistrationPwdVisible()
    {
        boolean isSecure = true;
        if (!(controlOperation.equals("secure")) && (!(controlOperation.equals("resecure"))))
        {
            isSecure = false;
        }
        return isSecure;
    }

    /**
     * Clears every error message from an earlier attempt before the new submission is processed.
     */
    public void controlOpButtonListener(ActionEvent actionEvent)
    {
        setErrorTxtInCredSelectFlag(false);
        setErrorTxtInCredSelect("");
        setErrorTxtForAdditionaArgs( null);
    }

    /**
     * Returns "gotoCredsPage" to stay on the credential page when the credential or extra
     * arguments fail, otherwise "doControlOperation".
     */
    public String accessCredentailsFromRegion()
    {
        EMCredential emCredential = null;
        // Reset first so a failed attempt leaves no credential or service from an earlier
        // submission for saveNewCredential to use.
        credRef = null;
        securityCtx = null;
        credSvc = null;
        boolean errorInGettingCred = false;
        OracleConnection dbConn = null;
        boolean isHybridAgent = false;
        String acitonOutcome = null;
        try
        {
            securityCtx = EMSecurityContext.getSecurityContext();
            credSvc = securityCtx.getCredentialService();
            credRef = credSegmentBean.getCredentialReference();
            dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            // The auth scheme is resolved with a repository connection, which the finally block
            // closes whether or not this succeeds.
            authScheme = AgentControlOpThread.getAuthScheme(credRef, dbConn,hostName);
        }
        catch ( EMCredentialException e )
        {
            errorInGettingCred = true;
            setErrorTxtInCredSelect(e.getMessage());
            mLog.error(e);
        }
        catch ( Exception e )
        {
            errorInGettingCred = true;
            setErrorTxtInCredSelect(e.getMessage());
            mLog.error(e);
        }
        finally
        {
            JDBCUtil.close(dbConn);
        }
        // The panel box is added as a partial target so the error text appears through a partial
        // page refresh.
        if (errorInGettingCred)
        {
            setErrorTxtInCredSelectFlag(true);
            acitonOutcome = "gotoCredsPage";
            if ((getPanelBoxContainer() != null))
            {
                RequestContext context = RequestContext.getCurrentInstance();
                context.addPartialTarget(getPanelBoxContainer());
            }
        }
        else
        {          
            // Extra arguments are checked only when non-blank; a rejected list returns at once
            // with its message in errorTxtForAdditionaArgs and no thread is created.
            if ( additionalArguments != null && !additionalArguments.trim().isEmpty())
            {
                try
                {
                    AgentControlOpThread.validateArgsListForSecure(additionalArguments, rscBundle );
                }
                catch ( Exception e )
                {
                    errorTxtForAdditionaArgs = e.getMessage();
                    acitonOutcome = "gotoCredsPage";
                    if ((getPanelBoxContainer() != null))
                    {
                        RequestContext context = RequestContext.getCurrentInstance();
                        context.addPartialTarget(getPanelBoxContainer());
                    }
                    return acitonOutcome;
                }
            }
            
            // An existing thread is reused, so a repeated submission does not start a second
            // operation until resetForRetryOperation clears it.
            if (agControlOpThread == null)
            {
                String emdWalletSrcUrl = null;
                OracleConnection dbConn1 = null;
                try
                {
                    ConfigManager configMgr = ConfigManager.getInstance();
                    emdWalletSrcUrl = configMgr.getEmdWalletSrcUrl();
                }
                catch ( Exception ex )
                {
                    // A failed wallet URL lookup is only logged; the thread then receives null.
                    mLog.error(ex);
                    emdWalletSrcUrl = null;
                }
                try
                {
                    dbConn1 = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
                    // isHybridAgent stays false when this lookup throws, since the exception is
                    // only logged.
                    isHybridAgent = PaasApi.isPaasAgent(emdUrl, dbConn1);
                }
                catch ( Exception ex )
                {
                    mLog.error(ex);
                }
                finally
                {
                    if ( dbConn1 != null )
                    {
                        JDBCUtil.close(dbConn1);
                    }
                }
                // All inputs gathered above, plus the fields set by initialization and the page,
                // go into the one thread for this operation.
                agControlOpThread = new AgentControlOpThread(agentName, controlOperation, emdUrl, authScheme, registrationPassword, emdWalletSrcUrl, isHybridAgent, additionalArguments);
            }
            acitonOutcome = "doControlOperation";
        }
        return acitonOutcome;
    }


    public void setErrorTxtInCredSelect(String errorTxtInCredSelect)
    {
        this.errorTxtInCredSelect = errorTxtInCredSelect;
    }

    public String getErrorTxtInCredSelect()
    {
        return errorTxtInCredSelect;
    }


    public void setErrorTxtForAdditionaArgs( String errorTxtForAdditionaArgs )
    {
        this.errorTxtForAdditionaArgs = errorTxtForAdditionaArgs;
    }

    public String getErrorTxtForAdditionaArgs()
    {
        return errorTxtForAdditionaArgs;
    }

    public void setPanelBoxContainer(RichPanelBox panelBoxContainer)
    {
        this.panelBoxContainer = panelBoxContainer;
    }

    public RichPanelBox getPanelBoxContainer()
    {
        return panelBoxContainer;
    }

    public void setErrorTxtInCredSelectFlag(boolean errorTxtInCredSelectFlag)
    {
        this.errorTxtInCredSelectFlag = errorTxtInCredSelectFlag;
    }

    public boolean isErrorTxtInCredSelectFlag()
    {
        return errorTxtInCredSelectFlag;
    }

    public void setOperationErrorList(ArrayList<String> operationErrorList)
    {
        this.operationErrorList = operationErrorList;
    }

    public ArrayList<String> getOperationErrorList()
    {
        return operationErrorList;
    }

    public ArrayList<String> getOperationOutputList()
    {
        return operationOutputList;
    }

    /**
     * Adds strings to a list. Splits pStrToAdd on newlines and adds each non-blank line.
     * @param pList list to add to
     * @param pStrToAdd single string, possibly containing several newline separated lines to add.
     * @return list with all new strings added to it
     */
    private ArrayList<String> addMsgsToList(     ArrayList<String> pList,final String pStrToAdd)
{
    if (pList == null) 
    {
        pList = new ArrayList<String>();
    }
    ArrayList<String> tempList = null;
    if (pStrToAdd != null) 
    {
        tempList = new ArrayList<String>(Arrays.asList(pStrToAdd.split("\n"))) ;
        String errStr = null;
        for (int i=0; i<tempList.size(); i++)
        {
            errStr = tempList.get(i);
            if (errStr != null && errStr.trim().length() > 0)
            {
                pList.add(errStr);
            }
        }
    }
    return pList;
}
    
    /**
     * Calls a repository function that returns a ref cursor; only its first row is read, column 1
     * giving emdUrl and column 2 hostName.
     */
    private void setDataFromRepos(String pAgentName)
    {
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        OracleConnection dbConn = null;
        try
        {
            final String query = "begin ? := mgmt_admin_data.get_info_for_agent_control_op(?); end; ";
            dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement) dbConn.prepareCall(query);
            // Parameter 2 is the agent name; parameter 1 is registered as a cursor to receive the
            // function result.
            stmt.clearParameters();
            stmt.setString(2, pAgentName);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            stmt.execute();
            result = (ResultSet) stmt.getCursor(1);
            if (result != null && result.next())
            {
                emdUrl = result.getString(1);
                hostName = result.getString(2);
            }
            else
            {
                // No row means the agent is unknown to the repository; emdUrl and hostName keep
                // their earlier values and initialization is marked failed.
                setErrorTxtInCredSelect(MessageFormat.format(rscBundle.getString("NO_DATA_FOUND_FOR_AG"),getAgentName()));
                setErrorTxtInCredSelectFlag(true);
                isErrorInInitialize = true;
            }
        }
        catch ( SQLException e )
        {
            // Repository errors go to the credential page text as well as the log.
            setErrorTxtInCredSelect(MessageFormat.format(rscBundle.getString("AGENT_INFO_ERROR_FOR_CONTROL_OP"),e.getMessage()));
            setErrorTxtInCredSelectFlag(true);
            isErrorInInitialize = true;
            mLog.error(e);
        }
        finally
        {
            // Connection, statement and cursor are closed together whether the call succeeded or
            // not.
            JDBCUtil.close(dbConn, stmt, result);
        }

    }

    public boolean isErrorInInitialize()
    {
        return isErrorInInitialize;
    }

    /**
     * Stores a credential entered on the credential page after a successful operation; errors are
     * only logged, so the user is not told when saving fails.
     */
    private void saveNewCredential()
    {
        // isControlOpSuccess also rebuilds operationOutputList as a side effect of this check.
        if (isControlOpSuccess() && credRef != null)
        {
            EMCredentialReference.CredReferenceType optionType =  credRef.getCredReferenceType();
            // -1 stands for a missing reference type, so only a reference whose type value is 2 is
            // saved.
            int credOption  = -1;
            if ( optionType != null ) 
            {
                credOption = optionType.getValue();
            }
            if ( credOption == 2 )
            {
                Connection dbConn = null;
                try
                {
                    securityCtx = EMSecurityContext.getSecurityContext();
                    credSvc = securityCtx.getCredentialService();
                    dbConn = securityCtx.getConnection();
                    // The cast assumes a type value of 2 is always carried by a new-credential
                    // reference.
                    EMCredentialReferenceForNewCred credRefNewCred = (EMCredentialReferenceForNewCred) credRef;
                    
                    if( credRefNewCred != null )
                    {
                        EMCredentialInfo credInfo = credRefNewCred.getCredentialInfo();
                        if ( credInfo != null ) 
                        {
                            // Scope is set to global before the save so the stored credential
                            // carries that scope.
                            credInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
                        }
                    }
                    credSvc.saveCredentialReference(dbConn,credRefNewCred);
                    // The save runs on the security context's connection, so it is committed here
                    // explicitly.
                    dbConn.commit();
                }
                catch ( SQLException e )
                {
                    mLog.error(e);
                }
                catch ( EMCredentialException e )
                {
                    mLog.error(e);
                }
                catch ( Exception e )
                {
                    mLog.error(e);
                }
                
            }
        }
    }
}
