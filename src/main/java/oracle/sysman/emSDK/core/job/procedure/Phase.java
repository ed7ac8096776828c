package oracle.sysman.emSDK.core.job.procedure;

/**
 * Implements a set of steps that execute on (possibly) multiple targets.
 */
public interface Phase extends Step, ContainerElement
{

    /**
     * Returns the target list definition that resolves a list of targets to run this phase upon.
     */
    TargetListDef getTargetListDef();


    /**
     * Returns the execution mode of this phase.
     */
    ExecutionMode getExecutionMode();


    /**
     * Returns the expression that should be evaluated if the execution mode of this phase is dynamic.
     */
    String getExecutionModeExpression();
}
