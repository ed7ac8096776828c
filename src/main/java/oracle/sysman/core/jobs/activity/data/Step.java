package oracle.sysman.core.jobs.activity.data;

/**
 * A step with its output and error when they are included.
 */
public class Step extends StepSummary {

    private String output;
    private String error;

    public Step(String jobId, String executionId, String id) {
        super(jobId, executionId, id);
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
