package oracle.sysman.emSDK.logmgmt;

/**
 * Name/value pair. Both fields may be null and both take part in equality, and the setters let
 * them change after creation.
 */
public class MessageArgument
{
  private String m_name;
  private String m_value;

  public MessageArgument(
    String name,
    String value)
  {
    m_name = name;
    m_value = value;
  }

  /** Implementation of the standard equals method for this class. */
  @Override
  public boolean equals(Object object)
  {
    // Check for identical objects
    if (this == object)
    {
      return true;
    }

    // Check for null objects & classes
    if (!(object instanceof MessageArgument))
    {
      return false;
    }

    MessageArgument ma = (MessageArgument) object;

    // Check for element equivalency
    if (!((m_name == ma.getName()) || ((m_name != null) && m_name.equals(ma.getName()))) ||
      !((m_value == ma.getValue()) || ((m_value != null) && m_value.equals(ma.getValue()))))
    {
      return false;
    }

    return true;
  }

  /** Implementation of the standard hashcode method for this class. */
  @Override
  public int hashCode()
  {

    // Hash combines both fields, with null counted as 0, so equal objects hash alike. Mutating a
    // field changes the hash, which breaks lookup while the object sits in a hash set.
    int result = 7;

    result = (17 * result) + (m_name != null ? m_name.hashCode() : 0);

    result = (17 * result) + (m_value != null ? m_value.hashCode() : 0);

    return result;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setName(
    String name)
  {
    m_name = name;
  }

  public void setValue(
    String value)
  {
    m_value = value;
  }

}
