package oracle.sysman.emInternalSDK.cfw.core.request.execution;

/**
 * A step that a service adds to the phase after the task of the processing of its requests.
 */
public interface RequestExecutionPostTaskStep extends RequestExecutionStep
{
}
