/*
 * Retrieves the report data of one database replay from the target database and stores it against
 * a test-console trial. It reads and checks the job parameters, opens a target and a repository
 * connection, populates a ReplayedWorkloadBean from the target, and uses the replay's id and
 * capture id to populate a ReportBean. That report is then handed to a DbReplayTrialBean for
 * syncing. Every failure writes a message to the job output where one is available and returns an
 * array starting with 4, while success returns {5, 0}. The finally block closes the target
 * connection on every exit path.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.DbreplayJobUtil;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReportBean;

/***
 * {@link CommandExecutor} for retrieving the report data of a database replay and saving it
 * to the test console.
 *
 */
public class RetrieveReplayReports implements CommandExecutor
{
  /** 
   * Constructor.
   */
  public RetrieveReplayReports()
  {
    super();
  }

  /**
   * {@inheritDoc}
   */  
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // setup procedure parameters/variables
    String targetName = (String) commandParameters.get("targetName");
    String targetType = (String) commandParameters.get("targetType");
    String dbCredRefGuid = (String) commandParameters.get("dbCredRefGUID");
    String trialIdStr = (String) commandParameters.get("trialId");
    String dbReplayIdStr = (String) commandParameters.get("dbReplayId");
    String dbReplayTimelineName = (String) commandParameters.get("dbReplayTimelineName");
    // Boolean.valueOf gives false for a missing value or for any text other than "true" in any
    // case, so debug mode is off unless it is asked for.
    boolean isDebugMode = Boolean.valueOf((String)commandParameters.get("isDebugMode")).booleanValue();
    
    // check required parameters
    if ((targetName == null) || (targetType == null) || (dbCredRefGuid == null) ||
        (trialIdStr == null) || (dbReplayIdStr == null)) {
      DbreplayJobUtil.writeErrorMsg(manager, "A required job parameter is null");
      return new int[]{4, 1};
    }
    
    // get the integer numeric parameters
    int trialId = 0;
    int dbReplayId = 0;
    try {
      trialId = Integer.parseInt(trialIdStr);
      dbReplayId = Integer.parseInt(dbReplayIdStr);
    } catch (NumberFormatException nfe) {
      DbreplayJobUtil.writeErrorMsg(manager, "A required job parameter is not an integer: " +
        nfe.getMessage());
    }
    // A failed parse leaves the value at 0, so it is rejected here. For example, trialId "abc"
    // writes the parse message above and then returns {4, 2}. Values such as "0" or "-3" parse
    // cleanly but are also rejected here, without any message.
    if (trialId < 1 || dbReplayId < 1) {
      return new int[]{4, 2};
    }
      
    // setup connection objects
    EMConnection targetConnection = null;
    EMConnection reposConnection = null;
    
    // The finally block of this try closes the target connection on every return below, including
    // the early error returns.
    try {
      // create the target and repository connections
      try {
        targetConnection = (EMConnection)
            DbreplayPojoUtil.createTargetConnection(targetName, targetType, dbCredRefGuid);
        
        if (targetConnection == null) {
          DbreplayJobUtil.writeErrorMsg(manager, "Invalid connection to target " + targetName + " (" +
            targetType + ")");
          return new int[]{4, 2};
        }
        
        reposConnection = (EMConnection)DbreplayPojoUtil.getConnection();
        if (reposConnection == null) {
          DbreplayJobUtil.writeErrorMsg(manager, "Invalid connection to EM repository");
          return new int[]{4, 2};
        }
      } catch (Exception e) {
        DbreplayJobUtil.writeErrorMsg(manager, e.getMessage());
        return new int[]{4, 0};
      }
      
      // get the replay info from the target
      ReplayedWorkloadBean replay = new ReplayedWorkloadBean();
      replay.setId(dbReplayId);
      try {
        // populate() looks the replay up on the target by the id set just above. SQL errors map to
        // {4, 7} and other exceptions map to {4, 0}.
        replay.populate(targetConnection);
      } catch (SQLException sqle) {
        DbreplayJobUtil.writeErrorMsg(manager, sqle.getMessage());
        return new int[]{4, 7};
      } catch (Exception e) {
        DbreplayJobUtil.writeErrorMsg(manager, e.getMessage());
        return new int[]{4, 0};
      }
      // A populate() that completes without an exception can still leave the replay unresolved. A
      // non-positive id or a null status is then treated like a SQL lookup failure, and no message
      // is written.
      if (replay.getId() < 1 || replay.getStatus() == null) {
        return new int[]{4, 7};
      }
      
      // get the report info from the target
      ReportBean report = new ReportBean();
      // The report is keyed by values from the populated replay, so the replay must be populated
      // before this point.
      report.setReplayId(replay.getId());
      report.setCaptureId(replay.getCaptureId());
      
      // check if this is a consoidated replay
      boolean consolidatedReplay = (dbReplayTimelineName != null) && !dbReplayTimelineName.isEmpty();
      
      // A null or empty timeline name leaves the report in its default, non-consolidated form.
      if (consolidatedReplay) {
        // let populate() look up the report of this replay schedule
        report.setConsolidatedReplay(consolidatedReplay);
        report.setReplayScheduleName(dbReplayTimelineName);
      }

      try {
        report.populate(targetConnection);
      } catch (SQLException sqle) {
        DbreplayJobUtil.writeErrorMsg(manager, sqle.getMessage());
        return new int[]{4, 7};
      } catch (Exception e) {
        DbreplayJobUtil.writeErrorMsg(manager, e.getMessage());
        return new int[]{4, 0};
      }
      
      // save the report info to the test console
      DbReplayTrialBean trial = new DbReplayTrialBean();
      trial.setTrialId(trialId);
      // setTrialId comes first, so the trial id is already set when initialize() runs.
      trial.initialize();
      
      try {
        // The sync receives both connections and the manager, so it reads from the target, writes
        // to the repository and can write its own job output.
        trial.syncTestConsoleReportResult(report, targetName, targetType, isDebugMode,
            targetConnection, reposConnection, manager);
      } catch (SQLException sqle) {
        DbreplayJobUtil.writeErrorMsg(manager, sqle.getMessage());
        return new int[]{4, 7};
      } catch (Exception e) {
        DbreplayJobUtil.writeErrorMsg(manager, e.getMessage());
        return new int[]{4, 0};
      }
    } finally {
      // close DB connections before exiting job
      JDBCUtil.close(targetConnection);
    }
    
    // Reached only when no step above returned early.
    return new int[]{5, 0};
  }
}
