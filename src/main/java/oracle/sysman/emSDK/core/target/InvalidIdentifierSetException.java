package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * This exception can be thrown by the Entity Manager when the IdentifierSet specified for an Entity is invalid.
 */
public class InvalidIdentifierSetException extends EntityException
{

  /**
   * Identifier and IdentifierSet throw this for EMS5016 to EMS5021. Callers catching
   * EntityException also catch it.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs and InvalidIdentifierSetException.
   */
  public InvalidIdentifierSetException()
  {
    super();
  }

  /**
   * Constructs and InvalidIdentifierSetException.
   * 
   * @param msg
   *            Custom exception message.
   */
  public InvalidIdentifierSetException(String msg)
  {
    super(msg);
  }

  /**
   * Constructs and InvalidIdentifierSetException.
   * 
   * @param msg
   *            Custom exception message.
   * @param entity
   *            The Entity on which the error occurs.
   */
  public InvalidIdentifierSetException(String msg, ManageableEntity entity)
  {
    super(msg, entity);
  }

  /**
   * Constructs and InvalidIdentifierSetException.
   * 
   * @param errorID
   *            Error ID.
   * @param entity
   *            The Entity on which the error occurs.<br>
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InvalidIdentifierSetException(ErrorID errorID,
      ManageableEntity entity, Object... arguments)
  {
    // Here errorID comes before entity in the parameter list too, and it is passed on in that
    // order.
    super(errorID, entity, arguments);
  }

  /**
   * Constructs and InvalidIdentifierSetException.
   * 
   * @param errorID
   *            Error ID.
   * @param arguments
   *            A list of the arguments for the language specific exception string.
   */
  public InvalidIdentifierSetException(ErrorID errorID, Object... arguments)
  {
    // The arguments fill the placeholders of the message for errorID. For example, EMS5020 is
    // raised with only the identifier set name.
    super(errorID, arguments);
  }
}
