/*
 * Gathers the shared string constants of the licensing code: names for stored setup data and
 * caches, element and attribute names of the license XML, validation kinds, pack names with their
 * two-letter short names, and file name parts. The interface holds no state and no methods; every
 * member is a constant.
 */
package oracle.sysman.eml.license;

/**
 * License Constants file holds all the variables used in EmLicensing.
 */
public interface LicenseConstants
{
  /**
   * Members written without public are still public, static and final, because every field of an
   * interface is implicitly so; the modifiers on the other lines change nothing.
   */
  static final String NAMESPACE                               = "http://xmlns.oracle.com/oem/ui/beans";

  /**
   * Holds the same string as License.LICENSE.
   */
  static final String LICENSE_NAME                            = "license";

  static final String SETUP_DETAILS                           = "licenseSetupDetails";

  static final String TYPE_MAP_DETALS                         = "licensableTypeMapDetails";

  static final String PACK_DEFNS                              = "packDefinitions";                                                          ;

  static final String MISSING_PACKS                           = "missingPacks";

  static final String URL_MISSING_PACKS                       = "urlMissingPacks";

  static final String TARGET_PACK_CACHE                       = "targetPackCache";

  static final String PACK_TARGET_CACHE                       = "packTargetCache";

  // All the XML begin Tags
  static final String XML_TAG_LICENSES                        = "Licenses";

  static final String XML_TAG_LICENSE                         = "License";

  // Tags under the License Tag
  public static final String XML_TAG_PAGENAME                   = "pageName";

  /**
   * Like pageName above, this tag name and the next three are the same strings that License uses
   * for PACKAGES_LIST, TARGET_VALIDATION, NO_TARGET_IN_URL and COMPARE_PARAMS, so renaming a tag
   * here without renaming it there makes the two diverge.
   */
  public static final String XML_TAG_PACKS                      = "packs";

  public static final String XML_TAG_TARGET_VALIDATION          = "targetValidation";

  public static final String XML_TAG_NO_TARGET_IN_URL           = "noTargetInURL";

  /**
   * License.setCompareParameters splits the comma separated value of this tag into a list and
   * stores it under License.COMPARE_PARAMS, which holds the same string.
   */
  public static final String XML_TAG_TARGET_PARAMLIST          = "paramList";

  // Validation kinds
  public static final String TARGET_BASED_VALIDATION            = "TARGET_BASED";

  // at least one target has to hold the licenses
  public static final String AT_LEAST_ONE_VALIDATION            = "AT_LEAST_ONE";

  // all targets have to hold the licenses
  public static final String ALL_TARGETS_VALIDATION             = "ALL_TARGETS";

  // pack constants
  public static final String  DB_DIAG_PACK                      = "db_diag";

  /**
   * Each of the seven pack constants also appears as an entry of ALL_PACKS below.
   */
  public static final String  DB_TUNING_PACK                    = "db_tuning";

  public static final String  DB_CONFIG_PACK                    = "db_config";

  public static final String  DB_CHGMGT_PACK                    = "db_chgmgt";

  public static final String  DB_SADM_PACK                      = "db_sadm";

  public static final String  AS_DIAG_PACK                      = "as_diag";

  public static final String  AS_CONFIG_PACK                    = "as_config";

  /** an error was encountered */
  public static final String  ERROR                             = "error";

  public static final String  USER_MGMT_VIEW                     = "MGMT_VIEW";




  /**
   * Fifteen pack names, not in alphabetical order (db_sadm comes before db_config), so code must
   * not binary-search this array. It holds the values of all seven pack constants above, eight
   * further packs, and the value of SERVICE_LEVEL_MGMT_PACK.
   */
  static final String[] ALL_PACKS                               = { "as_config",
          "as_diag", "db_chgmgt", "db_sadm", "db_config", "db_diag",
          "db_tuning", "host_smp", "nd_smp", "nodb_smp", "nom_smp",
          "nos_config", "provisioning", "service_level_mgmt", "storage_smp" };

  public static final String NO_LICENSE_CHECK                   = "oracle.sysman.eml.app.noLicensing";


  // Short Names of the packs
  // DD-db_diag
  // DT-db_tuning
  // DC-db_config
  // CM-db_chgmgt
  // DM-db_sadm
  // AD-as_diag
  // AC-as_config
  public static final String  SHORT_NAME_DB_DIAG                = "DD";

