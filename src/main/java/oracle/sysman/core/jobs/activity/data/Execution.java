/*
 * Adds the child lists that a single execution lookup or an execution list fills on request.
 */
package oracle.sysman.core.jobs.activity.data;

import java.util.List;

/**
 * An execution with its targets, parameters and steps when they are expanded.
 */
public class Execution extends ExecutionSummary {

    /**
     * Each list stays null unless its name is in the expand set and the matching count on the
     * summary is above zero. It is then read in one page sized to that count.
     */
    private List<TargetSummary> targets;
    private List<ParameterSummary> parameters;
    private List<StepSummary> steps;

    public Execution(String jobId, String id) {
        super(jobId, id);
    }

    public List<TargetSummary> getTargets() {
        return targets;
    }

    public void setTargets(List<TargetSummary> targets) {
        this.targets = targets;
    }

    public List<ParameterSummary> getParameters() {
        return parameters;
    }

    public void setParameters(List<ParameterSummary> parameters) {
        this.parameters = parameters;
    }

    public List<StepSummary> getSteps() {
        return steps;
    }

    public void setSteps(List<StepSummary> steps) {
        this.steps = steps;
    }
}
