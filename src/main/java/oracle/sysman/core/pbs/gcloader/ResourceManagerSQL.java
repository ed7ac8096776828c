/*
 * Holds SQL text for the loader's resource handling: lifecycle priorities per agent URL, one
 * agent's lifecycle status, the performance log call and the refresh-interval property.
 */
package oracle.sysman.core.pbs.gcloader;

public final class ResourceManagerSQL 
{

    
    /**
     * Takes the lowest lifecycle priority of each agent URL, using 3 when the outer join finds no
     * lifecycle state, then counts agent URLs per priority.
     */
    public static final String GET_TARGETS_LIFECYCLE_STATUS_COUNT = 
        "SELECT COUNT(*), priority FROM ( SELECT t.emd_url as emd_url, nvl(min(pe.priority),3) "
        + "as priority         FROM em_global_Target_properties tp, mgmt_Targets t, "
        + "gc_lifecycle_states pe         WHERE t.target_guid=tp.target_guid and t.emd_url is "
        + "not null         and tp.lifecycle_status = pe.display_name(+) group by t.emd_url) "
        + "group by priority"; 
    
    /**
     * Binds one agent URL and returns the status of its oracle_emd target, or Stage when the
     * status is null.
     */
    public static final String GET_TARGET_LIFECYCLE_STATUS = 
        "SELECT NVL(LIFECYCLE_STATUS, 'Stage') FROM em_global_target_properties "
        + "WHERE target_guid in (select target_guid from mgmt_targets where "
        + "target_type='oracle_emd' and emd_url = ?)";
    
    public static final String GET_ALL_TARGET_LIFECYCLE_STATUS = 
        "SELECT t.emd_url, nvl(min(pe.priority),3) FROM em_global_Target_properties tp, mgmt_Targets t, "
        + "gc_lifecycle_states pe WHERE t.target_guid=tp.target_guid and t.emd_url is not null "
        + "and tp.lifecycle_status = pe.display_name(+) group by t.emd_url";

    /**
     * Has fourteen bind positions, filled by position by the caller.
     */
    public static final String LOG_LOADER_PERFORMANCE = 
        "BEGIN EMD_LOADER.LOG_PERFORMANCE(?, ?, ?, ?, ?, ?, ?, ?, " 
        + "?, ?, ?, ?, ?, ?); END;"; 
    
    /**
     * Binds a host URL to find the OMS id, then reads em.loader.res.upd.freq for that OMS.
     */
    public static final String GET_INTERVAL_PERF_UPDATE = 
    "SELECT property_value FROM mgmt_oms_property p, mgmt_oms_property_def d " + 
    "WHERE p.property_id = d.property_id and " + 
    "d.property_name = 'em.loader.res.upd.freq' and p.oms_id " + 
    "= (SELECT value FROM mgmt_oms_parameters WHERE " + 
    "name ='OMS_ID' and host_url = ?)";
}
