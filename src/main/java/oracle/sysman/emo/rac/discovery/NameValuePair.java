package oracle.sysman.emo.rac.discovery;

/**
 * A name and the value that goes with it.
 */
public class NameValuePair<N, V>
{
  private final N m_name;
  private final V m_value;

  public NameValuePair(N name, V value)
  {
    m_name = name;
    m_value = value;
  }

  public N getName()
  {
    return m_name;
  }

  public V getValue()
  {
    return m_value;
  }
}
