/*
 * Runs as a job command that copies one target's monitoring settings from the repository to a
 * destination agent, and separately builds and submits the job that carries such work.
 * executeCommand reads the agent URL, target name and target type from the command parameters and
 * records them, along with the job retry count, in the shared AgentUpdateStatus. It then opens a
 * TMClient to the agent and asks for the target's active collection; only when one exists does it
 * load MonitoringSettings, deploy attached metric extensions and save the settings to the agent.
 * The outcome decides in finally whether the MextManager transaction commits or rolls back, and
 * then diagnostics are flushed and the client disposed. agentUrl is an instance field set by
 * executeCommand and read by deployMetricExtensions and handleCollectionSaveException, so those
 * two methods depend on it having been set first.
 */
package oracle.sysman.emdrep.target.relocate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.template.PropagateMetricsData;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Move Collections To Agent (MCTA) Command.
 * 
 */
public class MoveCollectionsToAgent implements CommandExecutor
{
  /**
   * Handle to the logger
   */
  private static Log4jLogger s_log = Log4jLogger.getLogger(MoveCollectionsToAgent.class);

  /**
   * The string used to build the name of the job being submitted.
   */
  private static final String MOVE_COLLECTIONS_TO_AGENT = "MOVE_COLLECTIONS_TO_AGENT";
  
  /**
   * Serves both as the job type given to Job.createForNew and as the source name under which
   * AgentUpdateStatus records diagnostics.
   */
  private static final String JOB_TYPE = "MoveCollectionsToAgent";

  /** The string used to store the target name as an arg in job */
  private static final String TARGETNAME_PARAM = "targetName";
  /** The string used to store the target type as an arg in job */
  private static final String TARGETTYPE_PARAM = "targetType";
  /** The string used to store the agent url as an arg in job */
  private static final String AGENT_URL_PARAM = "agentUrl";
  /** The string used to store the target names in the job. */
  private static final String TARGETNAMES_PARAM = "targetNames";
  /** The string used to store the target types in the job. */
  private static final String TARGETTYPES_PARAM = "targetTypes";
  
  /**
   * The URL of the agent that the target needs to be moved to.
   */
  private String agentUrl = null;

  /**
   * Binds are positional: job id, execution id, then the out parameter. The inner exception
   * handler turns any query error, including no matching row, into 0, so the out parameter always
   * receives a number.
   */
  private static final String jobRetryCountSql = 
      "DECLARE   retry_count NUMBER := 0; BEGIN   BEGIN     SELECT scalar_value      INTO retry_count       FROM GC$JOB_EXECUTION_PARAMETERS      WHERE job_id = HEXTORAW(?)        AND execution_id = HEXTORAW(?)        AND parameter_name = MGMT_JOB_ENGINE.PARAM_SYSTEM_RETRY;   EXCEPTION WHEN OTHERS THEN     retry_count := 0;   END;   ? := retry_count ; END; ";
  
  /**
   * Reads how many times the system has retried this job execution, for status reporting only; any
   * failure yields 0.
   */
  private int getRetryCount(Connection conn, String jobId, String executionId)
  {
        
      int jobRetryCount = 0;
      CallableStatement stmt = null;        
      try
      {
          stmt = conn.prepareCall(jobRetryCountSql);
    
          // Both ids are uppercased before being handed to HEXTORAW in the query.
          stmt.setString(1, jobId.toUpperCase());
          stmt.setString(2, executionId.toUpperCase());
          stmt.registerOutParameter(3, java.sql.Types.INTEGER);
          stmt.execute();
    
          jobRetryCount = stmt.getInt(3);
      }
      catch (SQLException ex) 
      {
          // A SQL failure here counts as zero retries rather than failing the command.
          jobRetryCount = 0;
      }
      finally
      {
          // Closing in finally releases the statement on both the success and failure paths.
          JDBCUtil.close(stmt);
      }
      return jobRetryCount;
  }
  
  /**
   * The default constructor.
   */
  public MoveCollectionsToAgent()
  {
  }
  
  /**
   * Whenever this command executes a job, this is what does it. 
   * This is the entry point for the move collection agent 
   */
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // Returned only at the very end, when done is still true; the failure paths return {4, -1} and
    // the agent-communication path returns {1, 0}.
    int status[] = new int[] {5, 0};
    
    AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
    // Clears entries left in the shared status object by earlier use, and tags it with this job
    // type and execution before any diagnostics are added.
    agentUpdateStatus.clearDiagInfo();
    agentUpdateStatus.setSourceNameExecId(JOB_TYPE, manager.getExecutionId());

    // Get the database connection.
    Connection conn;

