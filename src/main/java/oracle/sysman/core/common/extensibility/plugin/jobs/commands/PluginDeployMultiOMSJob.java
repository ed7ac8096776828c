/*
 * Deploys or undeploys plug-ins on management servers (OMSes) by running emctl plugin deploy on
 * each OMS's central agent. A job step enters through executeCommand, which stores the command
 * manager and has validateAndSetCommandParameters parse the plug-in list, deployment id and task
 * code into fields. It then calls the subclass's deployPlugin, which uses the deployPluginOnAnOMS
 * and performDeploymentTask overloads to filter plug-ins, build arguments and run the agent call
 * through PluginRemoteOperationClient. Progress goes to the job output, and per-OMS status goes to
 * the repository through EMPluginDeploymentStatusHelper. Static helpers also start OMSes, copy
 * plug-in archives to an OMS and push files through the agent.
 */
package oracle.sysman.core.common.extensibility.plugin.jobs.commands;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginConstants;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentServerSideException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginOMSDeploymentService;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginOMSDeploymentService.TaskCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginRemoteOperationException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.PermissionDeniedInRemoteOperationException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock.EMPluginOMSDeploymentLocalLock;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock.EMPluginOMSDeploymentLock;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.util.EMExtDiagUtil;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMAsynchronousOutput;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.client.exception.PerformOperationException;
import oracle.sysman.emSDK.agent.comm.exception.AgentNotReadyException;
import oracle.sysman.emSDK.agent.comm.exception.DisconnectedException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginErrMsgID;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Command executor that deploys or undeploys plug-ins on the OMSes.
 * Command parameters for this command are:
 * <OL>
 * <LI> plugins : List of plugins, in the plug-in CA argument format.
 * <LI> deployment_id : An integer that is used to identify the current deployment process.
 * <LI> action : Task code to perform. Defaults to ALL when missing or not recognized.
 * </OL>
 */

public abstract class PluginDeployMultiOMSJob implements CommandExecutor
{
  public final static String JOB_TYPE = "PluginDeployMultiOMSJob";
  public static final String PREREQ_JOB_TYPE = "PluginDeployPrereq";
  public static final String AGENT_TARGET_NAME_KEY = "agent_target_name";
  public final static String PLUGIN_LIST_KEY = "plugins";
  public final static String PLUGIN_DEPLOYMENT_ID_KEY = "deployment_id";
  public final static String PLUGINCA_ACTION_KEY = "action";
  public final static String OMS_GUID_KEY = "oms_guid";

  public static final String MGMT_OMS_PARAMETERS_PROPERTY_NAME_OMS_ID = "OMS_ID";

  /**
   * Joins the numeric OMS id and the OMS guid in the -omsId argument, so id 2 with guid G becomes
   * "2,G".
   */
  public static final String OPTION_PLUGIN_LIST_SEPARATOR = ",";
  public static final String PLUGIN_ID_VERSION_SEPARATOR = "=";

  /**
   * Option names understood by emctl plugin deploy. The argument list built below uses -action,
   * -archives, -revisions, -isFirstOMS, -deploymentId, -omsId, -client, -customParams and -dbuser.
   */
  public static final String OPTION_NAME_PLUGINS = "-plugins";
  public static final String OPTION_NAME_IS_FIRST_OMS = "-isFirstOMS";
  public static final String OPTION_NAME_SYS_PASSWORD = "-sysPassword";
  public static final String OPTION_NAME_ARCHIVES = "-archives";
  public static final String OPTION_NAME_REVISIONS = "-revisions"; // revisions
  public static final String OPTION_NAME_DEPLOYMENT_ID = "-deploymentId";
  public static final String OPTION_NAME_OMS_ID = "-omsId";
  public static final String OPTION_NAME_CLIENT = "-client";
  public static final String OPTION_NAME_ACTION = "-action";
  public static final String OPTION_NAME_UNLOCK_ONLY_LOCAL = "-unlockOnlyLocal";
  public static final String OPTION_NAME_CUSTOM_PARAMS = "-customParams";
  public static final String OPTION_NAME_ADMIN_USERNAME = "-dbuser";
  public static final String OPTION_NAME_ADMIN_PASSWORD = "-dbpassword";

  /**
   * Database user sent with -dbuser by the performDeploymentTask overloads that take only a SYS
   * password.
   */
  public static final String SYS_USER_NAME="SYS";

  public static final String  COMMAND_EMCTL = "emctl";
  /**
   * Put in front of the option list, so the agent runs emctl plugin deploy followed by the
   * options. It is added only for tasks other than DECONFIG.
   */
  public static final List<String> COMMAND_EMCTL_PLUGIN_DEPLOY_SUFFIX_PARTS =
        Arrays.asList(new String[]{"plugin", "deploy"});

   /**
    * Arguments passed to emctl by startOMSes for every OMS it starts.
    */
   private static final String[] EMCTL_START_OMS_ARGS = new String[]{"start", "oms", "-ignore_plugin_deployment"};

  /**
   * Starting value of exitStatus in executeCommand. It is kept for DECONFIG, where deployPlugin is
   * not called.
   */
  protected static final int EXIT_STATUS_SUCCEEDED = 0;

  protected static Logger s_log  = Logger.getLogger(PluginDeployMultiOMSJob.class);


  // Command parameters
  /** Plugins to deploy */
  protected List<EMPlugin> m_plugins;

  /** Deployment id of this job */
  protected int m_deploymentId = -1;

  /** holds the job step Id */
  protected long m_jobStepId = -1;

  /** Operation to be performed */
  protected TaskCode m_taskCode = TaskCode.ALL;

  /** Details of all OMSes in the environment */
  protected List<OMSInfo>  m_allOMSes = new LinkedList<OMSInfo>();

  /**
   * Set by executeCommand and read by the deployPluginOnAnOMS overloads. When those run without
   * executeCommand it stays null, and writeJobOutput then only logs.
   */
  protected CommandManager m_cmdMgr = null;

  public void setPlugins(
    List<EMPlugin> plugins)
  {
    m_plugins = plugins;
  }

  public List<EMPlugin> getPlugins()
  {
    return m_plugins;
  }

  public void setDeploymentId(
    int deploymentId)
  {
    m_deploymentId = deploymentId;
  }

  public int getDeploymentId()
  {
    return m_deploymentId;
  }

  /**
   * Stores the caller's list reference as is, so later changes to that list are seen here.
   */
  public void setAllOMSes(
    List<OMSInfo> allOMSes)
  {
    m_allOMSes = allOMSes;
  }

  public List<OMSInfo> getAllOMSes()
  {
    return m_allOMSes;
  }

  /**
   * Signals that a non-https agent has no preferred credentials. At the throw sites in
   * performOperation and performAsyncOperation the message is the agent URL.
   */
  public static class NoPrefCredsException extends Exception
  {
    public NoPrefCredsException(String message)
    {
      super(message);
    }
  }

  /**
   * Appends a newline, writes to the step's output writer, flushes it and commits the command
   * manager's connection. Any failure is logged and swallowed, so callers never see an exception.
   * A null cmdMgr only logs the message.
   */
  public static void writeJobOutput(CommandManager cmdMgr,  String message)
  {
    message = message + "\n";
    s_log.info("Writing to job output writer: " + message);
    if ( cmdMgr != null ) {
      try{
        Writer w = cmdMgr.getOutputWriter(cmdMgr.getConnection());
        w.write(message);
        w.flush();
        cmdMgr.getConnection().commit();
      }
      catch(Exception e)
        {
          s_log.warning("Error while writing msg \"" +  message + "\" to job output writer", e);
        }
    }
    else {
      s_log.info("Command manager is not passed. Hence no job output writer.");
    }
  }

  /**
   * Returns emctl arguments for stopping an OMS, adding -force when EMPluginUtil.stopOMSForcefully
   * reports true for this repository.
   */
  static String[] getStopOMSOptions(Connection conn) {
    if (EMPluginUtil.stopOMSForcefully(conn)) {
      return new String[] { "stop",  "oms", "-force" };
    }
    return new String[] { "stop", "oms" };
  }

  /**
   * Same as writeJobOutput but uses the error writer and issues no commit. Write failures are
   * logged and swallowed even though the signature declares IOException and SQLException.
   */
  static void writeJobError(CommandManager cmdMgr,
                            String message) throws IOException, SQLException
  {
    message = message + "\n";
    s_log.info("Writing to job error writer: " + message);
    if ( cmdMgr != null ) {
      try{
        Writer w = cmdMgr.getErrorWriter(cmdMgr.getConnection());
        w.write(message);
        w.flush();
      }
      catch(Exception e)
        {
          s_log.warning("Error while writing msg \"" +  message + "\" to job error writer", e);
        }
    }
  }

