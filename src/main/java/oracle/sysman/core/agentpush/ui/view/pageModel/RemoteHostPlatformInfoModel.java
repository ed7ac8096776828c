/*
 * Backs a page that gathers everything needed to push agents to remote hosts: the host rows, a
 * source agent, monitoring and admin credential profiles, remote cache directories and a privilege
 * delegation command. The constructor first builds the platform lookup maps from the software
 * library shiphome list and a system property. It then either seeds host rows from discovered
 * target GUIDs for a new session, or, when a retry session id is present, reloads the saved inputs
 * through JNDI. validateInputs runs its checks in a fixed order and stops at the first failure.
 * Only a full pass clears isValidationFailed, which getReviewUrl needs before it returns a
 * navigation outcome. The same run fills the hosts list that SubmitData hands to the deployer.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.naming.NamingException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.selfupdate.AgentCoreShiphomesInfo;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployManager;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentResults;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.agent.client.RemoteHostUtils;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * One instance holds the state of one deployment session. The constructor reads retrySessionId,
 * entityGuids and returnId from the ADF Faces pageFlowScope, so it must be built during a request
 * that has a page flow scope.
 */
public class RemoteHostPlatformInfoModel {

    /**
     * Rows shown in the host table. The constructor or getHostPlatformInfoFromJNDI replaces the
     * whole list. The host checks in validateInputs set and clear error flags on these same bean
     * objects.
     */
    private List<RemoteHostPlatformBean> hostPlatformInfo = null; //contains the list of host and platform model.

    /**
     * Keyed by platform label, so the TreeMap keeps the labels in sorted order. A label gets a
     * "not available" suffix when its shiphome has no agent image location, so that key differs
     * from the bare platform name.
     */
    private Map<String, PlatformInfo> platformDropDown = null; // contains the list of platforms from which the user can choose.

    /**
     * Replaced only on the retry path that is not an install retry. Its first entry then supplies
     * the restored agent, credential, PDP and cache values.
     */
    private List<RemoteHostsInfo> remoteHostsInfo = new ArrayList<RemoteHostsInfo>(); // contains list of host, common agent data model

    /**
     * Rebuilt on every call to its getter, so any value set through the setter is overwritten on
     * the next read.
     */
    private Map<String, String> platformSameOrDifferentForHostsDropDown =
        null; // platform same or different for all hosts DropDown

    /**
     * Holds "same" or "different". It is set to "same" for a new session and copied from the
     * stored bean on retry. getHostPlatformInfoFromUiBean compares against the literal
     * "different".
     */
    private String platformSameOrDifferentForHosts = null; // platform same or different for all hosts

    private String deploymentSessionName = null; // deployment session name

    /**
     * Comma-separated target GUIDs taken from the pageFlowScope entry entityGuids. It stays null
     * on the retry path.
     */
    private String entityguid = null; // entity guids.

    private String platformTitle = null ; 
    
    /**
     * Navigation outcome used on cancel. When none is supplied, the discovery flow and the retry
     * flow both default it to the same add-targets-manually outcome.
     */
    private String returnUrl = null; // return url to which the user should be sent back to if cancelled.

    private RemoteHostPlatformBean selectedRemoteHostPlatformBean =
        null; // selected remote Host and platform Bean

    private UploadedFile file = null; // uploaded file

    private String sessionId = null; // session id.

    /**
     * Set to true only by getHostPlatformInfoFromJNDI. Besides locking the name field, it makes
     * validateInputs skip the duplicate-name check and makes SubmitData mark the inputs as an
     * update-and-retry.
     */
    private boolean disableDeploymentSessionName = false; //truth value to disable deployment session Name - used in case of retry.

    /**
     * Computed once at the end of the constructor from the initial row count. Later row changes do
     * not recompute it.
     */
    private boolean disableRemoveButton = false; //truth value to disable remove button when there are no hosts.

    /**
     * Only shiphomes with a non-blank short name are entered here, keyed by that short name.
     */
    private Map<String, PlatformInfo> platformShortNamesMap = null;

    /**
     * Keyed by the platform ID string exactly as the shiphome returns it. That key is used as is,
     * while the integer stored in PlatformInfo is parsed from the trimmed string.
     */
    private Map<String, PlatformInfo> platformIDNamesMap = null;

    /**
     * Short names joined with ", " in shiphome iteration order. It is null when no shiphome has a
     * short name.
     */
    private String platformShortNameString = null;

    /**
     * Maps a name to a comma-separated list of ARU ids, taken from a system property in
     * populatePlatformDropDown. getPlatformInfoFromNmapName splits the value into ids.
     */
    private Map<String, String> nmapAruPlatformMap = null; // NMAP - ARU Platform map.

    private boolean ignoreShortHostNamesAndIpAddress = false; // ignore short, hostnames and ip address

    /**
     * Name of a credential profile, not the secret itself. validateInputs and SubmitData both
     * resolve it through ApplicationUtils.getCredRefForCredProfileForEmcli.
     */
    private String credValue = null; // user supplied value

    /**
     * Admin credential profile name. It is checked only when isAdmincredRequired is true, and
     * SubmitData passes it on only when it is non-empty.
     */
    private String credAdminValue = null; // root details

    /**
     * SubmitData falls back to "22" again if this is cleared to blank.
     */
    private String sShdPort = "22"; // sshd Port

    private String agentName = null; // source Agent name

    /**
     * Filled only by isHostNameSameAsAgent, with the rows that pass its check. SubmitData sends
     * this list, not hostPlatformInfo, so validation must run before submit.
     */
    private List<String> hosts = new ArrayList<String>(); // host names passed to the deployment

    private String cacheRoot = null; // remote cache root

    private String cacheSbinRoot = null; // remote cache sbin

    private String dependencyLocationOverride = null; // dependency location override

    /**
     * New sessions load this from the agent push property defaultPdpSetting, and retries load the
     * stored PDP command. validateInputs requires it to be non-empty when admin credentials are
     * required.
     */
    protected String privilege_delegation_setting = null; // privilege Delegation

    /**
     * Starts true and is reset to true at the top of every validateInputs call. It becomes false
     * only when every check passes, and getReviewUrl reads it.
     */
    private boolean isValidationFailed = true; //determine if validation passed or failed.

    /**
     * Always "Remote" followed by sessionId. Both paths that set sessionId keep the two in step.
     */
    private String remoteSessionId = null;

    /**
     * Stays true unless the retry path gets an answer from RemoteHostUtils for the agent's EMD
     * URL. It gates both the PDP check and the admin credential check, and it is passed to the
     * deployer.
     */
    private boolean isAdmincredRequired = true; //determines if admincred is required, default is true

