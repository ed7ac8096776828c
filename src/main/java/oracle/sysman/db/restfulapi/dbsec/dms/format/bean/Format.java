/*
 * Turns rows of a format query into one Format bean, which Jackson annotations serialize to JSON
 * while DmsSqlColumn ties fields to SQL columns. fromResultSet reads consecutive rows that share
 * one RULE_GUID. The first row fills the header fields, and each row with a non-zero ENTRY_ORDER
 * becomes one entry map whose keys depend on RULE_TYPE. Array-list entries need a second query,
 * getArrayListItems, on the same connection. The caller positions the cursor on a format's first
 * row, and when the id changes the cursor is stepped back so the caller can advance to the next
 * format.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.sql.Connection;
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

public class Format extends DmsResource {
	public static final int NAME_MAX_LENGTH = 40;
	public static final int DESCRIPTION_MAX_LENGTH = 2000;
	
	/**
	 * The JSON_PROPERTY constants name keys in the API payload and the SQL_COLUMN constants name
	 * columns read by fromResultSet; only the public ones are visible outside the class.
	 */
	public static final String ID_SQL_COLUMN = "RULE_GUID";
	public static final String NAME_JSON_PROPERTY = "name";
	public static final String SENSITIVE_TYPE_ID_JSON_PROPERTY = "sensitiveTypeId";
	public static final String FORMAT_ENTRIES_JSON_PROPERTY = "formatEntries";
	public static final String DESCRIPTION_JSON_PROPERTY = "description";

	public static final String NAME_SQL_COLUMN = "RULE_NAME";
	private static final String OWNER_SQL_COLUMN = "RULE_OWNER";
	public static final String DESCRIPTION_SQL_COLUMN = "DESCRIPTION";
	private static final String OUTPUT_TYPE_SQL_COLUMN = "OUTPUT_TYPE";
	public static final String SENSITIVE_TYPE_ID_SQL_COLUMN = "SENSITIVE_TYPE_ID";
	/**
	 * The sensitive type name is read from a column labelled NAME, so the query feeding
	 * fromResultSet must expose it under that label.
	 */
	private static final String SENSITIVE_TYPE_NAME_SQL_COLUMN = "NAME";

	private static final String RULE_TYPE_SQL_COLUMN = "RULE_TYPE";
	private static final String ENTRY_ORDER_SQL_COLUMN = "ENTRY_ORDER";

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

	private static final String OWNER_JSON_PROPERTY = "owner";
	private static final String DATA_TYPE_JSON_PROPERTY = "dataType";
	private static final String SENSITIVE_TYPE_NAME_JSON_PROPERTY = "sensitiveTypeName";
	public static final String POST_PROCESSING_FUNCTION_JSON_PROPERTY = "postProcessingFunction";

	/**
	 * READ_ONLY fields are written to JSON output but ignored when Jackson reads a request body,
	 * so clients cannot set id, owner, dataType or sensitiveTypeName.
	 */
	@DmsSqlColumn(value = ID_SQL_COLUMN,
	              specificType = SpecificType.HEX)
	@JsonProperty(value = "id",
	              access = JsonProperty.Access.READ_ONLY)
	private String id;

	@DmsSqlColumn(NAME_SQL_COLUMN)
	@JsonProperty(value = NAME_JSON_PROPERTY)
	private String name;

	@DmsSqlColumn(OWNER_SQL_COLUMN)
	@JsonProperty(value = OWNER_JSON_PROPERTY,
	              access = JsonProperty.Access.READ_ONLY)
	private String owner;

	@DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	/**
	 * Has no SQL column annotation; fromResultSet derives it from OUTPUT_TYPE through
	 * DataType.fromInternalOutputType.
	 */
	@JsonProperty(value = DATA_TYPE_JSON_PROPERTY,
	              access = JsonProperty.Access.READ_ONLY)
	private DataType dataType;

	@DmsSqlColumn(value = SENSITIVE_TYPE_ID_SQL_COLUMN,
	              specificType = SpecificType.NON_NEGATIVE_INTEGER)
	@JsonProperty(value = SENSITIVE_TYPE_ID_JSON_PROPERTY)
	private String sensitiveTypeId;

	@DmsSqlColumn(SENSITIVE_TYPE_NAME_SQL_COLUMN)
	@JsonProperty(value = SENSITIVE_TYPE_NAME_JSON_PROPERTY,
	              access = JsonProperty.Access.READ_ONLY)
	private String sensitiveTypeName;
	
	/**
	 * Filled only from a row whose RULE_TYPE is UT, which fromResultSet treats as a
	 * post-processing function rather than a format entry.
	 */
	@JsonProperty(value = POST_PROCESSING_FUNCTION_JSON_PROPERTY)
	private String postProcessingFunction;

	/**
	 * Each entry is a loosely typed map rather than a bean, so its keys vary by entry type; the
	 * constructors start it empty, and only the setter can make it null.
	 */
	@JsonProperty(FORMAT_ENTRIES_JSON_PROPERTY)
	private List<Map<String, Object>> formatEntries;

	/**
	 * Excluded from JSON; fromResultSet always uses the no-arg constructor, so every format it
	 * loads reports true.
	 */
	@JsonIgnore
	private final boolean isLibrary;

	public Format() {
		this(true);
	}
	
	public Format(boolean isLibrary) {
		this.formatEntries = new ArrayList<Map<String, Object>>();
		this.isLibrary = isLibrary;
	}

	/**
	 * Returns null for a null result set; otherwise the cursor must already sit on a valid row,
	 * because the do-while reads columns before it first calls next().
	 */
	public static Format fromResultSet(Connection connection, ResultSet resultSet) throws SQLException {
		if (resultSet == null) {
			return null;
		}

		Format format = null;

		do {
			String currId = resultSet.getString(ID_SQL_COLUMN);

			// Header fields are taken from the first row only; later rows of the same format
			// repeat them and are read just for entry data.
			if (format == null) {
				format = new Format();
				format.setId(currId);
				format.setName(resultSet.getString(NAME_SQL_COLUMN));
				format.setOwner(resultSet.getString(OWNER_SQL_COLUMN));
				format.setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
				// getInt yields 0 for SQL NULL, which maps to SOURCE_TYPE like any code outside 1
				// to 3.
				format.setDataType(DataType.fromInternalOutputType(resultSet.getInt(OUTPUT_TYPE_SQL_COLUMN)));
				format.setSensitiveTypeId(resultSet.getString(SENSITIVE_TYPE_ID_SQL_COLUMN));
				format.setSensitiveTypeName(resultSet.getString(SENSITIVE_TYPE_NAME_SQL_COLUMN));
			} else if (!format.getId().equals(currId))  {
				// A different id marks the first row of the next format; stepping back leaves the
				// cursor on this format's last row, so the caller's next() lands on the new one.
				// On a forward-only result set previous() throws, and the format is returned
				// either way.
				try {
					// push cursor back to be used for next format
					resultSet.previous();
					
					// done processing underlying rows for this format
					return format;
				} catch (Exception e) {
					// the cursor could not be moved back
					return format;
				}
			}

			String formatEntryType = resultSet.getString(RULE_TYPE_SQL_COLUMN);
			// keeps the JSON fields in the order they are added
			Map<String, Object> formatEntry = new LinkedHashMap<String, Object>();

			// getInt also returns 0 for SQL NULL, so a NULL ENTRY_ORDER is treated like the
			// placeholder row and no entry is added.
			int entryOrder = resultSet.getInt(ENTRY_ORDER_SQL_COLUMN);

			// if entry order is 0, this is just a placeholder row with no format entry details.
			// A format can have 0 rules
			if (entryOrder != 0) {
				formatEntry.put("order", entryOrder);
				formatEntry.put("type", formatEntryType);
				
				// A null RULE_TYPE, or a type that matches no branch below, still yields an entry
				// holding only order and type.
				if (formatEntryType != null) {
                    // Types are compared case-insensitively with the FormatEntryTemplate type
                    // strings; array-list items come from a separate query per entry, keyed by
                    // this format's id and the entry order.
                    if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.ARRAY_LIST.type)) {
                        formatEntry.put("items", getArrayListItems(connection, currId, entryOrder));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.ENCRYPT.type)) {
                    	// An encrypt entry stores either a regular expression in FIXED_STRING or,
                    	// when that column is NULL, a start and end date range.
                    	String fixedString = resultSet.getString(FIXED_STRING_SQL_COLUMN);
                    	if(fixedString != null) {
                    		formatEntry.put("regularExpression", fixedString);
                    	}
                    	else {
    						// Dates are formatted with DMSUtils.DATE_FORMATTER, so the JSON
    						// carries strings rather than SQL dates.
    						formatEntry.put("startDate", resultSet.getDate(START_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER));
    						formatEntry.put("endDate", resultSet.getDate(END_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER));
                    	}
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_NUMBER.type)) {
						formatEntry.put("number", resultSet.getBigDecimal(FIXED_NUMBER_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.FIXED_STRING.type)) {
						formatEntry.put("string", resultSet.getString(FIXED_STRING_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DATES.type)) {
						formatEntry.put("startDate", resultSet.getDate(START_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER));
						formatEntry.put("endDate", resultSet.getDate(END_DATE_SQL_COLUMN).toLocalDate().format(DMSUtils.DATE_FORMATTER));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type)) {
						formatEntry.put("startDecimal", resultSet.getBigDecimal(RULE_LOW_SQL_COLUMN));
						formatEntry.put("endDecimal", resultSet.getBigDecimal(RULE_HIGH_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_DIGITS.type) || formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_STRINGS.type)) {
						// Digit and string entries both read RULE_LOW and RULE_HIGH as a length
						// range, e.g. low 4 and high 8 give startLength 4 and endLength 8.
						formatEntry.put("startLength", resultSet.getBigDecimal(RULE_LOW_SQL_COLUMN));
						formatEntry.put("endLength", resultSet.getBigDecimal(RULE_HIGH_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.RANDOM_NUMBERS.type)) {
						formatEntry.put("startInteger", resultSet.getBigDecimal(RULE_LOW_SQL_COLUMN));
						formatEntry.put("endInteger", resultSet.getBigDecimal(RULE_HIGH_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SHUFFLE.type)) {
                    	List<String> groupingColumns;
                    	String groupingColumnsString = resultSet.getString(FIXED_STRING_SQL_COLUMN);
                    	if (groupingColumnsString != null) {
                    		// The list is split on commas without trimming: "DEPT,REGION" gives
                    		// [DEPT, REGION], while "DEPT, REGION" keeps the leading space in "
                    		// REGION"; Arrays.asList returns a fixed-size list.
                    		groupingColumns = Arrays.asList(groupingColumnsString.split(","));
                    	} else {
                    		groupingColumns = new ArrayList<String>();
                    	}
                    	formatEntry.put("groupingColumns", groupingColumns);
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SQL_EXPRESSION.type)) {
						formatEntry.put("sqlExpression", resultSet.getString(FIXED_STRING_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SUBSTITUTE.type) || formatEntryType.equalsIgnoreCase(FormatEntryTemplate.TABLE_COLUMN.type)) {
						formatEntry.put("schemaName", resultSet.getString(TABLE_SCHEMA_SQL_COLUMN));
						formatEntry.put("tableName", resultSet.getString(TABLE_NAME_SQL_COLUMN));
						formatEntry.put("columnName", resultSet.getString(COLUMN_NAME_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.SUBSTRING.type)) {
						// Unlike the numeric ranges above, substring bounds are read as strings,
						// so their JSON values are strings.
						formatEntry.put("startPosition", resultSet.getString(RULE_LOW_SQL_COLUMN));
						formatEntry.put("length", resultSet.getString(RULE_HIGH_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase(FormatEntryTemplate.USER_DEFINED_FUNCTION.type)) {
						formatEntry.put("functionName", resultSet.getString(UDF_NAME_SQL_COLUMN));
                    } else if (formatEntryType.equalsIgnoreCase("UT")) {
                    	// post-processing function row, not a format entry
                    	format.setPostProcessingFunction(resultSet.getString(UDF_NAME_SQL_COLUMN));
                    	// In a do-while, continue jumps to the while condition, so
                    	// resultSet.next() still runs and this row is never added as an entry.
                    	continue;
                    }
				}
				
				// the branches above only fill the entry; it is added to the list here
				format.getFormatEntries().add(formatEntry);
			}
			
		} while (resultSet.next());

		// Reached when the result set runs out, leaving the cursor past the last row.
		return format;
	}



	private static String getDataTypeFromOutputType(int outputType){
		if (outputType == 1){
			return "Character";
		}
		else if (outputType == 2){
			return "Numeric";
		}
		else if (outputType == 3){
			return "Date";
		}
		return "Source Type";
	}

	/**
	 * Runs one parameterized query per call, with hextoraw turning the hex id string back into a
	 * raw key. Returns an empty list when no rows match, and closes the statement and result set
	 * even if the query fails.
	 */
	public static List<String> getArrayListItems(Connection connection, String formatId, int entryOrder) throws SQLException {
		List<String> items = new ArrayList<String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(
					"SELECT arraylist_item FROM sysman.mgmt_dm_alitems_e WHERE rule_guid = hextoraw(?) AND entry_order = ?"
					);
			ps.setString(1, formatId);
			ps.setInt(2, entryOrder);
			rs = ps.executeQuery();
			while (rs.next()) {
				items.add(rs.getString(1));
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return items;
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

	public void setFormatEntries(List<Map<String, Object>> formatEntries) {
		this.formatEntries = formatEntries;
	}

	@JsonIgnore
	public boolean isLibrary() {
		return isLibrary;
	}

	/**
	 * Supplies the id as the generic resource identifier that DmsResource requires.
	 */
	@Override
	public String getResourceId() {
		return getId();
	}

	enum DataType {
		CHARACTER("Character"),
		NUMERIC("Numeric"),
		DATE("Date"),
		SOURCE_TYPE("Source Type");

		private final String value;

		private DataType(String value) {
			this.value = value;
		}

		@JsonCreator
		public static DataType fromInternalOutputType(int internalValue) {
			// Worked cases: 1 gives CHARACTER and 3 gives DATE, while 0, 4 or any negative code
			// falls to SOURCE_TYPE.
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

		@JsonValue
		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return getValue();
		}
	}

}
