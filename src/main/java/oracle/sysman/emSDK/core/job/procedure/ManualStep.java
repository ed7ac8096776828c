package oracle.sysman.emSDK.core.job.procedure;

/**
 * Requires some form of user intervention to return control to the procedure after the user has finished
 * performing his tasks.
 */
public interface ManualStep extends Step
{

}
