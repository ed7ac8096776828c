/*
 * Builds the data behind a WebLogic farm home page: the deployed applications grouped by tree
 * folder, each application's deployed-on cluster or server, and an availability pie chart.
 * initializeData walks the farm's context-pane tree to collect the Applications, SOA and
 * FusionApps folders and to find the domain target's name. When a repository is present, one query
 * maps each deployment to its deployed-on target. The folders are then turned recursively into
 * FarmDeploymentsInfo trees, statuses are fetched in one association call into the shared
 * m_statusMap, and a final pass counts statuses per pie slice. The getters expose the results to
 * the view.
 */
package oracle.sysman.emas.model.as;

import java.awt.Color;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.AbstractRegistry;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.tree.TreeMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.FarmDeploymentsInfo;
import oracle.sysman.emas.sdk.model.TargetInfo;

/**
 * WebLogic Server Farm home page model object.
 */
public class WLFarmHomeModel extends EMASObject {

  /**
   * Shared by every instance; the finer and fine messages are built only when that level is
   * enabled.
   */
  private static Logger s_log = Logger.getLogger(WLFarmHomeModel.class);

  /**
   * The "viewScope." prefix ties the bean's key to the view scope.
   */
  public static final String BEAN_NAME = "viewScope." + "emas_model_as_WLFarmHomeModel";

  /**
   * Selects one row per association link whose destination is an application, SOA infra or Fusion
   * Apps target and whose source is a WebLogic cluster or server. The one bind value is a LIKE
   * prefix, so only targets whose names begin with the domain target's name match.
   */
  private static final String s_deployedOnQuery = "SELECT t.target_name, ct.target_name, ct.display_name, ct.target_type "
      + "FROM mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai WHERE "
      + "ai.dest_me_guid = t.target_guid AND t.target_name LIKE ? "
      + "AND t.target_type IN ("
      + "'fusion_apps_cluster_app', "
      + "'fusion_apps_j2ee_app', "
      + "'j2ee_application_cluster', "
      + "'j2ee_application', "
      + "'oracle_soainfra', "
      + "'oracle_soainfra_cluster') "
      + "AND ai.assoc_type='app_composite_contains' "
      + "AND ct.target_guid = ai.source_me_guid "
      + "AND ct.target_type IN ("
      + "'weblogic_cluster', "
      + "'weblogic_j2eeserver')";

  /** Mapping between deployment targetname and deployedOn target */
  private Map<String, TargetInfo> m_deployedOnMap = new HashMap<String, TargetInfo>();

  /**
   * Top-level folder entries in tree order; each holds its own child applications, so this is the
   * root of the whole deployment tree the page renders.
   */
  private List<FarmDeploymentsInfo> m_deployments;
  /**
   * Localized tree folder labels; used to recognize the FusionApps folder by name and to format
   * its annotated label.
   */
  private ResourceBundle m_treeFoldersBundle;
  private String m_fusionApplicationsFolderName;

  /**
   * Pie slices and their colors are filled together by WLSUtils.populateStatusPieData, so the two
   * lists should be read side by side.
   */
  private List<Object[]> m_applicationStatusPieData;
  private List<java.awt.Color> m_applicationStatusPieColors;
  /**
   * Replaced by the value that populateStatusPieData returns once populateApplicationData has run.
   */
  private int m_applicationStatusPieLabelPosition = 3;

  /**
   * Availability keyed by target name. It is filled by setStatusFromResponseMetric and read by
   * getAppStatus, so it must be created before both run.
   */
  private Map<String, AvailState> m_statusMap;

