package oracle.sysman.eml.ecm.ui;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Per-column metadata kept as parallel vectors, where index i in every vector describes the same
 * column. Columns are addressed by a string holding the decimal column index, parsed by _getIndex.
 */
public class ColumnInfo
{
  //********************************************************************
  // Public Constants
  //********************************************************************

  /**
   * Column
   */
  public static final String COLUMN       = "column";
  
  //********************************************************************
  // Constructor
  //********************************************************************

  /**
   * Basic constructor -- this class cannot be instantiated directly.
   * 
   *  @param internalNames
   *  @param bundleNames
   *  @param msgIDs
   *  @param columnSortState
   */
  private
  ColumnInfo(
    Vector internalNames,   
    Vector bundleNames,
    Vector msgIDs,
    Vector columnSortState
  )
  {
    m_internalNames = internalNames;
    m_bundleNames   = bundleNames;    
    m_msgIDs        = msgIDs;
    m_states        = columnSortState;      
  
    // Override names and comparators start as one null slot per column, so a null entry means "use
    // the bundle text" or "use the default comparator".
    m_names         = _initVectorToNullOfSize(m_internalNames.size());
    m_comparators   = _initVectorToNullOfSize(m_internalNames.size());
  }
  
  //********************************************************************
  // Public Methods
  //********************************************************************

  public void setColumnState(
    String columnName,
    String state
  )
  {
    // First set the specified column's state to the new state.
    int index = _getIndex(columnName);
    // Remove-then-insert keeps every other column at its index, so the parallel vectors stay
    // aligned. An index outside 0..size-1 throws.
    m_states.removeElementAt(index);
    m_states.insertElementAt(state, index);

    // Now, scan all of the other columns' states and change
    // any that are either "ascending" or "descending" to "yes"
    // because they are currently sortable by nature (if they
    // weren't they'd be "disabled"), but they also aren't the
    // column currently being sorted so the state is now "yes".
    int len = m_states.size();

    // Only one column may show "ascending" or "descending" at a time. Any other column left in a
    // sorted state is reset to "yes", and "no" or "disabled" columns are left untouched.
    for (int i = 0; i < len; i++)
    {
      if (i != index)
      {
        String s = (String)m_states.elementAt(i);

        // Every state must be non-null, or this comparison throws a NullPointerException.
        if (s.equalsIgnoreCase("ascending") ||
            s.equalsIgnoreCase("descending"))
        {
          m_states.removeElementAt(i);
          m_states.insertElementAt("yes", i);
        }
      }
    }
  }


  /**
   * Get all the names for the table columns.
   * 
   * @param request
   * @param headerParameterValues
   * @return SimpleDataObjectList
   */
  public SimpleDataObjectList
  getColumnDetails(
    HttpServletRequest request,
    String[][]         headerParameterValues
  )
  {
    // With no header parameters, this falls back to the plain bundle lookup without message
    // arguments.
    if( headerParameterValues == null )
      return getColumnDetails(request);
    
    SimpleDataObjectList list = new SimpleDataObjectList();
    int len                   = m_internalNames.size();

    for (int i = 0; i < len; i++)
    {
      // Create one of these metadata objects for each column.
      Hashtable t = new Hashtable();

      String  bundleClassName      = (String)m_bundleNames.elementAt(i);
      String  msgID                = (String)m_msgIDs.elementAt(i);
      String  name                 = (String)m_names.elementAt(i);
      // headerParameterValues must have at least as many rows as there are columns. The row may be
      // null when the message takes no arguments.
      String[] values              = headerParameterValues[i];
      String internalName          = (String)m_internalNames.elementAt(i);

      // Each column always gets an "id" entry, defaulting to an empty string, so readers never see
      // a missing key.
      if( internalName != null )
      {
        t.put("id", internalName);
      }
      else
      {
        t.put("id", "");
      }

      // First, we try to get the actual column's name if one has
      // been set using setColumnName. If one has been set, then use
      // it as the localized column name. If one has not been set, 
      // then we try to get one from the resource bundle. [If there
      // is none, we default to the empty string].
      if( name != null )
      {
        t.put("text", name);
      }
      else if( (bundleClassName != null) && (msgID != null) )
      {
        // The header parameters for this column fill the placeholders in the bundle message.
        String value = EcmUIUtil.getResourceString(request, bundleClassName, msgID, values);

        t.put("text", value);
      }
      else
      {
        t.put("text", "");
      }
      
      // Set the column's sort state.
      t.put("sortable", (String)m_states.elementAt(i));

      // Wrap the actual intance data into the DataObject we want
      // to present back through the DataObjectList.
      KeyedDisplayItem kdi = new KeyedDisplayItem(t);

      // Add the newly created KeyedDisplayItem to the list.
      list.addItem(kdi);
    }

    // Return populated SimpleDataObjectList
    return(list);
  }
  
