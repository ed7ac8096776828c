/*
 * Stand-in for the XML parser's oracle.xml.parser.schema.XMLSchemaNode: the components
 * that a schema declares for one target namespace. Written from the callers.
 */
package oracle.xml.parser.schema;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class XMLSchemaNode
{
  final Map<String, XSDElement> m_elements = new HashMap<>();
  final Hashtable<String, XSDNode> m_types = new Hashtable<>();

  /** The top-level element of the name, or null. */
  public XSDElement getElement(String name)
  {
    return m_elements.get(name);
  }

  /** The named types by name: XSDComplexType for complex ones, XSDNode for simple ones. */
  public Hashtable getTypeDefinitionTable()
  {
    return m_types;
  }
}
