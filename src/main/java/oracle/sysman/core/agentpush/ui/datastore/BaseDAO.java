/*
 * Base for the agent push data-access classes. It keeps the JDBC Connection it is given and a
 * DataBaseUtil that runs update statements. deleteExistingSession removes one session's rows from
 * the host, group and session tables through that connection. No code here opens or closes the
 * connection, so the caller manages its life.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.sql.Connection;
import java.sql.PreparedStatement;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.DataBaseUtil;

public class BaseDAO
{
    DataBaseUtil db = null;
    /**
     * Package-private, so classes in this package can reach it; GroupDAO declares a field of the
     * same name that hides this one.
     */
    Connection conn=null;

    public BaseDAO(Connection conn)
    {
        db = new DataBaseUtil();
        this.conn = conn;
    }

    /**
     * Deletes hosts, then groups, then the session row, children first. Returns false on any
     * exception, and rows already deleted are not rolled back here. executeUpdateQuery closes
     * each statement.
     */
    boolean deleteExistingSession(String sessionID)
    {
        boolean retVal = false;
        String query = null;

        try
        {
            query=" DELETE FROM EM_AGENTPUSH_HOST WHERE Session_id=?";
            Logger.logS("SQL DELETE HOST :"+ query);
            PreparedStatement ps = conn.prepareStatement(query);
            // The id is bound as a parameter rather than joined into the SQL text; the same
            // binding is used for all three deletes.
            ps.setString(1, sessionID);
            int hosts = db.executeUpdateQuery(ps);
            Logger.logS("Deleted "+hosts +" hosts, for session : " + sessionID);

            query=" DELETE FROM EM_AGENTPUSH_GROUP WHERE Session_id=?";
            Logger.logS("SQL DELETE GROUP :" + query);
            PreparedStatement ps1 = conn.prepareStatement(query);
            ps1.setString(1, sessionID);
            int groups = db.executeUpdateQuery(ps1);
            Logger.logS("Deleted " + groups + " groups, for session : " + sessionID);

            query=" DELETE FROM EM_AGENTPUSH_SESSION WHERE Session_id=?";
            Logger.logS("SQL DELETE SESSION :"+query);
            PreparedStatement ps2 = conn.prepareStatement(query);
            ps2.setString(1, sessionID);
            int sessions = db.executeUpdateQuery(ps2);
            Logger.logS("Deleted "+sessions +" sessions, for session : " + sessionID);
            // Reached only when all three deletes ran without an exception. Deleting zero rows, as
            // for an unknown session id, still returns true.
            retVal = true;
        }
        catch (Exception e)
        {
        	System.out.println("Exception : " + e.getMessage());
            e.printStackTrace();
            retVal = false;
        }
        return retVal;
    }

}
