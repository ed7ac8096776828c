package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * An ADDM view of database parameter information
 *
 */
@JsonDeserialize(builder = AddmDbParameterAggregation.Builder.class)
public class AddmDbParameterAggregation {

    /**
     * Name of the database parameter
     */
    private final String name;

    /**
     * The database instance number
     */
    private final Integer instNum;

    /**
     * The value of the parameter at the beginning of the time range.
     */
    private final String beginValue;

    /**
     * The value of the parameter at the end of the time range.
     */
    private final String endValue;

    /**
     * A flag indicating whether the parameter value has changed.
     */
    private final Boolean isChanged;

    /**
     * A flag indicating whether this parameter value remains the default
     */
    private final Boolean isDefault;

    /**
     * Indicates whether the parameter value is modified; possible values are:
     * “MODIFIED”
     * “SYSTEM_MOD”
     * “UNMODIFIED”
     */
    private final String valueModified;

    /**
     * Indicates if ADDM has associated this parameter as having a significant performance impact
     */
    private final Boolean isHighImpact;

    /**
     *
     * @param builder
     *            a reference to the public static {@link AddmDbParameterAggregation.Builder Builder} class
     * @see AddmDbParameterAggregation.Builder
     */
    private AddmDbParameterAggregation(Builder builder) {
        // The values are not checked. For example, isChanged can be true while beginValue equals
        // endValue, and valueModified is kept as whatever string was given.
        this.name = builder.name;
        this.instNum = builder.instNum;
        this.beginValue = builder.beginValue;
        this.endValue = builder.endValue;
        this.isChanged = builder.isChanged;
        this.isDefault = builder.isDefault;
        this.valueModified = builder.valueModified;
        this.isHighImpact = builder.isHighImpact;
    }

    public String getName() {
        return name;
    }

    public Integer getInstNum() {
        return instNum;
    }

    public String getBeginValue() {
        return beginValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public Boolean getIsChanged() {
        return isChanged;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getValueModified() {
        return valueModified;
    }

    public Boolean getIsHighImpact() {
        return isHighImpact;
    }

    /**
     *
     * @return a {@link AddmDbParameterAggregation} builder instance
     */
    public static Builder builder() {
        // Each call returns a new builder whose fields all start as null, including the Boolean
        // flags, which do not default to false.
        return new Builder();
    }

    /**
     * Builder for {@link AddmDbParameterAggregation}.
     *
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private Integer instNum;
        private String beginValue;
        private String endValue;
        private Boolean isChanged;
        private Boolean isDefault;
        private String valueModified;
        private Boolean isHighImpact;

        /**
         * Jackson needs this public no-argument constructor to build the object during
         * deserialization.
         */
        public Builder() {
            super();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder instNum(Integer instNum) {
            this.instNum = instNum;
            return this;
        }

        public Builder beginValue(String beginValue) {
            this.beginValue = beginValue;
            return this;
        }

        public Builder endValue(String endValue) {
            this.endValue = endValue;
            return this;
        }

        public Builder isChanged(Boolean isChanged) {
            this.isChanged = isChanged;
            return this;
        }

        public Builder isDefault(Boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public Builder valueModified(String valueModified) {
            this.valueModified = valueModified;
            return this;
        }

        public Builder isHighImpact(Boolean isHighImpact) {
            this.isHighImpact = isHighImpact;
            return this;
        }

        /**
         *
         * Basically a cloning process. Populates this builder with the properties of the given AddmDbParameterAggregation.
         *
         * (Ignore internal property from class mappings processed by Jackson)
         *
         * @param o
         *            the aggregation whose properties are copied
         *
         * @return this builder
         */
        @JsonIgnore
        public Builder copy(AddmDbParameterAggregation o) {
            // This writes into the current builder and returns it, so any field set before the
            // call is overwritten by o's value, even when that value is null.
            Builder copiedBuilder = name(o.getName())
                .instNum(o.getInstNum())
                .beginValue(o.getBeginValue())
                .endValue(o.getEndValue())
                .isChanged(o.getIsChanged())
                .isDefault(o.getIsDefault())
                .valueModified(o.getValueModified())
                .isHighImpact(o.getIsHighImpact());
            return copiedBuilder;
        }

        /**
         *
         * @return a populated {@link AddmDbParameterAggregation} object
         * @see AddmDbParameterAggregation
         */
        public AddmDbParameterAggregation build() {
            // The new object only reads the builder's fields, so later builder calls do not change
            // it.
            AddmDbParameterAggregation summary = new AddmDbParameterAggregation(this);
            return summary;
        }
    }
}
