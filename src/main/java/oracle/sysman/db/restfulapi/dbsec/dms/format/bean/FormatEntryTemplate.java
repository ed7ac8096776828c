/*
 * Builds, once at class initialization, a fixed catalog of twenty masking format entry templates.
 * Each template pairs a short type code with a display name, an exclusivity flag, a description
 * and an unmodifiable list of parameter fields. Field initializers create the four templates that
 * take no parameters. The static block then builds the rest, reusing one local list variable, and
 * indexes all twenty by code. The results are exposed both as a code-keyed map and as a list drawn
 * from that map, both read-only, and each template reports its type code as its resource id.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.bean;

import static oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplateField.FieldDataType.ARRAY;
import static oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplateField.FieldDataType.DATE;
import static oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplateField.FieldDataType.DECIMAL;
import static oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplateField.FieldDataType.INTEGER;
import static oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplateField.FieldDataType.STRING;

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
 * This class represents metadata that describes an available way to define a masking format entry. It is represented in
 * the masking definition using the "type" property of format entries.
 */
@JsonPropertyOrder({"links", "type", "displayName", "description", "isExclusive", "fields"})
public class FormatEntryTemplate extends DmsResource
{
    // Maps each type code to its template, for example "SH" to SHUFFLE; a code with no template,
    // such as the post-processing "UT", gives null from get. It is assigned only at the end of the
    // static block, after every constant below exists.
    public static final Map<String, FormatEntryTemplate> FORMAT_ENTRY_TEMPLATE_MAP;
    // Holds the same twenty templates as the map, copied from its values, so its order is whatever
    // the HashMap yields rather than the order of these declarations.
    public static final List<FormatEntryTemplate> FORMAT_ENTRY_TEMPLATES;

    public static final FormatEntryTemplate ARRAY_LIST;
    // Initialized inline because it has no fields. Java runs static initializers in textual order,
    // so this must stay above the static block, which reads DELETE.type. The private type code
    // declared further down is a compile-time constant and is inlined, so using it here before its
    // declaration works.
    public static final FormatEntryTemplate DELETE = new FormatEntryTemplate(FormatEntryTemplate.FORMAT_ENTRY_TYPE_DELETE, "Delete", true, "Delete",
        Collections.<FormatEntryTemplateField>emptyList());
    public static final FormatEntryTemplate ENCRYPT;
    public static final FormatEntryTemplate FIXED_NUMBER;
    public static final FormatEntryTemplate FIXED_STRING;
    public static final FormatEntryTemplate NULL_VALUE = new FormatEntryTemplate(FormatEntryTemplate.FORMAT_ENTRY_TYPE_NULL_VALUE, "Null Value", true,
        "Null Value", Collections.<FormatEntryTemplateField>emptyList());
    public static final FormatEntryTemplate PRESERVE_ORIGINAL_DATA = new FormatEntryTemplate(FormatEntryTemplate.FORMAT_ENTRY_TYPE_PRESERVE_ORIGINAL_DATA,
        "Preserve Original Data", true, "Preserve Original Data", Collections.<FormatEntryTemplateField>emptyList());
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
    public static final FormatEntryTemplate TRUNCATE = new FormatEntryTemplate(FormatEntryTemplate.FORMAT_ENTRY_TYPE_TRUNCATE, "Truncate", true,
        "Truncate", Collections.<FormatEntryTemplateField>emptyList());
    public static final FormatEntryTemplate USER_DEFINED_FUNCTION;
    public static final FormatEntryTemplate REGULAR_EXPRESSION;

