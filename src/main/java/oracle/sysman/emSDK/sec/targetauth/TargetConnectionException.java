package oracle.sysman.emSDK.sec.targetauth;

/**
 * The class is a subclass of Exception that is thrown when a target
 * specific connection error is encountered.
 * 
 */

public class TargetConnectionException extends Exception
{
    /**
     * Constructor for the exception.
     * @param msg the message associated with the exception
     */
    public TargetConnectionException(String msg)
    {
        // Carries only the message; no cause is kept.
        super(msg);
    }
}
