package oracle.sysman.emo.db.migration.clouddb;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;

import oracle.sysman.db.gefframework.pojo.fwk.AgentExecutorUtils;

/**
 * The OCI API signing key of a cloud credential, as its callers read it.
 */
public class OCIConnectionUtil
{
  /**
   * The RSA private key of a PEM text (PKCS#8 or PKCS#1, not encrypted); a text that holds no
   * such key is refused with a GeneralSecurityException.
   */
  public static RSAPrivateKey readPrivateKey(String privateKeyContent) throws GeneralSecurityException
  {
    try
    {
      return (RSAPrivateKey) AgentExecutorUtils.readPrivateKey(privateKeyContent, null);
    }
    catch (GeneralSecurityException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new InvalidKeySpecException(e.getMessage(), e);
    }
  }
}
