package oracle.sysman.emSDK.swlib;

import java.sql.SQLException;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Thrown when the user lacks a privilege on the software library or one of its entities, or when
 * checking the privilege fails.
 */
public class SwlibSecurityException extends LocalizedException
{
  public SwlibSecurityException(Exception cause)
  {
    super(cause);
  }

  public SwlibSecurityException(ResourceKey msgKey)
  {
    super(msgKey);
  }

  public SwlibSecurityException(ResourceKey msgKey, Object[] args)
  {
    super(msgKey, args);
  }

  public SwlibSecurityException(ResourceKey msgKey, Object[] args, SQLException cause)
  {
    super(msgKey, args, cause);
  }
}
