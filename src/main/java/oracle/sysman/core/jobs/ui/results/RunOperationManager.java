/*
 * Looks up a handler by operation key and uses it to confirm and then carry out one change on a
 * job or on one of its runs. Each handler gets a database connection from the security context and
 * calls JobManager, then commits. It stores the outcome in m_operationSuccess and, on
 * SQLException, a localized text in m_exceptionMesage, and returns the flag. Confirmation texts
 * are MessageFormat patterns from CoreJobsUiMsg or the inherited rb, filled with the job name and,
 * for some keys, a first extra value. Callers get the singleton with getRunOpManager, then a
 * handler from getRunOperationHandler.
 */
package oracle.sysman.core.jobs.ui.results;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;

/**
 * Maps each operation key below to a handler that confirms and performs that operation on a job or
 * on one run of it. A single instance is built when the class loads; each handler lookup builds
 * handlers for that caller only, so no outcome or message is shared between users and requests.
 */
public class RunOperationManager
{

  /**
   * Each key is both the map key in initOperationHandler and the name passed to that handler's
   * constructor, so callers pass one of these strings to getRunOperationHandler.
   */
  public static final String SUSPEND_JOB = "SUSPEND_JOB";
  public static final String RESUME_JOB = "RESUME_JOB";
  public static final String DELETE_RUN = "DELETE_RUN";
  public static final String STOP_JOB = "STOP_JOB";
  public static final String STOP_RUN = "STOP_RUN";
  public static final String RETRY_RUN = "RETRY_RUN";
  public static final String DELETE_JOB = "DELETE_JOB";

  /**
   * Written to only at finest level, and only when an operation fails with an SQLException.
   */
  private static final Logger s_log = Logger.getLogger(RunOperationManager.class);



  /**
   * Created eagerly during class initialization; its constructor fills this instance's handler map
   * once.
   */
  private static RunOperationManager runOpManager = new RunOperationManager();

  /**
   * Key to handler; a key never put here yields null from get.
   */
  private Map<String, RunOperationHandler> runOpHandlers = null;

  /**
   * Private, so instances come only from inside this class: the static singleton and the one built
   * on each lookup.
   */
  private RunOperationManager()
  {
    initOperationHandler();
  }

