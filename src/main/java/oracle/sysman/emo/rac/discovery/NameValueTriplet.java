package oracle.sysman.emo.rac.discovery;

/**
 * A name with two values that go with it (a kind, a subject and a text, ...).
 */
public class NameValueTriplet<N, V, W>
{
  private final N m_name;
  private final V m_value;
  private final W m_secondValue;

  public NameValueTriplet(N name, V value, W secondValue)
  {
    m_name = name;
    m_value = value;
    m_secondValue = secondValue;
  }

  public N getName()
  {
    return m_name;
  }

  public V getValue()
  {
    return m_value;
  }

  public W getSecondValue()
  {
    return m_secondValue;
  }
}
