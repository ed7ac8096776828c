package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * A field that captured SQL can be sorted by.
 */
public class WorkloadAnalysisCaptureSortFieldSummary {

	String name;

	public WorkloadAnalysisCaptureSortFieldSummary() {
	}

	public WorkloadAnalysisCaptureSortFieldSummary(String name) {
		this.name = name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
