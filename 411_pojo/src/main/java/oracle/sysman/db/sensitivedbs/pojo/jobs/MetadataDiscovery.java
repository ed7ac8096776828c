/*
 * Runs a metadata discovery job for one target on behalf of the job system. executeCommand reads
 * the sensitive type, app signature and protection criteria from the command parameters and echoes
 * them to job output. It then records a discovery row in the repository and passes the criteria,
 * with the new discovery id, to scanner metric collection. createJobExecution inserts that row
 * with a running status and start time. updateJobExecution stamps the final status and end time on
 * the same row from the finally block, whichever way the job ended. main is a standalone driver
 * that builds and submits such a job and registers it as a scanner job.
 */
package oracle.sysman.db.sensitivedbs.pojo.jobs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.db.appdatamodels.pojo.jobs.ProcessMetadataCommand;
import oracle.sysman.db.appdatamodels.pojo.util.ADMJDBCUtils;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.sensitivedbs.pojo.util.ScannerUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;

public class MetadataDiscovery implements CommandExecutor
{

    private static final Logger s_log = Logger.getLogger(MetadataDiscovery.class);

    /**
     * Status codes stored as strings in DB_DD_JOB_EXECUTIONS.STATUS. JOB_RUNNING is written at
     * insert, and one of the other two replaces it when the job ends. They are separate from the
     * codes returned to the job system.
     */
    public static final int JOB_RUNNING = 1;
    public static final int JOB_COMPLETED = 2;
    public static final int JOB_ERRORS = 3;

