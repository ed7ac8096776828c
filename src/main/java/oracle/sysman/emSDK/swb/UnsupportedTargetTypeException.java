/*
 * Reports a target type that SWB does not support, placing the type into the localized text.
 */
package oracle.sysman.emSDK.swb;

import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Level;

/**
 * This is an SWB exception for unsupported targets
 * <p>
 *
 */
public final class UnsupportedTargetTypeException extends SwbException
{
    private static final String LOG_MSG_ID = "EM-03963";

    public UnsupportedTargetTypeException(Locale locale, String targetType)
    {
        super(getLocalizedMessage(locale, LOG_MSG_ID, targetType),null);
        // Logged at INFO rather than SEVERE.
        setLogMsg(LOG_MSG_ID, Level.INFO, targetType);
    }
}
