package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Collection of {@link AddmDbParameterAggregation} objects
 *
 */
@JsonDeserialize(builder = AddmDbParameterAggregationCollection.Builder.class)
public class AddmDbParameterAggregationCollection extends AddmQueryResult {

    /**
     * Collection of {@link AddmDbParameterAggregation} objects
     */
    private final List<AddmDbParameterAggregation> items;

    /**
     *
     * @param builder
     *            a reference to the public static {@link AddmDbParameterAggregationCollection.Builder Builder} class
     * @see AddmDbParameterAggregationCollection.Builder
     */
    private AddmDbParameterAggregationCollection(Builder builder) {
        // The name, version and dbQueryTimeInSecs fields belong to AddmQueryResult, and they are
        // set directly here. The items list is kept by reference, not copied, so changes to the
        // caller's list show through getItems().
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    public List<AddmDbParameterAggregation> getItems() {
        return items;
    }

    /**
     *
     * @return an {@link AddmDbParameterAggregationCollection} builder instance
     */
    public static Builder builder() {
        // Each call returns a new builder, and items stays null until it is set, so an unset list
        // stays null rather than becoming empty.
        return new Builder();
    }

    /**
     * Builder for {@link AddmDbParameterAggregationCollection}.
     *
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbParameterAggregation> items;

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
         * The list is stored as given. Null, empty and duplicate entries are all kept.
         */
        public Builder items(List<AddmDbParameterAggregation> items) {
            this.items = items;
            return this;
        }

        /**
         *
         * Basically a cloning process. Populates this builder with the properties of the given AddmDbParameterAggregationCollection.
         *
         * (Ignore internal property from class mappings processed by Jackson)
         *
         * @param o
         *            the collection whose properties are copied
         *
         * @return this builder
         */
        @JsonIgnore
        public Builder copy(AddmDbParameterAggregationCollection o) {
            // The result shares o's items list, so both collections hold the same List instance.
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }

        /**
         *
         * @return a populated {@link AddmDbParameterAggregationCollection} object
         * @see AddmDbParameterAggregationCollection
         */
        public AddmDbParameterAggregationCollection build() {
            // A builder built twice gives two collections that share the same items list.
            AddmDbParameterAggregationCollection collection = new AddmDbParameterAggregationCollection(this);
            return collection;
        }
    }
}
