package oracle.sysman.emdrep.blackout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.blackouts.util.BlackoutRelocationUtil;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.BlackoutException;
import oracle.sysman.emSDK.emd.dtd.Duration;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.SAXException;

/**
*  Utility methods for blackouts
*/
public class BlackoutUtil {
    
    private static final Logger s_log   = Logger.getLogger(BlackoutUtil.class);
    private static final String AGENT_TARGET_TYPE = "oracle_emd";
    
    //Procedure
    private static final String GET_BLACKOUT_DETAILS    =   "BEGIN MGMT_BLACKOUT_ENGINE.get_blackout_details(?,?,?,?,?,?,?,?); END;";
    
    //Error Codes
    private static final int NO_DATA_FOUND          = 1403;
    private static final int    BLACKOUT_NOT_EXIST                  = 1;
    /**
     * Matches the job status of targets whose blackout has started; it is joined into the SQL text
     * below.
     */
    private static final int    BLACKOUT_JOB_STATE_STARTED          = 2;
    
    /**
     * Only blackouts whose created_thru is NULL count as OMS side. The target guid is bound as hex
     * text.
     */
    private static final String ACTIVE_OMS_SIDE_BLACKOUTS_SQL = "SELECT eb.blackout_guid " +
            "FROM mgmt_blackout_flat_targets ft, em_blackouts eb " +
            "WHERE ft.job_status = " + BLACKOUT_JOB_STATE_STARTED + " " +
            "AND ft.target_guid = HEXTORAW(?) " +
            "AND eb.blackout_guid = ft.blackout_guid " +
            "AND eb.created_thru IS NULL";
    

    /**
     * Create blackout for the emd, using the same agent as source and destination.
     */
    public static BlackoutDTO startBlackout( Connection conn, String emdUrl,
          String blackoutGuid,String[] errorMessage, boolean fetchPingCompletionTime, boolean editJobFlag ) throws SQLException 
    {
          // The same URL is used as both source and destination.
          return startBlackout(conn,emdUrl,emdUrl,blackoutGuid,errorMessage,fetchPingCompletionTime, editJobFlag);              
    }  
    
    /**
     * Starts the blackout on the destination agent and returns whether it was propagated.
     * Uses the 13c blackout engine when it is enabled.
     */
    public static boolean startBlackout( Connection conn, String srcEmdUrl,
            String destEmdUrl,String blackoutGuid,String[] errorMessage) throws SQLException {
        BlackoutDTO startBlackoutData  = null;
        // When 13c blackouts are enabled, the blackout engine call below is skipped entirely and
        // the errorMessage array is never written.
        if(EMBlackoutService.getInstance().isBlackouts13CEnabled()) {
            return BlackoutRelocationUtil.startBlackoutNG(conn, srcEmdUrl, destEmdUrl, blackoutGuid);
        }
        startBlackoutData = startBlackout(conn,srcEmdUrl,destEmdUrl,blackoutGuid,errorMessage,false, false);  
        // Safe to unbox, because every return path of the called method sets the flag.
        return startBlackoutData.getIsBlackoutPropagatedToEmd();
                 
    }


