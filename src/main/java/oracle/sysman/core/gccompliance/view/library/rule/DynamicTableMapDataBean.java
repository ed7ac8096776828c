package oracle.sysman.core.gccompliance.view.library.rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Same table holder as DynamicTableDataBean, but rows are typed string maps and are added whether
 * or not any columns exist.
 */
public class DynamicTableMapDataBean
{
    /** A model of complete table data */
    private SortableModel model;

    /** A list of the  table columns */
    private List<String> columnNames;

    /**
     * Construct a new bean.
     */
    public DynamicTableMapDataBean()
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
    public void addRow(Map<String, String> newRow)
    {
        ((ArrayList<Map<String, String>>)model.getWrappedData()).add(newRow);
    }
}