    /**
     * Executes the command and returns the end status. An array of size two is
     * returned. The first element tells EM what status to set for the command:
     * 5 when the job was successful, 4 when it had errors. The second element is
     * the job context and is always 0.
     * 
     * @param commandName String Contains the command type
     * @param commandParameters HashMap Contains all the parameters of the job including
     * some repository parameters
     * @param manager CommandManager The command manager that contains all the helper
     * methods.
     * @return int[]
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        s_log.fine("[MetadataDiscovery] Job initiated");
        // Make the ConfigContext available to the code called below
        new ConfigContext(manager, commandParameters);

        String targetName = (String) commandParameters.get("targetName");
        String targetType = (String) commandParameters.get("targetType");
        // The criteria arrive split into two parts. They are concatenated for job output but
        // passed as separate metric properties. An absent key yields null, which string
        // concatenation prints as "null".
        String sensTypes1 = (String) commandParameters.get("sensTypes1");
        String sensTypes2 = (String) commandParameters.get("sensTypes2");
        String appSigs1 = (String) commandParameters.get("appSigs1");
        String appSigs2 = (String) commandParameters.get("appSigs2");
        String proTypes = (String) commandParameters.get("proTypes");

        String autoParam = (String) commandParameters.get("customParam1");
        // Only the exact value "auto" marks an automatic run. An absent parameter or any other
        // value counts as a manual run and is logged as feature usage.
        boolean isAuto = autoParam != null && "auto".equals(autoParam);

        // The uppercased ids are printed to job output and later converted to RAW values for the
        // repository insert.
        String jobId = manager.getJobId().toUpperCase();
        String execId = manager.getExecutionId().toUpperCase();

        s_log.fine("Started Metadata Discovery job for " + "(" + targetName + "," + targetType + ")" + "\n" + "Job Id = " + jobId + "\n"
                + "Execution Id = " + execId);
        ProcessMetadataCommand.writeOutput("Job Id is " + jobId + "\n" + "Execution Id is " + execId, manager);
        ProcessMetadataCommand.writeOutput("\nRunning Metadata Discovery for given criteria:", manager);
        ProcessMetadataCommand.writeOutput("Sensitive Types:\n" + sensTypes1 + sensTypes2, manager);
        ProcessMetadataCommand.writeOutput("App Suite Signatures:\n" + appSigs1 + appSigs2, manager);
        ProcessMetadataCommand.writeOutput("Data Protections:\n" + proTypes, manager);

        // Declared outside the try so the finally block can update and close them. discId stays
        // null if the failure happens before or inside createJobExecution.
        Connection reposConn = null;
        String discId = null;

        // Default to job running status
        int status = JOB_RUNNING;
        try
        {
            // Get a repository connection
            reposConn = manager.getContextConnection();

            // Feature usage is not logged for auto runs
            if (!isAuto)
                ScannerUtils.logEDGFeatureUsage(reposConn, targetName, targetType);

            // The commit right after the insert makes the running row durable before metric
            // collection starts. If collection fails, that row still exists for the finally block
            // to mark JOB_ERRORS.
            discId = createJobExecution(reposConn, jobId, execId);
            reposConn.commit();

            // Collect the scanner metric
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("sensitive_types1", sensTypes1);
            props.put("sensitive_types2", sensTypes2);
            props.put("app_signatures1", appSigs1);
            props.put("app_signatures2", appSigs2);
            props.put("protection_types", proTypes);
            // The discovery_id property ties the collected scanner results to the row just
            // inserted.
            props.put("discovery_id", discId);
            ScannerUtils.collectScannerMetric(targetName, targetType, props);

            s_log.fine("Metadata Discovery Job successful. Discovery Id is " + discId);
            ProcessMetadataCommand.writeOutput("Successfully completed Metadata Discovery", manager);

            // Reached only when collection returned without throwing. Every exception from the try
            // block lands in the catch and sets JOB_ERRORS instead.
            status = JOB_COMPLETED;
        }
        catch (Exception e)
        {
            // Log the exception and set the error status of the job
            s_log.severe("Errors during Metdata Discovery Job: ", e);
            ProcessMetadataCommand.writeOutput("Errors in Metadata Discovery: \n", e, manager);
            status = JOB_ERRORS;
        }
        finally
        {
            // Errors from the final update or commit are swallowed, so they cannot change the
            // status already decided. The inner finally still closes the connection.
            try
            {
                // Update discovery_id row with status and end time
                updateJobExecution(reposConn, discId, status);

                // Cleaning up
                reposConn.commit();
            }
            catch (Exception ce)
            {
               // ignore
            }
            finally
            {
                if (reposConn != null)
                {
                    try
                    {
                        reposConn.close();
                    }
                    catch (Exception ce)
                    {
                       // ignore
                    }
                }
            }
        }

        // Maps the internal codes to the job system's codes. Only JOB_COMPLETED (2) maps to 5, so
        // a run ending with JOB_ERRORS (3) returns {4, 0}.
        return new int[] { status == JOB_COMPLETED ? 5 : 4, 0 };
    }

    /**
     * Takes the next value of the discovery id sequence as a string and inserts a row for it. The
     * target GUID and scheduled time are copied by subquery from the execution history row
     * matching this job and execution. The caller must commit, and any SQL error propagates after
     * the statement is closed.
     */
    static String createJobExecution(Connection reposConn, String jobId, String execId) throws SQLException,
            InterruptedException
    {
        OraclePreparedStatement pstmt = null;
        try
        {
            String sql = "select DB_DD_DISCOVERY_ID_SEQ.NEXTVAL from dual";
            String discId = ADMUtils.executeQueryGetSingleResult(reposConn, sql, null);

            // Initialize the discovery_id table with row for started discovery
            sql = "INSERT INTO DB_DD_JOB_EXECUTIONS "
                    + "(DISCOVERY_ID, JOB_ID, EXECUTION_ID, TARGET_GUID, SCHEDULED_TIME, STATUS, START_TIME) "
                + "VALUES (?,?,?,"
                    + "(select TARGET_GUID from MGMT$JOB_EXECUTION_HISTORY where JOB_ID = ? and EXECUTION_ID = ?),"
                    + "(select SCHEDULED_TIME from MGMT$JOB_EXECUTION_HISTORY where JOB_ID = ? and EXECUTION_ID = ?), "
                    + "?,sysdate)";

            // Each id is converted once and bound three times: for the row's own column and for
            // each of the two subqueries. Parameters 2, 4 and 6 (and 3, 5 and 7) must stay in
            // step.
            RAW jobIdRaw = getRAWForString(jobId);
            RAW execIdRaw = getRAWForString(execId);

            pstmt = (OraclePreparedStatement) reposConn.prepareStatement(sql);
            pstmt.setString(1, discId);
            pstmt.setRAW(2, jobIdRaw);
            pstmt.setRAW(3, execIdRaw);
            pstmt.setRAW(4, jobIdRaw);
            pstmt.setRAW(5, execIdRaw);
            pstmt.setRAW(6, jobIdRaw);
            pstmt.setRAW(7, execIdRaw);
            // The initial status is stored as the string form of JOB_RUNNING, that is "1".
            pstmt.setString(8, String.valueOf(JOB_RUNNING));
            pstmt.executeUpdate();

            return discId;
        }

        finally
        {
            if (pstmt != null)
                JDBCUtil.close(pstmt);
        }
    }

