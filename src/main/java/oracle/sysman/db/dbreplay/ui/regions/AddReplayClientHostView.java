package oracle.sysman.db.dbreplay.ui.regions;

import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * This class is the region view for the "Add Replay Client Host" dialog.
 */
public class AddReplayClientHostView
{

  /**
   * Component references are held instead of the components themselves, and every getter below
   * resolves them through DbreplayUiUtil.getComponent.
   */
  private ComponentReference<RichInputText>       hostNameInputRef;
  private ComponentReference<RichPanelGroupLayout> hostLayoutRef;
  private ComponentReference<RichRegion> clientOracleHomeLocationRegionRef;
  private ComponentReference<RichRegion> clientReplayDirectoryLocationRegionRef;
  private ComponentReference<RichRegion> clientTnsAdminDirectoryLocationRegionRef;
  private ComponentReference<RichRegion> clientWorkDirectoryLocationRegionRef;

  /**
   * Default constructor. 
   */
  public AddReplayClientHostView()
  {
    super();
  }

  /**
   * Action to call when the region view is initialized.
   * 
   */
  @PostConstruct
  public void initializeData()
  {
    // Each time the view is built, the model's list of components refreshed on host target
    // selection is emptied. The setters below then re-register this view's components, so the list
    // holds only the current instances.
    AddReplayClientHostModel regionModel = getRegionModel();
    
    regionModel.clearHostTargetSelectionTriggeredComponents();
  }
  
  /**
   * Action to call when user clicks the "OK" button.
   * 
   * @return Navigation outcome.
   */
  public String handleSubmit()
  {
    AddReplayClientHostModel regionModel = getRegionModel();

    ReplayClientHostConfiguration rchConfig = regionModel.getConfiguration();
    
    // Both credential saves share this try block. If the host credential save throws, the database
    // credential is not saved on this submit, and its reference GUID is not set on the
    // configuration.
    try
    {
      // save the host credentials
      if (regionModel.isValidHostSelected())
      {
        // The host credential is saved only when a valid host is selected. This matches
        // isHostCredentialRegionRendered, which shows the host credential region only in that
        // case.
        EMCredentialReference hostCredRef = DbreplayUiUtil.saveCredential(regionModel.getHostCredentialBean());
        String hostCredRefGuid = CredentialUtil.getCredentialReferenceGuid(hostCredRef);
        rchConfig.setHostCredentialReferenceGuid(hostCredRefGuid);
      }
      
      // save the replay database credentials
      EMCredentialReference dbCredRef = DbreplayUiUtil.saveCredential(regionModel.getReplayDatabaseCredentialBean());
      String dbCredRefGuid = CredentialUtil.getCredentialReferenceGuid(dbCredRef);
      rchConfig.setReplayDbCredentialReferenceGuid(dbCredRefGuid);
    }
    catch (EMCredentialException e)
    {
      // A failed save shows an error and processing continues. The shown message is pending, so
      // the pending-messages check below keeps the dialog open.
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RCH_SAVE_CREDS");
    }
    catch (SQLException e)
    {
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RCH_SAVE_CREDS");
    } 
    
    
    // save the client directories to the replay client host configuration object
    saveClientDirectories(rchConfig);
    
    // validate the configuration
    validateConfiguration(rchConfig);
    
    // if there are no error messages, return the configuration
    if(!DbreplayUiUtil.getPendingMessagesExist())
    {
      // the configuration is valid
      regionModel.setReturnValue(rchConfig);
      // "return" is the navigation outcome that ends the dialog task flow. The configuration has
      // already been placed in the model's return value.
      return "return";
    }
    // show any and all messages
    return null;
  }

