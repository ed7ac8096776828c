package oracle.sysman.emInternalSDK.cfw.core.action;

/**
 * The states of an execution of an action of the cloud framework; the repository keeps an
 * execution's state by its name.
 */
public enum CfwActionStatusEnum
{
  SCHEDULED,
  EXECUTING,
  EXECUTION_SUSPENDED,
  SUCCESS,
  ERROR,
  CANCELLED
}
