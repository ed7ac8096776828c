/*
 * Reorders a rule's condition-action rows by rewriting their CondActionOrder values and re-sorting
 * the rows already in memory. Each move changes the order numbers of the current row and either a
 * neighbour or an end row, then calls sortByOrder. The moves to top and bottom also renumber all
 * rows from 1. These methods, like existsBrokenCondActions, move the current-row pointer.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmRuleCondActionsVOImpl extends EMViewObjectImpl {

    /**
     * In scan-view-rows mode, executeQuery sorts the rows already held, including unposted order
     * changes, instead of requerying.
     */
    public void sortByOrder() {
        setSortBy("CondActionOrder");
        setQueryMode(ViewObject.QUERY_MODE_SCAN_VIEW_ROWS);
        executeQuery();
    }

    public void moveUpCurrentRow() {
        if (this.getRowCount() <= 1) {
            return;
        }

        EmRuleCondActionsVORowImpl row = (EmRuleCondActionsVORowImpl)getCurrentRow();
        // previous() steps the current row back one and returns it, or returns null when the row
        // is already first, in which case nothing changes. For example, orders 3 and 2 become 2
        // and 3 by way of the temporary value.
        EmRuleCondActionsVORowImpl others = (EmRuleCondActionsVORowImpl)previous();
        if (row != null && others != null) {
            Number newRowOrder = others.getCondActionOrder();
            others.setCondActionOrder(new Number(-1));   // temporary value so the swap does not violate the unique key
            Number rowOrder = row.getCondActionOrder();
            row.setCondActionOrder(newRowOrder);
            others.setCondActionOrder(rowOrder);
            sortByOrder();
        }
    }
    public void moveDownCurrentRow() {
        if (this.getRowCount() <= 1) {
            return;
        }

        EmRuleCondActionsVORowImpl row = (EmRuleCondActionsVORowImpl)getCurrentRow();
        // next() returns null when the current row is last. Otherwise the two order values are
        // swapped, so 2 and 3 become 3 and 2.
        EmRuleCondActionsVORowImpl others = (EmRuleCondActionsVORowImpl)next();
        if (row != null && others != null) {
            Number rowOrder = row.getCondActionOrder();
            row.setCondActionOrder(others.getCondActionOrder());
            others.setCondActionOrder(rowOrder);
            sortByOrder();
        }
    }

    public void moveToBottom() {
        if (this.getRowCount() <= 1) {
            return;
        }

        EmRuleCondActionsVORowImpl row = (EmRuleCondActionsVORowImpl)getCurrentRow();
        EmRuleCondActionsVORowImpl lastRow = (EmRuleCondActionsVORowImpl)last();
        if (row != lastRow) {
            Number lastRowOrder = lastRow.getCondActionOrder();
            // Giving the row one past the last order (orders 1,2,3 → 3 + 1 = 4) sorts it last.
            // reassignOrder then closes the gap back to 1,2,3, and the row is made current again
            // because the renumbering loop moved the pointer.
            row.setCondActionOrder(lastRowOrder.add(1));
            sortByOrder();
            reassignOrder();
            this.setCurrentRow(row);
        }
    }

    public void moveToTop() {
        if (this.getRowCount() <= 1) {
            return;
        }

        EmRuleCondActionsVORowImpl row = (EmRuleCondActionsVORowImpl)getCurrentRow();
        EmRuleCondActionsVORowImpl topRow = (EmRuleCondActionsVORowImpl)first();
        if (row != topRow) {
            Number topRowOrder = topRow.getCondActionOrder();
            // The top order minus one, for example 1 - 1 = 0, sorts the row first before
            // renumbering.
            row.setCondActionOrder(topRowOrder.subtract(1));
            sortByOrder();
            reassignOrder();
            this.setCurrentRow(row);
        }
    }

    private void reassignOrder() {
        //reassign the order values
        reset();
        int i = 1;
        while (hasNext()) {
            EmRuleCondActionsVORowImpl aRow = (EmRuleCondActionsVORowImpl)next();
            aRow.setCondActionOrder(new Number(i++));
        }
    }

    /**
     * Stops at the first broken row; walks all rows from the first, not only the current range.
     */
    public boolean existsBrokenCondActions() {
        // Afterwards the current row is the broken row found, or the last row when none is broken.
        reset();
        boolean exists = false;
        while (hasNext()) {
            EmRuleCondActionsVORowImpl aRow = (EmRuleCondActionsVORowImpl)next();
            if (aRow.getIsBroken()) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public EmRuleCondActionsVOImpl() {
    }
}
