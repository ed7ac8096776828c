/*
 * Records a named value and its category, with an average and a current value over a begin and end
 * time. Instances are built only through Builder, by hand or by Jackson, which maps each JSON
 * property to the unprefixed builder method of the same name and then calls build().
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

@JsonDeserialize(builder = AwrDbSysstatSummary.Builder.class)
public class AwrDbSysstatSummary {
    private final String name;
    private final String category;
    /**
     * The Date objects are stored and returned as given, so changing one after build() also
     * changes what this summary reports; nothing checks that timeBegin precedes timeEnd.
     */
    private final Date timeBegin;
    private final Date timeEnd;
    private final Double avgValue;
    private final Double currentValue;

    private AwrDbSysstatSummary(Builder builder) {
        name = builder.name;
        category = builder.category;
        timeBegin = builder.timeBegin;
        timeEnd = builder.timeEnd;
        avgValue = builder.avgValue;
        currentValue = builder.currentValue;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public Date getTimeBegin() {
        return timeBegin;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    /**
     * Values are boxed Doubles and are null when the builder never received them.
     */
    public Double getAvgValue() {
        return avgValue;
    }

    public Double getCurrentValue() {
        return currentValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private String category;
        private Date timeBegin;
        private Date timeEnd;
        private Double avgValue;
        private Double currentValue;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder timeBegin(Date timeBegin) {
            this.timeBegin = timeBegin;
            return this;
        }

        public Builder timeEnd(Date timeEnd) {
            this.timeEnd = timeEnd;
            return this;
        }

        public Builder avgValue(Double avgValue) {
            this.avgValue = avgValue;
            return this;
        }

        public Builder currentValue(Double currentValue) {
            this.currentValue = currentValue;
            return this;
        }

        public AwrDbSysstatSummary build() {
            return new AwrDbSysstatSummary(this);
        }

        /**
         * Hidden from Jackson so it is not taken for a JSON property. It seeds the builder with
         * every value of an existing summary, the same Date objects included, so one value can be
         * changed before building another.
         */
        @JsonIgnore
        public Builder copy(AwrDbSysstatSummary o){
            return name(o.getName())
                    .category(o.getCategory())
                    .timeBegin(o.getTimeBegin())
                    .timeEnd(o.getTimeEnd())
                    .avgValue(o.getAvgValue())
                    .currentValue(o.getCurrentValue());
        }
    }
}
