package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * This class is a POJO that represents a summary of ADDM analyses of
 * target database. These summaries provide a high-level and time series
 * representation of backlogs of the ADDM Finding and recommendation for
 * a user entered time range of a target database instance.
 */
@JsonDeserialize(builder=AddmDbRecommendationTimeSeriesSummary.Builder.class)
public class AddmDbRecommendationTimeSeriesSummary {

    /**
     * Date is mutable and stored by reference, so changing the caller's Date after build changes
     * this object's value too.
     */
    private final Date timestamp;
    private final Integer taskId;
    private final String taskName;
    private final Integer taskCount;
    private final Date timeAnalysisStarted;
    private final Date timeAnalysisEnded;
    private final Double analysisDbTimeInSecs;
    private final Double analysisAvgActiveSessions;
    private final Integer recommendationCount;
    private final Double maxBenefitPercent;
    private final Double maxBenefitDbTimeInSecs;
    private final Double maxBenefitAvgActiveSessions;
    /**
     * type holds the advisor type string as given; no check limits it to particular values.
     */
    private final String type;
    private final RelatedObjectDetails relatedObject;

    /**
     * Private so that objects are built only through Builder, which the class annotation also
     * gives to Jackson.
     */
    private AddmDbRecommendationTimeSeriesSummary(Builder builder) {
        this.timestamp = builder.timestamp;
        this.taskId = builder.taskId;
        this.taskName = builder.taskName;
        this.taskCount = builder.taskCount;
        this.timeAnalysisStarted = builder.timeAnalysisStarted;
        this.timeAnalysisEnded = builder.timeAnalysisEnded;
        this.analysisDbTimeInSecs = builder.analysisDbTimeInSecs;
        this.analysisAvgActiveSessions = builder.analysisAvgActiveSessions;
        this.recommendationCount = builder.recommendationCount;
        this.maxBenefitPercent = builder.maxBenefitPercent;
        this.maxBenefitDbTimeInSecs = builder.maxBenefitDbTimeInSecs;
        this.maxBenefitAvgActiveSessions = builder.maxBenefitAvgActiveSessions;
        this.type = builder.type;
        this.relatedObject = builder.relatedObject;
    }
    
    /**
     * ADDM Finding and recommendation are reported for every AWR snapshot
     * collected for a target database instance. This gives sense of time
     * series to ADDM Finding and its features.
     * @return Time stamp of the AWR snapshot presently ADDM result is viewed
     */
    public Date getTimestamp() { return this.timestamp; }
    
    /**
     * ADDM task are saved under a unique id to be viewed at a later point
     * of time 
     * @return Id of particular ADDM finding
     */
    public Integer getTaskId() { return this.taskId; }

    /**
     * ADDM record are saved under particular names for their identification
     * @return name of particular ADDM record
     */
    public String getTaskName() { return this.taskName; }

    /**
     * Defines the number of time this particular recommendation appear for a 
     * time series snapshot range
     * @return frequency of appearance of recommendation
     */
    public Integer getTaskCount() { return this.taskCount; }

    /**
     * ADDM analyses is done of target database for a particular time range.
     * @return Start of ADDM analyses time series
     */
    public Date getTimeAnalysisStarted() { return this.timeAnalysisStarted; }

    /**
     * ADDM analyses is done of target database for a particular time range.
     * @return End of ADDM analysis time series
     */
    public Date getTimeAnalysisEnded() { return this.timeAnalysisEnded; }

    /**
     * DB time is time spent on user calls by Oracle Kernel excluding some
     * backgrounds operation.
     * @return the total db time consume for applied ADDM
     */
    public Double getAnalysisDbTimeInSecs() { return this.analysisDbTimeInSecs; }

    /**
     * Active session are accumulated db time over total time taken by Oracle
     * Kernel
     * @return total active session associated for this ADDM analysis
     */
    public Double getAnalysisAvgActiveSessions() { 
        return this.analysisAvgActiveSessions; 
    }

    /**
     * Count of various recommendation which can be made using ADDM Finding
     * for target database for provided time series
     * @return total number of recommendations
     */
    public Integer getRecommendationCount() { return this.recommendationCount; }
    
    /**
     * The max benefit percent of applying the particular recommendation
     * @return max benefit percent
     */
    public Double getMaxBenefitPercent() { return this.maxBenefitPercent; }

