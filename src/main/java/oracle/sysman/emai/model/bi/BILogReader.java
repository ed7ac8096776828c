package oracle.sysman.emai.model.bi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;

import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Groups log-viewer targets into BILogProvider instances keyed by logging service, and sends query
 * calls to the provider that owns each handle.
 */
public class BILogReader
{

  private static final Logger m_log          =
    Logger.getLogger(BILogReader.class);

  public static final           String MAS_MONITORING_CONNECTION_SERVICE      =
    "MAS_LogViewer_connection_service";
  public static final String TEST_INFRA_TARGET_TYPE = "test_infra";
  public static final String TEST_APP_TARGET_TYPE                                  =
    "test_app";

  /**
   * Name prefix for the WebLogic LogQuery MBean. The server name and Location key are appended
   * after it.
   */
  private static final String WLS_LOG_QUERY_MBEAN_SUFFIX                      =
    "oracle.logging:type=LogQuery,name=";
  private static final String WLS_PROXY_LOG_QUERY_MBEAN_SUFFIX               =
    "oracle.logging:type=LogQuery,name=ProxyLogQuery,Location=";

  // Other instance variables
  private Locale m_locale;

  // Log providers keyed by their logging service
  private Map<String, BILogProvider>        m_masLogProviderMap                      =
    new HashMap<String, BILogProvider>();

  /**
   * API for MAS LogViewer mode to be called to perform lazy initialization of
   * the datastructures of BILogReader.
   *
   * @param targetInstances
   * List of target instance for which logs has to be displayed
   * @param locale
   * Locale of the logged in user
   * @throws Exception
   */
  public void init(List<? extends TargetInstance> targetInstances,
                   Locale locale) throws Exception
  {
    //This stmt should be the first statement
    m_masLogProviderMap.clear();

    // The locale is stored but nothing in this class reads it.
    m_locale = locale;

    addTargets(targetInstances);
  }

  /**
   * Registers the given targets with the matching log providers.
   *
   * @param targetInstances
   * List of target instance for which logs has to be displayed
   * @throws Exception
   */
  public void addTargets(List<? extends TargetInstance> targetInstances)
    throws Exception
  {
    // A null or empty list is ignored, and existing providers are left as they are.
    if (targetInstances == null || targetInstances.size() == 0)
    {
      return;
    }

    ArrayList<TargetInstance> realTargets = new ArrayList<TargetInstance>();
    for (TargetInstance targetInstance : targetInstances)
    {
      // Test targets are registered straight away. Real targets are handled only when EM runs
      // without a repository; otherwise they are silently dropped.
      if (targetInstance.getType().equals(TEST_INFRA_TARGET_TYPE) ||
          targetInstance.getType().equals(TEST_APP_TARGET_TYPE))
      {
        addTestTarget(targetInstance);
      }
      else
      {
        realTargets.add(targetInstance);
      }
    }

    if (realTargets.size() > 0 && EMServletUtil.isEMRepositoryless())
    {
      addRepolessTargets(realTargets);
    }
  }

  /**
   * API for MAS LogViewer mode to be called to get a list of LogProvider
   * objects. Each LogProvider object represents the logging service the
   * targets are dependent upon, and holds the collection of targets served
   * by that logging service.
   */
  public List<LogProvider> getLogProviders()
  {
    // Returns a new list, so callers can change it without touching the map. The order follows
    // HashMap order and is not fixed.
    return new ArrayList<LogProvider>(m_masLogProviderMap.values());
  }

  /**
   * API for MAS LogViewer mode to be called to get a valid target list.
   *
   * @param logProvider
   * refers to the logProvider of which targets to be retrieved
   * @throws Exception
   */
  public List<TargetInstance>
    getValidTargets(LogProvider logProvider) throws Exception
  {
      // The cast assumes the provider came from getLogProviders; any other LogProvider throws
      // ClassCastException.
      BILogProvider  masLogProvider = (BILogProvider) logProvider;
    return masLogProvider.getValidTargets();
  }

  /**
   * Returns a handle for a particular search criteria.
   *
   * @return
   * return value is the queryHandle. It is a unique identifier for
   * BILogReader to retrieve back the correct open query
   * @param logProvider
   * the log provider to run the search against
   * @param searchCriteria
   * a SearchCriteria object containing all the keys for this search
   * @param msgCountFromEnd
   * number of messages counted from the end
   * @throws Exception
   */
  public Object
    getQueryHandle(LogProvider logProvider,
                   SearchCriteria searchCriteria,
                   int msgCountFromEnd) throws Exception
  {
    BILogProvider masLogProvider = (BILogProvider) logProvider;
    return masLogProvider.getQueryHandle(searchCriteria,
                                                    msgCountFromEnd);
  }

