/*
 * Wraps one query result, held as an untyped object, with two lists of CursorField for its first
 * and last cursor pointers, the same shape QueryCriteria uses in cursorFields to request an
 * adjacent page.
 */
package oracle.sysman.core.mtmomspatcher.filters;

import java.util.List;

public class QueryResultData {

	private List<CursorField> firstCursorPointers;
	private List<CursorField> lastCursorPointers;

	private Object resultData;

	public void setFirstCursorPointers(List<CursorField> firstCursorPointers) {
		this.firstCursorPointers = firstCursorPointers;
	}

	public List<CursorField> getFirstCursorPointers() {
		return firstCursorPointers;
	}

	public void setLastCursorPointers(List<CursorField> lastCursorPointers) {
		this.lastCursorPointers = lastCursorPointers;
	}

	public List<CursorField> getLastCursorPointers() {
		return lastCursorPointers;
	}

	public void setResultData(Object resultData) {
		this.resultData = resultData;
	}

	public Object getResultData() {
		return resultData;
	}
}
