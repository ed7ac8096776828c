package oracle.sysman.emSDK.core.job.procedure;

/**
 * Executes a command on an host target.
 */
public interface HostCommandStep extends Step
{

}
