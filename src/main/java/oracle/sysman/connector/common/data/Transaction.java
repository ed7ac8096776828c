package oracle.sysman.connector.common.data;

import java.sql.Connection;
import java.sql.SQLException;

/** 
 * Provides the mechanism so that database transactions can be enclosed
 * without having to parse into low level Connection objects 
 */
public class Transaction {
    /**
     * Either a factory or a fixed connection supplies the connection; when a factory is set,
     * begin() replaces any held connection with a new one.
     */
    private ConnectionFactory   mConnFactory = null;
    private Connection mConn = null;

    public Transaction(ConnectionFactory connFactory) {
        mConnFactory = connFactory;
    }

    /**
     * Autocommit is switched off so that commit() and rollback() control the unit of work; a
     * failure here is only printed, and the connection is kept in whatever mode it was in.
     */
    public Transaction(Connection conn) {
        mConn = conn;
        try {
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /** 
     * Closes a connection that is still held when this object is
     * collected, so that the connection resource is freed when possible
     */
    @Override
    protected void finalize() throws Throwable {
        // A close failure here is thrown out of finalize, where the runtime ignores it.
        if (mConn != null) {
            mConn.close();
        }
    }

    /** 
     * Use this method to enclose a database transaction with a specific
     * connection.  This connection should NOT be autocommit mode.
     * @param conn
     */
    public void setConnection(Connection conn) {
        //If there's an existing connection that has been set before, then
        //close because we don't want to open multiple connection resources
        //unecessarily
        if (mConn != null && mConn != conn) {
            // The old connection is closed only when it is a different object from the new one,
            // so a connection passed in again stays open.
            try {
                mConn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        mConn = conn;
    }

    /** 
     * Use this method to enclose a database transaction via connection factory.
     * This is the preferred way to set the connection as it will always get a 
     * fresh connection according to the connection factory.
     * @param connFactory 
     */
    public void setConnectionFactory(ConnectionFactory connFactory) {
        //If there's an existing connection that has been set before, then
        //close because we don't want to open multiple connection resources
        //unecessarily
        if (mConn != null) {
            // The closed connection stays referenced in mConn; it is replaced on the next begin(),
            // since a factory is now set.
            try {
                mConn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        mConnFactory = connFactory;
    }

    /** 
     * Indicate the start of a database transaction.  If connection
     * factory was previously set, then begin() will obtain a connection from
     * the factory.  If connection was set via setConnection(), then 
     * that same connection will be used as the transactional unit of
     * database operations.
     * @exception Exception is thrown if a connection cannot be obtained
     */
    public void begin() throws Exception {
        if (mConnFactory != null) {
            // Any connection still held, including one from setConnection, is closed before a
            // fresh one is taken from the factory.
            end();
            mConn = mConnFactory.getConnection();
        }
        // Reached with null only when neither a factory nor a connection was set.
        if (mConn == null) {
            throw new Exception("Need to set a connection or connection factory before starting " + 
                "a transaction");
        }
    }

    /** 
     * Indicate end of a transaction.  This will release the connection
     * resource if a factory was previously set, or if a connection
     * was set, we will release the resource.
     * @exception SQLException is thrown if the connection cannot be closed
     */
    public void end() throws SQLException {
        if (mConn != null) {
            // Clearing the field makes a second end() a no-op and keeps finalize from closing the
            // connection again.
            mConn.close();
            mConn = null;
        }
    }

    /**
     * Commits the database transactions.  This is a convenience routine
     * that will simply retrieve the Connection object for this
     * transaction unit and call its commit method
     */
    public void commit() throws SQLException {
        if (mConn != null) {
            mConn.commit();
        }
    }

    /**
     * Rolls back the database transactions.  This is a convenience routine
     * that will simply retrieve the Connection object for this
     * transaction unit and call its rollback method
     */

    public void rollback() throws SQLException {
        if (mConn != null) {
            mConn.rollback();
        }
    }

    /**
     * Returns the Connection object that represents this transaction.
     * This allows the transaction user to call other JDBC methods using
     * the Connection object.
     * @return Connection object that represents the specific database
     * connection used for this specific transactional unit of work.
     */
    public Connection getConnection() {
        return mConn;
    }
}
