package oracle.sysman.core.common.events.rulefwk.model;

/**
 * How a rule set chooses its targets, as the rule set rows store it (TARGET_SELECTION_TYPE): none
 * (its source is not a target), all targets, all but those excluded, targets of the chosen types,
 * of the chosen types but those excluded, or the chosen targets but those excluded.
 */
public enum TargetSelectionType
{
  NONE(0),
  ALL_TARGETS(1),
  ALL_TARGET_EXCLUSION(2),
  TARGET_TYPE(3),
  TARGET_TYPE_EXCLUSION(4),
  SELECTED_EXCLUDED(5);

  private final int internalValue;

  private TargetSelectionType(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The value stored in the rule set rows. */
  public int getInternalValue()
  {
    return internalValue;
  }

  /** The type of a stored value; null when no type has it. */
  public static TargetSelectionType getTargetSelectionType(int internalValue)
  {
    for (TargetSelectionType type : values())
    {
      if (type.internalValue == internalValue)
        return type;
    }
    return null;
  }
}
