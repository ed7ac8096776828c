/*
 * Drives a multi-step provisioning wizard for a resource provider and turns the user's choices
 * into a saved or submitted create action. Selecting a service template, directly through
 * setTemplate or lazily through getTemplate or getStConfig, loads the provider and template and
 * builds the action context in ctx, config and rpActionMgr. It exposes the configuration variables
 * as proVisionConfigs for the pages, and in edit mode copies in values from a saved configuration.
 * The doSubmit and doSave flags decide labels, messages and the branch taken by doProvisioning.
 * launchProgress then saves or submits, commits, and opens a progress dialog that calls back
 * submitResourceProvision and closeDlgMethod. Wizard state outside this bean lives in the model
 * bean from the page flow scope, which getModel resolves on every call.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov.rsrcprovision;

import java.sql.Connection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CfwRsrcProvisionTrainViewBean extends AbstractTrainViewBean
  implements AdvConfirmationDlgListener {
  private static final Logger logger = Logger.getLogger(CfwRsrcProvisionTrainViewBean.class);
  
  /**
   * Stays null until the page sets it; getExecutionName falls back to a generated name, but
   * launchProgress only copies a name the user actually set.
   */
  private String executionName;
  private String executionDesc;
  /**
   * Replaced by useExistingValueChange with the new value of the bound component.
   */
  private boolean m_hostProvision = true;
  private boolean m_clusterType = true;
  /**
   * isSkipResSwStep can switch this to true but never back to false, so once the step is skipped
   * it stays skipped for the life of the bean.
   */
  private boolean skipResSwStep = false;
  /**
   * Filled by getRpConfig only when the model has a parent resource provider; otherwise it keeps
   * its last value, which starts as null.
   */
  private Map<String,ValueHolder> ConfigRpVal = null;
  /**
   * Kept in step with hostNumber through setHostNumber, and written into the action configuration
   * as the "numberOfHost" variable when launchProgress runs.
   */
  private int numberOfHost = 1;
  private String execution;
  private List<SelectItem> vmTempList;
  /**
   * Maps configuration variable names to their holders; setTemplate replaces it with the variables
   * of the newly built action configuration, and the edit-mode overlay and the detail lookups read
   * holders from it.
   */
  private Map<String, ValueHolder> proVisionConfigs;
  /**
   * Together with doSave this picks the mode: both true means save and submit, only this one means
   * submit, only doSave means save. The defaults therefore start the wizard in submit mode.
   */
  private boolean doSubmit= true;
  private boolean doSave = false;
  /**
   * Set from the default description text of the status returned by a submit; closeDlgMethod
   * passes it on to the next page. A save-only run leaves the previous value in place.
   */
  private String requestSubmissionGuid;
  /**
   * Once isShowInstanceSizes finds a non-empty selection this becomes true and that getter never
   * resets it.
   */
  private boolean showInstanceSizes = false;
  private boolean showServiceTemplates = false;
  private boolean provisionConfigDefaultCreate = false;
  private boolean provisionConfigDefaultEdit = false;
  /**
   * isDisableTemplateSelection does not read this field; it answers from the model's edit mode
   * instead.
   */
  private boolean disableTemplateSelection = false;

  /**
   * Outside save-only and edit-config modes the label follows the flags, for example doSubmit true
   * and doSave false gives the "SUBMIT" string. With both flags false it returns null. In either
   * of those two modes it always returns the "SAVE" string, whatever the flags say.
   */
  public String getSubmitSaveLabel(){
      String label = null;
      if ( !getModel().isSaveOnly() && !getModel().isEditConfig()){
          if (doSubmit&&doSave )
              label = CfwAdminUiUtil.getResourceString("SAVE_AND_SUBMIT");
          else if ( doSubmit)
              label = CfwAdminUiUtil.getResourceString("SUBMIT");
          else if ( doSave)
              label = CfwAdminUiUtil.getResourceString("SAVE");
          return label;
      }
      else {
          return CfwAdminUiUtil.getResourceString("SAVE");
      }
      
  }
  
  /**
   * Unlike getSubmitSaveLabel, this ignores save-only and edit-config modes and looks only at the
   * flags. It returns null when both are false. The save message reads the executionName field
   * directly, so it gets null rather than the default name when the user set none.
   * submitResourceProvision formats the result once more with the execution name.
   */
  public String getConfirmationMsg(){
      String msg = null;
      if (doSubmit&&doSave )
          msg = CfwAdminUiUtil.getResourceString("SAVE_AND_SUBMIT_MSG",getModel().getRsrcProviderName());
      else if ( doSubmit)
          msg = CfwAdminUiUtil.getResourceString("SUBMIT_MSG",getModel().getRsrcProviderName());
      else if ( doSave)
          msg = CfwAdminUiUtil.getResourceString("SAVE_MSG", executionName,getModel().getRsrcProviderName());
      
      return msg;
  }
  
    /**
   * @param proVisionConfigs the proVisionConfigs to set
   */
  public void setProVisionConfigs(Map<String, ValueHolder> proVisionConfigs) {
    this.proVisionConfigs = proVisionConfigs;
  }

  /**
   * @return the proVisionConfigs
   */
  public Map<String, ValueHolder> getProVisionConfigs() {
    return proVisionConfigs;
  }

  private boolean clusterReq = false;
  private List<SelectItem> machinSizes;
  private List<SelectItem> templateVM;

  public void setDirectoryComp(RichInputText directoryComp) {
    this.directoryComp = directoryComp;
  }

  public RichInputText getDirectoryComp() {
    return directoryComp;
  }

  /**
   * Positions of the six steps in wizard order, from general (1) to review (6); populateTrainSteps
   * maps each localized title to one of them.
   */
  private final int GENERAL_STEP_INDEX = 1;
  private final int RESOURCES_HOST_STEP_INDEX = 2;
  private final int CLUSTER_STEP_INDEX = 3;
  private final int RSRCSW_STEP_INDEX = 4;
  private final int SCHEDULE_STEP_INDEX = 5;
  private final int REVIEW_STEP_INDEX = 6;
  private RichInputText directoryComp;

  /**
   * ctx is normally built in setTemplate; launchProgress saves or submits whatever context is held
   * here, so replacing it changes what gets sent.
   */
  public void setCtx(ResourceProviderActionContext ctx) {
      this.ctx = ctx;
  }

  public ResourceProviderActionContext getCtx() {
      return ctx;
  }
    
    
  /**
   * Keys are the localized step titles lowercased with the execution-context locale, so any lookup
   * has to lowercase with that same locale to find a match.
   */
  private Map<String, Integer> stepToIndex = new HashMap<String, Integer> ();
  private String machineSize;
  private String template;
  private String serverImage;
  private List<SelectItem> locationList;
  /**
   * Both region ids start empty and are only overwritten when the resource provider handler
   * returns a non-null id.
   */
  private String dynamicConfigRegionId = "";
  private String dynamicClusterRegionId = "";
  private ServiceTemplateConfiguration stConfig;
  private String hostNumber = "1";
  /**
   * createAction, ctx, config and cm stay null until setTemplate succeeds; launchProgress
   * dereferences ctx and config without checks.
   */
  private CfwAction createAction = null;
  private ResourceProviderActionContext ctx = null;
  private CfwActionConfiguration config = null;
  private ResourceProvider cm = null;
   private ResourceProviderActionManager rpActionMgr;
   private ResourceProviderManager  rpMgr;
    /**
     * setTemplate declares local variables named resourceProvider, stMgr and st, so what it
     * assigns there does not reach these fields.
     */
    private ResourceProvider resourceProvider;
    private ServiceTemplateManager stMgr;
    private ServiceTemplate st;

   /**
    * Parses the text at once, so a non-numeric or empty value throws NumberFormatException; for
    * example "3" sets numberOfHost to 3.
    */
   public void setHostNumber(String hostNumber) {
       this.hostNumber = hostNumber;
       setNumberOfHost(Integer.parseInt(hostNumber));
   }

   /**
    * Whenever the model carries a host number, each read overwrites both host fields with it, so
    * the model's value wins over anything set on this bean.
    */
   public String getHostNumber() {
       if(null!=getModel() && null != getModel().getHostNumber()){
           setHostNumber(getModel().getHostNumber());
       }
       return hostNumber;
   }
   
  

  /**
   * Building the step map here means the execution context and resource strings must already be
   * available when the page flow creates the bean.
   */
  public CfwRsrcProvisionTrainViewBean() {
    populateTrainSteps();
  }
   
  /**
   * If two step titles localize to the same lowercase text, the later put replaces the earlier
   * index.
   */
  public void populateTrainSteps(){
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      this.stepToIndex.put(this.getGeneralStep().toLowerCase(locale),GENERAL_STEP_INDEX);
      this.stepToIndex.put(this.getResourceHostStep().toLowerCase(locale),RESOURCES_HOST_STEP_INDEX);
      this.stepToIndex.put(this.getClusterStep().toLowerCase(locale),CLUSTER_STEP_INDEX);
      this.stepToIndex.put(this.getResourceSoftwareStep().toLowerCase(locale),RSRCSW_STEP_INDEX);
      this.stepToIndex.put(this.getScheduleStep().toLowerCase(locale),SCHEDULE_STEP_INDEX);
      this.stepToIndex.put(this.getReviewStep().toLowerCase(locale),REVIEW_STEP_INDEX);
  }

  public Object getResult() {
      return null;
  }

  /*
   * To run provisioning
   */
  
  public String doProvisioning() {
      String action = null;
      String actionType = null;
      if ( !getModel().isSaveOnly() && !getModel().isEditConfig()){  
      if (doSubmit&&doSave ){
          action = "commit";
          actionType = "SaveAndSubmit";
      }
      else if ( doSubmit){
          action = "commit";
          actionType = "Submit";
      }
      else if ( doSave){
          action=null;
          actionType = "Save";
      }
      }
      else {
          action = null;
          actionType="Save";
      }
      launchProgress(action,actionType);
      // Returning null keeps the page in place; navigation happens later through the progress
      // dialog's success action and close method.
      return null;
  }
  
  /**
   * Override this method if you need to do any other processing/extra validation,
   * when user clicks the cancel button.
   *
   */
  @Override
  public void processCancel(ActionEvent actionEvent) {
  }
  
  /**
   * Override this method if you need to do any other processing/extra validation,
   * when user clicks the submit button.
   *
   */
  @Override
  public void processSubmit(ActionEvent actionEvent) {
  }
  
  public String getGeneralStep() {
      return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_GENERAL_STEP_TITLE");
  }

   public String getResourceHostStep() {
       return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_RESOURCE_HOST_STEP_TITLE");
   }

   public String getClusterStep() {
       return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_CLUSTER_TRAIN_STEP_TITLE");
   }

   public String getResourceSoftwareStep() {
       return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_RESOURCE_SW_STEP_TITLE");
   }
   
   public String getScheduleStep() {
       return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_SCHEDULE_STEP_TITLE");
   }
   
  public String getReviewStep() {
      return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_REVIEW_STEP_TITLE");
  }
  
  /**
   * This method is called when user clicks the cancel button.
   * @param actionEvent
   */
  @Override
  public void showCancelConfirmationDialog(ActionEvent actionEvent) {
      
      // The bundle keys give the dialog its defaults; the two set calls below replace the texts
      // with versions formatted with the provider name.
      ConfirmationData data = null;
      String [] args = {getModel().getResourceProvisionParam().getResourceProviderName()};
      
          data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                      "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg",
                                      "CFW_RESOURCE_PROVISION_CANCEL_CONFIRM_TEXT",
                                      "CFW_RESOURCE_PROVISION_CANCEL_CONFIRM_DETAIL_TEXT",
                                      NLSUtil.getClientLocale());
          String confirmText =CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_CANCEL_CONFIRM_TEXT", args);
          String confirmDetailsText = CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_CANCEL_CONFIRM_DETAIL_TEXT", args);

          data.setQuestionText(confirmText);
          data.setPostQuestionText(confirmDetailsText);


      // The dialog is pointed at this bean through the same page-flow-scope name that the progress
      // handler expressions in launchProgress use, so the user's answer comes back to
      // handleConfirmation.
      ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
  }
  
  /**
   * Only the button with id "sdk_cnf_yes_id" produces an action, and any other button returns an
   * empty map. Coming from the target tree, it uses the outcome of the parent class's doSubmit;
   * otherwise it uses "cancel".
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
  {
      HashMap action = new HashMap();
      if(event.getComponent().getId().equals("sdk_cnf_yes_id")){
          if(getModel().getResourceProvisionParam().isFromTargetTree()){
              action.put("ACTION", super.doSubmit());
          }else{
              action.put("ACTION", "cancel");
          }
      }
      return action;
  }
  
  public void onSelectItemChangeListener(ValueChangeEvent valueChangeEvent) {
      
  }
  
  public String getScheduleTime(){
      return getModel().getProvisionSchedule().getStartTime().toString();
  }
  
  /**
   * A schedule without a start date counts as immediate; any start date, even one already past,
   * does not.
   */
  public boolean isImmediateSchedule(){
      boolean immediate = false;
      if ( null == getModel().getProvisionSchedule().getStartDate())
          immediate = true;
      return immediate;
  }
  
 /**
  * Runs the save or submit through the resource provider action manager. It then opens the
  * progress dialog only if that work succeeded. It needs setTemplate to have built ctx, config and
  * rpActionMgr first. The framework context is set only for this work and is removed in the
  * finally block on every path.
  */
 public String launchProgress(String action,String actionType) {
    try { 
            /**Set the execution context*/
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
                                  EMExecutionContext.getExecutionContext().getLocale(), 
                                  EMExecutionContext.getExecutionContext().getEMUser());
            // The schedule chosen in the wizard is copied into the action context before the
            // context is saved or submitted.
            ctx.setStartSchedule(this.getModel().getProvisionSchedule());
            Connection m_con = CfwContext.getContext().getConnection();
            // The host count travels as a configuration variable named "numberOfHost", added to
            // the configuration that ctx carries from setTemplate.
            ValueDescriptor vd = new ValueDescriptor("numberOfHost",null,false,false,null);
            ValueHolder vh = new ValueHolder(vd,numberOfHost);
            config.setConfigurationVariable(m_con,"numberOfHost",vh); 
            if(null!=executionName)    
                ctx.getOperationDetails().setExecutionName(executionName);
            CfwActionStatus reqStatus = null;
            // A null action always saves, whatever the action type; "Submit" submits the context,
            // and "SaveAndSubmit" calls the two-argument submit with true.
            if(action == null)
                 rpActionMgr.saveConfiguration(ctx);
            else if(null!=action && actionType.equals("Submit"))
                reqStatus = rpActionMgr.submitAction(ctx);
            else if(actionType.equals("SaveAndSubmit"))
                reqStatus = rpActionMgr.submitAction(ctx,true);
            // Only the submit branches return a status, so a plain save leaves
            // requestSubmissionGuid unchanged.
            if(null!=reqStatus)
                this.setRequestSubmissionGuid(reqStatus.getStatusDetails().getDescription().getDefault());
            // The commit covers both the configuration update and the save or submit; on any
            // exception nothing is committed, the error is shown and the progress dialog is not
            // opened.
            m_con.commit();
            }
            catch (Exception e) {
                logger.warning(e.getMessage(),e);
                String summaryMsg = e.getMessage() != null ? e.getMessage() : e.toString();
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, null);
                return null;
            }
        finally{
            //Remove the execution context
            CfwContext.removeContext();
        }
       // The handler later calls submitResourceProvision to report completion and calls
       // closeDlgMethod when the dialog closes; both expressions resolve this bean by its
       // page-flow-scope name.
       ProgressHandler ph = new ProgressHandler();
       ph.setMethod("#{pageFlowScope.trainBean.submitResourceProvision}");
       String message = null;
       message = CfwAdminUiUtil.getResourceString("RESOURCE_PROVISION_CREATE_MSG");
       // The provider name fills the {0} placeholder of the task-name message.
       String [] args = {""};
       args[0] = getModel().getResourceProvisionParam().getResourceProviderName();
       message = MessageFormat.format(message, (Object[])args);
       ph.setTaskName(message);
       ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
       ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.closeDlgMethod}");  
       // From the target tree the dialog's success outcome comes from the parent class's doSubmit;
       // otherwise it is the action passed in, which is null for saves.
       if(null!=getModel().getResourceProvisionParam() && getModel().getResourceProvisionParam().isFromTargetTree()){
           ph.setSuccessAction(super.doSubmit());  
       }
       else{
           ph.setSuccessAction(action);
       }
       ph.launchProgress();
       return null;

   }
    
    
    //to fetch the network as defined in service Template
    private void setNetworks(ServiceTemplateConfiguration stConfig, CfwActionConfiguration config, ResourceProvider resourceProvider,Connection conn) {
        boolean isNetworkSet = false;
        if(null != stConfig.getConfigurationMap()){
           for (Object configKey : stConfig.getConfigurationMap().keySet()) {
                // Once a network is set, the else branch below breaks out; until then an empty
                // list or a failed lookup lets the scan move on to later keys, in the map's
                // iteration order.
                if (!isNetworkSet) {
                    String configName =  (String) configKey;
                    if (null != configName && configName.startsWith("NETWORK:")) {
                        ValueHolder vh = (ValueHolder) stConfig.getConfigurationMap().get(configKey);
                        String networkDefnName = vh.getValueDescriptor().getName();
                        List<String> networkList = (List<String>) vh.getValue();
                        if(null != networkList && networkList.size() > 0){
                            String firstNetwork = networkList.get(0);
                            StringBuffer networkValueToBeSetInRqst = new StringBuffer(networkDefnName);
                            String networkId = null;
                            try {
                                VirtualMachineAdapterManager adapterMgr =
                                    VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
                                VirtualMachineAdapter adapter = adapterMgr.getAssociatedAdapter(resourceProvider.getSummary().getTargetName());
                                List<Network> adapterNetworks = adapterMgr.getNetworks(adapter.getAdapterId(), networkDefnName);
                                if(null != adapterNetworks){
                                    for(Network adapterNetwork : adapterNetworks){
                                        if(adapterNetwork.getName().equals(firstNetwork)){
                                            networkId = adapterNetwork.getName();
                                            isNetworkSet = true;
                                            networkValueToBeSetInRqst.append(":" + networkId + ":default_purpose");

                                            ValueDescriptor consolidatedNetworkVD = new ValueDescriptor("vm_networks", LocalizableString.getConstant("Networks"), LocalizableString.getConstant("Networks"),
                                              false, false, "", ValueType.VECTOR, new HashSet());
                                            consolidatedNetworkVD.setElementType(ValueType.STRING);
                                            List<String> consolidatedNetworks = new ArrayList<String>();
                                            consolidatedNetworks.add(networkValueToBeSetInRqst.toString());
                                            ValueHolder consolidatedNetworkVH = new ValueHolder(consolidatedNetworkVD,consolidatedNetworks);
                                            config.addConfigurationVariable(conn, "vm_networks",consolidatedNetworkVH);
                                            break;
                                        }
                                    }
                                }
                                
                            } catch (Exception e) {
                                logger.warning(e.getMessage(),e);
                            }                            
                        }
                        else{
                        // An empty or missing network list adds an empty "vm_networks" vector
                        // instead and keeps the scan going.
                        try{
                           
                            ValueDescriptor consolidatedNetworkVD = new ValueDescriptor("vm_networks", LocalizableString.getConstant("Networks"), LocalizableString.getConstant("Networks"),
                                          false, false, "", ValueType.VECTOR, new HashSet());
                                        consolidatedNetworkVD.setElementType(ValueType.STRING);
                                        List<String> consolidatedNetworks = new ArrayList<String>();
                                        ValueHolder consolidatedNetworkVH = new ValueHolder(consolidatedNetworkVD,consolidatedNetworks);
                                        config.addConfigurationVariable(conn, "vm_networks",consolidatedNetworkVH);
                            
                        }catch(Exception e){
                            logger.warning(e.getMessage(),e);
                        }
                        }
                    }
                }
                else {
                    break;
                }
            }
        }
    }
    
    //To fetch the storage as defined in Service Template
    private void setStorages(ServiceTemplateConfiguration stConfig, CfwActionConfiguration config, ResourceProvider resourceProvider,Connection conn) {
        boolean isStorageSet = false;
        if(null != stConfig.getConfigurationMap()){
            for (Object configKey : stConfig.getConfigurationMap().keySet()) {
                if (!isStorageSet) {
                    String configName =  (String) configKey;
                    if (null != configName && configName.startsWith("STORAGE:")) {
                        ValueHolder vh = (ValueHolder) stConfig.getConfigurationMap().get(configKey);
                        String storageDefnName = vh.getValueDescriptor().getName();
                        List<String> storageList = (List<String>) vh.getValue();
                        if(null != storageList && storageList.size() > 0){
                            String firstStorage = storageList.get(0);
                            StringBuffer storageValueToBeSetInRqst = new StringBuffer(storageDefnName);
                            String storageId = null;
                            try {
                                VirtualMachineAdapterManager adapterMgr =
                                    VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
                                VirtualMachineAdapter adapter = adapterMgr.getAssociatedAdapter(resourceProvider.getSummary().getTargetName());
                                List<Storage> adapterStorages = adapterMgr.getStorages(adapter.getAdapterId(), storageDefnName);
                                if(null != adapterStorages){
                                    for(Storage adapterStorage : adapterStorages){
                                        if(adapterStorage.getName().equals(firstStorage)){
                                            storageId = adapterStorage.getName();
                                            isStorageSet = true;
                                            storageValueToBeSetInRqst.append(":" + storageId + ":default_purpose");
                            
                                            ValueDescriptor consolidatedStorageVD = new ValueDescriptor("vm_storages", LocalizableString.getConstant("Storages"), LocalizableString.getConstant("Storages"),
                                              false, false, "", ValueType.VECTOR, new HashSet());
                                            consolidatedStorageVD.setElementType(ValueType.STRING);
                                            List<String> consolidatedStorages = new ArrayList<String>();
                                            consolidatedStorages.add(storageValueToBeSetInRqst.toString());
                                            ValueHolder consolidatedStorageVH = new ValueHolder(consolidatedStorageVD,consolidatedStorages);
                                            config.addConfigurationVariable(conn, "vm_storages",consolidatedStorageVH);
                                            
                                            break;
                                        }
                                    }                                
                                }
                                
                            } catch (Exception e) {
                                logger.warning(e.getMessage(),e);
                            }                        
                        }
                    else{
                        try{
                            ValueDescriptor consolidatedStorageVD = new ValueDescriptor("vm_storages", LocalizableString.getConstant("Storages"), LocalizableString.getConstant("Storages"),
                              false, false, "", ValueType.VECTOR, new HashSet());
                            consolidatedStorageVD.setElementType(ValueType.STRING);
                            List<String> consolidatedStorages = new ArrayList<String>();
                            ValueHolder consolidatedStorageVH = new ValueHolder(consolidatedStorageVD,consolidatedStorages);
                            config.addConfigurationVariable(conn, "vm_networks",consolidatedStorageVH);
                        }catch(Exception e){
                            logger.warning(e.getMessage(),e);
                        }        
                            
                    }
                    }
                }
                else {
                    break;
                }
            }
        }
    }

    
    /**
     * From the target tree it returns the parent class's doSubmit outcome and passes nothing on.
     * Otherwise it hands the submission id and the confirmation message to the next page through
     * the bean parameters. It then marks cached target data stale for the current request and
     * navigates with "commit".
     */
    public String closeDlgMethod() {
        if(getModel().getResourceProvisionParam().isFromTargetTree()){
            return super.doSubmit();
        }
        CfwAdminUiUtil.setIpmBeanParam("requestSubmissionGuid", this.getRequestSubmissionGuid());
        CfwAdminUiUtil.setIpmBeanParam("confirmationMessage", this.getSubmitConfirmationMsg());
        TargetData.setTargetDataStale((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());
        return "commit";
  
  
    }
    
  public String getSubmitConfirmationMsg() {
      return CfwAdminUiUtil.getResourceString("PROVISION_SUBMIT_CONFIRMATION_MSG");
  }
  
  public void setDoSubmit(boolean doSubmit) {
      this.doSubmit = doSubmit;
  }

  public boolean isDoSubmit() {
      return doSubmit;
  }

  public void setDoSave(boolean doSave) {
      this.doSave = doSave;
  }

  public boolean isDoSave() {
      return doSave;
  }

   /**
    * The progress dialog calls this through the expression set in launchProgress. Setting the
    * status to COMPLETED lets the CLOSE_ON_COMPLETE behavior close the dialog, which then calls
    * closeDlgMethod. The execution name used for formatting falls back to the generated default
    * when none was set.
    */
   public void submitResourceProvision() {
       ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
       String status ="commit";
       String successMessageForCreate = getConfirmationMsg();
       String [] args = {""};
       args[0] = getExecutionName();
       successMessageForCreate = MessageFormat.format(successMessageForCreate, (Object[])args);
       ph.setCurrentMessage(successMessageForCreate);
       ph.setValue(0L);
       ph.setStatus(ProgressHandler.Status.COMPLETED);
   }
   
    /**
     * Every call resolves the page-flow-scope variable again; the bean keeps no reference to the
     * model.
     */
    private CfwRsrcProvisionTrainModelBean getModel(){
        return(CfwRsrcProvisionTrainModelBean)
               AdfUtil.resolveVariable("pageFlowScope.trainBeanModel");
    }
    
    /**
     * Returns the name of the process train
     * @return String – the process name.
     */
    public String getProcessName() {
        String[] arg = {getModel().getResourceProvisionParam().getResourceProviderName()};
        return CfwAdminUiUtil.getResourceString("RESOURCE_PROVISION_DLG_BASE_TITLE");
    }
 
    
      public String getTargetContextTargetName() {
          
          return getModel().getResourceProvisionParam().getResourceProviderName();
      }
      
      public String getTargetContextTargetType() {
          return  getModel().getResourceProvisionParam().getResourceProviderType();
      }
   
  public void setExecutionName(String executionName) {
      this.executionName = executionName;
}

  /**
   * Without a user-set name, each call builds a new default, so two calls a second apart can
   * return different timestamp suffixes.
   */
  public String getExecutionName() {
      if ( executionName == null )
          return getDefaultExecutionName();
      return executionName;
  }

  public void setExecutionDesc(String executionDesc) {
      this.executionDesc = executionDesc;
}

  /**
   * Same fallback as getExecutionName: each call without a user-set description builds a fresh
   * timestamped default.
   */
  public String getExecutionDesc() {
      if ( executionDesc == null ){
          return getDefaultExecutionDesc();
      }
       return executionDesc;
      }

  public void setHostProvision(boolean m_hostProvision) {
      this.m_hostProvision = m_hostProvision;
  }

  public boolean isHostProvision() {
      return m_hostProvision;
  }

  public void setNumberOfHost(int numberOfHost) {
      this.numberOfHost = numberOfHost;
  }

  public int getNumberOfHost() {
      return numberOfHost;
  }
   
  public String getHostProvAdapter() {
      return getModel().getAdapterName();
  }

    /**
     * Always returns a new empty list; values given to setVmTempList are not returned here.
     */
    public List<SelectItem> getVmTempList() {
        return Collections.emptyList();
    }

    /**
     * Always returns an empty list; values given to setMachinSizes are not returned here.
     */
    public List<SelectItem> getMachinSizes() {
        return Collections.emptyList();
    }
    
   public void useExistingValueChange(ValueChangeEvent valueChangeEvent) {
       m_hostProvision = (Boolean)valueChangeEvent.getNewValue();
   }

    public void changeClusterType(ValueChangeEvent valueChangeEvent) {
        m_clusterType = (Boolean)valueChangeEvent.getNewValue();
    }

    /**
     * The options come from the model on every read, not from the templateVM field that
     * setTemplateVM writes.
     */
    public List<SelectItem> getTemplateVM() {
        return getModel().getPopulateTemplateName();
    }
    
    /**
     * True only for exactly one template option, in which case the page can show
     * getListSingleValue instead of a choice list.
     */
    public boolean isListSingleValued(){
        if(getModel().getPopulateTemplateName().size() == 1)
            return true;
            else
                return false;
    }
    
    /**
     * Takes the first option's label, so it expects at least one option to be present.
     */
    public String getListSingleValue(){
        return getTemplateVM().get(0).getLabel();
    }

    public void setVmTempList(List<SelectItem> vmTempList) {
        this.vmTempList = vmTempList;
    }

    public void setMachinSizes(List<SelectItem> machinSizes) {
        this.machinSizes = machinSizes;
    }

    public void setTemplateVM(List<SelectItem> templateVM) {
        this.templateVM = templateVM;
    }

    public void setMachineSize(String machineSize) {
        this.machineSize = machineSize;
    }

    public String getMachineSize() {
        return machineSize;
    }

    /**
     * Stores the name first, so the field holds the new template even if loading then fails.
     */
    public void setTemplate(String template) {
      this.template = template;
      if(template!=null){
        // Any failure while loading is logged and shown as an error, while the UI keeps whatever
        // context and configuration were built earlier.
        try {
          CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
                                EMExecutionContext.getExecutionContext().getLocale(), 
                                EMExecutionContext.getExecutionContext().getEMUser());
         
         // The manager comes from the context set just above, and the finally block removes that
         // context once the load ends.
         rpMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
                           
          // Loads the provider named in the wizard parameters; its parent id decides which branch
          // below builds the action context.
          ResourceProvider resourceProvider = rpMgr.getResourceProviderDetail(this.getModel().getResourceProvisionParam().getResourceProviderName(),
                                                                              this.getModel().getResourceProvisionParam().getResourceProviderType());
          
          Map<ResourceProvider, ServiceTemplate> map = new HashMap<ResourceProvider, ServiceTemplate>();
          ServiceTemplateManagerFactory stmFactory = ServiceTemplateManagerFactory.getFactoryInstance();
          ServiceTemplateManager stMgr = stmFactory.getServiceTemplateManager(CfwContext.getContext());
          // The template is looked up by name together with the model's service type.
          ServiceTemplate st = stMgr.getServiceTemplateDetails(template,this.getModel().getServiceType());
          ServiceTemplateConfiguration servTemConfig = st.getConfiguration();
          // stConfig is replaced before the action context is built, so a later failure still
          // leaves the new template configuration in place.
          this.setStConfig(servTemConfig);
          /**
           * Generate RP create Action
           */
          rpActionMgr =
              (ResourceProviderActionManager)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
          // A parent id of zero marks a top-level provider. Its create action is looked up by the
          // provider type from the wizard parameters, and the template is keyed to the provider
          // itself.
          if (resourceProvider.getParentRsrcProvId() == 0) {
          if (st != null) {
            map.put(resourceProvider, st);
          }
          createAction =
              rpActionMgr.getAction(this.getModel().getResourceProvisionParam().getResourceProviderType(),
                                    CfwEntityType.RESOURCE_PROVIDER_TYPE,
                                    CfwActionType.RESOURCE_PROVIDER_ACTION_CREATE.getType());
          // The map ties the template to the provider the action will use, so the context can draw
          // on the template's configuration.
          ctx = rpActionMgr.createContext(resourceProvider,createAction,map);
          // For a top-level provider the editable variables come from the context's own operation
          // details.
          config = ctx.getOperationDetails().getConfiguration();
          this.setProVisionConfigs(config.getAllConfigurationVariables());
          }
          else {
              // A child provider keys the template to its parent provider, loaded by the parent
              // id.
              cm = rpMgr.getResourceProviderDetail(resourceProvider.getParentRsrcProvId());
              if (st != null) {
                  map.put(cm, st);
              }
              // Here the create action is looked up by the target type in the provider's own
              // summary rather than by the wizard parameter.
              createAction =
                  rpActionMgr.getAction(resourceProvider.getSummary().getTargetType(), CfwEntityType.RESOURCE_PROVIDER_TYPE,
                                        CfwActionType.RESOURCE_PROVIDER_ACTION_CREATE.getType());
              ctx = rpActionMgr.createContext(resourceProvider,createAction ,map);
              // For a child provider the editable variables come from the parent context's
              // configuration, not from ctx's own operation details.
              config = ctx.getParentContext().getOperationDetails().getConfiguration();
              this.setProVisionConfigs(config.getAllConfigurationVariables());
          }
          // Edit mode copies values from the saved operation details into the holders just exposed
          // in proVisionConfigs, so the pages show the earlier choices.
          if(getModel().isEditConfig()) {
              OperationDetails opDetails = getModel().getOpDetails();
              // A saved configuration lacking any of these variables causes a NullPointerException
              // that the catch below logs and shows as an error, leaving the edit partially loaded.
              ValueHolder hostPrefixFromSavedConfig = opDetails.getConfiguration().getConfigurationVariable("hostPrefix");
              ((ValueHolder)this.getProVisionConfigs().get("hostPrefix")).setValue(hostPrefixFromSavedConfig.getValue());
              ValueHolder instanceSizeFromSavedConfig = opDetails.getConfiguration().getConfigurationVariable("vm_instance_sizes");
              ((ValueHolder)this.getProVisionConfigs().get("vm_instance_sizes")).setValue(instanceSizeFromSavedConfig.getValue());
              ValueHolder serverTemplatesFromSavedConfig = opDetails.getConfiguration().getConfigurationVariable("vm_server_templates");
              ((ValueHolder)this.getProVisionConfigs().get("vm_server_templates")).setValue(serverTemplatesFromSavedConfig.getValue());
              
              // Each saved network entry has the shape written by setNetworks.
              // "public:netA:default_purpose" splits into purpose "public" and value "netA", and
              // goes to the "network_purpose_vm" holder named "public". The first match ends the
              // inner loop, and an entry without a colon fails on index 1.
              ValueHolder networks = opDetails.getConfiguration().getConfigurationVariable("vm_networks");
              for(ValueHolder vh : (List<ValueHolder>)((ValueHolder)this.getProVisionConfigs().get("network_purpose_vm")).getValue()){
                  List<String> valueList = (List<String>)networks.getValue();
                  for(String s: valueList){
                      String [] networkString = s.split(":");
                      String purpose = networkString[0];
                      String value = networkString[1];
                      if(vh.getValueDescriptor().getName().equals(purpose)){
                          vh.setValue(value);
                          break;
                      }
                  }
              }
              // Storages use the same colon format, but there is no break, so when several saved
              // entries share a purpose the last one wins.
              ValueHolder storages = opDetails.getConfiguration().getConfigurationVariable("vm_storages");
              for(ValueHolder vh : (List<ValueHolder>)((ValueHolder)this.getProVisionConfigs().get("storage_purpose_vm")).getValue()){
                  List<String> valueList = (List<String>)storages.getValue();
                  for(String s: valueList){
                      String [] storageString = s.split(":");
                      String purpose = storageString[0];
                      String value = storageString[1];
                      if(vh.getValueDescriptor().getName().equals(purpose)){
                          vh.setValue(value);
                      }
                  }
              }
              
              // Each saved custom parameter is split on semicolons, with the name at index 0 and
              // the value at index 2. An entry "a;b;c" sets the "CUSTOM_PARAM:" holder whose
              // descriptor name is "a" to "c", and an entry with fewer than three parts throws
              // into the catch below.
              ValueHolder customParams = opDetails.getConfiguration().getConfigurationVariable("custom_params");
               
              List<String> custVals = (List<String>)customParams.getValue();
              Map<String,ValueHolder> dataMap = this.getProVisionConfigs();
              Iterator<Map.Entry<String, ValueHolder>> entries = dataMap.entrySet().iterator();
              while (entries.hasNext()) {
                  Map.Entry<String, ValueHolder> entry = entries.next();
                  // The key prefix only picks candidate holders; matching against saved entries
                  // goes by the holder's descriptor name, not the map key.
                  if(entry.getKey().startsWith("CUSTOM_PARAM:")){
                      ValueHolder curVal = entry.getValue();
                      for(String s: custVals){
                          String [] custString = s.split(";");
                          String custName = custString[0];
                          String custVal = custString[2];
                          if(curVal.getValueDescriptor().getName().equals(custName)){
                              curVal.setValue(custVal);
                          }
                      }
                  }
              }
          }
        } catch (Exception ce) {
            logger.warning(ce.getMessage(), ce);
            String summaryMsg = ce.getMessage() != null ? ce.getMessage() : ce.toString();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, null);
        } finally {
          CfwContext.removeContext();
        }
      }
      
      
    }


  /**
   * The first read with no template chosen picks the first option's value and runs the full
   * setTemplate load. An empty option list leaves the template null and nothing is loaded.
   */
  public String getTemplate() {
      if(null == template){
         
          if(this.getTemplateVM()!= null && this.getTemplateVM().size()>0){
              template=(String)this.getTemplateVM().get(0).getValue();
              this.setTemplate(template);
          }
      }
    return template;
  }

    public String getServiceType(){
        return this.getModel().getServiceType();
    }
    
    public void setServerImage(String serverImage) {
        this.serverImage = serverImage;
    }

    public String getServerImage() {
        return serverImage;
    }

    public void setClusterType(boolean m_clusterType) {
        this.m_clusterType = m_clusterType;
    }

    public boolean isClusterType() {
        return m_clusterType;
    }
    
    public void setLocationList(List<SelectItem> locationList) {
        this.locationList = locationList;
    }
