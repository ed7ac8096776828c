/*
 * Backs the wizard that adds an OMS: doNext runs the checks for the step being left and returns
 * null to keep the user on the page when any fails, otherwise it updates the step caption and
 * defers to the parent train's navigation. State is shared through a deployment bean held in page
 * flow scope and a deployment model from MultiomsDeploymentUtil; the checks read user input from
 * the bean and pass host, path and port checks to the model. Problems are shown through AdfUtil
 * message dialogs. processSubmit submits the model's procedure, raises the apply-setup event
 * binding, then removes the bean from page flow scope.
 */
package oracle.sysman.core.multioms.ui;

import java.security.AccessControlException;
import java.text.MessageFormat;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.multioms.ui.model.MultiomsDeploymentBean;
import oracle.sysman.core.multioms.ui.model.MultiomsDeploymentModel;
import oracle.sysman.core.multioms.ui.util.MultiomsDeploymentUtil;
import oracle.sysman.core.multioms.ui.util.MultiomsPrereqChecks;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * This is the backing bean used by Multioms wizard
 * 
 * It handles the Next and Prev navigation between the train pages and
 * validates the input of each page before moving on, as well as the
 * Submit and Cancel actions.
 */

public class MultiomsTrainBean extends AbstractTrainViewBean
{
  private static final Category m_log = Category.getInstance(MultiomsTrainBean.class);

  /**
   * Name of the event binding in the current ADF binding container that raiseEvent looks up and
   * fires after submission.
   */
  private static final String APPLY_SETUP_EVENT_BINDING = "applySetupEventBinding";
  
  /**
   * Returns true for every call.
   */
  public boolean isTrainStepReadonly() {
	  return true;
  }
  
  
  /**
   * Only logs; nothing in the bean or model is cleared here.
   */
  public void processCancel(ActionEvent actionEvent)
  {
	  m_log.debug("MultiomsTrainBean process cancel method");
  }

  public void processSubmit(ActionEvent actionEvent)
  {
    m_log.debug("processSubmit multiomsTrainBean");
    
    // Precondition: page flow scope must hold the model under this key, or submitProcedure throws
    // a NullPointerException.
    MultiomsDeploymentModel multiomsModel = (MultiomsDeploymentModel)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms_deployment_model");
    multiomsModel.submitProcedure();
    // Fired after the procedure is submitted; raiseEvent catches its own failures, so submission
    // stands even when the event cannot be raised.
    raiseEvent(actionEvent);
    //after procedure submission, the deployment bean is removed from the page flow scope
    MultiomsDeploymentUtil.removePageFlowScopeKey("multioms.deployment.bean");
  }
  
  /**
   * Looks up APPLY_SETUP_EVENT_BINDING in the current binding container and hands the action event
   * to its listener. Any Throwable, including a missing binding that leaves eventBinding null, is
   * caught and logged at debug level and false is returned; true means the listener ran without
   * throwing.
   */
  public boolean raiseEvent(ActionEvent event) {
	  boolean eventRaised = false;
	  try {
		  BindingContext bctx = BindingContext.getCurrent();
		  BindingContainer bindings = bctx.getCurrentBindingsEntry();
		  JUEventBinding eventBinding = null;
		  eventBinding = (JUEventBinding)bindings.get(APPLY_SETUP_EVENT_BINDING);
		  ActionListener al = (ActionListener)eventBinding.getListener();
		  al.processAction(event);
		  eventRaised = true;
	  } catch (Throwable th) {
		m_log.debug("unable to raise event" 
		             + th.getMessage());
	  }
	  
	  return eventRaised;
  }


  /**
   * Returns null for every call, so the wizard exposes no result object.
   */
  public Object getResult()
  {
    return null;
  }


  /**
   * Reads the localized process name through the MULTIOMS_PROCESS_NAME resource key.
   */
  public String getProcessName()
  {
    String header = MultiomsDeploymentUtil.getResourceString("MULTIOMS_PROCESS_NAME");
    return header;
  }


