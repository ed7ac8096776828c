/*
 * Holds the SQL text this package runs against snapshot and inventory tables, as static final
 * strings with JDBC '?' placeholders for prepared statements. Some table names come from
 * SchemaMapping and are joined into the text when the class initializes. Most queries take a
 * snapshot guid as a hex string that HEXTORAW converts, and inventory queries add a container
 * location, then a component name and version or a patch id, in that bind order. A few constants
 * are not SQL but marker strings that share one prefix. Every fragment depends on its leading or
 * trailing space, so a dropped space merges two SQL tokens.
 */
package oracle.sysman.eml.ecm.track.util;

import oracle.sysman.eml.ecm.track.cc.data.persistence.SchemaMapping;

/**
 *  This class contains sql statements used to read ECM snapshot and inventory data
 */
public class SqlConstants {

  // used when getting display strings for hardware and OS in the details page

  private static final String OS_SUMMARY_DISPLAY_STR = 
    " os.name || ' '|| "
    + "os.base_version ||  "
    + "decode(os.update_level, null,'',' '|| os.update_level)"
    + "|| decode ( "
    + "os.address_length_in_bits, "
    + "null, "
    + "'', "
    + "' (' || os.address_length_in_bits || ')'"
    + ")";
  
  /**
   * Builds one display string from hw.system_config plus optional CPU and memory parts; decode
   * turns a null count into an empty string, and the database treats that empty string as null,
   * which || skips. For example, config X, 4 CPUs and 8192 MB gives "X, 4 CPUs, 8192 MB Memory".
   */
  private static final String HARDWARE_SUMMARY_DISPLAY_STR = 
    " hw.system_config || " 
    + " decode(hw.cpu_count, null,'', ', '|| hw.cpu_count || ' CPUs') "
    + "|| ','|| decode(hw.memory_size_in_mb, null,'',' '|| hw.memory_size_in_mb ||' MB Memory')";
  
  /**
   * Get the current snapshot guid for target. Use the 'current flag to
   * identify the current row.
   */
  public final static String getCurrentSnapshotGUID =
    "SELECT snapshot_guid from mgmt_ecm_snapshot s, mgmt_targets t "
    + " where "
    + "      s.target_name = ? and "
    + "      s.target_type = ? and "
    + "      s.snapshot_type = ? and "
    + "     s.is_current = 'Y' and "
    + "      s.target_name = t.target_name and "
    + "      s.target_type = t.target_type " ;
  
  /**
   * Unlike most queries here, this one binds plain values, a file name and then a session id, with
   * no HEXTORAW, and returns the file_contents_guid of each matching loaded-file row.
   */
  public final static String getFileSnapshotGUID = 
    "SELECT file_contents_guid from MGMT_ECM_LOADED_FILES s "
    + " where "
    + "     s.filename = ? and "
    + "     s.session_id = ?" ;
  
  /**
   * Get the snapshot guid for collected data of the given target.
   */
  public final static String getSnapshotGUIDFromTargetData = 
   " SELECT s.snapshot_guid "
           + " FROM MGMT_ECM_SNAPSHOT s " 
    + " WHERE s.target_name = ? " 
    + "   AND s.target_type = ?" ;


  /**
   * Retrieves the target name, start timestamp and target timezone from the database
   */
  public final static String getSnapshotPageInfoHeaderStmt =          
    " SELECT s.display_target_name, s.start_timestamp,  t.timezone_region "
           + " FROM MGMT_ECM_SNAPSHOT s, "
           + " mgmt_targets t "
           + " WHERE s.snapshot_guid = HEXTORAW(?) "
    + " AND s.target_name = t.target_name(+) and s.target_type = t.target_type(+) ";
  
  /**
   * Retrieves the following data:  OS Summary display row
   */
  public final static String getOSSummaryDisplayStringStmt = 
     " SELECT " + OS_SUMMARY_DISPLAY_STR
     + " FROM " + SchemaMapping.HC_OS_SUMMARY_TABLE_NAME + " os "
     + "WHERE snapshot_guid = HEXTORAW(?) ";

  /**
   * Retrieves the following data:  Hardware Summary display row
   */
  public final static String getHWSummaryDisplayStringStmt =
    " SELECT " + HARDWARE_SUMMARY_DISPLAY_STR
    + " FROM " + SchemaMapping.HC_HARDWARE_MASTER_TABLE_NAME + " hw "
    + "WHERE snapshot_guid = HEXTORAW(?)  " ;
 
  /**
   * Retrieves the following data:  Oracle Software Components Information -  machine summary.
   */
  public final static String getTopLevelOracleProductsListStmt = 
    " SELECT comp.external_name,  nvl(patch.version, comp.version),count(*)"
           + " FROM MGMT_INV_COMPONENT comp,MGMT_INV_CONTAINER cont,MGMT_INV_VERSIONED_PATCH patch " 
           + " WHERE comp.is_top_level = 'Y' " 
           + " and comp.component_guid = patch.component_guid(+) " 
           + " and comp.container_guid = cont.container_guid " 
           + " and cont.snapshot_guid = HEXTORAW(?) " 
           + " GROUP BY comp.external_name, " 
    + "       nvl(patch.version, comp.version)";

