package oracle.sysman.db.restfulapi.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.restfulapi.common.auth.Credential;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.target.Target;

/**
 * Contains common utility methods used throughout the code
 */
public class CommonUtils
{
  private CommonUtils()
  {

  }
  
  // ISO-8601 format date format (simplified)
  // 2022-03-02T14:40Z
  // 2022-03-02T14:40:00Z
  // 2022-03-02T14:40:00.234Z
  // 2022-03-02T14:40:00.234-07:00
  private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-LL-dd'T'HH:mm[:ss[.SSS]]XXX");
  private static final Logger LOGGER                     = Logger.getLogger(CommonUtils.class.getName());
  private static final String COMMON_BUNDLE_BASE_NAME    = "oracle.sysman.db.restfulapi.common.MessageBundle";

  /**
   * Gets the resource bundle string corresponding to the lookup key and locale
   *
   * @param resourceBundleBaseName   The base name of the resource bundle, a fully qualified class name
   * @param lookupKey                The key for looking up
   * @param params                   The values to insert into the message, or null if no values need to be inserted
   * @return The localized message
   */
  public static String getStringFromResourceBundle(String resourceBundleBaseName, String lookupKey, Object... params)
  {
    // With no bundle name there is nothing to look up, so the key itself is returned as the
    // message.
    if (resourceBundleBaseName == null) {
      return lookupKey;
    } else {
      try {
        // The locale comes from the current execution context, so this must run on a thread where
        // that context is set.
        String msg = ResourceBundle.getBundle(resourceBundleBaseName, EMExecutionContext.getExecutionContext().getLocale()).getString(lookupKey);
        // MessageFormat treats single quotes in the bundle text as escapes, so literal quotes
        // there must be doubled.
        return params != null ? MessageFormat.format(msg, params) : msg;
      } catch (Exception exception) {
        // Any failure, such as a missing bundle, a missing key or a bad format, falls back to
        // returning the raw key instead of throwing.
        return lookupKey;
      }
    }
  }

  /**
   * Gets the string from the rest api resource bundle for the given lookup key
   *
   * @param lookupKey  The key for looking up
   * @param params     The values to insert into the message, or null if no values need to be inserted
   * @return The localized message
   */
  public static String getStringFromCommonResourceBundle(String lookupKey, Object... params)
  {
    return getStringFromResourceBundle(COMMON_BUNDLE_BASE_NAME, lookupKey, params);
  }

  /**
   * Encode a string to Base64 without padding
   *
   * @param s  Input string
   * @return The Base64 encoded string
   */
  public static String encodeToString(String s) {
    // The platform default charset is used, so non-ASCII input can encode differently on another
    // JVM. Padding is omitted, so "ab" becomes "YWI" rather than "YWI=".
    return Base64.getEncoder().withoutPadding().encodeToString(s.getBytes());
  }

  /**
   * Decode a Base64 string to its original string
   *
   * @param s  Input Base64 string
   * @return The decoded string
   */
  public static String decodeToString(String s) {
    // The standard decoder also accepts unpadded input, so output from encodeToString can be read
    // back. Invalid Base64 throws IllegalArgumentException.
    return new String(Base64.getDecoder().decode(s));
  }

