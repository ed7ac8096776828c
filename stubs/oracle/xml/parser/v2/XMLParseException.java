/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XMLParseException: a document is not well
 * formed or not valid, with the place of the fault and its messages. Written from the callers; it
 * holds the one message of the SAX parse error it is made from.
 */
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException
{
  public XMLParseException(SAXParseException cause)
  {
    super(cause.getMessage(), cause.getPublicId(), cause.getSystemId(), cause.getLineNumber(),
          cause.getColumnNumber(), cause);
  }

  /** The number of messages that the parser reported. */
  public int getNumMessages()
  {
    return 1;
  }

  /** The message of the index, with its line and column. */
  public String formatErrorMessage(int index)
  {
    return "<Line " + getLineNumber() + ", Column " + getColumnNumber() + ">: " + getMessage();
  }
}
