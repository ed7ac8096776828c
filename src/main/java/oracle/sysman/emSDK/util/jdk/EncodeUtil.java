package oracle.sysman.emSDK.util.jdk;

import oracle.sysman.emSDK.util.encode.EMEncodeUtil;

/**
 * Encoding of values that the pages show, under the name that the model classes use; the work is
 * EMEncodeUtil's.
 */
public class EncodeUtil
{
  /** The text with the HTML special characters written as entities; "" for null. */
  public static String encode(String text)
  {
    return EMEncodeUtil.encodeHTMLText(text);
  }
}
