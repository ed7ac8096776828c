package oracle.sysman.core.common.events.rulefwk.model;

/**
 * What a rule applies to, as the rule rows store it (RULE_TYPE, APPLIED_TO): events, incidents or
 * problems.
 */
public enum RuleType
{
  EVENT(1),
  INCIDENT(2),
  PROBLEM(3);

  private final int internalValue;

  private RuleType(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The value stored in the rule rows. */
  public int getInternalValue()
  {
    return internalValue;
  }

  /** The type of a stored value; null when no type has it. */
  public static RuleType getRuleType(int internalValue)
  {
    for (RuleType type : values())
    {
      if (type.internalValue == internalValue)
        return type;
    }
    return null;
  }
}
