/*
 * Holds the table names, sequence keys, column length limits and SQL text that the
 * configuration-tracking code runs against the repository, all as static constants; nothing here
 * executes on its own. Most strings are complete statements with positional ? binds, and the order
 * of those binds must match the order in which callers set values. A few strings are fragments,
 * such as conditions, WHERE/AND/OR joiners and ORDER BY clauses, that callers concatenate onto
 * base queries such as getSnapshots and getContainers. The write path for a host snapshot uses the
 * insert statements and PL/SQL blocks, while the update statements move snapshots between
 * is_current states, for example to 'D' on delete. Many queries spell out 'host_configuration'
 * literally instead of reading HOST_INV_SNAP_TYPE, so the two have to be kept in step by hand.
 */
package oracle.sysman.eml.ecm.track;

/*
 This class contains the SQL statements and column size limits used for configuration tracking.
*/

public class TrackSql
{

  // tables for host based configurations
  public static final String SNAPSHOTS_TABLE  = "MGMT_ECM_SNAPSHOT";

  /**
   * Table-name constants give callers one place to name these tables, but the SQL strings below
   * spell the same names out literally, so renaming a constant changes no query text.
   */
  public static final String TARGETS_TABLE  = "MGMT_TARGETS";

  public static final String INVENTORY_CONTAINER_TABLE  = "MGMT_INV_CONTAINER";

  public static final String INVENTORY_COMPONENT_TABLE  = "MGMT_INV_COMPONENT";

  public static final String INVENTORY_PATCHSET_TABLE  = "MGMT_INV_PATCHSET";

  /**
   * Each row here ties a component to a versioned patch and, through patchset_guid, to a patchset;
   * getComponentsAndOUIPatchesForContainer reads it from the component side and
   * getPatchsetPatchesForContainer from the patchset side.
   */
  public static final String INVENTORY_VERSIONED_PATCH_TABLE  = "MGMT_INV_VERSIONED_PATCH";

  public static final String INVENTORY_PATCH_TABLE  = "MGMT_INV_PATCH";

  public static final String INVENTORY_BUG_TABLE  = "MGMT_INV_PATCH_FIXED_BUG";

  public static final String INVENTORY_PATCHED_FILE_TABLE  = "MGMT_INV_PATCHED_FILE";

  public static final String INVENTORY_FILE_TABLE  = "MGMT_INV_FILE";

  /**
   * Each row pairs a referencer_guid with a dependee_guid, both component GUIDs, in the column
   * order that insertDependeeRelationship writes.
   */
  public static final String INVENTORY_COMPONENT_DEPENDENCY_TABLE  = "MGMT_INV_DEPENDENCY_RULE";

  public static final String INVENTORY_COMPONENT_PATCH_TABLE  = "MGMT_INV_COMPONENT_PATCH";

  public static final String INVENTORY_COMPONENT_PSU_TABLE  = "MGMT_INV_COMPONENT_PSU";

  public static final String INVENTORY_COMPONENT_INSTALL_TYPES_TABLE  = "MGMT_INV_COMP_INST_TYPE";

  /**
   * Per-snapshot, per-component collection status rows; they are written by
   * insertSnapshotComponentInfo and read by getSnapshotComponentsInfo, the refreshed-count queries
   * and the missing-configuration reports.
   */
  public static final String SNAPSHOT_COMPONENT_INFO_TABLE  = "MGMT_ECM_SNAP_COMPONENT_INFO";

  public static final String INVENTORY_PATCHED_FILE_COMP_TABLE  = "MGMT_INV_PATCHED_FILE_COMP";

  public static final String INVENTORY_CONTAINER_PROPERTY_TABLE  = "MGMT_INV_CONTAINER_PROPERTY";

  /**
   * Saved host configuration files; insertSnapshotFileInfo writes here and getSnapshot outer-joins
   * this table on HOSTCONFIG_CONTENTS_GUID, both using the literal table name rather than this
   * constant.
   */
  public static final String LOADED_FILES_TABLE = "MGMT_ECM_SAVEDHOSTCONFIG";

  // sequence names
  public static final String SEARCH_SEQ     = "SEARCH";
  /**
   * These keys are plain strings that no SQL in this class refers to; they carry meaning only
   * where callers pass them on.
   */
  public static final String COMPARE_SEQ    = "COMPARE";
  public static final String SAVE_SEQ       = "SAVE";
  public static final String VIEWSAVE_SEQ   = "VIEWSAVE";
  public static final String HISTORY_SEQ    = "HISTORY";
  public static final String REFRESH_SEQ    = "REFRESH";
  public static final String IMPORT_SEQ     = "IMPORT";
  public static final String EXPORT_SEQ     = "EXPORT";
  public static final String CSA_SEQ        = "CSA";
  

  // defines max column sizes 
  public static final int MAX_SNAPSHOTS_TYPE_SIZE  = 64;

  /**
   * Each limit is a bare number with no check attached here, so any truncation or validation
   * against it happens in callers, and a limit has to change together with the column width it
   * stands for.
   */
  public static final int MAX_SNAPSHOTS_TYPE_VERSION_SIZE  = 16;

  public static final int MAX_SNAPSHOTS_TARGET_NAME_SIZE  = 256;

  public static final int MAX_SNAPSHOTS_TARGET_TYPE_SIZE  = 64;

  public static final int MAX_SNAPSHOTS_DISPLAY_TARGET_NAME_SIZE  = 256;

  public static final int MAX_SNAPSHOTS_DISPLAY_TARGET_TYPE_SIZE  = 128;

  public static final int MAX_SNAPSHOT_COMPONENT_NAME_SIZE = 64;

  public static final int MAX_SNAPSHOT_COLLECTION_STATUS_SIZE = 32;

  public static final int MAX_SNAPSHOT_COLLECTION_MESSAGE_SIZE = 2048;

  public static final int MAX_HOSTNAME_SIZE = 128;

  public static final int MAX_SNAPSHOTS_DESCRIPTION_SIZE  = 1024;

  /**
   * One-character flag width; the is_current values that this class's SQL writes or filters on,
   * such as 'Y' and 'D', fit in it.
   */
  public static final int MAX_BOOLEAN_SIZE  = 1;

  public static final int MAX_INV_CONTAINER_LOCATION_SIZE  = 128;

  public static final int MAX_INV_CONTAINER_TYPE_SIZE  = 64;

  public static final int MAX_INV_CONTAINER_NAME_SIZE  = 64;

  public static final int MAX_INV_ENTRY_NAME_SIZE  = 128;

  public static final int MAX_INV_ENTRY_VERSION_SIZE  = 64;

  public static final int MAX_INV_ENTRY_EXTERNAL_NAME_SIZE  = 128;

  public static final int MAX_INV_ENTRY_PATCH_PROFILE_SIZE  = 1024;
  
  public static final int MAX_INV_ENTRY_PATCH_UPI_SIZE  = 256;  

  public static final int MAX_INV_ENTRY_DESCRIPTION_SIZE  = 1024;

  public static final int MAX_INV_ENTRY_LANGUAGES_SIZE  = 1024;

  public static final int MAX_INV_ENTRY_INSTALLED_LOCATION_SIZE  = 1024;

  public static final int MAX_INV_ENTRY_INSTALLER_VERSION_SIZE  = 64;

  public static final int MAX_INV_ENTRY_MIN_DEINSTALLER_VERSION_SIZE  = 64;

  public static final int MAX_ONE_OFF_ID_SIZE  = 128;

  /**
   * The narrowest text limit in the class: a bug number of eleven characters already exceeds these
   * ten.
   */
  public static final int MAX_BUG_ID_SIZE  = 10;

  public static final int MAX_FILENAME_SIZE  = 1024;

  public static final int MAX_FILE_CHECKSUM_SIZE  = 32;

  public static final int MAX_FILE_VERSION_SIZE  = 64;

  public static final int MAX_CONTAINER_PROPERTY_NAME_SIZE  = 64;

  public static final int MAX_CONTAINER_PROPERTY_VALUE_SIZE  = 1024;

  /**
   * Almost twice MAX_SNAPSHOT_COLLECTION_MESSAGE_SIZE (4000 against 2048), so a metric error
   * message may hold far more text than a component's collection message.
   */
  public static final int MAX_CURRENT_METRIC_ERROR_MESSAGE_SIZE = 4000;
  
  public static final int MAX_CREATOR_SIZE = 256;

  public static final int MAX_INST_TYPE_NAME_ID_SIZE  = 128;

  public static final int MAX_INST_TYPE_NAME_SIZE   = 128;

  public static final int MAX_INST_TYPE_DESC_ID_SIZE  = 128;

  public static final int MAX_STORAGE_TABLE_NAME = 30;
  
  /**
   * Package-private like MAX_PROPERTY_VALUE_SIZE below, unlike the public limits above, so it is
   * readable only from classes in this package.
   */
  static final int MAX_EMD_URL_SIZE = 2000;

  static final int MAX_PROPERTY_VALUE_SIZE = 1024;
  /**
   * Same text as the 'host_configuration' literal embedded in most inventory, hardware and OS
   * queries below; those queries do not read this constant, so changing it here does not reach
   * them.
   */
  public static final String HOST_INV_SNAP_TYPE = "host_configuration";
  /**
   * Named bind :tg takes the target GUID as a hexadecimal string, which HEXTORAW converts to the
   * RAW form that target_guid is compared with.
   */
  static final String getTargetInfoViaGuid =
     "SELECT emd_url"
    +" FROM MGMT_TARGETS"
    +" WHERE target_guid = HEXTORAW(:tg)";
  /**
   * Looks up the same emd_url by name and type instead of GUID; two positional binds, target name
   * first and target type second.
   */
  static final String getTargetInfo = 
     "SELECT emd_url"
    + " FROM MGMT_TARGETS"
    + " WHERE target_name = ? AND target_type = ? ";

   /**
    * Binds target name then type, and returns the display forms of both for labelling.
    */
   static final String getDisplayTargetInfo =
     "SELECT display_name, type_display_name"
    + " FROM MGMT_TARGETS"
    + " WHERE target_name = ? AND target_type = ? ";
   /**
    * The inverse of getTargetGuid: a hex GUID string goes in through :tg, and the target's name
    * and type come out.
    */
   static final String getTargetNameTypeInfo =
     "SELECT target_name, target_type"
    + " FROM MGMT_TARGETS"
    + " WHERE target_guid = HEXTORAW(:tg)";

   /**
    * Joins the target to its OracleHome property row, so a target without that property returns no
    * row at all rather than a null value. Binds target name, then type.
    */
   static final String getOracleHomeForTarget = 
   "SELECT prop.property_value " +
   " FROM mgmt_targets tgt, mgmt_target_properties prop " +
   " WHERE tgt.target_name = ? AND tgt.target_type = ? AND " + 
   " tgt.target_guid = prop.target_guid AND " +
   " prop.property_name = 'OracleHome'"; 
   

  /**
   * Returns the containers of one snapshot, whose GUID is bound as hex text; the container_guid
   * column it returns is the raw value that the per-container queries below bind directly, with no
   * HEXTORAW.
   */
  static final String getContainers =
     " SELECT container_guid, container_name, container_type,"
    +" container_location, oui_platform, is_clonable"
    +" FROM MGMT_INV_CONTAINER"
    +" WHERE snapshot_guid = HEXTORAW(?) ";

  /**
   * Carries no leading keyword: since getContainers already has its WHERE, the caller puts AND
   * before this fragment, and its ? becomes the second bind after the snapshot GUID.
   */
  static final String containerTypeCondition =
     " container_type = ? ";

  /**
   * The outer join on the versioned patch table means a component with no patch returns one row
   * whose patch columns are null, while a component with three versioned patches returns three
   * rows repeating the component columns; callers fold rows by component name and version.
   */
  static final String getComponentsAndOUIPatchesForContainer =
     " SELECT comp.name, comp.version, comp.external_name, "
    +" comp.description, comp.languages, comp.installed_location, "
    +" comp.installer_version, comp.min_deinstaller_version, "
    +" comp.is_top_level, comp.timestamp, patch.name, patch.version, "
    +" patch.external_name, patch.description, patch.languages, "
    +" patch.installed_location, patch.installer_version, "
    +" patch.min_deinstaller_version, patch.timestamp "
    +" FROM MGMT_INV_COMPONENT comp, MGMT_INV_VERSIONED_PATCH patch "
    +" WHERE comp.container_guid = ? AND "
    +" comp.component_guid = patch.component_guid (+) ";

  /**
   * Starts from the patchsets of the bound container and walks patch, then component, then that
   * component's own container, so the location returned is the component's home, which the join
   * does not require to be the bound container.
   */
  static final String getPatchsetPatchesForContainer =
     " SELECT patchset.name, patchset.version, "
    +" comp_container.container_location, "
    +" comp.name, comp.version "
    +" FROM MGMT_INV_PATCHSET patchset, MGMT_INV_VERSIONED_PATCH patch,"
    +" MGMT_INV_COMPONENT comp, MGMT_INV_CONTAINER comp_container "
    +" WHERE patchset.container_guid = ? AND"
    +" patchset.patchset_guid = patch.patchset_guid AND "
    +" patch.component_guid = comp.component_guid AND"
    +" comp.container_guid = comp_container.container_guid ";

  /**
   * One bind, the raw container GUID; returns name and value pairs, or zero rows when no
   * properties were stored for that container.
   */
  static final String getContainerProperties =
     " SELECT property_name, property_value"
    +" FROM MGMT_INV_CONTAINER_PROPERTY"
    +" WHERE container_guid = ? ";

  /**
   * The id column is the one-off patch identifier that getPatchedFileApplicationsForContainer and
   * getBugsForHome also return, so callers can match their rows on it.
   */
  static final String getOneOffPatchesForContainer =
     " SELECT id, timestamp, description, is_rollbackable "
    +" FROM MGMT_INV_PATCH "
    +" WHERE container_guid = ? ";

  /**
   * Lists each recorded file of a container with its parent file name; insertFile also stores
   * last_patch_guid, which this query does not read.
   */
  static final String getPatchedFilesForContainer = 
     " SELECT file_name, parent_file_name "
    +" FROM MGMT_INV_FILE "
    +" WHERE container_guid = ? ";

  /**
   * The inner join through patch_guid means only files applied by one of this container's one-off
   * patches appear, one row per patch and file pair.
   */
  static final String getPatchedFileApplicationsForContainer =
     " SELECT patch.id, patchedFile.file_name, "
    +" patchedFile.version, patchedFile.checksum "
    +" FROM MGMT_INV_PATCHED_FILE patchedFile, MGMT_INV_PATCH patch "
    +" WHERE patch.container_guid = ? AND "
    +" patch.patch_guid = patchedFile.patch_guid ";

  /**
   * One bind, the raw container GUID; the timestamp comes back as a date column, matching how the
   * patchset procedure stores it.
   */
  static final String getPatchsetsForContainer =
     " SELECT name, version, external_name, description, "
    +" installer_version, min_deinstaller_version, timestamp "
    +" FROM MGMT_INV_PATCHSET "
    +" WHERE container_guid = ? ";

  /**
   * Binds the referencing home's container GUID; the dependee component may live in any container,
   * which is why its container_location is returned with each dependee name and version.
   */
  static final String getComponentDependenciesForHome =
    " SELECT dependee_container.container_location, dependee.name, "
   +" dependee.version, referencer.name, referencer.version "
   +" FROM MGMT_INV_CONTAINER dependee_container, MGMT_INV_COMPONENT dependee, "
   +" MGMT_INV_DEPENDENCY_RULE relationship, MGMT_INV_COMPONENT referencer "
   +" WHERE  dependee_container.container_guid = dependee.container_guid AND "
   +" dependee.component_guid = relationship.dependee_guid AND "
   +" referencer.component_guid = relationship.referencer_guid AND "
   +" referencer.container_guid =  ? ";

  /**
   * For components of the bound home, finds each one-off patch linked through
   * MGMT_INV_COMPONENT_PATCH and returns the location of the home holding that patch, since the
   * join does not require it to be the same home.
   */
  static final String getComponentOneOffPatchesForHome = 
    " SELECT component.name, component.version, "
   +" patch_container.container_location, patch.id "
   +" FROM MGMT_INV_CONTAINER patch_container, MGMT_INV_PATCH patch, "
   +" MGMT_INV_COMPONENT_PATCH relationship, MGMT_INV_COMPONENT component "
   +" WHERE patch_container.container_guid = patch.container_guid AND "
   +" patch.patch_guid = relationship.patch_guid AND "
   +" component.component_guid = relationship.component_guid AND "
   +" component.container_guid = ? ";

