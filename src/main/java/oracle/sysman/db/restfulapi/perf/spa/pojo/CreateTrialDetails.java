package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Creates trial details. Represents trial details passed as input parameter of create request.
 *
 */
public class CreateTrialDetails {

	// Trial
	TrialDetails trial;

	// Reference trial details to compare trial with
	Integer referenceTrialId;

	// Comparison details
	ComparisonDetails comparison;

	// When the request is issued for scheduling a job. Start the job at the given time
	String timeScheduled;

	/**
	 * Optional; hasParamChanges treats both null and empty as no changes.
	 */
	List<InitParam> initParams;
    public void setTrial(TrialDetails trial) {
        this.trial = trial;
    }

    public TrialDetails getTrial() {
        return trial;
    }

    public void setReferenceTrialId(Integer referenceTrialId) {
        this.referenceTrialId = referenceTrialId;
    }

    public Integer getReferenceTrialId() {
        return referenceTrialId;
    }

    public void setComparison(ComparisonDetails comparison) {
        this.comparison = comparison;
    }

    public ComparisonDetails getComparison() {
        return comparison;
    }

    public void setTimeScheduled(String timeScheduled) {
        this.timeScheduled = timeScheduled;
    }

    public String getTimeScheduled() {
        return timeScheduled;
    }

    public void setInitParams(List<InitParam> initParams) {
        this.initParams = initParams;
    }

    public List<InitParam> getInitParams() {
        return initParams;
    }

    public void validate() throws IllegalArgumentException {
        PerfUtils.validateRequiredParameter("trial", trial);
        PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);

        // Runs after the null check above, so trial cannot be null here.
        trial.validate();

        // A reference trial id is required only when a comparison is requested; without a
        // comparison it is not checked.
        if (comparison != null) {
            PerfUtils.validateRequiredParameter("referenceTrialId", referenceTrialId);
            
            comparison.validate();
        }
    }

    /**
     * Checks if parameter changes have been requested.
     * @return true if initParams has entries else false
     */
    @JsonIgnore
    public boolean hasParamChanges() {
        return initParams != null && initParams.size() > 0;
    }
}
