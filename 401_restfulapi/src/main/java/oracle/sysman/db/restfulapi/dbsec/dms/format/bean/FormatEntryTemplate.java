/*
 * Defines the fixed catalogue of masking format entry templates that the REST layer exposes, each
 * naming a type code, a display name, a description, an exclusivity flag and the input fields a
 * client must supply. The private constructor means only the static block creates templates, so
 * the set is closed. That block builds one template per kind, each from its own list of
 * FormatEntryTemplateField objects. It then indexes every template by type code in
 * FORMAT_ENTRY_TEMPLATE_MAP and copies the same objects into FORMAT_ENTRY_TEMPLATES. Descriptions
 * come from DMSUtils resource bundle lookups by key, or from literal text where none is looked up.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Jackson writes the properties in this order, with the inherited links first; the JSON names come
 * from the public fields, except exclusive, which is renamed to isExclusive below.
 */
@JsonPropertyOrder({"links", "type", "displayName", "description", "isExclusive", "fields"})
public class FormatEntryTemplate extends DmsResource {

    // Short type code such as "SH"; it is also the resource id and the key in
    // FORMAT_ENTRY_TEMPLATE_MAP, so it must be unique across templates.
    public final String type;

    public final String displayName;

    /**
     * Whether FormatEntry instances based on this template are exclusive
     * within a format.
     */
    @JsonProperty(value = "isExclusive")
    public final boolean exclusive;

    public final String description;

    // Always an unmodifiable wrapper or Collections.emptyList, so callers cannot add or remove
    // fields through this public field; templates that take no input, such as DELETE, carry an
    // empty list.
    public final List<FormatEntryTemplateField> fields;

    // Private, so the templates built in the static block are the only instances; unsetLinks runs
    // once the fields are set, and its effect is defined in DmsResource.
    private FormatEntryTemplate(final String type, final String displayName, final boolean exclusive,
                                final String description, final List<FormatEntryTemplateField> fields) {
        this.type = type;
        this.displayName = displayName;
        this.exclusive = exclusive;
        this.description = description;
        this.fields = fields;

        unsetLinks();
    }

    // The resource id is the type code itself, so SHUFFLE reports "SH"; changing a type code
    // changes the id.
    @Override
    protected String getResourceId() {
        final String retVal = type;
        return retVal;
    }

    // Filled from HashMap.values, so its order follows hash iteration, not the order the templates
    // are declared in; sort it if a stable order matters.
    public static final List<FormatEntryTemplate> FORMAT_ENTRY_TEMPLATES;
    // Keyed by type code; a lookup with a code that has no template, such as
    // FORMAT_ENTRY_TYPE_POST_PROCESSING_FUNCTION, returns null.
    public static final Map<String, FormatEntryTemplate> FORMAT_ENTRY_TEMPLATE_MAP;

    // Blank finals: each is assigned exactly once in the static block, and the compiler rejects
    // the class if one is missed.
    public static final FormatEntryTemplate ARRAY_LIST;
    public static final FormatEntryTemplate DELETE;
    public static final FormatEntryTemplate ENCRYPT;
    public static final FormatEntryTemplate FIXED_NUMBER;
    public static final FormatEntryTemplate FIXED_STRING;
    public static final FormatEntryTemplate NULL_VALUE;
    public static final FormatEntryTemplate PRESERVE_ORIGINAL_DATA;
    public static final FormatEntryTemplate RANDOM_DATES;
    public static final FormatEntryTemplate RANDOM_DECIMAL_NUMBERS;
    public static final FormatEntryTemplate RANDOM_DIGITS;
    public static final FormatEntryTemplate RANDOM_NUMBERS;
    public static final FormatEntryTemplate RANDOM_STRINGS;
    public static final FormatEntryTemplate SHUFFLE;
    public static final FormatEntryTemplate SQL_EXPRESSION;
    public static final FormatEntryTemplate SUBSTITUTE;
    public static final FormatEntryTemplate SUBSTRING;
    public static final FormatEntryTemplate TABLE_COLUMN;
    public static final FormatEntryTemplate TRUNCATE;
    public static final FormatEntryTemplate USER_DEFINED_FUNCTION;
    public static final FormatEntryTemplate REGULAR_EXPRESSION;