  /**
   * Checks for deployed/not-deployed plugins , and returns plugins those satisfy the condition
   */
  public static List<EMPlugin> getPluginsToBeConsidered(List<? extends EMPlugin> allPlugins, OMSInfo oms, Connection conn, CommandManager cmdMgr, boolean isDeconfig) throws SQLException {
    // Checks each plug-in against the inventory for this OMS guid. It keeps deployed ones when
    // isDeconfig is true and not-deployed ones otherwise. With A deployed and B not, a deploy
    // gives [B] and an undeploy gives [A]. The input order is kept.
    List<EMPlugin> cPlugins = new LinkedList<EMPlugin>();

    for(EMPlugin p : allPlugins) {
      // The revision stays null when the plug-in has none. Null is then passed to both the wrapper
      // constructor and the inventory check.
      String pluginRev = null;
      if (p.getPluginRevision() != null) {
        pluginRev = p.getPluginRevision().getRevision();
      }
       // A plug-in that is not already an EMPluginInt is rebuilt as one through the repository
       // connection. If construction throws, the original object is kept so the plug-in is still
       // checked.
       if ( ! ( p instanceof EMPluginInt)) {
         EMPlugin pBackup = p;

         try {
           p = new EMPluginInt(p.getPluginId(), p.getPluginVersion(), pluginRev, conn, s_log);
         } catch (Exception e) {
           s_log.fine("Error while creating plugin int object");
         }
         if (p == null) {
           p = pBackup;
         }
       }

      // The check is per OMS guid, so the same plug-in can be chosen for one OMS and skipped for
      // another within one deployment.
      if (new EMPluginInventoryManager()
           .isPluginDeployedOMS(p.getPluginId().toString(),
                                p.getPluginVersion().toString(), pluginRev,
                                oms.getOMSGuid(),
                                conn) ) {
        if (isDeconfig) { // special handling here
          cPlugins.add(p);
        }
        else {
          s_log.info("Plug-in " + p + " has (already) been deployed on OMS " + oms.getHostUrl() + "\n" +
                         "Not attempting to deploy on that OMS.");
        }
      }
      else {
        if ( !isDeconfig)
         cPlugins.add(p);
        else
          s_log.info("Plug-in " + p + " is not deployed on oms " + oms.getHostUrl() + "\n" +
                         "Not attempting to un-deploy from that OMS.");
      }
    }

    return cPlugins;
  }


  /**
   * Implemented by subclasses to do the deployment with the fields set during validation.
   * executeCommand treats a return of 5 as success and any other value as failure.
   */
  protected abstract int deployPlugin(Connection conn)
    throws IOException,
           InterruptedException,
           SQLException,
           CommException,
           RemoteOperationException, EMPluginDeploymentException;

  /**
   * Wraps a connection to one agent. An agent URL containing https gets a privileged client that
   * runs commands as the agent. Any other URL gets an unprivileged client that needs the agent
   * target name and preferred credentials on every call. After a successful constructor, getClient
   * has set exactly one of m_client and m_unprivilegedClient.
   */
  protected static class PluginRemoteOperationClient
  {
    private final String m_emdUrl;
    private String m_targetName;
    private TMPrivilegedClient m_client;
    private TMClient m_unprivilegedClient;

    public PluginRemoteOperationClient(String emdUrl, Connection conn) throws EMPluginRemoteOperationException
    {
      try {
        m_emdUrl = emdUrl;
        // Looks up the agent target name from the URL in the repository. Any failure, including
        // one from getClient, is rethrown as EMPluginRemoteOperationException naming the agent
        // URL.
        String targetName = EMPluginDeploymentUtil.getAgentNameFromEmdUrl(conn, emdUrl);
        getClient(emdUrl, targetName);
      }
      catch(Exception e)
      {
        throw new EMPluginRemoteOperationException("Error while creating client with agent " + emdUrl +
                                                   ". Check that the agent is valid. " +
                                                   "Error message is \"" + e.getMessage() + " \"", e);
      }
    }

    /**
     * Variant for callers that already know the target name, so no repository lookup or connection
     * is needed.
     */
    public PluginRemoteOperationClient(String emdUrl, String targetName) throws EMPluginRemoteOperationException
    {
      try {
        m_emdUrl = emdUrl;
        getClient(emdUrl, targetName);
      }
      catch(Exception e)
      {
        throw new EMPluginRemoteOperationException("Error while creating client with agent " + emdUrl +
                                                    ". Check that the agent is valid. " + "Error message is \"" + e.getMessage() + " \"", e);
      }
    }

    public String getEmdUrl()
    {
      return m_emdUrl;
    }

    /**
     * Loads the remote client implementation the first time, when no default factory is registered
     * yet.
     */
    private void getClient(String emdUrl, String targetName) throws EMPluginRemoteOperationException {
      try {
        if (TMClientFactory.getDefaultTMClientFactory() == null) {
          TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
        }
        // if it is a secure agent then we can use privileged client or we use unprivileged
        if (emdUrl.indexOf("https")>=0) {
          // The scheme test matches https anywhere in the URL. A null target name is rejected only
          // on the unprivileged branch below.
          m_client = TMClientFactory.getDefaultTMClientFactory() .createTMPrivilegedClient( TargetID.generateID("oracle_emd",
                        targetName));
        }
        else {
          if (targetName == null) {
            throw new EMPluginRemoteOperationException("Error while creating client with agent. Target name cannot be null .");
          }
          // Stored only on this branch, because the preferred-credential lookup is needed only for
          // unprivileged calls.
          m_targetName = targetName;
          m_unprivilegedClient = TMClientFactory.getDefaultTMClientFactory() .createTMClient( TargetID.generateID("oracle_emd",
                           targetName));
        }
      }
      catch(Exception e) {
        throw new EMPluginRemoteOperationException("Error while creating client with agent " + emdUrl +
                                                    ". Check that the agent is valid. " + "Error message is \"" + e.getMessage() + " \"", e);
      }

    }

    /**
     * Delegates to the deployment service. A null result makes both perform methods throw
     * NoPrefCredsException.
     */
    public TMAuthScheme getPreferredCredentials(String emdUrl, String targetName)
    {
      return EMPluginOMSDeploymentService.getPreferredCredentials(emdUrl, targetName);
    }

    /**
     * Starts a command on the agent without waiting for its output, using jobStepId as the
     * notification id. It throws if the final status is FAILED or ABORTED. A nested IOException
     * with Permission denied becomes PermissionDeniedInRemoteOperationException. Missing
     * credentials become NoPrefCredsException, and anything else becomes
     * EMPluginRemoteOperationException.
     */
    public void performAsyncOperation(long jobStepId,
                                      final String cmd,
                                      final String[] args, String inp) throws EMPluginRemoteOperationException,
                                              NoPrefCredsException
    {
      TMOperationStatus status;

      try {
        final TMOperation operation = new TMUserDefinedOperation(cmd, Arrays.asList(args));
        final TMAsynchronousOutput operationOutput = new TMAsynchronousOutput();
        //Set notificationID for TMOperationOuput
        operationOutput.setNotificationID(jobStepId);
        operationOutput.setCommandChannel(false);
        operationOutput.setConverted(true);

        final TMEnvironment environment = new TMEnvironment();
        // Null input becomes an empty UTF-8 stream, so the operation always gets a stdin stream.
        final TMOperationInput operationInput = new TMStreamingInput(new ByteArrayInputStream( (inp != null ?
                                                                                                   inp : "").getBytes("UTF-8")));

        // Copied into final locals so the anonymous privileged action can use them.
        final TMClient upClient = m_unprivilegedClient;

        final TMPrivilegedClient client = m_client;

        // Runs the agent call inside doPrivileged. Checked exceptions thrown from run come back
        // wrapped in PrivilegedActionException, which the catch below unwraps.
        status = AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>() {
            public TMOperationStatus run() throws ClientException,
                PerformOperationException, EMPluginDeploymentServerSideException, NoPrefCredsException {
              TMOperationStatus ret = TMOperationStatus.FAILED;
              // Allows up to 10 attempts, retrying only on AgentNotReadyException after a 60 s
              // sleep. An agent that never becomes ready costs about 10 minutes and leaves ret as
              // FAILED, which then throws below. Any other exception leaves the loop at once.
              final int numAttempts = 10;
              for(int i  = 0; i < numAttempts; i++ ) {
                try {
                  s_log.fine("Before invoking async performOperation");
                  // Tests the field rather than the local copy; both refer to the same client.
                  if (m_client != null) {
                    ret = client.performOperationAsAgent(operation, environment, operationInput, operationOutput);
                  }
                  else {
                    TMAuthScheme authScheme = getPreferredCredentials(m_emdUrl, m_targetName);
                    if (authScheme == null) {
                       throw new NoPrefCredsException(m_emdUrl);
                     }
                     ret = upClient.performOperation(operation, authScheme, environment, operationInput, operationOutput);
                  }
                  s_log.fine("After invoking async performOperation. Operation status: " + ret);
                  // Any returned status ends the retries, including FAILED or ABORTED.
                  break;
                }
                catch(AgentNotReadyException anr)
                {
                  s_log.warning("Agent not ready exception: " + anr.getMessage());
                  s_log.fine("", anr);
                  s_log.info("Got agent not ready exception. Sleeping for a min and try again");
                  // Records the not-ready message and exit code 43 on the output before sleeping.
                  // 43 is the value of OPERATION_STATUS_CUSTOM_STATUS_FAILURE.
                  operationOutput.setOutput("Agent " + m_emdUrl + " is not yet ready. Error message: " + anr.getMessage());
                    operationOutput.setExitCode(43);
                  try {
                    // An interrupt only ends the sleep early. The interrupt flag is not restored,
                    // and the next attempt still runs.
                    Thread.sleep(60000);
                  }
                  catch(InterruptedException e)
                  {
                  }
                }
              }
              return ret;
             }
        } );

        // This exception is thrown inside the try, so the catch below wraps it again. The status
        // text still appears in the final message.
        if (status == TMOperationStatus.FAILED || status == TMOperationStatus.ABORTED )
        {
          throw new EMPluginRemoteOperationException("TMOperationStatus is " + status);
        }
      }
      catch(Exception e) {
        // Missing preferred credentials are rethrown as their own type, so callers can report them
        // apart from other agent errors.
        if (e instanceof PrivilegedActionException) {
          PrivilegedActionException pex = (PrivilegedActionException)e;
          if (pex.getException() instanceof NoPrefCredsException) {
             throw new NoPrefCredsException(pex.getMessage());
          }
        }
        Throwable cause = e;
         Throwable rootCause = cause;
         // Walks the whole cause chain. The first message matching the pattern, such as
         // "java.io.IOException: Permission denied", ends the walk with
         // PermissionDeniedInRemoteOperationException carrying the command name.
         Pattern p = Pattern.compile(".*java.io.IOException.*Permission denied.*");
         while (cause != null) {
           rootCause = cause;
           s_log.info("Examining root cause " + rootCause + ": " + rootCause.getMessage());
           if (rootCause.getMessage() != null )
           {

       Matcher m = p.matcher(rootCause.getMessage());
       if (m.find()) {
         throw new PermissionDeniedInRemoteOperationException(cmd,
                                                              "Permission denied executing command " + cmd, cause);
       }
           }
           cause = cause.getCause();
         }
        // The underlying message is appended only when it is non-null and is not the literal text
        // null, in any case.
        throw new EMPluginRemoteOperationException("Error performing remote operation on agent " + m_emdUrl + ". " +
                                                  (
                             e.getMessage() != null && !"null".equalsIgnoreCase(e.getMessage().trim()) ?
                                 "(Underlying error: " + e.getMessage() + ")" : ""),  e);
      }
  }


