package oracle.sysman.core.common.events.metadata;

/** Whether an event attribute is one that every event has (system) or one of its event class. */
public enum AttributeType
{
  SYSTEM(1),
  EVENT_CLASS_SPECIFIC(2);

  private final int internalValue;

  private AttributeType(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The value of the attribute's kind in the expression rows (EXPRESSION_TYPE). */
  public int getInternalValue()
  {
    return internalValue;
  }
}
