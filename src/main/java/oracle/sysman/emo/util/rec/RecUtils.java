package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.am.br.pojo.util.AmConstants;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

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

  /**
   * A new random password as long as the given one (at least 12 characters): a letter first, then
   * letters and digits, with an upper case letter, a lower case letter and a digit in it.
   */
  public static String generateNewPassword(String password)
  {
    String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ", lower = "abcdefghijklmnopqrstuvwxyz", digits = "0123456789";
    String all = upper + lower + digits;
    java.security.SecureRandom random = new java.security.SecureRandom();
    int length = Math.max(12, password == null ? 0 : password.length());
    StringBuilder sb = new StringBuilder();
    sb.append(upper.charAt(random.nextInt(upper.length())));
    sb.append(lower.charAt(random.nextInt(lower.length())));
    sb.append(digits.charAt(random.nextInt(digits.length())));
    while (sb.length() < length)
      sb.append(all.charAt(random.nextInt(all.length())));
    return sb.toString();
  }

  /**
   * The storage container URL that a cloud backup's SBT channel parameters name (the first
   * http or https URL among them, up to a comma, parenthesis, quote or blank); null when none.
   */
  public static String getStorageContainerURL(String tapeParms)
  {
    if (tapeParms == null)
      return null;
    java.util.regex.Matcher m =
      java.util.regex.Pattern.compile("https?://[^,()'\"\\s]+", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(tapeParms);
    return m.find() ? m.group() : null;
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

  /** The rule that opens a section of the job log. */
  public static String getHeader()
  {
    return LOG_RULE;
  }

  /** The rule that ends a section of the job log. */
  public static String getFooter()
  {
    return LOG_RULE;
  }

  /**
   * The name and type ({name, type}) of the target of the GUID (hex); null when there is none or
   * the repository can't be read.
   */
  public static String[] getTargetNameTargetTypeFromMgmtTargets(Connection conn, String targetGuid)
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
    catch (SQLException e)
    {
      s_log.severe("The target of GUID " + targetGuid + " can't be read", e);
      return null;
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

  /**
   * The GUID (hex) of the primary of the Data Guard configuration of the database of the GUID;
   * null when the repository knows none.
   */
  public static String getPrimaryTargetGuid(Connection conn, String targetGuid)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(BackupSQLList.GET_PRIMARY_GUID);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * A name for a submission of a procedure: its prefix, the qualifier (if any) and the target,
   * then the time, e.g. Configure_ZDLRA_stby_1700000000000.
   */
  public static String generateProcedureName(String prefix, String qualifier, String targetName)
  {
    StringBuffer name = new StringBuffer(prefix);
    if (!isNullOrEmpty(qualifier))
      name.append('_').append(qualifier);
    if (!isNullOrEmpty(targetName))
      name.append('_').append(targetName);
    return name.append('_').append(System.currentTimeMillis()).toString();
  }

  /** The home of the database plug-in of the agent of the host; null when none is deployed. */
  public static String getAgentDBPluginHome(Connection conn, String hostName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(BackupSQLList.GET_AGENT_DB_PLUGIN_HOME);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The current availability status of each target (name and type at the same index); an
   * unknown target, or one that can't be read, gives null at its index.
   */
  public static List<String> getAvailabilityForTargets(Connection conn, List<String> targetNames,
                                                       List<String> targetTypes)
  {
    List<String> statuses = new ArrayList<String>();
    for (int i = 0; i < targetNames.size(); i++)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String status = null;
      try
      {
        stmt = conn.prepareStatement("SELECT availability_status FROM mgmt$availability_current "
                                     + "WHERE target_name = ? AND target_type = ?");
        stmt.setString(1, targetNames.get(i));
        stmt.setString(2, targetTypes.get(i));
        rs = stmt.executeQuery();
        if (rs.next())
          status = rs.getString(1);
      }
      catch (SQLException e)
      {
        s_log.severe("Availability of " + targetNames.get(i) + " can't be read", e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      statuses.add(status);
    }
    return statuses;
  }

  /**
   * The name of the named credential of the reference, for the target; null when the reference
   * names none.
   */
  public static String getCredName(EMCredentialReference credRef, String targetName)
  {
    return DBCloneUtil.getCredName(credRef);
  }

  /**
   * A new configuration of the deployment procedure of the name: of the version given, else of
   * its latest out-of-box version.
   */
  public static ProcedureConfiguration getProcedureConfiguration(EMConnection conn, ProcedureManagerFactory factory,
                                                                 String procName, String procVersion)
    throws PAFException
  {
    ProcedureManager manager = factory.getManager();
    Procedure procedure = procVersion == null ? manager.getLatestOOBProcedureByName(procName)
                                              : manager.getProcedureByName(procName, procVersion);
    return manager.createProcedureConfiguration(procedure);
  }

  /**
   * Whether the recovery appliance (the database target, reached with the credential) has the
   * database of the DBID registered.
   */
  public static boolean isDbRegisteredinRC(EMConnection repConn, String targetName, String targetType,
                                           EMCredentialReference credRef, long dbid)
    throws Exception
  {
    Connection raConn = DBConnectionFactory.getSharedFactory().createConnection(targetName, targetType,
                                                                              credRef.getCredential());
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = raConn.prepareStatement(BackupSQLList.CHECK_IF_DB_REGISTERED_TO_RA);
      stmt.setLong(1, dbid);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      raConn.close();
    }
  }

  /**
   * The media management parameters of an SBT channel setting (the text of its PARMS, without
   * the quotes); a setting without PARMS as it is.
   */
  public static String processMMV(String channelConfig)
  {
    if (channelConfig == null)
      return null;
    int parms = channelConfig.toUpperCase().indexOf("PARMS");
    if (parms < 0)
      return channelConfig;
    String rest = channelConfig.substring(parms + "PARMS".length()).trim();
    if (rest.length() > 1 && (rest.charAt(0) == '\'' || rest.charAt(0) == '"'))
    {
      int end = rest.lastIndexOf(rest.charAt(0));
      return end > 0 ? rest.substring(1, end) : rest.substring(1);
    }
    return rest;
  }

  /**
   * The target's list of recovery appliance databases (its amdbTarget property) with the
   * appliance's database of the data added, under the credential given (amdbCreds).
   */
  public static TargetList createAmDbTargetList(Target target, AMDatabaseData data, EMCredentialReference credRef)
    throws CredentialException
  {
    TargetList amdbTargets = (TargetList) target.getProperty("amdbTarget");
    Target amdb = amdbTargets.createTarget();
    amdb.setName(data.getTargetName());
    amdb.setType(data.getTargetType());
    amdb.addCredential("amdbCreds", credRef);
    amdbTargets.add(amdb);
    return amdbTargets;
  }

  /** The repository property under which a database's Recovery Appliance override connect descriptor is kept. */
  private static final String RA_OVERRIDE_CONN_PROP = "RAOverrideConnectStr";

  /** Whether the media management parameters (the SBT PARMS) load the Recovery Appliance's library. */
  public static boolean isRAConfigured(String mmvParameter)
  {
    return mmvParameter != null
           && mmvParameter.toLowerCase().contains(AmConstants.DBLRA_SBT_LIBRARY_NAME);
  }

  /**
   * The Recovery Appliance configuration properties (name to value) saved for the target (GUID
   * hex) by the user; empty when there are none or they can't be read.
   */
  public static Map<String, String> getAllRAConfigProps(Connection repConn, String targetGuid, String emUser)
  {
    Map<String, String> props = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement("select raconf.property_name, raconf.property_value from MGMT_RCVCAT_RA_CONFIG_INFO raconf, "
                                      + "mgmt_rcvcat_repos rep where rep.target_guid = hextoraw(?) and rep.em_user = ? "
                                      + "and rep.RA_CONFIG_INFO_GUID = raconf.RA_CONFIG_INFO_GUID");
      stmt.setString(1, targetGuid);
      stmt.setString(2, emUser);
      rs = stmt.executeQuery();
      while (rs.next())
        props.put(rs.getString(1), rs.getString(2));
    }
    catch (SQLException e)
    {
      s_log.severe("RecUtils.getAllRAConfigProps: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return props;
  }

  /** Whether the target's backups are configured to a preferred and an alternate Recovery Appliance. */
  public static boolean isAlternateRecoveryApplianceConfigured(Connection repConn, String targetGuid, String emUser)
  {
    return "YES".equalsIgnoreCase(getAllRAConfigProps(repConn, targetGuid, emUser).get("isAltRaConfig"));
  }

  /** The properties (name to value) of the Recovery Appliance target; empty when it has none. */
  public static Map<String, String> getDblraTargetInfo(Connection repConn, String raTargetName)
  {
    Map<String, String> props = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement("select p.property_name, p.property_value from mgmt_targets t, mgmt_target_properties p "
                                      + "where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ?");
      stmt.setString(1, raTargetName);
      stmt.setString(2, "oracle_dblra");
      rs = stmt.executeQuery();
      while (rs.next())
        props.put(rs.getString(1), rs.getString(2));
    }
    catch (SQLException e)
    {
      s_log.severe("RecUtils.getDblraTargetInfo: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return props;
  }

  /**
   * The Recovery Appliance that the catalog connect descriptor reaches, as {db unique name,
   * state of the appliance (ON when it serves)}, asked of the appliance with the catalog user.
   */
  public static String[] getConnectedRaInfo(Connection repConn, String perlPath, String targetName, String targetType,
                                            EMCredentialReference hostCredRef, String rcUsername, String rcPassword,
                                            String rcConnStr, String oracleHome, StringBuffer jobOutput)
    throws SQLException
  {
    Connection raConn = DBConnectionFactory.getSharedFactory().createConnection(rcConnStr, rcUsername, rcPassword, null);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = raConn.prepareStatement("select (select db_unique_name from v$database), (select state from ra_server) from dual");
      rs = stmt.executeQuery();
      return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      raConn.close();
    }
  }

  /** The GUID of the credential of the recovery catalog (GUID hex); null when there is none. */
  public static String getRCCredGUID(Connection repConn, String rcvcatGuid)
  {
    return queryString(repConn, "select rawtohex(rcvcat_password) from mgmt_rcvcat_config where rcvcat_guid = hextoraw(?)",
                       rcvcatGuid);
  }

  /**
   * The catalog connect string saved for the catalog user on the Recovery Appliance of the
   * database unique name; null when there is none.
   */
  public static String getAvmRcConnectStringFromRepos(Connection repConn, String raDbUniqueName, String rcUsername)
  {
    return queryString(repConn, "select c.rcvcat_connect_str from mgmt_rcvcat_config c where upper(c.rcvcat_username) = upper(?) "
                       + "and c.target_guid in (select target_guid from mgmt$target_properties where property_name = 'DBName' "
                       + "and lower(property_value) = lower(?))", rcUsername, raDbUniqueName);
  }

  /** The DBName property of the database target; null when it has none. */
  public static String getTargetDbName(Connection repConn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.GET_TARGET_DB_PROPERTIES);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(2) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Whether the media management parameters configured in the database (reached with the
   * credential) hold a $ variable.
   */
  public static boolean checkIfMmvContainsDollarVariable(String targetName, String targetType, EMCredentialReference credRef)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = DBConnectionFactory.getSharedFactory().createConnection(targetName, targetType, credRef.getCredential());
      stmt = conn.prepareStatement(BackupSQLList.getMMVParameter);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String mmv = processMMV(rs.getString(1));
        if (mmv != null && mmv.contains("$"))
          return true;
      }
    }
    catch (Exception e)
    {
      s_log.severe("RecUtils.checkIfMmvContainsDollarVariable: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
    return false;
  }

  /** Deletes the Recovery Appliance configuration properties of the target (GUID hex), for all users. */
  public static void deleteRaConfigInfo(Connection repConn, String targetGuid)
  {
    executeUpdate(repConn, BackupSQLList.delRaConfigInfo, targetGuid);
  }

  /** Saves the Recovery Appliance override connect descriptor of the target (GUID hex) for the user. */
  public static void insertRaOverrideConnDescProp(Connection repConn, String targetGuid, String emUser, String connectDesc)
  {
    executeUpdate(repConn, BackupSQLList.insertRaConfigProp, RA_OVERRIDE_CONN_PROP, connectDesc, targetGuid, emUser);
  }

  /** Sets the value of a Recovery Appliance configuration property of the target (GUID hex) for the user. */
  public static void updateRaConfigProp(Connection repConn, String targetGuid, String emUser, String name, String value)
  {
    executeUpdate(repConn, BackupSQLList.updateRaConfigProp, value, targetGuid, emUser, name);
  }

  /**
   * Sets the value of a property of the target in the repository.
   *
   * @throws InvalidPropertyException when the target holds no property of that name
   */
  public static void updateTargetProperty(Connection repConn, String targetName, String targetType, String name, String value)
    throws InvalidPropertyException
  {
    if (executeUpdate(repConn, "UPDATE mgmt_target_properties SET property_value = ? WHERE property_name = ? AND target_guid = "
                  + "(SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?)",
                  value, name, targetName, targetType) == 0)
      throw new InvalidPropertyException("Target " + targetName + " (" + targetType + ") has no property " + name,
                                         null, null);
  }

  private static String queryString(Connection conn, String sql, String... binds)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      s_log.severe("RecUtils.queryString: " + e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The count of rows that the statement changed; 0 when it failed. */
  private static int executeUpdate(Connection conn, String sql, String... binds)
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      return stmt.executeUpdate();
    }
    catch (SQLException e)
    {
      s_log.severe("RecUtils.executeUpdate: " + e);
      return 0;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