  /**
   * Opens the popup with this client id and then refreshes that same component so it is
   * re-rendered; doNext repeats this pair when cloning is skipped.
   */
  public void launchPopup(){
	  m_log.debug("**** MTB, launc opopup");
	  MultiomsDeploymentUtil.launchPopupDialog("emT:subv:sacp:insPopupsp1");
	  MultiomsDeploymentUtil.refreshUIComponent(MultiomsDeploymentUtil.findUIComponent("emT:subv:sacp:insPopupsp1"));
  }
  
  /**
   * Do Next logic for multioms pages
   */
  @Override
  public String doNext(){
	  // Checks run for the step being left, and each failed check returns null so the train stays
	  // on the current page.
	  int stepNum = getCurrentStep();
	  m_log.debug("stepNum... " + stepNum);
	  MultiomsDeploymentModel multiomsModel = getMultiomsModel();
	  MultiomsDeploymentBean multiomsBean = getMultiomsBean();
	  FacesContext context = FacesContext.getCurrentInstance();
	  ExternalContext externalContext = context.getExternalContext();
	  HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
	  // Step 1 checks the admin server login and then the EMHA_ADMINISTRATION permission.
	  if(stepNum == 1) {
		  //check for admin password validation here.
		  if (!MultiomsPrereqChecks.checkAdminServer(multiomsBean.getAdminUserName(), multiomsBean.getAdminPassword()))
		  {
			  // A failed admin server check blocks only when prerequisite checks are required;
			  // otherwise control goes on to the permission check.
			  if (multiomsBean.isPrereqCheckReq()){
				  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_ADMINSERVER_SUMMARYMSG"),
						  MultiomsDeploymentUtil.getResourceString("MULTIOMS_ADMINSERVER_DETAILSMSG"),true,"emT:inlineMsgParentLayout");
				  return null;
			  }
		  }
		  try{
			  EMSecurityContext sc =EMSecurityContext.getSecurityContext();
			  EMAuthzService authzSvc = sc.getEMAuthzService();
			  EMPermission em = new EMPermission("EMHA_ADMINISTRATION");
			  boolean priv =  authzSvc.checkEMPermission(em);
			  m_log.debug("Multioms checking user permission.." + priv);
			  if(!priv){
				  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
							MultiomsDeploymentUtil.getResourceString("EMHA_PRIV_SUM_MSG"),
							MultiomsDeploymentUtil.getResourceString("EMHA_PRIV_DET_MSG"), true,
							"emT:inlineMsgParentLayout");
				  	return null;
			  }
		  }catch(AccessControlException ace){
			  // An AccessControlException from the permission lookup is handled like a missing
			  // privilege: the same dialog is shown and navigation is blocked.
			  m_log.error("TrainBean accesscontrolException.." + ace.getMessage());
			  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
						MultiomsDeploymentUtil.getResourceString("EMHA_PRIV_SUM_MSG"),
						MultiomsDeploymentUtil.getResourceString("EMHA_PRIV_DET_MSG"), true,
						"emT:inlineMsgParentLayout");
			  return null;
		  }
	  } else if (stepNum == 2) {
		  // Step 2 validates inputs and credentials, the software library location, the
		  // destination instance home and Java home, then decides on cloning. A true result from
		  // validateInputsPage, checkSWliblocation or destInstanceHomeValidator blocks navigation
		  // at once; no dialog is shown here for the last two.
		  if (validateInputsPage(multiomsBean, multiomsModel))
			  return null;
		  if(multiomsModel.checkSWliblocation())
			  return null;		  
		  if (multiomsModel.destInstanceHomeValidator()){
			  return null;
		  }		  
		  if (!multiomsModel.checkDestinationJavaHome()) {
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
					MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_JAVAHOME_SUMMARYMSG"),
					MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_JAVAHOME_DETAILSMSG"), true,
					"emT:inlineMsgParentLayout");
			return null;
		  }
		  // When checkDestinationInstallLoc returns false, cloning is set to "false", a warning
		  // naming the middleware home is stored, and a popup asks the user to confirm; the
		  // staging tip texts switch to their cloning-skipped variants.
		  if (!multiomsModel.checkDestinationInstallLoc()) {
			  multiomsBean.setCloningRequired("false");
			  multiomsBean.setCloningRequiredWarningMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_SKIPCLONING_MSG",multiomsBean.getMiddlewareHome()));
			  //launch a popup window to ask for user confirmation, as user need to specify staging locations
              MultiomsDeploymentUtil.launchPopupDialog("emT:subv:sacp:insPopupsp1");
              MultiomsDeploymentUtil.refreshUIComponent(MultiomsDeploymentUtil.findUIComponent("emT:subv:sacp:insPopupsp1"));
              multiomsBean.setSrcStagingTipMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_CLONINGSKIP_STAGMSG"));
              multiomsBean.setDestStagingTipMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_CLONINGSKIP_STAGMSG"));
              multiomsBean.setSharedNetworkPathTipMsg(MultiomsDeploymentUtil.getResourceString("NETWORK_PATH_CLONINGSKIP_STAGMSG"));
              // If the confirmation flag is false, navigation stops while the popup is shown; if
              // it is true, it is cleared first so a later pass asks again, and the train
              // advances. This branch calls super.doNext() directly, so setStepMessage is not run
              // on it.
              if (multiomsBean.isCloneRequiredOkButton()){
              	multiomsBean.setCloneRequiredOkButton(false);
              	return super.doNext();
              }else{
              	return null;
              }    
		  }else{
			  //proceed with the cloning and allow user to select the staging location
	    	  multiomsBean.setCloningRequired("true");
	    	  // With cloning enabled the staging tips use their normal texts.
	    	  multiomsBean.setSrcStagingTipMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_STAGMSG"));
	    	  multiomsBean.setDestStagingTipMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_STAGMSG"));
	    	  multiomsBean.setSharedNetworkPathTipMsg(MultiomsDeploymentUtil.getResourceString("NETWORK_PATH_MSG"));
	    	  // The middleware location must not already exist at the destination; a true result
	    	  // from checkMiddlewareLocExist blocks navigation with an error.
	    	  if (multiomsModel.checkMiddlewareLocExist()){
	    		  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
	    					MultiomsDeploymentUtil.getResourceString("MULTIOMS_MIDDLEWAREDIR_CLONING_SUMMARYMSG"),
	    					MultiomsDeploymentUtil.getResourceString("MULTIOMS_MIDDLEWAREDIR_CLONING_DETAILMSG"), true,
	    					"emT:inlineMsgParentLayout");
				  return null;
	    	  }
		  }
	  } else if (stepNum == 3){
		  // Step 3 runs the BIP, options, file transfer, port and e-mail checks only when
		  // prerequisite checks are required; otherwise it advances with none of them.
		  if (multiomsBean.isPrereqCheckReq()) {
			  if(multiomsBean.isEnableBip()) {
				  m_log.debug("BIP: Multioms Train Bean: Performing local and remote BIP validations");
				  // BIP validations run first; a non-null message from execute becomes the dialog
				  // detail text as is and blocks navigation.
				  MultiomsTrainBeanBIP trainBeanBIP = MultiomsTrainBeanBIP.getInstance(multiomsModel, multiomsBean);
				  String errorMessage = trainBeanBIP.execute();
				  m_log.debug("BIP: Multioms Train Bean: Done Performing local and remote BIP validations");
				  if(errorMessage!=null) {
					  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
							  MultiomsDeploymentUtil.getResourceString("BIP_CONFIG_ERROR"),
							  errorMessage, true,
							  "emT:inlineMsgParentLayout");
					  return null;   
				  }
			  }
			  if (validateOptionsPage(multiomsBean)) {
				  return null;
			  }
			  // getFileTransferMode must not be null here, as validateOptionsPage has already
			  // called a method on it; the mode is compared ignoring case, so "FTP" also triggers
			  // the FTP check.
			  if (multiomsBean.getFileTransferMode().equalsIgnoreCase("ftp")) {
				  if(!multiomsModel.fileTransferFTPValidator()){
					  m_log.debug("Multioms Train Bean ftp is not running");
					  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
								MultiomsDeploymentUtil.getResourceString("MULTIOMS_FTP_SUMMARY_MSG"),
								MultiomsDeploymentUtil.getResourceString("MULTIOMS_FTP_DETAIL_MSG"), true,
								"emT:inlineMsgParentLayout");
					  return null;	  
				  }
			  }
			  // A true result means a duplicate port; navigation stops with no dialog raised by
			  // this method.
			  if(multiomsModel.checkDuplicatePort(multiomsBean)){
				  m_log.debug("MultiomsTrainBean duplicate port provided");
				  return null;	  
			  }
			  // A missing e-mail gateway is only a warning: emailNotificationReq is set to "false"
			  // and the wizard still advances. Exceptions from the gateway check are logged and
			  // leave emailNotificationReq unchanged.
			  try{
				  //check email gateway configuration 
				  if(!MessagingUtil.isGatewayConfigured()){
					  m_log.debug("Email gateway configuration is not configured");
					  multiomsBean.setEmailNotificationReq("false");
					  //throw warning that email gateway is not configured
					  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, 
		                      MultiomsDeploymentUtil.getResourceString("MULTIOMS_EMAIL_SUMMARYMSG"),
		                      MultiomsDeploymentUtil.getResourceString("MULTIOMS_EMAIL_DETAILMSG"));
				  }else{
					  multiomsBean.setEmailNotificationReq("true");
				  }
			  }catch(GatewayInstantiationException gi){
				  m_log.error("GatewayInstantiationException in MultiomsTrainBean email check");
				  gi.printStackTrace();
			  }
			  catch(Exception e){
				  m_log.error("Exception in checking mail server configuration");
				  e.printStackTrace();
			  }
		  }
	  }
	    // Caption for the page being entered; for example leaving step 2 passes 3 and 5 to the
	    // step message pattern.
	    setStepMessage(stepNum+1,5);
		return super.doNext();  
  }
  
  /**
   * Fills the MULTIOMS_INITIALSETUP_STEP pattern through MessageFormat, with stepNum as argument 0
   * and totalSize as argument 1, and stores the text on the bean.
   */
  private void setStepMessage(int stepNum, int totalSize){
	  String msg = MultiomsDeploymentUtil.getResourceString("MULTIOMS_INITIALSETUP_STEP");
	  msg = MessageFormat.format(msg, stepNum, totalSize);
	  getMultiomsBean().setStepMessage(msg);
	  
  }
  
  
  /**
   * Do Prev logic for the multioms pages
   */
	@Override
	public String doPrev(){
		// The caption is set from stepNum-1 before the parent moves back, so it matches the page
		// about to be shown; for example going back from step 3 shows 2 of 5.
		int stepNum = getCurrentStep();
	    setStepMessage(stepNum-1,5);
		return super.doPrev();
	}
	
	/**
	 * Get the multioms deployment model
	 * @return -the multioms model
	 */
	private MultiomsDeploymentModel getMultiomsModel(){
		// Unlike processSubmit, which reads "multioms_deployment_model" from page flow scope, this
		// goes through MultiomsDeploymentUtil.getModel.
		MultiomsDeploymentModel model = null;
		model = MultiomsDeploymentUtil.getModel();
		return model;
	}
	
	/**
	 * Get the multioms deployment bean stored in the pageflow scope map
	 * @return - the multioms bean
	 */
	private MultiomsDeploymentBean getMultiomsBean(){
		MultiomsDeploymentBean bean = null;
		// This is the key that processSubmit removes after submission.
		bean = (MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean");
		return bean;
	}
	
	/**
	 * Validate all the inputs provided by users in the multioms inputs page
	 * @param multiomsBean - the form backing bean
	 * @param multiomsModel - the model which validates bean data
	 * @return true if there is any errors, else false
	 */
	private boolean validateInputsPage(MultiomsDeploymentBean multiomsBean, MultiomsDeploymentModel multiomsModel) 
	{
		// Errors accumulate instead of returning early, so every failing check shows its dialog in
		// one pass.
		boolean inputPageError = false;
		EMCredsSegmentBean credsSegmentBeanSrc = null;
		EMCredsSegmentBean credsSegmentBeanDest = null;
		if(multiomsBean.isPrereqCheckReq()){
			// One credential tester serves both the source and the destination host.
			TestHostCredential testHostCreds = new TestHostCredential();
			// Only null counts as missing; an empty host name passes and goes on to the credential
			// test.
			if (multiomsBean.getDestinationHostName() == null) 
			{
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_INPUT_REQ"),
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_HOSTNAME_DETAILMSG"));
				inputPageError = true;
			}
		
			try{
				m_log.debug("Validate...credentials.");
				credsSegmentBeanSrc = multiomsModel.getCredsSegmentBeanSrc();
				EMCredentialReference credentialReferenceSrc = credsSegmentBeanSrc.getCredentialReference();
				EMCredential emcSrc = credentialReferenceSrc.getCredential();
				// The source user name is stored before the credential is tested, so it is kept
				// even when the test then fails.
				multiomsBean.setSourceHostUserName(new String(emcSrc.getTargetUsername()));
				EMTestResult testResultSrc = testHostCreds.testCredential(multiomsBean.getSourceHostName(), "host", emcSrc);
				m_log.debug("Test Result for source credentials exit code.." + testResultSrc.getExitCode());
				// A nonzero exit code from the credential test counts as failure.
				if(testResultSrc.getExitCode() != 0){
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
							MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_CREDENTIAL_SUMMARYMSG"), 
							MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_CREDENTIAL_DETAILSMSG"), true,
							"emT:inlineMsgParentLayout");
					inputPageError = true;
				}
				
			}catch(EMCredentialException emc){
				m_log.error("Validate Credentials source host .." + emc.getMessage());
				emc.printStackTrace();
				// MatchingCredPresent lowers the dialog to a warning, yet the page is still marked
				// as failed.
				AdfUtil.MESSAGE_TYPE msgSRCType = null;
				//due to credential present in credential store
				if (emc.getErrorCode() == EMCredentialException.ErrorCode.MatchingCredPresent) {
					msgSRCType = AdfUtil.MESSAGE_TYPE.WARNING;
				}  //due to credential not present or some other validation issue
				else {
					msgSRCType = AdfUtil.MESSAGE_TYPE.ERROR;
				}
				AdfUtil.showMessageDialog(msgSRCType,
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_CREDENTIAL_SUMMARYMSG"),
						MultiomsDeploymentUtil.getResourceString("SRC_CRED") +" : " + emc.getMessage()
						, true,
						"emT:inlineMsgParentLayout");
				inputPageError = true;
			}
			catch(Exception e){
				// Any other exception marks the page as failed without showing a dialog.
				m_log.error("Exception in validate credentials source host");
				e.printStackTrace();
				inputPageError = true;
			}
		
			// The destination check runs even when the source check has already failed, so both
			// results can be reported together.
			try{
				credsSegmentBeanDest = multiomsModel.getCredsSegmentBeanDest();
				EMCredentialReference credentialReferenceDest = credsSegmentBeanDest.getCredentialReference();
				EMCredential emcDest = credentialReferenceDest.getCredential();
				multiomsBean.setDestinationHostUserName(new String(emcDest.getTargetUsername()));
				EMTestResult testResultDest = testHostCreds.testCredential(multiomsBean.getDestinationHostName(), "host", emcDest);
				m_log.debug("Test Result for destination credentials is.." + testResultDest.getExitCode());
				if (testResultDest.getExitCode() != 0) {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
							MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_CREDENTIAL_SUMMARYMSG"),
							MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_CREDENTIAL_DETAILMSG"), true,
							"emT:inlineMsgParentLayout");
					inputPageError = true;
				}
			}catch(EMCredentialException em){
				m_log.error("EMCredential Exception in validate destination host credentials" + em.getMessage());
				em.printStackTrace();
				AdfUtil.MESSAGE_TYPE msgDESTType = null;
				//due to credential present in credential store
				if (em.getErrorCode() == EMCredentialException.ErrorCode.MatchingCredPresent) {
					msgDESTType = AdfUtil.MESSAGE_TYPE.WARNING;
					
				} //due to credential not present or some other validation issue 
				else {
					msgDESTType = AdfUtil.MESSAGE_TYPE.ERROR;
				}
				AdfUtil.showMessageDialog(msgDESTType, 
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_CREDENTIAL_SUMMARYMSG"),
						MultiomsDeploymentUtil.getResourceString("DEST_CRED") + ":" + em.getMessage()
						, true,
						"emT:inlineMsgParentLayout");
				inputPageError = true;
			}
			catch(Exception e){
				m_log.error("Exception in validate destination host credentials");
				e.printStackTrace();
				inputPageError = true;
			}
			//source and destination host user names must be the same
			if(!inputPageError && multiomsBean.getSourceHostUserName() != null && multiomsBean.getDestinationHostUserName() != null && !multiomsBean.getSourceHostUserName().equalsIgnoreCase(multiomsBean.getDestinationHostUserName()))
			{
				// Reached only when both credential checks passed, both names are non-null and
				// they differ ignoring case; for example "oracle" and "ORACLE" count as the same
				// and pass.
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_USERNAME_SUMMARYMSG"),
				MultiomsDeploymentUtil.getResourceString("MULTIOMS_USERNAME_DETAILMSG"),true, "emT:inlineMsgParentLayout");
				inputPageError = true;
			}
		}
		//if prereqCheckReq has been set to false, still set the host user names
		else {
			// Without prerequisite checks the user names are still copied from the credentials,
			// and any failure falls back to empty strings; this branch never reports an error, so
			// the method returns false.
			try {
				credsSegmentBeanSrc = multiomsModel.getCredsSegmentBeanSrc();
				credsSegmentBeanDest = multiomsModel.getCredsSegmentBeanDest();
				multiomsBean.setSourceHostUserName( new String (credsSegmentBeanSrc.getCredentialReference().getCredential().getTargetUsername())) ;
				multiomsBean.setDestinationHostUserName(new String (credsSegmentBeanDest.getCredentialReference().getCredential().getTargetUsername()));
			} catch(Exception e) {
				m_log.error("Exception in setting username during no prereq check, setting source and destination username to empty string ");
				multiomsBean.setSourceHostUserName("");
				multiomsBean.setDestinationHostUserName("");
				e.printStackTrace();
			}
		}
		return inputPageError;
	}
	
	/**
	 * Validate options page to check for user provided shared location/staging location
	 * @param multiomsBean - the form backing bean
	 * @return true if there is any error, else false.
	 */
	private boolean validateOptionsPage(MultiomsDeploymentBean multiomsBean) 
	{
		// For "sharedLoc" mode, compared ignoring case, only the network path is needed; any other
		// mode, ftp included, needs both staging locations. Only null counts as empty.
		boolean optionPageError = false;
		//if shared location transfer mode has been selected
		if (multiomsBean.getFileTransferMode().equalsIgnoreCase("sharedLoc")) {
			if (multiomsBean.getNetworkPath() == null) {
				AdfUtil.showMessageDialog("emT:networkpath", AdfUtil.MESSAGE_TYPE.ERROR,
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_INPUT_REQ"), 
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_SHARED_PATH_EMPTY_DETAILMSG"), true,
						"emT:inlineMsgParentLayout");
				optionPageError = true;
			}
		} else {
			//validate src staging location
			if (multiomsBean.getSrcStagingLoc() == null) {
				AdfUtil.showMessageDialog("emT:srcStagingId", AdfUtil.MESSAGE_TYPE.ERROR,
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_INPUT_REQ"), 
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_STG_EMTPY_DETAILMSG"), true,
						"emT:inlineMsgParentLayout");
				optionPageError = true;
			}
			//validate dest staging location
			if (multiomsBean.getDestStagingLoc() == null) {
				AdfUtil.showMessageDialog("emT:destStagingId", AdfUtil.MESSAGE_TYPE.ERROR,
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_INPUT_REQ"),
						MultiomsDeploymentUtil.getResourceString("MUTLIOMS_DEST_STG_EMPTY_DETAILMSG"), true,
						"emT:inlineMsgParentLayout");
				optionPageError = true;
			}
		}
   		
		return optionPageError;
	}  
}