    /**
     * Runs a command on the agent and waits for its result.
     * @exception NoPrefCredsException Thrown when the call is made on an unsecured agent
     * for which no preferred credentials are set.
     * @throws EMPluginDeploymentException
     */
    public PluginRemoteOperationInfo performOperation(final String cmd, final String[] args, String inp) throws EMPluginDeploymentException, NoPrefCredsException {
      PluginRemoteOperationInfo res =null;

      try {
        final TMOperation operation = new TMUserDefinedOperation(cmd, Arrays.asList(args));
        final TMOperationOutput operationOutput = new TMOutputContent();
        final TMEnvironment environment = new TMEnvironment();
        // Null input is sent as an empty string.
        final TMOperationInput operationInput = new TMInputString( (inp != null ?
                                       inp : ""));
        final TMPrivilegedClient client = m_client;
        final TMClient upClient = m_unprivilegedClient;

       TMOperationStatus status =
              AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>() {
                public TMOperationStatus run() throws ClientException,
                     EMPluginDeploymentServerSideException, NoPrefCredsException {
                  TMOperationStatus ret = TMOperationStatus.FAILED;
                  final int numAttempts = 10;
                  // Allows up to 10 attempts. AgentNotReadyException sleeps 60 s and continues.
                  // DisconnectedException sleeps 5 minutes and then leaves the loop, like a normal
                  // return.
                  for(int i  = 0; i < numAttempts; i++ ) {
                    try {
                      if (m_client != null) {
                         ret = client.performOperationAsAgent(operation, environment, operationInput, operationOutput);
                      }
                      else {
                         TMAuthScheme authScheme = getPreferredCredentials(m_emdUrl, m_targetName);
                         if (authScheme == null) {
                            throw new NoPrefCredsException(m_emdUrl);
                          }
                          ret = upClient.performOperation(operation, authScheme, environment, operationInput,
                                                      operationOutput);
                       }
                    }
                    catch(AgentNotReadyException anr)
                    {
                      s_log.warning("Agent not ready exception: " + anr.getMessage());
                      s_log.fine("", anr);
                      s_log.info("Got agent not ready exception. Sleeping for a min and try again");
                      operationOutput.setOutput("Agent " + m_emdUrl + " is not yet ready. Error message: " + anr.getMessage());
                      // Exit code 43 stays in the result if all 10 attempts find the agent not
                      // ready.
                      operationOutput.setExitCode(PluginRemoteOperationInfo.OPERATION_STATUS_CUSTOM_STATUS_FAILURE);
                      try {
                        Thread.sleep(60000);
                      }
                      catch(InterruptedException e)
                      {
                      }
                      continue;
                    }
                    catch(DisconnectedException de)
                    {
                      String msg = "Agent client(TMPrivilegedClient) got disconnected from the agent " +
                                                             m_emdUrl +
                                                              " while it was running the command for plugin deployment/undeployment. \n" +
                                                              " Make sure that OMS->agent communication is not going through a  proxy with an insufficient http-timeout(<20 mins).\n" +
                                                                                "It is recommended that you turn off the proxy before re-attempting plugin deployment/undeployment." +
                                                                                "Sleeping for 5 minutes before returning";
                      operationOutput.setOutput(msg);
                      // Exit code 1337 is what startOMSes checks to decide whether to poll the OMS
                      // status instead of trusting this result.
                      operationOutput.setExitCode(PluginRemoteOperationInfo.OPERATION_STATUS_DISCONNECTED_EXCEPTION);
                      s_log.warning(msg);
                      s_log.warning("Disconnected exception: " + de.getMessage());
                      s_log.fine("", de);
                      try {
                        // Sleep for 5 minutes
                        Thread.sleep(300000);
                      }
                      catch(InterruptedException e)
                      {
                      }
                    }
                    // Reached after a normal return or after a disconnect, so neither case is
                    // retried.
                    break;
                  }
               return ret;
              }
           });
        s_log.info("Remote operation status: " + status);
        s_log.fine("Remote operation output: " + operationOutput);
        // The result comes from the output object's exit code and text. The operation status
        // itself is only logged.
        res = new PluginRemoteOperationInfo(operationOutput.getExitCode(),
                                                  inp,
                                                  operationOutput.getOutput());

      }
      catch(Exception e)
      {
        // Missing preferred credentials are unwrapped and rethrown unchanged. All other failures
        // become EMPluginDeploymentException naming the agent URL.
        if (e instanceof PrivilegedActionException
            && ((PrivilegedActionException)e).getException() instanceof NoPrefCredsException) {
          throw (NoPrefCredsException)((PrivilegedActionException)e).getException();
        }
        throw new EMPluginDeploymentException("Error while performing remote operation using agent " +
                                               m_emdUrl + " .Check if the agent is up and running and " +
                                               "that it is ready to accept requests. (Err: "+ e.getMessage() + ")", e);
      }
      return res;
    }

  }

  /**
   * This class is used as the return type for PluginRemoteOperationClient
   */
   public static class PluginRemoteOperationInfo
   {
     /**
      * performOperation writes 43 and 1337 into the output. startOMSes turns 1337 into
      * OPERATION_STATUS_SUCCEEDED once the OMS reports UP, and performDeploymentTask returns 0
      * when there is nothing to deploy.
      */
     public static final int OPERATION_STATUS_SUCCEEDED = 0;
     public static final int OPERATION_STATUS_ERROR_IN_COMMUNICATION=42;
     public static final int OPERATION_STATUS_CUSTOM_STATUS_FAILURE=43;
     public static final int OPERATION_STATUS_DISCONNECTED_EXCEPTION=1337;

     /** Exit status of the operation */
     private int m_operationStatus;

     /** Input passed to the operation */
     private String m_operationInput;

     /** Output of the operation */
     private String m_operationOutput;

     /**
      * Set only by the stream constructor. It is null for results built from plain output text.
      */
     private RemoteOperationInputStream m_inputStream;

     @Override
     public String toString() {
       return "Operation status: " + m_operationStatus + "\n" + "Operation output: " + m_operationOutput;
     }

     public PluginRemoteOperationInfo(int operationStatus,
                                      String operationInput,
                                      String operationOutput)
     {
       m_operationStatus = operationStatus;
       m_operationInput = operationInput;
       m_operationOutput = operationOutput;
     }

     /**
      * Builds a result from a remote file stream. The status is the stream's exit value, and the
      * output is a generated sentence quoting that value. A CommException while reading the exit
      * value becomes EMS1081 with the cause's message.
      */
     public PluginRemoteOperationInfo(RemoteOperationInputStream inp) throws EMPluginDeploymentException {
       m_inputStream = inp;
       try {
         m_operationStatus = inp.getExitVal();
         m_operationOutput = " Exit status of the file copy command is " + inp.getExitVal();
       }
       catch(CommException e)
       {
         throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1081, e, new Object[]{e.getMessage()});
       }
       //No error stream here
     }

     public int getOperationStatus()
     {
       return m_operationStatus;
     }

     public String getOperationInput()
     {
       return m_operationInput;
     }

     public String getOperationOutput()
     {
       return m_operationOutput;
     }

     public RemoteOperationInputStream getInputStream()
     {
       return m_inputStream;
     }

     /**
      * Used by startOMSes to turn a disconnected start into success once the OMS reports UP.
      */
     public void setOperationStatus(int operationStatus) {
       m_operationStatus = operationStatus;
     }

     public void setOperationOutput(String operationOutput) {
       m_operationOutput = operationOutput;
     }
   }

  /**
   * Runs the current task asynchronously on one OMS, using the fields set during validation and
   * SYS as the database user. There is no result to return.
   */
  protected void deployPluginOnAnOMS(OMSInfo oms, String sysPassword, Connection conn)
    throws EMPluginDeploymentException,
           FileNotFoundException,
           RemoteOperationException,
           CommException,
           EMPluginDeploymentException,
           SQLException
  {
    performDeploymentTask(oms, sysPassword, m_taskCode, m_plugins,
                          m_deploymentId, conn, m_cmdMgr, false);
  }


  /**
   * Same as the overload above, but logs in to the database as dbUserName instead of SYS.
   */
  protected  void deployPluginOnAnOMS(OMSInfo oms, String dbUserName,
                                                      String dbPassword, Connection conn)
    throws EMPluginDeploymentException,
           FileNotFoundException,
           RemoteOperationException,
           CommException,
           EMPluginDeploymentException,
           SQLException
  {
    performDeploymentTask(oms, dbUserName, dbPassword,
                                                      m_taskCode,  m_plugins,
                                                      m_deploymentId, conn, m_cmdMgr, false);
  }

  /**
   * Synchronous variant. It returns the agent's result, or a status 0 result when no plug-in needs
   * deploying on that OMS.
   */
  protected  PluginRemoteOperationInfo deployPluginOnAnOMSSync(OMSInfo oms, String sysPassword,
                                                                 Connection conn)
    throws EMPluginDeploymentException,
           FileNotFoundException,
           RemoteOperationException,
           CommException,
           EMPluginDeploymentException,
           SQLException
  {
    return performDeploymentTask(oms, sysPassword, m_taskCode, m_plugins, m_deploymentId,
                          conn, m_cmdMgr, true);
  }
  /**
   * Deploys a set of plugins on a set of OMSes
   * @throws RemoteOperationException
   * @throws CommException
   * @throws FileNotFoundException
   * @throws EMPluginDeploymentException
   */
  public static void performDeploymentTask(
                          List<OMSInfo> allOMSes,
                          String sysPassword,
                          TaskCode task,
                          List<EMPlugin> plugins,
                          String deploymentId,
                          Connection conn) throws EMPluginDeploymentException,
                          FileNotFoundException,
                          RemoteOperationException,
                          CommException,
                          SQLException
{
  // Passes a null command manager, so messages are only logged and no job output is written.
  performDeploymentTask(allOMSes, sysPassword, task, plugins, deploymentId, conn, null);
}

  public static void performDeploymentTask(
                          List<OMSInfo> allOMSes,
                          String sysPassword,
                          TaskCode task,
                          List<EMPlugin> plugins,
                          String deploymentId,
                          Connection conn,
                          CommandManager cmdMgr) throws EMPluginDeploymentException,
                          FileNotFoundException, SQLException
  {
    // Handles OMSes in list order and stops at the first RemoteOperationException or
    // CommException. That error is written to job output and rethrown as
    // EMPluginDeploymentException, and later OMSes are not attempted.
    printDbg("allOMSes passed" + allOMSes);
      for(int i = 0, numOms = allOMSes.size(); i < numOms; i++ )
      {
        OMSInfo oms = allOMSes.get(i);
        printDbg("Performing deployment task on OMS " + oms.getHostUrl());
        try {
          // The overload called here parses deploymentId as an integer and runs asynchronously.
          performDeploymentTask(oms, sysPassword, task, plugins, deploymentId, conn, cmdMgr);
          printDbg("Done performing deployment task on OMS " + oms.getHostUrl());
        }
        catch(RemoteOperationException e)
        {
          String errMsg  = "Remote operation error for central agent of OMS " +
                                oms.getHostUrl() + ".\n" +
                                "Cannot deploy plugins on that OMS. \n" +
                                "Error message is: " + e.getMessage();
          writeJobOutput(cmdMgr,  errMsg);
          throw new EMPluginDeploymentException("Remote operation error for central agent of OMS " +
                                oms.getHostUrl() + ".\n" +
                                "Cannot deploy plugins on that OMS. \n" +
                                "Error message is: " + e.getMessage(), e);
        }
        catch(CommException e)
        {
          String errMsg  = "Communication error for central agent of OMS " +
                                oms.getHostUrl() + ". " +
                                " \nCannot deploy plugins on that OMS. \n" +
                                "Error message is: " + e.getMessage();
          writeJobOutput(cmdMgr,  errMsg);
          throw new EMPluginDeploymentException("Communication error for central agent of OMS " +
                                oms.getHostUrl() + ". " +
                                " \nCannot deploy plugins on that OMS. \n" +
                                "Error message is: " + e.getMessage(), e);
        }
      }
}



  public static void performDeploymentTask(
                          OMSInfo oms,
                          String sysPassword,
                          TaskCode task,
                          List<EMPlugin> allPlugins,
                          String deploymentId,
                          Connection conn,
                          CommandManager cmdMgr) throws EMPluginDeploymentException,
                          FileNotFoundException,
                          RemoteOperationException,
                          CommException,
                          EMPluginDeploymentException,
                          SQLException
  {
    // Integer.parseInt throws NumberFormatException for a non-numeric id. sync is fixed to false,
    // so the result is discarded.
    performDeploymentTask(oms, sysPassword, task, allPlugins, Integer.parseInt(deploymentId), conn,
                          cmdMgr, false);
  }

