/*
 * Adapts a list of TargetIndex beans to Trinidad's CollectionModel for a table, uses the integer
 * row index as the row key, and tracks the user's selection. setWrappedData and setRefresh(true)
 * replace the rows and reset both the current row and the selection, because selection keys are
 * row indexes. rowSelected folds each table selection event into m_selectedRows.
 * getSingleSelectedValue reads one selected key back as a quoted schema-qualified index name.
 */
package oracle.sysman.db.datacomparison.ui;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * <b>TargetIndexCollectionModel</b> is a collection model "glue" object for a
 * <i>oracle.sysman.db.datacomparison.ui.TargetIndex</i> object.
 */
public class TargetIndexCollectionModel extends CollectionModel
{
        /**
         * Refresh the row list
         */
        public void setRefresh(boolean refresh)
        {
                // False does nothing. True empties the rows and the selection.
                if (refresh)
                        setWrappedData(null);
        }

        /**
         * @see org.apache.myfaces.trinidad.model.CollectionModel#getRowKey()
         */
        public Object getRowKey()
        {
                // Boxed to an Integer, the key type that setRowKey and getSingleSelectedValue
                // accept.
                return m_rowIndex;    
        }

        /**
         * @see org.apache.myfaces.trinidad.model.CollectionModel#setRowKey(java.lang.Object)
         */
        public void setRowKey(Object key)
        {
                // A null key clears the current row; other keys that are not Integer are ignored,
                // and the current row stays where it was.
                if (key == null)
                        m_rowIndex = -1;
                else if (key instanceof Integer)
                        m_rowIndex = ((Integer)key).intValue();
        }

        /**
         * @see org.apache.myfaces.trinidad.model.CollectionModel#isRowAvailable()
         */
        public boolean isRowAvailable()
        {
                // True only for 0 <= index < size, so the cleared index -1, an empty list and a
                // null list all give false.
                if ( (m_list != null) &&
                     (getRowIndex() >= 0) &&
                     (getRowIndex() < getRowCount()) )
                        return true;
                
                return false;
        }

        /**
         *  @see org.apache.myfaces.trinidad.model.CollectionModel#getRowCount()
         */
        public int getRowCount()
        {
                if (m_list != null)
                        return m_list.size();
                
                return 0;
        }

        /**
         * @see org.apache.myfaces.trinidad.model.CollectionModel#getRowData()
         */
        public Object getRowData()
        {
                if ( (m_list != null) && (m_rowIndex >= 0) )
                        return m_list.get(m_rowIndex);
                
                return null;
        }

        /**
         *@see org.apache.myfaces.trinidad.model.CollectionModel#getRowIndex()
         */
        public int getRowIndex()
        {
                return m_rowIndex;
        }

        /**
         *@see org.apache.myfaces.trinidad.model.CollectionModel#setRowIndex(int)
         */
        public void setRowIndex(int i)
        {
                m_rowIndex = i;   
        }

        /** 
         * @see org.apache.myfaces.trinidad.model.CollectionModel#getWrappedData()
         */
        public Object getWrappedData()
        {
                return m_list;
        }

        /**
         * @see org.apache.myfaces.trinidad.model.CollectionModel#setWrappedData(java.lang.Object)
         */
        public void setWrappedData(Object object)
        {
                // A null argument is accepted and leaves zero rows. An argument that is not a List
                // throws ClassCastException.
                m_list = (List<TargetIndex>)object;
                setRowIndex(-1);
                // The old keys index the previous list, so they are dropped along with it.
                setSelectedRows(null);
        }

        /**
         * Updates the current selected rows from the selection event.
         */
        public void rowSelected(SelectionEvent selectionEvent)
        {
                // With no selection yet, the event's added set becomes the selection object
                // itself, and any removed set is ignored.
                if (m_selectedRows == null)
                {
                        if (selectionEvent.getAddedSet() != null)
                                m_selectedRows = selectionEvent.getAddedSet();
                }
                else
                {
                        // After that, every added and removed key is toggled with invert. Example:
                        // the selection is {0}, and an event adds {3} and removes {0}, which
                        // leaves {3}.
                        if (selectionEvent.getAddedSet() != null)
                        {
                                Iterator rks = selectionEvent.getAddedSet().iterator();
                                while (rks.hasNext())
                                {
                                        m_selectedRows.invert(rks.next());
                                }
                        }
                        if (selectionEvent.getRemovedSet() != null)
                        {
                                Iterator rks = selectionEvent.getRemovedSet().iterator();
                                while (rks.hasNext())
                                {
                                        m_selectedRows.invert(rks.next());
                                }                        
                        }
                }
                s_log.debug("SelectedRows: " + m_selectedRows);
        }

        /**
         * Returns the quoted, schema-qualified name of the first selected index,
         * or null if no valid row is selected.
         */
        public String getSingleSelectedValue()
        {
                Object rowIndex;
                TargetIndex ti;
                if (m_selectedRows != null && !m_selectedRows.isEmpty())
                {
                        Iterator it = m_selectedRows.iterator();
                        // Only the first key the iterator yields is tried. If it is not an Integer
                        // or is out of range, null is returned even when later keys are valid.
                        // Example: keys iterate as 9 then 2 over a 5-row list, so 9 fails the
                        // check and the result is null.
                        if (it.hasNext())
                        {
                                rowIndex = it.next();
                                if (rowIndex instanceof Integer)
                                {
                                        // The inherited isRowAvailable(int) moves to this index,
                                        // runs the no-argument check above, then restores the
                                        // current row.
                                        if (isRowAvailable(((Integer)rowIndex).intValue()))
                                        {
                                                ti = m_list.get(((Integer)rowIndex).intValue());
                                                // Each part is passed through CMUIUtils.enquote on
                                                // its own, and the two results are joined with a
                                                // dot.
                                                String schemaName = CMUIUtils.enquote(ti.getSchema());
                                                String indexName = CMUIUtils.enquote(ti.getName());
                                                return schemaName + "." + indexName;
                                        }
                                }
                        }                        
                }            
                return null;            
        }
        
        public void setSelectedRows(RowKeySet rks)
        {
                m_selectedRows = rks;
        }

        private List<TargetIndex> m_list;
        private int m_rowIndex;
        /**
         * Package-private, so it can be read or replaced within the package without
         * setSelectedRows. Null means nothing is selected.
         */
        RowKeySet m_selectedRows; //It stores the selected row keys
        
        public static final Category s_log =
                Category.getInstance(TargetIndexCollectionModel.class);
}
