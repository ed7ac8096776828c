/*
 * Wraps a parameter context for JSON output and adds a self link built from its name.
 */
package oracle.sysman.core.jobs.configuration.data;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class JsonParameterContext extends ParameterContextDetails {
    
    /**
     * Filled once in the constructor with a single self entry.
     */
    private Map<String, JsonLink> links = new HashMap<>();

    public JsonParameterContext(String name, ParameterContext.Type type) {
        super(name, type);

        // The name is inserted without encoding; a context named ctx1 gives
        // /em/api/jobServiceConfigurationContexts/ctx1.
        String href = "/em/api" + "/jobServiceConfigurationContexts/{jobServiceConfigurationContextName}"
                .replace("{jobServiceConfigurationContextName}", getName());

        JsonLink self = new JsonLink(href);
        links.put("self", self);
    }

    public JsonParameterContext(ParameterContext ctx) {
        // Copies only name and type; the details overload below also copies id and properties.
        this(ctx.getName(), ctx.getType());
    }
    
    public JsonParameterContext(ParameterContextDetails ctx) {
        this(ctx.getName(), ctx.getType());
        this.setId(ctx.getId());
        this.setProperties(ctx.getProperties());
    }

    public Map<String, JsonLink> getLinks() {
        return links;
    }
}
