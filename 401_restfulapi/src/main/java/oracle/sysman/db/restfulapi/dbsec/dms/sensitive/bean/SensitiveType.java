/*
 * Carries one sensitive type between a row of the repository table and the REST JSON body.
 * fromResultSet builds an instance from the current row through populateFromResultSet, and Jackson
 * annotations map the fields to JSON names. The id, owner and isOracleDefined properties, plus the
 * categoryName and categoryDisplayName getters, are READ_ONLY, so they are written out but ignored
 * in request bodies. The category is kept as an enum and is shown in JSON only as its name and a
 * localized display name. getResourceId returns the id to the DmsResource base.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * This class represents a sensitive type
 */
public class SensitiveType extends DmsResource
{
  /**
   * Maximum string lengths, which SensitiveTypeManager checks on create, on import and, for name
   * and description, on update.
   */
  public static final int NAME_MAX_LENGTH = 64;
  public static final int COLUMN_NAME_REGEX_MAX_LENGTH = 4000;
  public static final int COLUMN_COMMENT_REGEX_MAX_LENGTH = 4000;
  public static final int COLUMN_DATA_REGEX_MAX_LENGTH = 4000;
  public static final int DESCRIPTION_MAX_LENGTH = 4000;

  /**
   * Key column of the table; SensitiveTypeManager.update passes it with the id to identify the
   * row.
   */
  public static final String ID_SQL_COLUMN = "TYPE_ID";


  public static final String NAME_JSON_PROPERTY = "name";
  public static final String DESCRIPTION_JSON_PROPERTY = "description";
  public static final String IS_SEARCH_TYPE_ALL_JSON_PROPERTY = "isSearchTypeAll";
  public static final String COLUMN_NAME_REGEX_JSON_PROPERTY = "columnNameRegex";
  public static final String COLUMN_COMMENT_REGEX_JSON_PROPERTY = "columnCommentRegex";
  public static final String COLUMN_DATA_REGEX_JSON_PROPERTY = "columnDataRegex";

  public static final String NAME_SQL_COLUMN = "NAME";
  public static final String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";
  public static final String IS_ORACLE_DEFINED_SQL_COLUMN = "IS_SYS_DEFINED";
  /**
   * FLAGS stores the search-all flag as a number, with 1 for true and 0 for false on insert.
   */
  public static final String IS_SEARCH_TYPE_ALL_SQL_COLUMN = "FLAGS";
  public static final String COLUMN_NAME_REGEX_SQL_COLUMN = "COL_PATTERN";
  public static final String COLUMN_COMMENT_REGEX_SQL_COLUMN = "COM_PATTERN";
  public static final String COLUMN_DATA_REGEX_SQL_COLUMN = "DATA_REGEX";

  private static final String OWNER_JSON_PROPERTY = "owner";
  private static final String OWNER_SQL_COLUMN = "TYPE_OWNER";

  public static final String IS_ORACLE_DEFINED_JSON_PROPERTY = "isOracleDefined";
  public static final String CATEGORY_NAME_SQL_COLUMN = "CATEGORY_NAME";
  public static final String CATEGORY_NAME_JSON_PROPERTY = "categoryName";

  private static final String CATEGORY_DISPLAY_NAME_JSON_PROPERTY = "categoryDisplayName";

