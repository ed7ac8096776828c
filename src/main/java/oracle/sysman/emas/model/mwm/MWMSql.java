/*
 * Holds the SQL queries and PL/SQL anonymous blocks that the model code runs against the
 * management repository, as String constants in one class with no other state. Each statement
 * marks its inputs with JDBC ? placeholders, so a caller binds values by position, in the order
 * they appear in the text. The begin...end blocks call stored packages, and any out parameter,
 * such as the ?:= result in GET_INCIDENT_COUNTS, has to be registered on a CallableStatement. The
 * statements that read TABLE(?) take a bound Oracle collection, not a scalar value. No constant
 * refers to another, so they can be used in any order.
 */
package oracle.sysman.emas.model.mwm;

/**
 * Only static String constants, with no methods. A caller binds every value positionally, so
 * changing the order of ? markers in any string changes what each caller's bind index means.
 */
public class MWMSql {

	/**
	 * The stored name is trimmed and upper-cased before the comparison but the bound value is not,
	 * so the caller must pass the name already upper-cased and trimmed. For example, a bound
	 * "myhost" never matches a stored "MyHost", while "MYHOST" does. Only rows of type 'host' are
	 * considered.
	 */
	public static final String SELECT_EMD_URL = "SELECT EMD_URL FROM MGMT_TARGETS WHERE UPPER(TRIM(TARGET_NAME)) = ? and TARGET_TYPE='host'";

	/**
	 * Binds one value, the target type, and returns every target name of that type in no set
	 * order.
	 */
	public static final String GET_HOSTS = "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ?";

	/**
	 * Seven positional arguments go to mgmt_system.create_system. Their meaning is set by that
	 * package, so the bind order must follow its signature.
	 */
	public static final String CREATE_SYSTEM = "begin mgmt_system.create_system(?,?,?,?,?,?,?); end; ";

	/**
	 * Takes the same seven-argument shape as CREATE_SYSTEM but calls modify_system.
	 */
	public static final String MODIFY_SYSTEM = "begin mgmt_system.modify_system(?,?,?,?,?,?,?); end; ";

	/**
	 * Binds the type first and then the name. Only the stored columns are trimmed, so surrounding
	 * spaces in the bound values prevent a match. A non-empty result means the target exists.
	 */
	public static final String IS_TARGET =
	"SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TRIM(TARGET_TYPE) = ? AND TRIM(TARGET_NAME) = ?";

	/**
	 * Twelve positional parameters for get_composite_target_details. Which of them are in or out
	 * is fixed by the package, so each must be bound or registered to match it.
	 */
	public static final String GET_TARGETS_SUMMARY = "begin emas_mwm_util.get_composite_target_details(?,?,?,?,?,?,?,?,?,?,?,?); end;";
	/**
	 * Uses the same twelve-parameter layout as GET_TARGETS_SUMMARY, calling the
	 * application-targets procedure.
	 */
	public static final String GET_APP_TARGETS_SUMMARY = "begin emas_mwm_util.get_j2eeapplication_targets(?,?,?,?,?,?,?,?,?,?,?,?); end;";

	public static final String HOST_TARGET_DETAILS = "begin emas_mwm_util.get_host_target_details(?,?,?,?,?,?,?,?); end;";

	//This sql uses the target property to see if there exists any duplicates.
	public static final String IS_SYSTEM_EXIST_WITH_SAME_PROPERTY =
	"SELECT t.target_guid FROM MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t where t.target_guid = p.target_guid and t.target_type=? and p.property_name=? and p.property_value=?";

	/**
	 * Returns each distinct 'Exalogic Id' value reported from one fixed OS properties source,
	 * sorted by value, with no bind parameters.
	 */
	public static final String GET_MWM_IDS = "select distinct value MWMID from MGMT$OS_PROPERTIES where source = '/var/exalogic/info/em-context.info' and name='Exalogic Id' order by value ";

	/**
	 * Binds one id value and returns each host reporting that id together with its current status.
	 * It is an inner join with mgmt_current_availability, so a host with no availability row is
	 * left out. Results are sorted by host name.
	 */
	public static final String GET_HOSTS_FOR_MWM_ID = "select distinct a.host targetNameData, avail.current_status AS availability from MGMT$OS_PROPERTIES a, MGMT_TARGETS b, mgmt_current_availability avail where b.target_type='host' and b.target_name = a.host and a.source = '/var/exalogic/info/em-context.info' and a.name='Exalogic Id' and a.value=? and b.target_guid = avail.target_guid"
			+
			" order by a.host";

	public static final String GET_TARGET_GUID = "select target_guid from mgmt_targets where target_type=? and target_name=?";

	/**
	 * Binds the target guid, property name, property type and property value, in that order.
	 */
	public static final String INSERT_INSTANCE_PROPERTY = "insert into mgmt_target_properties (target_guid, property_name,"
			+ "property_type,property_value) values(?, ?, ?, ?)";

	/**
	 * The two binds go straight to mgmt_target.get_target_guid to identify the source target.
	 * Every associated target of type 'host' with an availability row is returned, sorted by name.
	 */
	public static final String GET_HOSTS_FOR_EXALOGIC = "select mt.target_name targetNameData,"
			+ "avail.current_status AS availability"
			+ " from mgmt_targets mt, gc_assoc_instances gai,"
			+ "mgmt_current_availability avail where mt.target_guid=gai.dest_me_guid and"
			+ " gai.source_me_guid=mgmt_target.get_target_guid(?,?) and mt.target_type='host' and mt.target_guid = avail.target_guid"
			+ " order by mt.target_name";

	/**
	 * Reads the 'ExalogicId' target property for one target. The bind order is target name, then
	 * target type, the reverse of the get_target_guid calls nearby.
	 */
	public static final String GET_MWM_ID = "select property_value MWMID from MGMT_TARGET_PROPERTIES MTP, MGMT_TARGETS mt "
			+ "               where mtp.target_guid = mt.target_guid"
			+ "               and mt.target_name=? and mt.target_type=?"
			+ "               and mtp.property_name='ExalogicId' ";

