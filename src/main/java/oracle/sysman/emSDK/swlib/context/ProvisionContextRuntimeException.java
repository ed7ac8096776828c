package oracle.sysman.emSDK.swlib.context;

import oracle.sysman.emSDK.swlib.util.LocalizedRuntimeException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * This exception class is a root class for all unchecked
 * exceptions that can be thrown from the ProvisioningRequest class.
 */
public class ProvisionContextRuntimeException extends LocalizedRuntimeException
{
  /**
   * Create an exception.  This does nothing except invoke the
   * superclass constructor.
   * @param reason the reason for this exception.
   */
  public ProvisionContextRuntimeException(ResourceKey reason)
  {
    // Unchecked, so callers are not forced to catch it.
    super(reason);
  }

  /**
   * Create an exception.  This is a wrapper around an existing
   * exception to preserve the exception stack during the transmission of
   * information internal to the infrastructure to the client.
   * @param reason the reason for this exception.
   * @param cause the exception that caused this exception to be created.
   */
  public ProvisionContextRuntimeException(ResourceKey reason, Exception cause)
  {
    // Keeps the cause's stack with a localized reason.
    super(reason, cause);
  }

  /**
   * Create an exception.  This is a wrapper around an existing
   * exception to preserve the exception stack during the transmission of
   * information internal to the infrastructure to the client.
   * @param reason the reason for this exception.
   * @param args the arguments to the message.
   * @param cause the exception that caused this exception to be created.
   */
  public ProvisionContextRuntimeException(ResourceKey reason, Object[] args,
                                Exception cause)
  {
    // Reason, message arguments and cause together.
    super(reason, args, cause);
  }
}
