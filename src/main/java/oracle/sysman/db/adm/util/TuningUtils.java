package oracle.sysman.db.adm.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.ServletRequestCache;

/**
 * Helpers that read the database role from V$DATABASE once per request and cache it under the
 * "databaseRole" request attribute, so later checks in the same request skip the query.
 */
public class TuningUtils {
  final static Log4jLogger logger = Log4jLogger.getInstance(TuningUtils.class);   
    
  final static String PHYSICAL_STBY = "PHYSICAL STANDBY";
  final static String PRIMARY = "PRIMARY";
  
  public static boolean isPhysicalStandby() {
    final String STBY_SQL = "SELECT DATABASE_ROLE FROM V$DATABASE";

    // Getting database role from the request object 
    HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();

    String databaseRole = null;
    
    if (request != null)
        databaseRole = (String) request.getAttribute("databaseRole");
    
    // The query runs only when a request exists and no role is cached yet; with no request the
    // role stays null and the method returns false.
    if (request != null &&                  // if there is a request and the role
        databaseRole == null) {             // has not been set,
      EMConnection conn = RootController.getEMConnection(request);    // get connection
      try  {
        try (PreparedStatement stmt = conn.prepareStatement(STBY_SQL)) {      // execute query on it
          try (ResultSet rset = stmt.executeQuery()) {
            if (rset.next())
                databaseRole = rset.getString(1); // to set the role

            // A query that returns no row, or a null DATABASE_ROLE, is logged and not cached, so
            // the next call in the same request runs the query again.
            if (databaseRole == null) {   // Check for errors
              logger.error("Failed to get DATABASE_ROLE : SQL query returned null");
            } else {
              request.setAttribute("databaseRole", databaseRole);  // Set role in request obj.
            }
          }
        }
      } catch (Exception ex) { // Error on testing state of DB.
        logger.error("Error attempting to determine if isPhysicalStandby : "+ ex);
      }
    }
    // An unknown role counts as not a physical standby, for example when the query failed or there
    // is no request.
    return (databaseRole != null ? databaseRole.equals(PHYSICAL_STBY) : false); // Return result
  }
  
  /**
   * Any role other than PRIMARY counts as a standby, for example "PHYSICAL STANDBY"; an unknown
   * role returns false.
   */
  public static boolean isStandby() {
    final String STBY_SQL = "SELECT DATABASE_ROLE FROM V$DATABASE";
    
    // Getting database role from the request object 
    HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();
    
    String databaseRole = null;
    
    if (request != null)
        databaseRole = (String) request.getAttribute("databaseRole");
    
    if (request != null &&                  // if there is a request and the role
        databaseRole == null) {             // has not been set,
      PreparedStatement stmt = null;
      ResultSet rset = null;
      EMConnection conn = RootController.getEMConnection(request); // get connection
      try {
        // The null checks let a missing connection or statement fall through to the "returned
        // null" log instead of throwing.
        if (conn != null)
          stmt = conn.prepareStatement(STBY_SQL);    // execute query on it
        if (stmt != null)
          rset = stmt.executeQuery();              
        if (rset != null && rset.next())
          databaseRole = rset.getString(1); // to set the role
        
        if (databaseRole == null) {   // Check for errors
          logger.error("Failed to get DATABASE_ROLE : SQL query returned null");
        } else {
          request.setAttribute("databaseRole", databaseRole);  // Set role in request obj.
        }
      } catch (SQLException e) { // Error on testing state of DB.
        logger.error("Error attempting to determine if isStandby : " + e);
      } finally {
        // Both resources are closed here because this method does not use try-with-resources.
        JDBCUtil.close(stmt, rset);
      }
    }
    // Shares the "databaseRole" cache with isPhysicalStandby, so whichever method runs first in a
    // request decides the cached value for both.
    if (databaseRole != null) {
      return (!databaseRole.equals(PRIMARY)); 
    } 
    return false;
  }
}
