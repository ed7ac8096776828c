package oracle.sysman.as.pctl.view;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Progress Complete listener, notified when the process control step is completed.
 */
public class PCTLTaskCompleteListener implements ProgressCompleteListener
{

   /**
    * This is called when the progress is completed.
    */
   @Override
   public void progressComplete()
   {
      // Clear the refresh flag from page flow scope
      RequestContext.getCurrentInstance().getPageFlowScope().remove("refresh");
   }
}
