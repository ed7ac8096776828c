package oracle.sysman.emai.model.odi;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.rsc.odi.OdiMsg;

/**
 * Helpers of the Oracle Data Integrator pages.
 */
public class OdiUtil
{
  /** The ODI message of the key, in the client's language. */
  public static String getString(String key)
  {
    return ResourceBundle.getBundle(OdiMsg.class.getName(), NLSUtil.getClientLocale()).getString(key);
  }
}
