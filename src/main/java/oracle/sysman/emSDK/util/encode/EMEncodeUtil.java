package oracle.sysman.emSDK.util.encode;

import java.nio.charset.StandardCharsets;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * Encodes values for the page, a URL or a response header, so that they can't break out of the
 * place they are written to.
 */
public class EMEncodeUtil
{
  /** Characters a URL keeps as they are: letters, digits, and the URL's own delimiters. */
  private static final String URL_SAFE = "-._~:/?#[]@!$&'()*+,;=%";

  private EMEncodeUtil()
  {
  }

  /** The text with the HTML special characters written as entities; "" for null. */
  public static String encodeHTMLText(String text)
  {
    return XmlPrintWriter.escape(text);
  }

  /** The value with the XML special characters, quotes included, written as entities; "" for null. */
  public static String encodeXMLAttribute(String value)
  {
    return XmlPrintWriter.escape(value);
  }

  /**
   * The URL with each character other than letters, digits and the URL's delimiters written as
   * %XX of its UTF-8 bytes.
   * @throws EMEncodeException if the URL holds a control character, such as a line break
   */
  public static String encodeURL(String url) throws EMEncodeException
  {
    for (char c : url.toCharArray())
      if (Character.isISOControl(c))
        throw new EMEncodeException("Control character in URL");
    return encode(url);
  }

  /** The URL to redirect to, encoded as encodeURL does, control characters included. */
  public static String encodeRedirectURL(String url)
  {
    return url == null ? null : encode(url);
  }

  /** The value with each control character, such as a line break, turned into a space. */
  public static String encodeForHTTPHeaderVal(String value)
  {
    if (value == null)
      return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (char c : value.toCharArray())
      sb.append(Character.isISOControl(c) ? ' ' : c);
    return sb.toString();
  }

  private static String encode(String url)
  {
    StringBuilder sb = new StringBuilder(url.length());
    for (int i = 0; i < url.length(); )
    {
      int cp = url.codePointAt(i);
      i += Character.charCount(cp);
      if (cp < 128 && (Character.isLetterOrDigit(cp) || URL_SAFE.indexOf(cp) >= 0))
        sb.append((char) cp);
      else
        for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8))
          sb.append('%').append(String.format("%02X", b & 0xff));
    }
    return sb.toString();
  }
}
