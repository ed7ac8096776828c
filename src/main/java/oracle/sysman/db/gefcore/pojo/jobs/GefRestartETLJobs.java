/*
 * Re-creates the data export jobs for analytics types as one job command, reporting each step to
 * the command manager's output. executeCommand reads analyticId:owner pairs into a shared map and
 * stops early if the map is empty. It then deletes matching non-running jobs, adding each job's
 * analytic id and owner to the same map, and starts export again for each eligible analytics type
 * as its mapped owner. The stored version is updated only when both the removal check and the
 * resume succeed. All helpers share one repository connection and the manager, which
 * executeCommand sets first and closes last.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GefRestartETLJobs implements CommandExecutor
{
  /**
   * Set at the start of executeCommand; writeOutput relies on it to reach the output writer.
   */
  private CommandManager m_manager = null;
  /**
   * Shared by every helper and by each Restart; closed only in executeCommand's finally block.
   */
  private Connection repoConn = null;
  private static final Logger s_log = Logger.getLogger(GefRestartETLJobs.class);
  private static ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(), NLSUtil.getClientLocale());
  /**
   * Becomes true only when GefUtils.gefETLJobsExists reports no jobs left after removal.
   */
  private boolean pauseSuccessful = false;
  /**
   * Becomes true only when the resume loop finishes without an exception, even if it started
   * nothing.
   */
  private boolean resumeSuccessful = false;
  private String[] customParams;
  /**
   * Maps analytic id to job owner; entries from parameters are replaced by owners found on
   * existing jobs, since a later put for the same id wins.
   */
  private HashMap<String, String> analyticsAndJobOwnerMap = new HashMap<>();

  @Override
