package oracle.sysman.emo.perf.bean.searchsql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.BaseSQLConstants;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSQLGenerator;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

/**
 * Builds the SQL queries used to search SQL statements in the
 * cursor cache, AWR snapshots, AWR baselines and SQL tuning sets.
 */
public class SearchSQLsSQLGenerator extends BaseSQLSQLGenerator
{
  /**
   * Get the SQL text from Cursor Cache source. 
   *
   * @param searchDef, search source definition.
   * @param condition, search condition.
   *
   * @return SQL text.
   * @throws SQLException
   */
  public static String getCursorCacheSQLs(
    BaseSQLSearchSource searchDef,
    BaseSQLFilterCondition condition)
    throws SQLException
  {
    StringBuilder sql = new StringBuilder(1000);
    String targetType = searchDef.getTargetType();
    
    // If the cursor cache is not selected as a search source, the result is an empty string.
    if (searchDef.getSearchCursorCache())
    {
      // Handle the filter conditions
      StringBuilder selectClause = new StringBuilder(500);
      selectClause.append("SELECT SQL_ID, SQL_FULLTEXT, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, ELAPSED_TIME")
      .append(getSelectColumnList(condition, 0));
      
      // On RAC and Autonomous targets GV$SQL is queried and INST_ID is appended to the select
      // list. The leading comma here continues the column list, so this string must directly
      // follow the select clause.
      String fromClause= (DBSpaUtil.isAutonomousDatabase(targetType) || DBSpaUtil.isRacDatabase(targetType))?
          ", INST_ID FROM GV$SQL ":" FROM V$SQL ";
    
      // WhereCondition list
      String whereClause = getWhereConditions(condition, 0, true);
      
      sql.append(selectClause.toString())
      .append(fromClause)
      .append(whereClause)
      .append(" ORDER BY ELAPSED_TIME DESC");
    }
    
    return sql.toString();
  }
  
  /**
   * Get the SQL text from AWR Snapshot source. 
   *
   * @param searchDef, search source definition.
   * @param condition, search condition.
   *
   * @return SQL text.
   * @throws SQLException
   */
  public static String getAWRSnapshotSQLs(
    BaseSQLSearchSource searchDef,
    BaseSQLFilterCondition condition)
    throws SQLException
  {
    StringBuilder sql = new StringBuilder(1000);
    String targetType = searchDef.getTargetType();
    
    if (searchDef.getSearchAWRSnapshots())
    {      
      StringBuilder selectClause = new StringBuilder(200);
      selectClause.append("SELECT STAT.SQL_ID, TXT.SQL_TEXT, STAT.PLAN_HASH_VALUE, STAT.PARSING_SCHEMA_NAME, ")
                  .append("STAT.ELAPSED_TIME_DELTA, STAT.SNAP_ID, SS.END_INTERVAL_TIME")
                  .append(getSelectColumnList(condition, 1))
                  .append((DBSpaUtil.isRacDatabase(targetType)? ", STAT.INSTANCE_NUMBER" : "")); 
      
      String fromClause= (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())?
                              " FROM AWR_PDB_SQLSTAT STAT, AWR_PDB_SQLTEXT TXT, AWR_PDB_SNAPSHOT SS"
                                                   : " FROM DBA_HIST_SQLSTAT STAT, DBA_HIST_SQLTEXT TXT, DBA_HIST_SNAPSHOT SS";
      
      StringBuilder whereClause = new StringBuilder(500);
      // The first placeholder is always the DBID; any further binds follow the order in which the
      // clauses below are appended.
      whereClause.append(" WHERE SS.DBID = ?")
                 .append(" AND TXT.DBID = SS.DBID")
                 .append(" AND STAT.DBID = SS.DBID")
                 .append(" AND STAT.SNAP_ID = SS.SNAP_ID")
                 .append(" AND STAT.INSTANCE_NUMBER = SS.INSTANCE_NUMBER")
                 .append(" AND STAT.SQL_ID = TXT.SQL_ID");
      if(TargetUtils.isVersionEqualOrHigher("12.2.0.1"))
      {
    	  whereClause.append(" AND STAT.CON_DBID = TXT.CON_DBID");
      }
    
      // The instance filter is added only on a single-instance target; RAC and Autonomous targets
      // search every instance, so this placeholder is then absent and the binds that follow shift
      // by one.
      if ( !(DBSpaUtil.isAutonomousDatabase(targetType) || DBSpaUtil.isRacDatabase(targetType)) )
      {
        whereClause.append(" AND STAT.INSTANCE_NUMBER = ?");
      }

      // Restrict the snapshots to the selected time period
      String awrTimePeriodOptionID = searchDef.getAWRTimePeriodOptionID();
      switch (awrTimePeriodOptionID)
      {
        case "LAST_24_HOURS":
        case "LAST_7_DAYS":
        case "LAST_31_DAYS":
          // All three preset periods share one placeholder, so the caller binds the number of days
          // for the chosen option. Any other option ID adds no time restriction.
          whereClause.append(" AND SS.BEGIN_INTERVAL_TIME >= sysdate-?");
          break;
        case "CUSTOMIZE_TIME_PERIOD":
          // A custom period is bounded by two snapshot IDs, bound in order as begin and then end,
          // both inclusive.
          whereClause.append(" AND SS.SNAP_ID >= ?")
                     .append(" AND SS.SNAP_ID <= ?");
          break;
        default:
      }

      // Add in the parameter filters
      whereClause.append(getWhereConditions(condition, 
                          1, false));
      sql.append(selectClause.toString())
       .append(fromClause)
       .append(whereClause.toString())
       .append(" ORDER BY STAT.ELAPSED_TIME_DELTA DESC");
    }
    return sql.toString();
  }
  
