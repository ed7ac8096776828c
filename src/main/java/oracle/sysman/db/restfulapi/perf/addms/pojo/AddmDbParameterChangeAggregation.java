package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * All of the relevant information related to an ADDM DB parameter change including context around time and other parameters.
 *
 */
@JsonDeserialize(builder = AddmDbParameterChangeAggregation.Builder.class)
public class AddmDbParameterChangeAggregation {

    /**
     * The time point of the ADDM analysis task start time
     */
    private final Date timeBegin;

    /**
     * The time point of the ADDM analysis task end time
     */
    private final Date timeEnd;

    /**
     * The database instance number
     */
    private final Integer instNum;

    /**
     * The value of the parameter before the change was applied.
     */
    private final String previousValue;

    /**
     * The new value of the parameter AFTER the change was applied.
     */
    private final String value;

    /**
     * The id of the AWR snapshot specifying the end time point of an ADDM analysis interval
     */
    private final Integer snapshotId;

    /**
     * A flag indicating whether this parameter value is an instance default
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
     *
     * @param builder
     *            a reference to the public static {@link AddmDbParameterChangeAggregation.Builder Builder} class
     * @see AddmDbParameterChangeAggregation.Builder
     */
    private AddmDbParameterChangeAggregation(Builder builder) {
        // The stored values are not checked. timeBegin is not required to come before timeEnd, and
        // value may equal previousValue.
        this.timeBegin = builder.timeBegin;
        this.timeEnd = builder.timeEnd;
        this.instNum = builder.instNum;
        this.previousValue = builder.previousValue;
        this.value = builder.value;
        this.snapshotId = builder.snapshotId;
        this.isDefault = builder.isDefault;
        this.valueModified = builder.valueModified;
    }

    public Date getTimeBegin() {
        return timeBegin;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public Integer getInstNum() {
        return instNum;
    }

    public String getPreviousValue() {
        return previousValue;
    }

    public String getValue() {
        return value;
    }

    public Integer getSnapshotId() {
        return snapshotId;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getValueModified() {
        return valueModified;
    }

    /**
     *
     * @return a {@link AddmDbParameterChangeAggregation} builder instance
     */
    public static Builder builder() {
        // Each call returns a new builder with every field null until it is set.
        return new Builder();
    }

    /**
     * Builder for {@link AddmDbParameterChangeAggregation}.
     *
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private Date timeBegin;
        private Date timeEnd;
        private Integer instNum;
        private String previousValue;
        private String value;
        private Integer snapshotId;
        private Boolean isDefault;
        private String valueModified;

        /**
         * Jackson needs this public no-argument constructor to deserialize through the builder.
         */
        public Builder() {
            super();
        }

        public Builder timeBegin(Date timeBegin) {
            this.timeBegin = timeBegin;
            return this;
        }

        public Builder timeEnd(Date timeEnd) {
            this.timeEnd = timeEnd;
            return this;
        }

        public Builder instNum(Integer instNum) {
            this.instNum = instNum;
            return this;
        }

        public Builder previousValue(String previousValue) {
            this.previousValue = previousValue;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder snapshotId(Integer snapshotId) {
            this.snapshotId = snapshotId;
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

        /**
         *
         * Basically a cloning process. Populates this builder with the properties of the given AddmDbParameterChangeAggregation.
         *
         * (Ignore internal property from class mappings processed by Jackson)
         *
         * @param o
         *            the aggregation whose properties are copied
         *
         * @return this builder
         */
        @JsonIgnore
        public Builder copy(AddmDbParameterChangeAggregation o) {
            // This fills in this builder itself, and any field that is null in o replaces whatever
            // was set earlier.
            Builder copiedBuilder = timeBegin(o.getTimeBegin())
                .timeEnd(o.getTimeEnd())
                .instNum(o.getInstNum())
                .previousValue(o.getPreviousValue())
                .value(o.getValue())
                .snapshotId(o.getSnapshotId())
                .isDefault(o.getIsDefault())
                .valueModified(o.getValueModified());
            return copiedBuilder;
        }

        /**
         *
         * @return a populated {@link AddmDbParameterChangeAggregation} object
         * @see AddmDbParameterChangeAggregation
         */
        public AddmDbParameterChangeAggregation build() {
            // Each call creates a separate object, but Date fields stay shared with the builder.
            AddmDbParameterChangeAggregation summary = new AddmDbParameterChangeAggregation(this);
            return summary;
        }
    }
}