  /**
   * Pairs each component of the bound home with the file names linked to it; components without
   * linked files drop out because both joins are inner.
   */
  static final String getComponentPatchedFilesForHome =
    " SELECT component.name, component.version, fileComp.file_name "
   +" FROM MGMT_INV_COMPONENT component, MGMT_INV_PATCHED_FILE_COMP fileComp "
   +" WHERE component.container_guid = ? AND "
   +" component.component_guid = fileComp.component_guid ";

  /**
   * The two joins past the bug table are outer, so a fixed bug whose component_guid matches
   * nothing still returns its patch id and bug number, with null location, name and version.
   * Example: a patch fixing two bugs, only one of them tied to a component, yields two rows, one
   * with the last three columns null.
   */
  static final String getBugsForHome =
     " SELECT patch.id, bug.bug_number, "
    +" component_container.container_location, component.name, "
    +" component.version "
    +" FROM MGMT_INV_PATCH patch, MGMT_INV_PATCH_FIXED_BUG bug, "
    +" MGMT_INV_COMPONENT component, MGMT_INV_CONTAINER component_container "
    +" WHERE patch.container_guid = ? AND "
    +" patch.patch_guid = bug.patch_guid AND bug.component_guid = "
    +" component.component_guid (+) AND component.container_guid = "
    +" component_container.container_guid (+) ";

  /**
   * Lists every component's status and message for one snapshot, bound as hex;
   * getSnapshotComponentsInfoForType reads the same table but narrows it to one component name
   * with a second bind.
   */
  static final String getSnapshotComponentsInfo =
    " SELECT component_name, collection_status, collection_message "
   + " FROM MGMT_ECM_SNAP_COMPONENT_INFO "
   + " WHERE snapshot_guid = HEXTORAW(?) ";

  public static final String getSnapshotComponentsInfoForType =
    " SELECT collection_status, collection_message "
   + " FROM MGMT_ECM_SNAP_COMPONENT_INFO "
   + " WHERE snapshot_guid = HEXTORAW(?) and component_name = ? ";

  /**
   * Returns a row holding 1 when the hex GUID names a snapshot and no row otherwise, so existence
   * is read from whether any row comes back.
   */
  static final String snapshotExists =
     " SELECT 1 FROM MGMT_ECM_SNAPSHOT WHERE snapshot_guid = HEXTORAW(?) ";
   
  /**
   * Existence check against the generic snapshot table, limited to a row whose is_current is 'T';
   * a row there with any other flag value counts as absent.
   */
  static final String transientSnapshotExists =
     " SELECT 1 FROM mgmt_ecm_gen_snapshot WHERE snapshot_guid = HEXTORAW(?) " +
      " AND is_current = 'T' ";

  /**
   * Loads one snapshot by hex GUID together with its saved-file details and the target's timezone.
   * The saved-file table and mgmt_targets are both outer-joined, so a snapshot loaded from a file
   * for a target that no longer exists still returns, with a null timezone_region. Access needs
   * any one of three: a target with that name and type still exists, the current user holds
   * SUPER_USER, or that user created the saved file. Snapshots marked 'D' by the delete statements
   * are excluded by the final Y/N filter.
   */
  static final String getSnapshot =
     " SELECT s.snapshot_type, s.snapshot_type_version, "
    +" s.target_name, s.target_type, s.display_target_name, "
    +" s.display_target_type, s.description, s.start_timestamp, "
    +" s.elapsed_time, s.collection_error_stream, s.is_current, "
    +" f.filename, f.load_timestamp, f.creator, "
    +" t.timezone_region "
    +" FROM MGMT_ECM_SNAPSHOT s, MGMT_ECM_SAVEDHOSTCONFIG f, "
    +" mgmt_targets t "
    +" WHERE s.snapshot_guid = HEXTORAW(?) "
    +"   AND s.snapshot_guid = f.HOSTCONFIG_CONTENTS_GUID (+) "
    +"   AND (exists (select * from mgmt_targets t where "
    +"                  s.target_name = t.target_name and s.target_type = t.target_type) or " 
    +"                (mgmt_user.has_priv(mgmt_user.get_current_em_user(), 'SUPER_USER') = 1) or "
    +"                (f.creator = mgmt_user.get_current_em_user())) "
    +"   AND (s.is_current = 'Y' or s.is_current = 'N') "
    +"   AND s.target_name = t.target_name(+) and s.target_type = t.target_type(+) ";

  /**
   * Base list query with no WHERE clause. A filtered list is built by appending either
   * snapshotSecurityCondition, which opens its own WHERE, or the WHERE constant, then condition
   * fragments joined by AND, and last one ORDER BY fragment. Binds follow the order in which the
   * fragments were appended.
   */
  static final String getSnapshots =
     " SELECT s.snapshot_guid, s.snapshot_type, s.snapshot_type_version, "
    +" s.target_name, s.target_type, s.display_target_name, "
    +" s.display_target_type, s.description, s.start_timestamp, "
    +" s.elapsed_time, s.collection_error_stream "
    +" FROM MGMT_ECM_SNAPSHOT s ";
  
  /**
   * Begins with a comma, so it must come straight after getSnapshots and before any condition, to
   * add MGMT_TARGETS to the FROM list; it then opens the WHERE clause, so later fragments need AND
   * rather than WHERE. Snapshots whose target no longer exists drop out because the join is inner.
   */
  static final String snapshotSecurityCondition = 
     " , MGMT_TARGETS t "
    +" WHERE s.target_name = t.target_name "
    +" AND s.target_type = t.target_type ";
  /**
   * Binds the is_current flag: 'Y' selects current snapshots, and 'D' selects those soft-deleted
   * by deleteSnapshot or deleteCurrentSnapshot.
   */
  static final String snapshotCurrentCondition =
     " s.is_current = ? ";

  static final String snapshotTypeCondition =
     " s.snapshot_type = ? ";

  static final String targetTypeCondition =
     " s.target_type = ? ";

  static final String targetNameCondition =
     " s.target_name = ? ";

  /**
   * A LIKE comparison, so the bound value carries its own wildcards: binding 'db%' matches display
   * names that start with db, while a value with no % must equal the whole name.
   */
  static final String displayTargetNameCondition =
     " s.display_target_name like ? ";

  /**
   * Strictly greater than: a snapshot started exactly at the bound instant is excluded, and
   * beforeCondition is strict as well, so binding the same instant to both returns nothing.
   */
  static final String afterCondition =
     " s.start_timestamp > ? ";

  static final String beforeCondition =
     " s.start_timestamp < ? ";

  /**
   * Newest first. Only one of the two ORDER BY fragments is used, and it goes last, after every
   * condition.
   */
  static final String orderByTimestampDesc =
     " ORDER BY s.start_timestamp DESC ";

  static final String orderByTimestampAsc =
     " ORDER BY s.start_timestamp ASC ";

    /**
     * Drill-down for one OS name and base version inside a composite target, with four binds:
     * composite name, composite type, OS name, base version. Each row pairs a member host with the
     * hardware summary from its current host_configuration snapshot; a host with no hardware row
     * is dropped by the inner join.
     */
    static final String getInventoryHostSummary = 
    " SELECT ss.target_name, hm.system_config, hm.cpu_count, " +
    " hm.memory_size_in_mb " +
    " FROM mgmt_target_memberships ct, mgmt_ecm_snapshot ss, " +
    " mgmt_hc_os_summary os, mgmt_hc_hardware_master hm, mgmt_targets t " +
    " WHERE ct.composite_target_name = ? and " +
    " ct.composite_target_type = ? and " +
    " ct.composite_target_guid = t.target_guid and " +
    " ct.member_target_name = ss.target_name and " +
    " ct.member_target_type = 'host' and " +
    " ss.target_type = 'host' and " +
    " ss.is_current = 'Y' and " +
    " ss.snapshot_type = 'host_configuration' and " +
    " ss.snapshot_guid = os.snapshot_guid and os.name = ? and " +
    " os.base_version = ? and ss.snapshot_guid = hm.snapshot_guid"; 
    
    /**
     * Groups the current host snapshots of a composite's host members by OS name and base version.
     * count(*) is the number of hosts for each pair, and a pair can be fed back as the last two
     * binds of getInventoryHostSummary. Binds composite name, then type.
     */
    static final String getInventoryHost = " SELECT os.name, os.base_version, count(*) " + 
    " FROM mgmt_target_memberships ct, mgmt_ecm_snapshot ss, " +
    " mgmt_hc_os_summary os, mgmt_targets t " +
    " WHERE ct.composite_target_name = ? and " +
    " ct.composite_target_type = ? and " +
    " ct.member_target_type = 'host' and " +
    " ct.member_target_name = ss.target_name and " +
    " ct.member_target_guid = t.target_guid and " +
    " ss.is_current = 'Y' and " +
    " ss.snapshot_type = 'host_configuration' and " +
    " ss.snapshot_guid = os.snapshot_guid " +
    " GROUP BY os.name, os.base_version ";   

    
    /**
     * Counts for each product name and version across all current host snapshots. Subquery p gives
     * one row per home and mapped component, i gives targets whose OracleHome property names a
     * location, and o gives one-off patch ids per home and component. p is outer-joined to both,
     * so homes with no target or no patch still count. The distinct counts give home and target
     * totals, while count(patchid) counts non-null patch rows after the joins multiply: a home
     * matched by two targets with three patches contributes six.
     */
    static final String getInventoryInstallations = "SELECT product_name, product_version, count(distinct home_guid), "  +
	  " count(distinct target_guid), count(patchid)" +
      " FROM " +
	  "   ( SELECT product_name, product_version, home_guid, target_guid, patchid "  + 
      "   FROM " +    
      "     ( SELECT ph.container_guid     as home_guid," +
      "              pp.external_name      as product_name," +
      "              pp.version            as product_version," +
      "              ph.container_location as home_location," +
      "              ps.target_name        as host_name," +
      "              pp.name               as product_id " +
      "     FROM mgmt_ecm_snapshot ps, mgmt_inv_container ph," +
      "       em$inv_component pp, mgmt_target_type_component_map map," +
      "       mgmt_targets t" +
      "     WHERE ps.is_current     = 'Y' and" +
      "           ps.snapshot_type  = 'host_configuration' and" +
      "           ps.snapshot_guid  = ph.snapshot_guid and" +
      "           ph.container_guid = pp.container_guid and" +
      "           pp.name           = map.component_name and" +
      "           ps.target_name    = t.target_name and" +
      "           ps.target_type    = t.target_type" +
	  "     ) p," +
      "     ( SELECT itp.property_value as home_location," +
      "              it.target_type     as target_type," + 
      "              it.host_name       as host_name," +
      "              it.target_guid     as target_guid," +      
      "              m.component_name   as product_id" +
      "     FROM mgmt_targets it, mgmt_target_properties itp," +
      "       mgmt_target_type_component_map m" +
      "     WHERE itp.property_name = 'OracleHome'   and" +
      "           itp.target_guid   = it.target_guid and" +
      "           it.target_type    = m.target_type" +
      "     ) i," +
      "     ( SELECT distinct cont.container_guid as containerguid," +
      "              patch.id as patchid," +
      "              component.external_name as compextname," +
      "              component.name as product_id," +
      "              component.version as compversion" +
      "       from" +
      "              MGMT_INV_CONTAINER cont, " +
      "              MGMT_INV_PATCH patch, " +
      "              MGMT_INV_COMPONENT component, " +
      "              mgmt_target_type_component_map map," +
      "              mgmt_ecm_snapshot s, " +
      "              mgmt_targets t" +
      "       WHERE " +
      "              s.is_current = 'Y' and" +
      "              s.snapshot_type = 'host_configuration' and" +
      "              s.target_name = t.target_name and" +
      "              s.target_type = t.target_type and" +
      "              s.snapshot_guid = cont.snapshot_guid and" +
      "              cont.container_guid = patch.container_guid and" +
      "              cont.container_guid = component.container_guid and" +
      "              component.name = map.component_name" +
      "     ) o" +
      "   WHERE p.home_location = i.home_location (+) and" +
      "         p.product_id    = i.product_id    (+) and" +
      "         p.host_name     = i.host_name     (+) and" +
	  "         p.product_id    = o.product_id    (+) and" +
      "         p.home_guid     = o.containerguid (+)" +
	  "   )" +
      " GROUP BY product_name, product_version ";
      
     /**
      * The same home and target totals limited to members of one composite of one target type,
      * without the patch count. Six binds in this order: target type, composite name and composite
      * type for p, then target type, composite name and composite type again for i. In p a home is
      * kept only when a member's OracleHome property equals the container location on that
      * member's host.
      */
     static final String getInventoryInstallationsWithTarget = 
     " SELECT product_name, product_version, count(distinct home_guid), " + 
     " count(distinct target_guid) " +
     "  FROM " +
	 "    ( SELECT product_name, product_version, home_guid, target_guid " +      
     "    FROM " +    
     "       ( SELECT ph.container_guid     as home_guid," +
     "               pp.external_name      as product_name," +
     "               pp.version            as product_version," +
     "               ph.container_location as home_location," +
     "               ps.target_name        as host_name," +
     "               pm.target_type        as target_type " +
     "       FROM mgmt_target_type_component_map pm, " +
     "         mgmt_target_memberships ct, mgmt_targets t, " +
     "         mgmt_target_properties tp, mgmt_ecm_snapshot ps, " +
     "         mgmt_inv_container ph, em$inv_component pp, mgmt_targets t2, " +
     "         mgmt_targets t3 " +
     "       WHERE pm.target_type           = ? and " + 
     "             ct.composite_target_name = ? and " + 
     "             ct.composite_target_type = ? and " +
     "             ct.member_target_type    = pm.target_type and " + 
     "             ct.member_target_guid    = tp.target_guid and" +
     "             ct.member_target_guid    = t.target_guid and " +
     "             ct.composite_target_guid = t2.target_guid and " +
     "             ps.target_name           = t.host_name and " +
     "             ps.target_name           = t3.target_name and " +
     "             ps.target_type           = t3.target_type and" +
     "             ps.is_current        = 'Y' and" +
     "             ps.snapshot_type     = 'host_configuration' and" +
     "             ps.snapshot_guid         = ph.snapshot_guid and" +
     "             ph.container_guid        = pp.container_guid and" +
     "             pp.name                  = pm.component_name and" +
     "             tp.property_name         = 'OracleHome' and" +
     "             tp.property_value        = ph.container_location " +
     "       ) p, " +
     "       ( SELECT itp.property_value as home_location, " +
     "                it.target_type     as target_type, " +  
     "                it.host_name       as host_name, " +
     "                it.target_guid     as target_guid " +  
     "       FROM mgmt_targets it, mgmt_target_properties itp, " +
     "         mgmt_target_memberships ct " +
     "       WHERE it.target_type           = ? and " +   
     "             itp.property_name        = 'OracleHome' and" +
     "             itp.target_guid          = it.target_guid and" +
     "             ct.composite_target_name = ? and " + 
     "             ct.composite_target_type = ? and " +
     "             ct.member_target_guid    = it.target_guid" +
     "       ) i " +
     "     WHERE p.home_location = i.home_location(+) and " +
     "           p.target_type   = i.target_type  (+) and" +
     "           p.host_name     = i.host_name    (+)" +
     "     ) " +" GROUP BY product_name, product_version ";
 
