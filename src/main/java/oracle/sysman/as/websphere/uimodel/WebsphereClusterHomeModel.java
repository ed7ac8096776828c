/*
 * Builds the data behind a WebSphere cluster home page. When the bean is constructed, it finds the
 * cluster's member server targets in the context-pane relationship graph and looks up their
 * availability through a response-metric association query. It then loads session and request-time
 * figures for the servers that are up, and counts their statuses into pie-chart data and colors.
 * initializeData drives this sequence. populateServerTable must run first, because the status
 * lookup and the metric load both read the m_servers list and the m_serverMap map that it fills. A
 * display-name filter can narrow the list that getServers returns, until a blank filter clears it.
 */
package oracle.sysman.as.websphere.uimodel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.model.TargetInfo;

public class WebsphereClusterHomeModel extends EMObject {

  private static Logger s_log = Logger
      .getLogger(WebsphereClusterHomeModel.class);

  public static final String BEAN_NAME = "viewScope.as_websphere_uimodel_WebsphereClusterHomeModel";

  private static final String WEBSPHERE_CLUSTER_TYPE = "websphere_cluster";

  private static final String WEBSPHERE_SERVER_TYPE = "websphere_j2eeserver";

  private static final String TREE_STATE_BEAN = "cpPageState";

  /**
   * Holds every member server. Each entry is the same object stored in m_serverMap under its
   * target name, so a status set through the map is visible here.
   */
  private List<WebsphereServerInfo> m_servers;

  /**
   * Set only at the end of initializeData from the full list, so filtering never changes it.
   */
  private int m_servers_count;

  private List<Object[]> m_serverStatusPieData;

  private List<Color> m_serverStatusPieColors;

  /**
   * Get the number of servers in the cluster.
   * 
   * @return the server count
   */
  public int getServersCount() {
    return m_servers_count;
  }

  /**
   * Get the data for the server status pie.
   * 
   * @return the status pie data
   */
  public List<Object[]> getServerStatusPieData() {
    return m_serverStatusPieData;
  }

  /**
   * Get the colors for the server status pie.
   * 
   * @return the colors
   */
  public List<Color> getServerStatusPieColors() {
    return m_serverStatusPieColors;
  }

  /**
   * Keeps this initial value until initializeData replaces it with the value returned by
   * WLSUtils.populateStatusPieData.
   */
  private int m_serverStatusPieLabelPosition = 3;

  /**
   * Get the label position of the server status pie.
   * 
   * @return the label position
   */
  public int getServerStatusPieLabelPosition() {
    return m_serverStatusPieLabelPosition;
  }

  // server metric data columns
  private static List<String> s_serverColNames;

  static {
    // Columns of the Server_rollup metric that are queried for each up server;
    // populateServerMetricData reads back exactly these two keys.
    s_serverColNames = new ArrayList<String>(2);
    s_serverColNames.add("liveSessions");
    s_serverColNames.add("reqProcTime");
  }


  static ReadableCPTree getContextPaneHTree() {

    // Resets the bean resolved as cpPageState before reading the tree. A failure to resolve, cast
    // or reset it is logged only at fine level, and the tree is still returned.
    try {
      Object emObject = AdfUtil.resolveVariable(TREE_STATE_BEAN);
      ((EMObject) emObject).reset();
    }
    catch (Exception e) {
      if (s_log.isFineEnabled())
        s_log.fine("Error in getContextPaneHTree", e);
    }
    return CPTreeUtil.getReadableCPTree();
  }


  // Returns set of datakeys of type targetType who are kids of the given
  // parentDatakey.
  static Set<String> childrenOfType(Graph<String> graph, String parentDatakey,
      String targetType) {
    // Takes only direct children under the default-context relationship, then narrows them by
    // target type.
    Set<String> kidDatakeys = graph.getChildNodes(parentDatakey,
        "default-context");
    return ofType(kidDatakeys, targetType);
  }

  private static Set<String> ofType(final Set<String> masterSet,
      final String targetType) {
    // Returns a new set and leaves the input unchanged; an empty input gives an empty result. A
    // key is kept only if its datakey type is TARGET and its target type equals targetType
    // exactly. A key whose target type can't be extracted is skipped silently.
    Set<String> result_set = new HashSet<String>();
    for (String datakey : masterSet) {
      String target_type = null;
      String datakey_type = TargetControlsStandards.extractDatakeyType(datakey);
      if ("TARGET".equals(datakey_type)) {
        try {
          target_type = TargetControlsStandards.extractTargetType(datakey);
          if (target_type.equals(targetType))
            result_set.add(datakey);
        }
        catch (IllegalArgumentException e) {

        }
      }
    }
    return result_set;
  }


