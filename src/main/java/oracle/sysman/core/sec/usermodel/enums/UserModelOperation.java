/*
 * Each constant prepares a callable statement for one database operation and binds its positional
 * arguments from an untyped varargs array, leaving execution and closing to the caller.
 */
package oracle.sysman.core.sec.usermodel.enums;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Available Operation - DB - Tables/SP
 */
public enum UserModelOperation implements ISqlQueries {

	UPDATE_USER_LOCK {
		@Override
		public CallableStatement setStatementParameters(Connection conn, Object... params) throws SQLException {
			// Expects params[0] to be a String and params[1] a Boolean; a wrong type throws
			// ClassCastException, a null flag throws NullPointerException on unboxing, and a short
			// array throws ArrayIndexOutOfBoundsException.
			String userName = (String) params[0];
			boolean lockMark = ((boolean) params[1]) ? true : false;
			CallableStatement statement1 = conn.prepareCall(UPDATE_USER_LOCK_SQL);
			statement1.clearParameters();
			statement1.setString(1, userName);
			// The flag is bound as an integer, so true goes to the procedure as 1 and false as 0.
			statement1.setInt(2, lockMark ? 1 : 0);
			return statement1;
		}
	};

	/**
	 * Set Statement Parameters
	 * 
	 * @param conn
	 * @param params
	 * @return
	 * @throws SQLException
	 */
	public abstract CallableStatement setStatementParameters(Connection conn, Object... params) throws SQLException;

}
