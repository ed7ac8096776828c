/*
 * Builds and holds the state behind a host and platform selection page for agent deployment, read
 * and written by the page through getters and setters. The constructor first builds platform
 * lookup maps from the latest agent shiphomes in the software library and from a system property
 * that maps nmap platform names to ARU ids, and it decides whether this is a remote agent push. It
 * then fills the host list, either from stored user inputs fetched through JNDIStatusManager when
 * a retry session id is present, or from target GUIDs resolved through DBUtils. The platform
 * lookups read maps that populatePlatformDropDown fills, so those maps must be built before any
 * host list is. hostPlatformInfo, selectedHostPlatformBean and the maps are shared by every
 * method, and the overloaded getHostPlatformInfoModel methods rerun parts of this setup.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.context.FacesContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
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

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * The helper bean for SelectHosts page. This gets the data from 
 * a JNDI context if it is retry scenario or creates new populates it with
 * discovery data if it is not retry
 */

public class HostPlatformInfoModel {
  
  /**
   * list of hosts and platforms associated with each host.
   */
  private List<HostPlatformBean> hostPlatformInfo=null;
    
  /**
   * map to hold all available platforms
   */   
  private Map<String,PlatformInfo> platformDropDown=null;
  
  /**
   * map to hold information if same platform is selected for all hosts or different.
   */     
  private Map<String,String> platformSameOrDifferentForHostsDropDown=null;
 
  /**
   * map to hold the gold agent image options
   */     
  private Map<String,String> goldAgentOptionsDropDown=null;
  
  /**
   * string to hold information if same platform is selected for all hosts or different.
   */         
  private String platformSameOrDifferentForHosts=null;
  
  /**
   * string to hold the platform page title.
   */         
  private String platformTitle=null;

  /**
   * Name of the session
   */   
  private String deploymentSessionName=null;
  /**
   * list of agent guids separated by commas.
   */   
  private String entityguid=null;
  /**
   * Source return Url
   */
  private String returnUrl=null;
  /**
   * remote push agent platform.
   */ 
  private String remotePushPlatform = null;
  /**
   * Flag indicating remote agent push.
   */ 
  private boolean remoteAgentPush=false;  
  
  /**
   * Currently selected host platform bean.
   * Need to maintain this to tackle "same for all" and "different for all" scenario.
   */   
  private HostPlatformBean selectedHostPlatformBean=null;
  
  /**
   * File uploaded by user
   */   
  private UploadedFile file = null;
  
  /**
   * Session Id for this deployment
   */
  private java.lang.String sessionId = null;
  
  /**
   * Boolean indicating if the deployment Session Name field is to be disabled while rendering.
   */
  private boolean disableDeploymentSessionName=false;
  
  /**
   * Boolean indicating if the remove button is disabled if none of hosts were got from discovery
   */
  private boolean disableRemoveButton=false;  
  
  /**
   * Platform short name to platform info map
   */  
  private Map<String,PlatformInfo> platformShortNamesMap=null;
  
  /**
   * Platform id names map
   */    
  private Map<String,PlatformInfo> platformIDNamesMap=null;
  
  /**
   * Platform short names string
   */      
  private String platformShortNameString=null;
  
  /**
   * NMAP name, ARU ID mapping map
  */
  private Map<String,String> nmapAruPlatformMap=null; 
  
  /**
   * Boolean indicating if short host names and ip address need to be ignored
  */
  private boolean ignoreShortHostNamesAndIpAddress=false;  
  
  /**
   * selected gold agent image option
   */     
  private String goldAgentOptions = null;
  /**
   * Only stored and returned through its accessors in this class.
   */
  private String goldAgentOptionsval = null;
  /**
   * Cleared by populatePlatformDropDown(String) and by getHostPlatformInfoModel(); set to the
   * passed series name by getHostPlatformInfoModel(int, String, String).
   */
  private String revSeriesName = null;
  
  /**
   * Captured when the instance is created, before the constructor body runs; getSession(false)
   * returns null instead of creating a session when none exists.
   */
  HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
  
  /**
   * Default Constructor
   */
  public HostPlatformInfoModel() {  
    // A non-blank retrySessionId in page-flow scope selects the retry path in both
    // populatePlatformDropDown and InitHostPlatformInfo.
    String retrysessionId = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("retrySessionId");
    String agtType = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("agtType");
    // Must run before InitHostPlatformInfo: it sets remoteAgentPush, which decides the title and
    // the same-or-different mode, and it fills nmapAruPlatformMap and platformIDNamesMap, which
    // getPlatformInfoFromNmapName reads for each discovered host.
    populatePlatformDropDown(retrysessionId);
    InitHostPlatformInfo(retrysessionId);
  }