  public static final String  SHORT_NAME_DB_TUNING              = "DT";

  public static final String  SHORT_NAME_DB_CONFIG              = "DC";

  public static final String  SHORT_NAME_DB_CHGMGT              = "CM";

  public static final String  SHORT_NAME_DB_SADM                = "DM";

  public static final String  SHORT_NAME_AS_DIAG                = "AD";

  public static final String  SHORT_NAME_AS_CONFIG              = "AC";

  public static final String LICENSE_FILENAME_STARTSAS          = "emlicensing_";

  /**
   * The suffix includes the dot, so a part placed between LICENSE_FILENAME_STARTSAS and this value
   * needs no separator of its own: emlicensing_ plus db plus .xml gives emlicensing_db.xml.
   */
  public static final String LICENSE_FILENAME_ENDSAS            = ".xml";

  public static final String BLOCK_PAGE                         = "BLOCK";

  public static final String DISPLAY_PAGE                       = "DISPLAY";

  public static final String LICENSE_FOOTER                     = "emLicenseFooter_";
  public static final String XML_TAG_PAGELIST                   = "PageList";
  public static final String XML_TAG_PAGE                       = "Page";
  public static final String XML_ATT_NAME                       = "name";

  /**
   * Same string as the service_level_mgmt entry in ALL_PACKS. Although it lacks the public
   * modifier of the earlier pack constants, as an interface field it is just as visible.
   */
  static final String SERVICE_LEVEL_MGMT_PACK                 = "service_level_mgmt";                                                          ;

  static final String LICENSABLE_TARGET_TYPES                 = "licensableTargetTypes";

  static final String LICENSE_DEFINITIONS                     = "licenseDefinitions";

  static final String LICENSE_TARGETS                         = "licenseTargets";

  static final String LICENSE_CONFIRMATIONS                   = "licenseConfirmations";

  /**
   * The only XML_ constant that holds a whole XML declaration rather than a bare element or
   * attribute name; the backslashes escape the quotes around 1.0.
   */
  static final String XML_LICENSE_HEADER                      = "<?xml version=\"1.0\" ?>";

  static final String XML_VALUE                               = "value";

  static final String XML_VERSION                             = "version";

  static final String XML_RESOURCE_BUNDLE                     = "resource_bundle";

  static final String XML_LABEL                               = "label";

  static final String XML_NLSID                               = "nlsid";

  static final String XML_LICENSABLE_TARGET_TYPES             = "LicensableTargetTypes";

  static final String XML_LICENSABLE_TARGETTYPE               = "LicensableTargetType";

  static final String XML_LICENSE_DEFINITIONS                 = "LicenseDefinitions";

  static final String XML_LICENSE_LICENSE_TARGET_TYPE         = "LicenseTargetType";

  static final String XML_LICENSE_PACK                        = "Pack";

  static final String XML_LICENSE_PACK_DISPLAY_LABEL          = "Pack_Display_Label";

  /**
   * XML_LICENSE_PACK_LABEL and XML_LICENSE_PACK_NLSID hold the same strings as XML_LABEL and
   * XML_NLSID, so changing one pair without the other makes them differ.
   */
  static final String XML_LICENSE_PACK_LABEL                  = "label";

  static final String XML_LICENSE_PACK_NLSID                  = "nlsid";

  static final String XML_LICENSE_PACK_DESCRIPTION            = "Pack_Description";

  static final String XML_LICENSE_PACK_ABBREVATION            = "Pack_Abbr";

  static final String XML_LICENSED_TARGETS                    = "LicensedTargets";

  static final String XML_LICENSE_TARGET                      = "LicenseTarget";

  static final String XML_LICENSE_TARGET_NAME                 = "License_Target_Name";

  static final String XML_LICENSE_TARGET_TYPE                 = "License_Target_Type";

  static final String XML_LICENSE_PACK_NAME                   = "Pack_Name";

  static final String XML_LICENSE_PACK_LICENSED               = "Pack_Licensed";

  static final String XML_LICENSE_CONFIRMATION                = "LicenseConfirmation";

  static final String XML_CONFIRMATION                        = "Confirmation";

  static final String XML_LICENSE_CONFIRMED_BY                = "Confirmed_By";

  static final String XML_LICENSE_CONFIRMED_TIME              = "Confirmed_Time";

}