  /**
   * Retrieves the following data:  Oracle Software Components Information for the
   * comparison pages.
   */
  public final static String getOracleSoftwareTopLevelProductsListForComparisonPagesStmt = 
    " SELECT comp.component_guid , cont.container_location, comp.name,  "
    + "comp.version, comp.external_name|| ' ' || nvl(patch.version, comp.version),  "
           + "cont.container_location||' ('||cont.container_name||')', comp.TIMESTAMP " 
    + " FROM MGMT_INV_COMPONENT comp , MGMT_INV_CONTAINER cont, MGMT_INV_VERSIONED_PATCH patch " 
    + " WHERE comp.is_top_level = 'Y' " 
    + "    and comp.component_guid = patch.component_guid(+) "
    + "    and comp.container_guid = cont.container_guid "
    + "    and cont.snapshot_guid = HEXTORAW(?) " 
    + "  ORDER BY 1, 2, 3, 4 " ;
            
  
  /**
   * Retrieves the following data:  OS Vendor Software Components Information - machine summary.
   */
  public final static String getVendorSoftwareProductsListStmt = 
    " SELECT s.name, s.vendor_name, s.version, s.installed_location, count(*), s.installation_date " 
           + " FROM " + SchemaMapping.HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME + " s " 
           + " WHERE s.snapshot_guid = HEXTORAW(?) " 
    + " GROUP BY s.name, s.vendor_name, s.version, s.installed_location, s.installation_date" ;

  
  /**
   * Used to retrive count of the number of OS components of a specific type (e.g. depackage)
   * for which a non null version is present.
   */
  public final static String getCountOfOSComponentsWithNonNullVersionStmt = 
    "SELECT count(*)  " +
    "FROM " + SchemaMapping.HC_OS_COMPONENTS_TABLE_NAME + " " + 
    "WHERE snapshot_guid = HEXTORAW(?)  " +
    "and type = ? and version is not null";
  
  
  /**
   * Markers for queries that are not identified by a simple name.
   */
  final static public String queryPassedNotSimpleNameIndicatorConstant = "QUERY_PASSED:";
  /**
   * This is not SQL; its value is the shared prefix followed by a short code, so a prefix check on
   * it succeeds and only the suffix tells it apart from the other markers.
   */
  final public static String 
    getVendorSoftwareComponentsInfoStmtConstant = queryPassedNotSimpleNameIndicatorConstant + "VSCI";

  /**
   * Marks the case where component dependee data needs to be retrieved.
   */
  final public static String 
    getDependeesForOracleComponentConstant = queryPassedNotSimpleNameIndicatorConstant + "DFOC";
  
  /**
   * A marker value, not SQL, built from the shared prefix and its own suffix; each marker needs a
   * distinct suffix, or two markers would compare equal.
   */
  final public static String 
    getOraclePatchSetsInContainerForComparisonConstant = queryPassedNotSimpleNameIndicatorConstant + "OPSIC";
  
  /**
   * A marker value, not SQL, built the same way as the markers above it with a different suffix.
   */
  final public static String 
    getOracleInterimPatchesInContainerForComparisonConstant = 
      queryPassedNotSimpleNameIndicatorConstant + "OIPIC";
  
  /**
   * used in comparison pages.
   */
  public final static String getVendorSoftwareProductsListForComparisonPagesStmt = 
    " SELECT s.vendor_software_guid, s.name || ' ' || s.version, s.vendor_name, s.installed_location, "
           + " to_char(s.installation_date,'YYYY-MM-DD HH24:MI:SS' )" 
           + " FROM " + SchemaMapping.HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME + " s " 
    + " WHERE s.snapshot_guid = HEXTORAW(?) " 
    + " ORDER BY 1, 2, 3, 4" ;

  /**
   * Returns distributor_version and max_swap_space_in_mb, read by position, from the OS summary
   * rows of one snapshot.
   */
  public final static  String getOSGeneralInfoStmt = 
    "select distributor_version, max_swap_space_in_mb from "
    + SchemaMapping.HC_OS_SUMMARY_TABLE_NAME + " where snapshot_guid = HEXTORAW(?)";

  /**
   * Returns name, type and value for each OS property row of the snapshot; with no ORDER BY, the
   * row order is up to the database.
   */
  public final static  String getOSPropertiesStmt =
    "select name, type, value from "
    + SchemaMapping.HC_OS_PROPERTIES_TABLE_NAME + " where snapshot_guid = HEXTORAW(?)";

  /**
   * Reads the display target name from the snapshot table itself, with no join to mgmt_targets, so
   * it still finds a row after the target row is gone.
   */
  public final static  String getTargetNameStmt =
    "select display_target_name from MGMT_ECM_SNAPSHOT where snapshot_guid = HEXTORAW(?)";

  /**
   * Returns the OS vendor name from the OS summary rows of the snapshot.
   */
  public final static  String getOSVendorNameStmt =
    "select vendor_name from "
    + SchemaMapping.HC_OS_SUMMARY_TABLE_NAME + " where snapshot_guid = HEXTORAW(?)";

  /**
   * Binds the snapshot guid (hex) first and the component type second, and returns name and
   * version sorted by name.
   */
  public final static  String getOSComponentsStmt =
    "select name, version from "
    + SchemaMapping.HC_OS_COMPONENTS_TABLE_NAME
    + " where snapshot_guid = HEXTORAW(?) and type = ? order by name";