  @Override
  public void initializeData()
  {
    // Must run first: getTargetName, and later getConnection, depend on state the superclass sets
    // up.
    super.initializeData();
    m_deployments = new ArrayList<FarmDeploymentsInfo>();
    // Loads with the client's locale, so the FusionApps folder name compared later is the
    // localized one.
    m_treeFoldersBundle = ResourceBundle.getBundle(TreeMsg.class.getName(), NLSUtil.getClientLocale());
    m_fusionApplicationsFolderName = m_treeFoldersBundle.getString("F_FUSIONAPPS");

    String farmTargetName = getTargetName();
    // Builds the tree key for the farm target (type oracle_ias_farm) so its context-pane tree can
    // be loaded.
    String farmTargetKey = TargetControlsStandards.generateTargetID("oracle_ias_farm", farmTargetName);
    ReadableCPTree farmRoot = CPTreeUtil.getReadableCPTree(farmTargetKey);

    // Target name to tree entry, filled while the folders are walked, then used to ask for and
    // store each target's status.
    Map<String, FarmDeploymentsInfo> responseMetricTargets = new HashMap<String, FarmDeploymentsInfo>();

    // Tree is toplevel nodes: Domain Applications, FusionApplications (one per Domain), SOA Applications, Farm
    // tree root, Domain Target

    // 1. We need to find the Domain Target to look up required data in the repository.
    // 2. We need the Applications, SOA and FusionApplications top level folder nodes.

    List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(farmRoot);
    // Gathers the Applications, SOA and FusionApps folders from every root; they are processed
    // only after the domain lookup, because the deployed-on data must already be loaded.
    List<Node> deploymentFolders = new ArrayList<Node>();

    // We also need to remember "FusionApplication" folder nodes that appear directly under the
    // root because they need to display their root's name

    Map<Node, String> fusionAppsFolderParentNames = new HashMap<Node, String>();
    // If several roots carry a WebLogic domain folder, the last one visited sets this value.
    String domainTargetName = null;
    for (Node rootNode : rootNodes) {
      // Stays null unless the root is an EMNode of type TARGET; a null value means no annotation
      // is made for FusionApps folders under that root.
      String rootNodeDisplayName = null;
      // Extract the display name from the node (if possible)
      if (rootNode instanceof EMNode) {
        EMNode emNode = (EMNode) rootNode;
        String dataKey = emNode.getDataKey();
        String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
        if ("TARGET".equals(nodeType))
        {
          Map<String, ? extends Object> nodeData = emNode.getData();
          rootNodeDisplayName = (String) nodeData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
        }
      }
      List<? extends Node> topLevelFolders = rootNode.getChildren();
      // Iterates a copy of the child list, so the loop does not run over the tree's own list.
      topLevelFolders = new ArrayList<Node>(topLevelFolders);
      for (Node topLevelFolder : topLevelFolders) {
        if (SFolder.SF_APPLICATIONS.matches(topLevelFolder) || SFolder.SF_SOA.matches(topLevelFolder)) {
          deploymentFolders.add(topLevelFolder);
        }
        else if (SFolder.SF_FUSIONAPPS.matches(topLevelFolder)) {
          deploymentFolders.add(topLevelFolder);
          // Keyed by the folder node itself; processDeploymentNodeRecursive looks up the product
          // family label by this same node.
          fusionAppsFolderParentNames.put(topLevelFolder, rootNodeDisplayName);
        }
        else if (SFolder.SF_WEBLOGICDOMAIN.matches(topLevelFolder)) {
          List<? extends Node> domainFolderChildren = topLevelFolder.getChildren();
          if (domainFolderChildren != null) {
            for (Node node : domainFolderChildren) {
              Map<String, ? extends Object> targetData = node.getData();
              String targetType = (String) targetData.get(TargetControlsStandards.TARGET_TYPE_KEY);
              if ("weblogic_domain".equals(targetType)) {
                domainTargetName = (String) targetData.get(TargetControlsStandards.TARGET_NAME_KEY);
                // Only the first weblogic_domain target in this folder is taken.
                break;
              }
            }
          }
        }
      }
    }
    
    // The bulk query runs only with a repository and a known domain; otherwise m_deployedOnMap
    // stays empty and, in repositoryless mode, each target is looked up one at a time instead.
    if (!(EMServletUtil.isEMRepositoryless() || SDKUtil.isEmpty(domainTargetName))) {
      // Must come before processDeploymentFolders, which reads m_deployedOnMap while building each
      // entry.
      getDeployedOnValues(domainTargetName);
    }
    processDeploymentFolders(deploymentFolders, fusionAppsFolderParentNames, responseMetricTargets);
    m_statusMap = new HashMap<String, AvailState>();
    // Statuses are fetched once, in one batch, for every target found during the walk.
    setStatusFromResponseMetric(responseMetricTargets);

    // Now actually iterate over all the applications to set necessary information
    populateApplicationData();

  }

