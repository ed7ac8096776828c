/*
 * Wraps an Oracle prepared statement so that each run is timed, traced, written to the
 * connection's statement history together with its bound values, and optionally executed under a
 * per-thread role. Statement-level calls such as close, getConnection, getResultSet, executeBatch
 * and the SQL-string execute variants go straight to the StatementWrapper, which owns the wrapped
 * statement and its connection. The typed setters bind the value on the underlying statement
 * first, then copy it into a map keyed by index when SQL history is enabled. execute, executeQuery
 * and executeUpdate refuse non-SELECT SQL on a read-only connection, and query results come back
 * wrapped in ResultSetWrapper.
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
import java.util.HashMap;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.common.extensibility.rolemgmt.ExtensibilityReposRolesMgmt;
import oracle.sysman.core.common.trace.console.ConsolePerfTracer;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emInternalSDK.core.trace.Trace;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.jdbc.wrapper.OraclePreparedStatementWrapper;
import oracle.sysman.util.jdbc.StatementLogger;

import org.apache.log4j.Category;

public class PreparedStatementWrapper extends OraclePreparedStatementWrapper {
	/**
	 * SQL text taken from the StatementWrapper at construction; it feeds the read-only check,
	 * statement logging, trace events and history records.
	 */
	protected String m_originalSql;
	/**
	 * Parameter index (Integer) to last bound value; created lazily and only when SQL history is
	 * enabled, so it is null otherwise and null is what saveStatementInfo receives.
	 */
	protected HashMap m_bindVars;
	/**
	 * Delegation target for connection and statement access; the base class is built on the same
	 * statement object this wrapper returns.
	 */
	protected StatementWrapper m_stmtWrapper;
	private static final Category m_log = Category
			.getInstance(StatementWrapper.class);

	protected ConnectionWrapper getConnectionWrapper() {
		return m_stmtWrapper.getConnectionWrapper();
	}

	protected OraclePreparedStatement getWrappedStmt() {
		return (OraclePreparedStatement) m_stmtWrapper.getWrappedStmt();
	}

	/**
	 * Checks the history flag itself, so a call while history is off does nothing; binding the
	 * same index again replaces the value, e.g. setInt(1,5) then setInt(1,7) leaves {1=7}.
	 */
	public void addBindVariable(int index, Object variable) {
		if(!getConnectionWrapper().isSqlHistoryEnabled())
			return;
		if (m_bindVars == null)
			m_bindVars = new HashMap();
		m_bindVars.put(new Integer(index), variable);
	}

	/**
	 * Passes no SQL text, so m_originalSql is whatever the StatementWrapper reports for a null
	 * SQL.
	 */
	public PreparedStatementWrapper(ConnectionWrapper conn,
			OraclePreparedStatement stmt) {
		this(conn, stmt, null);
	}

	public PreparedStatementWrapper(ConnectionWrapper conn,
			OraclePreparedStatement stmt, String sql) {
		// Creates the StatementWrapper that this instance then delegates to.
		this(new StatementWrapper(conn, stmt, sql));
	}

	public PreparedStatementWrapper(StatementWrapper stmtWrapper) {
		// The base class and m_stmtWrapper must wrap the same statement, so it is read back from
		// the wrapper rather than passed separately.
		super((OraclePreparedStatement) stmtWrapper.getWrappedStmt());
		m_stmtWrapper = stmtWrapper;
		m_originalSql = m_stmtWrapper.getSql();
	}

	// inherited from base class
	public Connection getConnection() throws SQLException {
		return m_stmtWrapper.getConnection();
	}
	@Override
	public void close() throws SQLException {
		m_stmtWrapper.close();
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		boolean ret = m_stmtWrapper.execute(sql);
		return ret;
	}

	@Override
	public int[] executeBatch() throws SQLException {
		int[] ret = m_stmtWrapper.executeBatch();
		return ret;
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		ResultSet ret = m_stmtWrapper.executeQuery(sql);
		return ret;
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		int ret = m_stmtWrapper.executeUpdate(sql);
		return ret;
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		return m_stmtWrapper.getResultSet();
	}

	/*
     * If this passed resultSet is a wrapper, then use unwrapped resultSet to do setCursor. Otherwise,
     * wrapped resultSet's fake resultSetWrapper can be passed to setCursor resulting in various exceptions.
     */
	public void setCursor(int paramIndex, ResultSet rs) throws SQLException {
      ResultSet unwrappedRS = rs;
      if (unwrappedRS instanceof ResultSetWrapper) {
       unwrappedRS= ((ResultSetWrapper) unwrappedRS).getUnwrappedResultSet();
      } 
      getWrappedStmt().setCursor(paramIndex, unwrappedRS);
     }

	/**
	 * Same timing, tracing and history as execute(), but with no read-only check, no statement
	 * logging, no role switch and no isolation-violation logging.
	 */
	public boolean executeWithoutSettingRoles() throws SQLException {
		// Taken before the call so the recorded duration covers only the database execute.
		long startTime = System.currentTimeMillis();
		if (PerfLog.isEnabled()) {
			PerfLog.init();
			PerfLog.begin("CallableStatementWrapper.execute()");
		}
		boolean b;
		long endTime ;
		try {

			b = getWrappedStmt().execute();
			 // Sampled right after execute and before the trace checks, so tracing cost is not
			 // counted; e.g. start 1000 and end 1250 give a 250 ms event.
			 endTime  = System.currentTimeMillis();
			boolean isInitializationComplete = AboutApplicationUtil
					.isInitializationComplete();
			final boolean canTrace = (oracle.sysman.emInternalSDK.core.trace.Trace
					.isTracingEnabled() || ConsolePerfTracer.canTrace());
			// Events are sent only after application initialization and when either tracer is on.
			if (isInitializationComplete && canTrace) {
				oracle.sysman.emInternalSDK.core.trace.Trace
						.sendJdbcSelectEvent(this.hashCode(), endTime - startTime,
								startTime, m_stmtWrapper.m_conn.toString(),
								this.m_originalSql, m_stmtWrapper.m_conn.getSID());
			}

		}catch (SQLException e) {
			// A failure is recorded with elapsed time 0 and rethrown; only SQLException is caught,
			// so other exceptions leave no history entry.
			getConnectionWrapper().saveStatementInfo(m_originalSql, startTime, 0,
					m_bindVars);
			throw e;
		}

		finally {
			// Runs on both success and failure, closing the perf section opened above.
			if (PerfLog.isEnabled()) {
				PerfLog.end();
				PerfLog.print();
			}
		}
		// Reached only after a successful execute, because the catch rethrows, so endTime is
		// always set here.
		getConnectionWrapper().saveStatementInfo(m_originalSql, startTime,
				(endTime - startTime), m_bindVars);
		return b;
	}

	public boolean execute() throws SQLException {
		// The check comes before timing starts, so a blocked call is never recorded in history;
		// the error carries vendor code 1456.
		if (getConnectionWrapper().isReadOnly() && !m_stmtWrapper.isSELECTStatement(m_originalSql))
			throw new SQLException(
					"Enterprise Manager has blocked you from performing  this task "
							+ "as you are performing this operation  using a READONLY connection.",
					"ORA-01456", 1456);
		long startTime = System.currentTimeMillis();

		// The SQL is logged before it runs, so it appears even if execution fails.
		StatementLogger.printStatement(m_originalSql);
		if (PerfLog.isEnabled()) {
			PerfLog.init();
			PerfLog.begin("CallableStatementWrapper.execute()");
		}
		boolean b;
		long endTime ;
		try {

			// When repository isolation is on, the plugin role is set on the current thread before
			// the statement runs, so it executes under that role.
			if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
				ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(getConnectionWrapper());
			}
			b = getWrappedStmt().execute();
			 endTime  = System.currentTimeMillis();	
			boolean isInitializationComplete = AboutApplicationUtil
					.isInitializationComplete();
			final boolean canTrace = (oracle.sysman.emInternalSDK.core.trace.Trace
					.isTracingEnabled() || ConsolePerfTracer.canTrace());
			if (isInitializationComplete && canTrace) {
				oracle.sysman.emInternalSDK.core.trace.Trace
						.sendJdbcSelectEvent(this.hashCode(), endTime - startTime,
								startTime, m_stmtWrapper.m_conn.toString(),
								this.m_originalSql, m_stmtWrapper.m_conn.getSID());
			}

		}catch (SQLException e) {
			// The exception is passed to isolation-violation logging before history is saved and
			// the exception is rethrown.
			ExtensibilityReposRolesMgmt.logReposIsolationViolation(e);
			getConnectionWrapper().saveStatementInfo(m_originalSql, startTime, 0,
					m_bindVars);
			throw e;
		}

		finally {
			if (PerfLog.isEnabled()) {
				PerfLog.end();
				PerfLog.print();
			}
		}
		getConnectionWrapper().saveStatementInfo(m_originalSql, startTime,
				(endTime - startTime), m_bindVars);
		return b;
	}

	  /**
	   * Same guard, role and timing flow as execute(), but the raw result set is wrapped before it
	   * is returned.
	   */
	  public ResultSet executeQuery()
       throws SQLException
   {
       if(getConnectionWrapper().isReadOnly() && !m_stmtWrapper.isSELECTStatement(m_originalSql))
           throw new SQLException("Enterprise Manager has blocked you from performing  this task as you are performing this operation  using a READONLY connection.", "ORA-01456", 1456);
       long startTime = System.currentTimeMillis();
 
       StatementLogger.printStatement(m_originalSql);
       if(PerfLog.isEnabled())
       {
           PerfLog.init();
           PerfLog.begin("PreparedStatementWrapper.execute()");
       }
       ResultSet rs;
       long endTime;
       try {
    	   if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
    			ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(getConnectionWrapper());
    		}
    	   rs = getWrappedStmt().executeQuery();
    	   endTime = System.currentTimeMillis();
    	   boolean isInitializationComplete = AboutApplicationUtil	.isInitializationComplete();
    	   final boolean canTrace = (oracle.sysman.emInternalSDK.core.trace.Trace
    			   			.isTracingEnabled() || ConsolePerfTracer.canTrace());
    	   if (isInitializationComplete && canTrace) {
    		   oracle.sysman.emInternalSDK.core.trace.Trace
    				   	.sendJdbcSelectEvent(this.hashCode(), endTime - startTime,
    				   			startTime, m_stmtWrapper.m_conn.toString(),
    				   			this.m_originalSql, m_stmtWrapper.m_conn.getSID());
    	   }
       }catch (SQLException e) {
			ExtensibilityReposRolesMgmt.logReposIsolationViolation(e);
			getConnectionWrapper().saveStatementInfo(m_originalSql, startTime, 0,
					m_bindVars);
			throw e;
       }finally {
    	   if (PerfLog.isEnabled()) {
    		   PerfLog.end();
    		   PerfLog.print();
    	   }
       }
       // Wrapping happens after the perf section closes; the wrapper registers itself with the
       // connection and reports this statement from getStatement.
       rs = new ResultSetWrapper(getConnectionWrapper(), this, (OracleResultSet)rs);
       // History is saved only after the wrapper exists, so a failure while wrapping leaves no
       // success record.
       getConnectionWrapper().saveStatementInfo(m_originalSql, startTime, endTime - startTime, m_bindVars);
       return rs;
   }

	/**
	 * Logs the SQL and wraps the result like executeQuery, but skips the read-only check, the role
	 * switch and violation logging.
	 */
	public ResultSet executeQueryWithoutSettingRoles() throws SQLException {
		long startTime = System.currentTimeMillis();

		StatementLogger.printStatement(m_originalSql);
		if (PerfLog.isEnabled()) {
			PerfLog.init();
			PerfLog.begin("PreparedStatementWrapper.execute()");
		}
		ResultSet rs;
		long endTime;
		try {

			rs = getWrappedStmt().executeQuery();
			 endTime  = System.currentTimeMillis();	
			boolean isInitializationComplete = AboutApplicationUtil
					.isInitializationComplete();
			final boolean canTrace = (oracle.sysman.emInternalSDK.core.trace.Trace
					.isTracingEnabled() || ConsolePerfTracer.canTrace());
			if (isInitializationComplete && canTrace) {
				oracle.sysman.emInternalSDK.core.trace.Trace
						.sendJdbcSelectEvent(this.hashCode(), endTime - startTime,
								startTime, m_stmtWrapper.m_conn.toString(),
								this.m_originalSql, m_stmtWrapper.m_conn.getSID());
			}

		}
		catch (SQLException e) {
			getConnectionWrapper().saveStatementInfo(m_originalSql, startTime, 0,
					m_bindVars);
			throw e;
		}

		finally {
			if (PerfLog.isEnabled()) {
				PerfLog.end();
				PerfLog.print();
			}
		}
		rs = new ResultSetWrapper(getConnectionWrapper(), this,
				(OracleResultSet) rs);
		getConnectionWrapper().saveStatementInfo(m_originalSql, startTime,
				endTime - startTime, m_bindVars);
		return rs;
	}

	/**
	 * Returns the row count from the driver; the read-only guard, role switch and history flow
	 * match execute().
	 */
	public int executeUpdate() throws SQLException {
		if (getConnectionWrapper().isReadOnly() && !m_stmtWrapper.isSELECTStatement(m_originalSql))
			throw new SQLException(
					"Enterprise Manager has blocked you from performing  this task "
							+ "as you are performing this operation  using a READONLY connection.",
					"ORA-01456", 1456);
		long startTime = System.currentTimeMillis();

		StatementLogger.printStatement(m_originalSql);
		if (PerfLog.isEnabled()) {
			PerfLog.init();
			PerfLog.begin("PreparedStatementWrapper.executeUpdate()");
		}
		int r;
		long endTime;
		try {
			
			if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
				ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(getConnectionWrapper());
			}
			
			// r is the affected-row count reported by the driver.
			r = getWrappedStmt().executeUpdate();
			 endTime  = System.currentTimeMillis();	
			boolean isInitializationComplete = AboutApplicationUtil
					.isInitializationComplete();
			// The event is sent only once initialization is complete and either tracer is
			// enabled, as in the other execute methods.
			if (isInitializationComplete && (oracle.sysman.emInternalSDK.core.trace.Trace
					.isTracingEnabled() || ConsolePerfTracer.canTrace())) {
				oracle.sysman.emInternalSDK.core.trace.Trace
						.sendJdbcSelectEvent(this.hashCode(), endTime - startTime,
								startTime, m_stmtWrapper.m_conn.toString(),
								this.m_originalSql, m_stmtWrapper.m_conn.getSID());
			}

		}
		catch (SQLException e) {
			ExtensibilityReposRolesMgmt.logReposIsolationViolation(e);
			getConnectionWrapper().saveStatementInfo(m_originalSql, startTime, 0,
					m_bindVars);
			throw e;
		}

		finally {
			if (PerfLog.isEnabled()) {
				PerfLog.end();
				PerfLog.print();
			}
		}
		getConnectionWrapper().saveStatementInfo(m_originalSql, startTime,
				endTime - startTime, m_bindVars);
		return r;
	}

	/**
	 * Each setter binds on the driver first, so if binding throws, nothing is added to history.
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws SQLException {
		getWrappedStmt().setBigDecimal(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, x);
	}

	/**
	 * Stored as the shared Boolean constants instead of a new object per call.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		getWrappedStmt().setBoolean(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, x ? Boolean.TRUE : Boolean.FALSE);
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		getWrappedStmt().setByte(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, new Byte(x));
	}

	/**
	 * A clone is stored, so later changes to the caller's Date do not alter the history entry;
	 * null is recorded as a null entry.
	 */
	public void setDate(int parameterIndex, Date x) throws SQLException {
		getWrappedStmt().setDate(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, (x == null) ? null : x.clone());
	}

	/**
	 * Only the date is recorded; the Calendar used for conversion is not kept in history.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {
		getWrappedStmt().setDate(parameterIndex, x, cal);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, (x == null) ? null : x.clone());
	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		getWrappedStmt().setDouble(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, new Double(x));
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		getWrappedStmt().setFloat(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, new Float(x));
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		getWrappedStmt().setInt(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, new Integer(x));
	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		getWrappedStmt().setLong(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, new Long(x));
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		getWrappedStmt().setShort(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, new Short(x));
	}

	/**
	 * Stored by reference, which is enough because String is immutable.
	 */
	public void setString(int parameterIndex, String x) throws SQLException {
		getWrappedStmt().setString(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, x);
	}

	/**
	 * Cloned for the same reason as setDate: the stored value must not follow later changes to the
	 * caller's object.
	 */
	public void setTime(int parameterIndex, Time x) throws SQLException {
		getWrappedStmt().setTime(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, (x == null) ? null : x.clone());
	}

	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		getWrappedStmt().setTime(parameterIndex, x, cal);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, (x == null) ? null : x.clone());
	}

	/**
	 * Cloning keeps the timestamp value, including nanoseconds, as it was when it was bound.
	 */
	public void setTimestamp(int parameterIndex, Timestamp x)
			throws SQLException {
		getWrappedStmt().setTimestamp(parameterIndex, x);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, (x == null) ? null : x.clone());
	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		getWrappedStmt().setTimestamp(parameterIndex, x, cal);
		if (getConnectionWrapper().isSqlHistoryEnabled())
			addBindVariable(parameterIndex, (x == null) ? null : x.clone());
	}
}
