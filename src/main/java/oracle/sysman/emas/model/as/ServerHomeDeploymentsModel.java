/*
 * Builds the rows of an application deployments table for one WebLogic server target.
 * initializeData resets the row list and calls setDeployments, which takes one of two paths. In
 * repository mode, when the context tree has no folder roots, it reads the server's apps with SQL.
 * Otherwise it reads the server's applications from the context tree graph. Each path collects
 * per-app metrics only while the server is up, then collects availability status, and then turns
 * each app into a WLDeploymentInfo row. Status and metric values are shared between steps through
 * four maps keyed by app target name, so every map must be filled before rows are built from them.
 */
package oracle.sysman.emas.model.as;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.AbstractRegistry;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeAccess;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.view.as.DeploymentsTab;

/**
 * Backs the deployments tab of a server home page; its rows hold nothing until initializeData has
 * run.
 */
public class ServerHomeDeploymentsModel extends EMASObject implements DeploymentsTab
{
  /**
   * Failures while fetching metrics, response status, target instances or the custom-tree SQL are
   * logged here; fine and finer messages are guarded by level checks.
   */
  private static final Logger s_log = Logger.getLogger(ServerHomeDeploymentsModel.class);

  /**
   * One shared comparator is enough because it keeps no state; it orders app target names without
   * regard to case before rows are built.
   */
  private static final AppNameComparator S_APP_NAME_COMPARATOR = new AppNameComparator();

  public static final String BEAN_NAME = "viewScope.emas_model_as_ServerHomeDeploymentsModel";

  /**
   * Each list names the single column read from its repository-mode metric; setMetricMaps reads
   * back the same column keys, so a change here must be matched there.
   */
  final static List<String> s_deploymentAppModuleColNames = Collections.singletonList("session.active");
  final static List<String> s_deploymentAppServletJspColNames = Collections.singletonList("service.time");
  final static List<String> s_deploymentAppEjbPoolColNames = Collections.singletonList("ejbPoolAccess.throughput");

  /**
   * SQL when Application Serverhome page is invoked from a custom tree
   */
  private final static String CUSTOM_TREE_SQL =
    "SELECT t.target_name, t.display_name, t.target_type "
      + "FROM mgmt_targets t, mgmt_targets s, gc_assoc_instances a "
      + "WHERE s.target_name = ? AND s.target_type = 'weblogic_j2eeserver' "
      + "AND a.source_me_guid = s.target_guid AND a.assoc_type = 'app_composite_contains' "
      + "AND a.dest_me_guid = t.target_guid AND t.target_type IN "
      + "('j2ee_application', 'fusion_apps_j2ee_app', 'oracle_soainfra') "
      + "ORDER BY LOWER(t.display_name)";

  /**
   * Top-level table rows; besides plain and custom app rows it may hold folder rows whose own
   * child lists carry internal apps or resource adapters. It is null until initializeData runs.
   */
  private List<WLDeploymentInfo> m_deployments;

  /**
   * Loaded once per instance, for the client locale, so tab labels follow that locale.
   */
  private ResourceBundle m_asBundle;

  public ServerHomeDeploymentsModel()
  {
    m_asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
  }

  public void initializeData()
  {
    // A fresh list on each call keeps repeated initialization from duplicating rows, and the early
    // return below still leaves an empty, non-null list.
    m_deployments = new ArrayList<WLDeploymentInfo>();
    if (getTargetName() == null) {
      return;
    }
    setDeployments();
  }

  /* Interface implementation */

  public boolean isTabRendered()
  {
    // The tab is shown for every server, whatever its deployments.
    return true;
  }

  public String getTabName()
  {
    // The label comes from the locale-specific bundle loaded in the constructor.
    return m_asBundle.getString("APPLICATION_DEPLOYMENTS");
  }

  /* End Interface implementation */

  public List<WLDeploymentInfo> getDeployments()
  {
    return m_deployments;
  }

