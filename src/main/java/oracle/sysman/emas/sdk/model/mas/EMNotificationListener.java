package oracle.sysman.emas.sdk.model.mas;

import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;

import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Listens to an application server's MBean server delegate for the MBeans that are registered or
 * unregistered there (servers, applications coming and going), handed back with the secure
 * target's "name:type". Each such change makes the cached target data stale, so that the targets
 * are discovered again.
 */
public class EMNotificationListener implements NotificationListener
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(EMNotificationListener.class);

  public void handleNotification(Notification pNotification, Object pHandback)
  {
    if (pNotification instanceof MBeanServerNotification)
    {
      s_log.debug(pNotification.getType() + " of " +
                  ((MBeanServerNotification)pNotification).getMBeanName() + " for " + pHandback);
      TargetData.setTargetDataStale();
    }
  }
}
