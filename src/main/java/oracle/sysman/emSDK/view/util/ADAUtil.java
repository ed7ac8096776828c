package oracle.sysman.emSDK.view.util;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.view.ada.ADAObject;

/**
 * Accessibility settings of the current page request.
 */
public class ADAUtil
{
  /**
   * Whether the user of the current request works in accessible (screen reader) mode.
   */
  public static boolean isInAccessibleMode()
  {
    return ADAObject.isInAccessibleMode((HttpServletRequest) AdfUtil.servletRequest());
  }
}
