/*
 * Builds the dashboard's view state once, in the constructor, for the target named by the current
 * page context. It reads the target's "templateName" property as a file path and parses that XML
 * template. Unless the template asks for the default UI, it copies static-region render flags and
 * fills the five dynamic-region slots in template order. Any targetType or targetTypes parameter
 * is resolved to associated target names through repository queries. Afterwards it always sets
 * fixed metric-region parameters, picks the first WebLogic server member, and builds
 * correlation-chart series from the top servers for two throughput metrics. Every query uses the
 * shared targetName/targetType fields.
 */
package oracle.sysman.ai.compositeapp.view;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.ai.compositeapp.pojo.CompositeAppTemplateParser;
import oracle.sysman.ai.compositeapp.pojo.jaxb.CompApp;
import oracle.sysman.ai.compositeapp.pojo.jaxb.DynamicRegion;
import oracle.sysman.ai.compositeapp.pojo.jaxb.Param;
import oracle.sysman.ai.compositeapp.pojo.jaxb.StaticRegion;
import oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.compositeapp.CompositeAppUtil;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for the composite application dashboard. It decides which static regions are rendered and
 * configures the dynamic regions from the target's template, and supplies the parameters for the metric
 * region and the correlation chart region.
 */
public class DashboardBean {

    // the name of target;
    private String targetName = null;

    // the type of target;
    private String targetType = null;

    /**
     * Key of the metric group in each serverMetricsList map; populateMetricForCorrelatedRegion
     * reads the same key as the literal "metricName", so the two must stay equal.
     */
    private final String METRICNAME = "metricName";

    /**
     * Key of the metric column in each serverMetricsList map, read back as the literal
     * "metricColumn".
     */
    private final String METRICCOLUMN = "metricColumn";

    // the weblogic server target.
    private final String SERVER = "weblogic_j2eeserver";

    /* Correlation Region parameters */
    private String corrRegTitle = null;

    /**
     * Name of the first WebLogic server member found by setRegionParameters; it stays null if no
     * member has that type or the member lookup fails.
     */
    private String m_targetName;


    /**
     * Always SERVER once setRegionParameters has run, so both metric-region series are server
     * metrics.
     */
    private String m_targetType;

    /**
     * Metric group of the first metric-region series, paired with m_metricColumnA in
     * getMetricNames.
     */
    private String m_metricNameA;

    /**
     * Metric group of the second metric-region series, paired with m_metricColumnB.
     */
    private String m_metricNameB;

    private String m_metricColumnA;

    private String m_metricColumnB;

    public static final String BEAN_NAME = "emai_view_compositeapp_DashboardBean";

    /**
     * Filled by populateMetricMap, which must run before populateMetricForCorrelatedRegion
     * iterates it; each map holds one metric group and column pair.
     */
    private List<HashMap> serverMetricsList;

    private static final Logger m_log = Logger.getLogger(DashboardBean.class);

    /**
     * Loaded in setRegionParameters for the client locale and used for the correlation region
     * title.
     */
    private ResourceBundle m_compositeAppBundle;

    /**
     * One map per serverMetricsList entry, each with the single key "series"; the constructor
     * creates it just before populateMetricForCorrelatedRegion appends to it.
     */
    List<HashMap<String, List<MetricId>>> correlationChartList;

    // Whether each static region is rendered

    private boolean m_availRender = true;

    /**
     * Like the availability flag, each render flag starts true and only
     * applyTemplateToStaticRegions changes it, so a region the template does not list stays shown.
     */
    private boolean m_corrRender = true;

    private boolean m_metricRender = true;

    private boolean m_incidentRender = true;

    private boolean m_jvmRender = true;

    private boolean m_serviceRender = true;

    private boolean m_slaRender = true;

    /**
     * Five slots for the dynamic regions, filled from index 0 in template order; a sixth template
     * entry would throw ArrayIndexOutOfBoundsException, which the constructor's catch logs,
     * leaving earlier slots configured.
     */
    private DynamicRegionTaskFlow[] m_dynamicRegion = new DynamicRegionTaskFlow[5];


