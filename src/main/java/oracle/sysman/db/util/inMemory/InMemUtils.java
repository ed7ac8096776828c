package oracle.sysman.db.util.inMemory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Utility class for the In-Memory Advisor UI
 */
public class InMemUtils {
    private static final Logger s_log = Logger.getLogger(InMemUtils.class);

    // Quick select options
    public static final String LAST_8_HOURS = "8HOURS";
    public static final String LAST_24_HOURS = "24HOURS";
    public static final String LAST_7_DAYS = "7DAYS";

    /**
     * Maps each quick select key to a look-back window in hours, for example 7DAYS to 168.
     */
    public static final Map<String, Integer> QUICK_SELECT_OPTIONS = Stream.of(new Object[][] {
        {LAST_8_HOURS, 8},
        {LAST_24_HOURS, 24},
        {LAST_7_DAYS, (7 * 24)},
    }).collect(Collectors.toMap(data -> (String) data[0], data -> (Integer) data[1]));

    public static final String TIME_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Used only as the builder capacity. PREFIX plus "_" plus 13 millisecond digits gives 20
     * characters.
     */
    private static final int MAX_JOB_NAME_LENGTH = 30;
    private static final String IN_MEMORY_ELIGIBILITY_JOB_NAME_PREFIX = "IMTEST";

    /** 
     * Validates if we can even run the advisor. The user needs AWR snapshots,
     * create job privilege and a supported database version.
     */
    public static boolean validateInMemoryEligibility(String targetName, String targetType, boolean hasAwrSnapshots) {
        // in memory advisor uses AWR data
        if (!hasAwrSnapshots) {
            // The checks run in order and stop at the first failure, so the privilege and version
            // checks are skipped without snapshots.
            return false;
        }

        // validateHasEMTargetPriv declares the type first, so arguments pass here as (name, type)
        // in reversed order.
        if (!validateHasEMTargetPriv(targetName, targetType, "CREATE_JOB")) {
            return false;
        }

        if (!validateDbVersion(targetName, targetType)) {
            return false;
        }
        return true;
    }

