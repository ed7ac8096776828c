/*
 * Builds an exception for a diagnostic repository error identified by facility and numeric code,
 * and chooses both its message and its reporting from that code. Codes in the user list are
 * neither logged nor made incidents, and their message is the raw detail. Operational codes are
 * logged but not made incidents, also with the raw detail. Any other code is logged, marked as an
 * incident and gets a localized message.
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

public final class AdrException extends DiagException {
    private static Logger s_logger = Logger.getLogger(AdrException.class);

    private static final String LOG_MSG_ID = "EM-03951";

    // Errors that are logged but do not raise an incident
    private static final Integer[] OPERATIONAL_ERROR_CODES = { 48113,
            48124,
            48132,
            48170,
            48460,
            49309
    };

    // Errors that are neither logged nor raise an incident
    private static final Integer[] USER_ERROR_CODES = { 49427
    };

    /**
     * Fixed-size list views of the arrays above, so contains() can test an autoboxed int code by
     * value.
     */
    private static List<Integer> m_operationalErrorCodes = Arrays.asList(OPERATIONAL_ERROR_CODES);
    private static List<Integer> m_userErrorCodes = Arrays.asList(USER_ERROR_CODES);

    private String m_errorDetail;

    public AdrException(Locale locale, String errorFacility, int errorCode, String errorDetail,
            String errorStack, String traceStack) {

        // The superclass call must come first, so a static helper builds the message from the raw
        // arguments alone.
        super(getLocalizedMessage(locale, errorFacility, errorCode, errorDetail), null);

        if (errorFacility == null)
            throw new NullPointerException("errorFacility is null");
        if (errorDetail == null)
            throw new NullPointerException("errorDetail is null");

        setErrorFacility(errorFacility);
        setErrorCode(errorCode);
        m_errorDetail = errorDetail;
        setErrorStack(errorStack);
        setTraceStack(traceStack);

        if (!m_userErrorCodes.contains(errorCode)) {
            // Example: facility FAC, code 1234 and detail disk full give the log text FAC-1234
            // disk full; user codes skip this block and so are never logged.
            setLogMsg(LOG_MSG_ID, Level.SEVERE, errorFacility + "-" + errorCode + " "
                    + errorDetail);

            if (!m_operationalErrorCodes.contains(errorCode)) {
                markAsIncident();
            }
        }
    }

    @Override
    public String getErrorFacility() {
        return super.getErrorFacility();
    }

    @Override
    public int getCode() {
        return super.getCode();
    }

    public String getErrorDetail() {
        return m_errorDetail;
    }

    private static String getLocalizedMessage(Locale locale, String errorFacility, int errorCode,
            String errorDetail) {
        // For operational or user codes the detail text is returned unchanged and the bundle is
        // not read.
        if (m_operationalErrorCodes.contains(errorCode)
                || m_userErrorCodes.contains(errorCode)) {
            return errorDetail;
        }
        
        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                SwbLogMsg.class.getName(), locale);
        String message = resourceBundle.getString(LOG_MSG_ID);
        String cause = errorFacility + "-" + errorCode + " " + errorDetail;

        // Argument 0 of the localized EM-03951 pattern receives the facility-code-detail text.
        return MessageFormat.format(message, cause);
    }
}