  /**
   * Returns one row per component type in the snapshot, with its row count in a column aliased
   * "count".
   */
  public final static  String getCountOfEachOSComponentTypeStmt =
    "select type, count(*) as count from "
    + SchemaMapping.HC_OS_COMPONENTS_TABLE_NAME
    + " where snapshot_guid = HEXTORAW(?) group by type";

  /**
   * Lists each distinct OS component type in the snapshot once, with no count and in no set order.
   */
  public final static  String getOSComponentTypesStmt =
    "SELECT distinct type  " +
    "FROM " + SchemaMapping.HC_OS_COMPONENTS_TABLE_NAME + " " + 
    "WHERE snapshot_guid = HEXTORAW(?)";

  /**
   * Returns resource name, type, mount location and mount options for each mounted file system
   * recorded in the snapshot.
   */
  public final static String getOSFileSystemsStmt =
    "SELECT resource_name, type, mount_location, mount_options " +
    "FROM " + SchemaMapping.HC_FS_MOUNT_DETAILS_TABLE_NAME + " " +
    "WHERE snapshot_guid = HEXTORAW(?)";

  /**
   * Counts the components of the given type of a vendor software that have a version.
   */
  public final static  String getCountOfVendorSoftwareComponentsWithNonNullVersionStmt = "SELECT count(*)  " +
    "FROM " + SchemaMapping.HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME + " " + 
    "WHERE vendor_software_guid = HEXTORAW(?)  " +
    "and type = ? and version is not null";

  /**
   * Selects eleven hardware columns in a fixed order, from system_config to power_supply_count; a
   * reader that reads by position must change with any change to this list.
   */
  public final  static String getGeneralHWInfoStmt = 
    "select system_config, machine_architecture, vendor_name, memory_size_in_mb, "
    + "local_disk_space_in_gb, "
    + "clock_freq_in_mhz, cpu_count, cpu_board_count, iocard_count, fan_count, power_supply_count "
    + "from " + SchemaMapping.HC_HARDWARE_MASTER_TABLE_NAME + " "
    + "where snapshot_guid = HEXTORAW(?)";

  /**
   * Returns the host name that was collected in the snapshot, from the system summary table.
   */
  public final static String getCollectedHostNameInfoStmt =  
    "select hostname  from "
    + SchemaMapping.HC_SYSTEM_SUMMARY_TABLE_NAME + " where snapshot_guid = HEXTORAW(?)";

  /**
   * Returns frequency, vendor, revision, ecache size, impl and mask for each CPU detail row of the
   * snapshot.
   */
  public final static String getCPUInfoStmt =  
    "select freq_in_mhz, vendor_name, revision, ecache_in_mb, impl,  mask from "
    + SchemaMapping.HC_CPU_DETAILS_TABLE_NAME + " where snapshot_guid = HEXTORAW(?)";

  /**
   * Returns name, vendor, bus, frequency and revision for each I/O card row of the snapshot.
   */
  public final static String getIODeviceInfoStmt =  
    "select name, vendor_name, bus, freq_in_mhz, revision from "
    + SchemaMapping.HC_IOCARD_DETAILS_TABLE_NAME + " where snapshot_guid = HEXTORAW(?)";

  /**
   * Returns eight columns for each network interface row, ending with the MAC address and host
   * name aliases.
   */
  public final static String getNICInfoStmt =  
    "select name, inet_address, max_transfer_unit, broadcast_address, mask, " +
    "flags, mac_address, hostname_aliases from "
    + SchemaMapping.HC_NIC_DETAILS_TABLE_NAME + " where snapshot_guid = HEXTORAW(?)";

  /**
   * Takes five binds in order: name, vendor name, version, installed location and snapshot guid
   * (hex). A stored null in vendor, version or location matches any bound value, so for example a
   * row with no version matches every version asked for, and more than one guid can come back.
   */
  public final static String getVendorSoftwareGUIDStmt =  
      "select vendor_software_guid from "
      + SchemaMapping.HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME + " where name = ? and (vendor_name = ? OR vendor_name IS NULL) " +
        " and (version = ? OR version IS NULL) " +
        " and (installed_location = ? OR installed_location IS NULL) " +
        " and snapshot_guid = HEXTORAW(?)";

  /**
   * Takes four binds: name, vendor name, version and snapshot guid (hex). Rows match only where
   * installed_location is null, and vendor and version must be equal, so a stored null vendor or
   * version never matches because '=' on null is never true.
   */
  public final static String getVendorSoftwareGUIDStmtNoInstLoc =  
    "select vendor_software_guid from "
    + SchemaMapping.HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME + " where name = ? and vendor_name = ? and version = ? "
    + "and installed_location is null and snapshot_guid = HEXTORAW(?)";


  /**
   * Lists each distinct component type of one vendor software entry, keyed by its guid in hex.
   */
  public final static  String getVendorSoftwareComponentTypesStmt = 
    "SELECT distinct type  " +
    "FROM " + SchemaMapping.HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME + " " +
    "WHERE vendor_software_guid = HEXTORAW(?)";

  /**
   * The bind order is type first and vendor software guid second, the reverse of
   * getOSComponentsStmt; swapping them matches no rows.
   */
  public final static  String getVendorSoftwareComponentDetailsStmt =
    "select name, version from "
    + SchemaMapping.HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME
    + " where type = ? and vendor_software_guid = HEXTORAW(?)";

