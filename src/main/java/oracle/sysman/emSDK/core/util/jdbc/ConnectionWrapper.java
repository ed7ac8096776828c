/*
 * Wraps a driver-level Oracle JDBC connection so that statement creation, commit, rollback and
 * close pass through checks and bookkeeping before reaching the driver. Statement factories return
 * wrapper objects that carry this wrapper as owner and, when a context-mismatch property is on,
 * record each request with its call stack. Read-only wrappers refuse commit, rollback, DDL,
 * unwrapping and turning auto-commit on. Database facts such as version, edition, options,
 * parameters, privileges, instance and time-zone data are fetched lazily by small queries and
 * cached in fields until _clearCache runs on close or refresh. Closing fires listener events,
 * optionally reports leaked statements and result sets, resets cached state and session defaults,
 * then closes the physical connection; refresh swaps in a new physical connection when a probe
 * query fails.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

import oracle.i18n.util.LocaleMapper;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleConnectionWrapper;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleStatement;
import oracle.sysman.core.common.trace.console.ConsolePerfTracer;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emInternalSDK.core.trace.Trace;
import oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.ThreadUtil;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.util.jdbc.ConnectionListenerManagerImpl;
import oracle.sysman.util.jdk.VersionUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Extends the driver's wrapper class, so connection calls not overridden here fall through to the
 * connection held by the superclass; m_conn holds the same physical connection, and refresh
 * replaces both together.
 */
public class ConnectionWrapper extends OracleConnectionWrapper implements EMConnection, oracle.sysman.util.jdbc.EMConnection
{
	/**
	 * Selects thick rather than thin URLs when refresh and getConnectionDescriptor build a JDBC
	 * URL; set through setIsThick.
	 */
	private boolean m_isThickJDBC = false;
	
	// variables in init state
	private int					m_userHasOEMMonitorRole		= -1;
	/**
	 * Physical connection behind this wrapper; null after close() or
	 * retrieveUnWrappedConnection(), which is what makes isClosed() report true.
	 */
	protected OracleConnection	m_conn						= null;
	/**
	 * Fixed at construction; when true, commit, rollback, executeDDL, getUnWrappedConnection and
	 * turning auto-commit on all throw SQLException.
	 */
	private boolean				m_isConnReadOnly			= false;
	/**
	 * Listener manager handed in by the creator; on open and on closing it is notified after the
	 * internal manager.
	 */
	private ConnectionListenerManager		m_externalListenerMgr		= null;
	/**
	 * Created on the first addConnectionListener call, so it is null until a listener is
	 * registered on this wrapper.
	 */
	private ConnectionListenerManager		m_internalListenerMgr		= null;

	// variables that change during course of time.
	private String				m_realVersion				= null;
	private String				m_banner					= null;
	private Boolean				m_isEnterpriseEdition		= null;
	private Boolean				m_isStandardEdition			= null;
	/**
	 * Per-option status for option numbers 0 to 26, filled by isOptionSupported: 0 unknown, 1
	 * enabled, 2 disabled, 3 not reported by V$OPTION.
	 */
	private short				m_OptionSupported[]			= null;
	/**
	 * Holds only parameters that are neither session- nor system-modifiable, so a cached value
	 * cannot change while the instance runs.
	 */
	private Map					m_paramStringMap;
	/**
	 * Parsed copies of entries from m_paramStringMap; a name is stored here only when that map
	 * already holds it.
	 */
	private Map					m_paramIntMap;
	private Map					m_paramBoolMap;
	/**
	 * Maps each required version string to the Boolean outcome of comparing it with the database
	 * version; the LRU cache keeps at most 10 strings.
	 */
	private LRUCache			m_realVersionCache;
	/**
	 * Same scheme as m_realVersionCache, but compared against the compatible version rather than
	 * the instance version.
	 */
	private LRUCache			m_compatibleVersionCache;
	/**
	 * Lazy per-feature answers for isFeatureEnabled; a null entry means the feature has not been
	 * evaluated yet.
	 */
	private Boolean				m_featureEnabled[]			= null;
	private Long				m_dbid;
	private Integer 			m_instanceNumber;
	private Integer 			m_threadNumber;
	private String				m_instanceName;
	/**
	 * Instance startup time as epoch milliseconds, converted from the v$instance timestamp.
	 */
	private Long				m_startupTime;
	/**
	 * Local clock minus database sysdate in milliseconds, computed once by getDeltaTime.
	 */
	private Long				m_deltaTime;
	private Boolean				m_hasSysPriv				= null;
	private String				m_timeZone					= null;
	/**
	 * Filled from v$session by _getSessionInfo; -1 means unknown and is also what getSID returns
	 * in that case.
	 */
	private int					m_sessionId					= -1;
	private int					m_sessionSerialNumber		= -1;

	// variables that are changed after receiving an event.
	private String				m_currentURL				= null;
	/**
	 * Lets a logical connection keep the ring-buffer SQL history, which otherwise only non-logical
	 * connections keep.
	 */
	private boolean 			m_forSqlHistory				= false;

	/**
	 * To save SQL's issued through this connection, SQL_HISTORY_BUFFER_SIZE
	 * needs to be greater than 0.
	 */
	private RingBuffer m_sqlBuffer	= null;
	/**
	 * Capacity of the per-connection ring buffer, read when the buffer is first created; 0 or less
	 * turns the ring-buffer history off for every wrapper.
	 */
	public static int SQL_HISTORY_BUFFER_SIZE = 50;
	private HashMap m_sqlHashMap	= null;
	/**
	 * Upper bound on distinct SQL texts kept in m_sqlHashMap; at 0 the per-SQL map is not used at
	 * all.
	 */
	public static int SQL_HISTORY_HASHMAP_SIZE = 0;
	private static final String  SQL_HISTORY_FILE_NAME = "sql_history.txt";
	/**
	 * When set before construction, every new wrapper switches on PL/SQL tracing of all SQL for
	 * its session.
	 */
	public static boolean sqlDbmsTraceEnabled=false;
	
	public static final boolean	 DEFAULT_AUTO_COMMIT = false;
	public static final int 	 DEFAULT_EXECUTE_BATCH 	= 1;

	/**
	 * Session settings shared by all wrappers; _applySessionParams runs them against logical
	 * connections as they are wrapped.
	 */
	private static HashMap			sessionParams = null;

	/**
	 * thread# to instance name for every instance, loaded once from gv$instance by
	 * getInstanceName(int).
	 */
	private Hashtable				m_instMap = null;
	/**
	 * Audit action number to command name, loaded once by getSqlType.
	 */
	private HashMap				m_sqlTypes = null;
	/**
	 * Module, action, client info and client identifier last applied or cached, in that slot
	 * order; compared by setE2EMetrics to skip unchanged updates.
	 */
	private String[]				m_e2eMetrics = ConnectionWrapper.E2E_DEFAULT_METRICS;
	/**
	 * Private copy of the connect properties; read for user, password and connecting role and
	 * reused by refresh to reconnect.
	 */
	private Properties				m_jdbcProp;
	/**
	 * When set, refresh builds its URL from the service in preference to m_url.
	 */
	private String					m_service;
	private String					m_url;
	
	/**
	 * Identity hash of the physical connection captured at construction, so debug messages can
	 * still name it after m_conn has been cleared.
	 */
	private int						m_connHashCode;

	private Locale					m_locale;
	
	// cache session_roles to save round trips to database
	private  List						session_roles = null;

	/**
	 * Tri-state cache for isDatabaseVaultInstalled: -1 unknown, 1 the DVSYS check matched, 0 it
	 * did not.
	 */
	private int						m_databaseVaultInstalled = -1;
	private boolean					m_hasDVRoleGrantedAccess = false;

	private String m_currentPlugin = null;
	
	private static final Category m_log = Category.getInstance(ConnectionWrapper.class);
	/**
	 * Logger used to write leak reports; tracking itself is gated by s_leak, which uses the same
	 * category name.
	 */
	private static final Category m_leak = Category.getInstance("oracle.sysman.util.jdbc.leak");

	/**
	 * Open statement to an Exception created when it was opened; the Exception's stack trace is
	 * what gets logged if the statement is still open at close.
	 */
	private Map m_openedStatements = null;
	private Map m_openedResultSets = null;

	private static String _sSTATEMENT_LEAKED_EXCEPTION = "Statement Leak Exception";
	private static String _sRESULTSET_LEAKED_EXCEPTION = "ResultSet Leak Exception";
	
    static final String ORACLE_JDBC_USER_PROP = "user";
    static final String ORACLE_JDBC_PASSWORD_PROP = "password";
    static final String ORACLE_JDBC_ROLE_PROP = "internal_logon";
	/**
	 * Captured requests, each an Exception whose message is the SQL and whose stack is the
	 * caller's; trimmed by addSqlToHistory.
	 */
	private Vector m_sqlsUsed = new Vector();

	/**
	 * Gates all leak tracking: statements and result sets are recorded only while this category's
	 * debug level is on.
	 */
	private static Category s_leak = Category.getInstance("oracle.sysman.util.jdbc.leak");
	
	public static final String DETECT_USERCONTEXT_MISMATCH_PROPNAME="_em.security.detect_usercontext_mismatch";
	/**
	 * Read from configuration at construction; when true, every statement request plus commit and
	 * rollback is recorded in m_sqlsUsed.
	 */
	private boolean m_userMismatchOnContextFlag =false;

	/**
	 * Leaves m_conn null and no listener manager set, so methods here that use m_conn see no
	 * connection and no events fire.
	 */
	protected ConnectionWrapper(OracleConnection conn)
	{
		super(conn);
		ConfigManager cm = ConfigManager.getInstance();
		if (cm != null){
			m_userMismatchOnContextFlag = cm.getBooleanProperty(DETECT_USERCONTEXT_MISMATCH_PROPNAME,false);
		}		
		m_currentThreadName = "";
	}

	/**
	 * Order matters: m_conn must be set before _getSessionInfo queries v$session, and the listener
	 * manager before _fireOpenedEvent, so listeners see a wrapper whose session parameters are
	 * already applied.
	 */
	public ConnectionWrapper(OracleConnection conn, ConnectionListenerManager mgr)
	{
		super(conn);
		ConfigManager cm = ConfigManager.getInstance();
		if (cm != null){
		 m_userMismatchOnContextFlag = cm.getBooleanProperty(DETECT_USERCONTEXT_MISMATCH_PROPNAME,false);
		}
		m_currentThreadName = "";
		m_conn = conn;
		// _getSessionInfo calls isVersionEqualOrHigher, which runs the v$instance query first, so
		// version and instance data are cached from here on.
		_getSessionInfo();
		m_externalListenerMgr = mgr;
		_applySessionParams();
		_fireOpenedEvent();
		if (sqlDbmsTraceEnabled)
		{
			_enablePlSqlTrace();
		}
		// Identity hash is taken last, from the physical connection stored above.
		_setConnHashCode();
	}

	/**
	 * Unlike the two-argument form, this one never calls _getSessionInfo, so getSID() and
	 * getSessionSerialNumber() report -1 for wrappers built this way.
	 */
	public ConnectionWrapper(OracleConnection conn, ConnectionListenerManager mgr, boolean isConnReadOnly)
	{
		super(conn);
		ConfigManager cm = ConfigManager.getInstance();
		if (cm != null){
		 m_userMismatchOnContextFlag = cm.getBooleanProperty(DETECT_USERCONTEXT_MISMATCH_PROPNAME,false);
		}
		m_currentThreadName = "";
		m_conn = conn;
		m_isConnReadOnly = isConnReadOnly;
		if (m_isConnReadOnly)
		{
			// Runs before session parameters and listeners; it turns driver auto-commit off and
			// marks the transaction read-only through a statement wrapper.
			setTransactionReadOnly();
		}
		m_externalListenerMgr = mgr;
		_applySessionParams();
		_fireOpenedEvent();

		if (sqlDbmsTraceEnabled)
		{
			_enablePlSqlTrace();
		}

		_setConnHashCode();
	}

	/**
	 * Connection method commit wrapper This can be changed to check any
	 * connection specific conditions if required.
	 * 
	 * @throws SQLException
	 * @see Connection
	 */
	public void commit() throws SQLException
	{
		// Read-only wrappers fail before reaching the driver; the SQLException carries the 1456
		// vendor code.
		if (isReadOnly())
		{
			throw new SQLException("Enterprise Manager has blocked you from performing " + " this task as you are performing this operation " + " using a READONLY connection.", "ORA-01456", 1456);
		}
		else if (!super.getAutoCommit())
		{
			super.commit();
			addSqlToHistory("commit");
		}
	}

	/**
	 * Connection method rollback wrapper This can be changed to check any
	 * connection specific conditions if required.
	 * 
	 * @throws SQLException
	 * @see Connection
	 */
	public void rollback() throws SQLException
	{
		// Same guards as commit: read-only wrappers throw, and an auto-commit session skips the
		// driver call and the history entry.
		if (isReadOnly())
		{
			throw new SQLException("Enterprise Manager has blocked you from performing " + " this task as you are performing this operation " + " using a READONLY connection.", "ORA-01456", 1456);
		}
		else if (!super.getAutoCommit())
		{
			super.rollback();
			addSqlToHistory("rollback");
		}
	}

