package oracle.sysman.core.common.ngtrace.clients.ui;

/**
 * The view that the current request renders, and the user and HTTP session that a background
 * thread works for, for the performance trace of the UI.
 */
public class UIPerf
{
  private static final ThreadLocal<String> s_viewId = new ThreadLocal<String>();
  private static final ThreadLocal<String[]> s_bgThreadUser = new ThreadLocal<String[]>();

  public static void setViewId(String viewId)
  {
    s_viewId.set(viewId);
  }

  public static String getViewId()
  {
    return s_viewId.get();
  }

  /**
   * Tags the current background thread's trace with the user and the HTTP session it works for.
   */
  public static void startTracingBGThread(String loggedInUser, String jSessionId)
  {
    s_bgThreadUser.set(new String[] { loggedInUser, jSessionId });
  }

  public static void stopTracingBGThread()
  {
    s_bgThreadUser.remove();
  }
}
