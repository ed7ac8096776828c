/*
 * Authenticates a user, password and role against the repository through the connection service
 * found in the login adapter's servlet context.
 */
package oracle.sysman.emSDK.sec.auth;

import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class RepositoryLoginAssistant implements LoginAssistant {

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public boolean authenticate(String user, String passwd, String role, String[] str) {
		boolean success = false;
		try {
			EMBaseLoginAdapterImpl ladapter = (EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance();
			ServletContext app = ladapter.getAppServletContext();
			ConnectionService cs = (ConnectionService) ServiceUtil
				.getService(app, ConnectionService.class.getName());
			success = cs.validateCredential(user, passwd, role);
		} catch (SQLException e) {
			// On an SQL failure the message goes into the first element of str, so callers must
			// pass an array of length at least one; the result is false.
			str[0] = e.getMessage();
			success = false;
		}

		return success;
	}
}
