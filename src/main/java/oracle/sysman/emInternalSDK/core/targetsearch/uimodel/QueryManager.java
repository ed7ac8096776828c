package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The QueryManager runs the database queries for the target list and the pie charts.
 * Instances are created through the factory method.
 * @see DataTree, ColumnManager
 */

public class QueryManager 
{
  private static final Logger s_log  = Logger.getLogger(QueryManager.class);

  private DataTree m_tree;
  private ColumnManager m_columnMgr;
  private Query m_query;

  public static QueryManager factory( DataTree tree, ColumnManager columnMgr ) 
  {
    QueryManager instance = new QueryManager();
    instance.m_tree = tree;
    instance.m_columnMgr = columnMgr;
    instance.m_query = null;
    return instance;
  }

  /**
   * Get the tree that the query rows will be added to
   * @return the data tree
   */
  public DataTree getDataTree()
  {
    return m_tree;
  }

  /**
   * Set the tree that the query rows will be added to
   * @param tree
   */
  public void setDataTree(DataTree tree) 
  {
    this.m_tree = tree;
  }

  /**
   * Get the column manager that contains the user settings.
   * @return the column manager
   */
  public ColumnManager getColumnMgr()
  {
    return m_columnMgr;
  }

  /**
   * Set the column manager that contains the user settings.
   * @param columnMgr
   */
  public void setColumnMgr(ColumnManager columnMgr) 
  {
    m_columnMgr = columnMgr;
  }

  /**
   * Get the query object that is supposed to be executed
   * @return the query
   */
  public Query getQuery() 
  {
    return m_query;
  }

  /**
   * Set the query object that is supposed to be executed
   * @param base
   */
  public void setQuery(Query base) 
  {
    m_query = base;
  }

  /**
   *  Execute the query to build the main target list, using the connection of the
   *  current execution context.
   */
  public void executeQuery()
  {
    OracleConnection conn = null;

    try
    {
      // The connection belongs to the execution context and is not closed here.
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      executeQuery(conn);
    }
    catch ( SQLException e )
    {
      // A SQL failure is logged and swallowed, so the caller sees no exception and the tree keeps
      // only the rows added before the failure.
      s_log.severe("Caught a SQL exception trying to execute list page query", e);
    }

  }

  /**
   * Execute a query - using the provided connection.  This is very much like executePieQuery, 
   * since it queries for something and then dissects the result.
   * @see executePieQuery
   * @param conn - Real connection, part of the transaction.
   * @throws SQLException
   */
  public void executeQuery(OracleConnection conn) throws SQLException
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet cursor = null;
    int debug_row_count = 0;
    List< Column > columns = null;

    columns = m_columnMgr.getColumns();

    try
    {
      StringBuilder sb = new StringBuilder();
      // The SQL text and the later bind step both use the same column list, so the placeholders
      // and the bound values stay in step.
      m_query.buildTableQuery( sb, columns );

      String query = sb.toString();
      if ( s_log.isFineEnabled() ) 
        s_log.fine( "Executing SQL: " + query );

      stmt = (OraclePreparedStatement) conn.prepareStatement( query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
      
      int default_prefetch = stmt.getRowPrefetch();
      // Raise the row prefetch to at least 100 rows per round trip, but keep a larger driver
      // default as it is; e.g. a default of 10 becomes 100, and a default of 500 stays 500.
      int prefetch = ( 100 > default_prefetch ) ? 100 : default_prefetch;
      stmt.setRowPrefetch(prefetch);
      
      stmt.clearParameters();
      m_query.bindTableQueryVariables( conn, stmt, columns );

      cursor = (OracleResultSet) stmt.executeQuery();

      // Column positions are looked up once on the open cursor, before any row is processed.
      m_query.cursorFindColumns( cursor );

      while ( cursor.next() )
      {
        m_query.processRow( cursor, m_tree );
        ++debug_row_count;
      }
    }
    finally
    {
      // Runs even when the build, bind or fetch throws, so the statement and cursor are always
      // released; the row count logged is the number processed before any failure.
      JDBCUtil.close( stmt, cursor );
      if ( s_log.isFineEnabled() ) 
        s_log.fine("QueryManager processed "+debug_row_count+" rows");
    }
  }  
  
