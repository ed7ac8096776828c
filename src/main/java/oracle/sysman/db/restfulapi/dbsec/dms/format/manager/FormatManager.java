/*
 * Stores and edits masking formats as one template row plus ordered rule-entry rows and array-list
 * item rows, all through the single repository connection. Creating or importing validates the
 * Format, inserts the template through addRuleTemplate to get the generated id, then hands the
 * entry maps to validateFormatEntries. That method validates each entry, turns it into one entry
 * row (with item rows for lists) and can add a trailing "UT" row for a post-processing function.
 * get reads the template joined with its entries. update, delete and importAll each turn
 * auto-commit off and commit or roll back against a savepoint, so their callees must not commit.
 * Validation writes trimmed or parsed values back into the caller's entry maps.
 */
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
import java.time.format.DateTimeParseException;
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
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplate;
import oracle.sysman.db.restfulapi.dbsec.dms.format.query.FormatQueries;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Provides format management operations on formats persisted in the MGMT_DM_RULETEMPLATES tables.
 */
public class FormatManager {

    /**
     * Used only when the insert of a post-processing entry in update reports a negative row count.
     */
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(FormatManager.class);

    /** Search pattern for SDD data types that are of date type. */
    public static final Pattern DATE_TYPE_PATTERN = Pattern.compile("DATE|TIMESTAMP", Pattern.CASE_INSENSITIVE);

    /** Search pattern for SDD data types that are of LOB type. */
    public static final Pattern LOB_TYPE_PATTERN = Pattern.compile("(B|N?C)LOB");

    /** Search pattern for SDD data types that are of numerical type. */
    public static final Pattern NUMERICAL_TYPE_PATTERN = Pattern.compile("FLOAT|NUMBER|DOUBLE", Pattern.CASE_INSENSITIVE);

    /**
     * Upper bounds for entry strings before they are bound. FIXED_STRING_MAX_LENGTH applies to
     * every value stored in fixed_string, including the joined grouping columns. It also bounds
     * the regular expression and replacement of REGULAR_EXPRESSION entries.
     */
    private static final int FIXED_STRING_MAX_LENGTH = 4000;
    private static final int TABLE_SCHEMA_MAX_LENGTH = 4000;
    private static final int TABLE_NAME_MAX_LENGTH = 512;
    private static final int COLUMN_NAME_MAX_LENGTH = 4000;
    private static final int UDF_NAME_MAX_LENGTH = 512;

    /**
     * Exact element classes allowed in list-valued entry properties. A lookup compares getClass()
     * against the set, so a null, a Boolean, a nested map or a subclass of a listed type is
     * rejected.
     */
    private static final Set<Class<?>> ARRAY_LIST_SUPPORTED_CLASSES;

