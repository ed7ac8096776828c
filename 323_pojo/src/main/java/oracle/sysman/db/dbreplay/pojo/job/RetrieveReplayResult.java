/*
 * Collects three results of a database replay and stores them against a test-console trial: the
 * replay report data, the HTML replay report and the ASH Analytics report. It checks seven
 * required parameters, opens a target and a repository connection, and then runs the three sync
 * calls on one DbReplayTrialBean. A failed sync call does not stop the later ones. One exception
 * is kept to decide the final status, and the finally block closes the target connection on every
 * exit path.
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

/**
 * {@link CommandExecutor} for retrieving results from a database replay. The replay report data,
 * the HTML replay report and the ASH Analytics report are saved in the test console.
 *
 */
public class RetrieveReplayResult implements CommandExecutor
{
  /** 
   * Constructor.
   */
  public RetrieveReplayResult()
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
    String taskName = (String) commandParameters.get("taskName");
    String trialName = (String) commandParameters.get("trialName");
    String trialIdStr = (String) commandParameters.get("trialId");
    String dbReplayIdStr = (String) commandParameters.get("dbReplayId");
    // A missing or non-"true" value gives false. The Boolean result is auto-unboxed into the
    // primitive.
    boolean isDebugMode = Boolean.valueOf((String)commandParameters.get("isDebugMode"));
    
    // check required parameters
    if ((targetName == null) || (targetType == null) || (dbCredRefGuid == null) ||
        (taskName == null) || (trialName == null) || (trialIdStr == null) ||
        (dbReplayIdStr == null)) {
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
    // After a parse failure the value stays 0 and is rejected here with {4, 2}. Non-positive
    // numbers are rejected the same way, but without a message.
    if (trialId < 1 || dbReplayId < 1) {
      return new int[]{4, 2};
    }
    
    // setup connection objects
    EMConnection targetConnection = null;
    EMConnection reposConnection = null;
    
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
      
      // Holds the exception that decides the status code. A failure in the HTML step overwrites
      // one from the report-data step, and an ASH failure is only kept when neither earlier step
      // failed.
      Exception exception = null;
      DbReplayTrialBean trial = new DbReplayTrialBean();
      trial.setTrialId(trialId);
      
      // replay report data
      try {
        trial.syncReplayReport(trialName, taskName, dbReplayId, isDebugMode, targetConnection, 
            reposConnection, manager);
      } catch (Exception e) {
        // The failure is written and recorded, and the method falls through so the next report is
        // still attempted.
        DbreplayJobUtil.writeErrorMsg(manager, "Failed to get database replay report data: " +
            e.getMessage());
        exception = e;
      }
      
      // replay HTML report
      try {
        trial.syncHtmlReplayReport(trialName, taskName, dbReplayId, isDebugMode, targetConnection,
        reposConnection, manager);
      } catch (Exception e) {
        DbreplayJobUtil.writeErrorMsg(manager, "Failed to get database replay report: " +
            e.getMessage());
        exception = e;
      }
      
      // ASH Analytics report data
      try {
        trial.syncAshReport(trialName, taskName, dbReplayId, isDebugMode, targetConnection, 
            reposConnection, manager);
      } catch (Exception e) {
        DbreplayJobUtil.writeErrorMsg(manager, "Failed to get ASH Analytics report: " +
            e.getMessage());
        // Only recorded if no earlier step failed, so an earlier exception is kept.
        if (exception == null) {
          exception = e;
        }
      }
      
      // check for any errors
      if (exception != null) {
        // The kept exception alone decides the code. For example, if report data fails with a
        // SQLException and the HTML step fails with another exception type, the HTML exception is
        // kept and the result is {4, 0}, not {4, 7}.
        return new int[]{4, (exception instanceof SQLException) ? 7 : 0};
      }
    } finally {
      // close DB connections before exiting job
      JDBCUtil.close(targetConnection);
    }
    
    // if we got here then there was success
    return new int[]{5, 0};
  }
}
