/*
 * Serves table rows from pages that a subclass loads through doFetchPage. getRowData turns the
 * current row index into the start of its page, returns a cached row if one is there, and
 * otherwise fetches the page and caches that one row under its index. fetchPage keeps only the
 * most recent page, keyed by start row and size, so repeated lookups within one page load it once.
 * The row index set through setRowIndex or setRowKey is shared state read by getRowData and
 * getWrappedData. setRowCount must be called before any row counts as available.
 */
package oracle.sysman.apm.model.businessapp;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 * A collection model that fetches its rows page by page and caches them by row index.
 */
public abstract class ApmPagedCollectionModel<T> extends CollectionModel {

    private int rowCount;
    private int pageSize = 10;
    protected int rowIndex = -1;
    protected int lastestStartRow = -1;
    protected int lastestRowSize = -1;
    protected List<T> lastestPage = null;
    protected ConcurrentMap<Integer, T> cache = new ConcurrentHashMap<>();

    /**
     * pageSize is used as a divisor, so zero makes the page arithmetic throw ArithmeticException.
     */
    public ApmPagedCollectionModel(int pageSize) {
        this.pageSize = pageSize;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getRowData() {
        T rowData = null;

        if (isRowAvailable()) {

            // Integer division rounds down to the page boundary: with pageSize 10 and rowIndex 23,
            // startRow is 20 and indexInPage is 3.
            int startRow = rowIndex / pageSize * pageSize;

            if (cache.containsKey(rowIndex)) {
                rowData = cache.get(rowIndex);
            } else {
                List<T> pageData = fetchPage(startRow, pageSize);
                int indexInPage = rowIndex - startRow;

                // An empty or short page leaves rowData null and caches nothing, so a later call
                // fetches again.
                if (!CollectionUtils.isEmpty(pageData) && pageData.size() > indexInPage) {
                    rowData = pageData.get(indexInPage);

                    if (cache.putIfAbsent(rowIndex, rowData) != null) {
                        // replace the entry another caller stored meanwhile
                        synchronized (cache) {
                            cache.put(rowIndex, rowData);
                        }
                    }
                }
            }
        }
        return rowData;
    }

    protected List<T> fetchPage(int startRow, int pageSize) {

        // Only one page is remembered, and asking for a different page replaces it.
        if (startRow == lastestStartRow && pageSize == lastestRowSize) {
            return lastestPage;
        }

        lastestStartRow = startRow;
        lastestRowSize = pageSize;
        lastestPage = doFetchPage(startRow, pageSize);

        return lastestPage;
    }

    protected abstract List<T> doFetchPage(int startRow, int pageSize);

    @Override
    public boolean isRowAvailable() {
        // rowCount starts at zero, so no row is available until setRowCount is called.
        return 0 <= rowIndex && rowIndex < rowCount;
    }

    @Override
    public Object getRowKey() {
        return getRowIndex();
    }

    @Override
    public void setRowKey(Object key) {
        int rowIndex = -1;
        // A null or non-Integer key resets the index to -1, which makes no row available.
        if (null != key && key instanceof Integer) {
            rowIndex = (Integer) key;
        }
        setRowIndex(rowIndex);
    }

    @Override
    public int getRowIndex() {
        return rowIndex;
    }

    @Override
    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    @Override
    public Object getWrappedData() {
        // With rowIndex -1, -1 / 10 truncates to 0, so this returns the first page.
        int startRow = rowIndex / pageSize * pageSize;
        return fetchPage(startRow, pageSize);
    }

    @Override
    public void setWrappedData(Object obj) {
        throw new UnsupportedOperationException("setWrappedData");
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
