/*
 * Supplies the view connection from EMSecurityContext to the shared list query logic, after
 * calling getSecurityContext and ignoring its result.
 */
package oracle.sysman.core.dataservice;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ListResourceHandlerCustomSQL extends ListResourceHandlerDB {

	@Override
	public Connection getConnection() throws SQLException {
		EMSecurityContext.getSecurityContext();
		// Use the view connection
		return EMSecurityContext.getViewConnection();
	}

}