    // Property keys of a format entry. Order and type apply to every entry, while the keys below
    // belong to the templates named in their comments and match the field keys built in the static
    // block.
    public static final String FORMAT_ENTRY_KEY_ORDER = "order";
    public static final String FORMAT_ENTRY_KEY_TYPE = "type";
    // Array List
    public static final String FORMAT_ENTRY_KEY_ITEMS = "items";
    // Encrypt
    public static final String FORMAT_ENTRY_KEY_REGEX = "regularExpression";
    // Random Dates
    public static final String FORMAT_ENTRY_KEY_START_DATE = "startDate";
    public static final String FORMAT_ENTRY_KEY_END_DATE = "endDate";
    // Also the key for the Fixed Number field, just as string below is the key for Fixed String,
    // though both sit under the Random Dates heading.
    public static final String FORMAT_ENTRY_KEY_NUMBER = "number";
    public static final String FORMAT_ENTRY_KEY_STRING = "string";
    // Random Decimal Numbers
    public static final String FORMAT_ENTRY_KEY_START_DECIMAL = "startDecimal";
    public static final String FORMAT_ENTRY_KEY_END_DECIMAL = "endDecimal";
    // Random Digits
    public static final String FORMAT_ENTRY_KEY_START_LENGTH = "startLength";
    // Start and end length are shared: Random Digits and Random Strings both declare fields with
    // these two keys, with example ranges 3 to 5 and 8 to 8.
    public static final String FORMAT_ENTRY_KEY_END_LENGTH = "endLength";
    // Random Numbers
    public static final String FORMAT_ENTRY_KEY_START_INTEGER = "startInteger";
    public static final String FORMAT_ENTRY_KEY_END_INTEGER = "endInteger";
    // Shuffle
    public static final String FORMAT_ENTRY_KEY_GROUPING_COLUMNS = "groupingColumns";
    // SQL Expression
    public static final String FORMAT_ENTRY_KEY_SQL_EXPRESSION = "sqlExpression";
    // Substitute and Table Column
    public static final String FORMAT_ENTRY_KEY_SCHEMA_NAME = "schemaName";
    public static final String FORMAT_ENTRY_KEY_TABLE_NAME = "tableName";
    public static final String FORMAT_ENTRY_KEY_COLUMN_NAME = "columnName";
    // Substring
    public static final String FORMAT_ENTRY_KEY_START_POSITION = "startPosition";
    public static final String FORMAT_ENTRY_KEY_LENGTH = "length";
    // User Defined Function
    public static final String FORMAT_ENTRY_KEY_FUNCTION_NAME = "functionName";
    // Regular Expression
    public static final String FORMAT_ENTRY_KEY_REPLACEMENT = "replacement";

    // Two-letter codes stored in each template's type. They must stay unique because the map in
    // the static block is keyed on them, and a duplicate would make the later put replace the
    // earlier template.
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
    // post-processing formats. These are not currently exposed in the API
    public static final String FORMAT_ENTRY_TYPE_POST_PROCESSING_FUNCTION = "UT";

    // Public final fields with no getters; Jackson writes them under the names and in the order
    // given by the class-level property order.
    public final String type;
    public final String displayName;
    // Renamed for JSON so it matches "isExclusive" in the @JsonPropertyOrder list; without the
    // annotation the property would be named exclusive.
    @JsonProperty("isExclusive")
    public final boolean exclusive;
    public final String description;
    // Every template built in this class receives an unmodifiable list, empty for the four
    // parameterless ones, so the list cannot be changed through this field.
    public final List<FormatEntryTemplateField> fields;

