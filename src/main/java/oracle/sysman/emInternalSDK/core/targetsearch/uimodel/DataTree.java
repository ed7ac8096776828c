package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DataTree is a tree of DataRow objects, keyed by target guid.
 */
public class DataTree
{
  private static final Logger s_log = Logger.getLogger(DataTree.class);

  private Map<String,DataRow> m_tmp_MultiParentRow;

  /**
   * Holds every row seen, matched or not, until fixupParentChild removes the non-matches.
   */
  private Map<String,DataRow> m_guid2DataRow;
  private List<DataRow> m_rootRows;
  private Map<String,String> m_internMap;
  private long m_findCount;

  /**
   * Default constructor 
   */
  public DataTree ()
  {
  // Identity map: keys are compared by reference, so this relies on guid strings being interned
  // through viewScopeIntern before they are put here.
  m_tmp_MultiParentRow = new IdentityHashMap<String,DataRow>();
  m_guid2DataRow = new HashMap<String,DataRow>();
  // List of root rows (rows with null parent).
  m_rootRows = new ArrayList<DataRow> ();
  m_internMap = new HashMap<String,String>();

  m_findCount = 0;
  }

  /**
   * Replaces every map rather than clearing it, so lists handed out earlier (such as the root
   * rows) keep their old contents. This also restores the multi-parent map that fixupParentChild
   * sets to null.
   */
  public void reset ()
  {
    m_tmp_MultiParentRow = new IdentityHashMap<String,DataRow>();
    m_guid2DataRow = new HashMap<String,DataRow>();
    m_rootRows = new ArrayList<DataRow> ();
    m_internMap = new HashMap<String,String>();
    m_findCount = 0;
  }


  /**
   * Intern a copy of a string within the view dataset lifetime.
   * 
   * Stores the passed string in a map once and then returns
   * the same object instance value each time.
   * 
   * The map is destroyed with the DataTree or on reset.
   *
   * The intent is to increase GC efficiency by coercing similar values to be the same reference.
   * 
   * @param aString the string to be interned.
   * @return the interned string. Do not modify == on this string!
   */
  public String viewScopeIntern ( String aString )
  {
    // Null is passed through and never stored, so a null key never enters the map.
    if (null == aString)
      return null;

    // get the internalized string (or null)
    String myValue = m_internMap.get(aString);
    if (null != myValue)
      return myValue;

    // this will be the internalized string
    m_internMap.put(aString,aString);
    return aString;
  }

  public DataRow rowFactory ( RAW targetGuid, String targetName, String targetType,
                String targetDisplayName, RAW parentGuid, String matchesSearch )
  {
    // targetGuid must be non-null; only parentGuid is checked for null.
    String targetGuidString = viewScopeIntern ( targetGuid.stringValue() );
    targetType = viewScopeIntern ( targetType );

    // intern some strings here.
    String parentGuidString = null == parentGuid ? null : viewScopeIntern(parentGuid.stringValue());

    // Go find the data row
    DataRow row = getDataRow(targetGuidString);
    if (null==row)
    {
      // Not Found, create it
      row = new DataRow (this, targetGuidString, targetName, targetType,
                targetDisplayName, parentGuidString);
      addDataRow ( targetGuidString, row );
    }
    else
    {
      // Found, add parent if it differs.
      String debugStmtCase = null;

      String oldParentGuidString = row.getParentGuidString();
      // Mapping a missing parent to the text "null" lets equals and the log compare it without a
      // null check.
      oldParentGuidString = null==oldParentGuidString?"null":oldParentGuidString;

      // A null new parent is never added as an extra parent, so a row first seen with a parent
      // keeps only the parents it already has.
      if (null!=parentGuidString && !parentGuidString.equals(oldParentGuidString))
      {
        debugStmtCase = " Handle different parent case. ";

        row.addAnotherParentGuid ( parentGuidString );
      }

      // The comparisons below run only when finest logging is on, so duplicate rows are otherwise
      // dropped with no trace.
      if (s_log.isFinestEnabled())
      {
        // Be lazy, only compute joined values if needed for log.
        String oldName = row.getTargetName();
        oldName = null==oldName?"null":oldName;
        String oldType = row.getTargetType();
        oldType = null==oldType?"null":oldType;
        String oldDisplayName = row.getTargetDisplayName();
        oldDisplayName = null==oldDisplayName?"null":oldDisplayName;
        String newParentGuidString = null==parentGuidString?"null":parentGuidString;

        if (!oldName.equals(targetName) ||
            !oldType.equals(targetType)  ||
            !oldDisplayName.equals(targetDisplayName) ||
            !oldParentGuidString.equals(newParentGuidString))
        {
          // There is a difference (or two), log it.
          if (null==debugStmtCase)
            debugStmtCase = " Drop duplicate row case. ";

          s_log.finest ("Duplicate rows detected for " + targetGuidString +
            " Name " + oldName + " " + targetName +
            " Type " + oldType + " " + targetType +
            " DisplayName " + oldDisplayName + " " + targetDisplayName +
            " parentGuid " + oldParentGuidString + " " + newParentGuidString +
            debugStmtCase );
        }
      }
    }


    // Set flag on row indicating it matched the search
    if (null != matchesSearch)
      if (matchesSearch.equals("true"))
        row.setMatchesSearch ( true );

    return row;
  }


