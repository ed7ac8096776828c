package oracle.sysman.emSDK.swlib;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * One error found when an entity is validated, as a localizable message and, where there was
 * one, the exception behind it.
 */
public class ValidationError extends LocalizedException
{
  public ValidationError(ResourceKey msgKey, Object[] args, Exception cause)
  {
    super(msgKey, args, cause);
  }
}
