/*
 * Builds one privilege analysis capture summary from a JDBC result row and exposes it as a JSON
 * resource. fromResultSet creates an instance and returns null for a null ResultSet. Otherwise
 * setResultSetValues reads every column by its SQL column constant, turns the numeric type code
 * into a PrivilegeAnalysisTypes constant, and converts the three timestamp columns to Instant only
 * when they are not SQL NULL. Jackson writes the fields under their JsonProperty names. The three
 * time values are written through string getters that give ISO-8601 text or null, and fields
 * marked NON_NULL are left out while null.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisTypes;

/**
 * Mutable holder with one field per summary column. The SqlColumn marks pair each field with its
 * column label and value kind, and getResourceId gives BaseResource the id as text.
 */
public class PrivilegeAnalysisCaptureSummary extends BaseResource {
    // Begin JSON Property Name
    public static final String NAME_JSON_PROPERTY = "name";
    /**
     * The JSON property names are shared by the field annotations and the JsonGetter methods, so
     * changing a value here changes the key clients see in the response.
     */
    public static final String DESCRIPTION_JSON_PROPERTY = "description";
    public static final String TYPE_JSON_PROPERTY = "type";
    public static final String CONTEXT_JSON_PROPERTY = "context";
    public static final String IS_ENABLED_JSON_PROPERTY = "isEnabled";
    public static final String TIME_STARTED_JSON_PROPERTY = "timeStarted";
    public static final String TIME_ENDED_JSON_PROPERTY = "timeEnded";
    public static final String GRANTEE_COUNT_JSON_PROPERTY = "granteeCount";
    public static final String UNUSED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedSystemPrivilegesCount";
    public static final String UNUSED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedObjectPrivilegesCount";
    public static final String UNUSED_PUBLIC_PRIVILEGES_COUNT_JSON_PROPERTY= "unusedPublicPrivilegesCount";
    public static final String SUCCEEDED_JOBS_COUNT_JSON_PROPERTY = "succeededJobsCount";
    public static final String FAILED_JOBS_COUNT_JSON_PROPERTY = "failedJobsCount";
    public static final String SCHEDULED_JOBS_COUNT_JSON_PROPERTY = "scheduledJobsCount";
    public static final String RECENT_JOB_NAME_JSON_PROPERTY = "recentJobName";
    public static final String RECENT_JOB_OWNER_JSON_PROPERTY = "recentJobOwner";
    public static final String RECENT_JOB_STATUS_JSON_PROPERTY = "recentJobStatus";
    public static final String TIME_RECENT_JOB_SCHEDULED_JSON_PROPERTY = "timeRecentJobScheduled";

    // End JSON Property Name

    // Begin SQL Column Name
    public static final String ID_SQL_COLUMN = "ID";
    /**
     * These labels must match the column names or aliases of the query that produced the
     * ResultSet, because each getter looks its column up by label and throws SQLException when the
     * label is absent.
     */
    public static final String NAME_SQL_COLUMN = "NAME";
    public static final String DESCRIPTION_SQL_COLUMN = "DESCRIPTION";
    public static final String TYPE_SQL_COLUMN = "TYPE";
    public static final String CONTEXT_SQL_COLUMN = "CONTEXT";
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


    // End SQL Column Name

    // Capture Id
    @SqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty("id")
    private Integer id;

    // Capture Name
    @SqlColumn(NAME_SQL_COLUMN)
    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;

