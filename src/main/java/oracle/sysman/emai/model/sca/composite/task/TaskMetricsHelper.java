/*
 * Fetches metric rows for one task (workflow) component through MetricUtil and reshapes them into
 * maps and row arrays for the UI. Most query methods build column names and key values from the
 * component's domain, composite, revision and component name. They fetch the rows, keep only those
 * whose key columns match the component, and convert numbers with getInt or getDbl, which turn
 * null and -1 into zero. Each query method catches every Throwable and prints it, so a caller gets
 * null or a partly filled result rather than an exception. getInstanceSummary runs its own state
 * query first and then calls getTaskComponentProcessingTime, while getTaskProcessingTime keeps one
 * chart data source per component in instance fields.
 */
package oracle.sysman.emai.model.sca.composite.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * helper class to support UI calls to the metric data api
 *
 */
public class TaskMetricsHelper {
    private Locale m_locale = null;
    /**
     * Returned unchanged by getTaskStateCompleted; the pending and faulted values below are
     * likewise read back by their own getters.
     */
    private float m_taskStateCompleted = 0;
    private float m_taskStatePending = 0;
    private float m_taskFaulted = 0;
    private HashMap<String, Integer> m_stateMap = null;
    /**
     * Returns "Average" (the successful and faulted average times weighted by their counts) and
     * "Instances" for the task component. The map is empty in standalone mode. It is null if the
     * call fails before the map is created.
     */
    public Map<String, Object> getTaskComponentProcessingTime(TaskComponent conn) {
        Map<String, Object> relRows = null;
        System.out.println("\n\n\n\n\n\n\n\n " +
                           "TaskMetricsHelper.getTaskComponentProcessingTime().....");
        try {
            // A null conn throws a NullPointerException here; the catch below turns that into a
            // null return.
            if (conn.getStandaloneMode()) {
                return new HashMap<String, Object>();
            }

                System.out.println("TaskMetricsHelper : Target name: " + conn.getTargetName() +
                                   " Target type: " + conn.getTargetType());
                // The five numeric columns requested from the rollup; the three read back below
                // are the two averages and the instantiated count, and the two completed counts
                // weight the averages.
                String[] metricCols =
                        {"successful.deltaAverageTime", "faulted.deltaAverageTime","instantiated.deltaCount",
                         "successful.deltaCompleted", "faulted.deltaCompleted"};
                String[] stringMetricColNames =
                    {"Name", "soainfra_component_type", "soainfra_composite_revision",
                    "soainfra_composite", "soainfra_domain"};
                // The key columns repeat the string column names one for one, so the query is
                // narrowed on all five, including the component's own name.
                String[] metricKeyCols =
                    {"Name", "soainfra_component_type", "soainfra_composite_revision",
                         "soainfra_composite", "soainfra_domain"};
                System.out.println("TaskMetricsHelper : Getting RequestProcessingTime... ");
                // Values are matched by position to metricKeyCols, so the order must stay Name,
                // component type, revision, composite, domain; the component type is fixed to
                // "workflow".
                String[] metricKeyColVals =
                    {conn.getComponentName(), "workflow",conn.getCompositeVersion(),
                        conn.getCompositeName(), conn.getDomainName()};

                // The full metric name is the target type, a colon, then the rollup name, for
                // example "<type>:soainfra_component_delta_rollup_by_revision".
                List<Map<String, Object>> opsMetrics = MetricUtil.getMetrics(conn,
                                                                             conn.getTargetType() +
                                                                             ":" +
                                                                             "soainfra_component_delta_rollup_by_revision",
                                                                             metricCols,
                                                                             stringMetricColNames,
                                                                             metricKeyCols,
                                                                             metricKeyColVals);
                System.out.println("Got the RequestProcessingTime = " + opsMetrics);
                relRows = new HashMap<String, Object>();
                // Rows are checked again on the client side; a row with a null key string throws
                // on equals, and the catch then returns the map as filled so far.
                for (Map<String, Object> opsMetric : opsMetrics) {
                    Date currentTime = new Date();
                    String componentName       = (String) opsMetric.get("Name");
                    String componentType       = (String) opsMetric.get("soainfra_component_type");
                    String compositeRev        = (String) opsMetric.get("soainfra_composite_revision");
                    String compositeName       = (String) opsMetric.get("soainfra_composite");
                    String domainName          = (String) opsMetric.get("soainfra_domain");
                    // If more than one row matches, each later row overwrites Average and
                    // Instances, so the map holds only the last match.
                    if (   componentType.equals("workflow") &&
                           componentName.equals(conn.getComponentName()) &&
                           compositeRev.equals(conn.getCompositeVersion()) &&
                           compositeName.equals(conn.getCompositeName()) &&
                           domainName.equals(conn.getDomainName())
                        ) {
                        Float successAvg = (Float) opsMetric.get("successful.deltaAverageTime");
                        Float faultedAvg = (Float) opsMetric.get("faulted.deltaAverageTime");
                        // Each average is weighted by how many instances succeeded or faulted;
                        // with no counts the two averages are halved. Unboxing throws if either
                        // average is absent, and the catch then returns the map as filled so far.
                        double sc = getDbl(opsMetric.get("successful.deltaCompleted")), fc = getDbl(opsMetric.get("faulted.deltaCompleted"));
                        // Example: successAvg 200, faultedAvg 800, sc 3, fc 1 gives (600 + 800) /
                        // 4 = 350; with sc and fc both 0 it gives (200 + 800) / 2 = 500.
                        Float totalAverageTime = (sc + fc) > 0 ? (float) ((successAvg * sc + faultedAvg * fc) / (sc + fc)) : (successAvg+faultedAvg)/2;
                        // Unlike the counts, this value is stored without conversion, so a missing
                        // instantiated count is put into the map as null.
                        Float instances = (Float) opsMetric.get("instantiated.deltaCount");
                        relRows.put("Average",totalAverageTime);
                        relRows.put("Instances",instances);
                    }
                }
        } catch (Throwable th) {
            // Any failure, including a ClassCastException from a non-Float column, is printed and
            // swallowed; relRows is returned in whatever state it reached.
            th.printStackTrace();
        }
        return relRows;
    }

