package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Contains static procedures for getting windows host info
 */
public class ProvCommonWindowsHostInfoUtil {

    private static final Category LOGGER = Category.getInstance(ProvCommonWindowsHostInfoUtil.class);

    // Private constants
    private static final String WINDOWS_HOSTINFO_SCRIPT_PATH = "%emd_root%\\sysman\\admin\\scripts\\provisioning\\sampledirectives\\hwInfo.pl";

    // Queries
    private static final String JOB_STATUS_QUERY = "SELECT STATUS FROM MGMT_JOB_EXEC_SUMMARY WHERE JOB_ID = HEXTORAW(?)";
    
    /**
     * Submits a job to retrieve host information for the given windows host.
     * 
     * @param request HttpServletRequest object; used for getting connection
     * @param targets Array of hosts for which properties are required
     * @param username Username used for accesing the hosts
     * @param password Password used for accessing the hosts
     * @return String Job-ID
     */
    public static String submitWindowsHostInformationJob(HttpServletRequest request, String[] targets, String username, 
            String password) {
        // Framing host target objects
        Target[] jobTargets = new Target[targets.length];
        // Every target is submitted as a host, matching the job target type that runJob sets.
        String TARGET_TYPE = "host";
        for (int tgtCnt = 0; tgtCnt < targets.length; tgtCnt++) {
            jobTargets[tgtCnt] = new Target(targets[tgtCnt], TARGET_TYPE);
        }

        // Creating credential reference for host
        EMSecurityContext thrLocalSecCtx = EMSecurityContext.getSecurityContext();
        // The same one-time credential built from the given username and password is attached to
        // every target.
        EMCredentialReference emCredRefHost =
            ProvCommonProcedureUtil.generateOneTimeHostCredential(thrLocalSecCtx, username, password, null, null, true);

        // Setting job parameters
        Parameter[] jobParams = new Parameter[2];
        // Runs the Perl script on each host through an OSCommand job. The %...% tokens are left as
        // they stand here.
        jobParams[0] = new Parameter("command", "%perlbin%/perl");
        jobParams[1] = new Parameter("args", WINDOWS_HOSTINFO_SCRIPT_PATH);

        // Invoking job submission sequence of steps
        String jobName = "HostInfo " + System.currentTimeMillis();
        String jobDesc = "Host Information";
        Schedule schedule = new Schedule();
        String[] ids = null;

        try {
            ids =
                runJob(request, emCredRefHost, jobName, jobDesc, "OSCommand", jobParams, jobTargets, schedule);
        } catch (SQLException sqlE) {
            LOGGER.error("Exception while submitting windows host-info job", sqlE);
            return null;
        } catch (EMCredentialException credE) {
            LOGGER.error("Exception while submitting windows host-info job", credE);
            return null;
        }

        // Getting ID of job created on host
        String jobID = ids[0];
        LOGGER.debug("submitWindowsHostInformationJob(): Windows host-info job submitted. Job-ID: " + jobID);

        return jobID;
    }

