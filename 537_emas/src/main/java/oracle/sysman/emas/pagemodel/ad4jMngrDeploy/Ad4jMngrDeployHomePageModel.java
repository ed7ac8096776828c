/*
 * Backs a page for deploying a JVMD manager server in the WebLogic domain, either as a new server
 * cloned from an OMS server or onto an existing non-OMS server, which may sit on a remote host.
 * initializeData reads the domain, its members, its OMS servers and its admin server through
 * Ad4jMngrDeployUtil, fills in defaults and builds three credential segment beans. Each failed
 * lookup shows an error dialog, sets errorflag and stops. The setters for the selected server, the
 * non-OMS server and the clone mode reload that server's properties and rebuild the beans that
 * depend on them. On submit, validateInputs, the store*Creds methods and setModelPage check the
 * input and copy it into the shared Ad4jMngrDeployHomeModel.
 */
package oracle.sysman.emas.pagemodel.ad4jMngrDeploy;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ad4jMngrDeploy.Ad4jMngrDeployHomeModel;
import oracle.sysman.emas.model.diagagent.DiagDeploymentUtil;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.HostList;

/**
 * Page state lives in the fields declared after the accessors; errorflag is the only signal
 * callers get that a step failed.
 */
public class Ad4jMngrDeployHomePageModel extends EMASObject {
    private static Logger s_log = Logger.getLogger("Ad4jMngrDeployHomePageModel.class");
    
    /**
     * Shared model that receives the chosen values in setModelPage and the stored credential
     * references; it is null until initializeData runs, so the store and setModelPage methods need
     * initializeData to run first.
     */
    Ad4jMngrDeployHomeModel m_model;
    /**
     * View-scope expression naming this page model, in the same form as the key initializeData
     * uses to fetch the shared model.
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployHomePageModel";
    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";
    private ResourceBundle m_rscBundle;

    /**
     * Clears only the error flag; entered values, server properties and credential beans stay as
     * they are.
     */
    public void reset() {
        errorflag = false;
    }

