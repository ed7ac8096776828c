/*
 * Collects, as string constants, the SQL queries and anonymous PL/SQL blocks that the discovery UI
 * model runs against the management repository. They cover target lookups by name and type,
 * association and property joins, availability and metric reads, rack and fabric inventory, and
 * calls into the mgmt_system and emas_mwm_util packages. Each value is a parameterized statement
 * whose ? placeholders are bound by position in the order they appear, so editing a query's text
 * also changes the binding order its callers depend on. The class holds no state and has no
 * methods.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

/**
 * Every member is a static final String built only from literals, so it is a compile-time constant
 * that Java inlines into callers; callers must be recompiled after the text changes.
 */
public class DiscoverySql
{

    // SQLs

    public static final String SELECT_EMD_URL = "SELECT EMD_URL FROM MGMT_TARGETS WHERE UPPER(TRIM(TARGET_NAME)) = ? and TARGET_TYPE='host'";

    /**
     * Binds only the target type and returns every name of that type, unordered. Unlike the
     * EMD_URL lookup above, no trimming or case folding is applied; that lookup compares
     * UPPER(TRIM(TARGET_NAME)), so its bind must already be upper-cased and trimmed to match.
     */
    public static final String GET_HOSTS = "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ?";

    /**
     * Anonymous block with seven positional arguments to mgmt_system.create_system, bound by index
     * in the procedure's parameter order; it produces no result set.
     */
    public static final String CREATE_SYSTEM = "begin mgmt_system.create_system(?,?,?,?,?,?,?); end; ";

    /**
     * Same seven-placeholder shape as CREATE_SYSTEM, calling modify_system instead.
     */
    public static final String MODIFY_SYSTEM = "begin mgmt_system.modify_system(?,?,?,?,?,?,?); end; ";

    /**
     * Binds type first, then name. Both stored columns are trimmed before comparison, so values
     * stored with surrounding blanks still match a trimmed bind, and an empty result means no such
     * target.
     */
    public static final String IS_TARGET = "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TRIM(TARGET_TYPE) = ? AND TRIM(TARGET_NAME) = ?";

    /**
     * Twelve positional arguments to get_composite_target_details; which are inputs and which are
     * outputs is fixed by the package, so callers must register them to match its signature.
     */
    public static final String GET_TARGETS_SUMMARY = "begin emas_mwm_util.get_composite_target_details(?,?,?,?,?,?,?,?,?,?,?,?); end;";

    /**
     * Same twelve-argument form as the composite-target call, for get_j2eeapplication_targets.
     */
    public static final String GET_APP_TARGETS_SUMMARY = "begin emas_mwm_util.get_j2eeapplication_targets(?,?,?,?,?,?,?,?,?,?,?,?); end;";

    /**
     * Eight positional arguments to get_host_target_details.
     */
    public static final String HOST_TARGET_DETAILS =
        "begin emas_mwm_util.get_host_target_details(?,?,?,?,?,?,?,?); end;";

    /**
     * Finds targets of a given type that carry a given property value, binding property name,
     * property value, then target type; a non-empty result means a target of that type already has
     * the value.
     */
    public static final String IS_SYSTEM_EXIST_WITH_SAME_PROPERTY =
        "SELECT t.target_guid " + "FROM MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t "
            + "where t.target_guid = p.target_guid " + "and p.property_name=? " + "and p.property_value=?  "
            + "and t.target_type=? ";

    /**
     * Narrows the property match to exalogic_system or opcm_system targets that also have an
     * association of the bound type to a target of the bound type. Binds property name, value,
     * assoc type, then destination type. A target with the property but without such an
     * association is not returned.
     */
    public static final String IS_SI_SYSTEM_EXIST_WITH_SAME_PROPERTY =
        "SELECT t.target_guid "
            + "FROM MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t, GC_ASSOC_INSTANCES g, MGMT_TARGETS t2 "
            + "where t.target_guid = p.target_guid " + "and t.target_type in ('exalogic_system' , 'opcm_system') "
            + "and p.property_name=? " + "and p.property_value=? "
            + "and t.target_guid = g.source_me_guid and g.dest_me_guid = t2.target_guid " + "and g.assoc_type = ? "
            + "and t2.target_type = ?";

