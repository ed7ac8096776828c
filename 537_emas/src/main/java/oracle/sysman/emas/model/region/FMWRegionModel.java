/*
 * Builds the data for a farm page region that lists middleware components with their status, host
 * and CPU usage, plus a status pie chart. initializeData walks the farm's context-pane tree,
 * skipping the application and SOA folders, and turns each target node into a FarmInstInfo row in
 * m_instances. While walking, it collects server names, other targets and keys for availability
 * lookups. It then fills hosts from mgmt_targets, runs one batched CPU metric query and one
 * availability query, and copies status and CPU into the row tree while counting statuses for the
 * chart. The String setters take region parameters and must run before initializeData for the
 * table and chart flags to take effect.
 */
package oracle.sysman.emas.model.region;

import java.awt.Color;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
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
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeAccess;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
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
import oracle.sysman.emas.model.as.ClusterHomeModel;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.FarmInstInfo;

/**
 *  Model for the farm Fusion Middleware region
 */
public class FMWRegionModel extends EMASObject 
{
    private static Logger s_log = Logger.getLogger(FMWRegionModel.class);

    /** name of bean in page flow scope */
    public static final String BEAN_NAME = "pageFlowScope.emas_model_fmwRegionModel";

    /**
     * Prefix of the host lookup query; getHostNames appends one placeholder per target type and a
     * closing parenthesis, and binds the first placeholder to a LIKE pattern built from the farm
     * name.
     */
    private static final String s_hostQueryFrag =
        "SELECT t.target_name, t.host_name FROM mgmt_targets t WHERE t.target_name LIKE ? AND t.target_type IN (";

    /**
     * Single column read from the jvm metric for weblogic_j2eeserver targets;
     * setCpuValuesFromMetric reads the same literal column name back from each row.
     */
    private static List<String> s_jvmColNames = Collections.singletonList("cpuUsage.percentage");

    // Map from non-server target type to the metric definition object that
    // contains the metric name and column name to get the CPU usage from.
    public static HashMap<String, MetricNameColumnPair> s_resourceUsageMetricDefMap = new HashMap<String, MetricNameColumnPair>();
    /**
     * Fallback definition for any non-server type absent from the map;
     * getResourceUsageMetricDefinition returns this one shared instance, so all such types share
     * one MetricQueryInput in setupMetricBatchProvider.
     */
    private static MetricNameColumnPair s_defaultResUsageDef = new MetricNameColumnPair("ResourceUsage", "cpu.component");
    /**
     * Only oracle_ldap has its own definition; every other non-server type falls back to the
     * default.
     */
    static
    {
      // Mapping of sub tier target types to metric names and columns
      s_resourceUsageMetricDefMap.put("oracle_ldap", new MetricNameColumnPair("LDAPserverResourceUsage", "totalCpuUsage"));
    }

    public List<FarmInstInfo> getInstances()
    {
        return m_instances;
    }

    /**
     * Top-level rows of the component tree, rebuilt on each initializeData; each FarmInstInfo
     * carries its own child list.
     */
    private List<FarmInstInfo> m_instances;

    public boolean getShowCpuColumn()
    {
        return m_showCpuColumn;
    }
    /**
     * Becomes true only when at least one up target has a CPU value, so the column stays hidden
     * when no value was found.
     */
    private boolean m_showCpuColumn;

    public String getUnmonitoredTargets()
    {
        return m_unmonitoredTargets;
    }
    /**
     * Formatted message, or null when no unconfigured targets were reported.
     */
    private String m_unmonitoredTargets;

    public String getMissingCredsTargets()
    {
        return m_missingCredsTargets;
    }
    /**
     * Formatted message, or null when no targets lack WebLogic credentials.
     */
    private String m_missingCredsTargets;

    /**
     * Availability keyed by statusMapKey(name, type); filled by setStatusFromResponseMetric and
     * read by setStatusCountsAndCpuUsage.
     */
    private Map<String, AvailState> m_statusMap;
    /**
     * CPU percentage keyed by target name alone, unlike m_statusMap, and filled only when the
     * table is shown.
     */
    private Map<String, Float> m_cpuUsageMap;
    /**
     * Five status counters for the pie chart; the slot for a status comes from
     * WLSUtils.s_statusIndexArray, and each distinct target name adds to at most one slot.
     */
    private int[] m_compStatusCount;


    public List<Object []> getStatusPieData()
    {
        return m_statusPieData;
    }
    private List<Object []> m_statusPieData;

