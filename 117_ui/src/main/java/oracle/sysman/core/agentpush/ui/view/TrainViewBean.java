/*
 * Drives the step train of the host and platform add wizard. It reads the host platform model from
 * page-flow scope and uses its remote flag to choose between two title resources. It uses the
 * model's return URL to pick the Cancel destination. Forward moves are validated through the
 * navigation manager: a failed check stops the train in the listener, and doNext returns a null
 * outcome. Previous moves skip validation, and Submit always yields "submit".
 */
package oracle.sysman.core.agentpush.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.HostPlatformInfoModel;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class TrainViewBean extends AbstractTrainViewBean 
{
   public TrainViewBean() 
   {
      super();
   }

   /**
    * Stays null until getProcessName runs, because only that method sets it here. A later call to
    * getProcessName overwrites it.
    */
   String title=null; 
   public void setTitle(String title){
	   this.title = title;
   }
   
   public String getTitle(){
	   return title;
   }

   /**
    * Always returns null.
    */
   public Object getResult() 
   {
      return null;
   }

   // Get the name of this process
   public String getProcessName() 
   {	   
	   HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
	   // A remote push gets the "ADD_REMOTE_TARGET" title and anything else gets "ADD_TARGET". The
	   // result is also stored in the title field as a side effect.
	   if(hostPlatformInfoModel.isRemoteAgentPush()){
		   setTitle(ApplicationUtils.getStringFromResource("ADD_REMOTE_TARGET"));
	   }
	   else{
		   setTitle(ApplicationUtils.getStringFromResource("ADD_TARGET"));
	   }
	return  getTitle();
   }
   
   
   // Delegating Cancel Button
   public void processCancel(ActionEvent actionEvent) {
   }

   // Delegating Submit button
   public void processSubmit(ActionEvent actionEvent) {
      Logger.logS("PROCESS SUBMIT");
   }
   
   public String doCancel(){
	   Logger.logS("Process Cancel");
	   HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
	   String returnUrl = hostPlatformInfoModel.getReturnUrl();
	   // A null or blank return URL, or any value other than the two exact strings below, goes to
	   // super.doCancel().
	   if (returnUrl != null && !returnUrl.trim().equals("")) {
		   if (returnUrl.equals("goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets")) {
			   return "goto_discovery";
		   } else if (returnUrl.equals("goto_sdk-core-discovery-home-addTargetsManually")) {
			   return "goto_add_targets_manually";
		   }
	   }
	   return super.doCancel();
   }
   
   // The argument tells whether component validation should run (Next) or not (Previous)
   public void processTrainListener(boolean isComponentValidationInvoked) {
      Logger.logS("Inside processTrainListener");
      if (isComponentValidationInvoked) {
         Logger.logS("NEXT Called Do Validation");
         NavigationManager navMgr = (NavigationManager)AdfUtil.resolveVariable("core_agentpush_navigationmanager");
         // Validation runs only when isComponentValidationInvoked is true, which marks a forward
         // move.
         boolean validationSuccess = navMgr.validate(super.getCurrentStep());
         if (validationSuccess) {
            Logger.logS("Validation Succeeded");
         } else { // validation failed

            Logger.logS("Validation Failed");
            // Setting stop-train blocks the train from leaving the current step.
            super.setStopTrain(true);
         }
      } else {
         Logger.logS("PREVIOUS Called Dont do Validation");
      }
   }

   // Prepare to next panel. Prepare the navigation
   public String doNext() {

      Logger.logS(" PROCESS NEXT");
      NavigationManager navMgr = (NavigationManager)AdfUtil.resolveVariable("core_agentpush_navigationmanager");
      // Validation runs again here, so doNext refuses to advance even when reached without the
      // listener.
      boolean validationSuccess = navMgr.validate(super.getCurrentStep());

      if (validationSuccess) {
         Logger.logS("Validation Succeeded");
         return super.doNext();
      } else { // validation failed
         Logger.logS("Validation Failed");
         // A null outcome keeps JSF on the current view.
         return null;
      }
   }

   // go to the progress page when submit is clicked
   public String doSubmit() {

      Logger.logS( " SUBMIT to Deployment Progress");
      // The outcome string must match the navigation case for the deployment progress page.
      return "submit"; // goto the Deployment progress page
   }
   
   public String doPrev(){
	   Logger.logS("Do Prev Called "); 
       return super.doPrev();
   }


  public String getStep1HostAndPlatformDisplayName() {       
      // Each step label is resolved from the resource bundle on every call.
      return ApplicationUtils.getStringFromResource("PAGE_TITLE_HOST_AND_PLATFORM");     
    }
  public String getStep2InstallationDetailsDisplayName() {         
    return ApplicationUtils.getStringFromResource("PAGE_TITLE_INSTALLATION_INPUTS"); 
  }
  public String getStep3ReviewDisplayName() {              
        return ApplicationUtils.getStringFromResource("PAGE_TITLE_REVIEW");          
    }

  public String getLaunchingPageName() {
	  // Chooses between the same two keys as getProcessName, but leaves the title field untouched.
	  HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
	  if(hostPlatformInfoModel.isRemoteAgentPush())
		  return ApplicationUtils.getStringFromResource("ADD_REMOTE_TARGET");
	  else
		  return  ApplicationUtils.getStringFromResource("ADD_TARGET");
    }


}
