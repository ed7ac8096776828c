/*
 * Builds the key-metrics display data for one target. A spec string of titled groups of metrics is
 * parsed, and for each metric its current value and display label are looked up, plus alert
 * severity in repository mode. The result is exposed as a list of titled sub-regions.
 * initializeKeyMetricsData is the entry point: it takes the repository path unless EMServletUtil
 * reports repository-less mode, and the repoless path otherwise. The repository path runs four
 * steps in fixed order over one shared connection and shared maps: parse the spec, query data for
 * the target's own metrics, query data for each host metric, then group the metrics into regions.
 * The repoless path reads target metadata and realtime values per metric and builds each region
 * directly.
 */
package oracle.sysman.emas.model.iam.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/**
 * Nothing here clears the maps or the region list, so a second initializeKeyMetricsData call on
 * the same instance adds to what the first call left behind.
 */
public class KeyMetricsModel {

    /**
     * Concatenates to "pageFlowScope.emas_model_iam_common_KeyMetricsModel".
     */
    public static final String BEAN_NAME =
        "pageFlowScope." + "emas_model_iam_common_" + "KeyMetricsModel";

    private static final Logger s_log = Logger.getLogger(KeyMetricsModel.class);
    /**
     * Message bundle for the client's locale; supplies the "UNAVAILABLE" value text and the "HOST"
     * label prefix.
     */
    private ResourceBundle m_defaultBundle =
        ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
    /**
     * Bundle named by the caller and loaded on each initialize call; resolves the title ids and
     * the optional label ids written in the spec.
     */
    private ResourceBundle m_customBundle;
    private String m_targetName;
    private String m_targetType;
    private ArrayList<SubKeyMetricsRegion> m_subRegionList;
    /**
     * Overwritten at the start of every initializeKeyMetricsData call and chooses which of the two
     * processing paths runs.
     */
    private boolean repoMode = true;

    /**
     * The target's own metrics in repository mode, keyed by metric name, a space and the column
     * name, e.g. "Perf cpu"; host metrics are merged in once they have been processed.
     */
    private HashMap<String, TargetMetric> _metricMap = new HashMap<String, TargetMetric>();
    /**
     * Host metrics from spec entries prefixed "host:", kept apart because each one is queried on
     * its own against the host.
     */
    private HashMap<String, TargetMetric> _relatedMetricMap = new HashMap<String, TargetMetric>();
    /**
     * Maps a resolved region title to the ordered "name column" keys of its metrics; if two
     * entries resolve to the same title, only the list put last is kept.
     */
    private HashMap<String, ArrayList<String>> _subRegionMap =
        new HashMap<String, ArrayList<String>>();

    /**
     * Opened and closed by processReposKeyMetricsData; the repository helpers read this field, so
     * they work only while that method's try block is running.
     */
    Connection conn = null;

    /**
     * Holds only the entity type placeholder; the IN lists from getMetricNamesAndColsForQuery go
     * between this and _colQuery_b, so the bound parameters are the type, then the name and type
     * for the subquery.
     */
    private final String _colQuery_a =
        "SELECT metric_group_name,   metric_column_name,   metric_column_label_nlsid,   key_column_names FROM gc$metric_columns_target WHERE entity_type       = ? ";

    /**
     * Restricts the column rows to the metadata version recorded for the target itself in
     * mgmt_targets.
     */
    private final String _colQuery_b =
        "and type_meta_ver = (select type_meta_ver " + "                     from mgmt_targets " +
        "                     where target_name = ? " + "                     and target_type = ?)";

    /**
     * Filtered further by the IN lists built for mgmt$alert_current.
     */
    private final String _alertQeury =
        "select metric_name, metric_column, violation_level from MGMT$ALERT_CURRENT where target_name = ? and target_type = ? ";

    public KeyMetricsModel() {
        m_subRegionList = new ArrayList<SubKeyMetricsRegion>();
    }

    public void initializeData() {
    }

