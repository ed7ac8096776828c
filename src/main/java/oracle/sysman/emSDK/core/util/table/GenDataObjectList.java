/*
 * Holds rows of DataObjects in one list and serves them as a DataObjectList, either all at once or
 * as a window of at most blockSize rows starting at startIdx. Index methods without "Actual" in
 * their names count from that window, at list position (startIdx - minIdx) + index; the Actual
 * variants use list positions directly. Sorting applies a column's comparator and reverses the
 * list for descending order. It records the column and direction so that resort and getColumnData
 * can reuse them.
 */
package oracle.sysman.emSDK.core.util.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;

public class GenDataObjectList implements DataObjectList {

    //****************** Class fields *************************

    public static final int DEFAULT_BLOCK_SIZE = 25;
    public static final int DEF_WIZ_BLOCK_SIZE = 10;

    /**
     * Rows in their current display order; sorting reorders this list in place, and all index
     * arithmetic refers to it.
     */
    private ArrayList list;
    // start to display elements from startIdx
    private int startIdx;
    // first index of the list
    private int minIdx;
    // maximum block size to retrieve
    private int blockSize;
    /**
     * When true, getLength reports at most one block starting at startIdx.
     */
    private boolean pieceMeal = true;
    private boolean showAll = false;
    private ColumnInfo [] columnInfo = null;
    /**
     * -1 means unsorted; isSorted tests for a value of at least 0.
     */
    private int sortedColumnIndex = -1;
    private boolean ascending = true;
    /**
     * When true, getColumnData adds each column's name under the value attribute.
     */
    private boolean useSpecifiedHeaderValue = false;

    /**
     * Defaults to piecemeal display with blocks of 25 rows.
     */
    public GenDataObjectList() {
        this(true);

    }

    public GenDataObjectList(boolean pieceMeal) {
        this(pieceMeal, DEFAULT_BLOCK_SIZE);
    }

    public GenDataObjectList(boolean pieceMeal, int blockSize) {
        this.minIdx = 0;
        this.startIdx = minIdx;
        this.pieceMeal = pieceMeal;
        this.blockSize = blockSize;
        this.list = new ArrayList();

        // Keeps piecemeal display and show-all from both being on, as setPieceMeal and setShowAll
        // also do.
        if (pieceMeal) {
            showAll = false;
        }
    }

    public void setPieceMeal(boolean piece) {
        this.pieceMeal = piece;
        if (pieceMeal) {
            showAll = false;
        }
    }

    /**
     * Moves the window back to the first row; turning show-all on turns piecemeal off, and turning
     * it off turns piecemeal on.
     */
    public void setShowAll(boolean showAll) {
        this.startIdx = minIdx;
        this.showAll = showAll;
        pieceMeal = !showAll;

    }

    public boolean getShowAll() {
        return showAll;
    }

    /**
     * Only records state and does not reorder rows; the caller must make sure the list already
     * matches it.
     */
    public void setSortState(int columnIndex, boolean ascending) {
        sortedColumnIndex = columnIndex;
        this.ascending = ascending;
    }

    /**
     * Uses the column's preferred direction; an index out of range, or a missing columnInfo, is
     * ignored.
     */
    public void sort(int columnIndex) {
        if (columnInfo != null) {
            if (columnIndex >= 0 && columnIndex < columnInfo.length) {
                sort(columnIndex, columnInfo[columnIndex].ascending);
            }
        }
    }

    public int getSortedColumnIndex() {
        return sortedColumnIndex;
    }

