package oracle.sysman.emInternalSDK.cfw.core.request.executor;

/**
 * Carries out a request action at once, in the request's transaction; a service names its
 * executor's class as the action's executable.
 */
public interface CfwSyncActionExecutor
{
  CfwSyncActionExecutionData processAction(CfwSyncActionContext context) throws Exception;
}
