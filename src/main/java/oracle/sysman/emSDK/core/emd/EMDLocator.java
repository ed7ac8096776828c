package oracle.sysman.emSDK.core.emd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This EMDLocator is the utility to retrieve the EMD main url of a target
 * from the repository.
 */
public class EMDLocator
{
  /**
   * Log4j category shared by every lookup; query and connection errors are logged here instead of
   * being thrown.
   */
  private final static Category m_log = Category.getInstance(EMDLocator.class);
  private static final String EMD_URL_CACHE = "EMDURL";
  
  /**
   * Queries mgmt_targets for the emd_url of one target name and type; returns null when no row
   * matches or the query fails. The caller keeps ownership of conn, which is not closed here.
   */
  private static String getEMDFromDB(Connection conn, String target, String type)
  {
    PreparedStatement stmt=null;
    ResultSet result=null;
    String emd=null;
    // Any exception, including one from a null conn, is logged and turns into a null result.
    try { 
    stmt = conn.prepareStatement("select emd_url " +
        " from mgmt_targets where  target_name= ? and target_type=? ");
    stmt.setString(1, target);
    stmt.setString(2, type);
    result = stmt.executeQuery();
    // Only the first matching row is read, so if more than one row matches, the URL comes from
    // whichever row the database returns first.
    if (result.next())
    {
      emd = result.getString(1);
    }
    }
    catch(Exception e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      // Closes the statement and result set on every path, but leaves the connection open for the
      // caller.
      JDBCUtil.close(stmt, result);
    }
    return emd;
    }
  
  /**
     * Locate the EMD URL for the target type and name passed in.
     * @param bajaContext The current context
     * @param target Target Name
     * @param type Target Type
     * @return EMD URL if successful. Otherwise null.
     */
  public static String locateEMD(BajaContext bajaContext, String target, String type)
  {
    // A null name or type gives null before any service lookup or database access.
    if (target == null || type == null)
    {
      return null;
    }
    else
    {
      // The servlet context and request are pulled from the Baja context, so lookups here use the
      // request-bound connection.
      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
      HttpServletRequest request = bajaContext.getServletRequest();

      // Here the connection service comes from the Baja context; the servlet-context overload
      // looks it up from the servlet context instead.
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      return locateEMD(servletContext, request, connSrv, target, type);
      }
      
    }
    

  
  /**
     * Locate the EMD URL for the target type and name passed in.
     * @param context The current rendering context
     * @param target Target Name
     * @param type Target Type
     * @return EMD URL if successful. Otherwise null.
     */
  public static String locateEMD(RenderingContext context, String target, String type)
  {
    if (target == null || type == null)
    {
      return null;
    }
    else
    {
      // A null request obtained here leads to a private connection further down.
      ServletContext servletContext = ServletRenderingContext.getServletContext(context);
      HttpServletRequest request = (HttpServletRequest)ServletRenderingContext.getServletRequest(context);
      return locateEMD(servletContext, request, target, type);
    }
  }
  
  
  /**
      * Locate the EMD URL for the target type and name passed in.
      * @param servletContext The current ServletContext
      * @param request The current request, or null to use a private connection
      * @param target Target Name
      * @param type Target Type
      * @return EMD URL if successful. Otherwise null.
      */
  public static String locateEMD(ServletContext servletContext, HttpServletRequest request, String target, String type)
  {
    if (target == null || type == null)
    {                    
        return null;
    }
    else
    {
        // Looks up the connection service by its class name from the servlet context.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        return locateEMD(servletContext, request, connSrv, target, type);
    }
  }
  
  /**
   * Locate the EMD URL for the target type and name passed in.
   * @param conn The database connection
   * @param target Target Name
   * @param type Target Type
   * @return EMD URL if successful. Otherwise null.
   */
  public static String locateEMD(Connection conn, String target, String type)
  {
    // The caller's connection is used directly and is left open.
    if (target == null || type == null)
    {                    
        return null;
    }
    else
    {
        return getEMDFromDB(conn,target, type); 
    }
  }
  /**
   * Chooses the connection source: a private connection when no request is given, otherwise the
   * one bound to the request.
   */
  private static String locateEMD(ServletContext servletContext, HttpServletRequest request, ConnectionService connSrv, String target, String type)
  {
    if (target == null || type == null)
    {                    
        return null;
    }
    else
    {
        String emd=null;
        Connection conn=null;

    
        // A failure to get a connection is logged and gives null, the same result as a target that
        // is not found.
        try { 
          if (request == null) {
            conn = connSrv.getPrivateConnection();
          }
          else {
            conn = connSrv.getConnection(request);
          }
         emd=getEMDFromDB(conn, target, type); 
        }
        catch(Exception e)
        {
          m_log.error(e.getMessage(), e);
        }
        finally {
          // This method obtained the connection, so it closes it on every path, including when the
          // lookup fails.
          JDBCUtil.close(conn);
        }

        return emd;
    }
  }
    
  
  

  
}