  /**
   * Gets {@link Target} from target guid
   *
   * @param targetId target guid
   * @return {@link Target}
   */
  public static Target getTargetFromId(String targetId)
  {
    Connection      repoConn = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      repoConn = EMSecurityContext.getConnection(true);
      // The guid is passed as hex text and converted with hextoraw to match the RAW column.
      preparedStatement = repoConn.prepareStatement("SELECT target_name, target_type FROM sysman.mgmt_targets WHERE target_guid = hextoraw(?)");
      preparedStatement.setString(1, targetId);
      resultSet = preparedStatement.executeQuery();
      if (resultSet.next())
      {
        // The Target keeps the caller's id string as given, not the value stored in the
        // repository.
        return new Target(targetId, resultSet.getString("TARGET_NAME"), resultSet.getString("TARGET_TYPE"));
      }
      else
      {
        throw new NotAuthorizedOrNotFoundException(getStringFromCommonResourceBundle("TARGET_NOT_FOUND", targetId));
      }
    }
    catch (Exception exception)
    {
      // Every failure, including SQL errors and the not-found exception thrown above, becomes the
      // same not-found error. Callers therefore can't tell a missing target from a denied or
      // failed lookup.
      throw new NotAuthorizedOrNotFoundException(getStringFromCommonResourceBundle("TARGET_NOT_FOUND", targetId));
    }
    finally
    {
      // Closes the repository connection too, because this method opened it.
      JDBCUtil.close(repoConn, preparedStatement, resultSet);
    }
  }

  /**
   * Gets a target id from target type and name
   *
   * @param repoConn     the repository connection
   * @param targetType   the target type name
   * @param targetName   the target name
   * @return targetId    the target id
   * @throws NotAuthorizedOrNotFoundException if the target id isn't found or the query fails
   */
  public static String getTargetId(Connection repoConn, String targetType, String targetName)
  {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {
      preparedStatement = repoConn.prepareStatement("SELECT target_guid FROM sysman.mgmt_targets WHERE target_type = ? AND target_name = ?");
      preparedStatement.setString(1, targetType);
      preparedStatement.setString(2, targetName);
      resultSet = preparedStatement.executeQuery();
      if (resultSet.next())
      {
        return resultSet.getString("TARGET_GUID");
      }
      else
      {
        throw new NotAuthorizedOrNotFoundException(getStringFromCommonResourceBundle("TARGET_TYPE_NAME_NOT_FOUND", targetType, targetName));
      }
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception: " + e.toString() + ", targetName: " + targetName + ", targetType: " + targetType);
      throw new NotAuthorizedOrNotFoundException(getStringFromCommonResourceBundle("TARGET_TYPE_NAME_NOT_FOUND", targetType, targetName));
    }
    finally
    {
      // The caller's connection is left open; only the statement and result set are closed here.
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Gets a target id from target type and name
   *
   * @param targetType   the target type name
   * @param targetName   the target name
   * @return             the target id
   * @throws SQLException if a repository SQL error occurs
   * @throws NotAuthorizedOrNotFoundException if the target id isn't found
   */
  public static String getTargetId(String targetType, String targetName) throws SQLException
  {
    EMSecurityContext.getSecurityContext();
    // The repository connection is owned here and closed by try-with-resources once the lookup
    // returns.
    try (Connection repoConn = EMSecurityContext.getConnection(true))
    {
      return CommonUtils.getTargetId(repoConn, targetType, targetName);
    }
  }

  /**
   * Gets a {@link Connection} from a {@link Credential}
   *
   * @param targetCredential  The target and DB username/password
   * @param targetId          The target id
   * @return                  The connection based on the input credential
   * @throws EMCredentialException if the credential cannot be resolved
   */
  public static Connection getConnectionFromCredential(Credential targetCredential, String targetId) throws EMCredentialException
  {
    // Throws NotAuthorizedOrNotFoundException before any credential is used if the id is unknown.
    Target target = getTargetFromId(targetId);
    return getConnectionFromCredential(targetCredential, target.getTargetType(), target.getTargetName());
  }

  /**
   * Gets a {@link Connection} from a {@link Credential}
   *
   * @param targetCredential  The target and DB username/password
   * @param targetType        The target type name
   * @param targetName        The target name
   * @return                  The connection based on the input credential
   * @throws EMCredentialException if the credential cannot be resolved
   */
  public static Connection getConnectionFromCredential(Credential targetCredential, String targetType, String targetName) throws EMCredentialException
  {
    Connection dbConnection  = null;

    try
    {
      dbConnection = DBSQLUtil.getTargetConnection(targetType, targetName, targetCredential.getCredentialReference().getCredential());
      return dbConnection;
    }
    catch (SQLException exception)
    {
      LOGGER.log(Level.SEVERE, "Exception: " + exception.toString() + ", targetName: " + targetName + ", targetType: " + targetType);
      // SQL failures while connecting are reported as not-found so the caller does not learn why
      // the connection failed.
      throw new NotAuthorizedOrNotFoundException(getStringFromCommonResourceBundle("TARGET_TYPE_NAME_NOT_FOUND", targetType, targetName));
    }
    catch (InvalidArgumentException e)
    {
      // An InvalidArgumentException from the connection layer is blamed on the credential header
      // sent by the client.
      throw new InvalidParameterException(getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }
  }

  /**
   * Gets a {@link Connection} from the EM context
   *
   * @param targetId The target id
   * @return The connection based on the security context
   * @throws EMCredentialException if the credential cannot be resolved
   */
  public static Connection getConnectionFromContext(String targetId) throws EMCredentialException
  {
    Target target = CommonUtils.getTargetFromId(targetId);
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetLoginService targetLoginService = secContext.getTargetLoginService();
    EMTargetConnection connection = null;
    
    try
    {
      EMTargetConnectionPool pool = targetLoginService.getTargetConnectionPool(target.getTargetName(), target.getTargetType());
      connection = pool.getConnection(true);
    }
    catch (Exception exception)
    {
      // Only a "No such pool" failure falls back to a direct, unpooled connection; every other
      // failure is rethrown. An exception with a null message would throw a NullPointerException
      // here.
      if (exception.getMessage().contains("No such pool"))
      {
        connection = targetLoginService.getTargetConnection(target.getTargetName(), target.getTargetType());
      }
      else
      {
        LOGGER.log(Level.SEVERE, "Exception: " + exception.toString() + ", targetName: " + target.getTargetName() +  ", targetType: " + target.getTargetType());
        throw new NotAuthorizedException(CommonUtils.getStringFromCommonResourceBundle("INTERNAL_ERROR_CHECK_LOG_FILES"), exception);

      }
    }
    
    if (connection != null)
    {
      return (Connection) connection.getConnection();
    }
    LOGGER.log(Level.SEVERE, "Exception: Null connection, targetName: " + target.getTargetName() +  ", targetType: " + target.getTargetType());
    // A null connection is reported as a bad credential header rather than as an internal error.
    throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
  }
  
  /**
   * Accepts the forms listed with DATE_TIME_FORMATTER. Seconds and milliseconds are optional, but
   * an offset ("Z" or "±hh:mm") is required.
   */
  public static ZonedDateTime parseDatetimeString(String datetimeStr) throws DateTimeParseException {
    return DATE_TIME_FORMATTER.parse(datetimeStr, ZonedDateTime::from);
  }
}
