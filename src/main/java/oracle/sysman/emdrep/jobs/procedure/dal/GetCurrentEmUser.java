/*
 * Asks the repository's MGMT_USER package for the current EM user name through an anonymous PL/SQL
 * block and returns it.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Quick class to get EM user back from SQL
 */
public class GetCurrentEmUser extends DataAccessObject {

	/**
	 * Returns the EM user.
	 */
	public String getCurrentEmUser( Connection conn) throws SQLException {

		CallableStatement stmt = null;
		
		try {
			stmt = conn.prepareCall("BEGIN ? := MGMT_USER.GET_CURRENT_EM_USER; END;");

			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.execute();
			String emuser = stmt.getString(1);
			
			return emuser;
		}
		finally {
			closeStatement(stmt);
		}
	}

	
	/**
	 * Ignores arg, so generic DataAccessObject callers get the same string as getCurrentEmUser.
	 */
	@Override
	public Object getData(Connection conn, Object arg) throws java.sql.SQLException {
		return  getCurrentEmUser(conn);
	}
	

}
