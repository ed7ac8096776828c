package oracle.sysman.ai.siteguard.ui.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectManyListbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardMsg;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.model.validator.ScriptRule;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.ui.pagemodel.ScriptsConfigPageModel;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.ResultsParam;
import oracle.sysman.emSDK.core.swlib.pojo.SimpleSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.swlib.pojo.UISearchParam;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Class for pre/post scripts and storage scripts configuration user interface
 *
 */
public class ScriptsConfigView {
  
  private final static String PRE_POST_SCRIPTS_TABLE                = "emT:pc1:ppScTb";
  private final static String PRE_POST_SCRIPTS_EDIT_BUTTON          = "emT:editPrePostScriptButton";
  private final static String PRE_POST_SCRIPTS_DEL_BUTTON           = "emT:deletePrePostScriptButton";
  private final static String PRE_POST_SCRIPTS_POPUP                = "prepostScriptsPopup";
  private final static String PRE_POST_SCRIPTS_RUNTIME              = "ppRuntime";
  private final static String PRE_POST_SCRIPTS_COMPONENT_PATH       = "ppCompPath";
  private final static String PRE_POST_SCRIPTS_SITE_TYPE            = "soc13";
  private final static String STORAGE_SCRIPTS_TABLE                 = "emT:pc2:stScTb";
  private final static String STORAGE_SCRIPTS_EDIT_BUTTON           = "emT:editStorageScriptButton";
  private final static String STORAGE_SCRIPTS_DEL_BUTTON            = "emT:deleteStorageScriptButton";
  private final static String STORAGE_SCRIPTS_POPUP                 = "storageScriptsPopup";
  private final static String STORAGE_SCRIPTS_RUNTIME               = "stoRuntime";
  private final static String STORAGE_SCRIPTS_COMPONENT_PATH        = "stoCompPath";
  private final static String STORAGE_SCRIPTS_OPERATION_TYPE        = "soc22";
  private final static String STORAGE_SCRIPTS_SCRIPT_TYPE           = "soc20";
  private final static String STORAGE_SCRIPTS_RUN_ON                = "runOnChoice";
  
  /**
   * Get the pre/post or storage script popup window title.
   * 
   * @return
   */
  public String getPopupTitle() {
    ScriptsConfigPageModel scriptsConfigPageModel = ViewUtil.getScriptsConfigPageModel();
    boolean prePostScript = scriptsConfigPageModel.isPrePostScriptType();
    boolean editMode = scriptsConfigPageModel.isEditMode();
    // A script id exists only for a stored script. Add-like clears it, so the title falls back to
    // the text without an id.
    Long scriptId = ViewUtil.getScriptsConfigPageModel().getTempScript().getScriptId();
    
    // Add pre-post script edit popup window
    if (prePostScript) {
      if (editMode && scriptId != null) {
        return ViewUtil.getStringFromBundle("CONFIG_EDIT_PREPOST_SCRIPT_WITH_ID", scriptId.toString());
      } else if (editMode) {
        return ViewUtil.getStringFromBundle("CONFIG_EDIT_PREPOST_SCRIPT");
      } else {
        return ViewUtil.getStringFromBundle("CONFIG_ADD_PREPOST_SCRIPT");
      }
    }
    
    // Add storage script edit popup window
    if (editMode && scriptId != null) {
      return ViewUtil.getStringFromBundle("CONFIG_EDIT_STORAGE_SCRIPT_WITH_ID", scriptId.toString());
    } else if (editMode) {
      return ViewUtil.getStringFromBundle("CONFIG_EDIT_STORAGE_SCRIPT");
    }
    
    return ViewUtil.getStringFromBundle("CONFIG_ADD_STORAGE_SCRIPT");
  }
  
  /**
   * Get the valid script targets for pre/post scripts.
   * 
   * @return
   */
  public SelectItem[] getValidScriptsTargets() {
    ScriptsConfigPageModel scriptsConfigPageModel = ViewUtil.getScriptsConfigPageModel();
    
    if (scriptsConfigPageModel == null) {
      return null;
    }
    
    // Host names become select items for the target host list. The page model may be absent early
    // in the page lifecycle, so null is returned first.
    return ViewUtil.convertStringToSelectItem(scriptsConfigPageModel.getAllHostNames());
  }
  
  /**
   * Event listener when a value changes on component path field.
   * 
   * @param vce
   */
  public void onPrePostCompPathValueChange(ValueChangeEvent vce) {
    onComponentPathValueChange(vce, PRE_POST_SCRIPTS_RUNTIME);
  }
  
  /**
   * Event listener when a value changes on component path field. Do this for storage scripts.
   * 
   * @param vce The value change event.
   */
  public void onStorageCompPathValueChange(ValueChangeEvent vce) {
    onComponentPathValueChange(vce, STORAGE_SCRIPTS_RUNTIME);
  }
  
  /**
   * Event listener when a value changes on component path field.
   * @param vce The value change event.
   * @param runtimeScriptElement The ID of the HTML element to set whether the location is a runtime script or not.
   */
  public void onComponentPathValueChange(ValueChangeEvent vce, String runtimeScriptElement) {
    String componentPath = null;
    if (vce.getNewValue() != null) {
      componentPath = (String) vce.getNewValue();
    }
    
    ViewUtil.getScriptsConfigPageModel().getTempScript().setComponentPath(componentPath);
    // Any non-empty component path marks the script as a runtime script. The runtime choice is
    // then locked so it cannot contradict the path.
    boolean runtimeScript = StringUtil.isNotEmpty(componentPath);
    ViewUtil.getScriptsConfigPageModel().getTempScript().setRuntimeScript(runtimeScript);
    // Need to update UI
    RichSelectOneChoice runtimeInput = (RichSelectOneChoice) AdfUtil.findComponent(runtimeScriptElement);
    // The submitted value is cleared first. Otherwise the value posted from the browser would
    // override the new model value when the component re-renders.
    runtimeInput.setSubmittedValue(null);
    runtimeInput.setValue(runtimeScript);
    runtimeInput.setDisabled(runtimeScript);
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(runtimeInput);
  }
  