  /**
   * Builds and runs one metric batch for the current server. In repository mode it requests three
   * per-app metrics across targets associated with the server, limited to the types in incTypes.
   * Otherwise it requests app_overview from the server itself, keyed by appName. Query errors are
   * only logged and the provider is still returned, so callers must treat absent targets or rows
   * as missing values.
   */
  private MetricBatchProvider setupMetricBatchProvider(boolean isReposMode, Set<String> incTypes)
  {
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    String serverTargetName = getTargetName();

    if (isReposMode) {
      // The three metric names and their column lists here must match the names setMetricMaps
      // reads back from the provider.
      MetricQueryInput mqi = new MetricQueryInput("deployment_app_module",
        s_deploymentAppModuleColNames, null);
      mbp.addMetricParams(mqi);

      mqi = new MetricQueryInput("deployment_app_servlet_jsp", s_deploymentAppServletJspColNames,
        null);
      mbp.addMetricParams(mqi);

      mqi = new MetricQueryInput("deployment_app_ejb_pool", s_deploymentAppEjbPoolColNames, null);
      mbp.addMetricParams(mqi);

      // The association starts at the server and is limited to the collected target types; a copy
      // of incTypes is passed as a list.
      MetricAssocDetail assocDetail = new MetricAssocDetail(serverTargetName,
          "weblogic_j2eeserver", true, null, new ArrayList<String>(incTypes), null);
      mbp.setMetricAssocDetail(assocDetail);
    }
    else {
      // appName is the only key column and no fixed value is given for it;
      // populateDeploymentValueMaps later reads it from each row to work out the app.
      LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
      mqiKeyInfo.put("appName", null);
      // now, add them to the provider
      MetricQueryInput mqi = new MetricQueryInput("app_overview",
        ServerHomeModel.s_appOverviewColNames, mqiKeyInfo);

      // In repositoryless mode the metric is asked of the server target, not of each app, so every
      // returned row describes one app on this server.
      mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
      mbp.addMetricParams(mqi);
    }

    try {
      // Set for both modes before the query runs.
      mbp.setDoublePrecision(true);
      if (isReposMode) {
        // All three repository columns are read as numbers, so string column data is not
        // requested.
        mbp.setStrColDataReqd(false);
        // One query covers every associated target for all three metrics, rather than one query
        // per target.
        mbp.queryMultiMetricsByAssocOneQuery();
      }
      else {
        mbp.queryMetrics();
      }
    }
    catch (EMSystemException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error getting metrics for the application deployments table", e);
      }
    }
    return mbp;
  }

  /**
   * Adds app target names under one tree node to appList. A j2ee_application node adds only its
   * own name. Any other node is taken as a grouping node, and the name of each direct child is
   * added without checking its type. For example, a grouping node with children a1 and a2 adds
   * both names, while a childless grouping node adds nothing.
   */
  private void addApps(Node app, List<String> appList)
  {
    Map<String, ? extends Object> nodeData = app.getData();
    String appType = (String) nodeData.get(TargetControlsStandards.TARGET_TYPE_KEY);
    if ("j2ee_application".equals(appType)) {
      String appName = (String) nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
      appList.add(appName);
    }
    else {
      List<? extends Node> appChildren = app.getChildren();
      if (appChildren != null) {
        for (Node child : appChildren) {
          nodeData = child.getData();
          String appName = (String) nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
          appList.add(appName);
        }
      }
    }
  }

  /**
   * Used only in repositoryless mode. It looks in the first applications folder under the farm
   * node for the internal-apps and resource-adapter subfolders, and builds one folder row for
   * each. Apps named in both appTargetNames and a folder become child rows of that folder. Folder
   * rows with children are appended to m_deployments, and their apps are removed from
   * appTargetNames so that setDeployments does not list them again at top level.
   */
  private void processInternalApplicationsAndResourceAdapters(List<String> appTargetNames,
    Map<String, AvailState> statusMap, Map<String, Long> activeSessionsMap,
    Map<String, Double> reqProcTimeMap, Map<String, Double> beanAccessRateMap)
  {

    // With no apps on the server nothing could be regrouped, so the tree is not read at all.
    if (appTargetNames.size() > 0) {
      ReadableCPTree htree = DomainHomeModel.getContextPaneHTree();
      Node farmNode = TreeAccess.parentOfFarmRegistryFolders(htree);
      List<? extends Node> farmChildren = farmNode.getChildren();
      if (farmChildren != null) {
        // A copy is iterated so the tree's own child list is left untouched.
        farmChildren = new ArrayList(farmChildren);
        List<String> internalAppNames = new ArrayList<String>();
        List<String> resourceAdapterNames = new ArrayList<String>();
        WLDeploymentInfo internalAppsFolder = null;
        WLDeploymentInfo resourceAdaptersFolder = null;

        // lists associated with each of the above folders
        List<WLDeploymentInfo> internalAppsList = null;
        List<WLDeploymentInfo> resourceAdaptersList = null;
        // Stays true when neither folder is found; it only decides the order in which folder rows
        // are appended.
        boolean isInternalAppsFolderFirst = true;

        // Reassigning iterator inside the loop does not disturb this loop, because the
        // unconditional break further down ends it at the first applications folder.
        Iterator iterator = farmChildren.iterator();
        while (iterator.hasNext()) {
          Node folder = (Node) iterator.next();
          if (!SFolder.SF_APPLICATIONS.matches(folder)) {
            continue;
          }

          List<? extends Node> appDeploymentsFolderChildren = folder.getChildren();
          if (appDeploymentsFolderChildren != null) {
            iterator = appDeploymentsFolderChildren.iterator();

            while (iterator.hasNext()) {
              Node appDeploymentsFolderChild = (Node) iterator.next();
              boolean isInternalAppsFolder = SFolder.SF_APPLICATIONS_INTERNAL
                .matches(appDeploymentsFolderChild);
              boolean isResourceAdaptersFolder = SFolder.SF_APPLICATIONS_RA
                .matches(appDeploymentsFolderChild);
              if (isInternalAppsFolder || isResourceAdaptersFolder) {
                // Set only on the first matching subfolder, so it records which kind of folder the
                // tree lists first.
                if (internalAppsFolder == null && resourceAdaptersFolder == null) {
                  isInternalAppsFolderFirst = isInternalAppsFolder;
                }

                Map<String, ? extends Object> folderData = appDeploymentsFolderChild.getData();
                // The folder's name serves as both target name and display name of its row, since
                // a folder row stands for no real target.
                String folderName = (String) folderData.get("FOLDER_NAME");
                if (isInternalAppsFolder) {
                  internalAppsFolder = new WLDeploymentInfo();
                  internalAppsFolder.setTargetName(folderName);
                  internalAppsFolder.setDisplayName(folderName);
                  internalAppsList = new ArrayList<WLDeploymentInfo>();
                  internalAppsFolder.setChildApplications(internalAppsList);
                }
                else {
                  resourceAdaptersFolder = new WLDeploymentInfo();
                  resourceAdaptersFolder.setTargetName(folderName);
                  resourceAdaptersFolder.setDisplayName(folderName);
                  resourceAdaptersList = new ArrayList<WLDeploymentInfo>();
                  resourceAdaptersFolder.setChildApplications(resourceAdaptersList);
                }

                List<? extends Node> folderChildren = appDeploymentsFolderChild.getChildren();
                if (folderChildren != null) {
                  for (Node app : folderChildren) {
                    if (isInternalAppsFolder) {
                      addApps(app, internalAppNames);
                    }
                    else {
                      addApps(app, resourceAdapterNames);
                    }
                  }
                }
              }
              // Once both folders are built, the remaining siblings are not inspected.
              if (internalAppsFolder != null && resourceAdaptersFolder != null) {
                // Found the folders. Don't need to look at other folders.
                break;
              }
            }
          }

          // Only the first folder matching the applications folder is examined, even when it has
          // no children.
          break;
        }
        if (internalAppNames.size() > 0 || resourceAdapterNames.size() > 0) {

          for (String appTargetName : appTargetNames) {
            boolean isInternal = internalAppNames.contains(appTargetName);
            boolean isResourceAdapter = resourceAdapterNames.contains(appTargetName);
            if (isInternal || isResourceAdapter) {
              // A name can be in a folder's name list only if that folder's row was built, so the
              // chosen child list is never null here.
              List<WLDeploymentInfo> appList = isInternal ? internalAppsList : resourceAdaptersList;
              // The row goes into the folder's child list, not into m_deployments, and takes its
              // status and metrics from the maps already filled.
              addDeployment(appTargetName, "j2ee_application", appList, statusMap,
                activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
            }
          }
          // Folder rows follow tree order, and empty folders are skipped; for example, resource
          // adapters listed first with two apps and an empty internal folder yields one row.
          if (isInternalAppsFolderFirst) {
            if (internalAppsFolder != null && internalAppsFolder.getChildApplications().size() > 0) {
              m_deployments.add(internalAppsFolder);
            }
            if (resourceAdaptersFolder != null
              && resourceAdaptersFolder.getChildApplications().size() > 0) {
              m_deployments.add(resourceAdaptersFolder);
            }
          }
          else {
            if (resourceAdaptersFolder != null
              && resourceAdaptersFolder.getChildApplications().size() > 0) {
              m_deployments.add(resourceAdaptersFolder);
            }
            if (internalAppsFolder != null && internalAppsFolder.getChildApplications().size() > 0) {
              m_deployments.add(internalAppsFolder);
            }
          }

          // This changes the caller's list, so setDeployments only adds the apps that are left as
          // top-level rows.
          appTargetNames.removeAll(internalAppNames);
          appTargetNames.removeAll(resourceAdapterNames);
        }
      }
    }
  }

  /**
   * Fills the value maps from the app_overview metric rows of the given servers.
   */
  static void populateDeploymentValueMaps(MetricBatchProvider mbp,
    Set<String> serverTargetNames, Map<String, Long> activeSessionsMap,
    Map<String, Double> reqProcTimeMap, Map<String, Double> beanAccessRateMap)
  {

    // For each server, every app_overview row is turned into an app target name built from the
    // server name and the app's display name. Keying the maps this way lets them line up with the
    // statusMap keys that setDeploymentValues reads.
    for (String serverTargetName : serverTargetNames) {
      List<Map<String, Object>> appOverviewMetricRows = mbp.getMetricRows(
        "app_overview", serverTargetName, "weblogic_j2eeserver");
      if (appOverviewMetricRows != null) {
        for (Map<String, Object> metricRow : appOverviewMetricRows) {
          String appDisplayName = WLFarmHomeModel.toAppDisplayName((String) metricRow
            .get("appName"));
          String appTargetName = WLSUtils.buildAppTargetName(serverTargetName, appDisplayName);

          Number activeSessions = ServerHomeModel.getNumberValue(metricRow, "session.active");
          // Values are stored as long or double so the maps match the row setters on
          // WLDeploymentInfo.
          activeSessionsMap.put(appTargetName, activeSessions.longValue());

          Number reqProcTime = ServerHomeModel.getNumberValue(metricRow, "service.time");
          reqProcTimeMap.put(appTargetName, reqProcTime.doubleValue());

          Number beanAccessRate = ServerHomeModel.getNumberValue(metricRow,
            "ejbPoolAccess.throughput");
          beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
        }
      }
    }
  }

  /**
   * Fills the three metric maps through setupMetricBatchProvider. In repository mode each metric
   * is read per associated target, using only the first row of each. In repositoryless mode the
   * server's app_overview rows are read through populateDeploymentValueMaps. A target with no rows
   * simply gets no entry.
   */
  private void setMetricMaps(Map<String, Long> activeSessionsMap,
    Map<String, Double> reqProcTimeMap, Map<String, Double> beanAccessRateMap,
    Set<String> incTypes)
  {

    // The mode is read again here rather than passed in, and it must agree with the provider built
    // below.
    boolean isReposMode = !EMServletUtil.isEMRepositoryless();
    MetricBatchProvider mbp = setupMetricBatchProvider(isReposMode, incTypes);
    if (isReposMode) {
      // Targets listed for one metric are read independently of the other two, so an app may have
      // active sessions but no request time.
      List<MetricTargetDetail> targetList = mbp.getMetricTargets("deployment_app_module");
      if (targetList != null) {
        for (MetricTargetDetail targetDetail : targetList) {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();

          List<Map<String, Object>> metricRows = mbp.getMetricRows("deployment_app_module",
            appTargetName, appTargetType);
          if (metricRows != null) {
            // Only the first row is used; any further rows for the target are ignored.
            Map<String, Object> metricRow = metricRows.get(0);

            // Each column contains a single value.
            Number activeSessions = ServerHomeModel.getNumberValue(metricRow, "session.active");
            activeSessionsMap.put(appTargetName, activeSessions.longValue());
          }
        }
      }

      targetList = mbp.getMetricTargets("deployment_app_servlet_jsp");
      if (targetList != null) {
        for (MetricTargetDetail targetDetail : targetList) {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();

          List<Map<String, Object>> metricRows = mbp.getMetricRows("deployment_app_servlet_jsp",
            appTargetName, appTargetType);
          if (metricRows != null) {
            Map<String, Object> metricRow = metricRows.get(0);
            // Each column contains a single value.
            Number reqProcTime = ServerHomeModel.getNumberValue(metricRow, "service.time");
            reqProcTimeMap.put(appTargetName, reqProcTime.doubleValue());
          }
        }
      }

      targetList = mbp.getMetricTargets("deployment_app_ejb_pool");
      if (targetList != null) {
        for (MetricTargetDetail targetDetail : targetList) {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();

          List<Map<String, Object>> metricRows = mbp.getMetricRows("deployment_app_ejb_pool",
            appTargetName, appTargetType);
          if (metricRows != null) {
            Map<String, Object> metricRow = metricRows.get(0);

            // Each column contains a single value.
            Number beanAccessRate = ServerHomeModel.getNumberValue(metricRow,
              "ejbPoolAccess.throughput");
            beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
          }
        }
      }
    }
    else {
      // A one-element set lets this path reuse the static helper that accepts many servers.
      Set<String> serverTargetNames = new HashSet<String>();
      serverTargetNames.add(getTargetName());
      populateDeploymentValueMaps(mbp, serverTargetNames, activeSessionsMap, reqProcTimeMap,
        beanAccessRateMap);
    }
  }

  /**
   * Fills statusMap with one availability state per target from the association-based response
   * query. Nothing is done for an empty target list. A target missing from the returned map gets
   * no entry, and setDeploymentValues then leaves that row's status unset.
   */
  private void setStatusMap(Map<String, AvailState> statusMap,
    List<MetricTargetDetail> responseMetricTargetList, Set<String> incTypes)
  {

    if (!responseMetricTargetList.isEmpty()) {
      String serverTargetName = getTargetName();
      // The association carries the same server and type limits that setupMetricBatchProvider
      // uses, so statuses and metrics refer to the same targets.
      MetricAssocDetail assocDetail = new MetricAssocDetail(serverTargetName, "weblogic_j2eeserver",
        true, null, new ArrayList<String>(incTypes), null);

      try {
        Map<MetricTargetDetail, AvailState> responses = MetricUtil
          .getFullResponseByAssociation(responseMetricTargetList, assocDetail);
        if (responses != null) {
          for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet()) {
            AvailState stat = entry.getValue();
            MetricTargetDetail detail = entry.getKey();
            String name = detail.getTargetName();
            statusMap.put(name, stat);
          }
        }
      }
      catch (Exception e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Error getting Response metrics", e);
        }
        // On any failure every requested target is marked AVAIL_ERROR, so each row shows an error
        // state rather than no status.
        for (MetricTargetDetail target : responseMetricTargetList) {
          String targetName = target.getTargetName();

          statusMap.put(targetName, AvailState.AVAIL_ERROR);
        }
      }
    }
  }

  /*
   * If Application Server home page is invoked from a custom tree, the tree does not contain
   * members, so populate the deployments table with SQL.
   */
  private void populateDeploymentsTableWithSql()
  {
    // The rows come straight from the query, already ordered by lower-cased display name, so no
    // further sort is applied on this path.
    String serverTargetName = getTargetName();
    List<MetricTargetDetail> responseMetricTargetList = new ArrayList<MetricTargetDetail>();
    Set<String> incTypes = new HashSet<String>();
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = (OracleConnection) getConnection();
    try {
      stmt = (OraclePreparedStatement) conn.prepareStatement(CUSTOM_TREE_SQL);
      stmt.clearParameters();
      // The server target name is the only bind parameter; the query itself fixes the server type
      // and the app types it returns.
      stmt.setString(1, serverTargetName);
      if (s_log.isFinerEnabled()) {
        s_log
          .finer(new StringBuilder()
            .append(
              "Invoking query to get Server deployment members when Server page is invoked from a custom tree: ")
            .append(serverTargetName).append(" ").append(CUSTOM_TREE_SQL).toString());
      }
      result = (OracleResultSet) stmt.executeQuery();
      // Each result row yields a table row, a response target and a type in incTypes; those types
      // later limit the association queries.
      while (result.next()) {
        String targetName = result.getString(1);
        String targetDisplayName = result.getString(2);
        String targetType = result.getString(3);

        WLDeploymentInfo depInfo = new WLDeploymentInfo();
        depInfo.setTargetName(targetName);
        depInfo.setDisplayName(targetDisplayName);
        depInfo.setTargetType(targetType);
        m_deployments.add(depInfo);

        MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
        responseMetricTargetList.add(mtd);
        incTypes.add(targetType);
      }
    }
    catch (SQLException ex) {
      s_log.severe("Error getting Server deployment members when Server page is invoked from a custom tree: "
        + serverTargetName, ex);
    }
    finally {
      JDBCUtil.close(stmt, result);
    }

    Map<String, AvailState> statusMap = new HashMap<String, AvailState>();
    Map<String, Long> activeSessionsMap = new HashMap<String, Long>();
    Map<String, Double> reqProcTimeMap = new HashMap<String, Double>();
    Map<String, Double> beanAccessRateMap = new HashMap<String, Double>();

    // The server's status is taken from the page header; metrics are fetched only when it is up.
    String statusStr = (String) AdfUtil.evaluateExpression(
      "#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}", String.class);
    AvailState serverStatus = AvailState.findByName(statusStr);
    if (serverStatus != null
      && AvailState.AVAIL_UP.getStatusCode() == serverStatus.getStatusCode()) {
      setMetricMaps(activeSessionsMap, reqProcTimeMap, beanAccessRateMap, incTypes);
    }

    setStatusMap(statusMap, responseMetricTargetList, incTypes);

    // Values are applied only after every map is filled, because setDeploymentValues reads all
    // four maps.
    for (WLDeploymentInfo info : m_deployments) {
      setDeploymentValues(info, statusMap, activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
    }
  }

  /**
   * Chooses between the SQL path and the context tree path, then builds the table rows. The tree
   * path joins j2ee_application children of the server with custom app targets, sorts them by
   * name, fills the metric and status maps, and in repositoryless mode regroups internal apps and
   * resource adapters. Only then does it add one row per remaining name.
   */
  private void setDeployments()
  {
    ReadableCPTree htree = DomainHomeModel.getContextPaneHTree();
    List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);
    boolean isReposMode = !EMServletUtil.isEMRepositoryless();

    // Repository mode with no folder roots means the page was opened from a custom tree that lacks
    // members, so SQL supplies the apps.
    if (isReposMode && SDKUtil.isEmpty(rootNodes)) {
      populateDeploymentsTableWithSql();
    }
    else {
      String serverTargetName = getTargetName();

      Map<String, AvailState> statusMap = new HashMap<String, AvailState>();
      Map<String, Long> activeSessionsMap = new HashMap<String, Long>();
      Map<String, Double> reqProcTimeMap = new HashMap<String, Double>();
      Map<String, Double> beanAccessRateMap = new HashMap<String, Double>();
      List<MetricTargetDetail> responseMetricTargetList = new ArrayList<MetricTargetDetail>();
      Set<String> incTypes = new HashSet<String>();

      Graph<String> graph = htree.getGraph();
      List<String> appTargetNames = appsDeployedToServer(graph, serverTargetName);

      // j2ee_application is added to incTypes only when such apps exist, which keeps the
      // association queries to types actually present.
      if (!appTargetNames.isEmpty()) {
        incTypes.add("j2ee_application");
        for (String appTargetName : appTargetNames) {
          MetricTargetDetail mtd = new MetricTargetDetail(appTargetName, "j2ee_application");
          responseMetricTargetList.add(mtd);
        }
      }

      String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver",
        serverTargetName);
      // Custom app targets hang directly under the server node in the default context, so they are
      // found through its child data keys.
      Set<String> childDataKeys = graph.getChildNodes(serverDatakey, "default-context");
      Map<String, String> customAppTargetTypeMap = new HashMap<String, String>();
      for (String childDataKey : childDataKeys) {
        if ("TARGET".equals(TargetControlsStandards
          .extractDatakeyType(childDataKey))) {
          String targetType = TargetControlsStandards.extractTargetType(childDataKey);
          // j2ee_application children are skipped here because appsDeployedToServer already listed
          // them; their names would otherwise appear twice.
          if (!"j2ee_application".equals(targetType) && ClusterHomeModel.isCustomApp(targetType)) {
            String targetName = TargetControlsStandards.extractTargetName(childDataKey);
            appTargetNames.add(targetName);
            // The recorded type later marks a name as a custom app; names with no entry are
            // treated as j2ee_application.
            customAppTargetTypeMap.put(targetName, targetType);
            incTypes.add(targetType);

            MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
            responseMetricTargetList.add(mtd);
          }
        }
      }
      // Sorting after the custom apps are appended interleaves them with the plain apps; for
      // example, "beta", "Alpha" and "gamma" become "Alpha", "beta", "gamma".
      Collections.sort(appTargetNames, S_APP_NAME_COMPARATOR);

      String statusStr = (String) AdfUtil.evaluateExpression(
        "#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}", String.class);
      AvailState serverStatus = AvailState.findByName(statusStr);
      // In repositoryless mode metrics are fetched only when the server is JRF enabled; in
      // repository mode being up is enough.
      if (serverStatus != null
        && AvailState.AVAIL_UP.getStatusCode() == serverStatus.getStatusCode()
        && (isReposMode || WLSUtils.isJrfEnabled(serverTargetName, "weblogic_j2eeserver"))) {
        setMetricMaps(activeSessionsMap, reqProcTimeMap, beanAccessRateMap, incTypes);
      }

      setStatusMap(statusMap, responseMetricTargetList, incTypes);

      // This must follow the status and metric steps, because the folder child rows it builds read
      // those maps.
      if (!isReposMode) {
        processInternalApplicationsAndResourceAdapters(appTargetNames, statusMap,
          activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
      }

      for (String appTargetName : appTargetNames) {
        // A null type means the name came from appsDeployedToServer, so it is added as a plain
        // j2ee_application row.
        String targetType = customAppTargetTypeMap.get(appTargetName);
        if (targetType == null) {
          addDeployment(appTargetName, "j2ee_application", m_deployments, statusMap,
            activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
        }
        else {
          // The status is read before addDeployment so the fallback below runs only when the
          // custom target itself had no status.
          AvailState stat = statusMap.get(appTargetName);
          WLDeploymentInfo customAppInfo = addDeployment(appTargetName, targetType, m_deployments,
            statusMap, activeSessionsMap, reqProcTimeMap, beanAccessRateMap);

          if (stat == null) {
            /*
             * If getFullResponseByAssociation returns null for the custom app target and if there
             * is "appName" target property, this could be a fusion apps. So, look at the status of
             * "j2ee_application" target name and set the status of the custom app to this status.
             * If the app name is not there in the targetProperty or if status for j2ee_application
             * target is not there in the map, then do nothing
             */
            try {
              TargetInstance tInst = TargetManager.getInstance().getTargetInstance(appTargetName,
                targetType);
              String appNamePropVal = tInst.getProperty("appName");
              if (appNamePropVal != null) {
                String otherAppTargetName = WLSUtils.buildAppTargetName(serverTargetName,
                  appNamePropVal);
                if (otherAppTargetName != null) {
                  stat = statusMap.get(otherAppTargetName);
                  if (stat != null) {
                    customAppInfo.setStatus(stat);
                    customAppInfo.setActiveSessions(-1L); // -1 denotes null (MISSING VALUE);
                    customAppInfo.setBeanAccessRate(-1.0); // -1 denotes null (MISSING VALUE);
                    customAppInfo.setRequestProcessingTime(-1.0); // -1 denotes null (MISSING VALUE);
                  }
                }
              }
            }
            catch (Exception e) {
              if (s_log.isFinerEnabled()) {
                s_log.finer("Error getting TargetInstance for target: " + appTargetName, e);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns the names of the j2ee_application targets deployed to the given server.
   */
  public static List<String> appsDeployedToServer(Graph<String> graph, String serverName)
  {
    // The server's graph key is built from its type and name; the same form is used for the child
    // lookup in setDeployments.
    String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver",
      serverName);

    Set<String> appDataKeys = ServerHomeModel.childrenOfType(graph, serverDatakey,
      "j2ee_application");

    // A set keeps each app name once even when several child keys give the same name.
    Set<String> appNames = new HashSet<String>();
    for (String key : appDataKeys) {
      appNames.add(TargetControlsStandards.extractTargetName(key));
    }

    // A new, changeable list is returned because setDeployments appends custom apps to it and
    // sorts it; the set gives no order.
    return new ArrayList<String>(appNames);
  }

  /**
   * Copies status and metrics from the maps onto one row. A row with no status entry is left
   * unchanged. Metrics are copied only when the status is up, and each is copied only if its map
   * holds a value. For example, an app that is down keeps its row defaults even when metric values
   * exist for it.
   */
  private void setDeploymentValues(WLDeploymentInfo info, Map<String, AvailState> statusMap,
    Map<String, Long> activeSessionsMap, Map<String, Double> reqProcTimeMap,
    Map<String, Double> beanAccessRateMap)
  {

    String appTargetName = info.getTargetName();
    AvailState stat = statusMap.get(appTargetName);
    if (stat != null) {
      info.setStatus(stat);
      if (stat.getStatusCode() == AvailState.AVAIL_UP.getStatusCode()) {
        Long activeSessions = activeSessionsMap.get(appTargetName);
        if (activeSessions != null) {
          info.setActiveSessions(activeSessions);
        }

        Double reqProcTime = reqProcTimeMap.get(appTargetName);
        if (reqProcTime != null) {
          info.setRequestProcessingTime(reqProcTime);
        }

        Double beanAccessRate = beanAccessRateMap.get(appTargetName);
        if (beanAccessRate != null) {
          info.setBeanAccessRate(beanAccessRate);
        }
      }
    }
  }

  private WLDeploymentInfo addDeployment(String targetName, String targetType,
    List<WLDeploymentInfo> addTo, Map<String, AvailState> statusMap,
    Map<String, Long> activeSessionsMap, Map<String, Double> reqProcTimeMap,
    Map<String, Double> beanAccessRateMap)
  {

    // Builds one row from the target name alone. The display name is extracted from the target
    // name, and the app name is then derived from the display name, target name and type.
    WLDeploymentInfo info = new WLDeploymentInfo();
    info.setTargetName(targetName);
    String appDisplayName = WLSUtils.extractDisplayName(targetName);
    info.setDisplayName(appDisplayName);
    info.setTargetType(targetType);
    info.setAppName(DomainHomeModel.getDeploymentAppName(appDisplayName, targetName, targetType));

    // Values are applied before the row is appended, and the row is returned so that a caller can
    // still override its status.
    setDeploymentValues(info, statusMap, activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
    addTo.add(info);

    return info;
  }

  /**
   * Orders app target names without regard to case, so names with different capitals sort
   * together.
   */
  private static class AppNameComparator
    implements Comparator<String>
  {

    public int compare(String name1, String name2)
    {
      // For example, "appB" against "AppA" gives a positive result, so "AppA" sorts first.
      return name1.compareToIgnoreCase(name2);
    }
  }
}
