package oracle.sysman.emdrep.emprereqkit.xsd;

/**
 * A prerequisite's condition: its type (boolean or relational) and its expression, in which
 * ${NAME} stands for a variable.
 */
public class Condition
{
  private String m_type;
  private String m_value;

  public void setType(String value)
  {
    m_type = value;
  }

  public String getType()
  {
    return m_type;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public String getValue()
  {
    return m_value;
  }
}
