package oracle.sysman.emInternalSDK.cfw.core.request.execution;

/**
 * A step that a service adds to the phase before the task of the processing of its requests.
 */
public interface RequestExecutionPreTaskStep extends RequestExecutionStep
{
}
