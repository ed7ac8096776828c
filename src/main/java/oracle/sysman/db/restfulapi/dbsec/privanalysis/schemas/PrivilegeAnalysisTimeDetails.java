package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.ZonedDateTime;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.validation.Parameter;
import oracle.sysman.db.restfulapi.common.validation.ValidationUtil;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;

import org.apache.commons.lang.StringUtils;

public class PrivilegeAnalysisTimeDetails {

    /**
     * JSON property name of the scheduled time.
     */
    public static final String TIME_SCHEDULED_JSON_PROPERTY = "timeScheduled";
    // This is the time the run should be scheduled for in the future.
    @JsonProperty(value = TIME_SCHEDULED_JSON_PROPERTY)
    private String timeScheduled;

    /**
     * @return Time Scheduled
     */
    public String getTimeScheduled() {
        return timeScheduled;
    }

    /**
     * Sets Time Scheduled
     * 
     * @param timeScheduled
     */
    public void setTimeScheduled(
        String timeScheduled) {
        this.timeScheduled = timeScheduled;
    }

    /**
     * Checks run in order: presence, non-blank, parseable date-time, then strictly in the future;
     * the first failure throws InvalidParameterException.
     */
    public void validateTimeDetails() {
        // first check for not null
        ValidationUtil.validateParameters(new Parameter(
            PrivilegeAnalysisTimeDetails.TIME_SCHEDULED_JSON_PROPERTY,
            this.getTimeScheduled()));
        // check for not blank
        if (StringUtils.isBlank(this.getTimeScheduled())) {
            throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(
                PrivilegeAnalysisConstants.getPrivMessageBundle(),
                "REQUIRED_TIME_DETAILS_EMPTY"));
        }

        ZonedDateTime timeDate = null;
        try {
            // ZonedDateTime.parse needs an offset or zone, for example 2030-01-01T00:00:00Z or
            // 2030-01-01T00:00+05:30; a bare local time fails and is reported as an invalid
            // format.
            timeDate = ZonedDateTime.parse(this.getTimeScheduled());
        }
        catch (Exception e) {
            // throw an exception value is not a valid format
            throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(
                PrivilegeAnalysisConstants.getPrivMessageBundle(),
                "INVALID_TIME_DETAIL"));
        }
        // compareTo checks the instant first, so equal instants in different zones count as equal;
        // a time equal to now is rejected as well.
        if ((timeDate.compareTo(ZonedDateTime.now()) <= 0)) {
            // the scheduled time must lie in the future
            throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(
                PrivilegeAnalysisConstants.getPrivMessageBundle(),
                "INVALID_SCHEDULED_TIME"));
        }
    }
}
