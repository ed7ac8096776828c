/*
 * Stand-in for the PKI library's OracleSecretStoreException (oracle.security.pki): a secret
 * could not be stored or found.
 */
package oracle.security.pki;

public class OracleSecretStoreException extends Exception
{
  public OracleSecretStoreException(String message)
  {
    super(message);
  }
}
