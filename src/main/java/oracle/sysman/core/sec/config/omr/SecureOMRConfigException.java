package oracle.sysman.core.sec.config.omr;

/**
 * Thrown when the secure (TLS) configuration of the connection to the repository cannot be read,
 * built or stored.
 */
public class SecureOMRConfigException extends RuntimeException
{
  public SecureOMRConfigException(String message) {
    super(message);
  }

  public SecureOMRConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
