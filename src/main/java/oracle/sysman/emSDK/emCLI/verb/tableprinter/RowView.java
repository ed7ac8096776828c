package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.ArrayList;

public class RowView extends ArrayList implements RowViewI {
	/**
	 * Construct an empty row with a specified capacity
	 */
	public RowView(int cap) {
		super(cap);
	}
	
	/**
	 * Construct an empty row with no specified capacity
	 */
	public RowView() {
	}
	
	/**
	 * This will remove a cell from one index and place it in another.
	 * Without shift, the old index is set to null.
	 * If the cell index is larger than the current row-size, null cells will be put in until the toIndex cell.
	 * With shift, the cells between the two indexes are moved over by one.
	 * @param fromCol the cell index to remove
	 * @param toCol the cell index to place it in
	 * @param shift whether the cells in between should be shifted
	 */
	public void moveCells(int fromCol, int toCol, boolean shift) {
		CellViewI tmpCell = null;
		tmpCell = (CellViewI) get(fromCol);
		if (shift) {
			if (toCol < fromCol) {
				// Cells in between move right by one, walking from the high end so none is
				// overwritten before it is copied.
				for (int l = fromCol-1; l >= toCol; l--) {
					set(l+1, get(l));
				}
			} else if (toCol > fromCol) {
				// Cells in between move left by one, walking from the low end.
				for (int m = fromCol+1; m <= toCol && m <= size(); m++) {
					set(m-1, m < size() ? get(m) : null);
				}	
			}
		} else {
			set(fromCol, null); //Setting the previous location to NULL.
		}
		if (toCol < size()) {
			set(toCol, tmpCell);
		}
		else {
			// For example, size 3 and toCol 5 add 3 nulls, so index 5 exists.
			int d = toCol - size() + 1; //pad with this many null entries until it reaches the new column size
			for (int i = 0; i < d; i++) add(null);
			set(toCol, tmpCell);
		}
	}
}
