package oracle.sysman.emas.view.oc4j.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Data model for trinidad table which maintains row selection
 */
public class SelectableTableModel extends SortableModel
{
	
	/**
	 * Logger for this model.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SelectableTableModel.class);
	
    /**
     * Key read from Map rows to decide whether a row starts checked.
     */
    public static final String ROW_KEY_SELECTED = "selected";
    /**
     * Bound to this model in the constructor, so keys here are this model's row keys.
     */
    private RowKeySet _selectedRows = new RowKeySetImpl();  // the row keys that are selected by check box
    /**
     * Set to the first row, then moved to the last checked row found, so it is null only when the
     * list is empty.
     */
    private Object    _displayRow = null;                   // the row key that is dynamically associated with a trinidad handler

    public SelectableTableModel(List m)
    {
        this(m, false);
    }

    public SelectableTableModel(List m, boolean defaultSelectionFirstRow)
    {
        super(m);
        // Must run after super(m) so the selection set resolves keys against this model's rows.
        _selectedRows.setCollectionModel(this);
        _syncRowSelection(defaultSelectionFirstRow);
    }

    /**
     * Rebuilds the selection from the row data and restores the row cursor afterwards.
     */
    protected void _syncRowSelection(boolean defaultSelectionFirstRow)
    {
        Object oldRowKey = getRowKey();
        int    oldIndex = getRowIndex();

        // Any earlier selection is discarded, so rows unchecked in the data become unselected.
        _selectedRows.clear();

        int rowCound = getRowCount();

        for (int i = 0; i < rowCound; i++)
        {
            setRowIndex(i);
            Object rowKey = getRowKey();
            Object data = getRowData();
            // With the flag set, only the first row is selected and its own checked state is never
            // read; an empty list selects nothing.
            if (i == 0)
            {
                _displayRow = rowKey;
                if (defaultSelectionFirstRow)
                {
                    _selectedRows.add(rowKey);
                    break;
                }
            }

            // AbstractTreeNode rows report their state directly; any other row must be a Map.
            Object selected = null;
            if(data instanceof AbstractTreeNode)
	            selected = ((AbstractTreeNode)data).isSelected();
            else
            	selected = ((Map)data).get(ROW_KEY_SELECTED);
            // Comparing by text accepts both Boolean.TRUE and the string "true"; a missing entry
            // or "TRUE" stays unselected.
            if (selected != null && selected.toString().equals(Boolean.TRUE.toString()))
            {
                _selectedRows.add(rowKey);
                // now the checkbox is checked, set default display row to this one
                _displayRow = rowKey;
            }
        }

        // The key is restored first and the index last, so the saved index decides the final
        // cursor.
        setRowKey(oldRowKey);
        setRowIndex(oldIndex);
    }

    /**
     * The live set is returned, so changes made by the table or a caller show up in this model.
     */
    public RowKeySet getRowSelection()
    {
        return _selectedRows;
    }

    public void syncRowSelection()
    {
        _syncRowSelection(false);
    }

    /**
     * With no selection this returns an empty HashMap rather than null; "first" follows the set's
     * iteration order.
     */
    public Object getFirstSelectedRowData()
    {
        Object oldRowKey = getRowKey();
        int    oldIndex = getRowIndex();

        Object result = new HashMap();

        Iterator iter = _selectedRows.iterator();
        if (iter.hasNext())
        {
            setRowKey(iter.next());
            result = getRowData();
        }

        setRowKey(oldRowKey);
        setRowIndex(oldIndex);

        return result;
    }
    
    /**
     * Rows come back in the set's iteration order, and an empty selection gives an empty list.
     */
    public List<Object> getSelectedRowData()
    {
        Object oldRowKey = getRowKey();
        int    oldIndex = getRowIndex();

        List<Object> result = new ArrayList<Object>();

        Iterator iter = _selectedRows.iterator();
        while (iter.hasNext())
        {
            setRowKey(iter.next());
            result.add(getRowData());
        }

        setRowKey(oldRowKey);
        setRowIndex(oldIndex);

        return result;
    }

    public Object getDisplayRowKey()
    {
        return _displayRow;
    }
    
    public boolean getHasSelectedRow()
    {
    	return _selectedRows.size() > 0;
    }

    /**
     * @param component UIComponent
     * @return the row data for the passed component
     */
    public Object getRowDataForCellComponent(UIComponent component)
    {
    	// Outside a table there is no row key, and the cursor is left untouched.
    	Object rowkey = getRowKeyForCell(component);
    	if (null != rowkey)
    	{
    		Object oldRowKey = getRowKey();
    		setRowKey(rowkey);
    		Object data = getRowData();
    		setRowKey(oldRowKey);
    		return data;
    	}
    	return null;
    }
    
    /**
     * Finds the trinidad table ancestor of the passed component and returns the row key for the component.
     * This row key can be used to trigger events on the trinidad table (like setRowKey and getRowData). 
     * @param cellComponent UIComponent
     * @return The row key or null if this UIComponent is outside a trinidad table component.
     */
    public static Object getRowKeyForCell(UIComponent cellComponent)
    {
    	// The search starts at the parent, so a UIXTable passed in is not asked for its own key;
    	// the nearest enclosing table wins.
    	for (UIComponent c = cellComponent.getParent(); c != null; c = c.getParent() )
    	{
    		if (c instanceof UIXTable)
    		{
    			// The table's current row key, which is the row being processed when the component
    			// is reached.
    			return ((UIXTable)c).getRowKey();
    		}
    	}
    	
    	return null;
    }

}