    /**
     * getInventoryInstallationsWithTarget without the two target-type filters, so it covers every
     * member type listed in the component map; four binds, composite name and type for p and then
     * again for i.
     */
    static final String getInventoryInstallationsWithTargetForComp = 
        " SELECT product_name, product_version, count(distinct home_guid), " +
        " count(distinct target_guid) " +
        "  FROM " +
	    "    ( SELECT product_name, product_version, home_guid, target_guid " +
        "    FROM " +    
        "      ( SELECT ph.container_guid     as home_guid," +
        "               pp.external_name      as product_name," +
        "               pp.version            as product_version," +
        "               ph.container_location as home_location," +
        "               ps.target_name        as host_name," +
        "               pm.target_type        as target_type " +
        "       FROM mgmt_target_type_component_map pm, " +
        "         mgmt_target_memberships ct, mgmt_targets t, " + 
        "         mgmt_target_properties tp, mgmt_ecm_snapshot ps, " +
        "         mgmt_inv_container ph, em$inv_component pp, " +
        "         mgmt_targets t2, mgmt_targets t3 " +
        "       WHERE ct.composite_target_name = ? and " + 
        "             ct.composite_target_type = ? and " +
        "             ct.member_target_type    = pm.target_type and " +  
        "             ct.member_target_guid    = tp.target_guid and" +
        "             ct.composite_target_guid = t2.target_guid and " +
        "             ct.member_target_guid    = t.target_guid and " +
        "             ps.target_name           = t.host_name and " + 
        "             ps.target_name           = t3.target_name and " +
        "             ps.target_type           = t3.target_type and" +
        "             ps.is_current        = 'Y' and" +
        "             ps.snapshot_type     = 'host_configuration' and" +
        "             ps.snapshot_guid         = ph.snapshot_guid and" +
        "             ph.container_guid        = pp.container_guid and" +
        "             pp.name                  = pm.component_name and" +
        "             tp.property_name         = 'OracleHome' and" +
        "             tp.property_value        = ph.container_location " +
        "       ) p, " +
        "       ( SELECT itp.property_value as home_location, " +
        "                it.target_type     as target_type, " +  
        "                it.host_name       as host_name, " +
        "                it.target_guid     as target_guid " +  
        "       FROM mgmt_targets it, mgmt_target_properties itp, " +
        "          mgmt_target_memberships ct " +
        "       WHERE itp.property_name        = 'OracleHome' and" +
        "             itp.target_guid          = it.target_guid and" +
        "             ct.composite_target_name = ? and " + 
        "             ct.composite_target_type = ? and " +
        "             ct.member_target_guid    = it.target_guid" +
        "       ) i " +
        "    WHERE p.home_location = i.home_location(+) and " +
        "          p.target_type   = i.target_type  (+) and" +
        "          p.host_name     = i.host_name    (+)" +
        "    ) " +" GROUP BY product_name, product_version ";      

/**
 * Lists each current host home holding a component with the bound external name and version, one
 * row per matching component, along with the snapshot's display name and target name. Binds
 * external name, then version.
 */
static final String getInventoryInstallationComponets = 
" SELECT s.display_target_name, s.target_name, t.container_name, " +
" t.container_location " +
" FROM em$inv_component c, mgmt_ecm_snapshot s, " +
"   mgmt_inv_container t, mgmt_targets t2" +
" WHERE c.container_guid = t.container_guid " +
" and   t.snapshot_guid  = s.snapshot_guid " +
" and   s.is_current     = 'Y' " +
" and   s.snapshot_type  = 'host_configuration' " +
" and   s.target_name = t2.target_name " +
" and   s.target_type = t2.target_type " +
" and   c.external_name  = ? " +
" and   c.version        = ? ";
      
/**
 * Limits the listing to hosts that are direct host members of the bound composite. Binds composite
 * name, composite type, external name, version; no component map join is made here, so any
 * component with that name and version qualifies.
 */
static final String getInventoryInstallationComponetsWithTargetAndHost = 
" SELECT s.display_target_name, s.target_name, " +
" h.container_name, h.container_location "+
" FROM mgmt_ecm_snapshot s, mgmt_target_memberships m, " +
"   mgmt_inv_container h, em$inv_component c, mgmt_targets t "+
" WHERE m.composite_target_name = ? and " +
"       m.composite_target_type = ? and " +
"       m.composite_target_guid = t.target_guid and" +
"       m.member_target_type = 'host' and " +
"       m.member_target_name = s.target_name and " +
"       s.is_current ='Y' and " +
"       s.snapshot_type = 'host_configuration' and " +
"       h.snapshot_guid = s.snapshot_guid and " +
"       c.container_guid = h.container_guid and " +
"       c.external_name =  ? and" +
"       c.version = ? " ;

/**
 * Reaches hosts through member targets of any mapped type rather than through host members: a
 * member qualifies when its OracleHome property equals a container location on its host and the
 * component is mapped to the member's type. UNIQUE collapses the duplicates that arise when
 * several members point at the same home. Binds composite name, composite type, external name,
 * version.
 */
static final String getInventoryInstallationComponetsWithTarget = 
" SELECT UNIQUE s.display_target_name, s.target_name, " +
" c.container_name, c.container_location " +
" FROM mgmt_target_memberships m, " +
" mgmt_target_type_component_map mp, mgmt_targets t, " + 
" mgmt_ecm_snapshot s, mgmt_inv_container c, " +
" em$inv_component p, mgmt_target_properties tp, mgmt_targets t2, " +
" mgmt_targets t3 " +
" WHERE m.composite_target_name = ? and " +
"       m.composite_target_type = ? and " +
"       m.composite_target_guid = t3.target_guid and" +
"       m.member_target_type    = mp.target_type and " +
"       m.member_target_guid    = t.target_guid and " +
"       m.member_target_guid    = tp.target_guid and" +
"       tp.property_name        = 'OracleHome' and" +
"       tp.property_value       = c.container_location and" +
"       t.host_name             = s.target_name and" +
"       s.target_name           = t2.target_name and" +
"       s.target_type           = t2.target_type and" +
"       s.is_current            = 'Y' and" +
"       s.snapshot_type         = 'host_configuration' and" +
"       c.snapshot_guid         = s.snapshot_guid and " +
"       p.container_guid        = c.container_guid and" +
"       p.name                  = mp.component_name and" +
"       p.external_name         = ? and" +
"       p.version               = ? ";

/**
 * Returns target instances rather than homes: a target qualifies when its OracleHome property
 * equals the location of a current home on its host that holds the bound component, and that
 * component is mapped to the target's type. Binds external name, then version.
 */
static final String getInventoryInstancesComponets = 
" SELECT t.target_name, t.display_name, t.host_name, " +
" s.display_target_name, h.container_name, " +
" h.container_location, t.target_type " +
" FROM em$inv_component c, mgmt_ecm_snapshot s, " +
"   mgmt_inv_container h, mgmt_targets t, mgmt_target_properties p, " +
"   mgmt_target_type_component_map m, mgmt_targets t2" +
" WHERE c.container_guid = h.container_guid " +
" and   h.snapshot_guid  = s.snapshot_guid " +
" and   t.target_guid    = p.target_guid" +
" and   p.property_name  = 'OracleHome'" +
" and   p.property_value = h.container_location" +
" and   t.target_type    = m.target_type " +
" and   m.component_name = c.name " +
" and   t.host_name      = s.target_name" +
" and   s.target_name      = t2.target_name " +
" and   s.target_type      = t2.target_type " +
" and   s.is_current     = 'Y'" +
" and   s.snapshot_type  = 'host_configuration' " +
" and   c.external_name  = ? " +
" and   c.version        = ? ";

/**
 * Composite-scoped form of getInventoryInstancesComponets that returns target_name in the
 * display_name position, so that column holds the internal name here. Binds composite name,
 * composite type, external name, version.
 */
static final String getInventoryInstancesComponetsWithTarget = 
" SELECT t.target_name, t.target_name as display_name, t.host_name, " +
" s.display_target_name, h.container_name, " +
" h.container_location, t.target_type " +
" FROM mgmt_target_memberships ct, mgmt_targets t, " +
"   mgmt_target_properties p, mgmt_ecm_snapshot s, " +
"   mgmt_inv_container h, em$inv_component c, " +
"   mgmt_target_type_component_map m, mgmt_targets t2, " + 
"   mgmt_targets t3" +
" WHERE ct.composite_target_name = ? and " +
"       ct.composite_target_type = ? and " +
"       ct.composite_target_guid = t3.target_guid and" +
"       ct.member_target_guid    = t.target_guid and " +
"       t.target_guid            = p.target_guid " +
" and   t.host_name              = s.target_name" +
" and   t.target_type            = m.target_type " +
" and   s.target_name            = t2.target_name " +
" and   s.target_type            = t2.target_type " +
" and   s.is_current             = 'Y'" +
" and   s.snapshot_type          = 'host_configuration' " +
" and   h.snapshot_guid          = s.snapshot_guid" +
" and   p.property_name          = 'OracleHome'" +
" and   p.property_value         = h.container_location" +
" and   c.container_guid         = h.container_guid " +
" and   m.component_name         = c.name " +
" and   c.external_name          = ? " +
" and   c.version                = ? ";               
           
/**
 * Scoped through host members instead: every target on a host that belongs to the composite
 * qualifies, even when the target itself is not a member. Same four binds in the same order as
 * getInventoryInstancesComponetsWithTarget.
 */
static final String getInventoryInstancesComponetsWithTargetAndHost = 
" SELECT t.target_name, t.target_name as display_name, t.host_name, "+
" s.display_target_name, h.container_name, h.container_location, "+ 
" t.target_type "+
" FROM mgmt_target_memberships ct, mgmt_targets t, "+
"   mgmt_target_properties p, mgmt_ecm_snapshot s, "+
"   mgmt_inv_container h, em$inv_component c, " +
"   mgmt_target_type_component_map m, mgmt_targets t2 "+
" WHERE ct.composite_target_name = ? and "+
"       ct.composite_target_type = ? and "+
"       ct.composite_target_guid = t2.target_guid and" +
"       ct.member_target_type    = 'host' and "+
"       ct.member_target_name    = t.host_name and "+
"       t.target_guid            = p.target_guid and "+
"       t.host_name              = s.target_name "+
" and   t.target_type            = m.target_type "+
" and   s.is_current             = 'Y' "+
" and   s.snapshot_type          = 'host_configuration' "+
" and   h.snapshot_guid          = s.snapshot_guid "+
" and   p.property_name          = 'OracleHome' "+
" and   p.property_value         = h.container_location " +
" and   c.container_guid         = h.container_guid " +
" and   m.component_name         = c.name "+
" and   c.external_name          = ? "+
" and   c.version                = ? ";

/**
 * Counts current host snapshots whose component row for the named component exists and is not
 * COLLECTION_FAILED. A null collection_status also fails the != test in SQL, so such rows are not
 * counted, and hosts with no row for that component are not counted either. No binds.
 */
static public final String getOracleSoftwareRefreshedCount =
" SELECT count(*)  " +
" FROM mgmt_ecm_snapshot s, mgmt_ecm_snap_component_info c, " +
" mgmt_targets t " +
" WHERE s.is_current = 'Y' " +
" and   s.target_type = 'host' " +
" and   s.snapshot_type = 'host_configuration' " +
" and   s.target_name = t.target_name " +
" and   s.target_type = t.target_type " +
" and   s.snapshot_guid = c.snapshot_guid " +
" and   c.component_name = 'oracle.oracle_inventory' " +
" and   c.collection_status != 'COLLECTION_FAILED' ";

/**
 * Same count as getOracleSoftwareRefreshedCount for the operating-system component row, with
 * failed, null and missing rows falling out the same way.
 */
static public final String getOSRefreshedCount =
" SELECT count(*)  " +
" FROM mgmt_ecm_snapshot s, mgmt_ecm_snap_component_info c, " +
" mgmt_targets t " +
" WHERE s.is_current = 'Y' " +
" and   s.target_type = 'host' " +
" and   s.snapshot_type = 'host_configuration' " +
" and   s.target_name = t.target_name " +
" and   s.target_type = t.target_type " +
" and   s.snapshot_guid = c.snapshot_guid " + 
" and   c.component_name = 'oracle.os_software' " +
" and   c.collection_status != 'COLLECTION_FAILED' ";

/**
 * Same count again for the hardware component row; hosts whose hardware row failed, is null or is
 * missing are left out.
 */
static public final String getHWRefreshedCount =
" SELECT count(*)  " +
" FROM mgmt_ecm_snapshot s, mgmt_ecm_snap_component_info c, " +
" mgmt_targets t " +
" WHERE s.is_current = 'Y' " +
" and   s.target_type = 'host' " +
" and   s.snapshot_type = 'host_configuration' " +
" and   s.target_name = t.target_name " +
" and   s.target_type = t.target_type " +
" and   s.snapshot_guid = c.snapshot_guid " +
" and   c.component_name = 'oracle.hardware' " + 
" and   c.collection_status != 'COLLECTION_FAILED' ";

/**
 * Report rows for hosts in groups whose configuration is missing or failed. Inner query h
 * outer-joins each host to its current snapshot, that snapshot's component rows, and its current
 * Inventory metric error. The outer filter keeps failed components and hosts with no snapshot,
 * seen as a null start_timestamp. LBL_TIME takes the snapshot start time, else the error time;
 * NVL2 picks the collection message when a snapshot exists and the metric error text when it does
 * not. A host in two groups appears once per group.
 */
public static final String getMissingConfigErrorsForName_type_compName = 
  " SELECT  target_name as LBL_TARGET_NAME, " +
  " NVL(start_timestamp, err_timestamp) as LBL_TIME, " +
  " component_name as LBL_COMP_PROB_TYPE, " +
  " NVL2(start_timestamp,  collection_message, metric_error_message) as LBL_MESSAGE, " +
  " 'Y' as LBL_PROBLEM_TYPE,   LBL_GRP_NAME,LBL_TARGETS  FROM  ( " + 
  " SELECT   host.target_guid,  host.target_name,  s.start_timestamp,  i.component_name,   " + 
  " i.collection_status,  i.collection_message,  err.err_timestamp,  err.metric_error_message,  LBL_GRP_NAME,LBL_TARGETS  " + 
  " FROM  mgmt_targets host,  mgmt_ecm_snapshot s,  mgmt_ecm_snap_component_info i,  " +
  " (     SELECT member.host_name,ct.target_name as LBL_GRP_NAME,    ct.target_type as LBL_TARGETS   " +
  "   FROM      mgmt_flat_target_assoc a,      mgmt_targets ct,      mgmt_targets member     " +
  " WHERE      ct.target_guid = a.source_target_guid" +
  "      and a.assoc_target_guid = member.target_guid      and a.is_membership = 1   ) hn,  " +
  " (    SELECT      me.target_guid,      me.collection_timestamp as err_timestamp,      me.metric_error_message " +
  "    FROM      mgmt_current_metric_errors me,      mgmt_metrics m    " +
  " WHERE      me.metric_guid = m.metric_guid      and m.target_type  = 'host'      and m.metric_name = 'Inventory' ) err " +
  "  WHERE host.target_name = hn.host_name  and host.target_type = 'host' " +
  " and s.snapshot_guid = i.snapshot_guid (+)   and s.is_current (+)  = 'Y'  " +
  " and s.snapshot_type (+)     = 'host_configuration'  and s.target_name (+)   " +
  "   = host.target_name   and host.target_guid = err.target_guid (+)  ) h " +
  " WHERE h.collection_status = 'COLLECTION_FAILED' OR h.start_timestamp is null ";


/**
 * Wider than getMissingConfigErrorsForName_type_compName: it also keeps rows where a component
 * reports any collection message, and LBL_PROBLEM_TYPE is 'N' when a snapshot exists and 'Y' only
 * when none does. Example: a host with a snapshot and one component carrying a message returns one
 * row typed 'N', which the errors query would drop unless that component were COLLECTION_FAILED.
 */
public static final String getMissingConfigProblemsForName_type_compName = 
  " SELECT  target_name as LBL_TARGET_NAME, " +
  " NVL(start_timestamp, err_timestamp) as LBL_TIME, " +
  " component_name as LBL_COMP_PROB_TYPE, " +
  " NVL2(start_timestamp,  collection_message, metric_error_message) as LBL_MESSAGE, " +
  " NVL2(start_timestamp, 'N', 'Y') as LBL_PROBLEM_TYPE,  " +
  "  LBL_GRP_NAME,LBL_TARGETS  FROM  ( " + 
  " SELECT host.target_guid, host.target_name,  s.start_timestamp, i.component_name,i.collection_status, " + 
  "  i.collection_message, err.err_timestamp, err.metric_error_message,   LBL_GRP_NAME,LBL_TARGETS " + 
  "  FROM  mgmt_targets host, mgmt_ecm_snapshot s,mgmt_ecm_snap_component_info i,  " +
  " (     SELECT member.host_name,ct.target_name as LBL_GRP_NAME,    ct.target_type as LBL_TARGETS   " +
  "   FROM      mgmt_flat_target_assoc a,      mgmt_targets ct,      mgmt_targets member     " +
  " WHERE      ct.target_guid = a.source_target_guid" +
  "      and a.assoc_target_guid = member.target_guid      and a.is_membership = 1   ) hn,  " +
  " (    SELECT      me.target_guid,      me.collection_timestamp as err_timestamp,      me.metric_error_message " +
  "    FROM      mgmt_current_metric_errors me,      mgmt_metrics m    " +
  " WHERE      me.metric_guid = m.metric_guid      and m.target_type  = 'host'      and m.metric_name = 'Inventory' ) err " +
  "  WHERE host.target_name = hn.host_name and host.target_type = 'host' " + 
  " and s.snapshot_guid = i.snapshot_guid (+) and s.is_current (+)  = 'Y'  " +
  " and s.snapshot_type (+)     = 'host_configuration'  and s.target_name (+)   " +
  "   = host.target_name   and host.target_guid = err.target_guid (+)  ) h " +
  " WHERE h.collection_status = 'COLLECTION_FAILED' OR h.collection_message IS NOT NULL OR h.start_timestamp is null ";
  

/**
 * Like the _type_ variant but without LBL_TARGETS, and hn adds by UNION one row per target that
 * maps its host to the target's own name as LBL_GRP_NAME, so hosts outside any group still appear.
 * Example: host h1 carrying targets db1 and lsnr1 and in no group gives hn rows (h1, db1) and (h1,
 * lsnr1), so h1 is reported twice.
 */
public static final String getMissingConfigErrorsForName_compName = 
  " SELECT  target_name as LBL_TARGET_NAME, " +
  " NVL(start_timestamp, err_timestamp) as LBL_TIME, " +
  " component_name as LBL_COMP_PROB_TYPE, " +
  " NVL2(start_timestamp,  collection_message, metric_error_message) as LBL_MESSAGE, " +
  " 'Y' as LBL_PROBLEM_TYPE,LBL_GRP_NAME  FROM  ( " + 
  " SELECT   host.target_guid,  host.target_name,  s.start_timestamp,  i.component_name,   " +
  " i.collection_status,  i.collection_message,  err.err_timestamp,  err.metric_error_message,   LBL_GRP_NAME " + 
  " FROM  mgmt_targets host,  mgmt_ecm_snapshot s,  mgmt_ecm_snap_component_info i,  " +
  " (     SELECT member.host_name,ct.target_name as LBL_GRP_NAME     FROM      mgmt_flat_target_assoc a, " +
  "      mgmt_targets ct,      mgmt_targets member     WHERE      ct.target_guid = a.source_target_guid      " +
  "and a.assoc_target_guid = member.target_guid      and a.is_membership = 1 " +
  "UNION " +
  " SELECT t.host_name,t.target_name as LBL_GRP_NAME FROM mgmt_targets t " + 
  " ) hn,  "  +
  " (    SELECT      me.target_guid,      me.collection_timestamp as err_timestamp, " +
   "     me.metric_error_message    FROM      mgmt_current_metric_errors me,      " +
   "mgmt_metrics m    WHERE      me.metric_guid = m.metric_guid      and m.target_type  = 'host'      " +
   "and m.metric_name = 'Inventory' ) err  " +
   " WHERE host.target_name = hn.host_name  and host.target_type = 'host' " +
   " and s.snapshot_guid = i.snapshot_guid (+)   and s.is_current (+)  = 'Y'  "  +
   "and s.snapshot_type (+)     = 'host_configuration'  and s.target_name (+)   " +
   "  = host.target_name   and host.target_guid = err.target_guid (+)  ) h " +
   "WHERE h.collection_status = 'COLLECTION_FAILED' OR h.start_timestamp is null ";


/**
 * Problems counterpart of getMissingConfigErrorsForName_compName: it builds the same UNIONed group
 * list but applies the wider message filter and the N/Y typing of
 * getMissingConfigProblemsForName_type_compName.
 */
public static final String getMissingConfigProblemsForName_compName = 
    " SELECT  target_name as LBL_TARGET_NAME, " +
    " NVL(start_timestamp, err_timestamp) as LBL_TIME,  " + 
    " component_name as LBL_COMP_PROB_TYPE, " +
    " NVL2(start_timestamp,  collection_message, metric_error_message) as LBL_MESSAGE, " +
    " NVL2(start_timestamp, 'N', 'Y') as LBL_PROBLEM_TYPE,LBL_GRP_NAME  FROM  (  " +
    " SELECT   host.target_guid,  host.target_name,  s.start_timestamp,  " +
    "i.component_name,   " +
    " i.collection_status,  i.collection_message,  err.err_timestamp,  " +
    "err.metric_error_message,   LBL_GRP_NAME  FROM  mgmt_targets host,  " +
    "mgmt_ecm_snapshot s,  mgmt_ecm_snap_component_info i,  " +
    " (     SELECT member.host_name,ct.target_name as LBL_GRP_NAME     " +
    "FROM      mgmt_flat_target_assoc a,      mgmt_targets ct,      " +
    "mgmt_targets member     WHERE      ct.target_guid = " +
    "a.source_target_guid " +
      " and a.assoc_target_guid = member.target_guid      and a.is_membership = " +
       "1     UNION     SELECT t.host_name,t.target_name as LBL_GRP_NAME " +
       "FROM mgmt_targets t   ) hn,  (    SELECT      me.target_guid, " +
       "     me.collection_timestamp as err_timestamp,      " +
       "me.metric_error_message    FROM      mgmt_current_metric_errors me,   " +
       "   mgmt_metrics m    " +
       "WHERE      me.metric_guid = m.metric_guid      and " +
       "m.target_type  = 'host'      and m.metric_name = 'Inventory' ) err  " +
       " WHERE host.target_name = hn.host_name and host.target_type = 'host'  " +
       "and s.snapshot_guid = i.snapshot_guid (+) and s.is_current (+)  = 'Y'  " +
       "and s.snapshot_type (+)     = 'host_configuration'  and s.target_name (+)   " +
       "  = host.target_name   and host.target_guid = err.target_guid (+)  ) h " +
       "WHERE h.collection_status = 'COLLECTION_FAILED' " +
       "OR h.collection_message IS NOT NULL OR h.start_timestamp is null ";
   /**
    * A three-branch UNION. Branch one lists host targets with no current ll_host_config row in the
    * generic snapshot table and no error for that collection; branch two does the same for
    * oracle_home targets and oracle_home_config; branch three lists every non-empty current error
    * for either collection. DECODE maps metric_error_type 0 to 'Y' and 1 to 'N', and the first two
    * branches hard-code 0, so missing snapshots always read 'Y'. orderBy_missingConfigs sorts on
    * LBL_HOSTNAME, which only this query and its errors variant produce.
    */
   public static final String getMissingConfigProblemsForCompName ="SELECT DISTINCT host_name as LBL_HOSTNAME, COLLECTION_TIMESTAMP as LBL_TIME,"+
        "coll_name as LBL_COMP_PROB_TYPE,metric_error_message as LBL_MESSAGE,"+
        "DECODE(metric_error_type,0,'Y',1,'N') as LBL_PROBLEM_TYPE "+
       ",target_name as LBL_TARGET_NAME FROM ("+
       
