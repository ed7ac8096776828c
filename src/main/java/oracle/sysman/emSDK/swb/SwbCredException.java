package oracle.sysman.emSDK.swb;

import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Level;

/**
 * This is an SWB exception for credential errors.
 * <p>
 *
 */
@SuppressWarnings("serial")
public class SwbCredException extends SwbException
{
    private static final String LOG_MSG_ID = "EM-03962";

    public SwbCredException(Locale locale, Throwable cause)
    {
        // Message text comes from the localized log bundle, and the log entry uses the same ID at
        // SEVERE.
        super(getLocalizedMessage(locale, LOG_MSG_ID), cause);
        setLogMsg(LOG_MSG_ID, Level.SEVERE);
    }
}
