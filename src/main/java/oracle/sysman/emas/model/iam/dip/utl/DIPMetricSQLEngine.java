/*
 * Reads current metric values for one target and metric straight from repository tables with a
 * single prepared query, then regroups the rows into one map per key value. The constructor checks
 * the connection once and keeps it for every later query; nothing here closes it. The
 * five-argument getMetricValuesForKeyBasedMetric does the query and grouping. The key-value lookup
 * calls it and picks one group, and the overload taking a Duration only throws.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.MetricValue;
import oracle.sysman.emas.model.iam.dip.DIPInstanceHomePageBean;

/**
 * Engine to get Metric data from repository.
 * This class uses direct SQL query for fetching data from repository.
 */
public class DIPMetricSQLEngine implements DIPMetricEngine
{
  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(DIPInstanceHomePageBean.class);
  /**
   * Joins current metric rows to their target and metric definition for one target name, target
   * type and metric name; each category_prop column of the definition must equal the target's or
   * be a single space. Ordering by key_value keeps all rows of one key adjacent, which the
   * grouping loop below relies on.
   */
  private static String getMetricValuesForMetric_SQL = " select metdef.metric_name as metric_name, "+
                                                    " metdef.metric_column as metric_column, "+
                                                    " metdef.category_prop_1, "+
                                                    " metdef.key_column as key_column, "+
                                                    " met.key_value as key_value, "+
                                                    " met.collection_timestamp as collection_timestamp, "+
                                                    " met.string_value  as string_value from "+
                                                    " MGMT_CURRENT_METRICS met, "+
                                                    " MGMT_TARGETS tar, "+
                                                    " MGMT_METRICS metdef "+
                                                    " where "+
                                                    " tar.target_name = ? and "+
                                                    " tar.target_type = ? and "+
                                                    " metdef.metric_name = ? and "+
                                                    " tar.target_guid = met.target_guid and "+
                                                    " met.metric_guid = metdef.metric_guid and "+
                                                    " (metdef.category_prop_1 = tar.category_prop_1 OR metdef.category_prop_1=' ') and "+
                                                    " (metdef.category_prop_2 = tar.category_prop_2 OR metdef.category_prop_2=' ') and "+
                                                    " (metdef.category_prop_3 = tar.category_prop_3 OR metdef.category_prop_3=' ') and "+
                                                    " (metdef.category_prop_4 = tar.category_prop_4 OR metdef.category_prop_4=' ') and "+
                                                    " (metdef.category_prop_5 = tar.category_prop_5 OR metdef.category_prop_5=' ') "+
                                                    " order by metric_name,key_value,metric_column ";

  private Connection con;

  public DIPMetricSQLEngine(Connection con)
  {
      try
      {
          // A null or closed connection, or an error while checking it, stops construction with a
          // RuntimeException, so an engine is only built over a connection that was open at that
          // moment.
          if (con == null || con.isClosed())
          {
              throw new RuntimeException("Connection is null or is already closed.");
          }
      }
      catch (SQLException e)
      {
          m_log.error("SQL Exception while checking connection.isClosed()",e);
          throw new RuntimeException(e);
      }

      this.con = con;
  }

  @Override public Map<String,Map<String,MetricValue>> getMetricValuesForKeyBasedMetric
  (
    String targetType,
    String targetName,
    String metricName,
    String[] metricCols,
    String[] keys,
    MetricUtil.Duration dur)
  {
      // Duration-based queries are not supported here; every call throws.
      throw new RuntimeException("Method not implemented");
  }

  @Override public Map<String,Map<String,MetricValue>> getMetricValuesForKeyBasedMetric
  (
    String targetType,
    String targetName,
    String metricName,
    String[] metricCols,
    String[] keys)
  {
    // The map is keyed by upper-cased key value; each inner map holds one entry for the key
    // column plus one entry per metric column. The metricCols and keys arguments are not used in
    // the query.
    Map<String,Map<String,MetricValue>> ret = new HashMap<String,Map<String,MetricValue>>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = con.prepareStatement(this.getMetricValuesForMetric_SQL);
      // Parameter order follows the query: target name, then type, then metric name.
      ps.setString(1,targetName);
      ps.setString(2,targetType);
      ps.setString(3,metricName);
      rs = ps.executeQuery();
      // oldKeyVal holds the previous row's key, and a change in key_value starts a new group.
      String oldKeyVal = "";
      String newKeyVal = "";
      Map<String,MetricValue> entryMap = null;
      while (rs.next())
      {
        // A null key_value throws at equals below; the catch logs it and the groups built so far
        // are returned.
        newKeyVal = rs.getString("key_value");
        Timestamp collectionTimestamp  = rs.getTimestamp("collection_timestamp");

        // Example: rows (a, col1), (a, col2), (b, col1) give {A: {keycol: a, col1, col2}, B:
        // {keycol: b, col1}}, where keycol is the key_column label holding the key value itself.
        if (!newKeyVal.equals(oldKeyVal))
        {
          if (entryMap != null)
          {
            ret.put(newKeyVal.toUpperCase(),entryMap);
          }
          entryMap = new HashMap<String,MetricValue>();
          // The first row of each group also supplies this key entry, stamped with that row's
          // collection timestamp.
          MetricValue mv = new MetricValue();
          mv.setCollectionTimestamp(collectionTimestamp);
          mv.setValue(newKeyVal);
          mv.setLabel(rs.getString("key_column"));

          entryMap.put(mv.getLabel(),mv);
          // The group is in the map from its first row on; later rows add to the same entryMap
          // object.
          ret.put(newKeyVal.toUpperCase(),entryMap);
        }

        // Every row adds one entry labelled by metric_column; a repeated column label within one
        // key keeps the last row.
        MetricValue mv = new MetricValue();
        mv.setCollectionTimestamp(collectionTimestamp);
        mv.setLabel(rs.getString("metric_column"));
        mv.setValue(rs.getString("string_value"));
        entryMap.put(mv.getLabel(),mv);
        oldKeyVal = newKeyVal;
      }

      if (entryMap != null)
      {
        // The last group is stored again under its upper-cased key, like every group above.
        ret.put(newKeyVal.toUpperCase(),entryMap);
      }
    }
    catch (Exception e)
    {
      // Any failure is only logged, so callers get an empty or partly filled map instead of an
      // exception.
      m_log.error(e);
    }
    finally
    {
        // Closes the statement and result set on every path; the connection stays open for reuse.
        JDBCUtil.close(ps,rs);
    }
    return ret;
  }

  @Override public Map<String,MetricValue> getMetricValuesForKeyBasedMetricAndKeyValue
  (
    String targetType,
    String targetName,
    String metricName,
    String[] keys,
    String[] keyValues,
    String[] metricCols
  )
  {
    Map<String,MetricValue> ret = null;
    Map<String,Map<String,MetricValue>> rets=  getMetricValuesForKeyBasedMetric(targetType,targetName,metricName,metricCols,keys);
    // Map keys are upper-cased, so keyValues[0] matches only when given in upper case; keyValues
    // needs at least one element.
    ret = rets.get(keyValues[0]);
    // A miss yields an empty map, never null.
    ret = ret==null?new HashMap<String,MetricValue>():ret;
    return ret;
  }
}
