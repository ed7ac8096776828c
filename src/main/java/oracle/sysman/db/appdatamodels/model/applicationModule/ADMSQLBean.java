package oracle.sysman.db.appdatamodels.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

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
}
