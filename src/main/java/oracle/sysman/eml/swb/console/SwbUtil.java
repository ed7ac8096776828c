package oracle.sysman.eml.swb.console;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAgentUserAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.jobs.InternalCommandType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.InvalidTargetException;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.SwbCredException;
import oracle.sysman.emSDK.swb.SwbException;
import oracle.sysman.emSDK.swb.SwbRemoteOpException;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.host.admin.HostAdminUtils;
import oracle.sysman.eml.swb.console.common.ConfirmationModel;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SwbUtil
{
  private static Logger s_logger = Logger.getLogger(SwbUtil.class.getName());
  public final static String SWB_SUPPORT_KEY = "swbSupported";
  /**
   * These are doubles so that size arithmetic is done in floating point rather than as integer
   * division.
   */
  private final static double MEGA = 1024*1024;
  private final static double KILO = 1024;
 
  // ----------------------------------------
  // ADR Properties
  // ----------------------------------------
  // ADR Package Location
  public static final String PACKAGE_DIR = "PackageDir";
  
  // ADR Base Location
  public static final String ADR_BASE = "AdrBase";
  
  // Complete ADR Home directory path (includes base)
  public static final String ADR_HOME = "AdrHome";
  
  public static final String UPDATE_DA_FLAG = "UpdateDa";
  
  public static final String RUN_RDA_COLLECTION = "RunRdaCollection";
  
  // Incident Manager Alerted (Notified) Flag
  public static final String INC_MGR_ALERTED = "IncMgrAlerted";

  // ----------------------------------------
  // ADR Output Error Messages
  // ----------------------------------------
  public static final String DA_ERROR = "DA_ERROR|";

  private static final int BUFFER_SIZE = 1024;

  private static final String COMMAND = "%perlbin%/perl";

  private static final String TAR_PERL_FILE = "my $tarFileName=\"<tar_file_name>\";\n" +
                                              "my $fileList=\"<file_list>\";\n\n" + 
                                              "$rc = tarFileList($tarFileName,$fileList);\n" + 
                                              "exit $rc;\n\n" + 
                                              "sub tarFileList\n" +
                                              "{\n" +
                                              "   my $tarFileName=shift();\n" +
                                              "   my $filesToTar=shift();\n" +
                                              "   my $cmd=\"tar -chzf $tarFileName $filesToTar\";\n" +
                                              "   my $status=system($cmd);\n" +
                                              "   if (($status >>=8) != 0){\n" +
                                              "       die \"Failed to create tar file\";\n" +
                                              "   }\n"  +
                                              "}";

  private static final String SIZE_CHECK_PERL_FILE = "my $fileList=\"<file_list>\";\n\n" + 
                                                     "$rc = tarFileList($fileList);\n" + 
                                                     "exit $rc;\n\n" + 
                                                     "sub tarFileList\n" +
                                                     "{\n" +
                                                     "   my $filesToTar=shift();\n" +
                                                     "   my $size=`tar -Phcz $fileList | wc -c`;\n" +
                                                     "   print $size;\n" +
                                                     "}"; 
  
  // ----------------------------------------
  // SQL Statements
  // ----------------------------------------
  private static final String QUERY_TARGET = "SELECT target_name, target_type, target_guid, emd_url " +
                                             "FROM mgmt_targets " + 
                                             "WHERE target_type = ? AND target_name = ?";
  
  private static final String QUERY_TARGET_BY_GUID = "SELECT target_name, target_type, target_guid, emd_url " +
                                                     "FROM mgmt_targets " + 
                                                     "WHERE target_guid = hextoraw(?)";


  private static final String QUERY_EMD_URL_BY_AGENT_HOSTNAME =
    "SELECT emd_url " +
      "FROM mgmt_targets " +
      "WHERE target_type = 'oracle_emd' " +
      "AND host_name = ?";

  private static final String QUERY_REMOTE_IP_ADDRESS =
          "SELECT PROPERTY_VALUE " + 
          "FROM MGMT$TARGET_PROPERTIES " + 
          "WHERE TARGET_TYPE='host' " + 
          "AND PROPERTY_NAME='IP_address' " + 
          "AND TARGET_NAME  =   (SELECT HOST_NAME   " + 
          "FROM MGMT$TARGET   " + 
          "WHERE TARGET_NAME=?   " + 
          "AND TARGET_TYPE=? " + 
          " )";

  // Get the version of a plugin deployed on a destination.
  private static final String GET_PLUGIN_VERSION =
    "SELECT version " +
      "FROM gc$current_deployed_plugin " +
      "   WHERE plugin_id = ? AND content_type = 'Plugin' AND " +
      "      destination_type = ? AND destination_name = ?";

  private static final String GET_ADR_PROPERTIES = 
    "SELECT property_name, property_value " +
      "FROM em_swb_properties " +
      "   WHERE target_name = ? AND " +
      "      target_type = ?";
  
  /*
   * Get all properties from database for a target instance and its parents.
   * Only applies to target types database and weblogic. 
   */ 
  private static final String GET_EM_TARGET_AND_PARENT_PROPERTIES =
    "SELECT UPPER(TARGET_TYPE) || '.' || PROPERTY_NAME || '=' || PROPERTY_VALUE " +
      "FROM MGMT$TARGET_PROPERTIES " +
      "WHERE target_guid IN " + 
      " (SELECT composite_target_guid " +
      " FROM sysman.MGMT_FLAT_TARGET_MEMBERSHIPS " +
      " WHERE member_target_guid  = HEXTORAW(?) " + 
      " AND composite_target_type in ('weblogic_j2eeserver','rac_database') " +
      " UNION " + 
      " SELECT HEXTORAW(?) FROM dual " +
      " )";  
  
  private static final String GET_EM_SWB_PROPERTY = 
    "SELECT PROPERTY_NAME, PROPERTY_VALUE " +
      "FROM em_swb_properties " +
      "   WHERE property_name = ? AND target_name = ? AND " +
      "      target_type = ?";
  
  private static final String CHECK_ADR_HOME = 
    "SELECT count(*) " +
      "FROM em_swb_properties " +
      "   WHERE property_value like ?";
  
  private static final String ADD_EM_SWB_PROP = 
    "begin em_swb_properties_pkg.add_em_swb_property(?,?,?,?); end;";

  private static final String ADD_EM_SWB_PROP_WITH_USER = 
    "begin em_swb_properties_pkg.add_em_swb_property(?,?,?,?,?); end;";

  private static final String REMOVE_EM_SWB_PROP = 
    "begin em_swb_properties_pkg.remove_em_swb_property(?,?,?); end;";

  private static final String PURGE_DATA = 
    "begin em_swb_purge_pkg.purge_data; end;";
  
  private static final String ADD_PROB_DESC = 
    "begin em_swb_user_created_prob_pkg.add_problem_desc(?,?,?,?); end;";
  
  private static final String QUERY_PROB_DESC = 
    "begin ? := em_swb_user_created_prob_pkg.get_problem_desc(?,?,?); end;";

  private static final String CLEANUP_USER_PROBLEMS = 
    "{CALL em_swb_user_created_prob_pkg.cleanup_problem_desc(?,?)}";

  private static final String SET_USER_ACTION_STATUS = 
    "{CALL em_swb_user_action_pkg.set_user_action_status(?,?,?,?,?,?,?)}";

  private static final String REMOVE_USER_ACTION_STATUS = 
    "{CALL em_swb_user_action_pkg.remove_core_user_action(?,?,?,?,?)}";

  private static final String QUERY_USER_ACTION_STATUS = 
    "begin ? := em_swb_user_action_pkg.get_user_action_status(?,?,?,?,?); end;";  
  
  private static final String QUERY_USER_ACTIONS_STATUS = 
    "begin ? := em_swb_user_action_pkg.get_user_actions_status(?,?,?,?); end;";  
  
  private static final String QUERY_DISTINCT_SOURCE = 
    "begin ? := em_swb_user_action_pkg.get_distinct_source(?,?,?); end;";  
  
  private static final String CLEANUP_USER_ACTIONS = 
    "{CALL em_swb_user_action_pkg.cleanup_core_user_action(?,?)}";
  
  /*
   *  Obtain the parent targets and their plugin id for a target. For targets which 
   *  directly roll up into a system target. Navigation is dependent on the target type. 
   */
  private static final String QUERY_SYSTEM_TARGET =  "select distinct n.composite_target_guid, " +
                                                     "p.member_target_guid, " +
                                                     "p.composite_target_type||'.'|| p.member_target_type as parent_child, " +
                                                     "t.plugin_id " +
                                                     "from mgmt_flat_target_memberships m," +
                                                     "mgmt_flat_target_memberships n," +
                                                     "mgmt_flat_target_memberships p," +
                                                     "mgmt_Target_types t " + 
                                                     "where m.member_target_guid = hextoraw(?) and " + 
                                                     "  m.composite_target_guid = n.composite_target_guid and " + 
                                                     "  n.member_target_guid = p.member_target_guid and " + 
                                                     "  p.composite_target_type = t.target_type and " + 
                                                     "  m.COMPOSITE_TARGET_TYPE != 'composite' and " + 
                                                     "  m.COMPOSITE_TARGET_TYPE != 'generic_system' and " + 
                                                     "  p.member_target_guid= hextoraw(?) " + 
                                                     "UNION " +
                                                     "select distinct q.composite_target_guid, " +
                                                     "q.composite_target_guid, " +
                                                     "q.composite_target_type, " +
                                                     "u.plugin_id " +
                                                     "from mgmt_flat_target_memberships q, " + 
                                                     " mgmt_Target_types u " +
                                                     "where q.composite_target_guid = hextoraw(?) " +
                                                     "and composite_target_type = u.target_type " +
                                                     "order by 2";
 
  /*
   *  Build Target Menu.
   *  Obtains the other targets of a system for the given parent and member target types.
   */
  private static final String QUERY_SYSTEM_TARGET_MENU =  "select distinct n.composite_target_guid, " +
                                                          "p.member_target_guid, " +
                                                          "p.composite_target_type||'.'|| p.member_target_type as parent_child, " +
                                                          "t.plugin_id " +
                                                          "from mgmt_flat_target_memberships m," + 
                                                          "mgmt_flat_target_memberships n," + 
                                                          "mgmt_flat_target_memberships p," + 
                                                          "mgmt_Target_types t " + 
                                                          "where m.member_target_guid = hextoraw(?) and " + 
                                                          "  m.composite_target_guid = n.composite_target_guid and " + 
                                                          "  n.member_target_guid = p.member_target_guid and " + 
                                                          "  p.composite_target_type = t.target_type and " + 
                                                          "  m.COMPOSITE_TARGET_TYPE != 'composite' and " + 
                                                          " m.COMPOSITE_TARGET_TYPE != 'generic_system' and " + 
                                                          " p.composite_target_type = ? and " + 
                                                          " p.member_target_type = ? " + 
                                                          "UNION " +
                                                          "select distinct q.composite_target_guid, " +
                                                          "q.composite_target_guid, " +
                                                          "q.composite_target_type, " +
                                                          "u.plugin_id " +
                                                          "from mgmt_flat_target_memberships q, " + 
                                                          " mgmt_Target_types u " +
                                                          "where q.composite_target_guid = hextoraw(?) " +
                                                          "and composite_target_type = u.target_type " +
                                                          "order by 2";

  private static final String VALID_CREDENTIAL_COLUMN =
    "select count(*) from " +
       "  MGMT_CREDENTIAL_TYPE_COLUMNS where " +
       " target_type = ? and " + 
       "   type_name = ? and " + 
       "   type_column_name = ?";

  private static final String VALID_CREDENTIAL_SET =
    "select count(*) from " +
       "  MGMT_CREDENTIAL_SETS where " +
       " target_type = ? and " + 
       "   set_name = ?";

  /**
   * Returns the target name for the Page
   * 
   * @param pageInfo Page information
   * @return target name
   */
  public static String getTargetName(PageInfo pageInfo)
  {
    Map<String, String> properties = pageInfo.getProperties();
    return properties.get("target");
  }

  /**
   * Returns the target type for the Page
   * 
   * @param pageInfo Page information
   * @return target type
   */
  public static String getTargetType(PageInfo pageInfo)
  {
    Map<String, String> properties = pageInfo.getProperties();
    return properties.get("type");
  }

  /**
   * Returns the target name from the http servlet request
   * 
   * @param request HttpServletRequest
   * @return target name
   */
  public static String getTargetName(HttpServletRequest request)
  {
    return request.getParameter("target");
  }

  /**
   * Returns the target type from the http servlet request
   * 
   * @param request Http servlet request 
   * @return target type
   */
  public static String getTargetType(HttpServletRequest request)
  {
    return request.getParameter("type");
  }

  /**
   * Returns the target guid based on the page's target name and type.
   * 
   * @param pageInfo Page information
   * @return target guid
   */
  @Deprecated
  public static String getTargetGuid(PageInfo pageInfo) throws DiagException
  {
    Map<String, String> properties = pageInfo.getProperties();
    String targetType = properties.get("type");
    String targetName = properties.get("target");
    try {
      Connection connection = EMSecurityContext.getConnection();
      return getTargetGuid(connection, targetType, targetName);
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } 
  }

  /**
   * Returns the target guid based on the given target name and type.
   * @param targetType
   * @param targetName
   * @return targetGuid
   * @throws DiagException 
   */
  public static String getTargetGuid(String targetType, String targetName) throws DiagException {
    try {
      Connection connection = EMSecurityContext.getConnection();
      return getTargetGuid(connection, targetType, targetName);
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    }
  }
  
  /**
   * Returns the target home page URL.
   * 
   * @param pageInfo Page information
   * @return targetHomePageUrl
   */
  public static String getTargetHomePageUrl(PageInfo pageInfo)
  {
    Map<String, String> properties = pageInfo.getProperties();
    String targetType              = properties.get("type");
    String targetName              = properties.get("target");
    Map<String, String> args       = new HashMap<String, String>();
    args.put("type",   targetType);
    args.put("target", targetName);
    return IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(), pageInfo.getServletRequest(), targetType, args);
  }
 
  
  /**
   * Adds properties read from the ADR Command Server Interface to EM SWB Properties administrative table
   *
   * @param targetName EM target name 
   * @param targetType Target type {e.g. oracle_db}
   * @param propertyName Property Name to be added
   * @param propertyValue Property value
   * @throws DiagException 
   */
  public static void addEmSwbProperty(String targetName, String targetType, String propertyName, String propertyValue) 
                                                                                         throws DiagException
  {
    CallableStatement callableStatement = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      callableStatement = conn.prepareCall(ADD_EM_SWB_PROP);
      callableStatement.setString(1, targetName);
      callableStatement.setString(2, targetType);
      callableStatement.setString(3, propertyName);
      callableStatement.setString(4, propertyValue);
      callableStatement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(callableStatement);
    }
  }

  /**
   * Adds a user defined problem text
   *
   * @param targetName EM target name 
   * @param targetType Target type {e.g. oracle_db}
   * @param problemId problem id
   * @param problemDesc problem description
   * @throws DiagException
   */
  public static void addProblemDesc(String targetName, String targetType, 
                                    long problemId, String problemDesc)
                                                  throws DiagException
  {
    CallableStatement callableStatement = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      callableStatement = conn.prepareCall(ADD_PROB_DESC);
      callableStatement.setString(1, targetName);
      callableStatement.setString(2, targetType);
      callableStatement.setLong(3, problemId);
      callableStatement.setString(4, problemDesc);
      callableStatement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(callableStatement);
    }
  }
  
  /**
   * Adds properties read from the ADR Command Server Interface to EM SWB Properties administrative table,
   * together with the current EM user
   *
   * @param targetName EM target name 
   * @param targetType Target type {e.g. oracle_db}
   * @param propertyName Property Name to be added
   * @param propertyValue Property value
   * @throws DiagException 
   */
  public static void addEmSwbPropertyWithUser(String targetName, String targetType, String propertyName, String propertyValue) 
                                                                                         throws DiagException
  {
    CallableStatement callableStatement = null;
    String userName = EMExecutionContext.getExecutionContext().getEMUser();
    try {
      Connection conn = EMSecurityContext.getConnection();
      callableStatement = conn.prepareCall(ADD_EM_SWB_PROP_WITH_USER);
      callableStatement.setString(1, targetName);
      callableStatement.setString(2, targetType);
      callableStatement.setString(3, propertyName);
      callableStatement.setString(4, propertyValue);
      callableStatement.setString(5, userName);
      callableStatement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(callableStatement);
    }
  }

  
  /**
   * Remove properties from the EM SWB Properties administrative table
   *
   * @param targetName EM target name 
   * @param targetType Target type {e.g. oracle_db}
   * @param propertyName Property Name to be removed
   * @throws DiagException 
   */
  public static void removeEmSwbProperty(String targetName, String targetType, String propertyName) 
                                                                                         throws DiagException
  {
    CallableStatement callableStatement = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      callableStatement = conn.prepareCall(REMOVE_EM_SWB_PROP);
      callableStatement.setString(1, targetName);
      callableStatement.setString(2, targetType);
      callableStatement.setString(3, propertyName);
      callableStatement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(callableStatement);
    }
  }

  public static String getTargetGuid(Connection connection, String targetType, String targetName) 
                              throws DiagException
  {
    try (PreparedStatement preparedStatement =
      connection.prepareStatement(QUERY_TARGET); ) {
      preparedStatement.setString(1, targetType);
      preparedStatement.setString(2, targetName);
      try (ResultSet result = preparedStatement.executeQuery()) {
          // No matching target gives null. The guid is the third column of QUERY_TARGET.
          if (!result.next()) {
              return null;
          }
          return result.getString(3);
      }
    } catch (SQLException e) {
        throw new RepositorySqlException(e);
    } 
  }
  
  public static Target getTarget(Connection connection, String targetGuid) 
                                  throws SQLException {

    try (PreparedStatement preparedStatement =
        connection.prepareStatement(QUERY_TARGET_BY_GUID); ) {
      preparedStatement.setString(1, targetGuid);
      try (ResultSet result = preparedStatement.executeQuery()) {
          // No row for the guid gives null. The guid is bound as hex text for HEXTORAW.
          if (!result.next()) {
              return null;
          }
          String targetName = result.getString(1);
          String targetType = result.getString(2);
          return new Target(targetName, targetType);        
      }
    } 
  }

  public static Target getTarget(String targetGuid) 
                                  throws SQLException {
    Connection connection = EMSecurityContext.getConnection();
    return getTarget(connection, targetGuid);

  }

  public static TargetInstance getTargetInstance(String targetName, String targetType) throws TargetException,
      SQLException {
    // This needs an active FacesContext. Outside a JSF request, getCurrentInstance() returns null.
    HttpServletRequest request =
        (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    return TargetManager.getInstance().getTargetInstance(request, targetName, targetType,
        EMSecurityContext.getConnection());
  }
  
  /**
   * Function to obtain the plugin version from repository. 
   * 
   * @param pluginId plugin id of plugin being requested
   * @param destType target type which plugin is applied to
   * @param destName target that plugin is applied to
   * @return pluginVersion  plugin version
   * @throws DiagException 
   */
  public static String getPluginVersion (String pluginId, String destType, 
                                         String destName) throws DiagException {
    
    String pluginVersion = null;
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    // Use a prepared statement as pluginId could contain bad sql characters.
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareStatement(GET_PLUGIN_VERSION);

      statement.setString(1, pluginId);
      statement.setString(2, destType);
      statement.setString(3, destName);

      resultSet = statement.executeQuery();
      // No deployment row gives null.
      if (resultSet.next()) {
          pluginVersion = resultSet.getString(1);
      }
    } catch (SQLException e) {
        throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
    return pluginVersion;
  }

  public static boolean isEmpty(String s) {
    return s == null || s.trim().length() == 0;
  }

  public static boolean isEmpty2(String s) {
    // Any occurrence of the substring "null" counts as empty, so "nullable" and "annulled" return
    // true as well.
    return s == null || s.trim().length() == 0 || s.indexOf("null") >= 0;
  }

  public static boolean isEmpty(Collection<?> col) {
    if (col == null || col.isEmpty()) { 
      return true;
    }
    return false;
  }

  public static boolean isEmpty(Map<?, ?> map) {
    if (map == null || map.isEmpty()) {
      return true;
    }
    return false;
  }

  public static boolean isEmpty(Object obj) {
    if (obj == null) {
      return true;
    }
    return false;
  }

  public static boolean isEmpty(Object[] arr) {
    if (arr == null || arr.length == 0) {
      return true;
    }
    return false;
  }

  /**
   * The '@' prefix marks literal text, which getRscString returns as it is instead of looking it
   * up.
   */
  public static String toRscID(String str) {
    if (str == null) {
      return null;
    }
    return "@" + str;
  }

  public static String getResourceStr(PageInfo pageInfo, String id) 
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    return getRscString(locale, id);
  }
  
  /**
   * Returns the resource string from the resource bundle 
   * corresponding to the given Page's locale
   */
  public static String getRscString(PageInfo pageInfo, String id) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getRscString(request.getLocale(), id);
  }

  /**
   * Returns the resource string from the resource bundle 
   * corresponding to the given locale
   */
  public static String getRscString(Locale locale, String id) 
  {
    ResourceBundle rsc = ResourceBundle.getBundle(SwbMsg.class.getName(), locale);
    return getRscString(rsc, id);
  }

  /**
   * Returns the resource string from the resource bundle
   * 
   * @param rsc Resource bundle
   * @param id Id or String
   * @return associated resource string
   */
  @Deprecated
  public static String getRscString(ResourceBundle rsc, String id) 
  {
    // An id that starts with '@' (see toRscID) is literal text and is returned without its first
    // character. Any other id is a bundle key, and a missing key throws MissingResourceException.
    // Null or empty ids give "".
    if (id == null || id.length() == 0) {
      return "";
    }
    if (!id.startsWith("@")) {
      return rsc.getString(id);
    }
    return id.substring(1);
  }
  
  /**
   * Returns the substring of a string.
   * 
   * @param name String
   * @param len Maximum length
   * @return String
   */
  public static String getSubString(String name, int len)
  {
    if (name == null) {
      return "";
    }
    if (name.length() > len) {
      name = name.substring(0, len);
    }
    return name;
  }
  
  /**
   * Returns the localized message 
   * 
   * @param msgId Message Id {message property key}
   * @param arguments Arguments
   * @return associated resource string
   */
  public static LocalizedMessage getLocalizedMessage(String msgId, Object... arguments) 
  {
    return new LocalizedMessage(SwbMsg.class.getName(), msgId, arguments);
  }

  
  /**
   * Returns formatted size string.
   * 
   * @param pageInfo PageInfo
   * @param size Size
   * @return String
   */
  public static String getSizeStr(PageInfo pageInfo, long size)
  {
    Locale locale = pageInfo.getServletRequest().getLocale();
    return getSizeStr(locale, size);
  }

  
  /**
   * Returns formatted size string.
   * 
   * @param locale Locale
   * @param size Size
   * @return String
   */
  public static String getSizeStr(Locale locale, long size)
  {
    // Sizes from 1 to 10239 bytes (10 * 1024) return the localized "less than 10KB" text. Zero and
    // negative sizes skip that branch and are formatted in MB.
    if (size > 0 && size < 10 * KILO) 
    {
      return getFormattedStr(locale, "FILE_SIZE_LT_10KB");
    }
    // MEGA is a double, so this division keeps the fraction. For example, 1572864 becomes "1.5"
    // and 10240 becomes "0.01", with at most two decimals and locale separators.
    double sizeMB = size/MEGA;
    DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(locale);
    decimalFormat.applyPattern("#.##");
    return decimalFormat.format(sizeMB);
  }
  
  /**
   * Returns sublist of the passed in List.
   * 
   * NOTE: This is not efficient. The other version that takes in 
   * java.util.Collection should be preferred.
   * 
   * @param objects List of Objects
   * @param startIdx Start Index
   * @param rows Number of objects to get from the list
   * @return List of requested objects subset
   */
  public static List getSubObjects(PageInfo pageInfo, List objects, int startIdx, int rows) throws DiagException
  {
    if (objects == null) {
      return null;
    }
    List plist = new ArrayList();
    // This reads exactly rows elements, starting at startIdx, with no bound check. startIdx + rows
    // must not exceed objects.size(), or get() throws IndexOutOfBoundsException.
    for(int i=0; i<rows; i++)
    {
      Object p = objects.get(startIdx+i);
      plist.add(p);
    }
    return plist;    
  }

  /**
   * Returns sublist of the objects.
   * 
   * @param objects Collection of objects
   * @param startIdx Start Index
   * @param rows Number of objects to get
   * @return Requested objects subset
   * @throws DiagException 
   */
  public static List getSubObjects(PageInfo pageInfo, Collection objects, int startIdx, int rows) throws DiagException
  {
    if (objects == null) {
      return null;
    }
    List plist = new ArrayList();
    Object p;
    int i=0;
    for(Iterator it = objects.iterator(); it.hasNext();)
    {
      p = it.next();
      // Unlike the List version, this stops at the end of the collection. A window that goes past
      // the end returns fewer elements, and one that starts past the end returns an empty list.
      if (i >= startIdx + rows) {
        break;
      } if (i >= startIdx) {
        plist.add(p);
      }
      i++;
    }
    return plist;    
  }
  
  @Deprecated
  public static void logStackTrace(Logger log, Exception e) {
    StringWriter stack = new StringWriter(1000);
    e.printStackTrace(new PrintWriter(stack));
    log.severe(stack.toString());
  }
  
  public static String dateToLocaleString(HttpServletRequest servletRequest, 
                                          Date date) {
    return dateToLocaleString(servletRequest.getLocale(), date);
  }
  
  public static String dateToLocaleString(Locale locale, Date date)
  {
    if (date != null) {
      DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, 
                                                             DateFormat.LONG, 
                                                             locale);
      return dateFormat.format(date);
    }    
    return null;
  }

  @Deprecated
  @SuppressWarnings("unused")
  private static Connection getConnection(
    HttpServletRequest request) throws DiagException {
    try {
      return(ConnectionService.getInstance().getConnection(
                                                   request));
    } catch (SQLException sqlExc) {
      throw new RepositorySqlException(sqlExc);
    }
  }
  
  @Deprecated
  @SuppressWarnings("unused")
  private static Connection getPrivateConnection() throws SQLException {
    return(ConnectionService.getInstance().getPrivateConnection());
  }

  public static PageForward showJobConfirmation(PageInfo pageInfo, String jobName) {
    String msg = getRscString(pageInfo, "JOB_SUCCESS");
    msg = MessageFormat.format(msg, jobName);
    ConfirmationModel cpData = new ConfirmationModel();
    cpData.setQuestionText(msg);
    return showConfirmation(pageInfo, cpData);
  }
  
  // Error lines have the form DA_ERROR|<code>|<message>
  public static String parseDaErrorMessages(String result) {
    if (isEmpty(result)) {
      return null;
    }
    StringBuilder errorMessages = new StringBuilder();
    // Lines are split on LF or CRLF. Only lines that contain "DA_ERROR|" are used, and each of
    // them needs at least three '|' fields. For example, "DA_ERROR|42|disk full" adds "42: disk
    // full\n". Input with no such lines gives an empty string, while null or blank input gives
    // null.
    String[] lines = result.split("\\r?\\n");
    for (String line : lines) {
      if (line.contains(DA_ERROR)) {
        String[] errorString = line.split("\\|", -1);
        if (errorString.length < 3) {
          continue;
        }
        errorMessages.append(errorString[1] + ": " + errorString[2] + "\n");
      }
    }
    return errorMessages.toString();
  }
  
  /**
   * Purge not found files for all targets.
   * 
   * @throws DiagException 
   */
  public static void purgeData() throws DiagException
  {
    CallableStatement callableStatement = null;
    try {
      Connection connection = EMSecurityContext.getConnection();
      callableStatement = connection.prepareCall(PURGE_DATA);
      callableStatement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(callableStatement);
    }
  }
  
  /**
   * Fills in missing defaults of the confirmation data and forwards to the confirmation page.
   * 
   * @param pageInfo
   * @param cpData
   * @return page forward, or null if no data is given
   */
  public static PageForward showConfirmation(PageInfo pageInfo, ConfirmationModel cpData) {
    // Only the fields that are still null are defaulted. The return URL falls back to the problems
    // home tab when the page has no return URL.
    if (cpData == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    if (cpData.getReturnURL() == null)
    {
      String returnUrl = SwbUrlFactory.getReturnUrl(pageInfo);
      if (returnUrl == null) {
        returnUrl = SwbUrlFactory.getUrl(request, PageId.HOME_TAB_PROBLEMS, null);
      }

      cpData.setReturnURL(returnUrl);
    }
    
    if (cpData.getSelectedGlobalTabOrButton() == null)
    {
      cpData.setSelectedGlobalTabOrButton("setup");
    }
    
    if (cpData.getSelectedGlobalHeader() == null)
    {
      cpData.setSelectedGlobalHeader("");
    }
    
    if (cpData.getHelpTopic() == null)
    {
      cpData.setHelpTopic("");
    }

    
    // The data is stored on the request before the page forward is built, so the confirmation page
    // can read it.
    cpData.storeData(request);
    cpData.setStdAlonePage(true);
    return ConfirmationPageUtils.getPageForward(request, cpData);
  }

  /**
   * @param msgId Message key in resource bundle
   * @param args Arguments for the message string
   * @return Formatted string
   */
  public static String getFormattedStr(String msgId, Object... args)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    return getFormattedStr(locale, msgId, args);
  }
  
  /**
   * @param locale Locale
   * @param msgId Message key in resource bundle
   * @param args Arguments for the message string
   * @return Formatted string
   */
  public static String getFormattedStr(Locale locale, String msgId, Object... args)
  {
    ResourceBundle rsc = ResourceBundle.getBundle(SwbMsg.class.getName(), locale);

    // MessageFormat treats single quotes in the bundle text as quoting, so any literal apostrophe
    // must be doubled in the message.
    return MessageFormat.format(rsc.getString(msgId), args);
  }

  
  /**
   * @param pageInfo PageInfo
   * @param msgId Message key in resource bundle
   * @param arg Argument for the message string
   * @return Formatted string
   */
  @Deprecated
  public static String getFormattedStr(PageInfo pageInfo, String msgId, String arg)
  {
    // The single argument is wrapped so that the varargs overload is the one called.
    return getFormattedStr(pageInfo, msgId, new Object[]{arg});
  }
  
  /**
   * @param msgId Message key in resource bundle
   * @param args Arguments for the message string
   * @return Formatted string
   */
  @Deprecated
  public static String getFormattedStr(PageInfo pageInfo, String msgId, Object... args)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Locale locale = request.getLocale();
    return getFormattedStr(locale, msgId, args);
  }
  
  public static InterPageMessage createPageMsg(PageInfo pageInfo,
                                               String msgId,
                                               String info,
                                               List items)
  {
    String msg = getRscString(pageInfo, msgId);
    ConfirmationModel cpData = new ConfirmationModel();
    cpData.setQuestionText(msg);
    cpData.setPostQuestionText(info);
    cpData.setItems(items);
    HttpServletRequest request = pageInfo.getServletRequest();
    // The model is stored on the request as well as put into the message body.
    cpData.storeData(request);
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(cpData);
    return ipm;
  }

  public static String appendConfirmationMsg(PageInfo pageInfo,
                                             String url,
                                             String msgId,
                                             String info,
                                             List items)
  {
    InterPageMessage ipm = createPageMsg(pageInfo, msgId, info, items);
    HttpServletRequest request = pageInfo.getServletRequest();
    MessageManager messageManager = MessageManager.getInstance(request);
    return messageManager.appendToURL(url, ipm);
  }

  public static String getHostTargetName(PageInfo pageInfo) throws DiagException {
    return HostAdminUtils.getTargetHostName(pageInfo);
  }
 
  public static String convertStreamToString(InputStream inputStream) throws IOException {
    Writer writer = new StringWriter();
    
    // The stream is decoded as UTF-8 and always closed, even when reading fails. The caller must
    // not reuse the stream afterwards.
    char[] buffer = new char[BUFFER_SIZE];
    try {
        Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
    } finally {
        inputStream.close();
    }
    return writer.toString();
  }

  public static void downloadHostFile(String targetName,
                                       String targetType,
                                       EMCredentialReference hostCredRef,
                                       HttpServletResponse response,
                                       OutputStream out,
                                       String fileName,
                                       String filePath) throws DiagException {
    try {
      BufferedOutputStream bos = new BufferedOutputStream(out);
      // bos is always non-null here. The response headers are set only when a response object is
      // given, which lets the same copy also write into a plain stream.
      if(bos != null) {
        if(response != null) {        
          // Set the content type
          response.setContentType("application/octet-stream; charset=utf-8");
          
          response.setCharacterEncoding("UTF-8");

          // Set content-disposition
          response.setHeader("Content-Disposition", 
                             "attachment; filename*=UTF-8''" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
          // The buffer size is set before any body bytes are written through bos, because the
          // servlet API accepts this only before content is committed.
          response.setBufferSize(BUFFER_SIZE);
        }
        outputRemoteFileInternal(targetName, 
                                     targetType, 
                                     hostCredRef,
                                     filePath,
                                     bos);
      }
      // Closing bos flushes whatever is still buffered into out. A close failure is reported as a
      // remote-operation error, even though the copy itself succeeded.
      if(bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
          s_logger.severe("Error trying to close buffered stream", e);
          throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
        }
      }
    } catch (UnsupportedEncodingException e) {
      s_logger.severe("Error encoding filename in UTF-8", e);
      throw new SwbException("Error encoding filename in UTF-8", e);
    }
  }

    
  public static void tarAndDownloadFiles(String targetName,
                                         String targetType,
                                         EMCredentialReference hostCredRef,
                                         HttpServletResponse response,
                                         OutputStream out,
                                         String filesToTar,
                                         String outputTarName) throws DiagException {
    String tarString = tarFilesOperation(targetName, targetType, hostCredRef, filesToTar, outputTarName);

    // Index 0 is the download file name and index 1 is the full path on the agent host, in the
    // format built by tarFilesOperation.
    String[] tarStrings = tarString.split(":");
    String tarFileName = tarStrings[0];
    String tarFilePath = tarStrings[1];

    try {
      downloadHostFile(targetName, 
                       targetType, 
                       hostCredRef, 
                       response,
                       out,
                       tarFileName,
                       tarFilePath);
    } finally {
      // Removal runs whether or not the download succeeds, so the archive does not stay in /tmp
      // on the host.
      removeHostFile(targetName, targetType, hostCredRef, tarFilePath);
    }
  }
    
  /**
   * This method will run a quick check to see how big our tar ball is.  This will help us
   * determine whether to display the size of the file or not...
   * 
   * @param targetName
   * @param targetType
   * @param hostCredRef
   * @param filesToTar
   * @return Size of the tar ball in bytes.
   * @throws DiagException
   */
  public static String checkTarSize(String targetName,
                                    String targetType,
                                    EMCredentialReference hostCredRef,
                                    String filesToTar) throws DiagException {
    // The file list gets the same two layers as in tarFilesOperation: shell words first, then the
    // Perl literal. The script prints the byte count from wc -c, so the returned string is that
    // number as text and may end with a newline.
    String perlFile = SIZE_CHECK_PERL_FILE.replace("<file_list>",
                                                   toPerlStringContent(toShellWordList(filesToTar)));
    s_logger.fine("Tar Perl File: \n" + perlFile);
    TMOperationInput tmInput = null;
    TMOperationOutput tmOutput = null;
    try {
      // COMMAND is the Perl interpreter on the agent host. The script is piped to it on stdin.
      TMUserDefinedOperation tmOperation = new TMUserDefinedOperation(COMMAND);
      ByteArrayInputStream inputStream = new ByteArrayInputStream(perlFile.getBytes("UTF-8"));
      tmInput = new TMStreamingInput(inputStream);
      tmOutput = new TMStreamingOutput();
      // A null hostCredRef throws NullPointerException, which ends in the generic catch as a
      // remote-operation error.
      TMAuthScheme tmAuthScheme = hostCredRef.getTMAuthScheme(targetName, targetType);
      TargetID targetId = TargetID.generateID(targetType, targetName);
      TMClient tmClient = TMClientFactory.getTMClient(targetId);
      TMOperationStatus tmOprStatus = tmClient.performOperation(tmOperation, tmAuthScheme, tmInput, tmOutput);
      // Block until the operation has completed.  We want to grab the response.
      while (!tmOprStatus.isDone()) {}
      String result = convertStreamToString(tmOutput.getStream());
      s_logger.fine("Tar Size Result: " + result);
      return result;
    } catch(EMCredentialException e) {
      s_logger.severe("Unable to grab TMAuthScheme object", e);
      throw new SwbCredException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(TMExchangeException e) {
      s_logger.severe("Unable to zip files to download", e);
      throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(TMCommException e) {
      s_logger.severe("Unable to zip files to download", e);
      throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(Exception e) {
      s_logger.severe("Error trying to grab TMClient", e);
      throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    }
  }

  /**
   * The caller owns the returned stream and must close it. outputRemoteFileInternal does this in
   * its finally block.
   */
  public static BufferedInputStream outputRemoteFile(String targetName,
                                     String targetType,
                                     EMCredentialReference hostCredRef,
                                     String filePath) throws DiagException {
    BufferedInputStream bis = null;
    TMClient tmClient = null;
    // A failure to get the client is reported as a general SwbException, before any credential
    // lookup is done.
    try {
      TargetID targetId = TargetID.generateID(targetType, targetName);
      tmClient = TMClientFactory.getTMClient(targetId);
    } catch (Exception e) {
      s_logger.severe("Unable to grab TMClient object", e);
      throw new SwbException("Unable to grab TMClient object", e);
    }
    try {
      TMAuthScheme authScheme = null;
      // Exadata targets use the agent user's own authentication, so hostCredRef is not used on
      // that path. Every other type reads the credential from hostCredRef, which must then be
      // non-null.
      if (targetType.equals("oracle_exadata")) {
        authScheme = new TMAgentUserAuthScheme();
      } else {
        authScheme = hostCredRef.getTMAuthScheme(targetName, targetType);
      }
      TMOperationOutput operationOutput = new TMStreamingOutput();
      // Need to make sure TM Client doesn't try and write the stream
      // out.  We will parse the stream manually when we are ready to
      // download the file.
      operationOutput.setConverted(false);
      tmClient.getFile(filePath, authScheme, operationOutput);
      bis = new BufferedInputStream(operationOutput.getStream());
    }catch(EMCredentialException e) {
        s_logger.severe("Unable to grab TMAuthScheme object", e);
        throw new SwbCredException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(TMExchangeException e) {
        s_logger.severe("Unable to download file: " + filePath, e);
        throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(TMCommException e) {
        s_logger.severe("Unable to download file: " + filePath, e);
        throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    }
    return bis;
  }
    
  private static void outputRemoteFileInternal(String targetName,
                                     String targetType,
                                     EMCredentialReference hostCredRef,
                                     String filePath, BufferedOutputStream bos) throws DiagException {
    BufferedInputStream bis = outputRemoteFile(targetName, targetType, hostCredRef, filePath);
    try {
      if (bis != null) {
        try {
          byte[] data = new byte[BUFFER_SIZE];
          // The loop copies in chunks of BUFFER_SIZE until read returns a negative count. A zero
          // count writes nothing and the loop continues.
          while (true) {
            int count = bis.read(data);
            s_logger.fine("Reading data from input stream: " + count);
            if (count < 0)
              break;
            bos.write(data, 0, count);
            s_logger.fine("Writing data from input stream");
          }
        } finally {
          bis.close();
        }
      }
    } catch (IOException e) {
      s_logger.severe("Unable to write bits to output stream", e);
      throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    }
  }

  public static String tarFilesOperation(String targetName,
                                         String targetType,
                                         EMCredentialReference hostCredRef,
                                         String filesToTar,
                                         String outputTarName) throws DiagException {
    String finalTarFileName = null;
    String finalTarFilePath = null;
    // The timestamp is formatted with the client's locale.
    DateFormat sessionDateFormat =
      new SimpleDateFormat("yyyyMMddHHmmss", NLSUtil.getClientLocale());
    String sessionDate = sessionDateFormat.format(new Date());
    // We will tar on the host agent and then download it.
    finalTarFileName = outputTarName + "_" + sessionDate + ".tar.gz";
    // The archive is written to /tmp on the agent host. The name joins the caller's prefix with a
    // timestamp that goes down to the second. Two requests with the same prefix in the same second
    // map to the same path.
    finalTarFilePath = "/tmp/" + finalTarFileName;
    // The order of the two encodings matters. Shell quoting is applied first, then Perl escaping.
    // Perl decodes the escapes back into the quoted shell words, and system() passes those words
    // to the shell. Swapping the two steps would leave the quotes escaped for the wrong layer.
    String perlFile = TAR_PERL_FILE.replace("<tar_file_name>", toPerlStringContent(toShellWord(finalTarFilePath)))
                                   .replace("<file_list>", toPerlStringContent(toShellWordList(filesToTar)));
    s_logger.fine("Tar Perl File: \n" + perlFile);
    TMOperationInput tmInput = null;
    TMOperationOutput tmOutput = null;
    try {
      TMUserDefinedOperation tmOperation = new TMUserDefinedOperation(COMMAND);
      ByteArrayInputStream inputStream = new ByteArrayInputStream(perlFile.getBytes("UTF-8"));
      tmInput = new TMStreamingInput(inputStream);
      tmOutput = new TMStreamingOutput();
      TMAuthScheme tmAuthScheme = hostCredRef.getTMAuthScheme(targetName, targetType);
      TargetID targetId = TargetID.generateID(targetType, targetName);
      TMClient tmClient = TMClientFactory.getTMClient(targetId);
      TMOperationStatus tmOprStatus = tmClient.performOperation(tmOperation, tmAuthScheme, tmInput, tmOutput);
      // Block until the operation has completed.  We want to grab the response.
      while (!tmOprStatus.isDone()) {}
      // The file name and the path are joined with ':', and tarAndDownloadFiles splits them apart
      // again. The prefix must therefore not contain ':'. If it does, the split takes the wrong
      // fields.
      return finalTarFileName + ":" + finalTarFilePath;
    } catch(EMCredentialException e) {
      s_logger.severe("Unable to grab TMAuthScheme object", e);
      throw new SwbCredException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(TMExchangeException e) {
      s_logger.severe("Unable to zip files to download", e);
      throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(TMCommException e) {
      s_logger.severe("Unable to zip files to download", e);
      throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    } catch(Exception e) {
      s_logger.severe("Error trying to grab TMClient", e);
      throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
    }
  }
  
  /**
   * Quotes a single value as one shell word.
   */
  private static String toShellWord(String s) {
    // The value is wrapped in single quotes so the shell takes it as one word with no expansion.
    // An embedded quote becomes '\'' (close the quote, add an escaped quote, reopen), so it's
    // turns into 'it'\''s'.
    return "'" + s.replace("'", "'\\''") + "'";
  }

  /**
   * Quotes each whitespace separated entry of the list as its own shell word.
   */
  private static String toShellWordList(String list) {
    // Each run of whitespace separates two entries, and every entry is quoted on its own. For
    // example, "a.trc  b c.log" becomes 'a.trc' 'b' 'c.log'. A list that is empty or holds only
    // whitespace gives an empty string, so tar receives no file operands.
    StringBuilder sb = new StringBuilder();
    for (String word : list.trim().split("\\s+")) {
      if (word.isEmpty()) {
        continue;
      }
      if (sb.length() > 0) {
        sb.append(' ');
      }
      sb.append(toShellWord(word));
    }
    return sb.toString();
  }

  /**
   * Encodes a value for use inside a double quoted Perl string literal.
   */
  private static String toPerlStringContent(String s) {
    // The input is encoded as UTF-8 bytes. Only ASCII letters, digits and / . _ - are kept as they
    // are; every other byte becomes \xNN. Characters such as $, @, " and \ therefore can never
    // interpolate or end the Perl double-quoted literal. For example, 'a b' becomes
    // \x27a\x20b\x27. A multi-byte character turns into several escapes, and Perl joins them back
    // into the same bytes.
    StringBuilder sb = new StringBuilder();
    for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
      int c = b & 0xff;
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == '/' || c == '.' || c == '_' || c == '-') {
        sb.append((char) c);
      } else {
        sb.append(String.format("\\x%02x", c));
      }
    }
    return sb.toString();
  }
  
  public static void removeHostFile(String targetName,
                                     String targetType,
                                     EMCredentialReference hostCredRef,
                                     String filePath) throws DiagException {
    List<String> cmdArguments = new ArrayList<String>();
    cmdArguments.add(filePath);
    String command = InternalCommandType.REMOVE_FILE.name();
    try {
        TMUserDefinedOperation tmOperation = new TMUserDefinedOperation(command, cmdArguments);
        TMAuthScheme tmAuthScheme = hostCredRef.getTMAuthScheme(targetName, targetType);
        TargetID targetId = TargetID.generateID(targetType, targetName);
        TMClient tmClient = TMClientFactory.getTMClient(targetId);
        TMOperationStatus tmOprStatus = tmClient.performOperation(tmOperation, tmAuthScheme, null);
        // Block until the operation has completed.
        while (!tmOprStatus.isDone()) {}
      }catch(EMCredentialException e) {
        s_logger.severe("Unable to grab TMAuthScheme object", e);
        throw new SwbCredException(EMExecutionContext.getExecutionContext().getLocale(), e);
      } catch(TMExchangeException e) {
        s_logger.severe("Unable to remove tar file", e);
        throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
      } catch(TMCommException e) {
        s_logger.severe("Unable to remove tar file", e);
        throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
      } catch(Exception e) {
        s_logger.severe("Error trying to grab TMClient", e);
        throw new SwbRemoteOpException(EMExecutionContext.getExecutionContext().getLocale(), e);
      }
  }
  
  public static boolean isAgentVersionCompatible(String targetType, String targetName) throws DiagException {
    String emdUrl = getEmdUrl(targetType, targetName);
    return isAgentVersionCompatible(emdUrl);
  }

  public static boolean isAgentVersionCompatible(String emdUrl) {
    boolean isAgentVersionCompatible = false;
    
    if(isEmpty(emdUrl)) {
      return isAgentVersionCompatible;
    }
    
    String version = TMClientManager.getInstance().getAgentMetadata().getAgentVersion(emdUrl);
    s_logger.fine("Agent Version: " + version);
   
    // The comparison is inclusive, so an agent at exactly 13.1.0.0.0 counts as compatible. A blank
    // emdUrl returns false before any metadata lookup.
    isAgentVersionCompatible = (VersionUtil.compareVersions(version, "13.1.0.0.0") >= 0);

    return isAgentVersionCompatible;
  }

  public static String getAgentName(String emdUrl) {
    String agentName = "";
    // A blank URL returns "" without asking the agent metadata.
    if(isEmpty(emdUrl)) {
      return agentName;
    }
    agentName = TMClientManager.getInstance().getAgentMetadata().getAgentTargetName(emdUrl);
    return agentName;
  }

  public static String getAgentName(String targetName, String targetType) throws DiagException {
    String agentName = "";
    String emdUrl = "";
    try {
        // A TargetException means the target could not be resolved and is reported as an invalid
        // target. A blank agent URL gives "".
        TargetInstance instance = getTargetInstance(targetName, targetType);
        emdUrl = instance.getEmdUrl();
        
        if(isEmpty(emdUrl)) {
          return agentName;
        }
        
        agentName = getAgentName(emdUrl);
      } catch (SQLException e) {
        throw new RepositorySqlException(e);
      } catch (TargetException e) {
        throw new InvalidTargetException(NLSUtil.getClientLocale(), targetType, targetName, e);
      }
    return agentName;
  }
  
  public static Integer getUserActionStatus(String targetName, String targetType, String source, String actionName, long incidentId) throws DiagException {
    CallableStatement statement = null;
    Integer status = null; 
    try {
      Connection conn = EMSecurityContext.getConnection();
      // EM Repository function in: targetName, targetType, source,
      // actionName, incidentId out: status
      statement = conn.prepareCall(QUERY_USER_ACTION_STATUS);
      // The function's return value is bound as OUT parameter 1, so the inputs start at index 2.
      statement.registerOutParameter(1, java.sql.Types.NUMERIC);
      statement.setString(2, targetName);
      statement.setString(3, targetType);
      statement.setString(4, source);
      statement.setString(5, actionName);
      statement.setLong(6, incidentId);
      statement.executeUpdate();
      // getInt gives 0 for an SQL NULL, so after a successful call the returned Integer is never
      // null.
      status = statement.getInt(1); 
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement);
    }
    return status;
  }
  
  public static Map<String, String> getUserActionsStatus(String targetName, String targetType, String source, long incidentId) throws DiagException {
    CallableStatement statement = null;
    Map<String, String> userActionsStatus = new HashMap<String, String>();
    ResultSet rs = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      // EM Repository function in: targetName, targetType, source,
      // incidentId out: cursor of action name and status
      statement = conn.prepareCall(QUERY_USER_ACTIONS_STATUS);
      statement.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
      statement.setString(2, targetName);
      statement.setString(3, targetType);
      statement.setString(4, source);
      statement.setLong(5, incidentId);
      statement.executeUpdate();
      // The OUT cursor is read as a ResultSet and closed with the statement. Each action name maps
      // to its status, as text.
      rs = (ResultSet) statement.getObject(1);
      while (rs.next()){
        userActionsStatus.put(rs.getString(1), rs.getString(2));
      }
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, rs);
    }
    return userActionsStatus;
  }

  public static List<String> getDistinctSource(String targetName, String targetType, long incidentId) throws DiagException {
    CallableStatement statement = null;
    List<String> userActionsStatus = new ArrayList<String>();
    ResultSet rs = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      // EM Repository function in: targetName, targetType,
      // incidentId out: cursor of sources
      statement = conn.prepareCall(QUERY_DISTINCT_SOURCE);
      statement.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
      statement.setString(2, targetName);
      statement.setString(3, targetType);
      statement.setLong(4, incidentId);
      statement.executeUpdate();
      // One source per cursor row, kept in cursor order.
      rs = (ResultSet) statement.getObject(1);
      while (rs.next()){
        userActionsStatus.add(rs.getString(1));
      }
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, rs);
    }
    return userActionsStatus;
  }

  public static void setUserActionStatus(String targetName, String targetType, int status, String source, String actionName, long incidentId, Timestamp scheduledTime) throws DiagException {
    CallableStatement statement = null;
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareCall(SET_USER_ACTION_STATUS);
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      statement.setString(3, source);
      statement.setString(4, actionName);
      statement.setLong(5, incidentId);
      statement.setInt(6, status);
      // Only status 5 carries a scheduled time
      if (status == 5){
        statement.setTimestamp(7, scheduledTime);
      } else {
        statement.setNull(7, java.sql.Types.TIMESTAMP);
      }
      statement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  public static void deleteUserActionStatus(String targetName, String targetType, String source, String actionName, long incidentId) throws DiagException {
    CallableStatement statement = null;
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareCall(REMOVE_USER_ACTION_STATUS);
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      statement.setString(3, source);
      statement.setString(4, actionName);
      statement.setLong(5, incidentId);
      // This removes a single action for the incident. cleanupUserActionTable takes only the
      // target name and type.
      statement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  public static void cleanupUserActionTable(String targetName, String targetType) throws DiagException {
    CallableStatement statement = null;
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareCall(CLEANUP_USER_ACTIONS);
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      statement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  public static void cleanupUserCreatedProbTable(String targetName, String targetType) throws DiagException {
    CallableStatement statement = null;
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareCall(CLEANUP_USER_PROBLEMS);
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      statement.execute();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  
  /**
   * Returns the Update Diagnostic Advisor flag stored for the agent
   * monitoring the target. Returns true if the flag has not been set.
   * 
   * @param targetName
   * @param targetType
   * @return boolean
   * @throws DiagException
   */
  public static boolean getUpdateDaFlag(String targetName,
                                        String targetType) throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try {
        Connection conn = EMSecurityContext.getConnection();
        // Will need the agent name since that will be used as the 
        // target name for storing the various properties
        String agentName = getAgentName(targetName, targetType);
        // We will use the same property types used in the ADR properties
        statement =
            conn.prepareStatement(GET_EM_SWB_PROPERTY);

        statement.setString(1, UPDATE_DA_FLAG); // property name
        statement.setString(2, agentName); // target name
        statement.setString(3, "oracle_emd"); // target type
        

        resultSet = statement.executeQuery();
        if (!resultSet.next()) {
          // A missing row means the flag is considered set. A stored value other than "true"
          // (case-insensitive) parses as false.
          return true;
        }

          return Boolean.parseBoolean(resultSet.getString(2));

    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
  }

  /**
   * Returns the boolean value of the Incident Manager Alerted flag.
   * Returns true if the flag has not been set or cannot be read.
   * 
   * @param targetName
   * @param targetType
   * @return boolean
  */
  public static boolean isNotifyIncidentManager(String targetName,
                                        String targetType) {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      // We will use the same property types used in the ADR properties
      statement = conn.prepareStatement(GET_EM_SWB_PROPERTY);

      statement.setString(1, INC_MGR_ALERTED); // property name
      statement.setString(2, targetName); // target name
      statement.setString(3, targetType); // target type

      resultSet = statement.executeQuery();
      if (!resultSet.next()) {
        return true;
      }
      return Boolean.parseBoolean(resultSet.getString(2));
    } catch (SQLException e) {
      s_logger.severe("Unable to lookup incident manager notification flag");
      // A repository error is logged and treated as "notify", the same as a missing row. It is not
      // thrown.
      return true;
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
  }

  
  public static boolean isDaFlagInitialized(String targetName,
                                            String targetType) throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      // Will need the agent name since that will be used as the
      // target name for storing the various properties
      String agentName = getAgentName(targetName, targetType);
      // We will use the same property types used in the ADR properties
      statement = conn.prepareStatement(GET_EM_SWB_PROPERTY);

      statement.setString(1, UPDATE_DA_FLAG); // property name
      statement.setString(2, agentName); // target name
      statement.setString(3, "oracle_emd"); // target type

      resultSet = statement.executeQuery();
      // This only reports whether a row exists. The stored value is not read.
      return resultSet.next();
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
  }

  public static boolean getRunRdaCollection(String targetName,
                                            String targetType) throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      // We will use the same property types used in the ADR properties
      statement =
              conn.prepareStatement(GET_EM_SWB_PROPERTY);

      statement.setString(1, RUN_RDA_COLLECTION); // property name
      statement.setString(2, targetName); // target name
      statement.setString(3, targetType); // target type

      resultSet = statement.executeQuery();
      if (!resultSet.next()) {
        return true;
      }

        // The default is true when no row exists. Any value other than "true" parses as false.
        return Boolean.parseBoolean(resultSet.getString(2));

    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
  }

  public static boolean isManuallyCreatedProblem(String targetName,
                                           String targetType,
                                           long problemId) throws DiagException {

    // A problem counts as manual only when a non-blank description is stored for it.
    String desc = getSwbDaProblemDescription(targetName, targetType, problemId);
    return !isEmpty(desc);
  }

  /**
   * Returns the value of an EM SWB property of a target, or an empty string if it is not set.
   * 
   * @param propertyName
   * @param targetName
   * @param targetType
   * @return property value
   * @throws DiagException
   */
  public static String getEmSwbProperty(String propertyName,
                                        String targetName,
                                        String targetType) throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    // An absent property gives "", not null. A stored SQL NULL comes back as null.
    String result = "";
    try {
      Connection conn = EMSecurityContext.getConnection();
      statement = conn.prepareStatement(GET_EM_SWB_PROPERTY);
      statement.setString(1, propertyName);
      statement.setString(2, targetName); // target name
      statement.setString(3, targetType); // target type

      resultSet = statement.executeQuery();
      if (resultSet.next()) {
        result = resultSet.getString(2);
      }
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
    return result;
  }

  /**
   * Returns true if an ADR base property is stored for the target
   * @param targetName
   * @param targetType
   * @return boolean
   */
  public static boolean hasSwbPropertyAdrBase(String targetName, 
                                              String targetType) throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      statement = conn.prepareStatement(GET_EM_SWB_PROPERTY);

      statement.setString(1, ADR_BASE);
      statement.setString(2, targetName); // target name
      statement.setString(3, targetType); // target type

      resultSet = statement.executeQuery();
      // Presence of the row is enough. The stored value is not checked.
      if (!resultSet.next()) {
        return false;
      }
      return true;
    } catch (SQLException e) {
    throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
  }
  
  /**
   * Returns the number of em_swb_properties entries whose
   * value starts with the given ADR HOME.
   * @param adrHomeString
   * @return count
   */
 public static int checkAdrHome(String adrHomeString) throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    int result = 0;
    try {
      Connection conn = EMSecurityContext.getConnection();
      statement =
          conn.prepareStatement(CHECK_ADR_HOME);

      // The value is used as a LIKE prefix, so any % or _ inside adrHomeString acts as a wildcard.
      // For example, "/u01/adr" also counts "/u01/adr_old".
      statement.setString(1, adrHomeString.concat("%"));

      resultSet = statement.executeQuery();
      // count(*) always returns one row, so this gives the number of matches, which is 0 when
      // nothing matches.
      if (resultSet.next()) {
        result = resultSet.getInt(1);
      }
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
    return result;
  }

  /**
   * Sorts a set using the given comparator
   */

  public static Set sort(Set set, Comparator comp)
  {
    // The TreeSet drops elements that the comparator reports as equal, so the result can be
    // smaller than the input. LinkedHashSet keeps the sorted iteration order.
    TreeSet sortedSet = new TreeSet(comp);
    sortedSet.addAll(set);

    return new LinkedHashSet(sortedSet);
  }
  
  /**
   * This PageInfo object is only required in order to pass information to APIs that necessarily rely on a PageInfo (e.g. 
   * internal EM utilities). Outside of those particular APIs, this PageInfo object should be used with caution as it contains 
   * null objects.
   */
  public static PageInfo buildDummyPageInfo(PageSegmentContext pageContext)
  {
    // The PageInfo built here takes target and type from request parameters, so either can be null
    // when the parameter is absent.
    HttpServletRequest request = pageContext.getHttpServletRequest();
    HttpServletResponse response = pageContext.getHttpServletResponse();
    HttpSession session         = request.getSession();
    ServletContext servletContext = session.getServletContext();
    
    Map<String, String> properties = new HashMap<String, String>();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    properties.put("target", targetName);
    properties.put("type", targetType);
    
    Map<String, Object> queryParams = new HashMap<String, Object>();
    
    Enumeration<String> names = request.getParameterNames();
    if (names != null)
    {
      while (names.hasMoreElements())
      {
        String name = names.nextElement();
        String[] values = request.getParameterValues(name);
        if (values != null && values.length != 0)
        {
          // A parameter with one value is stored as a String and one with several values as a
          // String[]. Readers must handle both types. Parameters with no values are left out.
          queryParams.put(name, (values.length == 1) ? values[0] : values);
        }
      }
    }

    String path = request.getRequestURI();

    return new PageInfo(path, properties, queryParams, servletContext, request, response);
  }
  
  /**
   * Return the EMD URL of the agent monitoring the page's target.
   * 
   * @param pageInfo Page information
   * 
   * @return <code>String</code> EMD URL 
   */

  public static String getEmdUrl(PageInfo pageInfo) throws DiagException {
    
    Map<String, String> properties = pageInfo.getProperties();
    String targetType              = properties.get("type");
    String targetName              = properties.get("target");
    return getEmdUrl(targetType, targetName);
  }
  
  /**
   * Return the EMD URL associated with the host specified by <code>hostname</code>.  This method will 
   * return whatever is currently set as an EMD URL for the host. It may not be the most up-to-date EMD URL.
   * 
   * @param servletRequest HTTP servlet request information
   * @param hostname The host for which an EMD seeking information is desired
   * 
   * @return <code>String</code> EMD URL 
   * @throws SQLException 
   */

  @Deprecated
  public static String getEmdUrl(HttpServletRequest servletRequest, String hostname)
                                  throws SQLException {
    return getEmdUrl(hostname);
  }
  
  /**
   * Return the EMD URL associated with the host specified by <code>hostname</code>.  This method will 
   * return whatever is currently set as an EMD URL for the host. It may not be the most up-to-date EMD URL.
   * 
   * @param connection Database connection
   * @param hostname The host for which an EMD seeking information is desired
   * 
   * @return <code>String</code> EMD URL 
   * @throws SQLException 
   */

  @Deprecated
  public static String getEmdUrl(Connection connection, String hostname)
                                  throws SQLException {
    return getEmdUrl(hostname);
  }
  
  /**
   * Return the EMD URL associated with the host specified by <code>hostname</code>.  This method will 
   * return whatever is currently set as an EMD URL for the host. It may not be the most up-to-date EMD URL.
   * 
   * @param hostname The host for which an EMD seeking information is desired
   * 
   * @return <code>String</code> EMD URL 
   * @throws SQLException 
   */

  public static String getEmdUrl(String hostname) throws SQLException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareStatement(QUERY_EMD_URL_BY_AGENT_HOSTNAME);
      statement.setString(1, hostname);
      resultSet = statement.executeQuery();

      // Only the first oracle_emd row for the host is used. No row gives null.
      if (!resultSet.next()) {
        return null;
      }
      return resultSet.getString(1);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
  }