    /**
     * Returns "init_view" in every case; failures inside either path are logged and leave fewer
     * regions or none. The spec has the form "TITLE=metric+metric;TITLE2=metric", where each
     * metric is "name-column", optionally followed by "-labelId", with "host:" before the name for
     * a metric of the target's host. rb must be non-null, since its toString names the custom
     * bundle.
     */
    public String initializeKeyMetricsData(Object name, Object type, Object metrics,
                                           Object keyValue, Object rb) {

      repoMode = !EMServletUtil.isEMRepositoryless();

        // The custom bundle must contain every title id and spec label id; a missing key makes
        // getString throw MissingResourceException, which nothing here catches.
        m_customBundle = ResourceBundle.getBundle(rb.toString(), NLSUtil.getClientLocale());
        if (name != null) {
            setTargetName(name.toString());
        }
        if (type != null) {
            setTargetType(type.toString());
        }

        String subRegionsString = "";
        if (metrics != null) {
            subRegionsString = metrics.toString();
        }

        // For example, "T1=Perf-cpu;T2=host:Load-util-LBL" yields two entries. With no ";" the
        // whole spec is one entry, and a null metrics value leaves one empty entry.
        String[] subRegionList = subRegionsString.split(";");
        if (subRegionList.length == 1) {
            subRegionList[0] = subRegionsString;
        }

        if (repoMode)
            processReposKeyMetricsData(subRegionList, keyValue);
        else
            processRepolessKeyMetricsData(subRegionList, keyValue);

        return "init_view";
    }

    /**
     * Catches only SQLException. The finally closes the connection on every exit, so all four
     * steps must finish inside this try.
     */
    private void processReposKeyMetricsData(String[] metricList, Object keyValue) {
        try {
            // Taken from the current execution context and shared with every step through the conn
            // field.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // The order matters: the fetch and per-host steps read the maps filled here, and
            // region building needs the host metrics already merged into _metricMap.
            prepareReposKeyMetricsData(metricList, keyValue);
            fetchReposKeyMetricsData();
            processReposRelatedMetrics();
            prepareReposRegion();
        } catch (SQLException e) {
            s_log.warning("Exception while fetching the connection " + getTargetName(), e);
            return;
        } finally {
            JDBCUtil.close(conn);
        }

    }

    /**
     * Parses the spec into TargetMetric objects, routes each into _metricMap or _relatedMetricMap,
     * and records region membership by "name column" key. It does no database access. Each entry
     * must contain "=" and each metric at least "name-column", since those split indexes are read
     * without a check.
     */
    private void prepareReposKeyMetricsData(String[] metricList, Object keyValue) {
        for (String subRegion : metricList) {
            ArrayList<String> regionMetricList = new ArrayList<String>();
            String subTitleID = subRegion.split("=")[0];
            String metricsString = subRegion.split("=")[1];

            String[] subMetricList = metricsString.split("\\+");
            for (String metric : subMetricList) {
                TargetMetric targetMetric = new TargetMetric();
                String[] metricDetails = metric.split("-");
                // A third part is a label id in the custom bundle. It sets both the stored id and
                // the display name, and later steps keep a display name that is already set.
                if (metricDetails.length > 2) {
                    targetMetric.setMetricColumnNLSID(metricDetails[2]);
                    targetMetric.setMetricColumnDisplayName(m_customBundle.getString(metricDetails[2]));
                }

                // A blank or null key value is not stored, so host metrics are then fetched
                // without a key map.
                if (keyValue != null && !keyValue.toString().trim().equals(""))
                    targetMetric.setMetricKeys(keyValue.toString());

                if (metricDetails[0].indexOf(":") >= 0) {
                    String[] type_metric = metricDetails[0].split(":");
                    // Only the "host" prefix is handled. The metric's target becomes the host that
                    // TargetManager reports for this target.
                    if (type_metric[0].equals("host")) {
                        try {
                            TargetInstance instance =
                                TargetManager.getInstance().getTargetInstance(getTargetName(),
                                                                              getTargetType());

                            targetMetric.setTargetName(instance.getHost());
                            targetMetric.setTargetType("host");
                            targetMetric.setMetricName((type_metric[1]));
                            targetMetric.setMetricColumn(metricDetails[1]);
                            _relatedMetricMap.put(targetMetric.getMetricName() + " " +
                                                  targetMetric.getMetricColumn(), targetMetric);
                        } catch (TargetException e) {
                            s_log.warning("Exception while fetching host metric for " +
                                          getTargetName(), e);
                            // On failure the remaining metrics of this entry are skipped, while
                            // those already parsed still form the region below.
                            break;
                        }
                    }
                } else {
                    targetMetric.setTargetName(getTargetName());
                    targetMetric.setTargetType(getTargetType());
                    targetMetric.setMetricName(metricDetails[0]);
                    targetMetric.setMetricColumn(metricDetails[1]);
                    _metricMap.put(targetMetric.getMetricName() + " " +
                                   targetMetric.getMetricColumn(), targetMetric);
                }
                // Both branches store the same "name column" key, which prepareReposRegion later
                // resolves to the TargetMetric in the merged map.
                regionMetricList.add(targetMetric.getMetricName() + " " +
                                     targetMetric.getMetricColumn());
            }
            // Titles are resolved here, so the region map is keyed by display text.
            _subRegionMap.put(m_customBundle.getString(subTitleID), regionMetricList);
        }
    }

