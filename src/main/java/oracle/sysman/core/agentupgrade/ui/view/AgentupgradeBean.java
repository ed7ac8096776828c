/*
 * Backs the agent upgrade pages. It keeps a master list of agents to upgrade together with the job
 * options: stage location, scripts, extra parameters, new base directory and credentials. Agents
 * picked in a target-selector popup are validated through CoreAgentUpgradeUi over a short-lived
 * database connection. They are then either merged into the master list or reported in one shared
 * consolidated popup, whose three reason lists and popupType field tell the OK handler what to
 * finish. Submission runs checkSubmitPreReq, then performSubmitChecks, then DeployHelper, and can
 * pause on that popup with type SUBMIT. Named credentials are cached in credNameMap under
 * "name:owner" keys and used as "PPC" or "OPC".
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
 * Backing bean for creating agent upgrade jobs
 */
public class AgentupgradeBean extends EMObject

{

  //agent input paramaters

  private ArrayList<AgentInfo> agentList;
  /**
   * Agents returned by the last validation in the target selector. They are held here between
   * upgradeAgentsTargetSelector and the ADD branch of consolidatedPopupDialogListener, so that
   * pressing OK on the consolidated popup can still merge them after warnings were shown.
   */
  private ArrayList<AgentInfo> tmpAgentList;
  private String               arbitraryParamList        = new String();
  private boolean              ignorePrereqs             = false;
  /**
   * Set to "%emd_emstagedir%" by initialize. checkSubmitPreReq rejects a null or blank value
   * before any job is submitted.
   */
  private String               stageLocation             = new String();
  /**
   * Stays null until the user types a location, and resetbasedir sets it back to null. When
   * isnewbaseDir is true, checkSubmitPreReq refuses to submit while this is empty.
   */
  private String newbasedirloc = null;
  /**
   * Component binding for the base directory field. performSubmitChecks calls setRendered(false)
   * on it on the direct-submit path, so it must be bound by the page before a submit without
   * warnings.
   */
  private RichInputText baseDirInput;
  private RichSelectBooleanCheckbox baseCheckbox;
  /**
   * Whether a new base directory is requested. It is cleared after a direct submit, by resetBase
   * on the first render, and by resetbaseDir when the input is enabled.
   */
  private boolean isnewbaseDir = false;
  private boolean              upgradePlugins            = true;
  private String               preScriptLocation         = new String();
  private boolean              preScriptOnOMS            = false;
  private String               postScriptLocation        = new String();
  private boolean              postScriptOnOMS           = false;
  private String               jobName                   = new String();
  private boolean              preScriptSpecified        = false;
  private boolean              postScriptSpecified       = false;
  private boolean              arbitraryParamSpecified   = false;
  /**
   * Supplies resource strings, the timestamp used by printMsg, and page redirects.
   */
  private AgentupgradeUtil     utility                   = new AgentupgradeUtil();

  private RichPopup            targetSelectorPopUp;
  /**
   * Table inside the target-selector popup. upgradeAgentsTargetSelector reads its selected row
   * keys and expects each row to be a JUCtrlHierNodeBinding whose row has an "Agentname"
   * attribute.
   */
  private RichTable            aucTable;
  /**
   * Table showing the master agent list. resetUiAUCTable clears its selected rows after each list
   * change.
   */
  private RichTable            agentListTable;
  /**
   * The stored value is recomputed on every read by isRemoveButtonValid, so a value passed to the
   * setter lasts only until the next read.
   */
  private boolean              removeButtonValid         = true;

  private boolean              isPreferredCredSelected   = true;
  private boolean              isOverrideCredSelected    = false;

  /**
   * The three reason lists feed the three sections of the consolidated popup, each shown only
   * while its Enable flag is true. ADD fills section 1 with validation errors, section 2 with
   * upgradable related agents and section 3 with non-upgradable related agents. REMOVE uses
   * section 2, and SUBMIT uses section 3 for warnings.
   */
  private List<AgentReason>    agentReasonPair1          = new ArrayList<AgentReason>();
  private boolean              agentReasonPair1Enable    = false;
  private List<AgentReason>    agentReasonPair2          = new ArrayList<AgentReason>();
  private boolean              agentReasonPair2Enable    = false;
  private List<AgentReason>    agentReasonPair3          = new ArrayList<AgentReason>();
  private boolean              agentReasonPair3Enable    = false;

  /**
   * Plug-in rows of the single selected agent. showPluginInfo fills it only when
   * viewPluginInfoType ends up as "info".
   */
  private List<PluginInfo>     pluginInfoSel             = new ArrayList<PluginInfo>();
  private RichPopup            viewPluginInfo;
  /**
   * Set by showPluginInfo to "info", "warning" or "error" to tell the plug-in popup which content
   * to show. viewPluginWarnMsg carries the text for "warning".
   */
  private String               viewPluginInfoType;
  private String               viewPluginWarnMsg;
  private RichPopup            consolidatePopup;
  /**
   * Set to "ADD", "REMOVE" or "SUBMIT" right before the consolidated popup opens.
   * consolidatedPopupDialogListener branches on this value, so it must always name the action that
   * opened the popup.
   */
  private String               popupType                 = "";

  /**
   * These three fields are filled only by setCurrentContext. Methods that use context or request
   * call it first so they never see a previous request's objects.
   */
  private ServletContext       context;
  private FacesContext         fContext;
  private HttpServletRequest   request;

  public HashMap<String, String> platformVersionMap;
  public CoreAgentUpgradeUi       agentUpgradeUiHelper      = new CoreAgentUpgradeUi();

  private ArrayList<EMCredential>            emCredentialOnOMS;
  /**
   * The security context and its credential service are obtained in initialize. populateCreds,
   * getEMCredentialInfo and returnFromCredsDialog depend on them being set.
   */
  private EMSecurityContext                  sc;
  private EMCredentialService                cs;
  /**
   * Holds either the raw search result from populateCreds or the sorted list rebuilt by
   * getCredList after a new credential is saved.
   */
  private List<EMCredentialInfo>             credList;
  /**
   * Keys are the trimmed credential name and owner joined by a colon, for example
   * "hostcred:SYSMAN". credNameValueChangeLsnr and getEMCredInfoFromNameOwner look values up by
   * the same format.
   */
  private Map<String, EMCredentialInfo>      credNameMap;
  /**
   * Either "PPC" or "OPC". checkSubmitPreReq compares it ignoring case, while performSubmitChecks
   * and credNameValueChangeLsnr compare it exactly, so it should hold one of these upper-case
   * values.
   */
  private String                             selectedCredOption        = "PPC";
  private RichSelectOneChoice                credsListChoice;
  private RichSelectOneChoice                privCredListChoice;
  private EMCredsSegmentBean                 credsSegmentBean          = null;
  private EMCredentialInfo                   selectedPrivCredential;
  private String                             selectedPrivCredentialName;
  /**
   * Selected credential as a "name:owner" string. For "OPC", checkSubmitPreReq requires both this
   * and selectedPrivCredential to be non-null.
   */
  private String                             selectedCredential;
  private Map<String, String[]>              dataMap;
  private static final Logger                logger                    = Logger.getLogger(AgentupgradeBean.class);

