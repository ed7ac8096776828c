package oracle.sysman.core.pbs.notification.intg;

/**
 * A Java callback notification device: the class that a Java callback method names, kept by the
 * notification manager once loaded, and released when the manager unregisters.
 */
public interface NotificationListener
{
    /** Releases what the device holds. */
    void destroy();
}
