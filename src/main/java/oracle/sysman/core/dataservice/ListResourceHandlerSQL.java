/*
 * Supplies EMSecurityContext's standard connection to the shared list query logic, after first
 * calling getSecurityContext.
 */
package oracle.sysman.core.dataservice;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ListResourceHandlerSQL extends ListResourceHandlerDB {
	
	@Override
	public Connection getConnection() throws SQLException {
		EMSecurityContext.getSecurityContext();
		return EMSecurityContext.getConnection();
	}

}
