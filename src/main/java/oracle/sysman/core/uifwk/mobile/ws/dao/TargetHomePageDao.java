/*
 * Builds the list of metric chart descriptions shown on a target's home page from Enterprise
 * Manager repository queries, one MetricChartMetadata per chart. getMetricChartMetadata first runs
 * isAggregate against the request's target type; aggregate types are rejected with an exception,
 * and all other types go to getNonAggregateMetricChartMetadata. That path builds its SQL with
 * TargetHomeMetricSqlBuilder, binds type, optional name and row limit, and turns each row into a
 * chart with a localized title, normalized unit, visualization type and saved search id. The
 * private aggregate readers call em_groups_ui PL/SQL procedures and enrich each row through
 * setUnitInfo, getChartSubTitle and getSubList. All of them share the constraint field, whose
 * limit may be filled in on the first read and is reused when trimming.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.mobile.ws.model.target.MetricChartMetadata;
import oracle.sysman.core.uifwk.mobile.ws.util.TargetHomeMetricSqlBuilder;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetMetricChartMetadataConstraint;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetsConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

public class TargetHomePageDao extends TargetsDao
{
    private Logger logger = Logger.getLogger(TargetHomePageDao.class);

    /**
     * Row limit put into the constraint when the caller gave none; with it the query returns at
     * most 6 chart rows.
     */
    private static final int NON_AGGREGATE_MAX_CHARTS = 6;

    /**
     * A target type counts as aggregate when any of the four aggregate, composite, system or group
     * properties is stored as '1' for it.
     */
    private static final String IS_AGGREGATE_SQL = "SELECT DISTINCT TARGET_TYPE FROM MGMT_TYPE_PROPERTIES " + "WHERE PROPERTY_NAME IN ('is_aggregate', 'is_composite', 'is_system', 'is_group') "
            + "AND PROPERTY_VALUE='1'" + "AND TARGET_TYPE = ?";

    /**
     * Five parameters: target name, target type, an auto-aggregate target, an out cursor of charts
     * and an out number.
     */
    private static final String AGGREGATE_CUSTOM_SQL = "begin em_groups_ui.get_group_charts_list(?,?,?,?,?); end;";

    /**
     * Three parameters: the aggregate target type, the member targets as an SMP_EMD_NVPAIR_ARRAY,
     * and an out cursor of default charts.
     */
    private static final String AGGREGATE_DEFAULT_SQL = "begin em_groups_ui.get_default_charts_list(?,?,?); end;";

    /**
     * The (+) outer joins keep a metric column that has no EM_METRIC_UNITS row, and NVL then falls
     * back to the column's own UNIT and UNIT_NLSID.
     */
    private static final String UNIT_SQL = "SELECT G.METRIC_GROUP_NAME, C.METRIC_COLUMN_NAME, G.TARGET_TYPE, NVL(U.UNIT_CODE, C.UNIT) UNIT, NVL(U.UNIT_NLS_ID, C.UNIT_NLSID) UNIT_NLSID "
            + "FROM EM_METRIC_GROUPS G, EM_METRIC_COLUMNS C, EM_METRIC_UNITS   U "
            + "WHERE G.METRIC_GROUP_ID = C.METRIC_GROUP_ID AND G.TARGET_TYPE = ? AND G.METRIC_GROUP_NAME = ? AND C.METRIC_COLUMN_NAME = ? "
            + "AND C.UNIT = U.UNIT_CODE (+) AND C.UNIT_CATEGORY = U.DATA_CLASS (+) ";

    /**
     * Request constraint shared by every reader; getNonAggregateMetricChartMetadata writes a
     * default limit into it, and getSubList reads that limit back.
     */
    private TargetMetricChartMetadataConstraint constraint;

    /**
     * Group messages used by getChartTypeLabel, resolved once per request in the constructor.
     */
    private ResourceBundle      groupMsgBundle;

    /**
     * Passes null as the third super argument and keeps the chart constraint here; the inherited
     * req must already be set by super before the bundle lookup.
     */
    public TargetHomePageDao(ServletContext servletContext,
                             HttpServletRequest httpServletRequest,
                             TargetMetricChartMetadataConstraint constraint) throws IllegalArgumentException
    {
        super(servletContext, httpServletRequest, null);
        this.constraint = constraint;
        groupMsgBundle = NLSUtil.getBundle(GroupsMsg.class.getName(), req);
    }

    /**
     * Opens its own connection from the execution context, so it can be called statically before
     * any DAO state exists; the connection is closed in finally on success or failure.
     */
    public static final boolean isAggregate(String targetType) throws Exception
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(IS_AGGREGATE_SQL);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();
            // isBeforeFirst is true only when the query produced at least one row, so any matching
            // property row marks the type as aggregate and no rows means non-aggregate.
            return rs.isBeforeFirst();
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            JDBCUtil.close(conn, stmt, rs);
        }
    }
    
    /**
     * Any failure, including the unsupported-type exception, is logged at severe level and
     * rethrown to the caller unchanged.
     */
    public List<MetricChartMetadata> getMetricChartMetadata() throws Exception
    {
        try {
            // The aggregate check runs a separate repository query before the chart query, so each
            // call uses two connections in turn.
            if (isAggregate(constraint.getTargetType())) {
                throw new Exception(MessageFormat.format("The targetType ''{0}'' is unsupported.", constraint.getTargetType()));
            }
            else {
                return getNonAggregateMetricChartMetadata();
            }
        }
        catch (Exception e) {
            logger.severe("getMetricsMetadata: ", e);
            throw e;
        }
    }

    /**
     * Reads the charts saved for the named aggregate target from the PL/SQL cursor and enriches
     * each row in turn; the result is trimmed to the constraint limit.
     */
    private List<MetricChartMetadata> getAggregateCustomChartMetadata() throws Exception
    {
        List<MetricChartMetadata> data = new ArrayList<MetricChartMetadata>();

        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;

        try {
        	 conn = EMExecutionContext.getExecutionContext().getConnection();            
            // Get the Metrics Metadata
            stmt = (OracleCallableStatement) conn.prepareCall(AGGREGATE_CUSTOM_SQL);
            stmt.setString(1, constraint.getTargetName());
            stmt.setString(2, constraint.getTargetType());
            //Pass in null for the auto-aggregate target
            stmt.setString(3, null);
            // Both outputs must be registered before execute; only the cursor in position 4 is
            // read.
            stmt.registerOutParameter(4, OracleTypes.CURSOR);
            stmt.registerOutParameter(5, Types.NUMERIC);

            stmt.execute();
            rs = stmt.getCursor(4);

            while (rs.next()) {
                MetricChartMetadata item = new MetricChartMetadata();

                int aggregateChartType = rs.getInt(2);
                item.setAggregateChartType(aggregateChartType);

                Integer chartDisplayPriority = rs.getInt(3);
                item.setChartDisplayPriority(chartDisplayPriority);

                int aggregateNumTargets = rs.getInt(4);
                item.setAggregateNumTargets(aggregateNumTargets);

                String aggregateTargetType = rs.getString(5);
                item.setAggregateTargetType(aggregateTargetType);

                String metricGroupName = rs.getString(7);
                item.setMetricGroupName(metricGroupName);

                String metricColumnName = rs.getString(8);
                item.setMetricColumnName(metricColumnName);

                String metricColumnLabel = rs.getString(10);
                String metricColumnLabelNlsId = rs.getString(9);
                // The label is localized against the row's member target type, not the aggregate's
                // own type.
                String chartTitle = TargetMetricUtil.getLocalizedLabel(req, aggregateTargetType, metricColumnLabel, metricColumnLabelNlsId);
                item.setChartTitle(chartTitle);

                String chartSubTitle = getChartSubTitle(aggregateChartType, aggregateTargetType);
                item.setChartSubTitle(chartSubTitle);

                // Unit lookup reuses the open connection and must run before getChartVizType,
                // which reads the unit that setUnitInfo stores on the item.
                setUnitInfo(conn, item);

                String chartVizType = getChartVizType(constraint.getMetricType(), item.getMetricUnit());
                item.setChartVizType(chartVizType);

                data.add(item);
            }
        }
        catch (Exception e) {
            logger.severe("getAggregateCustomChartMetadata: ", e);
            throw e;
        }
        finally {
            JDBCUtil.close(conn, stmt, rs);
        }

        // The connection is already closed here; getSubList works only on the in-memory list.
        return getSubList(data);
    }

    /**
     * Reads the default charts for the aggregate's member targets; when the aggregate has no
     * members no procedure call is made and an empty list is returned.
     */
    private List<MetricChartMetadata> getAggregateDefaultChartMetadata() throws Exception
    {
        List<MetricChartMetadata> data = new ArrayList<MetricChartMetadata>();

        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;

        try {

            getTargetGuid(constraint.getTargetName(), constraint.getTargetType());
            List<Map<String, Object>> targets = getMemberTargets();

            // The connection is taken only inside this branch, so with no members the finally
            // block closes nothing but nulls.
            if (!targets.isEmpty()) {
                int size = targets.size();
                // Each member becomes a two-element name/type pair; for example two members give a
                // 2x2 array such as {{"db1","oracle_database"},{"h1","host"}}.
                String[][] memTargets = new String[size][2];
                for (int i = 0; i < size; i++) {
                    Map<String, Object> target = targets.get(i);
                    memTargets[i][0] = (String) target.get("targetName");
                    memTargets[i][1] = (String) target.get("targetType");
                }

                // Get the Metrics Metadata
                 conn = EMExecutionContext.getExecutionContext().getConnection();
                
                stmt = (OracleCallableStatement) conn.prepareCall(AGGREGATE_DEFAULT_SQL);

                // Create member targets ARRAY object. 
                ArrayDescriptor ad = new ArrayDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
                // The descriptor must be created on the same connection that later runs the call,
                // because the SQL array type is resolved from it.
                ARRAY tgtArray = new ARRAY(ad, conn, memTargets);

                stmt.setString(1, constraint.getTargetType());
                stmt.setARRAY(2, tgtArray);
                stmt.registerOutParameter(3, OracleTypes.CURSOR);

                stmt.execute();
                rs = stmt.getCursor(3);

                while (rs.next()) {
                    MetricChartMetadata item = new MetricChartMetadata();

                    int aggregateChartType = rs.getInt(2);
                    item.setAggregateChartType(aggregateChartType);

                    Integer chartDisplayPriority = rs.getInt(3);
                    item.setChartDisplayPriority(chartDisplayPriority);

                    int aggregateNumTargets = rs.getInt(4);
                    item.setAggregateNumTargets(aggregateNumTargets);

                    String aggregateTargetType = rs.getString(5);
                    item.setAggregateTargetType(aggregateTargetType);

                    // Filter the member targets by targetType
                    List<Map<String, Object>> aggregateAvailableTargets = targets.stream().filter(m -> ((String)m.get("targetType")).equals(aggregateTargetType)).collect(Collectors.toList());

                    String metricGroupName = rs.getString(7);
                    item.setMetricGroupName(metricGroupName);

                    String metricColumnName = rs.getString(8);
                    item.setMetricColumnName(metricColumnName);

                    String metricColumnLabel = rs.getString(15);
                    String metricColumnLabelNlsId = rs.getString(9);
                    String chartTitle = TargetMetricUtil.getLocalizedLabel(req, constraint.getTargetType(), metricColumnLabel, metricColumnLabelNlsId);
                    item.setChartTitle(chartTitle);

                    String chartSubTitle = getChartSubTitle(aggregateChartType, aggregateTargetType);
                    item.setChartSubTitle(chartSubTitle);

                    setUnitInfo(conn, item);

                    String chartVizType = getChartVizType(constraint.getMetricType(), item.getMetricUnit());
                    item.setChartVizType(chartVizType);

                    // Chart type 5 is the summary chart, whose five flag columns say which summary
                    // statistics are selected.
                    if (aggregateChartType == 5) {
                        Map<String, Boolean> aggregateSummaryInfo = new HashMap<String, Boolean>();
                        for (int sumCount = 0; sumCount < 5; sumCount++) {
                            // Cursor columns 10 to 14 map in order onto aggregateSummaryTypes, so
                            // column 10 is "min" and column 14 is "stdev"; a stored 1 means
                            // selected and any other value false.
                            int summarySelected = rs.getInt(10 + sumCount);
                            boolean summaryValue = summarySelected == 1 ? true : false;
                            aggregateSummaryInfo.put(aggregateSummaryTypes[sumCount], summaryValue);
                        }
                        if (!aggregateSummaryInfo.isEmpty()) {
                            item.setAggregateSummaryInfo(aggregateSummaryInfo);
                        }
                    }
                    data.add(item);
                }
            }
        }
        catch (Exception e) {
            logger.severe("getAggregateDefaultChartMetadata: ", e);
            throw e;
        }
        finally {
            JDBCUtil.close(conn, stmt, rs);
        }

        return getSubList(data);
    }

    /**
     * Runs the builder's query once and maps each row directly, taking unit data from the row
     * itself instead of calling setUnitInfo; the list is returned without getSubList because the
     * limit is bound into the query.
     */
    private List<MetricChartMetadata> getNonAggregateMetricChartMetadata() throws Exception
    {

        List<MetricChartMetadata> data = new ArrayList<MetricChartMetadata>();

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
        	
        	conn = EMExecutionContext.getExecutionContext().getConnection();
            //Default to 6 charts if limit is not specified
        	if (constraint.getLimit() == null)
        	{
        		// Writing into the shared constraint means later readers, including the SQL
        		// builder and getSubList, see the limit of 6 too.
        		constraint.setLimit(NON_AGGREGATE_MAX_CHARTS);
        	}
            // The builder reads the constraint, so the default limit must be set before this call
            // or the SQL would lack it.
            String sql = new TargetHomeMetricSqlBuilder().setFromConstraint(constraint).build();

            // Get the Metrics Metadata
            stmt = conn.prepareStatement(sql);

            String targetType = constraint.getTargetType();
            String targetName = constraint.getTargetName();
            int limit = constraint.getLimit();

            // Positions must match the placeholders the builder emits: with a name such as "db1"
            // and limit 6 the binds are type, "db1", 6; with no name they are type, 6.
            stmt.setString(1, targetType);
            if (!StringUtil.isEmpty(targetName)) {
                stmt.setString(2, targetName);
                stmt.setInt(3, limit);
            }
            else {
                stmt.setInt(2, limit);
            }

            // Logs the SQL text and bound values at info level before every execution, framed by
            // separator lines.
            logSqlExecution(logger, sql, targetType, targetName, limit);

            rs = stmt.executeQuery();

            while (rs.next()) {
                MetricChartMetadata item = new MetricChartMetadata();
                Integer chartDisplayPriority = rs.getInt(9);
                item.setChartDisplayPriority(chartDisplayPriority);

                String unit = rs.getString(7);
                item.setMetricUnit(unit);			// @see MetricChartMetadata.metricUnit 

                String unitNlsId = rs.getString(8);
                item.setMetricUnitNlsId(unitNlsId);

                String chartUnit = TargetMetricUtil.getLocalizedLabel(req, constraint.getTargetType(), item.getMetricUnit(), item.getMetricUnitNlsId());
                // A missing localized label or raw unit becomes a single space, so the chart never
                // shows "null" as its unit.
                if ((chartUnit == null) || (unit == null)) {
                    chartUnit = " ";
                }

                // A unit that localizes to "%" is stored as PERCENTAGE, so a "latest" metric with
                // it is drawn as a gauge; a unit of NA or a label of n/a is shown blank instead.
                if (("%".equals(chartUnit)) && (!"PERCENTAGE".equals(unit))) {
                    unit = "PERCENTAGE";
                    item.setMetricUnit(unit);  
                }
                else if (("NA".equals(unit)) || ("n/a".equals(chartUnit))) {
                    chartUnit = " ";
                }

                item.setChartUnit(chartUnit);		// @see MetricChartMetadata.chartUnit

                // Uses the possibly rewritten unit, so the PERCENTAGE normalization above changes
                // the visualization.
                String chartVizType = getChartVizType(constraint.getMetricType(), unit);
                item.setChartVizType(chartVizType);

                String metricGroupName = rs.getString(1);
                item.setMetricGroupName(metricGroupName);

                String metricColumnName = rs.getString(4);
                item.setMetricColumnName(metricColumnName);

                String metricColumnLabel = rs.getString(5);
                String metricColumnLabelNlsId = rs.getString(6);
                String chartTitle = TargetMetricUtil.getLocalizedLabel(req, constraint.getTargetType(), metricColumnLabel, metricColumnLabelNlsId);
                item.setChartTitle(chartTitle);

                String dataColumnType = rs.getString(10);
                item.setDataColumnType(dataColumnType);

                Integer numKeys = rs.getInt(11);
                item.setNumKeys(numKeys);

                String keyColumnNames = rs.getString(12).trim();
                item.setKeyColumnNames(keyColumnNames);

                // Set the Latest Metrics Saved Search Id (from type/units, keys, etc)
                String latestMetricsSavedSearchId = getLatestMetricsSavedSearchId(item);
                // Must come after data column type, unit and key count are set on the item,
                // because the id is chosen from those three values.
                item.setLatestMetricsSavedSearchId(latestMetricsSavedSearchId);

                data.add(item);
            }

        }
        catch (Exception e) {
            logger.severe("getNonAggregateMetricChartMetadata: ", e);
            throw e;
        }
        finally {
            JDBCUtil.close(conn, stmt, rs);
        }

        return data;
    }

    /**
     * Cuts the list to the first limit entries only when a limit is set; for limit 6 a list of 8
     * becomes its first 6, while lists of 6 or fewer come back with the same elements. The result
     * is a view backed by the original list.
     */
    private List<MetricChartMetadata> getSubList(List<MetricChartMetadata> list)
    {
        if ((!list.isEmpty()) && (constraint.getLimit() != null) && (list.size() >= constraint.getLimit())) {
            list = list.subList(0, constraint.getLimit());
        }

        return list;
    }

    /**
     * Case-insensitive: "LATEST" with unit "Percentage" gives gauge, "latest" with "MB" or an
     * empty unit gives label, and any other or null metric type gives line.
     */
    private String getChartVizType(String metricType, String unit)
    {
        if ((metricType != null) && metricType.equalsIgnoreCase("latest")) {
            if (!StringUtil.isEmpty(unit) && unit.equalsIgnoreCase("percentage")) {
                return "gauge";
            }
            return "label";
        }
        else {
            return "line";
        }
    }

    /**
     * Does nothing unless aggregate target type, group and column are all non-empty; the query
     * failing is logged and leaves the item's unit fields as they were, so callers keep going.
     */
    private void setUnitInfo(Connection conn, MetricChartMetadata item)
    {
        if ((!StringUtil.isEmpty(item.getAggregateTargetType())) && 
                    (!StringUtil.isEmpty(item.getMetricGroupName())) && 
                    (!StringUtil.isEmpty(item.getMetricColumnName()))) 
        {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                stmt = conn.prepareStatement(UNIT_SQL);
                stmt.setString(1, item.getAggregateTargetType());
                stmt.setString(2, item.getMetricGroupName());
                stmt.setString(3, item.getMetricColumnName());

                rs = stmt.executeQuery();
                // Each returned row overwrites the item's unit fields, so the last row's values
                // are the ones kept.
                while (rs.next()) {
                    String unit = rs.getString(4);
                    item.setMetricUnit(unit);

                    item.setMetricUnitNlsId(rs.getString(5));

                    String localizedUnit = TargetMetricUtil.getLocalizedLabel(req, item.getAggregateTargetType(), item.getMetricUnit(), item.getMetricUnitNlsId());
                    if ((localizedUnit == null) || (unit == null)) {
                        localizedUnit = " ";
                    }

                    // Same normalization as the non-aggregate path: a "%" label forces the
                    // PERCENTAGE unit, and NA or n/a leaves the unit blank.
                    if (("%".equals(localizedUnit)) && (!"PERCENTAGE".equals(unit))) {
                        unit = "PERCENTAGE";
                        item.setMetricUnit(unit);
                    }
                    else if (("NA".equals(unit)) || ("n/a".equals(localizedUnit))) {
                        localizedUnit = " ";
                    }

                    if (!StringUtil.isEmpty(localizedUnit)) {
                        item.setChartUnit(localizedUnit);
                    }

                }
            }
            catch (Exception e) {
                logger.severe("setUnitInfo: ", e);
            }
            finally {
                JDBCUtil.close(stmt, rs);
            }
        }
    }

    /**
     * Chart type codes 1 to 5 select selected, peak, highest average, lowest average and summary
     * labels from the group bundle; any other code such as 7 yields the unlocalized text "Unknown
     * chart type: 7".
     */
    private String getChartTypeLabel(int chartType)
    {
        String chartTypeLabel;
        switch (chartType) {
        case 1:
            chartTypeLabel = groupMsgBundle.getString("GROUP_CHART_SELECTED_TARGETS");
            break;
        case 2:
            chartTypeLabel = groupMsgBundle.getString("GROUP_CHART_PEAK_TARGETS");
            break;
        case 3:
            chartTypeLabel = groupMsgBundle.getString("GROUP_CHART_HIGHEST_AVG_TARGETS");
            break;
        case 4:
            chartTypeLabel = groupMsgBundle.getString("GROUP_CHART_LOWEST_AVG_TARGETS");
            break;
        case 5:
            chartTypeLabel = groupMsgBundle.getString("SUMMARY");
            break;
        default:
            chartTypeLabel = "Unknown chart type: " + chartType;
            break;
        }

        return chartTypeLabel;
    }

    /**
     * Joins the localized member target type and the chart type label with ": " into a subtitle of
     * the form "<type label>: <chart type label>".
     */
    private String getChartSubTitle(Integer aggregateChartType, String aggregateTargetType)
    {
        String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, aggregateTargetType);
        String chartType = getChartTypeLabel(aggregateChartType);
        String chartSubTitle = MessageFormat.format("{0}: {1}", localizedType, chartType);
        return chartSubTitle;
    }

    /**
     * Resolves the aggregate's GUID, lists its composite member GUIDs and loads those targets
     * through the inherited getTargets; when nothing is found an empty list is returned.
     */
    private List<Map<String, Object>> getMemberTargets() throws Exception
    {
        List<Map<String, Object>> targets = new ArrayList<Map<String, Object>>();

        try {
            // this.constraint is written out because a local variable of the same name below
            // shadows the field.
            String targetGuid = getTargetGuid(this.constraint.getTargetName(), this.constraint.getTargetType());
            List<String> targetGuids = getCompositeMembers(targetGuid, null);

            TargetsConstraint constraint = new TargetsConstraint(targetGuids);
            // Replaces the inherited targets constraint, which getTargets then uses, so this call
            // must precede getTargets.
            setTargetsConstraint(constraint);
            ResultsList res = getTargets();
            if (res.getCount() > 0) {
                targets = res.getItems();
            }

            return targets;

        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * STRING columns are checked first, so a STRING metric never gets a percentage id; otherwise
     * the unit decides, and any key columns switch to a table id, for example PERCENTAGE with 0
     * keys gives the percentage search and with 2 keys the table-number search.
     */
    private static String getLatestMetricsSavedSearchId(MetricChartMetadata item)
    {
        String dataColumnType = item.getDataColumnType();
        String metricUnit     = item.getMetricUnit();
        int numKeys         = item.getNumKeys();

        if ("STRING".equals(dataColumnType)) {
            if (numKeys > 0) {
                return "OOBSS-core-uifwk-target-metric-current-table-string";
            }
            else {
                return "OOBSS-core-uifwk-target-metric-current-label-string";
            }
        }
        else if ("PERCENTAGE".equals(metricUnit)) {
            if (numKeys > 0) {
                return "OOBSS-core-uifwk-target-metric-current-table-number";
            }
            else {
                return "OOBSS-core-uifwk-target-metric-current-percentage";
            }
        }
        else {
            if (numKeys > 0) {
                return "OOBSS-core-uifwk-target-metric-current-table-number";
            }
            else {
                return "OOBSS-core-uifwk-target-metric-current-label";
            }
        }
    }

    /**
     * The separator is 80 '=' characters placed before and after the SQL line.
     */
    private static void logSqlExecution(Logger logger, String sql, String targetType, String targetName, int limit)
    {
        char[] chars = new char[80];
        Arrays.fill(chars, '=');
        String separator = new String(chars);

        logger.info(separator);
        logger.info(String.format("Executing SQL: %s [targetType=%s], [targetName=%s], [rowNum=%d]", sql, targetType, targetName, limit));
        logger.info(separator);
    }

    /**
     * Order must match cursor columns 10 to 14 read in getAggregateDefaultChartMetadata.
     */
    private String[] aggregateSummaryTypes = new String[] { "min", "max", "avg", "sum", "stdev" };

}