    try
    {
      conn = manager.getContextConnection();
    }
    catch (SQLException e)
    {
        String msg =  "Unable to get database connection.";
        s_log.error(msg, e);
      // Returns before any target fields are set in the status object, and before any agent client
      // or metric extension manager exists.
      return new int[] {4, -1};
    }

    // Kept on the instance because deployMetricExtensions and handleCollectionSaveException read
    // it later.
    agentUrl = (String) commandParameters.get(AGENT_URL_PARAM);
    String targetName = (String) commandParameters.get(TARGETNAME_PARAM);
    String targetType = (String) commandParameters.get(TARGETTYPE_PARAM);

    String executionId = manager.getExecutionId();
    String jobId = manager.getJobId();
    String targetGuid = null;
    try {
        // Get the Guid of this target. If none is found this method will throw this exception.
        targetGuid = TargetUtil.getTargetGuid(conn, targetName, targetType);
    } catch(Exception ignore) {
       // A null value in the TargetGUID will indicate an error
    }
    agentUpdateStatus.setSourceNameExecId(JOB_TYPE, executionId);
    agentUpdateStatus.setTargetName(targetName);
    agentUpdateStatus.setTargetType(targetType);
    agentUpdateStatus.setTargetGuid(targetGuid);
    agentUpdateStatus.setEmdUrl(agentUrl);
    // Records the retry count of this execution so diagnostics show which attempt produced them.
    agentUpdateStatus.setJobRetryCount(getRetryCount(conn, jobId, executionId));
    
    TMClient tmClient = null;
    // Starts true so that a target with no active collection ends with a commit and a success
    // status.
    boolean done = true;

    // The metric extension deployment is committed or rolled back through this manager's transaction
    MextManager mextMgr = MextManagerFactory.createMextAM();
    
    try
    {
      tmClient = MonitoringSettingsUtil.getTMClient(agentUrl);

      //Avoiding Read timeout as we need to block until we have the complete response
      try
      {
          // Each timeout is set in its own try, so if one setter fails the other is still
          // attempted, and the move continues after only a warning.
          tmClient.getClientTerminus().setReadTimeout(0);
      } 
      catch (Exception nosuchmethod)
      {
          s_log.warn("unable to set the instance read timeout: " + nosuchmethod.getMessage());
      }
      
      try
      {
          tmClient.getClientTerminus().setConnectTimeout(0);
      } 
      catch (Exception nosuchmethod)
      {
          s_log.warn("unable to set the instance connection timeout: " + nosuchmethod.getMessage());
      }

      SetCollectionException[] scException = null;
      s_log.debug("MoveCollectionsToAgent: working on " + targetType + ", " + targetName);
      
      // Fetched from the agent through tmClient; a null result skips all work and leaves done
      // true.
      TargetCollection targetCollection = CollectionUtil.getActiveTargetCollection(targetType,
          targetName, tmClient);

      // If no collection settings found do nothing and return with success
      if (targetCollection != null)
      {
        // Else fill the db with the fetched collection settings
        MonitoringSettings targetSettings = new MonitoringSettings();
        // Loads the target's settings from the repository through conn; these settings supply both
        // the attached metric extensions and the data saved to the agent.
        targetSettings.init(conn, targetName, targetType, 0, "en",
            "us");
        
        agentUpdateStatus.setTargetGuid(TargetUtil.getTargetGuid(conn, targetName, targetType));
        
        // Metric extensions go to the agent before the collection settings are saved; any
        // exception here skips the save and ends in rollback.
        deployMetricExtensions(tmClient, targetName, targetType, mextMgr, targetSettings);
        
        scException = PropagateMetricsData.saveMonitoringSettingsToEmd(tmClient, targetSettings, targetName,
            targetType);
        
        // done becomes false when the agent reports per-item errors, which sends the finally block
        // down the rollback path.
        done = handleCollectionSaveException(targetName, targetType, manager, scException);
      }
    }
    catch (MextDeployException ex)
    {
      // Set before returning so the finally block rolls back the extension deployment on every
      // path out of this handler.
      done = false;
      if (ex.getCause() instanceof TMCommException)
      {
        s_log.warn("Communication error between OMS and Agent. Retrying Job step for target " + targetName + ":" + targetType + " agent: " + agentUrl + " Error: " + ex.getCause().getClass().getName() + ": " + ex.getMessage());

        agentUpdateStatus.addDiagInfo("ExecuteCommand", "Caught MextDeployException cause is TMCommException :Communication error between OMS and Agent. Retrying Job step for target ", AgentUpdateStatus.getStackTrace(ex));
        // Only a communication failure returns this status, and it writes no job output; the
        // finally block still runs with done false.
        return new int[] {1, 0};
      }
      s_log.error("Caught " + ex.getClass().getName() + " for target " + targetName + ":" + targetType 
          + " while moving collections to " + agentUrl + " with error " + ex.getMessage(), ex);
      CommandHelper.writeOutput(manager, ex.getMessage());
      agentUpdateStatus.addDiagInfo("ExecuteCommand", "Caught " + ex.getClass().getSimpleName() + ": failed to move collections to new agent.", AgentUpdateStatus.getStackTrace(ex));
      // Any other extension deployment failure writes the exception message to the job output and
      // fails the step.
      return new int[] {4, -1};
    }
    catch (Throwable th)
    {
      s_log.error("Caught " + th.getClass().getName() + " for target " + targetName + ":" + targetType 
          + " while moving collections to " + agentUrl + " with error " + th.getMessage(), th);
      agentUpdateStatus.addDiagInfo("ExecuteCommand", "Caught " + th.getClass().getSimpleName() + ": failed to move collections to new agent.", AgentUpdateStatus.getStackTrace(th));
      done = false;
      CommandHelper.writeOutput(manager, th.getMessage());
      // Adds a second diagnostic entry that carries the full class name rather than the simple
      // name.
      agentUpdateStatus.addDiagInfo("ExecuteCommand", "Caught " + th.getClass().getName() + " Exception", AgentUpdateStatus.getStackTrace(th));
      return new int[] {4, -1};
    }
    finally
    {
      // Flushing both before and after handleMextManager persists the diagnostics already
      // gathered, as well as any that rollback handling adds.
      agentUpdateStatus.flushDiagInfo(conn);

      handleMextManager(mextMgr, done);
      
      agentUpdateStatus.flushDiagInfo(conn);

      // tmClient stays null when getTMClient threw, so there is no client to dispose.
      if (tmClient != null)
      {
        tmClient.dispose();
      }
    }

