package oracle.sysman.emSDK.ecm.track;

/**
 * This class defines the general EML exception. It helps with externalizing
 * nls resources for all error/exception thrown by EML operations.
  */
public class EmRemoteAccessException extends EmNLSException
{
  /**
   * Default constructor.
   */
  public EmRemoteAccessException()
  {
    super();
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
  public EmRemoteAccessException(
    String message,
    String bundleName,
    String bundleKey,
    Object[] argsOptional,
    Throwable cause
  )
  {
    super(message,bundleName,bundleKey,argsOptional,cause);
  }
  
  /**
   * Leaves bundle name and key null, so getCustomerString returns null for this exception.
   */
  public EmRemoteAccessException(String message)
  {
	  super(message);
  }

}
