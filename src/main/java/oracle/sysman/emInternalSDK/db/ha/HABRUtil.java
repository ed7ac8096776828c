package oracle.sysman.emInternalSDK.db.ha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

/**
 * Utility class for HA Backup and Recovery Feature to get frequently used functions
 *
 */
public class HABRUtil
{
  /**
   * Logger used to record query failures, which this class logs instead of rethrowing.
   */
  private static final Log4jLogger m_log = Log4jLogger.getLogger(HABRUtil.class);
  
  /** SQL for getting metric display names for given list of metric column names
  * 1st position is target_name
  * 2nd position is target_type
  * 3rd and following positions are the metric column names
  */
  private static final String METRICS_DISPLAY_NAMES =
  "SELECT UNIQUE metric_group_label " + 
  "   FROM gc$target_collections " + 
  "   WHERE target_name = ? " + 
  "    AND target_type = ? " + 
  "    AND coll_name IN (%inClause%) " + 
  "    order by metric_group_label";
  
  
  /**
   * Get metric display names of given metric column names
   * @param connection RA repository database connection
   * @param metricNames Metric column name
   * @param targetName CDB Target Name
   * @param targetType CDB Target Type
   * @return List with metric display names
   */
  public static List<String> getMetricDisplayNames(Connection connection, String[] metricNames, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    // Remains null when the inputs are empty, nothing matches, or the query fails, so callers must
    // handle null as well as a populated list.
    List<String> metricDisplayNames = null;          // Metric Display Names
    ResultSet resultSet = null;
    String sqlQuery = null;
    /* Get the metric column values for respective target and type*/
    if (!LangUtil.isEmpty(metricNames) && !LangUtil.isEmpty(targetName) && !LangUtil.isEmpty(targetType)) 
    {
      try 
      {
        StringJoiner inJoiner = new StringJoiner(", ");
        for (int index = 0; index < metricNames.length; index++) {
          inJoiner.add("?");
        }
        // Only placeholders are put into the SQL text; the metric names themselves are bound as
        // parameters. For example, three names give "?, ?, ?" and bind positions 3 to 5.
        sqlQuery = METRICS_DISPLAY_NAMES.replaceAll("%inClause%", inJoiner.toString());
        stmt = connection.prepareCall(sqlQuery);
        // Positions 1 and 2 hold the target name and type, so the metric names start at position 3
        // and rsIndex is incremented before each use.
        int rsIndex = 2;
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        for (String metricName : metricNames) {//start indexing from 3rd postion
          ++rsIndex;
          stmt.setString(rsIndex, metricName);
        }
        resultSet = stmt.executeQuery();
        while (resultSet.next()) 
        {
          if (null == metricDisplayNames) 
          {
            metricDisplayNames = new ArrayList<String>();
          }
          metricDisplayNames.add(resultSet.getString(1));
        }
      }
      catch (Exception e) 
      {
        m_log.error("HABRUtil:getMetricDisplayNames(): " + targetName + ":" + targetType + "\n" + sqlQuery, e);
      }
      finally
      {
        JDBCUtil.close(stmt,resultSet);
      }
    }
    return metricDisplayNames;
  }
  
  /**
   * Get database data for a given AM target object
   * @param repConn repository database connection
   * @param raTargetName Target name of AM Target
   * @return TargetName and TargetType from database instance linked to AM Target
   */
  public static String[] getAMDatabaseData(Connection repConn, String raTargetName)
  {
    AMDatabaseData amdbData = new AMDatabaseData();
    amdbData.getAMDatabaseData(repConn, raTargetName);

    // Always returns a two-element array of target name and then target type, in that order.
    return new String[] {amdbData.getTargetName(), amdbData.getTargetType()};
  }
}
