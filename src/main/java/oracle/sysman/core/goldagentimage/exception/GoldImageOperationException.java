package oracle.sysman.core.goldagentimage.exception;

/**
 * A gold agent image operation on the repository failed (the cause holds the database's error).
 */
public class GoldImageOperationException extends Exception
{
  private static final long serialVersionUID = 1L;

  /** A failed check: its message starts with "Error: " or "Warning: ". */
  public GoldImageOperationException(String message)
  {
    super(message);
  }

  public GoldImageOperationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
