package oracle.sysman.eml.ecm.snap;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

// This class contains member variables:
// - m_uiOn          : include this table in UI, this includes this table's children to be in the UI 
// - m_compareOn     : include this table when comparing, this includes this table's children to be included for comparison
// - m_compareUIOn   : when comparing, include this table name in UI for comparison, 
// - m_isSingleRow   : true if table is single row, i.e. table with no key columns of its own

public class Table
{
  private static final Category s_log = Category.getInstance(Table.class.getName());

  // XML tag names for metadata parsing
  static final String TAG = "TABLE";
  static final String NAME = "N";
  static final String NAME_CASE_INSENSITIVE = "NAME";
  static final String UI_NAME = "UI_NAME";
  // Specifies whether the table holds at most one row.
  static final String IS_SINGLE_ROW = "SINGLE_ROW";
  // Specifies if the vector of values for this table comes from ECM repository, SDK or mixed one.
  static final String DATA_SOURCE  = "DATA_SOURCE";
  // Name of the SDK view to get the collection from.
  static final String SDK_VIEW_NAME = "SDK_VIEW_NAME";
  static final String INDEXES       = "INDEXES";
  
  private String m_name           = null;

  // Maximum allowed length of a table name.
  static final int MAX_ALLOWED_TABLE_NAME = 30;
  // Table names longer than this produce a warning.
  static final int MAX_UNTRUNCATED_TABLE_NAME = 
      MAX_ALLOWED_TABLE_NAME - 2 - 3;

  private String m_displayName    = null;
  // Following can be NULL
  private Table m_parentTable       = null;
  // True if you want anything from the table to show up in UI. 
  private boolean m_uiOn        = false;
  // True if you want to move the table for comparison.
  private boolean m_compareOn   = false;
  // True if you want to show the table on Differences page. 
  private boolean m_compareUIOn      = false;
  // True if you want to move the table into history.
  private boolean m_historyOn   = false;
  // True if you want to show the table's history in UI.
  private boolean m_historyUIOn = false;
  // Do we expect only one row in the table or multiple rows?  
  private boolean m_isSingleRow = false;
  // Use SDK data collection instead of / or in addition to ECM.
  private String DEFAULT_DATA_SOURCE = "A";
  private String m_dataSource = DEFAULT_DATA_SOURCE;
  // Name of the view from which the table gets its data. 
  private String m_sdkViewName = null;

  //-------------------------------------------------------------
  // information useful to manipulate table and columns
  //
  // contains only by Table objects.  
  private ArrayList/*<Table>*/   m_childTables        = null;
  //

  private HashMap/*<name, Column>*/  m_columnsByName  = null;
  //
  private ArrayList/*<Column>*/  m_columns            = null;   // is used in loading time.

  private HashMap/*<name, Index>*/   m_indexesByName  = null;
  private ArrayList/*<Index>*/   m_indexes            = null;   // is used in loading time.
  private static final short EXPECTED_NUMBER_OF_INDEXES = 1;

  //-------------------------------------------------------------
  // information after processing is finished
  //
  private ArrayList/*<Column>*/  m_ancestorKeyColumns         = null;  // null is a value! It means that it is not computed, it != no ancestor keys.
  //
  private ArrayList/*<Column>*/  m_uiColumns                  = null;   // filled as columns are added
  private ArrayList/*<Column>*/  m_keyColumns                 = null;
  private static final short EXPECTED_NUMBER_OF_COLUMNS = 10;
  private static final short EXPECTED_NUMBER_OF_UI_COLUMNS = 5;
  private static final short EXPECTED_NUMBER_OF_KEY_COLUMNS = 3;


  Table(String name)
  {
    m_name = name;
    // Every Table must have a name; the other fields may stay unset until parsing fills them.
    if (m_name == null)
      throw new IllegalArgumentException("Internal Error: Tried to initialize a table with no name.");
      m_childTables = new ArrayList/*<Table>*/(0);
      m_indexesByName  = new HashMap/*<name, Index>*/(EXPECTED_NUMBER_OF_INDEXES);
      m_indexes        = new ArrayList/*<Index>*/(EXPECTED_NUMBER_OF_INDEXES);
      m_columnsByName  = new HashMap/*<name, Column>*/(EXPECTED_NUMBER_OF_COLUMNS);
      m_columns        = new ArrayList/*<Column>*/(EXPECTED_NUMBER_OF_COLUMNS);
      m_uiColumns      = new ArrayList/*<Column>*/(EXPECTED_NUMBER_OF_UI_COLUMNS);
      m_keyColumns     = new ArrayList/*<Column>*/(EXPECTED_NUMBER_OF_KEY_COLUMNS);
  }
  
  Table(String name, boolean uiOn, boolean compareOn, boolean compareUIOn, boolean historyOn, boolean historyUIOn)
  {
    this(name);
    m_uiOn        = uiOn;
    m_compareOn   = compareOn;
    m_compareUIOn      = compareUIOn;
    m_historyOn   = historyOn;
    m_historyUIOn = historyUIOn;
  }

  /** Returns the table's name. */
  public String getName()
  {
    return m_name;
  }
  
  /** Returns the table's display name. */
  public String getDisplayName()
  {
    return m_displayName;
  }
  
  /** Sets a table display name. */
  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  /** Returns the table's parent or null if the table is a top-level one. */
  public Table getParentTable()
  {
    return m_parentTable;
  }

  void setParentTable(Table parentTable)
  {
    m_parentTable = parentTable;
  }

  /** Is the table visible in UI? */
  public boolean isUIOn()
  {
    return m_uiOn;
  }

  /** Sets whether the table is visible in UI. */
  void setUIOn(boolean uiOn)
  {
    m_uiOn = uiOn;
  }


  /** Is the table comparable? */
  public boolean isCompareOn()
  {
    return m_compareOn;
  }

  void setCompareOn(boolean compareOn)
  {
    m_compareOn = compareOn;
  }


  /** Is the table visible on ui comparing page? */
  public boolean isCompareUIOn()
  {
    return m_compareUIOn;
  }

  void setCompareUIOn(boolean compareUIOn)
  {
    m_compareUIOn = compareUIOn;
  }

  /** Is the table to be tracked in history? */
  public boolean isHistoryOn()
  {
    return m_historyOn;
  }

  /** Sets whether to track changes in the table. */
  void setHistoryOn(boolean historyOn)
  {
    m_historyOn = historyOn;
  }


  /** Is the table's history to be shown on UI? */
  public boolean isHistoryUIOn()
  {
    return m_historyUIOn;
  }

  /** Sets whether the table's history is to be shown in UI. */
  void setHistoryUIOn(boolean historyUIOn)
  {
    m_historyUIOn = historyUIOn;
  }

  /**
   * Returns true if and only if the table is expected to contain
   * zero or one row.
   */
  public boolean isSingleRow()
  {
    return m_isSingleRow;
  }

  /** Marks the table as a one that contains 0 or 1 rows. */
  void setSingleRow(boolean isSingleRow)
  {
    m_isSingleRow = isSingleRow;
  }
  
  /** Returns a DATA_SOURCE attribute value for this table. */
  public String getDataSource()
  {
    return m_dataSource;
  }
  
  /** Sets a DATA_SOURCE attribute value for this table. */
  void setDataSource(String dataSourceValue)
  {
    // A null value falls back to the default "A". A value that is not null is stored unchecked;
    // isDataSourceValid() later accepts only "A", "N" or "R".
    m_dataSource = (dataSourceValue == null) ? DEFAULT_DATA_SOURCE : dataSourceValue;
  }
  
  /** Checks whether DATA_SOURCE attribute, set for this table, has a valid value. */
  boolean isDataSourceValid()
  {
    if (m_dataSource == null)
    {
      return false;
    }
    
    if (m_dataSource.length() != 1)
    {
      return false;
    }
    
    switch(m_dataSource.charAt(0))
    {
      case 'A' : // drop through to return statement
      case 'N' : // drop through to return statement
      case 'R' : return true;
      default  : return false;
    }
  }
  
  /** Returns a name of a view from which this table gets its data. */
  public String getSdkViewName()
  {
    return m_sdkViewName;
  }
  
  /** Sets a name of a view from which this table's data is retrieved. */
  public void setSdkViewName(String viewName)
  {
    m_sdkViewName = viewName;
  }

  /** Initializes the table upon first parsing it from XML metadata file. */
  // Called during parsing the table tag.
  public void init(Attributes attribs, Locator locator) throws SAXParseException
  {
    // Any value other than exactly "Y", including a missing attribute, makes the table multi-row.
    m_isSingleRow = "Y".equals(attribs.getValue(IS_SINGLE_ROW));
    // This will set DEFAULT_DATA_SOURCE if the string is null.
    setDataSource(attribs.getValue(DATA_SOURCE));
    m_dataSource = getDataSource();
    setSdkViewName(attribs.getValue(SDK_VIEW_NAME));
  }
  
  private Metadata m_metadata = null;
  
  private Metadata getMetadata()
  {
    return m_metadata;
  }
  
  void setMetadata(Metadata metadata)
  {
    m_metadata = metadata;
  }
  
  /** Returns an ArrayList of child (Table objects) of this table. */
  public ArrayList/*<Table>*/ getChildren()
  {
    // Empty collections are reported as null rather than as empty lists, so callers test for null
    // and not for size 0.
    return (m_childTables.isEmpty() ? null : m_childTables);
  }

  /** Adds a child table of this table to the child table's list. */
  void addChild(Table table)
  {
    m_childTables.add(table);
  }

  /** Returns the table's own (not the inherited one) column by its name. */
  public Column getColumn(String columnName)
  {
    return (Column) m_columnsByName.get(columnName);
  }

  /**
   * A helper function used by getColumnFromAllColumns()
   * Retrieves an ancestor key column given its name or null if no such column exists.
   * The original table columns are not taken into account.
   */
  public Column getAncestorKeyColumn(String columnName)
  {
    ArrayList ancestorKeyColumns = getAncestorKeyColumns();
    if (ancestorKeyColumns == null)
    {
      return null;
    }
    else
    {
      Column column = null;
      for (int i = 0, num = ancestorKeyColumns.size(); i < num; i++)
      {
        column = (Column) ancestorKeyColumns.get(i);
        if (column.getName().equals(columnName))
          return column;
      }
      // Not found.
      return null;
    }
  }

  /** Returns an ArrayList of Index objects of this table. */
  public ArrayList/*<Index>*/ getIndexes()
  {
    return (m_indexes.isEmpty() ? null : m_indexes);
  }

  /**
   * Retrieves a column - either own or inherited - given its name.
   * Returns null if no column exists with the given name.
   */
  public Column getColumnFromAllColumns(String columnName)
  {
    Column column = getColumn(columnName);
    return ((column != null) ? column : getAncestorKeyColumn(columnName));
  }

