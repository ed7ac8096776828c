package oracle.sysman.emSDK.core.job.procedure;

/**
 * A job step that calls a RESTful api
 */
public interface RestStep extends Step
{

}
