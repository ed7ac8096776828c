/*
 * Describes one event category by its name, display name and two Boolean flags: whether it is the
 * default category and whether null change values should be shown. Instances are only built
 * through the nested Builder, either by Jackson while reading JSON or in code through builder(),
 * and the fields cannot change after construction. copy loads an existing summary into a builder
 * so a modified instance can be built from it.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The AddmDbEventCategorySummary is used to describe the follwing properties 
 * 
 *<br> {@link #name}
 *<br> {@link #displayName}
 *<br> {@link #isDefault}
 *<br> {@link #showNullChangeValues}
 * 
 */
@JsonDeserialize(builder = AddmDbEventCategorySummary.Builder.class)
public class AddmDbEventCategorySummary {

    private final String name;
    private final String displayName;
    /**
     * Boolean wrappers rather than primitives, so a flag missing from the input stays null instead
     * of becoming false; callers that unbox getIsDefault or getShowNullChangeValues must check for
     * null first.
     */
    private final Boolean isDefault;
    private final Boolean showNullChangeValues;

    /**
     * Copies the builder's four values unchanged; an unset builder field leaves the matching field
     * null.
     */
    private AddmDbEventCategorySummary(Builder builder) {
        this.name = builder.name;
        this.displayName = builder.displayName;
        this.isDefault = builder.isDefault;
        this.showNullChangeValues = builder.showNullChangeValues;
    }

    /**
     *
     * @return The short/unique name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return Display Name (if available)
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Is this the default event category
     *
     * @return {@link #isDefault}
     */
    public Boolean getIsDefault() {
        return isDefault;
    }

    /**
     * NULL values indicate a state change. Should they be displayed
     *
     * @return {@link #showNullChangeValues}
     */
    public Boolean getShowNullChangeValues() {
        return showNullChangeValues;
    }

    /**
     * Returns a new builder with every field null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * With no prefix, the JSON keys name, displayName, isDefault and showNullChangeValues map to
     * the builder methods of the same names.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private String name;
        private String displayName;
        private Boolean isDefault;
        private Boolean showNullChangeValues;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder isDefault(Boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public Builder showNullChangeValues(Boolean showNullChangeValues) {
            this.showNullChangeValues = showNullChangeValues;
            return this;
        }

        /**
         * Builds a new instance from the current builder values; the builder can be changed and
         * built again without affecting earlier results.
         */
        public AddmDbEventCategorySummary build() {
            AddmDbEventCategorySummary addmDbEventCategorySummary
                    = new AddmDbEventCategorySummary(this);

            return addmDbEventCategorySummary;
        }

        /**
         * Overwrites all four builder fields with o's values, so anything set earlier is lost;
         * call it first and set overrides afterwards, e.g. copy(summary).isDefault(true).build()
         * changes only the flag.
         */
        @JsonIgnore
        public Builder copy(AddmDbEventCategorySummary o) {
            Builder copiedBuilder
                    = this.name(o.getName())
                            .displayName(o.getDisplayName())
                            .isDefault(o.getIsDefault())
                            .showNullChangeValues(o.getShowNullChangeValues());
            return copiedBuilder;
        }
    }
}
