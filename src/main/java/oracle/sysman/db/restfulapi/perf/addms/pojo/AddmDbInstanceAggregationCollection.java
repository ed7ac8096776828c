package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * This class is a POJO that represents a collection of instance-based ADDM aggregation
 * summaries of a database instance.
 */
@JsonDeserialize(builder=AddmDbInstanceAggregationCollection.Builder.class)
public class AddmDbInstanceAggregationCollection extends AddmQueryResult {

    /**
     * The list reference is kept as given by the builder, so later changes to that list show
     * through getItems.
     */
    private final List<AddmDbInstanceAggregation> items;

    private AddmDbInstanceAggregationCollection(Builder builder) {
        // name, version and dbQueryTimeInSecs are fields inherited from AddmQueryResult, assigned
        // here because this constructor is the only place the builder's values reach the object.
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    /**
     * Each item in the collection corresponds to an instance in a RAC database.
     * @return the collection of ADDM instance aggregation summaries as a list
     */
    public List<AddmDbInstanceAggregation> getItems() { return this.items; }
    

    /**
     * Obtains a builder for this class.
     *
     * @return a builder for this class.
     */
    public static Builder builder() {
        // Each call returns an independent builder; reusing one builder for two builds makes both
        // objects share the same items list.
        return new Builder();
    }

    /**
     * Builder used to create AddmDbInstanceAggregationCollection instances.
     */
    @JsonPOJOBuilder(buildMethodName="build", withPrefix="")
    public static class Builder {
        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbInstanceAggregation> items;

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
         * Null or an empty list is stored as is; no default list is put in its place.
         */
        public Builder items(List<AddmDbInstanceAggregation> items) {
            this.items = items; 
            return this;
        }

        /**
         * Creates an AddmDbInstanceAggregationCollection instance from this builder.
         *
         * @return  an AddmDbInstanceAggregationCollection instance.
         */
        public AddmDbInstanceAggregationCollection build() {
            // No check is made that name, version or items were set.
            AddmDbInstanceAggregationCollection collection = 
                new AddmDbInstanceAggregationCollection(this);
            return collection;
        }
        
        /**
         * Copies the values of the given instance into this builder.
         */
        @JsonIgnore
        public Builder copy(AddmDbInstanceAggregationCollection o) {
            // Copies the items reference rather than the elements, so the source object and the
            // new one share one list.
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
