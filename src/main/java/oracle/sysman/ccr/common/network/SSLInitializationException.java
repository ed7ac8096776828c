package oracle.sysman.ccr.common.network;

/**
 * The SSL context for the collector's secure connections could not be set up.
 */
public class SSLInitializationException extends Exception
{
  public SSLInitializationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
