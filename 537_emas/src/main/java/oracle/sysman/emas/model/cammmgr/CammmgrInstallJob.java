/*
 * Builds and submits an Enterprise Manager job that deploys an ADP engine onto a WebLogic server,
 * either by local cloning or on a remote host. Callers fill the fields through setters.
 * setAdminServerProperties reads the admin server target, setDomain_OMS reads a map of OMS
 * properties and decides between the local and remote cases, and setADPEngineProperties picks the
 * next free server name and ports. setParameters then fills either the local or the remote
 * parameter array and stamps the job name and temp directory. submitteJob wraps that array, the
 * two server targets and the credentials into a Job, submits it, commits and keeps the execution
 * id. setParameters must run before submitteJob with the same remoteHost value, and
 * setAdminServerProperties should run before setDomain_OMS, because isOMS1 compares the server
 * host with the admin host.
 */
package oracle.sysman.emas.model.cammmgr;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.AD4JCommonUtils;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;

/**
 * Mutable state for one deployment request, filled step by step through setters before the job is
 * built; nothing here is synchronized, so one instance serves one request at a time.
 */
public class CammmgrInstallJob extends EMASObject {
    // Logger
    private static final Logger s_log = Logger.getLogger(CammmgrInstallJob.class);
    public static final String BEAN_NAME = "pageFlowScope.emas_cammmgr_cammmgrInstallJob";
    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.cammmgr.CammmgrMsg";

