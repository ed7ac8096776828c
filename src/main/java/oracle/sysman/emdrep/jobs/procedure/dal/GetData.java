/*
 * Declares one untyped fetch: a connection and a parameter go in, and any object comes out.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.SQLException;

public interface GetData
{
	public Object getData(Connection conn, Object param) throws SQLException;
}
