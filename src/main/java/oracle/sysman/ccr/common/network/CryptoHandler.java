package oracle.sysman.ccr.common.network;

import java.security.GeneralSecurityException;

/**
 * Symmetric encryption of tunnelled messages. The key is an initialisation vector and a
 * key in one array, as getIvAndKey gives it.
 */
public interface CryptoHandler
{
  void generateSymmetricKey() throws GeneralSecurityException;

  void setSymmetricKey(byte[] ivAndKey);

  byte[] getIvAndKey();

  byte[] encrypt(byte[] pt, int encryptionProtocolVersion) throws GeneralSecurityException;

  byte[] decrypt(byte[] et, int encryptionProtocolVersion) throws GeneralSecurityException;
}
