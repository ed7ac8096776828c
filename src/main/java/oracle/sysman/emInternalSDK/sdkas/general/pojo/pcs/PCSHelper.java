package oracle.sysman.emInternalSDK.sdkas.general.pojo.pcs;

import java.util.Collections;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.core.metricabs.MetricsUnavailableException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emas.sdk.process.StartStopFMW;

/**
 * The process control service's view of a middleware target, for the console's process control
 * handlers: its status as the repository's response metric holds it, and its control through the
 * JMX connection of its domain, as the process control job (StartStopFMW) does it. A component
 * that the process manager (OPMN) runs is reached through the process manager's MBean of the
 * target (its OPMNMBeanName, located on its administration server, its ServerNames) and the
 * component's name (the component key of its ObjectName).
 */
public class PCSHelper
{
  /**
   * The target's current availability status (1 up, 0 down, ...).
   *
   * @throws MetricsUnavailableException when the repository holds no status of the target
   */
  public static int getStatus(String targetName, String targetType, MBeanServerConnection conn)
    throws MetricsUnavailableException
  {
    Map<MetricTargetDetail, Integer> status =
      MetricUtil.getResponseMetrics(Collections.singletonList(new MetricTargetDetail(targetName, targetType)));
    if (status.isEmpty())
      throw new MetricsUnavailableException("No status of " + targetName + " (" + targetType + ")");
    return status.values().iterator().next();
  }

  /**
   * The web cache's status as the process manager reports its processes: 1 when all are ALIVE, 0
   * when all are DOWN, -1 otherwise.
   */
  public static int getStatusForWebCache(String targetName, String targetType, MBeanServerConnection conn)
    throws Exception
  {
    CompositeData[] processes = performNonJ2eeComponentOperation(conn, targetName, targetType, "getStatus");
    int alive = 0;
    int down = 0;
    for (CompositeData process : processes == null ? new CompositeData[0] : processes)
    {
      Object state = process.get("state");
      if ("ALIVE".equals(state))
        alive++;
      else if ("DOWN".equals(state))
        down++;
    }
    if (processes != null && processes.length > 0 && alive == processes.length)
      return 1;
    if (processes != null && processes.length > 0 && down == processes.length)
      return 0;
    return -1;
  }

  /** Invokes the process manager's operation (getStatus, startProcess, ...) on the target's component. */
  public static CompositeData[] performNonJ2eeComponentOperation(MBeanServerConnection conn, String targetName,
                                                                 String targetType, String operation)
    throws Exception
  {
    String opmnMBean = TargetUtil.getTargetProperty("OPMNMBeanName", targetName, targetType)
                       + ",Location=" + TargetUtil.getTargetProperty("ServerNames", targetName, targetType);
    String component = new ObjectName(TargetUtil.getTargetProperty("ObjectName", targetName, targetType))
                       .getKeyProperty("component");
    return StartStopFMW.performNonJ2eeComponentOperation(conn, component, opmnMBean, operation);
  }

  /** The server's lifecycle runtime MBean in the domain runtime; null when the domain has no such server. */
  public static ObjectName getServerLifeCycleRuntimeMBean(MBeanServerConnection conn, String serverName)
    throws Exception
  {
    return StartStopFMW.getServerLifeCycleRuntimeMBean(conn, serverName);
  }

  /** The application's current state on the server (such as STATE_ACTIVE); null when it can't be read. */
  public static String getApplicationCurrentState(MBeanServerConnection conn, String appId, String targetServer)
  {
    return StartStopFMW.getApplicationCurrentState(conn, appId, targetServer);
  }
}
