/*
 * Carries one row of purge-job data as five strings, each tied to a column label and a JSON key.
 * fromResultSet reads the row the caller has already moved to with next(), and getResourceId uses
 * the job name as the id.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * A purge job of the audit trails (DBA_AUDIT_MGMT_CLEANUP_JOBS); the job name is its id.
 */
public class PurgeJobSummary extends BaseResource
{
    public final static String JOB_NAME_JSON_PROPERTY = "jobName";
    public final static String JOB_STATUS_JSON_PROPERTY = "jobStatus";
    public final static String AUDIT_TRAIL_JSON_PROPERTY = "auditTrail";
    public final static String JOB_FREQUENCY_JSON_PROPERTY = "jobFrequency";
    public final static String USE_LAST_ARCHIVE_TIMESTAMP_JSON_PROPERTY = "useLastArchiveTimestamp";

    @SqlColumn("job_name")
    @JsonProperty(JOB_NAME_JSON_PROPERTY)
    private String jobName;
    @SqlColumn("job_status")
    @JsonProperty(JOB_STATUS_JSON_PROPERTY)
    private String jobStatus;
    @SqlColumn("audit_trail")
    @JsonProperty(AUDIT_TRAIL_JSON_PROPERTY)
    private String auditTrail;
    @SqlColumn("job_frequency")
    @JsonProperty(JOB_FREQUENCY_JSON_PROPERTY)
    private String jobFrequency;
    @SqlColumn("use_last_arch_ts")
    @JsonProperty(USE_LAST_ARCHIVE_TIMESTAMP_JSON_PROPERTY)
    private String useLastArchiveTimestamp;

    /**
     * Arguments follow the field order. All five are strings, so the compiler does not catch a
     * swapped pair.
     */
    public PurgeJobSummary(String jobName, String jobStatus, String auditTrail, String jobFrequency, String useLastArchiveTimestamp)
    {
        super();
        this.jobName = jobName;
        this.jobStatus = jobStatus;
        this.auditTrail = auditTrail;
        this.jobFrequency = jobFrequency;
        this.useLastArchiveTimestamp = useLastArchiveTimestamp;
    }

    /**
     * The resource of the current row (its columns as the SqlColumn annotations name them).
     */
    public static PurgeJobSummary fromResultSet(ResultSet rs) throws SQLException
    {
        // These labels repeat the SqlColumn values, so renaming a column means changing both
        // places. A SQL NULL comes back as a null field.
        return new PurgeJobSummary(rs.getString("job_name"), rs.getString("job_status"), rs.getString("audit_trail"), rs.getString("job_frequency"), rs.getString("use_last_arch_ts"));
    }

    @Override
    protected String getResourceId()
    {
        // Rows that share a job name also share an id.
        return jobName;
    }
}