            " SELECT NULL as metric_error_message , "+
            " 'll_host_config' as coll_name,NULL as collection_timestamp,host.host_name,host.host_name as target_name,0 as metric_error_type "+
            "FROM mgmt_targets host,mgmt_ecm_gen_snapshot s "+
            "WHERE host.target_type = 'host' and s.is_current (+)  = 'Y' "+
            "and s.snapshot_type (+)     = 'll_host_config' and s.target_name (+)      = host.target_name "+
            "and s.start_timestamp is null and not exists " +
            "(select * from " +
            "   mgmt_current_metric_errors e" +
            "  where" +
            "    metric_error_message IS NOT NULL and" +
            "    e.target_guid = host.target_guid and" +
           "     coll_name ='ll_host_config')"+

            " UNION "+
            "        SELECT NULL as metric_error_message , "+
            " 'oracle_home_config' as coll_name,NULL as collection_timestamp,t.host_name,t.target_name as target_name,0 as metric_error_type "+
            "FROM mgmt_targets t,mgmt_ecm_gen_snapshot s "+ 
            "WHERE t.target_type = 'oracle_home' and s.is_current (+)  = 'Y' "+
            "and s.snapshot_type (+)     = 'oracle_home_config' and s.target_name (+)      = t.target_name "+
            "and s.start_timestamp is null and not exists (select * from " +
            "    mgmt_current_metric_errors e" +
            "   where" +
            "     metric_error_message IS NOT NULL and" +
           "      e.target_guid = t.target_guid and" +
           "      coll_name ='oracle_home_config') "+
       
        " UNION "+
        "SELECT metric_error_message , coll_name,collection_timestamp,t.host_name, t.target_name,metric_error_type  "+
        "FROM mgmt_current_metric_errors e, mgmt_targets t "+
        "WHERE e.target_guid = t.target_guid  AND metric_error_message IS NOT NULL  "+
        "AND (coll_name in('ll_host_config','oracle_home_config'))  ) ";
  /**
   * Identical to getMissingConfigProblemsForCompName except that the error branch keeps only
   * metric_error_type 0, so every row returned is typed 'Y'; errors of type 1 appear only in the
   * problems query.
   */
  public static final String getMissingConfigErrorsForCompName ="SELECT DISTINCT host_name as LBL_HOSTNAME, COLLECTION_TIMESTAMP as LBL_TIME,"+
        "coll_name as LBL_COMP_PROB_TYPE,metric_error_message as LBL_MESSAGE,"+
        "DECODE(metric_error_type,0,'Y',1,'N') as LBL_PROBLEM_TYPE "+
       ",target_name as LBL_TARGET_NAME FROM ("+
       
            " SELECT NULL as metric_error_message , "+
            " 'll_host_config' as coll_name,NULL as collection_timestamp,host.host_name,host.host_name as target_name,0 as metric_error_type "+
            "FROM mgmt_targets host,mgmt_ecm_gen_snapshot s "+
            "WHERE host.target_type = 'host' and s.is_current (+)  = 'Y' "+
            "and s.snapshot_type (+)     = 'll_host_config' and s.target_name (+)      = host.target_name "+
            "and s.start_timestamp is null and  not exists " +
            "(select * from " +
            "   mgmt_current_metric_errors e" +
            "  where" +
            "    metric_error_message IS NOT NULL and" +
            "    e.target_guid = host.target_guid and" +
           "     coll_name ='ll_host_config')"+

            " UNION "+
            "        SELECT NULL as metric_error_message , "+
            " 'oracle_home_config' as coll_name,NULL as collection_timestamp,t.host_name,t.target_name as target_name,0 as metric_error_type "+
            "FROM mgmt_targets t,mgmt_ecm_gen_snapshot s "+ 
            "WHERE t.target_type = 'oracle_home' and s.is_current (+)  = 'Y' "+
            "and s.snapshot_type (+)     = 'oracle_home_config' and s.target_name (+)      = t.target_name "+
            "and s.start_timestamp is null and  not exists (select * from " +
            "    mgmt_current_metric_errors e" +
            "   where" +
            "     metric_error_message IS NOT NULL and" +
           "      e.target_guid = t.target_guid and" +
           "      coll_name ='oracle_home_config') "+
       
        " UNION "+
        "SELECT metric_error_message , coll_name,collection_timestamp,t.host_name, t.target_name,metric_error_type  "+
        "FROM mgmt_current_metric_errors e, mgmt_targets t "+
        "WHERE e.target_guid = t.target_guid  AND metric_error_message IS NOT NULL  "+
        "AND metric_error_type = 0 "+
        "AND (coll_name in('ll_host_config','oracle_home_config'))  ) ";

   /**
    * Counts every host target with no snapshot or status filter; takes no binds.
    */
   public static final String getHostNotRefreshedCount = "select count(*) from mgmt_targets where target_type = 'host'";
         

  /**
   * Joiner fragments for building filters onto base queries; each has a space on both sides, so it
   * can sit directly between two fragments without extra padding.
   */
  static final String WHERE = " WHERE ";

  public static final String AND = " AND ";

  static final String OR = " OR ";

  /**
   * PL/SQL anonymous block wrapping one procedure call with a single bind, so it runs through a
   * callable statement rather than a query.
   */
  static final String finishLoadingCurrentSnapshot =
      "BEGIN ECM_CT.HOST_CONFIG_POSTLOAD(?); END;";

  /**
   * Relabels the matching current snapshot's snapshot_type as 'DELTA', after which it no longer
   * matches queries filtering on its old type, such as those on 'host_configuration'. Four binds:
   * target name, target type, current snapshot type, type version.
   */
  static final String makeCurrentDeltaSnapshot =
     "UPDATE MGMT_ECM_SNAPSHOT SET snapshot_type = 'DELTA' " +
     " WHERE target_name =  ? AND target_type = ? " +
     " AND snapshot_type = ? AND snapshot_type_version = ? AND is_current = 'Y' ";

  /**
   * Moves the current snapshot's start time and elapsed time forward without rewriting its rows.
   * Five binds: timestamp, elapsed time, target name, target type, snapshot type; the version is
   * not matched here.
   */
  static final String updateUnchangedCurrentSnapshot =
     "UPDATE MGMT_ECM_SNAPSHOT SET start_timestamp = ? ,  elapsed_time = ? " +
     " WHERE target_name = ? AND target_type = ? " +
     " AND snapshot_type = ? AND is_current = 'Y' ";

  /**
   * Seven positional binds passed straight to the delta procedure; their meaning and order are
   * fixed by that procedure's signature, not by this string.
   */
  static final String doDeltas =
      "BEGIN MGMT_HC_DELTA.RECORD_HC_DIFFS(?,?,?,?,?,?,?); END;";
  /**
   * Twelve positional binds handed to the insert procedure in the order of its parameter list.
   */
  static final String insertSnapshotInfo =
  "begin ECM_CT.INSERT_SNAPSHOT_INFO(?, ?, ?, ?, ?, " +
  " ?, ?, ?, ?, ?, ?, ?); end; " ;

  /**
   * Seven binds passed to the container insert procedure; the container rows it creates are what
   * getContainers later returns.
   */
  static final String insertInventoryHome =
    "begin ECM_CT.INSERT_CONTAINER(?, ?, ?, ?, ?, ?, ?); end;";

  /**
   * Twelve binds for the component insert procedure, in the order of its parameter list.
   */
  static final String insertInventoryComponent = 
    "begin ECM_CT.INSERT_COMPONENT(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;"; 

  /**
   * A plain insert rather than a procedure call. The eleventh bind is the timestamp as text in
   * yyyy-mm-dd hh24:mi:ss form on a 24-hour clock, which to_date converts; a string in any other
   * layout fails the conversion.
   */
  static final String insertInventoryVersionedPatch =
    "INSERT INTO MGMT_INV_VERSIONED_PATCH (name, version, component_guid, patchset_guid, description, " +
    " external_name, languages, installed_location, installer_version, " +
    " min_deinstaller_version, timestamp)" +
    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
    "  to_date(?,'yyyy-mm-dd hh24:mi:ss'))";
    
  /**
   * Nine binds for the one-off patch insert procedure; the patch rows it creates carry the
   * patch_guid that the patched-file and bug inserts below refer to.
   */
  static final String insertInventoryOneOffPatch = 
    "begin ECM_CT.INSERT_PATCH(?, ?, ?, ?, ?, ?, ?, ?, ?); end;"; 

  /**
   * Four binds in column order: file name, raw container GUID, parent file name, last patch GUID.
   */
  static final String insertFile =
    "INSERT INTO MGMT_INV_FILE (file_name, container_guid, parent_file_name, last_patch_guid) " +
     " VALUES (?, ?, ?, ?)";

  /**
   * Records that a patch touched a file, with that file's version and checksum;
   * getPatchedFileApplicationsForContainer reads these back by joining on patch_guid.
   */
  static final String insertPatchedFile =
    "INSERT INTO MGMT_INV_PATCHED_FILE (patch_guid, file_name, version, checksum) " +
        " VALUES (?, ?, ?, ?)";

  /**
   * component_guid is the column getBugsForHome outer-joins on, so a bug stored with a component
   * GUID that matches no component still reads back, with null component columns.
   */
  static final String insertInventoryPatchedBug =
    "INSERT INTO MGMT_INV_PATCH_FIXED_BUG (patch_guid, bug_number, component_guid) " +
    " VALUES (?, ?, ?)";

  /**
   * Nine binds for the patchset insert procedure; patchset rows are read back by
   * getPatchsetsForContainer.
   */
  static final String insertInventoryPatchset = 
    "begin ECM_CT.INSERT_PATCHSET(?, ?, ?, ?, ?, ?, ?, ?, ?); end;"; 

  /**
   * Referencer first, dependee second; swapping the two binds inverts what
   * getComponentDependenciesForHome reports.
   */
  static final String insertDependeeRelationship =
    "INSERT INTO MGMT_INV_DEPENDENCY_RULE (referencer_guid, dependee_guid) VALUES (?, ?) ";
 
  /**
   * Links a component to a one-off patch; getComponentOneOffPatchesForHome reads these pairs back.
   */
  static final String insertComponentOneOffPatchRelationship =
    "INSERT INTO MGMT_INV_COMPONENT_PATCH (component_guid, patch_guid) VALUES (?, ?) ";
    
  /**
   * Four binds: component GUID, patch GUID, then the from and to versions.
   */
  static final String insertComponentPsuRelationship =
    "INSERT INTO MGMT_INV_COMPONENT_PSU(component_guid, patch_guid,from_version,to_version) VALUES (?, ?, ?, ?)";
  
  /**
   * Four binds in column order: component GUID, name id, name and description id.
   */
  static final String insertComponentInstallType =
    "INSERT INTO MGMT_INV_COMP_INST_TYPE(component_guid, name_id, name, desc_id ) VALUES (?, ?, ?, ?)";
    
