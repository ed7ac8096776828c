package oracle.sysman.emCLI;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emSDK.emCLI.CLIPageHandler;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Records in the repository, on the management service's side, what the command-line client
 * instances do: the verb that an instance ran last, by whom and when.
 */
public class OMSUtil
{
  private final static Category s_log = Category.getInstance(OMSUtil.class);

  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  /**
   * The current time, as the instance records take their times.
   */
  public static String getCurrDateAsString()
  {
    return new SimpleDateFormat(DATE_FORMAT).format(new Date());
  }

  /**
   * Binds the values, in their order, to the statement's parameters from the first on.
   */
  public static void setStatementParameters(CallableStatement stmt, String... values) throws SQLException
  {
    stmt.clearParameters();
    for (int i = 0; i < values.length; i++)
      stmt.setString(i + 1, values[i]);
  }

  /**
   * Records that the client instance ran the verb; a failure is logged and ignored, as the verb
   * has run.
   */
  public static void updateVerbExecdInfo(String clientHostName, String emcliInstalledLoc, String instanceHome,
                                         String verbJarsDir, String clientVer, String emUrl, String setupByOSUser,
                                         String isAutoLogin, String isTrustAll, String verbName, String userName,
                                         String kitType, String launchMode)
  {
    Connection conn = null;
    CallableStatement stmt = null;
    boolean status = false;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      stmt = conn.prepareCall(CLIPageHandler.SQL_UPDATE_VERB_EXECD_INFO);

      String currTime = getCurrDateAsString();
      setStatementParameters(stmt, clientHostName, emcliInstalledLoc, instanceHome, clientVer,
                             emUrl, setupByOSUser, isAutoLogin, isTrustAll, currTime, currTime,
                             currTime, userName, verbName, currTime, verbJarsDir, kitType, launchMode);
      status = stmt.execute();
      conn.commit();
    }
    catch (Throwable t)
    {
      s_log.error("Ignoring exception when updating verb execution info:", t);
    }
    finally
    {
      if (status == false)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(conn, stmt);
      s_log.debug("updateVerbExecdInfo completed with status=" + status);
    }
  }
}
