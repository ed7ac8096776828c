/*
 * Wraps a list of handler rows in a sortable table model and keeps a row-key set of selected rows.
 * That set is seeded once, at construction, from each row's own selected flag. The table reads the
 * selection through getRowSelection. The lookup helper moves the row cursor to each selected key
 * and restores the saved key and index afterward, so the table's own position is not disturbed.
 */
package oracle.sysman.emas.view.logcfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logcfg.HandlerData;
import oracle.sysman.emas.model.logcfg.QuickTraceHandlerData;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

public class HandlerDataTableModel extends SortableModel {

    private static Logger m_log =
        Logger.getLogger("oracle.sysman.emas.view.logcfg.HandlerDataTableModel",
                         "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

    public static final String ROW_KEY_SELECTED = "selected";
    /**
     * The set itself is handed out to callers, who may change it. The rows' own flags are read
     * only during construction.
     */
    private RowKeySet m_selectedRows = new RowKeySetImpl();

    public HandlerDataTableModel(List model) {
        super(model);
        initRowSelection();
    }

    protected void initRowSelection() {
        // Binds the key set to this model so that the keys added below resolve against these rows.
        m_selectedRows.setCollectionModel(this);
        // The current position is saved because the loop moves the row cursor through every row.
        Object oldRowKey = getRowKey();
        int oldIndex = getRowIndex();
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            setRowIndex(i);
            Object rowKey = getRowKey();
            Object data = getRowData();
            Object selected = null;
            //retrieve selected attribute from the row data
            //with one of the following two classes as row data: HandlerData or QuickTraceHandlerData
            if (data instanceof HandlerData) {
                selected = ((HandlerData)data).isSelected();
            } else if (data instanceof QuickTraceHandlerData) {
                selected = ((QuickTraceHandlerData)data).isSelected();
            }
            // The flag is compared by its string form, so a boolean true and Boolean.TRUE both
            // match. A null flag, or row data of any other class, leaves the row unselected.
            if (selected != null &&
                selected.toString().equals(Boolean.TRUE.toString())) {
                m_selectedRows.add(rowKey);
            }
        }
        // The key is restored first and then the index, so the saved index is the position the
        // model ends on.
        setRowKey(oldRowKey);
        setRowIndex(oldIndex);
    }

    public RowKeySet getRowSelection() {
        return m_selectedRows;
    }
    //get the data of a selected row; with several rows selected, only the
    //row visited last by the selection iterator is returned, and an empty
    //map when nothing is selected.
    public Object getFirstSelectedRowData() {
        Object oldRowKey = getRowKey();
        int oldIndex = getRowIndex();
        Object result = new HashMap();
        for (Iterator iter = m_selectedRows.iterator(); iter.hasNext(); ) {
            Object key = iter.next();
            this.setRowKey(key);
            result = this.getRowData();
        }
        this.setRowKey(oldRowKey);
        this.setRowIndex(oldIndex);
        return result;
    }

    public boolean getHasSelectedRow() {
        // True for one or more selected keys. For example, it is false right after construction if
        // no row had its flag set.
        return m_selectedRows.size() > 0;
    }
}
