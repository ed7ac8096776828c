package oracle.sysman.csp.common.exception;

import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.csp.common.ResourceID;
import oracle.sysman.csp.cspserver.CSPAppServer;

/**
 * Class for privilege exceptions.
 */
public class PrivilegeException extends CSPException
{
  private ResourceID msgCode;
  /**
   * Return code placed in the status XML produced by getStatusXML.
   */
  private static final String privilegeErrorCode = "9"; 
  private static final String statusXMLFormat =
    "<status returnCode=\"{0}\"><message>{1}</message></status>";
    /**
     * Creates an instance of <code>PrivilegeException</code>
     *
     * @param message  Exception message
     * @see  PrivilegeException
     */
  public PrivilegeException(String message)
  {
    super(message);
  }

  /**
   * Creates an instance of <code>PrivilegeException</code>
   *
   * @param message  Exception message
   * @param msgCode  resource id of the exception message
   * @see  PrivilegeException
   */
  public PrivilegeException(String message, ResourceID msgCode)
  {
    super(message);
    // At least one of the two must be present so that getMessage(Locale) has something to resolve.
    if (message == null && msgCode == null)
      throw new RuntimeException("Either message or message Code must not " +
        "be null.");
    this.msgCode = msgCode;
  }

  /**
   * Returns this PrivilegeException's message in the desired locale.
   * @param  locale  Locale of the message desired
   * @return    Exception message
   */
  public String getMessage(Locale locale)
  {
    // A plain message always wins; the resource id is looked up only when the message is null.
    String resolvedMsg = getMessage();
    if (resolvedMsg != null) return resolvedMsg;
    resolvedMsg = CSPAppServer.getCommonMessage(msgCode, locale);

    return resolvedMsg;
  }

  public String getStatusXML(Locale locale)
  {
    String message = getMessage(locale);
    // The message is inserted as it stands, without XML escaping, so markup in it becomes part of
    // the status element.
    String statusXML = MessageFormat.format(statusXMLFormat, privilegeErrorCode,
      message);
    return statusXML;
  }
}
