/*
 * Drives a two-step agent update wizard and submits the resulting job. On step 1, doNext validates
 * the image, agent and credential inputs, then asks the repository which selected agents need a
 * root.sh check. If any do, doNext fills agentsInfoList and updateAgentsInfoList and opens the
 * consolidate popup, and the train moves on only after that popup is confirmed, using the
 * rootCheckCompleted flag. On step 2, doSubmit or validateOnly checks the staging, script and
 * schedule inputs and opens a progress dialog. That dialog calls back submitUpdate or
 * submitValidateJob through EL, those call submitUpdateTask, and closing the dialog redirects
 * through storeSeriesNameInIPMBean.
 */
package oracle.sysman.core.goldagentimage.ui.model.manage;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.agentupgrade.ui.util.CoreAgentUpgrade;
import oracle.sysman.core.agentupgrade.ui.view.AgentInfo;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.metadata.GoldAgentImage;
import oracle.sysman.core.goldagentimage.metadata.GoldImageArchives;
import oracle.sysman.core.goldagentimage.ui.model.home.UpdateAgentInfo;
import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.core.goldagentimage.uimodel.bean.CleanupOptions;
import oracle.sysman.core.goldagentimage.uimodel.bean.NotificationData;
import oracle.sysman.core.goldagentimage.uimodel.bean.PrePostScriptsInputData;
import oracle.sysman.core.goldagentimage.uimodel.bean.ProfileUpdateData;
import oracle.sysman.core.goldagentimage.uimodel.bean.ScheduleDataBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.StagingDataBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.SubscribedAgentDataBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.UpdateAgentsGenericBean;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionFlowMessage;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;
import oracle.sysman.core.goldagentimage.uimodel.manage.update.rb.UpgrageAgentsMsg;
import oracle.sysman.core.goldagentimage.uimodel.manage.update.validate.AbstractValidate;
import oracle.sysman.core.goldagentimage.uimodel.manage.update.validate.ScheduleAndStageInputsValidate;
import oracle.sysman.core.goldagentimage.uimodel.manage.update.validate.UpdateAgentsGenericValidate;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/*
 * Class represents the UpdateAgentsTrain. 
 * This is an update train. This consists of 2 steps.
 * In the first step the user inputs the gold image, agents and credentials.
 * 
 * In the second step the staging, script and schedule inputs are validated
 * and the update (or validate-only) job is submitted.
 */
