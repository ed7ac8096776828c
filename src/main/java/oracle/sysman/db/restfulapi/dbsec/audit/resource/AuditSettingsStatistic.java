/*
 * Resource gathering the database's audit mode, its enabled and disabled policy names and purge
 * job names, and a tablespace name into one object. Only auditMode carries a SqlColumn annotation,
 * mapped to a VALUE column. The other fields come solely through the constructor, and the lists
 * are kept by reference.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * The audit settings of the target database: its audit mode, its enabled and disabled unified audit
 * policies and purge jobs, and the tablespace of the unified audit trail.
 */
public class AuditSettingsStatistic extends BaseResource
{
    public final static String AUDIT_MODE_JSON_PROPERTY = "auditMode";
    public final static String ENABLED_POLICIES_JSON_PROPERTY = "enabledPolicies";
    public final static String DISABLED_POLICIES_JSON_PROPERTY = "disabledPolicies";
    public final static String TABLESPACE_JSON_PROPERTY = "tablespace";
    public final static String ENABLED_PURGE_JOBS_JSON_PROPERTY = "enabledPurgeJobs";
    public final static String DISABLED_PURGE_JOBS_JSON_PROPERTY = "disabledPurgeJobs";

    /**
     * The mode is read from a column named VALUE, not AUDIT_MODE.
     */
    @SqlColumn("VALUE")
    @JsonProperty(AUDIT_MODE_JSON_PROPERTY)
    private String auditMode;
    @JsonProperty(ENABLED_POLICIES_JSON_PROPERTY)
    private List<String> enabledPolicies;
    @JsonProperty(DISABLED_POLICIES_JSON_PROPERTY)
    private List<String> disabledPolicies;
    @JsonProperty(TABLESPACE_JSON_PROPERTY)
    private String tablespace;
    @JsonProperty(ENABLED_PURGE_JOBS_JSON_PROPERTY)
    private List<String> enabledPurgeJobs;
    @JsonProperty(DISABLED_PURGE_JOBS_JSON_PROPERTY)
    private List<String> disabledPurgeJobs;

    public AuditSettingsStatistic(String auditMode, List<String> enabledPolicies, List<String> disabledPolicies, String tablespace, List<String> enabledPurgeJobs, List<String> disabledPurgeJobs)
    {
        super();
        this.auditMode = auditMode;
        this.enabledPolicies = enabledPolicies;
        this.disabledPolicies = disabledPolicies;
        this.tablespace = tablespace;
        this.enabledPurgeJobs = enabledPurgeJobs;
        this.disabledPurgeJobs = disabledPurgeJobs;
    }

    @Override
    protected String getResourceId()
    {
        // The audit mode serves as the resource id, so this single settings object is identified
        // by its mode value.
        return auditMode;
    }
}
