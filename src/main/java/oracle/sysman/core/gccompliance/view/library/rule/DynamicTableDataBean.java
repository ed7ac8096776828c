package oracle.sysman.core.gccompliance.view.library.rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Holds a sortable table model of row maps plus an ordered list of column names for a table whose
 * columns are decided at run time.
 */
public class DynamicTableDataBean
{
    /** A model of complete table data */
    private SortableModel model;

    /** A list of the  table columns */
    private List<String> columnNames;

    /**
     * Construct a new bean.
     */
    public DynamicTableDataBean()
    {
        model = new SortableModel(new ArrayList());
        columnNames = new ArrayList<String>();
  }

    /**
     * Get the model of that holds the entire table.
     *
     * @return A model of the table data.
     */
    public CollectionModel getCollectionModel()
    {
        // Recreates an empty model if it was cleared, so callers never receive null.
        if (model == null)
            model = new SortableModel(new ArrayList());
        return model;
    }

    /**
     * Get the list of column names.
     *
     * @return The column names.
     */
    public Collection getColumnNames()
    {
        return columnNames;
    }

    /**
     * Add a column to the table.
     *
     * @param colName The column name to add.
     */
    public void addColumn(String colName)
    {
        columnNames.add(colName);
    }

    /**
     * Add a row to the table.
     *
     * @param newRow The row data to add.
     */
    public void addRow(Map newRow)
    {
        // Rows are silently dropped until at least one column has been added, so columns must be
        // registered before rows.
        if (!columnNames.isEmpty())
		{
			((List)model.getWrappedData()).add(newRow);
		}
    }

    /**
     * Combine two lists to create a Map that can be added to the model.<br>
     *
     * @param col    The list of column names.
     * @param values The list of column values.
     * @return A table row as a Map.
     */
    public Map<String, String> createNewRowMap(List<String> col, List<String> values)
    {
        // Both lists must be the same length; for example columns [a, b] with values [1] are
        // rejected rather than padded.
        if (col.size() != values.size())
			throw new IllegalArgumentException("col size: " + col.size() +
											   " values size: " + values.size() +
											   " Cannot combine lists with dissimilar sizes.");

        // A LinkedHashMap keeps column order, so the row iterates in the same order as the column
        // list; a repeated column name keeps only its last value.
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i=0; i < col.size(); i++)
            map.put(col.get(i), values.get(i));
        return map;
    }
}
