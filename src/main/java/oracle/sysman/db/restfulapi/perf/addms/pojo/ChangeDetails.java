/*
 * Immutable before/after value pair, created in code through builder() or by Jackson from JSON
 * through the nested Builder.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The values before and after a change that an ADDM event reports (a parameter set, for
 * example); either may be null.
 */
@JsonDeserialize(builder = ChangeDetails.Builder.class)
public class ChangeDetails {
    private final String beforeValue;
    private final String afterValue;

    /**
     * Copies whatever the builder holds, so a change that only sets one side keeps the other null.
     */
    private ChangeDetails(Builder builder) {
        this.beforeValue = builder.beforeValue;
        this.afterValue = builder.afterValue;
    }

    public String getBeforeValue() {
        return beforeValue;
    }

    public String getAfterValue() {
        return afterValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Jackson matches JSON "beforeValue" and "afterValue" to the builder methods of the same
     * names, since no prefix is expected, then calls build().
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String beforeValue;
        private String afterValue;

        /**
         * May be left unset, for example when a value is set for the first time.
         */
        public Builder beforeValue(String beforeValue) {
            this.beforeValue = beforeValue;
            return this;
        }

        public Builder afterValue(String afterValue) {
            this.afterValue = afterValue;
            return this;
        }

        public ChangeDetails build() {
            return new ChangeDetails(this);
        }
    }
}
