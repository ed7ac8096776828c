/*
 * Shared static helpers for the services UI model. They cover localized message lookup from one
 * resource bundle in the client's locale, locale-aware date parsing, joining path parts with a
 * separator, turning a millisecond duration into short text such as "1.5m", and a blank-string
 * test. No state is held beyond the logger.
 */
package oracle.sysman.core.services.util;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class has utility methods like get localize message
 */
public class ServicesUiModelUtil
{
    private static final String  MSG_BUNDLE = "oracle.sysman.core.services.CoreServicesUiModelMsg";
    private static final Logger  s_log      = Logger.getLogger(ServicesUiModelUtil.class);

    /**
     * Looks up the pattern for key in the client-locale bundle and fills its {0}, {1} and further
     * placeholders from args with MessageFormat; ResourceBundle throws MissingResourceException
     * for an unknown key.
     */
    public static String getLocalizedMessage(String key, Object[] args)
    {
        ResourceBundle b = NLSUtil.getBundle(NLSUtil.getClientLocale(),
                                             MSG_BUNDLE);
        String message = b.getString(key);
        return MessageFormat.format(message, args);
    }

    /**
     * Returns the raw bundle text without MessageFormat, so quotes and braces in it stay as
     * written.
     */
    public static String getLocalizedMessage(String key)
    {
        ResourceBundle b = NLSUtil.getBundle(NLSUtil.getClientLocale(),
                                             MSG_BUNDLE);
        return b.getString(key);
    }

    public static Date getDateFromString(String pattern, String dateString) throws AslmException
    {
        Date date = null;
        // Month and day names in the pattern are matched in the client's locale. A ParseException
        // becomes an AslmException carrying the localized DATE_PARSE_EXCEPTION text with the date
        // string and pattern; the ParseException itself is only logged.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern,NLSUtil.getClientLocale());
        try {
            date = sdf.parse(dateString);
            return date;
        } catch (ParseException pex) {
            s_log.fine("Error:Unable to parse date:"+dateString+", use format:"+pattern,pex);
            String msg = ServicesUiModelUtil.getLocalizedMessage("DATE_PARSE_EXCEPTION",new Object[]{dateString,pattern});
            throw new AslmException(msg);
        }
    }
    /**
     * Appends each name followed by the separator, then drops the last character. For example,
     * buildPath("/", "a", "b") builds "a/b/" and returns "a/b". Only one trailing character is
     * removed, so the separator must be a single character.
     */
    public static String buildPath(String fileSeparator, String... names)
    {
            StringBuilder  filePath = new StringBuilder();
            for(String val:names)
            {
                    filePath.append(val).append(fileSeparator);
            }
            return filePath.substring(0, filePath.length() - 1);
    }
    
    /**
     * Returns null for zero or negative input and when formatting throws. From 60000 ms up the
     * value is shown in minutes, and from 1000 ms up in seconds, both with at most two fraction
     * digits in the client locale; in an English locale, 90000 gives "1.5m" and 2500 gives "2.5s".
     * Below one second the value is cut to whole milliseconds, so 250.7 gives "250ms".
     */
    public static String getFormattedTime(double timeInMilliSec)
    {
            String formattedExecutionTime = null;
            try
            {
                    if(timeInMilliSec > 0.0)
                    {
                            if(timeInMilliSec >= 60000.0)
                            {
                                    double timeInMin = timeInMilliSec / 60000.0;
                                    java.text.NumberFormat nf = java.text.NumberFormat
                                    .getInstance(NLSUtil.getClientLocale());
                                    nf.setMaximumFractionDigits(2);
                                    
                                    StringBuilder  builder=new StringBuilder(nf.format(timeInMin));
                                    formattedExecutionTime = builder.append("m").toString();
                            }
                            else if(timeInMilliSec >= 1000.0)
                            {
                                    double timeInSec = timeInMilliSec / 1000.0;
                                    java.text.NumberFormat nf = java.text.NumberFormat
                                    .getInstance(NLSUtil.getClientLocale());
                                    nf.setMaximumFractionDigits(2);
                                    
                                    StringBuilder  builder=new StringBuilder(nf.format(timeInSec));
                                    formattedExecutionTime = builder.append("s").toString();
                            }
                            else
                            {
                                    
                                    StringBuilder  builder=new StringBuilder((int)timeInMilliSec+"");
                                    formattedExecutionTime = builder.append("ms").toString();
                            }
                    }
            }
            catch(Exception ex)
            {
                    s_log.fine("Exception during calculation of execution time.", ex);
            }
            return formattedExecutionTime;
    }
    
    public static boolean isEmpty(String str)
    {
        // Null and whitespace-only strings both count as empty.
        return (str == null || str.trim().equals(""))?true:false;
    }
}
