/*
 * Backing bean for an agent-upgrade page. It holds the list of agents queued for upgrade, the job
 * options bound to the form, and the privileged-credential choice. Agents picked in the target
 * selector popup are validated by CoreAgentUpgradeUi and merged into agentList. Add, remove and
 * submit can each defer their work to the consolidated popup: they fill the agentReasonPair lists,
 * set popupType to "ADD", "REMOVE" or "SUBMIT" and open consolidatePopup, and
 * consolidatedPopupDialogListener completes that action on OK. Credentials are kept in credNameMap
 * under "name:owner" keys, and selectedCredOption ("PPC" or "OPC") decides whether a named
 * credential must be chosen before submission.
 */
package oracle.sysman.core.agentupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.agentupgrade.ui.deploy.DeployHelper;
import oracle.sysman.core.agentupgrade.ui.deploy.ValidateAgentList;
import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.core.agentupgrade.ui.util.CoreAgentUpgrade;
import oracle.sysman.core.agentupgrade.ui.util.CoreAgentUpgradeUi;
import oracle.sysman.core.agentupgrade.uimodel.view.AgentImagesSelfUpdate;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds state across the page's requests, so table bindings, popups and the lists below stay valid
 * between the action and dialog listeners that share them.
 */
public class AgentupgradeBean extends EMObject
{
  /**
   * Agents queued for upgrade, shown in agentListTable; the selected flag on each AgentInfo marks
   * rows the user picked, and refresh or add can replace the whole list.
   */
  private ArrayList<AgentInfo> agentList;  
  /**
   * Validated agents from the last target-selector pick, held until they are merged directly or
   * through an OK on the "ADD" consolidated popup.
   */
  private ArrayList<AgentInfo> tmpAgentList;
  private String arbitraryParamList = new String();
  private boolean ignorePrereqs = false;
  private String stageLocation = new String();
  private boolean upgradePlugins = true;
  private String preScriptLocation = new String();
  private boolean preScriptOnOMS = false;
  private String postScriptLocation = new String();
  private boolean postScriptOnOMS = false;
  private String jobName = new String();
  /**
   * Stays null until the page sets it; checkSubmitPreReq rejects submission when isnewbaseDir is
   * true and this is empty.
   */
  private String newbasedirloc = null;
  private boolean preScriptSpecified = false;
  private boolean postScriptSpecified = false;
  private boolean arbitraryParamSpecified = false;
  private AgentupgradeUtil utility = new AgentupgradeUtil();
  private RichPopup targetSelectorPopUp;
  private RichTable aucTable;
  private RichTable agentListTable;
  private RichInputText baseDirInput;
  private RichSelectBooleanCheckbox baseCheckbox;
  private boolean removeButtonValid = true;
  private boolean isPreferredCredSelected = true;
  private boolean isOverrideCredSelected = false;
  private boolean isnewbaseDir = false;
  /**
   * First consolidated-popup group, filled only with agents that failed validation when adding.
   */
  private List<AgentReason> agentReasonPair1 = new ArrayList<AgentReason>();
  private boolean agentReasonPair1Enable = false;
  /**
   * Second group: related agents that can be upgraded when adding, or related agents that must
   * also be removed when removing.
   */
  private List<AgentReason> agentReasonPair2 = new ArrayList<AgentReason>();;
  private boolean agentReasonPair2Enable = false;
  /**
   * Third group: related agents that cannot be upgraded when adding, or agents with warnings from
   * the submit checks.
   */
  private List<AgentReason> agentReasonPair3 = new ArrayList<AgentReason>();;
  private boolean agentReasonPair3Enable = false;
  private List<PluginInfo> pluginInfoSel = new ArrayList<PluginInfo>();
  private RichPopup viewPluginInfo;
  private String viewPluginInfoType;
  private String viewPluginWarnMsg;
  private RichPopup consolidatePopup;
  /**
   * Records which action opened the consolidated popup, so its dialog listener knows whether to
   * add, remove or submit on OK.
   */
  private String popupType = "";
  /**
   * context, fContext and request are filled by setCurrentContext and are only current after it
   * runs in the same request.
   */
  private ServletContext context;
  private FacesContext fContext;
  private HttpServletRequest request;
  public HashMap<String, String> platformVersionMap;
  public CoreAgentUpgradeUi agentUpgradeUiHelper = new CoreAgentUpgradeUi();
  private ArrayList<EMCredential> emCredentialOnOMS;
  private EMSecurityContext sc;
  private EMCredentialService cs;
  private List<EMCredentialInfo> credList ;
  /**
   * Maps a trimmed "credName:owner" key to its credential info; populateCreds and
   * returnFromCredsDialog add entries and getCredList sorts the values for display.
   */
  private Map<String, EMCredentialInfo> credNameMap;
  /**
   * "PPC" selects preferred privileged credentials; any other option chosen on the page is stored
   * as "OPC", which needs a named credential.
   */
  private String selectedCredOption = "PPC";
  private RichSelectOneChoice credsListChoice;
  private RichSelectOneChoice privCredListChoice;
  private EMCredsSegmentBean credsSegmentBean = null;
  private EMCredentialInfo selectedPrivCredential;
  private String selectedPrivCredentialName;
  /**
   * Selected credential as a "name:owner" string, parsed back by getCredNameOwnerFromString.
   */
  private String selectedCredential;
  private Map<String, String[]> dataMap;
  private static final Logger logger = Logger.getLogger(AgentupgradeBean.class);
  public DeployHelper deployer = new DeployHelper();
  public CoreAgentUpgrade agentUpgradeHelper = new CoreAgentUpgrade();
  public ValidateAgentList validateHelper = new ValidateAgentList();
  /**
   * Default value, replaced in initialize by the release version from ConfigManager when that
   * lookup succeeds.
   */
  public String omsVersion = "13.2.0.0.0";

  private String nameOfSubmittedJob;
  private String execIdOfSubmittedJob;
  private String typeOfSubmittedJob;

  /** No-args Constructor */
  public AgentupgradeBean(){initialize();}

  /**
   * Sets defaults in two stages: version, agent list, job name and staging location inside a try
   * whose exceptions are printed and swallowed, then credential setup outside it, which runs even
   * if the first stage failed.
   */
  private void initialize()
  {
    try {
      ConfigManager.getInstance();
      // getInstance is called first so the static release-version lookup has a configuration to
      // read from.
      omsVersion = ConfigManager.getReleaseVersion();
      printMsg("OMS Version : "+omsVersion);
   
      printMsg(utility.getStringFromResource("INITIALIZE_AUCBEAN"));

      // Make sure agentList is not null.
      if (agentList != null && !agentList.isEmpty()) {
        // Existing agents keep their data; only the table's row selection is cleared.
        printMsg(utility.getStringFromResource("AGENTLIST_FROM_MTM_NOT_EMPTY"));
        printMsg(agentList.get(0).getName());
        // Reset the UI Table
        resetUiAUCTable();
      } else {
        // Guarantees a non-null list, which addToAgentList, removeAgent and disableRemove depend
        // on.
        agentList = new ArrayList<AgentInfo>(); 
        printMsg(utility.getStringFromResource("AGENTLIST_FROM_MTM_EMPTY"));
      }

      jobName = agentUpgradeUiHelper.defaultJobName();
      // Initial staging value; it is non-empty, so the stage-location check in checkSubmitPreReq
      // passes unless the user clears the field.
      stageLocation = "%emd_emstagedir%";

      // Clears the new base directory input only when the flag is set and the input is bound and
      // enabled.
      if(isnewbaseDir)
       {  
          resetbaseDir();
       }
    
    }
   catch (Exception ex)
    {ex.printStackTrace(); }
      // Set up the credential service
      selectedCredOption="PPC";
      // The credential service is read once here; populateCreds, getEMCredentialInfo and
      // returnFromCredsDialog all use cs.
      sc = EMSecurityContext.getSecurityContext();
      cs = sc.getCredentialService();
      credNameMap = new HashMap<String, EMCredentialInfo>(); 
      // Creates and configures the credential segment bean before any credential popup can use it.
      updateCredsSegBean();
      // Keyed String to String arrays; nothing in this class reads or writes it after this line.
      dataMap = new HashMap<String, String[]>(); 
            
  }
  
