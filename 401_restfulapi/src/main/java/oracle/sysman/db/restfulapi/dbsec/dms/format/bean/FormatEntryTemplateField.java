/*
 * Describes one input field of a format entry template: its key, label, example, data type,
 * whether it is required and an optional minimum, all fixed at construction and read through
 * getters. Jackson writes data types as lower-case names.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

public class FormatEntryTemplateField {

    public enum FieldDataType {
        STRING,
        INTEGER,
        DECIMAL,
        DATE,
        ARRAY;

        @JsonValue
        private final String name;

        private FieldDataType() {
            name = name().toLowerCase();
        }
    }

    private final String key;

    private final String displayName;

    private final String example;

    private final FieldDataType dataType;

    /**
     * Written to JSON as isRequired rather than required.
     */
    @JsonProperty("isRequired")
    private final boolean required;

    // Lower bound for the field's value; left out of the JSON when null
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private final Integer minimum;


    /**
     * Package-private, so only classes in this package, such as FormatEntryTemplate, can create
     * fields.
     */
    FormatEntryTemplateField(final String key, final String displayName, final String example,
                             final FieldDataType dataType, final boolean required, final Integer minimum) {
        super();

        this.key = key;
        this.displayName = displayName;
        this.example = example;
        this.dataType = dataType;
        this.required = required;
        this.minimum = minimum;
    }

    /**
     * Leaves minimum null, so no minimum appears in the JSON.
     */
    FormatEntryTemplateField(final String key, final String displayName, final String example,
                             final FieldDataType dataType, final boolean required) {
        this(key, displayName, example, dataType, required, null);
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExample() {
        return example;
    }

    public FieldDataType getDataType() {
        return dataType;
    }

    public boolean isRequired() {
        return required;
    }

    public Integer getMinimum() {
        return minimum;
    }

}
