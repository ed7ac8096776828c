/*
 * Drives the step train of the remote host add wizard. It reads the remote platform model from
 * page-flow scope to supply the train title and to pick where Cancel leads. Before any forward
 * move it asks the navigation manager to validate the current step. A failed check stops the train
 * in processTrainListener and makes doNext return null. Step labels are resource lookups, and
 * Submit always yields the "submit" outcome.
 */
package oracle.sysman.core.agentpush.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostPlatformInfoModel;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class RemoteTrainViewBean
  extends AbstractTrainViewBean
{

   public RemoteTrainViewBean() {
      super();
   }

   /**
    * Always returns null; nothing in this bean produces a result object.
    */
   public Object getResult() {
      return null;
   }

   // Get the name of this process
   public String getProcessName() {
      // The title comes from the remote platform model held in page-flow scope.
      RemoteHostPlatformInfoModel remoteModel = (RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
      String title = remoteModel.getPlatformTitle();
      return title;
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
	   RemoteHostPlatformInfoModel remoteModel = (RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
	   String returnUrl = remoteModel.getReturnUrl();
	   // A null or blank return URL falls through to the default cancel outcome. Only two exact
	   // values are mapped: "goto_sdk-core-discovery-home-addTargetsManually" becomes
	   // "goto_add_targets_manually". Any other non-blank value also falls through to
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
         // The navigation manager decides from the current step whether the user may advance.
         // Validation runs only on a forward move.
         boolean validationSuccess = navMgr.validate(super.getCurrentStep());
         if (validationSuccess) {
            Logger.logS("Validation Succeeded");
         } else { // validation failed

            Logger.logS("Validation Failed");
            // Stopping the train keeps it on the current step when validation fails.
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
      // Validation repeats here because doNext is reached without the train listener too.
      boolean validationSuccess = navMgr.validate(super.getCurrentStep());

      if (validationSuccess) {
         Logger.logS("Validation Succeeded");
         return super.doNext();
      } else { // validation failed
         Logger.logS("Validation Failed");
         // A null JSF outcome re-renders the current view, so the user stays on the failed step.
         return null;
      }
   }

   // go to the progress page when submit is clicked
   public String doSubmit() {

      Logger.logS( " SUBMIT to Deployment Progress");
      // This literal must match a navigation case for the progress page.
      return "submit"; // goto the Deployment progress page
   }
   
   public String doPrev(){
	   Logger.logS("Do Prev Called "); 
       return super.doPrev();
   }


  /**
   * Step 1 uses the remote-host input key, while steps 2 and 3 use the same keys as the non-remote
   * train.
   */
  public String getStep1HostAndPlatformDisplayName() {       
      return ApplicationUtils.getStringFromResource("REM_ADD_HOST_INPUTS");     
    }
  public String getStep2InstallationDetailsDisplayName() {         
    return ApplicationUtils.getStringFromResource("PAGE_TITLE_INSTALLATION_INPUTS"); 
  }
  public String getStep3ReviewDisplayName() {              
        return ApplicationUtils.getStringFromResource("PAGE_TITLE_REVIEW");          
    }

  public String getLaunchingPageName() {
        return ApplicationUtils.getStringFromResource("REM_ADD_HOST_TITLE");     
    }


}