    /**
     * For each entry in _metricMap, fills the key column names and label id from
     * gc$metric_columns_target, the alert severity from MGMT$ALERT_CURRENT, and the current value
     * through one batch query. Each of the two SQL blocks fails on its own: the error is logged
     * and the next block still runs.
     */
    private void fetchReposKeyMetricsData() {

        PreparedStatement stmt = null;
        ResultSet result = null;

        String colQuery =
            _colQuery_a + getMetricNamesAndColsForQuery("gc$metric_columns_target") + _colQuery_b;
        String mName = "";
        String mCol = "";
        try {

            stmt = conn.prepareStatement(colQuery);

            // Placeholder 1 belongs to _colQuery_a; placeholders 2 and 3 belong to the subquery in
            // _colQuery_b.
            stmt.setString(1, getTargetType());
            stmt.setString(2, getTargetName());
            stmt.setString(3, getTargetType());

            result = stmt.executeQuery();

            while (result.next()) {

                mName = result.getString(1);
                mCol = result.getString(2);
                if (_metricMap.get(mName + " " + mCol) == null)
                    continue;
                (_metricMap.get(mName + " " + mCol)).setMetricKeyColumns(result.getString(4));
                // A label id taken from the spec wins. The repository id is used only when the
                // spec had none. Because name and column are matched separately in the IN lists,
                // rows for combinations that were never requested can come back. Those rows have
                // no map entry and are skipped above.
                if ((_metricMap.get(mName + " " + mCol)).getMetricColumnNLSID().trim().equals(""))
                    (_metricMap.get(mName + " " + mCol)).setMetricColumnNLSID(result.getString(3));
            }

            stmt.close();
            result.close();

        } catch (SQLException e) {
            s_log.severe("Exception while querying the repository for metric column NLSID and key column(s)",
                         e);

        }

        try {

            // Only the two base placeholders are bound, because the IN lists are inline literals.
            stmt = conn.prepareStatement(_alertQeury +
                                         getMetricNamesAndColsForQuery("mgmt$alert_current"));
            stmt.setString(1, getTargetName());
            stmt.setString(2, getTargetType());
            result = stmt.executeQuery();

            while (result.next()) {
                mName = result.getString(1);
                mCol = result.getString(2);
                // Rows for name and column pairs that were never requested are skipped as in the
                // first query; if several rows match, the last severity read is kept.
                if (_metricMap.get(mName + " " + mCol) != null)
                    (_metricMap.get(mName + " " + mCol)).setMetricSeverity(result.getInt(3));
            }

            stmt.close();
            result.close();
        } catch (SQLException e) {
            s_log.severe("Exception while querying the repository for metric severity", e);
        }


        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
        for (TargetMetric tMetric : _metricMap.values()) {
            ArrayList<String> cols = new ArrayList<String>();
            LinkedHashMap<String, String> keyInfo = null;
            // A metric with a key column is filtered on that column equal to the stored key, e.g.
            // key column "name" and key "svc1" give {name=svc1}; a metric without one passes a
            // null key map.
            if (!tMetric.getMetricKeyColumns().trim().equals("")) {
                keyInfo = new LinkedHashMap<String, String>();
                keyInfo.put(tMetric.getMetricKeyColumns().trim(), tMetric.getMetricKeys());
            }
            cols.add(tMetric.getMetricColumn());
            MetricQueryInput mqi =
                new MetricQueryInput(tMetric.getMetricName(), cols, keyInfo);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            // A display name taken from a spec label id is kept. Otherwise one is derived from the
            // target type, the column and the label id just filled from the repository.
            if (tMetric.getMetricColumnDisplayName().trim().equals("")) {
                tMetric.setMetricColumnDisplayName(TargetMetricUtil.getLocalizedDisplayLabel(tMetric.getTargetType(),
                                                                                             tMetric.getMetricColumn(),
                                                                                             tMetric.getMetricColumnNLSID()));
            }

        }
        // Issues a single query for all metrics; each single-column input built above is tied to
        // this target.
        MetricBatchProvider mbp =
            MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS,
                                              metricQueryInputList);
        mbp.setTargetName(getTargetName());
        mbp.setTargetType(getTargetType());
        mbp.setDoublePrecision(false);
        mbp.setStrColDataReqd(false);
        mbp.queryMultiMetricsOneQuery();

