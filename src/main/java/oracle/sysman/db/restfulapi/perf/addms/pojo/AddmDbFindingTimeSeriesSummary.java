package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * The AddmDbFindingTimeSeriesSummary is used to describe the follwing
 * properties  
 *<br> {@link #timestamp} Task End time
 *<br> {@link #taskId} The task identifier
 *<br> {@link #taskName} The task name
 *<br> {@link #taskCount}  The instance count for the task
 *<br> {@link #timeAnalysisStarted} Start time for the period covered by the task
 *<br> {@link #timeAnalysisEnded} End time for the period covered by the task
 *<br> {@link #analysisDbTimeInSecs} The actual DB time
 *<br> {@link #analysisAvgActiveSessions} The average active sessions during task
 *<br> {@link #findingId} The unique finding identifier
 *<br> {@link #categoryName} The short/unique category name
 *<br> {@link #categoryDisplayName} The short/unique category display name (if available)
 *<br> {@link #name} The short descriptive finding Name
 *<br> {@link #message} The highly descriptive finding message
 *<br> {@link #findingCount} Number of instances of a finding in the ADDM task container
 *<br> {@link #impactPercent} Impact (%) of this finding instance
 *<br> {@link #impactDbTimeInSecs} The DB Time that this finding has an impact on 
 *<br> {@link #impactAvgActiveSessions} The average amount that this finding has on the average active sessions
 */

@JsonDeserialize(builder = AddmDbFindingTimeSeriesSummary.Builder.class)
public class AddmDbFindingTimeSeriesSummary {

    // Task End time
    private final Date timestamp;
    //The task identifier
    private final Integer taskId;
    //The task name
    private final String taskName;
    //The instance count for the task
    private final Integer taskCount;
    //Start time for the period covered by the task
    private final Date timeAnalysisStarted;
    //End time for the period covered by the task
    private final Date timeAnalysisEnded;
    //The actual DB time
    private final Double analysisDbTimeInSecs;
    //The average active sessions during the analysis of the task
    private final Double analysisAvgActiveSessions;
    //The finding id
    private final String findingId;
    //The category name
    private final String categoryName;
    //The category display name
    private final String categoryDisplayName;
    //Finding Name
    private final String name;
    //Message for the finding
    private final String message;
    //The fiding count
    private final Integer findingCount;
    //The impact of the finding on the DB activity
    private final Double impactPercent;
    //The impact of the finding in seconds of DB activity
    private final Double impactDbTimeInSecs;
    //The impact of the finding on the average active sessions
    private final Double impactAvgActiveSessions;

    /**
     * Straight copy from the builder with no derived fields. A new property must be added here, in
     * the builder and in copy, or it is silently dropped.
     */
    private AddmDbFindingTimeSeriesSummary(Builder builder) {
        this.timestamp = builder.timestamp;
        this.taskId = builder.taskId;
        this.taskName = builder.taskName;
        this.taskCount = builder.taskCount;
        this.timeAnalysisStarted = builder.timeAnalysisStarted;
        this.timeAnalysisEnded = builder.timeAnalysisEnded;
        this.analysisDbTimeInSecs = builder.analysisDbTimeInSecs;
        this.analysisAvgActiveSessions = builder.analysisAvgActiveSessions;
        this.findingId = builder.findingId;
        this.categoryName = builder.categoryName;
        this.categoryDisplayName = builder.categoryDisplayName;
        this.name = builder.name;
        this.message = builder.message;
        this.findingCount = builder.findingCount;
        this.impactPercent = builder.impactPercent;
        this.impactDbTimeInSecs = builder.impactDbTimeInSecs;
        this.impactAvgActiveSessions = builder.impactAvgActiveSessions;
    }

    /**
     *
     * @return {@link #timestamp} TASK END TIME
     */
    public Date getTimestamp() {
        // Returns the stored task end Date by reference.
        return timestamp;
    }

    /**
     *
     * @return {@link #taskId} The task identifier
     */
    public Integer getTaskId() {
        return taskId;
    }

    /**
     *
     * @return {@link #taskName} The task name
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     *
     * @return {@link #taskCount} The instance count for the task
     */
    public Integer getTaskCount() {
        return taskCount;
    }

    /**
     *
     * @return {@link #timeAnalysisStarted} Start time for the period covered by
     * the task
     */
    public Date getTimeAnalysisStarted() {
        // Nothing enforces that timeAnalysisStarted comes before timeAnalysisEnded.
        return timeAnalysisStarted;
    }

    /**
     *
     * @return TIME_ANALYSIS_ENDED End time for the period covered by the task
     */
    public Date getTimeAnalysisEnded() {
        return timeAnalysisEnded;
    }

    /**
     *
     * @return {@link #analysisDbTimeInSecs} The actual DB time
     */
    public Double getAnalysisDbTimeInSecs() {
        // A boxed Double that may be null. Callers that divide by it, for example to get a share
        // of impactDbTimeInSecs, must check for null first.
        return analysisDbTimeInSecs;
    }

    /**
     *
     * @return {@link #analysisAvgActiveSessions} The average active sessions
     * during the analysis of the task
     */
    public Double getAnalysisAvgActiveSessions() {
        return analysisAvgActiveSessions;
    }

    /**
     *
     * @return {@link #findingId} The finding id
     */
    public String getFindingId() {
        // findingId is a String, while taskId is an Integer.
        return findingId;
    }

    /**
     *
     * @return {@link #categoryName} Category short/unique name
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     *
     * @return {@link #categoryDisplayName} Category Display short/unique name
     */
    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }

    /**
     *
     * @return {@link #name} The short descriptive finding Name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return {@link #message}The highly descriptive finding message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @return {@link #findingCount} The fiding count
     */
    public Integer getFindingCount() {
        // An Integer here, while the frequencyCount in AddmDbFindingInstanceSummary is a Long.
        return findingCount;
    }

    /**
     *
     * @return {@link #impactPercent} Impact (%) of this finding instance
     */
    public Double getImpactPercent() {
        // This value is held as given. It is not derived from impactDbTimeInSecs and
        // analysisDbTimeInSecs, so the two can disagree.
        return impactPercent;
    }

    /**
     *
     * @return {@link #impactDbTimeInSecs} The DB Time that this finding has an
     * impact on
     */
    public Double getImpactDbTimeInSecs() {
        return impactDbTimeInSecs;
    }

    /**
     *
     * @return {@link #impactAvgActiveSessions} The average amount that this
     * finding has on the average active sessions
     */
    public Double getImpactAvgActiveSessions() {
        return impactAvgActiveSessions;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * With an empty prefix, each JSON key must match a builder method name exactly for Jackson to
     * set it.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        /**
         * All seventeen fields default to null until their builder method is called.
         */
        private Date timestamp;
        private Integer taskId;
        private String taskName;
        private Integer taskCount;
        private Date timeAnalysisStarted;
        private Date timeAnalysisEnded;
        private Double analysisDbTimeInSecs;
        private Double analysisAvgActiveSessions;
        private String findingId;
        private String categoryName;
        private String categoryDisplayName;
        private String name;
        private String message;
        private Integer findingCount;
        private Double impactPercent;
        private Double impactDbTimeInSecs;
        private Double impactAvgActiveSessions;

        /**
         * Task End Time
         *
         * @param timestamp
         * @return this builder
         */
        public Builder timestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * The taskId
         *
         * @param taskId
         * @return this builder
         */
        public Builder taskId(Integer taskId) {
            this.taskId = taskId;
            return this;
        }

        /**
         * The task name
         *
         * @param taskName
         * @return this builder
         */
        public Builder taskName(String taskName) {
            this.taskName = taskName;
            return this;
        }

        /**
         * The instance count for the task
         *
         * @param taskCount
         * @return this builder
         */
        public Builder taskCount(Integer taskCount) {
            this.taskCount = taskCount;
            return this;
        }

        /**
         * Start time for the period covered by the task
         *
         * @param timeAnalysisStarted
         * @return this builder
         */
        public Builder timeAnalysisStarted(Date timeAnalysisStarted) {
            this.timeAnalysisStarted = timeAnalysisStarted;
            return this;
        }

        /**
         * End time for the period covered by the task
         *
         * @param timeAnalysisEnded
         * @return this builder
         */
        public Builder timeAnalysisEnded(Date timeAnalysisEnded) {
            this.timeAnalysisEnded = timeAnalysisEnded;
            return this;
        }

        /**
         * The actual DB time
         *
         * @param analysisDbTimeInSecs
         * @return this builder
         */
        public Builder analysisDbTimeInSecs(Double analysisDbTimeInSecs) {
            this.analysisDbTimeInSecs = analysisDbTimeInSecs;
            return this;
        }

        /**
         * The average active sessions during the analysis of the task
         *
         * @param analysisAvgActiveSessions
         * @return this builder
         */
        public Builder analysisAvgActiveSessions(Double analysisAvgActiveSessions) {
            this.analysisAvgActiveSessions = analysisAvgActiveSessions;
            return this;
        }

        /**
         * The finding id
         *
         * @param findingId
         * @return this builder
         */
        public Builder findingId(String findingId) {
            this.findingId = findingId;
            return this;
        }

        /**
         * Category Name
         *
         * @param categoryName
         * @return this builder
         */
        public Builder categoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        /**
         * Category Display Name
         *
         * @param categoryDisplayName
         * @return this builder
         */
        public Builder categoryDisplayName(String categoryDisplayName) {
            this.categoryDisplayName = categoryDisplayName;
            return this;
        }

        /**
         * The short descriptive finding Name
         *
         * @param name
         * @return this builder
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * The highly descriptive finding message
         *
         * @param message
         * @return this builder
         */
        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * The fiding count
         *
         * @param findingCount
         * @return this builder
         */
        public Builder findingCount(Integer findingCount) {
            this.findingCount = findingCount;
            return this;
        }

        /**
         * Impact (%) of this finding instance
         *
         * @param impactPercent
         * @return this builder
         */
        public Builder impactPercent(Double impactPercent) {
            this.impactPercent = impactPercent;
            return this;
        }

        /**
         * The average amount that this finding has on the average active
         * sessions
         *
         * @param impactAvgActiveSessions
         * @return this builder
         */
        public Builder impactAvgActiveSessions(Double impactAvgActiveSessions) {
            // Method order here does not matter, because each call sets only its own field.
            this.impactAvgActiveSessions = impactAvgActiveSessions;
            return this;
        }

        /**
         * The DB Time that this finding has an impact on
         *
         * @param impactDbTimeInSecs
         * @return this builder
         */
        public Builder impactDbTimeInSecs(Double impactDbTimeInSecs) {
            this.impactDbTimeInSecs = impactDbTimeInSecs;
            return this;
        }

        /**
         * No field is required or checked. An empty builder yields an object with every getter
         * returning null.
         */
        public AddmDbFindingTimeSeriesSummary build() {
            AddmDbFindingTimeSeriesSummary addmDbFindingTimeSeriesSummary
                    = new AddmDbFindingTimeSeriesSummary(this);

            return addmDbFindingTimeSeriesSummary;
        }

        @JsonIgnore
        public Builder copy(AddmDbFindingTimeSeriesSummary o) {
            // Pulls all seventeen values from o, overwriting earlier settings on this builder.
            // Date fields are shared with o, not copied.
            Builder copiedBuilder
                    = this.timestamp(o.getTimestamp())
                            .taskId(o.getTaskId())
                            .taskName(o.getTaskName())
                            .taskCount(o.getTaskCount())
                            .timeAnalysisStarted(o.getTimeAnalysisStarted())
                            .timeAnalysisEnded(o.getTimeAnalysisEnded())
                            .analysisDbTimeInSecs(o.getAnalysisDbTimeInSecs())
                            .analysisAvgActiveSessions(o.getAnalysisAvgActiveSessions())
                            .findingId(o.getFindingId())
                            .categoryName(o.getCategoryName())
                            .categoryDisplayName(o.getCategoryDisplayName())
                            .name(o.getName())
                            .message(o.getMessage())
                            .findingCount(o.getFindingCount())
                            .impactPercent(o.getImpactPercent())
                            .impactDbTimeInSecs(o.getImpactDbTimeInSecs())
                            .impactAvgActiveSessions(o.getImpactAvgActiveSessions());

            // Returns this same builder, so further calls can adjust single fields before build.
            return copiedBuilder;
        }

    }

}
