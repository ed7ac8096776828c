/*
 * Holds a time series of ADDM findings for a database as a list of AddmDbFindingTimeSeriesSummary,
 * along with the name, version and query time fields of the AddmQueryResult base. The nested
 * Builder is the only way to create an instance, both for callers via builder() and for Jackson
 * during deserialization.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

@JsonDeserialize(builder = AddmDbFindingTimeSeriesCollection.Builder.class)
public class AddmDbFindingTimeSeriesCollection extends AddmQueryResult {

    private final List<AddmDbFindingTimeSeriesSummary> items;

    /**
     * Takes each value from the builder once. The items list is the builder's own reference, not a
     * copy, and is null if items(...) was never called.
     */
    private AddmDbFindingTimeSeriesCollection(Builder builder) {
        name = builder.name;
        version = builder.version;
        dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        items = builder.items;
    }

    // Getter

    public List<AddmDbFindingTimeSeriesSummary> getItems() {
        return items;
    }

    // Builder

    public static Builder builder() {
        return new Builder();
    }

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbFindingTimeSeriesSummary> items;

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        public Builder version(final String version) {
            this.version = version;
            return this;
        }

        public Builder dbQueryTimeInSecs(final Double dbQueryTimeInSecs) {
            this.dbQueryTimeInSecs = dbQueryTimeInSecs;
            return this;
        }

        public Builder items(final List<AddmDbFindingTimeSeriesSummary> items) {
            this.items = items;
            return this;
        }

        /**
         * Returns a fresh instance on each call, so reusing a builder gives separate objects that
         * share one items list unless it was replaced.
         */
        public AddmDbFindingTimeSeriesCollection build() {
            AddmDbFindingTimeSeriesCollection collection = new AddmDbFindingTimeSeriesCollection(this);
            return collection;
        }

        /**
         * Hidden from Jackson so it is not mistaken for a property. It fills this builder from o
         * and returns it.
         */
        @JsonIgnore
        public Builder copy(AddmDbFindingTimeSeriesCollection o) {
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }
    }
}
