/*
 * Job request body bound from JSON (name, description, run-now flag, scheduled time, grace
 * period). validate requires a name of at most 64 characters, and a parseable scheduled time
 * unless the job runs immediately. createSchedule calls validate and then builds an EM Schedule.
 * It is immediate by default and becomes timed from timeScheduled when the job doesn't run now.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Timestamp;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

public class JobDetails {
    private static final int NAME_MAX_LENGTH = 64;

    public static final String JOB_DETAILS_JSON_PROPERTY = "jobDetails";
    private static final String NAME_JSON_PROPERTY = "name";
    private static final String SHOULD_EXECUTE_IMMEDIATELY_JSON_PROPERTY = "shouldExecuteImmediately";
    private static final String TIME_SCHEDULED_JSON_PROPERTY = "timeScheduled";

    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;
    private String description;
    @JsonProperty(SHOULD_EXECUTE_IMMEDIATELY_JSON_PROPERTY)
    private boolean executeImmediately;
    @JsonProperty(TIME_SCHEDULED_JSON_PROPERTY)
    private String timeScheduled;
    /**
     * Starts at -1, the same value createSchedule sends for any grace period that is zero or less.
     */
    private int gracePeriodInMinutes = -1;

    public void validate() {
        DMSUtils.validateNestedParameters(JOB_DETAILS_JSON_PROPERTY, new Parameter(NAME_JSON_PROPERTY, name));
        // A name longer than 64 characters gets the generic nested-parameter message instead of
        // the length message, so the check below only ever sees names of 64 characters or fewer.
        if (name.length() > NAME_MAX_LENGTH) {
            // Throw generic validation message in case of job name is not valid
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_NESTED_PARAMETERS",
                    JOB_DETAILS_JSON_PROPERTY, NAME_JSON_PROPERTY));
        }
        DMSUtils.validateStringParameterLength(NAME_JSON_PROPERTY, name, NAME_MAX_LENGTH);

        // A scheduled time is required and parsed only when the job doesn't run immediately.
        if (!shouldExecuteImmediately()) {
            String timeScheduled = getTimeScheduled();
            DMSUtils.validateNestedParameters(JOB_DETAILS_JSON_PROPERTY,
                new Parameter(TIME_SCHEDULED_JSON_PROPERTY, timeScheduled));

            try {
                // This check uses ZonedDateTime.parse, while createSchedule parses with
                // DMSUtils.DATETIME_FORMATTER, so the two accept their own formats.
                ZonedDateTime.parse(timeScheduled);
            } catch (DateTimeParseException ignored) {
                throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_TIME_JOB_SCHEDULED",
                        TIME_SCHEDULED_JSON_PROPERTY, JOB_DETAILS_JSON_PROPERTY));
            }
        }
    }

    public ZonedDateTime parseTimeScheduledString() throws DateTimeParseException {
        return DMSUtils.DATETIME_FORMATTER.parse(getTimeScheduled(), ZonedDateTime::from);
    }

    public Schedule createSchedule() {
        // Runs validation first, so bad input throws InvalidParameterException before any Schedule
        // is built.
        validate();

        Schedule sch = new Schedule();

        if (!shouldExecuteImmediately()) {
            TimeZoneInfo tzInfo = new TimeZoneInfo(3, 0);
            ZonedDateTime zdt = parseTimeScheduledString();
            // The zoned time becomes an absolute instant, so the offset given in timeScheduled is
            // absorbed into the Timestamp.
            sch = new Schedule(Timestamp.from(zdt.toInstant()), tzInfo);
        }

        // Example: 15 is kept as 15, while 0 or -5 becomes -1.
        int gracePeriod = getGracePeriodInMinutes();
        // A grace period of zero or less is passed on as -1
        sch.setStartGracePeriod(gracePeriod <= 0 ? -1 : gracePeriod);
        return sch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String jobDescription) {
        this.description = jobDescription;
    }

    public boolean shouldExecuteImmediately() {
        return executeImmediately;
    }

    public void setExecuteImmediately(boolean executeImmediately) {
        this.executeImmediately = executeImmediately;
    }

    public String getTimeScheduled() {
        return timeScheduled;
    }

    public void setTimeScheduled(String timeScheduled) {
        this.timeScheduled = timeScheduled;
    }

    public int getGracePeriodInMinutes() {
        return gracePeriodInMinutes;
    }

    public void setGracePeriodInMinutes(int gracePeriodInMinutes) {
        this.gracePeriodInMinutes = gracePeriodInMinutes;
    }

    @Override
    public String toString() {
        return "JobDetails{" +
            "name='" + name + '\'' +
            ", description='" + description + '\'' +
            ", timeScheduled='" + timeScheduled + '\'' +
            ", gracePeriodInMinutes=" + gracePeriodInMinutes +
            ", shouldExecuteImmediately=" + shouldExecuteImmediately() +
            '}';
    }
}
