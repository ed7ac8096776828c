package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * A summary of ADDM finding content
 *
 */
@JsonDeserialize(builder = AddmDbFindingTimeSeriesSummary.Builder.class)
public class AddmDbFindingTimeSeriesSummary {

    /**
     * timestamp of each time series data point
     */
    private final Date timestamp;

    /**
     * Unique integer positive for each task
     */
    private final Integer taskId;

    /**
     * ADDM task name
     */
    private final String taskName;

    /**
     * Timestamp at the beginning of the analyzed time range
     */
    private final Date timeAnalysisStarted;

    /**
     * Timestamp at the end of the analyzed time range
     */
    private final Date timeAnalysisEnded;

    /**
     * DB time in seconds for the analyzed time range (calculated to span multiple tasks, instances, and multiple non contiguous time intervals)
     */
    private final Double analysisDbTimeInSecs;

    /**
     * Average Active Session for the analyzed time range (calculated to span multiple tasks, instances, and multiple non contiguous time intervals)
     */
    private final Double analysisAvgActiveSessions;

    /**
     * Unique String identifying a recurring finding pattern for an ADDM task
     */
    private final String findingId;

    /**
     * One of the following:
     * "PROBLEM",
     * "SYMPTOM",
     * "INFORMATION"
     */
    private final String categoryName;

    /**
     * A localized category name message.
     */
    private final String categoryDisplayName;

    /**
     * Finding Name.
     */
    private final String name;

    /**
     * Finding message.
     */
    private final String message;

    /**
     * The relative global impact percent
     */
    private final Double impactPercent;

    /**
     * DB time in seconds associated with the impact of the finding
     */
    private final Double impactDbTimeInSecs;

    /**
     * Average Active Sessions associated with the impact of the finding
     */
    private final Double impactAvgActiveSessions;


    /**
     *
     * @param builder
     *            a reference to the public static {@link AddmDbFindingTimeSeriesSummary.Builder Builder} class
     * @see AddmDbFindingTimeSeriesSummary.Builder
     */
    private AddmDbFindingTimeSeriesSummary(Builder builder) {
        // Every field is copied by reference, so Date and List values stay shared with the builder
        // and with anyone else who still holds them. Missing values stay null; nothing here checks
        // that the analysis start comes before its end.
        this.timestamp = builder.timestamp;
        this.taskId = builder.taskId;
        this.taskName = builder.taskName;
        this.timeAnalysisStarted = builder.timeAnalysisStarted;
        this.timeAnalysisEnded = builder.timeAnalysisEnded;
        this.analysisDbTimeInSecs = builder.analysisDbTimeInSecs;
        this.analysisAvgActiveSessions = builder.analysisAvgActiveSessions;
        this.findingId = builder.findingId;
        this.categoryName = builder.categoryName;
        this.categoryDisplayName = builder.categoryDisplayName;
        this.name = builder.name;
        this.message = builder.message;
        this.impactPercent = builder.impactPercent;
        this.impactDbTimeInSecs = builder.impactDbTimeInSecs;
        this.impactAvgActiveSessions = builder.impactAvgActiveSessions;
    }

    /**
     * The getters hand back the stored Date itself, so a caller that mutates it changes this
     * summary as well.
     */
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

    public String getFindingId() {
        return findingId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public Double getImpactPercent() {
        return impactPercent;
    }

    public Double getImpactDbTimeInSecs() {
        return impactDbTimeInSecs;
    }

    public Double getImpactAvgActiveSessions() {
        return impactAvgActiveSessions;
    }

    /**
     *
     * @return a {@link AddmDbFindingTimeSeriesSummary} builder instance
     */
    public static Builder builder() {
        // Each call returns a new, empty builder, so fields not set later are null in the built
        // summary.
        return new Builder();
    }

    /**
     * Builder for {@link AddmDbFindingTimeSeriesSummary}.
     *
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
        private String findingId;
        private String categoryName;
        private String categoryDisplayName;
        private String name;
        private String message;
        private Double impactPercent;
        private Double impactDbTimeInSecs;
        private Double impactAvgActiveSessions;

        /**
         * Jackson needs this public no-argument constructor to create the builder before it calls
         * the setters.
         */
        public Builder() {
            super();
        }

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

        public Builder findingId(String findingId) {
            this.findingId = findingId;
            return this;
        }

        public Builder categoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public Builder categoryDisplayName(String categoryDisplayName) {
            this.categoryDisplayName = categoryDisplayName;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder impactPercent(Double impactPercent) {
            this.impactPercent = impactPercent;
            return this;
        }

        /**
         * The setter order does not matter. Each setter overwrites the earlier value and returns
         * the same builder, so a later call wins.
         */
        public Builder impactAvgActiveSessions(Double impactAvgActiveSessions) {
            this.impactAvgActiveSessions = impactAvgActiveSessions;
            return this;
        }

        public Builder impactDbTimeInSecs(Double impactDbTimeInSecs) {
            this.impactDbTimeInSecs = impactDbTimeInSecs;
            return this;
        }

        /**
         *
         * Basically a cloning process. Populates this builder with the properties of the given AddmDbFindingTimeSeriesSummary.
         *
         * (Ignore internal property from class mappings processed by Jackson)
         *
         * @param o
         *            the summary whose properties are copied
         *
         * @return this builder
         */
        @JsonIgnore
        public Builder copy(AddmDbFindingTimeSeriesSummary o) {
            // This fills in the current builder rather than a fresh one, so copiedBuilder is this.
            // Each field from o replaces any value set earlier, including with null.
            Builder copiedBuilder = timestamp(o.getTimestamp())
                .taskId(o.getTaskId())
                .taskName(o.getTaskName())
                .timeAnalysisStarted(o.getTimeAnalysisStarted())
                .timeAnalysisEnded(o.getTimeAnalysisEnded())
                .analysisDbTimeInSecs(o.getAnalysisDbTimeInSecs())
                .analysisAvgActiveSessions(o.getAnalysisAvgActiveSessions())
                .findingId(o.getFindingId())
                .categoryName(o.getCategoryName())
                .categoryDisplayName(o.getCategoryDisplayName())
                .name(o.getName())
                .message(o.getMessage())
                .impactPercent(o.getImpactPercent())
                .impactDbTimeInSecs(o.getImpactDbTimeInSecs())
                .impactAvgActiveSessions(o.getImpactAvgActiveSessions());
            return copiedBuilder;
        }

        /**
         *
         * @return a populated {@link AddmDbFindingTimeSeriesSummary} object
         * @see AddmDbFindingTimeSeriesSummary
         */
        public AddmDbFindingTimeSeriesSummary build() {
            // Each call makes a new immutable summary from the builder's current state. The
            // builder can be changed and built again without affecting summaries already returned.
            AddmDbFindingTimeSeriesSummary summary = new AddmDbFindingTimeSeriesSummary(this);
            return summary;
        }
    }
}
