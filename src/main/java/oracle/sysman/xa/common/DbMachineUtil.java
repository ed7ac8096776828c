package oracle.sysman.xa.common;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.license.LicenseUtil;

/**
 * Helpers of the engineered systems' pages.
 */
public class DbMachineUtil
{
  /**
   * Whether the target's packs license the component, a licensable page of the license
   * definitions (such as "/exadata_ib_throughput"); the license manager decides.
   */
  public static boolean isComponentLicensed(HttpServletRequest request, String targetName,
                                            String targetType, String component)
  {
    HashMap params = new HashMap();
    params.put("target", targetName);
    params.put("type", targetType);
    return LicenseUtil.isLicensed(request, component, params, new Vector());
  }
}
