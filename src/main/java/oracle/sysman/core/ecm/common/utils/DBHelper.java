/*
 * Supplies database connections and runs prepared Oracle queries with timing and logging.
 * getDBConnection opens a direct thin-driver connection described by a local properties file only
 * when a dev-mode environment variable is true and the file supplies every key. Otherwise it
 * returns the EM execution context's connection. executeQuery runs an already prepared statement
 * and measures wall-clock time. It then passes query text, elapsed time and API name to logQuery,
 * or on failure to logQueryWithException before rethrowing. Both log paths cut long query text and
 * tag the time with a slowness label from getQueryPerformance.
 */
package oracle.sysman.core.ecm.common.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBHelper {
    private static Logger s_logger = Logger.getLogger(DBHelper.class);
    //  Max length of the query to be logged. If longer than this, we truncate 
    private static final int MAX_STRING_LOG_LENGTH = 10000;
    // threshold for slow queries 
    private static final long SLOW_THRESHOLD_MS = 10000;
    /**
     * Label appended to the log line for queries taking at least SLOW_THRESHOLD_MS but less than
     * VERY_SLOW_THRESHOLD_MS.
     */
    private static final String SLOW_QUERY = "SLOW_QUERY";
    // Threshold for very slow queries
    private static final long VERY_SLOW_THRESHOLD_MS = 50000;
    private static final String VERY_SLOW_QUERY = "VERY_SLOW_QUERY";

    /**
     * Placeholders are query, elapsed ms, slowness label and API name. MessageFormat prints the
     * long with locale grouping, so 12000 ms appears as 12,000 in an English locale.
     */
    private static final String QUERY_RESULT_LOG_MSG = "When querying DB with " + "query {0} ---. Time taken: [Query Execution: {1} ms] {2}. API name: {3}";
    /**
     * Adds the exception message as the second argument and shifts the time, label and API name to
     * positions two to four.
     */
    private static final String QUERY_RESULT_EXCEPTION_MSG = "Cannot query DB with " + "query {0}. Response is ---{1}---. Time taken: [Query Execution: {2} ms] {3} WITH " + "ERROR.  API name: {4}";

    /**
     * This method would return a direct JDBC connection built from a local
     * properties file if the ECM dev mode environment variable is set to true
     * and the file holds all connection details, otherwise it would be the
     * connection of the EM execution context.
     * 
     * @return an <code>OracleConnection</code> instance in both cases
     * 
     * @throws SQLException is returned in case of any SQL Error.
     */
    public static OracleConnection getDBConnection() throws SQLException {
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        // The comparison ignores case, so TRUE or True also turn on the local-file path; any other
        // value, or an unset variable, goes straight to the execution context.
        if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
            Properties props = readProperties("/tmp/em_ecm_dev_db.properties");
            if (props == null) {
                return getDBConnectionFromUtil();
            }

            String host = (String) props.get("hostname");
            String port = (String) props.get("port");
            String sid = (String) props.get("sid");
            String userName = (String) props.get("username");
            String password = (String) props.get("password");

            // A file missing any one of the five keys falls back entirely to the execution context
            // connection, with no partial use of the file.
            if (host == null || port == null || sid == null || userName == null || password == null) {
                return getDBConnectionFromUtil();
            }

            // Builds the host:port:SID form of the thin URL; for example host db1, port 1521, SID
            // orcl gives jdbc:oracle:thin:@db1:1521:orcl.
            String connectString = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
            // The cast throws ClassCastException if the registered driver returns a connection
            // that is not an OracleConnection.
            OracleConnection connection = (OracleConnection) DriverManager.getConnection(connectString, userName, password);
            return connection;
        }
        return getDBConnectionFromUtil();
    }

    /**
     * Neither the statement nor the returned result set is closed here, so the caller must close
     * both. The statement must already have its parameters bound.
     */
    public static OracleResultSet executeQuery(OraclePreparedStatement stmt, String query, String api) throws SQLException {
        long startTime = 0;
        OracleResultSet rs = null;

        // Inputs are checked before timing starts, so a rejected call logs nothing.
        if (stmt == null || query == null || api == null) {
            throw new IllegalArgumentException("Invalid input parameters for stmt or query or api");
        }

        try {
            // startTime is set just before execution, so the logged time covers only executeQuery
            // and not argument checks.
            startTime = System.currentTimeMillis();
            rs = (OracleResultSet) stmt.executeQuery();
        } catch (SQLException ex) {
            long queryExecutionTime = System.currentTimeMillis() - startTime;
            logQueryWithException(query, ex, queryExecutionTime, api);
            // The original SQLException is rethrown unchanged after logging, so callers see the
            // driver's error.
            throw ex;
        }

        long queryExecutionTime = System.currentTimeMillis() - startTime;

        logQuery(query, queryExecutionTime, api);

        return rs;
    }

    private static void logQuery(String query, long queryExecutionTime, String api) {
        int queryLen = 0;
        if (query != null) {
            queryLen = query.length();
        }

        // Worked case: a query of 11100 characters is logged as its first 9999 characters; one of
        // exactly 10000 is logged whole.
        if (query != null && queryLen > MAX_STRING_LOG_LENGTH) {
            s_logger.info(MessageFormat.format(QUERY_RESULT_LOG_MSG, 
                                                query.substring(0, MAX_STRING_LOG_LENGTH - 1), queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
        } else {
            s_logger.info(MessageFormat.format(QUERY_RESULT_LOG_MSG, 
                                                query, queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
        }
    }

    private static void logQueryWithException(String query, Exception ex, long queryExecutionTime, String api) {
        int queryLen = 0;
        if (query != null) {
            queryLen = query.length();
        }

        if (query != null && queryLen > MAX_STRING_LOG_LENGTH) {
            s_logger.severe(MessageFormat.format(QUERY_RESULT_EXCEPTION_MSG, 
                                                query.substring(0, MAX_STRING_LOG_LENGTH - 1), ex.getMessage(), queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
        } else {
            s_logger.severe(MessageFormat.format(QUERY_RESULT_EXCEPTION_MSG, 
                                                query, ex.getMessage(), queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
        }

    }

    private static String getQueryPerformance(long timeTaken) {
        // The larger threshold is checked first so a 60000 ms query gets VERY_SLOW_QUERY, 12000 ms
        // gets SLOW_QUERY, and 9999 ms gets an empty label.
        if (timeTaken >= VERY_SLOW_THRESHOLD_MS) {
            return VERY_SLOW_QUERY;
        } else if (timeTaken >= SLOW_THRESHOLD_MS) {
            return SLOW_QUERY;
        }

        return "";
    }
    /**
     * Returns null on any failure to open or parse the file, and the stream is closed in every
     * case once opened.
     */
    public static Properties readProperties(final String path) {
        String fileName = path;
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileName);
            Properties props = new Properties();
            props.load(is);
            return props;
        } catch (Exception ex) {
            // The exception detail is not included in this log line, and the method falls through
            // to return null.
            s_logger.log(Level.SEVERE, "Error in getting properties for db connection from local file");
        } finally {
            if(null != is) {
                try {
                    is.close();
                } catch (IOException ex) {
                    s_logger.log(Level.SEVERE, "Error in closing properties file");
                }
            }
        }

        return null;
    }

    /**
     * Returns the connection of the EM execution context; kept separate so
     * that tests can mock it.
     * 
     * @return an <code>OracleConnection</code> 
     * 
     * @throws SQLException In case of any error.
     */

    public static OracleConnection getDBConnectionFromUtil() throws SQLException {
        // Uses whatever connection the current EM execution context holds; getDBConnection routes
        // every fallback case here, which lets tests replace just this method.
        OracleConnection conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
        return conn;
    }
}
