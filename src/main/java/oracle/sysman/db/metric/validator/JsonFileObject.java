/*
 * Jackson-bound model of one validator JSON file: a list of supported target types, a free-form
 * command map and the list of custom runtime parameters. Unknown JSON properties are ignored when
 * reading and null fields are left out when writing. Setting the command also pulls its
 * "other_extractor" entry into a separate list, so that list is only ever derived from the command
 * map and is never read from JSON on its own.
 */
package oracle.sysman.db.metric.validator;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"supported_target_type","command",
                "custom_runtime_parameters"
})
public class JsonFileObject {

    @JsonProperty("supported_target_type")
    private List<SupportedTargetType> supportedTargetTypes;

    @JsonProperty("command")
    private Map<String, Object> command;

    @JsonProperty("custom_runtime_parameters")
    private List<CustomRuntimeParameter> customRuntimeParameters;

    // Kept out of JSON binding; filled only by setCommand.
    @JsonIgnore
    private List<Object> otherExtractor;

    public JsonFileObject() {
    }

    public JsonFileObject(List<SupportedTargetType> supportedTargetTypes,
                          List<CustomRuntimeParameter> customRuntimeParameters)
    {
        this.supportedTargetTypes = supportedTargetTypes;
        this.customRuntimeParameters = customRuntimeParameters;
    }

    public JsonFileObject(List<SupportedTargetType> supportedTargetTypes,
                          Map<String, Object> command,
                          List<CustomRuntimeParameter> customRuntimeParameters)
    {
        this.supportedTargetTypes = supportedTargetTypes;
        this.command = command;
        this.customRuntimeParameters = customRuntimeParameters;
    }

    @JsonProperty("supported_target_type")
    public List<SupportedTargetType> getSupportedTargetTypes() {
        return supportedTargetTypes;
    }

    @JsonProperty("supported_target_type")
    public void setSupportedTargetTypes(List<SupportedTargetType> supportedTargetTypes) {
        this.supportedTargetTypes = supportedTargetTypes;
    }

    @JsonProperty("command")
    public Map<String, Object> getCommand() {
        return command;
    }

    // Jackson calls this when binding "command"; the other_extractor value is cast to List<Object>
    // without a check, and an absent key leaves otherExtractor null.
    @JsonProperty("command")
    public void setCommand(Map<String, Object> command) {
        this.command = command;
        otherExtractor = (List<Object>) command.get("other_extractor");
    }

    // Returns the other_extractor list taken from the command map by setCommand.
    @JsonAnySetter
    public List<Object> getCommandOtherExtractor(){
        return otherExtractor;
    }

    @JsonProperty("custom_runtime_parameters")
    public List<CustomRuntimeParameter> getCustomRuntimeParameters() {
        return customRuntimeParameters;
    }

    @JsonProperty("custom_runtime_parameters")
    public void setCustomRuntimeParameters(List<CustomRuntimeParameter> customRuntimeParameters) {
        this.customRuntimeParameters = customRuntimeParameters;
    }

    // The command map itself is left out; only its other_extractor list is shown.
    @Override
    public String toString() {
        return "JsonFileObject{"
                + "supportedTargetTypes="
                + this.supportedTargetTypes
                + ", customRuntimeParameters="
                + customRuntimeParameters
                + ",  otherExtractors="
                + otherExtractor
                + '}';
    }
}
