/*
 * Holds one namespace name as a resource whose id is that same name, tied to the NAMESPACE column
 * and the "namespace" JSON key.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * An application context namespace of the target database (DBA_CONTEXT).
 */
public class Namespace extends BaseResource
{
    public final static String NAMESPACE_JSON_PROPERTY = "namespace";

    @SqlColumn("NAMESPACE")
    @JsonProperty(NAMESPACE_JSON_PROPERTY)
    private String namespace;

    public Namespace(String namespace)
    {
        super();
        this.namespace = namespace;
    }

    @Override
    protected String getResourceId()
    {
        // A null namespace gives a null id.
        return namespace;
    }
}
