/*
 * Stand-in for the XML parser's oracle.xml.parser.schema.XSDElement: an element declared
 * by a schema. Written from the callers.
 */
package oracle.xml.parser.schema;

public class XSDElement extends XSDNode
{
  XSDElement(String name, String typeLocalname)
  {
    super(name, typeLocalname);
  }
}
