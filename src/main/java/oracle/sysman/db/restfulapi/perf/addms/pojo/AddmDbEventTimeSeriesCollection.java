/*
 * Wraps a list of event time series summaries together with the name, version and query time
 * fields it inherits from AddmQueryResult. Jackson reads it through the nested Builder, calling
 * one builder method per JSON key and then build, which hands the builder to the private
 * constructor. copy fills a builder from an existing collection so a variant can be built without
 * touching the original.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * The AddmDbEventTimeSeriesCollection is used as a header, for each Event
 * timeseries {@link #items} represents the list of
 * {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventTimeSeriesSummary}
 * AddmDbEventTimeSeriesCollection extend the following properties from
 * {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmQueryResult}
 */

@JsonDeserialize(builder = AddmDbEventTimeSeriesCollection.Builder.class)
public class AddmDbEventTimeSeriesCollection extends AddmQueryResult {

    /**
     * Final, but holds the list reference exactly as passed to the builder; it is null if items
     * was never set.
     */
    private final List<AddmDbEventTimeSeriesSummary> items;

    /**
     * Assigns the inherited fields directly together with items; no field is checked for null.
     */
    private AddmDbEventTimeSeriesCollection(Builder builder) {
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    /**
     *
     * @return {@link #items} represents the list of
     * {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventTimeSeriesSummary}
     */
    public List<AddmDbEventTimeSeriesSummary> getItems() {
        return items;
    }

    /**
     * Each call gives an independent, empty builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * An empty prefix means Jackson calls items(...) for the JSON key items, and likewise for
     * name, version and dbQueryTimeInSecs.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbEventTimeSeriesSummary> items;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder dbQueryTimeInSecs(Double dbQueryTimeInSecs) {
            this.dbQueryTimeInSecs = dbQueryTimeInSecs;
            return this;
        }

        public Builder items(List<AddmDbEventTimeSeriesSummary> items) {
            this.items = items;
            return this;
        }

        /**
         * Every call returns a new object, and objects built from the same builder share its items
         * list.
         */
        public AddmDbEventTimeSeriesCollection build() {
            AddmDbEventTimeSeriesCollection addmDbEventTimeSeriesCollection
                    = new AddmDbEventTimeSeriesCollection(this);

            return addmDbEventTimeSeriesCollection;
        }

        @JsonIgnore
        public Builder copy(AddmDbEventTimeSeriesCollection o) {
            Builder copiedBuilder
                    = this.name(o.getName())
                            .version(o.getVersion())
                            .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                            .items(o.getItems());
            return copiedBuilder;
        }

    }
}
