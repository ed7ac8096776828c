package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * An aggregation of ADDM resource recommendations against a target
 *
 */
@JsonDeserialize(builder = AddmDbRecommendationAggregation.Builder.class)
public class AddmDbRecommendationAggregation {

    /**
     * Human readable recommendation
     */
    private final String message;

    /**
     * Returns value "true" or "false"
     */
    private final String requiresDbRestart;

    /**
     * Each action associated with a recommendation (a recommendation can require multiple actions that are completed in parallel or sequence)
     * Example values -
     * VALUE 'sga_target' ''2504957952'' SID='*'
     * SQL version of VALUE modifier - ALTER SESSION
     * USING [LINKED] SQL PROFILE
     */
    private final List<String> implementActions;

    /**
     * A human readable narrative explaining the context around the finding
     */
    private final String rationale;

    /**
     * The maximum benefit percent
     */
    private final Double maxBenefitPercent;

    /**
     * Maximum benefit and max sessions percent
     */
    private final Double maxBenefitMaxPercent;

    /**
     * The maximum benefit in average active sessions
     */
    private final Double maxBenefitAvgActiveSessions;

    /**
     * The number of ADDM occurrences of this type of finding at this Asset during this date range
     */
    private final Long frequencyCount;

    /**
     * Details of the related object
     */
    private final RelatedObjectDetails relatedObject;

    /**
     *
     * @param builder
     *            a reference to the public static {@link AddmDbRecommendationAggregation.Builder Builder} class
     * @see AddmDbRecommendationAggregation.Builder
     */
    private AddmDbRecommendationAggregation(Builder builder) {
        // requiresDbRestart is kept as a String, not parsed to a boolean, so any text is accepted.
        // The implementActions list and relatedObject are stored by reference.
        this.message = builder.message;
        this.requiresDbRestart = builder.requiresDbRestart;
        this.implementActions = builder.implementActions;
        this.rationale = builder.rationale;
        this.maxBenefitPercent = builder.maxBenefitPercent;
        this.maxBenefitMaxPercent = builder.maxBenefitMaxPercent;
        this.maxBenefitAvgActiveSessions = builder.maxBenefitAvgActiveSessions;
        this.frequencyCount = builder.frequencyCount;
        this.relatedObject = builder.relatedObject;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The value is returned as raw text. Callers that compare it with "true" must cope with null
     * or other values.
     */
    public String getRequiresDbRestart() {
        return requiresDbRestart;
    }

    /**
     * The returned list is the stored instance itself, so changing it changes this aggregation.
     */
    public List<String> getImplementActions() {
        return implementActions;
    }

    public String getRationale() {
        return rationale;
    }

    public Double getMaxBenefitPercent() {
        return maxBenefitPercent;
    }

    public Double getMaxBenefitMaxPercent() {
        return maxBenefitMaxPercent;
    }

    public Double getMaxBenefitAvgActiveSessions() {
        return maxBenefitAvgActiveSessions;
    }

    public Long getFrequencyCount() {
        return frequencyCount;
    }

    public RelatedObjectDetails getRelatedObject() {
        return relatedObject;
    }

    /**
     *
     * @return a {@link AddmDbRecommendationAggregation} builder instance
     */
    public static Builder builder() {
        // Each call returns a new builder. Unset numeric fields such as frequencyCount stay null,
        // not zero.
        return new Builder();
    }

    /**
     * Builder for {@link AddmDbRecommendationAggregation}.
     *
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String message;
        private String requiresDbRestart;
        private List<String> implementActions;
        private String rationale;
        private Double maxBenefitPercent;
        private Double maxBenefitMaxPercent;
        private Double maxBenefitAvgActiveSessions;
        private Long frequencyCount;
        private RelatedObjectDetails relatedObject;

        /**
         * Jackson needs this public no-argument constructor to deserialize through the builder.
         */
        public Builder() {
            super();
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder requiresDbRestart(String requiresDbRestart) {
            this.requiresDbRestart = requiresDbRestart;
            return this;
        }

        /**
         * The list is stored as given. Its order is kept, which matters when actions have to run
         * in sequence.
         */
        public Builder implementActions(List<String> implementActions) {
            this.implementActions = implementActions;
            return this;
        }

        public Builder rationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder maxBenefitPercent(Double maxBenefitPercent) {
            this.maxBenefitPercent = maxBenefitPercent;
            return this;
        }

        public Builder maxBenefitMaxPercent(Double maxBenefitMaxPercent) {
            this.maxBenefitMaxPercent = maxBenefitMaxPercent;
            return this;
        }

        public Builder maxBenefitAvgActiveSessions(Double maxBenefitAvgActiveSessions) {
            this.maxBenefitAvgActiveSessions = maxBenefitAvgActiveSessions;
            return this;
        }

        public Builder frequencyCount(Long frequencyCount) {
            this.frequencyCount = frequencyCount;
            return this;
        }

        public Builder relatedObject(RelatedObjectDetails relatedObject) {
            this.relatedObject = relatedObject;
            return this;
        }

        /**
         *
         * Basically a cloning process. Populates this builder with the properties of the given AddmDbRecommendationAggregation.
         *
         * (Ignore internal property from class mappings processed by Jackson)
         *
         * @param o
         *            the aggregation whose properties are copied
         *
         * @return this builder
         */
        @JsonIgnore
        public Builder copy(AddmDbRecommendationAggregation o) {
            // The current builder is overwritten from o and returned. The list and relatedObject
            // are shared with o, not copied.
            Builder copiedBuilder = message(o.getMessage())
                .requiresDbRestart(o.getRequiresDbRestart())
                .implementActions(o.getImplementActions())
                .rationale(o.getRationale())
                .maxBenefitPercent(o.getMaxBenefitPercent())
                .maxBenefitMaxPercent(o.getMaxBenefitMaxPercent())
                .maxBenefitAvgActiveSessions(o.getMaxBenefitAvgActiveSessions())
                .frequencyCount(o.getFrequencyCount())
                .relatedObject(o.getRelatedObject());
            return copiedBuilder;
        }

        /**
         *
         * @return a populated {@link AddmDbRecommendationAggregation} object
         * @see AddmDbRecommendationAggregation
         */
        public AddmDbRecommendationAggregation build() {
            // Each build creates a new object, but the list and relatedObject are shared with the
            // builder.
            AddmDbRecommendationAggregation summary = new AddmDbRecommendationAggregation(this);
            return summary;
        }
    }
}
