package oracle.sysman.core.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The profilers of the server's threads, by name.
 */
public class ProfileRegistration
{
  private static final Map<String, Profiler> s_profilers = new LinkedHashMap<String, Profiler>();

  /** Starts with no profiler registered. */
  public static synchronized void init()
  {
    s_profilers.clear();
  }

  /** The profiler of that name, created on first use. */
  public static synchronized Profiler getInstance(String name)
  {
    Profiler p = s_profilers.get(name);
    if (p == null)
    {
      p = new Profiler(name);
      s_profilers.put(name, p);
    }
    return p;
  }

  public static synchronized void removeProfiler(Profiler profiler)
  {
    if (profiler != null)
      s_profilers.remove(profiler.getName(), profiler);
  }

  public static synchronized String dumpAll()
  {
    StringBuilder sb = new StringBuilder();
    for (Profiler p : s_profilers.values())
      sb.append(p.dump());
    return sb.toString();
  }

  public static String dumpFor(Profiler profiler)
  {
    return profiler == null ? null : profiler.dump();
  }
}
