package oracle.sysman.emSDK.core.patch;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The message is held either as literal external text or as a message id plus bundle plus
 * arguments, and getExternalMessage resolves it in that order.
 */
public class PatchStorageException
extends Exception
{
  private static final long serialVersionUID = 1L;

  private String msgFileName;
  private String msgId;
  private Object[] externalMsgArgs;
  private String externalMessage;
  private Exception excep;

  /**  Default PatchStorage message resource bundle name. */
  private static final String DEFAULT_RESOURCE_BUNDLE = 
    "oracle.sysman.core.patch.swlib.resource.CorePatchSwlibMsg";
  /** Default logger */
  private static final Logger LOGGER = Logger.getLogger(PatchStorageException.class);

  /**
   * Creates an exception with a message id from the default resource bundle.
   */
  public PatchStorageException(String msgId, String internalString)
  {
    super(internalString);
    // Constructors without a bundle name use the default bundle.
    msgFileName = getMsgFileName();
    this.msgId = msgId;
  }

  /**
   * Creates an exception with a message id and arguments from the default resource bundle.
   */
  public PatchStorageException(String msgId, Object[] externalMsgArgs, String internalString)
  {
    super(internalString);
    msgFileName = getMsgFileName();
    this.msgId = msgId;
    this.externalMsgArgs = externalMsgArgs;
  }

  /**
   * Creates an exception with a message id and arguments from the given resource bundle.
   */
  public PatchStorageException(String msgFileName, String msgId, Object[] externalMsgArgs, String internalString)
  {
    super(internalString);
    this.msgFileName = msgFileName;
    this.msgId = msgId;
    this.externalMsgArgs = externalMsgArgs;
  }
  
  /**
   * Creates an exception with a message id from the default resource bundle and a cause.
   */
  public PatchStorageException(String msgId, String internalString, Throwable throwable)
  {
    super(internalString, throwable);
    msgFileName = getMsgFileName();
    this.msgId = msgId;
  }

  /**
   * Creates an exception with a message id and arguments from the default resource bundle and a cause.
   */
  public PatchStorageException(String msgId, Object[] externalMsgArgs, String internalString, Throwable throwable)
  {
    super(internalString, throwable);
    msgFileName = getMsgFileName();
    this.msgId = msgId;
    this.externalMsgArgs = externalMsgArgs;
  }

  /**
   * Creates an exception with a message id and arguments from the given resource bundle and a cause.
   */
  public PatchStorageException(String msgFileName, String msgId, Object[] externalMsgArgs, String internalString, Throwable throwable)
  {
    super(internalString, throwable);
    this.msgFileName = msgFileName;
    this.msgId = msgId;
    this.externalMsgArgs = externalMsgArgs;
  }
  
  /**
   * Create a PatchStorageException with an external message from an existing Throwable 
   * @param cause
   */
  public PatchStorageException(String externalMessage, Throwable cause)
  {
    // Here externalMessage is set, so getExternalMessage returns it directly and ignores any
    // message id.
    super(externalMessage, cause);
    this.externalMessage = externalMessage;
  }

  /**
   * Create a PatchStorageException with an external message
   * @param externalMessage
   */
  public PatchStorageException(String externalMessage)
  {
    super(externalMessage);
    this.externalMessage = externalMessage;
  }
  /**
   * Create a PatchStorageException from an existing Exception 
   * @param excep
   */
  public PatchStorageException(Exception excep)
  {
    // This delegates to the (externalMessage, cause) constructor. A null wrapped exception fails
    // with NullPointerException, and a null message leaves externalMessage null with no msgId, so
    // getExternalMessage returns null.
    this (excep.getMessage(), excep);
    this.excep = excep;
  }
  
  /**
   * Get resource bundle name.
   * @return The resource bundle name.
   */
  private String getMsgFileName()
  {
    return DEFAULT_RESOURCE_BUNDLE;
  }
  
  /**
   * Retrieve the external exception message to be displayed, using Locale.getDefault(). 
   * @return Exception message to be displayed.
   */
  public String getExternalMessage()
  {
    return getExternalMessage(Locale.getDefault());
  }
  
  /**
   * Retrieve the external exception message to be displayed. 
   * (Works only if an external message or a message id is defined, 
   * else null is returned.)
   * @param locale - the locale to use
   * @return Exception message formatted by locale.
   */
  public String getExternalMessage(Locale locale)
  {
    // A literal external message takes precedence over any localized lookup.
    if (externalMessage!=null)
      return externalMessage;
      
    // Without both a message id and a bundle name there is nothing to look up, so null is
    // returned.
    if (msgId == null || msgId.trim().isEmpty() || msgFileName == null || msgFileName.trim().isEmpty())
      return null;
    
    try
    {
      ResourceBundle rb = ResourceBundle.getBundle(msgFileName, locale);
      String localizedMsg = rb.getString(msgId);
      
      // Messages without arguments are returned raw, so apostrophes and braces in them are not
      // processed as MessageFormat syntax.
      if (externalMsgArgs == null || externalMsgArgs.length == 0)
        return localizedMsg;
      else
        return MessageFormat.format(localizedMsg, externalMsgArgs);
    }
    catch(Exception e)
    {
      LOGGER.severe(e.getMessage(), e);
      return null;
    }
  }
}
