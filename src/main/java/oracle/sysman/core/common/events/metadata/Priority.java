package oracle.sysman.core.common.events.metadata;

/** A priority that incidents may be given, by its name and the code the repository keeps for it. */
public class Priority
{
  private final String m_name;
  private final String m_value;

  public Priority(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  /** The code of the priority's name. */
  public PriorityCode getPriorityCode()
  {
    return PriorityCode.valueOf(m_name);
  }

  /** The repository's code of the priority, as text. */
  public String getValue()
  {
    return m_value;
  }
}
