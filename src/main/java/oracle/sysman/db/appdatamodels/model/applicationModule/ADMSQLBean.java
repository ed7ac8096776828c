package oracle.sysman.db.appdatamodels.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Repository access of the application data model pages.
 */
public class ADMSQLBean {

	/**
	 * The repository connection of the current user's security context, or null when there is no
	 * security context.
	 */
	public static Connection getRepositoryConnection() throws SQLException {
		if (EMSecurityContext.getSecurityContext() == null)
			return null;
		return EMSecurityContext.getConnection();
	}

	/**
	 * Sets the current UTC date as the modification time of the application data model, on the
	 * given connection; with commitAndClose the connection is committed and closed after it.
	 */
	public static void setAppDataModelMTime(String ddrmId, Connection conn, boolean commitAndClose) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(ADMSQLList.SQL_SET_ADM_MTIME);
			stmt.setString(1, ddrmId);
			stmt.executeUpdate();
			if (commitAndClose)
				conn.commit();
		} finally {
			JDBCUtil.close(stmt);
			if (commitAndClose)
				conn.close();
		}
	}

	/**
	 * The properties of a database target that a job needs to reach it (MachineName, Port, SID,
	 * ServiceName, ConnectDescriptor), by name; those that the target lacks are absent.
	 */
	public static Map<String, String> getTargetDBProps(String targetName, String targetType) throws SQLException {
		Map<String, String> props = new HashMap<String, String>();
		Connection conn = getRepositoryConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(ADMSQLList.SQL_TARGET_DB_PROPS);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			while (rs.next())
				props.put(rs.getString(1), rs.getString(2));
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return props;
	}

	/**
	 * Sets the current UTC date as the modification time of the application data model, on the
	 * repository connection of the current user; the caller commits.
	 */
	public static void setAppDataModelMTime(String ddrmId) throws SQLException {
		setAppDataModelMTime(ddrmId, getRepositoryConnection(), false);
	}

	/**
	 * Records the job and execution of the application data model's last job on its definition.
	 */
	public static void setAppDataModelJobIDs(Integer ddrmId, String jobId, String executionId) throws SQLException {
		executeUpdate(ADMSQLList.SQL_SET_JOB_IDS, jobId, executionId, ddrmId);
	}

	/**
	 * Deletes the job information of a job type (1 verify, 2 upgrade, 3 sensitive column
	 * discovery) for a target of the application data model.
	 */
	public static void deleteJob(Integer ddrmId, String targetGuid, int jobType) throws SQLException {
		executeUpdate(ADMSQLList.SQL_DELETE_JOB, ddrmId, targetGuid, Integer.valueOf(jobType));
	}

	/**
	 * Records a submitted job of a job type for a target of the application data model.
	 */
	public static void insertJob(Integer ddrmId, String targetGuid, int jobType, String jobId, String executionId)
			throws SQLException {
		executeUpdate(ADMSQLList.SQL_INSERT_JOB, ddrmId, targetGuid, Integer.valueOf(jobType), jobId, executionId);
	}

	/**
	 * Creates the definition of a copy of an application data model, under the given id, with the
	 * source database and application suite of the original; the copy counts as created by its user.
	 */
	public static void createADMForCopy(String ddrmId, String newDdrmId, String name, String description, String owner)
			throws SQLException {
		Connection conn = getRepositoryConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sourceTargetId;
		String appSuiteName;
		try {
			stmt = conn.prepareStatement(ADMSQLList.SQL_GET_ADM_INFO_FOR_COPY);
			stmt.setString(1, ddrmId);
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("Application data model " + ddrmId + " not found");
			sourceTargetId = rs.getString(1);
			appSuiteName = rs.getString(2);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		executeUpdate(ADMSQLList.SQL_CREATE_ADM_FOR_COPY, newDdrmId, name, description, owner,
				ADMBean.SOURCE_USER_CREATED, sourceTargetId, appSuiteName);
	}

	/**
	 * Deletes what a sensitive column discovery job found and its job information.
	 */
	public static void deleteSenColDiscJob(String ddrmId, String jobId, String executionId) throws SQLException {
		executeUpdate(ADMSQLList.SQL_DELETE_SENCOL_JOB_INFO, ddrmId, ddrmId, jobId, ddrmId, jobId);
		executeUpdate(ADMSQLList.SQL_DELETE_SENCOL_JOB, ddrmId, jobId, executionId);
	}

	/**
	 * Whether the user of the target connection holds the system privilege to run ("EXECUTE") or
	 * to deploy ("CREATE") the test data management packages: EXECUTE ANY PROCEDURE or CREATE ANY
	 * PROCEDURE, and, for the application suites whose packages grant access to other schemas'
	 * objects, GRANT ANY OBJECT PRIVILEGE.
	 */
	public static boolean checkTDMPrivs(Connection conn, String operation, boolean isGrantAnyObjectPrivRequired)
			throws SQLException {
		Set<String> privileges = new HashSet<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(ADMSQLList.SQL_TARGET_SESSION_PRIVS);
			rs = stmt.executeQuery();
			while (rs.next())
				privileges.add(rs.getString(1));
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		if (!privileges.contains(operation + " ANY PROCEDURE"))
			return false;
		return !isGrantAnyObjectPrivRequired || privileges.contains("GRANT ANY OBJECT PRIVILEGE");
	}

	/**
	 * The version of the target database, as the rows of one column (a version string each).
	 */
	public static ArrayList<String[]> getTargetDBVersion(Connection conn) throws SQLException {
		return query(conn, ADMSQLList.SQL_TARGET_DB_VERSION, 1);
	}

	/**
	 * The object type of an object of a target database and whether it is an editioning view, as
	 * rows of two columns (object type, Y or N).
	 */
	public static ArrayList<String[]> fetchObjTypTgt(Connection conn, String owner, String objectName)
			throws SQLException {
		return query(conn, ADMSQLList.SQL_GET_OBJ_TYPE, 2, owner, objectName);
	}

	/**
	 * Compares two dotted version numbers number by number; a missing number counts as 0.
	 *
	 * @return less than, equal to or more than 0 as the first is lower than, equal to or higher than
	 *         the second
	 */
	public static int compareVersion(String version1, String version2) {
		String[] numbers1 = version1.split("\\.");
		String[] numbers2 = version2.split("\\.");
		for (int i = 0; i < Math.max(numbers1.length, numbers2.length); i++) {
			int number1 = i < numbers1.length ? Integer.parseInt(numbers1[i].trim()) : 0;
			int number2 = i < numbers2.length ? Integer.parseInt(numbers2[i].trim()) : 0;
			if (number1 != number2)
				return Integer.compare(number1, number2);
		}
		return 0;
	}

	private static ArrayList<String[]> query(Connection conn, String sql, int columns, String... params)
			throws SQLException {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				stmt.setString(i + 1, params[i]);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String[] row = new String[columns];
				for (int i = 0; i < columns; i++)
					row[i] = rs.getString(i + 1);
				rows.add(row);
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return rows;
	}

	private static void executeUpdate(String sql, Object... params) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = getRepositoryConnection().prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				stmt.setObject(i + 1, params[i]);
			stmt.executeUpdate();
		} finally {
			JDBCUtil.close(stmt);
		}
	}
}
