package oracle.sysman.core.common.blackouts.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.Duration;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Moves blackouts of the newer blackout system along with the targets that are relocated to
 * another agent.
 */
public class BlackoutRelocationUtil
{
    private static final Logger s_log = Logger.getLogger(BlackoutRelocationUtil.class);
    private static final String AGENT_TARGET_TYPE = "oracle_emd";

    /** The blackout's name and the window of its current occurrence (none: no row of it). */
    private static final String BLACKOUT_SQL =
        "SELECT b.blackout_name, o.start_time, o.end_time " +
        "FROM em_blackouts_ng b, em_blackout_occurrences o " +
        "WHERE b.blackout_guid = HEXTORAW(?) " +
        "AND b.blackout_guid = o.blackout_guid " +
        "AND b.current_occurrence = o.occurrence_number";

    /** The targets of the blackout, members included, that the agent monitors. */
    private static final String AGENT_TARGETS_SQL =
        "SELECT t.target_name, t.target_type " +
        "FROM mgmt_targets t, em_blackout_flat_targets b " +
        "WHERE b.blackout_guid = HEXTORAW(?) " +
        "AND b.target_guid = t.target_guid " +
        "AND t.emd_url = ?";

    /** The started blackouts of the newer blackout system that cover the target, members included. */
    private static final String ACTIVE_BLACKOUTS_SQL =
        "SELECT DISTINCT RAWTOHEX(b.blackout_guid) " +
        "FROM em_blackouts_ng b, em_blackout_flat_targets t " +
        "WHERE b.blackout_guid = t.blackout_guid " +
        "AND b.blackout_status = ? " +
        "AND t.target_guid = HEXTORAW(?)";

    /** The GUIDs of the started blackouts of the console that cover the target. */
    public static List<String> getActiveOMSBlackoutsOnTarget(Connection conn, String targetGuid)
        throws SQLException
    {
        List<String> guids = new ArrayList<String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(ACTIVE_BLACKOUTS_SQL);
            stmt.setInt(1, BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusCode());
            stmt.setString(2, targetGuid);
            rs = stmt.executeQuery();
            while (rs.next())
                guids.add(rs.getString(1));
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return guids;
    }

    /**
     * Sets the blackout's current occurrence on the destination agent, for the blackout's targets
     * that the source agent monitors.
     *
     * @return whether the destination agent took the blackout: false when the blackout has no
     * current occurrence, none of its targets is on the source agent, or the agent call failed
     */
    public static boolean startBlackoutNG(Connection conn, String srcEmdUrl, String destEmdUrl,
                                          String blackoutGuid) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String blackoutName = null;
        Timestamp startTime = null;
        Timestamp endTime = null;
        Blackout blackout = new Blackout();
        boolean hasTargets = false;
        try
        {
            stmt = conn.prepareStatement(BLACKOUT_SQL);
            stmt.setString(1, blackoutGuid);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                s_log.severe("startBlackoutNG: blackout " + blackoutGuid + " has no current occurrence", new Object[0]);
                return false;
            }
            blackoutName = rs.getString(1);
            startTime = rs.getTimestamp(2);
            endTime = rs.getTimestamp(3);
            JDBCUtil.close(stmt, rs);

            stmt = conn.prepareStatement(AGENT_TARGETS_SQL);
            stmt.setString(1, blackoutGuid);
            stmt.setString(2, srcEmdUrl);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                String targetName = rs.getString(1);
                String targetType = rs.getString(2);
                if (AGENT_TARGET_TYPE.equals(targetType))
                    blackout.setNodeLevel(true);
                blackout.addTarget(new Target(targetType, targetName));
                hasTargets = true;
            }
        }
        catch (org.xml.sax.SAXException e)
        {
            s_log.severe("startBlackoutNG: unable to build blackout " + blackoutGuid, e);
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        if (!hasTargets)
        {
            s_log.severe("startBlackoutNG: Blackout " + blackoutGuid + " does not have any targets to blackout on " + srcEmdUrl, new Object[0]);
            return false;
        }

        EMDClient clnt = null;
        try
        {
            Schedule schedule = new Schedule();
            schedule.setStartDateTime(Schedule.getDateString(startTime), Schedule.getTimeString(startTime));
            if (endTime != null)
            {
                // whole seconds; an immediate end is a one second blackout
                int duration = (int) ((endTime.getTime() - startTime.getTime()) / 1000);
                if (duration == 0)
                    duration = 1;
                if (duration > 0)
                {
                    Duration _duration = new Duration();
                    _duration.setTimeUnit("Sec");
                    _duration.setTimeLength(duration);
                    schedule.setDuration(_duration);
                }
            }
            blackout.setGUID(blackoutGuid);
            blackout.setName(blackoutName);
            blackout.addSchedule(schedule);
            blackout.setConsoleCreated(true);

            clnt = EMDClient.createRemoteEMDClient(destEmdUrl);
            clnt.setBlackout(blackout);
            return true;
        }
        catch (Exception e)
        {
            s_log.severe("startBlackoutNG: unable to start blackout on emd " + destEmdUrl + " For blackout Guid : " + blackoutGuid, e);
            return false;
        }
        finally
        {
            if (clnt != null)
                clnt.returnConnection();
        }
    }
}