	/**
	 * Unlike GET_HOSTS_FOR_EXALOGIC, it has no association type or target type filter. It returns
	 * every associated destination that has an availability row, with its name, type and status.
	 */
	public static final String GET_CHILD_TGTS_STATUS = "select mt.target_name targetNameData, mt.target_type targetTypeData, avail.current_status AS availability"
			+ " from mgmt_targets mt, gc_assoc_instances gai,mgmt_current_availability avail"
			+ " where mt.target_guid=gai.dest_me_guid and"
			+ " gai.source_me_guid=mgmt_target.get_target_guid(?,?)and mt.target_guid = avail.target_guid";

	/**
	 * Takes four binds: the source name, the source type, the wanted destination type, and the
	 * association type. It yields the name of each destination reached through that association.
	 */
	public static final String GET_ASSOC_TARGET = "SELECT mt.TARGET_NAME "
			+ "      FROM GC$ASSOC_INSTANCES gc_assocs, MGMT_TARGETS mt, MGMT_TARGETS src"
			+ "     WHERE gc_assocs.SOURCE_ME_GUID = src.target_guid "
			+ "     and src.target_name = ?"
			+ "     and src.target_type = ? "
			+ "     AND mt.TARGET_TYPE = ? "
			+ "     AND gc_assocs.ASSOC_TYPE = ? " + "     AND gc_assocs.DEST_ME_GUID = mt.TARGET_GUID ";

	//Note: the query returns rows only for members that have an access point defined
	public static final String GET_TARGETS_BY_AP = "SELECT distinct assocs.MEMBER_TARGET_NAME as NAME, assocs.MEMBER_TARGET_TYPE as TYPE, ap.target_type as APTYPE "
			+ "      FROM mgmt$target_flat_members assocs, GC_ACCESS_POINT_DETAILS ap"
			+ "      WHERE assocs.AGGREGATE_TARGET_NAME = ? AND assocs.AGGREGATE_TARGET_TYPE = ? "
			+ "      AND assocs.MEMBER_TARGET_GUID = ap.parent_target_guid";

	/**
	 * The first ? is a collection of type names, matched through its column_value, followed by the
	 * source name, source type and association type. Destinations of any type in the collection
	 * come back with their name and type.
	 */
	public static final String GET_ASSOCIATED_TARGET_TYPE_AND_NAME = "SELECT mt.TARGET_NAME as NAME, mt.TARGET_TYPE as TYPE"
			+ "     FROM GC$ASSOC_INSTANCES gc_assocs, MGMT_TARGETS mt, MGMT_TARGETS src , TABLE(?) types"
			+ "     WHERE gc_assocs.SOURCE_ME_GUID = src.target_guid "
			+ "     and src.target_name = ?"
			+ "     and src.target_type = ? "
			+ "     AND mt.TARGET_TYPE= types.column_value "
			+ "     AND gc_assocs.ASSOC_TYPE = ? " + "     AND gc_assocs.DEST_ME_GUID = mt.TARGET_GUID ";

	/**
	 * The outer join keeps fabric servers whose host guid matches no target, and returns a null
	 * TARGET_NAME for them. Only rows from the snapshot flagged IS_CURRENT='Y' of the target
	 * picked by the type and name binds are read.
	 */
	public static final String GET_FABRIC_SERVERS = "SELECT OJN, UFN, MEMORY, CPUS, IP, HOST_TARGET_GUID, MT.TARGET_NAME FROM MGMT_EMX_FAB_SERVER ocfp_servers LEFT OUTER JOIN MGMT_TARGETS MT ON HOST_TARGET_GUID = MT.TARGET_GUID, GC$ECM_GEN_SNAPSHOT gen_ss "
			+ "WHERE ocfp_servers.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "
			+ "AND gen_ss.TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TARGET_NAME = ?) "
			+ "AND gen_ss.IS_CURRENT='Y'";

	/**
	 * Same snapshot filter and bind order (type, then name) as GET_FABRIC_SERVERS, but it reads
	 * switches, and no target join is needed.
	 */
	public static final String GET_FABRIC_SWITCHES = "SELECT OJN, UFN, LOCATION, IP FROM MGMT_EMX_FAB_SWITCH ocfp_switches, GC$ECM_GEN_SNAPSHOT gen_ss "
			+ "WHERE ocfp_switches.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "
			+ "AND gen_ss.TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TARGET_NAME = ?) "
			+ "AND gen_ss.IS_CURRENT='Y'";

	/**
	 * Binds one id value. It counts distinct system targets of either listed type that carry that
	 * 'ExalogicId' property and contain at least one 'oracle_si_rack' through
	 * 'app_composite_contains'. A system with two such racks still counts once because of
	 * count(unique ...).
	 */
	public static final String SAME_ID_EXALOGIC_COUNT = "SELECT count(unique t.target_guid) FROM mgmt$target_properties p, mgmt_targets t, GC$ASSOC_INSTANCES g, MGMT_TARGETS t2 where t.target_guid = p.target_guid and t.target_type in ('exalogic_system', 'opcm_system') "
			+ " and p.property_name='ExalogicId' and p.property_value=? "
			+ " and t.target_guid = g.source_me_guid and g.dest_me_guid = t2.target_guid and g.assoc_type = 'app_composite_contains' and t2.target_type = 'oracle_si_rack'";

	/**
	 * Storage version of GET_FABRIC_SWITCHES, with the same columns and the same type-then-name
	 * binds.
	 */
	public static final String GET_FABRIC_STORAGE = "SELECT OJN, UFN, LOCATION, IP FROM MGMT_EMX_FAB_STORAGE ocfp_storage, GC$ECM_GEN_SNAPSHOT gen_ss "
			+ "WHERE ocfp_storage.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "
			+ "AND gen_ss.TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TARGET_NAME = ?) "
			+ "AND gen_ss.IS_CURRENT='Y'";

	/**
	 * Five positional parameters for get_target_metrics, laid out as that procedure requires.
	 */
	public static final String GET_METRICS_FOR_TARGETS = "begin emas_mwm_util.get_target_metrics(?,?,?,?,?); end;";

