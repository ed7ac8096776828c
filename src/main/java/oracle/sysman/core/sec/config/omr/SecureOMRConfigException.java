package oracle.sysman.core.sec.config.omr;

/**
 * Raised when the secure configuration of the repository (its wallets, key stores and policy
 * files) cannot be read or written.
 */
public class SecureOMRConfigException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SecureOMRConfigException(String message)
  {
    super(message);
  }

  public SecureOMRConfigException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
