/*
 * Immutable related-object subtype holding only a parameter name. The type name ties it to the
 * DATABASE_PARAMETER value that RelatedObjectDetails reads from the JSON "type" property, and the
 * nested Builder then builds it.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * A database parameter that an ADDM recommendation is about.
 */
@JsonTypeName(RelatedObjectDetails.DATABASE_PARAMETER_RELATED_OBJECT)
@JsonDeserialize(builder = DatabaseParameterTypeDetails.Builder.class)
public class DatabaseParameterTypeDetails extends RelatedObjectDetails {
    private final String name;

    /**
     * Private; instances come only from the Builder, and the name is null if never set.
     */
    private DatabaseParameterTypeDetails(Builder builder) {
        this.name = builder.name;
    }

    public String getName() {
        return name;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * After the base class picks this subtype from "type", Jackson passes the remaining "name"
     * property to name(...) and calls build().
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public DatabaseParameterTypeDetails build() {
            return new DatabaseParameterTypeDetails(this);
        }
    }
}
