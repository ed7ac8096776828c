/*
 * Provides static helpers shared by the data masking and security REST layer: request validation
 * that either throws or returns a DmsException, message lookup from two locale-aware resource
 * bundles, JSON serialization with Jackson, Base64 paging tokens and links, job schedule setup,
 * and target database connections opened from stored credentials. The validators come in pairs,
 * where the throwing form delegates to a safe form that returns the exception or null. User-facing
 * error texts go through getStringFromDmsResourceBundle or getStringFromMaskingResourceBundle,
 * which read the locale from the current EMExecutionContext. Some helpers also read the current
 * EMSecurityContext, so they must run inside a request that has one. The class keeps no mutable
 * state; its static fields are formatters, constants and a logger.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.manager.AssociatedDatabaseManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResultDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.ErrorMessage;
import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Message;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.manager.CommonManager;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

/**
 * This class is a utility class to hold common methods
 */
public class DMSUtils
{
  public static final DateTimeFormatter DATE_FORMATTER  =                          DateTimeFormatter.ofPattern("yyyy-MM-dd");
  /**
   * The bracketed section makes milliseconds optional and XXX takes an offset written as Z or
   * +hh:mm, so timestamps with and without a fraction both parse with this one formatter.
   */
  public static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]XXX");
  private static final String DMS_MESSAGE_BUNDLE = "oracle.sysman.db.restfulapi.dbsec.dms.MessageBundle";
  /**
   * Fixed to UTC so the file-name stamp does not depend on the server zone; it stops at minutes,
   * so two calls within the same minute give equal text.
   */
  private static final DateTimeFormatter FILE_NAME_DATE_TIME_FORMATTER =
                                          DateTimeFormatter.ofPattern("yyyyMMddkkmm").withZone(ZoneId.from(ZoneOffset.UTC));

  private static final LoggerWrapper logger = LoggerWrapper.getInstance(DMSUtils.class);

  private DMSUtils()
  {
    //utils class private constructor to prevent instantiation
  }

  /**
   * Matches case-insensitively on table and column only, so a match in any schema visible through
   * all_tab_cols counts.
   */
  private static final String VALIDATE_DB_TABLE_COLUMN_SQL =
    "SELECT 1 FROM all_tab_cols WHERE UPPER(table_name) = UPPER(?) AND UPPER(column_name) = UPPER(?)";

  /**
   * Checks through the caller's connection that some table visible to it has the column. A failed
   * query and a missing column both end in the same NotAuthorizedOrNotFoundException, which is
   * thrown only after the finally block has closed the statement and result set. The connection
   * itself is left open for the caller.
   */
  public static void validateDbTableColumn(Connection dbConnection, String tableName, String columnName) {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    boolean exists = false;
    try {
      preparedStatement = dbConnection.prepareStatement(VALIDATE_DB_TABLE_COLUMN_SQL);
      preparedStatement.setString(1, tableName);
      preparedStatement.setString(2, columnName);
      resultSet = preparedStatement.executeQuery();
      // One row is enough; the query selects a constant, so no column value is read.
      if (resultSet.next()) {
        exists = true;
      }
    }
    catch (SQLException e) {
      // a failed lookup is reported as not found below
    }
    finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }
    if (!exists) {
      throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("TABLE_OR_COLUMN_NOT_FOUND",
        tableName, columnName));
    }
  }

  /**
   * Turns a 207 Multi-Status bulk result into the single-item response a non-bulk endpoint would
   * give, using only the first item; any other status is returned untouched. The entity of a 207
   * response is cast to BulkOperationResult, so callers must pass only responses built that way.
   */
  public static Response extractFirstBulkResponse(final Response bulkResponse, final int successHttpStatusCode)
  {
    if(bulkResponse.getStatus() == 207)
    {
      BulkOperationResult bulkOperationResult = (BulkOperationResult) bulkResponse.getEntity();
      if(!bulkOperationResult.getItems().isEmpty())
      {
        BulkOperationResultDetails resultDetails = bulkOperationResult.getItems().get(0);
        Response.ResponseBuilder responseBuilder = Response.status(resultDetails.getHttpStatusCode());
        // Example: the caller expects 201 but the first item carries 409, so the reply is 409 with
        // that item's code and message wrapped in an ErrorMessage.
        if(resultDetails.getHttpStatusCode() != successHttpStatusCode)
        {
          return responseBuilder.entity(new ErrorMessage(resultDetails.getCode(),
                                      resultDetails.getMessage())).build();
        }
        else
        {
          // A 204 reply carries no body, so the entity is cleared; any other success code wraps
          // the item's message.
          if(successHttpStatusCode == Response.Status.NO_CONTENT.getStatusCode())
          {
            responseBuilder.entity(null);
          }
          else
          {
            responseBuilder.entity(new Message(resultDetails.getMessage()));
          }
          // Only a 201 success gets a Location header, and only when the item has a "self" link.
          if(successHttpStatusCode == Response.Status.CREATED.getStatusCode() && resultDetails.getLinks() != null
             && resultDetails.getLinks().get("self") != null)
          {
            responseBuilder.location(resultDetails.getLinks().get("self").getURI());
          }
          return responseBuilder.build();
        }
      }
      // A 207 with an empty item list falls back to 200 with the original bulk entity as the body.
      return Response.ok().entity(bulkResponse.getEntity()).build();
    }
    else
    {
      return bulkResponse;
    }
  }

  /**
   * Maps the internal job status code to its display text in the caller's locale, or in the JVM
   * default locale when the execution context has none.
   */
  public static String getJobDisplayStatus(final int internalJobStatus){
      Status status = Status.get(internalJobStatus);
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      return status.getString(locale  != null ? locale : Locale.getDefault());
  }

  public static void tryValidateAppendToUpdateQuery(final StringBuilder queryBuilder, final List<String> bindParameters,
                 final Map<String, String> updateDetails, final String jsonProperty, final String sqlColumn, final boolean canBeBlank)
  {
    tryValidateAppendToUpdateQuery(queryBuilder, bindParameters, updateDetails, jsonProperty, sqlColumn, canBeBlank, -1);
  }

  /**
   * Appends one "column = ?" assignment to an UPDATE being built, but only when the request map
   * contains the JSON property. The bind value is added in the same step, so placeholder order and
   * bind order stay aligned. The leading comma means the builder must already hold a first
   * assignment. A maxLength below zero, as the shorter overload passes, skips the length check.
   */
  public static void tryValidateAppendToUpdateQuery(final StringBuilder queryBuilder, final List<String> bindParameters,
              final Map<String, String> updateDetails, final String jsonProperty, final String sqlColumn, final boolean canBeBlank, int maxLength)
  {
    if(updateDetails.containsKey(jsonProperty))
    {
      final String updatedValue = updateDetails.get(jsonProperty);
      // When blanks are not allowed, the value goes through validateParameters, which rejects null
      // and whitespace-only text; when they are allowed, even a null value is bound.
      if(!canBeBlank)
      {
        validateParameters(new Parameter(jsonProperty, updatedValue));
      }
      if(maxLength >= 0)
      {
        validateStringParameterLength(jsonProperty, updatedValue, maxLength);
      }
      // Example: updateDetails {"name":"x"} with column NAME appends ", NAME =  ? " and adds "x"
      // to the bind list.
      queryBuilder.append(", ").append(sqlColumn).append(" =  ? ");
      bindParameters.add(updatedValue);
    }
  }

  public static void validateNonEmptyRequestBody(final Object body)
  {
    // Only a null body is rejected; any non-null object passes, whatever it contains.
    if (body == null) {
      throw new InvalidParameterException(
        DMSUtils.getStringFromDmsResourceBundle("REQUEST_BODY_MISSING"));
    }
  }

  /**
   * Builds a paging link. The page token is "offset:<n>" Base64-encoded without padding, and page
   * and limit replace any existing values while other query parameters are kept. The Link holds
   * only the raw path and query, with no scheme or host, so it is relative to the server.
   */
  public static Link createLinkWithOffsetAndLimit(final UriBuilder uriBuilder, final int offset, final int limit)
  {
    uriBuilder.replaceQueryParam("page", encodeToString(String.format("offset:%d", offset)));
    uriBuilder.replaceQueryParam("limit", limit);
    URI uri = uriBuilder.build();
    return new Link(uri.getRawPath()+ "?" + uri.getRawQuery());
  }

  /**
   * Keeps the request's scheme, host and port but drops its path and query, then builds
   * /em/faces/core-jobs-results-executionDetails with execId as the only query parameter.
   */
  public static URI createJobUri(UriInfo uriInfo, String execId) {
    return uriInfo.getRequestUriBuilder()
              .replaceQuery(null)
              .replacePath(null)
              .path("em")
              .path("faces")
              .path("core-jobs-results-executionDetails")
              .queryParam("execId", execId)
                .build();
  }

  /**
   * Uses a new default ObjectMapper on each call; a serialization failure prints the stack trace
   * and returns an empty string instead of throwing.
   */
  public static String convertToString(final Object obj){
    final ObjectMapper mapper = new ObjectMapper();
    try {
      return mapper.writeValueAsString(obj);
    } catch (final JsonProcessingException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Serializes through the given Jackson view class, so properties tagged only with other views
   * are left out.
   */
  public static String convertToString(final Object obj, final Class<?> className){
    final ObjectMapper mapper = new ObjectMapper();
    try {
      return mapper.writerWithView(className).writeValueAsString(obj);
    } catch (final JsonProcessingException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Resolves the target id to its type and name through the repository connection of the current
   * security context, then connects to that target with the given credential. When there is no
   * security context, or when the lookup throws SQLException, no connection is made and
   * InternalServerException is thrown. An EMCredentialException from the credential store
   * propagates to the caller.
   */
  public static EMConnection getConnectionFromCredential(final Credential targetCredential,
                                                         final String targetId) throws EMCredentialException
  {
    EMConnection connection = null;
    try
    {
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      if (securityContext != null)
      {
        final Target target = new CommonManager(EMSecurityContext.getConnection()).getTarget(targetId);
        connection = getConnectionFromCredential(targetCredential, target.getTypeName(), target.getName());
      }
    } catch (SQLException sqlException) {
      logger.error("Exception occurred while trying to get a repository connection", sqlException);
    }
    if (connection == null)
    {
      throw new InternalServerException();
    }
    return connection;
  }

  public static EMConnection getConnectionFromCredential(final Credential targetCredential,
                                                                   final String targetType, final String targetName)
    throws EMCredentialException
  {
    return getConnectionFromCredentialReference(targetCredential.getCredentialReference(), targetType, targetName);
  }

  /**
   * Both SQLException and InvalidArgumentException from the connect attempt surface as
   * InvalidParameterException with the INVALID_CREDENTIAL message, and the original cause is not
   * attached.
   */
  public static EMConnection getConnectionFromCredentialReference(final EMCredentialReference targetCredentialReference,
                                                                  final String targetType, final String targetName)
    throws EMCredentialException
  {
    try
    {
      return DBSQLUtil.getTargetConnection(targetType, targetName, targetCredentialReference.getCredential());
    } catch (SQLException | InvalidArgumentException exception)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL"));
    }
  }
  
  /**
   * Encodes the platform-default-charset bytes and drops trailing '=' padding; decodeToString
   * reverses this, because the basic Base64 decoder accepts unpadded input.
   */
  public static String encodeToString(final String s){
    return Base64.getEncoder().withoutPadding().encodeToString(s.getBytes());
  }
  
  public static String decodeToString(final String s){
    return new String(Base64.getDecoder().decode(s));
  }
  
  /**
   * Requires a current security context and returns whether the signed-in user holds the named
   * system permission.
   */
  public static boolean hasPrivilege(String privilege){
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    SystemPermission sysPerm = new SystemPermission(privilege);
    return authzSvc.checkEMPermission(sysPerm);
  }
  
  /**
   * Any failure while reading the current user, including a missing security context, becomes
   * InternalServerException with the CURRENT_USER_GET_FAILURE message.
   */
  public static String getUser(){
    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      return sc.getEMUser();
    }
    catch (Exception exception)
    {
      throw new InternalServerException(getStringFromDmsResourceBundle("CURRENT_USER_GET_FAILURE"));
    }
  }
  
  /**
   * Reads the text as epoch milliseconds, so "1000" gives one second after the epoch. Null, blank
   * or non-numeric text gives null instead of an error.
   */
  public static Date convertStringMillisToDate(String dateString)
  {
    if (dateString == null)
    {
      return null;
    }

    try
    {
      return new Date(Long.parseLong(dateString));
    }
    catch (Exception e)
    {
      return null;
    }

  }
  
   /**
    * Constructs a list of SortElem objects to be used to sort resources using the common
    * sorting EL expression format.
    * 
    * If parsing of the "sort" query param fails for any reason, there will be an InvalidParameterException
    * thrown
    *
    * @param sort      The value of the "sort" query param; can be null if none provided
    */
   public static List<SortElem> getSortList(final String sort)
   {
     List<SortElem> sortElemList = new ArrayList<>();

     if (sort == null)
     {
       return sortElemList;
     }
     // A sort value that is present but blank is rejected, while an absent one means no sorting.
     if (sort.trim().isEmpty())
     {
       throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_QUERY_PARAMETER", "sort"));
     }

     // split columns
     for (final String sortElem : sort.split(",",-1))
     {
       // The -1 limit keeps empty pieces, so "name," fails on its empty second column instead of
       // dropping it, and "a:b:c" fails with three parts.
       final String[] orderSplit = sortElem.split(":",-1);
       if (orderSplit.length < 1 || orderSplit.length > 2 || orderSplit[0].trim().isEmpty())
       {
         throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_QUERY_PARAMETER", "sort"));
       }

       // Example: "name:desc,id" gives name with the order parsed from "desc", then id ascending
       // by default. The column text is stored without trimming.
       final SortElem.Order sortOrder = orderSplit.length == 1 ? SortElem.Order.ASC
           : SortElem.Order.fromString(orderSplit[1]);
       sortElemList.add(new SortElem(orderSplit[0], sortOrder));
     }

     return sortElemList;
   }

   /**
    * Create a ScheduleBean Oracle UI schedule bean from JobDetails
    *
    * @param jobDetails: JobDetails bean
    * @return ScheduleBean to be used in a job
    */
    public static ScheduleBean getScheduleBean(final JobDetails jobDetails)
   {
     // Defaults for the ScheduleBean
     final ScheduleBean scheduleBean = new ScheduleBean();
     // These defaults are returned unchanged when the job runs immediately; only the later branch
     // overrides them.
     scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);
     scheduleBean.set5MinuteAccuracy();
     scheduleBean.setShowTimeZone(false);
     scheduleBean.setShowOneTimeOnlyRepeatTypeSB(false);
     scheduleBean.setShowDurationSB(false);
     scheduleBean.setUseLocaleDateFormat(true);
     // Check if we need to execute immediately or later
     if (!jobDetails.shouldExecuteImmediately())
     {
       // The start fields come from the parsed ZonedDateTime in its own zone, with no conversion.
       scheduleBean.setScheduleTypeSB("later");
       // Parse time
       ZonedDateTime zdt = jobDetails.parseTimeScheduledString();
       // Set job date
       try
       {
          // A ParseException from the date field is only logged, and the hour, minute and second
          // are still set below.
          scheduleBean.setStartDateSB(zdt.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")));
       } catch (ParseException pe)
       {
         logger.error("Error parsing the given timestamp", pe);
       }
       // Set job time
       int hours = zdt.getHour() % 12;
       // Converts to a 12-hour clock: hour 0 becomes 12 AM, 12 stays 12 PM, and 13 becomes 1 PM.
       if (hours == 0) {
         hours = 12;
       }
       scheduleBean.setStartHourSB(String.valueOf(hours));
       // Minutes and seconds are not zero-padded, so minute 5 is sent as "5".
       scheduleBean.setStartMinuteSB(String.valueOf(zdt.getMinute()));
       scheduleBean.setStartSecondSB(String.valueOf(zdt.getSecond()));
       scheduleBean.setStartAmPmSB(zdt.getHour() >= 12 ? "PM_VALUE" : "AM_VALUE");
     }
     return scheduleBean;
   }

  /**
   * Never throws for a bad key: a null bundle returns the key, and a failed lookup or format also
   * returns the key after a warning is logged. With params, MessageFormat fills {0}, {1} and so on
   * in order; with none, the raw text is returned without MessageFormat quote handling.
   */
  private static String getStringFromResourceBundle(final ResourceBundle resourceBundle, final String lookupKey,
                                                          Object... params)
  {
    if (resourceBundle == null)
    {
      return lookupKey;
    }

    try
    {
      String msg = resourceBundle.getString(lookupKey);

      return (params == null || params.length == 0) ? msg : MessageFormat.format(msg, params);
    }
    catch (Exception exception)
    {
      logger.warn("Key " + lookupKey + " not found in resource bundle", exception);

      return lookupKey;
    }
  }

  /**
   * Loads the bundle for the execution context's locale on every call; ResourceBundle caches
   * loaded bundles, so repeat calls are cheap. A missing bundle throws from getBundle, outside the
   * key fallback. Example: STRING_VALUE_TOO_LONG with ("name", 5) fills the text's two
   * placeholders with those values.
   */
  public static String getStringFromDmsResourceBundle(final String lookupKey, final Object... params)
  {
    final ResourceBundle resourceBundle = ResourceBundle.getBundle(DMS_MESSAGE_BUNDLE,
      EMExecutionContext.getExecutionContext().getLocale());

    return getStringFromResourceBundle(resourceBundle, lookupKey, params);
  }

  /**
   * Same lookup and fallback against the data masking message bundle named by DataMaskingMsg.
   */
  public static String getStringFromMaskingResourceBundle(final String lookupKey, final Object... params)
  {
    final ResourceBundle resourceBundle = ResourceBundle.getBundle(
      DataMaskingMsg.class.getName(),
      EMExecutionContext.getExecutionContext().getLocale());

    return getStringFromResourceBundle(resourceBundle, lookupKey, params);
  }

  public static void validateStringParameterLength(final String name, final String value, final int maxLength)
  {
    final DmsException dmsException = safeValidateStringParameterLength(name, value, maxLength);
    if (dmsException != null)
    {
      throw dmsException;
    }
  }

  /**
   * Counts length in UTF-16 chars, and a null value passes. Example with maxLength 5: "abcde"
   * passes, while "abcdef" returns an InvalidParameterException naming the parameter and the
   * limit.
   */
  public static DmsException safeValidateStringParameterLength(final String name, final String value, final int maxLength)
  {
    if(value != null && value.length() > maxLength)
    {
      return new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("STRING_VALUE_TOO_LONG", name, maxLength));
    }
    return null;
  }

  /**
   * Validate that the parameters are not null and have non-empty values
   *
   * @param parameters                List of required parameters
   *
   * @throws DmsException             If any parameters are null or have empty values
   */
  public static void validateParameters(final Parameter... parameters) throws DmsException
  {
    final DmsException dmsException = safeValidateParameters(parameters);
    if(dmsException != null)
    {
      throw dmsException;
    }
  }

  /**
   * Top-level form: a null parent selects the message keys that do not mention a parent name.
   */
  public static DmsException safeValidateParameters(final Parameter... parameters)
  {
    return safeValidateNestedParameters(null, parameters);
  }

  /**
   * Validate that the parameters are not null
   *
   * @param parentParameter           The parameter name under which the nested parameters
   *                                  are present, e.g. "target"
   * @param parameters                List of required parameters
   *
   * @throws DmsException             If any of the parameters' values are null
   */
  public static void validateNestedParameters(final String parentParameter,
                                                    final Parameter... parameters) throws DmsException
  {
    final DmsException dmsException = safeValidateNestedParameters(parentParameter, parameters);
    if(dmsException != null)
    {
      throw dmsException;
    }
  }

  /**
   * Checks in three stages and reports only the first stage that fails: null values as
   * MissingParameterException, then bad values as InvalidParameterException, then empty
   * collections or arrays. Each stage lists every failing name, joined by ", ". Example: a=null
   * and b="" reports only a as missing, and b is reported once a is supplied.
   */
  public static DmsException safeValidateNestedParameters(final String parentParameter,
                                                   final Parameter... parameters)
  {
    final StringBuilder errorStringBuilder = new StringBuilder();
    for(final Parameter param: parameters)
    {
      if(param.getValue() == null)
      {
        errorStringBuilder.append(", ").append(param.getName());
      }
    }
    // substring(2) strips the ", " placed before the first name.
    if(errorStringBuilder.length() > 0)
    {
      if(parentParameter == null)
      {
        return new MissingParameterException(getStringFromDmsResourceBundle(
          "MISSING_PARAMETERS", errorStringBuilder.substring(2)));
      }
      else
      {
        return new MissingParameterException(getStringFromDmsResourceBundle(
          "MISSING_NESTED_PARAMETERS", parentParameter, errorStringBuilder.substring(2)));
      }
    }
    // Reaching this point means no value is null, so the getClass call below cannot fail, and
    // errorStringBuilder is still empty and can be reused.
    final List<String> emptyCollections = new ArrayList<>();
    for(final Parameter param: parameters)
    {
      final Object value = param.getValue();
      if(value instanceof String)
      {
        final String stringValue = (String)value;
        if(!isStringValueValid(stringValue, param.getSpecificStringType()))
        {
          errorStringBuilder.append(", ").append(param.getName());
        }
      }
      else if(value instanceof Collection)
      {
        if(((Collection<?>)value).isEmpty())
        {
          emptyCollections.add(param.getName());
        }
      }
      else if(value instanceof Integer)
      {
        final int num = (Integer)value;
        // Zero is allowed; only negative Integer and BigInteger values are invalid. Other types,
        // such as Long or Boolean, pass unchecked.
        if(num < 0)
        {
          errorStringBuilder.append(", ").append(param.getName());
        }
      }
      else if(value.getClass().isArray() && Array.getLength(value) == 0)
      {
        // An array of any element type counts as an empty collection when its length is zero;
        // non-empty arrays pass.
        emptyCollections.add(param.getName());
      }
      else if(value instanceof BigInteger)
      {
        final BigInteger num = (BigInteger)value;
        if(BigInteger.ZERO.compareTo(num) > 0)
        {
          errorStringBuilder.append(", ").append(param.getName());
        }
      }
    }
    if(errorStringBuilder.length() > 0)
    {
      if(parentParameter == null)
      {
        return new InvalidParameterException(getStringFromDmsResourceBundle(
          "INVALID_PARAMETERS", errorStringBuilder.substring(2)));
      }
      else
      {
        return new InvalidParameterException(getStringFromDmsResourceBundle(
          "INVALID_NESTED_PARAMETERS", parentParameter, errorStringBuilder.substring(2)));
      }
    }
    if(!emptyCollections.isEmpty())
    {
      if(parentParameter == null)
      {
        return new InvalidParameterException(getStringFromDmsResourceBundle(
          "EMPTY_ARRAY_PARAMETERS", String.join(", ", emptyCollections)));
      }
      else
      {
        return new InvalidParameterException(getStringFromDmsResourceBundle(
          "EMPTY_NESTED_ARRAY_PARAMETERS", parentParameter, String.join(", ", emptyCollections)));
      }
    }
    return null;
  }

  /**
   * Whitespace-only text fails. Otherwise the optional SpecificType decides, and without one any
   * non-blank text passes.
   */
  private static boolean isStringValueValid(final String value, final SpecificType stringType)
  {
    if(value.trim().isEmpty())
    {
      return false;
    }
    if(stringType != null)
    {
      return stringType.validate(value);
    }
    return true;
  }
  /**
   * Copies host, port and SID from the target's stored database properties into job variables,
   * each only when the map has that key. Lookup failures propagate as SQLException or
   * NamingException.
   */
  public static void addTargetDbPropsToJob(Job job, String targetName, String targetTypeName) throws SQLException, NamingException
  {
      /* store target host mc,port and sid */
      Map<String, String> targetDbProps = ADMSQLBean.getTargetDBProps(targetName, targetTypeName);

      if (targetDbProps.containsKey("MachineName"))
      {
          job.addVariable(new JobVariable
                  ("MachineName", new ScalarObject(targetDbProps.get("MachineName"))));
      }
      if (targetDbProps.containsKey("Port"))
      {
          job.addVariable(new JobVariable
                  ("Port", new ScalarObject(targetDbProps.get("Port"))));
      }
      if (targetDbProps.containsKey("SID"))
      {
          job.addVariable(new JobVariable
                  ("SID", new ScalarObject(targetDbProps.get("SID"))));
      }

      // ServiceName is added only for these three target types, compared case-insensitively.
      if ("oracle_pdb".equalsIgnoreCase(targetTypeName)
              || "oracle_cloud_atp".equalsIgnoreCase(targetTypeName)
              || "oracle_cloud_adw".equalsIgnoreCase(targetTypeName) )
      {
          job.addVariable(new JobVariable
                  ("ServiceName", new ScalarObject(targetDbProps.get("ServiceName"))));
      }
  }

  /**
   * Creates the response of the export API.
   * @param objectList list of the beans to be exported.
   * @return response object of the export
   * @throws IOException when there is an I/O exception.
   */
  public static Response createExportResponse(final List<?> objectList) throws IOException
  {
    // Writes the JSON to a new temp file whose suffix is the current time in millis. The File
    // itself becomes the entity, and Content-Disposition tells the client to save it as
    // export.json.
    final String jsonData = DMSUtils.convertToString(objectList);
    final File file = File.createTempFile("temp", System.currentTimeMillis() + "");
    try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
      bw.write(jsonData);
      bw.flush();
    }
    final Response.ResponseBuilder responseBuilder = Response.ok().entity(file);
    responseBuilder.header("Content-Disposition", "attachment; filename=\"export.json\"");
    return responseBuilder.build();
  }

  /**
   * Return Instant.now() string in yyyyMMddkkmm UTC format.
   * @return String
   */
  public static String getTimeStringForFileName()
  {
    return FILE_NAME_DATE_TIME_FORMATTER.format(Instant.now());
  }

  /**
   * Converts String Array to delimiter seperated string.
   * @param delimiter delimiter between the strings.
   * @param values string array.
   * @return converted string.
   */
  public static String convertToDelimiterSeperatedString(final String delimiter, final String[] values)
  {
    // Null or empty input gives an empty string. Otherwise each element is followed by the
    // delimiter, including the last one: {"a","b"} with "," gives "a,b,". A null element appears
    // as "null".
    if (values == null || values.length == 0)
    {
      return "";
    }
    final StringBuilder sb = new StringBuilder();
    for (final String value : values)
    {
      sb.append(value).append(delimiter);
    }
    return sb.toString();
  }

  /**
   * Check if provided ADM id is valid.
   * @param reposConn - Repository connection
   * @param admGuid   - ADM id
   * @return boolean
   */
  public static boolean isValidADMGuid(final Connection reposConn, final String admGuid)
  {
    // Returns true or throws, and never returns false. Any exception from the lookup, not only
    // absence, becomes NotAuthorizedOrNotFoundException, and the cause is logged only at debug
    // level.
    try
    {
      AdmManager manager = new AdmManager(reposConn);
      manager.getAdm(admGuid);
      return true;
    }
    catch (Exception ex)
    {
      logger.debug("Error getting ADM with id " + admGuid + " . Exception is  " + ex);
      throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admGuid));
    }
  }

  /**
   * Check if provided Db id is associated with Adm.
   * @param reposConn - Repository connection
   * @param admGuid   - ADM id
   * @param dbTargetId - Target id
   * @param targetName - Target name
   * @param targetType - Target type
   * @return boolean
   */
  public static boolean isValidSourceDBForADM(final Connection reposConn, final String admGuid, final String dbTargetId, final String targetName, final String targetType) throws SQLException
  {
    // Only NotAuthorizedOrNotFoundException is rewrapped, with a message naming the ADM, target
    // id, name and type; SQLException and other exceptions propagate. targetName and targetType
    // are used only in that message.
    try
    {
      AssociatedDatabaseManager manager = new AssociatedDatabaseManager(reposConn);
      manager.getAssociatedDatabase(admGuid, dbTargetId);
      return true;
    }
    catch (NotAuthorizedOrNotFoundException nfe)
    {
      throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_AND_TARGET_NOT_ASSOCIATED", admGuid, dbTargetId, targetName, targetType));
    }
  }

  /**
   * Helper method to close input stream.
   * @param inputStream input stream
   * @param logger LoggerWrapper
   */
  public static void closeInputStream(final InputStream inputStream, final LoggerWrapper logger) {
    // A null stream is ignored. A failure on close is swallowed and logged only when a logger is
    // given.
    if (inputStream != null) {
      try {
        inputStream.close();
      } catch (final IOException ioException) {
        if (logger != null) {
          logger.error("Exception while closing InputStream", ioException);
        }
      }
    }
  }

  /**
   * Check to see if the SQLException received causes by table not exists.
   * @param sqlException SQLException
   * @return boolean
   */
  public static boolean checkTableNotExists(final SQLException sqlException) {
    // Matches either vendor error code 942 or the message text, so it still detects the case when
    // only one of the two is present.
    return sqlException != null && (sqlException.getErrorCode() == 942 || (sqlException.getMessage() != null &&
            sqlException.getMessage().contains("table or view does not exist")));
  }

  /**
   * Checks if DBMS_CRYPTO is set up in the database. Throws an error if not.
   * @param targetConnection - the connection to the target database.
   */
  public static void validateDbmsCryptoPrivilege(final EMConnection targetConnection) {
    // The check returns an exception object instead of throwing it. Any non-null result becomes
    // NotAuthorizedException with the masking bundle's NO_PERMISS_DBMS_CRYPTO text, and the
    // returned detail is not passed on.
    TRDBAccessException dbmsCryptoException = TREngTurboReorg.checkDBMSCryptoPermissions(targetConnection);
    if (dbmsCryptoException != null) {
      throw new NotAuthorizedException(getStringFromMaskingResourceBundle("NO_PERMISS_DBMS_CRYPTO"));
    }
  }
}
