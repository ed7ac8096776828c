/*
 * Carries a named query's text, parameter details and module on top of the fields inherited from
 * NamedQuerySummary, plus execution context that Jackson leaves out of JSON. Fields are set and
 * read through plain accessors with no validation. Only getParameterMetadata substitutes a value,
 * an empty list, when its field is null.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Full named query definition; fields marked JsonIgnore stay server-side and never appear in
 * serialized output.
 */
public class NamedQuery extends NamedQuerySummary
{
    /**
     * Statement kinds a named query can be classed as, nested so callers refer to them as
     * NamedQuery.QueryType.
     */
    public enum QueryType
    {
        SQL, PLSQL, ALTER_SYSTEM
    }


    /**
     * These three fields carry no JsonIgnore, so Jackson writes and reads them alongside the
     * inherited summary fields.
     */
    private String queryText;
    private List<NamedQueryParameterDetails> parameterMetadata;
    private String module;
    /**
     * Context, localization flag, usage type, target and credential details are excluded from JSON
     * so they are neither emitted nor read from payloads.
     */
    @JsonIgnore
    private String contextId;
    /**
     * A primitive boolean, so it reads false until setIsResultsLocalized is called, while the
     * other ignored fields start as null.
     */
    @JsonIgnore
    private boolean isResultsLocalized;
    @JsonIgnore
    private UsageTypeEnum usageType;
    @JsonIgnore
    private String targetName;
    @JsonIgnore
    private String targetType;
    /**
     * Like the target fields, the credential name and owner are only stored and returned, never
     * checked.
     */
    @JsonIgnore
    private String credentialName;
    @JsonIgnore
    private String credentialOwner;


    public String getQueryText()
    {
        return queryText;
    }

    public void setQueryText( String queryText )
    {
        this.queryText = queryText;
    }

    public List<NamedQueryParameterDetails> getParameterMetadata()
    {
        // A fresh empty list is returned when unset, so adding to the result does not store
        // anything; use setParameterMetadata to attach parameters.
        if (parameterMetadata == null) {
            return new ArrayList<>();
        }
        // Once set, the stored list itself is returned, so changes made through the result alter
        // this query's parameters.
        return parameterMetadata;
    }

    /**
     * Null is accepted and makes getParameterMetadata fall back to a new empty list again.
     */
    public void setParameterMetadata( List<NamedQueryParameterDetails> parameterMetadata )
    {
        this.parameterMetadata = parameterMetadata;
    }

    public String getModule()
    {
        return module;
    }

    public void setModule( final String module )
    {
        this.module = module;
    }

    public String getContextId()
    {
        return contextId;
    }

    public void setContextId( final String contextId )
    {
        this.contextId = contextId;
    }

    public boolean getIsResultsLocalized()
    {
        return isResultsLocalized;
    }

    public void setIsResultsLocalized( final boolean isResultsLocalized )
    {
        this.isResultsLocalized = isResultsLocalized;
    }

    public void setUsageType( UsageTypeEnum usageType )
    {
        this.usageType = usageType;
    }

    public UsageTypeEnum getUsageType()
    {
        return usageType;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetName( String targetName )
    {
        this.targetName = targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType( String targetType )
    {
        this.targetType = targetType;
    }

    public String getCredentialName()
    {
        return credentialName;
    }

    public void setCredentialName( String credentialName )
    {
        this.credentialName = credentialName;
    }

    public String getCredentialOwner()
    {
        return credentialOwner;
    }

    public void setCredentialOwner( String credentialOwner )
    {
        this.credentialOwner = credentialOwner;
    }
}