public int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager)
  {
    m_manager = manager;
    try
    {
      repoConn = m_manager.getContextConnection();
      writeOutput(m_manager, "Starting Re-Start of Gef data export jobs as part of auto upgrade ... \n");

      readParams(cmdParams);
      // This check runs before removal, so only the parameters count here; for example, the
      // default "{}" entry adds nothing and ends the job early.
      if ( analyticsAndJobOwnerMap.size() == 0 )
      {
        writeOutput(m_manager,
                    "AUTO UPGRADE ISSUE: Gef OMR version not updated as job owner information is missing. " +
                    "Auto restart of Gef data export job(s) is NOT successful.");
        writeOutput(m_manager, "Use the Gef dashbard to restart data export job(s) ...\n");
        return new int[]{4, -1};
      }
      // Removal reports its own errors and never throws, so resume is still attempted after a
      // failed delete.
      removeAllGefEtlJobs();
      if(!GefUtils.gefETLJobsExists(repoConn)){
        pauseSuccessful = true;
      }
      resumeAllGefEtlJobs();

      if ( pauseSuccessful && resumeSuccessful )
      {
        // A failure while recording the version is only written to output and does not change the
        // returned result.
        putCurrentGefVerInProps();
      }
      else
      {
        writeOutput(m_manager,
                    "AUTO UPGRADE ISSUE: Gef OMR version not updated as either Pause or Restart of Gef data export job(s) is NOT successful.");
        writeOutput(m_manager, "Use the Gef dashbard to restart data export job(s) ...\n");
      }
      writeOutput(manager, "Re-Start of Generic ETL framework data export job(s) completed");
    }
    catch(Exception e)
    {
      writeOutput(manager, "Error in Gef Re-Start Data Export Jobs, job: " + e.getMessage());
      s_log.severe("Exception in GefRestartETLJobs: " + e.getMessage());
      // Returned for any exception raised directly in this method; the helpers catch their own.
      return new int[]{4, -1};
    }
    finally
    {
      // Runs on every exit path, including the early return, so the connection is closed once.
      JDBCUtil.close(repoConn);
    }
    return new int[]{5, 0};
  }

  private void putCurrentGefVerInProps()
  {
    String currentGefVersion = null;
    String gefVerInProps = null;
    int compResult = 0;
    int setVerInGefResult = 0;

    try
    {
      writeOutput(m_manager, "-- Recording current Gef version in Gef properties --- ");
      currentGefVersion = GefUtils.getCurrentGefVersion();
      gefVerInProps = GefUtils.getGefVersionFromProperties(repoConn);
      writeOutput(m_manager, "Current Gef version : " + currentGefVersion + " and Gef version properties: " + gefVerInProps);
      // A result of 0 means equal and 1 means the current version is higher; any other value falls
      // to the last branch and is treated as lower.
      compResult = GefUtils.compareVersion(currentGefVersion, gefVerInProps);
      if ( compResult == 0 )
      {
        writeOutput(m_manager, "Current Gef version is EQUAL to Gef version in properties. Version update not required ...");
        writeOutput(m_manager, "Gef Auto Upgrade Successful ...");
      }
      else if ( compResult == 1 )
      {
        writeOutput(m_manager, "Current Gef version is HIGHER THAN Gef version in properties ...");
        // A result of 0 from the setter counts as success; both non-equal branches write the
        // current version the same way and differ only in their message.
        setVerInGefResult = GefUtils.setCurrentGefVerInProps(repoConn, currentGefVersion, gefVerInProps);
        if ( setVerInGefResult == 0 )
        {
          writeOutput(m_manager, "Property with current gef version: " + currentGefVersion + " created /updated in Gef ...");
          writeOutput(m_manager, "Gef Auto Upgrade Successful ...");
        }
        else
        {
          writeOutput(m_manager, "Unable to update current gef version: " + currentGefVersion + " in Gef table ...");
        }
      }
      else
      {
        writeOutput(m_manager, "Current Gef version is LESS THAN Gef version in properties.");
        setVerInGefResult = GefUtils.setCurrentGefVerInProps(repoConn, currentGefVersion, gefVerInProps);
        if ( setVerInGefResult == 0 )
        {
          writeOutput(m_manager, "Property with current gef version: " + currentGefVersion + " created /updated in Gef ...");
          writeOutput(m_manager, "Gef Auto Upgrade ROLLBACK Successful ...");
        }
        else
        {
          writeOutput(m_manager, "Unable to update current gef version: " + currentGefVersion + " in Gef table ...");
        }
      }
      // Commits in all three branches, including the equal case where nothing was written.
      repoConn.commit();
    }
    catch(Exception e)
    {
      writeOutput(m_manager, "Error updating Gef version in OMR. Check logs for more details.");
      s_log.severe("Exception in GefRestartETLJobs.putCurrentGefVerInProps: " + e.getMessage());
    }
  }

  private void removeAllGefEtlJobs()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    List<String> jobIds = new ArrayList<>();
    int rowCount = 0;
    try
    {
      writeOutput(m_manager, "----- Stopping/removing following data export job(s) ----- ");
      // Pairs each job whose name starts with GEF_ and contains the upper-cased type name with
      // that type, and skips jobs whose state cycle or status is RUNNING.
      ps = repoConn.prepareStatement("SELECT DISTINCT mj.job_id, mj.job_name, mj.job_owner, ga.analytic_id, ga.analytic_type_name \n" + "FROM mgmt$job_execution_history mj\n" + "    ,gef_analytic_type ga\n" + "WHERE mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n" + "AND mj.state_cycle != 'RUNNING'\n" + "AND UPPER(mj.status) != 'RUNNING'");
      rs = ps.executeQuery();
      while ( rs.next() )
      {
        rowCount++;
        jobIds.add(rs.getString("job_id"));
        // One row per matching type; if two rows share an analytic id, the owner from the later
        // row is kept.
        analyticsAndJobOwnerMap.put(rs.getString("analytic_id"), rs.getString("job_owner"));
        writeOutput(m_manager, "Attempting to stop / remove Gef data export job: " + rs.getString("job_name"));
      }
      // Deletes only after every row is read, so the result set is not in use while jobs are
      // removed; one failed delete is reported and the rest continue.
      for ( String jobId : jobIds )
      {
        try
        {
          GEFJobUtils.deleteJob(repoConn, jobId);
        }
        catch(Exception e)
        {
          writeOutput(m_manager, "Error deleting job with job_id: " + jobId);
        }
      }
      if ( rowCount == 0 )
      {
        writeOutput(m_manager, "NO ACTIVE GEF DATA EXPORT JOBS FOUND.");
      }
    }
    catch(Exception e)
    {
      writeOutput(m_manager, "Error removing job. Check logs for more details.");
      s_log.severe("Exception in GefRestartETLJobs.removeAllGefEtlJobs: " + e.getMessage());
      // Stops removal; the finally block still closes the statement and result set.
      return;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  private void resumeAllGefEtlJobs() throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      writeOutput(m_manager, "----- Resuming data export for below analytics type(s) -----");
      // The bound values keep only visible types that have at least one source whose target type
      // is not virtual_source.
      ps = repoConn.prepareStatement("SELECT analytic_id,analytic_type_desc\n" +
                                     "FROM gef_analytic_type ga\n" +
                                     "WHERE ga.visible = ?\n" +
                                     "AND EXISTS (SELECT 1 \n " +
                                     "           FROM gef_sources gs \n " +
                                     "           WHERE gs.analytic_id = ga.analytic_id \n " +
                                     "           AND gs.target_type <> ?)");
      ps.setString(1, "yes");
      ps.setString(2, "virtual_source");
      rs = ps.executeQuery();

      while ( rs.next() )
      {
        // Types with no known owner are skipped without any message.
        if ( analyticsAndJobOwnerMap.containsKey(rs.getString("analytic_id")) )
        {
          String jobOwner = analyticsAndJobOwnerMap.get(rs.getString("analytic_id"));
          writeOutput(m_manager, "Resuming data export for: " + rs.getString("analytic_type_desc") + " as " + jobOwner);
          EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
          Restart work = new Restart();
          work.setAnalyticId(rs.getString("analytic_id"));
          work.setConn(repoConn);
          // Runs Restart under the owner's security context; the commit after each start keeps
          // earlier starts if a later one fails.
          secCtx.doWorkAsUser(jobOwner, work);
          repoConn.commit();
        }
      }
      resumeSuccessful = true;
      writeOutput(m_manager, "Data export jobs for configured analytics types resumed ...");
    }
    catch(Exception e)
    {
      writeOutput(m_manager, "Error in resuming Gef data export job(s). Check logs for more details.");
      s_log.severe("Exception in GefRestartETLJobs.resumeAllGefEtlJobs: " + e.getMessage());
      // Any exception ends the loop with resumeSuccessful still false, so the version is not
      // recorded.
      return;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  private void readParams(HashMap cmdParams)
  {
    // If the key is absent, the default single "{}" entry yields no mapping.
    customParams = (String[])cmdParams.getOrDefault("customParams", new String[]{"{}"});
    writeOutput(m_manager, "----- Analytics type job owners (FORMAT: analyticId:jobOwner) -----");
    writeOutput(m_manager, Arrays.toString(customParams));
    for ( String jo : customParams )
    {
      // For example, "A1:sysman" maps A1 to sysman.
      String[] idAndowner = jo.split(":");
      // entries without an owner part (e.g. the "{}" default) carry no mapping
      if ( idAndowner.length < 2 )
      {
        continue;
      }
      // With more than one colon, such as "A1:u:x", only the first two parts are used.
      String anaId = idAndowner[0];
      String jOwner = idAndowner[1];
      analyticsAndJobOwnerMap.put(anaId, jOwner);
    }
  }

  /**
   * Opens a new writer for each message and discards any error, so logging never interrupts the
   * job. Each successful write also commits whatever is pending on repoConn.
   */
  private void writeOutput(CommandManager manager, String text)
  {
    try
    {
      Writer writer = null;
      try
      {
        writer = manager.getOutputWriter(repoConn);
        writer.write(text + "\n");
        writer.flush();
        if ( repoConn != null )
        {
          repoConn.commit();
        }
      }
      catch(Throwable throwable)
      {
      }
      finally
      {
        if ( writer != null )
        {
          try
          {
            writer.flush();
            writer.close();
          }
          catch(Throwable throwable)
          {
          }
        }
      }
    }
    catch(Exception exception)
    {
      return; //skipping any exceptions in writing output
    }
  }

  /**
   * Carries the analytic id and connection into the owner's security context; both setters must be
   * called before doWork runs.
   */
  static class Restart implements EMWork
  {
    private String analyticId;
    private Connection conn;

    @Override
    public void doWork() throws Exception
    {
      // Passes null as the third argument, so the ETL start gets no extra value.
      GefUtils.startETL(this.conn, this.analyticId, null);
    }

    void setAnalyticId(String analyticId)
    {
      this.analyticId = analyticId;
    }

    void setConn(Connection conn)
    {
      this.conn = conn;
    }
  }
}
