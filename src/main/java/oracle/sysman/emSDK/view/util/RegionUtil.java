package oracle.sysman.emSDK.view.util;

/**
 * Encodes and decodes lists of key values.
 */
public class RegionUtil
{
  public RegionUtil()
  {
  }

  private static final String commaReplace = "##044";
  private static final String keySpliter = "##059";
  
  /**
   * Every value, including the last, is followed by the splitter, and an empty array gives "".
   */
  public static String encodeKeyValues(String[] keyValues)
  {
    String result = "";
    for (String s:keyValues)
    {
      result += encodeKeyValue(s);
      result += keySpliter;
    }
    return result;
  }
  
  public static String[] decodeKeyValues(String encodedKeyValue)
  {
    // split drops trailing empty strings, so the final splitter yields no extra element.
    String[] result = encodedKeyValue.split(keySpliter); 
    for (int i = 0; i < result.length; i++)
    {
      result[i] = decodeKey(result[i]);
    }
    return result;
  }

  /** Encode the key value
   * @param keyValue key value
   * @return encoded key value
   */
  private static String encodeKeyValue(String keyValue)
  {
    // Commas are replaced first; the "#" replacement then rewrites the "#" characters of that
    // replacement too.
    String result = keyValue.replace(",", commaReplace);
    result = result.replace("#", "&#035;");
    result = result.replace("&", "&amp;");
    
    return result;
  }
  
  /** Decode the key value
   * @param encodeKeyValue encoded key value
   * @return decoded key value
   */
  private static String decodeKey(String encodeKeyValue)
  {
    // The encoding steps are reversed in the opposite order: "&", then "#", then the comma marker.
    String result = encodeKeyValue.replace("&amp;", "&");
    result = result.replace("&#035;", "#");
    result = result.replace(commaReplace, ",");
    return result;
  }
}
