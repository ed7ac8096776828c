/*
 * Carries the recommendations for ADDM findings returned by one query as a list of
 * AddmDbFindingRecommendationSummary, plus the name, version and query time fields set on the
 * AddmQueryResult base. Code calls builder(), chains the setters in any order and finishes with
 * build(); Jackson follows the same path when it reads JSON, as the annotation below directs.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

@JsonDeserialize(builder = AddmDbFindingRecommendationCollection.Builder.class)
public class AddmDbFindingRecommendationCollection extends AddmQueryResult {

    private final List<AddmDbFindingRecommendationSummary> items;

    private AddmDbFindingRecommendationCollection(Builder builder) {
        name = builder.name;
        version = builder.version;
        dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        // Builder fields that were never set arrive here as null. The list itself is shared with
        // whoever passed it to items(...).
        items = builder.items;
    }

    // Getter

    public List<AddmDbFindingRecommendationSummary> getItems() {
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
        private List<AddmDbFindingRecommendationSummary> items;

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

        public Builder items(final List<AddmDbFindingRecommendationSummary> items) {
            this.items = items;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current state, so one builder can be
         * reused after small changes.
         */
        public AddmDbFindingRecommendationCollection build() {
            AddmDbFindingRecommendationCollection collection = new AddmDbFindingRecommendationCollection(this);
            return collection;
        }

        /**
         * Ignored by Jackson so it is never taken for a property. It loads o's values into this
         * builder and returns it.
         */
        @JsonIgnore
        public Builder copy(AddmDbFindingRecommendationCollection o) {
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }
    }
}
