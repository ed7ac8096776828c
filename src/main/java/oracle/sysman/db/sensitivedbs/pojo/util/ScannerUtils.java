package oracle.sysman.db.sensitivedbs.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;

/**
 * The repository and target work of the sensitive data discovery (scanner) jobs: the criteria the
 * scanner is given (sensitive types, application signatures, data protections, schemas), the
 * scanner metric that the target's agent collects with them, and the feature usage record.
 */
public class ScannerUtils
{
  /** The metric of the database target that the agent collects to scan it. */
  public static final String SCANNER_METRIC = "DataScanner";

  private static final String SQL_GET_SENSITIVE_TYPE_IDS =
    "select type_id from db_ddrm_sensitive_types order by type_id";
  private static final String SQL_GET_SIGNATURE_NAME =
    "select name from db_dd_app_signatures where app_sig_id=?";
  private static final String SQL_GET_SIGNATURE_OBJECTS =
    "select object_owner, object_name, object_type from db_dd_app_sig_info where app_sig_id=? " +
    "order by object_owner, object_name";
  private static final String SQL_GET_PROTECTION_NAME =
    "select name from db_dd_data_protections where protection_id=?";
  private static final String SQL_GET_SCHEMAS =
    "select username from dba_users order by username";

  /**
   * Records one use of the data discovery of the enterprise data governance feature on the
   * target.
   */
  public static void logEDGFeatureUsage(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    FeatureUsageUtil.logFeatureUsage(conn, "db_lifecycle", "ENTERPRISE_DATA_GOVERNANCE", targetName, targetType);
  }

  /**
   * Has the agent of the database target collect the scanner metric now, with the scan's criteria
   * as the collection's properties.
   */
  public static void collectScannerMetric(String targetName, String targetType, HashMap<String, String> props)
    throws Exception
  {
    MetricQuery query = new MetricQuery(targetType, targetName, SCANNER_METRIC);
    for (Map.Entry<String, String> prop : props.entrySet())
    {
      query.addNVProperty(new NVProperty(prop.getKey(), prop.getValue()));
    }
    EMDClient.createRemoteEMDClient(targetName, targetType).getMetric(query, false);
  }

  /** The ids of all the sensitive types of the repository, comma-separated. */
  public static String getSensitiveTypesForMetric(Connection conn) throws SQLException
  {
    return String.join(",", queryStrings(conn, SQL_GET_SENSITIVE_TYPE_IDS));
  }

  /**
   * The text of an application signature for the scanner: its name, then its objects
   * (OWNER.NAME:TYPE, or OWNER:TYPE for a whole schema), comma-separated; "NAME:" for a
   * signature without objects, null for an unknown id.
   */
  public static String getAppSigText(Connection conn, String appSigId) throws SQLException
  {
    List<String> names = queryStrings(conn, SQL_GET_SIGNATURE_NAME, appSigId);
    if (names.isEmpty())
      return null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SQL_GET_SIGNATURE_OBJECTS);
      stmt.setString(1, appSigId);
      rs = stmt.executeQuery();
      List<String> objects = new ArrayList<String>();
      while (rs.next())
      {
        String name = rs.getString(2);
        objects.add(rs.getString(1) + (name == null ? "" : "." + name) + ":" + rs.getString(3));
      }
      return names.get(0) + ":" + String.join(",", objects);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The name of a data protection type; null for an unknown id. */
  public static String getProtectionName(Connection conn, String protectionId) throws SQLException
  {
    List<String> names = queryStrings(conn, SQL_GET_PROTECTION_NAME, protectionId);
    return names.isEmpty() ? null : names.get(0);
  }

  /**
   * The schemas of the target database that match one of the include patterns and none of the
   * exclude patterns (comma-separated, '%' and '_' as in LIKE, compared upper-cased); an empty
   * include takes all schemas.
   */
  public static ArrayList<String> getSchemasFromTarget(Connection targetConn, String include, String exclude)
    throws SQLException
  {
    ArrayList<String> schemas = new ArrayList<String>();
    for (String schema : queryStrings(targetConn, SQL_GET_SCHEMAS))
    {
      if ((include.isEmpty() || matchesAny(schema, include)) && !(!exclude.isEmpty() && matchesAny(schema, exclude)))
        schemas.add(schema);
    }
    return schemas;
  }

  private static boolean matchesAny(String schema, String patterns)
  {
    for (String pattern : patterns.split(","))
    {
      String regex = pattern.trim().toUpperCase().replaceAll("([\\\\.\\[\\]{}()*+?^$|])", "\\\\$1")
                            .replace("%", ".*").replace("_", ".");
      if (!pattern.trim().isEmpty() && schema.toUpperCase().matches(regex))
        return true;
    }
    return false;
  }

  private static List<String> queryStrings(Connection conn, String sql, String... params) throws SQLException
  {
    List<String> values = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
      {
        stmt.setString(i + 1, params[i]);
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        values.add(rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return values;
  }
}
