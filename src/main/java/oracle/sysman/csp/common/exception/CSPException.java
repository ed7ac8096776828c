package oracle.sysman.csp.common.exception;

/**
 * Class for generic checked exceptions within Common Service Platform.
 */
public class CSPException extends Exception
{
  /**
   * Kept separately from the superclass cause so that getCause returns exactly what the
   * two-argument constructor was given, or null otherwise.
   */
  private Throwable m_root = null;

  /** Creates an instance of <code>CSPException</code>
   * @param   message  A CSP error message text
   * @see     CSPException
   */
  public CSPException(String message)
  {
    super(message);
  }

  /** Creates an instance of <code>CSPException</code> by wrapping
   * a given <code>Throwable</code>
   * @param   message  A message to include in the exception
   * @param   cause    A <code>Throwable</code> being wrapped
   * @see     CSPException
   * @see     Throwable
   */
  public CSPException(String message, Throwable cause)
  {
    // The cause is not passed to the superclass, so it is reachable only through the overridden
    // getCause below.
    super(message);
    m_root = cause;
  }

  /** Allows access to a <code>Throwable</code> when this cause is a wrapped
   * exception. This overrides <code>Throwable.getCause</code> to deal with a
   * <code>Throwable</code> not set via a <code>Throwable.initCause</code> call.
   */
  @Override
  public Throwable getCause()
  {
    return m_root;
  }
}
