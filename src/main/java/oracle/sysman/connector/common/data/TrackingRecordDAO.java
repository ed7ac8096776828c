/*
 * Runs the create, read, update and delete operations for ticket-tracking records and event
 * records by calling stored procedures in the MGMT_CNTR_TT and MGMT_CNTR_EVT database packages.
 * Each public ticket method is a wrapper. It either joins the transaction inherited from DAO, when
 * xactIsSet() reports one, or opens its own Transaction from the inherited connection factory and
 * then begins, commits or rolls back, and ends it. Each wrapper then delegates to a worker
 * overload that takes a Transaction and binds parameters by name. The static event methods ignore
 * any DAO state and take their own connection from EMConnectionServiceWrapper. Each static method
 * has an overload that accepts a caller's Connection and never commits it.
 */
package oracle.sysman.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class is a Data Access Object (DAO) that interacts with the Management 
 * Repository database. 
 */
public final class TrackingRecordDAO extends DAO {
    private Connection  mConn = null;
    /**
     * Logger shared by every instance and the static methods; only deleteEventRecords(Connection,
     * String) writes to it, and only at debug level.
     */
    private static final Category logger = Category.getInstance(TrackingRecordDAO.class);

    /**
     * Because the class is final, a protected constructor allows construction only from classes in
     * the same package.
     */
    protected TrackingRecordDAO() {}
    