    /**
     * Returns the named source target's GUID only when it has an association of the given type to
     * a target of the given destination type; binds source name, source type, assoc type,
     * destination type. One row per matching association, so several matches repeat the same GUID.
     */
    public static final String GET_TARGET_ASSOC_WITH =
        "SELECT t.target_guid " + "FROM MGMT_TARGETS t, GC_ASSOC_INSTANCES g, MGMT_TARGETS t2 "
            + "where t.target_name=? " + "and t.target_type=? "
            + "and t.target_guid = g.source_me_guid and g.dest_me_guid = t2.target_guid " + "and g.assoc_type = ? "
            + "and t2.target_type = ?";

    /**
     * Reads the id1 and id2 pair stored under the correlation_identifier attribute set, binding
     * name then type.
     */
    public static final String GET_TARGET_IDENTIFIER =
        "SELECT id1, id2 " + "FROM gc_target_identifiers " + "WHERE target_name = ? " + "AND target_type = ? "
            + "AND attr_set_name='correlation_identifier'";

    /**
     * Reads the display, host, agent URL and timezone details of one access point, binding name
     * then type with no trimming.
     */
    public static final String GET_ACCESS_POINT_INFO =
        "select t.target_name, t.target_type, t.display_name, t.type_display_name, t.host_name, "
            + "       t.emd_url, t.timezone_region "
            + "   from gc_access_points t  where t.target_name = ? " + "    and t.target_type = ? ";

    /**
     * Lists each property name and value of the access point, one row per property, joined on
     * target_guid; binds name then type.
     */
    public static final String GET_ACCESS_POINT_PROPS =
        "select property_name, property_value " + "    from mgmt_target_properties p, gc_access_points t "
            + "   where p.target_guid = t.target_guid " + "     and t.target_name = ? " + "     and t.target_type = ? ";
    
    
    /**
     * Takes no binds: returns the distinct values named 'Exalogic Id' from the em-context.info
     * source in MGMT$OS_PROPERTIES, sorted, so each ID appears once.
     */
    public static final String GET_MWM_IDS =
        "select distinct value MWMID " + 
        "from MGMT$OS_PROPERTIES " +
        "where source = '/var/exalogic/info/em-context.info' " +
        "and name='Exalogic Id' " +
        "order by value ";

    
    /**
     * For one bound Exalogic Id value, returns each host target whose OS properties carry it,
     * together with its current availability, sorted by host. The inner join to
     * mgmt_current_availability drops hosts that have no availability row.
     */
    public static final String GET_HOSTS_FOR_MWM_ID = 
        "select distinct a.host targetNameData, avail.current_status AS availability "+
        "from MGMT$OS_PROPERTIES a, MGMT_TARGETS b, mgmt_current_availability avail "+
        "where b.target_type='host' "+
        "and b.target_name = a.host "+
        "and a.source = '/var/exalogic/info/em-context.info' "+
        "and a.name='Exalogic Id' "+
        "and a.value=? "+
        "and b.target_guid = avail.target_guid "+
        "order by a.host";
    
    /**
     * Binds type first, then name, the reverse of GET_TARGET_IDENTIFIER and several other queries
     * here.
     */
    public static final String GET_TARGET_GUID = 
        "select target_guid from mgmt_targets where target_type=? and target_name=?";

    /**
     * Adds one property row, binding target GUID, property name, property type and property value
     * in that order.
     */
    public static final String INSERT_INSTANCE_PROPERTY = 
        "insert into mgmt_target_properties " + "(target_guid, " + "property_name," + "property_type,"
            + "property_value) " + "values" + "(?, " + "?, " + "?, " + "?)";
                    
    /**
     * Resolves the source GUID with mgmt_target.get_target_guid from the two binds, then returns
     * each associated host with its availability, ordered by name; associated targets of other
     * types are filtered out.
     */
    public static final String GET_HOSTS_FOR_EXALOGIC = "select mt.target_name targetNameData," +
            "avail.current_status AS availability "+
            "from mgmt_targets mt, gc_assoc_instances gai," +
            "mgmt_current_availability avail where "+
            "mt.target_guid=gai.dest_me_guid and gai.source_me_guid=mgmt_target.get_target_guid(?,?)"+
        " and mt.target_type='host' and mt.target_guid = avail.target_guid "+
            "order by mt.target_name";
        
