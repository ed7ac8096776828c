package oracle.sysman.emSDK.util.jdk;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of bytes, and back, as java.util.Base64 gives it.
 */
public class Base64
{
  public String encode(byte[] bytes)
  {
    return java.util.Base64.getEncoder().encodeToString(bytes);
  }

  /** The bytes of the text; line breaks and other characters outside the alphabet are skipped. */
  public byte[] decode(String text)
  {
    return java.util.Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
  }
}
