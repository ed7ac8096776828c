/*
 * Stand-in for the XML parser's oracle.xml.parser.schema.XMLSchema: a schema built by
 * XSDBuilder, holding its components by target namespace and the JDK's compiled form of
 * it (javax.xml.validation.Schema), which validates. Written from the callers.
 */
package oracle.xml.parser.schema;

import java.util.HashMap;
import java.util.Map;

import javax.xml.validation.Schema;

public class XMLSchema
{
  final Map<String, XMLSchemaNode> m_nodes = new HashMap<>();
  private final Schema m_schema;

  XMLSchema(Schema schema)
  {
    m_schema = schema;
  }

  public XMLSchemaNode getSchemaByTargetNS(String namespace)
  {
    return m_nodes.get(namespace == null ? "" : namespace);
  }

  /** The JDK's compiled schema, which validates documents. */
  public Schema getSchema()
  {
    return m_schema;
  }
}
