/*
 * Decides whether a CONTAINER_DOWN admin message from another OMS should trigger a restart of the
 * local container. init creates a handler and registers it for that type. handleAdminMsg passes
 * matching messages to validateAndCallRestart, which compares the message's omsId and container
 * with this OMS and reads the local startup time from mgmt_failover_table through
 * fetchApplicationStartTime. It calls HealthMonitor only if every guard passes. getUTCDate adjusts
 * the broadcast time before the comparison.
 */
package oracle.sysman.core.common.omsmonitor.rt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.adminmsg.AdminMsgListener;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class HandleContainerDownMessage implements IAdminMsgCallback
{
    private static final Logger  m_log                           = Logger.getLogger( HandleContainerDownMessage.class );
    /**
     * Message type this handler registers for; handleAdminMsg ignores all others.
     */
    public static final String   CONTAINER_DOWN                  = "CONTAINER_DOWN";
    private static final String  OMS_ID_PARAM                    = "omsId";
    private static final String  CONTAINER                       = "container";

    /**
     * Must run before any CONTAINER_DOWN message can reach this class; each call registers another
     * handler object.
     */
    public static void init()
    {
        if (m_log.isDebugEnabled())
            m_log.debug( "HandleContainerDownMessage Initialized" );
        IAdminMsgCallback handler;
        handler = new HandleContainerDownMessage();
        RegisterAdminMsgHandler.registerCallback( CONTAINER_DOWN, handler );
    }


    /**
     * This method validates the message and starts the restart process.
     *
     * @param   adminMsg Message received from another OMS
     */
    public void handleAdminMsg( IAdminMsg adminMsg )
    {
        String msgType = adminMsg.getMessageType();
        m_log.debug( "Received message type: " + msgType );
        // Null-safe; a message with no type or another type is dropped.
        if (null != msgType && CONTAINER_DOWN.equals( msgType ))
        {
            validateAndCallRestart( adminMsg );
        }
    }


    /**
     * Proceeds only when the message's omsId equals this OMS's id and its container differs,
     * ignoring case, from the local type; a missing omsId never matches. Exceptions inside the
     * try, such as a null start time, are logged, not rethrown, and no restart follows.
     */
    public static void validateAndCallRestart( IAdminMsg adminMsg )
    {
        String msgType = adminMsg.getMessageType();
        HashMap params = adminMsg.getParams();
        String l_omsId = (String) params.get( OMS_ID_PARAM );
        String container = (String) params.get( CONTAINER );
        int omsId = AdminMsgListener.getOMSId();
        String containerType = ConfigManager.getContainerType();
        Date broadcastTimeUTC = getUTCDate( adminMsg.getBroadcastTime() );

        m_log.debug( "Message:" + msgType + " curr-omsId:" + omsId + " curr-container:" + containerType
                     + " omsId-in-message:" + l_omsId + " container-in-message:" + container );

        m_log.debug( "failoverid:" + OMSHeartbeatRecorder.getInstance().getOMSId() );
        try
        {
            if ( ( String.valueOf( omsId ).equals( l_omsId )) && (!containerType.equalsIgnoreCase( container )) )
            {
                // The message is for the local OMS but another container. So, validate further.
                Date appStartTime = fetchApplicationStartTime( (OMSHeartbeatRecorder.getInstance()).getOMSId() );
                // Whole minutes, truncated: a 10 min 59 s gap gives 10 and fails the "> 10" test
                // below, while 11 min passes. Math.abs drops the order, which before() checks
                // instead.
                long differenceInMinutes = (Math.abs( appStartTime.getTime()-broadcastTimeUTC.getTime() )/(60*1000));
                m_log.debug( "Difference in minutes:" + differenceInMinutes + " startTime:" + appStartTime +
                             " msg time:" + broadcastTimeUTC );

                // Make sure there is no planned downtime set
                boolean plannedDownTime = "DOWNTIME".equalsIgnoreCase( ConfigManager.getInstance().getProperty( "oracle.sysman.zdt.PatchingMode" ) );
                m_log.debug( "Planned downtime :" + plannedDownTime );

                // Check if a stop file exists for the container
                boolean stopFilePresent = HealthMonitor.isStopFilePresent(container);
                m_log.debug( "Stop file present for the container in message :" + stopFilePresent );

                String appName = HealthMonitor.checkIfRefAppNReturnAppName( (OMSHeartbeatRecorder.getInstance()).getOMSId(), true );
                // Restart needs all of: a non-null appName, startup before the broadcast, a gap
                // over 10 minutes, no DOWNTIME patching mode and no stop file for the message's
                // container.
                if (null != appName && appStartTime.before( broadcastTimeUTC ) && differenceInMinutes > 10 && !plannedDownTime && !stopFilePresent )
                {
                    // Initiate stop processes
                    m_log.debug( "Calling HealthMonitor.recordStopInit" );
                    HealthMonitor.recordStopInit( appName );
                    // Call HM restart method
                    m_log.debug( "Calling HealthMonitor.restart" );
                    HealthMonitor.restart( "Handle container restarted", "Restarting " + containerType + " As " + container + " restarted" );
                }
            }
        }
        catch (Exception e)
        {
            m_log.error( "Broadcast sent by OMS Id=" + l_omsId + ", container=" + container +
                         " could not be handled.", e );
        }
    }


    /**
     * This method fetched and returns the OMS application startup time.
     *
     * @return  Date OMS application startup time if available, else null.
     */
    public static Date fetchApplicationStartTime(Long failoverId)
    {
        // Stays null when no row matches or the query fails before a row is read.
        Date appStartTime = null;
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        try
        {
            ConnectionService cs = ConnectionService.getInstance();
            conn = (OracleConnection)cs.getPrivateConnection();
            final String SQL_APPLICATION_START_TIMESTAMP = "select LAST_STARTUP_UTC from mgmt_failover_table where FAILOVER_ID=?";
            stmt = (OracleCallableStatement)conn.prepareCall(SQL_APPLICATION_START_TIMESTAMP);
            stmt.clearParameters();
            // Unboxes the Long, so a null id throws NullPointerException, which the SQLException
            // handler does not catch.
            stmt.setLong(1, failoverId);
            rs = stmt.executeQuery();
            if ( rs != null )
            {
                // Each row overwrites the previous value, so with several rows the last one wins.
                while ( rs.next() )
                {
                    appStartTime = rs.getTimestamp( "LAST_STARTUP_UTC" );
                    m_log.debug( "Starttime:" + appStartTime );
                }
            }
        }
        catch (SQLException se)
        {
          m_log.error("Error in fetchApplicationStartTime", se);
          // The finally block still runs after this return, closing connection, statement and
          // result set.
          return appStartTime;
        }
        finally
        {
          JDBCUtil.close(conn, stmt, rs);
        }

        return appStartTime;
    }


    /**
     * Formats the instant in UTC with the default short pattern, then reparses the text through
     * the deprecated Date(String) constructor, which reads it as JVM-local time: on a UTC+2 JVM,
     * 12:00 local (10:00 UTC) becomes 10:00 local. Fields the pattern omits, in many locales the
     * seconds, are lost.
     */
    public static Date getUTCDate( Date date )
    {
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
        return new Date( sdf.format( date ) );
    }

}
