package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Date;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;

/**
 * One comparison result of a workload analysis task: the reference and the changed trial.
 */
public class ResultSummary {

	ComparisonTrial referenceTrial;

	ComparisonTrial changedTrial;

	Date timeUpdated;

	public void setReferenceTrial(ComparisonTrial referenceTrial) {
		this.referenceTrial = referenceTrial;
	}

	public ComparisonTrial getReferenceTrial() {
		return referenceTrial;
	}

	public void setChangedTrial(ComparisonTrial changedTrial) {
		this.changedTrial = changedTrial;
	}

	public ComparisonTrial getChangedTrial() {
		return changedTrial;
	}

	public void setTimeUpdated(Date timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeUpdated() {
		return timeUpdated;
	}
}
