package oracle.sysman.plugin.agentdeploy;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentCategory;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDef;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDetails;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.SubmitAgentPluginDeployJob;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.EMPluginDeplInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.TaskUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContext;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContextState;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep.State;
import oracle.sysman.core.common.extensibility.plugin.lifecycle.PluginDeconfigHelper;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.plugin.agentdeploy.resource.AgtPlDepResourceBundleManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class performs the tasks that are related to agent-side plugin deployment.
 * It provides the methods that takes a list of plugin objects, and deploys/undeploys the 
 * plugin on a particular agent or to multiple agents.
 * The main functions of this class are:
 * 1.Take the input , i.e. agent url, plugin string, user and create a list of agentcontext string.
 * 2.If there are more than one hosts, create a job and submit it.
 * 3.If there is only one host, deploy/undeploy the plugins on the agent.
 * 4.Return the input with the errorCode ,errorMsg and deploymentId set to appropriate values.
 *
 */
public class AgentPluginDeploy
{
  /**
   * Separator used to build agent-side paths such as the emStateDir log path, the archive location
   * and the plugin home. Agents receive forward slashes whatever their platform.
   */
  public static String DFS = "/";
    /**
     * JOBNAME_ID plus a timestamp names each submitted job. JOBTYPE is the job type for
     * asynchronous runs that include an agent older than 12.1.0.2.0, and JOBNAME_XML is the job
     * type for synchronous runs, whose parameters are arrays.
     */
    public static final String JOBNAME_ID      = "AgentPluginDeploy";
    public static final String JOBNAME_XML      = "AgentPluginDeploySW";
    public static final String JOBTYPE          = "AgentPluginDeploy";
    public static final String JOBDESCRIPTION   = "Deploying Agent Plugin";
    
    /**
     * Parameter names under which runDeployJob hands values to the submitted job. On the array
     * job, AGENTHOST is an array aligned with AGENTPLUGINLIST. On the per-target job, it is one
     * "url|guid" string, with "|master" added for a shared agent, and AGENTPLUGIN and ISSHARED are
     * single values.
     */
    public static final String TIMESTAMP      = "timeStamp";
    public static final String DEPLOYMENTID   = "deploymentId";
    public static final String AGENTHOST      = "agentHost";
    public static final String AGENTPLUGIN    = "agentPlugin";
    public static final String AGENTPLUGINLIST    = "agentPluginList";
    public static final String SHAREDPLUGINLIST    = "sharedPluginList";
    public static final String SHAREDHOST     = "sharedHost";
    public static final String ISSHARED       = "isShared";
    public static final String LOGGEDUSER     = "loggedUser";
  /**
   * The agent-side log name is LOGNAME, then the deployment id or "resync_" with a date, then
   * LOGEXTN, for example agentplugindeploy_42.log. The config and deconfig steps point their log
   * file at it under emStateDir/install/logs.
   */
  public static final String LOGNAME = "agentplugindeploy_";
  public static final String LOGEXTN = ".log";
    
  /**
   * Flags passed to AgentPluginDeploy.pl. In the command arrays that deployPlugin builds, each is
   * followed by its value. DELETE_FL is the exception: it stands alone with no value after it.
   */
  public static final String ACTION_FL = "-action";
  public static final String PLUGINARCHLOC_FL = "-pluginarchiveloc";
    public static final String PLUGINID_FL = "-pluginId";
    public static final String PLUGINVER_FL = "-pluginVersion";
    public static final String PLUGINTYPE_FL = "-pluginType";
  public static final String ORAHOME_FL = "-oracleHome";
    public static final String AGTDIR_FL = "-agentDir";
  public static final String EMSTATE_FL = "-emStateDir";
    public static final String AGENT_OH_NAME_FL = "-agentOHTarget";
  public static final String LOGNAME_FL = "-logfileName";
   public static final String ISSHARED_FL = "-isShared";
    public static final String DELETE_FL = "-deleteArchive";
    /**
     * Used only for upgrades, through oldVersionFl, which stays an empty string for every other
     * action.
     */
    public static final String OLDPLUGIN_FL = "-oldpluginversion";	
    public static final String REDEPLOY_FL = "-reDeploy";
    public static final String REFRESH_REV_FL = "-refreshRev";
    /**
     * Set only by the discovery entry points that go through DeplyPluginAsSysman. In deployPlugin
     * it allows an extra inventory add right after the second command of a two-command discovery
     * upgrade succeeds.
     */
    private boolean isDiscoveryOnly = false;
    /**
     * Credential used with the non-privileged agent client when an agent URL has no "https".
     * populateEmContextList looks it up again for each such agent. deployPlugin looks it up only
     * while isUnsecAgt is false, and otherwise reuses the value already held.
     */
    private TMAuthScheme authScheme = null;
    /**
     * When true, convertInputtoInfo copies these into each PluginDeploymentInfo, and the upgrade
     * commands send them as -reDeploy and -refreshRev. A discovery upgrade to the same version
     * with either flag set runs as a single command.
     */
    public boolean m_redeploy = false;
    public boolean m_refreshRev = false;
    /**
     * Start grace period, passed to Schedule.setStartGracePeriod, for the job that is submitted
     * when some agent is older than 12.1.0.2.0.
     */
    static int m_jobSuspensionGracePeriod = 360;

  private static Category logger = Category.getInstance("oracle.sysman.plugin.agentdeploy.AgentPluginDeploy");

	/**
	 * Working map from agent EMD URL to the plugins to act on. Every later step reads it, and
	 * convertInputtoInfo adds master agents to it. The PluginDeploymentInfo objects in it are
	 * updated in place with resolved versions, error codes and messages, which createReturnObj
	 * then reports.
	 */
	HashMap<String,List<PluginDeploymentInfo>> agentPluginMap =new HashMap<String,List<PluginDeploymentInfo>>();
    /**
     * Masters of shared agents plus each agent that is not NFS-shared, as filled by
     * convertInputtoInfo. It is null until then. deployPlugin uses its size, together with
     * sharedAgtPlMap, to choose the master-then-shared path.
     */
    HashMap<String,List<PluginDeploymentInfo>> masterAgtPlMap =null;
    /**
     * NFS-shared agents whose master URL differs from their own, mapped to copies of their plugin
     * lists. It is null when there are none.
     */
    HashMap<String,List<PluginDeploymentInfo>> sharedAgtPlMap =null;
    /**
     * Shared agent URL to its master URL. runDeployJob uses it to append the master to a shared
     * agent's host entry, and to keep shared agents out of the job target list when their master
     * is a target.
     */
    HashMap<String,String> sharedMasterMap =new HashMap<String,String>();
    /**
     * Master URL to its shared agent URLs. This is the reverse of sharedMasterMap, and
     * runDeployJob uses it to build the shared parameters of a master's job entry.
     */
    Map<String, List<String>> masterSharedMap =new HashMap<String, List<String>>();
    /**
     * Master URL of the last NFS-shared agent that convertInputtoInfo classified.
     */
    String masterAgtUrl;

    /**
     * Connection from the security context, opened and closed by prepareCall. The long
     * deployPlugin sets it to its own connection when it is still null.
     */
    Connection cxtCon=null;
   
    /**
     * Raw input per agent URL. convertInputtoInfo converts it into agentPluginMap. It stays empty
     * unless one of the PluginDeployInput constructors was used.
     */
    HashMap<String,List<PluginDeployInput>> agentPluginInputMap =new HashMap<String,List<PluginDeployInput>>();
    /**
     * One context per plugin whose operCode is not 0, rebuilt by populateEmContextList.
     * prepareCall uses it to generate the deployment id, and updateSubmitStep uses it to write
     * SUBMITTED.
     */
    List<EMPluginDeploymentContext> emPluginDeplContList=null;

    static String FS = "/";
	/**
	 * Kept as a string, but createReturnObj, setStepStatus, updateSubmitStep and
	 * getMasterPluginStatus parse it with Integer.parseInt, and deployPlugin compares it with 0 to
	 * pick the resync log name, so it must hold a decimal integer. prepareCall replaces it with
	 * the generated id when there is work.
	 */
	String deploymentId="0";
    String agentUrl=null;
  int agtStatus=0;
  /**
   * Becomes 1 when any plugin carries an error code other than 0, 8, 9 or 31, in
   * populateEmContextList or createReturnObj. Nothing sets it back to 0.
   */
  int exitCode=0;
    /**
     * When true, deployPlugin always submits a job and returns without waiting. When false, one
     * agent is handled in this thread, and larger sets wait for their job to finish.
     */
    boolean isAsync=false;
    boolean isShared=false;
    boolean waitForMasterDep=false;
  /**
   * Set by convertInputtoInfo. runDeployJob sends a shared agent into the shared host lists only
   * when both flags are true and the agent is in sharedAgtPlMap.
   */
  boolean isMasterExist=false;
  boolean isSharedExist=false;
    /**
     * Force mode. setStepStatus and updateSubmitStep write nothing to the repository,
     * undeployPlugin skips validation, and deployPlugin skips the running-agent, master and
     * shared-agent checks along with most inventory updates.
     */
    boolean isForce=false;
    /**
     * Turns true once a non-https agent has preferred credentials. From then on, deployPlugin
     * creates the non-privileged client with authScheme for this instance's later agents.
     */
    boolean isUnsecAgt = false;
    /**
     * Set through setForceUndeploy. It is read only in the failure branch that follows a deconfig
     * script run.
     */
    private boolean isForceUndeploy=false;
    /**
     * Client type passed to validation and to SubmitAgentPluginDeployJob. The deployment id itself
     * is generated with the type that prepareCall receives.
     */
    private EMPluginDeploymentClientType m_clientType =  EMPluginDeploymentClientType.OTHER;
    /**
     * User as whom preferred credentials are looked up and undeploy is validated. A null value
     * means the current context user is used.
     */
    private String m_loggedUser = null;
    /**
     * Plugin list of the agent being handled. Most methods overwrite it as they walk the agents,
     * so it is not a stable input once a run has started.
     */
    List<PluginDeploymentInfo> plugInList=null;
    List<PluginDeployInput> pluginInputList=null;
	/**
	 * Built by createReturnObj at the end of prepareCall.
	 */
	PluginDeployOutput returnObj=null;
    /**
     * Appended to the agent's target name to form the error for a non-https agent without
     * preferred credentials.
     */
    String unSecureAgtMsg = " is not secured. Either secure the agent or set the Preferred Credentials.";
    /**
     * Returns the agent target's guid for an EMD URL. When no row matches, callers keep the last
     * guid they held, which starts as "".
     */
    String sqlQuery = "select target_guid,target_name from MGMT_TARGETS where target_type='oracle_emd' and EMD_URL = ?";
    /**
     * Reads AgentState, used as the agent's emStateDir, and OracleHome for one agent guid given as
     * hex. A property with no row leaves the caller's empty-string default.
     */
    String m_sqlQuery = "SELECT PROPERTY_NAME,PROPERTY_VALUE   FROM MGMT_TARGET_PROPERTIES  WHERE target_guid = HEXTORAW(?)    AND ( PROPERTY_NAME = 'AgentState'         OR PROPERTY_NAME = 'OracleHome')";
    /**
     * Returns the OracleHome property of the oracle_emd target with the given EMD URL, in one
     * statement.
     */
    String j_sqlQuery = " SELECT PROPERTY_VALUE    FROM MGMT_TARGET_PROPERTIES   WHERE target_guid = ( SELECT target_guid                           FROM mgmt_targets                          WHERE target_type = 'oracle_emd'                            AND EMD_URL = ? )     AND property_name  = 'OracleHome'";
    /**
     * Target name of an agent by EMD URL. getMasterPluginStatus uses it to name the master.
     */
    String sqlGetdestName = "select TARGET_NAME from mgmt_targets where EMD_URL=? and target_type='oracle_emd'";
    /**
     * Counts current deployments of one plugin version and content type on a destination given by
     * target name. The content type is compared in upper case against PLUGIN or DISCOVERY.
     */
    String sqlCount = "select count(*) from gc_current_deployed_plugin where PLUGIN_ID=? and VERSION = ? and upper(CONTENT_TYPE) = ? and DESTINATION_NAME = ?";
    /**
     * Polled by runDeployJob while waiting for a synchronous job. Only the first row's STATE_CYCLE
     * is read.
     */
    String checkJobStatus = "Select STATE_CYCLE from MGMT$JOB_EXECUTION_HISTORY where JOB_ID= ? ";
    /**
     * Reads ARUID and AgentBaseDir for an EMD URL from both the agent target and its host target.
     * deployPlugin keeps whichever row of each name it reads last.
     */
    String query = " SELECT PROPERTY_NAME, PROPERTY_VALUE    FROM mgmt_target_properties p   WHERE property_name IN ('ARUID',                        'AgentBaseDir')    AND target_guid IN (SELECT target_guid                           FROM mgmt_targets                          WHERE target_type IN ('oracle_emd','host')                            AND emd_url = ? ) ";
    /**
     * Lists the read-write agents that share the Oracle home of the given agent, ordered by
     * emd_url.
     */
    String w_sqlQuery = "select emd_url from mgmt$oh_home_info where HOME_RW_STATUS = 'RW'and OUI_HOME_GUID in (select OUI_HOME_GUID from mgmt$oh_home_info where EMD_URL = ? and HOME_LOCATION=?) order by emd_url";
    /**
     * Current version for a plugin and content type on the agent whose guid is given as hex. The
     * agent is matched through its target name.
     */
    String v_sqlQuery = "select version from gc_current_deployed_plugin where PLUGIN_ID=? and upper(CONTENT_TYPE) = ?  and DESTINATION_NAME = (select TARGET_NAME from mgmt_targets where target_guid=HEXTORAW(?) and target_type='oracle_emd')";
    /**
     * Binds the whole set of agent URLs as one MGMT_MEDIUM_STRING_ARRAY, so a single query returns
     * the guid and name of every agent. URLs with no matching oracle_emd target are left out of
     * the result.
     */
    String agtDetails = "select mt.emd_url,mt.target_guid,mt.target_name from mgmt_targets mt, TABLE(CAST(? AS MGMT_MEDIUM_STRING_ARRAY)) agt_urls where mt.target_type = 'oracle_emd' and mt.emd_url = agt_urls.COLUMN_VALUE";
    /**
     * Format with four placeholders: plugin id, content type, agent URL and the cause's message.
     */
    private static final String COMPATIBLE_PLUGIN_ERROR_MESSAGE = "Unable to determine applicable plug-in version for plug-in %s with content type %s to deploy on agent %s. Error: %s";

  /**
   * The map is kept as given, not copied. A null deploymentId leaves the default "0", which later
   * selects the "resync" log file name.
   */
  public AgentPluginDeploy(HashMap<String,List<PluginDeploymentInfo>> agentPluginMap, String deploymentId)
  {
    this.agentPluginMap=agentPluginMap;
    if(deploymentId != null)
      this.deploymentId = deploymentId;
  }
    /**
     * A null deploymentId is stored as given. createReturnObj maps null to 0, while the methods
     * that call Integer.parseInt on it need a number.
     */
    public AgentPluginDeploy(String agentUrl, List<PluginDeploymentInfo> pluginList, String deploymentId)
    {
        this.agentPluginMap = new HashMap<String,List<PluginDeploymentInfo>>();
        this.agentPluginMap.put(agentUrl, pluginList);
        this.deploymentId = deploymentId;
    }
    public AgentPluginDeploy(String agentUrl, List<PluginDeploymentInfo> pluginList, String deploymentId, boolean force)
    {
        this.agentPluginMap = new HashMap<String,List<PluginDeploymentInfo>>();
        this.agentPluginMap.put(agentUrl, pluginList);
        this.deploymentId = deploymentId;
        this.isForce = force;
    }
    /**
     * Leaves both plugin maps empty, so a deploy through this instance has no work until a map is
     * set.
     */
    public AgentPluginDeploy(String agentUrl,String deploymentId)
    {
	this.agentUrl=agentUrl;
	this.deploymentId=deploymentId;
    }
    /**
     * This and the map constructor feed convertInputtoInfo. The constructors that take
     * PluginDeploymentInfo lists fill agentPluginMap directly.
     */
    public AgentPluginDeploy(String agentUrl,List<PluginDeployInput> pluginInputList)
    {
	this.agentUrl=agentUrl;
	this.pluginInputList=pluginInputList;
	this.agentPluginInputMap=new HashMap<String,List<PluginDeployInput>>();
	this.agentPluginInputMap.put(agentUrl, pluginInputList);
    }
    /**
     * For deployMonitorPlugins and deployDiscoveryPlugins, which read this map through
     * convertInputtoInfo.
     */
    public AgentPluginDeploy(HashMap<String,List<PluginDeployInput>> agentPluginInputMap)
    {
	this.agentPluginInputMap=agentPluginInputMap;
    }

    /**
     * Takes effect only for input converted afterwards and for upgrade commands built afterwards.
     */
    public void setRefreshRev(boolean refreshRev){ 
        m_refreshRev = refreshRev; 
    }
    public void setRedeploy(boolean redeploy){ 
        m_redeploy = redeploy; 
    }
    /**
     * DeplyPluginAsSysman also sets this, so credentials are still looked up as the calling user
     * while the work runs as SYSMAN.
     */
    public void setLoggedUser(String loggedUser){
        m_loggedUser = loggedUser;
    }
    /**
     * logger is a static field, so this replaces the logger for every instance, not only this one.
     */
    public void setLogger(Category logger){
        this.logger = logger;
    }
    public void setAgentURL(String agentUrl){
        this.agentUrl = agentUrl;
    }
    public String getAgentURL(){
        return this.agentUrl;
    }
    public void setPlugInList(List<PluginDeploymentInfo> plugInList){
        this.plugInList = plugInList;
    }
    public List<PluginDeploymentInfo> getPlugInList(){
        return this.plugInList;
    }
    
    public void setDeploymentId(String deploymentId)
    {
        this.deploymentId = deploymentId;
    }
    public String getDeploymentId()
    {
        return this.deploymentId;
    }
    
    /**
     * Affects only a deconfig whose script does not succeed. See the failure branch of the long
     * deployPlugin.
     */
    public void setForceUndeploy(boolean isForceUndeploy)
    {
        this.isForceUndeploy = isForceUndeploy;
    }    
    /**
     * Replaces the working map without converting input or classifying agents. The master and
     * shared maps are left as they are.
     */
    public void setAgentPluginMap(HashMap<String, List<PluginDeploymentInfo>> agentPluginMap)
    {
        this.agentPluginMap = agentPluginMap;
    }
    public HashMap<String, List<PluginDeploymentInfo>> getAgentPluginMap()
    {
        return this.agentPluginMap;
    }

