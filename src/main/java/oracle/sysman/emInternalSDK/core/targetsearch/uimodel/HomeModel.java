package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.conf.ConfigManager;

/** 
 * HomeModel is the model class for the target search UI.
 * 
 */
public abstract class HomeModel 
{

  /**
   * Must be set through setDataTree before performSearch; performSearch calls reset on it with no
   * null check.
   */
  private DataTree m_tree;
  private ColumnManager m_columnMgr;
  private PersistenceProvider m_PersistenceProvider;
  private QueryManager m_queryMgr;
  private boolean m_needCleanQuery = true;

  /**
   * Used when the page property is missing, is not a number, or is not positive.
   */
  private final int DEFAULT_TABLE_THRESHOLD = 2000;
  // This acts much like a constant, but is dynamic based on configuration.
  // The hidden preference name is based on the column page.
  private int m_tableThreshold = DEFAULT_TABLE_THRESHOLD;

  /**
   * The saved search format is label;;value with ";;;" between entries. For example, "a;;x;;;b;;y"
   * holds two columns. String.split treats these as regular expressions, but semicolons have no
   * special meaning there.
   */
  private final static String SEARCH_COLUMN_DELIMITER = ";;;";
  private final static String SEARCH_COLUMN_VALUE_DELIMITER = ";;";

  public HomeModel(PersistenceProvider persistenceProvider)
  {
    m_PersistenceProvider = persistenceProvider;
  }

  /**
   * Wire up Column and Manager objects
   * Prefill column values from the saved search string
   */
  public void initializeData(String savedSearchString)
  {
    // Get the physical table row threshold
    updateRowLimit();

    initializeMgrs();

    addPageTargetTypes();

    // The column manager must exist before this runs, so initializeMgrs has to come first.
    setUpSavedSearch(savedSearchString);

    setNeedCleanQuery(true);
  }

  /**
   * Every column is cleared first, so a null or empty string leaves all selections blank.
   */
  public void setUpSavedSearch(String savedSearchString)
  {
    // Clear out all selections
    for (Column col : m_columnMgr.getColumns())
      col.setValue("");

    if (null == savedSearchString || savedSearchString.isEmpty())
      return;

    // Key value pairs delimited by 3 semicolons 
    String[] cols = savedSearchString.split(SEARCH_COLUMN_DELIMITER);
    for (String column_plus_values : cols)
    {
      // Key, value delimited by 2 semicolons
      String[] column_val = column_plus_values.split(SEARCH_COLUMN_VALUE_DELIMITER);
      String column_key = column_val[0];
      // An entry with no ";;" part, or with an empty value, is skipped. An unknown label is
      // ignored.
      if (column_val.length > 1)
      {
        String values = column_val[1];
        Column column = m_columnMgr.getColumn(column_key);
        if (null != column) 
          column.setValue(values);
      }
    }
  }

  /**
   * Writes only columns that show a reset image, in the same format setUpSavedSearch reads. A
   * value containing ";;" would not read back the same way.
   */
  public String getCurrentSearchString()
  {
    String searchString = "";
    boolean needColDelimiter = false;

    for (Column column : m_columnMgr.getColumns())
    {
      if (column.getShowResetImage())
      {
        if (needColDelimiter)
          searchString += SEARCH_COLUMN_DELIMITER;
        else
          needColDelimiter = true;

        searchString += column.getLabelKey();
        searchString += SEARCH_COLUMN_VALUE_DELIMITER;
        searchString += column.getValue();
      }
    }

    return searchString;
  }

  public abstract String getPageTableLimitPropertyName();
  
  /**
   * Reload the row limit, clear the colors and rerun the search
   */
  public void reset()
  {
    // Get the physical table row threshold
    updateRowLimit();

    resetAllColors();

    setNeedCleanQuery(true);

    performSearch();
  }

  public void updateRowLimit()
  {
    // Get the physical table row threshold
    // Set to a known value indicating Property not read
    m_tableThreshold = -1;

    // Read a hidden preference
    String row_count = ConfigManager.getInstance().getProperty(getPageTableLimitPropertyName());
    if (null != row_count)
    {
      try 
      {
        int rows = Integer.parseInt(row_count);

        // Do minimal checking for valid thresholds
        if (rows > 0)
          m_tableThreshold = rows;
      }
      catch (NumberFormatException e)
      {
        // leaving as -1 is ok here
        m_tableThreshold = -1;
      }
    }

    // Set to the default if the property was not read, or read as unreasonable
    if (m_tableThreshold == -1)
      m_tableThreshold = DEFAULT_TABLE_THRESHOLD;
  }
  
