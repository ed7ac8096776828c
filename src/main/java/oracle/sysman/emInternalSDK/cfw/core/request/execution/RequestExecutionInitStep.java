package oracle.sysman.emInternalSDK.cfw.core.request.execution;

/**
 * A step that a service adds to the initialization phase of the processing of its requests.
 */
public interface RequestExecutionInitStep extends RequestExecutionStep
{
}
