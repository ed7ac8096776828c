package oracle.sysman.sdkImpl.core.mext.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Variable;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * A view object of a static list of values, whose rows the subclass gives (setRows) in place of a
 * query. A bind variable pNAME with a value keeps the rows whose attribute NAME has that value
 * (rows without such an attribute are kept).
 */
public class EmMextStaticProgrammaticVOImpl extends EMViewObjectImpl {

    /**
     * A row of the static list: its attributes by index and by name.
     */
    public abstract static class EmMextProgrammaticRow {
        public abstract Object getAttribute(int attrIndex);

        public abstract Object getAttribute(String attrName);

        public abstract int getAttributeCount();
    }

    private List<EmMextProgrammaticRow> rows = new ArrayList<EmMextProgrammaticRow>();

    public EmMextStaticProgrammaticVOImpl() {
    }

    protected void setRows(List<EmMextProgrammaticRow> rows) {
        this.rows = rows;
    }

    /** Starts the collection before the first of the rows. */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        setUserDataForCollection(qc, Integer.valueOf(-1));
    }

    /** Moves the collection to the next row that the bind variables keep. */
    protected boolean hasNextForCollection(Object qc) {
        int index = (Integer) getUserDataForCollection(qc);
        while (++index < rows.size()) {
            if (matches(rows.get(index))) {
                setUserDataForCollection(qc, Integer.valueOf(index));
                return true;
            }
        }
        setUserDataForCollection(qc, Integer.valueOf(index));
        setFetchCompleteForCollection(qc, true);
        return false;
    }

    /** The view row of the collection's current row. */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        final EmMextProgrammaticRow row = rows.get((Integer) getUserDataForCollection(qc));
        return new ViewRowImpl() {
            public Object getAttribute(int index) {
                return row.getAttribute(index);
            }

            public Object getAttribute(String name) {
                return row.getAttribute(name);
            }
        };
    }

    /** The number of rows that the bind variables keep. */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long count = 0;
        for (EmMextProgrammaticRow row : rows) {
            if (matches(row))
                count++;
        }
        return count;
    }

    private boolean matches(EmMextProgrammaticRow row) {
        for (Variable variable : ensureVariableManager().getVariables()) {
            String name = variable.getName();
            Object value = getNamedWhereClauseParam(name);
            if (value == null || name.length() < 2 || !name.startsWith("p"))
                continue;
            Object attr = row.getAttribute(name.substring(1));
            if (attr != null && !attr.equals(value))
                return false;
        }
        return true;
    }
}