  /**
   * Reads the agent list handed over from another page through an inter-page message on the
   * current request; returns null when there is no message or its body is not a List.
   */
  public ArrayList<AgentInfo> fetchAgentListBean(){
    ArrayList<AgentInfo> obj = null; 
    setCurrentContext();
    InterPageMessage ipm = MessageManager.consumeMessage(request);
    if(ipm != null){
      Object body = ipm.getBody();
      if (body instanceof List) {
        obj = (ArrayList<AgentInfo>) body;
      }
    }
    return obj;
  }
  
  public void setAgentList(ArrayList<AgentInfo> agentList)
  {
    this.agentList = agentList;
  }

  public ArrayList<AgentInfo> getAgentList()
  {
    return agentList;
  }
  
  public void setPreScriptOnOMS(boolean preScriptOnOMS)
  {
    this.preScriptOnOMS = preScriptOnOMS;
  }

  public boolean isPreScriptOnOMS()
  {
    return preScriptOnOMS;
  }

  public void setPostScriptLocation(String postScriptLocation)
  {
    this.postScriptLocation = postScriptLocation;
  }

  public String getPostScriptLocation()
  {
    return postScriptLocation;
  }

  public void setPostScriptOnOMS(boolean postScriptOnOMS)
  {
    this.postScriptOnOMS = postScriptOnOMS;
  }

  public boolean isPostScriptOnOMS()
  {
    return postScriptOnOMS;
  }

  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  public String getJobName()
  {
    return jobName;
  }

  public void setPreScriptSpecified(boolean preScriptSpecified)
  {
    this.preScriptSpecified = preScriptSpecified;
  }

  public boolean isPreScriptSpecified()
  {
    return preScriptSpecified;
  }

  public void setPostScriptSpecified(boolean postScriptSpecified) 
  {
    this.postScriptSpecified = postScriptSpecified;
  }

  public boolean isPostScriptSpecified() 
  {
    return postScriptSpecified;
  }

  public void setArbitraryParamSpecified(boolean arbitraryParamSpecified) 
  {
    this.arbitraryParamSpecified = arbitraryParamSpecified;
  }

  public boolean isArbitraryParamSpecified()
  {
    return arbitraryParamSpecified;
  }

  public void setArbitraryParamList(String arbitraryParamList)
  {
    this.arbitraryParamList = arbitraryParamList;
  }

  public String getArbitraryParamList()
  {
    return arbitraryParamList;
  }
  
  public void setIgnorePrereqs(boolean ignorePrereqs)
  {
    this.ignorePrereqs = ignorePrereqs;
  }

  public boolean isIgnorePrereqs()
  {
    return ignorePrereqs;
  }

  public void setStageLocation(String stageLocation)
  {
    this.stageLocation = stageLocation;
  }

  public String getStageLocation()
  {
    return stageLocation;
  }

  public void setUpgradePlugins(boolean upgradePlugins)
  {
    this.upgradePlugins = upgradePlugins;
  }

  public boolean isUpgradePlugins()
  {
    return upgradePlugins;
  }

  public void setPreScriptLocation(String preScriptLocation)
  {
    this.preScriptLocation = preScriptLocation;
  }

  public String getPreScriptLocation()
  {
    return preScriptLocation;
  }
  
  public void setRemoveButtonValid(boolean removeButtonValid)
  {
    this.removeButtonValid = removeButtonValid;
  }

  /**
   * Recomputes the flag from agentList on every read, so a value stored through the setter lasts
   * only until the next get; an empty or null list disables removal.
   */
  public boolean isRemoveButtonValid()
  {
    if (this.agentList == null || this.agentList.size() < 1) {
        this.removeButtonValid = false;
    } else {
        this.removeButtonValid = true;
    }
    return this.removeButtonValid;
  }

  public void setPopupType(String popupType)
  {
    this.popupType = popupType;
  }

  public String getPopupType()
  {
    return popupType;
  }

  public void setPlatformVersionMap(HashMap<String, String> platformVersionMap)
  {
    this.platformVersionMap = platformVersionMap;
  }

  public HashMap<String, String> getPlatformVersionMap()
  {
    return platformVersionMap;
  }

 /**
  * Appends without checking duplicates; agentList is non-null after initialize.
  */
 public void addToAgentList(AgentInfo agentInfo)
  {
    agentList.add(agentInfo);
  }

  public void setNameOfSubmittedJob(String nameOfSubmittedJob) {
    this.nameOfSubmittedJob = nameOfSubmittedJob;
  }

  public String getNameOfSubmittedJob() {
    return nameOfSubmittedJob;
  }

  public void setExecIdOfSubmittedJob(String execIdOfSubmittedJob) {
    this.execIdOfSubmittedJob = execIdOfSubmittedJob;
  }

  public String getExecIdOfSubmittedJob() {
    return execIdOfSubmittedJob;
  }

  public void setTypeOfSubmittedJob(String typeOfSubmittedJob) {
    this.typeOfSubmittedJob = typeOfSubmittedJob;
  }

  public String getTypeOfSubmittedJob() {
    return typeOfSubmittedJob;
  }

  public void setViewPluginInfo(RichPopup viewPluginInfo)
  {
    this.viewPluginInfo = viewPluginInfo;
  }

  public RichPopup getViewPluginInfo()
  {
    return viewPluginInfo;
  }
  // popup to view plugins information
  public void setPluginInfoSel(List<PluginInfo> pluginInfoSel)
  {
    this.pluginInfoSel = pluginInfoSel;
  }
  public List<PluginInfo> getPluginInfoSel()
  {
    return this.pluginInfoSel;
  }

  public void setIsPreferredCredSelected(boolean isPreferredCredSelected)
  {
    this.isPreferredCredSelected = isPreferredCredSelected;
  }

  public boolean isIsPreferredCredSelected()
  {
    return isPreferredCredSelected;
  }

  public void setIsOverrideCredSelected(boolean isOverrideCredSelected)
  {
    this.isOverrideCredSelected = isOverrideCredSelected;
  }

  public boolean isIsOverrideCredSelected()
  {
    return isOverrideCredSelected;
  }
  public void setEmCredentialOnOMS(ArrayList<EMCredential> emCredentialOnOMS)
  {
    this.emCredentialOnOMS = emCredentialOnOMS;
  }
   public ArrayList<EMCredential> getEmCredentialOnOMS()
  {
    return emCredentialOnOMS;
  }
  