    /**
     * Order matters: context, placeholder slots, template, fixed region parameters, metric map,
     * then the chart list that depends on that map.
     */
    public DashboardBean() {


        // Both fields are still null at construction, so the name and type come from the current
        // page context.
        if (this.targetName == null || this.targetType == null) {
            ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
            this.targetType = pageContext.getType();
            this.targetName = pageContext.getName();
        }

        // Placeholders are created before the template is read so that any slot the template does
        // not fill keeps the blank task flow.
        for (int i = 0; i < 5; i++) {
            m_dynamicRegion[i] = new DynamicRegionTaskFlow();
        }

        try {
            TargetManager mgr = TargetManager.getInstance();
            TargetInstance tgt = mgr.getTargetInstance(this.targetName, this.targetType);
            // The property holds a template file path; without it the default layout with all
            // flags true is kept.
            String value = tgt.getProperty("templateName");
            if (value != null) {
                File template = null;
                template = new File(value);
                if (null != template) {
                    CompApp compApp = null;
                    try {
                        // A parse failure is logged and compApp stays null, so the template is
                        // then ignored.
                        compApp = CompositeAppTemplateParser.parseTemplate(template);
                    } catch (Exception e) {
                        m_log.severe("Error in parsing template xml: " + e.getMessage());
                    }
                    // A template that sets useDefaultUI is ignored entirely, as if it were absent.
                    if ((null != compApp) && (!compApp.getUseDefaultUI())) {
                        applyTemplateToStaticRegions(compApp);
                        configureDynamicRegions(compApp);
                    }
                }
            }
        } catch (Exception e) {
            m_log.severe("Error while retrieving instance property. " + e);
        }
        // Runs even when the target or template lookup failed, so the metric and correlation
        // regions always get parameters.
        setRegionParameters();
        this.correlationChartList = new ArrayList<HashMap<String, List<MetricId>>>();
        populateMetricMap();
        populateMetricForCorrelatedRegion();

    }

    /**
     * Compares each static region's task flow id, ignoring case, with seven known ids and copies
     * its render value into the matching flag. Unknown ids are ignored, and a later duplicate
     * overwrites an earlier one.
     */
    private void applyTemplateToStaticRegions(CompApp compApp) {

        if (compApp.getUiRegions().getStaticRegions() != null) {
            List<StaticRegion> listSR = compApp.getUiRegions().getStaticRegions().getStaticRegion();
            if (listSR != null && listSR.size() > 0) {
                for (StaticRegion sr : listSR) {
                    if (sr.getTaskFlowId().equalsIgnoreCase(
                            "/WEB-INF/sdkInternal/core/regions/availability/availability-task-flow.xml#availability-task-flow")) {
                        m_availRender = sr.isRender();
                    } else if (sr.getTaskFlowId().equalsIgnoreCase(
                            "/WEB-INF/sdk/core/regions/corrChart/corrChartRegion-task-flow.xml#corrChartRegion-task-flow")) {
                        m_corrRender = sr.isRender();
                    } else if (sr.getTaskFlowId().equalsIgnoreCase(
                            "/WEB-INF/sdk/core/regions/metrics/metrics-region-task-flow.xml#metrics-region-task-flow")) {
                        m_metricRender = sr.isRender();
                    } else if (sr.getTaskFlowId().equalsIgnoreCase(
					        "/WEB-INF/sdk/core/regions/events/console/incident-overview-task-flow.xml#incident-overview-task-flow")) {
                            m_incidentRender = sr.isRender();
                    } else if (sr.getTaskFlowId().equalsIgnoreCase(
					        "WEB-INF/config/adfc/ad4j-poolsummary-task-flow#ad4j-poolsummary-taskflow-definition")) {
                            m_jvmRender = sr.isRender();
                    } else if (sr.getTaskFlowId().equalsIgnoreCase(
					        "/WEB-INF/sdk/core/regions/services/console/services-console-task-flow.xml#services-console-task-flow")) {
                            m_serviceRender = sr.isRender();
                    } else if (sr.getTaskFlowId().equalsIgnoreCase(
					        "/WEB-INF/sdk/core/regions/services/sla/summary/sla-region-task-flow.xml#sla-region-task-flow")) {
                            m_slaRender = sr.isRender();
                    } 
                }
            }
        }
    }

