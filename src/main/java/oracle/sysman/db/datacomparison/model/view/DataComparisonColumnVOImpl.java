/*
 * Adds column rows for one comparison item from a list of selected column names. A name that
 * already appears on any row in this view object is skipped, so picking the same column again does
 * not add a second row.
 */
package oracle.sysman.db.datacomparison.model.view;

import java.util.ArrayList;

import oracle.jbo.RowSetIterator;
import oracle.sysman.db.datacomparison.model.view.common.DataComparisonColumnVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

import org.apache.log4j.Category;

/*
 NO DATABASE RELATED CODE
 */
public class DataComparisonColumnVOImpl
        extends EMViewObjectImpl
        implements DataComparisonColumnVO {
    public DataComparisonColumnVOImpl() {
        super();
    }

    public void createRowsFromLOVSelection(ArrayList selectedColumns, oracle.jbo.domain.Number ComparisonId, oracle.jbo.domain.Number itemId) {
        s_log.debug("Creating columns for: " + selectedColumns);
        s_log.debug("ComparisonId=" + ComparisonId + ", itemId=" + itemId);
        // The list is cast to strings, so an element that is not a String throws
        // ClassCastException.
        for (String columnName : (ArrayList<String>) selectedColumns) {
            boolean includedColumn = columnIncluded(columnName);
            if (includedColumn) {
                continue;
            }

            s_log.debug("Creating Inserting column " + columnName);
            // Each new row gets the comparison id, the item id and the name before insertRow adds
            // it.
            DataComparisonColumnVORowImpl row = (DataComparisonColumnVORowImpl) createRow();
            row.setComparisonId(ComparisonId);
            row.setItemId(itemId);
            row.setColumnName(columnName);
            insertRow(row);
        }
    }

    /**
     * determine if columnName is in the list of columns for the current data comparison
     *
     * @param columnName
     * @return boolean
     */
    private boolean columnIncluded(String columnName) {
        boolean exists = false;
        // A separate iterator is created and then closed, so the scan does not move the view
        // object's default iterator.
        RowSetIterator ri = this.createRowSetIterator(null);
        while (ri.hasNext()) {
            DataComparisonColumnVORowImpl row = (DataComparisonColumnVORowImpl) ri.next();
            String includedColumn = row.getColumnName();
            // The match is exact and case-sensitive, so EMP_ID and emp_id count as different
            // columns.
            if (includedColumn.equals(columnName)) {
                exists = true;
                break;
            }
        }
        ri.closeRowSetIterator();
        return exists;
    }

    public static final Category s_log= Category.getInstance(DataComparisonColumnVOImpl.class);
}
