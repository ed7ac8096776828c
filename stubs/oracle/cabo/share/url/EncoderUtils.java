/*
 * Stand-in for the web UI framework's oracle.cabo.share.url.EncoderUtils: URL encoding of strings
 * and query parameters. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.share.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncoderUtils {
  private static final String UTF8 = "UTF-8";

  public static String encodeString(String str, String encoding) {
    try {
      return java.net.URLEncoder.encode(str, encoding == null ? UTF8 : encoding);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static String decodeString(String str, String encoding) {
    try {
      return URLDecoder.decode(str, encoding == null ? UTF8 : encoding);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** Appends the text URL-encoded in UTF-8. */
  public static void appendUIXQueryParameter(StringBuffer buffer, String text) {
    if (text != null)
      buffer.append(encodeString(text, UTF8));
  }
}
