package oracle.sysman.emInternalSDK.core.patch.check.collection;

import oracle.sysman.emInternalSDK.core.patch.check.CheckException;

/**
 * Represents Check Collection Exception
 * 
 */
public class CheckCollectionException extends CheckException
{

  /**
   * {@inheritDoc}
   * 
   * @param messageKey
   * @param args
   * @param cause
   */
  public CheckCollectionException(String messageKey, Object[] args, Exception cause)
  {
    // All constructors only pass their arguments to CheckException, so message key handling and
    // formatting are the same as for that class.
    super(messageKey, args, cause);
  }

  /**
   * {@inheritDoc}
   * 
   * @param messageKey
   * @param args
   */
  public CheckCollectionException(String messageKey, Object[] args)
  {
    super(messageKey, args);
  }

  /**
   * {@inheritDoc}
   * 
   * @param messageKey
   * @param cause
   */
  public CheckCollectionException(String messageKey, Exception cause)
  {
    super(messageKey, cause);
  }

  /**
   * {@inheritDoc}
   * 
   * @param messageKey
   */
  public CheckCollectionException(String messageKey)
  {
    super(messageKey);
  }

  /**
   * {@inheritDoc}
   * 
   * @param messageKey
   * @param arg
   * @param cause
   */
  public CheckCollectionException(String messageKey, String arg, Exception cause)
  {
    // Convenience form for a message with a single string argument.
    super(messageKey, arg, cause);
  }

  /**
   * {@inheritDoc}
   * 
   * @param messageKey
   * @param arg
   */
  public CheckCollectionException(String messageKey, String arg)
  {
    super(messageKey, arg);
  }
}
