/*
 * Exception for errors reported by the repository viewer, whose message is the localized EM-03952
 * pattern filled with the error detail. Each instance sets a SEVERE log message carrying the
 * detail and stores both stacks. It is marked as an incident unless the error stack text contains
 * one of the listed user error names.
 */
package oracle.sysman.emSDK.swb;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.framework.SwbLogMsg;

public final class AdrViewerException extends DiagException {
    private static Logger s_logger = Logger.getLogger(AdrViewerException.class);

    private static final String LOG_MSG_ID = "EM-03952";

    // Errors found in the error stack that do not raise an incident
    private static final String[] USER_ERRORS = {
        "InvalidSRException",
        "SRClosedException",
        "SRFormatException",
        "CSIMismatchException",
        "InvalidCredentialsException",
        "DuplicateUploadException",
        "InvalidPackageException",
        "PackageNotFoundException",
        "AlreadyUploadedException",
        "FileNotAccessible"
    };

    private static List<String> m_userErrors = Arrays.asList(USER_ERRORS);

    public AdrViewerException(Locale locale, String errorDetail, String errorStack,
            String traceStack) {

        super(getLocalizedMessage(locale, errorDetail), null);

        setLogMsg(LOG_MSG_ID, Level.SEVERE, errorDetail);
        setErrorStack(errorStack);
        setTraceStack(traceStack);

        boolean markAsIncident = true;

        // A null error stack cannot be matched, so it always leads to an incident.
        if (errorStack != null) {
            for (String userError : m_userErrors) {
                // Plain substring test: a stack containing ...SRClosedException: closed matches,
                // and the loop stops at the first hit.
                if (errorStack.contains(userError)) {
                    markAsIncident = false;
                    break;
                }
            }
        }

        if (markAsIncident) {
            markAsIncident();
        }
    }

    private static String getLocalizedMessage(Locale locale, String errorDetail) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                SwbLogMsg.class.getName(), locale);
        String message = resourceBundle.getString(LOG_MSG_ID);
        // Argument 0 of the bundle pattern receives the detail.
        return MessageFormat.format(message, errorDetail);
    }    
}