  /**
   * Puts seven handlers, one per key constant. Each is an anonymous subclass whose
   * performOperation writes the outcome fields, so those fields hold the result of the last call
   * on that handler instance.
   */
  private void initOperationHandler()
  {
    runOpHandlers = new HashMap<String, RunOperationHandler>();

    runOpHandlers.put(SUSPEND_JOB, new RunOperationHandler(SUSPEND_JOB)
    {

      public boolean isJobLevelOperation()
      {
        // Boolean.TRUE is unboxed to true for the primitive return type.
        return Boolean.TRUE;
      }

      public boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime)
      {
        try {
          // The commit runs only after the JobManager call returns; if that call throws, control
          // jumps to the catch and nothing is committed here.
          Connection conn = EMSecurityContext.getConnection();
          JobManager.instance().suspendJob(conn, jobName, jobOwner);
          conn.commit();
          m_operationSuccess = true;
        }
        catch (SQLException ex) {
          m_operationSuccess = false;
          // The SQL error becomes a message in the client locale that is kept on the handler for
          // the caller to show; the exception itself is not rethrown.
          m_exceptionMesage = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          // The level check skips building the log text when finest logging is off.
          if (s_log.isFinestEnabled()) {
            s_log.finest("Unable to suspend job: " + jobName, ex);
          }
        }

        return m_operationSuccess;
      }

      public String getConfirmationMessage(String jobName, String... otherData) {
        String message = null;
        // With at least one extra value, the target-aware pattern is used with only otherData[0].
        // For example, jobName "J1" and otherData {"h1", "h2"} give arguments {J1, h1}, and h2 is
        // ignored.
        if (!(LangUtil.isEmpty(otherData))) {
          message = MessageFormat.format(rb.getString("SUSPEND_CONFIRM_ALL_TGT_FMT"), new Object[] { jobName, otherData[0] });
        }
        else {
          message = MessageFormat.format(rb.getString("SUSPEND_CONFIRM_FMT"), new Object[] { jobName });
        }
        return message;
      }

      public String getConfirmationMessageDetail()
      {
        return rb.getString("SUSPEND_CONFIRM2");
      }

    });
    runOpHandlers.put(RESUME_JOB, new RunOperationHandler(RESUME_JOB)
    {

      public boolean isJobLevelOperation()
      {
        return Boolean.TRUE;
      }

      public boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime)
      {
        try
        {
          Connection conn = EMSecurityContext.getConnection();
          JobManager.instance().resumeJob(conn, jobName, jobOwner);
          conn.commit();
          m_operationSuccess = true;
        }
        catch (SQLException ex) {
          m_operationSuccess = false;
          m_exceptionMesage = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          if (s_log.isFinestEnabled()) {
            s_log.finest("Unable to resume job: " + jobName, ex);
          }
        }

        return m_operationSuccess;
      }

      public String getConfirmationMessage(String jobName, String... otherData) {
        // Unlike the suspend handler, this one loads the CoreJobsUiMsg bundle for the client
        // locale on every call and ignores otherData.
        ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
        String message = MessageFormat.format(rb.getString("RESUME_JOB_CONFIRMATION_MSG"), new Object[] { jobName });
        return message;
      }

    });
    runOpHandlers.put(DELETE_JOB, new RunOperationHandler(DELETE_JOB)
    {

      public boolean isJobLevelOperation()
      {
        return Boolean.TRUE;
      }

      public boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime)
      {
        try {
          Connection conn = EMSecurityContext.getConnection();
          JobManager.instance().deleteJob(conn, jobName, jobOwner, Boolean.FALSE, Boolean.FALSE);
          conn.commit();
          m_operationSuccess = true;
        }
        catch (SQLException ex) {
          m_operationSuccess = false;
          m_exceptionMesage = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          if (s_log.isFinestEnabled()) {
            s_log.finest("Unable to delete job: " + jobName, ex);
          }
        }

        return m_operationSuccess;
      }

      public String getConfirmationMessage(String jobName, String... otherData) {
        ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
        String message = MessageFormat.format(rb.getString("DELETE_JOB_ON_RUN_CONFIRMATION_MSG"), new Object[] { jobName });
        return message;
      }

    });
    // Run-level delete: scheduledTime selects which run of the job is removed. isJobLevelOperation
    // is not overridden, so the base class's answer applies.
    runOpHandlers.put(DELETE_RUN, new RunOperationHandler(DELETE_RUN)
    {

      public boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime)
      {
        try
        {
          Connection conn = EMSecurityContext.getConnection();
          JobManager.instance().deleteJobRun(conn, jobName, jobOwner, scheduledTime);
          conn.commit();
          m_operationSuccess = true;
        }
        catch (SQLException ex) {
          m_operationSuccess = false;
          m_exceptionMesage = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          if (s_log.isFinestEnabled()) {
            s_log.finest("Unable to delete run: " + scheduledTime + " of: " + jobName, ex);
          }
        }

        return m_operationSuccess;
      }

      public String getConfirmationMessage(String jobName, String... otherData) {
        ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
        String message = MessageFormat.format(rb.getString("DELETE_RUN_CONFIRMATION_MSG"), new Object[] { jobName });
        return message;
      }

    });
    runOpHandlers.put(STOP_JOB, new RunOperationHandler(STOP_JOB)
    {

      public boolean isJobLevelOperation()
      {
        return Boolean.TRUE;
      }

      public boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime)
      {
        try {
          Connection conn = EMSecurityContext.getConnection();
          JobManager.instance().stopJob(conn, jobName, jobOwner);
          conn.commit();
          m_operationSuccess = true;
        }
        catch (SQLException ex) {
          m_operationSuccess = false;
          m_exceptionMesage = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          if (s_log.isFinestEnabled()) {
            s_log.finest("Unable to stop job: " + jobName, ex);
          }
        }

        return m_operationSuccess;
      }

      // Declared with String[] instead of varargs; the parameter type is the same, so this still
      // overrides the varargs method.
      public String getConfirmationMessage(String jobName, String[] otherData) {
        String message = null;
        if (!(LangUtil.isEmpty(otherData))) {
          message = MessageFormat.format(rb.getString("STOP_CONFIRM_ALL_TGT_FMT"), new Object[] { jobName, otherData[0] });
        }
        else {
          message = MessageFormat.format(rb.getString("STOP_CONFIRM_FMT"), new Object[] { jobName });
        }
        return message;
      }

      public String getConfirmationMessageDetail()
      {
        return rb.getString("STOP_REPEAT_RUN_CONFIRM");
      }

    });
    // Stops only the run picked by scheduledTime, not the whole job.
    runOpHandlers.put(STOP_RUN, new RunOperationHandler(STOP_RUN)
    {

      public boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime)
      {
        try
        {
          Connection conn = EMSecurityContext.getConnection();
          JobManager.instance().stopJobRun(conn, jobName, jobOwner, scheduledTime);
          conn.commit();
          m_operationSuccess = true;
        }
        catch (SQLException ex) {
          m_operationSuccess = false;
          m_exceptionMesage = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          if (s_log.isFinestEnabled()) {
            s_log.finest("Unable to stop job run: " + scheduledTime + " of: " + jobName, ex);
          }
        }

        return m_operationSuccess;
      }

      public String getConfirmationMessage(String jobName, String[] otherData) {
        String message = null;
        if (!(LangUtil.isEmpty(otherData))) {
          // Same rule as STOP_JOB: a first extra value selects the target pattern; otherwise only
          // the job name is filled in.
          message = MessageFormat.format(rb.getString("STOP_ONE_RUN_CONFIRM_TGT_FMT"), new Object[] { jobName, otherData[0] });
        }
        else {
          message = MessageFormat.format(rb.getString("STOP_ONE_RUN_CONFIRM_FMT"), new Object[] { jobName });
        }
        return message;
      }

    });
    runOpHandlers.put(RETRY_RUN, new RunOperationHandler(RETRY_RUN)
    {

      public boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime)
      {
        try
        {
          Connection conn = EMSecurityContext.getConnection();
          int[] retryResult = new int[3];
          // restartJobRun takes the job id rather than the name and owner, so the id is looked up
          // first on the same connection. The lookup sits inside the same try, so a failure there
          // is reported the same way as a failed retry.
          String jobId = JobManager.getJobId(conn, jobName, jobOwner, false);
          JobManager.instance().restartJobRun(conn, jobId, scheduledTime, retryResult);
          conn.commit();
          m_operationSuccess = true;
        }
        catch (SQLException ex) {
          m_operationSuccess = false;
          m_exceptionMesage = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          if (s_log.isFinestEnabled()) {
            s_log.finest("Unable to retry run: " + scheduledTime + " of: " + jobName, ex);
          }
        }

        return m_operationSuccess;
      }

      public String getConfirmationMessage(String jobName, String[] otherData) {
        String message = null;
        // otherData is not read; the message always takes only the job name.
        message = MessageFormat.format(rb.getString("RUN_RETRY_CONFIRM_WARN_FMT"), new Object[] { jobName });
        return message;
      }

      public String getConfirmationMessageDetail()
      {
        return rb.getString("RUN_RETRY_CONFIRM_WARN2");
      }

    });
  }

  /**
   * Returns the instance built at class load, the same object for every caller.
   */
  public static RunOperationManager getRunOpManager()
  {
    return runOpManager;
  }

  /**
   * An unknown or null key yields null, because only the seven constants are put. Each call builds
   * a whole new manager, so all seven handlers are created even though only one is returned.
   */
  public RunOperationHandler getRunOperationHandler(final String operation)
  {
    return new RunOperationManager().runOpHandlers.get(operation);
  }
}