  /**
   * Returns an ArrayList of columns that this table has.
   * @see #getAllColumns()
   */
  public ArrayList/*<Column>*/ getColumns()
  {
    return (m_columns.isEmpty() ? null : m_columns);
  }

  /**
   * Returns an array of list of key columns taken from all the ancestor tables.
   */
  
  public ArrayList/*<Column>*/ getAncestorKeyColumns()
  {
    // Null covers both "not computed yet" and "no ancestor keys", so callers cannot tell the two
    // apart.
    return ((m_ancestorKeyColumns == null) ? null : 
            (m_ancestorKeyColumns.isEmpty() ? null : m_ancestorKeyColumns));
  }

  public ArrayList/*<Column>*/ getUIColumns()
  {
    return (m_uiColumns.isEmpty() ? null : m_uiColumns);
  }

  /**
   * Returns an array of list of key columns the table has on its own.
   */
  public ArrayList/*<Column>*/ getKeyColumns()
  {
    return (m_keyColumns.isEmpty() ? null : m_keyColumns);
  }

  /**
   * Returns an array of list of context columns the table has on its own,
   * or null if there are no context columns.
   */
  public ArrayList/*<Column>*/ getContextColumns()
  {
    ArrayList contextColumns = new ArrayList/*<Column>*/(0);
    for (int i = 0, numCol = m_columns.size(); i < numCol; i++)
    {
      Column column = (Column) m_columns.get(i);
      if (column.isContext())
      {
        contextColumns.add(column);
      } 
    }
    return contextColumns.isEmpty() ? null : contextColumns;
  }

  /**
   * Returns an array of list of columns the table has together with their inherited columns. 
   */
  public ArrayList/*<Column>*/ getAllColumns()
  {
    return addArrayLists(getAncestorKeyColumns(), getColumns());
  }
  
  /**
   * Returns an array of list of the keys of this table together with their inherited keys. 
   */
  public ArrayList/*<Column>*/ getAllKeyColumns()
  {
    return addArrayLists(getAncestorKeyColumns(), getKeyColumns());
  }

  // Adds two ArrayLists of the same type and return their
  // aggregation. Both ArrayList objects or their vales are
  // not changed by this call.
  private ArrayList/*<Column>*/ addArrayLists(ArrayList/*<Column>*/ list1,
                                      ArrayList/*<Column>*/ list2)
  {
    if (list1 != null)
    {
      if (list2 != null)
      {
        // Both list1 and list2 are not null, need to build a composition of both.
        ArrayList arrayListResult = (ArrayList) list1.clone();
        arrayListResult.addAll(list2);
        return arrayListResult;
      }
      else
      {
        // Only list1 is not null.
        return list1;
      }
    }
    else if (list2 != null)
    {
      // Only list2 is not null.
      return list2;
    }
    else
    {
      // Both list1 and list2 are nulls.
      return null;
    }
  }
    
  void addColumn(Column column)
  {
    m_columnsByName.put(column.getName(), column);
    m_columns.add(column);
    if(column.isKey())
    {
      m_keyColumns.add(column);
    }
    if(column.isUIOn())
    {
      m_uiColumns.add(column);
    }
    column.setTable(this);
  }
  
  /**
   * Returns this table index with the given name or null if no such index exists.
   * Returns only the table's own indexes, not inherited ones from other tables.
   */
  public Index getIndex(String indexName)
  {
    return (Index) m_indexesByName.get(indexName);
  }

  void addIndex(Index index)
  {
    m_indexesByName.put(index.getName(), index);
    m_indexes.add(index);
    index.setTable(this);
  }

  // Resolves the LINK column name of each column to the Column object;
  // throws if the link column does not exist in this table.
  private void resolveLinkColumns()
  {
    for (int i = 0, numCol = m_columns.size(); i < numCol; i++)
    {
      // column link
      Column column = (Column) m_columns.get(i);
      String linkColumnName = column.getLinkColumnName();
      if(linkColumnName != null)
      {
        Column linkColumn = (Column) m_columnsByName.get(linkColumnName);
        // The link column has to be an own column of this table; inherited keys are not searched.
        if(linkColumn == null)
        {
          Metadata md = getMetadata();
          String snapshotType = md != null ? md.getSnapshotType() : "(unknown snapshot type)";
          String targetType = md != null ? md.getTargetType() : "(unknown target type)";
          s_log.error("ECM: Could not find link column \"" + linkColumnName +
                      "\" for column \"" + column.getName() + "\" in table \"" + getName() + 
                      "\" for target type " + targetType + " and snapshot type " + snapshotType);
          throw new IllegalStateException("Could not find link column \"" + linkColumnName +
                                          "\" for column \"" + column.getName() + "\" in table \"" + getName() + 
                                          "\" for target type " + targetType + " and snapshot type " + snapshotType);
        }
        column.setLinkColumn(linkColumn);
        // The name is cleared once the column is resolved, so running this again skips columns
        // that are already resolved.
        column.setLinkColumnName(null); // not needed anymore.
      }
    } // for all columns
  }

  /**
   * Function for passing down the list of ancestor keys.
   * This function fills the m_ancestorKeyColumns field in this table and
   * all its child tables. 
   */
  void computeAncestorKeyColumns(ArrayList/*<Column>*/ ancestorKeyColumns)
  {
    // A null or empty list is stored as given. getAncestorKeyColumns() reports both cases as null.
    m_ancestorKeyColumns = ancestorKeyColumns;
    if (m_ancestorKeyColumns != null && !m_ancestorKeyColumns.isEmpty())
    {
      for (int i = 0, num = m_ancestorKeyColumns.size(); i < num; i++)
      {
        Column column = (Column) m_ancestorKeyColumns.get(i);
        String columnName = column.getName();
        
        // Check if a column with the same name exists in own columns.
        // If so, we get a consistency problem here.
        if (getColumn(columnName) != null)
        {
          throw new IllegalStateException("Table \"" + getName() + 
                                          "\" with column \"" + columnName + 
                                          "\" has an ancestor table \"" + column.getTable().getName() + 
                                          "\" with a key column with the same name. " +
                                          "This is not allowed.");
        }
      }
    }
    
    // Recurse only for tables that actually have child tables.
    int childNum = m_childTables.size();
    if (childNum > 0) // optimization!
    {
      //
      // If no ancestor keys exist, then only the keys of this table have
      // to be propagated to children, with no keys from the ancestors.
      // Otherwise, all the keys of this table together with the ancestors
      // keys have to be propagated to children tables.
      ArrayList childAncestorKeyColumns;
      // This branch checks the parameter rather than m_ancestorKeyColumns; both refer to the same
      // list here.
      if (ancestorKeyColumns == null)
      {
        // Each child gets a fresh copy, so adding this table's keys never changes the list stored
        // in the parent. For example, parent keys [A] and own keys [B] give children [A, B].
        childAncestorKeyColumns = m_keyColumns.isEmpty() ? null :
                                    (ArrayList) m_keyColumns.clone();
      }
      else
      {
        childAncestorKeyColumns = (ArrayList) ancestorKeyColumns.clone();
        childAncestorKeyColumns.addAll(m_keyColumns);
      }

      for (int i = 0; i < childNum; i++)
      {
        ((Table) m_childTables.get(i)).computeAncestorKeyColumns(childAncestorKeyColumns);
      }
    } // if 
  }

  /**
   * Derived ignores/def flags are recomputed from the table's children and columns.
   * 
   * @see #computeAncestorKeyColumns
   */
  void recomputeIgnores()
  {
    // default is false.
    m_uiOn         = false;
    m_compareOn    = false;
    m_compareUIOn  = false;
    m_historyOn    = false;
    m_historyUIOn  = false;

    // recompute children first.
    ArrayList children = getChildren();
    if(children != null)
    {
      Table child;
      int numChildren = children.size();
      for (int i = 0; i < numChildren; i++)
      {
        child = (Table)children.get(i);
        // Children are recomputed before their flags are read, so the result propagates bottom-up
        // through the whole tree.
        child.recomputeIgnores();
        // Apply this table's uiOn DEF attribute based on that of their children.
        if(child.isUIOn())     m_uiOn = true;
        if(child.isCompareOn())     m_compareOn = true;
        if(child.isCompareUIOn())   m_compareUIOn = true;
        if(child.isHistoryOn())     m_historyOn = true;
        if(child.isHistoryUIOn())   m_historyUIOn = true;
      }
    }

    for (int i = 0, numCol = m_columns.size(); i < numCol; i++)
    {
      Column column = (Column) m_columns.get(i);
      if(column.isUIOn())       m_uiOn = true;
      if(column.isCompareOn())       m_compareOn = true;
      if(column.isCompareUIOn())     m_compareUIOn = true;
      if(column.isHistoryOn())       m_historyOn = true;
      if(column.isHistoryUIOn())     m_historyUIOn = true;
    }

    // If table is UI on but has no UI columns, 
    // meaning the UI page is empty - just put context columns into UI (just to look nicer).
    if(getUIColumns() == null)
    {
      if(m_uiOn)
      {
        ArrayList contextColumns = getContextColumns();
        if(contextColumns != null)
        {
          for (int i = 0, contextNum = contextColumns.size(); i < contextNum; i++)
          {
            ((Column)contextColumns.get(i)).setUIOn(true);
          }
        }
        else  // no context keys
        {
          // And still empty UI! put the table's own key columns into UI.
          for (int i = 0, keyNum = m_keyColumns.size(); i < keyNum; i++)
            ((Column)m_keyColumns.get(i)).setUIOn(true);
        }
      }
    }
  }

  void afterLoad(boolean canBePresentation) throws IllegalStateException
  {
    // Needed to map linkColumnName to link Column object.
    resolveLinkColumns(); 

    // Check that every table either contains a simgle row or has some key.
    ArrayList/*<Column>*/ keyColumns = this.getKeyColumns();
    
    // When canBePresentation is false, a table with no keys may also lack the single-row mark. The
    // reverse check, keys together with single-row, always applies.
    if (canBePresentation &&
        (keyColumns == null) &&
        !isSingleRow())
    {
      // The table with no key columns
      // must be marked as a single row table.
      // Otherwise this is an error.
      throw new IllegalStateException("Table \"" + this.getName() + 
                                  "\" is neither a single-row table, nor contains any key columns.");
    }
    // And vice versa, the table that contains its key columns
    // must not be marked as a single-row one.
    if ((keyColumns != null) &&
        isSingleRow())
    {
      throw new IllegalStateException("Table \"" + this.getName() + 
                                  "\" is both marked as a single-row table and contains key columns.");
    }
  }

