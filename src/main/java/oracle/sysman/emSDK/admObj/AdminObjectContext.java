package oracle.sysman.emSDK.admObj;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes by name that a command on administered database objects works on, such as the
 * object type and the schema and object names.
 */
public class AdminObjectContext
{
  private final Map<String, Object> m_attributes = new HashMap<String, Object>();

  public void setContextAttribute(String name, Object value)
  {
    m_attributes.put(name, value);
  }

  /** The attribute of that name, or null. */
  public Object getContextAttribute(String name)
  {
    return m_attributes.get(name);
  }
}
