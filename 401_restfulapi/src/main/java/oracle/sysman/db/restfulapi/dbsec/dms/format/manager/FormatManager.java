package oracle.sysman.db.restfulapi.dbsec.dms.format.manager;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.UpdateQueryBuilder;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplate;
import oracle.sysman.db.restfulapi.dbsec.dms.format.query.FormatQueries;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateSampleDataDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.ColumnRuleMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * The Format manager class.
 */
public class FormatManager
{
  private static final LoggerWrapper logger        = LoggerWrapper.getInstance(FormatManager.class);

  /*
   * The patterns below are used by various methods to compare type names. Making them static to avoid re-compiling
   * the regular expression for every invocation.
   */
  public static final Pattern        DATE_TYPE_PATTERN             = Pattern.compile("DATE|TIMESTAMP", Pattern.CASE_INSENSITIVE);
  public static final Pattern        LOB_TYPE_PATTERN              = Pattern.compile("(B|N?C)LOB", Pattern.CASE_INSENSITIVE);
  public static final Pattern        BLOB_TYPE_PATTERN             = Pattern.compile("BLOB", Pattern.CASE_INSENSITIVE);
  public static final Pattern        NUMERICAL_TYPE_PATTERN        = Pattern.compile("FLOAT|NUMBER|DOUBLE", Pattern.CASE_INSENSITIVE);
  public static final Pattern        CHAR_TYPE_PATTERN             = Pattern.compile("CHAR(\\(\\d+\\))?", Pattern.CASE_INSENSITIVE);
  public static final Pattern        RAW_TYPE_PATTERN              = Pattern.compile("RAW", Pattern.CASE_INSENSITIVE);

  /*
   * These patterns are used by the arraylist parser to parse datetime values that don't necessarily match
   * DMSUtils.DATETIME_FORMATTER or DMSUtils.DATE_FORMATTER. We support a greater number of datetime formats for
   * convenience and the API is then responsible for converting the parsed values into the normalized datetime format
   * below.
   */
  public static final DateTimeFormatter LEGACY_DATE_FORMATTER = DateTimeFormatter.ofPattern("[MMMM][MMM] d, yyyy");
  public static final DateTimeFormatter LEGACY_DATETIME_FORMATTER = DateTimeFormatter.ofPattern("[MMMM][MMM] d, yyyy H:m:s");

  /*
   * The normalized array list formats. For example, the above patterns will parse
   * "October 16, 2023" and "Oct 16, 2023", but they will always be normalized into "Oct 16, 2023".
   */
  public static final DateTimeFormatter NORMALIZED_ARRAY_LIST_DATE_FORMATTER = DateTimeFormatter.ofPattern("MMM dd, yyyy");
  public static final DateTimeFormatter NORMALIZED_ARRAY_LIST_DATETIME_FORMATTER = DateTimeFormatter.ofPattern("MMM dd, yyyy HH:mm:ss");

  private static final int FIXED_STRING_MAX_LENGTH = 4000;
  private static final int TABLE_SCHEMA_MAX_LENGTH = 4000;
  private static final int TABLE_NAME_MAX_LENGTH = 512;
  private static final int COLUMN_NAME_MAX_LENGTH = 4000;
  private static final int UDF_NAME_MAX_LENGTH = 512;

  /**
   * A set of the classes we expect when deserializing JSON into an Object. ARRAY_LIST can have an arbitrary number of items, which are
   * deserialized into Objects. However some data types deserialize into different classes. To preserve the necessary types, we have
   * a supported set.
   */
  private static final Set<Class<?>> ARRAY_LIST_SUPPORTED_CLASSES;
  static
  {
    Class<?>[] supportedClasses = new Class<?>[]{
        String.class,
        Character.class,
        Byte.class,
        Short.class,
        Integer.class,
        Long.class,
        Float.class,
        Double.class,
        BigInteger.class,
        BigDecimal.class
    };
    Set<Class<?>> tempSupportedClassesSet = new HashSet<Class<?>>(Arrays.asList(supportedClasses));

    ARRAY_LIST_SUPPORTED_CLASSES = Collections.unmodifiableSet(tempSupportedClassesSet);
  }

  /**
   * A set of the format entry types we can generate sample data for.
   */
  private static final Set<String> GENERATE_SAMPLE_SUPPORTED_TYPES;
  static
  {
    String[] supportedTypes = new String[]{
      FormatEntryTemplate.ARRAY_LIST.type,
      FormatEntryTemplate.FIXED_NUMBER.type,
      FormatEntryTemplate.FIXED_STRING.type,
      FormatEntryTemplate.RANDOM_DATES.type,
      FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type,
      FormatEntryTemplate.RANDOM_DIGITS.type,
      FormatEntryTemplate.RANDOM_NUMBERS.type,
      FormatEntryTemplate.RANDOM_STRINGS.type,
      FormatEntryTemplate.SQL_EXPRESSION.type,
      FormatEntryTemplate.ENCRYPT.type
    };
    Set<String> tempSupportedTypesSet = new HashSet<String>(Arrays.asList(supportedTypes));
    GENERATE_SAMPLE_SUPPORTED_TYPES = Collections.unmodifiableSet(tempSupportedTypesSet);
  }

  public static class ExportFormatsFile
  {
    private List<Format> formats;

    public ExportFormatsFile(List<Format> formats)
    {
      this.formats = formats;
    }

    public ExportFormatsFile()
    {
    }

    public List<Format> getFormats()
    {
      return formats;
    }

    public void setFormats(List<Format> formats)
    {
      this.formats = formats;
    }
  }

  //repo connection
  private final Connection repoConn;

  public FormatManager(Connection repoConn)
  {
    this.repoConn = repoConn;
  }

