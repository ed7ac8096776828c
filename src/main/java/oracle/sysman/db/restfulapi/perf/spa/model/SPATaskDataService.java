package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPADbLinkDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPADbLinkSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAInitParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJob;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UpdateSPAJobDetails;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.adm.instance.initparam.InitParamCategoryMsg;
import oracle.sysman.emo.adm.instance.initparam.InitParametersCategory;

/**
 * Service methods for SPA tasks on a target database: init parameters, public database links and
 * scheduler jobs. Each method runs inside PerfUtils connection helpers and logs its elapsed time
 * in milliseconds when finished.
 */
public class SPATaskDataService extends SPABaseService {

    /**
     * Shared by all the static methods; the messages carry the target GUID so entries from
     * different targets can be told apart.
     */
    private static final LoggerWrapper s_log
            = LoggerWrapper.getInstance(SPATaskDataService.class);

    // mapping between the InitParametersCategory global parameters and their category.
    // category Id is used as the key to get the summary category from the nls resource
    private static final Map<String, String> initParametersCategoryMap = Arrays
            .stream(
                    InitParametersCategory.category)
            .collect(
                    Collectors.toMap(
                            data -> data[0], // paramName as Key.
                            data -> data[1], // categoryId as Value.
                            (existing, replacement) -> existing)); //keep the old value in case of duplicates

    /**
     * Gets a list of SPA initialization Parameters on the specified target.
     *
     * @param dbTargetCreds a map of credentials for target databases
     * @param targetDetails an object representing the database to perform the
     * operation on
     * @return List of SPA initialization parameters
     *
     * @throws java.lang.Exception
     */
    @SuppressWarnings("squid:S1200")
    public static List<SPAInitParamSummary> listInitParams(DbTargetAuth.Creds dbTargetCreds,
            TargetDetails targetDetails) throws Exception {

        // create result list
        final List<SPAInitParamSummary> initParams = new ArrayList<>();

        // The result list is created outside the lambda so the finish-log callback can report how
        // many parameters were retrieved.
        return PerfUtils
                .withTargetConn(dbTargetCreds, targetConn -> {

                    // map to hold valid values aggregated per value per DB parameter
                    final Map<String, List<String>> validInitParamValues
                            = new HashMap<>(60);

                    // Both handles are reused by the valid-values query and the main query, so
                    // each one has to be closed before it is reassigned.
                    ResultSet rs = null;
                    PreparedStatement stmt = null;

                    try {

                        // Only 12.0 and later select default_value. This flag picks both the SQL
                        // text and whether a fifth column is read, so the two must stay in step.
                        final boolean isVersionEqualOrHigher12 = targetConn.isVersionEqualOrHigher(
                                "12.0");

                        /* 
                         * First get the valid values for the InitParms of interest
                         */
                        try {

                            // The rows are ordered by name and then by ordinal, so each
                            // parameter's list keeps the database's order of valid values.
                            stmt = targetConn.prepareStatement(
                                    "SELECT v.name, v.value FROM v$parameter_valid_values v, v$parameter p "
                                    + "WHERE p.isses_modifiable = 'TRUE' AND v.name = p.name "
                                    + "ORDER BY v.name, v.ordinal");

                            rs = stmt.executeQuery();

                            // This groups the rows per parameter name. For example, rows
                            // (A,x),(A,y),(B,z) give A=[x,y] and B=[z].
                            while (rs.next()) {

                                final String name = rs.getString(1); // name
                                final String value = rs.getString(2); // value

                                final List<String> validValues
                                        = validInitParamValues.get(name);

                                if (validValues == null) {

                                    final ArrayList<String> valueList
                                            = new ArrayList<>();
                                    valueList.add(value);
                                    validInitParamValues.put(name, valueList);

                                } else {

                                    validValues.add(value);

                                }
                            }

                        } catch (SQLException e) {

                            // the valid values are optional; log the error and continue
                            s_log.warn(MessageFormat.format(
                                    "[SPA [{0}]] Unexpected exception getting valid values for init parameters: {1}",
                                    targetDetails.getTargetGuid(), e.getMessage()));

                        } finally {
                            // This closes the first statement and result set now, so the main
                            // query below can reuse the variables. Without it the first cursor
                            // would be left open.
                            JDBCUtil.close(stmt, rs);
                        }

                        /*
                         * Now get the Init Parameters themselves, which, is
                         * slightly different query for 12c and above than
                         * pre-12c.
                         */
                        stmt = targetConn
                                .prepareStatement(
                                        isVersionEqualOrHigher12
                                                ? "SELECT name, type, DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', "
                                                + "4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), display_value, default_value "
                                                + "FROM v$parameter WHERE isses_modifiable = 'TRUE' ORDER BY name"
                                                : "SELECT name, type, DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', "
                                                + "4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), display_value "
                                                + "FROM v$parameter WHERE isses_modifiable = 'TRUE' ORDER BY name");

                        // If this query fails the exception propagates. Only the valid-values
                        // query above is treated as optional.
                        rs = stmt.executeQuery();

                        while (rs.next()) {

                            // Columns are read in order through a running index, so the optional
                            // default_value column is read only when it was selected.
                            int index = 1;

                            final String name = rs.getString(index++);

                            final SPAInitParamSummary initParam
                                    = new SPAInitParamSummary();

                            initParam.setName(name);
                            initParam.setType(rs.getInt(index++));
                            initParam.setDisplayType(rs.getString(index++));
                            initParam.setDisplayValue(rs.getString(index++));

                            if (isVersionEqualOrHigher12) {
                                // This runs only when the 12c query selected a fifth column.
                                // Reading it on older versions would ask for a column that does
                                // not exist.
                                initParam.setDefaultValue(rs.getString(index++));
                            }

                            final List<String> validValues
                                    = validInitParamValues.get(name);

                            // Parameters with no valid-values rows, or all of them when the first
                            // query failed, are left without a valid-values list.
                            if (validValues != null) {
                                initParam.setValidValues(validValues);
                            }

                            initParams.add(initParam);

                        }

                        // Categories are assigned after the whole list has been built, all in one
                        // pass through the locale's resource bundle.
                        initializeCategory(initParams);

                    } finally {
                        // If the valid-values query failed, stmt and rs were already closed in its
                        // finally block, and this closes them again.
                        JDBCUtil.close(stmt, rs);
                    }

                    return initParams;

                })
                .whenFinishedLog(s_log, endTime
                        -> MessageFormat.format(
                                "[PERF] [SPA [{0}]] listInitParams, time(ms):{1}, retrieved:{2}",
                                targetDetails.getTargetGuid(),
                                String.valueOf(
                                        TimeUnit.NANOSECONDS.toMillis(endTime)),
                                String.valueOf(initParams != null ? initParams.size() : 0)))
                .invoke();

    }

