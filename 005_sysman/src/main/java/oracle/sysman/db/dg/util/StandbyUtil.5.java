package oracle.sysman.db.dg.util;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Static helper methods for Data Guard work: URL and path handling, host and address checks, help topic
 * mapping, parameter statements and target lookups.
 */
public class StandbyUtil
{
  public static final org.apache.log4j.Category logger = org.apache.log4j.Category.getInstance("em.dataguard");

  public static String convertSlashForwardToBack(final String fileNames)
  {
    final char[] charArray = fileNames.toCharArray();

    final StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < charArray.length; i++)
    {
      if (charArray[i] == '/')
      {
        buffer.append('\\');
      }
      else
      {
        buffer.append(charArray[i]);
      }
    }

    return buffer.toString();
  }

  public static String getIPAddr(String hostname)
  {
    if (hostname == null)
      return null;

    hostname = hostname.trim().toLowerCase();

    try
    {
      final String iaddr = InetAddress.getByName(hostname).getHostAddress();
      return iaddr;
    }
    catch (final UnknownHostException e)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("StandbyUtil.getIPAddr: unknown host exception for " + hostname);
      }
      return null;
    }
  }

  public static String getPathNameFromPath(final String path)
  {

    if (StandbyUtil.logger.isInfoEnabled())
    {
      StandbyUtil.logger.info("\tchecking path = " + path);
    }

    final int slash = path.lastIndexOf('/');
    final int backslash = path.lastIndexOf('\\');
    final int bracket = path.lastIndexOf(']');

    final int index = Math.max(Math.max(slash, backslash), bracket);
    if (index == -1)
    {
      return path; // there is no separator in the path
    }

    return path.substring(0, index);
  }

  public static String rmTerminator(String path)
  {

    int slash = -1;
    int backslash = -1;

    if (path == null)
    {
      return null;
    }
    else if (path.equals(""))
    {
      return "";
    }

    slash = path.lastIndexOf('/');
    backslash = path.lastIndexOf('\\');

    if (slash == (path.length() - 1))
    {
      path = path.substring(0, slash);
    }
    else if (backslash == (path.length() - 1))
    {
      path = path.substring(0, backslash);
    }
    return path;
  }

  public static String addTerminator(final String tf)
  {
    final int slash = tf.lastIndexOf('/');
    final int backslash = tf.lastIndexOf('\\');
    final int bracket = tf.lastIndexOf(']');

    final int index = Math.max(Math.max(slash, backslash), bracket);
    if (index == tf.length() - 1)
    {
      return tf;
    }

    final StringBuffer path = new StringBuffer(tf);

    int index1 = tf.indexOf('/');
    if (index1 != -1)
    {
      path.append("/");
    }

    index1 = tf.indexOf('\\');
    if (index1 != -1)
    {
      path.append("\\");
    }

    index1 = tf.indexOf(']');
    if (index1 != -1)
    {
      path.append("]");
    }

    return path.toString();
  }

  public static String addTerminatorDefault(final String tf)
  {
    final String ret = addTerminator(tf);
    if (ret.equals(tf)) // addTerminator appended nothing
    {
      final StringBuffer path = new StringBuffer(tf);
      path.append("/");
      return path.toString();
    }
    return ret;
  }

  public static String buildRedirectURL(final HttpServletRequest request, final String eventName)
  {
    return buildRedirectURL(request, eventName, null, null);
  }

  public static String buildRedirectURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value)
  {
    String url = request.getContextPath() + buildURL(request, eventName, param1Name, param1Value);
    return url;
  }

  public static String buildRedirectURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value, final String param2Name, final String param2Value)
  {
    String url = request.getContextPath() + buildURL(request, eventName, param1Name, param1Value, param2Name, param2Value);
    return url;
  }

  public static String buildURL(final HttpServletRequest request, final String eventName)
  {
    return buildURL(request, eventName, null, null);
  }

  public static String buildURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value)
  {
    return buildURL(request, eventName, param1Name, param1Value, null, null);
  }

  public static String buildURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value, final String param2Name, final String param2Value)
  {
    // the base URL below already carries a query string
    boolean hasParams = true;

    StringBuffer urlBuf = new StringBuffer("/console/database/dataguard");
    urlBuf.append("?redirect=true&noADSPageRefresh=true");

    // eventName can be null
    if (eventName != null)
    {
      urlBuf.append("&event=").append(URLUtil.encode(eventName));
      hasParams = true;
    }

    if (param1Name != null && param1Value != null)
    {
      if (hasParams)
        urlBuf.append("&");
      else
      {
        urlBuf.append("?");
        hasParams = true;
      }

      urlBuf.append(param1Name).append("=").append(URLUtil.encode(param1Value));
    }

    if (param2Name != null && param2Value != null)
    {
      if (hasParams)
        urlBuf.append("&");
      else
      {
        urlBuf.append("?");
      }
      urlBuf.append(param2Name).append("=").append(URLUtil.encode(param2Value));
    }

    // Append the target and type request parameters
    String urlStr = ParamUtil.appendParams(urlBuf.toString(), "target,type", request);

    return urlStr;
  }

  public static String buildGenericURL(final HttpServletRequest request, final String url, final String[] params,
    final String[] values)
  {

    boolean hasParams = false;

    final StringBuffer urlBuf = new StringBuffer(url);

    if (params.length != values.length)
    {

      return null;

    }

    for (int i = 0; i < params.length; i++)
    {

      final String param = params[i];

      final String val = values[i];

      if (param != null && val != null)
      {

        if (hasParams)
        {

          urlBuf.append("&");

        }
        else
        {

          urlBuf.append("?");

          hasParams = true;

        }

        urlBuf.append(param).append("=").append(URLUtil.encode(val));

      }

    }

    return urlBuf.toString();

  }

  public static String getStatusIcon(final PageInfo pageInfo, final String status, final ResourceBundle bundle)
  {
    if (status.equalsIgnoreCase(bundle.getString("NORMAL")) || status.equalsIgnoreCase("Success"))
    {
      return getImagePath(pageInfo, "images/okind_status.gif");
    }
    else if (status.equalsIgnoreCase(bundle.getString("ERROR")) || status.equalsIgnoreCase("Failure"))
    {
      return getImagePath(pageInfo, "images/criticalind_status.gif");
    }
    else if (status.equalsIgnoreCase(bundle.getString("WARNING")) || status.equalsIgnoreCase("Warning"))
    {
      return getImagePath(pageInfo, "images/warning.gif");
    }
    else
    {
      return getImagePath(pageInfo, "images/unknown.gif");
    }
  }

  @Deprecated
  public static String formDescriptor(final String descriptor)
  {
    int index = 0;
    // remove service name
    if ((index = descriptor.indexOf("/")) == -1)
    {
      return descriptor;
    }

    final String service = descriptor.substring(index + 1);
    // separate host and port
    final StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index), ":", false);
    if (destTokenizer.countTokens() == 0)
    {
      return descriptor;
    }

    final String host = destTokenizer.nextToken();
    final String port = destTokenizer.nextToken();
    final String protocol = DBJobObject.getProtocol(descriptor);

    final String ret = "(description=" + "(address=" + "(host=" + host + ")" + "(protocol=" + protocol + ") " + "(port=" + port + "))"
      + "(connect_data=" + "(service_name=" + service + ")" + "(server=dedicated)))";

    return ret;

  }

  public static void setPageForward(final PageInfo pageInfo, final PageForward pageFwd)
  {

    final HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("fwdRqd", pageFwd);

  }

  public static void checkSysdbaRole(final EMConnection conn, final ResourceBundle bundle, final boolean is12cOrHigher) throws VxxStandbyException
  {
    // For 12c or higher, SYSDG is accepted as well as SYSDBA
    if (is12cOrHigher)
    {
      if (!conn.getConnectingRole().equalsIgnoreCase("SYSDG") && !conn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
      {
        throw new VxxStandbyException(bundle.getString("SYSDBA_OR_SYSDG_REQUIRED_ERROR"));
      }
    }
    // Before 12c, the connection must be as SYSDBA
    else if (!conn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
    {
      throw new VxxStandbyException(bundle.getString("SYSDBA_REQUIRED_ERROR"));
    }
  }

  /** Maps the page name to the appropriate help ID */
  public static String mapHelpPage(final HttpServletRequest request, final String page)
  {
    return mapHelpPage(request, page, "");

  }

  public static String mapHelpPage(final HttpServletRequest request, final String page, final String helper)
  {
    String helpID = "oemdba_consens_data_guard_page"; // default

    if (page.equals("database/dataguard/dataguardConfig"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("database/dataguard/dataguardPerf"))
    {
      helpID = "oemdba_consens_data_guard_performance_overview_page";
    }
    else if (page.equals("database/dataguard/dataguardPerfR2"))
    {
      helpID = "oemdba_consens_data_guard_performance_overview_10g_page";
    }
    else if (page.equals("database/dataguard/dataguardConfirm"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("database/dataguard/removeObject"))
    {
      if (helper.equals("removeConfig"))
      {
        helpID = "oemdba_consens_data_guard_remove_configuration_confirmation_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_remove_database_confirmation_page";
      }
    }
    else if (page.indexOf("database/dataguard/editDatabase") != -1)
    {
      helpID = "oemdba_consens_standby_database_general_page";
    }

    else if (page.indexOf("database/dataguard/editStandbyProps") != -1)
    {
      helpID = "oemdba_consens_standby_database_standby_role_properties_page";
    }
    else if (page.indexOf("database/dataguard/editCommonProps") != -1)
    {
      helpID = "oemdba_consens_standby_database_common_properties_page";
    }
    else if (page.equals("database/dataguard/editProtMode"))
    {
      helpID = "oemdba_consens_data_guard_edit_protection_mode_select_page";
    }
    else if (page.equals("database/dataguard/editProtSRL"))
    {
      if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_configure_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_standby_redo_logs_page";
      }
    }
    else if (page.equals("database/dataguard/editProtConfirmUpgrade"))
    {
      if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
      }

    }
    else if (page.equals("database/dataguard/editProtConfirmDowngrade"))
    {
      if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
      }
    }
    else if (page.equals("database/dataguard/editAfoMode"))
    {
      helpID = "oemdba_consens_automatic_failover_change_mode_page";
    }
    else if (page.equals("database/dataguard/afoFlashback"))
    {
      helpID = "oemdba_consens_automatic_failover_flashback_page";
    }
    else if (page.equals("database/dataguard/afoObserver"))
    {
      helpID = "oemdba_consens_automatic_failover_observer_page";
    }
    else if (page.equals("database/dataguard/addLsbySkip"))
    {
      helpID = "oemdba_consens_data_guard_add_logical_skip_page";
    }
    else if (page.equals("database/dataguard/confirmVerify"))
    {
      helpID = "oemdba_consens_data_guard_verify_page";
    }
    else if (page.equals("database/dataguard/logSummary"))
    {
      helpID = "oemdba_consens_data_guard_log_file_details_page";
    }
    else if (page.equals("database/dataguard/failover"))
    {
      helpID = "oemdba_consens_data_guard_failover_confirmation_page";
    }
    else if (page.equals("database/dataguard/failoverRedirect"))
    {
      helpID = "oemdba_consens_data_guard_failover_redirect_page";
    }
    else if (page.equals("database/dataguard/switchover"))
    {
      helpID = "oemdba_consens_data_guard_switchover_confirmation_page";
    }
    else if (page.equals("database/dataguard/dglogin"))
    {
      if (helper.equals("applyCreds"))
      {
        helpID = "oemdba_consens_data_guard_host_login_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_database_login_page";
      }
    }
    else if (page.equals("database/dataguard/dgRedirect"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("/console/database/dataguard"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("database/dataguard/processing"))
    {
      if (helper.equals("verifyPage"))
      {
        helpID = "oemdba_consens_data_guard_verify_page";
      }
      else if (helper.equals("switchoverProcPage"))
      {
        helpID = "oemdba_consens_data_guard_switchover_processing_page";
      }

      else if (helper.equals("failoverProcPage"))
      {
        helpID = "oemdba_consens_data_guard_failover_processing_page";
      }
      else if (helper.equals("editProtPage"))
      {
        helpID = "oemdba_consens_data_guard_edit_protection_mode_processing_page";
      }
      else if (helper.equals("createNewPage"))
      {
        helpID = "oemdba_consens_add_standby_database_wizard_processing_page";
      }
      else if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_processing_page";
      }
      else if (helper.equals("reinstateProcPage"))
      {
        helpID = "oemdba_consens_data_guard_reinstate_processing_page";
      }
      else if (helper.equals("convertPage"))
      {
        helpID = "oemdba_consens_data_guard_convert_processing_page";
      }
      else if (helper.equals("removeDBorConfig"))
      {
        helpID = "oemdba_consens_data_guard_remove_db_or_config_processing_page";
      }
    }
    else if (page.equals("database/dataguard/createName"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard";

    }
    else if (page.equals("database/dataguard/createConnect"))
    {
      helpID = "oemdba_consens_add_standby_database_connect_page";
    }
    else if (page.equals("database/dataguard/createSource"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_backup_options_page";
    }
    else if (page.equals("database/dataguard/createBackup"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_backup_type_page";
    }
    else if (page.equals("database/dataguard/createAdvanced"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_file_locations_customize_page";
    }
    else if (page.equals("database/dataguard/createDest") || page.equals("database/dataguard/createDestDiffHost"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_file_locations_page";
    }
    else if (page.equals("database/dataguard/createSummary"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_review_page";
    }
    else if (page.equals("database/dataguard/createOptions"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_standby_configuration_page";
    }
    else if (page.equals("database/dataguard/createHome"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_standby_oracle_home_page";
    }
    else if (page.equals("database/dataguard/createWarning"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard";
    }
    else if (page.equals("database/dataguard/createLogin"))
    {
      helpID = "oemdba_consens_data_guard_database_login_page";
    }
    else if (page.equals("database/dataguard/createMultiplexOMF"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_multiplex_page";
    }
    else if (page.equals("database/dataguard/createASMLogin"))
    {
      helpID = "oemdba_consens_clone_database_asm_instance_login_page";
    }
    else if (page.equals("database/dataguard/createASMAdd"))
    {
      helpID = "oemdba_consens_clone_database_select_destination_asm_instance_page";
    }
    else if (page.equals("database/dataguard/createASMAdvanced"))
    {
      helpID = "oemdba_consens_clone_database_customize_tablespace_storage_page";
    }
    else
    {
      if (!checkEmpty(page) && StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("StandbyUtil.mapHelpPage: dghelp for " + page + " not mapped to any help ID.. Defaulting to " + helpID);
      }
    }

    Help.setHelpTopic(request, helpID);

    return page;
  }

  /** * Error logging routine ** */
  public static void logError(final String error)
  {
    if (error == null) return;
    if ((error.indexOf("ORA-16548") != -1) || (error.indexOf("ORA-16525") != -1) || (error.indexOf("ORA-16541") != -1)
      || (error.indexOf("ORA-16757") != -1) || (error.indexOf("ORA-16532") != -1))
    {
      if (StandbyUtil.logger.isInfoEnabled())
      {
        StandbyUtil.logger.info(error);
      }
    }
    else
    {
      StandbyUtil.logger.error(error);
    }
  }

  /** * Checks if the string is empty. ** */
  public static boolean checkEmpty(final String val)
  {
    return ((null == val) || (0 == val.trim().length()));
  }

  /** * Checks if the character array is empty. ** */
  public static boolean checkEmpty(final char[] val)
  {
    if ((val == null) || (val.length == 0))
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  /**
   * Returns True if the DB paths are the same. On Windows the compare ignores case and treats forward
   * slashes as backslashes; elsewhere the compare is case sensitive.
   * @param path1 - LhsDb path
   * @param path2 - Rhs Db Path
   * @param isWin - true if Win platform, false otherwise
   * @return - boolean
   */
  public static boolean pathMatch(final String path1, final String path2, final boolean isWin)
  {
    if (isWin)
    {
      return convertSlashForwardToBack(path1).equalsIgnoreCase(convertSlashForwardToBack(path2));
    }
    else
    {
      return (path1.equals(path2));
    }
  }

  /** * Sets system parameter in the SPFILE ** */
  public static void setParameterSpfile(final EMConnection conn, final String param, final String val) throws java.sql.SQLException
  {
    final String sql = "alter system set " + param + " = " + val + " scope=spfile";
    conn.executeDDL(sql);
  }

  /** *Sets the system parameter on memory and SPFile ** */
  public static void setParameterBoth(final EMConnection conn, final String param, final String val) throws java.sql.SQLException
  {
    final String sql = "alter system set " + param + " = " + val + " scope=both";
    conn.executeDDL(sql);
  }

  /** * Reset the system parameter ** */
  public static void resetParameter(final EMConnection conn, final String param, final String sid) throws java.sql.SQLException
  {
    final String sql = "alter system reset " + param + " sid='" + sid + "'";
    conn.executeDDL(sql);
  }

  /**
   * Deletes a file
   * @param filename  name of file with absolute path to delete
   * @return true if deleted, false if file not found or null or empty 
   */
  public static boolean deleteFile(final String filename)
  {
    if (filename == null || filename.equals(""))
    {
      return false;
    }
    File f = new File(filename);
    if (f.exists())
    {
      return f.delete();
    }
    else
    {
      return false;
    }
  }

  public static boolean isSameHost(String host1, String host2)
  {
    if (checkEmpty(host1) || checkEmpty(host2))
    {
      return false;
    }
    // *** First check with the hosts as is, if they match, then great
    if (host1.equalsIgnoreCase(host2))
    {
      return true;
    }
    else
    {
      // *** Compare the short host names unless one of them is an IP address
      if (!isHostDiscoveredByIP(host1) && !isHostDiscoveredByIP(host2))
      {
        String h1 = host1;
        String h2 = host2;
        if (h1.indexOf('.') != -1)
        {
          h1 = h1.substring(0, h1.indexOf('.'));
        }
        if (h2.indexOf('.') != -1)
        {
          h2 = h2.substring(0, h2.indexOf('.'));
        }
        if (h1.equalsIgnoreCase(h2))
        {
          return true;
        }
      }
    }

    // *** Check if domain is contained in host and strip
    if (host1.indexOf('\\') != -1)
    {
      host1 = host1.substring(host1.indexOf('\\') + 1);
    }
    if (host2.indexOf('\\') != -1)
    {
      host2 = host2.substring(host2.indexOf('\\') + 1);
    }

    // *** Compare the resolved IP addresses
    String ip1 = getIPAddr(host1);
    String ip2 = getIPAddr(host2);
    if (checkEmpty(ip1) || checkEmpty(ip2))
    {

      return false;
    }
    return (ip1.equals(ip2));
  }

  public static boolean isHostDiscoveredByIP(final String host)
  {
    if (checkEmpty(host))
    {
      return false;
    }

    final Pattern pattern = Pattern
      .compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
        + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    final Matcher matcher = pattern.matcher(host);
    return matcher.matches();
  }

  public static DBInfo getCurrentDBInfo(final ConfigBean configbean)
  {
    return getCurrentDBInfo(configbean, configbean.getTargetName());
  }

  public static DBInfo getCurrentDBInfo(final ConfigBean configbean, final String target)
  {
    if (configbean == null)
    {
      return null;
    }
    if (target == null)
    {
      return null;
    }
    try
    {
      Vector dbList = configbean.getConfig().getDBList();
      for (int i = 0; i < dbList.size(); i++)
      {
        final DBInfo dbInfo = (DBInfo) dbList.elementAt(i);
        final boolean match = StandbyUtil.targetMatch(target, dbInfo, configbean.getPageInfo());
        if (match)
        {
          return dbInfo;
        }
      }
    }
    catch (final SQLException e)
    {
      return null;
    }

    return null;
  }

  public static DBInfo getTargetDBInfo(final ConfigBean configbean, final String target)
  {
    if (LangUtil.isEmpty(target))
    {
      return null;
    }
    if (configbean == null || configbean.getConfig() == null || configbean.getDBs() == null)
    {
      return null;
    }
    try
    {
      final ConfigInfo configInfo = configbean.getConfig();
      DBInfo dbInfo = configInfo.getDB(target);
      if (dbInfo != null)
      {
        return dbInfo;
      }

      final Vector dbList = configInfo.getDBList();

      for (int i = 0; i < dbList.size(); i++)
      {
        dbInfo = (DBInfo) dbList.elementAt(i);
        final StandbyTargetInfo standbyInfo = StandbyTargetService.getDBTargetInfo(configbean.getNormalRepConn(), dbInfo);
        if (standbyInfo != null)
        {
          final String standby = standbyInfo.getTargetName();
          if (standby != null)
          {
            if (standby.equals(target))
            {
              return dbInfo;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("StandbyUtil.getTargetDBInfo() : Exception occured while fetching the DBInfo for target:" + target, e);
    }

    return null;
  }

}
