package oracle.sysman.core.common.events;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The performance data that the event system gathers on each event, incident and problem while
 * it processes it (such as the time its rules took), as names and values.
 */
public final class PerfUtil
{
  private static final Map<Object, Map<String, String>> s_perfData = new WeakHashMap<Object, Map<String, String>>();

  private static final Logger s_perfLog = Logger.getLogger(PerfUtil.class);

  private PerfUtil()
  {
  }

  /** The event system's performance log: its own logger, traced apart from the events' messages. */
  public static Logger getPerfLogger()
  {
    return s_perfLog;
  }

  /**
   * The performance data of the object, which the caller adds to; the same map for the same
   * object, made on the first fetch. Null for no object.
   */
  public static Map<String, String> fetchPerfData(Object obj)
  {
    if (obj == null)
      return null;
    synchronized (s_perfData)
    {
      Map<String, String> data = s_perfData.get(obj);
      if (data == null)
      {
        data = new HashMap<String, String>();
        s_perfData.put(obj, data);
      }
      return data;
    }
  }
}
