package oracle.sysman.core.pbs.notification;

/**
 * An event class that the chosen notification method can't deliver.
 */
public class UnsupportedEventClassException extends Exception
{
    public UnsupportedEventClassException(String message)
    {
        super(message);
    }
}
