/*
 * Holds eleven MetricData references in three numbered groups (perf1 to perf3, usge1 to usge3,
 * resCon1 to resCon5), each with a plain getter and setter. Nothing is checked or copied: a setter
 * stores the reference it is given, and the matching getter returns that same reference, which is
 * null until set.
 */
package oracle.sysman.core.agentmgmt.ui;

public class AgentHomeMetricData {

	/**
	 * The three perf slots, like the usge and resCon groups below, are independent; filling one
	 * does not require or change any other.
	 */
	private MetricData perf1;

	private MetricData perf2;

	private MetricData perf3;

	private MetricData usge1;

	private MetricData usge2;

	private MetricData usge3;

	private MetricData resCon1;

	private MetricData resCon2;

	private MetricData resCon3;

	private MetricData resCon4;

	private MetricData resCon5;

	public void setPerf1(MetricData perf1) {
		this.perf1 = perf1;
	}

	public MetricData getPerf1() {
		return perf1;
	}

	public void setPerf2(MetricData perf2) {
		this.perf2 = perf2;
	}

	public MetricData getPerf2() {
		return perf2;
	}

	public void setPerf3(MetricData perf3) {
		this.perf3 = perf3;
	}

	public MetricData getPerf3() {
		return perf3;
	}

	public void setUsge1(MetricData usge1) {
		this.usge1 = usge1;
	}

	public MetricData getUsge1() {
		return usge1;
	}

	public void setUsge2(MetricData usge2) {
		this.usge2 = usge2;
	}

	public MetricData getUsge2() {
		return usge2;
	}

	public void setUsge3(MetricData usge3) {
		this.usge3 = usge3;
	}

	public MetricData getUsge3() {
		return usge3;
	}

	public void setResCon1(MetricData resCon1) {
		this.resCon1 = resCon1;
	}

	public MetricData getResCon1() {
		return resCon1;
	}

	public void setResCon2(MetricData resCon2) {
		this.resCon2 = resCon2;
	}

	public MetricData getResCon2() {
		return resCon2;
	}

	public void setResCon3(MetricData resCon3) {
		this.resCon3 = resCon3;
	}

	public MetricData getResCon3() {
		return resCon3;
	}

	public void setResCon4(MetricData resCon4) {
		this.resCon4 = resCon4;
	}

	public MetricData getResCon4() {
		return resCon4;
	}

	public void setResCon5(MetricData resCon5) {
		this.resCon5 = resCon5;
	}

	public MetricData getResCon5() {
		return resCon5;
	}

}