@Deprecated
  public static String getEmdUrl(Connection connection, String targetType, String targetName)
                                  throws DiagException {
    return getEmdUrl(targetType, targetName);
  }
  
   
  
  /**
   *  Check if any ADR Base properties have been assigned to a target
   *  @param targetName user or target name
   *  @param targetType target type
   *  @return exists boolean
   */
  
  public static boolean hasSwbAdrProperties(String targetName, String targetType)
                                            throws DiagException {
    // True when at least one em_swb_properties row exists for the target, whatever the property
    // name.
    return !isEmpty(getSwbAdrProperties(targetName, targetType));
  }
    
  /**
   * Obtain the parent targets and their plugin id for a target. For a 
   * database instance, this may also include the listener and asm instances
   * for that system
   * @param targetGuid
   * @param sourceTargetType
   * @param targetTargetType
   * @return targetList
   * @throws DiagException 
   */
  
  public static List<List<String>> getSystemTargetTypesMenu(String targetGuid, String sourceTargetType, String targetTargetType)
                                                                         throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    List<List<String>> systemTargets = new ArrayList<List<String>>();
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareStatement(QUERY_SYSTEM_TARGET_MENU);
      // The guid is bound twice, once for the membership join and once for the composite branch of
      // the UNION. The two type filters sit between those two bindings.
      statement.setString(1, targetGuid);
      statement.setString(2, sourceTargetType);
      statement.setString(3, targetTargetType);
      statement.setString(4, targetGuid);
      resultSet = statement.executeQuery();
      while (resultSet.next()) {
        // Each row holds four values in this order: composite guid, member guid, composite and
        // member type joined by '.', and plugin id. The first constructor argument is only an
        // initial capacity.
        List<String> systemTarget = new ArrayList<String>(3);
        systemTarget.add(resultSet.getString(1));
        systemTarget.add(resultSet.getString(2));
        systemTarget.add(resultSet.getString(3));
        systemTarget.add(resultSet.getString(4));
        systemTargets.add(systemTarget);
      }
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
    return systemTargets;    
  }

  /**
   * Obtain the parent targets and their plugin id for a target. For a 
   * database instance, this may also include the listener and asm instances
   * for that system
   * @param targetGuid
   * @return targetList
   * @throws DiagException 
   */
  
  public static List<List<String>> getSystemTargetTypes(String targetGuid)
                                                                         throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    List<List<String>> systemTargets = new ArrayList<List<String>>();
    try {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareStatement(QUERY_SYSTEM_TARGET);
      statement.setString(1, targetGuid);
      statement.setString(2, targetGuid);
      statement.setString(3, targetGuid);
      resultSet = statement.executeQuery();
      while (resultSet.next()) {
        // The layout matches getSystemTargetTypesMenu. The UNION branch in QUERY_SYSTEM_TARGET
        // adds the composite itself with its own guid as the member, and the rows are ordered by
        // member guid.
        List<String> systemTarget = new ArrayList<String>(3);
        systemTarget.add(resultSet.getString(1));
        systemTarget.add(resultSet.getString(2));
        systemTarget.add(resultSet.getString(3));
        systemTarget.add(resultSet.getString(4));
        systemTargets.add(systemTarget);
      }
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
    return systemTargets;    
  }
  
  /**
   * Return all ADR Base Properties and Values for a Target   
   * @param targetName user or target name
   * @param targetType target type
   * @return adrProperties
   * @throws DiagException
   */

  public static Map<String,String> getSwbAdrProperties(String targetName, String targetType)
                                        throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    Map<String,String> adrProperties = new HashMap<String, String>();
    
    try {
        Connection connection = EMSecurityContext.getConnection();
        statement = connection.prepareStatement(GET_ADR_PROPERTIES);
        statement.setString(1, targetName);
        statement.setString(2, targetType);
        resultSet = statement.executeQuery();
        while (resultSet.next()) {
          // Each property name maps to its value. If the query returned a name twice, the later
          // row would replace the earlier one.
          adrProperties.put(resultSet.getString(1), resultSet.getString(2));
      }
    } catch (SQLException e) {
        throw new RepositorySqlException(e);
    } finally {
        JDBCUtil.close(statement, resultSet);
    }

    return adrProperties;
  }
  
  /**
   *  Obtain the properties for the target and its parent.  
   *  Only applies to target types database and weblogic.
   * @param targetName user or target name
   * @param targetType target type
   * @return properties of the target and an associated parent.
   * @throws DiagException
   */
  
  
  public static List<String> getTargetAndParentProperties(String targetName, String targetType) 
                                                         throws DiagException {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    List<String> targetProperties = new ArrayList<String>();
    String targetGuid = null;
    
    try {
      // A target that is not found gives a null guid, which is bound as it is. The first branch
      // then matches no members.
      targetGuid = getTargetGuid(targetType, targetName);
      
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareStatement(GET_EM_TARGET_AND_PARENT_PROPERTIES);
      // Both placeholders take the same guid: one for the parent lookup, one for the target's own
      // row. Each result string has the form TYPE.name=value.
      statement.setString(1, targetGuid);
      statement.setString(2, targetGuid);
      resultSet = statement.executeQuery();

      while (resultSet.next()) {
        targetProperties.add(resultSet.getString(1));
      }
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }

    return targetProperties;
  }
  
  public static String getSwbDaProblemDescription(String targetName, String targetType,
                                          long problemId)
  {
    CallableStatement statement = null;
    String daProblemDesc = "";
    ResultSet resultSet = null;
    try {
      Connection connection = EMSecurityContext.getConnection();
      // A null connection returns null, while an SQL error is logged and returns "".
      // isManuallyCreatedProblem treats both cases as "not manual".
      if (connection == null) {
        s_logger.severe("Connection is null.");
        return null;
      }
      // EM Repository procedure
      statement = connection.prepareCall(QUERY_PROB_DESC);
      // The description is returned as the VARCHAR OUT parameter 1.
      statement.registerOutParameter(1, java.sql.Types.VARCHAR);
      statement.setString(2, targetName);
      statement.setString(3, targetType);
      statement.setLong(4, problemId);
      statement.executeUpdate();
      daProblemDesc = statement.getString(1);
    } catch (SQLException e) {
      s_logger.severe("Unable to lookup DA problem Description.", e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
    return daProblemDesc;
  }
  
  public static String getEmdUrl(String targetType, String targetName) throws DiagException {
      try {
          return TargetManager.getInstance().getAgentEmdUrl(targetName, targetType);
      } catch(TargetException e) {
          // TargetException is wrapped with the type and name to make it easier to tell which
          // target's agent URL lookup failed.
          throw new DiagException(DiagErrCode.UNKNOWN, String.format("Unable to retrieve EMD URL for target: %s.%s", 
                                                                      targetType, targetName), e);
      }
  }
  
  public static String getRemoteHostIp(String targetName, String targetType) throws DiagException  {
    ResultSet result = null;
    PreparedStatement preparedStatement = null;
    try {
      // The lookup resolves the target's host name and then that host's IP_address property. No
      // row gives null.
      preparedStatement =
        EMExecutionContext.getExecutionContext().getConnection().prepareStatement(QUERY_REMOTE_IP_ADDRESS);
      preparedStatement.setString(1, targetName);
      preparedStatement.setString(2, targetType);
      result = preparedStatement.executeQuery();
      if (!result.next()) {
          return null;
      }
      return result.getString(1);
    } catch (SQLException e) {
        throw new RepositorySqlException(e);
    } finally {
      JDBCUtil.close(preparedStatement, result);
    }

  }
  
  public static boolean isTargetRemotelyMonitored(String targetName, String targetType) throws DiagException {
      boolean isTargetRemotelyMonitored = false;
      try {
          TargetManager manager = TargetManager.getInstance();
          TargetInstance instance = manager.getTargetInstance(targetName, targetType);
          String emdUrl = instance.getEmdUrl();
          String targetHostName = instance.getHost();
          // Remote monitoring is assumed when the host part of the agent URL differs from the
          // target's host name.
          isTargetRemotelyMonitored = !(getUrlHost(emdUrl).equalsIgnoreCase(targetHostName));
      } catch(TargetException e) {
          throw new InvalidTargetException(EMExecutionContext.getExecutionContext().getLocale(), targetName, targetType, e);
      }
      return isTargetRemotelyMonitored;
  }

  private static String getUrlHost(String url) {
    int start = url.indexOf("://");
    start = (start < 0) ? 0 : start + 3;
    int end = start;
    while (end < url.length() && url.charAt(end) != ':' && url.charAt(end) != '/') {
      end++;
    }
    return url.substring(start, end);
  }
  
  /**
   * Returns EMDClient for EMD where target reside.
   * @param pageInfo
   * @return EMDClient
   * @throws DiagException
   */
  public static EMDClient getEmdClient(PageInfo pageInfo) throws DiagException 
  {
    Map<String, String> properties = pageInfo.getProperties();
    String targetType              = properties.get("type");
    String targetName              = properties.get("target");
    return getEmdClient(pageInfo.getServletRequest(), targetType, targetName);
  }
  
  public static EMDClient getEmdClient(HttpServletRequest servletRequest, String targetType, String targetName) 
      throws DiagException {
    try {
      // The connection comes from the servlet request. Unlike most methods here, it does not come
      // from EMSecurityContext.
      Connection connection = ConnectionService.getInstance().getConnection(servletRequest);
      // This overload ignores the connection and resolves the URL through TargetManager.
      String emdUrl = SwbUtil.getEmdUrl(connection,targetType, targetName);
      return(EMDClient.createRemoteEMDClient(emdUrl));    
    } catch (SQLException e) {
      throw new RepositorySqlException(e);
    }
  }
  
  /**
   * Sets the "logged in as" label for the current user on the request.
   * @param pageInfo
   */
  public static void setLoggedInAsLabel(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(pageInfo);
    if(uiProvider == null) {
      return;
    }

    String username = LoginUtil.getUserName(request);
    if((username == null) || username.equals("")) {
      return;
    }
    ResourceBundle bundle = ResourceBundle.getBundle(SwbMsg.class.getName(), request.getLocale());
    String labelMessage = bundle.getString("LOGGED_IN_AS");
    // The user name is upper-cased before it is formatted into the label. A blank name or a
    // missing UI provider leaves the request unchanged.
    String label = MessageFormat.format(labelMessage, username.toUpperCase());
    if((label == null) || (label.length() <= 0)) {
      return;
    }
    request.setAttribute("loggedInAsLabel", label);
    request.setAttribute("loggedInUserNameAvailable", Boolean.TRUE);
  }
  
  public static void sort(List ol, Comparator c) throws DiagException {
    try
    {
      Collections.sort(ol, c);
    }
    catch (Throwable t)
    {
      String msg = t.getMessage();
      s_logger.severe(msg ,t);
      throw new DiagException(DiagErrCode.DATA_FORMAT, t.toString()); 
    } 
  }
  public static void sort(Object[] oa, Comparator c) throws DiagException {
    try
    {
      Arrays.sort(oa, c);
    }
    catch (Throwable t)
    {
      String msg = t.getMessage();
      s_logger.severe(msg ,t);
      throw new DiagException(DiagErrCode.DATA_FORMAT, t.toString()); 
    } 
  }
  
  public static String charArrayToString(char[] chars) {
    return chars == null ? null : new String(chars);
  }
  
  public static boolean isInteger(String s) {
    boolean isInteger = true;
    // Blank input counts as an integer. Callers that need a value must check isEmpty first.
    if(isEmpty(s)) 
    {
      return isInteger;
    }
    try {
        Integer.parseInt(s);
    } catch(NumberFormatException e) {
        isInteger = false;
    }
    return isInteger;
  }
  
  public static boolean isBoolean(String s) {
    boolean isBoolean = false;
    // Blank input is accepted. Besides true and false, "none" is accepted in any letter case.
    if(isEmpty(s))
    {
      isBoolean = true;
    }
    else {
      s = s.toLowerCase();
      if ( s.equals("true") || s.equals("false") || s.equals("none") ) {
	isBoolean = true;
      }
    }
    return isBoolean;
  }
  
  public static boolean isValidCredentialColumn(String targetType,
                                                String credType,
                                                String column) {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    int count = 0;
    try {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null) {
        s_logger.severe("Connection is null");
        return false;
      }

      statement = conn.prepareStatement(VALID_CREDENTIAL_COLUMN);
      statement.setString(1, targetType);
      statement.setString(2, credType);
      statement.setString(3, column);

      resultSet = statement.executeQuery();
      if (resultSet.next())
        count = resultSet.getInt(1);

    } catch (SQLException e) {
      s_logger.severe("SQLException raised by isValidCredentialAttribute: " + e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }

    // An SQL error or a null connection leaves count at 0, so the column is reported as invalid.
    return (count > 0);

  }


  public static boolean isValidCredentialSet(String targetType, String credSet) {
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    int count = 0;
    try {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null) {
        s_logger.severe("Connection is null");
        return false;
      }

      statement = conn.prepareStatement(VALID_CREDENTIAL_SET);
      statement.setString(1, targetType);
      statement.setString(2, credSet);

      resultSet = statement.executeQuery();
      if (resultSet.next())
        count = resultSet.getInt(1);

    } catch (SQLException e) {
      s_logger.severe("SQLException raised by isValidCredentialSet: " + e);
    } finally {
      JDBCUtil.close(statement, resultSet);
    }

    // As with isValidCredentialColumn, errors and a null connection count as "not valid".
    return (count > 0);

  }
}
