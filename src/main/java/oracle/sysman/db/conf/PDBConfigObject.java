package oracle.sysman.db.conf;

import java.util.Map;

/**
 * A pluggable database of a container database's configuration, with its properties by name
 * (IS_ROOT: "Yes" for the root container).
 */
public class PDBConfigObject
{
  private final Map<String, String> m_properties;

  public PDBConfigObject(Map<String, String> properties)
  {
    m_properties = properties;
  }

  /** The value of the property, or null. */
  public String getProperty(String name)
  {
    return m_properties.get(name);
  }
}
