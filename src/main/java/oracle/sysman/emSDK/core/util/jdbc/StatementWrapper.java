/*
 * Wraps an OracleStatement for a ConnectionWrapper, adding read-only enforcement, logging, tracing
 * and statistics to each execution. Construction registers the wrapper with the connection, and
 * close notifies it before closing the driver statement. Each execute variant first rejects SQL
 * judged DDL on a read-only connection, with ORA-01456. It then logs the SQL, optionally brackets
 * the call with PerfLog, sets the plug-in role when repository isolation is on, runs the driver
 * call and sends a trace event. Finally it reports timing through saveStatementInfo, with a
 * duration of 0 on failure. The read-only test parses the SQL with the dbtools parser, and
 * procedure-list hooks that subclasses can override refine it.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.dbtools.parser.LexerToken;
import oracle.dbtools.parser.ParseNode;
import oracle.dbtools.parser.Token;
import oracle.dbtools.parser.plsql.LazyNode;
import oracle.dbtools.parser.plsql.SqlEarley;
import oracle.dbtools.parser.plsql.StackParser;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleStatement;
import oracle.sysman.core.common.extensibility.rolemgmt.ExtensibilityReposRolesMgmt;
import oracle.sysman.core.common.trace.console.ConsolePerfTracer;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emInternalSDK.core.trace.Trace;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.jdbc.wrapper.OracleStatementWrapper;
import oracle.sysman.util.jdbc.StatementLogger;

import org.apache.log4j.Category;

/**
 * Execution calls go to m_stmt, the same driver statement handed to the superclass.
 */
public class StatementWrapper extends OracleStatementWrapper {

    protected ConnectionWrapper m_conn;

    protected OracleStatement m_stmt = null;

    /**
     * SQL given at construction, possibly null; executeBatch checks and logs it, since the batch
     * call itself has no SQL argument.
     */
    protected String m_originalSql;

    private static final Category m_log = Category.getInstance(StatementWrapper.class);

    protected ConnectionWrapper getConnectionWrapper() {
        return m_conn;
    }

    protected OracleStatement getWrappedStmt() {
        return m_stmt;
    }

    public String getSql() {
        return m_originalSql;
    }

    public StatementWrapper(ConnectionWrapper conn, OracleStatement stmt) {
        this(conn, stmt, null);
    }

    public StatementWrapper(ConnectionWrapper conn, OracleStatement stmt, String sql) {
        super(stmt);

        m_conn = conn;
        m_stmt = stmt;
        m_originalSql = sql;

        // Pairs with statementClosing in close, so the connection is told about each wrapper's
        // start and end.
        m_conn.statementCreated(this);
    }

    @Override
    public void close() throws SQLException {
        // The connection is notified before the driver close, so it hears of the closing even if
        // m_stmt.close throws.
        m_conn.statementClosing(this);

        m_stmt.close();
    }

    @Override
    public boolean execute(String sql) throws SQLException {
        // The read-only check runs before timing and logging, so a blocked statement is never
        // passed to saveStatementInfo.
        if (m_conn.isReadOnly() && !isSELECTStatement(sql))
            throw new SQLException(
                    "Enterprise Manager has blocked you from performing "
                            + " this task as you are performing this operation "
                            + " using a READONLY connection.", "ORA-01456", 1456);

        boolean b = false;
        // Timing starts before logging, PerfLog setup and role setting, so the recorded duration
        // includes them.
        long startTime = System.currentTimeMillis();

        StatementLogger.printStatement(sql);

        if (PerfLog.isEnabled()) {
            PerfLog.init();
            PerfLog.begin("StatementWrapper.execute(" + sql + ")");
        }

        long endTime;
        try {
            //  Ensure the connection is using the plug-in role before executing the statement.
            if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
                // The role must be set on this connection before the driver runs the SQL, so the
                // statement executes under the plug-in role.
                ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(getConnectionWrapper());
            }

            b = m_stmt.execute(sql);

            endTime = System.currentTimeMillis();

            // Trace events are sent only after application start-up has finished and some tracing
            // is on.
            if (AboutApplicationUtil.isInitializationComplete()) {
                if (Trace.isTracingEnabled() || ConsolePerfTracer.canTrace()) {
                    Trace.sendJdbcSelectEvent(hashCode(), (endTime - startTime), startTime,
                            m_conn.toString(), sql, m_conn.getSID());
                }
            }
        } catch (SQLException e) {
            //  Log that an isolation violation occurred.
            ExtensibilityReposRolesMgmt.logReposIsolationViolation(e);
            // A failed execution is still recorded, with duration 0, then the exception is
            // rethrown; the finally block still closes the PerfLog section.
            m_conn.saveStatementInfo(sql, startTime, 0);
            throw e;
        } finally {
            if (PerfLog.isEnabled()) {
                PerfLog.end();
                PerfLog.print();
            }
        }

