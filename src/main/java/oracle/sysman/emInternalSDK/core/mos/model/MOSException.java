package oracle.sysman.emInternalSDK.core.mos.model;

import java.util.Locale;

/**
 * MOS Exception, returned from MOS invocations.
 */
public class MOSException extends oracle.sysman.emSDK.core.mos.model.MOSException
{
  /**
   * Both constructors pass straight to the SDK MOSException, so the two types raise the same data.
   */
  public MOSException(String msgId, String internalMessage)
  {
    super(msgId, internalMessage);
  }

  public MOSException(String msgId, String internalMessage, Exception cause)
  {
    super(msgId, internalMessage, cause);
  }

  /** The message id (code) of this exception. */
  public String getMsgId()
  {
    return getCode();
  }

  /** The message for the user: the external message when one is set, else the internal one. */
  public String getExternalMessage(Locale locale)
  {
    String external = getExternalMessage();
    return external != null ? external : getMessage();
  }
}
