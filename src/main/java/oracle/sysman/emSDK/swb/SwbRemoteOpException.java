/*
 * Signals a failed remote operation under one fixed message id, logged at SEVERE.
 */
package oracle.sysman.emSDK.swb;

import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Level;

/**
 * This is an SWB exception for when a remote operation fails.
 * <p>
 *
 */
@SuppressWarnings("serial")
public class SwbRemoteOpException extends SwbException
{
    private static final String LOG_MSG_ID = "EM-03960";

    public SwbRemoteOpException(Locale locale)
    {
        // A null cause gives the bundle text without formatting.
        super(locale, LOG_MSG_ID, null);
        setLogMsg(LOG_MSG_ID, Level.SEVERE);
    }

    public SwbRemoteOpException(Locale locale, Throwable cause)
    {
        super(locale, LOG_MSG_ID, cause);
        setLogMsg(LOG_MSG_ID, Level.SEVERE);
    }

    public SwbRemoteOpException(Locale locale, String msgDetail)
    {
        super(locale, false, LOG_MSG_ID, msgDetail);
        // Also hands msgDetail to setLogMsg, so the logged message carries the detail too.
        setLogMsg(LOG_MSG_ID, Level.SEVERE, msgDetail);
    }
}
