/*
 * Schedules, reschedules, lists and deletes repository jobs by combining JobManager calls with
 * direct queries on mgmt_job. createJob asks isJobExist and then either schedules a new job with
 * two connector parameters or edits the existing job's schedule. modifyJob edits every job of type
 * EventCollection, using the names from getJobNames. deleteAllJob and deleteJob look up ids with
 * getJobsIds or getJobsIdFromJobName, then call stopJob before JobManager.deleteJob for each id.
 * Every Schedule built here starts 24 hours before now, with the interval in minutes that the
 * caller passes.
 */
package oracle.sysman.connector.event.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SubmitJob {
    private static final Category logger = Category.getInstance(SubmitJob.class);
    public final static String JOB_NAME_PREFIX = "EVENTJOB_";

    /**
     * Schedules a new job with the given name, or reschedules that job if a job with that name already
     * exists.
     *
     * @param conn - Database Connection Information
     * @param description - Job Description
     * @param connectorInstanceId : Connector Instance
     * @param jobName - Job Name
     * @param jobType - Job Type
     * @param commandName - Command Name
     * @param timeInMinutes - Execution Interval
     */
    public static void createJob(final Connection conn, final String description, final String connectorInstanceId,
            final String jobName, final String jobType, final String commandName,
            final int timeInMinutes) throws Exception {
        // Assigned only on the new-job branch and used only in the debug message, so it stays null
        // when an existing job is edited.
        String jobid = null;
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "createJob : description " + description + "\n createJob : jobType" + jobType
                            + "\n createJob : commandName" + commandName + "\n createJob : jobName"
                            + jobName + "\n createJob : timeInMinutes" + timeInMinutes);
        }

        try {
            // With no connection the method returns silently, so no job is scheduled and no
            // exception is raised; the caller cannot tell this apart from success.
            if (conn == null) {
                return;
            }

            // Auto-commit stays off on the caller's connection after this method returns, because
            // nothing here restores it.
            conn.setAutoCommit(false);

            // Check the MgmtJob for the Job Existence
            if (isJobExist(conn, jobName) == false) {
                // start one day in the past
                final long time = System.currentTimeMillis() - (24 * 60 * 60 * 1000);

                final Timestamp ts = new Timestamp(time);

                // timeInMinutes is the interval at which the job keeps running
                final Schedule s = new Schedule(ts, null, timeInMinutes, new TimeZoneInfo());

                // An empty array rather than null is passed, so the job is scheduled against no
                // targets.
                final Target[] targets = new Target[0];

                final Parameter[] params = new Parameter[2];
                // The name lookup runs on the same connection, inside the transaction that was
                // just opened, and before the job is scheduled.
                final String connectorName = EventUtility.getConnectorName(connectorInstanceId, conn);

                // These two parameters, connectorGUID and connectorName, are the only inputs the
                // new job gets from this method.
                params[0] = new Parameter("connectorGUID", connectorInstanceId);
                params[1] = new Parameter("connectorName", connectorName);

                // ids[] - IDs of the submitted job and the initial execution
                final String ids[] = JobManager.instance().scheduleJob(conn, jobName, jobType, description, targets,
                        params, s);

                jobid = ids[0];
                final String executionId = ids[1];

                // The commit runs only after scheduleJob returns. If scheduleJob throws, nothing
                // is committed; a SQLException is rewrapped below and any other exception leaves
                // the method unchanged.
                conn.commit();
                if (logger.isDebugEnabled()) {
                    logger.debug("Job " + jobName + " successfully submitted, id is " + jobid + "\n executionId "
                            + jobName + " successfully executionId is " + executionId);
                }

            } else {
                // An existing job of this name is given the new interval; other jobs keep theirs.
                final Schedule s = new Schedule(new Timestamp(System.currentTimeMillis() - (24 * 60 * 60 * 1000)), null, timeInMinutes, new TimeZoneInfo());
                // Only the Schedule argument carries data. The false flag and the four nulls are
                // passed exactly as in modifyJob, so both paths apply the same kind of edit.
                JobManager.instance().editJob(conn, jobName, false, null, null, null, null, s);
                conn.commit();

            }

        } catch (final SQLException e) {
            logger.error("createJob(Connection, String, String, String, int)", // $NON-NLS-1$
                    e);

            e.printStackTrace();

            // Only SQLException is translated. The new Exception carries the job name, and the SQL
            // error itself survives only in the log and the printed stack trace.
            throw new Exception(" Schedule Change Failed for the Job Name : " + jobName);
        }

    }

    /**
     * Reschedule all EventCollection jobs with the given interval
     *
     * @param conn
     * @param timeInMinutes
     * @param commandName
     * @throws Exception
     */
    public static void modifyJob(Connection conn, final int timeInMinutes, final String commandName) throws Exception {
        // Records whether this call owns the connection. When the caller passes one, the flag is
        // false and the finally block leaves that connection open.
        boolean createConnection = conn == null;

        try {
            if (createConnection && (conn == null)) // $NON-NLS-1$
            {
                // A connection is taken from the factory only when the caller supplied none, so
                // the finally block can close it again.
                final ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
                conn = connFactory.getConnection();
            }

            conn.setAutoCommit(false);
            // Uses the same start time, one day back, and the same interval rule as createJob.
            final Timestamp ts = new Timestamp(System.currentTimeMillis() - (24 * 60 * 60 * 1000));
            final Schedule s = new Schedule(ts, null, timeInMinutes, new TimeZoneInfo());
            // If the lookup fails, getJobNames logs the error and throws, so no commit runs.
            final List jobList = SubmitJob.getJobNames(conn, "EventCollection");

            if (logger.isDebugEnabled()) {
                logger.debug("modifyJob  JobList Size - " + jobList);
            }

            // Every job found receives the same Schedule instance s, so they all get one start
            // time and interval. When no jobs are found the loop is skipped and the commit below
            // has nothing to apply.
            for (int i = 0; i < jobList.size(); i++) {
                if (logger.isDebugEnabled()) {
                    logger.debug("modifyJob  (String) jobListNames.get(i) - " + (String) jobList.get(i));
                }
                JobManager.instance().editJob(conn, (String) jobList.get(i), false, null, null, null, null, s);
            }

            // A single commit covers all edits. If editJob throws a SQLException partway through
            // the list, this line is not reached.
            conn.commit();
        } catch (final SQLException e) {
            logger.error("modifyJob(Connection, int, String)", // $NON-NLS-1$
                    e);

            e.printStackTrace();

            throw new Exception(" Schedule Change Failed for the Job Name EventCollection ");

        } finally {
            try {
                // Only a connection opened by this call is closed. A close failure is logged and
                // not thrown, so it cannot replace an exception already leaving the try block.
                if (createConnection) {
                    if ((conn != null) && !conn.isClosed()) {
                        conn.close();
                    }
                }
            } catch (final SQLException e) {
                logger.error(e);
            }
            // This clears only the local parameter; the caller's reference to its connection is
            // not affected.
            conn = null;
        }
    }

    /**
     * Get the Job Ids into an arraylists
     *
     * @param conn
     * @param jobType
     * @return
     */
    public static List getJobsIds(final Connection conn, final String jobType) {
        // Collects job_id for each mgmt_job row of the given job_type, in the order the query
        // returns them. On a SQLException it logs the error and returns whatever was collected,
        // possibly an empty list, so callers see a failure as fewer or no jobs.
        OracleCallableStatement procStmt = null;
        ResultSet resultSet = null;
        final List jobIdList = new ArrayList();

        try {
            final String sql = "select job_id , job_name " + "\tfrom mgmt_job where job_type= ? ";

            if (logger.isDebugEnabled()) {
                logger.debug(" SQL  : " + sql);
            }

            // The cast requires the connection to hand back an Oracle driver statement; any other
            // statement type raises ClassCastException here.
            procStmt = (OracleCallableStatement) conn.prepareCall(sql);
            procStmt.setString(1, jobType);
            resultSet = procStmt.executeQuery();

            String id = null;
            String jobname = null;

            while (resultSet.next()) {
                id = resultSet.getString("Job_id");
                // The job name is read only for the debug log; the list receives the id.
                jobname = resultSet.getString("Job_Name");
                if (logger.isDebugEnabled()) {
                    logger.debug(" jobname  : " + jobname);
                }
                jobIdList.add(id);
            }

        } catch (final SQLException e) {
            logger.error("getJobsNames(Connection, String)", // $NON-NLS-1$
                    e);
            e.printStackTrace();
        } finally {
            // Both resources are closed on every path, including after an exception. The null
            // checks cover a failure that happens before they were created.
            if (procStmt != null) {
                JDBCUtil.close(procStmt);
            }
            if (resultSet != null) {
                JDBCUtil.close(resultSet);
            }
        }

        return jobIdList;
    }

    /**
     * Get the Job Names into an arraylists
     *
     * @param conn
     * @param jobType
     * @return
     */
    public static List getJobNames(final Connection conn, final String jobType) {
        // Runs the same query as getJobsIds but collects job_name, so despite the list's variable
        // name the result holds names. Unlike getJobsIds, a SQLException is rethrown as a
        // RuntimeException with its cause, so modifyJob never edits a partial list silently.
        OracleCallableStatement procStmt = null;
        ResultSet resultSet = null;

        final List jobIdList = new ArrayList();

        try {
            final String sql = "select job_id , job_name " + "\tfrom mgmt_job where job_type= ? ";

            if (logger.isDebugEnabled()) {
                logger.debug(" SQL  : " + sql);
            }

            procStmt = (OracleCallableStatement) conn.prepareCall(sql);
            procStmt.setString(1, jobType);
            resultSet = procStmt.executeQuery();

            String id = null;
            String jobname = null;

            while (resultSet.next()) {
                id = resultSet.getString("Job_id");
                jobname = resultSet.getString("Job_Name");
                if (logger.isDebugEnabled()) {
                    logger.debug(" jobname  : " + jobname);
                }
                jobIdList.add(jobname);
            }

        } catch (final SQLException e) {
            logger.error("getJobsNames(Connection, String)", // $NON-NLS-1$
                    e);
            e.printStackTrace();
            throw new RuntimeException("Job name lookup failed for job type : " + jobType, e);

        } finally {
            if (procStmt != null) {
                JDBCUtil.close(procStmt);
            }
            if (resultSet != null) {
                JDBCUtil.close(resultSet);
            }
        }

        return jobIdList;
    }

    /**
     * Return Job Id for a given jobname
     *
     * @param conn
     * @param jobName
     * @return
     */
    public static List getJobsIdFromJobName(final Connection conn, final String jobName) {
        // Returns a list because more than one mgmt_job row can share a name. A SQLException is
        // logged and yields an empty or partial list, and deleteJob then deletes only those ids.
        OracleCallableStatement procStmt = null;
        ResultSet resultSet = null;
        final List jobIdList = new ArrayList();

        try {
            final String sql = "select job_id from mgmt_job where job_name = ? ";

            if (logger.isDebugEnabled()) {
                logger.debug(" SQL  : " + sql);
            }

            procStmt = (OracleCallableStatement) conn.prepareCall(sql);
            procStmt.setString(1, jobName);
            resultSet = procStmt.executeQuery();

            String id = null;

            while (resultSet.next()) {
                id = resultSet.getString("Job_id");
                jobIdList.add(id);
            }

        } catch (final SQLException e) {
            logger.error("getJobsNames(Connection, String)", // $NON-NLS-1$
                    e);
            e.printStackTrace();
        } finally {
            if (procStmt != null) {
                JDBCUtil.close(procStmt);
            }
            if (resultSet != null) {
                JDBCUtil.close(resultSet);
            }
        }

        return jobIdList;
    }

    /**
     * Check whether the Job Exist or not
     *
     * @param conn
     * @param jobName
     * @return
     */
    public static boolean isJobExist(final Connection conn, final String jobName) {
        // Returns true at the first matching row without reading further, and false when there are
        // no rows. The finally block still runs after either return, so the statement and result
        // set are closed in both cases.
        OracleCallableStatement procStmt = null;
        ResultSet resultSet = null;

        try {
            final String sql = "select * " + "from mgmt_job where job_name = ? ";

            if (logger.isDebugEnabled()) {
                logger.debug(" SQL  : " + sql);
            }

            procStmt = (OracleCallableStatement) conn.prepareCall(sql);
            procStmt.setString(1, jobName);
            resultSet = procStmt.executeQuery();

            String jobname = null;

            while (resultSet.next()) {
                jobname = resultSet.getString("Job_name");
                return true;
            }

            return false;
        } catch (final SQLException e) {
            logger.error("getJobsNames(Connection, String)", // $NON-NLS-1$
                    e);
            e.printStackTrace();

            // A query failure is not reported as "job does not exist", so createJob does not
            // schedule a new job.
            throw new RuntimeException("Job existence check failed for job name : " + jobName, e);
        } finally {
            if (procStmt != null) {
                JDBCUtil.close(procStmt);
            }
            if (resultSet != null) {
                JDBCUtil.close(resultSet);
            }
        }
    }

    /**
     * Delete all the Jobs For the given Job Type
     *
     * @param conn
     * @param jobType
     */
    public static void deleteAllJob(final Connection conn, final String jobType) {
        // If the id query fails, getJobsIds returns an empty list and nothing is deleted, with no
        // error raised.
        final List jobIdList = getJobsIds(conn, jobType);
        for (int i = 0; i < jobIdList.size(); i++) {
            // A SQLException for one id is logged and the loop moves on. For example, with three
            // ids where the second fails, the first and third are still stopped and deleted.
            try {
                if (conn != null) {
                    // Executions are stopped before deletion, and this order is kept in deleteJob
                    // as well.
                    SubmitJob.stopJob(conn, (String) jobIdList.get(i));
                    if (logger.isDebugEnabled()) {
                        logger.debug("about to delete" + jobIdList.get(i));
                    }

                    JobManager.instance().deleteJob(conn, (String) jobIdList.get(i), false);
                }
            } catch (final SQLException e) {
                logger.error("deleteAllJob(Connection, String)", // $NON-NLS-1$
                        e);
                logger.error(e);
                e.printStackTrace();
            }
        }

    }

    /**
     * @param conn
     * @param jobName
     * @throws Exception
     */
    public static void deleteJob(final Connection conn, final String jobName) throws Exception {
        // Unlike deleteAllJob, any exception from stopJob or deleteJob propagates and skips the
        // remaining ids. Nothing here commits.
        final List jobIdList = getJobsIdFromJobName(conn, jobName);

        for (int i = 0; i < jobIdList.size(); i++) {
            if (conn != null) {
                SubmitJob.stopJob(conn, (String) jobIdList.get(i));

                JobManager.instance().deleteJob(conn, (String) jobIdList.get(i), false);
            }
        }
    }

    /**
     * @param conn
     * @param jobId
     * @throws SQLException
     */
    private static void stopJob(final Connection conn, final String jobId) throws SQLException {
        // TRUE is passed as the second argument to the procedure together with the job id. All
        // running executions of the job are stopped before it is deleted. createCallableStatement
        // binds index 1 itself, so the job id goes to index 2.
        final String sql = "BEGIN MGMT_JOB_ENGINE.STOP_ALL_EXECUTIONS_WITH_ID(?, TRUE); END;";
        OracleCallableStatement stmt = null;
        // Starts at 1 and is pre-incremented before use, so setString receives position 2.
        int bindIndex = 1;
        try {
            stmt = JobEngine.createCallableStatement(conn, sql);
            stmt.setString(++bindIndex, jobId);
            stmt.execute();
        } finally {
            // Closing in finally releases the statement even when execute fails; the SQLException
            // still propagates to the caller.
            JDBCUtil.close(stmt);
            stmt = null;

        }
    }

}
