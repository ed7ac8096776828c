package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

/**
 * @Description : This class defines the scheduled jobs information summary details.
 * 
 */
public class PrivilegeAnalysisScheduledJobInfoSummary extends BaseResource {

    /**************************** JSON Property constants ************************/
    public static final String OWNER_JSON_PROPERTY = "owner";

    /**
     * These property names are what Jackson writes for each field; timeScheduled is also bound to
     * the custom String getter and setter further down.
     */
    public static final String JOB_NAME_JSON_PROPERTY = "jobName";

    public static final String OPERATION_JSON_PROPERTY = "operation";

    public static final String TIME_SCHEDULED_JSON_PROPERTY = "timeScheduled";

    public static final String JOB_STATE_JSON_PROPERTY = "state";

    public static final String POLICY_NAME_JSON_PROPERTY = "policyName";

    /**************************** Sql Column constants ************************/
    public static final String OWNER_SQL_COLUMN = "OWNER";

    /**
     * Column names must match the labels returned by the procedure's result set, since values are
     * read by label, not by position.
     */
    public static final String JOB_NAME_SQL_COLUMN = "JOB_NAME";

    public static final String TIME_SCHEDULED_SQL_COLUMN = "TIME_SCHEDULED";

    public static final String OPERATION_SQL_COLUMN = "OPERATION";

    public static final String JOB_STATE_SQL_COLUMN = "STATE";

    public static final String POLICY_NAME_SQL_COLUMN = "POLICY_NAME";

    @SqlColumn(value = OWNER_SQL_COLUMN)
    @JsonProperty(value = OWNER_JSON_PROPERTY)
    /**
     * Name of the owner of the policy.
     */
    private String owner;

    @SqlColumn(value = JOB_NAME_SQL_COLUMN)
    @JsonProperty(value = JOB_NAME_JSON_PROPERTY)
    /**
     * This is the name of the scheduled job which runs the capture.
     */
    private String jobName;

    /**
     * The stored Instant is exposed in JSON as an ISO-8601 string through getTimeScheduledString
     * and setTimeScheduledString.
     */
    @SqlColumn(
        value = TIME_SCHEDULED_SQL_COLUMN,
        specificType = SpecificType.DATETIME)
    @JsonProperty(value = TIME_SCHEDULED_JSON_PROPERTY)
    /**
     * This is the time at which the scheduled job was scheduled.
     */
    private Instant timeScheduled;

    @SqlColumn(value = OPERATION_SQL_COLUMN)
    @JsonProperty(value = OPERATION_JSON_PROPERTY)
    /**
     * Operation
     */
    private String operation;

    @SqlColumn(value = JOB_STATE_SQL_COLUMN)
    @JsonProperty(value = JOB_STATE_JSON_PROPERTY)
    /**
     * The state of the scheduled job.
     */
    private String jobState;

    @SqlColumn(value = POLICY_NAME_SQL_COLUMN)
    @JsonProperty(value = POLICY_NAME_JSON_PROPERTY)

    /**
     * This is the policy the scheduled job is associated with
     */
    private String policyName;

    /**
     * @Description : This is used to populated the scheduled job information summary object from the results set obtained as part of calling procedure
     * @Param:resultSet - retrieved from calling procedure
     */
    public static PrivilegeAnalysisScheduledJobInfoSummary fromResultSet(
        ResultSet rs)
        throws SQLException {

        // A null result set yields a null summary rather than an empty object, so callers must
        // handle null.
        if (isResultSetNull(rs)) {
            return null;
        }
        PrivilegeAnalysisScheduledJobInfoSummary privilegeAnalysisScheduledJobInfoSummary =
            new PrivilegeAnalysisScheduledJobInfoSummary();
        privilegeAnalysisScheduledJobInfoSummary.populateFromResultSet(rs);
        return privilegeAnalysisScheduledJobInfoSummary;
    }