    public List<Color> getStatusPieColors()
    {
        return m_statusPieColors;
    }
    private List<Color> m_statusPieColors;

    public int getStatusPieLabelPosition()
    {
        return m_statusPieLabelPosition;
    }
    /**
     * Replaced by the value WLSUtils.populateStatusPieData returns once the chart data is built.
     */
    private int m_statusPieLabelPosition = 3;

    private boolean m_showTable;
    private boolean m_showChart;
    private boolean m_horizontalLayout;
    /**
     * Starts as LAP_RIGHT from the constructor; only a non-empty setLegendPos value replaces it.
     */
    private String m_legendPos;

    public String getStatusPieLegendPosition()
    {
        return m_legendPos;
    }

    /**
     * Default width; setPieWidth resets to this value before parsing.
     */
    private int m_pieWidth = 320;

    /**
     * Defaults show both table and chart in a vertical layout; the String setters may change these
     * before initializeData runs.
     */
    public FMWRegionModel()
    {
        m_showTable = true;
        m_showChart = true;
        m_horizontalLayout = false;
      m_legendPos = "LAP_RIGHT";
    }

    /**
     * Initialize model data
     */
    @Override
    public void initializeData()
    {
        super.initializeData();

        String targetName = getTargetName();
        // Without a target name there is no tree to walk, so every field keeps its previous value,
        // which means null lists on the first call.
        if (targetName == null)
        {
            return;
        }

        ResourceBundle asBundle =
          ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());

        // Reset all per-load state so repeated calls do not accumulate rows, counts or messages
        // from an earlier run.
        m_showCpuColumn = false;
        m_instances = new ArrayList<FarmInstInfo>();
        m_compStatusCount = new int[5];
        m_unmonitoredTargets = null;
        m_missingCredsTargets = null;
        m_statusMap = new HashMap<String, AvailState>();
        m_cpuUsageMap = new HashMap<String, Float>();

        // The tree is looked up by a key built from this region's target type and name.
        String rootTargetKey =
            TargetControlsStandards.generateTargetID(getTargetType(), targetName);

        ReadableCPTree htree = CPTreeUtil.getReadableCPTree(rootTargetKey);
        Node rootNode = TreeAccess.parentOfFarmRegistryFolders(htree);

        List<? extends Node> topLevelFolders = rootNode.getChildren();

        // Iterate over a copy of the child list rather than the tree's own list.
        topLevelFolders = new ArrayList<Node>(topLevelFolders);
        Map<String, FarmInstInfo> responseMetricTargets = null;
        Set<String> serverTargetNames = null;
        Set<Map<String, String>> nonServerTargets = null;

        serverTargetNames = new HashSet<String>();
        nonServerTargets = new HashSet<Map<String, String>>();

        responseMetricTargets = new HashMap<String, FarmInstInfo>();

        for (Node topLevelFolder : topLevelFolders)
        {
            // The Application and SOA sections are populated in separate regions. Don't add those folders.
            if (!(SFolder.SF_APPLICATIONS.matches(topLevelFolder) ||
                  SFolder.SF_SOA.matches(topLevelFolder)))
            {
                // Each call gets a fresh visited set, so a target under two different top-level
                // folders is added as a row in each, while the later status counting still counts
                // its name once.
                processFusionMiddlewareFolder(topLevelFolder,  serverTargetNames,
                                              nonServerTargets,
                                              responseMetricTargets);
            }
        }

        // Unmonitored-target messages and host names are only needed for the table view.
        if(m_showTable)
        {
            int numUnmonitoredTargets = TargetUtil.getUnconfiguredTargetCount();
            if (numUnmonitoredTargets > 0)
            {
                String msg = asBundle.getString("TARGETS_NO_MON_CONFIG");
                // The count is passed as the single format argument of the bundle pattern.
                m_unmonitoredTargets = MessageFormat.format(msg, numUnmonitoredTargets);
            }

            List<TargetInstance> missingCredsTargetsList = TargetUtil.getUnMonTargetsMissingWLSCreds();
            // A null list is treated as zero, so no message is set.
            int numMissingCredsTargets = missingCredsTargetsList == null ? 0 : missingCredsTargetsList.size();
            if (numMissingCredsTargets > 0)
            {
                String msg = asBundle.getString("TARGETS_NO_MON_CREDS");
                m_missingCredsTargets = MessageFormat.format(msg, numMissingCredsTargets);
            }

            // In repositoryless mode hosts are instead set per node in farmInstInfoForNode.
            if(!EMServletUtil.isEMRepositoryless()) //host names come from the repository
                getHostNames(responseMetricTargets);
        }

