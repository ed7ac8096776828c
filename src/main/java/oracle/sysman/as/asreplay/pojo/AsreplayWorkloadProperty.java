/*
 * Lists the named properties a replay workload stores, pairing each with the value type it is kept
 * as. Each constant also carries a lowercase key, and AsreplayWorkloadUtils reads and writes
 * properties under that key.
 */
package oracle.sysman.as.asreplay.pojo;

import java.util.Locale;

public enum AsreplayWorkloadProperty {
    /**
     * Each constant passes its storage type to the constructor. CLOB is used for the large text
     * properties, DATE for schedule times and INT for flags, types and numeric values.
     */
    SYSTEM_NAME(AsreplayPropertyType.STRING),
    SYSTEM_TYPE(AsreplayPropertyType.STRING),
    DB_NAME(AsreplayPropertyType.STRING),
    DB_TYPE(AsreplayPropertyType.STRING),
    DB_CRED_REF_GUID(AsreplayPropertyType.STRING),
    ENABLE_DB_CAPTURE(AsreplayPropertyType.INT),
    DB_HOST_NAME(AsreplayPropertyType.STRING),
    DB_HOST_CRED_REF_GUID(AsreplayPropertyType.STRING),
    DB_HOST_TMP_STORAGE_DIR(AsreplayPropertyType.STRING),
    DELETE_TMP_DB_CAPTURE(AsreplayPropertyType.INT),
    ENABLE_AWR_EXPORT(AsreplayPropertyType.INT),
    AWR_EXPORT_SCHEDULE_START_TYPE(AsreplayPropertyType.INT),
    AWR_EXPORT_SCHEDULE_START_TIME(AsreplayPropertyType.DATE),
    AWR_EXPORT_SCHEDULE_TIME_ZONE(AsreplayPropertyType.STRING),
    RUEI_URL(AsreplayPropertyType.STRING),
    RUEI_VERSION(AsreplayPropertyType.STRING),
    RUEI_APPLICATIONS(AsreplayPropertyType.CLOB),
    EXT_STORAGE_HOST_NAME(AsreplayPropertyType.STRING),
    EXT_STORAGE_HOST_CRED_REF_GUID(AsreplayPropertyType.STRING),
    EXT_STORAGE_HOST_DIR(AsreplayPropertyType.STRING),
    EXT_STORAGE_HOST_WKLD_REPOS_DIR(AsreplayPropertyType.STRING),
    CAPTURE_SCHEDULE_START_TIME(AsreplayPropertyType.DATE),
    CAPTURE_SCHEDULE_START_TYPE(AsreplayPropertyType.INT),
    CAPTURE_SCHEDULE_STOP_TIME(AsreplayPropertyType.DATE),
    CAPTURE_SCHEDULE_STOP_DURATION(AsreplayPropertyType.INT),
    CAPTURE_SCHEDULE_STOP_TYPE(AsreplayPropertyType.INT),
    CAPTURE_SCHEDULE_TIME_ZONE(AsreplayPropertyType.STRING),
    CAPTURE_START_TIME(AsreplayPropertyType.INT),
    CAPTURE_DURATION(AsreplayPropertyType.INT),
    CAPTURE_HISTORICAL_DATA(AsreplayPropertyType.INT),
    WEB_JOB_ID(AsreplayPropertyType.STRING),
    WEB_EXEC_ID(AsreplayPropertyType.STRING),
    WEB_JOB_NAME(AsreplayPropertyType.STRING),
    DB_JOB_ID(AsreplayPropertyType.STRING),
    DB_EXEC_ID(AsreplayPropertyType.STRING),
    DB_JOB_NAME(AsreplayPropertyType.STRING),
    CAPTURE_MANUALLY_STOPPED(AsreplayPropertyType.INT),
    MAX_CONCURRENT_HITS(AsreplayPropertyType.INT),
    MASKING_CONFIG(AsreplayPropertyType.CLOB),
    APP_DOMAIN(AsreplayPropertyType.CLOB),
    PROCESSING_ALERTS(AsreplayPropertyType.CLOB),
    FEATURE_USAGE_RUEI_APPS(AsreplayPropertyType.STRING),
    FEATURE_USAGE_TARGETS(AsreplayPropertyType.STRING),
    CLIENT_VERSION(AsreplayPropertyType.STRING),
    CAPTURE_CONFIG_PARAM_TYPE(AsreplayPropertyType.INT),
    CAPTURE_CONFIG_PARAMS(AsreplayPropertyType.CLOB);
    
    private final String name = name().toLowerCase(Locale.US);
    private final AsreplayPropertyType type;

    AsreplayWorkloadProperty(AsreplayPropertyType type) {
        this.type = type;
    }

    /**
     * Returns the lowercase key, not the enum's own name(). Property lookups, adds and removals go
     * through this key.
     */
    public String getName() {
        return this.name;
    }

    public AsreplayPropertyType getType() {
        return this.type;
    }
}
