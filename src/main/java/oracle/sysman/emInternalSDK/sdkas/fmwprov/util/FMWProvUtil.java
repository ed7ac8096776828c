package oracle.sysman.emInternalSDK.sdkas.fmwprov.util;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emas.rsc.fmwprov.FMWProvMsg;

/**
 * Utilities of the middleware provisioning console.
 */
public class FMWProvUtil
{
  private FMWProvUtil()
  {
  }

  /** The message of the middleware provisioning bundle (FMWProvMsg) in the user's locale. */
  public static String getTranslatedMessage(String msgId)
  {
    return ResourceBundle.getBundle(FMWProvMsg.class.getName(),
                                    EMExecutionContext.getExecutionContext().getLocale()).getString(msgId);
  }
}
