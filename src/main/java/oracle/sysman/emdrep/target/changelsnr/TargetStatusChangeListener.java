/*
 * Receives admin messages about target availability changes and passes them to registered handlers
 * on a background worker. Handlers live in a static concurrent map keyed by handler name, so all
 * listener instances share them. Registering or unregistering a handler also calls a repository
 * procedure over a private target-status connection, using the handler's target name and type
 * (plus the OMS id on register), and commits it. handleAdminMsg parses the three status codes from
 * the message parameters, builds an AvailState and queues a TargetStatusChangeListenerWork on this
 * instance's work manager. The worker later reads the handler collection through getHandlers and
 * calls each handler.
 */
package oracle.sysman.emdrep.target.changelsnr;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.util.jdbc.JDBCUtil;

/** A listener that listens to admin messages generated from the server as and when
  * the target status is changed.
  */
public class TargetStatusChangeListener implements IAdminMsgCallback
{
  /**
   * Message type this callback acts on; handleAdminMsg ignores messages of any other type.
   */
  public static final String TARGET_STATUS_CHANGE_MSG = "TARGET_STATUS_CHANGE_MSG";
  /**
   * Keys into the admin message parameter map; the three status keys hold integer codes in text
   * form.
   */
  private static final String TARGET_NAME = "target_name";
  private static final String TARGET_TYPE = "target_type";
  private static final String TARGET_STATUS = "target_status";
  private static final String TARGET_SUB_STATUS = "target_sub_status";
  private static final String TARGET_BROWNOUT_STATUS = "target_brownout_status";

  private static final Logger s_log = Logger.getLogger(TargetStatusChangeListener.class);

  /**
   * Contract for a handler: getHandlerName is its map key, and getTargetName and getTargetType are
   * the values sent to the repository register and deregister procedures.
   */
  public static interface TargetStatusChangeListenerHandler
  {
    public String getHandlerName();
    public String getTargetType();
    public String getTargetName();
    public void handleTargetStatusChange(String targetName, String targetType, AvailState availState);
  }

  // Target Status Change listener handlers, keyed by handler name.
  private static Map<String,TargetStatusChangeListenerHandler> s_handlers
    = new ConcurrentHashMap<String,TargetStatusChangeListenerHandler>();

  /**
   * Assigned once by the constructor; handleAdminMsg queues all parsed status changes on it.
   */
  private TargetStatusChangeWorkManager m_workManager = null;

  /**
   * A null handler or one with an empty name is dropped. The handler is put in the map before the
   * repository call, so it stays registered in memory even when no connection is available or the
   * procedure fails. A second handler with the same name replaces the first in the map.
   */
  public static void registerTargetStatusChangeListenerHandler(TargetStatusChangeListenerHandler t)
  {
    if (t == null || LangUtil.isEmpty(t.getHandlerName()))
    {
      if(s_log.isFinestEnabled())
      {
        s_log.finest("<TargetStatusChangeListener> Handler not added.");
      }
      return;
    }

    s_handlers.put(t.getHandlerName(), t);
    if(s_log.isFinestEnabled()) s_log.finest("<TargetStatusChangeListener> Added Handler " + t.getHandlerName());

    Connection conn = null;
    CallableStatement stmt = null;

    try
    {
        // With no connection the method returns before executing the procedure, but the finally
        // block still runs.
        conn = ConnectionService.getInstance().getPrivateConnectionTargetStatus();

        if (conn == null)
        {
            if(s_log.isFinestEnabled()) s_log.finest("Unable to make connection pool.");
            return;
        }

        String fcuStmt =
"BEGIN mgmt_avail.register_avail_change_lsnr(?,?,?); end; ";

        stmt = conn.prepareCall(fcuStmt);
        stmt.setString (1, t.getTargetName());
        stmt.setString (2, t.getTargetType());
        // getOmsID looks up the heartbeat recorder service on every call; it is evaluated again
        // for the log message below.
        stmt.setInt(3, getOmsID());
        if(s_log.isFinestEnabled())
        {
          s_log.finest("Adding targetName: "+t.getTargetName()+"  targetType: "+t.getTargetType()+" and oms ID: "+ getOmsID() + " to the table em_target_status_change_e.");
        }

        stmt.execute();
        // Commits the procedure's work on this connection before it is closed in the finally
        // block.
        conn.commit();
    }
    catch (SQLException e)
    {
        // Registration failures in the repository are logged; the in-memory handler is kept.
        s_log.severe("<TargetStatusChangeListener> Failed to register handler " + t.getHandlerName()
            + " in the repository.", e);
    } finally
    {
        JDBCUtil.close(conn, stmt);
    }
  }