    static
    {
        // Reassigned to a fresh ArrayList before each template, so the unmodifiable view handed to
        // one template is never touched when the next template's fields are added.
        List<FormatEntryTemplateField> fields;

        // Initialize the Array List Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_ITEMS, "List of Values", "", ARRAY, true));

        // Descriptions are looked up from resource bundles here, once, during class
        // initialization, so every later read sees the string resolved at that moment.
        ARRAY_LIST = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_ARRAY_LIST, "Array List", false,
            DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_ARRAYLIST_DESCRIPTION"), Collections.unmodifiableList(fields));

        // Initialize the Encrypt Format Entry Template
        fields = new ArrayList<>();
        // Encrypt and Regular Expression both use the regularExpression key, each with its own
        // example value.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_REGEX, "Regular Expression", "ab{2}c", STRING, true));

        ENCRYPT = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_ENCRYPT, "Encrypt", false,
        		DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the Fixed Number Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_NUMBER, "Fixed Number", "123", INTEGER, true));

        FIXED_NUMBER = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_FIXED_NUMBER, "Fixed Number", false,
        		DMSUtils.getStringFromMaskingResourceBundle("FIXED_NUMBER_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the Fixed String Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_STRING, "Fixed String", "abc", STRING, true));

        FIXED_STRING = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_FIXED_STRING, "Fixed String", false,
        		DMSUtils.getStringFromMaskingResourceBundle("FIXED_STRING_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the Random Dates Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_DATE, "Start Date", "1970-01-01", DATE, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_DATE, "End Date", "1970-01-01", DATE, true));

        RANDOM_DATES = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_DATES, "Random Dates", false,
            DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_RANDOM_DATES_DESCRIPTION"), Collections.unmodifiableList(fields));

        // Initialize the Random Decimal Numbers Format Entry Template
        fields = new ArrayList<>();
        // Examples are kept as strings whatever the data type; DECIMAL is written to JSON as
        // "decimal" through the lower-cased enum constant.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_DECIMAL, "Start Decimal", "1.0", DECIMAL, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_DECIMAL, "End Decimal", "2.50", DECIMAL, true));

        RANDOM_DECIMAL_NUMBERS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_DECIMAL_NUMBERS, "Random Decimal Numbers", false,
        		DMSUtils.getStringFromMaskingResourceBundle("RANDOM_DECIMAL_NUMBERS_INSTRUCTION"),
            Collections.unmodifiableList(fields));

        // Initialize the Random Digits Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_LENGTH, "Start Length", "3", INTEGER, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_LENGTH, "End Length", "5", INTEGER, true));

        RANDOM_DIGITS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_DIGITS, "Random Digits", false,
        		DMSUtils.getStringFromMaskingResourceBundle("RANDOM_DIGITS_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the Random Numbers Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_INTEGER, "Start Integer", "100", INTEGER, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_INTEGER, "End Integer", "200", INTEGER, true));

        RANDOM_NUMBERS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_NUMBERS, "Random Numbers", false,
        		DMSUtils.getStringFromMaskingResourceBundle("RANDOM_NUMBERS_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the Random Strings Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_LENGTH, "Start Length", "8", INTEGER, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_END_LENGTH, "End Length", "8", INTEGER, true));

        RANDOM_STRINGS = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_RANDOM_STRINGS, "Random Strings", false,
        		DMSUtils.getStringFromMaskingResourceBundle("RANDOM_STRINGS_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the Shuffle Format Entry Template
        fields = new ArrayList<>();
        // The only field in the catalog created with required set to false; every other field here
        // passes true.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_GROUPING_COLUMNS, "Grouping Columns", "", ARRAY, false));

        SHUFFLE = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SHUFFLE, "Shuffle", true,
        		DMSUtils.getStringFromMaskingResourceBundle("SHUFFLE_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the SQL Expression Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_SQL_EXPRESSION, "SQL Expression", "", STRING, true));

        SQL_EXPRESSION = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SQL_EXPRESSION, "SQL Expression", true,
        		DMSUtils.getStringFromMaskingResourceBundle("SQL_EXPRESSION_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the Substitute Format Entry Template
        fields = new ArrayList<>();
        // The examples name a schema, a table and a column; this one list of three fields serves
        // both Substitute and Table Column.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_SCHEMA_NAME, "Schema Name", "SCOTT", STRING, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_TABLE_NAME, "Table Name", "EMP", STRING, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_COLUMN_NAME, "Column Name", "ENAME", STRING, true));

        // Substitute and Table Column share one field list object and the same description key,
        // and differ only in type code, display name and exclusive flag.
        SUBSTITUTE = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SUBSTITUTE, "Substitute", true,
        		DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_SUBSTITUTE_DESCRIPTION"), Collections.unmodifiableList(fields));
        TABLE_COLUMN = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_TABLE_COLUMN, "Table Column", false,
        		DMSUtils.getStringFromDmsResourceBundle("FORMAT_ENTRY_SUBSTITUTE_DESCRIPTION"), Collections.unmodifiableList(fields));

        // Initialize the Substring Format Entry Template
        fields = new ArrayList<>();
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_START_POSITION, "Start Position", "2", INTEGER, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_LENGTH, "Length", "5", INTEGER, true));

        SUBSTRING = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_SUBSTRING, "Substring", false,
        		DMSUtils.getStringFromMaskingResourceBundle("SUBSTRING_INSTRUCTION"), Collections.unmodifiableList(fields));

        // Initialize the User Defined Function Format Entry Template
        fields = new ArrayList<>();
        // The example shows three name forms joined by OR rather than a single value.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_FUNCTION_NAME, "Function Name",
                "schema.package.function OR schema.function OR function", STRING, true));

        USER_DEFINED_FUNCTION = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_USER_DEFINED_FUNCTION, "User Defined Function", false,
        		DMSUtils.getStringFromMaskingResourceBundle("UDF_INSTRUCTION"),
                Collections.unmodifiableList(fields));

        //Initialize the Regular Expression Format Entry Template
        fields = new ArrayList<>();
        // Unlike Encrypt, this template adds a replacement field and is built with exclusive true,
        // and its description is a literal instead of a bundle lookup.
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_REGEX, "Regular Expression", "[A-Za-z0-9]+", STRING, true));
        fields.add(new FormatEntryTemplateField(FORMAT_ENTRY_KEY_REPLACEMENT, "Replacement", "replaced", STRING, true));

        REGULAR_EXPRESSION = new FormatEntryTemplate(FORMAT_ENTRY_TYPE_REGULAR_EXPRESSION, "Regular Expression", true,
                "",
                Collections.unmodifiableList(fields));

        // Compile Map and List which contain all of the Format Entry Templates
        Map<String, FormatEntryTemplate> templateMap = new HashMap<>();

        // One put per template; because all twenty codes are distinct, the map ends with twenty
        // entries. A new template must be added here as well, or it will be missing from both the
        // map and the list.
        templateMap.put(ARRAY_LIST.type, ARRAY_LIST);
        templateMap.put(DELETE.type, DELETE);
        templateMap.put(ENCRYPT.type, ENCRYPT);
        templateMap.put(FIXED_NUMBER.type, FIXED_NUMBER);
        templateMap.put(FIXED_STRING.type, FIXED_STRING);
        templateMap.put(NULL_VALUE.type, NULL_VALUE);
        templateMap.put(PRESERVE_ORIGINAL_DATA.type, PRESERVE_ORIGINAL_DATA);
        templateMap.put(RANDOM_DATES.type, RANDOM_DATES);
        templateMap.put(RANDOM_DECIMAL_NUMBERS.type, RANDOM_DECIMAL_NUMBERS);
        templateMap.put(RANDOM_DIGITS.type, RANDOM_DIGITS);
        templateMap.put(RANDOM_NUMBERS.type, RANDOM_NUMBERS);
        templateMap.put(RANDOM_STRINGS.type, RANDOM_STRINGS);
        templateMap.put(SHUFFLE.type, SHUFFLE);
        templateMap.put(SQL_EXPRESSION.type, SQL_EXPRESSION);
        templateMap.put(SUBSTITUTE.type, SUBSTITUTE);
        templateMap.put(SUBSTRING.type, SUBSTRING);
        templateMap.put(TABLE_COLUMN.type, TABLE_COLUMN);
        templateMap.put(TRUNCATE.type, TRUNCATE);
        templateMap.put(USER_DEFINED_FUNCTION.type, USER_DEFINED_FUNCTION);
        templateMap.put(REGULAR_EXPRESSION.type, REGULAR_EXPRESSION);

        // Wrapped read-only; templateMap stays local to the static block, so nothing else can
        // change the map behind this view.
        FORMAT_ENTRY_TEMPLATE_MAP = Collections.unmodifiableMap(templateMap);
        // Copied into a new ArrayList before wrapping, so the list is a snapshot of the map's
        // values taken in HashMap iteration order.
        FORMAT_ENTRY_TEMPLATES = Collections.unmodifiableList(new ArrayList<>(templateMap.values()));
    }

    // Private, so the constants in this class are the only instances. The fields list is stored as
    // given, and every call in this class passes an unmodifiable list.
    private FormatEntryTemplate(String type, String displayName, boolean exclusive, String description,
        List<FormatEntryTemplateField> fields)
    {
        this.type = type;
        this.displayName = displayName;
        this.exclusive = exclusive;
        this.description = description;
        this.fields = fields;
        unsetLinks();
    }

    /**
     * @See DmsResource#getResourceId
     */
    @Override
    protected String getResourceId()
    {
        // The two-letter type code serves as the resource id, for example "SU" for Substitute, so
        // the codes also act as identifiers and must stay distinct.
        return type;
    }
}
