package oracle.sysman.emas.model.vs;

import java.util.List;

import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * A sortable table model whose row keys are the row objects themselves, not their positions.
 */
public class CustomTableModel extends SortableModel {
    public CustomTableModel(List data) {
        super(data);
    }

    // Returns a custom row key that is based on the row
    // data, rather than the row index:
    @Override
    public Object getRowKey() {
        if (super.getRowKey() == null) {
            return null;
        }
        Object rk = getRowData();
        return rk;
    }

    // The key is the row data object itself.
    // Select the row index matching that object.
    @Override
    public void setRowKey(Object key) {
        int index = _toRowIndex(key);
        setRowIndex(index);
    }

    /**
     * Lookup is linear and uses equals, so of two equal rows only the first can be selected; no
     * match gives index -1, which clears the current row.
     */
    private int _toRowIndex(Object key) {
        if (key == null) {
            return -1;
        }
        // Return the index of the first row equal to the key,
        // or -1 if no row matches:
        List data = (List) getWrappedData();
        for (int i = 0; i < data.size(); i++) {
            if (key.equals(data.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
