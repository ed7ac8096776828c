/*
 * Static pass-throughs that forward the connection, SQL and bind values unchanged to SqlOperations
 * and return its result.
 */
package oracle.sysman.e2e.ad4j.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;

public class SqlUtil
{
	public static List<Object[]> ExecuteQuery(java.sql.Connection conn,
			String query, Object[] params) {
		return SqlOperations.ExecuteQuery(conn, query, params);
	}

	public static int doDBOperation(Connection conn, String qry,
			String[] bindVars, String[] desc)
			throws SQLException, Exception {

		// Any SQLException or other exception from SqlOperations propagates to the caller.
		return SqlOperations.doDBOperation(conn, qry, bindVars, desc);
	}
}
