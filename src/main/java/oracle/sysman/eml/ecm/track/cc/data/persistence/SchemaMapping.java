/*
 * Names repository tables as string constants that the SQL statements of SqlConstants concatenate
 * into their FROM clauses; being compile-time constants, their values are copied into the classes
 * that use them, which must be recompiled after a change.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

/**
 * The repository tables that hold a host configuration snapshot's hardware, operating system and
 * vendor software.
 */
public class SchemaMapping
{
  public static final String HC_HARDWARE_MASTER_TABLE_NAME = "MGMT_HC_HARDWARE_MASTER";
  public static final String HC_CPU_DETAILS_TABLE_NAME = "MGMT_HC_CPU_DETAILS";
  public static final String HC_IOCARD_DETAILS_TABLE_NAME = "MGMT_HC_IOCARD_DETAILS";
  public static final String HC_NIC_DETAILS_TABLE_NAME = "MGMT_HC_NIC_DETAILS";
  /**
   * Used only for the host name as collected.
   */
  public static final String HC_SYSTEM_SUMMARY_TABLE_NAME = "MGMT_HC_SYSTEM_SUMMARY";
  public static final String HC_OS_SUMMARY_TABLE_NAME = "MGMT_HC_OS_SUMMARY";
  public static final String HC_OS_COMPONENTS_TABLE_NAME = "MGMT_HC_OS_COMPONENTS";
  public static final String HC_OS_PROPERTIES_TABLE_NAME = "MGMT_HC_OS_PROPERTIES";
  public static final String HC_FS_MOUNT_DETAILS_TABLE_NAME = "MGMT_HC_FS_MOUNT_DETAILS";
  public static final String HC_VENDOR_SOFTWARE_SUMMARY_TABLE_NAME = "MGMT_HC_VENDOR_SOFTWARE_SUMMARY";
  /**
   * Rows here are keyed by vendor_software_guid, the guid of a row of the summary table above.
   */
  public static final String HC_VENDOR_SOFTWARE_COMPONENTS_TABLE_NAME = "MGMT_HC_VENDOR_SOFTWARE_COMPONENTS";
}