	/**
	 * Binds the target name and then the type. It is an inner join, so a target with no
	 * availability row gives an empty result, not a null status.
	 */
	public static final String GET_TARGET_STATUS = "select avail.current_status AS availability from mgmt_targets mt,"
			+ "mgmt_current_availability avail "
			+ " where mt.target_name = ? and mt.target_type = ? and mt.target_guid = avail.target_guid";

	public static final String GET_ALL_TARGETS_OF_TYPE = "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ?";

	/**
	 * The first ? receives the function's return value and must be registered as an out parameter.
	 * The single input argument is therefore bound at index 2.
	 */
	public static final String GET_INCIDENT_COUNTS = "begin ?:= EMAS_MWM_UTIL.GET_TARGET_INCIDENT_COUNTS(?); end;";

	/**
	 * Binds the aggregate name and then its type. The component step gathers ILOM, InfiniBand
	 * switch and Cisco switch members, and NVL uses each one's 'ObjectName' property or falls back
	 * to its target name. The first UNION branch returns the switches themselves, with
	 * ilomTargetGUIDData set to their own guid. The second branch returns the listed target types
	 * deployed_on an ILOM, carrying that ILOM's guid and object name. UNION also drops duplicate
	 * rows across the branches.
	 */
	public static final String GET_RACK_COMPONENTS = "WITH component AS " +
			"           (  " + "            select member_target_guid as comp_guid  "
			+ "            from mgmt$target_flat_members " + "            where aggregate_target_name=? "
			+ "            and aggregate_target_type=? " + "            and member_target_type IN ('oracle_exa_ilom','oracle_ibswitch','oracle_exa_cisco_switch') "
			+ "           ), " + "   comp_objn as" + "    ( " + "      select c.comp_guid as comp_guid1, mtp.property_value as comp_objn"
			+ "       from component c, mgmt_target_properties mtp  "
			+ "         where c.comp_guid     = mtp.target_guid  "
			+ "          AND mtp.property_name = 'ObjectName'  " + "          AND mtp.property_type = 'INSTANCE' "
			+ "      ), " + "   comp_target AS" + "   (SELECT mt.target_guid AS guid,  "
			+ "            mt.target_type       AS type1, "
			+ "            mt.display_name       AS disp_name,"
			+ "            NVL(con.comp_objn, mt.target_name)   AS ojn"
			+ "            FROM mgmt_targets mt,  " + "            component c,  "
			+ "            comp_objn con  "
			+ "           WHERE c.comp_guid     = mt.target_guid "
			+ "           AND c.comp_guid     = con.comp_guid1 (+) "
			+ "           ) "
			+ "           SELECT c.guid targetGUIDData,c.type1 targetTypeData,c.disp_name displayNameData, "
			+ "           c.ojn ObjectName, avail.current_status availability,c.guid ilomTargetGUIDData "
			+ "           FROM comp_target c ,mgmt_current_availability avail "
			+ "          WHERE c.type1 IN  ('oracle_ibswitch','oracle_exa_cisco_switch')  and c.guid = avail.target_guid "
			+ "    union "
			+ "           select mt.target_guid ,mt.target_type,mt.display_name,c.ojn, "
			+ "           avail.current_status,c.guid"
			+ "            from gc_assoc_instances gc, mgmt_targets mt , comp_target c , mgmt_current_availability avail  "
			+ "           where gc.assoc_type='deployed_on' "
			+ "             and gc.dest_me_guid = c.guid "
			+ "             and mt.target_guid = gc.source_me_guid "
			+ "             and c.type1 = 'oracle_exa_ilom' "
			+ "             and mt.target_type IN ('oracle_si_virtual_platform','host','oracle_vm_server','sun_storage_7000')"
			+ "    and mt.target_guid = avail.target_guid   ";

	/**
	 * Binds the aggregate name and then its type. It merges two metric sources into one guid and
	 * value list: the 'Front' column of 'SwitchTemperatures' and the 'SensorReading' column of
	 * 'TemperatureSensors' for key 'T_AMB'. Members with neither metric produce no row.
	 */
	public static final String GET_COMPONENT_METRICS = "WITH component AS " +
			"           (  " + "            select member_target_guid as comp_guid  "
			+ "            from mgmt$target_flat_members " + "            where aggregate_target_name= ? "
			+ "            and aggregate_target_type= ? "
			+ "            and member_target_type IN ('oracle_exa_ilom','oracle_ibswitch') " + "           ) "
			+ "        SELECT gm.entity_guid targetGUIDData,gm.value temperatureData "
			+ "                FROM gc$metric_latest gm ,component c "
			+ "                WHERE c.comp_guid         = gm.entity_guid "
			+ "                         AND gm.metric_group_name  = 'SwitchTemperatures' "
			+ "                AND gm.metric_column_name = 'Front' " + "                UNION "
			+ "                SELECT gm.entity_guid ,gm.value"
			+ "                FROM gc$metric_latest gm ,component c "
			+ "                WHERE c.comp_guid         = gm.entity_guid "
			+ "                   AND gm.metric_group_name  = 'TemperatureSensors' "
			+ "                AND gm.metric_column_name = 'SensorReading' "
			+ "                AND gm.key_part_1         = 'T_AMB'";

	/**
	 * Binds the system name and then its type. Each schematic row of a contained target gives
	 * position and occupancy. The scalar subquery fetches the display name per row and returns
	 * null when no target has that guid.
	 */
	public static final String GET_RACK_SCHEMATIC = "          select mrs.CM_TARGET_GUID targetGUIDData, (select mt.display_name from mgmt_targets mt " +
			"          where mrs.CM_TARGET_GUID = mt.target_guid) targetName,  " +
			"           mrs.OC_OBJECT_NAME ObjectName, mrs.RACK_POSITION RackPosition, mrs.OCCUPANCY CompSize    "
			+ "         from EMAS_RACK_SCHEMATIC_LATEST mrs, gc_assoc_instances gai, mgmt_targets mt    "
			+ "        where mt.target_name = ?    " + "         and mt.target_type = ?    "
			+ "         and gai.source_me_guid = mt.target_guid    "
			+ "         and gai.assoc_type = 'app_composite_contains'    "
			+ "        and gai.dest_me_guid = mrs.CM_TARGET_GUID";