  /**
   * Get all the names for the table columns.
   * 
   * @param request
   * @return SimpleDataObjectList
   */
  public SimpleDataObjectList getColumnDetails(HttpServletRequest request)
  {
    SimpleDataObjectList list = new SimpleDataObjectList();
    int len                   = m_internalNames.size();

    for (int i = 0; i < len; i++)
    {
      // Create one of these metadata objects for each column.
      Hashtable t = new Hashtable();

      String  bundleClassName      = (String)m_bundleNames.elementAt(i);
      String  msgID                = (String)m_msgIDs.elementAt(i);
      String  name                 = (String)m_names.elementAt(i);
      String internalName          = (String)m_internalNames.elementAt(i);

      if( internalName != null )
      {
        t.put("id", internalName);
      }
      else
      {
        t.put("id", "");
      }

      // First, we try to get the actual column's name if one has
      // been set using setColumnName. If one has been set, then use
      // it as the localized column name. If one has not been set, 
      // then we try to get one from the resource bundle. [If there
      // is none, we default to the empty string].
      if( name != null )
      {
        t.put("text", name);
      }
      else if( (bundleClassName != null) && (msgID != null) )
      {
        // bundle.getString throws MissingResourceException when msgID is absent, so an unknown key
        // fails the whole header list instead of falling back to an empty string.
        ResourceBundle bundle  = EcmUIUtil.getBundle(request, bundleClassName);

        t.put("text", bundle.getString(msgID));
      }
      else
      {
        t.put("text", "");
      }
      
      // Set the column's sort state.
      t.put("sortable", (String)m_states.elementAt(i));

      // Wrap the actual intance data into the DataObject we want
      // to present back through the DataObjectList.
      KeyedDisplayItem kdi = new KeyedDisplayItem(t);

      // Add the newly created KeyedDisplayItem to the list.
      list.addItem(kdi);
    }

    // Return populated SimpleDataObjectList
    return(list);
  }

  /**
   * Set the column name, overriding the name from the resource bundle.
   * Indexes beyond the number of columns are ignored.
   * 
   * @param int index - 0-base index of the column being set.
   * @param String name - For example, "Job 1", "Job 2", "Job 3".
   */
  public void setColumnName(
    int    index,
    String name
  )
  {
    // A negative index is not caught by this check and makes removeElementAt throw.
    if( index < m_names.size() )
    {
      m_names.removeElementAt(index);
      // A null name clears the override, so the bundle text is used again.
      m_names.insertElementAt(name, index);
    }
  }


