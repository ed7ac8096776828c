/*
 * Converts masking formats between database rows, Java objects and JSON. fromResultSet walks a
 * result set with one row per format entry, grouped by RULE_GUID. The first row fills the header
 * fields, and each later row with the same id adds an entry map, until a row with another id ends
 * the walk. ARRAY_LIST entries run a second query on the same connection through
 * getArrayListItems. The populate helpers build entry maps with the keys fromResultSet emits, and
 * DataType turns the stored integer output type into its JSON label.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Represents a masking format.
 *
 */
public class Format extends DmsResource {

	public static final int NAME_MAX_LENGTH = 40;

	public static final int DESCRIPTION_MAX_LENGTH = 2000;

	/**
	 * SQL columns
	 */
	public static final String ID_SQL_COLUMN = "RULE_GUID";
	/**
	 * Column names that fromResultSet reads by label, so the query feeding it must expose columns
	 * under exactly these names.
	 */
	public static final String NAME_SQL_COLUMN = "RULE_NAME";
	private static final String OWNER_SQL_COLUMN = "RULE_OWNER";
	public static final String DESCRIPTION_SQL_COLUMN = "DESCRIPTION";
	private static final String OUTPUT_TYPE_SQL_COLUMN = "OUTPUT_TYPE";
	public static final String SENSITIVE_TYPE_ID_SQL_COLUMN = "SENSITIVE_TYPE_ID";
	public static final String IS_ORACLE_DEFINED_SQL_COLUMN = "IS_SYS_DEFINED";
	/**
	 * NAME holds the sensitive type's name, separate from RULE_NAME, which holds the format's own
	 * name.
	 */
	private static final String SENSITIVE_TYPE_NAME_SQL_COLUMN = "NAME";

	// Format Entries Column
	private static final String RULE_TYPE_SQL_COLUMN = "RULE_TYPE";
	public static final String ENTRY_ORDER_SQL_COLUMN = "ENTRY_ORDER";
	private static final String RULE_LOW_SQL_COLUMN = "RULE_LOW";
	private static final String RULE_HIGH_SQL_COLUMN = "RULE_HIGH";
	private static final String UDF_NAME_SQL_COLUMN = "UDF_NAME";
	private static final String START_DATE_SQL_COLUMN = "START_DATE";
	private static final String END_DATE_SQL_COLUMN = "END_DATE";
	private static final String FIXED_NUMBER_SQL_COLUMN = "FIXED_NUMBER";
	private static final String FIXED_STRING_SQL_COLUMN = "FIXED_STRING";
	private static final String TABLE_SCHEMA_SQL_COLUMN = "TABLE_SCHEMA";
	private static final String TABLE_NAME_SQL_COLUMN = "TABLE_NAME";
	private static final String COLUMN_NAME_SQL_COLUMN = "COLUMN_NAME";

	/**
	 * JSON properties
	 */
	private static final String OWNER_JSON_PROPERTY = "owner";
	public static final String NAME_JSON_PROPERTY = "name";
	private static final String DATA_TYPE_JSON_PROPERTY = "dataType";
	public static final String SENSITIVE_TYPE_ID_JSON_PROPERTY = "sensitiveTypeId";
	private static final String SENSITIVE_TYPE_NAME_JSON_PROPERTY = "sensitiveTypeName";
	public static final String POST_PROCESSING_FUNCTION_JSON_PROPERTY = "postProcessingFunction";
	public static final String FORMAT_ENTRIES_JSON_PROPERTY = "formatEntries";
	public static final String DESCRIPTION_JSON_PROPERTY = "description";
	public static final String IS_ORACLE_DEFINED_JSON_PROPERTY = "isOracleDefined";

