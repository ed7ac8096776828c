/*
 * Jackson-bound entry of the supported_target_type list holding a single target_type string. An
 * "extractor_name" property in the JSON is ignored when reading, and a null target type is left
 * out when writing.
 */
package oracle.sysman.db.metric.validator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(value = { "extractor_name" })
@JsonPropertyOrder({"target_type"})
public class SupportedTargetType {

    @JsonProperty("target_type")
    private String targetType;

    public SupportedTargetType() {
    }

    public SupportedTargetType(String targetType) {
        this.targetType = targetType;
    }

    @JsonProperty("target_type")
    public String getTargetType() {
        return targetType;
    }

    @JsonProperty("target_type")
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public String toString() {
        return "SupportedTargetType{"
                + "targetType='"
                + targetType
                + '\''
                + '}';
    }
}
