package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * This class is a POJO that represents a summary of ADDM aggregation of 
 * recommendations of a target database. These summaries provide a high-level 
 * summary of the DB time associated to a particular recommendation of a database
 * that have been stored over time.
 */
@JsonDeserialize(builder=AddmDbRecommendationAggregation.Builder.class)
public class AddmDbRecommendationAggregation {

    /**
     * Every field is final and comes from the builder; any field not set stays null.
     */
    private final String type;
    private final String message;
    /**
     * Kept as a String rather than a boolean, so whatever text the JSON carries is passed on
     * unchanged.
     */
    private final String requiresDbRestart;
    /**
     * The list reference is stored as given; changes made to it after build are visible through
     * getImplementActions.
     */
    private final List<String> implementActions;
    private final String rationale;
    private final Double maxBenefitPercent;
    private final Double maxBenefitMaxPercent;
    private final Double maxBenefitAvgActiveSessions;
    /**
     * A Long wrapper rather than a primitive, so a missing count reads as null instead of zero.
     */
    private final Long frequencyCount;
    private final RelatedObjectDetails relatedObject;
    
    /**
     * Private so that construction goes only through Builder, which the class annotation also
     * names for Jackson.
     */
    private AddmDbRecommendationAggregation(Builder builder) {
        this.type = builder.type;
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
    
    /**
     * Advisor type. Advisor type of the recommendation need to be FINDING to 
     * further check the recommended actions implemented for and the rationale
     * provide for why the actions were recommended. Other advisor type are
     * alert and information, in which case they have no further recommendations.
     * @return advisor type  
     */
    public  String getType() { return this.type; }


    /**
     * Overview of this finding
     * @return summary of finding
     */
    public String getMessage() { return this.message; }
    

    /**
     * This defines if the finding requires restart of the database
     * @return whether the finding requires DB restart 
     */
    public String getRequiresDbRestart() { return this.requiresDbRestart; }
    

    /**
     * This defines the recommended action for the recommendation
     * @return list of recommended actions for the recommendation
     */
    public List<String> getImplementActions() { return this.implementActions; }


    /**
     * This defines the rationale for the recommendation
     * @return rationale for the recommendation
     */
    public String getRationale() { return this.rationale; }

    /**
     * This defines the max benefit percent of a particular recommendation
     * @return max benefit percent of a particular recommendation
     */
    public Double getMaxBenefitPercent() { return this.maxBenefitPercent; }

    /**
     * This defines the max benefit maximum percent of a particular 
     * recommendation for a particular target.
     * @return max benefit maximum percent of a particular recommendation
     */
    public Double getMaxBenefitMaxPercent() { return this.maxBenefitMaxPercent; }

    /**
     * This defines the max benefit average active sessions of a particular 
     * recommendation
     * @return max benefit average active sessions of a particular recommendation
     */
    public Double getMaxBenefitAvgActiveSessions() { 
        return this.maxBenefitAvgActiveSessions;
    }
    
    /**
     * This defines the frequency a particular recommendation has been seen
     * @return frequency a particular recommendation has been seen
     */
    public Long getFrequencyCount() { return this.frequencyCount; }

    /**
     * This is the structure which captures the object(s) related to this 
     * recommendation
     * @return Structure which captures the object(s) related to this 
     * recommendation
     */
    public RelatedObjectDetails getRelatedObject() { return this.relatedObject; }
    

    /**
     * Obtains a builder for this class.
     *
     * @return a builder for this class.
     */
    public static Builder builder() {
        // Fields of a new builder start as null; getters of an object built without setters return
        // null.
        return new Builder();
    }

    /**
     * Builder used to create AddmDbRecommendationAggregation instances.
     */
    @JsonPOJOBuilder(buildMethodName="build", withPrefix="")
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

        public Builder type(String type) {
            this.type = type; 
            return this;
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
         * The list is taken by reference and not copied.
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

        /**
         * The related object is stored by reference; its contents are not validated.
         */
        public Builder relatedObject(RelatedObjectDetails relatedObject) {
            this.relatedObject = relatedObject; 
            return this;
        }


        /**
         * Creates an AddmDbRecommendationAggregation instance from this builder.
         *
         * @return  an AddmDbRecommendationAggregation instance.
         */
        public AddmDbRecommendationAggregation build() {
            // No validation takes place, so any combination of null fields is accepted.
            AddmDbRecommendationAggregation summary = 
                new AddmDbRecommendationAggregation(this);
            return summary;
        }
        
        /**
         * Copies the values of the given instance into this builder.
         */
        @JsonIgnore
        public Builder copy(AddmDbRecommendationAggregation o) {
            // The order of the chain does not matter because each setter writes its own field
            // only; the shared list and related object are copied by reference.
            Builder copiedBuilder =
                this.type(o.getType())
                .message(o.getMessage())
                .requiresDbRestart(o.getRequiresDbRestart())
                .implementActions(o.getImplementActions())
                .rationale(o.getRationale())
                .maxBenefitPercent(o.getMaxBenefitPercent())
                .maxBenefitMaxPercent(o.getMaxBenefitMaxPercent())
                .maxBenefitAvgActiveSessions(o.getMaxBenefitAvgActiveSessions())
                .frequencyCount(o.getFrequencyCount())
                .relatedObject(o.getRelatedObject())
                ;
            return copiedBuilder;
        }
    }

}
