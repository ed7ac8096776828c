package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

/**
 * Query
 * 
 */
public interface Query
{
  public static final String COMPLY_TABLE = "MGMT$CS_EVAL_SUMMARY";
  public static final String COMPLY_COLUMN = "COMPLIANCE_SCORE";
  /**
   * -1 stands for a missing score.
   */
  public static final int NULL_COMPLY = -1;  // marker for a missing compliance score

  public static final String PROP_TABLE = "GC$GLOBAL_TARGET_PROPERTIES";

  public static final String TARGET_VERSION_COLUMN = "TARGET_VERSION";
  public static final String LOCATION_COLUMN = "LOCATION";
  public static final String CONTACT_COLUMN = "CONTACT";
  public static final String LINE_OF_BUSINESS_COLUMN = "LINE_OF_BUSINESS";
  public static final String USER_COMMENT_COLUMN = "USER_COMMENT";
  public static final String COST_CENTER = "COST_CENTER";
  public static final String CSI = "CSI";
  public static final String DEPARTMENT = "DEPARTMENT";
  public static final String LIFECYCLE_STATUS = "LIFECYCLE_STATUS";
  public static final String SITE_COLUMN = "SITE";

  public static final String STATUS_TABLE = "MGMT_CURRENT_AVAILABILITY";
  public static final String STATUS_COLUMN = "CURRENT_STATUS";
  public static final String SUBSTATUS_COLUMN = "CURRENT_SUB_STATUS";
  public static final String BROWNOUTSTATUS_COLUMN = "BROWNOUT_STATUS";


  public static final String BASE_TABLE = "MGMT_TARGETS";
  public static final String TARGETGUID = "TARGET_GUID";
  public static final String TARGETNAME = "TARGET_NAME";
  public static final String TARGETTYPE = "TARGET_TYPE";
  public static final String TARGETDISPLAYNAME = "DISPLAY_NAME";
  
  /**
   * The result column names below are the ones row processing is expected to read.
   */
  public static final String PARENTGUID = "PARENT_GUID";

  /**
   * processRow passes this column's value to rowFactory, which treats only the string "true" as a
   * match.
   */
  public static final String MATCHES_SEARCH = "MATCHES_SEARCH";

  /**
   * Build the main table query, adding all select and where 
   * fragments to the given StringBuilder.
   * 
   * @param sb the StringBuilder to append the SQL to
   * @param columns the columns to build the query with
  */
   public void buildTableQuery(StringBuilder sb, List<Column> columns);

  /**
   * Build the pie query, adding all select and where 
   * fragments to the given StringBuilder.
   * 
   * @param sb the StringBuilder to append the SQL to
   * @param columns the columns to build the query with
   * @param useFilters whether to use filters in the query
   */
   public void pieBuildQuery(StringBuilder sb, List<Column> columns, boolean useFilters);

  /**
   * Build the singlepie query adding all select and where
   * fragments to the given Stringbuilder.
   * 
   *  @param sb the StringBuilder to append the SQL to
   *  @param columns the columns to build the query with
   *  @param column the column to count
   *  @param useFilters whether to use filters in the query
   */
  public void singlePieBuildQuery(StringBuilder sb, List<Column> columns, ColumnAbstractList column, boolean useFilters);
   
  /**
   * bindQueryVariables binds the query variables to the statement object
   * 
   * @param conn the connection
   * @param stmt the PreparedStatement to use for binding
   */
  public void bindTableQueryVariables(OracleConnection conn, OraclePreparedStatement stmt, List<Column> columns)
       throws SQLException;

  /**
   * bindQueryVariables binds the query variables to the statement object
   * 
   * @param conn the connection
   * @param stmt the PreparedStatement to use for binding
   */
  public void bindPieQueryVariables(OracleConnection conn, OraclePreparedStatement stmt, List<Column> columns,
    boolean useFilters) throws SQLException;

  /**
   * bindQueryVariables binds the query variables to the statement object
   * 
   * @param conn the connection
   * @param stmt the PreparedStatement to use for binding
   */
  public void bindSinglePieQueryVariables(OracleConnection conn, OraclePreparedStatement stmt, List<Column> columns,
    boolean useFilters) throws SQLException;
   
  /**
   * locate the result columns in the ResultSet
   * 
   * @param rs the ResultSet
   */
  public void cursorFindColumns(OracleResultSet rs) throws SQLException;
  
  /**
   * process a result row into a DataRow of the given tree
   * 
   * @param rs the ResultSet
   * @param tree the DataTree the row belongs to
   * 
   * @return the DataRow
   */
  public DataRow processRow(OracleResultSet rs, DataTree tree) throws SQLException;

}
