package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * This generally represents an error cause that the user does not have the necessary privileges to perform an operation
 */
public class InsufficientPrivilegesException extends EntityException
{

  /**
   * Because this is an EntityException subclass, callers catching EntityException also catch
   * privilege failures.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs an InsufficientPrivilegesException.
   * 
   * @param msg
   *            Custom exception message.
   * @param entity
   *            the entity
   */
  public InsufficientPrivilegesException(String msg,
      ManageableEntity entity)
  {
    super(msg, entity);
  }

  /**
   * Constructs an InsufficientPrivilegesException.
   * 
   * @param msg
   *            Custom exception message.
   */
  public InsufficientPrivilegesException(String msg)
  {
    super(msg);
  }

  /**
   * Constructs an InsufficientPrivilegesException.
   * 
   * @param errorID
   *            Error ID.
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InsufficientPrivilegesException(ErrorID errorID, Object... arguments)
  {
    // The arguments fill the placeholders of the message for errorID, and may be empty.
    super(errorID, arguments);
  }

  /**
   * Constructs an InsufficientPrivilegesException.
   * 
   * @param entity
   *            The Entity on which the error occurs.<br>
   * @param errorID
   *            Error ID.
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InsufficientPrivilegesException(ManageableEntity entity,
      ErrorID errorID, Object... arguments)
  {
    // The entity is passed to EntityException ahead of errorID. InvalidEntityException uses the
    // reverse order.
    super(entity, errorID, arguments);
  }

}