    /**
     * Configures one slot per template dynamic region: it clears the blank flag, copies the id and
     * title, and builds that slot's parameter map.
     */
    private void configureDynamicRegions(CompApp compApp) {
       
        if (compApp.getUiRegions().getDynamicRegions() != null) {
            List<DynamicRegion> listDR = compApp.getUiRegions().getDynamicRegions().getDynamicRegion();
            String rootTargetType = compApp.getRootTargetType();
            if (listDR != null && listDR.size() > 0) {
                String key;
                Object pValue;
                int i = 0;
                for (DynamicRegion dr : listDR) {
                    m_dynamicRegion[i].setBlank(false);
                    m_dynamicRegion[i].setTaskFlowId(dr.getTaskFlowId());
                    m_dynamicRegion[i].setTitle(dr.getTitle());
                    List<Param> params = dr.getParam();
                    // A new map per region, so slots never share parameters.
                    Map<String, Object> parameters = new HashMap<String, Object>();
                    if (params != null && params.size() > 0) {
                        for (int j = 0; j < params.size(); j++) {
                            key = params.get(j).getName();
                            pValue = params.get(j).getValue();
                            // The raw value is always kept under its own key, next to any derived
                            // target names.
                            parameters.put(key, pValue);
                            if (key.equalsIgnoreCase("targetTypes") || key.equalsIgnoreCase("targetType")) {
                                // Types are ";"-separated, e.g. "weblogic_j2eeserver;host" becomes
                                // two types resolved in that order to names such as "srv1;host1".
                                String[] list = ((String) pValue).split(";");
                                String targetNames = null;
                                List<String> nameList = getAssociatedTargetNames(list, rootTargetType);
                                if (nameList.size() > 0) {
                                    for (String name : nameList) {
                                        if (targetNames == null)
                                            targetNames = name;
                                        else
                                            targetNames += (";" + name);
                                    }
                                }
                                // The plural key yields "targetNames" and the singular yields
                                // "targetName"; both hold the same ";"-joined string.
                                if (key.equalsIgnoreCase("targetTypes"))
                                    parameters.put("targetNames", targetNames);
                                else
                                    parameters.put("targetName", targetNames);
                            }
                        }
                    }
                    // The slot index advances once per dynamic region, not once per parameter.
                    m_dynamicRegion[i].setParameters(parameters);
                    i++;
                }
            }
        }
    }


