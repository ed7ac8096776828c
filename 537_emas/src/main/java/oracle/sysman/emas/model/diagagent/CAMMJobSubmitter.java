/*
 * Builds and submits Enterprise Manager jobs that deploy or remove the ADP diagnostic agent across
 * many WebLogic domains at once. submitJobBulk first checks its inputs. It then calls
 * prepareJobParamsBulk, which turns each credential node with a positive ADP count into one slot
 * of parallel per-domain parameter arrays. Next it creates a Job with a timestamped name and
 * attaches host and domain credentials for every such node, plus the EMGC domain and its host. It
 * submits the job through JobManager and only then commits the connection. The EMGC domain takes
 * the final target slot and the reserved last slot of the script-directory and user-name arrays;
 * handleException and getExceptionMessage turn failures into localized EMSystemException messages.
 */
package oracle.sysman.emas.model.diagagent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.handler.ADPAgentHandler;
import oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg;
import oracle.sysman.ocamm.DbUtil;
import oracle.sysman.ocamm.OcammManagerPropertiesImpl;

/**
 * Prepares and submits ADP (CAMM) agent bulk deployment and removal jobs.
 */

public class CAMMJobSubmitter implements JobSubmitterInterface {
    private static final Logger  s_log = Logger.getLogger(CAMMJobSubmitter.class);

    private String               jobName         = null;
    /**
     * Default job type returned by getJobType; bulk submissions take their type from
     * getBulkJobType instead.
     */
    private String               jobType         = "CAMM Agent Deployment";

    private ResourceBundle       bundle;

    /**
     * Operation string handed to DiagAgentUtil.getJob_remote_command_deploywar_args when preparing
     * a deployment.
     */
    private String               deployer_command = "-deploy";
    /**
     * Operation string handed to the same helper in undeploy mode, a colon-separated list of three
     * steps.
     */
    private String               undeployer_command = "-disable:-remove:-ejbundeploy"; 
    private String               job_remote_command_stop_domain_args = "";
    private String               job_remote_command_start_domain_args = "";

