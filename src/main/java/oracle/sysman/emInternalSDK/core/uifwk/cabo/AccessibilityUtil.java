/*
 * Reports whether a servlet request is in accessible mode by returning
 * ADAObject.isInAccessibleMode for that request unchanged.
 */
package oracle.sysman.emInternalSDK.core.uifwk.cabo;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.view.ada.ADAObject;

public class AccessibilityUtil
{
  public static boolean isInAccessibleMode(HttpServletRequest request)
  {
      return ADAObject.isInAccessibleMode(request);
  }
}
