/*
 * Maps one sensitive type between a database row and JSON. Its constants pair each JSON property
 * name with its SQL column and set string length limits, though nothing in this class enforces
 * those limits. fromResultSet creates an instance and populateFromResultSet copies the current row
 * into it through the setters, converting two flag columns into booleans. The id, owner and
 * isOracleDefined properties are read-only in JSON, so they are serialized but ignored on input.
 * getResourceId hands the id to the DmsResource base.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;

public class SensitiveType extends DmsResource
{
	public static final int    NAME_MAX_LENGTH                   = 64;
	public static final int    COLUMN_NAME_REGEX_MAX_LENGTH      = 4000;
	public static final int    COLUMN_COMMENT_REGEX_MAX_LENGTH   = 4000;
	public static final int    COLUMN_DATA_REGEX_MAX_LENGTH      = 4000;
	public static final int    DESCRIPTION_MAX_LENGTH            = 4000;

	public static final String ID_SQL_COLUMN                         = "TYPE_ID";
	public static final String NAME_JSON_PROPERTY                    = "name";
	public static final String DESCRIPTION_JSON_PROPERTY             = "description";
	public static final String IS_SEARCH_TYPE_ALL_JSON_PROPERTY      = "isSearchTypeAll";
	public static final String COLUMN_NAME_REGEX_JSON_PROPERTY       = "columnNameRegex";
	public static final String COLUMN_COMMENT_REGEX_JSON_PROPERTY    = "columnCommentRegex";
	public static final String COLUMN_DATA_REGEX_JSON_PROPERTY       = "columnDataRegex";

	public static final String NAME_SQL_COLUMN                        = "NAME";
	public static final String DESCRIPTION_SQL_COLUMN                 = "USER_COMMENT";
	public static final String IS_ORACLE_DEFINED_SQL_COLUMN           = "IS_SYS_DEFINED";
	/**
	 * The FLAGS column backs the searchTypeAll property and is read as an integer, not as text.
	 */
	public static final String IS_SEARCH_TYPE_ALL_SQL_COLUMN          = "FLAGS";
	public static final String COLUMN_NAME_REGEX_SQL_COLUMN           = "COL_PATTERN";
	public static final String COLUMN_COMMENT_REGEX_SQL_COLUMN        = "COM_PATTERN";
	public static final String COLUMN_DATA_REGEX_SQL_COLUMN           = "DATA_REGEX";

	private static final String OWNER_JSON_PROPERTY                   = "owner";
	private static final String OWNER_SQL_COLUMN                      = "TYPE_OWNER";
	public static final String IS_ORACLE_DEFINED_JSON_PROPERTY        = "isOracleDefined";
	
	/**
	 * The id is kept as a String even though its column is tagged as a non-negative integer.
	 */
	@DmsSqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
	@JsonProperty(value = "id", access = JsonProperty.Access.READ_ONLY)
	private String id;

	@DmsSqlColumn(NAME_SQL_COLUMN)
	@JsonProperty(NAME_JSON_PROPERTY)
	private String name;

	@DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	@DmsSqlColumn(OWNER_SQL_COLUMN)
	@JsonProperty(value = OWNER_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private String owner;

	/**
	 * This field and the fields below it have no DmsSqlColumn annotation, so populateFromResultSet
	 * must set each of them by hand.
	 */
	@JsonProperty(value = IS_ORACLE_DEFINED_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private boolean oracleDefined;

	@JsonProperty(IS_SEARCH_TYPE_ALL_JSON_PROPERTY)
	private boolean searchTypeAll;

	@JsonProperty(COLUMN_NAME_REGEX_JSON_PROPERTY)
	private String columnNameRegex;

	@JsonProperty(COLUMN_COMMENT_REGEX_JSON_PROPERTY)
	private String columnCommentRegex;

	@JsonProperty(COLUMN_DATA_REGEX_JSON_PROPERTY)
	private String columnDataRegex;

	/**
	 * The cursor is not moved here. The caller must already have called next(), and the row under
	 * the cursor is copied. A null result set gives null rather than an exception.
	 */
	public static SensitiveType fromResultSet(ResultSet rs) throws SQLException {

		if (rs == null) {
			return null;
		}

		SensitiveType sensitiveType = new SensitiveType();
		sensitiveType.populateFromResultSet(rs);
		return sensitiveType;
	}

	protected void populateFromResultSet(ResultSet resultSet) throws SQLException {

		// A null result set leaves every field at its default value: null for strings and false
		// for booleans.
		if (resultSet == null) {
			return;
		}

		setId(resultSet.getString(ID_SQL_COLUMN));
		setName(resultSet.getString(NAME_SQL_COLUMN));
		setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
		setOwner(resultSet.getString(OWNER_SQL_COLUMN));
		// Only "Y", in any case, gives true. A value of "N", any other text, or SQL NULL gives
		// false, because equalsIgnoreCase is called on the literal and returns false for null.
		setOracleDefined("Y".equalsIgnoreCase(resultSet.getString(SensitiveType.IS_ORACLE_DEFINED_SQL_COLUMN)));
		// Under JDBC, getInt returns 0 for SQL NULL, so a null flag reads as false. Any value
		// other than 1, for example 2, also gives false.
		setSearchTypeAll((resultSet.getInt(SensitiveType.IS_SEARCH_TYPE_ALL_SQL_COLUMN) == 1));
		setColumnNameRegex(resultSet.getString(COLUMN_NAME_REGEX_SQL_COLUMN));
		setColumnCommentRegex(resultSet.getString(COLUMN_COMMENT_REGEX_SQL_COLUMN));
		setColumnDataRegex(resultSet.getString(COLUMN_DATA_REGEX_SQL_COLUMN));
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean isOracleDefined() {
		return oracleDefined;
	}

	public void setOracleDefined(boolean isOracleDefined) {
		this.oracleDefined = isOracleDefined;
	}

	public String getColumnNameRegex() {
		return columnNameRegex;
	}

	public void setColumnNameRegex(String columnNameRegex) {
		this.columnNameRegex = columnNameRegex;
	}

	public String getColumnCommentRegex() {
		return columnCommentRegex;
	}

	public void setColumnCommentRegex(String columnCommentRegex) {
		this.columnCommentRegex = columnCommentRegex;
	}

	public String getColumnDataRegex() {
		return columnDataRegex;
	}

	public void setColumnDataRegex(String columnDataRegex) {
		this.columnDataRegex = columnDataRegex;
	}

	public boolean isSearchTypeAll() {
		return searchTypeAll;
	}

	public void setSearchTypeAll(boolean searchTypeAll) {
		this.searchTypeAll = searchTypeAll;
	}

	/**
	 * The resource id is the same string as the id, so it stays null until setId or
	 * populateFromResultSet runs.
	 */
	@Override
	public String getResourceId() {
		return getId();
	}

}
