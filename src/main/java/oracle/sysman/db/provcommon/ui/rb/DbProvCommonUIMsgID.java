/*
 * Holds the string keys used to look up texts in the DbProvCommonUIMsg bundle; each constant's
 * value is exactly its own name, and each of the 24 constants has one matching row in that
 * bundle's contents.
 */
package oracle.sysman.db.provcommon.ui.rb;

public class DbProvCommonUIMsgID {

    /**
     * New keys follow the same pattern of value equal to name; a key added here without a row in
     * DbProvCommonUIMsg fails at lookup with MissingResourceException.
     */
    public static final String DBPROV_COMMON_CANCEL_TXT = "DBPROV_COMMON_CANCEL_TXT";
    public static final String DBPROV_COMMON_CANCEL_INFO_TXT = "DBPROV_COMMON_CANCEL_INFO_TXT";
    public static final String DBPROV_COMMON_SUBMIT_TXT = "DBPROV_COMMON_SUBMIT_TXT";
    public static final String DBPROV_COMMON_SUBMIT_INFO_TXT = "DBPROV_COMMON_SUBMIT_INFO_TXT";
    public static final String DBPROV_COMMON_SAVE_CONFIG_TXT = "DBPROV_COMMON_SAVE_CONFIG_TXT";
    public static final String DBPROV_COMMON_CONFIGNAME_TXT = "DBPROV_COMMON_CONFIGNAME_TXT";
	public static final String DBPROV_COMMON_CONFIG_DESC_TXT = "DBPROV_COMMON_CONFIG_DESC_TXT";
    public static final String DBPROV_COMMON_CONFIGNAME_INFO_TXT = "DBPROV_COMMON_CONFIGNAME_INFO_TXT";
    public static final String DBPROV_COMMON_CHANGE_NAME_TXT = "DBPROV_COMMON_CHANGE_NAME_TXT";
    public static final String DBPROV_COMMON_CONFIGNAME_ERR_TXT = "DBPROV_COMMON_CONFIGNAME_ERR_TXT";
    public static final String DBPROV_COMMON_SAVE_TXT = "DBPROV_COMMON_SAVE_TXT";
    public static final String DBPROV_COMMON_SELECT_TXT = "DBPROV_COMMON_SELECT_TXT";
    public static final String DBPROV_COMMON_CANCEL_ACTION_TXT = "DBPROV_COMMON_CANCEL_ACTION_TXT";
    public static final String DBPROV_COMMON_SAVE_SUMM_MSG = "DBPROV_COMMON_SAVE_SUMM_MSG";
    public static final String DBPROV_COMMON_SAVE_DETAIL_MSG = "DBPROV_COMMON_SAVE_DETAIL_MSG";
    public static final String DBPROV_COMMON_NO_ENTITIES_FOUND = "DBPROV_COMMON_NO_ENTITIES_FOUND";
    public static final String DBPROV_COMMON_ENTITY_LIST = "DBPROV_COMMON_ENTITY_LIST";
    public static final String DBPROV_COMMON_ENTITY_SEL_NAME_COL = "DBPROV_COMMON_ENTITY_SEL_NAME_COL";
    public static final String DBPROV_COMMON_ENTITY_SEL_SUBTYPE_COL = "DBPROV_COMMON_ENTITY_SEL_SUBTYPE_COL";
    public static final String DBPROV_COMMON_ENTITY_SEL_STATUS_COL = "DBPROV_COMMON_ENTITY_SEL_STATUS_COL";
    public static final String DBPROV_COMMON_ENTITY_SEL_VERSION_COL = "DBPROV_COMMON_ENTITY_SEL_VERSION_COL";
    public static final String DBPROV_COMMON_ENTITY_SEL_DESC_COL = "DBPROV_COMMON_ENTITY_SEL_DESC_COL";
    /**
     * Key for the multi-line error text in the bundle that tells the user to refresh the host's
     * collection data and try again.
     */
    public static final String DBPROV_COMMON_ERROR_INIT_DP_DATA = "DBPROV_COMMON_ERROR_INIT_DP_DATA";
    /**
     * Unlike the others this key lacks the DBPROV_COMMON_ prefix, so a search on that prefix
     * misses it; its text describes upgrading saved deployment procedures.
     */
    public static final String POST_UPGRADE_PROVISIONING_MIGRATION = "POST_UPGRADE_PROVISIONING_MIGRATION";

}