    static {
        Class<?>[] supportedClasses = new Class<?>[] {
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

        Set<Class<?>> temp = new HashSet<>(Arrays.asList(supportedClasses));
        ARRAY_LIST_SUPPORTED_CLASSES = Collections.unmodifiableSet(temp);
    }


    /**
     * Shared by all instance methods. Write paths set auto-commit off on it and own commit and
     * rollback, except during import, where importAll owns the whole transaction.
     */
    private final Connection repoConn;

    public FormatManager(Connection repoConn) {
        this.repoConn = repoConn;
    }

    /**
     * Get the output type of a format.
     * Find out output type from the format entry type.
     */
    private static int getOutputType(Format format) {
        // Yields 0 with no entries and 1 with two or more entries, whatever their types. With a
        // single entry the code follows its type: 2 for numeric types, 1 for string types, 3 for
        // "DT", 0 for anything else. Example: [FIXED_NUMBER] gives 2, [FIXED_NUMBER, FIXED_STRING]
        // gives 1, [ARRAY_LIST] gives 0.
        List<Map<String, Object>> formatEntries = format.getFormatEntries();
        int dataType = 0;
        if (formatEntries != null && !formatEntries.isEmpty()) {
            if (formatEntries.size() > 1) {
                dataType = 1;
            } else {
                // The type value is cast straight to String here, before validateFormatEntries
                // checks the entries.
                String formatEntryType = (String) formatEntries.get(0).get("type");

                // A missing "type" key also reads as null and lands here.
                if (formatEntryType == null) {
                    throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY"));
                }
                // 2 for numeric entries, 1 for string entries, 3 for "DT" entries
                if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_NUMBERS.type) ||
                    formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_NUMBER.type) ||
                    formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DIGITS.type)) {
                    dataType = 2;
                } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_STRINGS.type) ||
                           formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_STRING.type) ||
                           formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SUBSTRING.type)) {
                    dataType = 1;
                } else if (formatEntryType.equalsIgnoreCase("DT")) {
                    dataType = 3;
                }
            }
        }
        return dataType;
    }

    /** Validate if the length of the fields in a format exceed the allowed length. */
    private static void validateLengths(Format format) {
        // A null format is skipped. The limits of 40 and 2000 match the setMaxLength values that
        // update uses for name and description, and 512 matches its post-processing function
        // check.
        if (format != null) {
            DMSUtils.validateStringParameterLength("name", format.getName(), 40);
            DMSUtils.validateStringParameterLength("description", format.getDescription(), 2000);
            DMSUtils.validateStringParameterLength("postProcessingFunction", format.getPostProcessingFunction(),
                512);
        }
    }

    private static void validateForCreate(Format format) {
        // A preset id is rejected so every created format gets the generated id; this also applies
        // to each format read by importAll.
        if (format.getId() != null) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("ID_SPECIFIED_FOR_CREATE"));
        }

        // Only presence and the non-negative integer form of sensitiveTypeId are checked here; the
        // entries themselves are checked later by validateFormatEntries.
        DMSUtils.validateParameters(new Parameter("name", format.getName()),
            new Parameter("sensitiveTypeId", format.getSensitiveTypeId(), SpecificType.NON_NEGATIVE_INTEGER),
            new Parameter("formatEntries", format.getFormatEntries()));

        validateLengths(format);
    }

    /** Helper to get object from a format entry, throws exception if it is null or does not have the specified key. */
    private static Object getObjectFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey) {
        // An absent key raises MissingParameterException, while a key present with null raises
        // InvalidParameterException.
        if (!formatEntry.containsKey(formatEntryKey)) {
            throw new MissingParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_MISSING_PROPERTY", formatEntryKey));
        }
        Object obj = formatEntry.get(formatEntryKey);
        if (obj == null) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INVALID_PROPERTY", formatEntryKey));
        }
        return obj;
    }

    /** Helper to get string from a format entry, throws exception if it is null or does not have the specified key. */
    private static String getStringFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey, boolean isEmptyStringAllowed,
        Integer maxLength) {
        // toString lets non-string JSON values through, e.g. the number 42 becomes "42".
        String value = getObjectFromFormatEntry(formatEntry, formatEntryKey).toString();

        // The empty check runs on the trimmed value, the length check on the value returned.
        if (!isEmptyStringAllowed && value.trim().isEmpty()) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INVALID_PROPERTY", formatEntryKey));
        } else if (maxLength != null && value.length() > maxLength) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_STRING_TOO_LONG", formatEntryKey, maxLength));
        }
        // The value is returned untrimmed; callers trim where needed. Example: "  " is rejected
        // when empty strings are not allowed, but returned as "  " when they are.
        return value;
    }

    /**
     * Helper to get string from a format entry, throws exception if it is null or does not have the specified key.
     */
    private static String getStringFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey, boolean isEmptyStringAllowed) {
        return getStringFromFormatEntry(formatEntry, formatEntryKey, isEmptyStringAllowed, null);
    }

    /**
     * Helper to get string from a format entry, throws exception if it is null or does not have the specified key.
     * Does not allow empty strings.
     */
    private static String getStringFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey) {
        // Used for "type", so a blank type is rejected before any type matching.
        return getStringFromFormatEntry(formatEntry, formatEntryKey, false);
    }

    /** Helper to get list of items from a format entry, throws exception if it is invalid */
    @SuppressWarnings("unchecked")
    private static List<String> getListFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey) {
        try {
            // The unchecked cast only checks that the value is a List; a string or map value
            // throws ClassCastException, which is reported as an invalid array. Each element
            // becomes its toString form, e.g. [1, "a", 2.5] gives ["1", "a", "2.5"].
            List<Object> rawList = (List<Object>) getObjectFromFormatEntry(formatEntry, formatEntryKey);
            List<String> stringList = new ArrayList<>();

            for (Object curr : rawList) {
                if (curr != null && ARRAY_LIST_SUPPORTED_CLASSES.contains(curr.getClass())) {
                    stringList.add(curr.toString());
                } else {
                    throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ARRAY", formatEntryKey));
                }
            }
            return stringList;
        } catch (ClassCastException cse) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ARRAY", formatEntryKey));
        }
    }

    /** Helper to get date from a format entry, throws exception if it is an invalid date */
    private static Date getDateFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey) {
        // Trimmed, parsed with DMSUtils.DATE_FORMATTER, turned into a LocalDate and then into a
        // java.sql.Date for binding to start_date or end_date.
        String dateString = getStringFromFormatEntry(formatEntry, formatEntryKey).trim();

        try {
            return Date.valueOf(DMSUtils.DATE_FORMATTER.parse(dateString).query(LocalDate::from));
        } catch (DateTimeParseException dateTimeParseException) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DATE", formatEntryKey));
        }
    }

    /** Helper function to get a BigInteger from a format entry, throws exception if it is an invalid integer */
    private static BigInteger getBigIntegerFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey,
        boolean isNegativeAllowed) {
        // BigInteger accepts an optional sign and any magnitude but no fraction, so "3.0" fails as
        // not an integer. The sign check throws InvalidParameterException, which the
        // NumberFormatException catch does not intercept.
        String integerString = getStringFromFormatEntry(formatEntry, formatEntryKey).trim();

        try {
            BigInteger bigInteger = new BigInteger(integerString);
            if (!isNegativeAllowed && (bigInteger.compareTo(BigInteger.ZERO) < 0)) {
                throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_NON_NEGATIVE_INTEGER", formatEntryKey));
            }
            return bigInteger;
        } catch (NumberFormatException nfe) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INTEGER", formatEntryKey));
        }

    }

    /** Helper function to get a BigDecimal from a format entry, throws exception if it is an invalid decimal */
    private static BigDecimal getBigDecimalFromFormatEntry(Map<String, Object> formatEntry, String formatEntryKey,
        boolean isNegativeAllowed) {
        // BigDecimal also accepts exponent forms, e.g. "1e3" parses as 1000. With
        // isNegativeAllowed false, "-0.5" is rejected with the same message as unparseable text.
        String decimalString = getStringFromFormatEntry(formatEntry, formatEntryKey).trim();

        try {
            BigDecimal bigDecimal = new BigDecimal(decimalString);
            if (!isNegativeAllowed && (bigDecimal.compareTo(BigDecimal.ZERO) < 0)) {
                throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DECIMAL", formatEntryKey));
            }
            return bigDecimal;
        } catch (NumberFormatException nfe) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DECIMAL", formatEntryKey));
        }
    }

    /**
     * Removes the list items of every entry of the format. Each caller in this class runs it
     * before deleteAllRuleEntries.
     */
    private void deleteAllArrayItems(String formatId) throws SQLException {
        try (PreparedStatement preparedStatement = repoConn
            .prepareStatement("DELETE FROM sysman.mgmt_dm_alitems_e WHERE rule_guid = hextoraw(?)")) {
            preparedStatement.setString(1, formatId);
            preparedStatement.executeUpdate();
        }
    }

    /**
     * Removes every entry row of the format, including any "UT" post-processing row.
     */
    private void deleteAllRuleEntries(String formatId) throws SQLException {
        try (PreparedStatement preparedStatement = repoConn
            .prepareStatement("DELETE FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?)")) {
            preparedStatement.setString(1, formatId);
            preparedStatement.executeUpdate();
        }
    }

    /**
     * isForImport true means the caller owns the transaction. No savepoint is taken, nothing is
     * committed and no rollback happens here; a failure is only rethrown for the caller to undo.
     */
    private String createHelper(Format format, boolean isForImport) throws SQLException {
        // Runs before any database work, so invalid input leaves the repository untouched.
        validateForCreate(format);
        Savepoint savepoint = null;
        try {
            if (!isForImport) {
                repoConn.setAutoCommit(false);
                savepoint = repoConn.setSavepoint();
            }
            // adding rule template to retrieve rule id
            String formatId = addRuleTemplate(repoConn, format);
            // Stored on the format so the entry rows below, and the caller, use the generated id.
            format.setId(formatId);

            // adding format entries
            validateAndAddFormatEntries(format.getId(), format.getFormatEntries(), format.getPostProcessingFunction(), null);
            if (!isForImport) {
                repoConn.commit();
            }

            return formatId;
        } catch (Exception exception) {
            if (!isForImport) {
                // Undoes the template insert and any entry rows written since the savepoint above.
                SQLUtils.rollback(repoConn, savepoint);
            }
            // Java's precise rethrow lets this compile with only SQLException declared, since the
            // try block throws only that and unchecked exceptions.
            throw exception;
        }
    }

    public Format create(Format format) throws SQLException {
        // The created format is read back so the result reflects stored rows, such as the
        // generated id and the output type. get only finds rows with is_library = 1.
        String createdFormatId = createHelper(format, false);
        return get(createdFormatId);
    }

    public Format get(String formatId) throws SQLException {
        // The id must be hex because it is bound as a hex string converted to raw in SQL.
        DMSUtils.validateParameters(new Parameter("formatId", formatId, SpecificType.HEX));

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The CTE picks the library template with its sensitive type name, so an unknown
            // sensitive_type_id makes the format not found. The left outer join keeps a template
            // with no entries as one row, and entry_order sorts entries for Format.fromResultSet.
            // DENSE_RANK gives the same format_uid to every row here because only one rule_guid
            // can match.
            preparedStatement = repoConn.prepareStatement(
                "WITH rule_template AS ("
                    + "     SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description,"
                    + "         rt.output_type, rt.sensitive_type_id, st.name"
                    + "     FROM sysman.mgmt_dm_ruletemplates rt JOIN sysman.db_ddrm_sensitive_types st "
                    + "ON rt.sensitive_type_id = st.type_id"
                    + "     WHERE rt.is_library = 1 AND rt.rule_guid = hextoraw(?) "
                    + ") SELECT DENSE_RANK() OVER (ORDER BY rt.rule_guid) format_uid, rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description,"
                    + "     rt.output_type, rt.sensitive_type_id, rt.name, re.entry_order,"
                    + "     re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date,"
                    + "     re.end_date, re.fixed_string, re.fixed_number, re.table_schema,"
                    + "     re.table_name, re.column_name, re.udf_name FROM rule_template rt LEFT OUTER JOIN "
                    + "sysman.mgmt_dm_ruleentry re ON rt.rule_guid = re.rule_guid ORDER BY format_uid, rt.rule_name ASC, re.entry_order ASC");
            preparedStatement.setString(1, formatId);
            resultSet = preparedStatement.executeQuery();

            // Format.fromResultSet receives the cursor already on the first row.
            if (resultSet.next()) {
                return Format.fromResultSet(repoConn, resultSet);
            } else {
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle("FORMAT_NOT_FOUND", formatId));
            }
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    public Format update(String formatId, Map<String, Object> updateDetails) throws SQLException {
        DMSUtils.validateParameters(new Parameter("formatId", formatId, SpecificType.HEX));

        // Only keys present in updateDetails produce SET columns and bind values; absent keys
        // leave their columns as they are.
        UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);
        updateQueryBuilder.validateAndAppend("name", "RULE_NAME",
            new UpdateQueryBuilder.ValidationConfig().setMaxLength(40));
        updateQueryBuilder.validateAndAppend("description", "DESCRIPTION",
            new UpdateQueryBuilder.ValidationConfig().setNullable(true).setMaxLength(2000));
        updateQueryBuilder.validateAndAppend("sensitiveTypeId", "SENSITIVE_TYPE_ID",
            new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.NON_NEGATIVE_INTEGER));

        // Stays null when the request does not mention formatEntries, which leaves stored entries
        // alone.
        List<Map<String, Object>> formatEntries = null;

        if (updateDetails.containsKey("formatEntries")) {
            Object formatEntriesObject = updateDetails.get("formatEntries");
            // A present formatEntries key is validated as a required parameter before the cast.
            DMSUtils.validateParameters(new Parameter("formatEntries", formatEntriesObject));

            try {
                // Generic types are erased, so only the List part is checked here. The elements
                // are cast to maps later, when validateFormatEntries iterates them.
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> castedFormatEntries = (List<Map<String, Object>>) formatEntriesObject;
                formatEntries = castedFormatEntries;
            } catch (ClassCastException exception) {
                throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "formatEntries"));
            }
        }

        // ensures that null can indicate deleting the post processing function
        boolean updatePostProcessingFunction = updateDetails.containsKey("postProcessingFunction");
        // Stays null when the key is absent or null. When updatePostProcessingFunction is true,
        // null means the function is removed.
        String postProcessingFunction = null;
        if (updatePostProcessingFunction) {
            Object postProcessingFunctionObject = updateDetails.get("postProcessingFunction");
            if (postProcessingFunctionObject != null) {
                if (!(postProcessingFunctionObject instanceof String)) {
                    throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "postProcessingFunction"));
                }

                // Trimmed before its length is checked, so surrounding spaces do not count toward
                // the 512 limit.
                postProcessingFunction = ((String) postProcessingFunctionObject).trim();
                DMSUtils.validateStringParameterLength("postProcessingFunction", postProcessingFunction,
                    512);
            }
        }

        List<Object> bindParameters = updateQueryBuilder.getBindParameters();

        // An update must change at least one thing: a template column, the entry list, or the
        // post-processing function.
        if (bindParameters.isEmpty() && formatEntries == null && !updatePostProcessingFunction) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
        }

        PreparedStatement updateFormatPreparedStatement = null;

        PreparedStatement deleteFormatPreparedStatement = null;
        PreparedStatement getMaxEntryOrderPreparedStatement = null;
        ResultSet getMaxEntryOrderResultSet = null;

        PreparedStatement insertPostProcessingFunctionPreparedStatement = null;

        Savepoint savepoint = null;
        try {
            // All steps below share one transaction from this savepoint, so a failure in a later
            // step also undoes the template update.
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();

            // update format template entry
            if (!bindParameters.isEmpty()) {
                // Builds "UPDATE ... SET <columns> WHERE RULE_GUID = hextoraw(?) AND is_library =
                // 1". The id goes in the last bind slot. Example: name and description give binds
                // 1 and 2, and the id goes in slot 3.
                String sqlQuery = new StringBuilder()
                    .append("UPDATE sysman.mgmt_dm_ruletemplates_e SET ")
                    .append(updateQueryBuilder.getSetString())
                    .append(" WHERE ")
                    .append("RULE_GUID")
                    .append(" = hextoraw(?) AND is_library = 1")
                    .toString();

                updateFormatPreparedStatement = repoConn.prepareStatement(sqlQuery);

                for (int i = 0, len = bindParameters.size(); i < len; i++) {
                    updateFormatPreparedStatement.setObject(i + 1, bindParameters.get(i));
                }

                updateFormatPreparedStatement.setString(bindParameters.size() + 1, formatId);

                int updateResult = updateFormatPreparedStatement.executeUpdate();

                // Zero rows means no library format has this id.
                if (updateResult == 0) {
                    throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("FORMAT_NOT_FOUND", formatId));
                }
            }

            // update or delete format entries
            if (formatEntries != null && updatePostProcessingFunction) {
                // Entries and function both given: every entry and item is replaced. The new
                // function is written last, and a null function leaves none.
                deleteAllArrayItems(formatId);
                deleteAllRuleEntries(formatId);

                validateAndAddFormatEntries(formatId, formatEntries, postProcessingFunction, null);
            } else if (formatEntries != null) {
                // keep the existing post processing function
                Format preUpdateFormat = get(formatId);
                // The current format is read before the deletes so its existing post-processing
                // function can be written back after the new entries. This read also throws not
                // found for an unknown id.
                deleteAllArrayItems(formatId);
                deleteAllRuleEntries(formatId);

                validateAndAddFormatEntries(formatId, formatEntries, preUpdateFormat.getPostProcessingFunction(), null);
            } else if (updatePostProcessingFunction) {
                // delete the old post processing function
                deleteFormatPreparedStatement = repoConn.prepareStatement(
                    "DELETE FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?) AND rule_type = 'UT'");
                // Only the "UT" row is removed; the other entries keep their rows and entry_order
                // values.
                deleteFormatPreparedStatement.setString(1, formatId);
                deleteFormatPreparedStatement.executeUpdate();

                if (postProcessingFunction != null) {
                    // if a post processing function is given, add a format entry for it
                    getMaxEntryOrderPreparedStatement = repoConn
                        .prepareStatement("SELECT MAX(entry_order) FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?)");
                    // The new "UT" row is placed after the highest current entry_order, e.g.
                    // entries 1 to 3 make it entry 4.
                    getMaxEntryOrderPreparedStatement.setString(1, formatId);

                    getMaxEntryOrderResultSet = getMaxEntryOrderPreparedStatement.executeQuery();
                    // An aggregate without GROUP BY always returns exactly one row, so next()
                    // lands on it.
                    getMaxEntryOrderResultSet.next();

                    BigDecimal maxEntryOrder = getMaxEntryOrderResultSet.getBigDecimal(1);

                    insertPostProcessingFunctionPreparedStatement = repoConn
                        .prepareStatement("INSERT INTO sysman.mgmt_dm_ruleentry_e("
                            + "rule_guid,entry_order,rule_type,rule_option,rule_low,rule_high,start_date,end_date,fixed_string,fixed_number,"
                            + "table_schema,table_name,column_name,udf_name,object_type) VALUES "
                            + "(hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    insertPostProcessingFunctionPreparedStatement.setString(1, formatId);
                    // post processing function must be added last so it gets the max entry order of the format entries
                    insertPostProcessingFunctionPreparedStatement.setBigDecimal(2, maxEntryOrder.add(BigDecimal.ONE));

                    // Binds every column from 3 to 15 as null first, then sets the "UT" rule type
                    // and the function name, as when the entry is written during entry validation.
                    for (int i = 3; i <= 15; i++) {
                        insertPostProcessingFunctionPreparedStatement.setNull(i, Types.NULL);
                    }
                    insertPostProcessingFunctionPreparedStatement.setString(3, "UT");

                    // Column 14 is udf_name, where the function name is stored for "UT" rows.
                    insertPostProcessingFunctionPreparedStatement.setString(14, postProcessingFunction);

                    int updated = insertPostProcessingFunctionPreparedStatement.executeUpdate();
                    if (updated < 0) {
                        logger.error("Failed to insert post processing function into masking format with id '" + formatId + "'");
                        throw new InternalServerException();
                    }
                }
            }

            repoConn.commit();
            // The format is read back after the commit, so the returned Format shows the committed
            // state.
            return get(formatId);
        } catch (Exception exception) {
            // Rolls back the template update, deletes and inserts made since the savepoint.
            SQLUtils.rollback(repoConn, savepoint);
            throw exception;
        } finally {
            JDBCUtil.close(updateFormatPreparedStatement);
            JDBCUtil.close(deleteFormatPreparedStatement);
            JDBCUtil.close(getMaxEntryOrderPreparedStatement, getMaxEntryOrderResultSet);
            JDBCUtil.close(insertPostProcessingFunctionPreparedStatement);
        }
    }

    public void delete(String formatId) throws SQLException {
        // The id is validated before any transaction is started.
        DMSUtils.validateParameters(new Parameter("formatId", formatId, SpecificType.HEX));
        Savepoint savepoint = null;
        try {
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();

            // Only library formats may be deleted here, matching get and update
            get(formatId);

            // Delete array items for this rule entry
            deleteAllArrayItems(formatId);

            // Delete database table rule entries
            deleteAllRuleEntries(formatId);

            // Delete database table rule templates
            int totalRowsDeleted = deleteRuleTemplate(repoConn, formatId);
            // get above already confirmed the library format exists; a zero count here still
            // aborts and rolls back the item and entry deletes.
            if (totalRowsDeleted < 1) {
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle("FORMAT_NOT_FOUND", formatId));
            }
            // The deletes run items, then entries, then template, and all commit together.
            repoConn.commit();
        } catch (Exception exception) {
            SQLUtils.rollback(repoConn, savepoint);
            throw exception;
        }
    }

    /** Returns the format id of the newly added rule template. */
    public String addRuleTemplate(Connection connection, Format format) throws SQLException {
        // Uses the connection passed in rather than repoConn. rule_order 1 and rule_condition
        // '1=1' are fixed values.
        PreparedStatement preparedStatement = null;
        ResultSet generatedRs = null;
        try {
            preparedStatement = connection.prepareStatement("INSERT INTO sysman.mgmt_dm_ruletemplates_e "
                + "(rule_owner,sensitive_type_id,rule_name,description,output_type,is_library,rule_order,rule_condition)"
                + " VALUES (?,?,?,?,?,?,1,'1=1')", new String[] { "rule_guid" });
            // The owner comes from DMSUtils.getUser(), not from the Format.
            preparedStatement.setString(1, DMSUtils.getUser());
            // The sensitive type id is bound as a string.
            preparedStatement.setString(2, format.getSensitiveTypeId());
            preparedStatement.setString(3, format.getName());
            preparedStatement.setString(4, format.getDescription());
            // The output type is derived from the entries by getOutputType, not taken from the
            // request.
            preparedStatement.setInt(5, getOutputType(format));

            // Only rows with is_library = 1 are visible to get, update and delete in this class.
            preparedStatement.setInt(6, format.isLibrary() ? 1 : 0);

            int rowsInserted = preparedStatement.executeUpdate();
            generatedRs = preparedStatement.getGeneratedKeys();
            // The generated rule_guid is read back through getGeneratedKeys, using the column name
            // given in prepareStatement, and becomes the format id.
            if (rowsInserted > 0 && generatedRs.next()) {
                return generatedRs.getString(1);
            } else {
                throw new InternalServerException();
            }
        } finally {
            JDBCUtil.close(preparedStatement, generatedRs);
        }
    }

    public static boolean isNonParameterEntryType(String type) {
        // A blank or null type returns false.
        if (StringUtils.isBlank(type)) {
            return false;
        }

        // These four types take no parameters. validateFormatEntries requires each to be the only
        // entry and forbids a post-processing function with them. Matching ignores case.
        return FormatEntryTemplate.DELETE.type.equalsIgnoreCase(type)
            || FormatEntryTemplate.NULL_VALUE.type.equalsIgnoreCase(type)
            || FormatEntryTemplate.PRESERVE_ORIGINAL_DATA.type.equalsIgnoreCase(type)
            || FormatEntryTemplate.TRUNCATE.type.equalsIgnoreCase(type);
    }

    /**
     * Validates and adds format entries for a format.
     * And validates the compatibility of the post processing function with the format entries in the format.
     */
    public void validateAndAddFormatEntries(String formatId, List<Map<String, Object>> formatEntries,
        String postProcessingFunction, TypeMetadata typeMetadata) throws SQLException {
        // shouldCreate true makes validateFormatEntries write rows as well as validate.
        validateFormatEntries(formatId, formatEntries, postProcessingFunction, true, typeMetadata);
    }


    private void validateArrayListItem(Set<String> items, int itemIdx, String item, TypeMetadata typeMetadata) {
        // Checks run in order: blank, duplicate, length above 128, then column type. itemIdx is
        // the zero-based list position, and the item is already trimmed.
        if (StringUtils.isBlank(item)) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_EMPTY", itemIdx));
        }

        // Duplicates are exact, case-sensitive matches of trimmed items; the item is recorded even
        // if a later check rejects it.
        if (!items.add(item)) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_DUPLICATE", itemIdx));
        }

        if (item.length() > 128) {
            throw new InvalidParameterException(
                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_TOO_LARGE", itemIdx, item));
        }

        if (typeMetadata != null && typeMetadata.getType() != null) {
            // find() matches anywhere in the type name, so a name such as NUMBER(10) also counts
            // as numeric.
            if (NUMERICAL_TYPE_PATTERN.matcher(typeMetadata.getType()).find()) {
                try {
                    // The number is parsed with the request locale, so the accepted decimal and
                    // grouping separators depend on that locale. The whole item must parse.
                    ParsePosition parsePosition = new ParsePosition(0);
                    NumberFormat.getInstance(EMExecutionContext.getExecutionContext().getLocale()).parse(item, parsePosition);
                    // The parse must consume the whole item. With a locale using '.' for decimals,
                    // "12.5" ends at index 4, its full length, and passes, while "12abc" stops at
                    // index 2 and is rejected.
                    if (parsePosition.getIndex() != item.length()) {
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_NOT_NUMBER", itemIdx, item));
                    }
                } catch (Exception e) {
                    throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_NOT_NUMBER", itemIdx, item));
                }
            } else if (DATE_TYPE_PATTERN.matcher(typeMetadata.getType()).find()) {
                // An item of up to 10 characters must parse with DMSUtils.DATE_FORMATTER; a longer
                // one must parse with DMSUtils.DATETIME_FORMATTER. Items for other column types
                // get no further check.
                if (item.length() <= 10) {
                    try {
                        DMSUtils.DATE_FORMATTER.parse(item);
                    } catch (Exception e) {
                        throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_INVALID_DATE", itemIdx, item));
                    }
                } else {
                    try {
                        DMSUtils.DATETIME_FORMATTER.parse(item);
                    } catch (Exception e) {
                        throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_ITEM_INVALID_DATETIME", itemIdx, item));
                    }
                }
            }
        }
    }

    /**
     * @param shouldCreate
     *     - If true, this function will persist the format entries into the database.
     *     - If false, this function ONLY validates.
     */
    public void validateFormatEntries(String formatId, List<Map<String, Object>> formatEntries, String postProcessingFunction,
        boolean shouldCreate, TypeMetadata typeMetadata) throws SQLException {
        // Entry rows get orders 1, 2, 3 and so on, in list order; a trailing "UT" row takes the
        // next value.
        int order = 1;
        // The item batch is executed only when an array-list entry was seen.
        boolean isArrayListEntryPresent = false;
        // Set to false by the exclusive entry types (non-parameter types and SHUFFLE), which
        // cannot take a post-processing function.
        boolean isPostProcessingFunctionAllowed = true;

        PreparedStatement formatEntryPreparedStatement = null;
        PreparedStatement arrayListPreparedStatement = null;

        try {
            if (shouldCreate) {
                // No commit happens in this method; the caller commits or rolls back.
                repoConn.setAutoCommit(false);

                // The 15 parameters map to the listed columns. Parameter 1 (the format id) is
                // bound once here, since JDBC keeps bound values across addBatch calls.
                formatEntryPreparedStatement = repoConn
                    .prepareStatement("INSERT INTO sysman.mgmt_dm_ruleentry_e("
                        + "rule_guid,entry_order,rule_type,rule_option,rule_low,rule_high,start_date,end_date,fixed_string,fixed_number,"
                        + "table_schema,table_name,column_name,udf_name,object_type) VALUES "
                        + "(hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                arrayListPreparedStatement = repoConn
                    .prepareStatement("INSERT INTO sysman.mgmt_dm_alitems(rule_guid, entry_order, arraylist_item)"
                        + " VALUES (hextoraw(?), ?, ?)");

                formatEntryPreparedStatement.setString(1, formatId);
                arrayListPreparedStatement.setString(1, formatId);
            }

            // An empty list writes no entry rows; a post-processing function with it is rejected
            // further down.
            for (Map<String, Object> formatEntry : formatEntries) {
                // Types are matched ignoring case but stored exactly as given. The value is not
                // trimmed, so " SHUFFLE" matches no type and is rejected.
                String type = getStringFromFormatEntry(formatEntry, "type");

                // numerical
                BigDecimal fixedNumber = null;

                // numerical or date
                BigDecimal ruleHigh = null;
                // All column values start null for each entry, so the columns a type does not use
                // are bound as NULL.
                BigDecimal ruleLow = null;
                Date endDate = null;
                Date startDate = null;

                // string
                String udfName = null;
                String columnName = null;
                String tableName = null;
                String tableSchema = null;
                String fixedString = null;

                if (FormatEntryTemplate.ARRAY_LIST.type.equalsIgnoreCase(type)) {
                    List<String> arrayListItems = getListFromFormatEntry(formatEntry, "items");

                    if (arrayListItems.isEmpty()) {
                        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_LIST_EMPTY"));
                    }

                    Set<String> items = new HashSet<>();
                    for (int i = 0, n = arrayListItems.size(); i < n; i++) {
                        // Each item is trimmed before validation and stored trimmed.
                        String item = arrayListItems.get(i).trim();
                        validateArrayListItem(items, i, item, typeMetadata);
                        if (shouldCreate) {
                            // order has not yet been incremented for this entry, so its items
                            // share the entry's entry_order.
                            arrayListPreparedStatement.setInt(2, order);
                            arrayListPreparedStatement.setString(3, item);
                            arrayListPreparedStatement.addBatch();
                        }

                        // update the item to be trimmed
                        arrayListItems.set(i, item);
                    }

                    // The caller's map now holds the trimmed list.
                    formatEntry.put("items", arrayListItems);

                    isArrayListEntryPresent = true;
                } else if (isNonParameterEntryType(type)) {
                    // DELETE or NULL_VALUE or PRESERVE_ORIGINAL_DATA
                    // TRUNCATE
                    if (formatEntries.size() > 1) {
                        // These types must be the only entry of the format.
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
                    }

                    isPostProcessingFunctionAllowed = false;
                } else if (FormatEntryTemplate.ENCRYPT.type.equalsIgnoreCase(type)) {
                    // With TypeMetadata, the column type decides the form: a date or timestamp
                    // column needs a date range, any other column a regular expression. Without
                    // metadata, key presence decides, and regularExpression wins.
                    boolean isDateExpected = false;
                    boolean isRegexExpected = false;
                    // a date type expects a date range, any other type a regular expression
                    if (typeMetadata != null) {
                        if (DATE_TYPE_PATTERN.matcher(typeMetadata.getType()).find()) {
                            isDateExpected = true;
                        } else {
                            isRegexExpected = true;
                        }
                    }

                    // Example: no metadata and an entry holding both regularExpression and
                    // startDate takes this branch.
                    if (isRegexExpected ||
                        (!isDateExpected && formatEntry.containsKey("regularExpression"))) {
                        // The expression is stored in fixed_string.
                        fixedString = getStringFromFormatEntry(formatEntry, "regularExpression", false,
                            FIXED_STRING_MAX_LENGTH);
                        formatEntry.put("regularExpression", fixedString);
                    } else if (isDateExpected ||
                        (formatEntry.containsKey("startDate") && formatEntry.containsKey("endDate"))) {
                        // start date and end date must be specified
                        // start date must be a valid date
                        // end date must be a valid date
                        if (formatEntries.size() > 1) {
                            // The date-range form must be the only entry; the regular-expression
                            // form has no such limit.
                            throw new InvalidParameterException(DMSUtils
                                .getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
                        }

                        startDate = getDateFromFormatEntry(formatEntry, "startDate");
                        endDate = getDateFromFormatEntry(formatEntry, "endDate");

                        // Equal start and end dates are allowed.
                        if (startDate.compareTo(endDate) > 0) {
                            throw new InvalidParameterException(
                                DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DATE_RANGE"));
                        }
                    } else {
                        // Reached without metadata when the entry has neither regularExpression
                        // nor both date keys.
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_ENCRYPT", FormatEntryTemplate.ENCRYPT.type,
                                "regularExpression", "startDate", "endDate"));
                    }
                } else if (FormatEntryTemplate.FIXED_NUMBER.type.equalsIgnoreCase(type)) {
                    // number must be specified
                    // number must be a valid integer

                    // convert any valid BigInteger to BigDecimal
                    BigInteger bigInteger = getBigIntegerFromFormatEntry(formatEntry, "number", true);
                    // Any integer, including negative or very large values, is stored in
                    // fixed_number; the map gets the parsed BigInteger.
                    fixedNumber = new BigDecimal(bigInteger);
                    formatEntry.put("number", bigInteger);
                } else if (FormatEntryTemplate.FIXED_STRING.type.equalsIgnoreCase(type)) {
                    // string must be specified
                    fixedString = getStringFromFormatEntry(formatEntry, "string", true, FIXED_STRING_MAX_LENGTH);
                    // The string may be empty or blank and is kept untrimmed.
                    formatEntry.put("string", fixedString);
                } else if (FormatEntryTemplate.RANDOM_DATES.type.equalsIgnoreCase(type)) {
                    // start date and end date must be specified
                    // start date must be a valid date
                    // end date must be a valid date
                    startDate = getDateFromFormatEntry(formatEntry, "startDate");
                    endDate = getDateFromFormatEntry(formatEntry, "endDate");

                    // Equal dates are allowed.
                    if (startDate.compareTo(endDate) > 0) {
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DATE_RANGE"));
                    }
                } else if (FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type.equalsIgnoreCase(type)) {
                    // start decimal and end decimal must be specified
                    // start decimal must be a valid non-negative decimal
                    // end decimal must be a valid non-negative decimal
                    ruleLow = getBigDecimalFromFormatEntry(formatEntry, "startDecimal", false);
                    ruleHigh = getBigDecimalFromFormatEntry(formatEntry, "endDecimal", false);

                    // The range must be strict: start 1.5 with end 1.5 is rejected, unlike the
                    // integer ranges below.
                    if (ruleLow.compareTo(ruleHigh) >= 0) {
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_DECIMAL_RANGE"));
                    }

                    // The maps get the parsed BigDecimals in place of the input strings.
                    formatEntry.put("startDecimal", ruleLow);
                    formatEntry.put("endDecimal", ruleHigh);
                } else if (FormatEntryTemplate.RANDOM_DIGITS.type.equalsIgnoreCase(type) ||
                    FormatEntryTemplate.RANDOM_STRINGS.type.equalsIgnoreCase(type)) {
                    // RANDOM_DIGITS or RANDOM_STRINGS
                    // start length and end length must be specified
                    BigInteger startLength = getBigIntegerFromFormatEntry(formatEntry, "startLength", false);
                    BigInteger endLength = getBigIntegerFromFormatEntry(formatEntry, "endLength", false);

                    // Equal bounds are allowed, e.g. 5 to 5 gives a fixed length.
                    if (startLength.compareTo(endLength) > 0) {
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INTEGER_RANGE"));
                    }

                    // Applies only to RANDOM_DIGITS: an end length of 126 passes and 127 is
                    // rejected. The message comes from the masking resource bundle.
                    if (FormatEntryTemplate.RANDOM_DIGITS.type.equalsIgnoreCase(type) &&
                        endLength.compareTo(BigInteger.valueOf(127)) >= 0) {
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromMaskingResourceBundle("RD_LIMIT_ERR"));
                    }

                    // The lengths are stored in rule_low and rule_high.
                    ruleLow = new BigDecimal(startLength);
                    ruleHigh = new BigDecimal(endLength);

                    formatEntry.put("startLength", startLength);
                    formatEntry.put("endLength", endLength);
                } else if (FormatEntryTemplate.RANDOM_NUMBERS.type.equalsIgnoreCase(type)) {
                    // start int and end int must be specified
                    BigInteger startInteger = getBigIntegerFromFormatEntry(formatEntry, "startInteger", false);

                    BigInteger endInteger = getBigIntegerFromFormatEntry(formatEntry, "endInteger", false);

                    // Equal bounds are allowed; both must be non-negative.
                    if (startInteger.compareTo(endInteger) > 0) {
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_INTEGER_RANGE"));
                    }

                    ruleLow = new BigDecimal(startInteger);
                    ruleHigh = new BigDecimal(endInteger);

                    formatEntry.put("startInteger", startInteger);
                    formatEntry.put("endInteger", endInteger);
                } else if (FormatEntryTemplate.SHUFFLE.type.equalsIgnoreCase(type)) {
                    // shuffle does not require any parameters
                    if (formatEntries.size() > 1) {
                        // SHUFFLE must be the only entry.
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
                    }

                    // grouping columns are optional
                    if (formatEntry.containsKey("groupingColumns")) {
                        List<String> groupingColumns = getListFromFormatEntry(formatEntry, "groupingColumns");

                        if (groupingColumns != null && !groupingColumns.isEmpty()) {
                            Set<String> groupingColumnSet = new HashSet<>();

                            for (int groupingColumnIdx = 0, groupingColumnSize = groupingColumns.size(); groupingColumnIdx < groupingColumnSize; groupingColumnIdx++) {
                                // Each column is trimmed and written back before the blank and
                                // duplicate checks.
                                String column = groupingColumns.get(groupingColumnIdx).trim();
                                groupingColumns.set(groupingColumnIdx, column);

                                if (StringUtils.isBlank(column)) {
                                    throw new InvalidParameterException(DMSUtils
                                        .getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_GROUPING_COLUMN", groupingColumnIdx, column));
                                }

                                // Duplicates are exact matches after trimming.
                                if (!groupingColumnSet.add(column)) {
                                    throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                                        "INVALID_FORMAT_ENTRY_GROUPING_COLUMN_DUPLICATE", column));
                                }
                            }

                            // Joined with a bare comma, e.g. [" A", "B "] becomes "A,B". The
                            // length limit counts the commas.
                            fixedString = String.join(",", groupingColumns);

                            // fixedString is used to store grouping columns
                            if (fixedString.length() > FIXED_STRING_MAX_LENGTH) {
                                throw new InvalidParameterException(DMSUtils
                                    .getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_TOO_MANY_ITEMS", "groupingColumns"));
                            }

                            // update to trimmed grouping columns
                            formatEntry.put("groupingColumns", groupingColumns);
                        } else {
                            // grouping columns is present but empty
                            formatEntry.remove("groupingColumns");
                        }
                    }

                    // SHUFFLE forbids a post-processing function even without grouping columns.
                    isPostProcessingFunctionAllowed = false;
                } else if (FormatEntryTemplate.SQL_EXPRESSION.type.equalsIgnoreCase(type)) {
                    if (formatEntries.size() > 1) {
                        // SQL_EXPRESSION must be the only entry; its expression is stored
                        // untrimmed in fixed_string.
                        throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
                    }

                    fixedString = getStringFromFormatEntry(formatEntry, "sqlExpression", false, FIXED_STRING_MAX_LENGTH);
                    formatEntry.put("sqlExpression", fixedString);
                } else if (FormatEntryTemplate.SUBSTITUTE.type.equalsIgnoreCase(type) ||
                    FormatEntryTemplate.TABLE_COLUMN.type.equalsIgnoreCase(type)) {
                    if (formatEntries.size() > 1) {
                        // Both types must be the only entry. Length limits are checked on the
                        // untrimmed values, and the trimmed values are stored in table_schema,
                        // table_name and column_name.
                        throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("MULTIPLE_FORMAT_ENTRIES_DEFINED_WITH_EXCLUSIVE", type));
                    }

                    tableSchema = getStringFromFormatEntry(formatEntry, "schemaName", false, TABLE_SCHEMA_MAX_LENGTH).trim();
                    tableName = getStringFromFormatEntry(formatEntry, "tableName", false, TABLE_NAME_MAX_LENGTH).trim();
                    columnName = getStringFromFormatEntry(formatEntry, "columnName", false, COLUMN_NAME_MAX_LENGTH).trim();

                    formatEntry.put("schemaName", tableSchema); // table_schema
                    formatEntry.put("tableName", tableName); // table_name
                    formatEntry.put("columnName", columnName); // column_name
                } else if (FormatEntryTemplate.SUBSTRING.type.equalsIgnoreCase(type)) {
                    // start position is an integer
                    // it cannot be 0
                    // it can be negative
                    BigInteger startPosition = getBigIntegerFromFormatEntry(formatEntry, "startPosition", true);
                    // The start position may be negative but not zero; the length must be
                    // positive. Example: startPosition -3 and length 2 pass and are stored as
                    // rule_low -3 and rule_high 2.
                    if (startPosition.compareTo(BigInteger.ZERO) == 0) {
                        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                            "INVALID_FORMAT_ENTRY_ZERO_NOT_ALLOWED", "startPosition"));
                    }

                    // length is an integer that is not negative and cannot be 0
                    BigInteger length = getBigIntegerFromFormatEntry(formatEntry, "length", false);
                    if (length.compareTo(BigInteger.ZERO) == 0) {
                        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                            "INVALID_FORMAT_ENTRY_ZERO_NOT_ALLOWED", "length"));
                    }

                    ruleLow = new BigDecimal(startPosition);
                    ruleHigh = new BigDecimal(length);

                    formatEntry.put("startPosition", startPosition);
                    formatEntry.put("length", length);
                } else if (FormatEntryTemplate.USER_DEFINED_FUNCTION.type.equalsIgnoreCase(type)) {
                    // The function name is stored in udf_name, the same column that "UT"
                    // post-processing rows use.
                    udfName = getStringFromFormatEntry(formatEntry, "functionName", false, UDF_NAME_MAX_LENGTH).trim();
                    formatEntry.put("functionName", udfName);
                } else if (FormatEntryTemplate.REGULAR_EXPRESSION.type.equalsIgnoreCase(type)) {
                    // With metadata, the column type must match BLOB, CLOB or NCLOB; this pattern
                    // is case-sensitive. Without metadata, the type is not checked.
                    if ((typeMetadata != null) && !LOB_TYPE_PATTERN.matcher(typeMetadata.getType()).find()) {
                        throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("REGEX_FORMAT_UNSUPPORTED"));
                    }

                    // regular expression and replacement all must be specified
                    String regularExpression = getStringFromFormatEntry(formatEntry, "regularExpression", false,
                        FIXED_STRING_MAX_LENGTH);
                    String replacement = getStringFromFormatEntry(formatEntry, "replacement", false,
                        FIXED_STRING_MAX_LENGTH);

                    // The expression and replacement reuse the table_schema and column_name
                    // columns.
                    tableSchema = regularExpression; // regular expression
                    columnName = replacement; // replacement

                    formatEntry.put("regularExpression", regularExpression); // table_schema
                    formatEntry.put("replacement", replacement); // column_name
                } else {
                    // Any type not matched above is rejected before a row is batched.
                    throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_TYPE", type));
                }

                // addBatch here
                if (shouldCreate) {
                    // order++ binds the current value and then advances it for the next entry.
                    formatEntryPreparedStatement.setInt(2, order++);
                    formatEntryPreparedStatement.setString(3, type);

                    // rule_option (4) and object_type (15) are always NULL for entry rows.
                    formatEntryPreparedStatement.setNull(4, Types.NULL);
                    formatEntryPreparedStatement.setBigDecimal(5, ruleLow);
                    formatEntryPreparedStatement.setBigDecimal(6, ruleHigh);
                    formatEntryPreparedStatement.setDate(7, startDate);
                    formatEntryPreparedStatement.setDate(8, endDate);
                    formatEntryPreparedStatement.setString(9, fixedString);
                    formatEntryPreparedStatement.setBigDecimal(10, fixedNumber);

                    formatEntryPreparedStatement.setString(11, tableSchema);
                    formatEntryPreparedStatement.setString(12, tableName);
                    formatEntryPreparedStatement.setString(13, columnName);
                    formatEntryPreparedStatement.setString(14, udfName);

                    formatEntryPreparedStatement.setNull(15, Types.NULL);

                    formatEntryPreparedStatement.addBatch();
                }
            }

            // The function is trimmed, so a blank function is treated as none.
            if (postProcessingFunction != null) {
                postProcessingFunction = postProcessingFunction.trim();
            }

            if (postProcessingFunction != null && !postProcessingFunction.isEmpty()) {
                // A post-processing function needs at least one entry.
                if (formatEntries.isEmpty()) {
                    throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("POST_PROCESSING_FORMAT_ENTRY_INVALID"));
                } else if (!isPostProcessingFunctionAllowed) {
                    throw new InvalidParameterException(
                        DMSUtils.getStringFromMaskingResourceBundle("ERR_CANNOT_APPLY_POST_PROC"));
                }

                // add the post processing function format entry
                if (shouldCreate) {
                    formatEntryPreparedStatement.setString(1, formatId);
                    // post processing function must be added last so it gets the max entry order of the format entries
                    formatEntryPreparedStatement.setInt(2, order++);
                    formatEntryPreparedStatement.setString(3, "UT");

                    // Columns 4 to 13 are cleared because they still hold the last entry's values;
                    // only rule_type and udf_name carry data.
                    for (int i = 4; i <= 13; i++) {
                        formatEntryPreparedStatement.setNull(i, Types.NULL);
                    }

                    formatEntryPreparedStatement.setString(14, postProcessingFunction);
                    formatEntryPreparedStatement.setNull(15, Types.NULL);

                    formatEntryPreparedStatement.addBatch();
                }
            }

            if (shouldCreate) {
                // validate count of rule entries inserted
                int[] updates = formatEntryPreparedStatement.executeBatch();

                for (int updated : updates) {
                    if (updated < 1) {
                        throw new InternalServerException();
                    }
                }

                // The item batch runs only if an array-list entry added rows to it.
                if (isArrayListEntryPresent) {
                    updates = arrayListPreparedStatement.executeBatch();
                    for (int updated : updates) {
                        if (updated < 1) {
                            throw new InternalServerException();
                        }
                    }
                }
            }
        } finally {
            JDBCUtil.close(formatEntryPreparedStatement);
            JDBCUtil.close(arrayListPreparedStatement);
        }
    }

    /**
     * Deletes the template by guid without an is_library filter. It returns the number of rows
     * deleted, 0 when none match.
     */
    public int deleteRuleTemplate(Connection connection, String ruleId) throws SQLException {
        PreparedStatement pStatement = null;
        try {
            pStatement = connection
                .prepareStatement("DELETE FROM sysman.mgmt_dm_ruletemplates_e WHERE rule_guid = hextoraw(?)");
            pStatement.setString(1, ruleId);
            return pStatement.executeUpdate();
        } finally {
            JDBCUtil.close(pStatement);
        }
    }

    /**
     * JSON shape of export and import files: one "formats" property. The no-argument constructor
     * and the setter let Jackson build it while reading.
     */
    public static class ExportFormatsFile {

        private List<Format> formats;

        public ExportFormatsFile(List<Format> formats) {
            this.formats = formats;
        }

        public ExportFormatsFile() {}

        public List<Format> getFormats() {
            return formats;
        }

        public void setFormats(List<Format> formats) {
            this.formats = formats;
        }

    }

    public ExportFormatsFile exportAll() throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement preparedStatement = null;

        List<Format> formats = new ArrayList<>();

        try {
            // The query is opened scroll-insensitive and read-only, and each Format.fromResultSet
            // call gets the cursor after next().
            preparedStatement = repoConn.prepareStatement(FormatQueries.GET_ALL_QUERY, ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                Format format = Format.fromResultSet(repoConn, resultSet);

                // Links are removed so the exported file holds only format data.
                format.unsetLinks();
                formats.add(format);
            }
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
        return new ExportFormatsFile(formats);
    }

    /** Import formats from json using a reader. */
    public void importAll(ObjectReader objectReader, InputStream fileInputStream) throws SQLException {
        // A missing stream is rejected before any reading.
        if (fileInputStream == null) {
            throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle("MISSING_IMPORT_FILE"));
        }

        ExportFormatsFile exportFormatsFile;

        try {
            // Jackson's parse and mapping errors are IOExceptions, so malformed JSON is reported
            // as an invalid import file.
            exportFormatsFile = objectReader.forType(ExportFormatsFile.class).readValue(fileInputStream);
        } catch (IOException exception) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
        }

        // Check if file structure is valid; a "null" file reads as no object at all
        if (exportFormatsFile == null || exportFormatsFile.formats == null) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
        }

        // Start importing
        Savepoint savepoint = null;
        try {
            // All formats import in one transaction; a failure on any format rolls back every one
            // created before it.
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();

            List<Format> formats = exportFormatsFile.getFormats();

            for (Format format : formats) {
                // isForImport true stops createHelper from committing or rolling back on its own;
                // the generated id is set on each Format.
                createHelper(format, true);
            }

            repoConn.commit();
        } catch (Exception exception) {
            SQLUtils.rollback(repoConn, savepoint);
            throw exception;
        }
    }

}
