/*
 * Holds the SQL text used by the ASM proxy model classes. Each constant is a parameterized
 * statement whose ? placeholders are bound by position in the caller. The summary region model
 * binds the target name, and sometimes the target type, for the Oracle home, cluster, cluster ASM
 * and version lookups. The performance summary binds the proxy name and a metric column name for
 * the per-volume metric query.
 */
package oracle.sysman.db.asmproxy.model;

public class AsmProxySQLList
{

    /**
     * Takes two binds, target name then target type. Callers read only column 1, the OracleHome
     * property value; the two display-name columns are ignored.
     */
    public static final String INIT_ORACLE_HOME =
            "select p.property_value, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME from mgmt_target_properties p, mgmt_targets t where t.target_name=? and t.target_type=? and "
                    + " t.target_guid = p.target_guid and p.property_name='OracleHome' ";

    /**
     * Takes two binds, entity name then metric column name. It yields one row per volume, with
     * columns labelled volume and value, in no specified order.
     */
    public static final String TOP5_VOLS_PERF =
            "select key_part_3  volume , value  from gc_metric_values_latest data "
                    + " WHERE  data.metric_group_name = 'Serviced_Volumes_Performance'  and   "
                    + " data.entity_type='osm_proxy' and data.entity_name=? "
                    + " and data.metric_column_name = ? ";

    /**
     * Takes one bind, the proxy entity name. It goes from the proxy's host_name to the host
     * entity, then to the entity that holds a cluster_contains association to that host, and
     * returns that entity's name.
     */
    public static final String INIT_CLUSTER =
            "select e3.entity_name from gc_manageable_entities e1, gc_assoc_instances a, gc_manageable_entities e2, "
                    + " gc_manageable_entities e3 where e1. entity_name = ? and e1.entity_type = 'osm_proxy' and e2.entity_name = e1.host_name "
                    + "and a.dest_me_guid = e2.entity_guid and a.assoc_type='cluster_contains' and a.source_me_guid = e3.entity_guid ";

    /**
     * Takes one bind, the proxy name. It follows cluster --cluster_contains--> ASM instance
     * --exposed_by--> proxy; column 1 is the cluster ASM name and column 2 is the ASM instance
     * name.
     */
    public static final String INIT_CLUSTER_ASM =
            "select e1.entity_name cluster_asm , e2.entity_name  asm_instance  "
                    + " from  gc_manageable_entities e1 , gc_assoc_instances a1, gc_manageable_entities e2, "
                    + "        gc_assoc_instances a2,   gc_manageable_entities e3  where e1.entity_type = 'osm_cluster' "
                    + " and e1.entity_guid = a1.source_me_guid  and a1.dest_me_guid = e2.entity_guid  and a1.assoc_type = 'cluster_contains' "
                    + " and e2.entity_type = 'osm_instance'  and e2.entity_guid = a2.source_me_guid "
                    + " and a2.assoc_type = 'exposed_by' " + " and a2.dest_me_guid = e3.entity_guid "
                    + " and e3.entity_type = 'osm_proxy'  and e3.entity_name = ? ";

    public static final String INIT_PROXY_VERSION =
            "select target_version from GC$GLOBAL_TARGET_PROPERTIES where target_type = 'osm_proxy' and target_name = ?";

    /**
     * Takes no binds. size_mb/1024 gives GB, so 2048 MB reads as 2.
     */
    public static final String GET_VOLUMES =
            "SELECT dg.name, vol.volume_name, vol.volume_device, vol.state, vol.usage, vol.mountpath, vol.size_mb/1024,vol.redundancy "
                    + "FROM v$asm_volume vol, v$asm_diskgroup dg "
                    + "WHERE vol.group_number = dg.group_number";

    /**
     * Takes two binds, disk group name then volume name. The inline view sums file space in bytes
     * and divides by 1024^3 to give GB. The decode calls map 'HOT' to 1 and any other region to 0.
     * Dates are returned as formatted text.
     */
    public static final String GET_VOLUME_DETAILS =
            "SELECT v.stripe_width_k, v.stripe_columns, v.resize_unit_mb, f.space, dg.usable_file_mb/1024, "
                    + "decode(a.primary_region, 'HOT', 1, 0), decode(a.mirror_region, 'HOT', 1, 0), "
                    + "NVL(to_char(a.creation_date, 'MM-dd-yyyy hh24:mi:ss'),''), NVL(to_char(a.modification_date, 'MM-dd-yyyy hh24:mi:ss'),'') "
                    + "FROM v$asm_volume v, v$asm_diskgroup dg, v$asm_file a, "
                    + "(SELECT v.group_number group_number, v.file_number file_number, sum(f.space)/1024/1024/1024 space "
                    + "FROM v$asm_volume v, v$asm_file f "
                    + "WHERE v.group_number = f.group_number AND v.file_number = f.file_number "
                    + "GROUP BY v.group_number, v.file_number) f "
                    + "WHERE dg.NAME = ? AND v.VOLUME_NAME = ? AND v.group_number = dg.group_number "
                    + "AND f.group_number = v.group_number AND f.file_number = v.file_number "
                    + "AND a.group_number = v.group_number AND a.file_number = f.file_number";

}
