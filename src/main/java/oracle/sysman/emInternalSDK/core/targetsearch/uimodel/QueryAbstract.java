package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;

/**
 * QueryAbstract is the abstract QueryClass
 * Implemented shared methods for subclasses
 * 
 */
public abstract class QueryAbstract implements Query
{
  private QueryManager m_QueryManager;
  
  public void setQueryManager(QueryManager manager)
  {
    m_QueryManager = manager;
  }
  
  public QueryManager getQueryManager()
  {
    return m_QueryManager;
  }
  
  /**
   * get the page name for the query plan
   */
  public abstract String getPageName();
  
  /**
   * Build the pie query, adding all select and where 
   * fragments to the given StringBuilder.
   * 
   * @param sb the StringBuilder to append the SQL to
   */
   public void pieBuildQuery(StringBuilder sb, List<Column> columns, boolean useFilters)
   {
    // get the selected columns
    List<Column> colsWithCounts = m_QueryManager.getColumnMgr().getSelectedColumns();
    pieBuildQueryHelper(sb, columns, colsWithCounts, useFilters);
   }
  
  /**
   * Build the query after deciding which columns will be in the query and 
   * which the count will happen on.
   * 
   * @param sb the StringBuilder to append the SQL to
   * @param columns the list of columns that should be in the query
   * @param colsWithCounts the list of columns that require counts
   * @param useFilters whether to apply the column filters
   */
  private void pieBuildQueryHelper(StringBuilder sb, List<Column> columns, List<Column> colsWithCounts, boolean useFilters)
  {
    // The SQL is a filtered_targets WITH clause followed by one count subquery per column, joined
    // with UNION ALL. Each subquery returns prop_name, prop_value and value_count.
    ColumnManager columnMgr = m_QueryManager.getColumnMgr();

    // build the filtered_targets temp table.
    sb.append("WITH /* " + getPageName() + " Page Pie Query */ filtered_targets AS ");
    sb.append (" (SELECT ");
    sb.append (BASE_TABLE+"."+TARGETTYPE+" AS target_type, ");
    sb.append (BASE_TABLE+"."+TARGETGUID+" AS target_guid ");
    sb.append (" FROM "+BASE_TABLE);

    String table_str;
    String frag_str;
    StringBuilder sb_inner = new StringBuilder();

    ArrayList<String> tableList = new ArrayList<String>();
    tableList.add(BASE_TABLE);

    frag_str = "";
    boolean needAnd = false;
    
    if (useFilters)
    {
      // loop over all columns and have them add a filter
      for (Column column : columns)
      {
        table_str = column.getSQLTableName();
        QueryWhereFrag frag = column.getWhereFrag();

        if (null == frag) continue;

        frag_str = frag.appendPieFragment();

        // A column whose fragment is null adds no condition and no join.
        if (null == frag_str) continue;

        if (needAnd)
          sb_inner.append(" AND ");
        else
          needAnd = true;

        sb_inner.append (frag_str);

        // Each extra table is joined only once, on the target guid.
        if (!tableList.contains(table_str))
        {
          tableList.add(table_str);
          sb.append("  LEFT OUTER JOIN " + table_str);
          sb.append(" ON "+table_str+"."+TARGETGUID+" = "+BASE_TABLE+"."+TARGETGUID+" ");
        }
      }
    }

    // without filters, restrict to the target types of the type column
    if (!useFilters)
    {
      ColumnType typeCol = columnMgr.getType_col();
      List<ColumnListItem> target_types = typeCol.getArray();

      boolean needComma = false;
      frag_str = typeCol.getSQLTableName() + "." + typeCol.getSQLColumnName();
      frag_str = frag_str + " IN ( ";

      for (int count=0; count<target_types.size(); count++)
      {
        if (needComma)
          frag_str = frag_str + " , ";
        else
          needComma = true;

        frag_str = frag_str + " ? ";
      }

      frag_str = frag_str + " ) ";

      sb_inner.append (frag_str);

      if (!tableList.contains(typeCol.getSQLTableName()))
      {
        tableList.add(typeCol.getSQLTableName());
        sb.append(" LEFT OUTER JOIN " + typeCol.getSQLTableName());
        sb.append(" ON "+typeCol.getSQLTableName()+"."+TARGETGUID+" = "+BASE_TABLE+"."+TARGETGUID+" ");
      }
    }
    
    // With filters on but no fragments, sb_inner is empty and no WHERE is added.
    if (sb_inner.length() > 0)
    {
      sb.append(" WHERE ");
      sb.append(sb_inner);
    }
    sb.append (") ");

    // Finish with a query against filtered_targets, joined with each column table.
    boolean needUnion = false;

    for (Column column : colsWithCounts)
    {
      if (needUnion)
        sb.append(" UNION ALL");
      else
        needUnion = true;

      sb.append(constructColumnSubquery(column));
    }
  }
  
