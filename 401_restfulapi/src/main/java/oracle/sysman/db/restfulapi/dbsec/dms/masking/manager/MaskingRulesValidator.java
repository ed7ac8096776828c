/*
 * Checks one column's list of masking rules before they are accepted. Each rule's condition,
 * format entries and optional post-processing function are tested against the target database, and
 * format definitions are also checked through a format manager on the repository connection. The
 * constructor checks the connections and the rule list. validate then numbers and normalizes the
 * rules in list order, runs column-group checks, and runs per-entry, uniqueness, data-type and
 * size checks. Failures are raised as exceptions carrying resource-bundle messages, and the rule
 * objects and the shared column-group map are updated in place.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.manager;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplate;
import oracle.sysman.db.restfulapi.dbsec.dms.format.manager.FormatManager;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingRuleSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.dbTarget.db.masking.uibean.SQLExpression;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.trb.eng.TREngRegexpParser;

import org.apache.commons.lang.StringUtils;

/**
 * Holds state for a single column. sampleMap is filled and read within one validate run, so later
 * checks depend on earlier ones from the same run.
 */
public class MaskingRulesValidator {
    private static final LoggerWrapper logger = LoggerWrapper
            .getInstance(MaskingRulesValidator.class);

    /**
     * Used only to build the FormatManager that checks format-entry definitions; every probe of
     * real tables and catalogs goes through targetConn.
     */
    private Connection repoConn;
    /**
     * Target database connection on which conditions, functions, SQL expressions, sample masks and
     * column metadata are queried.
     */
    private EMConnection targetConn;
    private final String schemaName;
    private final String objectName;
    private final String columnName;
    /**
     * May be null. In that case columnSize stays -1 and the type-dependent checks in
     * validateFormatForSubset and validateFormatEntry are skipped.
     */
    private final TypeMetadata typeMetadata;
    private final List<MaskingRuleSummary> maskingRules;
    private final String columnGroup;
    /**
     * Maps a column-group name to the format entry that later columns of that group are compared
     * against. validateForColumnGroup mutates it, so when one map is handed to several validators,
     * later columns see the entry chosen for earlier ones.
     */
    private final Map<String, Map<String, Object>> columnGroupToReferenceFormatEntry;
    /**
     * A value of -1 means unknown. It turns off every size check guarded by getColumnSize() >= 0
     * or < 0.
     */
    private int columnSize = -1;
    /**
     * Holds the masked sample for each rule order. validateEncryptFormatEntry stores it and
     * validateCharacterFormatType reads it to size encrypt entries.
     */
    private Map<Integer, String> sampleMap;

    /**
     * A missing connection is rejected as an internal error, and a null or empty rule list as the
     * no-default-rule message, before any field is set. The column group and the reference map may
     * be null only when no column group applies.
     */
    public MaskingRulesValidator(Connection repoConn,
            EMConnection targetConn, String schemaName,
            String objectName, String columnName, TypeMetadata typeMetadata,
            List<MaskingRuleSummary> maskingRules, String columnGroup,
            Map<String, Map<String, Object>> columnGroupToReferenceFormatEntry) {
        if (repoConn == null) {
            logger.debug("Failed to validate due to lack of repository connection");
            throw new InternalServerException();
        }
        if (targetConn == null) {
            logger.debug("Failed to validate due to lack of target connection");
            throw new InternalServerException();
        }
        if (maskingRules == null || maskingRules.isEmpty()) {
            throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("NO_DEFAULT_MASKING_RULE_DEFINED"));
        }

