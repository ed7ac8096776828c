package oracle.sysman.core.pbs.notification;

/**
 * A notification whose payload holds nothing to format.
 */
public class NoContentsException extends Exception
{
    public NoContentsException(String message)
    {
        super(message);
    }
}
