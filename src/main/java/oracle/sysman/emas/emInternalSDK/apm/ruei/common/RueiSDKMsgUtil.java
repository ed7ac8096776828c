package oracle.sysman.emas.emInternalSDK.apm.ruei.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

/**
 * RueiSDKMsgUtil provide utility functions to get the error message from RueiSDKMsg.properties
 */
public class RueiSDKMsgUtil {

    /**
     * Full path name of the message bundle file.
     */
    private static final String RUEI_SDK_MESSAGE_BUNDLE = "oracle.sysman.emas.emInternalSDK.apm.ruei.rsc.RueiSDKMsg";

    /**
     * Get the string value of the key specified from resource bundle file RueiSDKMsg.properties
     * @param key the key of the message to get from the resource bundle file
     * @param params the params to be parsed out in the resource bundle message string
     * @return the string value of the message, for example "ERROR_MISSING_RUEI_ID" ==>"ruei id for the servicesystem or targets is missing or not found"
     */
    public static String getBundleMessage(String key, Object... params) {
        // May be null outside a JSF request, in which case the English bundle is used.
        FacesContext context = FacesContext.getCurrentInstance();
        return getBundleMessage(context, key, params);
    }

    /**
     * Get the string value of the key specified from resource bundle file RueiSDKMsg.properties
     * @param context the faces context whose view locale is used, or null for English
     * @param key the key of the message to get from the resource bundle file
     * @param params the params to be parsed out in the resource bundle message string
     * @return the string value of the message, for example "ERROR_MISSING_RUEI_ID" ==>"ruei id for the servicesystem or targets is missing or not found"
     */
    private static String getBundleMessage(FacesContext context, String key, Object... params) {
        // English is the fallback when there is no faces context, so messages still resolve in
        // background calls.
        Locale local = Locale.ENGLISH;

        if (context != null) {
            local = context.getViewRoot().getLocale();
        }

        // ResourceBundle throws MissingResourceException for an unknown bundle, and getString does
        // the same for an unknown key; neither is caught here.
        ResourceBundle messageBundle = ResourceBundle.getBundle(RUEI_SDK_MESSAGE_BUNDLE, local);
        String message = messageBundle.getString(key);

        // Placeholders such as {0} and {1} are filled from params in order, so the bundle text and
        // the caller must agree on argument positions.
        return MessageFormat.format(message, params);
    }

}