    /**
     * Create a public db link to use for SPA tasks.
     *
     * @param dbTargetCreds a map of credentials for target databases
     * @param targetDetails an object representing the database
     * @param createDbLinkDetails details about the database link to create
     * @throws Exception
     */
    public static void createDbLink(DbTargetAuth.Creds dbTargetCreds,
            TargetDetails targetDetails,
            CreateSPADbLinkDetails createDbLinkDetails) throws Exception {

        // This method returns no value. A SQLException that is not code 2011 is rethrown
        // unchanged.
        PerfUtils
                .withTargetConnNoReturn(dbTargetCreds, targetConn -> {

                    PreparedStatement stmt = null;

                    try {

                        // we need to validate that the current user has this specific database privilege
                        PerfUtils.validateHasDatabasePriv(targetConn,
                                "CREATE PUBLIC DATABASE LINK");

                        // DDL cannot take bind variables, so the statement is built as text. Each
                        // identifier is wrapped in double quotes, and single quotes in the connect
                        // string are doubled to fit inside the literal. For example, a'b becomes
                        // 'a''b'.
                        StringBuilder createDbLink = new StringBuilder(200);
                        createDbLink.append(
                                "CREATE PUBLIC DATABASE LINK")
                                .append(" \"")
                                .append(createDbLinkDetails.getNameForSql()) // must be quoted when used in the actual statement
                                .append("\" CONNECT TO \"")
                                .append(createDbLinkDetails.getFixedUserNameForSql()) // must be quoted when used in the actual statement
                                .append("\" IDENTIFIED BY \"")
                                .append(createDbLinkDetails.getFixedUserPassword().replace("\"", "\"\"")) // must be quoted when used in the actual statement
                                .append("\" USING '")
                                .append(createDbLinkDetails.getConnectString().replace("'", "''"))
                                .append("'");

                        // don't log the sql, it contains the password
                        stmt = targetConn.prepareStatement(createDbLink.toString());
                        // Do not log this statement text, because it contains the password.
                        stmt.execute();

                    } catch (SQLException e) {

                        // Error 2011 means the link name is already taken. It is reported as a
                        // conflict rather than as a raw SQL error.
                        if (e.getErrorCode() == 2011) { // link already exists

                            s_log.error(MessageFormat.format("[SPA [{0}]] Dblink {1} already exists",
                                    targetDetails.getTargetGuid(),
                                    createDbLinkDetails.getName()));

                            throw new ConflictException(
                                    "NotAuthorizedOrResourceAlreadyExists",
                                    PerfUtils.getMessageForKey("CANNOT_CREATE_DB_LINK"));

                        }

                        throw e;

                    } finally {
                        JDBCUtil.close(stmt);
                    }

                })
                .whenFinishedLog(s_log, endTime
                        -> MessageFormat.format(
                                "[PERF] [SPA [{0}]] createDbLink, time(ms):{1}, dbLink:{2}",
                                targetDetails.getTargetGuid(),
                                String.valueOf(
                                        TimeUnit.NANOSECONDS.toMillis(endTime)),
                                createDbLinkDetails.getName())
                )
                .invoke();

    }