	/**
	 * Binds the system name and then its type. It returns the guid and display name of contained
	 * targets whose type is 'exa_rack'.
	 */
	public static final String GET_RACKS = "         select mt1.target_guid targetGUIDData, mt1.display_name targetName  " + "                       from gc_assoc_instances gai, mgmt_targets mt , mgmt_targets mt1   "
			+ "                    where mt.target_name = ?   " + "                   and mt.target_type = ?   "
			+ "                  and gai.source_me_guid = mt.target_guid   "
			+ "                   and gai.assoc_type = 'app_composite_contains'   "
			+ "                    and mt1.target_guid = gai.dest_me_guid " + "                   and mt1.target_type = 'exa_rack'";

	/**
	 * The type bind comes before the name here, inside exaSystem. The (+) outer join on
	 * availability keeps every listed member type even when it has no availability row, with null
	 * status columns. Each row also carries the system guid as parentGuid.
	 */
	public static final String GET_OVERVIEW_DATA = "with exaSystem as (  select target_guid as exalogic_guid from mgmt_targets where target_type = ? and target_name = ? ), system_targets as ( "
			+ "                        select member_target_name as comp_name, member_target_type as comp_type, member_target_guid as comp_guid, exalogic_guid as system_guid  "
			+ "                        from mgmt$target_flat_members, exaSystem  "
			+ "                         where  "
			+ "                        aggregate_target_guid = exalogic_guid and  "
			+ "                        member_target_type in ('exa_rack','oracle_exa_ilom', 'oracle_ibswitch', 'oracle_exa_pdu', 'oracle_exa_cisco_switch', 'sun_storage_7000', 'oracle_si_rack','oracle_si_server_map', 'oracle_si_netswitch', 'oracle_si_zfssa_storage_server', 'oracle_si_pdu') "
			+ "                       ) " + "       select"
			+ " rt.comp_name as childName, rt.comp_type as childType, avail.current_status AS availability, avail.current_sub_status AS sub_status, avail.brownout_status AS brownout_status, "
			+ " rt.comp_guid as childGuid, rt.system_guid as parentGuid "
			+ "       from system_targets rt,mgmt_current_availability avail "
			+ "        where rt.comp_guid = avail.target_guid(+) ";

	/**
	 * Binds the type and then the name. The UNION adds the system's own guid to its flattened
	 * members, so incidents on the system itself are counted too. Suppressed and ADR-aware
	 * incidents are excluded. The severity codes 32, 16 and 8 are summed into the columns named
	 * for them. With no matching incidents the query still returns one row, but each SUM is null,
	 * not zero.
	 */
	public static final String GET_INCIDENT_OVERVIEW_HARDWARE = "with exalogic as " + " (select target_guid from mgmt_targets " + " where target_type = ? " + " and target_name = ?), "
			+ " members as( " + " select member_target_guid as guid " + "  from mgmt$target_flat_members mgmt,exalogic ex "
			+ " where mgmt.aggregate_target_guid = ex.target_guid " + "  UNION "
			+ " select target_guid from exalogic " + " ) " + " select "
			+ " SUM(DECODE(inc.severity,32,1,0)) as fatal_count, "
			+ "    SUM(DECODE(inc.severity,16,1,0)) as  critical_count, "
			+ " SUM(DECODE(inc.severity,8,1,0)) as warning_count, "
			+ " SUM(DECODE(inc.IS_ESCALATED,1,1,0)) as escalated_count " + " from members gai,GC_OPEN_INCIDENT_TARGET inci, GC_OPEN_INCIDENTS inc "
			+ " where inci.target_guid = gai.guid " + " AND inci.incident_id = inc.incident_id " + " AND inc.suppressed = 0 "
			+ "  AND inc.is_adr_aware = 0 ";

	/**
	 * Three positional arguments for delete_exalogic_target.
	 */
	public static final String DELETE_EXALOGIC_SYSTEM_SQL = "begin emas_mwm_util.delete_exalogic_target(?,?,?); end;";

	/**
	 * Two positional arguments for mgmt_admin.delete_target.
	 */
	public static final String DELETE_SINGLE_TARGET_SQL = "begin mgmt_admin.delete_target(?,?); end;";

	//Note: the query does not return rows for members that have no access point defined
	public static final String GET_AP_OF_TYPE = "select ap.target_name, ap.target_type from gc_access_point_details ap, mgmt$target_flat_members assoc "
			+ "where ap.parent_target_guid = assoc.member_target_guid and ap.target_type = ? and "
			+ "assoc.aggregate_target_name = ? and assoc.aggregate_target_type = ? ";

	/**
	 * Binds the target name, the target type and the property name. It reads
	 * mgmt_target_properties, whereas GET_DISCOVERY_CATEGORY reads gc$target_properties with the
	 * same binds.
	 */
	public static final String GET_DISCO_PROPERTY = "select property_value AS propVal from mgmt_target_properties mtp "
			+ ", mgmt_targets mt where "
			+ "    mtp.target_guid = mt.target_guid "
			+ "    AND mt.target_name= ? "
			+ "    AND mt.target_type= ? "
			+ "    AND mtp.property_name = ? ";

	/**
	 * The first ? is a collection of property names, followed by the type and the name. Only
	 * properties named in the collection come back, as name and value pairs.
	 */
	public static final String GET_EXALOGIC_DISC_PROPS = "select property_name, property_value from mgmt$target_properties, TABLE(?) proplist where target_type= ? AND target_name= ? "
			+ "AND property_name = proplist.column_value ";

	/**
	 * Binds the type, then the property name, then the value. It returns every target of that type
	 * whose property equals the value, so more than one row is possible.
	 */
	public static final String GET_TARGET_WITH_TARGET_PROPERTY = "select mt.target_name from mgmt_targets mt, mgmt_target_properties mp where mp.target_guid = mt.target_guid " + "and mt.target_type = ? "
			+ "and mp.property_name = ? " + "and mp.property_value  = ? ";

