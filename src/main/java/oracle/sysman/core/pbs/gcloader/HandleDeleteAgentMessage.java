package oracle.sysman.core.pbs.gcloader;

import java.util.HashMap;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;

/**
 * Handles the DELETE_AGENT admin message: the receiver forgets the deleted agent's key and time
 * zone, so that an agent coming back at that URL is checked afresh.
 */
public class HandleDeleteAgentMessage implements IAdminMsgCallback
{
  private static final String EMD_URL_PARAM = "emd_url";
  private static final String AGENT_GUID = "AGENT_GUID";

  public void handleAdminMsg(IAdminMsg adminMsg)
  {
    HashMap params = adminMsg.getParams();
    String emdUrl = (String) params.get(EMD_URL_PARAM);
    if (emdUrl == null)
      return;
    Receiver.clearCacheForDeletAgent(emdUrl);
    UtilTimeZone.FlushAgentTimezone((String) params.get(AGENT_GUID), emdUrl);
  }
}
