package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View class for the Create Workload Storage page.
 */
public class CreateWorkloadStoragePageView
{
  private static final String ID_EXT_CRED_REGION = "emT:extCRContainer";
  private static final String ID_EXT_HOST = "emT:extHost";
  private static final String ID_EXT_HOST_DIR = "emT:extDir";

  // Train View
  private CreateWorkloadTrainView trainViewBean;

  /**
   * Default constructor.
   */
  public CreateWorkloadStoragePageView()
  {
    super();
  }
  
  /**
   * Launch the target selector.
   */
  public void launchTargetSelector(ActionEvent actionEvent)
  {
    ArrayList<String> filterTypes = new ArrayList<String>();
    filterTypes.add("host");
    TargetUtil.prepareTargetSelectorUiBean(filterTypes, true);
  }
  
  /**
   * Handle return from the target selector.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    TargetSelectorUIBean targetSelector =
      (TargetSelectorUIBean) returnEvent.getReturnValue();
    
    if (targetSelector == null)
    {
      return;
    }
   
    List<TargetSelectorTarget> targets =
      targetSelector.getSelectedTargets();
    
    if (targets == null || targets.isEmpty())
    {
      return;
    }
    
    // Only the first selected target is used; any extra selections are ignored.
    TargetSelectorTarget storageHostTarget = targets.get(0);
    
    // The selector is filtered to hosts, but the type is checked again because the returned target
    // decides which credentials are kept.
    if (!"host".equals(
      storageHostTarget.getTargetType()))
    {
      EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(
        MessageType.ERROR, "NON_HOST_TARGET_TYPE");
      throw ex;
    }
    
    // Compare before the new name is stored, because once set the old host name is lost and a
    // re-pick of the same host would look unchanged.
    boolean newHostTarget = isHostTargetDifferent(storageHostTarget);
    
    AsreplayWorkload workloadProperties = trainViewBean.getWorkloadProperties();
    workloadProperties.setExtStorageHostName(
      storageHostTarget.getTargetName());
    
    ((RichInputText) AdfUtil.findComponent("emT:extHost")).resetValue();
    // The field is reset and re-rendered so the input shows the newly stored host name instead of
    // any stale submitted value.
    AdfUtil.addPartialTarget(ID_EXT_HOST);
    
    // Re-selecting the same host keeps the entered credentials; only a different host clears them,
    // since they belong to the old host.
    if (newHostTarget)
    {
      updateTargetForCredentialRegion();
      
      // reset dependent properties
      workloadProperties.setExtStorageHostCreds(null);
      workloadProperties.setExtStorageHostUsername(null);
    }
  }
  
  /**
   * Check if the current host target is different from the previous one.
   * 
   * @param hostTarget host target
   * @return whether the current host target is a different one
   */
  private boolean isHostTargetDifferent(TargetSelectorTarget hostTarget)
  {
    AsreplayWorkload workloadProperties = trainViewBean.getWorkloadProperties();
    String oldHostName = workloadProperties.getExtStorageHostName();
    
    // A null old name, as on the first selection, counts as different because equals(null) is
    // false.
    return !hostTarget.getTargetName().equals(oldHostName);
  }
  
  /**
   * Update the credential region's target.  Note: This method resets input
   * fields after the host target has been changed!
   */
  private void updateTargetForCredentialRegion()
  {
    // Points the credential segment at the stored host name, so it must run after
    // setExtStorageHostName has saved the new name.
    EMCredsSegmentBean credBean = trainViewBean.getStorageCredBean();
    
    AsreplayWorkload workloadProperties =
      trainViewBean.getWorkloadProperties();
    
    String storageHostName = workloadProperties.getExtStorageHostName();
    
    CredentialUtil.updateCredentialBeanTarget(credBean, storageHostName,
      "host");
      
    AdfUtil.addPartialTarget(ID_EXT_CRED_REGION);
  }
    
  /**
   * Handle the Next button action.
   * 
   * @return navigation outcome
   */
  public String doNextButton()
  {
    // Validation reports problems as faces messages rather than exceptions, so the outcome depends
    // on the message queue checked below.
    processPage(trainViewBean);
    
    // If we have faces messages (e.g. user must fill in required fields), 
    // return null so we stay on the same page and the messages show up.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    Iterator<FacesMessage> msgIter = facesContext.getMessages();
    
    if (msgIter.hasNext())
    {
      return null;
    }
    else
    {
      return trainViewBean.doNext();
    }
  }
  
  /**
   * Should the credential region be shown.  
   * 
   * @return whether the credential region should be shown
   */
  public boolean getShowCredRegion()
  {
    // The credential region appears as soon as any storage host name is set, even an empty one.
    boolean result = false;
    
    AsreplayWorkload workloadProperties =
      trainViewBean.getWorkloadProperties();
    
    if (workloadProperties.getExtStorageHostName() != null)
    {
      result = true;
    }
    
    return result;
  }
  
  /**
   * Process the page.  Copy values from the model to the persistent properties.
   * 
   * @param trainView current wizard step view
   */
  public static void processPage(CreateWorkloadTrainView trainView)
  {
    // Perform field validation.
    processExternalStorageHostCredBean(trainView);
    // Both checks always run, so credential errors and a missing directory are reported together
    // in one pass.
    validateExternalStorageHostDirectory(trainView);

  }
  
  /**
   * Process the External Storage host credential bean.
   * 
   * @param trainView view for the current wizard step
   */
  private static void processExternalStorageHostCredBean(CreateWorkloadTrainView trainView)
  {
    EMCredsSegmentBean credBean = trainView.getStorageCredBean();
    
    AsreplayWorkload workloadProperties =
      trainView.getWorkloadProperties();
    
    String targetName = workloadProperties.getExtStorageHostName();
      
    // Save the creds, if entered
    try
    {
      // The username and credential reference are both set inside the try, so a failure leaves the
      // previously stored values and routes the error to handleException instead of aborting the
      // page.
      workloadProperties.setExtStorageHostUsername(CredentialUtil.getHostUserName(
        credBean, targetName));
        
      EMCredentialReference credRef = 
        CredentialUtil.saveCredential(credBean);
        
      workloadProperties.setExtStorageHostCreds(credRef);
    }
    catch (EMCredentialException e)
    {
      CredentialUtil.handleException(e, targetName);
    }
    catch (SQLException e)
    {
      CredentialUtil.handleException(e, targetName);
    }
  }
  
  /**
   * Validate the external storage host directory.
   * 
   * @param trainView view for the current wizard step
   */
  private static void validateExternalStorageHostDirectory(
    CreateWorkloadTrainView trainView)
  {
    AsreplayWorkload workloadProps =
        trainView.getWorkloadProperties();

    String extStorageHostDir = workloadProps.getExtStorageHostDir();

    // Only null or empty counts as missing; a directory of blanks passes this check.
    if ((extStorageHostDir == null) || (extStorageHostDir.isEmpty()))
    {
      AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
        ID_EXT_HOST_DIR, AdfUtil.MESSAGE_TYPE.ERROR,
        "REQUIRED_PROPERTY_IS_MISSING");
    }
  }

  /**
   * Set the train view instance this page view is associated with.
   * 
   * @param trainViewBean
   *          Train view instance
   */
  public void setTrainViewBean(CreateWorkloadTrainView trainViewBean)
  {
    this.trainViewBean = trainViewBean;
  }
}
