package oracle.sysman.db.uix;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emd.rt.MetricCollectorSession;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTarget;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTargetFactory;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.Utils;

/**
 * The database pages' access to the metrics that the console collects from a target itself
 * (the metric collector framework of oracle.sysman.emSDK.emd.rt), shared by the sessions that ask.
 */
public class DBUtil
{
  /**
   * The history (MetricResult, oldest first) of the metric of the target, collected from the
   * target itself, with no context.
   */
  public static Vector getMetricHistory(HttpServletRequest request, String targetName,
                                        String targetType, String metricName)
    throws Exception
  {
    return getMetricHistory(request, targetName, targetType, targetType, metricName, null);
  }

  /**
   * The history (MetricResult, oldest first) of the metric of the target, collected through the
   * collector of the given kind (as "CHM-MANAGEMENT-DB", the cluster's management database), which
   * the request's session keeps for as long as it uses it.
   */
  public static Vector getMetricHistory(HttpServletRequest request, String targetName,
                                        String targetType, String collectorType,
                                        String metricName, Object context)
    throws Exception
  {
    MetricCollectorTargetFactory factory =
      MetricCollectorTargetFactory.getFactory(request.getSession().getServletContext());
    MetricCollectorTarget target =
      factory.getTarget(request.getSession(), targetName, collectorType, null);
    return target.getMetricHistory(new MetricCollectorSession(request.getSession()),
                                   metricName, context);
  }

  /**
   * The history (MetricResult, oldest first) of the metric of a target that is collected through
   * its parent's collector (a pluggable database through its container database): the metric is
   * asked of the parent for the target's name, unless a context is given.
   */
  public static Vector getMetricHistory(HttpServletRequest request, String targetName,
                                        String targetType, String parentTargetName,
                                        String parentTargetType, String metricName,
                                        Object context)
    throws Exception
  {
    return getMetricHistory(request, parentTargetName, parentTargetType, parentTargetType,
                            metricName, context != null ? context : targetName);
  }

  /**
   * The latest result of the metric of the target, collected from the target itself, with no
   * context.
   */
  public static MetricResult getMetricResult(HttpServletRequest request, String targetName,
                                             String targetType, String metricName)
    throws Exception
  {
    return getMetricResult(request, targetName, targetType, metricName, targetType, null);
  }

  /**
   * The latest result of the metric of the target, collected through the collector of the given
   * kind for the context (as a date range), which the request's session keeps for as long as it
   * uses it.
   */
  public static MetricResult getMetricResult(HttpServletRequest request, String targetName,
                                             String targetType, String metricName,
                                             String collectorType, Object context)
    throws Exception
  {
    MetricCollectorTargetFactory factory =
      MetricCollectorTargetFactory.getFactory(request.getSession().getServletContext());
    MetricCollectorTarget target =
      factory.getTarget(request.getSession(), targetName, collectorType, null);
    return target.getMetricResult(new MetricCollectorSession(request.getSession()),
                                  metricName, context);
  }

  /**
   * Whether the user's toggle shows a database service by its service name (the OMS property
   * oracle.sysman.db.show_servicename).
   */
  public static boolean showServiceName()
  {
    return TargetUtils.isServiceNameEnabled();
  }

  /**
   * Whether the discovery pages show the agent preferred connect string (the OMS property
   * oracle.sysman.db.show_apcs; off when unset or unreadable).
   */
  public static boolean showAPCS()
  {
    return omsFlag("oracle.sysman.db.show_apcs");
  }

  /**
   * Whether the discovery pages offer the Key Vault targets (the OMS property
   * oracle.sysman.db.show_okv; off when unset or unreadable).
   */
  public static boolean showOKV()
  {
    return omsFlag("oracle.sysman.db.show_okv");
  }

  private static boolean omsFlag(String propName)
  {
    try
    {
      return ConfigManager.getInstance().getBooleanProperty(propName, false);
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /** Whether the type is a cloud database's (autonomous transaction processing, dedicated or not, or data warehouse). */
  public static boolean isCloudDBTargetType(String targetType)
  {
    return oracle.sysman.emInternalSDK.db.security.TargetUtil.isCloudDBTarget(targetType);
  }

  /**
   * Caches for the menu checkers the data of the database home menus of the target (with its
   * parent's type, see RacDatabaseUtil.getConfigData), once while the cache keeps it: a map under
   * targetName + targetType + "MENU_ITEMS_DATA_MAP" whose entries are keyed by targetName +
   * targetType + the data's name.
   */
  public static void populateDBMenuItemProperties(String targetName, String targetType, String parentType)
  {
    CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
    if (cacheManager == null)
      return;
    String prefix = targetName + targetType;
    String mapKey = prefix + "MENU_ITEMS_DATA_MAP";
    if (cacheManager.getCachedObject(mapKey) != null)
      return;
    HashMap<String, String> menuItemsData = new HashMap<String, String>();
    for (Map.Entry<String, String> entry : RacDatabaseUtil.getConfigData(targetName, targetType, parentType).entrySet())
      menuItemsData.put(prefix + entry.getKey(), entry.getValue());
    cacheManager.setCachedObject(mapKey, menuItemsData);
  }
}