	/**
	 * Eleven positional parameters for get_host_list_and_metrics.
	 */
	public static final String GET_HOST_LIST_AND_METRICS = "begin emas_mwm_util.get_host_list_and_metrics(?,?,?,?,?,?,?,?,?,?,?); end;";

	/**
	 * Six positional parameters for get_control_software_details.
	 */
	public static final String GET_CONTROL_SOFTWARE_DETAILS = "begin emas_mwm_util.get_control_software_details(?,?,?,?,?,?); end;";

	/**
	 * Eight positional parameters for get_exalogic_tree_data.
	 */
	public static final String GET_TREE_DATA = "begin emas_mwm_util.get_exalogic_tree_data(?,?,?,?,?,?,?,?); end;";

	/**
	 * The match is on str_value, so the bound metric value is compared as a string. The binds are
	 * entity type, metric group, metric column and value.
	 */
	public static final String GET_TARGET_NAME_FOR_GIVEN_METRIC_VALUE = "select entity_name from gc$metric_latest "
			+ "where entity_type = ? and metric_group_name = ? and metric_column_name = ? and str_value = ?";

	/**
	 * Four positional parameters for get_member_type_and_names_map.
	 */
	public static final String GET_MEMBER_TARGET_TYPE_AND_NAMES_MAP = "begin emas_mwm_util.get_member_type_and_names_map(?,?,?,?); end;";

	/**
	 * Binds the system type and then its name. It returns the tag rows of each target contained
	 * through 'app_composite_contains'. desc1 is an alias for the description column.
	 */
	public static final String GET_CONTROL_VM_DATA_DETAILS = "select vt.target_guid as guid, vt.id as type, vt.url as url, vt.description  as desc1 from mgmt$vt_exa_ctrl_vserver_tags vt, "
			+ "mgmt_targets mt, gc$assoc_instances gai where mt.target_guid = gai.source_me_guid and mt.target_type = ? and mt.target_name = ? "
			+ "and gai.assoc_type = 'app_composite_contains' and vt.target_guid = gai.dest_me_guid";

	/**
	 * Binds the plugin id and then the destination name.
	 */
	public static final String GET_PLUGIN_AGENT_VERSION = "select version from gc$current_deployed_plugin where plugin_id =? and destination_name = ?";

	/**
	 * Binds the target type and then the URL. The URL must equal the stored emd_url exactly.
	 */
	public static final String GET_AGENT_NAME_FROM_URL = "select target_name from mgmt_targets where target_type = ? and emd_url = ?";

	/**
	 * Binds the target name and then the type. It returns the id, name, description and version of
	 * each tag row for that target.
	 */
	public static final String GET_CONTROL_SW_SUMMARY_DATA = "select "
			+ " vt_tags.id, vt_tags.software_name sw_name, vt_tags.description sw_desc, vt_tags.version sw_version" + " from"
			+ " MGMT$VT_EXA_CTRL_VSERVER_TAGS vt_tags, mgmt_targets mt" + " where"
			+ " vt_tags.target_guid = mt.target_guid and mt.target_name = ? and mt.target_type = ?";

	/**
	 * Binds the aggregate name and then its type. count(1) returns 0, not an empty result, when
	 * the system has no members.
	 */
	public static final String GET_SYSTEM_MEM_COUNT = "select count(1) as mem_cnt from mgmt$target_flat_members where aggregate_target_name = ? "
			+ "and aggregate_target_type = ?";

	/**
	 * Four binds: the host name and type for the first branch, then the VM name and type for the
	 * second. The first branch finds 'oracle_database' targets hosted_by that host. The second
	 * finds 'oracle_vm_manager' aggregates that contain the VM. Both branches need an availability
	 * row.
	 */
	public static String GET_CONTROL_STATUS_TARGET = "select tgt.target_name as targetNameData, tgt.target_type as targetTypeData, tgt.display_name as displayNameData, avail.current_status as availability from gc$assoc_instances assoc, "
			+ "mgmt_targets tgt, mgmt_targets host, mgmt_current_availability avail "
			+ "where tgt.target_guid = avail.target_guid and host.target_name = ? and host.target_type = ? "
			+ "and host.target_guid = assoc.dest_me_guid and assoc.source_me_guid = tgt.target_guid and tgt.target_type =  'oracle_database' and assoc.assoc_type = 'hosted_by' "
			+ "UNION "
			+ "select tgt.target_name as targetNameData, tgt.target_type as targetTypeData, tgt.display_name as displayNameData, avail.current_status as availability from mgmt$target_flat_members assoc, "
			+ "mgmt_targets tgt,mgmt_targets vm, mgmt_current_availability avail where tgt.target_guid = avail.target_guid and vm.target_name = ? and vm.target_type = ? "
			+ "and vm.target_guid = assoc.member_target_guid and assoc.aggregate_target_guid = tgt.target_guid and tgt.target_type = 'oracle_vm_manager'";

	/**
	 * Binds the entity name and then its type. It reads the latest 'Status' values of
	 * 'control_software_response', returning key parts 1 and 3 as the software name and type.
	 */
	public static String GET_CONTROL_STATUS_NON_TARGET = "SELECT key_part_1 as swName, key_part_3 as type, value AS availability FROM gc_metric_values_latest WHERE entity_name = ? "
			+ "AND entity_type = ? AND metric_group_name = 'control_software_response' AND "
			+ "    metric_column_name = 'Status'";
	
	/**
	 * Binds the target name, type and property name, in that order.
	 */
	public static final String GET_DISCOVERY_CATEGORY = "select property_value from gc$target_properties gp, mgmt_targets mt where gp.target_guid = mt.target_guid and mt.target_name = ? " + 
							  "and mt.target_type = ? and gp.property_name = ?  ";