  public DeployHelper                        deployer                  = new DeployHelper();
  public CoreAgentUpgrade                    agentUpgradeHelper= new CoreAgentUpgrade();
  public ValidateAgentList                   validateHelper            = new ValidateAgentList();

  /**
   * This default is kept only if reading the release version in initialize fails before the
   * assignment.
   */
  public String                              omsVersion                = "13.2.0.0.0";

  private String                             nameOfSubmittedJob;
  private String                             execIdOfSubmittedJob;
  private String                             typeOfSubmittedJob;


  /**
   * Every new bean instance goes through initialize, so defaults, the credential service and the
   * credentials segment bean are ready before the page binds to it.
   */
  public AgentupgradeBean()
    {
      initialize();
    }

  /**
   * Any failure in the first block is only printed, but the credential setup after the try block
   * still runs. So the service fields and the segment bean are prepared even when the version or
   * job name lookup fails.
   */
  private void initialize()
    {

      try
        {
          ConfigManager.getInstance();
          omsVersion=ConfigManager.getReleaseVersion();
          printMsg("OMS Version : "+omsVersion);
          printMsg(utility.getStringFromResource("INITIALIZE_AUCBEAN"));
          // When run from the constructor, agentList has no value yet, so this check creates the
          // empty master list that addToAgentList and the table rely on.
          if(agentList != null && !agentList.isEmpty())
            {
              printMsg(utility.getStringFromResource("AGENTLIST_FROM_MTM_NOT_EMPTY"));
              printMsg(agentList.get(0).getName());
              resetUiAUCTable();
            }
          else
            {
              agentList = new ArrayList<AgentInfo>();
              printMsg(utility.getStringFromResource("AGENTLIST_FROM_MTM_EMPTY"));
            }
          // CoreAgentUpgradeUi supplies the default job name, which the user may edit. A blank
          // name is rejected later by checkSubmitPreReq.
          this.jobName=this.agentUpgradeUiHelper.defaultJobName();
          // Default Deploy Stage of the job
          this.stageLocation = "%emd_emstagedir%";
          if(isnewbaseDir)
            {
              resetbaseDir();
            }
        }
      catch (Exception ex)
        {
          ex.printStackTrace();
        }
      // The credential option is forced back to "PPC" even if the try block failed, so a fresh
      // bean always starts with preferred credentials.
      selectedCredOption="PPC";
      sc = EMSecurityContext.getSecurityContext();
      cs = sc.getCredentialService();
      credNameMap = new HashMap<String, EMCredentialInfo>();
      // Creates or reconfigures the credentials segment bean used by the create-credential popup.
      updateCredsSegBean();
      dataMap = new HashMap<String, String[]>();
    }