    // Format entry item map keys
    public static final String FORMAT_ENTRY_KEY_ORDER = "order";
    public static final String FORMAT_ENTRY_KEY_TYPE = "type";
    public static final String FORMAT_ENTRY_KEY_ITEMS = "items";
    // Shared by ENCRYPT and REGULAR_EXPRESSION, whose fields both use this key with different
    // examples.
    public static final String FORMAT_ENTRY_KEY_REGEX = "regularExpression";
    public static final String FORMAT_ENTRY_KEY_START_DATE = "startDate";
    public static final String FORMAT_ENTRY_KEY_END_DATE = "endDate";
    public static final String FORMAT_ENTRY_KEY_NUMBER = "number";
    public static final String FORMAT_ENTRY_KEY_STRING = "string";
    public static final String FORMAT_ENTRY_KEY_START_DECIMAL = "startDecimal";
    public static final String FORMAT_ENTRY_KEY_END_DECIMAL = "endDecimal";
    // startLength and endLength serve both RANDOM_DIGITS and RANDOM_STRINGS.
    public static final String FORMAT_ENTRY_KEY_START_LENGTH = "startLength";
    public static final String FORMAT_ENTRY_KEY_END_LENGTH = "endLength";
    public static final String FORMAT_ENTRY_KEY_START_INTEGER = "startInteger";
    public static final String FORMAT_ENTRY_KEY_END_INTEGER = "endInteger";
    public static final String FORMAT_ENTRY_KEY_GROUPING_COLUMNS = "groupingColumns";
    public static final String FORMAT_ENTRY_KEY_SQL_EXPRESSION = "sqlExpression";
    public static final String FORMAT_ENTRY_KEY_SCHEMA_NAME = "schemaName";
    public static final String FORMAT_ENTRY_KEY_OBJECT_NAME = "objectName";
    public static final String FORMAT_ENTRY_KEY_COLUMN_NAME = "columnName";
    public static final String FORMAT_ENTRY_KEY_START_POSITION = "startPosition";
    public static final String FORMAT_ENTRY_KEY_LENGTH = "length";
    public static final String FORMAT_ENTRY_KEY_FUNCTION_NAME = "functionName";
    public static final String FORMAT_ENTRY_KEY_REPLACEMENT = "replacement";

    // Format entry template type codes
    private static final String FORMAT_ENTRY_TYPE_ARRAY_LIST = "AL";
    private static final String FORMAT_ENTRY_TYPE_DELETE = "DR";
    private static final String FORMAT_ENTRY_TYPE_ENCRYPT = "DM";
    private static final String FORMAT_ENTRY_TYPE_FIXED_NUMBER = "FN";
    private static final String FORMAT_ENTRY_TYPE_FIXED_STRING = "FS";
    private static final String FORMAT_ENTRY_TYPE_NULL_VALUE = "NV";
    private static final String FORMAT_ENTRY_TYPE_PRESERVE_ORIGINAL_DATA = "PR";
    private static final String FORMAT_ENTRY_TYPE_RANDOM_DATES = "DT";
    private static final String FORMAT_ENTRY_TYPE_RANDOM_DECIMAL_NUMBERS = "DN";
    private static final String FORMAT_ENTRY_TYPE_RANDOM_DIGITS = "RD";
    private static final String FORMAT_ENTRY_TYPE_RANDOM_NUMBERS = "RN";
    private static final String FORMAT_ENTRY_TYPE_RANDOM_STRINGS = "RS";
    private static final String FORMAT_ENTRY_TYPE_SHUFFLE = "SH";
    private static final String FORMAT_ENTRY_TYPE_SQL_EXPRESSION = "SQ";
    private static final String FORMAT_ENTRY_TYPE_SUBSTITUTE = "SU";
    private static final String FORMAT_ENTRY_TYPE_SUBSTRING = "SS";
    private static final String FORMAT_ENTRY_TYPE_TABLE_COLUMN = "CC";
    private static final String FORMAT_ENTRY_TYPE_TRUNCATE = "TR";
    private static final String FORMAT_ENTRY_TYPE_USER_DEFINED_FUNCTION = "UF";
    private static final String FORMAT_ENTRY_TYPE_REGULAR_EXPRESSION = "CM";
    // Unlike the codes above, this one is public and no template is built for it in the static
    // block.
    public static final String FORMAT_ENTRY_TYPE_POST_PROCESSING_FUNCTION = "UT";

