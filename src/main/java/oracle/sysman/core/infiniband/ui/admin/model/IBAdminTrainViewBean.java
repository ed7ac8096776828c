/*
 * Runs a three-step wizard train that validates and submits an admin command against a selected
 * InfiniBand target: step 1 picks target and command, step 2 checks credentials, step 3 confirms
 * and submits. doNext and processTrain validate the current step before handing control to the
 * base train, and a failed check blocks movement and shows an error dialog. validateAndPrepareCmd
 * and parseCommandAndArguments fill parsedArgList and adminCmd from the shared IBAdminModelBean in
 * pageFlowScope, and submitJob later submits those arguments. Submission runs inside a progress
 * dialog: launchProgress registers submitJob and raiseJobSuccessDialog by EL, and submitJob leaves
 * jobSuccessful for the close callback.
 */
package oracle.sysman.core.infiniband.ui.admin.model;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.infiniband.ui.admin.data.IBAdminCommand;
import oracle.sysman.core.infiniband.ui.admin.data.IBAdminSelectedParameters;
import oracle.sysman.core.infiniband.uimodel.admin.IBAdminUtil;
import oracle.sysman.core.infiniband.uimodel.admin.IBSwitchSNMPSubscriptionUtil;
import oracle.sysman.core.infiniband.uimodel.admin.pojo.IBTargetData;
import oracle.sysman.core.infiniband.uimodel.admin.pojo.PortProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train control for IB Admin Task.
 */


public class IBAdminTrainViewBean extends AbstractTrainViewBean {

    private static final Logger log = Logger.getLogger(IBAdminTrainViewBean.class);
    private String targetName;
    private String targetType;
    private ResourceBundle ibAdminMsgBundle;
    private String ibAdminMsgBundleName =   "oracle.sysman.core.infiniband.uimodel.rsc.IBAdminMsg";
    private ResourceBundle ibAdminPropBundle;
    private String ibAdminPropBundleName = "oracle.sysman.core.infiniband.ui.CoreInfinibandUiMsg";
    private ResourceBundle ibAdminUiMsgPropBundle;
    private String ibAdminUiMsgPropBundleName = "oracle.sysman.core.infiniband.ui.rsc.CoreInfinibandUIAdminMsg";
    /**
     * Loaded from the "ERROR" key in the constructor and used as the summary line of every error
     * dialog this bean raises.
     */
    String summaryMessage = null;
    /**
     * Placed inside a regex character class by isNotVulnerableCommand, where it matches a literal
     * '|' or ';'.
     */
    private final String AVOID_CHARS_IN_CMD = "\\|;";
    private String adminCmd;
    /**
     * Arguments with user values substituted, rebuilt by each parseCommandAndArguments call and
     * passed to the job by submitJob; null when the command defines no arguments.
     */
    private String[] parsedArgList;
    /**
     * Last formatted rejection message from isNotVulnerableCommand, reset to null once a command
     * passes.
     */
    private String cmdStatus;
    /**
     * Maps a current step number to page-name fragments; moving from that step to a destination
     * whose action text contains one of them requires validating the step first.
     */
    private Map<Integer,List> stepChangeValidationMap = new HashMap<Integer,List>();
    private static final String STEP2_PAGE = "Credentials";
    private static final String STEP3_PAGE = "JobSummary";
    /**
     * Written by submitJob and read by raiseJobSuccessDialog after the progress dialog closes, so
     * submitJob must run before the close callback.
     */
    private boolean jobSuccessful=false;
    private String jobSubmittedMsg;
    /**
     * Train label for step 2, switched by commandChangeListener between the credentials-only and
     * credentials-plus-schedule texts.
     */
    private String step2Title;
    private static final String CREDS_ID = "CREDS";
	private static final String CREDS_AND_SCHEDULE_ID = "CREDS_AND_SCHEDULE";
    
