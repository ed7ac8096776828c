package oracle.sysman.emdrep.target;

/**
 * A name with a list of values, such as a target property and the values that a dynamic group's
 * members may have for it.
 */
public class NameArrValPair
{
  private final String m_name;
  private final String[] m_value;

  public NameArrValPair(String name, String[] value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String[] getValue()
  {
    return m_value;
  }
}