  /**
   * Either reloads the hosts of a stored session (retry) or builds a new host list from discovery
   * GUIDs with a new session id and name; both paths end by setting disableRemoveButton from the
   * size of the resulting list.
   */
  private void InitHostPlatformInfo(String retrysessionId) {
  if(retrysessionId!=null &&  !retrysessionId.trim().equals(""))
     {
       
      Logger.logS("HostPlatformInfoModel retry session Id not null "+retrysessionId);
       // The retry path takes the host list, session id, session name, mode and return URL from
       // the stored inputs and generates nothing new.
       getHostPlatformInfoFromJNDI(retrysessionId);
     }
   else
   {
     Logger.logS("HostPlatformInfoModel retry session Id is null");
   String guid=null;   
try
{
  // entityGuids may be stored as a Raw or as a String; a failed cast or a null value throws inside
  // the try, and the catch then reads the same value as a String, which can itself be null.
  Raw guidRaw=(Raw)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("entityGuids");
  
 guid=guidRaw.stringValue();
 Logger.logS("entityGuids are of type Raw");
}
catch(Exception e)
{
   Logger.logS("entityGuids are not of type Raw "+e.getMessage());
   guid=(String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("entityGuids");
}
   String returnId=(String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("returnId");
   String agtType = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("agtType");
   Logger.logS("===="+"GUID from discovery "+guid);
   Logger.logS("==="+"Return Id from discovery "+returnId);
   Logger.logS("==="+"agtType from discovery "+agtType);
   System.out.println("==="+"agtType from discovery "+agtType);
   // A missing or blank returnId falls back to the default outcome string.
   if(returnId==null || returnId.trim().equals(""))
   {
      returnId = "goto_sdk-core-discovery-home-addTargetsManually";
   } //End returnId is null or invalid null check 
   // "RemoteAgent" only marks a remote push (populatePlatformDropDown checks it); it is swapped
   // for the default outcome so returnUrl never holds the marker.
   if(returnId.equals("RemoteAgent"))
   {
     returnId = "goto_sdk-core-discovery-home-addTargetsManually";
   } //End returnId.equals("RemoteAgent") check
   entityguid=guid;
    returnUrl=returnId;
    List<HostPlatformBean> hostPlatformModel=new ArrayList();
    if(entityguid!=null && !entityguid.trim().equals(""))
    {
      Logger.logS("Host Names got from discovery");
      // GUIDs are comma separated and each is trimmed before lookup, e.g. "G1, G2" gives two
      // lookups, "G1" and "G2".
      String[] targetguids=entityguid.split(",");
      for(int i=0;i<targetguids.length;i++)
      {

        // A new DBUtils per GUID, with two queries each: the host name and the nmap platform name.
        DBUtils db=new DBUtils();
        String hostnameFromDiscovery=db.getHostNameFromTargetGuid(targetguids[i].trim());
        String nmapPlatform=db.getNmapPlatformFromTargetGuid(targetguids[i].trim());
        // A GUID whose host name comes back null or blank is skipped, so the list can be shorter
        // than the GUID count, or empty.
        if(hostnameFromDiscovery!=null && !hostnameFromDiscovery.trim().equals(""))
        {
          Logger.logS("Host:"+hostnameFromDiscovery);
          HostPlatformBean hostBean=new HostPlatformBean();
          hostBean.setHostName(hostnameFromDiscovery);
          // The platform is resolved through the nmap-to-ARU mapping and the OMS ARU id; an
          // unmatched platform yields an empty PlatformInfo, not null.
          hostBean.setPlatformInfo(getPlatformInfoFromNmapName(nmapPlatform));
          hostPlatformModel.add(hostBean);
          // The first host added becomes the selected one; later hosts leave the selection alone.
          if (getSelectedHostPlatformBean() == null) {
            Logger.logS("Selected host platform model is null");
            setSelectedHostPlatformBean(hostBean);
          } else {
            Logger.logS("Selected host platform model is not null");
          } //End getSelectedHostPlatformBean() null check
        }
        else
        {
          Logger.logS("hostname is null ...");
        }//End hostnameFromDiscovery not blank check
      } //End for targetguids loop
      
    } //End entityguid null or not blank check
    // Assigned even when empty; an empty list disables the remove button below.
    hostPlatformInfo=hostPlatformModel;
    // A remote push offers only one platform, so the mode is forced to "same"; otherwise each host
    // gets its own platform combo ("different").
    if(isRemoteAgentPush())
    {
      platformSameOrDifferentForHosts="same";
      platformTitle=ApplicationUtils.getStringFromResource("PAGE_TITLE_ADDREMOTE_HOST_TARGET");
    }
    else
    {
      platformSameOrDifferentForHosts="different"; 
      platformTitle=ApplicationUtils.getStringFromResource("PAGE_TITLE_ADD_HOST_TARGET");    
      
    }//End if RemoteAgent case validation
    goldAgentOptions = "With Gold Image";
    // One Date feeds both the session id and the session name, so both derive from the same
    // instant.
    Date date = new Date(System.currentTimeMillis());
    sessionId = ApplicationUtils.getSessionId(date);
    String sessName = ApplicationUtils.getDeploymentSessionName(date);
    setDeploymentSessionName(sessName); 
    Logger.logS("Session Name "+sessName );
    Logger.logS("Session ID"+sessionId );  
} //End retrySessionId is null or not blank check
    // Runs for both paths: a null or empty host list disables the remove button.
    if(hostPlatformInfo!=null && (hostPlatformInfo.size()!=0)){
      disableRemoveButton=false;
    }else {
      disableRemoveButton=true;
    } //End hostPlatformInfo size 0 check
  }//End InitHostPlatformInfo method
  
  
  /**
   * Flattens the stored RemoteHostsInfo groups into one HostPlatformBean per host name, looking
   * the platform up by its display name and marking each host as not from discovery. isFirstHost
   * spans all groups: with groups [h1, h2] and [h3] in "same" mode only h1 renders a platform
   * combo; in "different" mode h1, h2 and h3 all do.
   */
  public List<HostPlatformBean> getHostPlatformInfoFromUiBean(UserInputsBean uiBean) {
    List<HostPlatformBean> hpList = new ArrayList();
    boolean isFirstHost=true;
      for(RemoteHostsInfo hostInfo : uiBean.getRemoteHostInfo()) {
        Logger.logS("Adding Host from Gold Image Name "+hostInfo.getGoldAgentImageName());  
        for(String hostName : hostInfo.getRemoteHosts()) {
           Logger.logS("Adding Host from uiBean"+hostName+ " of platform "+hostInfo.getPlatformDisplayName()); 
           HostPlatformBean hp = new HostPlatformBean();
           hp.setHostName(hostName);
            // The lookup key is the dropdown label, so it matches only when the stored display
            // name equals a current label exactly; otherwise the host gets an empty PlatformInfo.
            hp.setPlatformInfo(getPlatformInfoFromPlatformName(hostInfo.getPlatformDisplayName()));
           hp.setHostFromDiscovery(false);
           Logger.logS("==Same or different for all platform " + uiBean.getPlatformSameOrDifferentForHosts()); 
           Logger.logS("selected series Name is " + uiBean.getRevSerName());            
        // A null mode or any value other than "different" is handled as "same".
        if((uiBean.getPlatformSameOrDifferentForHosts() != null) && (uiBean.getPlatformSameOrDifferentForHosts().equals("different"))) {
          hp.setRenderPlatformCombo(true);
        } else {
          if (isFirstHost) {
            hp.setRenderPlatformCombo(true);
            isFirstHost=false;
          } else {
            hp.setRenderPlatformCombo(false);
          }
        }
           hpList.add(hp);
        } //Host List
      } //Hosts Info   
    return hpList;
  }
  /**
   * Reload the hosts from JNDI
   */
  public void getHostPlatformInfoFromJNDI(String sessionId) {
    // Loads the UserInputsBean saved under sessionId and rebuilds the host list from it; which
    // hosts come back depends on the step that failed.
    JNDIStatusManager mgr = null;

    try {
      mgr = JNDIStatusManager.getInstance();
    } catch (NamingException e) {
      Logger.logS("Unable to instantiate JNDI state manager");

    }
    UserInputsBean uiBean = mgr.getUIBeanFromJNDI(sessionId);
      List<HostPlatformBean> hplat = new ArrayList();
    // When the failed step is one of the four deployer steps, hosts in the passed list are left
    // out, so only hosts that failed or were not attempted return; any other failed step, or none,
    // reloads every stored host.
    if(uiBean.getFailedStep()!=null && (uiBean.getFailedStep().equals("NewAgentDeployer")||uiBean.getFailedStep().equals("CloneAgentDeployer")||uiBean.getFailedStep().equals("NFSAgentDeployer")||uiBean.getFailedStep().equals("RemoteAgentDeployer")))
    {
      Logger.logS("Fix and Retry for install");
      for(HostPlatformBean hostplat : getHostPlatformInfoFromUiBean(uiBean)) {
          if(uiBean.getPassedHostList()!=null && uiBean.getPassedHostList().contains(hostplat.getHostName()))
          {
            Logger.logS("Not Adding host "+hostplat.getHostName()+" since installation has already passed on this node");
          }
          else
          {
            hplat.add(hostplat);
            Logger.logS(" Adding host "+hostplat.getHostName()+" since installation has failed or not attempted");
            // The first host kept becomes selected, unless a selection already exists.
            if (getSelectedHostPlatformBean() == null) {
              Logger.logS("Selected host platform model is null");
              setSelectedHostPlatformBean(hostplat);
            } else {
              Logger.logS("Selected host platform model is not null");
            } //End getSelectedHostPlatformBean() null check
          }
      } //End HostPlatforms info
    }
    else     //Reload all host values in UIBean
    {
      Logger.logS("Fix and Retry for initialization or remote prereq");
      for(HostPlatformBean hostplat : getHostPlatformInfoFromUiBean(uiBean)) {
          hplat.add(hostplat);
          Logger.logS(" Adding host "+hostplat.getHostName());
        if(getSelectedHostPlatformBean()==null)
          {
            Logger.logS("Selected host platform model is null");
            setSelectedHostPlatformBean(hostplat);
          }
        else
          {
            Logger.logS("Selected host platform model is not null");
          }
      }
    } //End if installation step failed. 
    // The stored session id is reused rather than generated, and the session name is locked
    // (disableDeploymentSessionName) so the retry stays in the same deployment session.
    this.sessionId = sessionId;
    deploymentSessionName = uiBean.getDeploymentSessionName();
    Logger.logS("DeploymentSessionName :" + deploymentSessionName);
    hostPlatformInfo = hplat;
    // Taken from the stored inputs, unlike the fresh path, which derives the mode from
    // remoteAgentPush.
    platformSameOrDifferentForHosts = uiBean.getPlatformSameOrDifferentForHosts();
    Logger.logS("PlatformSameOrDifferentForHosts :" + platformSameOrDifferentForHosts);
    disableDeploymentSessionName = true;
    // remoteAgentPush was set earlier by populatePlatformDropDown from the agtType page-flow
    // value.
    if(isRemoteAgentPush())
    {
      platformTitle=ApplicationUtils.getStringFromResource("PAGE_TITLE_ADDREMOTE_HOST_TARGET");
    }
    else
    {
      platformTitle=ApplicationUtils.getStringFromResource("PAGE_TITLE_ADD_HOST_TARGET");      
    } //End if remoteAgentPush check
    returnUrl = uiBean.getReturnUrl();    
  }
  
  
  
  
  /**
   * Looks up platformDropDown by its label and never returns null: a miss gives a new,
   * default-constructed PlatformInfo. platformDropDown must already be built.
   */
  public PlatformInfo getPlatformInfoFromPlatformName(String platformName) {
    Logger.logS("Platform Name to search "+platformName);
    PlatformInfo plat=new PlatformInfo();
    // Labels of shiphomes without an image carry an extra suffix, so the name must include that
    // suffix to match.
    PlatformInfo pf= (PlatformInfo)getPlatformDropDown().get(platformName);
    if(pf!=null)
    {
      Logger.logS("Platform info id "+pf.getPlatformCode());
      Logger.logS("Platform Name "+pf.getPlatformDisplayName());
      Logger.logS("Platform Image"+pf.getAgentImageLocation());
      Logger.logS("Platform Image version"+pf.getAgentImageVersion());
      Logger.logS("Platform short Name"+pf.getPlatformDirName());
      plat=pf;
    }
    else
    {
      Logger.logS("No Platform Match in Platform map");      
    }
  return plat;
  }
  /**
   * Gets the PlatformInfo object for an nmap platform identifier
   */
  
public PlatformInfo getPlatformInfoFromNmapName(String nmapPlatformName)
{
  // Resolves a discovered host's platform in two steps: nmapAruPlatformMap turns the nmap name
  // into a comma-separated ARU id list, then platformIDNamesMap turns one id into a PlatformInfo.
  // The OMS's own ARU id wins when it is in the list; otherwise the first id is used. Example: a
  // list "226,46" with OMS id "46" picks 46, with OMS id "233" picks 226, and with a blank OMS id
  // picks 226.
  Logger.logS("NMAP Platform Name to search "+nmapPlatformName);
  PlatformInfo plat = new PlatformInfo();
  String aruPlatformIds=nmapAruPlatformMap.get(nmapPlatformName);
  DBUtils db = new DBUtils();
  String omsAruId = db.getOMSARU_ID();
  Logger.logS("OMS ARU ID:"+omsAruId+" and corresponding matching aru ids :"+aruPlatformIds);  
  if(aruPlatformIds!=null)
  {
    PlatformInfo pf = null;
    // The list keeps the order written in the system property, so "first" means first as
    // configured.
    List aruPlatformIdList = ApplicationUtils.getStringList(aruPlatformIds,",");
    if(omsAruId!=null && !omsAruId.trim().equals(""))
    {
        if(aruPlatformIdList.contains(omsAruId))
        {
            Logger.logS("Since oms platform id is not  null, and is present in the aru platform id list, returning it "+omsAruId);
            // platformIDNamesMap keys are the shiphome platform ID strings exactly as returned, so
            // the id must match that text.
            pf = platformIDNamesMap.get(omsAruId);                  
        }
        else
        {
            Logger.logS("Since oms platform id is not  null, and is not present in the aru platform id list, so returning the first platform id  "+aruPlatformIdList.get(0));
            pf = platformIDNamesMap.get(aruPlatformIdList.get(0));        
        }
  }
  else
  {
    Logger.logS("Since oms platform id is null, returning the first aru platform id "+aruPlatformIdList.get(0));      
    pf = platformIDNamesMap.get(aruPlatformIdList.get(0));
  }//End oms aru id check
    // pf is null when the chosen id has no shiphome in the map, for instance in a remote push,
    // where the map holds a single platform.
    if(pf!=null)
    {
      Logger.logS("Platform info id :"+pf.getPlatformCode());
      Logger.logS("Platform Name :"+pf.getPlatformDisplayName());
      Logger.logS("Platform Image :"+pf.getAgentImageLocation());
      Logger.logS("Platform Image version :"+pf.getAgentImageVersion());
      Logger.logS("Platform short Name :"+pf.getPlatformDirName());
      plat=pf;
    }
    else
    {
      Logger.logS("No Platform Match in Platform map");      
    }
  
}
  // Returns an empty PlatformInfo when the nmap name has no mapping or the chosen id has no entry.
  return plat;
  
}
  
  /**
   * use the platform info from library
   */
  public void populatePlatformDropDown(String retrysessionId) {
    // Rebuilds every platform lookup map from the latest agent shiphomes and the nmap-to-ARU
    // system property, and decides whether this is a remote agent push. All maps are built in
    // locals and assigned together at the end, replacing earlier contents.
    Logger.logS("Inside populatePlatformDropDown");
    setRevSeriesName(null);
    // Sorted by label, so the dropdown lists platforms alphabetically.
    Map<String,PlatformInfo> platformDrop = new TreeMap<String,PlatformInfo>();  //TreeMap Added to show in sorted Order.
    Map<String,PlatformInfo> platformShortMap = new TreeMap<String,PlatformInfo>();  //TreeMap Added to show in sorted Order.
    Map<String,PlatformInfo> platformIdMap = new TreeMap<String,PlatformInfo>();  //TreeMap Added to show in sorted Order.    
    Map<String,String> nmapAruMap = new TreeMap<String,String>();    
    String platformShortStr=null;
    SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo(); 
    List<AgentCoreShiphomesInfo> agtShiphomeInfo = new ArrayList();
    agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes();
    // Remote push is detected from agtType on a retry and from returnId on a fresh run; either way
    // the flag is only ever set to true here, never reset.
    if (retrysessionId != null && !retrysessionId.trim().equals("")) {
        //For Remote Agent Retry.
        String isRemoteAgent =(String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("agtType");
        if(isRemoteAgent!=null && !isRemoteAgent.isEmpty() && isRemoteAgent.equals("RemoteAgent"))
        {
          remoteAgentPush = true;
          remotePushPlatform="Linux x86-64";
        }
    }
    else
    {
        //For Remote Agent Fresh run.
        String Remotereturn =(String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("returnId");
        if(Remotereturn!=null && Remotereturn.equals("RemoteAgent"))
        {
          remoteAgentPush = true;
          remotePushPlatform="Linux x86-64";          
        }
    }
    if (agtShiphomeInfo != null && !agtShiphomeInfo.isEmpty()) {

      for (Iterator it = agtShiphomeInfo.iterator(); it.hasNext(); ) {
        AgentCoreShiphomesInfo agtshInfo = (AgentCoreShiphomesInfo)it.next();
        String platformName = agtshInfo.getPlatform();
        // For remote agent push only the first shiphome of the remote push platform is used
        if(isRemoteAgentPush() && !platformName.equalsIgnoreCase(getRemotePushPlatform())){
          continue;
        }
        // The platform ID is trimmed and parsed as an int for the platform code; a non-numeric ID
        // throws NumberFormatException out of this method.
        PlatformInfo platinfo = new PlatformInfo(agtshInfo.getPlatform(),agtshInfo.getPlatformShortName(), Integer.parseInt(agtshInfo.getPlatformID().trim()), agtshInfo.getFileLocation(), agtshInfo.getVersion());        

        // A shiphome with no image location stays selectable but its label gets the localized
        // not-available suffix, e.g. "<platform> - <suffix>", and that suffixed label is the key.
        if (platinfo.getAgentImageLocation() == null ||
          platinfo.getAgentImageLocation().trim().equals("")) {
          platformName = platformName + " - " +
              ApplicationUtils.getStringFromResource("AGENT_SOFTWARE_NOT_AVAILABLE");
        }
        // When a host list already exists, as on a later reload, the first host's PlatformInfo is
        // replaced by the fresh one with the same platform code; other hosts are not touched.
        // During construction the list is still null, so this is skipped.
        if (hostPlatformInfo != null && hostPlatformInfo.size() > 0 &&
            null != hostPlatformInfo.get(0).getPlatformInfo()) {
          if (hostPlatformInfo.get(0).getPlatformInfo().getPlatformCode() ==
              platinfo.getPlatformCode()) {
            Logger.logS("overriding platform data");
            hostPlatformInfo.get(0).setPlatformInfo(platinfo);
          }
        }
       
        // Entries with equal labels or IDs overwrite earlier ones, so the last shiphome wins.
        platformDrop.put(platformName, platinfo);
        platformIdMap.put(agtshInfo.getPlatformID(), platinfo);
        if(agtshInfo.getPlatformShortName()!=null && !agtshInfo.getPlatformShortName().trim().equals(""))
        {
          platformShortMap.put(agtshInfo.getPlatformShortName(),platinfo);
          // Joins short names with ", ", e.g. "a", then "a, b".
          if(platformShortStr==null)
          {
            platformShortStr=agtshInfo.getPlatformShortName();
          }
          else
          {
            platformShortStr=platformShortStr+", "+agtshInfo.getPlatformShortName();
          }
        }
        // In a remote push the loop stops after the first shiphome of the remote platform, so
        // every map holds just that one platform.
        if(isRemoteAgentPush()){
          break;
        }

      } //End for loop
    } else {
      Logger.logS("No images not available in the sw library");
    } //End if agtShiphomeInfo check
    // Entries are separated by ';' and each is "nmapName:aruIdList", the list comma separated as
    // getPlatformInfoFromNmapName expects; "X:1,2;Y:3" maps X to "1,2" and Y to "3". Without the
    // property the map stays empty, and every nmap lookup returns an empty PlatformInfo.
    String nmapAruPlatformMapping = System.getProperty("oracle.sysman.prov.agentpush.nmapAruPlatformMapping");
    
    if(nmapAruPlatformMapping!=null)
    {
      String [] nmapAruPlatformArray = nmapAruPlatformMapping.trim().split(";");
      if(nmapAruPlatformArray!=null)
      {
         for(int i=0;i<nmapAruPlatformArray.length;i++)
         {
           Logger.logS("NMAP ARU Map :"+nmapAruPlatformArray[i]);          
            if(nmapAruPlatformArray[i]!=null)
            {
              String[] nmapAruPlatformItem = nmapAruPlatformArray[i].trim().split(":");
              if(nmapAruPlatformItem!=null)
              {
                 nmapAruMap.put(nmapAruPlatformItem[0],nmapAruPlatformItem[1]);
                 Logger.logS("NMAP ARU Map Item :"+nmapAruPlatformItem[0]+" " +nmapAruPlatformItem[1]);
              }
            }
         }
      }
    }    
    // Replaces rather than merges, so platforms from an earlier call vanish if they are absent
    // now.
    platformDropDown = platformDrop;
    platformShortNamesMap = platformShortMap;
    platformShortNameString = platformShortStr;
    platformIDNamesMap = platformIdMap;
    nmapAruPlatformMap= nmapAruMap;
  }
  /**
   * @return Map
   */
  public Map getPlatformDropDown() {
    return platformDropDown;

  }

  /**
   * @return Map
   */
  public Map getPlatformSameOrDifferentForHostsDropDown() {
    // Built anew on each call, keyed by localized label with "same" or "different" as the value; a
    // remote push offers only "same". A Hashtable keeps no defined order.
    Map<String, String> platform = new Hashtable<String, String>();
    if (isRemoteAgentPush()){
      platform.put(ApplicationUtils.getStringFromResource("SAME_FOR_ALL_HOSTS"),"same");
    }else{
    platform.put(ApplicationUtils.getStringFromResource("SAME_FOR_ALL_HOSTS"),"same");
    platform.put(ApplicationUtils.getStringFromResource("DIFFERENT_FOR_ALL_HOSTS"), "different");
    }
    platformSameOrDifferentForHostsDropDown = platform;
    return platformSameOrDifferentForHostsDropDown ;

  }
  /**
   * @return Map
   */
  
  public Map getGoldAgentOptionsDropDown() {
    // Each localized option label maps to itself, so the selected value is the label text.
    Map<String, String> options = new Hashtable<String, String>();
    options.put(ApplicationUtils.getStringFromResource("WITH_GOLD_IMAGE"),ApplicationUtils.getStringFromResource("WITH_GOLD_IMAGE"));
    options.put(ApplicationUtils.getStringFromResource("WITHOUT_GOLD_IMAGE"), ApplicationUtils.getStringFromResource("WITHOUT_GOLD_IMAGE"));
    goldAgentOptionsDropDown = options;
    return goldAgentOptionsDropDown ;

  }  
  
  
  /**
     * 
     * @param hostPlatformInfo
     */
  public void setHostPlatformInfo(List<HostPlatformBean> hostPlatformInfo) {
    this.hostPlatformInfo = hostPlatformInfo;
  }
  /**
   * Getter for hostPlatformInfo attribute
   * @return List<HostPlatformBean>
   */
  public List<HostPlatformBean> getHostPlatformInfo() {
    return hostPlatformInfo;
  }
  /**
   * Setter for platformSameOrDifferentForHosts attribute
   * @param platformSameOrDifferentForHosts
   */
  public void setPlatformSameOrDifferentForHosts(String platformSameOrDifferentForHosts) {
    this.platformSameOrDifferentForHosts = platformSameOrDifferentForHosts;
  }

  /**
   * Getter for platformSameOrDifferentForHosts attribute
   * @return String
   */
  public String getPlatformSameOrDifferentForHosts() {
    return platformSameOrDifferentForHosts;
  }  

  /**
   * Setter for deploymentSessionName attribute
   * @param deploymentSessionName
   */
  public void setDeploymentSessionName(String deploymentSessionName) {
    this.deploymentSessionName = deploymentSessionName;
  }

  /**
   * Getter for deploymentSessionName attribute
   * @return String
   */
  public String getDeploymentSessionName() {
    return deploymentSessionName;
  }

  /**
   * Setter for entityguid attribute
   * @param entityguid
   */
  public void setEntityguid(String entityguid) {
    this.entityguid = entityguid;
  }

  /**
   * Getter for entityguid attribute
   * @return String
   */
  public String getEntityguid() {
    return entityguid;
  }
  
  /**
   * Setter for returnUrl attribute
   * @param returnUrl
   */
  public void setReturnUrl(String returnUrl) {
    this.returnUrl = returnUrl;
  }

  /**
   * Getter for returnUrl attribute
   * @return String
   */
  public String getReturnUrl() {
    return returnUrl;
  }
  
  
  /**
   * 
   * @param selectedHostPlatformBean
   */
  public void setSelectedHostPlatformBean(HostPlatformBean selectedHostPlatformBean) {
    this.selectedHostPlatformBean = selectedHostPlatformBean;
  }
  /**
   * Getter for selectedHostPlatformBean attribute
   * @return HostPlatformBean
   */
  public HostPlatformBean getSelectedHostPlatformBean() {
    return selectedHostPlatformBean;
  }

  /**
   * 
   * @param file
   */
  public void setFile(UploadedFile file) {
    this.file = file;
  }

  /**
   * Getter for file attribute
   * @return UploadedFile
   */
  public UploadedFile getFile() {
    return file;
  }

  /**
   * Setter for sessionId attribute
   * @param sessionId
   */
  public void setSessionId(java.lang.String sessionId) {
    this.sessionId = sessionId;
  }

  /**
   * Getter for sessionId attribute
   * @return java.lang.String
   */
  public java.lang.String getSessionId() {
    return sessionId;
  }

  /**
   * 
   * @param disableDeploymentSessionName
   */
  public void setDisableDeploymentSessionName(boolean disableDeploymentSessionName) {
    this.disableDeploymentSessionName = disableDeploymentSessionName;
  }

  /**
   * Getter for disableDeploymentSessionName attribute
   * @return boolean
   */
  public boolean isDisableDeploymentSessionName() {
    return disableDeploymentSessionName;
  }

  /**
   * 
   * @param disableRemoveButton
   */
  public void setDisableRemoveButton(boolean disableRemoveButton) {
    this.disableRemoveButton = disableRemoveButton;
  }

  /**
   * Getter for disableRemoveButton attribute
   * @return boolean
   */
  public boolean isDisableRemoveButton() {
    return disableRemoveButton;
  }

  /**
   * 
   * @param platformShortNameString
   */
  public void setPlatformShortNameString(String platformShortNameString) {
    this.platformShortNameString = platformShortNameString;
  }

  /**
   * Getter for platformShortNameString attribute
   * @return String
   */
  public String getPlatformShortNameString() {
    return platformShortNameString;
  }

  /**
   * 
   * @param platformShortNamesMap
   */
  public void setPlatformShortNamesMap(Map<String,PlatformInfo> platformShortNamesMap) {
    this.platformShortNamesMap = platformShortNamesMap;
  }

  /**
   * Getter for platformShortNamesMap attribute
   * @return Map<String,PlatformInfo>
   */
  public Map<String,PlatformInfo> getPlatformShortNamesMap() {
    return platformShortNamesMap;
  }

  /**
   * 
   * @param platformIDNamesMap
   */
  public void setPlatformIDNamesMap(Map<String,PlatformInfo> platformIDNamesMap) {
    this.platformIDNamesMap = platformIDNamesMap;
  }

  /**
   * Getter for platformIDNamesMap attribute
   * @return Map<String,PlatformInfo>
   */
  public Map<String,PlatformInfo> getPlatformIDNamesMap() {
    return platformIDNamesMap;
  }

  /**
   * 
   * @param nmapAruPlatformMap
   */
  public void setNmapAruPlatformMap(Map<String,String> nmapAruPlatformMap) {
    this.nmapAruPlatformMap = nmapAruPlatformMap;
  }

  /**
   * Getter for nmapAruPlatformMap attribute
   * @return Map<String,String>
   */
  public Map<String,String> getNmapAruPlatformMap() {
    return nmapAruPlatformMap;
  }

  /**
   * 
   * @param ignoreShortHostNamesAndIpAddress
   */
  public void setIgnoreShortHostNamesAndIpAddress(boolean ignoreShortHostNamesAndIpAddress) {
    this.ignoreShortHostNamesAndIpAddress = ignoreShortHostNamesAndIpAddress;
  }

  /**
   * Getter for ignoreShortHostNamesAndIpAddress attribute
   * @return boolean
   */
  public boolean isIgnoreShortHostNamesAndIpAddress() {
    return ignoreShortHostNamesAndIpAddress;
  }

  /**
   * Narrows the platform maps to one platform whose shiphome is taken for the given image version,
   * then records the series name; the host list and session are not rebuilt.
   */
  public void getHostPlatformInfoModel(int platformid, String imageName,String seriesName) {
    
    String retrysessionId = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("retrySessionId");
    populatePlatformDropDown(platformid,imageName,seriesName);
    setRevSeriesName(seriesName);
    
  }
  
  /**
   * Full reset: rebuilds the maps, then reruns host initialization (a fresh run creates a new
   * session id and name), then clears the series name.
   */
  public void getHostPlatformInfoModel() {
    String retrysessionId = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("retrySessionId");
    populatePlatformDropDown(retrysessionId);
    InitHostPlatformInfo(retrysessionId);
    setRevSeriesName(null);
  }
  
  /**
   * Rebuilds only the platform maps and the remote flag; the host list and session stay, apart
   * from the first host's platform being refreshed when its code matches.
   */
  public void getHostPlatformInfoModel(String overloaded) {
    String retrysessionId = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("retrySessionId");
    populatePlatformDropDown(retrysessionId);
  }
  
  
  /**
   * Variant used for a chosen platform and image version: only shiphomes whose parsed ID equals
   * platformid contribute, each replaced by the shiphome found for imageVersion, and each
   * PlatformInfo carries seriesName. It neither reads nor changes remoteAgentPush or
   * revSeriesName.
   */
  public void populatePlatformDropDown(int platformid, String imageVersion, String seriesName) {
    Logger.logS("Inside populatePlatformDropDown");
    Map<String,PlatformInfo> platformDrop = new TreeMap<String,PlatformInfo>();  //TreeMap Added to show in sorted Order.
    Map<String,PlatformInfo> platformShortMap = new TreeMap<String,PlatformInfo>();  //TreeMap Added to show in sorted Order.
    Map<String,PlatformInfo> platformIdMap = new TreeMap<String,PlatformInfo>();  //TreeMap Added to show in sorted Order.    
    Map<String,String> nmapAruMap = new TreeMap<String,String>();    
    String platformShortStr=null;
    
    SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo(); 
    List<AgentCoreShiphomesInfo> agtShiphomeInfo = new ArrayList();
    agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes();
    if (agtShiphomeInfo != null && !agtShiphomeInfo.isEmpty()) {

      for (Iterator it = agtShiphomeInfo.iterator(); it.hasNext(); ) {
        AgentCoreShiphomesInfo agtshInfo = (AgentCoreShiphomesInfo)it.next();
         if (platformid == Integer.parseInt(agtshInfo.getPlatformID().trim()))
           {
             // From here the name, ID, location and version come from the image-version shiphome,
             // not from the entry that matched platformid.
             agtshInfo = swlibinfo.getGimageversionShiphomeInfo(imageVersion);
        String platformName = agtshInfo.getPlatform();
             Logger.logS("Series Name passed  "+seriesName);
        PlatformInfo platinfo = new PlatformInfo(agtshInfo.getPlatform(),agtshInfo.getPlatformShortName(), Integer.parseInt(agtshInfo.getPlatformID().trim()), agtshInfo.getFileLocation(), agtshInfo.getVersion(), seriesName);

          if (platinfo.getAgentImageLocation() == null ||
          platinfo.getAgentImageLocation().trim().equals("")) {
          platformName = platformName + " - " +
              ApplicationUtils.getStringFromResource("AGENT_SOFTWARE_NOT_AVAILABLE");
       }
        // Unlike the other variant, the first host's PlatformInfo is overwritten whenever it is
        // non-null, with no platform code comparison.
        if (hostPlatformInfo != null && hostPlatformInfo.size() > 0 &&
          null != hostPlatformInfo.get(0).getPlatformInfo()) {
          hostPlatformInfo.get(0).setPlatformInfo(platinfo);
       }
         
        platformDrop.put(platformName, platinfo);
        platformIdMap.put(agtshInfo.getPlatformID(), platinfo);
        if(agtshInfo.getPlatformShortName()!=null && !agtshInfo.getPlatformShortName().trim().equals(""))
        {
          platformShortMap.put(agtshInfo.getPlatformShortName(),platinfo);
          if(platformShortStr==null)
          {
            platformShortStr=agtshInfo.getPlatformShortName();
          }
          else
          {
            platformShortStr=platformShortStr+", "+agtshInfo.getPlatformShortName();
          }
        }
        }

      } //End for loop
    } else {
      Logger.logS("No images not available in the sw library");
    } //End if agtShiphomeInfo check
    // Parsed the same way as in populatePlatformDropDown(String).
    String nmapAruPlatformMapping = System.getProperty("oracle.sysman.prov.agentpush.nmapAruPlatformMapping");
    
    if(nmapAruPlatformMapping!=null)
    {
      String [] nmapAruPlatformArray = nmapAruPlatformMapping.trim().split(";");
      if(nmapAruPlatformArray!=null)
      {
        for(int i=0;i<nmapAruPlatformArray.length;i++)
        {
          Logger.logS("NMAP ARU Map :"+nmapAruPlatformArray[i]);          
          if(nmapAruPlatformArray[i]!=null)
          {
            String[] nmapAruPlatformItem = nmapAruPlatformArray[i].trim().split(":");
            if(nmapAruPlatformItem!=null)
              {
                nmapAruMap.put(nmapAruPlatformItem[0],nmapAruPlatformItem[1]);
                Logger.logS("NMAP ARU Map Item :"+nmapAruPlatformItem[0]+" " +nmapAruPlatformItem[1]);
              }
          }
        }
      }
    }    
    // Replaces every map, so after this call the lookups know only the chosen platform.
    platformDropDown = platformDrop;
    platformShortNamesMap = platformShortMap;
    platformShortNameString = platformShortStr;
    platformIDNamesMap = platformIdMap;
    nmapAruPlatformMap= nmapAruMap;
  }
  
  public void setGoldAgentOptions(String goldAgentOptions) {
    this.goldAgentOptions = goldAgentOptions;
  }

  public String getGoldAgentOptions() {
    return goldAgentOptions;
  }

  public void setGoldAgentOptionsval(String goldAgentOptionsval) {
    this.goldAgentOptionsval = goldAgentOptionsval;
  }

  public String getGoldAgentOptionsval() {
    return goldAgentOptionsval;
  }

  public void setRevSeriesName(String revSeriesName) {
    this.revSeriesName = revSeriesName;
  }

  public String getRevSeriesName() {
    return revSeriesName;
  }

  public void setRemotePushPlatform(String remotePushPlatform) {    
    this.remotePushPlatform = remotePushPlatform;
  }

  public String getRemotePushPlatform() {
    return remotePushPlatform;
  }

  public void setRemoteAgentPush(boolean remoteAgentPush) {
    this.remoteAgentPush = remoteAgentPush;    
  }

  /**
   * Read by the title choice, the same-or-different options and the shiphome filtering; set to
   * true only by populatePlatformDropDown(String) or through its setter.
   */
  public boolean isRemoteAgentPush() {
    return remoteAgentPush;
  }

  public void setPlatformTitle(String platformTitle) {
    this.platformTitle = platformTitle;
  }

  public String getPlatformTitle() {
    return platformTitle;
  }
}