    public boolean isSorted() {
        if (0 <= sortedColumnIndex) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSortedColumnAscending() {
        return ascending;
    }

    public void sort(int columnIndex, boolean ascending) {


        if (columnIndex < 0) {
            return;
        }

        if ((columnInfo != null) && (columnIndex >= columnInfo.length)) {
            return;
        }

        // For the current column only the direction matters: the same direction does nothing, and
        // the opposite direction just reverses the rows in place. For example, sorted on column 2
        // ascending, sort(2, false) reverses the list, while sort(1, true) re-sorts it with column
        // 1's comparator.
        if (columnIndex == sortedColumnIndex) {
            // same column, check sorting order
            if (this.ascending == ascending) {
                return;
            } else {
                Collections.reverse(list);
                setSortState(columnIndex, ascending);
            }
        } else {
            // A column without a comparator leaves both the rows and the recorded sort state
            // unchanged.
            if ((columnInfo != null) && (columnInfo[columnIndex].comparator != null)) {
                Collections.sort(list, columnInfo[columnIndex].comparator);
                if (!ascending) {
                    Collections.reverse(list);
                }
                setSortState(columnIndex, ascending);
            }
        }

    }

    /**
     * Requires a comparator at sortedColumnIndex whenever that index is at least 0, which
     * setSortState does not check.
     */
    public void resort() {
        if (isSorted()) {
            Collections.sort(list, columnInfo[sortedColumnIndex].comparator);
            if (!ascending) {
                Collections.reverse(list);
            }
        }
    }

    /**
     * Columns are checked in order, name before label, and the first match wins; columnName must
     * not be null.
     */
    public int getColumnIndex(String columnName) {
        if (columnInfo != null) {
            for (int i = 0; i < columnInfo.length; i++) {
                if (columnName.equals(columnInfo[i].name)) {
                    return i;
                } else if (columnName.equals(columnInfo[i].label)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public String getColumnName(int columnIndex) {
        if (columnInfo != null) {
            if (columnIndex >= 0 && columnIndex < columnInfo.length) {
                return columnInfo[columnIndex].name;
            }
        }

        return null;
    }

    protected Comparator getColumnComparator(int index) {
        return columnInfo[index].comparator;
    }

    public ColumnInfo[] getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(ColumnInfo[] columnInfo) {
        this.columnInfo = columnInfo;
    }

    public DataObjectList getColumnData() {
        if (columnInfo == null) {
            return null;
        }
        DataObject data = new DictionaryData();
        // Built without piecemeal, so every header row is returned at once.
        GenDataObjectList list = new GenDataObjectList(false);

        String [] dataKeys = null;
        if (useSpecifiedHeaderValue) {
            dataKeys = new String [4];
            dataKeys[0] = UIConstants.TEXT_ATTR.getAttributeName();
            dataKeys[1] = UIConstants.SORTABLE_ATTR.getAttributeName();
            dataKeys[2] = UIConstants.SHORT_DESC_ATTR.getAttributeName();
            dataKeys[3] = UIConstants.VALUE_ATTR.getAttributeName();
        } else {
            dataKeys = new String [3];
            dataKeys[0] = UIConstants.TEXT_ATTR.getAttributeName();
            dataKeys[1] = UIConstants.SORTABLE_ATTR.getAttributeName();
            dataKeys[2] = UIConstants.SHORT_DESC_ATTR.getAttributeName();
        }

        for (int i = 0; i < columnInfo.length; i++) {
            ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
            oneCol.put(dataKeys[0], columnInfo[i].label);
            // Sort state is "no" without a comparator, "yes" if sortable, and "ascending" or
            // "descending" on the current sort column.
            String sortState = "no";
            if (columnInfo[i].comparator != null) {
                sortState = "yes";
                if (i == sortedColumnIndex) {
                    sortState = ascending ? "ascending":"descending";
                }
            }
            oneCol.put(dataKeys[1], sortState);
            oneCol.put(dataKeys[2], columnInfo[i].shortDesc);
            if (useSpecifiedHeaderValue) {
                // With specified header values every column needs a name, otherwise building the
                // headers throws.
                if (columnInfo[i].name == null) {
                    throw new IllegalArgumentException("Column "+i+"'s name has not been set");
                }
                oneCol.put(dataKeys[3], columnInfo[i].name);
            }
            DataObject colData = new DictionaryData(oneCol);
            list.addItem(colData);
        }
        return list;
    }



    public int getLength() {
        if (!pieceMeal) {
            return list.size();
        }

        // For example, with 60 rows, minIdx 0, startIdx 50 and block 25, the length is 60 - 50 =
        // 10; with startIdx 0 it is capped at 25.
        int len = list.size() - (startIdx - minIdx);
        if (len > blockSize) {
            len = blockSize;
        }
        return len;
    }

    public int getMax() {
        return list.size();
    }

    public int getBlockSize() {
        int listSize = list.size();
        // Only when piecemeal and show-all are both off is the block the whole list.
        if ((!pieceMeal) && (!showAll)) {
            return listSize;
        }
        return blockSize;
    }

    public void setBlockSize(int size) {
        // A negative size falls back to the default of 25; any other size is kept as given.
        if (size < 0) {
            size = DEFAULT_BLOCK_SIZE;
        }
        blockSize = size;
    }

    public DataObject getItem(int index) {
        // For example, startIdx 25, minIdx 0 and index 3 read list position 28; indexes are
        // checked only against the whole list.
        DataObject data = (DataObject)list.get((startIdx-minIdx) + index);
        return data;
    }

    public DataObject getActualItem(int index) {
        return (DataObject)list.get(index);
    }

    protected Iterator iterator() {
        return list.iterator();
    }

    public void addItem(DataObject obj) {
        list.add(obj);
    }

    public boolean addMultipleItems(Collection c) {
        // Re-sorting keeps the new rows in the current sort order, whereas addItem just appends.
        boolean added = list.addAll(c);
        resort();
        return added;
    }

    public void clear() {
        list.clear();
    }

    public void removeActualItem(int index) {
        list.remove(index);
    }

    public void removeItem(int index) {
        list.remove((startIdx-minIdx) + index);
    }

    /**
     * Indexes must be strictly increasing, and are checked as the loop runs, so items before a bad
     * pair are already removed when it throws. For [2, 5], item 2 is removed, and then position 4,
     * which held item 5.
     */
    public void removeItems(int [] index) {
        int prev = -1;
        for (int i = 0; i < index.length; i++) {
            if (i > 0) {
                if (index[i-1] >= index[i]) {
                    throw new IllegalArgumentException("index["+(i-1)+"]="+index[i-1]+
                                                       " >= index["+(i)+"]="+index[i]);
                }
            }
            // earlier removals shift later indices down by one each
            removeItem(index[i] - i);
        }
    }

    public void insertActualItem(DataObject obj, int index) {
        list.add(index, obj);
    }

    public void insertItem(DataObject obj, int index) {
        // Counts from the window; insertActualItem uses a raw list position instead.
        list.add((startIdx-minIdx)+index, obj);
    }

    public void setItem(DataObject obj, int index) {
        // Uses a raw list position, not one counted from the window.
        list.set(index, obj);
    }

    public int getStart() {
        return startIdx;
    }

    public void setMin(int minIdx) {
        this.minIdx = minIdx;
        // Pulls startIdx up so the window never begins before minIdx.
        if (startIdx < minIdx) {
            startIdx = minIdx;
        }
    }

    public int getMin() {
        return minIdx;
    }

    public void setStart(int startIdx) {
        // The value is stored before it is checked, so after the exception getStart returns the
        // rejected value.
        this.startIdx = startIdx;
        if (startIdx < minIdx) {
            throw new IllegalStateException("startIdx="+startIdx+" < minIdx="+minIdx);
        }
    }

    public void useSpecifiedHeaderValue() {
        useSpecifiedHeaderValue = true;
    }

    public void sort(String columnValue) {
        // Matches by name or label; an unknown column is ignored, and the column's preferred
        // direction is used.
        int columnIndex = getColumnIndex(columnValue);
        if (columnIndex < 0) {
            return;
        }
        sort(columnIndex);
    }

    public void sort(String columnValue, boolean ascending) {
        int columnIndex = getColumnIndex(columnValue);
        if (columnIndex < 0) {
            return;
        }
        sort(columnIndex, ascending);
    }
}
