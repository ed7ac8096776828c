/*
 * Stand-in for the XML parser's oracle.xml.parser.schema.XSDException: an XML Schema document
 * can't be built. Written from the callers, which only declare it.
 */
package oracle.xml.parser.schema;

public class XSDException extends Exception
{
  public XSDException(String message)
  {
    super(message);
  }
}
