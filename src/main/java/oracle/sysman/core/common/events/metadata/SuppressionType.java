package oracle.sysman.core.common.events.metadata;

/**
 * How long an incident or problem stays suppressed, each by the code that the repository keeps
 * for it.
 */
public enum SuppressionType
{
  NONE(0),
  UNTIL_MANUALLY_REMOVED(1),
  UNTIL_CLEARED(2),
  UNTIL_SEVERITY_CHANGE(3),
  UNTIL_SPECIFIED_DATE(4);

  private final int m_code;

  private SuppressionType(int code)
  {
    m_code = code;
  }

  public int getInternalValue()
  {
    return m_code;
  }

  /** The type of the repository's code; null for any other code. */
  public static SuppressionType getSuppressionType(int code)
  {
    for (SuppressionType t : values())
      if (t.m_code == code)
        return t;
    return null;
  }
}
