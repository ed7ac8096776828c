/*
 * Builds two top-five lists for an OAM cluster's database growth view. One holds the tablespaces
 * of the associated database with the highest average space used over the past week. The other
 * holds the cluster's key table segments with the highest average size growth over the past day.
 * fetchDBGrowthData records the target names, creates empty lists, puts one connection in the conn
 * field and runs fatchTopSpaceUsed and then fetchTopRowGrowth on it; that order is required
 * because fetchTopRowGrowth closes the connection when it finishes. Only names are kept, not the
 * averages themselves.
 */
package oracle.sysman.emas.model.iam.oam;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.OAMMsg;

public class DBGrowthRegionModel extends EMASObject
{
  public static final String                          BEAN_NAME            = "pageFlowScope.emas_model_iam_oam_DBSummaryRegionModel";

  private ResourceBundle                              m_bundle               = ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
  private static Logger                               s_log                  = Logger.getLogger(DBSummaryRegionModel.class);
  private final String OAM_CLUSTER_TYPE              = "oracle_oam_cluster";
  /**
   * Records which entity type the last space query used; fatchTopSpaceUsed overwrites it on each
   * run, so a value from setDbType lasts only until then.
   */
  private String dbType = "oracle_database";
  /**
   * The UTC bound keeps the last seven days, inside a looser sysdate bound of eight. The text ends
   * open, and at run time an IN filter on tablespace names and then the grouping suffix are
   * appended to it.
   */
  private final String SQL_TOP_SPACEUSED_a              = "SELECT metric_key_value, avg(value) spaceUsedAvg " + "  FROM gc_metric_values "
                                                           + " WHERE collection_time > sysdate - 8 " + "   AND collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 7 "
                                                           + "   AND entity_type = 'oracle_database' " + "   AND entity_name = ? "
                                                           + "   AND metric_column_name = 'spaceUsed' "
                                                           + "   AND metric_group_name = 'tbspAllocation' ";
  
  /**
   * Same query for a rac_database entity; it is chosen when OAMClusterHomeModel reports RAC.
   */
  private final String SQL_TOP_SPACEUSED_RAC_a          = "SELECT metric_key_value, avg(value) spaceUsedAvg " + "  FROM gc_metric_values "
                                                           + " WHERE collection_time > sysdate - 8 " + "   AND collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 7 "
                                                           + "   AND entity_type = 'rac_database' " + "   AND entity_name = ? "
                                                           + "   AND metric_column_name = 'spaceUsed' "
                                                           + "   AND metric_group_name = 'tbspAllocation' ";

  /**
   * Groups per tablespace and sorts by average, highest first; the outer rownum filter then keeps
   * the first five, so averages 90, 70, 50, 40, 30, 10 keep all but 10.
   */
  private final String SQL_TOP_SPACEUSED_b              = "GROUP BY metric_key_value ORDER BY spaceUsedAvg DESC ";                             
                                               
  /**
   * Reads the cluster's own KeyTables metric, averaging segment size growth per key_part_1 and
   * key_part_2 pair over the last day by UTC.
   */
  private final String SQL_TOP_SEGSIZE_GROWTH           = "  SELECT key_part_1, key_part_2, avg(value) growthRate "
                                                           + "    FROM gc_metric_values  "
                                                           + "  WHERE collection_time > sysdate - 2 "
                                                           + "     AND collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 1 "
                                                           + "     AND entity_type = 'oracle_oam_cluster' "
                                                           + "     AND entity_name = ? "
                                                           + "     AND metric_column_name = 'segmentSizeGrowth' "
                                                           + "     AND metric_group_name = 'KeyTables' "
                                                           + "GROUP BY key_part_1, key_part_2 "
                                                           + "ORDER BY growthRate DESC ";

  private String                                      m_dbTargetName         = "";
  private String                                      m_dbSchemaName         = "";

  /**
   * Holds only tablespace names, in descending order of average use.
   */
  private List<String>                     m_dbSpaceUsedList;
  /**
   * Holds the key pairs of the fastest-growing segments, without their growth rates.
   */
  private List<MetricKeys>                            m_dbRowGrowhtList;

private Connection conn = null;

  /**
   * Constructor
   */
  public DBGrowthRegionModel()
  {
  }

