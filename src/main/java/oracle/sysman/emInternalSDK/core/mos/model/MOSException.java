package oracle.sysman.emInternalSDK.core.mos.model;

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
}
