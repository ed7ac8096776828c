package oracle.sysman.eml.ip.render.reg;

import java.sql.Timestamp;

/**
 * A metric column shown by a report element, with the latest alert on it: its status, how long it has held, when it was raised (with the target's time zone offset) and its message. A target's columns are keyed by the column name.
 */
public class MetricColumnData {

    protected String name;
    protected String displayName;
    protected String metricName;
    protected String metricDisplayName;
    protected String metricKeyValue;
    protected int curStatus;
    protected String duration;
    protected Timestamp timestamp;
    protected String timezoneDelta;
    protected String message;

    public MetricColumnData() {
    }

    public MetricColumnData(String name) {
        this.name = name;
    }

    /**
     * The key under which a target holds this column: its name.
     */
    public String getKey() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String value) {
        this.metricName = value;
    }

    public String getMetricDisplayName() {
        return metricDisplayName;
    }

    public void setMetricDisplayName(String value) {
        this.metricDisplayName = value;
    }

    public String getMetricKeyValue() {
        return metricKeyValue;
    }

    public void setMetricKeyValue(String value) {
        this.metricKeyValue = value;
    }

    public int getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(int value) {
        this.curStatus = value;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String value) {
        this.duration = value;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp value) {
        this.timestamp = value;
    }

    public String getTimezoneDelta() {
        return timezoneDelta;
    }

    public void setTimezoneDelta(String value) {
        this.timezoneDelta = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }
}