  /**
   * Get the SQL text from AWR Baseline source. 
   *
   * @param searchDef, search source definition.
   * @param condition, search condition.
   *
   * @return SQL text.
   * @throws SQLException
   */
  public static String getAWRBaselineSQLs(
    BaseSQLSearchSource searchDef,
    BaseSQLFilterCondition condition)
    throws SQLException
  {
    StringBuilder sql = new StringBuilder(1000);
    String targetType = searchDef.getTargetType();
    
    if (searchDef.getSearchAWRBaseline())
    {
      boolean isAwrPdbViewUsed= (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB());
      StringBuilder innerSelectClause= new StringBuilder(500);
      innerSelectClause.append("SELECT STAT.DBID, STAT.SQL_ID, STAT.PLAN_HASH_VALUE, STAT.PARSING_SCHEMA_NAME, ")
                  .append("SUM(STAT.ELAPSED_TIME_DELTA) AS ELAPSED_TIME_DELTA, B.BASELINE_NAME, B.BASELINE_ID, ")
                  .append("B.START_SNAP_ID, B.END_SNAP_ID, STAT.CON_DBID")
                  .append(getSelectColumnList(condition, 2, true))
                  .append((DBSpaUtil.isRacDatabase(targetType)? ", STAT.INSTANCE_NUMBER" : "")); 
      
      String innerFromClause=  isAwrPdbViewUsed?" FROM AWR_PDB_SQLSTAT STAT, AWR_PDB_BASELINE B"
                                                : " FROM DBA_HIST_SQLSTAT STAT, DBA_HIST_BASELINE B";
      
      StringBuilder whereClause = new StringBuilder(500);
      whereClause.append(" WHERE STAT.DBID = ?")
                 .append(" AND B.DBID = STAT.DBID");
      if ( !(DBSpaUtil.isAutonomousDatabase(targetType) || 
             DBSpaUtil.isRacDatabase(targetType)) )
      {
      
        whereClause.append(" AND STAT.INSTANCE_NUMBER = ?");
      }

      // Case when All baseline option is selected
      boolean isAllBaselineOption = searchDef.isAllBaselineOption();
      if (isAllBaselineOption)
      {
        ArrayList allBaselines = searchDef.getAllBaselines();
        for (int i=0; i < allBaselines.size(); i++)
        {
          // Each name gets its own parenthesised group, and with two or more names the groups are
          // ORed inside one outer parenthesis, so the OR never escapes the DBID and instance
          // predicates before it. For example, two names yield " AND ((B.BASELINE_NAME = ? ...) OR
          // (B.BASELINE_NAME = ? ...))". An empty list adds nothing, so every baseline of the DBID
          // qualifies.
          String b = (String)allBaselines.get(i);
  
          // Handle position 1
          if (i == 0)
          {
            whereClause.append(" AND ");
  
            // Handle multiple baselines
            if (allBaselines.size() > 1)
              whereClause.append("(");
          }
          else // Handle all other positions
            whereClause.append(" OR ");
  
          // Handle multiple baselines
          if (allBaselines.size() > 1)
            whereClause.append("(");
  
          whereClause.append("B.BASELINE_NAME = ?")
                     .append(" AND STAT.SNAP_ID >= B.START_SNAP_ID ")
                     .append(" AND STAT.SNAP_ID <= B.END_SNAP_ID");
  
          if (allBaselines.size() > 1)
            whereClause.append(")");
  
          // Handle multiple baselines
          if (i > 0)
          {
            // The outer parenthesis opened at position 0 is closed only on the last element; this
            // relies on i > 0, which holds only when there are at least two names, the same case
            // in which it was opened.
            if (i == allBaselines.size()-1)
              whereClause.append(")");
          }
        }
      }
      else // Case when individual baselines are selected
      {
        String baselineName = searchDef.getBaselineOption();
        // One bind placeholder is added for the baseline name; baselineName is not used here, so
        // the caller must bind that value in this position.
        whereClause.append(" AND B.BASELINE_NAME = ?")
                   .append(" AND STAT.SNAP_ID >= B.START_SNAP_ID")
                   .append(" AND STAT.SNAP_ID <= B.END_SNAP_ID");
      }
      
      // WhereCondition list
      whereClause.append(getWhereConditions(condition, 2, false,true,true,false))
                 .append(" GROUP BY STAT.DBID, STAT.SQL_ID, STAT.PLAN_HASH_VALUE, STAT.PARSING_SCHEMA_NAME, ")
                 .append("B.BASELINE_NAME, B.BASELINE_ID, B.START_SNAP_ID, B.END_SNAP_ID, STAT.CON_DBID")
                 .append(getGroupbyColumns(condition, 2))
                 .append((DBSpaUtil.isRacDatabase(targetType)? ", STAT.INSTANCE_NUMBER ": "")); 
      
      //build inner sql
      StringBuilder innerSQL = new StringBuilder(500);
      innerSQL.append(innerSelectClause.toString())
              .append(innerFromClause)
              .append(whereClause.toString());
      
      //first get sql_text from inner sql
      StringBuilder selectClause = new StringBuilder(500);
      selectClause.append("SELECT A.SQL_ID, SQL_TEXT, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, ")
                  .append("ELAPSED_TIME_DELTA, BASELINE_NAME, BASELINE_ID, START_SNAP_ID, END_SNAP_ID")
                  .append(getSelectColumnList(condition, 2))
                  .append((DBSpaUtil.isRacDatabase(targetType)? ", INSTANCE_NUMBER" : "")); 
      
      StringBuilder fromClause = new StringBuilder(500);
      // The inner aggregate is joined to the SQL text view afterwards, so the text column stays
      // out of the GROUP BY. The inner query selects DBID and CON_DBID so that this join can match
      // on them.
      fromClause.append(" FROM (")
                .append(innerSQL)
                .append(") A, ")
                .append(isAwrPdbViewUsed?"AWR_PDB_SQLTEXT TXT" : "DBA_HIST_SQLTEXT TXT");

      StringBuilder theWhereClause = new StringBuilder(500);
      theWhereClause.append(" WHERE A.SQL_ID = TXT.SQL_ID ")
                    .append(" AND A.DBID = TXT.DBID")
                    .append(" AND A.CON_DBID = TXT.CON_DBID")
                    .append(getWhereConditions(condition, 2, false,true,false,true));
      
      sql.append(selectClause.toString())
              .append(fromClause.toString())   
              .append(theWhereClause.toString())
              .append(" ORDER BY ELAPSED_TIME_DELTA DESC");
    }
    return sql.toString();
  }

