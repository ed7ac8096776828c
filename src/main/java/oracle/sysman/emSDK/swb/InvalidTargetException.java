/*
 * Signals an unusable target: message id EM-03961 yields both the localized message for the given
 * locale and a SEVERE log entry, each given the target name before the type, the reverse of the
 * constructor's parameter order.
 */
package oracle.sysman.emSDK.swb;

import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Level;

public class InvalidTargetException extends SwbException
{
    private static final String LOG_MSG_ID = "EM-03961";

    public InvalidTargetException( Locale loc, String targetTypeName, String targetName, Throwable t )
    {
        super( getLocalizedMessage( loc, LOG_MSG_ID, targetName, targetTypeName ), t );
        setLogMsg( LOG_MSG_ID, Level.SEVERE, targetName, targetTypeName );
    }
}
