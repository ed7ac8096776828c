package oracle.sysman.ccr.common.network;

/**
 * The Java runtime's cryptography could not be set up.
 */
public class JCEInitializationException extends RuntimeException
{
  public JCEInitializationException(String message)
  {
    super(message);
  }
}
