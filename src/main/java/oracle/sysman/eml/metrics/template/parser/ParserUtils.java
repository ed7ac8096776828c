package oracle.sysman.eml.metrics.template.parser;

/**
 * 
 * The <tt>ParserUtils</tt> is a utility class providing static functions
 * 
 */

public class ParserUtils
{
  /**
   * The four false and four true spellings. Only the numeric "0"/"1" forms are read by
   * getTrueFalseString; the letter and lowercase forms are not used in this class.
   */
  public static final String S_STD_UPP_FALSE   = "FALSE";
  public static final String S_STD_LOW_FALSE   = "false";
  public static final String S_STD_NUM_FALSE   = "0";
  public static final String S_STD_LET_FALSE   = "N";
  public static final String S_STD_UPP_TRUE    = "TRUE";
  public static final String S_STD_LOW_TRUE    = "true";
  public static final String S_STD_NUM_TRUE    = "1";
  public static final String S_STD_LET_TRUE    = "Y";
  
  
  
  
  //Standard Integers
  public static final Integer I_STD_ONE        = new Integer( 1 );
  public static final Integer I_STD_ZERO       = new Integer( 0 );
  
  
  /**
   * Returns a standard representation of a parsed "boolean" value: 
   *               "TRUE" or "FALSE"
   *               
   *                ** Note: the string form of the parameter is used;
   *                         "1" is converted to "TRUE"
   *          
   *                         "0" is converted to "FALSE" 
   *      
   *                 All other values will be converted to "NA"
   *                 
   *                 Note: the default value is returned when the parameter is null
            
   * 
   */      
  public static String getTrueFalseString   ( Object trueFalseObj , String defaultValue )
  {
    // A null object yields the caller's default, never "NA".
    if ( null == trueFalseObj )
       return defaultValue;
    
    // Only the toString() form is compared, so Integer 1 and the String "1" give the same result.
    return ParserUtils. getTrueFalseString ( trueFalseObj.toString() );  
  }
  
  
  public static String getTrueFalseString   ( String trueFalseString )
  {

    // The match is exact: "TRUE", "true", "Y" or " 1" all fall through to "NA". A null string also
    // gives "NA", since equals(null) is false.
    if ( S_STD_NUM_TRUE.equals( trueFalseString ) )
         return S_STD_UPP_TRUE;
    if ( S_STD_NUM_FALSE.equals( trueFalseString ) )
         return S_STD_UPP_FALSE;
    
    //Sorry, can't be parsed
    return "NA";
  }  
  
  
  
  /**
   * 
   * This method returns an Integer value equivalent to the true/false
   * related input param, using its string form (case is ignored):
   * 
   *      "true"  will return Integer.ONE  ( 1 )
   *      
   *      "false" will return Integer.ZERO ( 0 )
   *      
   *      If you pass in a null the result will be null :-)
   *      
   *      All other input values will also result in a null
   * 
   */
  
  public static Integer getTrueFalseInteger ( Object trueFalseObj )
  {
        String trueFalseString = null;
        
        // Unlike getTrueFalseString, null input gives null here, with no default.
        if ( trueFalseObj == null ) 
          return null; 
           
         trueFalseString = trueFalseObj.toString();
         
         // Case is ignored, so "True" maps to 1. "1", "0" and "Y" still return null.
         if ( S_STD_UPP_TRUE.equalsIgnoreCase( trueFalseString ) )
              return I_STD_ONE;
         if ( S_STD_UPP_FALSE.equalsIgnoreCase( trueFalseString ) )
              return I_STD_ZERO;
         
         return null;
  }
  
}