	/**
	 * Kept as a hex string; getArrayListItems passes it through hextoraw to match the stored
	 * rule_guid.
	 */
	@DmsSqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.HEX)
	@JsonProperty(value = "id", access = JsonProperty.Access.READ_ONLY)
	private String id;

	@DmsSqlColumn(NAME_SQL_COLUMN)
	@JsonProperty(NAME_JSON_PROPERTY)
	private String name;

	@DmsSqlColumn(OWNER_SQL_COLUMN)
	@JsonProperty(value = OWNER_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private String owner;

	@DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	/**
	 * No SQL column annotation: fromResultSet derives this from OUTPUT_TYPE, so 2 becomes NUMERIC
	 * ("Numeric") and any value outside 1 to 3 becomes SOURCE_TYPE.
	 */
	@JsonProperty(value = DATA_TYPE_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private DataType dataType;

	@DmsSqlColumn(value = SENSITIVE_TYPE_ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
	@JsonProperty(SENSITIVE_TYPE_ID_JSON_PROPERTY)
	private String sensitiveTypeId;

	@DmsSqlColumn(SENSITIVE_TYPE_NAME_SQL_COLUMN)
	@JsonProperty(value = SENSITIVE_TYPE_NAME_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private String sensitiveTypeName;

	/**
	 * True only when IS_SYS_DEFINED equals "Y" in any case; null or any other text gives false.
	 */
	@JsonProperty(value = IS_ORACLE_DEFINED_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private boolean oracleDefined;

	/**
	 * Filled from a row of type "UT" rather than from an entry, so it never appears in
	 * formatEntries.
	 */
	@JsonProperty(POST_PROCESSING_FUNCTION_JSON_PROPERTY)
	private String postProcessingFunction;

	/**
	 * Starts empty so fromResultSet can append without a null check; each map holds "order" and
	 * "type" first, then type-specific keys, in insertion order because LinkedHashMap is used.
	 */
	@JsonProperty(FORMAT_ENTRIES_JSON_PROPERTY)
	private List<Map<String, Object>> formatEntries = new ArrayList<Map<String, Object>>();

	/* Internal Fields */
	@JsonIgnore
	private final boolean isLibrary;

	public Format() {
		// The no-argument form, used by fromResultSet, fixes isLibrary to true.
		this(true);
	}

	public Format(boolean isLibrary) {
		this.isLibrary = isLibrary;
	}

	/**
	 * Create a Format Object from an SQL {@code ResultSet}.
	 */
	public static Format fromResultSet(Connection connection, ResultSet resultSet) throws SQLException {
		// A null result set yields null rather than an exception.
		if (resultSet == null) {
			return null;
		}
		Format format = null;
		// The body reads the current row before next() is called, so the caller must already have
		// the cursor on a row.
		do {
			String currId = resultSet.getString(ID_SQL_COLUMN);
			if (format == null) {
				format = new Format();
				format.setId(currId);
				format.setName(resultSet.getString(NAME_SQL_COLUMN));
				format.setOwner(resultSet.getString(OWNER_SQL_COLUMN));
				format.setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
				format.setDataType(DataType.fromInternalOutputType(resultSet.getInt(OUTPUT_TYPE_SQL_COLUMN)));
				format.setSensitiveTypeId(resultSet.getString(SENSITIVE_TYPE_ID_SQL_COLUMN));
				format.setSensitiveTypeName(resultSet.getString(SENSITIVE_TYPE_NAME_SQL_COLUMN));
				format.setOracleDefined("Y".equalsIgnoreCase(resultSet.getString(IS_ORACLE_DEFINED_SQL_COLUMN)));
			} else if (!format.getId().equals(currId)) {
				// When the row belongs to another format, previous() moves the cursor back one so
				// the caller's next call to next() lands on that row; any exception from
				// previous() is discarded and the format built so far is returned anyway.
				try {
					resultSet.previous();
				} catch (Exception e) {
				}
				return format;
			}
			String formatEntryType = resultSet.getString(RULE_TYPE_SQL_COLUMN);
			Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();
			// JDBC getInt returns 0 for SQL NULL, so a row with no entry order only carries header
			// data and adds no entry.
			int entryOrder = resultSet.getInt(ENTRY_ORDER_SQL_COLUMN);
			if (entryOrder != 0) {
				formatEntry.put("order", entryOrder);
				formatEntry.put("type", formatEntryType);
				if (formatEntryType != null) {
					if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.ARRAY_LIST.type)) {
						// Items are not in this row; they come from a second query keyed by this
						// format's id and the entry order, e.g. order 2 fetches the items stored
						// for entry 2.
						formatEntry.put("items", getArrayListItems(connection, currId, entryOrder));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.ENCRYPT.type)) {

						// A non-null FIXED_STRING selects the regular-expression form; otherwise
						// both START_DATE and END_DATE must be non-null, since toLocalDate is
						// called on each.
						String fixedString = resultSet.getString(FIXED_STRING_SQL_COLUMN);

						if (fixedString != null) {
							formatEntry.put("regularExpression", fixedString);
						} else {
							formatEntry.put("startDate", resultSet.getDate(START_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER));
							formatEntry.put("endDate", resultSet.getDate(END_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER));
						}
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_NUMBER.type)) {
						formatEntry.put("number", resultSet.getBigDecimal(FIXED_NUMBER_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_STRING.type)) {
						formatEntry.put("string", resultSet.getString(FIXED_STRING_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DATES.type)) {

						// START_DATE must be present; a null END_DATE is replaced by today's date
						// in the same format.
						formatEntry.put("startDate", resultSet.getDate(START_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER));

						formatEntry.put("endDate",
								(resultSet.getDate(END_DATE_SQL_COLUMN) == null
										? new Date(System.currentTimeMillis()).toLocalDate().format(DMSUtils.DATE_FORMATTER)
										: resultSet.getDate(END_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER)));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type)) {
						// Decimal bounds come from RULE_LOW and RULE_HIGH as BigDecimal, so
						// fractional bounds survive.
						formatEntry.put("startDecimal", resultSet.getBigDecimal(RULE_LOW_SQL_COLUMN));
						formatEntry.put("endDecimal", resultSet.getBigDecimal(RULE_HIGH_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DIGITS.type) || formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_STRINGS.type)) {
						// Random digits and random strings share one layout: length bounds taken
						// from RULE_LOW and RULE_HIGH.
						formatEntry.put("startLength", resultSet.getBigDecimal(RULE_LOW_SQL_COLUMN));
						formatEntry.put("endLength", resultSet.getBigDecimal(RULE_HIGH_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_NUMBERS.type)) {
						formatEntry.put("startInteger", resultSet.getBigDecimal(RULE_LOW_SQL_COLUMN));
						formatEntry.put("endInteger", resultSet.getBigDecimal(RULE_HIGH_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SHUFFLE.type)) {
						// FIXED_STRING holds comma-separated grouping columns, e.g. "DEPT,REGION"
						// becomes ["DEPT", "REGION"]; parts are not trimmed, and null gives an
						// empty list.
						String groupingColumnsString = resultSet.getString(FIXED_STRING_SQL_COLUMN);
						List<String> groupingColumns;
						if (groupingColumnsString != null) {
							groupingColumns = Arrays.asList(groupingColumnsString.split(","));
						} else {
							groupingColumns = new ArrayList<String>();
						}
						formatEntry.put("groupingColumns", groupingColumns);
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SQL_EXPRESSION.type)) {
						formatEntry.put("sqlExpression", resultSet.getString(FIXED_STRING_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SUBSTITUTE.type) || formatEntryType.equalsIgnoreCase(FormatEntryTemplate.TABLE_COLUMN.type)) {
						// Substitute and table-column entries share the same three identifiers
						// from the table columns.
						formatEntry.put("schemaName", resultSet.getString(TABLE_SCHEMA_SQL_COLUMN));
						formatEntry.put("objectName", resultSet.getString(TABLE_NAME_SQL_COLUMN));
						formatEntry.put("columnName", resultSet.getString(COLUMN_NAME_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SUBSTRING.type)) {
						// Read as strings, unlike the other RULE_LOW and RULE_HIGH bounds, which
						// are read as BigDecimal.
						formatEntry.put("startPosition", resultSet.getString(RULE_LOW_SQL_COLUMN));
						formatEntry.put("length", resultSet.getString(RULE_HIGH_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.USER_DEFINED_FUNCTION.type)) {
						formatEntry.put("functionName", resultSet.getString(UDF_NAME_SQL_COLUMN));
					}

					else if (formatEntryType.equalsIgnoreCase("UT")) {
						// In a do-while, continue jumps to the loop condition, so next() still
						// runs and this row is skipped without adding an entry.
						format.setPostProcessingFunction(resultSet.getString(UDF_NAME_SQL_COLUMN));
						continue;
					}

					else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.REGULAR_EXPRESSION.type)) {
						// The pattern is stored in TABLE_SCHEMA and the replacement in
						// COLUMN_NAME, not in the string or UDF columns.
						formatEntry.put("regularExpression", resultSet.getString(TABLE_SCHEMA_SQL_COLUMN));
						formatEntry.put("replacement", resultSet.getString(COLUMN_NAME_SQL_COLUMN));
					}
				}
				// Rows with a null or unrecognised type are still added, carrying only "order" and
				// "type".
				format.getFormatEntries().add(formatEntry);
			}
		} while (resultSet.next());

		// Reached when next() returns false, so the last format in the result set ends here.
		return format;
	}

	/**
	 * Each populate helper builds an entry with the same keys fromResultSet emits for that type
	 * but no "order" key; this one gives random integer bounds.
	 */
	public static Map<String, Object> populateRN(BigDecimal startInteger, BigDecimal endInteger) {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		formatEntry.put("type", FormatEntryTemplate.RANDOM_NUMBERS.type);
		formatEntry.put("startInteger", startInteger);
		formatEntry.put("endInteger", endInteger);

		return formatEntry;
	}

	/**
	 * Random decimal entry with the given start and end bounds.
	 */
	public static Map<String, Object> populateDN(BigDecimal startDecimal, BigDecimal endDecimal) {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		formatEntry.put("type", FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type);
		formatEntry.put("startDecimal", startDecimal);
		formatEntry.put("endDecimal", endDecimal);

		return formatEntry;
	}

	/**
	 * Random string entry bounded by minimum and maximum length.
	 */
	public static Map<String, Object> populateRS(BigDecimal startLength, BigDecimal endLength) {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		formatEntry.put("type", FormatEntryTemplate.RANDOM_STRINGS.type);
		formatEntry.put("startLength", startLength);
		formatEntry.put("endLength", endLength);

		return formatEntry;
	}

	/**
	 * Dates are taken as already formatted strings and are not parsed or checked.
	 */
	public static Map<String, Object> populateDT(String startDate, String endDate) {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		formatEntry.put("type", FormatEntryTemplate.RANDOM_DATES.type);
		formatEntry.put("startDate", startDate);
		formatEntry.put("endDate", endDate);

		return formatEntry;
	}

	/**
	 * Fixed string entry under the "string" key.
	 */
	public static Map<String, Object> populateFS(String fixedString) {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		formatEntry.put("type", FormatEntryTemplate.FIXED_STRING.type);
		formatEntry.put("string", fixedString);

		return formatEntry;
	}

	public static Map<String, Object> populateSH() {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		formatEntry.put("type", FormatEntryTemplate.SHUFFLE.type);
		// No grouping columns: an empty, mutable list, matching the null case in fromResultSet.
		formatEntry.put("groupingColumns", new ArrayList<String>());

		return formatEntry;
	}

	public static Map<String, Object> populateNV() {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		// A null-value entry carries no key besides its type.
		formatEntry.put("type", FormatEntryTemplate.NULL_VALUE.type);

		return formatEntry;
	}

	/**
	 * Builds the user defined function entry used for auto masking
	 * (DM_FMTLIB.MGMT_DM_SCRAMBLE).
	 */
	public static Map<String, Object> populateAutoMaskFormat() {
		Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

		formatEntry.put("type", FormatEntryTemplate.USER_DEFINED_FUNCTION.type);
		// The function name is fixed text, not a parameter.
		formatEntry.put("functionName", "DM_FMTLIB.MGMT_DM_SCRAMBLE");

		return formatEntry;
	}

	/**
	 * Same mapping as DataType.fromInternalOutputType but returns the label string: 1 gives
	 * "Character", and 0, negative numbers or 4 give "Source Type".
	 */
	private static String getDataTypeFromOutputType(int outputType) {
		if (outputType == 1) {
			return "Character";
		} else if (outputType == 2) {
			return "Numeric";
		} else if (outputType == 3) {
			return "Date";
		} else {
			return "Source Type";
		}
	}

	/**
	 * Returns one string per matching row, or an empty list when none match; the caller's
	 * connection is left open.
	 */
	public static List<String> getArrayListItems(Connection connection, String formatId, int entryOrder) throws SQLException {
		List<String> items = new ArrayList<String>();
		PreparedStatement preparedStatement = null;

		ResultSet rs = null;
		try {
			// hextoraw turns the hex id string into RAW so it can be compared with rule_guid.
			preparedStatement = connection.prepareStatement("SELECT arraylist_item FROM sysman.mgmt_dm_alitems_e WHERE rule_guid = hextoraw(?) AND entry_order = ?");
			preparedStatement.setString(1, formatId);
			preparedStatement.setInt(2, entryOrder);

			rs = preparedStatement.executeQuery();

			while (rs.next()) {
				items.add(rs.getString(1));
			}

		} finally {
			// Runs in finally, so the statement and result set are closed even when the query
			// throws.
			JDBCUtil.close(preparedStatement, rs);
		}
		return items;
	}

	/**
	 * Output data types of a format; the label, not the constant name, is what appears in JSON.
	 */
	enum DataType {

		CHARACTER("Character"), NUMERIC("Numeric"), DATE("Date"), SOURCE_TYPE("Source Type");

		private final String value;

		private DataType(String value) {
			this.value = value;
		}

		/**
		 * Maps 1, 2 and 3 to CHARACTER, NUMERIC and DATE, and every other integer to SOURCE_TYPE;
		 * JsonCreator lets Jackson build a constant from an int.
		 */
		@JsonCreator
		public static DataType fromInternalOutputType(int internalValue) {
			switch (internalValue) {
			case 1:
				return CHARACTER;
			case 2:
				return NUMERIC;
			case 3:
				return DATE;
			default:
				return SOURCE_TYPE;
			}
		}

		/**
		 * JsonValue makes Jackson write the label, so NUMERIC is written as "Numeric".
		 */
		@JsonValue
		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return this.getValue();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public String getSensitiveTypeId() {
		return sensitiveTypeId;
	}

	public void setSensitiveTypeId(String sensitiveTypeId) {
		this.sensitiveTypeId = sensitiveTypeId;
	}

	public boolean isOracleDefined() {
		return oracleDefined;
	}

	public void setOracleDefined(boolean isOracleDefined) {
		this.oracleDefined = isOracleDefined;
	}

	public String getSensitiveTypeName() {
		return sensitiveTypeName;
	}

	public void setSensitiveTypeName(String sensitiveTypeName) {
		this.sensitiveTypeName = sensitiveTypeName;
	}

	public String getPostProcessingFunction() {
		return postProcessingFunction;
	}

	public void setPostProcessingFunction(String postProcessingFunction) {
		this.postProcessingFunction = postProcessingFunction;
	}

	public List<Map<String, Object>> getFormatEntries() {
		return formatEntries;
	}

	/**
	 * Replaces the list object itself; fromResultSet appends to whatever list getFormatEntries
	 * then returns.
	 */
	public void setFormatEntries(List<Map<String, Object>> formatEntries) {
		this.formatEntries = formatEntries;
	}

	@JsonIgnore
	public boolean isLibrary() {
		return isLibrary;
	}

	@Override
	public String getResourceId() {
		return getId();
	}

}
