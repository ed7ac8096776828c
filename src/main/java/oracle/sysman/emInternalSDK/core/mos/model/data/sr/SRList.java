package oracle.sysman.emInternalSDK.core.mos.model.data.sr;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the metadata required for group filtering and the list of resulting Service Requests
 */
public class SRList {

	/**
	 * Counts every match, not just the rows between firstRow and lastRow.
	 */
	private int totalRows; // total number of Service Requests found conforming Filters
	private int firstRow; // row to be displayed first of the Filtered list
	private int lastRow; // row to be displayed last of the Filtered list
	private boolean moreRows; // true, if more rows available to fetch
	private List<ServiceRequest> srList;

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public void setLastRow(int lastRow) {
		this.lastRow = lastRow;
	}

	public int getLastRow() {
		return lastRow;
	}

	public void setMoreRows(boolean moreRows) {
		this.moreRows = moreRows;
	}

	public boolean hasMoreRows() {
		return moreRows;
	}

	/**
	 * Created lazily, so callers never get null and can add results straight into the returned
	 * list; the same list instance is handed out every time.
	 */
	public List<ServiceRequest> getSrList() {
		if (srList == null) {
			srList = new ArrayList<ServiceRequest>();
		}
		return srList;
	}

}