  static void setStatusFromResponseMetric(
      Map<String, TargetInfo> responseMetricTargets,
      Map<String, AvailState> statusMap, String assocTargetName,
      String assocTargetType) {
    // Returns before touching statusMap when there is nothing to look up. Otherwise statusMap
    // receives a name-to-state entry for each response, and the states are copied onto the
    // matching WebsphereServerInfo values. Any exception from the query or the update is logged at
    // fine level and swallowed, leaving statuses as they were.
    if (responseMetricTargets == null || responseMetricTargets.isEmpty())
      return;

    List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
    // A set removes duplicate types. For example, three servers that all have type
    // websphere_j2eeserver add a single included type to the association.
    Set<String> incTypes = new HashSet<String>();

    Iterator<Entry<String, TargetInfo>> iter = responseMetricTargets.entrySet()
        .iterator();

    String targetName, targetType;

    while (iter.hasNext()) {
      Entry<String, TargetInfo> entry = iter.next();
      targetName = entry.getKey();
      targetType = null;
      Object obj = entry.getValue();
      // Only WebsphereServerInfo values with a non-null target type are queried; other TargetInfo
      // values are left out of the request.
      if (obj instanceof WebsphereServerInfo) {
        targetType = ((WebsphereServerInfo) obj).getTargetType();
      }
      if (targetType != null) {
        incTypes.add(targetType);
        MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
        targetList.add(mtd);
      }
    }
    MetricAssocDetail assocDetail = new MetricAssocDetail(assocTargetName,
        assocTargetType, false, null, new ArrayList<String>(incTypes), null);

    try {
      Map<MetricTargetDetail, AvailState> responses = MetricUtil
          .getFullResponseByAssociation(targetList, assocDetail);

      if (responses != null) {
        Entry<MetricTargetDetail, AvailState> entry = null;
        String name;
        AvailState stat;
        MetricTargetDetail detail;
        for (Iterator<Entry<MetricTargetDetail, AvailState>> it = responses
            .entrySet().iterator(); it.hasNext();) {
          entry = it.next();

          stat = entry.getValue();
          detail = entry.getKey();
          name = detail.getTargetName();
          // Keyed by target name alone, so a later response with the same name overwrites an
          // earlier one.
          statusMap.put(name, stat);
        }

        // apply the collected status to each server info
        for (Iterator<Entry<String, TargetInfo>> it = responseMetricTargets
            .entrySet().iterator(); it.hasNext();) {
          Entry<String, TargetInfo> targetEntry = it.next();

          targetName = targetEntry.getKey();
          // Matches by name. A server that is absent from the response keeps whatever status it
          // already had.
          stat = statusMap.get(targetName);

          if (stat != null) {
            Object entryVal = targetEntry.getValue();
            if (entryVal instanceof WebsphereServerInfo) {
              WebsphereServerInfo info = (WebsphereServerInfo) entryVal;
              info.setStatus(stat);
            }
          }
        }
      }
    }
    catch (Exception e) {
      if (s_log.isFineEnabled())
        s_log.fine("Error getting Response metrics", e);
    }
  }


  /**
   * Get the names of the server targets that are members of a cluster.
   * 
   * @param clusterName
   *          the cluster target name
   * @return the server target names
   */
  public static Set<String> getServersInCluster(String clusterName) {
    Set<String> serverNames = new HashSet<String>();
    ReadableCPTree tree = getContextPaneHTree();
    Graph<String> graph = tree.getGraph();
    // Builds the cluster's datakey from its type and name. If it has no server children, the
    // result is an empty set.
    String clusterDatakey = TargetControlsStandards.generateTargetID(
        WEBSPHERE_CLUSTER_TYPE, clusterName);
    Set<String> serverDataKeys = childrenOfType(graph, clusterDatakey,
        WebsphereMonitoringConstants.WEBSPHERE_APPLICATION_SERVER_TARGET_TYPE);

    for (String key : serverDataKeys) {
      serverNames.add(TargetControlsStandards.extractTargetName(key));
    }

    return serverNames;
  }

  @Override
  @PostConstruct
  public void initializeData() {
    super.initializeData();

    // Clears the filter state and creates the map before populateServerTable, which puts entries
    // into m_serverMap and needs it non-null.
    m_shouldFilterServers = false;
    m_filteredServers = null;
    m_serverMap = new HashMap<String, TargetInfo>();

    populateServerTable();
    // The status lookup is skipped when there are no servers. statusMap is only scratch space
    // here; the results take effect through the server info objects.
    if (!m_serverMap.isEmpty()) {
      Map<String, AvailState> statusMap = new HashMap<String, AvailState>();
      setStatusFromResponseMetric(m_serverMap, statusMap, getTargetName(), WEBSPHERE_CLUSTER_TYPE);
    }
    // Must follow the status lookup, because metrics are queried only for servers whose status is
    // already known to be up.
    populateServerMetricData();

    // Each server's status goes through getStatusPieIndex and then s_statusIndexArray to select
    // one of five counters. A negative index leaves the server uncounted.
    int[] serverStatusCount = new int[5];

    Iterator<WebsphereServerInfo> iter = m_servers.iterator();
    WebsphereServerInfo serverInfo;

    while (iter.hasNext()) {
      serverInfo = iter.next();
      int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
      if (stat >= 0)
        ++serverStatusCount[WLSUtils.s_statusIndexArray[stat]];
    }

    m_servers_count = m_servers.size();

    m_serverStatusPieData = new ArrayList<Object[]>();
    m_serverStatusPieColors = new ArrayList<Color>();
    // Fills both lists in place and returns the label position to use for the pie.
    m_serverStatusPieLabelPosition = WLSUtils.populateStatusPieData(
        serverStatusCount, m_serverStatusPieData, m_serverStatusPieColors);
  }