        // Reached only on success, after the PerfLog section is ended, so elapsed time is recorded
        // only for completed executions.
        m_conn.saveStatementInfo(sql, startTime, endTime - startTime);

        return b;
    }

    @Override
    public int[] executeBatch() throws SQLException {
        // Batch checks the SQL this wrapper was created with here. Statements added to the batch
        // are checked in addBatch, and a null m_originalSql counts as allowed. Batches are never
        // passed to saveStatementInfo.
        if (m_conn.isReadOnly() && !isSELECTStatement(m_originalSql))
            throw new SQLException(
                    "Enterprise Manager has blocked you from performing "
                            + " this task as you are performing this operation "
                            + " using a READONLY connection.", "ORA-01456", 1456);

        int[] results;
        if (PerfLog.isEnabled()) {
            PerfLog.init();
            PerfLog.begin("StatementWrapper.executeBatch()");
        }

        try {
            // startTime is taken inside the try here, so unlike the other methods the duration
            // excludes PerfLog setup.
            long startTime = System.currentTimeMillis();
            StatementLogger.printStatement(m_originalSql);

            //  Ensure the connection is using the plug-in role before executing the statement.
            if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
                ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(getConnectionWrapper());
            }

            // The driver runs all SQL queued through addBatch; each entry was already checked
            // there.
            results = m_stmt.executeBatch();

            long duration = (System.currentTimeMillis() - startTime);

            if (AboutApplicationUtil.isInitializationComplete()) {
                if (Trace.isTracingEnabled() || ConsolePerfTracer.canTrace()) {
                    Trace.sendJdbcSelectEvent(hashCode(), duration, startTime, m_conn.toString(),
                            m_originalSql, m_conn.getSID());
                }
            }
        } catch (SQLException e) {
            //  Log that an isolation violation occurred.
            ExtensibilityReposRolesMgmt.logReposIsolationViolation(e);
            throw e;
        } finally {
            if (PerfLog.isEnabled()) {
                PerfLog.end();
                PerfLog.print();
            }
        }
        return results;
    }

    @Override
    public void addBatch(String sql) throws SQLException {
        // Each batched statement is checked as it is queued, so a blocked one never reaches the
        // driver.
        if (m_conn.isReadOnly() && !isSELECTStatement(sql))
            throw new SQLException(
                    "Enterprise Manager has blocked you from performing "
                            + " this task as you are performing this operation "
                            + " using a READONLY connection.", "ORA-01456", 1456);
        super.addBatch(sql);
    }

    @Override
    public ResultSet executeQuery(String sql) throws SQLException {
        if (m_conn.isReadOnly() && !isSELECTStatement(sql))
            throw new SQLException(
                    "Enterprise Manager has blocked you from performing "
                            + " this task as you are performing this operation using "
                            + " a READONLY connection.", "ORA-01456", 1456);

        // Timing starts before logging, PerfLog setup and role setting, so the recorded duration
        // includes them.
        long startTime = System.currentTimeMillis();

        StatementLogger.printStatement(sql);

        if (PerfLog.isEnabled()) {
            PerfLog.init();
            PerfLog.begin("StatementWrapper.executeQuery(" + sql + ")");
        }

        ResultSet rs;
        long endTime;
        try {
            //  Ensure the connection is using the plug-in role before executing the statement.
            if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
                ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(getConnectionWrapper());
            }

            rs = m_stmt.executeQuery(sql);

            endTime = System.currentTimeMillis();

            if (AboutApplicationUtil.isInitializationComplete()) {
                if (Trace.isTracingEnabled() || ConsolePerfTracer.canTrace()) {
                    Trace.sendJdbcSelectEvent(hashCode(), (endTime - startTime), startTime,
                            m_conn.toString(), sql, m_conn.getSID());
                }
            }
        } catch (SQLException e) {
            //  Log that an isolation violation occurred.
            ExtensibilityReposRolesMgmt.logReposIsolationViolation(e);
            // A failed query is still recorded, with duration 0, then the exception is rethrown.
            m_conn.saveStatementInfo(sql, startTime, 0);
            throw e;
        } finally {
            if (PerfLog.isEnabled()) {
                PerfLog.end();
                PerfLog.print();
            }
        }

        // The cast assumes the driver returns an OracleResultSet; wrapping ties the result set to
        // this statement and its connection.
        rs = new ResultSetWrapper(m_conn, this, (OracleResultSet) rs);

        m_conn.saveStatementInfo(sql, startTime, endTime - startTime);

        return rs;
    }

    @Override
    public int executeUpdate(String sql) throws SQLException {
        // The same read-only check as execute runs before timing, so a blocked update is never
        // recorded.
        if (m_conn.isReadOnly() && !isSELECTStatement(sql))
            throw new SQLException(
                    "Enterprise Manager has blocked you from performing "
                            + " this task as you are performing this operation "
                            + " using a READONLY connection.", "ORA-01456", 1456);

        int r = 0;
        long startTime = System.currentTimeMillis();

        StatementLogger.printStatement(sql);

        if (PerfLog.isEnabled()) {
            PerfLog.init();
            PerfLog.begin("StatementWrapper.executeUpdate(" + sql + ")");
        }

        long endTime;
        try {
            //  Ensure the connection is using the plug-in role before executing the statement.
            if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
                ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(getConnectionWrapper());
            }
            r = m_stmt.executeUpdate(sql);

            endTime = System.currentTimeMillis();

            if (AboutApplicationUtil.isInitializationComplete()) {
                if (Trace.isTracingEnabled() || ConsolePerfTracer.canTrace()) {
                    Trace.sendJdbcSelectEvent(hashCode(), (endTime - startTime), startTime,
                            m_conn.toString(), sql, m_conn.getSID());
                }
            }
        } catch (SQLException e) {
            //  Log that an isolation violation occurred.
            ExtensibilityReposRolesMgmt.logReposIsolationViolation(e);
            // A failed update is still recorded, with duration 0, then the exception is rethrown.
            m_conn.saveStatementInfo(sql, startTime, 0);
            throw e;
        } finally {
            if (PerfLog.isEnabled()) {
                PerfLog.end();
                PerfLog.print();
            }
        }

        m_conn.saveStatementInfo(sql, startTime, endTime - startTime);

        return r;
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        // A null result, meaning no current result set, is passed through unwrapped.
        ResultSet rs = m_stmt.getResultSet();
        if (rs == null)
            return null;
        rs = new ResultSetWrapper(m_conn, this, (OracleResultSet) rs);
        return rs;
    }

    /**
     * Returns true if the SQL statement is not DDL.
     */
    public boolean isSELECTStatement(String sql) {
        // Despite its name, this returns true for any SQL that isDDL rejects, and null SQL is
        // allowed.
        if (sql != null) {
            String trimedSQL = sql.trim();

            trimedSQL = trimComment(trimedSQL);

            return !isDDL(trimedSQL);
        } else
            return true;
    }

    public void setTransactionReadOnly() throws SQLException {
        // Runs directly on the driver statement, so it skips the read-only check, logging and
        // statistics.
        m_stmt.executeUpdate("set transaction read only");
    }

    /**
     * Trim the leading comments in SQL.
     */
    private String trimComment(String sql) {

        String trimedSQL = sql;
        // Repeats so that several stacked leading comments are all removed, with whitespace
        // trimmed after each.
        while (trimedSQL.startsWith("/*")) {
            int index = trimedSQL.indexOf("*/");
            trimedSQL = trimedSQL.substring(index + 2).trim();
        }
        return trimedSQL;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return m_conn;
    }

    /**
     * Returns true when any parse-tree node is DDL or a compilation unit, or when a procedure call
     * names a procedure in the disabled list. Empty or null input counts as not DDL.
     */
    protected boolean isDDL(String input) {
        boolean bReturnValue = false;
        if (input != null && input.length() > 0) {
            SqlEarley cyk = SqlEarley.getInstance();
            long iStart = System.currentTimeMillis();

            List<LexerToken> src = LexerToken.parse(input); // Tokenise
            // Replace each '?' placeholder with a ':1' bind token
            for (int i = 0; i < src.size(); i++) {
                LexerToken token = src.get(i);
                if ("?".equals(src.get(i).content)) {
                    int pos = src.get(i).begin;
                    src.remove(i);
                    src.add(i, new LexerToken("1", pos, pos + 1, Token.DIGITS));
                    src.add(i, new LexerToken(":", pos, pos + 1, Token.OPERATION));
                }
            }
            // Use StackParser; generate an AST
            StackParser sp = StackParser.getInstance();
            LazyNode node = sp.parse(src);
            // The lazy node is expanded first so that descendants() returns the full tree.
            node.expand();

            List<ParseNode> nodeList = node.descendants();
            if (nodeList != null) {
                // Stops at the first DDL or compilation-unit node found.
                for (int i = 0; i < nodeList.size(); i++) {
                    ParseNode lnode = nodeList.get(i);

                    if (lnode != null) {
                        //  if it is a DDL statement or it is a compilation unit.
                        if (lnode instanceof LazyNode) {
                            if (((LazyNode) lnode).isDDL(null)
                                    || ((LazyNode) lnode).isCompilationUnit()) {
                                bReturnValue = true;
                                break;
                            }
                        }
                    }

                    // This branch runs only when a subclass supplies a non-empty disabled list,
                    // because this class returns null.
                    if (lnode.contains(cyk.getSymbol("procedure_call"))
                            && (getDisabledListOfProceduresInReadOnlyMode() != null)
                            && (getDisabledListOfProceduresInReadOnlyMode().size() > 0)
                            && (!bReturnValue)) {

                        for (ParseNode c : lnode.children()) {
                            if (c.contains((Integer) cyk.symbolIndexes.get("name"))) {
                                // The disabled list is checked before the enabled list, and the
                                // first 'name' child found in either one decides the result for
                                // this node.
                                if (isProcedureInDisabledList(c.content(src))) {
                                    bReturnValue = true;
                                    break;
                                }

                                if (isProcedureInEnabledList(c.content(src))) {
                                    bReturnValue = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // The parse time is measured only for the debug log message.
            long iEnd = System.currentTimeMillis();
            if (m_log.isDebugEnabled()) {
                m_log.debug(" The time  for parse is " + (iEnd - iStart)
                        + " The SQL string is " + input + " isDDL return value is " + bReturnValue);
            }
        }
        return bReturnValue;
    }

    /**
     * Default hook: with no disabled list, procedure calls never make SQL count as DDL.
     */
    public List getDisabledListOfProceduresInReadOnlyMode() {
        return null;
    }

    public boolean isProcedureInDisabledList(String sProcedure) {
        return false;
    }

    public List getEnabledListOfProceduresInReadOnlyMode() {
        return null;
    }

    /**
     * Default hook: every procedure counts as enabled.
     */
    public boolean isProcedureInEnabledList(String sProcedure) {
        return true;
    }
}
