/*
 * Immutable holder for one time-series entry: a timestamp, a task id and name, an analysis start
 * and end, two load figures, three maximum-benefit figures and a related object. Instances come
 * only from the nested Builder, whose build() passes itself to the private constructor, which
 * copies each builder field into a final field. Jackson takes the same path, calling the builder
 * method that matches each JSON property name and then build(). Every field is a boxed or
 * reference type and nothing is checked or defaulted, so a property absent from the input stays
 * null.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * JSON is read through Builder because the class has neither a public constructor nor setters; for
 * example {"taskId":7} becomes new Builder().taskId(7).build(), which leaves the other ten fields
 * null.
 */
@JsonDeserialize(builder = AddmDbRecommendationTimeSeriesSummary.Builder.class)
public class AddmDbRecommendationTimeSeriesSummary {
	private final Date timestamp;
	private final Integer taskId;
	private final String taskName;
	private final Date timeAnalysisStarted;
	private final Date timeAnalysisEnded;
	private final Double analysisDbTimeInSecs;
	private final Double analysisAvgActiveSessions;

	private final Double maxBenefitPercent;
	private final Double maxBenefitDbTimeInSecs;
	private final Double maxBenefitAvgActiveSessions;
	private final RelatedObjectDetails relatedObject;



	/**
	 * Stores the builder's references as they are, so a Date or RelatedObjectDetails given to the
	 * builder is the very instance the getters return, and a null left in the builder is a null
	 * here.
	 */
	private AddmDbRecommendationTimeSeriesSummary(Builder builder) {
		this.timestamp = builder.timestamp;
		this.taskId = builder.taskId;
		this.taskName = builder.taskName;
		this.timeAnalysisStarted = builder.timeAnalysisStarted;
		this.timeAnalysisEnded = builder.timeAnalysisEnded;
		this.analysisDbTimeInSecs = builder.analysisDbTimeInSecs;
		this.analysisAvgActiveSessions = builder.analysisAvgActiveSessions;
		this.maxBenefitPercent = builder.maxBenefitPercent;
		this.maxBenefitDbTimeInSecs = builder.maxBenefitDbTimeInSecs;
		this.maxBenefitAvgActiveSessions = builder.maxBenefitAvgActiveSessions;
		this.relatedObject = builder.relatedObject;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public Integer getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public Date getTimeAnalysisStarted() {
		return timeAnalysisStarted;
	}

	public Date getTimeAnalysisEnded() {
		return timeAnalysisEnded;
	}

	public Double getAnalysisDbTimeInSecs() {
		return analysisDbTimeInSecs;
	}

	public Double getAnalysisAvgActiveSessions() {
		return analysisAvgActiveSessions;
	}

	public Double getMaxBenefitPercent() {
		return maxBenefitPercent;
	}

	public Double getMaxBenefitDbTimeInSecs() {
		return maxBenefitDbTimeInSecs;
	}

	public Double getMaxBenefitAvgActiveSessions() {
		return maxBenefitAvgActiveSessions;
	}

	public RelatedObjectDetails getrelatedObject() {
		return relatedObject;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * With an empty prefix, Jackson matches JSON names to the builder method names exactly. The
	 * builder stays mutable after use, and each build() makes a new summary from its current
	 * values.
	 */
	@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
	public static class Builder {
		private Date timestamp;
		private Integer taskId;
		private String taskName;
		private Date timeAnalysisStarted;
		private Date timeAnalysisEnded;
		private Double analysisDbTimeInSecs;
		private Double analysisAvgActiveSessions;
		private Double maxBenefitPercent;
		private Double maxBenefitDbTimeInSecs;
		private Double maxBenefitAvgActiveSessions;
		private RelatedObjectDetails relatedObject;

		public Builder timestamp(Date timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder taskId(Integer taskId) {
			this.taskId = taskId;
			return this;
		}

		public Builder taskName(String taskName) {
			this.taskName = taskName;
			return this;
		}

		public Builder timeAnalysisStarted(Date timeAnalysisStarted) {
			this.timeAnalysisStarted = timeAnalysisStarted;
			return this;
		}

		public Builder timeAnalysisEnded(Date timeAnalysisEnded) {
			this.timeAnalysisEnded = timeAnalysisEnded;
			return this;
		}

		public Builder analysisDbTimeInSecs(Double analysisDbTimeInSecs) {
			this.analysisDbTimeInSecs = analysisDbTimeInSecs;
			return this;
		}

		public Builder analysisAvgActiveSessions(Double analysisAvgActiveSessions) {
			this.analysisAvgActiveSessions = analysisAvgActiveSessions;
			return this;
		}

		public Builder maxBenefitPercent(Double maxBenefitPercent) {
			this.maxBenefitPercent = maxBenefitPercent;
			return this;
		}

		public Builder maxBenefitDbTimeInSecs(Double maxBenefitDbTimeInSecs) {
			this.maxBenefitDbTimeInSecs = maxBenefitDbTimeInSecs;
			return this;
		}

		public Builder maxBenefitAvgActiveSessions(Double maxBenefitAvgActiveSessions) {
			this.maxBenefitAvgActiveSessions = maxBenefitAvgActiveSessions;
			return this;
		}

		public Builder relatedObject(RelatedObjectDetails relatedObject) {
			this.relatedObject = relatedObject;
			return this;
		}


		public AddmDbRecommendationTimeSeriesSummary build() {
			AddmDbRecommendationTimeSeriesSummary summary =
					new AddmDbRecommendationTimeSeriesSummary(this);
			return summary;
		}

		/**
		 * Marked ignored so Jackson does not take this one-argument builder method as the setter
		 * of a "copy" property. It overwrites all eleven fields of this builder, nulls included,
		 * with o's values and returns this same builder, so later setters change single fields:
		 * builder().copy(s).taskId(8).build() matches s except for taskId. A null o throws
		 * NullPointerException at the first getter call.
		 */
		@JsonIgnore
		public Builder copy(AddmDbRecommendationTimeSeriesSummary o) {
			Builder copiedBuilder = timestamp(o.getTimestamp())
					.taskId(o.getTaskId())
					.taskName(o.getTaskName())
					.timeAnalysisStarted(o.getTimeAnalysisStarted())
					.timeAnalysisEnded(o.getTimeAnalysisEnded())
					.analysisDbTimeInSecs(o.getAnalysisDbTimeInSecs())
					.analysisAvgActiveSessions(o.getAnalysisAvgActiveSessions())
					.maxBenefitPercent(o.getMaxBenefitPercent())
					.maxBenefitDbTimeInSecs(o.getMaxBenefitDbTimeInSecs())
					.maxBenefitAvgActiveSessions(o.getMaxBenefitAvgActiveSessions())
					.relatedObject(o.getrelatedObject());
			return copiedBuilder;
		}
	}
}
