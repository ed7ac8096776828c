/*
 * Defines the exception for general errors while handling entities. Each constructor passes its
 * arguments unchanged to the matching BaseException constructor, so argument storage, message
 * formatting and errno handling all come from the base class.
 */
package oracle.sysman.eml.ecm.ccs.parsers.support.exception;

/**
 * Exception type for generic errors while processing entities
  */
public class EntityException extends BaseException
{
  protected static final long serialVersionUID = -1L;

  public EntityException()
  {
    super();
  }

  public EntityException(String message)
  {
    super(message);
  }

  public EntityException(String message, Object[] args)
  {
    super(message, args);
  }

  public EntityException(String message, String arg1)
  {
    super(message, arg1);
  }

  /**
   * The ints are boxed into the argument array, so (msg, 3, "x", 7) formats {0} as 3, {1} as x and
   * {2} as 7.
   */
  public EntityException(String message, int arg1, String arg2, int arg3)
  {
    super(message, arg1, arg2, arg3);
  }

  public EntityException(String message, String arg1, String arg2)
  {
    super(message, arg1, arg2);
  }

  public EntityException(String message, String arg1, String arg2, String arg3)
  {
    super(message, arg1, arg2, arg3);
  }

  public EntityException(String message, String arg1, String arg2, String arg3, String arg4)
  {
    super(message, arg1, arg2, arg3, arg4);
  }

  /**
   * Constructors with a cause reach the base constructor that calls propagateErrnoData, which
   * copies errno data from the first BaseException in the cause chain with a nonzero errno.
   */
  public EntityException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EntityException(String message, String arg1, String arg2, Throwable cause)
  {
    super(message, arg1, arg2, cause);
  }

  public EntityException(String message, String arg1, String arg2, String arg3, Throwable cause)
  {
    super(message, arg1, arg2, arg3, cause);
  }

  public EntityException(String message, String arg1, String arg2, String arg3, String arg4, Throwable cause)
  {
    super(message, arg1, arg2, arg3, arg4, cause);
  }

  public EntityException(String message, String arg1, Throwable cause)
  {
    super(message, arg1, cause);
  }

  public EntityException(String message, Object[] args, Throwable cause)
  {
    super(message, args, cause);
  }

  public EntityException(Throwable cause)
  {
    super(cause);
  }
}
