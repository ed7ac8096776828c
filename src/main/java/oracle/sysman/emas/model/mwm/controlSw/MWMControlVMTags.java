/*
 * Holds one VM tag together with its name, description and version. The single constructor sets
 * all four, and setters can replace any of them; none is checked for null.
 */
package oracle.sysman.emas.model.mwm.controlSw;

public class MWMControlVMTags 
{

  //constructor
  public MWMControlVMTags(String tag, String name, String desc, String version)
  {
    this.m_tag = tag;
    this.m_name = name;
    this.m_description = desc;
    this.m_version = version;
  }
  
  private String m_tag;
  private String m_name;
  private String m_description;
  private String m_version;

  public void setDescription(String description)
  {
    this.m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setTag(String tag)
  {
    this.m_tag = tag;
  }

  public String getTag()
  {
    return m_tag;
  }

  public void setName(String name)
  {
    this.m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setVersion(String version)
  {
    this.m_version = version;
  }

  public String getVersion()
  {
    return m_version;
  }
}
