/*
 * Recovery choices for recoverFaults; mapToLocatorFaultActionType turns each into a locator code.
 */
package oracle.sysman.emai.model.sca.fault;

public enum RecoveryAction
{
  ACTION_ABORT,
  ACTION_CONTINUE,
  ACTION_REPLAY_SCOPE,
  ACTION_RETHROW_FAULT,
  ACTION_RETRY
}
