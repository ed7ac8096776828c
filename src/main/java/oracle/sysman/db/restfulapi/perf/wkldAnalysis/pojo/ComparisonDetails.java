package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CompareType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This POJO encapsulates comparison details of the workload analysis task.
 *
 */
public class ComparisonDetails {
	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ComparisonDetails.class);
	
	Set<String> metricNames;
	Integer changeThreshold;
	String compareType;
	

	/**
	 * @param metricNames Set metric names
	 */
	public void setMetricNames(Set<String> metricNames) {
		this.metricNames = metricNames;
	}

	/**
	 * @return Get metric names
	 */
	public Set<String> getMetricNames() {
		return metricNames;
	}

	/**
	 * @param changeThreshold Set change threshold
	 */
	public void setChangeThreshold(Integer changeThreshold) {
		this.changeThreshold = changeThreshold;
	}

	/**
	 * @return Get change threshold
	 */
	public Integer getChangeThreshold() {
		return changeThreshold;
	}
	
	/**
	 * @param compareType Set compare type
	 */
	public void setCompareType(String compareType) {
		this.compareType = compareType;
	}

	
	/**
	 * @return Get compare type
	 */
	public String getCompareType() {
		return compareType;
	}

	
	/**
	 * This function validates all parameters of this POJO. 
	 * 
	 * @throws IllegalArgumentException If validation of parameters fails.
	 */
	public void validate() throws IllegalArgumentException {
		// metricNames is required; each name must parse as a ComparisonMetric and be valid for a
		// comparison between two CONVERT_SQLSET executions.
		PerfUtils.validateRequiredParameter("metricNames", metricNames);
		for (String metricName: metricNames) {
			ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricName);
			SPAUtils.validateComparisonMetric(metric, ExecutionType.CONVERT_SQLSET, ExecutionType.CONVERT_SQLSET);
		}
		
		// changeThreshold may be absent; when present it goes through the shared optional integer
		// check.
		PerfUtils.validateOptionalIntegerParameter("changeThreshold", changeThreshold, true);
		
		/* Validate and update compare type */
		if (compareType != null) {
			// Rewrites compareType into the enum's canonical name, so "same_day" is stored as
			// "SAME_DAY"; an unknown value throws here and validation stops.
			compareType = CompareType.fromInternalValue(compareType).toString();
		}
	}
		
}
