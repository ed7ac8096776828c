package oracle.sysman.db.restfulapi.perf.common.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.function.LongFunction;

import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.db.adb.util.ADBTargetUtils;

import org.apache.commons.lang.StringUtils;

/**
 * This class contains static helper methods for REST API of Performance Hub
 */
public class PerfUtils
{

    /**
     * A consumer that may throw any exception
     */
    @FunctionalInterface
    public interface ConsumerThatThrowsAllExceptions<T> {
        void accept(T t) throws Exception;
    }

    /**
     * A function that may throw any exception
     */
    @FunctionalInterface
    public interface FunctionThatThrowsAllExceptions<T, R> {
        R apply(T t) throws Exception;
    }

      private static final LoggerWrapper s_log = LoggerWrapper.getInstance(PerfUtils.class);
      private static final SecureRandom random = new SecureRandom();

      private static final String SELECT_PACK_ACCESS = "SELECT value FROM v$parameter WHERE name = 'control_management_pack_access'";
      private static final String DIAGNOSTIC_PACK = "DIAGNOSTIC";
      private static final String DIAGNOSTIC_AND_TUNING_PACK = "DIAGNOSTIC+TUNING";

      // Select a database-like target by its GUID
      private static final String SELECT_DATABASE_BY_GUID = 
          "SELECT target_guid, target_name, target_type " +
          "FROM mgmt_targets WHERE target_guid = HEXTORAW(?) AND target_type IN ('oracle_database','oracle_cloud_atp','oracle_cloud_adw','rac_database','oracle_pdb')";

      private static final int NUM_REQUIRED_BASIC_PRIVS = 2;
      private static final String CHECK_BASIC_PRIVS = "SELECT COUNT(privilege) FROM session_privs WHERE privilege IN ('ADVISOR', 'CREATE JOB')";

      private static final int NUM_REQUIRED_PRIVS = 6; 
      private static final String CHECK_PRIVS = "SELECT COUNT(privilege) FROM session_privs WHERE privilege IN ('ADVISOR', 'CREATE JOB', 'ADMINISTER SQL TUNING SET', 'CREATE RULE', 'CREATE RULE SET', 'CREATE EVALUATION CONTEXT')";
      private static final String CHECK_PRIV = "SELECT privilege FROM session_privs WHERE privilege = ?";
      private static final int NUM_REQUIRED_READONLY_PRIVS = 1;
      private static final String CHECK_READONLY_PRIVS = "SELECT COUNT(privilege) FROM session_privs WHERE privilege IN ('SELECT ANY DICTIONARY')";
      private static final String CHECK_OPTION = "SELECT value FROM v$option WHERE UPPER(parameter) = UPPER(?)";


  /**
   * Validate the resource id
   *
   * @param resourceId
   * @throws NotFoundException
   *          Thrown if the resource id is not a positive integer
   */
  public static void validateResourceId(String resourceId) throws NotFoundException
  {
      try
      {
          int id = Integer.parseInt(resourceId);
          if (id <= 0)
          {
              s_log.error(MessageFormat.format("Invalid resource id {0}", resourceId));
              throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", resourceId));
          }
      }
      catch(NumberFormatException nfe)
      {
          s_log.error(MessageFormat.format("Invalid resource id {0}", resourceId));
          throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", resourceId));
      }
  }

