/*
 * Only the unbinding callback does any work. It borrows a private connection from the connection
 * service and passes the session id, that connection and the session's maximum inactive interval
 * to SnapshotFactory.deleteFileSnapshots. It logs any failure and closes the connection whatever
 * the outcome.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.Connection;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

/**
 * Kept in a console session (SnapshotFactory.registerSessionFileCleaner): when the session ends,
 * the snapshots that the session loaded from files are deleted from the repository, through a
 * private connection of the connection service.
 */
public class FileCleaner implements HttpSessionBindingListener
{
    private static final Category s_log = Category.getInstance(FileCleaner.class.getName());

    private final ConnectionService m_connectionService;
    private final RAW m_sessionId;

    public FileCleaner(ConnectionService connectionService, RAW sessionId)
    {
        m_connectionService = connectionService;
        m_sessionId = sessionId;
    }

    /**
     * Nothing is needed on binding, since the session id is fixed at construction.
     */
    public void valueBound(HttpSessionBindingEvent event)
    {
    }

    public void valueUnbound(HttpSessionBindingEvent event)
    {
        Connection connection = null;
        try
        {
            connection = m_connectionService.getPrivateConnection();
            // The servlet API gives this in seconds, and zero or a negative value, meaning a
            // session that never times out, is passed on unchanged.
            int sessionDuration = event.getSession().getMaxInactiveInterval();
            // The cast holds only for an Oracle JDBC connection; any other kind throws
            // ClassCastException, which the catch below logs.
            SnapshotFactory.deleteFileSnapshots(m_sessionId, (OracleConnection)connection, sessionDuration);
        }
        catch (Exception e)
        {
            // The exception is logged and not rethrown, so it never propagates out of the
            // container's unbinding call.
            s_log.error("ECM: could not delete the file snapshots of session " + m_sessionId + ": " + e.getMessage(), e);
        }
        finally
        {
            try
            {
                // The connection is still null when getPrivateConnection itself failed; errors on
                // close are dropped because the delete has already finished or been logged.
                if (connection != null)
                    connection.close();
            }
            catch (Exception ignore)
            {
            }
        }
    }
}
