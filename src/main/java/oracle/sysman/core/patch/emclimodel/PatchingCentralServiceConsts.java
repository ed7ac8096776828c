package oracle.sysman.core.patch.emclimodel;

/**
 * Class holds various constants used in patching central service API
 *
 */
public interface PatchingCentralServiceConsts
{
    // Key to determine whether an action should proceed with given warning/error.
    String IGNORE_WARNINGS = "IGNORE_WARNINGS";
    /**
     * Flag values are passed as these strings rather than booleans because argument maps carry
     * strings.
     */
    String TRUE = "true";
    String FALSE = "false";

    // Key for impacted target responses.
    String IMPACTED_TARGET_RESPONSE = "IMPACTED_TARGET_RESPONSE";
    // Key to add impacted targets to plan
    String IMPACT_ADD_TO_PLAN = "IMPACT_ADD_TO_PLAN";
    // Key to add only original target to plan
    String IMPACT_ADD_ORIGINAL_ONLY = "IMPACT_ADD_ORIGINAL_ONLY";
    // Key for response code of cancel action
    String CANCEL_ARG_VALUE = "CANCEL_ARG_VALUE";

    /**
     * Key naming a product in argument maps; distinct from the XML tag names below.
     */
    String PRODUCT = "PRODUCT";
    // MOS product list tags
    String PRODUCT_List_TAG = "productList";

    // MOS product name attrs
    String PRODUCT_ID_ATTR = "product_id";
    /**
     * Attribute names read from the MOS product list, alongside PRODUCT_ID_ATTR.
     */
    String BUGDB_ID_ATTR = "bugdb_id";
    String PRODUCT_TYPE_ATTR = "product_type";
    String PRODUCT_NAME_ATTR = "product_name";
    // Tags
    String PATCH_DETAILS_TAG = "patchDetails";
    String PATCH_TAG = "patch";
    /**
     * Several tag and attribute names share the value "id" or "name"; they are told apart only by
     * the element they are read from.
     */
    String PATCH_ID_TAG = "id";
    String PATCH_NAME_TAG = "name";
    String LANGUAGE_TAG = "language";
    String LANGUAGE_ID_TAG = "language_id";
    String LANGUAGE_ID_ATTR = "id";
    String LANGUAGE_NAME_ATTR = "name";
    String PLATFORM_TAG = "platform";
    String PLATFORM_ID_TAG = "platform_id";
    /**
     * Same text as PLATFORM_ID_TAG but used as an attribute name, so changing one must not change
     * the other.
     */
    String PLATFORM_ID_ATTR = "platform_id";
    String PLATFORM_NAME_ATTR = "platform_name";
    String PRODUCTS_TAG = "products";
    String PRODUCT_TAG = "product";
    String PRODUCT_ID_TAG = "product_id";
    String RELEASE_TAG = "release";
    String LONG_RELEASE_TAG = "long_release";
    String RELEASE_ID_TAG = "release_id";

    /**
     * Argument map keys; their values are expected to be TRUE or FALSE.
     */
    String CREATING_MODE_ARG_KEY = "deploy_now";
    String PATCHING_MODE_ARG_KEY = "is_rolling";
    // option whether DB patches are included in patch plan
    String INCLUDE_DATABASE_PATCH_ARG_KEY = "include_db_patch";

    // tags
    String PATCH_TYPE_TAG = "type";
    String CLASSIFICATION_TAG = "classification";
    String CLASSIFICATION_ID_TAG = "classification_id";
    String ABSTRACT_TAG = "abstract";

    /**
     * Plan action names, passed as lower-case strings.
     */
    String ANALYZE = "analyze";
    String PREPARE = "prepare";
    String DEPLOY = "deploy";
    String SWITCHBACK = "switchback";

    String SWITCH_TO_IP_MODE = "SWITCH_TO_IP_MODE";

    // flag in plan editing session, if procedure of plan changes
    String DEPL_PROCEDURE_CHANGED = "DEPL_PROCEDURE_CHANGED";

    // flag in plan editing session, if patching mode of plan changes
    String PATCHING_MODE_CHANGED = "PATCHING_MODE_CHANGED";

    // key to get first row of query result
    String FIRST_ROW = "firstRow";
    // key to get last row of query result
    String LAST_ROW = "lastRow";

    /**
     * Argument key whose value is ADD or REMOVE, telling an edit whether the listed patches join
     * or leave the plan.
     */
    String ACTION_TO_PATCHES = "ACTION_TO_PATCHES";
    String ADD = "ADD";
    String REMOVE = "REMOVE";


    // filter
    String FILTER = "<Filter name=\"{0}\" op=\"{1}\" value=\"{2}\" type=\"{3}\"/>";
    /**
     * Operator value for the FILTER pattern's op field.
     */
    String IS_OP = "is";


    /**
     * Charset name used when encoding request text.
     */
    String UTF8_ENCODEING = "UTF-8";

    String VARIABLE_FIELD_SEP = ":";
    String VARIABLE_SPACE_SEP = " ";
    //Map keys for request submitted from patchRecommendation
    String SHOW_DEFAULT_TAG = "show_default";
    String SHOW_RECOMMENDED_TAG = "show_recommended";

    // Returncodes for patchRecommendation
    String PATCHRC_NO_TARGETS                              = "NO_TARGETS";
    String PATCHRC_NO_PATCH_RCMMD                          = "NO_PATCH_RCMMD";
    String PATCHRC_NOT_SUPPORTED_TARGET_TYPE               = "NOT_SUPPORTED_TARGET_TYPE";
    String PATCHRC_NOT_SUPPORTED_PATCH_RCMMD               = "NOT_SUPPORTED_PATCH_RCMMD";
    String PATCHRC_NO_PATCH_RCMMD_TO_RVRT                  = "NO_PATCH_RCMMD_TO_RVRT";
    String PATCHRC_PATCH_RCMMD_RVRTD_CNT                   = "PATCH_RCMMD_RVRTD_CNT";
    String PATCHRC_NO_PATCH_RCMMD_RVRTD                    = "NO_PATCH_RCMMD_RVRTD";
    String PATCHRC_PATCH_RCMMD_RVRTD_NM                    = "PATCH_RCMMD_RVRTD_NM";
    String PATCHRC_PATCH_RCMMD_ALRDY_SUPRSD                = "PATCH_RCMMD_ALRDY_SUPRSD";
    String PATCHRC_PATCH_RCMMD_NM                          = "PATCH_RCMMD_NM";
    String PATCHRC_PATCH_RCMMD_CNT                         = "PATCH_RCMMD_CNT";

    /**
     * Fixed user-facing messages, in English only, not localized through the context locale.
     */
    String CS_METADATA_ERROR                   = "Failed to find Compliance Standard.";
    String INVALID_RULE_INAME                  = "Failed to find Compliance Standard Rule.";
    String NO_VALID_TARGET_ERROR               = "Failed to find any valid target.";
    String SUPPRESS_COMPLIANCE_RULE_VIOLATIONS_SUCCESS     = "Compliance Rule Violations suppressed successfully.";

    
    // MESSAGES declaration for Patch Recommendations Suppression.
    
    String NO_SUPPRESSED_PATCHES_FOUND = "No Suppressed patches found.";
    /**
     * Shown when suppressed patch query output is cut to 100 rows.
     */
    String SUPPRESSED_PATCHES_MESSAGE  = "Only 100 rows will be displayed on console due to limitation of characters. Please use specific patchname for detailed information.";
   

}