    /**
     * Reads the stored ExalogicId target property of one target, binding name then type, rather
     * than the OS-reported values used by GET_MWM_IDS.
     */
    public static final String GET_MWM_ID =
        "select property_value MWMID "+
        "from MGMT_TARGET_PROPERTIES MTP, MGMT_TARGETS mt "+
               "               where mtp.target_guid = mt.target_guid " +
               "               and mt.target_name=? and mt.target_type=? "+
               "               and mtp.property_name='ExalogicId' ";
        
   

   /**
    * Like GET_HOSTS_FOR_EXALOGIC but keeps associated children of every type, adds targetTypeData,
    * and applies no ordering.
    */
   public static final String GET_CHILD_TGTS_STATUS = "select mt.target_name targetNameData,"+
                " mt.target_type targetTypeData," +
                " avail.current_status AS availability" +
                " from mgmt_targets mt, gc_assoc_instances gai," +
                "mgmt_current_availability avail where "+
                "mt.target_guid=gai.dest_me_guid and gai.source_me_guid=mgmt_target.get_target_guid(?,?)"+
                "and mt.target_guid = avail.target_guid";
    
        /**
         * Binds source name, source type, destination type, then assoc type; here the destination
         * type comes before the assoc type, unlike GET_TARGET_ASSOC_WITH. Returns destination
         * target names.
         */
        public static final String GET_ASSOC_TARGET =
            "SELECT mt.TARGET_NAME " +
            "      FROM GC$ASSOC_INSTANCES gc_assocs, MGMT_TARGETS mt, MGMT_TARGETS src "+
            "     WHERE gc_assocs.SOURCE_ME_GUID = src.target_guid "+
            "     and src.target_name = ? "+
            "     and src.target_type = ? "+
            "     AND mt.TARGET_TYPE = ? "+
            "      AND gc_assocs.ASSOC_TYPE = ? "+
            "      AND gc_assocs.DEST_ME_GUID = mt.TARGET_GUID ";

        /**
         * Reads the fabric server rows of the current configuration snapshot of one target,
         * binding type then name, and uses only snapshots flagged IS_CURRENT='Y'. The left outer
         * join keeps servers that have no matching host target, leaving TARGET_NAME null for them.
         */
        public static final String GET_FABRIC_SERVERS =
            "SELECT OJN, UFN, MEMORY, CPUS, IP, HOST_TARGET_GUID, MT.TARGET_NAME "+
            "FROM MGMT_EMX_FAB_SERVER ocfp_servers " +
            "LEFT OUTER JOIN MGMT_TARGETS MT ON HOST_TARGET_GUID = MT.TARGET_GUID, "+
            "GC$ECM_GEN_SNAPSHOT gen_ss "+
            "WHERE ocfp_servers.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "+
            "AND gen_ss.TARGET_GUID = "+
            "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? "+
            "AND TARGET_NAME = ?) " +
            "AND gen_ss.IS_CURRENT='Y'";

        /**
         * Same current-snapshot selection as GET_FABRIC_SERVERS, type then name, for switches;
         * there is no host join, so every column comes from the switch table.
         */
        public static final String GET_FABRIC_SWITCHES =
            "SELECT OJN, UFN, LOCATION, IP "+
            "FROM MGMT_EMX_FAB_SWITCH ocfp_switches, GC$ECM_GEN_SNAPSHOT gen_ss "+
            "WHERE ocfp_switches.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "+
            "AND gen_ss.TARGET_GUID = "+
            "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? "+
            "AND TARGET_NAME = ?) " +
            "AND gen_ss.IS_CURRENT='Y'";