    /**
     * Submits a job through the job manager.
     * 
     * @param request HttpServletRequest object; used for getting connection 
     * @param emCredRefHost Credential reference for the targets
     * @param sJobName Job name
     * @param sJobDescription Job description
     * @param sJobType Job Type
     * @param params Array of job parameter object items
     * @param targets Array of targets on which the job runs
     * @param schedule Schedule object for job
     * @return Array of job-ids and execution-ids (in that order)
     * @throws SQLException
     * @throws EMCredentialException
     */
    public static String[] runJob(HttpServletRequest request, EMCredentialReference emCredRefHost, String sJobName,
        String sJobDescription, String sJobType, Parameter[] params, Target[] targets, Schedule schedule)
        throws SQLException, EMCredentialException {

        // Get connection for request obtained through session object
        LOGGER.debug("runJob(): Requesting for a connection.");
        Connection conn = ProvCommonUtil.getConnection(request);

        // Creating and initializing job object
        String targetType = "host";
        // A null description becomes "" and anything else is trimmed before the job is created.
        sJobDescription = (sJobDescription != null ? sJobDescription.trim() : "");
        Job newJob = Job.createForNew(sJobName, sJobType, sJobDescription);
        newJob.setJobTargetType(targetType);

        // Adding parameter objects to job object
        ArrayList paramsList = new ArrayList();
        for (int i = 0; i < params.length; i++) {
            paramsList.add(params[i]);
        }
        newJob.addVariables(paramsList);

        // Adding target, credential objects to job object
        newJob.setSchedule(schedule);
        CredentialData lCredData = new CredentialData();
        // Each target is added to the job together with its own defaultHostCred entry, so the two
        // lists stay paired one to one.
        for (int i = 0; i < targets.length; i++) {
            newJob.addTarget(targets[i]);
            lCredData.addCredential(targets[i], "defaultHostCred", emCredRefHost);
        }
        newJob.addJobCredentials(lCredData);

        // Invoking job submission mechanism
        JobManager.instance().submitJob(conn, newJob);

        // Returning Job ID and Job execution ID
        String[] saResult = { newJob.getJobId(), newJob.getExecutionId() };

        return (saResult);
    }
    
    /**
     * Gets job status for the given job-id.
     * 
     * @param request HttpServletRequest object; used for getting connection
     * @param jobID Job-ID for which status is required
     * @return Array of boolean values containing job status - complete/failed. First value denotes completed/failed flag;
     *         second value is meaningful only when job has completed, denotes whether the job completed successfully
     */
    public static boolean[] getJobStatus(HttpServletRequest request, String jobID) {

        // Getting connection for request obtained through session object
        LOGGER.debug("getJobStatus(): Requesting for a connection.");
        Connection conn = ProvCommonUtil.getConnection(request);
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // Both flags stay false when the job is still running, when no row is found, or when the
        // query fails.
        boolean[] results = { false, false };
        // Stays -1 when no status row exists or the query fails, and then falls through to "not
        // finished".
        int jobStatus = -1;

        // Getting status of given job
        try {
            pStmt = conn.prepareStatement(JOB_STATUS_QUERY);
            pStmt.setString(1, jobID);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                jobStatus = rs.getInt(1);
            }
        } catch (SQLException sqlE) {
            LOGGER.error("Exception while waiting for status of job " + jobID, sqlE);
        } finally {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
            rs = null;
        }
        LOGGER.debug("getJobStatus(): Status of job " + jobID + " = " + jobStatus);

        // Checking status: 5 = succeeded, 3 / 4 = aborted / failed
        if (jobStatus == 5) {
            LOGGER.debug("getJobStatus(): Job " + jobID + " completed successfully.");
            results[0] = true;
            results[1] = true;
        } else if ((jobStatus == 3)
            || (jobStatus == 4)) {
            LOGGER.debug("getJobStatus(): Job " + jobID + " aborted / failed.");
            results[0] = true;
            results[1] = false;
        }

