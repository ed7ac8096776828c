/*
 * Resource pairing an auditable component's name, which is also its resource id, with its action
 * names. Only the component carries a SqlColumn annotation, and the action list is passed in whole
 * through the constructor.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * A component of the auditable system actions with the names of its actions (AUDITABLE_SYSTEM_ACTIONS).
 */
public class AuditTargetComponent extends BaseResource
{
    public final static String COMPONENT_JSON_PROPERTY = "component";
    public final static String ACTIONS_JSON_PROPERTY = "actions";

    @SqlColumn("COMPONENT")
    @JsonProperty(COMPONENT_JSON_PROPERTY)
    private String component;
    @JsonProperty(ACTIONS_JSON_PROPERTY)
    private List<String> actions;

    public AuditTargetComponent(String component, List<String> actions)
    {
        super();
        this.component = component;
        this.actions = actions;
    }

    @Override
    protected String getResourceId()
    {
        return component;
    }
}