  /**
   * Get the SQL text from SQL Tuning Set source. 
   *
   * @param searchDef, search source definition.
   * @param condition, search condition.
   *
   * @return SQL text.
   * @throws SQLException
   */
  public static String getSQLTuningSetSQLs(
    BaseSQLSearchSource searchDef,
    BaseSQLFilterCondition condition)
    throws SQLException
  {
    StringBuilder sql = new StringBuilder(500);

    if (searchDef.getSearchSTS())
    {
      // Build the select clause and add to the SQL
      StringBuilder selectClause = new StringBuilder(500);
      selectClause.append("SELECT SQL_ID, SQL_TEXT, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, ELAPSED_TIME, SQLSET_OWNER, SQLSET_NAME")
                  .append(getSelectColumnList(condition, 3)); 

      String fromClause=(TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())?
                             " FROM CDB_SQLSET_STATEMENTS" : " FROM DBA_SQLSET_STATEMENTS";

      StringBuilder whereClause = new StringBuilder(500);
      // Both owner and name are matched with LIKE, so the caller may bind patterns containing
      // wildcards.
      whereClause.append(" WHERE SQLSET_OWNER LIKE ? AND SQLSET_NAME LIKE ?")
      .append(getWhereConditions(condition, 3, false));
      sql.append(selectClause.toString())
              .append(fromClause)
              .append(whereClause.toString())
              .append(" ORDER BY ELAPSED_TIME DESC");
    }

    return sql.toString();
  }

