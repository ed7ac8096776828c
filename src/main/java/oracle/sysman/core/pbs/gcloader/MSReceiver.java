/*
 * Decides which agent uploads this loader accepts, and tells agents to mute, back off or release
 * their channels around patching. A GET is passed to Receiver. In NORMAL patching mode it then
 * tells the agent to release its muted channels and clears the agent's flag in mgmt_emd_ping. An
 * allowed POST goes to Receiver. Any other POST gets headers chosen from the
 * oracle.sysman.zdt.PatchingMode property and the stored flag, and may move the flag from 0 to 2
 * in DOWNTIME or from 2 to 1 in NORMAL. The flag is read with hasMutedChannelsSql, and every
 * update of it is guarded by its current value.
 */
package oracle.sysman.core.pbs.gcloader;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MSReceiver extends Receiver
{

  private static final int TYPE_METADATA            = 0;
  private static final int TYPE_SEVERITY            = 1;

  private static final int TYPE_RESPONSE_SEVERITY   = 2;
  private static final int TYPE_UPLOAD_ON_FETCH     = 3;
  private static final int TYPE_OTHER               = 4;
  private static final int TYPE_UPLOAD_ON_DEMAND    = 5;
  
  /**
   * Values stored in mgmt_emd_ping.has_muted_channels: 0 unmuted, 1 in transition after a backoff
   * was sent, 2 muted during downtime.
   */
  private static final int HAS_CHANNEL_MUTED                = 2;
  private static final int HAS_CHANNEL_MUTE_TRANSITION      = 1;
  private static final int HAS_CHANNEL_UNMUTED              = 0;
  
  /**
   * Reads the flag of the oracle_emd target whose URL matches the parameter; when no row matches,
   * both callers keep their default of 0.
   */
  private static final String hasMutedChannelsSql = "SELECT p.has_muted_channels "
                                                  + " FROM mgmt_emd_ping p, mgmt_targets t "
                                                  + " WHERE p.target_guid = t.target_guid "
                                                  + "  AND t.target_type = 'oracle_emd' "
                                                  + "   AND t.emd_url = ? ";

  protected static final Logger logger = Logger.getLogger(MSReceiver.class);
  
  /**
   * Comma-separated list sent in the MUTED_CHANNELS header with a DOWNTIME mute response.
   */
  private static final String mutedChannels =  "addtgt_metadata"
                                      + "," + "addtgt_mv_metadata"
                                      + "," + "modtgt_metadata"
                                      + "," + "deltgt_metadata"
                                      + "," + "tgtchg_metadata"
                                      + "," + "agentchangeurl_severity"
                                      + "," + "nopurge_uploadonfetch"
                                      + "," + "uploadonfetch"
                                      + "," + "priority_data"
                                      + "," + "data"
                                      + "," + "uploadondemand"
                                      + "," + "uploadnopurge_data";

  
  public void doGet(HttpServletRequest requestIn, HttpServletResponse responseIn)
    throws ServletException, IOException
  {
    String emdUrl = requestIn.getParameter("EMD_URL");
    String emApiGatewayGuid = requestIn.getParameter("X-ORCL-EM-APIGW-GUID");
    
    // Read before super.doGet runs; unMuteChannels reads the property again on its own.
    String patchingMode = ConfigManager.getInstance().getProperty("oracle.sysman.zdt.PatchingMode", 
                                                                  "NORMAL");
    
    super.doGet(requestIn, responseIn);
    try
    {
      if( patchingMode.equals("NORMAL") )
      {
        // The header is set before the repository update, so the agent is told to release its
        // channels even if unMuteChannels throws; the catch below only logs.
        responseIn.setHeader("RELEASE_MUTED_CHANNELS", "TRUE"); 
        unMuteChannels(emdUrl);
      }
    }
    catch( Exception excp)
    {
      logger.warning("[" + emApiGatewayGuid + "]: There is a error in updating muted channel status in the repository. Agent is adked to unmute the channels", excp);
    }

  }

  public void doPost(HttpServletRequest requestIn, HttpServletResponse responseIn) throws IOException, ServletException
  {
    HttpServletRequest request = requestIn;
    HttpServletResponse response = responseIn;
    String channel = request.getParameter("channel");
    String typeStr = request.getParameter("type");
    boolean isUploadTypeAllowed = false;  // By default treat it as not allowed for all new uploads
    int type = TYPE_METADATA;
    String emdUrl = request.getParameter("EMD_URL");
    logger.info("Upload of request for channel " + channel + " is received from "+request.getParameter("EMD_URL")+ " by the MS loader.");
    // Only branches that set isUploadTypeAllowed send the upload to Receiver. Metadata passes only
    // on blackout_metadata and target_state_change only on tgtstate_severity; a
    // target_state_change on any other channel falls through to the later checks.
    if( typeStr.equals("metadata"))
    {
      type = TYPE_METADATA;
      if( channel.equals("blackout_metadata")) 
      {
        isUploadTypeAllowed = true;
      }
      else
      {
        isUploadTypeAllowed = false;
      }
    }
    else if( typeStr.equals("response_severity") )
    {
      type = TYPE_RESPONSE_SEVERITY;
      isUploadTypeAllowed = true;
    }
    else if( typeStr.equals("target_state_change") && channel.equals("tgtstate_severity"))
    {
      isUploadTypeAllowed = true;
    }
    else if( XMLParser.isEventUpload(typeStr) )
    { 
    	isUploadTypeAllowed = true;
    }  
    else if( typeStr.equals("severity") )
    {
      type = TYPE_SEVERITY;
      isUploadTypeAllowed = true;
    }
    else if( typeStr.equals("uploadonfetch") )
    {
      type = TYPE_UPLOAD_ON_FETCH;
      isUploadTypeAllowed = false;
    }
    else if( typeStr.equals("uploadondemand") )
    {
      type = TYPE_UPLOAD_ON_DEMAND;
      isUploadTypeAllowed = false;
    }
    else
    {
      type = TYPE_OTHER;
      isUploadTypeAllowed = false;
    }
    if( isUploadTypeAllowed )
    {
      super.doPost(requestIn, responseIn);
    }
    else
    {
      // Rejected uploads are answered from the patching mode and the stored flag. In NORMAL with a
      // flag of 1, or in a mode other than NORMAL or DOWNTIME, no branch matches and the response
      // carries no headers.
      Connection conn = null;
      PreparedStatement ps= null;
      ResultSet rs = null;
      Map<String, String> map = new HashMap<String, String>();
      try
      {
        conn = getConnectionService().getPrivateConnectionNoWaitr();
          String patchingMode = ConfigManager.getInstance().getProperty("oracle.sysman.zdt.PatchingMode", 
                                                                        "NORMAL");
          String msg = "Upload of " + typeStr + " through channel " + channel +" is not supported by the MS loader.";
          int hasMutedChannels = 0;
          String updateHasMutedChannelsSql = "UPDATE mgmt_emd_ping " 
                                           + "SET  has_muted_channels = ? " 
                                           + " WHERE target_guid = " 
                                           + "(SELECT a.target_guid FROM mgmt_targets a WHERE a.emd_url = ? AND a.target_type = 'oracle_emd') " 
                                           + "   AND has_muted_channels = ?";
          ps = conn.prepareStatement(hasMutedChannelsSql);
          ps.setString(1, emdUrl);
          rs = ps.executeQuery(); 
          // With no row for this URL the flag stays 0, which counts as unmuted below.
          if( rs.next() )
          {
              hasMutedChannels = rs.getInt(1);
          }
          // A flag of 0 in NORMAL mode means no mute is in force for this agent, so the upload is
          // refused with 400 and an INTERNAL_ERROR notification.
          if(patchingMode.equals("NORMAL") && hasMutedChannels == HAS_CHANNEL_UNMUTED)
          {
            responseIn.setStatus(400);
            map.put("EM_UPLOAD_NOTIF_RESPONSE", "INTERNAL_ERROR"+"::"+msg);
            logger.severe(msg);
          }
          else if(patchingMode.equals("NORMAL") && hasMutedChannels == HAS_CHANNEL_MUTED)
          {
            // 2*60*1000 gives 120000 ms, sent as BACKOFF::120000.
            long twoMinutes = 2L*60*1000;
            map.put("EM_UPLOAD_NOTIF_RESPONSE", "BACKOFF"+"::"+Long.toString(twoMinutes));
            map.put("FAILURE_REASON", "In a transition phase from planned downtime to normal mode.");
            JDBCUtil.close(ps);
            // The WHERE clause requires the flag to still be 2. If several uploads race, only the
            // first moves it to 1 and the later ones update no row.
            ps = conn.prepareStatement(updateHasMutedChannelsSql);
            ps.setInt(1, HAS_CHANNEL_MUTE_TRANSITION);
            ps.setString(2, emdUrl);
            ps.setInt(3, HAS_CHANNEL_MUTED);
            ps.executeUpdate();
            conn.commit();
          }
          else if( patchingMode.equals("DOWNTIME"))
          {
            msg = msg + " Sending mute response to agent as we are in online patching window.";
            logger.warning(msg);
            long muteFor60Minutes = 60L*60*1000; // 60 Minutes
            // 60*60*1000 gives 3600000 ms, sent as MUTE::3600000.
            map.put("EM_UPLOAD_NOTIF_RESPONSE", "MUTE"+"::"+Long.toString(muteFor60Minutes));
            map.put("MUTE_REASON", "Channel muted for Patching/Upgrade");
            map.put("MUTED_CHANNELS", mutedChannels);
            JDBCUtil.close(ps);
            // Only a flag of 0 is raised to 2. A flag that is already 1 or 2 is left as it is, but
            // the mute headers are still sent.
            if( hasMutedChannels == HAS_CHANNEL_UNMUTED )
            {
              ps = conn.prepareStatement(updateHasMutedChannelsSql);
              ps.setInt(1, HAS_CHANNEL_MUTED);
              ps.setString(2, emdUrl);
              ps.setInt(3, HAS_CHANNEL_UNMUTED);
              ps.executeUpdate();    
              conn.commit();          
            }
          }
      }
      catch( SQLException sqex )
      {
          logger.warning("Error when muting/unmuting channel flag for agent " + emdUrl, sqex);
          // The map is filled before each update, so after a SQL failure the response carries
          // status 500 together with any headers already put.
          responseIn.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
      finally
      {
          JDBCUtil.close(conn, ps, rs);
      }
      // Runs after the finally block, so the headers are written even when the repository step
      // failed.
      respond(responseIn, map);
    }
  }

  /**
   * Adds each map entry as a response header, cutting the value to its first 4096 characters
   * before encoding. A 5000-character message keeps 4096 characters, and the encoded header can
   * end up longer than that.
   */
  private void respond(HttpServletResponse response, Map<String, String> responseHeaders)
  {
    assert (response!=null);
    assert(responseHeaders!=null);
    for(String responseHeader : responseHeaders.keySet())
    {
      String message  = responseHeaders.get(responseHeader);
      if( message.length() > 4096 )
      {
        message = message.substring(0,4096);
      }//END-IF
      message = EMEncodeUtil.encodeForHTTPHeaderVal(message);
      response.addHeader(responseHeader, message);
    }

  }
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
  }


  /**
   * Static setup passes the servlet context straight to Receiver.init.
   */
  public static void init(ServletContext sContext)
  {
    Receiver.init(sContext);

  }  
  
  /**
   * Sets the agent's flag to 0 when the mode read here is NORMAL and the stored flag is 1 or 2.
   * SQL errors propagate to doGet, which only logs them.
   */
  private void unMuteChannels(String emdUrl) throws SQLException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String patchingMode = null;
    String updateHasMutedChannelsSql = "UPDATE mgmt_emd_ping " +
                                       "SET  has_muted_channels = ? " +
                                       " WHERE target_guid = " +
                                       "(SELECT a.target_guid FROM mgmt_targets a WHERE a.emd_url = ? AND a.target_type = 'oracle_emd') " +
                                       "   AND has_muted_channels > 0 /* Muted or in transition */ ";
    int muteChannelStatus = 0;

    try
    {
      conn = getConnectionService().getPrivateConnection();
      ps = conn.prepareStatement(hasMutedChannelsSql);
      ps.setString(1, emdUrl);
      rs = ps.executeQuery(); 
      if(rs.next())
      {
        muteChannelStatus = rs.getInt(1);
      }
      // ps is reused for the update, so the query statement is closed first; rs is closed with the
      // rest in finally.
      JDBCUtil.close(ps); 
      patchingMode = ConfigManager.getInstance().getProperty("oracle.sysman.zdt.PatchingMode", 
                                                "NORMAL");
      if(patchingMode.equals("NORMAL") && (muteChannelStatus == HAS_CHANNEL_MUTED || muteChannelStatus == HAS_CHANNEL_MUTE_TRANSITION))
      {
        // The UPDATE matches any positive flag, so a flag that moves from 2 to 1 between the read
        // and the write is still cleared.
        ps = conn.prepareStatement(updateHasMutedChannelsSql);
        ps.setInt(1, HAS_CHANNEL_UNMUTED);
        ps.setString(2, emdUrl);
        ps.executeUpdate();    
        conn.commit();  
      } 
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);  
    }
  }  
}
