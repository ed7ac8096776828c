/*
 * Static string helpers: decode turns %2C, %25 and %3B back into comma, percent and semicolon, and
 * isEmptyString tests for null or whitespace-only text.
 */
package oracle.sysman.core.beaconagent.pojo.common.utils;

public class StringUtil {
  private static final String COMMA_ENCODE_STRING                 = "%2C";
  private static final String PERCENTAGE_ENCODE_STRING            = "%25";
  private static final String SEMICOLON_ENCODE_STRING             = "%3B";

  private static final char COMMA                                 = ',';
  private static final char PERCENTAGE                            = '%';
  private static final char SEMICOLON                             = ';';
  
  private StringUtil() {
    // Utility class with no instantiation
  }
  
  public static String decode(String inData)
  {
    // Null and empty input are returned as they are.
    if(inData == null || inData.length() == 0)
      return inData;
    StringBuffer decodedValue = new StringBuffer();
    String replacementVal = "";
    String tempString = "";
    char tempChar;
    int length = inData.length();
    
    for(int i=0; i<length; i++)
    {
      tempChar = inData.charAt(i);
      
      if(tempChar == PERCENTAGE)
      {
        // Two characters must follow the '%', so a trailing "%2" is copied literally.
        if(i+3 <= length)
        {
          tempString = inData.substring(i, i+3);
          // The match ignores case, so "%2c" decodes too.
          if(tempString.equalsIgnoreCase(COMMA_ENCODE_STRING)) 
          {
            replacementVal = String.valueOf(COMMA);
            // Skips the two code characters; the loop's i++ then moves past the escape. Decoding
            // is single-pass: "a%252Cb" gives "a%2Cb", because the output is never rescanned.
            i=i+2;
          }  
          else if(tempString.equalsIgnoreCase(PERCENTAGE_ENCODE_STRING))
          {
            replacementVal = String.valueOf(PERCENTAGE);
            i=i+2;
          }
          else if(tempString.equalsIgnoreCase(SEMICOLON_ENCODE_STRING))
          {
            replacementVal = String.valueOf(SEMICOLON);
            i=i+2;
          }
          else
            replacementVal = String.valueOf(tempChar);
        }  
        else
          replacementVal = String.valueOf(tempChar);
      }
      else
        replacementVal = String.valueOf(tempChar);
      
      decodedValue.append(replacementVal);
    }
    
    return decodedValue.toString();
  }

  public static boolean isEmptyString(String str)
  {
    // Whitespace-only strings count as empty.
    if (str == null || str.trim().equals(""))
      return true;
    else
      return false;
  }
  
}
