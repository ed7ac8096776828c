package oracle.sysman.assistants.common.util.ctree;

import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;

/**
 * Two-dimensional grid model for the component tree that can invalidate a whole column of cells.
 */
public class CompTreeTwoDModel extends HArrayTwoDModel {
    public CompTreeTwoDModel(int columns, int rows) {
        super(columns, rows);
    }
    
    /**
     * Sends a cell invalidated event (2007) covering all rows of the model.
     */
    public void sendCellInvalidateEvent(int columnId, int rowId) {
        // The rowId argument is ignored; the event always covers every row, starting at row 0.
        fireModelEvent(2007, columnId, 1, 0, getRowCount());
    }    
}
