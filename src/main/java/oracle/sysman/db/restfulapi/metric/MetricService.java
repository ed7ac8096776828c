package oracle.sysman.db.restfulapi.metric;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLClientInfoException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emInternalSDK.db.SQL.InputDataType;
import oracle.sysman.emInternalSDK.db.SQL.RunsAgainst;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * End-to-end tracing of the statements that the REST API runs on a database: the module and
 * action of the call, and the Enterprise Manager user that made it, set on the connection's
 * client information (the database shows them in its sessions) and cleared before the connection
 * is handed back. Also the metric service of the Grafana API: the connections that its queries
 * run on (the Enterprise Manager repository, or the database of the payload's JDBC URL as the
 * payload's named credential), the target types, targets, metric groups, metrics and named
 * credentials that its client lists, and the statement of a metric's time series.
 */
public class MetricService
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MetricService.class);

  static final String MODULE = "OCSID.MODULE";
  static final String ACTION = "OCSID.ACTION";
  static final String CLIENT_ID = "OCSID.CLIENTID";

  public static void setClientInfo(String module, String action, Connection conn, HttpServletRequest request)
  {
    if (conn == null)
      return;
    String user = null;
    EMSecurityContext context = EMSecurityContext.getSecurityContext();
    if (context != null)
      user = context.getEMUser();
    if (user == null && request != null)
      user = request.getRemoteUser();
    try
    {
      conn.setClientInfo(MODULE, module);
      conn.setClientInfo(ACTION, action);
      conn.setClientInfo(CLIENT_ID, user);
    }
    catch (SQLClientInfoException e)
    {
      s_log.warn("Client information not set on the connection: " + e.getMessage());
    }
  }

  public static void resetClientInfo(Connection conn)
  {
    if (conn == null)
      return;
    try
    {
      conn.setClientInfo(MODULE, null);
      conn.setClientInfo(ACTION, null);
      conn.setClientInfo(CLIENT_ID, null);
    }
    catch (SQLClientInfoException e)
    {
      s_log.warn("Client information not cleared on the connection: " + e.getMessage());
    }
  }

  /** The payload's keys of the database that the queries run on and of its named credential. */
  static final String JDBC_URL = "JDBCURL";
  static final String NAMED_CREDENTIAL = "namedCredential";

  /**
   * A payload that names no database (JDBCURL) or no named credential gets an empty one: its
   * queries run on the Enterprise Manager repository.
   */
  public void setRpositoryAsDefaultIfRequired(JSONObject fieldsJson) throws JSONException
  {
    if (!fieldsJson.has(JDBC_URL) || fieldsJson.isNull(JDBC_URL))
      fieldsJson.put(JDBC_URL, "");
    if (!fieldsJson.has(NAMED_CREDENTIAL) || fieldsJson.isNull(NAMED_CREDENTIAL))
      fieldsJson.put(NAMED_CREDENTIAL, "");
  }

  /** Refuses a payload value that is missing or blank, naming it. */
  public static void validatePayloadValue(String name, String value) throws Exception
  {
    if (value == null || value.trim().isEmpty())
      throw new Exception(name + " is missing/empty in the payload.");
  }

  /**
   * The connection that the queries of the payload run on: the repository connection of the
   * signed-in user where the JDBC URL is empty, else a connection to that URL as the user of the
   * signed-in user's named credential (DBUserName, DBPassword, DBRole). The caller closes it.
   */
  public EMConnection getMgmtConnection(String jdbcUrl, String namedCredential) throws Exception
  {
    Connection conn;
    if (jdbcUrl == null || jdbcUrl.trim().isEmpty())
    {
      conn = EMSecurityContext.getConnection();
      if (conn == null)
        throw new Exception("No connection to the Enterprise Manager repository.");
    }
    else
    {
      validatePayloadValue(NAMED_CREDENTIAL, namedCredential);
      EMCredential cred = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
        EMSecurityContext.getSecurityContext().getEMUser(), namedCredential,
        EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>()),
        EMCredentialObjectFactory.createDefaultActivity()).getCredential();
      conn = DriverManager.getConnection(jdbcUrl.trim(), ConnectionFactory.createConnectionProperties(
        attribute(cred, "DBUserName"), attribute(cred, "DBPassword"), attribute(cred, "DBRole")));
    }
    if (conn instanceof EMConnection)
      return (EMConnection) conn;
    return new ConnectionWrapper(conn.unwrap(OracleConnection.class), null);
  }

  /** The connection of the built-in metric queries: the same as getMgmtConnection. */
  public EMConnection getNonMgmtConnection(String jdbcUrl, String namedCredential) throws Exception
  {
    return getMgmtConnection(jdbcUrl, namedCredential);
  }

  private static String attribute(EMCredential cred, String name) throws Exception
  {
    char[] value = cred.getAttributeValue(name);
    return value == null ? null : new String(value);
  }

  /** The Enterprise Manager version that the repository records for its core. */
  public String getEMVersion(String module, HttpServletRequest request, String action, JSONObject fieldsJson)
    throws Exception
  {
    SQL sql = new SQL("SELECT version FROM mgmt_versions WHERE component_name = ?", RunsAgainst.Repository,
                      SQL.SQLType.SQL);
    sql.addParameter(InputDataType.STRING, "CORE");
    JSONArray rows = query(module, request, action, fieldsJson, sql, -1, -1, false);
    if (rows.length() == 0)
      throw new Exception("The repository records no Enterprise Manager version.");
    return rows.getString(0);
  }

  /** The target types of the repository's targets, by name. */
  public Response fetchTargetTypes(String module, HttpServletRequest request, String action, JSONObject fieldsJson,
                                   int offset, int limit) throws Exception
  {
    SQL sql = new SQL("SELECT DISTINCT target_type FROM gc$target ORDER BY target_type", RunsAgainst.Repository,
                      SQL.SQLType.SQL);
    return ok(query(module, request, action, fieldsJson, sql, offset, limit, false));
  }

  /** The names of the targets of the payload's target type (targettype or targetType). */
  public Response fetchTargets(String module, HttpServletRequest request, String action, JSONObject fieldsJson,
                               int offset, int limit) throws Exception
  {
    SQL sql = new SQL("SELECT target_name FROM gc$target WHERE target_type = ? ORDER BY target_name",
                      RunsAgainst.Repository, SQL.SQLType.SQL);
    sql.addParameter(InputDataType.STRING, targetType(fieldsJson));
    return ok(query(module, request, action, fieldsJson, sql, offset, limit, false));
  }

  /**
   * The metric groups of the payload's target type: their names, or with withLabels their names
   * and labels ({"metric_group_name":..,"metric_group_label":..}).
   */
  public Response fetchMetricGroups(String module, HttpServletRequest request, String action, JSONObject fieldsJson,
                                    int offset, int limit, boolean withLabels) throws Exception
  {
    SQL sql = new SQL("SELECT DISTINCT metric_group_name, metric_group_label FROM gc_metric_groups"
                      + " WHERE entity_type = ? ORDER BY metric_group_name", RunsAgainst.Repository,
                      SQL.SQLType.SQL);
    sql.addParameter(InputDataType.STRING, targetType(fieldsJson));
    return ok(query(module, request, action, fieldsJson, sql, offset, limit, withLabels));
  }

  /**
   * The metrics (data columns) of the payload's metric group (metricGroup) of its target type
   * (targetType), the numeric ones alone unless metricDataType is ALL: their names in v1, later
   * versions also their labels and data type (dataType NUMBER or STRING, as a query names it).
   */
  public Response fetchMetricsOfGroup(String module, HttpServletRequest request, String action, JSONObject fieldsJson,
                                      int offset, int limit, String metricDataType, String apiVersion)
    throws Exception
  {
    String metricGroup = fieldsJson.optString("metricGroup", null);
    validatePayloadValue("metricGroup", metricGroup);
    SQL sql = new SQL("SELECT DISTINCT c.metric_column_name, c.metric_column_label,"
                      + " CASE WHEN c.data_column_type = 0 THEN 'NUMBER' ELSE 'STRING' END AS data_type"
                      + " FROM em_metric_groups g, em_metric_columns c WHERE g.metric_group_id = c.metric_group_id"
                      + " AND g.target_type = ? AND g.metric_group_name = ? AND c.column_type = 0"
                      + ("ALL".equals(metricDataType) ? "" : " AND c.data_column_type = 0")
                      + " ORDER BY c.metric_column_name", RunsAgainst.Repository, SQL.SQLType.SQL);
    sql.addParameter(InputDataType.STRING, targetType(fieldsJson));
    sql.addParameter(InputDataType.STRING, metricGroup);
    JSONArray rows = query(module, request, action, fieldsJson, sql, offset, limit, true);
    JSONArray metrics = new JSONArray();
    for (int i = 0; i < rows.length(); i++)
    {
      JSONObject row = rows.getJSONObject(i);
      if ("v1".equals(apiVersion))
        metrics.put(row.get("metric_column_name"));
      else
        metrics.put(new JSONObject().put("name", row.get("metric_column_name"))
                    .put("label", row.opt("metric_column_label")).put("dataType", row.get("data_type")));
    }
    return ok(metrics);
  }

  /** The names of the user's named credentials of the payload's target type. */
  public Response fetchNamedCredentials(String module, HttpServletRequest request, String action, String userName,
                                        JSONObject fieldsJson, int offset, int limit) throws Exception
  {
    SQL sql = new SQL("SELECT DISTINCT cred_name FROM em_nc_creds WHERE cred_owner = ? AND target_type = ?"
                      + " ORDER BY cred_name", RunsAgainst.Repository, SQL.SQLType.SQL);
    sql.addParameter(InputDataType.STRING, userName);
    sql.addParameter(InputDataType.STRING, targetType(fieldsJson));
    return ok(query(module, request, action, fieldsJson, sql, offset, limit, false));
  }

  /**
   * The statement of a metric's time series on the target between the two UTC times
   * (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'), both moved back by the offset (Nh hours, Nd days): the value
   * column (the raw value, else the hourly or daily rollup's avg_value, min_value, max_value or
   * stddev_value) first, the collection time (UTC seconds since 1970 times timeFactor) second,
   * then entity_name and key_part_1 to key_part_7, ordered by key and time. The data type
   * (NUMBER, STRING) is the caller's: the value column answers both.
   */
  public SQL getMetricTimeSeriesQuery(String targetName, String targetType, String metricGroup, String metricName,
                                      String offsetTxt, String fromDateUTC, String toDateUTC, String seriesType,
                                      String valueColumnName, String timeFactor, String dataType) throws Exception
  {
    String view;
    String valueColumn = valueColumnName == null ? "value" : valueColumnName.toLowerCase(Locale.US);
    if ("RAW".equals(seriesType))
    {
      view = "gc$metric_values";
      if (!valueColumn.equals("value"))
        throw new Exception("Invalid value column for the raw series: " + valueColumnName);
    }
    else if ("HOURLY".equals(seriesType) || "DAILY".equals(seriesType))
    {
      view = "HOURLY".equals(seriesType) ? "gc$metric_values_hourly" : "gc$metric_values_daily";
      if (valueColumn.equals("value"))
        valueColumn = "avg_value";
      if (!(valueColumn.equals("avg_value") || valueColumn.equals("min_value") || valueColumn.equals("max_value")
            || valueColumn.equals("stddev_value")))
        throw new Exception("Invalid value column: " + valueColumnName);
    }
    else
      throw new Exception("Invalid seriesType.");

    long offsetMillis = 0;
    if (offsetTxt != null && !offsetTxt.trim().isEmpty())
    {
      String offset = offsetTxt.trim();
      if (offset.endsWith("h"))
        offsetMillis = Long.parseLong(offset.substring(0, offset.length() - 1)) * 3600000L;
      else if (offset.endsWith("d"))
        offsetMillis = Long.parseLong(offset.substring(0, offset.length() - 1)) * 24 * 3600000L;
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    Date from = new Date(format.parse(fromDateUTC).getTime() - offsetMillis);
    Date to = new Date(format.parse(toDateUTC).getTime() - offsetMillis);

    SQL sql = new SQL("SELECT " + valueColumn + " AS value,"
                      + " ROUND((CAST(collection_time_utc AS DATE) - DATE '1970-01-01') * 86400) * ? AS time_sec,"
                      + " entity_name, key_part_1, key_part_2, key_part_3, key_part_4, key_part_5, key_part_6, key_part_7"
                      + " FROM " + view + " WHERE entity_type = ? AND entity_name = ? AND metric_group_name = ?"
                      + " AND metric_column_name = ? AND collection_time_utc >= ? AND collection_time_utc <= ?"
                      + " ORDER BY key_part_1, key_part_2, key_part_3, key_part_4, key_part_5, key_part_6, key_part_7,"
                      + " collection_time_utc", RunsAgainst.Repository, SQL.SQLType.SQL);
    sql.addParameter(InputDataType.INT, timeFactor);
    sql.addParameter(InputDataType.STRING, targetType);
    sql.addParameter(InputDataType.STRING, targetName);
    sql.addParameter(InputDataType.STRING, metricGroup);
    sql.addParameter(InputDataType.STRING, metricName);
    sql.addParameter(InputDataType.DATE, from);
    sql.addParameter(InputDataType.DATE, to);
    return sql;
  }

  private static String targetType(JSONObject fieldsJson) throws Exception
  {
    String targetType = fieldsJson.optString("targettype", fieldsJson.optString("targetType", null));
    validatePayloadValue("targetType", targetType);
    return targetType;
  }

  private static Response ok(JSONArray rows)
  {
    return Response.ok(rows.toString(), MediaType.APPLICATION_JSON).build();
  }

  /**
   * Runs the query on the payload's connection, traced as module and action: its rows from the
   * offset on (0 and less: from the first), at most limit of them (0 and less: all), each the
   * value of its first column, or with asObjects an object of its columns by name.
   */
  private JSONArray query(String module, HttpServletRequest request, String action, JSONObject fieldsJson, SQL sql,
                          int offset, int limit, boolean asObjects) throws Exception
  {
    EMConnection conn = getNonMgmtConnection(fieldsJson.optString(JDBC_URL), fieldsJson.optString(NAMED_CREDENTIAL));
    ResultSet rs = null;
    Statement stmt = null;
    try
    {
      setClientInfo(module, action, conn, request);
      List<Object> result = DBSQLUtil.getResultSet(conn, sql);
      rs = (ResultSet) result.get(DBSQLUtil.RESULTSET_IDX);
      stmt = (Statement) result.get(DBSQLUtil.STMT_IDX);
      ResultSetMetaData meta = rs.getMetaData();
      JSONArray rows = new JSONArray();
      for (int row = 0; rs.next() && (limit <= 0 || rows.length() < limit); row++)
      {
        if (row < offset)
          continue;
        if (!asObjects)
        {
          rows.put(rs.getString(1));
          continue;
        }
        JSONObject object = new JSONObject();
        for (int i = 1; i <= meta.getColumnCount(); i++)
          object.put(meta.getColumnLabel(i).toLowerCase(Locale.US), rs.getString(i));
        rows.put(object);
      }
      return rows;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      resetClientInfo(conn);
      JDBCUtil.close(conn);
    }
  }
}
