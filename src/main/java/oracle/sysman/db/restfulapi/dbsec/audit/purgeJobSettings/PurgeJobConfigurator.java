/*
 * Validates REST payloads and runs DBMS_AUDIT_MGMT PL/SQL blocks on one caller-supplied
 * connection, which this class never closes or commits. Every operation on an existing job first
 * calls fetchPurgeJob, so an unknown name fails with NotAuthorizedOrNotFoundException before any
 * PL/SQL runs. createPurgeJob reads the new job back after creating it, and editPurgeJob reads the
 * job both before and after the change. All PL/SQL goes through execute, which binds values by
 * position.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.purgeJobSettings;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.PurgeJobSummary;
import oracle.sysman.db.restfulapi.dbsec.audit.util.AuditSettingsConstants;

/**
 * The business logic of the audit trail purge jobs of a target database (DBMS_AUDIT_MGMT): creates,
 * edits (the purge interval, in hours), deletes, enables and disables them.
 *
 * A new job's payload holds "jobName", "auditTrail" (Unified, Standard, FGA, OS or XML), "interval"
 * and, optionally, "useLastArchiveTimestamp" (true by default); an edit's payload holds "interval".
 */
public class PurgeJobConfigurator
{
    public static final String JOB_NAME = "jobName";
    public static final String AUDIT_TRAIL = "auditTrail";
    public static final String INTERVAL = "interval";
    public static final String USE_LAST_ARCHIVE_TIMESTAMP = "useLastArchiveTimestamp";

