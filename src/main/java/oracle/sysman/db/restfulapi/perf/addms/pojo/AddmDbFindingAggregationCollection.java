/*
 * Holds the list of aggregated ADDM findings returned by one query, together with the name,
 * version and query time fields set on the AddmQueryResult base. Instances come only through the
 * nested Builder, used directly via builder() or by Jackson when reading JSON, and the items field
 * is final once built.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Jackson reads JSON into a Builder, using the property names as method names, and then calls
 * build().
 */
@JsonDeserialize(builder = AddmDbFindingAggregationCollection.Builder.class)
public class AddmDbFindingAggregationCollection extends AddmQueryResult {

    private final List<AddmDbFindingAggregation> items;

    private AddmDbFindingAggregationCollection(final Builder builder) {
        name = builder.name;
        version = builder.version;
        dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        // The builder's list is kept by reference, not copied, so elements added to that list
        // after build() also appear in getItems().
        items = builder.items;
    }

    // Getter

    public List<AddmDbFindingAggregation> getItems() {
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
        private List<AddmDbFindingAggregation> items;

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

        public Builder items(final List<AddmDbFindingAggregation> items) {
            this.items = items;
            return this;
        }

        public AddmDbFindingAggregationCollection build() {
            AddmDbFindingAggregationCollection collection = new AddmDbFindingAggregationCollection(this);
            return collection;
        }

        /**
         * Excluded from Jackson so it is not read as a copy property. It sets all four builder
         * fields from o, shares o's items list, and returns this builder.
         */
        @JsonIgnore
        public Builder copy(final AddmDbFindingAggregationCollection o) {
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }
    }
}
