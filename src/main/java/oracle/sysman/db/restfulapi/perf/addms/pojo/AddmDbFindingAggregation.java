/*
 * Describes one aggregated ADDM finding for a database: its identifier, category, name and
 * message, three impact figures, how often it occurred and how many recommendations it carries.
 * The private constructor takes every value from the nested Builder, so instances come only from
 * builder() or from Jackson, which fills a Builder from JSON and calls build(). Every field is
 * final and boxed, so a property never given to the builder reads back as null rather than zero.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * Because withPrefix is empty, JSON property names must match the builder method names exactly; a
 * key such as impactMaxPercent is routed to impactMaxPercent(Double).
 */
@JsonDeserialize(builder = AddmDbFindingAggregation.Builder.class)
public class AddmDbFindingAggregation {

    private final String findingId;

    private final String categoryName;

    private final String categoryDisplayName;

    private final String name;

    private final String message;

    /**
     * The impact values are Double, so null here means the builder never received a value, which
     * is different from 0.0.
     */
    private final Double impactOverallPercent;

    private final Double impactMaxPercent;

    private final Double impactAvgActiveSessions;

    /**
     * The counts are Long and may be null, so callers must check before unboxing to avoid a
     * NullPointerException.
     */
    private final Long frequencyCount;

    private final Long recommendationCount;

    /**
     * Each field is read from the builder only here, so changing the builder afterwards does not
     * affect this instance, and the same builder can go on to produce further objects with the
     * same values.
     */
    private AddmDbFindingAggregation(Builder builder) {
        findingId = builder.findingId;
        categoryName = builder.categoryName;
        categoryDisplayName = builder.categoryDisplayName;
        name = builder.name;
        message = builder.message;
        impactOverallPercent = builder.impactOverallPercent;
        impactMaxPercent = builder.impactMaxPercent;
        impactAvgActiveSessions = builder.impactAvgActiveSessions;
        frequencyCount = builder.frequencyCount;
        recommendationCount = builder.recommendationCount;
    }

    // Getters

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

    public Double getImpactOverallPercent() {
        return impactOverallPercent;
    }

    public Double getImpactMaxPercent() {
        return impactMaxPercent;
    }

    public Double getImpactAvgActiveSessions() {
        return impactAvgActiveSessions;
    }

    public Long getFrequencyCount() {
        return frequencyCount;
    }

    public Long getRecommendationCount() {
        return recommendationCount;
    }

    // Builder

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder fields start as null and are stored exactly as given: no setter checks or converts
     * its argument, so ranges such as percent values are not enforced anywhere in this class.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String findingId;

        private String categoryName;

        private String categoryDisplayName;

        private String name;

        private String message;

        private Double impactOverallPercent;

        private Double impactMaxPercent;

        private Double impactAvgActiveSessions;

        private Long frequencyCount;

        private Long recommendationCount;

        public Builder findingId(final String findingId) {
            this.findingId = findingId;
            return this;
        }

        public Builder categoryName(final String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public Builder categoryDisplayName(final String categoryDisplayName) {
            this.categoryDisplayName = categoryDisplayName;
            return this;
        }

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        public Builder message(final String message) {
            this.message = message;
            return this;
        }

        public Builder impactOverallPercent(final Double impactOverallPercent) {
            this.impactOverallPercent = impactOverallPercent;
            return this;
        }

        public Builder impactMaxPercent(final Double impactMaxPercent) {
            this.impactMaxPercent = impactMaxPercent;
            return this;
        }

        public Builder impactAvgActiveSessions(final Double impactAvgActiveSessions) {
            this.impactAvgActiveSessions = impactAvgActiveSessions;
            return this;
        }

        public Builder frequencyCount(final Long frequencyCount) {
            this.frequencyCount = frequencyCount;
            return this;
        }

        public Builder recommendationCount(final Long recommendationCount) {
            this.recommendationCount = recommendationCount;
            return this;
        }

        /**
         * build() may be called more than once; each call returns a new instance reflecting the
         * builder's current values.
         */
        public AddmDbFindingAggregation build() {
            AddmDbFindingAggregation summary = new AddmDbFindingAggregation(this);
            return summary;
        }

        @JsonIgnore
        public Builder copy(AddmDbFindingAggregation o) {
            Builder copiedBuilder = findingId(o.getFindingId())
                .categoryName(o.getCategoryName())
                .categoryDisplayName(o.getCategoryDisplayName())
                .name(o.getName())
                .message(o.getMessage())
                .impactOverallPercent(o.getImpactOverallPercent())
                .impactMaxPercent(o.getImpactMaxPercent())
                .impactAvgActiveSessions(o.getImpactAvgActiveSessions())
                .frequencyCount(o.getFrequencyCount())
                .recommendationCount(o.getRecommendationCount());
            return copiedBuilder;
        }
    }
}
