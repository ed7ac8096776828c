package oracle.sysman.core.security.uimodel.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory table of rows, each a map from column name to value, that grows when a row past the
 * end is written.
 */
public class ProgrammaticResultSet {
    private List<Map<String, Object>> rows;
    
    public ProgrammaticResultSet() {
        rows = new ArrayList<Map<String, Object>>();
    }
    
    /**
     * @return the number of rows in this result set
     */
    public int getRowCount() {
        return rows.size();
    }
    
    /**
     * @param rowNumber
     * @return the values of a particular row as a map from column name to column value
     */
    public Map<String, Object> getRow(int rowNumber) {
        // Unlike get(int, String), this throws IndexOutOfBoundsException for a row that doesn't
        // exist.
        return rows.get(rowNumber);
    }

    /**
     * @param rowNumber
     * @param key
     * @return the value at a particular column and row
     */
    public Object get(int rowNumber, String key) {
        if (rowNumber < rows.size()) {
            return rows.get(rowNumber).get(key);
        } else {
            return null; // no row there yet
        }
    }
    
    public Object put(int rowNumber, String key, Object value) {
        // Fills in empty rows up to rowNumber, so put(5, ...) on an empty set creates rows 0 to 5.
        resize(rowNumber);
        rows.get(rowNumber).put(key, value);
        return value;
    }
    
    private void resize(int rowNumber) {
        while (rows.size() <= rowNumber) {
            rows.add(new HashMap<String, Object>());
        }
    }
    
    /**
     * Add all of the rows from a different result set to this one
     * @param newRows
     */
    public void putAll(ProgrammaticResultSet newRows) {
        for (int ii = 0; ii < newRows.getRowCount(); ii++) { // for each row
            Map<String, Object> newRow = newRows.getRow(ii);
            // Each source row is appended after the current last row, so a source row with no
            // columns adds no row.
            int currentRow = getRowCount(); // we'll append on to the end of our current rows
            for (String key : newRow.keySet()) { // for each column
                put(currentRow, key, newRow.get(key)); // copy over the data
            }
        }
    }
}
