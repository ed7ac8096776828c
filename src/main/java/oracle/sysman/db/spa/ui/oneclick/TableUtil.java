package oracle.sysman.db.spa.ui.oneclick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.faces.component.UIComponent;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

// Collection of miscellaneous utility methods related to web beans/JSF
public class TableUtil
{
  /**
   * Applies one selection event to the caller's collection: deselected rows are removed first,
   * then newly selected rows added, so a row in both sets ends up present. Components that are not
   * collections throw IllegalArgumentException.
   */
  public static void handleSelectionEvent(SelectionEvent event, Collection selectedRowData)
  {
    // Get table from event
    UIComponent component = event.getComponent();
      
    if( component instanceof UIXCollection )
    {
      UIXCollection table = (UIXCollection)component;
      
      // Remove selection of items that have been deselected - convert RowKeySet
      // index values to row data which can then be compared with previously selected row data
      Collection<Object> removedRowData = getDeselectedRowData(event, table);
      // removeAll deletes every equal element, and addAll may add duplicates when the collection
      // is a list.
      selectedRowData.removeAll(removedRowData);
    
      // Add selected items to user's collection - again, convert RowKeySet index values to row data
      Collection<Object> addedRowData = getSelectedRowData(event, table);
      selectedRowData.addAll(addedRowData);    	
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
  
  public static Collection<Object> getDeselectedRowData(SelectionEvent event)
  {
    // Get table from event
    UIComponent component = event.getComponent();
    
    if( component instanceof UIXCollection )
    {
      return getDeselectedRowData(event, (UIXCollection) component);
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
  
  /**
   * Resolves each removed key to its row by moving the table's current row; keys whose rows are no
   * longer available are skipped.
   */
  public static Collection<Object> getDeselectedRowData(SelectionEvent event, 
                                                        UIXCollection table)
  {   
    // Get a collection of deselected items from the selection event
    Collection<Object> removedRowData = new ArrayList<Object>();
    
    RowKeySet removedKeys = event.getRemovedSet();
    
    if( ! removedKeys.isEmpty() )
    {
      Iterator iter = removedKeys.iterator();
      
      // Cache old row key
      Object oldKey = table.getRowKey();
      
      while( iter.hasNext() )
      {
        Object key = iter.next();
        table.setRowKey(key);
        
        if( table.isRowAvailable() )
        {                    
          removedRowData.add(table.getRowData());
        }
      }
      
      // Restore old current row
      table.setRowKey(oldKey);
    }
    
    return removedRowData;
  }
      
  public static Collection<Object> getSelectedRowData(SelectionEvent event)
  {
    // Get table from event
    UIComponent component = event.getComponent();
    
    if( component instanceof UIXCollection )
    {
      return getSelectedRowData(event, (UIXCollection) component);
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
  
  /**
   * Same walk as the deselected case, over the added keys, restoring the current row afterwards.
   */
  public static Collection<Object> getSelectedRowData(SelectionEvent event, UIXCollection table)
  {   
    // Get a collection of selected items from the selection event
    Collection<Object> addedRowData = new ArrayList<Object>();
    
    RowKeySet addedKeys = event.getAddedSet();
    
    if( ! addedKeys.isEmpty() )
    {
      Iterator iter = addedKeys.iterator();
      
      // Cache old row key
      Object oldKey = table.getRowKey();
      
      while( iter.hasNext() )
      {
        Object key = iter.next();
        table.setRowKey(key);
        
        if( table.isRowAvailable() )
        {                    
          addedRowData.add(table.getRowData());
        }
      }
      
      // Restore old current row
      table.setRowKey(oldKey);
    }

    return addedRowData;
  }
  
  // Prevent instantiation of this utility class
  private TableUtil()
  {
  }
}
