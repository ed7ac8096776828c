package oracle.sysman.as.wlsc.model.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Message Utils methods for getting message bundles based on file name
 *
 */
public class MessageUtils {
    public static ResourceBundle getBundle(String baseName) {
        ResourceBundleCache crBundle = ResourceBundleCache.getInstance();
        return crBundle.getBundle(baseName);
    }

    /**
     * Get a localized message from the resource file.
     * @param baseName The base name of the resource bundle
     * @param key The key to the property you want the value for
     * @return a string value of the property
     */
    public static String getLocalizedMessage(String baseName, String key) {
        ResourceBundleCache crBundle = ResourceBundleCache.getInstance();
        return crBundle.getLocalizedMessage(baseName, key);
    }

    /**
     * Get a localized message from the resource file with message paramaters
     * @param baseName The base name of the resource bundle
     * @param key The key to the property you want the value for
     * @param args The substitution values
     * @return a string value of the property
     */
    public static String getLocalizedMessage(String baseName, String key, Object... args) {
        ResourceBundleCache crBundle = ResourceBundleCache.getInstance();
        String message = crBundle.getLocalizedMessage(baseName, key);
        // MessageFormat treats single quotes and braces in the bundle text as syntax, so a literal
        // quote in the message must be written as two quotes.
        return MessageFormat.format(message, args);
    }
            
}
