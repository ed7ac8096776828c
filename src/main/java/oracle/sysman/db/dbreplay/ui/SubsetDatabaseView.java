/*
 * Backs the subset-database step of a multi-step train, working through a shared SubsetTrainView
 * that holds the subset properties and both credential beans. On creation it clears the train's
 * list of components tied to database target selection, and the binding setters for the credential
 * panel and the version text add them back. On Next it validates the target name, then, only if no
 * faces message is queued, validates and saves both credentials and stores their reference GUIDs
 * in the subset properties. If all passed, it compares the chosen database host with the original
 * workload storage host to set the location fields, then lets the train advance. trainBean must be
 * injected before initializeData and the binding setters run, since each of them dereferences it.
 */
package oracle.sysman.db.dbreplay.ui;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SubsetDatabaseView {

  private static Logger m_log                                 = Logger.getLogger(SubsetDatabaseView.class);
  /**
   * Shared train state: validation and navigation read and write its subset properties and
   * credential beans.
   */
  private SubsetTrainView trainBean;
  
  private EMCredsSegmentBean                       dbHostCredBean;
  private EMCredsSegmentBean                       dbCredBean;
  
  private RichPanelGroupLayout                     credPanelGroupLayout;
  private RichPanelLabelAndMessage dbVersionText;
  
  /**
   * Runs after injection, so trainBean is set; clearing first means the list afterwards holds only
   * what this instance's binding setters register.
   */
  @PostConstruct
  public void initializeData()
  {
    trainBean.clearDbTargetSelectionTriggeredComponents();
  }

  /**
   * Registering the panel with the train ties it to changes of the database target selection.
   */
  public void setCredPanelGroupLayout(RichPanelGroupLayout credPanelGroupLayout) {
    this.credPanelGroupLayout = credPanelGroupLayout;
    trainBean.addDbTargetSelectionTriggeredComponent(credPanelGroupLayout);
  }

  public RichPanelGroupLayout getCredPanelGroupLayout() {
    return credPanelGroupLayout;
  }

  public void setDbHostCredBean(EMCredsSegmentBean dbHostCredBean) {
    this.dbHostCredBean = dbHostCredBean;
  }

  public EMCredsSegmentBean getDbHostCredBean() {
    return dbHostCredBean;
  }

  public void setDbCredBean(EMCredsSegmentBean dbCredBean) {
    this.dbCredBean = dbCredBean;
  }

  public EMCredsSegmentBean getDbCredBean() {
    return dbCredBean;
  }
  public void setDbVersionText(RichPanelLabelAndMessage dbVersionText)
  {
    this.dbVersionText=dbVersionText;
    trainBean.addDbTargetSelectionTriggeredComponent(dbVersionText);
  }
  
  public RichPanelLabelAndMessage getDbVersionText()
  {
    return dbVersionText;
  }


  public SubsetDatabaseView() {
    super();
  }
  
  public void setTrainBean(SubsetTrainView trainBean) {
    this.trainBean = trainBean;
  }

  public SubsetTrainView getTrainBean() {
    return trainBean;
  }
  
  /**
   * Target-name checks run first; any queued faces message, from here or from earlier code, stops
   * it before credentials are validated and saved, so credentials are not saved while the target
   * is invalid.
   */
  public static void validateInputs(SubsetTrainView trainBean)
  {
    validateDbTargetName(trainBean);
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      return ;
    }
    validateCredentials(trainBean);
  
  }

  /**
   * Returning null keeps the user on the current page when any message is queued; otherwise the
   * train's doNext supplies the navigation outcome.
   */
  public String doNextButton() {
    validateInputs(trainBean);
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      return null;
    }
    
    // If the database host equals the original storage host, the workload is local (remoteLoc
    // false) and the original directory and host label are shown; any other host marks it remote.
    // needCopy is false in both branches.
    if (trainBean.getSubsetProperties().getSubsetDbHostTargetName().equals(trainBean.getSubsetProperties().getOrigWkldStorageHost())) 
    {
      //Subset database host is the original workload storage host, so the workload is local
      trainBean.getSubsetProperties().setRemoteLoc (false);
      trainBean.getSubsetProperties().setNeedCopy(false);
      //Set the location label text
      trainBean.getHostStorageBean().setLabelText(DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_LOC_LABEL"));
      //Display original workload directory
     trainBean.getHostStorageBean().setStorageLoc(trainBean.getSubsetProperties().getOrigWkldStorageLocation());
     // Display original Host of workload
     trainBean.getHostStorageBean().setHostLabel(DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_HOST_LABEL"));
      
    }
    else {  
      trainBean.getSubsetProperties().setRemoteLoc (true);
      trainBean.getSubsetProperties().setNeedCopy(false);
     //Set the location label text and clear the storage location
      trainBean.getHostStorageBean().setLabelText(DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_LOC_LABEL"));
 
      // Clearing the location means no directory from the original host is carried into the remote
      // case.
      trainBean.getHostStorageBean().setStorageLoc(null);
    }
    return trainBean.doNext();
    
  }
  
  /**
   * True for any non-null name, including an empty string.
   */
  public boolean isDbSelected() {
    return trainBean.getSubsetProperties().getSubsetDbTargetName() != null;
  }
  
  private static        void validateDbTargetName(SubsetTrainView trainBean) {
    String dbTargetName = trainBean.getSubsetProperties().getSubsetDbTargetName();
    String dbTargetType = trainBean.getSubsetProperties().getSubsetDbTargetType();
    // An empty name queues an error message, which makes validateInputs skip the credential step.
    if (dbTargetName == null || dbTargetName.isEmpty()) {
      m_log.fine("The subset database target name is null or empty");
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "REQUIRED_PROPERTY_IS_MISSING", DbreplayUiUtil.getString("DATABASE_NAME"));
    }

    DbreplayValidator.validateTargetPrivilege(dbTargetName, dbTargetType);   
  }
  
    
  /**
   * The two try blocks are independent, so a bad database credential still lets the host
   * credential be checked and both errors are shown together. Each success saves the credential
   * and stores its reference GUID; on any exception that GUID setter is not reached and the
   * message names the affected target.
   */
  private static void validateCredentials(SubsetTrainView trainBean) {
    EMCredentialReference dbCredRef = null;
    EMCredentialReference dbHostCredRef = null;

    try {
      DbreplayValidator.validateCredential(trainBean.getDbCredBean());
      dbCredRef = DbreplayUiUtil.saveCredential(trainBean.getDbCredBean());
      trainBean.getSubsetProperties().setSubsetDbCredRefGUID(dbCredRef.getReferenceGuid());
    } catch (Exception e) {
      m_log.fine(e.getMessage(), e);
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TARGET_DB_INVALID_CRED_ERROR", trainBean.getSubsetProperties().getSubsetDbTargetName(), e.getMessage());
    }

    try {
      DbreplayValidator.validateCredential(trainBean.getDbHostCredBean());
      dbHostCredRef = DbreplayUiUtil.saveCredential(trainBean.getDbHostCredBean());
      trainBean.getSubsetProperties().setSubsetDbHostCredRefGUID(dbHostCredRef.getReferenceGuid());
    } catch (Exception e) {
      m_log.fine(e.getMessage(), e);
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TARGET_DB_HOST_INVALID_CRED_ERROR", trainBean.getSubsetProperties().getSubsetDbHostTargetName(), e.getMessage());
    }
  }

}
