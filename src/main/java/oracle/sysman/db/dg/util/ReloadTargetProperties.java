/*
 * Runs as a job command that has the management agent recompute the properties of a database
 * target. When the target is a cluster database, it does the same for each RAC instance. It then
 * reevaluates the Response metric, refreshes dynamic properties, and polls for up to six passes
 * until Data Guard state for the given role shows up. Progress messages are buffered by appendMsg
 * and sent to the job's output writer by writeOutput, and both use the output buffer and writer
 * fields set during executeCommand. For a standby role it finally syncs pluggable database targets
 * when the database is a container database.
 */
package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBTarget;

public class ReloadTargetProperties implements CommandExecutor
{
  private static final Logger s_log = Logger.getLogger(ReloadTargetProperties.class);
  private static final String TARGETNAME_PARAM = "targetName";
  private static final String TARGETTYPE_PARAM = "targetType";
  private static final String ROLE = "role";
  private static final String STANDBY_UNIQUE_NAME = "standbyUniqueName";
  /**
   * Set from the job manager on each executeCommand call and closed in its finally block;
   * writeOutput tolerates it being null.
   */
  Writer outputWriter;
  /**
   * Holds pending message text; appendMsg adds to it and writeOutput drains it, resetting it even
   * when there is no writer to receive the text.
   */
  private StringBuilder output = new StringBuilder("");
  private static final String NEW_LINE = "\n";



