/*
 * Fetches a schedule message string by resource ID, passing the request and the ScheduleMsg bundle
 * class to the inherited resource lookup.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.sch.util;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provcommon.ui.rb.ScheduleMsg;
import oracle.sysman.emInternalSDK.core.provcommon.util.PAUtil;

public class ScheduleResourceUtil extends PAUtil
{
  public static String getScheduleResourceString(HttpServletRequest request, String resourceID)
  {
    return getResourceString(request,ScheduleMsg.class,resourceID);
  }

}