public class UpdateAgentsTrain
    extends AbstractTrainViewBean
    implements AdvConfirmationDlgListener
{

    
    /**
     * Agents that need a root.sh check, built by getAgentInfoList and passed to
     * performOptionalUpdatePreReqs; clearConsolidatePopupData replaces it before each step-1
     * query.
     */
    private ArrayList<AgentInfo> agentsInfoList = new ArrayList<AgentInfo> ();
    /**
     * Rows shown in the consolidate popup, one per agent in agentsInfoList, each given its reason
     * from the prerequisite result map keyed by agent name.
     */
    private List<UpdateAgentInfo> updateAgentsInfoList = new ArrayList<UpdateAgentInfo>();
    private StagingDataBean stageData = new StagingDataBean();
    private PrePostScriptsInputData scriptsData = new PrePostScriptsInputData();
    private ScheduleDataBean scheduleData = new ScheduleDataBean();
    /**
     * Only changed through its setter; handleConfirmation copies it into the confirmation result,
     * and storeSeriesNameInIPMBean copies it into the inter-page parameters and the redirect URL.
     */
    private String seriesName = "";
	 private NotificationData notificationData = new NotificationData();
    private ProfileUpdateData profileUpdateData = new ProfileUpdateData();
    private CleanupOptions cleanupOptions = new CleanupOptions();
    private UpdateAgentsGenericBean genericData = new UpdateAgentsGenericBean();
  /**
   * warningText and warningCode hold only the most recent WARNING message passed to
   * showWarningMsg, for the page to read when its popup opens.
   */
  private String warningText;
  private String warningCode;
    /**
     * Message bundle loaded for the client locale and passed to both validators so their errors
     * are localized.
     */
    private ResourceBundle rb =
      ResourceBundle.getBundle(UpgrageAgentsMsg.class.getName (),
                               NLSUtil.getClientLocale ());
    
    /**
     * Used by submitUpdateTask to resolve the selected image version into its GUID, metadata and
     * local archive path.
     */
    private GoldImageManager mgr = new GoldImageManager();
    /**
     * Starts as a detached component until the page binding replaces it through setCredSelection;
     * initialize writes the preselected credential name into it.
     */
    private RichSelectOneChoice credSelection = new RichSelectOneChoice();
	/**
	 * Read once in the constructor and sent as the fourth bind value of the updatable-agents
	 * query.
	 */
	public String omsVersion ;
	
	/**
	 * rootCheckCompleted - whether the root.sh check has been confirmed by the user
	 */
	boolean rootCheckCompleted;

	public void setRootCheckCompleted(boolean rootCheckCompleted) {
		this.rootCheckCompleted = rootCheckCompleted;
	}

	public boolean isRootCheckCompleted() {
		return rootCheckCompleted;
	}

	/**
	 * rootCheckCompleted starts false so the first Next on step 1 always runs validation and the
	 * root.sh query.
	 */
	public UpdateAgentsTrain() {
		ConfigManager.getInstance();
		omsVersion = ConfigManager.getReleaseVersion();
		rootCheckCompleted = false;
	}
    
    /**
     * Called only from OnPhaseEvent on a non-postback render. It returns without change when
     * genericData or its selected credential is null. Otherwise it sets the choice to the
     * privileged credential's name and adds it as a partial target so the page re-renders it.
     */
    public void initialize()
    {
        if(this.getGenericData() == null || this.getGenericData().getSelectedCredential() == null)
        {
            return;
        }
        credSelection.setValue(this.getGenericData().getSelectedPrivCredential().getCredName());
        AdfUtil.addPartialTarget(credSelection);
   }

    public void setCredSelection(RichSelectOneChoice credSelection)
    {
        this.credSelection = credSelection;
    }

    public RichSelectOneChoice getCredSelection()
    {
        return credSelection;
    }

    private static final Logger m_logger = Logger.getLogger(UpdateAgentsTrain.class);
	private RichPopup consolidatePopup;

	/**
	 * Writes a debug line to standard output with a fixed prefix; the Logger is not used here.
	 */
	void printMsg(String msg) {
		System.out.println("UpgradeAgentsTrain: " + msg);
	}
    /**
     * Always returns null.
     */
    public Object getResult() {
        return null;
    }

    public String getProcessName()
    {
       return GoldImageUiUtil.getResourceString("UPDATE_AGENTS_TRAIN_TITLE");
    }

    public void processCancel(ActionEvent actionEvent)
  {
  }
    
    /**
     * getAgentInfoList only appends, so both lists are replaced with empty ones before each query;
     * otherwise rows from an earlier Next would show up twice. The root flag is also reset so the
     * popup has to be confirmed again.
     */
    public void clearConsolidatePopupData()
{
	agentsInfoList =null;
	updateAgentsInfoList = null;
	agentsInfoList = new ArrayList<AgentInfo>(); 
    updateAgentsInfoList = new ArrayList<UpdateAgentInfo>();
	rootCheckCompleted=false;
}
   
    /**
     * Cancelling the popup leaves the flag false, so the next Next on step 1 reruns validation,
     * the query and the popup.
     */
    public void RootCancelListener(PopupCanceledEvent popupCanceledEvent)
{
	rootCheckCompleted=false;
}
    /**
     * Only an OK outcome counts. The flag is set before doNext so that doNext takes its
     * skip-validation branch and advances without asking the repository again; doNext's return
     * value is discarded here.
     */
    public void onRooshConfirm(DialogEvent dialogEvent)
{
if(dialogEvent != null && dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
	 rootCheckCompleted=true;
         doNext();
	printMsg("hello");
}
}

    
/**
 * Returns the outcome from super.doNext when the train advances and null when it stays on the
 * current step. Errors are reported through addErrorMessages instead of being thrown.
 */
@Override
    public String doNext()
{
        String retval = null;
        AbstractValidate validator = null;
	printMsg("\n Entering doNext..rootcheckCompleted " + rootCheckCompleted);
	// Flag false: validate the current step. Flag true: a root.sh popup was just confirmed, so
	// skip straight to advancing.
	if(!rootCheckCompleted) {
		printMsg("proceeding with validations..");
        // Step 1 checks the generic inputs (image, agents, credentials); any other step checks
        // staging, scripts, schedule, notification, profile and cleanup inputs.
        if(getCurrentStep() == 1)
            validator = new UpdateAgentsGenericValidate(genericData,rb);
        else
            validator = new ScheduleAndStageInputsValidate(stageData,
            scriptsData, scheduleData,rb, notificationData,profileUpdateData,cleanupOptions);
        try
        {
            // The job name is upper-cased and stored back before validation, so the validator and
            // the submitted job both see, for example, "NIGHTLY" for input "nightly".
            String jobnm = this.getGenericData().getJobName().toUpperCase();
            this.getGenericData().setJobName(jobnm);
	    printMsg("Setting the jobname: " + this.getGenericData().getJobName());
            validator.validate();
            // Step 2 passed validation: clear the stop flag so the parent class lets the train
            // move.
            if(getCurrentStep() == 2)
            {
                 this.setStopTrain(false);
                 retval = super.doNext();
            }
            else {
		CoreAgentUpgrade upgradeUiHelper = new CoreAgentUpgrade();
		HashMap<String, String> map = new HashMap<String,String>();
		try {
			// Discard rows from any earlier Next before getAgentInfoList appends new ones.
			clearConsolidatePopupData();
			this.getAgentInfoList(this.getSelectedAgentsList());
			String selectedCredOption = this.getGenericData().getSelectedCredOption();
			// With credential option "PPC" the prerequisite call gets an empty string; otherwise
			// it gets the result of validating the selected privileged credential name. The
			// returned map is keyed by agent name.
			map =  upgradeUiHelper.performOptionalUpdatePreReqs(agentsInfoList, selectedCredOption, selectedCredOption.equals("PPC") ? "" : upgradeUiHelper.validateCredential(this.getGenericData().getSelectedPrivCredential().getCredName()));

			// When any agent needs root.sh, the popup opens and retval stays null, so the train
			// stays on step 1 until onRooshConfirm calls doNext again. With no such agents it
			// advances at once.
			if(updateAgentsInfoList.size() >0) {
				printMsg("\n Agents returned from rootsh validation: ");
				Iterator<UpdateAgentInfo> vr = updateAgentsInfoList.iterator();
				while (vr.hasNext())
				{
					UpdateAgentInfo obj = vr.next();
					 // Agents missing from the map get a null reason.
					 String reason = map.get(obj.getName());
				 	obj.setReason(reason);
					System.out.print(obj.getName() + "\t");	
				}	
				showGIPopup(consolidatePopup);
			} else {
				printMsg("\n No agents returned from rootsh validation.Skipping popup. ");
				setStopTrain(false);
				retval = super.doNext();
			}
		} catch (ActionValidateException aVE) {
			addErrorMessages(aVE.getActionFlowMessageList());
		} catch (Exception e) {
			List<ActionFlowMessage> errorMessages = new ArrayList<ActionFlowMessage>();
			ActionFlowMessage flowMessage =
			  new ActionFlowMessage(null,
			                        "Exception occured while performing validations."+e.getMessage(),
			                        ActionFlowMessage.MESSAGE_TYPE.ERROR);
			errorMessages.add(flowMessage);
			this.addErrorMessages(errorMessages);

	}

            }
        }
        catch(ActionValidateException aVE)
        {
            addErrorMessages(aVE.getActionFlowMessageList());
        }

	} else { 
	printMsg ("Skipping validation. Proceeding further");
	if (getCurrentStep()==1) {
		setStopTrain(false);
		retval = super.doNext();
		rootCheckCompleted=false;
	}
	}
        return retval;

    }
    public void setConsolidatePopup(RichPopup  consolidaetPopup)
    {
        this.consolidatePopup = consolidaetPopup;

    }
    public RichPopup getConsolidatePopup()
    {
        return consolidatePopup ;
    }

    /**
     * Opens the given popup with default hints; doNext uses it for the consolidate popup.
     */
    public void showGIPopup(RichPopup popUp)
    {
			RichPopup.PopupHints hints = new RichPopup.PopupHints();
			popUp.show(hints);

    }

    public void setAgentsInfoList(ArrayList<AgentInfo>  agents)
    {
        this.agentsInfoList = agents;
    }
    
 public List<AgentInfo> getAgentsInfoList()
    {
        return agentsInfoList;
    }
    public void setUpdateAgentsInfoList(ArrayList<UpdateAgentInfo> updateAgentsInfoList)
    {
        this.updateAgentsInfoList= updateAgentsInfoList;
    }
 public List<UpdateAgentInfo> getUpdateAgentsInfoList()
    {
        return updateAgentsInfoList;
    }


  // This function calls the GET_AGENT_DATA query on the agents. It then adds them to the 
  // agentInfoList if it requires rootsh checks and the user has to know if he wants to 
  // perform them or not
  private void getAgentInfoList(ArrayList<String> agentList)
           throws ActionValidateException
  {
    // Query for retrieving the required data from db about agent
    final String GET_AGENT_DATA = "begin ?:= EM_GOLD_AGENT_IMAGE.get_updatable_agents_info(?,?,?); end;";
    {
      OracleCallableStatement stmt = null;
      OracleResultSet resultSet = null;

      if (agentList == null || agentList.size() == 0)
      { // Check to see if list is usable..
        return;
      }

    try
    {
        Connection connection = EMExecutionContext.getExecutionContext().getConnection();
        stmt = (OracleCallableStatement)connection.prepareCall(GET_AGENT_DATA);

 
        // Creating an input parameter to pass in agent names
        ArrayDescriptor arrayAgentNames =
            ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",
                                             connection);
        
        ARRAY agentNamePatternArray =
            new ARRAY(arrayAgentNames, connection,agentList.toArray(new String[0]));
              
        String versionName = this.getGenericData().getImageVersionName();
        
       // Execute the query
        stmt.clearParameters();
        stmt.setARRAY(2, agentNamePatternArray);
        stmt.setString(3, versionName);
    	stmt.setString(4,omsVersion);
        stmt.registerOutParameter(1, OracleTypes.CURSOR);

        stmt.execute();

        // Columns 1–3 are agent name, version and GUID; column 4 is skipped; columns 5–7 are type,
        // Oracle home and host.
        resultSet = (OracleResultSet)stmt.getCursor(1);
        if (resultSet != null)
        {
          while (resultSet.next())
          {
            String agent = resultSet.getString(1);
            String version = resultSet.getString(2);
            String guid = resultSet.getString(3);
		 // rootSHRequired is never read from the row and stays 0, so the second half of the test
		 // below always holds. rootSH then depends only on the home path having no backslash:
		 // "/u01/agent" gives true and "C:\agent" gives false, so only rows with true are kept.
		 int rootSHRequired = 0;
		boolean rootSH = false;
            String type = resultSet.getString(5);
            String oracleHome = resultSet.getString(6); 
            String host = resultSet.getString(7);
		if ((!oracleHome.contains("\\")) && (type.equalsIgnoreCase("upgrade") || rootSHRequired==0)){
			rootSH = true;
		}
		System.out.println("rootshrequired **************************** is:"+rootSHRequired);
		printMsg("Agent: " +  agent + "\t Version: " + version + "\t guid: " + guid + "\t rootSHRequired :" + rootSH + "\ttype " + type) ;
            Map<String, String> asso_props = new HashMap<String,String>();
	// A reference to the "HostCredsPriv" credential set of target type "host" is built for each
	// row, with empty extra info and the default activity.
	EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
              EMCredsExtraInfo extrainfo = EMCredentialObjectFactory.createEMCredsExtraInfo(asso_props);
              EMCredentialReferenceForCredSet credObj = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host","HostCredsPriv",extrainfo,activity);
              EMCredentialReferenceForCredName credRef = null;
            boolean AgentPdpSet = false; 
            String AgentPrivCred =""; 
            EMCredentialReference ref= null;
            CoreAgentUpgrade upgradeHelper = new CoreAgentUpgrade();

			if (rootSH) {
			// Records whether a privilege delegation setting is in use for this host.
			AgentPdpSet =  TestHostCredential.isPdpUsed(connection,host, "host"); 
            StringBuffer usage = new StringBuffer();
            if (credObj != null ) {
              // credentialUpdateStatus fills usage with a description of the host's privileged
              // credential. If it returns null the agent is shown as "not-set"; otherwise the
              // filled text is used.
              credRef = upgradeHelper.credentialUpdateStatus(host,credObj,usage);

            }
            if (credRef == null ) {
             AgentPrivCred = "not-set";
            } else {
             AgentPrivCred = usage.toString();
            }
	 	
		printMsg(" oracleHome "+ oracleHome + "\thost: " + host + " pdp : " + AgentPdpSet); 
            // Two parallel records are built: AgentInfo feeds the prerequisite check, and
            // UpdateAgentInfo is the row shown in the popup.
            AgentInfo agt =  new AgentInfo();
		UpdateAgentInfo upt =  new UpdateAgentInfo();
            agt.setName(agent);
            agt.setVersion(version);
            agt.setAgentGuid(guid);
		agt.setRunRootsh(true);
            agt.setPrivilegedCredentials(AgentPrivCred);
            agt.setPdpSet(AgentPdpSet);
            agt.setHostName(host);
            agentsInfoList.add(agt);
		upt.setName(agent);	
		upt.setVersion(version);
		// The type is title-cased for display; for example "UPGRADE" becomes "Upgrade". The type
		// must be non-empty for the substring calls to succeed.
		type=type.toLowerCase();
		type = type.substring(0, 1).toUpperCase() + type.substring(1);
		upt.setType(type);
		upt.setRootSHRequired(true);
		updateAgentsInfoList.add(upt); 
			}//rootshrequired
			}//while resultset
        }
      } catch (Exception e)
      {
        printMsg("Exception while running sql query " + GET_AGENT_DATA
                       + " : " + e.getMessage() + " : " + e);
        List<ActionFlowMessage> errorMessages = new ArrayList<ActionFlowMessage>();
        ActionFlowMessage flowMessage =
          new ActionFlowMessage(null, e.getMessage(),
                                ActionFlowMessage.MESSAGE_TYPE.ERROR);
        errorMessages.add(flowMessage);
        throw new ActionValidateException(errorMessages);
      }
      finally
      {
        // Both are closed whether the query succeeded or failed.
        JDBCUtil.close(stmt);
        JDBCUtil.close(resultSet);
      }
    }
  }

    /**
     * Parse the messages and add.
     *
     * @param flowMessages the flow messages
     */
    private void addErrorMessages(List<ActionFlowMessage> flowMessages)
    {
        if(flowMessages == null)
        {
            return;
        }
        for (ActionFlowMessage msg : flowMessages)
        {
           if( msg.getMessageType() != null)
            {
            switch (msg.getMessageType())
            {
                case ERROR:
                    addErrMsgForPageComponents(null,msg.getErrorMessage(),msg.getErrorMessage());
                    break;
                case WARNING:
                    showWarningMsg(msg.getErrorCode(), msg.getErrorMessage());
                    break;
                default:
                    break;
            }
            }
        }
    }
    /**
     * A non-empty component id without "emT" gets the "emT:" prefix, so "jobName" becomes
     * "emT:jobName". A null or empty id passes through unchanged and gives a page-level message.
     */
    private void addErrMsgForPageComponents(String componentId, String summary,String description)
  {
    String compID = componentId;
    if(!GoldImageCommonUtil.isNullOrEmpty(compID) && !compID.contains("emT"))
    {
        compID = "emT:" +compID;
    }
    GoldImageUiUtil.addErrorMessage(compID, summary, description);
  }

    /**
     * Stores the warning for the page and queues a client-side call to the page's showPopup()
     * function; a later warning overwrites an earlier one.
     */
    private void showWarningMsg(String warningCode, String warningMsg)
    {
    this.warningCode = warningCode;
    this.warningText = warningMsg;
    StringBuffer script = new StringBuffer();
    script.append("showPopup()");
    AdfUtil.addScript(script.toString());
    }
        
    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#doCancel()
     */
    @Override
    public String doCancel()
    {   
        String action = super.doCancel();
        ConfirmationData data = null;
            data =  new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.core.goldagentimage.ui.CoreGoldagentimageUiMsg",                                                           null,"UPDATE_AGENTS_CANCEL_CONFIRM_DETAIL_TEXT", NLSUtil.getClientLocale());
        data.setNoButtonLabelKey("CANCEL"); 
	data.setYesButtonLabelKey("EXIT");
        data.setUserData(action);
        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
        return null;
        
    }

    public void processSubmit(ActionEvent actionEvent)
    {
     
    }
    
    /**
     * Runs inside the progress dialog through the EL method set by launchProgress. The status
     * "commit" matches the success action that launchProgress stored, and any other status is
     * treated as failure.
     */
    public void submitValidateJob() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        String status = submitUpdateTask(true);
        if (ph.getSuccessAction().equals(status)) {
            String successMessageForCreate = GoldImageUiUtil.getResourceString("VALIDATE_UPDATE_AGENTS_TASK_CONFIRMATION_SUC_MSG");
            String jobName = genericData.getJobName();
            // The trimmed job name is HTML-escaped before it goes into both the link text and its
            // query value; for example "A&B" becomes "A&amp;B".
            String jobNameHtml = escapeHtml(jobName.trim());
            ph.setCurrentMessage("<html><body>"+successMessageForCreate+"<br/><a href=\"update_activity_status?jobName="+jobNameHtml+"\">"+jobNameHtml+"</a></body></html>");
            ph.setSuccessMessage("<html><body>"+successMessageForCreate+"<br/><a href=\"update_activity_status?jobName="+jobNameHtml+"\">"+jobNameHtml+"</a></body></html>");
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);                
        } else {
            String failureMessageForCreate = GoldImageUiUtil.getResourceString("VALIDATE_UPDATE_AGENTS_TASK_CONFIRMATION_FAILURE_MSG");
            ph.setCurrentMessage(failureMessageForCreate);
            ph.setFailureMessage(failureMessageForCreate);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ph.getFailureMessage() , ph.getFailureMessage(), 
                                      true,"emT:inlineMsgParentLayout");
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            // On failure the base page is not refreshed, so the entered inputs stay visible next
            // to the error dialog.
            ph.setRefreshBasePage(false);
        }
    }
    
    /**
     * This will validate and create job
     * 
     * @param ae
     * 
     */
    public void validateOnly(ActionEvent ae){
        
        this.setStopTrain(true);
        AbstractValidate validator =new ScheduleAndStageInputsValidate(this.stageData,this.scriptsData, this.scheduleData,             rb,  notificationData,   profileUpdateData, cleanupOptions);

          
        try
        {
            validator.validate();
            this.setStopTrain(false);
            super.doSubmit();
            this.launchProgress("commit",true);

        }
        catch(ActionValidateException aVE)
        {
            addErrorMessages(aVE.getActionFlowMessageList());
        }
        
    }
    
    
    /**
     * Only the yes button ("sdk_cnf_yes_id") gives a non-empty result: the outcome stored by
     * doCancel plus the series name. Any other button returns an empty map.
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
	{
	    HashMap action = new HashMap();
	    if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
	    {
            action.put("ACTION", confirmInputData.get("USER_DATA"));
            action.put("seriesName", seriesName);
	    }
	    return action;
	}

    public void setStageData(StagingDataBean stageData)
    {
        this.stageData = stageData;
    }

    public StagingDataBean getStageData()
    {
        return stageData;
    }

    public void setScriptsData(PrePostScriptsInputData scriptsData)
    {
        this.scriptsData = scriptsData;
    }

    public PrePostScriptsInputData getScriptsData()
    {
        return scriptsData;
    }

    public void setScheduleData(ScheduleDataBean scheduleData)
    {
        this.scheduleData = scheduleData;
    }

    public ScheduleDataBean getScheduleData()
    {
        return scheduleData;
    }
    
    /**
     * Semicolon-separated ids of schedule controls to hide in the start region;
     * getHiddenEndComponents does the same for the end region.
     */
    public String getHiddenStartComponents()
    {
        return "END;REPEAT;GRACEPERIOD;DURATION;INDEFINITEDURATION";
    }
    public String getHiddenEndComponents()
    {
        return "START;REPEAT;GRACEPERIOD;IMMEDIATEANDLATER;FORDURATION";
    }
    
	/**
	 * Returned as strings, not booleans; start-region validation is on and end-region validation
	 * is off.
	 */
	public String getValidateStartRegion() {
		return "true";
	}
	public String getValidateEndRegion() {
		return "false";
	}
    
    /**
     * Same flow as submitUpdateTask's validate-only caller, but it submits a real update and uses
     * the non-validate message keys.
     */
    public void submitUpdate() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        String status = submitUpdateTask(false);
        if (ph.getSuccessAction().equals(status)) {
            String successMessageForCreate = GoldImageUiUtil.getResourceString("UPDATE_AGENTS_TASK_CONFIRMATION_SUC_MSG");
            String jobName = genericData.getJobName();
            String jobNameHtml = escapeHtml(jobName.trim());
            ph.setCurrentMessage("<html><body>"+successMessageForCreate+"<br/><a href=\"update_activity_status?jobName="+jobNameHtml+"\">"+jobNameHtml+"</a></body></html>");
            ph.setSuccessMessage("<html><body>"+successMessageForCreate+"<br/><a href=\"update_activity_status?jobName="+jobNameHtml+"\">"+jobNameHtml+"</a></body></html>");
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);                
        } else {
            String failureMessageForCreate = GoldImageUiUtil.getResourceString("UPDATE_AGENTS_TASK_CONFIRMATION_FAILURE_MSG");
            ph.setCurrentMessage(failureMessageForCreate);
            ph.setFailureMessage(failureMessageForCreate);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ph.getFailureMessage() , ph.getFailureMessage(), 
                                      true,"emT:inlineMsgParentLayout");
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setRefreshBasePage(false);
        }
    }

    // Returns the names of the agents selected for update as a list
    private ArrayList<String> getSelectedAgentsList()
            
            {
                ArrayList<String> agentsList = new ArrayList<String>();
                for (SubscribedAgentDataBean agentBean : genericData.getAgentsToUpdate()) {
                    agentsList.add(agentBean.getName());
                }   
                 return agentsList;

            }

    /**
     * Submits the update job for the selected agents.
     *
     * @return "commit" on success, "cancel" on failure
     */
    private String submitUpdateTask(boolean validateOnly)
    {
        try
        {
            CoreAgentUpgrade upgradeUiHelper = new CoreAgentUpgrade();

            ArrayList<String> validAgentsList = getSelectedAgentsList();

            String gaiId =   mgr.getGoldImageGuidFromName(this.genericData.getImageVersionName());
            GoldAgentImage gai =  mgr.getGoldAgentImage(gaiId);

            List<GoldImageArchives> abc = gai.getArchives();
            // Only the first archive of the image is used; an image with no archives throws here
            // and the method returns "cancel".
            String filename = abc.get(0).getFileName();
            String gold_image_path = mgr.getArchiveLocalStorePath(gaiId,filename);
            String gold_image_version = gai.getVersion(); 

            // With option "PPC" no credential GUID is sent; otherwise the selected privileged
            // credential's GUID is sent.
            String credGuidToPass = this.genericData.getSelectedCredOption().equals("PPC") ?
            "" : this.genericData.getSelectedPrivCredential().getCredentialGuid();
            // A missing start or end time is sent as an empty string.
            String startTime = scheduleData.getStart().getStartTime() == null ? "" : scheduleData.getStart().getStartTime().toString();
            String endTime =  scheduleData.getEnd().getEndTime() == null ? "" :  scheduleData.getEnd().getEndTime().toString();

	    printMsg("Job name : " + this.genericData.getJobName());
	   	
		// A null or empty custom directory defaults to "GoldImage_" plus the image version name,
		// so version "V1" gives "GoldImage_V1". A whitespace-only value is not defaulted, and the
		// trim below turns it into "".
		String customDir = scriptsData.getCustomDir();
		if (customDir != null) {
			if (customDir.equals("")|| customDir.isEmpty())
						customDir = "GoldImage_"+this.genericData.getImageVersionName();
		}
			if (customDir == null)  
				customDir = "GoldImage_"+this.genericData.getImageVersionName();

            // Booleans and numbers are passed as their string forms. A missing profile path or
            // email is sent as "-", and one flag is always "false". The execution context's
            // connection is passed for the submission.
            upgradeUiHelper.submitUpdateJob(validAgentsList,
                                                 this.genericData.getJobName().toUpperCase().trim(), 
                                                 scriptsData.getAdditionalParams(),
                                         scriptsData.getPreScript(), scriptsData.getPostScript(),
                                         scriptsData.isPreScriptonOMSHost() + "" , scriptsData.isPostScriptonOMSHost() + "", 
                                            stageData.getLocation(), this.genericData.getSelectedCredOption(), credGuidToPass,
                                            stageData.isIsImagePreStaged() + "", stageData.getAgentDeployType(),  this.genericData.getImageVersionName(), 
                                            gold_image_version,gold_image_path, validateOnly + "",
                                            scheduleData.getBatchSize() + "", startTime, endTime ,
                                            scheduleData.getJobFrequency() + "", scheduleData.getSuccessRate() + "",
                        Boolean.toString(profileUpdateData.isUpdateProfile()), 
                          profileUpdateData.getProfPath() == null ? "-" : profileUpdateData.getProfPath().trim(), 
                        notificationData.getEmailId() == null ? "-" : notificationData.getEmailId().trim(),"false",
                                            cleanupOptions.isPreCleanup() ? "true"  : "false" ,
					    cleanupOptions.isPostCleanup() ? "true" : "false",
                                            EMExecutionContext.getExecutionContext().getConnection(),customDir.trim());
      
            return "commit";

        }   
        catch (GoldImageOperationException je)
        {   
           
            m_logger.severe("Not able to submit the update job.",je);
            return "cancel";

        }   
        catch (SQLException e)
        {   
          
            m_logger.severe("Not able to submit the update job.",e);
            return "cancel";
                }
        catch(GatewayInstantiationException e)
        {
            m_logger.severe(e.getMessage(), e);  
            System.out.println("\n"+e.getMessage()+"\n"+ e + "\n");
           return "cancel";
            }
        catch (Exception e)
        {
         
            m_logger.severe("Not able to submit the update job.",e);
            return "cancel";

        }

    }

    public void showPopup(RichPopup popUp) {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popUp.show(hints);
    }

    private void showError(String errSummaryMsg, String errMsgDesc) {
        GoldImageUiUtil.addErrorMessage(null, errSummaryMsg,errMsgDesc);           
    }    

    /**
     * Escapes the five HTML-special characters. For example, a&"b becomes a&amp;&quot;b.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A new handler is built for each launch. Its EL method picks submitValidateJob or
     * submitUpdate, its success action is compared against the submit status, and closing the
     * dialog after it completes runs storeSeriesNameInIPMBean.
     */
    private void launchProgress(String action ,boolean validateOnly)
    {
     printMsg("In launch of job :" + this.genericData.getJobName());
     ProgressHandler ph = new ProgressHandler();
     if(validateOnly)
     ph.setMethod("#{pageFlowScope.trainBean.submitValidateJob}");
     else
     ph.setMethod("#{pageFlowScope.trainBean.submitUpdate}");
   
    String message  = null;
    if(validateOnly)
       message = GoldImageUiUtil.getResourceString("UPDATE_AGENTS_JOB_SUBMIT_MSG_VALIDATE_ONLY");
    else
       message = GoldImageUiUtil.getResourceString("UPDATE_AGENTS_JOB_SUBMIT_MSG");


    ph.setTaskName(message);
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setSuccessAction(action);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.storeSeriesNameInIPMBean}");
    ph.launchProgress();
   
    }

    // Stores the series name for the next page and redirects to the manage agent image page
    public void storeSeriesNameInIPMBean()
    {
        InterPageMessageBean.getCurrentInstance().getParams().put("seriesName", seriesName);
        Map pageProperties = new HashMap();
        pageProperties.put("seriesName", seriesName);
        String url = URLUtil.getURL("/em/faces/manageAgentImage", pageProperties, new HashMap(), true);
        try {
             FacesContext.getCurrentInstance().getExternalContext().redirect(url);              
    	} catch (IOException e) {
             m_logger.severe("Error occured while redirection. ",e);
    	}
    }
    
    /**
     * Same as validateOnly but launches a real update. It always returns null, so navigation
     * happens through the progress dialog's close redirect and not through this outcome.
     */
    @Override
    public String doSubmit() {
         
        this.setStopTrain(true);

        AbstractValidate validator = new ScheduleAndStageInputsValidate(this.stageData,this.scriptsData, this.scheduleData,
                                        rb,  notificationData,   profileUpdateData, cleanupOptions);

        try {
                validator.validate();
                this.setStopTrain(false);
                super.doSubmit();
                this.launchProgress("commit",false);
        }
        catch(ActionValidateException aVE) {
                addErrorMessages(aVE.getActionFlowMessageList());
        }
        
        return null;
    }

    public void setSeriesName(String seriesName)
    {
        this.seriesName = seriesName;
    }

    public String getSeriesName()
    {
        return seriesName;
    }


    public void setGenericData(UpdateAgentsGenericBean genericData)
    {
        this.genericData = genericData;
    }

    public UpdateAgentsGenericBean getGenericData()
    {
        return genericData;
    }
	public void setNotificationData(NotificationData notificationData) {
		this.notificationData = notificationData;
	}

	public NotificationData getNotificationData() {
		return notificationData;
	}

	    public void setProfileUpdateData(ProfileUpdateData profileUpdateData)
    {
        this.profileUpdateData = profileUpdateData;
    }

    public ProfileUpdateData getProfileUpdateData()
    {
        return profileUpdateData;
    }
    
    	
    public void setCleanupOptions(CleanupOptions cleanupOptions)
    {
        this.cleanupOptions = cleanupOptions;
    }

    public CleanupOptions getCleanupOptions()
    {
        return cleanupOptions;
    }

    /**
     * Runs initialize only on the first render and not on postbacks, so a credential the user
     * picks later is not overwritten.
     */
    public void OnPhaseEvent(PhaseEvent phaseEvent)
    {
         if(!AdfFacesContext.getCurrentInstance().isPostback())
        initialize();
    }



    /**
     * Only sets the flag; it does not advance the train the way onRooshConfirm does.
     */
    public  void  OnRootSHOk (ActionEvent actionEvent)
    {
	rootCheckCompleted=true;
    }

public void OnRootSHCancel(ActionEvent actionEvent)
	{
	}
}
