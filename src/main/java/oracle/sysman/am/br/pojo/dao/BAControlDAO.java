package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.am.br.pojo.dao.entity.BAControlEntityBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads RA_SERVER state and runs the DBMS_RA startup, shutdown and abort procedures over a
 * caller-owned connection, which is never closed here.
 */
public class BAControlDAO
{
  private static final String   STATE                            = "STATE";
  private static final String   NETWORK_CHUNKSIZE                = "NETWORK_CHUNKSIZE";
  private static final String   RESOURCE_WAIT_TASK_LIMIT         = "RESOURCE_WAIT_TASK_LIMIT";

  /**
   * Column names are shared constants so the select list and the result set lookups stay in step.
   */
  private static final String   DBLRA_SERVER_STATUS              = 
                                      "  SELECT " +
                                      STATE + "\n" +
                                      "       , " + NETWORK_CHUNKSIZE + "\n" +
                                      "       , " + RESOURCE_WAIT_TASK_LIMIT + "\n"
                                      + "    FROM RA_SERVER" + "\n";

  private static final String   DBLRA_OP_SHUTDOWN                = "{ CALL DBMS_RA.SHUTDOWN() }";
  private static final String   DBLRA_OP_STARTUP                 = "{ CALL DBMS_RA.STARTUP() }";
  private static final String   DBLRA_OP_ABORT                   = "{ CALL DBMS_RA.ABORT() }";

  /**
   * This method retrieves the status of the DBLRA object
   *
   * @param connection connection is a connection object that exposes the methods
   *   to use for executing the statement. The connection object 
   *   uses credential 
   * @return BAControlEntityBean contains the entity bean. 
   * @throws DAOException if SQLException is generated while interacting with DB
   */
  public BAControlEntityBean getDBLRAStatus(Connection connection) throws DAOException, IllegalArgumentException
  {
    if (connection == null)
      throw new IllegalArgumentException("Illegal Argument: " + "connection: " + connection);

    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    BAControlEntityBean bean = null;

    try
    {
      prepStat = connection.prepareStatement(DBLRA_SERVER_STATUS);

      resultSet = prepStat.executeQuery();
      bean = new BAControlEntityBean();
      // With no row, an empty bean is still returned rather than null, so its fields stay unset.
      if (resultSet.next())
      {
        bean.setStatus(resultSet.getString(STATE));
        bean.setNetworkChunksize(resultSet.getString(NETWORK_CHUNKSIZE));
        bean.setResourceWaitTaskLimit(resultSet.getString(RESOURCE_WAIT_TASK_LIMIT));
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    } finally
    {
      // Statement and result set are always closed, even when the query throws.
      JDBCUtil.close(prepStat, resultSet);
    }
    return bean;
  }

  /**
   * This method will shutdown DBLRA.
   *
   * @param connection connection is a connection object that exposes the methods
   *   to use for executing the statement. 
   * @return status 
   * @throws DAOException if SQLException is generated while interacting with DB
   */
  public boolean shutdownDBLRA(Connection connection) throws DAOException, IllegalArgumentException
  {
    if (connection == null)
      throw new IllegalArgumentException("Illegal Argument: " + "connection: " + connection);

    boolean status = false;
    CallableStatement procedure = null;

    try
    {
      procedure = connection.prepareCall(DBLRA_OP_SHUTDOWN);
      // The result of execute() is true only if the call produced a result set, so it is ignored and
      // true is returned whenever no SQLException occurs.
      procedure.execute();
      status = true;

    } catch (SQLException e)
    {
      throw new DAOException(e);
    } finally
    {
      JDBCUtil.close(procedure);
    }
    return status;
  }

  /**
   * This method will start up DBLRA.
   * 
   * @param connection Connection
   * @return status 
   * @throws DAOException (if we encounter any sql exception while 
   *   fetching data. 
   * @throws IllegalArgumentException
   */
  public boolean startupDBLRA(Connection connection) throws DAOException, IllegalArgumentException
  {
    if (connection == null)
      throw new IllegalArgumentException("Illegal Argument: " + "connection: " + connection);

    boolean status = false;
    CallableStatement procedure = null;

    try
    {
      procedure = connection.prepareCall(DBLRA_OP_STARTUP);
      // As with shutdown, the execute() result only reflects whether a result set came back, so true
      // is returned on success; failure shows up only as DAOException.
      procedure.execute();
      status = true;

    } catch (SQLException sqle)
    {
      throw new DAOException(sqle);
    } finally
    {
      JDBCUtil.close(procedure);
    }
    return status;
  }

  /**
   * This method will abort DBLRA.
   *
   * @param connection connection is a connection object that exposes the methods
   *   to use for executing the statement. 
   * @return returns the result of the operation
   * @throws DAOException if SQLException is generated while interacting with DB
   */
  public boolean abortDBLRA(Connection connection) throws DAOException, IllegalArgumentException
  {
    if (connection == null)
      throw new IllegalArgumentException("Illegal Argument: " + "connection: " + connection);

    boolean status = false;
    CallableStatement procedure = null;

    try
    {
      procedure = connection.prepareCall(DBLRA_OP_ABORT);
      // As with startup and shutdown, the execute() result is ignored and true is returned whenever
      // no SQLException occurs.
      procedure.execute();
      status = true;
    } catch (SQLException e)
    {
      throw new DAOException(e);
    } finally
    {
      JDBCUtil.close(procedure);
    }
    return status;
  }

}
