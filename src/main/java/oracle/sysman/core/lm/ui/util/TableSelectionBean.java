package oracle.sysman.core.lm.ui.util;

import java.util.ArrayList;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Bean that supplies a table's selected row keys, falling back to the current row as a one-key
 * selection when nothing has been set.
 */
public abstract class TableSelectionBean
{
	
	private RowKeySet m_selectedRows = null;
    private String m_tableComponentId = null;

    /** Constructor
     * @param tableComponentId the table component id this bean sits on top of
     */
    public TableSelectionBean(String tableComponentId)
    {
        setTableComponentId(tableComponentId);
    }
    
    /** get the key of the current row
     * Derived classes must implement this method to get the actual implicit table/tree object that is relevant
     * @return the key of the current row
     */
    protected abstract Object getCurrentRowKey();

    /**
     * Get the key of the selected row(s)
     * @return the key of the selected row
     */
    public RowKeySet getSelectedRowKeys()
    {
        // The selection is built only once; after that the stored set is returned unchanged until
        // setSelectedRowKeys replaces it.
        if (m_selectedRows == null) {
            // make sure the table exists and has rows before using the current row
            RichTable table = (RichTable) AdfUtil.findComponent(m_tableComponentId);
            // When the component id does not resolve, this returns null, and a later call tries
            // the lookup again.
            if (table != null) {
                CollectionModel model = (CollectionModel) table.getValue();
                // Row index 0 existing means the model has at least one row; an empty table leaves
                // the selection null.
                boolean hasRows = model.isRowAvailable(0);
                if (hasRows) {
                    Object key = getCurrentRowKey();
                    // A null current key also leaves the selection null, so the next call rebuilds
                    // it.
                    if (key != null) {
                        // The key is wrapped in a list because each entry of the row key set is a
                        // list of keys.
                        ArrayList keys = new ArrayList();
                        keys.add(key);
                        m_selectedRows = new RowKeySetImpl();
                        m_selectedRows.add(keys);
                    }
                }
            }
        }
        return m_selectedRows;
    }

    /**
     * Passing null clears the cached selection, so the next get derives it again from the current
     * row.
     */
    public void setSelectedRowKeys(RowKeySet selectedRowKeys)
    {
        m_selectedRows = selectedRowKeys;
    }

    public void setTableComponentId(String m_tableComponentId)
    {
        this.m_tableComponentId = m_tableComponentId;
    }

    public String getTableComponentId()
    {
        return m_tableComponentId;
    }
}
