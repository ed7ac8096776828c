package oracle.sysman.emSDK.swlib.context;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * This is base exception for all Checked Exceptions thrown
 * by the ProvisionContext interface
 */
public class ProvisionContextException extends LocalizedException
{
  /**
   * Create an exception.  This does nothing except invoke the
   * superclass constructor.
   * @param reason the reason for this exception.
   */
  public ProvisionContextException(ResourceKey reason)
  {
    // Message is the localized text for reason, with no arguments.
    super(reason);
  }

  /**
   * Create an exception.  This is a wrapper around an existing
   * exception to preserve the exception stack during the transmission of
   * information internal to the infrastructure to the client.
   * @param cause the exception that caused this exception to be generated.
   */
  public ProvisionContextException(Exception cause)
  {
    // Keeps the cause's stack so the original failure can still be traced.
    super(cause);
  }

  /**
   * Create an exception with a reason and message arguments.
   * @param reason the reason for this exception.
   * @param args the arguments to the message text.
   */
  public ProvisionContextException(ResourceKey reason, Object[] args)
  {
    // args fill the placeholders of the reason message.
    super(reason, args);
  }

  /**
   * Create an exception.  This is a wrapper around an existing
   * exception to preserve the exception stack during the transmission of
   * information internal to the infrastructure to the client.
   * @param reason the reason for this exception.
   * @param cause the exception that caused this exception to be created.
   */
  public ProvisionContextException(ResourceKey reason, Exception cause)
  {
    // Carries a localized reason together with the underlying cause.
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
  public ProvisionContextException(ResourceKey reason, Object[] args,
                                Exception cause)
  {
    // The most complete form: reason, arguments and cause.
    super(reason, args, cause);
  }
}