  /**
   * Returns a two-element array whose second element is 0 on success and 1 when any step throws;
   * failures are logged, not rethrown.
   */
  public int[] executeCommand(final String commandName, final HashMap commandParameters, final CommandManager manager)
  {
    int ret = 0;
    try
    {

      // Scratch array for the parameter helper; it shadows the output field, so appendMsg and
      // writeOutput still work on the field buffer here.
      final String[] output = new String[1];
      final String targetName = CommandHelper.getStringParam(commandParameters, TARGETNAME_PARAM, output);
      final String targetType = CommandHelper.getStringParam(commandParameters, TARGETTYPE_PARAM, output);
      final String role = CommandHelper.getStringParam(commandParameters, ROLE, output);
      // Only a primary role reads the standby's unique name; it is used only by the loop's primary
      // branch, which requires that same role.
      String standbyUniqueName = "";
      if ("Primary".equalsIgnoreCase(role))
      {
        standbyUniqueName = CommandHelper.getStringParam(commandParameters, STANDBY_UNIQUE_NAME, output);
      }

      final OracleConnection jobOwnerConn = (OracleConnection) manager.getJobOwnerConnection();
      outputWriter = manager.getOutputWriter(jobOwnerConn);
      TargetID id = TargetID.generateID(targetType, targetName);
      // The agent client is obtained for the agent that monitors this target ID.
      TMClient emd = TMClientFactory
          .getTMClient(TMClientManager.getInstance().getPluginMetadata()
              .getAgentId(id));

      s_log.info(new StringBuffer("ReloadTargetProperties.executeCommand(): reloading props for database ").append(
          targetName).toString());
      appendMsg( MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
          Locale.getDefault()).getString("RELOAD_TARGET_PROPERTIES"), targetName, targetType));
      appendMsg( MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
          Locale.getDefault()).getString("ROLE"), role));
      // Sends the two header messages before the agent call, so they reach the job output even if
      // the recompute throws.
      writeOutput();
      emd.recomputeTargetProperties(id);

      // A cluster database's instances are separate oracle_database targets, so each one gets its
      // own agent lookup by its own target ID and its own recompute.
      if (targetType.equals("rac_database"))
      {
        Vector mlist = RacTargetUtil.getComps(jobOwnerConn, targetName, targetType);
        // A null or empty component list skips the per-instance step.
        if (mlist != null && !mlist.isEmpty())
        {
          for (int i = 0; i < mlist.size(); i++)
          {
            String inst = (String) mlist.elementAt(i);
            TargetID tid = TargetID.generateID("oracle_database", inst);
            s_log.info(new StringBuffer("ReloadTargetProperties.executeCommand(): reloading props for RAC inst ").append(
                inst).toString());
            appendMsg(  MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                Locale.getDefault()).getString("RELOAD_TARGET_PROPERTIES_FOR_RAC"), inst));
            writeOutput();

            TMClient inst_emd = TMClientFactory
                .getTMClient(TMClientManager.getInstance().getPluginMetadata()
                    .getAgentId(tid));
            inst_emd.recomputeTargetProperties(tid);
          }
        }
      }

      StandbyTargetService.reevaluateMetric(jobOwnerConn, "Response", targetName, targetType);
      appendMsg(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
          Locale.getDefault()).getString("RECOMPUTING_DYN_PROP"));
      writeOutput();
      // The boolean tells the update whether the target is being treated as primary.
      StandbyTargetService.updateDynamicProperties( jobOwnerConn,
          targetName, targetType, "Primary".equalsIgnoreCase( role ), ResourceBundle.getBundle(DGMsg.class.getName(),
          Locale.getDefault()) );
    
      // Recheck up to 6 times whether the dynamic properties have been updated.
      int maxLoopCount = 6;
      boolean isStandbyExist = false;
      
      // Each pass reads the current role and breaks out when the role-specific check succeeds. For
      // example, if the standby appears on pass 2 and the association on pass 3, the loop exits
      // after three passes. After six passes without success it simply ends with no error.
      while (maxLoopCount-- > 0)
      {
        String dgStatus = StandbyUtil.getDatabaseRole(jobOwnerConn, targetName, targetType);

        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ReloadTargetProperties.executeCommand() :  Dataguard Status : " + dgStatus);

        if ("Primary".equalsIgnoreCase(role) && "Primary".equalsIgnoreCase(dgStatus))
        {
          // Once the standby has been found it is not looked up again, so UPDATED_DYN_PROP is
          // appended at most once across passes.
          if (!isStandbyExist)
          {
            isStandbyExist = StandbyUtil
                .isStandbyExistsInTargetsList(jobOwnerConn, targetName, targetType, standbyUniqueName);
            if (isStandbyExist)
            {
              appendMsg( ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), Locale.getDefault()).getString("UPDATED_DYN_PROP") );
            }
          }
          s_log.info("[StandbyUtil.verifyDGAssocsForPrimAndGivenStbyDBUN] " + targetName + "," + targetType + ","+ standbyUniqueName + ", isStandbyExist => " + isStandbyExist );
          if (isStandbyExist)
          {
            // Any non-null result counts as a formed association, and only then does the loop stop
            // for the primary case.
            final boolean isStbyAssocFormedWithPrimsDBSystem = StandbyUtil
                .verifyDGAssocsForPrimAndGivenStbyDBUN(jobOwnerConn, targetName, targetType, standbyUniqueName) != null;
            
            s_log.info("[StandbyUtil.verifyDGAssocsForPrimAndGivenStbyDBUN] " + targetName + "," + targetType + ","+ standbyUniqueName + ", isStbyAssocFormedWithPrimsDBSystem =>" + isStbyAssocFormedWithPrimsDBSystem);
            
            if (isStbyAssocFormedWithPrimsDBSystem)
            {
              appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                  Locale.getDefault()).getString("VERIFIED_DBSYS_STBY_ASSOC_GIVEN_PRIMARY"), standbyUniqueName));
              break;
            }
          }
        }
        else if ("Standby".equalsIgnoreCase(role) && dgStatus.contains("Standby"))
        {
          // A standby passes once the HA Data Guard snapshot is collected; the role test is a
          // substring match, so any reported status containing Standby qualifies.
          isStandbyExist = StandbyUtil.isHADGSnapshotCollected( jobOwnerConn, targetName, targetType);
          
          if (isStandbyExist)
          {
            appendMsg( ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), Locale.getDefault()).getString("UPDATED_DYN_PROP") );
            break;
          }
        }
        else
        {
          // Only this branch, where the reported role does not match the requested one, waits ten
          // seconds, so six such passes take about a minute.
          Thread.sleep(10000);

          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ReloadTargetProperties.executeCommand() : trying to recheck if the dynamic properties are updated after 10secs ");
        }
      }
      // Sends the messages appended inside the loop.
      writeOutput();
      
      /* For a standby container database, synchronize its pluggable database targets. */
      if (role.equalsIgnoreCase("Standby"))
      {
        Target target = new Target(targetName, targetType);
        // The credential named src_db_cred is taken from the job for this target and used to open
        // a direct connection to it.
        final EMCredentialReference dbCredRef = manager.getCredentialReference("src_db_cred", target);
        DBTarget dbTarget = new DBTarget(targetName, targetType);
        dbTarget.setCredRef(dbCredRef);

        OracleConnection conn = dbTarget.getConnection();

        if (conn == null)
          s_log.warning("ReloadTargetProperties.executeCommand() : " + targetName + " :connection null");

        // A null connection is only logged, and the pluggable sync is then skipped without raising
        // an error.
        if (conn != null && DBCloneUtil.getIsCDB(conn))
        {
          s_log.info("ReloadTargetProperties.executeCommand() : Synchronizing pluggable targets for: " + targetName);
          appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class
              .getName(), Locale.getDefault())
              .getString("SYNC_PLUGGABLE_TARGETS"), targetName, targetType));
          writeOutput();
          DBConfigUtil.syncPluggableDbTargets(targetName, targetType);
          appendMsg(MessageFormat.format(ResourceBundle.getBundle(DBCloneCommonMsg.class
              .getName(), Locale.getDefault())
              .getString("SYNCED_PLUGGABLE_TARGETS"), targetName, targetType));
          writeOutput();
        }

      }

    }
    catch (Exception e)
    {
      // Any failure above stops the remaining steps and is reported only through the return code
      // and a warning.
      ret = 1;
      s_log.warning("ReloadTargetProperties.executeCommand() : " + e.getMessage());
    }
    finally
    {
      try
      {
        // Draining the buffer here delivers messages appended before an exception, before the
        // writer is closed.
        writeOutput();
        if (outputWriter != null)
        {
          outputWriter.close();
        }
      }
      catch (IOException e)
      {
        s_log.severe("Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information.", e);
      }
    }
    // The second element carries the status; the first is fixed.
    return new int[] { 5, ret};
  }


  /**
   * If write throws, the buffer is kept and the exception propagates to the caller.
   */
  private void writeOutput() throws IOException
  {
    if (outputWriter != null)
    {
      outputWriter.write(output.toString());
      outputWriter.flush();
    }
    output = new StringBuilder("");
  }

  /**
   * Each message starts on a new line in the job output and is also logged at info level.
   */
  private void appendMsg(String msg)
  {
    output.append(NEW_LINE + msg);
    s_log.info(msg);
  }
}
