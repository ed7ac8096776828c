package oracle.sysman.core.common.ngtrace.clients.ui;

/**
 * The view that the current request renders, for the performance trace of the UI.
 */
public class UIPerf
{
  private static final ThreadLocal<String> s_viewId = new ThreadLocal<String>();

  public static void setViewId(String viewId)
  {
    s_viewId.set(viewId);
  }

  public static String getViewId()
  {
    return s_viewId.get();
  }
}
