package oracle.sysman.emSDK.swlib;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Thrown when a URN can't be built or parsed: a field is missing or holds a wrong value, or the
 * text is not a URN.
 */
public class UrnException extends LocalizedException
{
  public UrnException(ResourceKey msgKey, Object[] args)
  {
    super(msgKey, args);
  }

  public UrnException(Exception cause)
  {
    super(cause);
  }
}
