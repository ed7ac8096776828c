package oracle.sysman.core.patch;

/**
 * SQLQueries class used to store away all SQL queries
 */

public class SQLQueries
{

	/**
	 * Host platform
	 */
	public static final String GET_HOST_PLATFORM = "SELECT property_value " +
	" FROM  mgmt$target_properties " + " WHERE target_name=? " +
	" AND target_type='host' " + " AND property_name='OS' ";

	/**
	 * Emd url
	 */
	public static final String GET_EMD_URL_FOR_HOST = "SELECT emd_url " +
	" FROM mgmt_targets " + " WHERE target_name=?" +
	" AND target_type='host'";

	/**
	 * Check inv collection
	 */
	public static final String CHECK_INV_COLLECTION = "SELECT   count(*) " +
	"FROM " + "  MGMT$OH_HOME_INFO " + "WHERE " + "  host_name = ? " +
	"  AND home_location IN (?,?,?) " + "  AND home_type = 'O'";

	/**
	 * Needs priv
	 */
	public static final String HAS_PRIVILEGES =
	"{? = call MGMT_USER.HAS_PRIV(?, ?, ?)}";
	/**
	 * Callable statement whose first placeholder is the function's return value and must be
	 * registered as an OUT parameter, followed by three IN arguments.
	 */
	public static final String FILTER_OBJECTS_BY_PRIV =
	"{? = call gc$user.filter_objects_by_priv(?, ?, ?)}";

	/**
	 * Target GUID
	 */
	public static final String GET_TGT_GUID = " SELECT rawtohex(target_guid) " +
	" FROM mgmt$target_properties " + " WHERE target_name = ? " +
	" AND target_type = ?";
	/**
	 * OH platform
	 */
	public static final String OH_PLATFORM_NAME =
	"SELECT platform_name " + " FROM mgmt$oh_home_info, mgmt_aru_platforms " +
	" WHERE mgmt$oh_home_info.target_name = ? " +
	" AND mgmt$oh_home_info.aru_id = mgmt_aru_platforms.platform_id";
	/**
	 * Check install location
	 */
	public static final String CHECK_INSTALL_LOCATION = "SELECT count(*) " +
		   " FROM mgmt$target_properties " + " WHERE target_name = ? " +
		   " AND property_name = 'INSTALL_LOCATION' ";
	/**
	 * Host name
	 */
	public static final String GET_HOST_NAME = "SELECT host_name " +
	" FROM mgmt_targets " + " WHERE target_name = ? " +
	" AND target_type = ? ";

	/**
	 * OH location
	 */
	public static final String OH_INSTALL_LOCATION = "SELECT property_value " +
		   " FROM mgmt$target_properties " + " WHERE target_name = ? " +
		   " AND property_name = 'INSTALL_LOCATION' " + " AND target_type = 'oracle_home'";

	/**
	 * Check instance running
	 */
	public static final String CHECK_INSTANCE_RUNNING = "SELECT " +
	"target_name, target_type " + " FROM " +
	"mgmt$target_properties NATURAL JOIN mgmt_targets " +
	" WHERE property_name = 'OracleHome' " + " AND property_value = ? " +
	" AND target_type <> 'oracle_home' " + " AND host_name = ?";
	/**
	 * get target name from inst loc
	 */
	public static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION =
	"SELECT gme.entity_name " + " FROM mgmt_target_properties mtp, " +
	"gc_manageable_entities gme " + " WHERE mtp.property_name='INSTALL_LOCATION' " +
	" AND mtp.property_value=? " + " AND mtp.target_guid = gme.entity_guid " +
	" AND gme.host_name=? " + " AND gme.entity_type='oracle_home' " +
	" AND gme.promote_status = 3 " + " AND gme.manage_status = 2 ";
	/**
	 * Target version
	 */
	public static final String GET_TARGET_VERSION = "SELECT version " +
	" FROM mgmt$oh_component " + " WHERE target_name = ? " +
	" AND is_top_level = '1'";
	/**
	 * check if the plan is deployed
	 */
	public static final String CHK_PLAN_DEPLOYER = "SELECT plan_guid " +
	" FROM EM_PC_PLAN_DEPLOYMENT" + " WHERE plan_guid=hextoraw(?)";