    /**
     * Runs the discovery deployment as SYSMAN but records the calling user as the logged user.
     * DeplyPluginAsSysman builds a fresh instance, so the isAsync value set here does not reach
     * it: that inner call always runs synchronously.
     */
    public PluginDeployOutput deployDiscoveryPlugins(boolean isAsync,EMSecurityContext context) throws AgentPluginDeployException
	{
	this.isAsync=isAsync;
    isDiscoveryOnly = true;
    try{
        logger.info("Deploying discovery plugin as SYSMAN");
        // Captures the current EM user before the switch, so the inner instance keeps it as the
        // logged user for credential lookups.
        DeplyPluginAsSysman deployPluginAsSysman = new DeplyPluginAsSysman(this.agentPluginInputMap,context, EMPluginContentType.DISCOVERY, EMSecurityContext.getSecurityContext().getEMUser());
        // doWorkAsUser runs DeplyPluginAsSysman.doWork under SYSMAN. Any exception, including one
        // from the inner deployment, is wrapped here as AgentPluginDeployException.
        EMSecurityContext.getSecurityContext().doWorkAsUser( "SYSMAN", deployPluginAsSysman);
        return deployPluginAsSysman.getPluginDeployOutput();
    }catch (Exception e) {
        logger.error("deployDiscoveryPlugins : " + e);
        e.printStackTrace();
        throw new AgentPluginDeployException(e);
    }    
    }

    /**
     * Passes the client type both to prepareCall and to m_clientType, so the deployment id,
     * validation and job submission all use it. isDiscoveryOnly stays false on this path.
     */
    public PluginDeployOutput deployDiscoveryPlugins(boolean isAsync,EMSecurityContext context, EMPluginDeploymentClientType type) throws AgentPluginDeployException
    {
        this.isAsync=isAsync;
        m_clientType = type;
        return prepareCall(context, type, EMPluginContentType.DISCOVERY);
    }

    /**
     * Called from DeplyPluginAsSysman inside the SYSMAN context. It sets isDiscoveryOnly, which
     * enables the extra inventory add after a two-command discovery upgrade.
     */
    public PluginDeployOutput deployDiscoveryPluginAsSysman(boolean isAsync,EMSecurityContext context) throws AgentPluginDeployException
    {
        this.isAsync=isAsync;
        isDiscoveryOnly = true;
        return prepareCall(context, EMPluginDeploymentClientType.OTHER, EMPluginContentType.DISCOVERY);

    }

    
    /**
     * Deploys AGENT content with client type OTHER for validation, id generation and job
     * submission alike.
     */
    public PluginDeployOutput deployMonitorPlugins(boolean isAsync,EMSecurityContext context) throws AgentPluginDeployException
	{
	this.isAsync=isAsync;
    return prepareCall(context,EMPluginDeploymentClientType.OTHER,EMPluginContentType.AGENT);
    }
    
    /**
     * The type is stored in m_clientType for job submission. The deployment id, however, is still
     * generated with OTHER.
     */
    public PluginDeployOutput deployMonitorPlugins(boolean isAsync,EMSecurityContext context,EMPluginDeploymentClientType type) throws AgentPluginDeployException
    {
        this.isAsync=isAsync;
        m_clientType = type;
        return prepareCall(context, EMPluginDeploymentClientType.OTHER, EMPluginContentType.AGENT);
    }
    

    /**
     * This method calls convertInputtoInfo(contentType, con) of this class and calls the method which 
     * creates the returnobj and sends it back to the caller.
     * 
     * @param context
     */
	