  /**
   * Validation on loaded data.
   * Collects all errors and throws an exception listing them if any occur.
   */
  void validate()
    throws IllegalStateException
  {
    StringBuilder sb = new StringBuilder();
    int numCol = m_columns.size();
    
    if(numCol == 0)
    {
      sb.append("Table \"" + getName() + "\" does not have any columns of its own.\n");
    }
    else
    {
      for (int i = 0; i < numCol; i++)
      {
        try
        {
          ((Column)m_columns.get(i)).validate();
        }
        catch(IllegalStateException ist)
        {
          sb.append(ist.getMessage());
        }
      }
      // A table column must not have the same name as an inherited key.
      for (int i = 0; i < numCol; i++)
      {
        Column column = (Column)m_columns.get(i);
        String columnName = column.getName();

        // This relies on computeAncestorKeyColumns having run first; before that, no inherited
        // keys are known and this check finds nothing.
        Column ancestorKeyColumn = this.getAncestorKeyColumn(columnName);
        if (ancestorKeyColumn != null)
        {
          sb.append("Table \"" + getName() + "\"  colummn \"" + columnName + "\" is matching inherited key.\n");
        }
      }
    }
    
    int numInd = m_indexes.size();
    if(numInd > 0)    // i.e. we have indexes
    {
      ArrayList allColumns = getAllColumns();
      // If there are no columns, allColumns is null and is still passed to each Index.validate
      // call.
      if(allColumns == null || allColumns.size() == 0)
      {
        sb.append("Table \"" + getName() + "\"  with indexes does not have any columns (its own or inherited).\n");
      }
      Index ind = null;
      for (int j = 0; j < m_indexes.size(); j++)
      {
        try
        {
          ind = (Index)m_indexes.get(j);
          ind.validate(allColumns);
        }
        catch(IllegalStateException ist)
        {
          sb.append(ist.getMessage());
        }
      }
    } // if we have indexes.
    
    if((m_displayName == null || m_displayName.length() == 0) && m_uiOn)
    {
      sb.append("Table \"" + getName() + "\" does not have display name specified even though it is supposed to show up in UI.\n");
    }
    if(!isDataSourceValid())
    {
      sb.append("Table \"" + getName() + "\" does not have valid DATA_SOURCE value.\n");
    }
    if (getName().length() > MAX_ALLOWED_TABLE_NAME) 
    {
      sb.append("Table \"" + getName() + "\"  name is too long (longer than " + MAX_ALLOWED_TABLE_NAME + ").\n");
    }
    
    // All problems are collected into one message, so a single throw reports every error in the
    // table.
    if(sb.length() > 0)
    {
      throw new IllegalStateException(sb.toString());
    }
  } // validate

  /**
   * Outputs this table with all its columns and indexes to XML format.
   * @param pw an output stream writer
   * @param full if set, prints also ignore and DEF flags, UI_NAME elements etc.
   * @see Index#exportTo(XmlPrintWriter)
   * @see Column#exportTo(XmlPrintWriter, boolean)
   */
  void exportTo(XmlPrintWriter pw, boolean full)
  {
    pw.printIndent();
    pw.print("<TABLE");
    pw.printAttr(NAME, m_name);
    if (m_isSingleRow)
    {
      pw.printAttr(IS_SINGLE_ROW, "Y");
    }
    
    if (m_dataSource != null)
    {
      pw.printAttr(DATA_SOURCE, m_dataSource);
    }
    
    if (m_sdkViewName != null)
    {
      pw.printAttr(SDK_VIEW_NAME, m_sdkViewName);
    }
    
    if(full)
    {
      pw.printAttr("UI_IGNORE",         (m_uiOn ? "N" : "Y"));
      pw.printAttr("COMPARE_IGNORE",         (m_compareOn ? "N" : "Y"));
      pw.printAttr("COMPARE_UI_IGNORE",       (m_compareUIOn ? "N" : "Y"));
      pw.printAttr("HISTORY_IGNORE",    (m_historyOn ? "N" : "Y"));
      pw.printAttr("HISTORY_UI_IGNORE",  (m_historyUIOn ? "N" : "Y"));
    }
    
    pw.println(">");
    pw.indentIn();
    if(full && m_displayName != null)
    {
      pw.printIndent();
      pw.print("<" + UI_NAME + ">");
      pw.printPCData(m_displayName);
      pw.println("</" + UI_NAME + ">");
    }
    // Output all of the table's columns.
    for (int i = 0, numCol = m_columns.size(); i < numCol; i++)
    {
      ((Column)m_columns.get(i)).exportTo(pw, full);
    }
    
    // Output all of the table's indexes
    int numInd = m_indexes.size();
    if (numInd > 0) // optimization
    {
      pw.print("<" + INDEXES + ">");
      for (int i = 0; i < numInd; i++)
      {
        ((Index)m_indexes.get(i)).exportTo(pw);
      }
      pw.println("</" + INDEXES + ">");
    }
    
    // Output all the table's child tables and their columns.
    ArrayList children = getChildren();
    if(children != null)
    {
      int numChildren = children.size();
      for (int i = 0; i < numChildren; i++)
      {
        ((Table)children.get(i)).exportTo(pw, full);
      }
    }
        
    pw.indentOut();
    pw.printIndent();
    pw.println("</" + TAG + ">");
  }
  
  void generateTableDropStatements(PrintWriter dropSQLpw, boolean plsqlOutput)   
  {
    // Drop child tables if any.
    ArrayList children = getChildren();
    if (children != null)
    {
      // Drop child tables
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        ((Table) children.get(i)).generateTableDropStatements(dropSQLpw, plsqlOutput);
      }
    }

    // Each table's drops are wrapped in their own block that swallows every error, so a missing
    // table or view does not stop the script. The order is children first, then the table and then
    // its editioning view.
    if(plsqlOutput)
    {
      dropSQLpw.println();
      dropSQLpw.println("  BEGIN ");
    }

    if(plsqlOutput)
    {
      dropSQLpw.println("    EXECUTE IMMEDIATE ' DROP TABLE ' || EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ") ;");
      // After dropping the repository table, the editioning view is dropped too
      dropSQLpw.println("    EXECUTE IMMEDIATE ' DROP VIEW " + SQLCheckUtil.enquoteName(m_name.toUpperCase(), false) + " ' ;"); 
    }
    else
    {
      // The plain SQL drop uses the physical "_E" table name, while the PL/SQL form gets that name
      // from EM_EBR_UTIL at run time.
      dropSQLpw.println("    DROP TABLE " + SQLCheckUtil.enquoteName(getEBRTableName(m_name), false) + " ;");
      // After dropping the repository table, the editioning view is dropped too
      dropSQLpw.println("    DROP VIEW " + SQLCheckUtil.enquoteName(m_name.toUpperCase(), false) + " ;"); 
    }
    