  // Used by DataRow to keep track of multiparent GUIDS
  void addMultiParentRow ( DataRow aRow )
  {
    // The key must be the interned guid, because the identity map matches keys by reference.
    m_tmp_MultiParentRow.put ( aRow.getTargetGuidString(), aRow );
  }

  /**
   * Find and return the DataRow corresponding to the targetGuidString.
   * @param targetGuidString the guid string to find
   * @return  the DataRow or null if not found.
   */
  public DataRow getDataRow ( String targetGuidString )
  {
    // Interning the lookup key keeps later lookups on the same string instance; HashMap itself
    // compares keys with equals.
    return m_guid2DataRow.get(viewScopeIntern ( targetGuidString ));
  }

  /**
   * Add a new DataRow to the model
   * @param targetGuidString the guid of the new data row
   * @param row the DataRow to add
   */
  public void addDataRow ( String targetGuidString, DataRow row )
  {
    m_guid2DataRow.put ( targetGuidString, row );
  }

  /**
   * Fix up the pointers between parent and child rows replacing
   * GUID strings with direct pointers if possible. 
   */
  public void fixupParentChild()
  {
    // The count goes up on every call, even when no rows are present.
    m_findCount++;

    //
    // Pass 1- Populate Children linked lists
    //
    Set<Entry<String, DataRow>> entrySet = m_guid2DataRow.entrySet();

    for (Entry<String, DataRow> entry : entrySet)
    {
      DataRow row = entry.getValue();

      // A row that reports no parent becomes a root at this point, before pass 2 picks a single
      // parent for multi-parent rows.
      boolean hasParent = row.informParents();

      if (!hasParent)
        m_rootRows.add(row);
    }


    //
    // Pass 2 - Address MultiParent Issue.
    //
    Set<Entry<String, DataRow>> entrySetMPR = m_tmp_MultiParentRow.entrySet();

    for (Entry<String, DataRow> entry : entrySetMPR)
    {
      DataRow row = entry.getValue();

      row.pickOneParent();
    }

    // Done with these, can get GC'd
    m_tmp_MultiParentRow = null;


    // Pass three.  Remove rows that are not "search matches"
    entrySet = m_guid2DataRow.entrySet();
    List<DataRow> rowsToDelete = new ArrayList<DataRow>();
    
    for (Entry<String, DataRow> entry : entrySet)
    {
      DataRow row = entry.getValue();

      // If not a "search match"
      if (!row.isMatchesSearch())
      {
        // Collapse the hole this row leaves from child and parent
        removeRow(row);
        
        // Remove row from hashmap
        rowsToDelete.add(row);
      }
    }
    
    for (DataRow row : rowsToDelete)
    {
      m_guid2DataRow.remove(row.getTargetGuidString());
      // A root row that did not match is also taken out of the root list.
      m_rootRows.remove(row);
    }
  } 
  
  /**
   * Moves the row's children up to its parent. If the row has no parent, or the parent is not in
   * the map, the children become roots. This runs while the map still holds all rows, so a parent
   * that will itself be deleted later is still found here.
   */
  private void removeRow(DataRow row)
  {
    String parentGuid = row.getParentGuidString();

    DataRow parent = null;
    if (null != parentGuid)
      parent = m_guid2DataRow.get(parentGuid);
    
    List<DataRow> children = row.getChildren();
    if (null != children)
    {
      for (DataRow child : children)
      {
        // Reset child row to have the same parent as being deleted.
        // [this may be null, will be corrected next]
        child.clearParents();
        // parentGuid may be null here; this hands a null to addAnotherParentGuid.
        child.addAnotherParentGuid(parentGuid);
        
        if (null == parent)
          m_rootRows.add(child);
        else
          parent.addChild(child);
      }
    }
    
    if (null != parent)
      parent.removeChild(row);
  }
  
  /**
   * Get the List of root rows
   * @return the root rows
   */
  public List<DataRow>  getRootRows ()
  {
    return m_rootRows;
  }
  
  /**
   * Returns a list of all matched rows with children pointers left alone.
   * This method does not make a deep copy, the DataRows returned will
   * still hold data pointed to by an entire DataTree.
   */
  public List<DataRow> getFlatList()
  {
    // Returns a new list, so changes to the list do not affect the tree; the rows themselves are
    // shared.
    ArrayList<DataRow> aList = new ArrayList<DataRow>(m_guid2DataRow.values());
    return aList;
  }

  /**
   * Returns an indication of how many times fixup parent/child logic has executed.
   * @return the count of fixup operations.
   */
  public long getFindCount()
  {
    return m_findCount;
  }

}
