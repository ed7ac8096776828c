/*
 * Models one run of a sensitive column discovery job as a REST resource. fromResultSet copies a
 * single job row into a new instance, and Jackson then serializes it, sending the job id as "id"
 * and the start and end times as text. getResourceId reports the job id to the DmsResource base
 * class. addLinks adds a "columns" collection link on top of the base links.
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
     * Serialized under the JSON name "id" instead of "jobId".
     */
    @JsonProperty("id")
    private String jobId;

    private String jobExecutionId;

    @DmsSqlColumn(JOB_NAME_SQL_COLUMN)
    private String jobName;

    @DmsSqlColumn(JOB_DESCRIPTION_SQL_COLUMN)
    private String jobDescription;

    private Instant timeJobStarted;

    private Instant timeJobEnded;

    private int columnsCount;

    private String status;

    /**
     * Reads only the current row, so the caller must already have moved the cursor onto it. A null
     * result set gives null, not an empty object. Start and end timestamps that are SQL NULL stay
     * null instead of failing in toInstant.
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
        Timestamp timeJobStarted = rs.getTimestamp(TIME_JOB_STARTED_SQL_COLUMN);
        discoveryResult.setTimeJobStarted(timeJobStarted == null ? null : timeJobStarted.toInstant());
        Timestamp timeJobEnded = rs.getTimestamp(TIME_JOB_ENDED_SQL_COLUMN);
        discoveryResult.setTimeJobEnded(timeJobEnded == null ? null : timeJobEnded.toInstant());
        // getInt returns 0 for a NULL count, so here a missing count and a count of zero look the
        // same.
        discoveryResult.setColumnsCount(rs.getInt(COLUMNS_COUNT_SQL_COLUMN));
        // wasNull must come directly after this getInt, because it reports on the last column
        // read; reading another column in between would change which NULL it checks. A NULL status
        // therefore gives a null status rather than the display text for code 0.
        int internalStatus = rs.getInt(STATUS_INTERNAL_SQL_COLUMN);
        discoveryResult.setStatus(rs.wasNull() ? null : DMSUtils.getJobDisplayStatus(internalStatus));
        return discoveryResult;
    }

    @Override
    protected String getResourceId() {
        // The job id serves as this resource's id.
        return getJobId();
    }

    @Override
    public void addLinks(UriInfo uriInfo) {
        // Base links are added first, then a link to this job's "columns" subresource collection.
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
     * Hidden from JSON; the Instant goes out through getTimeJobStartedString instead.
     */
    @JsonIgnore
    public Instant getTimeJobStarted() {
        return timeJobStarted;
    }

    /**
     * Emits the start time as Instant.toString text, which is ISO-8601 in UTC ending in Z, or null
     * when no start time was read.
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
     * Works like the start time: ISO-8601 UTC text, or null when no end time was read.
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
