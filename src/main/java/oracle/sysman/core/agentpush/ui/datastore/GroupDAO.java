/*
 * Writes one AdaGroupVo as a group-table row for a session, then commits. Only the group id and
 * the three platform fields are read from the group, and the image version column gets a fixed
 * literal. Failures are logged and swallowed, so the caller cannot tell whether the insert
 * happened.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.agentpush.ui.logger.Logger;

public class GroupDAO extends BaseDAO
{
	/**
	 * Hides BaseDAO's conn; the constructor sets both fields to the same connection.
	 */
	Connection conn = null;
	public static final String GROUP_ALL_COLUMNS = "SESSION_ID, GROUP_ID, PLATFORM_DISPLAY_NAME, PLATFORM_ID,  PLATFORM_DIR_NAME, AGENT_IMAGE_VERSION";

	public GroupDAO(Connection conn)
	{
		super(conn);
        this.conn = conn;
	}

	// Stores the given group for the session
	void storeGroupDAO(String sessionID, AdaGroupVo gvo)
	{
        String groupID = null;
		String platformDisplayName = null;
		String platformId = null;
		String platformDirName = null;

        groupID = gvo.getGroupID();
        platformDisplayName = gvo.getPlatformDisplayName();
        platformId = gvo.getPlatformId();
        platformDirName = gvo.getPlatformDirName();

    	String query="";
    	PreparedStatement ps = null;
        try
        {
            // The six numbered placeholders are filled by position with setString 1 to 6, in the
            // column order of GROUP_ALL_COLUMNS, so adding a column means changing both the list
            // and the bindings.
            query = "INSERT INTO EM_AGENTPUSH_GROUP ("+GROUP_ALL_COLUMNS+") values ( :1, :2, :3, :4, :5, :6)";
            Logger.logS("SQL INSERT GROUP :" + query);
            ps = conn.prepareStatement(query);
            ps.setString(1, sessionID);
            ps.setString(2, groupID);
            ps.setString(3, platformDisplayName);
            ps.setString(4, platformId);
            ps.setString(5, platformDirName);
            ps.setString(6, "11.2.0.1.0");
            ps.executeUpdate();
            // Commits the whole connection, so any other uncommitted work on it is committed too.
            conn.commit();
        }

        catch(SQLException sqe)
        {
            Logger.logS("SQLException : " + sqe.getMessage());
            sqe.printStackTrace();
        }
        catch(Exception e)
        {
            Logger.logS("Exception : " + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // ps stays null if prepareStatement threw, so the check keeps close from failing
                // in that case.
                if (ps != null)
                    ps.close();
            }
            catch (Exception e)
            {
                Logger.logS("Exception : " + e.getMessage());
                e.printStackTrace();
            }
        }
	}
}
