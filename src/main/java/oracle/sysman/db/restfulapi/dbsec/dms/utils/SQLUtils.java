package oracle.sysman.db.restfulapi.dbsec.dms.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class SQLUtils {
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(SQLUtils.class);

    /**
     * Rolls back a transaction to a safe point
     * @param connection connection used in transaction
     * @param savePoint savepoint to safely rollback back to
     */
    public static void rollback(Connection connection, Savepoint savePoint) {
    	// Transactions were potentially started if the connection is not null and successfully got created
    	// Log error if rollback fails
        if(connection != null && savePoint != null) {
            // With a null connection or savepoint nothing is rolled back, and a failed rollback is
            // only logged, so the caller's original error is still the one that propagates.
            try {
                connection.rollback(savePoint);
            }
            catch (SQLException exception) {
            	logger.error("Failed to rollback due to error",exception);
            }
        }
    }

    /**
    * For Database's returning integers
    *
    * @param connection valid jdbc connection
    * @param query sql query
    * @param bindVars String array of query parameters
    * @return int sql statement result, 0 if no rows returned
    * @throws SQLException if sql statement fails to run
    */
    public static int executeSingleIntResult(Connection connection, String query, String[] bindVars) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try {
            stmt = connection.prepareStatement(query);
            // JDBC parameters start at 1 while the array starts at 0, so bindVars[i-1] fills
            // placeholder i; every value is bound as a string.
            for (int i=1;i<=bindVars.length;i++)
            {
                stmt.setString(i,bindVars[i-1]);
            }
            resultSet = stmt.executeQuery();

            // Only the first column of the first row is read; with no rows the result is 0, which
            // cannot be told apart from a real 0.
            if (resultSet.next()) {
                return resultSet.getInt(1);
            }
            return 0;
        } finally {
            // Closes the statement and result set on every path, including when a bind or execute
            // throws.
            JDBCUtil.close(stmt, resultSet);
        }
    }

    /**
    * For Database's executing Delete statements, returns result
    *
    * @param connection valid jdbc connection
    * @param query sql query
    * @param bindVars String array of query parameters
    * @return boolean false if no rows affected
    * @throws SQLException if sql statement fails to run
    */
	public static boolean executeDeleteQuery(Connection connection, String query, String[] bindVars) throws SQLException
	{
		PreparedStatement stmt = null;
		try {
            stmt = connection.prepareStatement(query);
            for (int i=1;i<=bindVars.length;i++)
            {
                stmt.setString(i,bindVars[i-1]);
            }
            // Any count above zero returns true; zero means no row matched, for example an id that
            // does not exist.
            int numRowsAffected = stmt.executeUpdate();
            if (numRowsAffected == 0){
            	return false;
            }
            else{
            	return true;
            }
        } finally {
            JDBCUtil.close(stmt);
        }
	}

	/**
	 * Creates a set of regular bind parameters wrapped in parenthesis for use with in clause
	 * Example:
	 * filter: policy_id in ((?,?,?),(?,?,?),(?,?,?))
	 * @param numberOfParameters number of parameter sets
	 * @param numberPerParameter number of bind parameters in each set
	 * @return string of bind parameters
	 */
	public static String createBindParameterStringForInClauseSet(int numberOfParameters, int numberPerParameter)
	{
		StringBuilder sb = new StringBuilder();
		// Zero or negative counts give an empty string, which leaves a bare "in ()" in the SQL.
		if(numberOfParameters > 0)
		{
			// One value per set gives a flat list; for example (3,1) gives "?,?,?" and (2,3) gives
			// "(?,?,?),(?,?,?)".
			if(numberPerParameter == 1)
				sb.append(createBindParameterString(numberOfParameters));
			else
			{
				for (int i = 0; i < numberOfParameters; i++)
				{
					sb.append("(").append(createBindParameterString(numberPerParameter)).append("),");
				}
				// Removes the trailing comma after the last group.
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		  return sb.toString();
	}

	/**
	 * Creates a list of regular bind parameters for use with in clause
	 * @param numberOfParameters number of bind parameters
	 * @return string of list of bind parameters
	 */
	public static String createBindParameterString(int numberOfParameters)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numberOfParameters; i++)
		{
			sb.append("?").append(",");
		}
		// With zero parameters the builder is empty and this throws
		// StringIndexOutOfBoundsException, so callers must pass at least 1; 3 gives "?,?,?".
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
}
