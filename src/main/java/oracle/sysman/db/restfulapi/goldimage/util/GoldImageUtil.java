package oracle.sysman.db.restfulapi.goldimage.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GoldImageUtil {

  private static final Logger s_log = Logger.getLogger(GoldImageUtil.class);
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_23c = "19.0.0.0.0";
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_21c = "12.2.0.1.0";
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_19c = "11.2.0.4.0";
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_18c = "11.2.0.3.0";
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_122 = "11.2.0.3.0";
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_121 = "10.2.0.5.0";

  private static final String VERSION_230000 = "23.0.0.0.0";
  private static final String VERSION_210000 = "21.0.0.0.0";
  private static final String VERSION_190000 = "19.0.0.0.0";
  private static final String VERSION_180000 = "18.0.0.0.0";
  private static final String VERSION_122010 = "12.2.0.1.0";
  private static final String VERSION_121010 = "12.1.0.2.0";
  private static final int COMPARE_VERSION_PARTS = 4;

  /**
   * This formats the gold image resource message excluding the message ID.
   * 
   * @param key message key.
   * @param params parameter list
   * @return formatted message
   */
  public static String getMessage(String key, Object... params) {
    final String RESOURCE_BUNDLE = "oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsg";
    // Messages are resolved in the locale of the current execution context, not the JVM default.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);
    // Calling with no arguments passes an empty array, not null, so the text still goes through
    // MessageFormat and its quotes and braces are processed. Only an explicit null array returns
    // the raw bundle text.
    if (params == null) {
      return bundle.getString(key);
    } else {
      return MessageFormat.format(bundle.getString(key), params);
    }
  }

  /**
   * This builds the ErrorResponse from the error code and its parameters. This builds the message
   * in the locale.
   * 
   * @param errorCode message key
   * @param params parameter list
   * @return Errorresponse object
   */
  public static ErrorResponse buildErrorResponse(String errorCode, Object... params) {
    ErrorResponse response = new ErrorResponse(errorCode, getMessage(errorCode, params));
    return response;
  }

  /**
   * Returns the list of Enums values as a String array.
   * 
   * @param e Enum class
   * @return String Array
   */
  public static String[] getNames(Class<? extends Enum<?>> e) {
    // Names come back in declaration order, as Enum.name() gives them, not as toString() gives
    // them.
    return Arrays.stream(e.getEnumConstants()).map(Enum::name).toArray(String[]::new);
  }

  /**
   * Derives the default instance name which is <prefix>_<emUser>_<timestamp>.
   * 
   * @param prefix
   * @return
   */
  public static String getDefaultInstanceName(String prefix) {
    // A null prefix yields a name that starts with the separator, such as "_user_...".
    if (null == prefix) {
      prefix = "";
    }
    String pattern = "MM_dd_yyyy_HH_mm_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    String defaultInstanceName =
        getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());

    // The timestamp is 19 characters, for example 03_07_2024_14_05_PM, so the name is at most 44 +
    // 1 + 19 = 64 characters. The English locale keeps the AM/PM marker in ASCII.
    return defaultInstanceName + '_' + format.format(new Date()).toString();
  }

  /**
   * For the passed prefix and emUser it derives a Name with pattern:
   * <prefix>_<emUser>
   * If the name is longer than 44 chars it is shortened: when both parts are too long, prefix is
   * cut to 33 chars and emUser to 10 chars; otherwise only the overlong part is trimmed.
   * 
   * @param prefix Prefix char for name
   * @param emUser emUser id
   * @return Name without timestamp
   */
  private static String getNameWithoutTimestamp(String prefix, String emUser) {

    String defaultNameWithoutTimestamp = prefix + "_" + emUser;

    // A name of 44 characters or fewer is returned unchanged. If the prefix is at most 33 and the
    // user at most 10, the total is at most 44, so one of the branches below always runs when this
    // test passes.
    if (defaultNameWithoutTimestamp.length() > 44) {
      int diff = defaultNameWithoutTimestamp.length() - 44;
      // When both parts are too long, each is cut to its cap: 33 + 1 + 10 = 44.
      if (prefix.length() > 33 && emUser.length() > 10) {
        defaultNameWithoutTimestamp = prefix.substring(0, 33) + '_' + emUser.substring(0, 10);
      } else if (prefix.length() > 33) {
        // Only the prefix is shortened, by the excess. Example: a prefix of 40 and a user of 8
        // give 49 characters, diff 5, a prefix cut to 35, and 35 + 1 + 8 = 44.
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + '_' + emUser;
      } else if (emUser.length() > 10) {
        // Only the user is shortened, by the excess. Example: a prefix of 20 and a user of 30 give
        // 51 characters, diff 7, a user cut to 23, and 20 + 1 + 23 = 44.
        int max_possible_length = emUser.length() - diff;
        defaultNameWithoutTimestamp = prefix + '_' + emUser.substring(0, max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }

  /**
   * Sets the string value to the DP variable.
   * 
   * @param configData
   * @param variableName
   * @param value
   * @param lock
   * @throws LockedVariableException
   */
  public static void setStringValueToDPVariable(ConfigData configData, String variableName,
      String value, boolean lock) throws LockedVariableException {
    if (null != configData && null != variableName) {
      Variable dpVar = configData.getVar(variableName);
      // Nothing happens if the variable is missing or has no value, so a null value is never
      // turned into a scalar. A value of another type fails at the cast.
      if (null != dpVar && null != dpVar.getValue()) {
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal) {
          // The variable is unlocked before the write so the value can be set whether or not it
          // was locked. Its final lock state then follows the lock flag, not its earlier state.
          dpVar.unlock();
          scalarVal.setActualValue(value);
          if (lock) {
            dpVar.lock();
          } else {
            dpVar.unlock();
          }
        }
      }
    }
  }

  /**
   * The GUID is passed as a hex string and converted by hextoraw. The method returns null when no
   * target matches. SQL errors are rethrown as GoldImageException.
   */
  public static String getTargetNameByGuid(String targetGuid) {
    String SQL_GET_TARGET_INFO =
        "SELECT TARGET_NAME FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetName = null;

    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      // If several rows come back, the last one read wins.
      while (rs.next()) {
        targetName = rs.getString(1);
      }
    } catch (SQLException se) {
      throw new GoldImageException(GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED,
          se.getLocalizedMessage());
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetName;
  }

  /**
   * The caller owns the returned ResultSet and must close it and its statement. On success nothing
   * is closed here. Placeholders are bound in order, starting at 1. A SQL failure is logged and
   * rethrown as an internal-error GoldImageException.
   */
  public static ResultSet executeQuery(Connection conn, String query, String methodName,
      String message, Object... params) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      s_log.info(message + methodName + " : " + query);
      stmt = conn.prepareStatement(query);
      stmt.setFetchSize(100);
      int index = 0;
      for (Object obj : params) {
        stmt.setObject(++index, obj);
      }
      rs = stmt.executeQuery();
      return rs;
    } catch (SQLException ex) {
      s_log.severe("Error occurred while executing the query:" + ex.getMessage(), ex);
      JDBCUtil.close(stmt);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }

  public static ResultSet executeQuery(Connection conn, String query, String methodName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      s_log.info("Landing page sql for " + methodName + " : " + query);
      stmt = conn.prepareStatement(query);
      rs = stmt.executeQuery();
      // The statement is not closed here, so the caller must close the result set and its
      // statement.
      return rs;
    }
    catch (SQLException ex)
    {
      s_log.severe("Error occurred while executing the query:" + ex.getMessage(), ex);
      JDBCUtil.close(stmt);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }

  /**
   * Parameters are bound by name, with the names "1", "2", and so on in argument order, so the
   * query must use :1, :2 and so on. ARRAY values are bound as arrays, and everything else as its
   * toString text. A null argument throws a NullPointerException. The caller must close the
   * returned ResultSet.
   */
  public static ResultSet executeQuery_namedParameters(Connection conn, String query,
      String methodName, String message, Object... params) {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      s_log.info(message + methodName + " : " + query);
      stmt = (OraclePreparedStatement) conn.prepareStatement(query);
      stmt.setFetchSize(100);
      int index = 0;
      for (Object obj : params) {
        if (obj instanceof ARRAY) {
          stmt.setARRAYAtName(String.valueOf(++index), (ARRAY) obj);
        } else {
          stmt.setStringAtName(String.valueOf(++index), obj.toString());
        }
      }
      rs = stmt.executeQuery();
      return rs;
    } catch (SQLException ex) {
      s_log.severe("Error occurred while executing the query:" + ex.getMessage(), ex);
      JDBCUtil.close(stmt);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }

  /*
   * isDirectUpgradeSupported
   * check if the current master image to target db upgrade is direct upgrade supported.
   */
  public static boolean isDirectUpgradeSupported(String imageVersion, String srcDbVersion) {

    // The image version must match one of the listed releases exactly on the first four parts. The
    // source version only has to reach that release's minimum. Example: a 19.0.0.0.0 image accepts
    // 12.2.0.1.0 but rejects 11.2.0.3.0. Any image version not listed returns false.
    if (VersionUtil.compareVersions(imageVersion, VERSION_230000, COMPARE_VERSION_PARTS) == 0
        && VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_23c,
            COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }

    if (VersionUtil.compareVersions(imageVersion, VERSION_210000, COMPARE_VERSION_PARTS) == 0
        && VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_21c,
            COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }

    if (VersionUtil.compareVersions(imageVersion, VERSION_190000, COMPARE_VERSION_PARTS) == 0
        && VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_19c,
            COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }

    if (VersionUtil.compareVersions(imageVersion, VERSION_180000, COMPARE_VERSION_PARTS) == 0
        && VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_18c,
            COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }

    if (VersionUtil.compareVersions(imageVersion, VERSION_122010, COMPARE_VERSION_PARTS) == 0
        && VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_122,
            COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }

    if (VersionUtil.compareVersions(imageVersion, VERSION_121010, COMPARE_VERSION_PARTS) == 0
        && VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_121,
            COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }

    return false;
  }

  /**
   * Only the first matching row is used. SQL errors are logged and swallowed, so null means either
   * no such property or a failed query.
   */
  public static String getVersionFromTargetProperties(String tgtName, String tgtType,
      String propertyName) {
    final String GET_TARGET_VERSION = "SELECT property_value FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name=? ";
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    String srcVersion = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pSmt = conn.prepareStatement(GET_TARGET_VERSION);
      pSmt.clearParameters();
      pSmt.setString(1, tgtName);
      pSmt.setString(2, tgtType);
      pSmt.setString(3, propertyName);
      rs = pSmt.executeQuery();
      if (rs.next()) {
        srcVersion = rs.getString(1);
      }
    } catch (SQLException e) {
      s_log.severe("SQL Exception while getting the version details", e);
    } finally {
      JDBCUtil.close(pSmt, rs);
    }
    return srcVersion;
  }

  /**
   * updateImageComponent is used to update the image component. The image component in the
   * framework schema will be updated with the image name and description passed in by the
   * consumer.
   * 
   * @param componentURN
   *          - URN id of the image component.
   * @param componentName
   *          - New display name for the component.
   * @param componentDescription
   *          - New description name for the component.
   * @param conn
   *          - Database connection.
   * @param connUserName
   *          - Database connection user name.
   * @throws Exception
   *           - Thrown in case of exception.
   */
  public static void updateImageComponent(final String componentURN,
      final String componentName, final String componentDescription, Connection conn,
      String connUserName) throws Exception {
    ComponentManager compManager = null;
    ComponentUtil compUtil = null;
    ComponentManagerFactory compFactory = null;
    compUtil = new ComponentUtil(conn, connUserName);
    compFactory = ComponentUtil.COMP_FACTORY;
    compManager = compFactory.getComponentManager();
    ComponentState cmpstate = compManager.getComponentState((URN.fromString(componentURN)));
    cmpstate.setDisplayName(componentName);
    cmpstate.setDescription(componentDescription);
    // The changed display name and description are written back through the component manager.
    compManager.updateComponent(cmpstate, false);
  }
  
  /**
   * updateVersionComponent is used to update the version component. The version component in the
   * framework schema will be updated with the version name and description passed in by the
   * consumer.
   * 
   * @param componentURN - URN id of the version component.
   * @param currentName - Existing version.
   * @param newName - New version.
   * @param conn - Database connection.
   * @param connUserName - Database connection user name.
   * @throws Exception - Thrown in case of exception.
   */
  public static void updateVersionComponent(final String componentURN,
      final String currentName, final String newName, Connection conn, String connUserName)
      throws Exception {
    ComponentManager compManager = null;
    ComponentUtil compUtil = null;
    ComponentManagerFactory compFactory = null;
    compUtil = new ComponentUtil(conn, connUserName);
    compFactory = ComponentUtil.COMP_FACTORY;
    compManager = compFactory.getComponentManager();
    ComponentState cmpstate = compManager.getComponentState((URN.fromString(componentURN)));

    String versionComponentCurrentName = cmpstate.getDisplayName();
    String versionComponentNewName = versionComponentCurrentName;
    // Every occurrence of the current name is replaced, not only the first. A display name that
    // does not contain it is kept as is.
    if (versionComponentCurrentName.contains(currentName)) {
      versionComponentNewName =
          versionComponentCurrentName.replace(currentName, newName);
    }
    String versionComponentCurrentDesc = cmpstate.getDescription();
    String versionComponentNewDesc = versionComponentCurrentDesc;
    // The description gets the same substitution as the display name.
    if (versionComponentCurrentDesc.contains(currentName)) {
      versionComponentNewDesc =
          versionComponentCurrentDesc.replace(currentName, newName);
    }
    cmpstate.setDisplayName(versionComponentNewName);
    cmpstate.setDescription(versionComponentNewDesc);

    // The updated name and description are saved together in one update.
    compManager.updateComponent(cmpstate, false);
  }    
  
}
