/*
 * Drives a three-step wizard train (hosts and platform, installation details, review): Next asks
 * the navigation manager bean to validate the current step and stays put when it fails, Cancel
 * returns to the discovery page the wizard was opened from, and Submit yields the "submit"
 * outcome. Step labels come from the resource bundle. Several callbacks are empty or return null.
 */
package oracle.sysman.core.agentpush.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostPlatformInfoModel;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class RemoteTrainViewBean extends AbstractTrainViewBean
{
	public Object getResult()
    {
     return null;
      
    }
	
	public String getProcessName()
	{
		return null;
	}
 
	public void processCancel(ActionEvent actionEvent)
	{
    
    }
	
	public void processSubmit(ActionEvent actionEvent)
	{
		Logger.logS("PROCESS SUBMIT");
	}
		
	@Override
	public String doCancel()
	{
		Logger.logS("Process Cancel");
		
		RemoteHostPlatformInfoModel platformModel =
			(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");

		// The return URL comes from the platform page model in pageFlowScope; the two known
		// discovery pages map to their own outcomes, and any other value, blank or null falls back
		// to the base class cancel.
		String returnUrl = platformModel.getReturnUrl();
		
		if(returnUrl != null && !returnUrl.trim().equals("")) {
			// discovered unmanaged hosts
			if(returnUrl.equals("goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets")) {
				return "goto_discovery";
			}
			// add targets manually
			else if(returnUrl.equals("goto_sdk-core-discovery-home-addTargetsManually")) {
				return "goto_add_targets_manually";
			}
		}
				
		return super.doCancel();
	}
	
	/**
	 * A true flag means a forward move: failed validation sets stopTrain so the train stays on the
	 * current step, while a backward move skips validation.
	 */
	public void processTrainListener(boolean isComponentValidationInvoked)
	{
		Logger.logS("Inside processTrainListener");
		// detecting that this is a next event
		if ( isComponentValidationInvoked )
		{
			Logger.logS("NEXT Called Do Validation");
			NavigationManager navMgr = (NavigationManager) 
			AdfUtil.resolveVariable("core_agentpush_navigationmanager");

			boolean validationSuccess = navMgr.validate(getCurrentStep());

			if (validationSuccess)
			{
				Logger.logS("Validation Succeeded");
			}
			else
			{
				Logger.logS("Validation Failed");

				super.setStopTrain(true);
			}
		}
		else
		{
			Logger.logS("PREVIOUS Called Dont do Validation");
		}
    }
	
	@Override
	public String doNext()
	{
		Logger.logS(" PROCESS NEXT");
        NavigationManager navMgr = (NavigationManager) AdfUtil.resolveVariable("core_agentpush_navigationmanager");
        boolean validationSuccess = navMgr.validate(getCurrentStep());

        // On failure null is returned, which in JSF keeps the user on the same page.
        if (validationSuccess)
        {
        	Logger.logS("Validation Succeeded");
    	    return super.doNext();
        }
        Logger.logS("Validation Failed");
        return null;
	}
	
	public String doSubmit()
	{
		Logger.logS(" SUBMIT to Deployment Progress");
		return "submit";
	}
	
	@Override
	public String doPrev()
	{
		Logger.logS("Do Prev Called ");
		return super.doPrev();
	}
	
	public String getStep1HostAndPlatformDisplayName()
	{
		return ApplicationUtils.getStringFromResource("REM_ADD_HOST_TITLE");
	}

	public String getStep2InstallationDetailsDisplayName()
	{
		 return ApplicationUtils.getStringFromResource("PAGE_TITLE_INSTALLATION_INPUTS");
	}

	public String getStep3ReviewDisplayName()
	{
		return ApplicationUtils.getStringFromResource("PAGE_TITLE_REVIEW");
	}
	
	public String getLaunchingPageName()
	{
		return null;
	}	
  
}
