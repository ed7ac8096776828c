/*
 * Backs an install-details page that holds one editable row of agent install inputs per platform,
 * plus flags for the install type. The constructor reads the host-platform model from page flow
 * scope and sets the session, the OMS host and port, and the credential permission. On a retry it
 * also reloads saved inputs through JNDIStatusManager. initializeData groups hosts by platform
 * through getPlatformHost and keeps or builds one row per platform. It then picks the selected row
 * and sets the clone and NFS switches. dpSessionIdValueChange fills the selected row from a saved
 * session or from property defaults, so the constructor and initializeData must run first and the
 * bound components must be set.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.naming.NamingException;

import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Page model whose state is shared across calls: initializeData replaces remoteHostInfo and sets
 * platcode, and dpSessionIdValueChange writes into whatever selectedHostModel currently points at.
 */
public class UIPageModel
{

  private String                    deploymentSessionName              = null;
  /**
   * Rows shown in the details table. The retry path of the constructor fills it with one row per
   * saved host entry. initializeData then replaces it with one row per platform.
   */
  private List<RemoteHostInfoModel> remoteHostInfo                     = new ArrayList<RemoteHostInfoModel>();
  /**
   * Rows rebuilt from a saved session chosen in dpSessionIdValueChange; only the first row is
   * copied into the selected row.
   */
  private List<RemoteHostInfoModel> dpremoteHostInfo                   = new ArrayList<RemoteHostInfoModel>();
  /**
   * Row currently being edited. initializeData and isPlatformAlreadyInitialized set it to the
   * first row they produce when it is null. dpSessionIdValueChange overwrites its fields in place.
   */
  private RemoteHostInfoModel       selectedHostModel                  = null;
  private boolean                   rowSelected                        = false;
  /**
   * Starts true and is cleared whenever remote, clone or NFS install is chosen by the constructor,
   * dpSessionIdValueChange or setRemoteAgentInstall.
   */
  private boolean                   freshInstall                       = true;
  private boolean                   remoteAgentInstall                 = false;
  private boolean                   nfsInstall                         = false;
  private boolean                   cloneInstall                       = false;
  private String                    sessionId                          = null;
  private String                    OMSHost                            = null;
  private String                    OMSHTTPSPort                       = null;
  /**
   * Set true by initializeData when there is more than one platform row or when the gold image
   * option is chosen; set false for a single row.
   */
  private boolean                   disableCloneOrNFS                  = false;
  private boolean                   disableNFS                         = false;
  private boolean                   islocalHost                        = false;
  private boolean                   fixAndRetry                        = false;
  private TargetBean                cloneTargetBean                    = null;
  private TargetBean                nfsTargetBean                      = null;
  private String                    platformSameOrDifferentForHosts    = null;
  /**
   * Replaced in the constructor by the negation of canCreateCredential, so the true default only
   * lasts until construction finishes.
   */
  private boolean                   disableAddCredential               = true;
  private String                    returnUrl                          = null;

