package oracle.sysman.emSDK.agent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named attributes of a target's identifier string, such as
 * "TARGET_GUID=0A1B...;ORACLE_HOME=/u01/db;ORG_ID=0": NAME=value pairs separated by ";".
 * A pair without "=" is left out.
 */
public class TargetIDAttrs
{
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
      if (eq > 0)
        m_attrs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
    }
  }

  /** The value of the named attribute, or null when the identifier has none. */
  public String getNamedAttr(String name)
  {
    return m_attrs.get(name);
  }

  public String toString()
  {
    return m_identifier;
  }
}
