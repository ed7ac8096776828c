package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Base of the SQL Performance Analyzer services: what they share to run work on the target.
 */
public class SPABaseService
{
    private static final String CREATE_JOB =
        "BEGIN dbms_scheduler.create_job(job_name => ?, job_type => 'PLSQL_BLOCK', job_action => ?, "
        + "start_date => CASE WHEN ? IS NULL THEN NULL ELSE TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM') END, "
        + "auto_drop => FALSE, comments => ?, enabled => TRUE); END;";

    /**
     * Submits a scheduler job that runs the PL/SQL statements of action, at timeScheduled (ISO 8601)
     * or at once when null. Its comments hold the task name, which ties it to the task for the
     * listing and deletion of the task's jobs.
     */
    protected static void submitJob(EMConnection targetConn, String taskName, String jobName, String timeScheduled,
                                    String action) throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = targetConn.prepareStatement(CREATE_JOB);
            stmt.setString(1, jobName);
            stmt.setString(2, "BEGIN " + action + " END;");
            stmt.setString(3, timeScheduled);
            stmt.setString(4, timeScheduled);
            stmt.setString(5, taskName);
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