  /**
   * Event listener when a value changes on credential type field.
   * 
   * @param vce The value change event.
   */
  public void onPrePostCredTypeValueChange(ValueChangeEvent vce) {
    CredentialType newCredType = (CredentialType) vce.getNewValue();
    
    RichSelectOneChoice namedCreds = (RichSelectOneChoice) AdfUtil.findComponent("prepost_namedCredentials");
    boolean showNamedCreds = newCredType != null && newCredType.equals(CredentialType.HOSTCUSTOM);
    List<String> credentials = ViewUtil.getScriptsConfigPageModel().getAllHostNormalCredentials();
    // Switching to named (custom) credentials preselects the first available credential. Any other
    // type clears the selection, because the field is then disabled.
    namedCreds.setValue(showNamedCreds && credentials != null && !credentials.isEmpty() ?
                        credentials.get(0) : null);
    namedCreds.setRequired(showNamedCreds);
    namedCreds.setDisabled(!showNamedCreds);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(namedCreds);
  }
  
  /**
   * Event listener when a value changes on storage credential type field.
   * 
   * @param vce The value change event.
   */
  public void onStorageCredTypeValueChange(ValueChangeEvent vce) {
    CredentialType newCredType = (CredentialType) vce.getNewValue();
    
    RichSelectOneChoice namedCreds = (RichSelectOneChoice) AdfUtil.findComponent("storage_namedCredentials");
    boolean showNamedCreds = newCredType != null && newCredType.equals(CredentialType.HOSTCUSTOM);
    List<String> credentials = ViewUtil.getScriptsConfigPageModel().getAllHostNormalCredentials();
    namedCreds.setValue(showNamedCreds && credentials != null && !credentials.isEmpty() ?
                        credentials.get(0) : null);
    namedCreds.setRequired(showNamedCreds);
    namedCreds.setDisabled(!showNamedCreds);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(namedCreds);
  }
  
  /**
   * Event listener for adding pre/post scripts.
   * 
   * @param event
   */
  public void addPrePostScript(ActionEvent event) {
    // Create a new script
    Script newScript = new Script();
    // The last argument marks the temp script as pre/post rather than storage. getPopupTitle and
    // getFileBrowserHostList read this flag.
    ViewUtil.getScriptsConfigPageModel().setTempScript(newScript, false, true);
    ViewUtil.getScriptsConfigPageModel().getTempScript().setCredentialType(CredentialType.HOSTNORMAL);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    
    // Reset component path
    updateRichInputText(adfContext, PRE_POST_SCRIPTS_COMPONENT_PATH, null);
    updateRichSelectOneChoice(adfContext, PRE_POST_SCRIPTS_RUNTIME, null, false);
    updateRichSelectOneChoice(adfContext, PRE_POST_SCRIPTS_SITE_TYPE, null, false);
    
    // enable operation type and site type
    setSelectionBoxDisplayForPrePost(false);
 
    showScriptPopup(PRE_POST_SCRIPTS_POPUP);
  }
  
  /**
   * Event listener for adding pre/post scripts like this.
   * 
   * @param event
   */
  public void addLikePrePostScript(ActionEvent event) {
    Script selectedScript = getSelectedScript(PRE_POST_SCRIPTS_TABLE);
    
    if (selectedScript == null) {
      return;
    }
    
    // Add-like copies the selected row in add mode. Clearing the id below makes saving create a
    // new script instead of overwriting the original.
    ViewUtil.getScriptsConfigPageModel().setTempScript(selectedScript, false, true);
    Script newScript = ViewUtil.getScriptsConfigPageModel().getTempScript();
    newScript.setScriptId(null);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    
    updateRichInputText(adfContext, PRE_POST_SCRIPTS_COMPONENT_PATH, newScript.getComponentPath());
    // The runtime choice is locked only when a component path exists and the script is a runtime
    // script, matching the path change handler.
    boolean disabled = (StringUtil.isNotEmpty(newScript.getComponentPath()) && newScript.isRuntimeScript());
    updateRichSelectOneChoice(adfContext, PRE_POST_SCRIPTS_RUNTIME, newScript.isRuntimeScript(), disabled);
    updateRichSelectOneChoice(adfContext, PRE_POST_SCRIPTS_SITE_TYPE, newScript.getSiteType(), false);
    updatePrepostScriptType(newScript.getScriptType());
    
    // enable operation type and site type
    setSelectionBoxDisplayForPrePost(false);
    
    showScriptPopup(PRE_POST_SCRIPTS_POPUP);
  }
  
  /**
   * Event listener for editing pre/post scripts.
   * 
   * @param event
   */
  public void editPrePostScript(ActionEvent event) {
    Script selectedScript = getSelectedScript(PRE_POST_SCRIPTS_TABLE);
    if (selectedScript == null) {
      return;
    }
    
    // Keep the original script
    ViewUtil.getScriptsConfigPageModel().setTempScript(selectedScript, true, true);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    
    updateRichInputText(adfContext, PRE_POST_SCRIPTS_COMPONENT_PATH, selectedScript.getComponentPath());
    boolean disabled = StringUtil.isNotEmpty(selectedScript.getComponentPath()) && selectedScript.isRuntimeScript();
    updateRichSelectOneChoice(adfContext, PRE_POST_SCRIPTS_RUNTIME, selectedScript.isRuntimeScript(), disabled);
    updateRichSelectOneChoice(adfContext, PRE_POST_SCRIPTS_SITE_TYPE, selectedScript.getSiteType(), false);
    
    // disable operation type and site type
    setSelectionBoxDisplayForPrePost(true);
    showScriptPopup(PRE_POST_SCRIPTS_POPUP);
  }

  /**
   * Show the prepost or storage script popup.
   * This sets "lazyUncached" content delivery on the popup before showing it.
   * @param id The id of the popup. Either {@link #PRE_POST_SCRIPTS_POPUP} or {@link #STORAGE_SCRIPTS_POPUP}.
   */
  private void showScriptPopup(String id) {
    // Make sure the content delivery is lazyUncached.
    RichPopup scriptsPopup = (RichPopup) AdfUtil.findComponent(id);
    // Uncached lazy delivery rebuilds the popup content every time it opens, so values from a
    // previously opened script do not carry over.
    scriptsPopup.setContentDelivery("lazyUncached");

    //popup window for the script
    scriptsPopup.show(new RichPopup.PopupHints());
  }
  
