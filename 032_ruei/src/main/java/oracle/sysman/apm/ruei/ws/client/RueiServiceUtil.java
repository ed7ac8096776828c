/*
 * Static helpers for the RUEI web-service client. They build and cache the plugin version string
 * with a service revision suffix. They close streams, readers, writers and HTTP connections,
 * tolerating null and logging failures instead of throwing. They also look up a target name from a
 * target ID, a GUID from a target type and name, and whether a RUEI's stored version is at or
 * before a given one. The cached version is the only shared state; getTargetGuid turns any failure
 * into a null result.
 */
package oracle.sysman.apm.ruei.ws.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.apm.ruei.model.util.RueiConstants;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RueiServiceUtil
{
  /**
   * Appended as the last dotted part of the reported plugin version, so changing it changes what
   * getPluginVersion returns.
   */
  public static final int RUEI_SERVICE_DEV_VERSION = 3;

  /**
   * Lazily filled cache; null or empty both mean it has not been computed yet.
   */
  private static String pluginVersion = null;

  public static String getPluginVersion()
  {
    if (pluginVersion == null || pluginVersion.isEmpty())
    {
      pluginVersion = APMUtils.getPluginVersion();
      pluginVersion += "." + RUEI_SERVICE_DEV_VERSION;
    }

    return pluginVersion;
  }

  public static void setPluginVersion(String pluginVersion)
  {
    RueiServiceUtil.pluginVersion = pluginVersion;
  }

  /**
   * Same pattern in each stream overload: a null argument does nothing, and an IOException is
   * logged as a warning and swallowed, so the logger is only touched when close fails.
   */
  public static void closeQuietly(InputStream is, Logger logger)
  {
    try
    {
      if (is != null)
      {
        is.close();
      }
    }
    catch (IOException e)
    {
      logger.warning("Problem failed to close InputStream");
    }
  }

  public static void closeQuietly(OutputStream is, Logger logger)
  {
    try
    {
      if (is != null)
      {
        is.close();
      }
    }
    catch (IOException e)
    {
      logger.warning("Problem failed to close OutputStream");
    }
  }

  public static void closeQuietly(Reader is, Logger logger)
  {
    try
    {
      if (is != null)
      {
        is.close();
      }
    }
    catch (IOException e)
    {
      logger.warning("Problem failed to close Reader");
    }
  }

  public static void closeQuietly(Writer is, Logger logger)
  {
    try
    {
      if (is != null)
      {
        is.close();
      }
    }
    catch (IOException e)
    {
      logger.warning("Problem failed to close writer");
    }
  }

  /**
   * Unlike the stream overloads, this catches any Exception from disconnect, not just IOException.
   */
  public static void closeQuietly(HttpURLConnection urlConn, Logger logger)
  {
    try
    {
      if (urlConn != null)
      {
        urlConn.disconnect();
      }
    }
    catch (Exception e)
    {
      logger.warning("Problem failed to close connection");
    }
  }

  public static String getTargetName(String targetId)
  {
    String retVal = null;

    if ((targetId == null) || (targetId.length() == 0))
    {
      return retVal;
    }

    String[] targetNameAndType = APMUtils.getTargetNameAndType(targetId);
    // Only a result of exactly two parts counts, and the first is taken as the name; a null or any
    // other length leaves the result null.
    if (targetNameAndType != null && targetNameAndType.length == 2)
    {
      retVal = targetNameAndType[0];
    }

    return retVal;
  }

  public static String getTargetGuid(String targetType, String targetName)
  {
    String result = null;
    Connection conn = null;
    try
    {
      EMExecutionContext emExecntx = EMExecutionContext.getExecutionContext();
      // If no connection can be had, null is returned before any lookup is tried.
      conn = emExecntx.getConnection();
    }
    catch (SQLException e1)
    {
      return result;
    }

    ManageableEntity me = new ManageableEntity(targetType, targetName);

    try
    {
      result = EntityManager.instance().getEntityGuid(conn, me);
    }
    catch (Exception e)
    {
      // Any exception from the GUID lookup is also reduced to a null result, so callers cannot
      // tell a failed lookup from a missing entity.
      return result;
    }

    return result;
  }

  public static boolean isVersionBefore(String rueiID, String version)
  {
    String rueiVersion = APMUtils.getVersionFromDB("oracle_ruei_sys", rueiID);
    if (rueiVersion == null)
    {
      // Default to lowest DB version
      rueiVersion = RueiConstants.RUEI_VERSION_12106;
    }

    return (VersionUtil.compareVersions(rueiVersion, version, 4) <= 0);
  }
}