  /**
   * Takes two hex binds, the vendor software guid and then the snapshot guid; both must match, so
   * a guid from another snapshot returns nothing.
   */
  public final static String getVendorSoftwareSummaryDetailsStmt =
    "select name, vendor_name, version from "
    + SchemaMapping.HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME
    + " where vendor_software_guid = HEXTORAW(?) and snapshot_guid = HEXTORAW(?)";

// Oracle Products related queries are below
  
  public final static String getInstalledOracleProductsInfo =
  " SELECT comp.name, comp.external_name, "
  + " decode(patch.version, NULL, comp.version, patch.version) as version, "
  + " comp.version as base_version, " 
  + " cont.container_location, cont.container_name, comp.TIMESTAMP, " 
  + " count(*), "
  + " decode(advisory.home_location, NULL, 0, 1) as has_advisory "
  + " FROM " 
  + " MGMT_INV_COMPONENT comp, MGMT_INV_CONTAINER cont, MGMT_INV_VERSIONED_PATCH patch, "
  + "(SELECT unique hrv.column_str_value as home_location " + 
  "FROM mgmt_policies p, mgmt_current_violation v, mgmt_violation_context hrv, mgmt_targets t " +         
  "WHERE  " +        
  "t.target_name = ? AND " +          
  "t.target_type = ? AND " +        
  "p.author = 'ORACLE' AND " +
  "p.target_type = 'host' AND " +
  "p.policy_name = 'Critical Patch Advisories for Oracle Homes' AND " +  
  "p.policy_guid = v.policy_guid AND " +
  "(v.exempt_code = 0 or " +  
  "    (v.exempt_code = 2 and v.exempt_until <= SYSDATE)) AND " +
  "v.target_guid = t.target_guid AND " + 
  "v.policy_guid = hrv.policy_guid " +
  " AND v.key_value = hrv.key_value AND hrv.column_name = 'HOME_LOCATION' ) advisory " + 
  " WHERE comp.is_top_level = 'Y' " 
   + "    and comp.component_guid = patch.component_guid(+) " 
   + "    and comp.container_guid = cont.container_guid " 
   + "    and cont.snapshot_guid = HEXTORAW(?) "
   + "     and cont.container_location = advisory.home_location(+) "
   + "  GROUP BY comp.name, comp.external_name, "
   + "           decode(patch.version, NULL, comp.version, patch.version), "
   + "           comp.version, cont.container_location, cont.container_name, "
   + "           comp.TIMESTAMP, advisory.home_location ";

  /**
   * Returns config, vendor, CPU count and memory size as separate columns, where
   * getHWSummaryDisplayStringStmt joins them into one string.
   */
  public final static String getHardwareInfo =
    " SELECT s.system_config, s.vendor_name, s.cpu_count, s.memory_size_in_mb " 
    + " FROM " + SchemaMapping.HC_HARDWARE_MASTER_TABLE_NAME + " s "
    + "WHERE s.snapshot_guid = HEXTORAW(?) ";

  /**
   * Matches the container location exactly and with case, unlike getContainerNameAndLocation,
   * which compares upper-cased values.
   */
  public final static String getContainerName =
    " select home.container_name from MGMT_INV_CONTAINER home " +
    "   where  home.snapshot_guid = HEXTORAW(?) and " +
    "          home.container_location = ? " ;

  /**
   * Retrieves property values from MGMT_INV_CONTAINER_PROPERTY given the snapshot guid,
   * container location, and property name.
   */
  public final static String getContainerProperty =
    "  select prop.PROPERTY_VALUE  from MGMT_INV_CONTAINER_PROPERTY prop, MGMT_INV_CONTAINER cont " +
    " where " +
    "       cont.snapshot_guid = HEXTORAW(?) and " +
    "       cont.container_location = ? and " + 
    "      cont.container_guid = prop.container_guid and " +
    "       upper(prop.property_name) = upper(?) " ;

  /**
   * Retrieves container name and container location
   */
  public final static String getContainerNameAndLocation =
  " select home.container_name, home.container_location from MGMT_INV_CONTAINER home " +
  "   where  home.snapshot_guid = HEXTORAW(?) and " +
  "          upper(home.container_location) = upper(?) ";

  /**
   * Returns the container type for the given snapshot guid and container location.
   */
  public final static String getContainerType = 
    " select home.container_type from MGMT_INV_CONTAINER home " 
    + " where  home.snapshot_guid = HEXTORAW(?) and "
    + "  home.container_location = ? " ;


  public final static String getOracleTopLevelProductsInContainer =
   " SELECT "
   + "   p.name, "
   + "   p.external_name, "
   + "   decode(patch.version, NULL, p.version, patch.version) as version, "
   + "   p.version as base_version, "
   + "   p.description, "
   + "   p.installer_version, p.min_deinstaller_version, "
   + "   p.timestamp, p.INSTALLED_LOCATION, c.container_location " +
    " FROM MGMT_INV_CONTAINER c, MGMT_INV_COMPONENT p, MGMT_INV_VERSIONED_PATCH patch " +
    " WHERE " + 
    "   p.is_top_level='Y' " +
    "   AND c.snapshot_guid = HEXTORAW(?) " +
    "   AND c.container_location = ? " + 
    "   AND c.container_guid = p.container_guid " +
    "   AND p.component_guid = patch.component_guid(+) ";