    // Reached when the save reported item errors; the failure paths that threw have already
    // returned from their catch blocks.
    if (!done)
    {
      return new int[] {4, -1};
    }

    // Successfully completed
    CommandHelper.writeOutput(manager, "Moved collections for target: " + targetName);
    // Holds {5, 0}.
    return status;
  }

  /**
   * Deploys the extensions attached in targetSettings to the target on the destination agent,
   * logging a diagnostic on success.
   */
  private void deployMetricExtensions(TMClient destAgentClient, String targetName, String targetType, MextManager mextMgr, MonitoringSettings targetSettings) throws Throwable
  {
    
    List mextAssocs = targetSettings.getAttachedMexts();
    // Finds the agent currently recorded for the target, using the extension manager's connection;
    // isMasterAgent is true when that agent is the destination itself.
    String tgtEmdUrl = EMDLocator.locateEMD(mextMgr.getConnection(), targetName, targetType);
    boolean isMasterAgent = agentUrl.equals(tgtEmdUrl);
    String destAgentName = EntityUtil.getAgentNameFromUrl(agentUrl);
    // A separate connection taken from the execution context, used only for the deployment call
    // and closed afterwards.
    Connection execConn = EMExecutionContext.getExecutionContext().getConnection();
    try
    {
      // Deploy the attached metric extensions to the target on the destination agent
      PropagateMetricsData.deployMextAssocsToTarget(mextMgr, destAgentClient, execConn, 
          targetName, targetType, mextAssocs, true, isMasterAgent, true, destAgentName);
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("DeployMetricExtensions", "Metric extension deployment completed.");
    }
    finally
    {
      // The connection is closed whether deployment returns normally or throws.
      JDBCUtil.close(execConn);
    }
  }
  
  /**
   * Returns true when scException is null or empty. Otherwise it joins each item name and error
   * code, for example items A with code 1 and B with code 2 become "A::1 B::2", and reports that
   * text to the diagnostics, the log and the job output before returning false.
   */
  private boolean handleCollectionSaveException(String targetName, String targetType, 
      CommandManager manager, SetCollectionException[] scException)
  {
    boolean done = false;
    // If non-empty array is returned report as failure
    if ((scException != null) && (scException.length > 0))
    {
      String itemNames = "";
      int count = scException.length; 
      for (int j = 0; j < count; j++)
      {
        itemNames += (scException[j].getItemName() + "::" + scException[j].getErrCode()) ;
        // Adds a space only between entries, so the joined text has no trailing separator.
        if (j < (count - 1))
        {
          itemNames += " ";
        }
      }
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SaveMonitoringSettingsToEmd", "Encountered error when relocating collection details. Error: " + itemNames);
      s_log.error("Error relocating collection details for target " + targetName + ":" + targetType 
          + " while relocating to " + agentUrl + " with error " + itemNames);
      // The joined item and code list becomes the job step output, so a failed step shows which
      // items the agent rejected.
      CommandHelper.writeOutput(manager, itemNames);
      done = false;
      return done;
    }
    done = true;
    AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SaveMonitoringSettingsToEmd", "Collection settings successfully relocated to new agent.");
    return done;
  }
  
  /**
   * Commits the extension manager's transaction on success. On failure it first syncs to the
   * rollback state, recording any throwable from that as a diagnostic so the rollback that follows
   * still happens, and then rolls back. Either way it finally releases the manager back to the
   * factory.
   */
  private void handleMextManager(MextManager mextMgr, boolean done)
  {
    if(done)
    {
      mextMgr.getTransaction().commit();
    }
    else
    {
      try
      {
        mextMgr.syncToRollbackState();
      }
      catch(Throwable st)
      {
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
        AgentUpdateStatus.getAgentUpdateStatus();
        agentUpdateStatus.addDiagInfo("SyncToRollbackState", "Exception when rolling back metric extension deployment.", AgentUpdateStatus.getStackTrace(st));
      }
      mextMgr.getTransaction().rollback();
    }
    if(mextMgr != null)
    {
      MextManagerFactory.releaseMextAM(mextMgr);
    }    
  }

  /**
   * Creates and submits a job that runs at once, or jobStartPeriod minutes from now, in the
   * default time zone. Its variables hold the agent URL plus parallel arrays of target names and
   * types, and its job target is the agent. A SQLException is logged as severe and rethrown.
   */
  public static Job submitJob(Connection conn, String agentUrl, Target agent, ManageableEntity[] targets, Integer jobStartPeriod) throws SQLException
  {
    String jobName = generateJobName(EMExecutionContext.getExecutionContext().getEMUser());
    String jobDesc = "MoveCollectionsToAgent Job";
    try 
    {
      Job job = Job.createForNew(jobName, JOB_TYPE, jobDesc);
      Calendar now = Calendar.getInstance();
      TimeZone tz = now.getTimeZone();
      Timestamp timestamp;
      if (jobStartPeriod != null)
      {
        // Converts minutes to milliseconds; for example 5 becomes 5*60*1000 = 300000 ms added to
        // the current time.
        timestamp = new Timestamp(now.getTimeInMillis() + jobStartPeriod.intValue()*60*1000);
      }
      else 
      {
        timestamp = new Timestamp(now.getTimeInMillis());
      }
      TimeZoneInfo tzi = new TimeZoneInfo(tz.getID());
      Schedule jobSchedule = new Schedule(timestamp, tzi);

      job.setSchedule(jobSchedule);
      job.setSystemJobType(Job.SystemJobType.NONE);

      // Set job parameters.
      job.addVariable(new JobVariable(AGENT_URL_PARAM, agentUrl));
      // The agent itself is the job's target; the targets to move are carried only in the name and
      // type variables.
      job.addTargets(new Target[]{agent});

      // Same index in both arrays describes the same target, so their order must match.
      String[] targetNames = new String[targets.length];
      String[] targetTypes = new String[targets.length];
      for (int i=0; i < targets.length; i++)
      {
        targetNames[i] = targets[i].getName();
        targetTypes[i] = targets[i].getType();
      }
      
      job.addVariable(new JobVariable(TARGETNAMES_PARAM, targetNames));
      job.addVariable(new JobVariable(TARGETTYPES_PARAM, targetTypes));
      // Submit the job
      JobManager.instance().submitJob(conn, job);

      handleLog(Level.FINE, "Job name " + jobName + " submitted successfully for agentUrl:" + agentUrl);
      return job;
    } 
    catch (SQLException e) 
    {
      handleLog(Level.SEVERE, "Error submiting " + JOB_TYPE + " Job ", e);
      throw(e);
    }
  }
  
  /**
   * Builds MOVE_COLLECTIONS_TO_AGENT, an underscore, the user name, an underscore, then the
   * current time formatted to the millisecond, so names from the same user differ by submission
   * time.
   */
  private static String generateJobName(String userName) 
  {
    StringBuilder jobName = new StringBuilder(MOVE_COLLECTIONS_TO_AGENT);
    jobName.append("_" + userName);
    jobName.append("_");
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
    String formattedDate = df.format(new Date());
    jobName.append(formattedDate);
    return jobName.toString();
  }

  /**
   * Logs only when the level is enabled; t may be null, which the two-argument overload relies on.
   */
  private static void handleLog(Level level, String msg, Throwable t)
  {
    if (s_log.isEnabledFor(level))
    {
      s_log.log(level,  msg, t);
    }
  }
  
  /**
   * Delegates with a null throwable so that callers without an exception share the same level
   * check.
   */
  private static void handleLog(Level level, String msg)
  {
    handleLog(level, msg, null);
  }

}
