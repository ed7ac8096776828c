/*
 * Holds one metric's totals for a comparison. Nothing here checks that improved, regressed and
 * unchanged add up to total, and each count stays 0 until it is set.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * Counts of the SQL statements of a comparison by how their metric moved.
 */
public class MetricComparisonStatistics {

	int total;

	int improvedCount;

	int regressedCount;

	int unchangedCount;

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public void setImprovedCount(int improvedCount) {
		this.improvedCount = improvedCount;
	}

	public int getImprovedCount() {
		return improvedCount;
	}

	public void setRegressedCount(int regressedCount) {
		this.regressedCount = regressedCount;
	}

	public int getRegressedCount() {
		return regressedCount;
	}

	public void setUnchangedCount(int unchangedCount) {
		this.unchangedCount = unchangedCount;
	}

	public int getUnchangedCount() {
		return unchangedCount;
	}
}