    if(plsqlOutput)
    {
      dropSQLpw.println("  EXCEPTION");
      dropSQLpw.println("    WHEN OTHERS THEN NULL; ");
      dropSQLpw.println("  END;");
      dropSQLpw.println();
    }
  } // generateTableDropStatements


  /*
   * This function generates SQL statements that delete
   * views for CM tables.
   *
   * If parameter "customOnly"is true, then only those views are output
   * that are provided by customer. In this case CM-specified views
   * are ignored.
   */
  void generateViewDropStatements(PrintWriter dropSQLpw, 
				  boolean     plsqlOutput,
				  boolean     customOnly)
  {
    // Drop views for the child table if any.
    ArrayList children = getChildren();
    if(children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        ((Table)children.get(i)).generateViewDropStatements(dropSQLpw, plsqlOutput, customOnly);
      }
    }
    boolean generateStatements = false;
    String viewName = getSdkViewName();
    // A generated CM$ view is dropped only when customOnly is false, and an SDK view only when it
    // is true, so each call covers exactly one kind of view.
    if(viewName == null)
    {
      // "CM$" prefix plus at most 27 characters of the table name
      if(m_name.length() > 27)
      {
	viewName = "CM$" + m_name.substring(0, 27); 
      }
      else
      {
	viewName = "CM$" + m_name;
      }
      // Do not generate SQL in this case if only customer-supplied views
      // should be output.
      if(!customOnly)
      {
	generateStatements = true;
      }
    }
    else if(customOnly)
    {
      // Output SQL in that case because only customer-provided view
      // should  be deleted.
      generateStatements = true;
    }
    

    if(generateStatements)
    {
      if(plsqlOutput)
      {
	dropSQLpw.println();
	dropSQLpw.println("  BEGIN ");
      }
      
      if(plsqlOutput)
      {
	dropSQLpw.println("    EXECUTE IMMEDIATE ' DROP VIEW " + SQLCheckUtil.enquoteName(viewName.toUpperCase(), false) + " ' ;"); 
      }
      else
      {
	dropSQLpw.println("    DROP VIEW " + SQLCheckUtil.enquoteName(viewName.toUpperCase(), false) + " ;"); 
      }
      
      if(plsqlOutput)
      {
	dropSQLpw.println("  EXCEPTION");
	dropSQLpw.println("    WHEN OTHERS THEN NULL; ");
	dropSQLpw.println("  END;");
	dropSQLpw.println();
      }
    }
  } // generateVieDropStatements


  /* This function generates PL/SQL statements that try to drop
   * the CM view (or the SDK-provided view) of this table and its
   * child tables, ignoring any errors.
   * The tables themselves are not dropped.
   */
  void generateSoftViewDropStatements(String indentationPrefix, PrintWriter dropSQLpw)
  {
    ArrayList children = getChildren();
    if (children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        ((Table) children.get(i)).generateSoftViewDropStatements(indentationPrefix + indentationPrefix, dropSQLpw);
      }
    }
    String viewName = getSdkViewName();
    // With no SDK view, the name is "CM$" plus at most 27 characters of the table name, so it is
    // at most 30 characters long; for example, a 35-character table name keeps only its first 27
    // characters.
    if (viewName == null)
    {
      if(m_name.length() > 27)
      {
        viewName = "CM$" + m_name.substring(0, 27); 
      }
      else
      {
        viewName = "CM$" + m_name;
      }
    }
    dropSQLpw.println(indentationPrefix + "  BEGIN ");
    dropSQLpw.println(indentationPrefix + "    EXECUTE IMMEDIATE ' DROP VIEW " + SQLCheckUtil.enquoteName(viewName.toUpperCase(), false) + " ' ;"); 
    dropSQLpw.println(indentationPrefix + "  EXCEPTION");
    dropSQLpw.println(indentationPrefix + "    WHEN OTHERS THEN NULL; ");
    dropSQLpw.println(indentationPrefix + "  END;");
    dropSQLpw.println();
  } // generateSoftViewDropStatements


  /*
   * This function generates SQL statements that allow to upgrade metadata.
   */
  int register(PrintWriter pw, int order)
  {
    String indentationPrefix = "  ";
    pw.println();
    pw.println(indentationPrefix + "specified_table.table_name := " + SQLCheckUtil.enquoteLiteral(m_name) + ";");
    pw.println(indentationPrefix + "specified_table.table_action := EM_ECM_MD_UPG_PKG.table_action_nop;");
    if (this.getSdkViewName() == null)
    {
      pw.println(indentationPrefix + "specified_table.has_custom_view := FALSE;");
    }
    else
    {
      pw.println(indentationPrefix + "specified_table.has_custom_view := TRUE;");
    }
    pw.println();
    pw.println(indentationPrefix + "metadata_id := NULL;");
    pw.println();
    
    StringBuilder tableStmt = new StringBuilder();
    tableStmt.append(indentationPrefix + "SELECT metadata_id, " + SQLCheckUtil.enquoteLiteral(m_name) + ", " +
		     (m_displayName == null ? "NULL" : "'" + Utilities.stringToSQLliteral(m_displayName) + "'") + ", " +
                     "'" + (m_uiOn        ? "Y" : "N") + "', " +
                     "'" + (m_compareOn   ? "Y" : "N") + "', " +
                     "'" + (m_compareUIOn      ? "Y" : "N") + "', " +
                     "'" + (m_historyOn   ? "Y" : "N") + "', " +
                     "'" + (m_historyUIOn ? "Y" : "N") + "', " +
		     (m_parentTable == null ? "NULL" : "'" + m_parentTable.getName() + "'") + ", " +
                     "NULL, " + 
		     "'" + (m_isSingleRow ? "Y" : "N") + "', " +                                          
		     order + ", " +
		     "NULL, " +
                     "'" + Utilities.stringToSQLliteral(this.getDataSource()) + "'\n");
    tableStmt.append(indentationPrefix + "  INTO specified_table_attributes FROM DUAL;\n");
    tableStmt.append(indentationPrefix + "specified_table.table_attributes := specified_table_attributes;\n");
    pw.println(tableStmt);

    StringBuilder columnStmt = new StringBuilder();
    columnStmt.append(indentationPrefix + "specified_columns := EM_ECM_MD_UPG_PKG.columns_t();");
    columnStmt.append(indentationPrefix + "column_actions := EM_ECM_MD_UPG_PKG.column_actions_t();");
    pw.println(columnStmt);

    ArrayList columns = getColumns();
    if (columns != null)
    {
      int num = columns.size();
      Column column = null;
      String  columnName = null;
      String  columnDisplayName = null;

      for (int i = 0; i < num; i++)
      {
        column = (Column) columns.get(i);
        columnName = column.getName();
        columnDisplayName = column.getDisplayName();

        columnStmt.setLength(0);
        columnStmt.append(indentationPrefix + "SELECT metadata_id, " + SQLCheckUtil.enquoteLiteral(m_name) + ", " +
                	  SQLCheckUtil.enquoteLiteral(columnName) + ", " +
                	  (columnDisplayName == null ? "NULL" : "'" + Utilities.stringToSQLliteral(columnDisplayName) + "'") + ", " +
                	  "'" + Utilities.stringToSQLliteral(column.getTypeAsRepString()) + "', " + 
                	  (column.getTypeFormat() == null ? "NULL" : "'" + Utilities.stringToSQLliteral(column.getTypeFormat()) + "'") + ", " + 
                	  "'" + (column.isUIOn()        ? "Y" : "N") + "', " +
                	  "'" + (column.isCompareOn()   ? "Y" : "N") + "', " + 
                	  "'" + (column.isCompareUIOn()      ? "Y" : "N") + "', " + 
                	  "'" + (column.isHistoryOn()   ? "Y" : "N") + "', " +
                	  "'" + (column.isHistoryUIOn() ? "Y" : "N") + "', " +
                	  "'" + (column.isKey()         ? "Y" : "N") + "', " +
                	  "'" + (column.isContext()     ? "Y" : "N") + "', " + 
                	  "'" + (column.isSummary()     ? "Y" : "N") + "', " + 
                	  "'" + (column.isChildLink()     ? "Y" : "N") + "', " + 
                	  (column.getLinkColumn() == null ? "NULL" : "'" + column.getLinkColumn().getName() + "'") + ", " +
		      i + "\n");
        columnStmt.append(indentationPrefix + "  INTO specified_column_attributes FROM DUAL;\n");
        columnStmt.append(indentationPrefix + "specified_columns.EXTEND;");
        columnStmt.append(" specified_columns(specified_columns.LAST) := specified_column_attributes;");
        pw.println(columnStmt);
        columnStmt.setLength(0);
        columnStmt.append(indentationPrefix + "column_actions.EXTEND;");
        // The action is stored at the same index as the column just appended, which keeps the two
        // collections aligned one to one.
        columnStmt.append(" column_actions(specified_columns.LAST) := EM_ECM_MD_UPG_PKG.column_action_nop;\n");
        pw.println(columnStmt);
      } // for each column

      columnStmt.setLength(0);
      columnStmt.append(indentationPrefix + "specified_table.table_columns := specified_columns;");
      pw.println(columnStmt);

      columnStmt.setLength(0);
      columnStmt.append(indentationPrefix + "specified_table.table_column_actions := column_actions;");
      pw.println(columnStmt);
      
      pw.println();
    } // if columns != null

    // Fill index list
    tableStmt.setLength(0);
    pw.print(indentationPrefix);
    pw.println("index_list := EM_ECM_MD_UPG_PKG.indexes_t();" );
    ArrayList indexes = this.getIndexes();
    Index index = null;
    String[] columnNames = null;

    if(indexes != null)
    {
      int indNum = indexes.size();
      for (int i = 0; i < indNum; i++)
      {
        index = (Index) indexes.get(i); 

        StringBuilder singleQuotedColumnNames = new StringBuilder();
        StringBuilder doubleQuotedColumnNames = new StringBuilder();
        columnNames = index.getColumnNames();
        for (int n = 0; n < columnNames.length; n++)
        {
          singleQuotedColumnNames.append("'" + columnNames[n] + "',");
          doubleQuotedColumnNames.append ("\"" + columnNames[n] + "\"," );
        }
      
        pw.print(indentationPrefix);
        pw.println("current_index.index_name := " + SQLCheckUtil.enquoteLiteral(index.getName().toUpperCase()) + ";");
        pw.print(indentationPrefix);
        pw.println("current_index.index_action := EM_ECM_MD_UPG_PKG.index_action_nop;");
        pw.print(indentationPrefix);
        // ECM_SNAPSHOT_ID is always the last index column, matching the CREATE INDEX statement
        // that follows.
        pw.println("current_index.index_columns := EM_ECM_MD_UPG_PKG.column_names_t( " + singleQuotedColumnNames.toString() + "'ECM_SNAPSHOT_ID' );");
        pw.print(indentationPrefix);
        pw.println("current_index.create_stmt := 'CREATE INDEX " + SQLCheckUtil.enquoteName(index.getName().toUpperCase(), false) + " ON \"' || EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ") || '\" (" + doubleQuotedColumnNames.toString() + "\"ECM_SNAPSHOT_ID\" )';");
        pw.print(indentationPrefix);
        pw.print("index_list.EXTEND;");
        pw.println(" index_list(index_list.LAST) := current_index;\n\n");
      }
    }
    pw.print(indentationPrefix);
    pw.println("specified_table.index_list := index_list;");
    pw.println(tableStmt);

    tableStmt.setLength(0);
    tableStmt.append(indentationPrefix + "specified_tables.EXTEND; specified_tables(specified_tables.LAST) := specified_table;");
    pw.println(tableStmt);
    
    ArrayList children = getChildren();
    if (children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        // Tables are numbered in depth-first pre-order. The value returned by a child is the last
        // order that child's subtree used, so the next sibling continues from there. modify()
        // numbers tables the same way, so specified_tables(order + 1) refers to this table.
        order++;
        order = ((Table) children.get(i)).register(pw, order);
      }
    } // if children != null

    return order;
  } // register


  // Collects table names into a single array.
  void collectNames(String indentationPrefix, PrintWriter pw)
  {
    pw.println(indentationPrefix + "table_names.EXTEND; table_names(table_names.LAST) := " + SQLCheckUtil.enquoteLiteral(m_name) + ";");
    // Collect names of the child tables if any.
    ArrayList children = getChildren();
    if(children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        ((Table)children.get(i)).collectNames(indentationPrefix, pw);
      }
    }
  } // collect

  /**
   * This function generates PL/SQL code that modifies table structure.
   */
  void generateModifyStatement(String indentationPrefix, PrintWriter pw,  int order)
  {
    final String COLUMN_INDENT = "  ";
    // The index written into the generated code starts at 1 and follows the order of getColumns(),
    // matching the entry order that register() uses for column_actions.
    int columnSpecIndex = 1; // PL/SQL collections are indexed starting from 1
    String constraintNamePrefix = m_name.toUpperCase();
    // The name is cut to 27 characters so that "_PK" still fits in 30 characters.
    if(m_name.length() > 27)   // leave room for the "_PK" suffix
    {
      constraintNamePrefix = m_name.substring(0, 27).toUpperCase();
    }
    int constraintCounter = 0;

    StringBuilder viewColumns = new StringBuilder();
    StringBuilder createTableStmt = new StringBuilder();
    StringBuilder columnSpecs = new StringBuilder();

    createTableStmt.append("'CREATE TABLE ' || EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ") || ' ('\n");
    createTableStmt.append(indentationPrefix + indentationPrefix + "   || '");
    // columns
    createTableStmt.append(COLUMN_INDENT + "\"ECM_SNAPSHOT_ID\" RAW(16) NOT NULL ");

    viewColumns.append("t.ECM_SNAPSHOT_ID");

    ArrayList/*<Column>*/ columns = getColumns();
    // Inherited keys come first, right after ECM_SNAPSHOT_ID, and form the start of the primary
    // key in parent order.
    ArrayList/*&lt;Column>*/ ancestorKeys = getAncestorKeyColumns();
    Column column = null;
    ArrayList/*&lt;String>*/ constraints = new ArrayList/*&lt;String>*/();
        
    // Primary key constraint
    StringBuilder pkConstraint = new StringBuilder(
      COLUMN_INDENT + "CONSTRAINT " + SQLCheckUtil.enquoteName(constraintNamePrefix + "_PK", false) + " PRIMARY KEY (\"ECM_SNAPSHOT_ID\"");
    
    String prevAncestorTableName = null;
    String ancestorTableName = null;
    StringBuilder ancestorKeyColumnList = new StringBuilder("\"ECM_SNAPSHOT_ID\"");

    columnSpecs.append(indentationPrefix);
    columnSpecs.append("-- dbms_output.put_line('TABLE \"' || specified_table.table_name ||'\", table_action = \"' || specified_table.table_action ||'\"');\n");
    columnSpecs.append(indentationPrefix);
    columnSpecs.append("IF specified_table.table_action = EM_ECM_MD_UPG_PKG.table_action_alter THEN\n");
    columnSpecs.append(indentationPrefix + "  ");
    // Every ADD or MODIFY clause for a column is appended to alter_stmt, and the generated code
    // then runs it in a single ALTER TABLE.
    columnSpecs.append("alter_stmt := '';\n"); // By default, the generated alter table statement is empty
    
    if (ancestorKeys != null)
    {
      int keyNum = ancestorKeys.size();
      for (int i = 0; i < keyNum; i++)
      {
        createTableStmt.append(",'\n");
        
        column = (Column) ancestorKeys.get(i);
        
        createTableStmt.append(indentationPrefix + indentationPrefix + "   || '");
        createTableStmt.append(COLUMN_INDENT + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false) + " " +
                	       column.getDatabaseType());
        pkConstraint.append(", " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));

        viewColumns.append(", ");
        viewColumns.append("t." + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));

        ancestorKeyColumnList.append(", " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));
      } // for all ancestor keys

      // A table with inherited key columns must have a parent table.
      if(m_parentTable == null)
      {
        throw new IllegalStateException("ECM metadata is in inconsistent state: parent table is not found for table " +
                                                m_name + ", but it contains inherited key columns such as " + column.getName() + ".");
      }
    } // if ancestorKeys != null

    if (columns != null)
    {
      int colNum = columns.size();
      for (int i = 0; i < colNum; i++)
      {
        createTableStmt.append(",'\n");
        column = (Column) columns.get(i);

        createTableStmt.append(indentationPrefix + indentationPrefix + "   || '");
        createTableStmt.append(COLUMN_INDENT + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false) + " " +
                               column.getDatabaseType());

        columnSpecs.append("\n");
        columnSpecs.append(indentationPrefix + "  ");
        columnSpecs.append("-- dbms_output.put_line('TABLE \"' || specified_table.table_name ||'\", column_actions("  + columnSpecIndex + 
        		   ") = \"' || column_actions(" + columnSpecIndex + ") ||'\"');\n");
        columnSpecs.append(indentationPrefix + "  ");
        columnSpecs.append("IF column_actions(" + columnSpecIndex + ") = EM_ECM_MD_UPG_PKG.column_action_add THEN\n");
        columnSpecs.append(indentationPrefix + "  ");
        columnSpecs.append("  alter_stmt := alter_stmt || ' ADD " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false) + " " +
        		   column.getDatabaseType() + "';\n");
        columnSpecs.append(indentationPrefix + "  ");
        columnSpecs.append("ELSIF column_actions(" + columnSpecIndex + ") = EM_ECM_MD_UPG_PKG.column_action_modify THEN\n");
        columnSpecs.append(indentationPrefix + "  ");
        columnSpecs.append("  alter_stmt := alter_stmt || ' MODIFY " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false) + " " +
        		   column.getDatabaseType() + "';\n");
        columnSpecs.append(indentationPrefix + "  ");
        columnSpecs.append("END IF;\n");
        columnSpecIndex++;
	
	viewColumns.append(",");
        viewColumns.append("t." + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));
        
        // Add a column to the primary key, if we are the one
        if(column.isKey())
        {
          pkConstraint.append(", " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));
        }
      } // for all columns
    } // if columns != null
    columnSpecs.append(indentationPrefix);
    columnSpecs.append("END IF; --  specified_table.table_action = EM_ECM_MD_UPG_PKG.table_action_alter\n");
    
    // The primary key clause is emitted only for keyed or single-row tables. A single-row table
    // gets a key made of ECM_SNAPSHOT_ID plus any inherited keys.
    if (getKeyColumns() != null || this.isSingleRow())
    {
      createTableStmt.append(",'\n");
      createTableStmt.append(indentationPrefix + indentationPrefix + "   || '");
      createTableStmt.append(pkConstraint + ")");    
    } //#### end primary key

    // Nothing is ever added to constraints in this method, so this loop writes nothing.
    int num = constraints.size();
    for (int i = 0; i < num; i++)
    {
      createTableStmt.append(",'\n");
      createTableStmt.append(indentationPrefix + indentationPrefix + "   || '");
      createTableStmt.append((String)constraints.get(i));
    }

    createTableStmt.append("'\n");
    createTableStmt.append(indentationPrefix + "       || '   ) ' ;\n");
	
    pw.println();
    pw.println(columnSpecs.toString());
    pw.println();
    // Each step in the generated code runs only while no earlier error has been recorded, so the
    // first failure stops later DDL for this table.
    pw.println(indentationPrefix + "IF error_messages IS NULL THEN");
    pw.println(indentationPrefix + "  IF specified_table.table_action = EM_ECM_MD_UPG_PKG.table_action_create THEN");
    pw.println(indentationPrefix + "    BEGIN");
    pw.println(indentationPrefix + "      create_table_stmt := " + createTableStmt.toString());
    pw.println(indentationPrefix + "   -- dbms_output.put_line('TABLE \"' || specified_table.table_name ||'\", executing ' || create_table_stmt);");
    pw.println(indentationPrefix + "      EXECUTE IMMEDIATE create_table_stmt;");
    pw.println(indentationPrefix + "      EM_EBR_UTIL.CREATE_EDITIONING_VIEW(EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + 
	       SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + "), " + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ");\n");
    pw.println(indentationPrefix + "      changed_tables := TRUE;");
    pw.println(indentationPrefix + "    EXCEPTION");
    pw.println(indentationPrefix + "      WHEN OTHERS THEN ");
    pw.println(indentationPrefix + "        test_error_msg := 'executing ' || create_table_stmt || CHR(10) || SQLERRM;");
    pw.println(indentationPrefix + "        MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + 5 + ",");
    pw.println(indentationPrefix + "                      'Encountered problems while performing table creation: ' || test_error_msg,");
    pw.println(indentationPrefix + "                      v_log_level_in => MGMT_GLOBAL.G_ERROR );");
    pw.println(indentationPrefix + "        error_messages := EM_ECM_MD_UPG_PKG.update_errors(error_messages, test_error_msg);");
    pw.println(indentationPrefix + "    END;");
    pw.println(indentationPrefix + "  ELSIF specified_table.table_action = EM_ECM_MD_UPG_PKG.table_action_alter THEN");
    pw.println(indentationPrefix + "    BEGIN");
    pw.println(indentationPrefix + "      alter_stmt := 'ALTER TABLE ' || EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + 
	       SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + " ) || ' ' || alter_stmt;");
    pw.println(indentationPrefix + "   -- dbms_output.put_line('TABLE \"' || specified_table.table_name ||'\", executing ' || alter_stmt);");
    pw.println(indentationPrefix + "      EXECUTE IMMEDIATE alter_stmt;");
    pw.println(indentationPrefix + "EM_EBR_UTIL.CREATE_EDITIONING_VIEW(EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + 
	       SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + "), " + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ");");
    pw.println(indentationPrefix + "      changed_tables := TRUE;");
    pw.println(indentationPrefix + "    EXCEPTION");
    pw.println(indentationPrefix + "      WHEN OTHERS THEN ");
    pw.println(indentationPrefix + "        test_error_msg := 'executing ' || alter_stmt || CHR(10) || SQLERRM;");
    pw.println(indentationPrefix + "        MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + 5 + ",");
    pw.println(indentationPrefix + "                      'Encountered problems while altering table: ' || test_error_msg,");
    pw.println(indentationPrefix + "                      v_log_level_in => MGMT_GLOBAL.G_ERROR );");
    pw.println(indentationPrefix + "        error_messages := EM_ECM_MD_UPG_PKG.update_errors(error_messages, test_error_msg);");
    pw.println(indentationPrefix + "    END;");
    pw.println(indentationPrefix + "  END IF;");
    pw.println();
    pw.println(indentationPrefix + "  specified_index_names := MGMT_SHORT_STRING_TABLE();");
    pw.println(indentationPrefix + "  IF specified_table.index_list IS NOT NULL AND specified_table.index_list.COUNT > 0 THEN");
    pw.println(indentationPrefix + "    FOR specified_index IN 1 .. specified_table.index_list.COUNT LOOP");
    pw.println(indentationPrefix + "       specified_index_names.EXTEND; ");
    pw.println(indentationPrefix + "       specified_index_names(specified_index_names.LAST) := specified_table.index_list(specified_index).index_name;");
    pw.println(indentationPrefix + "    END LOOP;");
    pw.println(indentationPrefix + "  END IF;");
    pw.println();
    pw.println(indentationPrefix + "  present_index_names := MGMT_SHORT_STRING_TABLE();");
    // Indexes on an existing table are dropped unless they are listed in the metadata or back a
    // constraint or LOB.
    pw.println(indentationPrefix + "  IF specified_table.table_action != EM_ECM_MD_UPG_PKG.table_action_create THEN");
    pw.println(indentationPrefix + "     BEGIN");
    pw.println(indentationPrefix + "       SELECT i.index_name");
    pw.println(indentationPrefix + "         BULK COLLECT INTO present_index_names");
    pw.println(indentationPrefix + "         FROM user_indexes i");
    pw.println(indentationPrefix + "        WHERE i.table_name = EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(specified_table.table_name) ");
    pw.println(indentationPrefix + "          AND NOT EXISTS");
    pw.println(indentationPrefix + "              (SELECT /*+ CARDINALITY(T 10) */ 1");
    pw.println(indentationPrefix + "                 FROM TABLE(CAST(specified_index_names AS MGMT_SHORT_STRING_TABLE)) T");
    pw.println(indentationPrefix + "                WHERE column_value = i.index_name)");
    pw.println(indentationPrefix + "          AND NOT EXISTS");
    pw.println(indentationPrefix + "              (SELECT 1 FROM user_constraints c   ");
    pw.println(indentationPrefix + "                WHERE c.table_name = i.table_name ");
    pw.println(indentationPrefix + "                  AND c.index_name = i.index_name)");
    pw.println(indentationPrefix + "          AND NOT EXISTS");
    pw.println(indentationPrefix + "              (SELECT 1 FROM user_lobs b           ");
    pw.println(indentationPrefix + "                WHERE i.table_name = b.table_name  ");
    pw.println(indentationPrefix + "                  AND i.index_name = b.index_name);");
    pw.println(indentationPrefix + "     EXCEPTION");
    pw.println(indentationPrefix + "       WHEN OTHERS THEN");
    pw.println(indentationPrefix + "         test_error_msg := 'failure retrieving indexes for the \"' || EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(specified_table.table_name) || '\" table: ' || CHR(10) || SQLERRM;");
    pw.println(indentationPrefix + "         MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + 7 + ",");
    pw.println(indentationPrefix + "                       test_error_msg,");
    pw.println(indentationPrefix + "                       v_log_level_in => MGMT_GLOBAL.G_ERROR );");
    pw.println(indentationPrefix + "         error_messages := EM_ECM_MD_UPG_PKG.update_errors(error_messages, test_error_msg);");
    pw.println(indentationPrefix + "     END;");
    pw.println(indentationPrefix + "  END IF;");
    pw.println();
    pw.println(indentationPrefix + "  IF present_index_names IS NOT NULL AND present_index_names.COUNT > 0 THEN");
    pw.println(indentationPrefix + "    FOR present_index IN 1 .. present_index_names.COUNT LOOP");
    pw.println(indentationPrefix + "      IF error_messages IS NULL THEN");
    pw.println(indentationPrefix + "        drop_index_stmt := 'DROP INDEX ' || present_index_names(present_index) ;");
    pw.println(indentationPrefix + "        BEGIN");
    pw.println(indentationPrefix + "          EXECUTE IMMEDIATE drop_index_stmt;");
    pw.println(indentationPrefix + "        EXCEPTION");
    pw.println(indentationPrefix + "             WHEN OTHERS THEN");
    pw.println(indentationPrefix + "               test_error_msg := 'failure executing ' || drop_index_stmt || ': ' || CHR(10) || SQLERRM;");
    pw.println(indentationPrefix + "               MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + 8 + ",");
    pw.println(indentationPrefix + "                      test_error_msg,");
    pw.println(indentationPrefix + "                      v_log_level_in => MGMT_GLOBAL.G_ERROR );");
    pw.println(indentationPrefix + "               error_messages := EM_ECM_MD_UPG_PKG.update_errors(error_messages, test_error_msg);");
    pw.println(indentationPrefix + "        END;");
    pw.println(indentationPrefix + "      END IF;");
    pw.println(indentationPrefix + "    END LOOP;");
    pw.println(indentationPrefix + "  END IF;");
    pw.println();
    pw.println(indentationPrefix + "  IF specified_table.index_list IS NOT NULL AND specified_table.index_list.COUNT > 0 THEN");
    pw.println(indentationPrefix + "    FOR specified_index IN 1 .. specified_table.index_list.COUNT LOOP");    
    pw.println(indentationPrefix + "      IF error_messages IS NULL THEN");
    // For the redo action the index is dropped first and then created again from create_stmt.
    pw.println(indentationPrefix + "        IF specified_table.index_list(specified_index).index_action = EM_ECM_MD_UPG_PKG.index_action_redo THEN");
    pw.println(indentationPrefix + "          drop_index_stmt := 'DROP INDEX ' || specified_table.index_list(specified_index).index_name;");
    pw.println(indentationPrefix + "          BEGIN");    
    pw.println(indentationPrefix + "            EXECUTE IMMEDIATE drop_index_stmt;");    
    pw.println(indentationPrefix + "          EXCEPTION");
    pw.println(indentationPrefix + "               WHEN OTHERS THEN");
    pw.println(indentationPrefix + "                 test_error_msg := 'failure executing ' || drop_index_stmt || ': ' || CHR(10) || SQLERRM;");
    pw.println(indentationPrefix + "                 MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + 8 + ",");
    pw.println(indentationPrefix + "                        test_error_msg,");
    pw.println(indentationPrefix + "                        v_log_level_in => MGMT_GLOBAL.G_ERROR );");
    pw.println(indentationPrefix + "                 error_messages := EM_ECM_MD_UPG_PKG.update_errors(error_messages, test_error_msg);");
    pw.println(indentationPrefix + "          END;");
    pw.println(indentationPrefix + "        END IF;");
    pw.println();    
    pw.println(indentationPrefix + "        IF specified_table.index_list(specified_index).index_action = EM_ECM_MD_UPG_PKG.index_action_create");
    pw.println(indentationPrefix + "           OR specified_table.index_list(specified_index).index_action = EM_ECM_MD_UPG_PKG.index_action_redo THEN");
    pw.println(indentationPrefix + "          create_index_stmt := specified_table.index_list(specified_index).create_stmt;");    
    pw.println(indentationPrefix + "          BEGIN");    
    pw.println(indentationPrefix + "            EXECUTE IMMEDIATE create_index_stmt;");        
    pw.println(indentationPrefix + "          EXCEPTION");
    pw.println(indentationPrefix + "               WHEN OTHERS THEN");
    pw.println(indentationPrefix + "                 test_error_msg := 'failure executing ' || create_index_stmt || ': ' || CHR(10) || SQLERRM;");
    pw.println(indentationPrefix + "                 MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + 9 + ",");
    pw.println(indentationPrefix + "                        test_error_msg,");
    pw.println(indentationPrefix + "                        v_log_level_in => MGMT_GLOBAL.G_ERROR );");
    pw.println(indentationPrefix + "                 error_messages := EM_ECM_MD_UPG_PKG.update_errors(error_messages, test_error_msg);");
    pw.println(indentationPrefix + "          END;");
    pw.println(indentationPrefix + "        END IF;");
    pw.println(indentationPrefix + "      END IF;");    
    pw.println(indentationPrefix + "    END LOOP;");

    pw.println(indentationPrefix + "  END IF;");
    pw.println(indentationPrefix + "END IF;");
  } // generateModifyStatement
  

  /**
   * This function generates PL/SQL code that, for this table and then
   * recursively for its children, loads the table definition registered
   * at position order + 1 of specified_tables and modifies the repository
   * table accordingly.
   * @return the order of the last table processed
   */
  int modify(PrintWriter pw, int order )
  {
    String indentationPrefix = "    ";

    // Notice: specified_tables(order + 1).table_name == m_name 

    pw.println(indentationPrefix + 
               "specified_table := specified_tables(" + (order + 1) + "); -- " + m_name);

    pw.println(indentationPrefix + 
               "column_actions := specified_table.table_column_actions;");
    
    generateModifyStatement(indentationPrefix + "", pw, order);
    pw.println();

    // Modify the child tables if any (recursively).
    ArrayList children = getChildren();
    if(children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        // The numbering here must match register(pw, order), or specified_tables(order + 1) would
        // point at another table.
        order++;
        order = ((Table) children.get(i)).modify(pw, order);
        
      }
    }

    return order;

  } // modify


  // Always generate metadata of all the columns.
  void generateMetadataTemplate(XmlPrintWriter mxmlpw, String nlsId)
  {
     // Here I trust users, I don't filter anything.
     ArrayList columns = getAllColumns();
     Column column = null;
     
     mxmlpw.println("    <!-- TODO: EDIT: If your metrics are not converged for CCR, please make sure to change AGENT_MODE=\"GC,OCM\" settings accordingly. -->");
     mxmlpw.println("    <Metric NAME=\"" + m_name + "\" TYPE=\"RAW\" CONFIG=\"TRUE\" AGENT_MODE=\"GC,OCM\">");
     mxmlpw.println("        <Display>");
     mxmlpw.print("            <Label NLSID=\"" + nlsId + "." + m_name + "\">");
     mxmlpw.printPCData(m_displayName);
     mxmlpw.println("</Label>");
     mxmlpw.println("        </Display>");     
     mxmlpw.println("        <TableDescriptor TABLE_NAME=\"" + m_name + "\">");
     if (columns != null)
     {
       int colNum = columns.size();
       for (int i = 0; i < colNum; i++)
       {
          column = (Column) columns.get(i);
          String colName = column.getName();
          // UPPER_CASE -> UpperCase
          String[] temp = colName.split("_");
          StringBuilder colDescriptor = new StringBuilder();
          for(String s : temp)
          {
            StringBuilder tmpStr = new StringBuilder();
            // This turns an underscore-separated name into a capitalised one, for example
            // "FILE_NAME" into "FileName". Empty parts from doubled underscores add nothing.
            tmpStr.append(s.length() > 0 ? Character.toUpperCase(s.charAt(0)) :"");
            tmpStr.append(s.length() > 1 ? s.substring(1).toLowerCase() : "");
            colDescriptor.append(tmpStr.toString());
          }

          String colType = column.getTypeForTargetMDTemplate();
          
          mxmlpw.print("            <ColumnDescriptor NAME=\"" + colDescriptor.toString() + "\" COLUMN_NAME=\"" + colName + "\" TYPE=\"" + colType + "\"");
          if (column.isKey())
          {
            mxmlpw.println(" IS_KEY=\"TRUE\">");
          }
          else
          {
            mxmlpw.println(">");
          }
          mxmlpw.println("                <Display>");
          mxmlpw.print("                    <Label NLSID=\"" + nlsId + "." + m_name + "." + colName + "\">");
          mxmlpw.printPCData(column.getDisplayName());
          mxmlpw.println("</Label>");
          mxmlpw.println("                </Display>");
          mxmlpw.println("            </ColumnDescriptor>");
       } // for all columns
     } // if columns != null
     // output the rest
     mxmlpw.println("        </TableDescriptor>");

     mxmlpw.println("        <!-- TODO : EDIT: Edit the QueryDescriptor Element Template as required -->");
     mxmlpw.println("        <QueryDescriptor FETCHLET_ID=\"\" AGENT_MODE=\"\">");
     mxmlpw.println("            <Property NAME=\"\" SCOPE=\"\"></Property>");
     mxmlpw.println("        </QueryDescriptor>");
     mxmlpw.println("    </Metric>");
     mxmlpw.println();
     
     // Generate templates for the child tables if any.
     ArrayList children = getChildren();
     if(children != null)
     {
       int num = children.size();
       for (int i = 0; i < num; i++)
       {
         ((Table)children.get(i)).generateMetadataTemplate(mxmlpw, nlsId);
       }
     }
   } // generateMetadataTemplate

  // This is quite standard template that has only table names.
  void generateTargetCollection(XmlPrintWriter txmlpw)
  {
     txmlpw.println("        <MetricColl NAME=\"" + m_name + "\" />");
     
     // Generate collections for the child tables if any.
     ArrayList children = getChildren();
     if(children != null)
     {
       int num = children.size();
       for (int i = 0; i < num; i++)
       {
         ((Table)children.get(i)).generateTargetCollection(txmlpw);
       }
     }
   } // genarateTargetCollection
                    
  
  /*
   * Returns EBR-enabled table name that is used as a physical table
   * for repository. Returns null if input name is null.
   */
  private String getEBRTableName(String name)
  {
    if(name == null)
    {
      return null;
    }
    String tableNameEBRPrefix = name.toUpperCase();
    // The name is cut to 28 characters so that the "_E" suffix still fits in 30; a 30-character
    // name keeps 28 characters and becomes 30 long again.
    if(name.length() > 28)   // for "_E" suffix
    {
      tableNameEBRPrefix = name.substring(0, 28).toUpperCase(); // 28
    }
    return tableNameEBRPrefix + "_E";
  }  

  // Generates table creation SQL for base table and children's table tables.
  void generateTableCreateStatements(PrintWriter pw, boolean plsqlOutput)
  {
      final String COLUMN_INDENT = "  ";
      String constraintNamePrefix = m_name.toUpperCase();
      // The name is cut to 27 characters so that "_PK" still fits in 30 characters.
      if(m_name.length() > 27)   // leave room for the "_PK" suffix
      {
        constraintNamePrefix = m_name.substring(0, 27).toUpperCase();
      }
      int constraintCounter = 0;

      String indentationPrefix="  ";
      if (!plsqlOutput)
      {
        indentationPrefix = "";
      }

      pw.println();
      if(plsqlOutput)
      {
        pw.println("  BEGIN");
        pw.println("    found := 0; ");
        pw.println("    SELECT 1 INTO found ");
        pw.println("      FROM USER_TABLES");
        pw.println("     WHERE UPPER ( TABLE_NAME ) = EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ") ; ");
        pw.println("  EXCEPTION ");
        pw.println("    WHEN NO_DATA_FOUND THEN NULL;");
        pw.println("  END; ");
        pw.println();
        // The table and its indexes are created only if the physical table is missing; found is
        // reset to 0 afterwards for the next table.
        pw.println("  IF ( found != 1 )");
        pw.println("  THEN ");

        // The DDL goes through EXECUTE IMMEDIATE because the physical table name is known only at
        // run time, from GENERATE_MAPPING_FOR_TABLE.
        pw.print("    EXECUTE IMMEDIATE ' ");           // long strings
        pw.println("CREATE TABLE ' || EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ") || ' (");
      }
      else
      {
        pw.println("CREATE TABLE " + SQLCheckUtil.enquoteName(getEBRTableName(m_name), false) + " (");
      }

      pw.print(indentationPrefix);
      pw.print(COLUMN_INDENT + "\"ECM_SNAPSHOT_ID\" RAW(16) NOT NULL ");
      // columns

      ArrayList/*<Column>*/ columns = getColumns();
      ArrayList/*&lt;Column>*/ ancestorKeys = getAncestorKeyColumns();
      Column column = null;
      ArrayList/*&lt;String>*/ constraints = new ArrayList/*&lt;String>*/();
        
      // Primary key constraint
      StringBuilder pkConstraint = new StringBuilder(
        COLUMN_INDENT + "CONSTRAINT " + SQLCheckUtil.enquoteName(constraintNamePrefix + "_PK", false) + " PRIMARY KEY (\"ECM_SNAPSHOT_ID\"");
    
      StringBuilder ancestorKeyColumnList = new StringBuilder("\"ECM_SNAPSHOT_ID\"");
    
      if (ancestorKeys != null)
      {
        int keyNum = ancestorKeys.size();
        for (int i = 0; i < keyNum; i++)
        {
          pw.println(",");
          column = (Column) ancestorKeys.get(i);
        
          pw.print(indentationPrefix);
          pw.print(COLUMN_INDENT + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false) + " " + column.getDatabaseType());
          pkConstraint.append(", " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));

          ancestorKeyColumnList.append(", " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));
        } // for all ancestor keys

        // A table with inherited key columns must have a parent table.
        if(m_parentTable == null)
        {
          throw new IllegalStateException("ECM metadata is in inconsistent state: parent table is not found for table " +
                                                  m_name + ", but it contains inherited key columns such as " + column.getName() + ".");
        }
      } // if ancestorKeys != null

      if (columns != null)
      {
        int colNum = columns.size();
        for (int i = 0; i < colNum; i++)
        {
          pw.println(",");
          column = (Column) columns.get(i);

          pw.print(indentationPrefix);
          pw.print(COLUMN_INDENT + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false) + " " + column.getDatabaseType());
        
          // Add a column to the primary key, if we are the one
          if(column.isKey())
          {
            pkConstraint.append(", " + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));
          }
        } // for all columns
      } // if columns != null

      // The primary key clause is emitted only for keyed or single-row tables. A single-row table
      // gets a key made of ECM_SNAPSHOT_ID plus any inherited keys.
      if (getKeyColumns() != null || this.isSingleRow())
      {
        pw.println(",");
        pw.print(indentationPrefix);
        pw.print(pkConstraint + ")");    
      } //#### end primary key

    
      // Nothing is ever added to constraints in this method, so this loop writes nothing.
      int num = constraints.size();
      for (int i = 0; i < num; i++)
      {
        pw.println(",");
        pw.print(indentationPrefix);
        pw.print((String)constraints.get(i));
      }
    
      pw.println();
      if(plsqlOutput)
      {
        pw.println("    ) ' ;");
        pw.println();
        pw.println("    --- Table is created ---");
        pw.println("EM_EBR_UTIL.CREATE_EDITIONING_VIEW(EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + "), " + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ");");
      }
      else
      {
        pw.println(");");
	pw.println("CREATE OR REPLACE EDITIONING VIEW " + 
		   SQLCheckUtil.enquoteName(m_name.toUpperCase(), false) + 
		   " AS SELECT * FROM " + SQLCheckUtil.enquoteName(getEBRTableName(m_name), false) + ";");
	
      }
      pw.println();

      // Output indexes for the table
      
      ArrayList/*<Index>*/ indexes = this.getIndexes();
      Index index = null;
      String[] columnNames = null;
      if(indexes != null)
      {
        int indNum = indexes.size();
        for (int i = 0; i < indNum; i++)
        {
          index = (Index) indexes.get(i); 

          StringBuilder quotedColumnNames = new StringBuilder();
          columnNames = index.getColumnNames();
          for (int n = 0; n < columnNames.length; n++)
          {
            quotedColumnNames.append("\"" + columnNames[n] + "\",");
          }

          if(plsqlOutput)
          {
            // Invoking immediate to allow use of long strings
            pw.print("    EXECUTE IMMEDIATE ' ");
            pw.print("CREATE INDEX " + SQLCheckUtil.enquoteName(index.getName().toUpperCase(), false) +
                     " ON ' || EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ") || ' (" + quotedColumnNames.toString() + "\"ECM_SNAPSHOT_ID\")");
            pw.println("    ' ;");
          }
          else
          {
            pw.println("CREATE INDEX " + SQLCheckUtil.enquoteName(index.getName().toUpperCase(), false) +
		       " ON " + SQLCheckUtil.enquoteName(getEBRTableName(m_name), false) + " (" + quotedColumnNames.toString() + 
		       "\"ECM_SNAPSHOT_ID\");");
          }
        } // for indexes
      } // if indexes != null

      pw.println();
    
      if(plsqlOutput)
      {
        pw.println("  ELSE ");
        pw.println("    --- Table/Repository Objects exists, initialize found again---");
        pw.println("    found := 0;");
        pw.println("  END IF; ");
        pw.println();
      }
      // Create tables for the child tables if any.
      ArrayList children = getChildren();
      if(children != null)
      {
        int num1 = children.size();
        for (int i = 0; i < num1; i++)
        {
          ((Table)children.get(i)).generateTableCreateStatements(pw, plsqlOutput);
        }
      }
      
  } // generateTableCreateStatements

  /**
   * Each table in the tree, parent first, is recorded either by its upper-case table name or by
   * its SDK view name.
   */
  void generateTableOrCustomView(String indentationPrefix, PrintWriter vpw)
  {
    String viewName = this.getSdkViewName();
    if(viewName == null)
    {
      // No view is provided by SDK for this table, so record the table name
      vpw.print(indentationPrefix + "tables_wo_custom_views.EXTEND;");
      vpw.println(" tables_wo_custom_views(tables_wo_custom_views.LAST) := " + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + " ; ");
    }
    else
    {
      vpw.print(indentationPrefix + "custom_views.EXTEND;");
      vpw.println(" custom_views(custom_views.LAST) := " + SQLCheckUtil.enquoteLiteral(viewName.toUpperCase()) + " ; ");
    } // view is provided
      
    // Process the child tables if any.
    ArrayList children = getChildren();
    if(children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        ((Table)children.get(i)).generateTableOrCustomView(indentationPrefix, vpw);
      }
    }
  } // generateTableOrCustomView

  /**
   * This function generates view creation SQL for this table
   * and, recursively, for its child tables.
   */
  void generateViewCreateStatements(PrintWriter vpw,
				    boolean plsqlOutput,
				    boolean customOnly)
  {
    StringBuilder viewColumns = new StringBuilder();
    viewColumns.append("t.ECM_SNAPSHOT_ID");
    ArrayList columns = this.getColumns();
    ArrayList ancestorKeys = this.getAncestorKeyColumns();
    Column column = null;
    if (ancestorKeys != null)
    {
      int keyNum = ancestorKeys.size();
      for (int i = 0; i < keyNum; i++)
      {
	column = (Column) ancestorKeys.get(i);
	viewColumns.append(", ");
        viewColumns.append("t." + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));
      } // for all ancestor keys

      // A table with inherited key columns must have a parent table.
      if(m_parentTable == null)
      {
        throw new IllegalStateException("ECM metadata is in inconsistent state: parent table is not found for table " +
                                                m_name + ", but it contains inherited key columns such as " + column.getName() + ".");
      }
    } // if ancestorKeys != null

    if (columns != null)
    {
      int colNum = columns.size();
      for (int i = 0; i < colNum; i++)
      {
	column = (Column) columns.get(i);
	viewColumns.append(",");
	viewColumns.append("t." + SQLCheckUtil.enquoteName(column.getName().toUpperCase(), false));
      } // for columns
    } // if columns != null

    // This is a single possibly restricted view
    boolean generateStatements = false;
    String viewName = this.getSdkViewName();
    // As with dropping, customOnly selects SDK views only, and otherwise selects generated CM$
    // views only.
    if(viewName == null)
    {
      if(m_name.length() > 27)
      {
	viewName = "CM$" + m_name.substring(0, 27);
      }
      else
      {
	viewName = "CM$" + m_name;
      }
      
      // CM view will not be delivered if only customer-supplied view
      // should be output
      if(!customOnly)
      {
	generateStatements = true;
      }
    }
    else if(customOnly)
    {
      // view is provided and customer-supplied views
      // should be output
      generateStatements = true;
    }
    if(generateStatements)
    {
      // Outside customOnly mode the view DDL is wrapped in a block comment, so the generated CM$
      // view text is written but does not run.
      if(!customOnly)
      {
	vpw.println ("/*");
      }
      if(plsqlOutput)
      {
	vpw.println("  BEGIN");
	vpw.println("    found := 0; ");
	vpw.println("    SELECT 1 INTO found ");
	vpw.println("      FROM USER_TABLES");
	vpw.println("     WHERE UPPER ( TABLE_NAME ) = EM_EBR_UTIL.GENERATE_MAPPING_FOR_TABLE(" + 
		    SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ") ; ");
	vpw.println("  EXCEPTION ");
	vpw.println("    WHEN NO_DATA_FOUND THEN NULL;");
	vpw.println("  END; ");
	vpw.println();
	// The view is created only if the physical table already exists.
	vpw.println("  IF ( found = 1 )");
	vpw.println("  THEN ");
	vpw.print("    EXECUTE IMMEDIATE ' ");
      }
      vpw.println("CREATE OR REPLACE VIEW  " + SQLCheckUtil.enquoteName(viewName.toUpperCase(), false) + " AS ");
      vpw.println("    SELECT s.target_guid   AS cm_target_guid,   ");
      vpw.println("           s.target_type   AS cm_target_type,   ");
      vpw.println("           s.target_name   AS cm_target_name,   ");
      vpw.println("           s.snapshot_type AS cm_snapshot_type, ");
      vpw.println("           s.start_timestamp AS last_collection_timestamp, ");
      vpw.println("           " + viewColumns + " ");
      vpw.println("      FROM " + SQLCheckUtil.enquoteName(m_name.toUpperCase(), false) + " t,  mgmt$ecm_current_snapshots s");
      vpw.println("     WHERE t.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID ");
      vpw.println("      WITH READ ONLY " + (plsqlOutput ? "\'" : "") + " ; ");
      vpw.println();
      if(plsqlOutput)
      {
	vpw.println("  END IF; ");
      }
      if(!customOnly)
      {
	vpw.println("*/");
      }
      vpw.println();
    } // single view for this table

    // Create views for the child tables if any.
    ArrayList children = getChildren();
    if(children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        ((Table)children.get(i)).generateViewCreateStatements(vpw, plsqlOutput, customOnly);
      }
    }
  } // generateViewCreateStatements
  
  /*
   * This function generates SQL statements that insert the metadata
   * of this table and its columns into the repository.
   */
  int register(PrintWriter pw, int order, boolean plsqlOutput)
  {
    String indentationPrefix = "   ";
    if(!plsqlOutput)
    {
      indentationPrefix = "";
    }
    pw.println();
    pw.print(indentationPrefix);
    pw.println("  -- Register metadata for table " + m_name);
    pw.print(indentationPrefix);
    pw.println("  INSERT INTO MGMT_ECM_SNAPSHOT_MD_TABLES (METADATA_ID, NAME, UI_NAME, UI_ON, COMPARE_ON, COMPARE_UI_ON, HISTORY_ON, HISTORY_UI_ON, PARENT_TABLE_NAME, IS_SINGLE_ROW, DATA_SOURCE, TBL_ORDER)");
    pw.print(indentationPrefix);
    pw.println("    VALUES (metadata_id, " + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ", " +
	       (m_displayName == null ? "NULL" : "'" + Utilities.stringToSQLliteral(m_displayName) + "'") + ", " +
	       "'" + (m_uiOn        ? "Y" : "N") + "', " +
	       "'" + (m_compareOn   ? "Y" : "N") + "', " +
	       "'" + (m_compareUIOn      ? "Y" : "N") + "', " +
	       "'" + (m_historyOn   ? "Y" : "N") + "', " +
	       "'" + (m_historyUIOn ? "Y" : "N") + "', " +
	       (m_parentTable == null ? "NULL" : "'" + m_parentTable.getName() + "'") + ", " +
	       "'" + (m_isSingleRow ? "Y" : "N") + "', " +
	       "'" + Utilities.stringToSQLliteral(this.getDataSource()) + "', " + order + ");");
    
    ArrayList columns = getColumns();
    if (columns != null)
    {
      int num = columns.size();
      Column column     = null;
      String columnName = null;
      String columnDisplayName = null;
      for (int i = 0; i < num; i++)
      {
        column = (Column) columns.get(i);
        columnName = column.getName().toUpperCase();
        columnDisplayName = column.getDisplayName();

        pw.print(indentationPrefix);
        pw.println("  INSERT INTO MGMT_ECM_SNAPSHOT_MD_COLUMNS (METADATA_ID, TABLE_NAME, NAME, UI_NAME, TYPE, TYPE_FORMAT, UI_ON, COMPARE_ON, COMPARE_UI_ON, HISTORY_ON, HISTORY_UI_ON, IS_KEY, IS_CONTEXT, IS_SUMMARY, IS_CHILD_LINK, LINK_COLUMN_NAME, COL_ORDER)");
        pw.print(indentationPrefix);
        pw.println("    VALUES (metadata_id, " + SQLCheckUtil.enquoteLiteral(m_name.toUpperCase()) + ", " +
	           SQLCheckUtil.enquoteLiteral(columnName) + ", " + 
                   (columnDisplayName == null ? "NULL" : "'" + Utilities.stringToSQLliteral(columnDisplayName) + "'") + ", " +
                   "'" + Utilities.stringToSQLliteral(column.getTypeAsRepString()) + "', " + 
                   (column.getTypeFormat() == null ? "NULL" : "'" + Utilities.stringToSQLliteral(column.getTypeFormat()) + "'") + ", " + 
		   "'" + (column.isUIOn()        ? "Y" : "N") + "', " +
		   "'" + (column.isCompareOn()   ? "Y" : "N") + "', " + 
		   "'" + (column.isCompareUIOn()      ? "Y" : "N") + "', " + 
		   "'" + (column.isHistoryOn()   ? "Y" : "N") + "', " +
		   "'" + (column.isHistoryUIOn() ? "Y" : "N") + "', " +
		   "'" + (column.isKey()         ? "Y" : "N") + "', " +
		   "'" + (column.isContext()     ? "Y" : "N") + "', " + 
		   "'" + (column.isSummary()     ? "Y" : "N") + "', " + 
		   "'" + (column.isChildLink()     ? "Y" : "N") + "', " + 
		   (column.getLinkColumn() == null ? "NULL" : "'" + column.getLinkColumn().getName() + "'") + ", " +
		   i + ");");
      } // for each column
    } // if columns != null
    
    ArrayList children = getChildren();
    if (children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        // Each child gets the next number, and the return value carries on past that child's whole
        // subtree.
        order++;
        order = ((Table) children.get(i)).register(pw, order, plsqlOutput);
      }
    } // if children != null
    return order;
  } // register


  /*
   * This function generates metadata for DLF messages.
   */
  int registerDLF(XmlPrintWriter dlfpw, String dlfPrefix, int order, boolean plsqlOutput)
  {
    String indentationPrefix = "  ";
    if(!plsqlOutput)
    {
      indentationPrefix = "";
    }
    dlfpw.println();
    dlfpw.println("  <!-- Messages for table " + m_name + " --> ");
    if(m_displayName != null)
    {
      MetadataRegistry.printDLFRow(dlfpw, dlfPrefix + "." + m_name, m_displayName);
    }
    ArrayList columns = getColumns();
    if (columns != null)
    {
      int num = columns.size();
      Column column     = null;
      String columnName = null;
      String columnDisplayName = null;
      String dlfColumnPrefix = dlfPrefix + "." + m_name;
      for (int i = 0; i < num; i++)
      {
        column = (Column) columns.get(i);
        columnName = column.getName();
        columnDisplayName = column.getDisplayName();
        if(columnDisplayName != null)
        {
          MetadataRegistry.printDLFRow(dlfpw, dlfColumnPrefix + "." + columnName, columnDisplayName);
        }
      } // for each column
    } // if columns != null

    ArrayList children = getChildren();
    if (children != null)
    {
      int num = children.size();
      for (int i = 0; i < num; i++)
      {
        // Numbering is kept in step with register(), although only the return value uses it.
        order++;
        order = ((Table) children.get(i)).registerDLF(dlfpw, dlfPrefix, order, plsqlOutput);
      }
    } // if children != null
    return order;
  } // registerDLF

      
  /**
   * This function writes data for this table to the XML
   * file. The format of the data is following:
   * <T N="table name">
   *  ...rows...
   * </T>
   * followed by the same for each child table.
   * @param pw -- writer to the XML data file.
   * @param metadata -- metadata information
   * @param snapshotId -- ECM snapshot ID
   * @param connection -- SQL connection to read the data to write from
   * @param clobHandler
   * @return number of the rows exported
  */
  int exportDataTo(XmlPrintWriter pw, Metadata metadata, String snapshotId, 
                   OracleConnection connection, IClobHandler clobHandler)
    throws SQLException, IOException
  {
    pw.printIndent();
    pw.print("<T");
    pw.printAttr(Table.NAME, this.getName());
    pw.println(">");
    pw.indentIn();
    
    int numberOfReadRows = 0;
    DataRows dataRows = new DataRows(metadata, this.getName(), true);
    ArrayList/*<String[]>*/ conditions = new ArrayList/*<String[]>*/(1);
    conditions.add(new String[]{"ECM_SNAPSHOT_ID", snapshotId});

    String query = dataRows.composeQuery(conditions);
    // Execute select statement
    OraclePreparedStatement stmt  = null;
    OracleResultSet          rs   = null;
    try
    {
      stmt = (OraclePreparedStatement) connection.prepareStatement(query);
      dataRows.bindParamsAndReturnColumnTypes(conditions, stmt);
      rs = (OracleResultSet) stmt.executeQuery();
    
      if (rs != null)
      {
        // The rows are read in batches, and each batch is exported and cleared before the next.
        // The loop stops when addDataRows returns 0 or less.
        int result = 0;
        do
        {
          result = dataRows.addDataRows(rs, -2);
          numberOfReadRows += dataRows.exportTo(pw, clobHandler);
          dataRows.removeData();
        } while (result > 0);
      } // if
    }
    finally
    {
      // The statement and result set are closed even if the query or the export throws.
      JDBCUtil.close(stmt, rs);
    }
    pw.indentOut();
    pw.printIndent();
    pw.println("</T>");
    
    // Child tables are exported after this table's closing tag, so their <T> elements are
    // siblings, not nested.
    ArrayList/*<Table>*/ children = this.getChildren();
    if (children != null)
    {
      int numChildren = children.size();
      for (int i = 0; i < numChildren; i++)
      {
        numberOfReadRows += ((Table) children.get(i)).exportDataTo(pw, metadata, snapshotId, connection, clobHandler);
      }
    }
    return numberOfReadRows;
  } // exportDataTo

  //
  // Get warnings
  //
  String getWarnings()
  {
    StringBuilder sb = new StringBuilder();
    
    int numCol = m_columns.size();
    if(numCol > 0)
    {
      for (int i=0; i < numCol; i++)
      {
        sb.append(((Column)m_columns.get(i)).getWarnings());
      }
    }
    
    int numInd = m_indexes.size();
    if(numInd > 0)    // i.e. we have indexes
    {
      for (int j = 0; j < m_indexes.size(); j++)
      {
        sb.append(((Index)m_indexes.get(j)).getWarnings());
      }
    } // if we have indexes.
    
    // This range, 26 to 30 characters, is disjoint from the error case in validate(), so one name
    // never produces both an error and a warning.
    if(getName().length() <= MAX_ALLOWED_TABLE_NAME && getName().length() > MAX_UNTRUNCATED_TABLE_NAME)
    {
      sb.append("Table \"" + getName() + "\"  name is longer than " + MAX_UNTRUNCATED_TABLE_NAME + 
                ", it must be shortened to fit this limit\n");
    }
        
    return sb.toString();
  }
}
