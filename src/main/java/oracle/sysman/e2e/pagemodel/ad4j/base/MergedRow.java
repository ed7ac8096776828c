/*
 * Holds one key's current, baseline and diff rows from BaseRow.mergeData. Key and JVM time are
 * read from the current side, and each becomes null when no current row is set.
 */
package oracle.sysman.e2e.pagemodel.ad4j.base;

public class MergedRow {
	
	public MergedRow() {
	}

	private BaseRow current = null;
	private BaseRow base = null;
	/**
	 * Set after construction by mergeData's diff step; null until then.
	 */
	private BaseRow diff = null;
	
	public MergedRow(BaseRow currentRow){
		this.current = currentRow;
	}
	
	public MergedRow(BaseRow currentRow, BaseRow baselineRow){
		this.current = currentRow;
		this.base = baselineRow;
	}
	
	public void setCurrent(BaseRow current) {
		this.current = current;
	}

	public BaseRow getCurrent() {
		return current;
	}

	public void setBase(BaseRow base) {
		this.base = base;
	}

	public BaseRow getBase() {
		return base;
	}

	public void setDiff(BaseRow diff) {
		this.diff = diff;
	}

	public BaseRow getDiff() {
		return diff;
	}
	
	public String getKey() {
		return current != null ? current.getKey() : null;
	}
	
	public Number getJvmTime() {
		return current != null ? current.getJvmTime() : null;
	}
}
