/*
 * Times each step of a request: a START checkpoint stores the current time in a shared concurrent
 * map, and the matching END removes it and logs the elapsed milliseconds at debug level. An END
 * without an earlier START logs no duration.
 */
package oracle.sysman.core.connector.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Marks the start and end of the steps of one connector request (processing, SOAP and REST
 * calls) and logs how long each step took.
 */
public final class CheckpointUtils
{
  public enum CheckpointType
  {
    PROC_START, PROC_END, SOAP_START, SOAP_END, REST_START, REST_END
  }

  private static final Log4jLogger log = Log4jLogger.getLogger("core.connector.common.util.CheckpointUtils");

  private static final Map<String, Long> starts = new ConcurrentHashMap<String, Long>();

  private CheckpointUtils()
  {
  }

  public static void checkpoint(CheckpointType type, String requestId)
  {
    String name = type.name();
    // "REST_START" gives "REST", so the START and END of one step build the same key; every
    // constant needs an underscore.
    String step = name.substring(0, name.indexOf('_'));
    String key = step + ":" + requestId;
    long now = System.currentTimeMillis();
    if (name.endsWith("_START"))
    {
      starts.put(key, now);
      if (log.isDebugEnabled())
        log.debug("Checkpoint " + name + " for request " + requestId);
    }
    else
    {
      // Removing the entry stops the map from growing, so a repeated END finds null.
      Long start = starts.remove(key);
      if (log.isDebugEnabled())
        log.debug("Checkpoint " + name + " for request " + requestId
            + (start == null ? "" : ", took " + (now - start) + " ms"));
    }
  }
}
