package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Collection of {@link AddmDbParameterChangeAggregation} objects
 *
 */
@JsonDeserialize(builder = AddmDbParameterChangeAggregationCollection.Builder.class)
public class AddmDbParameterChangeAggregationCollection extends AddmQueryResult {

    /**
     * Collection of {@link AddmDbParameterChangeAggregation} objects
     */
    private final List<AddmDbParameterChangeAggregation> items;

    /**
     *
     * @param builder
     *            a reference to the public static {@link AddmDbParameterChangeAggregationCollection.Builder Builder} class
     * @see AddmDbParameterChangeAggregationCollection.Builder
     */
    private AddmDbParameterChangeAggregationCollection(Builder builder) {
        // The inherited AddmQueryResult fields are assigned here. The items list is kept by
        // reference, so the caller's later changes to it show up in this collection.
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    public List<AddmDbParameterChangeAggregation> getItems() {
        return items;
    }

    /**
     *
     * @return an {@link AddmDbParameterChangeAggregationCollection} builder instance
     */
    public static Builder builder() {
        // Each call returns a new builder, and the items list stays null until it is set.
        return new Builder();
    }

    /**
     * Builder for {@link AddmDbParameterChangeAggregationCollection}.
     *
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbParameterChangeAggregation> items;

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
         * The list is stored without copying. Null, empty, duplicate and null-element lists are
         * kept exactly as given.
         */
        public Builder items(List<AddmDbParameterChangeAggregation> items) {
            this.items = items;
            return this;
        }

        /**
         *
         * Basically a cloning process. Populates this builder with the properties of the given AddmDbParameterChangeAggregationCollection.
         *
         * (Ignore internal property from class mappings processed by Jackson)
         *
         * @param o
         *            the collection whose properties are copied
         *
         * @return this builder
         */
        @JsonIgnore
        public Builder copy(AddmDbParameterChangeAggregationCollection o) {
            // The copy shares o's items list, so changing one collection's list also changes the
            // other's.
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }

        /**
         *
         * @return a populated {@link AddmDbParameterChangeAggregationCollection} object
         * @see AddmDbParameterChangeAggregationCollection
         */
        public AddmDbParameterChangeAggregationCollection build() {
            // Collections built from the same builder share its items list.
            AddmDbParameterChangeAggregationCollection collection = new AddmDbParameterChangeAggregationCollection(this);
            return collection;
        }
    }
}
