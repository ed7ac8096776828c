/*
 * Stand-in for the XML parser's oracle.xml.parser.schema.XSDComplexType: a complex type of
 * a schema, with the elements that its content holds. Written from the callers.
 */
package oracle.xml.parser.schema;

public class XSDComplexType extends XSDNode
{
  private final XSDNode[] m_childElements;

  XSDComplexType(String name, XSDNode[] childElements)
  {
    super(name, null);
    m_childElements = childElements;
  }

  /** The elements of the type's content, those of a type it extends first. */
  public XSDNode[] getChildElements()
  {
    return m_childElements;
  }
}