	/**
	 * Returns the wrapped connection; not allowed for read-only connections.
	 * 
	 * @throws SQLException
	 */
	public OracleConnection getUnWrappedConnection() throws SQLException
	{
		// Only writable wrappers may hand out the physical connection, since direct use would
		// bypass the read-only checks made here.
		if (isReadOnly())
		{
			throw new SQLException("Enterprise Manager has blocked you from performing " + " this task as you are performing this operation " + " using a READONLY connection.", "ORA-01456", 1456);
		}
		else
		{
			return m_conn;
		}
	}

	/**
	 * Hands the physical connection to the caller and tears down this wrapper; refresh uses it to
	 * take the connection out of a freshly built wrapper.
	 */
	OracleConnection retrieveUnWrappedConnection()
	{
		OracleConnection c = m_conn;
		// Cleared before closing so that close() finds no physical connection and leaves it open;
		// from here on the caller owns c.
		m_conn = null;
		if(m_log.isDebugEnabled())
		{
			m_log.debug("Oracle Connection object has been made null in call to retrieveUnWrappedConnection by the thread " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName() + " hash code of Oracle Connection: " + m_connHashCode + " hash code of Connection Wrapper: " + System.identityHashCode(this) + " hash code of EMSecurityContext " +  System.identityHashCode(EMSecurityContext.getSecurityContext()) + "  with stack : \n" + ThreadUtil.getCurrentThreadStack() );
		}
		JDBCUtil.close(this);
		return c;
	}

	/**
	 * Records a newly opened statement, but only while leak debugging is on; the map is created
	 * lazily and synchronized because statements may be opened from several threads.
	 */
	void statementCreated(Statement stmt)
	{
		if(s_leak.isDebugEnabled())
		{
			if(m_openedStatements == null)
			{
				m_openedStatements = Collections.synchronizedMap(new HashMap());
			}

			// The Exception is never thrown; it only captures the opening stack for a later leak
			// report.
			m_openedStatements.put(stmt, new Exception(_sSTATEMENT_LEAKED_EXCEPTION));
		}
	}

	/**
	 * Drops a statement from leak tracking when it is closed; with tracking off or never started,
	 * nothing happens.
	 */
	void statementClosing(Statement stmt)
	{
		if(s_leak.isDebugEnabled() && m_openedStatements != null)
		{
			m_openedStatements.remove(stmt);
		}
	}

	/**
	 * Result-set counterpart of statementCreated, using the same lazy synchronized map scheme.
	 */
	void resultSetCreated(ResultSet rs)
	{
		if(s_leak.isDebugEnabled())
		{
			if(m_openedResultSets == null)
			{
				m_openedResultSets = Collections.synchronizedMap(new HashMap());
			}

			m_openedResultSets.put(rs, new Exception(_sRESULTSET_LEAKED_EXCEPTION));
		}
	}

	/**
	 * Result-set counterpart of statementClosing.
	 */
	void resultSetClosing(ResultSet rs)
	{
		if(s_leak.isDebugEnabled() && m_openedResultSets != null)
		{
			m_openedResultSets.remove(rs);
		}
	}

	private void _setConnHashCode()
	{
		m_connHashCode  = System.identityHashCode(m_conn);
	}

	/**
	 * Runs at close for every statement still tracked: each is removed, cancelled and closed, and
	 * its opening stack may be logged as a possible leak.
	 */
	private void _checkLeakedStatements()
	{
		if(m_openedStatements != null)
		{
			if(!m_openedStatements.isEmpty())
			{
			Iterator iterator1 = null;
			// synchronizing m_openedStatements
			synchronized(m_openedStatements)
			{
				Collection coll = m_openedStatements.keySet();
				if(coll != null)
					iterator1 = coll.iterator();
				if(iterator1 != null)
				{
					Boolean flag;

					for(; iterator1.hasNext();)
					{
						flag = Boolean.valueOf(true);

						Statement stmt1 = (Statement)iterator1.next();
						Exception ex = (Exception)m_openedStatements.get(stmt1);

						// If sql string of this statement is not null, we will attempt to find another statement with same sql
						// If such a statement is found, we ignore logging this statement as a possible leakage case
						if(stmt1 != null && (stmt1 instanceof StatementWrapper))
						{
							String sql1 = ((StatementWrapper)stmt1).getSql();
							if(sql1 != null && sql1.length() > 0)
							{
								Iterator iterator2 = null;
								if(coll != null)
									iterator2 = coll.iterator();

								if(iterator2 != null)
								{
									Boolean found = Boolean.valueOf(false);
									Statement stmt2;
									for(; iterator2.hasNext();)
									{
										stmt2 = (Statement)iterator2.next();
										if(stmt2 != stmt1 && stmt2 != null && (stmt2 instanceof StatementWrapper))
										{
											String sql2 = ((StatementWrapper)stmt2).getSql();
											if(sql2 != null && sql2.equals(sql1))
												found = Boolean.valueOf(true);
										}
									}

									// A statement with known non-empty SQL is reported only when
									// another still-tracked statement has identical SQL; one that
									// is not a StatementWrapper or has no SQL keeps flag true and
									// is reported.
									flag = found;
								}
							}
						}

						// remove this statement from openedStatements map and cancel it, so it wont be even
						// tracked at any other instance
						iterator1.remove();
						try
						{
							// Cancel is attempted before close; a cancel failure is only logged at
							// debug level and the close still runs.
							stmt1.cancel();
						}
						catch (SQLException e)
						{
							if(m_log.isDebugEnabled())
								m_log.debug(e);
						}
						JDBCUtil.close(stmt1);

						// print log message
						if(flag)
							if(m_leak.isDebugEnabled())
								m_leak.debug("Possible Leak Allocation Trace for statement: " + stmt1,ex);
					}
				}
			}
			// Leaves the map empty even when the loop ended early, so a later check finds nothing.
			m_openedStatements.clear();
			}
		}
	}

	/**
	 * Same reporting rule as _checkLeakedStatements, except each result set's SQL comes from its
	 * owning StatementWrapper and result sets are only closed, never cancelled.
	 */
	private void _checkLeakedResultSets()
	{
		if(m_openedResultSets != null)
		{
			if(!m_openedResultSets.isEmpty())
			{
			Iterator iterator1 = null;
			// synchronizing m_openedResultSets
			synchronized(m_openedResultSets)
			{
				Collection coll = m_openedResultSets.keySet();
				if(coll != null)
					iterator1 = coll.iterator();
				if(iterator1 != null)
				{
					Boolean flag;

					for(; iterator1.hasNext();)
					{
						flag = Boolean.valueOf(true);

						ResultSet rs1 = (ResultSet)iterator1.next();
						Exception ex = (Exception)m_openedResultSets.get(rs1);

						// If sql string of this resultset is not null, we will attempt to find another resultset with same
						// sql.
						// If such a resultset is found, we ignore logging this resultset as a possible leakage case
						if(rs1 != null)
						{
							Statement stmt1 = null;
							try
							{
								// If getStatement fails, stmt1 stays null, the SQL comparison is
								// skipped and the result set is reported.
								stmt1 = rs1.getStatement();
							}
							catch (SQLException e)
							{
								if(m_log.isDebugEnabled())
									m_log.debug(e);
							}
							if(stmt1 != null && (stmt1 instanceof StatementWrapper))
							{
								// go the sql string from the statement of this
								// resultset
								String sql1 = ((StatementWrapper)stmt1).getSql();
								if(sql1 != null && sql1.length() > 0)
								{
									Iterator iterator2 = null;
									if(coll != null)
										iterator2 = coll.iterator();

									if(iterator2 != null)
									{
										Boolean found = Boolean.valueOf(false);
										ResultSet rs2;
										Statement stmt2;
										for(; iterator2.hasNext();)
										{
											rs2 = (ResultSet)iterator2.next();
											// again get the statement from this
											// resultset
											if(rs2 != null)
											{
												stmt2 = null;
												try
												{
													stmt2 = rs2.getStatement();
												}
												catch (SQLException e)
												{
													if(m_log.isDebugEnabled())
														m_log.debug(e);
												}

												// A result set is never matched against itself; its
												// statement must be a StatementWrapper for its SQL
												// to be compared.
												if(rs2 != rs1 && stmt2 != null && (stmt2 instanceof StatementWrapper))
												{
													String sql2 = ((StatementWrapper)stmt2).getSql();
													if(sql2 != null && sql2.equals(sql1))
														found = Boolean.valueOf(true);
												}
											}
										}

										flag = found;
									}
								}
							}
						}

						// remove this resultset from openedResultSets map and
						// close it, so it wont be even
						// tracked at any other instance
						iterator1.remove();
						if(rs1 != null)
						{
							JDBCUtil.close(rs1);
						}

						// print log message
						if(flag)
							if(m_leak.isDebugEnabled())
							  m_leak.debug("Possible Leak Allocation Trace for resultset: " + rs1,ex);
					}
				}
				m_openedResultSets.clear();
			}
			}
		}
	}

	/**
	 * Does all the necessary actions before invoking close
	 * 
	 * @throws SQLException
	 */
	public void close() throws SQLException
	{
		// _preClose sits in the try so the physical connection is closed even when a listener or
		// reset step throws; that exception still reaches the caller.
		try
		{
			_preClose();
		}
		finally
		{
			// m_conn is already null after retrieveUnWrappedConnection, in which case the physical
			// connection is left open for its new owner.
			if (m_conn != null)
			{
				m_conn.close();
				m_conn = null;
				if(m_log.isDebugEnabled())
				{
					m_log.debug("Oracle Connection object has been made null in call to close method by the thread " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName() + " hash code of Oracle Connection: " + m_connHashCode + " hash code of Connection Wrapper: " + System.identityHashCode(this) + " hash code of EMSecurityContext " +  System.identityHashCode(EMSecurityContext.getSecurityContext()) +"  with stack : \n" + ThreadUtil.getCurrentThreadStack() );

				}
			}
		}
	}
	
	/**
	 * Listeners hear of the closing while the connection still works, leak checks run before
	 * _clearCache drops the tracking maps, and _resetAttributes needs m_conn to restore defaults.
	 */
	private void _preClose() throws SQLException{
		_fireClosingEvent();

		// see if any statement or resultset is left open
		if(s_leak.isDebugEnabled())
		{
			_checkLeakedStatements();
			_checkLeakedResultSets();
		}

		_clearCache();
		_resetAttributes();
	}

	/**
	 * Same steps as close(), then passes connAttr to the driver's close; m_conn is not cleared
	 * here.
	 */
	public void close(Properties connAttr) throws SQLException
	{
		try
		{
			_preClose();
		}
		finally
		{
			m_conn.close(connAttr);
		}
	}

	/**
	 * Same steps as close(), then passes opt to the driver's close when a physical connection is
	 * still present; m_conn is not cleared here.
	 */
	public void close(int opt) throws SQLException
	{
		try
		{
			_preClose();
		}
		finally
		{
			if(m_conn != null)
			{
				m_conn.close(opt);
			}
		}
	}

	/**
	 * createStatement method wrapper
	 * 
	 * @throws SQLException
	 */
	public Statement createStatement() throws SQLException
	{
		// Each statement factory records the calling thread's name, which getSqls later prints
		// beside the captured SQL.
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			addSqlToHistory("<No SQL>");
		}

