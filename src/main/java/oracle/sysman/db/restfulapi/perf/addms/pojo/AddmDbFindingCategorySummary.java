/*
 * Immutable pair of a finding category's name and display name. Code builds it through builder(),
 * and Jackson builds it from JSON through the nested Builder, whose methods carry no set prefix.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * An ADDM finding category: its short name and its display name.
 */
@JsonDeserialize(builder = AddmDbFindingCategorySummary.Builder.class)
public class AddmDbFindingCategorySummary {
    private final String name;
    private final String displayName;

    /**
     * Private, so every instance comes from a Builder; any field the builder was not given stays
     * null.
     */
    private AddmDbFindingCategorySummary(Builder builder) {
        this.name = builder.name;
        this.displayName = builder.displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * With an empty prefix, Jackson maps the JSON property "displayName" straight to
     * displayName(...), then calls build() once all properties are read.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private String displayName;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public AddmDbFindingCategorySummary build() {
            return new AddmDbFindingCategorySummary(this);
        }
    }
}
