package oracle.sysman.emSDK.core.job.procedure;

/**
 * Represents a type of step which allows a particular computation to be performed.
 */
public interface ComputationalStep extends Step
{

}