    /**
     * Gets a list of SPA database links on the specified target.
     *
     * @param dbTargetCreds a map of credentials for target databases
     * @param targetDetails an object representing the database
     * @return List of SPADbLinkSummary objects
     * @throws Exception
     */
    public static List<SPADbLinkSummary> listDbLinks(DbTargetAuth.Creds dbTargetCreds,
            TargetDetails targetDetails) throws Exception {

        // create result list
        List<SPADbLinkSummary> dbLinks = new ArrayList<>();

        return PerfUtils
                .withTargetConn(dbTargetCreds, targetConn -> {

                    ResultSet rs = null;
                    PreparedStatement stmt = null;

                    try {

                        // Only public links that have a fixed user are listed; links that connect
                        // as CURRENT_USER are left out. There is no space between 'PUBLIC' and AND
                        // in the concatenation, so keep the text as it is when editing.
                        stmt = targetConn.prepareStatement(
                                "SELECT db_link, owner FROM dba_db_links WHERE owner = 'PUBLIC'"
                                + "AND username IS NOT NULL AND username != 'CURRENT_USER' ORDER BY db_link");

                        rs = stmt.executeQuery();

                        while (rs.next()) {

                            final SPADbLinkSummary dbLink = new SPADbLinkSummary();

                            dbLink.setName(rs.getString(1));
                            dbLink.setOwner(rs.getString(2));

                            dbLinks.add(dbLink);
                        }
                    } finally {
                        JDBCUtil.close(stmt, rs);
                    }

                    return dbLinks;

                })
                .whenFinishedLog(s_log, endTime
                        -> MessageFormat.format(
                                "[PERF] [SPA [{0}]] listDbLinks, time(ms):{1}, retrieved:{2}",
                                targetDetails.getTargetGuid(),
                                String.valueOf(
                                        TimeUnit.NANOSECONDS.toMillis(endTime)),
                                String.valueOf(dbLinks != null ? dbLinks.size() : 0)))
                .invoke();
    }

    /**
     * Get a job using the owner and job name
     *
     * @param dbTargetCreds credentials to connect to the target database
     * @param targetDetails target database information
     * @param jobOwner the owner of the job
     * @param jobName the name of the job
     * @return an Optional object that has the SPAJob if found, or empty
     * @throws Exception
     */
    public static Optional<SPAJob> getJob(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails,
            String jobOwner, String jobName)
            throws Exception {

        // This returns an empty Optional when no row matches. If several rows matched, only the
        // first would be used.
        return PerfUtils.
                withTargetConn(dbTargetCreds, targetConn -> {

                    SPAJob job = null;

                    PreparedStatement stmt = null;
                    ResultSet rs = null;

                    try {

                        stmt = targetConn.prepareStatement(
                                "SELECT owner, job_name, last_start_date, last_start_date + last_run_duration, "
                                + "start_date, state FROM all_scheduler_jobs WHERE owner = ? AND job_name = ?");

                        stmt.setString(1, jobOwner);
                        stmt.setString(2, jobName);

                        rs = stmt.executeQuery();

                        // The end time is computed in SQL as last_start_date + last_run_duration.
                        // It is null whenever either operand is null.
                        if (rs.next()) {

                            job = new SPAJob();

                            job.setOwner(rs.getString(1));
                            job.setName(rs.getString(2));
                            job.setTimeStarted(rs.getTimestamp(3));
                            job.setTimeEnded(rs.getTimestamp(4));
                            job.setTimeScheduled(rs.getTimestamp(5));

                            final String status = rs.getString(6);
                            // The raw state is used both as a message key for the display name and
                            // as the stored status name.
                            job.setJobStatusDisplayName(PerfUtils.getMessageForKey(status));
                            job.setJobStatusName(status);

                        }

                    } finally {
                        JDBCUtil.close(stmt, rs);
                    }

                    return Optional.ofNullable(job);

                })
                .whenFinishedLog(s_log, endTime
                        -> MessageFormat.format(
                                "[PERF] [SPA [{0}]] getJob, time(ms):{1}, job:{2}.{3}",
                                targetDetails.getTargetGuid(),
                                String.valueOf(
                                        TimeUnit.NANOSECONDS.toMillis(endTime)),
                                jobOwner, jobName))
                .invoke();

    }