  public void setCredNameMap(Map<String, EMCredentialInfo> credNameMap)
  {
    this.credNameMap = credNameMap;
  }

  public Map<String, EMCredentialInfo> getCredNameMap()
  {
    return credNameMap;
  }
   public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential)
  {
    this.selectedPrivCredential = selectedPrivCredential;
  }

  public EMCredentialInfo getSelectedPrivCredential()
  {
    return selectedPrivCredential;
  }
  
  public void setSelectedPrivCredentialName(String selectedPrivCredentialName)
  {
    this.selectedPrivCredentialName = selectedPrivCredentialName;
  }

  public String getSelectedPrivCredentialName()
  {
    return selectedPrivCredentialName;
  }

  public void setViewPluginInfoType(String viewPluginInfoType)
  {
    this.viewPluginInfoType = viewPluginInfoType;
  }

  public String getViewPluginInfoType()
  {
    return viewPluginInfoType;
  }

  public void setTargetSelectorPopUp(RichPopup targetSelectorPopUp)
  {
    this.targetSelectorPopUp = targetSelectorPopUp;
  }

  public RichPopup getTargetSelectorPopUp()
  {
    return targetSelectorPopUp;
  }

  public void setAucTable(RichTable aucTable)
  {
    this.aucTable = aucTable;
  }

  public RichTable getAucTable()
  {
    return aucTable;
  }

  public void setAgentListTable(RichTable agentListTable)
  {
    this.agentListTable = agentListTable;
  }

  public RichTable getAgentListTable()
  {
    return agentListTable;
  }
  
  public void setViewPluginWarnMsg(String viewPluginWarnMsg)
  {
    this.viewPluginWarnMsg = viewPluginWarnMsg;
  }

  public String getViewPluginWarnMsg()
  {
    return viewPluginWarnMsg;
  }

  // consolidate popup
  
  public void setAgentReasonPair1(List<AgentReason> agentReasonPair1)
  {
    this.agentReasonPair1 = agentReasonPair1;
  }

  public List<AgentReason> getAgentReasonPair1()
  {
    return agentReasonPair1;
  } 
  
  public void setAgentReasonPair2(List<AgentReason> agentReasonPair2)
  {
    this.agentReasonPair2 = agentReasonPair2;
  }

  public List<AgentReason> getAgentReasonPair2()
  {
    return agentReasonPair2;
  }

  public void setAgentReasonPair3(List<AgentReason> agentReasonPair3)
  {
    this.agentReasonPair3 = agentReasonPair3;
  }

  public List<AgentReason> getAgentReasonPair3()
  {
    return agentReasonPair3;
  }

  public void setConsolidatePopup(RichPopup consolidaetPopup)
  {
    this.consolidatePopup = consolidaetPopup;
  }

  public RichPopup getConsolidatePopup()
  {
    return consolidatePopup;
  }
  public void setAgentReasonPair1Enable(boolean agentReasonPair1Enable)
  {
    this.agentReasonPair1Enable = agentReasonPair1Enable;
  }

  public boolean isAgentReasonPair1Enable()
  {
    return agentReasonPair1Enable;
  }

  public void setAgentReasonPair2Enable(boolean agentReasonPair2Enable)
  {
    this.agentReasonPair2Enable = agentReasonPair2Enable;
  }

  public boolean isAgentReasonPair2Enable()
  {
    return agentReasonPair2Enable;
  }

  public void setAgentReasonPair3Enable(boolean agentReasonPair3Enable)
  {
    this.agentReasonPair3Enable = agentReasonPair3Enable;
  }

  public boolean isAgentReasonPair3Enable()
  {
    return agentReasonPair3Enable;
  }

  // show the given popup
  public void showAUCPopup(RichPopup popUp)
  {
    // Default hints open the popup without alignment or launcher settings.
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    popUp.show(hints);
  }

  /**
  * Refreshes the upgradable agents and shows the target selector popup.
  * @param ae
  */
  public void showUpgradableAgents(ActionEvent ae)
  {
    // Runs the refresh binding first so the selector table lists the current upgradable agents
    // before the popup opens.
    oracle.sysman.emSDK.view.util.AdfUtil.invokeEL("#{bindings.refreshAgentsUpgradable.execute}");
    showAUCPopup(targetSelectorPopUp);
  }

  /**
  * called when user chooses to view Plugin Information of a specific agent
  * 
  * @param ae
  */
  public void showPluginInfo(ActionEvent ae) throws Exception
  {
    // Exactly one agent must be selected: with none or two or more, viewPluginInfoType becomes
    // "error" and the popup opens without loading plugin data.
    int selectedAgent = 0;
    AgentInfo selectAgentInfo = null;
    if (agentList != null && agentList.size() > 0) {
      for (AgentInfo p : agentList)  {
         if (p.isSelected()) {
             selectedAgent++;
             selectAgentInfo = p;
         }
      }
    }

    if(selectedAgent == 1)  {
       // check whether the selected agent has plugin info.
       Connection con = getConnection();
       try {
           // The ARU id string is converted with new Integer, so a non-numeric value raises
           // NumberFormatException, which the generic catch below rethrows.
           String aruId = selectAgentInfo.getAruId();
           boolean cleanUpRequired = false;
           Set<EMPlugin> pluginsNotCertified = new HashSet<EMPlugin>();
           StringBuffer errorMsgBuffer = new StringBuffer();
           // Fills pluginsNotCertified and errorMsgBuffer and returns true when the agent has
           // plugins not supported for this ARU id; the buffer text then becomes the warning.
           cleanUpRequired = EMPluginDeploymentUtil.isUnsupportedPluginExists(new Integer(aruId), selectAgentInfo.getAgentGuid(),
                                                                              pluginsNotCertified, errorMsgBuffer, NLSUtil.getClientLocale(), con);
           if (!cleanUpRequired)  {
               try {
                  // Loads plugin details into the AgentInfo, and its plugin list is copied into
                  // pluginInfoSel for the "info" view; a deployment failure switches to "warning"
                  // with the exception text.
                  selectAgentInfo.setPluginInfo(con, NLSUtil.getClientLocale(), aruId);
                  this.pluginInfoSel = selectAgentInfo.getPluginList();
                  this.viewPluginInfoType = "info";
               } catch(EMPluginDeploymentException ex) {
                   this.viewPluginInfoType = "warning";
                   this.viewPluginWarnMsg = ex.getMessage();
               }
           } else {
               this.viewPluginInfoType = "warning";
               this.viewPluginWarnMsg = errorMsgBuffer.toString();
           }
           con.close();
        } catch(EMPluginDeploymentException ex) {
            this.viewPluginInfoType = "warning";
            this.viewPluginWarnMsg = ex.getMessage();
        } catch (Exception ex) {
            throw ex;
        } finally{
          con.close();
        }
    } else {
        this.viewPluginInfoType = "error";
    }
    // Reached for info, warning and error; only an exception rethrown above skips showing the
    // popup.
    showAUCPopup(viewPluginInfo);
  }
   /**
    * Resets all three groups before one is filled, so entries from a previous add, remove or
    * submit do not appear in the next popup.
    */
   public void clearConsolidatePopupData()
   {
     this.agentReasonPair1Enable = false;
     this.agentReasonPair2Enable = false;
     this.agentReasonPair3Enable = false;

     this.agentReasonPair1.clear();
     this.agentReasonPair2.clear();
     this.agentReasonPair3.clear();
   } 
  
  
  public void removeAgent(ActionEvent ae) throws Exception
  {
    // One pass collects the selected agents' GUIDs and names and every agent's name, which the
    // helper needs to find related agents.
    ArrayList <String> selectedGuid  = new ArrayList<String>();
    ArrayList <String> selectedName = new ArrayList<String>();
    ArrayList <String> allagentListName = new ArrayList<String>();
    for (AgentInfo p : agentList) {
        if (p.isSelected()) {
            selectedGuid.add(p.getAgentGuid());
            selectedName.add(p.getName());
        }
        allagentListName.add(p.getName());
    }

    if(selectedGuid != null  && selectedGuid.size() >= 1)   {
       ArrayList<String> removeAgentNames = new ArrayList<String>();
       ArrayList<String> removeAgentReasons = new ArrayList<String>();
       Connection connection = getConnection();
       try {
          // Fills removeAgentNames and removeAgentReasons with agents that must be removed along
          // with the selection, as decided by the helper.
          this.agentUpgradeUiHelper.getDeleteCandidateAgents(selectedName, allagentListName, removeAgentNames, removeAgentReasons, connection);
          // When related agents exist, removal waits for the user: they are shown in group two
          // under "REMOVE", and the dialog listener removes them together with the selected rows
          // on OK.
          if(removeAgentNames.size() > 0) {
           //consolidate popup
             clearConsolidatePopupData();
             this.agentReasonPair2Enable = true;
             this.agentReasonPair2 = this.validateHelper.convertListToClass(removeAgentNames, removeAgentReasons);  
              this.popupType = "REMOVE";
              showAUCPopup(consolidatePopup);
           } else {
           // Removing through the iterator avoids ConcurrentModificationException while walking
           // agentList.
           for (Iterator<AgentInfo> it = agentList.iterator(); it.hasNext(); ) { 
               AgentInfo p = it.next();	
            if (p.isSelected()) {
               // remove row from list
               it.remove();
              }
            }
         }
      } catch(Exception e) { printMsg(e.getMessage());
                            // The message is logged and the exception rethrown, so the connection
                            // is still closed in finally.
                            throw e;
      } finally {  connection.close(); }
       // Row selection is cleared in both branches, leaving no stale highlighted rows after the
       // list changes.
       resetUiAUCTable();
     } else { throwSmallPopup(utility.getStringFromResource("REMOVE_ERROR")); }
  }

  /**
   * Does nothing to the list when it is empty; otherwise the helper returns a replacement list
   * built from the current agents and their GUIDs.
   */
  public void refreshAgents(ActionEvent ae) throws Exception, SQLException
  {
    ArrayList<String> agentGuids = new ArrayList<String>();
    if(agentList != null && agentList.size() > 0) {
       for (AgentInfo p : agentList)  { agentGuids.add(p.getAgentGuid()); }
   Connection connection = getConnection();
    try {
       this.agentList = agentUpgradeUiHelper.updateMasterAgents(agentList, agentGuids,connection);
      }catch (SQLException e) { 
          printMsg("SQLException in refreshAgents "+e.getMessage()+e);
          throw e;
      }catch (Exception e) {
           printMsg("Exception in refreshAgents "+e.getMessage()+e);
           throw e;
      } finally{ connection.close(); }
   }
   resetUiAUCTable();
  }

  public boolean disableRemove()
  {
    // Returns true only when agentList is empty.
    if (!(this.agentList.size() == 0 ) ) {
        return false;
    }
    return true;
  }

  /*
   * Marks the agents of the selected table rows as selected.
   */
  public void tableSelectionListener(SelectionEvent selectionEvent) {
    // Mark all agents in agentList as not selected
    List<AgentInfo> selectedAgentList = (List<AgentInfo> )TableUtilBean.getSelectedRowData(selectionEvent);
    // Clears every selected flag first, so rows deselected in the table lose their flag, then sets
    // the flag on each AgentInfo returned as selected row data; removeAgent and showPluginInfo
    // read these flags from agentList.
    if (agentList != null && agentList.size() > 0) {
      for(AgentInfo p : agentList) { p.setSelected(false);
        }
    }
    // Go through the list of selected Agents and mark them selected for abstraction purposes.
    if (selectedAgentList.size() > 0) {  
      for(AgentInfo p : selectedAgentList) {p.setSelected(true);}
    }  
  }  


  /**
   * Searches the "TARGETS" stripe for named "oracle_home" credentials whose authenticating target
   * type is host, with an empty target name and no credential type filter.
   */
  public void populateCreds() {
   String sTargetName = "";
   String sauthTargetType = "host";
   List<String> credTypeList = null;

   try {
      credList = cs.searchNamedCredentials("TARGETS", sTargetName, 
                                           "oracle_home", sauthTargetType, credTypeList);
      if (null != credList && credList.size() > 0) {
          for (EMCredentialInfo csInfo : credList) {
          if (!credNameMap.containsKey(csInfo.getCredentialGuid())) {
              // Entries are stored under the trimmed "name:owner" key, so a credential with the
              // same name and owner replaces the earlier one.
              credNameMap.put(csInfo.getCredName().trim() +":"+ csInfo.getCredOwner().trim(), csInfo);
              }
          }
      }

      // Defaults the selection to the last credential in the search result; for results [A by u1,
      // B by u2], selectedCredential becomes "B:u2".
      if(credList != null && credList.size()>0) {
       int index = (credList.size() -1 );
       this.selectedCredential = credList.get(index).getCredName() + ":" + credList.get(index).getCredOwner();
       this.selectedPrivCredential = credList.get(index);   
       printMsg("Populating credentials: Selected credential  "+this.selectedCredential + " selectedPrivCredenatial "+ this.selectedPrivCredential);
       }
    } catch (EMCredentialException e) {
               // On a search failure the trace is printed and the previous map and selection are
               // kept.
               e.printStackTrace(System.out);
    }
  }


   /*
    * As the user selects targets from the Target Selector, populate a 
    * bean list with these.
    * @param dialogEvent represents the event fired on a dialogClosed 
    */
    public void upgradeAgentsTargetSelector(DialogEvent dialogEvent) throws Exception
    {
        // Only the OK outcome does anything; cancel leaves agentList and tmpAgentList unchanged.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))  {
            ArrayList<String> selectedAgentNamesList;
            Connection connection = getConnection();
            try {
                if (aucTable != null) {
                  RowKeySet rowKeys = aucTable.getSelectedRowKeys();
                  printMsg("Number of agents selected in Target Selector :" + rowKeys.size());
                  Iterator selectedAgentsIter = rowKeys.iterator();
                  CollectionModel tableDataCollection = (CollectionModel)aucTable.getValue();
                  Object rowKeyObj = null;
                  JUCtrlHierNodeBinding rowData = null;
                  selectedAgentNamesList = new ArrayList<String>();
                  ArrayList<String> errorAgentNames = new ArrayList<String>();
                  ArrayList<String> errorAgentReasons = new ArrayList<String>();
                  ArrayList<String> upgradableRelatedAgentNames = new ArrayList<String>();
                  ArrayList<String> upgradableRelatedAgentReason = new ArrayList<String>();
                  ArrayList<String> unupgradableRelatedAgentNames = new ArrayList<String>();
                  ArrayList<String> unupgradableRelatedAgentReason = new ArrayList<String>();

                  while(selectedAgentsIter.hasNext()) {
                      rowKeyObj = selectedAgentsIter.next();
                      // Setting the row key on the table's collection model makes
                      // aucTable.getRowData return that row, from which the "Agentname" attribute
                      // is read.
                      tableDataCollection.setRowKey(rowKeyObj);
                      rowData = (JUCtrlHierNodeBinding)aucTable.getRowData();
                      if (rowData != null && rowData.getRow() != null) {
                          selectedAgentNamesList.add((String)rowData.getRow().getAttribute("Agentname"));
                      }
                  }
                  // Clears the selector's selection so reopening it starts with no rows picked.
                  aucTable.getSelectedRowKeys().clear();
                  // Now call API to validate and add to agentList  
                  if (selectedAgentNamesList.size() > 0) {
                      // Validates the picked names and returns the upgradable agents, filling the
                      // error, related-upgradable and related-non-upgradable name and reason
                      // lists.
                      this.tmpAgentList = agentUpgradeUiHelper.performValidation(selectedAgentNamesList, new ArrayList<String>(),
                                                       new ArrayList<String>() , new ArrayList<String>(), 
                                                       errorAgentNames, errorAgentReasons,
                                                       upgradableRelatedAgentNames, upgradableRelatedAgentReason,
                                                       unupgradableRelatedAgentNames, unupgradableRelatedAgentReason,
                                                       AgentImagesSelfUpdate.getPlatformVersionMap(),connection);
                      
                      /* if any of the above return array has some value, then generate a consolidate popup window*/
                      
                      if( (errorAgentNames.size() <=0 ) && (upgradableRelatedAgentNames.size() <= 0) 
                         && (unupgradableRelatedAgentNames.size() <= 0)) {
                           // With no errors and no related agents, the validated agents are merged
                           // at once without a popup.
                           this.agentList = addNewelyAddedAgents(this.agentList, this.tmpAgentList);
                           resetUiAUCTable();
                      } else{
                          clearConsolidatePopupData();
                          // Each group is enabled only when its list has entries, and the merge is
                          // deferred until OK in the "ADD" popup.
                          this.agentReasonPair1Enable = (errorAgentNames.size() > 0);
                          this.agentReasonPair2Enable = (upgradableRelatedAgentNames.size() > 0);
                          this.agentReasonPair3Enable = (unupgradableRelatedAgentNames.size() > 0);  
                          if(this.agentReasonPair1Enable) {
                             this.agentReasonPair1 = this.validateHelper.convertListToClass(errorAgentNames, errorAgentReasons);} 
                          if(this.agentReasonPair2Enable){  
                             this.agentReasonPair2 = this.validateHelper.convertListToClass(upgradableRelatedAgentNames, upgradableRelatedAgentReason);}
                          if(this.agentReasonPair3Enable) {
                             this.agentReasonPair3 = this.validateHelper.convertListToClass(unupgradableRelatedAgentNames, unupgradableRelatedAgentReason);}
                          this.popupType = "ADD";
                          showAUCPopup(consolidatePopup);
                       }
                  }
                 }
               }catch (Exception e) {printMsg(e.getMessage()); throwSmallPopup(e.getMessage());} finally {connection.close();}
        }
    }
    
    /**
     * Completes the action recorded in popupType on OK; cancel leaves everything as it was,
     * including tmpAgentList.
     */
    public void consolidatedPopupDialogListener(DialogEvent dialogEvent)
    {
      try {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
          if(this.popupType.equals("ADD")) {
              this.agentList = addNewelyAddedAgents(this.agentList, this.tmpAgentList);
          }
          if(this.popupType.equals("REMOVE")) {
             // remove the related shared agents from the agentList
            ArrayList<String> missingRelatedShared = new ArrayList<String>();
           // Related agents from group two are marked selected first, then one pass removes every
           // selected agent, so the user's selection and the related agents go together.
           for(AgentReason iter: agentReasonPair2){ missingRelatedShared.add(iter.getAgentName());}
           Iterator<AgentInfo> it = agentList.iterator();
           while(it.hasNext()) { AgentInfo p = it.next();
                                 if(missingRelatedShared.contains(p.getName())) { p.setSelected(true);}
           }
           Iterator<AgentInfo> it1 = agentList.iterator();
            while(it1.hasNext()) {AgentInfo p = it1.next();
                                          if(p.isSelected()) { it1.remove();}
           }
         }    
          // Submits straight away, since the warnings in group three were already shown.
          if(this.popupType.equals("SUBMIT")) {
             jobSubmitAction();
          }
          resetUiAUCTable();
      }
     }catch(Exception e) { printMsg(e.getMessage()); throwSmallPopup(e.getMessage());}
    }

     /**
      * Merges newly validated agents into the current list, matching by agent name: when both are
      * empty it returns a new empty list, and when exactly one side has agents that list object
      * itself is returned.
      */
     public ArrayList<AgentInfo> addNewelyAddedAgents(ArrayList<AgentInfo> agentList, ArrayList<AgentInfo> tmpAgentList)
     {  
      if( (agentList == null || (agentList != null && agentList.size() == 0))
          && (tmpAgentList == null || (tmpAgentList != null && tmpAgentList.size() == 0))) {
              return new ArrayList<AgentInfo>();
         }else if( (agentList == null || (agentList != null && agentList.size() == 0))
                   && (tmpAgentList != null && tmpAgentList.size() != 0)) {
                     return tmpAgentList;
         }else if((agentList != null && agentList.size() != 0)
                   && (tmpAgentList == null || (tmpAgentList != null && tmpAgentList.size() == 0))){
                        return agentList;
         }else if((agentList != null && agentList.size() != 0)
                   && (tmpAgentList != null && tmpAgentList.size() != 0)) {
                       // Agents from tmpAgentList whose names are not yet present come first, then
                       // every existing agent; for existing [a1, a2] and new [a2, a3] the result
                       // is [a3, a1, a2], keeping the existing a2 object.
                       ArrayList<AgentInfo> returnList = new ArrayList<AgentInfo>();
                       for(AgentInfo source: tmpAgentList){
                             boolean found = false;
                             for(AgentInfo dest: agentList){
                              if(dest.getName().equals(source.getName())) {found = true;}
                             }
                              if(!found){returnList.add(source);} 
                         }
                       for(AgentInfo source: agentList) {returnList.add(source);}
                      return returnList;
         }
      return new ArrayList<AgentInfo>();
     }

   /**
    * Writes to standard output with a timestamp, separate from the class logger.
    */
   private void printMsg(String msg)
   {
       System.out.println(utility.currentTime() + " AgentupgradeBean : " + msg);
   }

  /**
   * Clears only the table's selected row keys; the selected flags on AgentInfo objects are left as
   * they are.
   */
  public void resetUiAUCTable()
  {
    if ( (agentList != null) && (agentList.size() >0) && (agentListTable != null) ) {
     agentListTable.getSelectedRowKeys().clear();
    }
  }

  public void goToMtm(ActionEvent ae)
  {
   setCurrentContext();
   // Builds the target URL from the servlet context's faces URL, so setCurrentContext must run
   // first.
   String emdListPage = EMServletUtil.getFacesContextUrl(context) + "/core_agentmgmt_ui_agentList";
   utility.redirectTo(emdListPage);
  }

  public void goToAuc(ActionEvent ae)
  {
    setCurrentContext();
    String emdListPage = EMServletUtil.getFacesContextUrl(context) + "/core-agentupgrade-console";
    utility.redirectTo(emdListPage);
  }

  /**
   * Refreshes the cached faces context, servlet context and request from the current request; call
   * it before reading context or request.
   */
  private void setCurrentContext()
  { fContext = FacesContext.getCurrentInstance();
      context = (ServletContext)fContext.getExternalContext().getContext();
      request = (HttpServletRequest)fContext.getExternalContext().getRequest();
  }


  public void checkSubmitPreReq(ActionEvent ae)throws Exception
  {
   // Checks run in order, and the first failure posts an error message and returns without
   // submitting: base directory, agents, job name, staging location, then credentials.
   if(isIsnewbaseDir() && LangUtil.isEmpty(getNewbasedirloc())) {
      String message = utility.getStringFromResource("NO_BASEDIR_SPECIFIED");
      logger.info(message);
      throwSmallPopup(message);
      return;
   }
   if((this.agentList.size() == 0)) 
   {
     logger.info(utility.getStringFromResource("NO_AGENTS_SELECTED"));
     throwSmallPopup(utility.getStringFromResource("NO_AGENTS_SELECTED"));
     return;
   }
   else if((getJobName() == null) || (getJobName().trim().equalsIgnoreCase("")) )
   {
      logger.info(utility.getStringFromResource("NO_JOB_SPECIFIED"));
      throwSmallPopup(utility.getStringFromResource("NO_JOB_SPECIFIED"));
      return;
   }
  else if(LangUtil.isEmpty(getStageLocation())) {
      String message = utility.getStringFromResource("NO_STAGE_SPECIFIED");
      logger.info(message);
      throwSmallPopup(message);
      return;
  }

  if (selectedCredOption.equalsIgnoreCase("PPC")) {
       logger.info("User selection: Preferred Privileged Credentials.");
       printMsg("User Selected: Privileged Preferred Credential");
  } else {
         printMsg("user selected: Override Privileged Credentials.");
         // Override mode needs both the "name:owner" string and the resolved credential object;
         // either one null stops submission.
         if(this.selectedCredential == null || this.selectedPrivCredential == null) {
           printMsg("Error occured : Values of selected credential , Selected priv credential are "+this.selectedCredential +" "+this.selectedPrivCredential);
           throwSmallPopup(utility.getStringFromResource("OPC")+":"+utility.getStringFromResource("CREDENTIAL_NOT_SET"));
           return;
         }
         String selectedName = this.selectedPrivCredential.getCredName();
         logger.info("User selection: Override Credentials. Selected username :"+selectedName);
         printMsg("User selection: Override Credentials. Selected username :"+selectedName);
  }
    
   // Reached only after every check above passed.
   performSubmitChecks();
  }

  /**
   * Adds a global error message (null client id) to the current faces context; it does not throw,
   * so callers must return themselves.
   */
  public void throwSmallPopup(String msg)
  {
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, "");
      context.addMessage(null, facesMessage);
  }


  public void performSubmitChecks() throws Exception, SQLException
  {
  // Perform checks whether OPC credentials exist
  // and PPC or OPC credential has required Privileges
  // on all the hosts that are in question. Inform user if
  // any one of these pre-requisites is missing.
  Connection connection = getConnection();
  // Runs optional prerequisite checks against every queued agent with the chosen credential mode;
  // for OPC the named credential's validateCredential result is passed, for PPC an empty string.
  try {
      ArrayList<String> warningAgentNames = new ArrayList<String>();
      ArrayList<String> warningAgentReasons = new ArrayList<String>();
      this.agentUpgradeUiHelper.performOptionalPreReqs(this.agentList, warningAgentNames, warningAgentReasons,
                                                       selectedCredOption,
                                                       selectedCredOption.equals("PPC")?"":
                                                       agentUpgradeUiHelper.validateCredential(selectedPrivCredential.getCredName()),connection);
      // Warnings defer submission to the "SUBMIT" popup in group three; with none, the new base
      // directory option is turned off, its input hidden and the job submitted.
      if(warningAgentNames.size() > 0) {
            clearConsolidatePopupData();
            this.agentReasonPair3Enable = true;
            this.agentReasonPair3 = this.validateHelper.convertListToClass(warningAgentNames, warningAgentReasons);
            this.popupType = "SUBMIT";
            showAUCPopup(consolidatePopup);
   } else {
    isnewbaseDir = false;
    baseDirInput.setRendered(false);
    jobSubmitAction(); }
     }
    catch(SQLException e) {throw e;} catch (Exception e){throw e;} finally{connection.close();}
  }

  public void jobSubmitAction()
  {
        // All job creation is delegated to DeployHelper.
        deployer.jobSubmitAction();
  }

  JobMessage jobmsgBean = new JobMessage ();
  InterPageMessage interPageMsgBean = new InterPageMessage();
  MessageManager mm;

  //----------------------------------------------------------
  // Start of methods to handle selection of Credentials by user.
  //----------------------------------------------------------
  public void credTypeValueChange(ValueChangeEvent valueChangeEvent)
  {
    // Any value other than "PPC" (compared ignoring case) selects override mode; both branches
    // reload named credentials so the choice list and default selection are current.
    String value = (String)valueChangeEvent.getNewValue();
    if (value.compareToIgnoreCase("PPC") == 0) {
       selectedCredOption = "PPC";
       printMsg("\nSetting the Preferred Privileged credential");
       populateCreds();

    } else {
      selectedCredOption = "OPC";
      populateCreds();
      printMsg("\n Setting the Override credential");
    printMsg("In valueChange: selected: selected priv "+this.selectedCredential +" "+this.selectedPrivCredential);
    }
  }

  /**
   * Builds a new list from credNameMap values, sorted by credential name with case-sensitive
   * compareTo, so "Zeta" sorts before "alpha"; returns null when the map is null, and a sort
   * failure is printed and the list is returned as it stands.
   */
  public List<EMCredentialInfo> getCredList()
  {
    List<EMCredentialInfo> credList = null;
    if (null != credNameMap) {
       credList = new ArrayList<EMCredentialInfo>(credNameMap.values());
      try {
        if(null != credList && credList.size()>0) {
          Collections.sort(credList,new Comparator<EMCredentialInfo>() {
           public int compare(EMCredentialInfo lhs, EMCredentialInfo rhs) { return lhs.getCredName().compareTo(rhs.getCredName());} });
          }
      }catch(Exception ex){System.out.println("Error while sorting credential"+ ex.toString());} }
    return credList;
  }

 public void setSelectedCredential(String selectedCredential)
  {
    this.selectedCredential = selectedCredential;
  }

