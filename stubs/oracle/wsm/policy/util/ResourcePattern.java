/*
 * Stand-in for the web services manager's oracle.wsm.policy.util.ResourcePattern, the resource
 * expressions that a policy set attaches to. Not served by any registry: only the members this
 * project's code calls, written from its callers.
 */
package oracle.wsm.policy.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ResourcePattern
{
  /** The terms of the pattern by name: MODULE, SERVICE and PORT. */
  private final Map<String, String> m_terms = new HashMap<String, String>();

  public ResourcePattern()
  {
  }

  /**
   * A pattern of the path form "/.../WEBs/module/.../WEBSERVICEs/service/.../PORTs/port": the
   * segment after WEBs is the MODULE, the one after WEBSERVICEs the SERVICE (URL-decoded) and the
   * rest after PORTs the PORT; a pattern without them has no terms.
   */
  public ResourcePattern(String expression) throws Exception
  {
    String[] segments = expression.split("/");
    for (int i = 0; i + 1 < segments.length; i++)
    {
      if ("WEBs".equals(segments[i]))
        m_terms.put("MODULE", segments[i + 1]);
      else if ("WEBSERVICEs".equals(segments[i]))
        m_terms.put("SERVICE", URLDecoder.decode(segments[i + 1], "UTF-8"));
    }
    int port = expression.indexOf("/PORTs/");
    if (port >= 0)
      m_terms.put("PORT", expression.substring(port + "/PORTs/".length()));
  }

  public Map<String, String> getTerms()
  {
    return m_terms;
  }

  /** A term of a resource expression, with its scope (the order in which terms narrow) and label. */
  public enum Term
  {
    DOMAIN(1, "Domain"),
    APPLICATION(2, "Application"),
    MODULE(3, "Module"),
    SERVICE(4, "Service");

    private final int m_scope;
    private final String m_description;

    private Term(int scope, String description)
    {
      m_scope = scope;
      m_description = description;
    }

    public int getScope()
    {
      return m_scope;
    }

    public String getDescription(Locale locale)
    {
      return m_description;
    }
  }
}
