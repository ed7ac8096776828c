package oracle.sysman.util.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import oracle.security.misc.Checksum;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Keys and digests: random seeds for session ids and passwords, MD5 digests, and the hidden form
 * in which keys are stored (hexadecimal text of the security library's checksum, as the
 * server's other wallet utilities keep it).
 */
public class Verifier
{
  private static final SecureRandom s_random = new SecureRandom();

  private Verifier()
  {
  }

  /** A new random seed: 32 hexadecimal digits of a secure random source. */
  public static String generateSeedStr()
  {
    byte[] seed = new byte[16];
    s_random.nextBytes(seed);
    return StringUtil.byteArrayToAsciiString(seed);
  }

  /** A new random password: 12 letters and digits of a secure random source, the first a letter. */
  public static String generateRandomPwd()
  {
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    String chars = letters + "0123456789";
    StringBuilder pwd = new StringBuilder();
    pwd.append(letters.charAt(s_random.nextInt(letters.length())));
    while (pwd.length() < 12)
      pwd.append(chars.charAt(s_random.nextInt(chars.length())));
    return pwd.toString();
  }

  /** The MD5 digest of the elements' UTF-8 bytes, one after the other, in hexadecimal. */
  public static String getMD5String(String[] elements) throws NoSuchAlgorithmException
  {
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    for (String element : elements)
      if (element != null)
        md5.update(element.getBytes(StandardCharsets.UTF_8));
    return StringUtil.byteArrayToAsciiString(md5.digest());
  }

  /** The value hidden, as upper-case hexadecimal text. */
  public static String cypher(String value) throws GeneralSecurityException
  {
    byte[] hidden = Checksum.MD5(value.getBytes(StandardCharsets.UTF_8), null);
    return StringUtil.byteArrayToAsciiString(hidden).toUpperCase(Locale.ENGLISH);
  }

  /** The value that cypher hid in the text. */
  public static String decypher(String text) throws GeneralSecurityException
  {
    return decypherBytes(StringUtil.asciiStringToByteArray(text));
  }

  /** The value that cypher hid, from the bytes of its text. */
  public static String decypherBytes(byte[] hidden) throws GeneralSecurityException
  {
    return new String(Checksum.SHA(hidden, null), StandardCharsets.UTF_8);
  }
}