    /**
     * @param conn -DRM connection object passed by methods calling this method
     * @param srcEmdUrl the src agent Url. It is target made to blackout reported by this agent.
     * @param destEmdUrl the dest agent Url. The blackout is set on this agent.
     * @param blackoutGuid the blackout guid
     * @param errorMessage To record the error message
     * @param fetchPingCompletionTime Whether to record the agent time as the blackout stop date
     * @param editJobFlag Whether this blackout job is triggered from edit blackout
     * @return BlackoutDTO with the stop time and a flag telling whether the blackout reached the agent.
     * @throws SQLException
     */
    public static BlackoutDTO startBlackout( Connection conn, String srcEmdUrl,
                                     String destEmdUrl, String blackoutGuid, String[] errorMessage, boolean fetchPingCompletionTime, boolean editJobFlag) throws SQLException 
    {
                     
      ResultSet targetsCursor = null;
      OracleCallableStatement cstmt = null; 
      ResultSet blackoutCursor = null;
      BlackoutDTO startBlackoutData = new BlackoutDTO();
      EMDClient  clnt = null;      
      try{          
        if(s_log.isFinestEnabled())
          s_log.finest("startBlackout: creating blackout " +blackoutGuid + " on emd " + destEmdUrl);                           
          cstmt = (OracleCallableStatement) conn.prepareCall(GET_BLACKOUT_DETAILS);
          cstmt.setString(1,blackoutGuid);
          cstmt.setString(2,srcEmdUrl);
          cstmt.registerOutParameter(3, OracleTypes.CURSOR);
          cstmt.registerOutParameter(4, OracleTypes.TIMESTAMP);
          cstmt.registerOutParameter(5, OracleTypes.TIMESTAMP);
          cstmt.registerOutParameter(6, OracleTypes.CURSOR);
          // The last two inputs are a fixed -1 and the edit flag as 1 or 0.
          cstmt.setInt(7, -1);
          cstmt.setInt(8, (editJobFlag ? 1 : 0));
          cstmt.execute();
            
          blackoutCursor = cstmt.getCursor(3);
          String blackoutName = null;
          if (blackoutCursor.next()) {
              blackoutName =  blackoutCursor.getString(1);
          }
          else {
              s_log.severe("startBlackout: unable to get blackout details",new Object[0]);
              startBlackoutData.setIsBlackoutPropagatedToEmd(false);
              return startBlackoutData;
          }            
        
        Timestamp startTime = cstmt.getTimestamp(4);
        
        // A null start time means no targets of this blackout are reported by the source agent;
        // nothing is sent.
        if (startTime == null) 
        {
            s_log.severe("startBlackout: Blackout " + blackoutGuid + " does not have any targets to blackout on " + srcEmdUrl,new Object[0]);
            startBlackoutData.setIsBlackoutPropagatedToEmd(false);
            return startBlackoutData;
        }
        Timestamp endTime = cstmt.getTimestamp(5);
        
        int duration = -1;        
        if (endTime != null) 
        {
            // Whole seconds, truncated. For example, an end 2500 ms after the start gives 2. A gap
            // under one second gives 0, which becomes 1; a negative gap stays negative and no
            // duration is sent.
            duration = (int) ((endTime.getTime() - startTime.getTime())/1000);
            if(duration == 0) 
            {
                 //0 duration means blackout is being created with an
                 //immediate end time; treat it as a 1 second blackout
                duration = 1; 
             }
        }
        
        targetsCursor = cstmt.getCursor(6);
        
        Blackout blackout = new Blackout();
        Schedule schedule = new Schedule();
        schedule.setStartDateTime(Schedule.getDateString(startTime), Schedule.getTimeString(startTime));
        // With no end time, duration stays -1, so the schedule has no duration.
        if (duration>0) {
            Duration _duration = new Duration();
            _duration.setTimeUnit("Sec");
            _duration.setTimeLength(duration);
            schedule.setDuration(_duration);
        }
        blackout.setGUID(blackoutGuid);
        blackout.setName(blackoutName);
        blackout.addSchedule(schedule);
        blackout.setConsoleCreated(true);
        
        while (targetsCursor.next()) 
        {
            String targetName = targetsCursor.getString(1);
            String targetType = targetsCursor.getString(2);
            // Any agent target in the list makes this a node-level blackout. A NULL type throws
            // NullPointerException here.
            if(targetType.equals(AGENT_TARGET_TYPE)) 
            { 
                blackout.setNodeLevel(true);
            }
            blackout.addTarget(new Target(targetType, targetName));
        }
        
        clnt = EntityUtil.createRemoteEMDClient(destEmdUrl);
        String completionTime = null;
        
          // When requested, agent time is read by a ping before the blackout is sent. If that
          // returns null, the completion time of the setBlackout request is used instead.
          if(fetchPingCompletionTime){
             completionTime = getCurrentAgentTime(clnt);
             startBlackoutData.setStopDate(completionTime);
          }
          clnt.setBlackout(blackout);
          if(fetchPingCompletionTime && completionTime==null){
              completionTime =  clnt.getRequestCompletionTime();
              startBlackoutData.setStopDate(completionTime);
          }
        if (s_log.isFinestEnabled()) 
        {
            s_log.finest("startBlackout: successfully created blackout on emd url " + destEmdUrl);
        }            
        startBlackoutData.setIsBlackoutPropagatedToEmd(true);
        return startBlackoutData;

      }
      catch (java.sql.SQLException e)  {
          // ORA-01403 is treated as meaning the blackout does not exist. It is logged to the
          // repository and errorMessage is left unchanged.
          if (e.getErrorCode() != NO_DATA_FOUND) {    
              errorMessage[0]=e.getMessage();                        
              s_log.severe("startBlackout: Error getting Blackout Details for " + blackoutGuid + " For emd URL: " + srcEmdUrl, e);
          } 
          else {
                //Blackout does not exist
                logError(conn, BLACKOUT_NOT_EXIST, "StartBlackoutJob: Blackout does not exist");
                s_log.severe("startBlackout: Blackout " + blackoutGuid + " does not exist!",e);
          }
      } catch (ParseException e) {
            errorMessage[0]=e.getMessage();
            s_log.severe("startBlackout: unable to start blackout on emd " + destEmdUrl + " For blackout Guid : " + blackoutGuid,e);
      } catch (CommException e) {
            errorMessage[0]=e.getMessage();
            s_log.severe("startBlackout: unable to start blackout on emd " + destEmdUrl + " For blackout Guid : " + blackoutGuid,e);
      } catch (SAXException e) {
            errorMessage[0]=e.getMessage();
            s_log.severe("startBlackout: unable to start blackout on emd " + destEmdUrl + " For blackout Guid : " + blackoutGuid,e);
      } catch (BlackoutException e) {
            errorMessage[0]=e.getMessage();
            s_log.severe("startBlackout: unable to start blackout on emd " + destEmdUrl + " For blackout Guid : " + blackoutGuid,e);
      } finally {
          JDBCUtil.close(blackoutCursor);
          JDBCUtil.close(cstmt, targetsCursor);
          // The agent connection is returned on every path once the client has been created.
          if ( clnt  != null )
          {
              clnt.returnConnection( );
          }
      }
      
      // Reached only after a caught exception; every other path returns earlier.
      startBlackoutData.setIsBlackoutPropagatedToEmd(false);
      return startBlackoutData;
     }

