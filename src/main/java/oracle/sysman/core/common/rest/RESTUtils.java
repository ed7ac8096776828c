package oracle.sysman.core.common.rest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Small helpers of the REST callers: presence test of a string, Base64 encoding of credentials
 * and hex dumps of messages for debug logs.
 */
public final class RESTUtils
{
  private RESTUtils()
  {
  }

  public static boolean hasData(String value)
  {
    return value != null && value.trim().length() > 0;
  }

  public static String encode(String value)
  {
    return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
  }

  public static String dumpBytesinHex(byte[] bytes)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes.length; i++)
    {
      sb.append(String.format("%02x", bytes[i] & 0xff));
      sb.append((i % 16 == 15 || i == bytes.length - 1) ? '\n' : ' ');
    }
    return sb.toString();
  }

  public static String dumpStringinHex(String value)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < value.length(); i++)
    {
      sb.append(String.format("%04x", (int) value.charAt(i)));
      sb.append((i % 16 == 15 || i == value.length() - 1) ? '\n' : ' ');
    }
    return sb.toString();
  }
}
