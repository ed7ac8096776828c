/*
 * Stand-in for the XML parser's oracle.xml.parser.schema.XSDNode: a named component of a
 * schema (an element or a type), read from the schema's xs: declaration. Written from
 * the callers.
 */
package oracle.xml.parser.schema;

public class XSDNode
{
  private final String m_name;
  private final String m_refLocalname;

  XSDNode(String name, String refLocalname)
  {
    m_name = name;
    m_refLocalname = refLocalname;
  }

  public String getName()
  {
    return m_name;
  }

  /** The local name of the type that the component refers to, or null for an anonymous one. */
  public String getRefLocalname()
  {
    return m_refLocalname;
  }
}
