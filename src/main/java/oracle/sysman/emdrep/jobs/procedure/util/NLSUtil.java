/*
 * Looks up localized message strings in resource bundles and can fill their placeholders with
 * MessageFormat. Each shorter getResourceString overload supplies defaults and delegates to the
 * four-argument form: the default locale when none is passed, the PA_RSRC_BDL bundle when no
 * bundle name is passed, and null arguments when none are passed. When the bundle lacks the key,
 * the message ID itself serves as the text.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** 
 * Utility to manipulate NLS resource strings
 */
public final class NLSUtil {

    /**
     * Bundle used by every overload that takes no bundle name.
     */
    public static final String PA_RSRC_BDL =
        "oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle";

    public static final String CORE_PROCEDURE_RSRC_BDL =
        "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg";

    /**
     * Loads the bundle for the given locale, or for the default locale when none is given.
     */
    public static final ResourceBundle getBundle(String basename, Locale aLocale) {

        if (aLocale != null) {
            return ResourceBundle.getBundle(basename, aLocale);
        }
        else {
            return ResourceBundle.getBundle(basename, Locale.getDefault());
        }
    }

    public static String getResourceString(String messageID) {
        return getResourceString(Locale.getDefault(), PA_RSRC_BDL, messageID,
                                 null);
    }

    public static String getResourceString(Locale locale, String messageID) {
        return getResourceString(locale, PA_RSRC_BDL, messageID, null);
    }

    /**
     * The two String parameters here are the bundle name and then the message ID, unlike the
     * (messageID, args) form below.
     */
    public static String getResourceString(String bundleClassName,
                                           String messageID) {

        return getResourceString(Locale.getDefault(), bundleClassName,
                                 messageID);
    }

    public static String getResourceString(Locale locale,
                                           String bundleClassName,
                                           String messageID) {
        return getResourceString(locale, bundleClassName, messageID, null);
    }

    public static String getResourceString(String messageID, String[] args) {
        return getResourceString(Locale.getDefault(), PA_RSRC_BDL, messageID,
                                 args);
    }

    public static String getResourceString(Locale locale, String messageID,
                                           String[] args) {
        return getResourceString(locale, PA_RSRC_BDL, messageID, args);
    }

    public static String getResourceString(String bundleClassName,
                                           String messageID, String[] args) {

        return getResourceString(Locale.getDefault(), bundleClassName,
                                 messageID, args);
    }

    public static String getResourceString(Locale locale,
                                           String bundleClassName,
                                           String messageID, String[] args) {

        String msg = messageID;

        // do not format the message if no msgId has been passed.
        if (msg == null) {
            // A null message ID yields the four-character text null, not a null reference.
            return String.valueOf(msg);
        }

        // get the input locale resource bundle from the cache
        ResourceBundle bundle = getBundle(bundleClassName, locale);
        // Only the key lookup is guarded; a bundle that cannot be loaded makes
        // ResourceBundle.getBundle above throw MissingResourceException to the caller.
        try {
            if (bundle != null) // find the message in localized locale
                msg = bundle.getString(msg);
        } catch (MissingResourceException e) {
            // A missing key is ignored, so msg keeps the message ID itself.
            ;
        }

        if (args != null) {
            // Arguments are applied even when the key was missing, so the ID then acts as the
            // pattern; for example the text Step {0} failed with args {"a"} becomes Step a failed.
            msg = MessageFormat.format(msg, (Object[])args);
        }

        return msg;
    }

}