        return (results);
    }

    /**
     * Gets the output of a completed job, i.e., the host-info string. Job is referred using the given job-id. The given
     * targets are used for checking whether the output is of that job.
     * 
     * @param request HttpServletRequest object
     * @param targetList List of targets for which host-info job has been submitted and completed
     * @param jobID Job-ID for which output is to be retrieved
     * @return List of host-info string output if present; length of list may be lesser than length of targetList array.
     */
    public static List getJobOutput(HttpServletRequest request, String[] targetList, String jobID) {

        // List of job output strings
        List jobOutput = new ArrayList(targetList.length);

        if (jobID != null) {
            // Getting connection for request obtained through session object
            LOGGER.debug("getJobOutput(): Requesting for a connection.");
            Connection conn = ProvCommonUtil.getConnection(request);

            // Creating target placeholder list for query
            StringBuffer targetBuf = new StringBuffer();
            // One "?" is added per target. With an empty targetList the IN list is "()", which is
            // not valid SQL, so the query throws and the error is logged.
            for (int tgtCnt = 0; tgtCnt < targetList.length; tgtCnt++) {
                targetBuf.append(",?");
            }
            if (targetBuf.length() > 0)
                targetBuf.deleteCharAt(0);

            // Creating job output query
            String JOB_OUTPUT_QUERY =
                "select jo.OUTPUT from "
                    + "  MGMT_JOB_TARGET jt, "
                    + "  MGMT_TARGETS t, "
                    + "  MGMT_JOB_HISTORY jh, "
                    + "  MGMT_JOB_OUTPUT jo "
                    + "where t.TARGET_NAME in ("
                    + targetBuf
                    + ") "
                    + "  and t.TARGET_TYPE = 'host' "
                    + "  and jt.JOB_ID = ?"
                    + "   and jt.TARGET_GUID = t.TARGET_GUID "
                    + "  and jt.EXECUTION_ID = jh.EXECUTION_ID " + "  and jh.STEP_NAME = '"
                    + "Command" + "' " + "  and jh.STEP_TYPE = "
                    + 1 + " " + "  and jh.STEP_STATUS = "
                    + 5 + " " + "  and jo.OUTPUT_ID = jh.OUTPUT_ID";
            LOGGER.debug("Job query is " + JOB_OUTPUT_QUERY);
            PreparedStatement stmt = null;
            ResultSet rs = null;
            BufferedReader reader = null;

            try {
                stmt = conn.prepareStatement(JOB_OUTPUT_QUERY);
                // Parameters are bound in the same order as the placeholders: the target names
                // first, then the job ID last.
                int paramIdx = 1;
                for (int tgtCnt = 0; tgtCnt < targetList.length; tgtCnt++) {
                    stmt.setString(paramIdx++, targetList[tgtCnt]);
                }
                stmt.setString(paramIdx, jobID);
                rs = stmt.executeQuery();
                String out = null;
                while (rs.next()) {
                    // Reading out CLOB in bits from job output
                    reader = new BufferedReader(rs.getClob(1).getCharacterStream());
                    StringBuffer output = new StringBuffer();
                    // readLine drops line breaks, so each host's output comes back as one joined
                    // line.
                    while ((out = reader.readLine()) != null) {
                        output.append(out);
                        LOGGER.debug("out read is " + out);
                    }
                    // Closing reader
                    reader.close();
                    // Set to null so that the finally block does not close a reader that is
                    // already closed.
                    reader = null;

                    // Saving current hostinfo output
                    jobOutput.add(output.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.error("Exception while retrieving host info output", e);
            } finally {
                // Closing statement and result set
                JDBCUtil.close(stmt, rs);

                // Closing job output reader
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ioE) {
                    LOGGER.debug("IOException while closing output reader: " + ioE.getMessage());
                }

                stmt = null;
            }

            LOGGER.debug(jobOutput.size() + " of " + targetList.length + " outputs retrieved.");
        }

        return (jobOutput);
    }
    
    /**
     * Deletes a job.
     * 
     * @param request HttpServletRequest object; used for getting connection
     * @param jobID Job-ID to be deleted
     */
    public static void deleteWindowsHostInformationJob(HttpServletRequest request, String jobID) {
        if (jobID != null) {
            // Getting connection for request obtained through session object
            LOGGER.debug("getWindowsHostInformationOutput(): Requesting for a connection.");
            Connection conn = ProvCommonUtil.getConnection(request);

            // Deleting given job
            try {
                // A failed delete is logged only at debug level, and the "deleted" message below
                // is logged whether the delete worked or not.
                JobManager.instance().deleteJob(conn, jobID, false);
            } catch (SQLException se) {
                LOGGER.debug("Exception while deleting job: " + se.getMessage());
            }

            LOGGER.debug("Job " + jobID + " deleted.");
        }
    }

    /**
     * Does nothing.
     * 
     * @param argv Not applicable
     */
    public static void main(String[] argv) {
    }
}
