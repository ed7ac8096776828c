package oracle.sysman.emInternalSDK.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;

/**
 * SQL helpers of the database pages: connections to a database target, and running a statement
 * with its bind values.
 */
public class DBSQLUtil
{
  /** The places of the result set, its statement and its connection in what getResultSetWithTimeout returns. */
  public static final int RESULTSET_IDX = 0;
  public static final int STMT_IDX = 1;
  public static final int CONN_IDX = 2;

  /** Rows and columns of a result sent over HTTP when the call names no limit. */
  public static final int DEFAULT_ROW_FETCH_LIMIT = 1000;
  public static final int DEFAULT_COLUMN_FETCH_LIMIT = 100;

  private static String getOMSProperty(String name)
  {
    ConfigManager mgr = ConfigManager.getInstance();
    return mgr == null ? null : mgr.getProperty(name);
  }

  private static int getOMSPropertyAsInt(String name, int defaultValue)
  {
    String value = getOMSProperty(name);
    try
    {
      return value == null || value.trim().length() == 0 ? defaultValue : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  /** The rows of a result sent over HTTP by default (the OMS property httpsql_numrows). */
  public static int getDefaultRowFetchResultSetLimit()
  {
    return getOMSPropertyAsInt("httpsql_numrows", DEFAULT_ROW_FETCH_LIMIT);
  }

  /** The columns of a result sent over HTTP by default (the OMS property httpsql_numcols). */
  public static int getDefaultColumnFetchResultSetLimit()
  {
    return getOMSPropertyAsInt("httpsql_numcols", DEFAULT_COLUMN_FETCH_LIMIT);
  }

  /** A connection to the repository, as the current security context's user. */
  /** The host of the agent's URL (https://HOST:PORT/emd/main/), or null when the URL names none. */
  public static String getAgentHostName(String agentURL)
  {
    return java.net.URI.create(agentURL).getHost();
  }

  public static Connection getReposConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  /**
   * Whether the statements on the database target run through its agent: the OMS property
   * enable_sql_via_agent allows it, execute_all_sql_via_agent asks it for every target but those
   * that execute_all_sql_via_agent_except lists ("name[:type],...").
   */
  public static boolean isExecuteSQLViaAgentEnabled(String targetType, String targetName)
  {
    if (!Boolean.parseBoolean(getOMSProperty("enable_sql_via_agent"))
        || !Boolean.parseBoolean(getOMSProperty("execute_all_sql_via_agent")))
      return false;
    String except = getOMSProperty("execute_all_sql_via_agent_except");
    if (except != null)
    {
      for (String entry : except.split(","))
      {
        String[] nameType = entry.trim().split(":");
        if (nameType[0].equals(targetName) && (nameType.length < 2 || nameType[1].equals(targetType)))
          return false;
      }
    }
    return true;
  }

  /** As above; the repository connection is not needed to tell it. */
  public static boolean isExecuteSQLViaAgentEnabled(String targetType, String targetName, Connection repConn)
  {
    return isExecuteSQLViaAgentEnabled(targetType, targetName);
  }

  /** Whether an agent that monitors the target is known to the repository, to take its statements. */
  public static boolean doesAgentSupportHTTPDBConnection(String targetName, String targetType) throws SQLException
  {
    Connection repConn = getReposConnection();
    return ClusterUtil.getEMDFromRep(repConn, targetName, targetType) != null;
  }

  /**
   * Runs the login check query on the target as the credential's user, over JDBC from this
   * server as executeSQLViaAgentSQLOP does; its rows, read in full before the connection closes.
   */
  public static ResultSet validateUserLoginViaAgent(String targetName, String targetType, String sql,
                                                    EMCredential cred)
    throws SQLException, InvalidArgumentException
  {
    EMConnection conn = getTargetConnection(targetType, targetName, cred);
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
      rows.populate(rs);
      return rows;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Runs the query through the target's agent. The agents run on other machines and this server
   * holds no channel to run SQL through one, so the call fails and its caller runs the statement
   * over JDBC.
   */
  public static ResultSet executeSQLViaAgent(String targetName, String targetType, SQL sql, String credName,
                                             int numRows, int numCols)
    throws SQLException
  {
    throw new SQLException("SQL can't be run through the agent of " + targetName + " (" + targetType + ")");
  }

  /**
   * Runs the statement (a PL/SQL block where plsql is set) on the database target as the
   * credential's user. The agents run on other machines, so it runs over JDBC from this server;
   * the output is what the statement printed through DBMS_OUTPUT, which a JDBC session doesn't
   * collect: empty.
   */
  public static String executeSQLViaAgentSQLOP(String targetName, String targetType, EMCredential cred, String sql,
                                               boolean plsql)
    throws SQLException
  {
    EMConnection conn;
    try
    {
      conn = getTargetConnection(targetType, targetName, cred);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException(e.getMessage(), e);
    }
    Statement stmt = null;
    try
    {
      stmt = plsql ? conn.prepareCall(sql) : conn.createStatement();
      if (plsql)
        ((CallableStatement) stmt).execute();
      else
        stmt.execute(sql);
      return "";
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Connects to the database target with the named credential of that name of the current
   * Enterprise Manager user.
   */
  public static EMConnection getTargetConnection(String targetType, String targetName, String credName)
    throws SQLException, InvalidArgumentException, EMCredentialException
  {
    String owner = EMSecurityContext.getSecurityContext().getEMUser();
    EMCredential cred = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
      owner, credName, EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>()),
      EMCredentialObjectFactory.createDefaultActivity()).getCredential();
    return getTargetConnection(targetType, targetName, cred);
  }

  private static PreparedStatement prepare(Connection conn, SQL sql, Integer timeout) throws SQLException
  {
    PreparedStatement stmt = sql.getSQLType() == SQL.SQLType.PLSQL ? conn.prepareCall(sql.getSQL())
                                                                   : conn.prepareStatement(sql.getSQL());
    if (timeout != null && timeout.intValue() > 0)
      stmt.setQueryTimeout(timeout.intValue());
    int index = 1;
    for (SQL.Parameter p : sql.getParameters())
    {
      if (p.isOut() || p.getType() == SQL.InputDataType.CURSOR)
        ((CallableStatement) stmt).registerOutParameter(index, p.getType() == SQL.InputDataType.CURSOR
                                                               ? java.sql.Types.REF_CURSOR : java.sql.Types.VARCHAR);
      if (p.getType() != SQL.InputDataType.CURSOR)
        bind(stmt, index, p);
      index++;
    }
    return stmt;
  }

  /**
   * Runs the query, stopped after timeout seconds; the open result set, its statement and the
   * connection, at RESULTSET_IDX, STMT_IDX and CONN_IDX, for the caller to read and close.
   */
  public static List<Object> getResultSetWithTimeout(Connection conn, SQL sql, Integer timeout) throws SQLException
  {
    PreparedStatement stmt = prepare(conn, sql, timeout);
    try
    {
      List<Object> result = new ArrayList<Object>();
      result.add(stmt.executeQuery());
      result.add(stmt);
      result.add(conn);
      return result;
    }
    catch (SQLException e)
    {
      JDBCUtil.close(stmt);
      throw e;
    }
  }

  /** As getResultSetWithTimeout, with no timeout. */
  public static List<Object> getResultSet(Connection conn, SQL sql) throws SQLException
  {
    return getResultSetWithTimeout(conn, sql, null);
  }

  /** Runs the update, stopped after timeout seconds; the rows it changed. */
  public static int executeUpdateSQLWithTimeout(Connection conn, SQL sql, Integer timeout) throws SQLException
  {
    PreparedStatement stmt = prepare(conn, sql, timeout);
    try
    {
      return stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Runs the PL/SQL block, stopped after timeout seconds: its out parameters by place (a cursor
   * as its open result set), the rows it changed as "rowsAffected" when it changed any, and the
   * open statement as "statement", for the caller to read and close.
   */
  public static HashMap<String, Object> executePLSQLWithTimeout(Connection conn, SQL sql, Integer timeout)
    throws SQLException
  {
    CallableStatement stmt = (CallableStatement) prepare(conn, sql, timeout);
    HashMap<String, Object> results = new HashMap<String, Object>();
    try
    {
      stmt.execute();
      int index = 1;
      for (SQL.Parameter p : sql.getParameters())
      {
        if (p.getType() == SQL.InputDataType.CURSOR)
          results.put(String.valueOf(index), stmt.getObject(index));
        else if (p.isOut())
          results.put(String.valueOf(index), stmt.getString(index));
        index++;
      }
      if (stmt.getUpdateCount() > 0)
        results.put("rowsAffected", Integer.valueOf(stmt.getUpdateCount()));
    }
    catch (SQLException e)
    {
      JDBCUtil.close(stmt);
      throw e;
    }
    results.put("statement", stmt);
    return results;
  }
  /**
   * Connects to the database target with the database credential (user, password, role); the
   * target's address is read from the repository.
   */
  public static EMConnection getTargetConnection(String targetType, String targetName, EMCredential cred)
    throws SQLException, InvalidArgumentException
  {
    Connection repConn = EMSecurityContext.getConnection();
    try
    {
      Connection conn = DBConnectionUtil.getConnection(targetName, targetType, cred, repConn);
      if (conn instanceof EMConnection)
        return (EMConnection) conn;
      return new ConnectionWrapper(conn.unwrap(OracleConnection.class), null);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Runs the statement as that user (with the role, e.g. SYSDBA; NORMAL for none) on the
   * database target, or on the repository when the statement runs against it; the target's
   * address is read from the repository. The rows of a query, an empty list otherwise.
   */
  public static List<DynaBean> executeSQL(String targetName, String targetType, SQL sql, String userName,
                                          String password, String role)
    throws SQLException, InvalidArgumentException
  {
    Connection repConn = EMSecurityContext.getConnection();
    Connection conn = null;
    try
    {
      if (sql.getRunsAgainst() == SQL.RunsAgainst.Repository)
        return executeSQL(repConn, sql);
      conn = DBConnectionUtil.getConnection(targetName, targetType, userName, password, role, repConn);
      return executeSQL(conn, sql);
    }
    finally
    {
      JDBCUtil.close(conn);
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Runs the statement on the connection with its bind values (a PL/SQL block as a call); the
   * rows of a query, an empty list otherwise.
   */
  public static List<DynaBean> executeSQL(Connection conn, SQL sql) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = sql.getSQLType() == SQL.SQLType.PLSQL ? conn.prepareCall(sql.getSQL())
                                                   : conn.prepareStatement(sql.getSQL());
      int index = 1;
      for (SQL.Parameter p : sql.getParameters())
        bind(stmt, index++, p);
      if (stmt.execute())
        return new ArrayList<DynaBean>(new RowSetDynaClass(stmt.getResultSet()).getRows());
      return new ArrayList<DynaBean>();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void bind(PreparedStatement stmt, int index, SQL.Parameter p) throws SQLException
  {
    Object v = p.getValue();
    String text = v == null ? null : v.toString().trim();
    switch (p.getType())
    {
      case INT:
        stmt.setInt(index, v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(text));
        break;
      case DOUBLE:
        stmt.setDouble(index, v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(text));
        break;
      case DATE:
        if (v instanceof java.util.Date)
          stmt.setTimestamp(index, new java.sql.Timestamp(((java.util.Date) v).getTime()));
        else
          stmt.setDate(index, java.sql.Date.valueOf(text));
        break;
      case BYTE:
        stmt.setByte(index, v instanceof Number ? ((Number) v).byteValue() : Byte.parseByte(text));
        break;
      case BOOLEAN:
        stmt.setBoolean(index, v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(text));
        break;
      case CURSOR:
        ((CallableStatement) stmt).registerOutParameter(index, java.sql.Types.REF_CURSOR);
        break;
      default:
        stmt.setString(index, v == null ? null : v.toString());
    }
  }
}
