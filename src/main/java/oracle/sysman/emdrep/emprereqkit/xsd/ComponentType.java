package oracle.sysman.emdrep.emprereqkit.xsd;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of the prerequisite files: its id, the ids of the components it depends on
 * (comma separated, "" for none) and its prerequisite checks, in order.
 */
public class ComponentType
{
  private String m_id;
  private String m_dependsOn = "";
  private final List<PrerequisiteType> m_prerequisites = new ArrayList<PrerequisiteType>();

  public String getId()
  {
    return m_id;
  }

  public void setId(String value)
  {
    m_id = value;
  }

  public String getDependsOn()
  {
    return m_dependsOn;
  }

  public void setDependsOn(String value)
  {
    m_dependsOn = value;
  }

  /** The live list of the component's prerequisites. */
  public List<PrerequisiteType> getPrerequisite()
  {
    return m_prerequisites;
  }
}
