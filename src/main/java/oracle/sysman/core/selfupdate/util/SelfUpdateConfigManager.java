package oracle.sysman.core.selfupdate.util;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.core.selfupdate.SelfUpdateException;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.MaturityLevel;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;

/**
 * The self update configuration that the repository keeps (EM_SU_CONFIG_OBJ: the staging
 * location first), and the checks made on the staging location before files are written there.
 */
public class SelfUpdateConfigManager
{
  private static final String GET_CONFIGURATION_SQL = "BEGIN EM_SELF_UPDATE.get_configuration(p_su_config => ?);" + "END;";

  /**
   * The staging location of the repository's self update configuration; null when none is set.
   */
  public static String getStagingLoc(Connection conn) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(GET_CONFIGURATION_SQL);
      stmt.registerOutParameter(1, OracleTypes.STRUCT, "EM_SU_CONFIG_OBJ");
      stmt.execute();
      STRUCT suConfig = stmt.getSTRUCT(1);
      return (suConfig == null) ? null : (String) suConfig.getAttributes()[0];
    }
    finally
    {
      if (stmt != null)
        stmt.close();
    }
  }

  /**
   * The site maturity of the repository's self update configuration (its second attribute);
   * PRODUCTION when none is set.
   */
  public static MaturityLevel getSiteMaturity(Connection conn) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(GET_CONFIGURATION_SQL);
      stmt.registerOutParameter(1, OracleTypes.STRUCT, "EM_SU_CONFIG_OBJ");
      stmt.execute();
      STRUCT suConfig = stmt.getSTRUCT(1);
      String maturity = (suConfig == null) ? null : (String) suConfig.getAttributes()[1];
      return (maturity == null) ? MaturityLevel.PRODUCTION : MaturityLevel.getMaturityLevel(maturity);
    }
    finally
    {
      if (stmt != null)
        stmt.close();
    }
  }

  /**
   * The staging location must be set, and it (or, before it is made, the nearest folder above it)
   * must be a folder that can be written with at least requiredBytes free.
   */
  public static void validateStagingLoc(String path, long requiredBytes) throws SelfUpdateException
  {
    if (path == null || path.trim().length() == 0)
      throw new SelfUpdateException("Staging Location is not configured");
    File dir = new File(path).getAbsoluteFile();
    while (dir != null && !dir.exists())
      dir = dir.getParentFile();
    if (dir == null || !dir.isDirectory() || !dir.canWrite())
      throw new SelfUpdateException("Staging Location " + path + " is not a writable directory");
    if (dir.getUsableSpace() < requiredBytes)
      throw new SelfUpdateException("Staging Location " + path + " has " + dir.getUsableSpace()
          + " bytes free, " + requiredBytes + " bytes are required");
  }

  /**
   * The updates site of the server (its property oracle.sysman.core.patch.aru_url, else the
   * default site), without a trailing slash, as the download URLs are built on it.
   */
  public static String getARUUrl(Connection conn)
  {
    try
    {
      String url = ConfigWorker.getARUURL(conn).toString();
      return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
    catch (MOSException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
