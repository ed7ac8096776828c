package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Repository look-ups for the criteria of a patch search.
 */
public class ARUSearchCriteriaSql
{
  private static Category logger = Category.getInstance("eml.ecm.patch");

  /**
   * The name of the platform of that ARU id; "Unknown" when the repository names none or can't be
   * read.
   */
  public static String getPlatformName(Connection conn, long platformId)
  {
    String platformName = null;
    try
    {
      platformName = TargetsSql.getHostPlatformName(conn, platformId);
    }
    catch (SQLException e)
    {
      logger.error("Could not read the name of platform " + platformId, e);
    }
    return (platformName == null) ? "Unknown" : platformName;
  }

  /**
   * The ARU id of the release of that name for the product; -1 when the repository knows none.
   */
  public static long getReleaseId(Connection conn, String release, long productId) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("select arr.release_id from mgmt$aru_product_release_map aprm, mgmt$aru_releases arr "
                                   + "where aprm.release_id = arr.release_id and aprm.product_id = ? and arr.release_name = ?");
      stmt.setLong(1, productId);
      stmt.setString(2, release);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getLong(1) : -1;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
