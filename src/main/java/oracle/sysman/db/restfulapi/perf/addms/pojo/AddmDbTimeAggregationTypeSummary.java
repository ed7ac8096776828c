/*
 * Immutable holder of one aggregation period name, built in code through builder() or by Jackson
 * from JSON through the nested Builder.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * A period over which ADDM data can be aggregated, by name.
 */
@JsonDeserialize(builder = AddmDbTimeAggregationTypeSummary.Builder.class)
public class AddmDbTimeAggregationTypeSummary {
    private final String name;

    /**
     * Private; the name is whatever the builder held, null if name(...) was never called.
     */
    private AddmDbTimeAggregationTypeSummary(Builder builder) {
        this.name = builder.name;
    }

    public String getName() {
        return name;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Jackson reads JSON {"name": ...} by calling name(...) on a fresh Builder, then build().
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public AddmDbTimeAggregationTypeSummary build() {
            return new AddmDbTimeAggregationTypeSummary(this);
        }
    }
}
