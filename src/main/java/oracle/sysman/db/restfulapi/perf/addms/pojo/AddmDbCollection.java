/*
 * Holds one page of database summaries from an ADDM query, plus the name, version and query time
 * fields it sets on its AddmQueryResult base. Instances come only through the nested Builder,
 * which code reaches via builder() and Jackson uses when reading JSON; the class's own items field
 * is final once built.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * The private constructor means this annotation is how Jackson creates instances: it fills a
 * Builder from the JSON properties and then calls build().
 */
@JsonDeserialize(builder = AddmDbCollection.Builder.class)
public class AddmDbCollection extends AddmQueryResult {

    private final List<AddmDbSummary> items;

    private AddmDbCollection(Builder builder) {
        name = builder.name;
        version = builder.version;
        dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        // The list is kept by reference, not copied, so later changes to the list passed to
        // items(...) show through getItems().
        items = builder.items;
    }

    // Getter

    public List<AddmDbSummary> getItems() {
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
        private List<AddmDbSummary> items;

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

        public Builder items(final List<AddmDbSummary> items) {
            this.items = items;
            return this;
        }

        public AddmDbCollection build() {
            AddmDbCollection collection = new AddmDbCollection(this);
            return collection;
        }

        @JsonIgnore
        public Builder copy(AddmDbCollection o) {
            Builder copiedBuilder = name(o.getName())
                .version(o.getVersion())
                .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                .items(o.getItems());
            return copiedBuilder;
        }
    }
}
