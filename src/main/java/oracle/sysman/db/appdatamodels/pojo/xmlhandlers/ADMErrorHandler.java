package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler of the validating parses of the application data model's XML files: a validation
 * error does not end the parse; it is kept here, and the caller checks validationError after
 * parse returns and reports saxParseException.
 */
public class ADMErrorHandler implements ErrorHandler
{
  /** Set when the document had an error or a fatal error. */
  public boolean validationError = false;

  /** The last error of the document. */
  public SAXParseException saxParseException = null;

  public void error(SAXParseException exception) throws SAXException
  {
    validationError = true;
    saxParseException = exception;
  }

  public void fatalError(SAXParseException exception) throws SAXException
  {
    validationError = true;
    saxParseException = exception;
  }

  public void warning(SAXParseException exception) throws SAXException
  {
  }
}
