/*
 * Three counts, each set on its own and 0 until set; no check ties changed plus unchanged to
 * total.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * Counts of the SQL statements of a comparison, changed and unchanged.
 */
public class TaskStatistics {

	int total;

	int changedCount;

	int unchangedCount;

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public void setChangedCount(int changedCount) {
		this.changedCount = changedCount;
	}

	public int getChangedCount() {
		return changedCount;
	}

	public void setUnchangedCount(int unchangedCount) {
		this.unchangedCount = unchangedCount;
	}

	public int getUnchangedCount() {
		return unchangedCount;
	}
}