  /**
   * Links a component to a file name; getComponentPatchedFilesForHome reads these pairs back.
   */
  static final String insertComponentPatchedFileRelationship =
    "INSERT INTO MGMT_INV_PATCHED_FILE_COMP (component_guid, file_name) VALUES (?, ?) ";

  /**
   * Three binds: container GUID, property name, property value; getContainerProperties reads them
   * back.
   */
  static final String insertContainerProperty =
    "INSERT INTO MGMT_INV_CONTAINER_PROPERTY (container_guid, property_name, property_value)" +
    " VALUES (?, ?, ?)";

  /**
   * Four binds in column order. collection_status is compared with 'COLLECTION_FAILED' by the
   * refreshed-count and missing-configuration queries, so that exact text marks a failure.
   */
  static final String insertSnapshotComponentInfo =
    "INSERT INTO MGMT_ECM_SNAP_COMPONENT_INFO (snapshot_guid, component_name, " +
    " collection_status, collection_message) " +
    " VALUES (?, ?, ?, ?)";
    
  /**
   * Binds target name, then type, and returns the raw GUID.
   */
  static final String getTargetGuid =
    "select target_guid from " +
    " mgmt_targets where " +
    " target_name = ? and " +
    " target_type = ? " ;

  /**
   * Returns the GUIDs of oracle_home entities on one host with MANAGE_STATUS 2; one bind, the host
   * name.
   */
  static final String getAllManagedHomesOnHost = 
    "select ENTITY_GUID from GC_MANAGEABLE_ENTITIES where "+ 
    "ENTITY_TYPE = 'oracle_home' and "+
    "MANAGE_STATUS = 2"+ 
    "and host_name = ?";

  /**
   * Joins the oracle_home entities on one host to their INSTALL_LOCATION property, not the
   * OracleHome property that most other queries use; one bind, the host name.
   */
  static final String getOHTargetsOnHost = 
   "select me.ENTITY_NAME, me.MANAGE_STATUS, "+
    "tp.property_value, me.EMD_URL "+
    "from GC_MANAGEABLE_ENTITIES me,mgmt_target_properties tp "+
    "where me.ENTITY_TYPE = 'oracle_home' "+
    "and me.HOST_NAME = ?"+
    "and tp.target_guid = me.entity_guid "+
    "and tp.property_name = 'INSTALL_LOCATION' ";
  
  /**
   * Links a loaded file to a snapshot through hostconfig_contents_guid; getSnapshot joins on that
   * column, and its creator check reads the CREATOR value bound here.
   */
  static final String insertSnapshotFileInfo =
    "INSERT INTO MGMT_ECM_SAVEDHOSTCONFIG (TARGET_GUID, CREATOR, " +
      "hostconfig_contents_guid, filename) " +
      " VALUES (?, ?, ?,?)";

  /**
   * Soft delete: the row stays and is_current becomes 'D', which getSnapshot excludes and which no
   * filter for 'Y' matches.
   */
  public static final String deleteSnapshot = "UPDATE MGMT_ECM_SNAPSHOT SET" +
    " is_current = 'D' WHERE snapshot_guid = HEXTORAW(?) ";

  /**
   * Soft-deletes whichever snapshot is current for that target, type and version; the four binds
   * run in the same order as in makeCurrentDeltaSnapshot.
   */
  static final String deleteCurrentSnapshot = "UPDATE MGMT_ECM_SNAPSHOT SET" +
    " is_current = 'D' WHERE target_name =  ? AND target_type = ? " +
    "AND snapshot_type = ? AND snapshot_type_version = ? AND is_current = 'Y' ";

  /**
   * Removes one session's saved comparisons, keeping those referenced from
   * MGMT_COMP_RESULT_TO_JOB_MAP.
   */
  static final String deleteTempCompareDataForSession =
    "DELETE FROM MGMT_DELTA_SAVED_COMPARISON saved_comp " +
    " WHERE saved_comp.SESSION_ID = ? " +
    "  AND NOT EXISTS ( SELECT * FROM MGMT_COMP_RESULT_TO_JOB_MAP map " +
    "  WHERE saved_comp.DELTA_COMP_GUID = map.DELTA_COMP_GUID)";

  /**
   * Date subtraction yields days, so the bound value in seconds is divided by 86400 (24 * 3600)
   * first. Example: binding 7200 gives 0.0833 days, so comparisons saved more than two hours ago
   * are removed, again except those referenced by the job map.
   */
  static final String deleteTempCompareDataByTimeout =
    "DELETE FROM MGMT_DELTA_SAVED_COMPARISON saved_comp " +
    " WHERE SYSDATE - saved_comp.SAVED_TIMESTAMP > ? / (24 * 3600) " +
    " AND NOT EXISTS ( SELECT * FROM MGMT_COMP_RESULT_TO_JOB_MAP map " +
    "  WHERE saved_comp.DELTA_COMP_GUID = map.DELTA_COMP_GUID )";

  /**
   * A LIKE fragment on an unqualified display_name with no leading keyword; the caller supplies
   * WHERE or AND before it and the wildcards in its bind.
   */
  public static final String searchCondition = " display_name like ? ";
  public static final String orderCondition = "order by display_name ";


  /**
   * Targets of one type that have a license row in at least one of three packs; one bind. The
   * string ends inside its WHERE clause, so searchCondition fits after AND and orderCondition goes
   * last.
   */
  public static final String getTargets = 
    "select at.target_type, at.display_name, at.target_name " +
    " from mgmt_targets at " +
    " WHERE at.target_type = ? AND " +
    " EXISTS ( SELECT 1 FROM  " +
    " mgmt_licensed_targets lt " +
    " WHERE at.target_guid = lt.target_guid "+
    " AND lt.pack_name in ('db_lifecycle_mgmt', 'as_config', 'nos_config'))";
    
  /**
   * Lists other targets on the same host that share one home. Subquery alltgt counts severities
   * per target, taking each target's own rows plus, through membership associations, its members'
   * rows, as warning_count for code 20 and critical_count for 25. The outer join and NVL give
   * targets with no severities zero counts. Three binds: host name, a target name to exclude, home
   * location.
   */
  public static final String getTargetsForOracleHome =
    "SELECT  tgt.target_name," +
    "  tgt.target_type," +
    "  tgt.type_display_name," +
    "  ROUND(mgmt_target.get_avail_pct_value(tgt.target_guid, 1), 0)," +
    "  mgmt_target.get_avail_current_status(tgt.target_guid)," +
    "  NVL(alltgt.warning_count, 0)," +
    "  NVL(alltgt.critical_count, 0)" +
    " FROM  mgmt_targets tgt," +
    "  mgmt_target_properties p," +
    "  (" +
    "    SELECT " +
    "      targs.target_guid as target_guid," +
    "      SUM(DECODE(targs.severity_code,20,1,0))  AS warning_count," +
    "      SUM(DECODE(targs.severity_code,25,1,0))  AS critical_count" +
    "    FROM" +
    "      (" +
    "        (" +
    "           SELECT" +
    "            sev.target_guid as target_guid," +
    "            sev.severity_code as severity_code" +
    "          FROM" +
    "            mgmt_current_severity sev" +
    "        )" +
    "        UNION ALL" +
    "        (" +
    "          SELECT" +
    "            mem.source_target_guid," +
    "            sev.severity_code" +
    "          FROM" +
    "            mgmt_current_severity sev," +
    "            mgmt_flat_target_assoc mem" +
    "          WHERE" +
    "            mem.assoc_target_guid = sev.target_guid and " +
    "             mem.is_membership = 1" +
    "         )" +
    "      ) targs" +
    "    GROUP by targs.target_guid" +
    "  )alltgt" +
    " WHERE " +
    "  tgt.target_guid = alltgt.target_guid (+)" +
    "  AND tgt.host_name=?" +
    "  AND tgt.target_name!=?" +
    "  AND tgt.target_guid=p.target_guid" +
    "  AND p.property_name='OracleHome'" +
    "  AND p.property_value=?" +
    "  ORDER BY tgt.type_display_name, tgt.target_name" ;
    
    /**
     * Count for the same target set; four binds: host name for the severity subquery, host name
     * again, excluded target name, home location. sev_detail has one row per target_guid, so its
     * outer join never multiplies rows.
     */
    public static final String getOracleHomeTargetsCount = " SELECT count(*) FROM mgmt_targets tgt, mgmt_target_properties p, "+
    "  (SELECT sev.target_guid, "+
    "      SUM(DECODE(sev.severity_code,20,1,0))  AS warning_count, "+
    "      SUM(DECODE(sev.severity_code,25,1,0))  AS critical_count "+
        "FROM mgmt_current_severity sev, mgmt_targets t "+
        "WHERE t.host_name = ? "+
        "AND sev.target_guid = t.target_guid "+
        "GROUP BY sev.target_guid ) sev_detail WHERE tgt.target_guid = sev_detail.target_guid (+) AND tgt.host_name=? AND tgt.target_name!=? AND tgt.target_guid=p.target_guid AND p.property_name='OracleHome' AND p.property_value=?";
        

  /**
   * Builds an OS label from three host properties separated by spaces, and counts hosts per
   * combination; a host missing any one of the three properties drops out because all joins are
   * inner.
   */
  public static final String getEnterpriseOperatingSystems_old =
     " select p_text, count(p_text),pa1, pa2,pa3 from "+
    " (select"+
    "    p1.property_value || ' ' || "+
    "    p2.property_value || ' ' || p3.property_value as p_text,"+
    "    p1.property_value as pa1, "+
    "    p2.property_value as pa2,   p3.property_value as pa3"+
    "  from"+
    "    mgmt_targets t,"+
    "    mgmt_target_properties p1,"+
    "    mgmt_target_properties p2,"+
    "    mgmt_target_properties p3"+
    "  where"+
    "    t.target_guid = p1.target_guid and"+
    "    t.target_guid = p2.target_guid and"+
    "    t.target_guid = p3.target_guid and"+
    "    t.target_type = 'host' and"+
    "    p1.property_name = 'OS' and"+
    "    p2.property_name = 'Version' and"+
    "    p3.property_name = 'OS_patchlevel')"+
    " group by p_text,pa1,pa2,pa3 ";

  /**
   * Counts hosts per Platform property value; hosts without that property are not counted.
   */
  public static final String getEnterpriseHardwareSystems_old =
     "select p_text, count(p_text) from "+
    "(select "+
    "  p1.property_value as p_text"+
    "  from"+
    "    mgmt_targets t,"+
    "    mgmt_target_properties p1"+
    "  where"+
    "    t.target_guid = p1.target_guid and"+
    "    t.target_type = 'host' and"+
    "    p1.property_name = 'Platform' ) "+
    " group by p_text ";

  /**
   * Asks the database for one new RAW GUID; selecting from DUAL returns exactly one row.
   */
  public static final String generateNewGuid = "SELECT SYS_GUID() FROM DUAL";

