package oracle.sysman.emSDK.core.blackout;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Does not have a documented use.
 * @deprecated This class does not have an immediate use.
 */
@Deprecated
@DeprecatedSince(value = "12.1.0.1.0")
public class BlackoutUtil
{
  /**
   * Log4j Catgory for this class
   */
  private static final Category m_log = Category
      .getInstance(BlackoutUtil.class);

  /**
   * Does not have a documented use.
   * @deprecated This class does not have an immediate use.
   * @param session
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  public static void clearSessionProperties(HttpSession session)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside method clearSessionProperties() of BlackoutUtil");
    }

    // Removing an attribute that is not present does nothing, so this can be called on any
    // session, whether or not the attributes were ever set.
    session.removeAttribute("selViewBy");
    session.removeAttribute("selTargetType");
    session.removeAttribute("searchCriteria");
    session.removeAttribute("selParentType");
    session.removeAttribute("parentSearchCriteria");
  }

  /**
   * Does not have a documented use.<BR>
   * @deprecated This class does not have an immediate use.
   * @param targetName the name of the target
   * @param targetType the type of the target
   * @param request the Serlvet Request from which the connection is obtained.
   * @param servletContext The context from which the service is obtained
   * @return HashMap a map containing the details of an active blackout, if a blackout exists for the target represented by targetName and targetType params. If no blackout exists the map is empty; if there are multiple blackouts, this method returns null.
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  public static HashMap getBlackoutForTarget(String targetName,
                                             String targetType,
                                             HttpServletRequest request,
                                             ServletContext servletContext)
  {

    HashMap blackoutDetailsMap = new HashMap();

    //Database cursor
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;

    try
    {
      ConnectionService connSrv = (ConnectionService)ServiceUtil
          .getService(servletContext,
                      ConnectionService.class.getName());

      conn = (OracleConnection)connSrv.getConnection(request);

      String sql = "begin mgmt_blackout_ui.get_target_active_blackouts(?,?,?); end; ";
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();
      // The cursor comes back through out parameter 3, so it must be read after execute; a null
      // cursor leaves the map empty.
      result = stmt.getCursor(3);
      if (result != null)
      {
        // Column indexes are looked up once, before the loop, so a missing column raises
        // SQLException and the method returns whatever the map held, which is empty here.
        int bnIndx = result.findColumn("blackout_name");
        int freqCodeIndx = result.findColumn("frequency_code");
        int cbIndx = result.findColumn("created_by");
        int ctIndx = result.findColumn("created_thru");
        int intBlackouts = 0;

        while (result.next())
        {
          intBlackouts++;
          // A second row means more than one active blackout, so the method returns null rather
          // than a partly filled map. The finally block still closes the connection, statement and
          // cursor.
          if (intBlackouts > 1)
          {
            return null;
          }
          String blkName = result.getString(bnIndx);
          String createdBy = result.getString(cbIndx);
          String createdThru = result.getString(ctIndx);
          int freqCode = result.getInt(freqCodeIndx);
          blackoutDetailsMap.put("blkName", blkName);
          blackoutDetailsMap.put("blkCreator", createdBy);
          // A null created_thru is stored as an empty string so that callers reading the map never
          // see null for this key.
          if (createdThru == null)
          {
            createdThru = "";
          }
          blackoutDetailsMap.put("blkCreatedThru", createdThru);
          blackoutDetailsMap.put("targetName", targetName);
          blackoutDetailsMap.put("targetType", targetType);
          // frequency code 1 is a one-time blackout
          if (freqCode == 1)
          {
            blackoutDetailsMap.put("repeat", "false");
          }
          else
          {
            blackoutDetailsMap.put("repeat", "true");
          }
        } // end of while
      } // end of if
    }
    catch (SQLException e)
    {
      // SQL errors are logged and swallowed; the caller gets the map as filled so far, usually
      // empty, and cannot tell this apart from no blackout.
      m_log.error(e.getMessage(),
                  e);
    }
    finally
    {
      JDBCUtil.close(conn,
                     stmt,
                     result);
    }
    return blackoutDetailsMap;
  }
}
