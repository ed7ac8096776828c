package oracle.sysman.util.jdk;

/**
 * Raw bytes, such as GUIDs, as hexadecimal text, and back.
 */
public class StringUtil
{
  private static final char[] HEX = "0123456789abcdef".toCharArray();

  private StringUtil()
  {
  }

  /** Two lower-case hexadecimal digits a byte; null for null. */
  public static String byteArrayToAsciiString(byte[] bytes)
  {
    if (bytes == null)
      return null;
    char[] chars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++)
    {
      chars[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
      chars[2 * i + 1] = HEX[bytes[i] & 0xf];
    }
    return new String(chars);
  }

  /**
   * The bytes of hexadecimal text, two digits a byte, either case, a text of odd length read as
   * if it began with 0; null for null.
   * @throws NumberFormatException if a character is no hexadecimal digit
   */
  public static byte[] asciiStringToByteArray(String hex)
  {
    if (hex == null)
      return null;
    if (hex.length() % 2 != 0)
      hex = "0" + hex;
    byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++)
    {
      int hi = Character.digit(hex.charAt(2 * i), 16);
      int lo = Character.digit(hex.charAt(2 * i + 1), 16);
      if (hi < 0 || lo < 0)
        throw new NumberFormatException("Not a hexadecimal string: " + hex);
      bytes[i] = (byte) ((hi << 4) | lo);
    }
    return bytes;
  }
}
