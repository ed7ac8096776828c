/*
 * Carries a caller-supplied message with no cause, and logs the offending value at INFO under the
 * given message id.
 */
package oracle.sysman.emSDK.swb;

import oracle.sysman.emSDK.util.logging.Level;

public final class InvalidValueException extends SwbException
{
    public InvalidValueException( String msg, String logMsgId, Object value )
    {
        super( msg, null );
        setLogMsg( logMsgId, Level.INFO, value );
    }
}
