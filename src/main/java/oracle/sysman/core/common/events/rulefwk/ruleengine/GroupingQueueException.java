package oracle.sysman.core.common.events.rulefwk.ruleengine;

/**
 * The failure of a rule's action to put an event on the queue that groups events into incidents;
 * the rule engine passes it on as the cause of its own failure.
 */
public class GroupingQueueException extends Exception
{
  public GroupingQueueException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
