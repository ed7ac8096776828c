package oracle.sysman.core.pbs.notification.intg;

/**
 * Thrown by a Java callback device when the delivery failed for good.
 */
public class NotificationFailureException extends Exception
{
    public NotificationFailureException(String message)
    {
        super(message);
    }
}
