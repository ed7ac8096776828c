/*
 * Creates one-time registration passwords as a service. Each overload takes a connection from the
 * current security context and passes it, with the description and either an expiry date or an
 * integer validity, to RegistrationPwdUtil, which makes and returns the password.
 */
package oracle.sysman.core.sec.comm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import oracle.sysman.emInternalSDK.core.sec.comm.EMSecureCommService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.eml.sec.rpw.RegistrationPwdUtil;

public class EMSecureCommServiceImpl implements EMSecureCommService {
	
	public String createRandomOnetimeRpw(String description, Date expire) throws SQLException{
		Connection conn = null;
		String randPwd = null;
		conn = EMSecurityContext.getConnection();
		randPwd = RegistrationPwdUtil.createRandomOnetimeRpw(conn,description, expire);
		return randPwd;
	}

	public String createRandomOnetimeRpw(String description, int validity) throws SQLException{

		Connection conn = null;
		String randPwd = null;
		conn = EMSecurityContext.getConnection();
		randPwd = RegistrationPwdUtil.createRandomOnetimeRpw(conn,description, validity);
		return randPwd;
	}
}
