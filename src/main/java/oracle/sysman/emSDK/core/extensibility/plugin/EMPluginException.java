package oracle.sysman.emSDK.core.extensibility.plugin;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Exception raised by plug-in operations.
 */
public class EMPluginException extends EMException
{
  /**
   * Serialization version. Changing it makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = 4815162342L;

  /**
   * Creates an EMPluginException.
   */
  public EMPluginException()
  {
    super();
  }

  /**
   * Creates an EMPluginException.
   * @param 	message 	message for the exception
   */
 protected  EMPluginException(String message)
  {
    super(message);
  }

  /**
   * Creates an EMPluginException.
   * @param 	message 	message for the exception
   * @param 	cause 		nested exception
   */
  protected EMPluginException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * With a single Throwable after the id, Java picks this overload over the varargs one, so the
   * Throwable becomes the cause, not a message argument.
   */
  public EMPluginException(ErrorID errorID, Throwable cause)
  {
    // No message arguments accompany the cause, so the id used here should name a message without
    // placeholders.
    super(errorID, cause, new Object[0]);
  }

  /**
   * Creates the exception for an error id.
   * @param errorID   error id
   * @param arguments arguments specific to this occurrence of the exception
   */
  public EMPluginException(ErrorID errorID, Object... arguments)
  {
    // The arguments fill the placeholders of errorID's message, in order. No cause is attached
    // through this constructor.
    super(errorID, arguments);
  }

  /**
   * Creates an EMPluginException.
   * @param 	cause 		nested exception
   */
  protected EMPluginException(Throwable cause)
  {
    super(cause);
  }
}