	/**
	 * SQL to get saved stage location
	 */
	public static final String GET_SAVED_STAGE_LOCATION = "SELECT " +
	"property_value " + " FROM mgmt_patching_properties " +
	" WHERE property_type = 'patching_stage_location' " +
	" AND property_name = 'patching_stage_location_name' " + " ORDER BY property_value ";
	/**
	 * SQL to delete the saved stage location
	 */
	public static final String DELETE_SAVED_STAGE_LOCATION =
	"DELETE " + " FROM mgmt_patching_properties " +
	" WHERE property_type = 'patching_stage_location' " +
	" AND property_name = 'patching_stage_location_name' " + " AND property_value = ?";
	/**
	 * SQL to retrieve all the saved dispatcher locations
	 */
	public static final String GET_SAVED_DISPATCHER_LOCATION = "SELECT " +
	"property_value " + " FROM mgmt_patching_properties " +
	" WHERE property_type = 'dispatcher_location' " +
	" AND property_name = 'dispatcher_location_name' " + " ORDER BY property_value ";
	/**
	 * SQL to delete the saved dispatcher location
	 */
	public static final String DELETE_SAVED_DISPATCHER_LOCATION =
	"DELETE " + " FROM mgmt_patching_properties " +
	" WHERE property_type = 'dispatcher_location' " +
	" AND property_name = 'dispatcher_location_name' " + " AND property_value = ?";
	/**
	 * SQL to insert the dispatcher location
	 */
	public static final String INSERT_DISPATCHER_LOCATION =
	"INSERT INTO mgmt_patching_properties VALUES (?, ?, ?)";
	/**
	 * SQL to insert the stage location
	 */
	public static final String INSERT_STAGE_LOCATION =
	"INSERT INTO mgmt_patching_properties VALUES (?, ?, ?)";
	/**
	 * Get all patched oracle homes
	 */
	public static final String GET_PATCHED_ORACLE_HOMES =
	"BEGIN ? := em_intsdk_patch_central.get_patched_oracle_homes(?,?,?); END;";
	/**
	 * SQL to get all oracle homes for release plsql
	 */
	public static final String GET_ORACLE_HOMES_FOR_RELEASE =
	"BEGIN ? := em_intsdk_patch_central.get_oracle_homes_by_release(?,?,?); END;";
	/**
	 * Get plan name
	 */
	public static final String GET_PLAN_NAME =
	"SELECT name FROM gc$em_pc_plans WHERE plan_guid=hextoraw(?)";
	/**
	 * Get the constituent targets of a composite
	 */
	public static final String GET_CONSTITUENT_TARGETS_OF_GROUP = "SELECT " +
	"assoc.dest_me_guid " + " FROM gc_assoc_instances assoc, " +
	"mgmt_targets mt " + " WHERE mt.target_name=? " +
	" AND mt.target_guid=assoc.source_me_guid " +
	" AND mt.target_type='composite' " + " AND assoc.assoc_type='internal_contains'";
	/**
	 * Get owner group for home
	 */
	public static final String GET_OWNER_GRP_FOR_HOME =
	"SELECT OH_GROUP FROM mgmt$oh_home_info WHERE " + "HOST_NAME=? " +
	"AND HOME_LOCATION=?";
	/**
	 * Get product id for a plan
	 */
	public static final String GET_PRODUCT_ID_FOR_PLAN =
	"SELECT DISTINCT product_id FROM gc$em_pc_plan_patches WHERE " +
	"plan_guid= hextoraw(?)";
	/**
	 * Get the plan type
	 */
	public static final String GET_PLAN_TYPE =
	"SELECT plan_type FROM gc$em_pc_plans WHERE plan_guid= hextoraw(?)";

	/**
	 * Insert mgmt_patching_property
	 */
	public static final String INSERT_PATCHING_PROPERTY =
	"INSERT INTO mgmt_patching_properties VALUES(?, ?, ?)";
	/**
	 * Update mgmt_Patching_property
	 */
	public static final String UPDATE_PATCHING_PROPERTY =
	"UPDATE mgmt_patching_properties SET property_value=? WHERE property_name=? and property_type=?";
	/**
	 * Delete mgmt_patching_propertyies
	 */
	public static final String DELETE_PATCHING_PROPERTY =
	"DELETE FROM mgmt_patching_properties WHERE property_name=? AND property_type=?";
	/**
	 * select from mgmt_patching_property
	 */
	public static final String SELECT_PATCHING_PROPERTY =
	"SELECT property_value FROM mgmt_patching_properties WHERE property_name=? AND property_type=?";