    private PluginDeployOutput prepareCall(EMSecurityContext context, EMPluginDeploymentClientType type, EMPluginContentType pluginContType) throws AgentPluginDeployException
	{
	// Status rows and the deployment id go through pvtCon, a private connection committed on its
	// own. cxtCon, taken from the security context, is used for converting the input, validation
	// and building the contexts.
	Connection pvtCon=null;
	try{
	    cxtCon=EMSecurityContext.getConnection(true);
            pvtCon = ConnectionService.getInstance().getPrivateConnection();
            // Must run first, because validation and context building both read the agentPluginMap
            // that this fills.
            convertInputtoInfo(pluginContType, cxtCon);
            // A validation failure arrives as EMPluginDeploymentException and is rethrown as
            // AgentPluginDeployException before any id is generated.
            EMPluginAgentDeploymentHelper.validatePluginForAgentSideDeployment(agentPluginMap,cxtCon,m_clientType);
	    // Also resolves versions still missing, and sets exitCode for entries with operCode 0 and
	    // a failing error code.
	    populateEmContextList(cxtCon);
	    // With no contexts, for example when every entry has operCode 0, no id is generated,
	    // deploymentId keeps its earlier value and nothing is deployed. A return object is still
	    // built.
	    if(emPluginDeplContList != null && emPluginDeplContList.size() > 0){
		// generateDeploymentId returns a number. Appending an empty string turns it into the
		// String form that the other methods parse.
		deploymentId = EMPluginDeploymentStatusHelper.generateDeploymentId(type, emPluginDeplContList, EMPluginDeploymentAction.DEPLOY, context.getEMUser(),pvtCon)+"";
		logger.info("prepareCall : dep ID/user " + deploymentId + " / " + context.getEMUser());
		// The new id is committed before the SUBMITTED rows that carry it are written.
		pvtCon.commit();
		updateSubmitStep(pvtCon);
		// Runs on the private connection with the default action "deploy".
		deployPlugin(pvtCon);
	    }else{
		logger.info("There are no plugins that need to be deployed on any selected agents.");
	    }
		 
	 }catch(SQLException e){
	e.printStackTrace();
	logger.info(e.getMessage());
	throw new AgentPluginDeployException(e.getMessage(),e);
     }
        catch (EMPluginDeploymentException e){
            e.printStackTrace();
            logger.error(e.getMessage());
            throw new AgentPluginDeployException(e.getMessage(), e);
        }
     catch(AgentPluginDeployException e){
	e.printStackTrace();
	logger.info(e.getMessage());
	throw new AgentPluginDeployException(e.getMessage(), e);
	 }catch(Exception e){
	e.printStackTrace();
	logger.info(e.getMessage());
	// Every failure leaves prepareCall as AgentPluginDeployException carrying the cause's message.
	throw new AgentPluginDeployException(e.getMessage(),e);
    }finally{
        try
        {
            // This commit runs on every path. If getPrivateConnection failed, pvtCon is null here.
            pvtCon.commit();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            logger.info(e.getMessage());
        }
	    JDBCUtil.close(pvtCon);
	    JDBCUtil.close(cxtCon);
	    // Runs on every path, so statuses are summarized even after a failure. returnObj reaches
	    // the caller only when no exception is thrown.
	    createReturnObj();
	}
    return returnObj;
    }
    /**
     * this method is use to populate EM context object list based on the input
     * @param con connection object
     * @throws SQLException 
     * @throws AgentPluginDeployException 
     */
  void populateEmContextList(Connection con) throws SQLException, AgentPluginDeployException
  {
    EMPluginDeploymentContext deployCtx=null;
    EMPluginDeploymentContextState ctxState=null;
    EMPluginDeploymentStep skipStep=null;
      String s_logFile=getEmLogFile();
    String s_trcFile=getEmTrcFile();
      Date startTimestamp=new Date();
      Date endTimestamp=new Date();
      int invBitsType=-1;
      String target_guid = "";
      String pluginId = "";
      String pluginVersion="";
      String pluginRevision="";
      String pluginType="";
      String action="";
      int operCode=0;
      int errorCode=0;
      ResultSet rs=null;
      PreparedStatement stmt=null;
    // Recreated on each call, so contexts from an earlier pass are dropped.
    emPluginDeplContList = new Vector<EMPluginDeploymentContext>();
      EMPluginDeploymentContext emPDC = null;
      
    // Walking the map sets the agentUrl field. After the loop it holds the last agent's URL.
    Iterator iteratorMap=agentPluginMap.keySet().iterator();
    PluginDeploymentInfo pluginInfo=null;
    Iterator iterator=null;
    String applicableRevVersion=null;
    while(iteratorMap.hasNext())
    {
        agentUrl = iteratorMap.next().toString();
        
        // Check for security
        if (agentUrl.indexOf("https") == -1)
        {
            // A URL without "https" anywhere needs preferred credentials. Without them, the whole
            // call fails, naming the agent, before any context is built for it.
            logger.info("Agent: " + agentUrl + " is not secured. Checking if Pref. Creds exist");
            authScheme = getPreferredCreds (con, agentUrl, logger);
            if (authScheme == null) throw new AgentPluginDeployException(getAgentNameFromEmdUrl(con, agentUrl) + unSecureAgtMsg);
            // Once this is set, deployPlugin skips its own credential lookup and uses the
            // non-privileged client.
            this.isUnsecAgt = true;
        }
        try{
	    // The agent's guid is used in the contexts and for the current-revision lookup of undeploy
	    // and deconfig entries.
	    stmt=con.prepareStatement(sqlQuery);
	    stmt.setString(1,agentUrl);
	    rs=stmt.executeQuery();
	    if(rs.next())
	    {
		target_guid=rs.getString(1);
	    }
	    logger.info("The target_guid is "+target_guid);
	}catch(SQLException e)
	    {
                logger.error(e.getMessage());
          throw new SQLException(e.getMessage(),e);               
      }finally
	  {
	      JDBCUtil.close(stmt,rs);
	}
	plugInList=agentPluginMap.get(agentUrl);
	// A two-entry list is reversed in place, so the caller's list changes too and later passes see
	// the new order. Lists of any other size keep their order.
	if(plugInList.size() ==2)
	{
		Collections.reverse(plugInList);
	}
	    pluginInfo=null;
	 iterator=plugInList.iterator();
	 
	 while(iterator.hasNext())
	     {
		 pluginInfo=(PluginDeploymentInfo)iterator.next();
		 pluginType=pluginInfo.getPluginContentType().toString();
		 pluginId=pluginInfo.getPluginID();
		 pluginVersion=pluginInfo.getPluginVersion();
                 pluginRevision = pluginInfo.getPluginRevision();
		 action=pluginInfo.getAction().toString();
		 operCode=pluginInfo.getOperCode();
		 errorCode=pluginInfo.getErrorCode();;
		 logger.info("The plugin details are : \nAgentUrl: "+agentUrl+"\npluginId: "+pluginId+"\npluginVersion: "+pluginVersion+"\npluginRevision: "+pluginRevision+"\npluginType: "+pluginType+"\naction: "+action+"\noperCode: "+operCode+"\n errorCode: "+errorCode +"\nErrorMsg: "+pluginInfo.getErrorMsg());
		 logger.info(	"@@@@@@@@@@@@@@-----------------------");
		 applicableRevVersion=null;

		 // Entries with operCode 0 are not acted on and get no context. Only their error code
		 // counts, through exitCode.
		 if(operCode!=0)
		 {
		     EMPluginInventoryManager  pim=new EMPluginInventoryManager();
                   
                 // Deploy actions use the latest version compatible with the agent. Undeploy and
                 // deconfig use the version currently on the agent. Whatever version is resolved
                 // is written back into pluginInfo.
                 if(   pluginVersion == null || pluginVersion.trim().equals(""))
                 {
                                     
                 try
                 {
                     // Deploy, upgrade and the other non-removal actions resolve to the newest
                     // compatible version. UNDEPLOY and DECONFIG resolve to the version the agent
                     // has.
                     if(pluginInfo.getAction() != EMPluginDeploymentAction.UNDEPLOY && pluginInfo.getAction() != EMPluginDeploymentAction.DECONFIG)
                     {
                         logger.info("getting applicable plugin for "+agentUrl+" / " + pluginId + " / " + pluginInfo.getPluginContentType());
                         EMPlugin applicablePlugin=EMPluginAgentDeploymentHelper.getLatestCompatibleVersion(agentUrl,new EMPluginId(pluginId),pluginInfo.getPluginContentType(),con);
                         // A missing compatible version stops the whole run, not just this plugin.
                         if(applicablePlugin == null){
                           throw new Exception ("Compatible plug-in version not found");
                         }
                         pluginVersion= applicablePlugin.getPluginVersion().getVersion();
                         // The revision is taken from the same compatible plugin, so the revision
                         // lookup below can use it.
                         applicableRevVersion = applicablePlugin.getPluginRevision().getRevision();
                         logger.info("Got applicable plugin for "+agentUrl+" / " + pluginId + " / " + pluginInfo.getPluginContentType() + " as -- " + applicablePlugin);
                     }else{
                         pluginVersion = PluginDeconfigHelper.getPluginVersionForAgent(con,pluginId,agentUrl);
                     }
                 }
                        catch (Exception e)
                        {
                          String errorMessage = String.format ("Unable to determine applicable plug-in version for plug-in %s with content type %s to deploy on agent %s. Error: %s",
                                                               pluginId, pluginInfo.getPluginContentType(), agentUrl, e.getMessage());
                          throw new AgentPluginDeployException(errorMessage,e);
                        }
                        
                        // Written back, so the script runs and job parameters later built from
                        // agentPluginMap use this version.
                        pluginInfo.setPluginVersion(pluginVersion);
                          
                    }
                     if(pluginRevision == null || pluginRevision.trim().equals(""))
                     {
                         try
                         {
                            if(pluginInfo.getAction() != EMPluginDeploymentAction.UNDEPLOY && pluginInfo.getAction() != EMPluginDeploymentAction.DECONFIG)
                             {
                                  // A revision found along with the compatible version takes
                                  // priority over the maximum deployable revision. This keeps the
                                  // version and revision pair consistent.
                                  if(applicableRevVersion !=  null){
                                      pluginRevision = applicableRevVersion;
                                  }else{
                                  // Highest revision that may be deployed to agents for this id
                                  // and version.
                                  pluginRevision = EMPluginInventoryManager.getAgentSideMaxDeployableRevision(pluginId,pluginVersion,con);
                                  }
                             }else{
                                     // Undeploy and deconfig keep the revision already on this
                                     // agent, found by target_guid.
                                     pluginRevision = EMPluginInventoryManager.getPluginCurrentDeployedRevisionForAgent(pluginId, pluginVersion, target_guid,con);
                                
                             }

                         }catch (Exception e)
                         {
                             throw new AgentPluginDeployException("Error getting rev for " + pluginId + "/" + pluginVersion+ "/" + agentUrl+ "/" + pluginInfo.getAction() + " - " + e.getMessage(), e);
                         }
                        pluginInfo.setPluginRevision(pluginRevision);
                     }
                  // One context per acted-on plugin. For example, agent guid G with plugin p,
                  // version 1.0, revision 2 and AGENT content gives one context; prepareCall uses
                  // the list for the id and the SUBMITTED rows.
                  emPDC = new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT,
                                                                                    target_guid,
                                                                                    new EMPlugin(new EMPluginId(pluginId), new EMPluginVersion(pluginVersion), new EMPluginRevision(pluginRevision)),
                                                                                    pluginInfo.getPluginContentType());
                 emPluginDeplContList.add(emPDC);
			   }else
			       {
			       // Error codes 8, 9 and 31 do not mark the run as failed. The same exemption
			       // appears in createReturnObj.
			       if(errorCode !=9 && errorCode !=8 && errorCode !=31 )
			       { 
				   exitCode=1;
			       }
			   }
	     }//end of while
	}//end of agent iterator
    }
	
    /**
     * This method reads the pluginId and version and deploys the plugin to 
     * the agents.
     *
     * @param con connection
     *
     */
    public boolean deployPlugin(Connection con) throws AgentPluginDeployException
    {
		// Entries whose action is noaction are run as "deploy".
		String defaultAction="deploy";
        return deployPlugin(con,defaultAction);
    }

    /**
     * This method reads the pluginId and version and undeploys the plugin from 
     * the agents.
     *
     * @param con connection
     *
     */
    public boolean undeployPlugin(Connection con) throws Exception, SQLException
    {
        // Entries whose action is noaction are run as deconfig.
        String defaultAction="deconfig";
        // Force skips validation and the checks below, and deconfigures every entry.
        if (! isForce)
        {
            // Validation runs before the loop, which then reads each entry's operCode and error
            // code.
            EMPluginAgentDeploymentHelper.validatePluginForAgentSideUndeployment (agentPluginMap,con, m_loggedUser);
            boolean isUndeplReqd = false;
            // One step object is reused for every failure row written below.
            EMPluginDeploymentStep pluginDeconfStep = new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.DECONFIG_PLUGIN_FROM_AGENT);
            for (String agentEmdUrl : agentPluginMap.keySet())
            {
                for (PluginDeploymentInfo pdi : agentPluginMap.get(agentEmdUrl))
                {

                    // The condition reduces to operCode 0 with an error code other than 10. Such
                    // an entry gets a FAILED deconfig row for each content type now on the agent,
                    // using the entry's version and revision. Any other entry, for example
                    // operCode 1, or operCode 0 with error code 10, means there is work.
                    if (pdi.getOperCode() == 0 && (pdi.getOperCode() != 0 || pdi.getErrorCode() != 10))
                    {
                        // Index 1 of the returned pair is the agent guid.
                        String[] agentNameGuid = EMPluginDeploymentUtil.getAgentNameAndGuid(agentEmdUrl, con);
					EMPluginInventoryManager pim = new EMPluginInventoryManager();
        				Map<EMPluginContentType,EMPluginIdentifier> currPluginMap = pim.getCurrentPluginOnAgent(pdi.getPluginID(),agentEmdUrl, con);
        				for (EMPluginContentType ctType : currPluginMap.keySet()){
					        EMPluginDeploymentContext deployCtx = new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT, agentNameGuid[1],
                                    new EMPlugin(new EMPluginId(pdi.getPluginID()), new EMPluginVersion(pdi.getPluginVersion()), new EMPluginRevision(pdi.getPluginRevision())), ctType);
                        	// isForce is false in this branch, so each of these rows is written to
                        	// the repository.
                        	setStepStatus(deployCtx,pluginDeconfStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,new Date(),new Date(),this.isForce, con);
                	}
                    }
			else
			{
				isUndeplReqd = true;
			}
                }
            }
            // When no entry needs work, returns false without running any deconfig.
            if (! isUndeplReqd)
                return isUndeplReqd;
        }
        // Entries with operCode 0 are passed over again inside the run, because the deconfig paths
        // of runDeployScript and runDeployJob act only on a non-zero operCode.
        return (deployPlugin(con,defaultAction));
    }
    
    /**
     * This method reads the pluginId and version and run either the deploy or
     * undeploy based on the defaultAction for single agent first and then for multiple agents
     *
     * @param con,defaultAction
     *
     */
    private boolean deployPlugin(Connection con,String defaultAction) throws AgentPluginDeployException
    {
	// Only the single-agent path can turn this false. The other paths return true unless they
	// throw.
	boolean operStatus=true;
	try{
            if (this.agentPluginMap!=null)
            {
                // A synchronous run handles one agent here, or exactly one master and one shared
                // agent in turn. Anything else goes to a job.
                if(!isAsync)
                {
                    // Only this branch passes runDeployScript's result back to the caller.
                    if(this.agentPluginMap.size()==1)
                    {
                        Iterator iteratorMap=agentPluginMap.keySet().iterator();
                        if(iteratorMap.hasNext())
                        {
                            agentUrl = iteratorMap.next().toString();
                            plugInList = agentPluginMap.get(agentUrl);
                            logger.info("Running the runDeployScript for agent :" + agentUrl);
                            if (!runDeployScript(con, agentUrl, plugInList, defaultAction,false))
                                operStatus = false;
                        }
                    }
                    else
                    {
                        // The master's runDeployScript result is ignored, so a failure on the
                        // master does not change operStatus.
                        if ((sharedAgtPlMap != null) && (this.masterAgtPlMap != null) && (this.masterAgtPlMap.size()==1) && (sharedAgtPlMap.size()==1))
                        {
                            // Example: input of a shared agent S whose master M was added by
                            // convertInputtoInfo gives one entry in each map, so M runs here first
                            // and S after it. Two unrelated agents put two entries in
                            // masterAgtPlMap and go to a job instead.
                            Iterator iteratorMap=masterAgtPlMap.keySet().iterator();
                            if(iteratorMap.hasNext())
                            {
                                agentUrl = iteratorMap.next().toString();
                                // The list comes from agentPluginMap, not from the copy in
                                // masterAgtPlMap, so results land on the objects that
                                // createReturnObj reports.
                                plugInList = agentPluginMap.get(agentUrl);
                                logger.info("Running the runDeployScript for agent :" + agentUrl);
                               runDeployScript(con, agentUrl, plugInList, defaultAction,false);
                            }
                            // After the master's run, checks which of the shared agent's plugins
                            // are now on the master.
                            getMasterPluginStatus (con);
                            
                            if (!(this.sharedAgtPlMap == null) && !(this.sharedAgtPlMap.size() == 0))
                            {
                                iteratorMap=sharedAgtPlMap.keySet().iterator();
                                if(iteratorMap.hasNext())
                                {
                                    agentUrl = iteratorMap.next().toString();
                                    plugInList = agentPluginMap.get(agentUrl);
                                    logger.info("Running the runDeployScript for agent :" + agentUrl);
                                    // On the script flow, isShared true means no archive is
                                    // copied. Because the short deployPlugin passes no master URL,
                                    // this run does not wait for the master either.
                                    runDeployScript(con, agentUrl, plugInList, defaultAction,true);
                                }
                            }
                            
                            
                        }
                        else
                        {
                                logger.info("Running the runDeployScriptForMultipleHosts with isAsync " + this.isAsync);
                                // Several agents that are not one master-and-shared pair: a job is
                                // submitted and this thread waits for it to finish.
                                runDeployScriptForMultipleHosts(con,defaultAction);
                        }
                    }
                }
                else
                {
                    logger.info("Running the runDeployScriptForMultipleHosts with isAsync " + this.isAsync);
                    runDeployScriptForMultipleHosts(con,defaultAction);
                }
            }
            else
            {
		// A null map returns true without doing any work.
		logger.info("This method is called without giving the required plugins that need to be deployed on the agent.");
            }
	}
	catch(SQLException e)
	    {
                logger.error(e.getMessage());
                // Errors from any path are wrapped once more, keeping their message.
                throw new AgentPluginDeployException(e.getMessage(),e);
	    }           
	catch(Exception e)
	    {
                logger.error(e.getMessage());
                throw new AgentPluginDeployException(e.getMessage(),e);
	    }          
        return operStatus;
    }

    
    /**
     * This method reads the pluginId and version and run the deploy or undeploy based on the 
     * action for each and every plugin for particular agent.
     * 
     * @param con,agentUrl,plugInList,defaultAction
     *
     */
    private boolean runDeployScript(Connection con,String agentUrl, List<PluginDeploymentInfo> plugInList, String defaultAction,boolean isShared) throws Exception, SQLException
    {
	String target_guid = "";
	String oraHome="";
	String emStateDir="";
	String propName="";
    String errata = "";
	boolean operStatus=true;
	Iterator iterator=null;
	PluginDeploymentInfo pluginInfo=null;
	String pluginId="";
	String pluginVersion="";
	String pluginType="";
	String action="";
    String pluginRevision = "";
    	
	ResultSet rs=null;
	PreparedStatement stmt=null;
	
	ResultSet rs1=null;
	PreparedStatement stmt1=null;
	 try{
	     // When no agent row matches, target_guid stays empty and the property query finds
	     // nothing. A later script-flow deployPlugin then fails with "agent properties not
	     // loaded".
	     stmt=con.prepareStatement(sqlQuery);
	     stmt.setString(1,agentUrl);
	     rs=stmt.executeQuery();
	     if(rs.next())
	     {
            target_guid=rs.getString(1);
	     }
	     logger.info("The target_guid is "+target_guid);
	     stmt1=con.prepareStatement(m_sqlQuery);
	     stmt1.setString(1,target_guid);
	     rs1=stmt1.executeQuery();
	     while(rs1.next())
	     {
		 propName=rs1.getString(1);
		 logger.info("propName : "+propName);
		 // AgentState holds the agent's state directory, which both the archive path and the
		 // script use as emStateDir.
		 if(propName.equalsIgnoreCase("AgentState"))
		 {
		     emStateDir=rs1.getString(2);
		
		 }else if(propName.equalsIgnoreCase("OracleHome"))
		     {
			 oraHome=rs1.getString(2);
		     }
	     }
	 }catch(SQLException e)
	     {
		 logger.error(e.getMessage());
		 throw new SQLException(e.getMessage(),e);               
	     }finally
		 {
             JDBCUtil.close(stmt,rs);
		     JDBCUtil.close(stmt1,rs1);
		 }
	 // Keyed by plugin id, so the AGENT and DISCOVERY entries of one plugin share one record
	 // within this agent's list.
	 Map<String, Integer> pluginExitCodes = new HashMap<String, Integer>();
	 // Once set, this is never cleared in the loop, so every later entry in the list, whatever its
	 // plugin id, is also passed failProc true.
	 boolean failProc = false;
	 int retCode=0;
	 iterator=plugInList.iterator();
	 String result="";
	 int operCode=0;
		boolean oldsyncflow = false;
        Logger tempLogger = Logger.getLogger (AgentPluginDeploy.class);
		// Read once per agent. It decides between the job flow and the direct script flow.
		String agentversion = EMPluginDeploymentUtil.getAgentVersion(agentUrl, con, tempLogger);
		// The comparison is greater than 0 when the agent's version is below 12.1.0.2.0. For
		// example, 12.1.0.1.0 takes the old path.
		if (new EMPluginVersion("12.1.0.2.0").compareTo(new EMPluginVersion(agentversion)) > 0) {
			oldsyncflow = true;
		}
		// Agents at 12.1.0.2.0 or later take the job flow for any action other than deconfig. For
		// example, a 12.1.0.5.0 agent deploying two plugins gets one job with both, while a
		// 12.1.0.1.0 agent runs the script once for each plugin below.
		if (!oldsyncflow && !defaultAction.equals("deconfig")) {
			logger.info("Submitting sync deployment for agent : " + agentUrl);
			// Uses this instance's deployment id and client type. The fourth argument is false
			// here, where runDeployJob passes true.
			SubmitAgentPluginDeployJob jobSubmitter = new SubmitAgentPluginDeployJob(String.valueOf(deploymentId), EMSecurityContext.getSecurityContext().getEMUser(), this.m_clientType, false, con);
			EMAgentDetails agentDetails = (EMAgentDetails)(EMAgentDetails.getAgentDetailsFromEmdUrls(Collections.singletonList(agentUrl), con).get(agentUrl));
			List<EMPluginDeplInfo> pluginDepInfos = new ArrayList<EMPluginDeplInfo>();
			for (PluginDeploymentInfo pdi : plugInList) {
				// Every entry of the list is included, whatever its operCode, and each is sent as
				// DEPLOY with the deployment id.
				EMPluginDeplInfo depInfo = new EMPluginDeplInfo.Builder(new EMPluginId(pdi.getPluginID()), new EMPluginVersion(pdi.getPluginVersion()), new EMPluginRevision(pdi.getPluginRevision()), pdi.getPluginContentType(), EMPluginDeploymentAction.DEPLOY).deploymentId(deploymentId).build();
				pluginDepInfos.add(depInfo);
			}
			jobSubmitter.addAgentToJob(agentDetails, pluginDepInfos, false, true);
			// A forced run is submitted as an agent resync operation.
			jobSubmitter.setAgentResyncOperation(this.isForce);
			jobSubmitter.deploy();
			// Success is assumed once the job is handed over. Results for each plugin are not read
			// back here.
			operStatus = true;
		} else {
		while(iterator.hasNext())
		{
			pluginInfo=(PluginDeploymentInfo)iterator.next();	
	        pluginType=pluginInfo.getPluginContentType().toString();
            pluginId=pluginInfo.getPluginID();
            pluginVersion=pluginInfo.getPluginVersion();
            pluginRevision = pluginInfo.getPluginRevision();
            // Lower-cased so the string comparisons in deployPlugin match; for example, DEPLOY
            // becomes deploy.
            action=pluginInfo.getAction().toString().toLowerCase();
	        if(action.equalsIgnoreCase("noaction"))
	            action=defaultAction;
			operCode=pluginInfo.getOperCode();
            // operCode 2 always means an upgrade, whatever action was requested.
            if (operCode == 2)
                action = "upgrade";
            logger.info("The plugin details are : \nAgent Url: "+agentUrl+"\npluginId: "+pluginId+"\npluginVersion: "+pluginVersion+"\npluginRevision: "+pluginRevision+"\npluginType: "+pluginType+"\naction: "+action+"\n operCode: "+operCode);
			// Entries with operCode 0 are left untouched, so their earlier error code stands.
			if(operCode!=0)
			{
				if (pluginExitCodes.keySet().contains(pluginId))
				{
					if (pluginExitCodes.get(pluginId) != 0)
					{
						logger.debug("Failing " + pluginId + " plugin configuration of content type: " + pluginType + " as configuration of other content type failed.");
						logger.debug("Setting failProc as true");
						failProc = true;
					}
				}
				try
				{
					// The short deployPlugin fills in a missing revision and supplies the
					// instance's job, execution and step ids.
					result= deployPlugin(con,target_guid,pluginId,pluginVersion,pluginRevision,action,pluginType,oraHome,emStateDir,isShared,failProc);
					// The result has the form "<0|1><errMsg>:<debug>". The message is the text
					// between the leading flag and the first ':'.
					if(result.substring(0,1).equals("1"))
					{
						operStatus = false;
						pluginInfo.setErrorCode(1);
						// Example: "1abc:debug" gives "abc". Early returns such as "1:Plugin exits
						// on the shared agent" have ':' right after the flag, so the stored
						// message is empty.
						pluginInfo.setErrorMsg(result.substring(1,result.indexOf(":")));
						logger.info("The plugin "+pluginId+" pluginVersion "+pluginVersion+" pluginType "+pluginType+" for the agent "+target_guid+" has failed. \n Reason: "+result.substring(1,result.indexOf(":")));
						retCode = 1;
					}else
					{
						logger.info("The plugin "+pluginId+" pluginVersion "+pluginVersion+" pluginType "+pluginType+" for the agent "+target_guid+" is Success.");
						retCode = 0;
					}
				}
				catch (Exception e)
				{
					// A thrown failure counts as retCode 1 for the plugin, but leaves its error
					// code and message unchanged.
					logger.error("Exception occured while performing action: " + action + " on agent: " + target_guid + " for plugin: " + pluginId, e);
					operStatus = false;
					retCode = 1;											
				}
				finally
				{
					if (!pluginExitCodes.keySet().contains(pluginId))
					{
						pluginExitCodes.put(pluginId, new Integer(retCode));
					} 
					else
					{
						// Return codes add up for each pluginId. Any non-zero total makes the next
						// content type of that plugin fail early.
						Integer temp = (pluginExitCodes.get(pluginId).intValue() + new Integer(retCode).intValue());
						pluginExitCodes.remove(pluginId);
						pluginExitCodes.put(pluginId, temp);
					}
				}
			}
		}
	}
		return operStatus;
    }
    
    /**
     * This method calls the runDeployJob which creates 
     * and submits a job which collects and runs the deploy or undeploy based on the 
     * action for each and every plugin for particular agent.
     * 
     * @param con,defaultAction
     *
     */
    private void runDeployScriptForMultipleHosts(Connection con,String defaultAction) throws Exception, SQLException
    {
    // Uses the whole agentPluginMap, including agents that convertInputtoInfo added as masters.
    runDeployJob(this.agentPluginMap,con,defaultAction);
    }

    /**
     * This method reads the pluginId and version and create and submits a job which collects and runs the 
     * deploy or undeploy based on the action for each and every plugin for particular agent.
     * 
     * @param con,agentPluginMap,defaultAction
     *
     */
    private void runDeployJob(HashMap<String,List<PluginDeploymentInfo>> agentPluginMap,Connection con,String defaultAction) throws Exception, SQLException
  {
    String target_guid = "";
    String target_name="";
    int operCode=0;
    
    String pluginId="";
    String pluginVersion="";
    String pluginRevision= "";
    String pluginType="";
    String action="";
	String pluginarchiveloc="";
    String agentDir="";
    String oracleHome = "";
    boolean reDeploy = false;
    boolean refreshRev = false;
	 PluginDeploymentInfo pluginInfo=null;
    // Keys come from the parameter map, while plugin lists are read from this.agentPluginMap. The
    // only caller passes the same map for both.
    Iterator iteratorMap=agentPluginMap.keySet().iterator();
    Iterator iteratorList=null;
    // agentHost and agentPlugins hold masters and independent agents. sharedHost and sharedPlugins
    // hold shared agents whose master is in the run. targetList and targetHost hold every agent
    // with work. All are filled in iteration order.
    Vector agentHostVec = new Vector();
    Vector sharedHostVec = new Vector();
    Vector agentPluginsVec = new Vector();
    Vector sharedPluginsVec = new Vector();
    Vector targetListVec = new Vector();
    Vector targetHostVec = new Vector();
    // Per agent URL: the packed plugin string, guid, target name and job target.
    Map<String, String> agentUrlPluginMap = new HashMap<String, String>();
    Map<String, String> agentUrlGuidMap = new HashMap<String, String>();
    Map<String, String> agentUrlNameMap = new HashMap<String, String>();
    Map<String, Target> agentUrlTargetMap = new HashMap<String, Target>();
    String aggPlugin = "";
    // Sent to the job as LOGGEDUSER and given to the job submitter.
    String currUser = EMSecurityContext.getSecurityContext().getEMUser();

    PreparedStatement stmt=null;
    ResultSet rs=null;

    try
     {
         ArrayDescriptor aDescr = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", con);
         // The keys are sent untrimmed but looked up trimmed at 908. A URL with stray spaces
         // therefore finds no guid or name.
         ARRAY array = new ARRAY(aDescr, con, agentPluginMap.keySet().toArray());
         // Run as a query, so one round trip returns every agent's guid and name.
         stmt = (OracleCallableStatement)con.prepareCall(this.agtDetails);
         stmt.setArray(1, array);
         rs = stmt.executeQuery();

         while (rs.next())
         {
            String emdUrl = rs.getString(1);
             agentUrlGuidMap.put(emdUrl, rs.getString(2));
             agentUrlNameMap.put(emdUrl, rs.getString(3));
            }            
        }
        catch (SQLException e)
        {
            logger.error(e.getMessage());
            throw new SQLException(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
    try
    {
        while (iteratorMap.hasNext())
        {
            // Trimmed before the lookups into both maps. The agentUrl field ends up holding the
            // last agent.
            this.agentUrl = iteratorMap.next().toString().trim();

            this.plugInList = this.agentPluginMap.get(this.agentUrl);
            iteratorList = this.plugInList.iterator();
            aggPlugin = "";
            // Null when the URL had no oracle_emd row in the bulk query.
            target_guid = agentUrlGuidMap.get(this.agentUrl);
            target_name = agentUrlNameMap.get(this.agentUrl);
            logger.info("The target_guid is = " + target_guid + " target_name " + target_name);
            while (iteratorList.hasNext())
            {
                pluginInfo = (PluginDeploymentInfo)iteratorList.next();
                pluginId = pluginInfo.getPluginID();
                pluginVersion = pluginInfo.getPluginVersion();
                pluginRevision = pluginInfo.getPluginRevision();
                pluginType = pluginInfo.getPluginContentType().toString();
                action="";
                action = pluginInfo.getAction().toString().toLowerCase();
                reDeploy=pluginInfo.getRedeploy();
                refreshRev=pluginInfo.getRefreshRev();
                operCode = pluginInfo.getOperCode();
                // An empty action is defaulted too, as well as noaction.
                if (action.equals("noaction") || action.equals(""))
                    action = defaultAction;
                if (operCode == 2)
                    action = "upgrade";
                // Packs one entry per acted-on plugin as
                // id:version:revision:type:action:redeploy:refreshRev followed by '|', for example
                // "p:1.0:2:<type>:deploy:false:false|". getDepInfoObjsFromStr reverses this.
                if (operCode != 0)
                    aggPlugin = aggPlugin + pluginId + ":" + pluginVersion + ":"+pluginRevision+":" + pluginType + ":" + action + ":"+reDeploy + ":" + refreshRev + "|";
            }
            // An agent whose entries all have operCode 0 gets no target, no parameters and no
            // status lookup after the job.
            if (!aggPlugin.equals(""))
            {
                agentUrlPluginMap.put(this.agentUrl, aggPlugin);
                agentUrlTargetMap.put(this.agentUrl, new Target(target_name, "oracle_emd"));

                // A shared agent whose master is also in this run goes into the shared lists with
                // its master URL appended. Every other agent is treated as a master.
                if (this.isSharedExist && this.isMasterExist && this.sharedAgtPlMap.keySet().contains(this.agentUrl))
                {
                    logger.info("Adding " + this.agentUrl + " to the shared agent map.");
                    sharedHostVec.add(this.agentUrl + "|" + target_guid + "|" + this.sharedMasterMap.get(this.agentUrl));
                    sharedPluginsVec.add(aggPlugin);
                }
                else
                {
                    logger.info("Adding " + this.agentUrl + " to the master agent map.");
                    agentHostVec.add(this.agentUrl + "|" + target_guid);
                    agentPluginsVec.add(aggPlugin);
                }
                // targetList and targetHost stay aligned by index. The status lookup after a
                // synchronous job depends on that.
                targetListVec.add(new Target(target_name, "oracle_emd"));
                targetHostVec.add(this.agentUrl + "|" + target_guid);
                logger.info("The agentHost[i] " + agentHostVec.toArray().toString()  + "    plugins[i] " + agentPluginsVec.toArray().toString());
                logger.info("The agentHost[i] " + sharedHostVec.toArray().toString()  + "    plugins[i] "+sharedPluginsVec.toArray().toString());
            }
        }
                
        if (agentUrlTargetMap.size() > 0)
        {
            Target[] targetList = new Target[targetListVec.size()];
            String[] targetHost = new String[targetHostVec.size()];
            
            String[] agentHost = new String[agentHostVec.size()];
            String[] sharedHost = new String[sharedHostVec.size()];
            String[] agentPlugins = new String[agentPluginsVec.size()];
            String[] sharedPlugins = new String[sharedPluginsVec.size()];
            targetListVec.toArray(targetList);
            targetHostVec.toArray(targetHost);
            agentHostVec.toArray(agentHost);
            sharedHostVec.toArray(sharedHost);
            agentPluginsVec.toArray(agentPlugins);
            sharedPluginsVec.toArray(sharedPlugins);
           

            // The timestamp makes the job name unique. Space, colon, dot and dash become
            // underscores, so "2000-01-01 10:20:30.5" adds "2000_01_01_10_20_30_5".
            Timestamp ts = new Timestamp(new Date().getTime());
            String str = ts.toString();
            str = str.replaceAll("[ ]","_");
            str = str.replaceAll("[:]","_");
            str = str.replaceAll("[.]","_");
            str = str.replaceAll("[-]","_");
            final String jobNameL=JOBNAME_ID+str;
            final String jobName=JOBNAME_XML;
            final String jobDescription=JOBDESCRIPTION;
            
            String jobId="";
            String execId="";
            boolean isLibrary=true;
            // Always false here, so the test below depends on isAsync alone.
            boolean submitSingleJob=false;
            
            // Turns false if any listed target is older than 12.1.0.2.0. That moves the whole
            // asynchronous job to JOBTYPE with parameters per target.
            boolean areAllVersionsPS1AndAbove = true;
            List<Target> jobTargetList = new ArrayList<Target> ();
            List<String> jobEmdUrlList = new ArrayList<String> ();
            for (String agentUrl : agentUrlTargetMap.keySet())
            {
                // A shared agent whose master is also a job target is not listed as a target. It
                // travels inside its master's parameters, so it is deployed only after its master.
                if (!(this.sharedMasterMap.keySet ().contains(agentUrl) && this.masterSharedMap.keySet().contains(this.sharedMasterMap.get(agentUrl)) &&
                        agentUrlTargetMap.keySet ().contains(this.sharedMasterMap.get(agentUrl))))
                {
                    jobTargetList.add(agentUrlTargetMap.get (agentUrl));
                    jobEmdUrlList.add(agentUrl);
                    Logger tempLogger = Logger.getLogger (AgentPluginDeploy.class);
                    String agentversion = EMPluginDeploymentUtil.getAgentVersion(agentUrl, con, tempLogger);
        if (new EMPluginVersion("12.1.0.2.0").compareTo(new EMPluginVersion(agentversion)) > 0)
                    {
                        areAllVersionsPS1AndAbove = false;
                    }
                }
            }
            if (this.isAsync&&!submitSingleJob)
            {
                if (!areAllVersionsPS1AndAbove)
                {
                    logger.info("Submitting job for NEW jobType "+jobNameL+" - "+JOBTYPE);
                    Job job = new Job(jobNameL,JOBTYPE,jobDescription);
                    Target [] jobTargetArray = jobTargetList.toArray (new Target[jobTargetList.size ()]);
                    job.addTargets(jobTargetArray);
                    
                    Schedule jobSchedule = new Schedule();
                    jobSchedule.setStartGracePeriod(m_jobSuspensionGracePeriod); 
                    job.setSchedule(jobSchedule); 

                    // Submitted before the parameters exist, because updateJobTargetSpecificParams
                    // needs the job id that submission assigns.
                    JobManager.instance().submitJob(con, job);
                    jobId=job.getJobId();
                    execId=job.getExecutionId();
                    // The parameter lists are indexed in the same order as jobTargetArray, because
                    // both are built from the same loop over jobEmdUrlList.
                    List<Parameter>[] jobParams = new List[jobTargetList.size ()];
                    int counter = 0;
                    for (String agentUrl : jobEmdUrlList)
                    {
                        // For example "url|guid". It becomes "url|guid|masterUrl" for a shared
                        // agent that is a target in its own right.
                        String agentHostParam = agentUrl + "|" + agentUrlGuidMap.get(agentUrl);
                        String [] sharedHostParam = null;
                        String [] sharedHostPlugins = null;
                        String isShared = null;
                        if (this.masterSharedMap.keySet ().contains (agentUrl))
                        {
                            List<String> sharedList = this.masterSharedMap.get (agentUrl);
                            int noOfShared = sharedList.size();
                            int cnt=0;
                            // A master carries the URL|guid|master entries of its shared agents
                            // and their plugin strings. A shared agent without its master in the
                            // job gets its master URL added to agentHost and isShared "true".
                            isShared = new Boolean("false").toString();
                            sharedHostParam = new String[noOfShared];
                            sharedHostPlugins = new String[noOfShared];
                            for (String sharedUrl : sharedList)
                            {
                                sharedHostParam[cnt] = sharedUrl +"|"+ agentUrlGuidMap.get(sharedUrl) +"|"+ agentUrl;
                                sharedHostPlugins[cnt] = agentUrlPluginMap.get(sharedUrl);
                                cnt++;
                            }
                        }
                        else if (this.sharedMasterMap.keySet ().contains(agentUrl))
                        {
                            agentHostParam += "|" + this.sharedMasterMap.get (agentUrl);
                            isShared = new Boolean("true").toString();
                            sharedHostParam = new String[0];
                            sharedHostPlugins = new String[0];
                        }
                        else
                        {
                            //Independant agent
                            isShared = new Boolean("false").toString();
                            sharedHostParam = new String[0];
                            sharedHostPlugins = new String[0];
                        }
                        logger.info(" Params :  TIMESTAMP/DEPLOYMENTID/AGENTHOST/AGENTPLUGIN/ISSHARED "+ts.toString()+" / "+ deploymentId+" / "+agentHostParam+" / "+agentUrlPluginMap.get(agentUrl)+" / "+isShared);
                        logger.info("    SHAREDHOST length : "+sharedHostParam.length);
                        logger.info("    SHAREDPLUGINLIST length : "+sharedHostPlugins.length);
                        
                        // Eight parameters per target, in the same order for every target.
                        List<Parameter> params = new ArrayList<Parameter>();
                        params.add(new Parameter(TIMESTAMP,ts.toString()));
                        params.add(new Parameter(DEPLOYMENTID,deploymentId));
                        params.add(new Parameter(AGENTHOST,agentHostParam));
                        params.add(new Parameter(AGENTPLUGIN,agentUrlPluginMap.get(agentUrl)));
                        params.add(new Parameter(SHAREDHOST,sharedHostParam));
                        params.add(new Parameter(SHAREDPLUGINLIST,sharedHostPlugins));
                        params.add(new Parameter(ISSHARED,isShared));
                        params.add(new Parameter(LOGGEDUSER,currUser));
                        logger.info(" Params full : "+params.size());
                        jobParams[counter] = params;
                        counter++;
                    }
                    logger.info(" Final Data for jobID : "+jobId+" is  jobTargetArray : "+jobTargetArray.length+" / jobParams : "+jobParams.length+" / jobTargetList : "+jobTargetList.size ()+ " / jobEmdUrlList : "+jobEmdUrlList.size ()+" / jobParams counter : "+counter);
                    // Attaches each parameter list to the target at the same index.
                    JobEngine.instance().updateJobTargetSpecificParams(con,jobId,jobTargetArray,jobParams);
                 // The callback is registered before the single commit that covers the submission
                 // and the parameters.
                 EMPluginDeploymentUtil.submitCallbkForAgtDeploy(jobId, con);
                    con.commit();
                }
                else
                {
                    logger.info("Submitting job for NEW jobType "+jobNameL+" - "+JOBTYPE);
                    // Used when every target is 12.1.0.2.0 or later. The fourth argument is true
                    // here, where runDeployScript passes false.
                    SubmitAgentPluginDeployJob jobSubmitter = new SubmitAgentPluginDeployJob(String.valueOf(deploymentId), currUser, this.m_clientType, true, con);
                    for (String agentUrl : jobEmdUrlList)
                    {
                        EMAgentDetails agentDetails =  EMAgentDetails.getAgentDetailsFromEmdUrls(Collections.singletonList(agentUrl), con).get(agentUrl);
                        // Rebuilds plugin objects from the packed string, so this path receives
                        // the same fields that the other job types get as text.
                        List<EMPluginDeplInfo> pluginJobPars = getDepInfoObjsFromStr(agentUrlPluginMap.get(agentUrl));
                        jobSubmitter.addAgentToJob(agentDetails, pluginJobPars, true, true);

                        if (this.masterSharedMap.keySet ().contains (agentUrl))
                        {
                            List<String> sharedList = this.masterSharedMap.get (agentUrl);
                            for (String sharedUrl : sharedList)
                            {
                                EMAgentDetails sharedAgentDetails =  EMAgentDetails.getAgentDetailsFromEmdUrls(Collections.singletonList(sharedUrl), con).get(sharedUrl);
                                List<EMPluginDeplInfo> sharedPlgJobPars = getDepInfoObjsFromStr(agentUrlPluginMap.get(sharedUrl));
                                // Each shared agent is attached under its master's target name,
                                // not submitted as a separate target.
                                jobSubmitter.addAgentToDependentList(agentUrlNameMap.get(agentUrl), sharedAgentDetails, sharedPlgJobPars, true, true);
                            }
                        }
                    }
                    // Submission happens here, and execId stays empty on this path.
                    jobId = jobSubmitter.deploy();
                }
            }
            else
            {
                logger.info ("handleEvent - " + con.toString ()+" "+jobNameL+" "+jobName+" "+jobDescription+" "+ targetList.toString() +" " + ts.toString() +" and the size of the target list is "+targetListVec.size()+"");
                logger.info("Submitting job for OLD jobType "+jobNameL+" - "+jobName);
                // Synchronous runs always use this job type, with every agent that has work as a
                // target, shared agents included.
                Job job = new Job(jobNameL,jobName,jobDescription);
                job.addTargets(targetList);
                
                // The arrays are matched by index: agentHost[i] with agentPlugins[i], and
                // sharedHost[i] with sharedPlugins[i].
                job.addVariables(new Parameter[]{
                    new Parameter(TIMESTAMP,ts.toString()),
                    new Parameter(DEPLOYMENTID,deploymentId),
                    new Parameter(AGENTHOST,agentHost),
                    new Parameter(AGENTPLUGINLIST,agentPlugins),
                    new Parameter(SHAREDHOST,sharedHost),
                    new Parameter(SHAREDPLUGINLIST,sharedPlugins),
                    new Parameter(LOGGEDUSER,currUser)
                });                                
                JobManager.instance().submitJob(con, job);
                con.commit();
                // The ids are read after the commit of the submission.
                jobId=job.getJobId();
                execId=job.getExecutionId();
            }

            logger.info("The job details are "+jobNameL+"   "+jobId+"    "+execId);
        // Waits without limit, checking every 10 seconds until STATE_CYCLE is FINISHED. If the job
        // has no history row yet, the loop queries again at once without sleeping.
        if(!isAsync)
        {
            PreparedStatement pStmt = null;
            ResultSet pRs = null; 
            boolean isFinished = false;
            String status="";
            try{
                pStmt=con.prepareStatement(checkJobStatus);
                pStmt.setString(1,jobId);
                while(!isFinished)
                {
                    pRs=pStmt.executeQuery();
                    if(pRs.next())
                    {
                        status = pRs.getString(1);
                        // Any state other than FINISHED, compared ignoring case, keeps the loop
                        // waiting.
                        if(!status.equalsIgnoreCase("FINISHED"))
                        {
                            logger.info("-----------the status "+status);
                            Thread.sleep(10000);
                        }else{
                            logger.info("*******the status "+status);
                            isFinished=true;
                        }
                    }
                    JDBCUtil.close( pRs);
                    logger.info("The finished is "+isFinished);
                }

            }catch(SQLException e)
            {
                logger.error(e.getMessage());
                throw new SQLException(e.getMessage(), e);
            }finally
            {
                JDBCUtil.close(pStmt, pRs);
            }
            // Outer join on step status: a deployment instance without step rows still returns one
            // row, with a null step state and message.
            String errQuery = "Select pdss.step_state Step_State, pdi.status Overall_Status, " +
                    "em_plugin_util.get_host_name_from_host_guid(pdss.log_loc_id) Host_Name, pdss.error_msg Err_Msg  " +
                    "FROM   em_plugin_version pv, em_plugin_deploy_step_status pdss, em_plugin_deploy_instance pdi,  em_plugin_deploy_summary pds  " +
                    "WHERE  pv.plugin_version_id = pdi.plugin_version_id and  " + 
                    "pdss.deployment_instance_id(+) = pdi.deployment_instance_id and pds.deployment_id = pdi.deployment_id  " +
                    "and pdi.deployment_id = ? and pv.plugin_id = ? and pdi.dest_guid = HEXTORAW(?) and pdi.content_type = ?";
            String targetName="";
            String errMsg="";
            int StepId=0;
            int overAllId=0;
            ResourceBundle bundle = null;
            
            try
            {
                pStmt=con.prepareStatement(errQuery);
                // Walks every target with work, taking the URL and guid from its "url|guid" entry.
                for(int j=0;j<targetListVec.size();j++){
                    StringTokenizer agentToken=new StringTokenizer(targetHost[j],"|");
                    logger.info("The finished is "+agentToken);
                    if(agentToken.hasMoreTokens())
                    {
                        this.agentUrl = agentToken.nextToken();
                        target_guid = agentToken.nextToken();
                    }
                    // Plugin lists are read from agentPluginMap, so error messages land on the
                    // objects returned to the caller.
                    this.plugInList = this.agentPluginMap.get(this.agentUrl);
                    iteratorList = this.plugInList.iterator();
                    
                    while (iteratorList.hasNext())
                    {
                        pluginInfo = (PluginDeploymentInfo)iteratorList.next();
                        operCode = pluginInfo.getOperCode();
                        if(operCode!=0)
                        {            
                            pluginId = pluginInfo.getPluginID();
                            pluginType = pluginInfo.getPluginContentType().toString();
                            // The repository content_type code is 1 for agent plugins and 2 for
                            // discovery. isDeployedOnAgent uses the same coding.
                            int contentType=1;
                            if(pluginType.equalsIgnoreCase("discovery"))
                                contentType=2;
                            pStmt.clearParameters();
                            pStmt.setString(1, deploymentId);
                            pStmt.setString(2, pluginId);
                            pStmt.setString(3, target_guid);
                            pStmt.setInt(4,contentType);
                            logger.info("The values are deploymentId"+deploymentId+ " pluginId "+pluginId+" target_guid "+target_guid+" contentType "+contentType);
                            pRs=pStmt.executeQuery();
                            while(pRs.next())
                            {
                                // getInt gives 0 for the null step state of an outer-joined row.
                                StepId = pRs.getInt(1);
	                            overAllId = pRs.getInt(2);
                                targetName = pRs.getString(3);
	                            errMsg = pRs.getString(4);
                            logger.info("The values are StepId "+StepId+ " overAllId "+overAllId+" targetName "+targetName+" errMsg "+errMsg);
	                            // Step messages are copied unless the overall status is 10 and the
	                            // step state is 4. Only the last qualifying row's message remains.
	                            if(overAllId != 10 && StepId != 4)
	                            {
                                    pluginInfo.setErrorMsg(errMsg);
	                            }
                            }
                            JDBCUtil.close(pRs);
                        }
                    }
                }
            }catch(SQLException e)
            {
                logger.error(e.getMessage());
                throw new SQLException(e.getMessage(), e);
            }finally
            {
                JDBCUtil.close(pStmt, pRs);
            }
            
        }
            
        }else
        {
            logger.info("No targets selected");
        }
    }catch(SQLException e)
        {
        logger.error(e.getMessage());
        throw new SQLException(e.getMessage(), e);
	    }catch(Exception e)
		{
        logger.error(e.getMessage());
        // Failures other than SQL ones keep their message but become a plain Exception.
        throw new Exception(e.getMessage(), e);
	    }finally
	      {
        JDBCUtil.close(stmt, rs);           
	    }   
  }
    /**
     * This method reads the pluginId and version and deploys or undeploys  
     * the plugins based on the action and plugin id & version.
     * 
     * @param con con
     * @param target_guid target_guid
     * @param pluginId pluginId
     * @param pluginVersion pluginVersion
     * @param action action
     * @param pluginType pluginType
     * @param oraHome oraHome
     * @param emStateDir emStateDir
     * @throws AgentPluginDeployException 
     *
     */
    protected String deployPlugin(Connection con,String target_guid, String pluginId, String pluginVersion, String pluginRevision,String action,String pluginType, String oraHome,String emStateDir, boolean isShared, boolean failProc) throws Exception
    {
      // If revision is null, set max revision depending on action required to be performed
    if(pluginRevision == null || pluginRevision.length()==0)
    {
        // Only undeploy and deconfig read the revision already on this agent. Every other action,
        // including a null action, gets the highest deployable revision.
        if(action != null && (action.equalsIgnoreCase("undeploy") || action.equalsIgnoreCase("deconfig")))
        {
            pluginRevision = EMPluginInventoryManager.getPluginCurrentDeployedRevisionForAgent(pluginId, pluginVersion, target_guid,con);
        }
        else
        {
            pluginRevision = EMPluginInventoryManager.getAgentSideMaxDeployableRevision(pluginId, pluginVersion,con);
        }
    }
      // The job, execution and step ids come from the fields and are "0" unless set. No master URL
      // is passed, and monPresentAndUpg is false.
      return deployPlugin(con, target_guid, pluginId, pluginVersion, pluginRevision, action, pluginType, oraHome, emStateDir, this.m_jobId, this.m_executionId, this.m_stepId, isShared, false, null, failProc);
    }

    /**
     * Deploys or deconfigures one content type of a plugin on this.agentUrl. The steps run in
     * order: initialize, copy the archive, run AgentPluginDeploy.pl (twice for a discovery
     * upgrade), then update the inventory. Each step's status is committed as it finishes. The
     * return value is "0" or "1", then any error message, then ":" and the debug text; some early
     * exits return "1:" with no debug text. The target is this.agentUrl, not target_guid, so
     * callers must set agentUrl first.
     */
    protected String deployPlugin(Connection con,String target_guid, String pluginId, String pluginVersion, String pluginRevision, String action,String pluginType, String oraHome,String emStateDir, String jobId, String jobExecutionId, String jobStepId, boolean isShared,boolean monPresentAndUpg, String masterEmdUrl, boolean failProc) throws Exception
    {
    // Starts true. A failed copy, script or inventory poll sets it false, and the success path
    // sets it true again.
    boolean operStatus=true;
    EMPluginInventoryManager pim = new EMPluginInventoryManager();
	// This is never set to true, so the "skip copy and run" branches for a revision upgrade are
	// never taken.
	boolean isRevisionUpgrade = false;
        if (cxtCon == null)
            cxtCon = con;
        int invBitsType = -1;
        // Collects readable progress messages. They form the part of the result after ':'.
        String debugStr = "";
	String errMsg="";
	String pluginDir="agent";
	String pluginHome="";
    String agentBaseDir = "";
    int noOfTries = 0;
    boolean isConnected=true;
    Date startTimestamp=new Date();
    Date endTimestamp=new Date();
        EMPluginDeploymentContext deployCtx=null;
    EMPluginDeploymentContextState ctxState=null;
    String s_logFile=getEmLogFile();
    String s_trcFile= getEmTrcFile();
    EMPluginContentType contentType;
        // "agent" in any case means AGENT content with inventory bits type 1. Any other type
        // string is treated as DISCOVERY with bits type 2.
        if(pluginType.equalsIgnoreCase("agent")){
	     contentType = EMPluginContentType.AGENT;
             invBitsType = 1;
	}	    
        else{
             contentType = EMPluginContentType.DISCOVERY;
             invBitsType = 2;
	}	    
	// Every status row written by this call uses this context.
	deployCtx = new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT,
						  target_guid,
						  new EMPlugin(
							       new EMPluginId(pluginId),
							       new EMPluginVersion(pluginVersion),
                       new EMPluginRevision(pluginRevision)),
						  contentType);
	// Aborts before any work when an earlier content type of the same plugin has failed, leaving
	// the INITIALIZE step ABORTED.
	if(failProc){
	    EMPluginDeploymentStep skipStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.INITIALIZE);
	    errMsg="Failed the process as "+ failProc + " is true";
	    setStepStatus(deployCtx,skipStep,State.ABORTED,EMPluginDeploymentStatus.ABORTED,errMsg,deploymentId,startTimestamp,endTimestamp, isForce,con);
        con.commit();

	    return("1"+":"+"Failing the process as previous plugin content type  configuration failed");
	}

	String oldVersion = "";
	String oldVersionFl = "";
	if(action.equals("upgrade")){
	    logger.info("The pluginId is "+pluginId+" plugintype is "+pluginType+" target_guid "+target_guid);
	    oldVersion = getOldVersion(con, pluginId,pluginType,target_guid);
	    // "0" is getOldVersion's value when nothing is deployed. With no old version an upgrade
	    // cannot run, so it is skipped.
	    if(oldVersion.equals("0"))
	    {
		EMPluginDeploymentStep skipStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.INITIALIZE);
		errMsg="The old version of the plugin"+pluginId+"  for upgrade is not available";
		setStepStatus(deployCtx,skipStep,State.SKIPPED,EMPluginDeploymentStatus.SKIPPED,errMsg,deploymentId,startTimestamp,endTimestamp,this.isForce,con);
		con.commit();
            return("1:"+"The old version of the plugin is not available");
	    }
	    oldVersionFl = OLDPLUGIN_FL;
	}
	    
    String logFileName=null;
    // This throws NumberFormatException if deploymentId is not numeric. Id 0 is a resync: it gets
    // a log named by date, such as agentplugindeploy_resync_2000_01_01_10_20_30.log.
    if(Integer.parseInt(deploymentId) == 0)
    {
        String dateStr = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss").format(new Date());
        logFileName=LOGNAME+"resync_"+dateStr+LOGEXTN;
    }
    else
    {
        // Example: deploymentId "42" gives agentplugindeploy_42.log.
        logFileName=LOGNAME+deploymentId+LOGEXTN;
    }
        
	 EMPluginDeploymentStep initStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.INITIALIZE);
	 // All five steps are prepared up front with the same start time. Only the steps that this
	 // action reaches are ever written.
	 createStep(initStep, jobId, jobExecutionId, jobStepId, s_logFile, s_trcFile);
     initStep.setInfo(State.RUNNING,startTimestamp,endTimestamp);
    
     EMPluginDeploymentStep copyBitsStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.COPY_BITS);
	 createStep(copyBitsStep, jobId, jobExecutionId, jobStepId, s_logFile, s_trcFile);
     copyBitsStep.setInfo(State.RUNNING,startTimestamp,endTimestamp);
	    
	 EMPluginDeploymentStep pluginConfStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.AGENT_CONFIG);
	 // AGENT_CONFIG and the deconfig step point at the agent-side log, for example
	 // <emStateDir>/install/logs/agentplugindeploy_42.log. The other steps use the OMS log and
	 // trace files.
	 createStep(pluginConfStep, jobId, jobExecutionId, jobStepId, emStateDir+DFS+"install"+DFS+"logs"+DFS+logFileName, s_trcFile);
     pluginConfStep.setInfo(State.RUNNING,startTimestamp,endTimestamp);
	    
         EMPluginDeploymentStep pluginDeconfStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.DECONFIG_PLUGIN_FROM_AGENT);
	 createStep(pluginDeconfStep, jobId, jobExecutionId, jobStepId, emStateDir+DFS+"install"+DFS+"logs"+DFS+logFileName, s_trcFile);
     pluginDeconfStep.setInfo(State.RUNNING,startTimestamp,endTimestamp);
        
	 EMPluginDeploymentStep updInvStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.UPDATE_INVENTORY);
     createStep(updInvStep, jobId, jobExecutionId, jobStepId, s_logFile, s_trcFile);
     updInvStep.setInfo(State.RUNNING,startTimestamp,endTimestamp);
	 EMPluginDeploymentStatus initStatus =  EMPluginDeploymentStatus.DEPLOYING;
	 if(action.equals("deconfig"))
	 {
	     initStatus = EMPluginDeploymentStatus.UNDEPLOYING;
	 }
 	 
    try
    {
        // Covers callers that went straight here without populateEmContextList. After the first
        // lookup, isUnsecAgt stays true for this instance.
        if (! isUnsecAgt && agentUrl.indexOf("https") == -1)
        {
            logger.info("Agent: " + agentUrl + " is not secured. Checking if Pref. Creds exist");
            try
            {
                authScheme = this.getPreferredCreds (con, agentUrl, logger);
            }
            catch (Exception e)
            {
                // A credential failure marks the requested action's step FAILED. For other
                // actions, no row is written. The rethrown message keeps only the exception's
                // toString.
                if(action.equals("deploy") || action.equals("configure") || action.equals("upgrade")){
                    setStepStatus(deployCtx,pluginConfStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,new Date(),this.isForce,con);
                } else if (action.equals("deconfig")){  
                    setStepStatus(deployCtx,pluginDeconfStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,new Date(),this.isForce,con);
                }
                throw new Exception (e.toString());
            }
            if (authScheme == null) throw new AgentPluginDeployException(getAgentNameFromEmdUrl(con, agentUrl) + unSecureAgtMsg);
            this.isUnsecAgt = true;
        }
        // Final copies, so the anonymous actions below can read them.
        final boolean isUnSecureAgt = this.isUnsecAgt;
        final TMClient nonPrivClient;
	 final TMPrivilegedClient privedClient;	 
	// Secured agents use the privileged client's as-agent calls. Unsecured ones use the plain
	// client, which takes authScheme on each call.
	if (! isUnSecureAgt)
        {
            nonPrivClient = null;
            privedClient=TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(TMClientFactory.getAgentTargetID(agentUrl));
        }
        else
        {
            privedClient = null;
            nonPrivClient=TMClientFactory.getDefaultTMClientFactory().createTMClient(TMClientFactory.getAgentTargetID(agentUrl));	
        }
        
	     // Both script runs write into this one object.
	     final TMOutputContent output=new TMOutputContent();
        TMOperationStatus status = null;
        endTimestamp=new Date();
        // INITIALIZE is marked SUCCESS and committed as soon as the client exists. Later failures
        // are recorded on INITIALIZE again or on the failing step.
        if(action.equals("deconfig"))
            setStepStatus(deployCtx,initStep,State.SUCCESS,EMPluginDeploymentStatus.UNDEPLOYING,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);
        else
        setStepStatus(deployCtx,initStep,State.SUCCESS,EMPluginDeploymentStatus.DEPLOYING,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);	    
    con.commit();

	 logger.info("The plugin details are : \nAgent Guid: "+target_guid+"\npluginId: "+pluginId+"\npluginVersion: "+pluginVersion+"\npluginRevision: "+pluginRevision+"\npluginType: "+pluginType+"\naction: "+action);
    debugStr+="\n"+AgtPlDepResourceBundleManager.getString("PLUGIN_DETAILS",new String[]{target_guid,pluginId,pluginVersion,pluginRevision,pluginType,action});
	 // Empty values mean the property query found nothing, for example because no agent row
	 // matched the URL.
	 if(emStateDir.equals("") || oraHome.equals("")){
	     logger.info("The required properties oraclehome "+oraHome+" and emstatedir "+emStateDir +"for this agent "+target_guid+" have not been uploaded");
         debugStr+= "\nThe required properties oraclehome "+oraHome+" and emstatedir "+emStateDir +"for this agent "+target_guid+" have not been uploaded";
	     errMsg="The agent properties not loaded";
	     setStepStatus(deployCtx,initStep,State.SKIPPED,EMPluginDeploymentStatus.SKIPPED,errMsg,deploymentId,startTimestamp,endTimestamp, isForce,con); 
	     con.commit();
	     throw new Exception("The agent properties not loaded");
	 }

	// A discovery deconfig may go ahead on an agent that is down. Everything else needs a running
	// agent unless force is set.
	if(!isForce && !(action.equals("deconfig") && pluginType.equalsIgnoreCase("discovery")) && !AgentPluginDeployConstants.IsAgentRunning(con,target_guid))
	 {
	     endTimestamp=new Date();
	     errMsg="The agent is not running";
         setStepStatus(deployCtx,initStep,State.FAILED,EMPluginDeploymentStatus.FAILED,errMsg,deploymentId,startTimestamp,endTimestamp, isForce,con);
		 con.commit();
	     throw new Exception("The agent is not running");
	 }

	 if(!isShared)
	 {
	     // Only the agent's category decides here, so an NFS-shared agent is handled as shared
	     // even when the caller passed false.
	     EMAgentDef agDef = new EMAgentDef(this.agentUrl, con);
	     if (agDef.getAgtCat().equals(EMAgentCategory.NFS_SHARED))
	     {
		 isShared = true;
	     }

	logger.info("isShared value for agent: "+agentUrl+" is "+isShared);
	 }
         
	
	 // A shared agent deploying with a known master waits up to 5 tries, one minute apart, for the
	 // same version and revision to appear on the master. If it never appears, the step is
	 // aborted.
	 if(isShared && masterEmdUrl != null && !isForce)
	 {
	     if(action.equals("deploy")|| action.equals("configure") || action.equals("upgrade"))
	     {
		 boolean isDepldOnMaster = false;
		 int triesCnt = 0;
		 // At most five checks, each followed by a one-minute sleep when it fails, so the wait
		 // lasts about five minutes.
		 while (!isDepldOnMaster && triesCnt <5){
		     isDepldOnMaster = isDeployedOnAgent(masterEmdUrl, pluginId, pluginVersion,pluginRevision, pluginType,con);
		     if (!isDepldOnMaster){
			 triesCnt++;
			 Thread.sleep(60*1000);
		     }
		 }
		 
		 if (!isDepldOnMaster)
		 {
		     errMsg="Plugin "+pluginId+" is not deployed on the master agent";
		     setStepStatus(deployCtx,initStep,State.ABORTED,EMPluginDeploymentStatus.ABORTED,errMsg,deploymentId,startTimestamp,endTimestamp, isForce,con);
		     con.commit();
		     return ("1:Plugin Not deployed on the master agent");
		 }
	     }
	}
	    
	 if(!isForce && (action.equals("undeploy") || action.equals("deconfig")))
	 {
	     // Without force, undeploy is aborted while a shared agent still has the plugin. That step
	     // status is not committed here.
	     if((EMPluginDeploymentUtil.checkAndWaitForPluginExistOnShared(agentUrl,new EMPluginId(pluginId),con))) 
	     {
		 errMsg="Plugin "+pluginId+" exits on the shared agent";
		 setStepStatus(deployCtx,initStep,State.ABORTED,EMPluginDeploymentStatus.ABORTED,errMsg,deploymentId,startTimestamp,endTimestamp, isForce,con);
		 return("1:Plugin exits on the shared agent");
	     }
	 }
	 // The archive is named per plugin, version, type and deployment under the agent's state dir.
	 // For example, emStateDir/p_1.0_agent_42.zip.
	 String remoteFile = emStateDir+DFS+pluginId+"_"+pluginVersion+"_"+pluginType+"_"+deploymentId+".zip";
	 // Later steps measure their time from here, after the checks.
	 startTimestamp=new Date(); 

         // Get ARUID and AgentBaseDir from MGMT_TARGET_PROPERTIES
         String aruId = "2000";
        PreparedStatement stmt = null;
        ResultSet rs = null;             
        logger.info("base query : "+ query);    
          try
          {
                 stmt = con.prepareStatement(query);
                 stmt.setString (1, agentUrl);
                 rs = stmt.executeQuery();
                 // Both the agent and host targets can return rows. If a name appears twice, the
                 // last row read wins.
                 while (rs.next())
                 {
                  logger.info("processing : "+ rs.getString (1)+" - "+rs.getString (2));
                    // Without an ARUID row, the default set above stays. It is parsed as an
                    // integer further down.
                    if (rs.getString (1).equals("ARUID"))
                    {
                    logger.info("storing : "+ rs.getString (1)+" - "+rs.getString (2));    
                        aruId = rs.getString(2);
                    }
					else if(rs.getString (1).equals("AgentBaseDir")){
					logger.info("storing : "+ rs.getString (1)+" - "+rs.getString (2));    
					agentBaseDir =  rs.getString (2);
				}
                 }
				 logger.info("The agentBaseDir as property : " + agentBaseDir);
              
          }
          catch (SQLException e)
          {
            logger.error (e.getMessage());
            throw new SQLException (e.getMessage (), e);
          }
          finally
          {
            JDBCUtil.close(stmt, rs);
          }
          
	    // Shared agents get no archive, because they configure from the master's bits.
	    if((action.equals("deploy") || action.equals("upgrade")) && !isShared)
	    {
                 if(isRevisionUpgrade && ! isForce){
                    status = TMOperationStatus.SUCCEEDED;
                }else{
        String jarLocation;
        
        logger.info("The values passed to getPluginComponentArchive is "+pluginId+" "+pluginVersion+" "+pluginType+" "+aruId);
        try
        {
            
            // Locates the archive on the management server for this plugin, content type and ARU
            // id. A null or empty path counts as a failure and fails the copy step.
            jarLocation = EMPluginUtil.getPluginComponentArchive(new EMPlugin(
                                                                      new EMPluginId(pluginId),
                                                                      new EMPluginVersion(pluginVersion),
                                                                      new EMPluginRevision(pluginRevision)), pluginType, aruId, con);
            debugStr+="\nThe jarlocation is "+jarLocation;
            logger.info(AgtPlDepResourceBundleManager.getString("JAR_LOC",new String[]{jarLocation}));
            if(jarLocation == null || jarLocation.equals("") || jarLocation.length() == 0){
                throw new Exception(AgtPlDepResourceBundleManager.getString("EXCEP_MSG",new String[]{jarLocation}));
            }
        }
        catch (Exception e)
        {
            setStepStatus(deployCtx,copyBitsStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);
			con.commit();			
            throw new Exception(e.toString(), e);
        }
	// Connection-type failures (AgentNotReady, Disconnected, Connect) are retried every minute,
	// with 12 attempts in total before the copy step fails. Any other error fails at once. indexOf
	// > 0 skips a match at position 0, which is fine because toString starts with the class name.
	do{
        	try{
           	 // Runs the transfer inside doPrivileged. An IOException is logged and rethrown as
           	 // Exception, which the catch below then sorts by its text.
           	 status=AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>() {
	        public TMOperationStatus run() throws Exception {
                    try{
	          	if (! isUnSecureAgt)
	                   return privedClient.putFileAsAgent(new TMFileInput(jarLocation),remoteFile);
                        else
                            return nonPrivClient.putFile(new TMFileInput(jarLocation),remoteFile,authScheme);
		 } catch(IOException x){
                    	  logger.error(x.toString(),x);
			  throw new Exception(x.getMessage(),x);
                    }
                }
            });
            // A successful transfer ends the loop and resets the counter that the script loop
            // reuses.
            isConnected=true;
	       noOfTries = 0;
        	}catch (Throwable e) {
                logger.info(e.getCause()+ " and the cause is "+e.toString());
                if(e.toString().indexOf("AgentNotReadyException") > 0 || e.toString().indexOf("DisconnectedException")>0 || e.toString().indexOf("ConnectException") >0){
                    if(noOfTries > 10){
            	    logger.info(AgtPlDepResourceBundleManager.getString("EXCEP_MSG",new String[]{remoteFile}));
            	    debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("EXCEP_MSG",new String[]{remoteFile});
            	    logger.error(e.toString());
            	    setStepStatus(deployCtx,copyBitsStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);
			con.commit();			
            	    throw new Exception(e.toString(), e);
                    }
                    Thread.sleep(60*1000);
                    noOfTries++;
                    logger.info("Waiting for 1 minute for agent status");
                    isConnected = false;
                 
                }else {
            	logger.info("Exception thrown while putting the jar "+remoteFile);
            	debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("EXCEP_MSG",new String[]{remoteFile});
            	logger.error(e.getMessage());
            	setStepStatus(deployCtx,copyBitsStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);
			con.commit();			
            	throw new Exception(e.toString(), e);
                   
                }
		 
        }
        }while(!isConnected);
	        
        setStepStatus(deployCtx,copyBitsStep,State.SUCCESS,EMPluginDeploymentStatus.DEPLOYING,null,deploymentId,startTimestamp,endTimestamp, isForce,con);
		con.commit();	        	
	        logger.info("The jar is copied successfully");
            debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("JAR_SUCCESS");
	        logger.info(AgtPlDepResourceBundleManager.getString("STATUS",new String[]{jarLocation,remoteFile}));
            debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("STATUS",new String[]{jarLocation,remoteFile});
	    }
        // A failed copy only lowers operStatus. Execution still goes on to the script.
        if(status != TMOperationStatus.SUCCEEDED){
	    operStatus=false;
	}
	}
	// From here, pluginType holds the script's names, agentPlugin or discoveryPlugin, and
	// pluginDir gives the plugin home suffix.
	if(pluginType.equalsIgnoreCase("agent"))
	{
	    pluginType="agentPlugin";
		
	    
	}else
	    {
		pluginType="discoveryPlugin";
		pluginDir="discovery";
	    }
	    
	    // A shared agent receives "configure" instead of "deploy", because it has no copied
	    // archive to install.
	    if(isShared && action.equals("deploy")){
		action = "configure";
	    }
        
	     logger.info("The agentBaseDir is : " + agentBaseDir);
	     if(agentBaseDir.trim().equals(""))
	     {
             // The default base dir is two levels above the agent Oracle home.
             agentBaseDir =  oraHome+DFS+".."+DFS+".."; //Default setting
	     }
         
	     // The script is taken from the bin directory of the agent's Oracle home.
	     String deployScript=oraHome+DFS+"bin"+DFS+"AgentPluginDeploy.pl";
     // Example: base /b, id x.y, agent content and version 13.1 give
     // /b/plugins/x.y.agent.plugin_13.1. This path is stored in the inventory.
     pluginHome=agentBaseDir+DFS+"plugins"+DFS+pluginId+"."+pluginDir+".plugin"+"_"+pluginVersion;
             String agentOracleHomeTargetName= null;
           try{
        agentOracleHomeTargetName = EMPluginDeploymentUtil.getAgentOracleHomeTargetName(con, target_guid);
         // The script needs some value after -agentOHTarget, so a missing name is sent as the
         // literal "null".
         if (agentOracleHomeTargetName == null) agentOracleHomeTargetName = "null";
           }catch(Exception e){
               logger.info("Ignoring exception in retrieving non-mandatory parameter agentOHTarget: " + e.getMessage(), e);
               agentOracleHomeTargetName = "null";
           }
           
     String isSharedParam = isShared?"true":"false";
	    logger.info("The agentBaseDir is : "+agentBaseDir+" and the pluginHome is : "+pluginHome+" and agent oracle home target name is : " + agentOracleHomeTargetName);
		logger.info("Final agentBaseDir is : "+agentBaseDir+" and the pluginHome is : "+pluginHome);

        String []cmdArray2 = null;
        // Default command for deploy, configure, deconfig and undeploy, made of flag and value
        // pairs with -deleteArchive standing alone. agentDir always ends with '/'.
        String []cmdArray1 = new String[]{
        		deployScript,ACTION_FL,action,PLUGINARCHLOC_FL,remoteFile,
        		PLUGINID_FL,pluginId,PLUGINVER_FL,pluginVersion,PLUGINTYPE_FL,pluginType,
        		ORAHOME_FL,oraHome,AGTDIR_FL,agentBaseDir + DFS,
        		EMSTATE_FL,emStateDir,
        		LOGNAME_FL,logFileName, DELETE_FL,
                        ISSHARED_FL,isSharedParam,
                        AGENT_OH_NAME_FL,agentOracleHomeTargetName
        };
        
		if(action.equals("upgrade"))
		{
		     // An agent-plugin upgrade is one command. It adds the old version and the refresh and
		     // redeploy flags, and leaves out -deleteArchive.
		     if(pluginType.equalsIgnoreCase("agentPlugin") )
		     {
                 cmdArray1 = new String[]{
        		 deployScript,ACTION_FL,action,PLUGINARCHLOC_FL,remoteFile,
        		 PLUGINID_FL,pluginId,PLUGINVER_FL,pluginVersion,PLUGINTYPE_FL,pluginType,
        		 ORAHOME_FL,oraHome,AGTDIR_FL,agentBaseDir + DFS,
        		 EMSTATE_FL,emStateDir,
        		 LOGNAME_FL,logFileName,
                 oldVersionFl,oldVersion,ISSHARED_FL,isSharedParam,
                 AGENT_OH_NAME_FL, agentOracleHomeTargetName,REFRESH_REV_FL,new Boolean(this.m_refreshRev).toString(),REDEPLOY_FL,new Boolean(this.m_redeploy).toString()
                 };
		     }
		     else {
		    	    // A shared agent configures the new discovery version instead of deploying it.
		    	    String actionToBePerformed =  "deploy";
		    	    if (isShared)
		    	    {	
		    	       actionToBePerformed = "configure";
		    	    }
                 // A discovery upgrade is a deconfig of the old version followed by a deploy or
                 // configure of the new one, unless this is a redeploy or refresh of the same
                 // version. In that case it runs as a single deploy. Here, a second command is
                 // present only when the first one must succeed before it.
                 if(!(m_refreshRev || this.m_redeploy) || !pluginVersion.equals(oldVersion)){
                     cmdArray1 = new String[]{
                     deployScript,ACTION_FL,"deconfig",PLUGINARCHLOC_FL,remoteFile,
                     PLUGINID_FL,pluginId,PLUGINVER_FL,oldVersion,PLUGINTYPE_FL,pluginType,
                     ORAHOME_FL,oraHome,AGTDIR_FL,agentBaseDir + DFS, ISSHARED_FL , isSharedParam,
                     EMSTATE_FL,emStateDir,
                     LOGNAME_FL,logFileName,
                     AGENT_OH_NAME_FL, agentOracleHomeTargetName
                     };
                     // Only when the monitoring content is also being upgraded does the second
                     // command receive the real old version.
                     oldVersion = monPresentAndUpg ? oldVersion :"null";
                     cmdArray2 = new String[]{
                     deployScript,ACTION_FL,actionToBePerformed,PLUGINARCHLOC_FL,remoteFile,
                     PLUGINID_FL,pluginId,PLUGINVER_FL,pluginVersion,PLUGINTYPE_FL,pluginType,
                     ORAHOME_FL,oraHome,AGTDIR_FL,agentBaseDir + DFS,
                     oldVersionFl,oldVersion, ISSHARED_FL , isSharedParam,
                     EMSTATE_FL,emStateDir,
                     LOGNAME_FL,logFileName, 
                     oldVersionFl,oldVersion,AGENT_OH_NAME_FL, agentOracleHomeTargetName, DELETE_FL,REFRESH_REV_FL,new Boolean(m_refreshRev).toString(),REDEPLOY_FL,new Boolean(this.m_redeploy).toString()
                     };
                    }else{
                     cmdArray1 = new String[]{
                     deployScript,ACTION_FL,actionToBePerformed,PLUGINARCHLOC_FL,remoteFile,
                     PLUGINID_FL,pluginId,PLUGINVER_FL,pluginVersion,PLUGINTYPE_FL,pluginType,
                     ORAHOME_FL,oraHome,AGTDIR_FL,agentBaseDir + DFS, ISSHARED_FL , isSharedParam,
                     EMSTATE_FL,emStateDir,
                     LOGNAME_FL,logFileName,
                     AGENT_OH_NAME_FL, agentOracleHomeTargetName, DELETE_FL,REFRESH_REV_FL,new Boolean(m_refreshRev).toString(),REDEPLOY_FL,new Boolean(this.m_redeploy).toString()
                     };
                    }
		  }
		}
        Integer intAruId = null;
        boolean useOuiTempDir =  false;
        String ouiTempDir = null;
        // Throws NumberFormatException if the ARUID property is not an integer.
        intAruId = Integer.parseInt (aruId);
        // The OMS properties are loaded once per instance, using the first ARU id seen. Later
        // agents with another ARU id reuse them.
        if (this.omsPropertiesMap == null)
            this.omsPropertiesMap = TaskUtil
        .getAgentPluginDeployOmsGlobalProperties (intAruId, con);
        // A missing value, or anything other than "true" in any case, leaves the temp-dir option
        // off.
        useOuiTempDir = Boolean.valueOf(this.omsPropertiesMap.get("oracle.sysman.core.extfwk.agentPuginDeploy.oui.useTempDir"));
        // The temp dir is read from a property whose name depends on the ARU id.
        ouiTempDir = this.omsPropertiesMap.get(TaskUtil.getOuiTempDirProperty (intAruId));

        String [] cmdArray; 
        String [] cmdArrayDis;  
        
        if(useOuiTempDir)
        {
            // Adds "-ouiTempDir <dir>" to the end of both commands when enabled.
            cmdArray = Arrays.copyOf(cmdArray1, cmdArray1.length+2);
            cmdArray[cmdArray1.length] = "-ouiTempDir";
            cmdArray[cmdArray1.length+1] = ouiTempDir;
            if(cmdArray2 != null)
            {
                cmdArrayDis = Arrays.copyOf(cmdArray2, cmdArray2.length+2);
                cmdArrayDis[cmdArray2.length] = "-ouiTempDir";
                cmdArrayDis[cmdArray2.length+1] = ouiTempDir;
            }
            else
                cmdArrayDis = null;
            
        }
        else
        {
            cmdArray = cmdArray1;
            cmdArrayDis = cmdArray2;
        }
	    logger.info("The command executed is"+cmdArray.toString());
	    debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("CMD_EXEC",new String[]{cmdArray.toString()});
        
        if(isRevisionUpgrade && ! isForce){
            status = TMOperationStatus.SUCCEEDED;
        }else{
		    do{
	       try{
               status=AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>() {
	public TMOperationStatus run() throws ClientException {
        TMUserDefinedOperation op = new TMUserDefinedOperation("%perlBin%/perl", Arrays.asList(cmdArray));
	TMOperationInput in = op.input();
	TMEnvironment env = op.environment();
	op.setKeptAlive(true);

	if (! isUnSecureAgt)
	    return privedClient.performOperationAsAgent(op, env, in,output);
	    else
		return nonPrivClient.performOperation(op,authScheme, env, in,output);
	    }
        });
        // The second command runs only if the first one SUCCEEDED. Its status replaces the first
        // one's.
        if(cmdArrayDis != null && status.toString().equals("SUCCEEDED"))
        {
           status=AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>() {
               public TMOperationStatus run() throws ClientException {
                   TMUserDefinedOperation op = new TMUserDefinedOperation("%perlBin%/perl", Arrays.asList(cmdArrayDis));
                   TMOperationInput in = op.input();
                   TMEnvironment env = op.environment();
                   op.setKeptAlive(true);
                   if (! isUnSecureAgt)
                       return privedClient.performOperationAsAgent(op, env, in,output);
                   else
                       return nonPrivClient.performOperation(op,authScheme, env, in,output);
                    }
                });
            
            try
            {
                // After a successful second command, a non-forced discovery-only run adds the
                // plugin to the inventory at once. An SQL error here is only logged.
                if(!isForce && isDiscoveryOnly && status.toString().equals("SUCCEEDED" ) ){
                logger.info("**calling the addplugin api of PIM");
                pim.addPlugin(pluginId, pluginVersion, pluginRevision, invBitsType, 3, target_guid, pluginHome, con);
                }
            }catch(SQLException e){
                logger.info(e.getMessage());
            }
        }
        
		    // Reaching here ends the loop and resets the counter. The exit code and output are
		    // added to debugStr.
		    isConnected=true;
	       noOfTries = 0;
		    logger.info("The exit code is :"+output.getExitCode()+ " result: "+output.getOutput());
            debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("EXIT_RESULT",new String[]{output.getExitCode()+"",output.getOutput()});
            
		}catch (Throwable e) {
                logger.info(e.getCause()+ " and the cause is "+e.toString());
                // A disconnect during an action other than deploy or configure, such as an upgrade
                // that restarts the agent, is treated as finished. Other failures are retried
                // every minute, with 12 attempts before the config step fails.
                if(e.toString().indexOf("DisconnectedException")>0 && (!action.equals("deploy") && !action.equals("configure"))){
                    isConnected=true;
                    noOfTries = 0;                 
                }else{                
                    if(noOfTries > 10){
                        logger.error("Exception thrown while executing the command  "+cmdArray.toString());
                        debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("EXCEP_CMD",new String[]{cmdArray.toString()});
                        logger.error (e.getCause ());
                        setStepStatus(deployCtx,pluginConfStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);			
                        throw new Exception (e);
                    }
                    Thread.sleep(60*1000);
                    noOfTries++;
                    logger.info("Waiting for 1 minute for time "+noOfTries+" agent status");
                    isConnected = false;                    
                }
            }                    
            }while(!isConnected);
		    
        }
	    // status is null when no transfer or script result was set, for example a deconfig whose
	    // first attempt ended in a disconnect.
	    if(status != null)
	    {
		logger.info("The Status performOperationAsAgent is "+status.toString());
        debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("STATUS_1",new String[]{status.toString()});
	}
            
        endTimestamp=new Date();
    try{
            if(pim == null)
                pim = new EMPluginInventoryManager();
        // Stays true unless the upgrade poll below runs and never sees the new version.
        boolean invStatus = true;
            // After an agent-plugin upgrade, polls the inventory up to 5 times, one minute apart,
            // until the new version appears there. If it never does, the upgrade counts as failed.
            if(((status == null || status.toString().equals("SUCCEEDED")) && action.equals("upgrade") && pluginType.equalsIgnoreCase("agentPlugin")))
            {
                int noOfAttempts = 0;
                boolean isInventoryUpdated = false;
                
                while (!isInventoryUpdated && noOfAttempts < 5)
                {
                    Map<EMPluginContentType,EMPluginIdentifier> currPlgList = pim.getCurrentPluginOnAgent(pluginId, agentUrl, con);
                    // Compares only the AGENT content. The discovery side is not checked here.
                    if (currPlgList.keySet().contains(EMPluginContentType.AGENT) && currPlgList.get(EMPluginContentType.AGENT).getPluginVersion().equals(new EMPluginVersion(pluginVersion)))
                        isInventoryUpdated = true;
                    else
                    {
                        noOfAttempts++;
                        logger.error("Agent plugin data is not updated in repos, rechecking for time :"+noOfAttempts);
                        Thread.sleep(60*1000);
                    }
                }
                logger.error("Agent Plugin data for pluginId: "+pluginId+" status is "+isInventoryUpdated +" after running for "+noOfAttempts+" attempts");
                invStatus = isInventoryUpdated;
            }
	// A null status counts as success. For example, a deconfig that ended on a disconnect takes
	// the success branch and removes the inventory row unless forced.
	if((status != null && !status.toString().equals("SUCCEEDED")) || !invStatus)
	{
	    // undeploy and other actions match neither branch, so nothing is written and operStatus
	    // keeps its value.
	    if(action.equals("deploy") || action.equals("configure") || action.equals("upgrade"))
	    {
                setStepStatus(deployCtx,pluginConfStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);
		con.commit();			
		operStatus=false;
	    }
		    else if(action.equals("deconfig"))
		    {
                    // A forced undeploy removes the inventory entry even after the script fails,
                    // and reports success.
                    if(this.isForceUndeploy){
                        errMsg = "Deconfig step is marked as skipped even though job failed "+" because forceUndeploy is set to true";
		setStepStatus(deployCtx,pluginDeconfStep,State.SKIPPED,EMPluginDeploymentStatus.SUCCESS,errMsg,deploymentId,startTimestamp,endTimestamp, isForce,con);
		logger.info("Deleteing the Plugin "+pluginId+" from inventory for agent "+target_guid+" since it is force undeployment");
		pim.deletePlugin(pluginId,invBitsType, EMPluginDeploymentDestinationType.AGENT.getSqlId(), target_guid, con);
		setStepStatus(deployCtx,updInvStep,State.SUCCESS,EMPluginDeploymentStatus.SUCCESS,null,deploymentId,startTimestamp,endTimestamp, isForce,con);
                        operStatus=true;
                    }else{
                        setStepStatus(deployCtx,pluginDeconfStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,endTimestamp, isForce,con);
		operStatus=false;
		    }
		    con.commit();			
		}
	}
	    else
           {
            try{
		// upgrade reaches this branch only with invStatus true, because a false value takes the
		// failure branch above.
		if(action.equals("deploy") || action.equals("configure") || (action.equals("upgrade") && invStatus))
		{
           setStepStatus(deployCtx,pluginConfStep,State.SUCCESS,EMPluginDeploymentStatus.SUCCESS,null,deploymentId,startTimestamp,endTimestamp, isForce,con);
                    if(!isForce)
                    {
                   // Only deploy, configure, and an upgrade where no other process records the
                   // inventory add the plugin here. A discovery upgrade without a monitoring
                   // upgrade is one such case.
                   if(!action.equals("upgrade") || !(pluginType.equalsIgnoreCase("agentPlugin") || (pluginType.equalsIgnoreCase("discoveryPlugin") && monPresentAndUpg))){
			pim.addPlugin(pluginId, pluginVersion, pluginRevision, invBitsType, 3, target_guid, pluginHome, con);
			con.commit();
		    }
		    }

		}else if(action.equals("deconfig"))
		{
		    // Records deconfig success. The inventory row is removed only when not forced.
		    setStepStatus(deployCtx,pluginDeconfStep,State.SUCCESS,EMPluginDeploymentStatus.SUCCESS,null,deploymentId,startTimestamp,endTimestamp,this.isForce, con);
                    if(!isForce)
                    {
           pim.deletePlugin(pluginId,invBitsType, 3, target_guid, con);
		    }
		    con.commit();
		}
	    }catch(SQLException e){
		logger.info(e.getMessage());
	    }
            // Reached even if the inventory SQL at 1880–1898 failed, because that failure is only
            // logged.
            setStepStatus(deployCtx,updInvStep,State.SUCCESS,EMPluginDeploymentStatus.SUCCESS,null,deploymentId,startTimestamp,endTimestamp,this.isForce, con);
                // Sets operStatus true even if a failed archive copy earlier set it false.
                operStatus=true;
		con.commit();			            
           logger.info("The plugin inventory is successfully updated");
           debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("PLUGIN_SUC");
	}
	     }catch(SQLException e)
	{
            // An SQL failure in the poll or the updates above marks UPDATE_INVENTORY FAILED and is
            // not rethrown. operStatus keeps its value.
            setStepStatus(deployCtx,updInvStep,State.FAILED,EMPluginDeploymentStatus.FAILED,null,deploymentId,startTimestamp,endTimestamp,this.isForce,con);
		con.commit();			            
	    logger.info("The inventory update for the plugin "+pluginId+" has failed for contenttype "+contentType.toString()+" with the error "+e.getMessage());
            debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("INV_FAIL",new String[]{pluginId,contentType.toString(),e.getMessage()});
	}
           
	logger.info("The agentUrl "+agentUrl+" deployment is completed ");
           debugStr+= "\n"+AgtPlDepResourceBundleManager.getString("DEP_COMP",new String[]{agentUrl});
	 }catch(Exception e){
           logger.error(e.getMessage(), e);
           throw e;
         }
         // Example: a successful run returns "0:" followed by the debug text, and a failed script
         // gives "1:" and the debug text. A forced undeploy whose script failed returns "0"
         // followed by its SKIPPED message.
         String retVal="0";
         if(!operStatus)
             retVal="1";
              
        return(retVal+errMsg+":"+debugStr);    
    }
    
    

    /**
     * Turns PluginDeployInput lists into PluginDeploymentInfo under agentPluginMap. Missing
     * versions and revisions are resolved, and "oracle.sysman.core" entries are dropped. Each
     * agent is then classed as master or NFS-shared, and a shared agent's master is added with the
     * same plugins if it was not part of the input.
     */
    private void convertInputtoInfo(EMPluginContentType contentType, Connection con) throws SQLException
    {
	HashMap<String,List<PluginDeploymentInfo>> agentPluginMapdup=new HashMap<String,List<PluginDeploymentInfo>>();
	PluginDeploymentInfo pluginInfo=null;
    PluginDeploymentInfo pluginInfoDup=null;
	PluginDeployInput input=null;
        String applicableRevVersion=null;

	List<PluginDeploymentInfo> plugInListDup=new Vector<PluginDeploymentInfo>();
	String target_guid ="";
	String pluginId = "";
	String pluginVersion="";
        String pluginRevision="";
        String masterUrl="";
    String ouiGuid = "";
    String oraHome = "";

	
	ResultSet rs=null;
	ResultSet rs1=null;
	
	PreparedStatement stmt=null;
	PreparedStatement stmt1=null;

	logger.info("The map is agentPluginInputMap "+((agentPluginInputMap).toString())+" map size is agentPluginInputMap "+agentPluginInputMap.keySet().size());
	Iterator iter=agentPluginInputMap.keySet().iterator();
	Iterator iterator=null;
	while(iter.hasNext())
	    {
	    plugInListDup = new Vector<PluginDeploymentInfo>();
		agentUrl=iter.next().toString();
        // If no guid comes back, target_guid keeps the previous agent's value.
        String [] agentNameGuid = EMPluginDeploymentUtil.getAgentNameAndGuid(agentUrl, con);
        if(agentNameGuid != null && agentNameGuid.length >=2 && agentNameGuid[1] != null)
            target_guid = agentNameGuid[1];
		pluginInputList=agentPluginInputMap.get(agentUrl);
		logger.info("*** The agent URL is "+agentUrl+" pluginInputList "+pluginInputList.size());
		// An agent with an empty input list gets no entry in agentPluginMap and takes no further
		// part.
		if(pluginInputList.size()>0)
		{
		    iterator=pluginInputList.iterator();
		    String result="";
		    // A fresh list for each agent. This is the object stored in agentPluginMap.
		    plugInList=new Vector<PluginDeploymentInfo>();
		    while(iterator.hasNext())
		    {
			input=(PluginDeployInput)iterator.next();
			// Only the id, version, revision, content type and the two flags are filled in from
			// here on.
			pluginInfo=new PluginDeploymentInfo();
                        pluginId=input.getPluginID();
                        if(pluginId.equals("oracle.sysman.core"))
                        {
                            logger.info("Encountered a platform plugin: "+pluginId+", hence skipping the plugin deployment");
                            continue;
                        }
                        pluginInfo.setPluginID(pluginId);
			pluginVersion=input.getPluginVersion();
            pluginRevision = input.getPluginRevision();
                      applicableRevVersion = null;
			     EMPluginInventoryManager  pim=new EMPluginInventoryManager();
                   
                 if( pluginVersion == null || pluginVersion.trim().equals(""))
                 {
                                     
                 try{

                    // The action is still the default of a new PluginDeploymentInfo here, because
                    // it is never copied from the input.
                    if(pluginInfo.getAction() != EMPluginDeploymentAction.UNDEPLOY && pluginInfo.getAction() != EMPluginDeploymentAction.DECONFIG){

                            if(contentType == EMPluginContentType.DISCOVERY)
                            {
                                logger.info("Content type is Discovery and hence getting version from agent if plugin is already deployed.");
                                // For discovery, the version already on the agent comes first. The
                                // latest compatible version is used only when the agent has none.
                                pluginVersion = pim.getLatestPluginVersionOnAgent(target_guid, new EMPluginId(pluginId), con);
                                logger.info("Plugin version obatined from agent " + agentUrl + " for pluginId:" + pluginId+" is " + pluginVersion);
                            }
                            // Still null for AGENT content, or for discovery when the agent has no
                            // version. The newest compatible version is then used.
                            if(pluginVersion == null){
                                    logger.info("getting applicable plugin for "+agentUrl+" / " + pluginId + " / " + contentType );
                                    EMPlugin applicablePlugin=EMPluginAgentDeploymentHelper.getLatestCompatibleVersion(agentUrl,new EMPluginId(pluginId),contentType,con);
                                    if(applicablePlugin == null){
                                        throw new Exception ("Compatible plug-in version not found");
                                    }
                                    pluginVersion= applicablePlugin.getPluginVersion().getVersion();
                                    applicableRevVersion = applicablePlugin.getPluginRevision().getRevision();
                                    logger.info("Got applicable plugin for "+agentUrl+" / " + pluginId + " / "+ contentType +" as -- " + applicablePlugin);
                            }
                                 
                     }else{
                         pluginVersion = PluginDeconfigHelper.getPluginVersionForAgent(con,pluginId,agentUrl);
                     }
                 }
                        catch (Exception e)
                        {
                          String errorMessage = String.format ("Unable to determine applicable plug-in version for plug-in %s with content type %s to deploy on agent %s. Error: %s",
                                                               pluginId, contentType, agentUrl, e.getMessage());
                          // Thrown as SQLException, so prepareCall reports it and the rest of the
                          // input is not converted.
                          throw new SQLException(errorMessage,e);
                        }
			    pluginInfo.setPluginVersion(pluginVersion);
                    }
                
                     if(pluginRevision == null || pluginRevision.trim().equals(""))
                     {
                         try{
                            if(pluginInfo.getAction() != EMPluginDeploymentAction.UNDEPLOY && pluginInfo.getAction() != EMPluginDeploymentAction.DECONFIG)
                             {
                                  if(applicableRevVersion !=  null){
                                      pluginRevision = applicableRevVersion;
                                  }else{
                                  pluginRevision = EMPluginInventoryManager.getAgentSideMaxDeployableRevision(pluginId,pluginVersion,con);
                                  }
                             }else{
                                  pluginRevision = EMPluginInventoryManager.getPluginCurrentDeployedRevisionForAgent(pluginId, pluginVersion, target_guid,con);
                             }
                        }catch (SQLException e)
                        {
                            throw new SQLException("Error getting rev for " + pluginId + "/" + pluginVersion
                                + "/" + agentUrl + "/" +pluginInfo.getAction() + " - " + e.getMessage(), e);
                        }
                        pluginInfo.setPluginRevision(pluginRevision);
                      }

                // Discovery is checked against the agent once more after resolution. This also
                // covers versions given in the input.
                if(contentType == EMPluginContentType.DISCOVERY)
                {
                    String [] pluginVersionRevision= EMPluginUtil.getCurrentVersionRevision(pluginId, target_guid, contentType, con);
                    if(pluginVersionRevision != null)
                    {
                         String discoveryVersionOnAgent =pluginVersionRevision[0];
                            String discoveryRevisionOnAgent = pluginVersionRevision[1];
                            // Keeps the agent's current discovery version and revision when it is
                            // at least the requested version. This prevents a downgrade.
                            if(discoveryVersionOnAgent != null && discoveryRevisionOnAgent != null && (pluginVersion == null || EMPluginUtil.compareEMPluginVersions(pluginVersion,discoveryVersionOnAgent) <= 0 ))
                            {
                                pluginVersion=discoveryVersionOnAgent;
                                pluginRevision=discoveryRevisionOnAgent;
                                if(discoveryVersionOnAgent != null && discoveryRevisionOnAgent != null && (pluginVersion == null || EMPluginUtil.compareEMPluginVersions(pluginVersion,discoveryVersionOnAgent) <= 0 ))
                                {
                                    pluginVersion=discoveryVersionOnAgent;
                                    pluginRevision=discoveryRevisionOnAgent;
                            logger.info("Obtained version/revision from discovery on agent and setting it in input  Final values ver/rev : "+pluginVersion +"/"+pluginRevision);
                                }
                            }
                    }
                }
			    pluginInfo.setPluginVersion(pluginVersion);
                pluginInfo.setPluginRevision(pluginRevision);
			    // The content type comes from the entry point, not from the input.
			    pluginInfo.setPluginContentType(contentType);
		    // The flags are set only when true, so false leaves the PluginDeploymentInfo defaults.
		    if(m_redeploy)
		    {
			pluginInfo.setRedeploy(m_redeploy);
                    }
                        if(m_refreshRev)
                        {
                            pluginInfo.setRefreshRev(m_refreshRev);
                        }
			    logger.info("The plugin "+pluginId+"/"+pluginVersion+"/"+pluginRevision);
			    logger.info("The pluginInfo "+pluginInfo);
    		    plugInList.add(pluginInfo);
			    // A reduced copy without action or flags. It is used only for the masterAgtPlMap
			    // entry of agents that are not shared.
			    pluginInfoDup = new PluginDeploymentInfo(pluginId, pluginVersion, contentType, pluginRevision);
			    logger.info("The pluginInfo "+pluginInfoDup);
			    plugInListDup.add(pluginInfoDup);
		    }
		    logger.info("The plugInList "+plugInList+" plugInList size is "+plugInList.size());
		    // Replaces any earlier entry for this URL.
		    agentPluginMap.put(agentUrl, plugInList);
		    logger.info("The plugInListDup "+plugInListDup+" plugInListDup size is "+plugInListDup.size());
		}
	    }
	
		HashMap<String, List<PluginDeploymentInfo>> additionalAgentMap =  new HashMap<String, List<PluginDeploymentInfo>>();
		// Second pass over every converted agent, classifying it as master or NFS-shared.
		for(String agentUrl : agentPluginMap.keySet()){
			        
			List<PluginDeploymentInfo> pluginInfoList=new ArrayList<PluginDeploymentInfo>();
			for(PluginDeploymentInfo pdi : agentPluginMap.get(agentUrl)){
				// The copies are taken so that master and shared maps do not share objects with
				// agentPluginMap. Each copy carries the action and the flags.
				pluginInfoList.add(new PluginDeploymentInfo(pdi.getPluginID(), pdi.getPluginVersion(), pdi.getPluginRevision(), pdi.getPluginContentType(),pdi.getAction(),pdi.getRedeploy(), pdi.getRefreshRev()));
			}
	  try
	    {
                EMAgentDef agDef = new EMAgentDef(agentUrl, con);
 logger.info("Executing the sql to check if agent "+agentUrl+ " is a shared agent.");
                if (agDef.getAgtCat().equals(EMAgentCategory.NFS_SHARED)){
                    masterUrl = agDef.getMasterEmdUrl();	
		        logger.info("The agent "+masterUrl+" has Read_write mode on  "+agentUrl);
                    // Masters added here deploy the shared agent's plugins. They are added last,
                    // after the loop over agentPluginMap, so the loop does not see them.
                    if (!agentPluginMap.containsKey(masterUrl) && !additionalAgentMap.containsKey(masterUrl)){
                        additionalAgentMap.put(masterUrl, pluginInfoList);
                    }
                    
                    if(this.masterAgtPlMap == null)
                        masterAgtPlMap = new HashMap<String,List<PluginDeploymentInfo>>();
                    // The first shared agent seen for a master provides that master's plugin list.
                    if (!this.masterAgtPlMap.containsKey(masterUrl)){
                        this.masterAgtPlMap.put(masterUrl, pluginInfoList);
                    }
                    this.isMasterExist = true;
                   
                    this.masterAgtUrl=masterUrl;
		        logger.info("The data add to masterAgtPlMap plugin List "+pluginInfoList);
		        logger.info("The masterUrl "+masterUrl+" and agentUrl "+agentUrl);
		        
		        // An NFS-shared agent whose master URL is its own is registered only as a master.
		        if(!masterUrl.equals(agentUrl))
		        {
		            if(this.sharedAgtPlMap == null)
		                sharedAgtPlMap = new HashMap<String,List<PluginDeploymentInfo>>();
		            this.sharedAgtPlMap.put(agentUrl, pluginInfoList);
		            logger.info("The data added to sharedAgtPlMap plugin List "+pluginInfoList);


		            if(this.sharedMasterMap == null)
		                sharedMasterMap = new HashMap<String,String>();
		            this.sharedMasterMap.put(agentUrl, masterUrl);
			    // Keeps a list of all shared agents behind each master, in input order.
			    List<String> tempList = (masterSharedMap.keySet ().contains (masterUrl)) ? masterSharedMap.get (masterUrl) :  new ArrayList<String>();
			    tempList.add(agentUrl);
			    masterSharedMap.remove(masterUrl);
			    masterSharedMap.put(masterUrl, tempList);			    
		            logger.info("The data added to sharedMasterMap plugin List "+agentUrl+" masterAgtUrl "+this.masterAgtUrl);
		            
                        this.isSharedExist = true;
		        }
		    }
                else
                {
		        if(this.masterAgtPlMap == null)
		            masterAgtPlMap = new HashMap<String,List<PluginDeploymentInfo>>();
                    if (!this.masterAgtPlMap.containsKey(agentUrl)){
                        // For non-shared agents this stores plugInListDup, which is the last input
                        // agent's list and not this agent's own.
                        this.masterAgtPlMap.put(agentUrl, plugInListDup);
                    }
                }
	    }catch(SQLException e)
	    {
            logger.error(e.getMessage());
		throw new SQLException(e.getMessage(),e);               
	    }catch(Exception e)
	    {
            // Any failure in classification, SQL or not, reaches prepareCall as SQLException.
            logger.error(e.getMessage());
		throw new SQLException(e.getMessage(),e);               
	    }finally
	      {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(stmt1, rs1);
	    }
        }
	
		// Added masters carry the shared agent's plugin copies and are then deployed like any
		// input agent.
		agentPluginMap.putAll(additionalAgentMap);			
    }

    /**
     * Returns the version deployed now for a content type on the agent, or "0" if there is none.
     * Agent content is stored in the repository as "PLUGIN".
     */
    private String getOldVersion(Connection con, String pluginId, String pluginType, String target_guid) throws SQLException
    {
	PreparedStatement stmt=null;
	ResultSet rs=null;
	String version = "0";
	if(pluginType.equalsIgnoreCase("agent")){
	    pluginType="PLUGIN";
	}else{
	    pluginType="DISCOVERY";
	    
	}
	try{
	    stmt=con.prepareStatement(v_sqlQuery);
	    stmt.setString(1, pluginId);
	    stmt.setString(2, pluginType);
	    stmt.setString(3, target_guid);
	    rs = stmt.executeQuery();
	    // If several rows match, only the first is used.
	    if(rs.next()){
		version = rs.getString(1);
	    }
	}catch(SQLException e){
            logger.error(e.getMessage());
            throw new SQLException(e.getMessage(), e);		
	}finally{
        JDBCUtil.close(stmt, rs);
	}
	return version;
    }
    
    /**
     * Builds the output from agentPluginMap. An agent fails when any plugin has an errorCode other
     * than 0, 8, 9 or 31. That also sets exitCode, which starts from any value
     * populateEmContextList set.
     */
    private void createReturnObj()
    {
	returnObj=new PluginDeployOutput();
	List<AgentPluginStatus > agtPluginStatus=new Vector<AgentPluginStatus>();
	List<PluginDeploymentInfo> plugInList=new Vector<PluginDeploymentInfo>();
	AgentPluginStatus innerObject=null;
    String agentUrl="";
    String pluginType="";
    String pluginId="";
    String pluginVersion="";
    String pluginRevision="";    
    	String errorMsg="";
	int errorCode=0;
        int agtStatus=0;
	Iterator iterator=null;
                
	// One status object per agent in agentPluginMap, including masters added during conversion.
	Iterator iter=agentPluginMap.keySet().iterator();

	while(iter.hasNext())
        {
	    innerObject=new AgentPluginStatus();
            agtStatus=0;
	    agentUrl=iter.next().toString();
	    innerObject.setAgentUrl(agentUrl);
	    
	    plugInList=agentPluginMap.get(agentUrl);
	    iterator=plugInList.iterator();
	    while(iterator.hasNext())
	    {
		errorCode=((PluginDeploymentInfo)iterator.next()).getErrorCode();
		if(errorCode !=0 )
		{
		    if(errorCode !=9 && errorCode !=8 && errorCode !=31 )
		    { 
			agtStatus=1;
			exitCode=1;
		    }
		}
	    }
	    // These are the same list objects, so the versions, error codes and messages set during
	    // the run are what the caller sees.
	    innerObject.setPluginInfo(plugInList);
	    innerObject.setAgtStatus(agtStatus);
	    agtPluginStatus.add(innerObject);	    
	}
        if(deploymentId!=null){
	    // Throws NumberFormatException for an id that is not numeric.
	    returnObj.setDeploymentId(Integer.parseInt(deploymentId));
	}else{
            returnObj.setDeploymentId(0);
	}
	returnObj.setAgtPluginStatus(agtPluginStatus);
	returnObj.setExitCode(exitCode);
    }
    
    /**
     * For each shared agent, checks whether every plugin version is deployed on its master. A
     * missing one gets a DEPENDENCY_CHECK ABORTED status, with revision "0", but this status is
     * written only when force is set.
     */
    private void getMasterPluginStatus(Connection con) throws SQLException
    {
    Date startTimestamp=new Date();
    Date endTimestamp=new Date();
    PreparedStatement stmt=null;
    PreparedStatement pstmt=null;
    PreparedStatement pstmt1=null;
	PluginDeploymentInfo pluginInfo=null;
    EMPluginDeploymentContext deployCtx=null;
    List<PluginDeploymentInfo> shrPlugInList=null;
    String pluginRevision="0";
    ResultSet rss=null;
    ResultSet rs=null;
    ResultSet rs1=null;
    int count = 0;
    String targetName="";
    String target_guid = "";
    Iterator iterator=null;
        // Requires sharedAgtPlMap to be non-null. The only caller checks this first.
        Iterator iteratorMap=this.sharedAgtPlMap.keySet().iterator();
	try{	    
	    pstmt=con.prepareStatement(sqlGetdestName);
	    pstmt1=con.prepareStatement(sqlCount);
	    stmt=con.prepareStatement(sqlQuery);
	    while(iteratorMap.hasNext())
	    {
                String sharedUrl = iteratorMap.next().toString().trim();
                String masterUrl = this.sharedMasterMap.get(sharedUrl);
                logger.info("The sharedUrl is "+sharedUrl+" and the masterUrl is "+ masterUrl);
		pstmt.setString(1, masterUrl);
		rs=pstmt.executeQuery();
		logger.info("Executing the sql to get the shared agent if exist");
			// If the master has no row, targetName keeps the value from the previous shared agent.
			if(rs.next()){
			    targetName=rs.getString(1);
			}
                // Reads the shared agent's entries from agentPluginMap, which hold the resolved
                // versions.
                plugInList = this.agentPluginMap.get (sharedUrl);
		
		iterator=plugInList.iterator();
		while(iterator.hasNext())
		{
		    pluginInfo=(PluginDeploymentInfo)iterator.next();
            String pluginType=pluginInfo.getPluginContentType().toString();
		    if(pluginType.equalsIgnoreCase("agent"))
			pluginType="PLUGIN";
		    else
			pluginType="DISCOVERY";

            String pluginId=pluginInfo.getPluginID();
            String pluginVersion=pluginInfo.getPluginVersion();
		    logger.info("The plugin info "+pluginId+"---"+pluginVersion+"-----"+pluginType+"----"+targetName);
		    pstmt1.setString(1, pluginId);
		    pstmt1.setString(2, pluginVersion);
		    pstmt1.setString(3, pluginType);
		    pstmt1.setString(4, targetName);
		    rs1=pstmt1.executeQuery();
		    if(rs1.next()){
			count=rs1.getInt(1);
		    }
		    // The master-name result set is closed after the first plugin and is not read again
		    // for this shared agent.
		    rs1.close();
		    rs.close();
		    // count keeps the value from the previous plugin when the query returns no row.
		    if(count==0)
		    {
			EMPluginContentType contentType;
		    if(pluginType.equalsIgnoreCase("PLUGIN"))
			contentType = EMPluginContentType.AGENT;
		    else
			contentType = EMPluginContentType.DISCOVERY;
		    
			// Guid of the shared agent, used for the ABORTED row.
			stmt.setString(1,sharedUrl);
			rss=stmt.executeQuery();
			if(rss.next())
			    target_guid=rss.getString(1);
			rss.close();
			
            EMPluginDeploymentStep skipStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.DEPENDENCY_CHECK);
			deployCtx = new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT,target_guid,
                    new EMPlugin(new EMPluginId(pluginId), new EMPluginVersion(pluginVersion), new EMPluginRevision(pluginRevision)), contentType);
			    skipStep.setInfo(State.ABORTED,startTimestamp,endTimestamp);
			    skipStep.setErrorMsg("The plugin is not deployed on master agent "+targetName);
			
			    EMPluginDeploymentContextState ctxState = new EMPluginDeploymentContextState(deployCtx, skipStep);
		    ctxState.setDeploymentStatus(EMPluginDeploymentStatus.ABORTED);
			    if(isForce)
			    EMPluginDeploymentStatusHelper.updateDeploymentStatus(Integer.parseInt(deploymentId), ctxState,con);
			
		    }
		}
	    }
	}catch(SQLException e)
	{
            logger.error(e.getMessage());
            throw new SQLException(e.getMessage(),e);               
	}finally
	  {
        JDBCUtil.close(pstmt, rs);
	    JDBCUtil.close(pstmt1, rs1);	    
	    JDBCUtil.close(stmt, rss);
	}
    }
    
    /**
     * Prints the connection to standard output, then runs the job path.
     */
    private void callDeploy(Connection con,String defaultAction) throws  Exception, SQLException
    {
	System.out.println("The connection in callDeploy is "+con);
	runDeployScriptForMultipleHosts(con,defaultAction);
    }

    /**
     * OMS log file recorded on the status steps. It is "emoms.log" when the appender property is
     * unset.
     */
    private String getEmLogFile()
    {
	return ConfigManager.getInstance().getProperty("log4j.appender.emlogAppender.File","emoms.log");
    }

    /**
     * OMS trace file recorded on the status steps. It is "emoms.trc" when the appender property is
     * unset.
     */
    private String getEmTrcFile()
    {
	return ConfigManager.getInstance().getProperty("log4j.appender.emtrcAppender.File","emoms.trc");
    }
    
    /**
     * Writes one SUBMITTED SUCCESS row per context unless forced, then commits.
     */
    private void updateSubmitStep(Connection con) throws SQLException
    {
	EMPluginDeploymentStep submitStep=new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.SUBMITTED);
	EMPluginDeploymentContext deployCtx=null;
    EMPluginDeploymentContextState ctxState=null;
    String s_logFile=getEmLogFile();
    String s_trcFile=getEmTrcFile();
    Date startTimestamp=new Date();
    Date endTimestamp=new Date();
    submitStep.setInfo(State.SUCCESS,startTimestamp,endTimestamp);
	Iterator iterator=emPluginDeplContList.iterator();
    while(iterator.hasNext())
    {
	deployCtx=(EMPluginDeploymentContext)iterator.next();
	ctxState = new EMPluginDeploymentContextState(deployCtx,submitStep);
	if(!isForce)
	    EMPluginDeploymentStatusHelper.updateDeploymentStatus(Integer.parseInt(deploymentId), ctxState,con);
    }
    logger.info("The submit step is updated for all the plugins with deployment id ="+deploymentId+" is updated");
    con.commit();
    }
    
    /**
     * Job, execution and step ids that the short deployPlugin attaches to status steps. They are
     * "0" until a job step sets them.
     */
    private String m_jobId = "0";
    private String m_executionId = "0";
	private String m_stepId = "0";
	private Map<String,String> omsPropertiesMap = null;
    public void setJobId (String jobId)
    {
      m_jobId = jobId;
    }
    public String getJobId ()
    {
      return m_jobId;
    }
	public void setExecutionId (String execId)
    {
      m_executionId = execId;
    }
	public String getExecutionId ()
    {
      return m_executionId;
    }
    public void setStepId (String stepId)
    {
      m_stepId = stepId;
    }  
  	public String getStepId()
    {
      return m_stepId;
    }

	/**
	 * Attaches the log and trace files and the job ids to a step before its status is written.
	 */
	private void createStep(EMPluginDeploymentStep stepName, String jobId, String jobExecId, String jobStepId, String logFile, String trcFile)
	{
		stepName.setLogFile(logFile);
		stepName.setTrcFile (trcFile);
		stepName.setJobId(jobId);
		stepName.setJobStepId(jobStepId);
		stepName.setJobExecutionId(jobExecId);
	}
  /**
   * Reads the first argument and does nothing with it.
   */
  public static void main(String args[])
  {
    String method = args[0];
    }
    /**
     * When there is a logged user, looks up the oracle_emd "HostCreds" set as that user, otherwise
     * as the current user. Every failure is reported as the agent being unsecured.
     */
    private TMAuthScheme getPreferredCreds (Connection conn, String agentUrl, Category logger) throws AgentPluginDeployException
    {
        try
        {
            GetCreds getCreds = new  GetCreds (conn, agentUrl, logger);
            logger.debug("getPreferredCreds : Checking pref creds for agent " + agentUrl + " for user : " + m_loggedUser);
            logger.debug("getPreferredCreds : clientType " + this.m_clientType);
            if (m_loggedUser != null)
            {
                // doWorkAsUser calls GetCreds.doWork as the logged user. The result is read
                // afterwards.
                EMSecurityContext.getSecurityContext().doWorkAsUser(m_loggedUser, getCreds);
                return getCreds.getTMAuthScheme ();
            }
            // Without a logged user, the lookup runs in the current security context.
            getCreds.getPreferredCreds ();
            return getCreds.getTMAuthScheme ();
        }
        catch (Exception e)
        {
            logger.error("Error getting creds : " + e );
            throw new AgentPluginDeployException (getAgentNameFromEmdUrl (conn, agentUrl) + unSecureAgtMsg);
        }
        
    }
    
    /**
     * Fetches the TMAuthScheme for one agent from the oracle_emd "HostCreds" credential set,
     * either directly or as EMWork under another user. The result is read afterwards with
     * getTMAuthScheme.
     */
    class GetCreds implements EMWork
    {
        int m_retCode = -1;
        Connection localConn;
        String agt;
        Category logg;
        TMAuthScheme localTMAuthScheme;

        public GetCreds(Connection conn, String agentUrl, Category logger) {
            this.localConn = conn;
            this.agt = agentUrl;
            this.logg = logger;
            this.logg.debug ("Class GetCreds. Get creds for " + agentUrl);
        }

        /**
         * Entry point used by doWorkAsUser.
         */
        public void doWork() throws Exception
        {
                fetchTMAuthScheme();
        }

        public void getPreferredCreds() throws Exception
        {
                fetchTMAuthScheme();
        }

        /**
         * Null until a fetch succeeds.
         */
        public TMAuthScheme getTMAuthScheme() {
                return this.localTMAuthScheme;
        }

        private void fetchTMAuthScheme() throws Exception {

                logg.info("Getting Preferred Credentials for Agent: " + agt);

                String credSetName = "HostCreds";
                String targetType = "oracle_emd";
                HashMap<String,String> map = new HashMap();
                TMAuthScheme authScheme = null;
                String currCtxtUser = null;
                try
                {

                        // The reference is built with empty extra info and a default activity.
                        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

                        EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);

                        // Credentials are resolved by the agent's target name.
                        ref.setTargetName(getAgentNameFromEmdUrl (localConn, agt));
                        authScheme = ref.getTMAuthScheme(agt);

                } catch (Exception e) {
                        logg.info(e.toString());
                        throw e;
                }

                // Stored only after success. A failure leaves the earlier value.
                localTMAuthScheme = authScheme;
        }

    }
    
    /**
     * Counts current deployments of the exact id, version, revision and bits type on the agent
     * with masterEmdUrl. When deployPlugin calls this, the type string is still "agent" or
     * "discovery", because it has not yet been renamed for the script.
     */
    private boolean isDeployedOnAgent(String masterEmdUrl, String pluginId, String pluginVersion, 
    		String pluginRevision, String pluginType, Connection conn) throws SQLException {
		Date startTimestamp = new Date();
		Date endTimestamp = new Date();
		String pluignCountSql = "SELECT count(*) from em_current_deployed_plugin cdp" +
	        ", em_plugin_version pv, mgmt_targets mt " +
	        "WHERE mt.target_guid = cdp.dest_id  AND cdp.plugin_version_id = pv.plugin_version_id " +
	        "AND mt.target_type='oracle_emd'  AND pv.plugin_id = ? " +
	        "AND pv.version = ?  AND pv.rev_version = ? "+
	        "AND cdp.plugin_bits_type=? AND mt.emd_url = ?";
	    PreparedStatement pluignCountStmt = null ;
	    ResultSet rs = null;
	    int contentType = pluginType.equalsIgnoreCase("agent") ? 1: 2 ;
	    try
	    {
	      try
	      {
	        pluignCountStmt = conn.prepareStatement(pluignCountSql);
	        pluignCountStmt.setString (1, pluginId);
	        pluignCountStmt.setString (2, pluginVersion);
	        pluignCountStmt.setString (3, pluginRevision);
	        pluignCountStmt.setInt (4, contentType);
	        pluignCountStmt.setString (5, masterEmdUrl);
	        rs = pluignCountStmt.executeQuery ();
	        // Counts as deployed unless the count is exactly 0. An empty result also returns true.
	        if (rs.next () && rs.getInt (1) == 0)
	          return false;
	      }
	      catch (SQLException e)
	      {
	        logger.error(e.getMessage());
	        throw new SQLException(e.getMessage(),e);               
	      }
	      return true;
	    }
	    finally
	    {
	      JDBCUtil.close(pluignCountStmt, rs);
	    }
	  }

    /**
     * Wraps any lookup failure in an AgentPluginDeployException that names the URL.
     */
    private String getAgentNameFromEmdUrl(Connection conn, String agentUrl) throws AgentPluginDeployException
    {
        try
        {
            return EMPluginDeploymentUtil.getAgentNameFromEmdUrl (conn, agentUrl);
        }
        catch (Exception e)
        {
            logger.info(e.toString());
            throw new AgentPluginDeployException ("Error while obtaining the agent name for agentUrl :" + agentUrl , e);
        }
        
    }    

    /**
     * Always updates the step object in memory. The repository write is skipped when force is set,
     * and the caller must commit.
     */
    private void setStepStatus(EMPluginDeploymentContext deployCxt, EMPluginDeploymentStep inputStep, State status, EMPluginDeploymentStatus depStatus, String errMsg, String deploymentId, Date startTimestamp, Date endTimestamp, boolean isForce, Connection conn) throws Exception
    {
        inputStep.setInfo(status, startTimestamp, endTimestamp);
        // A null message keeps whatever message the step object already carries.
        if(errMsg != null)
            inputStep.setErrorMsg(errMsg);
        EMPluginDeploymentContextState cxtState = new EMPluginDeploymentContextState(deployCxt, inputStep);
        cxtState.setDeploymentStatus(depStatus);
        if (! isForce)
            EMPluginDeploymentStatusHelper.updateDeploymentStatus(Integer.parseInt(deploymentId), cxtState, conn);
    }
    
    /**
     * Parses the packed string from runDeployJob. The first five fields are required. Redeploy and
     * refreshRev are optional, but must come together. An empty entry gives nulls for every field.
     */
    private List<EMPluginDeplInfo> getDepInfoObjsFromStr(String aggPlugin)
    {
        // Example: "a:1.0:2:<type>:deploy|b:2.0:1:<type>:upgrade:true:false|" gives two objects,
        // the first with both flags false and the second with redeploy true.
        StringTokenizer pluginToken = new StringTokenizer(aggPlugin,"|");
        List<EMPluginDeplInfo> pluginJobPars = new ArrayList<EMPluginDeplInfo>();
        while(pluginToken.hasMoreTokens())
        {
          String strPlugin=pluginToken.nextToken();
          StringTokenizer strToken=new StringTokenizer(strPlugin,":"); 
                logger.debug("The strToken count is "+strToken.countTokens()+"\nThe string is "+strPlugin);
          String pluginid = null;
          String pluginversion = null;
          String pluginrevision = null;
          String cntType = null;
          String actionT = null;
          boolean redeploy = false;
                boolean refreshrev = false;
                if(strToken.countTokens() > 0)
                  {
                        pluginid = strToken.nextToken();
                        pluginversion = strToken.nextToken();
                        pluginrevision = strToken.nextToken();
                    cntType = strToken.nextToken();
                    actionT = strToken.nextToken();
                        if(strToken.hasMoreTokens())
                        {
                            redeploy=Boolean.parseBoolean(strToken.nextToken());
                            refreshrev=Boolean.parseBoolean(strToken.nextToken());
                        }
                      }

          EMPluginDeplInfo depInfo = new EMPluginDeplInfo.Builder(new EMPluginId(pluginid),
                                                                                                                                                  new EMPluginVersion(pluginversion),
                                                                                                                                                  new EMPluginRevision(pluginrevision),
                                                                                                                                                  EMPluginContentType.getContentType(cntType),
                                                                                                                                                  EMPluginDeploymentAction.getActionType(actionT))
                                .deploymentId(deploymentId)
                                .isRedeploy(redeploy)
                                                                    .isRefreshRev(refreshrev)
                                .build();
          pluginJobPars.add(depInfo);
        }
        return pluginJobPars;
    }

    /**
     * Runs a discovery deployment in a fresh instance under another user's context. Only DISCOVERY
     * is accepted, and the deployment always runs synchronously.
     */
    class DeplyPluginAsSysman implements EMWork
    {
        int m_retCode = -1;
        Connection localConn;
        String m_emdUrl;
        List <PluginDeployInput> m_pluginInputList;
        String m_loggedUser;
        EMSecurityContext m_securityContext;
        PluginDeployOutput m_pluginDeployOutput;
        EMPluginContentType m_contentType;
        HashMap<String, List<PluginDeployInput>> m_agentPluginInputMap;

        /**
         * Keeps the caller's input map and records the logged user, so the inner instance looks up
         * credentials as that user.
         */
        public DeplyPluginAsSysman(HashMap<String, List<PluginDeployInput>> agentPluginInputMap,
                EMSecurityContext securityContext, EMPluginContentType contentType, String loggedUser)
        {
            this.m_agentPluginInputMap = agentPluginInputMap;
            m_loggedUser = loggedUser;
            m_securityContext = securityContext;
            this.m_contentType = contentType;
                logger.info("DeplyPluginAsSysman User : "+ loggedUser + " - Type " + contentType);
        }

        public void doWork() throws Exception
        {
            try
            {
                if(m_contentType !=  EMPluginContentType.DISCOVERY)
                    throw new Exception("DeplyPluginAsSysman : Non supported plugin content type");
                logger.info("DeplyPluginAsSysman.doWork User : "+ m_loggedUser + " - Type " + m_contentType);
                // The new instance shares only the input map with the outer one, so no other state
                // carries over.
                AgentPluginDeploy agentPluginDeploy = new AgentPluginDeploy(this.m_agentPluginInputMap);
                agentPluginDeploy.setLoggedUser(m_loggedUser);
                m_pluginDeployOutput = agentPluginDeploy.deployDiscoveryPluginAsSysman(false, this.m_securityContext);

            } catch (Exception e) {
                logger.error("DeplyPluginAsSysman : "+ e);
                throw e;
            }
        }

        /**
         * Null if doWork has not run or has failed.
         */
        public PluginDeployOutput getPluginDeployOutput()
        {
            return this.m_pluginDeployOutput;
        }
    }
}
