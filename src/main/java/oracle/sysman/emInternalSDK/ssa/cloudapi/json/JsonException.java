package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

/**
 * The <code>JsonException</code> is thrown by the <code>Json</code> classes when things are amiss.
 *
 */


public class JsonException extends Exception
{

/**
 * Both constructors only delegate, so message or cause is the whole state.
 */
private static final long serialVersionUID = 0L;
  public JsonException(String message)
  {
    super(message);
  }

  /**
   * Creates an <code>JsonException</code> with the specified cause.
   *
   * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt> value is permitted, and indicates that the cause is nonexistent or unknown.)
   */
  public JsonException(Throwable cause)
  {
    super(cause);
  }

}
