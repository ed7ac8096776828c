package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * This class is a POJO that represents a summary of an instance-based ADDM aggregation summary
 * for a particular database instance. These summaries provide a high-level 
 * summary of the DB time associated to a particular database instance.
 */
@JsonDeserialize(builder=AddmDbInstanceAggregation.Builder.class)
public class AddmDbInstanceAggregation  {

    /**
     * Fields are final and set only by the builder, so an instance cannot change after build; each
     * one stays null when the builder never set it.
     */
    private final Integer instNum;
    private final Double totalDbTimeInSecs;
    private final Double avgActiveSessions;
    private final Double activeSessionsPercent;

    /**
     * Private so that instances come only from the builder, which Jackson also uses for
     * deserialization through the class annotation.
     */
    private AddmDbInstanceAggregation(Builder builder) {
        this.instNum = builder.instNum;
        this.totalDbTimeInSecs = builder.totalDbTimeInSecs;
        this.avgActiveSessions = builder.avgActiveSessions;
        this.activeSessionsPercent = builder.activeSessionsPercent;
    }

    /**
     * @return The instance number image of the database. 
     */
    public Integer getInstNum() { return this.instNum; }

    /**
     * Default value:NULL
     * @return The total amount of database time accumulated for this instance
     */
    public Double getTotalDbTimeInSecs() { return this.totalDbTimeInSecs; }

    /**
     * Default value:NULL
     * @return The DB time for this instance, divided by how long the particular
     * instance was up. 
     */
    public Double getAvgActiveSessions() { return this.avgActiveSessions; }

    /**
     * Default value:NULL
     * @return The percent of database time for this instance
     */
    public Double getActiveSessionsPercent() { return this.activeSessionsPercent; }
    

    /**
     * Obtains a builder for this class.
     *
     * @return a builder for this class.
     */
    public static Builder builder() {
        // A fresh builder starts with every field null, so a build with no setters gives an object
        // whose getters all return null.
        return new Builder();
    }

    /**
     * Builder used to create AddmDbInstanceAggregation instances.
     */
    @JsonPOJOBuilder(buildMethodName="build", withPrefix="")
    public static class Builder {
        private Integer instNum;
        private Double totalDbTimeInSecs;
        private Double avgActiveSessions;
        private Double activeSessionsPercent;

        public Builder instNum(Integer instNum) {
            this.instNum = instNum; 
            return this;
        }
        
        public Builder totalDbTimeInSecs(Double totalDbTimeInSecs) {
            this.totalDbTimeInSecs = totalDbTimeInSecs; 
            return this;
        }
        
        public Builder avgActiveSessions(Double avgActiveSessions) {
            this.avgActiveSessions = avgActiveSessions; 
            return this;
        }
        
        public Builder activeSessionsPercent(Double activeSessionsPercent) {
            this.activeSessionsPercent = activeSessionsPercent; 
            return this;
        }

        /**
         * Creates an AddmDbInstanceAggregation instance from this builder.
         *
         * @return  an AddmDbInstanceAggregation instance.
         */
        public AddmDbInstanceAggregation build() {
            // No field is checked here; a missing or null value in the JSON passes through as
            // null.
            AddmDbInstanceAggregation summary = 
                new AddmDbInstanceAggregation(this);
            return summary;
        }
        
        /**
         * Copies the values of the given instance into this builder.
         */
        @JsonIgnore
        public Builder copy(AddmDbInstanceAggregation o) {
            // Setters return the same builder, so this fills and returns this builder rather than
            // a new one, and a later setter call overrides the copied value.
            Builder copiedBuilder =
                 this.instNum(o.getInstNum())
                .totalDbTimeInSecs(o.getTotalDbTimeInSecs())
                .avgActiveSessions(o.getAvgActiveSessions())
                .activeSessionsPercent(o.getActiveSessionsPercent())
                ;
            return copiedBuilder;
        }
    }
    
}
