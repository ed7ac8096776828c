package oracle.sysman.emInternalSDK.core.patch.check;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;

/**
 *
 * CheckUtils class is a utility class which houses some generic methods for getting message from the resource bundle,
 * string truncation etc,.
 * 
 *
 */
public class CheckUtils
{
    /**
     * Gets the specified internationalized message from the default messageBundle.
     * 
     * @param String key - The Msg bundle key.
     * @param Object objs[] - Array of parameters.
     * @return String - Returns the message.
     */
    static public String getString(String key, Object[] objs)
    {
        return PAUtils.getString(
                "oracle.sysman.emInternalSDK.core.patch.check.CheckMsg", key, objs);
    }

    /**
     * Gets the specified internationalized message from the default messageBundle.
     * 
     * @param key The Msg bundle key.
     * @return Returns the message.
     */
    static public String getString(String key)
    {
        return PAUtils.getString(
                "oracle.sysman.emInternalSDK.core.patch.check.CheckMsg", key);
    }
    
    /**
     * Gets a resource object from the resource bundle at the key specified.
     * @param String - sRes - The bundle name of the resource. For example java.util.ListResourceBundle
     * @param String - key - The resource key.
     * @param Locale - locale - The locale representation
     * @return Object - Returns the resource object
     */
    public static Object getObject(String sRes, String key, Locale locale)
    {
        ResourceBundle rb = null;
        if (locale != null)
            rb = ResourceBundle.getBundle(sRes, locale);
        else
            rb = ResourceBundle.getBundle(sRes);
        return rb.getObject(key);
    }

    /**
     * Get a resource object from the resource bundle at the the key specified.
     * @param String - sRes - The bundle name of the resource. For example java.util.ListResourceBundle
     * @param String - key - The resource key.
     * @return Object - Returns the resource object
     */
    public static Object getObject(String sRes, String key)
    {
        return getObject(sRes, key, null);
    }

    /**
     * Utility method truncates the String and trims the input String to the maximum Length specified 
     * @param original - String that is to be truncated
     * @param maxLength - Maximum Length of the string
     * @return String - The truncated string if the original string exceeds the maxLength
     */
    public static String truncate(final String original, final int maxLength)
    {
        // Null or empty input comes back as "", never null, so callers can concatenate or measure
        // the result without a null check.
        if (original == null || original.isEmpty())
        {
            return "";
        }

        if (original.length() > maxLength)
        {
            // The cut keeps exactly maxLength characters and does not look at surrogate pairs, so
            // it can split a two-unit character.
            return original.substring(0, maxLength);
        }

        return original;
    }

    /**
     * Utility method truncates the String, trims the input String to the maximum Length specified and appends to the
     * input String the String to be appended
     * @param original - String that is to be truncated
     * @param maxLength - Maximum Length of the string
     * @param strToAppend - String to be appended
     * @return String - The truncated string if the original string exceeds the maxLength
     */
    public static String truncate(final String original, int maxLength, final String strToAppend)
    {
        if (original == null || original.isEmpty())
        {
            return "";
        }

        // The tail counts toward maxLength, so the result is never longer than maxLength as long
        // as maxLength is at least the tail length. Example: maxLength 10 with "..." keeps 7
        // characters plus "...".
        if (original.length() > maxLength)
        {
            if (strToAppend != null && !strToAppend.isEmpty())
            {
                maxLength -= strToAppend.length();
            }

            // If strToAppend is null the length is not reduced and nothing is appended,
            // so the result is exactly maxLength characters.
            return original.substring(0, maxLength) + (strToAppend == null ? "" : strToAppend);
        }

        return original;
    }

    /**
     * A convenient method to prepare checker group for processing in the pre-analysis phase.
     * 
     * @return Returns an instance of CheckHandler for group of checkers to be executed in pre-analysis phase
     * @throws CheckException
     */
    public static CheckHandler getCheckerGroupForPreAnalysis()
            throws CheckException
    {
        // The children run one after another in the order added, so the software library check
        // runs before the credentials check.
        StepSet groupRootSS = new StepSet(StepSetType.SERIAL);
        groupRootSS.addChildStep("oracle.sysman.core.patch.check.CheckIfSwlibConfigured");
        groupRootSS.addChildStep("oracle.sysman.core.patch.check.CheckIfCredentialsAreSet");
        return CheckManager.getCheckerGroup("CG_PRE_ANALYSIS", groupRootSS, null);
    }
}
