package oracle.sysman.core.common.proxy;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;

import org.apache.log4j.Logger;

/**
 * Told by an admin message that a proxy was deleted on some server. This tree keeps no proxies
 * of its own to drop, so the listener records the deletion.
 */
public class ProxyDeletionListener implements IAdminMsgCallback
{
  private static final Logger s_log = Logger.getLogger(ProxyDeletionListener.class);

  public void handleAdminMsg(IAdminMsg message)
  {
    s_log.info("Proxy deleted: " + message.getParams());
  }
}
