package oracle.sysman.core.pbs.notification.intg;

import oracle.sysman.core.pbs.notification.NotificationContent;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * A Java callback notification device: the class that a Java callback method names, kept by the
 * notification manager once loaded, and released when the manager unregisters.
 */
public interface NotificationListener
{
    /**
     * Delivers the content of a notification to the device; a NotificationRetryException asks
     * for a later retry, a NotificationFailureException ends the delivery as failed.
     */
    void deliver(int deviceID, NotificationContent content, ConnectionService connSrc)
        throws NotificationRetryException, NotificationFailureException;

    /** Releases what the device holds. */
    void destroy();
}
