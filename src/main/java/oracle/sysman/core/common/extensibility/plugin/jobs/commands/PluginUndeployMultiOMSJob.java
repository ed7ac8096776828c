package oracle.sysman.core.common.extensibility.plugin.jobs.commands;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentServerSideException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginOMSDeploymentService;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginOMSDeploymentService.TaskCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.PermissionDeniedInRemoteOperationException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock.EMPluginOMSDeploymentLocalLock;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock.EMPluginOMSDeploymentLock;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.util.EMExtDiagUtil;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class PluginUndeployMultiOMSJob extends PluginDeployMultiOMSJob
{
    public static final String JOB_TYPE  = "PluginUndeployMultiOMSJob";

    private static final String CHECK_FAILED_DEPLOYMENT_SQL = "SELECT COUNT(*) FROM EM_PLUGIN_DEPLOY_INSTANCE WHERE deployment_id = ? and status = ? ";

    public static final List<String> COMMAND_EMCTL_PLUGIN_UNDEPLOY_SUFFIX_PARTS = Arrays.asList(
            "plugin", "undeploy");

    protected static Logger s_log = Logger.getLogger(PluginUndeployMultiOMSJob.class);

    protected List<EMPlugin> m_plugins;
    protected int m_deploymentId = -1;
    protected TaskCode m_taskCode = TaskCode.ALL;
    
    protected List<OMSInfo> m_allOMSes = new LinkedList<OMSInfo>();
    
    /**
     * The undeploy jobs do not use the inherited deploy hook, so it returns -1. The work is done
     * in undeployPlugin.
     */
    @Override
    protected int deployPlugin(Connection conn) throws IOException,
            InterruptedException, SQLException, CommException,
            RemoteOperationException, EMPluginDeploymentException
    {
        // Not doing anything
        return -1;
    }
    
    protected abstract int undeployPlugin(Connection conn) throws IOException, InterruptedException, SQLException, CommException, RemoteOperationException, EMPluginDeploymentException;

    protected void undeployPluginFromAnOMS(OMSInfo info, String adminUser, String adminPassword, Connection conn) throws EMPluginDeploymentException, FileNotFoundException, RemoteOperationException, CommException, EMPluginDeploymentException, SQLException, NoPrefCredsException
    {
        performUndeploymentTask(info, adminUser, adminPassword, m_taskCode, m_plugins, m_deploymentId, conn, m_cmdMgr, false);
    }
    
    /*
     * Synchronous variant of undeployPluginFromAnOMS; returns the result of the remote operation.
     */
    protected PluginRemoteOperationInfo undeployPluginFromAnOMSSync(OMSInfo info, String adminUser, String adminPassword, Connection conn) throws EMPluginDeploymentException, FileNotFoundException, RemoteOperationException, CommException, EMPluginDeploymentException, SQLException, NoPrefCredsException
    {
        return performUndeploymentTask(info, adminUser, adminPassword, m_taskCode, m_plugins, m_deploymentId, conn, m_cmdMgr, true);
    }
    
    /**
     * Runs the undeployment on each OMS in list order, synchronously and with no job manager. If
     * one OMS throws, the loop stops and the remaining OMSes are skipped.
     */
    public static List<PluginRemoteOperationInfo> performUndeploymentTask(List<OMSInfo> infos, String adminUser, String adminPassword, TaskCode task, List<EMPlugin> plugins, int deploymentId, Connection conn) throws EMPluginDeploymentException, FileNotFoundException, RemoteOperationException, CommException, SQLException, NoPrefCredsException
    {
        List<PluginRemoteOperationInfo> results = new LinkedList<PluginRemoteOperationInfo>();
        
        printDbg("allOMSes passed" + infos);
        int numOms = infos.size();
        for (int i = 0; i < numOms; i++)
        {
            OMSInfo oms = infos.get(i);
            
            printDbg("Performing un-deployment task on OMS " + oms);
            
            PluginRemoteOperationInfo info = null;
            info = performUndeploymentTask(oms, adminUser, adminPassword, task, plugins, deploymentId, conn, null, true);
            results.add(info);
            printDbg("Done performing undeployment task");
        }
        
        return results;
    }
    
    
    /**
     * Builds an emctl "plugin undeploy" command and runs it on the OMS's central agent. With sync
     * set, it waits and returns the result. Otherwise it starts the operation against the job step
     * and returns null.
     */
    public static PluginRemoteOperationInfo performUndeploymentTask(OMSInfo info, String adminUser, String adminPassword, TaskCode task, List<EMPlugin> plugins, int deploymentId, Connection conn, CommandManager cmdMgr, boolean sync) throws EMPluginDeploymentException, FileNotFoundException, RemoteOperationException, CommException, EMPluginDeploymentException, SQLException, NoPrefCredsException
    {
        printDbg("Inside performUndeploymentTask");
        boolean isFirstOMS = info.isFirstOMS();
        String emdUrl = info.getCentralAgent().getEmdUrl();

        File oracleHome = info.getOracleHome();
        PluginRemoteOperationInfo retInfo = null;
        if(isFirstOMS)
        {
            try
            {
                printDbg("Releasing local lock for OMS " + info.getOMSGuid() + " since we are not doing any operation");
                // The first OMS gives up its local lock here, before checking whether the plugin
                // is deployed. The release is logged and otherwise ignored if it fails, so a lock
                // problem never blocks undeployment.
                int l_lk = new EMPluginOMSDeploymentLocalLock(deploymentId, info.getOMSGuid()).releaseLock(conn);
                printDbg("Local Lock for deployment " + l_lk + " released successfully");
            }
            catch(Throwable e)
            {
                printDbg("Error while releasing local lock for OMS " + info.getOMSGuid() + ": "+ e.getMessage());
            }
        }
        printDbg("Checking if plugin is deployed");
        // The check runs against the inventory for this OMS. When it reports not deployed, the
        // call returns exit code 0 with a success message and skips the remote call, the
        // deployment-OMS update and all failure handling.
        if(!isPluginDeployedOnOMS(conn, plugins, info))
        {
            printDbg("Plugin is not deployed. Returning");
            return new PluginRemoteOperationInfo(0, "Undeploy plugin", "Undeploy plugin successful");
        }
        printDbg("Plugin is deployed. Continuing with undeployment");
        
        printDbg(info);
        printDbg("adminPassword: " + (adminPassword == null ? null : "****"));

        writeJobOutput(cmdMgr, "\n================================================");
        if(info != null)
        {
            if (plugins != null  && plugins.size() != 0)
                writeJobOutput(cmdMgr, "Un-deploying plug-in " + plugins + " from OMS " + info.getHostUrl());
        }

        PluginRemoteOperationClient client = null;
        printDbg("Creating remote operation client");
        client = new PluginRemoteOperationClient(emdUrl, conn);
        printDbg("Successfully created remote operation client");

        String logLevel = EMPluginDeploymentUtil.getLogLevelForPluginDeployment();

        String thisOMSId = EMPluginDeploymentUtil.getGuidFromOMSName(ConfigManager.getOMSUniqueName());
        EMPluginOMSDeploymentLock.updateDeploymentOMSId(deploymentId, thisOMSId, conn);
        
        // This starts true and is cleared only after the remote call returns. Any exception in the
        // try, caught or not, therefore leaves it set, so the finally block records the failure.
        boolean exceptionOccurred = true;
        String jobId = null;
        String executionId = null;
        long stepId = -1;
        Exception l_exception = null;

        try
        {
            if (cmdMgr != null)
            {
                jobId = cmdMgr.getJobId();
                executionId = cmdMgr.getExecutionId();
                stepId = cmdMgr.getStepId();
            }

            StringBuffer customParams = new StringBuffer();
            customParams.append("OMS_NAME=" + info.getOmsName());
            if (plugins.size() != 0)
            {
                String pluginsToBeDeployed = EMPluginUtil.getPluginListAsPluginCAArgument(plugins, "#", ":");
                customParams.append(",pluginList=" + pluginsToBeDeployed);
            }
            if (jobId != null)
                customParams.append(",jobId=" + jobId);
            if (executionId != null)
                customParams.append(",jobExecId=" + executionId);
            if (stepId != -1)
                customParams.append(",jobStepId=" + stepId);
            if(isFirstOMS)
                customParams.append(",releaseLockInTheEnd=1");

            String command = EMPluginUtil.getEmctlLocation(oracleHome.getPath(), info.isHostOSWindows());
            String[] args = null;
            List<String> argList = new ArrayList<String>();

            // Only the first plugin goes in -plugins. The full list goes to the configuration
            // assistant through pluginList in customParams. An empty plugin list throws
            // IndexOutOfBoundsException here, and the finally block records it as an initialize
            // failure.
            args = new String[] {
            		"-plugins", plugins.get(0).getPluginId().getId() + "=" + plugins.get(0).getPluginVersion().getVersion(),
                    "-isFirstOMS", Boolean.toString(isFirstOMS),
                    "-deploymentId", String.valueOf(deploymentId),
                    "-omsId", String.valueOf(info.getOMSId()) + "," + info.getOMSGuid(),
                    "-client", "deploymentjob",
                    "-loglevel", logLevel,
                    "-customParams", customParams.toString()
            };

            argList.addAll(COMMAND_EMCTL_PLUGIN_UNDEPLOY_SUFFIX_PARTS);
            argList.addAll(Arrays.asList(args));
            argList.add("-dbuser");
            argList.add(adminUser);

            printDbg("Command: " + command);
            printDbg("Arguments: " + argList);

            printDbg("Adding adminPassword to arg list");
            // Input stays empty unless all three conditions hold, so the password is sent only for
            // the first OMS, and only when both the task and the plugins need SYS access. It goes
            // in as operation input, never in the argument list that is logged.
            String input = "";
            if(isFirstOMS && task.isSysPasswordRequired() && EMPluginDeploymentUtil.isSysPasswordRequired(plugins))
            {
                if(adminPassword == null)
                    throw new IllegalArgumentException("-dbpassword should be passed.");
                input = adminPassword;
                printDbg("-adminPassword: " + (adminPassword == null ? null : "***"));
            }

            printDbg("Creating userDefinedoperation");
            printDbg("Calling perform operation");
            printDbg("Args list is " + argList);

            try
            {writeJobOutput(cmdMgr, "------------------------------------------------");}
            catch(Exception e)
            {s_log.warning("Error while writing to job output ", e);}

            boolean omsBounceRequired = EMPluginDeploymentUtil.shouldOMSBeBounced(plugins, conn, true);
            // Can do this only on first OMS.
            try
            {
                // This value is only used to decide whether to warn that the running OMS will
                // restart. Any error here is logged and the undeployment carries on.
                String thisOmsGuid = EMPluginDeploymentUtil.getThisOMSGuid(new File(System.getProperty("ORACLE_HOME")), System.getProperty("weblogic.Name"));

                // If this is the first OMS, and also the OMS is the current one, where the job step is running.
                if(isFirstOMS && cmdMgr != null && omsBounceRequired && info.getOMSGuid().equals(thisOmsGuid))
                {
                    writeJobOutput(cmdMgr, "Note: The management server on which this job step is running, is the OMS  from which the plugin is to be un-deployed.");
                    writeJobOutput(cmdMgr, " This management server will restart in the process of un-deployment.");
                    writeJobOutput(cmdMgr, " Check OMS/pluginca logs in case OMS fails to start.");
                }
            }
            catch(Exception e)
            {
                s_log.warning("Error while determining if this is the OMS on which we are trying to undeploy. Not updating job step page.");
            }
            
            try
            {
                writeJobOutput(cmdMgr, "\nInvoking plug-in configuration assistant");
                writeJobOutput(cmdMgr, "------***---------------***--------------***------");
            }
            catch(Exception e)
            {s_log.warning("Error while writing to job output ", e);}
            
            // The async path casts cmdMgr to the repository job CommandManager. A null or
            // different manager fails here, so callers that pass null, like the list overload,
            // must use sync.
            if(!sync)
            {
                client.performAsyncOperation(stepId, command, argList.toArray(new String[argList.size()]), input);
                ((oracle.sysman.emdrep.jobs.CommandManager)cmdMgr).setAsyncEmdUrl(info.getCentralAgent().getEmdUrl());
            }
            else
            {
                // In async mode retInfo stays null and the result arrives later through the step
                // id. Only sync mode returns the remote result.
                retInfo = client.performOperation(command, argList.toArray(new String[argList.size()]), input);
            }

            printDbg("Done calling perform operation.");
            exceptionOccurred = false;
        }
        catch (PermissionDeniedInRemoteOperationException e)
        {
            // Both catch blocks keep the new exception in l_exception before rethrowing it. The
            // finally block then reports its specific error condition instead of the generic
            // initialize failure.
            EMPluginDeploymentServerSideException ex = new EMPluginDeploymentServerSideException.Builder(task == TaskCode.DECONFIG ? EMExtServerSideError.UNDEP_FAILED_REMOTE_OP_PERM_DENIED : EMExtServerSideError.DEP_FAILED_REMOTE_OP_PERM_DENIED).nlsParams(new String[] {info.getHostName()}).build();
            l_exception = ex;
            throw ex;
        }
        catch (NoPrefCredsException e)
        {
            EMPluginDeploymentServerSideException ex = new EMPluginDeploymentServerSideException.Builder(task == TaskCode.DECONFIG ? EMExtServerSideError.UNDEP_FAILED_NO_PREF_CREDS : EMExtServerSideError.DEP_FAILED_NO_PREF_CREDS).nlsParams(new String[] {info.getCentralAgent().getEmdUrl()}).build();
            l_exception = ex;
            throw ex;
        }
        finally
        {
            if(exceptionOccurred)
            {
                String logFile = EMPluginOMSDeploymentService.getEmLogFile();
                String trcFile = EMPluginOMSDeploymentService.getEmTrcFile();
                String[] l_errorMsgNlsParams = null;
                EMExtServerSideError l_error = null;
                // Exceptions that are not caught above, such as RemoteOperationException or
                // IllegalArgumentException, reach the finally block with l_exception still null.
                // They are reported under this generic message, not their own.
                if(l_exception == null)
                    l_exception = new EMPluginDeploymentException("Remote operation on agent did not succeed");

                if(l_exception instanceof EMPluginDeploymentServerSideException)
                {
                    EMPluginDeploymentServerSideException l_excp = (EMPluginDeploymentServerSideException)l_exception;
                    l_errorMsgNlsParams = (String[])l_excp.getErrorConditionNlsParams();
                    l_error = l_excp.getErrorCondition();
                }
                else
                {
                    // For non-server-side exceptions, the NLS parameters are the agent URL plus
                    // the message, in that order, to match the INITIALIZE_FAILURE error text.
                    l_errorMsgNlsParams = new String[] {info.getCentralAgent().getEmdUrl(), l_exception.getMessage()};
                    l_error = (task == TaskCode.DECONFIG) ? EMExtServerSideError.UNDEP_FAILED_INITIALIZE_FAILURE : EMExtServerSideError.DEP_FAILED_INITIALIZE_FAILURE;
                }
                
                EMExtDiagUtil.raiseIncident(
                    l_error.getErrorNlsId(),
                    l_errorMsgNlsParams,
                    l_error.getRscBundle(),
                    l_exception, 
                    task == TaskCode.DECONFIG ? "Plug-in undeployment failure" : "Plug-in deployment failure");

                writeJobOutput(cmdMgr, "An error occurred while trying to perform remote operation using central agent "+ info.getCentralAgent().getEmdUrl() + ". Check OMS logs for details.");
                writeJobOutput(cmdMgr, "==================================================");
                // The INITIALIZE step is marked FAILED, and so is the overall deployment status
                // for this OMS. Later validation counts FAILED rows for this deployment id and
                // refuses to rerun.
                EMPluginDeploymentStatusHelper.addOrUpdateStep(info.getOMSGuid(), deploymentId, conn, EMPluginDeploymentStep.Name.INITIALIZE, EMPluginDeploymentStep.State.FAILED, EMExtDiagUtil.getMessageForErrorCondition(l_error, l_errorMsgNlsParams), l_error.getErrorNlsId(), l_errorMsgNlsParams, new java.util.Date(), null, jobId
                    , executionId, stepId, logFile, trcFile, true);
                
                EMPluginDeploymentStatusHelper.setOverallStatus(deploymentId, info.getOMSGuid(), EMPluginDeploymentStatus.FAILED, conn);
            }
            printDbg("Finally getting out of undeployPluginFromAnOMS");
        }
        printDbg("Returning from undeployPluginFromAnOMS");
        return retInfo;
    }

    @Override
    public int[] executeCommand(String commandName, java.util.HashMap commandParameters, CommandManager manager)
    {

        printDbg("Hello I'm PluginUndeployMultiOMSJob");
        int[] ret;
        ret = new int[2];
        s_log.entering(getClass().getName(), "executeCommand");
        printDbg("Command name: " + commandName);

        m_cmdMgr = manager;
        m_jobStepId = manager.getStepId();
        
        if (commandName != null)
        {            
            List<String> messages = new LinkedList<String>();
            s_log.info("Validating/retreiving required parameters.");
            int retCode = validateAndSetCommandParameters(commandParameters,
                    messages);
            printDbg("Validation ret code: " + retCode);

            // Any validation code other than 5 fails the step. The validation code is kept in
            // ret[1] so the caller can tell INVALID (2) apart from INSUFFICIENT (1).
            if (retCode != 5)
            {
                s_log.info("Parameters are invalid.");
                ret[0] = 3;
                ret[1] = retCode;
                // When the first OMS step cannot start, the non-first OMS steps would otherwise
                // wait on it. Marking them FAILED lets them end. If that update fails, this step's
                // result becomes failed with code 3.
                if(this instanceof PluginUndeployFirstOMSStep)
                {
                    s_log.severe("Command failed for first OMS. Setting undeployment for non first OMS to failed");
                    // If this is first OMS step, marking this step as failed for all
                    // non first OMSes.
                    try
                    {
                        Connection l_conn = m_cmdMgr.getConnection();
                        updateNonFirstOMSToFailed(l_conn);
                    }
                    catch(Exception e)
                    {
                        s_log.severe(e.getMessage(), e);
                        ret[0] = 4;
                        ret[1] = 3;
                        writeJobOutput(manager, "Step failed with error message: " + e.getMessage());
                    }
                }
                
                s_log.fine("Messages: ");
                for (String msg : messages)
                {
                    s_log.fine(msg);
                    writeJobOutput(manager, msg);
                }
            }
            else
            {
                try
                {

                    printDbg("Before undeploy plugin");

                    // A missing or empty plugin list leaves ret as {0, 0} and does nothing else.
                    if (m_plugins == null || m_plugins.size() == 0)
                    {
                        writeJobOutput(manager, "No plugins to undeploy. Doing nothing.");
                    }
                    else
                    {

                        int exitStatus = 0;

                        exitStatus = undeployPlugin(manager.getConnection());
                        printDbg("Undeploy plugin exit status: " + exitStatus);
                        ret[1] = exitStatus;

                        if (exitStatus == 5)
                        {
                            s_log.info("Command succeeded.");
                            writeJobOutput(manager, "Successfully executed step.");
                            ret[0] = 5;
                        }
                        else
                        {
                            s_log.info("Command failed.");
                            ret[0] = 4;
                            writeJobOutput(manager, "Plugin undeployment failed with exit status " + exitStatus);
                        }

                        // This repeats the assignment made right after undeployPlugin, so ret[1]
                        // always holds the exit status.
                        ret[1] = exitStatus;

                        s_log.info("Exit status: " + ret[1]);
                    }                    
                }
        
                catch (IOException e)
                {
                    ret[0] = 4; // FAILED
                    ret[1] = 6;
                    s_log.severe(e.getMessage(), e);
                    e.printStackTrace();
                    writeJobOutput(manager, "Step failed with error message: " + e.getMessage());
                }
                catch (InterruptedException e)
                {
                    ret[0] = 4; // FAILED
                    ret[1] = 4;
                    e.printStackTrace();
                    s_log.severe(e.getMessage(), e);
                    writeJobOutput(manager, "Step failed with error message: " + e.getMessage());
                }
                catch (java.sql.SQLException e)
                {
                    ret[0] = 4;
                    ret[1] = 7;
                    e.printStackTrace();
                    s_log.severe(e.getMessage(), e);
                    writeJobOutput(manager,
                            "Step failed with error message: " +
                                    e.getMessage());
                }
                catch (CommException e)
                {
                    s_log.severe(e.getMessage(), e);
                    ret[0] = 4;
                    e.printStackTrace();
                    ret[1] = 4;
                    writeJobOutput(manager, "Command failed " + e.getMessage());
                }
                catch (RemoteOperationException e)
                {
                    s_log.severe(e.getMessage(), e);
                    ret[0] = 4;
                    e.printStackTrace();
                    ret[1] = 4;
                    writeJobOutput(manager,
                            "Step failed with error message: " + e.getMessage());
                }
                catch (EMPluginDeploymentException e)
                {
                    s_log.severe(e.getMessage(), e);
                    ret[0] = 4;
                    e.printStackTrace();
                    ret[1] = 4;
                    writeJobOutput(manager,
                            "Step failed with error message: " + e.getMessage());
                }
                catch (Throwable e)
                {
                    s_log.severe(e.getMessage(), e);
                    ret[0] = 4;
                    ret[1] = 3;
                    writeJobOutput(manager, "Step failed with error message: " + e.getMessage());
                }
            }
        }
        else
        {
            ret[0] = 3;
            ret[1] = 3;
            writeJobOutput(manager, "Weird. Command is null.");
        }

        printDbg("Just before returning. Ret codes: " + ret[0] + " " + ret[1]);
        s_log.exiting(getClass().getName(), "executeCommand");
        return ret;
    }

    @Override
    protected int validateAndSetCommandParameters(HashMap commandParameters, List<String> messages)
    {
        printDbg("Command parameters size: " + (commandParameters == null ? null : commandParameters.size()));

        int retCode = 5;

        // Expectations:
        // plugins=<plugin1=version1#2=version2..>
        // deployment_id
        // action (optional task code)

        String pluginList = (String) commandParameters.get("plugins");
        printDbg("Passed plugin list: " + pluginList);
        try
        {
            m_plugins = EMPluginUtil.getPluginsFromPluginCAArgument(pluginList);
        }
        catch (IllegalArgumentException e)
        {
            messages.add(e.getMessage());
            retCode = 2; // INVALID
            return retCode;
        }
           
        // A missing deployment_id becomes -1, which is reported as INSUFFICIENT at the end. A
        // value that is not a number throws NumberFormatException out of validation.
        m_deploymentId = Integer.parseInt((String)(commandParameters.get("deployment_id") == null ? "-1" : commandParameters.get("deployment_id")));
        
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            s_log.fine("Checking for failed deployment deploymentId : " + m_deploymentId + " stauts : "+ EMPluginDeploymentStatus.FAILED.getSqlId());
            stmt = m_cmdMgr.getConnection().prepareStatement(CHECK_FAILED_DEPLOYMENT_SQL);
            // The deployment id is bound as a string, while the status is bound as an int.
            stmt.setString(1, String.valueOf(m_deploymentId));
            stmt.setInt(2, EMPluginDeploymentStatus.FAILED.getSqlId());

            rs = stmt.executeQuery();

            while(rs.next())
            {
                int cnt = rs.getInt(1);
                s_log.fine("Failed count is " + cnt);
                // Any FAILED row for this deployment id blocks the step. Once one OMS has failed,
                // this step is never run again for the same id.
                if(cnt > 0)
                {
                    retCode = 2; // INVALID
                    messages.add("Un-deployment has already failed for this deployment id " + m_deploymentId);
                    return retCode;
                }
            }            
        }
        catch(java.sql.SQLException ex)
        {
            retCode = 2; // INVALID
            messages.add("Exception while validating deployment id " + ex.getMessage());
            return retCode;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        String taskCodeStr = (String)commandParameters.get("action");
        printDbg("Task code = " + taskCodeStr);
        if(taskCodeStr != null)
        {
            try
            {
            	// An unknown action name leaves the task code at its default of ALL and does not
            	// fail validation.
            	m_taskCode = TaskCode.valueOf(taskCodeStr);
            }
            catch(IllegalArgumentException e)
            {
                printDbg("Invalid task code passed " + taskCodeStr + ". Defaulting to ALL.");
            }
        }
        else
        {
            printDbg("No task code passed. Defaulting to ALL.");           
        }
   
        printDbg(" -- Plugins: " + m_plugins + " -- deploymentId" +m_deploymentId + " -- task code " + m_taskCode);
          
        // This check runs after the database query, so a missing id is first looked up as -1 and
        // only then reported.
        if (m_deploymentId == -1)
        {
           retCode = 1; // INSUFFICIENT
           messages.add("deployment_id not passed.");
        }
        return retCode;
    }
    

    protected static void printDbg(Object msgObj)
    {
        // Index 2 skips getStackTrace and printDbg itself, so the logged class and line are those
        // of printDbg's caller. Adding a wrapper in between would shift this to the wrong frame.
        StackTraceElement element = Thread.currentThread().getStackTrace()[2];
        String msg = element.getClassName() + " [" + element.getLineNumber() + "] " + msgObj;
        s_log.fine(msg);
    }

    protected static boolean isPluginDeployedOnOMS(Connection conn, List<EMPlugin> plugins, OMSInfo info)
    {
        // The result is false when the list is empty, or when any plugin is not deployed on this
        // OMS. When a lookup throws, the exception is logged and the result is true, so the
        // undeployment goes ahead.
        boolean isPluginDeployed = false;
        try
        {
            EMPluginInventoryManager pim = new EMPluginInventoryManager();
            for(EMPlugin p : plugins)
            {
                printDbg("Checking plugin deployed for PluginId: " + p.getPluginId().toString() + "  Plugin version " + p.getPluginVersion().toString()+ " OMS Id " + info.getOMSGuid());
                isPluginDeployed = pim.isPluginDeployedOMS(p.getPluginId().toString(), p.getPluginVersion().toString(), info.getOMSGuid(), conn);
                // Stop at the first plugin that is not deployed on this OMS.
                if(!isPluginDeployed) break;
            }
            
        }
        catch(Exception ex)
        {
            s_log.severe("Excetion occurred during isPluginDeployedOnOMS " + ex.getMessage(), ex);
            isPluginDeployed = true;
        }
        return isPluginDeployed;
    }
    
    /**
     * Marks the overall status FAILED for every non-first OMS under this deployment id. Only the
     * initial lookup can throw. Failures on a single OMS are logged and skipped.
     */
    protected void updateNonFirstOMSToFailed(Connection conn) throws SQLException
    {
        List<OMSInfo> l_otherOmses = OMSInfo.getNonFirstOMSesInfo(conn);
        if(l_otherOmses != null && l_otherOmses.size() > 0)
        {
            // We try to do this for other OMSes in a "best effort" mode
            // Even if one fails, we update status for the rest.
            for(OMSInfo l_currentOms : l_otherOmses)
            {
                try
                {
                    EMPluginDeploymentStatusHelper.setOverallStatus(m_deploymentId, l_currentOms.getOMSGuid(), EMPluginDeploymentStatus.FAILED, conn);
                }
                catch(SQLException se)
                {
                    printDbg("Error while updating overall status for other OMSes when first OMS deployment failed: " + se.getMessage());                    
                }
            }
        }
    }
}
