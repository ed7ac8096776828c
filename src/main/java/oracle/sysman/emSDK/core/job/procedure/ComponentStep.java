package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * Executes a component job on the target(s).
 */
public interface ComponentStep extends Step
{

    /**
     * Returns the list of variable definitions this component step requires from the declaring procedure.
     * These variables are required in order to execute the step properly.
     *
     * @return the unbound variable definitions
     */
    List<VariableDef> getUnboundVariableDefs();
}
