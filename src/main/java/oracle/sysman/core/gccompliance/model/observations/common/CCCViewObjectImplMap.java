package oracle.sysman.core.gccompliance.model.observations.common;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.server.QueryCollection;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose rows come from a list of maps that the subclass builds (getData), one map a
 * row, each holding the values of the attributes that the subclass names (getAttributeNames),
 * instead of from the view definition's own SQL.
 */
public abstract class CCCViewObjectImplMap extends EMViewObjectImpl {

    /** The rows of one run of the query and the position of the next one to hand out. */
    private static class MapRows {
        private final List<Map<String, Object>> rows;
        private final Iterator<Map<String, Object>> next;

        private MapRows(List<Map<String, Object>> rows) {
            this.rows = rows;
            this.next = rows.iterator();
        }
    }

    /** The rows of the query, one map of attribute name to value a row. */
    public abstract List<Map<String, Object>> getData(QueryCollection qc,
                                                      Object[] params, int noUserParams);

    /** The names of the attributes that each row's map holds, in the view's order. */
    public abstract List<String> getAttributeNames();

    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        List<Map<String, Object>> rows =
            getData(((ViewRowSetImpl)qc).getQueryCollection(), params, noUserParams);
        if (rows == null)
            rows = Collections.emptyList();
        setUserDataForCollection(qc, new MapRows(rows));
    }

    protected boolean hasNextForCollection(Object qc) {
        MapRows data = (MapRows)getUserDataForCollection(qc);
        boolean hasNext = data != null && data.next.hasNext();
        if (!hasNext)
            setFetchCompleteForCollection(qc, true);
        return hasNext;
    }

    /** The next map of the collection as a row; the result set is not used. */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        MapRows data = (MapRows)getUserDataForCollection(qc);
        ViewRowImpl row = createNewRowForCollection(qc);
        Map<String, Object> values = data.next.next();
        List<String> names = getAttributeNames();
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(names.get(i));
            int index = getAttributeIndexOf(names.get(i));
            row.setAttribute(names.get(i), value);
            populateAttributeForRow(row, index >= 0 ? index : i, value);
        }
        return row;
    }

    /** The number of rows that the last run of the query gave. */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        MapRows data = (MapRows)getUserDataForCollection(viewRowSet);
        return data == null ? 0 : data.rows.size();
    }
}
