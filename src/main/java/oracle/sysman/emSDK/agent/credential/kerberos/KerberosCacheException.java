package oracle.sysman.emSDK.agent.credential.kerberos;

/**
 * Raised when Kerberos credentials cannot be read or their ticket cache cannot be used.
 */
public class KerberosCacheException extends Exception
{
  public KerberosCacheException(String message)
  {
    super(message);
  }
}
