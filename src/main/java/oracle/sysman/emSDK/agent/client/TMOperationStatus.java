package oracle.sysman.emSDK.agent.client;

/**
 * How an operation on the agent stands: still running (PENDING, STARTED, or DEFERRED: put off by
 * the agent), or how it ended.
 */
public enum TMOperationStatus
{
  PENDING,
  STARTED,
  DEFERRED,
  SUCCEEDED,
  FAILED,
  ABORTED;

  public boolean isPending()
  {
    return this == PENDING || this == STARTED || this == DEFERRED;
  }

  /** Whether the operation is over: it ended in one of the other states. */
  public boolean isDone()
  {
    return !isPending();
  }
}