  public void resetAllColors()
  {
    //Reset all colors when resetting
    for (Column col : getColumnMgr().getColumns())
    {
      if (col instanceof ColumnAbstractList)
      {
        for (ColumnListItem item : ((ColumnAbstractList) col).getArray())
          item.setColor(null);
      }
    }
  }

  /**
   * Create, modify or wire up Manager classes:
   * Column Manager
   * Query Manager
   * DataTree
   */
  public abstract void initializeMgrs();

  /**
   * Add all TargetTypeFrags to the universal TypeColumn
   */
  public abstract void addPageTargetTypes();

  /**
   * Execute pieQuery to populate pie columns
   * Execute tableQuery to populate table rows
   */  
  public void performSearch()
  {
    // Clean the data tree
    m_tree.reset();

    performPieSearch();

    if (isShowTable())
    {
      // Going to populate the table next, only query for the number
      // that we can fit in it.

      // use the first non-zero list column count
      int num_rows = getQueryRowCount();

      // Do some "threshold" checks
      if (num_rows > 0 && num_rows < getTableThreshold())
      {
        m_queryMgr.executeQuery();
        // updateParentGuids runs after the query loads rows and before fixupParentChild links
        // them. It does nothing unless a page overrides it.
        updateParentGuids();
        m_tree.fixupParentChild();
      }
    }
  }


  public void performPieSearch()
  {
    // Can assume queries are loaded here
    m_queryMgr.executePieQuery(needCleanQuery());
    // Only the first pie search after a reset or initialization uses a clean query; later ones do
    // not.
    setNeedCleanQuery(false);
  }

  public void updateParentGuids()
  {
    // Override in page specific model if needed
  }

  /**
   * Execute singlepieQuery to populate clicked on pie column see more box
   */
  public void performSeeMoreSearch(ColumnAbstractList column)
  {
    // Can assume queries are loaded here
    // This search retrieves all possibilities for this pie chart column (See More)
    m_queryMgr.executeSinglePieSearch(column, true, true);
  }

  public void performSinglePieSearch(ColumnAbstractList column)
  {
    // Can assume queries are loaded here
    m_queryMgr.executeSinglePieSearch(column, false, needCleanQuery());
  }

  /**
   * get row count for best table population
   */
  public int getQueryRowCount()
  {
    // first non-zero total count among the list columns
    int answer = 0;

    // Columns are checked in manager order, so the first list column with a positive total decides
    // the row count. The result is 0 if no list column has one.
    for (Column col : m_columnMgr.getColumns())
    {
      if (!(col instanceof ColumnAbstractList))
        continue;

      answer = ((ColumnAbstractList) col).getTotalCount();

      if (answer > 0)
        return answer;
    }

    return answer;
  }

  /**
   * get m_needCleanQuery
   */
  public boolean needCleanQuery()
  {
    return m_needCleanQuery;
  }

  public void setNeedCleanQuery(boolean needCleanQuery)
  {
    m_needCleanQuery = needCleanQuery;
  }

  /**
   * whether the table is shown; always true here
   */
  public boolean isShowTable()
  {
    return true;
  }

  /**
   * check if the given column is among the selected columns
   */
  public boolean hasSelectedColumn(Column column)
  {
    return m_columnMgr.getSelectedColumns().contains(column);
  }

  public boolean getHasModifiedColumns()
  {
    for (Column col : getColumnMgr().getColumns())
    {
      if (col.getShowResetImage())
        return true;
    }
    return false;
  }

  public int getTableThreshold()
  {
    return m_tableThreshold;
  }

  /**
   * Without a tree these getters return a new empty list instead of null.
   */
  public List<DataRow> getTableRootRows()
  {
    if (null != m_tree) 
      return m_tree.getRootRows();

    return new ArrayList<DataRow>();
  }

  public List<DataRow> getFlatList()
  {
    if (null != m_tree) 
      return m_tree.getFlatList();

    return new ArrayList<DataRow>();
  }



  public boolean isUseHierarchy()
  {
    if (m_columnMgr != null)
      return m_columnMgr.isUseHierarchy();

    return false;
  }

  public DataTree getDataTree()
  {
    return m_tree;
  }

  public void setDataTree(DataTree dataTree)
  {
    m_tree = dataTree;
  }

  public QueryManager getQueryMgr()
  {
    return m_queryMgr;
  }

  public void setQueryMgr(QueryManager queryMgr)
  {
    m_queryMgr = queryMgr;
  }

  public ColumnManager getColumnMgr()
  {
    return m_columnMgr;
  }

  public void setColumnMgr(ColumnManager columnMgr)
  {
    m_columnMgr = columnMgr;
  }



}