  /**
   * Reads the pending inter-page message for the current request and returns its body as the agent
   * list. It returns null when no message exists or the body is not a List. A List body that is
   * not an ArrayList would fail the cast with ClassCastException.
   */
  public ArrayList<AgentInfo> fetchAgentListBean()
  {
    // The request field must be refreshed before the message lookup because it may still refer to
    // an earlier request.
    setCurrentContext();
    InterPageMessage ipm =  MessageManager.consumeMessage(request);
    ArrayList<AgentInfo> obj = null;
    if (ipm != null)
    {
        Object body = ipm.getBody();
        if(body instanceof List)
        {
            obj = (ArrayList<AgentInfo>) body;
        }
    }
    return obj;
  }// end of fetchAgentListBean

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
      return this.preScriptOnOMS;
    }

  public void setPostScriptLocation(String postScriptLocation)
    {
      this.postScriptLocation = postScriptLocation;
    }

  public String getPostScriptLocation()
    {
      return this.postScriptLocation;
    }

  public void setPostScriptOnOMS(boolean postScriptOnOMS)
    {
      this.postScriptOnOMS = postScriptOnOMS;
    }

  public boolean isPostScriptOnOMS()
    {
      return this.postScriptOnOMS;
    }

  public void setJobName(String jobName)
    {
      this.jobName = jobName;
    }

  public String getJobName()
    {
      return this.jobName;
    }

  public void setPreScriptSpecified(boolean preScriptSpecified)
    {
      this.preScriptSpecified = preScriptSpecified;
    }

  public boolean isPreScriptSpecified()
    {
      return this.preScriptSpecified;
    }

  public void setPostScriptSpecified(boolean postScriptSpecified)
    {
      this.postScriptSpecified = postScriptSpecified;
    }

  public boolean isPostScriptSpecified()
    {
      return this.postScriptSpecified;
    }

  public void setArbitraryParamSpecified(boolean arbitraryParamSpecified)
    {
      this.arbitraryParamSpecified = arbitraryParamSpecified;
    }

  public boolean isArbitraryParamSpecified()
    {
      return this.arbitraryParamSpecified;
    }

  public void setArbitraryParamList(String arbitraryParamList)
    {
      this.arbitraryParamList = arbitraryParamList;
    }

  public String getArbitraryParamList()
    {
      return this.arbitraryParamList;
    }

  public void setIgnorePrereqs(boolean ignorePrereqs)
    {
      this.ignorePrereqs = ignorePrereqs;
    }

  public boolean isIgnorePrereqs()
    {
      return this.ignorePrereqs;
    }

  public void setStageLocation(String stageLocation)
    {
      this.stageLocation = stageLocation;
    }

  public String getStageLocation()
    {
      return this.stageLocation;
    }

  public void setUpgradePlugins(boolean upgradePlugins)
    {
      this.upgradePlugins = upgradePlugins;
    }

  public boolean isUpgradePlugins()
    {
      return this.upgradePlugins;
    }

  public void setPreScriptLocation(String preScriptLocation)
    {
      this.preScriptLocation = preScriptLocation;
    }

  public String getPreScriptLocation()
    {
      return this.preScriptLocation;
    }

  public void setRemoveButtonValid(boolean removeButtonValid)
    {
      this.removeButtonValid = removeButtonValid;
    }

  /**
   * Derives its result from agentList instead of the stored flag: true when the list has at least
   * one agent, false when it is empty or null.
   */
  public boolean isRemoveButtonValid()
    {
      if (agentList != null && agentList.size() >= 1)
          {
            this.removeButtonValid = true;
          }
        else
          {
            this.removeButtonValid = false;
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
   * Requires agentList to be non-null, which initialize ensures. No duplicate check is made,
   * unlike addNewelyAddedAgents, which compares by name.
   */
  public void addToAgentList(AgentInfo agentInfo)
    {
      this.agentList.add(agentInfo);
    }

  public void setNameOfSubmittedJob(String nameOfSubmittedJob)
    {
      this.nameOfSubmittedJob = nameOfSubmittedJob;
    }

  public String getNameOfSubmittedJob()
    {
      return nameOfSubmittedJob;
    }

  public void setExecIdOfSubmittedJob(String execIdOfSubmittedJob)
    {
      this.execIdOfSubmittedJob = execIdOfSubmittedJob;
    }

  public String getExecIdOfSubmittedJob()
    {
      return execIdOfSubmittedJob;
    }

  public void setTypeOfSubmittedJob(String typeOfSubmittedJob)
    {
      this.typeOfSubmittedJob = typeOfSubmittedJob;
    }

  public String getTypeOfSubmittedJob()
    {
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

  public void setPluginInfoSel(List<PluginInfo> pluginInfoSel)
    {
      this.pluginInfoSel = pluginInfoSel;
    }

  public List<PluginInfo> getPluginInfoSel()
    {
      return pluginInfoSel;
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

  /* getter,setter for targetselector agent list */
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

  /**
   * Opens the given popup with default hints. Callers pass bound popups, and an unbound (null)
   * popup would fail here.
   */
  public void showAUCPopup(RichPopup popUp)
    {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popUp.show(hints);
    }

  /**
   * Runs the page binding's refreshAgentsUpgradable operation through EL before opening the
   * selector, so the table lists current upgradable agents rather than the rows from an earlier
   * opening.
   */
  public void showUpgradableAgents(ActionEvent ae)
    {
      oracle.sysman.emSDK.view.util.AdfUtil.invokeEL("#{bindings.refreshAgentsUpgradable.execute}");
      showAUCPopup(this.targetSelectorPopUp);
    }

  /**
   * Shows plug-in details only when exactly one master agent is marked selected. For example, two
   * selected agents give selectedAgent 2, so the type becomes "error" and no database call is
   * made. For one agent it first asks whether uncertified plug-ins exist for its ARU id. If none
   * exist, it loads the plug-in list into pluginInfoSel; otherwise it turns the collected message
   * into a warning. The popup opens on every path that does not throw.
   */
  public void showPluginInfo(ActionEvent ae) throws Exception
    {
      int selectedAgent = 0;
      AgentInfo selectAgentInfo = null;
      // Counts the agents whose selected flag was set by tableSelectionListener, remembering the
      // last one found.
      if (agentList != null && agentList.size() > 0)
        {
          Iterator<AgentInfo> it = agentList.iterator();
          while (it.hasNext())
            {
              AgentInfo p = it.next();
              if (p.isSelected())
                {
                  selectedAgent = selectedAgent + 1;
                  selectAgentInfo = p;
                }
            }
        }
      if (selectedAgent == 1)
        {
          Connection con = this.getConnection();
          try
          {
            String aruId = selectAgentInfo.getAruId();
            boolean cleanUpRequired = false;
            Set<EMPlugin> pluginsNotCertified = new HashSet<EMPlugin>();
            StringBuffer errorMsgBuffer = new StringBuffer();
            // The ARU id string is converted to an Integer, so a non-numeric id raises
            // NumberFormatException, which the generic catch below rethrows. The call fills
            // pluginsNotCertified and errorMsgBuffer as side effects.
            cleanUpRequired = EMPluginDeploymentUtil.isUnsupportedPluginExists(
                new Integer(aruId), selectAgentInfo.getAgentGuid(),
                pluginsNotCertified, errorMsgBuffer, NLSUtil.getClientLocale(), con);
            if (!cleanUpRequired)
              {
                try
                {
                    
                  // Reads the plug-in data into the AgentInfo itself, and getPluginList then
                  // exposes the result to the popup table.
                  selectAgentInfo.setPluginInfo(con, NLSUtil.getClientLocale(),
                  aruId);
                  this.pluginInfoSel = selectAgentInfo.getPluginList();
                  viewPluginInfoType = "info";
                }
                // error while fetching plug-in information, which will be showed as a alert in viewPluginInfo popup
                catch(EMPluginDeploymentException ex)
                {
                  viewPluginInfoType = "warning";
                  this.viewPluginWarnMsg = ex.getMessage();
                  
                }
                
              }
            else
              {
                // all plug-in are not upgradable to a version supported by OMS
                viewPluginInfoType = "warning";
                this.viewPluginWarnMsg = errorMsgBuffer.toString();
              }
            con.close();
          }
            // error with fetching plug-in supported by OMS
          catch(EMPluginDeploymentException ex)
          {
            viewPluginInfoType = "warning";
            this.viewPluginWarnMsg = ex.getMessage();
          }
          catch(Exception ex)
          {
            // Exceptions other than EMPluginDeploymentException leave the method without opening
            // the popup, after finally closes the connection.
            throw ex;
          }
            // make sure the database connection is released, in all circumstances
          finally
          {
            con.close();
          }
        }
      else
        {
          viewPluginInfoType = "error";
        }
      this.showAUCPopup(viewPluginInfo);
    }///end of showPluginInfo

  /**
   * Run before each refill of the consolidated popup so that sections from an earlier ADD, REMOVE
   * or SUBMIT do not show next to the new ones.
   */
  public void clearConsolidatePopupData()
    {
      agentReasonPair1Enable = false;
      agentReasonPair2Enable = false;
      agentReasonPair3Enable = false;
      agentReasonPair1.clear();
      agentReasonPair2.clear();
      agentReasonPair3.clear();
    }

  /**
   * Removes the agents marked selected in the master list. The helper first receives the selected
   * names and the names of every listed agent, and fills removeAgentNames and removeAgentReasons
   * with other agents tied to the removal. If it reports any, nothing is removed yet: section 2 of
   * the consolidated popup lists them with type REMOVE, and the OK handler finishes the job. With
   * no selection, only the REMOVE_ERROR message is added.
   */
  public void removeAgent(ActionEvent ae) throws Exception
    {
      ArrayList<String> selectedGuid= new ArrayList<String>();
      ArrayList<String> selectedName= new ArrayList<String>();
      ArrayList<String> allagentListName= new ArrayList<String>();
      Iterator<AgentInfo> it = agentList.iterator();
      while (it.hasNext())
        {
          AgentInfo p = it.next();
          if (p.isSelected())
            {
              selectedGuid.add(p.getAgentGuid());
              selectedName.add(p.getName());
            }
            // Every listed name is collected, selected or not, because the helper checks the
            // selection against the whole master list.
            allagentListName.add(p.getName());
        }
      if(selectedGuid != null && selectedGuid.size()>=1)
      {
        // list for error messages 
        ArrayList<String> removeAgentNames = new ArrayList<String>();
        ArrayList<String> removeAgentReasons = new ArrayList<String>();
        
        
        // momentary connection
        Connection connection=this.getConnection();
        try
          {
            this.agentUpgradeUiHelper.getDeleteCandidateAgents(selectedName,allagentListName,removeAgentNames,removeAgentReasons,connection);
            
            // A non-empty result means removal must be confirmed, so the list stays unchanged
            // until consolidatedPopupDialogListener runs.
            if(removeAgentNames.size() >0)
            {
              this.clearConsolidatePopupData();
              agentReasonPair2Enable=true;
              agentReasonPair2=this.validateHelper.convertListToClass(removeAgentNames, removeAgentReasons);
              popupType="REMOVE";
              showAUCPopup(consolidatePopup);  
            }
            else
            {
              // Removal goes through the iterator so that deleting while walking the list does not
              // raise ConcurrentModificationException.
              Iterator<AgentInfo> it1 = agentList.iterator();
                while (it1.hasNext())
                {
                  AgentInfo p = it1.next();
                  if (p.isSelected())
                  {
                    it1.remove();
                  }
                }
            }
            
          }
        catch(Exception e)
          {
            printMsg(e.getMessage());
            // The message is printed and the exception rethrown after finally closes the
            // connection. In that case resetUiAUCTable is not reached.
            throw e;
          }
        // mke sure connection is closed and released
        finally
          {
            connection.close();
          }
        resetUiAUCTable();
      }
      else
      {
        throwSmallPopup(utility.getStringFromResource("REMOVE_ERROR"));
      }
    }//end of removedAgent()



  // refreshes the agents of the master list

  public void refreshAgents(ActionEvent ae)throws Exception,SQLException
    {
      ArrayList<String> agentGuids = new ArrayList<String>();
      if (agentList != null && agentList.size() > 0)
        {
          Iterator<AgentInfo> it = agentList.iterator();
          while (it.hasNext())
            {
              AgentInfo p = it.next();
                agentGuids.add(p.getAgentGuid());
            }
          Connection connection =this.getConnection();
          try
            {
              // The helper gets both the current list and the GUIDs gathered above, so the
              // returned list replaces the old one instead of being merged with it.
              agentList=agentUpgradeUiHelper.updateMasterAgents(this.agentList,agentGuids,connection);
            }
          catch(SQLException e)
            {
              printMsg("SQLException in refreshAgents "+e.getMessage()+e);
              throw e;
            }
          catch(Exception e)
            {
              printMsg("Exception in refreshAgents "+e.getMessage()+e);
              throw e;
            }
          //ensure closing and releasing of connection
          finally
            {
              connection.close();
            }
        }
      resetUiAUCTable();
    }//end of refresh agents

  /**
   * True when the master list is empty, so the page can disable removal. It reads agentList
   * without a null check.
   */
  public boolean disableRemove()
    {
      if (agentList.size() == 0)
        return true;
      else
        return false;
    }

  /**
   * Keeps each AgentInfo's selected flag in step with the table. First every agent is cleared,
   * then each row object returned by TableUtilBean is marked selected. removeAgent and
   * showPluginInfo read these flags, and a deselected row ends up unmarked because of the clearing
   * pass.
   */
  public void tableSelectionListener(SelectionEvent selectionEvent)
    {
      List<AgentInfo> selectedAgentList =
        (List<AgentInfo>) TableUtilBean.getSelectedRowData(selectionEvent);
      if (agentList != null && agentList.size() > 0)
        {
          Iterator<AgentInfo> it = agentList.iterator();
          while (it.hasNext())
            {
              AgentInfo p = it.next();
              p.setSelected(false);
            }
        }

      if (selectedAgentList.size() > 0)
        {
          Iterator<AgentInfo> it = selectedAgentList.iterator();
          while (it.hasNext())
            {
              AgentInfo p = it.next();
              p.setSelected(true);
            }
        }
    }//end table listener

  /**
   * Searches named credentials in the "TARGETS" stripe for the "oracle_home" type with "host" as
   * the authenticating target type, an empty target name and no credential-type filter. Each
   * result is added to credNameMap under "name:owner", and the last result becomes the default
   * selection. A credential exception is only printed, so the earlier map and selection stay as
   * they were.
   */
  public void populateCreds()
    {
      String sTargetName = "";
      String sauthTargetType = "host";
      List<String> credTypeList = null;
      try
        {
          credList =
              cs.searchNamedCredentials("TARGETS",
                                  sTargetName,
                                  "oracle_home",
                                  sauthTargetType, credTypeList);
          if (null != credList && credList.size() > 0)
          {
              for (EMCredentialInfo csInfo : credList)
              {
                  if (!credNameMap.containsKey(csInfo.getCredentialGuid()))
                  {
                      credNameMap.put(csInfo.getCredName().trim() + ":" + csInfo.getCredOwner().trim(),
                                              csInfo);
                  }
              }
          }

        if (credList != null && credList.size()>0)
           {
              // The default is the final element. For example, with three results index is 2, so
              // the third credential becomes both selectedCredential and selectedPrivCredential.
              int index = credList.size() - 1;
              this.selectedCredential =
                  credList.get(index).getCredName() + ":" + credList.get(index).getCredOwner();
              this.selectedPrivCredential = credList.get(index);
              printMsg("Populating credentials: " +
                  "Selected credential  " +
                    this.selectedCredential + " " +
                        "selectedPrivCredenatial " +
                            this.selectedPrivCredential);
           }
          }
      catch (EMCredentialException e)
        {
          e.printStackTrace(System.out);
        }
    }
  /**
   * Handles OK on the target-selector popup; any other outcome does nothing. It collects the
   * "Agentname" of every selected row and hands the names to performValidation, which returns
   * AgentInfo objects and fills six output lists. If there are no errors and no related agents of
   * either kind, the agents are merged into the master list at once. Otherwise the popup sections
   * are filled, popupType becomes "ADD" and tmpAgentList waits for the user's OK. Any failure
   * becomes an error message, and the connection is always closed.
   */
  public void upgradeAgentsTargetSelector(DialogEvent dialogEvent) throws Exception
  {
      ArrayList<String> selectedAgentNamesList;

      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
          // get database connection for momenatry purpose
          Connection connection = this.getConnection();
          try
          {
              // asserting that the aucTable exist which holds list of refreshed agents 
              if (aucTable != null)
              {
                  // fetch all the selected rows
                  RowKeySet rowKeys = aucTable.getSelectedRowKeys();
                  printMsg("Number of agents selected in Target Selector :"
                          + rowKeys.size());
                  // list lter used to fetch the selected agent names
                  // selected agent names list
                  Iterator selectedAgentsIter = rowKeys.iterator();
                  CollectionModel tableDataCollection = (CollectionModel)aucTable
                          .getValue();
                  Object rowKeyObj = null;
                  JUCtrlHierNodeBinding rowData = null;
                  selectedAgentNamesList = new ArrayList<String>();

                  // list for error messages
                  ArrayList<String> errorAgentNames = new ArrayList<String>();
                  ArrayList<String> errorAgentReasons = new ArrayList<String>();

                  // list for dependent agent names and reasons/
                  ArrayList<String> upgradableRelatedAgentNames = new ArrayList<String>();
                  ArrayList<String> upgradableRelatedAgentReason = new ArrayList<String>();
                  ArrayList<String> unupgradableRelatedAgentNames = new ArrayList<String>();
                  ArrayList<String> unupgradableRelatedAgentReason = new ArrayList<String>();
                  
                  
                  // iterate through the selected rows, get and add the agentnames
                  // to the before defined list
                  while (selectedAgentsIter.hasNext())
                  {
                      rowKeyObj = selectedAgentsIter.next();
                      // Making the key current on the collection model is what lets
                      // aucTable.getRowData return that row. Rows without data or without a row
                      // object are skipped.
                      tableDataCollection.setRowKey(rowKeyObj);
                      rowData = (JUCtrlHierNodeBinding)aucTable.getRowData();
                      if (rowData != null && rowData.getRow() != null)
                      {

                          selectedAgentNamesList.add((String) rowData.getRow()
                                  .getAttribute("Agentname"));

                      }
                  }
                  // clear the list of selected rows
                  aucTable.getSelectedRowKeys().clear();
                  if (selectedAgentNamesList.size() > 0)
                  {
                      // call to perform all prereqs checks/

                      this.tmpAgentList = this.agentUpgradeUiHelper
                              .performValidation(selectedAgentNamesList,
                                      new ArrayList<String>(),
                                      new ArrayList<String>(),
                                      new ArrayList<String>(),
                                      errorAgentNames,
                                      errorAgentReasons,
                                      upgradableRelatedAgentNames,
                                      upgradableRelatedAgentReason,
                                      unupgradableRelatedAgentNames,
                                      unupgradableRelatedAgentReason,
                                      AgentImagesSelfUpdate
                                              .getPlatformVersionMap(),
                                      connection);
                      // if there are no errors or any dependent agents .. add all the agent to master
                      // list
                      if ((errorAgentNames.size() <= 0)
                              && (upgradableRelatedAgentNames.size() <= 0) && (unupgradableRelatedAgentNames.size()<=0))
                      {
                          this.agentList = 
                                  this.addNewelyAddedAgents(this.agentList,
                                          this.tmpAgentList);
                          resetUiAUCTable();
                      }
                      else
                      {
                          this.clearConsolidatePopupData();
                          // The three flags are set independently, so the popup can show any mix
                          // of sections, and only enabled sections have their list rebuilt.
                          agentReasonPair1Enable = (errorAgentNames.size() > 0);
                          agentReasonPair2Enable = (upgradableRelatedAgentNames.size() > 0);
                          agentReasonPair3Enable = (unupgradableRelatedAgentNames.size() > 0);
                          if (agentReasonPair1Enable)
                          {
                              this.agentReasonPair1 = validateHelper
                                      .convertListToClass(errorAgentNames,
                                              errorAgentReasons);
                          }
                          if (agentReasonPair2Enable)
                          {
                              this.agentReasonPair2 = validateHelper
                                      .convertListToClass(
                                              upgradableRelatedAgentNames,
                                              upgradableRelatedAgentReason);
                          }
                          if (agentReasonPair3Enable)
                          {
                              this.agentReasonPair3 = validateHelper
                                      .convertListToClass(
                                              unupgradableRelatedAgentNames,
                                              unupgradableRelatedAgentReason);
                          }
                          popupType = "ADD";
                          showAUCPopup(consolidatePopup);
                      }
                  }
              }

          }
          catch (Exception e)
          {
              printMsg(e.getMessage());
              throwSmallPopup(e.getMessage());
          }
          // ensure that the connection is released and closed
          finally
          {
              connection.close();
          }

      }

  }

// handles the OK outcome of the consolidated ADD / REMOVE / SUBMIT popup
    public void consolidatedPopupDialogListener(DialogEvent dialogEvent)
    {

      try
        {
          if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
            {

// conditional code for the ADD popup
//              already new ly added agents have been populated
              if (this.popupType.equals("ADD"))
                {
                  this.agentList = this.addNewelyAddedAgents(this.agentList,this.tmpAgentList);
                }

// conditional code for the REMOVE popup
              if (this.popupType.equals("REMOVE"))
                {

                  ArrayList<String> missingRelatedShared = new ArrayList<String>();
                  // Matching is by agent name, so every master entry whose name appears in section
                  // 2 is marked, even if the user had not selected it.
                  for (AgentReason iter : agentReasonPair2)
                    {
                      missingRelatedShared.add(iter.getAgentName());
                    }

                  Iterator<AgentInfo> it = agentList.iterator();
                  while (it.hasNext())
                    {
                      AgentInfo p = it.next();
                      if (missingRelatedShared.contains(p.getName()))
                        p.setSelected(true);
                    }
                  // A second pass removes the agents the user selected in removeAgent together
                  // with those marked just above. The iterator is used so removal during the walk
                  // is allowed.
                  Iterator<AgentInfo> it1 = agentList.iterator();
                  while (it1.hasNext())
                    {
                      AgentInfo p = it1.next();
                      if (p.isSelected())
                        it1.remove();
                    }
                }
// conditional code for the SUBMIT popup
              if (this.popupType.equals("SUBMIT"))
                {
                      jobSubmitAction();
                }

              // After any OK outcome the table selection is cleared so that old row keys do not
              // point at changed rows.
              resetUiAUCTable();
            }
        }
      catch (Exception e)
        {
          printMsg(e.getMessage());
          throwSmallPopup(e.getMessage());
        }

    }

  /**
   * Merges by agent name. New agents absent from the existing list come first in their original
   * order, followed by every existing agent. For example, existing [a, b] and new [b, c] give [c,
   * a, b]. If both inputs are empty or null, a new empty list is returned. If only one is empty,
   * the other list object itself is returned, not a copy. Duplicates inside the new list are both
   * kept.
   */
  public ArrayList<AgentInfo> addNewelyAddedAgents(ArrayList<AgentInfo> agentList,
                                                   ArrayList<AgentInfo> tmpAgentList)
  {
      // return empty list if both of them are empty
      if((agentList == null || agentList.size()==0) && (tmpAgentList == null || tmpAgentList.size()==0))
          return new ArrayList<AgentInfo>();
      // return the non empty list if one of them is  empty
      if(agentList == null || agentList.size()==0)
          return tmpAgentList;
      if(tmpAgentList == null || tmpAgentList.size()==0)
          return agentList;
      ArrayList<AgentInfo> returnList = new ArrayList<AgentInfo>();
      for(AgentInfo source : tmpAgentList)
      {
          boolean found=false;
          // The inner loop does not stop at the first match; found only records whether any name
          // was equal.
          for(AgentInfo dest : agentList)
          {
              if(dest.getName().equals(source.getName()))
                  found = true;
          }
          if(!found)
              returnList.add(source);
      }
      for(AgentInfo source : agentList)
      {
        returnList.add(source);
      }
      return returnList;
  }
  /**
   * Output goes to standard out with a timestamp and the class name as prefix, not through the
   * class logger.
   */
  private void printMsg(String msg)
    {
      System.out.println(this.utility.currentTime() +
                         " " + "AgentupgradeBean" + " : " + msg);
    }


  /**
   * Clears only the master table's selected row keys, and only when the list has entries and the
   * table is bound. The AgentInfo selected flags are not changed here, so they keep their values
   * until the next selection event.
   */
  public void resetUiAUCTable()
  {
      // make sure that the master agent list is not empty and empty agent list table is not null
      // to ensure that every thing is in place 
      if(this.agentList !=null && this.agentList.size()>0 && this.agentListTable != null)
      {
          this.agentListTable.getSelectedRowKeys().clear();
      }
  }
  /**
   * setCurrentContext must run first because the servlet context field is what supplies the faces
   * URL prefix for the redirect.
   */
  public void goToMtm(ActionEvent ae)
    {
      setCurrentContext();
      String emdListPage =
          EMServletUtil.getFacesContextUrl(context) + "/core_agentmgmt_ui_agentList";
      this.utility.redirectTo(emdListPage);
    }
  public void goToAuc(ActionEvent ae)
    {
      setCurrentContext();
      String emdListPage =EMServletUtil.getFacesContextUrl(context) + "/core-agentupgrade-console" ; 
      this.utility.redirectTo(emdListPage);
    }
  /**
   * Reads the current faces context and takes both the servlet context and the HTTP request from
   * its external context. Call it at the start of each request-bound method.
   */
  private void setCurrentContext()
    {
      fContext = FacesContext.getCurrentInstance();
      context =
          (ServletContext)fContext.getExternalContext().getContext();
      request =
          (HttpServletRequest)fContext.getExternalContext().getRequest();
    }


  /**
   * Checks submit inputs in a fixed order: base directory, then agents, job name, stage location
   * and credentials. The first failure adds an error message and returns without submitting. A job
   * name of "   " trims to empty and fails. With "OPC", both the credential string and the
   * credential object must be set. Only when every check passes does performSubmitChecks run.
   */
  public void checkSubmitPreReq(ActionEvent ae) throws Exception
    {
      if(isIsnewbaseDir() && LangUtil.isEmpty(getNewbasedirloc()))
        {
          String message = utility.getStringFromResource("NO_BASEDIR_SPECIFIED");
          logger.info(message);
          throwSmallPopup(message);
          return;
        }
      // Reads agentList.size() directly, so the master list must be non-null here, which
      // initialize ensures.
      if (this.agentList.size() == 0)
        {
          logger.info(utility.getStringFromResource("NO_AGENTS_SELECTED"), new Object[] {
    });
          throwSmallPopup(utility.getStringFromResource("NO_AGENTS_SELECTED"));
          return;
        }
      else
        {
          if ((getJobName() == null) || (getJobName().trim().equalsIgnoreCase("")))
            {
              logger.info(utility.getStringFromResource("NO_JOB_SPECIFIED"), new Object[]{ });
              throwSmallPopup(utility.getStringFromResource("NO_JOB_SPECIFIED"));
              return;
            }
          else
            {
              if ((getStageLocation() == null) ||
                  (getStageLocation().trim().equalsIgnoreCase("")))
                {
                  logger.info(utility.getStringFromResource("NO_STAGE_SPECIFIED"), new Object[] {
            });
                  throwSmallPopup(utility.getStringFromResource("NO_STAGE_SPECIFIED"));
                  return;
                }
              else
                {
                  // Any value other than "PPC" in any case is treated as the override path and
                  // must have a selected credential.
                  if(this.selectedCredOption.equalsIgnoreCase("PPC"))
                    {
                      logger.info("User selection: Preferred Privileged Credentials." ,new Object[] {});
                      printMsg("User Selected: Privileged Preferred Credential");
                    }
                  else
                    {
                      printMsg( "user selected: Override Privileged Credentials." );
                        if ((this.selectedCredential == null)
                                || (this.selectedPrivCredential == null))
                        {
                            printMsg("Error occured : " + "Values of selected credential , " +
                                    "Selected priv credential are "
                                    + this.selectedCredential
                                    + " "
                                    + this.selectedPrivCredential);
                            throwSmallPopup(utility.getStringFromResource("OPC") + ":" +
                            utility.getStringFromResource("CREDENTIAL_NOT_SET"));
                            return;
                        }
                      String selectedName = this.selectedPrivCredential.getCredName();
                      logger.info("User selection: Override Credentials. Selected username :" + selectedName ,new Object[]{ });
                      printMsg("User selection: Override Credentials. Selected username :" + selectedName );
                    }
                  performSubmitChecks();
                }
            }
        }
    }
  /**
   * Despite the name, nothing is thrown. It adds an error-level FacesMessage with an empty detail
   * and no client id, so it appears as a page-level message while the calling method goes on.
   */
  public void throwSmallPopup(String msg)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage facesMessage =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, "");
      context.addMessage(null, facesMessage);
    }
  /**
   * Runs the helper's optional prerequisites over the whole master list. For "PPC" the credential
   * argument is an empty string; otherwise it is the helper's validateCredential result for the
   * selected credential name. If any warnings come back, section 3 of the consolidated popup lists
   * them with type SUBMIT and submission waits for the user's OK. Without warnings, the new base
   * directory flag is cleared, its input is hidden and the job is submitted right away.
   */
  public void performSubmitChecks() throws Exception,SQLException
    {
      Connection connection = getConnection();
      try
        {
          ArrayList<String> warningAgentNames = new ArrayList<String>();
          ArrayList<String> warningAgentReasons = new ArrayList<String>();
          // For "OPC", selectedPrivCredential must be non-null here, which checkSubmitPreReq has
          // already enforced before calling.
          this.agentUpgradeUiHelper.performOptionalPreReqs(agentList,warningAgentNames,warningAgentReasons,selectedCredOption,
                                                           (selectedCredOption.equals("PPC")?"":this.agentUpgradeUiHelper.validateCredential(this.selectedPrivCredential.getCredName())),connection);
          if (warningAgentNames.size() > 0)
            {
              this.clearConsolidatePopupData();
              agentReasonPair3Enable=true;
              agentReasonPair3 = this.validateHelper.convertListToClass(warningAgentNames,
                                                                        warningAgentReasons);
              popupType="SUBMIT";
              this.showAUCPopup(consolidatePopup);
            }
          else
            {
                isnewbaseDir = false;
                baseDirInput.setRendered(false);
                jobSubmitAction();
            }
        }
      catch (SQLException e)
        {
          throw e;
        }
      catch (Exception e)
        {
          throw e;
        }
      //ensure that the connection is released and closed
      finally
        {
          connection.close();
        }

    }// end of method

  /**
   * Submission is left entirely to DeployHelper, and no fields of this bean are passed in the
   * call.
   */
  public void jobSubmitAction()
    {
        this.deployer.jobSubmitAction();
    }
  JobMessage jobmsgBean = new JobMessage();
  InterPageMessage interPageMsgBean = new InterPageMessage();
  MessageManager mm;


  /**
   * A new value equal to "PPC" ignoring case selects preferred credentials; any other non-null
   * value selects "OPC". Both branches reload named credentials, so the default override selection
   * is always refreshed when the option changes.
   */
  public void credTypeValueChange(ValueChangeEvent valueChangeEvent)
    {
      String value = (String)valueChangeEvent.getNewValue();
      if (value.compareToIgnoreCase("PPC") == 0)
        {
          selectedCredOption="PPC";
          printMsg("\nSetting the Preferred Privileged credential");
          populateCreds();
        }
      else
        {
          selectedCredOption="OPC";
          populateCreds();
          printMsg("\n Setting the Override credential");
          printMsg("In valueChange: selected: selected priv " + selectedCredential
              + " " + selectedPrivCredential);
        }
    }

  /**
   * Returns a new list built from the values in credNameMap, sorted by credential name, or null
   * when the map is null. The local variable hides the credList field, which stays unchanged. If
   * sorting fails, the error is printed and the list is returned unsorted.
   */
  public List<EMCredentialInfo> getCredList()
    {
      List<EMCredentialInfo> credList = null;

      if (null != credNameMap)
        {
          credList = new ArrayList<EMCredentialInfo>(credNameMap.values());

            try
            {
                if (null != credList && credList.size() > 0)
                {
                    Collections.sort(credList, new Comparator<EMCredentialInfo>()
                    {

                      public int compare(EMCredentialInfo lhs, EMCredentialInfo rhs)
                      {
                          return lhs.getCredName().compareTo(rhs.getCredName());
                      }
                  });
                }
            }
          catch (Exception ex)
            {
              System.out.println("Error while sorting credential" + ex.toString());
            }

        }

      return credList;
    }//end acquire cred list


  public void setSelectedCredential(String selectedCredential)
    {
      this.selectedCredential = selectedCredential;
    }

  public String getSelectedCredential()
    {
      return selectedCredential;
    }

  public void setSelectedCredOption(String selectedCredOption)
    {
      this.selectedCredOption = selectedCredOption;
    }

  public String getSelectedCredOption()
    {
      return selectedCredOption;
    }


  /**
   * Acts only while the option is "OPC". The chosen "name:owner" string is stored as both the
   * credential name and the selected credential, and the matching EMCredentialInfo is looked up in
   * credNameMap. The object becomes null for a blank value or a key not in the map.
   */
  public void credNameValueChangeLsnr(ValueChangeEvent valueChangeEvent)
    {
      if (selectedCredOption != null && selectedCredOption.equals("OPC"))
        {
          String value = (String)valueChangeEvent.getNewValue();
          printMsg(":credNameValueChangeLsnr .. " + "Override Privileged credentials selected");
          setSelectedPrivCredentialName(value);
          String[] credNameOwner = this.getCredNameOwnerFromString(value);
          setSelectedCredential(value);
          setSelectedPrivCredential(credNameOwner == null ? null : getEMCredInfoFromNameOwner(credNameOwner[0],credNameOwner[1]));
          printMsg("Value selected :" + this.selectedCredential +
                             " \t Credential Object: " +
                             this.selectedPrivCredential);

        }
    }

  /**
   * Splits at the first colon and trims both parts. For example, " hostcred : SYSMAN" gives
   * ["hostcred", "SYSMAN"], and "a:b:c" gives ["a", "b:c"]. It returns null for null or blank
   * input. A non-blank value must contain a colon, since without one indexOf returns -1 and
   * substring throws StringIndexOutOfBoundsException.
   */
  private String[] getCredNameOwnerFromString(String sCredNameOwner)
    {
      String[] credNameOwner = null;
      if (!isNullOrEmpty(sCredNameOwner))
        {
          credNameOwner = new String[2];
          credNameOwner[0] =
              sCredNameOwner.substring(0, sCredNameOwner.indexOf(":")).trim();
          credNameOwner[1] =
              sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1).trim();
        }
      return credNameOwner;
    }

  /**
   * Whitespace-only strings count as empty because the value is trimmed before comparing.
   */
  public static boolean isNullOrEmpty(String str)
    {
      if (str == null || "".equals(str.trim()))
        return true;
      else
        return false;
    }

  /**
   * Builds the same trimmed "name:owner" key used when filling credNameMap. A null owner falls
   * back to the current EM user, so ("hostcred", null) looks up "hostcred:" plus that user name.
   * It returns null when the map or name is null or the key is absent.
   */
  private EMCredentialInfo getEMCredInfoFromNameOwner(String credName,
                                                      String credOwner)
    {
      EMCredentialInfo emCredInfo = null;
      if (null != credNameMap)
        {
          if (null != credName)
            {
              if (null == credOwner)
                {
                  credOwner =
                      EMExecutionContext.getExecutionContext().getEMUser();
                }
              String key = credName.trim() + ":" + credOwner.trim();
              if (credNameMap.containsKey(key))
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
      return credsSegmentBean;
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

  /**
   * Before the create-credential popup's content is fetched, puts the segment bean into edit mode
   * for new preferred-set credentials, with name and credential-set search turned off. It relies
   * on updateCredsSegBean having created the bean.
   */
  public void popupLaunchListener(PopupFetchEvent popupFetchEvent)
    {
      this.getCredsSegmentBean().setNewCredAllowed(true);
      this.getCredsSegmentBean().setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      this.getCredsSegmentBean().setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
     this.getCredsSegmentBean().setSearchByCredName(false);
      this.getCredsSegmentBean().setSearchByCredSet(false);

    }

  /**
   * Returns the credential info only when the GUID resolves to a by-name reference. Other
   * reference kinds and credential-service errors give null, which returnFromCredsDialog checks
   * before using the result.
   */
  private EMCredentialInfo getEMCredentialInfo(String guid)
    {
      System.out.println(" ==== getEMCredentialInfo : " + guid);
      EMCredentialInfo retCredInfo = null;
      try
        {
          EMCredentialReference credRef = cs.getCredentialReference(guid);
          System.out.println( " ===== CRED REF IN getEMCredentialInfo " + credRef);
          if (credRef instanceof EMCredentialReferenceForCredName)
            {
              retCredInfo =
                  ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();
            }
        }
      catch (EMCredentialException e)
        {
          e.printStackTrace();
        }
      System.out.println(" ==== GET EM CREDENTIAL INFO : " + retCredInfo +
                         " FOR GUID : " + guid);
      return retCredInfo;
    }

  /**
   * On OK, saves the credential reference built in the segment bean and commits on a connection
   * from the security context. It then adds the saved credential to credNameMap and rebuilds
   * credList so the new entry can be chosen. A partial trigger on the choice component makes it
   * re-render. Credential errors become an HTML-formatted error message in the client locale, and
   * SQL errors a plain one; both return early.
   */
  public void returnFromCredsDialog(DialogEvent dialogEvent)
    {
      logger.info("returnFromCredsDialog DIALOG EVENT  : " + dialogEvent,new Object[]{ });
      if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
        {
          try
            {
              EMCredentialReference
                credentialReference =
                getCredsSegmentBean().getCredentialReference();
              Connection
                conn = sc.getConnection(true);
              String guid = cs.saveCredentialReference(conn, credentialReference);
              // The commit is what makes the saved reference visible to the getEMCredentialInfo
              // and getCredentialReference lookups that follow.
              conn.commit();
              logger.info(" GUID AFTER SAVING CRED  : " + guid ,new Object[]{ });
              EMCredentialInfo
                info =
                getEMCredentialInfo(guid);

              if (null != info)
                {
                  // Uses the same trimmed "name:owner" key format as populateCreds, so the new
                  // credential matches later lookups from the choice list.
                  credNameMap.put(info.getCredName().trim() + ":" + info.getCredOwner().trim(),
                                  info);

                  credList = getCredList();
                }
              EMCredentialReference ecr1 = cs.getCredentialReference(guid);
              String credProfile = (info != null) ? info.getCredName() + ":" + info.getCredOwner() : null;
              if (ecr1 != null)
                printMsg("created username" +
                                   new String(ecr1.getCredential().getAttributeValue("HostUserName"))
                                   + "===");
              AdfUtil.addPartialTriggers("emT:lrmd1:soc1");
            }
          catch (EMCredentialException e)
            {
              e.printStackTrace();
              FacesContext fctx = FacesContext.getCurrentInstance();
              FacesMessage fm = new FacesMessage();
              StringBuffer sb = new StringBuffer();
              sb.append("<html><body>");
              sb.append(e.getMessage(NLSUtil.getClientLocale()));
              sb.append("<br><br>");
              sb.append("</body></html>");
              fm.setDetail(sb.toString());
              fm.setSeverity(FacesMessage.SEVERITY_ERROR);
              fctx.addMessage(null, fm);
              return;
            }
          catch (SQLException e)
            {
              e.printStackTrace();
              throwSmallPopup(e.getMessage());
              return;
            }
          printMsg( "\n inreturnfrom cred bean, credMap " +
                          credList.toString() + " " +
                          credNameMap.toString());
        }
    }

/**
 * Creates the segment bean through the factory only when none is set, then resets it. It is set up
 * for host credentials in the "TARGETS" stripe, in edit mode, with new credentials allowed and
 * always saved. Errors from the authenticating target type and from applyInputSettings are only
 * printed, so the bean may be left partly configured.
 */
private void updateCredsSegBean()
  {
    if(this.credsSegmentBean == null)
        this.credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("agentupgrade");
    System.out.println(" CREDS SEGMENT BEAN :" + this.credsSegmentBean);
    if (null != this.credsSegmentBean)
      {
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
          }
        catch (EMCredentialException e)
          {
            e.printStackTrace();
          }

        this.credsSegmentBean.setNewCredAllowed(true);
        this.credsSegmentBean.setStripeName("TARGETS");
        try
          {
            // Called after every setting above has been made on the bean.
            this.credsSegmentBean.applyInputSettings();
          }
        catch (EMCredentialException e)
          {
            System.out.println(" " + e);
            e.printStackTrace(System.out);
          }
      }
  }


 /**
  * Public sample values exposed through getters and setters for the page's input hints; the bean's
  * own logic never reads them.
  */
 public String PRE_SCRIPT_EXAMPLE="/home/john/prescript";
 public String POST_SCRIPT_EXAMPLE="/home/john/postscript";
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

public String NEWBASEDIR_EXAMPLE = "/u01/app/agent or c:/john/agent";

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
   * Validates the new base directory text. Null or empty text, text longer than 50 characters, and
   * text not matching the pattern are all rejected with an info-level ValidatorException. The
   * pattern allows a leading run of slashes and letters, then one letter or colon, then one or
   * more letters, digits, slashes, backslashes, colons, underscores or hyphens. So
   * "/u01/app/agent" and "c:/agent" pass, while "/01" fails because no letter or colon follows the
   * slash. Spaces never match, and a matching 51-character path still fails the length check.
   */
  public void indir_validator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
        Pattern p = Pattern.compile("^[\\/a-zA-Z]*[a-zA-Z\\:][a-zA-Z0-9\\\\/\\:\\_\\-]+$");
          String text = object.toString();
          int sizestr = 0;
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

 /**
  * Resets the base directory input and clears the flag only when the input is bound and enabled;
  * otherwise both stay as they were.
  */
 private void resetbaseDir()
  {
   if ((baseDirInput != null) && (!baseDirInput.isDisabled())) {
        baseDirInput.resetValue();
        isnewbaseDir = false;
    }
  }

 /**
  * Phase listener that resets the base directory controls only on the first, non-postback load of
  * the page, and only in the phase whose id text equals "RENDER_RESPONSE 6" ignoring case. It
  * clears the flag and the input, registers partial triggers for the two components, and unchecks
  * and resets the checkbox. The checkbox must already be bound at this point.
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

              AdfUtil.addPartialTriggers("emT:lrmd1:pgn");

              AdfUtil.addPartialTriggers("emT:lrmd1:bdir");
             baseCheckbox.setSelected(false);
             baseCheckbox.resetValue();
            }
        }
  }

 /**
  * When the checkbox's new value parses as true ("true" in any case), any submitted text in an
  * enabled input is dropped and the stored location becomes null. The user therefore starts from
  * an empty field, which checkSubmitPreReq requires to be filled. Unchecking leaves both
  * unchanged.
  */
 public void resetbasedir(ValueChangeEvent valueChangeEvent)
  {
        String res = valueChangeEvent.getNewValue().toString();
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
 * Returns a map whose get ignores the stored entries and turns its String key into HTML line
 * breaks. Each run of carriage returns and line feeds becomes one "<br>", so "a\r\nb\n\nc" becomes
 * "a<br>b<br>c". This lets page EL format text through a map lookup. A non-String key fails the
 * cast with ClassCastException.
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
}/* end of class AgentupgradeBean */
