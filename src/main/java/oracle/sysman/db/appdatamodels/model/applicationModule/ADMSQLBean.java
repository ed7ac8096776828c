package oracle.sysman.db.appdatamodels.model.applicationModule;

import java.sql.Connection;
import java.sql.SQLException;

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
}
