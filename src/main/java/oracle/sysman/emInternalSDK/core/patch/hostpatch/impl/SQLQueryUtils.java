/*
 * Runs a read query on a connection supplied by the caller. The statement is prepared, an optional
 * setter binds its placeholders, and each row is handed to the result handler in turn.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Shared SQL query utilities to avoid repetitious open/exec/close code. And delegate SQL query
 * result handling to a no-value-returning <code>SQLQueryResultHandler</code> instance.
 */
public class SQLQueryUtils {

    private static final Log4jLogger logger = Log4jLogger.getInstance(SQLQueryUtils.class);

    /**
     * Overload for queries without placeholders. It passes a null setter, so binding is skipped.
     */
    public static void execute(Connection conn, String query, SQLQueryResultHandler resultHandler) {
        execute(conn, query, null, resultHandler);
    }

    public static void execute(Connection conn, String query, SQLQueryParamSetter paramSetter,
                               SQLQueryResultHandler resultHandler) {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt = conn.prepareStatement(query);
            if (paramSetter != null) {
                paramSetter.setParams(pStmt);
            }
            rs = pStmt.executeQuery();
            // The loop advances the cursor before each handler call, so a handler that calls next
            // itself skips rows.
            while (rs.next()) {
                resultHandler.handleResult(rs);
            }
        } catch (SQLException sqle) {
            logger.error("Caught SQLException " + sqle);
            // Any SQLException is logged and rethrown unchecked. The finally block closes the
            // statement and result set, but the caller's connection stays open.
            throw new RuntimeException(sqle);
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
    }
}
