package oracle.sysman.core.common.events.rulefwk.model;

/** The unit of a condition's duration, as the condition rows store it (DURATION_UNIT). */
public enum DurationUnit
{
  MINUTE(1),
  HOUR(2),
  DAY(3);

  private final int internalValue;

  private DurationUnit(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The value stored in the condition rows. */
  public int getInternalValue()
  {
    return internalValue;
  }

  /** The unit of a stored value; null when no unit has it. */
  public static DurationUnit getDuationUnit(int internalValue)
  {
    for (DurationUnit unit : values())
    {
      if (unit.internalValue == internalValue)
        return unit;
    }
    return null;
  }
}
