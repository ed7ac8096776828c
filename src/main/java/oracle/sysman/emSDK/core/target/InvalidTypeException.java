package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * This exception can be thrown by the Entity Manager when the type specified for an Entity is invalid.
 */
public class InvalidTypeException extends EntityException
{

  /**
   * Because this is an EntityException subclass, a catch of EntityException also catches type
   * errors.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs and InvalidTypeException.
   */
  public InvalidTypeException()
  {
    super();
  }

  /**
   * Constructs and InvalidTypeException.
   * 
   * @param msg
   *            Exception message. 
   */
  public InvalidTypeException(String msg)
  {
    super(msg);
  }

  /**
   * Constructs and InvalidTypeException.
   * 
   * @param msg
   *            Exception message.
   * @param entity
   *            The Entity on which the error occurs.<br>
   */
  public InvalidTypeException(String msg, ManageableEntity entity)
  {
    super(msg, entity);
  }

  /**
   * Constructs an InvalidTypeException.
   * @param entity
   *            The Entity on which the error occurs.
   * @param errorcode
   *            Calculated error code.
   * @param errorID
   *            Error ID.
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InvalidTypeException(ManageableEntity entity, int errorcode,
      ErrorID errorID, Object... arguments)
  {
    // errorcode is boxed and placed between entity and the arguments array in the call to
    // EntityException. The parameter order differs from the order passed on.
    super(errorID, entity, Integer.valueOf(errorcode), arguments);
  }

  /**
   * Constructs an InvalidTypeException.
   * @param entity
   *            The Entity on which the error occurs.
   * @param errorID
   *            Error ID.
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InvalidTypeException(ManageableEntity entity, ErrorID errorID,
      Object... arguments)
  {
    // The parameters take entity first, but EntityException receives errorID first, followed by
    // entity and the arguments.
    super(errorID, entity, arguments);
  }
}
