package oracle.sysman.db.list.model;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Query manager for the DB list main tree.
 * 
 */
public class DBListQueryManager
{
  /** The logger handler */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBListQueryManager.class);

  /**
   * Runs the recovery appliance query and the database summary query, filling the given tree.
   * 
   * @param m_dbListTree
   */
  void executeQuery(DBListTree m_dbListTree)
  {
    // The connection is obtained here and always closed in the finally block, so the two queries
    // below share one connection that lives only for this call.
    OracleConnection conn = null;

    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

      // execute recovery appliance query
      executeRecoveryApplianceQuery(conn, m_dbListTree);
      
      // Runs after the recovery appliance query, so the tree already holds the EZ Connect strings
      // when database rows are added. A SQLException from this query propagates to the catches
      // here and leaves the tree with whatever rows were added before the failure.
      executeQuery(conn, m_dbListTree);
      
    }
    catch (SQLException sqlEx)
    {
      // Both handlers only log; callers get no signal of failure and see a partially filled or
      // empty tree.
      s_log.error("Caught Exception : " + sqlEx);
    }
    catch (Exception e)
    {
      s_log.error("Caught Exception : ", e);
    }
    finally
    {
      if (null != conn)
      {
        JDBCUtil.close(conn);
      }
    }
  }
  
  /**
   * Execute recovery appliance query to collect mapping between ZDLRA target and scan name.
   * @param conn
   * @param m_dbListTree
   */
  private void executeRecoveryApplianceQuery(OracleConnection conn, DBListTree m_dbListTree)
  {
    OracleCallableStatement stmt = null;
    OracleResultSet cursor = null;

    try
    {
      String query = "begin db_list.get_ra_target_props(recovery_appliance_props => ?); end;";

      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.CURSOR);

      stmt.execute();
      
      // The out parameter is a REF CURSOR; it is read as a result set and closed together with the
      // statement.
      cursor = (OracleResultSet) stmt.getCursor(1);

      m_dbListTree.addRecoveryApplianceData(cursor);

    }
    catch (SQLException sqlEx)
    {
      // Failures here are logged and swallowed so the summary query still runs without recovery
      // appliance data.
      s_log.error("DBListQueryManager.executeRecoveryApplianceQuery() SQLException : " + sqlEx);
    }
    catch (Exception ex)
    {
      s_log.error("DBListQueryManager.executeRecoveryApplianceQuery() Exception : " + ex);
    }
    finally
    {
      // The cursor is only closed when the statement exists; a null statement means no cursor was
      // opened.
      if (stmt != null)
      {
        JDBCUtil.close(stmt, cursor);
      }
    }
  }

  /**
   * Executes and processes the database targets summary query.
   * 
   * @param conn
   * @param m_dbListTree
   * @throws SQLException
   */
  private void executeQuery(OracleConnection conn, DBListTree m_dbListTree) throws SQLException
  {
    OracleCallableStatement stmt = null;
    OracleResultSet cursor = null;

    try
    {
      String query =
        "begin db_list.get_db_targets_summary(summary_cur_out => ?); end;";

      stmt = (OracleCallableStatement) conn.prepareCall(query);
      // Rows are fetched from the cursor 100 at a time.
      stmt.setFetchSize(100);
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.CURSOR);

      stmt.execute();
      
      cursor = (OracleResultSet) stmt.getCursor(1);

      m_dbListTree.addDBRows(cursor);

    }

    finally
    {
      if (stmt != null)
      {
        JDBCUtil.close(stmt, cursor);
      }
    }
  }

}
