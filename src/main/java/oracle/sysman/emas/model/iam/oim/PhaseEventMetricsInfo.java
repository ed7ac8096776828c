package oracle.sysman.emas.model.iam.oim;

/**
 * class that stores the Phase Event Metrics Information
 */
public class PhaseEventMetricsInfo {
    /**
     * Phase Event Name
     */
    private String name = "";

    private int completed = 0;

    private Float avg = 0f;

    private Float max = 0f;

    private Float min = 0f;

    /**
     * sets PhaseEvent name
     * @param param
     */
    public void setName(String param) {
        name = param;
    }

    /**
     * gets PhaseEvent name
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * sets completed of the PhaseEvent
     * @param param
     */
    public void setCompleted(int param) {
        completed = param;
    }

    /**
     * gets completed of the PhaseEvent
     * @return
     */
    public int getCompleted() {
        return completed;
    }

    /**
     * sets average, of the PhaseEvent
     * @param param
     */
    public void setAvg(Float param) {
        avg = param;
    }

    /**
     * gets average, of the PhaseEvent
     * @return
     */
    public Float getAvg() {
        return avg;
    }

    /**
     * sets maximum, of the PhaseEvent
     * @param param
     */
    public void setMax(Float param) {
        max = param;
    }

    /**
     * gets maximum, of the PhaseEvent
     * @return
     */
    public Float getMax() {
        return max;
    }

    /**
     * sets minimum, of the PhaseEvent
     * @param param
     */
    public void setMin(Float param) {
        min = param;
    }

    /**
     * gets minimum, of the PhaseEvent
     * @return
     */
    public Float getMin() {
        return min;
    }
}