		// The driver statement is wrapped with this wrapper as owner; the cast expects the driver
		// to return its own statement type.
		return new StatementWrapper(this, (OracleStatement) m_conn.createStatement());
	}

	/**
	 * prepareStatement method wrapper
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			addSqlToHistory("sqltrace: sql is " + sql);
		}
		// The debug message includes whether m_conn is null, logged just before m_conn is used.
		if(m_log.isDebugEnabled())
		{
			m_log.debug("prepareStatement has been called with sql string from " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName() + " hash code of Oracle Connection: " + m_connHashCode + " hash code of Connection Wrapper: " + System.identityHashCode(this) + " hash code of EMSecurityContext " +  System.identityHashCode(EMSecurityContext.getSecurityContext()) + " " + (m_conn == null) + " with stack : \n"+  ThreadUtil.getCurrentThreadStack() );
		}
		return new PreparedStatementWrapper(this, (OraclePreparedStatement) m_conn.prepareStatement(sql), sql);
	}

	/**
	 * prepareCallable method wrapper
	 * 
	 * @throws SQLException
	 */
	public CallableStatement prepareCall(String sql) throws SQLException
	{
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			addSqlToHistory("sqltrace: sql is " + sql);
		}
		return new CallableStatementWrapper(this, (OracleCallableStatement) m_conn.prepareCall(sql), sql);
	}

	/**
	 * setAutoCommit method wrapper
	 * 
	 * @param autoCommit
	 *            may not be turned on for a read-only connection
	 * @throws SQLException
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException
	{
		// Read-only wrappers may turn auto-commit off but never on; the driver is called only when
		// the requested value differs from the current one.
		if (isReadOnly() && autoCommit)
		{
			throw new SQLException("Enterprise Manager has blocked you from performing " + " this task as you are performing this operation " + " using a READONLY connection.", "ORA-01456", 1456);
		}
		else if (autoCommit != getAutoCommit())
		{
			m_conn.setAutoCommit(autoCommit);
		}
	}

	/**
	 * isClosed method wrapper
	 * 
	 * @throws SQLException
	 */
	public boolean isClosed() throws SQLException
	{

		// A wrapper whose physical connection was closed or handed away reports closed without
		// asking the driver.
		return m_conn == null || m_conn.isClosed();
	}

	/**
	 * createStatement method wrapper
	 * 
	 * @throws SQLException
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			// Only the result set type goes into the history entry, since no SQL text is known
			// yet.
			addSqlToHistory("sqltrace: sql is resultSetType=" + resultSetType);
		}
		return new StatementWrapper(this, (OracleStatement) m_conn.createStatement(resultSetType, resultSetConcurrency));
	}

	/**
	 * prepareStatement method wrapper
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			addSqlToHistory("sqltrace: sql is " + sql);
		}

		if(m_log.isDebugEnabled())
		{
			m_log.debug("prepareStatement has been called with sql string, resultSetType " + " and resultSetConcurrency from " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName() + " hash code of Oracle Connection: " + m_connHashCode + " hash code of Connection Wrapper: " + System.identityHashCode(this) + " hash code of EMSecurityContext " +  System.identityHashCode(EMSecurityContext.getSecurityContext()) + " " + (m_conn == null)+ " with stack : \n" + ThreadUtil.getCurrentThreadStack());

		}
		return new PreparedStatementWrapper(this, (OraclePreparedStatement) m_conn.prepareStatement(sql, resultSetType, resultSetConcurrency), sql);

	}

	/**
	 * prepareCallable method wrapper
	 * 
	 * @throws SQLException
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			addSqlToHistory("sqltrace: sql is " + sql);
		}
		return new CallableStatementWrapper(this, (OracleCallableStatement) m_conn.prepareCall(sql, resultSetType, resultSetConcurrency), sql);
	}
	
	/**
	 * Not supported.
	 * @see java.sql.Connection#getNetworkTimeout()
	 */
	public int getNetworkTimeout() throws SQLException
	{
		// Network timeouts, abort and schema access are rejected with
		// SQLFeatureNotSupportedException instead of being passed to the driver.
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Not supported.
	 * @see java.sql.Connection#setNetworkTimeout(java.util.concurrent.Executor, int)
	 */
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		throw new SQLFeatureNotSupportedException();
		
	}

	public void abort(Executor executor) throws SQLException
	{
		throw new SQLFeatureNotSupportedException();
	}

	public String getSchema() throws SQLException
	{
		throw new SQLFeatureNotSupportedException();
	}

	public void setSchema(String schema) throws SQLException
	{
		throw new SQLFeatureNotSupportedException();
	}
	
	/**
	 * setDefaultExecuteBatch method wrapper
	 * 
	 * @param batch
	 *            value of the batch
	 * @throws SQLException
	 */
	public void setDefaultExecuteBatch(int batch) throws SQLException
	{
		// Skips the driver call when the batch value is unchanged; _resetAttributes relies on this
		// to restore DEFAULT_EXECUTE_BATCH.
		if (batch != getDefaultExecuteBatch())
		{
			m_conn.setDefaultExecuteBatch(batch);
		}
	}

	/***************************************************************************
	 * 
	 * Unsupported methods
	 */

	/**
	 * @see oracle.jdbc.OracleConnection#setDefaultRowPrefetch(int)
	 */
	public void setDefaultRowPrefetch(int value) throws SQLException
	{
		// Throws an unchecked RuntimeException, unlike the SQLFeatureNotSupportedException of the
		// methods above.
		throw new java.lang.RuntimeException();
	}
	
	/********************************** ----- END ----- **************************************************/

	/**
	 * @see oracle.jdbc.OracleConnection#setStmtCacheSize(int size)
	 */
	public void setStmtCacheSize(int size) throws SQLException
	{
		// Forwards to the driver's statement cache size setting.
		m_conn.setStatementCacheSize(size);
	}

	/**
	 * @see oracle.jdbc.OracleConnection#setStmtCacheSize(int size, boolean
	 *      clearMetaData)
	 */
	public void setStmtCacheSize(int size, boolean clearMetaData) throws SQLException
	{
		 m_conn.setStatementCacheSize(size);
		 // The boolean is passed on as the driver's implicit statement caching switch, not used to
		 // clear metadata.
		 m_conn.setImplicitCachingEnabled(clearMetaData);
	}

	/**
	 * @see oracle.jdbc.OracleConnection#prepareStatementWithKey(java.lang.String)
	 */
	public PreparedStatement prepareStatementWithKey(String key) throws SQLException
	{
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			addSqlToHistory("sqltrace: sql is key=" + key);
		}
		// No SQL text is known for a keyed statement, so the wrapper is built without one.
		return new PreparedStatementWrapper(this, (OraclePreparedStatement) m_conn.prepareStatementWithKey(key));
	}

	/**
	 * @see oracle.jdbc.OracleConnection#prepareCallWithKey(java.lang.String)
	 */
	public CallableStatement prepareCallWithKey(String key) throws SQLException
	{
		m_currentThreadName = Thread.currentThread().getName();
		if (m_userMismatchOnContextFlag) {
			addSqlToHistory("sqltrace: sql is key=" + key);
		}
		return new CallableStatementWrapper(this, (OracleCallableStatement) m_conn.prepareCallWithKey(key));
	}

	/**
	 * @see EMConnection#getDBVersion()
	 */
	public String getDBVersion()
	{
		// The version comes from the v$instance query in _getInstanceInfo; if that fails or
		// returns no row, the fixed fallback '8.0.0.0.0' is cached and every later version check
		// compares against it until the cache is cleared.
		if (m_realVersion == null)
		{
			try
			{
				_getInstanceInfo();
			}
			catch (SQLException se)
			{
				;
			}
		}
		if (m_realVersion == null)
		{
			m_realVersion = "8.0.0.0.0";
		}
		return m_realVersion;

	}

	/**
	 * @see EMConnection#isEnterpriseEdition()
	 */
	public boolean isEnterpriseEdition()
	{
		if (m_isEnterpriseEdition == null)
		{
			// An empty banner after a failed query counts as not Enterprise, and that answer stays
			// cached.
			String dbBanner = _getBaseBanner();
			// Either the full phrase or ' EE ' with surrounding spaces marks Enterprise Edition in
			// the banner text.
			if (dbBanner.indexOf("Enterprise Edition") == -1 && dbBanner.indexOf (" EE ") == -1)
			{
				m_isEnterpriseEdition = Boolean.FALSE;
			}
			else
			{
				m_isEnterpriseEdition = Boolean.TRUE;
			}
		}
		return m_isEnterpriseEdition.booleanValue();
	}
	
	/**
	 * @see EMConnection#isDatabaseVaultInstalled()
	 */
	public boolean isDatabaseVaultInstalled()
	{
		// -1 means unknown; it stays -1 when a query fails or the instance is not open, so the
		// next call tries again.
		if (m_databaseVaultInstalled == -1)
		{
			PreparedStatement stmt = null;
			ResultSet rs = null;
			boolean isDatabaseOpen= true;
	
			try
			{
				// Privileged connections may reach an instance that is not open, so its v$instance
				// status is checked before querying dba_users.
				String role = getConnectingRole();
				if ("sysdba".equalsIgnoreCase(role) || "sysasm".equalsIgnoreCase(role) || "sysoper".equalsIgnoreCase(role))
				{
					// check for instance state to see if it is open
	
					List status = executeQuery("select upper(status) from v$instance", 1);
					String[] statusStrArray = (String[])status.get(0);
					if(statusStrArray[0] != null && !statusStrArray[0].startsWith("OPEN"))
					{
						isDatabaseOpen = false;
					}
				}
				
				// check database is open before querying dba_users
				if(isDatabaseOpen)
				{
					// Counts rows matching both the DVSYS username and the fixed user_id; any
					// count above 0 records 1, otherwise 0.
					String query = "select count(*) from dba_users where username ='DVSYS' and user_id = 1279990";
					stmt = prepareStatement(query);
					rs = stmt.executeQuery();
					if(rs.next() && rs.getInt(1) > 0)
						m_databaseVaultInstalled = 1;
					else
						m_databaseVaultInstalled = 0;
	
				}
			}
			catch (SQLException se)
			{
				if(m_log.isDebugEnabled())
				{
					m_log.debug("Exception in the method isDatabaseVaultInstalled() : " + se.getMessage());
				}
				// ignore
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_databaseVaultInstalled == 1 ? true : false;
	}


	/**
	 * @see EMConnection#isStandardEdition()
	 */
	public boolean isStandardEdition()
	{
		if (m_isStandardEdition == null)
		{
			// Banner containing 'Standard Edition' means true; an empty banner gives false, cached
			// like a real answer.
			String dbBanner = _getBaseBanner();
			if (dbBanner.indexOf("Standard Edition") != -1)
			{
				m_isStandardEdition = Boolean.TRUE;
			}
			else
			{
				m_isStandardEdition = Boolean.FALSE;
			}
		}
		return m_isStandardEdition.booleanValue();

	}
	
	/**
	 * @see EMConnection#isVersionEqualOrHigher(java.lang.String)
	 */
	public boolean isVersionEqualOrHigher(String requiredVersion)
	{
		// The answer is false only when VersionUtil.compareVersion returns -1; any other result
		// gives true, and each answer is cached under its required version string.
		Boolean isHigher = null;

		if (m_realVersionCache != null)
		{
			synchronized (m_realVersionCache)
			{
				isHigher = (Boolean) m_realVersionCache.get(requiredVersion);
			}
		}
		if (isHigher == null)
		{
			String version = getDBVersion();
			if (VersionUtil.compareVersion(version, requiredVersion) == -1)
			{
				isHigher = Boolean.FALSE;
			}
			else
			{
				isHigher = Boolean.TRUE;
			}
			if (m_realVersionCache == null)
			{
				m_realVersionCache = new LRUCache(10);
			}
			synchronized (m_realVersionCache)
			{
				m_realVersionCache.put(requiredVersion, isHigher);
			}
		}

		return isHigher.booleanValue();
	}

	/**
	 * @see oracle.sysman.emSDK.core.util.jdbc.EMConnection#getCompatibleVersion()
	 */
	public String getCompatibleVersion()
	{
		// Reads the 'compatible' parameter; when the lookup fails or finds nothing, the instance
		// version from getDBVersion is used instead.
		String compatibleVersion = null;
		try
		{
			compatibleVersion = getDatabaseParameter("compatible");
		}
		catch (SQLException e)
		{
		}
		if (compatibleVersion == null)
		{
			compatibleVersion = getDBVersion();
		}
		return compatibleVersion;
	}
	
	
	/**
	 * @see EMConnection#isCompatibleVersionEqualOrHigher(java.lang.String)
	 */
	public boolean isCompatibleVersionEqualOrHigher(String requiredVersion)
	{
		// Same caching and comparison rule as isVersionEqualOrHigher, applied to
		// getCompatibleVersion's value with its own cache.
		Boolean isHigher = null;

		if (m_compatibleVersionCache != null)
		{
			synchronized (m_compatibleVersionCache)
			{
				isHigher = (Boolean) m_compatibleVersionCache.get(requiredVersion);
			}
		}
		if (isHigher == null)
		{
			String version = getCompatibleVersion();
			if (VersionUtil.compareVersion(version, requiredVersion) == -1)
			{
				isHigher = Boolean.FALSE;
			}
			else
			{
				isHigher = Boolean.TRUE;
			}
			if (m_compatibleVersionCache == null)
			{
				m_compatibleVersionCache = new LRUCache(10);
			}
			synchronized (m_compatibleVersionCache)
			{
				m_compatibleVersionCache.put(requiredVersion, isHigher);
			}
		}

		return isHigher.booleanValue();
	}

	/**
	 * @see EMConnection#setSessionParameter(java.lang.String, java.lang.String)
	 */
	public void setSessionParameter(String name, String value) throws SQLException
	{
		// Name and value are pasted into the statement text unquoted: ('sql_trace', 'true') runs
		// 'alter session set sql_trace = true', so string values must bring their own quotes.
		String sql = "alter session set " + name + " = " + value;
		PreparedStatement stmt = null;
		long startTime =0;
		try
		{
			startTime = System.currentTimeMillis();
			// Uses m_conn directly, so the statement is neither leak-tracked nor recorded in the
			// mismatch history.
			stmt = m_conn.prepareStatement(sql);
			stmt.execute();
			// A timing event is sent only once application initialisation is complete and tracing
			// is on; it carries the statement hash, duration, start time, this wrapper and the
			// session id.
			if (AboutApplicationUtil.isInitializationComplete() && (Trace.isTracingEnabled()
					|| ConsolePerfTracer.canTrace()))
			{
				Trace.sendJdbcSelectEvent(stmt.hashCode(), System.currentTimeMillis() - startTime, startTime, toString(), sql, getSID());
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	
	/**
	 * Sets several session parameters in a single PL/SQL block.
	 */
	public void setSessionParameters(Map<String,String> parameters) throws SQLException
	{
		// Builds one anonymous block with an EXECUTE IMMEDIATE per entry, so all settings cost one
		// round trip. Each value lands inside a single-quoted literal, so quoted values must use
		// doubled quotes: value ''X'' becomes alter session set N = 'X' when the block runs.
		StringBuilder buffer = new StringBuilder("begin ");
		for(Map.Entry<String,String> entry:parameters.entrySet())
		{
			buffer.append("execute immediate '");
			buffer.append("alter session set ");
			buffer.append(entry.getKey()).append(" = ");
			buffer.append(entry.getValue()).append("'; ");
		}
		buffer.append("end;");

		String sql = buffer.toString();
		PreparedStatement stmt = null;
		long startTime = 0;
		try
		{
			startTime = System.currentTimeMillis();
			stmt = m_conn.prepareStatement(sql);
			stmt.execute();
			if (AboutApplicationUtil.isInitializationComplete() && (Trace.isTracingEnabled()
					|| ConsolePerfTracer.canTrace()))
			{
				Trace.sendJdbcSelectEvent(stmt.hashCode(), System.currentTimeMillis() - startTime, startTime, toString(), sql, getSID());
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
		
	
	/**
	 * @see EMConnection#getDatabaseParameter(java.lang.String)
	 */
	public String getDatabaseParameter(String name) throws SQLException
	{
		// Cache hits return at once; otherwise v$parameter is queried by name, and null is
		// returned when no row matches.
		String value = null;
		if (m_paramStringMap != null)
		{
			value = (String) m_paramStringMap.get(name);
		}
		if (value != null)
		{
			return value;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		long startTime = 0;
		try
		{
			startTime = System.currentTimeMillis();
			stmt = m_conn.prepareStatement("select value, isses_modifiable, issys_modifiable from v$parameter where name = ?");
			stmt.setString(1, name);
			rs = stmt.executeQuery();
			if (AboutApplicationUtil.isInitializationComplete() && (Trace.isTracingEnabled()
					|| ConsolePerfTracer.canTrace()))
			{
				Trace.sendJdbcSelectEvent(stmt.hashCode(), System.currentTimeMillis() - startTime, startTime, toString(), "select value, isses_modifiable, issys_modifiable from v$parameter where name = ?", getSID());
			}
			if (rs.next())
			{

				int i = 1;
				value = rs.getString(i++);
				String sessModifiable = rs.getString(i++);
				String sysModifiable = rs.getString(i++);

				// Only parameters that can be changed neither per session nor system-wide are
				// cached; all others are read from the database on every call.
				if ("false".equalsIgnoreCase(sessModifiable) && "false".equalsIgnoreCase(sysModifiable))
				{
					if (m_paramStringMap == null)
					{
						m_paramStringMap = new HashMap(23);
					}
					m_paramStringMap.put(name, value);
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return value;
	}

	/**
	 * @see EMConnection#getDatabaseParameterInt(java.lang.String)
	 */
	public Integer getDatabaseParameterInt(String name) throws SQLException
	{
		// Parses the string form; the Integer is cached only when getDatabaseParameter cached the
		// string, so modifiable parameters are re-read and re-parsed each call.
		Integer value = null;
		if (m_paramIntMap != null)
		{
			value = (Integer) m_paramIntMap.get(name);
		}

		if (value != null)
		{
			return value;
		}

		String strValue = getDatabaseParameter(name);
		value = new Integer(Integer.parseInt(strValue));
		if (m_paramStringMap != null && m_paramStringMap.get(name) != null)
		{
			if (m_paramIntMap == null)
			{
				m_paramIntMap = new HashMap();
			}
			m_paramIntMap.put(name, value);
		}

		return value;
	}

	/**
	 * @see EMConnection#getDatabaseParameterBoolean(java.lang.String)
	 */
	public Boolean getDatabaseParameterBoolean(String name) throws SQLException
	{
		Boolean value = null;
		if (m_paramBoolMap != null)
		{
			value = (Boolean) m_paramBoolMap.get(name);
		}

		if (value != null)
		{
			return value;
		}

		String strValue = getDatabaseParameter(name);
		// Boolean.valueOf gives TRUE only for 'true' in any letter case; other text or a null
		// value gives FALSE.
		value = Boolean.valueOf(strValue);
		if (m_paramStringMap != null && m_paramStringMap.get(name) != null)
		{
			if (m_paramBoolMap == null)
			{
				m_paramBoolMap = new HashMap();
			}
			m_paramBoolMap.put(name, value);
		}

		return value;
	}

	/**
	 * @see EMConnection#executeDDL(java.lang.String)
	 */
	public void executeDDL(String sql) throws SQLException
	{
		// The read-only check comes first, then the statement goes through this wrapper's
		// prepareStatement, so it is tracked and recorded like any other.
		PreparedStatement stmt = null;
		try
		{
			if (isReadOnly())
			{
				throw new SQLException("Enterprise Manager has blocked you from performing " + " this task as you are performing this operation " + " using a READONLY connection.", "ORA-01456", 1456);
			}
			stmt = prepareStatement(sql);
			stmt.executeUpdate();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * @see EMConnection#executeQuery(java.lang.String, int)
	 */
	public List executeQuery(String sql, int numColumns) throws SQLException
	{
		// Rows come back as a List of String arrays holding the first numColumns columns, built by
		// _getRows.
		List list = null;

		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = prepareStatement(sql);
			result = stmt.executeQuery();
			list = _getRows(result, numColumns);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return list;
	}

	// ////////////////////////////////////////////////////////////////////////////
	//              Purpose  : Overloading for setting fetch size.
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * @see EMConnection#executeQuery(java.lang.String, int, int)
	 */
	public List executeQuery(String sql, int numColumns, int stmtFetchSize) throws SQLException
	{
		List list = null;

		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = prepareStatement(sql);
			// Fetch size is set before execution so the first round trip already uses it.
			stmt.setFetchSize(stmtFetchSize);
			result = stmt.executeQuery();
			list = _getRows(result, numColumns);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return list;
	}
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * @see EMConnection#executeQuery(java.lang.String, java.lang.String[], int)
	 */
	public List executeQuery(String sql, String[] inBindings, int numColumns) throws SQLException
	{
		List list = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = prepareStatement(sql);
			// Bind values are set as strings in order, position i+1 for inBindings[i]; all
			// positions must be covered by the array.
			for (int i = 0; i < inBindings.length; i++)
			{
				stmt.setString(i + 1, inBindings[i]);
			}
			result = stmt.executeQuery();
			list = _getRows(result, numColumns);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return list;
	}

	// ////////////////////////////////////////////////////////////////////////////
	//              Purpose  : Overloading for setting fetch size.
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * @see EMConnection#executeQuery(java.lang.String, java.lang.String[],
	 *      int, int)
	 */
	public List executeQuery(String sql, String[] inBindings, int numColumns, int stmtFetchSize) throws SQLException
	{
		List list = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = prepareStatement(sql);
			stmt.setFetchSize(stmtFetchSize);
			for (int i = 0; i < inBindings.length; i++)
			{
				stmt.setString(i + 1, inBindings[i]);
			}
			result = stmt.executeQuery();
			list = _getRows(result, numColumns);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return list;
	}
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * @see EMConnection#getDBBlockSize()
	 */
	public int getDBBlockSize() throws SQLException
	{
		// Returns -1 only when no block size value was returned.
		Integer blockSize = getDatabaseParameterInt("db_block_size");
		return blockSize == null ? -1 : blockSize.intValue();
	}

	/**
	 * Checks whether the given database option is supported. Results are
	 * cached per option: 0 unknown, 1 enabled, 2 disabled, 3 not yet reported.
	 * 
	 * @return boolean
	 */

	public boolean isOptionSupported(short option)
	{
		// Option numbers outside 0 to 26 answer false without any query.
		if (option < 0 || option > 26)
		{
			return false;
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		if (m_OptionSupported == null)
		{
			// All 27 slots start at 0, meaning not yet checked.
			m_OptionSupported = new short[27];
			for (int i = 0; i < 27; i++)
			{
				m_OptionSupported[i] = 0;
			}
		}

		try
		{
			// Below 8.0 only option 3 can be answered, through the replication check; every other
			// option is false.
			if (!isVersionEqualOrHigher("8.0"))
			{
				// pre-8.0 databases only report replication
				if (option == 3)
				{
					_checkReplicateOption();
					return m_OptionSupported[option] == 1 ? true : false;
				}
				else
				{
					return false;
				}
			}

			// Work happens only for slots still at 0, so each option is checked at most once until
			// _clearCache, apart from checks that leave their slot at 0.
			if (m_OptionSupported[option] == 0)
			{
				if (_isSpecialOption(option))
				{
					switch (option)
					{
						case 2:
							_checkRacOption();
							break;
						case 3:
							_checkReplicateOption();
							break;
						case 18:
							_checkSpatialViewOption();
							break;
						case 19:
							_checkJavaOption();
							break;
						case 20:
							_checkVersioningOption();
							break;
						case 21:
							_checkOlapOption();
							break;
						case 22:
							_checkXdbOption();
							break;
						case 23:
							_checkFilemapOption();
							break;
						case 25:
							_checkEditionsOption();
							break;
						default:
							// should not reach here
					}
				}
				else
				{
					// Every non-special slot is marked 3 first, so options missing from the
					// V$OPTION result read as false and are not queried again.
					for (int jj = 0; jj <= 26; jj++)
					{
						if (!_isSpecialOption((short) jj))
						{
							m_OptionSupported[jj] = 3; // intial set all to be both enable and disable
						}
					}

					// For 8.0 up to before 8.0.4 a fixed answer is used: all 27 slots, special
					// ones included, become 2 and six options become 1, so special slots are never
					// checked afterwards.
					if (isVersionEqualOrHigher("8.0") && !isVersionEqualOrHigher("8.0.4"))
					{
						for (int jj = 0; jj <= 26; jj++)
						{
							m_OptionSupported[jj] = 2; // intial set all to be disable
						}
						m_OptionSupported[0] = 1;
						m_OptionSupported[1] = 1;
						m_OptionSupported[7] = 1;
						m_OptionSupported[4] = 1;
						m_OptionSupported[8] = 1;
						m_OptionSupported[10] = 1;
						_checkReplicateOption();

						return m_OptionSupported[option] == 1 ? true : false;
					}

					String optionName = "";
					StringBuffer sb = new StringBuffer();
					// The IN list holds each quoted parameter name, and ht maps the same names
					// back to option numbers.
					sb.append("'").append("PARTITIONING").append("'").append(",'").append("OBJECTS").append("'").append(",'").append("BIT-MAPPED INDEXES").append("'").append(",'").append("DATABASE QUEUING").append("'").append(",'").append("INCREMENTAL BACKUP AND RECOVERY").append("'").append(",'").append("PARALLEL BACKUP AND RECOVERY").append("'");
					HashMap ht = new HashMap();
					ht.put("PARTITIONING", new Integer(0));
					ht.put("OBJECTS", new Integer(1));
					ht.put("BIT-MAPPED INDEXES", new Integer(4));
					ht.put("DATABASE QUEUING", new Integer(7));
					ht.put("INCREMENTAL BACKUP AND RECOVERY", new Integer(8));
					ht.put("PARALLEL BACKUP AND RECOVERY", new Integer(10));

					// Further names join the list only when their version check passes; SPATIAL
					// maps to slot 18 even though 18 is also handled by _checkSpatialViewOption.
					if (isVersionEqualOrHigher("8.1.6"))
					{
						sb.append(",'").append("SPATIAL").append("'");
						ht.put("SPATIAL", new Integer(18));

					}

					if(isVersionEqualOrHigher("11.1"))
					{
						sb.append(",'").append("REAL APPLICATION TESTING").append("'");
						ht.put("REAL APPLICATION TESTING", new Integer(24));
					}

					// checks to see if the version is equal or above 9.2.0.8
					if(isVersionEqualOrHigher("9.2.0.8"))
					{
						sb.append(",'").append("ORACLE DATABASE VAULT").append("'");
						ht.put("ORACLE DATABASE VAULT", new Integer(26));
					}


					String optionList = sb.toString();

					String sql = "SELECT UPPER(PARAMETER), VALUE FROM V$OPTION "
					+ "WHERE UPPER(PARAMETER)IN (" + optionList + ")";
					stmt = m_conn.prepareStatement(sql);
					rs = stmt.executeQuery();

					// Rows map back to slots through ht; values other than TRUE or FALSE leave the
					// slot at 3, which reads as false.
					while (rs.next())
					{
						String param = rs.getString(1);
						String value = rs.getString(2);
						int theOption = ((Integer) ht.get(param)).intValue();
						if (value.equalsIgnoreCase("TRUE"))
						{
							m_OptionSupported[theOption] = 1;
						}
						else if (value.equalsIgnoreCase("FALSE"))
						{
							m_OptionSupported[theOption] = 2;
						}
					}

					stmt.close();
				}
			}
		}
		catch (SQLException ex)
		{
			// A SQLException answers false; slots already moved to 3 before the failing query keep
			// that value.
			return false;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return m_OptionSupported[option] == 1 ? true : false;

	}

	// options that are detected by their own queries rather than V$OPTION
	private boolean _isSpecialOption(short option)
	{
		// Lists the nine options answered by their own queries rather than from V$OPTION.
		return (
				option == 2 || option == 18
			|| option == 20 || option == 21
			|| option == 22 || option == 23
			|| option == 3 || option == 19
			|| option == 25);
	}

	/**
	 * @see oracle.sysman.emSDK.core.util.jdbc.EMConnection#addConnectionListener(oracle.sysman.emSDK.core.util.jdbc.ConnectionListener)
	 */
	public void addConnectionListener(ConnectionListener l)
	{
		// The internal manager is created on first use; listeners added after construction do not
		// see the opened event, which fires inside the constructor.
		if (m_internalListenerMgr == null)
		{
			m_internalListenerMgr = new ConnectionListenerManagerImpl();
		}
		m_internalListenerMgr.addConnectionListener(l);
	}

	/**
	 * @see oracle.sysman.emSDK.core.util.jdbc.EMConnection#removeConnectionListener(oracle.sysman.emSDK.core.util.jdbc.ConnectionListener)
	 */
	public void removeConnectionListener(ConnectionListener l)
	{
		m_internalListenerMgr.removeConnectionListener(l);
	}

	// private methods
	private String _getBaseBanner()
	{
		// The first V$VERSION banner row containing 'Oracle' is cached; on failure or no row
		// m_banner stays null, "" is returned and the next call queries again.
		if (m_banner == null)
		{
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try
			{
				stmt = prepareStatement("SELECT BANNER FROM V$VERSION " + "WHERE BANNER LIKE '%Oracle%'");
				rs = stmt.executeQuery();
				if (rs.next())
				{
					m_banner = rs.getString(1);
				}
			}
			catch (SQLException se)
			{
				// ignore
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_banner == null ? "" : m_banner;
	}



	// Reads all rows of the result set as arrays of the first num column values.
	private List _getRows(ResultSet result, int num) throws SQLException
	{
		// Example: num 2 and three rows give a List of three String[2] arrays; no rows give an
		// empty list rather than null.
		List v = new ArrayList();
		while (result.next())
		{
			String[] s = new String[num];
			for (int i = 0; i < num; i++)
			{
				s[i] = result.getString(i + 1);
			}
			v.add(s);
		}
		return v;
	}

	private void _fireOpenedEvent()
	{
		// Type code 0 marks the opened event and 1 the closing event; the internal manager always
		// hears first.
		ConnectionEvent event = new ConnectionEvent(this, 0);
		if (m_internalListenerMgr != null)
		{
			m_internalListenerMgr.processConnectionEvent(event);
		}
		if (m_externalListenerMgr != null)
		{
			m_externalListenerMgr.processConnectionEvent(event);
		}
	}

	private void _fireClosingEvent()
	{
		ConnectionEvent event = new ConnectionEvent(this, 1);
		if (m_internalListenerMgr != null)
		{
			m_internalListenerMgr.processConnectionEvent(event);
		}
		if (m_externalListenerMgr != null)
		{
			m_externalListenerMgr.processConnectionEvent(event);
		}
	}

	private void _checkRacOption()
	{
		CallableStatement stmt = null;
		ResultSet rs = null;
		// The slot is set to disabled first, so a null connection or any query failure leaves
		// option 2 disabled.
		m_OptionSupported[2] = 2;
		if(m_conn == null)
		{
			return;
		}
		try
		{
			long startTime = System.currentTimeMillis();
			String parallel = "NO";
			String sql = "SELECT parallel FROM V$INSTANCE";
			stmt = m_conn.prepareCall(sql);
			rs = stmt.executeQuery();
			if (AboutApplicationUtil.isInitializationComplete() && (Trace.isTracingEnabled()
					|| ConsolePerfTracer.canTrace()))
			{
				Trace.sendJdbcSelectEvent(stmt.hashCode(), System.currentTimeMillis() - startTime, startTime, toString(), sql, getSID());
			}
			if (rs != null && rs.next())
			{
				parallel = rs.getString(1);
			}

			// Only the exact string 'YES' in the parallel column enables the option.
			if (parallel != null && parallel.equals("YES"))
			{
				m_OptionSupported[2] = 1;
			}

			stmt.close();
		}
		catch (SQLException ex)
		{
			return;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	private void _checkSpatialViewOption()
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		long startTime = 0;

		// Only versions below 8.1.6 run this view check; from 8.1.6 on slot 18 is left untouched
		// here and is set only by the V$OPTION query in isOptionSupported.
		if (!isVersionEqualOrHigher("8.1.6")) // for older version
		{
			m_OptionSupported[18] = 2;
			try
			{
				startTime = System.currentTimeMillis();
				String theSQL = "SELECT DISTINCT view_name FROM all_views "
						+ "WHERE view_name = 'ALL_SDO_GEOM_METADATA'";

				stmt = m_conn.prepareStatement(theSQL);
				rs = stmt.executeQuery();
				if (AboutApplicationUtil.isInitializationComplete() && (Trace.isTracingEnabled()
						|| ConsolePerfTracer.canTrace()))
				{
					Trace.sendJdbcSelectEvent(stmt.hashCode(), System.currentTimeMillis() - startTime, startTime, toString(), theSQL, getSID());
				}
				if (rs.next())
				{
					m_OptionSupported[18] = 1;
				}
			}
			catch (SQLException ex)
			{
				return;
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
	}

	private void _checkVersioningOption()
	{
		// Disabled unless the version is at least 8.1.5 and the DBMS_WM.getVersion query returns a
		// row; any SQL error leaves it disabled.
		m_OptionSupported[20] = 2;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		long startTime = 0;

		if (isVersionEqualOrHigher("8.1.5"))
		{
			try
			{
				String theSQL = "SELECT DBMS_WM.getVersion from dual";
				startTime = System.currentTimeMillis();
				stmt = m_conn.prepareStatement(theSQL);
				rs = stmt.executeQuery();
				if (AboutApplicationUtil.isInitializationComplete() && (Trace.isTracingEnabled()
						|| ConsolePerfTracer.canTrace()))
				{
					Trace.sendJdbcSelectEvent(stmt.hashCode(), System.currentTimeMillis() - startTime, startTime, toString(), theSQL, getSID());
				}
				if (rs.next())
				{
					m_OptionSupported[20] = 1;
				}
			}
			catch (SQLException ex)
			{
				return;
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
	}

	private void _checkJavaOption()
	{
		// Disabled unless the version is at least 8.1.6 and the JAVASNM view exists among
		// sys.all_objects.
		m_OptionSupported[19] = 2;

		Statement stmt = null;
		ResultSet rs = null;
		try
		{

			if ((m_conn != null) && isVersionEqualOrHigher("8.1.6"))
			{

				stmt = m_conn.createStatement();
				String sql = "SELECT 1 FROM dual WHERE exists "
							+ "(SELECT object_name FROM sys.all_objects WHERE object_name='JAVASNM' AND object_type='VIEW')";

				rs = stmt.executeQuery(sql);
				if (rs.next())
				{
					String str = rs.getString(1);
					str = str.trim();
					// The query yields the literal 1 when the view exists, so the trimmed value
					// parses as 1 and enables the option.
					if (Integer.valueOf(str).intValue() > 0)
					{
						m_OptionSupported[19] = 1;
					}
				}
				stmt.close();
			}
		}
		catch (SQLException ex)
		{
			return;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	private void _checkReplicateOption()
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// supported from 9.0 on; older versions look for the DBA_REPCAT view
		m_OptionSupported[3] = 1;
		if (!isVersionEqualOrHigher("9.0"))
		{
			m_OptionSupported[3] = 2;
			try
			{
				String sql = "SELECT 1 FROM all_views WHERE upper(view_name) = 'DBA_REPCAT'";
				stmt = m_conn.prepareStatement(sql);
				rs = stmt.executeQuery();
				if (rs.next())
				{
					m_OptionSupported[3] = 1;
				}
				stmt.close();

			}
			catch (SQLException ex)
			{
				return;
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}

	}

	private void _checkOlapOption()
	{
		CallableStatement stmt = null;
		ResultSet rs = null;
		// Enabled when the call to cwm_utility.get_version runs without error; its returned value
		// is not read.
		m_OptionSupported[21] = 2;
		if (isVersionEqualOrHigher("9.0"))
		{
			try
			{
				String sql = "begin :1 := cwm_utility.get_version; end;";
				stmt = m_conn.prepareCall(sql);
				stmt.setString(1, " ");
				rs = stmt.executeQuery();
				m_OptionSupported[21] = 1;
				stmt.close();
			}
			catch (SQLException ex)
			{
				return;
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}

		}
	}

	private void _checkXdbOption()
	{
		// Disabled unless the version is at least 9.0.2 and an XDB user exists in dba_users.
		m_OptionSupported[22] = 2;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			if ((m_conn != null) && isVersionEqualOrHigher("9.0.2"))
			{

				stmt = m_conn.createStatement();
				String sql = "select 1 from dba_users where username='XDB'";
				rs = stmt.executeQuery(sql);
				if (rs.next())
				{
					m_OptionSupported[22] = 1;
				}
				stmt.close();
			}
		}
		catch (SQLException ex)
		{
			return;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	private void _checkFilemapOption()
	{
		// Disabled unless the version is at least 9.2.0 and v$map_library has at least one row.
		m_OptionSupported[23] = 2;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			if ((m_conn != null) && isVersionEqualOrHigher("9.2.0"))
			{
				stmt = m_conn.createStatement();
				rs = stmt.executeQuery("SELECT lib_idx from v$map_library");
				if (rs.next())
				{
					m_OptionSupported[23] = 1;
				}
			}
		}
		catch (SQLException ex)
		{
			return;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

	}
	
	private void _checkEditionsOption()
	{
		// Below 11.2 the option stays disabled. Otherwise any edition other than ORA$BASE enables
		// it: editions ORA$BASE and E1 give 1, ORA$BASE alone gives 2.
		m_OptionSupported[25] = 2;

		if (!isVersionEqualOrHigher("11.2"))
		{
			return;
		}

		// Checking if there is more than one edition. If there is then the
		// Editions option is supported.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = prepareStatement("select edition_name from dba_editions");
			rs = stmt.executeQuery();

			while (rs.next())
			{
				String edition = rs.getString(1);
				if (!"ORA$BASE".equals(edition))
				{
					m_OptionSupported[25] = 1;
					break;
				}
			}
		}
		catch (SQLException e)
		{
			// Failure is logged at error level and the slot stays disabled.
			m_log.error("Editions SQLException message: " + e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	private void _applySessionParams()
	{
		// Only logical connections receive the shared session parameters; all others return at
		// once.
		if (!isLogicalConnection())
		{
			return;
		}
		if (sessionParams == null || sessionParams.size() == 0)
		{
			return;
		}
		CallableStatement stmt = null;
		ResultSet rs = null;
		long startTime = 0;
		try
		{
			StringBuffer sqlBuffer = new StringBuffer();
			Iterator iterator = sessionParams.keySet().iterator();
			while (iterator.hasNext())
			{
				String prop = (String) iterator.next();
				String val = (String) sessionParams.get(prop);
				if (prop != null && val != null)
				{
					// Values are wrapped in doubled quotes: ('NLS_DATE_FORMAT', 'YYYY') adds
					// execute immediate 'alter session set NLS_DATE_FORMAT = ''YYYY''';, which
					// sets the value 'YYYY' when the block runs.
					sqlBuffer.append("execute immediate 'alter session set "
						+ prop + " = ''" + val + "''';");
				}
			}

			if (sqlBuffer.length() == 0)
			{
				return;
			}

			// The trace decision is made once so startTime is read only when it was actually set.
			boolean trace = AboutApplicationUtil.isInitializationComplete() && (Trace.isTracingEnabled()
														|| ConsolePerfTracer.canTrace());
			if (trace)
			{
				startTime = System.currentTimeMillis();
			}

			String sql = "begin " + sqlBuffer.toString() + " end;";
			stmt = m_conn.prepareCall(sql);
			rs = stmt.executeQuery();
			if (trace)
			{
				long duration = System.currentTimeMillis() - startTime;
				Trace.sendJdbcSelectEvent(stmt.hashCode(), duration, startTime, 
						toString(), sql, getSID());
			}
			stmt.close();
		}
		catch (SQLException ex)
		{
			// A failure is logged at error level and does not stop construction.
			m_log.error("SQLException message: " + ex.getMessage(), ex);
			return;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Changes affect only wrappers whose session parameters are applied afterwards; empty names
	 * and null values are ignored.
	 */
	public static void addSessionParameter(String prop, String val)
	{
		if (sessionParams == null)
		{
			sessionParams = new HashMap();
		}
		if (prop != null && prop.length() > 0 && val != null)
		{
			sessionParams.put(prop, val);
		}
	}

	public static void removeSessionParameter(String prop)
	{
		if (sessionParams == null)
		{
			return;
		}
		if (prop != null && prop.length() > 0)
		{
			sessionParams.remove(prop);
		}
	}

	/**
	 * @see oracle.sysman.emSDK.core.util.jdbc.EMConnection#hasAdditionalDbappsPrivs()
	 */
	private int m_userHasAdditionalDbappsPrivs = -1;

	/**
	 * Synchronized and cached: 9.0 and later check SELECT ANY DICTIONARY, older versions SELECT
	 * ANY TABLE; a failing query leaves -1, so the call answers false now and retries next time.
	 */
	public synchronized boolean hasAdditionalDbappsPrivs()
	{
		if (m_userHasAdditionalDbappsPrivs == -1)
		{
			PreparedStatement stmt = null;
			ResultSet rs = null;
			boolean is9i = false;
			try
			{
				is9i = isVersionEqualOrHigher("9.0");
			}
			catch (Exception e)
			{
				return false;
			}
			long startTime = 0;

			if (is9i)
			{
				try
				{
					String query = "select sign(count(*)) from session_privs where privilege = 'SELECT ANY DICTIONARY'";
					stmt = prepareStatement(query);
					rs = stmt.executeQuery();
					if (rs.next() && rs.getInt(1) > 0)
					{
						m_userHasAdditionalDbappsPrivs = 1;
					}
					else
					{
						m_userHasAdditionalDbappsPrivs = 0;
					}
				}
				catch (SQLException se)
				{
					// ignore exception
				}
				finally
				{
					JDBCUtil.close(stmt, rs);
				}
			}
			else
			{
				// in case of 8i
				String sql = "select sign(count(*)) from session_privs where privilege = 'SELECT ANY TABLE'";
				try
				{
					// The pre-9.0 path runs its query through m_conn.prepareCall, bypassing this
					// wrapper's tracking and history.
					stmt = m_conn.prepareCall(sql);
					rs = stmt.executeQuery();
					if (rs.next() && rs.getInt(1) > 0)
					{
						m_userHasAdditionalDbappsPrivs = 1;
					}
					else
					{
						m_userHasAdditionalDbappsPrivs = 0;
					}
				}
				catch (SQLException se)
				{
					// ignore exception
				}
				finally
				{
					JDBCUtil.close(stmt, rs);
				}
			}
		}
		return (m_userHasAdditionalDbappsPrivs == 1);
	}

	/**
	 * Returns whether the session has the OEM_MONITOR role; the result is
	 * cached.
	 */
	public synchronized boolean hasOEMMonitorRole()
	{
		// A failing query leaves -1, so the method answers false and retries on the next call.
		if (m_userHasOEMMonitorRole == -1)
		{
			PreparedStatement stmt = null;
			ResultSet rs = null;

			try
			{
				String query = "select sign(count(*)) from session_roles where role = 'OEM_MONITOR'";
				stmt = prepareStatement(query);
				rs = stmt.executeQuery();
				if (rs.next() && rs.getInt(1) > 0)
				{
					m_userHasOEMMonitorRole = 1;
				}
				else
				{
					m_userHasOEMMonitorRole = 0;
				}
			}
			catch (SQLException se)
			{
				// ignore exception
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return (m_userHasOEMMonitorRole == 1);
	}

	/**
	 * @see EMConnection#hasRole(java.lang.String[], int)
	 */
	public boolean hasRole(String[] roles, int allOrAny) throws SQLException
	{
		// A null roles array answers false before any query.
		if (roles == null)
		{
			return false;
		}

		String role = getConnectingRole();
		// sysdba, sysasm and sysoper connections are treated as having every
		// non DV role

		if ("sysdba".equalsIgnoreCase(role) || "sysasm".equalsIgnoreCase(role) || "sysoper".equalsIgnoreCase(role))
		{
			// Privileged connections match any requested role except those starting with DV_:
			// {DV_OWNER, DBA} gives true, {DV_OWNER} alone gives false.
			for(int i=0; i<roles.length;i++)
			{
				if(!roles[i].toUpperCase().startsWith("DV_"))
					return true;
			}

			return false;
		}

		// check actual roles granted to user in this database's session
		if(session_roles == null)
			session_roles = executeQuery("select role from session_roles", 1);

		// store the list of role(s) that are in the input array and that are
		// the roles granted to user in this database's session.
		List matchedRoles = new ArrayList();
	
		// session_roles is queried once and reused until _clearCache; each requested role is
		// compared case-insensitively with every granted role.
		for(int i=0;i<roles.length;i++)
		{ 		// iterating over the list of roles required
		 for(int j=0;j<session_roles.size();j++)
		 {
		 	String[] rolesGrantedStr = (String[])session_roles.get(j);
		 	if(roles[i].equalsIgnoreCase(rolesGrantedStr[0]))
		 	{
		 		matchedRoles.add(roles[i]);
		 		// allOrAny 0 means any: the first match answers true.
		 		if(allOrAny == 0)
		 			return true;
		 	}
		 }
		}

		// Otherwise every role must match: {X, Y} with only X granted gives 1 of 2 and false, and
		// an empty roles array gives 0 of 0 and true.
		if(matchedRoles.size() == roles.length)
			return true;
		else
			return false;
	}
	
	public String getUsername()
	{
		String username = null;
		// Only non-logical connections with stored properties report credentials; otherwise null
		// is returned.
		if (!isLogicalConnection() && m_jdbcProp != null)
		{
			username = (String) m_jdbcProp.get("user");
		}
		return username;
	}

	public String getPassword()
	{
		String password = null;
		if (!isLogicalConnection() && m_jdbcProp != null)
		{
			password = (String) m_jdbcProp.get("password");
		}
		return password;
	}

	public String getConnectingRole()
	{
		String connectingRole = null;
		if (!isLogicalConnection() && m_jdbcProp != null)
		{
			connectingRole = (String) m_jdbcProp.get("internal_logon");
		}
		// Without a stored internal_logon value the role reads as 'normal', so the privileged-role
		// checks elsewhere do not apply.
		return connectingRole == null ? "normal" : connectingRole;

	}

	/**
	 * @see EMConnection#refresh()
	 */
	public void refresh() throws SQLException
	{
		// Logical connections are never refreshed here.
		if (isLogicalConnection())
		{
			return;
		}
		boolean connOk = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// A row from dual proves the current connection works; any failure falls through to
			// reconnecting.
			stmt = m_conn.prepareStatement("select * from dual");
			rs = stmt.executeQuery();
			if (rs.next())
			{
				connOk = true;
			}
		}
		catch (SQLException e)
		{
			if(m_log.isDebugEnabled())
			{
				m_log.debug("Test Sql failed with the following exception");
				m_log.debug(e ,e);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		if (connOk)
		{
			return;
		}
		Connection c = null;
		SQLException ex = null;
		// Up to three connection attempts follow, each taken only if the previous one failed, and
		// each new wrapper is unwrapped so only its physical connection is kept.
		ConnectionFactory factory = ConnectionFactory.getSharedFactory();
		try
		{
			String url = "";
			if (m_service != null)
			{
				url = ConnectionFactory.getJDBCURL(m_service, m_isThickJDBC);
			}
			else if (m_url != null)
			{
				url = ConnectionFactory.getJDBCURL(m_url, m_isThickJDBC);
			}
			c = factory.createConnection(url, m_jdbcProp);
			if (c instanceof ConnectionWrapper)
			{
				c = ((ConnectionWrapper) c).retrieveUnWrappedConnection();
			}
		}
		catch (SQLException e)
		{
			ex = e;
			if(m_log.isDebugEnabled())
			{
				m_log.debug("Refreshing connection failed with the following exception " + m_isThickJDBC);
				m_log.debug(e ,e );
			}
		}
		if (ex != null)
		{
			try
			{
				String url = "";
				if (m_service != null)
				{
					// Second attempt passes an extra true flag to getJDBCURL, giving a different
					// URL form.
					url = ConnectionFactory.getJDBCURL(m_service, m_isThickJDBC, true);
				}
				else if (m_url != null)
				{
					url = ConnectionFactory.getJDBCURL(m_url, m_isThickJDBC, true);
				}
				c = factory.createConnection(url, m_jdbcProp);
				if (c instanceof ConnectionWrapper)
				{
					c = ((ConnectionWrapper) c).retrieveUnWrappedConnection();
				}
				ex = null;
			}
			catch (SQLException e)
			{
				ex = e;
				if(m_log.isDebugEnabled())
				{
					m_log.debug("Refreshing connection failed with the following exception (ur=a)");
					m_log.debug(e ,e);
				}
			}
		}
		// Third attempt forces a thick URL, and only when ConnectionFactory.tryThickJDBC() allows
		// it.
		if (ex != null && ConnectionFactory.tryThickJDBC())
		{
			try
			{
				String url = "";
				if (m_service != null)
				{
					url = ConnectionFactory.getJDBCURL(m_service, true);
				}
				else if (m_url != null)
				{
					url = ConnectionFactory.getJDBCURL(m_url, true);
				}
				c = factory.createConnection(url, m_jdbcProp);
				if (c instanceof ConnectionWrapper)
				{
					c = ((ConnectionWrapper) c).retrieveUnWrappedConnection();
				}
				ex = null;
			}
			catch (SQLException e)
			{
				ex = e;
				if(m_log.isDebugEnabled())
				{
					m_log.debug("Refreshing connection failed with the following exception (thick)");
					m_log.debug(e ,e);
				}
			}
		}

		// If all attempts fail, the last exception is thrown and the old connection and caches
		// stay as they were.
		if (ex != null)
		{
			throw ex;
		}
		// Caches are cleared because the new session may differ; closing the old connection is
		// best effort.
		_clearCache();
		try
		{
			m_conn.close();
		}
		catch (SQLException se)
		{
			;
		}
		m_conn = (OracleConnection) c;
		// The inherited field is updated too, so calls delegated by the superclass reach the new
		// connection.
		connection = (OracleConnection) c;

	}

	/**
	 * @see EMConnection#getConnectionDescriptor()
	 */
	public String getConnectionDescriptor()
	{
		if (isLogicalConnection())
		{
			return null;
		}
		// Returns the text after the first '@' of the URL built from m_service; without an '@',
		// indexOf gives -1 and the whole URL is returned.
		String url = ConnectionFactory.getJDBCURL(m_service, m_isThickJDBC);
		int i = url.indexOf('@');
		return url.substring(i + 1);
	}

	/**
	 * Tries in order privileged connect role, SELECT ANY DICTIONARY on 9.0 and later, SELECT ANY
	 * TABLE, then SELECT_CATALOG_ROLE, stopping at the first success.
	 */
	public boolean checkSysPrivs() throws SQLException
	{
		if (m_hasSysPriv == null)
		{
			boolean bRes = false;
			if (m_conn != null)
			{
				String role = getConnectingRole();
				if ("sysdba".equalsIgnoreCase(role) || "sysasm".equalsIgnoreCase(role) || "sysoper".equalsIgnoreCase(role))
				{
					bRes = true;
				}

				boolean is9i = false;
				PreparedStatement stmt = null;
				ResultSet rs = null;
				try
				{
					is9i = isVersionEqualOrHigher("9.0");
				}
				catch (Exception e)
				{
					}

				if (is9i && !bRes)
				{
					try
					{
						String query = "select sign(count(*)) from session_privs where privilege = 'SELECT ANY DICTIONARY'";
						stmt = prepareStatement(query);
						rs = stmt.executeQuery();
						if (rs.next() && rs.getInt(1) > 0)
						{
							bRes = true;
						}
					}
					finally
					{
						JDBCUtil.close(stmt, rs);
					}
				}

				if (!bRes)
				{
					String query = "select sign(count(*)) from session_privs where privilege = 'SELECT ANY TABLE'";
					try
					{
						stmt = prepareStatement(query);
						rs = stmt.executeQuery();
						if (rs.next() && rs.getInt(1) > 0)
						{
							// From 8.0 on SELECT ANY TABLE counts only when
							// o7_dictionary_accessibility is true; before 8.0 it is enough.
							if (isVersionEqualOrHigher("8.0"))
							{
								bRes = getDatabaseParameterBoolean("o7_dictionary_accessibility").booleanValue();
							}
							else
							{
								bRes = true;
							}
						}
					}
					finally
					{
						JDBCUtil.close(stmt, rs);
					}
				}

				if (!bRes)
				{
					try
					{

						if(session_roles == null)
							session_roles = executeQuery("select role from session_roles", 1);
						String[] roleObject = new String[1]; 
						roleObject[0]="SELECT_CATALOG_ROLE";
						// allOrAny 0 asks whether SELECT_CATALOG_ROLE is granted; for privileged
						// connections hasRole answers true since the role lacks the DV_ prefix.
						if(hasRole(roleObject, 0))
							bRes = true;
					}
					catch (Exception e)
					{
						if(m_log.isDebugEnabled())
						{
							m_log.debug(e ,e);
						}
					}
				}

			}

			// The answer is cached even when false; a SQLException from the privilege queries
			// propagates and leaves m_hasSysPriv null, so the check is repeated later.
			m_hasSysPriv = bRes ? Boolean.TRUE : Boolean.FALSE;
		}
		return m_hasSysPriv.booleanValue();
	}

	/**
	 * Returns whether access was granted through Database Vault roles.
	 */
	public boolean hasDVRoleGrantedAccess()
	{
		// Returns the flag that _clearCache resets to false.
		return m_hasDVRoleGrantedAccess;
	}


	public boolean isFeatureEnabled(int feature)
	{
		boolean enabled = false;

		if (m_featureEnabled == null)
		{
			m_featureEnabled = new Boolean[1];
		}

		if (feature < m_featureEnabled.length)
		{
			boolean requery = m_featureEnabled[feature] == null;

			if (!requery)
			{
				enabled = m_featureEnabled[feature].booleanValue();
			}
			else
			{
				switch (feature)
				{
					case 0:
						enabled = isVersionEqualOrHigher("10.1.0.1");
						break;
				}
				m_featureEnabled[feature] = enabled ? Boolean.TRUE :
															Boolean.FALSE;
			}
		}
		return enabled;
	}

	/**
	 * @see EMConnection#getDBID()
	 */
	public long getDBID() throws SQLException
	{
		// DBID from v$database, cached after the first successful row.
		if (m_dbid == null)
		{
			java.sql.Statement stmt = null;
			ResultSet rs = null;
			try
			{
				stmt = createStatement();
				rs = stmt.executeQuery("select dbid from v$database");
				if (rs.next())
				{
					m_dbid = new Long(rs.getLong(1));
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_dbid.longValue();
	}

	public int getInstanceNumber() throws SQLException
	{
		// Each of these getters reruns _getInstanceInfo, which queries only while some cached
		// instance field is still null.
		_getInstanceInfo();
		return m_instanceNumber.intValue();
	}

	public int getThreadNumber() throws SQLException
	{
		_getInstanceInfo();
		return m_threadNumber.intValue();
	}

	public String getInstanceName() throws SQLException
	{
		_getInstanceInfo();
		return m_instanceName;
	}

	public long getStartupTime() throws SQLException
	{
		_getInstanceInfo();
		return m_startupTime.longValue();
	}

	private void _getInstanceInfo() throws SQLException
	{
		// One v$instance row fills number, name, thread, version and startup time together;
		// failures propagate to the caller.
		if (m_instanceNumber == null || m_instanceName == null || m_threadNumber == null || m_realVersion == null || m_startupTime == null)
		{
			java.sql.Statement stmt = null;
			ResultSet rs = null;
			try
			{
				stmt = m_conn.createStatement();
				rs = stmt.executeQuery("select instance_number, instance_name, thread#, version, startup_time from v$instance");
				if (rs.next())
				{

					int i = 1;
					m_instanceNumber = new Integer(rs.getInt(i++));
					m_instanceName = rs.getString(i++);
					m_threadNumber = new Integer(rs.getInt(i++));
					m_realVersion = rs.getString(i++);
					m_startupTime = new Long(rs.getTimestamp(i++).getTime());
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
	}

	public String getInstanceName(int threadNum) throws SQLException
	{

		// The map is assigned before the gv$instance query, so after a failed load later calls
		// find it empty and return null.
		if (m_instMap == null)
		{
			m_instMap = new Hashtable();
			java.sql.Statement stmt = null;
			ResultSet rs = null;
			try
			{				
				stmt = createStatement();
				rs = stmt.executeQuery("select instance_name, thread# from gv$instance");
				while(rs.next())
				{
					String linst = rs.getString(1);
					Integer lthread = new Integer(rs.getInt(2));
					m_instMap.put(lthread, linst);
				}				
			}
			finally
			{				
				JDBCUtil.close(stmt, rs);
			}
		}
		String instanceName = (String) m_instMap.get(new Integer(threadNum));
		return instanceName;
	}

	/**
	 * @see EMConnection#getDeltaTime()
	 */
	public long getDeltaTime() throws SQLException
	{
		// Local time minus database sysdate in milliseconds: local 12:00:05 against a database at
		// 12:00:00 gives 5000, positive when the local clock is ahead.
		if (m_deltaTime == null)
		{
			PreparedStatement stmt = null;
			ResultSet rs = null;

			try
			{
				stmt = prepareStatement("select sysdate from dual");
				rs = stmt.executeQuery();
				if (rs.next())
				{
					java.sql.Timestamp targetTime = rs.getTimestamp(1);
					m_deltaTime = new Long(System.currentTimeMillis() - targetTime.getTime());
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_deltaTime.longValue();
	}

	/**
	 * @see EMConnection#getInstanceTimeZone()
	 */
	public java.util.TimeZone getInstanceTimeZone() throws SQLException
	{
		// The zone id is the instance name in parentheses.
		String tzID = new StringBuffer("(").append(getInstanceName()).append(')').toString();
		java.util.TimeZone timeZone = null;

		if (isVersionEqualOrHigher("9.0.1"))
		{
			PreparedStatement stmt = null;
			ResultSet rs = null;

			try
			{
				// The offset comes from systimestamp: hours -5 and minutes 30 give 60*1000*(-300 +
				// 30*-1) = -19,800,000 ms, the minutes taking the sign of the hours.
				stmt = prepareStatement("SELECT 60*1000*(hours*60 + minutes*DECODE(SIGN(hours), -1, -1, 1)) milliseconds "
						+ "FROM (SELECT TO_NUMBER(TO_CHAR(ts, 'TZH')) hours, TO_NUMBER(TO_CHAR(ts, 'TZM')) minutes "
						+ "FROM (SELECT systimestamp ts FROM dual))");
				rs = stmt.executeQuery();
				if (rs.next())
				{
					timeZone = new java.util.SimpleTimeZone(rs.getInt(1), tzID);
				}
			}
			catch (Throwable t)
			{
				if(m_log.isEnabledFor(Priority.ERROR))
				{
					m_log.error(t + ": "+ t.getMessage());
				}
				// Any error on this query falls back to the calculation below rather than failing.
				timeZone = null;
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}

		if (timeZone == null)
		{
			// Below 9.0.1 or after a failure, the JVM's default zone is shifted by the clock delta
			// rounded to half hours: delta 5,400,000 ms gives 3.0 half hours, an added 5,400,000
			// ms, while 5,500,000 ms also rounds to 3.
			timeZone = java.util.Calendar.getInstance().getTimeZone();
			timeZone.setID(tzID);
                        // round the delta to whole half hours so offsets like x.5 hours are kept
			timeZone.setRawOffset(timeZone.getRawOffset() + Math.round((float) (getDeltaTime() / 1800000.0)) * 1800000);
		}
		
		return timeZone;
	}

	/**
	 * @see EMConnection#getSqlType(int)
	 */
	public String getSqlType(int type) throws SQLException
	{
		// Loaded once from audit_actions; an unknown type number returns null.
		if (m_sqlTypes == null)
		{
			m_sqlTypes = new HashMap();
			PreparedStatement stmt = null;
			ResultSet rs = null;

			try
			{

				stmt = prepareStatement("SELECT action, name FROM audit_actions");
				rs = stmt.executeQuery();
				while (rs.next())
				{
					Integer commandNum = new Integer(rs.getInt(1));
					String commandName = rs.getString(2);
					m_sqlTypes.put(commandNum, commandName);
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return (String) m_sqlTypes.get(new Integer(type));
	}

	/**
	 * @see EMConnection#getDBTimeZone()
	 */
	public String getDBTimeZone() throws SQLException
	{
		// Below 9.0.1 nothing is queried and null is returned; the value is the database offset in
		// TZH:TZM form.
		if (m_timeZone == null && isVersionEqualOrHigher("9.0.1"))
		{
			java.sql.Statement stmt = null;
			ResultSet rs = null;

			try
			{
				stmt = createStatement();
				rs = stmt.executeQuery("SELECT to_char(SYSTIMESTAMP, 'TZH:TZM') FROM DUAL");
				if (rs != null &&  rs.next())
				{
					m_timeZone = rs.getString(1);
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_timeZone;
	}
	
	public void setE2EMetrics(String[] metrics)
	{
		// Merges up to four new values over the current ones; null entries keep the existing value
		// and overlong ones are cut to the slot's E2E_MAX_LEN limit.
		if (metrics == null)
		{
			return;
		}
		String[] e2eMetrics = m_e2eMetrics.clone();
		
		for (int i = 0; i < Math.min(metrics.length, 4); ++i)
		{
			if (metrics[i] != null)
			{
				if (metrics[i].length() <= ConnectionWrapper.E2E_MAX_LEN[i])
				{
					e2eMetrics[i] = metrics[i];
				}
				else
				{
					e2eMetrics[i] = metrics[i].substring(0, E2E_MAX_LEN[i]);
				}
			}
		}
		// When the merged values equal the current ones, no database call is made.
		if (Arrays.equals(e2eMetrics, m_e2eMetrics))
		{
			return;
		}
		PreparedStatement stmt = null;
		try
		{
			// Module, action and client identifier (slots 0, 1 and 3) are also set as driver
			// client info; slot 2 is only sent through set_client_info.
			m_conn.setClientInfo("OCSID.MODULE", e2eMetrics[0]);
			m_conn.setClientInfo("OCSID.ACTION", e2eMetrics[1]);
			m_conn.setClientInfo("OCSID.CLIENTID", e2eMetrics[3]);
			
			// Binds slots 0 and 1 to set_module, slot 2 to set_client_info and slot 3 to
			// set_identifier, in that order.
			stmt = prepareStatement("begin dbms_application_info.set_module(?, ?); dbms_application_info.set_client_info(?); dbms_session.set_identifier(?); end;");
			for (int i = 0; i < 4; ++i)
			{
				stmt.setString(i + 1, e2eMetrics[i]);
			}
			((PreparedStatementWrapper) stmt).executeWithoutSettingRoles();
		}
		catch (SQLException e)
		{
			if(m_log.isDebugEnabled())
			{
				m_log.debug(e, e);
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		// The new values are kept even when the database call failed, so a repeat with the same
		// values is skipped.
		m_e2eMetrics = e2eMetrics;
	}

	/**
	 * @see EMConnection#cacheE2EMetrics(String[])
	 */
	public void cacheE2EMetrics(String[] metrics)
	{
		// Same merge and truncation as setE2EMetrics but with no database call; a later
		// setE2EMetrics with these values then finds nothing changed and sends nothing.
		if (metrics == null)
		{
			return;
		}
		String[] e2eMetrics = m_e2eMetrics.clone();
		
		for (int i = 0; i < Math.min(metrics.length, 4); ++i)
		{
			if (metrics[i] != null)
			{
				if (metrics[i].length() <= ConnectionWrapper.E2E_MAX_LEN[i])
				{
					e2eMetrics[i] = metrics[i];
				}
				else
				{
					e2eMetrics[i] = metrics[i].substring(0, E2E_MAX_LEN[i]);
				}
			}
		}
		m_e2eMetrics = e2eMetrics;
	}

	protected void saveStatementInfo(String sql, long time, long duration,
										 HashMap bindVars)
	{
		StatementInfo stmt_info = null;
		// Does nothing unless at least one history form is on; the ring buffer and the per-SQL map
		// share one StatementInfo object when both are on.
		if (!isSqlHistoryEnabled())
		{
			return;
		}

		if (isSqlHistoryOnlyEnabled())
		{
			if (m_sqlBuffer == null)
			{
				m_sqlBuffer = new RingBuffer(SQL_HISTORY_BUFFER_SIZE);
			}
			stmt_info = new StatementInfo(sql, time, duration, m_currentURL,
					bindVars);
			m_sqlBuffer.addElement(stmt_info);
		}

		if (isSqlHistoryHashMapEnabled())
		{
			if (m_sqlHashMap == null)
			{
				// Initial capacity equals the limit with load factor 1.0, sized so the map can
				// reach the limit before the flush.
				float cap = (float) 1.0;
				m_sqlHashMap = new HashMap(SQL_HISTORY_HASHMAP_SIZE, cap);
			}
			if (stmt_info == null)
			{
				stmt_info = new StatementInfo(sql, time, duration,
						m_currentURL, bindVars);
			}

            // guard the history map against concurrent updates
			synchronized (m_sqlHashMap)
			{
				StatementInfo s_info = (StatementInfo) m_sqlHashMap.get(sql);
				if (s_info == null)
				{
					// When a new SQL arrives with the map full, all entries are flushed and
					// cleared first: limit 3 holding 3 texts plus a fourth gives a map of size 1.
					if (m_sqlHashMap.size() == SQL_HISTORY_HASHMAP_SIZE)
					{
						StatementInfo.flushSqlHashMap(m_sqlHashMap);
						m_sqlHashMap.clear();
					}
					m_sqlHashMap.put(sql, stmt_info);
				}
				else
				{
					// A repeated SQL text updates its existing entry with the new time, duration
					// and URL instead of adding one.
					s_info.update(time, duration, m_currentURL);
				}
			}
		}
	}

	protected void saveStatementInfo(String sql, long time, long duration)
	{
		saveStatementInfo(sql, time, duration, null);
	}

	/**
	 * @see EMConnection#getSqlHistory()
	 */
	public RingBuffer getSqlHistory()
	{
		try
		{
			if (m_sqlBuffer == null)
			{
				return null;
			}
			else
			{
				// Returns a copy so callers can read it while this connection keeps adding
				// entries; null when no history was recorded.
				return (RingBuffer) m_sqlBuffer.clone();
			}
		}
		catch (Exception e)
		{
			m_log.error(e ,e);
			return null;
		}

	}

	/**
	 * @see EMConnection#getSqlHistoryHashMap()
	 */
	public HashMap getSqlHistoryHashMap()
	{
		try
		{
			// Returns a copy; when no map exists the resulting NullPointerException is caught,
			// logged and null returned.
			return (HashMap) m_sqlHashMap.clone();
		}
		catch (Exception e)
		{
			m_log.error(e,e);
			return null;
		}

	}

	/**
	 * @see EMConnection#setSqlHistory(RingBuffer)
	 */
	public void setSqlHistory(RingBuffer buffer)
	{
		m_sqlBuffer = buffer;
	}

	/**
	 * @see EMConnection#setSqlHistoryHashMap(java.util.HashMap)
	 */
	public void setSqlHistoryHashMap(HashMap hashmap)
	{
		m_sqlHashMap = hashmap;
	}

	/**
	 * @see EMConnection#clearSqlHistory()
	 */
	public void clearSqlHistory()
	{
		m_sqlBuffer.clear();
	}

	/**
	 * @see EMConnection#setCurrentURL(java.lang.String)
	 */
	public void setCurrentURL(String url)
	{
		m_currentURL = url;
	}

	private void _getSessionInfo()
	{
		// Runs once; from 10.0 the SID comes from sys_context, while older versions parse the
		// first four characters of dbms_session.unique_session_id as hexadecimal. Failures are
		// logged at debug level and leave -1.
		if (m_sessionId == -1 || m_sessionSerialNumber == -1)
		{
			java.sql.Statement stmt = null;
			ResultSet rs = null;
			try
			{
				stmt = m_conn.createStatement();
				if (isVersionEqualOrHigher("10.0"))
				{
					rs = stmt.executeQuery("select sid, serial# from v$session where sid = sys_context('USERENV','SID')");
				}
				else
				{
					rs = stmt.executeQuery("select sid, serial# from v$session where sid = to_number(substr(dbms_session.unique_session_id,1,4),'XXXX')");
				}
				if (rs != null && rs.next())
				{
					m_sessionId = rs.getInt(1);
					m_sessionSerialNumber = rs.getInt(2);
				}
			}
			catch (SQLException e)
			{
				m_log.debug(e, e);
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
	}

	/**
	 * @see EMConnection#getSID()
	 */
	public int getSID()
	{
		return m_sessionId;
	}

	/**
	 * @see EMConnection#getSessionSerialNumber()
	 */
	public int getSessionSerialNumber()
	{
		return m_sessionSerialNumber;
	}

	private void _enablePlSqlTrace()
	{
		PreparedStatement stmt=null;
		try
		{
			// Turns on PL/SQL tracing of all SQL for this session; failure is logged at error
			// level and construction continues.
			stmt = m_conn.prepareStatement("begin dbms_trace.set_plsql_trace(dbms_trace.trace_all_sql);end;");
			stmt.execute();
		}
		catch (SQLException e)
		{
			m_log.error("_enablePlSqlTrace SQLException message: " + e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	void setJdbcProperties(Properties prop)
	{
		// Properties.clone copies the table, so later changes to the caller's object do not reach
		// this wrapper.
		m_jdbcProp=(Properties) prop.clone();
	}

	void setService(String service)
	{
		m_service = service;
	}

	void setIsThick(boolean isThickJDBC) {
		m_isThickJDBC = isThickJDBC;
		}

	void setUrl(String url)
	{
		m_url = url;
	}

	/**
	 * Resets all cached connection information.
	 *
	 */
	private void _clearCache()
	{
		// Resets every lazily computed value so the next call queries again;
		// m_userHasOEMMonitorRole, m_threadNumber and m_instMap keep their values.
		m_userHasAdditionalDbappsPrivs = -1;
		m_realVersion = null;
		m_banner = null;
		m_isEnterpriseEdition = null;
		m_isStandardEdition = null;
		m_OptionSupported = null;
		m_paramStringMap = null;
		m_paramIntMap = null;
		m_paramBoolMap = null;
		m_realVersionCache = null;
		m_compatibleVersionCache = null;
		m_featureEnabled = null;
		m_dbid = null;
		m_instanceNumber = null;
		m_instanceName = null;
		m_startupTime = null;
		m_deltaTime = null;
		m_hasSysPriv = null;
		m_sqlTypes = null;
		m_timeZone = null;
		m_e2eMetrics = E2E_DEFAULT_METRICS;
		// The leak-tracking maps are dropped here, which is why _preClose runs the leak checks
		// before this method.
		m_openedStatements = null;
		m_openedResultSets = null;
		m_currentURL = null;
		m_sessionId = -1;
		m_sessionSerialNumber = -1;
		session_roles = null;
		m_databaseVaultInstalled = -1;
		m_hasDVRoleGrantedAccess = false;

	}

	/**
	 * resets connection to safe (default) values
	 * 
	 */
	private void _resetAttributes() throws SQLException
	{
		// Returns execute batch and auto-commit to the DEFAULT_ values, only while a physical
		// connection is present.
		if(m_conn != null)
		{
			if (getDefaultExecuteBatch() != DEFAULT_EXECUTE_BATCH)
			{
				setDefaultExecuteBatch(DEFAULT_EXECUTE_BATCH);
			}

			if (getAutoCommit())
			{
				// Turning auto-commit off is allowed even on read-only wrappers, so this step
				// cannot throw for them.
				setAutoCommit(DEFAULT_AUTO_COMMIT);
			}
		}
	}

	protected boolean isSqlHistoryEnabled()
	{
		return isSqlHistoryOnlyEnabled() || isSqlHistoryHashMapEnabled();
	}

	protected boolean isSqlHistoryOnlyEnabled()
	{
		// On by default for non-logical connections since the buffer size starts at 50; logical
		// ones also need setForSqlHistory(true).
		return SQL_HISTORY_BUFFER_SIZE > 0
				&& (!isLogicalConnection() || isForSqlHistory());
	}

	protected boolean isForSqlHistory()
	{
		return m_forSqlHistory;
	}

	/**
	 * @see EMConnection#setForSqlHistory(boolean)
	 */
	public void setForSqlHistory(boolean flag)
	{
		m_forSqlHistory = flag;
	}

	static boolean isSqlHistoryHashMapEnabled()
	{
		return SQL_HISTORY_HASHMAP_SIZE > 0;
	} 

	public void setLocale(Locale locale)
	{

		// Maps the locale to language and territory names, wraps each in doubled quotes unless it
		// already holds a quote, and applies both in one setSessionParameters call.
		m_locale = locale;
		try
		{
			java.util.Map<String, String> map = new LinkedHashMap<String, String>();

			String nlsLang = LocaleMapper.getOraLanguage(locale);
			if (nlsLang != null && nlsLang.indexOf("'") == -1 && nlsLang.indexOf("\"") == -1)
			{
				// Example: a mapped value FRENCH becomes ''FRENCH'', which the block turns into
				// NLS_LANGUAGE = 'FRENCH'.
				nlsLang = "''" + nlsLang + "''";
			}
			map.put("NLS_LANGUAGE", nlsLang);

			String nlsTerritory = LocaleMapper.getOraTerritory(locale);
			if (nlsTerritory != null && nlsTerritory.indexOf("'") == -1 && nlsTerritory.indexOf("\"") == -1)
			{
				nlsTerritory = "''" + nlsTerritory + "''";
			}
			map.put("NLS_TERRITORY", nlsTerritory);
			// LinkedHashMap keeps language before territory in the generated block; a failure is
			// only logged and m_locale keeps the new locale.
			setSessionParameters(map);
		}
		catch (SQLException e)
		{
			if(m_log.isDebugEnabled())
			{
				m_log.debug(e);
			}
		}
	}

	public Locale getLocale()
	{
		if (m_locale == null)
		{
			// Without setLocale, the JVM default locale is returned and stored.
			m_locale = Locale.getDefault();
		}
		return m_locale;
	}

	public boolean isReadOnly()
	{
		return m_isConnReadOnly;
	}

	public void setTransactionReadOnly()
	{
		StatementWrapper stmt = null;
		try
		{
		if(m_isConnReadOnly)
			{
				// Auto-commit is turned off directly on the driver, then a statement wrapper marks
				// the transaction read-only; any error is logged only at debug level.
				m_conn.setAutoCommit(false);
				stmt = (StatementWrapper) createStatement();
				stmt.setTransactionReadOnly();
				stmt.close();
			}
		}
		catch (Exception e)
		{
			if(m_log.isDebugEnabled())
			{
				m_log.debug("The error while setting transaction  to read only is " + e);
			}
		}
		finally
		{
			if(stmt != null)
			{
				JDBCUtil.close(stmt);
			}
		}
	}
	
	/*
	 * This method dumps the information about connection.
	 */

	public String dumpObject()
	{
		// This string buffer holds the information about the connection.
		StringBuffer connInfoBuffer = new StringBuffer(2000);
		// Each getter may run queries; the first exception stops the listing and whatever text was
		// built so far is returned.
		try
		{
			connInfoBuffer.append("The version of the database: " + this.getDBVersion()+ "\n");
			connInfoBuffer.append("The database is enterprise edition: " + this.isEnterpriseEdition()+ "\n");
			connInfoBuffer.append("The Database Vault is installed: " + this.isDatabaseVaultInstalled()+ "\n");
			connInfoBuffer.append("The database is standard edition: " + this.isStandardEdition()+ "\n");
			connInfoBuffer.append("The compatible version of the database: " + this.getCompatibleVersion()+ "\n");
			connInfoBuffer.append("The block size of the database: " + this.getDBBlockSize()+ "\n");
			connInfoBuffer.append("The connection is readonly : " + this.isReadOnly()+ "\n");
			connInfoBuffer.append("The user has additional database privileges: " + this.hasAdditionalDbappsPrivs()+ "\n");
			connInfoBuffer.append("The user has OEM Monitor Role: " + this.hasOEMMonitorRole()+ "\n");
			connInfoBuffer.append("The user is granted access as he has DV roles (DV_ACCTMGR or DV_SECANALYST): " + this.hasDVRoleGrantedAccess()+ "\n");
			connInfoBuffer.append("The username used to establish this connection: " + this.getUsername()+ "\n");
			connInfoBuffer.append("The role used to connect database: " + this.getConnectingRole()+ "\n");
			connInfoBuffer.append("The connection descriptor needed to connect to database: " + this.getConnectionDescriptor() + "\n");
			connInfoBuffer.append("The database's DBID: " + this.getDBID() + "\n");
			connInfoBuffer.append("The database's instance number: " + this.getInstanceNumber() + "\n");
			connInfoBuffer.append("The current thread number: " + this.getThreadNumber() + "\n");
			connInfoBuffer.append("The database's instance name: " + this.getInstanceName() + "\n");
			connInfoBuffer.append("The database's startup time: " + this.getStartupTime() + "\n");
			connInfoBuffer.append("The time difference in millisec between the target database identified by this connection and the OMS: " + this.getDeltaTime() + "\n");
			connInfoBuffer.append("The database timezone in TZH:TZM format: " + this.getDBTimeZone() + "\n");
			connInfoBuffer.append("The session ID: " + this.getSID() + "\n");
			connInfoBuffer.append("The session serial number: " + this.getSessionSerialNumber() + "\n");
			// With no ring buffer the history is null, the following call throws, and the output
			// ends before the SQL list.
			RingBuffer rb = this.getSqlHistory();
			int rbsize = rb.size();
			connInfoBuffer.append("The last "+ rbsize +" executed SQLs are: " + "\n");
			for (int i=0; i<rbsize; i++)
			{
				StatementInfo stmtInfo = (StatementInfo)rb.elementAt(i);
				connInfoBuffer.append("# " + (i+1) +"\n");
				connInfoBuffer.append(stmtInfo.getSql()+"\n");
			}

		}
		catch (Exception e)
		{
			if(m_log.isDebugEnabled())
			{
				m_log.debug(e);
			}
		}
		return connInfoBuffer.toString();
	}

	public String getCurrentPlugin() {
		return m_currentPlugin;
	}

	public void setCurrentPlugin(String p) {
		m_currentPlugin = p;
	}
	
	public Vector getSqlsUsed(){
		return m_sqlsUsed;
	}

	private void addSqlToHistory(String sql) {
		// The size check runs before adding, so the list holds at most 51 entries, dropping the
		// oldest first.
		if (m_userMismatchOnContextFlag) {
		 if (m_sqlsUsed.size() > 50) 
			 m_sqlsUsed.remove(0);
		 String sql2 = sql;
		 // Calls setting the user context get the effective user from the current security context
		 // appended to the recorded text.
		 if (sql.toUpperCase().indexOf("SETEMUSERCONTEXT") >= 0)
		 {
			 oracle.sysman.emSDK.sec.authz.EMSecurityContext sc = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
			 if (sc != null){
				 sql2 = sql + " User is :" + sc.getEffectiveUser();
			 }
		 }
	 	 // The Exception is stored, not thrown, so its stack shows which caller issued the SQL.
	 	 Exception e1 = new Exception(sql2);
		 m_sqlsUsed.addElement(e1);
		}
	 }
	
	public StringBuffer getSqls(){
		// Builds a numbered list of captured SQL and logs each entry with its stack at error
		// level, tagged with session id and thread name; the Vector's lock keeps it stable while
		// iterating.
		StringBuffer sb = new StringBuffer(1024);
		int i = 0;
		synchronized(m_sqlsUsed){
		Iterator it = m_sqlsUsed.iterator();
		while (it.hasNext()){
			Exception e = (Exception)it.next();
			sb.append("    SQL:" + i + ":" + e.getMessage() + "\n");
			m_log.error("HANGANALYZE:SID:" + getSID() + " Thread:" + getCurrentThreadName() + " SQL:" + i,e);
			i++;
		}
		}
		return sb;

	}
	protected boolean isUserContextMismatchEnabled(){
		return m_userMismatchOnContextFlag;
	}
	
	public String getCurrentThreadName(){
		return m_currentThreadName;
	}
	/**
	 * Name of the thread that last requested a statement; starts as an empty string.
	 */
	private String m_currentThreadName;


}