  /**
   * Validates the replay client host configuration object data. If any error
   * messages exist they will be shown.
   * 
   * @param configuration Replay client host configuration object to validate.
   */
  private void validateConfiguration(ReplayClientHostConfiguration configuration)
  {
    // The validator comes from the train bean. A train bean must be present here, because unlike
    // updateValidatorComponentIdMap this method does not check it for null.
    AddReplayClientHostModel regionModel = getRegionModel();

    ReplayValidator replayValidator = regionModel.getTrainBean().getReplayValidator();
    
    // clean up any whitespace
    replayValidator.scrubClientHostConfigurationDialog(configuration);

    // validate the configuration data
    replayValidator.validateClientHostConfigurationDialog(configuration, regionModel.getConfigurationTaskFlowParameter());

    // validate the credential data if an error has not occurred already
    if (!DbreplayUiUtil.getPendingMessagesExist())
    {
      // The host credential bean is validated even when no valid host is selected, in which case
      // its region is not rendered.
      try
      {
        // validate the host credential data
        ReplayValidator.validateCredential(regionModel.getHostCredentialBean());
        
        // validate the replay database credential data
        ReplayValidator.validateCredential(regionModel.getReplayDatabaseCredentialBean());
      }
      catch (EMCredentialException e)
      {
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RCH_SAVE_CREDS");
      }
    }
  }
  

  /**
   * Gets the client configuration values from the various CSL regions and saves
   * them to the ReplayClientHostConfiguration object.
   */
  private void saveClientDirectories(ReplayClientHostConfiguration rchConfig)
  {
    // Each location bean's storage location is copied without any check. Empty or null paths are
    // left for validateConfiguration to report.
    AddReplayClientHostModel regionModel = getRegionModel();

    // the client Oracle Home path
    String clientOracleHome = regionModel.getClientOracleHomeLocationBean().getStorageLoc();
    rchConfig.setClientOracleHome(clientOracleHome);
    
    // the client replay directory path
    String clientReplayDirectory = regionModel.getClientReplayDirectoryLocationBean().getStorageLoc();
    rchConfig.setClientReplayDirectory(clientReplayDirectory);
    
    // the client TNS_ADMIN directory path
    String clientTnsAdminDirectory = regionModel.getClientTnsAdminDirectoryLocationBean().getStorageLoc();
    rchConfig.setClientTnsAdminDirectory(clientTnsAdminDirectory);
    
    // the client work directory path
    String clientWorkDirectory = regionModel.getClientWorkDirectoryLocationBean().getStorageLoc();
    rchConfig.setClientWorkDirectory(clientWorkDirectory);
  }

  /**
   * Closes the dialog and the host target operation. No additional data is 
   * collected.
   *  
   * @return Navigation outcome.
   */
  public String handleCancel()
  {
    AddReplayClientHostModel regionModel = getRegionModel();

    // A null return value tells the caller that no client host configuration was added or changed.
    regionModel.setReturnValue(null);
    return "return";
  }

  /**
   * Handles the dialog close event. A value of <code>null</code> is returned 
   * since no new host target data has been added.
   * 
   * @return Navigation outcome.
   */
  public String handleClose()
  {
    AddReplayClientHostModel regionModel = getRegionModel();

    // This behaves the same as handleCancel: closing the dialog discards all input.
    regionModel.setReturnValue(null);
    return "return";
  }

  /**
   * Gets the title of the replay client host dialog. The title is dependent on
   * the dialog's mode. If the mode is not recognized, the "Add" title is used.
   * 
   * @return Title of the dialog.
   */
  public String getDialogTitle()
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    String msgId = null;

