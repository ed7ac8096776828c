/*
 * Holds the state shared by the steps of a deploy, redeploy or undeploy wizard and keeps it in
 * page-flow scope under "trainBean". It also maps train navigation onto the five-value Step enum.
 * The constructor reads the return target from DeployWizardPageUtil parameters and registers the
 * instance, so later pages reach it through getDeployWizardTrainViewBean. trainAction, doNext and
 * doPrev first let the superclass navigate, then store the destination step as "wizardStep" on the
 * command's view bean and call its processCurrentStepAction. An EMSystemException from that call
 * becomes a faces message and a null outcome. getSkip and isTrainStepReadonly work out which stops
 * are skipped or blocked from the command, which must be a DeployCommands name.
 */
package oracle.sysman.emai.view.sca.deploy;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emai.model.sca.deploy.DeployConstants.DeployCommands;
import oracle.sysman.emai.model.sca.deploy.DeployModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.util.Credentials;

/**
 * The DeployWizardTrainViewBean is a container for shared data between
 * Deployment steps.
 */
public class DeployWizardTrainViewBean extends AbstractTrainViewBean
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardTrainViewBean.class);
	public static final String BEAN_NAME = "trainBean";
	public static final String DEPLOY_STEP1_VIEWID = "ai/soa/deploy/step1";
	public static final String DEPLOY_STEP2_VIEWID = "ai/soa/deploy/step2";
	public static final String DEPLOY_STEP3_VIEWID = "ai/soa/deploy/deployAppProperties";
	public static final String UNDEPLOY_STEP1_VIEWID = "ai/soa/deploy/undeploySelectApp";
	public static final String UNDEPLOY_STEP2_VIEWID = "ai/soa/deploy/undeployConfirmation";
	
	public static enum Step
	{
		STEP1,
		STEP2,
		STEP3,
		STEP4,
		STEP5
	};
	
	/**
	 * Pairs view-id suffixes with step names. Deploy and undeploy views share STEP1 and STEP2, so
	 * a step reflects its position in the wizard, not the command. Lookups scan in order and the
	 * first suffix match wins.
	 */
	public static final String[][] VIEW_ID_STEP_MAP =
	{
		{ DEPLOY_STEP1_VIEWID, Step.STEP1.toString()},
		{ DEPLOY_STEP2_VIEWID, Step.STEP2.toString()},
		{ DEPLOY_STEP3_VIEWID, Step.STEP3.toString()},
		{ UNDEPLOY_STEP1_VIEWID, Step.STEP1.toString()},
		{ UNDEPLOY_STEP2_VIEWID, Step.STEP2.toString()}
	};
	
	/**
	 * Filled with Step.values(), so index i is the step whose ordinal is i; the loops below rely
	 * on this.
	 */
	private Step[] _trainStopValues;
	private CompositeDN _compositeDN;
	private PartitionDN _partitionDN;
	private String _command;
	private String _targetType;
	private String _targetName;
	private String _userName;
	private String _password;
	/**
	 * The target that cancel returns to. It comes from parameters in the constructor, or else from
	 * the first non-null setTarget/setType call.
	 */
	private String _returnTargetName;
	private String _returnTargetType;
	
	private boolean _readOnly = false;
	
	public DeployWizardTrainViewBean()
	{
		super();
		_trainStopValues = Step.values();
		
		_returnTargetName = (String) DeployWizardPageUtil.getIpmBeanParem("returnTargetName");
		_returnTargetType = (String) DeployWizardPageUtil.getIpmBeanParem("returnTargetType");
		
		// Registering here lets getDeployWizardTrainViewBean find this instance under BEAN_NAME
		// from any step.
		saveTrainBean();
	}
	
	public void saveTrainBean()
	{
		DeployWizardViewBeanBase.setPageFlowScopeParam(BEAN_NAME, this);
	}
	
	public static DeployWizardTrainViewBean getDeployWizardTrainViewBean() {
		return (DeployWizardTrainViewBean) DeployWizardViewBeanBase.getPageFlowScopeParam(BEAN_NAME);
	}
	
	/**
	 * Matches the train action by suffix, so an action ending in "ai/soa/deploy/step2" yields
	 * STEP2. Returns null when the action is null or matches no view id.
	 */
	private Step _getStepByTrainStopAction() 
	{
		String stopAction = this.getTrainAction();
		
		for (int i = 0; i < VIEW_ID_STEP_MAP.length; i++)
		{
			if (stopAction != null && stopAction.endsWith(VIEW_ID_STEP_MAP[i][0]))
			{
				return Step.valueOf(VIEW_ID_STEP_MAP[i][1]);
			}
		}
		
		return null;
	}
	
	/**
	 * A missing concise or detail message becomes an empty string, and any message type other than
	 * ERROR or WARNING is shown as info.
	 */
	private void _reportESCForAction(EMSystemException esc)
	{
		String conciseMsg = "";
		String detailedMsg = "";
		
		if (esc.getConciseMessage() != null)
			conciseMsg = esc.getConciseMessage().getLocalizedMessage();
		if (esc.getDetailMessage() != null)
			detailedMsg = esc.getDetailMessage().getLocalizedMessage();
		
		FacesMessage.Severity facesMsgType = null;
		MessageType msgType = esc.getMsgType();
		
		if (msgType.equals(MessageType.ERROR))
			facesMsgType = FacesMessage.SEVERITY_ERROR;
		else if (msgType.equals(MessageType.WARNING))
			facesMsgType = FacesMessage.SEVERITY_WARN;
		else if (msgType.equals(MessageType.INFO))
			facesMsgType = FacesMessage.SEVERITY_INFO;
		else
			facesMsgType = FacesMessage.SEVERITY_INFO;
		
		PageUtil.showMessage(facesMsgType, conciseMsg, detailedMsg);
	}

	/**
	 * Only STEP1 gets a command-specific help id; later steps and a null command fall back to the
	 * superclass value.
	 */
	public String getPageTitleHelpID() {
		String com = getCommand();
		if (com == null) {
			return super.getPageTitleHelpID();
		}
		
		Step step = getStep();
		
		if (step == Step.STEP1) {
			DeployCommands command = DeployCommands.valueOf(com);
			if (command == DeployCommands.deploy)
				return "deploy_soa_deploy_help_icon";
			else if (command == DeployCommands.redeploy)
				return "deploy_soa_redeploy_help_icon";
			else if (command == DeployCommands.undeploy)
				return "deploy_soa_undeploy_help_icon";
		}
		
		return super.getPageTitleHelpID();
	}

	
	/* 
	 * Takes skipped steps into account when deciding whether the step
	 * targeted by the train stop action is readonly.
	 */
	public boolean isTrainStepReadonly()
	{
		// Is it readOnly already (train object has it's own check ... look at super
		// implementation
		boolean readOnly = super.isTrainStepReadonly();
		if (readOnly)
			return readOnly;
		
		// The step targeted by the train stop action
		Step step = _getStepByTrainStopAction();
		if (step == null)
			return readOnly;
		
		// If the step is skipped return read only==true
		Map<String, Boolean> skips = this.getSkip();
		// Identity comparison works because getSkip stores the Boolean.TRUE/FALSE constants. A
		// missing key gives null, which counts as not skipped.
		if (skips.get(step.toString())== Boolean.TRUE)
			return true;
		
		// If the step is not ahead of the current step, return readonly==false
		Step currentStep = getStep();
		if (currentStep.compareTo(step) >=0)
			return false;
		
		// The step is readonly if any step between the current step and
		// this step is not skipped.
		int ordinal1 = currentStep.ordinal();
		int ordinal2 = step.ordinal();
		
		// Example: current STEP1, target STEP3. The loop checks only i=1 (STEP2). If STEP2 is
		// skipped, as for deploy with a preselected target, STEP3 can be reached directly and
		// false is returned; otherwise the jump is blocked.
		for (int i = ordinal2-1; i > ordinal1; i--)
		{
			if (skips.get(_trainStopValues[i].toString()) != Boolean.TRUE)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Publishes the remembered return target rather than the one chosen in the wizard, and asks
	 * for a page refresh.
	 */
	public void processCancel(ActionEvent avent)
	{
		DeployWizardPageUtil.setIpmBeanParem("target", _returnTargetName);
		DeployWizardPageUtil.setIpmBeanParem("type", _returnTargetType);
		DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
	}
	
	/**
	 * Unlike cancel, submit publishes the target currently chosen in the wizard. The deploy-status
	 * check only writes a debug line.
	 */
	public void processSubmit(ActionEvent avent)
	{
		DeployWizardPageUtil.setIpmBeanParem("target", getTarget());
		DeployWizardPageUtil.setIpmBeanParem("type", getType());
		DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
		
		// The cast also holds for undeploy, because DeployWizardUndeployViewBean extends
		// DeployWizardSelectArchiveViewBean.
		DeployWizardSelectArchiveViewBean viewBean = (DeployWizardSelectArchiveViewBean) getDeployViewBean();
		
		if (viewBean != null) {
			int status = viewBean.getDeployStatus();
			
			if ((status == 1)) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("============= clear cached is not called = "+status);
				}
			}
		}
	}
	
	/**
	 * Always reports true, and setResult discards its argument.
	 */
	public Object getResult()
	{
		return true;
	}
	
	public void setResult(Object data)
	{
	}
	
	public String trainAction()
	{
		String result = super.trainAction();
		
		// A null result from the superclass means the navigation was refused, so no step
		// processing is done.
		if (result == null)
			return result;
		
		Step step = getStep();
		Step nextStep = _getStepByTrainStopAction();
		
		// We can skip the process if either of the "steps" are null.
		// the state can be null if we are inside an invalid step.
		if (nextStep == null || step == null)
			return result;
		
		DeployWizardSelectArchiveViewBean viewBean = (DeployWizardSelectArchiveViewBean) getDeployViewBean();
		
		if (viewBean != null) {
			// Sets "wizardStep" to the destination before the current step is processed. The
			// direction flag is true when moving forward: STEP1 to STEP3 passes true, STEP3 to
			// STEP1 passes false.
			viewBean._setDeployAttribute("wizardStep", nextStep.toString());
			try {
				viewBean.processCurrentStepAction(step, nextStep.ordinal() > step.ordinal());
			}
			catch (EMSystemException ese) {
				s_log.warn("Error processing current step"+ese);
				_reportESCForAction(ese);
				// A null outcome keeps JSF on the current view after the error is shown.
				return null;
			}
		}
		
		return result;
	}
	
	public String doNext()
	{
		String result = super.doNext();
		
		Step step = getStep();
		Map<String, Boolean> skips = this.getSkip();
		
		int ordinal = step.ordinal();
		Step nextStep=null;
		// Finds the first later step that is not skipped. For deploy with a preselected target at
		// STEP1, STEP2 is skipped and nextStep is STEP3. At STEP5 nothing is found and no
		// processing happens.
		for (int i=ordinal+1; i < _trainStopValues.length; i++)
		{
			if (skips.get(_trainStopValues[i].toString()) != Boolean.TRUE)
			{
				nextStep= _trainStopValues[i];
				break;
			}
		}
		
		DeployWizardSelectArchiveViewBean viewBean = (DeployWizardSelectArchiveViewBean) getDeployViewBean();
		
		if (viewBean != null && step != null && nextStep != null) {
			viewBean._setDeployAttribute("wizardStep", nextStep.toString());
			try {
				viewBean.processCurrentStepAction(step, true);
			}
			catch (EMSystemException ese) {
				s_log.warn("Error processing current step"+ese);
				_reportESCForAction(ese);
				return null;
			}
		}

		return result;
	}
	
	/**
	 * Uses the same forward search as doNext to set "wizardStep", but processes the current step
	 * with isGoNext false. Unlike doNext, it reports the exception without logging it.
	 */
	public String doPrev()
	{
		String result = super.doPrev();
		
		Step step = getStep();
		
		Map<String, Boolean> skips = this.getSkip();
		int ordinal = step.ordinal();
		Step nextStep=null;
		for (int i=ordinal+1; i < _trainStopValues.length; i++)
		{
			if (skips.get(_trainStopValues[i].toString()) != Boolean.TRUE)
			{
				nextStep= _trainStopValues[i];
				break;
			}
		}
		
		DeployWizardSelectArchiveViewBean viewBean = (DeployWizardSelectArchiveViewBean) getDeployViewBean();
		
		if (viewBean != null && step != null && nextStep != null) {
			viewBean._setDeployAttribute("wizardStep", nextStep.toString());
			try {
				viewBean.processCurrentStepAction(step, false);
			}
			catch (EMSystemException ese) {
				_reportESCForAction(ese);
				return null;
			}
		}

		return result;
	}
	
	public Map<String, String> getStepDisplayName()
	{
		return getStepDisplayName(getCommand());
	}
	
	/**
	 * Converts the 1-based current step number to the enum, so 2 gives STEP2; a number outside
	 * 1..5 throws ArrayIndexOutOfBoundsException.
	 */
	public Step getStep()
	{
		int currentStep = this.getCurrentStep();
		return Step.values()[currentStep-1];
	}
	
	/**
	 * Wizard title by command; a null command yields an empty string.
	 */
	public String getProcessName()
	{
		String com = getCommand();
		
		if (com == null)
			return "";
		
		DeployCommands command = DeployCommands.valueOf(com);

		switch (command)
		{
			case deploy :
				return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_DEPLOY");
			case undeploy :
				return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UNDEPLOY");
			case redeploy :
				return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_REDEPLOY");
		}

		return "";
	}
	
	/**
	 * Deploy and redeploy share the select-archive bean, while undeploy gets its subclass, so
	 * callers can cast all three to DeployWizardSelectArchiveViewBean. The command must be set
	 * first, since Enum.valueOf rejects null.
	 */
	public DeployWizardSelectArchiveViewBean getDeployViewBean()
	{
		String com = getCommand();
		
        DeployCommands command = DeployCommands.valueOf(com);

		switch (command)
		{
			case deploy :
				return DeployWizardSelectArchiveViewBean.getViewBean();
			case undeploy :
				return DeployWizardUndeployViewBean.getViewBean();
			case redeploy :
				return DeployWizardSelectArchiveViewBean.getViewBean();
		}

		return null;
	}
		
	/**
	 * Requires a prior setComposite call with a non-empty value; otherwise _compositeDN is null.
	 */
	public String getComposite() {
		return _compositeDN.getCommonFormat();
	}

	/**
	 * A null or empty string clears the composite instead of parsing it.
	 */
	public void setComposite(String data) {
		if (data == null || data.equals(""))
			_compositeDN = null;
		else
			_compositeDN = new CompositeDN(data);
	}

	public CompositeDN getCompositeDN()
	{
		return _compositeDN;
	}

	/**
	 * Requires a prior setPartition call with a non-empty value; otherwise _partitionDN is null.
	 */
	public String getPartition() {
		return _partitionDN.getCommonFormat();
	}

	public void setPartition(String data) {
		if (data == null || data.equals(""))
			_partitionDN = null;
		else
			_partitionDN = new PartitionDN(data);
	}

	public PartitionDN getPartitionDN() {
		return _partitionDN;
	}

	public String getCommand() {
		return _command;
	}

	public void setCommand(String command) {
		_command = command;
	}

	public String getTarget() {
		return _targetName;
	}

	public void setTarget(String data) {
		_targetName = data;
		// Only the first non-null target is kept as the return target; later calls change only
		// _targetName.
		if (_returnTargetName == null)
			_returnTargetName = data;
		
		// We are setting /refreshing the session variable
		// so that we can move over this value from one
		// page to another
		DeployWizardPageUtil.setIpmBeanParem("target", data);
	}
	
	public String getType() {
		return _targetType;
	}

	public void setType(String data) {
		_targetType = data;
		if (_returnTargetType == null)
			_returnTargetType = data;
		
		// We are setting /refreshing the session variable
		// so that we can move over this value from one
		// page to another
		DeployWizardPageUtil.setIpmBeanParem("type", data);
	}
	
	public String getTargetContextTargetName() 
	{
		return _targetName;
	}
	
	public String getTargetContextTargetType() 
	{
		return _targetType;
	}

	public boolean isReadOnly() {
		return _readOnly;
	}

	public void setReadOnly(boolean data) {
		this._readOnly = data;
	}
	
	/**
	 * Credentials held by the model take precedence. Otherwise credentials are built from the user
	 * name and password if either is set, and null is returned when neither is.
	 */
	public Credentials getCredentials()
	{
		DeployModel model = DeployWizardViewBeanBase.getDeployModel();
		
		if (model.getCredentials() != null)
		{
			return model.getCredentials();
		}
		
		if (_userName != null || _password != null)
		{
			return new Credentials(_userName, _password);
		}
		
		return null;
	}


	public String getUserName() {
		return _userName;
	}

	public void setUserName(String userName) {
		this._userName = userName;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String password) {
		this._password = password;
	}
	
	/**
	 * Starts all five steps at "Unknown" and replaces only the steps the command uses: three for
	 * deploy and redeploy, two for undeploy. Redeploy selects the application before the archive.
	 */
	public static Map<String, String> getStepDisplayName(String command) 
	{
		
		Map<String, String> result = new HashMap<String, String>();
		
		result.put(Step.STEP1.toString(), "Unknown");
		result.put(Step.STEP2.toString(), "Unknown");
		result.put(Step.STEP3.toString(), "Unknown");
		result.put(Step.STEP4.toString(), "Unknown");
		result.put(Step.STEP5.toString(), "Unknown");
		
		if (command == null)
			return result;

		DeployCommands com = DeployCommands.valueOf(command);
		
		switch (com) {
			case deploy :
				result.put(Step.STEP1.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_ARCHIVE"));
				result.put(Step.STEP2.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_TARGET"));
				result.put(Step.STEP3.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_APP_ATTRI"));
				break;
			case undeploy :
				result.put(Step.STEP1.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_APP"));
				result.put(Step.STEP2.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_CONFIRM"));
				break;
			case redeploy :
				result.put(Step.STEP1.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_APP"));
				result.put(Step.STEP2.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_ARCHIVE"));
				result.put(Step.STEP3.toString(), DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_APP_ATTRI"));
		}

		return result;
	}

	/**
	 * Builds a new map on each call with every step unskipped. Only deploy with a preselected
	 * target marks STEP2 as skipped; the undeploy and redeploy labels are empty, so nothing
	 * changes for them.
	 */
	public Map<String, Boolean> getSkip() {
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		String com = getCommand();
		
		result.put(Step.STEP1.toString(), Boolean.FALSE);
		result.put(Step.STEP2.toString(), Boolean.FALSE);
		result.put(Step.STEP3.toString(), Boolean.FALSE);
		result.put(Step.STEP4.toString(), Boolean.FALSE);
		result.put(Step.STEP5.toString(), Boolean.FALSE);
		
		if (com == null)
			return result;

		DeployWizardSelectArchiveViewBean vBean = (DeployWizardSelectArchiveViewBean)this.getDeployViewBean();

		DeployCommands command = DeployCommands.valueOf(com);
		switch (command) {
			case deploy :
				if (vBean.isTargetPreselected()) {
					result.put(Step.STEP2.toString(), Boolean.TRUE);
				}
			case undeploy :
			case redeploy :
		}

		return result;
	}

	public boolean getCancelImmediate() {
		return true;
	}
	
	public String getWindowTitle() {
		return "";
	}
}
