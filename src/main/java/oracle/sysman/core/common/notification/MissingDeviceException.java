package oracle.sysman.core.common.notification;

/**
 * The notification device (its method or its recipient) that a dequeued notification names no longer exists.
 */
public class MissingDeviceException extends Exception
{
    public MissingDeviceException(String message)
    {
        super(message);
    }
}
