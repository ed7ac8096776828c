package oracle.sysman.core.common.activity;

import java.util.Arrays;

/**
 * What the current thread is doing: an activity type, its identifiers and resource group, and
 * when its current unit of work started. Kept per thread, for diagnostics.
 */
public class ActivityManager
{
  /** The activity of one thread. */
  public static class Activity
  {
    private final String m_type;
    private final String[] m_ids;
    private final ResourceGroup m_resourceGroup;
    private long m_startTime = -1;

    Activity(String type, String[] ids, ResourceGroup resourceGroup)
    {
      m_type = type;
      m_ids = (ids == null) ? new String[0] : ids.clone();
      m_resourceGroup = resourceGroup;
    }

    public String getType() { return m_type; }

    public String[] getIds() { return m_ids.clone(); }

    public ResourceGroup getResourceGroup() { return m_resourceGroup; }

    /** When the current unit of work started, or -1 between units. */
    public long getStartTime() { return m_startTime; }

    public String toString()
    {
      return m_type + Arrays.toString(m_ids);
    }
  }

  private static final ThreadLocal<Activity> s_activity = new ThreadLocal<Activity>();

  public static void setActivity(String type, String[] ids)
  {
    setActivity(type, ids, null);
  }

  public static void setActivity(String type, String[] ids, ResourceGroup resourceGroup)
  {
    s_activity.set(new Activity(type, ids, resourceGroup));
  }

  public static Activity getActivity()
  {
    return s_activity.get();
  }

  public static void onActivityStart()
  {
    Activity a = s_activity.get();
    if (a != null)
      a.m_startTime = System.currentTimeMillis();
  }

  public static void onActivityEnd()
  {
    Activity a = s_activity.get();
    if (a != null)
      a.m_startTime = -1;
  }
}
