/*
 * Static string and version helpers plus one repository query. isNullOrEmpty and
 * containsIgnoreCase use only their arguments, and getMajorVersion uses isNullOrEmpty as its null
 * guard. getDBVersion gets its connection from the current execution context, binds the target
 * name into DB_VER_SQL and closes its statement and result set whether the query succeeds or
 * fails.
 */
package oracle.sysman.db.cloudhomepage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public final class DbcsHomepageUtil
{
  /** DBCS Homepage Util
   *  */
  private DbcsHomepageUtil()
  {
  }
  
  public static boolean isNullOrEmpty(String str)
  {
    // True for null, for the empty string and for text that is only whitespace; for example "  "
    // trims to "" and counts as empty.
    return !(str != null && !str.trim().equals(""));
  }
  
  /**
   * Case insensitive substring search, ignoring case of both letters and substring 
   */

  public static boolean containsIgnoreCase(String src, String what) 
  {
    // what must not be null. When what is empty the method returns true before src is read.
    final int length = what.length();
    if (length == 0)
      return true; // Empty string is contained

    final char firstLo = Character.toLowerCase(what.charAt(0));
    final char firstUp = Character.toUpperCase(what.charAt(0));

    // Tries each start index from the last one where what still fits, down to zero. If what is
    // longer than src the start is negative and the result is false. Example: src "abc" and what
    // "BC" start at 1, 'b' passes the first-letter check, and regionMatches succeeds.
    for (int i = src.length() - length; i >= 0; i--) 
    {
      // Quick check before calling the more expensive regionMatches() method:
      final char ch = src.charAt(i);

      if (ch != firstLo && ch != firstUp)
        continue;

      if (src.regionMatches(true, i, what, 0, length))
        return true;
    }

    return false;
  }
  
  /**
   * Extract first 'n' digits after decimal in the version string
   * @param version
   * @param digits
   * @return
   */
  public static String getMajorVersion(String version, int digits) 
  {
    
    if (isNullOrEmpty(version))
      return null;
   
    int count = 0;

    int endIndex = version.length();
    
    for (int i = 0; i < version.length(); i++) 
    {
      if (version.charAt(i) == '.') 
      {
        count +=1;
      
          if (count == (digits + 1)) 
          {
            endIndex = i;
            break;
          }
        }
      }
    
    // With fewer dots than digits+1, endIndex stays at the version length and the result is the
    // whole version.
    return version.substring(0, endIndex);
  }
  
  /**
   * Follows the target through a provided_by association, then a relies_on_key_component
   * association, to a database target, and reads that target's Version property. The only bind
   * value is the target name.
   */
  private static String DB_VER_SQL  = "SELECT mtp.property_value " +
                                  "FROM MGMT$TARGET dbcs, MGMT$TARGET db, GC$ASSOC_INSTANCES dbcs_dbsys_assoc, " +
                                  "GC$ASSOC_INSTANCES dbsys_db_assoc, MGMT$TARGET_PROPERTIES mtp " +
                                  "WHERE dbcs.target_name = ? " +
                                  "AND dbcs.target_type = 'oracle_cloud_dbcs' " +
                                  "AND dbcs_dbsys_assoc.SOURCE_ME_GUID = dbcs.target_guid " +
                                  "AND dbcs_dbsys_assoc.ASSOC_TYPE = 'provided_by' " +
                                  "AND dbcs_dbsys_assoc.DEST_ME_GUID = dbsys_db_assoc.SOURCE_ME_GUID " +
                                  "AND dbsys_db_assoc.ASSOC_TYPE = 'relies_on_key_component' " +
                                  "AND dbsys_db_assoc.DEST_ME_GUID = db.TARGET_GUID " +
                                  "AND db.TARGET_GUID = mtp.TARGET_GUID " +
                                  "AND mtp.PROPERTY_NAME = 'Version'";

  /**
   * Returns null for a null or blank name, and also when no row matches. A SQLException is
   * rethrown as a plain Exception that carries the target name and the cause.
   */
  public static String getDBVersion(String dbcsTargetName) throws Exception 
  {
    if (dbcsTargetName == null || dbcsTargetName.trim().equals(""))
      return null;

    String ver = null;
    Connection reposConn = null;
    
    // The connection comes from the execution context and is not closed here; only the statement
    // and result set are.
    reposConn = EMExecutionContext.getExecutionContext().getConnection();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try 
    {
      pStmt = reposConn.prepareStatement(DB_VER_SQL);
      pStmt.setString(1,dbcsTargetName);
      rs = pStmt.executeQuery();

      // When several rows match, each one overwrites ver, so the last row returned wins. The query
      // has no ORDER BY, so which row comes last is not fixed.
      while (rs.next()) 
      {
        ver = rs.getString(1);
      }
    }
    catch (SQLException sqle) 
    {
      throw new Exception("Error while getting DB target GUID for DBCS target GUID [" +
                          dbcsTargetName + "]: " + sqle.getMessage(), sqle);
    }
    finally 
    {
      JDBCUtil.close(pStmt, rs);
    }

    return ver;
  }
 
}