  private void populateServerMetricData() {
    // Each up server gets its own batch provider and query, so n up servers cost n round trips.
    // Servers in any other state keep their default metric fields.
    Iterator<WebsphereServerInfo> iter = m_servers.iterator();
    WebsphereServerInfo serverInfo;

    while (iter.hasNext()) {
      serverInfo = iter.next();
      if (serverInfo.getStatus().getStatusCode() == AvailState.AVAIL_UP
          .getStatusCode()) {
        MetricBatchProvider mbp = MetricUtil
            .getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
        String serverTargetName = serverInfo.getTargetName();
        mbp.setTargetName(serverTargetName);
        mbp.setTargetType(WEBSPHERE_SERVER_TYPE);
        MetricQueryInput mqi = new MetricQueryInput("Server_rollup",
            s_serverColNames, null);
        mbp.addMetricParams(mqi);
        mbp.setDoublePrecision(true);
        mbp.queryMultiMetricsOneQuery();
        List<Map<String, Object>> metricRows = mbp.getMetricRows(
            "Server_rollup", serverTargetName, WEBSPHERE_SERVER_TYPE);
        // Values are stored only when exactly one row comes back. With no rows or several rows,
        // the session and time fields are left unset; liveSessions is kept as a long and
        // reqProcTime as a double.
        if (metricRows != null && metricRows.size() == 1) {
          Map<String, Object> metricRow = metricRows.get(0);
          Number val = WebsphereServerHomeModel.getNumberValue(metricRow,
              "liveSessions");
          serverInfo.setActiveSessions(val.longValue());

          val = WebsphereServerHomeModel.getNumberValue(metricRow,
              "reqProcTime");
          serverInfo.setRequestProcessingTime(val.doubleValue());

        }
      }
    }
  }

  private void populateServerTable() {
    // The list is recreated on every call. With no member servers it stays empty, and
    // m_serverTargetNames holds the empty set.
    m_servers = new ArrayList<WebsphereServerInfo>();
    m_serverTargetNames = getServersInCluster(getTargetName());
    if (m_serverTargetNames.size() == 0)
      return;

    for (String serverTargetName : m_serverTargetNames) {
      WebsphereServerInfo info = new WebsphereServerInfo();
      info.setTargetName(serverTargetName);
      // The display name is the text after the last slash, so "cell01/node01/server1" becomes
      // "server1". A name with no slash gives lastIndexOf -1, plus 1 is 0, so the whole name is
      // kept.
      info.setDisplayName(serverTargetName.substring(
          serverTargetName.lastIndexOf("/") + 1, serverTargetName.length()));
      info.setTargetType(WEBSPHERE_SERVER_TYPE);
      m_servers.add(info);
      m_serverMap.put(serverTargetName, info);
    }
  }

  /**
   * Get the list of server targets.
   * 
   * @return the server targets
   */
  public List<WebsphereServerInfo> getServers() {
    // Returns the filtered subset only while a non-blank filter is active; getAllServers always
    // returns the full list.
    if (m_shouldFilterServers)
      return m_filteredServers;
    else
      return m_servers;
  }

  /**
   * Get the list of server targets.
   * 
   * @return the server targets
   */
  public List<WebsphereServerInfo> getAllServers() {
    return m_servers;
  }


  // server filtering fields
  private boolean m_shouldFilterServers;

  private List<WebsphereServerInfo> m_filteredServers;

  /**
   * Filter the server list.
   * 
   * @param filterText
   *          the text to filter in
   */
  public void doFilterServers(String filterText) {
    // A null or blank filter just turns filtering off; the previous filtered list is kept but
    // ignored. Each non-blank call rebuilds the subset from the full list as a case-insensitive
    // substring match on display names, upper-casing with Locale.US. For example, "srv" matches
    // "AppSrv01".
    if (filterText == null || filterText.trim().length() == 0) {
      m_shouldFilterServers = false;
    }
    else {
      m_shouldFilterServers = true;
      m_filteredServers = new ArrayList<WebsphereServerInfo>();
      String name;
      WebsphereServerInfo serverInfo;

      for (int i = 0; i < m_servers.size(); i++) {
        serverInfo = m_servers.get(i);
        name = serverInfo.getDisplayName();
        if (name.toUpperCase(Locale.US).indexOf(
            filterText.toUpperCase(Locale.US)) != -1) {
          m_filteredServers.add(serverInfo);
        }
      }
    }
  }

  private Set<String> m_serverTargetNames;

  private Map<String, TargetInfo> m_serverMap;


  public Set<String> getServerTargetNames() {
    // Null until initializeData has run populateServerTable.
    return m_serverTargetNames;
  }

  /**
   * Get whether to show pie for server status
   */
  public boolean getShowServerStatus() {
    // True only when populateStatusPieData added at least one entry; false before initialization,
    // while the data is still null.
    return m_serverStatusPieData != null && m_serverStatusPieData.size() > 0;
  }

}
