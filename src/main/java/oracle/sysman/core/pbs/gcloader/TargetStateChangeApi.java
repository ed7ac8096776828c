/*
 * Writes agent-uploaded state changes through two repository procedures, using the connection the
 * caller passes. loadBlackout first resolves the target's GUID from its name, type and optional
 * identifier, then calls the blackout engine with the GUID and the uploading agent's URL.
 * loadAgentChangeUrl passes the two agent URLs to the loader procedure. Neither method commits or
 * closes the connection; each closes only its own statement, in a finally block.
 */
package oracle.sysman.core.pbs.gcloader;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Timestamp;

import oracle.sysman.emSDK.core.target.TargetIdentifier;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Stores the target state changes that agents upload: a target entering or leaving a blackout,
 * and an agent that moved to a new URL.
 */
public class TargetStateChangeApi
{
    private static final Logger m_log = Logger.getLogger(TargetStateChangeApi.class);

    private static final String END_CHANGE_URL_SQL = "BEGIN EMD_LOADER.END_CHANGE_AGENT_URL(?, ?); END;";

    private static final String BLACKOUT_STATE_SQL =
        "BEGIN MGMT_BLACKOUT_ENGINE.set_target_blackout_state(?, ?, ?, ?, ?, ?); END;";

    /**
     * Records that the target went into (blackoutStatus true) or out of a blackout at timestamp,
     * a time in the yyyy-MM-dd HH:mm:ss form.
     */
    public void loadBlackout(XMLParser parser, String blackoutGuid, boolean blackoutStatus,
                             String targetStatus, String timestamp, String targetId,
                             String targetType, String targetIdentifier, Connection conn) throws Exception
    {
        // A null or empty identifier string is passed on as a null TargetIdentifier, so the lookup
        // uses only the name and type.
        TargetIdentifier identifier = null;
        if (targetIdentifier != null && targetIdentifier.length() > 0)
        {
            identifier = new TargetIdentifier(targetIdentifier);
        }
        String targetGuid = TargetUtil.getTargetGuid(conn, targetId, targetType, identifier);
        // If no target is found, this throws before any statement is prepared, so nothing is
        // written for an unknown target.
        if (targetGuid == null)
        {
            throw new Exception("Unable to find target " + targetId + ":" + targetType);
        }
        if (m_log.isFineEnabled())
        {
            m_log.fine("TargetStateChangeApi:loadBlackout: blackout=" + blackoutGuid + " in=" + blackoutStatus
                       + " target=" + targetGuid + " status=" + targetStatus + " time=" + timestamp);
        }
        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall(BLACKOUT_STATE_SQL);
            stmt.setString(1, blackoutGuid);
            stmt.setString(2, targetGuid);
            // The procedure takes the direction as a number: 1 for entering the blackout, 0 for
            // leaving it.
            stmt.setInt(3, blackoutStatus ? 1 : 0);
            stmt.setString(4, targetStatus);
            // Timestamp.valueOf accepts only the JDBC escape form; any other text throws
            // IllegalArgumentException before execute runs, and the finally block still closes the
            // statement.
            stmt.setTimestamp(5, Timestamp.valueOf(timestamp));
            // The agent URL comes from the parser of the current upload, not from the caller's
            // arguments.
            stmt.setString(6, parser.getEmdUrl());
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Moves the agent's records from its previous URL to its current one.
     */
    public static void loadAgentChangeUrl(String previousUrl, String currentUrl, String targetType,
                                          Connection conn) throws Exception
    {
        // targetType is used only in this log message; the procedure receives just the two URLs.
        if (m_log.isFineEnabled())
        {
            m_log.fine("TargetStateChangeApi:loadAgentChangeUrl: " + targetType + " " + previousUrl + " -> " + currentUrl);
        }
        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall(END_CHANGE_URL_SQL);
            // The order matters: the previous URL binds first and the current URL second, matching
            // the procedure's parameter order.
            stmt.setString(1, previousUrl);
            stmt.setString(2, currentUrl);
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
