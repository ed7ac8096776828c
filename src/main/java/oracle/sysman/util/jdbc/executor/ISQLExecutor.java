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
}
