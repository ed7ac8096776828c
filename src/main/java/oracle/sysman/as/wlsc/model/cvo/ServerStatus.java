/*
 * Looks up EM availability status for the WebLogic servers of a domain. The constructor builds
 * each server's EM target name from the domain target name and server name, then fetches every
 * status in one call into a cache. getServerStatus answers from that cache when the target is
 * present and otherwise queries that single target. Any failure leaves the cache null or returns
 * 6, which the code treats as unknown availability.
 */
package oracle.sysman.as.wlsc.model.cvo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.utils.EMTargetUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ServerStatus
 *
 */
public class ServerStatus
{
  private final static Logger s_log = Logger.getLogger(ServerStatus.class);
  /**
   * Stays null if the constructor's bulk lookup throws, and every later call then queries its
   * server on its own.
   */
  private Map<String, Integer> statusCache = null;
  
  public ServerStatus(WLSMBeanWrapper[] serverMBeans, String domainTargetName)
  {
    try
    {
      List<String> servers = new ArrayList<String>();
      for (WLSMBeanWrapper serverMBean : serverMBeans)
      {
        String serverName = serverMBean.getName();
        String serverTargetName = WLSUtils.buildServerTargetName(domainTargetName, serverName);
        servers.add(serverTargetName);
      }
      
      statusCache = EMTargetUtils.getEMTargetStatus(servers, "weblogic_j2eeserver");
    }
    catch (Exception e)
    {
      s_log.warning("Unexpected exception occurs while building the server status cache");
    }
  }
  
  public int getServerStatus(WLSMBeanWrapper serverMBean, String domainTargetName)
  {
    try
    {
      String serverName = serverMBean.getName();
      String emTargetName = WLSUtils.buildServerTargetName(domainTargetName, serverName);
      // The cache is hit only when the name built here matches one built in the constructor, so it
      // needs the same domainTargetName. A miss falls through to a one-target query.
      if (statusCache != null && statusCache.containsKey(emTargetName))
        return statusCache.get(emTargetName);
      
      List<String> servers = new ArrayList<String>();
      servers.add(emTargetName);
      
      Map<String, Integer> targetStatus = EMTargetUtils.getEMTargetStatus(servers, "weblogic_j2eeserver");
      // 6 is the unknown availability status
      if (targetStatus == null)
        return 6;
      else
      {
        Integer status = targetStatus.get(emTargetName);
        if (status == null)
          return 6;
        else
          return status;
      }
    }
    catch (Exception e)
    {
      s_log.warning("Unexpected exception occurs while retrieving the server status. Return EmlConstants.AVAIL_UNKNOWN.");
      // Errors from name building or the lookup are logged and mapped to the same unknown status
      // as a missing entry.
      return 6;
    }
  }
}