	//get the monitoring agent details for exalogic
	public static final String GET_BACKUP_MON_AGENT_FOR_EXALOGIC = " select  mt1.target_name , mt1.target_type, mt1.agent_emd_url as Master_Agent, mt2.agent_emd_url as Slave_Agent "
		+ "     from  mgmt$agents_monitoring_targets mt1, mgmt$agents_monitoring_targets mt2 , mgmt$target_flat_members mtfm    "
		+ "    where mtfm.aggregate_target_name = ?  "
		+ "    and mtfm.aggregate_target_type= ?  "
		+ "    and mtfm.member_target_type in ('oracle_ibnetwork','oracle_exa_ilom','oracle_exa_pdu','oracle_ibswitch','oracle_exa_cisco_switch','exa_rack')    "
		+ "    and mt1.target_type = mtfm.member_target_type   "
		+ "    and mt2.target_type = mtfm.member_target_type    "
		+ "   and mt1.agent_is_master = '1'    "
		+ "   and mt1.target_guid = mt2.target_guid    "
		+ "    and mt2.agent_is_master = '0'   "
		+ "  union   "
		+ "  select  mt1.target_name , mt1.target_type, mt1.agent_emd_url as Master_Agent, mt2.agent_emd_url as Slave_Agent   "
		+ "   from  mgmt$agents_monitoring_targets mt1, mgmt$agents_monitoring_targets mt2   "
		+ "   where mt1.target_name = ?   "
		+ "   and mt1.target_type= ?   "
		+ "   and mt1.agent_is_master = '1'    "
		+ "   and mt1.target_guid = mt2.target_guid    "
		+ "    and mt2.agent_is_master = '0' ";
	
	/**
	 * Four binds in the same order as GET_BACKUP_MON_AGENT_FOR_EXALOGIC, but only the agent
	 * flagged master is returned for the listed member types and for the system itself.
	 */
	public static final String GET_MON_AGENT_FOR_EXALOGIC = "select mt.target_name, mt.target_type, mt.agent_emd_url    " +
			"from mgmt$target_flat_members mtfm, mgmt$agents_monitoring_targets mt    " +
			"where mtfm.aggregate_target_name= ?    and mtfm.aggregate_target_type= ?    " +
			"and mtfm.member_target_name = mt.target_name    " +
			"and mtfm.member_target_type = mt.target_type    " +
			"and member_target_type in ('oracle_ibnetwork','oracle_exa_ilom','oracle_exa_pdu','oracle_ibswitch','oracle_exa_cisco_switch','exa_rack')\n"
			+ "    and mt.agent_is_master = '1'  union  select mt.target_name, mt.target_type, mt.agent_emd_url  "
			+ "from mgmt$agents_monitoring_targets mt  where target_name = ?    and target_type = ?    and agent_is_master= '1' ";
	
	/**
	 * Counts every monitoring agent row for the target, master or not. For example, one master and
	 * one non-master gives 2.
	 */
	public static final String GET_EXALOGIC_SYSTEM_MON_AGENT_COUNT = "select count(1) as agent_cnt from mgmt$agents_monitoring_targets "
			+ "where target_name= ? and target_type = ? ";
	
	//query to get Heatmap metrics for vm servers
	public static final String GET_HEAT_MAP_FOR_VM_SERVERS = "with t1 as ( "
			+ " select mt.member_target_name as ovsName, mt.member_target_type as ovsType ,mt.member_target_guid as ovsGuid "
			+ " from mgmt$target_flat_members mt "
			+ "where mt.aggregate_target_name = ? "
			+ "and mt.aggregate_target_type = ? "
			+ "and mt.member_target_type = 'oracle_vm_server' "			
			+ "), "			
			+ "mem as ( "			
			+ "select v1.entity_name, v1.entity_type, round(avg(v1.value),2) as AVG_MEM "
			+ "from t1, gc$metric_values v1 "
			+ "where  t1.ovsName = v1.entity_name "
			+ "  and    t1.ovsType = v1.entity_type "
			+ "and v1.metric_group_name = 'OVMServer_Load' "
			+ "and v1.metric_column_name = 'memutil'  "
			+ "and v1.collection_time_utc >=  mgmt_global.sysdate_utc - 1 "
			+ "and v1.collection_time_utc < mgmt_global.sysdate_utc "
			+ "group by v1.entity_name, v1.entity_type "
			+ "), "			
			+ "cpu as ( "			
			+ "select v2.entity_name, v2.entity_type, round(avg(v2.value),2) as AVG_CPU "
			+ "from t1, gc$metric_values v2 "
			+ "where  t1.ovsName = v2.entity_name "
			+ "  and    t1.ovsType = v2.entity_type "
			+ "and v2.metric_group_name = 'OVMServer_Load' "
			+ "and v2.metric_column_name = 'cpuutil' "
			+ "and v2.collection_time_utc >=  mgmt_global.sysdate_utc - 1 "
			+ "and v2.collection_time_utc < mgmt_global.sysdate_utc "
			+ "group by v2.entity_name, v2.entity_type "
			+ "), "			
			+ "vCPU as ( "
			+ "Select vt.target_guid, vt.num_vcpus as ALLOCATED_VCPU, (vt.num_cores_per_sock * vt.num_pop_proc_socks * vt.num_threads_per_core) as TOTAL_VCPU , vt.memory_mb as TOTAL_MEM, vt.available_mem_mb as AVAIL_MEM "
			+ "from t1, mgmt$vt_vs_hw_cfg vt "
			+ "where t1.ovsGuid = vt.target_guid "
			+ ") "
			+ "select t1.ovsName as NAME, "
			+ "        mem.AVG_MEM as AVG_MEM, "
			+ "        cpu.AVG_CPU as AVG_CPU, "
			+ "        vCPU.ALLOCATED_VCPU as ALLOCATED_VCPU, "
			+ "        vCPU. TOTAL_MEM as  TOTAL_MEM, "
			+ "        vCPU.AVAIL_MEM as AVAIL_MEM,"
			+ "       vCPU.TOTAL_VCPU as TOTAL_VCPU "
			+ "from t1, mem, cpu, vCPU "
			+ "where t1.ovsName = mem.entity_name and t1.ovsType =  mem.entity_type and t1.ovsName = cpu.entity_name and t1.ovsType =  cpu.entity_type and t1.ovsGuid = vCPU.target_guid ";
	
