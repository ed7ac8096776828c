package oracle.sysman.db.restfulapi.dbsec.dms.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**
 * Value holder for generic job related parameters for functionality that runs as a job in the Enterprise Manager scheduler framework
 */
public class JobDetails {

    /**
     * Upper bound for jobDetails.name length, checked in validate.
     */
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
     * Zero or negative means no start grace period; createSchedule sends -1 for all of them.
     */
    private int gracePeriodInMinutes = -1;  // a negative value indicates that no startGracePeriod is inferred

    /**
     * Perform validation of the jobDetails  parameters required for creating the enterprise manager scheduler job object and submitting through job service
     *
     * @throws InvalidParameterException    if any of the field's value is invalid
     */
    public void validate() {
        DMSUtils.validateNestedParameters(JOB_DETAILS_JSON_PROPERTY, new Parameter(NAME_JSON_PROPERTY, this.name));
        DMSUtils.validateStringParameterLength(JOB_DETAILS_JSON_PROPERTY + "." + NAME_JSON_PROPERTY, this.name, NAME_MAX_LENGTH);
        if (!this.shouldExecuteImmediately()) {
            String timeScheduled = this.getTimeScheduled();
            DMSUtils.validateNestedParameters(JOB_DETAILS_JSON_PROPERTY, new Parameter(TIME_SCHEDULED_JSON_PROPERTY, timeScheduled));

            ZonedDateTime zonedDateTime = null;
            try {
                // Validation uses ZonedDateTime.parse's ISO format while createSchedule parses
                // with DMSUtils.DATETIME_FORMATTER, so a value must satisfy both.
                zonedDateTime = ZonedDateTime.parse(timeScheduled);
            } catch (DateTimeParseException ignored) {
                throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_TIME_JOB_SCHEDULED", TIME_SCHEDULED_JSON_PROPERTY, JOB_DETAILS_JSON_PROPERTY)
                );
            }
            // Compared against the current instant, so a time only just in the past is rejected.
            if (zonedDateTime.toInstant().isBefore(Instant.now())) {
                throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_TIME_JOB_SCHEDULED", TIME_SCHEDULED_JSON_PROPERTY, JOB_DETAILS_JSON_PROPERTY)
                );
            }
        }
    }

    /**
     * Parse the UI string date and time, and convert to interpreted ZonedDateTime instance
     * @return  the interpreted objcet representing the date & time
     */
    public ZonedDateTime parseTimeScheduledString() throws DateTimeParseException {
        return DMSUtils.DATETIME_FORMATTER.parse(getTimeScheduled(), ZonedDateTime::from);
    }

    /**
     * Creates the {@link Schedule} object based upon the parameters in this {@link JobDetails}, after performing validation
     *
     * @return  the {@link Schedule} object constructed as per these parameters
     * @throws InvalidParameterException    if any of the mandatory parameters in the request have an invalid value
     */
    public Schedule createSchedule() {
        // perform a defensive validation first.
        validate();
        // The default Schedule is kept for immediate execution; only scheduled jobs get a start
        // time.
        Schedule sch = new Schedule();
        if (!this.shouldExecuteImmediately()) {
            // Getting reference to the known time zone info.
            TimeZoneInfo tzInfo = new TimeZoneInfo(3, 0);

            // Convert start time string to timestamp.
            ZonedDateTime zdt = parseTimeScheduledString();
            sch = new Schedule(Timestamp.from(zdt.toInstant()), tzInfo);
        }

        // infer the startGracePeriod into the schedule object
        int gracePeriod = this.getGracePeriodInMinutes();
        // For example 15 stays 15 while 0 and -5 both become -1.
        sch.setStartGracePeriod(gracePeriod <= 0 ? -1 : gracePeriod);
        return sch;
    }

    // the getters and setters for the JSON properties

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
