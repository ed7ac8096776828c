package oracle.sysman.core.common.rest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Small helpers of REST calls: the test for a value that carries text, the Base64 form of
 * credentials, and hex dumps of messages for the debug log.
 */
public class RESTUtils
{
  /**
   * True when the text is neither null nor blank.
   */
  public static boolean hasData(String s)
  {
    return s != null && s.trim().length() > 0;
  }

  /**
   * The Base64 form of the text's UTF-8 bytes, as HTTP basic authentication sends it.
   */
  public static String encode(String s)
  {
    return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The bytes, 16 to a line: the offset, the bytes in hex and their printable ASCII form.
   */
  public static String dumpBytesinHex(byte[] bytes)
  {
    StringBuilder sb = new StringBuilder();
    for (int line = 0; line < bytes.length; line += 16)
    {
      StringBuilder text = new StringBuilder();
      sb.append(String.format("%08x: ", line));
      for (int i = line; i < line + 16; i++)
      {
        if (i < bytes.length)
        {
          int b = bytes[i] & 0xff;
          sb.append(String.format("%02x ", b));
          text.append(b >= 0x20 && b < 0x7f ? (char)b : '.');
        }
        else
          sb.append("   ");
      }
      sb.append(' ').append(text).append('\n');
    }
    return sb.toString();
  }

  /**
   * The text's UTF-8 bytes, dumped as dumpBytesinHex does.
   */
  public static String dumpStringinHex(String s)
  {
    return dumpBytesinHex(s.getBytes(StandardCharsets.UTF_8));
  }
}
