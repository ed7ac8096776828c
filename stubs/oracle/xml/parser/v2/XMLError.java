/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XMLError: the place where a parser or
 * validator reports its errors, handing each on to the SAX error handler set on it. Written
 * from the callers.
 */
package oracle.xml.parser.v2;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLError implements ErrorHandler
{
  private ErrorHandler m_errorHandler;

  public void setErrorHandler(ErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  public void warning(SAXParseException e) throws SAXException
  {
    if (m_errorHandler != null)
      m_errorHandler.warning(e);
  }

  public void error(SAXParseException e) throws SAXException
  {
    if (m_errorHandler != null)
      m_errorHandler.error(e);
  }

  /** With no handler a fatal error is thrown. */
  public void fatalError(SAXParseException e) throws SAXException
  {
    if (m_errorHandler == null)
      throw e;
    m_errorHandler.fatalError(e);
  }
}
