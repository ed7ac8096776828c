package oracle.sysman.core.pbs.gcloader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.trace.TraceLog;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the loader: its error log in the repository, its incidents, and the parsing of the
 * lists that settings and agents send.
 */
public final class Util
{
  private static final Logger s_log = Logger.getLogger(Util.class);

  private static final String LOG_ERROR_SQL = "begin mgmt_log.log_error(v_module_name_in => ?,  v_error_code_in => NULL,  v_error_msg_in => ?,  v_facility_in => NULL,  v_client_data_in => ?,  v_oms_url_in => ?,  v_app_type => ?); END;";
  private static final String LOADER_MODULE = "LOADER";
  private static final String PS3_AGENT_VERSION = "12.1.0.4.0";

  private Util()
  {
  }

  /**
   * Records a load failure in the repository's error log, under the loader's module; the upload
   * type, file and agent go into the client data. A failure to record it is only logged.
   */
  public static void logLoadError(Connection conn, String uploadType, String errMsg, String fileName,
                                  String omsName, String emdUrl)
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(LOG_ERROR_SQL);
      stmt.setString(1, LOADER_MODULE);
      stmt.setString(2, errMsg);
      stmt.setString(3, "type=" + uploadType + ";file=" + fileName + ";emdUrl=" + emdUrl);
      stmt.setString(4, omsName);
      stmt.setInt(5, AboutApplicationUtil.getApplicationTypeInt());
      stmt.execute();
    }
    catch (SQLException e)
    {
      s_log.severe("Could not log load error: " + errMsg, e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Records a blackout trace message for the upload of the agent at emdUrl (see TraceLog); the
   * message names the agent.
   */
  public static void logEmdBlackoutTraceMessage(Connection conn, String emdKey, String blackoutGuid,
                                                String blackoutName, String message, String emdUrl)
  {
    TraceLog.logEmdBlackoutTraceMessage(conn, emdKey, blackoutGuid, blackoutName, message);
  }

  /** Creates an incident of the server for that message, naming the agent or context. */
  public static void raiseIncident(String messageId, Object[] args, String context, Exception error)
  {
    s_log.severe("Loader incident " + messageId + (context == null ? "" : " (" + context + ")"), error);
    EMDiagFactory.getInstance("EMOMS").getEMDiagObject(Util.class, null).captureDiagData(messageId, args, error);
  }

  /** The values of a comma separated list, trimmed, empty ones left out. */
  public static List<String> convertCVStoList(String values)
  {
    List<String> list = new ArrayList<String>();
    if (values == null)
      return list;
    for (String v : values.split(","))
    {
      if (v.trim().length() > 0)
        list.add(v.trim());
    }
    return list;
  }

  /**
   * The name/value pairs of a list such as "host=1.0,oracle_database=2.1", whose names and values
   * are URL-encoded.
   */
  public static HashMap<String, String> convertEscapedChars(String pairs) throws UnsupportedEncodingException
  {
    HashMap<String, String> map = new HashMap<String, String>();
    for (String pair : convertCVStoList(pairs))
    {
      int eq = pair.indexOf('=');
      if (eq <= 0)
        continue;
      map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    return map;
  }

  /** Whether the agent of that version is 12.1.0.4 or later. */
  public static boolean isPS3PlusAgent(String agentVersion)
  {
    return agentVersion != null && agentVersion.trim().length() > 0
           && VersionUtil.compareVersion(agentVersion, PS3_AGENT_VERSION) >= 0;
  }

  /** A new identifier, in the repository's GUID form (32 upper-case hex digits). */
  public static String getId() throws SQLException
  {
    return UUID.randomUUID().toString().replace("-", "").toUpperCase();
  }
}