  /**
   * Get all the SQL statements for the supplied filter condition.
   * Appends the SQL from all applicable sources.
   *
   * @param searchDef, search source definition.
   * @param condition, search condition.
   *
   * @return Vector of SQL text.
   * @throws SQLException
   */
  public static Vector<String> getAllSQLs(
    BaseSQLSearchSource searchDef,
    BaseSQLFilterCondition condition)
    throws SQLException
  {
    // Cursor cache, snapshot, baseline and tuning set queries are stored at indexes 0, 2, 4 and 6,
    // with a single-space separator between them. A source that is not selected appears as an
    // empty string, so the positions never shift.
    Vector<String> v = new Vector<String>();

    // cursor cache SQL
    v.add(getCursorCacheSQLs(searchDef, condition));
    v.add(" ");

    // AWR snapshot SQL
    v.add(getAWRSnapshotSQLs(searchDef, condition));
    v.add(" ");

    // AWR baseline SQL
    v.add(getAWRBaselineSQLs(searchDef, condition));
    v.add(" ");

    // SQL tuning set SQL
    v.add(getSQLTuningSetSQLs(searchDef, condition));

    return v;
  }

  /**************************************************************************
   * Private static methods
    *************************************************************************/

  //------------------------------------------------------------------------
  // Generate a list of columns for the select clause based on the
  // selected row elements.
  //------------------------------------------------------------------------
  private static String getSelectColumnList(BaseSQLFilterCondition condition, int type)
  {
    return getSelectColumnList(condition, type, false);
  }

  /**
   * Builds ", col, col..." for each flagged condition row that is not already part of the fixed
   * select list, so an empty result adds nothing. The type selects the column naming for each
   * source: 0 cursor cache, 1 snapshots, 2 baselines, 3 tuning sets.
   */
  private static String getSelectColumnList(BaseSQLFilterCondition condition, int type, boolean rollUp)
  {
    StringBuilder str = new StringBuilder(500);

    DataObjectList conditionsList = condition.getConditionsList();
    int length = conditionsList.getLength();
    for (int i=0; i < length; i++)
    {
      DictionaryData oneRow = (DictionaryData)conditionsList.getItem(i);

      boolean showColumn = ((Boolean)oneRow.selectValue(null, "showColumn")).booleanValue();
      String attrID = (String)oneRow.selectValue(null, "attributeID");
      String operator = (String)oneRow.selectValue(null, "operator");
      // The value entry must be non-null, since it is trimmed; a missing showColumn or value entry
      // causes a NullPointerException.
      String value = ((String)oneRow.selectValue(null, "value")).trim();

      if (showColumn) // only include the column in the select clause if it has
      {               // been flagged to be part of the result set
        // Skip if this attribute is in the always-shown list to avoid duplicates
        if (!BaseSQLConstants.isAlwaysShownAttribute(attrID))
        {
          // In roll-up mode SS_COMMAND_TYPE is left out of the inner select because
          // getGroupbyColumns never groups it.
          if (!rollUp || !attrID.equals("SS_COMMAND_TYPE"))
            str.append(", ").append(getSQLColumnName(attrID, type, rollUp));
        }
      }
    }

    return str.toString();
  }

  private static String getGroupbyColumns(BaseSQLFilterCondition condition, int type)
  {
    StringBuilder str = new StringBuilder(500);
  
    DataObjectList conditionsList = condition.getConditionsList();
    int length = conditionsList.getLength();
    for (int i=0; i < length; i++)
    {
      DictionaryData oneRow = (DictionaryData)conditionsList.getItem(i);
  
      boolean showColumn = ((Boolean)oneRow.selectValue(null, "showColumn")).booleanValue();
      String attrID = (String)oneRow.selectValue(null, "attributeID");
      String operator = (String)oneRow.selectValue(null, "operator");
      String value = ((String)oneRow.selectValue(null, "value")).trim();
  
      if (showColumn) // only include the column in the select clause if it has
      {               // been flagged to be part of the result set
        // Skip if this attribute is in the always-shown list, is a Delta SQL column or is SS_COMMAND_TYPE
        // to avoid invalid group by error.
        if (!BaseSQLConstants.isAlwaysShownAttribute(attrID) && !isDeltaSQLColumn(attrID) &&
            !attrID.equals("SS_COMMAND_TYPE"))
        {
          str.append(", ").append(getSQLColumnName(attrID, type));
        }
      }
    }
  
  
    return str.toString();
  }
  
  private static Log4jLogger s_log  =
    Log4jLogger.getInstance("em.searchSQLs");
}