	/**
	 * Get Target list in bulk
	 */
	public static final String GET_TARGET_LIST_IN_BULK =
	"with targets as ( select tab.column_value as target_guid " +
	"    from (TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY))) tab ) " +
	"select distinct t.target_guid, t.target_name, t.target_type, t.host_name " +
	"from targets tg, mgmt_targets t where t.target_guid = hextoraw(tg.target_guid)";

	/**
	 * get_crs_from_rac_target
	 */
	public static final String CRS_FROM_RAC_TGT = "SELECT " +
	" crs_tp.target_name, crs_tp.target_guid " + " FROM " +
	" mgmt$target_properties rac_tp, " + " mgmt$target_properties crs_tp, " +
	" mgmt_current_availability avail " + " WHERE " +
	" rac_tp.target_type = 'rac_database' " +
	" AND rac_tp.property_name = 'ClusterName' " +
	" AND rac_tp.property_value = crs_tp.property_value "+
	"AND crs_tp.property_name = 'ClusterName' "+
	" AND rac_tp.target_name = ? " + " AND crs_tp.target_type = 'cluster' " +
	" AND rac_tp.target_guid = avail.target_guid(+) ";
	
	/**
	 * Get plan patch IDs
	 */
	public static final String GET_PLAN_PATCH_IDS="select distinct patch_id from GC_PC_PLAN_PATCHES where plan_guid = hextoraw(?)";

	/**
	 * get target oh info
	 */
	public static final String GET_TARGET_OH_INFO_STATUS =
	"SELECT DISTINCT tgt.entity_name,tgt.host_name, oh.aru_id, oht.entity_name as oh_name,"+
         "          oht.manage_status, oht.promote_status, agt.entity_name,agtca.current_status " +
		"     FROM " +
		"          gc_manageable_entities tgt, " +
		"          mgmt$oh_home_info oh, " +
		"          gc_assoc_instances ah, " +
		"          gc_manageable_entities oht, " +
		"          gc_manageable_entities agt, " +
		"          gc_assoc_instances aagt, " +
		"          mgmt_current_availability agtca " +
		"    WHERE tgt.entity_guid = hextoraw(?) " +
		"      AND tgt.entity_type = ? " +
		"      AND tgt.manage_status  = 2 " +
		"      AND ah.source_me_guid(+) = tgt.entity_guid " +
		"      AND ah.assoc_type(+) = 'installed_at' " +
		"      AND oh.target_guid(+) = ah.dest_me_guid " +
		"      AND oht.entity_guid(+) = ah.dest_me_guid " +
		"      AND oht.entity_type(+) = 'oracle_home' " +
		"      AND aagt.source_me_guid(+) = tgt.entity_guid " +
		"      AND aagt.assoc_type(+) = 'monitored_by' " +
		"      AND agt.entity_guid(+) = aagt.dest_me_guid " +
		"      AND agt.entity_type(+) = 'oracle_emd' " +
		"      AND agtca.target_guid(+) = agt.entity_guid ";

	
	/**
	 * get oh info
	 */
	public static final String GET_OH_INFO_STATUS =
		"SELECT DISTINCT oht.entity_name,oht.host_name,oh.aru_id, oht.entity_name as oh_name,"+
       "        oht.manage_status, oht.promote_status,agt.entity_name,agtca.current_status" +
		"  FROM" +
		"       mgmt$oh_home_info oh," +
		"       gc_manageable_entities oht," +
		"       gc_manageable_entities agt," +
		"       gc_assoc_instances aagt," +
		"       mgmt_current_availability agtca" +
		" WHERE oht.entity_guid(+) = hextoraw(?)" +
		"   AND oht.entity_type(+) = ?" +
		"   AND oh.target_guid(+) = oht.entity_guid" +
		"   AND aagt.source_me_guid(+) = oht.entity_guid" +
		"   AND aagt.assoc_type(+) = 'monitored_by'" +
		"   AND agt.entity_guid(+) = aagt.dest_me_guid" +
		"   AND agt.entity_type(+) = 'oracle_emd'" +
		"   AND agtca.target_guid(+) = agt.entity_guid";
	
