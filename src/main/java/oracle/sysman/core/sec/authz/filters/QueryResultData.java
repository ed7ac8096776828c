package oracle.sysman.core.sec.authz.filters;

import java.util.List;

/**
 * The class QueryResultData.
 *
 */
public class QueryResultData {
		
	/**
	 * Cursor values of the first row on the page, used to ask for the page before it.
	 */
	private List<CursorField> firstCursorPointers;
	/**
	 * Cursor values of the last row on the page, used to ask for the page after it.
	 */
	private List<CursorField> lastCursorPointers;	
	/**
	 * Typed as Object, so callers must cast it to whatever the repository put in.
	 */
	private Object            resultData;
	

	/**
	 * @param firstCursorPointers the firstCursorPointers to set
	 */
	public void setFirstCursorPointers(final List<CursorField> firstCursorPointers) {
		this.firstCursorPointers = firstCursorPointers;
	}

	/**
	 * @return the firstCursorPointers
	 */
	public List<CursorField> getFirstCursorPointers() {
		return firstCursorPointers;
	}

	/**
	 * @param lastCursorPointers the lastCursorPointers to set
	 */
	public void setLastCursorPointers(final List<CursorField> lastCursorPointers) {
		this.lastCursorPointers = lastCursorPointers;
	}

	/**
	 * @return the lastCursorPointers
	 */
	public List<CursorField> getLastCursorPointers() {
		return lastCursorPointers;
	}

	/**
	 * @param resultData the resultData to set
	 */
	public void setResultData(final Object resultData) {
		this.resultData = resultData;
	}

	/**
	 * @return the resultData
	 */
	public Object getResultData() {
		return resultData;
	}

}