  /**
   * API for MAS LogViewer mode to be called to close a handle. It calls
   * close on the query object corresponding to the handle.
   *
   * @param queryHandle
   * unique identifier for the open query
   * @throws Exception
   */
  public void closeQueryHandle(Object queryHandle) throws Exception
  {
    // Each handle remembers its provider, so closing it goes back to the provider that opened it.
    BIQueryHandle  masQueryHandle = (BIQueryHandle) queryHandle;
    BILogProvider      masLogProvider = masQueryHandle.getBILogProvider();
    masLogProvider.closeQueryHandle(masQueryHandle);
  }

  /**
   * API for MAS LogViewer mode to be called to retrieve log messages for a
   * particular request, given a maximum count of messages to be fetched.
   *
   * @param queryHandle
   * unique identifier for the open query
   * @param messagesToFetch
   * max limit on number of messages to be fetched
   * @return
   * @throws Exception
   */
  public List<LogMessage>
    getLogMessages(Object queryHandle,
                   int messagesToFetch) throws Exception
  {
        BIQueryHandle  masQueryHandle = (BIQueryHandle) queryHandle;
    BILogProvider      masLogProvider = masQueryHandle.getBILogProvider();
    return masLogProvider.getLogMessages(masQueryHandle,
                                                      messagesToFetch);
  }

  /**
   * Returns message count for the given open query.
   *
   * @param queryHandle
   * unique identifier for the open query
   * @return
   * @throws Exception
   */
  public long getMessageCount(Object queryHandle) throws Exception
  {
    BIQueryHandle  masQueryHandle = (BIQueryHandle) queryHandle;
    BILogProvider      masLogProvider = masQueryHandle.getBILogProvider();
    return masLogProvider.getMessageCount(masQueryHandle);
  }

  // -------------------------- Private methods ------------------------------
  private void addTestTarget(TargetInstance newTarget) throws Exception
  {
    ObjectName loggingServiceMBean = null;
    String managedServer = null;
    // The clone is registered instead of the caller's object, so later changes by the caller do
    // not reach the provider.
    TargetInstance targetInstance = newTarget.clone();

    // targetProps is never assigned, so the next line always throws NullPointerException.
    Properties targetProps = null;
    managedServer = targetProps.getProperty("managedServer");
    loggingServiceMBean =
        new ObjectName(WLS_LOG_QUERY_MBEAN_SUFFIX + managedServer +
                       ",Location=" + managedServer);

    int topologyNodeCount =
      Integer.parseInt(targetProps.getProperty("topologyNodeCount", "0"));
    if (topologyNodeCount > 0)
    {
      for (int i = 0; i < topologyNodeCount; i++)
      {
        String topologyNode = targetProps.getProperty("topologyNode" + i);

        // One provider per topology node index and server; for example, node 2 on server ms1 gives
        // the key "TEST_2_ms1".
        String logProviderKey = "TEST_" + i + "_" + managedServer;
        BILogProvider masLogProvider =
          m_masLogProviderMap.get(logProviderKey);

        if (masLogProvider == null)
        {
          masLogProvider =
              new BILogProvider(null, null, null, null, null,
                                                   BILogProvider.RUNTIME_MODE.TEST,
                                                   loggingServiceMBean);
          m_masLogProviderMap.put(logProviderKey, masLogProvider);
        }

        masLogProvider.addTarget(targetInstance,
                                          new ObjectName(topologyNode));
        if (m_log.isFineEnabled())
        {
          m_log.fine("logProviderKey: " + logProviderKey +
                            ", loggingServiceMBean: " + loggingServiceMBean +
                            ", topologyNodeID: " + topologyNode);
        }
      }
    }
  }

