/*
 * Describes one recommendation attached to an ADDM finding: its type and message, whether applying
 * it needs a database restart, the actions to implement, the rationale, benefit figures, how often
 * it was seen, and a related object. Instances come only from the nested Builder, which the
 * private constructor reads once; Jackson uses the same Builder, mapping each JSON key to the
 * builder method of the same name and then calling build(). Fields are final and boxed, so any
 * value the builder never received is null.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

@JsonDeserialize(builder = AddmDbFindingRecommendationSummary.Builder.class)
public class AddmDbFindingRecommendationSummary {

    private final String type;

    private final String message;

    /**
     * This is a String rather than a boolean, so it holds whatever text the source supplies and
     * callers must compare it as text.
     */
    private final String requiresDbRestart;

    /**
     * The list is shared by reference from the builder; nothing here copies it or makes it
     * unmodifiable, so changes to the caller's list show through getImplementActions().
     */
    private final List<String> implementActions;

    private final String rationale;

    /**
     * The three benefit values are Double, so null is possible and must be checked before
     * unboxing.
     */
    private final Double maxBenefitPercent;

    private final Double maxBenefitMaxPercent;

    private final Double maxBenefitAvgActiveSessions;

    private final Long frequencyCount;

    /**
     * RelatedObjectDetails is held as given; this class does not inspect or validate it.
     */
    private final RelatedObjectDetails relatedObject;

    /**
     * Values are read from the builder only here, so later builder changes do not reach this
     * instance, apart from the shared list and related object, which are the same objects.
     */
    private AddmDbFindingRecommendationSummary(Builder builder) {
        type = builder.type;
        message = builder.message;
        requiresDbRestart = builder.requiresDbRestart;
        implementActions = builder.implementActions;
        rationale = builder.rationale;
        maxBenefitPercent = builder.maxBenefitPercent;
        maxBenefitMaxPercent = builder.maxBenefitMaxPercent;
        maxBenefitAvgActiveSessions = builder.maxBenefitAvgActiveSessions;
        frequencyCount = builder.frequencyCount;
        relatedObject = builder.relatedObject;
    }

    // Getters

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getRequiresDbRestart() {
        return requiresDbRestart;
    }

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

    // Builder

    public static Builder builder() {
        return new Builder();
    }

    /**
     * buildMethodName marks build() as the step Jackson calls after all JSON properties are set.
     * The empty withPrefix means the setters carry no with or set prefix.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String type;

        private String message;

        private String requiresDbRestart;

        private List<String> implementActions;

        private String rationale;

        private Double maxBenefitPercent;

        private Double maxBenefitMaxPercent;

        private Double maxBenefitAvgActiveSessions;

        private Long frequencyCount;

        private RelatedObjectDetails relatedObject;

        public Builder type(final String type) {
            this.type = type;
            return this;
        }

        public Builder message(final String message) {
            this.message = message;
            return this;
        }

        public Builder requiresDbRestart(final String requiresDbRestart) {
            this.requiresDbRestart = requiresDbRestart;
            return this;
        }

        public Builder implementActions(final List<String> implementActions) {
            this.implementActions = implementActions;
            return this;
        }

        public Builder rationale(final String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder maxBenefitPercent(final Double maxBenefitPercent) {
            this.maxBenefitPercent = maxBenefitPercent;
            return this;
        }

        public Builder maxBenefitMaxPercent(final Double maxBenefitMaxPercent) {
            this.maxBenefitMaxPercent = maxBenefitMaxPercent;
            return this;
        }

        public Builder maxBenefitAvgActiveSessions(final Double maxBenefitAvgActiveSessions) {
            this.maxBenefitAvgActiveSessions = maxBenefitAvgActiveSessions;
            return this;
        }

        public Builder frequencyCount(final Long frequencyCount) {
            this.frequencyCount = frequencyCount;
            return this;
        }

        public Builder relatedObject(final RelatedObjectDetails relatedObject) {
            this.relatedObject = relatedObject;
            return this;
        }

        public AddmDbFindingRecommendationSummary build() {
            AddmDbFindingRecommendationSummary summary = new AddmDbFindingRecommendationSummary(this);
            return summary;
        }

        @JsonIgnore
        public Builder copy(AddmDbFindingRecommendationSummary o) {
            Builder copiedBuilder = type(o.getType())
                .message(o.getMessage())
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
    }
}