    // default Constructor
    public RemoteHostPlatformInfoModel() {
        Logger.logS("Constructing HostPlatformInfoModel");

        //determine if the model was called from retry or discovery by checking for the retrysessionId
        String retrysessionId =
            (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("retrySessionId");
        // The platform maps must exist before the discovery loop below, because
        // getPlatformInfoFromNmapName reads nmapAruPlatformMap and platformIDNamesMap.
        populatePlatformDropDown();
        platformTitle = ApplicationUtils.getStringFromResource("PAGE_TITLE_REMHOST_AND_PLATFORM");
        // A missing or blank retrySessionId means a fresh session from discovery; any other value
        // means a retry of a stored session.
        if ((retrysessionId == null) || (retrysessionId.trim().equals(""))) {
            Logger.logS("HostPlatformInfoModel retry session Id is null");

            //Populate the entity guids and the return Id from the discovery flow.
            String guid = null;
            // entityGuids may be stored either as a Raw or as a String. A String fails the Raw
            // cast and a missing value fails on stringValue(). Both exceptions are caught, and the
            // value is then read again as a String, which can be null.
            try {
                Raw guid1 =
                    (Raw)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("entityGuids");
                guid = guid1.stringValue();
                //if this statement throws error then its not raw. So try the further path
                Logger.logS("entityGuids are of type Raw");
            }
            catch (Exception e) {
                Logger.logS("entityGuids are not of type Raw " + e.getMessage());
                guid =
                        (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("entityGuids");
            }
            String returnId =
                (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("returnId");
            Logger.logS("====GUID from discovery " + guid);
            Logger.logS("===Return Id from discovery " + returnId);
            // Blank or missing returnId falls back to the discovery add-targets-manually outcome.
            if ((returnId == null) || (returnId.trim().equals("")))
                returnId = "goto_sdk-core-discovery-home-addTargetsManually";

            entityguid = guid;
            returnUrl = returnId;

            // look up the host names for the discovered target guids
            List<RemoteHostPlatformBean> hostPlatformInfo =
                new ArrayList<RemoteHostPlatformBean>();
            if ((entityguid != null) && (!entityguid.trim().equals(""))) {
                Logger.logS("Host Names got from discovery");
                // Each GUID is trimmed before the lookup. For example, "g1, g2" yields lookups for
                // "g1" and "g2".
                String[] targetguids = entityguid.split(",");
                for (int i = 0; i < targetguids.length; i++) {
                    DBUtils db = new DBUtils();
                    String hostnameFromDiscovery =
                        db.getHostNameFromTargetGuid(targetguids[i].trim());
                    String nmapPlatform =
                        db.getNmapPlatformFromTargetGuid(targetguids[i].trim());
                    // A GUID with no host name is skipped. A host whose platform has no mapping
                    // still gets a row, holding an empty PlatformInfo.
                    if ((hostnameFromDiscovery != null) &&
                        (!hostnameFromDiscovery.trim().equals(""))) {
                        Logger.logS("Host:" + hostnameFromDiscovery);
                        RemoteHostPlatformBean host =
                            new RemoteHostPlatformBean();
                        host.setHostName(hostnameFromDiscovery);
                        host.setPlatformInfo(getPlatformInfoFromNmapName(nmapPlatform));
                        hostPlatformInfo.add(host);
                        // The first host added becomes the selected row. Later rows leave the
                        // selection unchanged.
                        if (getSelectedRemoteHostPlatformBean() == null) {
                            Logger.logS("Selected host platform model is null");
                            setSelectedRemoteHostPlatformBean(host);
                        } else
                            Logger.logS("Selected host platform model is not null");

                    } else {
                        Logger.logS("hostname is null ...");
                    }
                }
            }

            this.hostPlatformInfo = hostPlatformInfo;
            this.platformSameOrDifferentForHosts = "same";
            // One Date feeds both the session id and the session name, so both are derived from
            // the same instant.
            Date date = new Date(System.currentTimeMillis());
            this.sessionId = ApplicationUtils.getSessionId(date);
            remoteSessionId = "Remote" + this.sessionId;
            String sessName=ApplicationUtils.getRemoteDeploymentSessionName(date);
            this.setDeploymentSessionName(sessName);
            Logger.logS("Session Name " +sessName);
            Logger.logS("Session ID" + this.sessionId);
            ApplicationUtils.exportEnv();
            // Read from agent push properties only for new sessions. The retry path takes the
            // stored PDP command instead.
            privilege_delegation_setting=ApplicationUtils.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPdpSetting");
            dependencyLocationOverride=null;
            Logger.logS("Constructing privilege_delegation_setting" + privilege_delegation_setting);
        } else {

            Logger.logS("HostPlatformInfoModel retry session Id not null " + retrysessionId);
            // The retry path takes its session id, session name, rows and return URL from the
            // stored bean. entityguid stays null.
            getHostPlatformInfoFromJNDI(retrysessionId);

        }
        
        // hostPlatformInfo here is the field, since the discovery branch's local list is out of
        // scope and both branches have already stored their rows in the field.
        if((hostPlatformInfo==null)||(hostPlatformInfo.size()==0))
        {
          disableRemoveButton=true;  
        }
        else
        {
            disableRemoveButton=false;
        }
    }


    /**
     * Flattens every RemoteHostsInfo host list into one row per host, marked as not from
     * discovery. No PlatformInfo is set on these rows. With "different", every row renders the
     * platform combo. With "same" or null, only the first row hides it: hosts a, b, c give false,
     * true, true.
     */
    public List<RemoteHostPlatformBean> getHostPlatformInfoFromUiBean(UserInputsBean uiBean) {

        List<RemoteHostPlatformBean> hpList = new ArrayList<RemoteHostPlatformBean>();
        boolean isFirstHost = true;

        for (RemoteHostsInfo hostInfo: uiBean.getRemoteHostInfo()) {
            for (String hostName: hostInfo.getRemoteHosts()) {
                Logger.logS("Adding Host from uiBean" + hostName + " of platform " +
                            hostInfo.getPlatformDisplayName());
                RemoteHostPlatformBean hp = new RemoteHostPlatformBean();
                hp.setHostName(hostName);
                hp.setHostFromDiscovery(false);

                Logger.logS("==Same or different for all platform " +
                            uiBean.getPlatformSameOrDifferentForHosts());
                if ((uiBean.getPlatformSameOrDifferentForHosts() != null) &&
                    (uiBean.getPlatformSameOrDifferentForHosts().equals("different"))) {
                    hp.setRenderPlatformCombo(true);
                } else {

                    if (isFirstHost) {
                        hp.setRenderPlatformCombo(false);
                        isFirstHost = false;
                    } else {
                        hp.setRenderPlatformCombo(true);
                    }

                }
                hpList.add(hp);
            }
        }
        return hpList;
    }


    /**
     * Rebuilds the page state of a stored session. Install-step failures drop hosts that already
     * passed. Other failures restore the shared agent, credential, PDP and cache inputs and keep
     * every host. Both paths end by copying the session identity and settings from the stored
     * bean.
     */
    public void getHostPlatformInfoFromJNDI(String sessionId) {
        JNDIStatusManager mgr = null;
        try {
            mgr = JNDIStatusManager.getInstance();
        } catch (NamingException e) {
            Logger.logS("Unable to instantiate JNDI state manager");
        }

        //retrieve the ui bean info from JNDI
        UserInputsBean uiBean = mgr.getUIBeanFromJNDI(sessionId);

        List<RemoteHostPlatformBean> hplat = new ArrayList<RemoteHostPlatformBean>();

        // The failed step is compared against three exact deployer step names; any other value,
        // including null, takes the else branch.
        if ((uiBean.getFailedStep() != null) &&
            ((uiBean.getFailedStep().equals("NewAgentDeployer")) || (uiBean.getFailedStep().equals("CloneAgentDeployer")) || (uiBean.getFailedStep().equals("NFSAgentDeployer")))) {

            Logger.logS("Fix and Retry for install");
            // skip the hosts on which installation has already passed.
            for (RemoteHostPlatformBean hostplat: getHostPlatformInfoFromUiBean(uiBean)) {
                // Hosts are matched against the passed list by exact host-name string. For
                // example, passed [h1] with rows h1 and h2 keeps only h2, which also becomes the
                // selected row.
                if ((uiBean.getPassedHostList() != null) &&
                    (uiBean.getPassedHostList().contains(hostplat.getHostName()))) {
                    Logger.logS("Not Adding host " + hostplat.getHostName() +
                                " since installation has already passed on this node");
                } else {
                    hplat.add(hostplat);
                    Logger.logS(" Adding host " + hostplat.getHostName() +
                                " since installation has failed or not attempted");
                    if (getSelectedRemoteHostPlatformBean() == null) {
                        Logger.logS("Selected host platform model is null");
                        setSelectedRemoteHostPlatformBean(hostplat);
                    } else
                        Logger.logS("Selected host platform model is not null");
                }
            }
        } else {

            Logger.logS("Fix and Retry for initialization or remote prereq");
            // Only the first RemoteHostsInfo entry supplies the shared settings. Per-host values
            // come from getHostPlatformInfoFromUiBean below.
            remoteHostsInfo = uiBean.getRemoteHostInfo();
            setAgentName(remoteHostsInfo.get(0).getRemoteSourceAgent()) ;
            setCredValue(remoteHostsInfo.get(0).getCredentialProfile());
            setCredAdminValue(remoteHostsInfo.get(0).getRootCredentialProfile());
            setPrivilege_delegation_setting(remoteHostsInfo.get(0).getPdpCommand()) ;
            setCacheRoot(remoteHostsInfo.get(0).getRemoteCacheRoot() );
            setCacheSbinRoot(remoteHostsInfo.get(0).getRemoteCacheSbinRoot());
            
            // Re-runs the RemoteAgent1Iterator view object with the restored agentName bound to
            // its agentName parameter. The agent selector's data then reflects the stored agent,
            // and its component id is registered with AdfUtil.addPartialTriggers.
            DCBindingContainer dcbindings =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIt1 =
                (DCIteratorBinding)dcbindings.findIteratorBinding("RemoteAgent1Iterator");
            ViewObject remoteVo = dcIt1.getViewObject();
            remoteVo.setNamedWhereClauseParam("agentName", agentName) ;
            remoteVo.executeQuery() ;
            AdfUtil.addPartialTriggers("emT:agent1Id") ;
            DBUtils db = new DBUtils();
            // The local default of false never reaches the field. isAdmincredRequired keeps its
            // true default unless the EMD URL exists and the RemoteHostUtils call returns without
            // an exception.
            boolean requireAdminCredential= false ;
            String emdUrl=db.getEmdUrl(agentName);
            if(emdUrl != null) {
                    try {
                            requireAdminCredential=RemoteHostUtils.isRemoteHostRequireAdminCred(emdUrl);
                            setIsAdmincredRequired(requireAdminCredential);                            
                            AdfUtil.addPartialTriggers("emT:admincred") ;
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                
            }
            

            for (RemoteHostPlatformBean hostplat: getHostPlatformInfoFromUiBean(uiBean)) {
                hplat.add(hostplat);
                Logger.logS(" Adding host " + hostplat.getHostName());
                if (getSelectedRemoteHostPlatformBean() == null) {
                    Logger.logS("Selected host platform model is null");
                    setSelectedRemoteHostPlatformBean(hostplat);
                } else
                    Logger.logS("Selected host platform model is not null");
            }
        }

        // Reusing the stored session id ties this retry to the same session.
        // disableDeploymentSessionName is then turned on to lock the name taken from the stored
        // bean.
        this.sessionId = sessionId;
        this.remoteSessionId = "Remote" + this.sessionId;
        this.deploymentSessionName = uiBean.getDeploymentSessionName();
        Logger.logS("DeploymentSessionName :" + this.deploymentSessionName);
        this.hostPlatformInfo = hplat;
        this.platformSameOrDifferentForHosts =
                uiBean.getPlatformSameOrDifferentForHosts();
        Logger.logS("PlatformSameOrDifferentForHosts :" +
                    this.platformSameOrDifferentForHosts);
        this.disableDeploymentSessionName = true;
        // Same fallback outcome as the discovery flow when the stored bean carries no return URL.
        if (uiBean.getReturnUrl() == null)
            this.returnUrl = "goto_sdk-core-discovery-home-addTargetsManually";
        else
            this.returnUrl = uiBean.getReturnUrl();

    }

    /**
     * Looks up by the drop-down label, including any "not available" suffix. It returns a fresh
     * empty PlatformInfo instead of null when nothing matches, so callers get an object either
     * way.
     */
    public PlatformInfo getPlatformInfoFromPlatformName(String platformName) {
        Logger.logS("Platform Name to search " + platformName);
        PlatformInfo plat = new PlatformInfo();
        PlatformInfo pf =
            (PlatformInfo)getPlatformDropDown().get(platformName);
        if (pf != null) {
            Logger.logS("Platform info id " + pf.getPlatformCode());
            Logger.logS("Platform Name " + pf.getPlatformDisplayName());
            Logger.logS("Platform Image" + pf.getAgentImageLocation());
            Logger.logS("Platform Image version" + pf.getAgentImageVersion());
            Logger.logS("Platform short Name" + pf.getPlatformDirName());
            plat = pf;
        } else {
            Logger.logS("No Platform Match in Platform map");
        }
        return plat;
    }

    /**
     * Resolves a name through nmapAruPlatformMap to candidate ARU ids, then picks one. With
     * mapping "X" -> "10,20": an OMS id of 20 picks 20, an OMS id of 30 picks 10, and a blank OMS
     * id picks 10. An unmapped name or an id missing from platformIDNamesMap gives an empty
     * PlatformInfo.
     */
    public PlatformInfo getPlatformInfoFromNmapName(String nmapPlatformName) {

        Logger.logS("NMAP Platform Name to search " + nmapPlatformName);
        PlatformInfo plat = new PlatformInfo();
        String aruPlatformIds = nmapAruPlatformMap.get(nmapPlatformName);
        PlatformInfo pf = null;
        DBUtils db = new DBUtils();
        // The OMS's own ARU id is preferred when it is among the candidates. Otherwise the first
        // listed id wins.
        String omsAruId=db.getOMSARU_ID();

        Logger.logS("OMS ARU ID:"+omsAruId+" and corresponding matching aru ids :"+aruPlatformIds);

        if (aruPlatformIds != null) {
            List aruPlatformIdList =  ApplicationUtils.getStringList(aruPlatformIds, ",");
            if((omsAruId==null) || (omsAruId.trim().equals("")))
            {
                Logger.logS("Since oms platform id is null, returning the first aru platform id "+aruPlatformIdList.get(0)) ;
                pf= this.platformIDNamesMap.get(aruPlatformIdList.get(0));
            }
            else
            {
                if(aruPlatformIdList.contains(omsAruId))
                {
                    Logger.logS("Since oms platform id is not  null, and is present in the aru platform id list, returning it "+omsAruId);
                    pf= this.platformIDNamesMap.get(omsAruId);
                }
                else
                {
                    Logger.logS("Since oms platform id is not  null, and is not present in the aru platform id list, so returning the first platform id  "+aruPlatformIdList.get(0));
                    pf= this.platformIDNamesMap.get(aruPlatformIdList.get(0));
                }
            }
            
            if (pf != null) {
                Logger.logS("Platform info id :" + pf.getPlatformCode());
                Logger.logS("Platform Name :" + pf.getPlatformDisplayName());
                Logger.logS("Platform Image :" + pf.getAgentImageLocation());
                Logger.logS("Platform Image version :" +
                            pf.getAgentImageVersion());
                Logger.logS("Platform short Name :" +
                            pf.getPlatformDirName());
                plat = pf;
            } else {
                Logger.logS("No Platform Match in Platform map");
            }
        }
        return plat;
    }


    /**
     * Builds all four lookup structures into locals and assigns the fields together at the end.
     * Readers therefore see either the old maps or the complete new ones, never a mix.
     */
    public void populatePlatformDropDown() {
        Logger.logS("Inside populatePlatformDropDown");
        Map<String, PlatformInfo> platformDrop =
            new TreeMap<String, PlatformInfo>();

        Map<String, PlatformInfo> platformShortMap =
            new TreeMap<String, PlatformInfo>();

        Map<String, PlatformInfo> platformIdMap =
            new TreeMap<String, PlatformInfo>();

        Map<String, String> nmapAruMap =
            new TreeMap<String, String>();


        String platformShortStr = null;
        SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
        List<AgentCoreShiphomesInfo> agtShiphomeInfo =
            new ArrayList<AgentCoreShiphomesInfo>();
        agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes();
        // With no shiphomes, the maps stay empty and platformShortNameString stays null. The
        // property mapping below is still read.
        if ((agtShiphomeInfo != null) && (!agtShiphomeInfo.isEmpty())) {

            Iterator it = agtShiphomeInfo.iterator();
            while (it.hasNext()) {

                AgentCoreShiphomesInfo agtshInfo =
                    (AgentCoreShiphomesInfo)it.next();
                String platformName = agtshInfo.getPlatform();
                // parseInt runs on the trimmed platform ID. A non-numeric ID throws
                // NumberFormatException out of this method and, through it, out of the
                // constructor.
                PlatformInfo platinfo = new PlatformInfo(agtshInfo.getPlatform(),
                                                         agtshInfo.getPlatformShortName(),
                                                         Integer.parseInt(agtshInfo.getPlatformID().trim()),
                                                         agtshInfo.getFileLocation(),
                                                         agtshInfo.getVersion());
                // A shiphome without an image location stays selectable, but its label carries the
                // resource text for unavailable software.
                if ((platinfo.getAgentImageLocation()== null) || (platinfo.getAgentImageLocation().trim().equals(""))){
                    platformName+=" - "+ApplicationUtils.getStringFromResource("AGENT_SOFTWARE_NOT_AVAILABLE") ;    
                }
                // If two shiphomes produce the same label or ID, the later one replaces the
                // earlier in that map.
                platformDrop.put(platformName, platinfo);
                
                platformIdMap.put(agtshInfo.getPlatformID(), platinfo);

                if ((agtshInfo.getPlatformShortName() != null) &&
                    (!agtshInfo.getPlatformShortName().trim().equals(""))) {
                    platformShortMap.put(agtshInfo.getPlatformShortName(), platinfo);
                    if (platformShortStr == null) {
                        platformShortStr = agtshInfo.getPlatformShortName();
                    }
                    else {
                        platformShortStr =
                                platformShortStr + ", " + agtshInfo.getPlatformShortName();
                    }
                }
            }

        } else {
            Logger.logS("No images not available in the sw library");
        }

        // Expected format is entries separated by ";", each written as name:ids with the ids
        // comma-separated. For example, "A:1,2;B:3" yields A -> "1,2" and B -> "3". Without the
        // property, the map is empty and every name lookup returns an empty PlatformInfo.
        String nmapAruPlatformMapping = System.getProperty("oracle.sysman.prov.agentpush.nmapAruPlatformMapping");
        if(nmapAruPlatformMapping!=null) {
            String[] nmapAruPlatformArray=nmapAruPlatformMapping.trim().split(";") ;
            if(nmapAruPlatformArray!=null) {
                for(int i=0;i<nmapAruPlatformArray.length;i++) {
                    Logger.logS("NMAP ARU Map :" +nmapAruPlatformArray[i]) ;
                    if(nmapAruPlatformArray[i]!=null) {
                        // Only whole entries are trimmed. Spaces around ":" stay inside the key or
                        // the value.
                        String[] nmapAruPlatformItem= nmapAruPlatformArray[i].trim().split(":");
                        if(nmapAruPlatformItem!=null) {
                            nmapAruMap.put(nmapAruPlatformItem[0],nmapAruPlatformItem[1]);
                            Logger.logS("NMAP ARU Map Item :" +nmapAruPlatformItem[0] + " "+nmapAruPlatformItem[1]) ;
                        }
                    }
                }
            }
        }
        
        this.platformDropDown = platformDrop;
        this.platformShortNamesMap = platformShortMap;
        this.platformShortNameString = platformShortStr;
        this.platformIDNamesMap = platformIdMap;
        this.nmapAruPlatformMap = nmapAruMap;
 
    }

    /**
     * Returns the live map, not a copy, keyed by label as built in populatePlatformDropDown.
     */
    public Map getPlatformDropDown() {
        return this.platformDropDown;
    }

    /**
     * Holds a single entry whose key is the localized "same for all hosts" label and whose value
     * is the literal "same". A new Hashtable is built on each call.
     */
    public Map getPlatformSameOrDifferentForHostsDropDown() {
        //  Populate platform same or different for Drop Down
        Map<String, String> platform = new Hashtable<String, String>();
        platform.put(ApplicationUtils.getStringFromResource("SAME_FOR_ALL_HOSTS"),
                     "same");
        this.platformSameOrDifferentForHostsDropDown = platform;
        return this.platformSameOrDifferentForHostsDropDown;
    }

    public void setHostPlatformInfo(List<RemoteHostPlatformBean> hostPlatformInfo) {
        this.hostPlatformInfo = hostPlatformInfo;
    }

    public List<RemoteHostPlatformBean> getHostPlatformInfo() {
        return hostPlatformInfo;
    }

    public void setPlatformSameOrDifferentForHosts(String platformSameOrDifferentForHosts) {
        this.platformSameOrDifferentForHosts = platformSameOrDifferentForHosts;
    }

    public String getPlatformSameOrDifferentForHosts() {
        return platformSameOrDifferentForHosts;
    }

    public void setDeploymentSessionName(String deploymentSessionName) {
        this.deploymentSessionName = deploymentSessionName;
    }

    public String getDeploymentSessionName() {
        return deploymentSessionName;
    }

    public void setEntityguid(String entityguid) {
        this.entityguid = entityguid;
    }

    public String getEntityguid() {
        return entityguid;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setSelectedRemoteHostPlatformBean(RemoteHostPlatformBean selectedRemoteHostPlatformBean) {
        this.selectedRemoteHostPlatformBean = selectedRemoteHostPlatformBean;
    }

    public RemoteHostPlatformBean getSelectedRemoteHostPlatformBean() {
        return selectedRemoteHostPlatformBean;
    }

    public void setFile(UploadedFile file) {
        this.file = file;
    }

    public UploadedFile getFile() {
        return file;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setDisableDeploymentSessionName(boolean disableDeploymentSessionName) {
        this.disableDeploymentSessionName = disableDeploymentSessionName;
    }

    public boolean isDisableDeploymentSessionName() {
        return disableDeploymentSessionName;
    }

    public void setDisableRemoveButton(boolean disableRemoveButton) {
        this.disableRemoveButton = disableRemoveButton;
    }

    public boolean isDisableRemoveButton() {
        return disableRemoveButton;
    }

    public void setPlatformShortNameString(String platformShortNameString) {
        this.platformShortNameString = platformShortNameString;
    }

    public String getPlatformShortNameString() {
        return platformShortNameString;
    }

    public void setPlatformShortNamesMap(Map<String, PlatformInfo> platformShortNamesMap) {
        this.platformShortNamesMap = platformShortNamesMap;
    }

    public Map<String, PlatformInfo> getPlatformShortNamesMap() {
        return platformShortNamesMap;
    }

    public void setPlatformIDNamesMap(Map<String, PlatformInfo> platformIDNamesMap) {
        this.platformIDNamesMap = platformIDNamesMap;
    }

    public Map<String, PlatformInfo> getPlatformIDNamesMap() {
        return platformIDNamesMap;
    }

    public void setNmapAruPlatformMap(Map<String, String> nmapAruPlatformMap) {
        this.nmapAruPlatformMap = nmapAruPlatformMap;
    }

    public Map<String, String> getNmapAruPlatformMap() {
        return nmapAruPlatformMap;
    }

    public void setIgnoreShortHostNamesAndIpAddress(boolean ignoreShortHostNamesAndIpAddress) {
        this.ignoreShortHostNamesAndIpAddress = ignoreShortHostNamesAndIpAddress;
    }

    public boolean isIgnoreShortHostNamesAndIpAddress() {
        return ignoreShortHostNamesAndIpAddress;
    }

    public void setCredValue(String credValue) {
        this.credValue = credValue;
    }

    public String getCredValue() {
        return credValue;
    }

    public void setCredAdminValue(String credAdminValue) {
        this.credAdminValue = credAdminValue;
    }

    public String getCredAdminValue() {
        return credAdminValue;
    }

    public void setSShdPort(String sShdPort) {
        this.sShdPort = sShdPort;
    }

    public String getSShdPort() {
        return sShdPort;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentName() {
        return agentName;
    }

    /**
     * Returns the review outcome only after a validateInputs run in which every check passed. A
     * null outcome keeps the user on the current page.
     */
    public String getReviewUrl() {
        String url=null ;
        if(isValidationFailed==false)
            url="goto_remotereview"; 
        return url;
    }

    /**
     * Checks, in order: session name present, not too long and not a duplicate; agent chosen;
     * monitoring credential present and not root; cache and sbin roots set; PDP set and admin
     * credential present and root-capable when required; then the host rows. The first failure
     * adds an error message to the named component and returns.
     */
    public void validateInputs(ActionEvent actionEvent) throws EMCredentialException {


        // Reset first, so a pass from an earlier click cannot let a later failing run through
        // getReviewUrl.
        isValidationFailed=true;
        
        RemoteUIPageModel uiPagemodel =
            (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");

        String componentId;
        FacesMessage message;
        
        if (ApplicationUtils.isStringNullOrEmpty(deploymentSessionName)) {
            componentId = "emT:sessionName";
            String[] errMsg =
                new String[] { ApplicationUtils.getStringFromResource("SESSION_NAME_EMPTY_SHORT_MSG"),
                    ApplicationUtils.getStringFromResource("SESSION_NAME_EMPTY_LONG_MSG") };
            Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " +
                        errMsg[1]);
            message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                     errMsg[1]);
            FacesContext.getCurrentInstance().addMessage(componentId, message);
            return ;
            
        } else if (ApplicationUtils.isSessionNameTooLong(deploymentSessionName)) {
            componentId = "emT:sessionName";
            String[] errMsg =
                new String[] { ApplicationUtils.getStringFromResource("SESSION_NAME_MAX_LENGTH_SHORT_MSG"),
                               ApplicationUtils.getStringFromResource("SESSION_NAME_MAX_LENGTH_LONG_MSG")
                };
            Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " +
                        errMsg[1]);
            message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                     errMsg[1]);
            FacesContext.getCurrentInstance().addMessage(componentId, message);
            return ;
        } else {
            // On retry, the locked name is the stored session's own name, so the duplicate lookup
            // is skipped.
            if (!isDisableDeploymentSessionName()) {
                if (ApplicationUtils.isDuplicateSessionName(deploymentSessionName)) {
                    Logger.logS("Session Name already exists in the sessions table, throw an error");
                    componentId = "emT:sessionName";
                    String[] errMsg =
                        new String[] { ApplicationUtils.getStringFromResource("SESSION_NAME_ALREAD_EXIST_SHORT_MSG"),
                                       ApplicationUtils.getStringFromResource("SESSION_NAME_ALREADY_EXIST_LONG_MSG")
                        };
                    Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " +errMsg[1]);
                    message =new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],errMsg[1]);
                    FacesContext.getCurrentInstance();
                    FacesContext.getCurrentInstance().addMessage(componentId, message);
                    return ;
                }
            } else {
                Logger.logS("Retry session so ignore duplicate session name" +
                            " check");
            }
        }
        if (ApplicationUtils.isStringNullOrEmpty(agentName)) {
            componentId = "emT:agent1Id";
            String[] errMsg =
                new String[] { ApplicationUtils.getStringFromResource("AGENT_NAME_EMPTY_SHORT_MSG"),
                               ApplicationUtils.getStringFromResource("AGENT_NAME_EMPTY_LONG_MSG")
            };
            message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                     errMsg[1]);
            FacesContext.getCurrentInstance().addMessage(componentId, message);
            return;
        }
        
        Logger.logS("====credValue  ====" + credValue) ;
        Logger.logS("====credValue  ====" + credAdminValue) ;

        // A monitoring credential must not run as the root user. It is rejected when either its
        // user name or its trimmed run-as equals the rootUserName system property.
        if(ApplicationUtils.isStringNullOrEmpty(credValue)) {
            componentId = "emT:moncred";
            String[] errMsg =
                new String[] { ApplicationUtils.getStringFromResource("HOST_CRED_MON_EMPTY_SHORT_MSG"),
                               ApplicationUtils.getStringFromResource("HOST_CRED_MON_EMPTY_LONG_MSG")
            };
            message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                     errMsg[1]);
            FacesContext.getCurrentInstance().addMessage(componentId, message);
            return;
        }
        else
        {
            // If the rootUserName property is unset, both comparisons below are made against null
            // and are false, so the credential passes this check.
            String rootUserName = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");
            EMCredentialReferenceForCredName namedCredentialReference =
                (EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(credValue);
            // A profile that does not resolve to a named credential reference skips the root test
            // and passes on to the next checks.
            if(namedCredentialReference != null) {
                String runAsRootForMonUser = ApplicationUtils.getRunAsFromCredReference(namedCredentialReference);
                boolean isInstallUserRoot=false ;
                String[] rootUserNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(namedCredentialReference) ;
                if((rootUserNamePasswordPrivateKey != null) && (rootUserNamePasswordPrivateKey [0] !=null)) {
                    if(rootUserNamePasswordPrivateKey[0].equals(rootUserName)) {
                        isInstallUserRoot=true; 
                    }
                }
                // For example, with the property "root", user "deploy" and run-as "root", the
                // credential is rejected; with user "deploy" and no run-as, it passes.
                if((runAsRootForMonUser !=null && runAsRootForMonUser.trim().equals(rootUserName)) ||(isInstallUserRoot)) {
                  String[] errMsg =
                      new String[] { ApplicationUtils.getStringFromResource("MON_CREDENTIALS_RUNAS_ROOT"),
                                     ApplicationUtils.getStringFromResource("MON_CREDENTIALS_RUNAS_ROOT_REC")
                  };
                  message =
                          new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                           errMsg[1]);
                  FacesContext.getCurrentInstance().addMessage("emT:moncred", message);
                  return; 
                }
        }
        }
        
        Logger.logS("==== cacheRoot is ==== " + cacheRoot) ;
        if(ApplicationUtils.isStringNullOrEmpty(cacheRoot)) {
            componentId = "emT:plam11";
            String[] errMsg =
                new String[] { ApplicationUtils.getStringFromResource("REMOTE_CACHE_EMPTY_SHORT_MSG"),
                               ApplicationUtils.getStringFromResource("REMOTE_CACHE_EMPTY_LONG_MSG")
            };
            message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                     errMsg[1]);
            FacesContext.getCurrentInstance().addMessage(componentId, message);
            return;
        }
        
