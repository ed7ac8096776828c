package oracle.sysman.emInternalSDK.cfw.core.common;

/**
 * A name and value that marks an entity of the cloud framework, such as a custom attribute of a
 * virtual machine.
 */
public class Tag implements java.io.Serializable
{
  private String m_name;
  private String m_value;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }
}