    // Resource Bundle
    private ResourceBundle m_rscBundle =
        ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());

    /**
     * Values of job parameters passed to the job on submission.
     */
    String jobName = "ADP manager deployment";
        
    /**
     * Copied from hostTargetName in setParameters.
     */
    String targetName = ""; 
    String targetType = "host";
    /**
     * Null until submitteJob succeeds, then the execution id in string form; it stays null if
     * submission throws.
     */
    String jobID = null;
    
    /**
     * Sent as the manager_Name parameter, separate from the fixed manager_name value "ADPManager";
     * the two keys differ only in case.
     */
    String  managerName;                    /** Manager Name - CAMM manager to be deployed. */
    String hostTargetName = "";
    String hostUserName = "";
    String hostPassword = "";    
    /**
     * Sent as camm_port; setADPEngineProperties raises it by 1000 for each existing ADP server
     * found.
     */
    String hostPort = "51099";

    // Port numbers for managers are to be deployed
    String cammPortjavaprovider="55003";             /** Port for deploying CAMM java provider. */
    String cammPortrsc = "55000";                    /** Port for deploying CAMM remote repository manager. */    
    String listenPort = "4200";                      /** Listen Port for server to be selected. */
    String sslListenPort = "4201";                   /** SSL Listen Port for server to be selected. */
    /**
     * Replaced by adpManager plus (count + 1) when setADPEngineProperties finds existing ADP
     * servers.
     */
    String serverName = "EMGC_ADPMANAGER1";          /** Target to be selected for CAMM deployment, default value is given. */
    /**
     * Substring searched for in server names by setADPEngineProperties, and the prefix of each
     * generated server name.
     */
    String adpManager="EMGC_ADPMANAGER";                 /** ADPManager Name for CAMM deployment */
    
    /**
     * Base name; setParameters appends a yyMMddHHmmss stamp to whatever value the field holds at
     * that time.
     */
    private String  tempdir = "ADP";                /** used for unzipping pack file to a temp dir  **/
    
    // cloneOMS = true : cloning for OMS1
    private boolean cloneOMS         = true;
    /**
     * Set by setDomain_OMS to whether the server host equals the admin host; it decides which
     * credentials go to the admin host and is sent inverted as is_notoms1.
     */
    private boolean isOMS1           = false;
    /**
     * When true, setDomain_OMS may switch to remote deployment and takes the listen ports from the
     * OMS property map.
     */
    private boolean noOmsCloning     = false;
        
    private String weblogicHome;                    /** WebLogic Home on the host. */
    private List<String> serverNames;               /** Holds names of serverNames in the domain. */
    private List<String> omsHostList;
    private List<String> omsHostNames;              /** Holds names of OMS Hosts. */ 
    private String domainName;   
    private String selectedServer;                  /** Target host where CAMM manager to be deployed. */
    private String emgcDomain;                      /** Domain Home - directory where domain related files are present. */
    private String hostOMS;                         /** Emgc Resource - OMS to which the target host machine is attached. */
    private String hostServerName;                   /** Name of the host of the server to be cloned. */
    private String portNumber;                      /** Portnumber of admin server of the OMS FMW. */
    private String connectionType;                  /** Connetion Type to admin server of the OMS FMW. */
    private String listenAddressOfAdmin;            /** Listen address of admin server of the OMS FMW.  */
    private String wl_target_name;                  /** WL server target name of the OMS.  */
    private String listenAdrr;                      /** Listen address of target on which Manager Deployment job to be run*/
    private List<String> serverAvail;
    private String adminHostName;
    private String adminWLHOME;
    private String adminDomainHome;
    private String emgcMachine;
    private String MiddlewareHome;
    private String moduleDir;
    private String oracleHome;
    private String nonOmsServerSelected;
    private List<String> nonOmsServersSameHost;
    private String listenAddressOfOms                    = "";

    /**
     * Chooses the remote parameter array, the remote job type and the remote credential layout;
     * setDomain_OMS overwrites it.
     */
    private boolean remoteHost                           = false; /** a switch between local cloning and remote deployment */ 
    /**
     * Sent as the isNewServer parameter, as the string "true" or "false".
     */
    private boolean isNewServer                          = true;
    private String remoteHostName                        = "";
    private String remoteServerName                      = "";

    private String adminMiddlewareHome;
        
    String dbUser;
    String dbPassword;
    String dbHost;
    String dbPort;
    String dbSID;
    String dbDriverName;
    String dbUrlFormate;
    String dbConnectorType;
    String dbConnectorDbms;
    String dbDatabaseName;
    String dbConfigName;
    
    /**
     * Read once from FMWPlugin when the object is built, and sent as the plugin_root_path,
     * plugin_id and plugin_version parameters.
     */
    String plugin_root_path      = FMWPlugin.getEMPluginRoot();
    String plugin_id             = FMWPlugin.getPluginId();
    String plugin_version        = FMWPlugin.getPluginVersion();
       
    /** Flag indicating if job parameter values can be overridden. */
    boolean override;

    /** 
     * Credentials used by the job.
     **/    
    EMCredentialReference mywlcreds; 
    EMCredentialReference myhostcreds;
    EMCredentialReference myremotehostcreds;
    
    String locationBin = null;
    String locationTarget = null;
    /**
     * Set from the inherited getConnection in both setParameters and submitteJob; submitteJob
     * commits on it after submitting.
     */
    Connection conn = null;
    
    /**
     * Job targets: the server and the admin server.
     */

    Target[] targets                       = new Target[2];
    /**
     * Sizes match the filled slots: 34 local entries, and 36 remote entries that add
     * remote_host_name and remote_server_name.
     */
    Parameter[] params                     = new Parameter[34];
    Parameter[] paramsremote               = new Parameter[36];
    
    /**
     * Precondition: setParameters has filled the array matching remoteHost, otherwise the job
     * receives null entries. The method builds the targets and the credential targets, creates the
     * job, submits it, commits, and stores the execution id in jobID.
     */
    public void submitteJob() throws Exception {
        
            // server_target_name comes from setDomain_OMS or its setter, admin_server_target_name
            // from setAdminServerProperties or its setter; empty strings are used as they are.
            targets[0] = new Target(server_target_name, "weblogic_j2eeserver");
            targets[1] = new Target(admin_server_target_name, "weblogic_j2eeserver");
            if(s_log.isLoggable(Level.INFO)){
              s_log.log(Level.INFO, " ADP Engine Remote Deployment job targets ; server target = " + server_target_name + " admin server target = " + admin_server_target_name);
            }

        /** 
         * Targets for the job credentials: host, weblogic domain and admin host.
         */
        
        Target  targets_for_creds[] = new Target[3];
        // Slot 0 is the server's host, slot 1 the WebLogic domain and slot 2 the admin host; both
        // branches below rely on these indices.
        targets_for_creds[0] = new Target(hostServerName, "host");
        targets_for_creds[1] = new Target(domainName, "weblogic_domain");
        targets_for_creds[2] = new Target(adminHostName, "host");
        
        if(s_log.isLoggable(Level.INFO)){
          s_log.log(Level.INFO, " ADP Engine Remote Deployment job cred targets :  Host = " + hostServerName + " Domain = " + domainName +" Admin Host = " + adminHostName);
        }
 
        // The same connection is used for submission and for the commit, so the job is only
        // persisted once commit runs.
        conn = getConnection();

        try {
            
            String jobdesc = m_rscBundle.getString("JOB_DESC");
            Job myjob;   
            // The remote job has its own type and a fixed description. The parameter values are
            // logged at FINE. myremotehostcreds goes to the admin host as adpMgrHostCreds, and
            // myhostcreds goes to the server's host as adpMgrRemoteHostCreds.
            if(remoteHost){
               myjob = new Job(jobName, "ADP Manager Remote Deployment", "Deploy ADP Engine on remote site" );
               myjob.addVariables(paramsremote);
               EngineUtil.logJobParamValue(paramsremote, "ADP Engine Deployment", Level.FINE);
               myjob.addTargets(targets);
               
               myjob.addJobCredential(targets_for_creds[1], "adpMgrWLCreds", mywlcreds);  
               myjob.addJobCredential(targets_for_creds[2], "adpMgrHostCreds", myremotehostcreds);                
               myjob.addJobCredential(targets_for_creds[0], "adpMgrRemoteHostCreds", myhostcreds);           
            }else{          
               // In the local job the description comes from the resource bundle, and the WebLogic
               // credentials are bound to the domain target in both sub-cases.
               myjob = new Job(jobName, "ADP Manager Deployment", jobdesc);
               myjob.addVariables(params);
               myjob.addTargets(targets);
               myjob.addJobCredential(targets_for_creds[1], "adpMgrWLCreds", mywlcreds);  
               // When the server shares the admin server's host, both host credential slots
               // receive myhostcreds. Otherwise the admin host gets myremotehostcreds.
               if(isOMS1){ 
                 myjob.addJobCredential(targets_for_creds[0], "adpMgrHostCreds", myhostcreds);
                 myjob.addJobCredential(targets_for_creds[2], "adpMgrAdminHostCreds", myhostcreds);
                }
               else
                { 
                 myjob.addJobCredential(targets_for_creds[0], "adpMgrHostCreds", myhostcreds);
                 myjob.addJobCredential(targets_for_creds[2], "adpMgrAdminHostCreds", myremotehostcreds);
                }             
            }
          
            JobManager.instance().submitJob(conn, myjob);
            // String concatenation turns the execution id into text, so a null id would become
            // "null".
            jobID = "" + myjob.getExecutionId();

            // Commit comes after submitJob; if submitJob throws, commit is skipped and jobID keeps
            // its earlier value.
            conn.commit();
            if (s_log.isLoggable(Level.INFO)) {
                s_log.info("Job " + jobName + " successfully submitted, id is " + jobID);
            }
        } catch (Exception e) {
            // Logs and rethrows the same exception, so the caller sees the original failure; this
            // method does no rollback.
            s_log.severe("Failed to submit deploy camm manager job " + e);
            throw e;
        }
        if(s_log.isLoggable(Level.INFO)){
          s_log.log(Level.INFO, "CammmgrInstallJob: ADP Engine Remote Deployment job submitted successfully !");
        }
    }

    /**
     * Fills the local or the remote parameter array according to the current remoteHost, so
     * remoteHost must already hold its final value. The method also makes the job name and temp
     * directory unique with the current time.
     */
    public void setParameters() {

        // One Calendar instant feeds both formats, so the temp directory stamp and the job name
        // refer to the same second.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyMMddHHmmss");
                
        tempdir = tempdir + sdf2.format(cal.getTime()); 
        // Make the job name unique.
        jobName = "ADP Engine Deployment" + sdf.format(cal.getTime());
        targetName = hostTargetName;
        // The connection is needed for the agent OS lookup below.
        conn = getConnection();  
         // The booleans are sent as strings; is_notoms1 is "true" exactly when isOMS1 is false.
         String flag_newserver = "true";
         if (!isNewServer){
            flag_newserver = "false"; 
         }
          String flag_notOms1 = "false"; 
         if (!isOMS1){
            flag_notOms1 = "true"; 
         }
        
        
        String agentHostOS = null;
        // Looks up the OS of the agent host for the server target; the OS and tempdir decide the
        // command strings that EngineUtil returns.
        agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(server_target_name, "weblogic_j2eeserver", conn);
        
        // Four keys are read from the map below; HashMap.get yields null for an absent key, and
        // that null becomes the parameter value.
        HashMap<String, String> commandMap = EngineUtil.jobCommandForEmAgent(agentHostOS, tempdir);
        // The local slot order puts the domain entries at 24 and 25 and is_notoms1 at 29; the
        // remote order moves them to 29, 30 and 31, so a key cannot be located by index across the
        // two arrays.
        if(!remoteHost){
            params[0] = new Parameter("serverName", serverName);
            params[1] = new Parameter("listen_Address_Admin", listenAddressOfAdmin);
            params[2] = new Parameter("port_Number", portNumber);
            params[3] = new Parameter("emgcMachine", emgcMachine);
            params[4] = new Parameter("weblogic_Home", weblogicHome);
            params[5] = new Parameter("host_Server_Name", hostServerName);
            params[6] = new Parameter("connection_Type", connectionType);
            params[7]= new Parameter("selected_Server", selectedServer);
            params[8]= new Parameter("listen_Port", listenPort);
            params[9]= new Parameter("sslListen_Port", sslListenPort);
            params[10]= new Parameter("manager_Name", managerName);
            params[11]= new Parameter("camm_port", hostPort);
            params[12] = new Parameter("plugin_root_path", plugin_root_path);
            params[13] = new Parameter("oracleHome", oracleHome     );
            params[14] = new Parameter("emgcDomain", emgcDomain     );

            params[15] = new Parameter("plugin_id", plugin_id);         
            params[16] = new Parameter("plugin_version", plugin_version);
            // Fixed value under lowercase manager_name, next to the caller-chosen manager_Name at
            // slot 10.
            params[17] = new Parameter("manager_name","ADPManager");
            params[18] = new Parameter("server_host_address", listenAdrr );
            params[19] = new Parameter("local_middleware_home", (adminMiddlewareHome) );
            params[20] = new Parameter("tempdir", tempdir);
            params[21] = new Parameter("cammPort_javaprovider", cammPortjavaprovider);
            params[22] = new Parameter("cammPort_rsc", cammPortrsc);
            params[23] = new Parameter("isNewServer", flag_newserver);
            params[24] = new Parameter("domain_target_name", domainName); 
            params[25] = new Parameter("domain_target_type", "weblogic_domain"); 
            params[26] = new Parameter("admin_host_name", adminHostName); 
            params[27] = new Parameter("admin_wl_home", adminWLHOME);
            params[28] = new Parameter("admin_domain_home", adminDomainHome);
            params[29] = new Parameter("is_notoms1", flag_notOms1);
            
            
            // The last four slots pass the OS-specific command arguments and script path built for
            // the temp directory.
            params[30] = new Parameter("job_remote_command_mkdir_args", commandMap.get("job_remote_command_mkdir_args"));
            params[31] = new Parameter("job_remote_command_rmdir_args", commandMap.get("job_remote_command_rmdir_args"));
            params[32] = new Parameter("job_remote_command_unzipjvmdenginezip_args", commandMap.get("job_remote_command_unzipjvmdenginezip_args"));
            params[33] = new Parameter("script_path", commandMap.get("script_path"));

        }else{//Remote Host Paramaters
            // Remote parameters repeat the local set, plus the remote host and server names at 27
            // and 28.
            paramsremote[0]  = new Parameter("serverName", serverName);
            paramsremote[1]  = new Parameter("listen_Address_Admin", listenAddressOfAdmin);
            paramsremote[2]  = new Parameter("port_Number", portNumber);
            paramsremote[3]  = new Parameter("emgcMachine", emgcMachine);
            paramsremote[4]  = new Parameter("weblogic_Home", weblogicHome);
            paramsremote[5]  = new Parameter("host_Server_Name", hostServerName);
            paramsremote[6]  = new Parameter("connection_Type", connectionType);
            paramsremote[7]  = new Parameter("selected_Server", selectedServer);
            paramsremote[8]  = new Parameter("listen_Port", listenPort);
            paramsremote[9]  = new Parameter("sslListen_Port", sslListenPort);
            paramsremote[10] = new Parameter("manager_Name", managerName);
            paramsremote[11] = new Parameter("camm_port", hostPort);
            paramsremote[12] = new Parameter("plugin_root_path", plugin_root_path);
            paramsremote[13] = new Parameter("oracleHome", oracleHome     );
            paramsremote[14] = new Parameter("emgcDomain", emgcDomain     );

            paramsremote[15] = new Parameter("plugin_id", plugin_id);         
            paramsremote[16] = new Parameter("plugin_version", plugin_version);
            paramsremote[17] = new Parameter("manager_name","ADPManager");
            paramsremote[18] = new Parameter("server_host_address", listenAdrr );   

            paramsremote[19] = new Parameter("local_middleware_home", (adminMiddlewareHome) );

            paramsremote[20] = new Parameter("tempdir", tempdir);
            paramsremote[21] = new Parameter("cammPort_javaprovider", cammPortjavaprovider);
            paramsremote[22] = new Parameter("cammPort_rsc", cammPortrsc);
            paramsremote[23] = new Parameter("isNewServer", flag_newserver);
            
            paramsremote[24] = new Parameter("admin_host_name", adminHostName); 
            paramsremote[25] = new Parameter("admin_wl_home", adminWLHOME);
            paramsremote[26] = new Parameter("admin_domain_home", adminDomainHome);
            
            // remoteHostName is set by setDomain_OMS from REMOTE_SERVER, or by its setter;
            // remoteServerName only by its setter.
            paramsremote[27] = new Parameter("remote_host_name", remoteHostName);
            paramsremote[28] = new Parameter("remote_server_name", remoteServerName);   

            paramsremote[29] = new Parameter("domain_target_name", domainName); 
            paramsremote[30] = new Parameter("domain_target_type", "weblogic_domain");  
             
            paramsremote[31] = new Parameter("is_notoms1", flag_notOms1);
            paramsremote[32] = new Parameter("job_remote_command_mkdir_args", commandMap.get("job_remote_command_mkdir_args"));
            paramsremote[33] = new Parameter("job_remote_command_rmdir_args", commandMap.get("job_remote_command_rmdir_args"));
            paramsremote[34] = new Parameter("job_remote_command_unzipjvmdenginezip_args", commandMap.get("job_remote_command_unzipjvmdenginezip_args"));
            paramsremote[35] = new Parameter("script_path", commandMap.get("script_path"));
        }
    }

    /**
     * Only logs; the bundle and plugin fields are already set by their field initializers.
     */
    public CammmgrInstallJob() {
        s_log.info("CammmgrInstallJob: constructure has been called");
    }

 

    public void setHostTargetName(String hostTargetName) {
        this.hostTargetName = hostTargetName;
    }

    public void setHostUserName(String hostUserName) {
        this.hostUserName = hostUserName;
    }

    public String getHostUserName() {
        return hostUserName;
    }

    public void setHostPassword(String hostPassword) {
        this.hostPassword = hostPassword;
    }

    public void setLocationBin(String locationBin) {
        this.locationBin = locationBin;
    }

    public String getLocationBin() {
        return locationBin;
    }

    public void setLocationTarget(String locationTarget) {
        this.locationTarget = locationTarget;
    }

    /**
     * Returns locationTarget; it is paired with setLocationTarget despite the different spelling.
     */
    public String getLocationTaget() {
        return locationTarget;
    }



    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public void setDbHost(String dbHost) {
        this.dbHost = dbHost;
    }

    public void setDbPort(String dbPort) {
        this.dbPort = dbPort;
    }

    public void setDbSID(String dbSID) {
        this.dbSID = dbSID;
    }

    public void setDbDriverName(String dbDriverName) {
        this.dbDriverName = dbDriverName;
    }

    public void setDbUrlFormate(String dbUrlFormate) {
        this.dbUrlFormate = dbUrlFormate;
    }

    public void setDbConnectorType(String dbConnectorType) {
        this.dbConnectorType = dbConnectorType;
    }

    public void setDbConnectorDbms(String dbConnectorDbms) {
        this.dbConnectorDbms = dbConnectorDbms;
    }

    public String getHostTargetName() {
        return hostTargetName;
    }

    public void setDbDatabaseName(String dbDatabaseName) {
        this.dbDatabaseName = dbDatabaseName;
    }

    public void setDbConfigName(String dbConfigName) {
        this.dbConfigName = dbConfigName;
    }

    /**
     * Null until submitteJob has submitted and committed a job.
     */
    public String getJobID() {
        return jobID;
    }

    public void setHostPort(String hostPort) {
        this.hostPort = hostPort;
    }

    public String getHostPort() {
        return hostPort;
    }

    public void setSelectedServer(String selectedServer) {
        this.selectedServer = selectedServer;
    }

    public String getSelectedServer() {
        return selectedServer;
    }
    /**
     * Used as the two job targets and, for the server, as the target for the agent OS lookup; both
     * start empty.
     */
    String server_target_name = "";
    String admin_server_target_name = "";

    /**
     * Reads the OMS properties by fixed keys and casts each value. It sets the server host,
     * domain, target name, homes and listen address, and decides between remote and local
     * deployment. hostServerName must be non-null by the end, because it is compared with
     * adminHostName.
     */
    public void setDomain_OMS(HashMap omsPropMap) {
        // Default machine name, kept only in the remote case; the local case replaces it with
        // CurrentMachine.
        emgcMachine = "EMGC_MACHINE1";
        listenAddressOfOms = (String)omsPropMap.get("ListenAddress");
        setHostServerName((String) omsPropMap.get("OMS_HOST"));          
        setEmgcDomain( (String) omsPropMap.get("DOMAIN_HOME"));
        server_target_name = (String) omsPropMap.get("OMS_SERVER_TARGET_NAME");
        setWeblogicHome( (String) omsPropMap.get("WebLogicHome"));
        setWl_target_name( (String) omsPropMap.get("OMS_SERVER_TARGET_NAME") );
        // When noOmsCloning is true, this entry must be present, because unboxing a null Boolean
        // throws NullPointerException; when false, the && skips the unboxing.
        Boolean flag_matches_oms_host = (Boolean) omsPropMap.get("flag_matches_oms_host");

        // Remote deployment is possible only when OMS cloning is off and the server host does not
        // match the OMS host; REMOTE_HOST must then be present for the same unboxing reason.
        if(noOmsCloning && (!flag_matches_oms_host)){
          remoteHost = (Boolean) omsPropMap.get("REMOTE_HOST");
          remoteHostName = (String) omsPropMap.get("REMOTE_SERVER");
        }else{
           remoteHost = false;
        }
        setListenAdrr( (String) omsPropMap.get("listenAddr"));
        // Listen ports come from the map only without OMS cloning; otherwise the defaults or
        // setADPEngineProperties values stay.
        if(noOmsCloning){
           setListenPort((String)omsPropMap.get("ListenPort"));
           setSslListenPort((String)omsPropMap.get("SSLListenPort"));
        }
        if(!remoteHost){
            setEmgcMachine( (String) omsPropMap.get("CurrentMachine"));
        }
        setMiddlewareHome( (String) omsPropMap.get("MiddlewareHome"));
        // Derived by string concatenation, so a MiddlewareHome of "/u01/mw" gives
        // "/u01/mw/modules" and "/u01/mw/oms", while a null home gives "null/modules".
        setModuleDir(getMiddlewareHome() + "/modules");
        setOracleHome(getMiddlewareHome() + "/oms");
        
      // If adminHostName is still null, equals returns false and the job is treated as not OMS1,
      // so setAdminServerProperties should run first.
      if(hostServerName.equals(adminHostName))
         {
          isOMS1 = true;        
         }
            else
         {                    
          isOMS1 = false;
         }

    }


    /**
     * Copies the admin server's address, host, target name and homes, then picks the protocol and
     * port from its SSL setting.
     */
    public void setAdminServerProperties(TargetInstance adminTarget) {
        
        listenAddressOfAdmin = adminTarget.getProperty("ListenAddress");
        adminHostName = adminTarget.getHost();
        admin_server_target_name = adminTarget.getName();
        adminWLHOME = adminTarget.getProperty("WebLogicHome");        
        adminDomainHome = adminTarget.getProperty("DOMAIN_HOME");
        adminMiddlewareHome = adminTarget.getProperty("MiddlewareHome");
        // SSLListenPortEnabled must be present or this throws; only the exact string "true"
        // selects https with SSLListenPort, and any other value selects http with ListenPort.
        if (adminTarget.getProperty("SSLListenPortEnabled").equals("true")) {
            setConnectionType("https");
            setPortNumber(adminTarget.getProperty("SSLListenPort"));
        } else {
            setConnectionType("http");
            setPortNumber(adminTarget.getProperty("ListenPort"));
        }
        if(s_log.isLoggable(Level.FINER)){
          s_log.log(Level.FINER, "Admin Server Details : \n" +
                "Admin Server Host : " + adminHostName + 
                "\nAdmin Server Target Name : " + admin_server_target_name +
                "\nAdmin WL Home : " + adminWLHOME +
                "\nConnection Type : " + connectionType +
                "\nPort :" + portNumber
              );  
        }
        
    }
    
    /**
     * Consumes the iterator and counts the names that contain adpManager anywhere. With names
     * EMGC_ADPMANAGER1 and EMGC_ADPMANAGER2 the count is 2. That gives server EMGC_ADPMANAGER3,
     * listen port 4220, SSL 4221, camm port 53099, java provider 57003 and rsc 57000.
     */
    public void setADPEngineProperties(Iterator<String> iter) {
      int countadpservers = 0;
      while(iter.hasNext()){
           
          String str = iter.next();
          if(str.indexOf(adpManager) != -1 ){
              countadpservers++;
          } 
      }
      // With a count of zero every field keeps its current value, so a fresh instance stays at
      // EMGC_ADPMANAGER1 and 4200, 4201, 51099, 55003, 55000.
      if(countadpservers > 0){
          serverName = adpManager + (countadpservers + 1);
          listenPort = "" + (4200 + 10 * countadpservers);
          sslListenPort = "" + (4200 + 10 * countadpservers + 1);
          hostPort = "" + (51099 + 1000 * countadpservers);
          cammPortjavaprovider = "" + (55003 + 1000 * countadpservers);
          cammPortrsc = "" + (55000 + 1000 * countadpservers);
      }  
    }


    /**
     * Method to set the <code>override</code> flag.
     * <tt>True</tt> if parameter values provided to be overridden, <tt>False</tt> otherwise.
     * @param override True if parameter values provided to be overridden, False otherwise.
     */
    public void setOverride(boolean override) {
        this.override = override;
    }

    /**
     * Method used to get the <code>override</code> flag.
     *
     * @return True if overriding is enabled, False otherwise.
     */
    public boolean isOverride() {
        return override;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setListenPort(String listenPort) {
        this.listenPort = listenPort;
    }

    public String getListenPort() {
        return listenPort;
    }

    public void setSslListenPort(String sslListenPort) {
        this.sslListenPort = sslListenPort;
    }

    public String getSslListenPort() {
        return sslListenPort;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerNames(List<String> serverNames) {
        this.serverNames = serverNames;
    }

    public List<String> getServerNames() {
        return serverNames;
    }

    public void setOmsHostNames(List<String> omsHostNames) {
        this.omsHostNames = omsHostNames;
    }

    public List<String> getOmsHostNames() {
        return omsHostNames;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setWeblogicHome(String weblogicHome) {
        this.weblogicHome = weblogicHome;
    }

    public String getWeblogicHome() {
        return weblogicHome;
    }

    public void setEmgcDomain(String emgcDomain) {
        this.emgcDomain = emgcDomain;
    }

    public String getEmgcDomain() {
        return emgcDomain;
    }

    public void setHostServerName(String hostServerName) {
        this.hostServerName = hostServerName;
    }

    public String getHostServerName() {
        return hostServerName;
    }

    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setListenAddressOfAdmin(String listenAddressOfAdmin) {
        this.listenAddressOfAdmin = listenAddressOfAdmin;
    }

    public String getListenAddressOfAdmin() {
        return listenAddressOfAdmin;
    }

    public void setWl_target_name(String wl_target_name) {
        this.wl_target_name = wl_target_name;
    }

    public String getWl_target_name() {
        return wl_target_name;
    }

    public void setListenAdrr(String listenAdrr) {
        this.listenAdrr = listenAdrr;
    }

    public String getListenAdrr() {
        return listenAdrr;
    }

    public void setServerAvail(List<String> serverAvail) {
        this.serverAvail = serverAvail;
    }

    public List<String> getServerAvail() {
        return serverAvail;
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

    public void setEmgcMachine(String emgcMachine) {
        this.emgcMachine = emgcMachine;
    }

    public String getEmgcMachine() {
        return emgcMachine;
    }
    
    public void setMiddlewareHome(String MiddlewareHome) {
        this.MiddlewareHome = MiddlewareHome;
    }

    public String getMiddlewareHome() {
        return MiddlewareHome;
    }
    public void setModuleDir(String moduleDir) {
        this.moduleDir = moduleDir;
    }

    public String getModuleDir() {
        return moduleDir;
    }
    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }
    public void setMywlcreds(EMCredentialReference mywlcreds) {
        this.mywlcreds = mywlcreds;
    }

    public EMCredentialReference getMywlcreds() {
        return mywlcreds;
    }

    public void setMyhostcreds(EMCredentialReference myhostcreds) {
        this.myhostcreds = myhostcreds;
    }

    public EMCredentialReference getMyhostcreds() {
        return myhostcreds;
    }
 

    public void setNonOmsServerSelected(String nonOmsServerSelected) {
        this.nonOmsServerSelected = nonOmsServerSelected;
    }

    public String getNonOmsServerSelected() {
        return nonOmsServerSelected;
    }

    public void setNonOmsServersSameHost(List<String> nonOmsServersSameHost) {
        this.nonOmsServersSameHost = nonOmsServersSameHost;
    }

    public List<String> getNonOmsServersSameHost() {
        return nonOmsServersSameHost;
    }

    public void setListenAddressOfOms(String listenAddressOfOms) {
        this.listenAddressOfOms = listenAddressOfOms;
    }

    public String getListenAddressOfOms() {
        return listenAddressOfOms;
    }

    /**
     * setDomain_OMS overwrites this value, so setting it only has effect after that call.
     */
    public void setRemoteHost(boolean remoteHost) {
        this.remoteHost = remoteHost;
    }

    public boolean isRemoteHost() {
        return remoteHost;
    }




    public String getJobName() {
        return jobName;
    }

    public void setRemoteHostName(String remoteHostName) {
        this.remoteHostName = remoteHostName;
    }

    public String getRemoteHostName() {
        return remoteHostName;
    }

    public void setRemoteServerName(String remoteServerName) {
        this.remoteServerName = remoteServerName;
    }

    public String getRemoteServerName() {
        return remoteServerName;
    }

    public void setMyremotehostcreds(EMCredentialReference myremotehostcreds) {
        this.myremotehostcreds = myremotehostcreds;
    }

    public EMCredentialReference getMyremotehostcreds() {
        return myremotehostcreds;
    }

    public void setAdminMiddlewareHome(String adminMiddlewareHome) {
        this.adminMiddlewareHome = adminMiddlewareHome;
    }

    public String getAdminMiddlewareHome() {
        return adminMiddlewareHome;
    }

    /**
     * Returns the stamped name once setParameters has run, otherwise the base value.
     */
    public String getTempdir() {
        return tempdir;
    }

    public void setCammPortjavaprovider(String cammPortjavaprovider) {
        this.cammPortjavaprovider = cammPortjavaprovider;
    }

    public String getCammPortjavaprovider() {
        return cammPortjavaprovider;
    }

    public void setCammPortrsc(String cammPortrsc) {
        this.cammPortrsc = cammPortrsc;
    }

    public String getCammPortrsc() {
        return cammPortrsc;
    }
   
    public void setIsNewServer(boolean isNewServer) {
        this.isNewServer = isNewServer;
    }

    public boolean isIsNewServer() {
        return isNewServer;
    }

    public void setCloneOMS(boolean cloneOMS) {
        this.cloneOMS = cloneOMS;
    }

    public boolean isCloneOMS() {
        return cloneOMS;
    }

    public void setNoOmsCloning(boolean noOmsCloning) {
        this.noOmsCloning = noOmsCloning;
    }

    public boolean isNoOmsCloning() {
        return noOmsCloning;
    }


    /**
     * Also overwritten by setDomain_OMS from OMS_SERVER_TARGET_NAME.
     */
    public void setServer_target_name(String server_target_name) {
        this.server_target_name = server_target_name;
    }

    public String getServer_target_name() {
        return server_target_name;
    }

    public void setAdminDomainHome(String adminDomainHome) {
        this.adminDomainHome = adminDomainHome;
    }

    public String getAdminDomainHome() {
        return adminDomainHome;
    }

    /**
     * setDomain_OMS recomputes this flag from the two host names, replacing any value set here.
     */
    public void setIsOMS1(boolean isOMS1) {
        this.isOMS1 = isOMS1;
    }

    public boolean isIsOMS1() {
        return isOMS1;
    }

    public void setAdmin_server_target_name(String admin_server_target_name) {
        this.admin_server_target_name = admin_server_target_name;
    }

    public String getAdmin_server_target_name() {
        return admin_server_target_name;
    }

    public void setHostOMS(String hostOMS) {
        this.hostOMS = hostOMS;
    }

    public String getHostOMS() {
        return hostOMS;
    }

    public void setOmsHostList(List<String> omsHostList) {
        this.omsHostList = omsHostList;
    }

    public List<String> getOmsHostList() {
        return omsHostList;
    }
}