 /**
  * P gives one row per current host snapshot with its OS name, version and update level; Q gives
  * each Patch component name per snapshot. The outer join keeps hosts with no patches.
  * count(distinct tguid) is the host count per OS, and count(patchid) counts non-null patch rows,
  * so a host with four patches adds one host and four patches.
  */
 public static final String getEnterpriseOperatingSystems =
  " select osname  || ' ' || osversion  || ' ' || oslevel, "+
  "    count(distinct tguid), osname, osversion, oslevel, count(patchid) "+
  " from "+
  " ("+
  "   select osname, osversion, oslevel, tguid, patchid "+
  "   from "+
  "   (   "+
  "      select o.name as osname, "+
  "      o.base_version as osversion, "+
  "             o.update_level as oslevel,"+
  "             s.snapshot_guid as tguid"+
  "      from   mgmt_hc_os_summary  o, "+
  "             mgmt_targets t, "+
  "             mgmt_ecm_snapshot s   "+
 "        where  "+
 "             s.snapshot_guid = o.snapshot_guid and "+
 "             s.target_name = t.target_name and "+
 "             s.target_type = t.target_type and"+
 "             s.is_current = 'Y' and"+
 "             s.snapshot_type = 'host_configuration' and"+
 "             s.target_type = 'host'"+
 "     ) P,  "+
 "     ( "+
 "        select s.snapshot_guid as xguid,  "+
 "               c.name as patchid"+
 "        from mgmt_hc_os_summary  o,"+
 "             mgmt_targets t, "+
 "             mgmt_ecm_snapshot s, "+
 "             mgmt_hc_os_components c    "+
 "         where "+
 "             s.snapshot_guid = o.snapshot_guid and"+
 "             s.snapshot_guid = c.snapshot_guid and"+
 "             s.target_name = t.target_name and"+
 "             s.target_type = t.target_type and"+
 "             s.is_current = 'Y' and"+
 "             s.snapshot_type = 'host_configuration' and"+
 "             s.target_type = 'host' and "+
 "             c.type = 'Patch'   "+
 "     ) Q "+
 "    where  "+
 "        P.tguid = Q.xguid (+)"+
 "   )"+
 " "+
 "   group by osname, osversion, oslevel";

/**
 * Counts current host snapshots per system configuration and machine architecture. The label joins
 * the two with two spaces, and the sc and ma columns come back separately so a drill-down such as
 * getEnterpriseHardwareHosts can bind them one by one.
 */
public static final String getEnterpriseHardwareSystems =
 " select hardware, sc, ma, count(hardware) from "+
 " ("+
 " select hw.system_config  || '  '  || " +
 " machine_architecture as hardware, "+
 "hw.system_config sc,"+
 "hw.machine_architecture as ma   "+
    "from mgmt_hc_hardware_master hw,"+
    "     mgmt_targets t,"+
    "     mgmt_ecm_snapshot s "+
    "where  "+
    "    s.snapshot_guid = hw.snapshot_guid and"+
    "    s.target_name = t.target_name and"+
    "    s.target_type = t.target_type and"+
    "    s.is_current = 'Y' and"+
    "    s.snapshot_type = 'host_configuration' and"+
    "    s.target_type = 'host'"+
  " )"+
  " group by hardware, sc, ma"; 


/**
 * Lists hosts whose current snapshot has the bound OS name, base version and update level, with
 * hardware and OS labels; a host with no hardware row drops out because the join is inner.
 */
public static final String getEnterpriseOperatingSystemHosts =
" select hostname, hwname, osname from "+
"  ( "+
"    select t.target_name as hostname,   "+
"           hw.system_config  || ' '  || " +
       "Machine_architecture as hwname, "+
"    o.name || ' ' || o.base_version || ' ' ||  "+
         "o.update_level as osname"+
"    from mgmt_hc_hardware_master hw, "+
"         mgmt_hc_os_summary o, "+
"         mgmt_targets t, "+
"         mgmt_ecm_snapshot s   "+
"    where  "+
"        s.snapshot_guid = hw.snapshot_guid and"+
"        s.snapshot_guid = o.snapshot_guid and"+
"        s.target_name = t.target_name and"+
"        s.target_type = t.target_type and"+
"        s.is_current = 'Y' and"+
"        s.snapshot_type = 'host_configuration' and"+
"        s.target_type = 'host' and"+
"        o.name = ? and"+
"        o.base_version = ? and"+
"        o.update_level = ? "+
" ) " ;


/**
 * Lists hosts whose current snapshot has the bound system configuration and machine architecture;
 * two binds, in that order.
 */
public static final String getEnterpriseHardwareHosts =
 "select hostname, osname, hwname from "+
 " ( "+
"   select t.target_name as hostname,  "+ 
"    o.name || ' ' || o.base_version || ' ' ||  o.update_level as osname, "+      
        "hw.system_config  || ' '  || " +
           "Machine_architecture as hwname"+
"   from mgmt_hc_hardware_master hw,"+
"        mgmt_hc_os_summary o,"+
"        mgmt_targets t,"+
"        mgmt_ecm_snapshot s "+
"   where  "+
"       s.snapshot_guid = hw.snapshot_guid and"+
"       s.snapshot_guid = o.snapshot_guid and"+
"       s.target_name = t.target_name and"+
"       s.target_type = t.target_type and"+
"       s.is_current = 'Y' and"+
"       s.snapshot_type = 'host_configuration' and"+
"       s.target_type = 'host' and"+
"       hw.system_config= ? and"+
"       hw.machine_architecture = ? " +
") ";
         
/**
 * Six binds: OS name, version and update level for the scalar total x, then the same three again
 * for the outer set. Each row gives a Patch component name, how many matching snapshots have it,
 * and x minus that. Example: ten matching hosts with a patch on seven return 7 and 3 for that
 * patch.
 */
public static final String getOSPatchesSummary =
 " select c.name, count(*), snapshot.x - count(*) "+
 "   from (  "+
 "     select s.snapshot_guid as guid, "+
 "        (select count(*) as totalcount "+
 "           from mgmt_ecm_snapshot s,"+
         "    mgmt_targets t,"+
 "           mgmt_hc_os_summary o   "+
 "           where"+
 "          s.is_current = 'Y' and "+
 "          s.snapshot_type = 'host_configuration' and "+
 "           s.target_name = t.target_name and "+
 "           s.target_type = t.target_type and "+
 "           s.snapshot_guid = o.snapshot_guid and "+
 "           o.name=? and "+
 "           o.base_version=? and "+
 "           o.update_level=?) as x"+
 "  from mgmt_ecm_snapshot s,  "+
 "           mgmt_targets t,"+
 "           mgmt_hc_os_summary o "+
 "         where "+
 "          s.is_current = 'Y' and "+
 "          s.snapshot_type = 'host_configuration' and "+
 "           s.target_name = t.target_name and "+
 "           s.target_type = t.target_type and "+
 "           s.snapshot_guid = o.snapshot_guid and "+
 "           o.name=? and "+
 "           o.base_version=? and "+
 "           o.update_level=? "+
 "  )   snapshot,  "+
 "         mgmt_hc_os_components c "+
 "   where  "+
 "     snapshot.guid = c.snapshot_guid and "+
 "    c.type = 'Patch' "+
 "   group by c.name, snapshot.x ";

/**
 * Four binds: OS name, version, level, then the patch name checked by EXISTS. The join to p
 * requires at least one Patch component on the host, and GROUP BY folds the one-row-per-patch join
 * back to one row per host. The hardware join is outer, so a host without a hardware row still
 * appears with a blank-padded label.
 */
public static final String getOperatingSystemHostsForInstalledPatch =
"  select s.target_name, h.system_config || ' ' ||  "+
"                  h.machine_architecture, o.name ||  ' ' ||  "+
"                   o.base_version || ' ' || o.update_level "+
"   from   "+
"        mgmt_ecm_snapshot s, "+
 "        mgmt_targets t, "+
"        mgmt_hc_os_summary  o,  "+
"        mgmt_hc_os_components  p,  "+
"        mgmt_hc_hardware_master h "+
"   where  "+
"        s.target_name = t.target_name and "+
"        s.target_type = t.target_type and "+
"       s.is_current = 'Y' and "+
"       s.snapshot_type = 'host_configuration' and "+
"        o.name=? and "+
"        o.base_version=? and "+
"        o.update_level=? and "+
"        s.snapshot_guid = o.snapshot_guid and "+
"        s.snapshot_guid = h.snapshot_guid(+) and "+
"        s.snapshot_guid = p.snapshot_guid and "+
 "        p.type = 'Patch' and "+
"        exists ( select * "+
"          from mgmt_hc_os_components  p2 "+
"          where p2.type = 'Patch' and "+
"                p2.name =? and "+
"                s.snapshot_guid = p2.snapshot_guid ) "   +
"   group by s.target_name, h.system_config || ' ' ||  "+
"                  h.machine_architecture, o.name ||  ' ' ||  "+
"                  o.base_version || ' ' || o.update_level";


/**
 * Same shape and binds as getOperatingSystemHostsForInstalledPatch with NOT EXISTS; since the p
 * join still needs at least one Patch component, a host with no Patch components at all does not
 * appear.
 */
public static final String getOperatingSystemHostsForNotInstalledPatch =
"  select s.target_name, h.system_config || ' ' ||  "+
"                  h.machine_architecture, o.name ||  ' ' ||  "+
"                   o.base_version || ' ' || o.update_level "+
"   from   "+
"        mgmt_ecm_snapshot s, "+
 "        mgmt_targets t, "+
"        mgmt_hc_os_summary  o,  "+
"        mgmt_hc_os_components  p,  "+
"        mgmt_hc_hardware_master h "+
"   where  "+
"        s.target_name = t.target_name and "+
"        s.target_type = t.target_type and "+
"       s.is_current = 'Y' and "+
"       s.snapshot_type = 'host_configuration' and "+
"        o.name=? and "+
"        o.base_version=? and "+
"        o.update_level=? and "+
"        s.snapshot_guid = o.snapshot_guid and "+
"        s.snapshot_guid = h.snapshot_guid(+) and "+
"        s.snapshot_guid = p.snapshot_guid and "+
 "        p.type = 'Patch' and "+
"        not exists ( select * "+
"          from mgmt_hc_os_components  p2 "+
"          where p2.type = 'Patch' and "+
"                p2.name =? and "+
"                s.snapshot_guid = p2.snapshot_guid ) "   +
"   group by s.target_name, h.system_config || ' ' ||  "+
"                  h.machine_architecture, o.name ||  ' ' ||  "+
"                  o.base_version || ' ' || o.update_level";


/**
 * Four binds: external name and version for the scalar totalhomes, then again for the outer set.
 * The inner DISTINCT gives one row per home and patch, so count(*) per patch is the number of
 * homes that have it. Example: twelve matching homes with a patch in five return 5 and 7.
 */
public static final String getInterimPatchSummary =
"   SELECT patches.patchid , count(*), patches.totalhomes - count(*)  "+
"      from  "+
"      ( "+
"         select distinct cont.container_guid, "+
"                patch.id as patchid, "+
"                (select count(distinct cont2.container_guid) as totalcount"+
"           from mgmt_inv_container cont2,"+
"                em$inv_component comp2,"+
"                      mgmt_ecm_snapshot s2,"+
"                      mgmt_target_type_component_map map2,"+
"                      mgmt_targets t2 "+
"                 where "+
"                     s2.is_current = 'Y' and"+
"                     s2.snapshot_type = 'host_configuration' and  "+
"                      s2.target_name = t2.target_name and "+
"                      s2.target_type = t2.target_type and "+
"         cont2.snapshot_guid = s2.snapshot_guid and "+
"         cont2.container_guid=comp2.container_guid and "+
"                      comp2.name = map2.component_name and "+
"         comp2.external_name=? and "+
"         comp2.version=? "+
"                 )         as totalhomes          "+
"          from "+
"              MGMT_INV_CONTAINER cont, "+
"              MGMT_INV_PATCH patch, "+
"               em$inv_component  component, "+
"              mgmt_target_type_component_map map, "+
"              mgmt_ecm_snapshot s,  "+
"              mgmt_targets t "+
"          WHERE  "+
"             s.is_current = 'Y' and "+
"             s.snapshot_type = 'host_configuration' and  "+
"              s.target_name = t.target_name and "+
"              s.target_type = t.target_type and "+
"              s.snapshot_guid = cont.snapshot_guid and "+
"              cont.container_guid = patch.container_guid and "+
"              cont.container_guid = component.container_guid and "+
"              component.name = map.component_name and "+
"              component.external_name=? and "+
"              component.version=?        " +
"        ) patches "+
"     group by patches.patchid, patches.totalhomes ";

/**
 * Three binds: external name, version, patch id. DISTINCT collapses the repeated rows produced
 * when a home holds several matching components.
 */
public static final String getOracleHomesForInstalledPatch =
 " select distinct cont.container_location, cont.container_name, s.target_name, s.display_target_name "+
"  from " +
"    mgmt_inv_container cont, "+
"    em$inv_component  comp, "+
"    mgmt_target_type_component_map map, "+
"    mgmt_targets t, "+
"    mgmt_ecm_snapshot s "+
"  where  "+
"       s.target_name = t.target_name and "+
"       s.target_type = t.target_type and "+
"      s.is_current = 'Y' and "+
"      s.snapshot_type = 'host_configuration' and "+
"       cont.snapshot_guid=s.snapshot_guid and "+
"       cont.container_guid=comp.container_guid and "+
"       comp.name = map.component_name and "+
"       comp.external_name=? and "+
"       comp.version=? and "+
"       exists ( select *  "+
"                 from mgmt_inv_patch patch "+
"                 where patch.id =? and "+
"                       cont.container_guid = patch.container_guid ) ";

/**
 * Same as getOracleHomesForInstalledPatch with NOT EXISTS, listing matching homes that lack the
 * bound patch id.
 */
public static final String getOracleHomesForNotInstalledPatch =
 " select distinct cont.container_location,cont.container_name, s.target_name, s.display_target_name "+
"  from " +
"    mgmt_inv_container cont, "+
"     em$inv_component  comp, "+
"    mgmt_target_type_component_map map, "+
"    mgmt_targets t, "+
"    mgmt_ecm_snapshot s "+
"  where  "+
"       s.target_name = t.target_name and "+
"       s.target_type = t.target_type and "+
"      s.is_current = 'Y' and "+
"      s.snapshot_type = 'host_configuration' and "+
"       cont.snapshot_guid=s.snapshot_guid and "+
"       cont.container_guid=comp.container_guid and "+
"       comp.name = map.component_name and "+
"       comp.external_name=? and "+
"       comp.version=? and "+
"       not exists ( select *  "+
"                 from mgmt_inv_patch patch "+
"                 where patch.id =? and "+
"                       cont.container_guid = patch.container_guid ) ";

/**
 * Bug counterpart of getInterimPatchSummary: one row per bug number, with the count of homes whose
 * one-off patches fix it and the remaining homes. Four binds: external name and version for
 * totalhomes, then again. Unlike the patch queries, it reads MGMT_INV_COMPONENT rather than
 * em$inv_component.
 */
public static final String getBugSummary ="  SELECT bugs.bugid, count(*), bugs.totalhomes - count(*)  "+
"    from "+  
"     ( "+
"        select distinct cont.container_guid, "+
"               bug.bug_number as bugid, "+
"               (select count(distinct cont2.container_guid) as totalcount" +
"          from mgmt_inv_container cont2, "+
"                     mgmt_inv_component comp2, "+
"                     mgmt_ecm_snapshot s2, "+
"                     mgmt_targets t2, "+
"                     mgmt_target_type_component_map map2 "+
"                where "+
"                     s2.target_name = t2.target_name and "+
"                     s2.target_type = t2.target_type and "+
"                    s2.is_current = 'Y' and "+
"                    s2.snapshot_type = 'host_configuration' and  "+
"                     cont2.snapshot_guid = s2.snapshot_guid and "+
"                     cont2.container_guid=comp2.container_guid and "+
"                     comp2.name = map2.component_name and "+
"                     comp2.external_name=? and "+
"                     comp2.version=? "+
"               )   as totalhomes         "+
"         from  "+
"             MGMT_INV_CONTAINER cont, "+
"             MGMT_INV_PATCH patch, "+
"             MGMT_INV_PATCH_FIXED_BUG bug, "+
"             MGMT_INV_COMPONENT component, "+
"             mgmt_target_type_component_map map, "+
"             mgmt_targets t, "+
"             mgmt_ecm_snapshot s   "+
"         WHERE  "+
"             s.target_name = t.target_name and "+
"             s.target_type = t.target_type and "+
"            s.is_current = 'Y' and "+
"            s.snapshot_type = 'host_configuration' and  "+
"             s.snapshot_guid = cont.snapshot_guid and "+
"             cont.container_guid = patch.container_guid and "+
"             patch.patch_guid = bug.patch_guid and "+
"             cont.container_guid = component.container_guid and  "+
"             component.name = map.component_name and "+
"             component.external_name=? and "  +
"             component.version=? "  +
"       ) bugs "+
"    group by bugs.bugid, bugs.totalhomes ";

/**
 * Three binds: external name, version, then the bug number checked inside EXISTS through any patch
 * in the home.
 */
public static final String getOracleHomesForInstalledBug = 
"  select distinct cont.container_location,cont.container_name, s.target_name, s.display_target_name "+
"  from   "+
"    mgmt_inv_container cont,                                 "+
"    mgmt_inv_component comp,                                 "+
"    mgmt_target_type_component_map map,                      "+
"    mgmt_targets t,                                          "+
"    mgmt_ecm_snapshot s                                      "+
"  where                                                      "+
"       s.target_name = t.target_name and                    "+
"       s.target_type = t.target_type and                    "+
"       s.is_current = 'Y' and                                "+
"       s.snapshot_type = 'host_configuration' and          "+
"       cont.snapshot_guid = s.snapshot_guid and                 "+
"       cont.container_guid = comp.container_guid and            "+
"       comp.name = map.component_name and                    "+
"       comp.external_name =? and                             "+
"       comp.version=? and                "+                        
"       exists ( select *                                        "+
"                 from mgmt_inv_patch patch,                     "+
"                      mgmt_inv_patch_fixed_bug bug              "+
"                 where cont.container_guid = patch.container_guid and "+
"                       patch.patch_guid = bug.patch_guid and    "+
"                       bug.bug_number = ?                      "+ 
"               )                                                ";


/**
 * Same as getOracleHomesForInstalledBug with NOT EXISTS, listing matching homes in which no patch
 * fixes the bound bug.
 */
public static final String getOracleHomesForNotInstalledBug = 
" select distinct cont.container_location,cont.container_name, s.target_name, s.display_target_name"+
" from                                                        "+ 
"   mgmt_inv_container cont,                                  "+
"   mgmt_inv_component comp,                                 "+
"   mgmt_target_type_component_map map,                      "+
"   mgmt_targets t,                                          "+
"   mgmt_ecm_snapshot s                                      "+
" where                                                      "+
"      s.target_name = t.target_name and                    "+
"      s.target_type = t.target_type and                    "+
"      s.is_current = 'Y' and                                "+
"      s.snapshot_type = 'host_configuration' and          "+
"      cont.snapshot_guid = s.snapshot_guid and                 "+
"      cont.container_guid = comp.container_guid and            "+
"      comp.name = map.component_name and                    "+
"      comp.external_name =? and                             "+
"      comp.version=? and                "+                        
"      not exists ( select *                                        "+
"                 from mgmt_inv_patch patch,                     "+
"                      mgmt_inv_patch_fixed_bug bug              "+
"                 where cont.container_guid = patch.container_guid and "+
"                       patch.patch_guid = bug.patch_guid and    "+
"                       bug.bug_number = ?                      "+ 
"               )                                                ";