    public Ad4jMngrDeployHomePageModel() {
        // The message bundle is resolved once, for the client locale at construction time, and
        // supplies the validation and credential error texts.
        m_rscBundle = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());
     }

    @Override
    public void initializeData() {
        m_model = (Ad4jMngrDeployHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_ad4jMngrDeploy_Ad4jMngrDeployHomeModel");
        
        // Defaults are clone mode with ports 3800 and 3801 and server name EMGC_JVMDMANAGER1;
        // setJVMDEngineProperties below may replace the name and the ports when JVMD servers
        // already exist.
        serverAvail = new ArrayList<String>();
        listenPort = "3800";
        sslListenPort = "3801";
        cloneOMS = true;
        nonOmsServerSelected = "";
        noOmsCloning=false;
        serverName=defaultNewServerName+"1";
        emgcMachine="EMGC_MACHINE1";
        
        // Each lookup below acts as a guard: on failure it logs, shows an error dialog, sets
        // errorflag and returns, so every later field keeps its default or earlier value.
        domainName = DiagDeploymentUtil.getEMGCDomainName(getConnection());
        if (EngineUtil.nullorEmpty(domainName))
        {
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_NAME_ERR");
            s_log.severe("Failed to get domain name", new Object[0] );
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            errorflag = true;
            return;
        }
        domainMembers = Ad4jMngrDeployUtil.getDomainMembers(domainName, "weblogic_domain", getConnection());
        if (domainMembers == null || domainMembers.size() == 0)
        {
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_MEMER_ERR", domainName);
            s_log.severe("Failed to get domain members of domain : " + domainName, new Object[0] );
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            errorflag = true;
            return;
        }
        // The details map is keyed by fixed strings; its OMS server names, OMS host list and full
        // server list feed the available-server computation on the next lines.
        HashMap domainDetailMap = Ad4jMngrDeployUtil.getDomainDetails(domainMembers, getConnection());
        omsServerNames = (List) domainDetailMap.get("omsServerNames");
        omsList = (List) domainDetailMap.get("omsList");
        List<String> domainAllWLSServers = (List) domainDetailMap.get("domainAllWLSServers");
        serverAvail = Ad4jMngrDeployUtil.getAvailableServers("AD4J",domainAllWLSServers,omsServerNames,domainMembers);

        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER,"Domain Name : " + m_model.getDomainName() + "\nOMS List : " 
                      + Arrays.toString(omsServerNames.toArray()) + "\nAvailable Servers for deloyment : " 
                      + Arrays.toString(serverAvail.toArray()), new Object[0] );
        }
        // This runs after serverAvail is computed; an empty OMS list stops setup here, which also
        // guarantees that omsServerNames.get(0) below has an element.
        if(omsServerNames.isEmpty()){
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_OMS_ERR",domainName);
            s_log.severe("Failed to get OMS servers in domain : " + domainName, new Object[0] );
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            errorflag = true;
            return;
        }
        TargetInstance adminTargInst = Ad4jMngrDeployUtil.getAdminServerTargetInstance(domainMembers);
        if (adminTargInst == null ) 
        {
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_ADMIN_ERR", domainName);    
            s_log.severe("Failed to get admin target details in domain : " + domainName, new Object[0] );
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            errorflag = true;
            return;
        }
        adminHostName = adminTargInst.getHost();
        admin_server_target_name=adminTargInst.getName();
        adminWLHOME=adminTargInst.getProperty("WebLogicHome");
        // The property must equal exactly "true" for https; any other value or an absent property
        // gives http. For example, with SSLListenPortEnabled "true" and SSLListenPort "7102", the
        // result is https on 7102.
        connectionType = "true".equals(adminTargInst.getProperty("SSLListenPortEnabled")) ? "https" : "http";
        portNumber = "true".equals(adminTargInst.getProperty("SSLListenPortEnabled")) ? adminTargInst.getProperty("SSLListenPort") : adminTargInst.getProperty("ListenPort");

        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER,"Admin Server Details : " + "\nAdmin Server Host : " + adminHostName 
                      + "\nAdmin Server Target Name : " + admin_server_target_name + "\nAdmin WL Home : " + adminWLHOME
                      + "\nConnection Type : " + connectionType + "\nPort :" + portNumber, new Object[0] );
        }
        // The first OMS server is the default selection. setJVMDEngineProperties must run before
        // setDomainOMSProperties, which copies the computed new-server ports into listenPort in
        // clone mode. The credential beans are built last because their titles and targets use
        // hostServerName, selectedServer and domainName set above.
        selectedServer = omsServerNames.get(0);
        setJVMDEngineProperties(domainAllWLSServers.iterator());
        HashMap omsPropMap = Ad4jMngrDeployUtil.getDomainOMSProperties(selectedServer,noOmsCloning,omsList,domainMembers);
        middlewareHomeOfOms = (String)omsPropMap.get("MiddlewareHome");
        setDomainOMSProperties(omsPropMap);
        initCredBean();
        initWLCredBean();
        // The remote bean starts with an empty host name; it is rebuilt with the real host once a
        // remote non-OMS server is chosen.
        initRemoteCredBean("");
        setErrorflag(false);
        setJvmdDdmStatus();
    }
    
    public void setWeblogicHome(String weblogicHome) {
        this.weblogicHome = weblogicHome;
    }

    public String getWeblogicHome() {
        return weblogicHome;
    }

    public void setHostServerName(String hostServerName) {
        this.hostServerName = hostServerName;
    }

    public String getHostServerName() {
        return hostServerName;
    }

    public void setPortNumber(String portNumber) {
        // Trimmed so that the port validation and the equality check in validateInputs see no
        // stray blanks; a null argument throws NullPointerException.
        this.portNumber = portNumber.trim();
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setEmgcMachine(String emgcMachine) {
        this.emgcMachine = emgcMachine;
    }

    public String getEmgcMachine() {
        return emgcMachine;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setModuleDir(String moduleDir) {
        this.moduleDir = moduleDir;
    }

    public String getModuleDir() {
        return moduleDir;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName.trim();
    }

    public String getServerName() {
        return serverName;
    }

    public void setListenAdrr(String listenAdrr) {
        this.listenAdrr = listenAdrr;
    }

    public String getListenAdrr() {
        return listenAdrr;
    }

    public void setListenPort(String listenPort) {
        this.listenPort = listenPort.trim();
    }

    public String getListenPort() {
        return listenPort;
    }


    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setEmgcDomain(String emgcDomain) {
        this.emgcDomain = emgcDomain;
    }

    public String getEmgcDomain() {
        return emgcDomain;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }


    public void setRemoteHost(boolean remoteHost) {
        this.remoteHost = remoteHost;
    }

    public boolean isRemoteHost() {
        return remoteHost;
    }

    public void setMiddlewareHome(String MiddlewareHome) {
        this.MiddlewareHome = MiddlewareHome;
    }

    public String getMiddlewareHome() {
        return MiddlewareHome;
    }

    /**
     * Choosing a non-OMS server reloads that server's properties, which can switch remoteHost and
     * remoteHostName, and then rebuilds the host and remote credential beans, because their titles
     * and targets depend on those values.
     */
    public void setNonOmsServerSelected(String nonOmsServerSelected) {
        this.nonOmsServerSelected = nonOmsServerSelected;
        HashMap omsPropMap = Ad4jMngrDeployUtil.getDomainOMSProperties(nonOmsServerSelected,noOmsCloning,omsList, domainMembers);
        setDomainOMSProperties(omsPropMap);
        initCredBean();
        initRemoteCredBean(remoteHostName);
    }

    public String getNonOmsServerSelected() {
        return nonOmsServerSelected;
    }

    /**
     * Keeps cloneOMS and noOmsCloning opposite. Cloning always runs on the OMS host, so remoteHost
     * is cleared, and the host bean is rebuilt because its title depends on remoteHost.
     */
    public void setCloneOMS(boolean cloneOMS) {
        this.cloneOMS = cloneOMS;
        noOmsCloning = !cloneOMS;
        if(cloneOMS) remoteHost = false;
        initCredBean();
    }

    public boolean isCloneOMS() {
        return cloneOMS;
    }
    
    /**
     * Only flips the two mode flags; unlike setCloneOMS it neither clears remoteHost nor rebuilds
     * any credential bean.
     */
    public void setNoOmsCloning(boolean noOmsColoning) {
        this.noOmsCloning = noOmsColoning;
        this.cloneOMS = !noOmsColoning;
    }

    public boolean isNoOmsCloning() {
        return noOmsCloning;
    }
    
    public void setRemoteHostName(String remoteHostName) {
        this.remoteHostName = remoteHostName;
    }

    public String getRemoteHostName() {
        return remoteHostName;
    }

    public void setMiddlewareHomeOfOms(String middlewareHomeOfOms) {
        this.middlewareHomeOfOms = middlewareHomeOfOms;
    }

    public String getMiddlewareHomeOfOms() {
        return middlewareHomeOfOms;
    }

    public void setAdminHostName(String adminHostName) {
        this.adminHostName = adminHostName;
    }

    public String getAdminHostName() {
        return adminHostName;
    }
    
    
    public void setAdminWLHOME(String adminWLHOME) {
        this.adminWLHOME = adminWLHOME;
    }

    public String getAdminWLHOME() {
        return adminWLHOME;
    }

    public void setServeralreadyexists(boolean serveralreadyexists) {
        this.serveralreadyexists = serveralreadyexists;
    }

    public boolean isServeralreadyexists() {
        return serveralreadyexists;
    }

    public void setListenPortInUse(boolean listenPortInUse) {
        this.listenPortInUse = listenPortInUse;
    }

    public boolean isListenPortInUse() {
        return listenPortInUse;
    }

    public void setSslListenPortInUSe(boolean sslListenPortInUSe) {
        this.sslListenPortInUSe = sslListenPortInUSe;
    }

    public boolean isSslListenPortInUSe() {
        return sslListenPortInUSe;
    }


    public EMCredsSegmentBean getCredBean() {
        // When the bean was never built, a fresh unconfigured bean is returned without being
        // stored in the field, so later calls return different objects.
        return credBean == null ? EMCredentialObjectFactory.createCredsSegmentBean("instance1") : credBean;
    }

    public EMCredsSegmentBean getWLcredBean() {
        return WLcredBean == null ? EMCredentialObjectFactory.createCredsSegmentBean("instance2") : WLcredBean;
    }

    public void setServerAvail(List<String> s) {
    this.serverAvail = s;
    }

    public List<String> getServerAvail() {
    return serverAvail;
    }

    public EMCredsSegmentBean getRemoteCredBean() {
        return remoteCredBean == null ? EMCredentialObjectFactory.createCredsSegmentBean("instance3") : remoteCredBean;
    }

    public void setErrorflag(boolean errorflag) {
        this.errorflag = errorflag;
    }

    public boolean isErrorflag() {
        return errorflag;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getJobname() {
        return jobname;
    }
    
    public void setOmsList(List<HostList> omsList) {
        this.omsList = omsList;
    }

    public List<HostList> getOmsList() {
        return omsList;
    }
    
    /**
     * Reloads properties for the newly selected OMS server and rebuilds the host and WebLogic
     * beans; the remote bean is left as it was.
     */
    public void setSelectedServer(String server){
        this.selectedServer=server;
        HashMap omsPropMap = Ad4jMngrDeployUtil.getDomainOMSProperties(selectedServer,noOmsCloning,omsList,domainMembers);
        setDomainOMSProperties(omsPropMap);
        initCredBean();
        initWLCredBean();       
    }
    
    public String getSelectedServer(){
        return selectedServer;
    }
    
    public void setSslListenPort(String sslListenPort) {
        this.sslListenPort = sslListenPort.trim();
    }

    public String getSslListenPort() {
        return sslListenPort;
    }

    public void setWarnDiskSpace(boolean warn_diskspace) {
        warnDiskSpace = warn_diskspace;
    }

    public boolean getWarnDiskSpace() {
        return warnDiskSpace;
    }
    
    public void setWarnRam(boolean warn_ram) {
        warnRam = warn_ram;
    }

    public boolean getWarnRam() {
        return warnRam;
    }
    
    public void setDiskSpaceMountDetails(List diskspaceMsgList) {
        diskSpaceMountDetails = diskspaceMsgList;
    }

    public List getDiskSpaceMountDetails() {
        return diskSpaceMountDetails;
    }
    
    public void setWarnRamMsg(String warnRamMsg) {
        this.warnRamMsg = warnRamMsg;
    }

    public String getWarnRamMsg() {
        return warnRamMsg;
    }


    private String weblogicHome;
    private String hostServerName;
    private String emgcMachine;
    private String oracleHome;              //oracle home
    private String MiddlewareHome;          //Middleware home
    private String moduleDir;
    private String emgcDomain;
    private String selectedServer;
    private String matchedOmsServer;
    private String serverName;
    private String listenAdrr;
    private String listenPort;
    private String sslListenPort;
    private String nonOmsServerSelected;
    
    private String connectionType;
    private String adminHostName;
    private String adminWLHOME;
    private String portNumber;
    private String domainName;
    
    private List<String> omsServerNames;
    private List<HostList> omsList;
    private List<String> serverAvail;

    private boolean cloneOMS;
    private boolean noOmsCloning;
    private String remoteHostName;
    private boolean remoteHost;
    private String middlewareHomeOfOms;
    
    private boolean serveralreadyexists;
    private boolean listenPortInUse;
    private boolean sslListenPortInUSe;
    
    /**
     * Set by any failed step; only reset, setErrorflag and the end of a successful initializeData
     * clear it.
     */
    boolean errorflag= false;
    private boolean warnDiskSpace=false;
    private boolean warnRam=false;
    private List diskSpaceMountDetails;
    private String warnRamMsg="";
    private String popupEditLockWarningMsg;
    private String jobname;

    /**
     * Ports used for a cloned server; they start equal to the defaults in initializeData and are
     * raised by setJVMDEngineProperties.
     */
    private String newServerListenPort="3800";
    private String newServerSSLListenPort="3801";

    private static final String defaultNewServerName="EMGC_JVMDMANAGER";
    private EngineEnum.JvmdMigrationStatusEnum jvmdDdmStatus= null;
    /**
     * Members of the WebLogic domain, loaded once in initializeData and passed to every later
     * property lookup; null until then.
     */
    private Collection<TargetInstance> domainMembers = null;

    /**
     * View-scope keys that record that a credential of that kind was already stored once during
     * this view.
     */
    private static String STORE_WLS_CRED = "Ad4jMngrDeployHomePageModel.storeWLSCreds";
    private static String STORE_OMSHOST_CRED = "Ad4jMngrDeployHomePageModel.storeOMSHostCreds";
    private static String STORE_REMOTEHOST_CRED = "Ad4jMngrDeployHomePageModel.storeRemoteHostCreds";

    EMCredsSegmentBean credBean;

    /**
     * Derives the next JVMD server name and its ports from the number of JVMD servers already in the domain.
     */
    void setJVMDEngineProperties(Iterator<String> iter){
        int countjvmdservers=0;
        while (iter.hasNext()){
            // indexOf matches anywhere in the name, so every server whose name contains
            // EMGC_JVMDMANAGER is counted, whatever its suffix.
            if ( iter.next().indexOf("EMGC_JVMDMANAGER") != -1 ) countjvmdservers++;
        }
        // With no existing JVMD servers, the defaults from initializeData stay. With 2, serverName
        // becomes EMGC_JVMDMANAGER3, the listen port 3800+10*2 = 3820 and the SSL port 3821.
        if(countjvmdservers>0){
            serverName="EMGC_JVMDMANAGER"+(countjvmdservers+1);
            newServerListenPort=""+(3800+10*countjvmdservers);
            newServerSSLListenPort=""+(3800+10*countjvmdservers+1);
        }
    }
    
    /**
     * Copies one server's properties from the map built by getDomainOMSProperties into the page
     * fields. The host, domain home, target name, WebLogic home, listen address and middleware
     * home are always overwritten.
     */
    void setDomainOMSProperties(HashMap omsPropMap){
      setHostServerName((String)omsPropMap.get("OMS_HOST"));
      setEmgcDomain((String)omsPropMap.get("DOMAIN_HOME"));

      server_target_name=(String)omsPropMap.get("OMS_SERVER_TARGET_NAME");
      setWeblogicHome((String)omsPropMap.get("WebLogicHome"));
      Boolean flag_matches_oms_host= (Boolean)omsPropMap.get("flag_matches_oms_host");
      // The remote branch is taken only for an existing non-OMS server whose host matches no OMS
      // host; only then are remoteHostName and the host and remote credential beans refreshed. The
      // flag is unboxed here, so the map must contain flag_matches_oms_host.
      if(noOmsCloning&&  !flag_matches_oms_host ){
        remoteHost=(Boolean)omsPropMap.get("REMOTE_HOST");
        remoteHostName=(String)omsPropMap.get("REMOTE_SERVER");
        initCredBean();
        initRemoteCredBean(remoteHostName);
      }
      else {
        remoteHost = false;
      }
      // matchedOmsServer is updated only on a host match; otherwise it keeps its earlier value.
      if (flag_matches_oms_host) { matchedOmsServer=(String)omsPropMap.get("MATCHING_OMS_SERVER"); }

      setListenAdrr((String)omsPropMap.get("listenAddr"));
      
      // With the two mode flags kept opposite, exactly one of these two blocks applies: a clone
      // gets the computed new-server ports, and an existing server keeps its own ports from the
      // map.
      if(cloneOMS){
        listenPort= newServerListenPort;
        sslListenPort=newServerSSLListenPort;
      }
      if(noOmsCloning){
        setListenPort((String)omsPropMap.get("ListenPort"));
        setSslListenPort((String)omsPropMap.get("SSLListenPort"));
      }
      
      // For a remote host, the machine name keeps its previous value, initially EMGC_MACHINE1.
      if(! remoteHost ) setEmgcMachine((String)omsPropMap.get("CurrentMachine"));

      setMiddlewareHome((String)omsPropMap.get("MiddlewareHome"));
      // Both are derived from the middleware home; for example, "/u01/mw" gives module directory
      // "/u01/mw/modules" and an oracle home of "/u01/mw".
      setModuleDir(getMiddlewareHome()+"/modules");
      setOracleHome(getMiddlewareHome());
    }
    
    /**
     * Checks whether the server name, listen port or SSL listen port is already in use on the host.
     */
    void checkIfServerExists(String serverName,String listenPort,String sslListenPort, String host){
        // The usage check returns a list of error codes; each of the three flags is true only when
        // its code is present, and all three are recomputed on every call.
        List<String> PropMap = EngineUtil.checkServerAndPortsUsage(serverName,listenPort,sslListenPort,host,EngineEnum.EngineTypesEnum.JVMD);
        serveralreadyexists=PropMap.contains("ERR_SERVER_EXIST");
        listenPortInUse=PropMap.contains("ERR_PORT_IN_USE");
        sslListenPortInUSe=PropMap.contains("ERR_SSL_PORT_IN_USE");
    }
    
    /**
     * Copies the page choices into the shared model for the deployment that follows; call it after
     * validateInputs has passed.
     */
    public void setModelPage(){
        m_model.setConnectionType(connectionType);
        m_model.setEmgcDomain(emgcDomain);
        m_model.setEmgcMachine(emgcMachine);
        m_model.setHostServerName(hostServerName);
        m_model.setInstanceHome("");
        m_model.setListenAdrr(listenAdrr);
        m_model.setListenPort(listenPort);
        m_model.setModuleDir(moduleDir);
        m_model.setOracleHome(oracleHome);
        m_model.setPortNumber(portNumber);
        m_model.setMiddlewareHome(MiddlewareHome);
        m_model.setJobname(jobname);
        // A clone or a remote server records the OMS server chosen from the list; a local existing
        // server records the OMS server whose host matched.
        if(cloneOMS ||remoteHost )
            m_model.setSelectedServer(selectedServer);
        else 
            m_model.setSelectedServer(matchedOmsServer);

        // For an existing server, the model receives the chosen non-OMS server name; only a local
        // clone gets the newly generated name.
        if(noOmsCloning ||remoteHost )
            m_model.setServerName(nonOmsServerSelected);
        else
            m_model.setServerName(serverName);
            
        m_model.setSslListenPort(sslListenPort);
        m_model.setWeblogicHome(weblogicHome);
        m_model.setDomainName(domainName);
        m_model.setIsRemoteHost(isRemoteHost());
        m_model.setIsNewServer(cloneOMS);
        m_model.setEmgcMachine(emgcMachine);
        m_model.setServer_target_name(server_target_name);
        m_model.setAdminHostName(adminHostName);
        m_model.setAdmin_WL_HOME(adminWLHOME);
        m_model.setAdmin_server_target_name(admin_server_target_name);
        // Remote host details are copied only for a remote deployment, so the model keeps any
        // earlier values otherwise.
        if(remoteHost){
            m_model.setRemoteHostName(remoteHostName);
            m_model.setMiddlewareHomeOfOms(middlewareHomeOfOms);
        }
    }
  
    /**
     * Saves the WebLogic credentials from WLcredBean and stores the reference in the model. It
     * returns null and sets errorflag on failure.
     */
    public EMCredentialReference storeWLSCreds(){
        EMCredentialReference ref = null;
        Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
        Object storeWLSCreds=null;

        try {
            ref = EngineUtil.getCredentialRef(WLcredBean, getConnection());
            storeWLSCreds=viewScope.get(STORE_WLS_CRED);
            // The first successful save in this view marks the key. A later EMCredentialException
            // that EngineUtil.isCredExistsError reports as already existing then returns the
            // reference saved before, instead of failing a resubmit.
            if(storeWLSCreds == null) viewScope.put(STORE_WLS_CRED, Boolean.TRUE);
        } catch (EMCredentialException ex) {
            if(viewScope.get(STORE_WLS_CRED) != null && EngineUtil.isCredExistsError(ex) ){
                return m_model.getWl_ecr();
            }
            else{
                // A credential error before the first success, or of any other kind, shows the
                // bundle message with the exception text appended.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString("WEBLOGIC_CRED_ERR_MSG") + " : " + ex.getMessage());
                setErrorflag(true);
                return null ;
            }
        } catch(Exception e){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString("WEBLOGIC_CRED_ERR_MSG") + " : " + e.getMessage());
            setErrorflag(true);
            return null;
        }

        m_model.setWl_ecr(ref);
        return ref;
    }
    
    /**
     * Same save-once pattern as storeWLSCreds, for the host credentials in credBean, with the
     * reference kept as the model's ecr.
     */
    public EMCredentialReference storeOMSHostCreds() {
        EMCredentialReference ref = null;
        Object storeOMSHostCreds=null;
        Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
        try {
            ref = EngineUtil.getCredentialRef(credBean, getConnection());
            storeOMSHostCreds=viewScope.get(STORE_OMSHOST_CRED);
            if(storeOMSHostCreds == null) viewScope.put(STORE_OMSHOST_CRED, Boolean.TRUE);
        } catch (EMCredentialException ex) {
            if(viewScope.get(STORE_OMSHOST_CRED) != null && EngineUtil.isCredExistsError(ex) ){
                return m_model.getEcr();
            }
            else{
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString("OMS_HOST_CRED_ERR_MSG") + " : " + ex.getMessage());
                setErrorflag(true);
                return null ;
            }
        } catch(Exception e){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString("OMS_HOST_CRED_ERR_MSG") + " : " + e.getMessage());
            setErrorflag(true);
            return null;
        }
        m_model.setEcr(ref);
        return ref;
    }
    
    public EMCredentialReference storeRemoteHostCreds(){
        // Nothing is stored for a local deployment, so null here means no remote host rather than
        // a failure.
        if(!isRemoteHost()) return null;
        EMCredentialReference ref = null;
        Object storeRemoteHostCreds=null;
        Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
        try {
            ref = EngineUtil.getCredentialRef(remoteCredBean, getConnection());
            storeRemoteHostCreds=viewScope.get(STORE_REMOTEHOST_CRED);
            if(storeRemoteHostCreds == null) viewScope.put(STORE_REMOTEHOST_CRED, Boolean.TRUE);
        } catch (EMCredentialException ex) {
            if(viewScope.get(STORE_REMOTEHOST_CRED) != null && EngineUtil.isCredExistsError(ex) ){
                return m_model.getRemote_ecr();
            }
            else{
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString("ERRORSETTING_CRED") + " : " + ex.getMessage());
                setErrorflag(true);
                return null ; 
            }
        } catch(Exception e){
            // Other exceptions go through handleException with the bundle name, unlike the two
            // other store methods, which show a dialog themselves.
            Ad4jMngrDeployUtil.handleException(e,"ERRORSETTING_CRED",RSC_BUNDLE);
            setErrorflag(true);
            return null;
        }

        m_model.setRemote_ecr(ref);
        return ref;
    }
    
    /**
     * Runs the checks in order; the first one that fails throws, its message goes to
     * handleException, errorflag is set, and no later check runs. It never clears errorflag, so
     * callers reset it before a fresh check.
     */
    public void validateInputs() {
        try{
                // Clone checks run from the cheapest to the costliest: the required values, the
                // name length with a message citing 256, the name syntax, the two ports, distinct
                // ports, and then the usage check on the OMS host.
                if(cloneOMS){
                    if(selectedServer == null || selectedServer.equals("")) {
                        throw new Exception(m_rscBundle.getString("SELECTEDSERVER_EMPTY"));
                    }
                    if(serverName == null || serverName.equals("")){
                        throw new Exception(m_rscBundle.getString("SERVERNAME_EMPTY"));
                    }
                    if(!Ad4jMngrDeployUtil.checkIfValidServerNameLength(serverName,EngineEnum.EngineTypesEnum.JVMD)) {
                        throw new Exception(EngineUtil.GETRBMSG("INVALIDSERVERNAMELENGTH",Integer.valueOf(256)));
                    }
                    if(!Ad4jMngrDeployUtil.checkIfValidServerName(serverName))
                            throw new Exception(m_rscBundle.getString("INVALIDSERVERNAME"));

                    if(sslListenPort == null || sslListenPort.equals("")) {
                        throw new Exception(m_rscBundle.getString("LISTENPORTSSL_EMPTY"));
                    }
                    if(!Ad4jMngrDeployUtil.isValidPort(sslListenPort)){
                        throw new Exception(m_rscBundle.getString("INVALIDSSLLISTENPORTNUM"));
                    }
                    if(listenPort == null || listenPort.equals(""))
                        throw new Exception(m_rscBundle.getString("LISTENPORT_EMPTY"));
                    if(!Ad4jMngrDeployUtil.isValidPort(listenPort))
                        throw new Exception(m_rscBundle.getString("INVALIDLISTENPORTNUM"));
                    if(listenPort.equals(sslListenPort)) throw new Exception(m_rscBundle.getString("SERVERPORTSAME"));
                    
                    // Only after the inputs are well formed is the host queried, for an existing
                    // server of that name and for ports already bound.
                    checkIfServerExists(serverName,listenPort,sslListenPort,hostServerName);
                    if(serveralreadyexists) throw new Exception(EngineUtil.GETRBMSG("SERVERALREADYEXIST"));
                    if(listenPortInUse)     throw new Exception(EngineUtil.GETRBMSG("HTTP_PORT_IN_USE",listenPort));
                    if(sslListenPortInUSe)  throw new Exception(EngineUtil.GETRBMSG("SSL_PORT_IN_USE",sslListenPort));
                }

                // An existing-server deployment only needs a selected server; its ports come from
                // that server's properties.
                if(noOmsCloning) {
                    if(nonOmsServerSelected == null || nonOmsServerSelected.equals(""))
                        throw new Exception(m_rscBundle.getString("NONOMSSERVER_EMPTY"));
                }
                // A remote target must already be monitored by an agent; isAgentOnHost treats any
                // lookup error as no agent.
                if(remoteHost)
                    if(!isAgentOnHost()) throw new Exception("EM agent is not present on remote host");
            } 
            catch (Exception e) {
               Ad4jMngrDeployUtil.handleException(e);
                s_log.severe("Error while setting EM credential reference for remote host: " +e, new Object[0] );
                setErrorflag(true); 
             }
    }

    boolean isAgentOnHost() {
        try{
            Connection conn2 = getConnection();
            TargetManager tgtManager = TargetManager.getInstance();
            // Asks the target manager whether the host target named remoteHostName is
            // agent-monitored; an exception is logged and turned into false.
            return tgtManager.isAgentMonitored(remoteHostName,"host",conn2);
        }catch(Exception e){
            s_log.warning("Exception :",e);
        }
        return false;
    }
    
    /**
     * Checks the host that will receive the server: the OMS host for local deployments and
     * remoteHostName for remote ones.
     */
    public void isEnoughDiskAndMemSpace(){
        String host = "";
        if(!remoteHost)
            host=hostServerName;
        else
            host=remoteHostName;
        List diskDetailsList = Ad4jMngrDeployUtil.isEnoughDiskSpace(host);
        // The disk warning is on whenever the returned mount list is not empty, and the list is
        // kept for display. The RAM answer is unboxed, so a null result throws.
        setWarnDiskSpace(diskDetailsList.size() > 0);
        setDiskSpaceMountDetails(diskDetailsList);
        Boolean isEnoughRam=Ad4jMngrDeployUtil.isEnoughRAM(host);
        setWarnRam(!isEnoughRam);
    }

    /**
     * Set from the server properties and the admin server in initializeData, and passed on to the
     * model in setModelPage.
     */
    String server_target_name="";
    String admin_server_target_name="";
    EMCredsSegmentBean WLcredBean;
    EMCredsSegmentBean remoteCredBean;

    
    /**
     * Builds the host credential bean in edit mode, allowing new credentials that are always saved
     * as preferred credentials in the TARGETS stripe. The field is replaced first, so if a later
     * setter throws, it holds a partly configured bean; any exception is handled and logged
     * without being rethrown.
     */
    void initCredBean(){
      try{
        credBean=EMCredentialObjectFactory.createCredsSegmentBean("instance1");
        credBean.setAuthenticatingTargetType("host");
        credBean.setNewCredAllowed(true);
        credBean.setSearchByCredName(true);
        credBean.setSearchByCredSet(true);
        credBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        
        // The title names the OMS host and the selected server locally; for a remote host it names
        // the admin host and the domain instead.
        if(! remoteHost ) credBean.setTitle(EngineUtil.GETRBMSG("HOSTCREDTITLE",hostServerName)+" "+selectedServer);
        else              credBean.setTitle(EngineUtil.GETRBMSG("ADMINCREDTITLE_NEW",adminHostName,domainName));
        
        credBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        credBean.setStripeName(("TARGETS"));
        credBean.setPasswordVerificationAllowed(true);
        credBean.setAlwaysSaveNewCred(true);
        // The target is hostServerName in both cases, so for a remote deployment this bean still
        // authenticates against the OMS host.
        credBean.setTarget(hostServerName,"host");
        credBean.applyInputSettings();
      }
      catch(Exception e){
       Ad4jMngrDeployUtil.handleException(e);
       s_log.info("Failed to initialize host credbean: " + e, new Object[0] );
      }
    }
    
    /**
     * Builds the WebLogic domain credential bean for domainName in the same way as the host bean.
     */
    void initWLCredBean(){
      try{
        WLcredBean=EMCredentialObjectFactory.createCredsSegmentBean("instance2");
        WLcredBean.setAuthenticatingTargetType("weblogic_domain");
        WLcredBean.setNewCredAllowed(true);
        WLcredBean.setSearchByCredName(true);
        WLcredBean.setSearchByCredSet(true);
        WLcredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        // The bean is limited to the WLMCreds credential type.
        WLcredBean.setSupportedCredTypes(new String[] {"WLMCreds"});
        
        WLcredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        WLcredBean.setTitle(EngineUtil.GETRBMSG("WLCREDTITLE",domainName));
        WLcredBean.setStripeName(("TARGETS"));
        WLcredBean.setTarget(domainName,"weblogic_domain");
        WLcredBean.setPasswordVerificationAllowed(true);
        WLcredBean.setAlwaysSaveNewCred(true);
        WLcredBean.applyInputSettings();
      }
      catch(Exception e){
       Ad4jMngrDeployUtil.handleException(e);
       s_log.info("Failed to initialize WL credbean: " + e, new Object[0] );
      }
    }
    
    /**
     * Builds the remote host credential bean for the given host name; an empty name leaves the
     * bean with an empty host target until a remote server is chosen.
     */
    void initRemoteCredBean(String remotehostname){
      try{
        remoteCredBean=EMCredentialObjectFactory.createCredsSegmentBean("instance3");
        remoteCredBean.setAuthenticatingTargetType("host");
        remoteCredBean.setNewCredAllowed(true);
        remoteCredBean.setSearchByCredName(true);
        remoteCredBean.setSearchByCredSet(true);
        remoteCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        remoteCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        remoteCredBean.setTitle(EngineUtil.GETRBMSG("REMOTECREDTITLE",remotehostname));
        remoteCredBean.setStripeName(("TARGETS"));
        remoteCredBean.setTarget(remotehostname,"host");
        remoteCredBean.setPasswordVerificationAllowed(true);
        remoteCredBean.setAlwaysSaveNewCred(true);
        remoteCredBean.applyInputSettings();
      }
      catch(Exception e){
       Ad4jMngrDeployUtil.handleException(e);
       s_log.info("Failed to initialize remote credbean: " + e, new Object[0] );
      }
    }
    public void setPopupEditLockWarningMsg(String popupEditLockWarningMsg) {
        this.popupEditLockWarningMsg = popupEditLockWarningMsg;
    }

    public String getPopupEditLockWarningMsg() {
        return popupEditLockWarningMsg;
    }

    /**
     * Caches the migration job status once per call; initializeData calls it last, so the value
     * reflects page load until it is called again.
     */
    public void setJvmdDdmStatus(){
        jvmdDdmStatus = EngineUtil.getMigrationJobStatus();
    }

    public EngineEnum.JvmdMigrationStatusEnum getJvmdDdmStatus(){
        return jvmdDdmStatus;
    }
}
