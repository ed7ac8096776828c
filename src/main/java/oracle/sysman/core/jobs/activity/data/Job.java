/*
 * Adds the child lists that getJob or listJobs fills when expanded. Each list is fetched by the
 * public list methods on their own connections.
 */
package oracle.sysman.core.jobs.activity.data;

import java.util.List;

/**
 * A job with its targets, parameters and executions when they are expanded.
 */
public class Job extends JobSummary {

    private List<TargetSummary> targets;
    private List<ParameterSummary> parameters;
    /**
     * Null unless expanded and the execution count is above zero. The listed executions are not
     * expanded further.
     */
    private List<ExecutionSummary> executions;

    public Job(String id) {
        super(id);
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

    public List<ExecutionSummary> getExecutions() {
        return executions;
    }

    public void setExecutions(List<ExecutionSummary> executions) {
        this.executions = executions;
    }
}
