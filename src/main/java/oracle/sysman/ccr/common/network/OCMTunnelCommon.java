package oracle.sysman.ccr.common.network;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;

import oracle.sysman.ccr.security.OCMCrypto;

/**
 * The encryption steps of the tunnel: the session's symmetric key travels encrypted with
 * the service's public key; messages are encrypted with the symmetric key.
 */
public class OCMTunnelCommon
{
  public static byte[] decryptAsymmetric(byte[] data, PrivateKey key) throws GeneralSecurityException
  {
    return new OCMCrypto().privateDecrypt(data, key);
  }

  public static byte[] encryptSymmetric(byte[] data, byte[] ivAndKey, int encryptionProtocolVersion)
    throws GeneralSecurityException
  {
    return handler(ivAndKey).encrypt(data, encryptionProtocolVersion);
  }

  public static byte[] decryptSymmetric(byte[] data, byte[] ivAndKey, int encryptionProtocolVersion)
    throws GeneralSecurityException
  {
    return handler(ivAndKey).decrypt(data, encryptionProtocolVersion);
  }

  private static CryptoHandler handler(byte[] ivAndKey)
  {
    CryptoHandler handler = new OCMCrypto();
    handler.setSymmetricKey(ivAndKey);
    return handler;
  }
}
