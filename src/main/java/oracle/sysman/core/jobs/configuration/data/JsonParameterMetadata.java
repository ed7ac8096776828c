/*
 * Copies backend parameter metadata field by field into a JSON form that adds a self link, renames
 * type to dataType, hides backendParameterNames and fixes the output order.
 */
package oracle.sysman.core.jobs.configuration.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties("backendParameterNames")
@JsonPropertyOrder({
    "name", "displayName", "description", "scope", "dataType",
    "defaultValue", "lowerRange", "upperRange", "possibleValues",
    "contextTypes", "links"})
public class JsonParameterMetadata extends ParameterMetadata {

    private Map<String, JsonLink> links = new HashMap<>();

    // Leaves all fields unset and links empty; the copying constructor builds on it.
    public JsonParameterMetadata() {}

    public JsonParameterMetadata(ParameterMetadata metadata) {
        this();

        this.setName(metadata.getName());
        this.setDisplayName(metadata.getDisplayName());
        this.setDescription(metadata.getDescription());
        this.setScope(metadata.getScope());
        this.setType(metadata.getType());
        this.setDefaultValue(metadata.getDefaultValue());
        this.setLowerRange(metadata.getLowerRange());
        this.setUpperRange(metadata.getUpperRange());
        // Possible values are added one at a time and skipped entirely when the source has none,
        // so a null list is never streamed.
        if (metadata.getPossibleValues() != null) {
            metadata.getPossibleValues().stream().forEach(this::addPossibleValue);
        }
        this.setContextTypes(metadata.getContextTypes());

        // A parameter named p1 yields /em/api/jobParameterMetadata/parameters/p1; the name is not
        // encoded.
        String href = "/em/api" + "/jobParameterMetadata/parameters/{parameterName}"
                .replace("{parameterName}", getName());

        JsonLink self = new JsonLink(href);
        links.put("self", self);
    }

    // Renamed so the JSON property matches dataType in the declared order.
    @JsonProperty("dataType")
    @Override
    public ParameterMetadata.DataType getType() {
        return super.getType();
    }

    public Map<String, JsonLink> getLinks() {
        return links;
    }
}