    // Capture Description
    @SqlColumn(DESCRIPTION_SQL_COLUMN)
    @JsonProperty(DESCRIPTION_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String description;

    // Capture Type
    @JsonProperty(TYPE_JSON_PROPERTY)
    private PrivilegeAnalysisTypes type;

    // Capture Context
    @SqlColumn(CONTEXT_SQL_COLUMN)
    @JsonProperty(CONTEXT_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String context;

    // Capture Enabled
    @JsonProperty(IS_ENABLED_JSON_PROPERTY)
    private Boolean enabled;

    // Capture Time started
    @SqlColumn(value = TIME_STARTED_SQL_COLUMN,specificType = SpecificType.DATETIME)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Instant timeStarted;

    // Capture time ended
    @SqlColumn(value = TIME_ENDED_SQL_COLUMN,specificType = SpecificType.DATETIME)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Instant timeEnded;

    // Capture Grantees Count
    @SqlColumn(value = GRANTEE_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(GRANTEE_COUNT_JSON_PROPERTY)
    private Integer granteeCount;

    // Capture Unused system privileges counts
    @SqlColumn(value = UNUSED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(UNUSED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedSystemPrivilegesCount;

    // Capture Unused object privileges counts
    @SqlColumn(value = UNUSED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(UNUSED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedObjectPrivilegesCount;

    // Capture Unused PUBLIC Privileges
    @SqlColumn(value = UNUSED_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(UNUSED_PUBLIC_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedPublicPrivilegesCount;

    // Capture Successful Jobs count
    @SqlColumn(value = SUCCEEDED_JOBS_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(SUCCEEDED_JOBS_COUNT_JSON_PROPERTY)
    private Integer succeededJobsCount;

    // Capture Failed Jobs count
    @SqlColumn(value = FAILED_JOBS_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(FAILED_JOBS_COUNT_JSON_PROPERTY)
    private Integer failedJobsCount;

    // Capture Scheduled Jobs count
    @SqlColumn(value = SCHEDULED_JOBS_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(SCHEDULED_JOBS_COUNT_JSON_PROPERTY)
    private Integer scheduledJobsCount;

    // Capture Recent Job Name
    @SqlColumn(RECENT_JOB_NAME_SQL_COLUMN)
    @JsonProperty(RECENT_JOB_NAME_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String recentJobName;

    // Capture Recent Job Owner
    @SqlColumn(RECENT_JOB_OWNER_SQL_COLUMN)
    @JsonProperty(RECENT_JOB_OWNER_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String recentJobOwner;

    // Capture Recent Job Status
    @SqlColumn(RECENT_JOB_STATUS_SQL_COLUMN)
    @JsonProperty(RECENT_JOB_STATUS_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String recentJobStatus;

    // Capture Time Recent Job Scheduled
    @SqlColumn(value = TIME_RECENT_JOB_SCHEDULED_SQL_COLUMN,specificType = SpecificType.DATETIME)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Instant timeRecentJobScheduled;

    /**
     * Does not move the cursor, so the caller must already have called next() and be on a valid
     * row. Column errors surface as SQLException, and an unmatched type code surfaces as
     * InvalidParameterException.
     */
    public static PrivilegeAnalysisCaptureSummary fromResultSet(ResultSet rs) throws SQLException {
        PrivilegeAnalysisCaptureSummary privilegeAnalysisCaptureSummary = new PrivilegeAnalysisCaptureSummary();

        // The instance is created before this check because isResultSetNull is an instance method.
        // A null ResultSet therefore yields null rather than an empty object.
        if (privilegeAnalysisCaptureSummary.isResultSetNull(rs)) return null;

        privilegeAnalysisCaptureSummary.populateFromResultSet(rs);

        return privilegeAnalysisCaptureSummary;
    }

    /**
     * For a null ResultSet this returns without touching any field, so the object keeps whatever
     * values it already had.
     */
    protected void populateFromResultSet(ResultSet resultSet) throws SQLException {

        if (isResultSetNull(resultSet)) {
            return;
        }

        setResultSetValues(resultSet);
    }

    /**
     * getInt returns 0 and getBoolean returns false for SQL NULL, so id, the counts and enabled
     * never end up null after this runs. getString returns null, so a NULL description, context or
     * recent job column stays null and is dropped from the JSON. For example, a capture whose
     * RECENT_JOB_NAME is NULL has no recentJobName key in its output.
     */
    private void setResultSetValues(ResultSet resultSet) throws SQLException{

        setId(resultSet.getInt(ID_SQL_COLUMN));
        setName(resultSet.getString(NAME_SQL_COLUMN));
        setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
        // The type column is read as an int, so a NULL type reads as 0. It resolves only if some
        // enum constant has type value 0, and otherwise determineType throws and the mapping of
        // this row stops.
        setType(determineType(resultSet.getInt(TYPE_SQL_COLUMN)));
        setContext(resultSet.getString(CONTEXT_SQL_COLUMN));
        // A NULL IS_ENABLED column is reported as false, not as an absent value.
        setEnabled(resultSet.getBoolean(IS_ENABLED_SQL_COLUMN));
        // getTimestamp returns null for SQL NULL, and calling toInstant on that would throw
        // NullPointerException. The check reads the column once and the set reads it a second
        // time. When the check fails, timeStarted keeps its previous value, which is null on a
        // fresh object.
        if(!isTimeStartedTimeStampNull(resultSet)){
            setTimeStarted(resultSet.getTimestamp(TIME_STARTED_SQL_COLUMN).toInstant());
        }
        // Same null guard as timeStarted. A capture with no end time keeps timeEnded null, so
        // timeEnded is left out of the JSON.
        if(!isTimeEndedTimeStampNull(resultSet)){
            setTimeEnded(resultSet.getTimestamp(TIME_ENDED_SQL_COLUMN).toInstant());
        }
        // All seven counts use getInt, so a NULL count becomes 0 and cannot be told apart from a
        // real zero in the output.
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
        // Same null guard for the scheduled time of the most recent job. It stays null when the
        // row has no such job.
        if(!isTimeRecentJobScheduledTimeStampNull(resultSet)){
            setTimeRecentJobScheduled(resultSet.getTimestamp(TIME_RECENT_JOB_SCHEDULED_SQL_COLUMN).toInstant());
        }
    }

    private boolean isResultSetNull(ResultSet resultSet) {
        return resultSet==null;
    }

    /**
     * Scans every enum constant in declaration order and returns the first whose getTypeValue
     * equals the column value. For example, a column value of 2 returns the constant whose
     * getTypeValue() is 2. If no constant matches, it throws InvalidParameterException, so a new
     * database type code needs a matching enum constant before such rows can be read.
     */
    private PrivilegeAnalysisTypes determineType(int resultSetType)
    {
        for(PrivilegeAnalysisTypes type : PrivilegeAnalysisTypes.values()){
            if(type.getTypeValue() == resultSetType){
                return type;
            }
        }
        throw new InvalidParameterException("Type is unknown");
    }

    /**
     * Reads TIME_STARTED only to test it for SQL NULL. The caller reads the column again to get
     * the value.
     */
    private boolean isTimeStartedTimeStampNull(ResultSet rs) throws SQLException{
        return (rs.getTimestamp(TIME_STARTED_SQL_COLUMN)==null);
    }

    private boolean isTimeEndedTimeStampNull(ResultSet rs) throws SQLException{
        return (rs.getTimestamp(TIME_ENDED_SQL_COLUMN)==null);
    }

    private boolean isTimeRecentJobScheduledTimeStampNull(ResultSet rs) throws SQLException{
        return (rs.getTimestamp(TIME_RECENT_JOB_SCHEDULED_SQL_COLUMN)==null);
    }

    // Getters
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null until setType is called or the object is populated from a row.
     */
    public PrivilegeAnalysisTypes getType() {
        return type;
    }

    public String getContext() {
        return context;
    }

    /**
     * Returns the Boolean wrapper, so it is null on an object that was never populated. After
     * population it is true or false.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public Instant getTimeStarted() {
        return timeStarted;
    }

    /**
     * Supplies the timeStarted JSON value as Instant.toString text, ISO-8601 in UTC ending in Z.
     * It returns null when no start time was set, which lets the NON_NULL rule drop the key.
     */
    @JsonGetter(TIME_STARTED_JSON_PROPERTY)
    public String getTimeStartedString() {
        return getTimeStarted()!=null ? getTimeStarted().toString() : null;
    }


    public Instant getTimeEnded() {
        return timeEnded;
    }

    /**
     * Same conversion as getTimeStartedString, applied to timeEnded.
     */
    @JsonGetter(TIME_ENDED_JSON_PROPERTY)
    public String getTimeEndedString() {
        return getTimeEnded()!=null ? getTimeEnded().toString() : null;
    }


    public Integer getGranteeCount(){
        return granteeCount;
    }

    public Integer getUnusedSystemPrivilegesCount(){
        return unusedSystemPrivilegesCount;
    }

    public Integer getUnusedObjectPrivilegesCount(){
        return unusedObjectPrivilegesCount;
    }

    public Integer getUnusedPublicPrivilegesCount(){
        return unusedPublicPrivilegesCount;
    }

    public Integer getSucceededJobsCount(){
        return succeededJobsCount;
    }

    public Integer getFailedJobsCount(){
        return failedJobsCount;
    }

    public Integer getScheduledJobsCount(){
        return scheduledJobsCount;
    }

    public String getRecentJobName(){
        return recentJobName;
    }

    public String getRecentJobOwner(){
        return recentJobOwner;
    }

    public String getRecentJobStatus(){
        return recentJobStatus;
    }

    public Instant getTimeRecentJobScheduled() {
        return timeRecentJobScheduled;
    }

    @JsonGetter(TIME_RECENT_JOB_SCHEDULED_JSON_PROPERTY)
    public String getTimeRecentJobScheduledString() {
        // Same ISO-8601 conversion for the most recent job's scheduled time. It returns null when
        // that time is absent.
        return getTimeRecentJobScheduled()!=null ? getTimeRecentJobScheduled().toString() : null;
    }

    // Setters
    public void setId(Integer id) {
        // The setters store values exactly as given with no range checks, so setId(-1) keeps -1
        // even though the column is marked non-negative.
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(PrivilegeAnalysisTypes type) {
        this.type = type;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimeStarted(Instant timeStarted) {
        this.timeStarted = timeStarted;
    }

    public void setTimeEnded(Instant timeEnded) {
        this.timeEnded = timeEnded;
    }

    public void setGranteeCount(Integer granteeCount){
        this.granteeCount = granteeCount;
    }

    public void setUnusedSystemPrivilegesCount(Integer unusedSystemPrivilegesCount){
        this.unusedSystemPrivilegesCount = unusedSystemPrivilegesCount;
    }

    public void setUnusedObjectPrivilegesCount(Integer unusedObjectPrivilegesCount){
        this.unusedObjectPrivilegesCount = unusedObjectPrivilegesCount;
    }

    public void setUnusedPublicPrivilegesCount(Integer unusedPublicPrivilegesCount){
        this.unusedPublicPrivilegesCount = unusedPublicPrivilegesCount;
    }

    public void setSucceededJobsCount(Integer succeededJobsCount){
        this.succeededJobsCount = succeededJobsCount;
    }

    public void setFailedJobsCount(Integer failedJobsCount){
        this.failedJobsCount = failedJobsCount;
    }

    public void setScheduledJobsCount(Integer scheduledJobsCount){
        this.scheduledJobsCount = scheduledJobsCount;
    }

    public void setRecentJobName(String recentJobName){
        this.recentJobName = recentJobName;
    }

    public void setRecentJobOwner(String recentJobOwner){
        this.recentJobOwner = recentJobOwner;
    }

    public void setRecentJobStatus(String recentJobStatus){
        this.recentJobStatus = recentJobStatus;
    }

    public void setTimeRecentJobScheduled(Instant timeRecentJobScheduled) {
        this.timeRecentJobScheduled = timeRecentJobScheduled;
    }

    @Override
    public String getResourceId() {
        // Requires id to be set, because toString is called on the Integer with no null check.
        // After population from a row, id is always a number, 0 when the ID column is NULL.
        return getId().toString();
    }

}
