package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The AddmDbFindingInstanceSummary is used to describe the  
 * instance details of a finding 
 *<br> {@link #instNum} The instance number
 *<br> {@link #impactOverallPercent} The Overall DB time (%) which represents <Finding Instance Impact> / <Sum of Findings Impact>
 *<br> {@link #impactMaxPercent} Max impact (%) which represents <Finding Instance Impact> / <Total DB Time>
 *<br> {@link #frequencyCount} Frequency Count (%) No of times it occured
 */
@JsonDeserialize(builder = AddmDbFindingInstanceSummary.Builder.class)
public class AddmDbFindingInstanceSummary {

    //Instance number
    private final Integer instNum;
    //The Overall DB time (%) which represents <Finding Instance Impact> / 
    //<Sum of Findings Impact>
    private final Double impactOverallPercent;
    //Max impact (%) which represents <Finding Instance Impact> / <Total DB Time>
    private final Double impactMaxPercent;
    //Frequency Count (%) No of times it occured
    private final Long frequencyCount;

    /**
     * The two impact values use different denominators. For example, an instance impact of 5
     * against findings summing to 20 and a total DB time of 50 gives impactOverallPercent 25 and
     * impactMaxPercent 10.
     */
    private AddmDbFindingInstanceSummary(Builder builder) {
        this.instNum = builder.instNum;
        this.impactOverallPercent = builder.impactOverallPercent;
        this.impactMaxPercent = builder.impactMaxPercent;
        this.frequencyCount = builder.frequencyCount;
    }

    /**
     * 
     * @return {@link #instNum} Instance number
     */
    public Integer getInstNum() {
        return instNum;
    }

    /**
     * 
     * @return {@link #impactOverallPercent} The Overall DB time (%) which represents <Finding Instance Impact> / 
     * <Sum of Findings Impact> for this finding instance, grouped by a finding and 
     * instance number in the ADDM task.
     */
    
    public Double getImpactOverallPercent() {
        return impactOverallPercent;
    }

    /**
     * 
     * @return {@link #impactMaxPercent} Max impact (%) which represents <Finding Instance Impact> / 
     * <Total DB Time> for this finding instance, grouped by a finding and 
     * instance number in the ADDM task.
     */
    public Double getImpactMaxPercent() {
        return impactMaxPercent;
    }

    /**
     * 
     * @return {@link #frequencyCount} Frequency Count (%) No of times it occured in the ADDM task container
     */
    public Long getFrequencyCount() {
        // A Long count of occurrences, which can be null if never set.
        return frequencyCount;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder methods carry the bare JSON property names, as Jackson expects with an empty prefix.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private Integer instNum;
        private Double impactOverallPercent;
        private Double impactMaxPercent;
        private Long frequencyCount;

        /**
         * Instance number
         * 
         * @param instNum
         * @return this builder
         */
        public Builder instNum(Integer instNum) {
            this.instNum = instNum;
            return this;
        }

        /**
         * The Overall DB time (%) which represents <Finding Instance Impact> / 
         * <Sum of Findings Impact> for this finding instance, grouped by a finding and 
         * instance number in the ADDM task.
         * 
         * @param impactOverallPercent
         * @return this builder
         */
        public Builder impactOverallPercent(Double impactOverallPercent) {
            this.impactOverallPercent = impactOverallPercent;
            return this;
        }

        /**
         * Max impact (%) which represents <Finding Instance Impact> / 
         * <Total DB Time> for this finding instance, grouped by a finding and 
         * instance number in the ADDM task
         * 
         * @param impactMaxPercent
         * @return this builder
         */
        public Builder impactMaxPercent(Double impactMaxPercent) {
            this.impactMaxPercent = impactMaxPercent;
            return this;
        }

        /**
         * Frequency Count (%) No of times it occured in the ADDM task container
         * 
         * @param frequencyCount
         * @return this builder
         */
        public Builder frequencyCount(Long frequencyCount) {
            this.frequencyCount = frequencyCount;
            return this;
        }

        /**
         * No range checks are made, so a percent outside 0 to 100 or a null passes through
         * unchanged.
         */
        public AddmDbFindingInstanceSummary build() {
            AddmDbFindingInstanceSummary addmDbFindingInstanceSummary
                    = new AddmDbFindingInstanceSummary(this);

            return addmDbFindingInstanceSummary;
        }

        /**
         * Ignored by Jackson so it is not bound as a property.
         */
        @JsonIgnore
        public Builder copy(AddmDbFindingInstanceSummary o) {
            // Replaces all four values, null ones included, on this builder.
            Builder copiedBuilder
                    = this.instNum(o.getInstNum())
                            .impactOverallPercent(o.getImpactOverallPercent())
                            .impactMaxPercent(o.getImpactMaxPercent())
                            .frequencyCount(o.getFrequencyCount());
                            
            return copiedBuilder;
        }
    }
   
}
