package oracle.sysman.emInternalSDK.cfw.core.workflow;

public enum CfwWorkflowStatus
{
}
