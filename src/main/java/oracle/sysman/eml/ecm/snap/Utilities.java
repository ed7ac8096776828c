/*
 * Static helpers for the snapshot package: doubling quotes for SQL string literals, two null-aware
 * equality tests, and a repository lookup of the display name recorded for a target type and
 * snapshot type.
 */
package oracle.sysman.eml.ecm.snap;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

public class Utilities
{
  /**
   * Doubles every single quote, for example it's becomes it''s; surrounding quotes are not added,
   * and null input returns null.
   */
  static String stringToSQLliteral(String text)
  {
    if (text != null)
    {
      int lastIndex = 0;
      int currentIndex = 0;
      StringBuffer result = new StringBuffer();
      while ( (currentIndex = text.indexOf("'", lastIndex)) != -1)
      {
        result.append(text.substring(lastIndex, currentIndex));
        result.append("''");
        lastIndex = currentIndex + 1;
      }
      result.append(text.substring(lastIndex, text.length()));
      return result.toString();
    }
    return null;
  }

  public static boolean same(Object o1, Object o2)
  {
    // Both null gives true and o1 null with o2 non-null gives false; every other case, including
    // o2 alone being null, is decided by o1.equals(o2).
    if ( (o1 == null && o2 != null) || (o2 != null && o1 == null))
    {
      return false;
    }
    return (o1 == null) ? true : o1.equals(o2);
  }

  /**
   * Treats null as the empty string, so same2(null, "") is true where same gives false.
   */
  public static boolean same2(Object o1, Object o2)
  {
    Object arg1 = o1 == null ? "" : o1;
    Object arg2 = o2 == null ? "" : o2;

    return arg1.equals(arg2);
  }

  /**
   * Reads UI_NAME from the kind 'P' metadata row for the pair and returns the first column of the
   * first row, or null when no row exists; an SQLException is wrapped with the original as its
   * cause.
   */
  public static String getMetadataUIName(OracleConnection connection, String targetType, String snapshotType) throws RepositoryOperationException
  {
    ArrayList parameters = new ArrayList(1);
    parameters.add(new Object[] {targetType, snapshotType});
    ArrayList result = null;
    try
    {
      // parameter, result type and result size codes as expected by TrackUtilities
      result = TrackUtilities.executePreparedStatement(connection,
                                                       " SELECT UI_NAME " +
                                                       " FROM MGMT_ECM_SNAPSHOT_METADATA" +
                                                       " WHERE TARGET_TYPE = ? AND SNAPSHOT_TYPE = ?" +
                                                       " AND  KIND = 'P' ",
                                                       new int[] {1, 1},
                                                       parameters,
                                                       new int[] {1},
                                                       new int[] {256},
                                                       false);
    }
    catch (SQLException e)
    {
      throw new RepositoryOperationException("Failed to get metadata UI name: " + e.getMessage(), null, null, null, e);
    }
    //if there is no metadata return null
    return (result == null) ? null : (String)((Object[])result.get(0))[0];
  }
}
