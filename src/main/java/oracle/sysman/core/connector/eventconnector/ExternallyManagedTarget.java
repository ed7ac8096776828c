/*
 * Creates and removes repository targets by calling database PL/SQL procedures over a JDBC
 * connection supplied by the caller. The two handle methods read the target type, default name and
 * display name from the NewTargetType section of the connector configuration. They then delegate
 * to addTarget or deleteSingleTarget and turn any failure into a ConnectorException. Each of those
 * two methods treats one Oracle error code as a normal outcome: an existing target on add and a
 * missing target on delete. No method commits, so transaction handling stays with the caller.
 */
package oracle.sysman.core.connector.eventconnector;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.config.ConnectorConfiguration;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ExternallyManagedTarget {
	private static final Category logger = Category
			.getInstance(ExternallyManagedTarget.class);
	/**
	 * This is the Oracle error code for adding a target that already exists; addTarget compares
	 * against the same number written as a literal.
	 */
	public static final int TARGET_EXISTS = 20500;


	/**
	 * Returns true or throws, never false, because succeed is set only after addTarget returns
	 * without an exception. The configured display name is passed as addTarget's hostName
	 * argument, which fills both the host name bind and the display name bind.
	 */
	public static boolean handleAddDefaultTarget(Connection conn, ConnectorId cid)
			throws ConnectorException {
		boolean succeed = false;
		ConnectorConfiguration connectorConfig = ConnectorConfiguration.getInstance(cid);
		String targetTypeName = connectorConfig.getProperty("NewTargetType",
				"TargetTypeName");
		String targetName = connectorConfig.getProperty("NewTargetType",
				"DefaultTargetName");
		String targetDisplayName = connectorConfig.getProperty("NewTargetType",
				"DefaultTargetDisplayName");
		try {
			logger.debug("adding default target.");
			ExternallyManagedTarget.addTarget(conn, targetName,
					targetDisplayName, targetTypeName);
			logger.debug("Done");
			succeed = true;
		} catch (Exception e) {
			logger.error("handleAddDefaultTarget()", e);
			e.printStackTrace();
			throw new ConnectorException("add default target failed.", "EM-02877");
		}
		return succeed;
	}


	/**
	 * Follows the same return-true-or-throw contract as the add handler. No display name is read,
	 * because deletion uses only the target name and type.
	 */
	public static boolean handleDeleteDefaultTarget(Connection conn, ConnectorId cid)
			throws ConnectorException {
		boolean succeed = false;
		ConnectorConfiguration connectorConfig = ConnectorConfiguration.getInstance(cid);
		String targetTypeName = connectorConfig.getProperty("NewTargetType",
				"TargetTypeName");
		String targetName = connectorConfig.getProperty("NewTargetType",
				"DefaultTargetName");
	   try {
			new ExternallyManagedTarget();
			logger.debug("adding default target.");
			deleteSingleTarget(conn, targetName, targetTypeName);
			logger.debug("Done");
			succeed = true;
		} catch (Exception e) {
			logger.error("handleAddDefaultTarget()", e);
			e.printStackTrace();
			throw new ConnectorException("delete default target failed.", "EM-02877");
		}
		return succeed;
	}

	/**
	 * Add target using default parameters in framework.
	 * 
	 * @param conn
	 * @param targetName
	 * @param hostName
	 * @param p_targetType
	 * @throws ConnectorException
	 */
	public static void addTarget(Connection conn, String targetName,
			String hostName, String p_targetType) throws ConnectorException {
		String procName = "mgmt_target.add_target";
		// Named-parameter notation binds each placeholder to a procedure parameter by name, so the
		// indexes below follow the order of the placeholders in this string.
		String addTargetSql = "begin " + procName
				+ "(p_target_name => ?, p_target_type => ?, "
				+ "p_host_name => ?, p_properties => ?, " + "p_groups => ?, "
				+ " p_target_display_name => ?, "
				+ "p_repository_only_target => ? ); end; ";
		OracleCallableStatement procStmt = null;
		try {
			// A null or blank target name turns the call into a no-op: nothing is prepared and no
			// exception is raised.
			if ((targetName != null) && (targetName.trim().length() > 0)) {
				procStmt = ((OracleCallableStatement) conn
						.prepareCall(addTargetSql));
				procStmt.setString(1, targetName);
				procStmt.setString(2, p_targetType);
				procStmt.setString(3, hostName);
				// A typed SQL NULL for an array parameter must name its SQL collection type, so no
				// target properties or groups are sent.
				procStmt.setNull(4, Types.ARRAY, "MGMT_TARGET_PROPERTY_LIST");
				procStmt.setNull(5, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
				procStmt.setString(6, hostName);
				procStmt.setInt(7, 1);
				procStmt.execute();
				logger.debug("TargetName added :" + targetName);
			}
		} catch (SQLException ex) {
			// An existing target is logged at info level and the method returns normally, so
			// adding the same target again does not fail.
			if (ex.getErrorCode() == 20500) {
				logger.info("error code is 20500 (target already exists) in ExternallyManagedTarget");
                return;
			}
			throw new ConnectorException("Adding target failed due to SQL exception. "+ ex.getMessage(),"EM-02884");

		} catch (Exception e) {
			logger.error(e);
            throw new ConnectorException("Adding target failed due to exception. "+ e.getMessage(),"EM-02884");

		} finally {
			JDBCUtil.close(procStmt);
		}
	}

	public static void deleteSingleTarget(Connection conn, String targetName,
			String targetType) throws ConnectorException {
		// JDBC escape syntax is used here, and the two arguments are bound by position as name,
		// then type.
		String deleteTargetSql = "{call mgmt_admin.delete_target_internal( ? , ? )}";
		CallableStatement procStmt = null;
		try {
			procStmt = conn.prepareCall(deleteTargetSql);
			procStmt.setString(1, targetName);
			procStmt.setString(2, targetType);
			procStmt.execute();
		} catch (SQLException e) {
			// Error 20206 is logged as a target that does not exist and the method returns
			// normally, so deleting a target twice does not fail.
			if (e.getErrorCode() == 20206) {
				logger.info("deleteTarget(Connection, List, String) - Target doesnot exists, so nothing to delete");
				logger.info("SQL Error code " + e.getErrorCode());
				return;
			} 

			logger.error("deleteTarget(Connection, List, String)", e);
			logger.error("SQL Error code " + e.getErrorCode());
			throw new ConnectorException("Deleting target failed due to SQL exception with errorCode. "
					+ e.getErrorCode(), "EM-02884");
		
		} catch (Exception ge) {
			logger.error("delete target failed with exception " + ge.getMessage());
			throw new ConnectorException("Deleting target failed due to exception" + ge.getMessage(),"EM-02884");
		} finally {
			if (procStmt != null) {
				JDBCUtil.close(procStmt);
			}
		}
	}
		
	

	/**
	 * This is the only instance method. It removes a whole target type, passes SQL NULL of type
	 * code 12 (VARCHAR) as the second argument, and wraps any failure in a ConnectorException.
	 */
	public void deleteTargetType(Connection conn, String targetType)
			throws ConnectorException {

		String sql = "{call mgmt_target.delete_target_type(? ,? )}";
		OracleCallableStatement stmt = null;
		try {

			stmt = (OracleCallableStatement) conn
					.prepareCall("{call mgmt_target.delete_target_type(? ,? )}");
			stmt.setString(1, targetType);
			stmt.setNull(2, 12);
			stmt.execute();
		} catch (Exception ex) {
			logger.error("deleteTargetType(TargetDataModel)", ex);

			throw new ConnectorException("Deleting target type failed. \n"
					+ ex.getMessage(), "EM-02884");
		} finally {
			if (stmt != null)
				JDBCUtil.close(stmt);
		}
	}

}
