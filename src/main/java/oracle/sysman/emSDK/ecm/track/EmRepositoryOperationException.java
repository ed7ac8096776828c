package oracle.sysman.emSDK.ecm.track;

/**
 * This class defines the general EML exception. It helps with externalizing
 * nls resources for all error/exception thrown by EML operations.
 */
public class EmRepositoryOperationException extends EmNLSException
{
	
  /**
   * Constructor for an exception with a message.
   * @param msg - detail message.
   */
  public EmRepositoryOperationException(
    String msg
  )
  {
    // With no bundle or key, getCustomerString on this exception returns null.
    super(msg);
  }

  /**
   * Constructor for exception with a message, bundle name, key, optional
   * message arguments, optional expection cause. If the message is already
   * externalized then set the input bundle name to be null.
   * @param message Detail message.
   * @param bundleName - bundle name to fetch the resource from.
   * @param bundleKey - resource key name.
   * @param argsOptional - optional args to format resource key.
   * @param cause - optional inner exception.
   */
  public EmRepositoryOperationException(
    String message,
    String bundleName,
    String bundleKey,
    Object[] argsOptional,
    Throwable cause
  )
  {
    // Pass a null bundle name when the message is already localized; the key is then returned as
    // is.
    super(message,bundleName,bundleKey,argsOptional,cause);
  }
}