    /**
     * Drop a SPA Job
     *
     * @param dbTargetCreds database credentials to access the target database
     * @param targetDetails target database information
     * @param jobOwner owner of the job
     * @param jobName name of the job
     * @throws Exception
     */
    public static void dropJob(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails,
            String jobOwner, String jobName)
            throws Exception {

        // The job is first confirmed to exist, so a missing job surfaces as NotFoundException
        // instead of a scheduler error.
        PerfUtils.
                withTargetConnNoReturn(dbTargetCreds, targetConn -> {

                    PreparedStatement stmt = null;

                    try {

                        // validate the job name here -- used in stored procedure call
                        String jobOwnerForSQL = PerfUtils.prepNameForSQL(jobOwner);
                        // The prepared, escaped names are used both in the existence lookup and,
                        // after quoting, as owner.name in the drop call.
                        jobOwnerForSQL = PerfUtils.escapeQuote(jobOwnerForSQL);

                        String jobNameForSQL = PerfUtils.prepNameForSQL(jobName);
                        jobNameForSQL = PerfUtils.escapeQuote(jobNameForSQL);

                        // make sure the job exists before calling the stored procedure
                        validateJobExists(targetConn, targetDetails, jobOwnerForSQL, jobNameForSQL);

                        String qualifiedJobName = PerfUtils.encloseInQuotes(jobOwnerForSQL) + "." + PerfUtils
                                .encloseInQuotes(jobNameForSQL);

                        stmt = targetConn.prepareStatement(
                                "BEGIN dbms_scheduler.drop_job(job_name => ?, force => TRUE); END;");

                        // The owner and job name are passed together as one bound value in the
                        // form "OWNER"."NAME".
                        stmt.setString(1, qualifiedJobName);

                        // With force => TRUE the job is dropped even if it is currently running.
                        stmt.execute();

                    } finally {
                        JDBCUtil.close(stmt);
                    }

                })
                .whenFinishedLog(s_log, endTime
                        -> MessageFormat.format(
                                "[PERF] [SPA [{0}]] dropJob, time(ms):{1}, job:{2}.{3}",
                                targetDetails.getTargetGuid(),
                                String.valueOf(
                                        TimeUnit.NANOSECONDS.toMillis(endTime)),
                                jobOwner, jobName))
                .invoke();

    }

