package oracle.sysman.emctl.secure.oms;

import oracle.sysman.emctl.util.EmctlUtil;

/**
 * The "emctl secure oms" commands and the locations that the other emctl commands share with them.
 */
public class SecureOMSCmds
{
  /**
   * The log of the secure commands under the home: sysman/log/secure.log.
   */
  public static String getSysmanLogLoc(String oh)
  {
    return EmctlUtil.getSysmanLogLoc(oh);
  }

  /**
   * The configuration folder under the home: sysman/config.
   */
  public static String getSysmanConfigLoc(String oh)
  {
    return EmctlUtil.getSysmanConfigLoc(oh);
  }
}