    /**
     * Keys are uppercase and createPurgeJob upper-cases the payload value, so "fga" and "Fga" both
     * map to the FGA constant; an unlisted name gives null and is rejected.
     */
    private static final Map<String, String> AUDIT_TRAILS = new HashMap<>();
    static
    {
        AUDIT_TRAILS.put("UNIFIED", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED");
        AUDIT_TRAILS.put("STANDARD", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD");
        AUDIT_TRAILS.put("FGA", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD");
        AUDIT_TRAILS.put("OS", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_OS");
        AUDIT_TRAILS.put("XML", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_XML");
    }

    /**
     * Binds the job name to the single placeholder; fetchPurgeJob reads only the first row
     * returned.
     */
    private static final String PURGE_JOB_SQL = "SELECT J.JOB_NAME AS job_name, J.JOB_STATUS AS job_status, "
            + "J.AUDIT_TRAIL AS audit_trail, J.JOB_FREQUENCY AS job_frequency, "
            + "J.USE_LAST_ARCHIVE_TIMESTAMP AS use_last_arch_ts FROM DBA_AUDIT_MGMT_CLEANUP_JOBS J WHERE J.JOB_NAME = ?";

    private final Connection targetConnection;

    public PurgeJobConfigurator(Connection targetConnection)
    {
        this.targetConnection = targetConnection;
    }

    /**
     * Checks run in this order: null payload, then all missing keys at once, then the trail, then
     * the interval. For example, a payload holding only jobName fails with the message suffix
     * "auditTrail, interval".
     */
    public PurgeJobSummary createPurgeJob(HashMap<String, Object> payload, UriInfo uriInfo) throws SQLException
    {
        if (payload == null)
            throw new InvalidParameterException(AuditSettingsConstants.MISSING_REQ_BODY);
        List<String> missing = new ArrayList<>();
        for (String key : new String[] { JOB_NAME, AUDIT_TRAIL, INTERVAL })
        {
            if (payload.get(key) == null)
                missing.add(key);
        }
        if (!missing.isEmpty())
            throw new MissingParameterException(AuditSettingsConstants.MISSING_PURGE_JOB_PARAMETERS + String.join(", ", missing));

        String trail = AUDIT_TRAILS.get(payload.get(AUDIT_TRAIL).toString().toUpperCase());
        if (trail == null)
            throw new InvalidParameterException(AuditSettingsConstants.INVALID_PURGE_AUDIT_TRAIL);
        int interval = toInterval(payload.get(INTERVAL));
        Object useLastArchive = payload.get(USE_LAST_ARCHIVE_TIMESTAMP);
        // Absent means true; otherwise only "true" in any letter case gives true, so "yes" or "1"
        // gives false.
        boolean useLastArchiveTimestamp = useLastArchive == null || Boolean.parseBoolean(useLastArchive.toString());
        String jobName = payload.get(JOB_NAME).toString();

        // The trail constant and the TRUE/FALSE literal are written into the block text, while
        // interval and jobName are bound to the two placeholders in that order.
        execute("BEGIN DBMS_AUDIT_MGMT.CREATE_PURGE_JOB (AUDIT_TRAIL_TYPE => " + trail
                + ", AUDIT_TRAIL_PURGE_INTERVAL => ?, AUDIT_TRAIL_PURGE_NAME => ?, USE_LAST_ARCH_TIMESTAMP => "
                + (useLastArchiveTimestamp ? "TRUE" : "FALSE") + "); END;", interval, jobName);

        // Reading the job back returns what the database stored, and throws if the new job is not
        // visible.
        PurgeJobSummary purgeJob = fetchPurgeJob(jobName);
        purgeJob.addLinks(uriInfo);
        return purgeJob;
    }

    /**
     * The payload is typed as Integer values, but toInterval still applies its positive-number
     * check.
     */
    public PurgeJobSummary editPurgeJob(String purgeJobName, HashMap<String, Integer> payload) throws SQLException
    {
        if (payload == null || payload.get(INTERVAL) == null)
            throw new MissingParameterException(AuditSettingsConstants.MISSING_PURGE_JOB_PARAMETERS + INTERVAL);
        fetchPurgeJob(purgeJobName);
        // Values are passed name first, then interval, to match the placeholder order in the
        // block.
        execute("BEGIN DBMS_AUDIT_MGMT.SET_PURGE_JOB_INTERVAL (AUDIT_TRAIL_PURGE_NAME => ?, AUDIT_TRAIL_INTERVAL_VALUE => ?); END;",
                purgeJobName, toInterval(payload.get(INTERVAL)));
        return fetchPurgeJob(purgeJobName);
    }

    public void deletePurgeJob(String purgeJobName) throws SQLException
    {
        fetchPurgeJob(purgeJobName);
        execute("BEGIN DBMS_AUDIT_MGMT.DROP_PURGE_JOB (AUDIT_TRAIL_PURGE_NAME => ?); END;", purgeJobName);
    }

    public void enablePurgeJob(String purgeJobName) throws SQLException
    {
        fetchPurgeJob(purgeJobName);
        execute("BEGIN DBMS_AUDIT_MGMT.SET_PURGE_JOB_STATUS (AUDIT_TRAIL_PURGE_NAME => ?, "
                + "AUDIT_TRAIL_STATUS_VALUE => DBMS_AUDIT_MGMT.PURGE_JOB_ENABLE); END;", purgeJobName);
    }

    public void disablePurgeJob(String purgeJobName) throws SQLException
    {
        fetchPurgeJob(purgeJobName);
        execute("BEGIN DBMS_AUDIT_MGMT.SET_PURGE_JOB_STATUS (AUDIT_TRAIL_PURGE_NAME => ?, "
                + "AUDIT_TRAIL_STATUS_VALUE => DBMS_AUDIT_MGMT.PURGE_JOB_DISABLE); END;", purgeJobName);
    }

    /**
     * The purge job of that name; NotAuthorizedOrNotFoundException when the target has none.
     */
    private PurgeJobSummary fetchPurgeJob(String purgeJobName) throws SQLException
    {
        // Try-with-resources closes the statement and result set even when the not-found exception
        // is thrown inside.
        try (PreparedStatement pstmt = targetConnection.prepareStatement(PURGE_JOB_SQL))
        {
            pstmt.setString(1, purgeJobName);
            try (ResultSet rs = pstmt.executeQuery())
            {
                if (!rs.next())
                    throw new NotAuthorizedOrNotFoundException(AuditSettingsConstants.INVALID_PURGE_JOB);
                return PurgeJobSummary.fromResultSet(rs);
            }
        }
    }

    /**
     * The purge interval in hours: a positive whole number.
     */
    private static int toInterval(Object value)
    {
        // Examples: "12" gives 12; "0", "-3", "1.5", "abc" and values too large for int all end in
        // InvalidParameterException. Callers check for null before calling.
        try
        {
            int interval = Integer.parseInt(value.toString());
            if (interval > 0)
                return interval;
        }
        catch (NumberFormatException e)
        {
            // reported below
        }
        throw new InvalidParameterException(AuditSettingsConstants.INVALID_PURGE_JOB + ": " + INTERVAL);
    }

    /**
     * Values bind to placeholders 1, 2, ... in argument order, and the statement is closed after
     * executing.
     */
    private void execute(String plsql, Object... values) throws SQLException
    {
        try (CallableStatement stmt = targetConnection.prepareCall(plsql))
        {
            for (int i = 0; i < values.length; i++)
                stmt.setObject(i + 1, values[i]);
            stmt.execute();
        }
    }
}
