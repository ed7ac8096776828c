package oracle.sysman.core.multioms.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.core.multioms.ui.util.MultiomsDeploymentUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Checks whether the database 'processes' parameter is high enough for the detected installation
 * size.
 */
public class DBProcessCountValidationHelper {

	private static final Logger m_log = Logger.getLogger(DBProcessCountValidationHelper.class);																					


	/**
	 * @param installationType
	 * @param connection
	 * @return null if there is no shortage of db-processes, some message otherwise
	 */
	public static String isProcessCountShortage(EMInstallationType installationType, Connection connection) {
		int currentProcCount = geCurrenttProcessCount(connection);
		// A failed or empty read leaves the count at 0, which is below every minimum, so errors
		// always produce the shortage message.
		if (currentProcCount < installationType.getMinDBProcessesCount()) {				
			return MultiomsDeploymentUtil.getResourceString("LATEST_PROC_COUNT_MSG", Integer.toString(currentProcCount), Integer.toString(installationType.getMinDBProcessesCount()));
		}
		return null;
	}

	/**
	 * Returns the configured 'processes' value, or 0 when the query fails or returns no row.
	 */
	private static int geCurrenttProcessCount(Connection connection) {
		// Configured value of the database 'processes' parameter
		String procCountQuery = "SELECT value from v$parameter where name = 'processes'";

		PreparedStatement cstmt = null;
		ResultSet rs = null;
		int procCount = 0;

		try {
			cstmt = connection.prepareCall(procCountQuery);
			rs = cstmt.executeQuery();
			if (rs.next()) {
				procCount = rs.getInt("value");
			}
		} catch (SQLException e) {
			// log that we could not get the process count and return 0
			m_log.warning("An error occured while getting available DB processes count ", e);
			// Returning 0 makes the caller treat the failure as a shortage rather than pass
			// silently.
			return 0;
		} finally {
			JDBCUtil.close(cstmt, rs);
		}

		return procCount;
	}

	/**
	 * Defaults to 1 so a failed or empty lookup still counts the running OMS itself.
	 */
	private static int getOMSCount(Connection connection) {
		String procCountQuery = "SELECT count(*) AS count FROM gc_oms_info";

		PreparedStatement cstmt = null;
		ResultSet rs = null;
		int omsCount = 1;

		try {
			cstmt = connection.prepareCall(procCountQuery);
			rs = cstmt.executeQuery();
			if (rs.next()) {
				omsCount = rs.getInt("count");
			}
		} catch (SQLException e) {
			// log that we could not get the successful OMS information and return that there are 1 successful OMS.
			m_log.warning("An error occured while getting current OMS count ", e);
			return omsCount;
		} finally {
			JDBCUtil.close(cstmt, rs);
		}

		return omsCount;
	}

}
