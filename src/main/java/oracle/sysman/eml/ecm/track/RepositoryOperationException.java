package oracle.sysman.eml.ecm.track;

import oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException;

/**
 * This class is used as the common way for ECM to communicate exceptions to its caller.
 */
public class RepositoryOperationException extends EmRepositoryOperationException
{
  /**
   * Instantiates a new repository operation exception.
   * 
   * @param mgs the message
   */
  public RepositoryOperationException(String mgs)
  {
    super(mgs);
  }
  
  /**
   * Constructor
   * @param message
   * @param bundleName
   * @param bundleKey
   * @param argsOptional
   * @param cause
   */
  public RepositoryOperationException(String message, String bundleName, String bundleKey, Object[] argsOptional,
                                            Throwable cause) 
  {
    super(message, bundleName, bundleKey, argsOptional, cause);
  }

}
