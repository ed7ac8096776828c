package oracle.sysman.emSDK.agent.client;

/**
 * How an operation on the agent ended.
 */
public enum TMOperationStatus
{
  SUCCEEDED,
  FAILED,
  ABORTED;

  /** Whether the operation is over: each of these states is one that it ended in. */
  public boolean isDone()
  {
    return true;
  }
}