   /**
    * Logs a blackout error in the repository.
    * @param conn
    * @param errorCode
    * @param errorMessage
    */
    private static void logError(Connection conn, int errorCode, String errorMessage) {
        OracleCallableStatement cstmt = null;
        String sql = "BEGIN MGMT_BLACKOUT_ENGINE.log_error(?, ?); END;";
        try {
            cstmt = (OracleCallableStatement)conn.prepareCall(sql);
            cstmt.setInt(1, errorCode);
            cstmt.setString(2, errorMessage);
            
            cstmt.execute();    
        } catch (java.sql.SQLException e)  {
            // Failures are logged only, so that logging cannot hide the error being reported.
            s_log.severe("StartBlackoutJob: Could not log message: " + errorMessage,new Object[0]);               
        } finally {
            JDBCUtil.close(cstmt);                
        }
    }

    
    
    /**
    * Parses an agent time in yyyy-MM-dd HH:mm:ss format.
    * Returns null if it cannot be parsed.
    */    
    public static Date toDate( String dateStr ) 
    {
        // A new format is built on each call because SimpleDateFormat is not thread-safe. The
        // default time zone is used.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
           return fmt.parse(dateStr);
        }catch (ParseException e) {
            s_log.severe("Unable to parse agent time: ", e);
            return null;
        }
    }
    
    /**
     * To get Current Agent Time, Making use of Ping method
     * @param   client
     * @return  String
     *            time at agent
     */
    public static String getCurrentAgentTime( final EMDClient client )
    {
        String timeAtAgent = null;
        try
        {
            // The status call is used only as a ping, so that the request completion time holds
            // the agent's time. Any exception gives null.
            client.getUploadManagerStatus();
            timeAtAgent = client.getRequestCompletionTime();
        }
        catch( final Exception ex )
        {
            // Logged only; null is returned
            final String errorMessage = String.format( "Unable to get approximate time at agent %s.", client.getEMDUrl() );
            s_log.severe( errorMessage, ex );
        }
        return timeAtAgent;
    }
    
    /**
     * Get the repository user. This is the user which owns the repository this OMS
     * is configured to talk to.
     * @return the name of the repository owner
     */
     public static String getRepoOwner() throws Exception{    
      
      RepositoryCredInfo rci = EMCredentialStore.getRepositoryCredInfo();  
      return rci.getReposUser();   
    
    }

    /**
     * Get the list of all the active OMS side blackouts on the given target/agent.
     * @param conn
     * @param targetGuid
     * @return the guids of the active blackouts
     */
    public static List<String> getActiveOMSBlackoutsOnTarget(Connection conn, String targetGuid) throws SQLException {
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> blackoutGuids = new ArrayList<String>();
        try {
            stmt = conn.prepareStatement(ACTIVE_OMS_SIDE_BLACKOUTS_SQL);
            stmt.setString(1, targetGuid);
            
            rs = stmt.executeQuery();
            
            while (rs.next()) {
                blackoutGuids.add(rs.getString(1));
            }
            
            if (s_log.isFineEnabled()) {
                s_log.info("BlackoutUtil: blackout count = " + (blackoutGuids == null ? 0 : blackoutGuids.size()));
            }
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return blackoutGuids;        
    }

    /**
     * Start the blackouts in the Blackout List on target agent
     *
     * @param conn - Connection object
     * @param targetGuid - Guid of the target
     * @param emdUrl     = Url of new master agent
     * @return -  boolean
     * true if at least 1 blackout was started on the agent
     * @throws SQLException
     */
    public static boolean setActiveTargetBlackoutsOnMasterAgent(Connection conn, String targetGuid, String emdUrl) throws SQLException {
        
        boolean startedBlackout = false;
            
        if (s_log.isFineEnabled()) {
            s_log.info("BlackoutUtil: fetching active blackouts");
        }
            
        List<String> blackoutGuids = getActiveOMSBlackoutsOnTarget(conn, targetGuid);
        
        if (blackoutGuids != null) {
            
            if (s_log.isFineEnabled()) {
                s_log.info("BlackoutUtil: active blackout count = " +  blackoutGuids.size());
            }
            String[] errm = new String[1];
            for (int i = 0; i < blackoutGuids.size(); i++) {
                // Each blackout is started with the new agent as both source and destination. The
                // shared errm array keeps only the last error.
                boolean stat = startBlackout(conn, emdUrl, emdUrl, blackoutGuids.get(i), errm);
                //Check whether at least 1 blackout was started
                startedBlackout = startedBlackout || stat;
            }
        }
        
        return startedBlackout;
    }

    
}
