/*
 * Keeps an in-memory table for a UI: a fixed array of column descriptors set up in the
 * constructor, and a Vector of rows, each row a Cell array whose slots line up by index with the
 * columns. Column-level settings such as names, comparators, sorting status, formats, alignment
 * and multi-item layout live on the Column objects. Per-cell values and presentation strings live
 * on the Cells, reached through a row index and a column index. Rows must be created with addRows
 * or insertRowAt before any cell accessor is used. Item settings for a column should be set before
 * its rows are created, because createRow reads them at that moment. Sorting reorders whole rows,
 * so every cell stays with its row.
 */
package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * This data structure works as follows.
 * Cell contains a data Object, a readOnly flag, a url String and an image String.
 * Column knows the type of its data.
 * Rows contain cells as above in an array run parallel to the column array.
 * Note that the data Object for a row's col will have to be down cast
 *   to the real object it should be: eg. cell.data is already known to be a Date we'll cast it to Date.
 *                                         cell.data is a known to be int we'll cast it to Integer, etc.
 */
public class TableUIDataSourceImpl implements TableUIDataSource
{

    protected String showAll = "no";
    /**
     * One Cell[] per row, each of length columns.length and index-aligned with columns; this order
     * is what sort, moveRow and every index-based accessor see.
     */
    protected Vector rows = new Vector();
    /**
     * Allocated once in the constructor and never replaced, so the column count is fixed for the
     * object's lifetime.
     */
    protected Column[] columns = null;
    /**
     * Only held for callers; nothing here checks it against getRowCount() or changes it when rows
     * are added, removed or sorted.
     */
    protected int indexOfFirstVisibleRow = -1;

    /**
     * Constructor
     * @param columnTypes  The types of the data in each column.
     */
    public TableUIDataSourceImpl(int[] columnTypes)
    {
        // columnTypes.length fixes the column count; a zero-length array gives a table whose rows
        // are empty Cell arrays.
        columns = new Column[columnTypes.length];
        for (int i = 0; i < columnTypes.length; i++)
        {
            columns[i] = new Column();
            columns[i].type = columnTypes[i];
        }
    }

    public int getColumnCount()
    {
        return columns.length;
    }

    public int getColumnType(int columnIndex)
    {
        return columns[columnIndex].type;
    }

    public void setColumnName(int columnIndex, String columnName)
    {
        columns[columnIndex].name = columnName;
    }

    public void setColumnNames(String[] columnNames)
    {
        // Writes names by position starting at column 0; a shorter array leaves later columns'
        // names unchanged, and a longer one throws ArrayIndexOutOfBoundsException once i reaches
        // columns.length.
        for (int i = 0; i < columnNames.length; i++)
        {
            columns[i].name = columnNames[i];
        }
    }

