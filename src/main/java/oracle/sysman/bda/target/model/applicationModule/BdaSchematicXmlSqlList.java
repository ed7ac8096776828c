/*
 * Holds the SQL text used by the schematic data source as static strings with positional binds.
 * The host and switch queries join the appliance target to its composite members through
 * association instances and attach current availability. The host query also brings temperature
 * and rack position, and a separate query reads one switch's temperature. BDA_GET_ALL_SWITCHES and
 * BDA_ALL_COMPONENTS each gather in one statement what otherwise takes several queries.
 */
package oracle.sysman.bda.target.model.applicationModule;

/**
 * SQL queries for generating BDA schematic data
 */
public class BdaSchematicXmlSqlList {
    /**
     * Binds the appliance target name and then its type. The columns are name, guid, type, status,
     * temp, position and version, matching the indexes 1 to 7 read in populateHosts. All joins are
     * inner, so a host without a ComputeNode_Temperature reading, a rack component row or a rack
     * row is left out.
     */
    public static String BDA_GET_HOSTS = " " +
        "SELECT dest.target_name AS name " +
        ", dest.target_guid      AS guid " +
        ", dest.target_type      AS targetType" +
        ", avail.current_status  AS status" +
        ", v.value AS temp" +
        ", rack_comp.position as position" +
        ", rack.rack_version as version" +
        " " +
        "FROM mgmt_targets src" +
        ", gc_assoc_instances i" +
        ", mgmt_targets dest" +
        ", mgmt_current_availability avail" +
        ", gc_metric_values_latest v" +
        ", em_bda_rack_components rack_comp" +
        ", em_bda_racks rack" +
        " " +
        "WHERE i.source_me_guid=src.target_guid AND" +
        " src.target_name   =  ? AND" +
        " src.target_type   = ? AND" +
        " assoc_type ='app_composite_contains' AND" +
        " dest.target_type  = 'host' AND" +
        " avail.target_guid =dest.target_guid AND" +
        " dest.target_guid  = dest_me_guid AND" +
        " dest.target_guid = rack_comp.host_target_guid AND" +
        " src.target_guid = rack.bda_target_guid AND" +
        " v.metric_group_name = 'ComputeNode_Temperature' AND v.metric_column_name = 'Temperature' AND dest.target_guid = v.entity_guid " +
        " order by name";
    /**
     * Binds only the target name, with the source type fixed to oracle_bda, and returns both
     * Ethernet and InfiniBand switches. Its fifth column, slot_size, is not read by
     * populateIbSwitches.
     */
    public static String BDA_GET_IBSWITCHES = 
        "SELECT dest.target_name AS name " +
        ", dest.target_guid AS guid " +
        ", dest.target_type AS targetType" +
        ", avail.current_status   AS status" +
        ",  1 AS slot_size " +
        " FROM mgmt_targets src" +
        ", gc_assoc_instances i" +
        ", mgmt_targets dest" +
        ", mgmt_current_availability avail" +
        " WHERE i.source_me_guid=src.target_guid AND" +
        " src.target_name = ? AND" +
        " src.target_type = 'oracle_bda' AND" +
        " assoc_type = 'app_composite_contains'AND" +
        " dest.target_type in ('oracle_exa_cisco_switch','oracle_ibswitch')AND" +
        " avail.target_guid =dest.target_guid   AND" +
        " dest.target_guid  = dest_me_guid order by name";
    /**
     * Binds a switch name and matches on target name alone; only the first column is read, and
     * populateIbSwitches keeps the last row returned.
     */
    public static String BDA_GET_SWITCH_TEMP =
     "select v.value, 0 as temp from  gc_metric_values_latest v, mgmt_targets m where m.target_name = ? "+
     " AND  v.metric_group_name = 'SwitchTemperatures' AND v.metric_column_name = 'Front'  AND m.target_guid = v.entity_guid";
    /**
     * The outer join keeps switches that have no temperature reading. The text carries no
     * trailing semicolon.
     */
    public static String BDA_GET_ALL_SWITCHES = 
        "WITH first_half AS " +
        "(SELECT dest.target_name AS name, " +
        "dest.target_guid AS guid, " +
        "dest.target_type AS targetType, " +
        "avail.current_status AS status, " +
        "1 AS slot_size " +
        "FROM mgmt_targets src, " +
        " gc_assoc_instances i, " +
        " mgmt_targets dest, " +
        " mgmt_current_availability avail " +
        "WHERE i.source_me_guid=src.target_guid " +
        "AND src.target_name  = ? " +
        "AND src.target_type  = 'oracle_bda' " +
        "AND assoc_type = 'app_composite_contains' " +
        " AND dest.target_type IN ('oracle_exa_cisco_switch','oracle_ibswitch') " +
        "AND avail.target_guid = dest.target_guid " +
        "AND dest.target_guid = dest_me_guid), " +
        "second_half AS " +
        "(SELECT v.value AS temp, " +
        " v.entity_guid " +
        "FROM gc_metric_values_latest v " +
        "WHERE v.metric_group_name = 'SwitchTemperatures' " +
        "AND v.metric_column_name = 'Front')" +
        "SELECT a.name, " +
        "a.guid, " +
        "a.targetType, " +
        "a.status, " +
        "a.slot_size, " +
        "b.temp " +
        "FROM first_half a, " +
        "second_half b " +
        "WHERE a.guid = b.entity_guid(+) " +
        "ORDER BY name";
        
    /**
     * Binds four values in order: the target name and type for the host branch, then the same pair
     * for the switch branch. The union drops duplicate rows, and slot_size is 2 for hosts and 1
     * for switches, matching the sizes the populate methods assign. Rows from both branches are
     * ordered together by name.
     */
    public static String BDA_ALL_COMPONENTS = 
        " (" +
        "(select dest.target_name as name " + 
        ", dest.target_guid as guid " + 
        ", dest.target_type as targetType" +
        ", avail.current_status as status" + 
        ", 2 as slot_size " +
        "from mgmt_targets src" + 
        ", gc_assoc_instances i" +
        ", mgmt_targets dest" +
        ", mgmt_current_availability avail" + 
        " where i.source_me_guid=src.target_guid and" + 
        " src.target_name=? and" + 
        " src.target_type=? and" +
        " assoc_type='app_composite_contains' and" + 
        " dest.target_type='host' and" + 
        " avail.target_guid=dest.target_guid and" + 
        " dest.target_guid=dest_me_guid" + 
        ") union (" + 
        "select dest.target_name as name " +
        ",dest.target_guid as guid " + 
        ", dest.target_type as targetType" + 
        ", avail.current_status as status" + 
        ", 1 as slot_size " + 
        "from mgmt_targets src" +
        ", gc_assoc_instances i" + 
        ", mgmt_targets dest" +
        ", mgmt_current_availability avail" +
        " where i.source_me_guid=src.target_guid and" + 
        " src.target_name=? and" +
        " src.target_type=? and" + 
        " assoc_type='app_composite_contains' and" + 
        " dest.target_type in ('oracle_exa_cisco_switch','oracle_ibswitch') and" + 
        " avail.target_guid=dest.target_guid and" + 
        " dest.target_guid=dest_me_guid" +
        ")" +
        ") order by name";
}
