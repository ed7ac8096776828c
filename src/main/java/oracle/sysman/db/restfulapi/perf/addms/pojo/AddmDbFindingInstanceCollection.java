/*
 * Packages a list of finding instance summaries with the name, version and query time fields
 * inherited from AddmQueryResult. Construction always goes through the nested Builder: Jackson
 * calls the builder method named by each JSON key and then build, while code may use builder() or
 * start from copy of an existing collection. The private constructor takes the builder's values as
 * they are, without checks.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * The AddmDbFindingInstanceCollection is used as a header, for each ADDM finding instance {@link #items} represents the list of {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingInstanceSummary} 
 * AddmDbFindingInstanceCollection extend the following properties from 
 * {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmQueryResult} 
 */

@JsonDeserialize(builder = AddmDbFindingInstanceCollection.Builder.class)
public class AddmDbFindingInstanceCollection extends AddmQueryResult {

    /**
     * Null when no items were supplied; the list is not copied, so it is the same object the
     * builder held.
     */
    private final List<AddmDbFindingInstanceSummary> items;

    /**
     * Fields inherited from AddmQueryResult are set here alongside items, so every value of a
     * built object comes from the builder.
     */
    private AddmDbFindingInstanceCollection(Builder builder) {
        this.name = builder.name;
        this.version = builder.version;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.items = builder.items;
    }

    /**
     * 
     * @return {@link #items} represents the list of {@link oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingInstanceSummary} 
     */
    public List<AddmDbFindingInstanceSummary> getItems() {
        return items;
    }

    /**
     * A new builder starts with all four values null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * withPrefix "" lets the JSON key dbQueryTimeInSecs reach dbQueryTimeInSecs(...) with no
     * "with" prefix.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbFindingInstanceSummary> items;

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

        public Builder items(List<AddmDbFindingInstanceSummary> items) {
            this.items = items;
            return this;
        }

        /**
         * Can be reused: each call builds another object from the current values, sharing the same
         * items list.
         */
        public AddmDbFindingInstanceCollection build() {
            AddmDbFindingInstanceCollection addmDbFindingInstanceCollection
                    = new AddmDbFindingInstanceCollection(this);

            return addmDbFindingInstanceCollection;
        }

        /**
         * Ignored by Jackson so it is not mistaken for a property; overwrites every builder value
         * with o's, so apply overrides after calling it.
         */
        @JsonIgnore
        public Builder copy(AddmDbFindingInstanceCollection o) {
            Builder copiedBuilder
                    = this.name(o.getName())
                            .version(o.getVersion())
                            .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                            .items(o.getItems());
            return copiedBuilder;
        }

    }
}