  /**
   * This method calls methods that fetch all data needed by this class.
   * 
   * @param name
   *          - target name of the OAM cluster
   * @param dbTargetName
   *          - target name of database
   * @param dbSchemaName
   *          - name of the schema
   */
  public String fetchDBGrowthData(Object name, Object dbTargetName, Object dbSchemaName)
  {
    
    if (name != null)
    {
      setTargetName(name.toString());
      setTargetType(OAM_CLUSTER_TYPE);
    }

    if (dbTargetName != null)
    {
      m_dbTargetName = dbTargetName.toString();
    }

    if (dbSchemaName != null)
    {
      m_dbSchemaName = dbSchemaName.toString();
    }

    // Created before the try, so after a connection failure the getters return empty lists rather
    // than null or the previous results.
    m_dbSpaceUsedList = new ArrayList<String>();
    m_dbRowGrowhtList = new ArrayList<MetricKeys>();

    try
    {
      // If getting the connection fails, both queries are skipped and the error is logged.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      fatchTopSpaceUsed();
      fetchTopRowGrowth();
    } catch (SQLException e)
    {
      s_log.severe("Error occured in DBStorageRegionModel", e);
    } finally
    {
      JDBCUtil.close(conn);
    }
    
    
    
    return "dbGrowthView";
  }

  /**
   * Fetching data for Top Space Used
   */
  public void fatchTopSpaceUsed()
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
   String tablespaceNames = "";

    // The tablespace names are fetched on the same connection before the main query, and the
    // returned string is placed into the SQL text as the IN list rather than bound as a parameter.
    tablespaceNames = OAMUtil.getTablespaceNames(conn, stmt, rs);
    String inClause = "AND metric_key_value IN (" + tablespaceNames + ") ";
    String tablespaceName = null;

    try
    {
       // The RAC flag from OAMClusterHomeModel decides the entity type of the space query.
       if (!(OAMClusterHomeModel.getIsRac()))
       {
         dbType = "oracle_database";
         stmt = (OraclePreparedStatement) conn.prepareStatement("SELECT * FROM (" + SQL_TOP_SPACEUSED_a + inClause + SQL_TOP_SPACEUSED_b
                                                                      + ") WHERE rownum <= 5");
       } else
       {
       // dbType is set on each call, to rac_database here and to oracle_database otherwise.
       dbType = "rac_database";
       stmt = (OraclePreparedStatement) conn.prepareStatement("SELECT * FROM (" + SQL_TOP_SPACEUSED_RAC_a + inClause + SQL_TOP_SPACEUSED_b
                                                                    + ") WHERE rownum <= 5");
       
       }
       
       // The only placeholder is entity_name, bound to the database target name for both query
       // forms.
       stmt.setString(1, m_dbTargetName);
       rs = stmt.executeQuery();
       while (rs.next())
       {
         tablespaceName = rs.getString(1);
         m_dbSpaceUsedList.add(tablespaceName);
       }
      
      
    } catch (Exception e)
    {
      s_log.severe("Exception while fetching top tablespace usage. " + e.getMessage(), new Object[] {});

    } finally
    {
      // the connection is shared with fetchTopRowGrowth and closed by the caller
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Fetching data for Row GrowthRate data
   */
  public void fetchTopRowGrowth()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    MetricKeys mk = null;

    try
    {
      stmt = conn.prepareStatement("SELECT * FROM (" + SQL_TOP_SEGSIZE_GROWTH + ") WHERE rownum <= 5");
      // Bound to the cluster target name, since this metric's entity type is the OAM cluster, not
      // the database.
      stmt.setString(1, getTargetName());
      rs = stmt.executeQuery();
      while (rs.next())
      {
        mk = new MetricKeys();
        mk.setKey1(rs.getString(1));
        mk.setKey2(rs.getString(2));
        m_dbRowGrowhtList.add(mk);
      }
    } catch (SQLException e)
    {
      s_log.severe("Exception while querying top tablespace rows growth", e);
    } finally
    {
      // This also closes conn, so no query can run on it afterward; fetchDBGrowthData closes it
      // once more in its own finally.
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  public List<String> getDbSpaceUsedList()
  {
    return m_dbSpaceUsedList;
  }

  public List<MetricKeys> getDbRowGrowhtList()
  {
    return m_dbRowGrowhtList;
  }
  
  public void setDbType(String dbType)
  {
    this.dbType = dbType;
  }
  
  public String getDbType()
  {
    return dbType;
  }

  
  /**
   * Key pair for one growing segment; the fields start as empty strings but become null if the
   * result column is null.
   */
  public class MetricKeys
  {
    private String m_key1 = "";
    private String m_key2 = "";

    public void setKey1(String m_key1)
    {
      this.m_key1 = m_key1;
    }

    public String getKey1()
    {
      return m_key1;
    }

    public void setKey2(String m_key2)
    {
      this.m_key2 = m_key2;
    }

    public String getKey2()
    {
      return m_key2;
    }
  }
  
  public void setDbTargetName(String m_dbTargetName)
  {
    this.m_dbTargetName = m_dbTargetName;
  }
  
  public String getDbTargetName()
  {
    return m_dbTargetName;
  }
  
  public void setDbSchemaName(String m_dbSchemaName)
  {
    this.m_dbSchemaName = m_dbSchemaName;
  }
  
  public String getDbSchemaName()
  {
    return m_dbSchemaName;
  }
}
