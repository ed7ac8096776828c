/*
 * Static helpers for IAM pages: turning a metric value from a result map into display text,
 * finding the discovery plugin version of the agent that monitors a target, and testing
 * collections for null or empty. The methods share no state and need no call order.
 */
package oracle.sysman.emas.model.iam.common;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * This class holds some commonly used helper methods.
 *
 */
public class IAMUtils
{
  private static Logger s_log = Logger.getLogger(IAMUtils.class);

  /**
   * PL/SQL block with seven bind markers: the first receives the function result, and the other
   * six fill the named arguments in the order written.
   */
  public static final String GET_CONFIG_CHANGES_COUNTS = "begin ?:=GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNTS"
      + " (p_target_names => ?, p_target_types => ?, p_after_date => ?, p_before_date => ?, p_config_or_assoc => ? , p_grouped => ? ); end; ";
  /**
   * Method to get the metric value from the metric name in the resultMap. Used to convert a Float to a localized
   * String
   * 
   * @param resultMap
   * @param metricName
   * @return String
   */
  public static String getMetricValueToString(Map<String, Object> resultMap, String metricName)
  {
    String result = null;

    if ((resultMap != null) && (!resultMap.isEmpty()) && (metricName != null) && (!metricName.isEmpty()))
    {
      Object metricValue = resultMap.get(metricName);

      if (metricValue instanceof String)
      {
        result = (String) metricValue;
      }
      else if (metricValue instanceof Float)
      {
        Float metricValueFloat = (Float) metricValue;
        // Negative readings are clamped to zero before formatting, so -3.5f displays as "0".
        if (metricValueFloat < 0)
        {
          metricValueFloat = 0f;
        }

        // Formats with the client locale and at most two fraction digits, so 12.3456f shows as
        // "12.35" in an English locale.
        NumberFormat numForm = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
        numForm.setMaximumFractionDigits(2);

        result = numForm.format(metricValueFloat);
      }
      else
      {
        // Any other type, including null for a missing key, yields null, as does an empty map or
        // name.
        result = null;
      }

    }

    return result;
  }
  
  public static String checkAgentVer(String targetName, String targetType){

    String fmwMonitoringPluginVersion = null;
    try
    {
      Collection<TargetInstance> agentHosts = TargetManager.getInstance().getAssociatedTargets(targetName, targetType,
          "monitored_by");

      String agentName = null;

      if (agentHosts != null)
      {
        // Only the first associated agent is used; with none, agentName stays null and is still
        // passed to the plugin lookup.
        for (Iterator iterator = agentHosts.iterator(); iterator.hasNext();)
        {
          TargetInstance agent = (TargetInstance) iterator.next();
          agentName = agent.getName();
          break;
        }
      }

      fmwMonitoringPluginVersion = FMWPlugin.getAgentDiscoveryPluginVersion(agentName);

    }
    catch (Exception e)
    {
      // Failures are logged and swallowed, so the caller receives null.
      s_log.severe(e.getLocalizedMessage(), e);
    }

    return fmwMonitoringPluginVersion;
  }

  public static boolean isNullOrEmpty(Collection pMap)
  {
    boolean retu = false;

    if (pMap == null || pMap.size() == 0)
    {

      retu = true;
    }

    return retu;
  }

  /**
   * For a List argument, Java picks this more specific overload over the Collection one.
   */
  public static boolean isNullOrEmpty(List pList)
  {
    boolean retu = false;

    if (pList == null || pList.size() == 0)
    {

      retu = true;
    }

    return retu;
  }

}
