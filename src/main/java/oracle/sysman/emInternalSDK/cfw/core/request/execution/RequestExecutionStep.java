package oracle.sysman.emInternalSDK.cfw.core.request.execution;

/**
 * A step that a service adds to the processing of its requests.
 */
public interface RequestExecutionStep
{
}