    /**
     * Creates a tracking record in the repository
     * @param ticketId ticket guid
     * @param connectorId connector guid
     * @param targetId target guid
     * @param metricId metric guid
     * @param compKeyId guid associated with component key information
     * @param ts timestamp of last update
     * @param urlSubstVars the value of the URL substitution variables
     * @exception Exception is thrown if an error occurs
     */
    public void createTTRecord(String ticketId, 
                               String connectorId,
                               String targetId,
                               String metricId,
                               String compKeyId,
                               Timestamp ts,
                               String urlSubstVars) throws Exception {
        // When a caller transaction is attached, the insert joins it, and nothing is committed,
        // rolled back or ended here; the caller owns all three steps.
        if (xactIsSet()) {
            createTTRecord(ticketId, connectorId, targetId, metricId, compKeyId, 
                ts, urlSubstVars, mXact);
        } else {
            // Without a joined transaction or a factory there is no way to get a connection, so
            // the call fails before any Transaction is built.
            if (mConnFactory == null) {
                throw new Exception("Connector factory not set");
            }
            // A factory-backed Transaction gets its connection in begin(), which first ends any
            // connection it holds and then asks the factory for a new one.
            Transaction xact = new Transaction(mConnFactory);
            try {
                xact.begin();
                createTTRecord(ticketId, connectorId, targetId, metricId, compKeyId, 
                    ts, urlSubstVars, xact);
                // The commit is reached only when the insert returned without an exception, so a
                // failed insert is never committed.
                xact.commit();
            } catch (Exception e) {
                try {
                    // If begin() itself failed, the Transaction holds no connection, and
                    // rollback() does nothing because it skips a null connection. A rollback
                    // failure is only printed, so the original exception is the one rethrown.
                    xact.rollback();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                throw e;
            } finally {
                try {
                    // Runs on success and on failure: end() closes the connection and clears it,
                    // so the Transaction cannot be reused with a stale connection.
                    xact.end();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void createTTRecord(String ticketId, 
                                String connectorId,
                                String targetId,
                                String metricId,
                                String compKeyId,
                                Timestamp ts,
                                String urlSubstVars,
                                Transaction xact) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        Connection conn = null;
        try {
            conn = xact.getConnection();
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Seven placeholders, all inputs, are bound below by procedure parameter name rather
            // than by position, so each name must match the stored procedure's declaration.
            sql = "{ call MGMT_CNTR_TT.CREATE_TICKET_REC(?,?,?,?,?,?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_ticket_guid", ticketId);
            cs.setString("p_connector_guid", connectorId);
            cs.setString("p_target_guid", targetId);
            cs.setString("p_metric_guid", metricId);
            //a missing component key is passed as a single blank
            if (compKeyId == null) {
                compKeyId = " ";
            }
            cs.setString("p_comp_key_guid", compKeyId);
            // The timestamp is passed through as given; this method does not supply a default.
            cs.setTimestamp("p_timestamp", ts);
            cs.setString("p_url_subst_vars", urlSubstVars);
            // The statement is closed in the finally block on every path. A close failure is
            // printed rather than thrown, so it cannot replace an exception from execute().
            cs.execute();
        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Obtains the latest tracking record for a given cross-section of
     * guids in the repository.
     * @param connectorId the guid associated with the Connector type
     * @param targetId the guid associated with the target
     * @param metricId the guid associated with the metric
     * @param compKeyId the guid associated with the component key information
     * @return A TicketRecord object that represents the tracking ticket.
     * Null is returned if the ticket cannot be found.
     * @exception Exception is thrown if an error occurs
     */
    public TicketRecord getLatestTicketRecord(String connectorId, 
                                              String targetId,
                                              String metricId,
                                              String compKeyId) throws Exception {
        if (xactIsSet()) {
            // A joined transaction is left open, and the read becomes part of whatever the caller
            // later commits or rolls back.
            return getLatestTicketRecord(connectorId, targetId, metricId, compKeyId, mXact);
        }
        
        if (mConnFactory == null) {
            throw new Exception("Connector factory not set");
        }
        Transaction xact = new Transaction(mConnFactory);
        // Stays null when the procedure finds no ticket, and that null is what the caller
        // receives.
        TicketRecord rec = null;
        try {
            xact.begin();
            rec = getLatestTicketRecord(connectorId, targetId, metricId, compKeyId, xact);
            // A commit follows even this read-only call, so the connection is handed to end() with
            // its transaction closed.
            xact.commit();
        } catch (Exception e) {
            try {
                xact.rollback();
            } catch (SQLException se) {
                se.printStackTrace();
            }
            throw e;
        } finally {
            try {
                xact.end();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return rec;
    }

    private TicketRecord getLatestTicketRecord(String connectorId, 
                                               String targetId,
                                               String metricId,
                                               String compKeyId,
                                               Transaction xact) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        Connection conn = null;
        TicketRecord rec = null;
        try {
            conn = xact.getConnection();
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Eight placeholders: the four guids are inputs, and the ticket guid, last update, URL
            // variables and create time are outputs.
            sql = "{ call MGMT_CNTR_TT.GET_LATEST_TICKET_REC(?,?,?,?,?,?,?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_connector_guid", connectorId);
            cs.setString("p_target_guid", targetId);
            cs.setString("p_metric_guid", metricId);
            //a missing component key is passed as a single blank
            if (compKeyId == null) {
                compKeyId = " ";
            }
            cs.setString("p_comp_key_guid", compKeyId);
            // Outputs must be registered before execute(); the two date outputs are registered as
            // DATE and read back below as Timestamps.
            cs.registerOutParameter("p_ticket_guid", Types.VARCHAR);
            cs.registerOutParameter("p_last_update", Types.DATE);
            cs.registerOutParameter("p_url_subst_vars", Types.VARCHAR);
            cs.registerOutParameter("p_create_time", Types.DATE);
            cs.execute();
            String ticketId = null;
            String urlSubstVars = null;
            Timestamp lastUpdated = null;
            Timestamp createTime = null;
            // All four outputs are read before the null check, so an output that was never
            // registered would fail here even when no ticket matches.
            lastUpdated = cs.getTimestamp("p_last_update");
            ticketId = cs.getString("p_ticket_guid");
            createTime = cs.getTimestamp("p_create_time");
            urlSubstVars = cs.getString("p_url_subst_vars");
            // A null ticket guid is how the procedure reports that nothing matched; the other
            // outputs are then discarded.
            if (ticketId == null) {
                return null;
            }
            // The record carries the key that was actually sent. For example, a call with
            // compKeyId null returns a TicketRecord whose component key is a single blank, not
            // null.
            rec = new TicketRecord(compKeyId, 
                                   connectorId, 
                                   createTime, 
                                   lastUpdated, 
                                   metricId, 
                                   targetId, 
                                   ticketId,
                                   urlSubstVars);
        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return rec;
    }

    /**
     * Obtain a tracking ticket record cursor that can retrieves the
     * ticket records serially
     */
    public TTRecordCursor getTicketRecordCursor() throws Exception {
        // With a joined transaction, the cursor shares the caller's connection, and the caller
        // decides when that connection ends.
        if (xactIsSet()) {
            return getTicketRecordCursor(mXact);
        }
        
        if (mConnFactory == null) {
            throw new Exception("Connector factory not set");
        }
        Transaction xact = new Transaction(mConnFactory);
        TTRecordCursor cursor = null;
        try {
            // On success, neither commit nor end is called, so the connection from begin() stays
            // open and is handed to the returned cursor.
            xact.begin();
            cursor = getTicketRecordCursor(xact);
            return cursor;
        } catch (Exception e) {
            // On failure, the Transaction is ended without a rollback. If end() itself throws,
            // that SQLException is the one the caller receives.
            xact.end();
            throw e;
        }
    }

    private TTRecordCursor getTicketRecordCursor(Transaction xact) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        Connection conn = null;
        TTRecordCursor cur = null;
        try {
            conn = xact.getConnection();
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Function-call escape syntax: placeholder 1 is the function's return value, a REF
            // CURSOR, and there are no input parameters.
            sql = "{ ? = call MGMT_CNTR_TT.GET_TICKET_REC_CUR }";
            // The cast requires a connection from the Oracle JDBC driver; any other connection
            // fails here with a ClassCastException, which is then rethrown.
            cs = ((OracleConnection)conn).prepareCall(sql);
            cs.registerOutParameter(1, OracleTypes.CURSOR);
            cs.execute();
            // The Oracle-specific getCursor turns the returned REF CURSOR into an ordinary
            // ResultSet over the ticket rows.
            ResultSet rs = ((OracleCallableStatement)cs).getCursor(1);
            // The statement and connection go to the cursor with the result set, because closing
            // the statement here would also close the open result set.
            cur = new TTRecordCursor(rs, cs, conn);
        } catch (Exception e) {
            // Only the statement is closed on failure; the connection belongs to the Transaction,
            // and the public wrapper ends it.
            if (cs != null) {
                cs.close();
            }
            throw e;
        }
        return cur;
    }

    /**
     * Delete a tracking ticket record 
     * @param ticketId the guid associated with the ticket record that needs to be 
     * removed from the repository
     * @exception Exception is thrown if an error occurs
     */
    public void deleteTicketRecord(String ticketId) throws Exception {
        if (xactIsSet()) {
            // A joined transaction takes the delete as one step of the caller's unit of work.
            deleteTicketRecord(ticketId, mXact);
        } else {
            if (mConnFactory == null) {
                throw new Exception("Connector factory not set");
            }
            Transaction xact = new Transaction(mConnFactory);
            try {
                xact.begin();
                // The delete is committed only when the procedure returns normally; any exception
                // rolls it back.
                deleteTicketRecord(ticketId, xact);
                xact.commit();
            } catch (Exception e) {
                try {
                    xact.rollback();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                throw e;
            } finally {
                try {
                    xact.end();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void deleteTicketRecord(String ticketId, Transaction xact) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        Connection conn = null;
        try {
            conn = xact.getConnection();
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Removes the single record keyed by ticket guid; this code does not check how many
            // rows matched.
            sql = "{ call MGMT_CNTR_TT.DELETE_TICKET_REC(?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_ticket_guid", ticketId);
            cs.execute();
        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the last update time for a given ticket guid
     * @param ticketId the guid associated with the ticket record that needs
     * be modified
     * @param lastUpdate the new last update time
     * @exception Exception is thrown if an error occurs
     */
    public void updateTicketRecord(String ticketId, Timestamp lastUpdate) throws Exception {
        if (xactIsSet()) {
            // Only the last-update time changes; the ticket guid selects the record.
            updateTicketRecord(ticketId, lastUpdate, mXact);
        } else {
            if (mConnFactory == null) {
                throw new Exception("Connector factory not set");
            }
            Transaction xact = new Transaction(mConnFactory);
            try {
                xact.begin();
                // The update and its commit use the same connection, obtained by begin().
                updateTicketRecord(ticketId, lastUpdate, xact);
                xact.commit();
            } catch (Exception e) {
                try {
                    xact.rollback();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                throw e;
            } finally {
                try {
                    xact.end();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * updates the url substitutions variables for a given connector
     * @param connectorId the connector guid 
     * @param urlSubstVars the new URL substitution variables
     * @exception Exception is thrown if an error occurs
     */
    public void updateURLSubstVars(String connectorId, String urlSubstVars) throws Exception {
        if (xactIsSet()) {
            // With a joined transaction, the new variables become visible only when the caller
            // commits.
            updateURLSubstVars(connectorId, urlSubstVars, mXact);
        } else {
            if (mConnFactory == null) {
                throw new Exception("Connector factory not set");
            }
            Transaction xact = new Transaction(mConnFactory);
            try {
                xact.begin();
                // Delegates to the public Transaction overload below, which other code may also
                // call with its own Transaction.
                updateURLSubstVars(connectorId, urlSubstVars, xact);
                xact.commit();
            } catch (Exception e) {
                try {
                    xact.rollback();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                throw e;
            } finally {
                try {
                    xact.end();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Public form of the worker: it runs the update on the given Transaction's connection and
     * never commits, rolls back or ends it.
     */
    public void updateURLSubstVars(String connectorId, 
                                   String urlSubstVars, 
                                   Transaction xact) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        Connection conn = null;
        try {
            conn = xact.getConnection();
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // The URL substitution variables are keyed by connector guid alone, not by ticket.
            sql = "{ call MGMT_CNTR_TT.UPDATE_URL_SUBST_VARS(?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_connector_guid", connectorId);
            cs.setString("p_url_subst_vars", urlSubstVars);
            cs.execute();
        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateTicketRecord(String ticketId, Timestamp lastUpdate, Transaction xact) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        Connection conn = null;
        try {
            conn = xact.getConnection();
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Two inputs, ticket guid and new last-update time, bound by name.
            sql = "{ call MGMT_CNTR_TT.UPDATE_TICKET_REC(?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_ticket_guid", ticketId);
            cs.setTimestamp("p_last_update", lastUpdate);
            cs.execute();
        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the ticket records for a given connector
     * @param connectorId the guid associated with the connector
     * @exception Exception is thrown if an error occurs
     */
    public void deleteTicketRecords(String connectorId) throws Exception {
        if (xactIsSet()) {
            // With a joined transaction, the bulk delete can be rolled back together with the
            // caller's other work.
            deleteTicketRecords(connectorId, mXact);
        } else {
            if (mConnFactory == null) {
                throw new Exception("Connector factory not set");
            }
            Transaction xact = new Transaction(mConnFactory);
            try {
                xact.begin();
                // Every record of the connector is removed in one procedure call, inside one
                // transaction.
                deleteTicketRecords(connectorId, xact);
                xact.commit();
            } catch (Exception e) {
                try {
                    xact.rollback();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                throw e;
            } finally {
                try {
                    xact.end();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void deleteTicketRecords(String connectorId, Transaction xact) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        Connection conn = null;
        try {
            conn = xact.getConnection();
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Removes all tracking records for the connector; the same guid is also the key for
            // the URL substitution variables.
            sql = "{ call MGMT_CNTR_TT.DELETE_TICKET_RECS(?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_connector_guid", connectorId);
            cs.execute();
        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates an event record in the repository
     * @param eventGuid guid of record
     * @param connectorGuid connector guid 
     * @param eventType input eventType
     * @param externalEventId externalEvent id
     * @param lastUpdate timestamp of last update
     * @exception Exception is thrown if an error occurs
     */
    public static void createEventRecord(String eventGuid, 
                                         String connectorGuid,
                                         String eventType,
                                         String externalEventId,
                                         Timestamp lastUpdate) throws Exception {
        // Static, so it uses no DAO state: it never joins mXact and always works in its own
        // connection.
        Connection conn = null;
        try {
            // The shared EMConnectionServiceWrapper instance acts as the connection factory for
            // all static event methods.
            ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
            conn = connFactory.getConnection();
            createEventRecord(conn, eventGuid, connectorGuid, 
                eventType, externalEventId, lastUpdate);
            // The commit goes directly on the raw connection, because no Transaction wraps it
            // here.
            conn.commit();
        } catch (Exception e) {
            // If getConnection itself threw, conn is still null and there is nothing to roll back,
            // so the original exception is the one rethrown.
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException se) {
                se.printStackTrace();
            }
            throw e;
        } finally {
            // The connection is closed on every path, after either the commit or the rollback.
            JDBCUtil.close(conn);
        }
    }

    /**
     * Caller-owned connection: the insert runs without a commit, so it becomes permanent only when
     * the caller commits.
     */
    public static void createEventRecord(Connection conn,
                                         String eventGuid, 
                                         String connectorGuid,
                                         String eventType,
                                         String externalEventId,
                                         Timestamp lastUpdate) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        try {
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Five inputs go to the event package rather than the ticket package used above.
            sql = "{ call MGMT_CNTR_EVT.CREATE_EVT_REC(?,?,?,?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_event_guid", eventGuid);
            cs.setString("p_connector_guid", connectorGuid);
            cs.setString("p_event_type", eventType);
            cs.setString("p_external_event_id", externalEventId);
            cs.setTimestamp("p_last_update", lastUpdate);
            cs.execute();
        } finally {
            // Only the statement is closed; the connection remains open for the caller.
            JDBCUtil.close(cs);
        }
    }

    /**
     * Updates the last update time for a given event Id
     * @param eventGuid the guid associated with the event record that needs
     * be modified
     * @param connectorGuid connector guid
     * @param eventType event type
     * @param lastUpdate timestamp of last update
     * @exception Exception is thrown if an error occurs
     */
    public static void updateEventRecord(String eventGuid,
                                         String connectorGuid,
                                         String eventType,
                                         Timestamp lastUpdate) throws Exception {
        Connection conn = null;
        try {
            ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
            conn = connFactory.getConnection();
            // The update and its commit share one connection that lives only for this call.
            updateEventRecord(conn, eventGuid, connectorGuid, eventType, lastUpdate);
            conn.commit();
        } catch (Exception e) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException se) {
                se.printStackTrace();
            }
            // The exception is rethrown after the rollback attempt, so callers still see the
            // failure.
            throw e;
        } finally {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Updates the last update time for a given event Guid
     * @param conn database connection to be used
     * @param eventGuid the guid associated with the event record that needs
     * be modified
     * @param connectorGuid connector guid
     * @param eventType input eventType
     * @param lastUpdate new input last update time
     */
    public static void updateEventRecord(Connection conn,
                                         String eventGuid,
                                         String connectorGuid,
                                         String eventType,
                                         Timestamp lastUpdate) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        try {
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // The event is identified by event guid, connector guid and event type together, and
            // only its last-update time is written.
            sql = "{ call MGMT_CNTR_EVT.UPDATE_EVT_REC(?,?,?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_event_guid", eventGuid);
            cs.setString("p_connector_guid", connectorGuid);
            cs.setString("p_event_type", eventType);
            cs.setTimestamp("p_last_update", lastUpdate);
            cs.execute();
        } finally {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Delete an event record in the repository for a given event guid
     * @param eventGuid guid to be removed from repository
     * @param connectorGuid connector guid
     * @exception Exception is thrown if an error occurs
     */
    public static void deleteEventRecord(String eventGuid, String connectorGuid) throws Exception {
        Connection conn = null;
        try {
            ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
            conn = connFactory.getConnection();
            // The delete runs on a private connection that is committed and closed here.
            deleteEventRecord(conn, eventGuid, connectorGuid);
            conn.commit();
        } catch (Exception e) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException se) {
                se.printStackTrace();
            }
            throw e;
        } finally {
            JDBCUtil.close(conn);
        }
    }

    public static void deleteEventRecord(Connection conn, String eventGuid, 
                                         String connectorGuid) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        try {
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // The event guid and the connector guid together select the record to delete.
            sql = "{ call MGMT_CNTR_EVT.DELETE_EVT_REC(?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_event_guid", eventGuid);
            cs.setString("p_connector_guid", connectorGuid);
            cs.execute();
        } finally {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Delete all event records in the repository for a given connectorGuid
     * @param connectorGuid connector guid
     * @exception Exception is thrown if an error occurs
     */
    public static void deleteEventRecords(String connectorGuid) throws Exception {
        Connection conn = null;
        try {
            ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
            conn = connFactory.getConnection();
            // Removes every event record of the connector and commits them together in one step.
            deleteEventRecords(conn, connectorGuid);
            conn.commit();
        } catch (Exception e) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException se) {
                se.printStackTrace();
            }
            throw e;
        } finally {
            JDBCUtil.close(conn);
        }
    }

    public static void deleteEventRecords(Connection conn, String connectorGuid) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        try {
            // Debug messages trace each step before execution, to show how far the call got when
            // it fails.
            logger.debug("deleteEventRecords called");
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            sql = "{ call MGMT_CNTR_EVT.DELETE_EVT_RECS(?) }";
            logger.debug("sql is" + sql);
            cs = conn.prepareCall(sql);
            logger.debug("prepareCall called");
            cs.setString("p_connector_guid", connectorGuid);
            logger.debug("setString called");
            cs.execute();
        } finally {
            // The statement is closed directly, so a SQLException from close() propagates and
            // replaces any exception that execute() threw.
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * Obtains an event record from the repository
     * @return the event record, or null if none is found
     */
    public static EventRecord getEventRecord(String eventGuid, 
                                             String connectorGuid,
                                             String eventType) throws Exception {
        Connection conn = null;
        EventRecord rec = null;
        try {
            ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
            conn = connFactory.getConnection();
            rec = getEventRecord(conn, eventGuid, connectorGuid, eventType);
            // A commit follows the read, so the connection is closed with no transaction left
            // open.
            conn.commit();
        } catch (Exception e) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException se) {
                se.printStackTrace();
            }
            throw e;
        } finally {
            JDBCUtil.close(conn);
        }
        return rec;
    }

    public static EventRecord getEventRecord(Connection conn,
                                             String eventGuid, 
                                             String connectorGuid,
                                             String eventType) throws Exception {
        CallableStatement cs = null;
        String sql = null;
        EventRecord rec = null;
        try {
            if (conn == null) {
                throw new Exception("Couldn't obtain connection from Transaction object");
            }
            // Five placeholders: event guid, connector guid and event type are inputs, and the
            // external event id and last update are outputs.
            sql = "{ call MGMT_CNTR_EVT.GET_EVT_REC(?,?,?,?,?) }";
            cs = conn.prepareCall(sql);
            cs.setString("p_event_guid", eventGuid);
            cs.setString("p_connector_guid", connectorGuid);
            cs.setString("p_event_type", eventType);
            cs.registerOutParameter("p_external_event_id", Types.VARCHAR);
            // The DATE output is read back as a Timestamp below.
            cs.registerOutParameter("p_last_update", Types.DATE);
            cs.execute();
            String externalEventId = null;
            Timestamp lastUpdate = null;
            externalEventId = cs.getString("p_external_event_id");
            lastUpdate = cs.getTimestamp("p_last_update");
            // A null external event id is how the procedure reports no match; the last-update
            // output is then discarded.
            if (externalEventId == null) {
                //eventId not found
                return null;
            }
            // The record combines the caller's three keys with the two values the procedure
            // returned.
            rec = new EventRecord(eventGuid, connectorGuid, eventType, 
                                  externalEventId, lastUpdate);
        } finally {
            JDBCUtil.close(cs);
        }
        return rec;
    }

}