    /**
     * Returns min and max AWR date range
     *
     * @param targetName target name
     * @param targetType target type
     * @return min and max date range
     */
    public static Date[] getAwrTimeRange(String targetName, String targetType) {
        Date[] timeRange = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Any failure, including a null connection, is caught below, and the method returns
            // null.
            EMConnection targetConn = (EMConnection) getTargetConn(targetName, targetType);
            boolean isPDBorADB = isPDBorADB(targetType);
            String query = MessageFormat.format(InMemSQLList.AWR_TIME_RANGE,
                isPDBorADB ? "awr_pdb_snapshot" : "dba_hist_snapshot");
            long dbid = isPDBorADB ? TargetUtils.getConDBID(targetConn) : targetConn.getDBID();
            stmt = targetConn.prepareStatement(query);
            stmt.setLong(1, dbid);
            rs = stmt.executeQuery();

            // a result should be found
            if (rs.next()) {
                String awrMinDate = rs.getString(1);
                String awrMaxDate = rs.getString(2);

                // convert string dates to date objects
                timeRange = new Date[2];
                timeRange[0] = convertStringToDate(awrMinDate, TIME_FORMAT_UTC);
                timeRange[1] = convertStringToDate(awrMaxDate, TIME_FORMAT_UTC);
            }
        } catch (Exception e) {
            s_log.severe("Unexpected exception getting awr time range: ", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return timeRange;
    }

    /**
     * Retrieves the latest in-memory eligibility results from repository 
     *
     * @param targetName target name
     * @param targetType target type 
     * @return in-memory eligibility results
     */
    public static InMemEligibilityResults getInMemEligibilityResults(String targetName, String targetType) {
        InMemEligibilityResults previousResults = null;
        Connection reposConn = getReposConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = reposConn.prepareStatement(InMemSQLList.IN_MEM_ELIGILITY_RESULTS);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            // Returns null when there is no row or on error, not an empty result.
            if (rs.next()) {
                String analysisStart = getTimestamp(rs.getTimestamp(1));
                String analysisEnd = getTimestamp(rs.getTimestamp(2));
                int inMemEligble = rs.getInt(3);
                String analysisSummary = rs.getString(4);

                previousResults = new InMemEligibilityResults(analysisStart, analysisEnd, inMemEligble,
                    analysisSummary);
            }
        } catch (Exception e) {
            s_log.severe("Unexpected exception retrieving previous in-memory eligibility results: ", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return previousResults;
    }

    /**
     * Submit and run the in-memory eligibility test job using the quick select time range. 
     *
     * @param targetName target name
     * @param targetType target type
     * @param quickSelectOption selected quick select option
     */
    public static void submitImEligibilityTestJob(String targetName, String targetType,
        String quickSelectOption) {
        // An unknown option returns null, and unboxing it to int below throws
        // NullPointerException.
        Integer lastHours = QUICK_SELECT_OPTIONS.get(quickSelectOption);

        // The same instant is used for both ends, so the window is exactly lastHours long.
        Instant instant = Instant.now();
        // get current UTC time minus the last hours
        String startTime = getCurrentUtcMinusHours(instant, lastHours);

        // get current UTC time
        String endTime = getCurrentUtc(instant);

        submitImEligibilityTestJob(targetName, targetType, startTime, endTime);
    }

    /**
     * Submit and run the in-memory eligibility test job using the custom time range.
     *
     * @param targetName target name
     * @param targetType target type
     * @param imStartTime in-memory eligibility start time
     * @param imEndTime in-memory eligibility end time
     */
    public static void submitImEligibilityTestJob(String targetName, String targetType,
        Date imStartTime, Date imEndTime) {
        String startTime = null;
        String endTime = null;

        // The range must be non-null and strictly ascending; equal times are rejected.
        if (!verifyCustomTimeRange(imStartTime, imEndTime)) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Invalid time range",
                getDisplayMessage("ERROR_IMTEST_VALIDATE_TIME_RANGE_JOB", null), true,
                "emT:inlineMsgParentLayout");

            return;
        }

        try {
            // convert the dates to string to store in parameter map
            startTime = convertDateToString(imStartTime, TIME_FORMAT_UTC);
            endTime = convertDateToString(imEndTime, TIME_FORMAT_UTC);
        } catch (Exception e) {
            s_log.severe("Unexpected exception submitting In-Memory Eligibility Test.", e);
        }

        // On a conversion error the times stay null and the job is still submitted with them.
        submitImEligibilityTestJob(targetName, targetType, startTime, endTime);
    }

