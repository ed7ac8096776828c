package oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Texts of the change center that the pages add to their own messages.
 */
public class ChangeCenterHelpUtil
{
  private static final Logger s_log = Logger.getLogger(ChangeCenterHelpUtil.class);

  private static final String CHANGE_CENTER_BUNDLE =
    "oracle.sysman.as.wlsc.model.rsc.changemgmt.ChangeCenterMsg";

  private static final String ACTIVATE_PENDING =
    "change.editsession.page.operation.confirmation.activate.pending";

  /**
   * The note that follows a page's confirmation of a change: the changes wait in the user's edit
   * session for their activation in the change center; empty when the change was activated with
   * it (or the session can't be read).
   */
  public static String getActivationConfirmationMessage(ChangeCenterManager manager)
  {
    try
    {
      manager.refresh();
    }
    catch (Exception e)
    {
      s_log.warning("Unable to read the edit session", e);
      return "";
    }
    EditSessionInfoBean info = manager.getEditSessionInfo();
    if (info == null || !info.isHavePendingChanges())
    {
      return "";
    }
    return getLocalizedMessage(ACTIVATE_PENDING);
  }

  // A missing message gives its key, as the change center's other texts do.
  private static String getLocalizedMessage(String msgID)
  {
    try
    {
      return ResourceBundle.getBundle(CHANGE_CENTER_BUNDLE, NLSUtil.getClientLocale()).getString(msgID);
    }
    catch (Exception e)
    {
      return msgID;
    }
  }
}
