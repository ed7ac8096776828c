/*
 * Reads the latest value of one metric column for a list of entities from gc$metric_latest and
 * returns it keyed by entity name. The SQL is built with one bind placeholder per entity in an IN
 * clause, then the entity names, target type, metric group and column are bound in that order.
 * ILOM targets get an extra fixed filter on key_part_1. SQL errors are logged rather than thrown,
 * so callers always receive a map, possibly empty or partial.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.schematic.provider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveryHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ExalogicBulkDataProviderUtil
{
  private static final String QUERY_PERF_METRIC = "SELECT entity_name, value FROM gc$metric_latest WHERE ";
  private static final String METRIC_JOIN_CLAUSE = " AND entity_type = ?  AND metric_group_name = ?  AND metric_column_name = ? ";
  private static final String ENTITY_NAME_CLAUSE = " entity_name IN ( ";
  private static final String BRACKET = " ) ";
  private static final String ILOM_QUERY_EXTRA_JOIN = " AND key_part_1 = 'T_AMB' ";
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(ExalogicDiscoveryHelper.class);

  public static Map<String, String> fetchServerPerfMetricValues(List<String> entityNames, String targetType, String metricGroupName, String metricColumnName) {
    String entityList = prepareTargetNameInClause(entityNames);
    String sql;
    // ILOM rows are narrowed to key_part_1 'T_AMB'; that literal adds no placeholder, so the bind
    // order below is the same for both queries.
    if ("oracle_exa_ilom".equals(targetType))
    {
      sql = "SELECT entity_name, value FROM gc$metric_latest WHERE  entity_name IN ( " + entityList + " ) " + " AND key_part_1 = 'T_AMB' " + " AND entity_type = ?  AND metric_group_name = ?  AND metric_column_name = ? ";
    }
    else
    {
      sql = "SELECT entity_name, value FROM gc$metric_latest WHERE  entity_name IN ( " + entityList + " ) " + " AND entity_type = ?  AND metric_group_name = ?  AND metric_column_name = ? ";
    }

    // A later row for the same entity name overwrites an earlier one.
    Map<String, String> resultMap = new HashMap<>();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sql);
      // Placeholders are numbered from 1: with two names they take indexes 1 and 2, then target
      // type 3, group 4, column 5. This order must match the string built above.
      int index = 1;
      for (String name : entityNames) {
        stmt.setString(index++, name);
      }
      stmt.setString(index++, targetType);
      stmt.setString(index++, metricGroupName);
      stmt.setString(index, metricColumnName);

      // Rows are read only until a failure; a SQLException midway leaves the entries already read
      // in the returned map.
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String entityName = rs.getString(1);
        String value = rs.getString(2);
        resultMap.put(entityName, value);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get performance metric for targets. Query: " + sql, e);
    }
    finally {
      // Runs on success and failure alike, so the connection, statement and result set opened
      // above are handed back.
      JDBCUtil.close(conn, stmt, rs);
    }
    return resultMap;
  }

  // One bind placeholder per entity name, comma separated
  private static String prepareTargetNameInClause(List<String> serverEntityNames) {
    // For three names this builds "? , ? , ?"; an empty list gives an empty string and an IN
    // clause with no placeholders.
    StringBuilder inClause = new StringBuilder();
    for (int i = 0; i < serverEntityNames.size(); i++) {
      if (i > 0) {
        inClause.append(" , ");
      }
      inClause.append("?");
    }
    return inClause.toString();
  }
}