public String getSelectedCredential()
  {
    return this.selectedCredential;
  }

  public void setSelectedCredOption(String selectedCredOption)
  {
    this.selectedCredOption = selectedCredOption;
  }

  public String getSelectedCredOption()
  {
    return this.selectedCredOption;
  }

   public void credNameValueChangeLsnr(ValueChangeEvent valueChangeEvent)
  {
    // Ignored in preferred mode, so switching back to PPC keeps the last override selection.
    if(this.selectedCredOption!= null && this.selectedCredOption.equals("OPC")) {
       String value = (String) valueChangeEvent.getNewValue();
       printMsg(":credNameValueChangeLsnr .. Override Privileged credentials selected");
       setSelectedPrivCredentialName(value);

       String[] credNameOwner = getCredNameOwnerFromString(value);
       setSelectedCredential(value);
       // The credential object is looked up from credNameMap by name and owner; an empty value or
       // an unknown key leaves it null, which later blocks submission.
       setSelectedPrivCredential
        (credNameOwner == null ? null : getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]));
       printMsg("Value selected :"+selectedCredential+" \t Credential Object: "+selectedPrivCredential);
    }
  }

  /**
   * Splits at the first colon and trims both parts: "HOSTCRED : admin" gives ["HOSTCRED",
   * "admin"]; null or blank input gives null, and a non-blank value must contain a colon, because
   * without one substring(0, -1) throws.
   */
  private String[] getCredNameOwnerFromString(String sCredNameOwner)
  {
    String[] credNameOwner = null;
    if (! isNullOrEmpty(sCredNameOwner))
    {
      credNameOwner = new String[2];
      credNameOwner[0] = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":")).trim();
      credNameOwner[1] = sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1 ).trim();
    }

    return credNameOwner;
  }

  public static boolean isNullOrEmpty(String str)
  {
    // A string of only whitespace counts as empty.
    if(str == null || "".equals(str.trim())) {return true;}
    return false;
  }

   /**
    * A null owner defaults to the current EM user; the lookup key is the trimmed "name:owner" used
    * when the map was filled, and a miss returns null.
    */
   private EMCredentialInfo getEMCredInfoFromNameOwner (String credName, String credOwner)
  {
    EMCredentialInfo emCredInfo = null;
    if (null != credNameMap && null != credName)
    {
      if (null == credOwner)
      {
        credOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      String key = credName.trim() + ":" + credOwner.trim();

      if (credNameMap.containsKey(key))
      {
        emCredInfo = credNameMap.get(key);
      }
    }
    return emCredInfo;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return this.credsSegmentBean;
  }

  public void setCredsListChoice(RichSelectOneChoice credsListChoice)
  {
    this.credsListChoice = credsListChoice;
  }

  public RichSelectOneChoice getCredsListChoice()
  {
    return credsListChoice;
  }
 public void setPrivCredListChoice(RichSelectOneChoice privCredListChoice)
  {
    this.privCredListChoice = privCredListChoice;
  }

  public RichSelectOneChoice getPrivCredListChoice()
  {
    return privCredListChoice;
  }
 public void popupLaunchListener(PopupFetchEvent popupFetchEvent)
  {
    // Prepares the credential segment for entering a new preferred credential in edit mode, with
    // search by name or credential set turned off, each time the popup is fetched.
    getCredsSegmentBean().setNewCredAllowed(true);
    getCredsSegmentBean().setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
    getCredsSegmentBean().setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    getCredsSegmentBean().setSearchByCredName(false);
    getCredsSegmentBean().setSearchByCredSet(false);
  }

  /**
   * Resolves a saved credential GUID to its info only when the reference is name-based; other
   * reference kinds, or a lookup failure, give null.
   */
  private EMCredentialInfo getEMCredentialInfo(String guid)
  {
    System.out.println(" ==== getEMCredentialInfo : "+ guid);
    EMCredentialInfo retCredInfo = null;
    try{
      EMCredentialReference credRef = cs.getCredentialReference(guid);
      System.out.println(" ===== CRED REF IN getEMCredentialInfo " + credRef);
     if (credRef instanceof EMCredentialReferenceForCredName)
     {
       retCredInfo = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo();
     }
    }
    catch(EMCredentialException e)
    {
       e.printStackTrace();
    }

     System.out.println(" ==== GET EM CREDENTIAL INFO : "+retCredInfo +" FOR GUID : "+guid);

    return retCredInfo;
  }



  public void returnFromCredsDialog(DialogEvent dialogEvent)
  {
    logger.info("returnFromCredsDialog DIALOG EVENT  : "+ dialogEvent);
    // On OK the credential from the segment is saved and committed, then added to credNameMap and
    // the sorted credList so it can be chosen at once.
    if(dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
        try {
          EMCredentialReference credentialReference = getCredsSegmentBean().getCredentialReference();
          Connection conn = sc.getConnection(true);
          String guid = cs.saveCredentialReference(conn, credentialReference);
          conn.commit();
          logger.info(" GUID AFTER SAVING CRED  : "+guid);

          EMCredentialInfo info = getEMCredentialInfo(guid);
                   if(null!=info) {
               credNameMap.put(info.getCredName().trim() +":"+ info.getCredOwner().trim(), info);
               credList = getCredList();
              }
              EMCredentialReference ecr1 = cs.getCredentialReference(guid);
              // info may be null when the lookup above found no named credential.
              String credProfile = (info != null) ? info.getCredName() + ":" + info.getCredOwner() : null;
              // Logs the HostUserName attribute of the saved credential.
              if(ecr1 != null) {printMsg("created username"+ new String(ecr1.getCredential().getAttributeValue("HostUserName"))+"===");}
              // Adds the component with this client id as a partial target so it re-renders with
              // the new credential.
              AdfUtil.addPartialTriggers("emT:lrmd1:soc1");

       } catch(EMCredentialException e) {
        e.printStackTrace();
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage();
        StringBuffer sb = new StringBuffer();
        // The localized error text is wrapped in HTML and set as the message detail.
        sb.append("<html><body>");
        sb.append(e.getMessage(NLSUtil.getClientLocale()));
        sb.append("<br><br>");
        sb.append("</body></html>");
        fMessage.setDetail(sb.toString());
        fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
        context.addMessage(null, fMessage);
        return;
        }
        catch (SQLException e)
        {
         e.printStackTrace();
         throwSmallPopup(e.getMessage());
         return;
        }
        printMsg("\n inreturnfrom cred bean, credMap "+credList.toString() +" "+credNameMap.toString());
      }
  }


   private void updateCredsSegBean()
   {
      if (null == this.credsSegmentBean) {
         // Creates the segment bean only once; later calls reconfigure the same instance.
         this.credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("agentupgrade");
      }
  System.out.println(" CREDS SEGMENT BEAN :" + this.credsSegmentBean );

      if (null != this.credsSegmentBean)
      {
         // Clears any previous selection before applying settings, so a reused bean starts empty.
         this.credsSegmentBean.clearCurrentSelection();
         this.credsSegmentBean.setTitle("");
         this.credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
         this.credsSegmentBean.setAlwaysSaveNewCred(true);
         this.credsSegmentBean.setSearchByCredName(false);
         this.credsSegmentBean.setSearchByCredSet(false);
         this.credsSegmentBean.setPasswordVerificationAllowed(true);
         this.credsSegmentBean.setInstruction(utility.getStringFromResource("CREDENTIAL_PROFILE_INSTRUCTION"));
         try
         {
           this.credsSegmentBean.setAuthenticatingTargetType("host");
          } catch(EMCredentialException e)  { e.printStackTrace(); }
         this.credsSegmentBean.setNewCredAllowed(true);
         this.credsSegmentBean.setStripeName("TARGETS");

        try {
            // Called after all the setters above; a failure is printed and the bean keeps the
            // settings already applied.
            this.credsSegmentBean.applyInputSettings();
        } catch(EMCredentialException e) { System.out.println(" "+e); e.printStackTrace(System.out);}
    }
  }
/**
 * Sample values for the input fields, read by the page through the getter and setter pairs below.
 */
public String PRE_SCRIPT_EXAMPLE = "/home/john/prescript";
public String POST_SCRIPT_EXAMPLE = "/home/john/postscript";
public String NEWBASEDIR_EXAMPLE = "/u01/app/agent or c:/john/agent";
public String ADDITIONAL_PARAM_EXAMPLE = "-ignorePrereqs";

 public void setPRE_SCRIPT_EXAMPLE(String PRE_SCRIPT_EXAMPLE)
  {
    this.PRE_SCRIPT_EXAMPLE = PRE_SCRIPT_EXAMPLE;
  }

  public String getPRE_SCRIPT_EXAMPLE()
  {
    return PRE_SCRIPT_EXAMPLE;
  }

  public void setPOST_SCRIPT_EXAMPLE(String POST_SCRIPT_EXAMPLE)
   {
    this.POST_SCRIPT_EXAMPLE = POST_SCRIPT_EXAMPLE;
   }

   public String getPOST_SCRIPT_EXAMPLE()
   {
    return POST_SCRIPT_EXAMPLE;
   }

 public void setADDITIONAL_PARAM_EXAMPLE(String ADDITIONAL_PARAM_EXAMPLE)
   {
    this.ADDITIONAL_PARAM_EXAMPLE = ADDITIONAL_PARAM_EXAMPLE;
   }

   public String getADDITIONAL_PARAM_EXAMPLE()
   {
    return ADDITIONAL_PARAM_EXAMPLE;
   }

 public String getOmsVersion()
 {
    return omsVersion;
 }
 
  public void setIsnewbaseDir(boolean isnewbaseDir)
  {
    this.isnewbaseDir = isnewbaseDir;
  }

  public boolean isIsnewbaseDir()
  {
    return isnewbaseDir;
  }

 public void setNewbasedirloc(String newbasedirloc)
  {
    this.newbasedirloc = newbasedirloc;
  }

public String getNewbasedirloc()
  {
    return newbasedirloc;
    }

  public void setNEWBASEDIR_EXAMPLE(String NEWBASEDIR_EXAMPLE)
  {
    this.NEWBASEDIR_EXAMPLE = NEWBASEDIR_EXAMPLE;
  }

  public String getNEWBASEDIR_EXAMPLE()
  {
    return NEWBASEDIR_EXAMPLE;
  }

  /**
   * Accepts a directory path of at most 50 characters: optional leading slashes or letters, one
   * letter or colon, then one or more letters, digits, slashes, backslashes, colons, underscores
   * or hyphens.
   */
  public void indir_validator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
        // "/u01/app/agent" matches with "/" then "u" then "01/app/agent"; "c:/x/agent" matches
        // with "c" then ":/x/agent"; a space or a dot, as in "agent.13", makes the match fail.
        Pattern p = Pattern.compile("^[\\/a-zA-Z]*[a-zA-Z\\:][a-zA-Z0-9\\\\/\\:\\_\\-]+$");
          String text = object.toString();
          int sizestr = 0;
          // An empty value gets its own message, separate from the pattern and length failure.
          if ((text == null) || (text.isEmpty())) {
              FacesMessage.Severity loglevel = FacesMessage.SEVERITY_INFO;
              throw new ValidatorException(new FacesMessage(loglevel, utility.getStringFromResource("BASEDIR_FACES_MESSAGE"),
              utility.getStringFromResource("BASEDIR_VALIDATION_NULL_ERROR")));
         }else{ sizestr = text.length();}
          Matcher m = p.matcher(text);
          if (!m.matches() || sizestr > 50 ) {
              FacesMessage.Severity loglevel = FacesMessage.SEVERITY_INFO;
              throw new ValidatorException
              (new FacesMessage(loglevel, utility.getStringFromResource("BASEDIR_FACES_MESSAGE"),
              utility.getStringFromResource("BASEDIR_VALIDATION_ERROR"))); }
  }

 private void resetbaseDir()
  {
   // Only a bound, enabled input is reset; otherwise the flag is left unchanged too.
   if ((baseDirInput != null) && (!baseDirInput.isDisabled())) {
        baseDirInput.resetValue();
        isnewbaseDir = false;
    }
  }

 /**
  * Phase listener that resets the new base directory controls only on the first render of the
  * page, not on postbacks.
  */
 public void resetBase(PhaseEvent phaseEvent)
  {
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        // check if the current request is Post Back.
        // to execute the logic only when the page is initially loaded.
        if(!adfFacesContext.isPostback()) {
            // also verify the current phase is "Render Response"
            if(phaseEvent.getPhaseId().toString().equalsIgnoreCase("RENDER_RESPONSE 6")) {
            isnewbaseDir=false;
              resetbaseDir();

              // Both client ids are added as partial targets so they re-render with the cleared
              // values.
              AdfUtil.addPartialTriggers("emT:lrmd1:pgn");

              AdfUtil.addPartialTriggers("emT:lrmd1:bdir");
             // The checkbox binding must be set by this point, since it is dereferenced without a
             // null check.
             baseCheckbox.setSelected(false);
             baseCheckbox.resetValue();
            }
        }
  }

 public void resetbasedir(ValueChangeEvent valueChangeEvent)
  {
        String res = valueChangeEvent.getNewValue().toString();
        // Only switching the checkbox on clears the input and newbasedirloc, so the user starts
        // from an empty directory; switching it off changes nothing here.
        if(Boolean.parseBoolean(res)) {
            if ((baseDirInput != null) && (!baseDirInput.isDisabled())) {
                baseDirInput.setSubmittedValue(null);
            }
            newbasedirloc = null;
        }
  }
      public void setBaseCheckbox(RichSelectBooleanCheckbox baseCheckbox)
      {
        this.baseCheckbox = baseCheckbox;
      }

      public RichSelectBooleanCheckbox getBaseCheckbox()
      {
        return baseCheckbox;
      }
      public void setBaseDirInput(RichInputText baseDirInput)
      {
        this.baseDirInput = baseDirInput;
      }

      public RichInputText getBaseDirInput()
      {
        return baseDirInput;
      }

/**
 * Returns a new map on each call whose get turns each run of carriage returns and line feeds into
 * one "<br>", so an EL lookup with a text key renders it with line breaks; "a\r\nb" and "a\n\nb"
 * both become "a<br>b", and the key must be a String.
 */
public  Map<String, String> getBrFormattedString()
  {
   return new HashMap<String, String>()
     {
      public String get(Object key)
        {
         String str = (String) key;
         str = str.replaceAll("(\r|\n|\r\n)+", "<br>");
         return str;
        }
     };
  }
}