    /**
     * Writes the final status as its decimal string, so 3 becomes "3", and sets END_TIME on the
     * row keyed by discId. The list order must match the two placeholders. Committing is left to
     * the caller.
     */
    static void updateJobExecution(Connection reposConn, String discId, int status) throws SQLException, InterruptedException
    {
        String sql = "UPDATE DB_DD_JOB_EXECUTIONS SET STATUS = ?, END_TIME = sysdate " + " WHERE DISCOVERY_ID = ?";

        ArrayList<String> params = new ArrayList<String>();
        params.add(Integer.toString(status));
        params.add(discId);

        ADMUtils.executeSQL(reposConn, sql, params);
    }

    /**
     * Connects to a repository with the thin driver and builds a DataScanner job with metadata
     * discovery variables for a repository database target. It submits the job, records it in
     * db_dd_jobs, and prints the resulting ids.
     */
    public static void main(String[] args) throws SQLException, InterruptedException
    {

        String reposHost = "repos-host.example";
        String reposPort = "15044";
        String reposSid = "smltx2";

        String cnStr = "jdbc:oracle:thin:@" + reposHost + ":" + reposPort + ":" + reposSid;
        Properties prop = ADMJDBCUtils.createConnectionProperties("sysman", "<password>", null);
        Connection reposConn = DriverManager.getConnection(cnStr, prop);

        // The millisecond suffix keeps job names from separate runs distinct.
        String jobName = "Metadata_Discovery_" + System.currentTimeMillis();
        Job job = Job.createForNew(jobName, "DataScanner", "Metadata Discovery Job");

        job.addVariable(new JobVariable("discoveryType", "metadata"));
        job.addVariable(new JobVariable("sensTypes1", ScannerUtils.getSensitiveTypesForMetric(reposConn)));
        job.addVariable(new JobVariable("appSigs1", ScannerUtils.getAppSigText(reposConn, "1")));
        // The second parts of the criteria are set to a single space. executeCommand appends them
        // directly after the first parts.
        job.addVariable(new JobVariable("sensTypes2", " "));
        job.addVariable(new JobVariable("appSigs2", " "));

        job.addTarget(new JobTarget("Oemrep_Database", "oracle_database"));

        // Submit the job
        JobManager.instance().submitJob(reposConn, job);

        // Ask the job object for the job id
        String jobId = job.getJobId();
        String executionId = job.getExecutionId();

        // Marks job as a scanner job
        String sql = "insert into db_dd_jobs (job_id, job_name, job_owner, job_description, job_type, created_time) "
                + "values(?, ?, ?, ?, 1, sysdate)";
        // The db_dd_jobs insert and the job submission use the same connection. The single commit
        // below makes the insert durable.
        PreparedStatement pstmt = reposConn.prepareStatement(sql);
        pstmt.setString(1, jobId);
        pstmt.setString(2, jobName);
        pstmt.setString(3, "sysman");
        pstmt.setString(4, "Metadata Discovery Job");
        pstmt.executeUpdate();
        JDBCUtil.close(pstmt);

        // Cleaning up
        reposConn.commit();

        System.out.println("Deployed Job " + jobName + "\n" + " Job id is " + jobId);
        System.out.println("Execution id is " + executionId);
    }

    /**
     * Returns null for a null id, so the setRAW calls bind a null value. Otherwise the string is
     * read as hexadecimal digits and converted to bytes.
     */
    private static RAW getRAWForString(String str) throws SQLException
    {
        if (str == null)
            return null;
        return new RAW(RAW.hexString2Bytes(str));
    }
}
