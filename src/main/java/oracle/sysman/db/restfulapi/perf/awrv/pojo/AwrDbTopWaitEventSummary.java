/*
 * Carries one wait event's name with its waits per second and average wait time per second.
 * Instances are created only through Builder, which Jackson also uses to read JSON by calling the
 * unprefixed methods and then build().
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(builder = AwrDbTopWaitEventSummary.Builder.class)
public class AwrDbTopWaitEventSummary {
    private final String name;
    private final Double waitsPerSec;
    private final Double avgWaitTimePerSec;

    /**
     * Values left unset on the builder arrive here as null; no range or sign is checked.
     */
    private AwrDbTopWaitEventSummary(Builder builder) {
        name = builder.name;
        waitsPerSec = builder.waitsPerSec;
        avgWaitTimePerSec = builder.avgWaitTimePerSec;
    }

    public String getName() {
        return name;
    }

    public Double getWaitsPerSec() {
        return waitsPerSec;
    }

    public Double getAvgWaitTimePerSec() {
        return avgWaitTimePerSec;
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private Double waitsPerSec;
        private Double avgWaitTimePerSec;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder waitsPerSec(Double waitsPerSec) {
            this.waitsPerSec = waitsPerSec;
            return this;
        }

        public Builder avgWaitTimePerSec(Double avgWaitTimePerSec) {
            this.avgWaitTimePerSec = avgWaitTimePerSec;
            return this;
        }

        public AwrDbTopWaitEventSummary build() {
            return new AwrDbTopWaitEventSummary(this);
        }

        /**
         * JsonIgnore keeps this out of JSON handling. It loads all three values from an existing
         * summary so a modified copy can be built without touching the original.
         */
        @JsonIgnore
        public Builder copy(AwrDbTopWaitEventSummary o){
            return name(o.getName())
                    .waitsPerSec(o.getWaitsPerSec())
                    .avgWaitTimePerSec(o.getAvgWaitTimePerSec());
        }
    }
}
