package oracle.sysman.db.restfulapi.dbsec.dms.format.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * This class contains metadata about a parameter that can be applied to a FormatEntryTemplate
 */
public class FormatEntryTemplateField
{
    /**
     * Key of the field. This is used to populate the format entry fields when the entry type is defined.
     */
    private final String key;

    /**
     * Name of the FormatEntryTemplateField to be displayed in the user interface.
     */
    private final String displayName;

    /**
     * An example entry value for the field
     */
    private final String example;

    /**
     * Data type of the field value
     */
    private final FieldDataType dataType;

    /**
     * True if the field is required, false otherwise.
     */
    @JsonProperty("isRequired")
    private final boolean required;

    /**
     * Constructor
     *
     * @param key         Key of the field. This is used to populate the format entry fields when the entry type is defined.
     * @param displayName Name of the FormatEntryTemplateField to be displayed in the user interface.
     * @param example     An example entry value for the field
     * @param dataType    Data type of the field value
     * @param required    True if the field is required, false otherwise.
     */
    FormatEntryTemplateField(String key, String displayName, String example, FieldDataType dataType, boolean required)
    {
        // Package-private constructor, so only classes in this package, such as the template
        // definitions, can create fields.
        this.key = key;
        this.displayName = displayName;
        this.example = example;
        this.dataType = dataType;
        this.required = required;
    }

    /**
     * @See key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * @See displayName
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * @See example
     */
    public String getExample()
    {
        return example;
    }

    /**
     * @See dataType
     */
    public FieldDataType getDataType()
    {
        return dataType;
    }

    /**
     * @See required
     */
    public boolean isRequired()
    {
        return required;
    }

    /**
     * FormatEntryTemplateField data types.
     */
    enum FieldDataType
    {
        STRING,
        INTEGER,
        DECIMAL,
        DATE,
        ARRAY;

        /**
         * Lower-case form of the constant, e.g. "decimal" for DECIMAL; it is set once per constant
         * and is the value written to JSON.
         */
        @JsonValue
        final private String name;

        private FieldDataType()
        {
            // Calling name() inside the constructor is allowed because the enum's name is set
            // before the constructor body runs.
            name = name().toLowerCase();
        }
    }
}
