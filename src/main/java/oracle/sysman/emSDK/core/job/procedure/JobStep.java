package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * Executes an EM job on one or more targets.
 */
public interface JobStep extends Step
{

    /**
     * Returns the list of variable definitions this job step requires from the declaring procedure.
     * These variables are required in order to execute the step properly.
     *
     * @return the unbound variable definitions
     */
    List<VariableDef> getUnboundVariableDefs();


    /**
     * Returns the job type which this step should run.
     */
    String getJobType();


    /**
     * Returns the EM job description we should use for this step
     */
    String getJobDescription();


}
