package oracle.sysman.core.jobs.monitoring.controller;

import javax.ws.rs.QueryParam;

/**
 * Every filter is optional and kept as the raw string from the query, so an absent parameter stays
 * null. No format or range is checked here.
 */
public class StartEndTimeParams {
    @QueryParam("startTime")
    String startTime;
    @QueryParam("startTimeLessThan")
    String startTimeLessThan;
    @QueryParam("startTimeGreaterThan")
    String startTimeGreaterThan;
    @QueryParam("endTime")
    String endTime;
    @QueryParam("endTimeLessThan")
    String endTimeLessThan;
    @QueryParam("endTimeGreaterThan")
    String endTimeGreaterThan;

    /**
     * @param startTime The startTime to set.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    /**
     * @return Returns the startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * @param startTimeLessThan The startTimeLessThan to set.
     */
    public void setStartTimeLessThan(String startTimeLessThan) {
        this.startTimeLessThan = startTimeLessThan;
    }
    /**
     * @return Returns the startTimeLessThan.
     */
    public String getStartTimeLessThan() {
        return startTimeLessThan;
    }

    /**
     * @param startTimeGreaterThan The startTimeGreaterThan to set.
     */
    public void setStartTimeGreaterThan(String startTimeGreaterThan) {
        this.startTimeGreaterThan = startTimeGreaterThan;
    }
    /**
     * @return Returns the startTimeGreaterThan.
     */
    public String getStartTimeGreaterThan() {
        return startTimeGreaterThan;
    }


    /**
     * @param endTime The endTime to set.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    /**
     * @return Returns the endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * @param endTimeLessThan The endTimeLessThan to set.
     */
    public void setEndTimeLessThan(String endTimeLessThan) {
        this.endTimeLessThan = endTimeLessThan;
    }
    /**
     * @return Returns the endTimeLessThan.
     */
    public String getEndTimeLessThan() {
        return endTimeLessThan;
    }

    /**
     * @param endTimeGreaterThan The endTimeGreaterThan to set.
     */
    public void setEndTimeGreaterThan(String endTimeGreaterThan) {
        this.endTimeGreaterThan = endTimeGreaterThan;
    }
    /**
     * @return Returns the endTimeGreaterThan.
     */
    public String getEndTimeGreaterThan() {
        return endTimeGreaterThan;
    }

    @Override
    public String toString() {
        // Lists the end-time filters before the start-time ones, the reverse of the field order.
        return "StartEndTimeParams[endTime=" + endTime
        + ",endTimeLessThan=" + endTimeLessThan
        + ",endTimeGreaterThan=" + endTimeGreaterThan
        + ",startTime=" + startTime
        + ",startTimeLessThan=" + startTimeLessThan
        + ",startTimeGreaterThan=" + startTimeGreaterThan + "]";
    }

}
