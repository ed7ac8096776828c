package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the database recovery and backup pages and jobs.
 */
public class RecUtils
{
  private static final Logger s_log = Logger.getLogger(RecUtils.class);

  /** The proxy through which the support site (MOS) is reached, as the proxy pages store it. */
  private static final String MOS_PROXY_SQL = "SELECT HOST_NAME, PORT_NUMBER FROM MGMT_URL_PROXY "
                                              + "WHERE FOR_METALINK = 'YES' AND PROTOCOL = 'HTTPS'";

  /**
   * The support site's proxy as host:port (the host alone when it has no port), read from the
   * repository with the connection of the current execution context; null when there is none.
   */
  public static String getMOSProxy() throws SQLException
  {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MOS_PROXY_SQL);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      String host = rs.getString(1);
      String port = rs.getString(2);
      return (port == null) ? host : host + ":" + port;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The text as it may stand inside a Perl double-quoted string: backslashes, double quotes and
   * the sigils $ and @ escaped, so that Perl takes it literally.
   */
  public static String getEscapedOutputForPerl(String text)
  {
    if (text == null)
      return null;
    StringBuilder sb = new StringBuilder(text.length() + 8);
    for (char c : text.toCharArray())
    {
      if (c == '\\' || c == '"' || c == '$' || c == '@')
        sb.append('\\');
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * The index of the path's last separator, '/' or '\\'; -1 when it has none.
   */
  public static int findLastSeparator(String path)
  {
    return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
  }

  /**
   * Logs (at debug level, when service names may be shown) the connect descriptor that a
   * method built, with the API and the values it used.
   */
  public static void logConnectDescriptor(String className, String methodName, String connectDescriptor,
                                          String apiName, String params)
  {
    if (oracle.sysman.db.uix.DBUtil.showServiceName() && s_log.isDebugEnabled())
    {
      s_log.debug(new Date() + " , called from class " + className + ", inside method " + methodName
                  + ", Connect descriptor " + connectDescriptor + " generated using " + apiName
                  + " parameters passed " + params);
    }
  }

  /** The rule that frames the job log's sections. */
  private static final String LOG_RULE = "========================================";

  /** The elements of the collection as text, separated by the separator ("" for none). */
  public static String join(String separator, Collection<?> values)
  {
    if (values == null)
      return "";
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (Object value : values)
    {
      if (!first)
        sb.append(separator);
      sb.append(value);
      first = false;
    }
    return sb.toString();
  }

  /** True when the text is null or empty. */
  public static boolean isNullOrEmpty(String text)
  {
    return text == null || text.length() == 0;
  }

  /** The actual values of the scalar values of a procedure's list variable, in their order. */
  public static List<String> convertListSVAToListString(List<ScalarValue> values)
  {
    List<String> list = new ArrayList<String>();
    if (values != null)
    {
      for (ScalarValue value : values)
        list.add(value == null ? null : value.getActualValue());
    }
    return list;
  }

  /** The heading of a section of the job log: the title between two rules. */
  public static String getHeader(String title)
  {
    return LOG_RULE + "\n" + title + "\n" + LOG_RULE;
  }

  /** The rule that ends a section of the job log. */
  public static String getFooter()
  {
    return LOG_RULE;
  }

  /** The name and type ({name, type}) of the target of the GUID (hex); null when there is none. */
  public static String[] getTargetNameTargetTypeFromMgmtTargets(Connection conn, String targetGuid)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT target_name, target_type FROM MGMT_TARGETS WHERE target_guid = HEXTORAW(?)");
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The GUID (hex) of the target of the name and type; null when there is none. */
  public static String getTargetGuidFromMgmtTargets(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT RAWTOHEX(target_guid) FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