  /**
   * Derive the deployedOn targets for all the deployments in the domain
   */
  private void getDeployedOnValues(String domainTargetName)
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      // The connection comes from the superclass; only the statement and result set are closed
      // here.
      OracleConnection conn = (OracleConnection) getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(s_deployedOnQuery);
      stmt.setFetchSize(100);
      stmt.clearParameters();
      // Example: a domain named "/Farm/base_domain" binds "/Farm/base_domain%", matching every
      // target whose name starts with the domain's name.
      stmt.setString(1, domainTargetName + "%");

      if (s_log.isFinerEnabled())
      {
        s_log.finer("Invoking query to get Deployed On values of all Deployments in Domain: " + domainTargetName + " "
            + s_deployedOnQuery);
      }

      result = (OracleResultSet) stmt.executeQuery();
      while (result.next()) {
        String targetName = result.getString(1);
        String deployedOnTargetName = result.getString(2);
        String deployedOnDisplayName = result.getString(3);
        String deployedOnType = result.getString(4);

        // Rows with any null column are skipped, so those deployments get no deployed-on target.
        if ((targetName != null) && (deployedOnTargetName != null) && (deployedOnDisplayName != null)
            && (deployedOnType != null)) {
          TargetInfo info = new TargetInfo();
          info.setTargetName(deployedOnTargetName);
          info.setDisplayName(deployedOnDisplayName);
          info.setTargetType(deployedOnType);

          // Keyed by the deployment's target name; if several rows name the same deployment, the
          // last row read wins.
          m_deployedOnMap.put(targetName, info);
        }
      }
    }
    catch (SQLException ex)
    {
      // A failure is logged and not rethrown; rows read before it stay in the map and the page
      // still loads.
      s_log.severe(
          "Error getting Deployed On values of all Deployments in Domain : " + domainTargetName, ex);
    }
    finally
    {
      // Runs on success and on failure alike, so the statement and cursor are always released.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * @param name
   *          The target name to translate to application display name.  If the name
   *          contains a #, it will be converted to a ,
   */
  static String toAppDisplayName(String name)
  {
    // A null name is returned as null.
    String retName = name;
    if (name != null) {
      // application target name has the form appName#planVersion. Change the display name to appName,version
      int deploymentPlanVersionPos = name.lastIndexOf('#');
      // Only a '#' after the first character counts; "app#v2" becomes "app,v2", while "#v2" is
      // returned unchanged. With several '#', only the last one is replaced.
      if (deploymentPlanVersionPos > 0)
      {
        StringBuilder appDisplayName = new StringBuilder(name);
        appDisplayName.setCharAt(deploymentPlanVersionPos, ',');
        retName = appDisplayName.toString();
      }
    }
    return retName;
  }

  /**
   * Return the deployedOn target instance for this application. We look for a cluster target in deployedOn targets.
   * If we do not find a cluster target, then a server target is returned. If there are multiple server targets,
   * the last one found is returned.
   *
   * @param targetName
   *          Target name
   * @param targetType
   *          Target type
   */
  public static TargetInstance getDeployedOnTargetInstance(String targetName, String targetType)
  {
    // Returns null at once for these types, without calling TargetManager.
    if ("oracle_soa_composite".equals(targetType) || "j2ee_application_domain".equals(targetType))
    {
      // These target types do not have deployedOn target
      return null;
    }

    TargetInstance deployedOnInst = null;
    try
    {
      // Composites are scanned in the order TargetManager returns them. Example: [server A,
      // cluster C, server B] yields C; [server A, server B] yields B.
      Collection<TargetInstance> comps = TargetManager.getInstance().getComposites(targetName, targetType);
      if (comps != null)
      {
        for (TargetInstance inst : comps)
        {
          String deployedOnTargetType = inst.getType();

          boolean isCluster = "weblogic_cluster".equals(deployedOnTargetType)
              || "websphere_cluster".equals(deployedOnTargetType);
          boolean isServer = "weblogic_j2eeserver".equals(deployedOnTargetType)
              || "websphere_j2eeserver".equals(deployedOnTargetType)
              || "jboss_j2eeserver".equals(deployedOnTargetType);
          // Targets of other types are skipped, so a list holding no cluster or server yields
          // null.
          if (!(isCluster || isServer)) {
            // not interested in this deployed on target
            continue;
          }
          deployedOnInst = inst;

          // if the deployed on is a cluster then we are done
          if (isCluster)
          {
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      // Errors are swallowed; the result is null or the last match found before the failure.
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Error getting Deployed on Target for: " + targetName + " type: " + targetType, e);
      }
    }
    return deployedOnInst;
  }

  /**
   * Turns a tree node into a page entry: a folder gets its folder name and no type, a target gets
   * its type, names and deployed-on data. A non-EMNode, or an EMNode of any other kind, yields
   * null.
   */
  private FarmDeploymentsInfo farmDeploymentsInfoForNode(Node node)
  {
    FarmDeploymentsInfo answer = null;
    // check to see if we're dealing with an EMNode
    if (node instanceof EMNode) {
      EMNode emNode = (EMNode) node;
      String dataKey = emNode.getDataKey();
      String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
      Map<String, ? extends Object> nodeData = emNode.getData();
      answer = new FarmDeploymentsInfo();
      List<FarmDeploymentsInfo> childList = new ArrayList<FarmDeploymentsInfo>();
      // The empty child list is attached now, so the recursive walk can add children straight into
      // it.
      answer.setChildApplications(childList);
      if ("StaticFolderImpl".equals(nodeType)) {
        String folderName = (String) nodeData.get("FOLDER_NAME");
        answer.setName(folderName);
        answer.setDisplayName(folderName);
      }
      else if ("TARGET".equals(nodeType)) {
        String targetType = (String) nodeData.get(TargetControlsStandards.TARGET_TYPE_KEY);
        String targetName = (String) nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
        String targetDisplayName = (String) nodeData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
        if (targetDisplayName == null || targetDisplayName.length() <= 0) {
          // An empty or missing display name falls back to the target name.
          targetDisplayName = targetName;
        }
        answer.setType(targetType);
        answer.setName(targetName);
        answer.setDisplayName(targetDisplayName);

        // If we are in repositoryless mode then look up the deployedOn target per target
        if (EMServletUtil.isEMRepositoryless())
        {

          TargetInstance deployedOnInst = getDeployedOnTargetInstance(targetName, targetType);
          if (deployedOnInst != null)
          {
            answer.setDeployedOnTargetName(deployedOnInst.getName());
            answer.setDeployedOnTargetDisplayName(deployedOnInst.getDisplayName());
            answer.setDeployedOnTargetType(deployedOnInst.getType());
          }
        }
        else
        {
          // Not in repositoryless mode, use values derived in one query
          TargetInfo info = m_deployedOnMap.get(targetName);
          if (info != null)
          {
            answer.setDeployedOnTargetName(info.getTargetName());
            answer.setDeployedOnTargetDisplayName(info.getDisplayName());
            answer.setDeployedOnTargetType(info.getTargetType());
          }
        }
      }
      else {
        answer = null;
      }
    }
    return answer;
  }

  /**
   * Depth-first walk that adds one entry per node to addTo and its children to that entry's own
   * list. The processing set is shared across every folder, so a data key reached a second time,
   * even under another folder, is skipped and appears only at its first place.
   */
  private void processDeploymentNodeRecursive(HNode rootNode, Map<Node, String> fusionAppsFolderParentNames,
      List<FarmDeploymentsInfo> addTo, Map<String, FarmDeploymentsInfo> responseMetricTargets, Set<String> processing)
  {
    // guard against looping through the same nodes. This is to prevent Infinite Loop
    String datakey = rootNode.getDataKey();
    if (processing.contains(datakey))
    {
      // Already found this. Return.
      return;
    }

    // Marked before conversion, so a node that yields no entry is also never visited again, and
    // its subtree is not walked.
    processing.add(datakey);

    FarmDeploymentsInfo rootFDI = farmDeploymentsInfoForNode(rootNode);

    if (null == rootFDI) {
      return;
    }
    String targetType = rootFDI.getType();
    String targetName = rootFDI.getName();
    // Annotation applies only to folders (no type) named like the localized FusionApps folder, and
    // only when more than one such folder was recorded, so a single product family keeps the plain
    // label.
    if (targetType == null && fusionAppsFolderParentNames.size() > 1
        && m_fusionApplicationsFolderName.equals(targetName)) {
      // Annotate the name of the FusionApps folder with the product family
      String productFamilyName = fusionAppsFolderParentNames.get(rootNode);
      if (productFamilyName != null) {
        String annotatedFolderName = MessageFormat.format(m_treeFoldersBundle.getString("ANNOTATED_FUSIONAPPS"),
            productFamilyName);
        rootFDI.setDisplayName(annotatedFolderName);
      }
    }
    addTo.add(rootFDI);
    if ((targetType != null) && (targetName != null)) {
      // Folders are left out, so only typed targets get a status lookup; a repeated target name
      // replaces the earlier entry.
      responseMetricTargets.put(targetName, rootFDI);
    }

    List<FarmDeploymentsInfo> childAddTo = rootFDI.getChildApplications();

    // Now for each child, recursively process.
    List<? extends Node> childNodes = rootNode.getChildren();
    for (Node childNode : childNodes) {
      if (childNode instanceof HNode) {
        processDeploymentNodeRecursive((HNode) childNode, fusionAppsFolderParentNames, childAddTo,
            responseMetricTargets, processing);
      }
    }
  }

  /**
   * Only HNode folders of type StaticFolderImpl are walked; the entries they produce become the
   * top level of m_deployments.
   */
  private void processDeploymentFolders(List<Node> deploymentFolders, Map<Node, String> fusionAppsFolderParentNames,
      Map<String, FarmDeploymentsInfo> responseMetricTargets)
  {
    if (deploymentFolders.isEmpty()) {
      return;
    }

    // One set for all folders, so duplicates are removed across folders as well as within one.
    Set<String> processing = new HashSet<String>();

    for (Node deploymentFolder : deploymentFolders) {
      if (!isFolderNode(deploymentFolder))
      {
        continue;
      }
      if (deploymentFolder instanceof HNode) {
        processDeploymentNodeRecursive((HNode) deploymentFolder, fusionAppsFolderParentNames, m_deployments,
            responseMetricTargets, processing);
      }
    }
  }

  /**
   * Return true if the node is a folder in Catalog tree
   * 
   * @return true if node is a folder node false otherwise
   */
  static boolean isFolderNode(Node node)
  {
    boolean isFolder = false;
    if (node instanceof EMNode) {
      EMNode emNode = (EMNode) node;
      String dataKey = emNode.getDataKey();
      String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
      isFolder = "StaticFolderImpl".equals(dataKeyType);
    }
    return isFolder;
  }

  /**
   * Asks for the status of every collected target through the farm's associations, then stores
   * each result by name in m_statusMap and on the matching entry.
   */
  private void setStatusFromResponseMetric(Map<String, FarmDeploymentsInfo> responseMetricTargets)
  {
    if ((responseMetricTargets == null) || responseMetricTargets.isEmpty())
    {
      return;
    }

    List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();

    // To find the set of target types to query - this is the set of types that we will invoke
    // the association on
    Set<String> incTypes = new HashSet<String>();

    // Each distinct target type goes into the include list, so the association call covers exactly
    // the types seen in the tree.
    for (Map.Entry<String, FarmDeploymentsInfo> entry : responseMetricTargets.entrySet())
    {
      String targetName = entry.getKey();
      String targetType = entry.getValue().getType();

      incTypes.add(targetType);
      MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
      targetList.add(mtd);
    }

    // Create an MetricAssocDetail
    MetricAssocDetail assocDetail = new MetricAssocDetail(getTargetName(), "oracle_ias_farm", false, // bidirectional
        null, // excList
        new ArrayList<String>(incTypes), // incList
        null);

    try
    {
      Map<MetricTargetDetail, AvailState> responses = MetricUtil
          .getFullResponseByAssociation(targetList, assocDetail);
      if (responses != null)
      {
        for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
        {
          AvailState stat = entry.getValue();
          MetricTargetDetail detail = entry.getKey();
          String name = detail.getTargetName();
          // Keyed by target name alone, matching the keys of responseMetricTargets.
          m_statusMap.put(name, stat);
        }

        for (Map.Entry<String, FarmDeploymentsInfo> entry : responseMetricTargets.entrySet())
        {
          String targetName = entry.getKey();
          AvailState stat = m_statusMap.get(targetName);

          // Targets with no response keep whatever status they had.
          if (stat == null)
          {
            continue;
          }

          FarmDeploymentsInfo info = entry.getValue();
          info.setStatus(stat);
        }
      }
    }
    catch (Exception e)
    {
      // On any failure every collected target is marked AVAIL_ERROR in m_statusMap;
      // populateApplicationData later copies this onto the entries.
      if (s_log.isFineEnabled())
        s_log.fine("Error getting Response metrics", e);
      // set error for all
      for (Map.Entry<String, FarmDeploymentsInfo> entry : responseMetricTargets.entrySet())
      {
        String key = entry.getKey();
        m_statusMap.put(key, AvailState.AVAIL_ERROR);
      }
    }
  }

  /**
   * Return the status of an application, AVAIL_DOWN if none is known
   * 
   * @param app
   * @return app status
   */
  private AvailState getAppStatus(FarmDeploymentsInfo app)
  {
    // Targets with no known status are shown as down.
    AvailState appStatus = AvailState.AVAIL_DOWN;
    AvailState statVal = m_statusMap.get(app.getName());
    if (statVal != null)
    {
      appStatus = statVal;
    }
    return appStatus;
  }

  /**
   * Sets each target entry's status from m_statusMap and counts it into its pie slice; folders (no
   * type) are not counted, but their children are still visited.
   */
  private void populateApplicationDataRecursive(FarmDeploymentsInfo root, int appStatusCount[])
  {
    String type = root.getType();
    if (type != null) {
      AvailState appStatus = getAppStatus(root);
      root.setStatus(appStatus);
      int appStat = WLSUtils.getStatusPieIndex(appStatus);
      // A negative pie index means the state has no slice, and it is not counted.
      if (appStat >= 0) {
        // The pie index is remapped through s_statusIndexArray to choose which of the five
        // counters grows.
        appStatusCount[WLSUtils.s_statusIndexArray[appStat]]++;
      }
    }
    List<FarmDeploymentsInfo> children = root.getChildApplications();
    if (children != null) {
      for (FarmDeploymentsInfo child : children) {
        populateApplicationDataRecursive(child, appStatusCount);
      }
    }
  }

  private void populateApplicationData()
  {
    // One counter per pie slice; the five slots match the indexes that WLSUtils.s_statusIndexArray
    // yields.
    int appStatusCount[] = new int[5];
    for (FarmDeploymentsInfo folder : m_deployments) {
      populateApplicationDataRecursive(folder, appStatusCount);
    }
    // Now create the data for the pie chart
    m_applicationStatusPieData = new ArrayList<Object[]>();
    m_applicationStatusPieColors = new ArrayList<java.awt.Color>();
    // Fills both lists in step and returns the label position used in place of the default.
    m_applicationStatusPieLabelPosition = WLSUtils.populateStatusPieData(appStatusCount, m_applicationStatusPieData,
        m_applicationStatusPieColors);
  }

  public List<FarmDeploymentsInfo> getDeployments()
  {
    return m_deployments;
  }

  // Data and colormap for the pie chart
  public List<Object[]> getAppDeploymentStatusPieData()
  {
    return m_applicationStatusPieData;
  }

  public boolean getShowAppDeploymentStatus()
  {
    // False before initialization has run or when no slice was produced, which hides the chart.
    return ((m_applicationStatusPieData != null) && (m_applicationStatusPieData.size() > 0));
  }

  public List<java.awt.Color> getAppDeploymentStatusPieColors()
  {
    return m_applicationStatusPieColors;
  }

  public int getAppDeploymentStatusPieLabelPosition()
  {
    return m_applicationStatusPieLabelPosition;
  }
}
