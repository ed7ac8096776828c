/*
 * Serves view rows from an in-memory ProgrammaticResultSet that subclasses build from the query
 * parameters. Executing a query loads that set and stores a per-rowset fetch position as the
 * collection's user data. hasNextForCollection compares that position to the row count, and
 * createRowFromResultSet turns the row at that position into a view row and advances it.
 * clearCache drops the loaded set.
 */
package oracle.sysman.core.security.uimodel.view;

import java.sql.ResultSet;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public abstract class ProgrammaticViewObject extends EMViewObjectImpl {
    public static final String ID_ATTR = "RowId";
    /**
     * One result set for this view object, shared by all of its rowsets; it stays null until a
     * query or an estimate loads it.
     */
    private ProgrammaticResultSet rows = null;
    
    @Override
    protected void executeQueryForCollection(Object rowset, Object[] params, int noUserParams) {
       rows  = getProgrammaticResultSet(params);
       // Resetting to 0 before the framework fetches makes an empty set count as fully fetched at
       // once.
       setFetchPos(rowset, 0);
       super.executeQueryForCollection(rowset, params, noUserParams);
    }
    
    @Override
    protected boolean hasNextForCollection(Object rowset) {
        return getFetchPos(rowset) < rows.getRowCount();
    }
    
    @Override
    protected ViewRowImpl createRowFromResultSet(Object rowset, ResultSet rs) {
        ViewRowImpl r = createNewRowForCollection(rowset);
        int pos = getFetchPos(rowset);
        Map<String, Object> row = rows.getRow(pos);
        for (String key: row.keySet()) {
            addRowAttribute(r, key, row.get(key));
        }
        // RowId is the zero-based row index, so the third row gets 2.
        addRowAttribute(r, ID_ATTR, new oracle.jbo.domain.Number(pos));
        setFetchPos(rowset, pos + 1);
        return r;
    }
    
    public void addRowAttribute(ViewRowImpl r, String key, Object value) {
        // A column with no matching attribute gets a negative index and is skipped.
        int attrIndex = getAttributeIndexOf(key);
        if (attrIndex >= 0) {
            populateAttributeForRow(r, attrIndex, value);
        }
    }
    
    @Override
    protected void create() {
        super.create();
        getViewDef().setQuery(null);
        getViewDef().setSelectClause(null);
        setManageRowsByKey(true);
    }
    
    
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        return rows.getRowCount();
    }
    
    private void setFetchPos(Object rowset, int pos) {
        // With 3 rows, storing position 3 marks the fetch complete.
        if (rows != null && pos == rows.getRowCount()) {
            setFetchCompleteForCollection(rowset, true);
        }
        setUserDataForCollection(rowset, new Integer(pos));
    }
    
    private int getFetchPos(Object rowset) {
        return ((Integer) getUserDataForCollection(rowset)).intValue();
    }
    
    public abstract ProgrammaticResultSet getProgrammaticResultSet(Object[] params) throws JboException;

    public long getEstimatedRowCount() {
        // An estimate asked for before any query loads the set with null parameters.
        if (rows == null) {
            rows = getProgrammaticResultSet(null);
        }
        return rows.getRowCount();
    }

    public void clearCache() {
        super.clearCache();
        rows = null;
    }
}