        for (TargetMetric tMetric : _metricMap.values()) {

            List<Map<String, Object>> colList =
                mbp.getMetricRows(tMetric.getMetricName(), getTargetName(), getTargetType());

            if (colList != null && !colList.isEmpty()) {
                tMetric.setMetricValue(IAMUtils.getMetricValueToString(colList.get(0),
                                                                       tMetric.getMetricColumn()));
            }
            // The "UNAVAILABLE" text covers no rows, a missing column value and an empty string
            // alike.
            if (tMetric.getMetricValue() == null || tMetric.getMetricValue().equals(""))
                tMetric.setMetricValue(m_defaultBundle.getString("UNAVAILABLE"));
        }
    }

    /**
     * For each host metric, queries its label id and key columns under the host's metadata
     * version, then its severity, then its current value through MetricUtil.getMetrics, and builds
     * a display name with a host prefix. All host metrics are then copied into _metricMap, where
     * prepareReposRegion looks them up.
     */
    private void processReposRelatedMetrics() {
        List<Map<String, Object>> metricResultList = null;
        for (TargetMetric targetMetric : _relatedMetricMap.values()) {

            PreparedStatement stmt = null;
            ResultSet result = null;
            String colNLSId = "";
            String keyCols = "";
            String colQuery =
               "SELECT metric_column_label_nlsid,   key_column_names FROM gc$metric_columns_target WHERE entity_type     = ? AND metric_group_name = ? AND metric_column_name= ? and type_meta_ver = (select type_meta_ver " +
                "                     from mgmt_targets " +
                "                     where target_name = ? " + "                     and target_type = ?)";


            String alertQeury =
                 "select violation_level from MGMT$ALERT_CURRENT where target_name = ? and target_type = ? and metric_name = ? and metric_column = ? ";

            try {

                stmt = conn.prepareStatement(colQuery);

                stmt.setString(1, targetMetric.getTargetType());
                stmt.setString(2, targetMetric.getMetricName());
                stmt.setString(3, targetMetric.getMetricColumn());
                stmt.setString(4, targetMetric.getTargetName());
                stmt.setString(5, targetMetric.getTargetType());

                result = stmt.executeQuery();

                // If more than one row matches, the last row's values are kept; if none match,
                // both stay empty strings.
                while (result.next()) {
                    colNLSId = result.getString(1);
                    keyCols = result.getString(2);
                }
                targetMetric.setMetricKeyColumns(keyCols);

                stmt.close();
                result.close();

                // The first statement and result set are closed just above; the second pair is
                // closed by the finally.
                stmt = conn.prepareStatement(alertQeury);
                stmt.setString(1, targetMetric.getTargetName());
                stmt.setString(2, targetMetric.getTargetType());
                stmt.setString(3, targetMetric.getMetricName());
                stmt.setString(4, targetMetric.getMetricColumn());

                result = stmt.executeQuery();

                while (result.next()) {
                    targetMetric.setMetricSeverity(result.getInt(1));
                }

            } catch (SQLException e) {
                s_log.severe("Exception while querying the repository for metric column NLS Id, key column(s) and severity alert",
                             e);
            } finally {
                JDBCUtil.close(stmt, result);
            }


            // Wraps the host's name and type; only these two values are read back for the metric
            // call.
            EMASObject targetInst =
                new EMASObjectImpl(targetMetric.getTargetName(), targetMetric.getTargetType());


            // The branch depends on the key value from the spec, not on whether the repository
            // reported key columns.
            if (targetMetric.getMetricKeys() == null ||
                targetMetric.getMetricKeys().trim().equals("")) { //No key

                metricResultList =
                        MetricUtil.getMetrics(targetInst.getTargetName(), targetInst.getTargetType(),
                                              targetMetric.getMetricName(),
                                              Arrays.asList(new String[] { targetMetric.getMetricColumn() }),
                                              true, null, MetricUtil.Duration.CURRENT_REPO_MAS);

            } else { // One Key
                // The whole key column string from the repository becomes a single map key with a
                // null value; the spec's key value itself is not passed.
                String[] keyName = { targetMetric.getMetricKeyColumns() };
                LinkedHashMap<String, String> linkHM = new LinkedHashMap<String, String>();
                for (int i = 0; i < keyName.length; i++) {
                    linkHM.put(keyName[i], null);
                }
                metricResultList =
                        MetricUtil.getMetrics(targetInst.getTargetName(), targetInst.getTargetType(),
                                              targetMetric.getMetricName(),
                                              Arrays.asList(new String[] { targetMetric.getMetricColumn() }),
                                              true, linkHM, MetricUtil.Duration.CURRENT_REPO_MAS);


            }
            // The "UNAVAILABLE" text is used both when no rows come back and when the first row
            // has no usable value.
            if (metricResultList != null && !metricResultList.isEmpty()) {
                targetMetric.setMetricValue(IAMUtils.getMetricValueToString(metricResultList.get(0),
                                                                            targetMetric.getMetricColumn()));
                if (targetMetric.getMetricValue() == null ||
                    targetMetric.getMetricValue().equals(""))
                    targetMetric.setMetricValue(m_defaultBundle.getString("UNAVAILABLE"));
            } else
                targetMetric.setMetricValue(m_defaultBundle.getString("UNAVAILABLE"));

            // Host metrics get the bundle's "HOST" text and ": " in front of the label.
            String addText = "";
            //for host metric adding more info
            if (targetMetric.getTargetType().equals("host")) {
                addText = m_defaultBundle.getString("HOST") + ": ";
            }
            // Without a spec label id, the repository id is adopted and resolved for the host
            // target type; with one, the custom bundle resolves it.
            if (targetMetric.getMetricColumnNLSID().trim().equals("")) {
                targetMetric.setMetricColumnNLSID(colNLSId);
                targetMetric.setMetricColumnDisplayName(addText +
                                                        TargetMetricUtil.getLocalizedDisplayLabel(targetMetric.getTargetType(),
                                                                                                  targetMetric.getMetricColumn(),
                                                                                                  targetMetric.getMetricColumnNLSID()));
            } else {
                targetMetric.setMetricColumnDisplayName(addText +
                                                        m_customBundle.getString(targetMetric.getMetricColumnNLSID()));
            }
        }
        // A host metric whose "name column" key matches one of the target's own metrics replaces
        // that entry.
        _metricMap.putAll(_relatedMetricMap);


    }

    /**
     * Turns each region's key list into TargetMetric objects. Regions come out in the HashMap
     * order of their titles, not spec order, and a metric listed in two regions is the same object
     * in both.
     */
    private void prepareReposRegion() {

        ArrayList<TargetMetric> subRegionMetricList = null;

        for (String subRegionName : _subRegionMap.keySet()) {
            subRegionMetricList = new ArrayList<TargetMetric>();
            ArrayList<String> metricNameList = _subRegionMap.get(subRegionName);
            for (String metric : metricNameList) {
                subRegionMetricList.add(_metricMap.get(metric));
            }
            SubKeyMetricsRegion subKeyMetricRegion =
                new SubKeyMetricsRegion(subRegionName, subRegionMetricList);
            m_subRegionList.add(subKeyMetricRegion);
        }

    }

    /**
     * Builds the two IN clauses from the _metricMap keys, using the column names of the given
     * table, e.g. keys "Perf cpu" and "Resp time" give "and metric_group_name in ('Perf','Resp')
     * and metric_column_name in ('cpu','time') " in map order. Keys are split at spaces, so metric
     * names and columns must contain none.
     */
    private String getMetricNamesAndColsForQuery(String table) {
        StringBuffer nameSubQuery = new StringBuffer();
        StringBuffer colSubQuery = nameSubQuery;
        if (table.equals("gc$metric_columns_target")) {
            nameSubQuery = new StringBuffer("and metric_group_name in (");
            colSubQuery = new StringBuffer("and metric_column_name in (");
        } else if (table.equals("mgmt$alert_current")) {
            nameSubQuery = new StringBuffer("and metric_name in (");
            colSubQuery = new StringBuffer("and metric_column in (");
        }

        // quotes inside the literals are doubled so they stay SQL string literals
        boolean firstMetric = true;
        for (String metric : _metricMap.keySet()) {
            if (firstMetric) {
                String[] nameCol = metric.split(" ");
                nameSubQuery.append("'" + nameCol[0].replace("'", "''") + "'");
                colSubQuery.append("'" + nameCol[1].replace("'", "''") + "'");
                firstMetric = false;
            } else {
                String[] nameCol = metric.split(" ");
                nameSubQuery.append(",'" + nameCol[0].replace("'", "''") + "'");
                colSubQuery.append(",'" + nameCol[1].replace("'", "''") + "'");
            }
        }

        nameSubQuery.append(") ");
        colSubQuery.append(") ");

        return nameSubQuery.toString() + colSubQuery.toString();
    }

    /**
     * Each spec entry becomes a region at once, so regions keep spec order on this path. Title ids
     * must resolve in the custom bundle, and each entry must contain "=".
     */
    private void processRepolessKeyMetricsData(String[] subRegionMetricList, Object keyValue) {
        for (String subRegion : subRegionMetricList) {
            String subTitleID = subRegion.split("=")[0];
            String subTitle = m_customBundle.getString(subTitleID);
            String metricsString = subRegion.split("=")[1];

            String[] metricList = metricsString.split("\\+");
            ArrayList<TargetMetric> targetMetricArray = new ArrayList<TargetMetric>();
            targetMetricArray = fetchRepolessKeyMetricsData(metricList, keyValue);

            SubKeyMetricsRegion subKeyMetricRegion =
                new SubKeyMetricsRegion(subTitle, targetMetricArray);
            m_subRegionList.add(subKeyMetricRegion);
        }


    }

    /**
     * Builds one region's TargetMetric objects from target metadata and realtime values. Unlike
     * the repository path, it ignores a spec label id, reads no severity, and leaves a missing
     * value as it is instead of setting the unavailable text. Returns an empty list if the target
     * metadata cannot be read, and the metrics built so far if a host lookup fails.
     */
    private ArrayList<TargetMetric> fetchRepolessKeyMetricsData(String[] metricsList,
                                                                Object keyValues) {
        ArrayList<TargetMetric> m_metricList = new ArrayList<TargetMetric>();
        List<Map<String, Object>> metricResultList = null;
        TargetMetadata targetMetadata = null;

        try {
            targetMetadata =
                    oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetMetadata(getTargetName(),
                                                                                               getTargetType());
        } catch (Exception e) {
            s_log.severe("Exception while calling repoless TargetManager getTargetMetadata() ", e);
            return m_metricList;
        }
        int index = 0;
        for (String metricName : metricsList) {
            TargetMetric targetMetric = new TargetMetric();
            // Each entry needs at least "name-column"; a third part is not read on this path.
            String metricTableName = metricName.split("-")[0];
            String metricColName = metricName.split("-")[1];
            String[] metricColArray = { metricColName };
            TargetMetadata metricMetadata = targetMetadata;
            if (metricTableName.indexOf(":") >= 0) {
                String[] type_metric = metricTableName.split(":");
                if (type_metric[0].equals("host")) {
                    try {
                        TargetInstance instance =
                            oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetInfo(getTargetName(),
                                                                                                   getTargetType());

                        targetMetric.setTargetName(instance.getHost());
                        targetMetric.setTargetType("host");
                        targetMetric.setMetricName(type_metric[1]);
                        targetMetric.setMetricColumn(metricColName);
                        // A host metric is described by the host's own metadata, not by the
                        // target's.
                        metricMetadata =
                                oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetMetadata(instance.getHost(),
                                                                                                           "host");
                    } catch (Exception e) {
                        s_log.warning("Exception while fetching host metric for " +
                                      getTargetName(), e);
                        return m_metricList;
                    }
                }
            } else {
                targetMetric.setTargetName(getTargetName());
                targetMetric.setTargetType(getTargetType());
                targetMetric.setMetricName(metricTableName);
                targetMetric.setMetricColumn(metricColName);
            }

            // The metadata is that of the target the metric belongs to, the host for a host
            // metric.
            Metric metric = metricMetadata.getMetric(targetMetric.getMetricName());
            EMASObject targetInst =
                new EMASObjectImpl(targetMetric.getTargetName(), targetMetric.getTargetType());
            // Any non-null key value, even a blank one, takes the keyed branch, whereas the
            // repository path treats a blank key as no key.
            if (keyValues == null) { //No key value
                metricResultList =
                        MetricUtil.getMetrics(targetInst.getTargetName(), targetInst.getTargetType(),
                                              targetMetric.getMetricName(),
                                              Arrays.asList(new String[] { targetMetric.getMetricColumn() }),
                                              true, null, MetricUtil.Duration.REALTIME);

            } else { // have one key value
                targetMetric.setMetricKeys(keyValues.toString());
                // The key column name comes from the metric's metadata and is passed with a null
                // value; the key value itself is only stored on the TargetMetric.
                String[] keyName = { metric.getKeyName() };
                LinkedHashMap<String, String> linkHM = new LinkedHashMap<String, String>();
                for (int i = 0; i < keyName.length; i++) {
                    linkHM.put(keyName[i], null);
                }
                metricResultList =
                        MetricUtil.getMetrics(targetInst.getTargetName(), targetInst.getTargetType(),
                                              targetMetric.getMetricName(),
                                              Arrays.asList(new String[] { targetMetric.getMetricColumn() }),
                                              true, linkHM, MetricUtil.Duration.REALTIME);

            }


            if (metricResultList != null && !metricResultList.isEmpty()) {

                targetMetric.setMetricValue(IAMUtils.getMetricValueToString(metricResultList.get(0),
                                                                            metricColName));
            }
            // The label id comes from the column's descriptor in the metadata chosen above.
            int columnId = metric.findColumnId(metricColName);
            ColumnDescriptor colDesc = metric.getColumnDesc(columnId);
            String columnLabelNLSID = colDesc.getLabelNLSID();

            String addText = "";
            //for host metric adding more info
            if (targetMetric.getTargetType().equals("host")) {
                addText = m_defaultBundle.getString("HOST") + ": ";
            }
            targetMetric.setMetricColumnDisplayName(addText +
                                                    TargetMetricUtil.getLocalizedDisplayLabel(targetMetric.getTargetType(),
                                                                                              metricColName,
                                                                                              columnLabelNLSID));
            m_metricList.add(targetMetric);
            index++;

        }
        return m_metricList;
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public boolean isRepoMode() {
        return repoMode;
    }

    /**
     * Returns the live list, which stays empty until initializeKeyMetricsData has run.
     */
    public ArrayList<SubKeyMetricsRegion> getSubRegionList() {
        return m_subRegionList;
    }

    /**
     * Inner class for each sub region which has its title and metric list
     */
    public class SubKeyMetricsRegion {

        private String m_subTitle;
        private ArrayList<TargetMetric> m_metricList;

        public SubKeyMetricsRegion() {
            m_subTitle = "";
            m_metricList = new ArrayList<TargetMetric>();
        }

        /**
         * Stores the passed list itself, not a copy, so later changes to that list show in the
         * region.
         */
        public SubKeyMetricsRegion(String title, ArrayList<TargetMetric> metrics) {
            m_subTitle = title;
            m_metricList = new ArrayList<TargetMetric>();
            m_metricList = metrics;
        }

        public void setSubTitle(String m_subTitle) {
            this.m_subTitle = m_subTitle;
        }

        public String getSubTitle() {
            return m_subTitle;
        }

        public void setMetricList(ArrayList<TargetMetric> m_metricList) {
            this.m_metricList = m_metricList;
        }

        public ArrayList<TargetMetric> getMetricList() {
            return m_metricList;
        }
    }

    /* Internal Class for Creating EMASObject Object*/
    private class EMASObjectImpl extends EMASObject {
        /**
         * A concrete EMASObject holding just a name and a type, which this class reads back for
         * the metric calls.
         */
        public EMASObjectImpl(String name, String type) {
            setTargetName(name);
            setTargetType(type);
        }
    }


}
