package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief The pojo (plain-old-java-object) used to hold a summary of SPA tasks: its columns and its rows of values
 */
public class SummarizeByDetails
{
    List<Column> columns;
    List<List<Object>> rows = new ArrayList<List<Object>>();

    public SummarizeByDetails()
    {
    }

    public void setColumns(List<Column> columns)
    {
        this.columns = columns;
    }

    public List<Column> getColumns()
    {
        return columns;
    }

    public void setRows(List<List<Object>> rows)
    {
        this.rows = rows;
    }

    public List<List<Object>> getRows()
    {
        return rows;
    }

    public void addRow(List<Object> row)
    {
        rows.add(row);
    }
}
