package oracle.sysman.emSDK.core.mos.model;

/**
 * The exception of the MOS model's facades. It is the MOS API's exception under the model's name,
 * with its code and messages.
 */
public class MOSException extends oracle.sysman.emSDK.core.mos.MOSException
{
  public MOSException(String msgId, String internalMessage)
  {
    super(msgId, internalMessage);
  }

  public MOSException(String msgId, String internalMessage, Exception cause)
  {
    super(msgId, internalMessage, cause);
  }
}
