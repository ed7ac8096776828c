package oracle.sysman.core.proxy.uimodel.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Exception for Proxy UI model related program, wrapper the exception message and make it localized 
 */
public class ProxyException extends Exception
{
  
  private static final String DEFAULT_RESOURCE_BUNDLE="oracle.sysman.core.proxy.uimodel.resource.CoreProxyUiModelMsg";
  private String msgId;
  private String externalMessage;
  private Object[] externalMessageArugments;
  
  /**
   * Constructor for exception with localized message ID and message key
   * @param msgId Localized in resource bundle(oracle.sysman.core.proxy.uimodel.resource.CoreProxyUiModelMsg)
   * @param internalMessage internal message, record in log, for troubleshooting 
   */
  public ProxyException(final String msgId, final String internalMessage)
  {
    // No cause is attached.
    this(msgId, internalMessage, null);
  }
  /**
   * Constructor for exception with localized message ID and message key
   * @param msgId Localized in resource bundle(oracle.sysman.core.proxy.uimodel.resource.CoreProxyUiModelMsg)
   * @param internalMessage internal message, record in log, for troubleshooting 
   * @param cause  exception caused this Proxy exception
   */
  public ProxyException(final String msgId, final String internalMessage, final Exception cause)
  {
    // The internal message becomes the standard exception message for logs; the localized text is
    // resolved separately.
    super(internalMessage, cause);
    this.msgId= msgId;
  }
  /**
   * Constructor for exception with localized message ID and message key
   * @param externalMsgID Localized in resource bundle(oracle.sysman.core.proxy.uimodel.resource.CoreProxyUiModelMsg)
   * @param externalMsgArgs arguments for external message as defined in the resource bundle above
   * @param internalMsg internal message, record in log, for troubleshooting 
   * @param e exception caused this Proxy exception
   */
  public ProxyException(final String externalMsgID, final Object[] externalMsgArgs, final String internalMsg, final Exception e)
  {
    this(externalMsgID, internalMsg, e);
    // Arguments are kept and applied lazily when the external message is first built, not at
    // construction.
    this.externalMessageArugments = externalMsgArgs;
  }
  /**
   * Constructor for exception with localized message ID and message key
   * @param externalMsgID Localized in resource bundle(oracle.sysman.core.proxy.uimodel.resource.CoreProxyUiModelMsg)
   * @param externalMsgArgs arguments for external message as defined in the resource bundle above
   * @param internalMsg internal message, record in log, for troubleshooting 
   */
  public ProxyException(final String externalMsgID,final Object[] externalMsgArgs, final String internalMsg)
  {
    this(externalMsgID, internalMsg);
    this.externalMessageArugments = externalMsgArgs;
  }
  
  public String getMsgId()
  {
    return msgId;
  }
  /**
   * set external Message directly
   * @param externalMessage final external retrieved from resource bundle
   */
  public void setExternalMessage(final String externalMessage)
  {
    this.externalMessage= externalMessage;
  }
  /**
   *
   * @param externalMessage final external retrieved from resource bundle
   * @param externalMessageArugments arguments to format external message read from resource bundle 
   */
  public void setExternalMessage(final String externalMessage,final Object[] externalMessageArugments)
  {
    this.externalMessageArugments= externalMessageArugments;
    // The arguments are stored first because formatExternalMessage reads them from the field, not
    // from a parameter.
    this.externalMessage=formatExternalMessage(externalMessage);
  }
  /**
   * @param externalMessageArugments arguments to format external message read from resource bundle 
   */
  public void setExternalMessageArugments(Object[] externalMessageArugments)
  {
    this.externalMessageArugments = externalMessageArugments;
  }
  public Object[] getExternalMessageArugments()
  {
    return externalMessageArugments;
  }
  
  public String getExternalMessage(final Locale locale)
  {
    // Once set, directly or by an earlier call, the cached text is returned for every later
    // locale, so the first locale asked for wins.
    if(externalMessage != null)
    {
      return externalMessage;
    }
    // The bundle is looked up by the caller's locale each time no message is cached yet;
    // ResourceBundle caches loaded bundles itself.
    final ResourceBundle rb = ResourceBundle.getBundle(DEFAULT_RESOURCE_BUNDLE, locale);
    final String msg = retrieveExternalmessage(rb);

    // Arguments are applied only when present and non-empty; with none, the bundle text is kept
    // verbatim, so quotes and braces in it are not treated as MessageFormat patterns.
    externalMessage = formatExternalMessage(msg);
    // A blank or missing message id yields null here; caching the empty string keeps callers from
    // getting null and skips the bundle lookup next time.
    if(externalMessage == null)
    {
      externalMessage = "";
    }
    return externalMessage;
  }

  /**
   * format external message using this.externalMessageArugments
   * @param msg external message 
   *              
   * @return formated message
   */
  protected String formatExternalMessage(String msg)
  {
    if(msg != null && this.externalMessageArugments != null && this.externalMessageArugments.length != 0)
    {
      msg = MessageFormat.format(msg, this.externalMessageArugments);
    }
    return msg;
  }
  /**
   * Retrieve external message with msgid from resource bundle as cached in class <code>ResourceBundle</code>
   *
   * @param rb resource bundle holding the external messages
   * @return external message, or null when no message id is set
   */
  protected String retrieveExternalmessage(final ResourceBundle rb)
  {
    String msg=null;
    // The id is trimmed only for the blank test; the untrimmed id is used as the key.
    if(msgId != null && !"".equals(msgId.trim()))
    {
      // A non-blank id absent from the bundle throws MissingResourceException rather than
      // returning null.
      msg = rb.getString(this.msgId);
    }
    return msg;
  }
}
