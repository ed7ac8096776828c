package oracle.sysman.eml.ecm.ccs.parsers.support.exception;

import java.text.MessageFormat;

/**
 * Base exception for holding argument array with NLS resource messages.
 */
public class BaseException extends Exception
{
  /**
   * BaseException holds a message pattern plus positional arguments; getLocalizedMessage fills
   * them in with MessageFormat, while getMessage and getUnformattedMessage return the raw pattern.
   */
  protected static final long serialVersionUID = -1L;

  private static final Object[] EMPTY_ARG_ARRAY = new Object[0];
  private static final int NO_ERROR = 0;
  /**
   * Arguments are never null: setArgs swaps null for this shared empty array, so callers may index
   * args without a null check.
   */
  private Object[] args_ = EMPTY_ARG_ARRAY;
  /**
   * Zero means "no errno"; propagateErrnoData treats a zero errno as a signal to keep searching
   * the cause chain.
   */
  private int errno_ = NO_ERROR;
  private Object[] errnoArgs_ = EMPTY_ARG_ARRAY;

  /**
   * Constructor.  The formatted message will be null.
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException()
  {
    this((String)null, (Object[])null);
  }

  /**
   * Constructor.  The formatted message will be the resource bundle message
   * format without any further formatting.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message)
  {
    this(message, (Object[])null);
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with a single argument, {0} = arg1.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1)
  {
    this(message, new Object[]{ arg1 });
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...2} = arg1...arg3.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, int arg1, String arg2, int arg3)
  {
    this(message, new Object[]{ arg1, arg2, arg3 });
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...1} = arg1...arg2.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1, String arg2)
  {
    this(message, new Object[]{ arg1, arg2 });
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...2} = arg1...arg3.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1, String arg2, String arg3)
  {
    this(message, new Object[]{ arg1, arg2, arg3 });
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...3} = arg1...arg4.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1, String arg2, String arg3,
                            String arg4)
  {
    this(message, new Object[]{ arg1, arg2, arg3, arg4 });
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...n} = args.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, Object[] args)
  {
    // Unlike the cause-taking constructors, this one does not propagate errno data, because there
    // is no cause chain to draw from.
    super(message);
    setArgs(args);
  }

  /**
   * Constructor.  The formatted message will be null.
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(Throwable cause)
  {
    this((String)null, (Object[])null, cause);
  }

  /**
   * Constructor.  The formatted message will be the resource bundle message
   * format without any further formatting.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, Throwable cause)
  {
    this(message, (Object[])null, cause);
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...1} = arg1...arg2.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1, String arg2, Throwable cause)
  {
    this(message, new Object[]{ arg1, arg2 }, cause);
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...2} = arg1...arg3.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1, String arg2, String arg3,
                            Throwable cause)
  {
    this(message, new Object[]{ arg1, arg2, arg3 }, cause);
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...3} = arg1...arg4.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1, String arg2, String arg3,
                            String arg4, Throwable cause)
  {
    this(message, new Object[]{ arg1, arg2, arg3, arg4 }, cause);
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with a single argument, {0} = arg1.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, String arg1, Throwable cause)
  {
    this(message, new Object[]{ arg1 }, cause);
  }

  /**
   * Constructor.  The formatted message will be formatted by the resource bundle
   * message format with multiple arguments, {0...n} = args.
   * @param message resource bundle message
   * @see #getUnformattedMessage()
   * @see #getLocalizedMessage()
   */
  public BaseException(String message, Object[] args, Throwable cause)
  {
    super(message, cause);
    setArgs(args);
    // Runs after super(message, cause) so that getCause() already returns the cause; errno data
    // from the first BaseException found in the chain is then copied here.
    propagateErrnoData();
  }

  /**
   * Getter for the message arguments.
   * @return the arguments; value will be non-null
   */
  public Object[] getArgs()
  {
    return args_;
  }

  /**
   * Setter for the message arguments.
   * @param args the arguments, may be null
   */
  public void setArgs(Object[] args)
  {
    args_ = (args != null ? args : EMPTY_ARG_ARRAY);
  }

  /**
   * Getter the errno for the exception.
   * It is pretty rare for an exception to have a specific errno,
   * but where one exists then a good catcher can process the thrown exception.
   * Defaults to zero.
   * @return the errno
   */
  public int getErrno()
  {
    return errno_;
  }
  /**
   * Setter for the errno for the exception.
   * @param errno the errno
   */
  public void setErrno(int errno)
  {
    errno_ = errno;
  }
  /**
   * Getter for the errno message arguments.
   * @return the arguments; value will be non-null
   */
  public Object[] getErrnoArgs()
  {
    return errnoArgs_;
  }

  /**
   * Setter for the errno message arguments.
   * @param errnoArgs the arguments, may be null
   */
  public void setErrnoArgs(Object[] errnoArgs)
  {
    // Null becomes the shared empty array, which keeps getErrnoArgs non-null.
    errnoArgs_ = (errnoArgs != null ? errnoArgs : EMPTY_ARG_ARRAY);
  }

  /**
   * Transfer the errno data and errno arguments from the specified BaseException
   * into this exception.
   *
   * @param cause the exception holding the errno data
   */
  public void transferErrnoData(BaseException cause)
  {
    // A null cause is ignored, so the current errno and errno arguments stay unchanged.
    if (cause != null)
    {
      setErrno(cause.getErrno());
      setErrnoArgs(cause.getErrnoArgs());
    }
  }

  /**
   * Obtain the errno data from the first BaseException that is defined in the
   * cause chain and transfer that data to this exception.
   */
  public void propagateErrnoData()
  {
    // Walks down from this exception, one BaseException at a time, until it finds one with a
    // nonzero errno. Plain Throwables in the chain are skipped. For example, in this ->
    // IOException -> BaseException(errno 5), the errno 5 is copied up.
    BaseException exception = this;
    while (exception.getErrno() == NO_ERROR)
    {
      Throwable cause = exception.getCause();
      // Cleared so that a cause chain holding no further BaseException ends the search with null.
      exception = null;
      // find the next BaseException in the cause chain
      for (; cause != null; cause = cause.getCause())
      {
        if (cause instanceof BaseException)
        {
          exception = (BaseException)cause;
          break;
        }
      }
      if (exception == null)
        break;
    }
    // Nothing is copied when no BaseException in the chain has an errno, or when this exception
    // already has its own errno.
    if (exception != null && exception != this)
      transferErrnoData(exception);
  }

  /**
   * Get the message without any arguments / substitutions applied to it.
   * @return the message
   * @see #getLocalizedMessage()
   */
  @Override
  public String getMessage()
  {
    String formatted = super.getMessage();
    return (formatted);
  }

  /**
   * Get the formatted message with any arguments / substitutions applied
   * to it.
   * @return formatted
   * @see #getUnformattedMessage()
   */
  @Override
  public String getLocalizedMessage()
  {
    String message = super.getLocalizedMessage();
    // A null message is returned as null instead of being formatted. Quotes and braces in the
    // pattern follow MessageFormat rules, so a literal apostrophe must be doubled.
    if (message != null)
      message = MessageFormat.format(message, getArgs());
    return message;
  }

  /**
   * Get the unformatted message, which can be used in models, messages sets,
   * or simple problem descriptions.  Unformatted messages will not have any
   * arguments substituted for the default positional parameters
   * (i.e. this message will have {0} in the message, whereas the localized message will not.
   *
   * @return unformatted message
   */
  public String getUnformattedMessage()
  {
    return super.getMessage();
  }
}