	/**
	 * Binds the entity name, entity type, metric group and metric column. The latest value may
	 * give more than one row when the metric has key parts.
	 */
	public static final String GET_VALUE_FROM_METRIC = "select value from gc$metric_latest  "
			+ "where entity_name = ? and entity_type = ? and metric_group_name = ? and metric_column_name = ? ";
	
	/**
	 * Binds the member name, member type and the aggregate type wanted. It returns every aggregate
	 * of that type containing the member.
	 */
	public static final String GET_ASSOCIATED_MEMBER = "select aggregate_target_name from mgmt$target_flat_members " +
			"where member_target_name = ? and member_target_type = ? and aggregate_target_type = ? ";
	
	/**
	 * Binds the aggregate name and then its type. From members of type 'oracle_si_host_remote' it
	 * follows 'deployed_on' to their destination. It then returns each 'oracle_si_rack' aggregate
	 * of that destination with the destination's name as SERVERNAME.
	 */
	public static final String GET_RACK_AND_SERVER_FOR_ZFS = "Select m2.aggregate_target_name as RACKNAME, m2.member_target_name as SERVERNAME "
			+ "    from mgmt$target_flat_members m1, gc$assoc_instances g1, mgmt$target_flat_members m2"
			+ "    where m1.aggregate_target_name = ?"
			+ "    and m1.aggregate_target_type = ? "
			+ "    and m1.member_target_type = 'oracle_si_host_remote'"
			+ "    and m1.member_target_guid = g1.source_me_guid"
			+ "    and g1.assoc_type = 'deployed_on'"
			+ "    and m2.member_target_guid = g1.dest_me_guid"
			+ "    and m2.aggregate_target_type = 'oracle_si_rack' ";
		
	/**
	 * Binds the parent target name, its type and the access point type. It returns the name of
	 * each matching access point.
	 */
	public static final String GET_AP_TARGET_NAME_FOR_GIVEN_MAP = "select ap.target_name as NAME from mgmT$target mt, gc_access_points ap "
			+ "where mt.target_name = ? and mt.target_type = ? and ap.parent_target_guid = mt.target_guid and ap.target_type = ? ";
	
	public static final String GET_VALUE_FROM_MAP_CONFIG_METRIC = "select ? from ? " 
					   + "where cm_target_name = ? and cm_target_type = ? ";
	/**
	 * Binds one aggregate name, matched against either of the two listed aggregate types. VM
	 * labels are filtered by the case-insensitive regular expression (flag 'i'). The inner joins
	 * keep only VMs that have an availability row and a 'host' member, and the result has one row
	 * per host member.
	 */
	public static final String FETCH_DISCOVERED_VMS = "SELECT mt3.target_guid vmguid, mt3.target_name vmName, mt3.target_type targetType, " +
			"mt3.display_name displayName, mt3.type_display_name typeDisplayName, avail.current_status,  COALESCE(mt2.member_target_name, 'n/a') as hostname, " +
			"mt2.member_target_guid hostguid, vd.label " +
			"FROM mgmt$target_flat_members mt1 JOIN MGMT$VI_NM_OSV_CFG_DETAILS vd ON vd.cm_target_guid=mt1.member_target_guid " +
			"AND mt1.aggregate_target_name = ? AND mt1.aggregate_target_type in ('opcm_control','exalogic_control') " +
			" AND mt1.member_target_type = 'oracle_si_virtual_server' AND regexp_like (vd.label, '(ci(pc-|db-|psm-|sim-(oid|iam|ohs)-|grill|lb(i|e)-).*|.*-(sdi|ics).*-instance)','i') " +
			"JOIN mgmt_targets mt3 on mt3.target_guid = mt1.member_target_guid " +
			"JOIN mgmt_current_availability avail on avail.target_guid = mt3.target_guid " +
			"JOIN mgmt$target_flat_members mt2 on mt2.aggregate_target_guid = mt3.target_guid " +
			"AND mt2.member_target_type = 'host'";
	
	/**
	 * Uses the same aggregate bind, label filter and host join as FETCH_DISCOVERED_VMS, but
	 * returns only the label and host name, with no availability join.
	 */
	public static final String FETCH_DISCOVERED_VM_HOSTS = "SELECT vd.label, mt2.member_target_name hostname " +
			"FROM mgmt$target_flat_members mt1 JOIN MGMT$VI_NM_OSV_CFG_DETAILS vd ON vd.cm_target_guid=mt1.member_target_guid " +
			"AND mt1.aggregate_target_name = ? AND mt1.aggregate_target_type in ('opcm_control','exalogic_control') " +
			"AND mt1.member_target_type = 'oracle_si_virtual_server' AND regexp_like (vd.label, '(ci(pc-|db-|psm-|sim-(oid|iam|ohs)-|grill|lb(i|e)-).*|.*-(sdi|ics).*-instance)','i') " +
			"JOIN mgmt_targets mt3 on mt3.target_guid = mt1.member_target_guid " +
			"JOIN mgmt$target_flat_members mt2 on mt2.aggregate_target_guid = mt3.target_guid " +
			"AND mt2.member_target_type = 'host'";
	
