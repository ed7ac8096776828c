/*
 * Turns Trinidad table selection events into the row data objects behind the added and removed row
 * keys, and applies those changes to a collection of selected rows held by the caller. Each lookup
 * moves the table's current row key to each changed key in turn and restores the previous key
 * afterward. Components other than UIXCollection are rejected with a localized
 * IllegalArgumentException.
 */
package oracle.sysman.as.asreplay.ui.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.faces.component.UIComponent;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TableUtil
{

    private TableUtil()
    {
    }

    /**
     * Keeps selectedRowData in step with the table. Deselected rows are removed first and newly
     * selected rows are added after, so a row object present in both sets ends up in the
     * collection. The collection is modified in place and must support removeAll and addAll.
     */
    @SuppressWarnings("unchecked")
    public static void handleSelectionEvent(SelectionEvent selectionEvent, 
                                            Collection selectedRowData)
    {
        UIComponent component = selectionEvent.getComponent();
        if(component instanceof UIXCollection)
        {
            UIXCollection table = (UIXCollection)component;

            Collection<Object> removedRowData = getDeselectedRowData(selectionEvent, table);
            // removeAll drops every element equal to a removed row, so all duplicates held by the
            // caller go as well.
            selectedRowData.removeAll(removedRowData);
            
            Collection<Object> addedRowData = getSelectedRowData(selectionEvent, table);
            selectedRowData.addAll(addedRowData);
        }
        else
        {
            throw new IllegalArgumentException(AsAsreplayUiMsgUtil.getString("UNSUPPORTED_TBL_SEL_EVENT_COMP",
                                                                    String.valueOf(component.getClass().getName())));
        }
    }


    public static Collection<Object> getDeselectedRowData(SelectionEvent selectionEvent)
    {
        UIComponent component = selectionEvent.getComponent();
        if(component instanceof UIXCollection)
        {
            return getDeselectedRowData(selectionEvent, (UIXCollection)component);
        }
        else
        {
            throw new IllegalArgumentException(AsAsreplayUiMsgUtil.getString("UNSUPPORTED_TBL_SEL_EVENT_COMP",
                                                                    String.valueOf(component.getClass().getName())));
        }
    }
    

    /**
     * Makes each key in the event's removed set the table's current row and collects the row data
     * when the row is available. Keys whose rows are gone are skipped. An empty removed set
     * returns an empty list without touching the table's row key.
     */
    public static Collection<Object> getDeselectedRowData(SelectionEvent selectionEvent, 
                                                          UIXCollection table)
    {
        Collection<Object> removedRowData = new ArrayList<Object>();

        RowKeySet removedKeys = selectionEvent.getRemovedSet();

        if(!removedKeys.isEmpty())
        {
            Iterator iter = removedKeys.iterator();
            Object oldKey = table.getRowKey();

            while(iter.hasNext())
            {
                Object key = iter.next();
                table.setRowKey(key);
                if(table.isRowAvailable())
                {
                    removedRowData.add(table.getRowData());
                }
            }

            // Restoring the original key leaves the table's current row as it was before the event
            // was processed, so later rendering and events see the same row.
            table.setRowKey(oldKey);
        }

        return removedRowData;
    }

    
    public static Collection<Object> getSelectedRowData(SelectionEvent selectionEvent)
    {
        UIComponent component = selectionEvent.getComponent();
        if(component instanceof UIXCollection)
        {
            return getSelectedRowData(selectionEvent, (UIXCollection)component);
        }
        else
        {
            throw new IllegalArgumentException(AsAsreplayUiMsgUtil.getString("UNSUPPORTED_TBL_SEL_EVENT_COMP",
                                                                    String.valueOf(component.getClass().getName())));
        }
    }

    /**
     * Mirror of getDeselectedRowData that uses the event's added set.
     */
    public static Collection<Object> getSelectedRowData(SelectionEvent selectionEvent, 
                                                        UIXCollection table)
    {
        Collection<Object> addedRowData = new ArrayList<Object>();

        RowKeySet addedKeys = selectionEvent.getAddedSet();

        if(!addedKeys.isEmpty())
        {
            Iterator iter = addedKeys.iterator();
            Object oldKey = table.getRowKey();

            while(iter.hasNext())
            {
                Object key = iter.next();
                table.setRowKey(key);
                if(table.isRowAvailable())
                {
                    addedRowData.add(table.getRowData());
                }
            }

            table.setRowKey(oldKey);
        }
        
        return addedRowData;
    }
}
