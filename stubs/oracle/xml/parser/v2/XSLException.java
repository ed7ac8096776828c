/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XSLException: a stylesheet failed to
 * compile or to run. Written from the callers.
 */
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
  public XSLException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }
}
