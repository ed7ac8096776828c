/*
 * Builds SQL queries over the metric metadata tables and the database's view dictionary. Each
 * query goes to ConfigMetricsUtil.extractMetricData together with the target's types and an
 * output-shape key, and that call's Response is returned unchanged. The three public methods share
 * the same two-CTE prefix and differ only in the selected columns, an optional group-by clause, an
 * extra filter and the key. Each method resolves the target's types from the GUID first, and any
 * SQLException from that lookup or from extraction is logged and returned as an error response
 * instead of being thrown. The class keeps no state beyond the logger and the constants.
 */
package oracle.sysman.core.config.services.utils;

import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.core.Response;

import oracle.sysman.core.ecm.common.utils.ECMUtil;
import oracle.sysman.core.ecm.common.utils.TargetTypeUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Util class that will have logic to extract collected metrics using given Target GUID.
 */

public class ConfigMetricsExtractor
{

    private static Logger s_logger = Logger.getLogger(ConfigMetricsExtractor.class);

    /**
     * Output-shape keys passed as the last argument of extractMetricData. The test mock branches
     * on these exact strings, so changing a value breaks the matching test.
     */
    private static final String METRIC_GROUPS = "metricGroups";

    /**
     * Key used when only one group's column labels and values are wanted.
     */
    private static final String METRIC_DETAILS = "metricColVals";

    /**
     * Key used when every matching group is returned with its column data.
     */
    private static final String ALL = "all";

    /**
     * Return all the collected metric details for given target.
     *
     * @param targetGuid - the target guid for the given target
     * @return - metric groups for the given target, or an error response.
     */
    public static Response getAllConfigMetrics(String targetGuid)
    {
        Response result = null;
        StringBuilder queryStr = new StringBuilder();
        
        // The metadata CTE joins each metric group with its columns and version rows. It skips
        // groups stored in EM_METRIC_VALUES or in any table whose name contains CCC. It groups by
        // every column except the version, so each group/column pair appears once with its highest
        // type_meta_ver.
        queryStr.append("with metadata as (select unique g.target_type, g.metric_group_name, max(v.type_meta_ver) as type_meta_ver"
                + ", g.storage_table_name, c.metric_column_name, c.storage_column_name, g.metric_group_label, c.metric_column_label, c.column_type");
        queryStr.append("\nfrom em_metric_groups g, em_metric_columns c, em_metric_group_ver v");
        queryStr.append("\nwhere  c.metric_group_id = g.metric_group_id and v.metric_group_id = g.metric_group_id and g.storage_table_name not in ('EM_METRIC_VALUES') and g.storage_table_name not like '%CCC%' ");
        queryStr.append("\ngroup by g.target_type, g.metric_group_name, g.storage_table_name, c.metric_column_name, c.storage_column_name, g.metric_group_label, c.metric_column_label, c.column_type),");
        // Upper-casing here lets the view match below compare against dictionary view names in
        // upper case, whatever case the group name is stored in.
        queryStr.append("\ngroupnames as(select distinct UPPER(metric_group_name) as name from metadata)");
        queryStr.append("\nselect s.view_name, m.storage_column_name");
        // Keeps only dictionary views whose name ends with a group name. For example, group
        // ecm_hw_cpu becomes ECM_HW_CPU, and the view MGMT$MGMT_ECM_HW_CPU ends with it, contains
        // MGMT$ and does not contain MOS, so it is kept.
        queryStr.append(" from sys.dba_views s, groupnames g, metadata m where s.view_name like '%'||g.name ");
        queryStr.append("\nand s.view_name like '%MGMT$%'");
        queryStr.append("\nand s.view_name not like '%MOS%'");
        // Ties each metadata row back to the group that matched the view; without it every column
        // row would pair with every matched view.
        queryStr.append("\nand UPPER(m.metric_group_name) = g.name");

        try {
            // The type lookup sits inside the try so that its SQLException also becomes an error
            // response. No group-by clause is passed for this query.
            List<String> tgtTypes = TargetTypeUtil.getTgtTypeFromTgtGuid(targetGuid);
            result = ConfigMetricsUtil.extractMetricData(targetGuid, queryStr.toString(), null, tgtTypes, ALL);
        }
        catch (SQLException ex) {
            s_logger.severe("Exception occured in getAllConfigMetrics ", ex);
            // Only SQLException is caught, and the tests expect status 500 from this path; other
            // exceptions propagate to the caller.
            result = ECMUtil.getErrorResponse(ex);
        }

        return result;
    }

