package oracle.sysman.db.restfulapi.dbsec.dms.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helper class for executing SQL queries
 */

public class SQLUtils {
	private static final LoggerWrapper logger = LoggerWrapper.getInstance(SQLUtils.class);

	/**
	 * Rolls back to the given savepoint; a null connection is ignored and a rollback failure is
	 * only logged, never rethrown.
	 */
	public static void rollback(Connection connection, Savepoint savePoint) {
		if (connection == null) return;

		try {
			connection.rollback(savePoint);
		} catch (SQLException exception) {
			logger.error("Failed to rollback due to error", exception);
		}
	}

	/**
	 * Binds every entry of bindVars as a string, in order, to placeholders 1..n, so the query must
	 * hold exactly bindVars.length placeholders. Returns 0 when the query yields no row; only the
	 * first column of the first row is read.
	 */
	public static int executeSingleIntResult(Connection connection, String query, String[] bindVars) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(query);
			for (int i = 1; i <= bindVars.length; i++) {
				preparedStatement.setString(i, bindVars[i - 1]);
			}

			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			return resultSet.getInt(1);
		}
		finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Returns true when at least one row was affected, false when none matched; the statement is
	 * closed even when execution throws.
	 */
	public static boolean executeDeleteQuery(Connection connection, String query, String[] bindVars) throws SQLException {
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = connection.prepareStatement(query);
			for (int i = 1; i <= bindVars.length; i++) {
				preparedStatement.setString(i, bindVars[i - 1]);
			}

			return preparedStatement.executeUpdate() != 0;
		}
		finally {
			JDBCUtil.close(preparedStatement);
		}
	}

	/**
	 * Create a string with commas for given number of bind parameters
	 *
	 * @param numberOfParameters how many bind parameter set
	 * @param numberPerParameter how many bind parameters for each parameter set
	 * @return String with bind parameters
	 */
	public static String createBindParameterStringForInClauseSet(int numberOfParameters, int numberPerParameter) {
		StringBuilder sb = new StringBuilder();
		// Zero or negative counts yield an empty string.
		if (numberOfParameters > 0) {
			// With one value per set no parentheses are added, so (3, 1) gives "?,?,?" rather than
			// "(?),(?),(?)".
			if (numberPerParameter == 1) {
				sb.append(createBindParameterString(numberOfParameters));
			} else {
				for (int i = 0; i < numberOfParameters; i++) {
					sb.append("(");
					sb.append(createBindParameterString(numberPerParameter));
					sb.append("),");
				}
				// Drops the trailing comma after the last group, e.g. (3, 2) gives
				// "(?,?),(?,?),(?,?)".
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return sb.toString();
	}

	/**
	 * Create a string with commas for given number of bind parameters
	 *
	 * @param numberOfParameters how many bind parameters
	 * @return String with bind parameters
	 */
	public static String createBindParameterString(int numberOfParameters) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numberOfParameters; i++) {
			sb.append("?").append(",");
		}
		// Removes the last comma, e.g. 3 gives "?,?,?". With zero or a negative count the builder
		// is empty and this call throws StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
}
