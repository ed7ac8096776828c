package oracle.sysman.emdrep.emprereqkit.variables;

/**
 * A named value that the prerequisite checks refer to by its name.
 */
public class Variable
{
  private final String m_name;
  private final String m_value;

  public Variable(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
