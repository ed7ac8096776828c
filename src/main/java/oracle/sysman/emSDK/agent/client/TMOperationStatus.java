package oracle.sysman.emSDK.agent.client;

/**
 * How an operation on the agent ended.
 */
public enum TMOperationStatus
{
  SUCCEEDED,
  FAILED,
  ABORTED
}