    /**
     * Returns rows of outcome name and outcome count for the task component.
     */
    public ArrayList<Object[]> getBusinessOutcomes(TaskComponent conn) {
        ArrayList<Object[]> relRows = null;
        System.out.println("\n\n\n\n\n\n\n\n " +
                           "TaskMetricsHelper.getBusinessOutcomes().....");
        try {
            // Standalone mode skips the query and gives an empty list rather than null.
            if (conn.getStandaloneMode()) {
                return new ArrayList<Object[]>();
            }

                System.out.println("TaskMetricsHelper : Target name: " + conn.getTargetName() +
                                   " Target type: " + conn.getTargetType());
                String[] metricCols =
                        {"outcome.count"};
                String[] stringMetricColNames =
                    {"Name", "soainfra_component", "soainfra_composite_revision",
                    "soainfra_composite", "soainfra_domain"};
                // "Name" is left out of the key so rows for every outcome come back, while it
                // stays in the string columns so each row still carries its outcome name.
                String[] metricKeyCols =
                    { "soainfra_component", "soainfra_composite_revision",
                         "soainfra_composite", "soainfra_domain"};
                String[] metricKeyColVals =
                    {conn.getComponentName(), conn.getCompositeVersion(),
                        conn.getCompositeName(), conn.getDomainName()};
                System.out.println("TaskMetricsHelper : Getting getBusinessOutcomes... ");
                List<Map<String, Object>> opsMetrics = MetricUtil.getMetrics(conn,
                                                                             conn.getTargetType() +
                                                                             ":" +
                                                                             "soainfra_wfOutcomeEvent_rollup_by_revision",
                                                                             metricCols,
                                                                             stringMetricColNames,
                                                                             metricKeyCols,
                                                                             metricKeyColVals);
                System.out.println("Got the getBusinessOutcomes = " + opsMetrics);
                // The list is created only after the fetch succeeds; a failure before this point
                // returns null.
                relRows = new ArrayList<Object[]>();
                for (Map<String, Object> opsMetric : opsMetrics) {
                    Date currentTime = new Date();
                    String outcomeName       = (String) opsMetric.get("Name");
                    String componentName       = (String) opsMetric.get("soainfra_component");
                    String compositeRev        = (String) opsMetric.get("soainfra_composite_revision");
                    String compositeName       = (String) opsMetric.get("soainfra_composite");
                    String domainName          = (String) opsMetric.get("soainfra_domain");
                    if (
                           componentName.equals(conn.getComponentName()) &&
                           compositeRev.equals(conn.getCompositeVersion()) &&
                           compositeName.equals(conn.getCompositeName()) &&
                           domainName.equals(conn.getDomainName())
                        ) {
                        Float outcomeCount = (Float) opsMetric.get("outcome.count");
                        // Each row is an empty string, the outcome name and the count; getInt
                        // turns a missing or -1 count into 0 and truncates fractions, so 4.7 shows
                        // as 4.
                        relRows.add(new Object[]
                                    {"", outcomeName, getInt(outcomeCount)});
                    }
                }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return relRows;
    }
    /**
     * Returns the state count of the task component together with its
     * average processing time in minutes and its total instance count.
     */
    public HashMap<String, Object> getInstanceSummary(TaskComponent conn) {
        HashMap<String, Object> stateMap = null;
        System.out.println("\n\n\n\n\n\n\n\n " +
                           "TaskMetricsHelper.getInstanceSummary().....");
        // This method has no standalone or connection check, so the query always runs.
        try {

                System.out.println("TaskMetricsHelper : Target name: " + conn.getTargetName() +
                                   " Target type: " + conn.getTargetType());
                String[] metricCols =
                        {"state.deltaCount"};
                String[] stringMetricColNames =
                    {"Name", "soainfra_component", "soainfra_composite_revision",
                    "soainfra_composite", "soainfra_domain"};
                // As with outcomes, "Name" is not a key column, so one row per state comes back
                // and the state name is read from "Name" below.
                String[] metricKeyCols =
                    { "soainfra_component", "soainfra_composite_revision",
                         "soainfra_composite", "soainfra_domain"};
                System.out.println("TaskMetricsHelper : Getting WorkflowComponentStates... ");
                String[] metricKeyColVals =
                    {conn.getComponentName(), conn.getCompositeVersion(),
                        conn.getCompositeName(), conn.getDomainName()};

                List<Map<String, Object>> opsMetrics = MetricUtil.getMetrics(conn,
                                                                             "soainfra_wfStateEvent_by_revision_delta_rollup",
                                                                             metricCols,
                                                                             stringMetricColNames,
                                                                             metricKeyCols,
                                                                             metricKeyColVals);
                System.out.println("Got the WorkflowComponentStates = " + opsMetrics);

        System.out.println("--->>>>>> taskComponent.getCompositeName()\t: " + conn.getCompositeName());
        System.out.println("--->>>>>> taskComponent.getCompositeVersion()\t: " + conn.getCompositeVersion());
        System.out.println("--->>>>>> taskComponent.getComponentName()\t: " + conn.getComponentName());

                // stateMap exists only once the fetch has succeeded; an earlier failure makes the
                // method return null.
                stateMap = new HashMap<String, Object>();
                for (Map<String, Object> opsMetric : opsMetrics) {
                    Date currentTime = new Date();
                    String componentName       = (String) opsMetric.get("soainfra_component");
                    String compositeRev        = (String) opsMetric.get("soainfra_composite_revision");
                    String compositeName       = (String) opsMetric.get("soainfra_composite");
                    String domainName          = (String) opsMetric.get("soainfra_domain");
        System.out.println("\\n\nn\n ---->>>>>>> domainName\t\t\t: "+domainName);
        System.out.println(" ---->>>>>>> compositeName\t\t: "+compositeName);
        System.out.println(" ---->>>>>>> compositeRev\t\t: "+compositeRev);
        System.out.println(" ---->>>>>>> componentName\t\t: "+componentName);
                    if (
                           componentName.equals(conn.getComponentName()) &&
                           compositeRev.equals(conn.getCompositeVersion()) &&
                           compositeName.equals(conn.getCompositeName()) &&
                           domainName.equals(conn.getDomainName())
                        ) {
                        // intValue truncates, so 5.9 is stored as 5; a missing count throws, and
                        // the catch returns the states gathered before it. A state name seen twice
                        // keeps the later count.
                        Float stateCount = (Float) opsMetric.get("state.deltaCount");
                        String state = (String) opsMetric.get("Name");
                        stateMap.put(state,stateCount.intValue());
                        // Every matching row adds its own state name and count to the map.
                    }
                }

    // This runs only after the state loop. If standalone mode gives an empty map here, the
    // unboxing below throws. The catch then returns stateMap with only the state entries.
    Map<String, Object> procTimeMap = this.getTaskComponentProcessingTime(conn);
    // A null procTimeMap also throws here, and the catch returns stateMap with only the state
    // entries.
    Float aveProcTime =(Float) procTimeMap.get("Average");
    Float totalInstances = (Float) procTimeMap.get("Instances");
    // The average is divided by 1000 and then by 60, so 90000 becomes 90 and then 1.5 minutes.
    float procTimeMins = (aveProcTime/1000)/60;
    stateMap.put("AverageProcTime",procTimeMins);
    // Math.round on a Float gives an int, so 12.6 instances are stored as 13; a state named
    // "AverageProcTime" or "TotalInstances" would be overwritten by these two entries.
    stateMap.put("TotalInstances",Math.round(totalInstances));

        } catch (Throwable th) {
            th.printStackTrace();
        }
        return stateMap ;
    }
    /**
     * Returns rows of notification channel and notification count for the
     * task component.
     */
    public ArrayList<Object[]> getTaskComponentNotifications(TaskComponent conn) {
        ArrayList<Object[]> relRows = null;
        System.out.println("\n\n\n\n\n\n\n\n " +
                           "TaskMetricsHelper.getTaskComponentNotifications().....");
        try {
            // Here the gate is a null MAS connection, not standalone mode; either way the caller
            // gets an empty list without a query.
            if (conn.getMasConn() == null) {
                return new ArrayList<Object[]>();
            }

                System.out.println("TaskMetricsHelper : Target name: " + conn.getTargetName() +
                                   " Target type: " + conn.getTargetType());
                String[] metricCols =
                    {"notification.count"};
                String[] stringMetricColNames =
                    {"Name", "soainfra_component", "soainfra_composite_revision",
                    "soainfra_composite", "soainfra_domain"};
                String[] metricKeyCols =
                    { "soainfra_component", "soainfra_composite_revision",
                         "soainfra_composite", "soainfra_domain"};
                // Component name, revision, composite and domain, in the same order as
                // metricKeyCols; "Name" varies per row and holds the channel.
                String[] metricKeyColVals =
                    {conn.getComponentName(), conn.getCompositeVersion(),
                        conn.getCompositeName(), conn.getDomainName()};

                List<Map<String, Object>> opsMetrics = MetricUtil.getMetrics(conn,
                                                                             conn.getTargetType() +
                                                                             ":" +
                                                                             "soainfra_wfNotificationEvent_rollup_by_revision",
                                                                             metricCols,
                                                                             stringMetricColNames,
                                                                             metricKeyCols,
                                                                             metricKeyColVals);
                System.out.println("Got the getTaskComponentNotifications = " + opsMetrics);
                relRows = new ArrayList<Object[]>();
                for (Map<String, Object> opsMetric : opsMetrics) {
                    Date currentTime = new Date();
                    String componentName       = (String) opsMetric.get("soainfra_component");
                    String compositeRev        = (String) opsMetric.get("soainfra_composite_revision");
                    String compositeName       = (String) opsMetric.get("soainfra_composite");
                    String domainName          = (String) opsMetric.get("soainfra_domain");
                    if (
                           componentName.equals(conn.getComponentName()) &&
                           compositeRev.equals(conn.getCompositeVersion()) &&
                           compositeName.equals(conn.getCompositeName()) &&
                           domainName.equals(conn.getDomainName())
                        ) {
                        Float notificationCount = (Float) opsMetric.get("notification.count");
                        String channelType = (String) opsMetric.get("Name");
                        conn.getLocale();
                        // Each row is the channel name and its count, with a missing or -1 count
                        // shown as 0 by getInt.
                        relRows.add(new Object[]
                                    {channelType, getInt(notificationCount) });
                    }
                }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return relRows;
    }
    /**
     * Returns rows of reference name, error count, event count and average
     * time for the references of the task component.
     */
    public ArrayList<Object[]> getTaskComponentReferences(TaskComponent conn) {
        System.out.println("\n\n\n\n\n\n\n\n TaskMetricsHelper.getTaskComponentReferences().....");
        ArrayList<Object[]> relRows = null;
        try {
            // Returns an empty list without querying when there is no MAS connection.
            if (conn.getMasConn() == null) {
                return new ArrayList<Object[]>();
            }
                System.out.println("TaskMetricsHelper : Target name: " + conn.getTargetName() +
                                   " Target type: " + conn.getTargetType());
                // Uses a batch provider with REALTIME duration instead of MetricUtil.getMetrics;
                // queries are registered, run together, and read back by metric name.
                MetricBatchProvider mbp =
                    MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
                // A LinkedHashMap keeps the key columns in the order they are put; the component
                // name goes under the assembly-member column.
                LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
                mqiKeyInfo.put("soainfra_composite_assembly_member", conn.getComponentName());
                mqiKeyInfo.put("soainfra_composite_revision", conn.getCompositeVersion());
                mqiKeyInfo.put("soainfra_composite", conn.getCompositeName());
                mqiKeyInfo.put("soainfra_domain", conn.getDomainName());
                List<String> mqiColNames1 = new ArrayList<String>();
                mqiColNames1.add("Name");
                mqiColNames1.add("instances.errorCount");
                mqiColNames1.add("instances.eventCount");
                mqiColNames1.add("instances.averageTime");
                MetricQueryInput mqi1 =
                    new MetricQueryInput(conn.getTargetType() + ":" +
                                         "soainfra_component_references_rollup_by_revision",
                                         mqiColNames1, mqiKeyInfo);
                // addMetricParams must come before queryMetrics, and getMetricRows must use
                // exactly the same metric name string given to MetricQueryInput or no rows are
                // found.
                mbp.addMetricParams(mqi1);

                mbp.queryMetrics();
                List<Map<String, Object>> opsMetrics =
                    mbp.getMetricRows(conn.getTargetType() + ":" +
                                      "soainfra_component_references_rollup_by_revision");

                System.out.println("Got the getTaskComponentReferences = " + opsMetrics);
                relRows = new ArrayList<Object[]>();
                // No client-side filtering happens here; every returned row becomes one output
                // row.
                for (Map<String, Object> opsMetric : opsMetrics) {
                    String referenceName = (String) opsMetric.get("Name");
                    // Error and event counts go through getInt and the average time through
                    // getDbl, so null or -1 values appear as 0 and counts lose any fraction.
                    relRows.add(new Object[]
                                {referenceName,
                                 new Integer(getInt(opsMetric.get("instances.errorCount")).intValue()),
                                 new Integer(getInt(opsMetric.get("instances.eventCount")).intValue()),
                                 new Double(getDbl(opsMetric.get("instances.averageTime")).doubleValue())
                            });
                }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return relRows;
    }


    public float getTaskStateCompleted() {
        return m_taskStateCompleted;
    }

    public float getTaskStatePending() {
        return m_taskStatePending;
    }

    public float getTaskStateFaulted() {
        return m_taskFaulted;
    }

        /**
         * The cached data source and the component it was built for; both are replaced together in
         * getTaskProcessingTime.
         */
        private ChartDataSource  m_procTimeDataSource = null;
        private TaskComponent m_procTimeComponent = null;

    /**
     * The data source is built once per task component and cached. A call with a different task
     * component builds a new data source for that component.
     */
    public ChartDataSource getTaskProcessingTime(final TaskComponent taskComponent) {
        // The component is compared by identity, so a distinct but equal TaskComponent object
        // still causes a new data source to be built.
        if (m_procTimeDataSource == null || m_procTimeComponent != taskComponent) {
            m_procTimeComponent = taskComponent;
            // All data is loaded in init; the getters only return what init stored, so they give
            // null until init has run.
            m_procTimeDataSource = new ChartDataSource() {
                private String[] m_seriesKeys;
                private List<MetricData> m_data;
                private Map<String, String[]> m_displayLabels;
                // Index i across targets, targetTypes, metrics, metricColumns and keys describes
                // one series, so every array must be at least as long as targets.
                public void init(String[] targets, String[] targetTypes, String[] metrics,
                        String[] metricColumns, Object[] keys) {
                    // One timestamp is taken per init call and shared by every point it adds, so
                    // all series line up on the same instant.
                    long now = System.currentTimeMillis();
                    m_seriesKeys = new String[targets.length];
                    m_data = new ArrayList<MetricData>();
                    m_displayLabels = new HashMap<String, String[]>();
                    for (int i=0; i<targets.length; i++) {

                        // Series keys run "series0", "series1" and so on, and each maps to its
                        // target, type, metric, column and key text as display labels.
                        String seriesKey = "series" + i;
                        m_seriesKeys[i] = seriesKey;
                        m_displayLabels.put(seriesKey,
                                new String[]{targets[i], targetTypes[i], metrics[i], metricColumns[i],
                                        (keys[i] == null ? null : keys[i].toString())});
            String[] metricCols =
                        {metricColumns[i]};
                        String[] metricKeyCols =
                    {"Name", "Parent"};
                        String[] stringMetricColNames =
                    {"Name", "Parent"};
                        System.out.println("TaskMetricsHelper : Getting RequestProcessingTime... ");
                        System.out.println("TaskMetricsHelper : Getting metrics... " +
                                           metricColumns[i]);
                        // No key values are passed, so the query is not narrowed by key; matching
                        // to the component happens in the loop below.
                        String[] metricKeyColVals = new String[0];
                        System.out.println("TaskMetricsHelper : Target name: " + targets[i] +
                                   " Target type: " + targetTypes[i]);
                // The try sits inside the loop, so a failing target is printed and the next target
                // is still processed.
                try {
                        // The captured taskComponent is used as the connection, and metrics[i] is
                        // passed as the full metric name.
                        List<Map<String, Object>> opsMetrics = MetricUtil.getMetrics(taskComponent,
                                                                                     metrics[i],
                                                                                     metricCols,
                                                                                     stringMetricColNames,
                                                                                     metricKeyCols,
                                                                                     metricKeyColVals);
                        System.out.println("Got the Chart data = " + opsMetrics);
                        for (Map<String, Object> opsMetric : opsMetrics) {
                        String componentName       = (String) opsMetric.get("Name");
                            String componentType = (String)opsMetric.get("Parent");
                            // Rows missing either Name or Parent are skipped before the parent
                            // path is cut.
                            if (componentType == null || componentName == null)
                                continue;
                            // the component type is the last segment of the parent path
                            componentType =
                                    componentType.substring(componentType.lastIndexOf("/") + 1);
                                    // Example: a Parent of "a/b/workflow" becomes "workflow"; with
                                    // no slash, lastIndexOf gives -1, so the whole value is kept.
                                    if (componentType.equals("workflow") &&
                                    componentName.equals(taskComponent.getComponentName())) {
                                // The value is stored as read, so a missing column value gives a
                                // point with a null value.
                                Float metricValue = (Float)opsMetric.get(metricColumns[i]);
                                m_data.add(new MetricData(seriesKey, new Date(now), metricValue));
                            }
                        }
                    }catch (Throwable th) {
                        th.printStackTrace();
                    }
                    }}
                public List<MetricData> getData() {
                    return m_data;
                }
                // This source defines no thresholds, units or threshold operators; each of these
                // getters returns null.
                public Map<String, Float> getWarningThreshold() {
                    return null;
                }
                public Map<String, Float> getCriticalThreshold() {
                    return null;
                }
                public Map<String, String[]> getDisplayLabels() {
                    return m_displayLabels;
                }
                public String[] getKeys() {
                    return m_seriesKeys;
                }
                public Map<String, String> getSeriesUnits() {
                    return null;
                }
                public Map<String, ThresholdOperator> getWarningThresholdOperator() {
                    return null;
                }
                public Map<String, ThresholdOperator> getCriticalThresholdOperator() {
                    return null;
                }
            };
        }
        return m_procTimeDataSource;
    }
    /**
     * Null or exactly -1 becomes 0; any other number is truncated, so 2.9 gives 2 and -2.5 gives
     * -2. A non-Number argument throws ClassCastException.
     */
    private static Integer getInt(Object obj) {
        Number num = (Number) obj;
        return (num == null || num.doubleValue() == -1) ?
                new Integer(0) : new Integer(num.intValue());
    }
    /**
     * Like getInt but keeps the fraction: null or -1 become 0.0, and 3.5 stays 3.5.
     */
    private static Double getDbl(Object obj) {
        Number num = (Number) obj;
        return (num == null || num.doubleValue() == -1) ?
                new Double(0.0) : new Double(num.doubleValue());
    }
}
