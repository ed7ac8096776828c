package oracle.sysman.emInternalSDK.muws.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding and signing of token parts: URL-safe base64 without padding, and HMAC, RSA and ECDSA
 * signatures over SHA-256, each given in that encoding. A null provider takes the first JCE
 * provider that has the algorithm.
 */
public class CryptoUtil
{
  public static String encodeBase64(String text)
  {
    return encodeBase64(text.getBytes(StandardCharsets.UTF_8));
  }

  private static String encodeBase64(byte[] bytes)
  {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  public static String computeHmacSHA256Signature(String provider, String data, String secretKey)
    throws GeneralSecurityException
  {
    Mac mac = provider == null ? Mac.getInstance("HmacSHA256") : Mac.getInstance("HmacSHA256", provider);
    mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
    return encodeBase64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
  }

  public static String computeRSASHA256Signature(String data, PrivateKey key, SecureRandom random)
    throws GeneralSecurityException
  {
    return sign(Signature.getInstance("SHA256withRSA"), data, key, random);
  }

  /**
   * The signature in the form that JSON Web Tokens use: the two integers of the curve signature
   * side by side (for P-256, 32 bytes each).
   */
  public static String generateECDSASHA256Signature(String provider, String data, PrivateKey key, SecureRandom random)
    throws GeneralSecurityException
  {
    Signature signer = provider == null ? Signature.getInstance("SHA256withECDSAinP1363Format")
                                        : Signature.getInstance("SHA256withECDSAinP1363Format", provider);
    return sign(signer, data, key, random);
  }

  private static String sign(Signature signer, String data, PrivateKey key, SecureRandom random)
    throws GeneralSecurityException
  {
    if (random != null)
      signer.initSign(key, random);
    else
      signer.initSign(key);
    signer.update(data.getBytes(StandardCharsets.UTF_8));
    return encodeBase64(signer.sign());
  }
}