    private static final String  RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg";
    /**
     * Loaded once per instance with the client locale; submitJobBulk reads the
     * parameter-preparation error text from it, while getBundle loads the same bundle name lazily
     * through the DiagAgentJobMsg class.
     */
    private ResourceBundle    m_rscBundle = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());
    


    
    
	/**
	 * Job type names returned by getBulkJobType; the undeployment type is chosen only for the
	 * operation UNDEPLOY.
	 */
	private final String BULK_CAMM_DEPLOYMENT_JOB_TYPE = "BulkCAMM Agent Deployment";
	private final String BULK_CAMM_UNDEPLOYMENT_JOB_TYPE = "Bulk CAMM Agent Undeployment";
	/**
	 * Job name prefixes chosen by populateJobName; submitJobBulk appends a timestamp to the bulk
	 * ones.
	 */
	private final String ADP_AGENT_DEPLOYMENT = "ADP Agent Deployment";
	private final String ADP_AGENT_BULK_REMOVAL = "ADP Agent Bulk Removal";
	private final String ADP_AGENT_BULK_DEPLOYMENT = "ADP Agent Bulk Deployment";



    /**
     *  This method handles error that occur in job submitter , message from exception will be extracted and 
     *  language specific exception will be thrown with exception message as detailed message
     */
    public void handleException( Exception e, String errMsgID ) throws Exception
    {
        // If the cause is an MBean exception, its target exception message is shown
        // as both the localized and the detailed message; other exceptions are handled below.
        if (e.getCause() instanceof javax.management.MBeanException)
        {
            if ( e.getCause() instanceof javax.management.MBeanException )
            {
                MBeanException me = (javax.management.MBeanException) e.getCause();
                LocalizedMessage msg = new LocalizedMessage(me.getTargetException().getMessage());
                throw new EMSystemException(MessageType.ERROR, msg, msg, me);
            }
        }
        else if (e instanceof EMSystemException)
        {
            // Already localized, so it is rethrown unchanged rather than wrapped a second time.
            throw (EMSystemException) e;
        }
        else
        {
            // generic error -show extact error message as detailed message string 
            // and localized message string as message referenced from bundle based on the id provided 
            LocalizedMessage msg = new LocalizedMessage( RSC_BUNDLE , errMsgID );
            LocalizedMessage detailedMsg = new LocalizedMessage(getExceptionMessage(e));
            throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);
        }
        
    }
    
    /**
     * Picks the most specific text available, in this order: the target exception of an
     * MBeanException passed directly, the target exception of an MBeanException cause, any other
     * cause's localized message, this exception's localized message, and finally getMessage. A
     * null exception yields an empty string rather than null.
     */
    public static String getExceptionMessage(Exception e)
    {
        if (e == null)
        {
            return ("");
        }
        if (e instanceof MBeanException) 
        {
            MBeanException mex = (MBeanException) e;
            return mex.getTargetException().getMessage();
        }
        if (e.getCause() != null)
        {
           if (e.getCause() instanceof MBeanException) 
           {
              MBeanException mex = (MBeanException) e.getCause();
              return mex.getTargetException().getMessage();
           }
           return e.getCause().getLocalizedMessage();
      }
      if (e.getLocalizedMessage() != null)
        return e.getLocalizedMessage();
      return e.getMessage();
   }

    public String getJobType()
    {
        return this.jobType;
    }

    @Override
    public String getJobName()
    {
        return this.jobName;
    }

    public void setJobName(String jn)
    {
        this.jobName = jn;
    }

    /**
     * Uses the bundle cached by getBundle, so the locale in effect on the first call is kept for
     * every later description.
     */
    public String getJobDescription()
    {
        return getBundle().getString("CAMM_DEPLOYMENT_JOB_DESCRIPTION");
    }
    
    /**
     * Only the exact string UNDEPLOY selects the delete description; any other value, null
     * included, gives the deployment description, because equals is called on the literal.
     */
    public String getBulkJobDescription(String operation) 
    {
        if ( "UNDEPLOY".equals(operation) ) {
            return DiagAgentUtil.getNLSString(RSC_BUNDLE, "BULK_CAMM_DELETE_JOB_DESC");
        }
        return DiagAgentUtil.getNLSString(RSC_BUNDLE, "BULK_CAMM_DEPLOYMENT_JOB_DESC");
    }

    /**
     * Created on first use and stored in the field, so every later call returns the same bundle
     * even if the client locale changes afterwards.
     */
    public ResourceBundle getBundle()
    {
        // use bundle to localize the strings
        if (bundle == null)
        {
            bundle = ResourceBundle.getBundle(DiagAgentJobMsg.class.getName(), NLSUtil.getClientLocale());
        }
        return bundle;
    }
    
    /**
     * Asks OcammUtilWrapper whether an ADP agent is recorded for the admin server, looked up as a
     * weblogic_j2eeserver, under the given CAMM manager host and port.
     */
    private boolean isCammAgentPresent(String managerHost, String managerPort, String adminServer, java.sql.Connection conn)
    {
        return OcammUtilWrapper.getADPAgentPresence(adminServer, "weblogic_j2eeserver", conn, managerHost, managerPort);
    }
    
    /**
     * Reports true when a test connection to the CAMM manager fails. The result starts at true, so
     * if the probe throws, the failure is passed to DiagAgentUtil.handleException and, if that
     * returns, the manager is reported as stopped. A port that is not a decimal integer makes
     * Integer.parseInt throw before the try, so that case reaches the caller.
     */
    private boolean isCammManagerStop(String mgrName, String hostName, String port){
        boolean isStop = true;
        OcammManagerPropertiesImpl mProp = new OcammManagerPropertiesImpl(mgrName, hostName, Integer.parseInt(port), false);
        try{
            isStop = !DbUtil.testConnectToManager(mProp);
        }catch(Throwable t){
            s_log.fine("Camm manager is stop");
            DiagAgentUtil.handleException(new Exception(t), "ERROR_CHECKING_CAMM_STOP", RSC_BUNDLE);
        }
        return isStop;
    }
    
    


    
    /**
     * populates required job parameters and submits the bulk job, returns the execution id
     * 
     */
    @Override
    public String submitJobBulk(List<CredentialNode> dcx, 
                                                   java.sql.Connection conn, 
                                                   HashMap emgcDomainDetail,
                                                   int nodeCount,
                                                   String operation) throws Exception
    {
        // Both checks run before any parameter work, so an empty selection or missing EMGC domain
        // details fail with a localized message and nothing is submitted.
        if (dcx == null || dcx.isEmpty()) 
        {
            throw new Exception(DiagAgentUtil.getNLSString(RSC_BUNDLE, "NO_TGT_SELECTED"));
        }
        
        if ( emgcDomainDetail == null || emgcDomainDetail.isEmpty()) {
            throw new Exception(DiagAgentUtil.getNLSString(RSC_BUNDLE, "DIAG_FAIL_EMGC_DOMAIN"));
        }

        // The EMGC details map is read under the keys name, emgcHost, hostCred and wlCred.
        String emgcDomainName = (String)emgcDomainDetail.get("name");

        // prepareJobParamsBulk returns null for every failure it detects, and that null is
        // reported here with the ERR_PREP_PARAM text.
        final Parameter[] params = prepareJobParamsBulk(dcx, conn, emgcDomainDetail,nodeCount, operation);



        if (params == null) 
        {
            throw new Exception(m_rscBundle.getString("ERR_PREP_PARAM"));
        }

        Iterator<CredentialNode> nodeIter;
        CredentialNode node;
        
         // Tracks the last filled target slot; it advances only for nodes with a positive ADP
         // count, mirroring counter in prepareJobParamsBulk, so target i lines up with element i
         // of each per-node parameter array.
         int nodeIndex = -1;



        // Slots 0 to nodeCount-1 receive the domain targets in iteration order and slot nodeCount
        // receives the EMGC domain; more qualifying nodes than nodeCount would overrun the array.
        Target[] targets =  new Target[nodeCount+1];

        java.util.Calendar cal = java.util.Calendar.getInstance(java.util.Locale.getDefault());
        // The pattern begins with a space, which separates the timestamp from the name prefix
        // returned by populateJobName.
        SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
        this.setJobName(populateJobName("BULK", operation)+sdf.format(cal.getTime()));
        Job cammJob = null;
        try 
        {

            cammJob = new Job(this.getJobName(), getBulkJobType(operation),getBulkJobDescription(operation) );
                        
            nodeIter = dcx.iterator();
            Target wlTarget;
            while (nodeIter.hasNext()) {
                 node = nodeIter.next();
                 // Nodes with no ADP servers are skipped entirely and get neither a target nor
                 // credentials.
                 if (node.getAdpCount() > 0){
                       nodeIndex++;
                 String domain =  node.getDomainName();
                     String hostname = node.getHost().getHostName();
                     // The host target only carries host credentials; only the weblogic_domain
                     // target goes into the targets array.
                     Target hostTarget = new Target(hostname, "host");
                     
                 wlTarget = new Target(domain, "weblogic_domain");
                     
                     targets[nodeIndex] = wlTarget ;
                     
                 EMCredentialReference hostCredsRef  = node.getHostCredReference();
                 EMCredentialReference domainCredsRef  = node.getDomainCredReference();

                     // Each node's domain and host credentials are bound under weblogicCreds and
                     // hostCreds, while the EMGC pair below uses em-prefixed names, so the two
                     // credential sets stay apart.
                     cammJob.addJobCredential(wlTarget, "weblogicCreds", domainCredsRef);
                     cammJob.addJobCredential(hostTarget, "hostCreds", hostCredsRef);

                 }
            }
            // add EMGC domain and host creds 
             wlTarget = new Target(emgcDomainName, "weblogic_domain");

                    String emgcHostName = (String)emgcDomainDetail.get("emgcHost");
                     Target emgcHostTarget = new Target(emgcHostName, "host");


            // The EMGC credential references are cast without a type check; a value of another
            // type raises ClassCastException inside this try and is logged and rethrown.
            EMCredentialReference hostCredsRef  = (EMCredentialReference)emgcDomainDetail.get("hostCred");
            EMCredentialReference domainCredsRef  = (EMCredentialReference)emgcDomainDetail.get("wlCred");

            cammJob.addJobCredential(wlTarget, "emWeblogicCreds", domainCredsRef);
            cammJob.addJobCredential(emgcHostTarget, "emHostCreds", hostCredsRef);


            // The EMGC domain goes into the final slot, after every managed domain.
            targets[nodeCount] = wlTarget ;

             cammJob.addVariables(params);
            cammJob.addTargets(targets);



            // The commit runs only after submitJob returns, so a failed submission is never
            // committed; the catch below logs and rethrows without committing.
            JobManager.instance().submitJob(conn ,cammJob);

            if (s_log.isFinestEnabled()) s_log.finest("ADP Deployment Job submitted");
                   // commit only if job is submitted 
                   conn.commit();

        } catch (Exception e) {
            s_log.severe("###  Error while submitting the ADP Deployment Job",new Object[0]);
            s_log.severe(e.getMessage(),new Object[0]);
            throw e;
        }

        // Reached only after a successful submit, so cammJob is non-null here.
        return cammJob.getExecutionId();
    }

    /**
     * Each per-node array is indexed by counter, which advances only for nodes with a positive ADP
     * count, so element i describes the i-th such node and length must cover that count. Arrays
     * sized length+1 reserve index length for the EMGC host. A missing EM agent, a null lookup
     * result or any exception ends the method with null instead of a partial parameter set.
     */
    @Override
    public Parameter[] prepareJobParamsBulk(List<CredentialNode> dcx, 
            java.sql.Connection conn, 
            HashMap emgcDomainDetail, 
            int length, String operation){
            
        String emgcDomainName = (String) emgcDomainDetail.get("name");
        // operation must be non-null because equals is called on it; only UNDEPLOY selects removal
        // mode.
        boolean  undeployMode = operation.equals("UNDEPLOY");
        StringBuilder builder = new StringBuilder();
        String[] ag_host_name = new String[length];
        
        String[] mg_host_name = new String[length];
        
        String[] admin_server_port = new String[length];
         String[] admin_server_httpport = new String[length];
        String[] domain_protocol = new String[length];
        String[] wls_domain_version = new String[length];
        String[] camm_agent_present = new String[length];
        String[] camm_mgr_name = new String[length];
        String[] camm_mgr_port = new String[length];
        
        String[] job_remote_command_deploywar_args = new String[length];
        String[] job_remote_command_deploy_http_deployer_arg = new String[length];
        
        String[] wls_middleware_home = new String[length];
        String[] is_weblogic9 = new String[length];
        String[] job_isLocal = new String[length];
        String[] job_isOverSsl = new String[length];
   
        String[] job_remote_jar_path = new String[length];
        String[] wls_version = new String[length];

        // One extra slot at index length is filled after the loop with the EMGC host's script
        // directories, and likewise for the user-name array below.
        String[] job_script_temp_dir = new String[length+1];
         String[] job_script_temp_subfolder = new String[length+1];
         String[] job_script_temp_dir_ls = new String[length+1];
         String[] job_script_temp_dir_unzip = new String[length+1];
         String[] job_script_temp_dir_rm = new String[length+1];
        
        String[] job_targetUserName = new String[length+1];
        // For undeploy mode insert another job parameter for server targets
        String[] serverTargetNames = null;
        
        // serverTargetNames is written and passed on only when undeployMode is true.
        if (undeployMode) {
            serverTargetNames = new String[length];
       
        }

        String wlJarClassPath = "";

        Iterator<CredentialNode> nodeIter;
        CredentialNode node;
        String domain = null;
        int counter;
        String jarName;
        String wlHome;
        int engineSize ;
        String emAgentHost = "";
        boolean isIsUnix = true;
        HashMap lmap;
        String[] job_remote_command_control_camm_mgr_args;
        String[] need_to_start_camm;
        
        // Keyed by CAMM manager server name, each value holds the control-manager arguments at
        // index 0 and the stopped flag as a string at index 1, so each manager is probed once
        // however many domains share it.
        HashMap<String,List<String>> controlMgrArgsCache = new HashMap<String,List<String>>();
        nodeIter = dcx.iterator();
        counter = -1;
        lmap =  new HashMap();
        // The EMGC admin URL and WebLogic home are looked up once and reused for every manager's
        // control arguments.
        String emgcAdminUrl = DiagWLUtil.getAdminServerURL(emgcDomainName,conn);
        String emgcWlsHome = DiagWLUtil.getWLHome(emgcDomainName,conn);
    

        while (nodeIter.hasNext()) {
            // Reset for each node because the OS test below can only clear it.
            isIsUnix = true;
            node = nodeIter.next();
            if (node.getAdpCount() > 0 ) 
            {
                counter++;
                HashMap domainPropMap = node.getAgentProps();
                 domain =  node.getDomainName();
                String adminServer = node.getAdminServer();
                
                String adminServerDisplayName = node.getAdminServerDisplayName();
              
                EmAgentNode emAgent = node.getHost();
                // A node without an EM agent aborts the whole preparation with null.
                if(emAgent == null){
                    s_log.severe("EmAgent is empty", new Object[0]);
                    return null;
                }
                emAgentHost = emAgent.getHostName();
               
               
                 String agentHostOS = emAgent.getOS();

                job_isLocal[counter] = DiagWLUtil.getIfLocalDeployment(adminServer, domain,emAgentHost , conn);
                job_isOverSsl[counter] = DiagWLUtil.isDeploymentOverSSL((String)domainPropMap.get("protocol")) ? "true" : "false";
                job_targetUserName[counter] = DiagAgentUtil.getCredsUserName(node.getHostCredReference());
            
                // An OS string containing win in any case counts as Windows: such an agent gets
                // separator \, classpath separator ; and listing command dir, while any other OS,
                // null included, gets /, : and ls.
                if (agentHostOS != null && agentHostOS.toLowerCase().contains("win")){
                    isIsUnix = false;
                }
                String agentMachineFileSeparator = isIsUnix? "/" : "\\";
                String argSep = isIsUnix? ":" : ";";
                String listFileCommand = isIsUnix? "ls " : "dir ";
                
                // The second argument is false here and true for the EMGC host after the loop. The
                // script temp dir is also stored as wlfullclientloc so it can serve as the
                // WebLogic home fallback further down.
                lmap = DiagAgentUtil.getPushScriptsCommands((! isIsUnix),false);
                if(lmap != null && ! lmap.isEmpty()){
                        job_script_temp_dir[counter] = (String) lmap.get("job_script_temp_dir");
                     job_script_temp_subfolder[counter] = (String)  lmap.get( "job_script_temp_subfolder");
                     job_script_temp_dir_ls[counter] = (String) lmap.get( "job_script_temp_dir_ls"); 
                     job_script_temp_dir_unzip[counter] = (String) lmap.get("job_script_temp_dir_unzip"); 
                     job_script_temp_dir_rm[counter] = (String) lmap.get("job_script_temp_dir_rm"); 
                     domainPropMap.put("wlfullclientloc", job_script_temp_dir[counter]);
                }
                 wls_version[counter] =(String) domainPropMap.get("wls_domain_version");
                 
                 
                
                try {

                    ag_host_name[counter] = (String)domainPropMap.get("ConfiguredHostName");
                    admin_server_port[counter] =(String) domainPropMap.get("admin_server_port");
                    admin_server_httpport[counter] = (String)domainPropMap.get("admin_server_httpport");
                    domain_protocol[counter] = (String)domainPropMap.get("admin_server_protocol");
                    wls_domain_version[counter] = (String) domainPropMap.get("wls_domain_version");
                    wls_middleware_home[counter] = (String)domainPropMap.get("wls_middleware_home");
                    // The WebLogic 9 flag is derived from wls_domain_version, read just above into
                    // wls_version, and stored as the string true or false like the other flags.
                    is_weblogic9[counter] = DiagWLUtil.isWls9(wls_version[counter])? "true" : "false";

                  // getEngineDetail turns the node's ocamm_manager_list property into a map that
                  // is read for host, name, port and server_name; a null map throws here, is
                  // caught below and becomes a null result.
                  HashMap cammMgr =  (HashMap)ADPAgentHandler.getEngineDetail((String)domainPropMap.get("ocamm_manager_list"));
                     mg_host_name[counter] =(String) cammMgr.get("host");
                      camm_mgr_name[counter] = (String) cammMgr.get("name");
                      camm_mgr_port[counter] = (String) cammMgr.get("port");  
                      
                      // The presence check combines the manager's host and port with this node's
                      // admin server.
                      Boolean cammAgentPresent = new Boolean (isCammAgentPresent( mg_host_name[counter] ,camm_mgr_port[counter], adminServer, conn));
                     
                      camm_agent_present[counter] = cammAgentPresent.toString();
                      
                         
                      
                    // cache control manager arguments per target server name
                    String target_server_name = (String) cammMgr.get("server_name");
                    
                    // A missing or empty cache entry triggers the control-argument lookup and the
                    // stopped probe; later nodes on the same manager server reuse both. A null
                    // control argument ends preparation with null.
                    List<String> cacheVal = controlMgrArgsCache.get(target_server_name);
                    if (cacheVal == null || cacheVal.isEmpty()){
                        cacheVal = new ArrayList<String>();
            
                         String engineControlArg = DiagAgentUtil.getControlCammMgrArgs(target_server_name,emgcAdminUrl, emgcWlsHome, conn);
                        String startNeeded = new Boolean (isCammManagerStop(camm_mgr_name[counter],mg_host_name[counter],camm_mgr_port[counter])).toString();
                        
                        if(engineControlArg == null){
                            return null;
                        }
                        
                        
                        cacheVal.add(engineControlArg);
                        cacheVal.add(startNeeded);
                        controlMgrArgsCache.put(target_server_name, cacheVal);
              
                       
                    }
            
                    // Tells the deployer-argument and jar-path helpers whether this node is the
                    // EMGC domain itself.
                    boolean  isEmgcDomain = domain.equals(emgcDomainName);
                   
                    String weblogicHome = (String)domainPropMap.get("wls_home");
                    
                    job_remote_command_deploy_http_deployer_arg[counter] = DiagAgentUtil.getJob_remote_command_deploy_http_deployer_arg(domainPropMap, agentHostOS, weblogicHome, emAgentHost, adminServer, adminServerDisplayName, domain,listFileCommand,agentMachineFileSeparator, argSep, conn,isEmgcDomain);
                    
                    if(job_remote_command_deploy_http_deployer_arg[counter] == null){
                        return null;
                    }
                    jarName = "weblogic.jar";
           
                   
                    
                   // Starts from the absolute weblogic.jar path; the jar-list lookup below may
                   // replace it, and if it is still null afterwards getRequiredJarsPath is used
                   // instead.
                   String weblogicJarPath =  DiagWLUtil.getWeblogicJarAbsPath(agentHostOS, weblogicHome, emAgentHost, adminServer, conn,jarName, isEmgcDomain );
                   wlHome = null;
                   wlJarClassPath = "";
                   HashMap<String,String> hmap = DiagWLUtil.getWeblogicJarList(domainPropMap, weblogicJarPath, agentHostOS, wlHome, domain, listFileCommand, agentMachineFileSeparator, argSep, jarName, conn);

                   
           
                   // Each value from the jar lookup overrides the earlier one only when non-empty.
                   // wlJarClassPath is reset per node, so a node with no classpath entry gets an
                   // empty value.
                   if(hmap != null && ! hmap.isEmpty()){
                       String tmpWlHome  =  hmap.get("wls_home");
                       String tmpWlFull = hmap.get("jar_abs_path");
                       String tmpWlPath = hmap.get("jar_path_for_classpath");
                       if(tmpWlHome != null && ! tmpWlHome.equals("")) 
                           wlHome = tmpWlHome;
                       if(tmpWlFull != null && ! tmpWlFull.equals("")) 
                           weblogicJarPath = tmpWlFull;
                       if(tmpWlPath != null && ! tmpWlPath.equals("")) 
                           wlJarClassPath = tmpWlPath;
                       
                   
                   }
                   // Without a WebLogic home from the jar lookup, the value stored under
                   // wlfullclientloc, the script temp directory set above, is used.
                   if(wlHome == null)
                       wlHome = (String)domainPropMap.get("wlfullclientloc");
                   
                   // With no jar path, the required jars are joined with the OS classpath
                   // separator: one jar is used as is, and three become a:b:c on Unix or a;b;c on
                   // Windows; any other count leaves the slot null. Otherwise the classpath from
                   // the jar lookup, possibly empty, is used.
                   if(weblogicJarPath == null){
                           String[] jarsPath = DiagWLUtil.getRequiredJarsPath(agentHostOS, domain, conn, wlHome);
                           
                                 if (jarsPath.length == 1){
                                  job_remote_jar_path[counter] = jarsPath[0];
                                 }else
                                     if (jarsPath.length == 3){
                                         job_remote_jar_path[counter] = jarsPath[0]+argSep+jarsPath[1]+argSep+jarsPath[2];
                                         
                                     }                
                                 }else
                                     job_remote_jar_path[counter] = wlJarClassPath;
                    
                   
                   // The same node target list is passed in both modes; only the operation string,
                   // deployer_command or undeployer_command, differs.
                   String targetList = node.getAdpJobTargetList();
                   
                   if(undeployMode) {
                   
                       job_remote_command_deploywar_args[counter] = DiagAgentUtil.getJob_remote_command_deploywar_args(domainPropMap, targetList, undeployer_command, null);
                   
                   }else{
                   
                       job_remote_command_deploywar_args[counter] = DiagAgentUtil.getJob_remote_command_deploywar_args(domainPropMap, targetList, deployer_command, null);
                   }
                   if ( job_remote_command_deploywar_args[counter] == null){
                        return null;
                    }   
                } 
                catch (Exception e) {
                    // Any exception in the lookups above aborts preparation with null, which
                    // submitJobBulk reports as a parameter-preparation error.
                    return null;
                    
                }
                if(undeployMode) {
                
                    // Undeploy mode also records the node's ADP server target names for the extra
                    // serverTargetNames parameter.
                    serverTargetNames[counter] = node.getAdpServerTargetNameList();
                
                }                 
        }

            // The dump is built only when FINER logging is enabled and shows the values stored at
            // index counter.
            if (counter >= 0 && s_log.isLoggable(Level.FINER)){
                   builder.append("Parameters Set for domain :- "  + domain + "\n");
                   builder.append("job_script_temp_dir = " + job_script_temp_dir[counter]+"\n");
                   builder.append("job_script_temp_subfolder = " + job_script_temp_subfolder[counter]+"\n");
                   builder.append("job_script_temp_dir_ls = " + job_script_temp_dir_ls[counter]+"\n");
                   builder.append("job_script_temp_dir_unzip = " + job_script_temp_dir_unzip[counter]+"\n");
                   builder.append("job_script_temp_dir_rm = " + job_script_temp_dir_rm[counter]+"\n");
                   builder.append("wls_version = " + wls_version[counter]+"\n");
                   builder.append("job_remote_command_deploy_http_deployer_arg = " + job_remote_command_deploy_http_deployer_arg[counter]+"\n");
                   builder.append("job_targetUserName = " + job_targetUserName[counter]+"\n");
                   builder.append("End of Parameters Set for domain :- "  + domain +"\n");
                   final String logsToPrint = builder.toString();
                s_log.log(Level.FINER,logsToPrint, new Object[0]);

                }
            // The builder is replaced on every iteration, so each log entry holds the values of a
            // single domain.
            builder = new StringBuilder();
        }
        // The cache is empty only when no node had a positive ADP count, because each counted node
        // either adds an entry or returns null; in that case the method falls through to return
        // null.
        if(controlMgrArgsCache != null && ! controlMgrArgsCache.isEmpty()){
            engineSize =  controlMgrArgsCache.keySet().size();
            job_remote_command_control_camm_mgr_args= new String[engineSize];
            need_to_start_camm= new String[engineSize];
            int engineIndex = 0;
            List<String> engineProp = null;
            // Entries are taken in HashMap key order, which is unspecified, but index i of the
            // control arguments and of need_to_start_camm always come from the same manager.
            for( Object controlArgs : controlMgrArgsCache.keySet()){
                engineProp = controlMgrArgsCache.get((String)controlArgs);
                if(engineProp != null && ! engineProp.isEmpty()){
                
                    job_remote_command_control_camm_mgr_args[engineIndex] = engineProp.get(0);
                    need_to_start_camm[engineIndex++] = engineProp.get(1);
                
                }else{
                    
                    return null;
                }
                
            }
            isIsUnix = true;
            
            // The EMGC host's OS is looked up separately from the node loop, so its script
            // commands match its own platform.
            String agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(emgcDomainName, "weblogic_domain", conn);
            if (agentHostOS != null && agentHostOS.toLowerCase().contains("win")){
                isIsUnix = false;
            }
            
             lmap = DiagAgentUtil.getPushScriptsCommands((! isIsUnix),true);
             
             if(lmap != null && ! lmap.isEmpty()){
                 
                 job_script_temp_dir[length] = (String) lmap.get("job_script_temp_dir");
                  job_script_temp_subfolder[length] = (String)  lmap.get( "job_script_temp_subfolder");
                  job_script_temp_dir_ls[length] = (String) lmap.get( "job_script_temp_dir_ls"); 
                  job_script_temp_dir_unzip[length] = (String) lmap.get("job_script_temp_dir_unzip"); 
                  job_script_temp_dir_rm[length] = (String) lmap.get("job_script_temp_dir_rm"); 
                  

             }
                 
                 // The EMGC host user name comes from the hostCred reference in the EMGC details
                 // and fills the reserved final slot.
                 job_targetUserName[length] = DiagAgentUtil.getCredsUserName((EMCredentialReference) emgcDomainDetail.get("hostCred"));
            
             
             // Undeploy adds serverTargetNames and agentType to the 27 shared parameters, giving
             // 29.
             int deleteJobParamCount = 29;
             int deployJobParamCount = 27;
             int jobParamCount = -1;
             
         
             if(undeployMode) 
                jobParamCount = deleteJobParamCount;
             else
                jobParamCount = deployJobParamCount;
           
             Parameter[] params = new Parameter[jobParamCount];
                    params[0] = new Parameter("ag_host_name",ag_host_name);
                    params[1] = new Parameter("job_remote_command_deploy_http_deployer_arg",job_remote_command_deploy_http_deployer_arg);
                    params[2] = new Parameter("job_remote_command_deploywar_args",job_remote_command_deploywar_args);
                    params[3] = new Parameter("mg_host_name",mg_host_name);
                    params[4] = new Parameter("job_remote_command_control_camm_mgr_args",job_remote_command_control_camm_mgr_args); 
                    params[5] = new Parameter("admin_server_port",admin_server_port);
                    params[6] = new Parameter("domain_protocol",domain_protocol);
                    params[7] = new Parameter("camm_agent_present",camm_agent_present);
                    params[8] = new Parameter("camm_mgr_port",camm_mgr_port);
                    params[9] = new Parameter("admin_server_httpport",admin_server_httpport);
                    params[10] = new Parameter("need_to_start_camm",need_to_start_camm);
                    // plugin_root_path, emgc_index and agentType hold one value for the whole job,
                    // unlike the per-node arrays.
                    params[11] = new Parameter("plugin_root_path",FMWPlugin.getEMPluginRoot());
                    params[12] = new Parameter("wls_domain_version",wls_domain_version);
                    params[13] = new Parameter("wls_version",wls_version);
                    params[14] = new Parameter("camm_mgr_name",camm_mgr_name); 
                    params[15] = new Parameter("wls_middleware_home",wls_middleware_home);
                    params[16] = new Parameter("is_weblogic9",is_weblogic9);
                    // Equals length+1, the one-based position of the reserved slot at index
                    // length; for example, with length 3 the EMGC entries sit at index 3 and
                    // emgc_index is 4.
                    params[17] = new Parameter("emgc_index",(length+1)+"");
                    params[18] = new Parameter("job_script_temp_dir",job_script_temp_dir);
                    params[19] = new Parameter("job_script_temp_subfolder",job_script_temp_subfolder);
                    params[20] = new Parameter("job_script_temp_dir_ls",job_script_temp_dir_ls);
                    params[21] = new Parameter("job_script_temp_dir_unzip",job_script_temp_dir_unzip);
                    params[22] = new Parameter("job_script_temp_dir_rm",job_script_temp_dir_rm);
                    params[23] = new Parameter("isLocal",job_isLocal);
                    params[24] = new Parameter("isSsl",job_isOverSsl);
                    params[25] = new Parameter("job_remote_jar_path",job_remote_jar_path);
                     params[26] = new Parameter("job_hostUser",job_targetUserName);
            
           if(undeployMode){
        
                    params[27] = new Parameter("serverTargetNames",serverTargetNames);
                    params[28] = new Parameter("agentType","ADP");
           
           }
            return params;      
            
        }
        
        return null;
    }
    
    /**
     * The SINGLE family returns the single-deployment name whatever the operation; otherwise
     * UNDEPLOY selects the bulk removal name, and any other operation, null included, selects the
     * bulk deployment name.
     */
    public String populateJobName(String jobFamily, String operation) 
    {
        if ("SINGLE".equals(jobFamily)) {
            return ADP_AGENT_DEPLOYMENT;
        }
        if ( "UNDEPLOY".equals(operation) ) {
            return ADP_AGENT_BULK_REMOVAL;
        }
        return ADP_AGENT_BULK_DEPLOYMENT;
    }
    
    /**
     * Only the exact string UNDEPLOY selects the undeployment type; every other value, null
     * included, yields the deployment type.
     */
    public String getBulkJobType(String operation) 
    {
        if ( "UNDEPLOY".equals(operation) ) {
            return BULK_CAMM_UNDEPLOYMENT_JOB_TYPE;
        }
        return BULK_CAMM_DEPLOYMENT_JOB_TYPE;
    }
    
}