  /**
   * An empty name, or a name not in the map, returns without touching the repository. Only the
   * removed handler's target name and type are passed to the procedure; no OMS id is sent here.
   */
  public static void unregisterTargetStatusChangeListenerHandler(String name)
  {

    if (LangUtil.isEmpty(name))
    {
      return;
    }

    // Removing from the map first means later work items no longer reach this handler, even if the
    // repository call below fails.
    TargetStatusChangeListenerHandler h = s_handlers.remove(name);
    if (h != null && s_log.isFinestEnabled())
    {
      s_log.finest("<TargetStatusChangeListener> Removed Handler " + h.getHandlerName());
    }
    if (h == null)
    {
      return;
    }
    
    Connection conn = null;
    CallableStatement stmt = null;

    try
    {
        conn = ConnectionService.getInstance().getPrivateConnectionTargetStatus();

        if (conn == null)
        {	
            if(s_log.isFinestEnabled()) s_log.finest("Unable to make connection pool.");
            return;
        }

        String fcuStmt =
"BEGIN mgmt_avail.deregister_avail_change_lsnr(?,?); end; ";

        stmt = conn.prepareCall(fcuStmt);
        stmt.setString (1, h.getTargetName());
        stmt.setString (2, h.getTargetType());
        if(s_log.isFinestEnabled())
        {
          s_log.finest("Removing targetName: "+h.getTargetName()+"  and targetType: "+h.getTargetType()+" from the table em_target_status_change_e.");
        }

        stmt.execute();
        conn.commit();
    } catch (SQLException e)
    {
        // Deregistration failures in the repository are logged.
        s_log.severe("<TargetStatusChangeListener> Failed to deregister handler " + h.getHandlerName()
            + " from the repository.", e);
    }finally
    {
              JDBCUtil.close(conn, stmt);
    }


  }

  /**
   * Runs for every admin message routed to this callback. Only status-change messages are parsed
   * and queued; handlers are never called on the calling thread.
   */
  public void handleAdminMsg(IAdminMsg adminMsg)
  {
    // This check comes before the type check, so while no handler is registered every message is
    // dropped.
    if (s_handlers.isEmpty())
    {
      if (s_log.isFinestEnabled()) s_log.finest("<TargetStatusChangeListener> No handlers registered - bailing." );
      return;
    }

    String msgType = adminMsg.getMessageType();
    if (TARGET_STATUS_CHANGE_MSG.equals(msgType))
    {

      Map<String, String> params = adminMsg.getParams();
      String targetName = params.get(TARGET_NAME);
      String targetType = params.get(TARGET_TYPE);
      String targetStatus = params.get(TARGET_STATUS);
      String targetSubStatus = params.get(TARGET_SUB_STATUS);
      String targetBrownoutStatus = params.get(TARGET_BROWNOUT_STATUS);

      // Each code starts at its default, and the catch blocks reset it to the same value.
      // Integer.parseInt throws NumberFormatException for null as well as for bad text, so a
      // missing or non-numeric code falls back: target_status "abc" gives the AVAIL_UP status
      // code.
      int status = AvailState.AVAIL_UP.getStatusCode();
      int subStatus = AvailState.AVAIL_UP.getSubStatusCode();
      int brownoutStatus = AvailState.BrownoutStatus.NO_BROWNOUT.getBrownoutStatusCode();
      try
      {
        status = Integer.parseInt(targetStatus);
      } catch (NumberFormatException e)
      {
        status = AvailState.AVAIL_UP.getStatusCode();
      }
      try
      {
        subStatus = Integer.parseInt(targetSubStatus);
      } catch (NumberFormatException e)
      {
        subStatus = AvailState.AVAIL_UP.getSubStatusCode();
      }
      try
      {
        brownoutStatus = Integer.parseInt(targetBrownoutStatus);
      } catch (NumberFormatException e)
      {
        brownoutStatus = AvailState.BrownoutStatus.NO_BROWNOUT.getBrownoutStatusCode();
      }

      // A null state from this lookup ends processing, and nothing is queued.
      AvailState state = AvailState.getAvailState(status, subStatus, brownoutStatus);

      if (state == null)
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("<TargetStatusChangeListener> Target state is NULL. Bailing.");
        }

        return;
      }

      if (s_log.isFinestEnabled())
      {
        s_log.finest("<TargetStatusChangeListener> Processing update : " + targetName + " , " + targetType + " => " + state);
      }

      // Only enqueues the work and returns. Target name and type are passed on as read from the
      // message, even when null.
      m_workManager.assignWork(new TargetStatusChangeListenerWork(targetName, targetType, state ));

    }
  }

  /**
   * Unmodifiable view of the live map values, not a copy: the worker sees the handlers registered
   * when it iterates.
   */
  static final Collection<TargetStatusChangeListenerHandler> getHandlers()
  {
    return Collections.unmodifiableCollection(s_handlers.values());
  }

  /**
   * Each listener gets its own TargetStatusChangeWorkManager, which submits its worker at once.
   */
  public TargetStatusChangeListener()
  {
    m_workManager = new TargetStatusChangeWorkManager();
  }

  /**
   * The recorder id is narrowed with an int cast for the procedure's integer parameter.
   */
  private static final int getOmsID()
  {
      OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder) EMServiceUtil.getEMService(OMSHeartbeatRecorder.class.getName());
      return (int)recorder.getOMSId();
  }

}