        this.repoConn = repoConn;
        this.targetConn = targetConn;
        this.schemaName = schemaName;
        this.objectName = objectName;
        this.columnName = columnName;
        this.typeMetadata = typeMetadata;
        // The column size comes from the type's declared data type. Without metadata it stays -1,
        // so later length and precision checks are skipped rather than failing.
        if (typeMetadata != null) {
            this.columnSize = MaskingUtils
                    .getColumnSize(TypeMetadata.getDataType(typeMetadata));
        }
        this.maskingRules = maskingRules;
        this.columnGroup = columnGroup;
        this.columnGroupToReferenceFormatEntry = columnGroupToReferenceFormatEntry;
        // Starts empty for each validator; keys are the 1-based orders that validate assigns.
        this.sampleMap = new HashMap<>();
    }

    /**
     * Form for a column outside any column group. The null group means validateForColumnGroup is
     * never reached.
     */
    public MaskingRulesValidator(Connection repoConn,
            EMConnection targetConn, String schemaName,
            String objectName, String columnName, TypeMetadata typeMetadata,
            List<MaskingRuleSummary> maskingRules) {
        this(repoConn, targetConn, schemaName, objectName,
                columnName, typeMetadata, maskingRules, null, null);
    }

    /**
     * Requires a default rule: validate(true) rejects a list without one, and any list with two.
     */
    public void validate() throws SQLException {
        validate(true);
    }

    /**
     * Makes two passes over the rules. The first checks each rule on its own and assigns its
     * order. The second runs the cross-entry and type checks, which need every order assigned and
     * any column-group reference in place. With isDefaultConditionExpected false, a list with no
     * default rule is accepted, but two defaults are still rejected.
     */
    public void validate(boolean isDefaultConditionExpected)
            throws SQLException {
        FormatManager fmtMgr = new FormatManager(repoConn);
        boolean hasDefault = false;
        // Gives each rule its 1-based position in the list. The LOB single-rule check and the
        // sample map both depend on it.
        int maskingRuleOrder = 1;

        for (MaskingRuleSummary maskingRule : maskingRules) {
            // A blank condition is rejected before trimming, so a condition of only spaces never
            // reaches the default test.
            if (StringUtils.isBlank(maskingRule.getCondition())) {
                throw new InvalidParameterException(
                        DMSUtils.getStringFromMaskingResourceBundle("INVALID_CONDITION_ERR",
                                maskingRule.getCondition()));
            }
            // Null and empty entry lists are both rejected, so later checks can always read the
            // first entry of a rule.
            if ((maskingRule.getFormatEntries() == null)
                    || maskingRule.getFormatEntries().isEmpty()) {
                throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("NO_FORMAT_ENTRIES_IN_MASKING_RULE"));
            }
            // Order and trimmed condition are written back into the caller's rule objects. Rules
            // already processed keep these changes even when a later check throws.
            maskingRule.setOrder(maskingRuleOrder++);
            maskingRule.setCondition(maskingRule.getCondition().trim());
            // The default rule is recognised only by the exact text 1=1 after trimming. A
            // condition written as 1 = 1 is not a default and is instead run against the table by
            // validateCondition.
            boolean isDefault = maskingRule.getCondition().equals("1=1");
            if (isDefault) {
                // A second 1=1 rule is rejected as soon as it is reached, whatever
                // isDefaultConditionExpected says.
                if (hasDefault) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("MULTIPLE_DEFAULT_MASKING_RULES"));
                }
                hasDefault = true;
            } else {
                // Only non-default conditions are executed against the target table, so the
                // default rule costs no round trip here.
                validateCondition(maskingRule.getCondition());
            }
            // Format-entry definitions are checked for every rule, default or not, with the
            // post-processing function and the column's type metadata passed along.
            fmtMgr.validateFormatEntries(maskingRule.getId(),
                    maskingRule.getFormatEntries(),
                    maskingRule.getPostProcessingFunction(), false,
                    typeMetadata);
        }

        // This is checked only after the whole list has been seen, so the default rule may sit at
        // any position.
        if (isDefaultConditionExpected && !hasDefault) {
            throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("NO_DEFAULT_MASKING_RULE_DEFINED"));
        }

        // Column-group checks run before the per-entry loop. They may set or replace this group's
        // reference entry in the shared map.
        if (StringUtils.isNotBlank(columnGroup)) {
            validateForColumnGroup();
        }

        for (MaskingRuleSummary maskingRule : maskingRules) {
            List<Map<String, Object>> formatEntries = maskingRule
                    .getFormatEntries();
            // validateEncryptFormatEntry must run for a rule's entries before
            // validateFormatForSubset handles that rule, because it stores the encrypt sample that
            // the character-length check reads.
            for (Map<String, Object> formatEntry : formatEntries) {
                validateFormatEntry(formatEntry);
                validateEncryptFormatEntry(maskingRule, formatEntry);
            }
            // Uniqueness is assessed only for single-entry rules; a rule built from several
            // entries skips it entirely.
            if (formatEntries.size() == 1) {
                // Passing whether the rule is the default limits the distinct-value checks to the
                // default rule. The substitute and function checks still apply to any rule.
                validateUniqueness(formatEntries.get(0),
                        maskingRule.getCondition().equals("1=1"));
            }
            validateFormatForSubset(maskingRule);
            validatePostProcessingFunction(maskingRule.getPostProcessingFunction());
        }
    }

    /**
     * A column in a group must have one rule with one format entry and no post-processing
     * function, and that entry's type must agree with the group's reference entry.
     * Preserve-original-data entries match any reference. A stored reference of that type is
     * replaced by the current entry, so the first entry of another type becomes the group's
     * reference. Otherwise putIfAbsent keeps whatever reference was stored first.
     */
    private void validateForColumnGroup() {
        if (maskingRules.size() > 1) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromDmsResourceBundle("COLUMN_GROUP_MULTIPLE_MASKING_RULES_INVALID"));
        }
        MaskingRuleSummary maskingRule = maskingRules.get(0);
        if (maskingRule.getFormatEntries().size() > 1) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromDmsResourceBundle("COLUMN_GROUP_MULTIPLE_FORMAT_ENTRIES_INVALID"));
        }
        if (StringUtils.isNotBlank(maskingRule.getPostProcessingFunction())) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromDmsResourceBundle("COLUMN_GROUP_POST_PROCESSING_FUNCTION_INVALID"));
        }

        // The checks above leave exactly one entry here, since validate has already rejected empty
        // entry lists.
        Map<String, Object> currentFormatEntry = maskingRule
                .getFormatEntries().get(0);
        String currentFormatEntryType = (String) currentFormatEntry.get("type");
        // Needs a non-null columnGroupToReferenceFormatEntry. A group with no stored reference
        // yields null, which makes every compatibility check below pass.
        Map<String, Object> referenceFormatEntry = columnGroupToReferenceFormatEntry
                .get(columnGroup);
        String referenceFormatEntryType = null;
        if (referenceFormatEntry != null) {
            referenceFormatEntryType = (String) referenceFormatEntry
                    .get("type");
        }

        boolean isCurrentFormatPreserveOriginalData = FormatEntryTemplate.PRESERVE_ORIGINAL_DATA.type
                .equalsIgnoreCase(currentFormatEntryType);
        // Types clash only when both sides are set, neither is preserve-original-data, and the
        // type names differ ignoring case. For example, shuffle against a stored substitute
        // clashes, while shuffle against no reference or against preserve-original-data does not.
        boolean isCurrentFormatIncompatibleWithReferenceFormat = (!isCurrentFormatPreserveOriginalData)
                && referenceFormatEntryType != null
                && !FormatEntryTemplate.PRESERVE_ORIGINAL_DATA.type
                        .equalsIgnoreCase(referenceFormatEntryType)
                && !currentFormatEntryType
                        .equalsIgnoreCase(referenceFormatEntryType);

        // Only shuffle, substitute, table-column and user-defined-function types may be anything
        // other than preserve-original-data in a group, and each must first pass the type-clash
        // test.
        if (FormatEntryTemplate.SHUFFLE.type
                .equalsIgnoreCase(currentFormatEntryType)) {
            if (isCurrentFormatIncompatibleWithReferenceFormat) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromDmsResourceBundle("COLUMN_GROUP_FORMAT_TYPE_MISMATCH"));
            }
            if (referenceFormatEntry != null) {
                List<String> currentGroupingColumns = (List<String>) currentFormatEntry
                        .get("groupingColumns");
                List<String> referenceGroupingColumns = (List<String>) referenceFormatEntry
                        .get("groupingColumns");
                // Grouping columns must match exactly. One side missing while the other is present
                // fails through the exclusive or, and two lists must be equal element by element
                // in order, so [A, B] against [B, A] is rejected.
                if (currentGroupingColumns == null
                        ^ referenceGroupingColumns == null
                        || currentGroupingColumns != null
                                && !currentGroupingColumns
                                        .equals(referenceGroupingColumns)) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("COLUMN_GROUP_SHUFFLE_FORMAT_INVALID"));
                }
            }
        } else if (FormatEntryTemplate.SUBSTITUTE.type
                .equalsIgnoreCase(currentFormatEntryType)
                || FormatEntryTemplate.TABLE_COLUMN.type
                        .equalsIgnoreCase(currentFormatEntryType)) {
            if (isCurrentFormatIncompatibleWithReferenceFormat) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromDmsResourceBundle("COLUMN_GROUP_FORMAT_TYPE_MISMATCH"));
            }
            if (referenceFormatEntry != null) {
                String currentSchemaName = (String) currentFormatEntry
                        .get("schemaName");
                String currentObjectName = (String) currentFormatEntry
                        .get("objectName");
                String referenceSchemaName = (String) referenceFormatEntry
                        .get("schemaName");
                String referenceObjectName = (String) referenceFormatEntry
                        .get("objectName");
                // Substitute and table-column entries in one group must read from the same source
                // schema and object, compared case-sensitively; the source column may differ.
                if (!currentSchemaName.equals(referenceSchemaName)
                        || !currentObjectName.equals(referenceObjectName)) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("COLUMN_GROUP_SUBSTITUTE_TABLE_COLUMN_INVALID",
                                    FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP
                                            .get(currentFormatEntryType).displayName));
                }
            }
        } else if (FormatEntryTemplate.USER_DEFINED_FUNCTION.type
                .equalsIgnoreCase(currentFormatEntryType)) {
            if (isCurrentFormatIncompatibleWithReferenceFormat) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromDmsResourceBundle("COLUMN_GROUP_FORMAT_TYPE_MISMATCH"));
            }
        } else {
            // Any type not handled above is allowed in a column group only when it is
            // preserve-original-data.
            if (!isCurrentFormatPreserveOriginalData) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromDmsResourceBundle("COLUMN_GROUP_FORMAT_INVALID",
                                FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP
                                        .get(currentFormatEntryType).displayName));
            }
        }

        // equalsIgnoreCase with a null reference type returns false, so a group with no reference
        // takes the putIfAbsent path and stores the current entry.
        if (FormatEntryTemplate.PRESERVE_ORIGINAL_DATA.type
                .equalsIgnoreCase(referenceFormatEntryType)) {
            columnGroupToReferenceFormatEntry.put(columnGroup,
                    currentFormatEntry);
        } else {
            columnGroupToReferenceFormatEntry.putIfAbsent(columnGroup,
                    currentFormatEntry);
        }
    }

    /**
     * A blank value means no function was given. Otherwise the trimmed name is checked exactly
     * like a user-defined-function format.
     */
    private void validatePostProcessingFunction(
            String postProcessingFunction) {
        if (StringUtils.isBlank(postProcessingFunction)) {
            return;
        }
        postProcessingFunction = postProcessingFunction.trim();
        validateFunction(postProcessingFunction);
    }

    /**
     * Applies only to encrypt entries that carry a regular expression. It generates one masked
     * sample for the whole rule on the target, rejects a sample longer than a known column size,
     * and stores the sample for the later character-length check. The masking seed is set on the
     * connection before the query runs. SQL errors become validation failures quoting the driver
     * text, while blank SQL or an empty result is an internal error.
     */
    private void validateEncryptFormatEntry(
            MaskingRuleSummary maskingRule, Map<String, Object> formatEntry) {
        String type = (String) formatEntry.get("type");
        if (!FormatEntryTemplate.ENCRYPT.type.equalsIgnoreCase(type)
                || !formatEntry.containsKey("regularExpression")) {
            return;
        }
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The sample SQL is built from the full rule, including its other entries and its
            // post-processing function, not from this entry alone.
            String sql = ColumnRuleMgr.getShowSampleMaskSQL(targetConn,
                    schemaName, objectName, columnName, maskingRule.getOrder(),
                    maskingRule.getCondition(),
                    maskingRule.getFormatEntries(),
                    maskingRule.getPostProcessingFunction());
            if (StringUtils.isBlank(sql)) {
                logger.error(
                        "Encountered an error trying to generate samples for encrypt format entry");
                throw new InternalServerException();
            }
            MaskingUtils.setMaskingSeed(targetConn);
            preparedStatement = targetConn.prepareStatement(sql);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                // The second column is taken as the sample. For example, with a column size of 10,
                // a 12-character sample is rejected as overflow; with size -1 any length passes.
                String sample = resultSet.getString(2);
                if (sample != null && getColumnSize() >= 0
                        && sample.length() > getColumnSize()) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_DATA_OVERFLOW"));
                }
                this.sampleMap.put(maskingRule.getOrder(), resultSet.getString(2));
            } else {
                logger.error(
                        "Failed to generate samples for encrypt format entry");
                throw new InternalServerException();
            }
        } catch (SQLException sqlException) {
            throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle(
                    "SQL_EXCEPTION_VALIDATION_FAILED", sqlException.toString()));
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Confirms that a function named by two or three dot-separated parts exists in dba_procedures.
     * Two parts match either a standalone function owned by the first part, or a function in a
     * package named by the first part. Three parts must be owner, package and function. Any other
     * part count, an empty lookup or a lookup error gives the invalid-function message. Nothing is
     * checked when the version test against 11.0 fails.
     */
    private void validateFunction(String rawFunctionName) {
        // Enable validation for function.
        if (targetConn.isVersionEqualOrHigher("11.0")) {
            // The split is on a literal dot: A.B.C gives three parts, while a name without dots
            // gives one part and is rejected.
            String[] bindParameters = rawFunctionName.split("\\.");
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            try {
                if (bindParameters.length == 2) {
                    // Each part is normalised by getDBObjectName, and the same two values are
                    // bound twice so that one query covers both readings of a two-part name.
                    String schemaOrPackageName = MaskingUtils
                            .getDBObjectName(bindParameters[0]);
                    String functionName = MaskingUtils
                            .getDBObjectName(bindParameters[1]);
                    preparedStatement = targetConn.prepareStatement(
                            "SELECT object_name FROM dba_procedures WHERE (object_type = 'FUNCTION' AND owner = ? and object_name = ?) "
                                    + "    OR (object_type = 'PACKAGE' AND object_name = ? AND procedure_name = ?)");
                    preparedStatement.setString(1, schemaOrPackageName);
                    preparedStatement.setString(2, functionName);
                    preparedStatement.setString(3, schemaOrPackageName);
                    preparedStatement.setString(4, functionName);
                } else if (bindParameters.length == 3) {
                    preparedStatement = targetConn.prepareStatement(
                            "select object_name from dba_procedures where object_type = 'PACKAGE' and owner = ? and object_name = ? and procedure_name = ?");
                    // Binds owner, package and function in that order, each normalised by
                    // getDBObjectName.
                    for (int i = 0, n = bindParameters.length; i < n; i++) {
                        preparedStatement.setString(i + 1,
                                MaskingUtils.getDBObjectName(bindParameters[i]));
                    }
                } else {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("INVALID_FORMAT_FUNCTION", rawFunctionName));
                }
                resultSet = preparedStatement.executeQuery();

                // A name with no dictionary match is still accepted when its upper-cased text
                // contains DM_FMTLIB., so functions of that package need not appear in
                // dba_procedures.
                if (!resultSet.next()
                        && !rawFunctionName.toUpperCase()
                                .contains("DM_FMTLIB.")) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("INVALID_FORMAT_FUNCTION", rawFunctionName));
                }
            } catch (SQLException sqlException) {
                logger.debug("[Validate Function]: Encountered error",
                        sqlException);
                throw new InvalidParameterException(DMSUtils
                        .getStringFromDmsResourceBundle("INVALID_FORMAT_FUNCTION", rawFunctionName));
            } catch (Exception exception) {
                // A DmsException raised inside the try block is rethrown unchanged so it keeps its
                // own message. Only other unexpected exceptions become the generic
                // invalid-function error.
                if (exception instanceof DmsException) {
                    throw (DmsException) exception;
                } else {
                    logger.debug("[Validate Function]: Encountered error",
                            exception);
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("INVALID_FORMAT_FUNCTION", rawFunctionName));
                }
            } finally {
                JDBCUtil.close(preparedStatement, resultSet);
            }
        }
    }

    /**
     * Runs the target-side check that fits the entry's type; types not named here pass unchecked.
     * Table-column and substitute sources must match the exact type of a date or LOB column,
     * user-defined functions must exist, and SQL expressions must run against the table. Shuffle
     * grouping columns must exist, and encrypt regular expressions must parse and fit the column
     * size.
     */
    private void validateFormatEntry(Map<String, Object> formatEntry)
            throws SQLException {
        String type = (String) formatEntry.get("type");
        if (FormatEntryTemplate.TABLE_COLUMN.type.equalsIgnoreCase(type)
                || FormatEntryTemplate.SUBSTITUTE.type
                        .equalsIgnoreCase(type)) {
            String schema = (String) formatEntry.get("schemaName");
            String object = (String) formatEntry.get("objectName");
            String column = (String) formatEntry.get("columnName");
            // When the source column cannot be read, the type comparison is skipped. A
            // SQLException with error code 942 and NotAuthorizedOrNotFoundException are swallowed,
            // while any other SQLException propagates out of validate.
            try {
                TypeMetadata formatEntryTypeMetadata = TypeMetadata
                        .fromTarget(this.targetConn, schema, object, column);
                // Only date and LOB columns demand an identical type name from the source column.
                // For other column types this branch accepts any source type and leaves size
                // checks to validateFormatForSubset.
                if (this.typeMetadata != null
                        && (FormatManager.DATE_TYPE_PATTERN
                        .matcher(this.typeMetadata.getType()).find()
                        || FormatManager.LOB_TYPE_PATTERN
                                .matcher(this.typeMetadata.getType()).find())) {
                    if (!this.typeMetadata.getType().equalsIgnoreCase(
                            formatEntryTypeMetadata.getType())) {
                        throw new InvalidParameterException(
                                DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR",
                                        FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP
                                                .get(type).displayName));
                    }
                }
            } catch (SQLException sqlException) {
                if (sqlException.getErrorCode() != 942) {
                    throw sqlException;
                }
            } catch (NotAuthorizedOrNotFoundException notAuthorizedException) {
            }
        } else if (FormatEntryTemplate.USER_DEFINED_FUNCTION.type
                .equalsIgnoreCase(type)) {
            String functionName = (String) formatEntry.get("functionName");
            validateFunction(functionName);
        } else if (FormatEntryTemplate.SQL_EXPRESSION.type
                .equalsIgnoreCase(type)) {
            // The expression is parsed with the alias s. Its parsed form then runs in a one-row
            // query that joins the masked table to itself as s and t, so the database compiles it
            // against real columns.
            SQLExpression sqlExpression = new SQLExpression(
                    (String) formatEntry.get("sqlExpression"));
            sqlExpression.parse("s");

            String quotedTableName = String.format("\"%s\".\"%s\"", schemaName,
                    objectName);
            StringBuilder sqlQuerySb = new StringBuilder("SELECT 1 FROM ( SELECT ");
            sqlQuerySb.append(sqlExpression.getParsedExpr()).append(" FROM ")
                    .append(quotedTableName).append(" s, ").append(quotedTableName)
                    .append(" t WHERE ROWNUM=1)");
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            boolean isValid = true;
            try {
                preparedStatement = targetConn
                        .prepareStatement(sqlQuerySb.toString());
                resultSet = preparedStatement.executeQuery();
                // An empty table returns no row and is rejected just like an expression that fails
                // to run.
                if (!resultSet.next()) {
                    isValid = false;
                }
            } catch (Exception exception) {
                // Any exception fails the check except a SQLException with error code 942, which
                // counts as valid. The outcome is decided only after the statement is closed.
                isValid = (exception instanceof SQLException && ((SQLException) exception)
                        .getErrorCode() == 942);
            } finally {
                JDBCUtil.close(preparedStatement, resultSet);
            }
            if (!isValid) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("ERR_INVALID_SQL_EXPR"));
            }
        } else if (FormatEntryTemplate.SHUFFLE.type
                .equalsIgnoreCase(type)) {
            // A shuffle entry without a groupingColumns key needs no target check.
            if (formatEntry.containsKey("groupingColumns")) {
                // Duplicate grouping columns collapse in the set, so the error message lists each
                // name once, in no fixed order.
                Set<String> shuffleGroupingColumns = new HashSet<>(
                        (List<String>) formatEntry.get("groupingColumns"));
                // The masked column itself may not also be a grouping column; the comparison is by
                // exact string.
                if (shuffleGroupingColumns.contains(columnName)) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_GROUPING_COLUMN_MASKED", columnName));
                }

                boolean isValid = true;
                String fullObjectName = String.format("%s.%s", schemaName,
                        objectName);
                // Each grouping column is added as a LIKE '%' filter on its quoted name, so an
                // unknown column makes the query fail. The query also returns no row for an empty
                // table, or when every row has a null in some grouping column. All of these report
                // the columns as missing from schema.object.
                StringBuilder sqlStringBuilder = new StringBuilder(
                        "SELECT 1 FROM " + quoteIdentifier(schemaName) + "."
                                + quoteIdentifier(objectName)
                                + " tab WHERE ROWNUM = 1");
                for (String column : shuffleGroupingColumns) {
                    sqlStringBuilder.append(" AND tab.")
                            .append(quoteIdentifier(column))
                            .append(" LIKE '%'");
                }
                PreparedStatement preparedStatement = null;
                ResultSet resultSet = null;
                try {
                    preparedStatement = targetConn
                            .prepareStatement(sqlStringBuilder.toString());
                    resultSet = preparedStatement.executeQuery();
                    if (!resultSet.next()) {
                        isValid = false;
                    }
                } catch (SQLException sqlException) {
                    isValid = false;
                } finally {
                    JDBCUtil.close(preparedStatement, resultSet);
                }
                if (!isValid) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_GROUPING_COLUMN_MISSING",
                                    shuffleGroupingColumns.toString(), fullObjectName));
                }
            }
        } else if (FormatEntryTemplate.ENCRYPT.type
                .equalsIgnoreCase(type)
                && formatEntry.containsKey("regularExpression")) {
            String regularExpression = (String) formatEntry
                    .get("regularExpression");
            // An error whose text contains DETERMINISTIC_MASK_REGEXP_MAX gets its own message. Any
            // other parser error is reported with the expression and the parser's text.
            TREngRegexpParser rp = new TREngRegexpParser(regularExpression);
            if (rp.isError()) {
                String error = rp.getError();
                if (error.contains("DETERMINISTIC_MASK_REGEXP_MAX")) {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_REGEXP_MAX"));
                } else {
                    throw new InvalidParameterException(DMSUtils
                            .getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INVALID_REGEXP",
                                    regularExpression, error));
                }
            }

            // The format map's length is compared with the column size. With a column size of 8, a
            // map of 9 elements is rejected as overflow; with an unknown size of -1 the check is
            // skipped.
            String[] formats = rp.getFormatMap();
            if (formats != null) {
                int size = getColumnSize();
                if (size >= 0 && size < formats.length) {
                    throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_OVERFLOW",
                                    FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP.get(type).displayName));
                }
            }
        }
    }

    /**
     * Two checks depend on whether the base column is unique or a primary key. For any rule,
     * substitute formats and two named library functions are refused on such columns. For the
     * default rule only, the format's possible outputs must cover at least as many values as the
     * column has distinct values. Types not listed keep isValid true and pass.
     */
    private void validateUniqueness(Map<String, Object> formatEntry,
            boolean isDefault) {
        /*
         * Need to check the base table of the edition view (if specified) for
         * uniqueness check. The base table/column is needed to determine if
         * uniqueness check is to be performed, and if so, it is also needed to
         * decide the format entry size and distinct values.
         */
        String baseTable = null, baseColumn = null;
        // Resolves a column of an editioning view to its base table and column, so the uniqueness
        // and distinct-count lookups run on the real table.
        ArrayList<String[]> list = null;
        try {
            list = CommandQueryHandler.instance().executeQuery(targetConn,
                    "select table_name, table_column_name from dba_editioning_views ev,  dba_editioning_view_cols evc where ev.owner=? and ev.view_name=?  and ev.owner = evc.owner  and ev.view_name = evc.view_name and evc.view_column_name = ? ",
                    new String[] { schemaName, objectName, columnName },
                    2);

        } catch (SQLException sqlException) {
            logger.debug("Unable to retrieve base column information");
        } finally {
            // This runs in finally, so the fallback names are set whether the lookup returns no
            // row or throws; in both cases the object's own names are used.
            if (list != null && !list.isEmpty()) {
                String[] ret = list.get(0);
                baseTable = ret[0];
                baseColumn = ret[1];
            } else {
                baseTable = objectName;
                baseColumn = columnName;
            }
        }

        boolean isUnique = CommandQueryHandler.instance()
                .isUniqueOrPrimaryKeyColumn(targetConn, schemaName, baseTable,
                        baseColumn);
        String type = (String) formatEntry.get("type");

        if (FormatEntryTemplate.SUBSTITUTE.type.equalsIgnoreCase(type)) {
            if (isUnique) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("ERR_SUBSTITUTE_UNIQUE"));
            } else {
                return;
            }
        } else if (FormatEntryTemplate.USER_DEFINED_FUNCTION.type
                .equalsIgnoreCase(type)) {
            String functionName = (String) formatEntry.get("functionName");
            // Whitespace is removed and case ignored before comparing, so dm_fmtlib .
            // mgmt_dm_scramble matches as well.
            if (isUnique && functionName.replaceAll("\\s+", "").equalsIgnoreCase("DM_FMTLIB.MGMT_DM_SCRAMBLE")) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("ERR_FUNCTION_UNIQUE",
                                functionName));
            }
            if (isUnique && functionName.replaceAll("\\s+", "").equalsIgnoreCase("DM_FMTLIB.MGMT_DM_RANDOM_NAME")) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("ERR_FUNCTION_UNIQUE",
                                functionName));
            }
            // User-defined functions return here, so the distinct-value checks below never apply
            // to them; substitute entries returned above for the same reason.
            return;
        }

        // The distinct-count checks apply only to the default rule; a conditional rule on a unique
        // column skips them.
        if (isDefault && isUnique) {
            int numDistinct = MaskingBean.getDistinctValue(targetConn,
                    schemaName, baseTable, baseColumn);
            boolean isValid = true;

            if (FormatEntryTemplate.ARRAY_LIST.type.equalsIgnoreCase(type)) {
                List<String> alItems = (List<String>) formatEntry.get("items");
                // An array list must offer at least one item per distinct value, so 3 items
                // against 5 distinct values fails.
                if (alItems.size() < numDistinct) {
                    isValid = false;
                }
            } else if (FormatEntryTemplate.FIXED_NUMBER.type
                    .equalsIgnoreCase(type)
                    || FormatEntryTemplate.FIXED_STRING.type
                            .equalsIgnoreCase(type)) {
                // A fixed value keeps a unique column unique only when the column has exactly one
                // distinct value.
                isValid = numDistinct == 1;
            } else if (FormatEntryTemplate.RANDOM_NUMBERS.type
                    .equalsIgnoreCase(type)) {
                BigInteger startInteger = (BigInteger) formatEntry.get("startInteger");
                BigInteger endInteger = (BigInteger) formatEntry.get("endInteger");
                // The range is inclusive: start 1 and end 100 give 100 possible values, enough for
                // 100 distinct values but not for 101.
                isValid = endInteger.subtract(startInteger).add(BigInteger.ONE)
                        .compareTo(BigInteger.valueOf(numDistinct)) >= 0;
            } else if (FormatEntryTemplate.RANDOM_DIGITS.type
                    .equalsIgnoreCase(type)
                    || FormatEntryTemplate.RANDOM_STRINGS.type
                            .equalsIgnoreCase(type)) {
                BigInteger endLength = (BigInteger) formatEntry.get("endLength");
                // The maximum length is compared with the number of digits in numDistinct - 1. For
                // 1000 distinct values the largest index needed is 999, three digits, so endLength
                // must be at least 3.
                isValid = endLength.compareTo(BigInteger.valueOf(
                        String.valueOf(numDistinct - 1).length())) >= 0;
            } else if (FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type
                    .equalsIgnoreCase(type)) {
                BigDecimal startDecimal = (BigDecimal) formatEntry.get("startDecimal");
                BigDecimal endDecimal = (BigDecimal) formatEntry.get("endDecimal");
                // Both bounds are scaled by 10 to the larger scale so that the decimal range
                // counts as integer steps. Start 1.5 and end 2.25 use scale 2, become 150 and 225,
                // and give 225 - 150 + 1 = 76 values.
                int scale = Math.max(startDecimal.scale(), endDecimal.scale());
                startDecimal = startDecimal
                        .multiply(BigDecimal.valueOf(Math.pow(10, scale)));
                endDecimal = endDecimal
                        .multiply(BigDecimal.valueOf(Math.pow(10, scale)));
                isValid = endDecimal.subtract(startDecimal).add(BigDecimal.ONE)
                        .compareTo(BigDecimal.valueOf(numDistinct)) >= 0;
            } else if (FormatEntryTemplate.TABLE_COLUMN.type
                    .equalsIgnoreCase(type)) {
                String schema = (String) formatEntry.get("schemaName");
                String object = (String) formatEntry.get("objectName");
                String column = (String) formatEntry.get("columnName");
                // A table-column source must itself hold at least as many distinct values as the
                // masked column.
                isValid = MaskingBean.getDistinctValue(targetConn, schema,
                        object, column) >= numDistinct;
            }

            if (!isValid) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("UNIQUENESS_NOT_GUARANTEED",
                                FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP
                                        .get(type.toUpperCase()).displayName));
            }
        }
    }

    /**
     * Sends the rule to the check for its column's type family, testing the type against date,
     * LOB, character, then numeric or raw patterns in that order, so a type matching several
     * patterns uses the first. Without type metadata nothing here runs, including the null-value
     * and single-rule checks at the end.
     */
    private void validateFormatForSubset(MaskingRuleSummary maskingRule) {
        List<Map<String, Object>> formatEntries = maskingRule.getFormatEntries();
        if (this.typeMetadata == null) {
            return;
        }

        if (FormatManager.DATE_TYPE_PATTERN
                .matcher(this.typeMetadata.getType()).find()) {
            // Date columns take exactly one format entry. The listed number, string, substring and
            // named library-function formats are refused for them.
            if (formatEntries.size() > 1) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
            }
            Map<String, Object> formatEntry = formatEntries.get(0);
            String type = (String) formatEntry.get("type");
            if (FormatEntryTemplate.FIXED_NUMBER.type
                    .equalsIgnoreCase(type)
                    || FormatEntryTemplate.FIXED_STRING.type
                            .equalsIgnoreCase(type)
                    || FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type
                            .equalsIgnoreCase(type)
                    || FormatEntryTemplate.RANDOM_DIGITS.type
                            .equalsIgnoreCase(type)
                    || FormatEntryTemplate.RANDOM_NUMBERS.type
                            .equalsIgnoreCase(type)
                    || FormatEntryTemplate.RANDOM_STRINGS.type
                            .equalsIgnoreCase(type)
                    || FormatEntryTemplate.SUBSTRING.type
                            .equalsIgnoreCase(type)
                    || (FormatEntryTemplate.USER_DEFINED_FUNCTION.type
                            .equalsIgnoreCase(type) && (((String) formatEntry
                                    .get("functionName")).replaceAll("\\s+", "").equalsIgnoreCase("DM_FMTLIB.MGMT_DM_SCRAMBLE")
                                    || ((String) formatEntry
                                            .get("functionName")).replaceAll("\\s+", "").equalsIgnoreCase("DM_FMTLIB.MGMT_DM_RANDOM_NAME")))) {
                throw new InvalidParameterException(
                        DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR",
                                FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP.get(type).displayName));
            }
        } else if (FormatManager.LOB_TYPE_PATTERN
                .matcher(this.typeMetadata.getType()).find()) {
            validateLOBFormatType(maskingRule, formatEntries);
        } else if (FormatManager.CHAR_TYPE_PATTERN
                .matcher(this.typeMetadata.getType()).find()) {
            validateCharacterFormatType(maskingRule, formatEntries);
        } else if (FormatManager.NUMERICAL_TYPE_PATTERN
                .matcher(this.typeMetadata.getType()).find()
                || FormatManager.RAW_TYPE_PATTERN
                        .matcher(this.typeMetadata.getType()).find()) {
            validateNumericFormatType(formatEntries);
        }

        // These two checks look only at the first format entry, and they run after the
        // family-specific check whatever the column's type family.
        validateNullFormat(formatEntries);
        validateTRSQFormat(formatEntries);
    }

    /**
     * When truncate or SQL expression is the rule's first entry, the column may have only one
     * masking rule in total.
     */
    private void validateTRSQFormat(List<Map<String, Object>> formatEntries) {
        Map<String, Object> formatEntry = formatEntries.get(0);
        String type = (String) formatEntry.get("type");
        if ((!FormatEntryTemplate.TRUNCATE.type.equalsIgnoreCase(type))
                && (!FormatEntryTemplate.SQL_EXPRESSION.type
                        .equalsIgnoreCase(type))) {
            return;
        }
        if (this.maskingRules.size() > 1) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromDmsResourceBundle("MULTIPLE_MASKING_RULES_INVALID",
                            FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP.get(type).displayName));
        }
    }

    /**
     * A null-value format as first entry requires the base column, resolved through any editioning
     * view, to be nullable. A SQLException in either lookup leaves the entry accepted.
     */
    private void validateNullFormat(List<Map<String, Object>> formatEntries) {
        Map<String, Object> formatEntry = formatEntries.get(0);
        if (!FormatEntryTemplate.NULL_VALUE.type
                .equalsIgnoreCase((String) formatEntry.get("type"))) {
            return;
        }
        try {
            ArrayList<String[]> list = CommandQueryHandler.instance()
                    .executeQuery(targetConn,
                            "select table_name, table_column_name from dba_editioning_views ev,  dba_editioning_view_cols evc where ev.owner=? and ev.view_name=?  and ev.owner = evc.owner  and ev.view_name = evc.view_name and evc.view_column_name = ? ",
                            new String[] { schemaName, objectName, columnName },
                            2);
            String baseTableName = objectName;
            String baseColumnName = columnName;
            if (list != null && !list.isEmpty()) {
                String[] baseTableInfo = list.get(0);
                baseTableName = baseTableInfo[0];
                baseColumnName = baseTableInfo[1];
            }

            boolean isNullable = CommandQueryHandler.instance()
                    .isColumnNullable(targetConn, schemaName, baseTableName,
                            baseColumnName);
            if (!isNullable) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("ERR_NULL_VALUE_NOT_ALLOWED",
                                schemaName + "." + baseTableName + "."
                                        + baseColumnName));
            }
        } catch (SQLException sqlException) {
        }
    }

    /**
     * Compares the byte length of literal inputs with the column's data_length, but only when
     * char_used is B; for any other value nothing is compared. A failed or empty metadata lookup
     * is treated as an internal error.
     */
    private void validateInputSize(String[] inputs) {
        ArrayList<String[]> columnPropertiesList = null;
        try {
            columnPropertiesList = CommandQueryHandler.instance()
                    .executeQuery(targetConn,
                            "select data_length, char_used from dba_tab_columns where owner = ? and table_name = ? and column_name = ?",
                            new String[] { schemaName, objectName, columnName },
                            2);
        } catch (SQLException sqlException) {
            logger.error("Encountered an error trying to fetch column properties", sqlException);
        }

        if (columnPropertiesList == null || columnPropertiesList.isEmpty()) {
            throw new InternalServerException();
        }

        String[] columnProperties = columnPropertiesList.get(0);
        if (columnProperties[1].equalsIgnoreCase("B")) {
            int dataLength = Integer.parseInt(columnProperties[0]);
            int maxByteLen;
            // A single input is measured directly; several inputs are measured by
            // getMaxLengthofString, and that result is compared with data_length.
            if (inputs.length == 1) {
                maxByteLen = MaskingUtils.getByteLen(targetConn, inputs[0]);
            } else {
                maxByteLen = MaskingUtils.getMaxLengthofString(targetConn, inputs);
            }

            if (maxByteLen > dataLength) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("DATA_OVERFLOW_ERR"));
            }
        }
    }

    /**
     * Reads data bounds from a format entry's source column; the parameters shadow the fields of
     * the same names. Numeric mode takes MAX and MIN of the values, otherwise MAX of LENGTH, with
     * nulls excluded, and an empty table leaves the slots null. Codes 932, 17059 and 17004 and the
     * matching texts become a data-type mismatch naming the format, and 904 becomes
     * table-or-column-not-found. Codes 942 and 903 return the unfilled array, and anything else is
     * an internal error.
     */
    private BigDecimal[] getBoundaryCCSUDataSize(
            String schemaName, String objectName, String columnName,
            String formatEntryDisplayName, boolean isNumericType) {
        // The array length tells callers which query ran: two slots for numeric mode, one for
        // character mode.
        BigDecimal[] ret = null;
        if (isNumericType) {
            ret = new BigDecimal[2];
        } else {
            ret = new BigDecimal[1];
        }
        String sql = null;
        String quotedColumn = quoteIdentifier(columnName);
        String quotedTable = quoteIdentifier(schemaName) + "."
                + quoteIdentifier(objectName);
        if (isNumericType) {
            sql = "SELECT MAX(" + quotedColumn + "), MIN(" + quotedColumn
                    + ") FROM " + quotedTable + " WHERE "
                    + quotedColumn + " IS NOT NULL";
        } else {
            sql = "SELECT MAX(LENGTH(" + quotedColumn + ")) FROM "
                    + quotedTable + " WHERE " + quotedColumn
                    + " IS NOT NULL";
        }
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = targetConn.prepareStatement(sql);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                ret[0] = resultSet.getBigDecimal(1);
                if (isNumericType) {
                    ret[1] = resultSet.getBigDecimal(2);
                }
            }
        } catch (SQLException sqlException) {
            // Error codes and message texts are both tested, so the same condition is recognised
            // whether it arrives as a code or only in the message.
            if (sqlException.getErrorCode() == 932
                    || sqlException.getErrorCode() == 17059
                    || sqlException.getErrorCode() == 17004
                    || (sqlException.getMessage() != null
                            && (sqlException.getMessage().contains(
                                    "Fail to convert to internal representation")
                                    || sqlException.getMessage()
                                            .contains("getLong not implemented")
                                    || sqlException.getMessage()
                                            .contains("ORA-17059")
                                    || sqlException.getMessage()
                                            .contains("ORA-00932")))) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR",
                                formatEntryDisplayName));
            } else if (sqlException.getErrorCode() == 904
                    || (sqlException.getMessage() != null
                            && sqlException.getMessage().contains("ORA-00904"))) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromDmsResourceBundle("TABLE_OR_COLUMN_NOT_FOUND",
                                schemaName + "." + objectName, columnName));
            } else {
                if (sqlException.getErrorCode() == 942
                        || sqlException.getErrorCode() == 903
                        || (sqlException.getMessage() != null
                                && (sqlException.getMessage().contains("ORA-00942")
                                        || sqlException.getMessage()
                                                .contains("ORA-00903")))) {
                    return ret;
                }
                logger.error("Encountered an error trying to determine data size boundaries",
                        sqlException);
                throw new InternalServerException();
            }
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }

        return ret;
    }

    /**
     * LOB columns take one format entry per rule and only one rule. Any rule whose order is above
     * 1 fails, so a second rule in the list is rejected whenever the column is a LOB. The
     * regular-expression type is refused for BLOB columns before the general allow-list is
     * applied.
     */
    private void validateLOBFormatType(MaskingRuleSummary maskingRule,
            List<Map<String, Object>> formatEntries) {
        if (formatEntries.size() > 1) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromMaskingResourceBundle("MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
        }
        Map<String, Object> formatEntry = formatEntries.get(0);
        String type = (String) formatEntry.get("type");

        if (MaskingUtils.isBLOB(this.typeMetadata.getType()) && FormatEntryTemplate.REGULAR_EXPRESSION.type.equalsIgnoreCase(type)) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("REGEX_FORMAT_UNSUPPORTED"));
        }

        // Only these format types are allowed for LOB columns
        if (!FormatEntryTemplate.FIXED_NUMBER.type.equalsIgnoreCase(type)
                && !FormatEntryTemplate.FIXED_STRING.type
                        .equalsIgnoreCase(type)
                && !FormatEntryTemplate.NULL_VALUE.type
                        .equalsIgnoreCase(type)
                && !FormatEntryTemplate.SQL_EXPRESSION.type
                        .equalsIgnoreCase(type)
                && !FormatEntryTemplate.PRESERVE_ORIGINAL_DATA.type
                        .equalsIgnoreCase(type)
                && !FormatEntryTemplate.REGULAR_EXPRESSION.type
                        .equalsIgnoreCase(type)) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromDmsResourceBundle("ERR_LOB_FORMAT_NOT_ALLOWED", type));
        }

        // The order is the 1-based position assigned in validate, so this rejects every rule after
        // the first.
        if (maskingRule.getOrder() > 1) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromDmsResourceBundle("ERR_LOB_MULTIPLE_MASKING_RULES"));
        }
    }

    /**
     * Sums, across all of the rule's entries, the longest output each entry can produce, and
     * rejects the rule when the total exceeds the column size; an unknown size skips the check.
     * For example, a fixed string AB plus random digits with endLength 4 need 2 + 4 = 6
     * characters, which overflows a size of 5. Types not listed add 0.
     */
    private void validateCharacterFormatType(
            MaskingRuleSummary maskingRule,
            List<Map<String, Object>> formatEntries) {
        int size = getColumnSize();
        if (size < 0) {
            return;
        }

        long maxLen = 0, totalLen = 0;
        for (Map<String, Object> formatEntry : formatEntries) {
            String type = (String) formatEntry.get("type");
            maxLen = 0;

            if (FormatEntryTemplate.ARRAY_LIST.type.equalsIgnoreCase(type)) {
                List<String> alItems = (List<String>) formatEntry.get("items");
                for (String item : alItems) {
                    maxLen = Math.max(maxLen, item.length());
                }
                // Array-list items are also checked in bytes against the column through
                // validateInputSize.
                validateInputSize(alItems.toArray(new String[0]));
            } else if (FormatEntryTemplate.FIXED_NUMBER.type
                    .equalsIgnoreCase(type)) {
                maxLen = ((BigInteger) formatEntry.get("number")).toString().length();
            } else if (FormatEntryTemplate.FIXED_STRING.type
                    .equalsIgnoreCase(type)) {
                String fixedString = (String) formatEntry.get("string");
                maxLen = fixedString.length();
                // A fixed string that is blank after trimming skips the byte check but still
                // counts its full character length.
                if (!fixedString.trim().isEmpty()) {
                    validateInputSize(new String[] { fixedString });
                }
            } else if (FormatEntryTemplate.RANDOM_STRINGS.type
                    .equalsIgnoreCase(type)) {
                // For random strings and random digits, the upper length bound is taken as the
                // entry's maximum width.
                maxLen = ((BigInteger) formatEntry.get("endLength")).longValue();
            } else if (FormatEntryTemplate.RANDOM_DIGITS.type
                    .equalsIgnoreCase(type)) {
                maxLen = ((BigInteger) formatEntry.get("endLength")).longValue();
            } else if (FormatEntryTemplate.RANDOM_NUMBERS.type
                    .equalsIgnoreCase(type)) {
                // Random numbers are sized by the digits of endInteger only, so an end of 12345
                // counts as 5 characters.
                maxLen = ((BigInteger) formatEntry.get("endInteger")).toString().length();
            } else if (FormatEntryTemplate.SUBSTRING.type
                    .equalsIgnoreCase(type)) {
                maxLen = ((BigInteger) formatEntry.get("length")).longValue();
            } else if (FormatEntryTemplate.TABLE_COLUMN.type
                    .equalsIgnoreCase(type)
                    || FormatEntryTemplate.SUBSTITUTE.type
                            .equalsIgnoreCase(type)) {
                String schemaName = (String) formatEntry.get("schemaName");
                String objectName = (String) formatEntry.get("objectName");
                String columnName = (String) formatEntry.get("columnName");
                // Uses the longest non-null value in the source column. When the source is empty
                // or hits one of the tolerated errors, maxLen stays 0.
                BigDecimal[] ret = getBoundaryCCSUDataSize(schemaName,
                        objectName, columnName,
                        FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP
                                .get(type).displayName,
                        false);
                if (ret.length == 1 && ret[0] != null) {
                    maxLen = ret[0].longValue();
                }
            } else if (FormatEntryTemplate.ENCRYPT.type
                    .equalsIgnoreCase(type)) {
                // Relies on the sample stored earlier for this rule's order; when no sample is
                // stored, or it is blank, the encrypt entry adds 0.
                String sample = this.sampleMap.get(maskingRule.getOrder());
                if (!StringUtils.isBlank(sample)) {
                    maxLen = sample.length();
                }
            }
            totalLen += maxLen;
        }
        logger.debug("[Character Format Validation] Total max length of all format entries " + totalLen);
        if (totalLen > size) {
            throw new InvalidParameterException(
                    DMSUtils.getStringFromMaskingResourceBundle("DATA_OVERFLOW_ERR"));
        }
    }

    /**
     * Numeric and raw columns take one format entry, and its value range must satisfy max <
     * 10^columnSize and min > -10^columnSize. With a column size of 3, values from -999 to 999
     * pass, while 1000 or -1000 fails. Fixed string, random dates, random strings and substring
     * are refused outright, and types not named here keep the range 0 to 0 and pass.
     */
    private void validateNumericFormatType(
            List<Map<String, Object>> formatEntries) {
        if (formatEntries.size() > 1) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromMaskingResourceBundle("MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
        }
        int columnSize = getColumnSize();
        if (columnSize < 0) {
            return;
        }

        // Both bounds start at 0, so an array list of only positive numbers still has min 0, and
        // one of only negatives still has max 0. Only the outer extremes matter for the bound
        // test.
        BigDecimal min = BigDecimal.ZERO;
        BigDecimal max = BigDecimal.ZERO;
        Map<String, Object> formatEntry = formatEntries.get(0);
        String type = (String) formatEntry.get("type");

        if (FormatEntryTemplate.ARRAY_LIST.type.equalsIgnoreCase(type)) {
            List<String> alItems = (List<String>) formatEntry.get("items");
            for (String item : alItems) {
                // Each item must parse as a BigDecimal; non-numeric text throws
                // NumberFormatException.
                BigDecimal curr = new BigDecimal(item);
                min = (curr.compareTo(min) < 0) ? curr : min;
                max = (curr.compareTo(max) > 0) ? curr : max;
            }
        } else if (FormatEntryTemplate.FIXED_NUMBER.type
                .equalsIgnoreCase(type)) {
            min = max = new BigDecimal((BigInteger) formatEntry.get("number"));
        } else if (FormatEntryTemplate.RANDOM_NUMBERS.type
                .equalsIgnoreCase(type)) {
            min = new BigDecimal((BigInteger) formatEntry.get("startInteger"));
            max = new BigDecimal((BigInteger) formatEntry.get("endInteger"));
        } else if (FormatEntryTemplate.TABLE_COLUMN.type
                .equalsIgnoreCase(type)
                || FormatEntryTemplate.SUBSTITUTE.type
                        .equalsIgnoreCase(type)) {
            String schemaName = (String) formatEntry.get("schemaName");
            String objectName = (String) formatEntry.get("objectName");
            String columnName = (String) formatEntry.get("columnName");
            BigDecimal[] ret = getBoundaryCCSUDataSize(schemaName, objectName,
                    columnName, FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP
                            .get(type).displayName,
                    true);
            // ret holds MAX first, then MIN
            if (ret.length == 2 && ret[0] != null && ret[1] != null) {
                min = ret[1];
                max = ret[0];
            }
        } else if (FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type
                .equalsIgnoreCase(type)) {
            min = (BigDecimal) formatEntry.get("startDecimal");
            max = (BigDecimal) formatEntry.get("endDecimal");
        } else if (FormatEntryTemplate.RANDOM_DIGITS.type
                .equalsIgnoreCase(type)) {
            BigInteger endLength = (BigInteger) formatEntry.get("endLength");
            // Random digits are checked by length alone. Their range stays 0 to 0 and always
            // passes the bound test below.
            if (columnSize > 0 && endLength
                    .compareTo(BigInteger.valueOf(getColumnSize())) > 0) {
                throw new InvalidParameterException(DMSUtils
                        .getStringFromMaskingResourceBundle("DATA_OVERFLOW_ERR"));
            }
        } else if (FormatEntryTemplate.FIXED_STRING.type
                .equalsIgnoreCase(type)
                || FormatEntryTemplate.RANDOM_DATES.type
                        .equalsIgnoreCase(type)
                || FormatEntryTemplate.RANDOM_STRINGS.type
                        .equalsIgnoreCase(type)
                || FormatEntryTemplate.SUBSTRING.type
                        .equalsIgnoreCase(type)) {
            throw new InvalidParameterException(
                    DMSUtils.getStringFromMaskingResourceBundle("ERR_INVALID_FORMAT"));
        }

        logger.debug("[Numeric Format Validation] min: " + min + ", max: " + max);
        // columnSize is used here as a count of digits; for example, a size of 5 gives a bound of
        // 100000.
        BigDecimal bound = BigDecimal.TEN.pow(columnSize);
        if (max.compareTo(bound) >= 0 || min.compareTo(bound.negate()) <= 0) {
            throw new InvalidParameterException(
                    DMSUtils.getStringFromMaskingResourceBundle("DATA_OVERFLOW_ERR"));
        }
    }

    /**
     * Accepts the condition only if a query on the masked table filtered by it can be prepared and
     * executed. Rows are never read, so a condition matching no rows is still valid. Any
     * SQLException becomes the invalid-condition message.
     */
    private void validateCondition(String condition) {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = targetConn
                    .prepareStatement("SELECT 1 FROM " + String
                            .format("\"%s\".\"%s\"", schemaName, objectName)
                            + " WHERE " + condition);
            resultSet = preparedStatement.executeQuery();
        } catch (SQLException exception) {
            throw new InvalidParameterException(DMSUtils
                    .getStringFromMaskingResourceBundle("INVALID_CONDITION_ERR", condition));
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so a"b becomes "a""b"; a null
     * name becomes the quoted text null.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    // Data size of the column, or -1 when no type metadata is known
    @JsonIgnore
    public int getColumnSize() {
        return this.columnSize;
    }
}
