/*
 * Exception for a failed diagnostic repository result. Its message is the localized text stored
 * under EM-03964 for the given locale, and every instance sets a SEVERE log message, keeps the
 * supplied error stack and is marked as an incident.
 */
package oracle.sysman.emSDK.swb;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.eml.swb.framework.SwbLogMsg;

public final class AdrResultException extends DiagException {

    private static final String LOG_MSG_ID = "EM-03964"; 

    public AdrResultException(Locale locale, String errorStack) {

        super(getLocalizedMessage(locale), null);

        setLogMsg(LOG_MSG_ID, Level.SEVERE);
        setErrorStack(errorStack);
        markAsIncident();
    }

    private static String getLocalizedMessage(Locale locale) {

        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                SwbLogMsg.class.getName(), locale);

        return resourceBundle.getString(LOG_MSG_ID);
    }
}
