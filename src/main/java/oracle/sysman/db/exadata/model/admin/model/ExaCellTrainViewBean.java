/*
 * Backs a wizard that runs an admin command on the selected cells: doNext checks the command at
 * step 1 and the credentials at step 2, step 3 only advances, and step 4 opens a progress dialog.
 * The dialog calls submitJob back through a method expression. submitJob checks again, submits
 * through the shared admin model and reports the outcome on the stored progress handler. The
 * wizard's state lives in the admin model from ExaAdminUtil. The bean itself holds only the
 * localized message bundle, the process name and a target name and type.
 */
package oracle.sysman.db.exadata.model.admin.model;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.db.exadata.model.admin.ExaCellAdminModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class ExaCellTrainViewBean extends AbstractTrainViewBean 
{
	
	private static final Logger s_log =
		Logger.getLogger(ExaCellTrainViewBean.class);
	
	/**
	 * Set only through setTargetName; it is the name given to credential-set references of agent
	 * targets during the credential check.
	 */
	String m_targetName;	//Name of target
	String m_targetType;	// type of target
		
	/**
	 * Loaded once in the constructor for the execution context's locale; every getLocaleString
	 * call reads from it.
	 */
	private ResourceBundle     m_exaAdminMsgBundle;
    private String             m_exaAdminMsgBundleName =
        "oracle.sysman.db.exadata.rb.ExaAdminMsg";
    
    private String				m_processName;
	
	public ExaCellTrainViewBean() 
	{
		super();
		
		// Must run before the process name is read below, since getLocaleString needs the bundle.
		m_exaAdminMsgBundle =
	        ResourceBundle.getBundle(m_exaAdminMsgBundleName, EMExecutionContext.getExecutionContext().getLocale());
		
		m_processName= getLocaleString("ADMIN_PROCESS_NAME");

	}
	
	/**
	 * Returns the result of the process
	 * Mandatory function
	 * @return Result
	 */
	public Object getResult() 
	{
	    
		// No result object is produced; outcomes are reported through the progress handler and the
		// admin model's submit status.
		return null;
	}

	/**
	 * Returns the process name
	 * Mandatory function
	 */
	public String getProcessName() 
	{
		return m_processName;
	}

    /**
     * On cancel, passes the model's current target name and type to the next page through the
     * inter-page parameters.
     */
    public void processCancel(ActionEvent act)
    {
		setTargetNameAndTypeInIpmBean();
    }
	
	
	
	/**
	 * Set the target name and type in the InterPageMesageBean
	 */
	private void setTargetNameAndTypeInIpmBean()
	{
		ExaCellAdminModel  adminModel  = ExaAdminUtil.getExaCellAdminModel();
		
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		// The "target" and "type" entries replace any values already in the shared parameter map.
		Map params = ipmBean.getParams();
		//we need to set this in InterpageMessage Bean so that we keep looking on the same page
		params.put("target", adminModel.getTargetName());
		params.put("type", adminModel.getTargetType());
	}

	/**
	 * Called when the process is submitted; nothing to do here
	 */
	public void processSubmit(ActionEvent evt)
	{
		
	}

	/**
	 * submit the job
	 */
	public String submitJob() 
	{
		// This is the handler of the running progress dialog, the one built in launchProgress,
		// whose method expression leads here.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		
		try
		{			
			// Validation is repeated here because this method runs from the progress dialog; if
			// any check fails nothing is submitted, the progress is marked failed and the submit
			// status is cleared.
			if (
					isValidateCmdStep() &&
					isValidateCredsStep() && 
					isValidateScheduleStep())
			{
				ExaCellAdminModel cellAdminModel = ExaAdminUtil.getExaCellAdminModel();
				
				// Submits through the shared admin model; any exception from here skips to the
				// catch block below.
				cellAdminModel.submitJob();
				
				try
				{
					
					// Waits ten seconds on this thread before reporting completion; an interrupt
					// is only logged, and the dialog is still marked completed.
					Thread.sleep(10000);
				} 
				catch (InterruptedException ie)
				{				
					s_log.logp(Level.SEVERE, getClass().getName(), "submitJob", "Interrupted while executing job ", ie);
				}
				
				ph.setStatus(ProgressHandler.Status.COMPLETED);
			}
			else
			{
				ph.setFailureMessage(getLocaleString("JOB_SUBMISSION_FAILED"));
				ph.setStatus(ProgressHandler.Status.FAILED);
				ExaAdminUtil.getExaCellAdminModel().setJobSubmitStatus(false);
				// Drops the navigation outcome set in launchProgress, so a failed submission does
				// not move the wizard on.
				ph.setSuccessAction(null);
				return null;
			}
			
			// Reached only after a successful submit: the message and value are reset and the
			// model records success before the wizard advances.
			ph.setCurrentMessage(getLocaleString("OPERATION_COMPLETED"));
			
			ph.setValue(0L);
			
			ExaAdminUtil.getExaCellAdminModel().setJobSubmitStatus(true);
			
			// Calls the superclass directly, so the step dispatch in this class's doNext, which
			// would open another progress dialog at step 4, is skipped.
			super.doNext();
		}
		catch(Exception exc)
		{
			// Any exception, from the checks or from submission, marks the dialog failed with its
			// message appended and clears the submit status and success outcome.
			s_log.logp(Level.SEVERE, getClass().getName(), "submitJob", "Exception occured while submitting job ", exc);
			
			ph.setFailureMessage(getLocaleString("JOB_SUBMISSION_FAILED")+":"+exc.getMessage());
			
			ph.setStatus(ProgressHandler.Status.FAILED);
			
			ExaAdminUtil.getExaCellAdminModel().setJobSubmitStatus(false);
			
			ph.setSuccessAction(null);
		}
		
		return null;
	}

	
	/**launch the progress screen
	 * 
	 */
	public String launchProgress(String action)
	{
		// A new handler for each launch; the method expression resolves submitJob on the bean
		// stored as trainBean in page flow scope, so this bean must be bound under that name.
		ProgressHandler ph = new ProgressHandler();
		
		ph.setMethod("#{pageFlowScope.trainBean.submitJob}");
		ph.setTaskName(getLocaleString("SUBMITTING_JOB")+" - "+ExaAdminUtil.getExaCellAdminModel().getJobName());
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.setFailureMessage(getLocaleString("JOB_SUBMISSION_FAILED"));
		ph.setSuccessMessage(getLocaleString("JOB_SUBMISSION_SUCCEED"));
		// The outcome passed in is the result of the superclass doNext computed at step 4.
		ph.setSuccessAction(action);
		ph.launchProgress();
		
		return null;
	}
	
	/**
	 * Process previous
	 */
	@Override
	public String doPrev()
	{
		return super.doPrev();
	}
	
	/**
	 * Process next -- Validations are done, if required for current step
	 * set some values.
	 */
	@Override
	public String doNext()
	{
		// Example: at step 2, if a selected cell has no credential segment, the check adds an
		// error and returns false, so null keeps the user on the page.
		if(getCurrentStep() == 3)
		{
			return super.doNext();
			
		}
		else if (getCurrentStep() == 4)
		{
			// super.doNext is evaluated before the dialog opens, so the train moves on first and
			// its outcome becomes the dialog's success action; null keeps the page until the
			// dialog acts.
			launchProgress(super.doNext());
			return null;
		}
		
		boolean result = false;
		
		try
		{
			// Only steps 1 and 2 can set result; any other step leaves it false and doNext returns
			// null without advancing.
			switch (getCurrentStep())
			{
				case 1:
					result = isValidateCmdStep();
					break;
				case 2:
					result = isValidateCredsStep();
					break;
				default:
					break;
			}
		}
		catch(Exception exc)
		{
			// Exceptions from the credential check appear as a faces error and keep the current
			// step.
			ExaAdminUtil.addFacesErrorMessage(exc.getMessage());
			s_log.severe(exc.getMessage(),exc);
			return null;
		}
		
		
		if (result == false)
		{
			return null;
		}
		
		/**
		 * On the command step, copy the admin command to every selected target
		 * unless the request comes from the IORM page
		 */
		if (getCurrentStep() == 1)
		{
			ExaCellAdminModel  cellAdminModel = ExaAdminUtil.getExaCellAdminModel();
			if (!cellAdminModel.getTrainRequestBean().isIormPageRequest())
			{
				List<ExaCell> selectedTargets = cellAdminModel.getSelectedTargets();
				for (ExaCell target : selectedTargets)
				{
					// Overwrites each selected cell's command with the single admin command from
					// the model.
					target.setCliCmd(cellAdminModel.getExaCellCliCmd().getAdminCmd());
				}
			}
		}
		
		return super.doNext();
	}

	
	/**
	 * enable or disable the Next button
	 */
	public boolean isDispNextButton()
	{
		// Always false.
		return false;
	}

	/**
	 * Validate command step
	 */
	private boolean isValidateCmdStep()
	{
		ExaCellAdminModel  cellAdminModel = ExaAdminUtil.getExaCellAdminModel();
		
		// The step is valid only when the model's CLI command object reports a valid command.
		if(!cellAdminModel.getExaCellCliCmd().isValidCommand())
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Validate credentials step
	 */
	@SuppressWarnings("unused")
	private boolean isValidateCredsStep() throws Exception
	{
		//Get the model 
		ExaCellAdminModel  cellAdminModel = ExaAdminUtil.getExaCellAdminModel();
		
		// Decides whether the agent targets' credentials are checked after the cells' credentials.
		boolean isExaCliSupport = cellAdminModel.isExaCliSupport();
		cellAdminModel.getTargetType();
		
		List<ExaCell> selectedTargets =	cellAdminModel.getSelectedTargets();
		
		EMCredsSegmentBean emCredsSegmentBean = null;
		EMCredentialReference credRef = null;
		EMCredential emc = null;
		
		// Stops at the first failing cell, so later cells are not reported; an empty selection
		// passes.
		for(ExaCell exaCell: selectedTargets)
		{
			try
			{
				//Get the Exa Creds segment and validate
				emCredsSegmentBean = exaCell.getExaCredsSegmentBean();
				
				if(emCredsSegmentBean != null)
				{
					credRef = emCredsSegmentBean.getCredentialReference();
					
					// The cast holds only for credential-set references; the cell's name is put on
					// the set before the credential is resolved.
					if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
					{
						EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
						refset.setTargetName(exaCell.getTargetName());
					}
					
					//For Validation
					emc = credRef.getCredential();
					
				}
				else
				{
					ExaAdminUtil.addFacesErrorMessage(exaCell.getTargetName()+": "+getLocaleString("ENTER_CREDS"));
					return false;
				}
			}
			catch (Exception e)
			{
				ExaAdminUtil.addFacesErrorMessage(exaCell.getTargetName()+": "+e.getMessage());
				s_log.logp(Level.INFO, getClass().getName(), "isValidateCredsStep", exaCell.getTargetName()+": creds validation exception.", e);
				return false;
			}			
		}
		
		
		if (isExaCliSupport)
		{
			List<ExaCellAdminModel.AgentTarget> agentTargets = cellAdminModel.getAgentTargets();
			
			for (ExaCellAdminModel.AgentTarget agentTarget: agentTargets)
			{
				try
				{
					//Get the Exa Creds segment and validate
					emCredsSegmentBean = agentTarget.getAgentCredsSegmentBean();
					
					if(emCredsSegmentBean != null)
					{
						credRef = emCredsSegmentBean.getCredentialReference();
						
						if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
						{
							EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
							// Uses this bean's m_targetName, not the agent target's name, for
							// credential-set references.
							refset.setTargetName(m_targetName);
						}
						
						//For Validation
						emc = credRef.getCredential();
						
					}
					else
					{
						ExaAdminUtil.addFacesErrorMessage(agentTarget.getTargetName() + ": " + getLocaleString("ENTER_CREDS"));
						return false;
					}
				}
				catch (Exception e)
				{
					ExaAdminUtil.addFacesErrorMessage(agentTarget.getTargetName() + ": " + e.getMessage());
					s_log.logp(Level.INFO, getClass().getName(), "isValidateCredsStep", agentTarget.getTargetName() + ": creds validation exception.", e);
					return false;
				}			
			}
		}
			
		
		return true;
	}

	private boolean isValidateScheduleStep()
	{
		// Always true, so the schedule check never blocks submission.
		return true;
	}
	
	public String getTargetName()
	{
		return m_targetName;
	}
	
	public String getTargetType()
	{
		return m_targetType;
	}
	
	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}
	
	public void setTargetType(String targetType)
	{
		m_targetType  =  targetType;
	}
	
	
	   	
		/**
		 * Moves the wizard on to the next page
		 */
		public String dispOutputPage()
		{
			// Goes through this class's doNext, so the step checks and the step 4 progress dialog
			// still apply.
			return doNext();
		}
		
		public String getTargetContextTargetName() {
			String target = null;
			try {
				target = ExaAdminUtil.getExaCellAdminModel().getTargetName();		
			} catch (NullPointerException npe) {
				// A NullPointerException during the lookup is logged and null is returned instead.
				s_log.logp(Level.SEVERE, getClass().getName(), "getTargetContextTargetName", "Exception in getTargetContextTargetName", npe);
			}
			return target;
		}

		public String getTargetContextTargetType() {
			String type = null;
			try {
				type = ExaAdminUtil.getExaCellAdminModel().getTargetType();		
			} catch (NullPointerException npe) {
				s_log.logp(Level.SEVERE, getClass().getName(), "getTargetContextTargetType", "Exception in getTargetContextTargetType", npe);
			}
			return type;
		}

	  /**
		 * get String value of given key from resource bundle 
		 * @param stringId key
		 * @return String values from resource bundle
		 */
		public String getLocaleString(String stringId)
		{
			// ResourceBundle.getString throws MissingResourceException for a key absent from the
			// bundle.
			return m_exaAdminMsgBundle.getString(stringId);
		}
		
}
