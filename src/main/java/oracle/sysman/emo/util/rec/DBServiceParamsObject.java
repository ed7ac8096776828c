/*
 * Holds connection details, credentials and facts about a target database, extending
 * DBParamsObject. createTargetConnection(true) stores a connection in m_targetConn. initDBInfo and
 * initCompatible then query that connection to fill inherited fields such as version, DBID, target
 * type and compatible level. Both do nothing while no stored connection exists, and
 * closeTargetConnection clears it again. Host credentials are kept in this class's own fields.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;

public class DBServiceParamsObject extends DBParamsObject {
	/**
	 * Logger passed to the constructor; every error path in this class logs through it.
	 */
	public HALogger m_logger = null;

	/**
	 * Set only by createTargetConnection(true) and cleared by closeTargetConnection; the init
	 * methods need it to be non-null.
	 */
	protected Connection m_targetConn = null;
	protected Connection m_repConn = null;

	// Used to hold the credentials for the target.
	private EMCredentialReference dbCredRef;
	// Used to hold the host credentials
	private EMCredentialReference dbHostCredRef;
	private String m_hostUserName;
	private String m_hostPassword;

	public DBServiceParamsObject(HALogger logger) {
		super(logger);
		m_logger = logger;
	}

	/**
	 * Runs one query joining v$database, v$instance and the cluster_database parameter, reads only
	 * the first row, and fills the inherited fields. An SQLException is logged and swallowed,
	 * which can leave some fields unset.
	 */
	public void initDBInfo() {
		if (m_targetConn == null)
			return;

		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = m_targetConn
					.prepareStatement("select d.log_mode, d.dbid, d.name, d.platform_name, i.status, i.version, i.instance_name, p.value, i.host_name from v$database d, v$instance i, v$parameter p where p.name='cluster_database'");
			result = stmt.executeQuery();

			if (result.next()) {
				m_alMode = result.getString(1);
				m_dbid = result.getLong(2);
				m_dbName = result.getString(3);
				m_platformName = result.getString(4);
				m_dbStatus = result.getString(5);
				m_dbVersion = result.getString(6);				
				// A SID the caller has already set wins over the instance name from the database.
				m_sid = ((m_sid == null) ? result.getString(7) : m_sid);				
				String racDb = result.getString(8);
				// cluster_database=true marks a RAC database; any other value gives the
				// single-instance target type.
				if (racDb.equalsIgnoreCase("true")) {
					m_targetType = "rac_database";
				} else {
					m_targetType = "oracle_database";
				}
				// A non-blank host set by the caller is kept; a missing or blank one is taken from
				// v$instance.
				m_host = (m_host == null || m_host.trim().length() == 0) ? result
						.getString(9) : m_host;
			}
		} catch (SQLException e) {
			m_logger.error("DBServiceParamsObject.initDBInfo() SQLException: "+e);
			return;
		} finally {
			JDBCUtil.close(stmt, result);
		}
	}

	// getters and setters
	public Connection getTargetConnection() {
		return m_targetConn;
	}
	
	public Connection getRepositoryConnection(){
		return m_repConn;
	}
	
	public void setRepositoryConnection(Connection conn){
		m_repConn = conn;
	}

	/**
	 * Same field as getRepositoryConnection; both return m_repConn.
	 */
	public Connection getRepConnection() {
		return m_repConn;
	}

	// This method is used to make a target database connection without
	// keeping it for reuse.
	public Connection createTargetConnection() throws SQLException {
		return createTargetConnection(false);
	}

	// This method is used to make a target database connection. It is also
	// possible to create
	// a connection for reuse in the rest of the job.
	public Connection createTargetConnection(boolean createForReuse) throws SQLException {
		// A stored credential reference is preferred; if it is absent or cannot be read, the user
		// name, password and role are used instead. Each path first tries DBConnectionUtil by
		// target name and type and logs any failure. It then falls back to the connect descriptor,
		// whose errors propagate to the caller.
		String connectDescriptor = getConnectDescriptor(true);
		String targetName = getTargetName();
		String targetType = getTargetType();
		Connection targetConn = null;
		
		EMCredential emCred = null;
		
		if (getDbCredRef() != null) {
			try {
				emCred = getDbCredRef().getCredential();
			} catch (EMCredentialException e) {
				m_logger.error("DBServiceParamsObject.createTargetConnection() EMCredentials: "+e.getMessage());				
			}
		}

		if (emCred != null) {
			try {
				if (!LangUtil.isEmpty(targetName) && !LangUtil.isEmpty(targetType)) {
					targetConn = DBConnectionUtil.getConnection(targetName, targetType, emCred);
				}
			} catch (InvalidArgumentException | SQLException ex) {
				m_logger.error("DBServiceParamsObject.createTargetConnection() : "
						+ "Exception occured while establishing database connection to Target Name: " 
						+ targetName +" and Target Type: " +targetType, ex);
			}

			if (null == targetConn) {
				targetConn = createConnection(connectDescriptor, emCred);
			}
		} else {			
			try {
				if (!LangUtil.isEmpty(targetName) && !LangUtil.isEmpty(targetType)) {
					targetConn = DBConnectionUtil.getConnection(targetName, targetType, getTargetUserName(), getTargetPassword(), getTargetRole());
				} 
			} catch (InvalidArgumentException | SQLException ex) {
				m_logger.error("DBServiceParamsObject.createTargetConnection() : "
						+ "Exception occured while establishing database connection to Target Name: " 
						+ targetName +" and Target Type: " +targetType, ex);
			}
			
			if (null == targetConn) {
				targetConn = createConnection(connectDescriptor, getTargetUserName(), getTargetPassword(), getTargetRole());
			}
		}

		// Only connections created for reuse are stored; otherwise the caller owns the returned
		// connection and must close it. Storing one replaces m_targetConn without closing the
		// previous connection.
		if (createForReuse) {
			m_targetConn = targetConn;
		}		

		return targetConn;
	}

	public void closeTargetConnection() {
		JDBCUtil.close(m_targetConn);
		// Setting it to null makes the init methods no-ops until a new reusable connection is
		// created.
		m_targetConn = null; // reset
	}

	public Connection createConnection(String connStr, String user, String password, String role) throws SQLException {
		Connection conn = null;
		// If the current execution context has a connection, DBJobObject opens this one; otherwise
		// the shared ConnectionFactory does.
		if (EMExecutionContext.getExecutionContext().getConnection() != null) {
			conn = DBJobObject.createConnection(connStr, user, password, role);
		} else {
			ConnectionFactory connFactory = ConnectionFactory.getSharedFactory();
			conn = connFactory.createConnection(connStr, user, password, role);
		}
		return conn;
	}

	public Connection createConnection(String connStr, EMCredential cred) throws SQLException {
		// The credential variant always goes through DBJobObject, whatever the execution context.
		Connection conn = DBJobObject.createConnection(connStr, cred);
		return conn;
	}

	public void setDbCredRef(EMCredentialReference dbCredRef) {
		this.dbCredRef = dbCredRef;
	}

	public EMCredentialReference getDbCredRef() {
		return dbCredRef;
	}

	public void setDbHostCredRef(EMCredentialReference dbHostCredRef) {
		this.dbHostCredRef = dbHostCredRef;
	}

	public EMCredentialReference getDbHostCredRef() {
		return dbHostCredRef;
	}

	/**
	 * Reads the compatible initialization parameter into m_compatible. With no row, the field is
	 * unchanged; errors are logged, not thrown.
	 */
	public void initCompatible() {
		if (m_targetConn == null)
			return;

		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = m_targetConn
					.prepareStatement("select value from v$parameter  where name='compatible'");
			result = stmt.executeQuery();

			if (result.next()) {
				m_compatible = result.getString(1);
			}
		} catch (SQLException e) {
			m_logger.error("DBServiceParamsObject.initCompatible() SQLException: "+e);
			return;
		} finally {
			JDBCUtil.close(stmt, result);
		}
	}

	@Override
	public void setHostUserName(String userName) {
		// Host credentials are stored in this class rather than through the parent's accessors.
		m_hostUserName = userName;
	}

	@Override
	public String getHostUserName() {
		return m_hostUserName;
	}

	@Override
	public void setHostPassword(String password) {
		m_hostPassword = password;
	}

	@Override
	public String getHostPassword() {
		return m_hostPassword;
	}
}