  /**
   * Repoless logic
   *
   * @param targets
   * @throws Exception
   */
  private void addRepolessTargets(List<TargetInstance> targets) throws Exception
  {
    String secureTargetName = null;
    String secureTargetType = null;
    ObjectName loggingServiceMBean = null;
    String managedServer = null;
    TargetManager tm = TargetManager.getInstance();

    for (TargetInstance newTarget : targets)
    {
      // These are reset on every loop pass so one target's secure target does not carry over into
      // the next.
      secureTargetName = null;
      secureTargetType = null;
      boolean opmnManagedTarget = false;
      String topologyNodeID = null;
      TargetInstance targetInstance = newTarget.clone();

      oracle.sysman.emSDK.emd.dtd.TargetInstance ti =
        tm.getTargetInfo(targetInstance.getName(), targetInstance.getType());
      ti.getProperty("appName");
      topologyNodeID = ti.getProperty("appObjectName");
      // Falls back to ObjectName when appObjectName is missing or blank.
      if (topologyNodeID == null || topologyNodeID.trim().equals(""))
      {
        topologyNodeID = ti.getProperty("ObjectName");
      }
      managedServer = ti.getProperty("ServerNames");

      // Targets with a canonical path are managed through OPMN
      if (ti.getProperty("CanonicalPath") != null &&
          ti.getProperty("CanonicalPath").trim().length() > 0)
      {
        opmnManagedTarget = true;
      }

      Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> secureTargetInstances =
        tm.getAssociatedTargets(targetInstance.getName(),
                                targetInstance.getType(), "secureTarget");
      oracle.sysman.emSDK.emd.dtd.TargetInstance secureTargetInstance = null;
      if (secureTargetInstances != null && secureTargetInstances.size() > 0)
      {
        // Only the first associated secure target is used. The cast assumes the collection
        // returned is a List.
        secureTargetInstance =
            ((List<oracle.sysman.emSDK.emd.dtd.TargetInstance>) secureTargetInstances).get(0);
        if (secureTargetInstance != null)
        {
          secureTargetName = secureTargetInstance.getName();
          secureTargetType = secureTargetInstance.getType();
        }
      }

      // Fall back to the farm when no secure target is associated
      if (secureTargetName == null)
      {
        secureTargetName = ti.getProperty("farmName");
        secureTargetType = "oracle_mas_farm";
      }

      // The check runs after the farm fallback, so it throws only when neither source gives a
      // name.
      if (secureTargetName == null || secureTargetName.equals("") ||
          secureTargetType == null || secureTargetType.equals(""))
      {
        BILogProvider.writeTraceAndThrowException("Invalid Secure Target Properties for [" +
                                                  targetInstance.getName() + ":" +
                                                  targetInstance.getType() +
                                                  "]; secureTargetInstance = " +
                                                  secureTargetInstance +
                                                  ", secureTargetName = " +
                                                  secureTargetName +
                                                  ", secureTargetType = " +
                                                  secureTargetType);
      }

      String logProviderKey = null;
      if ("weblogic_j2eeserver".equals(targetInstance.getType()))
      {
        topologyNodeID = fixTopologyNodeId(topologyNodeID, managedServer);
      }

      // Throws MalformedObjectNameException if topologyNodeID is null or badly formed.
      ObjectName remoteTarget = new ObjectName(topologyNodeID);
      if (!opmnManagedTarget)
      {
        loggingServiceMBean =
            new ObjectName(WLS_LOG_QUERY_MBEAN_SUFFIX + managedServer +
                           ",Location=" + managedServer);
        // Targets on the same secure target and managed server share one provider, for example
        // "oracle_mas_farm:farm1:ms1".
        logProviderKey =
            secureTargetType + ":" + secureTargetName + ":" + managedServer;
      }
      else
      {
        String adminServer = remoteTarget.getKeyProperty("Location");
        // A null Location is only logged, and the key and MBean name below then contain the text
        // "null".
        if (adminServer == null)
        {
          m_log.severe("Invalid ObjectName [Location property is null] for target [" +
                       targetInstance + "], remoteTarget [" + remoteTarget + "]",
                       new Object[0]);
        }
        loggingServiceMBean =
            new ObjectName(WLS_PROXY_LOG_QUERY_MBEAN_SUFFIX + adminServer);
        // The ":opmn" suffix keeps OPMN providers apart from direct ones that use the same server
        // name.
        logProviderKey =
            secureTargetType + ":" + secureTargetName + ":" + adminServer + ":opmn";
      }

      BILogProvider masLogProvider = m_masLogProviderMap.get(logProviderKey);
      if (masLogProvider == null)
      {
        masLogProvider =
            new BILogProvider(secureTargetName, secureTargetType, null, null, null,
                              BILogProvider.RUNTIME_MODE.REPOLESS,
                              loggingServiceMBean);
        m_masLogProviderMap.put(logProviderKey, masLogProvider);
      }

      masLogProvider.addTarget(targetInstance, new ObjectName(topologyNodeID));
      if (m_log.isFineEnabled())
      {
        m_log.fine("logProviderKey: " + logProviderKey +
                   ", loggingServiceMBean: " + loggingServiceMBean +
                   ", topologyNodeID: " + topologyNodeID);
      }
    }
  }
  /**
   * Strips Location= keys from WebLogic names that start with this server. For example,
   * "com.bea:Name=ms1,Type=Server,Location=ms1" becomes "com.bea:Name=ms1,Type=Server".
   */
  private static String fixTopologyNodeId(String topologyNodeId, String managedServer)
  {
    if (topologyNodeId == null)
    {
      return null;
    }

    topologyNodeId = topologyNodeId.trim();
    // Names for other servers, or with no comma after the name, are returned only trimmed.
    if (!topologyNodeId.startsWith("com.bea:Name="+managedServer+","))
    {
      return topologyNodeId;
    }

    // Drop the Location key from the WebLogic object name
    StringBuffer retValue = new StringBuffer("com.bea:Name="+managedServer);
    String[] parts = topologyNodeId.split(",");
    if (parts.length > 1)
    {
      for (int i=1; i < parts.length; i++)
      {
        if (!parts[i].startsWith("Location="))
        {
          retValue.append("," + parts[i]);
        }
      }
      return retValue.toString();
    }

    return topologyNodeId;
  }

}
