package oracle.sysman.eml.admin.rep;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The blocked agents of the repository, as the administration pages show them.
 */
public class AdminBadAgentsBean
{
  /**
   * The reason an agent was blocked, in the client's language: the message of the reason's NLS
   * id in the administration bundle, with the stored parameters put in, else the stored message.
   */
  public static String getLocalizedBlockedReason(HttpServletRequest request, String blockedReasonMsg,
                                                 String blockedReasonNLSID, String blockedReasonNLSParams)
  {
    return EventMessageUtil.getLocalizedEventMessage(NLSUtil.getClientLocale(request), blockedReasonNLSID,
                                                     AdminResourceBundle.class.getName(),
                                                     blockedReasonNLSParams, blockedReasonMsg);
  }
}
