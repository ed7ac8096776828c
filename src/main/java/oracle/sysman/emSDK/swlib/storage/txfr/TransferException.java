/*
 * Signals a failed storage transfer; each constructor hands its message key, parameters and cause
 * unchanged to the matching LocalizedException constructor.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Transfer failure, with a message from a resource key, optional parameters and an optional cause.
 */
public class TransferException
  extends LocalizedException
{
  public TransferException(ResourceKey messageKey, Object[] params, Exception cause)
  {
    super(messageKey, params, cause);
  }
  
  public TransferException(ResourceKey messageKey, Exception cause)
  {
    super(messageKey, cause);
  }
  
  /**
   * With only a key and no parameters, Java picks the key-only constructor over this varargs one,
   * since non-varargs overloads are tried first.
   */
  public TransferException(ResourceKey messageKey, Object... params)
  {
    super(messageKey, params);
  }
  
  public TransferException(Exception cause)
  {
    super(cause);
  }
  
  public TransferException(ResourceKey messageKey)
  {
    super(messageKey);
  }
}
