package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * This class is a POJO that represents a collection of entity-based ADDM aggregation
 * summaries of a database. These summaries provide a high-level view of the database time
 * associated to a particular ADDM tile. 
 */
@JsonDeserialize(builder=AddmDbTimeAggregationTypeCollection.Builder.class)
public class AddmDbTimeAggregationTypeCollection  extends AddmQueryResult {

    /**
     * The list is stored as given by the builder, with no copy made and no null replacement.
     */
    private final List<AddmDbTimeAggregationTypeSummary> items;

    /**
     * name, version and dbQueryTimeInSecs are inherited from AddmQueryResult and filled here from
     * the builder.
     */
    private AddmDbTimeAggregationTypeCollection(Builder builder) {
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    /**
     * Each item in the collection corresponds to a particular ADDM tile.
     * @return the collection of ADDM entity aggregation summaries as a list
     */
    public List<AddmDbTimeAggregationTypeSummary> getItems() { return this.items; }
    
    /**
     * Obtains a builder for this class.
     *
     * @return a builder for this class.
     */
    public static Builder builder() {
        // Every call gives a separate builder with all fields null.
        return new Builder();
    }

    /**
     * Builder used to create AddmDbTimeAggregationTypeCollection instances.
     */
    @JsonPOJOBuilder(buildMethodName="build", withPrefix="")
    public static class Builder {
        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbTimeAggregationTypeSummary> items;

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
         * Keeps the caller's list reference; null is allowed.
         */
        public Builder items(List<AddmDbTimeAggregationTypeSummary> items) {
            this.items = items; 
            return this;
        }

        /**
         * Creates an AddmDbTimeAggregationTypeCollection instance from this builder.
         *
         * @return  an AddmDbTimeAggregationTypeCollection instance.
         */
        public AddmDbTimeAggregationTypeCollection build() {
            // Builds without checking that items or the inherited fields were set.
            AddmDbTimeAggregationTypeCollection collection = 
                new AddmDbTimeAggregationTypeCollection(this);
            return collection;
        }
        
        /**
         * Copies the values of the given instance into this builder.
         */
        @JsonIgnore
        public Builder copy(AddmDbTimeAggregationTypeCollection o) {
            // Copies the items reference, so both objects share a single list.
            Builder copiedBuilder =
                this.name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems())
                ;
            return copiedBuilder;
        }
    }
}
