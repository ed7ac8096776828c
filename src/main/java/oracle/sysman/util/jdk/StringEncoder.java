/*
 * A deprecated subclass of the internal SDK StringEncoder whose main prints pairs of strings and
 * the logicalSQLStringsEqual result for each pair, as a manual check.
 */
package oracle.sysman.util.jdk;

/**
 * Deprecated.
 * Use oracle.sysman.emInternalSDK.core.util.jdk.StringEncoder
 */
@Deprecated
public class StringEncoder extends oracle.sysman.emInternalSDK.core.util.jdk.StringEncoder {

    public static void main(String[] args) {
       String str1 = "Simple TEST for equal strings";
       String str2 = str1;
      
       println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
       println("    Result = " + logicalSQLStringsEqual(str1, str2));
       
       // Differs from str1 only by a leading space.
       str2 = " Simple TEST for equal strings";
      
       println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
       println("    Result = " + logicalSQLStringsEqual(str1, str2));
       
       // Differs only by a trailing space.
       str2 = "Simple TEST for equal strings ";
      
       println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
       println("    Result = " + logicalSQLStringsEqual(str1, str2));
       
       // Adds repeated spaces, a newline and a lower-case word.
       str2 = "Simple  test for    \nequal strings";
      
       println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
       println("    Result = " + logicalSQLStringsEqual(str1, str2));
       
       str1 = "Simple test for equal strings";
       // Puts the differing word in double quotes.
       str2 = "Simple  \"TEST\" for    \nequal strings";
            
       println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
       println("    Result = " + logicalSQLStringsEqual(str1, str2));
       
       // Places single-quoted text with inner spaces in str1.
       str1 = "Simple test '  for' equal strings";
       str2 = "Simple  \"TEST\" for    \nequal strings";
      
       println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
       println("    Result = " + logicalSQLStringsEqual(str1, str2));  
    }   
}