   /**
    * Converts a hex string bind to RAW on the database side; returns one row.
    */
   static final String convertHexToRaw =
       " SELECT HEXTORAW(?) FROM DUAL ";

//FOR ENTERPRISE HARDWARE GROUPS
public static final String getEnterpriseHardwareHostsForGroups = 
" select   target_name,  "+  
"   o.name || ' ' || o.base_version || ' ' ||  o.update_level, "+
"  hw.system_config  || ' '  || hw.machine_architecture     "+ 
" from  "+ 
"  (  select unique "+ 
"      composite_target_type, "+ 
"      composite_target_name, "+ 
"      aa.target_name, "+ 
"      snapshot_guid "+ 
"    from "+ 
"      mgmt_target_memberships composite, "+ 
"      mgmt_targets target, "+ 
"      mgmt_targets host, "+ 
"      mgmt_ecm_snapshot aa "+ 
"    where composite.member_target_guid = target.target_guid "+ 
"      and target.host_name = host.target_name "+ 
"      and host.target_type = 'host' "+ 
"      and host.target_name = aa.target_name "+ 
"      and host.target_type = aa.target_type "+ 
"      and aa.snapshot_type = 'host_configuration' "+ 
"      and aa.is_current = 'Y' ) ss, "+ 
" mgmt_hc_hardware_master hw, "+ 
" mgmt_hc_os_summary o "+ 
" where ss.snapshot_guid = hw.snapshot_guid and "+ 
"       ss.snapshot_guid = o.snapshot_guid and "+ 
"       hw.system_config = ? and "+ 
"       hw.machine_architecture = ? and "+ 
"       composite_target_name = ? and "+
"       composite_target_type = ? ";

/**
 * Group form of the host listing by OS. The unique inner set walks from a composite's member
 * target to the host it runs on and that host's current host_configuration snapshot, so a host
 * counts once per composite however many member targets it carries. Five binds: OS name, base
 * version, update level, composite name, composite type. It returns hardware before OS, the
 * reverse of the hardware listing above.
 */
public static final String getEnterpriseOperatingSystemHostsForGroups ="select   target_name,  "+
 "    hw.system_config  || ' '  || hw.machine_architecture,"+
 "  o.name || ' ' || o.base_version || ' ' ||  o.update_level "+
 " from "+
 " ( "+
 "    select unique "+
 "      composite_target_type, "+
 "      composite_target_name, "+
 "      aa.target_name, "+
 "      snapshot_guid "+
 "    from "+
 "      mgmt_target_memberships composite, "+
 "      mgmt_targets target, "+
 "      mgmt_targets host, "+
 "      mgmt_ecm_snapshot aa "+
 "    where composite.member_target_guid = target.target_guid "+
 "      and target.host_name = host.target_name "+
 "      and host.target_type = 'host' "+     
 "      and host.target_name = aa.target_name "+
 "      and host.target_type = aa.target_type "+
 "      and aa.snapshot_type = 'host_configuration' "+
 "      and aa.is_current = 'Y' "+
 " ) ss, "+
 " mgmt_hc_hardware_master hw, "+
 " mgmt_hc_os_summary o "+
 " where ss.snapshot_guid = hw.snapshot_guid and "+
 "       ss.snapshot_guid = o.snapshot_guid and "+
 "       o.name = ? and "+
 "       o.base_version = ? and "+
 "       o.update_level = ? and "+
 "       composite_target_name = ? and "+
       "composite_target_type = ?";  

/**
 * Binds are OS name, base version, update level, composite name and composite type. x is the
 * number of matching snapshots in the group, and the third column is x minus the number of
 * component rows for each patch name.
 */
public static final String getOSPatchesSummaryForGroups ="select "+    
"  c.name, "+
"  count(*), "+
"  snapshot.x - count(*) "+
"from "+
"( "+
"select snapshot_guid as guid, count(*) over () as x from "+
"( "+
"   select unique "+
"      composite_target_type, "+
"      composite_target_name, "+
"      aa.target_name, "+
"      aa.snapshot_guid "+
"    from "+
"      mgmt_target_memberships composite, "+
"      mgmt_targets target, "+
"     mgmt_targets host, "+
"      mgmt_ecm_snapshot aa, "+
"      mgmt_hc_os_summary o "+
"    where composite.member_target_guid = target.target_guid "+
"      and target.host_name = host.target_name "+
 "      and host.target_type = 'host' "+
"      and host.target_name = aa.target_name "+
"      and host.target_type = aa.target_type "+
"      and aa.snapshot_type = 'host_configuration' "+
"      and aa.is_current = 'Y' "+
"      and aa.snapshot_guid = o.snapshot_guid "+
 "     and o.name= ? "+
"       and o.base_version= ? "+
"       and o.update_level= ? "+
"       and composite.composite_target_name = ? "+
"       and composite.composite_target_type = ? "+
"  ) "+
"  group by snapshot_guid "+
  " ) snapshot, "+     
    "  mgmt_hc_os_components c "+  
 "  where "+ 
   "   snapshot.guid = c.snapshot_guid and "+
   "    c.type = 'Patch' "+
"  group by c.name, snapshot.x";

/**
 * Group form of getOperatingSystemHostsForInstalledPatch. Six binds: OS name, version, level,
 * composite name, composite type, then the patch name. The inner join to the hardware row means
 * hosts without one drop out here, whereas the enterprise version keeps them.
 */
public static final String getOperatingSystemHostsForInstalledPatchForGroups ="  select "+
  "   s.target_name, "+
  "   h.system_config || ' ' ||   "+
  "                h.machine_architecture, o.name ||  ' ' ||   "+
  "                 o.base_version || ' ' || o.update_level  "+
  " from    "+
  " ( "+
  "  select snapshot_guid as guid from "+
  " ( "+
  "    select unique "+
  "      composite_target_type, "+
  "      composite_target_name, "+
  "      aa.target_name, "+
  "      aa.snapshot_guid "+
  "    from "+
  "      mgmt_target_memberships composite, "+
  "      mgmt_targets target, "+
  "      mgmt_targets host, "+
  "      mgmt_ecm_snapshot aa, "+
  "      mgmt_hc_os_summary o "+
  "    where composite.member_target_guid = target.target_guid "+
  "      and target.host_name = host.target_name "+
  "      and host.target_type = 'host' "+
  "      and host.target_name = aa.target_name "+
  "      and host.target_type = aa.target_type "+
  "      and aa.snapshot_type = 'host_configuration' "+
  "      and aa.is_current = 'Y' "+
  "      and aa.snapshot_guid = o.snapshot_guid "+
  "       and o.name= ? "+
  "       and o.base_version= ? "+
  "       and o.update_level= ? "+
  "       and composite.composite_target_name = ? "+
  "       and composite.composite_target_type = ? "+
  " )) ss, "+
  "    mgmt_ecm_snapshot s, "+
  "    mgmt_hc_os_summary  o,     "+
  "    mgmt_hc_os_components  p,     "+
  "    mgmt_hc_hardware_master h  "+ 
  " where    "+
  "     o.snapshot_guid = ss.guid "+
  "     and h.snapshot_guid = ss.guid "+
  "     and p.snapshot_guid = ss.guid " +
  "    and s.snapshot_guid = ss.guid " +
  "    and p.type = 'Patch' and "+                        
  "    exists ( select * "+           
  "             from mgmt_hc_os_components  p2 "+ 
  "             where p2.type = 'Patch' and "+ 
  "             p2.name = ? and "+ 
  "             p2.snapshot_guid = ss.guid ) "+         
  "  group by "+
  "    s.target_name, "+
  "    h.system_config || ' ' ||   "+
  "                h.machine_architecture, o.name ||  ' ' ||   "+
  "                o.base_version || ' ' || o.update_level";

/**
 * Same six binds as getOperatingSystemHostsForInstalledPatchForGroups, but with NOT EXISTS; hosts
 * with no Patch component at all still fall out through the p join.
 */
public static final String getOperatingSystemHostsForNotInstalledPatchForGroups ="  select "+
  "   s.target_name, "+
  "   h.system_config || ' ' ||   "+
  "                h.machine_architecture, o.name ||  ' ' ||   "+
  "                 o.base_version || ' ' || o.update_level  "+
  " from    "+
  " ( "+
  "  select snapshot_guid as guid from "+
  " ( "+
  "    select unique "+
  "      composite_target_type, "+
  "      composite_target_name, "+
  "      aa.target_name, "+
  "      aa.snapshot_guid "+
  "    from "+
  "      mgmt_target_memberships composite, "+
  "      mgmt_targets target, "+
  "      mgmt_targets host, "+
  "      mgmt_ecm_snapshot aa, "+
  "      mgmt_hc_os_summary o "+
  "    where composite.member_target_guid = target.target_guid "+
  "      and target.host_name = host.target_name "+
  "      and host.target_type = 'host' "+
  "      and host.target_name = aa.target_name "+
  "      and host.target_type = aa.target_type "+
  "      and aa.snapshot_type = 'host_configuration' "+
  "      and aa.is_current = 'Y' "+
  "      and aa.snapshot_guid = o.snapshot_guid "+
  "       and o.name= ? "+
  "       and o.base_version= ? "+
  "       and o.update_level= ? "+
  "       and composite.composite_target_name = ? "+
  "       and composite.composite_target_type = ? "+
  " )) ss, "+
  "    mgmt_ecm_snapshot s, "+
  "    mgmt_hc_os_summary  o,     "+
  "    mgmt_hc_os_components  p,     "+
  "    mgmt_hc_hardware_master h  "+ 
  " where    "+
  "     o.snapshot_guid = ss.guid "+
  "     and h.snapshot_guid = ss.guid "+
  "     and p.snapshot_guid = ss.guid " +
  "    and s.snapshot_guid = ss.guid " +
  "    and p.type = 'Patch' and "+                        
  "    not exists ( select * "+           
  "             from mgmt_hc_os_components  p2 "+ 
  "             where p2.type = 'Patch' and "+ 
  "             p2.name = ? and "+ 
  "             p2.snapshot_guid = ss.guid ) "+         
  "  group by "+
  "    s.target_name, "+
  "    h.system_config || ' ' ||   "+
  "                h.machine_architecture, o.name ||  ' ' ||   "+
  "                o.base_version || ' ' || o.update_level";

 /**
  * Six binds: composite name and type for the host set, external name, version, then composite
  * name and type again, which here require the target itself to be a member too. The inner set
  * joins mgmt_hc_os_summary, so only hosts with an OS summary row are considered.
  */
 static final String getInventoryInstancesComponentsForGroups = 
" select "+
"   t.target_name, "+
"   t.display_name, "+
"   t.host_name, "+
"   s.display_target_name, "+
"   h.container_name, "+
"   h.container_location, "+
"   t.target_type "+
" from  "+
" ( "+
" select snapshot_guid as guid from "+
" ( "+
"    select unique "+
"      composite_target_type, "+
"      composite_target_name, "+
"      aa.target_name, "+
"      aa.snapshot_guid "+
"    from "+
"      mgmt_target_memberships composite, "+
"      mgmt_targets target, "+
"      mgmt_targets host, "+
"      mgmt_ecm_snapshot aa, "+
"      mgmt_hc_os_summary o "+
"    where composite.member_target_guid = target.target_guid "+
"      and target.host_name = host.target_name "+
"      and host.target_type = 'host' "+
"      and host.target_name = aa.target_name "+
"      and host.target_type = aa.target_type "+
"      and aa.snapshot_type = 'host_configuration' "+
"      and aa.is_current = 'Y' "+
"      and aa.snapshot_guid = o.snapshot_guid "+
"      and composite.composite_target_name = ?"+
"      and composite.composite_target_type = ?"+
" ))  ss, "+   
"      em$inv_component c, "+
"      mgmt_ecm_snapshot s, "+
"      mgmt_inv_container h, "+
"      mgmt_target_memberships comp, "+
"      mgmt_targets t, "+   
"      mgmt_target_properties p,  "+
"      mgmt_target_type_component_map m, "+
"      mgmt_targets t2 "+
"  where c.container_guid = h.container_guid "+   
"    and   h.snapshot_guid  = ss.guid "+  
"    and   s.snapshot_guid  = ss.guid "+  
"    and   t.target_guid    = p.target_guid "+  
"    and   p.property_name  = 'OracleHome' "+   
"    and   p.property_value = h.container_location "+    
"    and   t.target_type    = m.target_type "+   
"    and   m.component_name = c.name "+
"    and   t.host_name      = s.target_name "+   
"    and   s.target_name      = t2.target_name "+ 
"    and   s.target_type      = t2.target_type "+         
"    and   comp.member_target_guid = t.target_guid "+   
"    and   c.external_name  = ? "+   
"    AND   c.version        = ? "+  
"    and   comp.composite_target_name = ? "+   
"    and   comp.composite_target_type = ? " ;


/**
 * Four binds: composite name and type for the host set, then external name and version; as with
 * the other group queries, only hosts with an OS summary row are considered.
 */
static final String getInventoryInstallationComponentsForGroups =
" select "+  
 "   s.display_target_name, "+
 "   s.target_name, "+
 "    t.container_name, "+  
 "    t.container_location "+
 "from  "+
 "("+
 "select snapshot_guid as guid from "+
 "("+
"     select unique  "+
"       composite_target_type,  "+
"       composite_target_name,  "+
"       aa.target_name,  "+
"       aa.snapshot_guid  "+
"     from  "+
"       mgmt_target_memberships composite,  "+
"       mgmt_targets target,  "+
"       mgmt_targets host,  "+
"       mgmt_ecm_snapshot aa,  "+
"       mgmt_hc_os_summary o  "+
"     where composite.member_target_guid = target.target_guid  "+
"       and target.host_name = host.target_name  "+
"       and host.target_type = 'host'  "+
"       and host.target_name = aa.target_name  "+
"       and host.target_type = aa.target_type  "+
"       and aa.snapshot_type = 'host_configuration'  "+
"       and aa.is_current = 'Y'   "+
"       and aa.snapshot_guid = o.snapshot_guid  "+
" and composite.composite_target_name = ?  "+
" and composite.composite_target_type = ? "+  
"))  ss,    "+
" em$inv_component c,    "+
" mgmt_ecm_snapshot s,  "+ 
" mgmt_inv_container t,   "+
" mgmt_targets t2  "+
"  where c.container_guid = t.container_guid    "+
"    and   t.snapshot_guid  = s.snapshot_guid    "+
"    and   s.snapshot_guid = ss.guid "+
"    and   s.target_name = t2.target_name   "+
"    and   s.target_type = t2.target_type  "+
"    and   c.external_name  = ?   "+
"    AND   c.version        = ?";

/**
 * Six binds: external name, version, composite name and composite type for the inner set, then
 * external name and version again for the outer join. x is the number of matching homes in the
 * group, so the third column is the number of those homes without the patch.
 */
public static final String getInterimPatchSummaryForGroups ="  select    "+  
"   patch1.id, " +
"   count (distinct cont1.container_guid) as count,   "+
"   x - count (distinct cont1.container_guid)   "+
" from   "+
" (        "+
"   select    "+
"      snapshot_guid, sum (count (*)) over () as x   "+
"   from   "+
"   (   "+
"      select   "+
"         unique aa.snapshot_guid,   "+
"        aa.target_name, cont.container_guid   "+
"      from   "+ 
"        mgmt_target_memberships composite,   "+
"         mgmt_targets target,   "+
"       mgmt_targets host,   "+
"        mgmt_ecm_snapshot aa,   "+
"         mgmt_inv_container cont,   "+
"       mgmt_inv_patch patch,   "+
"       em$inv_component  component,  "+
"       mgmt_target_type_component_map map   "+
"    where composite.member_target_guid = target.target_guid   "+
"         and target.host_name = host.target_name   "+
"         and host.target_type = 'host'   "+
"         and host.target_name = aa.target_name   "+
"         and host.target_type = aa.target_type   "+
"         and aa.snapshot_type = 'host_configuration'   "+
"         and aa.is_current = 'Y'   "+
"         and aa.snapshot_guid = cont.snapshot_guid   "+
"         and cont.container_guid = patch.container_guid (+)   "+
"        and cont.container_guid = component.container_guid   "+
"         and component.name = map.component_name   "+
"         and component.external_name= ?   "+
"         and component.version= ?   "+
"      and composite.composite_target_name = ?   "+
"      and composite.composite_target_type = ?   "+
"  )   "+
"    group by snapshot_guid  "+
"   ) snapshot,   "+
"      mgmt_inv_container cont1,   "+
"   mgmt_inv_patch patch1,   "+
"   em$inv_component  component1,   "+
"   mgmt_target_type_component_map map1,   "+
"   mgmt_ecm_snapshot s1 "+ 
" where   "+
"   snapshot.snapshot_guid = cont1.snapshot_guid and   "+
"   snapshot.snapshot_guid = s1.snapshot_guid and    "+
"   cont1.container_guid = patch1.container_guid and   "+
"   cont1.container_guid = component1.container_guid and   "+
"   component1.name = map1.component_name and   "+
"   component1.external_name= ? and   "+
"   component1.version= ? "+ 
" group by  "+  
"   patch1.id, " +
"   snapshot.x ";

/**
 * Five binds: external name, version, composite name, composite type, patch id. DISTINCT removes
 * duplicates produced when several member targets sit on the same host.
 */
public static final String  getOracleHomesForInstalledPatchForGroups= " select  "+
 "   distinct cont.container_location,   "+ 
 "   cont.container_name,   "+ 
 "   s.target_name,   "+ 
 "   s.display_target_name  "+ 
 "  from         "+ 
 "       mgmt_target_memberships composite,   "+ 
 "       mgmt_targets t,   "+ 
 "       mgmt_targets host,   "+ 
 "       mgmt_ecm_snapshot s,  "+ 
 "       mgmt_inv_container cont, "+ 
 "       em$inv_component  comp, "+ 
 "       mgmt_target_type_component_map map  "+ 
 " where composite.member_target_guid = t.target_guid   "+ 
 "       and t.host_name = host.target_name   "+ 
 "       and host.target_type = 'host'   "+ 
 "       and host.target_name = s.target_name   "+ 
 "       and host.target_type = s.target_type   "+ 
 "       and s.snapshot_type = 'host_configuration'   "+ 
 "       and s.is_current = 'Y'   "+ 
 "       and cont.snapshot_guid = s.snapshot_guid   "+ 
 "       and cont.container_guid = comp.container_guid   "+ 
 "       and comp.name = map.component_name   "+ 
 "       and comp.external_name= ?   "+ 
 "       and comp.version= ?   "+ 
 "       and composite.composite_target_name = ?   "+ 
 "       and composite.composite_target_type = ?   "+ 
 "       and exists   "+ 
 "       (   "+ 
 "         select   "+ 
 "           *   "+ 
 "         from   "+ 
 "           mgmt_inv_patch patch   "+ 
 "         where   "+ 
 "           patch.id = ? and   "+ 
 "           cont.container_guid = patch.container_guid   "+ 
 "       ) ";

/**
 * Same joins and five binds as getOracleHomesForInstalledPatchForGroups, with NOT EXISTS so it
 * lists the matching homes that lack the patch.
 */
public static final String  getOracleHomesForNotInstalledPatchForGroups= " select  "+
 "   distinct cont.container_location,   "+ 
 "   cont.container_name,   "+ 
 "   s.target_name,   "+ 
 "   s.display_target_name  "+ 
 "  from         "+ 
 "       mgmt_target_memberships composite,   "+ 
 "       mgmt_targets t,   "+ 
 "       mgmt_targets host,   "+ 
 "       mgmt_ecm_snapshot s,  "+ 
 "       mgmt_inv_container cont, "+ 
 "       em$inv_component  comp, "+ 
 "       mgmt_target_type_component_map map  "+ 
 " where composite.member_target_guid = t.target_guid   "+ 
 "       and t.host_name = host.target_name   "+ 
 "       and host.target_type = 'host'   "+ 
 "       and host.target_name = s.target_name   "+ 
 "       and host.target_type = s.target_type   "+ 
 "       and s.snapshot_type = 'host_configuration'   "+ 
 "       and s.is_current = 'Y'   "+ 
 "       and cont.snapshot_guid = s.snapshot_guid   "+ 
 "       and cont.container_guid = comp.container_guid   "+ 
 "       and comp.name = map.component_name   "+ 
 "       and comp.external_name= ?   "+ 
 "       and comp.version= ?   "+ 
 "       and composite.composite_target_name = ?   "+ 
 "       and composite.composite_target_type = ?   "+ 
 "       and not exists   "+ 
 "       (   "+ 
 "         select   "+ 
 "           *   "+ 
 "         from   "+ 
 "           mgmt_inv_patch patch   "+ 
 "         where   "+ 
 "           patch.id = ? and   "+ 
 "           cont.container_guid = patch.container_guid   "+ 
 "       ) ";


/**
 * The unique inner set gives one row per target that has an OracleHome property, a mapped type and
 * a host target named as its host; the outer count then drops type oracle_emd. No binds.
 */
public static final String getTotalTargetsCount = "    select count(*) from   "+
"   ( "+
"   select   "+
"         unique   "+
"     target.target_type,   "+
"     host.target_name as host_target_name,   "+
"     target.target_name as target_name,   "+
"     property.property_value as home_location,   "+
"     target.target_guid "+
"   from   "+
"         mgmt_targets host,   "+
"         mgmt_targets target,   "+
"         mgmt_target_properties property,   "+
"         mgmt_target_type_component_map m "+
"     where m.target_type = target.target_type "+
"         and host.target_type = 'host'   "+
"         and host.target_name = target.host_name   "+
"         and property.target_guid = target.target_guid  "+
"         and property.property_name = 'OracleHome' ) "+

"   where target_type != 'oracle_emd'   ";
                                                                                                                                                                                            
/**
 * One bind passed to the dependent-collection procedure for Inventory on host targets; the first
 * two arguments are fixed in the string.
 */
static final String doPolicyChecks="BEGIN " +
                                   "  EM_COLL_UTIL.RUN_SNAPSHOT_DEPENDENT_COLLS('Inventory', 'host', ?); " + 
                                    "END;";                                
                                     
