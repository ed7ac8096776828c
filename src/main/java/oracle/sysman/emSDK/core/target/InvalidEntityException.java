package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * This class indicates that the EntityTarget is invalid. 
 */
public class InvalidEntityException extends EntityException
{

  /**
   * Because this is an EntityException subclass, a catch of EntityException also catches it.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs and InvalidEntityException.
   */
  public InvalidEntityException()
  {
    super();
  }

  /**
   * Constructs and InvalidEntityException.
   * 
   * @param msg
   *            Custom exception message.
   */
  public InvalidEntityException(String msg)
  {
    super(msg);
  }

  /**
   * Constructs and InvalidEntityException.
   * 
   * @param msg
   *            Custom exception message.
   * @param entity
   *            The Entity on which the error occurs.
   */
  public InvalidEntityException(String msg, ManageableEntity entity)
  {
    super(msg, entity);
  }

  /**
   * Constructs and InvalidEntityException.
   * 
   * @param entity
   *            The Entity on which the error occurs.
   * @param errorID
   *            Error ID.
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InvalidEntityException(ManageableEntity entity, ErrorID errorID,
      Object... arguments)
  {
    // The parameters take entity first, but EntityException receives errorID first, with the
    // arguments array as the varargs tail.
    super(errorID, entity, arguments);
  }

  /**
   * Constructs and InvalidEntityException.
   * 
   * @param errorID
   *            Error ID.
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InvalidEntityException(ErrorID errorID, Object... arguments)
  {
    // The arguments fill the placeholders of the message for errorID, and may be empty.
    super(errorID, arguments);
  }
}