  /**
   * Returns seven columns for each patch set recorded in the container at the given snapshot and
   * location.
   */
  public final static String getOraclePatchSetsInContainer =
    " SELECT p.name,p.external_name, p.version, p.description, " +          
    "  p.installer_version, p.min_deinstaller_version, p.timestamp " +
    "  FROM MGMT_INV_PATCHSET p, MGMT_INV_CONTAINER home " +
    "  WHERE home.snapshot_guid = HEXTORAW(?) and home.container_location = ? and " + 
    "        p.container_guid = home.container_guid ";

  /**
   * Binds the snapshot guid and location; a null is_psu comes back as 'N', so readers see only
   * stored values or 'N'.
   */
  public final static String getOracleInterimPatchesInContainer =
    " SELECT p.id, p.timestamp, p.description," +
    "p.upi, p.is_rollbackable, " +
    " NVL(p.is_psu, 'N') as is_psu " +
    " FROM MGMT_INV_PATCH p, MGMT_INV_CONTAINER home " +
    " WHERE home.snapshot_guid = HEXTORAW(?) and home.container_location = ? and " +
    "      p.container_guid = home.container_guid ";
  
  /**
   * Binds snapshot guid, container location, component name and component version, and returns the
   * id, timestamp and from/to versions of each PSU linked to that component in its container.
   */
  public final static String getOraclePsusForComponent = 
    "SELECT p.id,p.timestamp,psu.from_version,psu.to_version "+
    "FROM MGMT_INV_PATCH p, MGMT_INV_COMPONENT_PSU psu, MGMT_INV_CONTAINER home, MGMT_INV_COMPONENT comp "+
    "WHERE home.snapshot_guid = HEXTORAW(?) "+
    "AND home.container_location =? "+
    "AND comp.name = ? " +
    " AND comp.version = ? "+
    "AND comp.container_guid = home.container_guid "+
    "AND p.container_guid = home.container_guid "+
    "AND p.container_guid = comp.container_guid "+
    "AND psu.patch_guid = p.patch_guid "+
    "AND psu.component_guid = comp.component_guid ";
  
  /**
   * Retrieves the install types of the given component.
   */
  public final static String getInstallTypesForComponet =
    "SELECT it.name_id, it.name, it.desc_id " + 
    " FROM MGMT_INV_COMP_INST_TYPE it, MGMT_INV_COMPONENT comp, MGMT_INV_CONTAINER home " +
    " WHERE home.snapshot_guid=HEXTORAW(?) AND home.container_location = ? AND comp.name = ? " +
    "AND comp.version = ? AND comp.container_guid = home.container_guid " +
    " AND it.component_guid = comp.component_guid ";

  /**
   * Uses the same four binds as getOraclePsusForComponent and returns the same six columns as
   * getOracleInterimPatchesInContainer, but only for patches that MGMT_INV_COMPONENT_PATCH links
   * to the named component.
   */
  public final static String getOracleInterimPatchesForComponent =
    " SELECT p.id, p.timestamp, p.description," + 
    " p.upi, p.is_rollbackable, " +
    " NVL(p.is_psu, 'N') as is_psu " +
    " FROM MGMT_INV_PATCH p, MGMT_INV_CONTAINER home, MGMT_INV_COMPONENT comp," +
    " MGMT_INV_COMPONENT_PATCH cp " +
    " WHERE " +
    "       home.snapshot_guid = HEXTORAW(?) " +
    "       AND home.container_location = ? " +
    "       AND comp.name= ? " +
    "       AND comp.version = ? " + 
    "       AND comp.container_guid = home.container_guid " +
    "       AND p.container_guid = home.container_guid " +
    "       AND p.container_guid = comp.container_guid " +
    "       AND cp.patch_guid = p.patch_guid " +
    "       AND comp.component_guid = cp.component_guid ";

  /**
   * Component c1 is chosen by snapshot, location, name and version and acts as referencer; c2 is
   * each component it depends on. h2 has no snapshot or location filter, so a dependee in another
   * container comes back with that container's location. The ten columns follow
   * getOracleTopLevelProductsInContainer.
   */
  public final static String getDependeesForComponent =
   " SELECT " + 
   "   c2.name, " +
   "   c2.external_name, " +
   "   decode(p.version, NULL, c2.version, p.version) as version, " +
   "   c2.version as base_version, "+
   "   c2.description, " +
   "   c2.installer_version, c2.min_deinstaller_version, " + 
   "   c2.timestamp, c2.INSTALLED_LOCATION,h2.container_location  " +
    " FROM " +
    "   mgmt_inv_dependency_rule d, MGMT_INV_COMPONENT c1, MGMT_INV_COMPONENT c2, " + 
    "MGMT_INV_CONTAINER h1, MGMT_INV_CONTAINER h2, MGMT_INV_VERSIONED_PATCH p " +
    " WHERE " +
    "   h1.snapshot_guid = HEXTORAW(?) " +
    "   AND h1.container_location = ? " +
    "   AND c1.name = ? " + 
    "   AND c1.version = ? " + 
    "   AND c1.container_guid = h1.container_guid " +
    "   AND c2.container_guid = h2.container_guid " +
    "   AND c1.component_guid = d.referencer_guid " + 
    "   AND c2.component_guid = d.dependee_guid " +
    "   AND c2.component_guid = p.component_guid (+) ";

