package oracle.sysman.emSDK.tgt;

/**
 * A target, by name and type.
 */
public class Target
{
  private String m_name;

  private String m_type;

  public Target()
  {
  }

  public Target(String name, String type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName() { return m_name; }

  public void setName(String name) { m_name = name; }

  public String getType() { return m_type; }

  public void setType(String type) { m_type = type; }
}