  /**
   * Run the pie query for the columns of the column manager.  Without a clean query only the
   * filtered query runs; with one, the unfiltered query runs first and the filtered query
   * follows only when there are modified columns.
   * 
   * @param needCleanQuery Do we need to make a pie query without active filters   
   */
  public void executePieQuery(boolean needCleanQuery)
  {
    OracleConnection conn = null;

    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      boolean doneOneSearch = false;
      
      if( needCleanQuery ){
        // Runs first because each pass resets and refills the same column counts, so a later
        // filtered pass overwrites the clean counts.
        executePieQuery (conn, false );
        doneOneSearch = true;
      } 

      // The filtered query runs alone when no clean query was asked for; after a clean query it
      // runs only if some column is modified, since otherwise both queries give the same result.
      if( !doneOneSearch || m_columnMgr.hasModifiedColumns()){
        executePieQuery (conn, true );
      } 
    }
    catch ( SQLException e )
    {
      s_log.severe("Caught a SQL exception trying to execute pie chart query", e);

    }
  }
  
  /**
   * Similar to the function above, except that it is used on a column that has an overflow list of elements.
   * This searches on one specific column.
   * @param column
   */
  public void executeSinglePieSearch(ColumnAbstractList column, boolean excludeThisColumn, boolean needCleanQuery)
  {
    OracleConnection conn = null;

    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      boolean doneOneSearch = false;
      
      if(needCleanQuery){
        executeSinglePieSearch( conn, column, excludeThisColumn, false );
        doneOneSearch = true;
      }   
      if( !doneOneSearch || m_columnMgr.hasModifiedColumns()){
        executeSinglePieSearch( conn, column, excludeThisColumn, true );
      }       
    } 
    catch ( SQLException e )
    {
      // As with the other entry points, this failure is logged at severe level and swallowed.
      s_log.severe("Caught a SQL exception trying to execute see more query", e);
    }
  }  
  
  /**
   * Execute a pie query - using the provided connection.  This is very much like executeQuery, 
   * since it queries for something and then dissects the result.
   * 
   * The counts for the pie queries are actually attached to the individual columns - not to
   * the query itself, so some work needs to be done before returning.
   * 
   * @see executeQuery
   * @param conn - Real connection, part of the transaction.
   * @return A list of ColumnAbstractList, each of which contain their own counts for totals.
   * @throws SQLException
   */
  public List< ColumnAbstractList> executePieQuery(OracleConnection conn, boolean useFilters) throws SQLException
  {
    Map< String, List< ColumnListItem > > slices = new HashMap< String, List< ColumnListItem > >();
    OraclePreparedStatement stmt = null;
    OracleResultSet cursor = null;
    int debug_row_count = 0;
    List< Column > columns;

    try
    {
      StringBuilder sb = new StringBuilder();

      columns = m_columnMgr.getColumns();
      m_query.pieBuildQuery( sb, columns, useFilters );

      String query = sb.toString();

      stmt = (OraclePreparedStatement) conn.prepareStatement( query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
      
      int default_prefetch = stmt.getRowPrefetch();
      int prefetch = ( 100 > default_prefetch ) ? 100 : default_prefetch;
      stmt.setRowPrefetch(prefetch);
      
      stmt.clearParameters();
      m_query.bindPieQueryVariables( conn, stmt, columns, useFilters );

      cursor = (OracleResultSet) stmt.executeQuery();

      while ( cursor.next() )
      {
        addPieData( cursor, slices );
        ++debug_row_count;
      }
    }
    finally
    {
      JDBCUtil.close( stmt, cursor );
      if ( s_log.isFineEnabled() ) 
        s_log.fine("QueryManager processed "+debug_row_count+" rows for pie query");
    }

    // The column counts are reset and refilled only after the cursor is closed, and only when the
    // fetch succeeded; an exception leaves the old counts in place.
    List< ColumnAbstractList > pies = processSlices( columns, slices );
    // This must follow processSlices, because it reads the status and type totals that were just
    // refilled.
    verifySlices( pies );

    return pies;
  }

  /**
   * If the status column is selected, make sure the returned pies contain it and add a
   * N/A slice for the targets that have a type but no status.
   * @param pies
   */
  protected void verifySlices(List< ColumnAbstractList > pies)
  {
    // Position of the status column among the selected columns; below zero means status is not
    // shown, so no N/A slice is added.
    int statusPieIndex = m_columnMgr.getSelectedColumns().indexOf( m_columnMgr.getStatus_col() );
    int statusDataIndex = pies.indexOf( m_columnMgr.getStatus_col() );

    if ( statusPieIndex >= 0 )
    {
      if ( statusDataIndex < 0 ) 
      {
        // The status column joins the pies even when the query returned no status rows, so its N/A
        // slice still appears.
        pies.add( m_columnMgr.getStatus_col() );
        statusDataIndex = pies.indexOf( m_columnMgr.getStatus_col() );
      }
      int status_count = m_columnMgr.getStatus_col().getTotalCount();
      int type_count = m_columnMgr.getType_col().getTotalCount();
      // Targets counted by type but not by status make up the N/A slice; e.g. 120 typed and 95
      // with a status gives 25.
      int na_count = type_count - status_count;
      pies.get( statusDataIndex ).addItem( AvailState.AVAIL_STATE_NA.getStatusCode()+"", na_count );          
    }
  }  
  
  /**
   * Execute a pie query for a single column - using the provided connection.  
   * This is very much like executePieQuery except that it only computes
   * the result for one column.
   * 
   * The counts for the pie queries are actually attached to the individual columns - not to
   * the query itself, so some work needs to be done before returning.
   * 
   * @see executeQuery
   * @param conn - Real connection, part of the transaction.
   * @return A list of ColumnAbstractList, each of which contain their own counts for totals.
   * @throws SQLException
   */
  private List< ColumnAbstractList> executeSinglePieSearch( OracleConnection conn, ColumnAbstractList oneColumn, boolean excludeThisColumn, boolean useFilters ) throws SQLException
  {
    Map< String, List< ColumnListItem > > slices = new HashMap< String, List< ColumnListItem > >();
    OraclePreparedStatement stmt = null;
    OracleResultSet cursor = null;
    int debug_row_count = 0;

    try
    {
      StringBuilder sb = new StringBuilder();

      List<Column> columns = new ArrayList<Column>();
      // The column list is a copy, so removing the column leaves the column manager's list
      // unchanged.
      columns.addAll( m_columnMgr.getColumns() );
      
      if(excludeThisColumn){
        columns.remove( oneColumn );
      }

      m_query.singlePieBuildQuery( sb, columns, oneColumn, useFilters );

      String query = sb.toString();

      stmt = (OraclePreparedStatement) conn.prepareStatement( query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
      
      int default_prefetch = stmt.getRowPrefetch();
      int prefetch = ( 100 > default_prefetch ) ? 100 : default_prefetch;
      stmt.setRowPrefetch(prefetch);
      
      stmt.clearParameters();
      m_query.bindSinglePieQueryVariables( conn, stmt, columns, useFilters );

      cursor = (OracleResultSet) stmt.executeQuery();

      while ( cursor.next() )
      {
        addPieData( cursor, slices );
        ++debug_row_count;
      }
    }
    finally
    {
      JDBCUtil.close( stmt, cursor );
      if ( s_log.isFineEnabled() ) 
        s_log.fine("QueryManager processed "+debug_row_count+" rows for see more query");
    }

    // Only the searched column is reset, so the other columns keep their counts.
    List<Column> clearCol = new ArrayList<Column>();
    clearCol.add( oneColumn );
       
    return processSlices( clearCol, slices );
  }  
  
  /**
   * The counts for the resulting pie portions - pies - are all segmented out by column.
   * The counts of the given columns are reset before the new data is added.
   * @param columnsToReset Columns whose counts are reset first
   * @param column_map Takes column names into the list items found for them
   * @return A list of ColumnAbstractList that received data.
   */
  private List< ColumnAbstractList > processSlices(List<Column> columnsToReset, 
                                                   Map< String, List< ColumnListItem > > column_map )
  {
    // Counts are reset even for columns that receive no rows, so they show empty rather than
    // stale.
    for( Column col : columnsToReset){
      if ( col instanceof ColumnAbstractList ){
        ((ColumnAbstractList) col).resetCounts();
      }
    }
    
    List< ColumnAbstractList > pies = new ArrayList< ColumnAbstractList >();
    
    for ( Entry< String, List< ColumnListItem > > column_with_items : column_map.entrySet() )
    {
      Column column = m_columnMgr.getColumn( column_with_items.getKey() );
      // Names with no list column here are skipped; the instanceof test also fails on null, so the
      // null check below always passes.
      if ( !( column instanceof ColumnAbstractList) ) 
      {
        continue;
      }
      ColumnAbstractList col = (ColumnAbstractList) column;

      if ( null != col )
      {
        for ( ColumnListItem item : column_with_items.getValue() )
        {
          col.addItem( item );
        }
        pies.add( col );
      }
    }
    return pies;
  }  
 
  /**
   * Read one row of the pie query (column name, value, count) and add it to the
   * list of items kept for that column.
   * 
   * @param cursor Call to retrieve data
   * @param columnMap Map to store everything into
   */
   public void addPieData(OracleResultSet cursor, Map< String, List< ColumnListItem > > columnMap)
   {
     try 
     {
       // The pie query must return the column name, value and count as its first three columns.
       String name = cursor.getString(1);
       String value = cursor.getString(2);
       int count = cursor.getInt(3);

       ColumnListItem item = new ColumnListItem(value, count);

       if (columnMap.containsKey(name))
       {
         columnMap.get(name).add( item );
       }
       else
       {
         List < ColumnListItem > itemList = new ArrayList < ColumnListItem > ();
         itemList.add( item );
         columnMap.put(name, itemList);
       }
     } 
     catch (SQLException e) 
     {
       // A row that cannot be read is logged and dropped, and the loop carries on with the next
       // row.
       s_log.fine("Error creating pie chart "+e);
     }
   }
}