  /**
   * The same query as getDependeesForComponent with the roles in the dependency rule swapped: here
   * c1 is the dependee and c2 lists the components that refer to it, with the same ten columns.
   */
  public final static String getReferencersForComponent =
    " SELECT " + 
    "   c2.name, " +
    "   c2.external_name, " +
    "   decode(p.version, NULL, c2.version, p.version) as version, " +
    "   c2.version as base_version, "+
    "   c2.description, " +
    "   c2.installer_version, c2.min_deinstaller_version, " + 
    "   c2.timestamp, c2.INSTALLED_LOCATION, h2.container_location " +
    " FROM " +
    "   mgmt_inv_dependency_rule d, MGMT_INV_COMPONENT c1, MGMT_INV_COMPONENT c2, " + 
    "MGMT_INV_CONTAINER h1, MGMT_INV_CONTAINER h2, MGMT_INV_VERSIONED_PATCH p " +
    " WHERE " +
    "   h1.snapshot_guid = HEXTORAW(?) " +
    "   AND h1.container_location = ? " +
    "   AND c1.name = ? " + 
    "   AND c1.version = ? " + 
    "   AND c1.container_guid = h1.container_guid " +
    "   AND c2.container_guid = h2.container_guid " +
    "   AND c2.component_guid = d.referencer_guid " + 
    "   AND c1.component_guid = d.dependee_guid " +
    "   AND c2.component_guid = p.component_guid (+) ";

  /**
   * Outer joins run from the component to its versioned patches and then to their patch sets, so a
   * component with none of either still gives one row with null patch columns; the second column
   * takes the patch set version when present, otherwise the component version.
   */
  public final static String getOraclePatchSetsForComponent =
    " select   c.external_name, " + 
    "         decode(ps.version, NULL, c.version, ps.version) as version, " + 
    "         v.name, v.external_name, " +
           "         v.version, v.timestamp, " +
           "         ps.name, ps.external_name, " + 
           "         ps.version, " +
           "         ps.timestamp " +
           "   from MGMT_INV_COMPONENT c, MGMT_INV_CONTAINER home, MGMT_INV_PATCHSET ps, MGMT_INV_VERSIONED_PATCH v " +
           "   where "  + 
           "         c.component_guid = v.component_guid (+) and " +
           "         v.patchset_guid  = ps.patchset_guid (+) and "  + 
    "         home.snapshot_guid = HEXTORAW(?) and "  +
    "         home.container_location = ? and "  + 
           "         c.name = ? and " + 
    "         c.version = ? and "  +
    "         c.container_guid = home.container_guid ";

  /**
   * Binds snapshot guid, container location and patch id, and lists the components that
   * MGMT_INV_COMPONENT_PATCH links to that patch, in the ten-column layout of
   * getOracleTopLevelProductsInContainer.
   */
  public final static String getOracleComponentsAffectedByOneOff =
    "  " +
    " SELECT  " +
    "   c.name, " +
    "   c.external_name, " +
    "   decode(patch.version, NULL, c.version, patch.version) as version, " +
    "   c.version as base_version, " +
    "   c.description, " +
    "   c.installer_version, c.min_deinstaller_version, " +
    "   c.timestamp, c.INSTALLED_LOCATION, home.container_location" +
    " FROM MGMT_INV_CONTAINER home, MGMT_INV_PATCH p, MGMT_INV_COMPONENT c, MGMT_INV_VERSIONED_PATCH patch, " + 
    "MGMT_INV_COMPONENT_PATCH pc " +
    " WHERE " +
    "   home.snapshot_guid = HEXTORAW(?) " +
    "   AND home.container_location = ? " +
    "   AND p.id = ? " + 
    "   AND home.container_guid = c.container_guid " +
           "   AND home.container_guid = p.container_guid " +
           "   AND c.component_guid = patch.component_guid(+) " +
    "   AND pc.patch_guid = p.patch_guid " +  
    "   AND pc.component_guid = c.component_guid " ;

  /**
   * Same binds and shape as getOracleComponentsAffectedByOneOff, except that columns six and seven
   * hold the PSU's from_version and to_version instead of installer versions, and the link comes
   * from MGMT_INV_COMPONENT_PSU.
   */
  public final static String getOracleComponentsAffectedByPSU =
    "  " +
    " SELECT  " +
    "   c.name, " +
    "   c.external_name, " +
    "   decode(patch.version, NULL, c.version, patch.version) as version, " +
    "   c.version as base_version, " +
    "   c.description, " +
    "   psu.from_version, psu.to_version, " +
    "   c.timestamp, c.INSTALLED_LOCATION, home.container_location " +
    " FROM MGMT_INV_CONTAINER home, MGMT_INV_PATCH p, MGMT_INV_VERSIONED_PATCH patch, MGMT_INV_COMPONENT c, MGMT_INV_COMPONENT_PSU psu " + 
    " WHERE " +
    "   home.snapshot_guid = HEXTORAW(?) " +
    "   AND home.container_location = ? " +
    "   AND p.id = ? " + 
    "   AND home.container_guid = c.container_guid " +
    "   AND home.container_guid = p.container_guid " +
    "   AND c.component_guid = patch.component_guid(+) " +
    "   AND psu.patch_guid = p.patch_guid " +  
    "   AND psu.component_guid = c.component_guid " ;
   
