package oracle.sysman.emas.sdk.view.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Table model extending the SortableModel to add multi row selection. This
 * class extends the functionality of SortableModel to keep track of the
 * selected rows and of the row to display.
 */
public class SelectableTableModel extends SortableModel
{
   private static final Logger s_log = Logger.getLogger(SelectableTableModel.class);
   /*
    * Key used to select a row in the table
    */
   public static final String ROW_KEY_SELECTED = "selected";

   private RowKeySet _selectedRows = new RowKeySetImpl();
   private Object _displayRow = null;

   public SelectableTableModel(List model)
   {
      this(model, false);
   }

   public SelectableTableModel(List model, boolean defaultSelectionFirstRow)
   {
      super(model);
      _selectedRows.setCollectionModel(this);
      _syncRowSelection(defaultSelectionFirstRow);
   }

   /**
    * Helper method to sync the selection flag in the row data with
    * the RowKeyset managed by this data model
    */
   protected void _syncRowSelection(boolean defaultSelectionFirstRow)
   {
      // first save the current row
      Object oldRowKey = getRowKey();
      int oldIndex = this.getRowIndex();
      // Clear out the selectedRows RowKeySet. We want to populate it
      // ourselves with the selected row keys.
      _selectedRows.clear();
      int rowCound = this.getRowCount();
      for (int i = 0; i < rowCound; i++)
      {
         this.setRowIndex(i);
         Object rowKey = this.getRowKey();
         Object data = this.getRowData();
         if (i == 0)
         {
            _displayRow = rowKey;
            if (defaultSelectionFirstRow)
            {
               _selectedRows.add(rowKey);
               break;
            }
         }
         if (data != null)
         {
            // if row data is a treeNode and if the AbstractTreeNode is selected
            // mark the node as selected
            Object selected = null;
            if (data instanceof AbstractTreeNode)
            {
               selected = ((AbstractTreeNode) data).isSelected();
            }
            else if (data instanceof Map)
            {
               selected = ((Map) data).get(ROW_KEY_SELECTED);
            }
            if ((selected != null) && selected.toString().equals(Boolean.TRUE.toString()))
            {
               _selectedRows.add(rowKey);
               _displayRow = rowKey;
            }
         }
      }
      // switch back to the original row
      setRowKey(oldRowKey);
      setRowIndex(oldIndex);

   }

   /**
    * Method for getting the selected rows
    * 
    * @return RowKeySet
    */
   public RowKeySet getRowSelection()
   {
      return _selectedRows;
   }

   /**
    * This method will sync row selection from rowdata in the data model
    */
   public void syncRowSelection()
   {
      _syncRowSelection(false);
   }

   /**
    * Method for getting the firstSelectedRowData
    * 
    * @return Object
    */
   public Object getFirstSelectedRowData()
   {
      Object oldRowKey = getRowKey();
      int oldIndex = this.getRowIndex();
      Object result = new HashMap();
      Iterator iter = _selectedRows.iterator();
      if (iter.hasNext())
      {
         setRowKey(iter.next());
         result = this.getRowData();
      }
      // switch back to the original row
      setRowKey(oldRowKey);
      setRowIndex(oldIndex);

      return result;
   }

   /**
    * Method for getting the SelectedRowData
    * 
    * @return List
    */
   public List<Object> getSelectedRowData()
   {
      Object oldRowKey = getRowKey();
      int oldIndex = this.getRowIndex();
      List<Object> result = new ArrayList<Object>();
      Iterator iter = _selectedRows.iterator();
      while (iter.hasNext())
      {
         setRowKey(iter.next());
         result.add(this.getRowData());
      }
      // switch back to the original row
      setRowKey(oldRowKey);
      setRowIndex(oldIndex);
      return result;
   }

   /**
    * Method for getting the display row key
    * 
    * @return Object
    */
   public Object getDisplayRowKey()
   {
      return _displayRow;
   }

   /**
    * Method returns true if any row got selected
    *
    * @return the parameter
    */
   public boolean getHasSelectedRow()
   {
      return _selectedRows.size() > 0;
   }

   /**
    * The getRowDataForCellComponent will return the row data correspondent to
    * the row in which the given cellComponent is located.
    * 
    * @param component
    * @return Object
    */
   public Object getRowDataForCellComponent(UIComponent component)
   {
      Object rowkey = getRowKeyForCell(component);
      if (rowkey != null)
      {
         Object oldRowKey = this.getRowKey();
         this.setRowKey(rowkey);
         // with the rowkey set to the row, we can ask for the rowData
         Object data = this.getRowData();
         // and since we are done with the rowData, we can go back to the old
         // rowKey
         this.setRowKey(oldRowKey);
         return data;
      }
      else
      {
         return null;
      }
   }

   /**
    * The getRowKeyForCell will look in the ancestors of a cell component to
    * find the rowKey for the row in which the cell is located.
    * 
    * @param cellComponent
    * @return Object
    */
   public static Object getRowKeyForCell(UIComponent cellComponent)
   {
      for (UIComponent c = cellComponent.getParent(); c != null; c = c.getParent())
      {
         if (c instanceof UIXTable)
            return ((UIXTable) c).getRowKey();
      }
      return null;
   }
}
