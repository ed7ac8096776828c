/*
 * Turns a severity word into a JSF message severity, and reads a localized string from a named
 * resource bundle using the locale of the current request.
 */
package oracle.sysman.emas.view.iam.common;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class IAMFacesMessageUtil {
    /**
     * Get actual Faces Message .
     * 
     * @return Severity instance
     */
    public static FacesMessage.Severity getSeverity(String severityVal) {
        // Matching is exact and case-sensitive, so "ERROR", null or any unknown word falls through
        // to SEVERITY_INFO.
        if ("error".equals(severityVal)) {
            return FacesMessage.SEVERITY_ERROR;
        } else if ("fatal".equals(severityVal)) {
            return FacesMessage.SEVERITY_FATAL;
        } else if ("warn".equals(severityVal)) {
            return FacesMessage.SEVERITY_WARN;
        } else
            return FacesMessage.SEVERITY_INFO;
    }

    public static String getString(String baseClass, String key) {
        // Needs an active faces request, because the locale comes from the current FacesContext.
        Locale l =
            FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();
        ResourceBundle resb = ResourceBundle.getBundle(baseClass, l);
        // ResourceBundle.getString throws MissingResourceException when the key is absent, and
        // getBundle throws the same when the bundle cannot be found.
        String ret = resb.getString(key);
        return ret;
    }
}
