/*
 * Wraps the list of finding category summaries returned by one ADDM query, along with the name,
 * version and query time fields of its AddmQueryResult base. Values pass from the nested Builder
 * into the private constructor once, in build(), so the Builder is the only way to make an
 * instance, both in code and for Jackson.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

@JsonDeserialize(builder = AddmDbFindingCategoryCollection.Builder.class)
public class AddmDbFindingCategoryCollection extends AddmQueryResult {

    private final List<AddmDbFindingCategorySummary> items;

    private AddmDbFindingCategoryCollection(Builder builder) {
        name = builder.name;
        version = builder.version;
        dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        // Only a reference is kept; if items(...) was never called, getItems() returns null rather
        // than an empty list.
        items = builder.items;
    }

    // Getter

    public List<AddmDbFindingCategorySummary> getItems() {
        return items;
    }

    // Builder

    public static Builder builder() {
        return new Builder();
    }

    /**
     * With an empty prefix, a JSON key such as dbQueryTimeInSecs maps straight to the builder
     * method of that name.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private String version;
        private Double dbQueryTimeInSecs;
        private List<AddmDbFindingCategorySummary> items;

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

        public Builder items(final List<AddmDbFindingCategorySummary> items) {
            this.items = items;
            return this;
        }

        public AddmDbFindingCategoryCollection build() {
            AddmDbFindingCategoryCollection collection = new AddmDbFindingCategoryCollection(this);
            return collection;
        }

        @JsonIgnore
        public Builder copy(AddmDbFindingCategoryCollection o) {
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }
    }
}
