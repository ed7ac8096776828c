/*
 * Holds one query result made of a list of event category summaries plus the name, version and
 * query time fields inherited from AddmQueryResult. Jackson deserializes it through the nested
 * Builder: each JSON key calls the builder method of the same name, then build passes the builder
 * to the private constructor. Code can also start from builder(), or use copy to load an existing
 * instance into a builder, change some values and build a new object.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * The AddmDbEventCategoryCollection is used as a header, 
 * for each Event category 
 * {@link #items} represents the list of 
 * {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventCategorySummary}
 * AddmDbEventCategoryCollection extend the following properties 
 * from {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmQueryResult}
 */

@JsonDeserialize(builder = AddmDbEventCategoryCollection.Builder.class)
public class AddmDbEventCategoryCollection extends AddmQueryResult {

    /**
     * Null when the builder never received items; the reference is stored as given, so the result
     * shares the list object with whoever passed it in.
     */
    private final List<AddmDbEventCategorySummary> items;

    /**
     * The only way to create an instance; nothing is validated, so any builder field left unset
     * arrives here as null.
     */
    private AddmDbEventCategoryCollection(Builder builder) {
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    /**
     *
     * @return {@link #items}
     * represents the list of
     * {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventCategorySummary}
     */
    public List<AddmDbEventCategorySummary> getItems() {
        return items;
    }

    /**
     * Each call returns a new, empty builder, so values from one build never leak into another.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * An empty prefix lets Jackson map a JSON key such as dbQueryTimeInSecs directly to the
     * builder method with that name.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbEventCategorySummary> items;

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

        public Builder items(List<AddmDbEventCategorySummary> items) {
            this.items = items;
            return this;
        }

        /**
         * May be called more than once; each call creates a separate object holding the builder's
         * current values, including the same items list.
         */
        public AddmDbEventCategoryCollection build() {
            AddmDbEventCategoryCollection addmDbEventCategoryCollection
                    = new AddmDbEventCategoryCollection(this);

            return addmDbEventCategoryCollection;
        }

        @JsonIgnore
        public Builder copy(AddmDbEventCategoryCollection o) {
            Builder copiedBuilder
                    = this.name(o.getName())
                            .version(o.getVersion())
                            .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                            .items(o.getItems());
            return copiedBuilder;
        }

    }

}
