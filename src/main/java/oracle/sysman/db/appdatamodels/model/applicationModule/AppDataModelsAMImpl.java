package oracle.sysman.db.appdatamodels.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;

/**
 * The application data models' module: submits the job that its job bean describes.
 */
public class AppDataModelsAMImpl
{
  /** The job type of the application data models' jobs. */
  public static final String JOB_TYPE = "UploadADMMetadata";
  /** The credential usage of the source database in those jobs. */
  public static final String DB_CREDS_USAGE = "db_appdatamodels_dbcreds";

  private ADMJobBean jobBean;

  public void setJobBean(ADMJobBean jobBean)
  {
    this.jobBean = jobBean;
  }

  public ADMJobBean getJobBean()
  {
    return jobBean;
  }

  /**
   * Submits, through the repository connection of the current user, a job of the application data
   * models that runs the given action ("SensitiveDiscovery", "RefDiscovery", ...) on the job bean's
   * model and source database, with the bean's credential, schedule and discovery settings as job
   * variables.
   *
   * @return the submitted job, with its job and execution ids
   */
  public Job submitJob(String action) throws SQLException
  {
    Connection conn = ADMSQLBean.getRepositoryConnection();
    JobTarget target = getTarget(conn, jobBean.getTargetGuid());

    Job job = Job.createForNew(jobBean.getJobName(), JOB_TYPE, jobBean.getJobDescription());
    addVariable(job, "action", action);
    addVariable(job, "ddrmId", jobBean.getDdrmId());
    addVariable(job, "appSuite", jobBean.getApplicationSuite());
    addVariable(job, "targetGuid", jobBean.getTargetGuid());
    Map<String, String> targetDbProps = ADMSQLBean.getTargetDBProps(target.getName(), target.getType());
    for (Map.Entry<String, String> property : targetDbProps.entrySet())
      addVariable(job, property.getKey(), property.getValue());

    if (jobBean.isDiscoverNonDbRef())
      addVariable(job, "discoverNonDbRef", "true");
    if (jobBean.isColoumnNameMatch())
    {
      addVariable(job, "columnNameMatch", "true");
      addVariable(job, "apps", jobBean.getApps());
      addVariable(job, "tables", jobBean.getTables());
      addVariable(job, "columnPattern", jobBean.getColumnPattern());
    }
    if (jobBean.isColoumnDataMatch())
    {
      addVariable(job, "columnDataMatch", "true");
      addVariable(job, "appsForColData", jobBean.getAppsForColData());
      addVariable(job, "columnDataPattern", jobBean.getColumnDataPattern());
    }
    addVariable(job, "discoveryParam", jobBean.getDiscoveryParam());
    if (jobBean.isScanEmptyTables())
      addVariable(job, "scanEmptyTables", "true");

    job.addTarget(target);
    CredentialData credentialData = new CredentialData();
    credentialData.addCredential(target, DB_CREDS_USAGE, jobBean.getDbCredRef());
    job.addJobCredentials(credentialData);
    job.setSchedule(jobBean.getSchedule());

    JobManager.instance().submitJob(conn, job);
    return job;
  }

  private static void addVariable(Job job, String name, String value)
  {
    if (value != null)
      job.addVariable(new JobVariable(name, new ScalarObject(value)));
  }

  private static void addVariable(Job job, String name, String[] values)
  {
    if (values != null)
      job.addVariable(new JobVariable(name, values));
  }

  private static JobTarget getTarget(Connection conn, String targetGuid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ADMSQLList.SQL_TARGET_DB_NAME_AND_TYPE);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if (!rs.next())
        throw new SQLException("No target of id " + targetGuid);
      return new JobTarget(rs.getString(1), rs.getString(2));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
