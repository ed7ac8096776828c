/*
 * Formats byte counts as localized size strings and reads localized messages from properties
 * bundles. The public getFormattedBytes asks the private overload to pick a unit and round to two
 * decimals. It then formats that number for the locale and passes it as the only argument to the
 * unit's ResourceKey.
 */
package oracle.sysman.swlib.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.swlib.common.CommonMsgID;

public class CommonUtil
{
    /**
     * A null locale falls back to English for both the number and the label. For example, 1536
     * bytes becomes 1.5 with the KB_LBL key.
     */
    public static String getFormattedBytes(final long p_numberOfBytes, Locale locale)
    {
        Object[] s_byteArray = getFormattedBytes(p_numberOfBytes);

        if ( locale == null )
        {
            locale =  Locale.ENGLISH;
        }
        
        // The rounded value comes back as a String in element 0 and is parsed to a double again
        // here. The 2 and 0 are passed through to NLSUtil.formatNumber unchanged.
        Object[] args = {NLSUtil.formatNumber(locale, Double.parseDouble((String)s_byteArray[0]), 2, 0)} ;

        String formattedString = CommonUtil.getFormattedString((ResourceKey)s_byteArray[1], args, locale);

        return formattedString;
    }


    /**
     * Returns [0] the value in the chosen unit as a String and [1] the CommonMsgID label key.
     * Units step by powers of 1024. Negative counts take the bytes branch, and counts of
     * 1073741824 or more take the GB branch.
     */
    private static Object[] getFormattedBytes(final long p_numberOfBytes)
    {
        Object [] s_resultArray = new Object[2];
        double number = 0; 
        if (p_numberOfBytes <1024) 
        {
            s_resultArray[0] = "" + p_numberOfBytes ;
             number = p_numberOfBytes;
            s_resultArray[1] = CommonMsgID.BYTES_LBL;
        }

        else if (1048576 > p_numberOfBytes && p_numberOfBytes >= 1024) 
        {
            s_resultArray[0] = "" + p_numberOfBytes / 1024.0;
            number =  p_numberOfBytes / 1024.0;
            s_resultArray[1] = CommonMsgID.KB_LBL;
        }

        else if (1073741824 > p_numberOfBytes && p_numberOfBytes >= 1048576) 
        {
            s_resultArray[0] = "" + p_numberOfBytes / 1048576.0;
            number = p_numberOfBytes / 1048576.0;
            s_resultArray[1] = CommonMsgID.MB_LBL;
        }

        else 
        {
            s_resultArray[0] = "" + p_numberOfBytes / 1073741824.0;
            number = p_numberOfBytes / 1073741824.0;
            s_resultArray[1] = CommonMsgID.GB_LBL;
        }

        // Rounds to two decimals by scaling by 100, rounding and dividing back. For example,
        // 1500000 bytes is 1.4305... MB, which becomes 143.05..., rounds to 143, and ends as 1.43.
        // The result replaces the unrounded string set in the branch above.
        long factor = (long) Math.pow(10, 2);

        number = number * factor;

        long tmp = Math.round(number);

        number = (double)tmp / factor;

        s_resultArray[0] = "" + number;

        return s_resultArray;
    }

    private static String getFormattedString(final ResourceKey msgId, final Object[] args, Locale locale)
    {
        String result= msgId.localize(locale,args) ;
        return result;
    }
    
    /*
    * Given a message file name without the "_lang_countryCode.properties"  suffix
    * and given the specified ID in the properties file,
    *  return  localized message string based on the  Locale specified,
    *  formatted with the given arguments.
    */
     public static String getFormattedString(String i_msgFileName, String id, Object[] i_msgArgs,Locale locale)
     {
     String localizedString = getLocalizedString(i_msgFileName, id,locale);
     // The localized text is used as a MessageFormat pattern. Placeholders such as {0} are filled
     // from i_msgArgs, and single quotes in the text act as escapes.
     MessageFormat mf = new MessageFormat(localizedString, locale);
     return mf.format(i_msgArgs);
     }

    /*
     * Given a message file name without the "_lang_countryCode.properties"  suffix
     * and given the specified ID in the properties file,
     *  return  localized message string based on the  Locale specified.
     */
    public static String getLocalizedString(String i_msgFileName, String id,Locale locale)
     {
         // ResourceBundle throws MissingResourceException when the bundle or the id is missing.
         // This method does not catch it, so callers receive that exception.
         ResourceBundle bundle = ResourceBundle.getBundle(i_msgFileName, locale);
         
         if(bundle != null) {
           String localizedStr = bundle.getString(id);
           if(localizedStr == null){
              return id;
          }else{
              return localizedStr ;
          }
         } else {
          return id;
         }
     }

}