/**
 * Rebuilt on every read with the same four fixed options, so a list passed to setLocationList is
 * replaced on the next read.
 */
public List<SelectItem> getLocationList() {
    locationList = new ArrayList<SelectItem>();
    locationList.add(new SelectItem("nfs://myhost1", "nfs://myhost1"));
    locationList.add(new SelectItem("nfs://myhost2", "nfs://myhost2"));
    locationList.add(new SelectItem("nfs://myhost3", "nfs://myhost3"));
    locationList.add(new SelectItem("nfs://myhost4", "nfs://myhost4"));
    return locationList;
}

/**
 * Resolves an adapter by its numeric id through the adapter manager and passes on any
 * CfwException.
 */
private VirtualMachineAdapter getAdapaterInstace(long id) throws CfwException {
            VirtualMachineAdapterManager mgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
            return mgr.getAdapterDetails(id);
    }

    public int getGENERAL_STEP_INDEX() {
        return GENERAL_STEP_INDEX;
    }
    
  
    public void setDynamicConfigRegionId(String dynamicConfigRegionId) {
        this.dynamicConfigRegionId = dynamicConfigRegionId;
    }

    public String getDynamicConfigRegionId() {
        return dynamicConfigRegionId;
    }
    
    /**
     * This is the model's action context, a different object from the ctx field that setTemplate
     * builds and launchProgress submits.
     */
    public ResourceProviderActionContext getRpContext(){
        return getModel().getRpContext();
    }
    /**
     * Refreshes the cache from ctx only when the model has a parent provider, and so needs
     * setTemplate to have built ctx by then; otherwise it returns the last cached map, null at
     * first.
     */
    public Map<String,ValueHolder> getRpConfig(){
        if(getModel().getRsrcprovParent() != null)
        ConfigRpVal = ctx.getOperationDetails().getConfiguration().getAllConfigurationVariables();
        return ConfigRpVal; 
    }
    
    /**
     * Returns "CUSTOM" and records the region id when the handler reports a configuration region
     * for the model's context. Otherwise it returns an empty string and leaves any earlier
     * recorded id alone.
     */
    public String getConfigRegionType() {
        String configRegionType = "";
        String configRegionId = getModel().getRpHandler().getResourceConfigRegionId(getModel().getRpContext());
        if (configRegionId != null) {
            configRegionType = "CUSTOM";
            this.setDynamicConfigRegionId(configRegionId);
        }
        return configRegionType;
    }
    
    public void setDynamicClusterRegionId(String dynamicClusterRegionId) {
        this.dynamicClusterRegionId = dynamicClusterRegionId;
    }

    public String getDynamicClusterRegionId() {
        return dynamicClusterRegionId;
    }
    
    /**
     * Despite its name this takes no value: it asks the handler for a cluster region by provider
     * name, provider type and adapter type, and stores only a non-null answer.
     */
    public void setClusterRegionType(){
        String clusterRegionId = getModel().getRpHandler().getResourceClusterRegionId(getModel().getRsrcProviderName(),getModel().getRsrcProviderType(),getModel().getPzadpr().getAdapterType());
        if(clusterRegionId != null)
        this.setDynamicClusterRegionId(clusterRegionId);
    }
    public void setSkipResSwStep(boolean skipResSwStep) {
        this.skipResSwStep = skipResSwStep;
    }

    /**
     * Skips the resource software step when no configuration region exists or the model has no
     * parent provider; otherwise it returns whatever was set before.
     */
    public boolean isSkipResSwStep() {
        if(null == getModel().getRpHandler().getResourceConfigRegionId(getModel().getRpContext()) || null == getModel().getRsrcprovParent())
            skipResSwStep = true;
        return skipResSwStep;
    } 
    
    public void setStConfig(ServiceTemplateConfiguration stConfig) {
        this.stConfig = stConfig;
    }

    /**
     * A first read with no configuration loaded triggers getTemplate, which may run setTemplate
     * and fill stConfig as a side effect.
     */
    public ServiceTemplateConfiguration getStConfig() {
        if(null == stConfig){
            this.getTemplate();
        }
        return stConfig;
    }
    
    /**
     * Returns null when no template configuration is loaded; otherwise it casts the holder's value
     * for the key to a String.
     */
    private String getValueFromMap(String key){
        if(stConfig != null){
            ValueHolder vh = (ValueHolder)stConfig.getConfigurationMap().get(key);
            return (String)vh.getValue();
         }
         return null;
       
     }
     
    /**
     * With no template configuration it returns an immutable empty list; with one it returns the
     * holder's list, or a new empty list when the key has no holder.
     */
    private List<String> getValueListFromMap(String key){
        List<String> retList = null;
        if(stConfig != null){
            retList = new ArrayList<String>();
            ValueHolder vh = (ValueHolder)stConfig.getConfigurationMap().get(key);
            if(null!=vh)
            retList = (List<String>)vh.getValue();
            return retList;
         }
         return Collections.emptyList();
     }
     
     /**
      * Runs the same handler lookup as setClusterRegionType but only reports whether an id exists,
      * without storing it.
      */
     public boolean isClusterRegionRegistered() {
         boolean flag = false;
         String clusterRegionId = getModel().getRpHandler().getResourceClusterRegionId(getModel().getRsrcProviderName(),getModel().getRsrcProviderType(),getModel().getPzadpr().getAdapterType());
         if(clusterRegionId != null)
         flag = true;
         return flag;
     }
    
   /**
    * Step checks compare the current step name with localized titles. Leaving the resource host
    * step records the cluster region id for the next step. Leaving the schedule step with neither
    * save nor submit ticked shows an error and returns null, so the wizard stays on that step.
    */
   @Override
    public String doNext() {
       String currentStep = getCurrentStepName();
       if(this.getResHostStep().equals(currentStep))
           setClusterRegionType();
       if(this.getSchStep().equals(currentStep)){
           if(!doSave && !doSubmit){
               String summaryMsg = CfwAdminUiUtil.getResourceString("RES_PROV_SAVE_SUBMIT_UNCHECKED");
               AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg,null);
               return null;
           }
       }
       return super.doNext();
    }
       
       public String getResHostStep() {
           return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_RESOURCE_HOST_STEP_TITLE");
       }
        public String getSchStep(){
           return CfwAdminUiUtil.getResourceString("CFW_RESOURCE_PROVISION_SCHEDULE_STEP_TITLE");
        }
          

    public void setClusterReq(boolean clusterReq) {
        this.clusterReq = clusterReq;
    }

    public boolean isClusterReq() {
        return clusterReq;
    }
    
    /**
     * Builds "PROVISION_<memberType>_<providerType>_" plus a 14-digit time stamp. The pattern uses
     * the 12-hour "hh" with no AM/PM marker, so times twelve hours apart format the same. The US
     * locale keeps the digits fixed whatever the user's language.
     */
    public String getDefaultExecutionName(){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyhhmmss", Locale.US);
        String suffix = sdf.format(date);
        StringBuilder name = new StringBuilder();
        name.append("PROVISION_");
        name.append(getModel().getMemberType());
        name.append("_");
        name.append(this.getModel().getResourceProvisionParam().getResourceProviderType());
        name.append("_");
        name.append(suffix);
        return name.toString();
    }
    
    public void setRequestSubmissionGuid(String requestSubmissionGuid) {
        this.requestSubmissionGuid = requestSubmissionGuid;
    }

    public String getRequestSubmissionGuid() {
        return requestSubmissionGuid;
    }
    
   
    
    /**
     * Joins each detail as "displayName:value, " and then drops the last two characters, the
     * trailing comma and space. Holders CPU=2 and Memory=4 give "CPU:2, Memory:4", and no holders
     * give an empty string.
     */
    public String getInstanceDetails(){
        StringBuilder sb = new StringBuilder();
        List<ValueHolder> vhList = getValueHoldersListForInstancesDetails();
        if(vhList != null){
            for (ValueHolder item : vhList) {
                sb.append(item.getValueDescriptor().getDisplayName() );
                sb.append(":") ;
                sb.append(item.getValue()) ;
                sb.append(", ");
            }    
            if(sb.length() > 1){ 
                    sb.deleteCharAt(sb.length()-1);
                    sb.deleteCharAt(sb.length()-1);
                }
        }    
        return sb.toString();
    }
    
    /**
     * Builds the same "name:value" list as getInstanceDetails, but for the selected server
     * template.
     */
    public String getMachineDetails(){
        StringBuilder sb = new StringBuilder();
        List<ValueHolder> vhList = getValueHoldersListForServerTemplates();
        if(vhList != null){
            for (ValueHolder item : vhList) {
                sb.append(item.getValueDescriptor().getDisplayName() );
                sb.append(":") ;
                sb.append(item.getValue()) ;
                sb.append(", ");
            }    
            if(sb.length() > 1){ 
                    sb.deleteCharAt(sb.length()-1);
                    sb.deleteCharAt(sb.length()-1);
                }
        }    
        return sb.toString();
    }
    
    /**
     * Looks up the first selected instance size for the model's adapter. Any failure, including a
     * missing holder or an empty selection, is logged and yields the empty list created above.
     */
    private List<ValueHolder> getValueHoldersListForInstancesDetails(){
        List<ValueHolder> valueHoldersListForDetails = new ArrayList<ValueHolder> ();
        try{
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
                      EMExecutionContext.getExecutionContext().getLocale(), 
                      EMExecutionContext.getExecutionContext().getEMUser());
            VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance();
            VirtualMachineAdapterManager pzatm = pzmFactory.getVirtualMachineAdapterManager();
            ValueHolder vh = (ValueHolder)getProVisionConfigs().get("vm_instance_sizes");
            List<String> valueList = (List<String>)vh.getValue();
            InstanceSize details = pzatm.getInstanceSizeDetails(getModel().getAdapterInternalName(), valueList.get(0));
            if(details != null)
                valueHoldersListForDetails = details.getValueHolderForSummary();
        }catch(Exception e){
            logger.warning("Error in getting the instance size details",e);
        }finally{
            CfwContext.removeContext();
        }
            return valueHoldersListForDetails;
    }
    
    /**
     * Same lookup as the instance-size helper, for the first selected server template; failures
     * are logged and give an empty list.
     */
    private List<ValueHolder> getValueHoldersListForServerTemplates(){
        List<ValueHolder> valueHoldersListForDetails = new ArrayList<ValueHolder> ();
        try{
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
                      EMExecutionContext.getExecutionContext().getLocale(), 
                      EMExecutionContext.getExecutionContext().getEMUser());
            VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance();
            VirtualMachineAdapterManager pzatm = pzmFactory.getVirtualMachineAdapterManager();
            ValueHolder vh = (ValueHolder)getProVisionConfigs().get("vm_server_templates");
            List<String> valueList = (List<String>)vh.getValue();
            ServerTemplate details = pzatm.getServerTemplateDetails(getModel().getAdapterInternalName(), valueList.get(0));
            if(details != null)
                valueHoldersListForDetails = details.getValueHolderForSummary();
        }catch(Exception e){
            logger.warning("Error in getting the server template details",e);
        }finally{
            CfwContext.removeContext();
        }
        return valueHoldersListForDetails;
    }

    public void setShowInstanceSizes(boolean showInstanceSizes) {
        this.showInstanceSizes = showInstanceSizes;
    }

    /**
     * Turns true once the "vm_instance_sizes" holder has a non-empty selection, and stays true
     * even if that selection is later cleared.
     */
    public boolean isShowInstanceSizes() {
        if(null != getProVisionConfigs()){
            ValueHolder instVal = (ValueHolder)getProVisionConfigs().get("vm_instance_sizes");
            if(null != instVal){
                List<String> valueList = (List<String>)instVal.getValue();
             if(null != valueList && valueList.size() > 0){
                 showInstanceSizes = true;
             }
            }
        }
        return showInstanceSizes;
    } 
    
    public void setShowServiceTemplates(boolean showServiceTemplates) {
        this.showServiceTemplates = showServiceTemplates;
    }

    /**
     * Checks the "vm_server_templates" selection the same way, and is just as sticky once it
     * becomes true.
     */
    public boolean isShowServiceTemplates() {
        if(null != getProVisionConfigs()){
            ValueHolder tempVal = (ValueHolder)getProVisionConfigs().get("vm_server_templates");
            if(null != tempVal){
                List<String> valueList = (List<String>)tempVal.getValue();
             if(null != valueList && valueList.size() > 0){
                 showServiceTemplates = true;
             }
            }
        }
        return showServiceTemplates;
    }

    /**
     * Same pieces as the default name, separated by spaces, with a dash-separated time stamp that
     * also uses the 12-hour clock without an AM/PM marker.
     */
    public String getDefaultExecutionDesc(){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy-hh-mm-ss", Locale.US);
        String suffix = sdf.format(date);
        StringBuilder name = new StringBuilder();
        name.append("Provision resource for ");
        name.append(getModel().getMemberType());  
        name.append(" ");
        name.append(this.getModel().getResourceProvisionParam().getResourceProviderType());
        name.append(" ");
        name.append(suffix);
        return name.toString();
    }

public void setDisableTemplateSelection(boolean disableTemplateSelection) {
    this.disableTemplateSelection = disableTemplateSelection;
}

/**
 * Template choice is locked exactly while an existing configuration is being edited, whatever
 * setDisableTemplateSelection stored.
 */
public boolean isDisableTemplateSelection() {
    return (getModel().isEditConfig());
}
}
