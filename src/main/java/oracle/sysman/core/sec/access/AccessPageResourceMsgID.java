/*
 * Defines the String keys under which AccessPageResourceMsg stores the access page's display text.
 * The bundle's contents table refers to these constants directly, so it picks up any change to a
 * constant's value.
 */
package oracle.sysman.core.sec.access;

/**
 * Accesspage resource bundle is having values of strings need to be shown in
 * accesspage UI, this is the key for those values.
 */
public final class AccessPageResourceMsgID {

	/**
	 * Private and empty, so this holder of constants cannot be instantiated.
	 */
	private AccessPageResourceMsgID() {

	}

	// Action menu items
	public static final String ADD_ACCESS = "ADD_ACCESS";
	public static final String ADD_ACCESS_DESC = "ADD_ACCESS_DESC";
	public static final String CHANGE_ACCESS = "CHANGE_ACCESS";
	public static final String CHANGE_ACCESS_DESC = "CHANGE_ACCESS_DESC";
	public static final String REVOKE_ACCESS = "REVOKE_ACCESS";
	public static final String REVOKE_ACCESS_DESC = "REVOKE_ACCESS_DESC";
	public static final String OWNER_LABEL = "OWNER_LABEL";
	public static final String CHANGE_LABEL = "CHANGE_LABEL";


	// Access Table
	public static final String PRIVILEGE_SEARCH_LABEL = "PRIVILEGE_SEARCH_LABEL";
	public static final String GRANTEE_COL_HEADER = "GRANTEE_COL_HEADER";
	public static final String GRANTEE_TYPE_COL_HEADER = "GRANTEE_TYPE_COL_HEADER";
	public static final String GRANTEE_TYPE_SUPER_ADMIN = "GRANTEE_TYPE_SUPER_ADMIN";
	public static final String GRANTEE_TYPE_ADMIN = "GRANTEE_TYPE_ADMIN";
	public static final String GRANTEE_TYPE_ROLE = "GRANTEE_TYPE_ROLE";
	public static final String GRANTEE_TYPE_TENANT = "GRANTEE_TYPE_TENANT";
	public static final String PRIVILEGE_COL_HEADER = "PRIVILEGE_COL_HEADER";
	public static final String ACCESS_TABLE_NO_DATA = "ACCESS_TABLE_NO_DATA";
	public static final String ACCESS_HELP = "ACCESS_HELP";
	public static final String ACCESS_TABLE_SUMMARY = "ACCESS_TABLE_SUMMARY";

	// Popup page
	public static final String PRIVILEGE_POPUP_TITLE = "PRIVILEGE_POPUP_TITLE";
	public static final String PRIV_NAME_COL_HEADER = "PRIV_NAME_COL_HEADER";
	public static final String PRIV_DESC_COL_HEADER = "PRIV_DESC_COL_HEADER";
	public static final String INC_PRIV_COL_HEADER = "INC_PRIV_COL_HEADER";
	public static final String PRIV_TABLE_NO_DATA = "PRIV_TABLE_NO_DATA";
	public static final String PRIVILEGE_TABLE_SUMMARY = "PRIVILEGE_TABLE_SUMMARY";

	/**
	 * Button labels for the privilege selection popup.
	 */
	public static final String SELECT_BTN_LABEL = "SELECT_BTN_LABEL";
	public static final String CANCEL_BTN_LABEL = "CANCEL_BTN_LABEL";
	/**
	 * Holds the same key string as SELECT_BTN_LABEL, so a lookup by either constant resolves to
	 * one bundle entry. Giving the search button its own text needs a distinct value here.
	 */
	public static final String SEARCH_BTN = "SELECT_BTN_LABEL";
	public static final String ACCESS_CONTROL_LABEL = "ACCESS_CONTROL_LABEL";

//Filter attributes
	public static final String CLEAR_BTN = "CLEAR_BTN";
	public static final String SEARCH_LABEL = "SEARCH_LABEL";
    public static final String MORE_NAMES = "MORE_NAMES";
	public static final String GRANTEE_SEARCH_LABEL = "GRANTEE_SEARCH_LABEL";
    
}
