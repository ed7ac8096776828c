/*
 * Records SAX parse problems so the caller can inspect them after parsing. error and fatalError
 * set the public flag, keep the exception and log it, and warning only logs. None of the three
 * rethrows, so the parser decides how far parsing continues after an error.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.util.LoggingManager;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class implments the DefaultHandler to capture error.
 */

public class RCUValidator extends DefaultHandler
{
  public boolean validationError = false;
  /**
   * Holds only the most recent error or fatal error, and earlier ones appear only in the log.
   */
  public SAXParseException saxParseException = null;

  public RCUValidator()
  {
  }

  public void error(SAXParseException exception) throws SAXException
  {
    validationError = true;
    saxParseException = exception;
    LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "RCUValidator caught a SAXParseException.", exception);
  }

  public void fatalError(SAXParseException exception) throws SAXException
  {
    validationError = true;
    saxParseException = exception;
    LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
        "RCUValidator caught a FATAL SAXParseException.", exception);
  }

  public void warning(SAXParseException exception) throws SAXException
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING,
        "RCUValidator caught a Warning SAXParseException.", exception);
  }

}
