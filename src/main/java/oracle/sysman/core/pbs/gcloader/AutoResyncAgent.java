package oracle.sysman.core.pbs.gcloader;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Submits the job that resynchronizes an agent that the loader blocked, when the loader runs in
 * auto resync mode.
 */
public class AutoResyncAgent
{
    private static final Logger m_log = Logger.getLogger(AutoResyncAgent.class);

    private static final String SUBMIT_RESYNC_SQL = "BEGIN EM_AGENT_RESYNC.submit_resync_job(?, ?); END;";

    /**
     * A failure is logged; the agent then stays blocked until it is resynchronized by hand.
     */
    public static void submitResyncJob(Connection conn, String agentGuid, String agentName)
    {
        if (m_log.isFineEnabled())
        {
            m_log.fine("Submitting resync job for agent " + agentName + " (" + agentGuid + ")");
        }
        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall(SUBMIT_RESYNC_SQL);
            stmt.setString(1, agentGuid);
            stmt.setString(2, agentName);
            stmt.execute();
            conn.commit();
        }
        catch (SQLException e)
        {
            m_log.severe("Unable to submit resync job for agent " + agentName + " (" + agentGuid + ")", e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
