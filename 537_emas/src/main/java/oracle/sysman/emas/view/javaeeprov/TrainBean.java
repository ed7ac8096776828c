package oracle.sysman.emas.view.javaeeprov;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.javaeeprov.ApplicationInfo;
import oracle.sysman.emas.model.javaeeprov.CredentialsTreeModel;
import oracle.sysman.emas.model.javaeeprov.DeployedApplicationsModel;
import oracle.sysman.emas.model.javaeeprov.DeploymentManager;
import oracle.sysman.emas.model.javaeeprov.JavaEEComponentInfo;
import oracle.sysman.emas.model.javaeeprov.TargetInfo;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;
import oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Wizard bean for the Java EE deploy, redeploy and undeploy train. The step screens share one
 * DeploymentManager, read from page flow scope under
 * "pageFlowScope.emas_model_javaeeprov_deploymentManager".
 */
public class TrainBean  extends AbstractTrainViewBean {

	private static Logger s_log = Logger
			.getLogger("javaee_prov"); // Get the
										// Logger Object
	public static final String BEAN_NAME = "trainBean";
	
	//Step Specific View ID's
	public final static String MIGRATE_STEP1_VIEWID  = "as/javaeeprov/selectTarget";
	public final static String MIGRATE_STEP2_VIEWID  = "as/javaeeprov/selectFiles";
	public final static String MIGRATE_STEP3_VIEWID  = "as/javaeeprov/selectCredentials";
	public final static String MIGRATE_STEP4_VIEWID  = "as/javaeeprov/schedule";
	public final static String MIGRATE_STEP5_VIEWID  = "as/javaeeprov/review";
	
	
	public enum Step {
		STEP1,STEP2,STEP3,STEP4,STEP5
	};
	
	protected static final String[][] VIEW_ID_STEP_MAP    ={
		{MIGRATE_STEP1_VIEWID,Step.STEP1.toString()},
		{MIGRATE_STEP2_VIEWID,Step.STEP2.toString()},
		{MIGRATE_STEP3_VIEWID,Step.STEP3.toString()},
		{MIGRATE_STEP4_VIEWID,Step.STEP4.toString()},
		{MIGRATE_STEP5_VIEWID,Step.STEP5.toString()}	
	};

	/**
	 * These three caches belong to this bean instance and are not shared with other instances.
	 */
	private Map<String, String> stepDisplayMap = null;
	private Map<String, Boolean> skipStepMap = null;
	private Locale currentLocale = null;
	
	/**
	 * The following fields are needed to carry the input parameter data map passed to this bean.
	 */
	
	private Map returnUrlParamsMap;

	
	private String s_targetType;
	private String s_targetName;
	private String s_applicationId;
	private String s_applicationType;

 	public TrainBean() {
 		
 		FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) context.getExternalContext().getRequest();
        
        //Get the input parameter set passed to this bean 
        returnUrlParamsMap = (HashMap)req.getSession().getAttribute ("FMW_PROV_INPUT_PARAMS");
        // The input map is removed from the session as soon as it is read, so only the first bean
        // built after it was stored gets it. Later instances have a null map and fall back to the
        // default cancel URL.
        req.getSession().removeAttribute("FMW_PROV_INPUT_PARAMS");
        