	/**
	 * Following static strings represents the individual components for version
	 * query for different target types.
	 */
	public static final String EMPTY_STRING = "";

	/**
	 * Following static strings represents the define segment for getting the
	 * query that should return target's versions. Define segment is the part of
	 * the overall query before 'from dual'
	 */
	public static final String TARGET_VERION_DEFINE_SEGMENT =
	"'%TARGET_VERSION%' as target_version, ";
	/**
	 * Platform ID Segment
	 */
	public static final String PLATFORM_ID_DEFINE_SEGMENT =
	"%PLATFORM_ID% as platform_id, ";

	/**
	 * Following static strings represents the where segment for getting the
	 * query that should return target's versions. Where segment is the part of
	 * the overall query after 'from dual'
	 */
	public static final String TARGET_VERION_WHERE_SEGMENT =
	"and t.target_version = pr.target_version ";
	/**
	 * Where segment restricting the home's platform to the rule's platform id.
	 * Where segment is the part of the overall query after 'from dual'
	 */
	public static final String PLATFORM_ID_WHERE_SEGMENT =
	"and pr.platform_id in " +
	"        (select (case when h.aru_id = -1 or h.aru_id is null " +
	"                      then os.platform_id else h.aru_id end) as platform_id " +
	"          from mgmt\\$os_summary os where os.host = t.host_name) ";

	/**
	 * Select segment for all the single composite targets Select segment is the
	 * part of the overall query after 'select distinct'
	 */
	public static final String COM_SELECT_SEGMENT =
	"t.type_display_name as target_type, ";

	/**
	 * Select segment for all the single captive targets Select segment is the
	 * part of the overall query after 'select distinct'
	 */
	public static final String CAP_SELECT_SEGMENT =
	"t.target_name, t.target_type, ";

	/**
	 * Select segment for the member targets for any composite target type
	 * present in plan. Select segment is the part of the overall query after
	 * 'select distinct'
	 */
	public static final String COM_MEM_SELECT_SEGMENT =
	"memT.type_display_name as member_target_type, ";

	/**
	 * Select segment for the member targets for any captive target type present
	 * in plan. Select segment is the part of the overall query after 'select
	 * distinct'
	 */
	public static final String CAP_MEM_SELECT_SEGMENT =
	"memT.target_type as member_target_type, ";

	/**
	 * checkAnyForSingleTarget : query for check ANY rule for a single target
	 */
	private static StringBuilder checkAnyForSingleTarget =
			   new StringBuilder();

