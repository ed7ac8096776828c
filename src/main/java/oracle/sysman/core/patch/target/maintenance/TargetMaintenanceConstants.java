/*
 * Holds target maintenance type names as string constants with no behavior; each value is its
 * field name with the TYP_ prefix removed.
 */
package oracle.sysman.core.patch.target.maintenance;

/**
 * Contains Constants for target maintenance. 
 */
public class TargetMaintenanceConstants
{
  public static final String TYP_PC_TARGET_MAINTENANCE_TBL                  = "PC_TARGET_MAINTENANCE_TBL";
  public static final String TYP_PC_TARGET_GUID_ARRAY                       = "PC_TARGET_GUID_ARRAY";
  public static final String TYP_PC_TGT_SELECTED_PATCHES_ARRAY              = "PC_TGT_SELECTED_PATCHES_ARRAY";
  /**
   * PC_SELECTED_PATCH and PC_SELECTED_PATCHES_TBL differ only in plural and suffix, so the single
   * and table forms are separate names.
   */
  public static final String TYP_PC_SELECTED_PATCH                          = "PC_SELECTED_PATCH";
  public static final String TYP_PC_SELECTED_PATCHES_TBL                    = "PC_SELECTED_PATCHES_TBL";
  public static final String TYP_PC_TARGET_SELECTED_PATCHES                 = "PC_TARGET_SELECTED_PATCHES";
  public static final String TYP_PC_TGT_EXEC_INSTANCES_ARRAY               = "PC_TGT_EXEC_INSTANCES_ARRAY";
}
