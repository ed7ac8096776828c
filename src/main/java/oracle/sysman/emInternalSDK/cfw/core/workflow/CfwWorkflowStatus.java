package oracle.sysman.emInternalSDK.cfw.core.workflow;

/**
 * The state of a step of a setup workflow: done, still to do, optional, or a step that only
 * informs.
 */
public enum CfwWorkflowStatus
{
  CONFIGURED,
  NOT_CONFIGURED,
  OPTIONAL,
  INFORMATION
}