    static {
        // Reused for each template: a fresh ArrayList is assigned before each template that has
        // fields, and TABLE_COLUMN is the one case that reuses the previous list.
        List<FormatEntryTemplateField> fields;

        fields = new ArrayList<>();
        // The only field is required but has an empty example string.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_ITEMS, "List of Values", "",
                FormatEntryTemplateField.FieldDataType.ARRAY, true));
        ARRAY_LIST = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_ARRAY_LIST, "Array List", false,
                DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_ARRAYLIST_DESCRIPTION"),
                Collections.unmodifiableList(fields));

        // Templates with no input fields get the shared immutable empty list instead of a new
        // ArrayList.
        DELETE = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_DELETE, "Delete", true, "Delete", Collections.<FormatEntryTemplateField>emptyList());

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_REGEX, "Regular Expression",
                "ab{2}c", FormatEntryTemplateField.FieldDataType.STRING, true));
        // The description joins two bundle strings with nothing in between, so any spacing must
        // come from the bundle text.
        ENCRYPT = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_ENCRYPT, "Encrypt", true,
                DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INSTRUCTION")
                        + DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_ENCRYPT_REGEX_DESCRIPTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_NUMBER, "Fixed Number",
                "123", FormatEntryTemplateField.FieldDataType.INTEGER, true));
        FIXED_NUMBER = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_FIXED_NUMBER, "Fixed Number", false,
                DMSUtils.getStringFromMaskingResourceBundle("FIXED_NUMBER_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_STRING, "Fixed String",
                "abc", FormatEntryTemplateField.FieldDataType.STRING, true));
        FIXED_STRING = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_FIXED_STRING, "Fixed String", false,
                DMSUtils.getStringFromMaskingResourceBundle("FIXED_STRING_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        NULL_VALUE = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_NULL_VALUE, "Null Value", true,
                "Null Value", Collections.<FormatEntryTemplateField>emptyList());

        PRESERVE_ORIGINAL_DATA = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_PRESERVE_ORIGINAL_DATA,
                "Preserve Original Data", true, "Preserve Original Data", Collections.<FormatEntryTemplateField>emptyList());

        fields = new ArrayList<>();
        // Both bounds use the same year-month-day example, so the start and end examples are
        // equal.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_DATE, "Start Date",
                "1970-01-01", FormatEntryTemplateField.FieldDataType.DATE, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_DATE, "End Date",
                "1970-01-01", FormatEntryTemplateField.FieldDataType.DATE, true));
        RANDOM_DATES = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_DATES, "Random Dates", false,
                DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_RANDOM_DATES_DESCRIPTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        // The sixth argument sets minimum to 0 for both decimal bounds; fields built with the
        // five-argument constructor leave minimum null and it is omitted from the JSON.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_DECIMAL, "Start Decimal",
                "1.0", FormatEntryTemplateField.FieldDataType.DECIMAL, true, 0));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_DECIMAL, "End Decimal",
                "2.50", FormatEntryTemplateField.FieldDataType.DECIMAL, true, 0));
        RANDOM_DECIMAL_NUMBERS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_DECIMAL_NUMBERS,
                "Random Decimal Numbers", false,
                DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_RANDOM_DECIMAL_NUMBERS_DESCRIPTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_LENGTH, "Start Length",
                "3", FormatEntryTemplateField.FieldDataType.INTEGER, true, 0));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_LENGTH, "End Length",
                "5", FormatEntryTemplateField.FieldDataType.INTEGER, true, 0));
        RANDOM_DIGITS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_DIGITS, "Random Digits", false,
                DMSUtils.getStringFromMaskingResourceBundle("RANDOM_DIGITS_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_INTEGER, "Start Integer",
                "100", FormatEntryTemplateField.FieldDataType.INTEGER, true, 0));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_INTEGER, "End Integer",
                "200", FormatEntryTemplateField.FieldDataType.INTEGER, true, 0));
        RANDOM_NUMBERS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_NUMBERS, "Random Numbers", false,
                DMSUtils.getStringFromMaskingResourceBundle("RANDOM_NUMBERS_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        // The example gives equal bounds, 8 and 8, showing a fixed length of eight.
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_LENGTH, "Start Length",
                "8", FormatEntryTemplateField.FieldDataType.INTEGER, true, 0));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_LENGTH, "End Length",
                "8", FormatEntryTemplateField.FieldDataType.INTEGER, true, 0));
        RANDOM_STRINGS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_STRINGS, "Random Strings",
                false, DMSUtils.getStringFromMaskingResourceBundle("RANDOM_STRINGS_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        // This is the only field in the catalogue with required set to false, so a shuffle can be
        // defined without grouping columns.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_GROUPING_COLUMNS, "Grouping Columns",
                "", FormatEntryTemplateField.FieldDataType.ARRAY, false));
        SHUFFLE = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SHUFFLE, "Shuffle", true,
                DMSUtils.getStringFromMaskingResourceBundle("SHUFFLE_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_SQL_EXPRESSION, "SQL Expression",
                "", FormatEntryTemplateField.FieldDataType.STRING, true));
        SQL_EXPRESSION = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SQL_EXPRESSION, "SQL Expression", true,
                DMSUtils.getStringFromMaskingResourceBundle("SQL_EXPRESSION_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_SCHEMA_NAME, "Schema Name",
                "SCOTT", FormatEntryTemplateField.FieldDataType.STRING, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_OBJECT_NAME, "Object Name",
                "EMP", FormatEntryTemplateField.FieldDataType.STRING, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_COLUMN_NAME, "Column Name",
                "ENAME", FormatEntryTemplateField.FieldDataType.STRING, true));
        SUBSTITUTE = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SUBSTITUTE, "Substitute", true,
                DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_SUBSTITUTE_DESCRIPTION"),
                Collections.unmodifiableList(fields));

        // fields is not reassigned after SUBSTITUTE, so this wrapper views the same ArrayList, and
        // TABLE_COLUMN advertises the same schemaName, objectName and columnName fields; adding to
        // that list before here would change both templates.
        TABLE_COLUMN = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_TABLE_COLUMN, "Table Column", true,
                DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_TABLE_COLUMN_DESCRIPTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        // Start position has no minimum, while length below requires at least 1; with the
        // examples, start 2 and length 5.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_POSITION, "Start Position",
                "2", FormatEntryTemplateField.FieldDataType.INTEGER, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_LENGTH, "Length",
                "5", FormatEntryTemplateField.FieldDataType.INTEGER, true, 1));
        SUBSTRING = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SUBSTRING, "Substring", false,
                DMSUtils.getStringFromMaskingResourceBundle("SUBSTRING_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        TRUNCATE = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_TRUNCATE, "Truncate", true,
                "Truncate", Collections.<FormatEntryTemplateField>emptyList());

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_FUNCTION_NAME, "Function Name",
                "schema.package.function OR schema.function OR function", FormatEntryTemplateField.FieldDataType.STRING, true));
        USER_DEFINED_FUNCTION = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_USER_DEFINED_FUNCTION,
                "User Defined Function", false, DMSUtils.getStringFromMaskingResourceBundle("UDF_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_REGEX,
                "Regular Expression", "[A-Za-z0-9]+", FormatEntryTemplateField.FieldDataType.STRING, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_REPLACEMENT,
                "Replacement", "replaced", FormatEntryTemplateField.FieldDataType.STRING, true));
        // Description is an empty literal rather than a bundle lookup.
        REGULAR_EXPRESSION = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_REGULAR_EXPRESSION, "Regular Expression",
                true, "", Collections.unmodifiableList(fields));

        // Assemble map containing every template
        final Map<String, FormatEntryTemplate> formatTemplateTmpMap = new HashMap<>();
        formatTemplateTmpMap.put(ARRAY_LIST.type, ARRAY_LIST);
        formatTemplateTmpMap.put(DELETE.type, DELETE);
        formatTemplateTmpMap.put(ENCRYPT.type, ENCRYPT);
        formatTemplateTmpMap.put(FIXED_NUMBER.type, FIXED_NUMBER);
        formatTemplateTmpMap.put(FIXED_STRING.type, FIXED_STRING);
        formatTemplateTmpMap.put(NULL_VALUE.type, NULL_VALUE);
        formatTemplateTmpMap.put(PRESERVE_ORIGINAL_DATA.type, PRESERVE_ORIGINAL_DATA);
        formatTemplateTmpMap.put(RANDOM_DATES.type, RANDOM_DATES);
        formatTemplateTmpMap.put(RANDOM_DECIMAL_NUMBERS.type, RANDOM_DECIMAL_NUMBERS);
        formatTemplateTmpMap.put(RANDOM_DIGITS.type, RANDOM_DIGITS);
        formatTemplateTmpMap.put(RANDOM_NUMBERS.type, RANDOM_NUMBERS);
        formatTemplateTmpMap.put(RANDOM_STRINGS.type, RANDOM_STRINGS);
        formatTemplateTmpMap.put(SHUFFLE.type, SHUFFLE);
        formatTemplateTmpMap.put(SQL_EXPRESSION.type, SQL_EXPRESSION);
        formatTemplateTmpMap.put(SUBSTITUTE.type, SUBSTITUTE);
        formatTemplateTmpMap.put(SUBSTRING.type, SUBSTRING);
        formatTemplateTmpMap.put(TABLE_COLUMN.type, TABLE_COLUMN);
        formatTemplateTmpMap.put(TRUNCATE.type, TRUNCATE);
        formatTemplateTmpMap.put(USER_DEFINED_FUNCTION.type, USER_DEFINED_FUNCTION);
        formatTemplateTmpMap.put(REGULAR_EXPRESSION.type, REGULAR_EXPRESSION);

        // The temporary map is not kept anywhere else, so this read-only view cannot change after
        // class loading.
        FORMAT_ENTRY_TEMPLATE_MAP = Collections.unmodifiableMap(formatTemplateTmpMap);

        // values is copied into a new ArrayList before wrapping, so the list is a separate
        // snapshot of the map's values.
        FORMAT_ENTRY_TEMPLATES = Collections.unmodifiableList(
                new ArrayList<>(formatTemplateTmpMap.values()));
    }

}
