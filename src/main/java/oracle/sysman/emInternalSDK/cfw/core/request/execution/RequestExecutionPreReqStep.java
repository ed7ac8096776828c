package oracle.sysman.emInternalSDK.cfw.core.request.execution;

/**
 * A step that a service adds to the prerequisites phase of the processing of its requests.
 */
public interface RequestExecutionPreReqStep extends RequestExecutionStep
{
}