	/**
	 * All three bundles use the execution context locale, so any missing bundle or key fails
	 * construction with ResourceBundle's MissingResourceException. Step 1 must validate before
	 * going to either later page, and step 2 only before going to the summary. The default step 2
	 * title assumes a command with scheduling until a command is chosen.
	 */
	public IBAdminTrainViewBean() {
        ibAdminMsgBundle = ResourceBundle.getBundle(ibAdminMsgBundleName, EMExecutionContext.getExecutionContext().getLocale());
        ibAdminPropBundle = ResourceBundle.getBundle(ibAdminPropBundleName, EMExecutionContext.getExecutionContext().getLocale());
        ibAdminUiMsgPropBundle = ResourceBundle.getBundle(ibAdminUiMsgPropBundleName,EMExecutionContext.getExecutionContext().getLocale());         
        summaryMessage =  ibAdminMsgBundle.getString("ERROR");
        stepChangeValidationMap.put(1, Arrays.asList(STEP2_PAGE,STEP3_PAGE));
        stepChangeValidationMap.put(2, Arrays.asList(STEP3_PAGE));
        step2Title = ibAdminUiMsgPropBundle.getString(CREDS_AND_SCHEDULE_ID);
    }

    public Object getResult() {
        return null;
    }

    /**
     * Label for the train process, read from the IB_ADMIN key.
     */
    public String getProcessName() {
        return ibAdminMsgBundle.getString("IB_ADMIN");
    }

    /**
     * Before the train is cancelled, the current target name and type are published so the next
     * page can pick them up.
     */
    public void processCancel(ActionEvent act) {
        setTargetNameAndTypeInIpmBean();
    }

    private void setTargetNameAndTypeInIpmBean() 
    {
              // Writes into the shared inter-page parameter map under the keys "target" and
              // "type", replacing any earlier values.
              InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
              Map params = ipmBean.getParams();
              params.put("target", targetName);
              params.put("type", targetType);
              log.info("setting target -"+targetName +" and type -"+ targetType+" in ipm Bean ", new Object[0]);
    }


    public void processSubmit(ActionEvent evt) {
    }
    