        Logger.logS("==== cacheSbinRoot  ==== " + cacheSbinRoot) ;
        if(ApplicationUtils.isStringNullOrEmpty(cacheSbinRoot)) {
            componentId = "emT:plam12";
            String[] errMsg =
                new String[] { ApplicationUtils.getStringFromResource("REMOTE_SBIN_EMPTY_SHORT_MSG"),
                               ApplicationUtils.getStringFromResource("REMOTE_SBIN_EMPTY_LONG_MSG")
            };
            message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                     errMsg[1]);
            FacesContext.getCurrentInstance().addMessage(componentId, message);
            return;
        }
        Logger.logS("==== dependencyLocationOverride ==== " + dependencyLocationOverride) ;

        // Only null or an exact empty string count as missing. A value of spaces is not trimmed
        // and passes this check.
        if (isIsAdmincredRequired() &&  ((privilege_delegation_setting == null) || ((privilege_delegation_setting != null) && (privilege_delegation_setting.equals(""))))){
            String[] errMsg =
                new String[] { ApplicationUtils.getStringFromResource("PDP_MANDATORY_IF_NOT_ROOT"),
                               ApplicationUtils.getStringFromResource("PDP_MANDATORY_IF_NOT_ROOT_REC")
            };
            componentId = "emT:pdpCommand";
            message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                     errMsg[1]);
            FacesContext.getCurrentInstance().addMessage(componentId, message);
            return;
                    
        }
        
        // The reverse of the monitoring check: the admin credential must reach root. It passes
        // when its user name equals the rootUserName property or its trimmed run-as does. For
        // example, user "admin" with run-as "root" passes, and user "admin" with no run-as is
        // rejected.
        if (isIsAdmincredRequired()) {
            String[] errMsg = null ;
            componentId = "emT:admincred";
                            if (ApplicationUtils.isStringNullOrEmpty(credAdminValue)) {
                                errMsg =
                                    new String[] { ApplicationUtils.getStringFromResource("HOST_CRED_ADMN_EMPTY_SHORT_MSG"),
                                                   ApplicationUtils.getStringFromResource("HOST_CRED_ADMN_LONG_MSG")
                                    };
                                message =
                                        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                                         errMsg[1]);
                                FacesContext.getCurrentInstance().addMessage(componentId, message);
                                return;
                            }        
        
            else {
                if(credAdminValue!=null) {
                    EMCredentialReferenceForCredName namedRootCredentialReference =
                        (EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(credAdminValue) ;
                    String rootUserName = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");

                    if (namedRootCredentialReference != null) {
                        String runAsRoot =ApplicationUtils.getRunAsFromCredReference(namedRootCredentialReference);
                        boolean isRoot=false ;
                        String[] rootUserNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(namedRootCredentialReference) ;
                        if((rootUserNamePasswordPrivateKey != null) && (rootUserNamePasswordPrivateKey [0] !=null)) {
                            if(rootUserNamePasswordPrivateKey[0].equals(rootUserName)) {
                                isRoot=true; 
                            }
                        }
                        // Because the comparisons are made against the rootUserName property, an
                        // unset property means no user or run-as can match, so any resolvable
                        // admin credential is rejected here. The runAs value, possibly null, fills
                        // the message parameter.
                        if (isRoot==false && ((runAsRoot == null) ||(runAsRoot != null && (!runAsRoot.trim().equals(rootUserName))))) {
                            errMsg =
                                    new String[] {ApplicationUtils.getStringFromResource("ROOT_CREDENTIALS_RUNAS_NOT_ROOT",new String[]{ runAsRoot }),
                                                   ApplicationUtils.getStringFromResource("ROOT_CREDENTIALS_RUNAS_NOT_ROOT_REC")};
                            message =
                                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                                                         errMsg[1]);
                            FacesContext.getCurrentInstance().addMessage(componentId, message);
                            return ;
                        }
                    }
                }
            }
        }

        // Each host check below first clears then sets the error flag on every row. Since the
        // method returns at the first failing check, the flags left on the rows are those of that
        // failing check.
        List<RemoteHostPlatformBean> hostPlatList=getHostPlatformInfo() ;
        
        if((hostPlatList==null) || (hostPlatList.isEmpty()))  {
                Logger.logS("====No Rows ====");
                populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_PLATFORM_TABLE_EMTPY"));
                return; 
        }
            else {
                   // The blank-name check must come first, because the later checks call equals,
                   // string concatenation and trim() on each row's host name.
                   if(!isHostNotEmpty(hostPlatList)) {
                           populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_NAME_EMPTY"));
                           return;
                   }
                   // Besides rejecting rows that name the source agent's host, this call rebuilds
                   // the hosts list that SubmitData sends. It therefore has to run on every
                   // validation, before submit.
                   if(!isHostNameSameAsAgent(hostPlatList)) {
                                  populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_LIST_CONTAINS_SOURCE_AGENT"));
                                    return; 
                   }
                   if(!isHostNamesUnique(hostPlatList)) {
                           populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_PLATFORM_DUPLICATE_NAMES"));
                           return;
                   }
                   if(!isHostonRemote(hostPlatList)) {
                                       populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_TARGET_ALREADY_EXISTS"));
                                       return; 
                   }
            }
        
        // Reached only when every earlier check passed. This is the one place the flag becomes
        // false.
        isValidationFailed=false;
    }
    
    
    /**
     * Adds a global message (null client id) whose detail is the text wrapped in html and body
     * tags, then registers the host table id with AdfUtil.addPartialTriggers. A null text is
     * appended as the word "null".
     */
    private void populateValidationErrors(String errMsg) {
        FacesContext context = FacesContext.getCurrentInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(errMsg);
        sb.append("</body></html>");
        FacesMessage fMessage = new FacesMessage();
        fMessage.setDetail(sb.toString());
        fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
        context.addMessage(null, fMessage);
        AdfUtil.addPartialTriggers("emT:host_platform_table");
    }

    /**
     * Flags every blank row rather than stopping at the first. For example, rows "a", "  " and
     * null leave the last two flagged, and the method returns false.
     */
    public boolean  isHostNotEmpty(List<RemoteHostPlatformBean> hostPlatList) {

            Logger.logS("====Host Empty or Null Check");
            boolean returnValue=true;
            
            for (Iterator it = hostPlatList.iterator(); it.hasNext();) {
                    RemoteHostPlatformBean h = (RemoteHostPlatformBean)it.next();
                    h.setError(false);
                    if((h.getHostName()==null) ||(h.getHostName().trim().equals(""))) {
                            Logger.logS("Host is null");
                            returnValue=false;
                            h.setError(true);
                            }
            }

        return returnValue;
}
    
    
    /**
     * Same flag-every-row pattern as isHostNotEmpty, but the test is delegated to
     * ApplicationUtils.isHostNameValid for each name.
     */
    public boolean isHostNameValid(List<RemoteHostPlatformBean> hostPlatList) {
            Logger.logS("=====Checking for Hostname Validity");
            boolean returnValue=true ;
            // Check if the host names have any illegal chars
            for (Iterator it = hostPlatList.iterator(); it.hasNext();) {
                RemoteHostPlatformBean h = (RemoteHostPlatformBean)it.next();
                h.setError(false);
                if (!ApplicationUtils.isHostNameValid(h.getHostName())) {
                            h.setError(true);
                            returnValue=false ;
                }
        }
        return returnValue;
    } 
    
    /**
     * Compares each trimmed row name with the host names returned by db.onRemoteAgent().
     * List.contains makes this an exact, case-sensitive match.
     */
    public boolean isHostonRemote(List<RemoteHostPlatformBean> hostPlatList) {
            Logger.logS("========Checking for Hostname Uniqueness");
            DBUtils db = new DBUtils();
            String onRemote = null;
            boolean returnValue=true ;
            
            List<String> alreadyonRemote = new ArrayList<String>();
            alreadyonRemote= db.onRemoteAgent();
            // With nothing returned, this exits before the loop, so the rows keep whatever flags
            // the previous check left.
            if(alreadyonRemote.isEmpty()){
                return true;
            }

            for (Iterator it = hostPlatList.iterator(); it.hasNext();) {
                RemoteHostPlatformBean h = (RemoteHostPlatformBean)it.next();
                h.setError(false);
                  
                    
                    // For example, if "h1" is in the returned list, a row entered as " h1 " is
                    // flagged, but "H1" is not.
                    String hostname = h.getHostName().trim();
                    if(alreadyonRemote.contains(hostname)) {
                            Logger.logS("Hostname: " +hostname+"already monitored by Remote Agent");
                            h.setError(true);
                            returnValue = false;
                    }
            }
            return returnValue;
}
    
    /**
     * A host is rejected if its name is the host part of the source agent name, or the first
     * label of that host part. For example, "host1"
     * is rejected when the agent is "host1.example.com:3872". Only the names that pass are
     * collected into hosts.
     */
    public boolean isHostNameSameAsAgent(List<RemoteHostPlatformBean> hostPlatList) {
            // hosts is cleared first, so repeated validation runs do not accumulate names. The
            // agent host is the text before the first ":" in agentName.
            Logger.logS("=====Checking for Hostname and AgentName match");
            hosts.clear();
            String agentHost = agentName.split(":")[0];
            boolean returnValue=true ;
            for (Iterator it = hostPlatList.iterator(); it.hasNext();) {
                RemoteHostPlatformBean h = (RemoteHostPlatformBean)it.next();
                h.setError(false);
                // Neither side is trimmed or lower-cased. For agent host "host1.example.com", a
                // row "host1.example" is also rejected, while "host" is accepted because "host."
                // is not a prefix.
                if (agentHost.equals(h.getHostName()) || agentHost.startsWith(h.getHostName() + ".")) {
                            h.setError(true);
                            returnValue=false ;
                }
                else {
                    hosts.add(h.getHostName());
                }
        }
        return returnValue;
    }
    
    
    /**
     * Compares the values returned by ApplicationUtils.getUniqueHostName rather than the raw
     * entries. The first row with a given value is kept and later rows with the same value are
     * flagged.
     */
    public boolean isHostNamesUnique( List<RemoteHostPlatformBean> hostPlatList) {
            Logger.logS("========Checking for Hostname Uniqueness");
            
            boolean returnValue=true ;
        ArrayList uniquelist = new ArrayList();
        for (Iterator it = hostPlatList.iterator(); it.hasNext();) {
                RemoteHostPlatformBean h = (RemoteHostPlatformBean)it.next();
                h.setError(false);
                  
                    
                    String hostnameIPAddress=ApplicationUtils.getUniqueHostName(h.getHostName());
                    // Rows whose value is null or blank are only logged. They are neither flagged
                    // nor recorded, so they cannot make later rows duplicates.
                    if (hostnameIPAddress != null &&
                            (!hostnameIPAddress.trim().equals(""))) {
                            if (!uniquelist.contains(hostnameIPAddress)) {
                                    uniquelist.add(hostnameIPAddress);
                                    Logger.logS("Adding HostnameIpAddress : " +
                                            hostnameIPAddress + " Users Entry" +
                                            h.getHostName());
                            }
                            else {
                                    Logger.logS("Duplicate HostnameIpAddress : " +
                                            hostnameIPAddress + " Users Entry" +
                                            h.getHostName());
                                    h.setError(true);
                                    returnValue=false;
                            }
                    } else
                            Logger.logS("Invalid Host Inet Hostname : " +
                                        hostnameIPAddress + " Users Entry" + h.getHostName());

                    }
       return returnValue;
    }

    public void setPrivilege_delegation_setting(String privilege_delegation_setting) {
        this.privilege_delegation_setting = privilege_delegation_setting;
    }

    public String getPrivilege_delegation_setting() {
        return privilege_delegation_setting;
    }

    /**
     * Builds a REMOTE-type AgentDeployInputs from the validated fields, executes it, and reads the
     * status for the session id the deployer returns. It returns "submit" on success. Any
     * exception shows its message through populateValidationErrors and returns null, which keeps
     * the page.
     */
    public String SubmitData() {
        try {

            RemoteUIPageModel uiPagemodel =
                (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
            AgentDeployInputs inputs = AgentDeployManager.createRemoteHostInfo();
            // This is the list rebuilt by isHostNameSameAsAgent during validation, holding only
            // the row names that passed that check.
            inputs.setHosts(hosts);
            inputs.setRemoteCacheRoot(cacheRoot) ;
            inputs.setRemoteCacheSbinRoot(cacheSbinRoot) ;
            inputs.setSourceAgent(agentName) ;
            inputs.setDependencyLocationOverride(dependencyLocationOverride) ;
            inputs.setDeploymentSessionName(deploymentSessionName) ;
            inputs.setSessionId(this.sessionId) ;
            inputs.setDeploymentType(AgentDeployInputs.DeploymentType.REMOTE);
            inputs.setRootCmd(privilege_delegation_setting) ;
            inputs.setIsAdmincredRequired(isAdmincredRequired) ;
            
            // The same "22" default as the field, applied again in case the port was cleared to
            // blank.
            if ((sShdPort == null) || (sShdPort.trim().equals(""))){
                    inputs.setSshdPort("22");
            }
            else{
                    inputs.setSshdPort(sShdPort);
            }

            // Set only on retry sessions, matching the locked session name.
            if (isDisableDeploymentSessionName()) {
                inputs.setUpdateInputsAndRetry(true);
            }

            
            // The install-user reference is always set on the inputs, even if the profile does not
            // resolve. The root reference is added only for a non-empty admin profile name.
            EMCredentialReferenceForCredName namedCredentialReference =
                    (EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(credValue);
            if (credAdminValue != null && !credAdminValue.isEmpty()) {                    
                EMCredentialReferenceForCredName namedRootCredentialReference =
                    (EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(credAdminValue);
                inputs.setRootUserNamedCredentialReference(namedRootCredentialReference);
            }
            inputs.setInstallUserNamedCredentialReference(namedCredentialReference);
            
            Logger.logS("uiPagemodel.getCredNameandOwner()"+
                        credValue);

            Logger.logS("uiPagemodel.getCredAdminNameOwner()"+            
                        credAdminValue);

            Locale locale = NLSUtil.getClientLocale();
            inputs.setLocale(locale);
            AgentDeploy agDeploy = AgentDeployManager.createAgentDeployer();
            // The deployer's returned session id, not this.sessionId, is used to look up the
            // status.
            String sessionId = agDeploy.execute(inputs);
            AgentDeploymentResults agResults = agDeploy.getStatus(sessionId);
            System.out.println("====STATUS " + agResults);

            Logger.logS("Inside Go To Details Page");
            ApplicationUtils.exportEnv();

            // The in-progress page model is resolved here only to log whether it exists. Nothing
            // is passed to it.
            DeploymentInProgressPageModel depInProgressPageModel =
                (DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
            if (depInProgressPageModel == null) {
                Logger.logS("DEP is null");
            } else {
                Logger.logS("DEP is not null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logS("Error message is " + e.getMessage());
            populateValidationErrors(e.getMessage()) ;
            return null;
        } finally {
            // Runs on both the success and the exception paths, after the return value has been
            // chosen.
            Logger.logS("-------- ended --------");
        }
        return "submit";
    }

    public void setRemoteSessionId(String remoteSessionId) {
        this.remoteSessionId = remoteSessionId;
    }

    public String getRemoteSessionId() {
        return remoteSessionId;
    }

    
    public void setPlatformDropDown(Map<String, PlatformInfo> platformDropDown) {
        this.platformDropDown = platformDropDown;
    }

    public void setPlatformSameOrDifferentForHostsDropDown(Map<String, String> platformSameOrDifferentForHostsDropDown) {
        this.platformSameOrDifferentForHostsDropDown = platformSameOrDifferentForHostsDropDown;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setCacheRoot(String cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    public String getCacheRoot() {
        return cacheRoot;
    }

    public void setCacheSbinRoot(String cacheSbinRoot) {
        this.cacheSbinRoot = cacheSbinRoot;
    }

    public String getCacheSbinRoot() {
        return cacheSbinRoot;
    }

    public void setDependencyLocationOverride(String dependencyLocationOverride) {
        this.dependencyLocationOverride = dependencyLocationOverride;
    }

    public String getDependencyLocationOverride() {
        return dependencyLocationOverride;
    }

    public void setIsValidationFailed(boolean isValidationFailed) {
        this.isValidationFailed = isValidationFailed;
    }

    public boolean isIsValidationFailed() {
        return isValidationFailed;
    }

    /**
     * Besides the flag shown on the page, this value decides whether validateInputs checks PDP and
     * admin credentials, and SubmitData passes it to the deployer.
     */
    public void setIsAdmincredRequired(boolean isAdmincredRequired) {
        this.isAdmincredRequired = isAdmincredRequired;
    }

    public boolean isIsAdmincredRequired() {
        return isAdmincredRequired;
    }

    public void setPlatformTitle(String platformTitle) {
        this.platformTitle = platformTitle;
    }

    public String getPlatformTitle() {
        return platformTitle;
    }
}
