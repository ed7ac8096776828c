package oracle.sysman.core.pbs.notification;

import oracle.sysman.core.pbs.notification.intg.NotificationFailureException;
import oracle.sysman.core.pbs.notification.intg.NotificationListener;
import oracle.sysman.core.pbs.notification.intg.NotificationRetryException;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Delivers a notification to a Java callback device: the class that the device's program names,
 * loaded once and kept by the notification manager, gets the content.
 */
public class JavaCallback
{
    public void executeCallback(String className, int deviceID, NotificationContent content, ConnectionService connSrc)
        throws NotificationRetryException, NotificationFailureException
    {
        NotificationListener listener = NotificationMgr.getJavaDeviceClass(className);
        if (listener == null)
        {
            try
            {
                NotificationMgr.setJavaDeviceClass(className,
                    (NotificationListener)Class.forName(className).getDeclaredConstructor().newInstance());
            }
            catch (ReflectiveOperationException | ClassCastException e)
            {
                throw new NotificationFailureException("Cannot load the Java callback class " + className + ": " + e);
            }
            listener = NotificationMgr.getJavaDeviceClass(className);
        }
        listener.deliver(deviceID, content, connSrc);
    }
}
