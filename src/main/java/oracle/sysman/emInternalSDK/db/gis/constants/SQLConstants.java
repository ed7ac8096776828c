/*
 * Collects the string constants that Java code in this package uses to talk to the database: names
 * of object types and their collection types, status and purpose codes, PL/SQL call blocks, and a
 * few plain SQL statements. Each call string wraps one procedure of EM_GOLD_IMAGE,
 * GP_DB_INTSDK_GIS_METADATA, EM_FLEET_OPERATIONS or EM_DB_FPP_OPERATIONS in BEGIN ... END, with
 * one ? for each positional argument. The class holds no state and needs no call order. Every
 * member is a public static final String initialised by a literal, so Java inlines the value into
 * each class that reads it, and a changed value only takes effect once those classes are
 * recompiled.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

public class SQLConstants
{

    /**
     * The TYPE_ constants mostly come in pairs: an element type and a collection type whose value
     * ends in _ARRAY. Values are uppercase, the form Oracle stores unquoted identifiers in, so a
     * mixed-case spelling would not name the same type unless that type was created with a quoted
     * name.
     */
    public static final String TYPE_NAME_EM_GI_OBJ = "DB_GI_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_OBJ_ARRAY = "DB_GI_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_UI_OBJ = "DB_GI_UI_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_UI_OBJ_ARRAY = "DB_GI_UI_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_UI_PDB_OBJ = "DB_GI_UI_PDB_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_UI_PDB_OBJ_ARRAY = "DB_GI_UI_PDB_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_VERSION_OBJ = "DB_GI_VERSION_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_VERSION_OBJ_ARRAY = "DB_GI_VERSION_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_DEPLOYMENTS_OBJ = "DB_GI_DEPLOYMENTS_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_DEPLOYMENTS_OBJ_ARRAY = "DB_GI_DEPLOYMENTS_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_SUBSCRIPTION_OBJ = "DB_GI_SUBSCRIPTION_OBJ";
    /**
     * This pair has no DB_GI_ prefix and sits between the subscription element type and its array.
     * Declaration order means nothing here; types pair up only by their values.
     */
    public static final String TYPE_NAME_EM_ATTACH_CDB_OBJ = "ATTACH_CDB_OBJ";
    public static final String TYPE_NAME_EM_ATTACH_CDB_OBJ_ARRAY = "ATTACH_CDB_OBJ_ARRAY";
    public static final String TYPE_TABLE_NAME_EM_GI_SUBSCRIPTION_OBJ_ARRAY = "DB_GI_SUBSCRIPTION_OBJ_ARRAY";
    /**
     * The constant names say SUBSCRIPTION, but the values leave it out. For example, this one
     * holds DB_GI_TARGET_OBJ, so search the database side by the value, not by the constant name.
     */
    public static final String TYPE_NAME_EM_GI_TARGET_SUBSCRIPTION_OBJ = "DB_GI_TARGET_OBJ";
    public static final String TYPE_NAME_EM_GI_PDB_TARGET_SUBSCRIPTION_OBJ = "DB_GI_PDB_TARGET_OBJ";
    public static final String TYPE_NAME_EM_GI_EXADATA_TARGET_SUBSCRIPTION_OBJ = "DB_GI_EXADATA_TARGET_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_TARGET_SUBSCRIPTION_OBJ_ARRAY = "DB_GI_TARGET_OBJ_ARRAY";
    public static final String TYPE_TABLE_NAME_EM_GI_PDB_TARGET_SUBSCRIPTION_OBJ_ARRAY = "DB_GI_PDB_TARGET_OBJ_ARRAY";
    public static final String TYPE_TABLE_NAME_EM_GI_EXADATA_TARGET_SUBSCRIPTION_OBJ_ARRAY = "DB_GI_EXADATA_TARGET_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_PATCH_INFO_OBJ = "DB_GI_PATCH_INFO_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_PATCH_INFO_OBJ_ARRAY = "DB_GI_PATCH_INFO_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_AUDIT_OBJ = "DB_GI_AUDIT_OBJ";
    public static final String TYPE_NAME_EM_GI_AUDIT_INFO_OBJ = "DB_GI_AUDIT_INFO_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_AUDIT_INFO_OBJ_ARRAY = "DB_GI_AUDIT_INFO_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_TGT_LCM_HISTORY_OBJ = "DB_GI_TGT_LCM_HISTORY_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GIS_TGT_LCM_HIS_OBJ_ARRAY = "DB_GI_TGT_LCM_HIS_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_MAINT_DEF_OBJ = "DB_GI_MAINT_DEF_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_MAINT_DEF_OBJ_ARRAY = "DB_GI_MAINT_DEF_OBJ_ARRAY";
    public static final String TYPE_NAME_EM_GI_MAINT_TGTS_OBJ = "DB_GI_MAINT_TGTS_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_MAINT_TGTS_OBJ_ARRAY = "DB_GI_MAINT_TGTS_OBJ_ARRAY";
    /**
     * The value uses VERSIONS (plural) while the constant name says VERSION.
     */
    public static final String TYPE_NAME_EM_GI_VERSION_INFO_OBJ = "DB_GI_VERSIONS_INFO_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_VERSION_INFO_OBJ_ARRAY = "DB_GI_VERSIONS_INFO_OBJ_ARRAY";
    /**
     * The value shortens OPERATION to OP, for example DB_FLEET_TARGET_OP_OBJ.
     */
    public static final String TYPE_NAME_DB_FLEET_TARGET_OPERATION_OBJ = "DB_FLEET_TARGET_OP_OBJ";
    public static final String TYPE_TABLE_NAME_DB_FLEET_TARGET_OPERATION_OBJ_ARRAY = "DB_FLEET_TARGET_OP_OBJ_ARRAY";
    /**
     * These are status codes for a maintenance window as a whole. Each constant name drops the
     * prefix and repeats its value, with exceptions noted below.
     */
    public static final String MAINT_STATUES_PREPARATION = "PREPARATION";
    public static final String MAINT_STATUES_PENDING = "PENDING";
    public static final String MAINT_STATUES_SCHEDULED = "SCHEDULED";
    public static final String MAINT_STATUES_RUNNING = "RUNNING";
    public static final String MAINT_STATUES_FAILED = "FAILED";
    public static final String MAINT_STATUES_COMPLETED = "COMPLETED";
    /**
     * The stored value is NA, not NOT_APPLICABLE, so any text compared against this status has to
     * be NA.
     */
    public static final String MAINT_STATUES_NOT_APPLICABLE = "NA";
    /**
     * Value equality tells this code apart from COMPLETED. A prefix test such as
     * startsWith("COMPLETED") would match both COMPLETED and COMPLETED_WITH_ERRORS.
     */
    public static final String MAINT_STATUES_COMPLETED_WITH_ERRORS = "COMPLETED_WITH_ERRORS";
    public static final String MAINT_STATUES_FORCE_CLOSED  = "FORCE_CLOSED";
    public static final String MAINT_STATUES_SUSPENDED = "SUSPENDED";
    /**
     * These are per-target status codes. Five of them (SCHEDULED, RUNNING, FAILED, COMPLETED,
     * SUSPENDED) hold the same text as window statuses above, so equals() matches across the two
     * sets and the text alone cannot show which set it came from. NOT_SCHEDULED appears only in
     * this set.
     */
    public static final String TGT_MAINT_STATUS_NOT_SCHEDULED = "NOT_SCHEDULED";
    public static final String TGT_MAINT_STATUS_SCHEDULED = "SCHEDULED";
    public static final String TGT_MAINT_STATUS_RUNNING = "RUNNING";
    public static final String TGT_MAINT_STATUS_FAILED = "FAILED";
    public static final String TGT_MAINT_STATUS_COMPLETED = "COMPLETED";
    public static final String TGT_MAINT_STATUS_SUSPENDED = "SUSPENDED";
    /**
     * Purpose codes for maintenance operations. In most of them the value is the constant name
     * without the MAINT_PURPOSE_ prefix. The lines below note where it is not.
     */
    public static final String MAINT_PURPOSE_DEPLOY_DB_SOFTWARE = "DEPLOY_DB_SOFTWARE";
    public static final String MAINT_PURPOSE_UNDEPLOY_DB_SOFTWARE = "UNDEPLOY_DB_SOFTWARE";
    public static final String MAINT_PURPOSE_DEPLOY_RAC_SOFTWARE = "DEPLOY_RAC_SOFTWARE";
    public static final String MAINT_PURPOSE_DEPLOY_GIMR_SOFTWARE = "DEPLOY_GIMR_SOFTWARE";
    public static final String MAINT_PURPOSE_UNDEPLOY_RAC_SOFTWARE = "UNDEPLOY_RAC_SOFTWARE";
    public static final String MAINT_PURPOSE_DEPLOY_GI_SOFTWARE = "DEPLOY_GI_SOFTWARE";
    public static final String MAINT_PURPOSE_UNDEPLOY_GI_SOFTWARE = "UNDEPLOY_GI_SOFTWARE";
    public static final String MAINT_PURPOSE_DEPLOY_SIHA_SOFTWARE = "DEPLOY_SIHA_SOFTWARE";
    public static final String MAINT_PURPOSE_UNDEPLOY_SIHA_SOFTWARE = "UNDEPLOY_SIHA_SOFTWARE";
    public static final String MAINT_PURPOSE_CLEANUP_SOFTWARE = "CLEANUP_SOFTWARE";
    /**
     * The constant is named CLEANUP_CDB but holds just CLEANUP.
     */
    public static final String MAINT_PURPOSE_CLEANUP_CDB = "CLEANUP";
    public static final String MAINT_PURPOSE_MIGRATE_LISTENER = "MIGRATE_LISTENER";
    /**
     * The constant name says LSNR; the value spells out ROLLBACK_LISTENER.
     */
    public static final String MAINT_PURPOSE_ROLLBACK_LSNR = "ROLLBACK_LISTENER";
    public static final String MAINT_PURPOSE_UPDATE_DB = "UPDATE_DB";
    public static final String MAINT_PURPOSE_ROLLBACK_DB = "ROLLBACK_DB";
    public static final String MAINT_PURPOSE_UPDATE_RACDB = "UPDATE_RACDB";
    public static final String MAINT_PURPOSE_ROLLBACK_RACDB = "ROLLBACK_RACDB";
    /**
     * The PS_ codes are separate values. equals("UPDATE_DB") does not match PS_UPDATE_DB, although
     * a suffix test such as endsWith("UPDATE_DB") would match both.
     */
    public static final String MAINT_PURPOSE_PS_UPDATE_DB = "PS_UPDATE_DB";
    public static final String MAINT_PURPOSE_PS_UPDATE_RACDB = "PS_UPDATE_RACDB";
    public static final String MAINT_PURPOSE_PS_UPGRADE_DB = "PS_UPGRADE_DB";
    public static final String MAINT_PURPOSE_PS_UPGRADE_RACDB = "PS_UPGRADE_RACDB";
    public static final String MAINT_PURPOSE_UPGRADE_DB = "UPGRADE_DB";
    public static final String MAINT_PURPOSE_UPGRADE_RACDB = "UPGRADE_RACDB";
    public static final String MAINT_PURPOSE_UPGRADE_GIMR = "UPGRADE_GIMR";
    public static final String MAINT_PURPOSE_UPDATE_GIMR = "UPDATE_GIMR";
    public static final String MAINT_PURPOSE_ROLLBACK_GIMR = "ROLLBACK_GIMR";
    public static final String MAINT_PURPOSE_UPDATE_GI = "UPDATE_GI";
    public static final String MAINT_PURPOSE_PS_UPDATE_GI = "PS_UPDATE_GI";
    public static final String MAINT_PURPOSE_PS_UPDATE_SIHA = "PS_UPDATE_SIHA";
    public static final String MAINT_PURPOSE_ROLLBACK_GI = "ROLLBACK_GI";
    public static final String MAINT_PURPOSE_DOWNGRADE_GI = "DOWNGRADE_GI";
    public static final String MAINT_PURPOSE_DOWNGRADE_SIHA = "DOWNGRADE_SIHA";
    public static final String MAINT_PURPOSE_RESTORE_GI = "RESTORE_GI";
    public static final String MAINT_PURPOSE_UPDATE_SIHA = "UPDATE_SIHA";
    public static final String MAINT_PURPOSE_ROLLBACK_SIHA = "ROLLBACK_SIHA";
    /**
     * The value is the short form ACTIVATE_OH, not ACTIVATE_ORACLE_HOME.
     */
    public static final String MAINT_PURPOSE_ACTIVATE_ORACLE_HOME = "ACTIVATE_OH";
    /**
     * The three OH_STATUS_ values form their own set, apart from the purpose codes that surround
     * them.
     */
    public static final String OH_STATUS_ACTIVE = "ACTIVE";
    public static final String OH_STATUS_PASSIVE = "PASSIVE";
    public static final String OH_STATUS_INACTIVE = "INACTIVE";
    public static final String MAINT_PURPOSE_DEPLOY_CDB = "DEPLOY_CDB";
    public static final String MAINT_PURPOSE_UPDATE_PDB = "UPDATE_PDB";
    public static final String MAINT_PURPOSE_UPGRADE_PDB = "UPGRADE_PDB";
    public static final String MAINT_PURPOSE_ACTIVATE_CDB = "ACTIVATE_CDB";
    public static final String MAINT_PURPOSE_ATTACH_CDB = "ATTACH_CDB";
    public static final String MAINT_PURPOSE_ROLLBACK_PDB = "ROLLBACK_PDB";
    public static final String MAINT_PURPOSE_EMERGENCY_DEPLOY_DB_SOFTWARE = "EMERGENCY_DEPLOY_DB_SOFTWARE";
    public static final String MAINT_PURPOSE_EMERGENCY_DEPLOY_RAC_SOFTWARE = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
    /**
     * The three EXADATA codes hold values ending in _SOFTWARE, which the constant names leave out.
     */
    public static final String MAINT_PURPOSE_DEPLOY_EXADATA= "DEPLOY_EXADATA_SOFTWARE";
    public static final String MAINT_PURPOSE_UPDATE_EXADATA = "UPDATE_EXADATA_SOFTWARE";
    public static final String MAINT_PURPOSE_ROLLBACK_EXADATA = "ROLLBACK_EXADATA_SOFTWARE";

    /**
     * Each ? is a positional marker bound by index from 1 in the order written. This block has
     * two, so the caller binds or registers indexes 1 and 2. Whether each one is an input or an
     * output comes from the package procedure's signature, not from this string.
     */
    public static final String PROCEDURE_upsert_gold_image
            = "BEGIN EM_GOLD_IMAGE.upsert_gold_image(?, ?); END;";
    public static final String PROCEDURE_delete_gold_image = "BEGIN EM_GOLD_IMAGE.delete_gold_image(?); END;";
    /**
     * get_images and get_all_images are separate procedures, and each takes a single argument.
     */
    public static final String PROCEDURE_get_images = "BEGIN EM_GOLD_IMAGE.get_images(?); END;";
    public static final String PROCEDURE_get_all_images ="BEGIN EM_GOLD_IMAGE.get_all_images(?); END;";
    public static final String PROCEDURE_get_images_with_subscriptions
            = "BEGIN EM_GOLD_IMAGE.get_images_with_subscriptions(?); END;";
    /**
     * Both markers belong to get_image. The missing space after the comma does not change how
     * PL/SQL parses the call.
     */
    public static final String PROCEDURE_get_image = "BEGIN EM_GOLD_IMAGE.get_image(?,?); END;";
    public static final String PROCEDURE_get_image_subscriptions
            = "BEGIN EM_GOLD_IMAGE.get_image_subscriptions(?, ?); END;";
    public static final String PROCEDURE_get_subscriptions4container
            = "BEGIN EM_GOLD_IMAGE.get_subscriptions4container(?, ?, ?); END;";
    /**
     * The upsert, update and upsert_all target-subscription calls each take seven markers. Binding
     * code written for one lines up index for index with the others only if the procedures order
     * their arguments the same way.
     */
    public static final String PROCEDURE_upsert_target_subscription
            = "BEGIN EM_GOLD_IMAGE.upsert_target_subscription(?, ?, ?, ?, ?, ?, ?); END;";
    public static final String PROCEDURE_update_target_subscription
            = "BEGIN EM_GOLD_IMAGE.update_target_subscription(?, ?, ?, ?, ?, ?, ?); END;";
    public static final String PROCEDURE_upsert_all_target_subscription
            = "BEGIN EM_GOLD_IMAGE.upsert_all_target_subscription(?, ?, ?, ?, ?, ?, ?); END;";
    public static final String PROCEDURE_get_target_subscription
            = "BEGIN EM_GOLD_IMAGE.get_target_subscription(?, ?, ?); END;";
    public static final String PROCEDURE_get_pdb_target_subscription
            = "BEGIN EM_GOLD_IMAGE.get_pdb_target_subscription(?, ?, ?); END;";
    /**
     * As written, the block calls get_clster_target_subscription, so search the package for that
     * spelling rather than for the constant's name.
     */
    public static final String PROCEDURE_get_cluster_target_subscription
            = "BEGIN EM_GOLD_IMAGE.get_clster_target_subscription(?, ?, ?); END;";
    public static final String PROCEDURE_get_gold_image_audit
            = "BEGIN EM_GOLD_IMAGE.get_gold_image_audit(?); END;";
    /**
     * The constant says insert, but the block calls PUSH_GOLD_IMAGE_AUDIT. The uppercase does not
     * matter, because PL/SQL folds unquoted identifiers to one case.
     */
    public static final String PROCEDURE_insert_gold_image_audit
            = "BEGIN EM_GOLD_IMAGE.PUSH_GOLD_IMAGE_AUDIT(?); END;";
    public static final String PROCEDURE_upsert_version
            = "BEGIN EM_GOLD_IMAGE.upsert_version(?, ?); END;";
    /**
     * The space after the opening parenthesis is ignored by the PL/SQL parser. get_version takes
     * two markers and get_versions takes three.
     */
    public static final String PROCEDURE_get_version = "BEGIN EM_GOLD_IMAGE.get_version( ?, ?); END;";
    public static final String PROCEDURE_get_versions = "BEGIN EM_GOLD_IMAGE.get_versions( ?, ?, ?); END;";
    public static final String PROCEDURE_get_version_deployments
            = "BEGIN EM_GOLD_IMAGE.get_version_deployments( ?, ?, ?); END;";
    public static final String PROCEDURE_get_patch_info
            = "BEGIN EM_GOLD_IMAGE.get_patch_info( ?, ?); END;";
    public static final String PROCEDURE_search_gold_image
            = "BEGIN EM_GOLD_IMAGE.search_gold_image(?, ?, ?, ?, ?, ?, ?); END;";
    public static final String PROCEDURE_get_canditate_homes_deletion
            = "BEGIN EM_GOLD_IMAGE.get_canditate_homes_deletion(?, ?, ?); END;";
    /**
     * The maintenance window calls that follow go through EM_GOLD_IMAGE, like the gold image calls
     * above them.
     */
    public static final String PROCEDURE_create_maint_window
            = "BEGIN EM_GOLD_IMAGE.create_maint_window(?, ?); END;";
    public static final String PROCEDURE_update_maint_window_status
            = "BEGIN EM_GOLD_IMAGE.update_maint_window_status(?, ?); END;";

    public static final String PROCEDURE_add_tgts_to_maint_window
            = "BEGIN EM_GOLD_IMAGE.add_tgts_to_maint_window(?); END;";
    public static final String PROCEDURE_get_maint_window_def
            = "BEGIN EM_GOLD_IMAGE.get_maint_window_def(?,?); END;";
    public static final String PROCEDURE_get_maint_tgts
            = "BEGIN EM_GOLD_IMAGE.get_maint_tgts(?,?,?); END;";
    public static final String PROCEDURE_get_maint_tgt_type
            = "BEGIN EM_GOLD_IMAGE.get_maint_tgt_type(?,?); END;";
    public static final String PROCEDURE_gupdate_tgts_to_maint_window
            = "BEGIN EM_GOLD_IMAGE.update_tgts_to_maint_window(?); END;";
    public static final String PROCEDURE_upsert_database_lcm_records
            = "BEGIN EM_GOLD_IMAGE.upsert_database_lcm_records(?); END;";
    /**
     * The subscription calls differ in arity: upsert takes 3, update 4, upsert_all 4 and delete 3.
     * A statement prepared from one cannot be reused with another's bind list.
     */
    public static final String PROCEDURE_upsert_subscription
            = "BEGIN EM_GOLD_IMAGE.upsert_subscription(?,?,?); END;";
    public static final String PROCEDURE_update_subscription
            = "BEGIN EM_GOLD_IMAGE.update_subscription(?,?,?,?); END;";
    public static final String PROCEDURE_upsert_all_subscription
            = "BEGIN EM_GOLD_IMAGE.upsert_all_subscription(?,?,?,?); END;";
    public static final String PROCEDURE_delete_subscription
            = "BEGIN EM_GOLD_IMAGE.delete_subscription(?,?,?); END;";
    public static final String PROCEDURE_upsert_version_info
            = "BEGIN EM_GOLD_IMAGE.upsert_version_info(?); END;";
    public static final String PROCEDURE_get_version_info
            = "BEGIN EM_GOLD_IMAGE.get_versions_info( ?, ?); END;";
    public static final String PROCEDURE_delete_version
            = "BEGIN EM_GOLD_IMAGE.delete_version(?); END;";
    public static final String PROCEDURE_update_version_status
            = "BEGIN EM_GOLD_IMAGE.update_version_status(?,?); END;";
    public static final String PROCEDURE_update_version_name
            = "BEGIN EM_GOLD_IMAGE.update_version_name(?,?); END;";
    public static final String PROCEDURE_get_maint_window_defs
            = "BEGIN EM_GOLD_IMAGE.get_maint_window_defs(?,?,?); END;";
    /**
     * The upsert, insert and delete calls for OH lineage each take three markers.
     */
    public static final String PROCEDURE_upsert_oh_lineage
            = "BEGIN EM_GOLD_IMAGE.upsert_oh_lineage(?,?,?); END;";
    public static final String PROCEDURE_insert_oh_lineage
            = "BEGIN EM_GOLD_IMAGE.insert_oh_lineage(?,?,?); END;";
    public static final String PROCEDURE_delete_oh_lineage
            = "BEGIN EM_GOLD_IMAGE.delete_oh_lineage(?,?,?); END;";
    public static final String PROCEDURE_property_id_exists
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.property_id_exists(?,?); END;";
    public static final String PROCEDURE_property_name_exists
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.property_name_exists(?,?); END;";
    public static final String PROCEDURE_upsert_gis_property_name_def
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.upsert_gis_property_name_def(?,?); END;";
    /**
     * The procedure names differ from the constant names: _id calls delete_gis_property_id, and
     * the _name constant below it calls delete_gis_property_name.
     */
    public static final String PROCEDURE_delete_property_def_id
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.delete_gis_property_id(?); END;";
    public static final String PROCEDURE_delete_property_def_name
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.delete_gis_property_name(?); END;";
    public static final String PROCEDURE_get_property_id
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.get_gis_property_id(?,?); END;";
    public static final String PROCEDURE_add_image_property
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.add_image_property(?,?,?); END;";
    public static final String PROCEDURE_delete_image_property
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.delete_image_property(?,?); END;";
    /**
     * The imageVersion constants call add_, delete_ and update_version_property. Add and update
     * take three markers and delete takes two.
     */
    public static final String PROCEDURE_add_imageVersion_property
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.add_version_property(?,?,?); END;";
    public static final String PROCEDURE_delete_imageVersion_property
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.delete_version_property(?,?); END;";
    public static final String PROCEDURE_update_imageVersion_property
            = "BEGIN GP_DB_INTSDK_GIS_METADATA.update_version_property(?,?,?); END;";
    /**
     * Unlike the PROCEDURE_ strings, these three hold only a qualified procedure name, with no
     * BEGIN/END and no markers. They are names, not statements ready to run. Each names a
     * procedure in the package written in its value.
     */
    public static final String MAINT_DP_STATUS_CHANGE_UPDATE
            = "EM_GOLD_IMAGE.DP_STATUS_CHANGE_UPDATE";
    public static final String MAINT_DP_STATUS_CHANGE_UPDATE_WITH_SCHEDULING
            = "EM_GOLD_IMAGE_DEV.DP_STATUS_CHANGE_UPDATE_WITH_SCHEDULING";
    public static final String MAINT_DP_STATUS_CHANGE_UPDATE_CALLBACK
            = "EM_FLEET_OPERATIONS.DP_STATUS_CHANGE_UPDATE";
    public static final String PROCEDURE_add_oh_target_properties
            = "BEGIN EM_GOLD_IMAGE.add_oh_target_properties(?,?); END;";
    /**
     * purge_target_records takes one marker.
     */
    public static final String PROCEDURE_purge_target_records
            = "BEGIN EM_GOLD_IMAGE.purge_target_records(?); END;";
    public static final String PROCEDURE_generate_hashcode
            = "BEGIN EM_GOLD_IMAGE.generate_hashcode(?,?); END;";
    public static final String PROCEDURE_get_assoc_cluster_homes
            = "BEGIN EM_GOLD_IMAGE.get_assoc_cluster_homes(?,?); END;";
    public static final String PROCEDURE_is_goldimage_version_deployed
            = "BEGIN EM_GOLD_IMAGE.is_goldimage_version_deployed(?,?,?); END;";
    public static final String PROCEDURE_upsert_version_patch_info
            = "BEGIN EM_GOLD_IMAGE.upsert_version_patch_info(?,?); END;";
    public static final String PROCEDURE_upsert_patch_info
            = "BEGIN EM_GOLD_IMAGE.upsert_patch_info(?); END;";
    /**
     * get_dest_home_property is the widest call in EM_GOLD_IMAGE after the seven-marker calls,
     * with six markers bound in order.
     */
    public static final String PROCEDURE_get_dest_home_property
            = "BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?); END;";
    public static final String PROCEDURE_get_dest_cdb
            = "BEGIN EM_GOLD_IMAGE.get_dest_cdb(?,?,?,?); END;";
    /**
     * The subscribed-targets calls (plain, exadata, pdb, noncdb) and get_attach_cdb_targets each
     * take four markers.
     */
    public static final String PROCEDURE_get_subscribed_targets
            = "BEGIN EM_GOLD_IMAGE.get_subscribed_targets(?,?,?,?); END;";
    public static final String PROCEDURE_get_subscribed_exadata_targets
            = "BEGIN EM_GOLD_IMAGE.get_subscribed_exadata_targets(?,?,?,?); END;";
    public static final String PROCEDURE_get_subscribed_pdb_targets
            = "BEGIN EM_GOLD_IMAGE.get_subscribed_pdb_targets(?,?,?,?); END;";
    public static final String PROCEDURE_get_attach_cdb_targets
            = "BEGIN EM_GOLD_IMAGE.get_attach_cdb_targets(?,?,?,?); END;";
    /**
     * Despite the TYPE_TABLE_NAME prefix, this constant holds the element type
     * DB_GI_NONCDB_TARGET_OBJ. The next constant holds its _ARRAY collection.
     */
    public static final String TYPE_TABLE_NAME_EM_GI_NONCDB_TARGET_SUBSCRIPTION_OBJ
            = "DB_GI_NONCDB_TARGET_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_NONCDB_TARGET_SUBSCRIPTION_OBJ_ARRAY
            = "DB_GI_NONCDB_TARGET_OBJ_ARRAY";
    /**
     * The constant name says noncdb_to_cdb, but the block calls get_subscribed_noncdb_targets.
     */
    public static final String PROCEDURE_get_subscribed_noncdb_to_cdb_targets
            = "BEGIN EM_GOLD_IMAGE.get_subscribed_noncdb_targets(?,?,?,?); END;";
    /**
     * A plain UPDATE, not a PL/SQL block. hextoraw turns the bound hex text into RAW before
     * comparing it with EXECUTION_GUID, so the caller binds a hex string. Every matching row gets
     * STATUS 3, and when no row matches the update changes nothing without raising an error.
     */
    public static final String update_exec_status
            = "UPDATE EM_PAF_STATES SET STATUS=3 where  EXECUTION_GUID= hextoraw(?)";

    // Constants to support target dependence
    public static final String PROCEDURE_upsert_dependent_entities
            = "BEGIN EM_FLEET_OPERATIONS.upsert_dependent_entities(?, ?, ?, ?, ?, ?,?); END;";
    /**
     * The target-dependence lookups each take two markers in EM_FLEET_OPERATIONS. The upsert above
     * them takes seven.
     */
    public static final String PROCEDURE_get_targets_waiting_for_operation
            = "BEGIN EM_FLEET_OPERATIONS.get_targets_waiting_for_operation(?,?); END;";
    public static final String PROCEDURE_get_wating_on_operation_details
            = "BEGIN EM_FLEET_OPERATIONS.get_wating_on_operation_details(?,?); END;";
    public static final String PROCEDURE_get_target_operation_status
            = "BEGIN EM_FLEET_OPERATIONS.get_target_operation_status(?,?); END;";

    // Constants related to FPP and GI operations
    public static final String PROCEDURE_upsert_fpp_series
            = "BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_series(?, ?); END;";
    public static final String PROCEDURE_upsert_gold_image_for_fpp
            =  "BEGIN EM_DB_FPP_OPERATIONS.upsert_gold_image(?, ?); END;";
    /**
     * Object and collection type names for the FPP series and image calls below. Like the other
     * type names, they are uppercase.
     */
    public static final String TYPE_NAME_DB_FPP_SERIES_OBJ = "DB_FPP_SERIES_OBJ";
    public static final String TYPE_NAME_DB_FPP_SERIES_OBJ_ARRAY = "DB_FPP_SERIES_OBJ_ARRAY";
    public static final String TYPE_NAME_DB_FPP_IMAGE_OBJ = "DB_FPP_IMAGE_OBJ";
    public static final String TYPE_NAME_DB_FPP_IMAGE_OBJ_ARRAY = "DB_FPP_IMAGE_OBJ_ARRAY";

    public static final String PROCEDURE_generate_fpp_image_hashcode
            = "BEGIN EM_DB_FPP_OPERATIONS.generate_hashcode(?,?); END;";
    /**
     * upsert_fpp_image, insert_image_patch_info and upsert_gi_version each take two markers.
     */
    public static final String PROCEDURE_upsert_fpp_image
            = "BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_image(?, ?); END;";
    public static final String PROCEDURE_insert_image_patch_info
            = "BEGIN EM_DB_FPP_OPERATIONS.insert_image_patch_info(?, ?); END;";
    public static final String PROCEDURE_upsert_gi_version
            = "BEGIN EM_DB_FPP_OPERATIONS.upsert_gi_version(?, ?); END;";
    public static final String PROCEDURE_get_series
            = "BEGIN EM_DB_FPP_OPERATIONS.get_series(?,?); END;";
    /**
     * The constant says create, but the block calls insert_fpp_series_image_assoc.
     */
    public static final String PROCEDURE_create_fpp_series_image_assoc
            = "BEGIN EM_DB_FPP_OPERATIONS.insert_fpp_series_image_assoc(?,?); END;";
    public static final String PROCEDURE_generate_fpp_oh_hashcode
            = "BEGIN EM_DB_FPP_OPERATIONS.generate_oh_hashcode(?,?); END;";
    public static final String PROCEDURE_get_all_fpp_series
            = "BEGIN EM_DB_FPP_OPERATIONS.get_all_fpp_series(?,?); END;";
    public static final String PROCEDURE_insert_image_patchlist
            = "BEGIN EM_DB_FPP_OPERATIONS.insert_image_patchlist(?, ?); END;";
    public static final String PROCEDURE_get_fpp_images
            = "BEGIN EM_DB_FPP_OPERATIONS.get_fpp_images( ?, ?, ?); END;";
    public static final String PROCEDURE_delete_fpp_image
            = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_image(?); END;";
    public static final String PROCEDURE_delete_fpp_series
            = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_series(?); END;";
    public static final String PROCEDURE_delete_fpp_image_and_series_assoc
            = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_image_and_series_assoc(?,?); END;";
    public static final String PROCEDURE_get_fpp_images_for_series = "BEGIN EM_DB_FPP_OPERATIONS.get_fpp_images_for_series( ?, ?, ?); END;";
    /**
     * Takes a single marker for the certificate argument.
     */
    public static final String PROCEDURE_upsert_certificate_for_fpp="BEGIN EM_DB_FPP_OPERATIONS.upsert_DB_GI_FPP_CERTIFICATE(?); END;";
    /**
     * The value carries the DB_GI_ prefix and shortens CERTIFICATE to CERT, unlike the DB_FPP_
     * type names above it.
     */
    public static final String TYPE_NAME_DB_FPP_CERTIFICATE_OBJ = "DB_GI_FPP_CERT_OBJ";

    public static final String PROCEDURE_is_goldimage_version_deployed_for_fpp
            = "BEGIN EM_GOLD_IMAGE.is_goldimage_version_deployed_for_fpp(?,?,?); END;";
    // Generic query constants
    public static final String QUERY_getChildInstance
            = "SELECT distinct MEMBER_TARGET_NAME, RawToHex(MEMBER_TARGET_GUID) from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = ?  AND MEMBER_TARGET_TYPE = ? ";
    /**
     * Only the target name is bound; the property name is fixed in the text. The query returns
     * zero rows when no such property is recorded.
     */
    public static final String QUERY_archiveLogProp = "select property_value from mgmt$target_properties where target_name = ? and property_name = 'log_archive_mode' ";
    /**
     * The target GUID is bound as hex text and converted with hextoraw. When both parameters are
     * present, ordering by name puts db_recovery_file_dest before db_recovery_file_dest_size,
     * since the first name is a prefix of the second.
     */
    public static final String QUERY_fraPropDetails = "select value from CM$MGMT_DB_INIT_PARAMS_ECM where name in ('db_recovery_file_dest','db_recovery_file_dest_size')\n" +
            "and cm_target_guid = hextoraw(?) order by name ";

    /**
     * Unlike the queries above, this one has no hextoraw, so OH_GUID is bound as is and must
     * already match the column's own type. The second marker filters on SUCCESSOR_OH_VERSION_ID.
     */
    public static final String QUERY_getLineageEntry ="SELECT SUCCESSOR_OH_GUID FROM DB_GI_OH_LINEAGE WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?";

    /**
     * This element and array pair goes with get_versions_with_release_details below, which takes
     * three markers.
     */
    public static final String TYPE_NAME_EM_GI_VERSION_WITH_RELEASE_OBJ = "DB_GI_VER_RELEASE_OBJ";
    public static final String TYPE_TABLE_NAME_EM_GI_VERSION_WITH_RELEASE_OBJ_ARRAY = "DB_GI_VER_RELEASE_OBJ_ARRAY";
    public static final String PROCEDURE_get_versions_with_release = "BEGIN EM_GOLD_IMAGE.get_versions_with_release_details( ?, ?, ?); END;";

    public static final String PROCEDURE_delete_fpp_series_image_assoc = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_series_image_assoc(?, ?); END;";

}
