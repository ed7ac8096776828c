package oracle.sysman.emSDK.swb;

import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Level;

/**
 * This is an SWB exception for internal errors (e.g., programming errors).
 * <p>
 * This exception generates an incident.
 *
 */
@SuppressWarnings("serial")
public class SwbInternalException extends SwbException
{
    private static final String LOG_MSG_ID = "EM-03965";

    public SwbInternalException(Locale locale, String msgDetail)
    {
        // Passes true, so every internal exception is marked as an incident.
        super(locale, true, LOG_MSG_ID, msgDetail);
        setLogMsg(LOG_MSG_ID, Level.SEVERE);
    }

    public SwbInternalException(Locale locale, String msgDetail, Throwable cause)
    {
        this(locale, msgDetail);
        // Valid only because the delegated constructor passed a null cause. initCause throws if a
        // cause was already set.
        initCause(cause);
    }
}