  /**
   * Event listener for deleting pre/post scripts.
   * 
   * @param event
   */
  public void deletePrePostScript(ActionEvent event) {
    
    Script selectedScript = getSelectedScript(PRE_POST_SCRIPTS_TABLE);
    
    if (selectedScript == null) {
      return;
    }
    
    ViewUtil.getScriptsConfigPageModel().setTempScript(selectedScript, true, true);
   
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SiteGuardMsg.class.getName(), null, null, NLSUtil.getClientLocale());
    data.setQuestionText(ViewUtil.getStringFromBundle("CONFIG_DELETE_SCRIPT_WARNING"));

    RequestContext af = RequestContext.getCurrentInstance();
    // The confirmation dialog handler reads this page flow key to decide which action to run. The
    // temp script set above is the one it deletes.
    af.getPageFlowScope().put("SiteGuardConfirmationEvent", "delete_script");

    ConfirmationDlgUtil.showConfirmationDlg(data, "ai_siteguard_config_confirmation_view");
  }
  
  /**
   * Event listener for saving pre/post scripts.
   * 
   * @param event
   */
  public void savePrePostScript(ActionEvent event) {
    try {
      ViewUtil.getScriptsConfigPageModel().saveScript();
      // After a successful save, the model data is reloaded before the popup closes so the tables
      // show the change.
      ViewUtil.getScriptsConfigPageModel().initializeData();
      ((RichPopup) AdfUtil.findComponent(PRE_POST_SCRIPTS_POPUP)).hide();
    } catch (ValidationException e) {
      // Display this error message in dialog
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
      FacesContext.getCurrentInstance().addMessage(null, message);
      // Validation errors leave the popup open with its data intact, so the user can correct the
      // input.
      return;
    } catch (Exception e) {
      // Display this error message in dialog
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
      FacesContext.getCurrentInstance().addMessage(null, message);
      // Always do initialization in order to recover from errors.
      ViewUtil.getScriptsConfigPageModel().initializeData();
      ((RichPopup) AdfUtil.findComponent(PRE_POST_SCRIPTS_POPUP)).hide();
    }
  }
  
  /**
   * Listener for saving storage scripts.
   * 
   * @param event
   */
  public void saveStorageScript(ActionEvent event) {
    try {
      ViewUtil.getScriptsConfigPageModel().saveScript();
      ViewUtil.getScriptsConfigPageModel().initializeData();
      ((RichPopup) AdfUtil.findComponent(STORAGE_SCRIPTS_POPUP)).hide();
    } catch (ValidationException e) {
      // Display this error message in dialog
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
      FacesContext.getCurrentInstance().addMessage(null, message);
      return;
    } catch (Exception e) {
      // Display this error message in dialog
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
      FacesContext.getCurrentInstance().addMessage(null, message);
      // Always do initialization to recover from errors.
      ViewUtil.getScriptsConfigPageModel().initializeData();
      ((RichPopup) AdfUtil.findComponent(STORAGE_SCRIPTS_POPUP)).hide();
    }
  }
  
  /**
   * Get script credential params for advanced pre/post scripts in model format.
   * 
   * @return
   */
  public List<String> getScriptCredentialParams() {
    // Put credentials into params
    List<String> credParams = new ArrayList<String>();
    List<Credential> credentials = ViewUtil.getScriptsConfigPageModel().getTempScript().getCredentialParams();
    for (Credential cred : credentials) {
      credParams.add(ScriptsConfigPageModel.getCredentialNameOwner(cred.getCredentialName(), cred.getCredentialOwner()));
    }
    
    return credParams;
  }
  
  /**
   * Set script credential params for advanced pre/post scripts in model format.
   * 
   * @param params
   */
  public void setScriptCredentialParams(List<String> params) {
    List<Credential> credentials = getCredentialParams(params);
    ViewUtil.getScriptsConfigPageModel().getTempScript().setCredentialParams(credentials);
  }
  
  private List<Credential> getCredentialParams(List<String> params) {
    List<Credential> credentials = new ArrayList<Credential>();
    
    Map<String, EMCredentialInfo> credentialMap = ViewUtil.getScriptsConfigPageModel().getNameOwnerToCredentialMap();
    
    if (params != null && credentialMap != null) {
      for (String param : params) {
        // Each param must be a name/owner key present in the credential map. An unknown key gives
        // null credInfo and a NullPointerException below.
        EMCredentialInfo credInfo = credentialMap.get(param);
        Credential credential = new Credential();
        credential.setCredentialName(credInfo.getCredName());
        credential.setCredentialOwner(credInfo.getCredOwner());
        credentials.add(credential);
      }
    }
    
    return credentials;
  }
  
  /**
   * Is the Add button for pre/post scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getAddPrePostScriptButtonDisabled() {
    // Scripts can be added only after the general configuration exists.
    return !ViewUtil.getGeneralConfigPageModel().isConfigured();
  }
  
  /**
   * Is the Edit button for pre/post scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getEditPrePostScriptButtonDisabled() {
    return ViewUtil.getEditDeleteButtonDisabled(PRE_POST_SCRIPTS_TABLE);
  }
  
  /**
   * Is the Add Like button for pre/post scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getAddLikePrePostScriptButtonDisabled() {
    return ViewUtil.getEditDeleteButtonDisabled(PRE_POST_SCRIPTS_TABLE);
  }
  
  /**
   * Is the Delete button for pre/post scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getDeletePrePostScriptButtonDisabled() {
    return ViewUtil.getEditDeleteButtonDisabled(PRE_POST_SCRIPTS_TABLE);
  }
  
  /**
   * Event listener for pre/post scripts table seleciton.
   * 
   * @param event
   */
  public void prePostScriptsTableSelectionListener(SelectionEvent event) {
    ViewUtil.enableEditDeleteButtons(PRE_POST_SCRIPTS_EDIT_BUTTON, PRE_POST_SCRIPTS_DEL_BUTTON);
  }
  
  /**
   * Event listener for adding storage scripts.
   * 
   * @param event
   */
  public void addStorageScript(ActionEvent event) {
    // Create a new script
    Script newScript = new Script();
    ViewUtil.getScriptsConfigPageModel().setTempScript(newScript, false, false);
    ViewUtil.getScriptsConfigPageModel().getTempScript().setCredentialType(CredentialType.HOSTNORMAL);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    
    // Reset component path
    updateRichInputText(adfContext, STORAGE_SCRIPTS_COMPONENT_PATH, null);
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_RUNTIME, null, false);
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_SCRIPT_TYPE, null, false);
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_OPERATION_TYPE, null, false);
    
    // re-enable the script type box and all of its options
    resetRichSelectOneBoxAndChildren(adfContext, STORAGE_SCRIPTS_SCRIPT_TYPE);
    // A new script has no type yet, so this only restores the default Run On state.
    updateStorageScriptsRunOn(newScript.getScriptType());
    
    showScriptPopup(STORAGE_SCRIPTS_POPUP);
  }
  
  /**
   * Event listener for adding storage scripts like this.
   * 
   * @param event
   */
  public void addLikeStorageScript(ActionEvent event) {
    Script selectedScript = getSelectedScript(STORAGE_SCRIPTS_TABLE);
    if (selectedScript == null) {
      return;
    }
    
    ViewUtil.getScriptsConfigPageModel().setTempScript(selectedScript, false, false);
    Script newScript = ViewUtil.getScriptsConfigPageModel().getTempScript();
    newScript.setScriptId(null);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    
    // Set component path
    updateRichInputText(adfContext, STORAGE_SCRIPTS_COMPONENT_PATH, newScript.getComponentPath());
    boolean disabled = StringUtil.isNotEmpty(newScript.getComponentPath()) && newScript.isRuntimeScript();
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_RUNTIME, newScript.isRuntimeScript(), disabled);
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_SCRIPT_TYPE, newScript.getScriptType(), false);
    updateOperationType(newScript.getScriptType());
    
    showScriptPopup(STORAGE_SCRIPTS_POPUP);
  }
  
  /**
   * Event listener for editing storage scripts.
   * 
   * @param event
   */
  public void editStorageScript(ActionEvent event) {
    Script selectedScript = getSelectedScript(STORAGE_SCRIPTS_TABLE);
    if (selectedScript == null) {
      return;
    }
    
    ViewUtil.getScriptsConfigPageModel().setTempScript(selectedScript, true, false);
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    
    updateRichInputText(adfContext, STORAGE_SCRIPTS_COMPONENT_PATH, selectedScript.getComponentPath());
    boolean disabled = StringUtil.isNotEmpty(selectedScript.getComponentPath()) && selectedScript.isRuntimeScript();
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_RUNTIME, selectedScript.isRuntimeScript(), disabled);
    // Script and operation types are locked when editing a storage script.
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_SCRIPT_TYPE, selectedScript.getScriptType(), true);
    updateRichSelectOneChoice(adfContext, STORAGE_SCRIPTS_OPERATION_TYPE, selectedScript.getOperationType(), true);
    
    updateStorageScriptsRunOn(selectedScript.getScriptType());
    showScriptPopup(STORAGE_SCRIPTS_POPUP);
  }
  
  /**
   * Event listener for deleting storage scripts.
   * 
   * @param event
   */
  public void deleteStorageScript(ActionEvent event) {
    RichTable hostNormalTable = (RichTable) AdfUtil.findComponent(STORAGE_SCRIPTS_TABLE);
    // A null selection means no row is selected, and nothing happens.
    Script selectedRow = (Script) hostNormalTable.getSelectedRowData();
    if (selectedRow == null) {
      return;
    }
    
    ViewUtil.getScriptsConfigPageModel().setTempScript(selectedRow, true, false);
    
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SiteGuardMsg.class.getName(), null, null, NLSUtil.getClientLocale());
    data.setQuestionText(ViewUtil.getStringFromBundle("CONFIG_DELETE_SCRIPT_WARNING"));

    RequestContext af = RequestContext.getCurrentInstance();
    af.getPageFlowScope().put("SiteGuardConfirmationEvent", "delete_script");

    ConfirmationDlgUtil.showConfirmationDlg(data, "ai_siteguard_config_confirmation_view"); 
  }
  
  /**
   * Is the Add button for storage scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getAddStorageScriptButtonDisabled() {
    // Storage scripts also require the configuration to have a single system.
    return !ViewUtil.getGeneralConfigPageModel().isConfigured() ||
           !ViewUtil.getGeneralConfigPageModel().ifConfigurationHasSingleSystem();
  }
  
  /**
   * Is the Add Like button for storage scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getAddLikeStorageScriptButtonDisabled() {
    return ViewUtil.getEditDeleteButtonDisabled(STORAGE_SCRIPTS_TABLE);
  }
  
  /**
   * Is the Edit button for storage scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getEditStorageScriptButtonDisabled() {
    return ViewUtil.getEditDeleteButtonDisabled(STORAGE_SCRIPTS_TABLE);
  }
  
  /**
   * Is the Delete button for storage scripts disabled.
   * @return true if the button is to be disabled, false otherwise.
   */
  public boolean getDeleteStorageScriptButtonDisabled() {
    return ViewUtil.getEditDeleteButtonDisabled(STORAGE_SCRIPTS_TABLE);
  }
  
  /**
   * Event listener for storage scripts table seleciton.
   * 
   * @param event
   */
  public void storageScriptsTableSelectionListener(SelectionEvent event) {
    ViewUtil.enableEditDeleteButtons(STORAGE_SCRIPTS_EDIT_BUTTON, STORAGE_SCRIPTS_DEL_BUTTON);
  }
  
  /**
   * Get the list of hosts applicable to the file browser for enterprise scripts.
   * This is invoked by the file browser to determine search hosts.
   * @return the list of file browser hosts.
   */
  public List<RfbHostBean> getFileBrowserHostList() {
    //Gather all the host names for file browser to traversal.
    ScriptsConfigPageModel pageModel = ViewUtil.getScriptsConfigPageModel();

    List <String> allHosts = pageModel.getAllHostNames ();
    
    //calculate credential type
    RichSelectOneChoice credTypeInput = (RichSelectOneChoice) AdfUtil.findComponent("scriptCredentialTypeInput");
    CredentialType credType = (CredentialType) credTypeInput.getValue();
    if (credType == null) {
      // With no credential type chosen yet, pre/post scripts browse with Host Normal and storage
      // scripts with Host Privileged.
      credType = pageModel.isPrePostScriptType() ? CredentialType.HOSTNORMAL : CredentialType.HOSTPRIVILEGED;
    }
    List <RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
    
    for(String host:allHosts){
      RfbHostBean objBean = new RfbHostBean (host);
      if(pageModel.isEditMode()){
        objBean.setStartingPath(pageModel.getTempScript().getPath());
      }
      
      // get reference credential
      EMCredentialReference ref = null;

      try {
        ref =  pageModel.prepareCredentialReference(host, credType);
        
        // With no stored credential for the host, a fresh editable credential segment supplies the
        // reference for the file browser instead.
        if (ref == null) {
          //branch into the EM Common  component Host Credential edittable Table 
          EMCredsSegmentBean m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("FilebrowserHostCreds");
          m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
          m_credsSegmentBean.setStripeName("TARGETS");
          m_credsSegmentBean.setInstruction("");
          m_credsSegmentBean.setNewCredAllowed(true);
          m_credsSegmentBean.setTarget(host, "host");
          m_credsSegmentBean.applyInputSettings();
          ref = m_credsSegmentBean.getCredentialReference();
        }
        objBean.setCredentialReference(ref);
      } catch (Exception ce) {
        // A credential failure for one host is only printed, and the host is still listed without
        // a reference.
        ce.printStackTrace();    
      }
      
      listTargets.add(objBean);
    }
    
    return listTargets;
  }
  
  /**
   * Get the file browser return value.
   * @return always null.
   */
  public Map getFileBrowserReturnValue() {
    // The file browser result arrives through fileBrowserReturnListener, not through this
    // property.
    return null;
  }
  
  /**
   * Dummy method to allow a get/set for fileBrowserReturnValue.
   * @param retValue unused
   */
  public void setFileBrowserReturnValue(Map retValue) {
    
  }
  
  /**
   * Listener for selecting the enterprise script file.
   * 
   * @param event
   */
  public void fileBrowserReturnListener(ReturnEvent event) {
    ArrayList selFiles = (ArrayList)event.getReturnValue();
    
    //No file or folder is select, do nothing, and return.
    if(selFiles == null) return;
        
    Map selFile = (Map)selFiles.get(0);
    String host = (String)selFile.get("host");
    String parentPath = (String)selFile.get("path");
    String filename = (String)selFile.get("name");
    ScriptsConfigPageModel configPageModel = ViewUtil.getScriptsConfigPageModel();
    
    configPageModel.getTempScript().setPath(parentPath+filename);
    configPageModel.getTempScript().addHostStr(host);
    RichInputText scriptPathInput = (RichInputText) AdfUtil.findComponent("scriptPathInput");
    scriptPathInput.setSubmittedValue(null);
    scriptPathInput.setValue(parentPath + filename);
    
    RichSelectManyListbox targetHostsInput = (RichSelectManyListbox) AdfUtil.findComponent("targetHostsInput");
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(targetHostsInput);
    adfContext.addPartialTarget(scriptPathInput);
  }
  
  /**
   * Get the valid host normal credentials for the enterprise scripts.
   * @return The valid select list of host normal credentials.
   */
  public SelectItem[] getValidHostNormalCredentials() {
    ScriptsConfigPageModel pageModel = ViewUtil.getScriptsConfigPageModel();
    return ViewUtil.convertStringToSelectItem(pageModel.getAllHostNormalCredentials());
  }
  
  /**
   * Get the valid post/pre script credential parameters.
   * @return The list of select items.
   */
  public SelectItem[] getValidPrePostCredParams() {
    ScriptsConfigPageModel pageModel = ViewUtil.getScriptsConfigPageModel();
    // Wrapping the model list in a new ArrayList fails with a NullPointerException if the model
    // returns null.
    List<String> tempCredsSet = new ArrayList<String>(pageModel.getAllHostNormalCredentials());
    return ViewUtil.convertStringToSelectItem(tempCredsSet);
  }
  
  /**
   * Get the valid storage credential parameters.
   * @return The list of select items.
   */
  public SelectItem[] getValidStorageCredParams() {
    ScriptsConfigPageModel pageModel = ViewUtil.getScriptsConfigPageModel();
    List<String> tempCredsSet = new ArrayList<String>(pageModel.getAllHostNormalCredentials());
    return ViewUtil.convertStringToSelectItem(tempCredsSet);
  }
  
  /**
   * Called when the pre/post script popup is about to launch.
   * Updates the named credentials field for the current credential type
   * and collapses the prepost_advanced section.
   */
  public void onLaunchPrePostScriptsPopup(PopupFetchEvent event) {
    ScriptsConfigPageModel pageModel = ViewUtil.getScriptsConfigPageModel();
    RichSelectOneChoice namedCreds = (RichSelectOneChoice) AdfUtil.findComponent("prepost_namedCredentials");
    CredentialType credType = pageModel.getTempScript().getCredentialType();
    boolean showNamedCreds = credType != null && credType.equals(CredentialType.HOSTCUSTOM);
    namedCreds.setRequired(showNamedCreds);
    namedCreds.setDisabled(!showNamedCreds);

    RichShowDetail advanced = (RichShowDetail) AdfUtil.findComponent("prepost_advanced");
    advanced.setDisclosed(false);
  }
  
  /**
   * Called when the storage script popup is about to launch.
   * Updates the named credentials field for the current credential type
   * and collapses the storage_advanced section.
   */
  public void onLaunchStorageScriptsPopup(PopupFetchEvent event) {
    ScriptsConfigPageModel pageModel = ViewUtil.getScriptsConfigPageModel();
    RichSelectOneChoice namedCreds = (RichSelectOneChoice) AdfUtil.findComponent("storage_namedCredentials");
    CredentialType credType = pageModel.getTempScript().getCredentialType();
    boolean showNamedCreds = credType != null && credType.equals(CredentialType.HOSTCUSTOM);
    namedCreds.setRequired(showNamedCreds);
    namedCreds.setDisabled(!showNamedCreds);

    RichShowDetail advanced = (RichShowDetail) AdfUtil.findComponent("storage_advanced");
    advanced.setDisclosed(false);
  }
  
  /**
   * On storage script type change, update the Run On and operation type components
   * @param vce The ValueChangeEvent
   */
  public void onStorageScriptTypeValueChange(ValueChangeEvent vce) {
    if (vce.getNewValue() != null) {
      updateOperationType((ScriptType) vce.getNewValue());
    }
  }

  /**
   * On PrePost Script type change, set the value of the SiteType component
   * @param vce The ValueChangeEvent
   */
  public void onPrePostScriptTypeValueChange(ValueChangeEvent vce) {
    if (vce.getNewValue() != null) {
      updatePrepostScriptType((ScriptType) vce.getNewValue());
    }
  }
  
  /**
   * Update the Site type block for pre-post script 
   * on PrePost script type change
   * @param newScriptType The new script Type
   */
  private void updatePrepostScriptType(ScriptType newScriptType) {
    OperationType operationType = null;
    SiteType siteType = null;

    RichSelectOneChoice operationTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc12");
    if (operationTypeSelectBox != null) {
      operationType = (OperationType) operationTypeSelectBox.getValue();
    }
    
    RichSelectOneChoice siteTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc13");
    if (siteTypeSelectBox != null) {
      siteType = (SiteType) siteTypeSelectBox.getValue();
    }

    updateSiteType(newScriptType, operationType, siteTypeSelectBox);
  }
  /**
   * On Pre post Operation type change, set the value of the SiteType component
   * @param vce The ValueChangeEvent
   */
  public void onPrePostOperationTypeValueChange(ValueChangeEvent vce){
    ScriptType scriptType = null;
    OperationType newOperationType = null;
    SiteType siteType = null;
    
    if (vce.getNewValue() != null) {
      newOperationType = (OperationType) vce.getNewValue();
    }
    
    RichSelectOneChoice scriptTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc18");
    if (scriptTypeSelectBox != null) {
      scriptType = (ScriptType) scriptTypeSelectBox.getValue();
    }    
    
    RichSelectOneChoice siteTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc13");
    if (siteTypeSelectBox != null) {
      siteType = (SiteType) siteTypeSelectBox.getValue();
    }

    updateSiteType(scriptType, newOperationType, siteTypeSelectBox);
  }
  
  /**
   * On storage operation type change, set the value of the ScriptType component, and update the stored siteType.
   * @param vce The ValueChangeEvent
   */
  public void onStorageOperationTypeValueChange(ValueChangeEvent vce) {
    ScriptType scriptType = null;
    OperationType newOperationType = null;
    SiteType siteType = null;
    
    if (vce.getNewValue() != null) {
      newOperationType = (OperationType) vce.getNewValue();
    }
    
    RichSelectOneChoice scriptTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc20");
    if (scriptTypeSelectBox != null) {
      scriptType = (ScriptType) scriptTypeSelectBox.getValue();
    }

    RichSelectOneChoice siteTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc23");
    if (siteTypeSelectBox != null) {
      siteType = (SiteType) siteTypeSelectBox.getValue();
    }
    
    // scriptType is read before updateScriptType may replace the box value, so the site rule
    // lookup uses the script type as it was before this change.
    updateScriptType(newOperationType, scriptTypeSelectBox);
    final List<ScriptRule> siteTypeRule = 
      ScriptRule.filterRulesByScriptAndOperation(scriptType, newOperationType);
    
    // The site type is set only when the script and operation pair maps to exactly one rule. With
    // zero or several matches, the temp script keeps its previous site type.
    if (siteTypeRule != null && siteTypeRule.size() == 1) {
      ViewUtil.getScriptsConfigPageModel().getTempScript().setSiteType(siteTypeRule.get(0).getSiteType());
    }
  }
  
  /**
   * Update the Run On and Credential type components for the storage scripts depending on the script type.
   * If the script type is Mount or Umount, then disable Run On and set the credential type to Host Privileged.
   * Otherwise, enable the Run On component and make it a required field. And set the credential type to Host Normal.
   * @param newScriptType The script type to determine how to update the UI.
   */
  private void updateStorageScriptsRunOn(ScriptType newScriptType) {
    RichSelectOneChoice runOnSelectBox = (RichSelectOneChoice) AdfUtil.findComponent(STORAGE_SCRIPTS_RUN_ON);
    RichSelectOneChoice credentialTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("storage_credType");
    
    // Get current AdfFaces context
    RequestContext adfContext = RequestContext.getCurrentInstance();
    
    if (runOnSelectBox != null) {
      adfContext.addPartialTarget(runOnSelectBox);
      // The default is Run On enabled and required. It is then overridden only for mount or
      // unmount, and left at the default when the script type is null.
      runOnSelectBox.setValue(true);
      runOnSelectBox.setDisabled(false);
      runOnSelectBox.setRequired(true);
      if (newScriptType != null) {
        if (isMountOrUnmount (newScriptType)) {
          runOnSelectBox.setValue(false);
          runOnSelectBox.setRequired(false);
          runOnSelectBox.setDisabled(true);
          // Mount and unmount scripts use Host Privileged credentials. All other known storage
          // script types use Host Normal.
          credentialTypeSelectBox.setValue(CredentialType.HOSTPRIVILEGED);
        } else {
          credentialTypeSelectBox.setValue(CredentialType.HOSTNORMAL);
        }
        adfContext.addPartialTarget(credentialTypeSelectBox);
      }
    }
  }
  
  private void setSelectionBoxDisplayForPrePost(Boolean editMode) {
    RichSelectOneChoice runOnSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc1");
    RichSelectOneChoice siteRoleSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc13");  
    RichSelectOneChoice scriptTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc18");
    RichSelectOneChoice operationTypeTypeSelectBox = (RichSelectOneChoice) AdfUtil.findComponent("soc12");

    //run on box is disabled while the script is referenced
    if (runOnSelectBox != null) {
      // The Run On box is locked whenever the current script is referenced, whatever the mode.
      runOnSelectBox.setDisabled(ViewUtil.getScriptsConfigPageModel().isScriptReferenced());
      runOnSelectBox.setRequired(true);
      runOnSelectBox.setVisible(true);
      AdfFacesContext.getCurrentInstance().addPartialTarget(runOnSelectBox);
    }

    if (siteRoleSelectBox != null) {
      // Site, script type and operation type can be chosen only when adding. Edits keep the stored
      // combination.
      siteRoleSelectBox.setDisabled(editMode);
      AdfFacesContext.getCurrentInstance().addPartialTarget(siteRoleSelectBox);
    }

    if (scriptTypeSelectBox != null) {
      scriptTypeSelectBox.setDisabled(editMode);
      AdfFacesContext.getCurrentInstance().addPartialTarget(scriptTypeSelectBox);
    }

    if (operationTypeTypeSelectBox != null) {
      operationTypeTypeSelectBox.setDisabled(editMode);
      AdfFacesContext.getCurrentInstance().addPartialTarget(operationTypeTypeSelectBox);
    }

  }
  
  private boolean isStorageRoleReversalScript(ScriptType scriptType) {
    return ScriptType.STORAGE_SWITCHOVER.equals(scriptType) ||
      ScriptType.STORAGE_FAILOVER.equals(scriptType) ||
      ScriptType.STORAGE_CREATECLONE.equals(scriptType) ||
      ScriptType.STORAGE_DELETECLONE.equals(scriptType);
  }
 
  private boolean isMountOrUnmount(final ScriptType scriptType) {
    return ScriptType.MOUNT.equals (scriptType) || ScriptType.UNMOUNT.equals(scriptType);  
  }
  
  /**
   * Get the UIFilter of entity selector
   * @return UIFilter objects
   */
  public EntitySelParam getEntitySelectorParam () throws Exception{

    ViewUtil.getScriptsConfigPageModel().setProvisioningContext();
    List <UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
    //seed name
    SearchProperty sp = sm.createSearchProperty (BasicPropertiesEnum.NAME);
    Filter f = sm.createMatchesFilter (sp, null,false);
    UIFilter uf = new UIFilter (f);
    filters.add(uf);

    //description
    sp =  sm.createSearchProperty (BasicPropertiesEnum.DESCRIPTION);
    f = sm.createMatchesFilter (sp, null,false);
    filters.add(new UIFilter (f));
    
    //use ComponentType Type filter
    
    ComponentType [] comps = {ComponentType.COMPONENT,ComponentType.DIRECTIVES};
    
    //Directives must appear in the ui filter.
    List <ComponentType> types = new ArrayList<ComponentType> ();
    // The filter searches components only, while the listed values also offer directives.
    types.add(ComponentType.COMPONENT); 
    f = sm.createTypeFilter(types);
    uf = new UIFilter (f);
    uf.setListItemsValues(Arrays.asList(comps));
    filters.add(uf);
    
    BasicSearchContext bCtx = new BasicSearchContext (filters);
    
    UISearchParam serParam= new UISearchParam (bCtx,null);

    Map<ColumnDescriptor,ColumnDescriptor>columnsToBeShown=new HashMap<ColumnDescriptor,ColumnDescriptor>();
    //define the columns that need to be shown 
    columnsToBeShown.put(ColumnDescriptor.DESCRIPTION,ColumnDescriptor.DESCRIPTION);
    columnsToBeShown.put(ColumnDescriptor.TYPE,ColumnDescriptor.TYPE);
    columnsToBeShown.put(ColumnDescriptor.FOLDER,ColumnDescriptor.FOLDER);
    columnsToBeShown.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    
    //set the parameters for tree results to indicate single/multi select 
    ResultsParam resParam = new ResultsParam();
    resParam.setMultiSelect(false);
    //sset the columns displayed in the search result result table
    resParam.setColumnDescriptors(columnsToBeShown);
    
    //sets the search parameters(search,result) and search context to be used by entity selector 
    SimpleSearchContext sCtx = new SimpleSearchContext (serParam,resParam);

    // The entity selector uses single selection with name, description and type filters.
    EntitySelParam param = new EntitySelParam(EntitySelParam.Mode.DEFAULT,sCtx);
    return param;
  }
  
  /**
   * Handler for receipt of a return event from the pre/post entity selector.
   * @param re The return event.
   */
  public void returnFromPrePostEntitySelector(ReturnEvent re) {
    returnFromEntitySelector(re, PRE_POST_SCRIPTS_COMPONENT_PATH, PRE_POST_SCRIPTS_RUNTIME);
  }
  
  /**
   * Handler for receipt of a return event from the storage entity selector.
   * @param re The return event.
   */
  public void returnFromStorageEntitySelector(ReturnEvent re) {
    returnFromEntitySelector(re, STORAGE_SCRIPTS_COMPONENT_PATH, STORAGE_SCRIPTS_RUNTIME);
  }
  
  private void returnFromEntitySelector(ReturnEvent re, String compPathInputStr, String scriptRuntimeInputStr) {
    EntitySelParam param =(EntitySelParam)re.getReturnValue();
    if(param!=null){
      List <ComponentSummary> summaryList = param.getSelectedComponents();
      // Every selected component overwrites the path, so with several selections the last one
      // wins. Multi-select is off in getEntitySelectorParam.
      for(ComponentSummary summary : summaryList){
        // The component path is the category display path followed directly by the display name.
        String componentPath = summary.getCategoryDisplayPath() + summary.getDisplayName();
        System.out.println(componentPath);
        ViewUtil.getScriptsConfigPageModel().getTempScript().setComponentPath(componentPath);
        RichInputText compPathInput = (RichInputText) AdfUtil.findComponent(compPathInputStr);
        compPathInput.setSubmittedValue(null);
        compPathInput.setValue(componentPath);
        ViewUtil.getScriptsConfigPageModel().getTempScript().setRuntimeScript(true);
        RichSelectOneChoice runtimeInput = (RichSelectOneChoice) AdfUtil.findComponent(scriptRuntimeInputStr);
        runtimeInput.setSubmittedValue(null);
        // A component chosen from the software library is always a runtime script, so the choice
        // is locked to true.
        runtimeInput.setValue(Boolean.TRUE);
        runtimeInput.setDisabled(true);

        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(compPathInput);
        adfContext.addPartialTarget(runtimeInput);
      }
    }
  }
  
  /**
   * Returns null when the table has no selected row. Callers then ignore the action.
   */
  private Script getSelectedScript(String id) {
    RichTable prePostScriptsTable = (RichTable) AdfUtil.findComponent(id);
    Script selectedRowSel = (Script) prePostScriptsTable.getSelectedRowData();
    return selectedRowSel;
  }
  
  private void updateRichInputText(RequestContext adfContext, String id, Object value) {
    RichInputText inputText = (RichInputText) AdfUtil.findComponent(id);
    inputText.setSubmittedValue(null);
    inputText.setValue(value);
    adfContext.addPartialTarget(inputText);
  }
  
  private void updateRichSelectOneChoice(RequestContext adfContext, String id, Object value, 
                                         boolean disabled) {
    RichSelectOneChoice selectOneChoice = (RichSelectOneChoice) AdfUtil.findComponent(id);
    selectOneChoice.setSubmittedValue(null);
    selectOneChoice.setValue(value);
    selectOneChoice.setDisabled(disabled);
    adfContext.addPartialTarget(selectOneChoice);
  }
  
  private void updateOperationType(ScriptType newScriptType) {
    // Run On and the credential type are reset first, because updateStorageScriptsRunOn derives
    // them only from the script type.
    updateStorageScriptsRunOn(newScriptType);
    OperationType operationType = null;
    
    RichSelectOneChoice operationTypeSelectBox = 
      (RichSelectOneChoice) AdfUtil.findComponent("soc22");
    if (operationTypeSelectBox != null) {
      operationType = (OperationType) operationTypeSelectBox.getValue();
    }

    TreeSet<String> validOperationTypes = getValidOperationTypes(newScriptType);
    // validOperationTypes.first() is the alphabetically smallest operation type name, because
    // TreeSet orders the strings. If the script type matches no rule, the set is empty and first()
    // throws NoSuchElementException.
    OperationType defaultValue = OperationType.valueOf(validOperationTypes.first());

    updateRichSelectOneBox(validOperationTypes, defaultValue, operationTypeSelectBox);
    OperationType selectedType = (operationType != null && validOperationTypes.contains(operationType.toString())) ?
                                 operationType : defaultValue;
    final List<ScriptRule> siteTypeRule = 
      ScriptRule.filterRulesByScriptAndOperation(newScriptType, selectedType);
    
    // Same rule as the operation-type handler: the site type is stored only when the pair resolves
    // to a single rule.
    if (siteTypeRule != null && siteTypeRule.size() == 1) {
      ViewUtil.getScriptsConfigPageModel().getTempScript().setSiteType(siteTypeRule.get(0).getSiteType());
    }
  }
  
  private void updateRichSelectOneBox (
    TreeSet<String> validTypes, Object defaultValue, RichSelectOneChoice selectOneBox) {
    if (selectOneBox != null) {
      // With exactly one valid type, the box is forced to that value and locked. With several, the
      // current value is kept and only invalid options are greyed out.
      if (validTypes.size() == 1) {
        selectOneBox.setValue(defaultValue);
        selectOneBox.setDisabled(true);
        AdfFacesContext.getCurrentInstance().addPartialTarget(selectOneBox);
     } else {
      //always enable the selectOneBox
      selectOneBox.setDisabled(false);
      AdfFacesContext.getCurrentInstance().addPartialTarget(selectOneBox);
      List<UIComponent> children = selectOneBox.getChildren();
      for (UIComponent child : children) {
        RichSelectItem item = (RichSelectItem) child;
        // Each option value is compared against the enum's toString() text, so option values in
        // the page must be the enum names as strings. Otherwise the cast fails or every option is
        // disabled.
        String type = (String) item.getValue();
        item.setDisabled(!validTypes.contains(type));
        AdfFacesContext.getCurrentInstance().addPartialTarget(item);
      }
      }
    }
  }
  
  private TreeSet<String> getValidOperationTypes (final ScriptType newScriptType) {
    List<ScriptRule> rules = ScriptRule.filterRulesByScriptType(newScriptType);
    TreeSet<String> validOperationTypes = new TreeSet<String>();
    for (ScriptRule rule : rules) {
      validOperationTypes.add(rule.getOperationType().toString());
    }  
    return validOperationTypes;
  }  
  
  private void updateSiteType(ScriptType newScriptType, OperationType operationType, RichSelectOneChoice selectOneBox) {

    TreeSet<String> validTypes = getValidSiteType(newScriptType, operationType);
    // Any stale selection is replaced before the box is updated. With several valid types,
    // updateRichSelectOneBox only enables or disables the options and never resets the value.
    validateSiteTypeValue (selectOneBox, validTypes);
    // The default site type is the alphabetically first valid name. An empty rule match makes
    // first() throw, so a script/operation pair must match at least one rule.
    Object defaultValue = SiteType.valueOf(validTypes.first());
    updateRichSelectOneBox(validTypes, defaultValue, selectOneBox);
  } 
  
  private void validateSiteTypeValue(RichSelectOneChoice selectBox,TreeSet<String> validTypes) {
    // selectBox is dereferenced here without a null check, although callers check it for null
    // before reading it.
    SiteType value = (SiteType) selectBox.getValue(); 
    if(value!=null){
      if (!validTypes.contains(value.toString()))
        selectBox.setValue(SiteType.valueOf(validTypes.first()));
    }
  }
  
  private TreeSet<String> getValidSiteType(ScriptType newScriptType, OperationType operationType) {
    List<ScriptRule> rules = ScriptRule.filterRulesByScriptAndOperation (newScriptType, operationType);
    TreeSet<String> validSiteTypes = new TreeSet<String>();
    for (ScriptRule rule : rules) {
      validSiteTypes.add(rule.getSiteType().toString());
    }  
    return validSiteTypes;
  }
  
  private void updateScriptType(OperationType newOperationType, RichSelectOneChoice selectOneBox) {

    TreeSet<String> validTypes = getValidScriptType(newOperationType);
    
    //do this to remain the current value in RichSelectOneChoice
    validateScriptTypeValue(selectOneBox,validTypes);
    
    // Same ordering rule as for site types: the default is the smallest script type name in the
    // set. An operation type with no rules makes first() throw.
    Object defaultValue = ScriptType.valueOf(validTypes.first());

    updateRichSelectOneBox(validTypes, defaultValue, selectOneBox);
  }
  
  private void validateScriptTypeValue(RichSelectOneChoice selectOneBox,TreeSet<String> validTypes) {
    ScriptType value= (ScriptType) selectOneBox.getValue();
    if(value!=null){
      if (!validTypes.contains(value.toString()))
        selectOneBox.setValue(ScriptType.valueOf(validTypes.first()));
    }
  }
  
  private TreeSet<String> getValidScriptType (final OperationType newOperationType) {
    List<ScriptRule> rules = ScriptRule.filterRulesByOperationType(newOperationType);
    TreeSet<String> validTypes = new TreeSet<String>();
    for (ScriptRule rule : rules) {
      validTypes.add(rule.getScriptType().toString());
    }  
    return validTypes;
  }
  
  /**
   * This undoes any per-option disabling left over from an earlier script type.
   */
  private void resetRichSelectOneBoxAndChildren(RequestContext adfContext, String id){
     RichSelectOneChoice selectOneChoice = (RichSelectOneChoice) AdfUtil.findComponent(id);
    if (selectOneChoice != null) {
      selectOneChoice.setDisabled(false);
      adfContext.addPartialTarget(selectOneChoice);
      List<UIComponent> children = selectOneChoice.getChildren();
      for (UIComponent child : children) {
        RichSelectItem item = (RichSelectItem) child;
        item.setDisabled(false);
        adfContext.addPartialTarget(item);
      }
    }
  }
}
