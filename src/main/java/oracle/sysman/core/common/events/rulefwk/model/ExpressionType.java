package oracle.sysman.core.common.events.rulefwk.model;

/**
 * The kind of a rule expression, as the expression rows store it (EXPRESSION_TYPE): a generic
 * expression on the event's common attributes, or one on the attributes of its event class.
 */
public enum ExpressionType
{
  GENERIC(0),
  EVENT_CLASS_SPECIFIC(1);

  private final int internalValue;

  private ExpressionType(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The value stored in the expression rows. */
  public int getInternalValue()
  {
    return internalValue;
  }

  /** The type of a stored value; null when no type has it. */
  public static ExpressionType getExpressionType(int internalValue)
  {
    for (ExpressionType type : values())
    {
      if (type.internalValue == internalValue)
        return type;
    }
    return null;
  }
}
