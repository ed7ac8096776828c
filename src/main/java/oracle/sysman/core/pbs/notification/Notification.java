package oracle.sysman.core.pbs.notification;

/**
 * A notification as the upload server's delivery handles it: the notification of the event,
 * incident or problem, to a device.
 */
public class Notification extends oracle.sysman.core.common.notification.Notification
{
}
