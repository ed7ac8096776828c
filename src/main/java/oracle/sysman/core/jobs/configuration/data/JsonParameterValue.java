/*
 * Represents a parameter value for JSON, read in from contextName, name and value, and written
 * with the parameter name as name.
 */
package oracle.sysman.core.jobs.configuration.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.emdrep.jobs.config.api.ParameterKey;
import oracle.sysman.emdrep.jobs.config.api.ParameterValue;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class JsonParameterValue extends ParameterValue {

    /**
     * Only the ParameterValue copy constructor fills this; values built from a key or from JSON
     * keep it null, so NON_NULL leaves links out.
     */
    private Map<String, JsonLink> links;

    /**
     * Splits the key into its context and parameter names; no links are created.
     */
    public JsonParameterValue(ParameterKey parameterKey, Object value) {
        this(parameterKey.getContextName(), parameterKey.getParameterName(), value);
    }

    @JsonCreator
    public JsonParameterValue(
            @JsonProperty("contextName")
            String contextName,
            @JsonProperty("name")
            String parameterName,
            @JsonProperty("value")
            Object value) {
        super(contextName, parameterName, value);
    }

    public JsonParameterValue(ParameterValue parameterValue) {
        this(parameterValue.getContextName(),
                parameterValue.getParameterName(),
                parameterValue.getValue());

        // Context values are copied too, which the other constructors do not set.
        this.setContextValues(parameterValue.getContextValues());

        links = new HashMap<>();

        // Both names are inserted unencoded: context c1 and parameter p1 give
        // /em/api/jobServiceConfigurationContexts/c1/parameters/p1.
        String href = "/em/api" + "/jobServiceConfigurationContexts/{jobServiceConfigurationContextName}/parameters/{parameterName}"
                .replace("{jobServiceConfigurationContextName}", getContextName())
                .replace("{parameterName}", getParameterName());

        JsonLink self = new JsonLink(href);
        links.put("self", self);
    }

    @Override
    @JsonProperty("name")
    public String getParameterName() {
        return super.getParameterName();
    }

    public Map<String, JsonLink> getLinks() {
        return links;
    }
}