	/**
	 * Builds the check ANY rule query for a system target, joining each member target reached
	 * through an 'internal_contains' association to the Oracle home it is installed at.
	 */
	private static StringBuilder checkAnyForSystemTarget =
			   new StringBuilder();
	/**
	 * checkAllForSingleTarget : query for check ALL rule for a single target
	 */
	private static StringBuilder checkAllForSingleTarget =
			   new StringBuilder();
	/**
	 * checkAllForSystemTarget : query for check ALL rule for a system target
	 */
	private static StringBuilder checkAllForSystemTarget =
			   new StringBuilder();
	/**
	 * Fills the four builders before the public CHCKE_* constants below read them with toString().
	 * Each %NAME% token is a placeholder that callers replace textually before running the SQL, so
	 * the token spellings here, including %TARGET_VERION_DEFINE_SEGMENT%, must match the
	 * replacement code exactly.
	 */
	static
	{

		// Query for check ANY rule for a single target

		// All homogeneous rule
		checkAnyForSingleTarget.append("with homogeneous_rule as ");
		// The homogeneous_rule CTE is a one-row table built from literals, which lets the rule
		// values be compared to target columns as pr.* in the WHERE clause.
		checkAnyForSingleTarget.append("(select ");
		// Replaced either by TARGET_VERION_DEFINE_SEGMENT or by EMPTY_STRING. Each define segment
		// ends with ", " so that '%TARGET_TYPE%' as target_type stays the last column and the
		// select list stays valid whichever segments are present.
		checkAnyForSingleTarget.append("%TARGET_VERION_DEFINE_SEGMENT% ");
		checkAnyForSingleTarget.append("%PLATFORM_ID_DEFINE_SEGMENT% ");
		// The replacement is wrapped in quotes, so the target type must be a plain identifier
		// without a single quote.
		checkAnyForSingleTarget.append("'%TARGET_TYPE%' as target_type ");
		checkAnyForSingleTarget.append("from dual) ");

		// Select target + oh details
		checkAnyForSingleTarget.append("select distinct t.target_guid, ");
		// Appended directly rather than through a placeholder, so this ANY query always selects
		// the display name as target_type. The ALL queries take the select segment through
		// %SINGLE_SELECT_SEGMENT% instead.
		checkAnyForSingleTarget.append(COM_SELECT_SEGMENT);
		// The home columns follow the target columns; column order is fixed by the append order.
		checkAnyForSingleTarget.append("h.target_guid as oh_target_guid, ");
		checkAnyForSingleTarget.append("h.target_name as oh_target_name, ");

		// missing patch
		checkAnyForSingleTarget.append("%MISSING_PATCH_IDS% as missing_patch ");

		// from all rules + target + oh
		checkAnyForSingleTarget.append("from homogeneous_rule pr, ");
		// Comma joins with every join condition in the WHERE clause. If a placeholder is replaced
		// by an empty string, that rule simply adds no restriction.
		checkAnyForSingleTarget.append("gc_pc_targets t, ");
		checkAnyForSingleTarget.append("GC$ASSOC_INST_WITH_INVERSE stOHA, ");
		checkAnyForSingleTarget.append("mgmt$oh_home_info h ");

		// where target + type ==> target_type should be same
		checkAnyForSingleTarget.append("where t.target_type = pr.target_type ");

		// If version rule satisfies ==> target version should be same
		checkAnyForSingleTarget.append("%TARGET_VERION_WHERE_SEGMENT% ");

		// get oh details from target
		// SOURCE_ME_GUID = t.target_guid
		// DEST_ME_GUID = h.TARGET_GUID
		checkAnyForSingleTarget.append("and stOHA.SOURCE_ME_GUID = t.target_guid ");
		// Restricts each target to the homes it is installed at. A target with several homes
		// yields one row per home.
		checkAnyForSingleTarget.append("and stOHA.DEST_ME_GUID = h.TARGET_GUID ");
		checkAnyForSingleTarget.append("and stOHA.ASSOC_TYPE = 'installed_at' ");

		// If platform id rule satisfies ==> platform id should be same
		checkAnyForSingleTarget.append("%PLATFORM_ID_WHERE_SEGMENT% ");

		// home must have none of the given patches applied
		checkAnyForSingleTarget.append("and not exists (select op.patch_id ");
		// The subquery is correlated with the outer home through h.target_guid.
		checkAnyForSingleTarget.append("from mgmt$oh_patch op ");
		checkAnyForSingleTarget.append("where op.target_guid = h.target_guid ");

		checkAnyForSingleTarget.append("intersect ");

		// The hint gives the optimizer an estimate of 10 rows for the in-memory patch list, which
		// it cannot size by itself.
		checkAnyForSingleTarget.append("(select /*+ cardinality(a,10) */ ");
		checkAnyForSingleTarget.append("column_value as patch_id ");
		// %PATCH_IDS% is spliced directly into the constructor call, so it must already be a
		// comma-separated list of quoted SQL string literals, for example '101','102'. An empty
		// replacement gives an empty collection.
		checkAnyForSingleTarget.append("from TABLE(" +
		"MGMT_MEDIUM_STRING_TABLE(%PATCH_IDS%)) a ))");

		// Query for check ANY rule for a system target

		// All homogeneous rule
		checkAnyForSystemTarget.append("with homogeneous_rule as ");
		// Same CTE structure as in the single-target ANY query; a placeholder substitution applied
		// to one must also be applied to this one.
		checkAnyForSystemTarget.append("(select ");
		checkAnyForSystemTarget.append("%TARGET_VERION_DEFINE_SEGMENT% ");
		checkAnyForSystemTarget.append("%PLATFORM_ID_DEFINE_SEGMENT% ");
		checkAnyForSystemTarget.append("'%TARGET_TYPE%' as target_type ");
		checkAnyForSystemTarget.append("from dual) ");

		// Select target + member target + oh details
		checkAnyForSystemTarget.append("select distinct t.target_guid, ");
		checkAnyForSystemTarget.append(COM_SELECT_SEGMENT);
		// The member columns come after the composite's own columns and before the home columns,
		// so readers of the system result must use different column positions than readers of the
		// single-target result.
		checkAnyForSystemTarget.append("memT.target_guid as member_target_guid, ");
		checkAnyForSystemTarget.append("memT.target_name as member_target_name, ");
		checkAnyForSystemTarget.append(COM_MEM_SELECT_SEGMENT);
		checkAnyForSystemTarget.append("h.target_guid as oh_target_guid, ");
		checkAnyForSystemTarget.append("h.target_name as oh_target_name, ");

		// missing patch
		checkAnyForSystemTarget.append("%MISSING_PATCH_IDS% as missing_patch ");

		// from all rules + target + member target + oh
		checkAnyForSystemTarget.append("from homogeneous_rule pr, ");
		checkAnyForSystemTarget.append("gc_pc_targets t, ");
		checkAnyForSystemTarget.append("GC$ASSOC_INST_WITH_INVERSE memA, ");
		// memT is reached from t by an 'internal_contains' association, and h is then reached from
		// memT. The home therefore belongs to the member, not to the composite itself.
		checkAnyForSystemTarget.append("MGMT$TARGET memT, ");
		checkAnyForSystemTarget.append("GC$ASSOC_INST_WITH_INVERSE memOHA, ");
		checkAnyForSystemTarget.append("mgmt$oh_home_info h ");

		// where target + type ==> target_type should be same
		checkAnyForSystemTarget.append("where t.target_type = pr.target_type ");

		// If version rule satisfies ==> target version should be same
		checkAnyForSystemTarget.append("%TARGET_VERION_WHERE_SEGMENT% ");

		// get member target details from target
		// SOURCE_ME_GUID = t.target_guid
		// DEST_ME_GUID = memT.TARGET_GUID
		checkAnyForSystemTarget.append("and memA.SOURCE_ME_GUID = t.target_guid ");
		checkAnyForSystemTarget.append("and memA.DEST_ME_GUID = memT.TARGET_GUID ");
		// Only direct containment is followed; members of nested members are not reached by this
		// association alone.
		checkAnyForSystemTarget.append("and memA.ASSOC_TYPE = 'internal_contains' ");

		// member target should have the given member target type
		checkAnyForSystemTarget.append("and memT.target_type = '%MEMBER_TARGET_TYPE%' ");

		// get oh details from memT
		// SOURCE_ME_GUID = memT.target_guid
		// DEST_ME_GUID = h.TARGET_GUID
		checkAnyForSystemTarget.append("and memOHA.SOURCE_ME_GUID = memT.target_guid ");
		checkAnyForSystemTarget.append("and memOHA.DEST_ME_GUID = h.TARGET_GUID ");
		checkAnyForSystemTarget.append("and memOHA.ASSOC_TYPE = 'installed_at' ");

		// If platform id rule satisfies ==> platform id should be same
		checkAnyForSystemTarget.append("%PLATFORM_ID_WHERE_SEGMENT% ");

		// home must have none of the given patches applied
		checkAnyForSystemTarget.append("and not exists (select op.patch_id ");
		checkAnyForSystemTarget.append("from mgmt$oh_patch op ");
		checkAnyForSystemTarget.append("where op.target_guid = h.target_guid ");

		checkAnyForSystemTarget.append("intersect ");

		checkAnyForSystemTarget.append("(select /*+ cardinality(a,10) */ ");
		checkAnyForSystemTarget.append("column_value as patch_id ");
		checkAnyForSystemTarget.append("from TABLE(MGMT_MEDIUM_STRING_TABLE(%PATCH_IDS%)) a ))");

		// Query for check ALL rule for a single target

		checkAllForSingleTarget.append("with plan_patches as ");
		// Materialises the plan's patch list once so that it can be cross-joined with each home
		// below.
		checkAllForSingleTarget.append("(select column_value as patch_id ");
		checkAllForSingleTarget.append( "from TABLE(MGMT_MEDIUM_STRING_TABLE(%PATCH_IDS%))), ");

		// All homogeneous rule
		checkAllForSingleTarget.append("homogeneous_rule as ");
		checkAllForSingleTarget.append("(select ");
		checkAllForSingleTarget.append("%TARGET_VERION_DEFINE_SEGMENT% ");
		checkAllForSingleTarget.append("%PLATFORM_ID_DEFINE_SEGMENT% ");
		checkAllForSingleTarget.append("'%TARGET_TYPE%' as target_type ");
		checkAllForSingleTarget.append("from dual) ");

		// Select target + oh details
		checkAllForSingleTarget.append("select distinct t.target_guid, ");
		// Must be replaced by a segment ending in ", ", such as COM_SELECT_SEGMENT or
		// CAP_SELECT_SEGMENT, or by an empty string. Otherwise the following column will not
		// parse.
		checkAllForSingleTarget.append("%SINGLE_SELECT_SEGMENT% ");
		checkAllForSingleTarget.append("h.target_guid as oh_target_guid, ");
		checkAllForSingleTarget.append("h.target_name as oh_target_name, ");
		// Unlike the ANY queries, this returns one row per missing patch per home. With a plan of
		// patches 1, 2 and 3, a home that has only patch 2 yields two rows, one for patch 1 and
		// one for patch 3.
		checkAllForSingleTarget.append("pp.patch_id ");

		// from all rules + target + oh
		checkAllForSingleTarget.append("from homogeneous_rule pr, ");
		checkAllForSingleTarget.append("gc_pc_targets t, ");
		checkAllForSingleTarget.append("GC$ASSOC_INST_WITH_INVERSE stOHA, ");
		checkAllForSingleTarget.append("mgmt$oh_home_info h, ");
		// Cross-joined with every target-home pair; the NOT IN below then removes the pairs where
		// the patch is already applied.
		checkAllForSingleTarget.append("plan_patches pp ");

		// where target + type ==> target_type should be same
		checkAllForSingleTarget.append("where t.target_type = pr.target_type ");

		// If version rule satisfies ==> target version should be same
		checkAllForSingleTarget.append("%TARGET_VERION_WHERE_SEGMENT% ");

		// get oh details from target
		// SOURCE_ME_GUID = t.target_guid
		// DEST_ME_GUID = h.TARGET_GUID
		checkAllForSingleTarget.append("and stOHA.SOURCE_ME_GUID = t.target_guid ");
		checkAllForSingleTarget.append("and stOHA.DEST_ME_GUID = h.TARGET_GUID ");
		checkAllForSingleTarget.append("and stOHA.ASSOC_TYPE = 'installed_at' ");

		// If platform id rule satisfies ==> platform id should be same
		checkAllForSingleTarget.append("%PLATFORM_ID_WHERE_SEGMENT% ");

		// plan patches not yet applied to the home
		checkAllForSingleTarget.append("and pp.patch_id not in (select op.patch_id ");
		checkAllForSingleTarget.append("from mgmt$oh_patch op ");
		checkAllForSingleTarget.append("where op.target_guid = h.target_guid)");

		// Query for check ALL rule for a system target

		checkAllForSystemTarget.append("with plan_patches as ");
		// Same %PATCH_IDS% format as in the ANY queries: a list of quoted literals.
		checkAllForSystemTarget.append("(select column_value as patch_id ");
		checkAllForSystemTarget.append("from TABLE(MGMT_MEDIUM_STRING_TABLE(%PATCH_IDS%))), ");

		// All homogeneous rule
		checkAllForSystemTarget.append("homogeneous_rule as ");
		checkAllForSystemTarget.append("(select ");
		checkAllForSystemTarget.append("%TARGET_VERION_DEFINE_SEGMENT% ");
		checkAllForSystemTarget.append("%PLATFORM_ID_DEFINE_SEGMENT% ");
		checkAllForSystemTarget.append("'%TARGET_TYPE%' as target_type ");
		checkAllForSystemTarget.append("from dual) ");

		// Select target + member target + oh details
		checkAllForSystemTarget.append("select distinct t.target_guid, ");
		checkAllForSystemTarget.append("%SINGLE_SELECT_SEGMENT% ");
		checkAllForSystemTarget.append("memT.target_guid as member_target_guid, ");
		checkAllForSystemTarget.append("memT.target_name as member_target_name, ");
		// Takes COM_MEM_SELECT_SEGMENT or CAP_MEM_SELECT_SEGMENT, each of which ends with ", ", or
		// an empty string.
		checkAllForSystemTarget.append("%SYSTEM_SELECT_SEGMENT% ");
		checkAllForSystemTarget.append("h.target_guid as oh_target_guid, ");
		checkAllForSystemTarget.append("h.target_name as oh_target_name, ");
		checkAllForSystemTarget.append("pp.patch_id ");

		// from all rules + target + member target + oh
		checkAllForSystemTarget.append("from homogeneous_rule pr, ");
		checkAllForSystemTarget.append("gc_pc_targets t, ");
		checkAllForSystemTarget.append("GC$ASSOC_INST_WITH_INVERSE memA, ");
		checkAllForSystemTarget.append("MGMT$TARGET memT, ");
		checkAllForSystemTarget.append("GC$ASSOC_INST_WITH_INVERSE memOHA, ");
		checkAllForSystemTarget.append("mgmt$oh_home_info h, ");
		checkAllForSystemTarget.append("plan_patches pp ");

		// where target + type ==> target_type should be same
		checkAllForSystemTarget.append("where t.target_type = pr.target_type ");

		// If version rule satisfies ==> target version should be same
		checkAllForSystemTarget.append("%TARGET_VERION_WHERE_SEGMENT% ");

		// get member target details from target
		// SOURCE_ME_GUID = t.target_guid
		// DEST_ME_GUID = memT.TARGET_GUID
		checkAllForSystemTarget.append("and memA.SOURCE_ME_GUID = t.target_guid ");
		checkAllForSystemTarget.append("and memA.DEST_ME_GUID = memT.TARGET_GUID ");
		checkAllForSystemTarget.append("and memA.ASSOC_TYPE = 'internal_contains' ");

		// member target should have the given member target type
		checkAllForSystemTarget.append("and memT.target_type = '%MEMBER_TARGET_TYPE%' ");

		// get oh details from memT
		// SOURCE_ME_GUID = memT.target_guid
		// DEST_ME_GUID = h.TARGET_GUID
		checkAllForSystemTarget.append("and memOHA.SOURCE_ME_GUID = memT.target_guid ");
		checkAllForSystemTarget.append("and memOHA.DEST_ME_GUID = h.TARGET_GUID ");
		checkAllForSystemTarget.append("and memOHA.ASSOC_TYPE = 'installed_at' ");

		// If platform id rule satisfies ==> platform id should be same
		checkAllForSystemTarget.append("%PLATFORM_ID_WHERE_SEGMENT% ");

		// plan patches not yet applied to the home
		checkAllForSystemTarget.append("and pp.patch_id not in (select op.patch_id ");
		checkAllForSystemTarget.append("from mgmt$oh_patch op ");
		checkAllForSystemTarget.append("where op.target_guid = h.target_guid)");
	}

	
	/**
	 * CHCKE_ANY_RULE_SQL_FOR_SINGLE_TARGET
	 */
	public static final String CHCKE_ANY_RULE_SQL_FOR_SINGLE_TARGET =
			   checkAnyForSingleTarget.toString();
	
	/**
	 * Built from checkAnyForSystemTarget; it must be declared after the static block, because
	 * static initializers run in textual order and an earlier declaration would capture an empty
	 * builder.
	 */
	public static final String CHCKE_ANY_RULE_SQL_FOR_SYSTEM_TARGET =
			   checkAnyForSystemTarget.toString();
	/**
	 * CHCKE_ALL_RULE_SQL_FOR_SINGLE_TARGET
	 */
	public static final String CHCKE_ALL_RULE_SQL_FOR_SINGLE_TARGET =
			   checkAllForSingleTarget.toString();
	/**
	 * CHCKE_ALL_RULE_SQL_FOR_SYSTEM_TARGET
	 */
	public static final String CHCKE_ALL_RULE_SQL_FOR_SYSTEM_TARGET =
			   checkAllForSystemTarget.toString();
}