        /**
         * Storage counterpart of the switch query, with the same columns and binding order.
         */
        public static final String GET_FABRIC_STORAGE =
            "SELECT OJN, UFN, LOCATION, IP "+
            "FROM MGMT_EMX_FAB_STORAGE ocfp_storage, GC$ECM_GEN_SNAPSHOT gen_ss "+
            "WHERE ocfp_storage.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "+
            "AND gen_ss.TARGET_GUID = "+
            "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? "+
            "AND TARGET_NAME = ?) " +
            "AND gen_ss.IS_CURRENT='Y'";
        
        /**
         * Five positional arguments to get_target_metrics.
         */
        public static final String GET_METRICS_FOR_TARGETS = 
            "begin emas_mwm_util.get_target_metrics(?,?,?,?,?); end;";


        /**
         * Binds name then type; because the join is inner, no row is returned when the target has
         * no current availability record.
         */
        public static final String GET_TARGET_STATUS = "select avail.current_status AS availability from mgmt_targets mt,mgmt_current_availability avail "+
                " where mt.target_name = ? and mt.target_type = ? and mt.target_guid = avail.target_guid";

        /**
         * Single bind, the target type; every target name of that type is returned, unordered.
         */
        public static final String GET_ALL_TARGETS_OF_TYPE = "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ?";

        /**
         * Function-call form: the first placeholder receives the function's return value and must
         * be registered as an output parameter, and the second is the function's argument.
         */
        public static final String GET_INCIDENT_COUNTS = "begin ?:= EMAS_MWM_UTIL.GET_TARGET_INCIDENT_COUNTS(?); end;";

        /**
         * Binds aggregate name then type. component takes flat members of three hardware types,
         * and comp_target keeps only those with an INSTANCE-typed ObjectName property. The union
         * then returns the switches themselves, whose ilomTargetGUIDData is their own GUID, plus
         * each oracle_vm_server or sun_storage_7000 deployed on an ILOM, tagged with that ILOM's
         * GUID. UNION collapses identical rows, and components lacking ObjectName or an
         * availability row are dropped.
         */
        public static final String GET_RACK_COMPONENTS = "WITH component AS " +
        "          (" +
         "           select member_target_guid as comp_guid " +
         "           from mgmt$target_flat_members " +
         "            where aggregate_target_name=? " +
        "           and aggregate_target_type=? " +
        "           and member_target_type IN ('oracle_exa_ilom','oracle_ibswitch','oracle_exa_cisco_switch')" +
        "          )," +
        "          comp_target AS " +
        "  (SELECT mt.target_guid AS guid," +
        "            mt.target_type       AS type1," +
        "            mt.display_name       AS disp_name," +
        "            mtp.property_value   AS ojn" +
        "            FROM mgmt_targets mt," +
        "            component c," +
        "            mgmt_target_properties mtp" +
        "          WHERE c.comp_guid     = mt.target_guid" +
        "          AND mt.target_guid    = mtp.target_guid" +
        "          AND mtp.property_name = 'ObjectName'" +
        "          AND mtp.property_type = 'INSTANCE'" +
        "          )" +
        "          SELECT c.guid targetGUIDData,c.type1 targetTypeData,c.disp_name displayNameData, " +
        "          c.ojn ObjectName, avail.current_status availability,c.guid ilomTargetGUIDData" +
        "          FROM comp_target c ,mgmt_current_availability avail" +
        "         WHERE c.type1 IN  ('oracle_ibswitch','oracle_exa_cisco_switch')  and c.guid = avail.target_guid" +
        "   union" +
        "          select mt.target_guid ,mt.target_type,mt.display_name,c.ojn," +
        "          avail.current_status,c.guid" +
        "            from gc_assoc_instances gc, mgmt_targets mt , comp_target c , mgmt_current_availability avail" +
        "           where gc.assoc_type='deployed_on'" +
        "             and gc.dest_me_guid = c.guid" +
        "            and mt.target_guid = gc.source_me_guid" +
        "            and c.type1 = 'oracle_exa_ilom'" +
        "           and mt.target_type IN ('oracle_vm_server','sun_storage_7000')" +
        "   and mt.target_guid = avail.target_guid" +
        "  ";