  /**
   * DISTINCT lists each bug number once even if the patch records it more than once; the binds are
   * snapshot guid, location and patch id.
   */
  public final static String getBugsFixedByOneOff =
   " SELECT distinct b.bug_number " +
    " FROM MGMT_INV_CONTAINER home, MGMT_INV_PATCH p, MGMT_INV_PATCH_FIXED_BUG b " + 
    " WHERE " +
    "   home.snapshot_guid = HEXTORAW(?) " +
    "   AND home.container_location = ? " +
    "   AND p.id = ? " + 
    "   AND home.container_guid = p.container_guid " +
    "   AND b.patch_guid = p.patch_guid " ;
  
  /**
   * Returns each distinct file name and version pair the patch touched, using the same three binds
   * as getBugsFixedByOneOff.
   */
  public final static String getFilesAffectedByOneOff =
   " SELECT distinct f.file_name, f.version " +
    " FROM MGMT_INV_CONTAINER home, MGMT_INV_PATCH p, MGMT_INV_PATCHED_FILE f " + 
    " WHERE " +
    "   home.snapshot_guid = HEXTORAW(?) " +
    "   AND home.container_location = ? " +
    "   AND p.id = ? " + 
    "  AND home.container_guid = p.container_guid " +
    "   AND f.patch_guid = p.patch_guid " ;

   /**
    * Returns the six columns of getOracleInterimPatchesInContainer, limited to one patch id within
    * the container.
    */
   public final static String getOneOffDetails =
  "  SELECT p.id, p.timestamp, p.description, p.upi, p.is_rollbackable, " +  
  " NVL(p.is_psu, 'N') as is_psu " + 
  "  FROM MGMT_INV_PATCH p, MGMT_INV_CONTAINER home " +
  "  WHERE home.snapshot_guid = HEXTORAW(?) " + 
  "   AND home.container_location = ? " +
  "   and p.id = ? " +
 "   and p.container_guid = home.container_guid " ;
  

 /**
  * Binds snapshot guid, location, patch set name and patch set version. The first three columns
  * describe each versioned patch and the rest its component; because vp is an inner join, the
  * decoded version equals vp.version unless that value is null.
  */
 public final static String getPatchSetPatches =
  " SELECT vp.name, " +
  "       vp.external_name, " +
  "       vp.version, " +
  "       c.name, " +
  "       c.external_name, " +
  "       decode(vp.version, NULL, c.version, vp.version) as version, " +
  "       c.version as base_version, " +
  "       c.description, " +
  "       c.installer_version, " + 
  "       c.min_deinstaller_version, " +
  "       c.timestamp, c.INSTALLED_LOCATION " +
    "  FROM MGMT_INV_VERSIONED_PATCH vp, MGMT_INV_CONTAINER home, MGMT_INV_PATCHSET patchset, MGMT_INV_COMPONENT c " +
  "  WHERE home.snapshot_guid = HEXTORAW(?) " + 
  "   AND home.container_location = ? " +
  "   and patchset.name = ? " + 
  "   and patchset.version = ? " + 
  "   and patchset.container_guid = home.container_guid " +
           "   and vp.component_guid = c.component_guid " +
           "   and patchset.patchset_guid = vp.patchset_guid " +
           "  and c.container_guid = home.container_guid " ;

 /**
  * Binds snapshot guid, location, component name and version; the join to the versioned patch is
  * inner, so a component with no versioned patch returns no rows here.
  */
 public final static String getPatchSetPatchDetails =
   " SELECT " +
  "   c.name, c.external_name, " + 
  "   decode(vp.version, NULL, c.version, vp.version) as version, " +
  "   c.version as base_version, " +
  "   vp.name, " +
  "   vp.external_name, " +
  "   vp.version, vp.description, vp.languages, vp.installed_location, " + 
  "   vp.timestamp, vp.INSTALLER_VERSION, vp.MIN_DEINSTALLER_VERSION " +
   " FROM MGMT_INV_VERSIONED_PATCH vp, MGMT_INV_CONTAINER home, MGMT_INV_COMPONENT c " +
  "  WHERE " +
  "       home.snapshot_guid = HEXTORAW(?) " +
  "   AND home.container_location = ? " +
  "   and c.name = ? " +
  "   and c.version = ? " +
  "   and vp.component_guid = c.component_guid " +
  "   and c.container_guid = home.container_guid " ; 

 /**
  * Binds snapshot guid, location, patch set name and patch set version, and returns five
  * descriptive columns of that patch set.
  */
 public final static String getPatchSetDetails =
  " SELECT p.external_name, " +         
  "       p.description, " +
  "       p.installer_version, " +
  "       p.min_deinstaller_version, " +
  "       p.timestamp  " +
   " FROM MGMT_INV_PATCHSET p, MGMT_INV_CONTAINER home  " +
   " WHERE p.container_guid = home.container_guid " +
   " and " +
  "        home.snapshot_guid = HEXTORAW(?) and " +
  "        home.container_location = ? and " +
  "        p.name = ? and " +
  "        p.version =  ? " ;

