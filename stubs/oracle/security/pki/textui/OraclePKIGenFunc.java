/*
 * Stand-in for the PKI library's wallet functions (oracle.security.pki.textui.OraclePKIGenFunc):
 * opens a wallet, the stand-in's wallet folder or a PKCS12 key store file.
 */
package oracle.security.pki.textui;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import oracle.security.pki.OracleWallet;

public class OraclePKIGenFunc
{
  /**
   * The wallet at that location: a folder is opened as a wallet, a file is read as a PKCS12 key
   * store; with create, a missing wallet is made empty.
   */
  public static OracleWallet openAWallet(String location, String password, boolean create)
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    OracleWallet wallet = new OracleWallet();
    char[] pwd = password == null ? null : password.toCharArray();
    File file = new File(location);
    if (file.isDirectory())
      wallet.open(location, pwd);
    else if (file.isFile())
    {
      wallet.create(pwd);
      try
      {
        wallet.importPKCS12File(location, pwd);
      }
      catch (UnrecoverableKeyException e)
      {
        throw new IOException(e.getMessage(), e);
      }
    }
    else if (create)
      wallet.create(pwd);
    else
      throw new IOException("Wallet not found: " + location);
    return wallet;
  }
}