	/**
	 * The one ? is a collection of host guids that targets must be associated with. Apache, LDAP,
	 * J2EE application, OIM and OAM targets pass only if their display name matches the first
	 * pattern and not the 'logout' or 'admin' pattern. OTD instances and databases pass on the
	 * hosted_by association alone. The left outer join adds the parent cluster and its status
	 * where membership exists, and otherwise the parent columns are null.
	 */
	public static final String FETCH_CONTROL_SERVICEDATA =	" SELECT " +
			"           mt1.target_guid  childguid, mt1.target_name childname, mt1.target_type childtype, " +
			"            mt1.display_name childdisplayName, mt1.type_display_name childtypeDisplayName, " +
			"           avail.current_status childstatus, mt1.host_name childhostname " + 
			"          ,mt2.target_guid parentguid, mt2.target_name parentname, mt2.target_type parenttype, " +
			"          mt2.display_name parentdisplayName, mt2.type_display_name parenttypeDisplayName, " +
			"          avail1.current_status parentstatus, mt2.host_name parenthostname " +
			"    FROM " +
			"           mgmt_targets mt1 JOIN gc$assoc_instances gc " +
			"           on gc.source_me_guid = mt1.target_guid " +
			"           JOIN TABLE(?) hostguids on gc.dest_me_guid = hostguids.column_value " +
			"           JOIN mgmt_current_availability avail on avail.target_guid = mt1.target_guid " +
			"           LEFT OUTER JOIN (mgmt$target_members mtm JOIN mgmt_targets mt2 on mt2.target_guid = mtm.aggregate_target_guid " +
			"           JOIN mgmt_current_availability avail1 on avail1.target_guid = mt2.target_guid " +
			"           ) on " +
			"           mtm.member_target_guid = mt1.target_guid " +
			"           and (mtm.member_target_type in ('oracle_otd_instance', 'oracle_database','oracle_apache', 'oracle_ldap', 'j2ee_application', 'oracle_oim', 'oracle_oam')" +
			"           and mtm.aggregate_target_type in ('oracle_otd_cluster', 'oracle_dbsys','j2ee_application_cluster', 'oracle_oim_cluster','oracle_oam_cluster')) " +
			"           where " +
			"           (mt1.target_type in ('oracle_apache', 'oracle_ldap', 'j2ee_application', 'oracle_oim', 'oracle_oam') and regexp_like (mt1.display_name, '.*(oam|oim|sm_ear|SDI|oid|ohs).*|^tas$|^cp-exalogic.ear$') " +
			"           and not regexp_like (mt1.display_name, '.*(logout|admin).*') " +
			"           and gc.assoc_type= 'hosted_by') " +
			"          or " +
			"          (mt1.target_type in ('oracle_otd_instance', 'oracle_database') " +
			"           and gc.assoc_type= 'hosted_by')";
	
	/**
	 * The ? is cast to MGMT_TARGET_GUID_ARRAY, and the CARDINALITY hint tells the optimizer to
	 * expect about ten guids. GROUP BY returns one row per guid with open, unsuppressed, non-ADR
	 * incidents, so a guid without any such incident has no row. escalated_count sums is_escalated
	 * directly.
	 */
	public static final String GET_SERVICEINCIDENT_COUNTS = "SELECT it.target_guid,   " +
			"  SUM (DECODE(i.severity,32,1,0) ) AS fatal_count,  " +
			"  SUM (DECODE(i.severity,16,1,0) ) AS critical_count,  " +
			"  SUM (DECODE(i.severity,8,1,0) ) AS warning_count,  " +
			"  SUM (i.is_escalated) AS escalated_count " +
			"FROM gc_open_incidents i, gc_open_incident_target it " +
			"WHERE i.incident_id = it.incident_id  " +
			"  AND i.suppressed = 0 AND i.is_adr_aware = 0" +
			"  AND it.target_guid in (SELECT /*+ CARDINALITY(guids 10) */ * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) guids) GROUP BY target_guid";
	
	//query to get Heatmap metrics for Virtualisation Platform
	public static final String GET_HEAT_MAP_FOR_VIRT_PLATFORM = "begin emas_mwm_util.get_heat_map_data(?,?,?,?,?,?,?); end;";
	
	/**
	 * The ? is a collection of guids matched by assoc.source_me_guid. TOTAL_VCPU multiplies cores
	 * per socket, sockets, threads per core and nodes: 4 × 2 × 2 × 2 = 32. Rows are sorted by
	 * targetGUIDData, the same order GET_ALLOCATED_VCPUS uses.
	 */
	public static final String GET_VCPU_DETAILS = "SELECT  assoc.source_me_guid as targetGUIDData,           "
			+ " (vip.num_cores_per_sock * vip.num_of_socks * vip.num_threads_per_core * vip.num_of_nodes) AS TOTAL_VCPU,           "
			+ "vip.memory_size_mb                                                     AS TOTAL_MEM           "
			+ "FROM mgmt$vi_nm_osp_cfg_details vip,           "
			+ "TABLE(?) t1 ,           "
			+ "gc$assoc_instances assoc,           "
			+ "mgmt$target mt2           "
			+ "WHERE assoc.source_me_guid =  t1.column_value(+)          "
			+ "AND mt2.target_type            = 'oracle_si_server'           "
			+ "AND mt2.target_guid            = assoc.dest_me_guid           "
			+ "AND vip.cm_target_guid         = assoc.dest_me_guid  \t order by targetGUIDData  ";
	
	/**
	 * The ? is a collection of aggregate guids. allocated_cpu is summed per aggregate over its
	 * 'oracle_si_virtual_server' members: two servers with 4 and 2 give 6. Rows are sorted by
	 * targetGUIDData.
	 */
	public static final String GET_ALLOCATED_VCPUS = " SELECT mt3.aggregate_target_guid AS targetGUIDData,           "
			+ " SUM(vis.allocated_cpu) AS ALLOCATED_VCPU           "
			+ "FROM mgmt$target_flat_members mt3,           "
			+ "mgmt$vi_nm_osv_cfg_details vis, \t\t TABLE(?) t1          "
			+ "WHERE mt3.member_target_type  ='oracle_si_virtual_server'           "
			+ "AND mt3.member_target_guid    = vis.cm_target_guid            "
			+ "AND mt3.aggregate_target_guid = t1.column_value(+)            "
			+ "GROUP BY mt3.aggregate_target_guid          order by targetGUIDData ";
	
	/**
	 * Binds the target name, the target type and the agent_is_master flag. The other queries
	 * compare that flag with '1' for the master and '0' otherwise.
	 */
	public static final String GET_AGENT_FOR_TARGET = "select agent_name from mgmt$agents_monitoring_targets where target_name= ? and target_type = ?  "
			+ "and agent_is_master = ? ";  

}
