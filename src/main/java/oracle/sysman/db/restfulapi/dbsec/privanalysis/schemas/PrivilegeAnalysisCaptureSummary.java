/*
 * Turns one database row describing a privilege analysis capture into a bean that Jackson writes
 * out as JSON. fromResultSet creates an instance and fills it through populateFromResultSet and
 * setResultSetValues, which read every column by label from the row the cursor is already on.
 * Along the way it turns the integer type code into a PrivilegeAnalysisTypes constant, turns
 * nullable timestamps into Instant values, and splits the comma-separated run names into a list.
 * The three time fields reach JSON only as text, through paired string getters and setters built
 * on Instant.toString and Instant.parse.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisTypes;

/**
 * A capture summary is a BaseResource whose resource id is the text form of the numeric id, so
 * getResourceId works only once id has been set.
 */
public class PrivilegeAnalysisCaptureSummary extends BaseResource {
    /**
     * JSON property names, used both in the annotations below and available to other code;
     * changing one changes the wire format of that field.
     */
    public static final String NAME_JSON_PROPERTY = "name";
    public static final String DESCRIPTION_JSON_PROPERTY = "description";
    public static final String TYPE_JSON_PROPERTY = "type";
    public static final String CONDITION_JSON_PROPERTY = "condition";
    public static final String IS_ENABLED_JSON_PROPERTY = "isEnabled";
    public static final String TIME_STARTED_JSON_PROPERTY = "timeStarted";
    public static final String TIME_ENDED_JSON_PROPERTY = "timeEnded";
    public static final String GRANTEE_COUNT_JSON_PROPERTY = "granteeCount";
    public static final String UNUSED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedSystemPrivilegesCount";
    public static final String UNUSED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedObjectPrivilegesCount";
    public static final String UNUSED_PUBLIC_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedPublicPrivilegesCount";
    public static final String SUCCEEDED_JOBS_COUNT_JSON_PROPERTY = "succeededJobsCount";
    public static final String FAILED_JOBS_COUNT_JSON_PROPERTY = "failedJobsCount";
    public static final String SCHEDULED_JOBS_COUNT_JSON_PROPERTY = "scheduledJobsCount";
    public static final String RECENT_JOB_NAME_JSON_PROPERTY = "recentJobName";
    public static final String RECENT_JOB_OWNER_JSON_PROPERTY = "recentJobOwner";
    public static final String RECENT_JOB_STATUS_JSON_PROPERTY = "recentJobStatus";
    public static final String TIME_RECENT_JOB_SCHEDULED_JSON_PROPERTY = "timeRecentJobScheduled";
    public static final String RUN_NAMES_JSON_PROPERTY = "runNames";

    public static final String ID_SQL_COLUMN = "ID";
    public static final String NAME_SQL_COLUMN = "NAME";
    public static final String DESCRIPTION_SQL_COLUMN = "DESCRIPTION";
    public static final String TYPE_SQL_COLUMN = "TYPE";
    public static final String CONDITION_SQL_COLUMN = "CONDITION";
    public static final String IS_ENABLED_SQL_COLUMN = "IS_ENABLED";
    public static final String TIME_STARTED_SQL_COLUMN = "TIME_STARTED";
    public static final String TIME_ENDED_SQL_COLUMN = "TIME_ENDED";
    public static final String GRANTEE_COUNT_SQL_COLUMN = "GRANTEE_COUNT";
    public static final String UNUSED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_SYSTEM_PRIV_COUNT";
    public static final String UNUSED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_OBJECT_PRIV_COUNT";
    public static final String UNUSED_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_PUBLIC_PRIV_COUNT";
    public static final String SUCCEEDED_JOBS_COUNT_SQL_COLUMN = "SUCCEEDED_JOBS_COUNT";
    public static final String FAILED_JOBS_COUNT_SQL_COLUMN = "FAILED_JOBS_COUNT";
    public static final String SCHEDULED_JOBS_COUNT_SQL_COLUMN = "SCHEDULED_JOBS_COUNT";
    public static final String RECENT_JOB_NAME_SQL_COLUMN = "RECENT_JOB_NAME";
    public static final String RECENT_JOB_OWNER_SQL_COLUMN = "RECENT_JOB_OWNER";
    public static final String RECENT_JOB_STATUS_SQL_COLUMN = "RECENT_JOB_STATUS";
    public static final String TIME_RECENT_JOB_SCHEDULED_SQL_COLUMN = "TIME_RECENT_JOB_SCHEDULED";
    public static final String RUN_NAME_SQL_COLUMN = "RUN_NAME";