    /**
     * Returns null rather than an array when no column has a name, which includes the zero-column
     * case because allNull starts true; a mix of named and unnamed columns gives an array with
     * nulls in the unnamed slots.
     */
    public String[] getColumnNames()
    {
        boolean allNull = true;

        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++)
        {
            names[i] = columns[i].name;
            if (names[i] != null)
            {
                allNull = false;
            }
        }
        return allNull ? null : names;
    }

    public void setComparator(int columnIndex, Comparator comparator)
    {
        columns[columnIndex].comparator = comparator;
    }

    public void setColumnSortingStatus(int columnIndex, int sortingStatus)
    {
        columns[columnIndex].sortingStatus = sortingStatus;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        return columns[columnIndex].sortingStatus;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public void setDataAt(int rowIndex, int columnIndex, Object data)
    {
        // Only the upper bound is checked here, to point callers to addRows; a negative index
        // still fails inside Vector.elementAt. The other cell accessors skip this check and rely
        // on Vector's own bounds exception.
        if (rowIndex >= rows.size())
        {
            throw new RuntimeException("rowIndex out of bounds: call addRows(n) first");
        }
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].data = data;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].data;
    }

    public void setReadOnly(int rowIndex, int columnIndex, boolean readOnly)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].readOnly = readOnly;
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].readOnly;
    }

    /**
     * Reads each column's type and itemCount at the moment the row is made, so setItemCount on a
     * type 103 column must come before addRows or insertRowAt. Rows that already exist keep the
     * item count they were built with, because setItemCount only touches the Column.
     */
    protected Cell[] createRow()
    {
        Cell[] row = new Cell[columns.length];
        for (int j = 0; j < columns.length; j++)
        {
            // type 103 columns hold several items per cell
            if (columns[j].type == 103)
            {
                row[j] = new Cell(columns[j].itemCount);
            } else
            {
                row[j] = new Cell();
            }
        }
        return row;
    }

    public void addRows(int howMany)
    {
        for (int i = 0; i < howMany; i++)
        {
            rows.addElement(createRow());
        }
    }

    /**
     * The index may equal getRowCount() to append; later rows shift up by one, and larger values
     * throw from Vector.
     */
    public void insertRowAt(int index)
    {
        rows.insertElementAt(createRow(), index);
    }

    public void removeRowAt(int index)
    {
        // Later rows shift down by one, so any row index a caller holds past this point now refers
        // to the next row.
        rows.removeElementAt(index);
    }

    /**
     * Columns and their settings, including sorting status, are left as they were.
     */
    public void removeAllRows()
    {
        rows.removeAllElements();
    }

    /**
     * newIndex counts positions after the row has been taken out. Example with rows [A, B, C]:
     * moveRow(0, 2) removes A giving [B, C], then inserts at 2 giving [B, C, A]; newIndex 3 would
     * throw since only two rows remain at insert time.
     */
    public void moveRow(int oldIndex, int newIndex)
    {
        Cell[] row = (Cell[]) rows.elementAt(oldIndex);
        rows.removeElementAt(oldIndex);
        rows.insertElementAt(row, newIndex);
    }

    // Sorting status: 0 = unsortable, 1 = not sorted, 2 = ascending, 3 = descending
    public void sort(int columnIndex, boolean ascending)
    {
        // Collections.sort hands the comparator whole Cell[] rows, not single cells, so it must
        // itself know which column to read; columnIndex is never passed to it.
        Comparator comparator = columns[columnIndex].comparator;
        if (comparator == null)
        {
            throw new RuntimeException("No comparator set for column index " + columnIndex);
        }

        // Checked after the comparator test, so a column with no comparator reports that error
        // even if it is also unsortable.
        if (columns[columnIndex].sortingStatus == 0)
        {
            throw new RuntimeException("Column " + columnIndex + " is not sortable.");
        }

        // Only a column at status 1 is actually sorted, always in the comparator's ascending
        // order. A column already at 2 or 3 is taken to match the current row order and is at most
        // reversed.
        if (columns[columnIndex].sortingStatus == 1)
        {
            Collections.sort(rows, comparator);
            columns[columnIndex].sortingStatus = 2;
        }

        // Reverses when the requested direction differs from the current one. Example: status 1
        // with ascending false sorts, sets 2, then false != true reverses to descending; status 3
        // with ascending true gives true != false and reverses; status 2 with ascending true
        // leaves rows alone.
        if (ascending != (columns[columnIndex].sortingStatus == 2))
        {
            Collections.reverse(rows);
        }

        // Rows have just been reordered by one column, so every other sortable column's order no
        // longer holds and drops back to 1; columns at 0 stay unsortable.
        for (int i = 0; i < columns.length; i++)
        {
            if (columns[i].sortingStatus != 0)
            {
                columns[i].sortingStatus = 1;
            }
        }
        // Set last because the loop above also reset this column to 1.
        columns[columnIndex].sortingStatus = ascending
                                             ? 2
                                             : 3;
    }

    public void setMaximumLength(int columnIndex, int maximumLength)
    {
        columns[columnIndex].maximumLength = maximumLength;
    }

    public int getMaximumLength(int columnIndex)
    {
        return columns[columnIndex].maximumLength;
    }

    public void setDateFormat(int columnIndex, DateFormat dateFormat)
    {
        columns[columnIndex].dateFormat = dateFormat;
    }

    public DateFormat getDateFormat(int columnIndex)
    {
        return columns[columnIndex].dateFormat;
    }

    public void setEnumValues(int columnIndex, String[] enumValues)
    {
        columns[columnIndex].enumValues = enumValues;
    }

    public String[] getEnumValues(int columnIndex)
    {
        return columns[columnIndex].enumValues;
    }

    public void setColumnAlignment(int columnIndex, int alignment)
    {
        columns[columnIndex].alignment = alignment;
    }

    public int getColumnAlignment(int columnIndex)
    {
        return columns[columnIndex].alignment;
    }

    /**
     * Value comes first, then row and column, unlike setDataAt(rowIndex, columnIndex, data); the
     * same order holds for the other per-cell string setters below.
     */
    public void setUrlAt(String url, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].url = url;
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].url;
    }

    public void setImageAt(String image, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].image = image;
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].image;
    }

    public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].shortDesc = shortDesc;
    }

    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].shortDesc;
    }

    public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].styleClass = styleClass;
    }

    public String getStyleClassAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].styleClass;
    }

    public void setInlineStyleAt(Object inlineStyle, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].inlineStyle = inlineStyle;
    }

    public Object getInlineStyleAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].inlineStyle;
    }

    public void setOnClickAt(String onClick, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].onClick = onClick;
    }

    public String getOnClickAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].onClick;
    }

    public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].imageWidth = imageWidth;
    }

    public String getImageWidthAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].imageWidth;
    }

    public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].imageHeight = imageHeight;
    }

    public String getImageHeightAt(int rowIndex, int columnIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].imageHeight;
    }

    public int getIndexOfFirstVisibleRow()
    {
        return this.indexOfFirstVisibleRow;
    }

    public void setIndexOfFirstVisibleRow(int index)
    {
        this.indexOfFirstVisibleRow = index;
    }

    public String getShowAll()
    {
        return this.showAll;
    }

    public void setShowAll(String showAll)
    {
        this.showAll = showAll;
    }

    public void setFormValueName(int columnIndex, String formValueName)
    {
        columns[columnIndex].formValueName = formValueName;
    }

    public String getFormValueName(int columnIndex)
    {
        return columns[columnIndex].formValueName;
    }

    public void setColumnHidden(int columnIndex, boolean hidden)
    {
        columns[columnIndex].hidden = hidden;
    }

    public boolean isColumnHidden(int columnIndex)
    {
        return columns[columnIndex].hidden;
    }

    /**
     * Ignores rowIndex and answers true for every index, including ones past getRowCount().
     */
    public boolean isRowSelectable(int rowIndex)
    {
        return true;
    }

    /**
     * Only rows created after this call are built with the new count. It also sizes itemTypes only
     * if setItemType has not yet run for this column.
     */
    public void setItemCount(int columnIndex, int count)
    {
        columns[columnIndex].itemCount = count;
    }

    public int getItemCount(int columnIndex)
    {
        return columns[columnIndex].itemCount;
    }

    public void setItemLayout(int columnIndex, int layout)
    {
        columns[columnIndex].layout = layout;
    }

    public int getItemLayout(int columnIndex)
    {
        return columns[columnIndex].layout;
    }

    public void setItemSpacing(int columnIndex, int spacing)
    {
        columns[columnIndex].itemSpacing = spacing;
    }

    public int getItemSpacing(int columnIndex)
    {
        return columns[columnIndex].itemSpacing;
    }

    /**
     * The itemTypes array is created on first use with the column's current itemCount and is never
     * resized, so itemCount should be final before the first call. A count of -1 is rejected as
     * unset, and a count of 0 makes any itemIndex throw.
     */
    public void setItemType(int columnIndex, int itemIndex, int itemType)
    {
        if (columns[columnIndex].itemTypes == null)
        {
            int itemCount = columns[columnIndex].itemCount;
            if (itemCount == -1)
            {
                throw new RuntimeException("item count must be set for column " + columnIndex);
            }
            columns[columnIndex].itemTypes = new int[itemCount];
        }
        columns[columnIndex].itemTypes[itemIndex] = itemType;
    }

    /**
     * itemTypes exists only after setItemType has run for this column at least once; before that
     * this dereferences null.
     */
    public int getItemType(int columnIndex, int itemIndex)
    {
        return columns[columnIndex].itemTypes[itemIndex];
    }

    /**
     * The item accessors from here on reach row[columnIndex].items, which createRow builds through
     * Cell(itemCount) only for type 103 columns. itemIndex must stay below the count the row was
     * built with, not the column's current itemCount.
     */
    public void setDataAt(Object data, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].data = data;
    }

    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].data;
    }

    public void setImageAt(String image, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].image = image;
    }

    public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].image;
    }

    public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].shortDesc = shortDesc;
    }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].shortDesc;
    }

    public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].styleClass = styleClass;
    }

    public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].styleClass;
    }

    public void setInlineStyleAt(Object inlineStyle, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].inlineStyle = inlineStyle;
    }

    public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].inlineStyle;
    }

    public void setOnClickAt(String onClick, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].onClick = onClick;
    }

    public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].onClick;
    }

    public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].imageWidth = imageWidth;
    }

    public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].imageWidth;
    }

    public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].imageHeight = imageHeight;
    }

    public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].imageHeight;
    }

    public void setUrlAt(String url, int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        row[columnIndex].items[itemIndex].url = url;
    }

    public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Cell[] row = ((Cell[]) rows.elementAt(rowIndex));
        return row[columnIndex].items[itemIndex].url;
    }
}
