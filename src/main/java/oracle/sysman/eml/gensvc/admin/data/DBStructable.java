package oracle.sysman.eml.gensvc.admin.data;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;

/**
 * Implemented by objects which have a corresponding struct type on the db,
 * so that they can be passed to stored procedures as elements of a collection.
 */
public interface DBStructable
{
	/**
	 * Returns a STRUCT representation of the object
	 * @param structType String the struct type to be returned
	 * @param conn OracleConnection the connection used to describe the struct type
	 * @return STRUCT the struct of the requested type
	 * @throws SQLException
	 */
	public STRUCT getDBStructObj(	String				structType,
									OracleConnection	conn)
							throws SQLException;
};
