package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Collection of {@link AddmDbRecommendationAggregation} objects
 *
 */
@JsonDeserialize(builder = AddmDbRecommendationAggregationCollection.Builder.class)
public class AddmDbRecommendationAggregationCollection extends AddmQueryResult {

    /**
     * Collection of {@link AddmDbRecommendationAggregation} objects
     */
    private final List<AddmDbRecommendationAggregation> items;

    /**
     *
     * @param builder
     *            a reference to the public static {@link AddmDbRecommendationAggregationCollection.Builder Builder} class
     * @see AddmDbRecommendationAggregationCollection.Builder
     */
    private AddmDbRecommendationAggregationCollection(Builder builder) {
        // The fields inherited from AddmQueryResult are set directly. The items list is kept by
        // reference, so it is not protected from outside changes.
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    public List<AddmDbRecommendationAggregation> getItems() {
        return items;
    }

    /**
     *
     * @return an {@link AddmDbRecommendationAggregationCollection} builder instance
     */
    public static Builder builder() {
        // Each call returns a new builder with items null until it is set.
        return new Builder();
    }

    /**
     * Builder for {@link AddmDbRecommendationAggregationCollection}.
     *
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbRecommendationAggregation> items;

        public Builder() {
            super();
        }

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

        /**
         * The list is stored without copying, and null or empty lists are accepted.
         */
        public Builder items(List<AddmDbRecommendationAggregation> items) {
            this.items = items;
            return this;
        }

        /**
         *
         * Basically a cloning process. Populates this builder with the properties of the given AddmDbRecommendationAggregationCollection.
         *
         * (Ignore internal property from class mappings processed by Jackson)
         *
         * @param o
         *            the collection whose properties are copied
         *
         * @return this builder
         */
        @JsonIgnore
        public Builder copy(AddmDbRecommendationAggregationCollection o) {
            // The copy shares o's items list, so both collections see the same changes to it.
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }

        /**
         *
         * @return a populated {@link AddmDbRecommendationAggregationCollection} object
         * @see AddmDbRecommendationAggregationCollection
         */
        public AddmDbRecommendationAggregationCollection build() {
            // Collections built from the same builder share its items list.
            AddmDbRecommendationAggregationCollection collection = new AddmDbRecommendationAggregationCollection(this);
            return collection;
        }
    }
}
