package oracle.sysman.emdrep.emprereqkit.xsd;

/**
 * A command that a prerequisite runs against the repository: its type (SQL_INLINE, a query, or
 * PL_SQL, a block) and its text.
 */
public class Command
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
