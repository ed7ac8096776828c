package oracle.sysman.emas.model.iam.sso;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * ** Class that gets metric details for Stand-alone SSOSvrSql console ** *  *
 */
public class SSOSvrSql {
	/**
	 * The sql statement for SSOSvrSql details / *
	 * 
	 */

	public static final String SVR_DETAILS = "begin sso_control.get_sso_server_url_details(?,?,?); end;";

	/**
	 * for managing null values from details page / *
	 * 
	 */
	public static final String NULL_STRING = "";
	/**
	 * the required columns from the SVR_DETAILS result set / *
	 * 
	 */

	public static final String HTTP_MACHINE = "HTTPMachine";
	public static final String HTTP_PORT = "HTTPPort";
	public static final String HTTP_PROTOCOL = "HTTPProtocol";

	/**
	 * The HTML strings to open standalone console in a new window / *
	 * 
	 */
	public static final String NEW_WINDOW_LINK_START = "WinLauncher.launchWindow(";
	public static final String NEW_WINDOW_LINK_END = "\"\", \"scrollbars=0,location=0,toolbar=0,menubar=0,resizable=1,status=1\", true);";

	/**
	 * This comes after the URL built from the SVR_DETAILS result set *
	 * 
	 * 
	 */

	public static final String SSO_ADMIN_APP = "/pls/orasso/orasso.home";

	public SSOSvrSql() {
	}

	/**
	 * make call to server details stored procedure, return the results *
	 * 
	 * 
	 * @param conn
	 *            connection
	 * @param sql
	 *            statement
	 * @param params
	 *            string[] containing the derived extra params
	 * @return vector containing the result rows *
	 */
	public static Vector getServiceMetricValues(Connection conn, String sql,
			String[] params) throws SQLException {
		return getServerMetricValues(conn, sql, params);

	}

	/**
	 * make call to server details stored procedure, return the results
	 * * @param conn connection
	 * 
	 * @param sql
	 *            statement
	 * @param params
	 *            string[] containing the derived extra params
	 * @return vector containing the result rows *
	 */
	public static Vector getServerMetricValues(Connection conn, String sql,
			String[] params) throws SQLException {

		// get results
		PreparedStatement stmt = conn.prepareStatement(sql);
		ResultSet rs = null;

		// The real call goes through this callable statement; stmt is closed in finally,
		// or here if preparing the call fails.
		OracleCallableStatement l_stmt = null;

		try {
			l_stmt = (OracleCallableStatement) conn
				.prepareCall(sql);
			for (int i = 0; i < params.length; i++) {
				l_stmt.setString(i + 1, params[i]);
			}
			// and the output parameter
			l_stmt.registerOutParameter(params.length + 1, OracleTypes.CURSOR);
		} catch (SQLException sqle) {
			JDBCUtil.close(stmt, rs);
			if (l_stmt != null) {
				l_stmt.close();
			}
			throw sqle;
		}

		// now call
		Vector result = new Vector();
		try {
			l_stmt.execute();
			rs = l_stmt.getCursor(params.length + 1);
			ResultSetMetaData rsMetaData = null;

			// A null cursor yields an empty Vector, not an error.
			if (rs == null) {
				return result;
			}

			rsMetaData = rs.getMetaData();
			final int colCount = rsMetaData.getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[colCount];
				int i;
				for (i = 0; i < colCount; i++) {
					// The try and catch exception exist only for METDATA
					// collection of Timezone columns
					// for type oracle.sql.TIMESTAMPTZ for which Object value
					// version is used.
					// Throwing SQLException if been used to retrieve timestamp.
					if (i >= 0 && colCount > 1) {
						try {
							row[i] = rs.getTimestamp(i + 1);
						} catch (Exception ex) {
							row[i] = rs.getObject(i + 1);
						}

					} else {
						row[i] = rs.getObject(i + 1);
					}
				}
				result.add(row);
			}

		} catch (SQLException sqle) {
			l_stmt.close();
			throw sqle;
		} finally {
			// Runs on every exit, including the early empty return, so the cursor and both
			// statements are released.
			JDBCUtil.close(stmt, rs);
			// as this close to cursor as well..
			l_stmt.close();
		}
		return result;
	}
}
