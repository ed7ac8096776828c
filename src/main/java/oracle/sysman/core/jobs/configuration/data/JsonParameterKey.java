/*
 * A parameter key that Jackson reads from contextName and name and writes with the parameter name
 * under name, so the same JSON shape goes in and out.
 */
package oracle.sysman.core.jobs.configuration.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.emdrep.jobs.config.api.ParameterKey;

public class JsonParameterKey extends ParameterKey {

    @JsonCreator
    public JsonParameterKey(
            @JsonProperty("contextName")
            String contextName, 
            @JsonProperty("name")
            String parameterName) {
        super(contextName, parameterName);
    }

    @Override
    @JsonProperty("name")
    public String getParameterName() {
        return super.getParameterName();
    }
}