    /**
     * Calls the bean to work through the JobSubmit process with the job engine.
     */
    public void submitJob() {
        // The stored handler is the one whose status, message and value this method updates; the
        // dialog reads its outcome from it.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // Rebuilds parsedArgList and adminCmd from the model's current state, so the job gets
        // arguments that have just passed validation. For the SNMP subscription command this
        // returns early without parsing, and the arguments prepared during step 2 stay in use.
        boolean validateAndPrepareCmdAndJobRun = validateAndPrepareCmd();
        // Credentials are checked again here, and the schedule check currently always passes.
        if (validateAndPrepareCmdAndJobRun && isValidateCredsStep() && isValidateScheduleStep())
        {
            try {
                IBAdminModelBean ibAdminModel = getIBAdminModelBean();
                IBAdminCommand command = ibAdminModel.getSelectedCommand();
                // The model submits the command's executable with the parsed arguments; a null job
                // means the engine refused the submission.
                Job job = ibAdminModel.submitJob(command.getCommandExec(), parsedArgList);
                if (job == null){
                    //job submit failed.
                    ph.setStatus(ProgressHandler.Status.FAILED);
                }
                else {
                    ph.setStatus(ProgressHandler.Status.COMPLETED);
                }
            } catch (Exception exc) {
                log.severe("Exception occured while submitting job", exc);
                ph.setStatus(ProgressHandler.Status.FAILED);
                // Appends the exception text to the generic failure message that launchProgress
                // set, so the dialog shows both.
                ph.setFailureMessage(ph.getFailureMessage() + " - "+ exc.getLocalizedMessage());
            }
        }
        else 
        {
            //validation failed and job submit will not be done
            ph.setStatus(ProgressHandler.Status.FAILED);
        }
        // Set whatever the outcome, and the value is reset to zero when the work ends.
        ph.setCurrentMessage(ibAdminMsgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        
        // Set the jobSuccessful variable to be read by the onDialogClose method
        if (ph.getStatus().equals(ProgressHandler.Status.COMPLETED)) {
            jobSuccessful = true;
        }else if (ph.getStatus().equals(ProgressHandler.Status.FAILED)) {
            jobSuccessful = false;
        }
    }
    /**
     * Will launch progress modal dialog
     * @param action unused
     * @return String: navigation outcome, always null
     */
    public String launchProgress(String action) {
        // Creates the progress dialog that calls submitJob as its work and raiseJobSuccessDialog
        // when it closes. CLOSE_ON_COMPLETE closes it by itself after a successful submission. The
        // action argument is ignored, and returning null keeps the current view while the dialog
        // runs.
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.submitJob}"); //NOTE: this is the trainbean as it is known in the JSF context.  Needs to match ADF bindings.
        ph.setTaskName(ibAdminMsgBundle.getString("JOB_SUBMITTING")+" - "+ getIBAdminModelBean().getJobName());
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setFailureMessage(ibAdminMsgBundle.getString("JOB_SUBMIT_FAILED"));
        ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.raiseJobSuccessDialog}");
        ph.launchProgress();
        return null;
    }

    /**
     * Shows the success popup if the job was submitted successfully
     */
    public void raiseJobSuccessDialog()
    {
        // Only a successful submission opens the popup; on failure the progress dialog's failure
        // message is the only report. The job name is formatted into jobSubmittedMsg before the
        // popup is shown.
        if (jobSuccessful) {
            MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("ADMIN_JOB_SUBMITTED_SUCCESSFULLY"), EMExecutionContext.getExecutionContext().getLocale());
            jobSubmittedMsg=  errMsg.format(new Object[] { getIBAdminModelBean().getJobName() });
            RichPopup popup = getIBAdminModelBean().getPopup();
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            popup.show(hints);
        }
    }
    
    @Override
    public String doPrev() {
        // Moving back needs no validation and goes straight to the base train.
        return super.doPrev();
    }
    
    @Override
    public String doNext() {
        // On step 3, super.doNext() still runs and its outcome goes to launchProgress, which
        // ignores it. Returning null then keeps the page while the job is submitted. Steps 1 and 2
        // must validate first, and any other step number leaves result false, so the method
        // returns null.
        int currentStep = getCurrentStep();
        boolean result = false;
        if (currentStep ==  3)
        {
            launchProgress(super.doNext());
            return null;
        } else if (currentStep ==  1)
        {
            IBAdminModelBean ibAdminModel = getIBAdminModelBean();
            // The && short-circuit skips command validation when the target cannot be processed,
            // so at most one error dialog appears.
            result = ibAdminModel.processSelectedTarget() && validateAndPrepareCmd(); 
        } else if (currentStep ==  2)
        {
            result = step2Action();
        }
        
        if (!result)
        {
            //validation fail
            return null;
        }
        return super.doNext();
    }
    
    /*
     * Method to perform the action in page 2 (Credentials step).
     * This method will be invoked from doNext and processTrain, to verify if the user has entered the required credentials or not
     * If yes, the command is processed with the credentials.
     */
    private boolean step2Action() 
    {
        // Credentials are checked before the command is processed with them. A credential
        // exception is shown as-is, while any other exception is also logged at severe level;
        // either way the step fails.
        boolean result = isValidateCredsStep();
        if (result) {
            try {
                result = processCommandWithCreds();
            } catch (EMCredentialException emce) {
                result = false;
                addFacesErrorMessage(emce.getLocalizedMessage(), summaryMessage);
            } catch (Exception ex) {
                result = false;
                log.severe("Exception occured running remote command through agent", ex);
                addFacesErrorMessage(ex.getLocalizedMessage(), summaryMessage);
            }
        }
        return result;
    }
      
    public void jobSuccessDialogListener(DialogEvent de) {
        // Only the OK outcome acts; any other outcome leaves the train where it is.
        DialogEvent.Outcome outcome = de.getOutcome();  
        de.getOutcome();
        if(outcome.equals(DialogEvent.Outcome.ok)){                 
            // doCancel ends the train, and its outcome string becomes the navigation target after
            // the target name and type are published.
            String returnString = doCancel();
            setTargetNameAndTypeInIpmBean();
            FacesContext fctx = FacesContext.getCurrentInstance();
            Application application = fctx.getApplication();
            NavigationHandler navHandler = application.getNavigationHandler();
            navHandler.handleNavigation(fctx, null, returnString);
        }
    }    
    
    @Override
    public void processTrain(ActionEvent ae) {
        // Handles clicks on train stops, where destStep is the chosen stop's action. Step 1 always
        // validates, even when moving backwards. Step 2 validates only when
        // stepChangeValidationRequired finds the destination in the map, so moving back to step 1
        // skips the credential check. Step 3 always passes, because submission happens later in
        // the progress dialog.
        int currentStep = getCurrentStep();
        String destStep = getTrainAction(); 
        boolean result = false;
        //first validate the current step before moving to the next step 
        if (currentStep ==  1)
        {
            IBAdminModelBean ibAdminModel = getIBAdminModelBean();
            result = ibAdminModel.processSelectedTarget() && validateAndPrepareCmd(); 
        } 
        else if (currentStep ==  2)
        {
            boolean performStepChangeValidation = stepChangeValidationRequired(destStep, currentStep);
            if (performStepChangeValidation){
                result = step2Action();
            }else {
               result = true;
            }

        } else if (currentStep ==  3)
        {
            //Job will be submitted in a progress bar, onClick of finish step
            result = true;
        }
        
        //if all the validation passed for a step, proceed further with standard train flow
        if (result)
        {
            // setStopTrain(true) in the other branch is what keeps the train on the current stop.
            super.processTrain(ae);
        }else {
            //Prevent movement to the next step by setting 'stopTrain' to true
            setStopTrain(true);
        }       
   }

    // Checks whether moving from currentStep to destStep requires validation of the current step
    private boolean stepChangeValidationRequired(String destStep, int currentStep) {
        // A step with no map entry never needs validation. The match is a case-insensitive
        // substring test that uses Locale.US so case mapping does not depend on the user's locale.
        // For example, from step 2 a destination "JobSummary" becomes "JOBSUMMARY" and matches; a
        // destination of "Credentials" is not in step 2's list and returns false.
        List list = stepChangeValidationMap.get(currentStep);
        if (list == null)
            return false;
        
        for (int i=0; i<list.size(); i++)
        {
            if (destStep.toUpperCase(Locale.US).contains(list.get(i).toString().toUpperCase(Locale.US))) {
                return true;
            }
        }
        
        return false;
    }
    private boolean validateAndPrepareCmd() 
    {
        // Stops at the first failed check with an error dialog. Every failure path returns false.
        IBAdminModelBean modelBean = getIBAdminModelBean();
        IBAdminCommand command = modelBean.getSelectedCommand();
        IBAdminSelectedParameters selectedParameters = modelBean.getSelectedParameters();
        IBTargetData targetData = modelBean.getSelectedTarget();        
        //Check if command is selected or not to begin with
        if (command == null)
        {
            addFacesErrorMessage(ibAdminMsgBundle.getString("PLEASE_SELECT_COMMAND"), summaryMessage);
            return false;
        }
        
        // The SNMP subscription command only checks the agent URL and community string here. Its
        // parameter 1 is filled later in step 2 with an alert rule, so parsing must wait until
        // then.
        if(command.getShortName()!=null && command.getShortName().equalsIgnoreCase("Setup Switch SNMP Subscription"))
        {
            //Check if a value is entered or not in Agent Url text field
            String agentUrl = modelBean.getAgentUrl();
            // Whitespace-only input counts as missing.
            if (agentUrl == null || agentUrl.trim().equalsIgnoreCase(""))
            {
                MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("PLEASE_SELECT_VALUE_FOR"), EMExecutionContext.getExecutionContext().getLocale());
                String formattedMsg = errMsg.format(new Object[] { ibAdminPropBundle.getString("AGENT_URL") });
                addFacesErrorMessage(formattedMsg, summaryMessage);
                return false;
            }
            
            //Check if a value is entered or not in SNMP community string text field
            String snmpCommStr = modelBean.getSnmpCommStr();
            if (snmpCommStr == null || snmpCommStr.trim().equalsIgnoreCase(""))
            {
                MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("PLEASE_SELECT_VALUE_FOR"), EMExecutionContext.getExecutionContext().getLocale());
                String formattedMsg = errMsg.format(new Object[] { ibAdminPropBundle.getString("SNMP_COMMUNITY_STRING") });
                addFacesErrorMessage(formattedMsg, summaryMessage);
                return false;
            }

            return true;
        }
        // Every other command is parsed and screened right away, which also sets adminCmd for the
        // confirmation page.
        return parseCommandAndArguments(command, targetData, selectedParameters);

    }
    /*
     * Common action which parses the command and arguments and validates the user entered parameters and prepares the actual command
     * that will go into work producer job
     */
    private boolean validateAndPrepareCommandAfterStep2()
    {
        // Parses again after step 2, once processCommandWithCreds may have changed parameter 1.
        IBAdminModelBean modelBean = getIBAdminModelBean();
        IBAdminCommand command = modelBean.getSelectedCommand();
        IBAdminSelectedParameters selectedParameters = modelBean.getSelectedParameters();
        IBTargetData targetData = modelBean.getSelectedTarget();
        return parseCommandAndArguments(command, targetData, selectedParameters);
    }

    /**
     * Parameter 1 is checked only when the command has one and needs it, and blank text counts as
     * missing. Parameters 2 to 4 are checked only against null, so empty text passes.
     * getCustomParameterCount decides which are checked: a count of 3 checks parameters 2 and 3
     * but not 4.
     */
    private boolean parseCommandAndArguments(IBAdminCommand command,
                                             IBTargetData targetData, IBAdminSelectedParameters selectedParameters) {
        //Check if the value is entered or not in case where parameter 1 is mandatory
        if (command.isHasParameter() && command.isParameterRequired()
            && (selectedParameters.getParam1() == null ||
                selectedParameters.getParam1().trim().equals("")))
        {
            MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("PLEASE_SELECT_VALUE_FOR"), EMExecutionContext.getExecutionContext().getLocale());
            String formattedMsg = errMsg.format(new Object[] { command.getParameterLabel() });
            addFacesErrorMessage(formattedMsg, summaryMessage);
            return false;
        }
        
        //Check if the value is entered or not in case where parameters 2, 3 and/or 4 are mandatory
        int paramCount = command.getCustomParameterCount();
        if (paramCount > 1){            
            if (selectedParameters.getParam2() == null && command.getParam2Required())
            {
                MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("PLEASE_SELECT_VALUE_FOR"), EMExecutionContext.getExecutionContext().getLocale());
                String formattedMsg = errMsg.format(new Object[] { command.getParam2Label() });
                addFacesErrorMessage(formattedMsg, summaryMessage);
                return false;
            }
            
            if (paramCount > 2 && selectedParameters.getParam3() == null && command.getParam3Required())
            {
                MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("PLEASE_SELECT_VALUE_FOR"), EMExecutionContext.getExecutionContext().getLocale());
                String formattedMsg = errMsg.format(new Object[] { command.getParam3Label() });
                addFacesErrorMessage(formattedMsg, summaryMessage);
                return false;
            }
            
            if (paramCount > 3 && selectedParameters.getParam4() == null && command.getParam4Required())
            {
                MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("PLEASE_SELECT_VALUE_FOR"), EMExecutionContext.getExecutionContext().getLocale());
                String formattedMsg = errMsg.format(new Object[] { command.getParam4Label() });
                addFacesErrorMessage(formattedMsg, summaryMessage);
                return false;
            }

        }

        // replace custom param token in argument by the actual param value
        List<String> commandArgList = command.getArgList();
        // Cleared first so a failed or empty parse cannot leave arguments from an earlier command.
        // toArray gives a new array, so the substitutions below leave the command's own list
        // unchanged.
        parsedArgList = null;
       if (commandArgList != null && commandArgList.size() >0)
        {
            parsedArgList = commandArgList.toArray(new String[0]);
        }
        List<String> selectedParamList = selectedParameters.obtainSelectedParamList();
        // The i-th selected value replaces the first $USER_PARAM$ token left, scanning from the
        // first argument, and the break limits it to one token per value. For example, args ["-p",
        // "$USER_PARAM$", "-x $USER_PARAM$"] with values ["A", "B"] become ["-p", "A", "-x B"].
        // Matcher.quoteReplacement keeps any '$' or '\' in a value literal.
        for (int i = 0; i < command.getCustomParameterCount(); i++) {
            for (int j=0; j<parsedArgList.length; j++) {
                if (parsedArgList[j].contains("$USER_PARAM$")){                
                    parsedArgList[j] = parsedArgList[j].replaceFirst("\\$USER_PARAM\\$", Matcher.quoteReplacement(selectedParamList.get(i)));
                    break;
                }
            }
        }
        
        /*This block of code is for obtaining GUID for the port selected in case of ibswitch and replacing PARAM_GUID_PLACEHOLDER by the
         *guid value of the port selected.
         * */
        if (targetData.getTargetType().equalsIgnoreCase("oracle_ibswitch") && selectedParamList != null && selectedParamList.size() >0){
            String param1 =selectedParamList.get(0);
            PortProperty portProp = (PortProperty) targetData.getPortPropertiesMap().get(param1);
              if (portProp != null){
                String guid = portProp.getGuid();
                  if (guid != null){
                      for (int j=0; j<parsedArgList.length; j++) {                
                               parsedArgList[j] = parsedArgList[j].replaceAll("PARAM_GUID_PLACEHOLDER", guid);
                      }
                  }
              }
        }
          
        //obtain the exact command for display on the confirmation page
        String adminCmdPart1 = command.getCommandExec();
        String adminCmdPart2 ="";
        if (parsedArgList != null)
         {
         for (int i=0; i<parsedArgList.length; i++)
          {
           adminCmdPart2 += " " + parsedArgList[i];
          }
         }
        adminCmd = adminCmdPart1 + adminCmdPart2;
        
        // The finished string gets a final screening, so a rejection there fails the whole step
        // even after every parameter check passed.
        if (isNotVulnerableCommand())
            return true;
        
        return false;
    }


    /*
     * Method to complete step2 action if there are any credentials that needs to be handled.
     * The common path "validateAndPrepareCmd" (which does not require any credentials) should have succeeded before this call.
     */
    private boolean processCommandWithCreds() throws EMCredentialException, Exception {
                
        // Switches and hosts need extra work with the fetched credentials before parsing again.
        // Any other target type returns true without re-parsing and keeps the arguments from step
        // 1.
        IBAdminModelBean modelBean = getIBAdminModelBean();
        IBAdminCommand command = modelBean.getSelectedCommand();
        IBTargetData targetData = modelBean.getSelectedTarget();
        IBAdminSelectedParameters selectedParams = modelBean.getSelectedParameters();
        if (targetData.getTargetType().equalsIgnoreCase("oracle_ibswitch")) {
            //Execute Setup Switch SNMP Subscription                                        
            if (command.getShortName() !=null && command.getShortName().equalsIgnoreCase("Setup Switch SNMP Subscription")) {
                EMCredentialReference[] credRefs = modelBean.fetchCreds(false);
                if (credRefs != null && credRefs.length != 0) {
                    //enables v1 traps on the first secure port of the switch
                    String port = getIBAdminModelBean().getSecurePorts()[0];
                    IBSwitchSNMPSubscriptionUtil snmpUtil = new IBSwitchSNMPSubscriptionUtil();
                    snmpUtil.enableV1Traps(targetData, credRefs[0], port);
                    String alertRule = snmpUtil.getFirstUnallocatedRuleForSnmpSubscription(targetData, credRefs[0], port,
                                                                    selectedParams.getParam2(), selectedParams.getParam3());
                    if(alertRule == null) {
                        addFacesErrorMessage(ibAdminMsgBundle.getString("UNABLE_TO_FETCH_SWITCH_ALERT_RULE"), summaryMessage);
                    }
                    // The alert rule becomes parameter 1 even when it is null. If the command
                    // requires parameter 1, parseCommandAndArguments then rejects it.
                    selectedParams.setParam1(alertRule);   
                }else {
                    //user should enter credentials to proceed further
                    addFacesErrorMessage(ibAdminMsgBundle.getString("ENTER_CREDENTIALS"), summaryMessage);
                }
            }

        } else if(targetData.getTargetType().equalsIgnoreCase("host"))
        {
            EMCredentialReference[] credRefs = modelBean.fetchCreds(false);
            // validate, if user has entered the credentials or not. If not, ask user to enter the cred to proceed further
            if (credRefs != null && credRefs.length != 0) {
                // The non-global zone check runs only when the target has an agent URL, and it
                // uses the first credential reference.
                if(targetData.getEmdUrl() != null && IBAdminUtil.isInNonGlobalZone(targetData.getEmdUrl(), credRefs[0])) {
                    addFacesErrorMessage(ibAdminMsgBundle.getString("OP_NOT_SUPPORTED_NGZ"), summaryMessage);
                    return false;
                }                
            }else {
                //user should enter credentials to proceed further
                addFacesErrorMessage(ibAdminMsgBundle.getString("ENTER_CREDENTIALS"), summaryMessage);
            }
        } else{
            //for other target types, nothing more to handle
            return true;
        }

        return validateAndPrepareCommandAfterStep2();

    }
    
    private boolean isValidateCredsStep() {
        // A preferred-credential set must give credentials for every selected target, which is
        // checked by comparing counts. Named and inline credentials are checked only against the
        // first selected target. A credential exception's text is appended to the error shown.
        IBAdminModelBean ibAdminModel = getIBAdminModelBean();
        List <IBTargetData> selectedTargets = ibAdminModel.getSelectedTargets();
        EMCredsSegmentBean mainCredsRegion =  ibAdminModel.getCredBean().getEmCredsSegmentBean();
        try {
            EMCredentialReference emref = mainCredsRegion.getCredentialReference();
            if (emref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET){
                Map prefCreds = null;
                prefCreds = IBAdminUtil.getPreferredCreds(emref, selectedTargets);
                if (prefCreds == null || prefCreds.size() != selectedTargets.size()) {
                    String errMsg = ibAdminMsgBundle.getString("TARGET_PREF_CREDS_UNAVAIL");
                    addFacesErrorMessage(errMsg, summaryMessage);
                    return false;
                }
            }else{
                Map creds = null;
                //handle getting creds in case of named and inline
                if (emref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
                    creds = IBAdminUtil.getNamedCreds(emref, selectedTargets.get(0));
                }else{
                    creds = IBAdminUtil.getInlineCreds(emref, selectedTargets.get(0));
                }
                if (creds == null) {
                    addFacesErrorMessage(ibAdminMsgBundle.getString("ENTER_CREDENTIALS"), summaryMessage);
                    return false;
                }
            }

        } catch (EMCredentialException e) {
            addFacesErrorMessage(ibAdminMsgBundle.getString("CRED_VALIDATION_EXCEPTION"), summaryMessage,e);
            return false;
        }
        
        return true;
    }
    
    private boolean isValidateScheduleStep() 
    {
        // The schedule step has no checks and always passes.
        return true;
    }
      
    public String getTargetName() {
            return targetName;
    }

    public String getTargetType() {
            return targetType;
    }


    public void setTargetName(String targetName) {
            this.targetName = targetName;
    }

    public void setTargetType(String targetType) {
            this.targetType = targetType;
    }


    public String dispOutputPage()
    {
        // Goes through the same step validation as the Next button.
        return doNext();
    }

    /*
     * Obtain target name from the admin model bean.
     * This is used when page is launched from a target context, for pre-fill of target box
     */
    public String getTargetContextTargetName()
    {   try {
            // Reads the target name from the model bean. If that lookup throws a
            // NullPointerException, it is logged and the last stored name is returned.
            targetName =  getIBAdminModelBean().isTargetName();
        }catch (NullPointerException npe) 
        {   
            log.info("Exception in getTargetContextTargetName", new Object[]{npe});
            return targetName;
        }
    return targetName;
    }

    /*
     * Returns the fixed target type oracle_ibnetwork, used for pre-fill of target box
     * when page is launched from a target context
     */
    public String getTargetContextTargetType()
    {
        try {            
            // Overwrites targetType with the fixed network type on every call.
            targetType = "oracle_ibnetwork";            
        }catch (NullPointerException npe) 
        {
            log.info("Exception in getTargetContextTargetType", new Object[]{npe});            
            return targetType;
        }
        
        return targetType;
    }    

    public void commandChangeListener(ValueChangeEvent vce)
    {
        // The model processes the change first, so getSelectedCommand returns the new choice. The
        // step 2 label then drops scheduling only for the SNMP subscription command. Nothing
        // happens when the model bean cannot be resolved.
        IBAdminModelBean ibAdminModel = getIBAdminModelBean();
        if (ibAdminModel != null) {
            ibAdminModel.commandChangeListener(vce);
            IBAdminCommand command = ibAdminModel.getSelectedCommand();
            if (command != null && command.getShortName() !=null && command.getShortName().equalsIgnoreCase("Setup Switch SNMP Subscription")) {
                step2Title = ibAdminUiMsgPropBundle.getString(CREDS_ID);
            }else {
                step2Title = ibAdminUiMsgPropBundle.getString(CREDS_AND_SCHEDULE_ID);
            }
            //Refresh the train since we are changing the step2 title viz 'Credentials + Schedule' to 'Credentials'
            super.refreshTrain();
        }
    }

    private static IBAdminModelBean getIBAdminModelBean() {
        // Resolved on every call, so all methods share whatever page-flow state the model bean
        // holds.
        IBAdminModelBean ibAdminModel = (IBAdminModelBean) AdfUtil.evaluateExpression("#{pageFlowScope.ibAdminBean}", IBAdminModelBean.class);
        return ibAdminModel;
    }

    private static void addFacesErrorMessage(String msg, String summary, Exception ex) 
    {
        // The exception text is appended only to a non-null message; a null message reaches the
        // dialog unchanged. ex must not be null.
        if (msg != null)
        {
            msg = msg + " - " + ex.getLocalizedMessage();
        }
        
        addFacesErrorMessage(msg, summary);
    }
    private static void addFacesErrorMessage(String msg, String summary) 
    {
        // The summary is the dialog title and msg the detail.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary, msg, false);
    }

    private static void addFacesInfoMessage(String msg, String summary) 
    {
        // Shows an information dialog attached to the inline message layout component.
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, summary, msg, true, "emT:inlineMsgParentLayout");
    }
    public static FacesContext getFacesContext() 
    {
        // Gives the current request's FacesContext, or null outside a request.
        return FacesContext.getCurrentInstance();
    }
    
    public static String getRootViewComponentId() 
    {
        return getFacesContext().getViewRoot().getId();
    }

    private boolean isNotVulnerableCommand()
    {
        if (adminCmd == null)
        {
            addFacesErrorMessage(ibAdminMsgBundle.getString("NO_COMMAND_SELECTED"), summaryMessage);
            return false;
        }
        // (?s) lets '.' match line breaks, so a '|' or ';' after a newline in a value is still
        // found. "cmd a;b" is rejected.
        if (adminCmd.matches("(?s).*["+AVOID_CHARS_IN_CMD+"].*"))
        {
            MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("ILLEGAL_CHARS_CMD"), EMExecutionContext.getExecutionContext().getLocale());
            cmdStatus = errMsg.format(new Object[] { adminCmd });
            addFacesErrorMessage( cmdStatus, summaryMessage);
            return false;
        }

        //check for odd number of quotes in the command
        int singleQuotesCount = 0;
        char singleQuote = '\'';
        // Only single quotes are counted, not double quotes. "cmd 'a b" has one and is rejected,
        // while "cmd 'a b'" has two and passes.
        for (char c: adminCmd.toCharArray())
        {
            if (c == singleQuote) {
                singleQuotesCount++;
            }
        }
        
        if (singleQuotesCount % 2 == 1) {
            MessageFormat errMsg = new MessageFormat(ibAdminMsgBundle.getString("ODD_SINGLE_QUOTES"), EMExecutionContext.getExecutionContext().getLocale());
            cmdStatus = errMsg.format(new Object[] { adminCmd });
            addFacesErrorMessage( cmdStatus, summaryMessage);
            return false;
        }
                
        cmdStatus = null;
        return true;
    }
    
    /**
     * Each parse overwrites adminCmd, so a value set here only lasts until the next validation.
     */
    public void setAdminCmd(String adminCmd) {
        this.adminCmd = adminCmd;
    }

    public String getAdminCmd() {
        return adminCmd;
    }
    
    public void setJobSubmittedMsg(String jobSubmittedMsg) {
        this.jobSubmittedMsg = jobSubmittedMsg;
    }


    public String getJobSubmittedMsg() {
        return jobSubmittedMsg;
    }
    
    public String getStep2Title()
    {
        return step2Title;
    }
}
