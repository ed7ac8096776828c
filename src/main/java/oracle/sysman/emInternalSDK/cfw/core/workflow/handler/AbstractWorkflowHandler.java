package oracle.sysman.emInternalSDK.cfw.core.workflow.handler;

public abstract class AbstractWorkflowHandler
{
}