  /**
   * Build a column pie count query
   */
  protected StringBuilder constructColumnSubquery(Column column)
  {
    StringBuilder sb = new StringBuilder();

    sb.append(" SELECT '");
    sb.append(column.getLabelKey());
    sb.append("' AS prop_name, ");
    String table = column.getSQLTableName();

    // A type column is counted from filtered_targets itself instead of being joined to its own
    // table.
    if (column instanceof ColumnType)
      table = null;

    sb.append("to_char(");

    if (null != table)
      sb.append(table);
    else
      sb.append (" filtered_targets");

    sb.append(".");
    sb.append(column.getSQLColumnName());
    sb.append(") ");

    sb.append (" AS prop_value, ");
    sb.append(" COUNT(*) AS value_count ");
    sb.append(" FROM filtered_targets ");

    if (null != table)
    {
      // The column table is joined with a comma plus the guid condition in WHERE, so a target that
      // has no row in that table is not counted.
      sb.append("," + table);
      // Also link to table on guid
      sb.append(" WHERE filtered_targets."+TARGETGUID+" = ");
      sb.append(table + "." + TARGETGUID);
    }

    sb.append(" GROUP BY ");

    if (null != table)
      sb.append(table + ".");
    else
      sb.append ("filtered_targets.");

    sb.append(column.getSQLColumnName());

    return sb;
  }
  
  /**
   * Build the singlepie query adding all select and where
   * fragments to the given Stringbuilder.
   * 
   * Only the given column gets a count query.
   * 
   *  @param sb the StringBuilder to append the SQL to
   *  @param columns the columns to build the query with
   */
  public void singlePieBuildQuery(StringBuilder sb, List<Column> columns, ColumnAbstractList column, boolean useFilters)
  {
    // colWithCounts should only be the given column
    List<Column> colWithCount = new ArrayList <Column> ();
    colWithCount.add (column);
    pieBuildQueryHelper(sb, columns, colWithCount, useFilters);
  }
  
  /**
   * bindQueryVariables binds the query variables to the statement object
   * for a pie query
   * @param conn the connection
   * @param stmt the PreparedStatement to use for binding
   */
  public void bindPieQueryVariables(OracleConnection conn, OraclePreparedStatement stmt, List<Column> columns,
    boolean useFilters) throws SQLException
  {
    bindPieQueryVariablesHelper(conn, stmt, columns, useFilters);
  }
  
  /**
   * bind query variables for pie queries (all columns) or single pie (single column).
   * 
   * @param conn the connection
   * @param stmt the PreparedStatement to use for binding
   * @param columns the list of columns to bind
   * @param useFilters whether the column filters are bound
   */
  private void bindPieQueryVariablesHelper(OracleConnection conn, OraclePreparedStatement stmt, List<Column> columns,
    boolean useFilters) throws SQLException
  {
    // a query frag contains all the query fragments for a single column
    List<QueryWhereFrag> whereFrags = new ArrayList<QueryWhereFrag> ();

    // build up possible filter list
    if (useFilters)
    {
      for (Column column : columns)
      {
        QueryWhereFrag frag = column.getWhereFrag();
        if (null != frag)
            whereFrags.add (frag);
      }
    }

    // foreach item in the whereFrag, bind it's values
    // for the logic in the SQL to work correctly, you need an ORDER
    int index = 1;

    for (QueryWhereFrag aFrag : whereFrags)
      index = aFrag.bindVars (index, conn, stmt);
    
    if (!useFilters)
    {
      // get the type column aray so we can bind those values
      List<ColumnListItem> items = new ArrayList<ColumnListItem>();
      items.addAll(getQueryManager().getColumnMgr().getType_col().getArray());
      
      for (ColumnListItem item : items)
      {
        if ("_NULL".equals (item.getValue()))
        {
          stmt.setNull (index++, Types.VARCHAR);
          continue;
        }
        
        stmt.setString (index++, item.getValue());
      }
    }
  }
  
  /**
   * bindSingePieQueryVariables binds the query variables to the statement object
   * 
   * @param conn the connection
   * @param stmt the PreparedStatement to use for binding
   */
  public void bindSinglePieQueryVariables(OracleConnection conn, OraclePreparedStatement stmt, List<Column> columns,
    boolean useFilters) throws SQLException
  {
    bindPieQueryVariablesHelper(conn, stmt, columns, useFilters);
  }
}