/**
 * Runs the PluginCA configuration asisstant on an OMS
 * @param oms OMS on the instance is installed
 * @param sysPassword Password of the SYS user
 * @param task TaskCode to pass to configuration assistant
 * @param allPlugins List of plugins to be deployed/undeployed.
 * @param deploymentId Deployment id to be passed to CA
 * @param conn Database connection on the repository database. Used for verifying the
 * deployment status and deploying their archives etc.
 * @param cmdMgr Command manager. Can be null.
 * @param sync boolean refers the deployment be synchronous /asynchronous
 * @throws EMPluginDeploymentException
 * @throws FileNotFoundException
 * @throws RemoteOperationException
 * @throws CommException
 * @throws EMPluginDeploymentException
 * @throws SQLException
 */
 public static PluginRemoteOperationInfo performDeploymentTask(
    OMSInfo oms,
    String sysPassword,
    TaskCode task,
    List<EMPlugin> allPlugins,
    int deploymentId,
    Connection conn,
    CommandManager cmdMgr,
    boolean sync) throws EMPluginDeploymentException,
                         FileNotFoundException,
                         RemoteOperationException,
                         CommException,
                         EMPluginDeploymentException,
                         SQLException
  {
    // Fills in SYS as the database user for callers that pass only the SYS password.
    return performDeploymentTask(oms, SYS_USER_NAME, sysPassword, task,
                          allPlugins, deploymentId, conn,  cmdMgr, sync);
  }


  /**
   * Runs emctl plugin deploy on one OMS through its central agent. It drops plug-ins that need
   * nothing, releases the first OMS's local lock and marks the INITIALIZE step RUNNING. It then
   * builds the arguments and custom parameters and calls the agent synchronously or
   * asynchronously. The database password goes through stdin, not the arguments. On any failure
   * the finally block raises an incident, marks the step and overall status FAILED and writes to
   * job output. Returns null when async.
   */
  public static PluginRemoteOperationInfo performDeploymentTask(
    OMSInfo oms,
    String dbUser,
    String dbPassword,
    TaskCode task,
    List<EMPlugin> allPlugins,
    int deploymentId,
    Connection conn,
    CommandManager cmdMgr,
    boolean sync) throws EMPluginDeploymentException,
                                      FileNotFoundException,
                                      RemoteOperationException,
                                      CommException,
                                      EMPluginDeploymentException,
                                      SQLException
  {
    printDbg("Inside performDeploymentTask. Is command manager null?" + (cmdMgr == null));
    boolean isFirstOMS = oms.isFirstOMS();
    String emdUrl = oms.getCentralAgent().getEmdUrl();
    File oracleHome = oms.getOracleHome();
    PluginRemoteOperationInfo retInfo = null;
    String jobId = null;
    String executionId = null;
     long stepId = -1;
    // Without a command manager the job, execution and step ids stay null or -1, and they are then
    // left out of the custom parameters.
    if (cmdMgr != null) {
      jobId = cmdMgr.getJobId();
      executionId = cmdMgr.getExecutionId();
      stepId= cmdMgr.getStepId();
    }


     printDbg(oms);
     // Logs only a mask, or null, for the password.
     printDbg("dbPassword: " + (dbPassword == null ? null : "****"));

    String omsGuid = oms.getOMSGuid();
    String logFile = EMPluginOMSDeploymentService.getEmLogFile();
    String trcFile = EMPluginOMSDeploymentService.getEmTrcFile();

    s_log.fine("Obtained logFile: " + logFile + " \n trcFile: " + trcFile +
                   " \nJob ID: " + jobId + " Step ID: " + stepId + " Execution ID: " + executionId);


    s_log.fine("All plugins to deploy on oms "+ omsGuid + " : " + allPlugins);
    List<EMPlugin> nydPlugins = new LinkedList<EMPlugin>();

    // With isDeconfig false, plug-ins already deployed on this OMS are dropped whatever the task
    // is.
    nydPlugins = getPluginsToBeConsidered(allPlugins, oms, conn, cmdMgr, false);

    /*
     * If this is the first OMS, then release the local lock on repository for this OMS
     */
    if (isFirstOMS)
    {
      // Runs before the early return below, so the first OMS's local lock is released even when
      // nothing needs deploying. Any Throwable here, including an Error, is only logged.
      try
      {
        int l_lk = new EMPluginOMSDeploymentLocalLock(deploymentId, oms.getOMSGuid()).releaseLock(conn);
        s_log.fine("Local lock for deployment ID " + l_lk + " released successfully");
      }
      catch (Throwable e)
      {
        s_log.severe("Error while releasing local lock for OMS " + oms.getOMSGuid() +
            ". Please unlock manually using 'pluginca -unlock': " + e.getMessage());
      }
    }

  // Returns with status 0 and records no repository step. The try and its finally block start
  // later, so they are not reached on this path.
  if (nydPlugins == null || nydPlugins.size() == 0 )
  {
    return (new PluginRemoteOperationInfo(0, "", "No operation needs to be performed for " +
                                              "plugins " + allPlugins + " since they are already deployed. Skipping."));
  }

      writeJobOutput(cmdMgr, "\n==================================================");

      if (oms != null  && nydPlugins != null && nydPlugins.size() != 0 ) {
        writeJobOutput(cmdMgr, "Deploying plug-in " + nydPlugins + " on OMS " +
                   oms.getHostUrl());
      }

      // Marks the INITIALIZE step RUNNING before any remote work, so the finally block can move
      // that same step to FAILED.
      EMPluginDeploymentStatusHelper.addOrUpdateStep(omsGuid,
                                                     deploymentId, conn,
                                                     EMPluginDeploymentStep.Name.INITIALIZE,
                                                     EMPluginDeploymentStep.State.RUNNING,
                                                     new Date(), nydPlugins,
                                                     jobId, executionId, stepId, logFile, trcFile, true);
     // l_exceptionOccurred is cleared only after the agent call returns. Every other exit,
     // including unchecked exceptions and the RemoteOperationException and CommException not
     // caught below, is therefore treated as a failure. For those, l_exception stays null and gets
     // a generic message.
     Exception l_exception = null;
     boolean l_exceptionOccurred = true;
    try
    {
      String archivesArg = EMPluginUtil.getArchivesAsPluginCAArgument(oracleHome, nydPlugins,
                                                                      oms, conn);

      StringBuffer revisionsArg = new StringBuffer();
      // Builds a comma-separated revision list in nydPlugins order. A plug-in without a revision
      // uses EMPluginUtil.getMaxRevisionForPlugin for its id and version. For example, revision 3
      // followed by a plug-in whose lookup returns 7 gives "3,7".
      for (int j = 0; j < nydPlugins.size(); j++ )
      {
        String revStr = null;
        if (nydPlugins.get(j).getPluginRevision() != null) {
           revStr = nydPlugins.get(j).getPluginRevision().getRevision();
        }
        else {
          revStr = EMPluginUtil.getMaxRevisionForPlugin(conn, nydPlugins.get(j).getPluginId().getId(), nydPlugins.get(j).getPluginVersion().getVersion());
        }

        revisionsArg.append(revStr);
        if (j != (nydPlugins.size() - 1 ))
        {
          revisionsArg.append(",");
        }
      }

      // Create Remote Operation Client
      PluginRemoteOperationClient client = null;
      printDbg("Creating remote operation client");
      // Uses the repository connection to map the agent URL to a target name. Failure throws
      // EMPluginRemoteOperationException, which the finally block records as a failure.
      client = new PluginRemoteOperationClient(emdUrl, conn);
      printDbg("Successfully created remote operation client");


      // Records the OMS this code runs on, not the target OMS, against the deployment id in the
      // repository.
      String thisOMSId = EMPluginDeploymentUtil.getGuidFromOMSName(ConfigManager.getOMSUniqueName());
    // set the OMSId in the repository
    EMPluginOMSDeploymentLock.updateDeploymentOMSId(deploymentId, thisOMSId, conn);



              // The emctl path is built from the target OMS's home directory and its host
              // operating system.
              String command =
              EMPluginUtil.getEmctlLocation(oracleHome.getPath(), oms.isHostOSWindows());


        String[] args = null;
      List<String> argList = new ArrayList<String>();

      StringBuffer customParams  = new StringBuffer();

      // customParams is a comma-separated key=value list, for example
      // OMS_NAME=oms1,pluginList=...,jobId=J,jobExecId=E,jobStepId=9,releaseLockInTheEnd=1. The
      // pluginList value is built by EMPluginUtil with the # and : separators.
      customParams.append("OMS_NAME=" + oms.getOmsName());

      if (nydPlugins.size() != 0) {
         String pluginsToBeDeployed = EMPluginUtil.getPluginListAsPluginCAArgument(nydPlugins,
                                                                                   "#", ":");
         customParams.append(",pluginList="+ pluginsToBeDeployed);
      }

      // append only if jobId/executionId/stepid available
      if (jobId != null) {
        customParams.append(",jobId=" + jobId);
      }

      if (executionId != null) {
        customParams.append(",jobExecId=" + executionId);
      }

      if (stepId != -1) {
        customParams.append(",jobStepId=" + stepId);
      }

      // Only the non-first OMS with the highest OMS id, or the only OMS when there are no
      // non-first ones, gets releaseLockInTheEnd=1. With non-first ids 3, 1 and 2, the list sorts
      // to 1, 2, 3 and only OMS 3 adds the flag.
      List<OMSInfo> additionalOmses = OMSInfo.getNonFirstOMSesInfo(conn);
      if (additionalOmses != null && additionalOmses.size() > 0) {
        Collections.sort(additionalOmses, new Comparator<OMSInfo>() {
             public int compare(OMSInfo o1, OMSInfo o2)
             {
               if (o1 == o2) return 0;
               // Orders by numeric OMS id, ascending.
               return new Integer(o1.getOMSId()).compareTo(o2.getOMSId());
             }

           });

        printDbg("List of additional OMSes: " + additionalOmses);
        //release global lock here.
        if ( oms.getOMSId() == additionalOmses.get( additionalOmses.size() - 1).getOMSId()) {
          printDbg("Last additional OMS picked for releasing the global lock: " +
                     oms.getOMSId());
          customParams.append(",releaseLockInTheEnd=1");
        } else {
           printDbg("Current OMS ID is not the last OMS ID. " +
                          "Current OMS ID: " + oms.getOMSId() + ", last OMS ID: " +
                          additionalOmses.get(additionalOmses.size() -1).getOMSId());
        }

      }
      else {
        printDbg("Only one OMS is present. Appending releaseLockInTheEnd parameter");
        customParams.append(",releaseLockInTheEnd=1");
      }

     String logLevel = EMPluginDeploymentUtil.getLogLevelForPluginDeployment();

      if (task !=   TaskCode.DECONFIG) {
	    // Deploy options for every task but DECONFIG. The action comes from task.getOption(). For
	    // DECONFIG, argList ends up holding only the -dbuser pair.
	    args = new String[] {
            "-restore",
            OPTION_NAME_ACTION, task.getOption(),
            OPTION_NAME_ARCHIVES, archivesArg,
            OPTION_NAME_REVISIONS, revisionsArg.toString(),
            OPTION_NAME_IS_FIRST_OMS, Boolean.toString(isFirstOMS),
            OPTION_NAME_DEPLOYMENT_ID, String.valueOf(deploymentId),
            OPTION_NAME_OMS_ID, String.valueOf(oms.getOMSId()) + OPTION_PLUGIN_LIST_SEPARATOR + oms.getOMSGuid(),
            OPTION_NAME_CLIENT, "deploymentjob",
            "-loglevel",
            logLevel,
            OPTION_NAME_CUSTOM_PARAMS,  customParams.toString()
      };

       argList.addAll(COMMAND_EMCTL_PLUGIN_DEPLOY_SUFFIX_PARTS);
       argList.addAll(Arrays.asList(args));
      }
      // The user name always goes into the arguments. The password is never added to argList and
      // reaches the agent only as stdin.
      argList.add(OPTION_NAME_ADMIN_USERNAME);
      argList.add(dbUser);

      printDbg("Command: " + command);
      printDbg("Arguments: " + argList);

       // Stays empty unless the password is required, in which case the agent gets empty stdin.
       String input = "";

           printDbg("Adding dbPassword to arg list");

      /**
       * Check if the plug-ins really need to have SYS user password passed or not.
       */
      if (isFirstOMS && task.isSysPasswordRequired() &&
          EMPluginDeploymentUtil.isSysPasswordRequired(nydPlugins))
      {
        // The password is needed only when the OMS is the first one, the task needs it and the
        // plug-ins need it. A null password then throws IllegalArgumentException, which the
        // finally block records as a failure.
        if (dbPassword == null)
          throw new IllegalArgumentException(OPTION_NAME_ADMIN_PASSWORD + " should be passed.");
        input = dbPassword;
         printDbg(OPTION_NAME_ADMIN_PASSWORD + ": " + (dbPassword == null ? null : "***"));
      }


      printDbg("Creating userDefinedoperation");

      // Check whether the OMS has to be bounced for the plugins to be deployed
     boolean omsBounceRequired = EMPluginDeploymentUtil.shouldOMSBeBounced(nydPlugins, conn);
     printDbg("Calling perform operation");

     // When this job runs on the very OMS being deployed to and that OMS must be bounced, the job
     // output warns that it will restart. Errors while checking this are only logged.
     if (cmdMgr != null) {
       try {

         // This OMS's guid is derived from the ORACLE_HOME and weblogic.Name system properties.
         String thisOmsGuid = EMPluginDeploymentUtil.getThisOMSGuid(new File(System.getProperty("ORACLE_HOME")),
                                                                System.getProperty("weblogic.Name"));

       if (isFirstOMS && cmdMgr != null && omsBounceRequired) {
         if (omsGuid.equals(thisOmsGuid)) {
          writeJobOutput(cmdMgr, "Note: The management server on which this job step is running, " +
                               "is the one " +
                                 " where the plugins(s) are to be deployed.");
          writeJobOutput(cmdMgr, " This management server will restart in the process of deployment.");
          writeJobOutput(cmdMgr, " Check OMS/pluginca logs in case OMS fails to start");
         }
       }
      }
      catch(Exception e) {
        s_log.warning("Error while determining if this is the OMS on which we are trying " +
                      "to deploy. Not updating job step page.");
      }
     }

      try {
        writeJobOutput(cmdMgr, "\nInvoking plug-in configuration assistant");
        writeJobOutput(cmdMgr,  "------***---------------***--------------***------");
      }
      catch(Exception e)
      {
        s_log.warning("Error while writing to job output ", e);
      }
      // Sync stores the agent's result for return. Async returns null after saving the agent URL
      // on the command manager, which must then be non-null and of the repository job
      // CommandManager type.
      if (sync) {
        retInfo  = client.performOperation(command, argList.toArray(new String[argList.size()]), input);
      }
      else {// issue async command
        // The step id is also the notification id for the async output.
        client.performAsyncOperation(stepId, command, argList.toArray(new String[argList.size()]), input);
        // store the emdUrl
        ((oracle.sysman.emdrep.jobs.CommandManager)cmdMgr).setAsyncEmdUrl(oms.getCentralAgent().getEmdUrl());
      }
        // Reached only when the agent call returned without throwing.
        l_exceptionOccurred = false;
    }
    catch(PermissionDeniedInRemoteOperationException omsException)
    {
      // Turns a permission error into an undeploy or deploy server-side error that carries the OMS
      // host name.
      EMPluginDeploymentServerSideException epdsc =
         (new EMPluginDeploymentServerSideException.Builder(task == TaskCode.DECONFIG ?
                                                           EMExtServerSideError.UNDEP_FAILED_REMOTE_OP_PERM_DENIED
                                                          : EMExtServerSideError.DEP_FAILED_REMOTE_OP_PERM_DENIED))
                .nlsParams(new String[]{oms.getHostName()})
                .build();
         l_exception = epdsc;
         throw epdsc;
    }
    catch(NoPrefCredsException omsException)
    {
      // Reports missing preferred credentials with the central agent URL.
      EMPluginDeploymentServerSideException epdsc =
         (new EMPluginDeploymentServerSideException.Builder(task == TaskCode.DECONFIG ?
                                                           EMExtServerSideError.UNDEP_FAILED_NO_PREF_CREDS
                                                          : EMExtServerSideError.DEP_FAILED_NO_PREF_CREDS))
          .nlsParams(new String[]{oms.getCentralAgent().getEmdUrl()})
          .build();
         l_exception = epdsc;
         throw epdsc;

    }
    catch(EMPluginDeploymentException e)
    {
       // Stored so the finally block can put the failure into the incident and the failed step
       // before the exception propagates.
       l_exception = e;
      throw e;
    }
    catch(FileNotFoundException e)
    {
       l_exception = e;
      throw e;
    }
    catch(SQLException e)
    {
      l_exception = e;
      throw e;
    }
    finally
    {
      // Server-side exceptions keep their own error condition and parameters. Any other exception
      // becomes INITIALIZE_FAILURE, with the agent URL and message as parameters.
      if (l_exceptionOccurred) {
         String[] l_errorMsgNlsParams = null;
      EMExtServerSideError l_error = null;
        if (l_exception == null) {
         l_exception = new EMPluginDeploymentException("Remote operation on agent did not succeed");
       }
      if (l_exception instanceof EMPluginDeploymentServerSideException) {
              EMPluginDeploymentServerSideException l_excp = (EMPluginDeploymentServerSideException)l_exception;
                   l_errorMsgNlsParams = (String[]) l_excp.getErrorConditionNlsParams();
            l_error = l_excp.getErrorCondition();
      }
      else {
         l_errorMsgNlsParams = new String[] { oms.getCentralAgent().getEmdUrl(), l_exception.getMessage() };
        l_error = task == TaskCode.DECONFIG ?
                   EMExtServerSideError.UNDEP_FAILED_INITIALIZE_FAILURE
                   : EMExtServerSideError.DEP_FAILED_INITIALIZE_FAILURE;
      }
       EMExtDiagUtil.raiseIncident(l_error.getErrorNlsId(), l_errorMsgNlsParams,
                                    l_error.getRscBundle(),
                                    l_exception,
                                    (task == TaskCode.DECONFIG ? "Plug-in undeployment failure" :
                                     "Plug-in deployment failure"));
         // Moves the INITIALIZE step recorded at the start to FAILED, then sets the overall status
         // for this OMS to FAILED.
         EMPluginDeploymentStatusHelper.addOrUpdateStep(omsGuid,
                                                        deploymentId, conn,
        EMPluginDeploymentStep.Name.INITIALIZE, EMPluginDeploymentStep.State.FAILED,
          EMExtDiagUtil.getMessageForErrorCondition(l_error, l_errorMsgNlsParams),
        l_error.getErrorNlsId(), l_errorMsgNlsParams, new Date(), null,
        jobId, executionId, stepId, logFile, trcFile, true);
       writeJobOutput(cmdMgr, "An error occurred while trying to perform remote operation " +
                        "using central agent "  + oms.getCentralAgent().getEmdUrl() + ". " +
                        "Check OMS logs for details.");
        writeJobOutput(cmdMgr, "==================================================");
          EMPluginDeploymentStatusHelper.setOverallStatus(deploymentId,
                       omsGuid, EMPluginDeploymentStatus.FAILED, conn);
      }

	  // Also runs after success: a synchronous call that returned a non-zero exit code raises an
	  // incident even though nothing was thrown.
	  if (retInfo != null && retInfo.getOperationStatus() != 0)  {
	      EMExtDiagUtil.raiseIncident(conn, s_log);
	  }
      printDbg("Finally getting out of deployPluginOnAnOMS");
    }
    printDbg("Returning from deployPluginOnAnOMS");
    return retInfo;
  }


  /**
   * Job entry point. It stores cmdMgr, validates the parameters, calls deployPlugin and returns
   * two codes. ret[0] is 5 on success, 4 when deployment fails or throws, and 3 for invalid
   * parameters or a null command name. ret[1] holds the detailed code. An empty plug-in list
   * leaves both codes at 0.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters,
                              CommandManager cmdMgr)
  {
    printDbg("Hello I'm " + PluginDeployMultiOMSJob.class.getSimpleName());
    int[] ret = new int[2];
    s_log.entering(getClass().getName(), "executeCommand");

    printDbg("Command name: " + commandName);

    m_cmdMgr = cmdMgr;
    // cmdMgr must be non-null, since getStepId is called on it before any check.
    m_jobStepId = cmdMgr.getStepId();

    if (commandName != null)
    {  List<String> messages = new LinkedList<String>();

       s_log.info("Validating/retreiving required parameters.");
       int retCode = validateAndSetCommandParameters(commandParameters, messages);
       printDbg("Validation ret code: " + retCode);

       // 5 is the valid value from validateAndSetCommandParameters. Any other value, such as 1 for
       // a missing deployment_id, makes the result {3, retCode}.
       if (retCode != 5) // CHECKSTYLE:SKIP
       {
         s_log.info("Parameters are invalid.");
         ret[0] = 3;
         ret[1] = retCode;
         s_log.fine("Messages: ");

         writeJobOutput(m_cmdMgr, "Invalid job parameters. Unexpected situation.");
         for(String msg : messages)
         {
           try {
             s_log.fine(msg);
             writeJobOutput(m_cmdMgr, msg);
           }
           catch(Exception e)
           {
             s_log.warning("Not able to write message " + msg + " to CommandManager.");
           }
         }
       }
       else
       {
         try {
           printDbg("Before deploy plugin");
           // A null or empty plug-in list ends the step without calling deployPlugin.
           if (m_plugins == null || m_plugins.size() == 0)
             writeJobOutput(cmdMgr, "No plugins to deploy. Doing nothing.");
           else {
             int exitStatus = EXIT_STATUS_SUCCEEDED;
             // deployPlugin is skipped for DECONFIG, so exitStatus keeps EXIT_STATUS_SUCCEEDED
             // there.
             if (m_taskCode !=  TaskCode.DECONFIG) {
             exitStatus = deployPlugin(m_cmdMgr.getConnection());
             printDbg("Deploy plugin exit status: " + exitStatus);
             }
             ret[1] = exitStatus;
             if ( exitStatus == 5)
             {
               s_log.info("Command succeeded.");
               ret[0] = 5;
             }
             else
             {
               s_log.info("Command failed.");
               writeJobOutput(cmdMgr, "Step failed with exit status " + exitStatus);
               ret[0] = 4;
             }
             ret[1] = exitStatus;
             s_log.info("Exit status: " + ret[1]);
           }
       }
       catch(IOException e)
       {
         // Each exception type sets its own second code: IOException 6, InterruptedException 4,
         // SQLException 7, the communication, remote and deployment exceptions 4, and any other
         // Throwable 3. ret[0] is 4 in every one of these catches.
         ret[0] = 4;
         ret[1] = 6;
         s_log.severe(e.getMessage(), e);
         try
         {
           writeJobOutput(cmdMgr, "Step failed with error message: " + e.getMessage());
         }
         catch(Exception f)
         {
           s_log.severe("Unable to write to job output", f);
         }

       }

       catch(InterruptedException e)
       {
         ret[0] = 4;
         ret[1] = 4;
         s_log.severe(e.getMessage(), e);
         try
         {
           writeJobOutput(cmdMgr, "Step failed with error message: " + e.getMessage());
         }
         catch(Exception f)
         {
           s_log.severe("Unable to write to job output ", f);
         }

       }
       catch(SQLException e)
       {
         ret[0] = 4;
         ret[1] = 7;
         s_log.severe(e.getMessage(), e);
         try
         {
           writeJobOutput(cmdMgr, "Step failed with error message: " + e.getMessage());
         }
         catch(Exception f)
         {
           s_log.severe("Unable to write to job output ", f);
         }
       }

       catch(CommException e)
       {
         s_log.severe(e.getMessage(), e);
         ret[0] = 4;
         ret[1] = 4;
         try
         {
           writeJobOutput(cmdMgr, "Step failed with error message: " + e.getMessage());
         }
         catch(Exception f)
         {
           s_log.severe("Unable to write to job output", f);
         }

       }

       catch(RemoteOperationException e)
       {
         s_log.severe(e.getMessage(), e);
         ret[0] = 4;
         ret[1] = 4;
         try
         {
           writeJobOutput(cmdMgr, "Step failed with error message: " + e.getMessage());
         }
         catch(Exception f)
         {
           s_log.severe("Unable to write to job output", f);
         }

       }
       catch(EMPluginDeploymentException e)
       {
         s_log.severe(e.getMessage(), e);
         ret[0] = 4;
         ret[1] = 4;
         try
         {
           writeJobOutput(cmdMgr, "Step failed with error message: " + e.getMessage());
         }
         catch(Exception f)
         {
           s_log.severe("Unable to write to job output", f);
         }
       }
       catch(Throwable e)
       {
         s_log.severe(e.getMessage(), e);
         ret[0] = 4;
         ret[1] = 3;
         try
         {
           writeJobOutput(cmdMgr, "Step failed with error message: " + e.getMessage());
         }
         catch(Exception f)
         {
           s_log.severe("Unable to write to job output", f);
         }
       }
    }
  }
  else {
    // A null command name gives {3, 3} without validating anything.
    ret[0] = 3;
    ret[1] = 3;
    try {
       writeJobOutput(cmdMgr, "Command is null.");
    }
    catch(Exception e) {
      s_log.severe("Unable to write to job output", e);
    }
  }

  printDbg("Just before returning. Ret codes: " + ret[0] + " " + ret[1]);
  s_log.fine("Completed executing step");
  s_log.exiting(getClass().getName(), "executeCommand");
  return ret;
}


  /**
   * @param commandParameters Command parameterd passed to the command
   * @param messages messages(list of errors) occurred while validating the command parameters
   * @return 5 if all parameters are valid, an error code otherwise
   */
  protected int validateAndSetCommandParameters(HashMap commandParameters, List<String> messages)
  {
    // commandParameters must be non-null. Only this debug line tolerates null.
    printDbg("Command parameters size: " +
              (commandParameters == null ? null : commandParameters.size()));
    int retCode = 5; // All is fine


    // A plug-in list that fails to parse adds its message and leaves m_plugins unchanged. It does
    // not change the return code.
    String pluginList = (String)commandParameters.get(PLUGIN_LIST_KEY);
    printDbg("Passed plugin list: " + pluginList);
    try {
      m_plugins  = EMPluginUtil.getPluginsFromPluginCAArgument(pluginList);
    }
    catch(IllegalArgumentException e) {
      messages.add(e.getMessage());
    }

        // A missing deployment_id becomes -1, which the check below rejects with code 1. A
        // non-numeric value throws NumberFormatException out of this method.
        m_deploymentId = Integer.parseInt((commandParameters.get(PLUGIN_DEPLOYMENT_ID_KEY) == null
                                             ? "-1" : (String)commandParameters.get(PLUGIN_DEPLOYMENT_ID_KEY)));
    String taskCodeStr = (String)commandParameters.get(PLUGINCA_ACTION_KEY);
    printDbg("Task code = " + taskCodeStr);
    if (taskCodeStr != null)
    {
      try {
        // valueOf needs the exact enum constant name. Any other text keeps the current m_taskCode,
        // which starts as ALL.
        m_taskCode = TaskCode.valueOf(taskCodeStr);
      }
      catch(IllegalArgumentException e)
      {
        // If the option is not recognized, we will default to ALL
        printDbg("Invalid task code passed " + taskCodeStr + ". Defaulting to ALL.");
      }
    }
    else
    {
      printDbg("No task code passed. Defaulting to ALL.");
    }

    printDbg(" -- Plugins: " + m_plugins + " -- deploymentId" + m_deploymentId +
                     " -- task code " + m_taskCode);

    if (m_deploymentId == -1)
    {
      retCode = 1;
      messages.add("deployment_id not passed.");
    }


    return retCode;
  }


  public static List<File> getPluginOMSArchives(File oracleHome,
                                                List<EMPlugin> plugins,
                                                Connection conn) throws FileNotFoundException, Exception {
    // Returns one OMS component archive path per plug-in, in the same order. A null or empty list
    // gives an empty list.
    if (plugins == null || plugins.size() == 0) return new ArrayList<File>();
    List<File> archives = new ArrayList<File>(plugins.size());

    for(int i = 0; i < plugins.size(); i++ ) {
      archives.add(new File(EMPluginUtil.getPluginComponentArchive(plugins.get(i),
                                                                       "OMS",
                                                                        null, conn)));
    }
    return archives;
  }

  /**
   * Starts each listed OMS with emctl start oms through its central agent, one result per OMS in
   * list order. A start that ends in a disconnect is checked by polling the repository status.
   */
  protected  static List<PluginRemoteOperationInfo> startOMSes(List<OMSInfo> centralAgents, Connection conn)
     throws EMPluginDeploymentException, SQLException {
    printDbg("In startOMSes");
    List<PluginRemoteOperationInfo>  startInfos  = new LinkedList<PluginRemoteOperationInfo>();
    if (centralAgents != null ) {
      for(OMSInfo info : centralAgents)
      {
        // call performOperation on client and restart the OMS.
        String emdUrl = info.getCentralAgent().getEmdUrl();
        int omsId = info.getOMSId();
        File oracleHome = info.getOracleHome();
        printDbg("Info: " + info);
        String command = EMPluginUtil.getEmctlLocation(oracleHome.getPath(), info.isHostOSWindows());
        s_log.info("Calling " + command + "for OMS " + omsId + " with args " + Arrays.toString(EMCTL_START_OMS_ARGS));
        printDbg("Creating remote operation client");
        // A new client is built per OMS, and a failure to create it stops the whole loop with
        // EMPluginRemoteOperationException.
        PluginRemoteOperationClient client = new PluginRemoteOperationClient(emdUrl, conn);
        printDbg("Successfully created remote operation client");
        printDbg("Calling performOperation");
        PluginRemoteOperationInfo pinfo = null;
        try {
          // Runs synchronously, so the call can take as long as the start itself, plus any agent
          // retries.
          pinfo = client.performOperation(command, EMCTL_START_OMS_ARGS, "");
        }
        catch (NoPrefCredsException e) {
          s_log.fine("For the unsecured agent " + e.getLocalizedMessage() + ", prefered credentials are not set");
         }

        printDbg("Status: " + pinfo);
        // Polls only after a disconnected start, and only unless extfwk.oms.deployment.waitondisc
        // is set to false (in any case).
        if (pinfo.getOperationStatus() ==
                        PluginRemoteOperationInfo.OPERATION_STATUS_DISCONNECTED_EXCEPTION &&
            !"false".equalsIgnoreCase(EMPluginDeploymentUtil.getRepoProperty("extfwk.oms.deployment.waitondisc", conn))) {
          // Wait for some time  ( 30 mins.)  for OMS to come up
          int timeOut = 30;
          String timeOutStr = null;
          // extfwk.oms.deployment.timeout overrides the 30-minute default. A non-integer value is
          // logged and the default is kept.
          if ((timeOutStr = EMPluginDeploymentUtil.getRepoProperty("extfwk.oms.deployment.timeout", conn)) != null) {
            try {
            timeOut = Integer.parseInt(timeOutStr);
            }
            catch(NumberFormatException e) {
              s_log.warning("Error while parsing value of property extfwk.oms.deployment.timeout " +
                                "Integer value is expected. Error message is " + e.getMessage());
              s_log.warning("Ignoring the property and using the default value " + timeOut);
              s_log.fine("", e);
            }
          }

          int attempt = 0;
          // Polls every 30 s for timeOut*2 rounds, so 30 minutes gives 60 polls. The do-while
          // polls at least once even for a zero timeout. Seeing UP turns the result into success;
          // otherwise it keeps 1337.
          do {
            // try every 30 secs.
            OMSInfo.Status status = info.refreshStatus(conn);
            printDbg("OMS status " + status + " after " + attempt + " minutes");
            if (status == OMSInfo.Status.UP) {
              pinfo.setOperationOutput("Obtained status UP from gc_oms_info after a " +
                                           "DisconnectedException, for OMS " + info.getHostUrl());
              pinfo.setOperationStatus(PluginRemoteOperationInfo.OPERATION_STATUS_SUCCEEDED);
              break;
            }
            try {
              Thread.sleep(30000);
            }
            catch(InterruptedException inte)
            {
               s_log.fine("", inte);
            }
          } while (++attempt < timeOut * 2);
          printDbg("Updated Status: " + pinfo);
        }
        startInfos.add(pinfo);
      }// end of for
    }
    printDbg("Returning " + startInfos);
    printDbg("Getting out of startOMSes");
    return startInfos;
  }

  protected static void printDbg(Object msgObj) {
    // Index 0 of the trace is getStackTrace and index 1 is printDbg, so index 2 is the caller. The
    // log line therefore shows the caller's class and source position.
    StackTraceElement element = Thread.currentThread().getStackTrace()[2];
    String msg = element.getClassName() + " [" + element.getLineNumber() + "] " + msgObj;
    s_log.fine(msg);
  }

  protected static void printErr(String err, Exception e) {
    // Same caller lookup as printDbg, but logs as severe with the exception.
    StackTraceElement element = Thread.currentThread().getStackTrace()[2];
    String msg = element.getClassName() + " [" + element.getLineNumber() + "] " + err;
    s_log.severe(msg, e);
  }


  // Inline wrapper class for stream
  private static class StreamWrapper {
      /**
       * Mutable holder so copyPluginArchiveToOMS can swap in a fresh archive stream after a failed
       * local write. The transfer and the final close then use the replacement.
       */
      private InputStream m_stream;

      public StreamWrapper(InputStream is) {
        m_stream = is;
      }

      public InputStream getStream() {
        return m_stream;
      }
      
      public void setStream(InputStream is) {
          m_stream = is;
        }
    }

