package oracle.sysman.emSDK.agent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named attributes of a target identifier string, as the agent and the repository hand it on:
 * NAME=value pairs separated by ';' (for example "TARGET_GUID=0A1B...;ORACLE_HOME=/u01/oh"). A name
 * without '=' is present with an empty value.
 */
public class TargetIDAttrs
{
  public static final String TARGET_GUID = "TARGET_GUID";

  private final String m_identifier;
  private final Map<String, String> m_attrs = new LinkedHashMap<String, String>();

  public TargetIDAttrs(String identifier)
  {
    m_identifier = identifier;
    if (identifier == null)
      return;
    for (String pair : identifier.split(";"))
    {
      int eq = pair.indexOf('=');
      String name = (eq < 0 ? pair : pair.substring(0, eq)).trim();
      if (name.length() > 0)
        m_attrs.put(name, eq < 0 ? "" : pair.substring(eq + 1).trim());
    }
  }

  /**
   * @return the value of the attribute, null when the identifier does not name it
   */
  public String getNamedAttr(String name)
  {
    return m_attrs.get(name);
  }

  public String getTargetGuid()
  {
    return getNamedAttr(TARGET_GUID);
  }

  public String toString()
  {
    return m_identifier;
  }
}
