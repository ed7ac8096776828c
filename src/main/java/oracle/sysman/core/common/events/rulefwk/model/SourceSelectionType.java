package oracle.sysman.core.common.events.rulefwk.model;

/**
 * Whether a rule set works on targets or on the objects of another source type; the value that
 * the rule set rows store for targets (SOURCE_SELECTION_TYPE) is the source object type TARGET.
 */
public enum SourceSelectionType
{
  TARGET("TARGET"),
  OTHER_SOURCE("OTHER_SOURCE");

  private final String m_internalValue;

  private SourceSelectionType(String internalValue)
  {
    m_internalValue = internalValue;
  }

  public String getInternalValue()
  {
    return m_internalValue;
  }
}