 /**
  * Binds snapshot guid, location, component name and version; the outer join keeps the component
  * without a versioned patch, and version falls back to the component's own version, as in
  * getOracleTopLevelProductsInContainer.
  */
 public final static String getComponentDetails =
  "  select c.external_name, " +
  "        decode(vp.version, NULL, c.version, vp.version) as version, " +
  "        c.description, " +
  "        c.timestamp, " +
  "        c.languages, " +
  "        c.installed_location, " +
  "        c.INSTALLER_VERSION, c.MIN_DEINSTALLER_VERSION, home.container_name " +
    " from MGMT_INV_COMPONENT c, MGMT_INV_CONTAINER home, MGMT_INV_VERSIONED_PATCH vp " +
  " where " +
  "      home.snapshot_guid = HEXTORAW(?) and " +
  "      home.container_location = ? and " +
  "      c.name = ? and " +
  "      c.version = ? and " +
  "      c.component_guid = vp.component_guid (+) and " +
  "      c.container_guid = home.container_guid " ; 

  /**
   * Fetch the IS_CRS property values and container guids of the current host snapshot
   * for the given host name.
   */
  public final static String getCRSDetails =  
    "  select prop.PROPERTY_VALUE, prop.CONTAINER_GUID  from MGMT_INV_CONTAINER_PROPERTY prop, " 
    + "MGMT_INV_CONTAINER cont, MGMT_ECM_SNAPSHOT snap, MGMT_TARGETS targ "  
    + " where " 
    + "       snap.snapshot_type = 'host_configuration' and "
    + "       snap.target_type = 'host' and " 
    + "       snap.is_current = 'Y' and " 
    + "       snap.target_name = ? and "
    + "       targ.target_name = snap.target_name and " 
    + "       targ.target_type = 'host' and " 
    + "       snap.snapshot_guid = cont.snapshot_guid and "
    + "       cont.container_guid = prop.container_guid and " 
    + "       prop.property_name = 'IS_CRS'" ;

  /**
   * CONTAINER_GUID is bound as is, without HEXTORAW, so the value must already have the column's
   * type, such as a CONTAINER_GUID read back from getCRSDetails.
   */
  public final static String getClusterNodesWithGUID =
    "  select prop.PROPERTY_VALUE  from MGMT_INV_CONTAINER_PROPERTY prop "
    + " where " 
    + "       prop.CONTAINER_GUID = ? and " 
    + "       prop.PROPERTY_NAME = 'CLUSTER_NODES'";

  /**
   * Binds the host name and then the container location, matched exactly, and reads CLUSTER_NODES
   * from the container of that host's current host_configuration snapshot.
   */
  public final static String getClusterNodesWithHostAndLocation =
  "  select prop.PROPERTY_VALUE from MGMT_INV_CONTAINER_PROPERTY prop, " 
    + "MGMT_INV_CONTAINER cont, MGMT_ECM_SNAPSHOT snap, MGMT_TARGETS targ "  
    + " where " 
    + "       snap.snapshot_type = 'host_configuration' and "
    + "       snap.target_type = 'host' and " 
    + "       snap.is_current = 'Y' and " 
    + "       snap.target_name = ? and "
    + "       targ.target_name = snap.target_name and " 
    + "       targ.target_type = 'host' and " 
    + "       snap.snapshot_guid = cont.snapshot_guid and "
    + "       cont.container_location = ? and "
    + "       cont.container_guid = prop.container_guid and " 
    + "       prop.property_name = 'CLUSTER_NODES'";

   /**
    * Joins the property table to itself: prop picks containers whose IS_CRS value is 'Y' and prop2
    * reads CLUSTER_NODES from the same container. The only bind is the host name; a CRS container
    * with no CLUSTER_NODES property adds no row.
    */
   public final static String getCRSNodes =
    "  select prop2.PROPERTY_VALUE  from MGMT_INV_CONTAINER_PROPERTY prop, "
    +"MGMT_INV_CONTAINER_PROPERTY prop2, " 
    + "MGMT_INV_CONTAINER cont, MGMT_ECM_SNAPSHOT snap, MGMT_TARGETS targ "  
    + " where " 
    + "       snap.snapshot_type = 'host_configuration' and "
    + "       snap.target_type = 'host' and " 
    + "       snap.is_current = 'Y' and " 
    + "       snap.target_name = ? and "
    + "       targ.target_name = snap.target_name and " 
    + "       targ.target_type = 'host' and " 
    + "       snap.snapshot_guid = cont.snapshot_guid and "
    + "       cont.container_guid = prop.container_guid and " 
    + "       prop.property_name = 'IS_CRS' and " 
    + "       prop.property_value = 'Y' and "
    + "       prop2.property_name = 'CLUSTER_NODES' and "
     +"       prop2.container_guid = prop.container_guid ";

  /**
   * Returns the IS_CRS property of the given container.
   */
  public final static String isCRSHome =
    "  select prop.PROPERTY_VALUE  from MGMT_INV_CONTAINER_PROPERTY prop "
    + " where " 
    + "       prop.CONTAINER_GUID = ? and " 
    + "       prop.PROPERTY_NAME = 'IS_CRS'";

}
