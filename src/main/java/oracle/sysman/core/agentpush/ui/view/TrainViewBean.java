package oracle.sysman.core.agentpush.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.HostPlatformInfoModel;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Train view bean for the agent push flow.
 * This class extends AbstractTrainViewBean. 
 */
public class TrainViewBean extends AbstractTrainViewBean
{	
	/**
	 * Method to get the result of the sequence.
	 * 
	 * @return	the result of this sequence.
	 */
	public Object getResult()
	{
		return (null);
	}

	public String getProcessName()
	{
		HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
    	String title = hostPlatformInfoModel.getPlatformTitle();
        return title;
    }
	
	public void processCancel(ActionEvent actionEvent)
	{
	}
	
	public void processSubmit(ActionEvent actionEvent)
	{
		Logger.logS("PROCESS SUBMIT");
	}
	
	/**
	 * Method for cancelling the train at any stage. 
	 * @return	the outcome for the page that launched the flow, or the default cancel outcome.
	 */
	@Override
	public String doCancel()
	{
		Logger.logS("Process Cancel");
		
		// Cancel reads the launching page from the host platform model; a null or blank return URL
		// falls through to the default cancel outcome.
		HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
		String returnUrl = hostPlatformInfoModel.getReturnUrl();
		if(returnUrl == null || returnUrl.trim().equals("")){
		}
		else{
			// Only these two launching outcomes are mapped to local outcomes; any other return URL
			// also uses the default cancel outcome.
			if(returnUrl.equals("goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets")){
				return "goto_discovery";
			}else if(returnUrl.equals("goto_sdk-core-discovery-home-addTargetsManually")){
				return "goto_add_targets_manually";
			}
			// Else just return super as default behavior
		}
		
		return super.doCancel();
	}
	
	/**
	 * Validates the current step when moving forward and stops the train
	 * if the validation fails. No validation is done when moving back.
	 * 
	 * @param	isComponentValidationInvoked	<code>true</code> when navigating to the next step.
	 */
	public void processTrainListener(boolean isComponentValidationInvoked)
	{
		Logger.logS("Inside processTrainListener");
		
		// True means the user is moving forward, so the current step must pass validation before
		// the train moves on.
		if(isComponentValidationInvoked == true)
		{
			Logger.logS("NEXT Called Do Validation");
			NavigationManager navMgr = (NavigationManager)AdfUtil.resolveVariable( "core_agentpush_navigationmanager");
			boolean validationSuccess = navMgr.validate(this.getCurrentStep());
			if(validationSuccess == true)
			{
				Logger.logS("Validation Succeeded");
			}
			else
			{
				Logger.logS("Validation Failed");
				// Stopping the train keeps the user on the current step after a failed validation.
				this.setStopTrain(true);
			}
		}
		else
		{
			Logger.logS("PREVIOUS Called Dont do Validation");
		}
   	}
	
	/**
	 * Switches to the "Next" step (Page) of the train once the current
	 * step has been validated.
	 * 
     * @return	the next step (page) to be rendered, or <code>null</code> if validation failed.
	 */
	@Override
	public String doNext()
    {
    	Logger.logS(" PROCESS NEXT");
    	NavigationManager navMgr = (NavigationManager)AdfUtil.resolveVariable( "core_agentpush_navigationmanager");
		// Validation runs again here, so a step is checked on Next even when the train listener
		// has already checked it.
		boolean validationSuccess = navMgr.validate(this.getCurrentStep());
		if(validationSuccess == true)
		{
			Logger.logS("Validation Succeeded");
			return super.doNext();
		}
		else
		{
			Logger.logS("Validation Failed");
			// A null outcome keeps the user on the current page.
			return null;	
		}
    }

	public String doSubmit()
	{
		Logger.logS(" SUBMIT to Deployment Progress");
		// This outcome leaves the train for the deployment progress page.
		return "submit";
	}

	@Override
	public String doPrev()
    {
		Logger.logS("Do Prev Called ");
		return super.doPrev();
    }
	
	/**
	 * Step titles come from the resource bundle so the train labels are localized.
	 */
	public String getStep1HostAndPlatformDisplayName()
	{
		return(ApplicationUtils.getStringFromResource("PAGE_TITLE_HOST_AND_PLATFORM"));
	}
	
	public String getStep2InstallationDetailsDisplayName()
	{
		return(ApplicationUtils.getStringFromResource("PAGE_TITLE_INSTALLATION_INPUTS"));
	}
	
	public String getStep3ReviewDisplayName()
	{
		return(ApplicationUtils.getStringFromResource("PAGE_TITLE_REVIEW"));
	}
	
    public String getLaunchingPageName()
	{
		return ApplicationUtils.getStringFromResource("ADD_TARGET");
	}
}
