package oracle.sysman.emInternalSDK.core.patch.dpIntg;

/**
 * Thrown when a patch deployment option is not valid.
 */
public class InvalidOptionException extends Exception
{
    public InvalidOptionException(String message)
    {
        super(message);
    }

    public InvalidOptionException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
