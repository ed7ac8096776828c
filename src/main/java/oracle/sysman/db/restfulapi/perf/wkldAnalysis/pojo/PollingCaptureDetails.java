/*
 * Holds the polling duration and interval of a capture as strings bound from JSON under the
 * subtype name POLLING_CAPTURE. validate() parses both strings into whole seconds, checks them and
 * stores the results. The seconds getters are hidden from JSON and return 0 until validate() has
 * run, so callers must validate first.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;
import java.time.Duration;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonTypeName("POLLING_CAPTURE")
public class PollingCaptureDetails extends WorkloadCaptureTypeDetails {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(PollingCaptureDetails.class);

	// Duration of the workload capture.
	String pollingDuration;
	// Interval of the workload capture.
	String pollingInterval;

	// Duration of the workload capture in Seconds.
	long pollingDurationInSeconds;
	// Interval of the workload capture in Seconds.
	long pollingIntervalInSeconds;

	public void setPollingDuration(String pollingDuration) {
		this.pollingDuration = pollingDuration;
	}

	public String getPollingDuration() {
		return pollingDuration;
	}

	public void setPollingInterval(String pollingInterval) {
		this.pollingInterval = pollingInterval;
	}

	public String getPollingInterval() {
		return this.pollingInterval;
	}

	/**
	 * Derived only by validate(); JsonIgnore keeps it out of serialized output.
	 */
	@JsonIgnore
	public long getPollingDurationInSeconds() {
		return pollingDurationInSeconds;
	}

	@JsonIgnore
	public long getPollingIntervalInSeconds() {
		return pollingIntervalInSeconds;
	}

	/**
	 * Checks run in order: duration, then interval, then their relation. For example, a one-hour
	 * duration and a five-minute interval give 3600 and 300 and pass. A two-hour interval against
	 * that duration gives 7200 > 3600 and fails. The seconds fields are assigned before each
	 * check, so a failed call can leave them partly updated.
	 */
	@Override
	public void validate() throws IllegalArgumentException {

		Duration duration = PerfUtils.validateRequiredDurationParameter(
				"pollingDuration", this.pollingDuration);
		// getSeconds drops any fraction, so a sub-second duration becomes 0 and is rejected below,
		// as is a negative one.
		pollingDurationInSeconds = duration.getSeconds();
		if (pollingDurationInSeconds <= 0) {
			s_log.error(MessageFormat.format(
					"WkldAnalysis: Invalid parameter pollingDuration: {0}",
					String.valueOf(pollingDurationInSeconds)));
			throw new IllegalArgumentException("InvalidParameter", PerfUtils
					.getMessageForKey("INVALID_DURATION", "pollingDuration",
							pollingDuration));
		}

		duration = PerfUtils.validateRequiredDurationParameter(
				"pollingInterval", this.pollingInterval);
		pollingIntervalInSeconds = duration.getSeconds();
		if (pollingIntervalInSeconds <= 0) {
			s_log.error(MessageFormat.format(
					"WkldAnalysis: Invalid parameter pollingInterval: {0}",
					String.valueOf(pollingIntervalInSeconds)));
			throw new IllegalArgumentException("InvalidParameter", PerfUtils
					.getMessageForKey("INVALID_DURATION", "pollingInterval",
							pollingInterval));

		}

		// Equal values pass; only an interval strictly longer than the duration is rejected.
		if (pollingIntervalInSeconds > pollingDurationInSeconds) {
			s_log.error(MessageFormat.format(
					"WkldAnalysis: pollingInterval {0} exceeds pollingDuration {1}",
					String.valueOf(pollingIntervalInSeconds), String
							.valueOf(pollingDurationInSeconds)));
			throw new IllegalArgumentException("InvalidParameter", PerfUtils
					.getMessageForKey("INVALID_REPEAT_INTERVAL"));
		}
	}
}
