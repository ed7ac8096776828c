package oracle.sysman.emInternalSDK.db.security;

/**
 * A failure to read or change a database's TDE keystore.
 */
public class WalletException extends Exception
{
  public WalletException(String message)
  {
    super(message);
  }
}