  /**
   * Create a ColumnInfo instances populated using the specified definitions.
   * 
   * <br>&nbsp;
   * 
   * <br>definitions -- For example, <blockquote><pre>
   * 
   *                                   id                               messageBundle                                 bundleKey                   sorted
   *  String[][] source = { { "target",     "oracle.sysman.eml.ecm.constants.TargetConstants",  "TARGET_NAME",                 "yes" },
   *                        { "type",       "oracle.sysman.eml.ecm.constants.TargetConstants",  "TARGET_TYPE",                 "yes" },
   *                        { "historical", "oracle.sysman.eml.ecm.constants.EcmUIStrings",     "HISTORICAL_COLUMN_HEADING",   "yes" },
   *                        { "lastValue",  "oracle.sysman.eml.ecm.constants.EcmUIStrings",     "LAST_VALUE_COLUMN_HEADING",   "yes" },
   *                        { "lastUpdate", "oracle.sysman.eml.ecm.constants.TargetConstants",  "LAST_UPDATE_COLUMN_HEADING",  "yes" }
   *                        { "rptFields",  "oracle.sysman.eml.ecm.constants.ReportConstants",  "columnHeading",               "no"  }
   *                      };
   *                                   </pre></blockquote>
   *                                   
   *  @param String[][] columns
   */
  public static ColumnInfo
  createColumnInfo(String[][] columns)
  {
    Vector columnInternalNames = new Vector();
    Vector columnBundleNames = new Vector();
    Vector columnMsgIDs      = new Vector();
    Vector columnStates      = new Vector();

    // Each row must have at least four entries, in the order id, bundle class, message key, sort
    // state. A shorter row throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < columns.length; i++)
    {
      columnInternalNames.addElement(columns[i][0]);
      columnBundleNames.addElement(columns[i][1]);
      columnMsgIDs.addElement(columns[i][2]);
      columnStates.addElement(columns[i][3]);
    }

    // create a column info object 
    ColumnInfo c = new ColumnInfo(columnInternalNames, 
                                           columnBundleNames, 
                                           columnMsgIDs,
                                           columnStates);
    return c;
  }


  /**
   * Retrieves the internal name of the column.
   */
  public String
  getColumnInternalName(
    String columnName
  )
  {
    // columnName is the column's index written as a decimal string, for example "2", not its id.
    int    index = _getIndex(columnName);
    String s     = (String)m_internalNames.elementAt(index);
    
    return( s );
  }


  /**
   * Set the the comparator to be applied when sorting the specified column.
   * 
   *  @param index - The zero-based column index of the affected column.
   *  @param c - The comparator to use when sorting.
   */
  public void
  setColumnComparator(
    int       index,
    Comparator c
  )
  {
    // Unlike setColumnName, this does no bounds check, so an index past the last column throws.
    m_comparators.removeElementAt(index);
    m_comparators.insertElementAt(c, index);
  }


  /**
   * Get the Comparator to use when sorting the specified column
   * 
   *  @return Comparator - The comparator to use in sorting.
   */
  public Comparator
  getColumnComparator(
    String columnName
  )
  {
    int index = _getIndex(columnName);

    // A null result means no comparator was set for this column, and callers fall back to a
    // lexical comparator.
    return( (Comparator)m_comparators.elementAt(index) );
  }

  //********************************************************************
  // Private Methods
  //********************************************************************

  /**
   * Get the column index corresponding to the passed in column name.
   * 
   *  @param index
   *
   *  @return The column's index.
   */
  static private int
  _getIndex(String index)
  {
    // The string is parsed as a decimal integer and auto-unboxed. A non-numeric string throws
    // NumberFormatException.
    Integer integer = new Integer(index) ;
    return integer ;
  }

  /**
   * Create a Vector holding the given number of null elements.
   * 
   * @param size int
   * @return Vector
   */
  private static Vector
  _initVectorToNullOfSize(int size)
  {
    // Vector.add accepts null, so the result has exactly size entries that all read as null.
    Vector v = new Vector();

    for (int i = 0; i < size; i++)
    {
      v.add(null);
    }
    return(v);
  }

  
  //********************************************************************
  // Instance Data
  //********************************************************************
  private Vector m_bundleNames;
  private Vector m_msgIDs;
  private Vector m_states;
  private Vector m_internalNames;
  private Vector m_names;
  private Vector m_comparators;
  
  //********************************************************************
  // Private Constants
  //********************************************************************
  /**
   * Text
   */
  private static final String TEXT = "text";

  /**
   * ID
   */
  private static final String ID   = "id";
  
  /**
   * Sortable
   */
  private static final String SORTABLE     = "sortable";
}