        /**
         * Binds aggregate name then type and returns latest metric rows for ILOM and InfiniBand
         * switch members: the Front column of SwitchTemperatures and the SensorReading column of
         * TemperatureSensors keyed T_AMB. Members without either metric produce no row.
         */
        public static final String GET_COMPONENT_METRICS = "WITH component AS " +
         "          ( " +
         "           select member_target_guid as comp_guid " +
         "           from mgmt$target_flat_members " +
         "            where aggregate_target_name= ? " +
         "           and aggregate_target_type= ? " +
         "           and member_target_type IN ('oracle_exa_ilom','oracle_ibswitch') " +
         "          ) " +
         "       SELECT gm.entity_guid targetGUIDData,gm.value temperatureData " +
         "               FROM gc$metric_latest gm ,component c " +
         "               WHERE c.comp_guid         = gm.entity_guid " +
         "                        AND gm.metric_group_name  = 'SwitchTemperatures' " +
         "               AND gm.metric_column_name = 'Front' " +
         "               UNION " +
         "               SELECT gm.entity_guid ,gm.value " +
         "               FROM gc$metric_latest gm ,component c " +
         "               WHERE c.comp_guid         = gm.entity_guid   " +
         "                  AND gm.metric_group_name  = 'TemperatureSensors' " +
         "               AND gm.metric_column_name = 'SensorReading' " +
         "               AND gm.key_part_1         = 'T_AMB'";

        /**
         * Binds the parent name then type and lists the latest rack-schematic rows of each target
         * it contains via app_composite_contains, with position and occupancy; targetName comes
         * from a scalar subquery, so it is null when the schematic GUID has no target row.
         */
        public static final String GET_RACK_SCHEMATIC = "          select mrs.CM_TARGET_GUID targetGUIDData, (select mt.display_name from mgmt_targets mt " +
        "          where mrs.CM_TARGET_GUID = mt.target_guid) targetName, " +
        "           mrs.OC_OBJECT_NAME ObjectName, mrs.RACK_POSITION RackPosition, mrs.OCCUPANCY CompSize " +
        "          from EMAS_RACK_SCHEMATIC_LATEST mrs, gc_assoc_instances gai, mgmt_targets mt " +
        "          where mt.target_name = ? " +
        "          and mt.target_type = ? " +
        "          and gai.source_me_guid = mt.target_guid " +
        "          and gai.assoc_type = 'app_composite_contains' " +
        "          and gai.dest_me_guid = mrs.CM_TARGET_GUID";

        /**
         * Binds name then type and returns the exa_rack targets the system contains through
         * app_composite_contains.
         */
        public static final String GET_RACKS = "         select mt1.target_guid targetGUIDData, mt1.display_name targetName" +
        "                       from gc_assoc_instances gai, mgmt_targets mt , mgmt_targets mt1" +
        "                     where mt.target_name = ?" +
        "                      and mt.target_type = ?" +
        "                      and gai.source_me_guid = mt.target_guid" +
        "                      and gai.assoc_type = 'app_composite_contains'" +
        "                      and mt1.target_guid = gai.dest_me_guid" +
        "                   and mt1.target_type = 'exa_rack'";

        /**
         * Binds type then name, the reverse of GET_RACKS. racks holds the contained exa_rack
         * GUIDs. rack_targets lists their flat members of five hardware types and, through UNION
         * ALL, one extra row per rack with blank name and type and a null GUID, so every rack
         * yields a row even with no members. The outer join keeps rows without an availability
         * record and NVL sets their status to 6; the extra rows always take that path because
         * their GUID is null.
         */
        public static final String GET_OVERVIEW_DATA = "with racks as (" +
        "            select dest_me_guid as rack_guid from gc$assoc_instances " +
        "            where " +
        "            source_me_guid = (select target_guid from mgmt_targets where target_type = ? and target_name = ?) and " +
        "            dest_me_guid in (select target_guid from mgmt_targets where target_type = 'exa_rack') and " +
        "            assoc_type = 'app_composite_contains'" +
        "           )," +
        " rack_targets as (" +
        "            select member_target_name as comp_name, member_target_type as comp_type, member_target_guid as comp_guid, rack_guid as parent_rack" +
        "             from mgmt$target_flat_members, racks" +
        "            where" +
        "            aggregate_target_guid = rack_guid and" +
        "            member_target_type in ('oracle_exa_ilom', 'oracle_ibswitch', 'oracle_exa_pdu', 'oracle_exa_cisco_switch','sun_storage_7000')" +
        "            union all" +
        "           select '','',null,rack_guid from racks" +
        "          ) select rt.comp_type as typeName, NVL(avail.current_status,6) AS availability, rt.parent_rack as parentGuid from " +
        "rack_targets rt," +
        "mgmt_current_availability avail " +
        "where rt.comp_guid = avail.target_guid(+)";