  /**
   * Held as a String even though the column is checked as a non-negative integer; READ_ONLY, so an
   * id sent by a client is not bound.
   */
  @DmsSqlColumn(value=ID_SQL_COLUMN, specificType=SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(value="id",access = JsonProperty.Access.READ_ONLY)
  private String id;

  @DmsSqlColumn(NAME_SQL_COLUMN)
  @JsonProperty(NAME_JSON_PROPERTY)
  private String name;

  @DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
  @JsonProperty(DESCRIPTION_JSON_PROPERTY)
  private String description;

  @DmsSqlColumn(OWNER_SQL_COLUMN)
  @JsonProperty(value=OWNER_JSON_PROPERTY,access = JsonProperty.Access.READ_ONLY)
  private String owner;

  private Category category;

  @JsonProperty(value=IS_ORACLE_DEFINED_JSON_PROPERTY,access = JsonProperty.Access.READ_ONLY)
  private boolean oracleDefined;

  @JsonProperty(IS_SEARCH_TYPE_ALL_JSON_PROPERTY)
  private boolean searchTypeAll;

  @JsonProperty(COLUMN_NAME_REGEX_JSON_PROPERTY)
  private String columnNameRegex;

  @JsonProperty(COLUMN_COMMENT_REGEX_JSON_PROPERTY)
  private String columnCommentRegex;

  @JsonProperty(COLUMN_DATA_REGEX_JSON_PROPERTY)
  private String columnDataRegex;

  // Public static methods

  /**
   * Creates a sensitive type from a result set obtained in a sensitive type query
   */
  public static SensitiveType fromResultSet(
      ResultSet rs) throws SQLException
  {
    // A null result set yields null rather than an exception.
    if (rs == null) return null;

    SensitiveType sensitiveType = new SensitiveType();
    // Reads the row the cursor is already on, so the caller must have called next() and got true.
    sensitiveType.populateFromResultSet(rs);
    return sensitiveType;
  }

  protected void populateFromResultSet(
      ResultSet resultSet) throws SQLException
  {
    if (resultSet == null) return;

    // Columns are read by label, so the query must select every column named here, CATEGORY_NAME
    // included, or getString throws SQLException.
    this.setId(resultSet.getString(ID_SQL_COLUMN));
    this.setName(resultSet.getString(NAME_SQL_COLUMN));
    this.setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
    this.setOwner(resultSet.getString(OWNER_SQL_COLUMN));
    // Only "Y", in any case, gives true; NULL or any other value gives false.
    this.setOracleDefined("Y".equalsIgnoreCase(resultSet.getString(IS_ORACLE_DEFINED_SQL_COLUMN)));
    // getInt returns 0 for SQL NULL, so a NULL flag reads as false; a value of 2 also reads as
    // false, because only 1 counts.
    this.setSearchTypeAll(resultSet.getInt(IS_SEARCH_TYPE_ALL_SQL_COLUMN) ==1);
    this.setColumnNameRegex(resultSet.getString(COLUMN_NAME_REGEX_SQL_COLUMN));
    this.setColumnCommentRegex(resultSet.getString(COLUMN_COMMENT_REGEX_SQL_COLUMN));
    this.setColumnDataRegex(resultSet.getString(COLUMN_DATA_REGEX_SQL_COLUMN));
    // An unknown or NULL category name gives a null category, which the category getters below
    // allow for.
    this.setCategory(Category.fromString(resultSet.getString(CATEGORY_NAME_SQL_COLUMN)));
  }

  /**
   * @return the id
   */
  public String getId()
  {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(String id)
  {
    this.id = id;
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * @return the description
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * @param description the description to set
   */
  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * @return the owner
   */
  public String getOwner()
  {
    return owner;
  }

  /**
   * @param owner the owner to set
   */
  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  /**
   * @return isOracleDefined
   */
  public boolean isOracleDefined() {
    return oracleDefined;
  }

  /**
   * @param isOracleDefined to set
   */
  public void setOracleDefined(boolean isOracleDefined) {
    this.oracleDefined = isOracleDefined;
  }

  /**
   * @return the columnNameRegex
   */
  public String getColumnNameRegex()
  {
    return columnNameRegex;
  }

  /**
   * @param columnNameRegex the columnNameRegex to set
   */
  public void setColumnNameRegex(String columnNameRegex)
  {
    this.columnNameRegex = columnNameRegex;
  }

  /**
   * @return the columnCommentRegex
   */
  public String getColumnCommentRegex()
  {
    return columnCommentRegex;
  }

  /**
   * @param columnCommentRegex the columnCommentRegex to set
   */
  public void setColumnCommentRegex(String columnCommentRegex)
  {
    this.columnCommentRegex = columnCommentRegex;
  }

  /**
   * @return the columnDataRegex
   */
  public String getColumnDataRegex()
  {
    return columnDataRegex;
  }

  /**
   * @param columnDataRegex the columnDataRegex to set
   */
  public void setColumnDataRegex(String columnDataRegex)
  {
    this.columnDataRegex = columnDataRegex;
  }

  /**
   * @return isSearchTypeAll
   */
  public boolean isSearchTypeAll() {
    return searchTypeAll;
  }

  /**
   * @param searchTypeAll to set
   */
  public void setSearchTypeAll(boolean searchTypeAll) {
    this.searchTypeAll = searchTypeAll;
  }

  /**
   * @param category the category to set
   */
  public void setCategory(Category category) {
    this.category = category;
  }

  /**
   * @return the category
   */
  @JsonIgnore
  public Category getCategory() {
    return category;
  }

  /**
   * @return the category name
   */
  @JsonProperty(value=CATEGORY_NAME_JSON_PROPERTY,access=JsonProperty.Access.READ_ONLY)
  public String getCategoryName() {
    // With no category the JSON value is null and not an error.
    if(this.getCategory() == null) return null;
    return this.getCategory().name();
  }

  /**
 * @return the category display name
 */
  @JsonProperty(value=CATEGORY_DISPLAY_NAME_JSON_PROPERTY,access=JsonProperty.Access.READ_ONLY)
  public String getCategoryDisplayName() {
    if(this.getCategory() == null) return null;
    // The bundle key is built from the enum name, so FINANCIAL is looked up as
    // ST_CATEGORY_FINANCIAL; a new enum constant needs a matching key.
    return DMSUtils.getStringFromDmsResourceBundle("ST_CATEGORY_" + this.getCategory().name());
  }

  @Override
  public String getResourceId()
  {
    return getId();
  }

  /**
   * USER_DEFINED is the category that SensitiveTypeManager writes for every type it inserts.
   */
  public enum Category {
    ACADEMIC, BIOGRAPHIC, EMPLOYMENT, FINANCIAL, HEALTHCARE, IDENTIFICATION, INFORMATION_TECHNOLOGY, USER_DEFINED;

    /**
     * Used by Jackson to turn a JSON string into a constant, so the match ignores case.
     */
    @JsonCreator
    public static Category fromString(String test) {
      for (Category category : Category.values()) {
        // equalsIgnoreCase(null) is false, so a null input matches nothing; "financial" gives
        // FINANCIAL and "other" falls through to null.
        if (category.name().equalsIgnoreCase(test)) {
          return category;
        }
      }
      return null;
    }
  }

}
