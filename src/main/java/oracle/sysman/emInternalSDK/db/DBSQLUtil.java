package oracle.sysman.emInternalSDK.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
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
