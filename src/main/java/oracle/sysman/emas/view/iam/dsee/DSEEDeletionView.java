/*
 * Drives target deletion from a confirmation page. launchDeletionProgress builds and launches a
 * progress handler whose method expression calls processDeletion on this same bean, registered
 * under BEAN_NAME. processDeletion runs the model's deleteTargets through EL and reports the
 * result on the stored handler. Both cancel and success navigation come from navigationAction,
 * which picks a page from the model's return URL.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.dsee.DSEEDeletionModel;
import oracle.sysman.emas.rsc.iam.dsee.DiscoveryMsg;

public class DSEEDeletionView {
/**
 * This value matches the bean name written into the method expression in launchDeletionProgress.
 * The progress handler reaches processDeletion through that name, so the two must stay equal.
 */
public static final String BEAN_NAME = "emas_view_iam_dsee_DSEEDeletionView";

  private ResourceBundle m_bundle = ResourceBundle.getBundle(DiscoveryMsg.class.getName(), 
                                                             NLSUtil.getClientLocale());

  private final String MW_HOME = "goto_as-fmwhome-fmwHome";
  private final String ALL_TARGETS_HOME = "goto_emcore-uifwk-targetSearch-home";  
  
  public DSEEDeletionView() {
  }
  
  public String navigationAction() {
    DSEEDeletionModel model =
        (DSEEDeletionModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEDeletionModel");
    String returnUrl = model.getReturnUrl();      
    // a return URL under "applicationServers" goes back to the middleware home
    if (returnUrl.indexOf("applicationServers") >= 0){
      return MW_HOME;
    }
    // otherwise go back to the all targets page
    else {
      return ALL_TARGETS_HOME;
    }
  }
  
  public String cancelDeletion() {
    return navigationAction();
  }

  public String launchDeletionProgress() { 
    DSEEDeletionModel model =
        (DSEEDeletionModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEDeletionModel");        
    String successMsg = MessageFormat.format(m_bundle.getString("DELETE_DSEE_ENT_INFO"),
                                             model.getTargetName());
    String failureMsg = MessageFormat.format(m_bundle.getString("DELETE_DSEE_ENT_FAILED"),
                                             model.getTargetName());    
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{emas_view_iam_dsee_DSEEDeletionView.processDeletion}");
    ph.setTaskName(m_bundle.getString("DELETE_DSEE_ENT"));
    ph.setFailureMessage(failureMsg);
    ph.setSuccessMessage(successMsg);
    // The success outcome is computed here, when progress starts, from the return URL the model
    // holds at that moment.
    ph.setSuccessAction(navigationAction());
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
    // Returning null keeps the current page while the progress dialog runs.
    return null;
  }

  public void processDeletion(){ 
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    Boolean deleted = 
      (Boolean)AdfUtil.invokeEL("#{viewScope.emas_model_iam_dsee_DSEEDeletionModel.deleteTargets}");
    // The Boolean returned by deleteTargets alone decides whether the stored handler ends as
    // COMPLETED or FAILED.
    if (deleted){
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    else{
      ph.setStatus(ProgressHandler.Status.FAILED);
    }
    ph.setValue(0L);
  }
}