// Check whether the remote file exists
  private static boolean doesRemoteFileExists(OMSInfo omsInfo, File file) throws Exception {
    // Lists the path with ls, or cmd.exe /c dir on Windows hosts, through the OMS's central agent.
    // Exit code 0 counts as existing. Agent and credential errors propagate as exceptions.
    int l_exitStatus = 0;
    String l_command = omsInfo.isHostOSWindows() ? "cmd.exe" : "ls";
    String[] l_args = omsInfo.isHostOSWindows() ? new String[] { "/c", "dir", file.getPath() } : new String[] { file.getPath() };

    s_log.info("Checking if plug-in archive " + file.getPath() + " exists on remote OMS machine " +
                 omsInfo.getOMSGuid());
    s_log.info("Executing ls/dir command remotely: " + l_command + " with args " + l_args);
    l_exitStatus =
          new PluginRemoteOperationClient(omsInfo.getCentralAgent().getEmdUrl(),
                                          omsInfo.getCentralAgent().getTargetName()).performOperation(l_command, l_args,
                                                                                                  "").getOperationStatus();
    s_log.info("Exit status of ls/dir command: " + l_exitStatus);
    return (l_exitStatus == 0);
  }

 /**
 * This method copies a plug-in archive to the desired OMS
 * @param suEntity
 * @param suEntityArchive
 * @param plugin
 * @param omsInfo
 * @param conn
 * @return location of the archive on the OMS
 * @throws Exception
 */
  public static String copyPluginArchiveToOMS(Entity suEntity, EntityArchive suEntityArchive,
                                              EMPlugin plugin, OMSInfo omsInfo, Connection conn)
    throws Exception {
    TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(TMClientFactory.getAgentTargetID(omsInfo.getCentralAgent().getEmdUrl()));
    TMOperationStatus l_putFileStatus = null;
    String l_oracleHomePath = omsInfo.getOracleHome().getAbsolutePath();


    // Target path on the OMS: home directory/sysman/install/plugins/plugin id/version/archive file
    // name, joined with forward slashes.
    String  l_archiveLocation =
      new StringBuilder().append(l_oracleHomePath).append("/")
                       .append("sysman/install/plugins").append("/")
                       .append(plugin.getPluginId().toString()).append("/")
                       .append(plugin.getPluginVersion()
                                     .toString()).append("/")
                       .append(suEntityArchive.getFileName()).toString();
                       
    // The same relative path under this process's home directory. If the file exists it is read
    // instead of fetching the archive from self update.
    File l_localArchiveFile = new File(ConfigManager.getOracleHomeDir(), "sysman/install/plugins" + "/" + plugin.getPluginId().toString() 
        + "/" + plugin.getPluginVersion().toString() + "/" + suEntityArchive.getFileName() );
    String l_currentOmsGuid =
      EMPluginDeploymentUtil.getGuidFromOMSName(ConfigManager.getOMSUniqueName());

    File l_archiveFile = new File(l_archiveLocation);
    FileOutputStream l_localArchiveFileStream = null;
    
    boolean l_remoteFileExists = false;
    PluginRemoteOperationInfo l_status = null;
    String l_command=  EMPluginConstants.isWindows() ? "cmd.exe" : "mkdir";

    String[] l_args = null;
    byte[] l_buf = new byte[1024];
    int l_tmpLen = 0;
    InputStream l_archiveStream;
    if (l_localArchiveFile.exists()) {
       s_log.info("Archive already exists in the current OMS. Not getting it from self update again. Instead using the local file");
       l_archiveStream = new FileInputStream(l_localArchiveFile);
    }
    else {
       s_log.info("Archive does not already exist in the current OMS. Getting it from self-update");
       l_archiveStream = suEntity.getArchiveStream(conn, suEntityArchive);
    }
    final StreamWrapper l_streamWrapper = new StreamWrapper(l_archiveStream);
    // Same-OMS case: the archive is written straight to disk without the agent. The method returns
    // once the target file exists, whether it was just written or was already there.
    if (l_currentOmsGuid != null && l_currentOmsGuid.equals(omsInfo.getOMSGuid()))// i.e we are on the same mgmt OMS, then write it directly
    {
      s_log.info("We are on the same OMS. Writing to file directly");

      if (l_archiveFile.getParentFile() != null
          && (l_archiveFile.getParentFile().exists() || l_archiveFile.getParentFile().mkdirs()))
      {
        if (!l_archiveFile.exists())
        {
          try
          {
            l_localArchiveFileStream = new FileOutputStream(l_archiveFile);
            // Copies in 1 KB chunks until the end of the stream.
            while ((l_tmpLen = l_archiveStream.read(l_buf)) > 0)
            {
              l_localArchiveFileStream.write(l_buf, 0, l_tmpLen);
            }

            l_localArchiveFileStream.close();
            l_archiveStream.close();
          }
          catch (IOException ioe)
          {
            s_log.severe("Error writing plug-in archive file locally at location: "
                + l_archiveFile.getPath() + ": " + ioe.getMessage(), ioe);
            try {
              if (l_localArchiveFileStream != null) {
                l_localArchiveFileStream.close();
              }
              l_archiveStream.close();
            }
            catch (IOException closeErr) {
              s_log.fine("", closeErr);
            }
            // The partial file is deleted so the exists check below cannot accept a truncated
            // archive, and the agent transfer runs instead.
            l_archiveFile.delete();
            // The failed copy may have read part of the archive, so the agent transfer below gets
            // it afresh.
            l_streamWrapper.setStream(suEntity.getArchiveStream(conn, suEntityArchive));
          }
          s_log.info("Done writing to file locally at " + l_archiveFile.getPath());
        }
      }
      else
      {
        // When the directory cannot be created, the agent transfer below is attempted instead.
        s_log.severe("Could not create local directory " + l_archiveFile.getParentFile()
            + " on current OMS: " + l_currentOmsGuid);
      }

      if (l_archiveFile.exists())
      {
        s_log.info("Archive file " + l_archiveFile.getPath()
            + " available locally. Skipping putFileAsAgent");
        l_streamWrapper.getStream().close();
        return l_archiveLocation;
      }
    }

    // Runs for a remote OMS, or after a failed local write. putFileOnOMS skips the transfer when
    // the remote file already exists.
    try {
      putFileOnOMS(omsInfo, true, l_archiveFile.getParent(), l_archiveFile.getName(),
                   l_streamWrapper.getStream());
    }

    catch(IOException ioe) {
      s_log.severe("Error while copying plug-in archive " + l_archiveFile.getAbsolutePath() +
                   " to remote OMS " + omsInfo.getOMSGuid() + ": " + ioe.getMessage());
      throw ioe;
    }
    finally {
      // The stream is closed in every case, including when putFileOnOMS skipped the transfer.
      if (l_streamWrapper.getStream() != null) {
        try {
          l_streamWrapper.getStream().close();
        }
        catch (IOException closeErr) {
          s_log.fine("", closeErr);
        }
      }
    }
    return l_archiveLocation;
  }

  /**
   * Optionally checks whether the file already exists on the OMS. If it does not, the method
   * creates parentDir and then streams the file through the agent. The stream is not closed here;
   * the caller owns it. Only the existence check and the transfer can fail the call, both as
   * IOException.
   */
  public static void putFileOnOMS(OMSInfo omsInfo, boolean checkIfExistsFirst, String parentDir, final String fileName,
                                  final InputStream stream) throws IOException {
     boolean remoteFileExists = false;
    // First check if file eixsts on remote OMS machine or not
    if (checkIfExistsFirst) {
      try {
        s_log.info("Checking existence of file " + parentDir + "/" + fileName + " on OMS " + omsInfo.getOMSGuid());
        // Any error from the existence check aborts with IOException. With checkIfExistsFirst
        // false the file is always sent.
        remoteFileExists = doesRemoteFileExists(omsInfo, new File(parentDir + "/" + fileName));
      }
      catch (Exception e) {
        throw new IOException(e);
      }
    }
    s_log.info("Remote file exists? " + remoteFileExists);
     // create directory on the agent if not exist
     try {
      // Creates parentDir with mkdir -p, or cmd.exe /c mkdir on Windows hosts. A non-zero exit is
      // only logged, and missing credentials or deployment errors are logged and ignored, so the
      // transfer below still runs.
      if (!remoteFileExists ) { // create directories only in case of a new archive
        PluginRemoteOperationInfo status = null;
        String command = omsInfo.isHostOSWindows() ? "cmd.exe" : "mkdir" ;
        String [] args = omsInfo.isHostOSWindows() ? new String[] { "/c", "mkdir", parentDir } : new String[] { "-p", parentDir };
        s_log.info("mkdir commmand to execute: " + command + " with args " + args);
        status = new PluginRemoteOperationClient(omsInfo.getCentralAgent().getEmdUrl(), omsInfo.getCentralAgent().getTargetName()).performOperation(command, args, "");
        s_log.info("Result of mkdir -p operation: " + status.getOperationStatus());
      }
    }
    catch(NoPrefCredsException e) {
      s_log.fine("Unsecured agent " + e.getMessage() + " does not have prefered credentials set.");
    }
    catch(EMPluginDeploymentException e) {
      s_log.warning("Error while creating new directory " + parentDir + " on OMS " + omsInfo.getOMSGuid() +
             ": " + e.getMessage() + ". Probably the directory already exists. " + "Ignoring this error.", e);
    }

    // Transfer the file only if it does not exist on the remote OMS yet
   if (!remoteFileExists)
    {
        try {
          // The transfer always uses a privileged client built from the agent URL, even for an
          // agent whose commands ran through the unprivileged client.
          final TMPrivilegedClient privilegedClient =
    TMClientFactory.getDefaultTMClientFactory()
                   .createTMPrivilegedClient(TMClientFactory.getAgentTargetID(omsInfo.getCentralAgent().getEmdUrl()));
          TMOperationStatus putFileStatus = null;
          putFileStatus =
            AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>() {
    // Errors are logged and rethrown inside doPrivileged. The outer catch turns them into
    // IOException.
    public TMOperationStatus run() throws Exception {
     try {
        return privilegedClient.putFileAsAgent(new TMFileInput(stream),
                                               parentDir + "/" + fileName);
     }
     catch(Exception x){
       s_log.severe(x.toString(), x);
       throw new Exception(x);
     }
    }
           });
        } catch (Exception e) {
    s_log.severe("Error while transferring file " + fileName + " to OMS " + omsInfo.getOMSGuid() + ": " +
                 e.getMessage());
    throw new IOException(e);
        }
    }
    // Also logged when the transfer was skipped because the file already existed.
    s_log.info("Done transferring file " + fileName + " to OMS " + omsInfo.getOMSGuid());

    return;
  }

}
