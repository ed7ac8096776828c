package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.TimeZone;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**
 * System jobs on the management repository target (oracle_emrep) and the OMS targets: one sets
 * the credentials of their SSL connection to the repository, one removes them. Each runs once,
 * now, and is not retried.
 */
public class AddEmrepTargetInAgent
{
  public static final String SET_SSL_CREDS_JOB_TYPE = "SetEmrepSSLCreds";

  public static final String REMOVE_SSL_CREDS_JOB_TYPE = "RemoveEmrepSSLCreds";

  public static Job submitJobForSettingSSLCreds(Connection conn) throws SQLException
  {
    return submitSystemJob(conn, SET_SSL_CREDS_JOB_TYPE, "Sets SSL credentials in the Emrep and OMS targets");
  }

  public static Job submitJobForRemovingSSLCreds(Connection conn) throws SQLException
  {
    return submitSystemJob(conn, REMOVE_SSL_CREDS_JOB_TYPE, "Removes SSL credentials from the Emrep and OMS targets");
  }

  private static Job submitSystemJob(Connection conn, String jobType, String description) throws SQLException
  {
    Job job = Job.createForNew(jobType.toUpperCase() + "_" + System.currentTimeMillis(), jobType, description);
    job.setSchedule(new Schedule(new Timestamp(System.currentTimeMillis()), new TimeZoneInfo(TimeZone.getDefault().getID())));
    job.setSystemJobType(Job.SystemJobType.NORETRY);
    JobManager.instance().submitJob(conn, job);
    return job;
  }
}
