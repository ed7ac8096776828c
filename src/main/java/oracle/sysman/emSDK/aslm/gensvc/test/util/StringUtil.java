package oracle.sysman.emSDK.aslm.gensvc.test.util;

/**
 * This class provides a basic utility for encoding/decoding special characters in a given string.
 * This is especially useful when a formatted string is used (say delimited string) where in a
 * delimiter between fields can be other char than some of the special characters.  
 **/

public class StringUtil {

   // Unaccepted delimiters
   // "," , ";","%"

   private static final String   COMMA_ENCODE_STRING      = "%2C";
   /**
    * The encoded forms are the percent escapes of the three characters below. "%" itself must be
    * escaped so that decode never reads a literal "%" as the start of an escape.
    */
   private static final String   PERCENTAGE_ENCODE_STRING = "%25";
   private static final String   SEMICOLON_ENCODE_STRING  = "%3B";   

   private static final char     COMMA                    = ',';
   private static final char     PERCENTAGE               = '%';
   private static final char     SEMICOLON                = ';';  
   

   private StringUtil() {} // disable instantiation

   /**
    * This method encode all the special characters in the given string
    * @param inData is a String
    * @return encodedValue is a String
    **/   
   public static String encode(String inData) {
      // Null and "" are returned as given, not converted.
      if ((inData == null) || (inData.length() == 0)) {
         return inData;
      }

      StringBuffer encodedValue = new StringBuffer();
      String currentEncodedValue = "";
      char c;
      for (int i = 0; i < inData.length(); i++) {
        c = inData.charAt(i);

        // Only "%", "," and ";" are escaped; every other character is copied through, including
        // "=". An "=" inside a name is therefore not protected when parsed back.
        switch (c) {
               case PERCENTAGE:
                  currentEncodedValue = PERCENTAGE_ENCODE_STRING;
                  break;
               case COMMA:
                  currentEncodedValue = COMMA_ENCODE_STRING;
                  break;
               case SEMICOLON:
                  currentEncodedValue = SEMICOLON_ENCODE_STRING;
                  break;
               default: 
                  currentEncodedValue = String.valueOf(c); 
                  break;

         }//End of switch
        encodedValue.append(currentEncodedValue);

      }//End of for
      
      return encodedValue.toString() ;

   }

   /**
    * This method decode all the encodeded characters of a given String
    * @param inData is a String
    * @return decodedValue is a String
    **/    
    public static String decode(String inData) {
      // Null and "" are returned as given, not converted.
      if ((inData == null) || (inData.length() == 0)) {
         return inData;
      }
      StringBuffer decodedValue = new StringBuffer();
      String currentDecodedValue = "";
      String encodedValue = "";
      char c;

      int length = inData.length();
      for (int i = 0; i < length; i++) {
        c = inData.charAt(i);

        if (c == PERCENTAGE) {
           // A "%" needs two more characters to form an escape. A trailing "%" or "%2" is copied
           // literally.
           if ((i + 3) <= length) {
              encodedValue = inData.substring(i, i+3);
              // Matching ignores case, so "%2c" decodes to "," as well.
              if (encodedValue.equalsIgnoreCase(COMMA_ENCODE_STRING)) {
                 currentDecodedValue = String.valueOf(COMMA);
                 // The extra 2 plus the loop increment skip all three escape characters, e.g.
                 // "a%2Cb" decodes to "a,b".
                 i += 2;
              }
              else if (encodedValue.equalsIgnoreCase(PERCENTAGE_ENCODE_STRING)) {
                 currentDecodedValue = String.valueOf(PERCENTAGE);
                 i += 2;
              }
              else if (encodedValue.equalsIgnoreCase(SEMICOLON_ENCODE_STRING)) {
              currentDecodedValue = String.valueOf(SEMICOLON);
              i += 2;
              }
              else {
                 // An unknown escape such as "%41" is kept as is; only its "%" is emitted here,
                 // and the following characters are copied on later passes.
                 currentDecodedValue = String.valueOf(c);
              }

           }
           else {
              currentDecodedValue = String.valueOf(c);
           }
        }
        else {
           currentDecodedValue = String.valueOf(c);
        }

        decodedValue.append(currentDecodedValue);
      }//End of for
      return decodedValue.toString() ;
   }
}//end of class
