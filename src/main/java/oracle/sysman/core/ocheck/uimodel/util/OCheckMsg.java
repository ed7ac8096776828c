/*
 * Looks up localized text from the OCheck UI model resource bundle, using the locale of the
 * current EM execution context, and fills in placeholders when parameters are given. It never
 * throws: every failure yields an empty string.
 */
package oracle.sysman.core.ocheck.uimodel.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

public class OCheckMsg {
    public static String getLocalizedMsg(String key) {
        return getLocalizedMsg(key, null);
    }

    /**
     * Formatting runs only for a non-empty params array; with pattern "Deployed to {0} targets"
     * and {5}, the result is "Deployed to 5 targets", while a null array returns the pattern with
     * "{0}" left in.
     */
    public static String getLocalizedMsg(String key, Object[] params) {
        // Starts as "" so any exception below, including a missing key, bundle or execution
        // context, returns an empty string rather than null.
        String msg = "";
        ResourceBundle rb = null;
        try {
            rb = ResourceBundle.getBundle("oracle.sysman.core.ocheck.uimodel.CoreOcheckUiModelMsg",
                    EMExecutionContext.getExecutionContext().getLocale());
            msg =  rb.getString(key);
            if(params != null && params.length > 0) {
                msg = MessageFormat.format(msg, params);
            }
        } catch(MissingResourceException mre) {
            // ignored; an empty message is returned
        } catch(Exception e) {
            // ignored; an empty message is returned
        } 
        return msg;
    }

}
