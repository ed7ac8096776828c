/*
 * Maps one custom runtime parameter between JSON and Java with Jackson. Only property_name and
 * property_value are read and written, in that order. Unknown JSON properties are ignored, and
 * null values are left out on output. The other six fields start unset (null, or false for
 * exclude) and are filled through their setters after parsing. Validator reads them through the
 * getters, so its checks see only what was set before validation.
 */
package oracle.sysman.db.metric.validator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One entry of "custom_runtime_parameters": its property_name
 * ("targetType=..|datasetName=..|datasetSource=..") and property_value
 * ("extractor=..|datasetType=..[|exclude=..]"), and the fields that the validator parses out of
 * them (ValidationHelper.setPropertyNameAndValueFields), which are not read from or written to
 * the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"property_name", "property_value"})
public class CustomRuntimeParameter {

    @JsonProperty("property_name")
    private String propertyName;

    @JsonProperty("property_value")
    private String propertyValue;

    // @JsonIgnore on each of these fields and their getters keeps them out of both JSON output and
    // JSON input, so a JSON key such as "extractor" never fills them.
    @JsonIgnore
    private String targetType;
    @JsonIgnore
    private String datasetName;
    @JsonIgnore
    private String datasetSource;
    @JsonIgnore
    private String extractor;
    @JsonIgnore
    private String datasetType;
    // Defaults to false, so an entry whose flag was never set counts as included. Validator skips
    // its config source-prefix check only when this is true.
    @JsonIgnore
    private boolean exclude;

    // No-argument constructor that Jackson uses to create the object before calling the annotated
    // setters.
    public CustomRuntimeParameter() {
    }

    public CustomRuntimeParameter(String propertyName, String propertyValue) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    @JsonProperty("property_name")
    public String getPropertyName() {
        return propertyName;
    }

    @JsonProperty("property_name")
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    @JsonProperty("property_value")
    public String getPropertyValue() {
        return propertyValue;
    }

    @JsonProperty("property_value")
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    @JsonIgnore
    public String getTargetType() {
        return targetType;
    }

    // These setters carry no annotation, but the @JsonIgnore on the same property's field and
    // getter still excludes it from JSON binding.
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @JsonIgnore
    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    @JsonIgnore
    public String getDatasetSource() {
        return datasetSource;
    }

    public void setDatasetSource(String datasetSource) {
        this.datasetSource = datasetSource;
    }

    @JsonIgnore
    public String getExtractor() {
        return extractor;
    }

    public void setExtractor(String extractor) {
        this.extractor = extractor;
    }

    @JsonIgnore
    public String getDatasetType() {
        return datasetType;
    }

    public void setDatasetType(String datasetType) {
        this.datasetType = datasetType;
    }

    @JsonIgnore
    public boolean isExclude() {
        return exclude;
    }

    public void setExclude(boolean exclude) {
        this.exclude = exclude;
    }

    @Override
    public String toString() {
        // Shows only the two JSON fields, so the parsed fields never appear in text built from
        // this method.
        return "CustomRuntimeParameter{"
                + "propertyName='" + propertyName + '\''
                + ", propertyValue='" + propertyValue + '\''
                + '}';
    }
}