        /**
         * Binds type then name. members holds the system's own GUID plus its flat members of the
         * listed types; open incidents on them are summed by severity 32, 16 and 8 under the
         * fatal, critical and warning aliases, with escalated incidents counted separately. An
         * incident on several members counts once per member. With no GROUP BY it always returns
         * one row, and with no incidents each SUM is null rather than zero.
         */
        public static final String GET_INCIDENT_OVERVIEW_HARDWARE = "with exalogic as  (select target_guid from mgmt_targets " +
                                      " where target_type = ? " +
                                    " and target_name = ?), " +
                                      " members as( " +
                                      " select member_target_guid as guid " +
                                      "  from mgmt$target_flat_members mgmt,exalogic ex " +
                                     " where mgmt.aggregate_target_guid = ex.target_guid " +
                                    " and mgmt.member_target_type IN ('exa_rack', 'oracle_ibswitch', 'oracle_ibnetwork','oracle_exa_ilom', 'oracle_exa_pdu','sun_storage_7000', 'oracle_exa_cisco_switch','oracle_vm_server')UNION " +
                                     " select target_guid from exalogic) " +
                                      " select " +
                                       "                            SUM(DECODE(inc.severity,32,1,0)) as fatal_count, " +
                                       "                            SUM(DECODE(inc.severity,16,1,0)) as  critical_count, " +
                                       "                            SUM(DECODE(inc.severity,8,1,0)) as warning_count, " +
                                       "                            SUM(DECODE(inc.IS_ESCALATED,1,1,0)) as escalated_count " +
                                       "               from members gai,GC_OPEN_INCIDENT_TARGET inci, GC_OPEN_INCIDENTS inc " +
                                       "               where inci.target_guid = gai.guid " +
                                       "               AND inci.incident_id = inc.incident_id";

        /**
         * Three positional arguments to delete_exalogic_target.
         */
        public static final String DELETE_EXALOGIC_SYSTEM_SQL =
            "begin emas_mwm_util.delete_exalogic_target(?,?,?); end;";

        /**
         * Reads one named property as discType, binding name, type, then property name; no row
         * means the target lacks that property.
         */
        public static final String GET_DISCOVERY_TYPE =
            "select property_value AS discType from mgmt_target_properties mtp , mgmt_targets mt where "+
            "    mtp.target_guid = mt.target_guid " +
            "    AND mt.target_name= ? "+
            "    AND mt.target_type= ? "+
            "    AND mtp.property_name = ? ";

        /**
         * Reverse lookup: binds target type, property name and property value, and returns the
         * names of targets holding exactly that value.
         */
        public static final String GET_TARGET_WITH_TARGET_PROPERTY =
            "select mt.target_name from mgmt_targets mt, mgmt_target_properties mp "+
            "where mp.target_guid = mt.target_guid "+
            "and mt.target_type = ? "+
            "and mp.property_name = ? "+
            "and mp.property_value  = ? ";
            
        /**
         * Eleven positional arguments to get_host_list_and_metrics.
         */
        public static final String GET_HOST_LIST_AND_METRICS =
            "begin emas_mwm_util.get_host_list_and_metrics(?,?,?,?,?,?,?,?,?,?,?); end;";
            
        /**
         * Six positional arguments to get_control_software_details.
         */
        public static final String GET_CONTROL_SOFTWARE_DETAILS = 
            "begin emas_mwm_util.get_control_software_details(?,?,?,?,?,?); end;";
            
        /**
         * Eight positional arguments to get_exalogic_tree_data.
         */
        public static final String GET_TREE_DATA = 
            "begin emas_mwm_util.get_exalogic_tree_data(?,?,?,?,?,?,?,?); end;";
         
