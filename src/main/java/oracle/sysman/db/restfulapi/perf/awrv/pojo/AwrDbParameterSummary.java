/*
 * Carries seven values describing one parameter: name, instance number, begin and end values, a
 * changed flag, a modified value and a default flag. Jackson reads it through the nested Builder,
 * calling the builder's unprefixed methods by JSON property name and then build(), which passes
 * the builder to the private constructor. copy loads an existing summary back into a builder so
 * that a variant can be built.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The fields are final and the only constructor is private, so Jackson must go through the
 * Builder.
 */
@JsonDeserialize(builder = AwrDbParameterSummary.Builder.class)
public class AwrDbParameterSummary {
    /**
     * Each field is set only in the constructor, and any of them may be null because build()
     * checks nothing.
     */
    private final String name;
    private final Integer instanceNumber;
    private final String beginValue;
    private final String endValue;
    private final Boolean isChanged;
    private final String valueModified;
    private final Boolean isDefault;

    /**
     * Create an instance of {@link AwrDbParameterSummary} from a {@link Builder}
     *
     * @param builder the builder
     */
    private AwrDbParameterSummary(Builder builder) {
        // This takes the builder's values at this moment, so later calls on the same builder leave
        // this instance unchanged.
        this.name = builder.name;
        this.instanceNumber = builder.instanceNumber;
        this.beginValue = builder.beginValue;
        this.endValue = builder.endValue;
        this.isChanged = builder.isChanged;
        this.valueModified = builder.valueModified;
        this.isDefault = builder.isDefault;
    }

    public String getName() {
        return name;
    }

    public Integer getInstanceNumber() {
        return instanceNumber;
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

    public String getValueModified() {
        return valueModified;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * {@link AwrDbParameterSummary} builder static inner class.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        /**
         * Every field starts null. Because withPrefix is empty, a JSON property such as isChanged
         * is routed to the method isChanged(Boolean).
         */
        private String name;
        private Integer instanceNumber;
        private String beginValue;
        private String endValue;
        private Boolean isChanged;
        private String valueModified;
        private Boolean isDefault;

        /**
         * Each setter returns this so that calls chain, and setting a field twice keeps the last
         * value.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder instanceNumber(Integer instanceNumber) {
            this.instanceNumber = instanceNumber;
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

        public Builder valueModified(String valueModified) {
            this.valueModified = valueModified;
            return this;
        }

        public Builder isDefault(Boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        /**
         * Builds an instance of {@link AwrDbParameterSummary} based on the builder configuration
         * @return an {@link AwrDbParameterSummary} instance
         */
        public AwrDbParameterSummary build() {
            // build() may be called repeatedly, and each call makes a separate summary from the
            // builder's current state.
            AwrDbParameterSummary awrDbParameterSummary = new AwrDbParameterSummary(this);
            return awrDbParameterSummary;
        }

        /**
         * Copies the fields of an existing {@link AwrDbParameterSummary} object into this Builder so that it can be
         * further modified and used to build a new instance.
         *
         * @param awrDbParameterSummary The existing {@link AwrDbParameterSummary} instance
         * @return this Builder instance
         */
        @JsonIgnore
        public Builder copy(AwrDbParameterSummary awrDbParameterSummary) {
            // This overwrites every field of this builder, including ones set earlier, and returns
            // the same builder, not a new one. @JsonIgnore keeps Jackson from treating copy as a
            // property.
            Builder builder = this
                    .name(awrDbParameterSummary.getName())
                    .instanceNumber(awrDbParameterSummary.getInstanceNumber())
                    .beginValue(awrDbParameterSummary.getBeginValue())
                    .endValue(awrDbParameterSummary.getEndValue())
                    .isChanged(awrDbParameterSummary.getIsChanged())
                    .valueModified(awrDbParameterSummary.getValueModified())
                    .isDefault(awrDbParameterSummary.getIsDefault());
            return builder;
        }
    }
}
