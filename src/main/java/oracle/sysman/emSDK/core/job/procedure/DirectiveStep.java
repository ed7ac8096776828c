package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * Represents an external directive executed as a step.
 */
public interface DirectiveStep extends Step
{

    /**
     * Returns the list of variable definitions this directive step requires from the declaring procedure.
     * These variables are required in order to execute the step properly.
     *
     * @return the unbound variable definitions
     */
    List<VariableDef> getUnboundVariableDefs();
}
