package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.Connection;
import java.sql.SQLException;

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
}