        //Set the return url to the paf instances page
        setReturnURL("/em/console/paf/instances");
    }
 	
    /**
     * This method should not be used.
     */
    public void goBackWizard(ActionEvent event) {
    
    }
    
    
    public int getProgressMessageBoxHeight() {
    	return 270;
    }
    
    public String getTarget()
    {
    	return s_targetName;
    }
    
    public void setTarget(String data){
    	s_targetName = data;
    }
    
    public String getType()
    {
    	return s_targetType;
    }
 
    public void setType(String data){
    	s_targetType = data;
    }
    
    public String getApplicationId()
    {
    	return s_applicationId;
    }
    
    public void setApplicationId(String data)
    {
    	s_applicationId = data;
    }
    
    public String getApplicationType()
    {
    	return s_applicationType;
    }
    
    public void setApplicationType(String data)
    {
    	s_applicationType = data;
    }
    
	public Map <String, String> getStepDisplayName()
	{
		// The cached names are reused only while the client locale matches the one they were built
		// for. If the locale changes, the map is rebuilt.
		if(stepDisplayMap != null && currentLocale!= null && NLSUtil.getClientLocale().equals(currentLocale))
			return stepDisplayMap;

        currentLocale = NLSUtil.getClientLocale();

		stepDisplayMap = new HashMap<String, String>();
		// This is a fresh HashMap, so the STEP1..STEP5 keys must match the Step names used in
		// VIEW_ID_STEP_MAP.
		final ResourceBundle rscBundle = ResourceBundle.getBundle (JavaEEProvMsg.class.getName (), currentLocale);
		stepDisplayMap.put(Step.STEP1.toString(), rscBundle.getString ("SELECT_TARGET_HEADER"));
		stepDisplayMap.put(Step.STEP2.toString(), rscBundle.getString ("SELECT_FILES_HEADER"));
		stepDisplayMap.put(Step.STEP3.toString(), rscBundle.getString ("SELECT_CREDS_HEADER"));
		stepDisplayMap.put(Step.STEP4.toString(), rscBundle.getString ("SCHEDULE_HEADER"));
		stepDisplayMap.put(Step.STEP5.toString(), rscBundle.getString ("REVIEW_HEADER"));
		return stepDisplayMap;
	}	
	
	public Map <String, Boolean> getSkip()
	{ 
		// Called on every render. The STEP2 flag follows the current mode, so the file selection
		// step is skipped only in undeploy mode.
		DeploymentManager deplMngr = (DeploymentManager) 
			EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
		
		//If skipStepMap already exists, only update the step 2 flag and return it
		if(skipStepMap != null)
		{
			// If the deployment manager is missing from page flow scope, this throws a
			// NullPointerException.
			if(deplMngr.getUndeployModeSelected()) {
				skipStepMap.put(Step.STEP2.toString(), Boolean.TRUE);			
			} else {
				skipStepMap.put(Step.STEP2.toString(), Boolean.FALSE);			
			}
			return skipStepMap;
		}
		
		// On the first call STEP2 gets no entry at all; it is only written on the calls that
		// follow. STEP1, STEP3, STEP4 and STEP5 are never skipped.
		skipStepMap = new HashMap<String, Boolean>();
		skipStepMap.put(Step.STEP1.toString(), Boolean.FALSE);
		skipStepMap.put(Step.STEP3.toString(), Boolean.FALSE);
		skipStepMap.put(Step.STEP4.toString(), Boolean.FALSE);
		skipStepMap.put(Step.STEP5.toString(), Boolean.FALSE);
		return skipStepMap;
	}
	@Override
	public String getPageTitleHelpID()
	{
		String helpID = "";
			
		return helpID;

	}
	
    /**
     * This method returns the Process Name/ Job Name
     * 
     * @return
     */
    public String getProcessName() {
    	
    	DeploymentManager deplMngr = (DeploymentManager) 
			EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
    	
    	// A name that is blank or only whitespace counts as unset, so the localized default
    	// procedure name is used instead.
    	if(deplMngr.getDpName() != null && deplMngr.getDpName().trim().length() != 0)
    		return deplMngr.getDpName();

		// Fall back to the default procedure name
		final ResourceBundle rscBundle = ResourceBundle.getBundle (JavaEEProvMsg.class.getName (), NLSUtil.getClientLocale());
		return rscBundle.getString ("PROC_DEPLOY_JAVAEEAPP");
    }
    /**
     * Returns the target name used as the target context.
     * 
     * @return String
     */
	public String getTargetContextTargetName () {
		return s_targetName;
	}
	
	public Object getResult(){
		return null;
	}
	
	/**
	 * Going back to the previous step:
	 * 
	 * S2 --> Clear the selection of the applications
	 * 
	 * S4 --> Clear the selected domain list for credentials
	 */
	
	@Override
	public String doPrev()
	{
		// Leaving step 2 backwards clears every application selection, so stale choices don't
		// carry into step 1.
		if ( getCurrentStep () == 2 ) {
			
			final DeploymentManager deploymentManager = (DeploymentManager) EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
			final List<ApplicationInfo> appList = deploymentManager.getApplicationList ();
			if(appList != null && appList.size() != 0)
			{
				for(ApplicationInfo app :appList)
				{
					app.setSelected (false);
				}
			}
		}
		
		//Clear the domain selections made earlier, so that an old selection is not shown again
		if(getCurrentStep() == 4)
		{
			
			// An empty list, not null, is stored. This drops domains picked for an earlier
			// credentials tree.
			PageUtil.setPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS", new ArrayList<String>());
		}

		return super.doPrev ();
	}
	
	@Override
	public String doNext()
	{
		
		// When validation fails, null is returned, which keeps the user on the current step.
		// Dialogs were already shown inside validateStep.
		if(!validateStep())
		{
				return null;
		}
		
		// Application selections are also cleared when moving forward from step 2.
		if ( getCurrentStep () == 2 ) {
			
			final DeploymentManager deploymentManager = (DeploymentManager) EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
			final List<ApplicationInfo> appList = deploymentManager.getApplicationList ();
			if(appList != null && appList.size() != 0)
			{
				for(ApplicationInfo app :appList)
				{
					app.setSelected (false);
				}
			}
		}
		
		return super.doNext ();
	}

	/**
	 * Dispatches on the current step number from 1 to 4. Step 5 is not validated here, so it is
	 * always valid. Steps 1 and 2 also prepare the models for the next step, but only after they
	 * pass.
	 */
	private boolean validateStep()
	{
		boolean valid = true;
		final DeploymentManager deplMngr = (DeploymentManager) EMObjectUtil
		.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
		
		if(getCurrentStep() == 1)
		{
			valid = validateFirstStep();

			//preload the archive Info in case of redeployment.
			if(valid)
			{
				if(deplMngr.getRedeployModeSelected())
				{
					// In redeploy mode the applications are loaded at step 1, so that step 2 can
					// check their component lists.
					deplMngr.setupApplications();
				}
				else if(deplMngr.getUndeployModeSelected())
				{
					// Undeploy skips step 2, so the credentials tree has to be built here instead.
					deplMngr.setupCredentialTreeModel ();
					//Reset the selected domains list for the new CredentialsTreeModel
					PageUtil.setPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS", new ArrayList<String>());
				}
			}
		}
		else if(getCurrentStep() == 3)
		{
			valid = validCredentials();
		}
		else if(getCurrentStep() == 2)
		{
			valid = validateArchiveSelction();

			//If there were no issues with selection then create credential tree model.
			if(valid)
			{
				// The credentials tree is rebuilt from the current selection each time step 2
				// passes. The domain selection list is reset with it so the two stay in step.
				deplMngr.setupCredentialTreeModel ();
				//Reset the selected domains list for the new CredentialsTreeModel
				PageUtil.setPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS", new ArrayList<String>());
			}
		}
		else if(getCurrentStep() == 4)
		{
			valid = validateJobName();
		}
		
		return valid;
	}
	
	
	/**Validation
	 * 
	 * Check to see if job name specified in the Deployment mgr is already taken by an existing job
	 *   --> If it exists a validation message is prompted and user would have to modify job name
	 * @return
	 */
	private boolean validateJobName()
	{
		final DeploymentManager deplMngr = (DeploymentManager) EMObjectUtil
		.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
		
		boolean valid = true;
		
		final ProcedureManagerFactory procMngrFactory =  ProcedureManagerFactory.instance (deplMngr.getConnection ());
		final ProcedureManager procMgr = procMngrFactory.getManager();
	
		try {
			
			// Job names are checked per owner: a name is taken only if the current EM user already
			// has an execution with it.
			final ProcedureExecution pe = procMgr.getExecutionByNameAndOwner (deplMngr.getJobName (), EMExecutionContext.getExecutionContext ().getEMUser ());
			if(pe != null)
			{
				valid = false;
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						null,BaseView.getResource("JOB_NAME_EXISTS_ERR", new String[]{deplMngr.getJobName()}));
			}
		} catch (PAFException ex) {
			// A lookup failure is only logged; valid stays true, so the wizard goes on without the
			// uniqueness check.
			s_log.severe("PAFException Occured",ex);
		} 
		
		return valid;
	}

	
	/***
	 * Check to see based on User Option what operation has to be done, and subsequently have to validate the 
	 * selections to be deployed and undeployed
	 * 
	 * Things to look at for validation
	 *    >  Domain should be selected
	 *    >  Application to be deployed or undeployed should be selected
	 * @return
	 */
	private boolean validateFirstStep()
	{
		boolean valid = true;
		final DeploymentManager deplMngr = (DeploymentManager) EMObjectUtil
		.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
		
		if(deplMngr.getDeployModeSelected())
		{
			valid = validateTargetSelection(deplMngr);
		}
		else if(deplMngr.getUndeployModeSelected())
		{
			valid = validateUndeployAppSelection(deplMngr);
		}
		else if(deplMngr.getRedeployModeSelected())
		{
			valid = validateRedeployAppSelection(deplMngr);
		}
	
		
		return valid;
	}
	
	
	/**
	 * Check to see if all domains to which application has to be deployed have credentials supplied
	 * @return
	 */
	private boolean validCredentials()
	{
		boolean valid = true;
		final DeploymentManager deplMngr = (DeploymentManager) EMObjectUtil
		.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
		
		//Check to see if we have indeed particular Credentials for all the domains to be deployed selected by the user
		final List<CredentialsTreeModel> credModelList = deplMngr.getCredTreeModelList ();
		if(credModelList != null && credModelList.size() != 0)
		{
			Iterator<CredentialsTreeModel> itr = credModelList.iterator ();
			while(itr.hasNext ())
			{
				final CredentialsTreeModel credModel = itr.next ();
				
				//First check for domain credentials
				if(credModel.getDomainCredReference () == null)
				{
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
							null,BaseView.getResource("MISSING_DOMAIN_CREDS", new String[]{credModel.getDisplayName ()}));
					valid = false;
				}
				else
				{
					//If domain is selected, Check to see the associated preferred credentials are set or not
					try {
						// The credential is fetched only to test that it resolves. A missing
						// preferred credential gets its own localized message; any other error
						// shows the exception text.
						credModel.getDomainCredReference ().getCredential ();
					} catch (EMCredentialException ex) {
						if(ex.getErrorCode ().equals (EMCredentialException.ErrorCode.CredentialNotFound))
							AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
									null,BaseView.getResource("PREF_CRED_NOT_SET", new String[]{credModel.getDisplayName ()}));
						else
							AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
									null, ex.getMessage ());
						
						valid = false;
					}					
				}
				
				//Along with domain credentials, check to see host credentials for the corresponding admin hosts are present or not
				final Iterator<CredentialsTreeModel> hostItr = credModel.getChildList ().iterator ();
				while(hostItr.hasNext ())
				{
					final CredentialsTreeModel credentialsTreeModel = hostItr.next ();
					if(credentialsTreeModel.getHostCredReference () == null)
					{
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
								null,BaseView.getResource("MISSING_ADMIN_SERVER_HOST_CREDS",new String[]{credentialsTreeModel.getHost ()}));
						valid = false;
					}
					else
					{
						
						try {
							credentialsTreeModel.getHostCredReference ().getCredential ();
						} catch (EMCredentialException ex) {
							if(ex.getErrorCode ().equals (EMCredentialException.ErrorCode.CredentialNotFound))
								AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
										null,BaseView.getResource("PREF_CRED_NOT_SET", new String[]{credentialsTreeModel.getHost ()}));
							else
								AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
										null, ex.getMessage ());
							
							valid = false;
						}
					}
				}
			
			}
			
		}
		else
			valid = false;
		
		return valid;
	}
	
	/**
	 * Checks to see if the domains selected for deployment have selected targets.
	 * 
	 * Also checks for Partitioned Domains that
	 *    > There exists atmost one selected Global Resource Group and atmost one Resource Group Template Target
	 *    > Global Resource Group, Resource Group Template and regular targets are not selected together
	 */
	private boolean validateTargetSelection(final DeploymentManager deplMngr)
	{
		
		boolean valid = true;
		
		final List<TargetInfo> domainInfoList = deplMngr.getDomainInfoList ();
		
		//There should be atleast one domain selected
		if(domainInfoList == null || domainInfoList.size() == 0)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					null,BaseView.getResource("DOMAINS_NOT_SELECTED"));
			valid = false;
		}
		
		//For each of the domain info check to see atleast one target has been selected for deployment
		if(valid)
		{
			final Iterator<TargetInfo> domainItr = domainInfoList.iterator ();
			while(domainItr.hasNext ())
			{
				final TargetInfo domainInfo = domainItr.next ();
				if(!domainInfo.hasSelectedTargetsForDeploy ())
				{
					valid = false;
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
							null,BaseView.getResource("DEPLOY_TARGETS_NOT_SELECTED"));
					// The first domain with no selected target stops the loop, so only one dialog
					// is shown.
					break;
				}
			}
		}
		
		if(valid)
		{
			final Iterator<TargetInfo> domainItr = domainInfoList.iterator ();
			
			while(domainItr.hasNext ())
			{
				final TargetInfo domainInfo = domainItr.next ();
				if(domainInfo.isPartitionedDomain ()) //Partitioned Domain
				{
					// These counters are reset for each partitioned domain, so the limits apply
					// per domain.
					int numOfGrgTargets = 0;
					int numOfRegularTargets = 0;
					int numOfRgtTargets = 0;
					final List<TargetInfo> targetList = domainInfo.getTargetList ();
					Iterator<TargetInfo> itr = targetList.iterator ();
					while(itr.hasNext ())
					{
						final TargetInfo target = itr.next ();
						// Types are matched on their exact English display strings. Targets of any
						// other type are not counted.
						if("Global Resource Group".equals (target.getDisplayType ()) && target.getSelected ())
							numOfGrgTargets++;
						
						if("Resource Group Template".equals (target.getDisplayType ()) && target.getSelected ())
							numOfRgtTargets++;
						
						if(("WebLogic Cluster".equals (target.getDisplayType ()) || 
								"WebLogic Server".equals (target.getDisplayType ()))
								&& target.getSelected ())
							numOfRegularTargets++;
					}
					
					if(numOfGrgTargets > 1)
					{
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
								null,BaseView.getResource("MULTIPLE_GLOBAL_RESOURCE_GROUP_TARGETS_SELECTED"));
						return false;
					}
					
					if(numOfRgtTargets > 1)
					{
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
								null,BaseView.getResource("MULTIPLE_RESOURCE_GROUP_TEMPLATE_TARGETS_SELECTED"));
						return false;
					}
					
					if(numOfGrgTargets >= 1 && numOfRgtTargets >= 1)
					{
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
								null,BaseView.getResource("ONE_OR_MORE_GRG_AND_ONE_OR_MORE_RGT_TARGETS_SELECTED"));
						return false;
					}
					
					if(numOfGrgTargets >= 1 && numOfRegularTargets >= 1)
					{
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
								null,BaseView.getResource("ONE_OR_MORE_GRG_AND_REGULAR_TARGETS_SELECTED"));
						return false;
					}
					
					if(numOfRgtTargets >= 1 && numOfRegularTargets >= 1)
					{
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
								null,BaseView.getResource("ONE_OR_MORE_RGT_AND_REGULAR_TARGETS_SELECTED"));
						return false;
					}
				}
			}
		}
		
		return valid;
	}
		
	/**
	 * In redeploy mode the application list must be non-null, because it is iterated directly.
	 * Every application needs at least one Java EE component.
	 */
	private boolean validateArchiveSelction()
	{
		final DeploymentManager deplMngr = (DeploymentManager) EMObjectUtil
		.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
		
		//If it is undeployment simply skip this step, since all details would have been taken care in the earlier step
		if(deplMngr.getUndeployModeSelected())
		{ 
			return true;
		}
		else if (deplMngr.getRedeployModeSelected ())
		{
			final List<ApplicationInfo> appList = deplMngr.getApplicationList ();
			final Iterator<ApplicationInfo> appItr = appList.iterator ();
			while(appItr.hasNext ())
			{
				final ApplicationInfo appInfo = appItr.next ();
				//Atleast one java EE component info in the list indicating artifacts to be deployed of the application
				final List<JavaEEComponentInfo> compList = appInfo.getJavaEEComponentList ();
				if(compList == null || compList.size() == 0)
				{
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,BaseView.getResource("APPLICATION_FILES_MISSING"));
					return false;
				}
			}
			
			return true;
		}
		
		boolean valid = true;
		
		final List<ApplicationInfo> appList = deplMngr.getApplicationList ();
		//Atleast one object in the list indicating artifacts to be deployed
		if(appList != null && appList.size() != 0)
		{
			final List<DeployedApplicationsModel> deployedApps = deplMngr.getAllDeployedApps();
			
			//Check each application against the already deployed applications
			final Iterator<ApplicationInfo> itr = appList.iterator();
			while(itr.hasNext ())
			{
				final ApplicationInfo appInfo = itr.next ();
				// Every application is checked, and any application that fails makes the step fail.
				valid = JavaEEDPUtil.appAlreadyDeployed(appInfo.getApplicationName(), deployedApps) && valid;
			}
		}
		else
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,BaseView.getResource("MISSING_DEPLOY_ARCHIVE"));
			valid = false;
		}
		
		return valid;
	}
	
	
	/**
	 * Every domain model in the list needs at least one application selected. The first one
	 * without a selection ends the check.
	 */
	private boolean validateUndeployAppSelection(final DeploymentManager deplMngr)
	{
		boolean valid = true;
		final List<DeployedApplicationsModel> deployedAppList = deplMngr.getDeployedApplicationsModel ();
		
		if(deployedAppList == null || deployedAppList.size() == 0)
		{
			//No domains have been selected
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,BaseView.getResource("DOMAINS_NOT_SELECTED"));
			valid = false;
		}
		
		if(valid)
		{
			final Iterator<DeployedApplicationsModel> itr = deployedAppList.iterator ();
			while(itr.hasNext ())
			{
				final DeployedApplicationsModel appModel = itr.next ();
				if(!appModel.hasAppsSelected ())
				{
					valid = false;
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, BaseView.getResource("MISSING_UNDEPLOY_ARCHIVE"));
					break;
				}
			}
		}
		
		return valid;
	}
	
	/**
	 * Same rule as the undeploy check, but with the redeploy message.
	 */
	private boolean validateRedeployAppSelection(final DeploymentManager deplMngr)
	{
		boolean valid = true;
		final List<DeployedApplicationsModel> deployedAppList = deplMngr.getDeployedApplicationsModel ();
		
		if(deployedAppList == null || deployedAppList.size() == 0)
		{
			//No domains have been selected
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,BaseView.getResource("DOMAINS_NOT_SELECTED"));
			valid = false;
		}
		
		if(valid)
		{
			final Iterator<DeployedApplicationsModel> itr = deployedAppList.iterator ();
			while(itr.hasNext ())
			{
				final DeployedApplicationsModel appModel = itr.next ();
				if(!appModel.hasAppsSelected ())
				{
					valid = false;
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, BaseView.getResource("MISSING_REDEPLOY_ARCHIVE"));
					break;
				}
			}
		}
		
		return valid;
	}
	
	
	/**
	 * Submits the deploy/redeploy or undeploy procedure depending on the selected mode.
	 * On failure an error popup is shown and null is returned.
	 */	
	@Override
	public String doSubmit()
	{

		final DeploymentManager deplMngr = (DeploymentManager) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
		
		
		//Always submit the Procedure
		try {
			// Redeploy goes through the same procedure as deploy. If no mode is selected, nothing
			// is submitted and super.doSubmit() still runs.
			if(deplMngr.getDeployModeSelected() || deplMngr.getRedeployModeSelected ())
			{
				deplMngr.submitDeployProcedure();
			}
			else if(deplMngr.getUndeployModeSelected())
			{
				deplMngr.submitUndeployProcedure();
			}
		} catch (Exception ex) {

			s_log.severe("Deploy/Undeploy failed", ex); //No I18n
			ErrorPopupData error = null ;
			
			// Redeploy failures are reported with the deployment message, since redeploy uses the
			// deploy procedure.
			if(deplMngr.getDeployModeSelected() || deplMngr.getRedeployModeSelected ())
			{
				error = new ErrorPopupData ("oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg",
						"ERROR_TITLE",
						"DEPLOYMENT_FAILED",
						null,
						ex,
						NLSUtil.getClientLocale());
			}
			else
			{
				error = new ErrorPopupData ("oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg",
						"ERROR_TITLE",
						"UNDEPLOYMENT_FAILED",
						null,
						ex,
						NLSUtil.getClientLocale());
			}
			
			error.setHeight(500);
			error.setWidth(800);
			error.setErrorPopupTitle("Error");
			error.setTargetName(getTarget());
			error.setTargetType(getType());
			// This id names the popup component that ErrorPopupUtil opens.
			error.setCompleteId("emT:errorPopup");
			ErrorPopupUtil.showErrorPopup(error);
			
			// Returning null keeps the user on the review page instead of navigating on.
			return null;

		}
		return super.doSubmit ();
	}			
	
	public void processSubmit(ActionEvent actionEvent) {
	
	}

	public void processCancel(ActionEvent actionEvent) {
		String url = null;
        // A RETURN_URL passed in the input parameters takes precedence. Otherwise the provisioning
        // home page for this procedure type is used.
        if(returnUrlParamsMap != null)
        	url = (String)returnUrlParamsMap.get("RETURN_URL"); 
        
        //if no return is specified, then go back to paf home page
        if(url == null)
        {
        	url = "/em/console/paf/provisioningAdvisor?procType=Java%20EE%20Application%20Provisioning";
        }
        setReturnURL(url);
	}
}
