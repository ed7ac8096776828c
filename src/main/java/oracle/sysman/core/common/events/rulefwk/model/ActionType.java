package oracle.sysman.core.common.events.rulefwk.model;

/**
 * An action of a rule's condition, by the bit that it sets in the action code that the condition
 * rows store (ACTION_TYPE): the code of a condition is the sum of the bits of its actions.
 */
public enum ActionType
{
  CREATE_INCIDENT(1),
  UPDATE_INCIDENT(2),
  BASIC_NOTIFICATION(4),
  ADVANCED_NOTIFICATION(8),
  UPDATE_PROBLEM(16),
  CLEAR_EVENT(32),
  GROUP_INCIDENT(128),
  CA_REQUEST_ACTION(256);

  private final int internalValue;

  private ActionType(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The bit of the action in the stored action code. */
  public int getInternalValue()
  {
    return internalValue;
  }
}
