package oracle.sysman.ccr.util.crypt;

import java.security.GeneralSecurityException;

import oracle.sysman.ccr.security.OCMCrypto;
import oracle.sysman.ccr.util.Utils;

/**
 * Encrypts the passwords kept in the collector's settings. A seed is an IV and key in hex
 * (OCMCrypto's layout); a "v2" seed's text is AES/CBC, an older seed's text AES/CFB.
 */
public class OCMCrypt
{
  private static final int PROTOCOL_V1 = 1;
  private static final int PROTOCOL_V2 = 2;

  public String genOCMProxyKey()
  {
    try
    {
      OCMCrypto crypto = new OCMCrypto();
      crypto.generateSymmetricKey();
      return Utils.toHex(crypto.getIvAndKey());
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException("Unable to generate a key: " + e.getMessage());
    }
  }

  public OCMEncryptedObject encrypt(String strData, String strSeed)
  {
    try
    {
      OCMCrypto crypto = new OCMCrypto();
      crypto.setSymmetricKey(Utils.fromHex(strSeed));
      byte[] et = crypto.encrypt(strData.getBytes("UTF-8"), PROTOCOL_V2);
      return new OCMEncryptedObject(Utils.toHex(et), OCMEncryptedObject.getAesAlg());
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Unable to encrypt: " + e.getMessage());
    }
  }

  /**
   * Decrypts with the v2 seed where one is given, else with the older seed.
   */
  public String decrypt(String strData, String strSeed, String strSeedV2) throws GeneralSecurityException
  {
    String seed = (strSeedV2 != null) ? strSeedV2 : strSeed;
    if (seed == null)
      throw new GeneralSecurityException("No seed to decrypt with");
    OCMCrypto crypto = new OCMCrypto();
    crypto.setSymmetricKey(Utils.fromHex(seed));
    byte[] pt = crypto.decrypt(Utils.fromHex(strData), (strSeedV2 != null) ? PROTOCOL_V2 : PROTOCOL_V1);
    try
    {
      return new String(pt, "UTF-8");
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      throw new GeneralSecurityException(e.getMessage());
    }
  }
}