  private String                    revSerName                         = null;
  private String                    dpSessionId                        = null;
  /**
   * Component bindings set by the page through the setters below. dpSessionIdValueChange toggles
   * their visibility or disclosure and adds them as partial targets, so they must be bound before
   * that listener fires.
   */
  private RichPanelLabelAndMessage  bindFwdProxyPort                   ;
  private RichPanelLabelAndMessage  bindFwdAgent                       ;
  private RichShowDetail            bindOptional                       ;
  private RichShowDetailHeader      bindDepType                        ;
  /**
   * Platform code of the last non-Windows platform that initializeData built a new row for. It
   * stays 0 if none was built. dpSessionIdValueChange uses it to decide whether to restore the
   * default pdp command.
   */
  private int platcode=0;
  /**
   * Asks the current security context's authorization service whether the user holds the
   * CREATE_CREDENTIAL credential permission; the constructor stores the negated answer in
   * disableAddCredential.
   */
  public boolean canCreateCredential()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();
    CredentialPermission p = new CredentialPermission(
        "CREATE_CREDENTIAL");
    return as.checkEMPermission(p);

  }

  public void setIslocalHost(boolean islocalHost)
  {
    this.islocalHost = islocalHost;
  }

  public boolean isIslocalHost()
  {
    return islocalHost;
  }

  /**
   * Builds a map from each PlatformInfo to a comma-separated list of host names, taken from the
   * host-platform beans in page flow scope. It also changes those beans and their PlatformInfo
   * objects as it goes, so the result reflects those edits.
   */
  public Map<PlatformInfo, String> getPlatformHost()
  {
    HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel) AdfUtil
        .resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");

    Map<PlatformInfo, String> platformHostMap = new HashMap<PlatformInfo, String>();

    // With no model in page flow scope the returned map is empty, and initializeData then builds
    // no rows from it.
    if (hostPlatformInfoModel != null)
    {

      // get the host to platform list map now
      List<HostPlatformBean> info = hostPlatformInfoModel.getHostPlatformInfo();

      Iterator<HostPlatformBean> it = info.iterator();
      HostPlatformBean h1 = null;
      while (it.hasNext())
      {
        h1 = it.next();

        // A host whose platform combo was not rendered takes the very PlatformInfo object of the
        // first host. All such hosts therefore land under that one map key.
        if (!h1.isRenderPlatformCombo())
        {
          Logger.logS("Setting same platform for all hosts");
          h1.setPlatformInfo(info.get(0).getPlatformInfo());
        }
        Logger.logS("Host" + h1.getHostName());
        // The trimmed name is what gets stored. The local-host suffix added below is therefore
        // appended to a name without padding.
        String hostN = h1.getHostName().trim();
        Logger.logS("Platform Code:" + h1.getPlatformInfo().getPlatformCode());
        Logger.logS("Platform Dir:" + h1.getPlatformInfo().getPlatformDirName());
        Logger.logS("Platform Display:"
            + h1.getPlatformInfo().getPlatformDisplayName());

        // Only hosts with a non-empty local host name get the local-host handling below.
        if (h1.getLocalHost() != null && !h1.getLocalHost().isEmpty()
            && !h1.getLocalHost().equals(""))
        {

          // Local host names gather on the shared PlatformInfo as a comma-separated list. For
          // example, "lb" followed by "lc" gives "lb, lc", which initializeData copies to the
          // row's remote local hosts.
          if (h1.getPlatformInfo().getLocalHost() != null
              && !h1.getPlatformInfo().getLocalHost().isEmpty()
              && !h1.getPlatformInfo().getLocalHost().equals(""))
          {
            String lhs = h1.getPlatformInfo().getLocalHost();
            lhs = lhs + ", " + h1.getLocalHost().trim();
            h1.getPlatformInfo().setLocalHost(lhs);
          }
          else
          {
            h1.getPlatformInfo().setLocalHost(h1.getLocalHost());
          }

          // The host name becomes "name:localhost", for example "b:lb". initializeData and
          // isPlatformAlreadyInitialized later split on ':' to strip that suffix again.
          h1.setHostName(hostN + ":" + h1.getLocalHost());
        }
        // initialize the PlatformHostMap now
        if (platformHostMap.get(h1.getPlatformInfo()) == null)
        {
          Logger.logS("Adding first host to hash map");
          platformHostMap.put(h1.getPlatformInfo(), h1.getHostName());
        }
        else
        {
          Logger.logS("Adding second or > host to hash map");
          String hostNames = platformHostMap.get(h1.getPlatformInfo());
          hostNames = hostNames + ", " + h1.getHostName();
          platformHostMap.put(h1.getPlatformInfo(), hostNames);
        }
      }
    }
    return platformHostMap;
  }

  /**
   * Matches on platform display name rather than object identity. A selected row from an earlier
   * pass still counts as present if a row for the same platform exists now.
   */
  public boolean isSelectedPlatformInPlatformList(
      List<RemoteHostInfoModel> remoteHostInfo,
      RemoteHostInfoModel selectedRemoteHostModel)
  {
    for (int i = 0; i < remoteHostInfo.size(); i++)
    {
      if (remoteHostInfo.get(i).getPlatformDisplayName()
          .equals(selectedRemoteHostModel.getPlatformDisplayName()))
      {
        Logger.logS("Selected Platform "
            + selectedRemoteHostModel.getPlatformDisplayName()
            + " is present in the platform list ");
        return true;

      }
    }

    Logger.logS("Selected Platform "
        + selectedRemoteHostModel.getPlatformDisplayName()
        + " is not present in the platform list ");
    return false;
  }

  /**
   * Looks for an existing row whose display name equals the platform's. If one is found, it
   * refreshes that row's host list and platform fields from platforminfo and adds the row to
   * remoteArr. It selects the row if nothing is selected yet and returns true. Fields the user
   * edited, such as directories, ports and credentials, are left untouched. Returns false when the
   * list is null or has no match, and the caller then builds a new row.
   */
  public boolean isPlatformAlreadyInitialized(
      List<RemoteHostInfoModel> remoteHostInfo, PlatformInfo platforminfo,
      String hosts, List<RemoteHostInfoModel> remoteArr)
  {
    if (remoteHostInfo == null)
    {
      Logger.logS("RemoteHostInfo is NULL ");
      return false;
    }

    Logger.logS("Size of RemoteHostInfo :" + remoteHostInfo.size());
    for (int i = 0; i < remoteHostInfo.size(); i++)
    {
      if (remoteHostInfo.get(i).getPlatformDisplayName()
          .equals(platforminfo.getPlatformDisplayName()))
      {
        Logger.logS("Updating hosts for platform "
            + platforminfo.getPlatformDisplayName() + " Hosts " + hosts);
        if (hosts != null)
        {

          String hostName = "";
          // Strips the ":localhost" suffix from each entry. For example, "a, b:lb" splits into "a"
          // and "b:lb", then each is trimmed and cut at ':' to give "a, b".
          String[] hostNameSplit = hosts.split(",");
          for (String hostNameWLH : hostNameSplit)
          {
            String[] hostNameLHSplit = hostNameWLH.trim().split(":");
            if (!hostName.equals(""))
              hostName = hostName + ", " + hostNameLHSplit[0];
            else
              hostName = hostNameLHSplit[0];
          }
          remoteHostInfo.get(i).setRemoteHosts(hostName);
        }

        remoteHostInfo.get(i).setPlatformDisplayName(
            platforminfo.getPlatformDisplayName());
        remoteHostInfo.get(i).setPlatform(platforminfo.getPlatformDirName());
        remoteHostInfo.get(i).setPlatformID(
            Integer.toString(platforminfo.getPlatformCode()));
        remoteHostInfo.get(i).setAgentImageLocation(
            platforminfo.getAgentImageLocation());
        remoteHostInfo.get(i)
            .setAgentVersion(platforminfo.getAgentImageVersion());
        remoteHostInfo.get(i).setGoldAgentImageName(
            platforminfo.getGoldAgentImage());
        remoteHostInfo.get(i).setRemoteLocalHosts(platforminfo.getLocalHost());
        // Only rows matched here are carried into remoteArr. Since initializeData replaces the
        // list with remoteArr, rows for platforms that are no longer present are dropped.
        remoteArr.add(remoteHostInfo.get(i));

        if (selectedHostModel == null)
        {
          selectedHostModel = remoteHostInfo.get(i);
          this.setRowSelected(true);
        }

        return true;
      }
    }
    return false;
  }

  /**
   * Turns each saved RemoteHostsInfo in the bean into a new row, keeping the saved order. Every
   * row is marked PASSED for mandatory input without checking again. For an NFS install, every row
   * gets the NFS target bean's oracle home.
   */
  public List<RemoteHostInfoModel> getRemoteHostInfoModelFromUiBean(
      UserInputsBean uiBean)
  {
    List<RemoteHostInfoModel> hpList = new ArrayList<RemoteHostInfoModel>();
    for (RemoteHostsInfo hostInfo : uiBean.getRemoteHostInfo())
    {
      Logger
          .logS("Initialize RemoteHostInfoModel from uiBean "
              + hostInfo.getRemoteHosts());
      RemoteHostInfoModel rhost = new RemoteHostInfoModel();
      rhost.setInstallBaseDir(hostInfo.getInstallBaseDir());
      rhost.setInstanceBaseDir(hostInfo.getInstanceBaseDir());
      rhost.setPort(hostInfo.getPort());
      rhost.setLocalPort(hostInfo.getLocalPort());
      rhost.setAdditionalParameters(hostInfo.getAdditionalParameters());
      rhost.setPostInstallScript(hostInfo.getPostInstallScript());
      rhost.setPostInstallScriptOnOMS(hostInfo.isPostInstallScriptOnOMS());
      rhost.setRunPostInstallScriptAsRoot(hostInfo
          .isRunPostInstallScriptAsRoot());
      rhost.setPreInstallScript(hostInfo.getPreInstallScript());
      rhost.setPreInstallScriptOnOMS(hostInfo.isPreInstallScriptOnOMS());
      rhost.setRunPreInstallScriptAsRoot(hostInfo.isRunPreInstallScriptAsRoot());
      rhost.setAllManadatoryInputProvided("PASSED");
      rhost.setPlatformDisplayName(hostInfo.getPlatformDisplayName());
      rhost.setPlatform(hostInfo.getPlatformName());
      rhost.setPlatformID(Integer.toString(hostInfo.getPlatformId()));
      rhost.setAgentImageLocation(hostInfo.getAgentImageAbsolutePath());
      rhost.setAgentVersion(hostInfo.getAgentVersion());
      rhost.setPdpCommand(hostInfo.getPdpCommand());

      rhost.setConfigureForwarder(hostInfo.isConfigureForwarder());
      rhost.setForwarderProxyPort(hostInfo.getForwarderProxyPort());
      rhost.setForwarderAgent(hostInfo.getForwarderAgent());

      rhost.setCredentialProfile(hostInfo.getCredentialProfile());
      rhost.setRootcredentialProfile(hostInfo.getRootCredentialProfile());
      if (uiBean.isNfsInstall())
        rhost.setOracleHomeDir(uiBean.getNfsTargetBean().getOracleHome());
      hpList.add(rhost);
    }
    return hpList;
  }

  /**
   * Rebuilds remoteHostInfo with one row per platform from getPlatformHost. Existing rows for a
   * platform are reused, and new ones are filled from agentpush property defaults. It then fixes
   * the selected row and sets the clone, NFS, session-name and rev-series fields. Rows come out in
   * HashMap key order, so which row is "first" is not tied to host order.
   */
  public void initializeData()
  {
    Logger.logS("Calling initializeData of UIPageModel");
    List<RemoteHostInfoModel> remoteArr = new ArrayList<RemoteHostInfoModel>();
    Map<PlatformInfo, String> platformHostMap = getPlatformHost();
    Iterator<PlatformInfo> platformIter = platformHostMap.keySet().iterator();

    while (platformIter.hasNext())
    {
      PlatformInfo platformInfo = platformIter.next();
      String hosts = platformHostMap.get(platformInfo);
      Logger.logS("Hosts:" + hosts);
      // A platform that already has a row only gets its hosts and platform fields refreshed, so
      // earlier edits survive a rebuild.
      if (isPlatformAlreadyInitialized(remoteHostInfo, platformInfo, hosts,
          remoteArr))
      {
        Logger
            .logS("Platform already there , hench updated just the hosts and platform");
        continue;
      }

      Logger.logS("Platform not already there , hench add the hosts");
      RemoteHostInfoModel rem = new RemoteHostInfoModel();
      Logger.logS("Agent Image Location "
          + platformInfo.getAgentImageVersion());
     
      rem.setAgentVersion(platformInfo.getAgentImageVersion());

      Logger.logS("Platform Image Location "
          + platformInfo.getAgentImageLocation());
     
      rem.setAgentImageLocation(platformInfo.getAgentImageLocation());

      rem.setInstallBaseDir(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultInstallationBaseDirectory"));
      rem.setInstanceBaseDir(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultInstanceDirectory"));
      rem.setPort(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPort"));
      rem.setCredentialProfile(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultNamedCredential"));

      // The root credential starts from the same default named-credential property as the normal
      // credential.
      rem.setRootcredentialProfile(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultNamedCredential"));

      rem.setAdditionalParameters(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultAdditionalParameters"));
      rem.setPreInstallScript(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPreInstallationScript"));
      rem.setPostInstallScript(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPostInstallationScript"));
      rem.setConfigureForwarder(Boolean.valueOf(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultConfigureForwarder")));

      rem.setGoldAgentImageName(platformInfo.getGoldAgentImage());

      // Same value check and postinstall and preinstall script handling
      if (rem.getInstallBaseDir().trim().equals("")
          || rem.getInstanceBaseDir().trim().equals("")
          || rem.getCredentialProfile().trim().equals(""))
      {
        // no need for any further checks here , since the above fields are
        // empty!
      }
      else
      {
        // Check if named Credential is valid , if yes then assign the
        // passed status!
        int index = rem.getCredentialProfile().indexOf(":");
        int length = rem.getCredentialProfile().length();
        // The credential must look like "name:owner", with the colon neither first nor last. For
        // example, "c:o" gives index 1 and length 3 > 2, so it passes. ":o" fails with index 0,
        // and "c:" fails because 2 is not > 2.
        if (index > 0 && length > index + 1)
        {
          // Even a well-formed name gets PASSED only if ApplicationUtils resolves it to a non-null
          // credential reference.
          EMCredentialReference ecr1 = ApplicationUtils
              .getCredRefForCredProfile(rem.getCredentialProfile());
          if (ecr1 != null)
          {
            rem.setAllManadatoryInputProvided("PASSED");
          }
        }
        else
          Logger.logS("Named Credential not of the format "
              + "credName:credOwner ");

      }

      // The on-OMS and run-as-root flags are looked at only when a default pre-install script is
      // present. Property values are trimmed and compared without regard to case.
      if (rem.getPreInstallScript() != null
          && !rem.getPreInstallScript().trim().equals(""))
      {
        // pre install script is not empty
        String preInstallScriptOnOMS = ApplicationUtils
            .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPreInstallationScriptOnOMS");
        if (preInstallScriptOnOMS.trim().toLowerCase().equals("true"))
        {
          rem.setPreInstallScriptOnOMS(true);
        }

        String preInstallScriptRunAsRoot = ApplicationUtils
            .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPreInstallationScriptRunAsRoot");
        // Run-as-root is never set for Windows platforms, whatever the property says.
        if (ApplicationUtils.isPlatformWindows(platformInfo.getPlatformCode())==false && preInstallScriptRunAsRoot.trim()
            .toLowerCase().equals("true"))
        {
          rem.setRunPreInstallScriptAsRoot(true);
        }
      }
      // Same handling as the pre-install script, applied to the post-install script properties.
      if (rem.getPostInstallScript() != null
          && !rem.getPostInstallScript().trim().equals(""))
      {
        // post install script is not empty
        String postInstallScriptOnOMS = ApplicationUtils
            .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPostInstallationScriptOnOMS");
        if (postInstallScriptOnOMS.trim().toLowerCase().equals("true"))
        {
          rem.setPostInstallScriptOnOMS(true);
        }

        String postInstallScriptRunAsRoot = ApplicationUtils
            .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPostInstallationScriptRunAsRoot");
        if (ApplicationUtils.isPlatformWindows(platformInfo.getPlatformCode())==false && postInstallScriptRunAsRoot
            .trim().toLowerCase().equals("true"))
        {
          rem.setRunPostInstallScriptAsRoot(true);
        }
      }

      // Only non-Windows platforms get the default pdp command. Their code is recorded in platcode
      // for dpSessionIdValueChange.
      if (ApplicationUtils.isPlatformWindows(platformInfo.getPlatformCode())==false)
      { 
        platcode=platformInfo.getPlatformCode();
        Logger.logS("Initializing pdp command");
        rem.setPdpCommand(ApplicationUtils
            .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPdpSetting"));
      }
      

      Logger.logS("Platform Dir Name " + platformInfo.getPlatformDirName());
      rem.setPlatform(platformInfo.getPlatformDirName());

      Logger.logS("Platform Display Name "
          + platformInfo.getPlatformDisplayName());
      rem.setPlatformDisplayName(platformInfo.getPlatformDisplayName());

      Logger.logS("Platform ID" + String.valueOf(platformInfo.getPlatformCode()));
      rem.setPlatformID((String.valueOf(platformInfo.getPlatformCode())));

      rem.setRemoteLocalHosts(platformInfo.getLocalHost());

      Logger.logS("hostName before split " + hosts);

      // Hosts are cut down to plain names as in isPlatformAlreadyInitialized, so "a, b:lb" is
      // stored as "a, b".
      if (hosts != null)
      {

        String hostName = "";
        String[] hostNameSplit = hosts.split(",");
        for (String hostNameWLH : hostNameSplit)
        {
          Logger.logS("hostName btw split " + hostNameWLH);
          String[] hostNameLHSplit = hostNameWLH.trim().split(":");
          if (!hostName.equals(""))
            hostName = hostName + ", " + hostNameLHSplit[0];
          else
            hostName = hostNameLHSplit[0];
        }
        Logger.logS("hostName after split " + hostName);
        rem.setRemoteHosts(hostName);
      }

      remoteArr.add(rem);

      // The first new row becomes the selection only if nothing is selected yet, so an earlier
      // selection is kept across rebuilds.
      if (selectedHostModel == null)
      {
        Logger.logS("==============Selected rem host model is null");
        this.selectedHostModel = rem;
        this.setRowSelected(true);
      }
      else
      {
        Logger
            .logS("==============Selected rem host model  is not null "
                + selectedHostModel.getPlatformDisplayName());
      }
    }

    // If the earlier selection's platform is no longer among the rows, selection moves to the
    // first row of the new list.
    if (selectedHostModel!=null && isSelectedPlatformInPlatformList(
        remoteArr, selectedHostModel) == false)
    {
      selectedHostModel = remoteArr.get(0);
      this.setRowSelected(true);
    }
    
    // Registers the details table as a partial trigger, so it re-renders with the new rows.
    AdfUtil.addPartialTriggers("emT:tbmd1:inputs_details_table");
    // From here on, remoteHostInfo holds only the rows built or reused in this pass.
    remoteHostInfo = remoteArr;

    // Clone and NFS stay available only when exactly one platform row exists; any other count
    // disables them.
    if (remoteHostInfo.size() == 1)
    {
      this.disableCloneOrNFS = false;
      String disableUiValidation = System
          .getProperty("oracle.sysman.prov.agentpush.disableUiValidation");

      // disableNFS is changed only when this system property is exactly "false" after trimming.
      // Otherwise it keeps its current value.
      if (disableUiValidation != null
          && disableUiValidation.trim().equals("false"))
      {

        // With the one row on Windows, shared agent install is disabled; on other platforms it is
        // enabled.
        if (selectedHostModel!=null && selectedHostModel.isWindowsPlatform())
        {
          Logger.logS("Disabling Shared Agent Install for Windows");
          this.disableNFS = true;
        }
        else
        {
          Logger.logS("Enabling Shared Agent Install for Unix");
          this.disableNFS = false;
        }
      }
    }
    else
    {
      this.disableCloneOrNFS = true;
    }
    HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel) AdfUtil
        .resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
    
    // Choosing the "With Gold Image" option disables clone and NFS, even for a single platform.
    if (null != hostPlatformInfoModel.getGoldAgentOptionsval()
        && "With Gold Image".equals(hostPlatformInfoModel
            .getGoldAgentOptionsval()))
    {
      this.disableCloneOrNFS = true;
    }

    // Session name and rev series name are copied from the host-platform model on every call.
    this.setDeploymentSessionName(hostPlatformInfoModel
        .getDeploymentSessionName());
    
     this.setRevSerName(hostPlatformInfoModel
                             .getRevSeriesName());
  }

  /**
   * Reads the host-platform model from page flow scope and relies on it being present. It creates
   * the session root directories for the model's session id before storing that id. It then
   * records the platform choice, return URL and credential permission. The retry branch below may
   * preload rows and install-type flags.
   */
  public UIPageModel()
  {
    Logger.logS("Initializing UI Page Model ");
    Logger.logS("Calling Constructor");
    cloneTargetBean = new TargetBean();
    nfsTargetBean = new TargetBean();
    OMSHTTPSPort = ApplicationUtils.getOMSHTTPSPort();
    OMSHost = ApplicationUtils.getOMSHost();
    HostPlatformInfoModel hostPlatformInfoModel = (HostPlatformInfoModel) AdfUtil
        .resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");

    String sessionID_m = hostPlatformInfoModel.getSessionId();
    ApplicationUtils.createSessionRootDirs(sessionID_m);
    sessionId = sessionID_m;

    platformSameOrDifferentForHosts = hostPlatformInfoModel
        .getPlatformSameOrDifferentForHosts();
    boolean disableAddCreds = !canCreateCredential();
    setDisableAddCredential(disableAddCreds);

    returnUrl = hostPlatformInfoModel.getReturnUrl();

    // A remote agent push clears freshInstall and sets remoteAgentInstall.
    if (hostPlatformInfoModel.isRemoteAgentPush() == true)
    {
      this.setFreshInstall(false);
      remoteAgentInstall = true;
    }
    Logger.logS("Disable Credential Profile:" + disableAddCredential);
    
    // A non-blank retrySessionId in page flow scope marks a fix-and-retry. Saved rows and
    // install-type flags are then restored instead of defaults.
    String retrysessionId = (String) AdfFacesContext.getCurrentInstance()
        .getPageFlowScope()
        .get("retrySessionId");

    if (retrysessionId != null && !retrysessionId.trim().equals(""))
    {
      Logger.logS(" Fix and Retry scenario for sessionId " + retrysessionId);
      
      JNDIStatusManager mgr = null;
      try
      {
        mgr = JNDIStatusManager.getInstance();
      }
      catch (NamingException e)
      {
        Logger.logS("Unable to instantiate JNDI state manager");
      }
      UserInputsBean uiBean = mgr.getUIBeanFromJNDI(retrysessionId);
      // These saved rows become remoteHostInfo. A later initializeData keeps the ones whose
      // platform display names still match.
      remoteHostInfo = getRemoteHostInfoModelFromUiBean(uiBean);
      // Each saved install type that is set copies its target bean and flag and clears
      // freshInstall.
      if (uiBean.isCloneInstall())
      {
        this.cloneTargetBean = uiBean.getCloneTargetBean();
        this.cloneInstall = uiBean.isCloneInstall();
        this.freshInstall = false;
      }
      if (uiBean.isRemoteAgentInstall())
      {
        this.remoteAgentInstall = true;
        this.freshInstall = false;
      }
      if (uiBean.isNfsInstall())
      {
        this.nfsTargetBean = uiBean.getNfsTargetBean();
        this.nfsInstall = uiBean.isNfsInstall();
        this.freshInstall = false;
      }
      // fixAndRetry is set only on this path; otherwise it stays false.
      this.setFixAndRetry(true);
    }
    else
      Logger.logS(" Not a Fix and Retry scenario since session Id is null"
          + retrysessionId);
  }

  public List<RemoteHostInfoModel> getRemoteHostInfo()
  {
    return this.remoteHostInfo;
  }

  public void setSelectedHostModel(RemoteHostInfoModel selectedHostModel)
  {
    this.selectedHostModel = selectedHostModel;
  }

  public RemoteHostInfoModel getSelectedHostModel()
  {
    return this.selectedHostModel;
  }

  public void setRowSelected(boolean rowSelected)
  {
    this.rowSelected = rowSelected;
  }

  public boolean isRowSelected()
  {
    return this.rowSelected;
  }

  public void setFreshInstall(boolean freshInstall)
  {
    this.freshInstall = freshInstall;
  }

  public boolean isFreshInstall()
  {
    return this.freshInstall;
  }

  public void setNfsInstall(boolean nfsInstall)
  {
    this.nfsInstall = nfsInstall;
  }

  public boolean isNfsInstall()
  {
    return this.nfsInstall;
  }

  public void setCloneInstall(boolean cloneInstall)
  {
    this.cloneInstall = cloneInstall;
  }

  public boolean isCloneInstall()
  {
    return this.cloneInstall;
  }

  /**
   * Does nothing. The selection changes only through setSelectedHostModel, initializeData and
   * isPlatformAlreadyInitialized.
   */
  public void onRowSelect(SelectionEvent selectionEvent)
  {
  }

  public void setDeploymentSessionName(String deploymentSessionName)
  {
    this.deploymentSessionName = deploymentSessionName;
  }

  public String getDeploymentSessionName()
  {
    return deploymentSessionName;
  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getSessionId()
  {
    return sessionId;
  }

  /**
   * Returning null from an action keeps the user on the current page.
   */
  public String createUIPageModel()
  {
    return null;
  }

  /**
   * Only prints to standard output and returns null, so navigation does not change.
   */
  public String validate()
  {
    System.out.println("Validate");
    return null;
  }

  public void setOMSHost(String OMSHost)
  {
    this.OMSHost = OMSHost;
  }

  public String getOMSHost()
  {
    return OMSHost;
  }

  public void setOMSHTTPSPort(String OMSHTTPSPort)
  {
    this.OMSHTTPSPort = OMSHTTPSPort;
  }

  public String getOMSHTTPSPort()
  {
    return OMSHTTPSPort;
  }

  public void setDisableCloneOrNFS(boolean disableCloneOrNFS)
  {
    this.disableCloneOrNFS = disableCloneOrNFS;
  }

  public boolean isDisableCloneOrNFS()
  {
    return disableCloneOrNFS;
  }

  public void setFixAndRetry(boolean fixAndRetry)
  {
    this.fixAndRetry = fixAndRetry;
  }

  public boolean isFixAndRetry()
  {
    return fixAndRetry;
  }

  public void setCloneTargetBean(TargetBean cloneTargetBean)
  {
    this.cloneTargetBean = cloneTargetBean;
  }

  public TargetBean getCloneTargetBean()
  {
    return cloneTargetBean;
  }

  public void setNfsTargetBean(TargetBean nfsTargetBean)
  {
    this.nfsTargetBean = nfsTargetBean;
  }

  public TargetBean getNfsTargetBean()
  {
    return nfsTargetBean;
  }

  public void setPlatformSameOrDifferentForHosts(
      String platformSameOrDifferentForHosts)
  {
    this.platformSameOrDifferentForHosts = platformSameOrDifferentForHosts;
  }

  public String getPlatformSameOrDifferentForHosts()
  {
    return platformSameOrDifferentForHosts;
  }

  public void setDisableAddCredential(boolean disableAddCredential)
  {
    this.disableAddCredential = disableAddCredential;
  }

  public boolean isDisableAddCredential()
  {
    return disableAddCredential;
  }

  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  public String getReturnUrl()
  {
    return returnUrl;
  }

  public void setDisableNFS(boolean disableNFS)
  {
    this.disableNFS = disableNFS;
  }

  public boolean isDisableNFS()
  {
    return disableNFS;
  }

  public void setRevSerName(String revSerName)
  {
    this.revSerName = revSerName;
  }

  public String getRevSerName()
  {
    return revSerName;
  }

  public void setDpSessionId(String dpSessionId)
  {
    this.dpSessionId = dpSessionId;
  }

  public String getDpSessionId()
  {
    return dpSessionId;
  }

  /**
   * Treats the new value as a session name and maps it to a session id through SWLIBAgentCoreInfo.
   * If an id is found, it copies the saved first row's inputs into the selected row and sets the
   * install type from the saved bean. Otherwise it resets the selected row to property defaults as
   * a fresh install. Either way it then queues partial refreshes.
   */
  public void dpSessionIdValueChange(ValueChangeEvent valueChangeEvent)
  {
    Logger.logS("Value change Session Id iS " + (null!=valueChangeEvent?valueChangeEvent.getNewValue():"NA"));
    // A null event is treated as the session name "NA".
    String SessionName = null!=valueChangeEvent?(String) valueChangeEvent.getNewValue():"NA";
    SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
    String sessionId = swlibinfo.getSessionId(SessionName);
    JNDIStatusManager mgr = null;

    if (null!=sessionId && !"".equals(sessionId))
    {
      try
      {
        mgr = JNDIStatusManager.getInstance();
      }
      catch (NamingException e)
      {
        Logger.logS("Unable to instantiate JNDI state manager");
      }
      UserInputsBean uiBean = mgr.getUIBeanFromJNDI(sessionId);
      dpremoteHostInfo = getRemoteHostInfoModelFromUiBean(uiBean);
      // Only the first saved row is used, whatever the number of saved rows.
      if(null !=dpremoteHostInfo && null !=dpremoteHostInfo.get(0)) 
      {
        selectedHostModel.setInstallBaseDir(dpremoteHostInfo.get(0).getInstallBaseDir());
        selectedHostModel.setOracleHomeDir(dpremoteHostInfo.get(0).getOracleHomeDir());
        selectedHostModel.setInstanceBaseDir(dpremoteHostInfo.get(0).getInstanceBaseDir());
        selectedHostModel.setPdpCommand(dpremoteHostInfo.get(0).getPdpCommand());
        selectedHostModel.setPort(dpremoteHostInfo.get(0).getPort());
        selectedHostModel.setLocalPort(dpremoteHostInfo.get(0).getLocalPort());
        selectedHostModel.setConfigureForwarder(dpremoteHostInfo.get(0).isConfigureForwarder());
        // The forwarder port and agent fields are shown only when the saved row configures a
        // forwarder.
        if(dpremoteHostInfo.get(0).isConfigureForwarder() == true)
        {
          bindFwdProxyPort.setVisible(true);
          bindFwdAgent.setVisible(true);
        }
        else
        {
          bindFwdProxyPort.setVisible(false);
          bindFwdAgent.setVisible(false);
          
        }
        selectedHostModel.setForwarderProxyPort(dpremoteHostInfo.get(0).getForwarderProxyPort());
        selectedHostModel.setForwarderAgent(dpremoteHostInfo.get(0).getForwarderAgent());
        selectedHostModel.setPreInstallScript(dpremoteHostInfo.get(0).getPreInstallScript());
        selectedHostModel.setRunPreInstallScriptAsRoot(dpremoteHostInfo.get(0).isRunPreInstallScriptAsRoot());
        selectedHostModel.setPreInstallScriptOnOMS(dpremoteHostInfo.get(0).isPreInstallScriptOnOMS());
        selectedHostModel.setPostInstallScript(dpremoteHostInfo.get(0).getPostInstallScript());
        selectedHostModel.setRunPostInstallScriptAsRoot(dpremoteHostInfo.get(0).isRunPostInstallScriptAsRoot());
        selectedHostModel.setPostInstallScriptOnOMS(dpremoteHostInfo.get(0).isPostInstallScriptOnOMS());
        selectedHostModel.setRemoteLocalHosts(dpremoteHostInfo.get(0).getRemoteLocalHosts());
        selectedHostModel.setAdditionalParameters(dpremoteHostInfo.get(0).getAdditionalParameters());
        // The optional section stays closed only when both saved scripts are null. An empty script
        // string still opens it.
        if(null == dpremoteHostInfo.get(0).getPostInstallScript() && null == dpremoteHostInfo.get(0).getPreInstallScript())
        {
          bindOptional.setDisclosed(false);
        }else {
          bindOptional.setDisclosed(true);
        }
        selectedHostModel.setCredentialProfile(dpremoteHostInfo.get(0).getCredentialProfile());
        selectedHostModel.setRootcredentialProfile(dpremoteHostInfo.get(0).getRootcredentialProfile());
        // The install types are exclusive here, with clone checked first, then NFS, then fresh
        // install. Clone or NFS also opens the deployment-type header.
        if (uiBean.isCloneInstall())
        {
          this.cloneTargetBean = uiBean.getCloneTargetBean();
          this.cloneInstall = uiBean.isCloneInstall();
          this.freshInstall = false;
          this.nfsInstall = false;
          bindDepType.setDisclosed(true);
        }
        else if (uiBean.isNfsInstall())
        {
          this.nfsTargetBean = uiBean.getNfsTargetBean();
          this.nfsInstall = uiBean.isNfsInstall();
          this.cloneInstall = false;
          this.freshInstall = false;
          bindDepType.setDisclosed(true);
        }else{
          this.cloneInstall = false;
          this.freshInstall = true;
          this.nfsInstall = false;          
        }
        
      }
    } 
    else
    {
      // No saved session matched, so the row is reset to the same property defaults initializeData
      // uses for new rows.
      selectedHostModel.setInstallBaseDir(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultInstallationBaseDirectory"));
      selectedHostModel.setInstanceBaseDir(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultInstanceDirectory"));
      selectedHostModel.setPort(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPort"));
      selectedHostModel.setCredentialProfile(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultNamedCredential"));
      selectedHostModel.setRootcredentialProfile(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultNamedCredential"));
      selectedHostModel.setAdditionalParameters(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultAdditionalParameters"));
      selectedHostModel.setPreInstallScript(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPreInstallationScript"));
      selectedHostModel.setPostInstallScript(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPostInstallationScript"));
      selectedHostModel.setConfigureForwarder(Boolean.valueOf(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultConfigureForwarder")));
      selectedHostModel.setInstallBaseDir(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultInstallationBaseDirectory"));
      // Uses the platform code saved by initializeData; if no non-Windows row was built, platcode
      // is 0.
      if (ApplicationUtils.isPlatformWindows(platcode)==false){
      selectedHostModel.setPdpCommand(ApplicationUtils
          .getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPdpSetting"));
      }
      this.cloneInstall = false;
      this.freshInstall = true;
      this.nfsInstall = false;
    }
    // Adds the bound components as partial targets and registers partial triggers for the detail
    // fields, so the changed values re-render.
    AdfFacesContext.getCurrentInstance().addPartialTarget(bindDepType);
    AdfFacesContext.getCurrentInstance().addPartialTarget(bindOptional);
    AdfUtil.addPartialTriggers("emT:tbmd1:palm11");
    AdfUtil.addPartialTriggers("emT:tbmd1:palm10");
    AdfUtil.addPartialTriggers("emT:tbmd1:forwarderProxyPort");
    AdfFacesContext.getCurrentInstance().addPartialTarget(bindFwdProxyPort);
    AdfFacesContext.getCurrentInstance().addPartialTarget(bindFwdAgent);
    AdfUtil.addPartialTriggers("emT:tbmd1:pfl3");
    AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile1");
    AdfUtil.addPartialTriggers("emT:tbmd1:installBaseDirInputText");
    AdfUtil.addPartialTriggers("emT:tbmd1:oracleHomeDir");
    AdfUtil.addPartialTriggers("emT:tbmd1:instanceDirectory");
    AdfUtil.addPartialTriggers("emT:tbmd1:ot3");
    AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile");
    AdfUtil.addPartialTriggers("emT:tbmd1:emptyCreds");
    AdfUtil.addPartialTriggers("emT:tbmd1:pdpCommand");
    AdfUtil.addPartialTriggers("emT:tbmd1:port");
    AdfUtil.addPartialTriggers("emT:tbmd1:localPort");
    AdfUtil.addPartialTriggers("emT:tbmd1:plam9");
    AdfUtil.addPartialTriggers("emT:tbmd1:palm10");
    AdfUtil.addPartialTriggers("emT:tbmd1:palm11");
    AdfUtil.addPartialTriggers("emT:tbmd1:palm6");
    AdfUtil.addPartialTriggers("emT:tbmd1:palm7");
    AdfUtil.addPartialTriggers("emT:tbmd1:additionalParameters");
    AdfUtil.addPartialTriggers("emT:tbmd1:forwarderAgent");
    AdfUtil.addPartialTriggers("emT:tbmd1:forwarderProxyPort");
    
    
  } 
  

  

  public void setBindFwdProxyPort(RichPanelLabelAndMessage bindFwdProxyPort)
  {
    this.bindFwdProxyPort = bindFwdProxyPort;
  }

  public RichPanelLabelAndMessage getBindFwdProxyPort()
  {
    return bindFwdProxyPort;
  }

  public void setBindFwdAgent(RichPanelLabelAndMessage bindFwdAgent)
  {
    this.bindFwdAgent = bindFwdAgent;
  }

  public RichPanelLabelAndMessage getBindFwdAgent()
  {
    return bindFwdAgent;
  }

  public void setBindOptional(RichShowDetail bindOptional)
  {
    this.bindOptional = bindOptional;
  }

  public RichShowDetail getBindOptional()
  {
    return bindOptional;
  }

  public void setBindDepType(RichShowDetailHeader bindDepType)
  {
    this.bindDepType = bindDepType;
  }

  public RichShowDetailHeader getBindDepType()
  {
    return bindDepType;
  }

  /**
   * Clears freshInstall whatever value is passed, including false.
   */
  public void setRemoteAgentInstall(boolean remoteAgentInstall)
  {
    this.remoteAgentInstall = remoteAgentInstall;
    this.setFreshInstall(false);
  }

  public boolean isRemoteAgentInstall()
  {
    return remoteAgentInstall;
  }
}
