package oracle.sysman.core.jobs.monitoring.data;

/**
 * One sample of a step metric: its time and value.
 */
public class StepMetricInfo {

    private String timestamp;
    private int value;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