    /**
     * Gets display message off bundle
     *
     * @param msg message
     * @param msgParams parameters array
     * @return output message
     */
    public static String getDisplayMessage(String msg, Object[] msgParams) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.imdbadvisor.ui.DbImdbadvisorUiMsg",
            locale);

        // Without params the raw bundle text is returned, so apostrophes are not treated as
        // MessageFormat quotes.
        return (msgParams != null) ? MessageFormat.format(bundle.getString(msg), msgParams)
            : bundle.getString(msg);
    }

    /**
     * Format analysis period.
     *
     * @param analysisStart start time of analysis
     * @param analysisEnd end time of analysis
     * @return formatted analysis period 
     */
    public static String formatAnalysisPeriod(String analysisStart, String analysisEnd) {
        StringBuilder analysisPeriod = new StringBuilder(500);
        analysisPeriod.append(analysisStart).append(" - ").append(analysisEnd).append(" UTC");

        return analysisPeriod.toString();
    }

    /**
     * Returns a target connection.
     *
     * @param targetName target name
     * @param targetType target type
     * @return EM Connection to target
     */
    private static Connection getTargetConn(String targetName, String targetType) {
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

        EMTargetConnection targetConn = secContext.getTargetConnection(targetName,
            targetType);

        Connection conn = (EMConnection) targetConn.getConnection();
        if (conn == null) {
            s_log.severe(
                MessageFormat.format("Failed to get connection for {0} ({1})", targetName, targetType),
                new Object[0]);
        }

        return conn;
    }

    private static Connection getReposConnection() {
        Connection repConn = null;
        try {
            repConn = EMSecurityContext.getConnection();
        } catch (SQLException e) {
            s_log.severe("Failed to get repository connection.", e);
        }

        return repConn;
    }

    private static boolean validateDbVersion(String targetName, String targetType) {
        boolean validVersion = false;
        try {
            Connection targetConn = getTargetConn(targetName, targetType);
            // Accepts 23 and later, or 19.20 up to but not including 21. For example, 19.19 and
            // 21.3 are rejected.
            validVersion = ((EMConnection) targetConn).isVersionEqualOrHigher("23.0");

            // below 23, only 19.20 and later releases before 21 are supported
            if (!validVersion) {
                validVersion = ((EMConnection) targetConn).isVersionEqualOrHigher("19.20")
                    && !((EMConnection) targetConn).isVersionEqualOrHigher("21.0");
            }
        } catch (Exception e) {
            s_log.severe("Unexpected exception validating db version: ", e);
        }

        return validVersion;
    }

    private static boolean validateHasEMTargetPriv(String targetType, String targetName, String priv) {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        TargetPermission targetPerm = new TargetPermission(targetType, targetName, priv);
        boolean hasPriv = authzSvc.checkEMPermission(targetPerm);

        return hasPriv;
    }

    private static boolean verifyCustomTimeRange(Date startTime, Date endTime) {
        // Uses strict less-than, so a zero-length range is invalid.
        return ((startTime != null) && (endTime != null) && (startTime.compareTo(endTime) < 0));
    }

    private static Date convertStringToDate(String date, String format) throws ParseException {
        // A new formatter is made on each call, so no shared state exists between threads. The zone
        // is set to UTC to match the literal 'Z' at the end of the pattern.
        DateFormat fm = new SimpleDateFormat(format);
        fm.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fm.parse(date);
    }

    private static String convertDateToString(Date date, String format) throws ParseException {
        DateFormat fm = new SimpleDateFormat(format);
        fm.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fm.format(date);
    }

    /**
     * Truncates to seconds so Instant.toString gives, for example, 2024-01-01T10:00:00Z, with no
     * fraction.
     */
    private static String getCurrentUtc(Instant instant) {
        // time output to seconds
        instant = instant.truncatedTo(ChronoUnit.SECONDS);
        return instant.toString();
    }

    private static String getCurrentUtcMinusHours(Instant instant, int hours) {
        instant = instant.minus(hours, ChronoUnit.HOURS);

        // time output to seconds
        instant = instant.truncatedTo(ChronoUnit.SECONDS);

        return instant.toString();
    }

    /**
     * Retrieves the target db credentials and submits the im eligibility test job.
     */
    private static void submitImEligibilityTestJob(String targetName, String targetType, String startTime,
        String endTime) {
        // A failure here is only logged; the job is still submitted, with a null credential
        // reference.
        EMCredentialReference dbCredsRef = null;
        try {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();

            DBMetaConnection tgtConn = (DBMetaConnection) sc.getTargetConnection(targetName, targetType);
            dbCredsRef = tgtConn.getCredentialReference();

            // save the reference if it has not yet saved...
            if ((dbCredsRef != null) && (dbCredsRef.getReferenceGuid() == null)) {
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                cs.saveCredentialReference(EMSecurityContext.getConnection(), dbCredsRef);
            }
        } catch (Exception e) {
            s_log.severe("Error getting target DB credref before running In-Memory Eligibilty test", e);
        }
        // The default has jobSubmitted false, so any failure in submitJob leads to the error
        // dialog.
        InMemJobInfo jobInfo = new InMemJobInfo();
        try {
            // Submit the test as a job
            HashMap<String, Object> jobParams = new HashMap<>();

            jobParams.put("dest_db_creds", dbCredsRef);
            jobParams.put("target_name", targetName);
            jobParams.put("target_type", targetType);
            jobParams.put("start_time", startTime);
            jobParams.put("end_time", endTime);

            jobInfo = submitJob(jobParams);
        } catch (Exception e) {
            s_log.severe("Unexpected exception submitting In-Memory Eligibility Test.", e);
        }

        if (jobInfo.getJobSubmitted()) {
            String jobName = jobInfo.getJobName();
            String executionId = jobInfo.getExecutionId();

            String url = getJobLink(executionId);

            Object msgParams[] = new Object[] {jobName, url};

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "summary",
                getDisplayMessage("SUCCESS_IMTEST_SUBMIT", msgParams), true,
                "emT:inlineMsgParentLayout");
        } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                getDisplayMessage("ERROR_IMTEST_SUBMIT", null), true,
                "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Submit job using common job engine
     *
     * @param jobParams hash map containing job parameters
     * @throws SQLException
     * @return job submission status information
     */
    private static InMemJobInfo submitJob(HashMap<String, Object> jobParams) throws SQLException {
        Connection reposConn = getReposConnection();

        String targetName = (String) jobParams.get("target_name");
        String targetType = (String) jobParams.get("target_type");
        String startTime = (String) jobParams.get("start_time");
        String endTime = (String) jobParams.get("end_time");
        EMCredentialReference dbCredRef = (EMCredentialReference) jobParams.get("dest_db_creds");

        String jobName = generateUniqueNameJobName();
        String jobDesc = "Run In-Memory Eligibilty Test";

        // create job
        Job job = Job.createForNew(jobName, "testIMEligibility", jobDesc);

        // set variables
        job.addVariable(new JobVariable("start_time", startTime));
        job.addVariable(new JobVariable("end_time", endTime));

        JobTarget t = new JobTarget(targetName, targetType);
        job.addTarget(t);

        // add credentials
        CredentialData credData = new CredentialData();
        credData.addCredential(t, "destDbCreds", dbCredRef);

        job.addJobCredentials(credData);

        // Job is all set up, so submit it now!
        JobManager.instance().submitJob(reposConn, job);

        @SuppressWarnings("unused") String jobId = job.getJobId();
        String executionId = job.getExecutionId();

        // The commit follows submission; without it the job would not persist on this connection.
        reposConn.commit();

        InMemJobInfo jobInfo = new InMemJobInfo();
        jobInfo.setJobSubmitted(true);
        jobInfo.setJobName(jobName);
        jobInfo.setExecutionId(executionId);

        return jobInfo;
    }

    /**
     * Returns the execution link to view job details
     *
     * @param executionId job execution id
     * @return link to view job details
     */
    private static String getJobLink(String executionId) {
        ServletContext context = (ServletContext) FacesContext.getCurrentInstance().getExternalContext()
            .getContext();

        String page = EMServletUtil.getFacesContextUrl(context) + "/core-jobs-results-executionDetails";
        Map<String, String> props = new HashMap<>();
        props.put("execId", executionId);

        String url = URLUtil.getURL(page, props);

        return url;
    }

    /**
     * Generates unique job name
     *
     * @return unique job name
     */
    private static String generateUniqueNameJobName() {
        // The name is unique only per millisecond; two submissions in the same millisecond get the
        // same name.
        StringBuilder uniqueName = new StringBuilder(MAX_JOB_NAME_LENGTH);
        uniqueName.append(IN_MEMORY_ELIGIBILITY_JOB_NAME_PREFIX).append("_")
            .append(System.currentTimeMillis());

        return uniqueName.toString();
    }

    /**
     * Checks if targetType is pluggable or autonomous database 
     *
     * @param targetType target type
     * @return true if target is a pluggable or autonomous database 
     */
    private static boolean isPDBorADB(String targetType) {
        return "oracle_pdb".equals(targetType) || TargetUtils.isAutonomousCloudDB(targetType);
    }

    /**
     * A null timestamp throws NullPointerException, which is caught by the caller's generic
     * handler.
     */
    private static String getTimestamp(Timestamp timeStamp) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        Date date = new Date(timeStamp.getTime());
        return NLSUtil.getFormattedDate(locale, date);
    }
}
