package oracle.sysman.emInternalSDK.cfw.core.workflow;

public class CfwWorkflowStep
{
}