  /**
   * Validates the targetGUID for a database like resource
   *
   * @param targetGuid
   * @param reposConn
   * @return the targetDetails of the db, if found
   * @throws NotFoundException
   *          Thrown if the resource database GUID is not found or does not match the expected target type
   */
  public static TargetDetails validateDatabaseResource(String targetGuid, Connection reposConn) throws SQLException, NotFoundException
  {
      TargetDetails targetDetails = new TargetDetails();
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try
      {
        stmt = reposConn.prepareStatement(SELECT_DATABASE_BY_GUID);
        // The GUID is given as hex text and converted in SQL by HEXTORAW.
        stmt.setString(1, targetGuid);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          targetDetails.setTargetGuid( rs.getString(1) );
          targetDetails.setTargetName( rs.getString(2) );
          targetDetails.setTargetType( rs.getString(3) );
        }
        else
        {
            s_log.error(MessageFormat.format("Database {0} not found", targetGuid));
            throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", targetGuid));
        }
      }
      catch(SQLException e)
      {
        // Error code 1465 is treated as a malformed GUID and reported as not found, like an
        // unknown GUID; any other SQL error is rethrown.
        if (e.getErrorCode() == 1465)
        {
            s_log.error(MessageFormat.format("Invalid database guid {0}", targetGuid));
            throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", targetGuid));
        }
        else
        {
            throw e;
        }
      }
      finally
      {
          // Closes the statement and result set on every path, including the not-found throw.
          JDBCUtil.close(stmt, rs);
      }
      return targetDetails;
  }


  /**
   * Validates the specified parameter values and returns the value, if valid.
   *
   * @param values the configured values for a request parameter
   * @return the found unique value
   * @throws IllegalArgumentException
   *           Thrown if more than one value is found
   */
  public static <T> T validateNoDuplicateParameters(String name, Collection<T> values) throws IllegalArgumentException
  {
      if (values != null && !values.isEmpty())
      {
          if (values.size() > 1)
          {
              s_log.error(MessageFormat.format("Duplicate request parameters were found: {0}", name));
              throw new IllegalArgumentException("LimitExceeded", PerfUtils.getMessageForKey("DUPLICATE_PARAM", name));
          }

          // By this point the collection holds exactly one element, so get() cannot fail; a null
          // or empty collection returns null.
          return values.stream().findFirst().get();
      }

      return null;
  }


  /**
   * Validates the specified required parameter exists w/ a non-null value
   *
   * @param value
   * @throws IllegalArgumentException
   *           Thrown if the parameter is missing or empty
   */
  public static void validateRequiredParameter(String name, Object value) throws IllegalArgumentException
  {
      // Null, an empty String or an empty Collection counts as missing; a blank String such as " "
      // passes this check.
      if (value == null || (value instanceof String && value.toString().isEmpty()) ||
	  (value instanceof Collection && ((Collection)value).isEmpty()))
      {
	  s_log.error(MessageFormat.format("Missing required parameter or property: {0}", name));
	  throw new IllegalArgumentException("MissingParameter", PerfUtils.getMessageForKey("MISSING_REQUIRED_PARAM", name));
      }
  }


  /**
   * Validates the specified required parameter exists w/ a non-null value
   *
   * @param value
   * @param maxLength - the maximum string length of this parameter
   * @throws IllegalArgumentException
   *           Thrown if the parameter is missing or length exceeds maximum
   */
  public static void validateRequiredParameter(String name, String value, int maxLength) throws IllegalArgumentException
  {
      validateRequiredParameter(name, value);

      // value is known to be non-null here because the call above throws on null.
      if (value.length() > maxLength)
      {
          s_log.error(MessageFormat.format("Parameter or property value too long: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_TOO_LONG", name,  String.valueOf(maxLength)));
      }
  }


  /**
   * Validates the specified required parameter is positive integer
   *
   * @param value
   * @param mustBePositive - true if value must be positive
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not a positive integer
   * @return Integer value
   */
  public static Integer validateRequiredIntegerParameter(String name, String value, boolean mustBePositive) throws IllegalArgumentException
  {
      validateRequiredParameter(name, value);

      Integer intValue = null;
      try
      {
          intValue = Integer.parseInt(value);
      }
      catch (NumberFormatException nfe)
      {
          s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_INTEGER", name));
      }

      // Zero counts as not positive.
      if (mustBePositive && intValue <= 0)
      {
          s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", name));
      }

      return intValue;
  }


  /**
   * Validates the specified required parameter is positive integer
   *
   * @param value
   * @param mustBePositive - true if value must be positive
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not a positive integer
   */
  public static void validateRequiredIntegerParameter(String name, Integer value, boolean mustBePositive) throws IllegalArgumentException
  {
      validateRequiredParameter(name, value);

      if (mustBePositive && value <= 0)
      {
          s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", name));
      }
  }


  /**
   * Validates the specified required parameter is big integer
   *
   * @param value
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not an integer
   */
  public static void validateRequiredBigIntegerParameter(String name, String value) throws IllegalArgumentException
  {
      validateRequiredParameter(name, value);

      try
      {
          // Only checks that the value parses; the result is discarded and the size is unbounded.
          new BigInteger(value);
      }
      catch (NumberFormatException nfe)
      {
          s_log.error(MessageFormat.format("Invalid big integer parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_INTEGER", name));
      }
  }

  /**
   * Validates the specified required parameter is boolean
   *
   * @param value
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not a boolean
   */
  public static void validateRequiredBooleanParameter(String name, String value) throws IllegalArgumentException
  {
      validateRequiredParameter(name, value);

      // Only "true" or "false" are accepted, in any letter case; "1" or "yes" fail.
      if (!"TRUE".equalsIgnoreCase(value) && !"FALSE".equalsIgnoreCase(value))
      {
          s_log.error(MessageFormat.format("Invalid boolean parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_BOOLEAN", name));
      }
  }


  /**
   * Validates the specified required parameter
   *
   * @param value
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not a valid ISO-8601 duration string
   * @return Duration object
   */
  public static Duration validateRequiredDurationParameter(String name, String value) throws IllegalArgumentException
  {
      validateRequiredParameter(name, value);

      try
      {
          // Expects ISO-8601 duration text, for example "PT15M" for 15 minutes.
          return Duration.parse(value);
      }
      catch (DateTimeParseException dfe)
      {
          s_log.error(MessageFormat.format("Invalid duration parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_DURATION", name));
      }
  }


  /**
   * Validates the specified optional parameter
   *
   * @param value
   * @throws IllegalArgumentException
   *           Thrown if the parameter has a blank string value
   */
  public static void validateOptionalParameter(String name, String value) throws IllegalArgumentException
  {
      if (value == null)
      {
          return;
      }

      // null means the parameter was not given and is allowed; a present but blank value is an
      // error.
      if (StringUtils.isBlank(value))
      {
          s_log.error(MessageFormat.format("Invalid parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", name));
      }
  }


  /**
   * Validates the specified optional parameter
   *
   * @param value
   * @param maxLength - maximum length of parameter
   * @throws IllegalArgumentException
   *           Thrown if the parameter has a blank string value or length exceeds maximum
   */
  public static void validateOptionalParameter(String name, String value, int maxLength) throws IllegalArgumentException
  {
      validateOptionalParameter(name, value);

      if (value != null && value.length() > maxLength)
      {
          s_log.error(MessageFormat.format("Parameter or property value too long: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_TOO_LONG", name,  String.valueOf(maxLength)));
      }
  }


  /**
   * Validates the specified optional parameter is boolean
   *
   * @param value
   * @return Boolean value
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not a boolean
   */
  public static Boolean validateOptionalBooleanParameter(String name, String value) throws IllegalArgumentException
  {
      if (value == null)
      {
          return null;
      }

      if (!"TRUE".equalsIgnoreCase(value) && !"FALSE".equalsIgnoreCase(value))
      {
          s_log.error(MessageFormat.format("Invalid boolean parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_BOOLEAN", name));
      }

      return "TRUE".equalsIgnoreCase(value);
  }


  /**
   * Validates the specified optional parameter is positive integer
   *
   * @param value
   * @param mustBePositive - true if value must be positive
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not a positive integer
   * @return Integer value
   */
  public static Integer validateOptionalIntegerParameter(String name, Object value, boolean mustBePositive) throws IllegalArgumentException
  {
      // Any type other than String or Integer is logged and returns null instead of throwing.
      if (value == null)
      {
          return null;
      } 
      else if (value instanceof String || value instanceof Integer)
      {
          Integer result = null;
          if (value instanceof String)
          {
            try
            {
                result = Integer.parseInt((String)value);
            }
            catch (NumberFormatException nfe)
            {
                s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, String.valueOf(value)));
                throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_INTEGER", name));
            }
          }
          else
          {
            result = (Integer) value;
          }

          if (mustBePositive && result <= 0)
          {
              s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, String.valueOf(value)));
              throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", name));
          }
          return result;
      }
      else
      {
	  s_log.error(MessageFormat.format("Unexpected integer parameter or property: {0},{1}", name, String.valueOf(value)));
	  return null;
      }
  }


  /**
   * Validates the specified optional parameter as a time with java.time instant type
   *
   * @param value
   * @return Instant value
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not a valid time
   */
  public static Instant validateOptionalTimeParameter(String name, String value) throws IllegalArgumentException
  {
      if (value == null)
      {
          return null;
      }

      if (StringUtils.isBlank(value))
      {
          s_log.error(MessageFormat.format("Invalid time parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", name));
      }

      try
      {
          // Expects ISO-8601 UTC instant text, for example "2000-01-01T00:00:00Z".
          return Instant.parse(value);
      }
      catch (DateTimeParseException ex)
      {
          s_log.error(MessageFormat.format("Invalid time parameter or property: {0},{1}", name, value));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_TIME", name));
      }
  }


  /**
   * Validates the specified time range values
   *
   * @param startTimeName
   * @param startTime
   * @param endTimeName
   * @param endTime
   * @throws IllegalArgumentException
   *           Thrown if the end time is before the start time
   */
  public static void validateTimeRange(String startTimeName, Instant startTime, String endTimeName, Instant endTime) throws IllegalArgumentException
  {
      // When either end is missing there is nothing to compare; equal times are accepted.
      if (startTime == null || endTime == null)
      {
          return;
      }

      if (endTime.isBefore(startTime))
      {
          s_log.error(MessageFormat.format("Invalid time range as endTime [{0}] is before startTime [{1}]", endTime.toString(), startTime.toString()));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TIME_RANGE", endTimeName, startTimeName));
      }
  }


  /**
   * Validates the specified optional parameter
   *
   * @param name
   * @param value
   * @param validValueList
   * @throws IllegalArgumentException
   *           Thrown if the parameter is not in the list of valid values
   */
  public static void validateOptionalParameterValueFromList(String name, String value, Collection<String> validValueList) throws IllegalArgumentException
  {
      // A blank value is skipped; when it is not blank, validValueList must not be null, and the
      // match ignores letter case.
      if (!StringUtils.isBlank(value))
      {
          if (!validValueList.stream().anyMatch(value::equalsIgnoreCase))
          {
              s_log.error(MessageFormat.format("Invalid parameter {0}. Value {1} not found in list of valid values", name, value));
              throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PARAMETER", name, value));
          }
      }
  }


  /**
   * This function checks if the current user has the advisor privs needed by the
   * given connection
   *
   * @param connection
   * @throws SQLException
   * @throws ForbiddenException
   */
  public static void validateHasBasicAdvisorPrivs(EMConnection conn) throws SQLException, ForbiddenException
  {
    // Needs both ADVISOR and CREATE JOB, which matches NUM_REQUIRED_BASIC_PRIVS of 2.
    if (!hasAdvisorPrivs(conn, CHECK_BASIC_PRIVS, NUM_REQUIRED_BASIC_PRIVS))
    {
        String currentUser = conn.getUserName();
        s_log.error(MessageFormat.format("User {0} is not have required advisor privs.", currentUser));
        throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_ADVISOR_BASIC"));
    }
  }


  /**
   * This function checks if the current user has the advisor privs needed by the
   * given connection
   *
   * @param connection
   * @throws SQLException
   * @throws ForbiddenException
   */
  public static void validateHasAdvisorPrivs(EMConnection conn) throws SQLException, ForbiddenException
  {
    // All six privileges named in CHECK_PRIVS must be present; NUM_REQUIRED_PRIVS must stay equal
    // to the length of that list.
    if (!hasAdvisorPrivs(conn, CHECK_PRIVS, NUM_REQUIRED_PRIVS))
    {
        String currentUser = conn.getUserName();
        s_log.error(MessageFormat.format("User {0} is not have required advisor privs.", currentUser));
        throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_ADVISOR"));
    }
  }


  /**
   * Rejects an autonomous database, whose target type is a cloud database's.
   */
  public static void validateTargetNotCloudDatabase(String targetType) throws IllegalArgumentException
  {
    if (PerfConstants.adbTargetTypes.contains(targetType))
    {
        s_log.error(MessageFormat.format("Target type {0} is a cloud database", targetType));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PARAMETER", "databaseId", targetType));
    }
  }

  /**
   * The internal name (the advisor's value) of a comparison metric given by its name, such as
   * PHYSICAL I/OS for PHYSICAL_IOS; another name is returned as it is.
   */
  public static String getInternalMetricName(String metricName)
  {
    for (ComparisonMetric metric : ComparisonMetric.values())
    {
      if (metric.name().equalsIgnoreCase(metricName))
      {
        return metric.getValue();
      }
    }
    return metricName;
  }

  /**
   * Reading advisor tasks of all owners needs SELECT ANY DICTIONARY.
   */
  public static void validateHasReadonlyPrivs(EMConnection conn) throws SQLException, ForbiddenException
  {
    if (!hasAdvisorPrivs(conn, CHECK_READONLY_PRIVS, NUM_REQUIRED_READONLY_PRIVS))
    {
        String currentUser = conn.getUserName();
        s_log.error(MessageFormat.format("User {0} is not have required readonly advisor privs.", currentUser));
        throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_ADVISOR_READONLY"));
    }
  }

  /**
   * Whether the database option of that name (v$option) is enabled.
   */
  public static boolean isComponentEnabled(EMConnection conn, String component) throws SQLException
  {
    try(PreparedStatement stmt = conn.prepareStatement(CHECK_OPTION))
    {
      stmt.setString(1, component);
      try(ResultSet rs = stmt.executeQuery())
      {
        return rs.next() && "TRUE".equalsIgnoreCase(rs.getString(1));
      }
    }
  }


    /**
     * Checks if the specified em target privilege is granted to the user. If the
     * privilege is not found, throw a ForbiddenException
     *
     * @param targetType - target type
     * @param targetName - target name
     * @param priv - priv to check for
     * @throws SQLException
     * @throws ForbiddenException
     */
    public static void validateHasEMTargetPriv(String targetType, String targetName, String priv) throws SQLException, ForbiddenException
    {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();

        TargetPermission targetPerm = new TargetPermission(targetType, targetName, priv);

        if (!authzSvc.checkEMPermission(targetPerm))
        {
          String currentUser = sc.getEMUser();
          s_log.error(MessageFormat.format("User {0} does not have EM target priv {1}", currentUser, priv));

          Locale locale = EMExecutionContext.getExecutionContext().getLocale();
          SecurityClassMetadataManager securityClassMetadataManager = EMSecurityContext.getSecClassManager();
          // The exception message uses the localized display name of the privilege instead of its
          // internal name.
          String privDisplayName = securityClassMetadataManager.getPrivilege(priv).getPrivDisplayName(locale);
          throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_EM_TARGET", privDisplayName));
        }
    }


    /**
     * Checks if the Database Diagnostic pack is available in the target database. Cloud databases are
     * skipped. If the pack is not available, fail the API execution with ForbiddenException.
     *
     * @throws ForbiddenException
     * @throws SQLException
     */
    public static void isDiagnosticsPackAvailable(EMConnection conn, String targetType) throws SQLException, ForbiddenException
    {
		// Cloud database types skip the parameter query entirely.
		if (isCloudDatabase(targetType))
			return;
		try (PreparedStatement stmt = conn.prepareStatement(SELECT_PACK_ACCESS))
		{
			try (ResultSet rs = stmt.executeQuery())
			{
				// If the parameter row is missing, no exception is thrown and the pack is treated
				// as available.
				if (rs.next())
				{
					String value = rs.getString("value");
					// Either DIAGNOSTIC or DIAGNOSTIC+TUNING enables the diagnostic pack, compared
					// without regard to case.
					boolean isAvailable = DIAGNOSTIC_PACK.equalsIgnoreCase(value)
							|| DIAGNOSTIC_AND_TUNING_PACK.equalsIgnoreCase(value);
					if (!isAvailable)
						throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("MISSING_DIAGNOSTIC_PACK"));
				}
			}
		}
    }


    /**
     * Checks if the Database Tuning pack is available in the target database. Cloud databases are
     * skipped. If the pack is not available, fail the API execution with ForbiddenException
     *
     * @throws ForbiddenException
     * @throws SQLException
     */
    public static void isTuningPackAvailable(EMConnection conn, String targetType) throws SQLException, ForbiddenException
    {
		if (isCloudDatabase(targetType))
			return;
		try (PreparedStatement stmt = conn.prepareStatement(SELECT_PACK_ACCESS))
		{
			try (ResultSet rs = stmt.executeQuery())
			{
				if (rs.next())
				{
					String value = rs.getString("value");
					// Only DIAGNOSTIC+TUNING enables tuning; DIAGNOSTIC alone is rejected.
					boolean isAvailable = DIAGNOSTIC_AND_TUNING_PACK.equalsIgnoreCase(value);
					if (!isAvailable)
						throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("MISSING_TUNING_PACK"));
				}
			}
		}
    }


    /**
     * Checks if the specified database privilege is granted to the user logged in the target database. If the
     * privilege is not found, throw a ForbiddenException
     *
     * @param conn - Connection
     * @param priv - priv to check for
     * @throws SQLException
     * @throws ForbiddenException
     */
    public static void validateHasDatabasePriv(EMConnection conn, String priv) throws SQLException, ForbiddenException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(CHECK_PRIV);
            stmt.setString(1, priv);
            rs = stmt.executeQuery();

            // CHECK_PRIV matches by exact equality, so a row exists only when the named privilege
            // is held.
            if (!rs.next()) {
                String currentUser = conn.getUserName();
                s_log.error(MessageFormat.format("User {0} does not have database priv {1}", currentUser, priv));
                throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_DATABASE", priv));
            }
        }
        finally 
        {
            JDBCUtil.close(stmt, rs);
        }
    }


    /*
     * The method returns the translated resource message for the given key 
     * from the default SPIA resource bundle
     * Note: This is specific to resources used by the Performance Hub app
     */
    public static String getMessageForKey(String key, String... args)
    {
        return getMessageForKeyFromRb(SPIAMsg.class.getName(), key, args);
    }


    /*
     * The method returns the translated resource message for the given key 
     * from the given resource bundle
     */
    public static String getMessageForKeyFromRb(String rbClassName, String key, String... args)
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(rbClassName, locale);

        // A null key maps to the bundle's UNKNOWN message.
        if (key == null)
            return rb.getString("UNKNOWN");

        /* Replace space to underscore and make the resource key symbol to uppercase */
        key = key.replaceAll(" ", "_").toUpperCase();

        try
        {
            /* Retrive and format messages from resource bundle */
            return MessageFormat.format(rb.getString(key), (Object[])args);
        }
        catch (Exception e)
        {
              /* Fall back to the key itself */
            return key;
        }
    }  


  /**
   * Escape single quotes. Must be called before enclosing in quotes.
    * 
   * @param text
   *          The string to search
   * @return The substitute string
   */
  public static String escapeQuote (String text)
  {
    // Doubles each single quote, so O'Brien becomes O''Brien; applying it twice would double the
    // quotes again.
    if (StringUtils.isBlank(text))
      return text;
    return (text.indexOf ('\'') < 0) ? text : text.replace ("'", "''");
  }


  /**
   * Enclose the string in double quotes unless it is blank or already enclosed
   * @param text
   *          Database object name value to be enclosed in quotes
   * @return The substitute string
   */
  public static String encloseInQuotes (String text)
  {
    if (StringUtils.isBlank(text))
      return text;

    // no need to enclose if already enclosed
    if (text.charAt(0) == '"' && text.charAt(text.length()-1) == '"')
      return text;

    return "\"" + text + "\"";
  }


  /**
   * Prepare for SQL Identifier:
   * 
   *  1) trim the name to remove extra spaces,
   *  2) if the name is enclosed in double quotes, remove them and keep the case,
   *  3) escape embedded double quotes and
   *  4) otherwise convert to upper case.
   *
   * @param text
   *          string value to be used as a SQL identifier
   * @return The substitute string
   */
  public static String prepNameForSQL (String text)
  {
    if (StringUtils.isBlank(text))
      return "";

    boolean toUpper = true;
    text = text.trim();
    // Requires more than two characters, so "\"\"" keeps its quotes and is then escaped and
    // uppercased as text.
    if (text.length() > 2 && text.charAt(0) == '"' && text.charAt(text.length()-1) == '"')
    {
      text = text.substring(1, text.length()-1);
      toUpper = false;
    }
    // Escaping runs after the outer quotes are removed, so only embedded quotes are doubled, for
    // example "a\"b" becomes a""b.
    text = escapeDoubleQuotes (text);
    return toUpper ? text.toUpperCase() : text;
  }
  
  
  /**
   *  Enclose the value in quotes if it contains a space
   *
   * @param text
   *          string value to be used
   * @return The substitute string
   */
  public static String prepForDisplay (String text)
  {
    if (StringUtils.isBlank(text))
      return text;

    if (text.contains (" "))
        return encloseInQuotes (text);

    return text;
  }

  /**
   * Generates a unique string by appending the current time in millis to the 
   * given prefix to ensure that the generated name is unique.
   * The maximum length of the prefix is prescribed to ensure that the generated 
   * string does not exceed the maximum length limit. This is particularly important
   * for example when the string is being used as a database object name and cannot
   * exceed a set maximum length.
   *
   * @param prefix
   * @param maxLength
   * @return unique string by appending the current time in millis
   */
  public static String generateUniqueNameAppendingCurrentTime(String prefix, int maxLength)
  {
    int minSuffixLength = 13;
    int longStrDelim = 1; // "_";

    // Leaves room for "_" plus a 13-digit millisecond time; with maxLength 30 the prefix keeps at
    // most 16 characters.
    int maxPrefixLength = maxLength  - minSuffixLength - longStrDelim;

    // The builder's capacity is only an initial size, and the result may be longer than 30.
    StringBuilder uniqueName = new StringBuilder(30);
    uniqueName.append(prefix.length() > maxPrefixLength ? 
                prefix.substring(0, maxPrefixLength) : prefix).append("_");

    long currentTimeInMillis = System.currentTimeMillis();
    uniqueName.append(currentTimeInMillis);

    return uniqueName.toString();

  }

  /**
   * Generates a unique string by appending random characters to the 
   * given prefix to ensure that the generated name is unique.
   * The maximum length of the prefix is prescribed to ensure that the generated 
   * string does not exceed the maximum length limit. This is particularly important
   * for example when the string is being used as a database object name and cannot
   * exceed a set maximum length.
   *
   * @param prefix
   * @param maxLength
   * @return unique string by appending random characters
   */
  public static String generateUniqueNameAppendingRandomNumber(String prefix, int maxLength)
  {
    int minSuffixLength = 13;
    int longStrDelim = 1; // "_";

    int maxPrefixLength = maxLength  - minSuffixLength - longStrDelim;

    prefix = prefix.length() > maxPrefixLength ? 
                prefix.substring(0, maxPrefixLength) : prefix;

    StringBuilder uniqueName = new StringBuilder(30);
    try 
    {
        // The random part fills the whole remaining length; with maxLength 30 and prefix "JOB" it
        // is 26 characters.
        int randomLength = maxLength - prefix.length() - longStrDelim;

        // The alphabet has 32 characters, so each one is equally likely from nextInt.
        char[] allowedChars = "ABCDEFGJKLMNPRSTUVWXYZ0123456789".toCharArray();
        uniqueName.append(prefix).append("_");

        for (int i = 0; i < randomLength; ++i) 
            uniqueName.append(allowedChars[random.nextInt(allowedChars.length)]);
    
        return uniqueName.toString();
    }
    catch (Exception e)
    {
        if (s_log.isDebugEnabled())
          s_log.debug("Unexpected exception generating job name: " + e);

        // Falls back to the time-based name with the prefix that has already been trimmed.
        return generateUniqueNameAppendingCurrentTime(prefix, maxLength);
    }
  }


  /**
   * Shortens the name if the input name length is more than max length
   *
   * @param name
   *          Input name
   * @param maxLength
   *          Maximum allowed lenght of the input name
   * @return Shortened name
   */
  public static String shorten(String name, int maxLength)
  {
    return shorten (name, maxLength, false);
  }


  /**
   * Shortens the name if the input name length is more than max length
   *
   * @param text
   *          Input name
   * @param maxLength
   *          Maximum allowed lenght of the input name
   * @param addEllipse
   *          Add ellipse to name if it is truncated
   * @return Shortened name
   */
  public static String shorten(String text, int maxLength, boolean addEllipse)
  {
    if (StringUtils.isBlank(text))
      return text;

    if (text.length() > maxLength)
    {
      if (addEllipse)
      {
        // The ellipsis is included in maxLength, so the result is exactly maxLength long when
        // ELLIPSE_LENGTH matches "...".
        text = text.substring (0, maxLength - PerfConstants.ELLIPSE_LENGTH);
        text += "...";
      }
      else
      {
        text = text.substring (0, maxLength);
      }
    }
    return text;
  }


    /**
     *  A proxy invocation handler for target connections that ignores calls to close.
     */
    private static class CloseResistantConnectionProxy implements InvocationHandler 
    {
	private EMConnection targetConnection;

	CloseResistantConnectionProxy(EMConnection conn) 
        {
	    this.targetConnection = conn;
	}

	@Override
	public Object invoke(Object proxiedObject, Method method, Object[] methodArguments) throws Throwable 
        {
	    try 
            {
		if(isCloseMethod(method)) 
                {
		    s_log.warn("close called on connection when it shouldn't have been, change caller not to invoke close");
		    return null;
		} 

		return method.invoke(targetConnection, methodArguments);
	    } 
            catch(InvocationTargetException e) 
            {
		// Rethrows the exception raised by the real connection method, so callers see the
		// SQLException itself and not the reflection wrapper.
		throw e.getTargetException();
	    }
	}


        /** 
         *  Create the CloseResistantConnectionProxy connection
         */
	private static EMConnection createTargetConnection(DbTargetAuth.Creds creds) throws Exception 
        {
	    EMConnection targetConnection = creds.getConnection();
	    if(!closeShouldBeProtected(creds)) 
            {
		return targetConnection;
	    }       
	    // Wraps the connection only when creds is null, because then there is no owner to close it
	    // through; calls to close on the proxy are logged and dropped, and every other call is
	    // forwarded to the real connection.
	    return (EMConnection) Proxy.newProxyInstance(targetConnection.getClass().getClassLoader(), 
                                                         new Class[] { EMConnection.class }, 
                                                         new CloseResistantConnectionProxy(targetConnection));
	}


        /** 
         *  Check for close method
         */
	private boolean isCloseMethod(Method method) 
        {
	    return "close".equals(method.getName());
	}

        /** 
         *  Check whether close calls on the connection should be ignored
         */
	private static boolean closeShouldBeProtected(DbTargetAuth.Creds creds) 
        {
	    // A null creds means the connection has no owning credentials object, so close must be
	    // ignored.
	    return creds == null;
	}
    };


  /**
   * This class ideally works with one of the withTargetConn() methods.
   * It runs code that needs a target connection and closes the connection afterwards.
   */
  @SuppressWarnings("rawtypes")
  public static class TargetConnInvoker<T>
  {
    private DbTargetAuth.Creds targetDbCredentials;

    private FunctionThatThrowsAllExceptions<EMConnection,T> functionThatUsesTargetConn;
    private ConsumerThatThrowsAllExceptions<EMConnection> consumerThatUsesTargetConn;
    /**
     * Raw LongFunction; it is given the elapsed nanoseconds and its result is passed to the
     * logger.
     */
    private LongFunction performanceMessageGenerator;
    private LoggerWrapper  targetConnFunctionLogger;
    private long queryStartTime;

    private TargetConnInvoker(DbTargetAuth.Creds targetDbCredentials, 
                              FunctionThatThrowsAllExceptions<EMConnection,T> codeThatUsesTargetConn)
    {
      this.targetDbCredentials = targetDbCredentials;
      this.functionThatUsesTargetConn = codeThatUsesTargetConn;
    }


    private TargetConnInvoker(DbTargetAuth.Creds targetDbCredentials, 
                              ConsumerThatThrowsAllExceptions<EMConnection> codeThatUsesTargetConn)
    {
      this.targetDbCredentials = targetDbCredentials;
      this.consumerThatUsesTargetConn = codeThatUsesTargetConn;
    }

    /**
     * Optional step; without it no timing message is written.
     */
    public TargetConnInvoker<T> whenFinishedLog(LoggerWrapper logger, LongFunction<String> finishedMessageGenerator)
    {
      this.performanceMessageGenerator = finishedMessageGenerator;
      this.targetConnFunctionLogger = logger;
      return this;
    }

    /**
     * Runs the stored callback with a target connection and closes the connection afterwards;
     * exceptions are logged at debug level and rethrown unchanged.
     */
    public T invoke() throws Exception 
    {
      EMConnection targetConn=null;

      try 
      {
      	targetConn = CloseResistantConnectionProxy.createTargetConnection(targetDbCredentials);

        // The timer starts after the connection is obtained, so the logged time covers only the
        // callback and not connection setup.
        queryStartTime = System.nanoTime();
        T answer = callWithTargetConn(targetConn);
        
        if ( shouldLog() )
        {
        	// The generator receives the elapsed time in nanoseconds, for example 2500000 for 2.5
        	// ms.
        	targetConnFunctionLogger.debug(performanceMessageGenerator.apply(System.nanoTime() - queryStartTime));
        }

        return answer;
      }
      catch(Exception e)
      {
        logException(e);
        throw e;
      }
      finally
      {
        // Always runs, even when the callback throws; closeConnection does nothing when
        // targetDbCredentials is null, so a protected connection stays open.
        closeConnection(targetConn, targetDbCredentials);
      }
    }

    private T callWithTargetConn(EMConnection targetConn)throws Exception
    {
        // Exactly one of the two callbacks is set by the constructors; the function takes
        // precedence, and the consumer path returns null.
        if ( functionThatUsesTargetConn != null )
        {
          return functionThatUsesTargetConn.apply(targetConn);
        }
        else
        {
          consumerThatUsesTargetConn.accept(targetConn);
          return null;
        }
    }


    private boolean shouldLog()
    {
    	return targetConnFunctionLogger != null && targetConnFunctionLogger.isDebugEnabled() ;
    }

    private void logException(Exception e)
    {
      if ( s_log.isDebugEnabled() )
      {
        s_log.debug("TargetConnInvoker caught exception: " +  e.toString(), e);
      }
    }
  }
  

  /**
   * Used when there is a user lambda function that needs a connection to the target db for SQL queries and 
   * returns a result.
   * This method invokes codeThatUsesDatabase function with a target connection and returns result, 
   * ensuring the connection is closed when the codeThatUsesDatabase function returns
   * (or there is an exception).
   */
  public static <T> TargetConnInvoker<T> withTargetConn(DbTargetAuth.Creds targetDbCredentials, 
                                                        FunctionThatThrowsAllExceptions<EMConnection, T> codeThatUsesDatabase) throws Exception
  {
    return(new TargetConnInvoker<>(targetDbCredentials, codeThatUsesDatabase));
  }


  /**
   * Used when there is a user lambda functionwith a target connection and needs to be closed when the codeThatUsesDatabase 
   * function returns (or there is an exception) and no result is returned.
   */
  public static TargetConnInvoker<Void> withTargetConnNoReturn(DbTargetAuth.Creds targetDbCredentials,
                                            ConsumerThatThrowsAllExceptions<EMConnection> codeThatUsesDatabase) throws Exception
  {
    return(new TargetConnInvoker<>(targetDbCredentials, codeThatUsesDatabase));
  }


  /**
   * Returns a connection to the target db.  
   * Caller of this method is  responsible for closing the connection even if an Exception occurs.
   * @param dbTargetCreds
   * @return connection to the target db
   * @throws Exception
   */
  public static EMConnection getConnection(DbTargetAuth.Creds dbTargetCreds) throws Exception
  {
      // Returns null instead of throwing; callers must check for it.
      if (dbTargetCreds == null)
      {
          s_log.error("Unable to get connection to target db as dbTargetCreds is null");
          return null;
      }

      // With non-null creds this returns the real connection, so the caller must release it
      // through closeConnection.
      return CloseResistantConnectionProxy.createTargetConnection(dbTargetCreds);
  }


  /**
   * Closes the connection to the target db.
   * @param conn Connection to the target database.
   * @param dbTargetCreds
   */
  public static void closeConnection(EMConnection conn, DbTargetAuth.Creds dbTargetCreds)
  {

      if (dbTargetCreds == null)
      {
          s_log.error("Unable to close connection to target db as dbTargetCreds is null");
          return;
      }

      // The credentials object that opened the connection is the one that closes it.
      dbTargetCreds.closeConnection(conn);
  }


  /**
   *Free the clob result
   */
  public static void freeClobResult(Clob clobResult)
  {
      try
      {
          if(clobResult != null)
              clobResult.free();
      }
      catch(SQLException se)
      {
          s_log.error("Error closing clobResult", se);
      }
  }

  /**
   * The whole text of a CLOB (a query's result); an empty CLOB gives "".
   */
  public static String clobToString(Clob clobResult) throws SQLException, java.io.IOException
  {
      StringBuilder content = new StringBuilder();
      try (java.io.Reader reader = clobResult.getCharacterStream())
      {
          char[] buffer = new char[8192];
          int n;
          while ((n = reader.read(buffer)) != -1)
              content.append(buffer, 0, n);
      }
      return content.toString();
  }

  /**
   * This function is used to format a date in UTC format: yyyy-MM-dd'T'HH:mm:ss.SSSZ
   * @param date
   * @return Date in string formatted as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" and set timezone to UTC.
   */
  public static String formatDate(Timestamp date)
  {
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the Z is a
    // literal, which is correct only because the zone is set to UTC.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    return df.format(date);
  }

  public static boolean isCloudDatabase(String targetType)
  {
    // Only ADB or ATP types count as cloud, and the pack checks skip them.
    return ADBTargetUtils.isADB(targetType) || ADBTargetUtils.isATP(targetType);
  }


  private static String escapeDoubleQuotes (String text)
  {
    if (StringUtils.isBlank(text))
      return text;
    String newText;

    // look for double quotes to escape
    if (text.indexOf ('"') < 0)
    {
      return text;
    }
    // SQL identifiers escape a double quote by doubling it.
    newText = text.replace ("\"", "\"\"");

    return newText;
  }

  
  /**
   * This function executes the given query and checks for the number of privs granted
   * to the current user.
   *
   * @param conn
   * @param query
   * @param numRequiredPrivs The exact number of privileges required
   * @throws SQLException
   */
  private static boolean hasAdvisorPrivs(EMConnection conn, String query, int numRequiredPrivs) throws SQLException
  {
      int privsFound = 0;

      try(PreparedStatement stmt = conn.prepareStatement(query);
          ResultSet rs = stmt.executeQuery())
      {
          if (rs.next()) {
              privsFound = rs.getInt(1);
          }
       
          // The query counts the privileges out of a fixed list, so an exact match means every
          // listed privilege is held; with no row the count stays 0 and the check fails.
          return privsFound == numRequiredPrivs;
      }
  }
}
