package oracle.sysman.emSDK.agent.client;

/**
 * How an operation on the agent stands: still running (PENDING), or how it ended.
 */
public enum TMOperationStatus
{
  PENDING,
  SUCCEEDED,
  FAILED,
  ABORTED;

  public boolean isPending()
  {
    return this == PENDING;
  }

  /** Whether the operation is over: it ended in one of the other states. */
  public boolean isDone()
  {
    return this != PENDING;
  }
}