        /**
         * Binds entity type, metric group, metric column, then the value, which is compared only
         * against str_value.
         */
        public static final String GET_TARGET_NAME_FOR_GIVEN_METRIC_VALUE = 
            "select entity_name from gc$metric_latest where entity_type = ? and metric_group_name = ? and metric_column_name = ? and str_value = ?";
            
        /**
         * Four positional arguments to get_member_type_and_names_map.
         */
        public static final String GET_MEMBER_TARGET_TYPE_AND_NAMES_MAP = 
            "begin emas_mwm_util.get_member_type_and_names_map(?,?,?,?); end;";
        
        /**
         * Binds type then name and returns the control vserver tag rows of targets the system
         * contains via app_composite_contains; the description is aliased desc1, not desc, which
         * SQL reserves.
         */
        public static final String GET_CONTROL_VM_DATA_DETAILS = 
            "select vt.target_guid as guid, vt.id as type, vt.url as url, vt.description  as desc1 "+
                "from mgmt$vt_exa_ctrl_vserver_tags vt, mgmt_targets mt, gc$assoc_instances gai "+
                "where mt.target_guid = gai.source_me_guid "+
                "and mt.target_type = ? "+
                "and mt.target_name = ? "+
                "and gai.assoc_type = 'app_composite_contains' "+
                "and vt.target_guid = gai.dest_me_guid";
         
        /**
         * Binds plugin id, destination name and destination type, and returns the deployed
         * version.
         */
        public static final String GET_PLUGIN_VERSION_DEPLOYED =  
            "select version from gc$current_deployed_plugin where plugin_id =? and destination_name = ? and destination_type = ? ";
            
        /**
         * Binds target type, then the EMD URL, which must equal the stored emd_url exactly.
         */
        public static final String GET_AGENT_NAME_FROM_URL= 
        "select target_name from mgmt_targets where target_type = ? and emd_url = ?"; 
        
        /**
         * Lists one target's software tag rows with id, name, description and version, binding
         * name then type.
         */
        public static final String GET_CONTROL_SW_SUMMARY_DATA =   
        "select  vt_tags.id, vt_tags.software_name sw_name, vt_tags.description sw_desc, vt_tags.version sw_version from MGMT$VT_EXA_CTRL_VSERVER_TAGS vt_tags, mgmt_targets mt where vt_tags.target_guid = mt.target_guid and mt.target_name = ? and mt.target_type = ?";
       
        /**
         * Counts an aggregate's flat members, binding name then type; COUNT returns exactly one
         * row, zero when nothing matches.
         */
        public static final String GET_SYSTEM_MEM_COUNT = 
        "select count(1) as mem_cnt from mgmt$target_flat_members where aggregate_target_name = ? and aggregate_target_type = ?";
        
        /**
         * Counts the agents monitoring one target, name then type; it returns one row, possibly
         * zero.
         */
        public static final String GET_EXALOGIC_SYSTEM_MON_AGENT_COUNT = 
        "select count(1) as agent_cnt from mgmt$agents_monitoring_targets where target_name= ? and target_type = ? ";
        
        /**
         * Returns the EMD URLs of the monitoring agents whose agent_is_master flag is '0', binding
         * name then type; several rows are possible.
         */
        public static final String GET_EXALOGIC_SYSTEM_BACKUP_AGENT_EMD_URL = 
          "select agent_emd_url from mgmt$agents_monitoring_targets where target_name= ? and target_type = ?  and agent_is_master = '0' ";
      
        /**
         * Like the query above, but returns agent names and takes the agent_is_master value as a
         * third bind.
         */
        public static final String GET_AGENT_FOR_TARGET = 
          "select agent_name from mgmt$agents_monitoring_targets where target_name= ? and target_type = ?  and agent_is_master = ? ";
        
        /**
         * Finds sun_storage_7000 targets by appliance serial, the only bind.
         */
        public static final String GET_ZFSSA_FOR_APPL_SERIAL = 
        "select cm_target_name from cm$zfssa_system where cm_target_type = 'sun_storage_7000' and appliance_serial = ? ";
        
       }