    /**
     * Returns a list as long as types, where position i holds a target of types[i] associated with
     * the dashboard target, or null. Server positions and other-type positions are grouped first,
     * then filled by two separate queries. For example,
     * ["weblogic_j2eeserver","host","weblogic_j2eeserver"] gives wlservers [0,2] and typeMaps
     * {host:[1]}.
     */
    private List<String> getAssociatedTargetNames(String[] types, String rootTgt) {
        Connection conn = null;
        Map<String, List<Integer>> typeMaps = new HashMap<String, List<Integer>>();
        List<Integer> wlservers = new ArrayList<Integer>();
        String[] tgtNames = new String[types.length];
        List<Integer> pos;
        List<String> otherTypes = new ArrayList<String>();
        for (int i = 0; i < types.length; i++) {
            String type1 = types[i];
            // All server positions, matched ignoring case, are collected on the first server
            // occurrence; later occurrences add nothing.
            if (type1.equalsIgnoreCase(SERVER)) {
                if (wlservers.size() == 0) {
                    wlservers.add(i);
                    for (int j = i + 1; j < types.length; j++) {
                        String type2 = types[j];
                        if (type1.equalsIgnoreCase(type2)) {
                            wlservers.add(j);
                        }
                    }
                }
            } else if (typeMaps.get(type1) == null) {
                pos = new ArrayList<Integer>();
                pos.add(i);
                if (!otherTypes.contains(type1))
                    otherTypes.add(type1);
                for (int j = i + 1; j < types.length; j++) {
                    String type2 = types[j];
                    if (type1.equalsIgnoreCase(type2)) {
                        pos.add(j);
                    }
                }
                typeMaps.put(type1, pos);
            }
        }
        // Without a connection no query runs and every position stays null.
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            m_log.severe("Exception in establishing connection to the database : " + e.getMessage());
        }
        if (conn != null) {
            OracleCallableStatement pstmt = null;
            ResultSet result = null;
            PreparedStatement pstmt1 = null;
            ResultSet result1 = null;
            if (wlservers.size() > 0) {
                try {
                    // Selects WebLogic servers that contain, via app_composite_contains, a target
                    // of the root type that the dashboard target also contains, where the
                    // dashboard target holds the server through internal_contains.
                    pstmt1 = conn.prepareStatement("select distinct m2.target_name from mgmt_targets m1, mgmt_targets m2, mgmt_targets m3, gc_assoc_instances g1, gc_assoc_instances g2, gc_assoc_instances g3 where m3.target_name = ? and m3.target_type = ? and m3.target_guid = g1.source_me_guid and g1.assoc_type = 'app_composite_contains' and g1.dest_me_guid = m1.target_guid and m1.target_type = ? and g2.dest_me_guid = m1.target_guid and g2.assoc_type = 'app_composite_contains' and g2.source_me_guid = m2.target_guid and m2.target_type = 'weblogic_j2eeserver' and g3.dest_me_guid = g2.source_me_guid and g3.assoc_type = 'internal_contains' and g3.source_me_guid = m3.target_guid");
                    pstmt1.setString(1, getTargetName());
                    pstmt1.setString(2, getTargetType());
                    pstmt1.setString(3, rootTgt);
                    result1 = pstmt1.executeQuery();
                    String tgtName;
                    while (result1.next()) {
                        tgtName = result1.getString("target_name");
                        // Only still-empty positions are filled, so the first row returned gives
                        // every server position the same name.
                        for (int k = 0; k < wlservers.size(); k++) {
                            if (tgtNames[wlservers.get(k)] == null)
                                tgtNames[wlservers.get(k)] = tgtName;
                        }
                    }
                } catch (SQLException e) {
                    m_log.severe("Exception while getting associated weblogic server target: " +
                                 e.getMessage());
                } finally {
                    JDBCUtil.close(pstmt1);
                    JDBCUtil.close(result1);
                }
            }
            if (otherTypes.size() > 0) {
                try {
                   
                    // The procedure takes the dashboard name and type and the distinct non-server
                    // types as an SMP_EMD_STRING_ARRAY, and returns a cursor of target_name and
                    // target_type in parameter 4.
                    pstmt =
                            (OracleCallableStatement)conn.prepareCall("begin MGMT_COMPOSITE_APP_UTIL.GET_ASSOCIATED_TARGET(?,?,?,?); end;");
                    pstmt.setString(1, getTargetName());
                    pstmt.setString(2, getTargetType());
                    JDBCUtil.setArray(conn, pstmt, 3, "SMP_EMD_STRING_ARRAY",
                                      otherTypes.toArray(new String[otherTypes.size()]));
                    pstmt.registerOutParameter(4, OracleTypes.CURSOR);
                    pstmt.execute();
                    result = pstmt.getCursor(4);
                    String tgtName;
                    String tgtType;
                    while (result.next()) {
                        tgtName = result.getString("target_name");
                        tgtType = result.getString("target_type");
                        // Matched to the template types ignoring case, since the returned type may
                        // differ in letter case from the text of the template type.
                        for (Map.Entry<String, List<Integer>> entry : typeMaps.entrySet()) {
                            if (!entry.getKey().equalsIgnoreCase(tgtType))
                                continue;
                            List<Integer> positions = entry.getValue();
                            for (int k = 0; k < positions.size(); k++) {
                                // The first row returned for a type wins; later rows of the same
                                // type leave filled positions alone.
                                if (tgtNames[positions.get(k)] == null)
                                    tgtNames[positions.get(k)] = tgtName;
                            }
                        }
                    }
                } catch (SQLException e) {
                    m_log.severe("Exception while getting associated target: " + e.getMessage());
                } finally {
                    JDBCUtil.close(pstmt);
                    JDBCUtil.close(result);
                }
            }
            // The connection is closed only after both query blocks have closed their own
            // statements.
            JDBCUtil.close(conn);
        }
        // A fixed-size list backed by tgtNames, so its size always equals types.length.
        return Arrays.asList(tgtNames);
    }

    /**
     * Sets the metric and correlation region parameters and picks the first WebLogic server member
     * of the composite application for the metric region.
     */
    private void setRegionParameters() {

        // Fixed metric-region setup: servlet/JSP service time and datasource statement-cache hit
        // percentage, both on the server type.
        this.m_targetType = SERVER;
        this.m_metricNameA = "server_servlet_jsp";
        this.m_metricNameB = "server_datasource";
        this.m_metricColumnA = "service.time";
        this.m_metricColumnB = "stmtCacheSatisfied.percentage";
        m_compositeAppBundle =
                ResourceBundle.getBundle(CompositeAppMsg.class.getName(), NLSUtil.getClientLocale());
        // The title comes from the locale-specific bundle under CORR_REGION_TITLE.
        this.corrRegTitle = m_compositeAppBundle.getString("CORR_REGION_TITLE");
        if (this.targetName == null || this.targetType == null) {
            ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
            this.targetType = pageContext.getType();
            this.targetName = pageContext.getName();
        }
        CompositeAppUtil util;
        ArrayList<Target> targets;

        try {
            util = new CompositeAppUtil();
            targets = CompositeAppUtil.getMembers(this.targetName, this.targetType);
            Iterator iterator = targets.iterator();
            Target target;
            while (iterator.hasNext()) {
                target = (Target)iterator.next();
                // The type match is case-sensitive, and the loop stops at the first matching
                // member in getMembers order.
                if (target.getType().equals(SERVER)) {
                    m_targetName = target.getName();
                    break;
                }
            }
        } catch (EMSystemException ex) {
            // After a failure m_targetName keeps its previous value, null at construction.
            m_log.severe("Exception in getting data for metrics region " + ex.getMessage());

        }
    }

    /**
     * Lists the server metrics shown in the correlation charts.
     */
    private void populateMetricMap() {

        // Only these two group and column pairs are recognised by
        // populateMetricForCorrelatedRegion when it picks a ranked server list.
        serverMetricsList = new ArrayList<HashMap>();
        HashMap metric1 = new HashMap();
        metric1.put(METRICNAME, "server_servlet_jsp");
        metric1.put(METRICCOLUMN, "service.throughput");
        serverMetricsList.add(metric1);
        HashMap metric2 = new HashMap();
        metric2.put(METRICNAME, "server_work_manager");
        metric2.put(METRICCOLUMN, "wmProcessed.throughput");
        serverMetricsList.add(metric2);
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }


    public String getCorrRegTitle() {
        return this.corrRegTitle;
    }

    /**
     * Returns the target names to be shown in the custom metric region.
     */
    public String getMetricTargetNames() {
        // The server name is repeated so that each of the two metrics in getMetricNames has a
        // target, e.g. "srv1;srv1".
        return this.m_targetName + ";" + this.m_targetName;
    }

    /**
     * Returns the target types to be shown in the custom metric region.
     */
    public String getMetricTargetTypes() {
        // Gives "weblogic_j2eeserver;weblogic_j2eeserver", one type per metric.
        return this.m_targetType + ";" + this.m_targetType;
    }

    /**
     * Returns the metric names and columns to be shown in the custom metric region.
     */
    public String getMetricNames() {
        // Format is group,column;group,column, e.g.
        // "server_servlet_jsp,service.time;server_datasource,stmtCacheSatisfied.percentage".
        return this.m_metricNameA + "," + this.m_metricColumnA + ";" + this.m_metricNameB + "," +
               this.m_metricColumnB;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Builds one chart series per server metric, containing the top WebLogic servers by that metric.
     */
    private void populateMetricForCorrelatedRegion() {

        if (this.targetName == null || this.targetType == null) {
            ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
            this.targetType = pageContext.getType();
            this.targetName = pageContext.getName();
        }
        HashMap<String, List<MetricId>> chartMap;
        List<MetricId> metrics = new ArrayList<MetricId>();
        CompositeAppUtil util;
        Connection conn = null;
        List<String> servers_service_throughput = new ArrayList<String>();
        List<String> servers_wm_throughput = new ArrayList<String>();
        List<String> servers = null;
        String sortCriteriaMetricGroupName1 = "server_servlet_jsp";
        String sortCriteriaMetricColumnName1 = "service.throughput";
        String sortCriteriaMetricGroupName2 = "server_work_manager";
        String sortCriteriaMetricColumnName2 = "wmProcessed.throughput";
        // The query itself caps results at five rows, so raising this alone would show no more
        // servers.
        int numberOfServersShown = 5;

        util = new CompositeAppUtil();
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            m_log.severe("Exception in establishing connection to the database : " + e.getMessage());
        }

        // Both rankings share the one connection, which is closed in the finally block below.
        servers_service_throughput =
                getSortedTargets(conn, this.targetName, SERVER, sortCriteriaMetricGroupName1, sortCriteriaMetricColumnName1,
                                 numberOfServersShown);
        servers_wm_throughput =
                getSortedTargets(conn, this.targetName, SERVER, sortCriteriaMetricGroupName2, sortCriteriaMetricColumnName2,
                                 numberOfServersShown);
        try {
            ArrayList<Target> targets = util.getMembers(this.targetName, this.targetType);
            for (HashMap metricMeta : serverMetricsList) {
                chartMap = new HashMap<String, List<MetricId>>();
                metrics = new ArrayList<MetricId>();
                // Picks the ranked list that belongs to this metric's group and column pair.
                if ((metricMeta.get("metricName").toString().equals(sortCriteriaMetricGroupName1)) &&
                    (metricMeta.get("metricColumn").toString().equals(sortCriteriaMetricColumnName1)))
                    servers = servers_service_throughput;
                if ((metricMeta.get("metricName").toString().equals(sortCriteriaMetricGroupName2)) &&
                    (metricMeta.get("metricColumn").toString().equals(sortCriteriaMetricColumnName2)))
                    servers = servers_wm_throughput;
                for (Target target : targets) {
                    // Members are kept only if ranked for this metric; the series follows member
                    // order, not rank order.
                    if (servers.contains(target.getName().toString())) {
                        MetricId metric =
                            new MetricId(target.getType(), target.getName(), metricMeta.get("metricName").toString(),
                                         metricMeta.get("metricColumn").toString(), null);
                        metrics.add(metric);
                    }

                }
                chartMap.put("series", metrics);
                this.correlationChartList.add(chartMap);
            }
        } catch (EMSystemException ex) {
            m_log.severe("Exception in getting data for correlation charts " + ex.getMessage());
        } finally {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Fetches the targets for the composite application sorted by a metric in a descending order
     * 
     * @return List of top N targetNames sorted by a metric in descending order
     */
    private List<String> getSortedTargets(Connection conn, String compAppName, String targetType,
                                          String metricGroupName, String metricColumnName,
                                          int numberOfTargets) {
        // Ranks targets of targetType contained through internal_contains in the
        // composite_application_system target named compAppName, by their latest values from the
        // last two hours. It returns at most numberOfTargets names, highest first.
        List<String> servers = new ArrayList<String>();
        int count = 0;
        // Values collected in the last two hours, highest first, at most five rows
        String throughput_query = "SELECT f.target_name,f.value FROM   (SELECT s.target_name,     m.value   FROM gc_metric_values_latest m,     (SELECT t2.target_name,       t2.target_guid     FROM mgmt_targets t1,       gc_assoc_instances a,       mgmt_targets t2     WHERE t1.target_guid = a.source_me_guid     AND a.dest_me_guid   = t2.target_guid     AND a.assoc_type     = ?     AND t1.target_name   = ?     AND t1.target_type   = ?     AND t2.target_type   = ?     ) s   WHERE m.entity_guid        = s.target_guid   AND m.metric_group_name    = ?   AND m.metric_column_name   = ?   AND m.collection_time_utc >= CAST(sys_extract_utc(systimestamp) AS DATE) - 2/24   ORDER BY m.value DESC   ) f WHERE rownum <= 5";
        PreparedStatement prepStat = null;
        ResultSet serverList = null;
        try {
            prepStat = conn.prepareStatement(throughput_query);
            // Binds follow the placeholder order: association type, app name, fixed app type,
            // member type, metric group, column. The caller's target must therefore be a
            // composite_application_system for any row to match.
            prepStat.setString(1, "internal_contains");
            prepStat.setString(2, compAppName);
            prepStat.setString(3, "composite_application_system");
            prepStat.setString(4, targetType);
            prepStat.setString(5, metricGroupName);
            prepStat.setString(6, metricColumnName);
            serverList = prepStat.executeQuery();
            // The count check stops reading after numberOfTargets names, even if the query
            // returned more rows.
            while (serverList.next() && (count < numberOfTargets)) {
                servers.add(serverList.getString("TARGET_NAME"));
                count++;
            }
        } catch (Exception ex) {
            // Any failure is logged and the names collected so far are returned.
            m_log.severe("Exception in getting data for correlation charts " + ex.getMessage());
        } finally {
            JDBCUtil.close(prepStat, serverList);
        }
        return servers;
    }

    /**
     * Replaces the list the constructor built.
     */
    public void setCorrelationChartList(List<HashMap<String, List<MetricId>>> correlationChartList) {
        this.correlationChartList = correlationChartList;
    }

    public List<HashMap<String, List<MetricId>>> getCorrelationChartList() {
        return correlationChartList;
    }

    public boolean getInEditMode() {
        return CreatePageApi.isInEditMode();

    }

    public boolean getInCustomizeMode() {
        return CreatePageApi.isInCustomizationMode();
    }

    /**
     * True whenever customization mode is off, so exactly one of this and getInCustomizeMode is
     * true.
     */
    public boolean getInPersonalizeMode() {
        return !CreatePageApi.isInCustomizationMode();
    }

    public boolean isAvailRender() {
        return m_availRender;
    }

    public boolean isCorrRender() {
        return m_corrRender;
    }

    public boolean isMetricRender() {
        return m_metricRender;
    }


    public boolean isIncidentRender() {
        return m_incidentRender;
    }

    public boolean isJvmRender() {
        return m_jvmRender;
    }

    public boolean isServiceRender() {
        return m_serviceRender;
    }

    public boolean isSlaRender() {
        return m_slaRender;
    }

    public void setDynamicRegion(DynamicRegionTaskFlow[] m_dynamicRegion) {
        this.m_dynamicRegion = m_dynamicRegion;
    }

    /**
     * Returns the bean's own array, so changes made through it alter the slots the page renders.
     */
    public DynamicRegionTaskFlow[] getDynamicRegion() {

        return m_dynamicRegion;

    }

}