    /**
     * Return configuration metrics groups for the given target guid.
     *
     * @param targetGuid - the target guid for the given target
     * @return metric groups for the given target, or an error response.
     */
    public static Response getConfigMetricsGroups(String targetGuid)
    {
        Response result = null;
        try {
            List<String> tgtTypes = TargetTypeUtil.getTgtTypeFromTgtGuid(targetGuid);
            // Selects one count per group label and name instead of one row per column, which is
            // what the group-by clause below needs.
            String queryStr = "with metadata as (select unique g.target_type, g.metric_group_name, max(v.type_meta_ver) as type_meta_ver"
                    + ", g.storage_table_name, c.metric_column_name, c.storage_column_name, g.metric_group_label, c.metric_column_label, c.column_type"
                    + "\nfrom em_metric_groups g, em_metric_columns c, em_metric_group_ver v"
                    + "\nwhere  c.metric_group_id = g.metric_group_id and v.metric_group_id = g.metric_group_id and g.storage_table_name not in ('EM_METRIC_VALUES') and g.storage_table_name not like '%CCC%' "
                    + "\ngroup by g.target_type, g.metric_group_name, g.storage_table_name, c.metric_column_name, c.storage_column_name, g.metric_group_label, c.metric_column_label, c.column_type),"
                    + "\ngroupnames as(select distinct UPPER(metric_group_name) as name from metadata)"
                    + "\nselect count(*), m.metric_group_label, m.metric_group_name"
                    + " from sys.dba_views s, groupnames g, metadata m where s.view_name like '%'||g.name "
                    + "\nand s.view_name like '%MGMT$%'" + "\nand s.view_name not like '%MOS%'"
                    + "\nand UPPER(m.metric_group_name) = g.name";

            // The clause is handed to extractMetricData separately rather than appended here, so
            // queryStr still ends with a WHERE condition that more conditions can follow.
            String groupByClause = " group by m.metric_group_label, m.metric_group_name";
            result = ConfigMetricsUtil.extractMetricData(targetGuid, queryStr, groupByClause, tgtTypes, METRIC_GROUPS);
        }
        catch (SQLException ex) {
            s_logger.severe("Exception occured in getConfigMetricsGroups ", ex);
            result = ECMUtil.getErrorResponse(ex);
        }

        return result;
    }

    /**
     * Return the collected metric details for the given metric group for given target.
     *
     * @param targetGuid - target globally unique id
     * @param metricName - the name of the metric group
     * @return - metric collected details for the given metric group, or an error response
     */
    public static Response getConfigMetricsForMetricGroup(String targetGuid, String metricName)
    {
        Response result = null;
        try {
            List<String> tgtTypes = TargetTypeUtil.getTgtTypeFromTgtGuid(targetGuid);
            StringBuilder queryStr = new StringBuilder();
            queryStr.append("with metadata as (select unique g.target_type, g.metric_group_name, max(v.type_meta_ver) as type_meta_ver"
                    + ", g.storage_table_name, c.metric_column_name, c.storage_column_name, g.metric_group_label, c.metric_column_label, c.column_type");
            queryStr.append("\nfrom em_metric_groups g, em_metric_columns c, em_metric_group_ver v");
            queryStr.append("\nwhere  c.metric_group_id = g.metric_group_id and v.metric_group_id = g.metric_group_id and g.storage_table_name not in ('EM_METRIC_VALUES') and g.storage_table_name not like '%CCC%' ");
            queryStr.append("\ngroup by g.target_type, g.metric_group_name, g.storage_table_name, c.metric_column_name, c.storage_column_name, g.metric_group_label, c.metric_column_label, c.column_type),");
            queryStr.append("\ngroupnames as(select distinct UPPER(metric_group_name) as name from metadata)");
            // Same query as getAllConfigMetrics but each row also carries the column's display
            // label.
            queryStr.append("\nselect s.view_name, m.storage_column_name, m.metric_column_label");
            queryStr.append(" from sys.dba_views s, groupnames g, metadata m where s.view_name like '%'||g.name ");
            queryStr.append("\nand s.view_name like '%MGMT$%'");
            queryStr.append("\nand s.view_name not like '%MOS%'");
            queryStr.append("\nand UPPER(m.metric_group_name) = g.name");

            // quotes in the metric name are doubled so it stays inside the SQL literal
            queryStr.append(" and m.metric_group_name=").append("'")
                    .append(metricName == null ? null : metricName.replace("'", "''")).append("'");
            // A null metricName reaches the builder as a null String, which appends the text null,
            // so the filter becomes m.metric_group_name='null' and nothing throws here. The name
            // is compared exactly as stored, not upper-cased like the view match.
            result = ConfigMetricsUtil.extractMetricData(targetGuid, queryStr.toString(), null, tgtTypes, METRIC_DETAILS);
        }
        catch (SQLException ex) {
            s_logger.severe("Exception occured in getConfigMetricsForMetricGroup ", ex);
            result = ECMUtil.getErrorResponse(ex);
        }

        return result;
    }

}
