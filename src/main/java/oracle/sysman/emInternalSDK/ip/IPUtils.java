/*
 * Static helpers over the oracle.sysman.eml ip render classes, so callers only deal with the
 * emInternalSDK IPTarget and ElemRenderContext types. Most methods forward their arguments
 * unchanged to the eml counterpart. The target factories build eml IPTarget instances and return
 * them as the SDK type. getElemRenderContext instead reads the context that was stored on the page
 * segment context.
 */
package oracle.sysman.emInternalSDK.ip;

import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.ElemRenderContext;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.eml.ip.render.IPRenderController;

/**
 * Abstract and made of static members only, so it is used without creating instances.
 */
public abstract class IPUtils
{
  public static String getRenderContextUsername(HttpServletRequest request)
  {
    return IPRenderController.getRenderContextUsername(request);
  }

  public static IPTarget createIPTarget()
  {
    return new oracle.sysman.eml.ip.render.reg.IPTarget();
  }

  // Helper method for copying target specific properties from ElemRenderContext
  public static IPTarget createIPTarget(ElemRenderContext context)
  {
    // Only the report ID and element ID are copied; other target fields keep whatever the eml
    // IPTarget constructor sets.
    oracle.sysman.eml.ip.render.reg.IPTarget target = new oracle.sysman.eml.ip.render.reg.IPTarget();
    target.setReportID(context.getReportID());
    target.setElementID(context.getElementID());
    return target;
  }

  public static void addToTargetsList(ArrayList targetsList, IPTarget targets[])
  {
    oracle.sysman.eml.ip.render.reg.IPTarget.addToTargetsList(targetsList, targets);
  }

  public static boolean isWellFormedTarget(Object obj)
  {
    return oracle.sysman.eml.ip.render.reg.IPTarget.isWellFormedTarget(obj);
  }

  public static int findTarget(ArrayList list, IPTarget target)
  {
    return oracle.sysman.eml.ip.render.reg.IPTarget.findTarget(list, target);
  }

  public static ElemRenderContext getElemRenderContext(PageSegmentContext pageSegmentContext)
  {
    // Looks up the context stored under the eml ElemRenderContext class name; a missing attribute
    // casts to null, while an object of another type raises ClassCastException.
    return (ElemRenderContext)pageSegmentContext.getAttribute("oracle.sysman.eml.ip.render.elem.ElemRenderContext");
  }

  /**
   *  Converts the input date from one timezone to another timezone
   * @param indate Input Date
   * @param fromTZString input Date's timezone
   * @param toTZString output Date's timezone
   * @return  converted date
   */
  public static Date adjustDateToTimezone(Date indate, String fromTZString, String toTZString)
  {
    return oracle.sysman.eml.ip.IPUtils.adjustDateToTimezone(indate, fromTZString, toTZString);
  }
}
