/*
 * Wraps a pooled Oracle connection so that each session carries an EM user context. Every
 * constructor funnels into the main one, which runs a stored procedure to set either a view-user
 * or a full-user context; if that fails, it closes the connection and throws. The full path goes
 * through AuthUtils. If that call fails with error code 6550 and no audit GUID is involved, it
 * rolls back and retries with the three-argument SETEMUSERCONTEXT. Each context call commits at
 * once. Closing commits pending work first and, with debug logging on, logs the statement history
 * if the session's EM user differs from the expected one.
 */
package oracle.sysman.emSDK.svc.conn;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.stats.EMPerfStats;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class FGAConnection extends ConnectionWrapper {

    /**
     * When true, close() is a no-op and only fgaClose() releases the connection; the no-argument
     * constructor sets it true.
     */
    private boolean m_overrideClose = false;
    /**
     * Kept from the constructor's connType, which chose between the view and full context
     * procedures.
     */
    private String m_connType = null;
    private String m_connUser = null;
    private String m_connPwd = null;
    /**
     * Expected EM user: fgaClose() compares it case-insensitively with the session's current EM
     * user, and toString() prints it first.
     */
    private String m_trueUserName = null;
    /**
     * Database label for toString(): the service given by the cache, or else the connection's
     * "database" property, read lazily.
     */
    private String m_connStr = null;
    /**
     * Cached result of the wrapper's own toString(), filled on first use.
     */
    private String m_superStr = null;

    private static final String COMMA = ","; 

    private static final Logger m_log = Logger.getLogger(FGAConnection.class);
    /**
     * Three-argument form of SETEMUSERCONTEXT, run only as the fallback in __setConnContextOld.
     */
    private static final String s_setConnCtxtOldsql = "BEGIN  SETEMUSERCONTEXT( em_client_in => ?,  op_in => ?,  time_coff => ? ); END;";

    /**
     * Builds a full (non-view) context with no user, no EM key and no audit GUID, and with
     * overrideClose true, so close() will not release it.
     */
    public FGAConnection(OracleConnection conn, ConnectionListenerManager mgr) throws SQLException {
	this(conn, mgr, null, true, false, null, null, false, null, false, null);
    }

    public FGAConnection(OracleConnection conn, ConnectionListenerManager mgr, String trueUserName, boolean overrideClose, boolean viewConn,
                         String viewUser, String viewPwd, boolean setEmKey, String emKey, boolean auditFlag, String auditSessionGuid) throws SQLException {
	this(conn, mgr, trueUserName, overrideClose, viewConn, viewUser, viewPwd, true, setEmKey, emKey, auditFlag, auditSessionGuid);
    }

    public FGAConnection(OracleConnection conn, ConnectionListenerManager mgr, String trueUserName, boolean overrideClose, boolean viewConn, String viewUser, String viewPwd,
                         boolean setEMContext, boolean setEmKey, String emKey, boolean auditFlag,
                         String auditSessionGuid) throws SQLException {
	// Maps the boolean to the view or full type string and passes a null service, so toString()
	// falls back to the connection's database property.
	this(conn, mgr, trueUserName, overrideClose, viewConn ? FGAConnectionCache.viewType : FGAConnectionCache.fullType, viewUser, viewPwd, setEMContext, setEmKey, emKey, auditFlag, auditSessionGuid, null);
    }

    public FGAConnection(OracleConnection conn, ConnectionListenerManager mgr, String trueUserName,
                         boolean overrideClose, String connType, String connUser, String connPwd, boolean setEMContext, boolean setEmKey, String emKey, boolean auditFlag, String audSessionGuid, String service)
            throws SQLException {
	super(conn, mgr);

	if (m_log.isDebugEnabled()) {
	    m_log.debug("Connection created " + hashCode());
	}

	// A null name or the literal text "null" is only logged with a stack trace; construction still
	// continues.
	if (isUserContextMismatchEnabled()) {
	    if (trueUserName == null) {
		Exception e = new Exception("Got username as null");
		m_log.error("Username is null", e);
	    } else if ("null".equals(trueUserName))
	    {
		Exception e = new Exception("Got username as null");
		m_log.error("Username is null", e);
	    }
	}

	m_trueUserName = trueUserName;
	String auditSessionGuid = null;
	String emKeyVal = null;
	m_connStr = service;
	// The audit GUID and EM key reach the full-context call only when their flags are set; the
	// cache sets auditFlag only when a GUID is new or changed for the connection.
	if (auditFlag) {
	    auditSessionGuid = audSessionGuid;
	}
	if (setEmKey) {
	    emKeyVal = emKey;
	}
	// Always enable
	setEMContext = true;
	if (setEMContext) {
	    try {
		// Type strings are compared by value, so any other connType, including null, takes the
		// full path with operation 1; the view path passes emKey directly, whatever setEmKey says.
		if (FGAConnectionCache.viewType.toString().equals(connType)) {
		    if (m_log.isDebugEnabled()) {
			m_log.debug("_setEMViewUserContext called on " + (getUnWrappedConnection()).hashCode());
		    }
		    _setEMViewUserContext(trueUserName, connUser, connPwd, emKey);
		} else {
		    _setConnContext(trueUserName, 1, emKeyVal, auditSessionGuid);
		}
	    } catch (SQLException ex) {
		super.close(); // close if setContext fails else we will leave open connection.
		throw new SQLException("Unable to set EM Context: " + ex, ex);
	    }
	}

	// Assigned only after the context is set, so an object whose context call failed never gets
	// these values.
	m_connType = connType;
	m_connUser = connUser;
	m_connPwd = connPwd;
	m_overrideClose = overrideClose;
    }

    public FGAConnection(OracleConnection conn, ConnectionListenerManager mgr, String trueUserName,
                         boolean overrideClose, boolean setEmKey, String emKey, boolean auditFlag,
                         String auditSessionGuid) throws SQLException {
	this(conn, mgr, trueUserName, overrideClose,false,null, null, setEmKey, emKey, auditFlag, auditSessionGuid);
    }

    @Override
    public void close() throws SQLException {
	// With overrideClose set, a plain close() leaves the connection open; the holder must call
	// fgaClose() to release it.
	if (!m_overrideClose) {
	    fgaClose();
	}
    }

    /**
     * Commits pending work and then releases the connection through the wrapper's close(); a
     * failing commit is only logged, so the release still happens.
     */
    public void fgaClose() throws SQLException {
        // The user check runs only on an open connection with debug logging on, because it costs
        // an extra database call.
        if (!isClosed() && m_log.isDebugEnabled()) { //avoid doing it for a closed connection
          // Entries are cast to Exception and logged with their stack traces when the users
          // differ.
          Vector sqlsUsed = getSqlsUsed();
          if ((sqlsUsed != null) && (sqlsUsed .size() != 0)){ //avoid doing it if no sql has been executed
              String curUser = getCurrentUser(this);
              // A failed lookup yields UNKNOWN and skips the comparison.
              if (!UNKNOWN.equals(curUser)){
                  String expectedUser = getTrueUserName();
                  if (!curUser.equalsIgnoreCase(expectedUser)) {
                      m_log.debug("sec:usercheck:Found user "+curUser + " on connection. User "+expectedUser+" was expected");
                      for(int i=0; i <  sqlsUsed.size(); i++){
                          Exception e = (Exception)sqlsUsed.elementAt(i);
                          m_log.debug("Statement fired is", e);
                      }
                      m_log.debug("Statement fired is: End of debug data");
                  }
              }
          }
        }
        try
        {
          if(!isClosed())
          {
            commit();
          }
        }catch (SQLException e) {
			m_log.info(e, e);
		}
        super.close();

	if (m_log.isDebugEnabled()) {
	    m_log.debug("Connection object closed: " + hashCode());
	}
    }

    /**
     * Marker returned by getCurrentUser when the lookup throws.
     */
    private static final String UNKNOWN = "<Unknown>";

    /**
     * Asks mgmt_user.GET_CURRENT_EM_USER for the session's EM user; any error is logged at debug
     * level and gives UNKNOWN, and the statement is closed in every case.
     */
    private static String getCurrentUser(Connection conn) {
        CallableStatement cs = null;
        String curUser = UNKNOWN;
        try {
            cs =
                    conn.prepareCall("begin ? := mgmt_user.GET_CURRENT_EM_USER ; end;");
            cs.registerOutParameter(1, Types.VARCHAR);
            cs.execute();
            curUser = cs.getString(1);
        } catch (Exception e) {
            // To log the exception
            m_log.debug("Error", e);
        } finally {
            JDBCUtil.close(cs);
        }
        return curUser;
    }

    /**
     * Sets the full-user context and commits; the constructor passes operation 1 and
     * _clearEMContext passes 2.
     */
    private void _setConnContext(String trueUserName, int operation, String emKey,
                                 String auditSessionGuid) throws SQLException {
        String auditSessionGuidType = null;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc != null) {
            EMUserInfo.ContextType contextType = sc.getContextType();
            // In job contexts the security context's GUID replaces the argument and is tagged
            // "Job", so jobs send their own GUID whatever the caller passed.
            if ((contextType == EMUserInfo.ContextType.JOB_CONSOLE) ||
                (contextType == EMUserInfo.ContextType.JOB_PBS)) {
                auditSessionGuid = sc.getAuditSessionGuid();
                auditSessionGuidType = "Job";
            }
        }
        if (m_log.isDebugEnabled()) {
            m_log.debug("connection obj=" + (getUnWrappedConnection()).hashCode() + " trueUserName=" +
                        trueUserName + " operation=" + operation + " emKey is NULL =" +
                        (emKey == null) + " auditSessionGuid=" + auditSessionGuid +
                        " auditSessionGuidType=" + auditSessionGuidType);
        }

        // Elapsed time is added to the stats only if a security context exists and the call, or
        // its fallback, succeeded.
        long startTime = System.currentTimeMillis();
        try {        

          AuthUtils.setEmUserContext(this, trueUserName, operation, emKey, auditSessionGuid,
                                             auditSessionGuidType);

          commit();
        } catch (SQLException e) {
            // Falls back only when there is no audit GUID, because the old form cannot carry one;
            // for example, a job context with a GUID rethrows instead.
            if ((e.getErrorCode() == 6550) && (auditSessionGuid == null)) {
                m_log.info("SQLException caught while calling SETEMUSERCONTEXT with new parameter set, trying the SETEMUSERCONTEXT with old parameter set..");
                // Rolls back first so that nothing left by the failed call is committed by the
                // fallback.
                rollback(); //rollback pending changes if any
                __setConnContextOld(trueUserName, operation, emKey);
            } else {
                m_log.info(e, e);
                throw e;
            }
        }
        long endTime = System.currentTimeMillis();
        if (sc != null) {
            sc.addOneOperationTime(EMPerfStats.OperationName.SetEMUserContext,
                                   (endTime - startTime));
        }
    }

    // This method implements the old way of calling SETEMUSERCONTEXT namely 3 argument call
    private void __setConnContextOld(String trueUserName, int operation, String emKey) throws SQLException {
        if (m_log.isDebugEnabled()) {
            m_log.debug("__setConnContextOld called on " + (getUnWrappedConnection()).hashCode());
        }
        if (m_log.isDebugEnabled()) {
            m_log.debug("trueUserName=" + trueUserName + " operation=" + operation + " emKey is NULL =" +
                        (emKey == null));
        }

        CallableStatement stmt = null;
        try {
          stmt = prepareCall(s_setConnCtxtOldsql);

            // A null user or key is bound as a typed SQL NULL.
            if (trueUserName != null)
                stmt.setString(1, trueUserName);
            else
                stmt.setNull(1, Types.VARCHAR);

            // Only operations 1 and 2 are sent; any other value is bound as NULL.
            if ((operation == 1) || operation == 2) {
                stmt.setInt(2, operation);
            } else {
                stmt.setNull(2, Types.INTEGER);
            }

            if (emKey != null)
                stmt.setString(3, emKey);
            else
                stmt.setNull(3, Types.VARCHAR);

            stmt.execute();
            commit();
        } catch (SQLException e) {
            m_log.info(e, e);
            throw e;
        } finally {
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
        }
    }

    /**
     * Clears the full-user context with operation 2 and a null user; failures are ignored.
     */
    private void _clearEMContext() {
        try {
            _setConnContext(null, 2, null, null);
        } catch (SQLException e) {
        }
    }

    /**
     * Runs SETEMVIEWUSERCONTEXT with operation 1, the true user, the view credentials and the EM
     * key, then commits. Errors are logged and rethrown, and the statement and result set are
     * closed either way.
     */
    private void _setEMViewUserContext(String trueUserName, String viewUser, String viewPwd,
                                       String emKey) throws SQLException {
        String sqlString = "begin SETEMVIEWUSERCONTEXT(?, ?, ?, ?, ?); end;";
        if (m_log.isDebugEnabled()) {
            m_log.debug("setviewusercontxt connection obj=" + (getUnWrappedConnection()).hashCode() +
                        " trueUserName=" + trueUserName + " emKey is NULL =" + (emKey == null));
        }
        CallableStatement stmt = null;
        ResultSet rs = null;
        try {
          stmt = prepareCall(sqlString);
            stmt.setString(1, trueUserName);
            stmt.setInt(2, 1);
            stmt.setString(3, viewUser);
            stmt.setString(4, viewPwd);
            stmt.setString(5, emKey);
            rs = stmt.executeQuery();
            commit();
        } catch (SQLException e) {
            m_log.info(e, e);
            throw e;
        } finally {
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Clears the view context with operation 2 and no user; errors are logged but not rethrown.
     */
    private void _clearEMViewUserContext(String viewUser, String viewPwd) {
        String sqlString = "begin SETEMVIEWUSERCONTEXT(null, ?,?,?); end;";

        CallableStatement stmt = null;
        ResultSet rs = null;
        try {
          stmt = prepareCall(sqlString);
            stmt.setInt(1, 2);
            stmt.setString(2, viewUser);
            stmt.setString(3, viewPwd);
            rs = stmt.executeQuery();
            commit();

        } catch (SQLException e) {
            m_log.info(e, e);
        } finally {
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
        }
    }   

    public String getTrueUserName() {
	return m_trueUserName;
    }

    /**
     * Once set, later changes to the user or service no longer show in toString().
     */
    private String m_toString = null;

    @Override
    public String toString() {
	if (m_toString != null) {
	    return m_toString;
	}
	// Builds "user,service,wrapper" once. For example, user u1 with service db1 gives
	// "u1,db1,<wrapper string>", and a null part prints as "null".
	StringBuilder dbString = new StringBuilder(512);
	if (null == m_connStr) {
	    Properties connProps = null;
	    try {
		// Reads the "database" property from the raw Oracle connection; any failure is swallowed
		// and leaves m_connStr null.
		connProps = (this.getUnWrappedConnection()).getProperties();
		if (connProps != null) {
		    m_connStr = connProps.getProperty("database");
		}
	    } catch (Exception e) {
	    }
	}
	if (null == m_superStr) {
	    m_superStr = super.toString();
	}
        dbString.append(m_trueUserName).append(COMMA);
        dbString.append(m_connStr).append(COMMA);
	dbString.append(m_superStr);
	m_toString = dbString.toString();
	return m_toString;
    }

}