  /**
   * Targets of the three listed types that have an OracleHome property but no installed_at
   * association; LBL_GRP_NAME repeats the target name because no group is involved. No binds.
   */
  public static final String getAllMissingTargetsInEnterprise =
    "SELECT t.target_name LBL_TARGET_NAME, t.target_type LBL_SW_TYPE, t.host_name LBL_HOST_NAME,"
   +" t.target_name as LBL_GRP_NAME, t.type_display_name as LBL_TARGET_TYPE_DISPLAY_NAME,"
   +"home_property.property_value LBL_ORACLE_HOME"
   +" FROM mgmt_targets t,mgmt_target_properties home_property"
   +" Where t.target_type IN ('oracle_database','oracle_ias','weblogic_j2eeserver')"
   +" and home_property.target_guid = t.target_guid"
   +" and home_property.property_name = 'OracleHome'"
   +" and not exists (select dest_me_guid from gc_assoc_instances where source_me_guid = t.target_guid and assoc_type = 'installed_at')";
  
  /**
   * Reads the group view and aliases its columns to the labels the report uses, adding group_type
   * as LBL_TARGETS.
   */
  public static final String getAllMissingTargetsInGroup =
    " SELECT target_name as LBL_TARGET_NAME, target_type as LBL_SW_TYPE, "
   +" host_name as LBL_HOST_NAME, "
   +" group_name as LBL_GRP_NAME, "
   +" type_display_name as LBL_TARGET_TYPE_DISPLAY_NAME, home as LBL_ORACLE_HOME, group_type as LBL_TARGETS "
   +" FROM mgmt$missing_targets_in_groups ";

  /**
   * Unions group rows with all missing targets, which get their own name as the group; UNION drops
   * exact duplicates, and LBL_TARGETS is absent because both sides must have the same columns.
   */
  public static final String getAllMissingTargetsInGroup_MemberTgts =
   " SELECT target_name as LBL_TARGET_NAME, target_type as LBL_SW_TYPE, "
   +" host_name as LBL_HOST_NAME, "
   +" group_name as LBL_GRP_NAME, "
   +" type_display_name as LBL_TARGET_TYPE_DISPLAY_NAME, home as LBL_ORACLE_HOME "
   +" FROM mgmt$missing_targets_in_groups "
   +" UNION "
   +" SELECT target_name as LBL_TARGET_NAME,target_type as LBL_SW_TYPE, "
   +" host_name as LBL_HOST_NAME,target_name as LBL_GRP_NAME, type_display_name as LBL_TARGET_TYPE_DISPLAY_NAME, "
   +" home as LBL_ORACLE_HOME FROM mgmt$missing_targets";
 
  /**
   * Sorts on the LBL_TARGET_NAME alias, so it only fits queries that produce that alias, such as
   * the missing-target and missing-config-by-name queries.
   */
  public static final String orderBy_missingTargets =
    " ORDER BY LBL_TARGET_NAME asc ";
    
  /**
   * Sorts on LBL_HOSTNAME, which only getMissingConfigProblemsForCompName and
   * getMissingConfigErrorsForCompName produce.
   */
  public static final String orderBy_missingConfigs =
    " ORDER BY LBL_HOSTNAME asc ";
  
  // gets all aggregate targets 
  public static final String getAllAggregateTargets = 
  "SELECT host.target_guid FROM mgmt_targets host, mgmt_type_properties p "
  +" WHERE host.target_type = p.target_type AND p.property_name = 'is_aggregate' " 
  +" AND p.property_value='1'";
  
  /**
   * The COMMIT inside the block commits everything pending on the connection's transaction, not
   * just the usage increment, so calling it mid-transaction also commits earlier work.
   */
  public static final String incrementUsageCount = "BEGIN ECM_FU.ECM_FEATURE_USAGE_INCR(?); COMMIT; END;";
  
  /**
   * The first branch returns the target type's kind 'L' snapshot types that have an agent-sourced
   * table, provided they are not CCS types, or are CCS types authored with 'O' and no owner. The
   * second branch adds deployed CCS types with a version and no testing type. :tg appears in both
   * branches. UNION ALL keeps duplicates, so a type satisfying both comes back twice.
   */
  public static final String getTargetSnapshotTypes =
    "SELECT md.snapshot_type "
   +" FROM mgmt_ecm_snapshot_metadata md,"
   +"   mgmt_targets t "
   +" WHERE t.target_guid = HEXTORAW(:tg) "
   +" AND md.target_type  = t.target_type "
   +" AND md.kind         = 'L' "
   +" AND EXISTS"
   +"  (SELECT *"
   +"  FROM mgmt_ecm_snapshot_md_tables mdt"
   +"  WHERE mdt.metadata_id = md.metadata_id"
   +"  AND mdt.data_source   = 'A'"
   +"  )"
   +" AND (is_ccs = 0 /* refresh non-CCS configs */"
   +" OR (is_ccs  = 1 /* refresh CCSes operated by Oracle */"
   +" AND EXISTS"
   +"  (SELECT 1"
   +"  FROM em_ccs_metadata ccs"
   +"  WHERE ccs.target_type = md.target_type"
   +"  AND ccs.snapshot_type = md.snapshot_type"
   +"  AND author_type       = 'O'"
   +"  AND owner            IS NULL"
   +"  ))) /* refresh custom non-test CCSes potentially deployed to target */"
   +"UNION ALL "
   +"SELECT ccs.snapshot_type "
   +" FROM em_ccs_deployments d,"
   +"   em_ccs_metadata ccs "
   +" WHERE d.target_guid            = HEXTORAW(:tg) "
   +" AND d.target_type              = ccs.target_type "
   +" AND d.snapshot_type            = ccs.snapshot_type "
   +" AND d.version                 IS NOT NULL "
   +" AND ccs.testing_snapshot_type IS NULL";
  
  /**
   * COUNT(*) with no GROUP BY always returns exactly one row: 0 when no target has the hex GUID,
   * otherwise the number of matches.
   */
  public static final String isLiveTarget = 
  "SELECT COUNT(*) "
 +" FROM mgmt_targets "
 +" WHERE target_guid = HEXTORAW(?) ";
  
  /**
   * Three positional binds, the first converted from hex; whether the other two are input or
   * output parameters is fixed by the procedure's signature, not by this string.
   */
  public static final String getValidTargetSnapshotTypes = "BEGIN EM_COLL_UTIL.valid_target_collections(HEXTORAW(?),?,?); END;";
  
  /**
   * Function-call form: the first ? receives the return value and must be registered as an output
   * parameter, while the second, a hex target GUID, and the third are inputs.
   */
  public static final String isValidSnapshotType = 
   " BEGIN " +
   " ? := EM_COLL_UTIL.valid_target_collection(HEXTORAW(?),?); " +
   " END; ";

  /**
   * Six binds: hex target GUID, collection name, a MGMT_SHORT_STRING_ARRAY of table names, then
   * hex GUID, snapshot type and the array again. The first branch compares
   * UPPER(storage_table_name), so only uppercase array entries can match it; the second compares
   * mdt.name as stored. UNION drops names found by both branches.
   */
  public static final String getValidTables = 
    "SELECT UPPER(gmgt.storage_table_name)"
  + "   FROM gc_metric_groups_target gmgt,mgmt_coll_item_metrics mcim"
  + " WHERE gmgt.entity_guid = HEXTORAW(?)"
  + "   AND mcim.target_type = gmgt.entity_type"
  + "   AND mcim.type_meta_ver = gmgt.type_meta_ver"
  + "   AND mcim.coll_name = ?"
  + "   AND mcim.metric_guid = gmgt.metric_group_guid"
  + "   AND UPPER(gmgt.storage_table_name) IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a)" 
  + " UNION "
  + "SELECT mdt.name"
  + "   FROM mgmt_targets t,mgmt_ecm_snapshot_metadata md,mgmt_ecm_snapshot_md_tables mdt"
  + " WHERE t.target_guid = HEXTORAW(?)"
  + "   AND md.target_type = t.target_type"
  + "   AND md.snapshot_type = ?"
  + "   AND md.kind = 'P'"
  + "   AND md.metadata_id = mdt.metadata_id"
  + "   AND mdt.data_source != 'A'"
  + "   AND mdt.name IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a)";

  /**
   * Same six binds and filters as getValidTables, with the collection name or snapshot type
   * returned beside each table; a table found by both branches now appears twice, because the rows
   * differ in that second column.
   */
  public static final String getValidTablesWithSnapshots = 
    "SELECT UPPER(gmgt.storage_table_name),mcim.coll_name"
  + "   FROM gc_metric_groups_target gmgt,mgmt_coll_item_metrics mcim"
  + " WHERE gmgt.entity_guid = HEXTORAW(?)"
  + "   AND mcim.target_type = gmgt.entity_type"
  + "   AND mcim.type_meta_ver = gmgt.type_meta_ver"
  + "   AND mcim.coll_name = ?"
  + "   AND mcim.metric_guid = gmgt.metric_group_guid"
  + "   AND UPPER(gmgt.storage_table_name) IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a)" 
  + " UNION "
  + "SELECT mdt.name,md.snapshot_type"
  + "   FROM mgmt_targets t,mgmt_ecm_snapshot_metadata md,mgmt_ecm_snapshot_md_tables mdt"
  + " WHERE t.target_guid = HEXTORAW(?)"
  + "   AND md.target_type = t.target_type"
  + "   AND md.snapshot_type = ?"
  + "   AND md.kind = 'P'"
  + "   AND md.metadata_id = mdt.metadata_id"
  + "   AND mdt.data_source != 'A'"
  + "   AND mdt.name IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a)";

  /**
   * Two binds: hex target GUID and a MGMT_SHORT_STRING_ARRAY of candidate types; it returns the
   * subset that is kind 'L' for the target's type and has at least one agent-sourced table.
   */
  public static final String getAgentBasedSnapTypes = 
    "SELECT md.snapshot_type"
  + "   FROM mgmt_targets t,mgmt_ecm_snapshot_metadata md"
  + " WHERE t.target_guid = HEXTORAW(?)"
  + "   AND md.target_type  = t.target_type"
  + "   AND md.snapshot_type IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a)"
  + "   AND md.kind = 'L'"
  + "   AND EXISTS"
  + "     (SELECT *"
  + "        FROM mgmt_ecm_snapshot_md_tables mdt"
  + "       WHERE mdt.metadata_id = md.metadata_id"
  + "         AND mdt.data_source   = 'A'"
  + "     ) ";
 
  
  
  /**
   * :tnttarray is a collection whose elements expose name and value attributes, read as target
   * name and type. The first branch expands each listed aggregate into its member targets, and the
   * second keeps the listed targets themselves; both keep only targets with an emd_url or
   * monitoring_mode 3. UNION removes duplicates, so if group G has members A and B and A is also
   * listed directly, A comes back once.
   */
  public static final String getFlattenedTargetList = 
    "SELECT ta.target_name, ta.target_type FROM mgmt_targets taggr,"
    +"  mgmt_targets ta,"
    +"  mgmt_flat_target_assoc a,"
    +"  (SELECT name AS tname, value AS ttype"
    +"   FROM TABLE(:tnttarray)) tnttlist WHERE"
    +"   taggr.target_name    = tnttlist.tname"
    +"   AND taggr.target_type    = tnttlist.ttype"
    +"   AND a.source_target_guid = taggr.target_guid"
    +"   AND a.assoc_target_guid  = ta.target_guid"
    +"   AND a.is_membership      = 1"
    +"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3))"
    +"UNION SELECT ta.target_name, ta.target_type FROM mgmt_targets ta,"
    +"  (SELECT name AS tname, value AS ttype"
    +"   FROM TABLE(:tnttarray)) tnttlist WHERE"
    +"   ta.target_name = tnttlist.tname"
    +"   AND ta.target_type = tnttlist.ttype"
    +"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3)) ";
  
    /**
     * getFlattenedTargetList with each branch limited to one target type; besides :tnttarray,
     * which appears twice, the two positional binds both take that same type.
     */
    public static final String getFlattenedTargetListForTargetType = 
    "SELECT ta.target_name, ta.target_type FROM mgmt_targets taggr,"
    +"  mgmt_targets ta,"
    +"  mgmt_flat_target_assoc a,"
    +"  (SELECT name AS tname, value AS ttype"
    +"   FROM TABLE(:tnttarray)) tnttlist WHERE"
    +"   taggr.target_name    = tnttlist.tname"
    +"   AND taggr.target_type    = tnttlist.ttype"
    +"   AND a.source_target_guid = taggr.target_guid"
    +"   AND a.assoc_target_guid  = ta.target_guid"
    +"   AND a.is_membership      = 1"
    +"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3))"
    +"   AND ta.target_type       = ? "
    +"UNION SELECT ta.target_name, ta.target_type FROM mgmt_targets ta,"
    +"  (SELECT name AS tname, value AS ttype"
    +"   FROM TABLE(:tnttarray)) tnttlist WHERE"
    +"   ta.target_name = tnttlist.tname"
    +"   AND ta.target_type = tnttlist.ttype"
    +"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3))"
    +"   AND ta.target_type       = ? ";


  // gives the last time that was loaded successfully for a snapshot type
    public static final String getLastSnapshotsCollected = 
    "select m.snapshot_type, s.start_timestamp "
    +" from "
    +" mgmt_ecm_snapshot_metadata m, mgmt_ecm_gen_snapshot s "
    +" where "
    +" m.kind='P' and"
    +" m.UI_ON='Y' and"
    +" m.target_type = ? and"
    +" s.target_name (+) = ? and"
    +" s.target_type (+) = m.target_type and"
    +" s.is_current (+) = 'Y' and"
    +" s.snapshot_type(+) = m.snapshot_type";

    // gives the UI name of a snapshot type for a target type
    public static final String getMetadataUIname = 
     " SELECT TARGET_TYPE,SNAPSHOT_TYPE,UI_NAME "
    +" FROM MGMT_ECM_SNAPSHOT_METADATA "
    +" WHERE TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND "
    +" KIND = 'P' ";
    
} // end of class
