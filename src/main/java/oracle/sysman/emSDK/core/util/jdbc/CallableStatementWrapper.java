/*
 * Wraps an Oracle callable statement so that its calls go through a PreparedStatementWrapper,
 * which the constructors either build from a connection, statement and SQL text or take as given.
 * The base class is handed the driver statement taken from that wrapper. Execution, parameter
 * setters, close, connection and result-set access are forwarded to m_stmtWrapper. Cursor output
 * parameters are the one case handled here: the driver's result set is wrapped in a
 * ResultSetWrapper tied to this statement and its ConnectionWrapper.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.jdbc.wrapper.OracleCallableStatementWrapper;

public class CallableStatementWrapper extends OracleCallableStatementWrapper
{
  //-------------------------------------------------------------------------
  //  Fields
  //-------------------------------------------------------------------------

  protected PreparedStatementWrapper m_stmtWrapper;

  ConnectionWrapper getConnectionWrapper()
  {
    // The connection and the statement both come from m_stmtWrapper, so this class keeps no state
    // of its own beyond that one field.
    return m_stmtWrapper.getConnectionWrapper();
  }
  
  OracleCallableStatement getWrappedStmt()
  {
    // The constructor does the same cast when the object is built, so a wrapped statement that is
    // not callable fails there with ClassCastException.
    return (OracleCallableStatement)m_stmtWrapper.getWrappedStmt();
  }
  
  
  //-------------------------------------------------------------------------
  //  Constructors
  //-------------------------------------------------------------------------

  public CallableStatementWrapper(ConnectionWrapper conn,
                                  OracleCallableStatement stmt)
  {
    // No SQL text is recorded; null is passed on as the sql argument.
    this(conn, stmt, null);
  }

  public CallableStatementWrapper(ConnectionWrapper conn,
                                  OracleCallableStatement stmt,
                                  String sql)
  {
    this(new PreparedStatementWrapper(conn, stmt, sql));
  }

  public CallableStatementWrapper(PreparedStatementWrapper stmtWrapper)
  {
    // The base class gets the statement that stmtWrapper reports at construction. A null
    // stmtWrapper throws NullPointerException here, before the field is set.
    super((OracleCallableStatement)stmtWrapper.getWrappedStmt());
    m_stmtWrapper = stmtWrapper;
  }

  //-------------------------------------------------------------------------
  //  Methods that need more effort to implement
  //-------------------------------------------------------------------------

  public ResultSet getCursor(int parameterIndex) throws SQLException
  {
    ResultSet rs = getWrappedStmt().getCursor(parameterIndex);
    // A null from the driver is passed back as null, not wrapped.
    if (rs == null)
      return null;

    // The cast requires the driver to return an OracleResultSet, and the wrapper is tied to this
    // callable wrapper and to the connection wrapper from m_stmtWrapper.
    rs = new ResultSetWrapper(getConnectionWrapper(), this,
                              (OracleResultSet) rs);
    return rs;
  }


  //-------------------------------------------------------------------------
  //  Public methods that do nothing special they are forwarded directly to
  //  wrapped statement
  //-------------------------------------------------------------------------

  public Connection getConnection() throws SQLException
  {
    return m_stmtWrapper.getConnection();
  }

  public void close() throws SQLException
  {
   // Close goes through m_stmtWrapper, not the base class, so what the shared wrapper does on
   // close also happens for callable statements.
   m_stmtWrapper.close();
  }

  public boolean execute(String sql) throws SQLException
  {
    return m_stmtWrapper.execute(sql);   
  }

  public int[] executeBatch() throws SQLException
  {
    return m_stmtWrapper.executeBatch();
  }

  public ResultSet executeQuery(String sql) throws SQLException
  {
    return m_stmtWrapper.executeQuery(sql);
  }

  public int executeUpdate(String sql) throws SQLException
  {
    return m_stmtWrapper.executeUpdate(sql);
  }

  public ResultSet getResultSet() throws SQLException
  {
    return m_stmtWrapper.getResultSet();
  }

  public void setCursor(int paramIndex, ResultSet rs) throws SQLException
  {
   m_stmtWrapper.setCursor(paramIndex, rs);
  }
  
  //-------------------------------------------------------------------------
  //  PreparedStatement interface methods
  //-------------------------------------------------------------------------

  public boolean execute() throws SQLException
  {
    // As with the Statement methods above, execution is sent to m_stmtWrapper rather than to the
    // base class.
    return m_stmtWrapper.execute();
  }

  public ResultSet executeQuery() throws SQLException
  {
    return m_stmtWrapper.executeQuery();
  }

  public int executeUpdate() throws SQLException
  {
    return m_stmtWrapper.executeUpdate();
  }

  public void setBigDecimal(int parameterIndex, BigDecimal x)
    throws SQLException
  {
   // Each setter binds through m_stmtWrapper with the same index and value. Indexes are 1-based,
   // as in JDBC.
   m_stmtWrapper.setBigDecimal(parameterIndex, x);
  }

  public void setBoolean(int parameterIndex, boolean x) throws SQLException
  {
    m_stmtWrapper.setBoolean(parameterIndex, x);
  }

  public void setByte(int parameterIndex, byte x) throws SQLException
  {
    m_stmtWrapper.setByte(parameterIndex, x);
  }
  
  public void setDate(int parameterIndex, Date x) throws SQLException
  {
    m_stmtWrapper.setDate(parameterIndex, x);
  }

  public void setDate(int parameterIndex, Date x, Calendar cal)
    throws SQLException
  {
    m_stmtWrapper.setDate(parameterIndex, x, cal);
  }

  public void setDouble(int parameterIndex, double x) throws SQLException
  {
    m_stmtWrapper.setDouble(parameterIndex, x);
  }

  public void setFloat(int parameterIndex, float x) throws SQLException
  {
    m_stmtWrapper.setFloat(parameterIndex, x);
  }

  public void setInt(int parameterIndex, int x) throws SQLException
  {
    m_stmtWrapper.setInt(parameterIndex, x);
  }
    
  public void setLong(int parameterIndex, long x) throws SQLException
  {
    m_stmtWrapper.setLong(parameterIndex, x);
  }

  public void setShort(int parameterIndex, short x) throws SQLException
  {
    m_stmtWrapper.setShort(parameterIndex, x);
  }

  public void setString(int parameterIndex, String x) throws SQLException
  {
    m_stmtWrapper.setString(parameterIndex, x);
  }

  public void setTime(int parameterIndex, Time x) throws SQLException
  {
    m_stmtWrapper.setTime(parameterIndex, x);
  }

  /**
   * Like setDate, the calendar argument is passed down, so the value is bound in the calendar's
   * time zone.
   */
  public void setTime(int parameterIndex, Time x, Calendar cal)
    throws SQLException
  {
    // The calendar is passed through
    m_stmtWrapper.setTime(parameterIndex, x, cal);
  }

  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException
  {
    m_stmtWrapper.setTimestamp(parameterIndex, x);
  }

  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
    throws SQLException
  {
    // A null calendar falls back to the two-argument setter, so m_stmtWrapper never gets a null
    // Calendar from this method. For example, setTimestamp(1, ts, null) binds the same way as
    // setTimestamp(1, ts).
    if (cal != null)
      m_stmtWrapper.setTimestamp(parameterIndex, x, cal);
    else
      m_stmtWrapper.setTimestamp(parameterIndex, x);
  }
}
