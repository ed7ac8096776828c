package oracle.sysman.db.exadata.model.util;

import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Helpers of the Exadata model.
 */
public class XaModelUtil
{
  /** The message of the key in the Exadata model's bundle, in the client's locale. */
  public static String getModelMsg(String key)
  {
    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(),
                                    NLSUtil.getClientLocale()).getString(key);
  }
}
