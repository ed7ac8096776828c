package oracle.sysman.emSDK.core.uifwk.view.util;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * The accessibility settings of the current console request.
 */
public final class AccessibilityUtil
{
  private AccessibilityUtil()
  {
  }

  /**
   * Whether the user asked for the screen reader mode; false outside a faces request.
   */
  public static boolean getScreenReaderEnabled()
  {
    RequestContext context = RequestContext.getCurrentInstance();
    return context != null && context.getAccessibilityMode() == RequestContext.Accessibility.SCREEN_READER;
  }
}