    // The CREATE case and the default case both use the "Add" title, so a mode with no case of its
    // own shows the "Add" title.
    switch (regionModel.getMode())
    {
      case CREATE: 
        msgId = "REPLAY_CLIENT_HOST_TITLE_ADD";
        break;
      case EDIT: 
        msgId = "REPLAY_CLIENT_HOST_TITLE_EDIT"; 
        break;
      case VIEW:
        msgId = "REPLAY_CLIENT_HOST_TITLE_VIEW";
        break;
      default: 
        msgId = "REPLAY_CLIENT_HOST_TITLE_ADD";
        break;
    }
    return DbreplayUiUtil.getString(msgId);
  }
  
  /**
   * Determines if the host credential region is rendered.
   * 
   * @return If the host credential region should be rendered.
   */
  public boolean isHostCredentialRegionRendered()
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    // The host credential region is rendered under the same condition that controls saving the
    // host credential in handleSubmit.
    return regionModel.isValidHostSelected();
  }
  
  /**
   * Gets the text that the "Host Operating System" field should use.
   * 
   * @return The host operating system value, or the "not available" text if
   *         it cannot be retrieved.
   */
  public String getHostOperatingSystemText()
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    String os = regionModel.getOperatingSystem();
    // A null or empty operating system value is shown as the "not available" text.
    return !DbreplayUiUtil.isEmpty(os) ? os : DbreplayUiUtil.getString("VALUE_NA");
  }
  /**
   * Updates the map containing a client replay directive UI component's ID
   * against the component.
   * 
   * @param validatorComponentId Client replay directive ID.
   * @param component The actual UI component.
   */
  private void updateValidatorComponentIdMap(String validatorComponentId, UIComponent component)
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    
    // update the component reference
    if (regionModel.getTrainBean() != null)
    {
      ReplayValidator replayValidator = regionModel.getTrainBean().getReplayValidator();
      replayValidator.setComponent(validatorComponentId, component);
    }
  }
  
  /**
   * Gets the model associated with this region.
   * 
   * @return The region model for this view.
   */
  private AddReplayClientHostModel getRegionModel()
  {
    // The model is resolved from page flow scope on every call, so each method sees the model of
    // the current task flow instance.
    AddReplayClientHostModel regionModel = (AddReplayClientHostModel) AdfUtil.resolveVariable("pageFlowScope.region_model");
    return regionModel;
  }
  
  /**
   * Sets the host name input textfield
   * @param hostNameInput
   */
  public void setHostNameInput(RichInputText hostNameInput)
  {
    // The previous reference is passed in so the utility can reuse it or replace it when the
    // component instance changes.
    this.hostNameInputRef = DbreplayUiUtil.createComponentReference(hostNameInput, this.hostNameInputRef);
    
    // set the component reference for validator map
    updateValidatorComponentIdMap("RCH_CONFIGURATION_HOST_NAME", hostNameInput);
  }
  
  /**
   * Gets the host name input textfield
   * @return RichInputText
   */
  public RichInputText getHostNameInput()
  {
    return DbreplayUiUtil.getComponent(this.hostNameInputRef);
  }
  
  /**
   * Sets the host layout 
   * @param hostLayout
   */
  public void setHostLayout(RichPanelGroupLayout hostLayout)
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    
    this.hostLayoutRef = DbreplayUiUtil.createComponentReference(hostLayout, this.hostLayoutRef);
    // The host layout is refreshed when the host target selection changes, for example to show or
    // hide the credential region.
    regionModel.addHostTargetSelectionTriggeredComponent(this.hostLayoutRef);
  }
  
  /**
   * Gets the host layout
   * @return RichPanelGroupLayout
   */
  public RichPanelGroupLayout getHostLayout()
  {
    return DbreplayUiUtil.getComponent(this.hostLayoutRef);
  }
  
  /**
   * Sets the CSL region for the client Oracle home location.
   * 
   * @param clientOracleHomeLocationRegion CSL region for the client Oracle
   *          home location.
   */
  public void setClientOracleHomeLocationRegion(RichRegion clientOracleHomeLocationRegion)
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    
    // get component reference to client Oracle home region
    this.clientOracleHomeLocationRegionRef = DbreplayUiUtil.createComponentReference(clientOracleHomeLocationRegion, this.clientOracleHomeLocationRegionRef);
    // set the component reference for validator map
    updateValidatorComponentIdMap("RCH_CONFIGURATION_CLIENT_ORACLE_HOME", clientOracleHomeLocationRegion);
    // Each location region is both registered for validation messages and refreshed on host target
    // selection.
    regionModel.addHostTargetSelectionTriggeredComponent(this.clientOracleHomeLocationRegionRef);
  }
  
  /**
   * Gets the CSL region for the Oracle home location.
   * 
   * @return CSL region for the Oracle home location, or <code>null</code> if it
   *         has not been set.
   */
  public RichRegion getClientOracleHomeLocationRegion()
  {
    return DbreplayUiUtil.getComponent(this.clientOracleHomeLocationRegionRef);
  }
  
  /**
   * Sets the CSL region for the client replay directory location.
   * 
   * @param clientReplayDirectoryLocationRegion CSL region for the client replay
   *          directory location.
   */
  public void setClientReplayDirectoryLocationRegion(RichRegion clientReplayDirectoryLocationRegion)
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    
    // get component reference to client replay directory region
    this.clientReplayDirectoryLocationRegionRef = DbreplayUiUtil.createComponentReference(clientReplayDirectoryLocationRegion, this.clientReplayDirectoryLocationRegionRef);

    // set the component reference for validator map
    updateValidatorComponentIdMap("RCH_CONFIGURATION_CLIENT_REPLAY_DIRECTORY", clientReplayDirectoryLocationRegion);
    regionModel.addHostTargetSelectionTriggeredComponent(this.clientReplayDirectoryLocationRegionRef);
  }
  
  /**
   * Gets the CSL region for the replay directory location.
   * 
   * @return CSL region for the replay directory location, or <code>null</code>
   *         if it has not been set.
   */
  public RichRegion getClientReplayDirectoryLocationRegion()
  {
    return DbreplayUiUtil.getComponent(this.clientReplayDirectoryLocationRegionRef);
  }
  
  /**
   * Sets the CSL region for the client TNS_ADMIN directory location.
   * 
   * @param clientTnsAdminDirectoryLocationRegion CSL region for the client TNS_ADMIN
   *          directory location.
   */
  public void setClientTnsAdminDirectoryLocationRegion(RichRegion clientTnsAdminDirectoryLocationRegion)
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    
    // get component reference to client TNS_ADMIN directory region
    this.clientTnsAdminDirectoryLocationRegionRef = DbreplayUiUtil.createComponentReference(clientTnsAdminDirectoryLocationRegion, this.clientTnsAdminDirectoryLocationRegionRef);

    // set the component reference for validator map
    updateValidatorComponentIdMap("RCH_CONFIGURATION_CLIENT_TNS_ADMIN_DIRECTORY", clientTnsAdminDirectoryLocationRegion);
    regionModel.addHostTargetSelectionTriggeredComponent(this.clientTnsAdminDirectoryLocationRegionRef);
  }
  
  /**
   * Gets the CSL region for the TNS_ADMIN directory location.
   * 
   * @return CSL region for the TNS_ADMIN directory location, or <code>null</code>
   *         if it has not been set.
   */
  public RichRegion getClientTnsAdminDirectoryLocationRegion()
  {
    return DbreplayUiUtil.getComponent(this.clientTnsAdminDirectoryLocationRegionRef);
  }
  
  /**
   * Sets the CSL region for the client work directory location.
   * 
   * @param clientWorkDirectoryLocationRegion CSL region for the client work directory
   *          location.
   */
  public void setClientWorkDirectoryLocationRegion(RichRegion clientWorkDirectoryLocationRegion)
  {
    AddReplayClientHostModel regionModel = getRegionModel();
    
    // get component reference to client work directory region
    this.clientWorkDirectoryLocationRegionRef = DbreplayUiUtil.createComponentReference(clientWorkDirectoryLocationRegion, this.clientWorkDirectoryLocationRegionRef);

    // set the component reference for validator map
    updateValidatorComponentIdMap("RCH_CONFIGURATION_CLIENT_WORK_DIRECTORY", clientWorkDirectoryLocationRegion);
    regionModel.addHostTargetSelectionTriggeredComponent(this.clientWorkDirectoryLocationRegionRef);
  }
  
  /**
   * Gets the CSL region for the work directory location.
   * 
   * @return CSL region for the work directory location, or <code>null</code>
   *         if it has not been set.
   */
  public RichRegion getClientWorkDirectoryLocationRegion()
  {
    return DbreplayUiUtil.getComponent(this.clientWorkDirectoryLocationRegionRef);
  }
    
}