  /**
   * This maps the entries to an output type code: 0 for unknown or no entries, 1 for string, 2 for
   * number, 3 for date. Any entry list with more than one entry counts as a string. A single entry
   * with a null "type" is rejected.
   */
  private static int getOutputType(Format format)
  {
    List<Map<String, Object>> formatEntries = format.getFormatEntries();
    int dataType = 0;
    String formatEntryType = null;

    // Check if formatEntries is null or an empty array
    if (formatEntries != null && !formatEntries.isEmpty())
    {
      if (formatEntries.size() > 1)
      {
        dataType = 1; //string

      }
      else
      {
        formatEntryType = (String) formatEntries.get(0).get("type");

        // Check for null value after assigning it from formatEntries
        if (formatEntryType == null) {
          throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY"));
        }

        if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_NUMBERS.type) ||
            formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_NUMBER.type) ||
            formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DIGITS.type)) {
          dataType = 2; // number
        } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_STRINGS.type) ||
                   formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_STRING.type) ||
                   formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SUBSTRING.type)) {
          dataType = 1; // string
        } else if (formatEntryType.equalsIgnoreCase("DT")) {
          dataType = 3; // date
        }
      }
    }

    return dataType;
  }

  private static void validateLengths(Format format)
  {
    if (format != null)
    {
      DMSUtils.validateStringParameterLength("name", format.getName(), 40);
      DMSUtils.validateStringParameterLength("description", format.getDescription(), 2000);
      DMSUtils.validateStringParameterLength("postProcessingFunction", format.getPostProcessingFunction(), UDF_NAME_MAX_LENGTH);
    }
  }

  private static void validateForCreate(Format format)
  {
    if (format.getId() != null)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("ID_SPECIFIED_FOR_CREATE"));
    }
    // Validate that none of the required params are null
    DMSUtils.validateParameters(new Parameter("name", format.getName()), new Parameter("sensitiveTypeId", format.getSensitiveTypeId(), SpecificType.NON_NEGATIVE_INTEGER),
        new Parameter("formatEntries", format.getFormatEntries()));
    validateLengths(format);
  }

  /**
   * A key that is absent and a key that is present but null are reported with different errors:
   * missing versus invalid.
   */
  private static Object getObjectFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey)
  {
    if (!formatEntry.containsKey(formatEntryKey))
    {
      throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_MISSING_PROPERTY", formatEntryKey));
    }

    Object obj = formatEntry.get(formatEntryKey);

    if (obj == null)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INVALID_PROPERTY", formatEntryKey));
    }

    return obj;
  }

  /**
   * The length limit is applied to the trimmed value, but the untrimmed value is returned.
   */
  private static String getStringFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey, boolean isEmptyStringAllowed, Integer maxLength)
  {
    // This will also ensure that the formatEntry object is present
    String value = getObjectFromFormatEntry(formatEntry, formatEntryKey).toString();

    if (!isEmptyStringAllowed && value.trim().isEmpty())
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INVALID_PROPERTY", formatEntryKey));
    }

    if (maxLength != null) {
      // The length limit is checked against the trimmed value
      if (value.trim().length() > maxLength.intValue())
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_STRING_TOO_LONG", formatEntryKey, maxLength));
    }

    return value;
  }

  private static String getStringFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey, boolean isEmptyStringAllowed)
  {
    return getStringFromFormatEntry(formatEntry, formatEntryKey, isEmptyStringAllowed, null);
  }

  private static String getStringFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey)
  {
    return getStringFromFormatEntry(formatEntry, formatEntryKey, false);
  }

  /**
   * Given a format entry key, get the item as a list. This expects the item present in formatEntry to be a List<Object>.
   * If the post-casting values are not valid, then we will throw an exception.
   *
   * @param formatEntry the map to extract the item from.
   * @param formatEntryKey the key on formatEntry, which corresponds to the object we relate to.
   * @return the post-casting contents.
   */
  private static List<String> getListFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey)
  {
    try
    {
      // The unchecked cast fails here only if the value is not a List at all. Non-list values such
      // as a string or a number surface as a ClassCastException and are reported as an invalid
      // array.
      List<Object> rawList = (List<Object>) getObjectFromFormatEntry(formatEntry, formatEntryKey);
      List<String> stringList = new ArrayList<>();

      for (Object curr : rawList)
      {
        // Only the scalar JSON types in ARRAY_LIST_SUPPORTED_CLASSES are accepted. Null, booleans,
        // nested lists and nested objects are rejected, so each item has a meaningful toString().
        if (curr == null || !ARRAY_LIST_SUPPORTED_CLASSES.contains(curr.getClass()))
        {
          throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ARRAY", formatEntryKey));
        }

        stringList.add(curr.toString());
      }

      return stringList;
    }
    catch (ClassCastException cse)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ARRAY", formatEntryKey));
    }
  }

  // Used purely to validate and return the Date for format entries (has specific format)
  private static Date getDateFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey)
  {
    String dateString = getStringFromFormatEntry(formatEntry, formatEntryKey).trim();

    try
    {
      // Only DMSUtils.DATE_FORMATTER is accepted here, unlike array list items, which also accept
      // the legacy formats.
      return Date.valueOf(DMSUtils.DATE_FORMATTER.parse(dateString).query(LocalDate::from));
    }
    catch (DateTimeParseException dateTimeParseException)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DATE", formatEntryKey));
    }
  }

  // Used to validate that the formatEntry exists, is not null, and is matching the supported integer format
  private static BigInteger getBigIntegerFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey, boolean isNegativeAllowed)
  {
    String integerString = getStringFromFormatEntry(formatEntry, formatEntryKey).trim();

    try
    {
      BigInteger bigInteger = new BigInteger(integerString);

      // Zero is allowed when negatives are rejected. Only values strictly below zero fail.
      if (!isNegativeAllowed && bigInteger.compareTo(BigInteger.ZERO) < 0)
      {
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_NON_NEGATIVE_INTEGER", formatEntryKey));
      }

      return bigInteger;
    }
    catch (NumberFormatException nfe)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INTEGER", formatEntryKey));
    }
  }

  // Used to validate that the formatEntry exists, is not null, and is matching the supported decimal format
  private static BigDecimal getBigDecimalFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey, boolean isNegativeAllowed)
  {
    String decimalString = getStringFromFormatEntry(formatEntry, formatEntryKey).trim();

    try
    {
      // Deliberately parse as a BigDecimal to ensure we are validating it's actually in decimal format
      BigDecimal parsedDecimal = new BigDecimal(decimalString);

      // A negative decimal is reported with the same message as a malformed one.
      if (!isNegativeAllowed && parsedDecimal.compareTo(BigDecimal.ZERO) < 0)
      {
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DECIMAL", formatEntryKey));
      }

      return parsedDecimal;
    }
    catch (NumberFormatException nfe)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DECIMAL", formatEntryKey));
    }
  }

  /**
   * The delete goes through the _e table. Deleting zero rows is not an error.
   */
  private void deleteAllArrayItems(String formatId) throws SQLException
  {
    // The sysman.mgmt_dm_alitems might not have an entry for this Format. That's fine.
    try (PreparedStatement preparedStatement = repoConn.prepareStatement("DELETE FROM sysman.mgmt_dm_alitems_e WHERE rule_guid = hextoraw(?)");)
    {
      preparedStatement.setString(1, formatId);
      preparedStatement.executeUpdate();
    }
  }

  private void deleteAllRuleEntries(String formatId) throws SQLException
  {
    // sysman.mgmt_dm_ruleentry could be empty
    try (PreparedStatement preparedStatement = repoConn.prepareStatement("DELETE FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?)");)
    {
      preparedStatement.setString(1, formatId);
      preparedStatement.executeUpdate();
    }
  }

  private String createHelper(Format format, boolean isForImport) throws SQLException
  {
    Savepoint savepoint = null;

    validateForCreate(format);

    try {

      // During import the caller (importAll) owns the transaction and savepoint. Opening a nested
      // one here, or committing, would break the all-or-nothing import.
      if (!isForImport) {
        repoConn.setAutoCommit(false);
        savepoint = repoConn.setSavepoint();
      }

      // The generated guid must be set on the format before its entries are inserted, because
      // every entry row is keyed by it.
      String formatId = addRuleTemplate(repoConn, format);
      format.setId(formatId);

      validateAndAddFormatEntries(format.getId(), format.getFormatEntries(), format.getPostProcessingFunction(), null /* typeMetadata */);

      if (!isForImport) {
        repoConn.commit();
      }

      return formatId;
    }
    catch (Exception exception)
    {
      // Only the transaction this method opened is rolled back here. On import the exception
      // propagates so that importAll rolls back every format.
      if (!isForImport) {
        SQLUtils.rollback(repoConn, savepoint);
      }

      throw exception;
    }
  }

  public Format create(Format format) throws SQLException
  {
    String createdFormatId = createHelper(format, false /* isForImport */);
    // The format is re-read after commit, so the returned bean reflects the stored rows, including
    // the generated id and the normalized entries.
    return get(createdFormatId);
  }

  public Format get(String formatId) throws SQLException
  {
    DMSUtils.validateParameters(new Parameter("formatId", formatId, SpecificType.HEX));
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {

      String query = "WITH rule_template AS (" +
          "     SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, " +
          "         rt.output_type, rt.sensitive_type_id, st.name, rt.is_sys_defined " +
          "    FROM sysman.mgmt_dm_ruletemplates rt JOIN sysman.db_ddrm_sensitive_types st ON rt.sensitive_type_id = st.type_id " +
          "     WHERE rt.is_library = 1 AND rt.rule_guid = hextoraw(?) " +
          ") " +
          "SELECT DENSE_RANK() OVER (ORDER BY rt.rule_guid) format_uid, rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, " +
          "    rt.output_type, rt.sensitive_type_id, rt.name, rt.is_sys_defined, re.entry_order, " +
          "    re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date, " +
          "    re.end_date, re.fixed_string, re.fixed_number, re.table_schema, " +
          "    re.table_name, re.column_name, re.udf_name " +
          "FROM rule_template rt " +
          "LEFT OUTER JOIN sysman.mgmt_dm_ruleentry re " +
          "ON rt.rule_guid = re.rule_guid " +
          "ORDER BY format_uid, rt.rule_name ASC, re.entry_order ASC";
      preparedStatement = repoConn.prepareStatement(query);
      preparedStatement.setString(1, formatId);

      resultSet = preparedStatement.executeQuery();

      // The query gives one row per entry, or a single row with null entry columns because of the
      // left outer join. Format.fromResultSet is handed the cursor positioned on the first row.
      if (resultSet.next())
      {
        Format format = Format.fromResultSet(repoConn, resultSet);
        return format;
      }
      else
      {
        // This is thrown both for an unknown id and for a non-library format, since is_library = 1
        // is part of the filter.
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("FORMAT_NOT_FOUND", formatId));
      }
    }
    finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  public Format update(String formatId, Map<String, Object> updateDetails) throws SQLException
  {
    Format formatDetails = this.get(formatId);

    // Predefined formats are read-only. The check runs before any write, so no transaction is
    // opened for them.
    if (formatDetails.isOracleDefined())
    {
      throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("FORMAT_OOB_CANNOT_BE_MODIFIED", formatId));
    }

    UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);

    /*
     * name, description and sensitiveTypeId are updated through the query builder;
     * formatEntries and postProcessingFunction are handled separately below.
     */

    updateQueryBuilder.validateAndAppend("name", "RULE_NAME", new UpdateQueryBuilder.ValidationConfig().setMaxLength(40));
    updateQueryBuilder.validateAndAppend("description", "DESCRIPTION", new UpdateQueryBuilder.ValidationConfig()
        .setNullable(true)
        .setMaxLength(2000));
    updateQueryBuilder.validateAndAppend("sensitiveTypeId", "SENSITIVE_TYPE_ID", new UpdateQueryBuilder.ValidationConfig()
        .setSpecificType(SpecificType.NON_NEGATIVE_INTEGER));

    List<Map<String, Object>> formatEntries = null;

    if (updateDetails.containsKey("formatEntries"))
    {
      Object formatEntriesObject = updateDetails.get("formatEntries");

      DMSUtils.validateParameters(new Parameter("formatEntries", formatEntriesObject));

      try
      {
        // This unchecked cast only checks the erasure, List. A list whose elements are not maps
        // fails later, with a ClassCastException at the point of use.
        formatEntries = (List<Map<String, Object>>) formatEntriesObject;
      }
      catch (ClassCastException exception)
      {
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "formatEntries"));
      }
    }

    boolean updatePostProcessingFunction = false;
    String postProcessingFunction = null;

    if (updateDetails.containsKey("postProcessingFunction"))
    {
      updatePostProcessingFunction = true;
      Object postProcessingFunctionObject = updateDetails.get("postProcessingFunction");

      // An explicit null is still an update. It removes the existing function, because
      // updatePostProcessingFunction stays true.
      if (postProcessingFunctionObject != null) {
        if (postProcessingFunctionObject instanceof String)
        {
          postProcessingFunction = ((String) postProcessingFunctionObject).trim();
          DMSUtils.validateStringParameterLength("postProcessingFunction", postProcessingFunction, UDF_NAME_MAX_LENGTH);
        }
        else
        {
          throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "postProcessingFunction"));
        }
      }
    }

    List<Object> bindParameters = updateQueryBuilder.getBindParameters();

    // An update request must change at least one thing. A request holding only unknown keys is
    // rejected here, before any transaction is opened.
    if (bindParameters.isEmpty() && formatEntries == null && !updatePostProcessingFunction)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
    }

    // If we have something to update, initialize the statements we close in the finally block
    PreparedStatement updateFormatPreparedStatement = null,
                      deleteFormatPreparedStatement = null,
                      getMaxEntryOrderPreparedStatement = null,
                      insertPostProcessingFunctionPreparedStatement = null;

    ResultSet getMaxEntryOrderResultSet = null;
    Savepoint savepoint = null;

    try
    {
      repoConn.setAutoCommit(false);
      savepoint = repoConn.setSavepoint();

      // Don't execute the UPDATE PreparedStatement if we have nothing to update.
      if (!bindParameters.isEmpty()) {

        String sqlQuery = new StringBuilder().append("UPDATE sysman.mgmt_dm_ruletemplates_e SET ")
          .append(updateQueryBuilder.getSetString())
          .append(" WHERE ")
          .append("RULE_GUID").append(" = hextoraw(?) AND is_library = 1").toString();

        updateFormatPreparedStatement = repoConn.prepareStatement(sqlQuery);

        int idx;
        int len = bindParameters.size();

        // Populate the update statement
        for (idx = 0; idx < len; idx++) {
          updateFormatPreparedStatement.setObject(idx + 1, bindParameters.get(idx));
        }

        // The format id is the last bind parameter, after all SET values. For example, two SET
        // columns bind at 1 and 2 and the id binds at 3.
        updateFormatPreparedStatement.setString(len + 1, formatId);

        int updateResult = updateFormatPreparedStatement.executeUpdate();

        // Zero rows means the guid is not a library format (is_library = 1) or no longer exists.
        // The transaction is rolled back in the catch block.
        if (updateResult == 0) {
          throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("FORMAT_NOT_FOUND", formatId));
        }
      }

      // When both the entries and the function are given, everything is replaced from the request.
      // A null postProcessingFunction here drops the function.
      if (formatEntries != null && updatePostProcessingFunction)
      {
        deleteAllArrayItems(formatId);
        deleteAllRuleEntries(formatId);
        validateAndAddFormatEntries(formatId, formatEntries, postProcessingFunction, null /* typeMetadata */);
      }
      // We are changing existing format entries while the post-processing function is not being modified.
      else if (formatEntries != null)
      {
        // The format is read again inside the transaction so that its current post-processing
        // function can be re-inserted after the entries are replaced. Deleting all rule entries
        // also removes the 'UT' row, so the function would be lost without this step.
        Format preUpdateFormat = this.get(formatId);

        deleteAllArrayItems(formatId);
        deleteAllRuleEntries(formatId);
        validateAndAddFormatEntries(formatId, formatEntries, preUpdateFormat.getPostProcessingFunction(), null /* typeMetadata */);
      }
      // We are only modifying the post-processing function
      else if (updatePostProcessingFunction)
      {
        // All existing 'UT' rows for the format are removed first. This keeps at most one
        // post-processing row, and a null function means this delete is the whole change.
        deleteFormatPreparedStatement = repoConn.prepareStatement("DELETE FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?) AND rule_type = 'UT'");
        deleteFormatPreparedStatement.setString(1, formatId);
        deleteFormatPreparedStatement.executeUpdate();

        // A null post-processing function only removes the existing one.
        // Otherwise we are changing the post-processing function. Get the MAX entry order of existing format entries
        if (postProcessingFunction != null)
        {
          getMaxEntryOrderPreparedStatement = repoConn.prepareStatement("SELECT MAX(entry_order) FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?)");
          getMaxEntryOrderPreparedStatement.setString(1, formatId);
          getMaxEntryOrderResultSet = getMaxEntryOrderPreparedStatement.executeQuery();
          getMaxEntryOrderResultSet.next();

          BigDecimal maxEntryOrder = getMaxEntryOrderResultSet.getBigDecimal(1);

          // Insert the new post-processing function with an entry order of MAX(entry_order) + 1
          insertPostProcessingFunctionPreparedStatement = repoConn.prepareStatement("INSERT INTO sysman.mgmt_dm_ruleentry_e(rule_guid,entry_order,rule_type,rule_option,rule_low,rule_high,start_date,end_date,fixed_string,fixed_number,table_schema,table_name,column_name,udf_name,object_type) VALUES (hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

          insertPostProcessingFunctionPreparedStatement.setString(1, formatId);
          // The new 'UT' row goes after every remaining entry. For example, entries with orders 1,
          // 2 and 3 give MAX = 3, so the function is inserted at order 4. If no rows remain for
          // the format, MAX(entry_order) is SQL NULL, getBigDecimal returns null, and add() throws
          // a NullPointerException, which rolls the transaction back.
          insertPostProcessingFunctionPreparedStatement.setBigDecimal(2, maxEntryOrder.add(BigDecimal.ONE));
          // Parameters 3 through 15 are first bound to NULL so that every column has a value.
          // Parameter 14 (udf_name) is then overwritten with the function name, and only that
          // column carries data for the 'UT' row.
          for (int i = 3; i <= 15; i++) {
            insertPostProcessingFunctionPreparedStatement.setNull(i, Types.NULL);
          }
          insertPostProcessingFunctionPreparedStatement.setString(14, postProcessingFunction);

          int updated = insertPostProcessingFunctionPreparedStatement.executeUpdate();

          if (updated < 0)
          {
            logger.error("Failed to insert post processing function into masking format with id '" + formatId + "'");
            throw new InternalServerException();
          }
        }
      }

      // Commit the database changes.
      repoConn.commit();

      return this.get(formatId);
    }
    catch (Exception exception)
    {
      SQLUtils.rollback(repoConn, savepoint);
      throw exception;
    }
    finally
    {
      JDBCUtil.close(updateFormatPreparedStatement);
      JDBCUtil.close(deleteFormatPreparedStatement);
      JDBCUtil.close(getMaxEntryOrderPreparedStatement, getMaxEntryOrderResultSet);
      JDBCUtil.close(insertPostProcessingFunctionPreparedStatement);
    }
  }

  public void delete(String formatId) throws SQLException
  {
    Format formatDetails = this.get(formatId);

    if (formatDetails.isOracleDefined())
    {
      throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("FORMAT_OOB_CANNOT_BE_DELETED", formatId));
    }

    Savepoint savepoint = null;
    try
    {
      repoConn.setAutoCommit(false);
      savepoint = repoConn.setSavepoint();

      deleteAllArrayItems(formatId);
      deleteAllRuleEntries(formatId);
      // The array items and rule entries are removed before the template, so no children are left
      // pointing at a deleted guid.
      int totalRowsDeleted = deleteRuleTemplate(repoConn, formatId);

      // Fewer than one deleted template row means the format vanished after get(). The child
      // deletes are then rolled back as well.
      if (totalRowsDeleted < 1)
      {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("FORMAT_NOT_FOUND", formatId));
      }

      repoConn.commit();
    }
    catch (Exception exception)
    {
      SQLUtils.rollback(repoConn, savepoint);
      throw exception;
    }
  }

  /**
   * Performs deletion from rule template table in datamasking library
   * @param connection connection to datamasking library
   * @param ruleId A designated rule guid
   * @return number of affected rows
   */
  public int deleteRuleTemplate(Connection connection, String ruleId) throws SQLException
  {
    PreparedStatement pStatement = null;
    try {
      pStatement = connection.prepareStatement(
          "DELETE FROM sysman.mgmt_dm_ruletemplates_e WHERE rule_guid = hextoraw(?)");

      pStatement.setString(1, ruleId);

      return pStatement.executeUpdate();
    }
    finally {
      JDBCUtil.close(pStatement);
    }
  }

  /**
   * Performs insertion of masking format to the templates table in datamasking library
   * @param connection connection to datamasking library
   * @param format masking format bean to be inserted
   * @return rule guid of the latest inserted row
   */
  public String addRuleTemplate(Connection connection, Format format) throws SQLException
  {
    PreparedStatement pStatement = null;
    ResultSet generatedRs = null;
    try
    {
      pStatement = connection.prepareStatement("INSERT INTO sysman.mgmt_dm_ruletemplates_e (rule_owner,sensitive_type_id,rule_name,description,output_type,is_library,rule_order,rule_condition) VALUES (?,?,?,?,?,?,1,'1=1')",
          new String[]{"rule_guid"});

      pStatement.setString(1, DMSUtils.getUser());
      pStatement.setString(2, format.getSensitiveTypeId());
      pStatement.setString(3, format.getName());
      pStatement.setString(4, format.getDescription());
      pStatement.setInt(5, getOutputType(format));
      pStatement.setInt(6, format.isLibrary() ? 1 : 0);

      int rowsInserted = pStatement.executeUpdate();
      generatedRs = pStatement.getGeneratedKeys();

      // The rule_guid comes back through the generated keys. If either the insert or the key fetch
      // yields nothing, no id can be returned.
      if (rowsInserted <= 0 || !generatedRs.next()) {
        throw new InternalServerException();
      }

      return generatedRs.getString(1);
    }
    finally {
      JDBCUtil.close(pStatement, generatedRs);
    }
  }

  /**
   * Check to see if the format entry type is a non-parametrized type of Format.
   * @param type the format entry type, compared case-insensitively.
   * @return true if is a non-parametrized type of Format, and false otherwise (also for a blank type).
   */
  public static boolean isNonParameterEntryType(String type)
  {
    // A null or whitespace-only type is never treated as non-parametrized.
    if (StringUtils.isBlank(type))
    {
      return false;
    }

    return FormatEntryTemplate.DELETE.type.equalsIgnoreCase(type) ||
        FormatEntryTemplate.NULL_VALUE.type.equalsIgnoreCase(type) ||
        FormatEntryTemplate.PRESERVE_ORIGINAL_DATA.type.equalsIgnoreCase(type) ||
        FormatEntryTemplate.TRUNCATE.type.equalsIgnoreCase(type);
  }

  /**
   * Validates format entries and updates the repository for the given id.
   * @param formatId The guid of the format to add.
   * @param formatEntries The format entries to add.
   * @param postProcessingFunction A post processing function to add/update, if any.
   * @param typeMetadata The column type metadata used for validation, if any.
   * @throws SQLException If something goes wrong with the DB connection.
   */
  public void validateAndAddFormatEntries(String formatId, List<Map<String, Object>> formatEntries, String postProcessingFunction, TypeMetadata typeMetadata) throws SQLException
  {
    // We validate the entries and insert them into the database if they are OK.
    validateFormatEntries(formatId, formatEntries, postProcessingFunction, true /* shouldCreate */, typeMetadata);
  }

  /**
   * Tries to parse the given datetime with the given formatter, using the current locale.
   *
   * @param datetime the datetime to parse, assumed to match the current locale's expectations.
   * @param dateTimeFormatter the formatter to parse with.
   * @return null if the formatter is null or the datetime cannot be parsed. Otherwise, returns the parsed
   * ZonedDateTime, LocalDateTime or LocalDate.
   */
  private static TemporalAccessor tryParseDatetime(String datetime, DateTimeFormatter dateTimeFormatter)
  {
    if (dateTimeFormatter == null) {
      return null;
    }

    try
    {
      // parseBest tries ZonedDateTime, then LocalDateTime, then LocalDate, so a date-only pattern
      // still parses. Month names are read in the request locale.
      return dateTimeFormatter
        .withLocale(EMExecutionContext.getExecutionContext().getLocale())
        .parseBest(datetime, ZonedDateTime::from, LocalDateTime::from, LocalDate::from);
    }
    // Ignore any parsing errors, we can attempt other parsing procedures.
    catch (Exception ignored)
    {
      return null;
    }
  }

  private static TemporalAccessor tryParseDate(String datetime)
  {
    TemporalAccessor parsed;
    // The primary formatter is tried first, and the legacy "[MMMM][MMM] d, yyyy" form is the
    // fallback. For example, both "October 16, 2023" and "Oct 16, 2023" match the legacy form.
    if ((parsed = tryParseDatetime(datetime, DMSUtils.DATE_FORMATTER)) == null &&
      (parsed = tryParseDatetime(datetime, LEGACY_DATE_FORMATTER)) == null) {
      return null;
    }

    return parsed;
  }

  private static TemporalAccessor tryParseDatetime(String datetime)
  {
    TemporalAccessor parsed;
    if ((parsed = tryParseDatetime(datetime, DMSUtils.DATETIME_FORMATTER)) == null &&
      (parsed = tryParseDatetime(datetime, LEGACY_DATETIME_FORMATTER)) == null) {
      return null;
    }

    // Convert all ZonedDateTime objects to LocalDateTime objects
    if (parsed instanceof ZonedDateTime) {
      parsed = ((ZonedDateTime) parsed).toLocalDateTime();
    }

    return parsed;
  }

  public static String normalizeArrayListDatetime(String datetime)
  {
    TemporalAccessor parsed;
    // The datetime form is tried before the date form, so a value with a time keeps its time part.
    // For example, "Oct 16, 2023 9:5:0" becomes "Oct 16, 2023 09:05:00", and "October 16, 2023"
    // becomes "Oct 16, 2023".
    if ((parsed = tryParseDatetime(datetime)) != null) {
      return NORMALIZED_ARRAY_LIST_DATETIME_FORMATTER
        .withLocale(EMExecutionContext.getExecutionContext().getLocale())
        .format(parsed);
    }
    else if ((parsed = tryParseDate(datetime)) != null) {
      return NORMALIZED_ARRAY_LIST_DATE_FORMATTER
        .withLocale(EMExecutionContext.getExecutionContext().getLocale())
        .format(parsed);
    }

    return null;
  }

  private String validateArrayListItem(Set<String> items, int itemIdx, String item, TypeMetadata typeMetadata)
  {
    // The blank and length checks use the trimmed raw item, before numeric or date normalization.
    if (StringUtils.isBlank(item))
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_EMPTY", itemIdx));
    }
    else if (item.length() > 128)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_TOO_LARGE", itemIdx, item));
    }

    if (typeMetadata != null && typeMetadata.getType() != null)
    {
      if (NUMERICAL_TYPE_PATTERN.matcher(typeMetadata.getType()).find()) {
        try {
          // We use parse to check if the item is actually a valid number per given locale.
          // The parsed Number is then stored in its locale-independent string form.
          ParsePosition parsePosition = new ParsePosition(0);
          Number parsedNumber = NumberFormat.getInstance(EMExecutionContext.getExecutionContext().getLocale()).parse(item, parsePosition);
          if (parsedNumber == null || parsePosition.getIndex() != item.length())
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_NOT_NUMBER", itemIdx, item));
          }
          item = parsedNumber.toString();
        }
        catch (Exception ignored)
        {
          throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_NOT_NUMBER", itemIdx, item));
        }
      } else if (DATE_TYPE_PATTERN.matcher(typeMetadata.getType()).find()) {
        String normalizedItem = normalizeArrayListDatetime(item);
        if (normalizedItem == null) {
          throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_INVALID_DATETIME", itemIdx, item));
        }
        item = normalizedItem;
      }
    }

    // Duplicates are detected after normalization. For example, "Oct 16, 2023" and "October 16,
    // 2023" collide, and "1,000" and "1000" collide under a numeric column.
    if (!items.add(item))
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_DUPLICATE", itemIdx));
    }

    return item;
  }

  /**
   * Validates format entries and updates the repository for the given id.
   * @param formatId The guid of the format to add or replace.
   * @param formatEntries The format entries to add or replace.
   * @param postProcessingFunction A post processing function to add/update, if any.
   * @param shouldCreate true if we should INSERT the validated format entries to the repo. false otherwise.
   * @param typeMetadata The column type metadata used for validation, if any.
   * @throws SQLException If something goes wrong with the DB connection.
   */
  public void validateFormatEntries(String formatId, List<Map<String, Object>> formatEntries, String postProcessingFunction, boolean shouldCreate, TypeMetadata typeMetadata) throws SQLException
  {
    // Entry orders start at 1 and follow the list order. Array list items share the order of their
    // entry, and a post-processing function takes the next order after the last entry.
    int order = 1;
    boolean isArrayListEntryPresent = false;
    boolean isPostProcessingFunctionAllowed = true;
    PreparedStatement formatEntryPreparedStatement = null, arrayListPreparedStatement = null;

    try
    {
      if (shouldCreate)
      {
        // Auto-commit is turned off so that the batches join the caller's transaction. The caller
        // commits or rolls back.
        repoConn.setAutoCommit(false);
        formatEntryPreparedStatement = repoConn.prepareStatement("INSERT INTO sysman.mgmt_dm_ruleentry_e(rule_guid,entry_order,rule_type,rule_option,rule_low,rule_high,start_date,end_date,fixed_string,fixed_number,table_schema,table_name,column_name,udf_name,object_type) VALUES (hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        arrayListPreparedStatement = repoConn.prepareStatement("INSERT INTO sysman.mgmt_dm_alitems(rule_guid, entry_order, arraylist_item) VALUES (hextoraw(?), ?, ?)");
        // Parameter 1 is bound once and stays bound across addBatch calls. It is set again only
        // before the 'UT' row.
        formatEntryPreparedStatement.setString(1, formatId);
        arrayListPreparedStatement.setString(1, formatId);
      }

      for (Map<String, Object> formatEntry : formatEntries)
      {
        String type = getStringFromFormatEntry(formatEntry, "type");
        BigDecimal fixedNumber = null, ruleLow = null, ruleHigh = null;
        Date endDate = null, startDate = null;
        String udfName = null, columnName = null, objectName = null, tableSchema = null, fixedString = null;

        if (FormatEntryTemplate.ARRAY_LIST.type.equalsIgnoreCase(type))
        {
          List<String> arrayListItems = getListFromFormatEntry(formatEntry, "items");

          // Empty lists aren't allowed
          if (arrayListItems.isEmpty())
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_EMPTY"));
          }

          Set<String> items = new HashSet<String>();
          for (int i = 0, n = arrayListItems.size(); i < n; i++)
          {
            // The validated items are written back into the format entry, so the request body reflects them.
            // This is important because it allows us to normalise DATEs and DATETIMEs to the returned Format's format after this.
            // Not reflecting them would return an array containing both e.g. Nov 15, 2023 and November 15, 2023 when masking only Nov 15, 2023.
            String item = validateArrayListItem(items, i, arrayListItems.get(i).trim(), typeMetadata);
            if (shouldCreate) {
              arrayListPreparedStatement.setInt(2, order);
              arrayListPreparedStatement.setString(3, item);
              arrayListPreparedStatement.addBatch();
            }

            arrayListItems.set(i, item);
          }
          // The entry maps are changed in place. Callers that return or persist the request body
          // see the trimmed and normalized values.
          formatEntry.put("items", arrayListItems);
          isArrayListEntryPresent = true;
        }
        else if (isNonParameterEntryType(type))
        {
          // A format such as 'Truncate' must be the only format entry. We return an Exception instead.
          if (formatEntries.size() > 1)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
          }

          isPostProcessingFunctionAllowed = false;

          // This format has no values to insert for masking
        }
        else if (FormatEntryTemplate.ENCRYPT.type.equalsIgnoreCase(type))
        {
          boolean isDateExpected = false, isRegexExpected = false;

          if (typeMetadata != null) {

            // getType() is not null-checked here, unlike in validateArrayListItem.
            if (DATE_TYPE_PATTERN.matcher(typeMetadata.getType()).find())
            {
              isDateExpected = true;
            }
            // Any non-date column type expects a regular expression
            else
            {
              isRegexExpected = true;
            }
          }

          // With no metadata, a regularExpression key wins over a date range when both are given.
          // Non-date column metadata always requires a regular expression.
          if (isRegexExpected || !isDateExpected && formatEntry.containsKey("regularExpression"))
          {
            fixedString = getStringFromFormatEntry(formatEntry, "regularExpression", false, FIXED_STRING_MAX_LENGTH);

            formatEntry.put("regularExpression", fixedString);
          } else if (isDateExpected || formatEntry.containsKey("startDate") && formatEntry.containsKey("endDate"))
          {
            // A date range 'Encrypt' format must be the only format entry.
            if (formatEntries.size() > 1)
            {
              throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
            }

            startDate = getDateFromFormatEntry(formatEntry, "startDate");
            endDate = getDateFromFormatEntry(formatEntry, "endDate");

            // Equal start and end dates are allowed. Only a start after the end is rejected.
            if (startDate.compareTo(endDate) > 0)
            {
              throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DATE_RANGE"));
            }

          } else {
            // Neither a regular expression nor a date range was given.
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ENCRYPT", FormatEntryTemplate.ENCRYPT.type, "regularExpression", "startDate", "endDate"));
          }
        }
        else if (FormatEntryTemplate.FIXED_NUMBER.type.equalsIgnoreCase(type))
        {
          BigInteger bigInteger = getBigIntegerFromFormatEntry(formatEntry, "number", true);

          fixedNumber = new BigDecimal(bigInteger);

          // Replace the number so that the format entry doesn't have any leading/trailing whitespaces
          formatEntry.put("number", bigInteger);
        }
        else if (FormatEntryTemplate.FIXED_STRING.type.equalsIgnoreCase(type))
        {
          fixedString = getStringFromFormatEntry(formatEntry, "string", true, FIXED_STRING_MAX_LENGTH);
          formatEntry.put("string", fixedString);
        }
        else if (FormatEntryTemplate.RANDOM_DATES.type.equalsIgnoreCase(type))
        {
          startDate = getDateFromFormatEntry(formatEntry, "startDate");
          endDate = getDateFromFormatEntry(formatEntry, "endDate");

          if (startDate.compareTo(endDate) > 0)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DATE_RANGE"));
          }
        }
        else if (FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type.equalsIgnoreCase(type))
        {
          ruleLow = getBigDecimalFromFormatEntry(formatEntry, "startDecimal", false);
          ruleHigh = getBigDecimalFromFormatEntry(formatEntry, "endDecimal", false);

          // Decimal ranges must be strictly increasing. For example, start 1.5 and end 1.5 is
          // rejected, unlike integer ranges, where start equal to end is allowed.
          if (ruleLow.compareTo(ruleHigh) >= 0)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DECIMAL_RANGE"));
          }

          // Replace the decimals so that the format entry doesn't have any leading/trailing whitespaces
          formatEntry.put("startDecimal", ruleLow);
          formatEntry.put("endDecimal", ruleHigh);
        }
        // RANDOM_STRINGS and RANDOM_DIGITS need the same validation as both need a non-negative integer input
        else if (FormatEntryTemplate.RANDOM_DIGITS.type.equalsIgnoreCase(type) || FormatEntryTemplate.RANDOM_STRINGS.type.equalsIgnoreCase(type))
        {
          BigInteger startLength = getBigIntegerFromFormatEntry(formatEntry, "startLength", false);
          BigInteger endLength = getBigIntegerFromFormatEntry(formatEntry, "endLength", false);

          if (startLength.compareTo(endLength) > 0)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INTEGER_RANGE"));
          }

          // The check applies to RANDOM_DIGITS only. For example, endLength 126 passes and 127
          // fails, while RANDOM_STRINGS has no upper limit here.
          if (FormatEntryTemplate.RANDOM_DIGITS.type.equalsIgnoreCase(type) && endLength.compareTo(BigInteger.valueOf(127)) >= 0) // endLength must be below 127
          {
            throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("RD_LIMIT_ERR"));
          }

          ruleLow = new BigDecimal(startLength);
          ruleHigh = new BigDecimal(endLength);

          // Replace the input so that no whitespaces (' ') are present
          formatEntry.put("startLength", startLength);
          formatEntry.put("endLength", endLength);

        }
        else if (FormatEntryTemplate.RANDOM_NUMBERS.type.equalsIgnoreCase(type))
        {
          BigInteger startInteger = getBigIntegerFromFormatEntry(formatEntry, "startInteger", false);
          BigInteger endInteger = getBigIntegerFromFormatEntry(formatEntry, "endInteger", false);

          if (startInteger.compareTo(endInteger) > 0)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INTEGER_RANGE"));
          }

          ruleLow = new BigDecimal(startInteger);
          ruleHigh = new BigDecimal(endInteger);

          formatEntry.put("startInteger", startInteger);
          formatEntry.put("endInteger", endInteger);
        }
        else if (FormatEntryTemplate.SHUFFLE.type.equalsIgnoreCase(type))
        {
          // A format such as 'Full Shuffle' must be the only format entry. We return an Exception instead.
          if (formatEntries.size() > 1)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
          }

          if (formatEntry.containsKey("groupingColumns")) {

            // An empty array of grouping columns is dropped from the format entry.
            List<String> groupingColumns = getListFromFormatEntry(formatEntry, "groupingColumns");

            // The list returned by getListFromFormatEntry is never null, so only the empty case
            // removes the key.
            if (groupingColumns == null || groupingColumns.isEmpty()) {
              formatEntry.remove("groupingColumns");
            }
            else
            {
              Set<String> groupingColumnSet = new HashSet<String>();

              for (int i = 0, n = groupingColumns.size(); i < n; i++)
              {
                // Each trimmed column name must be non-blank and unique.
                String column = groupingColumns.get(i).trim();
                groupingColumns.set(i, column);

                if (StringUtils.isBlank(column))
                {
                  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_GROUPING_COLUMN", i, column));
                }
                else if (!groupingColumnSet.add(column))
                {
                  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_GROUPING_COLUMN_DUPLICATE", column));
                }
              }

              /* The joined grouping columns are stored as the fixed string and must fit its maximum length. */
              fixedString = String.join(",", groupingColumns);

              if (fixedString.length() > FIXED_STRING_MAX_LENGTH)
              {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_TOO_MANY_ITEMS", "groupingColumns"));
              }

              formatEntry.put("groupingColumns", groupingColumns);
            }
          }

          isPostProcessingFunctionAllowed = false; // Full Shuffle cannot have post processing functions.
        }
        else if (FormatEntryTemplate.SQL_EXPRESSION.type.equalsIgnoreCase(type))
        {
          // A format such as 'SQL Expression' must be the only format entry. We return an Exception instead.
          if (formatEntries.size() > 1)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
          }

          fixedString = getStringFromFormatEntry(formatEntry, "sqlExpression", false, FIXED_STRING_MAX_LENGTH);
          formatEntry.put("sqlExpression", fixedString);
        }
        else if (FormatEntryTemplate.SUBSTITUTE.type.equalsIgnoreCase(type) ||
            FormatEntryTemplate.TABLE_COLUMN.type.equalsIgnoreCase(type))
        {
          // A format such as 'Substitute' must be the only format entry. We return an Exception instead.
          if (formatEntries.size() > 1)
          {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
          }

          tableSchema = getStringFromFormatEntry(formatEntry, "schemaName", false, TABLE_SCHEMA_MAX_LENGTH).trim();
          objectName = getStringFromFormatEntry(formatEntry, "objectName", false, TABLE_NAME_MAX_LENGTH).trim();
          columnName = getStringFromFormatEntry(formatEntry, "columnName", false, COLUMN_NAME_MAX_LENGTH).trim();
          formatEntry.put("schemaName", tableSchema);
          formatEntry.put("objectName", objectName);
          formatEntry.put("columnName", columnName);
        }
        else if (FormatEntryTemplate.SUBSTRING.type.equalsIgnoreCase(type))
        {
          // Negative start positions are allowed, but zero is not. The length must be positive.
          BigInteger startPosition = getBigIntegerFromFormatEntry(formatEntry, "startPosition", true);

          if (startPosition.compareTo(BigInteger.ZERO) == 0) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ZERO_NOT_ALLOWED", "startPosition"));
          }

          BigInteger length = getBigIntegerFromFormatEntry(formatEntry, "length", false);

          if (length.compareTo(BigInteger.ZERO) == 0) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ZERO_NOT_ALLOWED", "length"));
          }

          ruleLow = new BigDecimal(startPosition);
          ruleHigh = new BigDecimal(length);

          formatEntry.put("startPosition", startPosition);
          formatEntry.put("length", length);
        }
        else if (FormatEntryTemplate.USER_DEFINED_FUNCTION.type.equalsIgnoreCase(type))
        {
          udfName = getStringFromFormatEntry(formatEntry, "functionName", false, UDF_NAME_MAX_LENGTH).trim();
          formatEntry.put("functionName", udfName);

        }
        else if (FormatEntryTemplate.REGULAR_EXPRESSION.type.equalsIgnoreCase(type))
        {
          // A regular expression is allowed only for CLOB/NCLOB or CHAR-like columns. BLOB matches
          // the LOB pattern but is excluded separately.
          if (typeMetadata != null &&
            (!(LOB_TYPE_PATTERN.matcher(typeMetadata.getType()).find() || CHAR_TYPE_PATTERN.matcher(typeMetadata.getType()).find())
            || BLOB_TYPE_PATTERN.matcher(typeMetadata.getType()).find())) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("REGEX_FORMAT_UNSUPPORTED"));
          }

          String regularExpression = getStringFromFormatEntry(formatEntry, "regularExpression", false, FIXED_STRING_MAX_LENGTH);
          String replacement = getStringFromFormatEntry(formatEntry, "replacement", false, FIXED_STRING_MAX_LENGTH);

          // The regular expression is stored as table_schema and the replacement as column_name
          tableSchema = regularExpression;
          columnName = replacement;

          formatEntry.put("regularExpression", regularExpression);
          formatEntry.put("replacement", replacement);
        }
        else
        {
          throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_TYPE", type));
        }

        if (shouldCreate)
        {
          formatEntryPreparedStatement.setInt(2, order);
          order++; // Increment the format order
          formatEntryPreparedStatement.setString(3, type);
          // rule_option is always NULL for these rows.
          formatEntryPreparedStatement.setNull(4, Types.NULL);

          formatEntryPreparedStatement.setBigDecimal(5, ruleLow);
          formatEntryPreparedStatement.setBigDecimal(6, ruleHigh);
          formatEntryPreparedStatement.setDate(7, startDate);
          formatEntryPreparedStatement.setDate(8, endDate);
          formatEntryPreparedStatement.setString(9, fixedString);
          formatEntryPreparedStatement.setBigDecimal(10, fixedNumber);

          formatEntryPreparedStatement.setString(11, tableSchema);
          formatEntryPreparedStatement.setString(12, objectName);
          formatEntryPreparedStatement.setString(13, columnName);

          formatEntryPreparedStatement.setString(14, udfName);

          // object_type is left NULL
          formatEntryPreparedStatement.setNull(15, Types.NULL);

          formatEntryPreparedStatement.addBatch();
        }
      }

      // A user should be allowed to prepend/append spaces around the post-processing function during create/update.
      // Work with the trimmed input while maintaining the client argument whitespace for the returned Format.
      if (postProcessingFunction != null && !(postProcessingFunction = postProcessingFunction.trim()).isEmpty())
      {
        // A non-blank function with an empty entry list is rejected here. With an empty list and
        // no function, nothing is inserted.
        if (formatEntries.isEmpty()){
          throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("POST_PROCESSING_FORMAT_ENTRY_INVALID"));

        } else if (!isPostProcessingFunctionAllowed) { // Throw an exception if it's not possible to post-process (such as with Full Shuffle)
          throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("ERR_CANNOT_APPLY_POST_PROC"));
        }

        if (shouldCreate)
        {
          formatEntryPreparedStatement.setString(1, formatId);
          formatEntryPreparedStatement.setInt(2, order++); // Post-processing function should always execute after all other format entries, so it's last order
          formatEntryPreparedStatement.setString(3, "UT");

          for (int idx = 4; idx <= 13; idx++)
          {
            formatEntryPreparedStatement.setNull(idx, Types.NULL);
          }

          formatEntryPreparedStatement.setString(14, postProcessingFunction);
          formatEntryPreparedStatement.setNull(15, Types.NULL);

          formatEntryPreparedStatement.addBatch();
        }
      }

      if (shouldCreate)
      {
        // Every statement in the batch must report at least one row. A driver returning
        // SUCCESS_NO_INFO (-2) would also be treated as a failure here.
        int[] updates = formatEntryPreparedStatement.executeBatch();

        for (int updated : updates)
        {
          if (updated < 1)
          {
            throw new InternalServerException();
          }
        }

        // The array-list batch is executed only after the rule entries are inserted, and only if
        // items were added, since an empty batch is never run.
        if (isArrayListEntryPresent){
          updates = arrayListPreparedStatement.executeBatch();

          for (int updated : updates)
          {
            if (updated < 1)
            {
              throw new InternalServerException();
            }
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(formatEntryPreparedStatement);
      JDBCUtil.close(arrayListPreparedStatement);
    }
  }

  /**
   * Validates format entries and generates sample data according to the entry type.
   *
   * @param generateSampleDataDetails
   *            The details of the sample data to generate
   * @return List&lt;String&gt; of generated sample data
   * @throws SQLException
   *             If something goes wrong with the DB connection.
   */
  public List<String> generateSampleData(GenerateSampleDataDetails generateSampleDataDetails)
      throws SQLException
  {
    if (generateSampleDataDetails == null
      || generateSampleDataDetails.getFormatEntries() == null
      || generateSampleDataDetails.getFormatEntries().isEmpty()) {
      throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("ERR_NO_FORMAT_ENTRIES"));
    }

    /*
     * Validate the entries.
     * Return if no error is found, otherwise an exception is raised.
     */
    validateFormatEntries("", generateSampleDataDetails.getFormatEntries(),
      generateSampleDataDetails.getPostProcessingFunction(), false, null /* typeMetadata */);

    List<String> genSamples = new ArrayList<>();

    // Make sure that all format entries are supported for sample data generation
    for (Map<String, Object> entry : generateSampleDataDetails.getFormatEntries())
    {
      String type = (String) entry.get("type");
      for (String templateType : FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP.keySet())
      {
        if (templateType.equalsIgnoreCase(type))
        {
          type = templateType;
          entry.put("type", type);
          break;
        }
      }
      if (!GENERATE_SAMPLE_SUPPORTED_TYPES.contains(type)) {
        // Types are matched case-insensitively, like the validation above, and take the case of
        // their FORMAT_ENTRY_TEMPLATE_MAP key.
        throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("SAMPLE_UNAVAILABLE_FOR_FORMAT", FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP.get(type).displayName));
      }
    }

    // Samples can only be generated through an EMConnection; otherwise return an empty list
    if (!(repoConn instanceof EMConnection)) {
      return genSamples;
    }

    generateSampleDataDetails.setSchemaName(null);
    generateSampleDataDetails.setObjectName(null);
    generateSampleDataDetails.setColumnName(null);
    generateSampleDataDetails.setOrder(1);
    generateSampleDataDetails.setCondition("1=1");
    generateSampleDataDetails.setTypeMetadata(new TypeMetadata("","",null,null,null));

    return ColumnRuleMgr.generateSamples((EMConnection) repoConn, generateSampleDataDetails);
  }

  public ExportFormatsFile exportAll() throws SQLException
  {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    List<Format> formats = new ArrayList<>();
    try
    {
      // Format.fromResultSet is called in a loop, so it presumably advances through all rows of
      // one format.
      preparedStatement = repoConn.prepareStatement(FormatQueries.GET_ALL_QUERY, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      resultSet = preparedStatement.executeQuery();

      while (resultSet.next())
      {
        Format format = Format.fromResultSet(repoConn, resultSet);
        // Links are dropped so that the export file holds only the portable format data.
        format.unsetLinks();
        formats.add(format);
      }
    }
    finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }

    return new ExportFormatsFile(formats);
  }

  public void importAll(ObjectReader objectReader, InputStream fileInputStream) throws SQLException
  {
    if (fileInputStream == null)
    {
      throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle("MISSING_IMPORT_FILE"));
    }

    ExportFormatsFile exportFormatsFile;

    try
    {
      exportFormatsFile = objectReader.forType(ExportFormatsFile.class).readValue(fileInputStream);
    }
    catch (IOException exception)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
    }

    // An empty or "null" JSON body may deserialize to null and is rejected here. A body without
    // "formats" reaches the check and is rejected.
    if (exportFormatsFile == null || exportFormatsFile.formats == null)
    {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
    }

    Savepoint savepoint = null;
    try
    {
      repoConn.setAutoCommit(false);
      savepoint = repoConn.setSavepoint();

      List<Format> formats = exportFormatsFile.getFormats();
      // Any format that fails validation rolls back the whole import. Ids present in the file are
      // rejected by validateForCreate.
      for (Format format : formats)
      {
        createHelper(format, true /* isForImport */);
      }

      repoConn.commit();
    }
    catch (Exception exception)
    {
      SQLUtils.rollback(repoConn, savepoint);
      throw exception;
    }
  }
}
