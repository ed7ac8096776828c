package oracle.sysman.util.jdbc.executor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Runs statements on a caller's connection.
 */
public interface ISQLExecutor {
	/**
	 * Runs the query with its bind values.
	 *
	 * @return one map a row, from each column's label in lower case to its value
	 */
	public List<Map<String, Object>> select(Connection conn, SQLInfo sqlInfo) throws SQLException;

	/**
	 * Runs the query and fills a new object of the prototype's class from each row (its fields
	 * marked with SQLColumn, by column name); the objects are grouped by the value of the primary
	 * key column, in the order of the rows.
	 */
	public <T> Map<Object, List<T>> selectWithPKColumn(Connection conn, T prototype, SQLInfo sqlInfo) throws SQLException;

	/**
	 * Runs an insert, update, delete or merge, and commits it when commit is true; returns the
	 * count of rows it changed.
	 */
	public int executeDML(Connection conn, SQLInfo sqlInfo, boolean commit) throws SQLException;
}