    /**
     * Boxed, but after population it is never null, because ResultSet.getInt returns 0 for SQL
     * NULL; the same holds for every count field below.
     */
    @SqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty("id")
    private Integer id;

    @SqlColumn(NAME_SQL_COLUMN)
    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;

    @SqlColumn(DESCRIPTION_SQL_COLUMN)
    @JsonProperty(DESCRIPTION_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String description;

    @JsonProperty(TYPE_JSON_PROPERTY)
    private PrivilegeAnalysisTypes type;

    @SqlColumn(CONDITION_SQL_COLUMN)
    @JsonProperty(CONDITION_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String condition;

    /**
     * Read with getBoolean, so a NULL IS_ENABLED column becomes false, not null.
     */
    @JsonProperty(IS_ENABLED_JSON_PROPERTY)
    private Boolean enabled;

    @SqlColumn(value = TIME_STARTED_SQL_COLUMN, specificType = SpecificType.DATETIME)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Instant timeStarted;

    /**
     * Like timeStarted, this stays null when the TIME_ENDED column is NULL, and it is exposed to
     * JSON only through the string accessor pair.
     */
    @SqlColumn(value = TIME_ENDED_SQL_COLUMN, specificType = SpecificType.DATETIME)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Instant timeEnded;

    @SqlColumn(value = GRANTEE_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(GRANTEE_COUNT_JSON_PROPERTY)
    private Integer granteeCount;

    @SqlColumn(value = UNUSED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(UNUSED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedSystemPrivilegesCount;

    @SqlColumn(value = UNUSED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(UNUSED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedObjectPrivilegesCount;

    @SqlColumn(value = UNUSED_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(UNUSED_PUBLIC_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedPublicPrivilegesCount;

    @SqlColumn(value = SUCCEEDED_JOBS_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(SUCCEEDED_JOBS_COUNT_JSON_PROPERTY)
    private Integer succeededJobsCount;

    @SqlColumn(value = FAILED_JOBS_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(FAILED_JOBS_COUNT_JSON_PROPERTY)
    private Integer failedJobsCount;

    @SqlColumn(value = SCHEDULED_JOBS_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(SCHEDULED_JOBS_COUNT_JSON_PROPERTY)
    private Integer scheduledJobsCount;

    @SqlColumn(RECENT_JOB_NAME_SQL_COLUMN)
    @JsonProperty(RECENT_JOB_NAME_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String recentJobName;

    @SqlColumn(RECENT_JOB_OWNER_SQL_COLUMN)
    @JsonProperty(RECENT_JOB_OWNER_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String recentJobOwner;

    @SqlColumn(RECENT_JOB_STATUS_SQL_COLUMN)
    @JsonProperty(RECENT_JOB_STATUS_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String recentJobStatus;

    @SqlColumn(value = TIME_RECENT_JOB_SCHEDULED_SQL_COLUMN, specificType = SpecificType.DATETIME)
    @JsonProperty(TIME_RECENT_JOB_SCHEDULED_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Instant timeRecentJobScheduled;

    /**
     * Starts as an empty list so JSON shows an empty array when RUN_NAME is NULL or the bean was
     * never populated; after a non-null RUN_NAME it is replaced by a fixed-size Arrays.asList
     * view, which rejects add and remove.
     */
    @JsonProperty(RUN_NAMES_JSON_PROPERTY)
    private List<String> runNameList = new ArrayList<>();

    /**
     * Static factory method from JDBC ResultSet
     * 
     * @param rs - ResultSet
     * @return PrivilegeAnalysisCaptureSummary - null if ResultSet is null, otherwise constructed PrivilegeAnalysisCaptureSummary
     * @throws SQLException - thrown if error is encountered out of manipulating the ResultSet
     */
    public static PrivilegeAnalysisCaptureSummary fromResultSet(ResultSet rs) throws SQLException {
        // A null ResultSet yields null, not an empty summary, so callers must null-check the
        // result.
        if (isResultSetNull(rs)) {
            return null;
        }

        PrivilegeAnalysisCaptureSummary privilegeAnalysisCaptureSummary = new PrivilegeAnalysisCaptureSummary();
        // Reads only the current row and never calls next(), so the caller must have moved the
        // cursor onto a valid row first.
        privilegeAnalysisCaptureSummary.populateFromResultSet(rs);
        return privilegeAnalysisCaptureSummary;
    }

    /**
     * Repeats the null check so a direct call with null leaves every field untouched instead of
     * failing on the first column read.
     */
    protected void populateFromResultSet(ResultSet resultSet) throws SQLException {
        if (isResultSetNull(resultSet)) {
            return;
        }

        setResultSetValues(resultSet);
    }

    private void setResultSetValues(ResultSet resultSet) throws SQLException {
        // Each lookup throws SQLException if the label is absent from the result set, which stops
        // population partway with earlier fields already set.
        setId(resultSet.getInt(ID_SQL_COLUMN));
        setName(resultSet.getString(NAME_SQL_COLUMN));
        setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
        // An unknown code makes determineType throw InvalidParameterException; id, name and
        // description are already set by then, but fromResultSet never returns the instance.
        setType(determineType(resultSet.getInt(TYPE_SQL_COLUMN)));
        setCondition(resultSet.getString(CONDITION_SQL_COLUMN));
        setEnabled(resultSet.getBoolean(IS_ENABLED_SQL_COLUMN));
        // getTimestamp returns null for SQL NULL, so calling toInstant without this check would
        // throw NullPointerException; when the column is NULL the field keeps its previous value,
        // which is null on a fresh instance.
        if (!isTimeStartedTimeStampNull(resultSet)) {
            setTimeStarted(resultSet.getTimestamp(TIME_STARTED_SQL_COLUMN).toInstant());
        }
        if (!isTimeEndedTimeStampNull(resultSet)) {
            setTimeEnded(resultSet.getTimestamp(TIME_ENDED_SQL_COLUMN).toInstant());
        }

        // For each count, a NULL column becomes 0 through getInt.
        setGranteeCount(resultSet.getInt(GRANTEE_COUNT_SQL_COLUMN));
        setUnusedSystemPrivilegesCount(resultSet.getInt(UNUSED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN));
        setUnusedObjectPrivilegesCount(resultSet.getInt(UNUSED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN));
        setUnusedPublicPrivilegesCount(resultSet.getInt(UNUSED_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN));
        setSucceededJobsCount(resultSet.getInt(SUCCEEDED_JOBS_COUNT_SQL_COLUMN));
        setFailedJobsCount(resultSet.getInt(FAILED_JOBS_COUNT_SQL_COLUMN));
        setScheduledJobsCount(resultSet.getInt(SCHEDULED_JOBS_COUNT_SQL_COLUMN));
        setRecentJobName(resultSet.getString(RECENT_JOB_NAME_SQL_COLUMN));
        setRecentJobOwner(resultSet.getString(RECENT_JOB_OWNER_SQL_COLUMN));
        setRecentJobStatus(resultSet.getString(RECENT_JOB_STATUS_SQL_COLUMN));
        if (!isTimeRecentJobScheduledTimeStampNull(resultSet)) {
            setTimeRecentJobScheduled(resultSet.getTimestamp(TIME_RECENT_JOB_SCHEDULED_SQL_COLUMN).toInstant());
        }
        // Splits on commas with no trimming; for example "R1,R2" gives [R1, R2], "R1, R2" gives
        // [R1, " R2"] with a leading space, and a trailing comma as in "R1,R2," adds no empty
        // element because split drops trailing empty strings.
        if (resultSet.getString(RUN_NAME_SQL_COLUMN) != null) {
            this.runNameList = Arrays.asList(resultSet.getString(RUN_NAME_SQL_COLUMN).split(","));
        }
    }

    private static boolean isResultSetNull(ResultSet resultSet) {
        return resultSet == null;
    }

    /**
     * Linear scan over all enum constants that returns the first whose getTypeValue equals the
     * column value; a code matching no constant falls through to the exception.
     */
    private PrivilegeAnalysisTypes determineType(int resultSetType) {
        for (PrivilegeAnalysisTypes type : PrivilegeAnalysisTypes.values()) {
            if (type.getTypeValue() == resultSetType) {
                return type;
            }
        }
        throw new InvalidParameterException("Type is unknown");
    }

    /**
     * Each of these helpers calls getTimestamp on its column, so that column is read twice during
     * population: once here and once for the conversion.
     */
    private boolean isTimeStartedTimeStampNull(ResultSet rs) throws SQLException {
        return rs.getTimestamp(TIME_STARTED_SQL_COLUMN) == null;
    }

    private boolean isTimeEndedTimeStampNull(ResultSet rs) throws SQLException {
        return rs.getTimestamp(TIME_ENDED_SQL_COLUMN) == null;
    }

    private boolean isTimeRecentJobScheduledTimeStampNull(ResultSet rs) throws SQLException {
        return rs.getTimestamp(TIME_RECENT_JOB_SCHEDULED_SQL_COLUMN) == null;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the type
     */
    public PrivilegeAnalysisTypes getType() {
        return type;
    }

    /**
     * @return the condition
     */
    public String getCondition() {
        return condition;
    }

    /**
     * @return the enabled
     */
    public Boolean isEnabled() {
        return enabled;
    }

    /**
     * @return the timeStarted
     */
    public Instant getTimeStarted() {
        return timeStarted;
    }

    /**
     * Publishes the time as Instant.toString text, which is ISO-8601 in UTC ending in Z, or null
     * when the time was never set.
     */
    @JsonGetter("timeStarted")
    public String getTimeStartedString() {
        return getTimeStarted() != null ? getTimeStarted().toString() : null;
    }

    /**
     * @return the timeEnded
     */
    public Instant getTimeEnded() {
        return timeEnded;
    }

    /**
     * Same conversion as getTimeStartedString, applied to timeEnded.
     */
    @JsonGetter("timeEnded")
    public String getTimeEndedString() {
        return getTimeEnded() != null ? getTimeEnded().toString() : null;
    }

    /**
     * @return the granteeCount
     */
    public Integer getGranteeCount() {
        return granteeCount;
    }

    /**
     * @return the unusedSystemPrivilegesCount
     */
    public Integer getUnusedSystemPrivilegesCount() {
        return unusedSystemPrivilegesCount;
    }

    /**
     * @return the unusedObjectPrivilegesCount
     */
    public Integer getUnusedObjectPrivilegesCount() {
        return unusedObjectPrivilegesCount;
    }

    /**
     * @return the unusedPublicPrivilegesCount
     */
    public Integer getUnusedPublicPrivilegesCount() {
        return unusedPublicPrivilegesCount;
    }

    /**
     * @return the succeededJobsCount
     */
    public Integer getSucceededJobsCount() {
        return succeededJobsCount;
    }

    /**
     * @return the failedJobsCount
     */
    public Integer getFailedJobsCount() {
        return failedJobsCount;
    }

    /**
     * @return the scheduledJobsCount
     */
    public Integer getScheduledJobsCount() {
        return scheduledJobsCount;
    }

    /**
     * @return the recentJobName
     */
    public String getRecentJobName() {
        return recentJobName;
    }

    /**
     * @return the recentJobOwner
     */
    public String getRecentJobOwner() {
        return recentJobOwner;
    }

    /**
     * @return the recentJobStatus
     */
    public String getRecentJobStatus() {
        return recentJobStatus;
    }

    /**
     * @return the timeRecentJobScheduled
     */
    public Instant getTimeRecentJobScheduled() {
        return timeRecentJobScheduled;
    }

    @JsonGetter("timeRecentJobScheduled")
    public String getTimeRecentJobScheduledString() {
        return getTimeRecentJobScheduled() != null ? getTimeRecentJobScheduled().toString() : null;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param type the type to set
     */
    public void setType(PrivilegeAnalysisTypes type) {
        this.type = type;
    }

    /**
     * @param condition the condition to set
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param timeStarted the timeStarted to set
     */
    public void setTimeStarted(Instant timeStarted) {
        this.timeStarted = timeStarted;
    }

    /**
     * Instant.parse accepts only ISO-8601 instant text such as the getter emits; malformed text
     * throws DateTimeParseException and null throws NullPointerException, so a JSON null cannot be
     * set here.
     */
    @JsonSetter("timeStarted")
    public void setTimeStartedString(String timeStarted) {
        this.timeStarted = Instant.parse(timeStarted);
    }

    /**
     * @param timeEnded the timeEnded to set
     */
    public void setTimeEnded(Instant timeEnded) {
        this.timeEnded = timeEnded;
    }

    /**
     * Mirrors setTimeStartedString, including the failure on null or malformed text.
     */
    @JsonSetter("timeEnded")
    public void setTimeEndedString(String timeEnded) {
        this.timeEnded = Instant.parse(timeEnded);
    }

    /**
     * @param granteeCount the granteeCount to set
     */
    public void setGranteeCount(Integer granteeCount) {
        this.granteeCount = granteeCount;
    }

    /**
     * @param unusedSystemPrivilegesCount the unusedSystemPrivilegesCount to set
     */
    public void setUnusedSystemPrivilegesCount(Integer unusedSystemPrivilegesCount) {
        this.unusedSystemPrivilegesCount = unusedSystemPrivilegesCount;
    }

    /**
     * @param unusedObjectPrivilegesCount the unusedObjectPrivilegesCount to set
     */
    public void setUnusedObjectPrivilegesCount(Integer unusedObjectPrivilegesCount) {
        this.unusedObjectPrivilegesCount = unusedObjectPrivilegesCount;
    }

    /**
     * @param unusedPublicPrivilegesCount the unusedPublicPrivilegesCount to set
     */
    public void setUnusedPublicPrivilegesCount(Integer unusedPublicPrivilegesCount) {
        this.unusedPublicPrivilegesCount = unusedPublicPrivilegesCount;
    }

    /**
     * @param succeededJobsCount the succeededJobsCount to set
     */
    public void setSucceededJobsCount(Integer succeededJobsCount) {
        this.succeededJobsCount = succeededJobsCount;
    }

    /**
     * @param failedJobsCount the failedJobsCount to set
     */
    public void setFailedJobsCount(Integer failedJobsCount) {
        this.failedJobsCount = failedJobsCount;
    }

    /**
     * @param scheduledJobsCount the scheduledJobsCount to set
     */
    public void setScheduledJobsCount(Integer scheduledJobsCount) {
        this.scheduledJobsCount = scheduledJobsCount;
    }

    /**
     * @param recentJobName the recentJobName to set
     */
    public void setRecentJobName(String recentJobName) {
        this.recentJobName = recentJobName;
    }

    /**
     * @param recentJobOwner the recentJobOwner to set
     */
    public void setRecentJobOwner(String recentJobOwner) {
        this.recentJobOwner = recentJobOwner;
    }

    /**
     * @param recentJobStatus the recentJobStatus to set
     */
    public void setRecentJobStatus(String recentJobStatus) {
        this.recentJobStatus = recentJobStatus;
    }

    /**
     * @param timeRecentJobScheduled the timeRecentJobScheduled to set
     */
    public void setTimeRecentJobScheduled(Instant timeRecentJobScheduled) {
        this.timeRecentJobScheduled = timeRecentJobScheduled;
    }

    @JsonSetter("timeRecentJobScheduled")
    public void setTimeRecentJobScheduled(String timeRecentJobScheduled) {
        this.timeRecentJobScheduled = Instant.parse(timeRecentJobScheduled);
    }

    /**
     * Requires id to be set: on an instance built without fromResultSet and before setId, getId()
     * returns null and toString throws NullPointerException.
     */
    @Override
    public String getResourceId() {
        return getId().toString();
    }

    /**
     * Returns the live list, not a copy; after population it may be a fixed-size view, so callers
     * can replace elements but not add or remove them.
     */
    public List<String> getRunNameList() {
        return runNameList;
    }

}
