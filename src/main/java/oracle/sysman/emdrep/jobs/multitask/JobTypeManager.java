package oracle.sysman.emdrep.jobs.multitask;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.JobType;
import oracle.sysman.emSDK.job.dtd.JobTypeJdbcRegister;
import oracle.sysman.emSDK.job.dtd.JobTypeReader;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;

/**
 * This class is used to save multi task job types to the database and to load
 * existing ones from it.
 */
@Singleton.FieldName("s_jobTypeManager")
public class JobTypeManager
{
  /**
   * Starts null and is never assigned here; instance() falls back to Singleton.getInstance, which
   * the class annotation points at this field name.
   */
  private static JobTypeManager s_jobTypeManager = null;
  private static final Logger   s_log            = Logger.getLogger("emdrep.jobs");
  /**
   * Returns the cached field when set, otherwise whatever Singleton.getInstance yields for this
   * class; no locking is done here.
   */
  public static final JobTypeManager instance()
  {
    if (s_jobTypeManager == null)
    {
      return (JobTypeManager) Singleton.getInstance(JobTypeManager.class);
    }
    return s_jobTypeManager;
  }

  /**
   * Private so that instances come only through instance() or the Singleton helper; every
   * operation below is static anyway.
   */
  private JobTypeManager()
  {

  }
  /**
    * Save the MultiTaskJob into database .
    * @param mtJob MultiTaskJob object which needs to be saved .
    * @param isHidden whether the job is hidden or not .
    * @param creating whether the mt job is being created or not . If it is true then a new sys guid will be generated as the AT_JOBTYPE name .
    * @param creds the credential data to be added.
    */
  public static Parameter[] saveJobType(Connection conn, MultiTaskJob mtJob, boolean isHidden, boolean creating, CredentialData creds) throws IOException, SQLException
  {
    UserJobType ujt = mtJob.getUserJobType();
    // When creating, the user job type is renamed to a fresh database sys guid, so the saved type
    // never reuses the caller's name. When false, the existing name is kept and the save goes
    // against it.
    if (creating)
    {
      ujt.setName(JobEngine.instance().sysGuid(conn));
    }
    return saveJobType(conn, ujt, isHidden, creds);
  }

  /**
   * Save the given UserJobType into database. 
   * 
   * @param ujt
   *         The UserJobType to be saved.
   *         
   * @param isHidden
   *         Whether the job type is hidden or not.
   *         
   * @param creds
   *         If not null, the credentials of the tasks are added to it.
   *         
   * @return
   *         The job parameters constructed by JobTypeProcessor.
   * 
   * @throws IOException
   * @throws SQLException
   */
  private static Parameter[] saveJobType(Connection conn, UserJobType ujt, boolean isHidden, CredentialData creds ) throws IOException, SQLException
  {
    // Building the processor converts the whole user job type right away; the JobType and
    // parameters read below already exist when the constructor returns.
    JobTypeProcessor jtp = new JobTypeProcessor(conn, ujt);

    JobType jobType = jtp.getJobType();
    // Category 3 marks the type as hidden; non-hidden types keep whatever category
    // JobTypeProcessor gave them.
    if (isHidden)
    {
      jobType.setCategory(3);
    }

    JobTypeJdbcRegister jtjr = new JobTypeJdbcRegister(conn);
    // The second argument is 1 only when finest logging is on for "emdrep.jobs", so registration
    // detail follows the logger level.
    jtjr.registerJobType(jobType, s_log.isFinestEnabled() ? 1 : 0);

    Parameter[] params = jtp.getJobParameters();
    // Credentials are gathered only after registration succeeded; a null creds skips the extra
    // database lookup entirely.
    if( creds != null )
      creds.addCredential(jtp.getCredentials(conn));

    return params;
  }

  /**
   * Convenience form: not hidden, no credential gathering, and the name is used as is.
   */
  public static Object[] saveJobType(Connection conn, UserJobType userJobType) throws IOException, SQLException
  {
    return saveJobType(conn, userJobType, false, null);
  }

  /**
   * Get UserJobType  by loading it from database.
   * 
   * @param jobID
   *         The job id to load the JobType.
   *         
   * @return
   *         The UserJobtype for this id.
   * 
   * @throws SQLException
   */
  public static UserJobType getMultiTaskJobType(Connection conn, String jobID) throws SQLException
  {
    // Both lookups read the stored JobType first and then rebuild the editable UserJobType tree
    // from it.
    JobType jobType = JobTypeReader.createMultiTaskJobType(conn, jobID);
    UserJobType userJobType = JobTypeCreator.createUserJobType(jobType);
    return userJobType;
  }

  /**
   * Get UserJobType  by loading it from database.
   * 
   * @param jobName
   *         The job name to load the JobType.
   * @param jobOwner
   *         The job owner to load the JobType.
   *         
   * @return
   *         The UserJobtype for this job.
   * 
   * @throws SQLException
   */
  public static UserJobType getMultiTaskJobType(Connection conn, String jobName, String jobOwner) throws SQLException
  {
    JobType jobType = JobTypeReader.createMultiTaskJobType(conn, jobName, jobOwner);
    UserJobType userJobType = JobTypeCreator.createUserJobType(jobType);
    return userJobType;
  }
}
