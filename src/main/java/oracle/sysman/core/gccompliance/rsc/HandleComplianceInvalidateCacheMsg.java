/*
 * Registers one callback for admin messages of type INVALIDATE_COMPLIANCE_CACHE. When such a
 * message arrives, the callback removes the POLICY, KEYWORD and GCCOMPLIANCE_CCC keys from the
 * proxy cache manager. init must run before the handler can receive any message, and later calls
 * return early.
 */
package oracle.sysman.core.gccompliance.rsc;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyCacheManager;

public class HandleComplianceInvalidateCacheMsg
  implements IAdminMsgCallback
{
  public static final String MESSAGE_TYPE = "INVALIDATE_COMPLIANCE_CACHE";
  private static boolean isInit = false;
  private static final Logger logger = Logger.getLogger(HandleComplianceInvalidateCacheMsg.class.getName());

  public static void init()
  {
    if (isInit) return;
    synchronized (HandleComplianceInvalidateCacheMsg.class)
    {
      // Rechecked under the lock, so a thread that waited here does not register a second handler.
      if (isInit) return;
      IAdminMsgCallback handler = new HandleComplianceInvalidateCacheMsg();
      RegisterAdminMsgHandler.registerCallback("INVALIDATE_COMPLIANCE_CACHE", handler);

      isInit = true;
    }
  }

  @Override
  public void handleAdminMsg(IAdminMsg adminMsg)
  {
    String messageType = adminMsg.getMessageType();
    logger.info("handleAdminMsg: messageType=" + messageType, new Object[0]);

    // Other message types are logged and then ignored.
    if (!"INVALIDATE_COMPLIANCE_CACHE".equals(messageType)) {
      return;
    }

    ProxyCacheManager pcm = ProxyCacheManager.getManager();
    pcm.removeProxyKey("POLICY");
    pcm.removeProxyKey("KEYWORD");
    pcm.removeProxyKey("GCCOMPLIANCE_CCC");
  }
}
