/*
 * Represents one discovery job run as a REST resource. fromResultSet maps a result row into the
 * job id, execution id, name, description, start and end instants, column count and a display
 * status. The DmsResource base builds links keyed by the job id, and addLinks adds a link to the
 * columns subcollection. The timestamps are stored as Instant but reach JSON only through string
 * getters, because the raw Instant getters are ignored.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Represent a sensitive column discovery job and its result.
 *
 */

public class SensitiveColumnDiscoveryResult extends DmsResource {

    public static final String JOB_ID_SQL_COLUMN = "JOB_ID";
    private static final String JOB_EXECUTION_ID_SQL_COLUMN = "EXECUTION_ID";
    private static final String JOB_NAME_SQL_COLUMN = "JOB_NAME";
    private static final String JOB_DESCRIPTION_SQL_COLUMN = "JOB_DESCRIPTION";
    private static final String TIME_JOB_STARTED_SQL_COLUMN = "START_TIME";
    private static final String TIME_JOB_ENDED_SQL_COLUMN = "END_TIME";
    private static final String COLUMNS_COUNT_SQL_COLUMN = "COLUMNS_COUNT";
    private static final String STATUS_INTERNAL_SQL_COLUMN = "STATUS_INTERNAL";

    private static final String TIME_JOB_STARTED_JSON_PROPERTY = "timeJobStarted";
    private static final String TIME_JOB_ENDED_JSON_PROPERTY = "timeJobEnded";

    /**
     * Serialized as "id". getResourceId returns this value, so resource links are built from the
     * job id rather than the execution id.
     */
    @JsonProperty("id")
    private String jobId;

    private String jobExecutionId;

    @DmsSqlColumn(JOB_NAME_SQL_COLUMN)
    private String jobName;

    @DmsSqlColumn(JOB_DESCRIPTION_SQL_COLUMN)
    private String jobDescription;

    private Instant timeJobStarted;

    @DmsSqlColumn(TIME_JOB_ENDED_SQL_COLUMN)
    private Instant timeJobEnded;

    /**
     * Read with getInt, so a SQL NULL count becomes 0.
     */
    private int columnsCount;
    private String status;

    /**
     * Reads only the current row, and a null result set gives null.
     */
    public static SensitiveColumnDiscoveryResult fromResultSet(ResultSet rs) throws SQLException {
        if (rs == null) {
            return null;
        }
        SensitiveColumnDiscoveryResult discoveryResult = new SensitiveColumnDiscoveryResult();
        discoveryResult.setJobId(rs.getString(JOB_ID_SQL_COLUMN));
        discoveryResult.setJobExecutionId(rs.getString(JOB_EXECUTION_ID_SQL_COLUMN));
        discoveryResult.setJobName(rs.getString(JOB_NAME_SQL_COLUMN));
        discoveryResult.setJobDescription(rs.getString(JOB_DESCRIPTION_SQL_COLUMN));
        // getTimestamp returns null for SQL NULL, and that null is kept as a null Instant instead
        // of being converted.
        Timestamp timeJobStarted = rs.getTimestamp(TIME_JOB_STARTED_SQL_COLUMN);
        discoveryResult.setTimeJobStarted(timeJobStarted == null ? null : timeJobStarted.toInstant());
        Timestamp timeJobEnded = rs.getTimestamp(TIME_JOB_ENDED_SQL_COLUMN);
        discoveryResult.setTimeJobEnded(timeJobEnded == null ? null : timeJobEnded.toInstant());
        discoveryResult.setColumnsCount(rs.getInt(COLUMNS_COUNT_SQL_COLUMN));
        // getInt returns 0 for NULL, so wasNull tells a real 0 apart from a missing status, and a
        // missing status stays null. wasNull must follow getInt directly because it reports on the
        // last column read.
        int internalStatus = rs.getInt(STATUS_INTERNAL_SQL_COLUMN);
        discoveryResult.setStatus(rs.wasNull() ? null : DMSUtils.getJobDisplayStatus(internalStatus));

        return discoveryResult;
    }

    /**
     * Supplies the job id to the base class as this resource's identifier for link building.
     */
    @Override
    protected String getResourceId() {
        return getJobId();
    }

    @Override
    public void addLinks(UriInfo uriInfo) {
        super.addLinks(uriInfo);
        addSubresourceCollectionLink(uriInfo, "columns");
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobExecutionId() {
        return jobExecutionId;
    }

    public void setJobExecutionId(String jobExecutionId) {
        this.jobExecutionId = jobExecutionId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    /**
     * Hidden from JSON so that the start time is emitted only as text by the getter below.
     */
    @JsonIgnore
    public Instant getTimeJobStarted() {
        return timeJobStarted;
    }

    /**
     * Emits timeJobStarted as Instant.toString, which is ISO-8601 text in UTC, or null when the
     * start time is unknown.
     */
    @JsonGetter(TIME_JOB_STARTED_JSON_PROPERTY)
    public String getTimeJobStartedString() {
        return getTimeJobStarted() == null ? null : getTimeJobStarted().toString();
    }

    public void setTimeJobStarted(Instant timeJobStarted) {
        this.timeJobStarted = timeJobStarted;
    }

    @JsonIgnore
    public Instant getTimeJobEnded() {
        return timeJobEnded;
    }

    /**
     * Same rule as the start time, applied to timeJobEnded.
     */
    @JsonGetter(TIME_JOB_ENDED_JSON_PROPERTY)
    public String getTimeJobEndedString() {
        return getTimeJobEnded() == null ? null : getTimeJobEnded().toString();
    }

    public void setTimeJobEnded(Instant timeJobEnded) {
        this.timeJobEnded = timeJobEnded;
    }

    public int getColumnsCount() {
        return columnsCount;
    }

    public void setColumnsCount(int columnsCount) {
        this.columnsCount = columnsCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
