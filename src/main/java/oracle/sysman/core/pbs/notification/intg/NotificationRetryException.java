package oracle.sysman.core.pbs.notification.intg;

/**
 * Thrown by a Java callback device when the delivery failed for now and is to be retried.
 */
public class NotificationRetryException extends Exception
{
    public NotificationRetryException(String message)
    {
        super(message);
    }
}