    /**
     * This defines the max benefit in average active sessions of this 
     * recommendation
     * @return max benefit in average active sessions
     */
    public Double getMaxBenefitAvgActiveSessions() { 
        return this.maxBenefitAvgActiveSessions;
    }

    /**
     * This defines the max benefit in DB time if this recommendation is
     * applied for a particular target
     * @return max benefit in DB time in seconds for this particular 
     * recommendation for a particular target
     */
    public Double getMaxBenefitDbTimeInSecs() { 
        return this.maxBenefitDbTimeInSecs;
    }

    /**
     * Advisor type. These characterize the ADDM recommendation, depending upon
     * the benefits if these are applied to target instance. The category of 
     * advise proves following meanings: FINDING - Evidence Presented is
     * similar paths for DB time consumption of target, it suggests some 
     * recommended actions to reduce DB time. INFORMATION - This Provide 
     * information about something like particular SQL has huge DB time etc 
     * ALERT - This gives issues related DB logs as it syslog analyzer
     * @return advisor type 
     */
    public  String getType() { return this.type; }


    /**
     * This is the structure which captures the object(s) related to this 
     * recommendation
     * @return Structure which captures the object(s) related to this 
     * recommendation
     */
    public RelatedObjectDetails getrelatedObject() { return this.relatedObject; }


    /**
     * Obtains a builder for this class.
     *
     * @return a builder for this class.
     */
    public static Builder builder() {
        // A new builder holds all nulls until setters are called.
        return new Builder();
    }

    /**
     * Builder used to create AddmDbRecommendationTimeSeriesSummary instances.
     */
    @JsonPOJOBuilder(buildMethodName="build", withPrefix="")
    public static class Builder {
        private Date timestamp;
        private Integer taskId;
        private String taskName;
        private Integer taskCount;
        private Date timeAnalysisStarted;
        private Date timeAnalysisEnded;
        private Double analysisDbTimeInSecs;
        private Double analysisAvgActiveSessions;
        private Integer recommendationCount;
        private Double maxBenefitPercent;
        private Double maxBenefitDbTimeInSecs;
        private Double maxBenefitAvgActiveSessions;
        private String type;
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
        
        public Builder taskCount(Integer taskCount) {
            this.taskCount = taskCount; 
            return this;
        }

        /**
         * Stores the Date reference without copying it.
         */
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

        /**
         * Integer rather than int, so an absent count stays null.
         */
        public Builder recommendationCount(Integer recommendationCount) {
            this.recommendationCount = recommendationCount; 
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

        public Builder type(String type) {
            this.type = type; 
            return this;
        }
        
        public Builder relatedObject(RelatedObjectDetails relatedObject) {
            this.relatedObject = relatedObject; 
            return this;
        }

        /**
         * Creates an AddmDbRecommendationTimeSeriesSummary instance from this builder.
         *
         * @return  an AddmDbRecommendationTimeSeriesSummary instance.
         */
        public AddmDbRecommendationTimeSeriesSummary build() {
            // No check is made that timeAnalysisStarted precedes timeAnalysisEnded or that any
            // field is set.
            AddmDbRecommendationTimeSeriesSummary summary = 
                new AddmDbRecommendationTimeSeriesSummary(this);
            return summary;
        }
        
        /**
         * Copies the values of the given instance into this builder.
         */
        @JsonIgnore
        public Builder copy(AddmDbRecommendationTimeSeriesSummary o) {
            // Dates and the related object are copied by reference, so the source and the built
            // object share those instances.
            Builder copiedBuilder =
                this.timestamp(o.getTimestamp())
                .taskId(o.getTaskId())
                .taskName(o.getTaskName())
                .taskCount(o.getTaskCount())
                .timeAnalysisStarted(o.getTimeAnalysisStarted())
                .timeAnalysisEnded(o.getTimeAnalysisEnded())
                .analysisDbTimeInSecs(o.getAnalysisDbTimeInSecs())
                .analysisAvgActiveSessions(o.getAnalysisAvgActiveSessions())
                .recommendationCount(o.getRecommendationCount())
                .maxBenefitPercent(o.getMaxBenefitPercent())
                .maxBenefitDbTimeInSecs(o.getMaxBenefitDbTimeInSecs())
                .maxBenefitAvgActiveSessions(o.getMaxBenefitAvgActiveSessions())
                .type(o.getType())
                .relatedObject(o.getrelatedObject())
                ;
            return copiedBuilder;
        }

    }

}