        // Metrics are queried only when the table is shown and at least one target was collected;
        // otherwise m_cpuUsageMap stays empty and no row gets a CPU value.
        if (m_showTable && (serverTargetNames.size() > 0 || nonServerTargets.size() > 0))
        {
            MetricBatchProvider mbp = setupMetricBatchProvider(serverTargetNames, nonServerTargets);
            setCpuValuesFromMetric(mbp, serverTargetNames, nonServerTargets);
        }

        // Status is fetched even when the table is hidden, because the pie chart counts depend on
        // it.
        setStatusFromResponseMetric(responseMetricTargets);
        // Shared across the whole recursion so a target name reached through several branches is
        // counted only once.
        Set<String> countedTargetNames = new HashSet<String>();
        setStatusCountsAndCpuUsage(m_instances, countedTargetNames);

        if(m_showChart)
        {
            populateFusionMiddlewarePieChartData();
        }
    }



    /**
     * Sets host column values in memory based on data retrieved.
     *
     * @param info instance info object whose host (and its children's hosts) is set
     * @param hostMap map of target names to host names
     * @param hostTargets host names that are targets
     */
    private void setHostForInstanceRecursive(FarmInstInfo info,  Map<String, String> hostMap, Set<String> hostTargets)
    {
        // Folder rows have no type and get no host; typed rows look up their host by target name.
        String targetType = info.getType();

        if (targetType != null)
        {
            String targetName = info.getInstName();
            String host = hostMap.get(targetName);
            // A name missing from hostMap sets the host to null, replacing any host set earlier,
            // and leaves hostIsTarget unchanged.
            info.setHost(host);
            if (host != null)
            {
                info.setHostIsTarget(hostTargets.contains(host));
            }
        }

        for (FarmInstInfo child : info.getChildren())
        {
            setHostForInstanceRecursive(child, hostMap, hostTargets);
        }
    }

    /**
     * Retrieve host name of target from mgmt_targets for every component in the target
     * @param responseMetricTargets map of target keys to their instance info object
     */
    private void getHostNames(Map<String, FarmInstInfo> responseMetricTargets)
    {
        // weblogic_domain is added explicitly because domain rows are never put in
        // responseMetricTargets but still need a host; it also keeps the IN list from being empty.
        Set<String> targetTypes = new HashSet<String>();
        targetTypes.add("weblogic_domain");

        for (Map.Entry<String, FarmInstInfo> e : responseMetricTargets.entrySet())
        {
            targetTypes.add(e.getValue().getType());
        }

        // Builds one placeholder per distinct type; e.g. the types weblogic_domain and
        // weblogic_j2eeserver give "IN (?,?)".
        StringBuffer query = new StringBuffer(s_hostQueryFrag);
        boolean needComma = false;
        for (String type : targetTypes)
        {
            if (needComma)
            {
                query.append(',');
            }
            else
            {
                needComma = true;
            }

            query.append("?");
        }
        query.append(")");

        Map<String, String> hostMap = new HashMap<String, String>();
        Set<String> hostTargets = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        OracleConnection conn = (OracleConnection) getConnection();

        Set<String> hosts = new HashSet<String>();

        String farmTargetName = getTargetName();
        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
            stmt.setFetchSize(100);
            stmt.clearParameters();
            // Only target names made of "/", the farm name, then any further text match this
            // pattern.
            stmt.setString(1, "/" + farmTargetName + "%");
            // Type parameters bind in the same set iteration order used to append the
            // placeholders; the counts match because the set is not changed between the two loops.
            int paramIndex = 2;
            for (String type : targetTypes)
            {
                stmt.setString(paramIndex++, type);
            }

            if (s_log.isFinerEnabled())
            {
                s_log.finer("Invoking query to get host values for Fusion Middleware targets in farm: "
                                + farmTargetName + " " + query);
            }

            result = (OracleResultSet) stmt.executeQuery();
            while (result.next())
            {
                String targetName = result.getString(1);
                String hostName = result.getString(2);
                // A later row for the same target name replaces the earlier host.
                hostMap.put(targetName, hostName);
                hosts.add(hostName);
            }
        }
        catch (SQLException ex)
        {

            // On failure the maps keep whatever rows were already read, and the steps below still
            // run with them.
            s_log.severe("Error getting host values for Fusion Middleware targets in farm: "
                           + farmTargetName, ex);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        // Works out which of the collected host names are themselves targets, on the same
        // connection after the statement is closed.
        hostTargets = ClusterHomeModel.getHostTargets(hosts, conn);

        for (FarmInstInfo info : m_instances)
        {
            setHostForInstanceRecursive(info, hostMap, hostTargets);
        }
    }

    /**
     * Builds and runs one batched metric query: the jvm metric for servers and one resource-usage
     * query per distinct definition for the other targets. With a repository, targets are selected
     * by association to the farm and the included types; servers are added one by one only in
     * repositoryless mode. Any error is logged at fine level and the provider is still returned,
     * so later lookups may find no rows.
     */
    private MetricBatchProvider setupMetricBatchProvider(Set<String> serverTargetNames,
                                                         Set<Map<String, String>> nonServerTargets)
    {
        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

        MetricBatchProvider mbp =
            MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

        try
        {
            Set<String> incTypes = new HashSet<String>();
            if( !serverTargetNames.isEmpty() )
            {
                incTypes.add("weblogic_j2eeserver");
                MetricQueryInput mqi = new MetricQueryInput("jvm", s_jvmColNames, null);

                if( isRepolessMode )
                {
                    for( String serverTargetName : serverTargetNames )
                    {
                        mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
                    }
                }
                mbp.addMetricParams(mqi);
            }
            if (!nonServerTargets.isEmpty())
            {
                // Add in query params for all other tiers
                int maxMetricPairs = 1 + s_resourceUsageMetricDefMap.size(); // 1 for the default definition
                // Sized to the number of possible definitions with load factor 1.0 so it never
                // resizes; keys compare by identity because MetricNameColumnPair does not override
                // equals, which works since each definition is a single shared instance.
                Map<MetricNameColumnPair, MetricQueryInput> mqiMap =
                    new HashMap<MetricNameColumnPair, MetricQueryInput>(maxMetricPairs, 1.0f);

                for (Map<String, String> nonServerTarget : nonServerTargets)
                {
                    String tmpTgt = nonServerTarget.get("target");
                    String tmpType = nonServerTarget.get("type");

                    MetricNameColumnPair def = getResourceUsageMetricDefinition(tmpType);
                    // The first target with a given definition creates its query input and later
                    // ones reuse it; e.g. two oracle_ldap targets plus one other type yield two
                    // inputs.
                    MetricQueryInput mqi = mqiMap.get(def);

                    if (mqi == null)
                    {
                        mqi = new MetricQueryInput(def.getMetricName(), Collections.singletonList(def.getMetricCol()), null);
                        mqiMap.put(def, mqi);
                    }

                    mqi.addTarget(tmpTgt, tmpType);
                    incTypes.add(tmpType);
                }

                for (Map.Entry<MetricNameColumnPair, MetricQueryInput> entry : mqiMap.entrySet())
                {
                   MetricQueryInput mqi = entry.getValue();
                   mbp.addMetricParams(mqi);
                }
            }

            // With a repository, the association to the farm target and the collected types
            // selects which targets' rows are returned.
            if( !isRepolessMode )
            {
                MetricAssocDetail assocDetail =
                    new MetricAssocDetail(getTargetName(), getTargetType(), false, null,
                                          new ArrayList<String>(incTypes), null);

                mbp.setMetricAssocDetail(assocDetail);
                mbp.setStrColDataReqd(false);
            }
            // Requests double-precision values; results are read as Number and converted to float.
            mbp.setDoublePrecision(true);
            // Runs all added queries together; the results are read back by metric, target name
            // and type in setCpuValuesFromMetric.
            mbp.queryMultiMetricsByAssocOneQuery();
        }
        catch (Exception e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("Error setting up MetricBatchProvider for farm: " + getTargetName(), e);
            }
        }

        return mbp;
    }

    /**
     * Stores the CPU usage values of the targets from the mbp
     * @param mbp the MetricBatchProvider - should not be null
     * @param serverTargetNames set of targetnames of the m_instances of targetType w_s_j2eeserver
     * @param nonServerTargets set of targets of the m_instances whose type is not wls_domain, w_c & not w_s_j2eeserver
     */
    private void setCpuValuesFromMetric(MetricBatchProvider mbp,
                                               Set<String> serverTargetNames,
                                               Set<Map<String, String>> nonServerTargets)
    {
        for (String serverTargetName : serverTargetNames)
        {
            List<Map<String, Object>> jvmMetricRows = mbp.getMetricRows("jvm", // metric name
                                                                        serverTargetName, // target name
                                                                        "weblogic_j2eeserver"); // target type

            // Only a single-row result is used; missing, empty or multi-row results leave the
            // target without a CPU value.
            if (jvmMetricRows != null && jvmMetricRows.size() == 1)
            {
              Map<String, Object> metricRow = jvmMetricRows.get(0);
              Number val = (Number) metricRow.get("cpuUsage.percentage");
              if (val != null)
              {
                  m_cpuUsageMap.put(serverTargetName, val.floatValue());
              }
            }
        }

        for (Map<String, String> nonServerTarget : nonServerTargets)
        {
          String nonServerTargetName = nonServerTarget.get("target");
          String nonServerTargetType = nonServerTarget.get("type");

          // Looks up the same definition the query was built with, since both steps call
          // getResourceUsageMetricDefinition with the same type.
          MetricNameColumnPair metdef = getResourceUsageMetricDefinition(nonServerTargetType);
          List<Map<String, Object>> resourceUsageMetricRows = mbp.getMetricRows(metdef.getMetricName(), // metric name
                                                                                nonServerTargetName, // target name
                                                                                nonServerTargetType); // target type

          if (resourceUsageMetricRows != null && resourceUsageMetricRows.size() == 1)
          {
            Map<String, Object> metricRow = resourceUsageMetricRows.get(0);

            Number val = (Number) metricRow.get(metdef.getMetricCol());
            if (val != null)
            {
                m_cpuUsageMap.put(nonServerTargetName, val.floatValue());
            }
          }
        }
    }

    /**
     * Combines name and type with a NUL separator, so that ("ab","c") and ("a","bc") give distinct
     * keys as long as neither part contains that character.
     */
    private String statusMapKey(String targetName, String targetType)
    {
        final char sep = '\0';
        return targetName + sep + targetType;
    }

    /**
     * Fetches availability for every collected target in one call associated with the farm, stores
     * each result under statusMapKey, and sets the status on the matching row. Nothing happens
     * when no targets were collected.
     */
    private void setStatusFromResponseMetric(Map<String, FarmInstInfo> responseMetricTargets)
    {
        if (responseMetricTargets == null || responseMetricTargets.isEmpty())
        {
            return;
        }

        Set<String> incTypes = new HashSet<String>();
        List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();

        for (Map.Entry<String, FarmInstInfo> entry : responseMetricTargets.entrySet())
        {
            String targetName = entry.getValue().getInstName();
            String targetType = entry.getValue().getType();
            incTypes.add(targetType);
            MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
            targetList.add(mtd);
        }
        // The association uses the literal farm type oracle_ias_farm rather than getTargetType().
        MetricAssocDetail assocDetail =
          new MetricAssocDetail(getTargetName(), "oracle_ias_farm", false, null,
                                new ArrayList<String>(incTypes), null);

        try
        {
            Map<MetricTargetDetail, AvailState> responses =
                      MetricUtil.getFullResponseByAssociation(targetList, assocDetail);

            if (responses != null)
            {
                for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
                {
                    AvailState stat = entry.getValue();
                    MetricTargetDetail detail = entry.getKey();
                    String name = detail.getTargetName();
                    String type = detail.getTargetType();
                    m_statusMap.put(statusMapKey(name, type), stat);
                }

                for (Map.Entry<String, FarmInstInfo> entry : responseMetricTargets.entrySet())
                {
                    String key = entry.getKey();
                    // Matches because responseMetricTargets keys were built with statusMapKey from
                    // the same name and type; targets with no response get no status here.
                    AvailState stat = m_statusMap.get(key);
                    if (stat != null)
                    {
                        FarmInstInfo info = entry.getValue();
                        info.setStatus(stat);
                    }
                }
            }
        }
        catch (Exception e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("Error getting Response metrics for targets in Fusion Middleware section of Farm page", e);
            }

            // On exception, set status to error for all targets this method was called for

            for (Map.Entry<String, FarmInstInfo> entry : responseMetricTargets.entrySet())
            {
                // Uses the same keys, so setStatusCountsAndCpuUsage later shows and counts these
                // targets as errors instead of down.
                String key = entry.getKey();
                m_statusMap.put(key, AvailState.AVAIL_ERROR);
            }
        }
    }

    /**
     * Sets the status of the given instances and their children, counts the statuses
     * for the pie chart and sets the CPU usage of instances that are up
     * @param instances - instances to process
     * @param countedTargetNames - target names already counted
     */
    private void setStatusCountsAndCpuUsage(List<FarmInstInfo> instances, Set<String> countedTargetNames)
    {
        for (FarmInstInfo info : instances)
        {
            String type = info.getType();
            // Folder rows, which have no type, and domain rows get no status, count or CPU value;
            // their children are still visited below.
            if (type != null && !"weblogic_domain".equals(type) )
            {
              String name = info.getInstName();
              AvailState status = m_statusMap.get(statusMapKey(name, type));

              // if not in the statusMap as the target could be down, then set to down
              if (status == null)
              {
                  status = AvailState.AVAIL_DOWN;
              }

              info.setStatus(status);

              // Counting is by name alone, so the same name under two branches, or with two types,
              // adds one to the chart.
              if (!countedTargetNames.contains(name))
              {
                countedTargetNames.add(name);
                int stat = WLSUtils.getStatusPieIndex(status);
                // A negative index means the status has no pie slot, so it is not counted.
                if (stat >= 0)
                {
                  m_compStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
                }
              }

              // Only up targets get a CPU value and metric link; the status is compared by code
              // rather than by reference.
              if( m_showTable && status.getStatusCode() == AvailState.AVAIL_UP.getStatusCode() )
              {
                  Float val = m_cpuUsageMap.get(name);
                  // May set null when no metric value was found, and then the CPU column flag is
                  // left unchanged.
                  info.setCpuUsage(val);
                  if( "weblogic_j2eeserver".equals(type) )
                  {
                      info.setCpuMetric("jvm");
                      info.setCpuMetricCol("cpuUsage.percentage");
                  }
                  else
                  {
                      MetricNameColumnPair def = getResourceUsageMetricDefinition(type);
                      info.setCpuMetric(def.getMetricName());
                      info.setCpuMetricCol(def.getMetricCol());
                  }

                  if (val != null)
                  {
                      m_showCpuColumn = true;
                  }
              }
            }

            List<FarmInstInfo> children = info.getChildren();
            if (children != null)
            {
                setStatusCountsAndCpuUsage(children, countedTargetNames);
            }
        }
    }

    /**
     * Processes Fusion Middleware folder (under farm registry parent tree node) and all its
     * children nodes
     */
    private void processFusionMiddlewareFolder(Node fmwFolder,
                                               Set<String> serverTargetNames,
                                               Set<Map<String, String>> nonServerTargets,
                                               Map<String, FarmInstInfo> responseMetricTargets)
    {
        // tracks visited nodes so that nodes appearing in multiple folders
        // are processed only once.
        Set<String> processing = new HashSet<String>();

        // A folder that is not an HNode is skipped, together with everything under it.
        if (fmwFolder instanceof HNode)
        {
            HNode fmwFolderHNode = (HNode) fmwFolder;
            processFMWNodeRecursive(fmwFolderHNode, m_instances,
                                    serverTargetNames, nonServerTargets,
                                    responseMetricTargets, processing);
        }
    }

    /**
     * Processes a Fusion Middleware tree node for farm.
     */
    private void processFMWNodeRecursive(HNode rootNode, List<FarmInstInfo> addTo,
                                         Set<String> serverTargetNames,
                                         Set<Map<String, String>> nonServerTargets,
                                         Map<String, FarmInstInfo> responseMetricTargets,
                                         Set<String> processing)
    {
        // The visited check is by data key, so a node reachable from two parents within this
        // folder is added only under the first one reached.
        String datakey = rootNode.getDataKey();
        if (processing.contains(datakey))
        {
            return;
        }

        processing.add(datakey);

        FarmInstInfo rootFII = farmInstInfoForNode(rootNode);
        // A node that is neither a static folder nor a target is dropped together with its whole
        // subtree.
        if (null == rootFII)
            return;
        addTo.add(rootFII);

        String targetType = rootFII.getType();

        if (targetType != null)
        {
            if ("weblogic_j2eeserver".equals(targetType) )
            {
                String serverTargetName = rootFII.getInstName();

              // In repositoryless mode only servers reported as JRF-enabled get a CPU query;
              // status is requested for every server.
              if( !EMServletUtil.isEMRepositoryless() || WLSUtils.isJrfEnabled(serverTargetName, targetType) )
              {
                serverTargetNames.add(serverTargetName);
              }

                responseMetricTargets.put(statusMapKey(serverTargetName, "weblogic_j2eeserver"), rootFII);
            }
            else if (!"weblogic_domain".equals(targetType) )
            {
                String targetName = rootFII.getInstName();
                // make sure the Response metric for these target types is also processed
                if (null != targetName )
                {
                    // Key format matches statusMapKey so setStatusFromResponseMetric can look
                    // results up directly.
                    responseMetricTargets.put(statusMapKey(targetName, targetType), rootFII);

                    // Clusters get a status but no CPU query.
                    if (!"weblogic_cluster".equals( targetType))
                    {
                        Map<String, String> nonServerTarget = new HashMap<String, String>();
                        nonServerTarget.put("target", targetName);
                        nonServerTarget.put("type", targetType);
                        nonServerTargets.add(nonServerTarget);
                    }
                }
            }
        }


        // Children are added under this row, so the row tree keeps the shape of the node tree.
        List<FarmInstInfo> childAddTo = rootFII.getChildren();
        List<? extends Node> childNodes = rootNode.getChildren();

        for (Node childNode : childNodes)
        {
            if (childNode instanceof HNode)
            {
                HNode childHNode = (HNode)childNode;
                processFMWNodeRecursive(childHNode, childAddTo, serverTargetNames,
                                        nonServerTargets, responseMetricTargets, processing);
            }
        }
    }

  /**
   *  Returns FarmInstInfo object based on data contained in the supplied node.
   * Returns null if the user should not see the node.
   * Defensive - good to check for null.
   */
  private FarmInstInfo farmInstInfoForNode(Node node)
  {
    FarmInstInfo answer = null;

    if ( !( node instanceof EMNode))
      return answer;

    EMNode emNode = (EMNode) node;
    String dataKey = emNode.getDataKey();

    String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
    Map<String, ? extends Object> nodeData = emNode.getData();

    answer = new FarmInstInfo();
    List<FarmInstInfo> childList = new ArrayList<FarmInstInfo>();

    answer.setChildren(childList);

    // Static folders become untyped rows named after the folder, so later steps skip them except
    // to recurse into their children.
    if ("StaticFolderImpl".equals(nodeType))
    {
      String folderName = (String) nodeData.get("FOLDER_NAME");

      answer.setInstName(folderName);
      answer.setDisplayName(folderName);
    }
    else if ("TARGET".equals(nodeType))
    {
      String targetType = (String) nodeData.get(TargetControlsStandards.TARGET_TYPE_KEY);
      String targetName = (String) nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
      String targetDisplayName = (String) nodeData.get(TreeAccess.SORT_NAME);

      // A missing or empty sort name falls back to the target name for display.
      if (null == targetDisplayName || targetDisplayName.length() <= 0)
        targetDisplayName = targetName;

      answer.setType(targetType);
      answer.setInstName(targetName);
      answer.setDisplayName(targetDisplayName);

      try
      {
          // In repositoryless mode the host comes from the target instance here, since
          // getHostNames is not called then; a failure is only logged and leaves the host unset.
          if( EMServletUtil.isEMRepositoryless() )
          {
          TargetInstance tInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
          if (tInst != null)
          {
            answer.setHost(tInst.getHost());
          }
          }
      }
      catch (Exception e)
      {
          if (s_log.isFinerEnabled())
          {
              s_log.finer("Error getting TargetInstance for target: " + targetName, e);
          }
      }
    }
    else
    {
      // Any other node type yields null, which makes the caller drop the node and its subtree.
      answer = null;
    }

    return answer;
  }

    private void populateFusionMiddlewarePieChartData()
    {
        m_statusPieData = new ArrayList<Object []>();
        m_statusPieColors = new ArrayList<Color>();

        // The helper fills the data and color lists from the counts and returns the label position
        // to use.
        m_statusPieLabelPosition = WLSUtils.populateStatusPieData(m_compStatusCount,
                                                                  m_statusPieData, m_statusPieColors);
    }

    /**
     * Return true if status chart should be shown i.e. data exists so pie chart
     * should be rendered
     */
    public boolean getShowStatus()
    {
        // False before initializeData has built chart data, and false when populateStatusPieData
        // added no entries.
        return  m_showChart && m_statusPieData != null &&  m_statusPieData.size() > 0;
    }

    /**
     * Sets whether to show the table
     * if parameter empty then the current setting is kept.
     * @param showTable
     */
    public void setShowTable(String showTable)
    {
        // A blank value keeps the current setting; any other value except "true", ignoring case,
        // sets false.
        if (SDKUtil.isEmpty(showTable))
        {
            return;
        }

        try
        {
            m_showTable = Boolean.parseBoolean(showTable);
        }
        catch (Exception e)
        {
            if (s_log.isFinestEnabled())
            {
                s_log.finest("Error parsing Fusion Middleware region parameter " +
                                "ShowTable, value specified is: " + showTable, e);
            }
        }
    }

    public boolean getShouldShowTable()
    {
        return m_showTable;
    }

    /**
     * @return int - pie width
     */
    public int getPieWidthInt()
    {
      return m_pieWidth;
    }

    /**
     * Sets the pie width
     * if parameter empty or not parsable to integer then defaults to 320.
     * @param pieWidth
     */
    public void setPieWidth(String pieWidth)
    {
      // Reset first so a blank or non-numeric value gives 320 rather than the earlier width; e.g.
      // "250" gives 250 and "wide" gives 320.
      m_pieWidth = 320;

      if (!SDKUtil.isEmpty(pieWidth))
      {
        try
        {
          m_pieWidth = Integer.parseInt(pieWidth);
        }
        catch (java.lang.NumberFormatException nfe)
        {
          if (s_log.isFinerEnabled())
          {
              s_log.finer("couldn't parse pie width string: " + pieWidth, nfe);
          }
        }
      }
    }

    /**
     * Sets whether to show the chart
     * if parameter empty then the current setting is kept.
     * @param showChart
     */
    public void setShowChart(String showChart)
    {
        // A blank value keeps the current setting; any other value except "true", ignoring case,
        // sets false.
        if (SDKUtil.isEmpty(showChart))
        {
            return;
        }

        try
        {
            m_showChart = Boolean.parseBoolean(showChart);
        }
        catch (Exception e)
        {
            if (s_log.isFinestEnabled())
            {
                s_log.finest("Error parsing Fusion Middleware region parameter " +
                        "ShowChart, value specified is: " + showChart, e);
            }
        }
    }

    /**
     * Sets the layout mode for displaying the information
     * @param horizontalLayout - mode
     */
    public void setHorizontalLayout(String horizontalLayout)
    {
        if (SDKUtil.isEmpty(horizontalLayout))
        {
          return;
        }

        try
        {
          m_horizontalLayout = Boolean.parseBoolean(horizontalLayout);
        }
        catch (Exception e)
        {
          if (s_log.isFinestEnabled())
          {
              s_log.finest("Error parsing Fusion Middleware region parameter " +
                              "HorizontalLayout, value specified is: " + horizontalLayout, e);
          }
        }
    }

    public boolean getIsHorizontalLayout()
    {
        // Horizontal layout is reported only when both the table and the chart are shown.
        return ( m_horizontalLayout && m_showChart && m_showTable);
    }

    /**
     * Sets the pie chart legend position
     */
    public void setLegendPos(String legendPos)
    {
      if (SDKUtil.isEmpty(legendPos))
      {
        return;
      }

      // Any non-empty value replaces the current position as given.
      m_legendPos = legendPos;
    }

    /**
     *
     * @param target_type target type like weblogic_cluster or oracle_otd
     * @return MetricNameColumnPair - the metric name and column name pair
     */
    public static MetricNameColumnPair getResourceUsageMetricDefinition(String target_type)
    {
      // Unknown or null types get the shared default; e.g. "oracle_ldap" gives
      // LDAPserverResourceUsage and totalCpuUsage, while any other type gives ResourceUsage and
      // cpu.component.
      MetricNameColumnPair ret = s_defaultResUsageDef;

      MetricNameColumnPair tmp = s_resourceUsageMetricDefMap.get(target_type);

      if (tmp != null)
      {
          ret = tmp;
      }

      return ret;
    }

    /**
     * Helper class to hold the metric name and column name pair
     */
    private static class MetricNameColumnPair
    {
        /**
         * Equality is identity, since equals and hashCode are not overridden; the map in
         * setupMetricBatchProvider relies on each definition being one shared instance.
         */
        String metricName = null;
        String metricCol = null;

        public MetricNameColumnPair(String name, String col)
        {
            metricName = name;
            metricCol = col;
        }

        public String getMetricName()
        {
            return metricName;
        }
        public String getMetricCol()
        {
            return metricCol;
        }

    }
}
