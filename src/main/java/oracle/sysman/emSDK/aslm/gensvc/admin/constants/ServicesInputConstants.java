/*
 * Holds the string values that name how a service's availability is defined, the parameter keys
 * named after each of those types, and a lower-case, space-separated spelling of the same five
 * types.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.constants;

/**
 * This interface defines constants used for Build/Update of Services:
 * availability type values and the parameter keys that carry them.
 */

public interface ServicesInputConstants
{
  // Constants used in Service Availability Definition

  public static final String AVAILTYPE_SUB_SERVICE    = "SUB_SERVICE";
  public static final String AVAILTYPE_TEST           = "TESTS";
  public static final String AVAILTYPE_SYSTEM         = "SYSTEM";
  public static final String AVAILTYPE_SYSTEM_DIRECT  = "SYSTEM_TARGET_DIRECTLY";
  public static final String AVAILTYPE_SYSTEM_KEY_COMPS = "SELECTED_COMPONENTS_OF_A_SYSTEM";
  
  /**
   * There are five keys, one named after each availability type above.
   */
  public static final String TEST_AVAILTYPE_PARAM     = "testAvailType";
  public static final String SUBSVC_AVAILTYPE_PARAM   = "subsvcAvailType";
  public static final String SYSTEM_AVAILTYPE_PARAM   = "systemAvailType";
  public static final String SYSDIR_AVAILTYPE_PARAM   = "sysdirectAvailType";
  public static final String SYSKEYCOMP_AVAILTYPE_PARAM = "syskeycompAvailType";
  
  /**
   * Each PS2 value mirrors the AVAILTYPE constant with the same suffix. String.equals is
   * case-sensitive, so "TESTS" and "test" never compare equal.
   */
  public static final String PS2_AVAILTYPE_SUB_SERVICE = "subservice";
  public static final String PS2_AVAILTYPE_TEST      = "test";
  public static final String PS2_AVAILTYPE_SYSTEM    = "system";
  public static final String PS2_AVAILTYPE_SYSTEM_DIRECT = "system target directly";
  public static final String PS2_AVAILTYPE_SYSTEM_KEY_COMPS = "selected components of a system";
}
