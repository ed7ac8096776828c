/*
 * Provides database access for the metric code: it obtains an Oracle connection, runs prepared
 * queries with session labelling and timing logs, and reads property files. getDBConnection uses a
 * local properties file only when the dev-mode environment variable is "true" and the file yields
 * a usable host, port and credentials; otherwise it falls through to the security context
 * connection. executeQuery tags the session with module and action names, runs the statement,
 * clears the tags, and passes the elapsed time to logQuery or logQueryWithException, which rate it
 * with getQueryPerformance. A static GEFHelper is also kept here through a setter and getter.
 */
package oracle.sysman.db.metric.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBHelper {
    private static Logger s_logger = Logger.getLogger(DBHelper.class);

    private static final int MAX_STRING_LOG_LENGTH = 10000;
    /**
     * Elapsed-time limits in milliseconds: at 10,000 or more a query is marked slow, and at 50,000
     * or more very slow.
     */
    private static final long SLOW_THRESHOLD_MS = 10000;
    private static final String SLOW_QUERY = "SLOW_QUERY";
    private static final long VERY_SLOW_THRESHOLD_MS = 50000;
    private static final String VERY_SLOW_QUERY = "VERY_SLOW_QUERY";
    /**
     * MessageFormat pattern: {0} is the query, {1} the time in ms, {2} the slowness label, {3} the
     * api name.
     */
    private static final String QUERY_RESULT_LOG_MSG = "When querying DB"
            + " with query {0} ---. Time taken: [Query Execution: {1} ms] {2}. API name: {3}";
    private static final String QUERY_RESULT_EXCEPTION_MSG = "Cannot query DB"
            + " with query {0}. Response is ---{1}---. Time taken: [Query Execution: {2} ms] {3} WITH "
            + "ERROR.  API name: {4}";

    /**
     * Static and unsynchronized, so a value set here is seen by every caller in the JVM.
     */
    private static GEFHelper _gefHelper = null;

    public static void setGefHelper(GEFHelper gefHelper) {
        _gefHelper = gefHelper;
    }

    public static GEFHelper getGefHelper() {
        return _gefHelper;
    }

    /**
     * Returns a connection from the dev properties file when dev mode applies; otherwise,
     * including when the file cannot be read or lacks host, port, username or password, it uses
     * getDBConnectionFromUtil.
     */
    public static OracleConnection getDBConnection() throws SQLException {
        // in dev mode, connection details come from a local properties file
        String devMode = System.getenv(MetricConstants.DEV_MODE_ENV_VAR);
        if (devMode != null && devMode.equalsIgnoreCase("true")) {
            Properties props = readProperties("/tmp/em_ecm_dev_db.properties");
            if (props != null) {
                String host = (String) props.get("hostname");
                String port = (String) props.get("port");
                String sid = (String) props.get("sid");
                String svcname = (String) props.get("servicename");
                String userName = (String) props.get("username");
                String password = (String) props.get("password");
                String pdb_as_omr = (String) props.get("pdb_as_omr");
                String connectString = null;
                // When pdb_as_omr is TRUE and a service name exists, a service-name descriptor is
                // used right away, without checking host, port or credentials.
                if (pdb_as_omr != null && pdb_as_omr.equalsIgnoreCase("TRUE") && svcname != null) {
                    connectString = "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="
                            + host
                            + ")(PORT="
                            + port
                            + ")))(CONNECT_DATA=(SERVICE_NAME="
                            + svcname + ")))";
                    OracleConnection connection = (OracleConnection) DriverManager.getConnection(connectString,
                            userName, password);
                    return connection;
                } else if (host != null && port != null && userName != null && password != null) {
                    // A SID takes priority, giving host:port:sid. Otherwise the service-name
                    // descriptor form is built.
                    if (sid != null) {
                        connectString = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
                    } else if (svcname != null) {
                        connectString = "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="
                                + host
                                + ")(PORT="
                                + port
                                + ")))(CONNECT_DATA=(SERVICE_NAME="
                                + svcname + ")))";
                    }
                    s_logger.info("DEBUG connectString " + connectString);
                    OracleConnection connection = (OracleConnection) DriverManager.getConnection(connectString,
                            userName, password);
                    return connection;
                }
            }
        }

        return getDBConnectionFromUtil();
    }

    /**
     * Execute the query with the given OraclePreparedStatement and logs the time
     * taken for the query execution.Also logs the errors if any and throws the
     * exception.
     * 
     * @param stmt
     * @param query
     * @param api
     * @return OracleResultSet
     * @throws SQLException
     */
    public static OracleResultSet executeQuery(OraclePreparedStatement stmt, String query, String api)
            throws SQLException {
        // Requires a non-null stmt, query and api. Any null fails at once with
        // IllegalArgumentException, before anything is timed or logged.
        OracleResultSet rs;
        long startTime = 0;
        if (stmt == null || query == null || api == null)
            throw new IllegalArgumentException("Invalid input parameters for stmt or query or api");

        try {
            startTime = System.currentTimeMillis();

            Connection conn = stmt.getConnection();
            // Locking the connection keeps setting the client info, executing and clearing the
            // tags together, so another thread using this method on the same connection cannot
            // relabel the session in between.
            synchronized (conn) {
                // Set client info
                conn.setClientInfo("OCSID.MODULE", MetricConstants.QUERY_MODULE_NAME);
                conn.setClientInfo("OCSID.ACTION", api);

                rs = (OracleResultSet) stmt.executeQuery();

                // reset sessions for ECM
                conn.setClientInfo("OCSID.MODULE", null);
                conn.setClientInfo("OCSID.ACTION", null);

            }
        } catch (SQLException ex) {

            // On failure the exception is logged with its elapsed time and then rethrown
            // unchanged.
            long queryExecutionTime = System.currentTimeMillis() - startTime;
            logQueryWithException(query, ex, queryExecutionTime, api);
            throw ex;
        }
        // The time covers setting the tags, executing and clearing them. It does not include
        // fetching rows, which happens later through the returned result set.
        long queryExecutionTime = System.currentTimeMillis() - startTime;
        logQuery(query, queryExecutionTime, api);

        return rs;
    }

    /**
     * Format and log query
     * 
     * @param query
     * @param queryExecutionTime
     * @param api
     */
    private static void logQuery(String query, long queryExecutionTime, String api) {
        int queryLen = 0;
        if (query != null) {
            queryLen = query.length();
        }
        if (query != null && queryLen > MAX_STRING_LOG_LENGTH) {
            s_logger.info(MessageFormat.format(QUERY_RESULT_LOG_MSG, query.substring(0, MAX_STRING_LOG_LENGTH - 1),
                    queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
        } else {
            s_logger.info(MessageFormat.format(QUERY_RESULT_LOG_MSG, query, queryExecutionTime,
                    getQueryPerformance(queryExecutionTime), api));
        }
    }

    /**
     * Format and log exception
     * 
     * @param query
     * @param ex
     * @param queryExecutionTime
     * @param api
     */
    private static void logQueryWithException(String query, Exception ex, long queryExecutionTime, String api) {
        // Unlike logQuery, also prints the full, untruncated query to standard error before
        // writing the formatted log entry.
        System.err.println("ERROR in query " + query);
        int queryLen = 0;
        if (query != null) {
            queryLen = query.length();
        }
        if (query != null && queryLen > MAX_STRING_LOG_LENGTH) {
            // The same truncation as logQuery, with the exception message placed in slot {1} of
            // the pattern.
            s_logger.info(MessageFormat.format(QUERY_RESULT_EXCEPTION_MSG, query.substring(0, MAX_STRING_LOG_LENGTH - 1),
                    ex.getMessage(), queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
        } else {
            s_logger.info(MessageFormat.format(QUERY_RESULT_EXCEPTION_MSG, query, ex.getMessage(), queryExecutionTime,
                    getQueryPerformance(queryExecutionTime), api));
        }

    }

    /**
     * Get query performance string based on time taken
     * 
     * @param timeTaken
     * @return query performance string
     */
    private static String getQueryPerformance(long timeTaken) {
        if (timeTaken >= VERY_SLOW_THRESHOLD_MS) {
            return VERY_SLOW_QUERY;
        } else if (timeTaken >= SLOW_THRESHOLD_MS) {
            return SLOW_QUERY;
        }
        return "";
    }

    /**
     * Returns the loaded Properties, or null if the file cannot be opened or parsed. Each failure
     * is logged rather than thrown, and the stream is closed in the finally block on every path.
     */
    public static Properties readProperties(String path) {
        String fileName = path;

        FileInputStream is = null;
        try {
            is = new FileInputStream(fileName);
            Properties props = new Properties();
            try {
                props.load(is);
            } catch (Exception ex) {
                s_logger.log(Level.SEVERE, "Error in getting properties for db connection from local file");
                return null;
            }
            return props;
        } catch (Exception ex) {
            s_logger.log(Level.SEVERE, "Error in getting properties for db connection from local file");
        } finally {
            if (is != null) {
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
     * Takes the connection from EMSecurityContext and casts it to OracleConnection.
     */
    public static OracleConnection getDBConnectionFromUtil() throws SQLException {
        OracleConnection conn = (OracleConnection) EMSecurityContext.getConnection();
        return conn;
    }

}
