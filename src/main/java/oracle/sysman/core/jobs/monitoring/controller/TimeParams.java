package oracle.sysman.core.jobs.monitoring.controller;

import javax.ws.rs.QueryParam;

/**
 * The time window of the monitoring queries. Both bounds are optional strings; no format or
 * ordering is checked here.
 */
public class TimeParams {
    @QueryParam(value = "timeFrom")
    private String timeFrom;

    @QueryParam(value = "timeTo")
    private String timeTo;

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public String getTimeTo() {
        return timeTo;
    }
}