    /**
     * Modify a job's start date
     *
     * @param dbTargetCreds database credentials to access the target database
     * @param targetDetails target database information
     * @param jobOwner owner of the job
     * @param jobName name of the job
     * @param job the new job details
     * @throws Exception
     */
    public static void editJob(DbTargetAuth.Creds dbTargetCreds,
            TargetDetails targetDetails, String jobOwner, String jobName,
            UpdateSPAJobDetails job) throws Exception {

        // Name preparation and the existence check happen before the try block, so their
        // exceptions skip the running-job handling below.
        PerfUtils
                .withTargetConnNoReturn(dbTargetCreds, targetConn -> {

                    // validate the job name here -- used in stored procedure call
                    String jobOwnerForSQL = PerfUtils.prepNameForSQL(jobOwner);
                    jobOwnerForSQL = PerfUtils.escapeQuote(jobOwnerForSQL);

                    String jobNameForSQL = PerfUtils.prepNameForSQL(jobName);
                    jobNameForSQL = PerfUtils.escapeQuote(jobNameForSQL);

                    // make sure the job exists before calling the stored procedure
                    validateJobExists(targetConn, targetDetails, jobOwnerForSQL, jobNameForSQL);

                    final String qualifiedJobName = PerfUtils
                            .encloseInQuotes(jobOwnerForSQL) + "."
                            + PerfUtils
                                    .encloseInQuotes(jobNameForSQL);

                    final String jobTimeScheduled = job.getTimeScheduled();

                    PreparedStatement stmt = null;

                    try {

                        // A null scheduled time clears start_date through set_attribute_null. Any
                        // other value is parsed as ISO-8601 with milliseconds and a zone offset,
                        // for example 2020-01-02T03:04:05.678+01:00.
                        if (jobTimeScheduled == null) {

                            stmt = targetConn
                                    .prepareStatement(
                                            "BEGIN dbms_scheduler.set_attribute_null(name => ?, attribute => 'start_date'); END;");
                            stmt.setString(1, qualifiedJobName);

                        } else {

                            stmt = targetConn
                                    .prepareStatement(
                                            "BEGIN dbms_scheduler.set_attribute(name => ?, attribute => 'start_date', "
                                            + "value => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM')); END;");
                            stmt.setString(1, qualifiedJobName);
                            stmt.setString(2, jobTimeScheduled);

                        }

                        stmt.execute();

                    } catch (SQLException e) {

                        // Error 27478 means the job is currently running. It is mapped to an
                        // IncorrectState conflict.
                        if (e.getErrorCode() == 27478) { // "job is currently running" error

                            s_log.error(MessageFormat.format(
                                    "[SPA [{0}]] Cannot update job {1}.{2} as it is currently executing",
                                    targetDetails.getTargetGuid(),
                                    jobOwner, jobName));

                            throw new ConflictException(
                                    "IncorrectState",
                                    PerfUtils.getMessageForKey("UPDATE_JOB_IS_EXECUTING"));

                        }

                        throw e;

                    } finally {
                        JDBCUtil.close(stmt);
                    }

                })
                .whenFinishedLog(s_log, endTime
                        -> MessageFormat.format(
                                "[PERF] [SPA [{0}]] updateJob, time(ms):{1}, job:{2}.{3}",
                                targetDetails.getTargetGuid(),
                                String.valueOf(
                                        TimeUnit.NANOSECONDS.toMillis(endTime)),
                                jobOwner, jobName))
                .invoke();

    }

    /**
     * Initialize init parameters category.
     *
     * @param initParams result initial parameters
     */
    private static void initializeCategory(List<SPAInitParamSummary> initParams) {
        // get NLS string values of global initialization parameters
        final Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // This uses the caller's locale, so category names come back translated.
        final ResourceBundle rb = ResourceBundle.getBundle(InitParametersMsg.class.getName(), locale);

        // initialize category of initialization parameters.
        for (SPAInitParamSummary initParam : initParams) {
            // get category Id at first
            final String categoryId = initParametersCategoryMap.get(initParam.getName());
            // lookup the summary category in resource bundle
            final String nlsId = InitParamCategoryMsg.getMsgItem(categoryId);

            // A parameter missing from initParametersCategoryMap gives a null categoryId. What
            // that lookup returns, and what getString does with the result, decides whether the
            // loop keeps going.
            initParam.setCategory(rb.getString(nlsId));
        }
    }

    /**
     * Validate that the job exists. If not found, then throw a not found
     * exception.
     *
     * @param targetConn connection to target database
     * @param targetDetails information about the target database
     * @param jobOwner owner of the job
     * @param jobName name of the job
     * @throws java.sql.SQLException
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException
     */
    private static void validateJobExists(EMConnection targetConn,
            TargetDetails targetDetails,
            String jobOwner, String jobName) throws SQLException, NotFoundException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            // This uses the same owner and job_name filter as getJob. Only the existence of a row
            // matters here.
            stmt = targetConn.prepareStatement(
                    "SELECT owner, job_name, last_start_date, last_start_date + last_run_duration, "
                    + "start_date, state FROM all_scheduler_jobs WHERE owner = ? AND job_name = ?");
            stmt.setString(1, jobOwner);
            stmt.setString(2, jobName);

            rs = stmt.executeQuery();

            if (!rs.next()) {

                s_log.error(MessageFormat.format(
                        "[SPA [{0}]] Job {1}.{2} was not found",
                        targetDetails.getTargetGuid(),
                        jobOwner, jobName));
                // The name shown to the caller is passed through prepForDisplay for each part and
                // joined as owner.name.
                throw new NotFoundException(
                        "NotAuthorizedOrNotFound",
                        PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND",
                                PerfUtils.prepForDisplay(jobOwner)
                                + "."
                                + PerfUtils.prepForDisplay(jobName)));

            }

        } finally {
            JDBCUtil.close(stmt, rs);
        }

    }

}