    /**
     * @Description : This is used to populated the scheduled job information summary object fields from the results set obtained
     * as part of calling procedure
     * @Param:resultSet - retrieved from calling procedure
     */
    protected void populateFromResultSet(
        ResultSet resultSet)
        throws SQLException {
        // Repeats the null check so subclasses or other callers reaching this method directly also
        // get a no-op on null.
        if (isResultSetNull(resultSet)) {
            return;
        }
        setResultSetValues(resultSet);
    }

    /**
     * @Description : This is used to set the all the field values of scheduled job information summary object from all the values in the results set obtained
     * as part of calling procedure
     * @Param:resultSet - retrieved from calling procedure
     */
    private void setResultSetValues(
        ResultSet resultSet)
        throws SQLException {
        // Set values received from the result set obtained as part of calling repository procedure.
        this.setOwner(resultSet.getString(OWNER_SQL_COLUMN));
        this.setJobName(resultSet.getString(JOB_NAME_SQL_COLUMN));
        // getTimestamp returns null for a SQL NULL, and calling toInstant on it throws
        // NullPointerException, so this column must always be populated.
        this.setTimeScheduled(resultSet
            .getTimestamp(TIME_SCHEDULED_SQL_COLUMN)
            .toInstant());
        this.setOperation(resultSet.getString(OPERATION_SQL_COLUMN));
        this.setJobState(resultSet.getString(JOB_STATE_SQL_COLUMN));
        this.setPolicyName(resultSet.getString(POLICY_NAME_SQL_COLUMN));
    }

    /**
     * @Description : This is used to identify if the result set is null
     * @Param:resultSet - retrieved from calling procedure
     * @Return: Return true, if results set is null, false if not.
     */
    private static boolean isResultSetNull(
        ResultSet resultSet) {
        return (null == resultSet ? true : false);
    }

    /**
     * @return Owner
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets Owner
     * 
     * @param owner
     */
    public void setOwner(
        String owner) {
        this.owner = owner;
    }

    /**
     * @return JobName
     */
    public String getJobName() {
        return jobName;
    }

    /**
     * Sets the value of jobName
     * 
     * @param jobName
     */
    public void setJobName(
        String jobName) {
        this.jobName = jobName;
    }

    /**
     * @return timeStamp when the job was scheduled
     */
    public Instant getTimeScheduled() {
        return timeScheduled;
    }

    /**
     * sets the value of timeScheduled
     * 
     * @param timeScheduled
     */
    public void setTimeScheduled(
        Instant timeScheduled) {
        this.timeScheduled = timeScheduled;
    }

    /**
     * Serializes the Instant field to String value of its value
     */
    @JsonGetter(value = "timeScheduled")
    public String getTimeScheduledString() {
        // A null time is serialized as JSON null instead of the string "null".
        return getTimeScheduled() != null ? getTimeScheduled().toString() : null;
    }

    /**
     * DeSerializes string to Instant
     */
    @JsonSetter(value = "timeScheduled")
    public void setTimeScheduledString(
        String timeScheduled) {
        // Instant.parse requires a UTC instant such as 2024-05-01T10:00:00Z; a null argument or an
        // offset form like +02:00 throws instead of being stored.
        this.timeScheduled = Instant.parse(timeScheduled);
    }

    /**
     * @return Operation
     */
    public String getOperation() {
        return operation;
    }

    /**
     * Sets Operation
     * 
     * @param operation
     */
    public void setOperation(
        String operation) {
        this.operation = operation;
    }

    /**
     * @return state of the scheduled job.
     */
    public String getJobState() {
        return jobState;
    }

    /**
     * Sets jobState
     * 
     * @param jobState
     */
    public void setJobState(
        String jobState) {
        this.jobState = jobState;
    }

    /**
     * @return The name of the policy.
     */
    public String getPolicyName() {
        return policyName;
    }

    /**
     * Sets The name of the policy.
     * 
     * @param policyName
     */
    public void setPolicyName(
        String policyName) {
        this.policyName = policyName;
    }

    /**
     * Returns the resourceId of this resource
     *
     * @return resourceId
     */
    @Override
    protected String getResourceId() {
        // The policy name serves as the resource id, so two jobs for the same policy share one id.
        return getPolicyName();
    }

}
